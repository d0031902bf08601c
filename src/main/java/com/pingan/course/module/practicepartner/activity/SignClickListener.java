/*
 * Opens the sign question screen when the sign icon is clicked. The icon is set to GONE in
 * onCreate, so this runs only after something makes it visible.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Intent;
import android.view.View;

final class SignClickListener implements View.OnClickListener {
    private final PracticeRecordActivity activity;

    public SignClickListener(PracticeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SignQuestionActivity.class);
        activity.startActivity(intent);
    }
}

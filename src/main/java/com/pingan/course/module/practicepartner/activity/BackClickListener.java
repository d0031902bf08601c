/*
 * Closes the record screen when its back control is clicked, by finishing the activity it was
 * built with.
 */
package com.pingan.course.module.practicepartner.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final PracticeRecordActivity activity;

    public BackClickListener(PracticeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Handles the result of the DrawExplainFragment that SaveDrawRecordSubscriber opens after a quit
 * confirmation. An OK result closes the draw fragment. Any other result asks the chat activity to
 * show feedback for the current dialogue node, with an empty text and a null third argument.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Activity;
import android.content.Intent;

import com.pingan.base.activity.BaseActivity;

public final class DrawResultListener implements BaseActivity.FragmentResultListener {
    private final SaveDrawRecordSubscriber subscriber;

    public DrawResultListener(SaveDrawRecordSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            subscriber.fragment.finish();
        } else {
            subscriber.fragment.getChatCallback().showFeedback(
                    subscriber.fragment.getNodeEntity().getDialogueNode().getDialogueNodeId(), "", null
            );
        }
    }
}

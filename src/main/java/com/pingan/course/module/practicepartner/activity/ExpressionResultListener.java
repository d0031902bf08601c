/*
 * Handles the result of the DrawExplainFragment that StudyRecordSubscriber opens after the draw
 * button is clicked. An OK result closes the draw fragment. Any other result first restores the
 * micro-expression component, if one is set, by registering it again with the texture view and the
 * stored score. It then asks the chat activity to show feedback for the current dialogue node.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Activity;
import android.content.Intent;

import com.pingan.base.activity.BaseActivity;
import com.pingan.component.data.MicroExpress.IExpressionScore;

public final class ExpressionResultListener implements BaseActivity.FragmentResultListener {
    private final StudyRecordSubscriber subscriber;

    public ExpressionResultListener(StudyRecordSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            subscriber.listener.fragment.finish();
        } else {
            // 返回后更新评分并重新注册微表情组件
            if (subscriber.listener.fragment.getExpressionComponent()!= null) {
                // Only a non-null score replaces the stored one, so an absent extra keeps the
                // previous score; a missing intent is treated as an absent extra.
                IExpressionScore expressionScore = data == null ? null
                        : (IExpressionScore) data.getSerializableExtra("expressionScore");
                if (expressionScore != null) {
                    subscriber.listener.fragment.setExpressionScore(expressionScore);
                }

                // StudyRecordSubscriber unregisters the component before opening the dialog, so it
                // is registered again here. The getter is read after the update, so a score
                // returned by the dialog is the one passed in.
                subscriber.listener.fragment.getExpressionComponent().register(subscriber.listener.fragment.getTextureView(),
                        subscriber.listener.fragment.getExpressionScore());
            }
            subscriber.listener.fragment.getChatCallback().showFeedback(
                    subscriber.listener.fragment.getNodeEntity().getDialogueNode().getDialogueNodeId(), "", null
            );
        }
    }
}

/*
 * Starts saving the draw-node study record when the draw button is clicked. The reply goes to a
 * StudyRecordSubscriber, which reaches the fragment again through this listener's public field.
 */
package com.pingan.course.module.practicepartner.activity;

import android.view.View;

import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.api.SaveDrawNodeStudyRecordApi;

public final class DrawButtonClickListener extends ClickListener {
    public final RobotDrawFragment fragment;

    public DrawButtonClickListener(RobotDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClockClick(View v) {
        fragment.addWaiting();
        // The listener is attached only from showNext, after currentNode is set, so the node
        // entity read here is the one last shown.
        ZNApiExecutor.execute(new SaveDrawNodeStudyRecordApi(
                fragment.getNodeEntity().getDialogueNode().getDialogueNodeId(),
                fragment.getStudyRecordId()).build(), new StudyRecordSubscriber(this), fragment);
    }

}

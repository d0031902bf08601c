/*
 * Receives the reply to the draw record save started from the quit confirmation. When the reply
 * has a body, it reads the question record id and opens a DrawExplainFragment. That fragment gets
 * the greeting path, draw steps, stage type, score, draw flag and study record id, and its result
 * goes to a DrawResultListener. A null reply or body, or a failed request, shows a network error
 * toast instead.
 */
package com.pingan.course.module.practicepartner.activity;

import android.widget.Toast;

import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.SaveDrawNodeStudyRecordApi;

public final class SaveDrawRecordSubscriber extends ZNApiSubscriber {
    public final RobotDrawFragment fragment;

    public SaveDrawRecordSubscriber(RobotDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        GenericResp resp = (GenericResp) o;
        // The waiting state is cancelled before any check, so it ends whether the body is present
        // or not.
        fragment.cancelWaiting();
        if (resp == null || resp.getBody() == null) {
            ToastUtils.show(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
            return;
        }

        String questionRecordId = ((SaveDrawNodeStudyRecordApi.Entity) resp.getBody()).getIdMlnItrainQuestionRecord();

        fragment.getBaseActivity().startDialogFragmentForResult(DrawExplainFragment.newInstance(
                fragment.getGreetEmotionFilePath(),
                questionRecordId,
                fragment.getNodeEntity().getDialogueNode().getDrawStepList(),
                fragment.getStageType(),
                fragment.getExpressionScore(),
                fragment.isDrawAllowed(),
                fragment.getStudyRecordId()
        ), 0, new DrawResultListener(this), false);
    }

    @Override
    public void onError(Throwable e) {
        fragment.cancelWaiting();
        ToastUtils.show(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
    }
}

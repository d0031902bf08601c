/*
 * Receives the reply to the draw record save started by the draw button. On success it unregisters
 * the micro-expression component and opens a DrawExplainFragment with the same values the quit
 * path sends. The result goes to ExpressionResultListener, which registers the component again. A
 * null reply or body, or a failed request, only cancels the waiting state and shows a network
 * error toast.
 */
package com.pingan.course.module.practicepartner.activity;

import android.widget.Toast;

import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.SaveDrawNodeStudyRecordApi;

public final class StudyRecordSubscriber extends ZNApiSubscriber {
    public final DrawButtonClickListener listener;

    public StudyRecordSubscriber(DrawButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(Object o) {
        GenericResp resp = (GenericResp) o;
        listener.fragment.cancelWaiting();
        if (resp == null || resp.getBody() == null) {
            ToastUtils.show(listener.fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
            return;
        }

        // Unregistering comes after the body check, so a failed save leaves the component
        // registered; it is skipped when no component is set.
        if (listener.fragment.getExpressionComponent() != null) {
            listener.fragment.getExpressionComponent().unregister();
        }

        String questionRecordId = ((SaveDrawNodeStudyRecordApi.Entity) resp.getBody()).getIdMlnItrainQuestionRecord();

        // Request code 0 is used; ExpressionResultListener reaches the fragment back through this
        // subscriber's listener field.
        listener.fragment.getBaseActivity().startDialogFragmentForResult(DrawExplainFragment.newInstance(
                listener.fragment.getGreetEmotionFilePath(),
                questionRecordId,
                listener.fragment.getNodeEntity().getDialogueNode().getDrawStepList(),
                listener.fragment.getStageType(),
                listener.fragment.getExpressionScore(),
                listener.fragment.isDrawAllowed(),
                listener.fragment.getStudyRecordId()
        ), 0, new ExpressionResultListener(this), false);
    }

    @Override
    public void onError(Throwable e) {
        listener.fragment.cancelWaiting();
        ToastUtils.show(listener.fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
    }
}

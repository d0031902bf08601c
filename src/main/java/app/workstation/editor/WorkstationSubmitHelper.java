/*
 * Helpers for the workstation app submit flow. They log submit actions to logcat and the local
 * database, and toggle a button's enabled state with matching padding. They also open either the
 * detail screen of an existing submission or the editor, depending on what the server reports for
 * a verId.
 */
package app.workstation.editor;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitResultVo;

import app.util.BehaviorLog;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.JsonUtils;

/**
 * 工作台，应用提交帮助类
 *
 */

public class WorkstationSubmitHelper {
    /**
     * 写提交日志
     */
    public static void logSubmit(String buttonId, String behaviorInfo) {
        Log.d("submitBehavior", String.format("%s  %s", buttonId, behaviorInfo));
        BehaviorLog behaviorLog = new BehaviorLog(buttonId, behaviorInfo);
        // The same pair is also stored as a BehaviorLog record through DatabaseUtils.
        DatabaseUtils.saveTimeRecord(behaviorLog);
    }

    public static void setButtonEnabled(View button, boolean isEnabled) {
        Context context = button.getContext();
        button.setEnabled(isEnabled);
        if (isEnabled) {
            // Enabled buttons get 10 dp left and right and 13 dp top and bottom; disabled ones
            // lose all padding.
            button.setPadding(AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 13), AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 13));
        } else {
            button.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 进入应用详情界面
     */
    public static void openAppDetail(Context context, long verId) {
        // Same flow with taskId 0, which reaches the editor when no submission exists.
        openSubmitResult(context, verId, 0);
    }

    /**
     * 进入提交结果界面
     */
    public static void openSubmitResult(final Context context, long verId, final long taskId) {
        ToastUtils.showLoading(context);
        ApiRequests.getWorkbenchMySubmitResult(verId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                ToastUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result, int statusCode, String msg) {
                ToastUtils.dismissLoading();
                SubmitResultVo submitResultVo = JsonUtils.parseJsonOrDefault(result, SubmitResultVo.class);
                // A positive submit id means a submission exists, so its detail screen opens;
                // otherwise the editor opens for the returned main id and the given taskId.
                if (submitResultVo.getSubmitId() > 0) {
                    WorkstationAppDetailActivity.launch(context, submitResultVo.getSubmitId());
                } else {
                    WorkstationAppEditorActivity.start(context, submitResultVo.getMainId(), taskId);
                }
            }
        });
    }
}

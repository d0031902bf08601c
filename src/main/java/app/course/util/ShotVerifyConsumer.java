/*
 * Runs when a retry timer set by SupervisionShotController.scheduleRetry fires, and asks the
 * server for the verdict on one reported shot. A verdict still pending schedules the next poll
 * through the controller. A failed verdict shows its description and counts as a failure. A passed
 * verdict counts as a pass, and so does a request error.
 */
package app.course.util;

import com.sylefen.saas_reconfiguration.modules.course.bean.StudySupervisionVerificationResultVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.toast.ToastUtils;
import app.util.JsonUtils;

import io.reactivex.functions.Consumer;

class ShotVerifyConsumer implements Consumer<Long> {
    private final SupervisionShotController controller;
    private final long taskId;

    ShotVerifyConsumer(SupervisionShotController controller, long taskId) {
        this.controller = controller;
        this.taskId = taskId;
    }

    @Override
    public void accept(Long t) throws Exception {
        // allocationId is read from the controller when the timer fires, not when the consumer was
        // created.
        ApiRequests.getSupervisionVerificationResult(controller.allocationId, taskId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                controller.onShotPassed();
            }

            @Override
            public void onSuccess(String data, int widthHeightType, String errorMsg) {
                StudySupervisionVerificationResultVo dataObj = JsonUtils.parseJson(data, StudySupervisionVerificationResultVo.class);
                // A response that does not parse changes no counter and schedules no further poll,
                // so that shot never reaches checkShotLimit.
                if (dataObj != null) {
                    if (dataObj.isVerifying()) {
                        controller.scheduleRetry(taskId);
                    } else if (!dataObj.isPass()) {
                        ToastUtils.showToast(dataObj.getResultDesc());
                        controller.onShotFailed();
                    } else {
                        controller.onShotPassed();
                    }
                }
            }
        });
    }
}

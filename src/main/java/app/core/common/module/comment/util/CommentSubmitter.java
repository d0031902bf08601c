/*
 * Posts a reply through ApiRequests.postComment and splits the outcome. On error, both the
 * activity's loading and the ToastUtils loading are closed and the server's message is toasted on
 * the activity. On success only the caller's SubmitCallback runs, so the caller has to close its
 * own loading and refresh.
 */
package app.core.common.module.comment.util;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.toast.ToastUtils;

/**
 * Sends a reply to a comment of a circle topic or answer. A failure closes the loading dialog and
 * shows the server's message; a success is handed to the caller.
 */
public class CommentSubmitter {

    public interface SubmitCallback {
        void onSuccess();
    }

    /**
     * anonymousFlag and userIds go to the request unchanged. callback must not be null, since
     * onSuccess calls it without a check.
     */
    public static void submitReply(final BaseActivity2 activity, String content, String replyId, String subjectId,
                                   int anonymousFlag, Long[] userIds, final SubmitCallback callback) {
        ApiRequests.postComment(content, replyId, subjectId, anonymousFlag, userIds, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // Screens show their loading either through the activity or through ToastUtils.
                activity.dismissLoading();
                ToastUtils.dismissLoading();
                activity.showToast(msg);
            }

            @Override
            public void onSuccess(String result, int size, String msg) {
                callback.onSuccess();
            }
        });
    }
}

/*
 * Wraps ApiRequests.postComment for comments and replies: the parent id goes in the reply slot,
 * the object id in the subject slot, and the anonymous flag is always 0. Errors close the
 * ToastUtils loading and toast the message. Success calls back only while the activity is still
 * alive and a callback was given.
 */
package app.core.main.module.comment.helper;

import android.app.Activity;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.toast.ToastUtils;

/**
 * Posts a comment or a reply on an object (a course, a topic) and tells the screen once it is
 * saved. A failure closes the loading toast and shows the server's message.
 */
public class CommentApi {

    public interface CommentCallback {
        void onComplete();
    }

    /**
     * @param objType  type of the commented object; the comment endpoint keys by object id alone
     * @param objId    id of the commented object
     * @param parentId id of the comment replied to, "0" for a new comment
     */
    public static void postComment(final Activity activity, String content, String objType, String objId, String parentId,
                                   Long[] userIds, final CommentCallback callback) {
        ApiRequests.postComment(content, parentId, objId, 0, userIds, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String result, int code, String msg) {
                // Skipping the callback once the activity is finishing keeps a late response from
                // updating a closing screen.
                if (!activity.isFinishing() && callback != null) {
                    callback.onComplete();
                }
            }
        });
    }
}

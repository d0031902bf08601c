/*
 * Starts the practice module. It shows a loading indicator and fetches a token for the module. It
 * then registers the returned user id and token with the practice manager, copies the stored
 * mobile number into the session user, and opens the practice main list for the given key.
 * Failures from the token request or from the module are shown as toasts and passed to the
 * optional PracticeCallback as an error code.
 */
package app.media;

import android.app.Activity;

import com.pingan.course.module.practicepartner.ZnPracticeManager;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.jar.utils.session.UserInfo;
import com.sylefen.saas_reconfiguration.modules.zhiniao.bean.ZhiNiaoTokenVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;
import app.ui.toast.ToastUtils;
import app.util.JsonUtils;

/**
 * 演练启动
 *
 */
public class PracticeLauncher {
    /**
     * 启动
     */
    public static void openPractice(final Activity activity, String key, final PracticeCallback callback) {
        ToastUtils.showLoading(activity);
        ApiRequests.getZhiNiaoToken(new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(errMsg);
                if(callback != null) {
                    callback.onFailed(errorCode);
                }
            }

            @Override
            public void onSuccess(String result, int statusCode, String msg) {
                ToastUtils.dismissLoading();
                ZhiNiaoTokenVo zhiNiaoTokenVo = JsonUtils.parseJson(result, ZhiNiaoTokenVo.class);
                // If the response cannot be parsed into a token, nothing else happens: the loading
                // indicator is already gone and no callback is made.
                if(zhiNiaoTokenVo != null) {
                    ZnPracticeManager.getInstance().setUser(zhiNiaoTokenVo.getUserId(), zhiNiaoTokenVo.getToken());
                    // The modules' check-number verify sends its number to the mobile of this app's login;
                    // the voiceprint and face logins name the user by it as their tel.
                    UserInfo user = SessionManager.getInstance().getUserInfo();
                    user.boundMobile = UserPrefs.getMobile();
                    user.tel = UserPrefs.getMobile();
                    SessionManager.getInstance().saveUserInfo(user);
                    // Opened only after the session user has been saved with the mobile number.
                    ZnPracticeManager.getInstance().openMainList(activity, key, new ZnPracticeManager.ZnPracticeCallback() {
                        @Override
                        public void faile(int i) {
                            ToastUtils.showToast("FAILED：" + i);
                            if(callback != null) {
                                callback.onFailed(i);
                            }
                        }

                        @Override
                        public void success() {
                            if(callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Result of openPractice; no method is called if the caller passes null.
     */
    public interface PracticeCallback {
        void onSuccess();
        void onFailed(int code);
    }
}

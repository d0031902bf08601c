/*
 * Signs a user in during setup through a chain of asynchronous requests, each started only from
 * the previous step's success callback. It fetches the service data for the given company id and
 * loads it as app config, logs in with the encrypted account and password, then fetches service
 * data again for the company id now held in CompanyPrefs and reloads the config. Next it fetches
 * the module configuration and saves it. Only after that save reports done does it open
 * HomeActivity and finish the calling activity, while a request error stops the chain at that step
 * and shows the error text as a toast.
 */
package app.setup;

import android.app.Activity;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import app.config.AppConfigCache;
import app.config.ModuleConfigWriter;
import app.course.util.CourseUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.push.vendor.PushRegistrar;
import app.security.PasswordEncoder;
import app.ui.toast.ToastUtils;
import app.util.EventPoster;

import java.util.List;

/**
 * 安装流程
 *
 */
public class SetupFlow {

    /**
     * 登录并加载服务包数据、模块配置，完成后进入首页
     */
    public static void completeSetup(final Activity activity, String companyId, final String account, final String password) {

        // The loading indicator is dismissed in the final onDone and in every onError
        // branch.
        ToastUtils.showLoading(activity);

        /**
         * 获取服务包数据
         */
        ApiRequests.fetchOrgServiceInfo(companyId, true, new JsonResponseCallback() {
            // A failure of this first service lookup ends setup before any login is attempted, and
            // nothing in this chain has been stored yet.
            @Override
            public void onError(int errorCode, String errorContext) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(errorContext);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorContext) {

                // The service response goes to AppConfigCache, and the login request is only sent
                // from its onPagesReady callback, so config loading must report back before any
                // credentials leave the device.
                AppConfigCache.loadAppConfig(activity, response, false, new AppConfigCache.PageListener() {
                    // Both the account and the password pass through
                    // PasswordEncoder.encryptPassword before sending, and
                    // CompanyPrefs.getCompanyStatus() is read at this point in the chain, not when
                    // completeSetup was entered.
                    @Override
                    public void onPagesReady(List<String> pages) {

                        /**
                         * 通过账号、密码后后进行登录
                         */
                        ApiRequests.loginByAccount(PasswordEncoder.encryptPassword(account),
                                PasswordEncoder.encryptPassword(password), CompanyPrefs.getCompanyStatus(),
                                new JsonResponseCallback() {
                                    // A failed login leaves the user on the current activity with
                                    // the error toast, since finish is only reached in the final
                                    // onDone.
                                    @Override
                                    public void onError(int errorCode, String errorContext) {
                                        ToastUtils.dismissLoading();
                                        ToastUtils.showToast(errorContext);
                                    }

                                    // Order matters here: the login response is saved first, then
                                    // the log listener and push registration are set up, and only
                                    // after that is CompanyPrefs.getCompanyId() read, so the
                                    // second lookup uses the company id held after the save rather
                                    // than the companyId argument.
                                    @Override
                                    public void onSuccess(String response, int errorCode, String errorContext) {

                                        // 保存登录返回的数据
                                        UserPrefs.saveLoginResponse(response);

                                        // 初始化日志打印
                                        CourseUtils.initLogListener();

                                        // 多厂家推送
                                        PushRegistrar.registerPushWhenReady(activity);

                                        /**
                                         * 获取符合登陆企业ID 的企业信息 再次获取服务包数据
                                         */
                                        ApiRequests.fetchOrgServiceInfo(CompanyPrefs.getCompanyId(), true,
                                                new JsonResponseCallback() {
                                                    // Errors from here on only toast; the saved login
                                                    // data and the push registration made above stay in
                                                    // place.
                                                    @Override
                                                    public void onError(int errorCode, String errorContext) {
                                                        ToastUtils.dismissLoading();
                                                        ToastUtils.showToast(errorContext);
                                                    }

                                                    @Override
                                                    public void onSuccess(String response, int errorCode, String errorContext) {
                                                        // The post-login service data goes through the same
                                                        // loadAppConfig call as the first response, with the
                                                        // same false flag, and its onPagesReady again gates
                                                        // the next request.
                                                        AppConfigCache.loadAppConfig(activity, response, false, new AppConfigCache.PageListener() {
                                                            @Override
                                                            public void onPagesReady(List<String> pages) {

                                                                /**
                                                                 * 获取 serviceCode
                                                                 */
                                                                ApiRequests.getModuleConfig(CompanyPrefs.getCompanyStatus(),
                                                                        new JsonResponseCallback() {
                                                                            // Module config is requested with the company status
                                                                            // value as it stands after the login save and both
                                                                            // config loads.
                                                                            @Override
                                                                            public void onError(int errorCode, String errorContext) {
                                                                                ToastUtils.dismissLoading();
                                                                                ToastUtils.showToast(errorContext);
                                                                            }

                                                                            @Override
                                                                            public void onSuccess(String response, int errorCode,
                                                                                                  String errorContext) {
                                                                                // HomeActivity is started only from this onDone, so
                                                                                // navigation waits until ModuleConfigWriter reports
                                                                                // that the module configs have been written.
                                                                                ModuleConfigWriter.saveModuleConfigs(activity, response, new ModuleConfigWriter.OnDoneListener() {
                                                                                    @Override
                                                                                    public void onDone() {
                                                                                        // Loading is dismissed before navigating; finish()
                                                                                        // removes the setup activity from the back stack,
                                                                                        // and the show-loading event is posted last, after
                                                                                        // HomeActivity has been requested.
                                                                                        ToastUtils.dismissLoading();

                                                                                        Intent intent = new Intent(activity, HomeActivity.class);
                                                                                        activity.startActivity(intent);
                                                                                        activity.finish();
                                                                                        EventPoster.postShowLoading();
                                                                                    }
                                                                                });
                                                                            }
                                                                        });
                                                            }
                                                        });

                                                    }
                                                });
                                    }
                                });
                    }
                });
            }
        });
    }

}

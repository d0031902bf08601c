/*
 * Acts as the launch screen. It keeps the app closed until the user accepts the service and
 * privacy agreements and grants storage permission, then picks the first real screen. onCreate
 * picks a splash drawable from the screen-size key and hands off at once if the home screen is
 * already visible; otherwise initAppConfig either shows the agreement dialog (built from protocol
 * URLs fetched from the server) or goes straight to the permission request. After permission is
 * granted, loadSplashAndPermissions starts the splash timer and runs the update check.
 * checkSessionAndEnter then splits into a logged-in chain (org info, module config, ad check, then
 * Home or Advertising) and a logged-out chain (saved or fallback org code, then guide or login).
 * Navigation in these chains goes through startActivityDelayed, which measures from delayMillis so
 * the splash shows for at least 1200 ms.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppUsingProtocolVo;

import app.config.AppConfigCache;
import app.config.ConfigUtils;
import app.config.ModuleConfigWriter;
import app.config.UpdateUtils;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.course.util.CourseUtils;
import live.util.FloatPlayerWindow;
import app.push.vendor.PushNoticeRouter;
import app.push.vendor.PushRegistrar;
import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import app.text.PlainLinkSpan;
import app.web.WebConfig;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.io.Serializable;
import java.util.List;

/**
 * The context, activity, showToast and page-loading helpers used below are not declared here, so
 * they come from BaseActivity2.
 */
public class WelcomeActivity extends BaseActivity2 {

    @BindView(id = R.id.mIvSplash)
    public ImageView mIvSplash;

    /**
     * Starts false so the back key is swallowed, and is set true only when an org-info request
     * fails in the logged-in or saved-company path. The fallback-company failure leaves it false.
     */
    public boolean allowExit = false;
    /** 启动页开始计时的时间戳（毫秒） */
    public long delayMillis;

    /**
     * Both start empty and are filled only by a successful protocol fetch whose response parses to
     * non-null. The agreement links open whatever value is present when they are clicked, even if
     * the fetch failed.
     */
    public String mPrivacyProtocolUrl = "";
    public String mServiceProtocolUrl = "";

    /**
     * Kept as a field so onRequestPermissionsResult can forward the system result to it. Each
     * requestStoragePermission call replaces it.
     */
    public PermissionHelper mPermissionHelper;

    /** 按屏幕尺寸选择的启动页图片 */
    public int mSplashResId;

    @Override
    public void initContentView() {
        setLayoutResource(R.layout.welcome_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setActivityLightStatusBar(this, true);

        // Only four exact screen-size keys get their own drawable; any other key, such as
        // "1280*720", falls back to the same image as "1920*1080".
        String screenSize = ConfigUtils.getScreenSizeKey(this);
        if(AppUtils.equalsSafe(screenSize, "960*640")){
            mSplashResId = R.drawable.splash_x1;
        } else if(AppUtils.equalsSafe(screenSize, "1920*1080")) {
            mSplashResId = R.drawable.splash_x2;
        } else if(AppUtils.equalsSafe(screenSize, "2160*1080")) {
            mSplashResId = R.drawable.splash_x3;
        } else if(AppUtils.equalsSafe(screenSize, "2436*1125")) {
            mSplashResId = R.drawable.splash_x4;
        } else {
            mSplashResId = R.drawable.splash_x2;
        }

        // 页面漂浮播放
        FloatPlayerWindow.dismiss();

        // If the home screen is already showing, this screen only relaunches the app's launch
        // intent and closes. No splash, agreement or timer work runs.
        if(SaasApplication.homeActivityVisible){
             startActivity(AppUtils.getLaunchIntent(this));
             finish();
             return;
        }

        initAppConfig();

    }

    // 检查隐私协议同意状态
    public final void initAppConfig() {

        // The default false means a first launch always takes the agreement branch. The flag is
        // set true only by the agreement dialog's confirm button.
        if(UserPrefs.getUserBoolean("V4U065", false)){
            // 已同意隐私协议：检查存储权限
            requestStoragePermission();
            return;
        }

        // 隐私协议尚未同意：显示启动页并展示加载
        mIvSplash.setImageResource(mSplashResId);
        // Both protocol callbacks dismiss this loading view before showing the dialog.
        showPageLoading();

        // 获取隐私协议，机构代码为空时使用默认机构代码
        String orgCode = CompanyPrefs.getCompanyId();
        // An empty stored company id is replaced by the built-in fallback code, so the request
        // always has an org code.
        ApiRequests.getProtocols(TextUtils.isEmpty(orgCode) ? "puyi" : orgCode, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissPageLoading();
                showToast(msg);
                // A failed fetch still shows the dialog so the user can agree. The links then use
                // the URLs as they already stand, which start as empty strings.
                showAgreementDialog();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorDesc) {
                dismissPageLoading();
                AppUsingProtocolVo vo = JsonUtils.parseJson(response, AppUsingProtocolVo.class);
                if (vo != null) {
                    mPrivacyProtocolUrl = vo.getPrivacyProtocolUrl();
                    mServiceProtocolUrl = vo.getServiceUsageProtocolUrl();
                }
                // 隐私协议弹窗
                showAgreementDialog();
            }
        });
    }

    public final void loadSplashAndPermissions() {
        // Vendor push is set up before the splash timer starts, so its cost does not count toward
        // the 1200 ms minimum.
        PushNoticeRouter.initVendorPush(this);
        // This is the start point that startActivityDelayed measures from. It is set only here,
        // after permission is granted.
        delayMillis = System.currentTimeMillis();
        // 检查并加载启动页
        String schoString020 = CompanyPrefs.getCompanyString020("");
        // The custom splash is used only when getCompanyString015 is non-empty and a file exists
        // at the path from getCompanyString020. Otherwise the size-based drawable set in onCreate
        // is shown.
        if (!TextUtils.isEmpty(CompanyPrefs.getCompanyString015("")) && FileUtil.fileExists(schoString020)) {
            ImageLoadUtils.loadThumbnailScaled(mIvSplash, schoString020, R.drawable.none, mSplashResId, 0.0F);
        } else {
            mIvSplash.setImageResource(mSplashResId);
        }

        // Ignore, no-update and error all continue into checkSessionAndEnter. Once a download
        // starts, only a loading message is shown and this flow does not move on.
        UpdateUtils.uploadDeviceInfoAndCheck(this, false, new UpdateUtils.UpdateCallback() {
            @Override
            public void onIgnore() { checkSessionAndEnter(); }
            @Override
            public void onNoUpdate() { checkSessionAndEnter(); }
            @Override
            public void onStartDownload() { showLoadingMessage(getString(R.string.welcome_activity_001)); }
            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
                checkSessionAndEnter();
            }
        });
    }

    /**
     * 根据登录 token 决定去向：已登录则获取机构信息后继续，未登录按版本类型处理机构。
     */
    public final void checkSessionAndEnter() {
        // An empty access token counts as logged out. The branch then depends only on the build
        // type and returns without touching the org id below.
        if (TextUtils.isEmpty(UserPrefs.getAccessToken())) {
            // 未登录：按版本类型决定如何处理机构
            if (ConfigUtils.isStandardBuild(this) || ConfigUtils.isZljyBuild(this)) {
                enterWithSavedCompany();
            } else {
                enterWithDefaultCompany();
            }
            return;
        }

        String orgCode = CompanyPrefs.getCompanyId();
        // A token with no company id is treated as invalid. User data is cleared and the whole
        // check runs again from the top.
        if (TextUtils.isEmpty(orgCode)) {
            // 机构代码为空：清除登录态，走未登录分支
            UserPrefs.clearUserData();
            checkSessionAndEnter();
            return;
        }

        // The course log listener and push registration run only for a logged-in session that has
        // an org id.
        CourseUtils.initLogListener();
        PushRegistrar.registerPushWhenReady(this);

        // 已登录：确认机构状态
        ApiRequests.fetchOrgServiceInfo(orgCode, true, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                // Lets the back key close the screen while the error dialog is up. Cancel does
                // nothing, so back is then the other way out besides confirm.
                allowExit = true;
                ConfirmDialog confirmDialog = new ConfirmDialog(context, errorDesc, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Standard and zljy builds send the user to pick a company before closing;
                        // other builds just close.
                        if(ConfigUtils.isStandardBuild(context) || ConfigUtils.isZljyBuild(context)) {
                            startActivity(new Intent(context, CheckCompanyActivity.class));
                        }
                        finish();
                    }
                });
                confirmDialog.initViews();
                confirmDialog.show();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorDesc) {
                // The theme cache is reset before the fresh org config is applied. The page list
                // from the callback is not used on this path; it always continues to the module
                // config.
                ThemeUtils.reset();
                AppConfigCache.loadAppConfig(context, response, true, new AppConfigCache.PageListener() {
                    @Override
                    public void onPagesReady(List<String> list) {
                        enterLoginPage();
                    }
                });
            }
        });
    }

    /**
     * 获取服务代码并保存模块配置，失败时进入登录页
     */
    public final void enterLoginPage() {
        // Module config is requested with the stored company status. Any failure skips saving and
        // the ad check and goes to the login page.
        ApiRequests.getModuleConfig(CompanyPrefs.getCompanyStatus(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                showToast(errorDesc);
                startActivityDelayed(new Intent(context, LoginActivity.class), false);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorDesc) {
                // routeAfterAd runs only after the writer reports that the configs are saved, so
                // the next screen sees them.
                ModuleConfigWriter.saveModuleConfigs(context, response, new ModuleConfigWriter.OnDoneListener() {
                    @Override
                    public void onDone() {
                        // 判断广告有效后再跳转对应页面
                        routeAfterAd();
                    }
                });
            }
        });
    }

    /**
     * 动态申请存储权限
     */
    public final void requestStoragePermission() {
        mPermissionHelper = new PermissionHelper(this);
        mPermissionHelper.requestPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        loadSplashAndPermissions();
                    }
                    @Override
                    public void onDenied() {
                        showPermissionDeniedDialog();
                    }
                    @Override
                    public void onRationale() {
                        // The rationale case only shows the splash image. It neither navigates nor
                        // asks again.
                        mIvSplash.setImageResource(mSplashResId);
                    }
                }
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until requestStoragePermission has run, so results arriving before that are only
        // passed to the base class.
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 距上次记录的时间是否已超过 10 分钟
     */
    public final boolean isAdStale() {
        // The window is 60 * 1000 * 10 = 600000 ms. If the stored time is 0 (the default when no
        // value exists), any current time is past it, so the ad is treated as stale.
        return System.currentTimeMillis() - UserPrefs.getUserLong("V4U039", 0L) >= 60 * 1000 * 10;
    }
    /**
     * Goes straight to Home within the window. Past it, company info is fetched and its raw
     * response is cached under V4U040, which is cleared on error. Advertising opens only when the
     * parsed response has a non-empty activity image.
     */
    public final void routeAfterAd() {
        if (!isAdStale()) {
            startActivityDelayed(new Intent(context, HomeActivity.class), false);
            return;
        }
        // 超过 10 分钟：调用 getCompanyInfo 获取最新广告数据
        ApiRequests.getCompanyInfo(new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                // Clears the cached response so no old ad data stays behind after a failed
                // refresh.
                UserPrefs.putUserString("V4U040", "");
                showToast(errorDesc);
                startActivityDelayed(new Intent(context, HomeActivity.class), false);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorDesc) {
                dismissPageLoading();
                UserPrefs.putUserString("V4U040", response);
                AdvertisementInfoBean advertisementInfo = JsonUtils.parseJson(response, AdvertisementInfoBean.class);
                if (advertisementInfo == null || TextUtils.isEmpty(advertisementInfo.getActivityImg())) {
                    startActivityDelayed(new Intent(context, HomeActivity.class), false);
                    return;
                }
                // Passing true makes startActivityDelayed post the show-loading event after the ad
                // screen has started.
                startActivityDelayed(new Intent(context, AdvertisingActivity.class), true);
            }
        });
    }

    /** 未登录且非 standard/zljy build：使用默认机构代码进入 */
    public final void enterWithDefaultCompany() {
        // Logged-out builds other than standard and zljy always use the fallback org code and
        // ignore any saved company id.
        ApiRequests.fetchOrgServiceInfo("puyi", true, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                showToast(errorDesc);
                ConfirmDialog confirmDialog = new ConfirmDialog(context, errorDesc, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // This is the only exit here besides cancel, which does nothing; allowExit
                        // stays false on this path.
                        finish();
                    }
                });
                confirmDialog.initViews();
                confirmDialog.show();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorDesc) {
                AppConfigCache.loadAppConfig(context, response, true, new AppConfigCache.PageListener() {
                    @Override
                    public void onPagesReady(List<String> list) {
                        // Unlike the logged-in path, this one uses the page list to decide between
                        // the guide and the login screen.
                        openGuideOrLogin(list);
                    }
                });
            }
        });
    }

    /** 未登录且 standard/zljy build：检查已保存的机构信息 */
    public final void enterWithSavedCompany() {

        String orgCode = CompanyPrefs.getCompanyId();
        if (TextUtils.isEmpty(orgCode)) {
            // 机构 code 为空，跳转到检查机构页
            startActivityDelayed(new Intent(context, CheckCompanyActivity.class), false);
            return;
        }

        // 有机构 code，获取最新机构信息
        ApiRequests.fetchOrgServiceInfo(orgCode, true, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                allowExit = true;
                ConfirmDialog confirmDialog = new ConfirmDialog(context, errorDesc, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // Failure is handled the same way as the logged-in org-info error: the
                        // user can go back, and confirm routes by build type and then closes.
                        if(ConfigUtils.isStandardBuild(context) || ConfigUtils.isZljyBuild(context)) {
                            startActivity(new Intent(context, CheckCompanyActivity.class));
                        }
                        finish();
                    }
                });
                confirmDialog.initViews();
                confirmDialog.show();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorDesc) {
                AppConfigCache.loadAppConfig(context, response, true, new AppConfigCache.PageListener() {
                    @Override
                    public void onPagesReady(List<String> list) {
                        openGuideOrLogin(list);
                    }
                });
            }
        });
    }

    /** 有引导页数据则打开引导页，否则打开登录页 */
    public final void openGuideOrLogin(List<String> list) {
        // An empty page list means there are no guide pages, so the user goes straight to login.
        if(AppUtils.isEmptyCollection(list)){ // 无引导页数据，打开登录页
            startActivityDelayed(new Intent(context, LoginActivity.class), false);
            return;
        }
        Intent intent = new Intent(WelcomeActivity.this, GuidePageActivity.class);
        Bundle bundle = new Bundle();
        // GuidePageActivity gets the pages under the key "list". The list is cast to Serializable
        // so it can go into the bundle.
        bundle.putSerializable("list", (Serializable) list);
        intent.putExtras(bundle);
        startActivityDelayed(intent, false);
    }

    /**
     * 显示权限被拒绝的提示对话框，引导用户去设置页手动开启
     */
    public final void showPermissionDeniedDialog() {
        String title = getString(R.string.scho_permission_001);
        // The message is formatted with the app name taken from a library's string resources.
        String message = getString(R.string.scho_permission_002, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(this, title, message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                // Either button closes the screen. Confirm opens the app's system settings first,
                // so the user must relaunch after granting the permission.
                finish();
            }

            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(activity);
                finish();
            }
        });
        dialog.setCancelable(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * 显示隐私协议弹窗
     */
    public final void showAgreementDialog() {
        String title = getString(R.string.welcome_activity_004);
        String part1 = getString(R.string.welcome_activity_005);
        String part2 = getString(R.string.welcome_activity_006);
        String part3 = getString(R.string.welcome_activity_007);
        String part4 = getString(R.string.welcome_activity_008);
        String part5 = getString(R.string.welcome_activity_009);
        String negativeText = getString(R.string.welcome_activity_010);
        String positiveText = getString(R.string.welcome_activity_011);

        // Link offsets come from the part lengths. For example, with lengths 10, 6, 3, 6 and 5,
        // the part2 link covers characters 10 to 16 and the part4 link covers 19 to 25. Changing
        // the order of the parts would break both ranges.
        String fullText = part1 + part2 + part3 + part4 + part5;
        Spannable spannable = new SpannableString(fullText);

        spannable.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                // 追加 schoPlatform=1 参数
                String url = AppUtils.appendUrlParam(mServiceProtocolUrl, "schoPlatform", "1");
                // The service page opens with part2's own text as its title.
                WebActivity.start(context, new WebConfig(url, part2));
            }
        }, part1.length(), part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new PlainLinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {
            @Override
            public void onClick(@NonNull View widget) {
                // 追加 schoPlatform=1 参数
                String url = AppUtils.appendUrlParam(mPrivacyProtocolUrl, "schoPlatform", "1");
                // The privacy page opens with part4's text as its title.
                WebActivity.start(context, new WebConfig(url, part4));
            }
        }, part1.length() + part2.length() + part3.length(), part1.length() + part2.length() + part3.length() + part4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The message is left empty here and the clickable spannable is set below. Cancel closes
        // the app, while confirm stores the agreement flag so later launches skip this dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(context, title, "", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                UserPrefs.putUserBoolean("V4U065", true);
                // 用户同意隐私协议，继续申请存储权限
                requestStoragePermission();
            }
        });
        confirmDialog.setCancelable(true);
        confirmDialog.setMessageText(spannable);
        confirmDialog.setCancelText(negativeText);
        confirmDialog.setConfirmText(positiveText);
        confirmDialog.show();
    }

    // 启动页至少显示 1200ms 后再跳转
    public final void startActivityDelayed(final Intent intent, final boolean isAdvertising) {
        // Example: if 500 ms have passed since delayMillis, the remaining 700 ms is used as the
        // delay; at 1500 ms the remainder is -300, so the delay is 0.
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - delayMillis;
        long remainingTime = 1200L - elapsedTime;

        // Only a remainder strictly between 0 and 1200 is used as the delay. A negative value, or
        // 1200 or more (when elapsed time is zero or less), starts the next screen at once. This
        // screen finishes right after starting the next one.
        getWindow().getDecorView().postDelayed(new Runnable(){
            public void run(){
                startActivity(intent);
                finish();
                if(isAdvertising) EventPoster.postShowLoading();
            }
        }, remainingTime > 0 && remainingTime < 1200L ? remainingTime : 0);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until an org-info failure sets allowExit, so the user cannot leave in
        // the middle of the startup flow.
        if(allowExit) {
            super.onBackPressed();
        }
    }
}

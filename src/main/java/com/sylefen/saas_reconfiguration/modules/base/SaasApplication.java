/*
 * Defines the application class, which installs multidex and then, in onCreate, registers activity
 * lifecycle callbacks and starts the third-party SDKs. The callbacks keep shared static state: the
 * application instance, a weak reference to the latest started or resumed activity, and a flag for
 * whether a HomeActivity exists. They also keep a counter of started activities, and when that
 * counter falls to zero they open the panel event and hide the floating player. clearLocalData
 * unbinds push tokens at once and wipes stored user data, caches and sessions a second later.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.config.ConfigUtils;
import app.config.SearchHistory;
import app.prefs.UserPrefs;
import live.util.FloatPlayerWindow;
import app.push.vendor.PushRegistrar;
import app.push.notify.NotificationHelper;
import app.notice.redpoint.RedPointManager;
import app.media.GlideImageLoader;
import app.media.XUtilsDownloader;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.EventPoster;
import app.util.FileUtil;
import app.web.BrowserWebView;

import cn.jpush.android.api.JPushInterface;

import com.alivc.ffmpeg.R;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.sys.AlivcSdkCore;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.ZnPracticeManager;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordVo;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.OfflineTipsActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.lang.ref.WeakReference;

public class SaasApplication extends MultiDexApplication {

    /**
     * Set at the start of onCreate and null before that. getCurrentContext falls back to it.
     */
    public static SaasApplication app;

    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so 0 means no activity is
     * started. For example, A starts (1), B starts (2), A stops (1), B stops (0), and only the
     * last stop opens the panel and hides the player.
     */
    public int startedActivityCount = 0;

    /**
     * Held weakly so a finished activity can still be collected. It is replaced on every start and
     * resume and is never cleared.
     */
    public static WeakReference<Activity> currentActivity;
    /**
     * Set when a HomeActivity is created and cleared when it is destroyed, so it stays true while
     * that activity is stopped in the background.
     */
    public static boolean                 homeActivityVisible;

    /**
     * Returns the latest started or resumed activity while it is still reachable, and the
     * application otherwise. It returns null only if called before onCreate has set app.
     */
    public static Context getCurrentContext() {
        if (currentActivity == null) {
            return app;
        } else {
            Activity activity = currentActivity.get();
            if (activity == null) {
                return app;
            }
            return activity;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes from secondary dex files can be loaded before any
        // SDK setup.
        MultiDex.install(this);
    }

    /**
     * 清除缓存、库、缓存数据
     */
    public void clearLocalData() {
        // Push tokens are unbound at once. The wipe runs after a 1000 ms delay on a Handler
        // made on the calling thread, so that thread needs a Looper.
        PushRegistrar.unbindPushTokens(this);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserPrefs.clearUserData();
                SearchHistory.clearSearchHistory();

                NotificationHelper.cancelAll();
                FileUtil.deleteRecursively(new File(FileUtil.getCachePath()));

                // Deletes only the stored CourseRecordVo records.
                DatabaseUtils.getDatabase().delete(CourseRecordVo.class);
                RedPointManager.reset();
                BrowserWebView.clearCookies();
                // Logs out of the RongIM connection whose client was set up in onCreate.
                RongIMClient.getInstance().logout();
            }
        }, 1000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getCurrentContext has a fallback before any callback or SDK setup
        // runs.
        app = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                System.out.println("ACTIVITY_LIFE：onActivityCreated \t\t" + activity.getClass().getName());
                if (activity instanceof HomeActivity) {
                    homeActivityVisible = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityStarted \t\t" + activity.getClass().getName());
                incrementStartedActivityCount(SaasApplication.this);
                currentActivity = new WeakReference<Activity>(activity);
                // Posted on every activity start and paired with postOpenPanel, which runs when
                // the count returns to 0.
                EventPoster.postClosePanel();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityResumed \t\t" + activity.getClass().getName());
                // Updated on resume as well, so returning to an activity that is already started
                // makes it current again.
                currentActivity = new WeakReference<Activity>(activity);
                FloatPlayerWindow.setPlayerVisible(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityPaused \t\t" + activity.getClass().getName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityStopped \t\t" + activity.getClass().getName());
                // The helper returns the value from before the decrement, so the check below reads
                // the field again. With one started activity the helper returns 1 and the read
                // gives 0.
                decrementStartedActivityCount(SaasApplication.this);
                if (getStartedActivityCount(SaasApplication.this) == 0) {
                    EventPoster.postOpenPanel();
                    FloatPlayerWindow.setPlayerVisible(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                System.out.println("ACTIVITY_LIFE：onActivityDestroyed \t\t" + activity.getClass().getName());

                if (activity instanceof HomeActivity) {
                    homeActivityVisible = false;
                }
            }

        });

        Utils.init(this);

        TCAgent.LOG_ON = false;
        // The app id comes from the manifest meta-data entry TD_APP_ID, and the label is built
        // from the app_name string resource.
        TCAgent.init(this, AppUtils.getMetaData(this, "TD_APP_ID"), "Scho_Enterprise_" + getString(R.string.app_name));

        // jpush推送初始化
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);

        // 开启融云服务
        RongIMClient.init(this);

        new FileUtil(this);

        // Bugly线上崩溃收集
        CrashReport.initCrashReport(getApplicationContext());

        // 七牛推流初始化
        StreamingEnv.init(getApplicationContext());

        // 阿里云视频初始化
        QupaiHttpFinal.getInstance().initOkHttpFinal();

        Glide.with(this);

        // 需要时初始化自由练的sdk
        if (ConfigUtils.isPracticePartnerEnabled(this)) {
            // The downloader and image loader are set only after init, and only when the config
            // flag enables this module.
            ZnPracticeManager.getInstance().init(this, 0);

            ZnPracticeManager.getInstance().setDownloader(new XUtilsDownloader());
            ZnPracticeManager.getInstance().setImageloader(new GlideImageLoader());
            // What the modules open on a refused session: this app's login, or its logged-out notice that leads there
            ZNApplication.loginIntent = new Intent(this, LoginActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Both fields get the same Intent object, so changing its flags or extras through
            // either field affects both. CLEAR_TOP closes only the activities above an existing
            // OfflineTipsActivity, while the login intent's CLEAR_TASK empties the whole task.
            ZNApplication.kickedOutIntent = ZNApplication.apiErrorIntent = new Intent(this, OfflineTipsActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // 阿里云vody播放初始化
        AlivcSdkCore.register(this);

    }

    public static int getStartedActivityCount(SaasApplication application) {
        return application.startedActivityCount;
    }

    public static int incrementStartedActivityCount(SaasApplication application) {
        // Postfix, so it returns the count from before the increment: 0 when the first activity
        // starts, after which the field holds 1.
        return application.startedActivityCount++;
    }

    public static int decrementStartedActivityCount(SaasApplication application) {
        // Postfix, so it returns the count from before the decrement, which is why callers read it
        // again with getStartedActivityCount.
        return application.startedActivityCount--;
    }

}

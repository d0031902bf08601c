/*
 * Routes an opened push notice to the matching notice screen and starts the vendor push SDKs.
 * launchNotice stores the notice type in the static pendingNoticeType field first, then either
 * dispatches at once when the home activity is visible or starts the app's launch intent and
 * leaves the type pending. routePendingNotice reads that field, starts one notice activity and
 * clears it, so a pending type is consumed at most once. initVendorPush picks MiPush on MIUI or
 * HMS on EMUI, and does nothing on other ROMs.
 */
package app.push.vendor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.util.RomUtils;
import app.util.AppUtils;

import java.util.List;

public class PushNoticeRouter {
    /**
     * Shared between launchNotice and routePendingNotice; an empty string means nothing is
     * pending.
     */
    public static String pendingNoticeType = "";

    /**
     * The type is stored before branching so that, when the app has to be launched instead, a
     * later routePendingNotice call can still find it.
     */
    public static void launchNotice(Context context, String type) {
        setPendingNoticeType(type);
        if (SaasApplication.homeActivityVisible) {
            routePendingNotice(context);
        } else {
            context.startActivity(AppUtils.getLaunchIntent(context));
        }
    }

    /**
     * Null or empty pending types return without clearing anything. Ten types share
     * MoreNoticeActivity; for example "PK_NOTICE" starts MoreNoticeActivity, and the field then
     * becomes "".
     */
    public static void routePendingNotice(Context context) {
        if (TextUtils.isEmpty(getPendingNoticeType())) {
            return;
        }
        String type = getPendingNoticeType();
        switch (type) {
            case "TASK_NOTICE":
                TaskNoticeActivity.start(context);
                break;
            case "COURSE_NOTICE":
            case "ORG_NOTICE":
            case "PK_NOTICE":
            case "ACTIVITY_NOTICE":
            case "AI_TRAIN_NOTICE":
            case "GAME_NOTICE":
            case "ASSESS_NOTICE":
            case "PLATFORM_NOTICE":
            case "INSPECTORS_NOTICE":
            case "CIRCLE_NOTICE":
                MoreNoticeActivity.start(context);
                break;
            case "LIVE_NOTICE":
                LiveNoticeActivity.start(context);
                break;
            case "WORK_NOTICE":
                WorkNoticeActivity.start(context);
                break;
            case "CLASS_NOTICE":
                ClassNoticeActivity.start(context);
                break;
            default:
                break;
        }
        // Cleared on every path that got past the empty check, including unknown types in the
        // default branch, so a repeated call never reopens the same screen.
        setPendingNoticeType("");
    }

    public static void setPendingNoticeType(String type) {
        pendingNoticeType = type;
    }

    public static String getPendingNoticeType() {
        return pendingNoticeType;
    }

    /**
     * True only when some running process has this process's pid and a name exactly equal to the
     * package name; a process with any other name returns false.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
            if (runningAppProcessInfo.pid == pid && packageName.equals(runningAppProcessInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void initMiPush(Context context) {
        if (isMainProcess(context)) {
            // Registration happens only in the main process, so other processes of the app do not
            // register again.
            MiPushClient.registerPush(
                    context,
                    AppUtils.getMetaData(context, "XIAOMI_APP_ID"),
                    AppUtils.getMetaData(context, "XIAOMI_APPKEY"));
        }
        // Outside the main-process check, so the logger is installed in every process that calls
        // this.
        Logger.setLogger(
                context,
                new LoggerInterface() {
                    @Override
                    public void log(String content) {
                        Log.d("SCHO_MI_PUSH", content);
                    }

                    @Override
                    public void log(String content, Throwable t) {
                        Log.d("SCHO_MI_PUSH", content, t);
                    }
                });
    }

    /**
     * MIUI is tested first. EMUI devices are used only when both version values reach their
     * thresholds. On the HMS path the context is cast to Activity, so callers there must pass an
     * Activity.
     */
    public static void initVendorPush(Context context) {
        if (RomUtils.matchesBrand("MIUI")) {
            initMiPush(context);
        } else if (RomUtils.matchesBrand("EMUI")) {
            if (AppUtils.getHuaweiIdVersionCode(context) >= 20401300 && AppUtils.getEmuiApiLevel() >= 9) {
                HMSAgent.init((Activity) context);
                HMSAgent.connect(
                        (Activity) context,
                        new ConnectHandler() {
                            @Override
                            public void onConnect(int rst) {
                                Log.d("SCHO_HMS_PUSH", "HMS connect end:" + rst);
                                // The token is requested inside the connect callback whatever rst
                                // is; both result codes are only logged.
                                HMSAgent.Push.getToken(
                                        new GetTokenHandler() {
                                            @Override
                                            public void onResult(int rst) {
                                                Log.d("SCHO_HMS_PUSH", "HMS token:" + rst);
                                            }
                                        });
                            }
                        });
            }
        }
    }
}

/*
 * Reports this device's push registration ids to the server, withdraws them, and turns incoming
 * push payloads into wake-ups for two poll threads. Each register or unbind method fills a
 * PushRegisterParams with vendor fields (id, vendor code, app key, SDK version) plus common device
 * and app fields. It then sends the params through ApiRequests.checkInPush or unbindPush, and only
 * logs the outcome. System-push ids come from per-vendor UserPrefs keys, while JPush ids come from
 * the SDK itself. registerPushWhenReady is the entry that makes sure an MP access token exists
 * before either registration is sent.
 */
package app.push.vendor;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.PushRegisterParams;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.push.poll.NoticePollThread;
import app.push.poll.RedPointPollThread;
import app.util.DatabaseUtils;
import app.util.AppUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.ResponseHandler;
import app.prefs.UserPrefs;
import app.util.RomUtils;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 推送注册入口：统一管理 JPush / 华为 / 小米的注册与解绑。
 */
public class PushRegistrar {

    /**
     * Delegates unchanged to registerSystemPush; registerPushWhenReady calls it from its token
     * callback.
     */
    public static void registerSystemPushAtStart(Context context) {
        registerSystemPush(context);
    }

    /**
     * Delegates unchanged to registerJPush, likewise used from the token callback.
     */
    public static void registerJPushAtStart(Context context) {
        registerJPush(context);
    }

    /** 根据通知类型唤醒对应的轮询队列 */
    public static void handlePushPayload(Map<String, String> pushMap) {
        // A null map or a missing header key ends the call without touching either queue.
        if (pushMap == null || !pushMap.containsKey("X-Scho-Notification-Type")) {
            return;
        }
        String noticeType = pushMap.get("X-Scho-Notification-Type");
        if (TextUtils.isEmpty(noticeType)) {
            return;
        }
        // The checks are substring matches in a fixed order, so the first match wins. A type
        // containing both "NTF" and "NWR" wakes only the first queue. "NWR" alone wakes both
        // queues, and types matching none are ignored.
        if (noticeType.contains("NTF")) {
            notifyFirstPushQueue();
        } else if (noticeType.contains("RPM")) {
            notifySecondPushQueue();
        } else if (noticeType.contains("NWR")) {
            notifyFirstPushQueue();
            notifySecondPushQueue();
        }
    }

    /**
     * Returns silently when the application object is not yet set or the power service is
     * unavailable.
     */
    public static void wakeScreen() {
        Application app = SaasApplication.app;
        if (app == null) {
            return;
        }
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock =
                pm.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK,
                        "");
        //点亮屏幕
        wakeLock.acquire(5000);
        wakeLock.release();
    }

    /**
     * Offers a fixed value into NoticePollThread's queue; when that static queue is still null,
     * nothing is offered.
     */
    public static void notifyFirstPushQueue() {
        LinkedBlockingQueue<Integer> pendingIds = NoticePollThread.pendingIds;
        if (pendingIds != null) {
            pendingIds.offer(100086);
        }
    }

    /**
     * Same as notifyFirstPushQueue, but for RedPointPollThread's queue.
     */
    public static void notifySecondPushQueue() {
        LinkedBlockingQueue<Integer> pendingIds = RedPointPollThread.pendingIds;
        if (pendingIds != null) {
            pendingIds.offer(100086);
        }
    }

    /**
     * MIUI is checked before EMUI, and each vendor reads its id from its own prefs key. An empty
     * id records a Behavior with device info and sends nothing. On EMUI below the version
     * thresholds, and on other ROMs, the method returns without any record.
     */
    public static void registerSystemPush(Context context) {
        PushRegisterParams registerParams = new PushRegisterParams();
        if (RomUtils.matchesBrand("MIUI")) {
            String regId = UserPrefs.getUserString("V4U053", "");
            if (TextUtils.isEmpty(regId)) {
                DatabaseUtils.saveBehavior(new Behavior("小米系统推送_报到", "token为空 手机信息：" + AppUtils.getDeviceInfo()));
                return;
            }
            registerParams.setRegId(regId);
            registerParams.setSpiVendorCode("XIAOMI");
            registerParams.setSpiAppKey(AppUtils.getMetaData(context, "XIAOMI_APPKEY"));
            registerParams.setSpiSDKVersion("3.6.9");
        } else if (RomUtils.matchesBrand("EMUI")) {
            if (AppUtils.getHuaweiIdVersionCode(context) >= 20401300 &&  // 华为服务版本号
                    AppUtils.getEmuiApiLevel() >= 9) {
                String regId = UserPrefs.getUserString("V4U054", "");
                if (TextUtils.isEmpty(regId)) {
                    DatabaseUtils.saveBehavior(new Behavior("华为系统推送_报到", "token为空 手机信息：" + AppUtils.getDeviceInfo()));
                    return;
                }

                registerParams.setRegId(regId);
                registerParams.setSpiVendorCode("HUAWEI");
                registerParams.setSpiAppKey(AppUtils.getMetaData(context, "HUAWEI_APP_ID"));
                registerParams.setSpiSDKVersion("2.6.1.301");
            } else {
                return;
            }
        } else {
            return;
        }

        // Common fields follow the vendor branch. The OS string joins SDK level and model with
        // ";", for example SDK_INT 28 and model "X" give "28;X".
        registerParams.setSpiAppId(context.getPackageName());
        registerParams.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);
        registerParams.setAppVersion("3.15.5");
        registerParams.setAppBuildNo("420");
        registerParams.setPlatform(RomUtils.getPlatform());

        // Success and failure are only logged; no retry or state change follows either result.
        ApiRequests.checkInPush(registerParams, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int respCode, String errMsg) {
                Log.d("_SystemPush", "报到成功");
            }

            @Override
            public void onError(int respCode, String errMsg) {
                Log.d("_SystemPush", "报到失败：" + respCode + ":" + errMsg);
            }
        });
    }

    /**
     * The id is read straight from the JPush SDK and cached under its prefs key before the
     * request. No empty check is made, so an empty id is both stored and sent.
     */
    public static void registerJPush(Context context) {
        String regId = JPushInterface.getRegistrationID(context);
        UserPrefs.putUserString("V4U061", regId);
        PushRegisterParams registerParams = new PushRegisterParams();
        registerParams.setRegId(regId);
        registerParams.setSpiVendorCode("JPUSH");
        registerParams.setSpiAppId(context.getPackageName());
        registerParams.setSpiAppKey(AppUtils.getMetaData(context, "JPUSH_APPKEY"));
        registerParams.setSpiSDKVersion("3.0.0");
        registerParams.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);
        registerParams.setAppVersion("3.15.5");
        registerParams.setAppBuildNo("420");
        registerParams.setPlatform(RomUtils.getPlatform());

        ApiRequests.checkInPush(registerParams, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int respCode, String errMsg) {
                Log.d("_jpush", "报到成功");
            }

            @Override
            public void onError(int respCode, String errMsg) {
                Log.d("_jpush", "报到失败：" + respCode + ":" + errMsg);
            }
        });
    }

    /**
     * With a token already stored, both registrations are sent at once, system push first.
     * Otherwise the token is fetched first, and both are sent in the same order only when
     * onResponse is invoked.
     */
    public static void registerPushWhenReady(Context context) {
        if (!TextUtils.isEmpty(UserPrefs.getMpAccessToken())) {
            registerSystemPush(context);
            registerJPush(context);
        } else {
            ApiRequests.getSchoMpAccessToken(new ResponseHandler() {
                @Override
                public void onResponse(String response) {
                    // Runs the base handler's own response processing before the two registrations
                    // are sent.
                    super.onResponse(response);
                    registerSystemPushAtStart(context);
                    registerJPushAtStart(context);
                }
            });
        }
    }

    /**
     * Sends the JPush unbind and then the system unbind as two independent requests; a failure in
     * one does not stop the other.
     */
    public static void unbindPushTokens(Context context) {
        unbindJPush(context);
        unbindSystemPush(context);
    }

    public static void unbindJPush(Context context) {
        PushRegisterParams registerParams = new PushRegisterParams();
        // Reads the id fresh from the SDK rather than from the value cached during registerJPush.
        registerParams.setRegId(JPushInterface.getRegistrationID(context));
        registerParams.setSpiVendorCode("JPUSH");
        registerParams.setSpiAppId(context.getPackageName());
        registerParams.setSpiAppKey(AppUtils.getMetaData(context, "JPUSH_APPKEY"));
        registerParams.setSpiSDKVersion("3.0.0");
        registerParams.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);
        registerParams.setAppVersion("3.15.5");
        registerParams.setAppBuildNo("420");
        registerParams.setPlatform(RomUtils.getPlatform());

        ApiRequests.unbindPush(registerParams, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int respCode, String errMsg) {
                Log.d("_jpush", "解绑成功");
            }

            @Override
            public void onError(int respCode, String errMsg) {
                Log.d("_jpush", "解绑失败：" + respCode + ":" + errMsg);
            }
        });
    }

    /**
     * Uses the same vendor branching, prefs keys and thresholds as registerSystemPush, so it
     * unbinds exactly the id that registration would have sent. Empty ids record Behavior entries
     * labelled for unbinding instead.
     */
    public static void unbindSystemPush(Context context) {
        PushRegisterParams registerParams = new PushRegisterParams();
        if (RomUtils.matchesBrand("MIUI")) {
            String regId = UserPrefs.getUserString("V4U053", "");
            if (TextUtils.isEmpty(regId)) {
                DatabaseUtils.saveBehavior(new Behavior("小米系统推送_解绑", "token为空 手机信息：" + AppUtils.getDeviceInfo()));
                return;
            }
            registerParams.setRegId(regId);
            registerParams.setSpiVendorCode("XIAOMI");
            registerParams.setSpiAppKey(AppUtils.getMetaData(context, "XIAOMI_APPKEY"));
            registerParams.setSpiSDKVersion("3.6.9");
        } else if (RomUtils.matchesBrand("EMUI")) {
            if (AppUtils.getHuaweiIdVersionCode(context) >= 20401300 &&  // 华为服务版本号
                    AppUtils.getEmuiApiLevel() >= 9) {
                String regId = UserPrefs.getUserString("V4U054", "");
                if (TextUtils.isEmpty(regId)) {
                    DatabaseUtils.saveBehavior(new Behavior("华为系统推送_解绑", "token为空 手机信息：" + AppUtils.getDeviceInfo()));
                    return;
                }

                registerParams.setRegId(regId);
                registerParams.setSpiVendorCode("HUAWEI");
                registerParams.setSpiAppKey(AppUtils.getMetaData(context, "HUAWEI_APP_ID"));
                registerParams.setSpiSDKVersion("2.6.1.301");
            } else {
                return;
            }
        } else {
            return;
        }

        registerParams.setSpiAppId(context.getPackageName());
        registerParams.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);
        registerParams.setAppVersion("3.15.5");
        registerParams.setAppBuildNo("420");
        registerParams.setPlatform(RomUtils.getPlatform());

        // The result is only logged; the stored prefs id is left in place whether the server call
        // succeeds or fails.
        ApiRequests.unbindPush(registerParams, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int respCode, String errMsg) {
                Log.d("_SystemPush", "解绑成功");
            }

            @Override
            public void onError(int respCode, String errMsg) {
                Log.d("_SystemPush", "解绑失败：" + respCode + ":" + errMsg);
            }
        });
    }
}

/*
 * Checks for a newer app version and, when the user accepts, downloads the APK with a progress
 * notification and opens the system installer. uploadDeviceInfoAndCheck posts device and version
 * details, and the returned JSON goes to handleUpdateResponse, which, by the importance value,
 * shows a forced or optional dialog or reports no update through UpdateCallback. Confirming a
 * dialog calls startDownload, which stores the notification manager, builder, title and APK path
 * in static fields that the download callback reads back through getters. Before the installer is
 * opened, the downloaded archive's signing certificates are compared with the installed app's, and
 * on a mismatch the file is deleted.
 */
package app.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.config.bean.UpdateVo;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.NullToEmptyParams;
import app.net.http.ResponseCallback;
import app.prefs.UserPrefs;
import app.ui.toast.ToastUtils;
import app.update.dialog.UpdateDialog;
import app.util.FileUtil;
import app.util.JsonUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * 版本检查与更新工具类
 * 封装版本检查、更新下载、通知栏展示等逻辑
 */
public class UpdateUtils {

    /**
     * Shared between startDownload and its download callback; each startDownload call replaces
     * them, and the callback reads whichever values are current.
     */
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder notificationBuilder;
    public static String appName;
    public static String apkPath;

    /**
     * 版本更新结果回调
     */
    public interface UpdateCallback {
        /** 无需提示更新 */
        void onNoUpdate();

        /** 用户选择忽略 */
        void onIgnore();

        /** 开始下载 */
        void onStartDownload();

        /** 请求异常 */
        void onError(String error);
    }

    /**
     * 检查版本更新
     *
     * @param responseJson   服务器返回的版本信息JSON
     * @param isUserRequest  为 true 时非强制更新也会提示
     * @param callback       结果回调
     */
    public static void checkUpdate(Context context, String responseJson, boolean isUserRequest, UpdateCallback callback) {
        handleUpdateResponse(context, responseJson, isUserRequest, callback);
    }

    /**
     * 下载并安装 APK
     */
    public static void downloadAndInstall(Context context, String downloadUrl, String versionName) {
        startDownload(context, downloadUrl, versionName);
    }

    /**
     * Decision rules: unparsable JSON or no new version gives onNoUpdate; importance 999 always
     * shows the forced dialog; importance 1 shows the optional dialog on a user request or when
     * isResetDue15() is true, and otherwise gives onNoUpdate; any other value shows it only on a
     * user request. E.g. importance 1 on a background check that is not due ends in onNoUpdate.
     */
    public static void handleUpdateResponse(Context context, String responseJson, boolean isUserRequest, UpdateCallback callback) {
        UpdateVo updateVo = JsonUtils.parseJson(responseJson, UpdateVo.class);

        if (updateVo == null) {
            callback.onNoUpdate();
            return;
        }

        if (!updateVo.isHasNewVersion()) {
            callback.onNoUpdate();
            return;
        }

        if (updateVo.getImportant() == 999) {
            // 强制更新
            showForcedUpdateDialog(context, updateVo, callback);
        } else if (updateVo.getImportant() == 1) {
            // 非强制
            if (isUserRequest) {
                showOptionalUpdateDialog(context, updateVo, callback);
            } else {
                if (UserPrefs.isResetDue15()) {
                    showOptionalUpdateDialog(context, updateVo, callback);
                } else {
                    callback.onNoUpdate();
                }
            }
        } else {
            // 其他情况，仅在主动检查时提示
            if (isUserRequest) {
                showOptionalUpdateDialog(context, updateVo, callback);
            } else {
                callback.onNoUpdate();
            }
        }
    }

    public static void showForcedUpdateDialog(Context context, UpdateVo updateVo, UpdateCallback callback) {
        // onCancel is empty, so for a forced update no UpdateCallback method runs unless the user
        // confirms.
        UpdateDialog dialog = new UpdateDialog(context, updateVo.getVersionName(),
                updateVo.getDescription(), new UpdateDialog.Callback() {

            @Override
            public void onCancel() {
                // 强制更新不存在忽略
            }

            @Override
            public void onConfirm() {
                callback.onStartDownload();
                downloadAndInstall(context, updateVo.getDownloadURL(), updateVo.getVersionName());
            }
        });

        dialog.setOutsideCancelable(false);
        dialog.markForced();
        dialog.show();
    }

    public static void showOptionalUpdateDialog(Context context, UpdateVo updateVo, UpdateCallback callback) {
        UpdateDialog dialog = new UpdateDialog(context, updateVo.getVersionName(),
                updateVo.getDescription(), new UpdateDialog.Callback() {

            @Override
            public void onCancel() {
                // Only the optional dialog records this date; the forced path never calls it.
                UserPrefs.setNextResetDate15();
                callback.onIgnore();
            }

            @Override
            public void onConfirm() {
                callback.onStartDownload();
                downloadAndInstall(context, updateVo.getDownloadURL(), updateVo.getVersionName());
            }
        });

        dialog.setOutsideCancelable(false);
        dialog.show();
    }

    public static void startDownload(Context context, String downloadUrl, String versionName) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from Android 8.0 on, and the id here must match the one
        // passed to the builder below, or the progress notification would not show there. Lights,
        // vibration and sound are turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = SaasApplication.app.getString(R.string.scho_notify);
            String id = "puyi";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }

        // The notification title is the app name plus the version, e.g. versionName "2.3.1" gives
        // the app name followed by "_2.3.1".
        appName = context.getResources().getString(com.alivc.ffmpeg.R.string.app_name) + "_" + versionName;
        // A millisecond timestamp gives each download its own file name in the temp directory.
        apkPath = FileUtil.getTempPath() + "/" + System.currentTimeMillis() + ".apk";
        notificationBuilder = new NotificationCompat.Builder(context, "puyi");
        notificationBuilder.setSmallIcon(R.drawable.icon);
        notificationBuilder.setAutoCancel(true);

        ApiRequests.loadLocalResult(apkPath, downloadUrl, new ResponseCallback() {

            // Kept per callback instance, so each download starts counting from 0.
            public int lastLoading = 0;

            @Override
            public void onFailure(int errorCode, String ret_msg) {
                super.onFailure(errorCode, ret_msg);
                // 取消通知栏消息
                getNotificationManager().cancel(1001);
                ToastUtils.showToast(context.getString(R.string.check_update_utils_004));
            }

            @Override
            public void onProgress(long total, long current) {
                super.onProgress(total, current);
                // The product is taken in long arithmetic before the cast, e.g. 5,242,880 of
                // 10,485,760 bytes gives 50.
                int currentInt = (int) (current * 100 / total);
                // 进度大于100不重复赋值
                if (currentInt <= 100) {
                    // 为了显示效果,小于上一次进度的不更新
                    if (currentInt > lastLoading) {
                        getNotificationBuilder().setProgress(100, currentInt, false);
                        getNotificationBuilder().setContentText(context.getString(R.string.check_update_utils_001) + currentInt + "%");
                        getNotificationManager().notify(1001, getNotificationBuilder().build());
                    }
                }
                // Updated even when nothing was shown, so a later lower value is still compared
                // with the latest one.
                lastLoading = currentInt;
            }

            @Override
            public void onStart() {
                super.onStart();
                ToastUtils.showToast(context.getString(R.string.check_update_utils_002));
                // 开始下载时初始化通知
                getNotificationBuilder().setSound(null);
                getNotificationBuilder().setVibrate(new long[]{0});
                getNotificationBuilder().setOnlyAlertOnce(true);
                getNotificationBuilder().setContentTitle(getAppName());
                getNotificationBuilder().setSmallIcon(R.drawable.icon);
                // The notification id 1001 used here is the same one every cancel call in this
                // callback removes.
                getNotificationBuilder().setOngoing(true);
                getNotificationBuilder().setPriority(2);
                getNotificationBuilder().setProgress(100, 0, false);
                getNotificationManager().notify(1001, getNotificationBuilder().build());
            }

            @Override
            public void onHeaders(Map<String, String> headermap, byte[] bytes) {
                super.onHeaders(headermap, bytes);
                // 去掉进度
                getNotificationBuilder().setProgress(0, 0, false);
                getNotificationBuilder().setContentText(context.getString(R.string.check_update_utils_003));
                // An unreadable archive or different certificates both delete the file, remove the
                // notification and show the failure toast, and the installer is not opened.
                if (!isSignedLikeInstalledApp(context, getApkPath())) {
                    new File(getApkPath()).delete();
                    getNotificationManager().cancel(1001);
                    ToastUtils.showToast(context.getString(R.string.check_update_utils_004));
                    return;
                }
                Uri fileUri;
                Intent i = new Intent();
                // NEW_TASK is required when the context passed in is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(Intent.ACTION_VIEW);
                // Below Android 7.0 a file URI can be handed to the installer; from 7.0 on, file
                // URIs shared with other apps are rejected, so a FileProvider content URI with a
                // read grant is used, and its authority must match a provider the app declares.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    fileUri = Uri.fromFile(new File(getApkPath()));
                } else {
                    // android 7.0 及以上
                    fileUri = FileProvider.getUriForFile(context, "com.sylefen.manager_puyi.fileProvider", new File(getApkPath()));
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                i.setDataAndType(fileUri, "application/vnd.android.package-archive");
                context.startActivity(i);
                // 取消通知栏消息
                getNotificationManager().cancel(1001);
            }
        });
    }

    /**
     * 上传设备信息并检查版本更新
     */
    public static void uploadDeviceInfoAndCheck(Context context, boolean isUserRequest, UpdateCallback callback) {
        // Stays null if the lookup fails, and the two version fields are then sent as empty
        // strings.
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NullToEmptyParams jsonObject = new NullToEmptyParams();
        jsonObject.put("osCode", "android");
        jsonObject.put("osVersioin", "" + Build.VERSION.SDK_INT);
        jsonObject.put("equipmentDetail", Build.MODEL);
        jsonObject.put("appBuildVersion", pInfo == null ? "" : pInfo.versionName);
        jsonObject.put("appBuildId", pInfo == null ? "" : pInfo.versionCode + "");
        jsonObject.put("appBundleId", "");
        jsonObject.put("discriminationStr", "puyi");

        // Success passes the server data straight to checkUpdate; an error goes only to onError,
        // and no dialog is shown.
        ApiRequests.executeRequest(ApiEndpoints.queryVersionV2(), jsonObject, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(msg);
            }

            @Override
            public void onSuccess(String ret_data, int total, String desc) {
                checkUpdate(context, ret_data, isUserRequest, callback);
            }
        });
    }

    /**
     * Compares the two certificate sets regardless of order, e.g. one identical certificate on
     * each side gives true, while an extra certificate on either side gives false. Missing package
     * info, empty signature arrays or any exception all give false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0 || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getApkPath() {
        return apkPath;
    }
}

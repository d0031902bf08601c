/*
 * Handles a decoded QR string: once the camera permission is granted the scan view starts, and
 * each result reaches onScanQRCodeSuccess, which vibrates and sorts it by its scheme and query
 * parameters. Non-http text and http links without a routing number go to a result page. Links
 * with schoWay=2 or scho=2 open as web pages. Links with schoWay=1 or scho=1 are fetched from the
 * server and routed by the returned type in dispatchQrCode, and scho=3 links are parsed for type
 * and key. Most routes start another screen and finish this one, while the dialog routes keep the
 * page open and resume scanning on cancel. The fromType extra decides the header and whether web
 * and result pages may be opened at all.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import app.web.WebConfig;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.exam.ui.QuestionListParser;
import live.util.LiveEnterHelper;
import app.project.events.FlagEvent;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.bean.OtherParams;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.bean.QrCodeVo;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.AttenHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveVisitorResultVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PreGameVo;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫描二维码页面
 */
public class ScanQRCodeActivity extends BaseActivity2 implements QRCodeView.Delegate {

    /**
     * Header bar. It gets a right-hand label only when fromType is 2, and that button opens the
     * attendance history.
     */
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    /**
     * Scan view. onCreate registers this activity as its delegate, so decode results and
     * camera-open errors come back to this class.
     */
    @BindView(id = R.id.mZXingView)
    public ZXingView scanView;

    /**
     * Created anew by each requestCameraPermission call and null until the first onStart, hence
     * the null check in onRequestPermissionsResult.
     */
    public PermissionHelper permissionHelper;
    /**
     * Launch mode read from the "fromType" extra, defaulting to 2 when the extra is missing. Only
     * 1 lets openWebPage and openResultPage open a page. 2 and 3 choose the header, and the value
     * is passed on to the attendance-history screen.
     */
    public int fromType = 2;
    /**
     * Class id from the "classId" extra, used only by the header's right button. launch sets only
     * fromType, so this is null unless a caller adds the extra itself.
     */
    public String classId;

    /**
     * 跳转至扫码页面
     *
     * @param context
     * @param fromType
     */
    public static void launch(Context context, int fromType) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.scan_qr_code_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        classId = getIntent().getStringExtra("classId");
        fromType = getIntent().getIntExtra("fromType", 2);

        String title = "", headerRight = "";
        // Header choice: 2 gives title 001 with right label 002, 3 gives the same title with no
        // right label, and any other value, including 1, gives title 003.
        if (fromType == 2) {
            title = getString(R.string.scan_qrcode_activity_001);
            headerRight = getString(R.string.scan_qrcode_activity_002);
        } else if (fromType == 3) {
            title = getString(R.string.scan_qrcode_activity_001);
        } else {
            title = getString(R.string.scan_qrcode_activity_003);
        }

        header.setup(title, headerRight, new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Opens attendance history for the classId taken from the intent and leaves this
                // page open beneath it, unlike the scan routes, which finish.
                super.onRightClick();

                Intent intent = new Intent(context, AttenHistoryActivity.class);
                intent.putExtra("classId", classId);
                startActivity(intent);
            }
        });

        // Without this delegate, neither decode results nor camera errors would reach the
        // callbacks below.
        scanView.setDelegate(this);
    }

    @Override
    public void onStart() {
        // Permission is requested on every onStart, so the camera restarts whenever the page
        // becomes visible again, pairing with stopCamera in onStop.
        super.onStart();
        // 开启摄像头权限请求
        requestCameraPermission();
    }

    @Override
    public void onStop() {
        // The camera is stopped before super.onStop so it is not held while the page is hidden.
        // The next onStart requests permission again and restarts it.
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Lets the scan view free its own resources before the activity is destroyed.
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the helper from the latest request, which then calls its
        // onGranted, onDenied or onCancel callback.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    // 扫描后的回调
    @Override
    public void onScanQRCodeSuccess(String result) {
        // 获取系统震动服务(震动200毫秒)
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null when no vibrator service exists. The 200 passed below
        // is the vibration length in milliseconds.
        if (vibrator != null) {
            vibrator.vibrate(200);
        }

        // isURL becomes true for any result starting with "http", and such results are handled
        // entirely inside the branch below. Everything else, including an empty or null result,
        // ends in openResultPage(result, false).
        boolean isURL = false;

        String type = "";
        if (!TextUtils.isEmpty(result)) {
            // startsWith("http") covers https links as well, and any other text that merely begins
            // with those four letters.
            if (result.startsWith("http")) {
                isURL = true;

                // Group 1 is the separator ? or & and group 2 the digits, so "?a=1&schoWay=2"
                // gives type "2". The contains check only skips compiling the regex when the word
                // is absent. "schoWay=" without digits leaves type empty and falls to the scho
                // branch.
                String patternStr = "([&?])schoWay=([0-9]+)";
                if (result.contains("schoWay")) {
                    Pattern pattern = Pattern.compile(patternStr);
                    Matcher matcher = pattern.matcher(result);
                    if (matcher.find()) {
                        if (matcher.groupCount() > 0) {
                            type = matcher.group(2);
                        }
                    }
                }

                // schoWay routing: 1 fetches the link from the server with v=2 appended, 2 opens
                // it as a web page, and any other number shows toast 006 and closes.
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "1":
                            result = AppUtils.appendUrlParam(result, "v", "2");
                            fetchQrCode(result);
                            break;
                        case "2": // 外链的二维码
                            openWebPage(result);
                            break;
                        default: // 无用参数
                            showToast(getString(R.string.scan_qrcode_activity_006));
                            finish();
                            break;
                    }
                } else { // 没有schoWay参数
                    // Without a schoWay number, a scho number is searched for instead. Requiring
                    // "=" right after "scho" keeps "schoWay=" from matching.
                    // "?scho=3&type=1&key=ab12" gives type "3" and goes to handleTypeKeyUrl.
                    String pattern_scho = "([&?])scho=([0-9]+)";
                    if (result.contains("scho")) {
                        Pattern pattern = Pattern.compile(pattern_scho);
                        Matcher matcher = pattern.matcher(result);
                        if (matcher.find() && matcher.groupCount() > 0) {
                            type = matcher.group(2);
                        }
                    }
                    // Switching on a null String throws NullPointerException, so null is folded
                    // into the empty case.
                    if (type == null) {
                        type = "";
                    }

                    switch (type) {
                        // An http link with no scho number is shown as a plain link result (isHttp
                        // true), which still depends on fromType being 1.
                        case "":
                            openResultPage(result, true);
                            break;
                        case "1":
                            result = AppUtils.appendUrlParam(result, "v", "2");
                            fetchQrCode(result);
                            break;
                        case "2": // 外链的二维码
                            openWebPage(result);
                            break;
                        case "3":
                            handleTypeKeyUrl(result);
                            break;
                        default:
                            showToast(getString(R.string.scan_qrcode_activity_006));
                            finish();
                            break;
                    }
                }
            }
        }

        if (!isURL) {
            openResultPage(result, false);
        }
    }

    /**
     * 请求摄像头权限
     */
    public final void requestCameraPermission() {
        // A fresh helper per call means onRequestPermissionsResult always reaches the helper of
        // the most recent request.
        permissionHelper = new PermissionHelper(this);

        permissionHelper.request(Manifest.permission.CAMERA, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Camera and spotting with the frame start only after the grant. A denial shows
                // the settings dialog instead.
                scanView.startCamera();
                scanView.startSpotAndShowRect();
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }

            // Cancelling the request leaves the camera off and the page open with no dialog.
            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Any loading indicator is hidden before the camera failure is handled the same way as a
        // denied permission.
        dismissLoading();

        showPermissionDialog();
    }

    /**
     * 打开Web页面
     */
    public final void openWebPage(String url) {
        // Only fromType 1 may open the web page. Every other mode shows toast 008 and closes.
        if (fromType == 1) {
            // The page title comes from string 017, and the web page starts with its loading
            // indicator on.
            WebConfig config = new WebConfig(url, getString(R.string.scan_qrcode_activity_017));
            config.setLoading(true);
            WebActivity.start(context, config);

            finish();
        } else {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
        }
    }

    /**
     * 显示扫描结果
     *
     * @param result
     * @param isHttp 是否网址
     */
    public final void openResultPage(String result, boolean isHttp) {
        // Uses the same fromType gate as openWebPage. The result screen gets the raw text under
        // "result" and the http flag under "ishttp".
        if (fromType == 1) {
            Intent intent = new Intent(this, QRCodeResultActivity.class);
            intent.putExtra("result", result);
            intent.putExtra("ishttp", isHttp);
            startActivity(intent);

            finish();
        } else {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
        }
    }

    /**
     * 显示权限提示框
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        // Message 006 is formatted with the app name string as its argument.
        String content = getString(R.string.scho_permission_006, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(this, title, content,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        // Both buttons close the scanner. Confirm first opens this app's system
                        // settings page so the camera can be granted there.
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        AppUtils.openAppSettings(hostActivity);
                        finish();
                    }
                });
        dialog.setCancelVisible(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * 请求二维码信息
     *
     * @param qrCodeLink
     */
    public final void fetchQrCode(String qrCodeLink) {
        // The loading indicator stays until one of the callbacks runs. The link already carries
        // v=2, appended in onScanQRCodeSuccess.
        showLoading();
        ApiRequests.sendRequest(qrCodeLink,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        showToast(errmsg);
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onSuccess(String response, int flag, String successMessage) {
                        dismissLoading();
                        // If parsing yields null, dispatchQrCode shows toast 008 and closes. The
                        // server's success message is passed on as the text that several routes
                        // show in a toast or dialog.
                        final QrCodeVo qrCodeVo = JsonUtils.parseJson(response, QrCodeVo.class);
                        dispatchQrCode(qrCodeVo, successMessage);
                    }
                });
    }

    /**
     * 按二维码类型跳转
     */
    public final void dispatchQrCode(QrCodeVo qrCodeVo, String message) {
        if (qrCodeVo == null) {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
            return;
        }
        OtherParams params = qrCodeVo.getParams();
        if (params == null) {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
            return;
        }
        // The server's type string picks the route. The dialog types keep the page open until the
        // user answers, the others start a screen or a further request, and unknown types show
        // toast 008 and close.
        switch (qrCodeVo.getType()) {
            case "COURSE_QR_CODE": {
                openCourse(params);
                break;
            }
            case "DO_TASK": {
                openTask(params, message);
                break;
            }
            case "EXAM_LIBRARY_QR_CODE": {
                openExamLibrary(params);
                break;
            }
            case "GAME_QR_CODE": {
                openGame(params);
                break;
            }
            case "JOIN_CLASS": {
                openClass(params, message);
                break;
            }
            case "JOIN_CLASS_AND_SIGN_IN": {
                showSignInDialog(params, message);
                break;
            }
            case "NEW_JOIN_CLASS_AND_SIGN_IN": {
                showSignInJoinDialog(params, message);
                break;
            }
            case "CLASS_SIGN_IN": {
                openAttendHistory(params, message);
                break;
            }
            case "LIVE": {
                openLive(params);
                break;
            }
            case "NEW_CLASS_EXAM_RES": {
                openClassExam(params);
                break;
            }
            // 扫码直播
            case "NEW_CLASS_LIVE_RES": {
                openLiveResult(params);
                break;
            }
            case "NEW_CLASS_JOIN_IN_CODE": {
                showProjectJoinDialog(params, message);
                break;
            }
            case "NEW_SIGN_IN": {
                showSignIn(params, message);
                break;
            }
            default: {
                showToast(getString(R.string.scan_qrcode_activity_008));
                finish();
                break;
            }
        }
    }

    /**
     * 打开考勤历史记录页
     *
     * @param params
     * @param message
     */
    public final void openAttendHistory(OtherParams params, String message) {
        // Starts the history screen first, then toasts the server message and closes the scanner.
        Intent intent = new Intent(context, AttenHistoryActivity.class);
        intent.putExtra("classId", params.getClassId());
        intent.putExtra("fromType", fromType);
        startActivity(intent);
        showToast(message);
        finish();
    }

    /**
     * 项目课堂加入提示
     *
     * @param params
     * @param message
     */
    public final void showProjectJoinDialog(OtherParams params, String message) {
        ConfirmDialog dialog = new ConfirmDialog(
                context,
                getString(R.string.scan_qrcode_activity_009),
                message,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        // Cancel keeps the page open and restarts spotting so another code can be
                        // scanned.
                        scanView.startSpot();
                    }

                    @Override
                    public void onConfirm() {
                        // joinState 2 opens the class itself, and any other state opens its info
                        // page. Long.parseLong throws NumberFormatException when classId is not a
                        // decimal number.
                        if (params.getJoinState() == 2) {
                            ProjectClassActivity.start(context, Long.parseLong(params.getClassId()));
                        } else {
                            ProjectClassInfoActivity.start(context, Long.parseLong(params.getClassId()));
                        }
                        ScanQRCodeActivity.this.finish();
                    }
                }
        );

        dialog.setCancelVisible(true);
        dialog.setCancelText(getString(R.string.scan_qrcode_activity_010));
        dialog.setConfirmText(getString(R.string.scan_qrcode_activity_015));
        dialog.show();
    }

    /**
     * 课程
     *
     * @param params
     */
    public final void openCourse(OtherParams params) {
        // courseType 2 opens the package info screen. Any other value opens the single-course
        // screen, which also receives flag "qrCode".
        if (params.getCourseType() == 2) {
            Intent intent = new Intent(context, CoursePackageInfoActivity.class);
            intent.putExtra("courseId", params.getCourseId());
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(context, CourseInfoActivity.class);
            intent.putExtra("courseId", params.getCourseId());
            intent.putExtra("flag", "qrCode");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 任务
     */
    public void openTask(OtherParams params, String message) {
        // The task id is turned into a string by concatenation, and the loading indicator stays
        // until a callback runs.
        showLoading();
        ApiRequests.loadTaskInfo(params.getTaskId() + "", new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errmsg) {
                showToast(errmsg);
                dismissLoading();
                finish();
            }

            @Override
            public void onSuccess(String response, int flag, String successMessage) {
                dismissLoading();
                ToDoTaskVo toDoTaskVo = JsonUtils.parseJson(response, ToDoTaskVo.class);
                if (toDoTaskVo == null) {
                    showToast(getString(R.string.scan_qrcode_activity_013));
                    finish();
                    return;
                }
                if (toDoTaskVo.getTaskExecuteState() == ToDoTaskVo.TASK_EXECUTE_NOT_BEGIN) {
                    TaskDetailInfoActivity.start(context, toDoTaskVo.getTaskId() + "", true);
                    finish();
                } else {
                    Intent intent = new Intent(context, TaskDetailActivity.class);
                    intent.putExtra("taskVo", toDoTaskVo);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 按题库打开考试
     *
     * @param params
     */
    public final void openExamLibrary(OtherParams params) {
        showLoading();
        // The exam type and library id both come from the code's params, and the response is
        // parsed as a JSON array.
        ApiRequests.fetchLibraryByType(params.getExamType(), params.getLibraryId(),
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        dismissLoading();
                        showToast(errmsg);
                        finish();
                    }

                    @Override
                    public void onSuccess(String response, int flag, String successMessage) {
                        dismissLoading();
                        List<ExamActivityBean> searches = JsonUtils.parseJsonArray(response,
                                ExamActivityBean[].class);
                        // Only the first returned exam is started, with the same exam type. An
                        // empty list simply closes the page.
                        if (!searches.isEmpty()) {
                            QuestionListParser.startExam(context, searches.get(0), params.getExamType(), true, false);
                        }
                        finish();
                    }
                });
    }

    /**
     * 打开游戏
     *
     * @param params
     */
    public final void openGame(OtherParams params) {
        showLoading();
        ApiRequests.getPreGame(params.getGameId() + "",
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        dismissLoading();
                        showToast(errmsg);
                    }

                    @Override
                    public void onSuccess(String response, int flag, String successMessage) {
                        dismissLoading();
                        PreGameVo vo = JsonUtils.parseJson(response, PreGameVo.class);
                        // A state of 1 shows toast 018 with the pre-game name and closes. Any
                        // other state opens the game map by game id, and a null result just
                        // closes.
                        if (vo != null) {
                            if (vo.getState() == 1) {
                                showToast(getString(R.string.scan_qrcode_activity_018, vo.getPreGameName()));
                                finish();
                            } else {
                                GameMapActivity.start(context, params.getGameId() + "");
                                ScanQRCodeActivity.this.finish();
                            }
                        } else {
                            finish();
                        }
                    }
                });
    }

    /**
     * 打开项目课程(已加入打开首页,未加入打开详情页)
     *
     * @param params
     */
    public final void openClass(OtherParams params, String message) {
        // joinStatus 2 opens the class detail, and any other value opens the introduction. Both
        // use extra key "classid" in lower case, unlike the "classId" key used elsewhere in this
        // file.
        if (params.getJoinStatus() == 2) {
            Intent intent = new Intent(context, ClassDetailActivity.class);
            intent.putExtra("classid", params.getClassId());
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(context, ClassIntroductionActivity.class);
            intent.putExtra("classid", params.getClassId());
            startActivity(intent);
            finish();
        }
    }

    /**
     * 项目课堂统一扫码签到
     */
    public void showSignIn(OtherParams params, String tips) {
        // Falls back to string 014 when the server sent no message. FlagEvent(true) is posted on
        // the default EventBus before the class screen opens.
        showToast(TextUtils.isEmpty(tips) ? getString(R.string.scan_qrcode_activity_014) : tips);
        EventBus.getDefault().post(new FlagEvent(true));
        ProjectClassActivity.start(context, Long.parseLong(params.getClassId()));
        finish();
    }

    /**
     * 加入班级并签到
     *
     * @param params
     * @param message
     */
    public final void showSignInDialog(OtherParams params, String message) {
        ConfirmDialog dialog = new ConfirmDialog(
                context,
                getString(R.string.scan_qrcode_activity_009),
                message,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        scanView.startSpot();
                    }

                    @Override
                    public void onConfirm() {
                        // Confirm joins the class first and signs in only after that succeeds.
                        // Cancel resumes spotting instead.
                        joinClassBySign(params.getSignDefineId(), params.getClassId());
                    }
                }
        );

        dialog.setCancelVisible(true);
        dialog.setCancelText(getString(R.string.scan_qrcode_activity_010));
        dialog.setConfirmText(getString(R.string.scan_qrcode_activity_011));
        dialog.show();
    }

    /**
     * 签到
     *
     * @param signDefineId
     * @param classId
     */
    public final void joinClassBySign(final String signDefineId, final String classId) {
        // The loading indicator started here spans both requests. It is dismissed only in this
        // onError or in attendClassById's callbacks.
        showLoading();
        ApiRequests.getClassByUser(classId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errmsg) {
                showToast(errmsg);
                dismissLoading();
                finish();
            }

            @Override
            public void onSuccess(String response, int flag, String successMessage) {
                // After a successful join, a file-refresh event is posted and the sign-in request
                // follows, so sign-in never runs if the join fails.
                EventPoster.postFileRefresh();
                attendClassById(signDefineId, classId);
            }
        });
    }

    /**
     * 根据classid进行签到
     *
     * @param classId
     */
    public final void attendClassById(String signDefineId, final String classId) {
        // Shows no loading of its own and relies on the one started in joinClassBySign.
        ApiRequests.signInTrainingClass(signDefineId, classId,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        showToast(errmsg);
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onSuccess(String response, int flag, String successMessage) {
                        dismissLoading();
                        // Success toast 012, then the attendance history for the same classId and
                        // current fromType.
                        showToast(getString(R.string.scan_qrcode_activity_012));
                        //打开考勤历史记录页
                        Intent intent = new Intent(context, AttenHistoryActivity.class);
                        intent.putExtra("classId", classId);
                        intent.putExtra("fromType", fromType);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 打开直播
     *
     * @param params
     */
    public final void openLive(OtherParams params) {
        showLoading();
        ApiRequests.fetchLiveStatus(String.valueOf(params.getLiveId()),
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        dismissLoading();
                        showToast(errmsg);
                        finish();
                    }

                    @Override
                    public void onSuccess(String response, int flag, String successMessage) {
                        LiveSimpleVo liveVo = JsonUtils.parseJsonOrDefault(response,
                                LiveSimpleVo.class);
                        LiveEnterHelper.enterLive(context, liveVo);
                        // Entering the live room happens at once, but finishing this page is
                        // deferred by 500 ms through a Handler created in this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                });
    }

    /**
     * 课程内的考试
     *
     * @param params
     */
    public final void openClassExam(OtherParams params) {
        // 理论
        if (params.getType() == 1) {
            // The two branches differ only in examType (2 vs 4) and raffle object type ("KS" vs
            // "DY"). A type other than 1 or 2 starts nothing and leaves the page open.
            Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
            intent.putExtra("classId", params.getClassId());
            intent.putExtra("eventResId", params.getEventResId());
            intent.putExtra("classTaskState", params.getFinishState());
            intent.putExtra("objId", params.getExamId());
            intent.putExtra("fromWhere", 6);
            intent.putExtra("examType", 2);
            intent.putExtra("canFinishItem", true);
            intent.putExtra("raffleEnterObjectType", "KS");
            intent.putExtra("raffleEnterObjectId", params.getExamId() + "");
            startActivity(intent);
            finish();
            // 调研
        } else if (params.getType() == 2) {
            Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
            intent.putExtra("classId", params.getClassId());
            intent.putExtra("eventResId", params.getEventResId());
            intent.putExtra("classTaskState", params.getFinishState());
            intent.putExtra("objId", params.getExamId());
            intent.putExtra("fromWhere", 6);
            intent.putExtra("examType", 4);
            intent.putExtra("canFinishItem", true);
            intent.putExtra("raffleEnterObjectType", "DY");
            intent.putExtra("raffleEnterObjectId", params.getExamId() + "");
            startActivity(intent);
            finish();
        }
    }

    /**
     * 打开班级直播
     *
     * @param params
     */
    public final void openLiveResult(OtherParams params) {
        showLoading();
        // Same live lookup as openLive, but the loading indicator is dismissed and the page
        // finishes at once.
        ApiRequests.fetchLiveStatus(params.getLiveId() + "",
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        dismissLoading();
                        showToast(errmsg);
                        finish();
                    }

                    @Override
                    public void onSuccess(String response, int flag, String successMessage) {
                        dismissLoading();
                        LiveSimpleVo liveSimpleVo = JsonUtils.parseJsonOrDefault(response,
                                LiveSimpleVo.class);
                        LiveEnterHelper.enterLive(context, liveSimpleVo);
                        finish();
                    }
                });
    }

    /**
     * 访客的情况
     *
     * @param liveKey
     */
    public final void checkLiveVisitor(final String liveKey) {
        showLoading();
        // Two chained requests: the key yields a LiveVisitorResultVo, whose liveId feeds
        // fetchLiveStatus, whose result enters the live room. The loading indicator spans both.
        ApiRequests.getLiveByKey(liveKey,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errmsg) {
                        dismissLoading();
                        showToast(errmsg);
                        finish();
                    }

                    @Override
                    public void onSuccess(String response, int flag, String successMessage) {
                        LiveVisitorResultVo vo = JsonUtils.parseJson(response, LiveVisitorResultVo.class);
                        // A null visitor result closes the page without a toast.
                        if (vo == null) {
                            dismissLoading();
                            finish();
                        } else {
                            ApiRequests.fetchLiveStatus(String.valueOf(vo.getLiveId()),
                                    new JsonResponseCallback() {
                                        @Override
                                        public void onError(int errorCode, String errmsg) {
                                            dismissLoading();
                                            showToast(errmsg);
                                            finish();
                                        }

                                        @Override
                                        public void onSuccess(String response, int flag,
                                                              String successMessage) {
                                            LiveSimpleVo liveVo = JsonUtils.parseJsonOrDefault
                                                    (response, LiveSimpleVo.class);
                                            LiveEnterHelper.enterLive(context, liveVo);
                                            finish();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 处理带type和key参数的链接
     */
    public final void handleTypeKeyUrl(String url) {
        String patternStr;
        String type = null;
        String key = null;
        if (url.contains("type")) {
            // type accepts digits and key accepts letters and digits, so "?scho=3&type=1&key=ab12"
            // yields type "1" and key "ab12". A key is cut at its first other character.
            patternStr = "([&?])type=([0-9]+)";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (matcher.groupCount() > 0) {
                    type = matcher.group(2);
                }
            }
        }
        if (url.contains("key")) {
            patternStr = "([&?])key=([0-9a-zA-Z]+)";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find() && matcher.groupCount() > 0) {
                key = matcher.group(2);
            }
        }
        // Both values are required. Only type "1" is handled, by looking up the live room behind
        // the key, and anything else shows toast 008 and closes.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(key)) {
            // 获取key后进行二维码匹配
            if (AppUtils.equalsSafe("1", type)) {
                checkLiveVisitor(key);
            } else {
                showToast(getString(R.string.scan_qrcode_activity_008));
                finish();
            }
        } else {
            showToast(getString(R.string.scan_qrcode_activity_008));
            finish();
        }
    }

    /**
     * 项目任务完成签到
     *
     * @param params
     */
    public final void showSignInJoinDialog(OtherParams params, String message) {
        ConfirmDialog dialog = new ConfirmDialog(
                context,
                getString(R.string.scan_qrcode_activity_009),
                message,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        scanView.startSpot();
                    }

                    @Override
                    public void onConfirm() {
                        // Confirm parses classId to a long, which throws NumberFormatException
                        // when it is not numeric, and then marks the sign-in.
                        markSignIn(params.getSignId(), Long.parseLong(params.getClassId()));
                    }
                }
        );

        dialog.setCancelVisible(true);
        dialog.setCancelText(getString(R.string.scan_qrcode_activity_010));
        dialog.setConfirmText(getString(R.string.scan_qrcode_activity_011));
        dialog.show();
    }

    /**
     * 标记签到
     *
     * @param signId  签到id
     * @param classId 课堂id
     */
    public final void markSignIn(long signId, long classId) {
        showLoading();
        // getClassSummary must succeed before signInClass is sent. The loading indicator spans
        // both requests.
        ApiRequests.getClassSummary(classId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errmsg) {
                showToast(errmsg);
                dismissLoading();
                finish();
            }

            @Override
            public void onSuccess(String response, int flag, String successMessage) {
                joinProjectClass(signId, classId);
            }
        });
    }


    public final void joinProjectClass(long signId, long classId) {
        // signInClass takes classId first and signId second, the reverse of this method's
        // parameter order.
        ApiRequests.signInClass(classId, signId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errmsg) {
                showToast(errmsg);
                dismissLoading();
                finish();
            }

            @Override
            public void onSuccess(String response, int flag, String successMessage) {
                dismissLoading();
                showToast(getString(R.string.scan_qrcode_activity_012));
                // Posts FlagEvent(true) before opening the project class, as showSignIn does.
                EventBus.getDefault().post(new FlagEvent(true));
                ProjectClassActivity.start(context, classId);
                finish();
            }
        });
    }
}

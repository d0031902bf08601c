/*
 * Loads a training's detail and then its question package description from the server, shows the
 * info panel, and on a start tap asks for the microphone permission before making sure the package
 * files are on disk. Preparation first tries an already unpacked directory, then an encrypted
 * cached copy that is decrypted and unzipped, and otherwise downloads the package, stores an
 * encrypted copy and unzips the downloaded file. The path fields that resolvePaths fills are
 * shared by all of these steps, so they only hold real values after both network loads succeed.
 * Once every referenced file is found inside the unpack directory, the names are rewritten to full
 * paths, a start request is sent, and the practice screen opens with the three result objects.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiTrainDetailVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiVirtualQuestionVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.StartAiTrainVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.anim.ViewAnimations;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ZipUtils;
import app.crypto.CipherLauncher;
import app.crypto.DecryptTask;
import app.crypto.EncryptTask;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.LoadingDialog2;
import app.util.PermissionHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**实操训练准备界面
 */

public class PractiseReadyActivity extends BaseActivity2 {
    /**
     * Its height is set to the status bar height, and only on Lollipop and later.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public ImageView backView;
    @BindView(id = R.id.mIvMenu)
    public ImageView menuView;

    @BindView(id = R.id.mIvPerson)
    public ImageView personView;
    @BindView(id = R.id.mLayoutInfo)
    public LinearLayout infoLayout;
    @BindView(id = R.id.mTvPractiseTitle)
    public TextView titleText;
    @BindView(id = R.id.mTvUserInfo)
    public TextView userInfoText;
    @BindView(id = R.id.mTvPractiseTip)
    public TextView tipText;
    @BindView(id = R.id.mLayoutButton)
    public LinearLayout buttonLayout;
    @BindView(id = R.id.mTvRank)
    public TextView rankText;
    @BindView(id = R.id.mTvStart)
    public TextView startText;

    /**
     * Shown only while a download runs; the info and button panels are hidden for that time.
     */
    @BindView(id = R.id.mLayoutDownload)
    public LinearLayout downloadLayout;
    /**
     * The four progress bars split their layout weight into progress and 100 minus progress, so
     * the left bars grow as the right bars shrink.
     */
    @BindView(id = R.id.mTopLeftProgress)
    public View topLeftProgress;
    @BindView(id = R.id.mTvProgress)
    public TextView progressText;
    @BindView(id = R.id.mTopRightProgress)
    public View topRightProgress;
    @BindView(id = R.id.mBottomLeftProgress)
    public View bottomLeftProgress;
    @BindView(id = R.id.mBottomRightProgress)
    public View bottomRightProgress;

    //从上一界面传递过来的参数
    public long trainId;
    /**
     * Parsed from the first request and read by renderTrainInfo, the tip dialog and the rank and
     * start click handlers.
     */
    public AiTrainDetailVo trainDetail;

    /**
     * Holds the file names sent by the server; checkLocalFiles replaces them with full paths
     * inside unpackDir before the object is passed on.
     */
    public AiVirtualQuestionVo virtualQuestion;

    /**
     * Created in initView; onRequestPermissionsResult forwards the system results to it so its
     * callbacks fire.
     */
    public PermissionHelper permissionHelper;

    /**
     * Last part of the package URL; while it is empty, prepareResources stops with an error toast,
     * so no path is used.
     */
    public String packageFileName = "";
    //下载文件的目录（包含文件名）
    public String downloadPath = "";
    //加密后文件的目录（包含文件名）
    public String cachePath = "";
    //解密后文件的目录（包含文件名）
    public String extractDir = "";
    //解密后zip文件的解压目录（不包含文件名）
    public String unpackDir = "";

    /**
     * Paused in onDestroy so a running download stops when the screen closes.
     */
    public HttpHandler<File> downloadHandler;
    /**
     * Both tasks are cancelled in onDestroy; their listeners also return early once
     * isPageDestroyed reports true.
     */
    public AsyncTask encryptTask, extractTask;
    /**
     * Made either by the decrypt task's onStart or by unzipPackage, and reused between them so a
     * single dialog spans decryption and unzipping.
     */
    public LoadingDialog2 progressDialog;

    /**
     * The id goes under the key "aiTrainId", which initData reads back.
     */
    public static void start(Context context, long trainId) {
        Intent starter = new Intent(context, PractiseReadyActivity.class);
        starter.putExtra("aiTrainId", trainId);
        context.startActivity(starter);
    }

    @Override
    public void initLayout() {
        setLayoutRes(R.layout.practise_ready_activity);
    }

    @Override
    public void initData() {
        super.initData();

        // Gives 0 when the extra is missing.
        trainId = getIntent().getLongExtra("aiTrainId", 0);
    }

    @Override
    public void initView() {
        super.initView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        permissionHelper = new PermissionHelper(activity);

        backView.setOnClickListener(this);
        menuView.setOnClickListener(this);
        tipText.setOnClickListener(this);
        rankText.setOnClickListener(this);
        startText.setOnClickListener(this);

        // Starts the load chain; the loading indicator stays up until the second request ends or
        // either request fails.
        loadTrainDetail();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mIvMenu:
                showHistoryMenu();
                break;
            case R.id.mTvRank:
                PractiseRankActivity.launch(context, trainId, trainDetail.getType());
                break;
            case R.id.mTvPractiseTip:
                showTipDialog();
                break;
            case R.id.mTvStart:
                // A type 2 training with againCount below 1 is stopped here, for example
                // againCount 0 shows a toast and no permission is requested.
                if (trainDetail.getType() == 2 && trainDetail.getAgainCount() < 1) {
                    showToast(getString(R.string.practise_ready_activity_014));
                    return;
                }
                requestRecordPermission();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping the download and both tasks here keeps their callbacks from touching views
        // after the screen is gone.
        if (downloadHandler != null) {
            downloadHandler.pause();
        }

        if (encryptTask != null) {
            encryptTask.cancel(true);
        }

        if (extractTask != null) {
            extractTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * First of two chained requests; success moves on to loadVirtualQuestion without hiding the
     * loading indicator, and any error closes the screen.
     */
    public final void loadTrainDetail() {
        showLoading();
        ApiRequests.getAiTrainById(trainId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(String jsonObject, int code, String message) {
                trainDetail = JsonUtils.parseJson(jsonObject, AiTrainDetailVo.class);
                loadVirtualQuestion();
            }
        });
    }

    /**
     * Second request; success hides the loading indicator, renders the panel and then fills the
     * package paths, while an error closes the screen.
     */
    public final void loadVirtualQuestion() {
        ApiRequests.getAiQuestion(trainId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(String jsonObject, int code, String message) {
                dismissLoading();
                virtualQuestion = JsonUtils.parseJson(jsonObject, AiVirtualQuestionVo.class);
                renderTrainInfo();
                resolvePaths();
            }
        });
    }

    /**
     * All four paths end with the same package file name: the download folder, the encrypted cache
     * folder, the decrypted copy and the unpack folder. If the question or the name is missing,
     * every path stays "" and prepareResources rejects the empty name.
     */
    public final void resolvePaths() {
        if (virtualQuestion == null) return;

        packageFileName = AppUtils.getFileName(virtualQuestion.getPackageUrl());
        if (TextUtils.isEmpty(packageFileName)) return;

        downloadPath = FileUtil.createPractiseDownloadDir(context) + File.separator + packageFileName;
        cachePath = FileUtil.getPractisePath() + File.separator + packageFileName;
        extractDir = FileUtil.createPractiseCacheDir(context) + File.separator + packageFileName;
        // The unpack directory is the file name without its last extension, for example "pkg.zip"
        // becomes "pkg". A name with no "." gets a suffix so it does not clash with extractDir.
        int dotIndex = packageFileName.lastIndexOf(".");
        unpackDir  = FileUtil.createPractiseCacheDir(context) + File.separator + (dotIndex < 0 ? packageFileName + "_unpack" : packageFileName.substring(0, dotIndex));
    }

    /**
     * A type 1 training gets a fixed tip, type 2 gets a tip that includes againCount, and any
     * other type hides the tip.
     */
    public final void renderTrainInfo() {
        if (trainDetail == null) {
            showToast(getString(R.string.scho_null_data));
            return;
        }

        ImageLoadUtils.loadImageCached(personView, trainDetail.getBackgroundUrl(), 0, 0);

        titleText.setText(trainDetail.getName());
        userInfoText.setText(trainDetail.getPersonName() + "  " + trainDetail.getPositionName());
        if (trainDetail.getType() == 1) {
            tipText.setText(getString(R.string.practise_ready_activity_001));
        } else if (trainDetail.getType() == 2){
            tipText.setText(getString(R.string.practise_ready_activity_002, trainDetail.getAgainCount()));
        } else {
            tipText.setVisibility(View.GONE);
        }

        personView.setVisibility(View.VISIBLE);
        // Also hides the download layout, since setPanelVisible(true) does that first.
        setPanelVisible(true);
    }

    /**
     * Only infoLayout is checked, so a call that asks for the state infoLayout already has does
     * nothing and no animation plays again; buttonLayout always follows the same state.
     */
    public final void setPanelVisible(boolean isVisible) {
        if (isVisible) {
            downloadLayout.setVisibility(View.GONE);
            if (infoLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            infoLayout.startAnimation(ViewAnimations.createGrowAnimation());
            infoLayout.setVisibility(View.VISIBLE);
            buttonLayout.startAnimation(ViewAnimations.createGrowAnimation());
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            if (infoLayout.getVisibility() == View.INVISIBLE) {
                return;
            }
            infoLayout.startAnimation(ViewAnimations.createShrinkAnimation());
            infoLayout.setVisibility(View.INVISIBLE);
            buttonLayout.startAnimation(ViewAnimations.createShrinkAnimation());
            buttonLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The list has one item, and only position 0 opens the history screen.
     */
    public final void showHistoryMenu() {
        new ListDialog(context,
                new String[]{getString(R.string.practise_history_activity_001)},
                new Integer[]{R.color.v4_text_111111},
                new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int itemPosition) {
                if (itemPosition == 0) {
                    PractiseHistoryActivity.start(context, trainId);
                }
            }
        }).show();
    }

    /**
     * Granted leads to prepareResources, denied shows the settings dialog, and the rationale
     * callback does nothing.
     */
    public final void requestRecordPermission() {
        permissionHelper.requestPermission(Manifest.permission.RECORD_AUDIO,
                new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                prepareResources();
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }

            @Override
            public void onRationale() {

            }
        });
    }

    /**
     * Type 2 shows a dialog with againCount and retryCount, type 1 shows a fixed one, and other
     * types show nothing.
     */
    public final void showTipDialog() {
        if (trainDetail.getType() == 2) {
            ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.practise_ready_activity_005),
                        getString(R.string.practise_ready_activity_006, trainDetail.getAgainCount(), trainDetail.getRetryCount()),
                        null);
            dialog.setContentGravity(Gravity.START);
            dialog.setSingleButton();
            dialog.show();

        } else if (trainDetail.getType() == 1) {
            ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.practise_ready_activity_001),
                    getString(R.string.practise_ready_activity_007),
                    null);
            dialog.setContentGravity(Gravity.START);
            dialog.setSingleButton();
            dialog.show();
        }
    }

    /**
     * Confirm opens the app settings page; cancel and a tap outside only close the dialog.
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_005,
                getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                //跳转应用权限界面
                AppUtils.openAppSettings(context);
            }
        });
        dialog.setCancelOutside(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * Three tiers in order: an unpacked folder, an encrypted cache file, a fresh download.
     */
    public final void prepareResources() {
        if (virtualQuestion == null) {
            showToast(getString(R.string.scho_null_data));
            return;
        }

        if (TextUtils.isEmpty(packageFileName)) {
            showToast(getString(R.string.scho_data_error));
            return;
        }

        File srcDir = new File(unpackDir);
        // An incomplete unpacked folder is deleted and the call returns, so the next tap moves on
        // to the cached file or a download.
        if (srcDir.exists()) {
            if (checkLocalFiles()) {
                startTraining();
            } else {
                showToast(getString(R.string.practise_ready_activity_013));
                FileUtil.deleteDirectory(unpackDir);
            }
            return;
        }

        File cacheFile = new File(cachePath);
        if (cacheFile.exists()) {
            extractCachedPackage(cacheFile);
            return;
        }

        // Hides the info and button panels and shows the download progress in their place.
        setPanelVisible(false);
        downloadLayout.setVisibility(View.VISIBLE);
        downloadHandler = ApiRequests.downloadFile(virtualQuestion.getPackageUrl(), downloadPath, new RequestCallBack<File>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        //下载总进度占90%
                        showProgress(current * 90 / total);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        downloadPackage(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        onDownloadFailed();
                    }
                });
    }

    //下载完成，加密并缓存zip文件
    public final void downloadPackage(File srcFile) {
        // onDestroy cancels the encryption task.
        encryptTask = CipherLauncher.encrypt(srcFile, cachePath, new EncryptTask.EncryptListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long current, long total) {
                // Each listener returns early once the page is destroyed, so no views are touched
                // after onDestroy.
                if (isPageDestroyed()) return;
                //加密进度占10%
                showProgress(total / 10 + 90);
            }

            @Override
            public void onSuccess() {
                if (isPageDestroyed()) return;
                // Unzips the plain downloaded file; the encrypted copy at cachePath is kept for
                // later launches, and unzipPackage deletes downloadPath afterwards.
                unzipPackage(new File(downloadPath));
            }

            @Override
            public void onFailure(Exception e) {
                if (isPageDestroyed()) return;
                onDownloadFailed();
            }

            @Override
            public void onComplete(boolean isSuccess, File destFile) {

            }
        });
    }

    /**
     * Also runs when encryption fails, giving back the info panel after a failed download or
     * encryption.
     */
    public final void onDownloadFailed() {
        showToast(getString(R.string.practise_ready_activity_008));
        downloadLayout.setVisibility(View.GONE);
        setPanelVisible(true);
    }

    /**
     * Decrypts the cached package into extractDir and then unzips that file into unpackDir.
     */
    public final void extractCachedPackage(File srcFile) {
        extractTask = CipherLauncher.decrypt(srcFile, extractDir, new DecryptTask.DecryptListener() {
            @Override
            public void onStart() {
                if (isPageDestroyed()) return;
                // The dialog is made here, so the unzip step that follows only changes its
                // message.
                progressDialog = new LoadingDialog2(context, getString(R.string.practise_ready_activity_009, 0));
                progressDialog.setCancelEnabled(false);
                progressDialog.show();
            }

            @Override
            public void onProgress(long current, long total) {
                if (isPageDestroyed()) return;
                progressDialog.updateMessage(getString(R.string.practise_ready_activity_009, total));
            }

            @Override
            public void onSuccess() {
                if (isPageDestroyed()) return;
                unzipPackage(new File(extractDir));
            }

            @Override
            public void onFailure(Exception e) {
                if (isPageDestroyed()) return;
                setPanelVisible(true);
                progressDialog.cancel();
                // Deleting the cached file sends the next attempt down the download path.
                FileUtil.deleteFile(cachePath);
                showToast(getString(R.string.practise_ready_activity_010));
            }

            @Override
            public void onComplete(boolean isSuccess, File destFile) {

            }
        });
    }

    /**
     * Unzips into unpackDir, checks the files and starts training, or gives back the panel and
     * deletes the unpacked folder on a failed check or an exception.
     */
    public final void unzipPackage(File srcFile) {
        // Null when coming from the download path, where no decrypt dialog was made.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(context, getString(R.string.practise_ready_activity_011));
            progressDialog.setCancelEnabled(false);
            progressDialog.show();
        } else {
            progressDialog.updateMessage(getString(R.string.practise_ready_activity_011));
        }
        try {
            ZipUtils.unzipFile(srcFile, unpackDir);
            if (checkLocalFiles()) {
                startTraining();
            } else {
                setPanelVisible(true);
                showToast(getString(R.string.practise_ready_activity_013));
                FileUtil.deleteDirectory(unpackDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setPanelVisible(true);
            showToast(getString(R.string.practise_ready_activity_012));
            FileUtil.deleteDirectory(unpackDir);
        }
        // Both intermediate files are deleted whatever the result; only the encrypted copy at
        // cachePath stays.
        FileUtil.deleteFile(extractDir);
        FileUtil.deleteFile(downloadPath);

        progressDialog.cancel();
    }

    /**
     * The image, the waiting video, every asking video and every question voice file must resolve
     * inside unpackDir and be a regular file, or false is returned at the first miss.
     */
    public final boolean checkLocalFiles() {
        String imagePath = virtualQuestion.getImageName();
        String videoWaitPath = virtualQuestion.getVideoWaitName();

        // The name list is copied, so a failure leaves the original untouched, but the question
        // list copy holds the same AiQuestionVo objects, so voice names already rewritten stay
        // rewritten.
        List<String> videoAskPathList = new ArrayList<>(virtualQuestion.getVideoAskNameList());
        List<AiQuestionVo> questionPathList = new ArrayList<>(virtualQuestion.getQuestions());

        File imageFile = resolveUnpackedFile(imagePath);

        if (imageFile == null || !imageFile.exists() || !imageFile.isFile()) return false;

        File videoWaitFile = resolveUnpackedFile(videoWaitPath);
        if (videoWaitFile == null || !videoWaitFile.exists() || !videoWaitFile.isFile()) return false;

        for (int i = 0; i < videoAskPathList.size(); i++) {
            File askFile = resolveUnpackedFile(videoAskPathList.get(i));
            if (askFile == null || !askFile.exists() || !askFile.isFile()) return false;
            videoAskPathList.set(i, askFile.getPath());
        }

        for (int i = 0; i < questionPathList.size(); i++) {
            File voiceFile = resolveUnpackedFile(questionPathList.get(i).getVoiceName());
            if (voiceFile == null || !voiceFile.exists() || !voiceFile.isFile()) return false;

            questionPathList.get(i).setVoiceName(voiceFile.getPath());
        }

        // Reached only after all checks pass; on a later call the stored names already start with
        // unpackDir, and resolveUnpackedFile uses them as they are.
        virtualQuestion.setImageName(imageFile.getPath());
        virtualQuestion.setVideoWaitName(videoWaitFile.getPath());
        virtualQuestion.setVideoAskNameList(videoAskPathList);
        virtualQuestion.setQuestions(questionPathList);

        return true;
    }

    /**
     * Names already starting with unpackDir are used as they are; others are joined to it. The
     * canonical path must lie strictly under unpackDir, so "../x.mp4" or unpackDir itself gives
     * null, as does an IOException.
     */
    private File resolveUnpackedFile(String name) {
        File file;
        if (name.startsWith(unpackDir)) {
            file = new File(name);
        } else {
            file = new File(unpackDir + File.separator + name);
        }
        try {
            String basePath = new File(unpackDir).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (!filePath.startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Success opens the practice screen and closes this one; an error or an empty response gives
     * back the info panel so the user can try again.
     */
    public final void startTraining() {
        showLoading();
        ApiRequests.getStartAiTrain(trainId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
                setPanelVisible(true);
            }

            @Override
            public void onSuccess(String jsonObject, int code, String message) {
                dismissLoading();
                StartAiTrainVo startVo = JsonUtils.parseJson(jsonObject, StartAiTrainVo.class);
                if (startVo == null) {
                    showToast(getString(R.string.scho_null_data));
                    setPanelVisible(true);
                    return;
                }

                PractiseActivity.launchPractise(context, trainDetail, virtualQuestion, startVo);
                finish();
            }
        });
    }

    /**
     * Values outside 0 to 100 are ignored; for example 45 shows "45%" and weights of 45 and 55.
     */
    public final void showProgress(long progress) {
        if (progress < 0 || progress > 100) return;

        progressText.setText(String.format("%d%%", progress));
        AppUtils.setLayoutWeight(topLeftProgress, progress);
        AppUtils.setLayoutWeight(topRightProgress, 100 - progress);
        AppUtils.setLayoutWeight(bottomLeftProgress, progress);
        AppUtils.setLayoutWeight(bottomRightProgress, 100 - progress);
    }
}

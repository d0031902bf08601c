/*
 * Runs a face check on a chosen avatar picture. Once camera and storage permissions are granted, a
 * button starts a three-second countdown on the front camera. The captured frame is saved, given
 * an orientation tag and handed to ImageDownloader, and the resulting image is shown. The avatar
 * (uploaded once and kept in photoUrl) and the capture are both uploaded, their two paths are
 * submitted for a face match, and the returned match id is polled every three seconds until the
 * server reports it closed or five polls pass. A positive result reveals the submit button, which
 * posts the avatar's uploaded path under callbackTag and finishes; failures show the retake
 * button, which restarts the countdown, and the fields carry data between these asynchronous
 * callbacks.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.lib.camera.CameraView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.MatchResultVo;

import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import download.image.ImageDownloader;
import model.image.ImageUrls;

import app.camera.option.Facing;
import app.camera.option.Gesture;
import app.camera.option.GestureAction;
import app.camera.option.CameraListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * 刷脸认证页面
 */
public class CheckIDPhotoActivity extends BaseActivity2
{
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mCamera)
    public CameraView camera;              //拍照
    @BindView(id = R.id.mIvCameraPicture)
    public ImageView cameraPicture;        //拍照后的图片
    @BindView(id = R.id.mTvCountdown)
    public TextView countdownText;         //倒计时文本
    @BindView(id = R.id.mIvState)
    public ImageView stateIcon;            //状态icon
    @BindView(id = R.id.mTvTips)
    public TextView tipsText;              //提示文本
    @BindView(id = R.id.mTvStartTest)
    public ColorTextView startTestButton;  //开始测试按钮
    @BindView(id = R.id.mTvReTake)
    public ColorTextView reTakeButton;     //重新测试按钮
    @BindView(id = R.id.mTvSubmit)
    public ColorTextView submitButton;     //提交按钮
    @BindView(id = R.id.mIvLoading)
    public View loadingView;               //loading
    @BindView(id = R.id.mIvPicture)
    public ImageView pictureView;          //头像照片
    /**
     * Holds only the most recent subscription, either the countdown or a polling timer; each new
     * start replaces the reference, and onDestroy disposes whatever it holds at that moment.
     */
    public Disposable disposable;       //倒计时及轮询的订阅
    public PermissionHelper permissionHelper;
    /**
     * Local path read from the launch intent; it is shown in pictureView and uploaded once while
     * photoUrl is still empty.
     */
    public String picPath;           //原始修改头像图片路径
    public String callbackTag;             //回调tag
    /**
     * Empty until the first upload of picPath succeeds; because it survives retakes, later
     * attempts skip that upload, and it is the only path returned by returnResult.
     */
    public String photoUrl;                //原始头像上传后的地址
    /**
     * Despite its name it holds the path returned by the upload of the captured image, which is
     * sent together with photoUrl to applyFaceMatch.
     */
    public String uploadToken;             //刷脸扫描图片上传后的地址
    public String scannedPicPath;          //刷脸扫描后的路径
    /**
     * The whole response body of applyFaceMatch, used as the key for every status poll.
     */
    public String matchId;                 //刷脸匹配数据id
    /**
     * Reset to 0 for each new capture in showScannedPicture and incremented before each poll,
     * which caps the polls at five.
     */
    public int retryCount;                 //刷脸重试次数

    /**
     * 跳转
     * @param activity 跳转的Activity
     * @param picPath  原始修改头像图片路径
     * @param callbackTag   回调tag
     */
    public static void start(Activity activity, String picPath, String callbackTag)
    {
        // Both extras are read back by these exact names in initData, so the keys must stay in
        // step.
        Intent intent = new Intent(activity, CheckIDPhotoActivity.class);
        intent.putExtra("picPath", picPath);
        intent.putExtra("callbackTag", callbackTag);
        activity.startActivity(intent);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData()
    {
        super.initData();
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            AppUtils.setActivityLightStatusBar(this, true);
        }
        Intent intent = getIntent();
        picPath = intent.getStringExtra("picPath");
        callbackTag = intent.getStringExtra("callbackTag");

        String title = getPageTag() + "(" + new DateTime().getMillis() + ")";
        startTestButton.setOnClickListener(this);
        reTakeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ColorThemeHelper.applyTheme(startTestButton, ThemeUtils.getThemeColor(), false);
        ColorThemeHelper.applyTheme(reTakeButton, ThemeUtils.getThemeColor(), false);
        ColorThemeHelper.applyTheme(submitButton, ThemeUtils.getThemeColor(), false);

        String pageTitle = getString(R.string.check_id_photo_activity_001);
        header.setTitle(pageTitle, new TitleBar2.HeaderListener()
        {
            @Override
            public void onLeftClick()
            {
                showExitDialog();
            }
        });
        // 加载头像图片
        ImageLoadUtils.loadImageDefault(pictureView, picPath);
        // Camera setup waits until both permissions are granted; on denial the page offers the
        // settings screen and closes, and the rationale callback does nothing.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionHelper.PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                setupCamera();
            }

            @Override
            public void onDenied()
            {
                showPermissionDenied();
            }

            @Override
            public void onShowRationale()
            {
            }
        });
    }

    /**
     * 页面渲染
     */
    @Override
    public void setLayout()
    {
        setContentLayout(R.layout.check_id_photo_activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the callbacks registered in initData can fire; the null check
        // covers a result arriving before the helper exists.
        if (permissionHelper != null)
        {
            permissionHelper.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 设置相机
     */
    public final void setupCamera()
    {
        // Passing the activity as lifecycle owner ties the camera to the page, while
        // startCountdown and processPicture still start and stop it explicitly.
        camera.setLifecycleOwner(this);
        camera.setFacing(Facing.FRONT);
        camera.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
        // Every captured frame goes straight to processPicture together with the rotation the
        // camera reports.
        camera.addCameraListener(new CameraListener()
        {
            @Override
            public void onPictureTaken(byte[] bytes, int rotation)
            {
                processPicture(bytes, rotation);
            }
        });
    }

    /**
     * 处理截取的图片
     */
    public final void processPicture(byte[] bytes, final int rotation)
    {
        // Stopping the camera freezes the preview while the frame is processed; each failure
        // branch below restarts it and shows the retake button so the user can try again.
        camera.stop();
        System.gc();
        final File file = saveBitmapToFile(bytes);
        if (file == null)
        {
            showToast(getString(R.string.picture_scan_activity_002));
            camera.start();
            reTakeButton.setVisibility(View.VISIBLE);
            return;
        }
        // 将原图顺时针旋转90度
        try
        {
            ExifInterface exifInterface = new ExifInterface(file.getPath());
            // Trace: rotation 90 writes "3", 180 writes "8", 270 writes "1", and 0 or any other
            // value writes "6"; an IOException is only logged and processing continues with the
            // file as saved.
            if (rotation == 90)
            {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "3");
            } else if (rotation == 180)
            {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "8");
            } else if (rotation == 270)
            {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
            } else
            {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
            }
            exifInterface.saveAttributes();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // 开始扫描
        ImageDownloader downloader = new ImageDownloader(context, file.getPath(), new ImageDownloader.CompressCallback()
        {
            @Override
            public void onComplete(List<String> images, int code)
            {
                if (images == null || images.isEmpty())
                {
                    showToast(getString(R.string.picture_scan_activity_003));
                    camera.start();
                    reTakeButton.setVisibility(View.VISIBLE);
                } else
                {
                    // 不相同才删除被缩小前的文件
                    if (!AppUtils.equalsSafe(file.getPath(), images.get(0)))
                    {
                        FileUtil.deleteFileQuietly(file);
                    }
                    showScannedPicture(images.get(0));
                }
            }
        });
        downloader.download();
    }

    /**
     * 保存图片到文件
     *
     * @param bytes 图片字节码
     * @return 图片文件，失败时为 null
     */
    public final File saveBitmapToFile(byte[] bytes)
    {
        File tempFile = null;
        try
        {
            System.gc();
            // 保存位图到临时目录下的文件
            tempFile = new File(FileUtil.getTempPath(), System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(tempFile);
            // decodeByteArray returns null for bytes it cannot decode; the compress call then
            // throws and the catch returns null, so processPicture treats it as a save failure.
            Bitmap tBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // 调用位图Compress 方法 压缩，第一个参数为压缩的格式，第二个参数为压缩质量(0~100)，第三个为文件的输出流
            final boolean result = tBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // A false result from compress also yields null, which leads processPicture to restart
            // the camera and show the retake button.
            if (!result)
                return null;
            // 刷新输出流，关闭输出流，回收bitmap
            out.flush();
            out.close();
            tBitmap.recycle();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return tempFile;
    }

    /**
     * 展示刷脸扫描后的图片
     *
     * @param scannedPicPath 刷脸扫描后的图片路径
     */
    public final void showScannedPicture(final String scannedPicPath)
    {
        // Each new capture gets a fresh budget of five polls in retryMatch.
        retryCount = 0;
        this.scannedPicPath = scannedPicPath;
        cameraPicture.setVisibility(View.VISIBLE);
        // 加载图片
        ImageLoadUtils.loadImageDefault(cameraPicture, scannedPicPath);
        // 刷脸认证
        tipsText.setText(getString(R.string.check_id_photo_activity_008));
        // 展示 loading 动画
        loadingView.clearAnimation();
        loadingView.setVisibility(View.VISIBLE);
        // One full turn every 600 ms around the view's centre, repeated until showSuccess or
        // showError clears it.
        final RotateAnimation animation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(600);
        loadingView.startAnimation(animation);
        // 尚未上传过原始头像时先上传原始头像
        if (TextUtils.isEmpty(photoUrl))
        {
            // On success the returned path is stored and the chain moves on to uploadPhoto; on
            // failure the chain stops with showError and a toast of the upload message.
            ImageUploader uploader = new ImageUploader(context, new File(picPath), "13");
            uploader.start(new UploadListener()
            {
                @Override
                public void onFailure(int code, String message)
                {
                    showError("ERROR_001");
                    showToast(message);
                }

                @Override
                public void onSuccess(String ossPath)
                {
                    photoUrl = ossPath;
                    // The capture is uploaded only after this point, so photoUrl is already set
                    // when submitPhoto needs it.
                    uploadPhoto();
                }

                @Override
                public void onProgress(long progress, long total)
                {

                }
            });
        } else
        {
            // 上传刷脸扫描后的图片
            uploadPhoto();
        }
    }

    /**
     * 上传刷脸扫描后的图片
     */
    public final void uploadPhoto()
    {
        // Reads scannedPicPath, which showScannedPicture sets, so this method must run after that
        // one.
        ImageUploader uploader = new ImageUploader(context, new File(scannedPicPath), "13");
        uploader.start(new UploadListener()
        {
            @Override
            public void onFailure(int code, String message)
            {
                showError("ERROR_002");
                showToast(message);
            }

            @Override
            public void onSuccess(String ossPath)
            {
                uploadToken = ossPath;
                submitPhoto();
            }

            @Override
            public void onProgress(long progress, long total)
            {

            }
        });
    }

    /**
     * 提交图片进行人脸对比
     */
    public final void submitPhoto()
    {
        // Needs both photoUrl and uploadToken, which the two upload callbacks have filled in
        // before this call.
        ApiRequests.applyFaceMatch(photoUrl, uploadToken, new JsonResponseCallback()
        {
            @Override
            public void onError(int errorCode, String msg)
            {
                showError("ERROR_003");
                showToast(msg);
            }

            @Override
            public void onSuccess(String resp, int code, String msg)
            {
                matchId = resp;
                retryMatch();
            }
        });
    }

    /**
     * 自动重试获取刷脸结果，最多5次
     */
    public final void retryMatch()
    {
        // Trace: the first call raises retryCount to 1 and the fifth poll leaves it at 5, so if
        // that poll still reports the match open, the next call stops with ERROR_005 about fifteen
        // seconds after submission.
        if (retryCount >= 5)
        {
            showError("ERROR_005");
            return;
        }
        retryCount += 1;
        // Each poll waits three seconds and is delivered on the main thread so the callbacks can
        // update views; the new subscription replaces the previous one in disposable.
        disposable = Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>()
        {
            @Override
            public void accept(Long aLong) throws Exception
            {
                ApiRequests.getApplyByUuid(matchId, new JsonResponseCallback()
                {
                    @Override
                    public void onError(int errorCode, String msg)
                    {
                        showError("ERROR_006");
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String resp, int code, String msg)
                    {
                        MatchResultVo vo = JsonUtils.parseJson(resp, MatchResultVo.class);
                        if (vo != null)
                        {
                            // An open result schedules the next poll; a closed one ends polling
                            // with either success or the server's description as the error text.
                            if (vo.isClosed())
                            {
                                if (vo.isPositive())
                                {
                                    showSuccess();
                                } else
                                {
                                    showError(vo.getDescription());
                                }
                            } else
                            {
                                retryMatch();
                            }
                        } else
                        {
                            // A response that does not parse into MatchResultVo ends polling with
                            // a fixed error code.
                            showError("ERROR_007");
                        }
                    }
                });
            }
        });
    }

    /**
     * 展示成功
     */
    public final void showSuccess()
    {
        stateIcon.setVisibility(View.VISIBLE);
        // The icon's selected state separates the two outcomes: false here for success, true in
        // showError.
        stateIcon.setSelected(false);
        tipsText.setText(getString(R.string.check_id_photo_activity_009));
        // 关闭 loading
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        // 展示提交按钮
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * 展示失败
     */
    public final void showError(String description)
    {
        // Shared by all failures; description is either a fixed code string or the match's own
        // description, and the retake button lets the user start a new countdown.
        stateIcon.setVisibility(View.VISIBLE);
        stateIcon.setSelected(true);
        // 提示错误信息
        tipsText.setText(description);
        // 关闭 loading
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        // 展示重新测试按钮
        reTakeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // Both buttons start a new attempt; photoUrl is kept, so a retake uploads only the new
        // capture.
        if (view == startTestButton || view == reTakeButton)
        {
            startCountdown();
        } else if (view == submitButton)
        {
            // 结果返回
            returnResult();
        }
    }

    /**
     * 返回结果
     */
    public final void returnResult()
    {
        final List<String> images = new ArrayList<>();
        // The returned list holds the uploaded avatar path, not the captured image.
        images.add(photoUrl);
        // 审核成功通知外部页面
        EventPoster.postPayload(new ImageUrls(callbackTag, images));
        // 结束页面
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Back press goes through the same confirm dialog as the title bar's left button instead
        // of closing the page directly.
        showExitDialog();
    }

    /**
     * 显示退出页面弹框
     */
    public final void showExitDialog()
    {
        final String title = getString(R.string.scho_tips);
        final String message = getString(R.string.check_id_photo_activity_010);
        final ConfirmDialog confirmDialog = new ConfirmDialog(context, title, message, new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onPositive()
            {
                // Only the positive choice closes the page; the negative one leaves the page as it
                // is.
                finish();
            }

            @Override
            public void onNegative()
            {

            }
        });
        confirmDialog.show();
    }

    /**
     * 开始倒计时
     */
    public final void startCountdown()
    {
        // Restarts the camera that processPicture stopped after the previous capture.
        camera.start();
        // 刷脸测试
        tipsText.setText(getString(R.string.check_id_photo_activity_007));
        // 隐藏按钮、状态、loading 和上次的照片
        startTestButton.setVisibility(View.GONE);
        reTakeButton.setVisibility(View.GONE);
        stateIcon.setVisibility(View.GONE);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        cameraPicture.setVisibility(View.GONE);
        // 计时器每秒触发一次，共触发4次（显示3到0），完成后拍照
        disposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(4L).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>()
        {
            @Override
            public void accept(Long aLong) throws Exception
            {
                countdownText.setVisibility(View.VISIBLE);
                // aLong runs from 0 to 3, so the text reads 3, 2, 1, 0.
                countdownText.setText(String.valueOf(3 - aLong));
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {

            }
        }, new Action()
        {
            @Override
            public void run() throws Exception
            {
                countdownText.setVisibility(View.GONE);
                // 拍照
                camera.takePicture();
            }
        });
    }

    /**
     * 显示没有权限弹框
     */
    public final void showPermissionDenied()
    {
        String title = getString(R.string.scho_permission_001);
        // The message embeds the app name taken from another module's resources.
        String message = getString(R.string.scho_permission_003, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog permissionDeniedDialog = new ConfirmDialog(this, title, message, new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onNegative()
            {
                finish();
            }

            @Override
            public void onPositive()
            {
                // Both choices close the page; this one opens the app settings first so the user
                // can grant the permissions there.
                AppUtils.openAppSettings(activity);
                finish();
            }
        });
        permissionDeniedDialog.setCancelButtonVisible(true);
        permissionDeniedDialog.setConfirmText(getString(R.string.scho_permission_004));
        permissionDeniedDialog.show();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Disposing the latest subscription keeps a pending countdown or poll from updating views
        // after the page is destroyed.
        if (disposable != null)
            disposable.dispose();
    }
}

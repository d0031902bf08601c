/*
 * Turns a photo into a course search. The user takes a picture with the camera, picks one from the
 * album, or reopens one from the history screen. The image is shown in a preview and a crop view,
 * uploaded, matched against courses, and the results fill a paged list. Camera photos go through
 * saveBytesToFile, an EXIF orientation tag and compression before showPreview, while album picks
 * and history paths go straight to showPreview, which starts searchImage and, through it,
 * loadCourses. Three flags are shared across the asynchronous callbacks: finished makes late
 * callbacks return early, resumeCamera decides whether onResume restarts the camera, and
 * hideTipTime delays the switch from the result title to the retry button. The click listeners,
 * list adapter and camera listener are set only after both permissions are granted.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.lib.camera.CameraView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.GalleryImageSearchResultVo;
import com.sylefen.saas_reconfiguration.modules.study.db.PictureScanRecord;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.camera.option.CameraListener;
import app.camera.option.Facing;
import app.camera.option.Flash;
import app.camera.option.Gesture;
import app.camera.option.GestureAction;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.DatabaseUtils;
import app.util.ThemeUtils;
import app.util.AppUtils;
import app.util.FileUtil;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.course.comment.CourseItemAdapter;
import model.image.ImageUrls;
import download.image.ImageDownloader;
import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Which screen is showing is read from view visibility: a visible layoutTitle means the live
 * camera mode, and a visible layoutCourseList means a result list is on screen. resetCameraState
 * and the search callbacks branch on these.
 */
public class PictureScanActivity extends BaseActivity2 {
    @BindView(id = R.id.mViewStatusBarSpace)
    private View statusBarSpace;
    @BindView(id = R.id.mLayoutRoot)
    private View layoutRoot;
    @BindView(id = R.id.mCamera)
    private CameraView camera;
    @BindView(id = R.id.mLayoutTitle)
    private View layoutTitle;
    @BindView(id = R.id.mIvBack)
    private ImageView ivBack;
    @BindView(id = R.id.mTvTitle)
    private TextView tvTitle;
    @BindView(id = R.id.mLayoutMenu)
    private View layoutMenu;
    @BindView(id = R.id.mIvAlbum)
    private ImageView ivAlbum;
    @BindView(id = R.id.mIvHistory)
    private ImageView ivHistory;
    @BindView(id = R.id.mIvCapture)
    private ImageView ivCapture;
    @BindView(id = R.id.mIvFlash)
    private ImageView ivFlash;
    @BindView(id = R.id.mIvFront)
    private ImageView ivFront;
    /**
     * Holds the photo being scanned. Moving its crop window can swap the title for the retry
     * button, and its asynchronous crop result goes to processBitmap for a new search.
     */
    @BindView(id = R.id.mCropImageView)
    private CropImageView cropImageView;
    @BindView(id = R.id.mViewCropSpace)
    private View cropSpace;
    /**
     * Plain preview of the photo shown while scanning. It is hidden once a course page or an empty
     * result arrives, which leaves the crop view in place.
     */
    @BindView(id = R.id.mIvPreview)
    private ImageView ivPreview;
    /**
     * Overlay with the moving scanner line, shown from startScanAnimation until a search callback
     * or resetCameraState hides it.
     */
    @BindView(id = R.id.mLayoutScanning)
    private View layoutScanning;
    @BindView(id = R.id.mIvScanner)
    private ImageView ivScanner;
    @BindView(id = R.id.mIvScanClose)
    private ImageView ivScanClose;
    /**
     * The result title and the retry button are shown one at a time, and every new scan or cancel
     * restores the title.
     */
    @BindView(id = R.id.mTvCourseResultTitle)
    private TextView courseResultTitle;
    @BindView(id = R.id.mTvCourseResultRetry)
    private ColorTextView courseResultRetry;
    /**
     * Result panel whose height is set when it first appears and is later animated between 250dp
     * and the root height minus 80dp.
     */
    @BindView(id = R.id.mLayoutCourseList)
    private View layoutCourseList;
    @BindView(id = R.id.mIvCourseListClose)
    private ImageView ivCourseListClose;
    @BindView(id = R.id.mIvCourseListUpAndDown)
    private ImageView ivCourseListUpAndDown;
    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    @BindView(id = R.id.mTvEmpty)
    private TextView emptyText;		// 查无结果

    /**
     * Kept so onRequestPermissionsResult can forward results; it is null until onCreate runs.
     */
    private PermissionHelper permissionHelper;
    /**
     * Image id from the last successful search, sent with every page request in loadCourses.
     */
    private String imageId;
    /**
     * Backing list of the adapter, created in setListeners, so it is null before permissions are
     * granted.
     */
    private List<CourseItemBean> courseItems;
    private CourseItemAdapter courseAdapter;
    /**
     * True when the panel is at the tall height and false at 250dp; toggleCourseList flips it.
     */
    private boolean courseListExpanded;
    /**
     * Next 1-based page to request. It is reset to 1 on pull-to-refresh and on a new search, and
     * increased after each successful page.
     */
    private int pageIndex = 1;
    /**
     * Cancels a running scan: compression, upload, search and page callbacks return early while it
     * is true. Back, the close buttons and destroy set it, and a new scan clears it.
     */
    private boolean finished;

    /**
     * Cleared when a scan starts, so that onResume after another screen keeps the result view
     * instead of restarting the camera; resetCameraState sets it again.
     */
    private boolean resumeCamera = true;		// 标识需要启动相机
    /**
     * Zero disables the swap. refreshCourseList sets it to 1500 ms after the panel first appears,
     * so with the panel shown at t, a crop window change after t+1500 shows retry.
     */
    private long hideTipTime;					// “正在识别图片”页面消息提示控件消失的时间
    /**
     * Request code for the history screen, whose result carries the image path in the "path"
     * extra.
     */
    private static final int REQ_PREVIEW_ALBUM = 1001;

    /**
     * A missing or empty title falls back to a default string resource in onCreate.
     */
    public static void start (final Context context , String title) {
        final Intent intent = new Intent (context , PictureScanActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initLayout () {
        setLayout(R.layout.picture_scan_activity);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spacer takes the status bar height only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        final String title = getIntent().getStringExtra("title");
        final String showTitle = TextUtils.isEmpty(title) ? getString(R.string.picture_scan_activity_009) : title;
        tvTitle.setText(showTitle);

        // The camera and the click listeners are wired only in onGranted. A denial shows a dialog
        // that closes the screen, and a cancel leaves the screen without listeners.
        permissionHelper = new PermissionHelper (this);
        permissionHelper.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                setListeners();
            }
            @Override
            public void onDenied() {
                showPermissionDialog();
            }
            @Override
            public void onCancelled() {
            }
        });
    }

    private void setListeners () {
        // Registers for event bus delivery so album picks reach onEventMainThread.
        registerEventBus();
        ivBack.setOnClickListener(this);

        // 菜单
        ivAlbum.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        ivCapture.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
        ivFront.setOnClickListener(this);

        ivScanClose.setOnClickListener(this);

        ivCourseListClose.setOnClickListener(this);
        ivCourseListUpAndDown.setOnClickListener(this);
        courseResultRetry.setOnClickListener(this);
        ColorThemeHelper.applyThemeColor(courseResultRetry, ThemeUtils.getThemeColor() , true);

        // 课程列表
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, while load-more reuses pageIndex, which
                // the previous success already advanced.
                pageIndex = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });
        // Created here rather than in onCreate, which is why onResume checks the adapter for null.
        courseItems = new ArrayList<>();
        courseAdapter = new CourseItemAdapter(context, courseItems);
        listView.setAdapter(courseAdapter);

        // 照相机控件
        camera.setLifecycleOwner(this);
        // The camera follows this activity's lifecycle; pinch zooms and tap focuses with a marker.
        camera.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        camera.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] data, int rotation) {
                // A new capture clears the cancel flag, keeps onResume from restarting the camera,
                // and disables the retry tip until new results appear.
                finished = false;
                resumeCamera = false;
                hideTipTime = 0;
                courseResultTitle.setVisibility(View.VISIBLE);
                courseResultRetry.setVisibility(View.GONE);
                startScanAnimation();
                // The animation runs first, so the camera is stopped and the overlay shown while
                // the file is written and compressed.
                processPhotoBytes(data, rotation);
            }
        });
    }

    @Override
    public void onResume () {
        super.onResume();
        // Stays off while a scan or result is on screen; in that case resetCameraState restarts
        // the camera instead.
        if (resumeCamera) {
            camera.start();
        }
        // Null until permissions are granted; the refresh redraws the rows after returning from
        // another screen.
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can call onGranted, onDenied or onCancelled.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 显示缺少必要权限提示
     */
    private void showPermissionDialog () {
        // Both buttons close this screen, and confirm first opens the app's system settings.
        // Force-confirm is set on the dialog.
        final String title = getString(R.string.scho_permission_001);
        final String msg = getString(R.string.scho_permission_003, getString(com.alivc.ffmpeg.R.string.app_name));
        final ConfirmDialog dialog = new ConfirmDialog(this , title , msg , new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel () {
                finish();
            }
            @Override
            public void onConfirm () {
                AppUtils.openAppSettings(activity);
                finish();
            }
        });
        dialog.setForceConfirm(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    @Override
    public void onActivityResult (int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
        // A path picked on the history screen starts a scan like a new photo, but skips
        // compression and saveRecord.
        if (requestCode == REQ_PREVIEW_ALBUM && resultCode == RESULT_OK) {
            final String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                finished = false;
                resumeCamera = false;
                hideTipTime = 0;
                courseResultTitle.setVisibility(View.VISIBLE);
                courseResultRetry.setVisibility(View.GONE);
                // showPreview starts the upload, then startScanAnimation stops the camera and
                // shows the overlay.
                showPreview(path);
                startScanAnimation();
            }
        }
    }

    /**
     * 处理拍照返回的图片字节信息
     */
    private void processPhotoBytes (byte[] data, int rotation) {
        // Steps: write the bytes to a temp JPEG, set its EXIF orientation, compress it, and delete
        // the uncompressed file if a new one was made. Then preview and search the compressed path
        // and save a history record of it.
        System.gc();

        // 将返回的图片写入本地TEMP目录
        final File file = saveBytesToFile(data);
        // Null when the bytes cannot be decoded or written; the scan is abandoned and the camera
        // view restored.
        if (file == null) {
            showToast(getString(R.string.picture_scan_activity_002));
            resetCameraState();
            return;
        }

        // Maps the reported rotation to an EXIF tag. For example, 90 writes ROTATE_180, 180 writes
        // ROTATE_270, 270 writes NORMAL, and 0 or any other value writes ROTATE_90. On an I/O
        // error the tag is left as written and processing goes on.
        try {
            ExifInterface exifInterface = new ExifInterface(file.getPath());
            if (rotation == 90) {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION ,ExifInterface.ORIENTATION_ROTATE_180 + "");
            } else if (rotation == 180) {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION ,ExifInterface.ORIENTATION_ROTATE_270 + "");
            } else if (rotation == 270) {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION ,ExifInterface.ORIENTATION_NORMAL + "");
            } else {
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION ,ExifInterface.ORIENTATION_ROTATE_90 + "");
            }
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 压缩图片
        new ImageDownloader(context , file.getPath() , new ImageDownloader.CompressCallback() {
            @Override
            public void onComplete(List<String> list, int msgWhat) {
                // With no compressed output it toasts and returns to the camera; this is checked
                // before the cancel flag.
                if (list == null || list.isEmpty()) {
                    showToast(getString(R.string.picture_scan_activity_003));
                    resetCameraState();
                    return;
                }

                // A scan cancelled during compression stops here and leaves its temp files in
                // place.
                if (finished) return;

                // 删除原始文件
                if (!AppUtils.equalsSafe(file.getPath(), list.get(0))) {
                    // Deleted only when compression wrote a different file; with an equal path,
                    // the deletion would remove the image used next.
                    FileUtil.deleteFileQuietly(file);
                }

                // showPreview uploads the compressed file, and the history record stores the same
                // path.
                showPreview(list.get(0));
                saveRecord(list.get(0));
            }
        }).download();
    }

    /**
     * Handles a crop from the retry button: it saves the cropped bitmap, compresses it and
     * searches it directly, with no new preview and no history record.
     */
    private void processBitmap (Bitmap bitmap) {
        System.gc();

        final File file = saveBitmapToFile(bitmap);
        if (file == null) {
            // Hides the loading shown by the retry button before giving up.
            dismissLoading();
            showToast(getString(R.string.picture_scan_activity_004));
            return;
        }
        bitmap.recycle();

        // 压缩图片
        new ImageDownloader(context , file.getPath() , new ImageDownloader.CompressCallback() {
            @Override
            public void onComplete(List<String> list, int msgWhat) {
                if (list == null || list.isEmpty()) {
                    showToast(getString(R.string.picture_scan_activity_003));
                    resetCameraState();
                    dismissLoading();
                    return;
                }

                if (finished) return;

                // 删除原始文件
                if (!AppUtils.equalsSafe(file.getPath(), list.get(0))) {
                    FileUtil.deleteFileQuietly(file);
                }

                // The preview and crop view keep showing the uncropped image while the crop is
                // searched.
                searchImage(new File(list.get(0)));
            }
        }).download();

    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the temp folder, named by the current time in
     * milliseconds. Returns null if compress reports failure or any exception is thrown.
     */
    private File saveBitmapToFile (Bitmap bitmap) {
        try {
            System.gc();
            final File file = new File(FileUtil.getTempPath() , System.currentTimeMillis() + ".jpg");
            final FileOutputStream fos = new FileOutputStream(file);
            if(!bitmap.compress(Bitmap.CompressFormat.JPEG , 100 , fos))return null;
            fos.flush();
            fos.close();
            bitmap.recycle();
            return file;
        }catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将拍照返回的字节数组转成Bitmap，再转成文件并保存到本地TEMP目录
     * @return  保存文件
     */
    private File saveBytesToFile (byte[] data) {
        // Works like saveBitmapToFile but decodes the camera bytes first. Undecodable bytes give a
        // null bitmap, whose compress call throws and makes this return null.
        try {
            System.gc();
            final File file = new File (FileUtil.getTempPath() , System.currentTimeMillis() + ".jpg");
            final FileOutputStream fos = new FileOutputStream(file);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(data , 0 , data.length);
            if(!bitmap.compress(Bitmap.CompressFormat.JPEG , 100 , fos))return null;
            fos.flush();
            fos.close();
            bitmap.recycle();
            return file;
        }catch(Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick (View v) {
        super.onClick(v);
        if (v == ivBack) {
            // Set before finishing so pending callbacks ignore their results.
            finished = true;
            finish();
            return;
        }

        if (v == ivAlbum) {
            // The selection comes back as an ImageUrls event tagged with getEventTag.
            PictureSelectActivity.startMultiSelect(this, 1, null, getEventTag());
            return;
        }

        if (v == ivHistory) {
            // The chosen path comes back through onActivityResult.
            PictureScanHistoryActivity.startForResult(activity, REQ_PREVIEW_ALBUM);
            return;
        }

        if (v == ivCapture) {
            System.gc();		// 强制回收
            // The photo arrives in the onPictureTaken listener registered in setListeners.
            camera.takePicture();
            return;
        }

        if (v == ivFlash) {
            toggleFlash();
            return;
        }

        if (v == ivFront) {
            switchCamera();
            return;
        }

        if (v == ivScanClose) {
            // Cancels the running scan and returns to the camera; the close button on the list
            // panel does the same.
            finished = true;
            hideTipTime = 0;
            courseResultTitle.setVisibility(View.VISIBLE);
            courseResultRetry.setVisibility(View.GONE);
            resetCameraState();
            return;
        }

        if (v == ivCourseListClose) {
            finished = true;
            hideTipTime = 0;
            courseResultTitle.setVisibility(View.VISIBLE);
            courseResultRetry.setVisibility(View.GONE);
            resetCameraState();
            return;
        }

        if (v == ivCourseListUpAndDown) {
            toggleCourseList();
            return;
        }

        if (v == courseResultRetry) {
            // Crops the current crop window asynchronously. onCropImageComplete passes the bitmap
            // to processBitmap, and the loading is dismissed there or in the search callbacks.
            courseResultRetry.setVisibility(View.GONE);
            courseResultTitle.setVisibility(View.VISIBLE);
            showLoading();
            cropImageView.getCroppedImageAsync();
            return;
        }
    }

    /**
     * 处理相册选择的图片
     */
    @SuppressWarnings("unused")
    public void onEventMainThread (ImageUrls event) {
        // Handles only picks tagged with this screen's event tag and scans only the first URL. The
        // record is saved without compression.
        if (AppUtils.equalsSafe(event.getTitle(), getEventTag())) {
            final List<String> array = event.getUrls();
            if (array != null && !array.isEmpty()) {
                finished = false;
                resumeCamera = false;
                hideTipTime = 0;
                courseResultTitle.setVisibility(View.VISIBLE);
                courseResultRetry.setVisibility(View.GONE);
                showPreview(array.get(0));
                startScanAnimation();

                saveRecord(array.get(0));
            }
        }
    }

    /** Tags the album picks started here, so that only they are scanned. */
    public String getEventTag() {
        // Uses the class name, so every instance of this screen shares one tag.
        return getClass().getName();
    }

    /**
     * 保存照片记录
     */
    private void saveRecord (final String path) {
        // Stores the path as a new record in the app database.
        final PictureScanRecord record = new PictureScanRecord(path);
        DatabaseUtils.getDatabase().save(record);
    }

    /**
     * 显示拍照或相册照片的预览
     */
    private void showPreview (final String path) {
        // Shows the image twice: as a cached preview and in the crop view. The crop view becomes
        // visible when its asynchronous load completes, even with an error. Listeners are set
        // again on each call, and the upload starts at once.
        ImageLoadUtils.loadImageCached(ivPreview, path, R.drawable.none, R.drawable.none);
        ivPreview.setVisibility(View.VISIBLE);

        cropImageView.setImageUriAsync(Uri.fromFile(new File(path)));
        cropImageView.setOnSetImageUriCompleteListener(new CropImageView.OnSetImageUriCompleteListener() {
            @Override
            public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
                cropImageView.setVisibility(View.VISIBLE);
            }
        });
        cropImageView.setOnCropWindowChangedListener(new CropImageView.OnSetCropWindowChangeListener() {
            @Override
            public void onCropWindowChanged() {
                // The retry button replaces the title only after the panel has been shown for 1500
                // ms. The swap is posted to the root view so it runs on its message queue.
                if (hideTipTime > 0 && System.currentTimeMillis() > hideTipTime) {
                    layoutRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            courseResultTitle.setVisibility(View.GONE);
                            courseResultRetry.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
                processBitmap(result.getBitmap());
            }
        });

        // The search runs in parallel with the crop view loading the same file.
        searchImage(new File(path));
    }

    /**
     * 停止相机并开始扫描动画
     */
    private void startScanAnimation () {
        // Stops the camera and hides the title and menu, so a hidden layoutTitle marks the scan or
        // result mode.
        camera.stop();
        camera.setVisibility(View.GONE);
        layoutTitle.setVisibility(View.GONE);
        layoutMenu.setVisibility(View.GONE);
        layoutScanning.setVisibility(View.VISIBLE);

        // Moves the scanner line vertically from 5% to 95% of the parent height over 1600 ms, then
        // back, repeating until the animation is cleared.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_PARENT, 0.05F,
                Animation.RELATIVE_TO_PARENT, 0.95F);
        ta.setDuration(1600);
        ta.setRepeatCount(TranslateAnimation.INFINITE);
        ta.setRepeatMode(TranslateAnimation.REVERSE);
        // Clears any earlier run so a repeated scan starts from the top.
        ivScanner.clearAnimation();
        ivScanner.startAnimation(ta);
    }

    /**
     * 刷新课程列表的空状态，并在首次显示时设置列表高度
     */
    private void refreshCourseList () {
        // The empty state and list visibility are updated on every call; the size, icon and tip
        // timer are set only when the panel first appears.
        if (courseItems.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // Returning here keeps the height the user chose with toggleCourseList.
        if (layoutCourseList.getVisibility() == View.VISIBLE) return;

        final int listHeight;
        if (courseItems.isEmpty()) {
            courseListExpanded = false;
            ivCourseListUpAndDown.setImageResource(R.drawable.v4_pic_polaroid_icon_open);
            // With no courses, the panel opens collapsed at 250dp.
            listHeight = AppUtils.dpToPx(this , 250);
        } else {
            courseListExpanded = true;
            ivCourseListUpAndDown.setImageResource(R.drawable.v4_pic_polaroid_icon_shrink);
            // With courses it opens tall: for example, a root 2000 px high at density 3 gives 2000
            // - 240 = 1760 px.
            listHeight = layoutRoot.getHeight() - AppUtils.dpToPx(context , 80.0F);
        }
        layoutCourseList.getLayoutParams().height = listHeight;
        layoutCourseList.requestLayout();
        layoutCourseList.setVisibility(View.VISIBLE);
        cropSpace.setVisibility(View.VISIBLE);

        // Starts the 1500 ms delay before crop window changes may show the retry button.
        hideTipTime = System.currentTimeMillis() + 1500;
    }

    /**
     * 停止课程列表刷新动画
     */
    private void stopRefreshing () {
        // Both indicators are stopped because either pull-to-refresh or load-more may have started
        // the request.
        listView.finishRefresh();
        listView.finishLoadMore();
    }

    /**
     * 获取根据图片内容搜索到的课程列表
     */
    private void loadCourses () {
        // Requests page pageIndex of 20 courses for imageId; results are dropped once finished is
        // set.
        ApiRequests.loadImagePage(imageId, pageIndex, 20, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (finished) return;

                showToast(errorMsg);
                stopRefreshing();
            }

            @Override
            public void onSuccess(String json, int errorCode, String errorMsg) {
                if (finished) return;

                final List<CourseItemBean> array = JsonUtils.parseJsonArray(json, CourseItemBean[].class);
                // Page 1 replaces the list, and later pages append to it.
                if (pageIndex == 1) {
                    courseItems.clear();
                }
                pageIndex++;
                // Load-more stays on only after a full page: 20 items enables it, 13 disables it.
                listView.setLoadMoreAble(array.size() >= 20);
                courseItems.addAll(array);
                courseAdapter.notifyDataSetChanged();

                stopRefreshing();

                // On the first page this shows the panel; later pages only update the empty state.
                refreshCourseList();
                ivPreview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 上传照片，再根据返回的url获取搜索到的课程列表
     */
    private void searchImage (File file) {
        // Works in two stages: upload the file, then search by the returned URL. A match gives an
        // image id, and loadCourses fetches courses for it.
        new ImageUploader (context , file , "10").upload(new UploadListener() {
            @Override
            public void onProgress(long counter, long fileLength) {

            }

            @Override
            public void onSuccess(String url) {
                if (finished) return;

                ApiRequests.searchImageByUrl(url, new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (finished) return;

                        hideScanAnimation();
                        dismissLoading();
                        showToast(errorMsg);
                        // If a result list is already on screen, as after a retry from the crop
                        // view, it stays; otherwise the screen goes back to the camera.
                        if (layoutCourseList.getVisibility() == View.GONE) {
                            resetCameraState();
                        }
                    }

                    @Override
                    public void onSuccess(String json, int errorCode, String errorMsg) {
                        if (finished) return;

                        dismissLoading();
                        hideScanAnimation();

                        final GalleryImageSearchResultVo ret = JsonUtils.parseJson(json, GalleryImageSearchResultVo.class);
                        // Unparsable JSON or a hasResult other than 1 shows the empty state
                        // instead of loading pages.
                        if (ret == null || ret.getHasResult() != 1) {
                            courseItems.clear();
                            courseAdapter.notifyDataSetChanged();
                            refreshCourseList();
                            ivPreview.setVisibility(View.GONE);
                            return;
                        }

                        // A new image id restarts paging at page 1.
                        imageId = ret.getImgId();
                        pageIndex = 1;
                        loadCourses();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (finished) return;

                // Follows the same rule as a failed search: an existing result list stays,
                // otherwise the camera returns.
                if (layoutCourseList.getVisibility() == View.GONE) {
                    resetCameraState();
                }
                dismissLoading();
                hideScanAnimation();
                showToast(getString(R.string.picture_scan_activity_005 , errorMsg));
            }
        });
    }

    /**
     * 关闭扫描动画和控件
     */
    private void hideScanAnimation () {
        // Used when a search ends; the rest of the result view stays.
        layoutScanning.setVisibility(View.GONE);
        ivScanner.clearAnimation();
    }

    /**
     * 展开或收起课程列表
     */
    private void toggleCourseList () {
        // Animates from the current height to the tall height or to 250dp, matching the sizes used
        // in refreshCourseList.
        courseListExpanded = !courseListExpanded;
        if (courseListExpanded) {
            ivCourseListUpAndDown.setImageResource(R.drawable.v4_pic_polaroid_icon_shrink);
            final int height = layoutRoot.getHeight() - AppUtils.dpToPx(context, 80.0F);
            animateCourseList(layoutCourseList, layoutCourseList.getHeight(), height);
        } else {
            ivCourseListUpAndDown.setImageResource(R.drawable.v4_pic_polaroid_icon_open);
            animateCourseList(layoutCourseList, layoutCourseList.getHeight(), AppUtils.dpToPx(context, 250));
        }
    }

    private void animateCourseList(final View view, int start, int end) {
        // Animates the height over 300 ms, writing each frame's value into the layout params and
        // requesting layout.
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.setDuration(300);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.requestLayout();
            }
        });
        va.start();
    }

    /**
     * 前后摄像头切换
     */
    private void switchCamera () {
        // Turns the flash off and resets its icon before leaving the back camera, since
        // toggleFlash refuses the flash on the front camera.
        if (camera.getFacing() == Facing.BACK) {
            if (camera.getFlash() != Flash.OFF) {
                ivFlash.setImageResource(R.drawable.v4_pic_polaroid_icon_flashlight_close);
                camera.setFlash(Flash.OFF);
            }
        }
        camera.toggleFacing();
    }

    /**
     * 拍照时打开或关闭闪光灯
     */
    private void toggleFlash () {
        if (camera.getFacing() == Facing.FRONT) {
            showToast(getString(R.string.picture_scan_activity_001));
            return;
        }
        // Toggles between OFF and TORCH, which keeps the light on continuously rather than firing
        // with the shot.
        if (camera.getFlash() == Flash.OFF) {
            ivFlash.setImageResource(R.drawable.v4_pic_polaroid_icon_flashlight_open);
            camera.setFlash(Flash.TORCH);
        } else {
            ivFlash.setImageResource(R.drawable.v4_pic_polaroid_icon_flashlight_close);
            camera.setFlash(Flash.OFF);
        }
    }

    /**
     * 恢复相机预览状态
     * @return  true：已从扫描或结果界面恢复到相机预览；false：已处于相机预览
     */
    private boolean resetCameraState () {
        // A visible title means the camera mode is already showing. Otherwise this restarts the
        // camera and hides every scan and result view.
        if (layoutTitle.getVisibility() == View.VISIBLE) return false;

        camera.start();
        camera.setVisibility(View.VISIBLE);
        layoutTitle.setVisibility(View.VISIBLE);
        layoutMenu.setVisibility(View.VISIBLE);
        layoutScanning.setVisibility(View.GONE);
        cropImageView.setVisibility(View.GONE);
        ivPreview.setVisibility(View.GONE);
        ivScanner.clearAnimation();
        layoutCourseList.setVisibility(View.GONE);
        cropSpace.setVisibility(View.GONE);

        // Lets onResume restart the camera again after another screen.
        resumeCamera = true;

        return true;
    }

    @Override
    public void onPause () {
        super.onPause();
        // The camera is stopped here each time; onResume restarts it only when resumeCamera is
        // set.
        camera.stop();
    }

    @Override
    public void onBackPressed () {
        // The first back during a scan or result cancels it and returns to the camera; back in
        // camera mode leaves the screen.
        finished = true;
        hideTipTime = 0;
        courseResultTitle.setVisibility(View.VISIBLE);
        courseResultRetry.setVisibility(View.GONE);
        if (resetCameraState()) return;

        super.onBackPressed();
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Set so callbacks arriving after destruction do nothing.
        finished = true;
        camera.destroy();
    }
}

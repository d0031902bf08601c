/*
 * Lets the user choose an avatar from the gallery or the camera, or a default image the subclass
 * provides, then crops it to a square and hands the crop result to the subclass. selectImg
 * requests camera and storage permissions and, once they are granted, shows a bottom dialog whose
 * buttons start the picker or the camera through BaseActivity.startFragmentForResult with this
 * helper as the listener. onFragmentResult routes gallery results through imageUpload and camera
 * results through photographUplod; both end in cropPhoto, and the IMAGE_CROP branch passes the
 * result to onImageCropped. The camera button stores its capture target in mUri, which
 * photographUplod reads later, and mContext must be a BaseActivity and a FragmentActivity for the
 * casts to succeed.
 */
package com.pingan.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.UriUtils;
import com.pingan.base.activity.BaseActivity;
import app.ui.toast.ToastUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.MediaStoreHelper;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.zhiniao.ui.ImageFileHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 上传图片工具类
 *
 */
public abstract class AvatarUploadHelper implements BaseActivity.FragmentResultListener{

    public Activity mContext;
    public UploadCallback mCb;
    public UploadUrlCallback mCbUrl;
    public Handler handler;
    private final static String TAG = "f";
    public static final int RESULT_OK = -1;
    /**
     * Rebuilt on every showSelDialog call; each button handler dismisses it.
     */
    public Dialog popUplodImageSelect = null;
    /**
     * Capture target that is set only by the camera button, so photographUplod depends on that
     * handler having run on this same instance.
     */
    public Uri mUri;

    /**
     * Each constructor sets only one of mCb and mCbUrl, and that choice decides which part of the
     * TO_DEFAULT_HEAD_REQUEST branch runs.
     */
    public AvatarUploadHelper(Activity context, UploadCallback cb) {
        this.mContext = context;
        this.mCb = cb;
        this.initHandler();
    }

    public AvatarUploadHelper(Activity context, UploadUrlCallback cb) {
        this.mContext = context;
        this.mCbUrl = cb;
        this.initHandler();
    }

    public String fromWhere ="";

    /**
     * Subclasses return false to hide the default-image button and its divider line.
     */
    public boolean hasDefaultHeadItem() {
        return true;
    }


    public interface UploadCallback {
    }

    public interface UploadUrlCallback {
    }

    /**
     * Called from both constructors, so it runs before the subclass's own field initializers.
     */
    public abstract void initHandler();

    public abstract void setDefaultHeadImg(Button button);

    public static final int UPLOAD_IMAGE_CODE = 1;
    /**
     * 成功
     */
    public static final int UPLOAD_IMAGE_SUSSCESS = 0;
    /**
     * 失败
     */
    public static final int UPLOAD_IMAGE_FAILED = UPLOAD_IMAGE_SUSSCESS - 200;
    /**
     * Minus one keeps the initial state distinct from success (0) and failure (0 - 200 = -200).
     */
    public static final int UPLOAD_IMAGE_INITIAL = UPLOAD_IMAGE_SUSSCESS - 1;

    /**
     * These request codes must stay distinct, because onFragmentResult tells results apart by
     * them.
     */
    public static final int TO_DEFAULT_HEAD_REQUEST = 5;
    public static final int ALBUM_HEAD = 6;
    public static final int CAMERA_HEAD = 7;
    public static final int IMAGE_CROP = 8;

    /*********************** 相册拾取 ****************************/

    private void showSelDialog() {
        // The view is inflated without a parent and then becomes the dialog's content.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View vView = inflater.inflate(R.layout.pop_upload_select_new, null);
        popUplodImageSelect = new Dialog(mContext, R.style.FullHeightDialog);
        Window window = popUplodImageSelect.getWindow();
        window.setGravity(Gravity.BOTTOM);
        popUplodImageSelect.setCanceledOnTouchOutside(true);
        popUplodImageSelect.setContentView(vView);
        // Width MATCH_PARENT and gravity BOTTOM make the dialog a full-width bottom sheet.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // 打开相册
        Button ok = vView.findViewById(R.id.open_album);
        // 拍照
        Button register = vView.findViewById(R.id.open_camera);
        //设置默认图片
        Button cancel = vView.findViewById(R.id.open_default);
        //取消
        Button calcel = vView.findViewById(R.id.cancel_album);

        ok.setOnClickListener(new View.OnClickListener() {
            // 打开相册
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Any exception from starting the picker, including a failed BaseActivity cast,
                // shows the no-album toast instead; the dialog is dismissed in both cases.
                try {
                    ((BaseActivity) mContext).startFragmentForResult(intent, ALBUM_HEAD, AvatarUploadHelper.this);
                } catch (Exception e) {
                    ToastUtils.show(mContext, mContext
                            .getString(R.string.no_photo_album), Toast.LENGTH_SHORT);
                }
                //关闭对话框
                popUplodImageSelect.dismiss();

            }
        });
        // 拍照
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera permission is checked again at click time; if it is missing, a toast
                // is shown and the dialog stays open.
                int hasCamera = PermissionChecker.checkSelfPermission(mContext, Manifest.permission.CAMERA);
                if (hasCamera != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(mContext, "请检查是否打开了相机权限", Toast.LENGTH_SHORT);
                    return;
                }
                // 判断SD卡存储空间
                File path = Environment.getExternalStorageDirectory();
                // Free space is measured in blocks on the external storage root; zero free blocks
                // counts as full and stops the capture.
                StatFs stat = new StatFs(path.getAbsolutePath());
                long freeBlocks;
                boolean sdcardFull = false;
                // getAvailableBlocksLong only exists from API 18, so older devices fall back to the
                // int-based getAvailableBlocks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    freeBlocks = stat.getAvailableBlocks();
                } else {
                    freeBlocks = stat.getAvailableBlocksLong();
                }
                System.out.println("Brenvik----Free---" + freeBlocks + "-----Total----0");
                if (freeBlocks == 0)
                    sdcardFull = true;
                if (sdcardFull) {
                    ToastUtils.show(mContext, mContext.getString(R.string.MyInfoFragment_SDCardFull), Toast.LENGTH_LONG);
                    return;
                }
                String tempPath = ImageFileHelper.getTempPhotoFile(mContext).getAbsolutePath();
                String name = SessionManager.getInstance().getName();
                //判断使用版本,去使用新的方法获取头像文件
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    // On API 23 and below a plain file Uri for the temp photo is used.
                    mUri = Uri.fromFile(ImageFileHelper.getTempPhotoFile(mContext));
                } else {
                    // One specific device model gets a file Uri from getPhotoFileWithSuffix
                    // instead of a MediaStore entry.
                    if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER) && "PRO 7-S".equals(Build.MODEL)) {
                        mUri = Uri.fromFile(ImageFileHelper.getPhotoFileWithSuffix(mContext, ""));
                    } else {
                        // Above API 23 the target is a MediaStore Uri: an entry that already
                        // exists for tempPath is updated under the name plus "temp", and otherwise
                        // a new entry is inserted.
                        mUri = MediaStoreHelper.queryImageUri(mContext, tempPath);
                        if (mUri != null) {
                            MediaStoreHelper.updateImage(mContext, mUri, name + "temp", tempPath);
                        } else {
                            mUri = MediaStoreHelper.insertImage(mContext, name + "temp", tempPath);
                        }
                    }
                }


                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo to mUri instead of returning it in the result
                // Intent.
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                ((BaseActivity) mContext).startFragmentForResult(imageCaptureIntent, CAMERA_HEAD, AvatarUploadHelper.this);
                //关闭对话框
                popUplodImageSelect.dismiss();
            }
        });
        if (hasDefaultHeadItem()) {
            setDefaultHeadImg(cancel);
        } else {
            vView.findViewById(R.id.open_default).setVisibility(View.GONE);
            vView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        }
        calcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popUplodImageSelect.isShowing())
                    popUplodImageSelect.dismiss();

            }
        });
        // The dialog is shown only while the activity is alive; isDestroyed is only checked from
        // API 17 because it exists only from that level.
        if (mContext != null && !mContext.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!mContext.isDestroyed()) {
                    popUplodImageSelect.show();
                }
            } else {
                popUplodImageSelect.show();
            }
        }
    }

    /**
     * 裁剪图片
     *
     */
    public void cropPhoto(Uri uri) {
        // The crop writes to its own file, not back to the source image. Because return-data is
        // false, onImageCropped must read the result from this file.
        Uri outputUri = Uri.fromFile(ImageFileHelper.getPhotoFile(mContext));
        // Asks for a circular 1:1 crop scaled to 220 by 220 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read a content Uri that came from the gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "circle");// 圆形 环形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 220);// 输出图片大小
        intent.putExtra("outputY", 220);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("noFaceDetection", true); // no face detection
        mContext.startActivityForResult(intent, IMAGE_CROP);
    }

    /**
     * 相册
     *
     */
    public void imageUpload(Intent data) {
        // A null Intent does nothing; a missing Uri shows the picture-error toast.
        if (data != null) {
            Uri tmpUri = data.getData();
            if (tmpUri != null) {
                // On API 23 and below the Uri is resolved to an absolute path and re-wrapped as a
                // file Uri; a null or empty path stops silently without cropping.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    String pathString = ImageFileHelper.getPathFromUri(data, mContext);//得到图片绝对路径
                    if (pathString != null && !pathString.equals("")) {
                        File file = new File(pathString);
                        cropPhoto(Uri.fromFile(file));
                    }
                } else {
                    cropPhoto(tmpUri);
                }
            } else {
                ToastUtils.show(mContext, mContext.getString(R.string.pic_error), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ALBUM_HEAD:
                    imageUpload(data);
                    break;

                case CAMERA_HEAD:
                    //部分三星机型延迟处理拍照结果
                    if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                        String whereModel = android.os.Build.MODEL;
                        if ("SCH-I939".equals(whereModel) || "SCH-I939D".equals(whereModel)) {
                            // For two specific device models the handling is delayed by 200 ms on
                            // the current thread's looper before photographUplod runs.
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {

                                @Override
                                public void run() {

                                    photographUplod();

                                }
                            };
                            handler.postDelayed(runnable, 200);
                        } else {
                            photographUplod();
                        }
                    } else {

                        photographUplod();
                    }
                    break;

                case IMAGE_CROP:
                    //截取图片
                    onImageCropped(data);
                    break;

                case TO_DEFAULT_HEAD_REQUEST:
                    // When the helper was built with UploadCallback, other screens are notified
                    // through two broadcasts and an EventBus post of Class.class.
                    if (mCb != null) {
                        Intent updateViewIntent = new Intent();
                        updateViewIntent.setAction("com.pingan.mlplayer.updateView");
                        mContext.sendBroadcast(updateViewIntent);
                        EventBus.getDefault().post(Class.class);
                        Intent intent1 = new Intent();
                        intent1.setAction(mContext.getString(R.string.info_broad_action));
                        mContext.sendBroadcast(intent1);
                    }

                    if (mCbUrl != null) {
                        if (data == null) return;
                        String url = data.getStringExtra("imgUrl");
                    }
                    break;
            }
        }
    }

    /**
     * Receives the crop activity's result Intent; subclasses decide how to load and upload the
     * image.
     */
    public abstract void onImageCropped(Intent data);

    public void photographUplod() {
        //在截图之前添加兼容性代码
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String pathString = ImageFileHelper.getTempPhotoFile(mContext).getAbsolutePath();//得到图片绝对路径
            File file = new File(pathString);
            cropPhoto(UriUtils.file2Uri(file));
        } else {
            cropPhoto(mUri);
        }
    }
    /**
     * Entry point: the dialog appears only if all three permissions are granted, and a denial
     * shows a toast.
     */
    public void selectImg() {
        new RxPermissions((FragmentActivity) mContext).request(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The raw Consumer receives an Object, which is cast to Boolean; the null check
                // skips the callback entirely.
                Boolean aBoolean = (Boolean) o;
                //Boolean boolean类型有可能为null
                if (mContext != null && aBoolean != null) {
                    if (aBoolean) {
                        showSelDialog();
                    } else {
                        ToastUtils.showRes(mContext, R.string.camera_storage_permission_denied, Toast.LENGTH_SHORT);

                    }
                }

            }
        });
    }
}

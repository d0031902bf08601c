/*
 * Lets the user pick an identity-card photo, checks its format and sends it through the system
 * crop screen, then reports the cropped file path. It builds on AvatarUploadHelper and overrides
 * its hooks: initHandler and setDefaultHeadImg do nothing, and hasDefaultHeadItem returns false.
 * cropPhoto stores a new output path in mOutPutPath and starts the crop activity with request code
 * 8. onImageCropped later passes that same path to ImageCropListener.onCropFinish.
 */
package com.pingan.course.module.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.pingan.base.util.AvatarUploadHelper;
import app.ui.toast.ToastUtils;
import com.pingan.course.module.practicepartner.R;

import com.pingan.jar.utils.StoragePathUtils;

import java.io.File;

/**
 * 身份证上传获取照片
 */
public class IDCardSelectHelper extends AvatarUploadHelper {

    private ImageCropListener mImageCropListener;
    private String mOutPutPath;
    private Context mContext;

    /**
     * The context is taken as an Activity so that cropPhoto can cast it to start the crop screen
     * for a result.
     */
    public IDCardSelectHelper(Activity mContext, ImageCropListener listener, AvatarUploadHelper.UploadCallback uploadCallback) {
        super(mContext, uploadCallback);
        mImageCropListener = listener;
        this.mContext = mContext;
    }


    @Override
    public void initHandler() {

    }

    @Override
    public void cropPhoto(Uri uri) {
        // A new timestamped path is made for each crop, so every crop writes to a fresh file and
        // onImageCropped reports the latest one.
        mOutPutPath = getOutPutPath();
        Uri cropImageUri = Uri.fromFile(new File(mOutPutPath));
        // ImageUtils reads the type from the file itself. A null type or an empty value is
        // rejected with a toast and no crop starts, although mOutPutPath has already moved to the
        // new path.
        ImageUtils.ImageType imageType = ImageUtils.getImageType(UriUtils.uri2File(uri));
        String type = imageType == null ? null : imageType.getValue();
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showToast(mContext, R.string.ai_image_type_error, Toast.LENGTH_SHORT);
            return;
        }
        // Only JPEG, PNG, JPG and BMP pass, in any letter case; for example "png" passes and "GIF"
        // is rejected.
        if (!"JPEG".equalsIgnoreCase(type)
                && !"PNG".equalsIgnoreCase(type)
                && !"JPG".equalsIgnoreCase(type)
                && !"BMP".equalsIgnoreCase(type)) {

            ToastUtils.showToast(mContext, R.string.ai_image_type_error, Toast.LENGTH_SHORT);
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop app read the source uri it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "circle");
        intent.putExtra("scale", true);
        // With return-data false, the crop result is written to the output uri rather than carried
        // in the result intent, which is why onImageCropped reports mOutPutPath and ignores its
        // data.
        intent.putExtra("return-data", false);
        intent.putExtra("output", cropImageUri);
        intent.putExtra("noFaceDetection", true);

        ((Activity) mContext).startActivityForResult(intent, 8);
    }

    public String getOutPutPath(){
        // Builds the image directory followed by the current milliseconds and ".jpg", so each call
        // names a different file.
        return StoragePathUtils.getImageDir(mContext) + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public boolean hasDefaultHeadItem() {
        return false;
    }

    @Override
    public void setDefaultHeadImg(Button button) {

    }

    @Override
    public void onImageCropped(Intent data) {
        if (mImageCropListener != null) {
            mImageCropListener.onCropFinish(mOutPutPath);
        }
    }

    public interface ImageCropListener{
        void onCropFinish(String path);
    }



}

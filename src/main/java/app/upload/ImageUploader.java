/*
 * An OssUploader that requests its upload token from ApiEndpoints.getAssumeRoleAuthorization();
 * the token fetch and upload steps come from the base class.
 */
package app.upload;

import android.content.Context;

import app.net.api.ApiEndpoints;

import java.io.File;

/**
 * 图片上传
 *
 */
public class ImageUploader extends OssUploader {

    public ImageUploader(Context context, File file, String type) {
        super(context, file, type);
    }

    @Override
    public String getUploadUrl() {
        return ApiEndpoints.getAssumeRoleAuthorization();
    }
}

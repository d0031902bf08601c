/*
 * An OssUploader that requests its upload token from ApiEndpoints.getTempAssumeRole(); the token
 * fetch and OSS upload come from the base class.
 */
package app.upload;

import android.content.Context;

import app.net.api.ApiEndpoints;

import java.io.File;

/**
 * 视频上传
 *
 */
public class VideoUploader extends OssUploader {


    public VideoUploader(Context context, File file, String type) {
        super(context, file, type);
    }

    @Override
    public String getUploadUrl() {
        return ApiEndpoints.getTempAssumeRole();
    }

}

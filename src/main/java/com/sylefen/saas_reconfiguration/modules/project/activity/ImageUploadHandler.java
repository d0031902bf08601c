/*
 * Takes the result of ImageDownloader's processing of the comment images and, when every image
 * succeeded, passes the resulting local paths to the activity's upload step, which sends the
 * comment after the uploads finish.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import com.sylefen.manager_puyi.R;

import download.image.ImageDownloader;
import app.util.AppUtils;

import java.util.List;

/**
 * 上传图片回调
 */
public class ImageUploadHandler implements ImageDownloader.CompressCallback {

    public final CommentSubmitHandler handler;

    public ImageUploadHandler(CommentSubmitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(List<String> resultPicList, int failCount) {
        // Dismissed here because uploadImages shows its own loading message.
        handler.activity.dismissLoading();
        // Any failed image, for example 1 of 3, or a null or empty result, shows an error and
        // neither uploads nor sends.
        if (failCount > 0 || resultPicList == null || resultPicList.isEmpty()) {
            ClassAnswerDetailActivity.showImageUploadError(handler.activity, handler.activity.getString(R.string.circle_topic_info_activity_007));
        } else {
            if (AppUtils.isEmptyCollection(resultPicList)) {
                ClassAnswerDetailActivity.invokeSendComment(handler.activity, handler.vo);
            } else {
                // Stored before uploading because uploadImages waits until the number of remote
                // addresses equals this list's size.
                ClassAnswerDetailActivity.setLocalImagePaths(handler.activity, resultPicList);
                ClassAnswerDetailActivity.invokeUploadImages(handler.activity, handler.vo, (String[]) ClassAnswerDetailActivity.getLocalImagePaths(handler.activity).toArray(new String[ClassAnswerDetailActivity.getLocalImagePaths(handler.activity).size()]));
            }
        }
    }
}

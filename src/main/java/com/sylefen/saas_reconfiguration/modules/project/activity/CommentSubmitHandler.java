/*
 * Checks a comment from the dialog and sends it on for one ClassAnswerDetailActivity and one reply
 * target, which is null for a top-level comment. Text length is checked first; without images it
 * goes straight to sendComment, otherwise ImageDownloader processes the images and
 * ImageUploadHandler continues with the upload and send.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.util.CommentLimits;
import comment.dialog.CommentDialog;
import download.image.ImageDownloader;
import app.util.AppUtils;

import java.util.List;

/**
 * 评论发送回调
 */
public class CommentSubmitHandler implements CommentDialog.OnSendListener {

    public final ClassAnswerDetailActivity activity;
    public final CommentVo2 vo;

    public CommentSubmitHandler(ClassAnswerDetailActivity activity, CommentVo2 vo) {
        this.activity = activity;
        this.vo = vo;
    }

    @Override
    public void onSend(String content, List<String> imagePaths, List<CourseItemBean> courseList, List<Long> userIdList, boolean isAnonymous) {
        // Length counts Java chars: 4 is rejected as too short, 5 passes, and anything above
        // CommentLimits' maximum is rejected as too long.
        int contentLength = content.length();
        int maxContentLength = CommentLimits.getMaxLength();
        if (contentLength < 5) {
            ClassAnswerDetailActivity.showContentTooShort(activity, activity.getString(R.string.circle_topic_info_activity_005));
            return;
        } else if (contentLength > maxContentLength) {
            ClassAnswerDetailActivity.showContentTooLong(activity, activity.getString(R.string.circle_topic_info_activity_006, maxContentLength));
            return;
        }
        // This loading indicator is dismissed later by sendComment or publishComment, or by
        // ImageUploadHandler on the image path.
        activity.showLoading();
        if (AppUtils.isEmptyCollection(imagePaths)) {
            // Courses, mentions and the anonymous choice are read from the dialog later by
            // publishComment, not taken from these arguments.
            ClassAnswerDetailActivity.invokeSendComment(activity, vo);
        } else {
            final ImageDownloader imageDownloader = new ImageDownloader(ClassAnswerDetailActivity.getUploadContext(activity),
                    imagePaths, new ImageUploadHandler(this));
            imageDownloader.download();
        }
    }
}

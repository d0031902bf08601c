/*
 * Keeps RecordUploader's convert-and-upload pipeline but sends each MP3 through a
 * RobotDrawSaveFile request, blocking for its first response.
 */
package com.pingan.course.module.practicepartner.activity;

import com.pingan.base.module.http.api.practicepartner.RobotDrawSaveFile;
import com.pingan.common.core.http.model.ZNResp;

public final class RobotRecordUploader extends RecordUploader {
    @Override
    public final ZNResp saveFile(UploadTask itemObj, String file) {
        RobotDrawSaveFile query = new RobotDrawSaveFile(itemObj.questionId,
                itemObj.studyRecordId, getAudioDuration(file), file);
        return query.build().blockingFirst();
    }
}

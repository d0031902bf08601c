/*
 * Handles a server response by casting it to GenericResp. On success it marks the shared
 * QuestionSession as loaded and queues the stored upload task on the session's RecordUploader. A
 * failed response changes nothing.
 */
package com.pingan.course.module.practicepartner.dialogue;

import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.activity.RecordUploader;

import io.reactivex.functions.Consumer;

public final class AnswerSubmitConsumer implements Consumer {
    public final QuestionSession session;
    public final RecordUploader.UploadTask task;

    public AnswerSubmitConsumer(QuestionSession session, RecordUploader.UploadTask task) {
        this.session = session;
        this.task = task;
    }

    @Override
    public final void accept(Object resp) throws Exception {
        if (((GenericResp) resp).isSuccess()) {
            session.questionsLoaded = true;
            session.answerView.enqueue(task);
        }
    }
}

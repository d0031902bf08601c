/*
 * Contract for a recording view: start recording a question with a callback saying whether voice
 * was heard, stop, release, report progress durations, and expose its QuestionSession.
 */
package com.pingan.course.module.practicepartner.activity;

import com.pingan.course.module.practicepartner.dialogue.QuestionSession;

public interface RecordView {
    void startRecording(String questionId, ResultListener listener);

    void stop();

    void release();

    void setProgressListener(ProgressListener listener);

    QuestionSession getPresenter();

    public interface ResultListener {
        void onResult(boolean hasVoice);
    }

    public interface ProgressListener {
        void onProgress(long dur);
    }
}

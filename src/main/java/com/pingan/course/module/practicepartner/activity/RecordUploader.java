/*
 * Converts each recorded answer's merged WAV into an MP3 next to its audio files, then uploads it
 * in the background, with one RxJava chain per task. enqueue stores the task in pendingRecords and
 * starts upload. That chain converts the file and blocks on saveFile on a new thread, then handles
 * the result on the main thread, where it removes tasks that succeeded and reports to the
 * UploadListener. releaseWhenIdle disposes the subscriptions at once if nothing is pending;
 * otherwise it sets deferDispose so the last successful result does it.
 */
package com.pingan.course.module.practicepartner.activity;

import android.media.MediaMetadataRetriever;

import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.base.module.http.api.practicepartner.SaveFile;
import com.pingan.base.util.CloneUtils;
import com.pingan.base.util.FileUtils;
import com.pingan.base.util.LameUtils;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.speech.AudioData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 后台上传录音数据
 */
public class RecordUploader {
    private static final String TAG = "b";
    /**
     * Holds every upload subscription. After dispose() is called, RxJava disposes any later-added
     * subscription immediately, so uploads started after a deferred release do not deliver
     * results.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public boolean hasFailed;
    /**
     * Decremented once per successful upload. isIdle compares it with 0, and failure reporting
     * compares it with 1.
     */
    public int pendingCount;
    private boolean deferDispose;
    public UploadListener listener;

    /**
     * Keyed by task id. Holds only the tasks that have not yet uploaded successfully, so a task
     * whose server response failed stays here.
     */
    public final ConcurrentHashMap<String, UploadTask> pendingRecords = new ConcurrentHashMap<>();

    /**
     * Works on the copy returned by CloneUtils.Copier.deepCopy. A task whose id is already pending
     * is ignored, so enqueueing the same task twice starts only one upload.
     */
    public final void enqueue(UploadTask item) {
        UploadTask clone = CloneUtils.Copier.deepCopy(item);
        if (!pendingRecords.containsKey(clone.id)) {
            pendingRecords.put(clone.id, clone);
            upload(clone);
        }
    }

    public final void upload(UploadTask item) {
        Disposable o = (Disposable) Observable.just(item).flatMap(new Function() {
            @Override
            public Object apply(Object value) throws Exception {
                UploadTask itemObj = (UploadTask) value;
                // trans wav to mp3
                CoreLogger.error(TAG, itemObj.audioPath.toString());
                String source = itemObj.audioPath.mMergeWavPath;
                String dest = getMp3Path(itemObj);
                // The old MP3 is deleted first, so a missing WAV leaves no stale file from an
                // earlier attempt. getAudioDuration then fails on the missing path and yields "0".
                FileUtils.deleteFile(dest);
                if (FileUtils.exists(source)) {
                    LameUtils.convertWavToMp3(2, 8000, 16, 7, source, dest);
                }
                return Observable.just(itemObj);
            }
        }).flatMap(new Function() {
            @Override
            public Object apply(Object value) throws Exception {
                UploadTask itemObj = (UploadTask) value;
                // upload record to server
                String filename = getMp3Path(itemObj);
                // saveFile blocks until the response arrives; that is acceptable only because this
                // chain is subscribed on Schedulers.newThread().
                ZNResp response = saveFile(itemObj, filename);
                // A server-side failure does not error the stream. It sets hasError, so onNext
                // keeps the task pending instead of removing it.
                itemObj.hasError = !response.isSuccess();
                return Observable.just(itemObj);
            }
        }).doOnError(ZNApiErrorHandler.sErrorConsumer)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {

                    @Override
                    public void onComplete() {
                        // onUploadFinished fires only when pendingCount has reached 0 after this
                        // task completes.
                        if (listener != null && isIdle()) {
                            listener.onUploadFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CoreLogger.error(TAG, e.getMessage());
                        hasFailed = true;
                        // A thrown error (for example, from conversion or the request) is reported
                        // only when pendingCount is exactly 1 at that moment.
                        if (listener != null && pendingCount == 1) {
                            listener.onUploadFailed();
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        UploadTask item = (UploadTask) value;
                        if (!item.hasError) {
                            pendingRecords.remove(item.id);
                            pendingCount--;
                            // If releaseWhenIdle was called while uploads were running, the last
                            // successful result disposes and clears all subscriptions.
                            if (pendingRecords.size() == 0 && deferDispose) {
                                disposables.dispose();
                                disposables.clear();
                            }
                        } else {
                            hasFailed = true;
                            if (listener != null && pendingCount == 1) {

                                listener.onUploadFailed();
                            }
                        }
                    }
                });

        disposables.add(o);
    }

    /**
     * Uses the directory of the first entry in mAudioPaths. For example, "/x/rec/1.wav" gives
     * "/x/rec/record.mp3". With no separator in that entry, String.valueOf(item.audioPath) becomes
     * the parent. An empty list throws IndexOutOfBoundsException.
     */
    public static String getMp3Path(UploadTask item) {
        ArrayList<String> path = item.audioPath.mAudioPaths;
        String parentPath = path.get(0).lastIndexOf(File.separator) != -1 ?
                path.get(0).substring(0, path.get(0).lastIndexOf(File.separator)) : String.valueOf(item.audioPath);
        return parentPath + File.separator + "record.mp3";
    }

    public final boolean isIdle() {
        return pendingCount == 0;
    }

    /**
     * Returns the METADATA_KEY_DURATION string, which is in milliseconds. Any failure to read the
     * file deletes it and returns "0", so an unreadable MP3 is uploaded with duration "0".
     */
    public static String getAudioDuration(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Throwable e) {
            FileUtils.deleteFile(path);
            return "0";
        }
    }

    /**
     * Subclasses override this to use a different request; the duration and file path are computed
     * the same way in both.
     */
    public ZNResp saveFile(UploadTask itemObj, String file) {
        SaveFile query = new SaveFile(itemObj.questionId, itemObj.studyRecordId, getAudioDuration(file), file);
        return query.build().blockingFirst();
    }

    /**
     * With nothing pending, it clears the disposables (clear also disposes them) and the map
     * immediately. Otherwise it only sets deferDispose and leaves the running uploads alone.
     */
    public final void releaseWhenIdle() {
        if (pendingRecords == null || pendingRecords.size() == 0) {
            disposables.clear();
            pendingRecords.clear();
        } else {
            deferDispose = true;
        }
    }

    public interface UploadListener {
        void onUploadFinished();

        void onUploadFailed();
    }

    /**
     * Each construction draws a fresh random UUID id, so two tasks for the same question are still
     * separate keys in pendingRecords.
     */
    public static final class UploadTask implements Serializable {
        public String id;
        public String questionId;
        public String studyRecordId;
        public AudioData audioPath;
        public boolean hasError;

        public UploadTask(String questionId, String studyRecordId, AudioData audioPath) {
            this.questionId = questionId;
            this.studyRecordId = studyRecordId;
            this.audioPath = audioPath;
            this.id = UUID.randomUUID().toString();
        }
    }
}

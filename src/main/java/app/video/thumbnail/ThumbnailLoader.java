/*
 * Extracts one frame from the video at path as a Bitmap on an RxJava io thread and delivers it on
 * the main thread. loadThumbnail ends in either onLoaded with the frame or onError when no frame
 * could be read. cancelLoad disposes the subscription, after which neither callback fires.
 */
package app.video.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取视频缩略图
 *
 */
public class ThumbnailLoader {

    public String path;
    public ThumbnailListener listener;
    public Disposable disposable;

    public ThumbnailLoader(String path) {
        this.path = path;
    }

    public void loadThumbnail(final ThumbnailListener listener) {
        this.listener = listener;
        disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    // Checked after setDataSource, which can take a while, so a cancel during that
                    // call skips frame extraction, while release still runs in finally.
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // With no time given the retriever returns a frame of its own choosing or
                    // null, and a null result completes the stream, which ends in the listener's
                    // onError.
                    Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap != null) {
                        // After onNext the emitter is never completed, so a successful load calls
                        // only onLoaded and never onError.
                        emitter.onNext(bitmap);
                    } else {
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    // Any failure, such as an unreadable path, becomes completion rather than an
                    // Rx error, so the listener hears of it through the completion action, not
                    // through the empty error consumer.
                    t.printStackTrace();
                    emitter.onComplete();
                } finally {
                    try {
                        retriever.release();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bm) throws Exception {
                        if (ThumbnailLoader.this.listener != null) {
                            ThumbnailLoader.this.listener.onLoaded(bm, path);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // 未取到缩略图时结束
                        if (ThumbnailLoader.this.listener != null) {
                            ThumbnailLoader.this.listener.onError();
                        }
                    }
                });
    }

    public void cancelLoad() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface ThumbnailListener {
        void onLoaded(Bitmap bitmap, String path);
        void onError();
    }
}

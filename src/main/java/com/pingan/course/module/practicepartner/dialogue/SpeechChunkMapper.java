/*
 * Maps a page index to a one-item stream that shows that page through ChunkIndexConsumer on the
 * main thread and then holds the item, so concatMap waits before the next page. For example, a
 * 20-character page waits 2860 ms, while a 10-character page gets the 2000 ms floor.
 */
package com.pingan.course.module.practicepartner.dialogue;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class SpeechChunkMapper implements Function {
    public final RobotDialoguePresenter presenter;

    public SpeechChunkMapper(RobotDialoguePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // each page stays 143 ms per character, but at least two seconds
        return Observable.just((Integer) obj)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ChunkIndexConsumer(this))
                .delay(Math.max(presenter.speechChunks.get(((Integer) obj).intValue())
                        .length() * 143, 2000), TimeUnit.MILLISECONDS);
    }
}

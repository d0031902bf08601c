/*
 * Records which speech page is on screen and updates the presenter's view for it. The first page
 * (index 0) also shows the node title when it is non-empty, while later pages hide the previous
 * hint first. Every page ends by showing its own text from speechChunks.
 */
package com.pingan.course.module.practicepartner.dialogue;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

public final class ChunkIndexConsumer implements Consumer {
    public final SpeechChunkMapper mapper;

    public ChunkIndexConsumer(SpeechChunkMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void accept(Object index) throws Exception {
        mapper.presenter.chunkIndex = (Integer) index;
        if (mapper.presenter.chunkIndex == 0) {
            if ((!TextUtils.isEmpty(mapper.presenter.nodeTitle))) {
                this.mapper.presenter.view.showTitle(this.mapper.presenter.nodeTitle);
            }
        } else {
            this.mapper.presenter.view.hideHint();
        }
        this.mapper.presenter.view.showHint(this.mapper.presenter.speechChunks.get(
                (Integer) index));
    }
}

package com.pingan.course.module.practicepartner.dialogue;

import e.a.j_2;
import e.a.x.e_2;

import java.util.concurrent.TimeUnit;

/**
 * Turns a page index into a one-item stream that shows the page and then holds it on screen.
 */
public final class SpeechChunkMapper implements e_2 {
    public final RobotDialoguePresenter presenter;

    public SpeechChunkMapper(RobotDialoguePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // each page stays 143 ms per character, but at least two seconds
        return j_2.P((Integer) obj)
                .S(e.a.t.b.a_2.a())
                .y(new ChunkIndexConsumer(this))
                .r(Math.max(presenter.speechChunks.get(((Integer) obj).intValue())
                        .length() * 143, 2000), TimeUnit.MILLISECONDS);
    }
}

package com.pingan.course.module.practicepartner.dialogue;

import e.a.j_2;
import e.a.x.e_2;

/**
 * Turns the elapsed-seconds tick into the seconds left; with a 60 s limit, tick 15 gives 45.
 */
public final class CountdownMapper implements e_2 {
    public final QuestionSession session;

    public CountdownMapper(QuestionSession session) {
        this.session = session;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return j_2.P(this.session.timeLimited - ((Long) obj));
    }
}

/*
 * Turns an elapsed tick count into time remaining by subtracting it from the session's
 * timeLimited; for example, a limit of 60 at tick 5 emits 55.
 */
package com.pingan.course.module.practicepartner.dialogue;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class CountdownMapper implements Function {
    public final QuestionSession session;

    public CountdownMapper(QuestionSession session) {
        this.session = session;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return Observable.just(this.session.timeLimited - ((Long) obj));
    }
}

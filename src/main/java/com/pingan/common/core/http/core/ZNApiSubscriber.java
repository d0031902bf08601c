/*
 * The empty onComplete lets subclasses implement only onNext and onError; completion needs no
 * handling of its own.
 */
package com.pingan.common.core.http.core;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Receives the answer of one ZNApi request (see ZNApiExecutor), on the main thread.
 */
public abstract class ZNApiSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onComplete() {
    }
}

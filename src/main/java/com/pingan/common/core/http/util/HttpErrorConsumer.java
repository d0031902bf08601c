/*
 * Forwards each error it receives to a replaceable handler. While no handler is set it does
 * nothing, so it can be registered before the real handler exists.
 */
package com.pingan.common.core.http.util;

import io.reactivex.functions.Consumer;

public class HttpErrorConsumer implements Consumer<Throwable> {

    private Consumer<Throwable> mErrorHandler;

    public HttpErrorConsumer() {
    }

    public HttpErrorConsumer(Consumer<Throwable> handler) {
        mErrorHandler = handler;
    }

    public void setErrorHandler(Consumer<Throwable> errorHandler) {
        mErrorHandler = errorHandler;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        if (mErrorHandler != null) {
            mErrorHandler.accept(e);
        }
    }
}

/*
 * Applied with compose to a request. It subscribes on the io scheduler and observes on the Android
 * main thread, and when a lifecycle transformer is given it ends the request at the screen's
 * lifecycle event.
 */
package com.iflytek.aitrs.corelib.httpapi;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread, delivers its answer on it, and ends it with the screen.
 */
public class ResponseTransformer<T> implements ObservableTransformer<T, T> {
    private final LifecycleTransformer<T> lifecycle;

    public ResponseTransformer(LifecycleTransformer<T> lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A null lifecycle, as BasePresenter.bindUntilEvent returns for views without one, leaves
        // the request unbound.
        return lifecycle == null ? observable : observable.compose(lifecycle);
    }
}

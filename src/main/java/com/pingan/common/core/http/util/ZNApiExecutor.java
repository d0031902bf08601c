/*
 * Runs Rx request flows with a shared threading and error policy: work is subscribed on the io
 * scheduler, results arrive on the Android main thread, and errors first reach the consumer that
 * init configures. The public overloads differ only in how they find a lifecycle owner, which they
 * pass to executeNative. When an owner exists, executeNative ends the flow when the Activity is
 * destroyed or the Fragment's view is destroyed. A two-source form zips both flows through a
 * combiner. Each call subscribes immediately and returns the subscriber it used.
 */
package com.pingan.common.core.http.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ZNApiExecutor {

    private static final String TAG = "ZNApiExecutor";

    /**
     * Shared by every flow and created without a handler, so flows started before init still run;
     * their errors are just not forwarded until a handler is set.
     */
    private static HttpErrorConsumer mErrorConsumer = new HttpErrorConsumer();

    /**
     * A later call replaces the handler for all flows, including ones already running, because
     * they all hold this same consumer.
     */
    public static void init(Consumer<Throwable> errorHandler) {
        mErrorConsumer.setErrorHandler(errorHandler);
    }

    /**
     * Binds to no lifecycle, so the flow runs until it completes or fails even after the screen is
     * gone; results are discarded.
     */
    public static <T> ZNApiSubscriber<T> globalExecute(@NonNull Flowable<T> source) {
        return executeNative(source, null, null);
    }

    public static <T> ZNApiSubscriber<T> globalExecute(@NonNull Flowable<T> source,
                                                       ZNApiSubscriber<T> subscriber) {
        return executeNative(source, subscriber, null);
    }

    public static <T> ZNApiSubscriber<T> execute(@NonNull Flowable<T> source,
                                                 ZNApiSubscriber<T> subscriber, Context context) {
        LifecycleProvider provider = null;
        // A context that is not a LifecycleProvider still runs the request, only unbound, after an
        // error is logged.
        if (context instanceof LifecycleProvider) {
            provider = (LifecycleProvider) context;
        } else {
            CoreLogger.error(TAG, "execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }

        return executeNative(source, subscriber, provider);
    }

    public static <T> ZNApiSubscriber<T> execute(@NonNull Flowable<T> source,
                                                 ZNApiSubscriber<T> subscriber, Fragment fragment) {
        LifecycleProvider provider = null;
        if (fragment instanceof LifecycleProvider) {
            provider = (LifecycleProvider) fragment;
        } else {
            CoreLogger.error(TAG,
                    "execute() called : fragment必须要继承 RxDialogFragment、RxFragment、BaseFragment");
        }
        return executeNative(source, subscriber, provider);
    }

    private static <T> ZNApiSubscriber<T> executeNative(@NonNull Flowable<T> source,
                                                        ZNApiSubscriber<T> subscriber, LifecycleProvider provider) {
        // A null subscriber is replaced by one that ignores both items and errors, so
        // fire-and-forget calls still subscribe.
        if (subscriber == null) {
            subscriber = new ZNApiSubscriber<T>() {
                @Override
                public final void onNext(T res) {

                }

                @Override
                public final void onError(Throwable e) {

                }
            };
        }

        // doOnError sits after observeOn, so the global handler runs on the main thread before the
        // subscriber's onError.
        Flowable<T> observable = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);
        if (provider != null) {
            // Any provider that is not an Activity is treated as a Fragment. Binding to
            // DESTROY_VIEW completes the flow once its view is gone.
            if (provider instanceof Activity) {
                observable = observable.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                observable = observable.compose(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }

        // subscribeWith starts the request here. The returned value is the passed-in subscriber or
        // the default one.
        observable.subscribeWith(subscriber);

        return subscriber;
    }

    public static <T, R, E> ZNApiSubscriber<E> execute(@NonNull Flowable<T> source1,
                                                       @NonNull Flowable<R> source2, BiFunction<T, R, E> combiner,
                                                       ZNApiSubscriber<E> subscriber, Context context) {
        LifecycleProvider provider = null;
        if (context instanceof LifecycleProvider) {
            provider = (LifecycleProvider) context;
        } else {
            CoreLogger
                    .error(TAG, "execute() called : 此上下文为activity 必须要继承 RxActivity、BaseActivity");
        }

        return executeNative(source1, source2, combiner, subscriber, provider);
    }

    private static <T, R, E> ZNApiSubscriber<E> executeNative(@NonNull Flowable<T> source1,
                                                              @NonNull Flowable<R> source2, BiFunction<T, R, E> combiner,
                                                              ZNApiSubscriber<E> subscriber, LifecycleProvider provider) {
        if (subscriber == null) {
            subscriber = new ZNApiSubscriber<E>() {
                @Override
                public final void onNext(E res) {

                }

                @Override
                public final void onError(Throwable e) {

                }
            };
        }
        // Each source gets the global error hook on its own, so an error from either one reaches
        // the handler.
        Flowable<T> observable1 = source1.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);
        Flowable<R> observable2 = source2.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(mErrorConsumer);
        if (provider != null) {
            if (provider instanceof Activity) {
                observable1 = observable1.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
                observable2 = observable2.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
            } else {
                observable1 = observable1.compose(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                observable2 = observable2.compose(provider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
            }
        }

        // zip emits only when both sources have an item, pairing them in order; for example, one
        // response from each gives one combined value. If either source fails, the zipped flow
        // fails.
        Flowable.zip(observable1, observable2, combiner)
                .subscribeWith(subscriber);

        return subscriber;
    }
}

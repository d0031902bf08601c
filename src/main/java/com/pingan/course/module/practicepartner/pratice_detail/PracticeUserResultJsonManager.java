/*
 * Fetches result JSON by file key on the io scheduler and keeps the latest value per key in a
 * shared cache. A single fetch marks its key as fetching, then stores the response or an error
 * marker, publishing the whole cache map through a subject after each change. A batch load fetches
 * a list of keys and publishes a LoadState for the batch key, keeping a state code and a snapshot
 * of the JSON in stateCache. release ends both streams, cancels running fetches and drops the
 * cache.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.pratice_detail.data.PracticeUserResultJsonDataSource;
import com.pingan.course.module.practicepartner.pratice_detail.data.PracticeUserResultJsonDataSourceImpl;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PracticeUserResultJsonManager {
    /**
     * Marker values stored in jsonCache in place of JSON: ERROE for a failed or empty response,
     * FETCHING while a request runs; readers compare them with equals.
     */
    public static final String RESULT_JSON_ERROE = "RESULT_JSON_ERROE";
    public static final String RESULT_JSON_FETCHING = "RESULT_JSON_FETCHING";

    private final String tag = "PracticeUserDetailActivity";
    /**
     * Batch progress sent on stateSubject: state 0 while loading, 1 when at least one key returned
     * JSON, 2 when none did or the batch failed; key names the batch.
     */
    public static final class LoadState {
        public int state = 0;
        public String key;
    }

    public PracticeUserResultJsonDataSource dataSource;
    public Subject<Map<String, String>> jsonSubject;
    public Subject<LoadState> stateSubject;
    /**
     * File key to JSON or a marker; this same map instance is what jsonSubject emits, so
     * subscribers see later changes to it.
     */
    public Map<String, String> jsonCache;
    /**
     * Batch key to a pair of state code and a key-to-JSON snapshot, which is filled only for state
     * 1.
     */
    public Map<String, Pair<Integer, Map<String, String>>> stateCache;
    public CompositeDisposable disposables;

    public PracticeUserResultJsonManager() {
        // Fetches finish on background threads, so the caches are synchronized and the subjects
        // serialized.
        this.jsonSubject = PublishSubject.<Map<String, String>>create().toSerialized();
        this.stateSubject = PublishSubject.<LoadState>create().toSerialized();
        this.jsonCache = Collections.synchronizedMap(new HashMap<String, String>());
        this.stateCache = Collections.synchronizedMap(new HashMap<String, Pair<Integer, Map<String, String>>>());
        this.dataSource = new PracticeUserResultJsonDataSourceImpl();
        this.disposables = new CompositeDisposable();
    }

    /**
     * LATEST keeps only the newest map when a subscriber falls behind; since every item is the
     * same cache instance, it still holds each key's current value.
     */
    public final Flowable<Map<String, String>> observeJson() {
        return jsonSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Each call starts an independent request; two calls for one key both run, and whichever
     * finishes last leaves its value in the cache.
     */
    public final void fetchResultJson(final String key) {
        dataSource.getResultJsonData(key)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        CoreLogger.debug(tag, "PracticeUserResultJsonDataManager fetching : " + key);
                        // Publishing the fetching marker before the request lets the view show
                        // loading for this key at once, including on retry.
                        jsonCache.put(key, RESULT_JSON_FETCHING);
                        jsonSubject.onNext(jsonCache);
                    }
                })
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // An empty body counts as a failure, so the view shows its error state
                        // rather than drawing nothing.
                        if (TextUtils.isEmpty(s)) {
                            return RESULT_JSON_ERROE;
                        } else {
                            return s;
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CoreLogger.debug(tag, "PracticeUserResultJsonDataManager error : " + key + " , " + throwable.getMessage());
                        jsonCache.put(key, RESULT_JSON_ERROE);
                    }
                })
                .onErrorReturnItem(RESULT_JSON_ERROE)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable e) {
                        jsonCache.put(key, RESULT_JSON_ERROE);
                        jsonSubject.onNext(jsonCache);
                    }

                    @Override
                    public void onNext(String json) {
                        if (RESULT_JSON_ERROE.equals(json)) {
                            jsonCache.put(key, RESULT_JSON_ERROE);
                        } else {
                            jsonCache.put(key, json);
                        }
                        // Emitting after every outcome, success or error, is what moves the view
                        // out of its loading state.
                        jsonSubject.onNext(jsonCache);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final Pair<Integer, Map<String, String>> getState(String key) {
        return stateCache.get(key);
    }

    // Fetches every key, caches the non-empty results and publishes the batch state under the given key
    @SuppressLint({"CheckResult"})
    public final void loadBatch(final List<String> keys, final String key) {
        Observable.fromIterable(keys)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> apply(String s) throws Exception {
                        return new Pair(s, null);
                    }
                })
                .flatMap(new Function<Pair<String, String>, Observable<Pair<String, String>>>() {
                    @Override
                    public Observable<Pair<String, String>> apply(final Pair<String, String> t) throws Exception {
                        // flatMap merges the per-key requests, so responses can arrive in any
                        // order; pairing each with its key keeps them matched.
                        return dataSource.getResultJsonData(t.first)
                                .map(new Function<String, Pair<String, String>>() {
                                    @Override
                                    public Pair<String, String> apply(String s) throws Exception {
                                        return new Pair(t.first, s);
                                    }
                                });
                    }
                })
                .doOnNext(new Consumer<Pair<String, String>>() {
                    @Override
                    public void accept(Pair<String, String> t) throws Exception {
                        // Empty responses are not cached, leaving any earlier value for that key
                        // in place.
                        if (!TextUtils.isEmpty(t.second)) {
                            jsonCache.put(t.first, t.second);
                        }
                    }
                })
                .reduce(false, new BiFunction<Boolean, Pair<String, String>, Boolean>() {
                    // Only non-empty responses count toward the Boolean result that decides the
                    // batch state. Every response is waited for, so each key is fetched.
                    @Override
                    public Boolean apply(Boolean found, Pair<String, String> t) throws Exception {
                        // For keys a and b where a returns empty and b returns JSON: false||false
                        // gives false, then false||true gives true, so the batch reaches state 1.
                        return found || !TextUtils.isEmpty(t.second);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // State 0 is stored and published as soon as the batch subscribes, before
                        // any response, so getState reports loading during the fetch.
                        disposables.add(d);

                        LoadState loadState = new LoadState();
                        loadState.state = 0;
                        loadState.key = key;
                        stateCache.put(key, new Pair(0, new HashMap()));
                        stateSubject.onNext(loadState);
                    }

                    @Override
                    public void onSuccess(Boolean success) {
                        if (success) {
                            LoadState loadState = new LoadState();
                            loadState.state = 1;
                            loadState.key = key;
                            Map<String, String> data = new HashMap<>();
                            // The loop variable shadows the batch key, which is why the state is
                            // stored under loadState.key, set before the loop. Entries come from
                            // jsonCache, so a key that returned empty maps to an older cached
                            // value or null.
                            for (String key : keys) {
                                data.put(key, getJson(key));
                            }
                            stateCache.put(loadState.key, new Pair(1, data));
                            stateSubject.onNext(loadState);
                        } else {
                            LoadState loadState = new LoadState();
                            loadState.state = 2;
                            loadState.key = key;
                            stateCache.put(key, new Pair(2, new HashMap()));
                            stateSubject.onNext(loadState);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadState loadState = new LoadState();
                        loadState.state = 2;
                        loadState.key = key;
                        stateCache.put(key, new Pair(2, new HashMap()));
                        stateSubject.onNext(loadState);
                    }
                });
    }

    public final String getJson(String key) {
        return jsonCache.get(key);
    }

    public final void release() {
        // Completing the subjects ends the presenter's subscription before fetches are disposed;
        // afterwards jsonCache and dataSource are null, so no fetch or lookup may follow.
        jsonSubject.onComplete();
        stateSubject.onComplete();
        disposables.clear();
        jsonCache.clear();
        jsonCache = null;
        dataSource = null;
    }
}

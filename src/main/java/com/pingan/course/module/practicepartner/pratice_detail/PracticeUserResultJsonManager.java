package com.pingan.course.module.practicepartner.pratice_detail;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.pratice_detail.data.PracticeUserResultJsonDataSource;
import com.pingan.course.module.practicepartner.pratice_detail.data.PracticeUserResultJsonDataSourceImpl;

import e.a.j_2;
import e.a.o;
import e.a.r;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches fetched json by file key. After every change it republishes the whole cache map. A key's
 * value is either the json itself, RESULT_JSON_FETCHING or RESULT_JSON_ERROE.
 */
public final class PracticeUserResultJsonManager {
    public static final String RESULT_JSON_ERROE = "RESULT_JSON_ERROE";
    public static final String RESULT_JSON_FETCHING = "RESULT_JSON_FETCHING";

    private final String tag = "PracticeUserDetailActivity";
    public static final class LoadState {
        public int state = 0;
        public String key;
    }

    public PracticeUserResultJsonDataSource dataSource;
    public e.a.e0.b_2<Map<String, String>> jsonSubject;
    public e.a.e0.b_2<LoadState> stateSubject;
    public Map<String, String> jsonCache;
    public Map<String, Pair<Integer, Map<String, String>>> stateCache;
    public e.a.v.a_2 disposables;

    public PracticeUserResultJsonManager() {
        this.jsonSubject = e.a.e0.b_2.t0();
        this.stateSubject = e.a.e0.b_2.t0();
        this.jsonCache = new HashMap<>();
        this.stateCache = new HashMap<>();
        this.dataSource = new PracticeUserResultJsonDataSourceImpl();
        this.disposables = new e.a.v.a_2();
    }

    public final e.a.d_2<Map<String, String>> observeJson() {
        // Only the latest map is kept when the subscriber falls behind. Dropping earlier maps
        // loses nothing, because each emission is the complete cache.
        return jsonSubject.p0(e.a.a_2.LATEST);
    }

    public final void fetchResultJson(final String key) {
        dataSource.getResultJsonData(key)
                .j0(e.a.d0.a_2.b())
                .z(new e.a.x.d_2<e.a.v.b_2>() {
                    @Override
                    public void accept(e.a.v.b_2 disposable) throws Exception {
                        CoreLogger.debug(tag, "PracticeUserResultJsonDataManager fetching : " + key);
                        // The loading marker is written when the fetch is subscribed, so views can
                        // show loading before any data arrives.
                        jsonCache.put(key, RESULT_JSON_FETCHING);
                        // The same mutable map instance is emitted every time. A subscriber
                        // holding it also sees entries written after the emission.
                        jsonSubject.onNext(jsonCache);
                    }
                })
                .y(new e.a.x.d_2<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .Q(new e.a.x.e_2<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // An empty response is treated the same as a failed fetch.
                        if (TextUtils.isEmpty(s)) {
                            return RESULT_JSON_ERROE;
                        } else {
                            return s;
                        }
                    }
                })
                .w(new e.a.x.d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CoreLogger.debug(tag, "PracticeUserResultJsonDataManager error : " + key + " , " + throwable.getMessage());
                        jsonCache.put(key, RESULT_JSON_ERROE);
                    }
                })
                .V(RESULT_JSON_ERROE)
                .a(new o<String>() {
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
                        jsonSubject.onNext(jsonCache);
                    }

                    @Override
                    public void onSubscribe(e.a.v.b_2 d) {
                        // Tracking the subscription lets release cancel fetches that are still
                        // running.
                        disposables.b(d);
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
        j_2.H(keys)
                .j0(e.a.d0.a_2.b())
                .Q(new e.a.x.e_2<String, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> apply(String s) throws Exception {
                        // The second value is only a placeholder; the real response is paired with
                        // the key after the fetch.
                        return new Pair(s, null);
                    }
                })
                .C(new e.a.x.e_2<Pair<String, String>, j_2<Pair<String, String>>>() {
                    @Override
                    public j_2<Pair<String, String>> apply(final Pair<String, String> t) throws Exception {
                        return dataSource.getResultJsonData(t.first)
                                .Q(new e.a.x.e_2<String, Pair<String, String>>() {
                                    @Override
                                    public Pair<String, String> apply(String s) throws Exception {
                                        return new Pair(t.first, s);
                                    }
                                });
                    }
                })
                .y(new e.a.x.d_2<Pair<String, String>>() {
                    @Override
                    public void accept(Pair<String, String> t) throws Exception {
                        // Empty responses are not cached, so any earlier value for that key stays
                        // in place.
                        if (!TextUtils.isEmpty(t.second)) {
                            jsonCache.put(t.first, t.second);
                        }
                    }
                })
                .d(new e.a.x.f_2<Pair<String, String>>() {
                    // Only non-empty responses count toward the Boolean result that decides the
                    // batch state.
                    @Override
                    public boolean test(Pair<String, String> t) throws Exception {
                        return !TextUtils.isEmpty(t.second);
                    }
                })
                .e(e.a.d0.a_2.b())
                .a(new r<Boolean>() {
                    @Override
                    public void onSubscribe(e.a.v.b_2 d) {
                        disposables.b(d);

                        // Batch states: 0 is loading with an empty map, 1 is success with each
                        // listed key's cached json, and 2 is failure with an empty map.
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
                            // The loop variable hides the batch key parameter. The entries in data
                            // use the listed file keys, while loadState.key still holds the batch
                            // key.
                            for (String key : keys) {
                                // A key whose response was empty gets whatever value the cache
                                // already had for it, or null if it had none.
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

    /**
     * Completes both subjects and cancels all tracked work. The instance cannot publish again
     * after this call.
     */
    public final void release() {
        jsonSubject.onComplete();
        stateSubject.onComplete();
        disposables.d();
        jsonCache.clear();
        jsonCache = null;
        dataSource = null;
    }
}

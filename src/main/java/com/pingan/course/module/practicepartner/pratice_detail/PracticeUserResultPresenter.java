/*
 * Connects the result view to a JSON manager it creates and owns. loadResults subscribes to the
 * manager's cache updates on the main thread, bound to the view's lifecycle, and hands each map to
 * both view callbacks; both fetch methods pass the file key to the same single-key fetch.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import com.pingan.base.util.JsonUtil;
import com.pingan.common.core.log.CoreLogger;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.reactivestreams.Subscription;

public class PracticeUserResultPresenter implements PracticeUserResultContract.Presenter {
    private final static String TAG = "f";

    private PracticeUserResultJsonManager dataManager;
    private PracticeUserResultContract.View view;

    public PracticeUserResultPresenter() {
        this.dataManager = new PracticeUserResultJsonManager();
    }

    @Override
    public void attachView(PracticeUserResultContract.View v) {
        this.view = v;
    }

    @Override
    public void detachView() {
        // Releasing ends the manager's streams and cancels its fetches; this presenter cannot
        // fetch again afterwards.
        if (dataManager != null) {
            dataManager.release();
        }
        view = null;
    }

    /**
     * attachView must have run first, since the view supplies the lifecycle binding; subscribing
     * before any fetch matters because the subject does not replay earlier maps.
     */
    @Override
    public void loadResults() {
        dataManager.observeJson()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new FlowableSubscriber<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        CoreLogger.debug(TAG, "update json data : " + JsonUtil.toJson(map));
                        // Both callbacks get the same map and each looks up its own file key, so
                        // one update re-renders both panels.
                        view.onUserJsonLoaded(map);
                        view.onModelJsonLoaded(map);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchModelJson(String modelDrawJsonFile) {
        dataManager.fetchResultJson(modelDrawJsonFile);
    }

    @Override
    public void fetchUserJson(String drawJsonFile) {
        dataManager.fetchResultJson(drawJsonFile);
    }
}

/*
 * Loads a draw practice record through PraticeUserDrawRecordDetailApi and ZNApiExecutor. It shows
 * loading first, then hands the view either the response body or an error.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import android.annotation.SuppressLint;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.pratice_detail.data.PraticeUserDrawRecordDetailApi;
import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawRecordResultEntity;

public final class ResultPresenterImpl implements ResultContract.ResultPresenter {
    public ResultContract.ResultView view;
    /**
     * A single api builder is kept, and every load reuses it with a new record id.
     */
    private PraticeUserDrawRecordDetailApi api = new PraticeUserDrawRecordDetailApi();

    public void attachView(ResultContract.ResultView view) {
        this.view = view;
    }

    @SuppressLint("CheckResult")
    public void loadRecord(String recordId) {
        // Requires attachView first and no detach since, because view is used here and in both
        // callbacks.
        view.showLoading();
        // setQuestionRecordId sets the id on the shared builder before build creates the request.
        ZNApiExecutor.execute(api.setQuestionRecordId(recordId).build(), new ZNApiSubscriber<GenericResp<PracticeUserDrawRecordResultEntity>>() {
            @Override
            public void onError(Throwable e) {
                view.showError();
            }

            @Override
            public void onNext(GenericResp<PracticeUserDrawRecordResultEntity> t) {
                // The body goes to the view unchecked; showResult reads its scores and step list
                // directly.
                view.showResult(t.getBody());
            }
        }, view.getPageView());
    }

    public void detach() {
        view = null;
    }
}

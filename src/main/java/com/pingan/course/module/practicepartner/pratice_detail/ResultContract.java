/*
 * Pairs the result screen's view and presenter interfaces. The presenter receives its view through
 * attachView, loads a record by id, reports back through showLoading, showError or showResult, and
 * releases the view in detach.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawRecordResultEntity;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

public final class ResultContract {

    public interface ResultView {
        void showLoading();

        void showError();

        void showResult(PracticeUserDrawRecordResultEntity resultEntity);

        /**
         * The implementation passes this activity to ZNApiExecutor.execute for the network call.
         */
        RxFragmentActivity getPageView();
    }

    public interface ResultPresenter {
        void attachView(ResultView view);

        void loadRecord(String recordId);

        void detach();
    }
}

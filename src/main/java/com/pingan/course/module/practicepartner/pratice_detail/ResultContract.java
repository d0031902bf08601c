package com.pingan.course.module.practicepartner.pratice_detail;

import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawRecordResultEntity;

public final class ResultContract {

    /**
     * Implemented by the screen; the presenter calls these methods to switch between loading,
     * error and result states.
     */
    public interface ResultView {
        void showLoading();

        void showError();

        void showResult(PracticeUserDrawRecordResultEntity resultEntity);

        d.s.a.g.b.b_2 getPageView();
    }

    public interface ResultPresenter {
        void attachView(ResultView view);

        void loadRecord(String recordId);

        void detach();
    }
}

/*
 * Pairs the result view with its presenter: the view attaches, starts result loading and asks for
 * drawing JSON by file key, then receives key-to-JSON maps through streams bound to its lifecycle.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Map;

public final class PracticeUserResultContract {
    public interface Presenter {
        void attachView(View v);

        void detachView();

        void loadResults();

        void fetchModelJson(String modelDrawJsonFile);

        void fetchUserJson(String drawJsonFile);
    }

    public interface View {
        void onModelJsonLoaded(Map<String, String> json);

        void onUserJsonLoaded(Map<String, String> json);

        <T> LifecycleTransformer<T> bindLifecycle();
    }
}

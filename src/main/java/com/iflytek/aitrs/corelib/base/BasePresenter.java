/*
 * Holds the screen's view between attachView and detachView, which BaseActivity calls in onCreate
 * and onDestroy; bindUntilEvent ties requests to that same screen.
 */
package com.iflytek.aitrs.corelib.base;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * Presenter of a screen: holds the attached view, and ends its requests with the screen's lifecycle.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
        // view is set first so onViewAttach can already use it.
        onViewAttach();
    }

    public void detachView() {
        view = null;
    }

    public void onViewAttach() {
    }

    public void onStart() {
    }

    /** Ends a request when the attached screen reaches the event; a view without lifecycle never ends it. */
    @SuppressWarnings("unchecked")
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        if (view instanceof LifecycleProvider) {
            return ((LifecycleProvider<ActivityEvent>) view).bindUntilEvent(event);
        }
        // ResponseTransformer treats null as no lifecycle binding, so such requests run to their
        // end.
        return null;
    }
}

/*
 * Gives the app's fragments one shared life cycle. onAttach stores the context, onCreateView
 * inflates getLayoutId and binds the annotated fields, and onViewCreated then runs initView,
 * initData and readArguments in that order. onResume, onPause, setUserVisibleHint and
 * onHiddenChanged all feed changeVisibility, which keeps the visible flag and fires the lazy-load
 * hooks at most once per instance. Pages register requests with addRequest and may register with
 * EventBus; onDestroy cancels the requests and unregisters the page. The other methods are empty
 * hooks or shared helpers for toasts, event tracking and the loading dialog.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.lib.kj.ViewBinder;

import app.net.http.RequestTask;
import app.ui.dialog.LoadingDialog2;
import app.util.EventTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments. The view comes from getLayoutId, its {@link BindView} fields are
 * bound, then initView and initData run. The first time the fragment is seen (resumed, its page
 * current and not hidden) the lazy-load hooks run, and each change of that is reported to the
 * visibility hooks.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * context, activityContext and mContext all hold the Context given to onAttach, and activity
     * holds getActivity(). All four are null until the fragment is attached.
     */
    public Context        context;
    public Activity       activity;
    public Context        activityContext;
    public Context        mContext;
    /** Requests started for this page, cancelled when it goes. */
    public List<RequestTask> requests = new ArrayList<>();
    public View           view;
    public LoadingDialog2 loadingDialog;
    /**
     * Set once loadIfNeeded has run its hooks; nothing in this class clears it, so a later show
     * never loads again.
     */
    public boolean        lazyLoaded;
    /**
     * The last value passed to changeVisibility, kept so that repeated reports of the same state
     * are dropped.
     */
    public boolean        visible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        this.activityContext = context;
        this.mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        ViewBinder.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the view and the bound fields are already set when these
        // hooks run.
        initView();
        initData();
        readArguments();
    }

    /**
     * A subclass must override this or getLayoutResId, since both default to 0 and 0 names no
     * layout resource.
     */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void readArguments() {
    }

    /** Hooks that pages call from their own set-up: title bar, listeners, state. */
    public void initTitleBar() {
    }

    public void refreshTitle() {
    }

    public void initListeners() {
    }

    public void initState() {
    }

    /** Binds the {@link com.sylefen.saas_reconfiguration.lib.kj.BindView} fields to the page's views. */
    public void bindViews() {
        // Binds against the view kept from onCreateView, so it only works after that has run.
        ViewBinder.bind(this, view);
    }

    public void initBase() {
        bindViews();
    }

    /**
     * Every task added here is cancelled in onDestroy; none is removed before then, so the list
     * grows with each call.
     */
    public void addRequest(RequestTask request) {
        requests.add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts as visible only when three things hold: the fragment is resumed, the pager hint
        // is set and the fragment is not hidden.
        changeVisibility(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused fragment always counts as not visible, whatever its hint.
        changeVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the hint is only stored, and onResume reads it back. Example: a pager
        // sets true on a page not yet resumed, so its first load happens in onResume.
        if (isResumed()) {
            changeVisibility(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While not resumed the hidden flag is only stored; onResume checks isHidden itself.
        if (isResumed()) {
            changeVisibility(!hidden && getUserVisibleHint());
        }
    }

    private void changeVisibility(boolean visible) {
        // Drops repeats, so the hooks hear only real changes. A resume on the current page reports
        // true once, and a later setUserVisibleHint(true) reports nothing.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        // The load runs before the visibility hooks, so on the first show they already see
        // lazyLoaded as true.
        if (visible) {
            loadIfNeeded();
        }
        // All five hooks get the same value; a subclass overrides whichever name it uses.
        onVisibilityChanged(visible);
        onVisibilityChange(visible);
        onVisibleChanged(visible);
        onUserVisibleChanged(visible);
        onUserVisibilityChanged(visible);
    }

    /** Runs the lazy-load hooks the first time only. */
    public void loadIfNeeded() {
        if (lazyLoaded) {
            return;
        }
        // The flag is set before the hooks run, so a hook that calls loadIfNeeded again returns at
        // once.
        lazyLoaded = true;
        onLazyLoad();
        lazyLoad();
        loadData();
        onLoadData();
        onPrepare();
        initFragment();
    }

    /** For hosts that show and hide their fragments themselves rather than in a pager. */
    public void setTabVisible(boolean visible) {
        // Goes through setUserVisibleHint, so it changes visibility only while resumed; otherwise
        // onResume picks the hint up.
        setUserVisibleHint(visible);
    }

    public void onLazyLoad() {
    }

    public void lazyLoad() {
    }

    public void loadData() {
    }

    public void onLoadData() {
    }

    public void onPrepare() {
    }

    public void initFragment() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onVisibilityChange(boolean visible) {
    }

    public void onVisibleChanged(boolean visible) {
    }

    public void onUserVisibleChanged(boolean visible) {
    }

    public void onUserVisibilityChanged(boolean visible) {
    }

    /** Called by the host when this fragment's tab is shown again or tapped again. */
    public void onShow() {
    }

    public void onFragmentShown() {
    }

    /**
     * Home's tab bar and its tabs' own tab rows call this on the tab tapped again; a page that
     * overrides only onReselected or refresh hears it there.
     */
    public void refreshCurrentPage() {
        // onReselected runs before refresh.
        onReselected();
        refresh();
    }

    public void refreshCurrentTab() {
    }

    public void onViewReleased() {
    }

    public void releaseResources() {
    }

    public void scrollToTop() {
    }

    public void onBackToTop() {
    }

    public void onReselected() {
    }

    public void reload() {
    }

    public void refresh() {
    }

    public void refreshData() {
    }

    /**
     * The activities screen calls this on the tab chosen; a page that overrides only
     * onFragmentShown hears it there.
     */
    public void onPageChecked() {
        onFragmentShown();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // Cancels each registered request, skipping null entries, then empties the list so that
        // nothing is cancelled twice.
        for (RequestTask request : requests) {
            if (request != null) {
                request.cancel();
            }
        }
        requests.clear();
        // Only a page that registered is unregistered, so pages that never called registerEventBus
        // pass through untouched.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void registerEventBus() {
        // Keeps the page at a single registration however often this is called.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Reads the view field, so it is usable only after onCreateView. The cast is unchecked, so
        // asking for the wrong view type fails where the caller assigns the result.
        return (T) view.findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public void showToast(String msg) {
        // Uses the attach context, so it must be called while the fragment is attached.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showError(String msg) {
        showToast(msg);
    }

    /** Counts a "page_action" event, as the app's click statistics name them. */
    public void trackEvent(String page, String action) {
        // Example: page "home" and action "search" send the event id home_search.
        EventTracker.onEvent(context, page + "_" + action);
    }

    public void showLoading() {
        // The dialog is built once with the default loading text and then reused. A second call
        // while it shows does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(context, getString(R.string.scho_loading));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(String message) {
        // Returns while any loading dialog shows, so a new message is ignored then. Otherwise a
        // new dialog is built each time and replaces the reference to the old one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog2(context, message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            // Uses cancel, so any cancel listener on the dialog also runs. The dialog object is
            // kept for showLoading() to reuse.
            loadingDialog.cancel();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    public void finishLoading() {
        hideLoading();
    }
}

/*
 * Fragment base that adds UI helpers on top of BaseFragment: a waiting dialog with a close
 * callback, toasts, bulk click wiring, activity-liveness checks and styling of an optional
 * titlebar layout. The waiting dialog lives in the inherited showChrysanthemum field. addWaiting
 * replaces it with a fresh dialog each time and registers a callback that cancelWaiting later
 * invokes. onActivityCreated looks up the titlebar view and paints it through BackgroundHelper,
 * and onDestroyView releases and clears inherited navigation views before the superclass tears
 * down.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pingan.base.util.FragmentCacheHolder;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.ui.WaitingDialog;
import com.pingan.jar.utils.net.FailureInfo;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class BaseUiFragment extends BaseFragment {
    public LinearLayout linearLayout_titlebar;
    /**
     * Loading text read from resources in onCreate and used by the no-argument addWaiting.
     */
    private String mStrLoading;
    /**
     * Closes the current waiting dialog; it is replaced on each addWaiting call or by
     * registerCloseShowingWaite.
     */
    private CloseWaitingCallback myCloseChrysanthemum;

    public interface CloseWaitingCallback {
        void close();
    }

    /**
     * Converts dp to pixels with the application's density, rounding to nearest: 10dp at density
     * 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public static int dip2px(float f) {
        return (int) ((f * PinganBaseApplication.getApplication().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Sets this fragment as click listener on each id found, but only when the subclass implements
     * View.OnClickListener; missing ids and a null array are skipped.
     */
    public void addClickListener2thisObj(View view, int... iArr) {
        if (iArr != null) {
            for (int i : iArr) {
                View findViewById = view.findViewById(i);
                if (findViewById != null && this instanceof View.OnClickListener) {
                    findViewById.setOnClickListener((View.OnClickListener) this);
                }
            }
        }
    }

    public void addWaiting() {
        // Skips the dialog once the activity is gone or finishing, since the dialog is built from
        // getActivity().
        if (!checkActivityIsDestroy()) {
            addWaiting(this.mStrLoading);
        }
    }

    public void cancelWaiting() {
        CloseWaitingCallback closeWaitingCallback = this.myCloseChrysanthemum;
        // Closes only while the dialog is showing, so a second cancel does nothing.
        if (closeWaitingCallback != null && this.showChrysanthemum.isShowing()) {
            this.myCloseChrysanthemum.close();
        }
    }

    public boolean checkActivityIsDestroy() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public BaseActivity getBaseActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    @Override
    public void hideTitleBar() {
        LinearLayout linearLayout = this.linearLayout_titlebar;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The exact opposite of checkActivityIsDestroy.
     */
    public boolean isActivityAlive() {
        return (getActivity() == null || getActivity().isFinishing()) ? false : true;
    }

    public boolean isWaiting() {
        return this.showChrysanthemum != null && this.showChrysanthemum.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getView() != null) {
            // The titlebar view is optional, and when present it must be a LinearLayout for this
            // cast. Without it, the field stays null and hideTitleBar does nothing.
            LinearLayout layout = (LinearLayout) getView().findViewById(R.id.titlebar);
            this.linearLayout_titlebar = layout;
            if (layout == null) {
                return;
            }
            BackgroundHelper.applyDefaultBackground(layout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before the no-argument addWaiting, which reads this text.
        this.mStrLoading = getString(R.string.tv_loading);
        CoreLogger.debug("---name.fragment=", "" + getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // Release runs before the fields are nulled, because it needs the references.
        FragmentCacheHolder.release(this.mLeftNav);
        FragmentCacheHolder.release(this.mRightNav);
        FragmentCacheHolder.release(this.mRightNav2);
        this.mTitleView = null;
        this.mLeftNav = null;
        this.mRightNav = null;
        this.mRightNav2 = null;
        this.mSearchEdit = null;
        this.wmButton = null;
        super.onDestroyView();
    }

    public void onEvent() {
    }

    public void onEventAsync() {
    }

    public void onEventBackground() {
    }

    /**
     * Empty main-thread subscriber hook; the other three onEvent* methods here carry no
     * annotation.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread() {
    }

    public void onFail(int i, FailureInfo failureInfo) {
    }

    public void onSuccess(BaseReceivePacket baseReceivePacket) {
    }

    public void refreshData() {
    }

    public void registerCloseShowingWaite(CloseWaitingCallback closeWaitingCallback) {
        this.myCloseChrysanthemum = closeWaitingCallback;
    }

    public void showToastMsg(int resId) {
        ToastUtils.show(getActivity(), resId, Toast.LENGTH_SHORT);
    }

    public void updateSkin() {
    }

    public void addWaiting(String message) {
        // Dismisses a dialog still showing, so a second call does not leave the first one open.
        if (this.showChrysanthemum != null && this.showChrysanthemum.isShowing()) {
            this.showChrysanthemum.dismiss();
        }
        this.showChrysanthemum = new WaitingDialog(getActivity());
        // The callback reads the field when it runs, so it dismisses whichever dialog is current
        // at that time, not necessarily the one made here.
        CloseWaitingCallback closeWaitingCallback = new CloseWaitingCallback() {
            @Override
            public final void close() {
                BaseUiFragment.this.showChrysanthemum.dismiss();
            }
        };
        this.showChrysanthemum.show();
        // The text is set after show(); a dialog whose messageView is null simply appears without
        // the message.
        if (this.showChrysanthemum.messageView != null) {
            this.showChrysanthemum.messageView.setText(message);
        }
        registerCloseShowingWaite(closeWaitingCallback);
    }

    public void showToastMsg(String message) {
        ToastUtils.show(getActivity(), message, Toast.LENGTH_SHORT);
    }
}

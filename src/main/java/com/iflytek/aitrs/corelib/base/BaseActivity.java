/*
 * Base screen of the SDK. onCreate registers it with AppManager, gives ToastMgr and
 * SharePrefsUtils the application context, sets the layout, then creates and attaches the
 * presenter before calling init. onDestroy hides the loading dialog, detaches the presenter and
 * unregisters the screen.
 */
package com.iflytek.aitrs.corelib.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

import com.iflytek.aitrs.corelib.common.AppManager;
import com.iflytek.aitrs.corelib.utils.ToastMgr;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Screen of the training SDK: sets its layout, creates and attaches its presenter, then calls init.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends RxAppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected P presenter;
    private ProgressDialog loading;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        ToastMgr.init(getApplicationContext());
        SharePrefsUtils.init(getApplicationContext());
        // The layout comes before init so that init and HeadBaseActivity.setHead can find their
        // views.
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is unchecked; a subclass must implement its view interface V.
            presenter.attachView((V) this);
        }
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy ends the screen.
        hideLoading();
        super.onDestroy();
        if (presenter != null) {
            // After this the presenter's view is null, so late answers cannot reach the screen
            // through it.
            presenter.detachView();
        }
        AppManager.getAppManager().removeActivity(this);
    }

    public void showLoading(String message) {
        // One non-cancellable dialog is made on first use and reused; later calls only change its
        // message.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(message);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Folder of the screen's temporary files (recorded audio, compressed pictures). */
    public String getCacheFileDirectory() {
        File dir = new File(getCacheDir(), "aitrs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public void clearCacheFile() {
        File[] files = new File(getCacheFileDirectory()).listFiles();
        // listFiles gives null when the folder cannot be listed, and then nothing is deleted.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void printLog(String msg) {
        Log.d(TAG, msg);
    }

    public abstract P createPresenter();

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);
}

/*
 * Fragment host that can go full screen on request and otherwise mirrors DetailHWActivity. It
 * takes the fragment from FragmentCacheHolder's shared slot and adds it only when its hashCode
 * equals the "hash" extra. It lets the fragment intercept back, clears the slot, and can re-enable
 * auto-rotate on destroy.
 */
package com.pingan.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.pingan.base.util.FragmentCacheHolder;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.jar.utils.config.AppConfig;

public class TransparentActivity extends BaseActivity {
    private BaseTitleFragment2 fragment;

    @Override
    public void onBackPressed() {
        BaseTitleFragment2 baseFragment = fragment;
        if (baseFragment == null || !baseFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window flags are applied before super.onCreate runs; the "full_screen" extra defaults to
        // false, which leaves the window as is.
        if (getIntent().getBooleanExtra("full_screen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(bundle);
        if (bundle == null) {
            fragment = FragmentCacheHolder.getInstance().fragment;
            if (fragment != null) {
                // A missing extra reads as 0. On a mismatch the activity finishes before the slot
                // is cleared, so the fragment stays in it.
                if (this.fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    CoreLogger.error(getClass().toString(), "fragment wrong " + this.fragment);
                    finish();
                    return;
                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(16908290, this.fragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        } else {
            // A saved state means recreation; the activity finishes instead of restoring, and the
            // slot is still cleared below.
            finish();
        }
        FragmentCacheHolder.getInstance().fragment = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same opt-in auto-rotate restore as DetailHWActivity, which requires permission to write
        // system settings.
        if (AppConfig.restoreAutoRotate) {
            Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}

/*
 * Hosts a fragment handed over through FragmentCacheHolder's shared slot, adding it only when its
 * hashCode matches the "hash" intent extra. A recreated activity, one with non-null saved state,
 * finishes instead of restoring. The slot is cleared on every path that does not return early.
 * Back presses go to the fragment first, and on destroy the system auto-rotate setting can be
 * switched back on.
 */
package com.pingan.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentTransaction;

import com.pingan.base.util.FragmentCacheHolder;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.jar.utils.config.AppConfig;

public class DetailHWActivity extends BaseActivity {
    private BaseTitleFragment2 fragment;

    @Override
    public void onBackPressed() {
        BaseTitleFragment2 baseFragment = fragment;
        // The fragment gets first refusal: the activity handles back only when the fragment is
        // absent or returns false.
        if (baseFragment == null || !baseFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CoreLogger.error("DetailHWActivity", "onCreate");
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
                    // Lets the add go through even if the activity state has already been saved.
                    transaction.commitAllowingStateLoss();
                }
            }
        } else {
            finish();
        }
        FragmentCacheHolder.getInstance().fragment = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreLogger.error("DetailHWActivity", "onDestroy");
        if (AppConfig.restoreAutoRotate) {
            // Writes 1 to the system auto-rotate setting when the app config asks for it, which
            // requires permission to write system settings.
            Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CoreLogger.error("DetailHWActivity", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        CoreLogger.error("DetailHWActivity", "onResume");
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}

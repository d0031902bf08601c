/*
 * Full-screen host for a fragment passed through FragmentCacheHolder's shared slot, added only
 * when its hashCode equals the "hash" intent extra. A non-null saved state means the activity was
 * recreated, which shows a long toast and finishes rather than restoring. Unlike DetailHWActivity,
 * it keeps no reference to the fragment, never clears the slot and does not intercept back.
 */
package com.pingan.base.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.base.util.FragmentCacheHolder;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;

public class DetailHWLandActivity extends BaseActivity {
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getIntent().getStringExtra("name");
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction;
            Fragment fragment = FragmentCacheHolder.getInstance().fragment;
            if (fragment != null) {
                // A missing extra reads as 0. A mismatch means the slot holds a fragment other
                // than the one this launch expects, so the activity finishes without showing it.
                if (fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    CoreLogger.error(getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                } else {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // Added with commitAllowingStateLoss, so the transaction is not refused if
                    // state was already saved.
                    fragmentTransaction.add(16908290, fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
            // With an empty slot the activity stays open with no fragment.
            return;
        }
        ToastUtils.show(this, "DetailActivity no branch ", Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}

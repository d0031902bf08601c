/*
 * Full-screen fragment host like DetailHWLandActivity that also checks for a display notch and,
 * when it finds one, locks itself to reverse landscape. Notch detection first tries a vendor
 * system property and a generic check, then a package-manager feature flag or a display cutout.
 * Fragment handoff follows the same rule: the fragment in the shared FragmentCacheHolder slot is
 * added only when its hashCode equals the "hash" extra, and a recreated activity toasts and
 * finishes.
 */
package com.pingan.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.base.util.FragmentCacheHolder;
import com.pingan.base.util.NotchUtils;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;

public class DetailLandActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean requestedOrientation;
        // Either check alone is enough; the feature-flag and cutout checks below run only when
        // both return no.
        if (NotchUtils.getIntProperty("ro.miui.notch", this) == 1 || NotchUtils.hasNotch(this)) {
            requestedOrientation = true;
        } else {
            boolean hasSystemFeature = getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            if (hasSystemFeature) {
                // The feature flag only adds a debug log line here; the decision is made on the
                // next line.
                CoreLogger.debug("NotchScreenUtils", "OPPO\u5218\u6d77\u5c4f");
            }
            // Devices that report either the feature flag or a display cutout count as notched.
            requestedOrientation = hasSystemFeature || NotchUtils.hasDisplayCutout(this);
        }
        // Screens with a notch are locked to reverse landscape
        if (requestedOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        getIntent().getStringExtra("name");
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction;
            Fragment fragment = FragmentCacheHolder.getInstance().fragment;
            if (fragment != null) {
                // A missing extra reads as 0, so a launch without a matching hash finishes without
                // showing the fragment.
                if (fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    CoreLogger.error(getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                } else {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(16908290, fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
            // With an empty slot the activity stays open with no fragment, and the slot is never
            // cleared here.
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

package com.pingan.course.module.voiceprintlock.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VoicePrintLockActivityTest {

    @Test
    public void registrationOpensOnItsTipsAndCancelCloses() {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoicePrintLockActivity.class);
        intent.putExtra(VoicePrintLockActivity.KEY_TYPE, VoicePrintLockActivity.TYPE_REGISTER);
        VoicePrintLockActivity activity = Robolectric.buildActivity(VoicePrintLockActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof VPLInitTipsFragment);
        View cancel = activity.findViewById(R.id.vpl_cancel_button);
        assertTrue(cancel.getVisibility() == View.VISIBLE);

        cancel.performClick();

        assertTrue(activity.isFinishing());
    }
}

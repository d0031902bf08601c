/*
 * Robolectric tests of the voiceprint lock settings screen, each run after signIn has stored a
 * user in SessionManager so the screen finds a session. The preference file named by
 * VPLConstant.getSPName() is used both ways: a test seeds the registered flag there before the
 * activity is built, and then reads the enabled flag back after a click. The screen makes its
 * choice while it is created, so any seeding has to be in place before setup() runs. One test
 * follows a registered user flipping the toggle, and the other follows an unregistered user being
 * sent to registration.
 */
package com.pingan.course.module.voiceprintlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.jar.utils.session.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoicePrintLockSettingsActivityTest {
    private Context app;

    @Before
    public void signIn() {
        // The Robolectric application is handed to ZNApplication before SessionManager is used on
        // the next lines, so the session code has a context to work with.
        app = RuntimeEnvironment.getApplication();
        ZNApplication.setContext(app);
        UserInfo user = new UserInfo();
        user.umId = "u1";
        user.tel = "13800000000";
        SessionManager.getInstance().saveUserInfo(user);
    }

    /**
     * Opens the same private file that the screen uses, so a test can write values the activity
     * will read and read back what it wrote.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE);
    }

    @Test
    public void registeredUserTogglesTheLockOn() {
        // commit() writes synchronously, so the flag is set before setup() creates the activity.
        prefs().edit().putBoolean(VPLConstant.KEY_VPL_IS_REGISTERED, true).commit();
        VoicePrintLockSettingsActivity activity = Robolectric.buildActivity(VoicePrintLockSettingsActivity.class).setup().get();
        ImageView toggle = (ImageView) activity.findViewById(R.id.vpl_login_zhiniao_image);

        assertEquals(app.getString(R.string.voiceprint_lock),
                ((TextView) activity.findViewById(R.id.titletext)).getText().toString());
        // getCreatedFromResId gives the resource the drawable was built from, so the off state
        // (hiderank) and the on state (showrank_red) are told apart without comparing images.
        assertEquals(R.drawable.hiderank, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();

        assertEquals(R.drawable.showrank_red, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertTrue(prefs().getBoolean(VPLConstant.KEY_VPL_IS_ENABLED, false));
    }

    @Test
    public void unregisteredUserGoesStraightToRegistration() {
        // Nothing seeds the registered flag here, so the screen sees an unregistered user as soon
        // as it is created.
        VoicePrintLockSettingsActivity activity = Robolectric.buildActivity(VoicePrintLockSettingsActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();

        // The started intent targets VoicePrintLockActivity with KEY_TYPE set to TYPE_REGISTER,
        // and the settings screen finishes itself rather than staying behind it.
        assertEquals(VoicePrintLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VoicePrintLockActivity.TYPE_REGISTER, next.getIntExtra(VoicePrintLockActivity.KEY_TYPE, -1));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the fragments that VoicePrintLockActivity shows for the two launch types set by KEY_TYPE.
 * With TYPE_REGISTER, it opens on the init tips fragment, cancel finishes it, and a refused
 * session check starts LoginActivity. With TYPE_LOGIN, openLogin first saves a session user and
 * writes the lock-enabled flag into the module's shared preferences. The login tests then check
 * the shown phone number, that the voice entry leads to the setup fragment or is hidden, and that
 * the switch button finishes with RESULT_OK.
 */
package com.pingan.course.module.voiceprintlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.ZnPracticeManager;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.jar.utils.session.UserInfo;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.host.MainLooper;
import server.AppServerRule;

@RunWith(RobolectricTestRunner.class)
public class VoicePrintLockActivityTest {

    /**
     * The rule supplies the app server that the activity's session check talks to.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule();

    @Test
    public void registrationOpensOnItsTipsAndCancelCloses() {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoicePrintLockActivity.class);
        intent.putExtra(VoicePrintLockActivity.KEY_TYPE, VoicePrintLockActivity.TYPE_REGISTER);
        VoicePrintLockActivity activity = Robolectric.buildActivity(VoicePrintLockActivity.class, intent).setup().get();
        // Idling runs the fragment transaction that the activity posted during setup, so
        // findFragmentById sees the committed fragment.
        ShadowLooper.idleMainLooper();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof VPLInitTipsFragment);
        View cancel = activity.findViewById(R.id.vpl_cancel_button);
        assertTrue(cancel.getVisibility() == View.VISIBLE);

        // A click on the visible cancel button should finish the activity straight away, with no
        // looper idling needed.
        cancel.performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedSessionCheckOpensTheAppsLogin() throws Exception {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        // signed in to the learning services as a user that the stand-in doesn't know: it refuses
        // the person detail that the registration checks the session with
        ZnPracticeManager.getInstance().setUser("99", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoicePrintLockActivity.class);
        intent.putExtra(VoicePrintLockActivity.KEY_TYPE, VoicePrintLockActivity.TYPE_REGISTER);
        VoicePrintLockActivity activity = Robolectric.buildActivity(VoicePrintLockActivity.class, intent).setup().get();
        // The session check starts only when the tips button is clicked, not when the activity
        // opens.
        activity.findViewById(R.id.vpl_init_tips_button).performClick();
        // The await waits until an activity start has been recorded, and peeking leaves it queued
        // for the read below.
        MainLooper.await(250, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Prepares a login-mode launch. It saves a session user whose tel should appear on screen, and
     * stores the enabled flag that decides whether the voice entry is shown. The flag is written
     * before the activity is built so that it is in place before the activity is set up.
     */
    private VoicePrintLockActivity openLogin(boolean voiceEnabled) {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.umId = "u1";
        user.tel = "13800000000";
        SessionManager.getInstance().saveUserInfo(user);
        RuntimeEnvironment.getApplication().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE)
                .edit().putBoolean("key_is_enabled", voiceEnabled).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoicePrintLockActivity.class);
        intent.putExtra(VoicePrintLockActivity.KEY_TYPE, VoicePrintLockActivity.TYPE_LOGIN);
        VoicePrintLockActivity activity = Robolectric.buildActivity(VoicePrintLockActivity.class, intent).setup().get();
        // Idling lets the posted fragment transaction finish before callers look up views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void loginShowsTheUserAndTheVoiceEntryLeadsToSetup() {
        VoicePrintLockActivity activity = openLogin(true);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AILoginFragment);
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.vpl_login_tel_text)).getText().toString());
        // In login mode the cancel button is hidden, unlike in registration mode.
        assertEquals(View.GONE, activity.findViewById(R.id.vpl_cancel_button).getVisibility());

        activity.findViewById(R.id.rlvoice).performClick();
        // Idles again because the switch to VPLSetupFragment is posted by the click.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof VPLSetupFragment);
    }

    @Test
    public void loginHidesTheVoiceEntryWhenTheLockIsOffAndSwitchReturnsOk() {
        VoicePrintLockActivity activity = openLogin(false);

        // With the flag false, the voice entry is gone, so the switch button is the only way
        // forward shown here.
        assertEquals(View.GONE, activity.findViewById(R.id.rlvoice).getVisibility());
        activity.findViewById(R.id.vpl_login_switch_button).performClick();
        // The switch click sets RESULT_OK and finishes the activity, handing control back to the
        // caller that launched it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives the account settings screens under Robolectric, signed in as alice against the
 * AppServerRule server held in standIn. Most tests have a bare host Activity call a screen's
 * launch or start method, then build the screen from the Intent that the host's shadow recorded,
 * so extras arrive as a real caller sends them. Input is simulated with performClick,
 * onBackPressed or direct submit calls. Network replies are awaited with MainLooper.await on a
 * condition. Results are read from toasts, view visibility, UserPrefs and the server's item lists
 * such as users and texts.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.host.MainLooper;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.security.PasswordEncoder;
import server.AppServerRule;

/**
 * The account settings on the server stand-in, as alice: binding a mobile with a check number,
 * the password change, and the settings screens that keep their choices on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsScreensTest {

    /**
     * The rule's server keeps item lists that the tests read to see what a request changed; the
     * update check test stops it partway through to reach the failure branch.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Before
    public void setUp() throws Exception {
        // Every test runs as alice: the password tests compare against her stored password,
        // alice-pass, and the login test signs in under this name.
        UserPrefs.setUsername("alice");
    }

    /** The server's record of a user: its kept mobile, password and so on. */
    private JsonObject user(int index) {
        // Reads a record straight from the server's users list, so a test can tell whether a
        // request reached the server and changed it, whatever the screen shows.
        return standIn.server.items("users").get(index).getAsJsonObject();
    }

    private Intent started(Activity host) {
        // Takes the next Intent the activity started off its shadow's queue, so repeated calls on
        // one host return successive starts in order, and null once none is left.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void forcedBindKeepsTheUserOnTheScreenAndAsksForTheNumber() {
        // A plain Activity serves only as the caller, and launch records the start on its shadow
        // instead of opening anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With true the bind is forced, which the test expects to show the tips and the logout row
        // and to block leaving by back.
        BindPhoneActivity.launch(host, true);
        Intent intent = started(host);
        assertEquals(BindPhoneActivity.class.getName(), intent.getComponent().getClassName());

        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.forceBindTipsView.getVisibility());
        assertEquals(View.VISIBLE, screen.logoutView.getVisibility());

        // Back is swallowed while the bind is forced, so the screen is still not finishing
        // afterwards.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Done with both fields empty is expected to answer with the app's
        // binging_phone_activity_003 text, not a server reply.
        screen.doneButton.performClick();
        assertEquals(screen.getString(R.string.binging_phone_activity_003), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainBindCanBeLeftAndChecksTheNumberBeforeSending() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneActivity.launch(host, false);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, started(host)).setup().get();
        assertEquals(View.GONE, screen.forceBindTipsView.getVisibility());

        // Two digits are too short for a mobile, and Get code answers with the app's
        // register_activity_008 string rather than a server message.
        screen.phoneEditText.setText("12");
        screen.getCodeButton.performClick();
        assertEquals(screen.getString(R.string.register_activity_008), ShadowToast.getTextOfLatestToast());

        // Unforced, back closes the screen normally.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSentCodeStartsTheCountdownAndAVerifiedCodeBindsTheNumber() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneActivity.launch(host, false);
        final BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, started(host)).setup().get();
        screen.phoneEditText.setText("13800000009");
        screen.getCodeButton.performClick();
        // The button turns disabled once the code is sent and the countdown runs, which is the
        // condition the wait polls for.
        MainLooper.await(150, () -> !screen.getCodeButton.isEnabled());
        assertFalse(screen.getCodeButton.isEnabled());
        // the number that the stand-in texted to the phone
        JsonArray texts = standIn.server.items("texts");
        assertEquals("13800000009", texts.get(0).getAsJsonObject().get("mobile").getAsString());

        // The check number is read from the server's own record of the text, so the test needs no
        // fixed code.
        screen.codeEditText.setText(texts.get(0).getAsJsonObject().get("checkNum").getAsString());
        screen.doneButton.performClick();
        // A successful binding finishes the screen, so the wait polls for that before prefs and
        // toast are read.
        MainLooper.await(150, screen::isFinishing);
        // the number was used up by the binding
        assertEquals(0, standIn.server.items("texts").size());
        // The binding also stores the new mobile in UserPrefs.
        assertEquals("13800000009", UserPrefs.getMobile());
        assertEquals(screen.getString(R.string.binging_phone_activity_012), ShadowToast.getTextOfLatestToast());
        // the profile, opened with the profile that Me read before the binding, shows the new number
        UserInfoVo before = new UserInfoVo();
        before.setMobile("13800000001");
        // The extra carries the old number 13800000001, so the profile showing 13800000009 proves
        // it takes the mobile saved by the binding over the one it was handed.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(host, UserInfoActivity.class).putExtra("user", before)).setup().get();
        assertEquals("13800000009", profile.mobileText.getText().toString());
    }

    @Test
    public void aRefusedCodeKeepsTheOldNumber() throws Exception {
        // A known earlier mobile, so the test can prove that a refused binding leaves it as it
        // was.
        UserPrefs.setMobile("13900000000");
        String refused = "wrong mobile or check number";
        // Built with no Intent, so no isForceBind extra reaches the screen.
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        screen.phoneEditText.setText("13800000009");
        // 000000 matches no check number on the server, whose refusal text is the toast awaited
        // below.
        screen.codeEditText.setText("000000");
        screen.doneButton.performClick();
        MainLooper.await(150, () -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The refusal neither overwrites the stored mobile nor closes the screen.
        assertEquals("13900000000", UserPrefs.getMobile());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theFontChoiceIsSavedAsAnOffsetWhenLeaving() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The font row starts TypeFontActivity for a result with request code 100.
        more.findViewById(R.id.rl_more_font).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult font = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(100, font.requestCode);

        TypeFontActivity screen = Robolectric.buildActivity(TypeFontActivity.class, font.intent).setup().get();
        // check3 marks the size chosen when the screen opens; picking Extra large leaves check1 as
        // the only visible mark.
        assertEquals(View.VISIBLE, screen.check3.getVisibility());
        assertEquals("Extra large", ((TextView) screen.rlBiggest.getChildAt(0)).getText().toString());
        screen.rlBiggest.performClick();
        assertEquals(View.VISIBLE, screen.check1.getVisibility());
        assertEquals(View.GONE, screen.check3.getVisibility());

        // Leaving by back is what saves the choice: the test expects 10 under key V4U034, result
        // code 200 and the screen finishing.
        screen.onBackPressed();
        assertEquals(10, UserPrefs.getUserInt("V4U034", 0));
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // More names the size chosen
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // A freshly built More reads the saved value into its font label, so only the stored
        // preference carries the choice across.
        assertEquals("Extra large", ((TextView) more.findViewById(R.id.more_font_type)).getText().toString());
    }

    @Test
    public void changePasswordAsksForTheOldPasswordFirst() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // submitPassword is called directly with every field empty; the first check, on the old
        // password, answers with change_password_activity_009.
        screen.submitPassword();
        assertEquals(screen.getString(R.string.change_password_activity_009), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordRefusesMismatchedEntriesWithoutAsking() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        screen.oldPasswordEditText.setText("alice-pass");
        screen.newPasswordEditText.setText("new-pass1");
        screen.confirmPasswordEditText.setText("new-pass2");
        // The new and confirmation entries differ, so done stops at change_password_activity_004.
        screen.doneButton.performClick();
        assertEquals(screen.getString(R.string.change_password_activity_004), ShadowToast.getTextOfLatestToast());
        // had the right old password been sent, the server would hold the new one
        assertEquals("alice-pass", user(0).get("password").getAsString());
    }

    @Test
    public void aRefusedPasswordChangeShowsTheMessageAndStays() throws Exception {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        screen.oldPasswordEditText.setText("old-pass");
        screen.newPasswordEditText.setText("new-pass");
        // The confirmation differs from the new password only by surrounding spaces, yet the test
        // waits for the server's refusal, so the screen's match check is expected to ignore those
        // spaces.
        screen.confirmPasswordEditText.setText(" new-pass ");
        screen.doneButton.performClick();
        // old-pass is not alice's password, so the server refuses with this text, and her stored
        // password stays alice-pass.
        MainLooper.await(150, () -> "wrong old password".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("wrong old password", ShadowToast.getTextOfLatestToast());
        assertEquals("alice-pass", user(0).get("password").getAsString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void languageChoiceSetsTheLocaleVersionThatMoreShowsOnReturn() {
        // The controller is kept so More can be paused and resumed later, which is when it reads
        // the language again.
        ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class).setup();
        more.get().findViewById(R.id.mLayoutLanguage).performClick();
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class, started(more.get())).setup().get();
        // Four languages are listed; a click at position 3, the last, is expected to store token
        // version 4 and close the screen.
        assertEquals(4, screen.listView.getAdapter().getCount());
        shadowOf(screen.listView).performItemClick(3);
        assertEquals(4, UserPrefs.getTokenVersion());
        assertTrue(screen.isFinishing());

        // Pause then resume makes More refresh its language label from the stored version, which
        // should now name language_activity_006.
        more.pause().resume();
        assertEquals(screen.getString(R.string.language_activity_006), more.get().tvLanguage.getText().toString());
    }
    @Test
    public void nicknameEditRefusesEmptyAndTooLongNames() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The edit screen opens with the current nickname, Ann, already in the field.
        TextUpdateActivity.startNicknameEdit(host, "Ann", 1);
        TextUpdateActivity screen = Robolectric.buildActivity(TextUpdateActivity.class, started(host)).setup().get();
        assertEquals("Ann", screen.contentEdit.getText().toString());

        // Two spaces count as an empty nickname and give text_update_activity_004.
        screen.contentEdit.setText("  ");
        screen.submitNickname();
        assertEquals(screen.getString(R.string.text_update_activity_004), ShadowToast.getTextOfLatestToast());

        // This string is 31 characters, one over the limit of 30 that the expected message is
        // formatted with.
        screen.contentEdit.setText("0123456789012345678901234567890");
        screen.submitNickname();
        assertEquals(screen.getString(R.string.text_update_activity_005, 30), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSavedNicknameIsTheOneTheNextLoginGives() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextUpdateActivity.startNicknameEdit(host, "Alice", 1);
        final TextUpdateActivity screen = Robolectric.buildActivity(TextUpdateActivity.class, started(host)).setup().get();
        screen.contentEdit.setText("Ally");
        screen.submitNickname();
        // A saved nickname finishes the screen, which the wait polls for before logging in again.
        MainLooper.await(150, screen::isFinishing);

        // the login answers the user's nickname, which the live chat names the user by
        final String[] login = new String[1];
        // Name and password both go through PasswordEncoder.encryptPassword, with the current
        // company status; success and error fill the same slot, so the wait ends either way and
        // the nickname assertion decides.
        ApiRequests.loginByAccount(PasswordEncoder.encryptPassword("alice"), PasswordEncoder.encryptPassword("alice-pass"),
                CompanyPrefs.getCompanyStatus(), new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String response, int code, String message) {
                        login[0] = response;
                    }

                    @Override
                    public void onError(int code, String message) {
                        login[0] = message;
                    }
                });
        MainLooper.await(150, () -> login[0] != null);
        // Storing the answer as a login does is what puts its nickname into UserPrefs, where the
        // new name Ally is expected.
        UserPrefs.saveLoginResponse(login[0]);
        assertEquals("Ally", UserPrefs.getNickname());
    }

    @Test
    public void textEditWithoutAModeCloses() {
        // Built with no Intent, so no mode reaches the screen; it finishes at once and shows
        // text_update_activity_001.
        TextUpdateActivity screen = Robolectric.buildActivity(TextUpdateActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.text_update_activity_001), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void settingsShowTheVersionAndOpenBindingAndLanguage() {
        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The version label is more_activity_003 formatted with 3.15.5, and the phone row reads
        // more_activity_002.
        assertEquals(screen.getString(R.string.more_activity_003, "3.15.5"), screen.tvVersion.getText().toString());
        assertEquals(screen.getString(R.string.more_activity_002), screen.tvGoBinding.getText().toString());

        screen.findViewById(R.id.rl_bingding_phone).performClick();
        Intent bind = started(screen);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // With true as the default, a missing extra would fail here, so this proves the extra is
        // present and false.
        assertFalse(bind.getBooleanExtra("isForceBind", true));

        screen.findViewById(R.id.mLayoutLanguage).performClick();
        assertEquals(LanguageActivity.class.getName(), started(screen).getComponent().getClassName());

        // the about page opens under its title
        screen.findViewById(R.id.rl_more_aboutus).performClick();
        // The about page is built from the Intent that the about row started, and its dark header
        // carries html_about_activity_001 as its title.
        HtmlAboutActivity about = Robolectric.buildActivity(HtmlAboutActivity.class, started(screen)).setup().get();
        assertEquals(about.getString(R.string.html_about_activity_001),
                ((TextView) about.findViewById(R.id.mHeaderDark).findViewById(R.id.mHeaderTitle)).getText().toString());
    }

    @Test
    public void aRefusedUpdateCheckShowsTheServersMessage() throws Exception {
        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // the stand-in's android release is this build
        String latest = screen.getString(R.string.more_activity_005);
        // The first check gets the server's answer that this build is current, shown as
        // more_activity_005.
        screen.findViewById(R.id.rl_more_update).performClick();
        MainLooper.await(150, () -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(latest, ShadowToast.getTextOfLatestToast());

        // then the update service is down
        standIn.server.stop();
        // With the server stopped the request fails, and the screen shows the general
        // scho_network_error text.
        String refused = screen.getString(R.string.scho_network_error);
        screen.findViewById(R.id.rl_more_update).performClick();
        MainLooper.await(150, () -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }
}

package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.sylefen.manager_puyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsScreensTest {

    private Intent started(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void forcedBindKeepsTheUserOnTheScreenAndAsksForTheNumber() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneActivity.launch(host, true);
        Intent intent = started(host);
        assertEquals(BindPhoneActivity.class.getName(), intent.getComponent().getClassName());

        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.forceBindTipsView.getVisibility());
        assertEquals(View.VISIBLE, screen.logoutView.getVisibility());

        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.doneButton.performClick();
        assertEquals(screen.getString(R.string.binging_phone_activity_003), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainBindCanBeLeftAndChecksTheNumberBeforeSending() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneActivity.launch(host, false);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, started(host)).setup().get();
        assertEquals(View.GONE, screen.forceBindTipsView.getVisibility());

        screen.phoneEditText.setText("12");
        screen.getCodeButton.performClick();
        assertEquals(screen.getString(R.string.register_activity_008), ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordAsksForTheOldPasswordFirst() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        screen.submitPassword();
        assertEquals(screen.getString(R.string.change_password_activity_009), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languageChoiceSetsTheLocaleVersion() {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(4, screen.listView.getAdapter().getCount());
        shadowOf(screen.listView).performItemClick(3);
        assertEquals(4, UserPrefs.getTokenVersion());
        assertTrue(screen.isFinishing());
    }
    @Test
    public void nicknameEditRefusesEmptyAndTooLongNames() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextUpdateActivity.startNicknameEdit(host, "Ann", 1);
        TextUpdateActivity screen = Robolectric.buildActivity(TextUpdateActivity.class, started(host)).setup().get();
        assertEquals("Ann", screen.contentEdit.getText().toString());

        screen.contentEdit.setText("  ");
        screen.submitNickname();
        assertEquals(screen.getString(R.string.text_update_activity_004), ShadowToast.getTextOfLatestToast());

        screen.contentEdit.setText("0123456789012345678901234567890");
        screen.submitNickname();
        assertEquals(screen.getString(R.string.text_update_activity_005, 30), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textEditWithoutAModeCloses() {
        TextUpdateActivity screen = Robolectric.buildActivity(TextUpdateActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.text_update_activity_001), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void settingsShowTheVersionAndOpenBindingAndLanguage() {
        MoreActivity screen = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(screen.getString(R.string.more_activity_003, "3.15.5"), screen.tvVersion.getText().toString());
        assertEquals(screen.getString(R.string.more_activity_002), screen.tvGoBinding.getText().toString());

        screen.findViewById(R.id.rl_bingding_phone).performClick();
        Intent bind = started(screen);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(bind.getBooleanExtra("isForceBind", true));

        screen.findViewById(R.id.mLayoutLanguage).performClick();
        assertEquals(LanguageActivity.class.getName(), started(screen).getComponent().getClassName());
    }
}

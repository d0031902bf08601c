/*
 * Opens the login screen with a login-types value in company prefs and checks the toast shown for
 * empty fields. Each case clicks login once and reads ShadowToast's latest text, so the first
 * empty field found decides the message. No request is expected to succeed, since the server
 * address is a closed local port.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.prefs.CompanyPrefs;

/**
 * The login screen's own checks, before any request: an empty account or password (password tab),
 * an empty mobile number (check-number tab) is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Requests (the agreement links) go to a closed port on this machine.
        ServerConfig.localServer = "http://127.0.0.1:9";
        // apiHost is derived from the local server set on the line above, so these two lines must
        // stay in this order.
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    private LoginActivity open(String loginTypes) {
        // The value decides which form the screen shows: "A" gives the account and password
        // fields, "B" the mobile field.
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K005, loginTypes);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling runs the posted work, so the form's views exist before findViewById looks for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void thePasswordTabRefusesAnEmptyAccountThenAnEmptyPassword() {
        LoginActivity activity = open("A");
        EditText account = activity.findViewById(R.id.mEdtAccount);
        EditText password = activity.findViewById(R.id.mEdtPassword);

        // The account is empty while the password is filled, so message 001 belongs to the account
        // check; the next case swaps them for 002.
        account.setText("");
        password.setText("secret");
        activity.findViewById(R.id.mTvLogin).performClick();
        assertEquals(activity.getString(R.string.login_with_password_fragment_001), ShadowToast.getTextOfLatestToast());

        account.setText("ann");
        password.setText("");
        activity.findViewById(R.id.mTvLogin).performClick();
        assertEquals(activity.getString(R.string.login_with_password_fragment_002), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCheckNumberTabRefusesAnEmptyMobileNumber() {
        // With "B" only the mobile form is used, and an empty mobile is refused before any check
        // number is asked for.
        LoginActivity activity = open("B");
        ((EditText) activity.findViewById(R.id.mEdtMobile)).setText("");
        activity.findViewById(R.id.mTvLogin).performClick();
        assertEquals(activity.getString(R.string.login_with_check_num_fragment_001), ShadowToast.getTextOfLatestToast());
    }
}

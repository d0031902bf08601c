/*
 * Runs the real start path against standIn's server: the company screen's code check, then a login
 * form, then the ad and Home. The helpers chain in that order. enterCompany returns whatever the
 * company screen starts, openLogin builds the login screen from it, and logIn fills the password
 * form and clicks login. awaitNext is the shared wait, advancing the main looper until a screen
 * starts something or, when asked, shows a toast. Tests then assert on that intent, on UserPrefs
 * and on the server's lists.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.host.MainLooper;
import app.login.password.LoginWithCheckNumFragment;
import app.login.password.LoginWithPasswordFragment;
import app.prefs.UserPrefs;
import app.web.WebConfig;
import server.AppServerRule;

/**
 * The start path through the server stand-in and its data: the company code, the login, and Home
 * with the company's modules; a wrong code or password is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule();

    @Before
    public void setUp() throws Exception {
        // Storage permission is granted up front, so screens that check it go on instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs the main looper until the screen starts another activity (returned), or, with
     * toastEnds, until it shows a toast.
     */
    private Intent awaitNext(Activity activity, boolean toastEnds) throws Exception {
        // A one-element array lets the lambda hand the intent out, since captured locals must be
        // effectively final.
        Intent[] next = {null};
        MainLooper.await(200, () -> {
            // Each poll moves the looper clock on by 100 ms, so delayed posts run as well as ready
            // ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(activity).getNextStartedActivity();
            // && binds tighter than ||: any started intent ends the wait, while a toast ends it
            // only with toastEnds. A wait ended by a toast returns null.
            return next[0] != null || toastEnds && ShadowToast.getTextOfLatestToast() != null;
        });
        return next[0];
    }

    /** Types the company code on the company screen and returns what it starts. */
    private Intent enterCompany(String code) throws Exception {
        CheckCompanyActivity check = Robolectric.buildActivity(CheckCompanyActivity.class).setup().get();
        check.orgCodeEdit.setText(code);
        // Clears any earlier toast so only the code check's own message can end the wait.
        ShadowToast.reset();
        check.nextButton.performClick();
        return awaitNext(check, true);
    }

    /** The login screen that the company code leads to, once the user has had time to type. */
    private LoginActivity openLogin() throws Exception {
        // The company code the server knows; another code is refused, as
        // anUnknownCompanyCodeIsRefusedOnTheCompanyScreen shows.
        Intent login = enterCompany("puyi");
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // the user takes a while to type, as the company screen's delayed wipe of local data expects
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** The form of one of the two tabs that the company's login ways give. */
    private static View form(LoginActivity activity, Class<? extends Fragment> kind) {
        // The login screen holds one fragment per login way. The first of the requested class is
        // returned, and a missing one fails the test at once.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private LoginActivity logIn(String account, String password) throws Exception {
        LoginActivity activity = openLogin();
        View form = form(activity, LoginWithPasswordFragment.class);
        ((EditText) form.findViewById(R.id.mEdtAccount)).setText(account);
        ((EditText) form.findViewById(R.id.mEdtPassword)).setText(password);
        // The tick is clicked before login in every form these tests submit.
        form.findViewById(R.id.mIvChecked).performClick();
        // Clears earlier toasts so a refusal read afterwards comes from this click.
        ShadowToast.reset();
        // Only sends the login; callers use awaitNext to see whether a screen starts or a toast
        // appears.
        form.findViewById(R.id.mTvLogin).performClick();
        return activity;
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with its children. Each
     * shown TextView adds its text on its own line, so contains("Me\n") matches the end of a whole
     * label.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theCompanyCodeAndAPasswordLeadHomeWithTheCompanysModules() throws Exception {
        LoginActivity login = logIn("alice", "alice-pass");
        // false means a toast does not end the wait, so a refused login shows up as a null intent,
        // with the toast text in the failure message.
        Intent ad = awaitNext(login, false);
        assertNotNull("the login started nothing: " + ShadowToast.getTextOfLatestToast(), ad);
        // the company's start-up ad comes first, and its countdown leads home
        assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
        AdvertisingActivity adScreen = Robolectric.buildActivity(AdvertisingActivity.class, ad).setup().get();
        adScreen.findViewById(R.id.item_task_progress).performClick();
        Intent home = shadowOf(adScreen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // alice is user 1 on the server.
        assertEquals("1", UserPrefs.getUserId());
        // the push check-in names no user: it carries only the token that the server issued alice
        MainLooper.await(100, () -> standIn.server.items("pushCheckIns").size() > 0);
        assertEquals("1", standIn.server.items("pushCheckIns").get(0).getAsJsonObject().get("userId").getAsString());
        assertTrue(!UserPrefs.getMpAccessToken().isEmpty());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Idling lets Home build its tabs before the window's text is gathered.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        // the tabs are the company's modules, named as the server's data names them
        assertTrue(text.toString(), text.toString().contains("Learn\n"));
        assertTrue(text.toString(), text.toString().contains("Circles\n"));
        assertTrue(text.toString(), text.toString().contains("Me\n"));
        // Home's last requests answer while the stand-in still runs, not in the next test
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theCheckNumberSentToAUsersMobileLogsThatUserInOnce() throws Exception {
        LoginActivity login = openLogin();
        View form = form(login, LoginWithCheckNumFragment.class);
        ((EditText) form.findViewById(R.id.mEdtMobile)).setText("13800000002");
        form.findViewById(R.id.mTvGetVerifyCode).performClick();
        MainLooper.await(100, () -> standIn.server.items("texts").size() > 0);
        // Only one number has been asked for, so the first text holds it.
        String checkNum = standIn.server.items("texts").get(0).getAsJsonObject().get("checkNum").getAsString();
        ((EditText) form.findViewById(R.id.mEdtVerifyCode)).setText(checkNum);
        form.findViewById(R.id.mIvChecked).performClick();
        ShadowToast.reset();
        form.findViewById(R.id.mTvLogin).performClick();

        Intent home = awaitNext(login, false);
        assertNotNull("the login started nothing: " + ShadowToast.getTextOfLatestToast(), home);
        // The mobile typed above belongs to user 2.
        assertEquals("2", UserPrefs.getUserId());
        // the number is used up
        assertEquals(0, standIn.server.items("texts").size());
    }

    @Test
    public void theServiceAgreementAndPrivacyPolicyLinksOpenTheCompanysPages() throws Exception {
        LoginActivity login = openLogin();
        standIn.settle();
        View form = form(login, LoginWithPasswordFragment.class);
        int[] links = {R.id.mTvService, R.id.mTvPrivacy};
        String[] titles = {"Service Agreement", "Privacy Policy"};
        for (int i = 0; i < links.length; i++) {
            form.findViewById(links[i]).performClick();
            // The link starts a web screen whose settings arrive in the H5WebConfig extra, and
            // getCode carries the page title.
            WebConfig page = (WebConfig) shadowOf(login).getNextStartedActivity().getSerializableExtra("H5WebConfig");
            assertEquals(titles[i], page.getCode());
            // the web view renders nothing here: the page at its address is the one that the stand-in serves
            assertTrue(page.getUrl(), page.getUrl().startsWith(standIn.server.url() + "/files/"));
            // Fetches the page from the server over the network, so its heading can be checked
            // without rendering.
            String html = new String(new URL(page.getUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h2>" + titles[i] + "</h2>"));
        }
    }

    @Test
    public void aWrongPasswordIsShownAsTheLoginScreensError() throws Exception {
        LoginActivity login = logIn("alice", "not-her-password");
        // The toast ends the wait with nothing started, so null is expected.
        assertNull(awaitNext(login, true));
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        // No user id is saved after a refused login.
        assertEquals("", UserPrefs.getUserId());
    }

    @Test
    public void theCompanyScreensFreeTrialLinkOpensTheTrial() {
        // Needs no server answer: the click starts the trial screen directly.
        CheckCompanyActivity check = Robolectric.buildActivity(CheckCompanyActivity.class).setup().get();
        check.experienceLayout.performClick();
        assertEquals(ExperienceActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownCompanyCodeIsRefusedOnTheCompanyScreen() throws Exception {
        // enterCompany returns null because the toast ended the wait before any screen started.
        assertNull(enterCompany("no-such-company"));
        assertEquals("unknown company code", ShadowToast.getTextOfLatestToast());
    }
}

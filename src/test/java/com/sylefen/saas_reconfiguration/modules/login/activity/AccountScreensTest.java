/*
 * Drives each account screen the way the login screen would open it. A bare Activity calls the
 * screen's start method or intent, and Robolectric then builds the started activity from the
 * captured intent. Check numbers are read back from the "texts" list of standIn's server, and
 * outcomes are checked against its "users" list, so every test depends on that rule's data and on
 * the company value set in setUp. MainLooper.await sits wherever a step has to wait for a server
 * answer, so no assertion runs before the screen has reacted.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyRankActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.host.MainLooper;
import app.prefs.CompanyPrefs;
import app.ui.dialog.ListDialog;
import server.AppServerRule;

/**
 * The account screens that the login screen opens, on the server stand-in's company, signed out:
 * registering with the company's items, its positions and educations and a check number; a
 * forgotten password reset with a check number sent to the user's mobile; and the free trial.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * The server whose "texts" and "users" lists the tests read, both to get check numbers and to
     * verify what each screen sent.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule();

    @Before
    public void setUp() {
        // Company value written before any screen opens; the trial test later expects the new
        // user's orgId to equal it (1001).
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1001");
    }

    /** The check number that the stand-in last sent, once one was sent. */
    private String sentCheckNum() throws Exception {
        // Waits until at least one text exists, then takes the most recent one, so a later request
        // yields the newer number rather than the first.
        MainLooper.await(150, () -> standIn.server.items("texts").size() > 0);
        JsonArray texts = standIn.server.items("texts");
        return texts.get(texts.size() - 1).getAsJsonObject().get("checkNum").getAsString();
    }

    /** The stand-in's user with the given mobile, or null. */
    private JsonObject user(String mobile) {
        // Linear search by mobile: the first match wins, and null lets callers fail with
        // assertNotNull or on their next get.
        for (JsonElement user : standIn.server.items("users")) {
            if (mobile.equals(user.getAsJsonObject().get("mobile").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aNewUserRegistersWithTheCompanysItemsAPositionAndACheckNumber() throws Exception {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        RegisterActivity.start(login);
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Waiting for the content layout to show gives the screen time to load its items before
        // they are counted.
        MainLooper.await(150, () -> register.mLayoutContent.getVisibility() == View.VISIBLE);
        assertEquals(6, register.mRegisterItems.size());

        register.mEdtUserName.setText("carol");
        register.mEdtPassword1.setText("carol-pass");
        register.mEdtPassword2.setText("carol-pass");
        register.mEdtRealName.setText("Carol Wu");
        register.mEdtPhone.setText("13800000009");
        // Asking for a number makes the server add a text, and sentCheckNum reads that number back
        // into the field.
        register.mTvGetPhoneVerifyCode.performClick();
        register.mEdtPhoneVerifyCode.setText(sentCheckNum());

        // the position comes from the company's list of positions
        register.mLayoutDepartment.performClick();
        // Robolectric only records a start-for-result and never runs the picker, so the picker is
        // built from the recorded intent and its result is handed back by hand below.
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        final DepartmentPositionListActivity positions =
                Robolectric.buildActivity(DepartmentPositionListActivity.class, pick.intent).setup().get();
        // Three positions are expected. Item position 2 is the third and last one, which the
        // register screen then shows as Store manager and sends as positionId 8513.
        MainLooper.await(150, () -> positions.filteredOptions.size() == 3);
        positions.listView.performItemClick(null, 2, 2);
        // Without receiveResult the register screen never learns of the pick, and mTvDepartment
        // keeps its old text.
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(positions).getResultIntent());
        assertEquals("Store manager", register.mTvDepartment.getText().toString());

        // the education from the company's educations
        register.mLayoutEducation.performClick();
        // The education picker is a dialog, not an activity. Child 1 of its item layout is the
        // second option, asserted as Bachelor and later sent as educationId 8502.
        MainLooper.await(150, () -> ShadowDialog.getLatestDialog() instanceof ListDialog);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(1).performClick();
        assertEquals("Bachelor", register.mTvEducation.getText().toString());

        register.mTvDone.performClick();
        // The screen finishes once registration is done, after which the new record can be looked
        // up by the mobile typed above.
        MainLooper.await(150, register::isFinishing);
        JsonObject carol = user("13800000009");
        assertNotNull(carol);
        assertEquals("carol", carol.get("username").getAsString());
        assertEquals("carol-pass", carol.get("password").getAsString());
        assertEquals("8513", carol.get("positionId").getAsString());
        assertEquals("8502", carol.get("educationId").getAsString());
        // The texts list is empty again after registering, so the server dropped the check number
        // once it was used.
        assertEquals(0, standIn.server.items("texts").size());

        // signed in, the new user's study ranking opens on the company, the department it is in
        app.prefs.UserPrefs.setUserId(carol.get("userId").getAsString());
        app.prefs.UserPrefs.setAccessToken(standIn.server.session(carol.get("userId").getAsString()));
        // Module entry written before the ranking opens. The first fragment is then cast to
        // RankIntegralFragment, which throws ClassCastException if another kind comes first.
        app.prefs.ModulePrefs.putModuleString("V4M151", "integral:Points");
        StudyRankActivity.start(login, false);
        StudyRankActivity rank = Robolectric.buildActivity(StudyRankActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        final app.study.rank.RankIntegralFragment points = (app.study.rank.RankIntegralFragment) rank.mFragments.get(0);
        // A new user's only department is the company itself, so exactly one entry is expected.
        MainLooper.await(150, () -> points.deptList.size() == 1);
        assertEquals("Demo Trading Co.", points.deptList.get(0).getDeptName());
        // and its practice history is empty: no one else's results are the new user's
        com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseHistoryActivity.start(login, 5501L);
        final com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseHistoryActivity history =
                Robolectric.buildActivity(com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseHistoryActivity.class,
                        shadowOf(login).getNextStartedActivity()).setup().get();
        // The wait ends once loading is over either way, when the empty view shows or records
        // arrive, so the zero-count check does not race the load.
        MainLooper.await(150, () -> history.listView.emptyView.getVisibility() == View.VISIBLE || history.records.size() > 0);
        assertEquals(0, history.records.size());
        // and the profile that Me opens names that company as the new user's department
        androidx.fragment.app.FragmentActivity home = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // The fragment is hosted in a plain FragmentActivity, and commitNow attaches it at once so
        // its views exist before the wait.
        final app.celebrity.home.HomeMineFragment mine = new app.celebrity.home.HomeMineFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Clicking the name before userInfo has loaded would open the profile with nothing to
        // show.
        MainLooper.await(150, () -> mine.userInfo != null);
        home.findViewById(R.id.mTvUserName).performClick();
        com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserInfoActivity profile = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Carol Wu", profile.realNameText.getText().toString());
        assertEquals("Demo Trading Co.", profile.departmentText.getText().toString());
        // and their own personal page, as the picture at the head of their practice result opens it
        Intent personal = new Intent(login, com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity.class)
                .putExtra("userId", carol.get("userId").getAsString()).putExtra("name", "Carol Wu");
        final Activity page = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity.class, personal).setup().get();
        // Waits for mTvName to get any text before comparing it.
        MainLooper.await(150, () -> ((TextView) page.findViewById(R.id.mTvName)).getText().length() > 0);
        assertEquals("Carol Wu", ((TextView) page.findViewById(R.id.mTvName)).getText().toString());
        // Gives work still pending on the main looper a chance to run before the test ends.
        MainLooper.await(20, () -> false);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCheckNumberSentToTheMobile() throws Exception {
        // A bare Activity plays the login screen only so that the started intent can be captured.
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        login.startActivity(new Intent(login, ForgetPasswordActivity.class));
        final ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // an empty field shows no clear button
        assertFalse(forgot.findViewById(R.id.mIvClearNumber).isShown());
        ((TextView) forgot.findViewById(R.id.mEdtNumber)).setText("13800000001");
        // Requesting a number adds a text on the server, and its number goes straight into the
        // check-number field.
        forgot.findViewById(R.id.mTvGetVerifyCode).performClick();
        ((TextView) forgot.findViewById(R.id.mEdtVerifyCode)).setText(sentCheckNum());
        // the screen keeps the answer's token once its countdown starts
        MainLooper.await(150, () -> !forgot.findViewById(R.id.mTvGetVerifyCode).isEnabled());
        // Done sends the mobile and number; the screen finishes and starts the reset screen, whose
        // intent is read next.
        forgot.findViewById(R.id.mTvDone).performClick();
        MainLooper.await(150, forgot::isFinishing);

        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        final ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        reset.mEdtPassword1.setText("alice-new");
        reset.mEdtPassword2.setText("alice-new");
        reset.mTvDone.performClick();
        MainLooper.await(150, reset::isFinishing);

        // The password now stored for that mobile is the one typed on the reset screen.
        assertEquals("alice-new", user("13800000001").get("password").getAsString());
        // the check number, once used, resets nothing more
        assertEquals(0, standIn.server.items("texts").size());
    }

    @Test
    public void theFreeTrialSignsUpAMobileWithItsCheckNumberAndGoesOn() throws Exception {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // as the login screen's trial button opens it
        ExperienceActivity.startExperience(login, true);
        final ExperienceActivity trial = Robolectric.buildActivity(ExperienceActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((TextView) trial.findViewById(R.id.mEdtName)).setText("Dan Hu");
        ((TextView) trial.findViewById(R.id.mEdtPhone)).setText("13800000008");
        // As in the other screens, asking for a number adds a text whose number is typed back in.
        trial.findViewById(R.id.mTvGetVerifyCode).performClick();
        ((TextView) trial.findViewById(R.id.mEdtVerifyCode)).setText(sentCheckNum());
        // the loading shown while the number is sent closes once it is answered (the countdown starts)
        MainLooper.await(150, () -> !trial.findViewById(R.id.mTvGetVerifyCode).isEnabled());
        // getLatestDialog must return a dialog here or this line throws NullPointerException; the
        // test expects it to be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The tick is clicked before submitting, as in the login forms.
        trial.findViewById(R.id.mIvChecked).performClick();
        trial.findViewById(R.id.mTvSubmit).performClick();
        // peek leaves the intent in place, so the get below still returns it.
        MainLooper.await(300, () -> shadowOf(trial).peekNextStartedActivity() != null);

        assertNotNull(shadowOf(trial).getNextStartedActivity());
        JsonObject dan = user("13800000008");
        assertEquals("Dan Hu", dan.get("realName").getAsString());
        // The trial user lands in the company set in setUp.
        assertEquals(1001, dan.get("orgId").getAsInt());
        // No text is left, so the trial's check number was used up by the sign-up.
        assertTrue(standIn.server.items("texts").size() == 0);
    }
}

/*
 * Drives the launcher screen in Robolectric against the server that AppServerRule runs, and checks
 * where it leads for each stored state. With nothing stored, it checks an agreement dialog. With a
 * stored login it checks Home and its tabs. Without the V4U039 time it checks the ad screen. It
 * also checks the guide pages. The two private helpers repeatedly advance the paused main looper
 * by 100 ms and poll, through MainLooper.await, until a started intent or a titled dialog appears.
 * storeALoggedInUser must run before the activity is built, because WelcomeActivity reads the
 * prefs when it is set up.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.GroupUpdateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.host.MainLooper;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * Where the launcher screen leads, by what is stored, with the server stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * JUnit creates a new test object for each test, so each test gets its own rule and server;
     * the tests read its url through standIn.server.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so a runtime check of this permission inside the
        // screens finds it already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the screen starts another activity, and returns its intent. */
    private Intent awaitNextStarted(WelcomeActivity activity) throws Exception {
        // A one-element array lets the lambda hand its result out, because a lambda may only
        // capture effectively final locals.
        Intent[] next = {null};
        MainLooper.await(200, () -> {
            // idleFor moves Robolectric's main-looper clock forward by 100 ms and runs whatever
            // falls due, including delayed posts such as a splash timer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so the value kept in next[0]
            // is the only record of it.
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper until a dialog with a title shows (not a loading that a request shows). */
    private Dialog awaitDialog() throws Exception {
        Dialog[] shown = {null};
        MainLooper.await(200, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog counts only if it is showing and has the title view, which skips a
            // loading dialog that has no mTvDialogTitle.
            shown[0] = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.mTvDialogTitle) != null ? dialog : null;
            return shown[0] != null;
        });
        return shown[0];
    }

    @Test
    public void withNothingStoredTheAgreementLeadsToTheCompanyOrLoginScreen() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // With fresh prefs, the first titled dialog is expected to be the agreement, whose title
        // is the welcome_activity_004 string.
        Dialog agreement = awaitDialog();
        assertNotNull("no agreement dialog", agreement);
        assertEquals(activity.getString(R.string.welcome_activity_004),
                ((TextView) agreement.findViewById(R.id.mTvDialogTitle)).getText().toString());
        // Confirming the agreement is what lets Welcome move on; the start is then awaited rather
        // than read at once.
        agreement.findViewById(R.id.mBtnDialogConfirm).performClick();

        Intent next = awaitNextStarted(activity);
        assertNotNull("Welcome started nothing", next);
        String target = next.getComponent().getClassName();
        // Either target is accepted, because which of the two screens comes next is left to
        // WelcomeActivity.
        assertTrue(target, target.equals(LoginActivity.class.getName())
                || target.equals(CheckCompanyActivity.class.getName()));
        // Confirming the agreement must leave V4U065 stored as true; the default false makes a
        // missing key fail this check.
        assertTrue(UserPrefs.getUserBoolean("V4U065", false));
    }

    /** alice of the stand-in's company, as a login stored them. */
    private static void storeALoggedInUser() {
        // These are the same keys and values that a login leaves behind, so Welcome treats the
        // user as already signed in.
        UserPrefs.putUserBoolean("V4U065", true);
        UserPrefs.setAccessToken("token-7");
        // The two company strings and user id "1" name the user and company that the server's data
        // refers to.
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1001");
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K002, "puyi");
        UserPrefs.setUserId("1");
    }

    @Test
    public void withALoggedInUserStoredWelcomeLeadsHomeAndHomeShowsItsTabs() throws Exception {
        storeALoggedInUser();
        // This is the only difference from the ad test. With V4U039 set to now, Welcome goes
        // straight to Home; without it, the next test gets AdvertisingActivity.
        UserPrefs.putUserLong("V4U039", System.currentTimeMillis());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = awaitNextStarted(activity);
        assertNotNull("Welcome started nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Home is built from the intent Welcome started, so it gets the same extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Running the looper once lets posted view work finish before the tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        // the company's six tab modules fill the six slots in order, with its messages in the middle one
        ViewGroup messagesTab = home.findViewById(R.id.mLayoutItem_Center);
        // Child 1 of each tab layout is read as its label TextView.
        assertEquals("Messages", ((TextView) messagesTab.getChildAt(1)).getText().toString());
        ViewGroup fourthTab = home.findViewById(R.id.mLayoutItem_04);
        assertTrue(fourthTab.isShown());
        assertEquals("Me", ((TextView) fourthTab.getChildAt(1)).getText().toString());
        ViewGroup lastTab = home.findViewById(R.id.mLayoutItem_06);
        assertTrue(lastTab.isShown());
        assertEquals("Stars", ((TextView) lastTab.getChildAt(1)).getText().toString());
        // the messages tab lists the kinds of notices, each opening its list
        messagesTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView kinds = null;
        // Only the last HomeMessageFragment found keeps its list; the ternary keeps the previous
        // value for every other fragment.
        for (androidx.fragment.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            kinds = tab instanceof app.celebrity.home.HomeMessageFragment ? tab.getView().findViewById(R.id.mListView) : kinds;
        }
        assertEquals("Task notices", kinds.getAdapter().getItem(0));
        // Clicking position 0 with a null view and id 0 is enough for the list's item listener to
        // open that kind's screen.
        kinds.performItemClick(null, 0, 0);
        assertEquals(TaskNoticeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the Me tab shows the user that the server names
        fourthTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.celebrity.home.HomeMineFragment mine = null;
        for (androidx.fragment.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof app.celebrity.home.HomeMineFragment) {
                mine = (app.celebrity.home.HomeMineFragment) tab;
            }
        }
        assertNotNull(mine);
        final app.celebrity.home.HomeMineFragment me = mine;
        // The user name arrives from a server request, so the check waits until the field reads
        // "Alice" before asserting.
        MainLooper.await(150, () -> "Alice".contentEquals(me.tvUserName.getText()));
        assertEquals("Alice", mine.tvUserName.getText().toString());
        assertEquals("Lv.1", mine.tvLevelNo.getText().toString());
        // the company's grid reaches the group switch
        int group = -1;
        // The action grid's order comes from the company's data, so the "Switch group" entry is
        // found by name; group stays -1 if it is missing.
        for (int i = 0; i < mine.actionVos.size(); i++) {
            if ("Switch group".equals(mine.actionVos.get(i).getName())) {
                group = i;
            }
        }
        // A fresh row view is built from the adapter for that index, and its item layout is
        // clicked as a tap would.
        mine.adapter.getView(group, null, mine.gvAction).findViewById(R.id.mLayoutActionItem).performClick();
        assertEquals(GroupUpdateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Home's last requests answer while the stand-in still runs, not in the next test
        for (int i = 0; i < 20; i++) {
            // 20 rounds of 20 ms of real sleep give about 400 ms for replies to reach the main
            // looper, and each idle runs the callbacks they posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withNoAdShownLatelyWelcomeLeadsToTheCompanysAd() throws Exception {
        storeALoggedInUser();

        // No V4U039 time is stored here, so Welcome's first start is expected to be the ad screen.
        Intent next = awaitNextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(AdvertisingActivity.class.getName(), next.getComponent().getClassName());

        // the ad shows the company's picture, which the stand-in serves, with its countdown
        AdvertisingActivity ad = Robolectric.buildActivity(AdvertisingActivity.class, next).setup().get();
        // The image address must be served by this test's server, so the address is built from its
        // url.
        assertEquals(standIn.server.url() + "/files/placeholder.png", ad.advertisementInfo.getActivityImg());
        assertFalse(ad.isFinishing());
        // Tapping the countdown view leaves the ad at once and goes on to Home.
        ad.findViewById(R.id.item_task_progress).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuidePagesEndOnAStartButtonThatLeadsToLogin() {
        // as Welcome opens it when the company has guide pages
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidePageActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        // The guide screen reads its image addresses as one serializable ArrayList under "list";
        // here there are two pages.
        bundle.putSerializable("list", new java.util.ArrayList<>(java.util.Arrays.asList(
                standIn.server.url() + "/g1.png", standIn.server.url() + "/g2.png")));
        intent.putExtras(bundle);
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, guide.viewPager.getAdapter().getCount());
        // The gray indicator holds one child per page, so two pages give two children.
        assertEquals(2, guide.llshapegray.getChildCount());
        assertFalse(guide.btstart.isShown());
        // Passing false jumps without smooth scrolling, so no animation is left pending before the
        // start button is checked.
        guide.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.btstart.isShown());

        guide.btstart.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}

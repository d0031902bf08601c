/*
 * Drives the class page's tabs under Robolectric against the server of AppServerRule. open()
 * attaches a tab, with class 201 as a long argument, to a fresh FragmentActivity. MainLooper.await
 * then runs the main looper until the tab's rows or data reach the expected count. The tests check
 * views, the intents the host started, dialogs, toasts and the rows the server keeps. Users are
 * switched by setting the UserPrefs id together with a session token from the server. Pages that
 * the tabs start are built from their intents, so their effects can be checked on the tab that is
 * still open.
 */
package app.classgroup.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostTopicActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupGiftActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupTaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupTaskVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import app.host.MainLooper;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * The tabs of the class page, each given the class as the class page gives it, on the server
 * stand-in's class 201 signed in as a member: the class's events by course, the user's group with
 * its tasks, the discussion's posts and the notices with their pictures; a sign-in from the action
 * tab over Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTabsTest {

    /**
     * Built with "1". Its server provides sessions for other users, the stored rows by collection
     * name, and quiet(100), which some waits combine with their row counts so that late answers
     * have landed before the asserts.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");
    /**
     * Each open() replaces this, so shadowOf(host) always reads the intents started from the tab
     * opened last.
     */
    private FragmentActivity host;

    /**
     * The arguments are set before the fragment is added, and commitNow attaches it at once, so
     * the tab's view exists when this returns.
     */
    private <T extends Fragment> T open(T tab) {
        Bundle arguments = new Bundle();
        arguments.putLong("classId", 201L);
        tab.setArguments(arguments);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The rows of the tab's list, without its header and footer views. */
    private static List<Object> rows(Fragment tab) {
        // getCount includes header and footer views when the list wraps the adapter. Those give
        // null items when added without data, and the null check drops them, leaving only the data
        // rows.
        ListAdapter adapter = ((ListView) tab.getView().findViewById(R.id.mListView)).getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                rows.add(adapter.getItem(i));
            }
        }
        return rows;
    }

    @Test
    public void theActionTabShowsTheClassAndItsEventsAndOpensAPreparation() throws Exception {
        ClassActionFragment tab = open(new ClassActionFragment());
        // the notice and the user's role answer apart from the events: wait for all
        MainLooper.await(150, () -> rows(tab).size() == 4 && standIn.server.quiet(100));

        TextView title = tab.getView().findViewById(R.id.mTvClassTitle);
        assertEquals("New hires, spring", title.getText().toString());
        TextView notice = tab.getView().findViewById(R.id.mTvClassNotice);
        assertTrue(notice.getText().toString(), notice.getText().toString().contains("Welcome"));
        List<Object> events = rows(tab);
        assertEquals("Monday sign-in", ((ClassEventRefVo) events.get(0)).getEventObjName());
        assertEquals("Product launch", ((ClassEventRefVo) events.get(3)).getEventObjName());

        // the preparation row, once the user's role in the class is known
        ListView list = tab.getView().findViewById(R.id.mListView);
        // Header count plus 1 is the second data row, the preparation event; the first data row is
        // the sign-in.
        int row = list.getHeaderViewsCount() + 1;
        Intent started = null;
        // The click may do nothing until the role answer has arrived. So each of up to 100 tries
        // lets the looper run briefly, builds a fresh row view from the adapter's current state
        // and clicks it, stopping at the first started activity.
        for (int i = 0; i < 100 && started == null; i++) {
            MainLooper.await(1, () -> false);
            list.getAdapter().getView(row, null, list).findViewById(R.id.mLayoutItem).performClick();
            started = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(ClassTaskListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("eventType", 0));
        // alice manages the class, so she reaches its statistics
        View statistics = tab.getView().findViewById(R.id.mTvStatistical);
        assertEquals(View.VISIBLE, statistics.getVisibility());
        statistics.performClick();
        assertEquals(ClassStatisticalActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // its Start button: the word in the colour over a light tint of it
        TextView start = list.getAdapter().getView(row, null, list).findViewById(R.id.mTvStart);
        // The background may be a state list, so getCurrent picks the drawable shown now. A fill
        // less opaque than the text is how the light tint is checked here.
        int fill = ((GradientDrawable) start.getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(Color.alpha(fill) < Color.alpha(start.getCurrentTextColor()));
        // This is read from the intent that the preparation click started above, not from the
        // statistics intent.
        assertEquals(2701L, ((ClassEventRefVo) started.getSerializableExtra("classEventRefVo")).getEventObjId());
    }

    @Test
    public void theCalendarShowsAWeekAndItsArrowOpensTheMonth() throws Exception {
        ClassActionFragment tab = open(new ClassActionFragment());
        MainLooper.await(150, () -> rows(tab).size() == 4);
        tab.getView().findViewById(R.id.mTvFilterCalendar).performClick();
        View week = tab.getView().findViewById(R.id.mCalendarWeekView);
        View month = tab.getView().findViewById(R.id.mCalendarMonthView);
        // The week view is checked before the arrow is tapped; the month view and the hidden week
        // are checked after.
        assertEquals(View.VISIBLE, week.getVisibility());

        // the arrow, a glyph in place of a placeholder square, turns over when the month opens
        TextView arrow = tab.getView().findViewById(R.id.mIvCalendarExpend);
        assertEquals("\u25bc", arrow.getText().toString());
        arrow.performClick();
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals(View.GONE, week.getVisibility());
        assertEquals(180f, arrow.getRotation(), 0f);
    }

    @Test
    public void aMemberWithNoGroupSeesThatOnTheGroupTab() throws Exception {
        // user 3, a user who is in no group of the class
        UserPrefs.setUserId("3");
        // The server gives the session token for user 3, so the tab's requests run as that user.
        UserPrefs.setAccessToken(standIn.server.session("3"));
        ClassGroupFragment tab = open(new ClassGroupFragment());
        TextView group = tab.getView().findViewById(R.id.mTvGroupName);
        // its tasks answered too, so that the toast check below sees their answer
        MainLooper.await(150, () -> "Not in a group".contentEquals(group.getText()) && standIn.server.quiet(100));

        assertEquals("Not in a group", group.getText().toString());
        assertEquals("0", ((TextView) tab.getView().findViewById(R.id.mTvMyIntegral)).getText().toString());
        // This is checked only after the server went quiet, so a toast from any late answer would
        // already have shown.
        assertNull(ShadowToast.getLatestToast());
        // the gift shop, which the tab opens all the same, counts no coins for them
        tab.getView().findViewById(R.id.mTvGiftShopping).performClick();
        // Under Robolectric, startActivity only records the intent, so the shop page is built from
        // the intent that the click started.
        GroupGiftActivity shop = Robolectric.buildActivity(GroupGiftActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MainLooper.await(150, () -> shop.tvCoin.getText().length() > 0);
        assertEquals("0", shop.tvCoin.getText().toString());
        // A condition that never holds lets the main looper run through the whole wait, so the
        // shop's queued work finishes before the test ends.
        MainLooper.await(20, () -> false);
    }

    @Test
    public void theGroupTabShowsTheUsersGroupAndOpensItsTasks() throws Exception {
        ClassGroupFragment tab = open(new ClassGroupFragment());
        MainLooper.await(150, () -> rows(tab).size() == 2);

        TextView group = tab.getView().findViewById(R.id.mTvGroupName);
        assertEquals("Group A", group.getText().toString());
        assertEquals("Role-play a first call", ((ClassGroupTaskVo) rows(tab).get(0)).getName());

        ListView list = tab.getView().findViewById(R.id.mListView);
        // The first data row sits right after the header views.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.mLayoutItem).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupTaskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2611L, started.getLongExtra("taskId", 0));
    }

    @Test
    public void theInteractionTabCountsEachPostsCommentsAndLikesAndOpensATopic() throws Exception {
        ClassInteractFragment tab = open(new ClassInteractFragment());
        MainLooper.await(150, () -> tab.dataList.size() == 4);

        // newest first: the topic, posted first, is listed last, under the vote
        ClassInteractVo topic = tab.dataList.get(3);
        assertEquals("Share your first week", topic.getTitle());
        assertEquals(2, topic.getCountOfComments());
        assertEquals(1, topic.getAwesomeCount());
        assertEquals(0, tab.dataList.get(2).getCountOfComments());

        // each row, the question's and the answer's too, shows in its own layout
        ListView list = tab.getView().findViewById(R.id.mListView);
        // Building every row view makes each row layout, question and answer kinds included, get
        // inflated and bound at least once.
        for (int i = 0; i < tab.dataList.size(); i++) {
            list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        }
        // For a topic, the whole row view takes the click, not an inner item layout as on the
        // action tab.
        list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassTopicInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2401L, started.getLongExtra("subjectId", 0));
    }

    @Test
    public void aTopicPostedFromTheInteractionTabIsListedThereOnceSent() throws Exception {
        ClassInteractFragment tab = open(new ClassInteractFragment());
        MainLooper.await(150, () -> tab.dataList.size() == 4);

        // The post page is built from the recorded intent, so it receives class 201 just as the
        // tab would give it.
        ClassPostTopicActivity.startActivity(host, 201L);
        ClassPostTopicActivity post = Robolectric.buildActivity(ClassPostTopicActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        post.titleEdit.setText("Questions from customers");
        post.contentEdit.setText("Which question did customers ask most this week?");
        // The header's right text sends the topic. The wait then requires the open tab to list the
        // new post without being reopened.
        post.findViewById(R.id.mHeaderRightText).performClick();
        MainLooper.await(150, () -> tab.dataList.size() == 5);
        // newest first, at the top of the tab
        assertEquals("Questions from customers", tab.dataList.get(0).getTitle());
    }

    @Test
    public void aQuestionEditedFromItsPageIsListedInTheInteractionTabUnderItsNewTitle() throws Exception {
        ClassInteractFragment tab = open(new ClassInteractFragment());
        MainLooper.await(150, () -> tab.dataList.size() == 4);

        // Opens question 2403 of class 201, then waits until the page has loaded the question,
        // because the menu acts on it.
        com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity.start(host, 2403L, 201L);
        final com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity page = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MainLooper.await(150, () -> page.question != null);
        // The first entry of the more-menu list dialog opens the edit page, which is built from
        // the intent the info page started.
        page.showMoreMenuDialog();
        ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostQuestionActivity edit = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostQuestionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        edit.titleEdit.setText("Which floor do we meet on?");
        app.util.AppUtils.lastClickTime = 0;
        edit.findViewById(R.id.mHeaderRightText).performClick();
        // The edited question may sit in any row, so the check matches by title rather than by
        // index.
        MainLooper.await(150, () -> tab.dataList.stream().anyMatch(row -> "Which floor do we meet on?".equals(row.getTitle())));
        assertTrue(tab.dataList.stream().anyMatch(row -> "Which floor do we meet on?".equals(row.getTitle())));
    }

    @Test
    public void anAnswerPostedToAQuestionIsCountedInTheInteractionTab() throws Exception {
        ClassInteractFragment tab = open(new ClassInteractFragment());
        MainLooper.await(150, () -> tab.dataList.size() == 4);

        com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostAnswerActivity.start(host, 201L, 2403L, "Where do we meet in week two?");
        com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostAnswerActivity post = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostAnswerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        post.editorView.addText("Second floor, by the lifts.");
        post.submitAnswer();
        // Matched by interact id 2403 together with an answer count of 2, wherever the row sits in
        // the list.
        MainLooper.await(150, () -> tab.dataList.stream().anyMatch(row -> row.getInteractId() == 2403L && row.getAnswerCount() == 2));
        assertTrue(tab.dataList.stream().anyMatch(row -> row.getInteractId() == 2403L && row.getAnswerCount() == 2));
    }

    @Test
    public void theNoticeTabListsTheClassNotices() throws Exception {
        ClassNoticeFragment tab = open(new ClassNoticeFragment());
        MainLooper.await(150, () -> tab.dataList.size() == 2);

        assertEquals("Welcome", tab.dataList.get(0).getTitle());
        assertEquals("Room change", tab.dataList.get(1).getTitle());

        // a notice's picture opens on its own
        ListView list = tab.getView().findViewById(R.id.mListView);
        // The second data row, whose picture view is clicked below.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        row.findViewById(R.id.mIvPicture).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PictureViewerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringArrayListExtra("urlList").get(0).endsWith("/files/placeholder.png"));
    }

    @Test
    public void aSignInCountsOnlyOnTheWifiThatTheSignNames() throws Exception {
        // The sign-in reads the Wi-Fi BSSID, which the platform gives only when location
        // permission has been granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the connectivity and the Wi-Fi managers are shadowed, so the sign-in sees a
        // connected Wi-Fi with the BSSID set here.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo network = ShadowWifiInfo.newInstance();
        // This BSSID is not the one the sign names, so the first tap that gets through is refused.
        shadowOf(network).setBSSID("3c:46:d8:00:00:99");
        shadowOf(wifi).setConnectionInfo(network);

        ClassActionFragment tab = open(new ClassActionFragment());
        MainLooper.await(150, () -> rows(tab).size() == 4);
        ListView list = tab.getView().findViewById(R.id.mListView);
        View signRow = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.mLayoutItem);
        // once the user's role in the class is known; each tap waits for its answer, so that no
        // earlier refusal lands after the sign-in below
        for (int i = 0; i < 20 && message().isEmpty(); i++) {
            // Each pass taps and then waits up to 50 for a dialog. message() stays empty until a
            // dialog shows, so the loop ends at the first answer, refusal or not, after at most 20
            // taps.
            signRow.performClick();
            MainLooper.await(50, () -> !message().isEmpty());
        }
        assertTrue(message(), message().startsWith("nothing found"));
        // The server row for user 1 at sign 2501 holds state 3 after the refusal and 1 after the
        // accepted sign-in. The numbers are compared exactly as stored.
        assertEquals(3, signState(1));

        // the room's own Wi-Fi
        shadowOf(network).setBSSID("3c:46:d8:00:00:03");
        // The same WifiInfo is changed and set again, so the next tap reads the new BSSID.
        shadowOf(wifi).setConnectionInfo(network);
        signRow.performClick();
        String signedIn = host.getString(R.string.project_dialog_sign_in_ok);
        MainLooper.await(100, () -> signedIn.equals(message()));
        assertEquals(signedIn, message());
        assertEquals(1, signState(1));

        // the class page opened again shows the sign-in done
        ClassActionFragment again = open(new ClassActionFragment());
        // A fresh tab reads the state back from the server, so finish flag 2 on the sign-in row
        // shows that the sign-in was stored.
        MainLooper.await(150, () -> rows(again).size() == 4);
        assertEquals(2, ((ClassEventRefVo) rows(again).get(0)).getFinishFlag());
    }

    @Test
    public void anEventIsDoneOnlyForTheMemberWhoFinishedIt() throws Exception {
        // alice watched the class's live: it is done, under her Finished
        ClassActionFragment alices = open(new ClassActionFragment());
        MainLooper.await(150, () -> rows(alices).size() == 4);
        // User 1's fourth row, the live, comes back finished with flag 2. The Done filter then
        // leaves it as the only row.
        assertEquals(2, ((ClassEventRefVo) rows(alices).get(3)).getFinishFlag());
        alices.getView().findViewById(R.id.mTvActionDone).performClick();
        MainLooper.await(150, () -> rows(alices).size() == 1);
        assertEquals("Product launch", ((ClassEventRefVo) rows(alices).get(0)).getEventObjName());

        // bob, a member too, didn't: his row offers the live to start
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        ClassActionFragment bobs = open(new ClassActionFragment());
        MainLooper.await(150, () -> rows(bobs).size() == 4);
        ListView list = bobs.getView().findViewById(R.id.mListView);
        // Header count plus 3 is the live row, and its Start button shows because this user has
        // not finished the live.
        TextView start = list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list).findViewById(R.id.mTvStart);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("Start", start.getText().toString());
        // his Finished lists his sign-in, not the live
        bobs.getView().findViewById(R.id.mTvActionDone).performClick();
        MainLooper.await(150, () -> rows(bobs).size() == 1);
        assertEquals("Monday sign-in", ((ClassEventRefVo) rows(bobs).get(0)).getEventObjName());
    }

    @Test
    public void aSignInByItsScannedCodeShowsDoneOnTheOpenActionTab() throws Exception {
        ClassActionFragment tab = open(new ClassActionFragment());
        MainLooper.await(150, () -> rows(tab).size() == 4);
        // The flag is 1 before the scan and must be 2 after it. The wait below reads the tab that
        // is already open, so the change has to reach it without a reload.
        assertEquals(1, ((ClassEventRefVo) rows(tab).get(0)).getFinishFlag());

        // the scanner, given the Monday sign-in's code, signs the user in
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // markSignIn is called directly with sign 2501 and class 201, in place of a real scan.
        scan.markSignIn(2501L, 201L);
        MainLooper.await(150, () -> ((ClassEventRefVo) rows(tab).get(0)).getFinishFlag() == 2);
        assertEquals(2, ((ClassEventRefVo) rows(tab).get(0)).getFinishFlag());
        // the scan's join, for a member already, leaves her points as they were
        for (JsonElement kept : standIn.server.items("classMembers")) {
            if (kept.getAsJsonObject().get("userId").getAsInt() == 1) {
                assertEquals("120", kept.getAsJsonObject().get("integral").getAsString());
            }
        }

        // the same code scanned again is refused, as the user signed in already
        ScanQRCodeActivity again = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        again.markSignIn(2501L, 201L);
        // The refused scan page finishes itself, which ends the wait; the toast is read after
        // that.
        MainLooper.await(150, again::isFinishing);
        assertEquals("You have already signed in", ShadowToast.getTextOfLatestToast());
    }

    /** The message of the dialog shown last, or "" before any. */
    private static String message() {
        // The shadow keeps the last AlertDialog shown. Its message, a CharSequence, is turned into
        // text with String.valueOf.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The sign state that the server keeps for the user at the class's Monday sign-in. */
    private int signState(int userId) {
        // Scans the classSignUsers rows for sign 2501 and the given user. -1 means no row exists,
        // so asserting 3 or 1 also proves the row is there.
        for (JsonElement kept : standIn.server.items("classSignUsers")) {
            JsonObject row = kept.getAsJsonObject();
            if (row.get("signId").getAsInt() == 2501 && row.get("userId").getAsInt() == userId) {
                return row.get("signState").getAsInt();
            }
        }
        return -1;
    }
}

/*
 * Covers entries reached from Me: the submitted exam list, the person group switch and the
 * downloads tile with its red point. Tests sign in as alice through the AppServerRule, or as a new
 * user made by signUpAndIn. Each screen is built as its caller starts it, and MainLooper.await
 * lets its lists load before rows built by the adapter's getView are read. Choices are checked
 * where they are kept, in UserPrefs and RedPointManager.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;

import androidx.fragment.app.FragmentActivity;

import com.sylefen.saas_reconfiguration.modules.home.bean.HomeMineActionVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.activity.DownloadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterUserItemVo;

import java.util.Arrays;

import app.celebrity.home.HomeMineFragment;
import app.host.MainLooper;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.notice.redpoint.RedPointManager;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * Me's entries for submitted exams and for switching the person group, signed in as alice on the
 * server stand-in and opened as Me opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MineEntryScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Reads a TextView's text inside a row or header by id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void submittedExamsShowTheirScoresOnceMarkedAndOpenTheirResults() throws Exception {
        // The list screen takes its title from this module string, set before the screen is built.
        app.prefs.ModulePrefs.putModuleString("V4M132", "Exam records");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExamSubmitRecordActivity.start(host);
        final ExamSubmitRecordActivity screen = Robolectric.buildActivity(ExamSubmitRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for the three submitted exams the server holds for alice.
        MainLooper.await(150, () -> screen.records.size() == 3);
        // titled as Me's grid names it
        assertEquals("Exam records", text(screen.header, R.id.mHeaderTitle));

        // A null convertView makes the adapter build a fresh row for position 0, the marked exam.
        View marked = screen.adapter.getView(0, null, screen.listView);
        assertEquals("Fire safety exam", text(marked, R.id.mTvName));
        // A marked exam shows its score, 88, in exam_submit_record_activity_003; an unmarked one
        // shows exam_submit_record_activity_002 in its place.
        assertEquals(screen.getString(R.string.exam_submit_record_activity_003, 88), text(marked, R.id.mTvScore));
        View waiting = screen.adapter.getView(1, null, screen.listView);
        assertEquals(screen.getString(R.string.exam_submit_record_activity_002), text(waiting, R.id.mTvScore));

        marked.performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), result.getComponent().getClassName());
        // Clicking the marked row opens ExamResultActivity with the exam id 5001 and the result id
        // 5102.
        assertEquals(5001L, result.getLongExtra("id", 0));
        assertEquals(5102L, result.getLongExtra("examResultId", 0));
    }

    @Test
    public void aChosenGroupIsKeptForLaterRequestsAndReadBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GroupUpdateActivity.start(host);
        final GroupUpdateActivity screen = Robolectric.buildActivity(GroupUpdateActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // before any switch, alice's own group: Sales staff, of her two
        MainLooper.await(150, () -> screen.groups.size() == 2 && screen.currentGroup != null);
        // alice's current group is 1201, and its row shows the state marker.
        assertEquals(1201L, screen.currentGroup.getPersonGrpId());
        assertEquals(View.VISIBLE, screen.adapter.getView(0, null, screen.listView).findViewById(R.id.mTvState).getVisibility());

        View newHires = screen.adapter.getView(1, null, screen.listView);
        assertEquals(View.GONE, newHires.findViewById(R.id.mTvState).getVisibility());
        // Choosing the other group sends the switch, and the wait polls until the screen's current
        // group is 1202.
        newHires.performClick();
        MainLooper.await(150, () -> screen.currentGroup.getPersonGrpId() == 1202L);

        // The chosen group is kept in UserPrefs as the string 1202 for later requests.
        assertEquals("1202", UserPrefs.getPersonGroupId());
        assertEquals(screen.getString(R.string.group_update_activity_001, "New hires"), screen.currentText.getText().toString());
        // Rows built again after the switch show the marker on position 1.
        assertEquals(View.VISIBLE, screen.adapter.getView(1, null, screen.listView).findViewById(R.id.mTvState).getVisibility());
    }

    /** Registers a user on the stand-in as the register screen sends it, and signs in as that user. */
    public static void signUpAndIn(String name) throws Exception {
        // Registers with user name, name plus -pass as password and the name as real name; success
        // and error fill the same slot, so the wait ends either way.
        final String[] answer = new String[1];
        ApiRequests.registerUsers(Arrays.asList(new RegisterUserItemVo("USER_NAME", name),
                new RegisterUserItemVo("PASSWORD", name + "-pass"), new RegisterUserItemVo("REAL_NAME", name)),
                new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String result, int size, String msg) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        answer[0] = msg;
                    }
                });
        MainLooper.await(150, () -> answer[0] != null);
        JsonObject user = JsonParser.parseString(answer[0]).getAsJsonObject();
        // The answer's userId and accessToken become the signed-in user for the requests that
        // follow.
        UserPrefs.setUserId(user.get("userId").getAsString());
        UserPrefs.setAccessToken(user.get("accessToken").getAsString());
    }

    @Test
    public void aNewUserInNoGroupSeesNoGroupsAndNoError() throws Exception {
        signUpAndIn("dave");
        GroupUpdateActivity screen = Robolectric.buildActivity(GroupUpdateActivity.class).setup().get();
        // No toast is expected here, so the wait only gives an error toast its 50 to appear before
        // the null checks.
        MainLooper.await(50, () -> ShadowToast.getTextOfLatestToast() != null);

        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(screen.currentGroup);
        assertEquals(0, screen.groups.size());
    }

    @Test
    public void aFinishedDownloadMarksTheDownloadsTileOfMe() throws Exception {
        // a company whose Me page lists its system info (which has no tile) before the downloads
        app.prefs.ModulePrefs.putModuleString("V4M051", "GFM");
        // RedPointManager keeps its marks across tests, so it is cleared before a mark is added.
        RedPointManager.reset();
        // as the download service marks a course that has finished downloading
        RedPointManager.addDownloadNotice(3001L);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeMineFragment mine = new HomeMineFragment();
        // commitNow attaches the fragment at once, so it starts loading before the wait.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Waits until the fragment has built its action adapter and loaded the user info.
        MainLooper.await(150, () -> mine.adapter != null && mine.userInfo != null);

        HomeMineActionVo downloads = mine.actionVos.get(0);
        assertEquals(home.getString(R.string.home_mine_fragment_005), downloads.getName());
        // The downloads tile, first in the list, carries the red point and the next tile does not.
        assertTrue(downloads.isShowRedPoint());
        assertFalse(mine.actionVos.get(1).isShowRedPoint());
        // opening the downloads reads the mark
        mine.adapter.getView(0, null, mine.gvAction).findViewById(R.id.mLayoutActionItem).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(downloads.isShowRedPoint());
    }
}

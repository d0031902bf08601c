package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.ModuleConfigWriter;
import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.util.JsonUtils;
import server.AppServerRule;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;

/**
 * The teacher list and the teacher search, against the server stand-in's company: the list shows
 * the company's teachers, a refused request shows the server's message, and the search refuses
 * an empty keyword before asking the standIn.server. A teacher's page shows and keeps the messages
 * left for them, and its tabs list the teacher's courses, series and teaching.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void theListShowsTheTeachersThatTheServerReturns() throws Exception {
        final TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        MainLooper.await(100, () -> activity.teachers.size() == 3);

        assertEquals(3, activity.adapter.getCount());
        assertEquals("Daniel Ross", activity.teachers.get(1).getName());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        // a host whose paths the server doesn't serve
        ApiEndpoints.apiHost = standIn.server.url() + "/v0";
        Robolectric.buildActivity(TeacherActivity.class).setup().get();
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("no such path: /v0/front/teacher/list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSearchRefusesABlankKeywordAndListsTheMatchesOfAKeyword() throws Exception {
        final SearchTeacherActivity activity = Robolectric.buildActivity(SearchTeacherActivity.class).setup().get();
        activity.keywordEdit.setText("   ");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.scho_search_input_hint), ShadowToast.getTextOfLatestToast());
        // an empty keyword would have listed every teacher
        MainLooper.await(100, () -> !activity.teachers.isEmpty());
        assertTrue(activity.teachers.isEmpty());

        activity.keywordEdit.setText("an");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.await(100, () -> activity.teachers.size() == 2);

        assertEquals("2", activity.searchResultSize.getText().toString());
        assertEquals("Anna Wu", activity.teachers.get(0).getName());
        assertEquals("Daniel Ross", activity.teachers.get(1).getName());
    }

    /** The teacher's page as the teacher list opens it. */
    private static TeacherDetailInfoActivity openPage(long teacherId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherDetailInfoActivity.launch(caller, teacherId);
        return Robolectric.buildActivity(TeacherDetailInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aTeachersPageShowsTheirMessagesAndKeepsANewOne() throws Exception {
        TeacherDetailInfoActivity page = openPage(9001L);
        MainLooper.await(100, () -> page.comments != null && page.comments.size() == 2);
        assertEquals("Your first-call tips helped me a lot.", page.comments.get(0).getCommentRemark());

        page.showReplyDialog(null);
        page.replyDialog.setContentText("Thank you for the role-play.");
        page.new CommentSendListener(page, null).onSend(page.replyDialog.getContentText(), null, null, null, false);
        MainLooper.await(100, () -> page.comments.size() == 3);

        assertEquals("Thank you for the role-play.", page.comments.get(2).getCommentRemark());
        assertEquals(3, standIn.server.items("teacherMessages").size());
    }

    @Test
    public void anExpertInAQuotedReplyOpensTheirOwnTeacherPage() throws Exception {
        TeacherDetailInfoActivity page = openPage(9001L);
        MainLooper.await(100, () -> page.comments != null && page.comments.size() == 2);
        // Bob's message answers one of Daniel Ross's, an expert
        page.comments.get(0).setParentComment(JsonUtils.parseJson(
                "{\"userId\":\"31\",\"userName\":\"Daniel Ross\",\"userIdentity\":2,\"teacherId\":9002}", Comment2ReplyVo.class));
        page.commentAdapter.getView(0, null, page.listView).findViewById(R.id.mUserHead2).performClick();

        assertEquals(9002L, shadowOf(page).getNextStartedActivity().getLongExtra("teacherId", 0));
    }

    @Test
    public void aRewardToATeacherIsCountedOnTheirPage() throws Exception {
        // Daniel Ross has no rewards yet; alice gives him the default amount
        TeacherDetailInfoActivity page = openPage(9002L);
        MainLooper.await(100, () -> page.teacher != null);
        assertEquals("", page.tvRewardCount.getText().toString());
        page.ivReward.performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mTvDoReward).performClick();
        MainLooper.await(100, () -> page.rewardCount == 1);

        assertEquals(page.getString(R.string.teacher_detail_info_activity_012, 1), page.tvRewardCount.getText().toString());
        assertEquals(android.view.View.VISIBLE, page.rewardAvatars.get(0).getVisibility());
    }

    @Test
    public void aTeachersTabsListTheirCoursesSeriesAndTeaching() throws Exception {
        // the company's module configuration, stored as the app stores it on login, names the tabs
        ModuleConfigWriter.saveModuleConfigs(RuntimeEnvironment.getApplication(),
                standIn.server.items("companies").get(0).getAsJsonObject().get("modules").toString(), null);
        TeacherDetailInfoActivity page = openPage(9001L);
        MainLooper.await(100, () -> page.fragments != null);

        assertEquals(4, page.fragments.size());
        assertEquals(Arrays.asList("Selling basics", "Product knowledge"), rows(page.fragments.get(1), 2, "getTitle"));
        assertEquals(Arrays.asList("Handling objections"), rows(page.fragments.get(2), 1, "getTopicalName"));
        // newest first, the teacher's first class last
        assertEquals(Arrays.asList("Sales refresher", "New hires, spring"), rows(page.fragments.get(3), 2, "getClassName"));
    }

    /** What the getter gives of each row of the tab's list, once it shows that many rows. */
    private static List<Object> rows(Fragment tab, int count, String getter) throws Exception {
        MainLooper.await(100, () -> tab.getView() != null);
        ListView list = tab.getView().findViewById(R.id.mListView);
        List<Object> values = new ArrayList<>();
        MainLooper.await(100, () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= count);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            values.add(row.getClass().getMethod(getter).invoke(row));
        }
        return values;
    }
}

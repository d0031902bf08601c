package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The user's own records, opened as the user centre opens them: credits for a year, the
 * assessments with one result, and the study record; each shows what the server gives and the
 * server's message when a request is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsScreensTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String ok(String result) {
        return "{\"flag\":true,\"result\":" + result + ",\"size\":1,\"msg\":\"ok\"}";
    }

    private static MockResponse refused(String msg) {
        return new MockResponse().setBody("{\"flag\":false,\"code\":4,\"msg\":\"" + msg + "\"}");
    }

    /** Answers each request by the first path fragment it contains; others get an empty list. */
    private void answer(final String... pathAndBody) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (int i = 0; i < pathAndBody.length; i += 2) {
                    if (request.getPath().contains(pathAndBody[i])) {
                        String body = pathAndBody[i + 1];
                        return body.startsWith("!") ? refused(body.substring(1)) : new MockResponse().setBody(ok(body));
                    }
                }
                return new MockResponse().setBody(ok("[]"));
            }
        });
    }

    private static Intent started(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void creditsTakeTheCallersYearAndShowItsTotalsAndRows() throws Exception {
        answer("queryFilter", "{\"scoreTypeList\":[],\"gainTypeList\":[]}",
                "yearOptionList", "[{\"name\":\"2024\",\"value\":\"2024\"},{\"name\":\"2025\",\"value\":\"2025\"}]",
                "summary", "{\"itemList\":[{\"name\":\"Total\",\"value\":\"90\"},{\"name\":\"Required\",\"value\":\"45\",\"goalScore\":\"60\"}]}",
                "detailStats", "{\"sumValue\":\"12\"}",
                "detailList", "[{\"source\":\"Fire drills\",\"value\":\"2\",\"handleType\":1}]");
        app.prefs.ModulePrefs.putModuleString("V4M142", "Two points a lesson");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCreditsActivity.openWithYear(host, "2025");
        final MyCreditsActivity screen = Robolectric.buildActivity(MyCreditsActivity.class, started(host)).setup().get();
        await(() -> screen.detailList.size() == 1 && "75.0%".contentEquals(screen.firstScoreProportion.getText()));

        assertEquals("2025", screen.selectedOption.getValue());
        assertEquals("90", screen.allScoreText.getText().toString());
        assertEquals("75.0%", screen.firstScoreProportion.getText().toString());
        assertEquals("12", screen.scoreCountText.getText().toString());
        assertEquals(View.GONE, screen.filterFormText.getVisibility());
        View row = screen.detailAdapter.getView(0, null, screen.refreshListView);
        assertEquals("+2", ((TextView) row.findViewById(R.id.mTvScore)).getText().toString());

        assertEquals(View.VISIBLE, screen.descText.getVisibility());
        // The configured rules open on their own page.
        screen.descText.performClick();
        MyCreditsDescActivity rules = Robolectric.buildActivity(MyCreditsDescActivity.class, started(screen)).setup().get();
        assertEquals("Two points a lesson", rules.text.getText().toString());
    }

    @Test
    public void refusedCreditFiltersShowTheMessageAndLoadNothingElse() throws Exception {
        answer("queryFilter", "!filters closed");
        MyCreditsActivity screen = Robolectric.buildActivity(MyCreditsActivity.class).setup().get();
        await(() -> "filters closed".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("filters closed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
        assertEquals(0, screen.detailList.size());
    }

    @Test
    public void anAssessmentOpensItsResultWithScoresAndRank() throws Exception {
        answer("myAssessLs", "[{\"assessId\":7,\"name\":\"Leadership\"}]",
                "myAssessResult", "{\"assessId\":7,\"name\":\"Leadership\",\"description\":\"How you lead\",\"openType\":1,"
                        + "\"rank\":3,\"resultName\":\"Good\",\"score\":\"88\","
                        + "\"itemResultLs\":[{\"name\":\"Vision\",\"score\":\"90\"},{\"name\":\"Care\",\"score\":\"86\"}]}");
        final MyAssessmentActivity list = Robolectric.buildActivity(MyAssessmentActivity.class).setup().get();
        await(() -> list.mAssessInfoVos.size() == 1);
        View row = list.mAdapter.getView(0, null, list.listView);
        assertEquals("Leadership", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        row.performClick();
        Intent open = started(list);
        assertEquals(7L, open.getLongExtra("assessId", 0));

        final AssessmentInfoActivity screen = Robolectric.buildActivity(AssessmentInfoActivity.class, open).setup().get();
        await(() -> screen.itemResults.size() == 2);
        assertTrue(server.takeRequest().getPath().contains("myAssessLs"));
        assertTrue(server.takeRequest().getPath().contains("assessId=7"));
        assertEquals("Leadership", screen.tvName.getText().toString());
        assertEquals("Good", screen.tvLevel.getText().toString());
        assertEquals(screen.getString(R.string.assessment_info_activity_005, 3), screen.tvRankNum.getText().toString());
        assertEquals(View.VISIBLE, screen.tvRank.getVisibility());
        View item = screen.adapter.getView(1, null, screen.listView);
        assertEquals("2.Care", ((TextView) item.findViewById(R.id.mTvName)).getText().toString());

        screen.tvRank.performClick();
        assertEquals(7L, started(screen).getLongExtra("assessId", 0));
    }

    @Test
    public void aRefusedAssessmentResultStaysOpenWithTheMessage() throws Exception {
        answer("myAssessResult", "!not yet scored");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AssessmentInfoActivity.launch(host, 7L);
        AssessmentInfoActivity screen = Robolectric.buildActivity(AssessmentInfoActivity.class, started(host)).setup().get();
        await(() -> "not yet scored".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("not yet scored", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, screen.itemResults.size());
    }

    @Test
    public void theAssessmentRankingPinsTheUsersOwnRankOverTheBoard() throws Exception {
        answer("myAssessRank", "{\"rank\":5,\"passCount\":2,\"score\":\"70\"}",
                "rankPage", "[{\"rank\":1,\"userName\":\"Bo\",\"score\":\"99\"}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AssessmentRankActivity.launch(host, 7L);
        final AssessmentRankActivity screen = Robolectric.buildActivity(AssessmentRankActivity.class, started(host)).setup().get();
        await(() -> screen.rankList.size() == 1);

        assertTrue(server.takeRequest().getPath().contains("assessId=7"));
        assertEquals(View.VISIBLE, screen.layoutMineRank.getVisibility());
        assertEquals("5", screen.tvMineRankNum.getText().toString());
        View row = screen.adapter.getView(0, null, screen.listView);
        assertEquals("Bo", ((TextView) row.findViewById(R.id.mTvUserName)).getText().toString());
    }

    @Test
    public void theStudyRankShowsTheShortcutsTabsWithTheFilterOnTheIntegralTab() {
        app.prefs.ModulePrefs.putModuleString("V4M150", "score:Scores;integral:Points;broken");
        app.prefs.ModulePrefs.putModuleString("V4M151", "score:Scores");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudyRankActivity.start(host, true);
        StudyRankActivity screen = Robolectric.buildActivity(StudyRankActivity.class, started(host)).setup().get();

        assertEquals(2, screen.mFragments.size());
        assertEquals(1, screen.mRankIntegralIndex);
        assertEquals(View.GONE, screen.mIvFilter.getVisibility());
        screen.mViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.mIvFilter.getVisibility());
    }

    @Test
    public void theStudyRecordShowsTheDurationsThenTheReadingHistory() throws Exception {
        answer("myStudyIdsHistory", "{\"studyToday\":25,\"studyThisWeek\":\"3h\",\"studyContinuity\":4,"
                        + "\"lineChartVos\":[{\"date\":1700000000000,\"studyDuration\":25}]}",
                "myStudyHistoryRecord", "[{\"courseId\":5,\"readTime\":1700000000000,"
                        + "\"courseVo\":{\"title\":\"Safety 101\",\"schedulePercent\":40}}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudyRecordActivity.start(host, "My study");
        final StudyRecordActivity screen = Robolectric.buildActivity(StudyRecordActivity.class, started(host)).setup().get();
        await(() -> screen.readingHistoryVos.size() == 1);

        assertEquals("My study", screen.mTvTitle.getText().toString());
        assertEquals("25", screen.mTvTodayStydytime.getText().toString());
        assertEquals("3h", screen.mTvTheWeekStydytime.getText().toString());
        assertEquals(View.VISIBLE, screen.mViewHeader.getVisibility());
        assertEquals(1, screen.mStudyRecordInfoVos.size());
        View row = screen.mAdapter.getView(0, null, screen.mListView);
        assertEquals("Safety 101", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
    }

    @Test
    public void aRefusedStudyDurationShowsTheMessageAndSkipsTheHistory() throws Exception {
        answer("myStudyIdsHistory", "!no record");
        StudyRecordActivity screen = Robolectric.buildActivity(StudyRecordActivity.class).setup().get();
        await(() -> "no record".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("no record", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.study_record_activity_001), screen.mTvTitle.getText().toString());
        assertEquals(1, server.getRequestCount());
    }
}

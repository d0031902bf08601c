/*
 * Each test builds a user-centre record screen under Robolectric, waits on the main looper until
 * the server's answers have filled it, then reads the activity's own fields and adapter rows
 * directly instead of searching the view tree. Screens a caller opens are built from the intent
 * that caller started, so the extras reach them exactly as a launch would pass them. Preferences
 * set at the start of a test decide which tabs, rules and filters a screen offers, and
 * UserPrefs.setUserId("2") switches the signed-in user for every screen built after it, so the
 * order of those calls matters.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.host.MainLooper;
import app.net.api.ApiRequests;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.TimeUtils;
import server.AppServerRule;

/**
 * The user's own records on the server stand-in, signed in as alice, opened as the user centre
 * opens them: credits for a year, the assessments with one result, and the study record; each
 * shows what the server holds and the server's message when a request is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsScreensTest {

    /**
     * JUnit 4 creates a new test object for every method, so each test gets its own rule instance,
     * built with "1", the user id the tests switch away from when they set "2".
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Returns the intent Robolectric recorded as the host's next start and removes it from the
     * queue, so after a single start a second call gives null; the loop further down relies on
     * this to get each row's intent in turn.
     */
    private static Intent started(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void creditsTakeTheCallersYearAndShowItsTotalsAndRows() throws Exception {
        // This is the text the rules page must show at the end of the first part of the test.
        app.prefs.ModulePrefs.putModuleString("V4M142", "Two points a lesson");
        // A bare Activity serves only as the caller, so the intent openWithYear starts can be
        // caught and replayed into a real MyCreditsActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 2025 is the first year offered; the caller asks for 2026
        MyCreditsActivity.openWithYear(host, "2026");
        final MyCreditsActivity screen = Robolectric.buildActivity(MyCreditsActivity.class, started(host)).setup().get();
        // Waits on the row count and the proportion together, so the asserts don't run while only
        // one of them has been filled.
        MainLooper.await(150, () -> screen.detailList.size() == 1 && "75.0%".contentEquals(screen.firstScoreProportion.getText()));

        // The selected option holds the caller's year, not the first year offered.
        assertEquals("2026", screen.selectedOption.getValue());
        assertEquals("90", screen.allScoreText.getText().toString());
        assertEquals("75.0%", screen.firstScoreProportion.getText().toString());
        assertEquals("Elective", screen.secondScoreLabel.getText().toString());
        assertEquals("2", screen.scoreCountText.getText().toString());
        assertEquals(View.GONE, screen.filterFormText.getVisibility());
        // A null convertView makes the adapter inflate a fresh row, so its text comes from
        // detailList entry 0 and not from a recycled view.
        View row = screen.detailAdapter.getView(0, null, screen.refreshListView);
        assertEquals("+2", ((TextView) row.findViewById(R.id.mTvScore)).getText().toString());
        // the total follows the filter, which names the chosen type (after "All", "Required"):
        // no elective records that year
        screen.onScoreTypeSelected(2);
        // The wait checks both the emptied list and the "0" count, because the old row and the old
        // count could still be showing right after the selection.
        MainLooper.await(150, () -> screen.detailList.isEmpty() && "0".contentEquals(screen.scoreCountText.getText()));
        assertEquals("0", screen.scoreCountText.getText().toString());
        assertEquals("Elective", screen.filterTypeText.getText().toString());

        assertEquals(View.VISIBLE, screen.descText.getVisibility());
        // The configured rules open on their own page.
        screen.descText.performClick();
        // started(screen) picks up the intent the rules link launched from the credits screen
        // itself.
        MyCreditsDescActivity rules = Robolectric.buildActivity(MyCreditsDescActivity.class, started(screen)).setup().get();
        assertEquals("Two points a lesson", rules.text.getText().toString());

        // bob has no credits in the year: its totals read 0 under their names
        UserPrefs.setUserId("2");
        // Built with no intent, so no year extra reaches this screen.
        final MyCreditsActivity bobs = Robolectric.buildActivity(MyCreditsActivity.class).setup().get();
        // Waits on the label rather than on the list size, because this user's list is empty both
        // before and after loading, so a size check would pass at once.
        MainLooper.await(150, () -> "Total".contentEquals(bobs.allScoreLabel.getText()));
        assertEquals("0", bobs.allScoreText.getText().toString());
        assertEquals("Required", bobs.firstScoreLabel.getText().toString());
        assertEquals("0.0%", bobs.firstScoreProportion.getText().toString());
        // A condition that never holds makes await run its full count of 20, so answers still in
        // flight land inside this test.
        MainLooper.await(20, () -> false);
    }

    @Test
    public void refusedCreditFiltersShowTheMessageAndLoadNothingElse() throws Exception {
        // a company that keeps no credit settings
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1002");
        // The expected toast repeats the server's refusal word for word, including the path that
        // was asked for.
        String refused = "nothing found at /front/studyScore/queryFilter";
        MyCreditsActivity screen = Robolectric.buildActivity(MyCreditsActivity.class).setup().get();
        // Comparing refused.equals(...) rather than the reverse keeps the wait safe while no toast
        // has been shown yet and the text is null.
        MainLooper.await(150, () -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // the years, offered to every company, were never asked for
        assertNull(screen.selectedOption);
        assertEquals(0, screen.detailList.size());
    }

    @Test
    public void anAssessmentOpensItsResultWithScoresAndRank() throws Exception {
        final MyAssessmentActivity list = Robolectric.buildActivity(MyAssessmentActivity.class).setup().get();
        // The list holds two assessments for user 1; the wait ends as soon as both are bound.
        MainLooper.await(150, () -> list.mAssessInfoVos.size() == 2);
        View row = list.mAdapter.getView(0, null, list.listView);
        assertEquals("Leadership", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        // Clicking the inflated row fires the listener the adapter set on it, which starts the
        // result screen.
        row.performClick();
        Intent open = started(list);
        // getLongExtra's default of 0 means a missing extra would fail here rather than pass
        // unnoticed.
        assertEquals(6001L, open.getLongExtra("assessId", 0));

        final AssessmentInfoActivity screen = Robolectric.buildActivity(AssessmentInfoActivity.class, open).setup().get();
        MainLooper.await(150, () -> screen.itemResults.size() == 2);
        assertEquals("Leadership", screen.tvName.getText().toString());
        assertEquals("Good", screen.tvLevel.getText().toString());
        // The expected rank is formatted from the same string resource with 2, so the check does
        // not depend on the resource's wording.
        assertEquals(screen.getString(R.string.assessment_info_activity_005, 2), screen.tvRankNum.getText().toString());
        assertEquals(View.VISIBLE, screen.tvRank.getVisibility());
        View item = screen.adapter.getView(1, null, screen.listView);
        assertEquals("2.Care", ((TextView) item.findViewById(R.id.mTvName)).getText().toString());

        // The rank link passes on the same assessment id that the result screen was opened with.
        screen.tvRank.performClick();
        assertEquals(6001L, started(screen).getLongExtra("assessId", 0));
    }

    @Test
    public void bobsAssessmentsListTheOnesHeIsRankedInAndOpenHisOwnResults() throws Exception {
        UserPrefs.setUserId("2");
        final MyAssessmentActivity list = Robolectric.buildActivity(MyAssessmentActivity.class).setup().get();
        // User 2 appears in three assessments, one more than user 1.
        MainLooper.await(150, () -> list.mAssessInfoVos.size() == 3);
        for (int i = 0; i < 3; i++) {
            list.mAdapter.getView(i, null, list.listView).performClick();
            // Each pass pops the intent that the current row's click just started, so each result
            // screen matches its own row.
            final AssessmentInfoActivity screen = Robolectric.buildActivity(AssessmentInfoActivity.class, started(list)).setup().get();
            MainLooper.await(150, () -> screen.itemResults.size() == 2);
            assertEquals(2, screen.itemResults.size());
            // Only the Leadership result has a known level and rank for this user; the other
            // results are checked for their item count only.
            if ("Leadership".equals(list.mAssessInfoVos.get(i).getName())) {
                assertEquals("Very good", screen.tvLevel.getText().toString());
                assertEquals(screen.getString(R.string.assessment_info_activity_005, 1), screen.tvRankNum.getText().toString());
            }
        }
    }

    @Test
    public void aRefusedAssessmentResultStaysOpenWithTheMessage() throws Exception {
        // an assessment that alice has no result of
        String refused = "nothing found at /front/assess/myAssessResult";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Id 6002 is an assessment for which user 1 has no result, so the server refuses the
        // request.
        AssessmentInfoActivity.launch(host, 6002L);
        AssessmentInfoActivity screen = Robolectric.buildActivity(AssessmentInfoActivity.class, started(host)).setup().get();
        MainLooper.await(150, () -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The refusal only shows a toast; it does not close the screen.
        assertFalse(screen.isFinishing());
        assertEquals(0, screen.itemResults.size());
    }

    @Test
    public void theAssessmentRankingPinsTheUsersOwnRankOverTheBoard() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AssessmentRankActivity.launch(host, 6001L);
        final AssessmentRankActivity screen = Robolectric.buildActivity(AssessmentRankActivity.class, started(host)).setup().get();
        // Waits for both the board and the pinned rank, which fill independently.
        MainLooper.await(150, () -> screen.rankList.size() == 2 && "2".contentEquals(screen.tvMineRankNum.getText()));

        assertEquals(View.VISIBLE, screen.layoutMineRank.getVisibility());
        assertEquals("2", screen.tvMineRankNum.getText().toString());
        View row = screen.adapter.getView(0, null, screen.listView);
        // User 1 holds rank 2, so the board's first row belongs to the leader.
        assertEquals("Bob Li", ((TextView) row.findViewById(R.id.mTvUserName)).getText().toString());
    }

    @Test
    public void theStudyRankShowsTheShortcutsTabsWithTheFilterOnTheIntegralTab() throws Exception {
        // The three entries are separated by ";" in code:label form; the later assertion of two
        // fragments shows that the entry without a label adds no tab.
        app.prefs.ModulePrefs.putModuleString("V4M150", "score:Scores;integral:Points;broken");
        app.prefs.ModulePrefs.putModuleString("V4M151", "score:Scores");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With true the screen builds its tabs from V4M150, since only that key has two usable
        // entries; the other tests pass false and get V4M151's single tab.
        StudyRankActivity.start(host, true);
        StudyRankActivity screen = Robolectric.buildActivity(StudyRankActivity.class, started(host)).setup().get();

        assertEquals(2, screen.mFragments.size());
        assertEquals(1, screen.mRankIntegralIndex);
        // The filter icon is hidden on the score tab at index 0 and appears only on the integral
        // tab at index 1.
        assertEquals(View.GONE, screen.mIvFilter.getVisibility());
        screen.mViewPager.setCurrentItem(1);
        // Idling the main looper runs the page-change work that the pager posts, and only after
        // that does the filter icon's visibility change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.mIvFilter.getVisibility());

        // the score tab's week board of the user's first department, Sales: alice's own rank and the leader
        app.study.rank.StudyRankScoreFragment scores = (app.study.rank.StudyRankScoreFragment) screen.mFragments.get(0);
        // pagerFragments is null until the score fragment has built its pages, so the null check
        // has to come before any index.
        MainLooper.await(150, () -> scores.pagerFragments != null && scores.pagerFragments.get(0).topRankings.size() == 1);
        assertEquals("1", scores.pagerFragments.get(0).myIndex.getText().toString());
        assertEquals("Alice Chen", scores.pagerFragments.get(0).topRankings.get(0).getRealName());
    }

    @Test
    public void theScoreRankOfADepartmentWithoutTheUserListsItsPeopleAndHerAsNotRanked() throws Exception {
        app.prefs.ModulePrefs.putModuleString("V4M151", "score:Scores");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudyRankActivity.start(host, false);
        StudyRankActivity screen = Robolectric.buildActivity(StudyRankActivity.class, started(host)).setup().get();
        final app.study.rank.StudyRankScoreFragment scores = (app.study.rank.StudyRankScoreFragment) screen.mFragments.get(0);
        // Every period page must have its first ranking in place before the filter is used;
        // otherwise a late first answer could overwrite the filtered board.
        MainLooper.await(150, () -> scores.pagerFragments != null && scores.pagerFragments.stream().allMatch(tab -> tab.topRankings.size() == 1));

        // the filter's second department, Service: bob leads the week and year, no one the month
        scores.mTvFilter.performClick();
        // Adapter positions count the list's header views first, so the header count plus one
        // selects the second department row.
        scores.mListViewFilter.performItemClick(null, scores.mListViewFilter.getHeaderViewsCount() + 1, 0);
        // The list is copied into a final local so the lambda below can read it.
        final java.util.List<app.study.rank.RankBasicFragment> tabs = scores.pagerFragments;
        // Page 1, the month, must be empty while pages 0 and 2 are led by Bob Li; waiting on all
        // three makes sure every page has reloaded for the new department.
        MainLooper.await(150, () -> tabs.get(1).topRankings.isEmpty() && tabs.get(0).topRankings.size() == 1
                && "Bob Li".equals(tabs.get(0).topRankings.get(0).getRealName()) && "Bob Li".equals(tabs.get(2).topRankings.get(0).getRealName()));
        assertEquals("Bob Li", tabs.get(0).topRankings.get(0).getRealName());
        // The "not ranked" view shows because the signed-in user is not in this department.
        assertEquals(View.VISIBLE, tabs.get(0).myNoIndex.getVisibility());
    }

    @Test
    public void theIntegralRankTabListsTheWeeksRankingOfTheUsersDepartment() throws Exception {
        app.prefs.ModulePrefs.putModuleString("V4M151", "integral:Points");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudyRankActivity.start(host, false);
        StudyRankActivity screen = Robolectric.buildActivity(StudyRankActivity.class, started(host)).setup().get();

        // the week tab of Sales: alice first, then bob
        final app.study.rank.RankIntegralFragment points = (app.study.rank.RankIntegralFragment) screen.mFragments.get(0);
        // The week page of the user's own department lists two people, ranked in order.
        MainLooper.await(150, () -> points.tabFragments != null && points.tabFragments.get(0).topRankings.size() == 2);
        assertEquals("Alice Chen", points.tabFragments.get(0).topRankings.get(0).getRealName());
        assertEquals("Bob Li", points.tabFragments.get(0).topRankings.get(1).getRealName());
        // each period tab has room to be tapped
        shadowOf(Looper.getMainLooper()).idle();
        for (View tab : points.tabSelector.tabItems) {
            assertTrue(tab.getWidth() > 0);
        }
    }

    @Test
    public void theIntegralRankFilteredToTheWholeCompanyRanksEveryone() throws Exception {
        app.prefs.ModulePrefs.putModuleString("V4M151", "integral:Points");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudyRankActivity.start(host, false);
        StudyRankActivity screen = Robolectric.buildActivity(StudyRankActivity.class, started(host)).setup().get();
        final app.study.rank.RankIntegralFragment points = (app.study.rank.RankIntegralFragment) screen.mFragments.get(0);
        // Waits until the week, month and year pages all hold their first rankings, so the
        // adapters recorded below are the ones from before filtering.
        MainLooper.await(150, () -> points.tabFragments != null && points.tabFragments.get(0).topRankings.size() == 2
                && points.tabFragments.get(1).topRankings.size() == 1 && points.tabFragments.get(2).topRankings.size() == 2);
        // Records each page's current adapter; a page that has reloaded gets a new adapter, which
        // tells it apart from one that has not.
        final java.util.List<Object> shown = new java.util.ArrayList<>();
        points.tabFragments.forEach(tab -> shown.add(tab.adapter));

        // the filter's first row, the whole company: each tab asks again, the month tab ranks bob of Service too
        screen.mIvFilter.performClick();
        // This list has no header offset, so position 0 is the whole-company row.
        points.listView.performItemClick(null, 0, 0);
        // The wait ends only when none of the old adapters is still in use, which proves that
        // every page reloaded, not just the visible one.
        MainLooper.await(150, () -> points.tabFragments.stream().noneMatch(tab -> shown.contains(tab.adapter)));
        assertEquals(2, points.tabFragments.get(1).topRankings.size());
        assertEquals("Bob Li", points.tabFragments.get(1).topRankings.get(1).getRealName());
        // Choosing a filter row also closes the filter panel.
        assertEquals(View.GONE, points.filterLayout.getVisibility());
    }

    @Test
    public void theStudyRecordShowsTheDurationsThenTheReadingHistory() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StudyRecordActivity.start(host, "My study");
        final StudyRecordActivity screen = Robolectric.buildActivity(StudyRecordActivity.class, started(host)).setup().get();
        // The reading history has two rows for user 1; the wait ends as soon as both have been
        // loaded.
        MainLooper.await(150, () -> screen.readingHistoryVos.size() == 2);

        assertEquals("My study", screen.mTvTitle.getText().toString());
        // 25 is today's study time and "3h" is the week's; the two are formatted differently.
        assertEquals("25", screen.mTvTodayStydytime.getText().toString());
        assertEquals("3h", screen.mTvTheWeekStydytime.getText().toString());
        assertEquals(View.VISIBLE, screen.mViewHeader.getVisibility());
        assertEquals(1, screen.mStudyRecordInfoVos.size());
        // The row at position 0 shows the title of the first course read.
        View row = screen.mAdapter.getView(0, null, screen.mListView);
        assertEquals("Selling basics", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        // the two courses were read on two days: each row under its day, a date without the time
        for (int i = 0; i < 2; i++) {
            View day = screen.mAdapter.getView(i, null, screen.mListView);
            String label = ((TextView) day.findViewById(R.id.mTvTimeDay)).getText().toString();
            assertEquals(View.VISIBLE, day.findViewById(R.id.mLayoutDay).getVisibility());
            // The pattern accepts a month and day, with or without a four-digit year in front, and
            // rejects any time part; the label doubles as the assertion's message if it fails.
            assertTrue(label, label.matches("(\\d{4}-)?\\d{2}-\\d{2}"));
        }
    }

    @Test
    public void aUserWithoutStudyDurationsSeesNoneAndTheReadingHistory() throws Exception {
        // bob has read a course but has no study durations yet
        UserPrefs.setUserId("2");
        StudyRecordActivity screen = Robolectric.buildActivity(StudyRecordActivity.class).setup().get();
        MainLooper.await(150, () -> screen.readingHistoryVos.size() == 1);

        // With no durations on the server, today's time reads "0" rather than staying blank.
        assertEquals("0", screen.mTvTodayStydytime.getText().toString());
        assertEquals("Customer care", screen.readingHistoryVos.get(0).getCourseVo().getTitle());
        // the row names the course's column, as alice's rows do
        View row = screen.mAdapter.getView(0, null, screen.mListView);
        assertEquals("Customer care", ((TextView) row.findViewById(R.id.mTvLabel)).getText().toString());
    }

    @Test
    public void aReadingHistoryRowWhoseCourseIsGoneShowsItsTime() throws Exception {
        // bob opened a course that the server no longer holds: his history keeps it without the course
        UserPrefs.setUserId("2");
        // Reports an open of course 9999, which the server does not hold; the wait until the
        // server stores its fourth readingHistory item ensures the report is saved before the
        // screen asks for the history.
        ApiRequests.reportCourseOpen("9999");
        MainLooper.await(150, () -> standIn.server.items("readingHistory").size() == 4);

        final StudyRecordActivity screen = Robolectric.buildActivity(StudyRecordActivity.class).setup().get();
        MainLooper.await(150, () -> screen.readingHistoryVos.size() == 2);
        // The second row keeps its read time even though the server returns no course for it.
        assertNull(screen.readingHistoryVos.get(1).getCourseVo());
        View row = screen.mAdapter.getView(1, null, screen.mListView);
        // The expected text comes from the same TimeUtils formatter, so the check holds whatever
        // the clock or time zone.
        assertEquals(TimeUtils.formatHourMinute(screen.readingHistoryVos.get(1).getReadTime()),
                ((TextView) row.findViewById(R.id.mTvTime)).getText().toString());
    }

    @Test
    public void aCourseTheUserStudiesIsListedOnceInTheirStudyRecord() throws Exception {
        UserPrefs.setUserId("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
        intent.putExtra("courseId", 3001L);
        // setup() runs the course page through create, start and resume, which sends the read
        // check-in and starts the study timer.
        final ActivityController<CourseInfoActivity> page = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup();
        // the read check-in and the study timer's report, sent beside the course's detail, answered
        MainLooper.await(150, () -> "Safe lifting".contentEquals(page.get().titleText.getText()) && standIn.server.quiet(100));
        // leaving the course reports the study again
        page.pause().stop().destroy();
        // the page's answers still in flight (one starts the study timer, which reports the study
        // as the user signed in then) arrive while bob is the user, not after alice below
        MainLooper.await(20, () -> false);

        final StudyRecordActivity screen = Robolectric.buildActivity(StudyRecordActivity.class).setup().get();
        MainLooper.await(150, () -> screen.readingHistoryVos.size() == 2);
        // The course was reported several times (the check-in, the timer and the leave), yet it
        // adds only one row next to the course already in the history.
        assertEquals(2, screen.readingHistoryVos.size());
        assertEquals("Safe lifting", screen.readingHistoryVos.get(1).getCourseVo().getTitle());
        View row = screen.mAdapter.getView(1, null, screen.mListView);
        assertEquals("Safe lifting", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        // alice, who hasn't studied it, doesn't see it
        UserPrefs.setUserId("1");
        final StudyRecordActivity alices = Robolectric.buildActivity(StudyRecordActivity.class).setup().get();
        MainLooper.await(150, () -> alices.readingHistoryVos.size() == 2);
        // The history is kept per user, so the course user 2 studied never shows for user 1.
        assertFalse(alices.readingHistoryVos.stream().anyMatch(vo -> vo.getCourseId() == 3001L));
    }
}

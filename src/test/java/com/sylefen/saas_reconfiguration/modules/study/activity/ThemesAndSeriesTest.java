/*
 * Checks the theme page and the theme, class and series column screens under Robolectric against
 * the test server. openTheme starts the theme page as another activity would and waits for its
 * courses or a toast; column builds the intent the column screens read, with the requestCode
 * naming the column to load. Each test then waits on the activity's own fields, clicks sort,
 * filter or refresh controls, and reads the lists and labels the screen filled.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import server.AppServerRule;

/** A theme's page with its stages, and the theme, class and series columns, on the server stand-in's topicals. */
@RunWith(RobolectricTestRunner.class)
public class ThemesAndSeriesTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private static boolean toasted() {
        return ShadowToast.getLatestToast() != null;
    }

    private CourseThemeActivity openTheme(long topicalId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start builds the intent from the topical id; the test takes it from the host's shadow
        // instead of starting it.
        CourseThemeActivity.start(host, topicalId);
        final CourseThemeActivity activity = Robolectric.buildActivity(CourseThemeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MainLooper.await(250, () -> !activity.courses.isEmpty() || toasted());
        return activity;
    }

    private static Intent column(Class<? extends Activity> screen, String requestCode) {
        // The activity is never set up; it serves only as the Context for the intent.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), screen);
        intent.putExtra("title", "Themes");
        intent.putExtra("requestCode", requestCode);
        return intent;
    }

    @Test
    public void aThemeShowsItsDetailStagesAndCourses() throws Exception {
        CourseThemeActivity activity = openTheme(4001L);

        // the theme asked for, with its two stages (2 and 1 courses) and all their courses
        assertEquals("Closing deals", activity.mTvTitle.getText().toString());
        assertEquals("From the first offer to the signed order.", activity.mTvContent.getText().toString());
        // The stage list holds the two stages plus a leading All stages entry whose label carries
        // the total, 2 + 1 = 3 courses.
        assertEquals(3, activity.stages.size());
        assertEquals("All stages (3)", activity.stageNames.get(0));
        assertEquals("Courses: 3", activity.mTvClassTotal.getText().toString());
        assertEquals(3, activity.courses.size());
        assertEquals("Selling basics", activity.courses.get(0).getTitle());

        // Newest first: the stages and courses come in the other order
        activity.mLayoutSort.performClick();
        MainLooper.await(250, () -> !activity.courses.isEmpty() && "Customer care".equals(activity.courses.get(0).getTitle()));
        assertEquals("Newest first", activity.mTvSort.getText().toString());
        assertEquals("Customer care", activity.courses.get(0).getTitle());

        // a stage picked in the filter's dialog (now first after All stages): only its courses
        activity.mTvFilter.performClick();
        // Position 0 in the dialog's list is All stages, so position 1 is the first real stage,
        // which after sorting newest first is the stage with one course.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mListView)).performItemClick(1);
        MainLooper.await(250, () -> activity.courses.size() == 1);
        assertEquals("The signature", activity.mTvFilter.getText().toString());
        assertEquals("Courses: 1", activity.mTvClassTotal.getText().toString());
    }

    @Test
    public void aRefusedThemeDetailLoadsNoStages() throws Exception {
        // a theme that the server doesn't have: its get finds nothing
        CourseThemeActivity activity = openTheme(4999L);

        // An unknown theme id makes the detail request find nothing, and its message is shown.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
        // The stages are never assigned when the detail fails, so the field stays null rather than
        // empty.
        assertNull(activity.stages);
        assertTrue(activity.courses.isEmpty());
    }

    @Test
    public void aThemeColumnListsTheTopicalsOfItsFirstSeries() throws Exception {
        final ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class,
                column(ThemeActivity.class, "picks")).setup().get();
        MainLooper.await(250, () -> !activity.topicals.isEmpty() || toasted());

        // the theme column "picks" with its series Sales skills and Leadership; the topicals of the first
        assertEquals("SERIES", activity.contentType);
        assertEquals(2, activity.series.size());
        assertEquals(3, activity.topicals.size());
        assertEquals("Closing deals", activity.topicals.get(1).getTopicalName());
    }

    @Test
    public void aClassColumnListsTheTopicalsOfTheFirstClassBySeries() throws Exception {
        final ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class,
                column(ThemeActivity.class, "classes")).setup().get();
        MainLooper.await(250, () -> !activity.topicals.isEmpty() || toasted());

        // the class Selling, with its series Sales skills (three topicals and a blank to fill the
        // row) and Leadership (one and a blank)
        assertEquals("CLASS", activity.contentType);
        // Each series is padded with a blank to fill its last row: 3 topicals become 4 and 1
        // becomes 2, so 6 entries, with index 4 the first of the second series.
        assertEquals(6, activity.topicals.size());
        assertEquals("Sales skills", activity.topicals.get(0).get_parentSeriesName());
        assertEquals("Leading a team", activity.topicals.get(4).getTopicalName());
    }

    @Test
    public void refreshingAThemeColumnWithoutSeriesSaysSo() throws Exception {
        final ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class,
                column(ThemeActivity.class, "new")).setup().get();
        // Waits until the column has been read, so the refresh below runs on a loaded screen.
        MainLooper.await(250, () -> activity.contentType != null);
        activity.listView.startRefresh();
        // Idling runs the refresh handler so that its toast is shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("No series in this column", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.series.isEmpty());
        assertTrue(activity.topicals.isEmpty());
    }

    @Test
    public void aSeriesColumnShowsItsBannerAndTheFirstSeriesColumns() throws Exception {
        final SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class,
                column(SeriesActivity.class, "picks")).setup().get();
        // && binds before ||, so this waits for both the courses and the banner, or for any toast.
        MainLooper.await(250, () -> !activity.courseList.isEmpty() && !activity.bannerList.isEmpty() || toasted());

        // the suggested column (type 2) as the banner, the series column "picks", and the first series' columns
        assertEquals(View.VISIBLE, activity.bannerLayout.getVisibility());
        assertEquals(1, activity.bannerList.size());
        assertEquals(View.VISIBLE, activity.seriesPicker.getVisibility());
        assertEquals(2, activity.courseList.size());
        assertEquals("Notes from the lead trainer", activity.courseList.get(0).getTopicalName());
    }

    @Test
    public void aRefusedSeriesListHidesThePicker() throws Exception {
        // a path that no route names: the stand-in refuses every request
        ApiEndpoints.apiHost = standIn.server.url() + "/gone";
        // Built with no intent, after apiHost is changed, so the series list request itself is
        // refused.
        final SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        // The toast may come before the views are hidden, so the wait covers all three.
        MainLooper.await(250, () -> toasted() && activity.seriesPicker.getVisibility() == View.GONE
                && activity.bannerLayout.getVisibility() == View.GONE);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        assertEquals(View.GONE, activity.seriesPicker.getVisibility());
        assertEquals(View.GONE, activity.bannerLayout.getVisibility());
        assertTrue(activity.courseList.isEmpty());
    }
}

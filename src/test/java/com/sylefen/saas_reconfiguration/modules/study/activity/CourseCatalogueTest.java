/*
 * Tests the catalogue screens against the server rule, building each screen from the intent its
 * own start method produces. Loading waits end on data or a toast, so refusal tests, which point
 * `ApiEndpoints.apiHost` at an unknown path, end on the error message. Local-only screens are
 * driven with their inputs prepared first: the shortcut config in `ModulePrefs` plus the static
 * search history, camera permissions, and saved scan records. `tearDown` clears the static
 * history, so recent entries added in one test don't carry into another.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.db.PictureScanRecord;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.config.SearchHistory;
import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.prefs.ModulePrefs;
import app.util.DatabaseUtils;
import app.util.PermissionHelper;
import server.AppServerRule;

/**
 * The course catalogue: all courses by class, the course list of a class, a column's courses, the
 * recommended themes, the shortcuts and the picture scan, on the server stand-in's classes,
 * competencies, columns, courses and topicals.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest {

    /**
     * Provides `standIn.server`, whose URL and stored items the tests use.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @After
    public void tearDown() {
        SearchHistory.searchHistory = null;
    }

    /**
     * Lets waits end on an error toast as well as on loaded data.
     */
    private static boolean toasted() {
        return ShadowToast.getLatestToast() != null;
    }

    /** Points the app at a path that no route names: the stand-in refuses every request. */
    private void refuseAll() {
        // Prefixes every request path with `/gone`, so no route matches.
        ApiEndpoints.apiHost = standIn.server.url() + "/gone";
    }

    /**
     * Returns once courses load or a toast appears, so refused loads don't block the test.
     */
    private CourseListInTypeActivity openCourseList(Intent intent) throws Exception {
        final CourseListInTypeActivity activity = Robolectric.buildActivity(CourseListInTypeActivity.class, intent).setup().get();
        MainLooper.await(250, () -> !activity.courseList.isEmpty() || toasted());
        return activity;
    }

    @Test
    public void aClassOpenedFromTheStudyHomeListsItsCourses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens class 11 directly, as the study home does.
        CourseListInTypeActivity activity = openCourseList(CourseListInTypeActivity.createStartIntent(host, 11L, 0L, 0L, 0L, null));

        // "All" and the company's classes; the competencies and the two courses and the course
        // package of class 11, Sales
        assertEquals(standIn.server.items("categories").size() + 1, activity.typeList.size());
        assertEquals("All", activity.typeList.get(0).getName());
        assertEquals(2, activity.tagList1.size());
        assertEquals("Closing", activity.tagList1.get(1).getCompetencyName());
        // Two courses plus one course package make three, and the count label shows the same
        // number.
        assertEquals(3, activity.courseList.size());
        assertEquals("Courses: 3", activity.tvCourseCount.getText().toString());
        assertEquals(View.VISIBLE, activity.tvCourseCount.getVisibility());

        // the course types start with All, which lists the class's courses again after another type
        MainLooper.await(250, () -> !activity.columnList.isEmpty());
        assertEquals("All", activity.columnList.get(0).getColumnName());
        // Position 2 picks a course type with nothing in class 11, which empties the list.
        // Position 0, "All", then reloads the three.
        activity.gvFilterContentCourseType.performItemClick(null, 2, 2);
        MainLooper.await(250, () -> activity.courseList.isEmpty());
        assertTrue(activity.courseList.isEmpty());
        activity.gvFilterContentCourseType.performItemClick(null, 0, 0);
        MainLooper.await(250, () -> activity.courseList.size() == 3);
        assertEquals(3, activity.courseList.size());
        // A never-true condition runs the wait to its limit, so any load still in progress
        // finishes inside this test.
        MainLooper.await(20, () -> false);
    }

    @Test
    public void aRefusedClassListShowsTheServersMessageAndLoadsNoCourses() throws Exception {
        // The host is switched before the screen opens, so its very first request is refused.
        refuseAll();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseListInTypeActivity activity = openCourseList(CourseListInTypeActivity.createStartIntent(host, 0L, 0L, 0L, 0L, null));

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        // Neither the classes nor the courses load after the refusal.
        assertTrue(activity.typeList.isEmpty());
        assertTrue(activity.courseList.isEmpty());
    }

    @Test
    public void pickingCoursesWithNonePickedKeepsTheScreenOpen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = CourseListInTypeActivity.createStartIntent(host, 0L, 0L, 0L, 0L, null);
        // Pick mode with an empty pick list shows the picker bar. Pressing done with nothing
        // picked must warn and leave the screen open.
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(new ArrayList<>()));
        CourseListInTypeActivity activity = openCourseList(intent);

        assertEquals(View.VISIBLE, activity.layoutPicker.getVisibility());
        activity.tvDone.performClick();

        assertEquals("Pick at least one course", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void allCoursesShowsTheFirstClassesTagsAndOpensASubTagsCourses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final AllCourseActivity activity = Robolectric.buildActivity(AllCourseActivity.class,
                new Intent(host, AllCourseActivity.class)).setup().get();
        // Waits for the first class's tags to load, or for a toast.
        MainLooper.await(250, () -> !activity.tagList.isEmpty() || toasted());

        // the first class, Sales, has one competency, Closing, with three sub-tags in two rows
        assertEquals(standIn.server.items("categories").size(), activity.mAdapterClass.getCount());
        // Three sub-tags fill two rows at two per row. The second row holds only "Mail" on its
        // left, and its right half is invisible but still takes its space.
        assertEquals(2, activity.mAdapterTag.getCount());
        View row = activity.mAdapterTag.getView(1, null, activity.mLvTag);
        assertEquals("Mail", ((TextView) row.findViewById(R.id.mTvItemLeft)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.mLayoutItemRight).getVisibility());

        // the tapped sub-tag is the item that holds its name
        assertSame(row.findViewById(R.id.mLayoutItemLeft), row.findViewById(R.id.mTvItemLeft).getParent());
        row.findViewById(R.id.mLayoutItemLeft).performClick();
        // Peeking leaves the intent in place, so the next line can still take it.
        MainLooper.await(250, () -> shadowOf(activity).peekNextStartedActivity() != null || toasted());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseListInTypeActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the class, the competency and the tapped sub-tag ids.
        assertEquals(11L, next.getLongExtra("typeId", 0));
        assertEquals(4501L, next.getLongExtra("tagId1", 0));
        assertEquals(4513L, next.getLongExtra("tagId2", 0));
    }

    @Test
    public void allCoursesClosesWhenTheClassListIsRefused() throws Exception {
        refuseAll();
        final AllCourseActivity activity = Robolectric.buildActivity(AllCourseActivity.class).setup().get();
        // A refused class list both shows the message and closes the screen.
        MainLooper.await(250, () -> activity.isFinishing() || toasted());

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aColumnPageLoadsTheFirstColumnsCourses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The "hot" columns are listed, and the first column's courses are loaded.
        CourseTypeActivity.start(host, "Picks", "hot");
        final CourseTypeActivity activity = Robolectric.buildActivity(CourseTypeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MainLooper.await(250, () -> !activity.items.isEmpty() || toasted());

        // the two "hot" columns, Sales and Customer care, and the two courses and the course package of Sales
        assertEquals(2, activity.columns.size());
        assertEquals(3, activity.items.size());
        assertEquals("Selling basics", activity.items.get(0).getTitle());
    }

    @Test
    public void aColumnPageWithoutColumnsSaysSo() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "new" has no columns, so the screen toasts and loads no courses.
        CourseTypeActivity.start(host, "Picks", "new");
        CourseTypeActivity activity = Robolectric.buildActivity(CourseTypeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MainLooper.await(250, CourseCatalogueTest::toasted);

        assertEquals("No course columns", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.columns.isEmpty());
        assertTrue(activity.items.isEmpty());
    }

    @Test
    public void moreRecommendedListsTheSuggestedThemesUnderItsTitle() throws Exception {
        // The host activity is never set up; it is used only as the context for the intent.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), MoreRecommendActivity.class);
        intent.putExtra("title", "Picked for you");
        final MoreRecommendActivity activity = Robolectric.buildActivity(MoreRecommendActivity.class, intent).setup().get();
        MainLooper.await(250, () -> !activity.topics.isEmpty() || toasted());

        // the suggested themes and columns, all on the first page
        assertEquals("Picked for you", activity.headerView.tvTitle.getText().toString());
        assertEquals(3, activity.topics.size());
        assertEquals("Leading a team", activity.topics.get(1).getTopicalName());
        // Every item fits on the first page, so no further page was requested.
        assertEquals(1, activity.page);
    }

    @Test
    public void shortcutsShowTheConfiguredEntriesAndTheRecentOnes() {
        // The shortcut config is a JSON array of `itemCode` and `itemName` entries. Each entry
        // becomes one cell of the full grid.
        ModulePrefs.putModuleString("V4M021", "[{\"itemCode\":\"EXAM\",\"itemName\":\"Exams\"},"
                + "{\"itemCode\":\"NEWS\",\"itemName\":\"News\"},{\"itemCode\":\"LIVE\",\"itemName\":\"Live\"}]");
        // The static history is cleared before adding, so "LIVE" is the only recent entry.
        SearchHistory.searchHistory = null;
        // A recent code that matches a configured entry fills the recent grid, and its view is
        // keyed by that code.
        SearchHistory.addSearchHistory("LIVE");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutActivity.launch(host);
        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(3, activity.allGrid.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.recentLayout.getVisibility());
        assertEquals(1, activity.recentGrid.getAdapter().getCount());
        assertTrue(activity.recentViews.containsKey("LIVE"));
    }

    @Test
    public void shortcutsWithoutAConfigSaySoAndClose() {
        // An empty config makes the screen toast and finish during setup.
        ModulePrefs.putModuleString("V4M021", "");
        ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class).setup().get();

        assertEquals("No shortcuts set", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pictureScanOpensItsHistoryOnceTheCameraIsAllowed() {
        // Both permissions are granted on the application before launch, so the screen opens
        // without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PictureScanActivity.start(host, null);
        PictureScanActivity activity = Robolectric.buildActivity(PictureScanActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals("Picture scan", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());
        // The history icon starts the history screen for a result, so the picked picture can come
        // back.
        activity.findViewById(R.id.mIvHistory).performClick();
        ShadowActivity.IntentForResult history = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureScanHistoryActivity.class.getName(), history.intent.getComponent().getClassName());
    }

    @Test
    public void pictureScanWithoutTheCameraAsksForSettingsAndCloses() {
        // No permissions are granted. The denial is delivered straight to the result callback with
        // both permissions denied.
        PictureScanActivity activity = Robolectric.buildActivity(PictureScanActivity.class).setup().get();
        activity.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Permission needed", ((TextView) dialog.findViewById(R.id.mTvDialogTitle)).getText().toString());
        // Cancelling the settings dialog closes the screen.
        dialog.findViewById(R.id.mBtnDialogCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScanHistoryListsTheSavedPicturesAndHandsOneBack() throws Exception {
        // A real 64-byte file makes the first record point to something that exists. The second
        // record's `.gone` path doesn't exist, so only one picture is listed.
        File picture = File.createTempFile("scan", ".jpg");
        Files.write(picture.toPath(), new byte[64]);
        DatabaseUtils.getDatabase().save(new PictureScanRecord(picture.getPath()));
        DatabaseUtils.getDatabase().save(new PictureScanRecord(picture.getPath() + ".gone"));
        PictureScanHistoryActivity activity = Robolectric.buildActivity(PictureScanHistoryActivity.class).setup().get();

        assertEquals(1, activity.gridView.getAdapter().getCount());
        // Tapping the picture finishes the screen with `RESULT_OK` and its path under `path`.
        activity.gridView.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(picture.getPath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }
}

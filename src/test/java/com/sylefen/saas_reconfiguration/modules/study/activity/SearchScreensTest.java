/*
 * Checks the course, theme and series search screens under Robolectric against the HTTP server
 * that AppServerRule runs for each test. Each test builds a screen, sets or leaves a keyword,
 * fires the keyboard's search action on the input, then pumps the main looper with
 * MainLooper.await until a list fills or a toast appears, because a request ends in one or the
 * other. refuseAll rewrites the static ApiEndpoints.apiHost, so it is called after a screen has
 * loaded what it needs and affects only the requests that follow. Results are read straight from
 * the activities' fields, not from drawn views.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.prefs.ModulePrefs;
import server.AppServerRule;

/**
 * The course search, opened from the study home page with its hot keyword, and the theme and series
 * searches, on the server stand-in's courses, columns and topicals.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Any toast counts, an error message too; the waits pair this with a success condition so that
     * a failed request ends the wait instead of running to its bound.
     */
    private static boolean toasted() {
        return ShadowToast.getLatestToast() != null;
    }

    /** Points the app at a path that no route names: the stand-in refuses every request. */
    private void refuseAll() {
        // The host and port stay the same, so requests still reach the test server but match no
        // route; apiHost is static, so the already open activity's next request is refused as
        // well.
        ApiEndpoints.apiHost = standIn.server.url() + "/gone";
    }

    /** Opens the search as the study home page does, after the column list has loaded. */
    private SearchCourseActivity open(String hotKeyword) throws Exception {
        // launch needs a starting activity, and a plain set-up one lets the test capture the
        // intent it sends through the shadow instead of starting anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchCourseActivity.launch(host, hotKeyword, true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final SearchCourseActivity activity = Robolectric.buildActivity(SearchCourseActivity.class, intent).setup().get();
        // The search reads the column list, so nothing is typed until columns is set.
        MainLooper.await(250, () -> activity.columns != null);
        return activity;
    }

    private void search(final SearchCourseActivity activity) throws Exception {
        // Calling onEditorAction on the input runs the activity's editor action listener just as
        // the keyboard's search key would.
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search that matches nothing and shows no toast waits out the full bound.
        MainLooper.await(250, () -> !activity.courseItems.isEmpty() || toasted());
    }

    @Test
    public void anEmptyBoxSearchesTheHotKeywordInTheFirstColumn() throws Exception {
        // The hot keyword given at launch fills the empty box, and the first search covers only
        // the first column.
        SearchCourseActivity activity = open("Selling");
        search(activity);

        // "Selling basics" is in the first column, Sales; the second column has no match
        assertEquals("Selling", activity.keywordInput.getText().toString());
        // The count label is text, so the single match is compared as the string "1".
        assertEquals("1", activity.searchResultSizeText.getText().toString());
        assertEquals(1, activity.courseItems.size());
        assertEquals("Selling basics", activity.courseItems.get(0).getTitle());
    }

    @Test
    public void aPackageAndACourseAreFoundInTheirColumns() throws Exception {
        SearchCourseActivity activity = open("");
        activity.keywordInput.setText("starter");
        search(activity);
        // the course package of the first column, Sales
        assertEquals(1, activity.courseItems.size());
        assertEquals("Sales starter pack", activity.courseItems.get(0).getTitle());

        // none in Sales; the Safety column's tab, tapped, finds its course
        activity.keywordInput.setText("lifting");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The earlier "starter" result is still listed, so this waits for the list to clear; the
        // Sales column has no match for "lifting".
        MainLooper.await(250, () -> activity.courseItems.isEmpty());
        // The Safety column's position is found by name rather than assumed; the loop throws
        // IndexOutOfBoundsException if no column has that name.
        int safety = 0;
        while (!"Safety".equals(activity.columns.get(safety).getColumnName())) {
            safety++;
        }
        ((android.view.ViewGroup) activity.secondPickerView.getChildAt(0)).getChildAt(safety).performClick();
        // The tab click starts a new search in that column, and the wait ends once its course is
        // listed.
        MainLooper.await(250, () -> !activity.courseItems.isEmpty());
        assertEquals(1, activity.courseItems.size());
        assertEquals("Safe lifting", activity.courseItems.get(0).getTitle());
    }

    @Test
    public void withNoKeywordAtAllNothingIsSearched() throws Exception {
        final SearchCourseActivity activity = open("");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling runs the posted work so that the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Enter a keyword", ShadowToast.getTextOfLatestToast());
        // This wait is expected to run out; it gives any stray request time to fill the list
        // before emptiness is checked.
        MainLooper.await(50, () -> !activity.courseItems.isEmpty());
        assertTrue(activity.courseItems.isEmpty());
    }

    @Test
    public void aRefusedSearchShowsTheServersMessage() throws Exception {
        SearchCourseActivity activity = open("");
        activity.keywordInput.setText("fire");
        // Refused only after open, so the columns load normally and only the search request fails.
        refuseAll();
        search(activity);

        // The toast carries the server's refusal message, checked by its start only.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        assertEquals(0, activity.courseItems.size());
    }

    @Test
    public void theThemeSearchListsTheMatchingThemes() throws Exception {
        // The theme search is built without an intent; it needs no extras.
        final ThemeSearchActivity activity = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
        // The spaces around the keyword are expected to be trimmed before matching.
        activity.keywordEdit.setText(" lead ");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.await(250, () -> !activity.topicals.isEmpty() || toasted());

        // the themes (type 1) whose name holds "lead", trimmed; not the column "Notes from the lead trainer"
        assertEquals("2", activity.resultSizeView.getText().toString());
        assertEquals(2, activity.topicals.size());
        // Of the two matches, the one at index 1 is checked, so the order the server returns them
        // in matters.
        assertEquals("Leading a team", activity.topicals.get(1).getTopicalName());
    }

    @Test
    public void theThemeSearchRefusesABlankKeyword() throws Exception {
        final ThemeSearchActivity activity = Robolectric.buildActivity(ThemeSearchActivity.class).setup().get();
        // A keyword of only spaces counts as none at all.
        activity.keywordEdit.setText("  ");
        activity.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Enter a keyword", ShadowToast.getTextOfLatestToast());
        MainLooper.await(50, () -> !activity.topicals.isEmpty());
        assertTrue(activity.topicals.isEmpty());
    }

    @Test
    public void aRefusedSeriesSearchShowsTheServersMessage() throws Exception {
        final SeriesSearchActivity activity = Robolectric.buildActivity(SeriesSearchActivity.class).setup().get();
        activity.keywordInput.setText("lead");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first search is served normally, so the refusal below is tested with a list already
        // filled.
        MainLooper.await(250, () -> !activity.resultList.isEmpty() || toasted());
        // the columns (type 2) whose name holds the keyword, not the themes
        assertEquals(1, activity.resultList.size());
        assertEquals("Notes from the lead trainer", activity.resultList.get(0).getTopicalName());

        refuseAll();
        activity.keywordInput.setText("sales");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only a toast can end this wait, since the list is already non-empty.
        MainLooper.await(250, SearchScreensTest::toasted);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        // The refused search leaves the earlier result in place rather than clearing it.
        assertEquals(1, activity.resultList.size());
    }

    @Test
    @Config(qualifiers = "h160dp")
    public void aDragOnTheAllCoursePanelClosesTheTypesAndScrollsTheCategories() throws Exception {
        // commit writes the flag synchronously, so the activity sees it when it starts on the next
        // line.
        ModulePrefs.getModulePrefs().edit().putBoolean("V4M018", true).commit();
        final SearchCourseActivity activity = open("");
        // the first class's categories, taller than the small screen's scroll view
        MainLooper.await(250, () -> activity.contentContainer.getChildCount() > 0);
        activity.showAllTypeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The types panel must be open before the drag for its closing to be observable.
        assertEquals(View.VISIBLE, activity.allTypeLayout.getVisibility());

        ScrollView scrollView = activity.findViewById(R.id.mScrollView);
        // The finger goes down at the horizontal centre, 2 pixels above the bottom edge.
        float x = scrollView.getWidth() / 2f, y = scrollView.getHeight() - 2;
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each 8 pixels higher, carry the finger up 80 pixels over 200
            // ms; an upward drag scrolls the content down.
            scrollView.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x, y - i * 8, 0));
        }
        // The finger lifts at 220 ms, 80 pixels above where it went down, ending the gesture.
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, x, y - 80, 0));

        assertEquals(View.GONE, activity.allTypeLayout.getVisibility());
        // The same drag both closes the types panel and scrolls the categories.
        assertTrue(scrollView.getScrollY() > 0);
    }
}

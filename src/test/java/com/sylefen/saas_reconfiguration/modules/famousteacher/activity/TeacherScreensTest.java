package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import server.AppServerRule;

import com.sylefen.manager_puyi.R;

/**
 * The teacher list and the teacher search, against the server stand-in's company: the list shows
 * the company's teachers, a refused request shows the server's message, and the search refuses
 * an empty keyword before asking the standIn.server.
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
}

/*
 * Opens the circle search screen directly with its intent extras, runs two keyword searches
 * through the keyboard's search action, and checks the results list, the tap on a found question
 * and the back button. Each search answers asynchronously, so every step waits on the main looper
 * until the activity's `results` list reflects that search before asserting.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.MainLooper;
import server.AppServerRule;

/** The circle search as the circle home opens it: a searched word lists the posts found, each opening as its kind, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CircleSearchContentActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void searchListsThePostsFoundAndBackCloses() throws Exception {
        // The extras are those the test says the circle home passes: an empty `groupId` and
        // `searchType` 1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleSearchContentActivity.class);
        intent.putExtra("groupId", "");
        intent.putExtra("searchType", 1001);
        final CircleSearchContentActivity activity = Robolectric.buildActivity(CircleSearchContentActivity.class, intent).setup().get();

        // found only once trimmed: the title starts with it
        activity.keywordInput.setText(" tips ");
        // Firing the editor action with `IME_ACTION_SEARCH` starts the search the same way the
        // keyboard's search key would; no button is tapped.
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls the main looper for up to 100 until the first search's answer has filled
        // `results`.
        MainLooper.await(100, () -> !activity.results.isEmpty());

        assertEquals(1, activity.results.size());
        assertEquals("Tips for first calls", activity.results.get(0).getTitle());
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());

        // a question found opens as a question
        activity.keywordInput.setText("price");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // `results` is still non-empty from the first search, so a plain non-empty check would
        // pass at once; the extra title check waits for the second answer.
        MainLooper.await(100, () -> !activity.results.isEmpty() && activity.results.get(0).getTitle().contains("price"));
        // `getView` with a null convert view builds a fresh row for position 0, and clicking it
        // runs the row's own listener.
        activity.resultAdapter.getView(0, null, activity.listView).performClick();
        assertEquals(CircleQuestionInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The back icon is found by id in the activity's layout, so this checks the wiring of
        // `mIvBack` and not `onBackPressed`.
        activity.findViewById(R.id.mIvBack).performClick();
        assertTrue(activity.isFinishing());
    }
}

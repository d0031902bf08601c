/*
 * Robolectric tests of the class search screen on the standIn server. Text is set into
 * keywordInput, and onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search
 * key would. Results arrive later into results, so each test waits until that list is non-empty
 * before reading it, the count text or a row.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.host.MainLooper;
import app.prefs.UserPrefs;
import server.AppServerRule;

/** The class search on the server stand-in, as the class list opens it: a searched word lists the classes whose name holds it. */
@RunWith(RobolectricTestRunner.class)
public class ClassSearchActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void aSearchedWordListsTheClassesNamedWithIt() throws Exception {
        final ClassSearchActivity activity = Robolectric.buildActivity(ClassSearchActivity.class).setup().get();
        activity.keywordInput.setText("sales");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.await(150, () -> !activity.results.isEmpty());

        assertEquals(1, activity.results.size());
        // The lower-case word sales matches the capitalised name, and no other class holds it, so
        // exactly one result is listed.
        assertEquals("Sales refresher", activity.results.get(0).getClassName());
        // The count text shows the number of results as a plain number.
        assertEquals("1", activity.resultCountText.getText().toString());
    }

    @Test
    public void aNewUserFindsAClassOthersJoinedAndIsOfferedItsInfoPageToJoin() throws Exception {
        // user 3, a user with no class yet
        UserPrefs.setUserId("3");
        UserPrefs.setAccessToken(standIn.server.session("3"));
        final ClassSearchActivity activity = Robolectric.buildActivity(ClassSearchActivity.class).setup().get();
        activity.keywordInput.setText("New hires");
        activity.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.await(150, () -> !activity.results.isEmpty());

        // A row built by the result adapter is clicked; since user 3 is not a member, it leads to
        // the class info page, where joining is offered.
        activity.resultAdapter.getView(0, null, activity.resultList).performClick();
        assertEquals(ProjectClassInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

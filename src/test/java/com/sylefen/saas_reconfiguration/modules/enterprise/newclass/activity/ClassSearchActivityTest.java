package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.host.MainLooper;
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
        assertEquals("Sales refresher", activity.results.get(0).getClassName());
        assertEquals("1", activity.resultCountText.getText().toString());
    }
}

package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.host.MainLooper;
import server.AppServerRule;

/** The medal wall of the user's class on the server stand-in, opened as the class page opens it. */
@RunWith(RobolectricTestRunner.class)
public class MedalsListActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void theWallShowsTheClassMedalsAndHowManyTheUserGot() throws Exception {
        Activity classPage = Robolectric.buildActivity(Activity.class).setup().get();
        MedalsListActivity.start(classPage, 201L);
        final MedalsListActivity activity = Robolectric.buildActivity(MedalsListActivity.class,
                shadowOf(classPage).getNextStartedActivity()).setup().get();
        MainLooper.await(150, () -> activity.medals.size() == 2);

        assertEquals("First course", activity.medals.get(0).getName());
        assertEquals(activity.getString(R.string.medals_list_activity_002, 1, 2), activity.countText.getText().toString());
    }
}

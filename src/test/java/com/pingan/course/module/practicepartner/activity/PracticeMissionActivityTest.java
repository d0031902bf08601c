/*
 * Opens the mission list screen under Robolectric with only its title extra and checks that the
 * title bar shows that text. No AppServerRule is set up here, so the screen's list request fails,
 * and the closing await lets that failure be handled on the main looper before the test ends.
 */
package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class PracticeMissionActivityTest {

    @Test
    public void showsTheTitleItIsOpenedWith() throws Exception {
        // ZnPracticeManager.openMyPracticeList opens the screen with this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeMissionActivity.class);
        intent.putExtra("key_practicemission_title", "My missions");
        // setup() runs the activity through create, start and resume, so the title is already set
        // from the extra when it is read.
        PracticeMissionActivity activity = Robolectric.buildActivity(PracticeMissionActivity.class, intent).setup().get();
        assertEquals("My missions", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        // its list request, refused at the closed port, answers within the test
        MainLooper.await(20, () -> false);
    }
}

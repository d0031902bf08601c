/*
 * Checks that the answer detail screen, opened through its own launch with answer id 0 and class
 * 7, keeps the class id from the intent, shows the data-error toast and finishes at once.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sylefen.manager_puyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassAnswerDetailActivityTest {

    @Test
    public void withoutAnAnswerIdTheScreenSaysSoAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument is the answer id and the second the class id, so 0 is the missing
        // answer. The host only records the intent, which the next line takes back.
        ClassAnswerDetailActivity.launch(host, 0, 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ClassAnswerDetailActivity activity = Robolectric.buildActivity(ClassAnswerDetailActivity.class, intent).setup().get();
        assertEquals(7, activity.classId);
        assertEquals(activity.getString(R.string.scho_data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

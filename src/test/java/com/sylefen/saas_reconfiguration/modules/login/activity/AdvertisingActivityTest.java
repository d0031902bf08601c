/*
 * Writes a link-type ad into user prefs and opens the ad screen. It then checks that the check
 * button shows, and that tapping the countdown view starts Home and finishes the ad.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

/** The start-up ad as login opens it: a linked ad offers its check button, and tapping the countdown opens home. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingActivityTest {

    @Test
    public void linkedAdShowsCheckAndCountdownTapOpensHome() {
        // The image and link point at a closed local port, so no request leaves the machine.
        UserPrefs.putUserString("V4U040", "{\"activityImg\":\"http://127.0.0.1:9/ad.png\","
                + "\"activityType\":\"GG_LINK\",\"activityUrl\":\"http://127.0.0.1:9/ad\"}");
        AdvertisingActivity activity = Robolectric.buildActivity(AdvertisingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvertisingActivity.class)).setup().get();

        // The ad's activityType is the link type, and with it the check button is expected to be
        // visible.
        assertEquals(View.VISIBLE, activity.bt_check.getVisibility());
        // item_task_progress is the countdown view, and clicking it ends the wait at once.
        activity.findViewById(R.id.item_task_progress).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

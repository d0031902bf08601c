/*
 * Checks that FaceSettingsActivity shows face login as on when the stored flag is set. Clicking
 * the switch is expected to clear the flag through FaceConstant and disable the switch.
 */
package com.pingan.course.module.ai.face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.practicepartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceSettingsActivityTest {

    @Test
    public void showsFaceLoginOnAndTurnsItOff() {
        // The flag is stored before the activity is built, so the switch is expected to start
        // checked.
        FaceConstant.setFaceEnabled(RuntimeEnvironment.getApplication(), true);
        FaceSettingsActivity activity = Robolectric.buildActivity(FaceSettingsActivity.class).setup().get();
        CheckBox faceSwitch = (CheckBox) activity.findViewById(R.id.face_settings_switch);

        assertEquals(activity.getString(R.string.ai_face_settings_title),
                ((TextView) activity.findViewById(R.id.titletext)).getText().toString());
        assertTrue(faceSwitch.isChecked());

        faceSwitch.performClick();

        assertFalse(FaceConstant.isFaceEnabled(activity));
        // Once turned off, the switch is expected to be disabled rather than left for turning back
        // on.
        assertFalse(faceSwitch.isEnabled());
    }
}

/*
 * Builds TestActivity and checks that the mTvTestActivity view in its layout shows the
 * frame_test_activity string, proving that the layout and its resources load.
 */
package com.sylefen.saas_reconfiguration.lib.test;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void showsItsLayout() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.mTvTestActivity);
        assertEquals(activity.getString(R.string.frame_test_activity), text.getText().toString());
    }
}

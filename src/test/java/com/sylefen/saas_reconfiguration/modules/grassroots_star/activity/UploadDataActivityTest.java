/*
 * Opens the upload page for a picture (dataType 1) against the rule's server. It checks that the
 * label grid fills with one cell for each classification the server returns, and that tapping a
 * label selects it.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.MainLooper;
import server.AppServerRule;

/** The upload page as the grassroots tab opens it for a picture, with its labels from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadDataActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void aPictureUploadShowsItsLabelsAndATappedOneIsChosen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadDataActivity.class);
        intent.putExtra("dataType", 1);
        UploadDataActivity activity = Robolectric.buildActivity(UploadDataActivity.class, intent).setup().get();
        // The labels come from a request, so the test waits up to 150 for labelViews to fill.
        MainLooper.await(150, () -> !activity.labelViews.isEmpty());

        assertFalse(activity.labelViews.isEmpty());
        // The grid has exactly one cell for each entry in classifyList.
        assertEquals(activity.classifyList.size(), activity.gv_data_label.getAdapter().getCount());
        TextView label = activity.labelViews.get(0).findViewById(R.id.tv_label);
        assertEquals("Sales", label.getText().toString());
        // The selection is checked straight after the click without waiting, so tapping has to
        // toggle it synchronously.
        label.performClick();
        assertTrue(label.isSelected());
    }
}

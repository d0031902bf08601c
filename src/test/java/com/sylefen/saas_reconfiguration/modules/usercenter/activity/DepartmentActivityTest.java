/*
 * Checks that DepartmentActivity, started through its launch method from a bare host, shows a
 * slash-separated department path with one level per line, and shows its empty view when no path
 * is given.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepartmentActivityTest {

    /**
     * Builds the screen from the Intent that launch recorded, so the path arrives as the real
     * extra does.
     */
    private DepartmentActivity open(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DepartmentActivity.launch(host, path);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DepartmentActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachLevelOfTheDepartmentPathOnItsOwnLine() {
        DepartmentActivity activity = open("Head office/Sales/East");
        // Head office/Sales/East becomes three lines joined by newlines, and the empty view stays
        // hidden.
        assertEquals("Head office\nSales\nEast", activity.mTvContent.getText().toString());
        assertEquals(View.GONE, activity.mEmptyView.getVisibility());
    }

    @Test
    public void withoutAPathShowsTheEmptyView() {
        // A null path leaves the text empty and shows the empty view.
        DepartmentActivity activity = open(null);
        assertEquals("", activity.mTvContent.getText().toString());
        assertEquals(View.VISIBLE, activity.mEmptyView.getVisibility());
    }
}

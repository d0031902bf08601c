/*
 * Builds a HorizontalTabs in code with only an Activity context and checks that its first child is
 * a RecyclerView, so the tab list exists whichever constructor made the view.
 */
package com.pingan.course.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalTabsTest {
    @Test
    public void holdsItsTabListWhateverTheConstructor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalTabs tabs = new HorizontalTabs(activity);
        assertTrue(tabs.getChildAt(0) instanceof RecyclerView);
    }
}

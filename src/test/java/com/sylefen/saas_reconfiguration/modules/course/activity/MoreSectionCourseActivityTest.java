/*
 * Opens MoreSectionCourseActivity with an intent whose extras are set directly: the course id, the
 * section's name and id 3051, and its place as index 2 of 3 sections. The list is filled from the
 * server held by AppServerRule. The test waits on sectionVoList, then clicks rows through the
 * ListView, so the activity's own item handler chooses between starting CourseInfoActivity and
 * showing a toast. With course id 0, the activity is expected to stop before it makes any request.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServerRule;
import app.host.MainLooper;

/**
 * The section's course list on the server stand-in, opened with the course, section and the
 * section's place among its siblings: it lists the items of that section, a course item opens the
 * course page for that item, another item only shows a message, and without a course id nothing
 * is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSectionCourseActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private static MoreSectionCourseActivity open(long courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreSectionCourseActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("sectionName", "Lifting");
        intent.putExtra("sectionId", 3051L);
        intent.putExtra("sectionTotal", 3);
        intent.putExtra("sectionIndex", 2);
        return Robolectric.buildActivity(MoreSectionCourseActivity.class, intent).setup().get();
    }

    @Test
    public void aCourseItemOpensItsCoursePageAndAnotherItemOnlyTellsSo() throws Exception {
        final MoreSectionCourseActivity activity = open(3005L);
        // Waits until both items of the section have been loaded into the list behind the adapter.
        MainLooper.await(100, () -> activity.sectionVoList.size() == 2);

        // the two items of section 3051, not the one of the course's other section
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Safe lifting", activity.sectionVoList.get(0).getObjName());

        // performItemClick counts header views in its positions, so adding the header count lands
        // on the first data row, which is position 0 of sectionVoList.
        int headers = activity.listView.getHeaderViewsCount();
        activity.listView.performItemClick(null, headers, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), started.getComponent().getClassName());
        // 3001 is the item's own course id, not the 3005 that the page was opened with.
        assertEquals(3001L, started.getLongExtra("courseId", 0));
        assertEquals(3051L, started.getLongExtra("sectionId", 0));
        // For the first row the page passes courseIndex 1, and with sectionIndex 2 of sectionTotal
        // 3 it marks the section as the last one.
        assertEquals(1, started.getIntExtra("courseIndex", 0));
        assertTrue(started.getBooleanExtra("isLastSection", false));

        // The second row is not a course item.
        activity.listView.performItemClick(null, headers + 1, 0);
        assertEquals(activity.getString(R.string.more_section_course_activity_002), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutACourseIdNothingIsAsked() {
        // A course id of 0 counts as no course id.
        MoreSectionCourseActivity activity = open(0L);

        assertEquals(activity.getString(R.string.more_section_course_activity_001), ShadowToast.getTextOfLatestToast());
        // a request would have shown the loading dialog first
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.sectionVoList.isEmpty());
    }
}

/*
 * Drives a course package from opening to opening one of its courses: a bare host activity passes
 * a course of type 2 to CourseJumpUtils.openCourse, and the intent that call starts is built into
 * CoursePackageInfoActivity. The test then waits on the main looper until three courses have
 * loaded from the rule's server, checks the second title and clicks that row. The intent the click
 * starts must name CourseInfoActivity and carry that course's id.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.course.util.CourseJumpUtils;
import app.host.MainLooper;
import server.AppServerRule;

/**
 * A course package on the server stand-in, opened as a course list opens a course of the package
 * type: it lists the package's courses, and a course opens its course page.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePackageInfoActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void thePackageListsItsCoursesAndOneOpensItsPage() throws Exception {
        // The plain Activity is only a Context whose started intents shadowOf can read back.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CourseItemBean pack = new CourseItemBean();
        pack.setCourseId(3010L);
        pack.setCourseType(2);
        CourseJumpUtils.openCourse(list, new Intent(), pack);
        final CoursePackageInfoActivity activity = Robolectric.buildActivity(CoursePackageInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The courses arrive asynchronously, so checking at once would see an empty list; this
        // polls up to 150 until the size is 3.
        MainLooper.await(150, () -> activity.courses.size() == 3);

        assertEquals("Customer care", activity.courses.get(1).getTitle());
        // ListView positions count header rows first, so header count + 1 is adapter item 1, the
        // "Customer care" course checked above, whose id is expected to be 102.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount() + 1, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102L, started.getLongExtra("courseId", 0));
    }
}

/*
 * Tests the plate "more" list and the course ranking screen against the server rule. Each screen
 * is built from the intent fired by its static `launch` or `start` method. The list tests wait on
 * the activity's loaded collections, or on a toast when the request is refused, before asserting
 * on adapters and rows. The ranking tests parse a tab config of `key:title` pairs, load each tab's
 * fragment, and follow a row tap to the course screen it starts.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.main.modules.material.adapter.MaterialListAdapter;
import app.platform.core.module.recommend.rank.CourseRankFragment;
import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import server.AppServerRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "more" list of a home page material plate and of a topic plate, opened as the recommend page
 * opens them, and the course ranking screen with the tabs its config names, each listing its
 * ranking, on the server stand-in's plates and courses.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBlockListActivityTest {

    /**
     * Provides `standIn.server`, whose URL the refusal test builds a bad host from.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Opens plate 4201 with type 3. The wait ends on either loaded material columns or a toast, so
     * both the success and the refusal tests can use it.
     */
    private CourseBlockListActivity openMaterials() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseBlockListActivity.launch(host, "Handbooks", 3, 4201L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CourseBlockListActivity activity = Robolectric.buildActivity(CourseBlockListActivity.class, intent).setup().get();
        MainLooper.await(250, () -> !activity.materialColumns.isEmpty() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void listsThePlatesMaterials() throws Exception {
        CourseBlockListActivity activity = openMaterials();

        // Type 3 makes the screen choose the material adapter.
        assertTrue(activity.adapter instanceof MaterialListAdapter);
        // the two materials of plate 4201, not the one of plate 4202
        assertEquals(2, activity.adapter.getCount());
        // The row at index 1 is the plate's second material.
        TextView name = activity.adapter.getView(1, null, activity.listView).findViewById(R.id.mTvItem);
        assertEquals("Price list", name.getText().toString());
    }

    @Test
    public void aTopicPlateListsItsTopics() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 2 with plate 22 loads topics into `topicalItems` instead of materials.
        CourseBlockListActivity.launch(host, "Featured topics", 2, 22L);
        final CourseBlockListActivity activity = Robolectric.buildActivity(CourseBlockListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        MainLooper.await(250, () -> !activity.topicalItems.isEmpty());

        assertEquals(2, activity.topicalItems.size());
        assertEquals("Closing deals", activity.topicalItems.get(1).getTopicalName());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        // a path that no route names: the stand-in refuses it
        ApiEndpoints.apiHost = standIn.server.url() + "/gone";
        // With no columns arriving, the helper's wait ends on the error toast.
        CourseBlockListActivity activity = openMaterials();

        // The toast carries the server's refusal text, and the adapter stays empty.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void rankingOpensTheKnownTabsItsConfigNames() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Entries are split on `;` and each one into key and title on `:`. The unknown key `x` is
        // dropped, so only two tabs are built, titled from the config.
        CourseRankActivity.start(host, "read:Most read;x:y;favorite:Saved", "Top");
        Intent intent = shadowOf(host).getNextStartedActivity();
        CourseRankActivity activity = Robolectric.buildActivity(CourseRankActivity.class, intent).setup().get();

        assertEquals(2, activity.fragments.size());
        assertEquals("Most read", activity.tabTitles.get(0));
        assertEquals("Saved", activity.tabTitles.get(1));
    }

    /**
     * Takes the titles of the first `count` courses; `subList` throws if fewer are loaded, so a
     * short list fails the test.
     */
    private static List<String> titles(List<CourseItemBean> courses, int count) {
        List<String> titles = new ArrayList<>();
        for (CourseItemBean course : courses.subList(0, count)) {
            titles.add(course.getTitle());
        }
        return titles;
    }

    @Test
    public void eachRankingTabListsItsCoursesInRankOrderAndARowOpensItsCourse() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The `read` entry has an empty title, so it falls back to "Most read", as the assertion
        // below shows.
        CourseRankActivity.start(host, "read:;comment:Comments", null);
        CourseRankActivity activity = Robolectric.buildActivity(CourseRankActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Fragments sit in tab order, so index 0 is the `read` tab.
        CourseRankFragment read = (CourseRankFragment) activity.fragments.get(0);
        MainLooper.await(250, () -> !read.courses.isEmpty());

        assertEquals("Most read", activity.tabTitles.get(0));
        // by their reads: 12, 7, 5 and 3
        assertEquals(Arrays.asList("Selling basics", "Customer care", "Sales starter pack", "Product knowledge"), titles(read.courses, 4));
        // Selecting the comments tab makes its fragment load its own ranking; the wait below
        // covers that load.
        activity.tabSelectorView.selectTab(1, true);
        CourseRankFragment comments = (CourseRankFragment) activity.fragments.get(1);
        MainLooper.await(250, () -> !comments.courses.isEmpty());
        // by the comments kept on them: two, one, then none
        assertEquals(Arrays.asList("Selling basics", "Product knowledge", "Customer care"), titles(comments.courses, 3));
        // Row 1 of the comments ranking is "Product knowledge". Tapping it must start the course
        // info screen for course 103.
        comments.adapter.getView(1, null, comments.listView).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(103L, course.getLongExtra("courseId", 0));
    }
}

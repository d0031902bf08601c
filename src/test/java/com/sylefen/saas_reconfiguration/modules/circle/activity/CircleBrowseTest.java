/*
 * Robolectric tests of the circle screens against the AppServerRule's server, signed in as user
 * "1". They cover a topic's likers and the profile a liker opens, and joining and leaving circles
 * through CircleManagerActivity as seen from the circle home. They also cover a recreated circle
 * home and EncyclopediasActivity opened for circles with and without classes. Each next screen is
 * built from the intent the previous one queued, and MainLooper.await polls until server answers
 * reach the screen's fields. Several tests call standIn.settle() before ending so that no answer
 * arrives after their screens are gone.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.shared.core.module.circle.page.CircleManagerPageOne;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import server.AppServerRule;
import app.host.MainLooper;

/**
 * Browsing the server stand-in's circles: the users who liked a topic, a user's profile, a circle
 * joined in circle management, and a circle's encyclopedia by class, with a circle that has no classes.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleBrowseTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Collects the text of every TextView under the view, depth-first in child order, each
     * followed by a newline; other views that are not groups add nothing. For example, a row
     * holding the texts "A" and "3" gives "A\n3\n".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void theTopicsLikersAreListedAndOpenTheirProfile() throws Exception {
        // as a topic's row of likers opens it; its likers, not those of the question beside it
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(topic, TopicUpUserActivity.class);
        intent.putExtra("topicId", "601");
        intent.putExtra("type", 1001);
        final TopicUpUserActivity activity = Robolectric.buildActivity(TopicUpUserActivity.class, intent).setup().get();
        // Both likers have to arrive before row 1, the second liker, can be built from the
        // adapter.
        MainLooper.await(150, () -> activity.upUsers.size() == 2);

        View row = activity.adapter.getView(1, null, activity.upUserList);
        // The row's whole text is the assertion's message, so a failure shows what the row held.
        assertTrue(text(row), text(row).contains("Alice"));
        row.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the liker's user id as a String extra.
        assertEquals("1", profile.getStringExtra("userId"));
    }

    @Test
    public void aProfileShowsTheUsersStudyStatistics() throws Exception {
        // as a liker's row opens it, for bob
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
        intent.putExtra("userId", "2");
        intent.putExtra("name", "Bob Li");
        final PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        final TextView name = profile.findViewById(R.id.mTvName);
        // The name stays empty until the statistics answer arrives, which makes its length a sign
        // that the load is done.
        MainLooper.await(150, () -> name.getText().length() > 0);

        // The shown name comes from the server's answer, not from the name extra passed in.
        assertEquals("Bob", name.getText().toString());
        assertEquals("3", ((TextView) profile.findViewById(R.id.mTvCourseCount)).getText().toString());
        assertEquals("Lv.2", ((TextView) profile.findViewById(R.id.mTvLevel)).getText().toString());
        assertEquals("6", ((TextView) profile.findViewById(R.id.mTvCreditsCount)).getText().toString());
        // the certificates' request, sent after the statistics, answers while the stand-in still runs
        MainLooper.await(20, () -> false);
    }

    @Test
    public void aCircleJoinedInCircleManagementIsListedAmongMineWithItsNewMember() throws Exception {
        // as the circle home's menu opens it on "More circles"
        org.robolectric.android.controller.ActivityController<CircleActivity> screen =
                Robolectric.buildActivity(CircleActivity.class).setup();
        CircleActivity home = screen.get();
        final app.celebrity.home.HomeCircleFragment circles = (app.celebrity.home.HomeCircleFragment)
                home.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        // The home has to show its two circles before its menu is used, so the later counts of 3
        // and 2 reflect the join and the leave.
        MainLooper.await(150, () -> circles.circles.size() == 2);
        circles.menuView.performClick();
        circles.menuPopupView.findViewById(R.id.mTvMenuJoinCircle).performClick();
        CircleManagerActivity activity = Robolectric.buildActivity(CircleManagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final CircleManagerPageOne joined = (CircleManagerPageOne) activity.fragments.get(0);
        final CircleManagerPageOne more = (CircleManagerPageOne) activity.fragments.get(1);
        // both tabs loaded first, so that no first answer lands after the join's reload
        MainLooper.await(150, () -> more.circles.size() == 1 && joined.circles.size() == 1);
        // Clicking the first circle in the second tab opens a dialog, and its confirm button sends
        // the join.
        shadowOf(more.listView).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(150, () -> joined.circles.size() == 2);

        assertEquals("Care corner", joined.circles.get(1).getName());
        // A member count of 2 shows that the server added the joining user to the circle.
        assertEquals(2, joined.circles.get(1).getMembersCount());
        // the circle home behind it has the new circle's tab
        MainLooper.await(150, () -> circles.circles.size() == 3);
        assertEquals("Care corner", circles.circles.get(2).getName());
        // leaving Sales corner from "My circles": the home's second tab is Care corner's own page
        circles.menuView.performClick();
        circles.menuPopupView.findViewById(R.id.mTvMenuCircleManage).performClick();
        CircleManagerActivity mine = Robolectric.buildActivity(CircleManagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final CircleManagerPageOne myCircles = (CircleManagerPageOne) mine.fragments.get(0);
        MainLooper.await(150, () -> myCircles.circles.size() == 2);
        // Clicking the first of the user's circles and confirming leaves that circle, so the home
        // drops back to two circles.
        shadowOf(myCircles.listView).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(150, () -> circles.circles.size() == 2);
        // instantiateItem returns the adapter's fragment for page 1, whose "circle" argument must
        // now be the circle that remains.
        androidx.fragment.app.Fragment second = (androidx.fragment.app.Fragment)
                circles.viewPager.getAdapter().instantiateItem(circles.viewPager, 1);
        assertEquals("Care corner", ((MyCircleVo) second.getArguments().getSerializable("circle")).getName());
        // the reloads that the leave started answer while the home is still open
        standIn.settle();
        screen.pause().stop().destroy();
    }

    @Test
    public void aRecreatedCircleHomeShowsItsPageOnce() throws Exception {
        ActivityController<CircleActivity> opened = Robolectric.buildActivity(CircleActivity.class).setup();
        // the first page's answers arrive before the screen is recreated
        standIn.settle();
        // recreate() destroys the screen and rebuilds it from saved state, so a single fragment
        // shows the home did not add a second page over the one restored.
        CircleActivity home = opened.recreate().get();
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        standIn.settle();
    }

    /**
     * Goes through EncyclopediasActivity.start, so the test opens the screen with the same extras
     * the app puts in the intent.
     */
    private static EncyclopediasActivity openEncyclopedia(String groupId, String name, long typeId) {
        MyCircleVo circle = new MyCircleVo();
        circle.setGroupId(groupId);
        circle.setName(name);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        EncyclopediasActivity.start(home, circle, typeId);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(EncyclopediasActivity.class, intent).setup().get();
    }

    @Test
    public void theEncyclopediaOpensOnTheAskedClassAndListsItsQuestions() throws Exception {
        final EncyclopediasActivity activity = openEncyclopedia("501", "Sales corner", 8102);
        MainLooper.await(150, () -> activity.subjects.size() > 0);

        // typeId keeps the class asked for in the intent, 8102 here.
        assertEquals(8102L, activity.typeId);
        assertEquals(1, activity.subjects.size());
        String row = text(activity.adapter.getView(0, null, activity.listView));
        assertTrue(row, row.contains("How do I handle a price objection?"));
    }

    @Test
    public void aCircleWithoutClassesClosesTheEncyclopedia() throws Exception {
        // This circle has no classes, so the screen shows the scho_data_error toast and finishes
        // instead of listing questions.
        final EncyclopediasActivity activity = openEncyclopedia("502", "Care corner", -1);
        MainLooper.await(150, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.scho_data_error), ShadowToast.getTextOfLatestToast());
    }
}

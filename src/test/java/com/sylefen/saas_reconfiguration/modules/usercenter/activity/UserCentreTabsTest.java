package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.main.module.comment.helper.CommentApi;
import app.host.MainLooper;
import app.lib.core.modules.usercenter.fragment.UserListFragment;
import app.net.api.ApiEndpoints;
import app.study.rank.TopicCollectionFragment;
import app.prefs.ModulePrefs;
import server.AppServerRule;

/**
 * The user centre's tabbed lists on the server stand-in, signed in as alice, as the tab codes of
 * the module settings build them: a tab lists the user's own items, a refused page shows the
 * server's message, and the collection search asks the current tab's list for the key. A favourite
 * course opens as saved. The post
 * tabs list the user's comments under their posts and the favourite posts, the question tab the
 * favourite questions, the class tab the user's class comments, and the points' task and ranking
 * tabs the ways to earn points and the users by their totals.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTabsTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void theCourseCommentTabListsTheUsersCommentsAndOpensTheirCourses() throws Exception {
        // alice comments on a course's page as that page posts it
        final boolean[] posted = {false};
        CommentApi.postComment(Robolectric.buildActivity(Activity.class).setup().get(), "Good examples.", "3", "102", "0", null,
                () -> posted[0] = true);
        MainLooper.await(100, () -> posted[0]);
        ModulePrefs.putModuleString("V4M076", "A");
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        final UserListFragment<?> tab = (UserListFragment<?>) screen.fragments.get(0);
        MainLooper.await(100, () -> tab.items.size() > 0);

        // alice's comments on courses' pages, the new one under its course, not bob's, nor hers on a post
        assertEquals(3, tab.items.size());
        ListAdapter rows = tab.listView.getAdapter();
        int first = tab.listView.getHeaderViewsCount();
        TextView title = rows.getView(first, null, tab.listView).findViewById(android.R.id.text1);
        assertEquals("The closing part helped me most.", title.getText().toString());
        TextView course = rows.getView(first + 2, null, tab.listView).findViewById(android.R.id.text2);
        assertEquals("Customer care", course.getText().toString());
        // its row opens the course
        tab.listView.performItemClick(null, first, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101L, opened.getLongExtra("courseId", 0));
    }

    @Test
    public void thePostCommentTabListsTheUsersCommentsUnderTheirPosts() throws Exception {
        ModulePrefs.putModuleString("V4M076", "B");
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        final UserListFragment<?> tab = (UserListFragment<?>) screen.fragments.get(0);
        MainLooper.await(100, () -> tab.items.size() > 0);

        // alice's comments on bob's questions, not her comments on courses
        assertEquals(2, tab.items.size());
        ListAdapter rows = tab.listView.getAdapter();
        android.view.View row = rows.getView(tab.listView.getHeaderViewsCount(), null, tab.listView);
        assertEquals("I get this one a lot too.", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("How do I handle a price objection?", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void theCourseTabOfTheFavouritesOpensACourseThatShowsAsSaved() throws Exception {
        ModulePrefs.putModuleString("V4M072", "A");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final UserListFragment<?> tab = (UserListFragment<?>) screen.fragments.get(0);
        MainLooper.await(100, () -> tab.items.size() > 0);

        assertEquals(2, tab.items.size());
        tab.listView.performItemClick(null, tab.listView.getHeaderViewsCount() + 1, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(103L, opened.getLongExtra("courseId", 0));
        final CourseInfoActivity course = Robolectric.buildActivity(CourseInfoActivity.class, opened).setup().get();
        MainLooper.await(150, () -> "Product knowledge".contentEquals(course.titleText.getText()));
        assertTrue(course.collectIcon.isSelected());
    }

    @Test
    public void thePostTabOfTheFavouritesListsTheFavouritePosts() throws Exception {
        ModulePrefs.putModuleString("V4M072", "C");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final TopicCollectionFragment tab = (TopicCollectionFragment) screen.fragments.get(0);
        MainLooper.await(100, () -> tab.topicItems.size() > 0);

        assertEquals(3, tab.topicItems.size());
        assertEquals("How do I handle a price objection?", tab.topicItems.get(0).getTitle());
    }

    @Test
    public void bobsFirstFavouritePostIsListedUnderItsAuthor() throws Exception {
        app.prefs.UserPrefs.setUserId("2");
        final String[] saved = new String[1];
        app.net.api.ApiRequests.addFavorite("601", "4", new app.net.api.JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                saved[0] = msg;
            }

            @Override
            public void onError(int code, String msg) {
                saved[0] = msg;
            }
        });
        MainLooper.await(150, () -> saved[0] != null);
        ModulePrefs.putModuleString("V4M072", "C");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final TopicCollectionFragment tab = (TopicCollectionFragment) screen.fragments.get(0);
        MainLooper.await(100, () -> tab.topicItems.size() > 0);

        assertEquals("Tips for first calls", tab.topicItems.get(0).getTitle());
        assertEquals("Alice", tab.topicItems.get(0).getUser().getNickName());
    }

    @Test
    public void theQuestionTabOfTheFavouritesListsTheFavouriteQuestionsAndOpensThem() throws Exception {
        ModulePrefs.putModuleString("V4M072", "D");
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        final UserListFragment<?> tab = (UserListFragment<?>) screen.fragments.get(0);
        MainLooper.await(100, () -> tab.items.size() > 0);

        assertEquals(2, tab.items.size());
        int first = tab.listView.getHeaderViewsCount();
        TextView title = tab.listView.getAdapter().getView(first, null, tab.listView).findViewById(android.R.id.text1);
        assertEquals("How do I handle a price objection?", title.getText().toString());
        tab.listView.performItemClick(null, first, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CircleQuestionInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(602L, opened.getLongExtra("subjectId", 0));
    }

    @Test
    public void thePointsTabsListTheUsersRecordsAndTheWaysToEarnPoints() throws Exception {
        final MyIntegralActivity screen = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        MainLooper.await(100, () -> screen.fragments != null);
        // the first tab: each event with the points it gave, as whole points
        final UserListFragment<?> records = (UserListFragment<?>) screen.fragments.get(0);
        MainLooper.await(100, () -> records.items.size() > 0);
        android.view.View record = records.listView.getAdapter().getView(records.listView.getHeaderViewsCount(), null, records.listView);
        assertEquals("Selling basics · +10", ((TextView) record.findViewById(android.R.id.text2)).getText().toString());
        // the second tab, opened
        screen.viewPager.setCurrentItem(1);
        final UserListFragment<?> tasks = (UserListFragment<?>) screen.fragments.get(1);
        MainLooper.await(100, () -> tasks.items.size() > 0);

        assertEquals(2, tasks.items.size());
        android.view.View row = tasks.listView.getAdapter().getView(tasks.listView.getHeaderViewsCount(), null, tasks.listView);
        assertEquals("Finish a course", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("+10", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // the ranking tab: place and name over the total
        screen.viewPager.setCurrentItem(2);
        final UserListFragment<?> ranks = (UserListFragment<?>) screen.fragments.get(2);
        MainLooper.await(100, () -> ranks.items.size() > 0);
        row = ranks.listView.getAdapter().getView(ranks.listView.getHeaderViewsCount() + 1, null, ranks.listView);
        assertEquals("2. Alice Chen", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("120", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void theClassCommentTabListsTheUsersCommentsAndOpensTheirClass() throws Exception {
        ModulePrefs.putModuleString("V4M076", "C");
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        final UserListFragment<?> tab = (UserListFragment<?>) screen.fragments.get(0);
        MainLooper.await(100, () -> tab.items.size() > 0);

        // alice's two comments in her class, not bob's
        assertEquals(2, tab.items.size());
        tab.listView.performItemClick(null, tab.listView.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectClassActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(201L, opened.getLongExtra("classId", 0));
    }

    @Test
    public void aRefusedRecordPageShowsTheServersMessage() throws Exception {
        // The app pointed at a path that no route names: the stand-in refuses every tab's request.
        ApiEndpoints.apiHost = standIn.server.url() + "/gone";
        String refused = "no such path: /gone/front/personalCenter/myIntegralAccountingDetail/v2";
        MyIntegralActivity screen = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        MainLooper.await(100, () -> ShadowToast.showedToast(refused));

        assertTrue(ShadowToast.showedToast(refused));
        assertEquals(0, ((UserListFragment<?>) screen.fragments.get(0)).items.size());
    }

    @Test
    public void theSearchAsksTheCurrentTabsListForTheKey() throws Exception {
        ModulePrefs.putModuleString("V4M072", "A");
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        collections.header.findViewById(R.id.mHeaderRightImage).performClick();
        Intent search = shadowOf(collections).getNextStartedActivity();
        assertEquals("A", search.getStringExtra("pageKey"));

        CollectionSearchActivity screen = Robolectric.buildActivity(CollectionSearchActivity.class, search).setup().get();
        screen.keywordEdit.setText("product");
        screen.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        final UserListFragment<?> list = (UserListFragment<?>) screen.getSupportFragmentManager().findFragmentById(R.id.mLayoutContent);
        MainLooper.await(100, () -> list.items.size() > 0);

        // of alice's two collected courses, the one whose title holds the key
        assertEquals(1, list.items.size());
        assertEquals("Product knowledge", ((CourseItemBean) list.items.get(0)).getTitle());
        // its row names the column under the title
        android.view.View row = list.listView.getAdapter().getView(list.listView.getHeaderViewsCount(), null, list.listView);
        assertEquals("Sales", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}

/*
 * Drives the circle posting screens under Robolectric against the rule's server, then checks both
 * the screens and the records that server kept. A test opens a screen either through its static
 * start method, by way of open, or straight from an intent, by way of built. built records every
 * controller in opened, and tearDown pauses, stops and destroys each of them after the server has
 * settled. A posting test fills the fields, presses the header's right text, waits on the main
 * looper until the screen finishes, and then reads the newest kept record through lastPost. setUp
 * clears the click time and the last saved content, so each test begins unthrottled and with no
 * remembered text.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.util.AppUtils;
import app.util.EventPoster;
import model.image.ImageUrls;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import server.AppServerRule;

/**
 * The circle home with Alice's circles on the server stand-in, and posting to a circle as its post
 * menu opens it, read back from what the server kept: a topic, a question and a vote, each refused
 * while empty and then sent; the vote's type chooser; a refused post.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePostsTest {

    /**
     * The server these tests read back from; its items("posts") array grows as posts are sent, and
     * lastPost reads the end of it.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");
    /**
     * Every controller made through built, in the order it was built, kept so that tearDown can
     * end each screen's lifecycle; a screen built any other way stays open after its test.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Zeroing the last click time lets the first press of each test through the click check,
        // however soon it follows another test's press.
        AppUtils.lastClickTime = 0;
        // another test's post of the same text is no repeat of this one's
        app.util.CommentContentChecker.saveLastContent("", 0L);
    }

    @After
    public void tearDown() {
        // The server settles before any screen is torn down, so the order is always server first,
        // then each screen in the order it was opened.
        standIn.settle();
        // the screens leave the event bus, so none of them answers another test's events
        for (org.robolectric.android.controller.ActivityController<?> screen : opened) {
            // Lifecycle order is pause, stop, destroy; a screen its own test already finished
            // still goes through all three.
            screen.pause().stop().destroy();
        }
    }

    /** The post that the server kept last. */
    private JsonObject lastPost() {
        // Relies on the server keeping posts in arrival order; on an empty array size() - 1 is -1
        // and get throws, so call this only after a post was kept.
        JsonArray posts = standIn.server.items("posts");
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    /**
     * A fresh circle on each call, so no test sees another's changes; group id 501 and the name
     * Sales corner are what the posting tests expect back as groupId and in mTvCircleName.
     */
    private static MyCircleVo salesCircle() {
        MyCircleVo circle = new MyCircleVo();
        circle.setGroupId("501");
        circle.setName("Sales corner");
        circle.setPublishType("1");
        return circle;
    }

    /** Opens the screen that the caller's start method names, with the extras it passes. */
    private <T extends Activity> T open(Class<T> screen, java.util.function.Consumer<Activity> start) {
        // A plain set-up Activity plays the calling screen; Robolectric records what it starts
        // instead of launching it, so getNextStartedActivity returns the intent the start method
        // built.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Fails early when start opened some other screen than the one asked for, before anything
        // is built from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent itself, so it sees exactly the extras the
        // start method put there.
        return built(Robolectric.buildActivity(screen, intent).setup());
    }

    private <T extends Activity> T built(org.robolectric.android.controller.ActivityController<T> screen) {
        // Registering the controller here is what lets tearDown destroy the screen and take it off
        // the event bus.
        opened.add(screen);
        return screen.get();
    }

    @Test
    public void theCircleHomeListsMyCirclesAndPostsToTheChosenOne() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CircleActivity.class);
        intent.putExtra("title", "Our circles");
        CircleActivity activity = built(Robolectric.buildActivity(CircleActivity.class, intent).setup());
        // The home fragment is found in mLayoutContainer, and the test then reads its fields
        // directly.
        final app.celebrity.home.HomeCircleFragment home = (app.celebrity.home.HomeCircleFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        // The circles load by request, so the test waits for both entries before touching the
        // pager: index 0 is the all tab and index 1 is circle 501, as the later picks show.
        MainLooper.await(150, () -> home.circles.size() == 2);

        assertEquals(android.view.View.VISIBLE, home.backView.getVisibility());
        assertEquals(2, home.viewPager.getAdapter().getCount());
        // the "all" tab's posts: a question opens as a question
        final app.mobile.core.modules.circle.fragment.CircleListFragment all = home.fragments.get(0);
        MainLooper.await(150, () -> all.posts.size() == 3);
        // Row 1 of the all tab's three posts is the question; the row view is built fresh with a
        // null convertView and clicked as a user would tap it.
        all.adapter.getView(1, null, all.listView).performClick();
        assertEquals(CircleQuestionInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Selecting picker index 1 and then idling the main looper lets the selection callback
        // run, and that callback sets selectedCircle to circle 501.
        home.pickerView.selectItem(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("501", home.selectedCircle.getGroupId());
        // the More menu opens My posts, and opens again after that
        for (int i = 0; i < 2; i++) {
            home.menuView.performClick();
            // On the second pass the popup must be showing again, which proves that picking My
            // posts the first time doesn't stop the menu from reopening.
            assertTrue(home.popupWindow.isShowing());
            home.menuPopupView.findViewById(R.id.mTvMenuMine).performClick();
            assertEquals(MyDynamicActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // the floating post button says Post and offers what can be posted
        assertEquals("Post", ((android.widget.TextView) home.postView).getText().toString());
        home.postView.performClick();
        // The post button opens a dialog, not a screen, so the menu is taken from getLatestDialog.
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.mTvPostTopic).performClick();
        Intent posting = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostTopicActivity.class.getName(), posting.getComponent().getClassName());
        // The chosen circle travels as a Serializable extra named circle, which is how the topic
        // screen knows to post to 501 without asking.
        assertEquals("Sales corner", ((MyCircleVo) posting.getSerializableExtra("circle")).getName());
        // the topic sent, the circle's list shows it
        final app.mobile.core.modules.circle.fragment.CircleListFragment sales = home.fragments.get(1);
        // The test waits for the circle's first load to fix the starting count; read earlier, the
        // count would be zero and the check for one more would go wrong.
        MainLooper.await(150, () -> !sales.posts.isEmpty());
        final int listed = sales.posts.size();
        PostTopicActivity post = built(Robolectric.buildActivity(PostTopicActivity.class, posting).setup());
        post.title.setText("Opening lines");
        post.content.setText("Start with the client's name, then ask one question.");
        // The header's right text is the send button on every posting screen in these tests.
        post.header.tvRight.performClick();
        // The count grows by exactly one only if the circle's list, still open behind the topic
        // screen, learns of the new topic.
        MainLooper.await(150, () -> sales.posts.size() == listed + 1);
        assertEquals(listed + 1, sales.posts.size());
        // newest first, at the top of the list
        assertEquals("Opening lines", sales.posts.get(0).getTitle());
    }

    @Test
    public void aTopicIsRefusedWhileEmptyThenSentToItsCircle() throws Exception {
        // The start method builds the intent from the circle, and open checks that the intent
        // names PostTopicActivity.
        final PostTopicActivity activity = open(PostTopicActivity.class, c -> PostTopicActivity.start(c, salesCircle()));
        assertEquals("Sales corner", activity.mTvCircleName.getText().toString());

        // With title and content both empty, the send is refused with toast
        // post_topic_activity_006.
        activity.header.tvRight.performClick();
        assertEquals(activity.getString(R.string.post_topic_activity_006), ShadowToast.getTextOfLatestToast());

        activity.title.setText("Opening lines");
        activity.content.setText("Start with the client's name, then ask one question.");
        activity.header.tvRight.performClick();
        // A send ends asynchronously: the screen finishes only after the server answers, so the
        // test waits on isFinishing.
        MainLooper.await(150, activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Toast 005 means success; lastPost then shows that the server kept both the title and the
        // circle's group id, 501.
        assertEquals(activity.getString(R.string.post_topic_activity_005), ShadowToast.getTextOfLatestToast());
        assertEquals("Opening lines", lastPost().get("title").getAsString());
        assertEquals("501", lastPost().get("groupId").getAsString());
    }

    @Test
    public void aTopicsPictureIsUploadedAndKeptWithIt() throws Exception {
        final PostTopicActivity activity = open(PostTopicActivity.class, c -> PostTopicActivity.start(c, salesCircle()));
        // A real temp file with image content, copied from the placeholder, so the upload has a
        // file to read and the source file is left untouched.
        java.io.File picture = java.io.File.createTempFile("shop", ".png");
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/server/files/placeholder.png"), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // as the picture picker hands a chosen picture over
        activity.imgAllList.add(picture.getPath());
        activity.title.setText("Our shop window");
        activity.content.setText("The new window, with the spring range.");
        activity.header.tvRight.performClick();
        // This wait is twice as long as for the other sends, because the picture is uploaded
        // before the post goes out.
        MainLooper.await(300, activity::isFinishing);

        // The latest toast is the failure message, so if the send is refused, the failure says
        // why.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), activity.isFinishing());
        // The kept post's imgURLs point at the server's /files/ path, which shows the uploaded
        // address replaced the local file path.
        assertTrue(lastPost().toString(), lastPost().get("imgURLs").toString().contains("/files/"));
    }

    @Test
    public void aPostedTopicOpensFromItsPageForEditing() throws Exception {
        final PostTopicActivity post = open(PostTopicActivity.class, c -> PostTopicActivity.start(c, salesCircle()));
        post.title.setText("Opening lines");
        post.content.setText("Start with the client's name, then ask one question.");
        post.header.tvRight.performClick();
        MainLooper.await(150, post::isFinishing);

        // its page as a circle's row opens it; the author's menu edits it
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CircleTopicInfoActivity.class);
        // The topic page takes its id as a string under SubjectId, with a capital S, unlike the
        // question page, which takes subjectId as a long.
        intent.putExtra("SubjectId", lastPost().get("subjectId").getAsString());
        final CircleTopicInfoActivity page = built(Robolectric.buildActivity(CircleTopicInfoActivity.class, intent).setup());
        final android.view.View more = page.findViewById(R.id.mHeaderRightText);
        // The header's right text becomes visible only once the page has loaded, so the test waits
        // for it before clicking.
        MainLooper.await(150, () -> more.getVisibility() == android.view.View.VISIBLE);
        // it names its circle, and a first comment on it is published (its reply reads the count)
        assertEquals("Sales corner", ((android.widget.TextView) page.findViewById(R.id.tv_from_circle_name)).getText().toString());
        page.findViewById(R.id.mCommentHint).performClick();
        android.app.Dialog comment = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) comment.findViewById(R.id.mEdtContent)).setText("Good start");
        // Toasts are cleared first, so the published toast can only come from this send.
        ShadowToast.reset();
        comment.findViewById(R.id.mTvSend).performClick();
        final String published = page.getString(R.string.circle_topic_info_activity_025);
        // The success text is read from resources, so the check follows the string's wording
        // wherever it changes.
        MainLooper.await(150, () -> ShadowToast.showedToast(published));
        assertTrue(ShadowToast.showedToast(published));
        more.performClick();
        ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        // Child 0 of the author's menu is the edit item, which starts PostTopicActivity with the
        // topic's data.
        Intent editing = shadowOf(page).getNextStartedActivity();
        PostTopicActivity edit = built(Robolectric.buildActivity(PostTopicActivity.class, editing).setup());

        assertEquals("Opening lines", edit.title.getText().toString());
        // In edit mode the header title is post_topic_activity_002, not the title shown for a new
        // post.
        assertEquals(edit.getString(R.string.post_topic_activity_002), edit.header.tvTitle.getText().toString());
    }

    @Test
    public void aTopicWithoutACircleIsSentOnceOneIsPicked() throws Exception {
        // as the circle home's post menu opens it on the "all circles" tab
        final PostTopicActivity activity = open(PostTopicActivity.class, c -> PostTopicActivity.start(c, null));
        activity.title.setText("Closing calls");
        activity.content.setText("Summarise what the client agreed to before you hang up.");
        activity.header.tvRight.performClick();

        // Instead of posting, the send opened the circle picker, while the topic screen stays open
        // behind it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostSelectCircleActivity.class.getName(), intent.getComponent().getClassName());
        final PostSelectCircleActivity picker = built(Robolectric.buildActivity(PostSelectCircleActivity.class, intent).setup());
        // The picker loads by request and lists the single circle the server holds.
        MainLooper.await(150, () -> picker.circles.size() == 1);
        // the circle's row counts its posts and members, each after its word and a space
        android.view.View row = picker.adapter.getView(0, null, picker.listView);
        // The separator before the dot is the ideographic space U+3000, not an ordinary space.
        assertEquals("Posts: 3\u3000· Members: 2", ((android.widget.TextView) row.findViewById(R.id.mTvDesc)).getText().toString());
        row.performClick();
        // Confirming the dialog hands the circle back; only then does the topic go out, and both
        // screens finish.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(150, activity::isFinishing);

        assertTrue(picker.isFinishing());
        assertEquals(activity.getString(R.string.post_topic_activity_005), ShadowToast.getTextOfLatestToast());
        assertEquals("Closing calls", lastPost().get("title").getAsString());
        assertEquals("501", lastPost().get("groupId").getAsString());
    }

    @Test
    public void aPictureDeletedInItsViewerLeavesTheTopicBeingWritten() throws Exception {
        final PostTopicActivity post = open(PostTopicActivity.class, c -> PostTopicActivity.start(c, salesCircle()));
        // two pictures from the album, as the picker hands them back
        EventPoster.postPayload(new ImageUrls(post.tag + ".PHOTO", java.util.Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        // Tapping the first thumbnail's image opens the viewer on a.jpg.
        post.mImageContent.getChildAt(0).findViewById(R.id.mIvItem).performClick();
        // the viewer gets its own copy of the list, as on a device
        Parcel parcel = Parcel.obtain();
        // Writing the intent into a Parcel and reading it back gives the viewer its own list, so
        // the topic's list changes only if the viewer's result is passed back to it.
        shadowOf(post).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed, otherwise createFromParcel would read from the end of
        // what was written.
        parcel.setDataPosition(0);
        ShowImageActivity viewer = built(Robolectric.buildActivity(ShowImageActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup());
        // Removes a.jpg, the picture on show, then backs out, which must leave the topic with
        // b.jpg alone.
        viewer.removeCurrentImage();
        viewer.onBackPressed();
        assertEquals(java.util.Arrays.asList("/sdcard/b.jpg"), post.imgAllList);
    }

    @Test
    public void coursesPickedFromMyCollectionGoWithTheTopic() throws Exception {
        final PostTopicActivity activity = open(PostTopicActivity.class, c -> PostTopicActivity.start(c, salesCircle()));
        // the course menu's "from my collection"
        activity.openCoursePicker();
        // The picker is started for a result, so it is read with getNextStartedActivityForResult;
        // the same intent is then used to deliver the result.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StudyCollectionActivity.class.getName(), intent.getComponent().getClassName());
        final StudyCollectionActivity picker = built(Robolectric.buildActivity(StudyCollectionActivity.class, intent).setup());
        // The collection holds two courses, and its count text shows 2.
        MainLooper.await(150, () -> picker.courses.size() == 2);
        assertEquals("2", picker.collectionNum.getText().toString());

        // Choosing row 1 and then confirming sets the picker's result and finishes it.
        picker.adapter.getView(1, null, picker.collectionList).performClick();
        picker.header.tvRight.performClick();
        assertTrue(picker.isFinishing());
        // receiveResult pairs the result with its request by that intent and runs the topic
        // screen's result handling.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals(1, activity.getCourseList().size());
        // Row 1 of the collection is course 103, and it is the only course the topic carries.
        assertEquals(103L, activity.getCourseList().get(0).getCourseId());
    }

    @Test
    public void aQuestionNeedsATitleThenGoesToItsCircle() throws Exception {
        final PostQuestionActivity activity = open(PostQuestionActivity.class, c -> PostQuestionActivity.start(c, salesCircle()));
        assertEquals("Sales corner", activity.mTvCircleName.getText().toString());

        // Counting the posts before the refused send shows that it sends nothing.
        int posts = standIn.server.items("posts").size();
        activity.mEdtContent.setText("Some context");
        activity.mHeader.tvRight.performClick();
        // Content alone is not enough: without a title the send gets toast 007.
        assertEquals(activity.getString(R.string.post_question_activity_007), ShadowToast.getTextOfLatestToast());
        assertEquals(posts, standIn.server.items("posts").size());

        // Reset again so that the second press, coming right after the first, isn't dropped by the
        // click check.
        AppUtils.lastClickTime = 0;
        activity.mEdtTitle.setText("How do I price a bundle?");
        activity.mHeader.tvRight.performClick();
        MainLooper.await(150, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("How do I price a bundle?", lastPost().get("title").getAsString());
        assertEquals("501", lastPost().get("groupId").getAsString());
        // its page offers its author the edit and delete menu
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CircleQuestionInfoActivity.class);
        // The question page takes its id as a long under subjectId, with a small s.
        intent.putExtra("subjectId", lastPost().get("subjectId").getAsLong());
        final CircleQuestionInfoActivity page = built(Robolectric.buildActivity(CircleQuestionInfoActivity.class, intent).setup());
        final android.view.View more = page.findViewById(R.id.mHeaderRightText);
        MainLooper.await(150, () -> more.getVisibility() == android.view.View.VISIBLE);
        // Once the page has loaded, the right text reads More.
        assertEquals("More", ((android.widget.TextView) more).getText().toString());
        // My posts lists it among the questions
        app.prefs.UserPrefs.setUserId("1");
        MyDynamicActivity.start(page);
        // pages.get(1) is the questions tab.
        final app.shared.core.module.circle.page.DynamicPage mine = built(Robolectric.buildActivity(MyDynamicActivity.class,
                shadowOf(page).getNextStartedActivity()).setup()).pages.get(1);
        MainLooper.await(150, () -> mine.posts.size() == 1);
        // its author edits the title from the menu: back on its page, the question reads the new title
        more.performClick();
        ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        // Child 0 of the author's menu opens the question editor.
        final PostQuestionActivity edit = built(Robolectric.buildActivity(PostQuestionActivity.class,
                shadowOf(page).getNextStartedActivity()).setup());
        // Cleared once more so the editor's first press goes through.
        AppUtils.lastClickTime = 0;
        edit.mEdtTitle.setText("How do I price a bundle of two?");
        edit.mHeader.tvRight.performClick();
        // The question page picks up the new title while it is still open, without being reopened.
        MainLooper.await(150, () -> "How do I price a bundle of two?".contentEquals(page.titleText.getText()));
        assertEquals("How do I price a bundle of two?", page.titleText.getText().toString());
        // and My posts lists it under its new title
        MainLooper.await(150, () -> "How do I price a bundle of two?".equals(mine.posts.get(0).getTitle()));
        // The My posts questions tab, also still open, updates its one row in place.
        assertEquals("How do I price a bundle of two?", mine.posts.get(0).getTitle());
    }

    @Test
    public void aVoteNeedsEveryOptionAndSendsTheChosenType() throws Exception {
        final PostVoteActivity activity = open(PostVoteActivity.class, c -> PostVoteActivity.start(c, salesCircle()));
        // A new vote starts with two choice rows.
        assertEquals(2, activity.llChoices.getChildCount());

        activity.edtTitle.setText("Where do we meet?");
        activity.choiceItemViewList.get(0).edtContent.setText("Office");
        // With the second choice left empty, the send is refused with toast 009, so every option
        // needs text.
        activity.header.tvRight.performClick();
        assertEquals(activity.getString(R.string.post_vote_activity_009), ShadowToast.getTextOfLatestToast());

        // onClick is called with the add-choice view, just as its click would call it, giving
        // three rows.
        activity.onClick(activity.llAddChoice);
        activity.choiceItemViewList.get(1).edtContent.setText("Cafe");
        activity.choiceItemViewList.get(2).edtContent.setText("Park");
        // the type chooser, as the type row opens it, picking "up to 2"
        activity.onClick(activity.rlType);
        Intent chooserIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The chooser receives the number of choices under count, 3 here, and its list then has
        // three rows.
        assertEquals(3, chooserIntent.getIntExtra("count", 0));
        PostVoteChooseTypeActivity chooser = built(Robolectric.buildActivity(PostVoteChooseTypeActivity.class, chooserIntent).setup());
        assertEquals(3, chooser.list.getAdapter().getCount());
        // Choosing position 1 and confirming sets the chooser's result; receiveResult hands it
        // back, and voteType then reads 2.
        shadowOf(chooser.list).performItemClick(1);
        chooser.header.tvRight.performClick();
        shadowOf(activity).receiveResult(chooserIntent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(2, activity.voteType);

        activity.header.tvRight.performClick();
        MainLooper.await(150, activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject vote = lastPost();
        assertEquals("Where do we meet?", vote.get("title").getAsString());
        assertTrue(vote.toString(), vote.get("voteItems").toString().contains("Park"));
        // The server kept the chosen type, 2, as voteNum.
        assertEquals(2, vote.get("voteNum").getAsInt());
    }

    @Test
    public void aRefusedVoteKeepsTheScreenAndShowsWhy() throws Exception {
        final PostVoteActivity activity = open(PostVoteActivity.class, c -> PostVoteActivity.start(c, salesCircle()));
        activity.edtTitle.setText("Team lunch day?");
        activity.choiceItemViewList.get(0).edtContent.setText("Monday");
        activity.choiceItemViewList.get(1).edtContent.setText("Friday");
        // a host whose paths the server doesn't serve
        ApiEndpoints.apiHost = standIn.server.url() + "/v0";
        activity.header.tvRight.performClick();
        // The exact text the server sends back for a path it does not serve.
        String refused = "no such path: /v0/front/discuss/vote";
        MainLooper.await(150, () -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // A refused vote keeps its screen, so the user can send again.
        assertFalse(activity.isFinishing());
    }
}

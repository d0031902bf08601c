package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.BriveVioVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCoinItemVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishUserVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassIntegralGroupRankVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassIntegralItemVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassIntegralUserRankVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractAnswerVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.brivevio.ResourceLoader;
import app.classgroup.fragment.ClassSignUserFragment;
import app.classgroup.fragment.GroupGiftListFragment;
import app.host.MainLooper;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import app.util.EventPoster;
import app.web.WebConfig;
import model.image.ImageUrls;
import server.AppServerRule;

/**
 * The screens that the class page opens, each as its caller opens it, on the server stand-in's
 * class 201 signed in as its member alice: the discussion's topic, vote and answer, an answer
 * posted, a preparation's resources, the class's material, the group's members, points, coins,
 * ranking, gifts, medals, rules and leaders, a sign-in's statistics, the class's courses and who
 * finished an event.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectClassScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /** Runs the caller's start of the screen and opens the screen that it started. */
    private static <T extends Activity> T open(Class<T> screen, StartFrom start) {
        // A bare Activity serves as the caller, so the start method runs just as it would from a
        // real screen, while its shadow keeps the intent instead of launching anything.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.from(caller);
        // getNextStartedActivity also removes the intent from the shadow's queue, so each call to
        // open sees only the intent its own start produced.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Lets each test pass the caller's start call as a lambda, for example c ->
     * ClassTopicInfoActivity.launch(c, 201L, 2401L).
     */
    private interface StartFrom {
        void from(Activity caller);
    }

    /** The rows of the first list under the view, without its header and footer views; none before it shows. */
    private static List<Object> rows(View root) {
        List<Object> rows = new ArrayList<>();
        // A null root, as page returns before the pager has an adapter or a fragment has its view,
        // gives an empty list, so await conditions stay false instead of throwing.
        if (root == null) {
            return rows;
        }
        // The lookup by id also matches the root itself, so a ListView can be passed in directly;
        // the cast fails if the first view with that id is not a ListView.
        ListAdapter adapter = ((ListView) root.findViewById(R.id.mListView)).getAdapter();
        // A list not yet given an adapter yields no rows, because the adapter is checked in the
        // loop condition.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Null items are dropped, which is how header and footer positions are left out; a
            // real row whose item is null would be dropped as well.
            if (adapter.getItem(i) != null) {
                rows.add(adapter.getItem(i));
            }
        }
        return rows;
    }

    /** The view with the id that reacts to a tap, where the screen has more than one of that id. */
    private static View tappable(View view, int id) {
        // A view matches only if it has the id and a click listener, so a copy of the same id
        // without a listener, such as one in a list header, is passed over.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        // The search is depth-first in child order, so the first clickable match wins, and null
        // means no such view is present yet.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the screen's page at the index; null before the pages are set up. */
    private static View page(Activity screen, int index) {
        // The cast assumes the pager uses a TabPagerAdapter. A fragment whose view is not yet
        // created gives null, which rows treats as empty.
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) screen.findViewById(R.id.mViewPager)).getAdapter();
        return pages == null ? null : pages.fragments.get(index).getView();
    }

    /** The screen's page at the index, once the pages are set up. */
    @SuppressWarnings("unchecked")
    private static <T> T fragment(ViewPager pager, int index) {
        // Because of erasure the cast to T is not checked here; a wrong fragment type fails at the
        // caller's cast with a ClassCastException.
        return pager.getAdapter() == null ? null : (T) ((TabPagerAdapter) pager.getAdapter()).fragments.get(index);
    }

    @Test
    public void aTopicShowsItsCommentsAndCountsALike() throws Exception {
        ClassTopicInfoActivity topic = open(ClassTopicInfoActivity.class, c -> ClassTopicInfoActivity.launch(c, 201L, 2401L));
        View root = topic.findViewById(android.R.id.content);
        // Both must hold before the tap: the list shows its two comments, and a like bar that
        // accepts taps exists.
        MainLooper.await(100, () -> rows(root).size() == 2 && tappable(root, R.id.mLayoutLike) != null);

        assertEquals("Share your first week", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("The customers asked more than I expected.", ((CommentVo2) rows(root).get(0)).getCommentRemark());

        // the like bar under the list, not the list header's
        tappable(root, R.id.mLayoutLike).performClick();
        TextView likes = topic.findViewById(R.id.mTvLikeNumber);
        MainLooper.await(100, () -> "2".contentEquals(likes.getText()));
        assertEquals("2", likes.getText().toString());
        assertEquals(2, standIn.server.items("interactAwesomes").size());

        // opened again, the topic counts the like and shows it as the user's
        ClassTopicInfoActivity again = open(ClassTopicInfoActivity.class, c -> ClassTopicInfoActivity.launch(c, 201L, 2401L));
        TextView againLikes = again.findViewById(R.id.mTvLikeNumber);
        MainLooper.await(100, () -> "2".contentEquals(againLikes.getText()));
        assertEquals("2", againLikes.getText().toString());
        // The selected like icon marks the like as the current user's own, which only the stored
        // record can show on a fresh screen.
        assertTrue(again.findViewById(R.id.mIvLike).isSelected());
    }

    @Test
    public void aCommentPostedOnATopicIsListedFirstUnderNewest() throws Exception {
        ClassTopicInfoActivity topic = open(ClassTopicInfoActivity.class, c -> ClassTopicInfoActivity.launch(c, 201L, 2401L));
        View root = topic.findViewById(android.R.id.content);
        // the page's other requests (its detail, its likers) answer before the tap
        MainLooper.await(100, () -> rows(root).size() == 2 && tappable(root, R.id.mCommentHint) != null && standIn.server.quiet(100));
        // The hint opens a dialog, which ShadowDialog.getLatestDialog hands back so that the test
        // types and sends as a user would.
        tappable(root, R.id.mCommentHint).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.mEdtContent)).setText("We tried a shorter greeting.");
        comment.findViewById(R.id.mTvSend).performClick();
        // Three rows confirm the comment was kept and the list reloaded before the order is
        // switched.
        MainLooper.await(100, () -> rows(root).size() == 3);

        // Switching to newest-first must put the new comment at index 0, ahead of the two seeded
        // ones.
        tappable(root, R.id.new_view).performClick();
        MainLooper.await(100, () -> rows(root).size() == 3
                && "We tried a shorter greeting.".equals(((CommentVo2) rows(root).get(0)).getCommentRemark()));
        assertEquals("We tried a shorter greeting.", ((CommentVo2) rows(root).get(0)).getCommentRemark());
    }

    @Test
    public void theAuthorDeletesATopicThroughTheHeadersMore() throws Exception {
        // alice wrote topic 2401: the header's menu button says More in place of its placeholder icon
        ClassTopicInfoActivity topic = open(ClassTopicInfoActivity.class, c -> ClassTopicInfoActivity.launch(c, 201L, 2401L));
        TextView more = topic.findViewById(R.id.mHeaderRightText);
        MainLooper.await(100, () -> more.getVisibility() == View.VISIBLE);
        assertEquals("More", more.getText().toString());

        more.performClick();
        // The label at index 1 is asserted before it is tapped, so the test cannot press some
        // other menu action by position alone.
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems);
        assertEquals("Delete", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        // Delete asks for confirmation, and only the dialog's confirm button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, topic::isFinishing);
        // Once the screen finishes, no stored interact may still carry id 2401.
        for (int i = 0; i < standIn.server.items("classInteracts").size(); i++) {
            assertTrue(2401 != standIn.server.items("classInteracts").get(i).getAsJsonObject().get("interactId").getAsLong());
        }
    }

    @Test
    public void aVoteShowsTheOptionsOfItsPaperAndKeepsTheChoice() throws Exception {
        ClassVoteInfoActivity vote = open(ClassVoteInfoActivity.class, c -> ClassVoteInfoActivity.launch(c, 201L, 2402L));
        // The vote's options are awaited first, because the title and options come from the loaded
        // detail.
        MainLooper.await(100, () -> vote.optionVos.size() == 2);

        assertEquals("Which day suits the review?", vote.interactVo.getTitle());
        assertEquals("Monday", vote.optionVos.get(0).getContent());
        assertEquals("Friday", vote.optionVos.get(1).getContent());

        // Friday chosen and sent as an answer to the vote's paper
        int results = standIn.server.items("examResults").size();
        ((ViewGroup) vote.voteContent.findViewById(R.id.mLayoutOptions)).getChildAt(1).performClick();
        vote.submitView.performClick();
        MainLooper.await(100, () -> standIn.server.items("examResults").size() > results);
        // results is the size before submitting, so the item at that index is the first record
        // this submit added: with n records before, the new one sits at index n.
        JsonObject kept = standIn.server.items("examResults").get(results).getAsJsonObject();
        // 2450 is the paper the answer is filed under, not the vote's interact id 2402.
        assertEquals(2450, kept.get("examId").getAsInt());
        assertEquals("1", kept.get("userId").getAsString());

        // opened again, the vote shows the user's answer, with no vote button
        ClassVoteInfoActivity again = open(ClassVoteInfoActivity.class, c -> ClassVoteInfoActivity.launch(c, 201L, 2402L));
        // Waits until the detail is loaded and the content view has children before reading the
        // finished state.
        MainLooper.await(100, () -> again.interactVo != null && again.voteContent.getChildCount() > 0);
        assertTrue(again.interactVo.isFinishFlag());
        assertEquals(View.GONE, again.submitView.getVisibility());
        // with the count of each option: the one vote went to Friday
        ViewGroup options = again.voteContent.findViewById(R.id.mLayoutOptions);
        // One vote in total: Monday has 0 of 1, shown as 0%, and Friday has 1 of 1, shown as 100%.
        assertEquals("0%", ((TextView) options.getChildAt(0).findViewById(R.id.mTvVotePercent)).getText().toString());
        assertEquals("100%", ((TextView) options.getChildAt(1).findViewById(R.id.mTvVotePercent)).getText().toString());
    }

    @Test
    public void aClassQuestionShowsItsAnswers() throws Exception {
        // as the discussion tab's question row opens it
        ClassQuestionInfoActivity question = open(ClassQuestionInfoActivity.class, c -> ClassQuestionInfoActivity.start(c, 2403L, 201L));
        // The question and its single answer are both awaited before anything is read.
        MainLooper.await(100, () -> question.question != null && question.answers.size() == 1);

        assertEquals("Where do we meet in week two?", question.question.getTitle());
        assertEquals("Second floor, next to the lifts.", question.answers.get(0).getContent());
    }

    @Test
    public void theAskerAdoptsAnAnswer() throws Exception {
        // launch takes the answer's interact id first and the class id second; start on the
        // question screen takes them the same way.
        ClassAnswerDetailActivity answer = open(ClassAnswerDetailActivity.class, c -> ClassAnswerDetailActivity.launch(c, 2404L, 201L));
        // The adopt control showing marks that the page has loaded and lets the signed-in asker
        // adopt.
        MainLooper.await(100, () -> answer.adoptView.getVisibility() == View.VISIBLE);
        assertEquals("Where do we meet in week two?", answer.questionTitleView.getText().toString());

        answer.adoptView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        // The control hides once the adoption has gone through, which is what the wait depends on.
        MainLooper.await(100, () -> answer.adoptView.getVisibility() == View.GONE);

        JsonObject kept = standIn.server.items("classInteracts").get(3).getAsJsonObject();
        assertEquals(2404, kept.get("interactId").getAsInt());
        assertTrue(kept.get("adopted").getAsBoolean());
    }

    @Test
    public void bobMayEditHisAnswerButNotAdoptItNorEditAlicesQuestion() throws Exception {
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        ClassAnswerDetailActivity answer = open(ClassAnswerDetailActivity.class, c -> ClassAnswerDetailActivity.launch(c, 2404L, 201L));
        TextView answerMenu = answer.headerBar.findViewById(R.id.mHeaderRightText);
        // An empty header text means the page has not yet decided what this user may do; any text
        // means it has.
        MainLooper.await(100, () -> answerMenu.getText().length() > 0);
        assertEquals("More", answerMenu.getText().toString());
        assertEquals(View.GONE, answer.adoptView.getVisibility());

        ClassQuestionInfoActivity question = open(ClassQuestionInfoActivity.class, c -> ClassQuestionInfoActivity.start(c, 2403L, 201L));
        MainLooper.await(100, () -> question.question != null);
        // The question's header keeps an empty right text, so user 2 gets no menu on a question
        // user 2 did not write.
        assertEquals("", ((TextView) question.header.findViewById(R.id.mHeaderRightText)).getText().toString());
    }

    @Test
    public void anAnswerOfAPictureAloneKeepsItWhenEdited() throws Exception {
        ClassInteractAnswerVo vo = new ClassInteractAnswerVo();
        // The content is an image marker with no text around it; the editor must still list its
        // one image path.
        vo.setContent("IMG[http://localhost/files/placeholder.png]IMG");
        ClassPostAnswerActivity edit = open(ClassPostAnswerActivity.class, c -> ClassPostAnswerActivity.startWithAnswer(c, vo));
        assertEquals(Arrays.asList("http://localhost/files/placeholder.png"), edit.editorView.getImagePathList());
    }

    @Test
    public void anAnswerIsPostedUnderItsQuestion() throws Exception {
        ClassPostAnswerActivity post = open(ClassPostAnswerActivity.class,
                c -> ClassPostAnswerActivity.start(c, 201L, 2403L, "Where do we meet in week two?"));
        post.editorView.addText("Room 5 is on the second floor, by the lifts.");
        // submitAnswer is called directly instead of through a header tap.
        post.submitAnswer();
        MainLooper.await(100, post::isFinishing);
        assertEquals("Answer posted", ShadowToast.getTextOfLatestToast());

        JsonArray interacts = standIn.server.items("classInteracts");
        JsonObject posted = interacts.get(interacts.size() - 1).getAsJsonObject();
        // The type code, the parent question id and the embedded question title together show how
        // the answer was stored.
        assertEquals("AS04", posted.get("type").getAsString());
        assertEquals("2403", posted.get("parentId").getAsString());
        assertEquals("Room 5 is on the second floor, by the lifts.", posted.get("content").getAsString());
        assertEquals("Where do we meet in week two?", posted.getAsJsonObject("questionVo").get("title").getAsString());

        // the question, read again, counts and lists it
        ClassQuestionInfoActivity question = open(ClassQuestionInfoActivity.class, c -> ClassQuestionInfoActivity.start(c, 2403L, 201L));
        // Two answers now, the seeded one and the new one, and the question's own answer count
        // must agree.
        MainLooper.await(100, () -> question.question != null && question.answers.size() == 2);
        assertEquals(2, question.question.getAnswerCount());
        // and the answer's page counts them too
        ClassAnswerDetailActivity answer = open(ClassAnswerDetailActivity.class,
                c -> ClassAnswerDetailActivity.launch(c, posted.get("interactId").getAsLong(), 201L));
        // The expected text is the format resource filled with 2, so the check follows the
        // resource's wording.
        String counted = answer.getString(R.string.answer_detail_activity_012, 2);
        MainLooper.await(100, () -> counted.contentEquals(answer.answerNumView.getText()));
        assertEquals(counted, answer.answerNumView.getText().toString());
    }

    @Test
    public void aTopicIsPostedToTheClass() throws Exception {
        ClassPostTopicActivity post = open(ClassPostTopicActivity.class, c -> ClassPostTopicActivity.startActivity(c, 201L));
        // the course panel's add slot says what it does
        post.findViewById(R.id.mRlCourse).performClick();
        // getView(0) renders the grid's first cell, the add slot, and its second child holds the
        // label.
        View addSlot = post.courseGrid.getAdapter().getView(0, null, post.courseGrid).findViewById(R.id.mAddLayout);
        assertEquals("Add course", ((TextView) ((ViewGroup) addSlot).getChildAt(1)).getText().toString());
        post.titleEdit.setText("Our second week");
        post.contentEdit.setText("What did you try with customers this week?");
        // The header's right text is the post action on this screen.
        post.findViewById(R.id.mHeaderRightText).performClick();
        MainLooper.await(100, post::isFinishing);

        JsonArray interacts = standIn.server.items("classInteracts");
        JsonObject posted = interacts.get(interacts.size() - 1).getAsJsonObject();
        assertEquals("ST01", posted.get("type").getAsString());
        assertEquals("201", posted.get("classId").getAsString());
        assertEquals("Our second week", posted.get("title").getAsString());
    }

    @Test
    public void aQuestionIsPostedToTheClass() throws Exception {
        ClassPostQuestionActivity post = open(ClassPostQuestionActivity.class, c -> ClassPostQuestionActivity.start(c, 201L));
        post.titleEdit.setText("Is there parking?");
        post.contentEdit.setText("Where can we park on class days?");
        // the post button ignores a tap within a second of any earlier one
        AppUtils.lastClickTime = 0;
        // lastClickTime is static and shared by every test in the run, so without the reset to 0
        // an earlier tap could make this one ignored.
        post.findViewById(R.id.mHeaderRightText).performClick();
        MainLooper.await(100, post::isFinishing);

        JsonArray interacts = standIn.server.items("classInteracts");
        JsonObject posted = interacts.get(interacts.size() - 1).getAsJsonObject();
        assertEquals("QS03", posted.get("type").getAsString());
        assertEquals("201", posted.get("classId").getAsString());
        assertEquals("Is there parking?", posted.get("title").getAsString());
    }

    @Test
    public void aPictureDeletedInItsViewerLeavesTheQuestionBeingWritten() throws Exception {
        ClassPostQuestionActivity post = open(ClassPostQuestionActivity.class, c -> ClassPostQuestionActivity.start(c, 201L));
        // two pictures from the album, as the picker hands them back
        EventPoster.postPayload(new ImageUrls(post.activityTag + ".PHOTO", Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        // The cell count is taken after the pictures arrive, so the final check is relative to it.
        int cells = post.contentImageContainer.getChildCount();

        // Tapping the first picture starts the image viewer, whose intent is read below.
        tappable(post.contentImageContainer.getChildAt(0), R.id.mIvItem).performClick();
        // the viewer gets its own copy of the list, as on a device
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back gives the viewer its own copy of the
        // path list, so a removal there cannot change the screen's list through a shared
        // reference.
        shadowOf(post).getNextStartedActivity().writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start.
        parcel.setDataPosition(0);
        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        viewer.removeCurrentImage();
        viewer.onBackPressed();
        // With separate lists, b.jpg remaining alone shows the removal reached the screen only
        // through the viewer's return on back press.
        assertEquals(Arrays.asList("/sdcard/b.jpg"), post.imagePaths);
        assertEquals(cells - 1, post.contentImageContainer.getChildCount());
    }

    @Test
    public void aPreparationListsTheResourcesLeftAndDone() throws Exception {
        // The event is built here as the class page would hand it over; its values are passed
        // through unchanged.
        ClassEventRefVo event = new ClassEventRefVo();
        event.setEventRefId(2722L);
        event.setEventObjId(2701L);
        event.setEventObjName("Read before class");
        event.setTimeState(2);
        // Page 0 lists the resources left and page 1 those done, as the assertions below read
        // them.
        ClassTaskListActivity tasks = open(ClassTaskListActivity.class, c -> ClassTaskListActivity.start(c, 201L, 1, event, 1, true));
        MainLooper.await(100, () -> rows(page(tasks, 0)).size() == 2 && rows(page(tasks, 1)).size() == 1);

        assertEquals("Selling basics", ((BriveVioVo) rows(page(tasks, 0)).get(0)).getResName());
        assertEquals("Customer care", ((BriveVioVo) rows(page(tasks, 1)).get(0)).getResName());

        // a resource that the user finishes, as its viewer reports it, moves to done on the open lists
        ResourceLoader.load(201L, 2711L, 0L, null);
        // Resource 2711 moves from left to done: the pages go from 2 and 1 rows to 1 and 2.
        MainLooper.await(100, () -> rows(page(tasks, 0)).size() == 1 && rows(page(tasks, 1)).size() == 2);
        assertEquals("Product knowledge", ((BriveVioVo) rows(page(tasks, 0)).get(0)).getResName());
        assertEquals("Selling basics", ((BriveVioVo) rows(page(tasks, 1)).get(0)).getResName());
    }

    @Test
    public void theClassInfoOpensTheClassMaterial() throws Exception {
        ProjectClassInfoActivity info = open(ProjectClassInfoActivity.class, c -> ProjectClassInfoActivity.start(c, 201L));
        // The view may be absent until the material row is inflated, so it is checked for null
        // first.
        MainLooper.await(100, () -> info.findViewById(R.id.mTvResOne) != null
                && "Class rules".contentEquals(((TextView) info.findViewById(R.id.mTvResOne)).getText()));
        info.findViewById(R.id.mTvResOne).performClick();
        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // capture only effectively final locals.
        Intent[] started = new Intent[1];
        MainLooper.await(100, () -> (started[0] = shadowOf(info).getNextStartedActivity()) != null);

        assertEquals(DisplayImageActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getStringExtra("resUrl").endsWith("/files/rules"));
    }

    @Test
    public void theGroupScreensListItsMembersPointsAndCoins() throws Exception {
        ClassGroupMembersActivity members = open(ClassGroupMembersActivity.class, c -> ClassGroupMembersActivity.start(c, 201L, 2601L, "Group A"));
        // Here the activity's own ListView is passed, which rows finds as the root itself.
        MainLooper.await(100, () -> rows(members.mListView).size() == 2);
        assertEquals("Alice Chen", ((ClassIntegralUserRankVo) rows(members.mListView).get(1)).getRealName());

        ClassGroupIntegralActivity points = open(ClassGroupIntegralActivity.class, c -> ClassGroupIntegralActivity.launch(c, 201L, 2601L, "460"));
        View pointRows = points.findViewById(android.R.id.content);
        // Three rows are awaited, and the exam entry is expected at index 1.
        MainLooper.await(100, () -> rows(pointRows).size() == 3);
        assertEquals("Passed the sales exam", ((ClassIntegralItemVo) rows(pointRows).get(1)).getRemark());

        // the user's own points only
        ClassMyIntegralActivity mine = open(ClassMyIntegralActivity.class, c -> ClassMyIntegralActivity.start(c, 201L, "120"));
        MainLooper.await(100, () -> rows(mine.mListView).size() == 2);
        assertEquals("Finished Selling basics", ((ClassIntegralItemVo) rows(mine.mListView).get(1)).getRemark());

        ClassGroupCoinActivity coins = open(ClassGroupCoinActivity.class, c -> ClassGroupCoinActivity.launch(c, 201L, 2601L, "12.0"));
        View coinRows = coins.findViewById(android.R.id.content);
        MainLooper.await(100, () -> rows(coinRows).size() == 2);
        assertEquals("Best group of the week", ((ClassCoinItemVo) rows(coinRows).get(0)).getRemark());
    }

    @Test
    public void theRankingListsMembersAndGroups() throws Exception {
        ClassGroupRankActivity ranking = open(ClassGroupRankActivity.class, c -> ClassGroupRankActivity.start(c, 201L));
        MainLooper.await(100, () -> rows(page(ranking, 0)).size() == 2);
        // The pager is moved to the groups page before its rows are awaited.
        ranking.mViewPager.setCurrentItem(1);
        MainLooper.await(100, () -> rows(page(ranking, 1)).size() == 2);

        // in rank order
        assertEquals("Bob Li", ((ClassIntegralUserRankVo) rows(page(ranking, 0)).get(0)).getRealName());
        assertEquals("Group B", ((ClassIntegralGroupRankVo) rows(page(ranking, 1)).get(1)).getGroupName());
        // the user's own group is labelled so
        ListView groups = page(ranking, 1).findViewById(R.id.mListView);
        // The label is part of the row view the adapter builds, so the row at the header count,
        // the first real row, is rebuilt until its label shows.
        MainLooper.await(100, () -> groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups)
                .findViewById(R.id.mTvLabel).getVisibility() == View.VISIBLE);
        TextView label = groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups).findViewById(R.id.mTvLabel);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("My group", label.getText().toString());
    }

    @Test
    public void aNewMemberIsRankedWithNoPointsAndHasNoMedals() throws Exception {
        // user 3, a user with no class, joins the class as its info page's Apply to join does
        UserPrefs.setUserId("3");
        UserPrefs.setAccessToken(standIn.server.session("3"));
        // A one-element array lets the callback set a flag that the await lambda can read.
        final boolean[] joined = {false};
        // Only success sets the flag; onError does nothing, so a failed request leaves the wait
        // below unmet.
        ApiRequests.getClassSummary(201L, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(String data, int errorCode, String errorMsg) {
                joined[0] = true;
            }
        });
        MainLooper.await(100, () -> joined[0]);
        ClassGroupRankActivity ranking = open(ClassGroupRankActivity.class, c -> ClassGroupRankActivity.start(c, 201L));
        // The new member makes a third ranked row after the two seeded ones.
        MainLooper.await(100, () -> rows(page(ranking, 0)).size() == 3);

        // The points are compared as the text "0".
        assertEquals("0", ((ClassIntegralUserRankVo) rows(page(ranking, 0)).get(2)).getIntegral());
        // with no medal yet, the medal wall shows the class's medals, none got, and says nothing went wrong
        MedalsListActivity medals = open(MedalsListActivity.class, c -> MedalsListActivity.start(c, 201L));
        MainLooper.await(100, () -> medals.countText.getText().length() > 0);
        // The count reads 0 of the class's 2 medals.
        assertEquals("Got 0 of 2", medals.countText.getText().toString());
        assertEquals(0, medals.medals.get(0).getAcquisition());
        assertEquals(View.VISIBLE, medals.contentLayout.getVisibility());
        // No toast at all: an empty list of got medals must not be reported as an error.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void aGiftExchangeIsKeptAndListed() throws Exception {
        GroupGiftDetailActivity gift = open(GroupGiftDetailActivity.class, c -> GroupGiftDetailActivity.start(c, 201L, 2601L, 2801L));
        MainLooper.await(100, () -> "Notebook".contentEquals(gift.tvName.getText()));
        gift.tvDoExchange.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        // The gift screen finishes once the exchange is accepted, which the wait depends on.
        MainLooper.await(100, gift::isFinishing);

        JsonArray records = standIn.server.items("classConvertRecords");
        JsonObject kept = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("Notebook", kept.get("name").getAsString());
        // No increase tap was made, so the default quantity of one is stored.
        assertEquals(1, kept.get("convertNum").getAsInt());

        // the group's exchanges
        GroupGiftActivity shop = open(GroupGiftActivity.class, c -> GroupGiftActivity.start(c, 201L));
        // Fragments can be reached only after the adapter is set.
        MainLooper.await(100, () -> shop.viewPager.getAdapter() != null);
        shop.viewPager.setCurrentItem(1);
        MainLooper.await(100, () -> fragment(shop.viewPager, 1) != null
                && ((GroupGiftListFragment) fragment(shop.viewPager, 1)).items.size() == 3);
        // The new exchange is the third item, after two seeded ones; the refusal test counts those
        // same two records.
        assertEquals("Notebook", ((GroupGiftListFragment) fragment(shop.viewPager, 1)).items.get(2).getName());
        // its row names its coins and its day
        assertEquals("2.5", ((GroupGiftListFragment) fragment(shop.viewPager, 1)).items.get(2).getCoinNums());
        // The time string is checked only for its shape, four digits, two and two joined by dots,
        // so the day of the run does not matter.
        assertTrue(((GroupGiftListFragment) fragment(shop.viewPager, 1)).items.get(2).getConvertTimeStr().matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        // the group's coins and the gift's stock are less by it
        MainLooper.await(100, () -> "9.5".contentEquals(shop.tvCoin.getText()));
        assertEquals("9.5", shop.tvCoin.getText().toString());
        // The first material record's stock is expected at 19 after the one notebook is taken.
        assertEquals(19, standIn.server.items("classMaterials").get(0).getAsJsonObject().get("totalNum").getAsInt());
    }

    @Test
    public void anExchangeThatCostsMoreThanTheGroupsCoinsIsRefused() throws Exception {
        // thirteen coffee vouchers at 1.0 each, with 12.0 coins
        GroupGiftDetailActivity gift = open(GroupGiftDetailActivity.class, c -> GroupGiftDetailActivity.start(c, 201L, 2601L, 2802L));
        MainLooper.await(100, () -> "Coffee voucher".contentEquals(gift.tvName.getText()));
        // The loop runs twelve times, for i from 1 to 12, raising the quantity from one to
        // thirteen: 13.0 at 1.0 each, against 12.0 coins.
        for (int i = 1; i < 13; i++) {
            gift.tvNumberIncrease.performClick();
        }
        gift.tvDoExchange.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, () -> "The group hasn't enough coins".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("The group hasn't enough coins", ShadowToast.getTextOfLatestToast());
        assertFalse(gift.isFinishing());
        // The count stays at the seeded two, so the refused exchange kept nothing.
        assertEquals(2, standIn.server.items("classConvertRecords").size());
    }

    @Test
    public void theMedalsShowWhichTheUserGot() throws Exception {
        MedalsListActivity medals = open(MedalsListActivity.class, c -> MedalsListActivity.start(c, 201L));
        MainLooper.await(100, () -> medals.medals.size() == 2);

        assertEquals("First week", medals.medals.get(0).getName());
        // Acquisition reads 1 for a medal got and 0 for one not got, as the new-member test also
        // expects 0.
        assertEquals(1, medals.medals.get(0).getAcquisition());
        assertEquals(0, medals.medals.get(1).getAcquisition());
    }

    @Test
    public void theGroupRulesAndLeadersAreShown() throws Exception {
        GroupRulesActivity rules = open(GroupRulesActivity.class, c -> GroupRulesActivity.start(c, 201L));
        MainLooper.await(100, () -> rules.fileList.size() == 1);
        // Only the start of the rules text is checked.
        assertTrue(rules.rulesText.getText().toString().startsWith("Groups earn points"));
        assertEquals("Group rules.pdf", rules.fileList.get(0).getFileName());

        GroupLeaderActivity leaders = open(GroupLeaderActivity.class, c -> GroupLeaderActivity.start(c, 201L));
        MainLooper.await(100, () -> leaders.committees.size() == 2);
        assertEquals("Group leaders", leaders.committees.get(1).getName());
        assertEquals("Bob Li", leaders.committees.get(1).getUserList().get(1).getRealName());
    }

    @Test
    public void aSignInsStatisticsShowTheCountsAndWhoSigned() throws Exception {
        // as the class statistics' sign-in row opens it
        ClassStatisticalActivity statistics = open(ClassStatisticalActivity.class, c -> ClassStatisticalActivity.start(c, 201L));
        MainLooper.await(100, () -> statistics.items.size() == 3);
        assertEquals("SIGN", statistics.items.get(1).getEventCode());
        // getView(1) builds the second row, the SIGN event, and its content area is the tap target
        // that starts the sign-in screen.
        statistics.adapter.getView(1, null, statistics.mListView).findViewById(R.id.mLayoutContent).performClick();
        // This screen is built from the intent the statistics screen started, not through open, as
        // a user would reach it.
        SignInClassStatisticalInfoActivity sign = Robolectric.buildActivity(SignInClassStatisticalInfoActivity.class,
                shadowOf(statistics).getNextStartedActivity()).setup().get();
        // it opens on the tab of those who signed
        MainLooper.await(100, () -> fragment(sign.mViewPager, 1) != null
                && ((ClassSignUserFragment) fragment(sign.mViewPager, 1)).dataList.size() == 1);

        assertEquals("Monday sign-in", sign.mTvHeaderTitle.getText().toString());
        // The rate text is shown as given, here 50%.
        assertEquals("50%", sign.mTvSignInRate.getText().toString());
        assertEquals("Bob Li", ((ClassSignUserFragment) fragment(sign.mViewPager, 1)).dataList.get(0).getRealName());

        // the header's Details opens the sign-in's page
        sign.mHeaderIvRight.performClick();
        // peekNextStartedActivity checks without removing, so the next line can still take the
        // intent.
        MainLooper.await(100, () -> shadowOf(sign).peekNextStartedActivity() != null);
        // The web page's settings travel as a Serializable extra under H5WebConfig, and only the
        // URL's start, with sign-in id 2501, is checked.
        WebConfig page = (WebConfig) shadowOf(sign).getNextStartedActivity().getSerializableExtra("H5WebConfig");
        assertTrue(page.url.startsWith("https://example.com/sign/2501"));
    }

    @Test
    public void theClassCoursesAndWhoFinishedAnEventAreListed() throws Exception {
        ClassCourseListActivity courses = open(ClassCourseListActivity.class, c -> ClassCourseListActivity.launch(c, 201L));
        View courseRows = courses.findViewById(android.R.id.content);
        MainLooper.await(100, () -> rows(courseRows).size() == 2);
        assertEquals("Daniel Ross", ((ClassCourseVo) rows(courseRows).get(1)).getTeacherName());

        // a course of the class, as its row opens it: the course with its teacher
        ClassCourseDetailActivity course = open(ClassCourseDetailActivity.class, c -> ClassCourseDetailActivity.launch(c, 101L));
        View detailRows = course.findViewById(android.R.id.content);
        MainLooper.await(100, () -> rows(detailRows).size() == 1);
        ClassCourseVo shown = (ClassCourseVo) rows(detailRows).get(0);
        assertEquals("Selling basics", shown.getName());
        assertEquals("Anna Wu", shown.getTeachers().get(0).getName());

        // the class statistics: each event's completion
        ClassStatisticalActivity statistics = open(ClassStatisticalActivity.class, c -> ClassStatisticalActivity.start(c, 201L));
        MainLooper.await(100, () -> statistics.items.size() == 3);
        assertEquals("Selling basics", statistics.items.get(0).getEventObjName());
        // The first event's finish rate is 50%, with one member on each page of the screen below.
        assertEquals("50%", statistics.items.get(0).getFinishRate());

        MemberCompleteStatisticalActivity finished = open(MemberCompleteStatisticalActivity.class,
                c -> MemberCompleteStatisticalActivity.start(c, 201L, "Selling basics", 2301L, false));
        // Each of the two pages must list one member before the names are read.
        MainLooper.await(100, () -> rows(page(finished, 0)).size() == 1 && rows(page(finished, 1)).size() == 1);
        assertEquals("Bob Li", ((ClassEventFinishUserVo) rows(page(finished, 0)).get(0)).getRealName());
        assertEquals("Alice Chen", ((ClassEventFinishUserVo) rows(page(finished, 1)).get(0)).getRealName());
    }
}

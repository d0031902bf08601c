/*
 * Opens the circle detail, answer, posting and My posts screens under Robolectric against the
 * rule's server, and checks what they show and what the server keeps after likes, favourites,
 * comments, adoptions, rewards, edits and deletions. awaitText runs the main looper and gathers
 * the text of every TextView in the window, list rows included through collect, until a wanted
 * string appears or the screen closes. The helpers open screens as the app does: openTopic builds
 * an intent carrying SubjectId, openAnswer611 goes through AnswerDetailActivity.launch, and
 * myPostsTab, openMyAnswerMenu and openMyTopicsMenu go as far as a loaded tab or the author's
 * menu. What the server kept is read through items(collection), counted by keptFor and looked up
 * by keptTitle. The current user is put in UserPrefs before any screen that reads it is built.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.host.MainLooper;
import app.shared.core.module.circle.page.DynamicPage;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import shared.app.core.widget.reward.RewardDialog;
import server.AppServerRule;

/**
 * The circle screens on the server stand-in's circle and posts: a topic with its comment count, an
 * answer under its question, a topic that is gone, a topic's like kept once and its comment bar, a
 * reward's coins, circle management on the tab that its caller asks for, my posts, and a topic
 * edited and deleted from its author's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest {

    /**
     * The server these tests read back from, built here with no argument.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule();

    /**
     * Appends the text of each TextView plus a newline, walking the view tree depth first, so a
     * caller can check for any shown string in one search.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // a list's rows, the headers among them, whether or not it has laid them out yet
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            // Each row is built fresh from the adapter with a null convertView, so rows not yet
            // laid out and the header views are gathered too; the return then skips the ListView's
            // own children, so laid-out rows are not gathered twice.
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ListView) view), text);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Runs the main looper until the screen shows the text or closes; returns what it shows. */
    private static String awaitText(Activity activity, String wanted) throws Exception {
        // A one-slot array, because the lambda can capture only effectively final locals; it
        // carries the last gathered text out of the wait.
        String[] shown = {""};
        MainLooper.await(100, () -> {
            // A finishing screen ends the wait at once, and the caller gets whatever was gathered
            // before, possibly nothing.
            if (activity.isFinishing()) {
                return true;
            }
            // The main looper's clock moves on by 100 ms each round, so posted and delayed work
            // runs before the text is gathered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StringBuilder text = new StringBuilder();
            collect(activity.getWindow().getDecorView(), text);
            shown[0] = text.toString();
            // The gathered text is returned whether or not the wanted string appeared, so each
            // caller asserts on it itself.
            return shown[0].contains(wanted);
        });
        return shown[0];
    }

    private static CircleTopicInfoActivity openTopic(String subjectId) {
        // as a tapped post in a circle list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleTopicInfoActivity.class);
        // The topic id goes in as a string under SubjectId, the way a tapped list row passes it.
        intent.putExtra("SubjectId", subjectId);
        return Robolectric.buildActivity(CircleTopicInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aTopicShowsItselfAndItsComments() throws Exception {
        CircleTopicInfoActivity activity = openTopic("601");
        // The comment count for one comment, formatted from answer_detail_activity_004, so the
        // check follows the string's wording.
        String comments = activity.getString(R.string.answer_detail_activity_004, 1);
        awaitText(activity, comments);
        // the topic and its comments come by two requests, in either order
        String shown = awaitText(activity, "Smile, even on the phone.");

        assertTrue(shown, shown.contains("Sales corner"));
        assertTrue(shown, shown.contains("Tips for first calls"));
        assertTrue(shown, shown.contains("Smile, even on the phone."));
        assertTrue(shown, shown.contains(comments));
        // the likers' row and the comments' heading say what they are
        assertTrue(shown, shown.contains("Likes") && shown.contains("Latest comments"));
    }

    @Test
    public void anAnswerShowsItsQuestionAboveIt() throws Exception {
        // A plain activity acts as the caller, so the launch intent can be captured.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerDetailActivity activity = openAnswer611(caller);
        String shown = awaitText(activity, "Show what the price buys.");

        ListView list = activity.findViewById(R.id.mListView);
        View question = null;
        // Header views take the first positions; each is built in turn until one holds
        // mLayoutQuestionContent, and if none does, question stays null and getVisibility fails.
        for (int i = 0; question == null && i < list.getHeaderViewsCount(); i++) {
            question = list.getAdapter().getView(i, null, list).findViewById(R.id.mLayoutQuestionContent);
        }
        assertEquals(View.VISIBLE, question.getVisibility());
        assertTrue(shown, shown.contains("How do I handle a price objection?"));
    }

    @Test
    public void theQuestionsAuthorAdoptsAnAnswerWhichOpensAdoptedAgain() throws Exception {
        // Bob asked 602; alice's answer 611 offers him Adopt
        UserPrefs.setUserId("2");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerDetailActivity activity = openAnswer611(caller);
        awaitText(activity, "Show what the price buys.");
        final View adopt = activity.findViewById(R.id.mTvAdopt);
        // Adopt appears only after the page has loaded, so the test waits for it before clicking a
        // hidden view.
        MainLooper.await(150, () -> adopt.getVisibility() == View.VISIBLE);
        adopt.performClick();
        // Nothing is sent until the confirm dialog is accepted.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        final View adopted = activity.findViewById(R.id.mIvAdoptIcon);
        MainLooper.await(150, () -> adopted.getVisibility() == View.VISIBLE);
        // Once the answer is adopted, the icon shows and the Adopt button hides.
        assertEquals(View.GONE, adopt.getVisibility());

        // Reopening builds a new screen from a fresh request, so the adopted state shown there
        // must come from the server, not from the old screen.
        activity = openAnswer611(caller);
        awaitText(activity, "Show what the price buys.");
        final View again = activity.findViewById(R.id.mIvAdoptIcon);
        MainLooper.await(150, () -> again.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mTvAdopt).getVisibility());
    }

    @Test
    public void aCommentsUpvoteIsStillThereWhenTheTopicOpensAgain() throws Exception {
        UserPrefs.setUserId("1");
        CircleTopicInfoActivity activity = openTopic("601");
        awaitText(activity, "Works for me too.");
        ListView list = activity.findViewById(R.id.list_topic_desc);
        // The first comment row sits right after the headers, at index getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.mUpView).performClick();
        // The test waits until the server keeps exactly one commentAwesomes row before reopening,
        // so the reload reads the upvote.
        MainLooper.await(100, () -> standIn.server.items("commentAwesomes").size() == 1);

        activity = openTopic("601");
        awaitText(activity, "Works for me too.");
        list = activity.findViewById(R.id.list_topic_desc);
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // On the reopened screen the row's up count reads 1, as loaded from the server.
        assertEquals("1", ((TextView) row.findViewById(R.id.mTvUp)).getText().toString());
    }

    @Test
    public void aPostedCommentComesFirstAmongTheNewestAndItsAuthorDeletesItFromItsMenu() throws Exception {
        UserPrefs.setUserId("1");
        CircleTopicInfoActivity activity = openTopic("601");
        awaitText(activity, "Works for me too.");
        // the editor opens once the topic is there too, which comes by its own request
        awaitText(activity, "Smile, even on the phone.");
        // The comment bar opens a dialog holding the editor and its send button.
        activity.commentHint.performClick();
        android.app.Dialog comment = ShadowDialog.getLatestDialog();
        ((TextView) comment.findViewById(R.id.mEdtContent)).setText("I smile before I dial.");
        comment.findViewById(R.id.mTvSend).performClick();
        // The wait ends once the count reads two comments.
        String shown = awaitText(activity, activity.getString(R.string.answer_detail_activity_004, 2));

        // Rows are gathered in adapter order, so the new comment must come before the older one in
        // the gathered text.
        assertTrue(shown, shown.contains("I smile before I dial.")
                && shown.indexOf("I smile before I dial.") < shown.indexOf("Works for me too."));

        // its row's menu says More and deletes it: the page counts one comment again, the server keeps none of alice's
        ListView list = activity.findViewById(R.id.list_topic_desc);
        // The first row after the headers is now the new comment; its menu view is a TextView
        // labelled More.
        TextView menu = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.mIvCommentMenu);
        assertEquals("More", menu.getText().toString());
        menu.performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        // Child 0 of the comment's menu is delete, which asks for confirmation in a second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        // The count falls back to one comment once the server has dropped it.
        shown = awaitText(activity, activity.getString(R.string.answer_detail_activity_004, 1));
        assertFalse(shown, shown.contains("I smile before I dial."));
        // The server's comments no longer contain the text anywhere.
        assertFalse(standIn.server.items("comments").toString().contains("I smile before I dial."));
    }

    @Test
    public void theAuthorEditsTheirAnswerFromItsMenu() throws Exception {
        UserPrefs.setUserId("1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens answer 611 with its author's menu showing; child 0 of that menu edits the answer.
        AnswerDetailActivity activity = openMyAnswerMenu(caller);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        final PostAnswerActivity edit = Robolectric.buildActivity(PostAnswerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The editor opens filled with the content the server kept.
        assertEquals("Show what the price buys.", edit.contentEdit.getText().toString());

        edit.contentEdit.setText("Show what the price buys, then stop talking.");
        // submit is called directly, as the send press would call it.
        edit.submit();
        MainLooper.await(150, edit::isFinishing);

        // The server's first answers row holds the edited content.
        assertEquals("Show what the price buys, then stop talking.",
                standIn.server.items("answers").get(0).getAsJsonObject().get("content").getAsString());
        // the answer's page reloads it with the edit
        assertTrue(awaitText(activity, "then stop talking").contains("then stop talking"));
    }

    @Test
    public void aNewAnswerIsListedInMyPostsUnderItsQuestionsTitle() throws Exception {
        UserPrefs.setUserId("1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the answer editor for question 8150, passing the question's title along with its
        // id.
        PostAnswerActivity.startForQuestion(caller, 8150L, "Who signs a new starter's first order?");
        final PostAnswerActivity post = Robolectric.buildActivity(PostAnswerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        post.contentEdit.setText("The store manager does.");
        post.submit();
        MainLooper.await(150, post::isFinishing);

        MyDynamicActivity.start(caller);
        final DynamicPage answers = Robolectric.buildActivity(MyDynamicActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get().pages.get(2);
        // Tab 2 lists answers: two appear, and the new one is at index 1.
        MainLooper.await(150, () -> answers.posts.size() == 2);
        assertEquals("Who signs a new starter's first order?", answers.posts.get(1).getQuestionTitle());
    }

    @Test
    public void anAnswerToANewQuestionIsCountedOnItsPageAndListedUnderItsTitle() throws Exception {
        // alice asks in Sales corner
        UserPrefs.setUserId("1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyCircleVo circle = new MyCircleVo();
        circle.setGroupId("501");
        circle.setName("Sales corner");
        PostQuestionActivity.start(caller, circle);
        final PostQuestionActivity ask = Robolectric.buildActivity(PostQuestionActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ask.mEdtTitle.setText("How do I price a bundle?");
        // Cleared so the ask's first press goes through.
        AppUtils.lastClickTime = 0;
        ask.mHeader.tvRight.performClick();
        MainLooper.await(150, ask::isFinishing);
        JsonArray questions = standIn.server.items("posts");
        // The new question's id is read from the last kept post, because the server assigns it.
        long questionId = questions.get(questions.size() - 1).getAsJsonObject().get("subjectId").getAsLong();

        // bob answers it
        UserPrefs.setUserId("2");
        // The same caller starts the answer, now as user 2.
        PostAnswerActivity.startForQuestion(caller, questionId, "How do I price a bundle?");
        final PostAnswerActivity post = Robolectric.buildActivity(PostAnswerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        post.contentEdit.setText("Take a little off the second item.");
        post.submit();
        MainLooper.await(150, post::isFinishing);

        // his answer's page counts the question's one answer
        JsonArray answers = standIn.server.items("answers");
        // The last answers row is the one just sent, and its subjectId opens its page.
        AnswerDetailActivity.launch(caller, answers.get(answers.size() - 1).getAsJsonObject().get("subjectId").getAsLong());
        AnswerDetailActivity answer = Robolectric.buildActivity(AnswerDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // answer_detail_activity_012 formatted with 1, the question's single answer.
        String counted = answer.getString(R.string.answer_detail_activity_012, 1);
        assertTrue(awaitText(answer, counted).contains(counted));
        // and his My posts lists it under the question's title
        MyDynamicActivity.start(caller);
        final DynamicPage mine = Robolectric.buildActivity(MyDynamicActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get().pages.get(2);
        MainLooper.await(150, () -> mine.posts.size() == 1);
        assertEquals("How do I price a bundle?", mine.posts.get(0).getQuestionTitle());
    }

    @Test
    public void theAuthorDeletesTheirAnswerAndMyPostsNoLongerListIt() throws Exception {
        // opened from My posts, whose answers tab lists it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The answers tab is opened first and stays open, so the deletion has to reach a live
        // list.
        DynamicPage answers = myPostsTab(caller, 2);
        AnswerDetailActivity activity = openMyAnswerMenu(caller);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(1).performClick();
        // Child 1 of the author's menu is delete, confirmed in a second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(150, activity::isFinishing);

        // The server held only this answer, so none remain.
        assertEquals(0, standIn.server.items("answers").size());
        MainLooper.await(150, answers.posts::isEmpty);
        assertTrue(answers.posts.isEmpty());
    }

    @Test
    public void aTopicsLikeIsKeptOnceAndItsCommentBarOpens() throws Exception {
        UserPrefs.setUserId("1");
        final CircleTopicInfoActivity activity = openTopic("601");
        awaitText(activity, "Tips for first calls");

        // alice has liked it before: it stays at two likers
        activity.findViewById(R.id.mLayoutLike).performClick();
        // The wait ends on toast 012; both the like count and the server's rows for 601 stay at
        // two, so a repeated like adds nothing.
        MainLooper.await(100, () -> ShadowToast.showedToast(activity.getString(R.string.circle_topic_info_activity_012)));
        assertEquals("2", ((TextView) activity.findViewById(R.id.mTvLikeNumber)).getText().toString());
        assertEquals(2, keptFor("awesomes", "601"));
        // the topic's publish type lets the comment bar open
        activity.commentHint.performClick();
        // The comment bar opens a dialog, so the latest dialog must be showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTopicsFavouriteIsKeptThenRemovedAndSaysSo() throws Exception {
        UserPrefs.setUserId("1");
        // Favourite calls carry the session token the server issues for user 1, set before the
        // screen loads.
        UserPrefs.setAccessToken(standIn.server.session("1"));
        final CircleTopicInfoActivity activity = openTopic("601");
        awaitText(activity, "Tips for first calls");

        // alice's favourites hold it: it opens as a favourite
        assertTrue(activity.findViewById(R.id.mIvCollect).isSelected());
        activity.findViewById(R.id.mLayoutCollect).performClick();
        MainLooper.await(100, () -> ShadowToast.showedToast("Removed from favourites"));
        assertTrue(ShadowToast.showedToast("Removed from favourites"));
        // Removing drops the server's 601 row, and the icon is no longer selected.
        assertEquals(0, keptFor("favoriteSubjects", "601"));
        assertFalse(activity.findViewById(R.id.mIvCollect).isSelected());

        activity.findViewById(R.id.mLayoutCollect).performClick();
        MainLooper.await(100, () -> ShadowToast.showedToast("Added to favourites"));
        assertTrue(ShadowToast.showedToast("Added to favourites"));
        // Pressing again adds back exactly one row.
        assertEquals(1, keptFor("favoriteSubjects", "601"));
        assertTrue(activity.findViewById(R.id.mIvCollect).isSelected());
    }

    @Test
    public void bobsFavouritesOfAlicesTopicAndAnswerAreListedUnderHer() throws Exception {
        UserPrefs.setUserId("2");
        // User 2's session token, set before the topic loads.
        UserPrefs.setAccessToken(standIn.server.session("2"));
        final CircleTopicInfoActivity activity = openTopic("601");
        awaitText(activity, "Tips for first calls");
        activity.findViewById(R.id.mLayoutCollect).performClick();
        MainLooper.await(100, () -> ShadowToast.showedToast("Added to favourites"));
        // and her answer, from its page
        final AnswerDetailActivity answer = openAnswer611(activity);
        awaitText(answer, "Show what the price buys.");
        // Cleared so the next wait can end only on the answer's own toast, not the one the topic
        // already showed.
        ShadowToast.reset();
        answer.findViewById(R.id.mLayoutCollect).performClick();
        MainLooper.await(100, () -> ShadowToast.showedToast("Added to favourites"));

        // his favourites' Posts tab names each one's author, not the one who kept it, and the
        // answer by its question
        app.prefs.ModulePrefs.putModuleString("V4M072", "C");
        // The favourites screen is built after the module string is put, so the value is in place
        // when it sets up.
        com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCollectionActivity favourites = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCollectionActivity.class).setup().get();
        // Fragment 0 is the Posts tab.
        final app.study.rank.TopicCollectionFragment posts = (app.study.rank.TopicCollectionFragment) favourites.fragments.get(0);
        MainLooper.await(100, () -> posts.topicItems.size() == 2);
        assertEquals("Alice", posts.topicItems.get(0).getUser().getNickName());
        assertEquals("Alice", posts.topicItems.get(1).getUser().getNickName());
        // The second item is the answer, and it carries its question's title.
        assertEquals("How do I handle a price objection?", posts.topicItems.get(1).getQuestionTitle());
    }

    /** How many rows of a collection that the stand-in keeps are of that post. */
    private int keptFor(String collection, String subjectId) {
        // Counts rather than checks for presence, so a duplicate row shows up as a higher number.
        int count = 0;
        for (JsonElement row : standIn.server.items(collection)) {
            // Compared as strings, so a numeric subjectId matches its text form.
            count += subjectId.equals(row.getAsJsonObject().get("subjectId").getAsString()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aRewardTakesItsCoinsFromTheAccountAndMoreThanItHoldsIsRefused() throws Exception {
        Activity answerPage = Robolectric.buildActivity(Activity.class).setup().get();
        // as the answer page offers it: its default amount, for the answer
        RewardDialog reward = new RewardDialog(answerPage);
        // Amount 20, on object 611, with the type string DSHD.
        reward.setRewardInfo(20, "DSHD", "611", "Show what the price buys.");
        reward.show();
        reward.findViewById(R.id.mTvDoReward).performClick();
        // The test waits until the server holds three objectRewards rows; an account left at 30
        // after paying 20 held 50 before.
        MainLooper.await(100, () -> standIn.server.items("objectRewards").size() == 3);
        assertEquals(30, standIn.server.items("coinAccounts").get(0).getAsJsonObject().get("value").getAsInt());

        reward = new RewardDialog(answerPage);
        // 40 is more than the 30 left in the account.
        reward.setRewardInfo(40, "DSHD", "611", "Show what the price buys.");
        reward.show();
        reward.findViewById(R.id.mTvDoReward).performClick();
        // The server refuses with not enough value, and the balance stays at 30.
        MainLooper.await(100, () -> ShadowToast.showedToast("not enough value"));
        assertTrue(ShadowToast.showedToast("not enough value"));
        assertEquals(30, standIn.server.items("coinAccounts").get(0).getAsJsonObject().get("value").getAsInt());
    }

    @Test
    public void aTopicThatIsGoneClosesTheScreen() throws Exception {
        // The server keeps no topic 999, so the screen finishes, which ends awaitText before the
        // text could appear.
        CircleTopicInfoActivity activity = openTopic("999");
        awaitText(activity, "Tips for first calls");

        assertTrue(activity.isFinishing());
    }

    @Test
    public void joiningACircleOpensCircleManagementOnMoreCircles() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // With false the screen opens on pager item 1, as the last check asserts.
        CircleManagerActivity.start(home, false);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CircleManagerActivity.class.getName(), intent.getComponent().getClassName());

        CircleManagerActivity activity = Robolectric.buildActivity(CircleManagerActivity.class, intent).setup().get();

        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void myPostsListTheQuestionsIAnsweredButNotOthersQuestions() throws Exception {
        UserPrefs.setUserId("1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MyDynamicActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        MyDynamicActivity activity = Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get();
        String shown = awaitText(activity, "How do I handle a price objection?");

        // Three tabs, which the other tests use as 0 topics, 1 questions and 2 answers.
        assertEquals(3, activity.pages.size());
        assertTrue(shown, shown.contains("How do I handle a price objection?"));
        // the questions' tab reloaded: bob's questions are not alice's
        DynamicPage questions = activity.pages.get(1);
        // The flag turns true when the adapter reports a change, so the wait ends on the refresh's
        // reload even though the list stays empty; checking isEmpty alone would already pass
        // before the reload.
        AtomicBoolean loaded = new AtomicBoolean();
        questions.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loaded.set(true);
            }
        });
        questions.refresh();
        MainLooper.await(100, loaded::get);
        assertTrue(loaded.get());
        assertTrue(questions.posts.isEmpty());
    }

    /** alice's My posts, opened from the given screen, with the tab at index listing her one post. */
    private static DynamicPage myPostsTab(Activity caller, int index) throws Exception {
        // My posts is opened for user 1.
        UserPrefs.setUserId("1");
        MyDynamicActivity.start(caller);
        MyDynamicActivity posts = Robolectric.buildActivity(MyDynamicActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        DynamicPage page = posts.pages.get(index);
        // Waits for the single post, so callers start from a loaded tab.
        MainLooper.await(150, () -> page.posts.size() == 1);
        return page;
    }

    /** alice's answer 611, as a screen opens it. */
    private static AnswerDetailActivity openAnswer611(Activity caller) {
        AnswerDetailActivity.launch(caller, 611);
        return Robolectric.buildActivity(AnswerDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** alice's answer 611, opened from the given screen, at its author's menu: edit, then delete. */
    private static AnswerDetailActivity openMyAnswerMenu(Activity caller) throws Exception {
        AnswerDetailActivity activity = openAnswer611(caller);
        final View more = activity.findViewById(R.id.mHeaderRightText);
        // The header's right text shows only once the page has loaded; clicking it then opens the
        // menu dialog.
        MainLooper.await(150, () -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        return activity;
    }

    /** alice's topic 601, open at its author's menu: edit, then delete. */
    private CircleTopicInfoActivity openMyTopicsMenu() throws Exception {
        UserPrefs.setUserId("1");
        // Cleared so the menu press goes through.
        AppUtils.lastClickTime = 0;
        CircleTopicInfoActivity activity = openTopic("601");
        awaitText(activity, "Tips for first calls");
        activity.findViewById(R.id.mHeaderRightText).performClick();
        return activity;
    }

    /** The title of the post that the server keeps as 601, or null when it keeps none. */
    private String keptTitle() {
        for (JsonElement post : standIn.server.items("posts")) {
            // Matches by subjectId as a string, and the first match wins.
            if (post.getAsJsonObject().get("subjectId").getAsString().equals("601")) {
                return post.getAsJsonObject().get("title").getAsString();
            }
        }
        return null;
    }

    @Test
    public void theAuthorEditsATopicFromItsMenu() throws Exception {
        // opened from My posts, whose topics tab lists it
        final DynamicPage topics = myPostsTab(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        CircleTopicInfoActivity activity = openMyTopicsMenu();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        // Child 0 of the author's menu opens PostTopicActivity, filled from the topic.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        final PostTopicActivity edit = Robolectric.buildActivity(PostTopicActivity.class, intent).setup().get();
        assertEquals("Tips for first calls", edit.title.getText().toString());

        edit.title.setText("Tips for the first two calls");
        edit.header.tvRight.performClick();
        MainLooper.await(150, edit::isFinishing);

        assertTrue(edit.isFinishing());
        // The server keeps 601 under its new title.
        assertEquals("Tips for the first two calls", keptTitle());
        // back on My posts, the topic has its new title
        MainLooper.await(150, () -> "Tips for the first two calls".equals(topics.posts.get(0).getTitle()));
        assertEquals("Tips for the first two calls", topics.posts.get(0).getTitle());
    }

    @Test
    public void theAuthorDeletesATopicFromItsMenu() throws Exception {
        // opened from My posts, whose topics tab lists it
        DynamicPage topics = myPostsTab(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        CircleTopicInfoActivity activity = openMyTopicsMenu();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(1).performClick();
        // Child 1 of the menu is delete, confirmed in a second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(150, activity::isFinishing);

        assertTrue(activity.isFinishing());
        // keptTitle returns null, because the server no longer keeps 601.
        assertNull(keptTitle());
        // back on My posts, the topic is gone from its tab
        MainLooper.await(150, topics.posts::isEmpty);
        assertTrue(topics.posts.isEmpty());
    }
}

/*
 * Robolectric tests that open each practice activity with the extras its callers pass, and check
 * what it shows, starts and stores on an AppServerRule server created with "1". setUp sets the
 * practice manager's user to id 1 with session sid-1 before every test. A few tests then switch to
 * user 2 or sign up a new user. Helpers open screens and assert they did not finish, count list
 * rows without headers or footers, lay out recycler rows and read the last stored item of a
 * collection. Most tests wait with MainLooper.await until the server's answer reaches the view,
 * then follow taps from screen to screen through the intents each screen starts.
 */
package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.ZnPracticeManager;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultJsonManager;
import com.pingan.course.module.practicepartner.speech.AudioData;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MineEntryScreensTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.host.MainLooper;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * Each screen of the practice partner opens with the extras that its callers pass and shows what
 * the server stand-in holds for alice, signed in to the learning services as the practice
 * launcher signs her in.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeScreensTest {

    /**
     * A new server for each test; its collections hold what the screens send, and the tests read
     * them back.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Before
    public void setUp() {
        // Runs before each test, so every screen starts as user 1 with session sid-1.
        ZnPracticeManager.getInstance().setUser("1", "sid-1");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass fills in the component. The helper therefore takes empty intents as well as
        // intents read back from getNextStartedActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A screen that finishes during setup fails here, before the test reads its views.
        assertFalse(activity.isFinishing());
        return activity;
    }

    /** The stand-in knows nothing of the ids: the refused request closes the screen. */
    private static void closesWhenRefused(Class<? extends Activity> screen, Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits for the finish that follows the refused request.
        MainLooper.await(100, activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /** The rows of a list with a header and a footer, without them. */
    private static int rows(AdapterView<?> list) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // A ListView with a header or footer wraps its adapter in HeaderViewListAdapter, whose
        // count includes them. For example, one header, three items and one footer count 5 there
        // but 3 here.
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    /** Row N of a recycler, laid out on a phone's screen. */
    private static View rowAt(RecyclerView list, int position) {
        // No scroll is made, so the position must lie within the first 1920 pixels. Otherwise
        // findViewHolderForAdapterPosition returns null and the itemView read throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject kept(String collection) {
        JsonArray items = standIn.server.items(collection);
        // The last item is the one stored most recently. An empty collection would ask for index
        // -1 and throw.
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** A new user registered as the register page registers one, then signed in to the practice partner. */
    private void signInAsANewUser() throws Exception {
        // Registers and signs in through MineEntryScreensTest's helper, which leaves the new
        // user's id in UserPrefs.
        MineEntryScreensTest.signUpAndIn("nina");
        String userId = UserPrefs.getUserId();
        // The practice manager is switched to that id, with the session built the same way as
        // sid-1.
        ZnPracticeManager.getInstance().setUser(userId, "sid-" + userId);
    }

    @Test
    public void practiceListShowsTheExercisesAndOpensTheirCards() throws Exception {
        PracticeActivity activity = open(PracticeActivity.class,
                new Intent().putExtra("key_practice_title", "Practice"));
        assertEquals("Practice", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        AdapterView<?> list = activity.findViewById(R.id.listview);
        // The list counts three exercises once the server's answer arrives, not counting its
        // header or footer.
        MainLooper.await(100, () -> rows(list) == 3);
        assertEquals(3, rows(list));
        // the robot practice, passed with no practices left, reads as done
        assertEquals(activity.getString(R.string.practice_card_status_mission_complete),
                text(list.getAdapter().getView(2, null, list).findViewById(R.id.state_text)));

        // the list's header takes position 0: the second exercise is played with a robot
        list.performItemClick(null, 2, 2);
        Intent robot = shadowOf(activity).getNextStartedActivity();
        assertEquals(RobotCardActivity.class.getName(), robot.getComponent().getClassName());
        assertEquals("8102", robot.getStringExtra("id"));
        // Position 1 is the first exercise after the header, and it opens the mission card.
        list.performItemClick(null, 1, 1);
        assertEquals(MissionCardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void practiceListMenuOpensTheRecordsAndTheCollectedQuestions() {
        PracticeActivity activity = open(PracticeActivity.class, new Intent().putExtra("key_practice_title", "Practice"));
        // title_right opens a menu dialog. It is tapped again before the second choice because the
        // first choice leaves the menu.
        activity.findViewById(R.id.title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_record).performClick();
        assertEquals(PracticeRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sign_question).performClick();
        assertEquals(SignQuestionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myMissionsListsTheUsersMissions() throws Exception {
        PracticeMissionActivity activity = open(PracticeMissionActivity.class,
                new Intent().putExtra("key_practicemission_title", "My missions"));
        assertEquals("My missions", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        AdapterView<?> list = activity.findViewById(R.id.listview);
        MainLooper.await(100, () -> rows(list) == 2);
        // alice's two, not bob's
        assertEquals(2, rows(list));
    }

    @Test
    public void missionCardShowsTheBanksAndStartsAPracticeOnANewStudyRecord() throws Exception {
        MissionCardActivity activity = open(MissionCardActivity.class,
                new Intent().putExtra("id", "8103").putExtra("name", ""));
        ViewPager cards = activity.findViewById(R.id.viewpager);
        // The pager's adapter is only set once the cards arrive; the null check keeps getCount
        // from throwing before then.
        MainLooper.await(100, () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals("Product pitch", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());

        // the first card is a practice: its button opens the dialogue on a new study record
        View card = cards.getChildAt(0);
        card.findViewById(R.id.practice_button).performClick();
        // peekNextStartedActivity looks at the queue without taking from it, so the next line can
        // still take the intent.
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialoguePracticeActivity.class.getName(), practice.getComponent().getClassName());
        // The new study record is the last one stored, and the intent must carry its id.
        JsonObject record = kept("studyRecords");
        assertEquals(record.get("studyRecordId").getAsString(), practice.getStringExtra("study_record_id"));
        assertEquals("1", record.get("userId").getAsString());
        assertEquals("The new kettle", record.get("quesBankName").getAsString());

        // the second card is a task: its button opens the dialogue on its bank's question
        cards.getChildAt(1).findViewById(R.id.mission_button).performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The task's intent is opened as a real activity so that its presenter loads the question.
        DialoguePracticeActivity task = open(DialoguePracticeActivity.class, shadowOf(activity).getNextStartedActivity());
        // The questions list is filled once the bank's question has been loaded from the server.
        MainLooper.await(100, () -> !task.getPresenter().questions.isEmpty());
        assertEquals(1, task.getPresenter().questions.size());
    }

    @Test
    public void aCardCountsThePracticesAndBestScoreOfTheSignedInUser() throws Exception {
        // bob, who practised the first card once, with a better score than alice's
        UserPrefs.setUserId("2");
        // The server issues a session for user 2, which is stored as the access token so that
        // requests go out as that user.
        UserPrefs.setAccessToken(standIn.server.session("2"));
        ZnPracticeManager.getInstance().setUser("2", "sid-2");
        MissionCardActivity activity = open(MissionCardActivity.class,
                new Intent().putExtra("id", "8101").putExtra("name", ""));
        ViewPager cards = activity.findViewById(R.id.viewpager);
        MainLooper.await(100, () -> cards.getAdapter() != null && cards.getChildCount() > 0);
        // The best score is shown with two decimals; 92 reads 92.00.
        assertEquals("Practices: 1, best score: 92.00", text(cards.getChildAt(0).findViewById(R.id.practice_text)));
    }

    @Test
    public void aPracticeLeftUnfinishedIsNotCountedOnItsCard() throws Exception {
        // The controller is kept so the test can pause and resume the same activity later.
        org.robolectric.android.controller.ActivityController<MissionCardActivity> controller = Robolectric.buildActivity(
                MissionCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), MissionCardActivity.class)
                        .putExtra("id", "8101").putExtra("name", "")).setup();
        ViewPager cards = controller.get().findViewById(R.id.viewpager);
        MainLooper.await(100, () -> cards.getAdapter() != null && cards.getChildCount() > 0);
        // alice starts the first card's practice on a new study record, then leaves it
        cards.getChildAt(0).findViewById(R.id.practice_button).performClick();
        MainLooper.await(100, () -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        // The count of nine includes the study record this click created.
        assertEquals(9, standIn.server.items("studyRecords").size());
        // back on the card, which reads its cards again
        View before = cards.getChildAt(0);
        // Pausing and then resuming makes the card read its cards again. The wait compares the
        // first child with the one kept earlier to see that a new page view has replaced it.
        controller.pause().resume();
        MainLooper.await(100, () -> cards.getChildCount() > 0 && cards.getChildAt(0) != before);
        // The count stays at 1 and the best score stays at its earlier value, so the record left
        // unfinished is not counted.
        assertEquals("Practices: 1, best score: 86.50", text(cards.getChildAt(0).findViewById(R.id.practice_text)));
    }

    @Test
    public void aCardsRankingListsTheRanksAndTheUsersOwn() throws Exception {
        MissionCardActivity card = open(MissionCardActivity.class,
                new Intent().putExtra("id", "8101").putExtra("name", ""));
        ViewPager cards = card.findViewById(R.id.viewpager);
        MainLooper.await(100, () -> cards.getAdapter() != null && cards.getChildCount() > 0);
        // the first card's ranking, as its ranked users open it
        cards.getChildAt(0).findViewById(R.id.rank_user_list_area).performClick();
        // The ranking intent is opened as a DetailActivity, which is the activity the card starts.
        com.pingan.base.activity.DetailActivity ranking = open(com.pingan.base.activity.DetailActivity.class,
                shadowOf(card).getNextStartedActivity());
        View mine = ranking.findViewById(R.id.rank_user_mine);
        // The user's own rank row turns visible once the ranking has loaded.
        MainLooper.await(100, () -> mine.getVisibility() == View.VISIBLE);

        // the first three stand above the list: the fourth is its one row
        assertEquals(1, rows(((com.pingan.course.widget.ListViewContent) ranking.findViewById(R.id.list_content)).getListView()));
        assertEquals("Alice", ((TextView) mine.findViewById(R.id.rank_user_name)).getText().toString());
        assertEquals(View.GONE, ranking.findViewById(R.id.rank_list_tips).getVisibility());
        // Carl's result liked from the ranking counts the like
        View carl = ranking.findViewById(R.id.rank_user_3rd);
        carl.findViewById(R.id.rank_like_icon).performClick();
        // contentEquals compares the CharSequence directly, without building a String.
        MainLooper.await(100, () -> "1".contentEquals(((TextView) carl.findViewById(R.id.rank_like_count)).getText()));
        assertEquals("1", text(carl.findViewById(R.id.rank_like_count)));
    }

    @Test
    public void robotCardShowsTheCustomerAndStartsThePracticeFromItsDownload() throws Exception {
        RobotCardActivity activity = open(RobotCardActivity.class,
                new Intent().putExtra("id", "8102").putExtra("name", ""));
        TextView name = activity.findViewById(R.id.text_name);
        MainLooper.await(100, () -> "Mr. Grant".contentEquals(name.getText()));
        assertEquals("Mr. Grant", name.getText().toString());
        assertEquals("A leaking kettle", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        // The text shows 0 practices left for user 1 on this exercise.
        assertEquals("Practices left to finish the mission: 0", ((TextView) activity.findViewById(R.id.tv_finish)).getText().toString());
        // its first four ranked open the robot's ranking
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_rank).getVisibility());
        activity.findViewById(R.id.rank_user_list_area).performClick();
        assertEquals(com.pingan.base.activity.DetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the practice's files download, then the same button starts it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set to 0 before each tap on start, since the three taps come back to back.
        app.util.AppUtils.lastClickTime = 0;
        TextView start = activity.findViewById(R.id.btn_robot_start);
        start.performClick();
        // The button's text changes to the start-practice string once the download has finished.
        MainLooper.await(200, () -> activity.getString(R.string.robot_start_practice).contentEquals(start.getText()));
        assertEquals(activity.getString(R.string.robot_start_practice), start.getText().toString());
        // the first start offers the drawing guide, whose Start opens the guide's board
        app.util.AppUtils.lastClickTime = 0;
        start.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.to_start).performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The guide's intent is taken off the queue, so the next intent read is the practice's.
        shadowOf(activity).getNextStartedActivity();
        // The guide's board shows the fragment held in FragmentCacheHolder, which must be a
        // DrawExplainFragment.
        assertTrue(com.pingan.base.util.FragmentCacheHolder.getInstance().fragment instanceof DrawExplainFragment);
        app.util.AppUtils.lastClickTime = 0;
        start.performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(RobotPracticeActivity.class.getName(), practice.getComponent().getClassName());
        // The practice starts on question bank 8301, the bank the robot card loaded.
        assertEquals("8301", practice.getStringExtra("question_bank_id"));
    }

    @Test
    public void robotCardClosesWhenItsCardCannotBeLoaded() throws Exception {
        // The server knows none of these ids, so the card's request is refused.
        closesWhenRefused(RobotCardActivity.class, new Intent().putExtra("id", "ex1").putExtra("name", "Robot"));
    }

    @Test
    public void missionCardClosesWhenItsCardsCannotBeLoaded() throws Exception {
        closesWhenRefused(MissionCardActivity.class, new Intent().putExtra("id", "ex1").putExtra("name", "Mission"));
    }

    @Test
    public void robotPracticeKeepsEachAnswerAndGoesOnToTheNextNode() throws Exception {
        // PracticeLauncher opens the robot practice with these extras, on the study record it opened
        RobotPracticeActivity activity = open(RobotPracticeActivity.class, new Intent()
                .putExtra("question_bank_id", "8301").putExtra("exercies_id", "8102")
                .putExtra("study_record_id", "8503").putExtra("key_robot_name", "Mr. Grant")
                .putExtra("exerciseName", "A leaking kettle").putExtra("key_stage_type", 0));
        // the first node loads: a refused one would close the page
        MainLooper.await(50, activity::isFinishing);
        // A refused first node would have finished the page during the short wait above.
        assertFalse(activity.isFinishing());
        // the customer's complaint is said under the robot's name
        TextView speaker = activity.findViewById(R.id.left_name_tv);
        MainLooper.await(100, () -> "Mr. Grant".contentEquals(speaker.getText()));
        assertEquals("Mr. Grant", speaker.getText().toString());
        // the complaint typed out, the robot waits for the answer, whose hint is the answer to give
        View hint = activity.findViewById(R.id.tips_text);
        // Runs up to 1000 rounds until the hint is shown. Each round sleeps 5 ms so background
        // work can land, then advances the main looper by 100 ms so delayed posts such as the
        // typed-out text can run.
        for (int i = 0; i < 1000 && !hint.isShown(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        hint.performClick();
        assertEquals("I am sorry to hear that. Let us find out what happened.",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)));
        // its record button, shown idle, starts a take (the button's tag is its recording state)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The microphone permission was granted just above, so the tap starts a take instead of
        // asking for permission.
        View record = activity.findViewById(R.id.record_btn);
        record.performClick();
        assertEquals(Boolean.TRUE, record.getTag());

        // the robot's first question answered, as its page sends the answer
        activity.showFeedback("8701", "I am sorry, let us look at it.", new AudioData());
        // Waits until the answer is stored, which makes nine question records in total.
        MainLooper.await(100, () -> standIn.server.items("questionRecords").size() == 9);
        JsonObject answer = kept("questionRecords");
        assertEquals("8503", answer.get("studyRecordId").getAsString());
        assertEquals("I am sorry, let us look at it.", answer.get("answer").getAsString());
        assertEquals("Listen to the complaint and answer", answer.get("questionName").getAsString());
    }

    /** The drawing board of the robot practice's second node, as its draw button opens it. */
    private static Activity drawingBoard() throws Exception {
        RobotPracticeActivity activity = open(RobotPracticeActivity.class, new Intent()
                .putExtra("question_bank_id", "8301").putExtra("exercies_id", "8102")
                .putExtra("study_record_id", "8503").putExtra("key_robot_name", "Mr. Grant")
                .putExtra("exerciseName", "A leaking kettle").putExtra("key_stage_type", 0));
        TextView speaker = activity.findViewById(R.id.left_name_tv);
        MainLooper.await(100, () -> "Mr. Grant".contentEquals(speaker.getText()));
        // Sends the first node's answer, which moves the practice on to the second node, where the
        // draw button appears.
        activity.showFeedback("8701", "I am sorry, let us look at it.", new AudioData());
        View draw = activity.findViewById(R.id.draw_btn);
        MainLooper.await(100, draw::isShown);
        draw.performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The board is a DetailActivity built from the intent that the draw button started.
        return Robolectric.buildActivity(com.pingan.base.activity.DetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void robotDrawNodeKeepsTheDrawingsExplanation() throws Exception {
        // The microphone is granted before the board opens; the next test leaves it refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity board = drawingBoard();
        // a word put on the drawing, and the explanation written in place of the spoken one
        board.findViewById(R.id.tv_text).performClick();
        // The latest dialog is cast, so the test fails with a ClassCastException if the text tool
        // opened some other dialog.
        DrawTextInputDialog word = (DrawTextInputDialog) ShadowDialog.getLatestDialog();
        word.inputEditText.setText("Seal");
        word.finishButton.performClick();
        board.findViewById(R.id.typewriter_et).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input)).setText("The seal leaks.");
        // Saving the dialog keeps the written text as the explanation that is sent next.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        board.findViewById(R.id.tv_explain).performClick();
        // The explain tap sends the drawing's answer and closes the board.
        MainLooper.await(100, board::isFinishing);
        assertEquals("The seal leaks.", kept("drawAnswers").get("answer").getAsString());
    }

    @Test
    public void drawingBoardWithoutTheMicrophoneStillTakesAWrittenExplanation() throws Exception {
        // the microphone refused, the board stays open: its explanation opens to be written
        Activity board = drawingBoard();
        board.findViewById(R.id.typewriter_et).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TextAlterDialog);
    }

    @Test
    public void robotPracticeClosesWhenItsFirstNodeCannotBeLoaded() throws Exception {
        // PracticeLauncher opens the robot practice with these extras.
        closesWhenRefused(RobotPracticeActivity.class, new Intent().putExtra("question_bank_id", "qb1")
                .putExtra("exercies_id", "ex1").putExtra("study_record_id", "sr1")
                .putExtra("key_robot_name", "Robot").putExtra("exerciseName", "Mission")
                .putExtra("key_stage_type", 0));
    }

    @Test
    public void practiceRecordListsTheFinishedPracticesAndOpensOne() throws Exception {
        PracticeRecordActivity activity = open(PracticeRecordActivity.class, new Intent());
        AdapterView<?> list = activity.findViewById(R.id.listview);
        MainLooper.await(100, () -> rows(list) == 2);
        assertEquals(2, rows(list));

        // Position 1 is the first record after the header, which is study record 8501.
        list.performItemClick(null, 1, 1);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("8501", result.getStringExtra("study_record_id"));
    }

    @Test
    public void aPracticeWhoseTimeRunsOutIsFinishedAndListedWithItsDate() throws Exception {
        MissionCardActivity card = open(MissionCardActivity.class,
                new Intent().putExtra("id", "8103").putExtra("name", ""));
        ViewPager cards = card.findViewById(R.id.viewpager);
        MainLooper.await(100, () -> cards.getAdapter() != null && cards.getChildCount() > 0);
        cards.getChildAt(0).findViewById(R.id.practice_button).performClick();
        MainLooper.await(100, () -> shadowOf(card).peekNextStartedActivity() != null);
        DialoguePracticeActivity practice = open(DialoguePracticeActivity.class, shadowOf(card).getNextStartedActivity());
        MainLooper.await(100, () -> !practice.getPresenter().questions.isEmpty());
        // the question answered with a recording, then the countdown's end releases the practice,
        // which is finished as it stands
        AudioData take = new AudioData();
        // A real temp file gives the take a path to record into and merge from.
        take.mMergeWavPath = java.io.File.createTempFile("answer", ".wav").getPath();
        take.mAudioPaths = new java.util.ArrayList<>(Arrays.asList(take.mMergeWavPath));
        // The presenter's verifyInfo is set to this take before recording starts.
        practice.getPresenter().verifyInfo = take;
        practice.startRecording(take.mMergeWavPath, null);
        MainLooper.await(100, () -> practice.getPresenter().questionsLoaded);
        // Calls the same release that the end of the countdown makes, which finishes the practice
        // as it stands.
        practice.release();
        MainLooper.await(100, () -> shadowOf(practice).peekNextStartedActivity() != null);
        PracticeResultActivity result = open(PracticeResultActivity.class, shadowOf(practice).getNextStartedActivity());
        // its answer, which the stand-in hears nothing of, opens its result unscored
        RecyclerView answers = result.findViewById(R.id.practice_result_history_list);
        MainLooper.await(100, () -> answers.getAdapter().getItemCount() == 2);
        rowAt(answers, 1).performClick();
        DialoguePracticeResultActivity answer = open(DialoguePracticeResultActivity.class, shadowOf(result).getNextStartedActivity());
        // The server gives this answer no score, so the result reads 0 with an empty answer text.
        assertEquals("0", text(answer.findViewById(R.id.score_text)));
        assertEquals("", text(answer.findViewById(R.id.answer_text)).trim());

        PracticeRecordActivity records = open(PracticeRecordActivity.class, new Intent());
        AdapterView<?> list = records.findViewById(R.id.listview);
        MainLooper.await(100, () -> rows(list) == 3);
        // With the header at position 0, position 3 is the third record, the practice just
        // finished.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("The new kettle", text(row.findViewById(R.id.tv_title)));
        assertFalse(text(row.findViewById(R.id.tv_time)).isEmpty());
    }

    @Test
    public void aNewUserHasNoPracticeRecordsNorPractisedCards() throws Exception {
        signInAsANewUser();
        PracticeRecordActivity activity = open(PracticeRecordActivity.class, new Intent());
        View none = activity.findViewById(R.id.ll_nodata);
        MainLooper.await(100, () -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
        // rows ignores the list's header and footer, so an empty list counts 0.
        assertEquals(0, rows(activity.findViewById(R.id.listview)));

        // nor has the user practised a card that others have
        MissionCardActivity card = open(MissionCardActivity.class,
                new Intent().putExtra("id", "8101").putExtra("name", ""));
        ViewPager cards = card.findViewById(R.id.viewpager);
        MainLooper.await(100, () -> cards.getAdapter() != null && cards.getChildCount() > 0);
        assertEquals(card.getString(R.string.practice_mission_not_practised),
                text(cards.getChildAt(0).findViewById(R.id.practice_text)));
        // and the robot's task is still all to do for the user, who has none of alice's done
        RobotCardActivity robot = open(RobotCardActivity.class, new Intent().putExtra("id", "8102").putExtra("name", ""));
        TextView left = robot.findViewById(R.id.tv_finish);
        MainLooper.await(100, () -> left.length() > 0);
        assertEquals("Practices left to finish the mission: 1", text(left));
        // nor is any exercise of the list done or in progress for the user
        PracticeActivity practices = open(PracticeActivity.class, new Intent().putExtra("key_practice_title", "Practice"));
        AdapterView<?> list = practices.findViewById(R.id.listview);
        MainLooper.await(100, () -> rows(list) == 3);
        // Positions 1 to 3 are the three exercises after the header; none of them shows a state.
        for (int row = 1; row <= 3; row++) {
            assertEquals(View.GONE, list.getAdapter().getView(row, null, list).findViewById(R.id.state_text).getVisibility());
        }
    }

    @Test
    public void collectedQuestionsListAndTakingOneBackRemovesIt() throws Exception {
        SignQuestionActivity list = open(SignQuestionActivity.class, new Intent());
        AdapterView<?> rows = list.findViewById(R.id.listview);
        MainLooper.await(100, () -> rows(rows) == 2);
        assertEquals(2, rows(rows));

        // as a row of the list opens the question
        QAnswerDetailActivity detail = open(QAnswerDetailActivity.class, new Intent().putExtra("questionId", "8402"));
        TextView title = detail.findViewById(R.id.tv_question_title);
        MainLooper.await(100, () -> title.getText().toString().startsWith("The customer"));
        assertEquals("The customer looks at the kettles. What do you say?", title.getText().toString());
        assertEquals(detail.getString(R.string.practice_uncollect), text(detail.findViewById(R.id.iv_delete)));
        // practised again on its own, the answer opens its result
        detail.findViewById(R.id.practice_btn).performClick();
        DialoguePracticeActivity single = open(DialoguePracticeActivity.class, shadowOf(detail).getNextStartedActivity());
        AudioData take = new AudioData();
        take.mMergeWavPath = java.io.File.createTempFile("answer", ".wav").getPath();
        // The take is added to verifyItems before recording, so the single practice has an answer
        // to send.
        single.getPresenter().verifyItems.add(take);
        single.startRecording(take.mMergeWavPath, null);
        MainLooper.await(100, () -> shadowOf(single).peekNextStartedActivity() != null);
        assertEquals("0", text(open(DialoguePracticeResultActivity.class, shadowOf(single).getNextStartedActivity()).findViewById(R.id.score_text)));
        // Tapping the collected control removes this question from the collected ones.
        detail.findViewById(R.id.iv_delete).performClick();
        // taken back, the control offers to collect it again
        MainLooper.await(100, () -> detail.getString(R.string.practice_collect).equals(text(detail.findViewById(R.id.iv_delete))));
        assertEquals(detail.getString(R.string.practice_collect), text(detail.findViewById(R.id.iv_delete)));
        // With this question gone, question 8404 is the first collected item left on the server.
        assertEquals("8404", standIn.server.items("signQuestions").get(0).getAsJsonObject().get("questionId").getAsString());
    }

    @Test
    public void anAnswerCollectedFromItsResultIsListedWithItsScore() throws Exception {
        // RecordHistoryView opens an answer's result with these extras: alice's first answer
        QuesRecordItemEntity record = new QuesRecordItemEntity();
        record.questionRecordId = "8601";
        record.questionId = "8401";
        record.questionName = "A customer walks in. Greet them.";
        // The total score of 90 is what the new row shows as the best score.
        record.scoreTotal = 90;
        record.scoreAnalyse = Arrays.asList();
        DialoguePracticeResultActivity result = open(DialoguePracticeResultActivity.class,
                new Intent().putExtra("record_item", record).putExtra("question_index", 1));
        result.findViewById(R.id.iv_collect_question).performClick();
        // The collected questions grow from two to three.
        MainLooper.await(100, () -> standIn.server.items("signQuestions").size() == 3);

        SignQuestionActivity list = open(SignQuestionActivity.class, new Intent());
        AdapterView<?> rows = list.findViewById(R.id.listview);
        MainLooper.await(100, () -> rows(rows) == 3);
        // With the header at position 0, position 3 is the third row, the question just collected.
        View row = rows.getAdapter().getView(3, null, rows);
        assertEquals("A customer walks in. Greet them.", text(row.findViewById(R.id.tv_content)));
        assertEquals("Best score: 90", text(row.findViewById(R.id.tv_score)));
    }

    @Test
    public void userDetailLikeIsKeptAndListedWithTheLikes() throws Exception {
        PracticeUserDetailActivity detail = open(PracticeUserDetailActivity.class, new Intent()
                .putExtra("study_record_id", "8503").putExtra("exercies_id", "8102"));
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        MainLooper.await(100, () -> list.getAdapter().getItemCount() == 3);
        // the list's refresh header, the header and the one answer of the record
        assertEquals(3, list.getAdapter().getItemCount());
        View header = rowAt(list, 1);
        assertEquals("A leaking kettle", ((TextView) header.findViewById(R.id.practice_title)).getText().toString());
        assertEquals("Likes: 0", ((TextView) header.findViewById(R.id.total_like)).getText().toString());

        header.findViewById(R.id.like_button).performClick();
        // The new like brings the server's likes to four.
        MainLooper.await(100, () -> standIn.server.items("practiceLikes").size() == 4);
        assertEquals("8503", kept("practiceLikes").get("quesBankRecordId").getAsString());
        // the record read again counts the like
        PracticeUserDetailActivity again = open(PracticeUserDetailActivity.class, new Intent()
                .putExtra("study_record_id", "8503").putExtra("exercies_id", "8102"));
        RecyclerView read = again.findViewById(R.id.recyclerview);
        MainLooper.await(100, () -> read.getAdapter().getItemCount() == 3);
        assertEquals("Likes: 1", ((TextView) rowAt(read, 1).findViewById(R.id.total_like)).getText().toString());
        // with the liker's picture, which opens the likes
        assertEquals(View.VISIBLE, rowAt(read, 1).findViewById(R.id.user_list).getVisibility());

        PracticeLikeUsersActivity likes = open(PracticeLikeUsersActivity.class, new Intent().putExtra("QUES_BANK_ID", "8503"));
        RecyclerView users = likes.findViewById(R.id.recyclerview);
        // after the list's refresh header
        MainLooper.await(100, () -> users.getAdapter().getItemCount() == 2);
        assertEquals(2, users.getAdapter().getItemCount());
        // the refresh header takes a row of the grid to itself: the first liker starts the next one
        assertEquals(0, rowAt(users, 1).getLeft());
    }

    /**
     * Passes only if the screen has not finished after setup, since open asserts that.
     */
    @Test
    public void dialoguePracticeOpens() {
        // PracticeLauncher opens the dialogue practice with these extras.
        open(DialoguePracticeActivity.class, new Intent().putExtra("question_bank_id", "qb1")
                .putExtra("exercies_id", "ex1").putExtra("study_record_id", "sr1")
                .putExtra("is_practice", true).putExtra("time_limited", 0).putExtra("KEY_VOICE_TYPE", -1)
                .putExtra("exerciseId", "ex1").putExtra("exerciseName", "Mission"));
    }

    @Test
    public void dialoguePracticeHintShowsTheQuestionsAnswer() throws Exception {
        // as the mission card starts the practice of its first bank
        DialoguePracticeActivity activity = open(DialoguePracticeActivity.class, new Intent().putExtra("question_bank_id", "8204")
                .putExtra("exercies_id", "8103").putExtra("study_record_id", "8501").putExtra("is_practice", true)
                .putExtra("time_limited", 0).putExtra("KEY_VOICE_TYPE", -1).putExtra("exerciseId", "8103").putExtra("exerciseName", "Product pitch"));
        // its question loaded, the hint link shows
        MainLooper.await(100, () -> activity.findViewById(R.id.tips_text) != null);
        // Clicking the hint opens the dialog that shows the bank's answer.
        activity.findViewById(R.id.tips_text).performClick();
        assertEquals("It boils in two minutes, switches itself off and the lid never leaks.",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.help_answer)));
    }

    @Test
    public void drawRecordDetailShowsTheScores() throws Exception {
        // as the practice result opens a drawing answer
        PracticeUserResultDetailActivity activity = open(PracticeUserResultDetailActivity.class,
                new Intent().putExtra("TAG_RECORD_ID", "8603"));
        TextView total = activity.findViewById(R.id.score_total);
        // The total score text is filled in once the record's detail has loaded.
        MainLooper.await(100, () -> "78".contentEquals(total.getText()));
        assertEquals("78", total.getText().toString());
        // its one drawing step has its tab
        assertEquals("Step 1", text(activity.findViewById(R.id.tv_tab_title)));
        // the answer's drawing, fetched from its file
        MainLooper.await(100, () -> activity.findViewById(R.id.view_draw_user) != null
                && activity.findViewById(R.id.view_draw_user).findViewById(R.id.container_content).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_draw_user).findViewById(R.id.container_content).getVisibility());
    }

    @Test
    public void aDrawingAnswersFilesAreEachFetchedForItsPlayback() throws Exception {
        // as the user detail's play button loads the files of a drawing answer
        String step = standIn.server.url() + "/files/draw-8603-1.json";
        // Two file URLs on the server for record 8603: one drawing step and one model.
        String model = standIn.server.url() + "/files/draw-8603-model.json";
        PracticeUserResultJsonManager files = new PracticeUserResultJsonManager();
        files.loadBatch(Arrays.asList(step, model), "8603");
        // getState returns a pair. first stays 0 until the batch settles and must then be 1;
        // second maps each URL to the text loaded from it.
        MainLooper.await(100, () -> files.getState("8603").first != 0);
        assertEquals(1, (int) files.getState("8603").first);
        assertTrue(files.getState("8603").second.get(model).contains("drawing"));
    }

    @Test
    public void dialogueAnswerResultShowsEachScoreInItsOwnBlock() throws Exception {
        // RecordHistoryView opens an answer's result with these extras.
        QuesRecordItemEntity record = new QuesRecordItemEntity();
        record.questionId = "q1";
        record.questionName = "Greet the customer";
        record.answer = "Hello";
        record.scoreTotal = 85;
        QuesRecordItemEntity.QuesItemScoreAnalyseEntity logic = new QuesRecordItemEntity.QuesItemScoreAnalyseEntity();
        // This attribute names the logic score, which the screen shows in fourth_layout.
        logic.attribute = "scoreLogic";
        logic.scoreRadio = "80%";
        logic.scoreLevel = "Good";
        QuesRecordItemEntity.QuesItemScoreAnalyseEntity keywords = new QuesRecordItemEntity.QuesItemScoreAnalyseEntity();
        keywords.attribute = "scoreHitrate";
        keywords.scoreRadio = "50%";
        // The answer keys are split on the semicolon and joined with a bar, so hello;welcome reads
        // hello | welcome.
        keywords.answerKeys = "hello;welcome";
        keywords.hitKeys = "hello";
        record.scoreAnalyse = Arrays.asList(logic, keywords);
        DialoguePracticeResultActivity activity = open(DialoguePracticeResultActivity.class,
                new Intent().putExtra("record_item", record).putExtra("question_index", 1));
        assertEquals("85", text(activity.findViewById(R.id.score_text)));
        View logicBlock = activity.findViewById(R.id.fourth_layout);
        assertEquals("80%", text(logicBlock.findViewById(R.id.score_text)));
        assertEquals("Good", text(logicBlock.findViewById(R.id.tv_rating)));
        assertEquals("hello | welcome", text(activity.findViewById(R.id.keywords_layout).findViewById(R.id.content_text)));
        // its score rule, which the answer doesn't carry, is fetched when asked for
        activity.findViewById(R.id.img_query_score_max_rule).performClick();
        // The rule dialog's title is filled only after the rule has been fetched.
        TextView rule = ShadowDialog.getLatestDialog().findViewById(R.id.tv_score_rule_title);
        MainLooper.await(100, () -> rule.length() > 0);
        assertEquals("Best score", rule.getText().toString());

        // A robot answer shows its best positive answer in place of the score blocks.
        record.itrainType = 2;
        // With itrainType 2 and dialogueType 4, the same result screen takes its robot form.
        record.dialogueType = 4;
        record.result = "Pass";
        record.highPositiveAnswer = "Glad to help";
        activity = open(DialoguePracticeResultActivity.class,
                new Intent().putExtra("record_item", record).putExtra("question_index", 1));
        assertEquals("Glad to help", text(activity.findViewById(R.id.robot_positive_layout).findViewById(R.id.content_text)));
        assertEquals(View.GONE, activity.findViewById(R.id.fourth_layout).getVisibility());
    }

    @Test
    public void aDrawingWithoutFramesShowsItsPlayButton() {
        com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawPlayView view =
                new com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawPlayView(RuntimeEnvironment.getApplication());
        // No frames are given, yet the play button must still show after the voice info is
        // applied.
        view.setDataListJson(null);
        view.applyVoiceInfo(new com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail.QuesVoiceVO());
        assertEquals(View.VISIBLE, view.findViewById(R.id.frame_play).getVisibility());
    }

    @Test
    public void mergedTakesDeclareOnlyTheirSamples() throws Exception {
        // Each of the two takes is written as its own file in a new temp directory.
        java.io.File dir = java.nio.file.Files.createTempDirectory("takes").toFile();
        AudioData data = new AudioData();
        data.mAudioPaths = new java.util.ArrayList<>();
        for (String name : new String[] {"1.wav", "2.wav"}) {
            // Each file is 144 bytes: a 44-byte header followed by 100 bytes of data. The RIFF
            // size is 136, which is 144 minus 8, and the fmt size is 16. position(36) skips the
            // format fields, leaving them zero, and the data chunk declares 100.
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(144).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(136).put("WAVEfmt ".getBytes()).putInt(16).position(36);
            wav.put("data".getBytes()).putInt(100);
            java.nio.file.Files.write(new java.io.File(dir, name).toPath(), wav.array());
            data.mAudioPaths.add(new java.io.File(dir, name).getPath());
        }
        AudioData[] merged = {null};
        // The subscriber keeps the merged result in a one-element array so the lambda can set it.
        data.mergeAudio().subscribe(audio -> merged[0] = audio);
        MainLooper.await(100, () -> merged[0] != null);
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(java.nio.file.Files.readAllBytes(
                new java.io.File(merged[0].mMergeWavPath).toPath())).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The data size at offset 40 must be 200, which is 100 plus 100, and the RIFF size at
        // offset 4 must be 236, which is 200 plus 36.
        assertEquals(200, header.getInt(40));
        assertEquals(236, header.getInt(4));
    }

    /**
     * Casts to TextView, so the call throws for any other kind of view.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.course.module.practicepartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Each screen of the practice partner opens with the extras that its callers pass.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    /**
     * No server answers here: the refused request closes the screen.
     */
    private static void closesWhenRefused(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void practiceListShowsItsTitle() {
        PracticeActivity activity = open(PracticeActivity.class,
                new Intent().putExtra("key_practice_title", "Practice"));
        assertEquals("Practice", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
    }

    @Test
    public void robotCardClosesWhenItsCardCannotBeLoaded() {
        closesWhenRefused(RobotCardActivity.class, new Intent().putExtra("id", "ex1").putExtra("name", "Robot"));
    }

    @Test
    public void missionCardClosesWhenItsCardsCannotBeLoaded() {
        closesWhenRefused(MissionCardActivity.class, new Intent().putExtra("id", "ex1").putExtra("name", "Mission"));
    }

    @Test
    public void practiceRecordOpens() {
        open(PracticeRecordActivity.class, new Intent());
    }

    @Test
    public void signQuestionOpens() {
        open(SignQuestionActivity.class, new Intent());
    }

    @Test
    public void likeUsersOpens() {
        open(PracticeLikeUsersActivity.class, new Intent().putExtra("QUES_BANK_ID", "qb1"));
    }

    @Test
    public void userDetailOpens() {
        open(PracticeUserDetailActivity.class, new Intent().putExtra("study_record_id", "sr1")
                .putExtra("exercies_id", "ex1"));
    }

    @Test
    public void answerDetailOpens() {
        open(QAnswerDetailActivity.class, new Intent().putExtra("questionId", "q1"));
    }

    @Test
    public void dialoguePracticeOpens() {
        // PracticeLauncher opens the dialogue practice with these extras.
        open(DialoguePracticeActivity.class, new Intent().putExtra("question_bank_id", "qb1")
                .putExtra("exercies_id", "ex1").putExtra("study_record_id", "sr1")
                .putExtra("is_practice", true).putExtra("time_limited", 0).putExtra("KEY_VOICE_TYPE", -1)
                .putExtra("exerciseId", "ex1").putExtra("exerciseName", "Mission"));
    }

    @Test
    public void robotPracticeClosesWhenItsFirstNodeCannotBeLoaded() {
        // PracticeLauncher opens the robot practice with these extras.
        closesWhenRefused(RobotPracticeActivity.class, new Intent().putExtra("question_bank_id", "qb1")
                .putExtra("exercies_id", "ex1").putExtra("study_record_id", "sr1")
                .putExtra("key_robot_name", "Robot").putExtra("exerciseName", "Mission")
                .putExtra("key_stage_type", 0));
    }

    @Test
    public void userResultDetailOpens() {
        open(com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity.class,
                new Intent().putExtra("TAG_RECORD_ID", "r1"));
    }

    @Test
    public void dialogueAnswerResultShowsEachScoreInItsOwnBlock() {
        // RecordHistoryView opens an answer's result with these extras.
        QuesRecordItemEntity record = new QuesRecordItemEntity();
        record.questionId = "q1";
        record.questionName = "Greet the customer";
        record.answer = "Hello";
        record.scoreTotal = 85;
        QuesRecordItemEntity.QuesItemScoreAnalyseEntity logic = new QuesRecordItemEntity.QuesItemScoreAnalyseEntity();
        logic.attribute = "scoreLogic";
        logic.scoreRadio = "80%";
        logic.scoreLevel = "Good";
        QuesRecordItemEntity.QuesItemScoreAnalyseEntity keywords = new QuesRecordItemEntity.QuesItemScoreAnalyseEntity();
        keywords.attribute = "scoreHitrate";
        keywords.scoreRadio = "50%";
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

        // A robot answer shows its best positive answer in place of the score blocks.
        record.itrainType = 2;
        record.dialogueType = 4;
        record.result = "Pass";
        record.highPositiveAnswer = "Glad to help";
        activity = open(DialoguePracticeResultActivity.class,
                new Intent().putExtra("record_item", record).putExtra("question_index", 1));
        assertEquals("Glad to help", text(activity.findViewById(R.id.robot_positive_layout).findViewById(R.id.content_text)));
        assertEquals(View.GONE, activity.findViewById(R.id.fourth_layout).getVisibility());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

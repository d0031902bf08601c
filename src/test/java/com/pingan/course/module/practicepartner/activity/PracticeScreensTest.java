package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}

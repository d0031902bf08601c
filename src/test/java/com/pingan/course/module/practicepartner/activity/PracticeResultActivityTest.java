/*
 * Drives a practice's result screen on Robolectric against the server held by the AppServerRule.
 * The result screen loads a study record's answers into an XRecyclerView, and a tapped row starts
 * that answer's own result screen. That second screen's collect and thumbs-up controls write back
 * to the server, and a result screen built again reads those changes back. Each test signs a user
 * in to ZnPracticeManager before any screen opens. Rows are clicked only after an explicit measure
 * and layout, because a RecyclerView creates no view holders until it has been laid out.
 */
package com.pingan.course.module.practicepartner.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.ZnPracticeManager;
import com.zn.jcodecraeer.xrecycleview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.host.MainLooper;
import server.AppServerRule;

@RunWith(RobolectricTestRunner.class)
public class PracticeResultActivityTest {

    /**
     * The rule is built with user id "1", the same id the first test signs in with; its server
     * field is read later to check what the screens stored.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void showsTheAnswersOfTheStudyRecordAndClosesFromBack() throws Exception {
        // Signs user "1" in with session "sid-1" before the screen is built, so the screen built
        // right after already has a signed-in user.
        ZnPracticeManager.getInstance().setUser("1", "sid-1");
        // PracticeRecordActivity opens the result with these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeResultActivity.class);
        // Extra keys must match the receiving screen's keys exactly, "exercies_id" spelling
        // included; an extra put under any other key is simply not found by the receiver.
        intent.putExtra("question_bank_id", "8201");
        intent.putExtra("exercies_id", "8101");
        intent.putExtra("study_record_id", "8501");
        ActivityController<PracticeResultActivity> controller =
                Robolectric.buildActivity(PracticeResultActivity.class, intent).setup();
        PracticeResultActivity activity = controller.get();
        assertEquals(activity.getString(R.string.practice_result_title),
                ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        XRecyclerView answers = activity.findViewById(R.id.practice_result_history_list);
        // Polls, within a bound of 100, until the adapter reports three items; the assertion that
        // follows then fails with the real count instead of hanging.
        MainLooper.await(100, () -> answers.getAdapter().getItemCount() == 3);
        // the two answers of that practice, after the list's refresh header
        assertEquals(3, answers.getAdapter().getItemCount());
        // the first answer opens its result
        answers.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 1080, 1920);
        // Position 1 is the first answer, since the refresh header sits at position 0.
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, which is why
        // measure and layout come first.
        answers.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity pops the intent the click started, so each later call sees only
        // intents started after this one.
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialoguePracticeResultActivity.class.getName(), answer.getComponent().getClassName());
        // The first answer is passed as question_index 1, counted from 1; the default of 0 given
        // to getIntExtra would show the extra was missing.
        assertEquals(1, answer.getIntExtra("question_index", 0));
        // which shows the answer's keywords and each scored dimension
        DialoguePracticeResultActivity result = Robolectric.buildActivity(DialoguePracticeResultActivity.class, answer).setup().get();
        // The answer's keywords are shown as one text, joined with " | ".
        assertEquals("welcome | help | good morning",
                ((TextView) result.findViewById(R.id.keywords_layout).findViewById(R.id.content_text)).getText().toString());
        View logic = result.findViewById(R.id.fourth_layout);
        assertEquals("90%", ((TextView) logic.findViewById(R.id.score_text)).getText().toString());
        assertEquals("Good", ((TextView) logic.findViewById(R.id.tv_rating)).getText().toString());
        // its question collected there is read back as collected, as the second one already is,
        // and its score agreed with is read back as answered: the question is not asked again
        result.findViewById(R.id.iv_collect_question).performClick();
        // Waits until the server's collected questions grow from two to three, so the collect
        // click has reached the server before the next click is made.
        MainLooper.await(100, () -> standIn.server.items("signQuestions").size() == 3);
        result.findViewById(R.id.feedback_thumb_up_image).performClick();
        // The thumbs-up is stored on the answer's question record; the wait ends once the first
        // record carries an isReasonable field.
        MainLooper.await(100, () -> standIn.server.items("questionRecords").get(0).getAsJsonObject().has("isReasonable"));
        // A second result screen is built from the same intent, so the rows are read back from the
        // server and not from the first screen's state.
        PracticeResultActivity again = Robolectric.buildActivity(PracticeResultActivity.class, intent).setup().get();
        XRecyclerView read = again.findViewById(R.id.practice_result_history_list);
        MainLooper.await(100, () -> read.getAdapter().getItemCount() == 3);
        read.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        read.layout(0, 0, 1080, 1920);
        // Rows 1 and 2 are the two answers. Both now hide the collect icon; only row 1, the one
        // given a thumbs-up, also hides its feedback controls, while row 2 still shows them.
        for (int row = 1; row <= 2; row++) {
            read.findViewHolderForAdapterPosition(row).itemView.performClick();
            // Each row click starts one result screen, and its intent is popped at once, so the
            // next turn of the loop reads the next row's intent.
            DialoguePracticeResultActivity collected = Robolectric.buildActivity(DialoguePracticeResultActivity.class,
                    shadowOf(again).getNextStartedActivity()).setup().get();
            assertEquals(View.GONE, collected.findViewById(R.id.iv_collect_question).getVisibility());
            assertEquals(row == 1 ? View.GONE : View.VISIBLE, collected.findViewById(R.id.feedback_layout).getVisibility());
        }

        // The title bar's left button finishes the first result screen.
        activity.findViewById(R.id.leftbutton).performClick();
        assertTrue(activity.isFinishing());
        // After settle, the first screen's controller is driven through pause, stop and destroy so
        // its lifecycle ends inside the test.
        standIn.settle();
        controller.pause().stop().destroy();
    }

    @Test
    public void aRobotPracticesAnswerOpensItsScoredDimensions() throws Exception {
        // User "2" is signed in here, so the screen reads that user's answers.
        ZnPracticeManager.getInstance().setUser("2", "sid-2");
        // Bob's robot practice (A leaking kettle), as his practice records open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeResultActivity.class)
                .putExtra("question_bank_id", "8301").putExtra("exercies_id", "8102").putExtra("study_record_id", "8506");
        PracticeResultActivity activity = Robolectric.buildActivity(PracticeResultActivity.class, intent).setup().get();
        XRecyclerView answers = activity.findViewById(R.id.practice_result_history_list);
        // Two items: the refresh header at position 0 and the record's single answer at position
        // 1.
        MainLooper.await(100, () -> answers.getAdapter().getItemCount() == 2);
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        answers.layout(0, 0, 1080, 1920);
        answers.findViewHolderForAdapterPosition(1).itemView.performClick();
        DialoguePracticeResultActivity result = Robolectric.buildActivity(DialoguePracticeResultActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The activity-wide lookup of score_text finds the total score, 84, while the same id
        // inside fourth_layout holds the dimension's ratio, 84%; both come from the one answer.
        assertEquals("84", ((TextView) result.findViewById(R.id.score_text)).getText().toString());
        assertEquals("84%", ((TextView) result.findViewById(R.id.fourth_layout).findViewById(R.id.score_text)).getText().toString());
        // With a condition that never holds, this await only lets pending main-thread work run
        // until its bound of 20 before the test ends.
        MainLooper.await(20, () -> false);
    }
}

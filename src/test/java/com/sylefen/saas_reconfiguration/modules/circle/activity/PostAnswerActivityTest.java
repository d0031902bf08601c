/*
 * Checks the answer editor for a circle question: opened through its static starters, it shows the
 * question, refuses a blank answer, and fills in an existing answer for editing. The starters are
 * called on a plain host activity, and the intent they start is captured and used to build the
 * editor. Testing the starters and the screen together catches extras the two sides spell
 * differently.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostAnswerActivityTest {

    /**
     * Builds and sets up the editor with the captured intent, running create, start and resume.
     */
    private PostAnswerActivity open(Intent intent) {
        return Robolectric.buildActivity(PostAnswerActivity.class, intent).setup().get();
    }

    /**
     * Runs the starter, takes the next intent the caller started and checks that it targets
     * `PostAnswerActivity` before returning it.
     */
    private Intent startedBy(Activity caller, Runnable start) {
        start.run();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PostAnswerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheQuestionAndRefusesAnEmptyAnswer() {
        // A bare activity stands in for the caller, since the starters need an activity to start
        // from.
        final Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = startedBy(app, new Runnable() {
            @Override
            public void run() {
                PostAnswerActivity.startForQuestion(app, 42L, "Why is the sky blue?");
            }
        });
        PostAnswerActivity activity = open(intent);

        // The id given to `startForQuestion` has to come back from the extras as `questionId`.
        assertEquals(42L, activity.questionId);
        assertEquals("Why is the sky blue?", activity.questionTitleText.getText().toString());

        // Three spaces count as empty, so the check must trim before it tests for content.
        activity.contentEdit.setText("   ");
        activity.submit();
        assertEquals(activity.getString(R.string.post_answer_activity_005), ShadowToast.getTextOfLatestToast());
        // `posting` staying false shows that no request was sent for the blank text; the screen
        // also stays open.
        assertFalse(activity.posting);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editingFillsInTheAnswer() {
        final Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        final DiscussAnswerVo answer = new DiscussAnswerVo();
        answer.setContent("Rayleigh scattering");
        // An `anonymousFlag` of 1 is expected to come back as a checked anonymous box.
        answer.setAnonymousFlag(1);
        Intent intent = startedBy(app, new Runnable() {
            @Override
            public void run() {
                // `startForEdit` hands over the whole answer object, whose content and flag the
                // editor reads back.
                PostAnswerActivity.startForEdit(app, answer);
            }
        });
        PostAnswerActivity activity = open(intent);

        assertEquals("Rayleigh scattering", activity.contentEdit.getText().toString());
        assertTrue(activity.anonymousBox.isChecked());
    }
}

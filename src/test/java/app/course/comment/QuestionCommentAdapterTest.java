/*
 * Checks QuestionCommentAdapter, which shows a list of comments followed by a list of questions in
 * one list. Positions below the comment count map to comments with row type 0 and the rest to
 * questions with type 1. The adapter reads the caller's lists as they are, so a list that grows
 * shows at once. The second test follows a question row's answer menu through its dialog to the
 * screen it starts.
 */
package app.course.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylefen.manager_puyi.R;

import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionAnswerVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionCommentAdapterTest {

    @Test
    public void commentsComeFirstThenQuestionsEachWithItsOwnRowType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> comments = new ArrayList<>();
        comments.add(new NewCommentVo());
        comments.add(new NewCommentVo());
        List<Object> questions = new ArrayList<>();
        CourseQuestionVo question = new CourseQuestionVo();
        questions.add(question);

        QuestionCommentAdapter adapter = new QuestionCommentAdapter(activity, comments, questions);

        // The count is comments plus questions, 2 + 1 = 3, and position 2 is question 0, since 2 -
        // 2 = 0.
        assertEquals(3, adapter.getCount());
        assertEquals(2, adapter.getViewTypeCount());
        assertSame(comments.get(1), adapter.getItem(1));
        assertEquals(0, adapter.getItemViewType(1));
        assertSame(question, adapter.getItem(2));
        assertEquals(1, adapter.getItemViewType(2));

        // A list that grows after the adapter was made is seen at once.
        comments.add(new NewCommentVo());
        // With three comments the same question has moved to position 3.
        assertSame(question, adapter.getItem(3));
    }

    @Test
    public void editingTheAnswerOfAQuestionBelowTheCommentsOpensThatAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> comments = new ArrayList<>();
        comments.add(new NewCommentVo());
        List<Object> questions = new ArrayList<>();
        CourseQuestionVo question = new CourseQuestionVo();
        CourseQuestionAnswerVo answer = new CourseQuestionAnswerVo();
        answer.setContent("Use the blue form");
        question.setAnswerVo(answer);
        questions.add(question);
        QuestionCommentAdapter adapter = new QuestionCommentAdapter(activity, comments, questions);
        // Turned on before getView, so the row built for position 1, the question after the single
        // comment, offers the answer menu icon.
        adapter.setShowAnswerMenu(true);

        adapter.getView(1, null, new FrameLayout(activity)).findViewById(R.id.mIvAnswerMenu).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        assertEquals("Use the blue form", shadowOf(activity).getNextStartedActivity().getStringExtra("oldAnswer"));
    }
}

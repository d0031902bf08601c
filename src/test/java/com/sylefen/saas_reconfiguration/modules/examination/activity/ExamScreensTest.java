/*
 * Drives the exam screens under Robolectric by building each activity from the intent its caller
 * would send, then checks its views, its fields, the intents it starts and the records the rule's
 * server keeps. Loads are asynchronous, so each test calls MainLooper.await on a condition that
 * signals the load has finished before it asserts anything. Several tests chain screens: the
 * intent that one activity starts, read with shadowOf(...).getNextStartedActivity(), builds the
 * next activity. The rule signs in user "1". Tests that need another user switch to it through
 * UserPrefs before building the first activity. The private helpers find, tapRow and
 * confirmLatestDialog locate text in a view tree and click the way a user would, and
 * quizResultIntent, examResultIntent and openExamPage build shared starting points.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;

import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * The exam screens opened as their callers open them, on the server stand-in's exams, signed in as
 * alice ("1") or bob ("2"): the lab and its search, an exam answered, submitted and scored, its
 * result, history, a class resit started with the exam's time, and analysis, and the quiz result
 * with its analysis, and an evaluation's result; then the error paths their code checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {

    /**
     * JUnit creates a new instance of the test class for each test method, so this rule is built
     * again for every test. Its server is reached through url(), items(name) and session(id),
     * which the tests below use to aim requests and to read back what was stored.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Shared by the unmarked and the refused quiz-result tests, so that both open the page with
     * the same fromWhere, type and id extras.
     */
    private static Intent quizResultIntent() {
        // As the task list opens a finished quiz.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotExamResultActivity.class);
        intent.putExtra("fromWhere", 14);
        intent.putExtra("type", 4);
        intent.putExtra("id", 5002L);
        return intent;
    }

    @Test
    public void labTitleFollowsItsType() {
        // The title is asserted straight after setup() with no await, so the lab must set it from
        // the intent's type extra during creation rather than after a server reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLabActivity.class);
        intent.putExtra("type", 3);
        ExamLabActivity activity = Robolectric.buildActivity(ExamLabActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.exam_lab_activity_002), activity.header.tvTitle.getText().toString());
    }

    @Test
    public void quizResultShowsTheLatestResultAndOpensItsAnalysis() throws Exception {
        // As Me's exam records open alice's submission of the quiz: her two marked results, the later one last
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start(host) only records an intent on the host's shadow. Building the records page from
        // getNextStartedActivity() checks that start() produces an intent the page can be created
        // from.
        com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity.start(host);
        final com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity records = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Three rows are awaited before clicking. Position 2 is the last of them, the submission
        // whose later result the page is expected to open.
        MainLooper.await(150, () -> records.records.size() == 3);
        records.adapter.getView(2, null, records.listView).performClick();
        Intent opened = shadowOf(records).getNextStartedActivity();
        assertEquals(NotExamResultActivity.class.getName(), opened.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, opened).setup().get();
        final View analysis = activity.findViewById(R.id.mTvAnalysis);
        // The analysis link turning visible marks the end of the result load. The title and score
        // are read only after that.
        MainLooper.await(100, () -> analysis.getVisibility() == View.VISIBLE);

        assertEquals("Product quiz", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("85", ((TextView) activity.findViewById(R.id.mTvScore)).getText().toString());

        analysis.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotExamAnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5002L, next.getLongExtra("id", 0));
        assertEquals(4, next.getIntExtra("type", 0));
        // 5105 is the id of the result the page shows. It is handed on so that the analysis covers
        // that attempt only, as quizAnalysisShowsTheQuestionsOfTheResult checks with the same id.
        assertEquals(5105L, next.getLongExtra("examResultId", 0));
    }

    @Test
    public void anEvaluationsResultShownStraightAfterAnsweringIsTheLatest() throws Exception {
        // as the exam page opens it once an evaluation is submitted: the paper's id as "examid"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationResultActivity.class);
        // This page takes the paper's id under the lowercase key "examid", unlike the "id" and
        // "examId" keys the other pages read.
        intent.putExtra("type", 0);
        intent.putExtra("examid", 5002L);
        final Activity activity = Robolectric.buildActivity(EvaluationResultActivity.class, intent).setup().get();
        final TextView score = activity.findViewById(R.id.mTvScore);
        // contentEquals compares the CharSequence from getText() without converting it to a String
        // first.
        MainLooper.await(100, () -> "85".contentEquals(score.getText()));

        assertEquals("85", score.getText().toString());
        assertEquals("Evaluation", ((TextView) activity.findViewById(R.id.mHeaderTitle)).getText().toString());
    }

    @Test
    public void anEvaluationCountsDownItsTime() throws Exception {
        // as a task starts an evaluation of ten minutes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDoingActivity.class);
        // The waited-for questionVos field is set only after the paper loads, and the clock text
        // is read after that.
        intent.putExtra("_id", 5001L);
        intent.putExtra("examType", 6);
        intent.putExtra("duration", 600);
        final ExamDoingActivity activity = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.questionVos != null);

        // The duration extra is in seconds: 600 gives 600 / 60 = 10 whole minutes and 600 % 60 = 0
        // seconds, formatted as "10:00".
        assertEquals("10:00", activity.mTvTime.getText().toString());
    }

    @Test
    public void unmarkedQuizResultShowsNoScore() throws Exception {
        // The user id is switched before the activity is built, so its first request is already
        // sent as user "2".
        UserPrefs.setUserId("2"); // bob has submitted the quiz; it is not marked yet
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, quizResultIntent()).setup().get();
        MainLooper.await(100, () -> activity.findViewById(R.id.mTvAnalysis).getVisibility() == View.VISIBLE);

        // An empty score together with the exam_result_activity_005 tip is how an unmarked result
        // is expected to look, as opposed to showing a zero.
        assertEquals("", ((TextView) activity.findViewById(R.id.mTvScore)).getText().toString());
        assertEquals(activity.getString(R.string.exam_result_activity_005),
                ((TextView) activity.findViewById(R.id.mTvTips)).getText().toString());
    }

    @Test
    public void refusedQuizResultShowsTheServerMessage() throws Exception {
        // apiHost is a static field, so every request the page makes after this line goes under
        // the "/closed" prefix.
        ApiEndpoints.apiHost = standIn.server.url() + "/closed"; // a server that knows none of the app's paths
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, quizResultIntent()).setup().get();
        // The wait ends on the first toast. The error text from the server is expected to reach
        // the user unchanged, and the analysis link must stay hidden.
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        assertTrue(activity.findViewById(R.id.mTvAnalysis).getVisibility() != View.VISIBLE);
    }

    @Test
    public void historyShowsTheMarkedScoreThenTheRecords() throws Exception {
        // alice's two marked results of the exam: 70, then 88
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity.class);
        // The history page reads the exam under the key "examId", not "id".
        intent.putExtra("examId", 5001L);
        final ExamHistoryActivity activity = Robolectric.buildActivity(ExamHistoryActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.resultList.size() == 2);

        // The score block is visible because the user's results are marked.
        // historyHidesAnUnmarkedScore checks the opposite case, where it is GONE.
        assertEquals(View.VISIBLE, activity.scoreLayout.getVisibility());
        assertEquals("88", activity.scoreView.getText().toString());
    }

    @Test
    public void aQuizsHistoryListsItsResultsWithTheirScoresAndDates() throws Exception {
        // As the quiz's page opens it: alice's two results of the product quiz
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start(caller, id) builds the intent, and the page is then created from the intent the
        // caller recorded.
        ResearchHistoryActivity.start(caller, 5002L);
        final ResearchHistoryActivity activity = Robolectric.buildActivity(ResearchHistoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> activity.resultList.size() == 2);

        View first = activity.adapter.getView(0, null, activity.listView);
        assertEquals("40", ((TextView) first.findViewById(R.id.mTvScore)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.mTvScore).getVisibility());
        // A date formatted from a zero timestamp would begin with "1970", so this guards against a
        // result whose time was never read.
        assertFalse(((TextView) first.findViewById(R.id.mTvDate)).getText().toString().startsWith("1970"));
    }

    @Test
    public void historyHidesAnUnmarkedScore() throws Exception {
        // User "2" has a single result, so the wait is for exactly one entry.
        UserPrefs.setUserId("2"); // bob's one result waits for marking
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity.class);
        intent.putExtra("examId", 5001L);
        final ExamHistoryActivity activity = Robolectric.buildActivity(ExamHistoryActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.resultList.size() == 1);

        assertEquals(View.GONE, activity.scoreLayout.getVisibility());

        // the history of a survey that bob never took, as its start page's history icon opens it:
        // no score, no records and no refusal
        ShadowToast.reset();
        Intent none = new Intent(RuntimeEnvironment.getApplication(), ResearchHistoryActivity.class);
        none.putExtra("examId", 5006L);
        final ResearchHistoryActivity empty = Robolectric.buildActivity(ResearchHistoryActivity.class, none).setup().get();
        // The wait ends on either outcome, an empty list or a toast, and the asserts that follow
        // decide which one happened.
        MainLooper.await(100, () -> empty.listView.emptyView.getVisibility() == View.VISIBLE
                || ShadowToast.getLatestToast() != null);
        assertEquals(View.VISIBLE, empty.listView.emptyView.getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.scoreLayout.getVisibility());
    }

    /** The text view under the given view that shows the given text, or null. */
    private static TextView find(View view, String text) {
        // Matching is by endsWith rather than equals, so a label with a prefix, such as a question
        // number before its stem, still matches. The search is depth first, and the first match in
        // child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) {
            return (TextView) view;
        }
        // Recurses into every child of a group. Views that are not groups and do not match yield
        // null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows the given text, as a finger would. */
    private static boolean tapRow(View view, String text) {
        // The matched label is often not clickable itself, so the walk climbs to the nearest
        // ancestor that has a click listener, usually the whole option row.
        View row = find(view, text);
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // Returns false when the text is absent or no ancestor listens for clicks, so callers can
        // assert that the tap landed.
        return row != null && row.performClick();
    }

    private static void confirmLatestDialog() {
        // Acts on the most recent dialog Robolectric saw, so it has to be called right after the
        // action that opens the confirmation, before any other dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
    }

    @Test
    public void examDoingSubmitsTheAnswerAndOpensTheResult() throws Exception {
        Intent labIntent = new Intent(RuntimeEnvironment.getApplication(), ExamLabActivity.class);
        labIntent.putExtra("type", 1);
        // The lab is built and loaded first so that it is alive when the exam is submitted. The
        // end of this test checks that its row picks up the new score without being reopened.
        final ExamLabActivity lab = Robolectric.buildActivity(ExamLabActivity.class, labIntent).setup().get();
        MainLooper.await(100, () -> lab.activityList.size() > 0);
        // As the exam library opens an exam.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDoingActivity.class);
        intent.putExtra("_id", 5001L);
        intent.putExtra("examType", 2);
        intent.putExtra("duration", 600);
        intent.putExtra("fromWhere", 10);
        intent.putExtra("labId", 5301L);
        final ExamDoingActivity activity = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.questionVos != null);
        // With the paper loaded, the next button shows the exam_doing_activity_016 label.
        assertEquals(activity.getString(R.string.exam_doing_activity_016), activity.mTvNext.getText().toString());
        // the answer is not shown while the exam is taken
        assertFalse(activity.mLayoutQuestionRoot.findViewById(R.id.mTvAnswer).isShown());
        // The count before submitting, so the asserts below can check that exactly one result is
        // added, and none while the exam is unanswered.
        int results = standIn.server.items("examResults").size();

        // Unanswered: the page asks to finish first and sends nothing.
        activity.mTvNext.performClick();
        assertEquals(activity.getString(R.string.exam_doing_activity_004),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogMessage)).getText().toString());
        assertEquals(results, standIn.server.items("examResults").size());

        // Picks the option by its text. The score of 100 checked below shows that this is the
        // right answer to the paper's single question.
        assertTrue(tapRow(activity.mLayoutQuestionRoot, "The green running man"));
        activity.mTvNext.performClick();
        confirmLatestDialog();
        // Submitting finishes the page once the server replies, so finishing is the signal that
        // the result has been stored.
        MainLooper.await(100, activity::isFinishing);

        // the server scored the right answer to its question, and kept where the exam was taken
        JsonArray kept = standIn.server.items("examResults");
        assertEquals(results + 1, kept.size());
        JsonObject result = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals(5001L, result.get("examId").getAsLong());
        assertEquals(100, result.get("score").getAsInt());
        // The lab's fromWhere of 10 and labId of 5301 are stored in the result's extra block as a
        // module code and a library id. The id goes in as a long and is kept as the string "5301".
        assertEquals("examLibrary", result.getAsJsonObject("extra").get("moduleCode").getAsString());
        assertEquals("5301", result.getAsJsonObject("extra").get("libraryId").getAsString());
        // A type-2 exam opens ExamResultActivity and passes on the exam id, its type and the
        // fromWhere it was started with. A survey opens NotExamResultActivity instead, as the
        // survey test shows.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5001L, next.getLongExtra("id", 0));
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(10, next.getIntExtra("fromWhere", 0));
        // the library's row of the exam shows the new score
        MainLooper.await(100, () -> lab.activityList.get(0).getLastScore() == 100);
        assertEquals("100", ((TextView) lab.adapter.getView(0, null, lab.listView).findViewById(R.id.mTvScore)).getText().toString());

        // the result page it opens shows the score just kept
        final ExamResultActivity resultPage = Robolectric.buildActivity(ExamResultActivity.class, next).setup().get();
        MainLooper.await(100, () -> "100".equals(resultPage.scoreText.getText().toString()));
        assertEquals("100", resultPage.scoreText.getText().toString());
        assertEquals(activity.getString(R.string.exam_result_activity_003), resultPage.tipsText.getText().toString());
    }

    @Test
    public void writtenAnswersAreKeptOnLeavingAndShownInTheLatestAnalysis() throws Exception {
        // As the lab's exam page starts the complaint handling exam: a blank and a short answer
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDoingActivity.class);
        // Exam 5003 has two questions, a fill-in with blanks and a written answer, and fromWhere 9
        // is the lab's exam page.
        intent.putExtra("_id", 5003L);
        intent.putExtra("examType", 2);
        intent.putExtra("duration", 900);
        intent.putExtra("fromWhere", 9);
        final ExamDoingActivity first = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        MainLooper.await(100, () -> first.questionVos != null);
        assertEquals(2, first.questionCount);
        // The blanks are EditText children mixed with plain text in the flexbox, so only the
        // EditText children get a value.
        ViewGroup blanks = first.mLayoutQuestionRoot.findViewById(R.id.mFlexboxLayout);
        for (int i = 0; i < blanks.getChildCount(); i++) {
            if (blanks.getChildAt(i) instanceof android.widget.EditText) {
                ((TextView) blanks.getChildAt(i)).setText("listening");
            }
        }
        // On the first of two questions, next moves to the second question rather than submitting.
        first.mTvNext.performClick();
        ((TextView) first.mLayoutQuestionRoot.findViewById(R.id.mEdtContent)).setText("Listen, then fix it.");
        // leaving, the answers kept
        first.onBackPressed();
        ((android.widget.CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.mCbDialogCheck)).setChecked(true);
        // The checkbox is ticked before confirming leave, and the reopened page then finds both
        // answers. isFinishing is true at once, so leaving needs no server reply.
        confirmLatestDialog();
        assertTrue(first.isFinishing());

        // The same intent builds a new page for the same exam, so whatever was kept on leaving is
        // loaded back here.
        final ExamDoingActivity again = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        MainLooper.await(100, () -> again.questionVos != null);
        // the answer sheet lists both questions, both answered, and opens the second
        again.mIvCatalog.performClick();
        // The catalog icon opens the answer sheet as a popup window. Its grid has one cell per
        // question.
        assertTrue(again.popupWindow.isShowing());
        android.widget.GridView sheet = again.popupWindow.getContentView().findViewById(R.id.mGvDirectory);
        assertEquals(2, sheet.getAdapter().getCount());
        assertEquals(View.VISIBLE, again.popupWindow.getContentView().findViewById(R.id.mTvTips2).getVisibility());
        // Tapping the second cell jumps to that question, whose written text must be the one typed
        // before leaving.
        sheet.getAdapter().getView(1, null, sheet).performClick();
        assertEquals("Listen, then fix it.",
                ((TextView) again.mLayoutQuestionRoot.findViewById(R.id.mEdtContent)).getText().toString());
        // On the last question, next submits and asks for confirmation, unlike on the first
        // question above.
        again.mTvNext.performClick();
        confirmLatestDialog();
        MainLooper.await(100, again::isFinishing);
        JsonArray kept = standIn.server.items("examResults");
        // The newest stored result has markState 1 because a written answer must be marked by
        // hand, so the result cannot be scored on submit.
        assertEquals(1, kept.get(kept.size() - 1).getAsJsonObject().get("markState").getAsInt());

        // the analysis lists this result's questions only, waiting for marking, with what was written
        Intent analysis = new Intent(RuntimeEnvironment.getApplication(), ExamAnalysisActivity.class);
        analysis.putExtra("id", 5003L);
        final ExamAnalysisActivity page = Robolectric.buildActivity(ExamAnalysisActivity.class, analysis).setup().get();
        MainLooper.await(100, () -> page.listView.getAdapter() != null);
        // Two rows, one per question of this result. mIvScoreState on the written answer's row
        // shows that it is waiting for marking.
        assertEquals(2, page.listView.getAdapter().getCount());
        View essay = page.listView.getAdapter().getView(1, null, page.listView);
        assertEquals(View.VISIBLE, essay.findViewById(R.id.mIvScoreState).getVisibility());
        essay.performClick();
        // Tapping a row starts the detail page, which is built from the intent the list page
        // recorded.
        Activity detail = Robolectric.buildActivity(ExamAnalysisDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("Listen, then fix it.", ((TextView) detail.findViewById(R.id.mEdtContent)).getText().toString());

        // Me's exam records list the submission, waiting for marking, under the exam's category
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity.start(host);
        final com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity records = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The list is expected to hold four submissions now, with the new one at position 3.
        MainLooper.await(150, () -> records.records.size() == 4);
        View row = records.adapter.getView(3, null, records.listView);
        assertEquals("Customer care", ((TextView) row.findViewById(R.id.mTvSource)).getText().toString());
        // An unmarked submission shows the exam_submit_record_activity_002 text in place of a
        // number, and the exam's category name as its source.
        assertEquals(records.getString(R.string.exam_submit_record_activity_002),
                ((TextView) row.findViewById(R.id.mTvScore)).getText().toString());
    }

    @Test
    public void examDoingClosesOnAnEmptyPaper() throws Exception {
        // an exam that the stand-in holds no paper for
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDoingActivity.class);
        // No paper exists on the server for id 5099, so loading the paper yields nothing.
        intent.putExtra("_id", 5099L);
        intent.putExtra("examType", 2);
        final ExamDoingActivity activity = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        // An empty paper closes the page with the exam_doing_activity_012 toast instead of showing
        // an empty exam.
        MainLooper.await(100, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.exam_doing_activity_012), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSurveyFromTheLabIsAnsweredAndItsAnalysisShowsTheAnswer() throws Exception {
        // As the lab's survey page starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDoingActivity.class);
        intent.putExtra("_id", 5002L);
        // Type 4 is sent with the lab's survey fromWhere 11 and library 5302.
        intent.putExtra("examType", 4);
        intent.putExtra("duration", 300);
        intent.putExtra("fromWhere", 11);
        intent.putExtra("labId", 5302L);
        final ExamDoingActivity activity = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.questionVos != null);
        assertTrue(tapRow(activity.mLayoutQuestionRoot, "The basic plan"));
        activity.mTvNext.performClick();
        confirmLatestDialog();
        MainLooper.await(100, activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        // This type opens NotExamResultActivity after submitting, not the ExamResultActivity a
        // type-2 exam opens.
        assertEquals(NotExamResultActivity.class.getName(), next.getComponent().getClassName());
        JsonArray kept = standIn.server.items("examResults");
        Intent analysis = new Intent(RuntimeEnvironment.getApplication(), NotExamAnalysisActivity.class);
        analysis.putExtra("id", 5002L);
        analysis.putExtra("type", 4);
        // The analysis is scoped to one result, so it takes the id of the newest stored record,
        // the one just submitted.
        analysis.putExtra("examResultId", kept.get(kept.size() - 1).getAsJsonObject().get("id").getAsLong());
        final NotExamAnalysisActivity page = Robolectric.buildActivity(NotExamAnalysisActivity.class, analysis).setup().get();
        final View content = page.findViewById(android.R.id.content);
        // The analysis builds its views after loading, so the wait is for the question's text to
        // appear anywhere in the content view.
        MainLooper.await(100, () -> find(content, "Which plan suits a shop with two tills?") != null);

        assertTrue(find(content, "Which plan suits a shop with two tills?") != null);
    }

    private static Intent examResultIntent() {
        // As the exam page opens it after a submit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
        // Type 2, exam 5001 and fromWhere 10 match the extras that the exam page passes on after a
        // submit in examDoingSubmitsTheAnswerAndOpensTheResult.
        intent.putExtra("type", 2);
        intent.putExtra("id", 5001L);
        intent.putExtra("fromWhere", 10);
        return intent;
    }

    @Test
    public void examResultShowsThePassedScore() throws Exception {
        // alice's latest result of the exam: 88, marked, passed
        final ExamResultActivity activity =
                Robolectric.buildActivity(ExamResultActivity.class, examResultIntent()).setup().get();
        // The wait is for the final score text, since the view is empty until the result arrives.
        MainLooper.await(100, () -> "88".equals(activity.scoreText.getText().toString()));

        assertEquals("88", activity.scoreText.getText().toString());
        assertEquals(activity.getString(R.string.exam_result_activity_003), activity.tipsText.getText().toString());
    }

    @Test
    public void theExamsRaffleIsDrawnFromItsResult() throws Exception {
        // As a class resit's exam opens its result: the exam has a raffle
        Intent intent = examResultIntent();
        // fromWhere is replaced with 6, and the two raffle extras name the object the raffle
        // belongs to, as a type code and an id string.
        intent.putExtra("fromWhere", 6);
        intent.putExtra("raffleEnterObjectType", "KS");
        intent.putExtra("raffleEnterObjectId", "5001");
        final ExamResultActivity activity = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
        // The raffle entry becomes visible only after the page has loaded the raffle for that
        // object, so the wait is on its visibility.
        MainLooper.await(100, () -> activity.raffleLayout.getVisibility() == View.VISIBLE);

        activity.raffleLayout.performClick();
        MainLooper.await(100, () -> ShadowDialog.getLatestDialog() instanceof app.lottery.LotteryDialog);
        final app.lottery.LotteryDialog lottery = (app.lottery.LotteryDialog) ShadowDialog.getLatestDialog();
        // Index 1 is the card the user picks. The draw stored below must record that same index as
        // clickIdx "1".
        lottery.cards[1].performClick();
        MainLooper.await(100, () -> lottery.cards[1].isSelected());

        // the card was drawn with the ticket that the raffle gave out
        JsonObject draw = standIn.server.items("lotteryAwards").get(4).getAsJsonObject();
        assertEquals("1", draw.get("clickIdx").getAsString());
        // The dialog's ticket field is compared with the stored value, so a draw sent with another
        // ticket fails here.
        assertEquals(lottery.ticket, draw.get("ticket").getAsString());
        assertTrue(lottery.cards[1].isSelected());
    }

    /** An exam's start page, opened from the given place, once its attempts or people are shown. */
    private static Activity openExamPage(int fromWhere, long examId, int examType) throws Exception {
        // The exam id goes under "objId", the key this detail page reads for the object it shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("objId", examId);
        intent.putExtra("examType", examType);
        final Activity page = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity.class, intent).setup().get();
        final TextView times = page.findViewById(R.id.mTvTimes);
        // mTvTimes is filled only from the server's answer, so non-empty text marks the end of the
        // page's load.
        MainLooper.await(100, () -> times.getText().length() > 0);
        return page;
    }

    @Test
    public void anExamsPageCountsThePeopleWhoTookItAndFinishedIt() throws Exception {
        // As a task's quiz item opens it for user 3, who hasn't taken it: alice has finished it
        // twice, bob has answered but not finished it
        UserPrefs.setUserId("3");
        // Besides the user id, a session for user "3" is taken from the server and stored as the
        // access token, so requests carry that user's session.
        UserPrefs.setAccessToken(standIn.server.session("3"));
        Activity page = openExamPage(0, 5002L, 3);

        // Format arguments 2 and 1 are the two users counted in the test's comment, one who
        // finished the quiz and one who answered without finishing.
        assertEquals(page.getString(R.string.task_and_class_detail_activity_013, 2),
                ((TextView) page.findViewById(R.id.mTvTimes)).getText().toString());
        assertEquals(page.getString(R.string.task_and_class_detail_activity_019, 1),
                ((TextView) page.findViewById(R.id.mTvPeopleNumber)).getText().toString());
    }

    @Test
    public void theLabsExamPageCountsTheUsersAttempts() throws Exception {
        // As the lab opens an exam: alice has taken it twice
        Activity page = openExamPage(9, 5001L, 2);

        // From the lab (fromWhere 9), the count uses task_and_class_detail_activity_018, the
        // user's own attempts formatted with 2, and the exam's description fills mTvDesc.
        assertEquals(page.getString(R.string.task_and_class_detail_activity_018, 2),
                ((TextView) page.findViewById(R.id.mTvTimes)).getText().toString());
        assertEquals("Exits, alarms and extinguishers.", ((TextView) page.findViewById(R.id.mTvDesc)).getText().toString());
    }

    @Test
    public void examResultNotYetSubmittedOffersToLeave() throws Exception {
        UserPrefs.setUserId("2");
        // bob's submitted exam waits for marking: its result says so
        final ExamResultActivity waiting =
                Robolectric.buildActivity(ExamResultActivity.class, examResultIntent()).setup().get();
        // The wait is for any tips text, which is set once the result loads, before its exact
        // value is checked.
        MainLooper.await(100, () -> waiting.tipsText.length() > 0);
        assertEquals(waiting.getString(R.string.exam_result_activity_002), waiting.tipsText.getText().toString());

        // bob's product quiz result is not scored yet (state 1)
        Intent intent = examResultIntent();
        // Only the id changes, so this page asks for a different exam whose result for user "2"
        // has no score yet.
        intent.putExtra("id", 5002L);
        final ExamResultActivity activity =
                Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
        // An unscored result shows a ConfirmDialog instead of a score. Confirming finishes the
        // page at once, and the score stays empty.
        MainLooper.await(100, () -> ShadowDialog.getLatestDialog() instanceof app.ui.dialog.ConfirmDialog);

        confirmLatestDialog();
        assertTrue(activity.isFinishing());
        assertEquals("", activity.scoreText.getText().toString());
    }

    @Test
    public void classResitListOpensTheChosenResit() throws Exception {
        // alice's resit of the fire safety exam in the class "New hires, spring" (201)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are a type code, the class 201, two ids and a flag. The intent built below
        // carries 5401 as eventResId and true as canFinishItem.
        ExamResitListActivity.startClassResit(caller, "CLAZZ", 201L, 5402L, 5401L, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final ExamResitListActivity activity = Robolectric.buildActivity(ExamResitListActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.resits.size() == 1);

        assertEquals("Fire safety resit", ((TextView) activity.adapter.getView(0, null, activity.listView)
                .findViewById(R.id.mTvTitle)).getText().toString());
        // The position is offset by the header count because ListView positions include header
        // views, so this lands on the first resit row. The view and id arguments are not needed
        // for that.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals(201L, next.getLongExtra("classId", 0));
        // objId 5001 is the exam behind the resit and is not among the arguments passed to
        // startClassResit, so it comes from the loaded resit.
        assertEquals(5001L, next.getLongExtra("objId", 0));
        assertEquals(5401L, next.getLongExtra("eventResId", 0));
        assertEquals(6, next.getIntExtra("fromWhere", 0));
        assertTrue(next.getBooleanExtra("canFinishItem", false));

        // the exam's page starts it with the exam's time on the clock
        final com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity detail = Robolectric.buildActivity(
                com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity.class, next).setup().get();
        // The detail page's title is filled from the server, so the wait ends when it has text.
        MainLooper.await(100, () -> detail.titleView.length() > 0);
        assertEquals("Fire safety exam", detail.titleView.getText().toString());
        detail.startButton.performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        MainLooper.await(100, () -> shadowOf(detail).peekNextStartedActivity() != null);
        final ExamDoingActivity exam = Robolectric.buildActivity(ExamDoingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> exam.questionVos != null);
        // The exam's own 600-second time shows as "10:00" on the clock, and no dialog may be left
        // showing over it.
        assertEquals("10:00", exam.mTvTime.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void labSearchSendsOnlyAKeyword() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExamLabSearchActivity.launch(caller, 1);
        final ExamLabSearchActivity activity = Robolectric.buildActivity(ExamLabSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // A keyword of spaces only counts as empty, so submitting it shows the search-input hint
        // as a toast.
        activity.keywordInput.setText("  ");
        activity.keywordInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.scho_search_input_hint), ShadowToast.getTextOfLatestToast());
        // an empty search would have listed every exam: nothing comes
        MainLooper.await(20, () -> !activity.results.isEmpty());
        assertEquals(0, activity.results.size());

        // only the exams of that type whose name holds the keyword
        activity.keywordInput.setText("Safety");
        // The IME search action starts the search the same way the keyboard's search key does.
        activity.keywordInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        MainLooper.await(100, () -> activity.results.size() > 0);

        assertEquals(1, activity.results.size());
        assertEquals("Fire safety exam", activity.results.get(0).getName());
        // One exam of type 1 matches. The results block becomes visible only once there is
        // something to list.
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
    }

    @Test
    public void analysisMarksTheQuestionsAndOpensOne() throws Exception {
        // The exam result page opens it: the complaint handling exam lets its takers see their analysis.
        Intent resultIntent = examResultIntent();
        resultIntent.putExtra("id", 5003L);
        final ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, resultIntent).setup().get();
        // resultVo is set when the result arrives, and only then is the analysis link shown for an
        // exam that lets its takers see their analysis.
        MainLooper.await(100, () -> result.resultVo != null);
        assertEquals(View.VISIBLE, result.resultSmallText.getVisibility());
        result.resultSmallText.performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        // The analysis is opened with the exam's id under "id", which is what ExamAnalysisActivity
        // reads.
        assertEquals(5003L, intent.getLongExtra("id", 0));

        // alice's answers to the exam
        final ExamAnalysisActivity activity = Robolectric.buildActivity(ExamAnalysisActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.listView.getAdapter() != null);

        assertEquals(2, activity.listView.getAdapter().getCount());
        // The tips block is visible, and each row is built from its own answer: the first shows
        // its stem with a blank, the second shows its mark.
        assertEquals(View.VISIBLE, activity.layoutTips.getVisibility());
        View first = activity.listView.getAdapter().getView(0, null, activity.listView);
        assertEquals("Thank the customer by __ first.", ((TextView) first.findViewById(R.id.mTvItem)).getText().toString());
        View second = activity.listView.getAdapter().getView(1, null, activity.listView);
        assertEquals("7", ((TextView) second.findViewById(R.id.mTvScore)).getText().toString());

        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamAnalysisDetailActivity.class.getName(), next.getComponent().getClassName());
        // The second row is at list position 1, but the detail page gets questionIndex 2, the
        // number the question had in the list, counted from 1.
        assertEquals(2, next.getIntExtra("questionIndex", 0));

        // The detail page shows that question under the number it had in the list, with alice's
        // answer and the reference answer.
        Activity detail = Robolectric.buildActivity(ExamAnalysisDetailActivity.class, next).setup().get();
        TextView stem = find(detail.findViewById(R.id.mLayoutContainer), "Describe how you answer a complaint.");
        // find matches by endsWith, so the stem label is found even though it starts with its
        // number, and that number must be "2".
        assertTrue(stem.getText().toString(), stem.getText().toString().startsWith("2"));
        assertEquals("I say sorry, hear the customer out and fix it.",
                ((TextView) detail.findViewById(R.id.mEdtContent)).getText().toString());
        assertEquals("Answer: Say sorry, listen to the whole story, then put it right the same day.",
                ((TextView) detail.findViewById(R.id.mTvAnswer)).getText().toString());
    }

    @Test
    public void quizAnalysisShowsTheQuestionsOfTheResult() throws Exception {
        // As the quiz result page opens it (see quizResultShowsTheLatestResultAndOpensItsAnalysis).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotExamAnalysisActivity.class);
        intent.putExtra("id", 5002L);
        intent.putExtra("type", 4);
        // The same result id as the quiz result page passes on, so this page shows that attempt
        // only.
        intent.putExtra("examResultId", 5105L);
        final NotExamAnalysisActivity activity = Robolectric.buildActivity(NotExamAnalysisActivity.class, intent).setup().get();
        final View content = activity.findViewById(android.R.id.content);
        MainLooper.await(100, () -> find(content, "Which plan suits a shop with two tills?") != null);

        assertTrue(find(content, activity.getString(R.string.not_exam_analysis_activity_002)) != null);
        assertTrue(find(content, "Which plan suits a shop with two tills?") != null);
        // the question of the earlier attempt is not among them
        assertTrue(find(content, "Which plan suits a large chain?") == null);
        // how many took part, and how they voted: both chose the basic plan
        assertTrue(find(content, activity.getString(R.string.not_exam_analysis_activity_006)) != null);
        // The vote count is drawn as the number 2 followed by the exam_option_helper_001 suffix in
        // one label, so the search joins the two.
        assertTrue(find(content, "2" + activity.getString(R.string.exam_option_helper_001)) != null);
    }

    @Test
    public void labListsTheExamsOfAllCategoriesFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLabActivity.class);
        intent.putExtra("type", 1);
        final ExamLabActivity activity = Robolectric.buildActivity(ExamLabActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.activityList.size() > 0);

        // The first category is the all-categories entry from exam_lab_activity_004, and the lab's
        // own categories follow it.
        assertEquals(activity.getString(R.string.exam_lab_activity_004), activity.classifyList.get(0).getName());
        assertEquals("Safety", activity.classifyList.get(1).getName());
        // the two exams of that type, one in each category
        assertEquals(2, activity.activityList.size());
        // With the all-categories entry selected, the list holds every type-1 exam across
        // categories.
        assertEquals("Fire safety exam", activity.activityList.get(0).getName());
        assertEquals("Complaint handling exam", activity.activityList.get(1).getName());

        // alice has taken the fire safety exam: its row shows her last score and opens its result
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("88", ((TextView) row.findViewById(R.id.mTvScore)).getText().toString());
        // A row the user has already taken shows the last score and the exam_lab_adapter_003
        // label, and tapping it opens the result page for that exam instead of starting it again.
        assertEquals(activity.getString(R.string.exam_lab_adapter_003), ((TextView) row.findViewById(R.id.mTvStart)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5001L, next.getLongExtra("id", 0));
    }

    @Test
    public void aTaskResitOpensTheExamOfItsItem() throws Exception {
        // As a task's page opens its resits: task 2202's sales exam
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the type code, the task 2202 and several ids and a count, none of
        // which is 301 or 22211.
        ExamResitListActivity.startTaskResit(caller, "TASK", 2202L, 0L, 1, 0L, 0L);
        final ExamResitListActivity activity = Robolectric.buildActivity(ExamResitListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> activity.resits.size() == 1);

        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals(301L, next.getLongExtra("objId", 0));
        // Neither 301 nor 22211 was passed to startTaskResit, so the started intent takes both
        // from the task resit loaded from the server.
        assertEquals(22211L, next.getLongExtra("taskItemId", 0));
    }
}

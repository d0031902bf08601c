package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The exam screens opened as their callers open them: the lab and its search, an exam answered and
 * submitted, its result, history, resits and analysis, and the quiz result with its analysis; then
 * the error paths their code checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent quizResultIntent() {
        // As the task list opens a finished quiz.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotExamResultActivity.class);
        intent.putExtra("fromWhere", 14);
        intent.putExtra("type", 4);
        intent.putExtra("id", 31L);
        return intent;
    }

    @Test
    public void labTitleFollowsItsType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLabActivity.class);
        intent.putExtra("type", 3);
        ExamLabActivity activity = Robolectric.buildActivity(ExamLabActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.exam_lab_activity_002), activity.header.tvTitle.getText().toString());
    }

    @Test
    public void quizResultShowsTheLatestResultAndOpensItsAnalysis() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"id\":1,\"examName\":\"Quiz A\",\"state\":2,\"score\":40},"
                + "{\"id\":2,\"examName\":\"Quiz A\",\"state\":2,\"score\":85}],\"msg\":\"ok\"}"));
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, quizResultIntent()).setup().get();
        final View analysis = activity.findViewById(R.id.mTvAnalysis);
        await(() -> analysis.getVisibility() == View.VISIBLE);

        assertEquals("Quiz A", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("85", ((TextView) activity.findViewById(R.id.mTvScore)).getText().toString());

        analysis.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotExamAnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31L, next.getLongExtra("id", 0));
        assertEquals(4, next.getIntExtra("type", 0));
        assertEquals(2L, next.getLongExtra("examResultId", 0));
    }

    @Test
    public void unmarkedQuizResultShowsNoScore() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"id\":3,\"examName\":\"Quiz B\",\"state\":1,\"score\":0}],\"msg\":\"ok\"}"));
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, quizResultIntent()).setup().get();
        await(() -> activity.findViewById(R.id.mTvAnalysis).getVisibility() == View.VISIBLE);

        assertEquals("", ((TextView) activity.findViewById(R.id.mTvScore)).getText().toString());
        assertEquals(activity.getString(R.string.exam_result_activity_005),
                ((TextView) activity.findViewById(R.id.mTvTips)).getText().toString());
    }

    @Test
    public void refusedQuizResultShowsTheServerMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":403,\"msg\":\"No access\"}"));
        final Activity activity = Robolectric.buildActivity(NotExamResultActivity.class, quizResultIntent()).setup().get();
        await(() -> "No access".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("No access", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.mTvAnalysis).getVisibility() != View.VISIBLE);
    }

    @Test
    public void historyShowsTheMarkedScoreThenTheRecords() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":"
                + "{\"markState\":2,\"passFlag\":1,\"score\":88,\"usedTime\":90},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"examResultId\":1,\"score\":70},{\"examResultId\":2,\"score\":88}],\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity.class);
        intent.putExtra("examId", 31L);
        final ExamHistoryActivity activity = Robolectric.buildActivity(ExamHistoryActivity.class, intent).setup().get();
        await(() -> activity.resultList.size() == 2);

        assertEquals(View.VISIBLE, activity.scoreLayout.getVisibility());
        assertEquals("88", activity.scoreView.getText().toString());
    }

    @Test
    public void historyHidesAnUnmarkedScore() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":"
                + "{\"markState\":1,\"score\":0},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":[{\"examResultId\":1}],\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamHistoryActivity.class);
        intent.putExtra("examId", 31L);
        final ExamHistoryActivity activity = Robolectric.buildActivity(ExamHistoryActivity.class, intent).setup().get();
        await(() -> activity.resultList.size() == 1);

        assertEquals(View.GONE, activity.scoreLayout.getVisibility());
    }

    /** Answers each request by the end of its path; records what was sent. */
    private List<String> serve(final String... pathsAndBodies) {
        final List<String> sent = new CopyOnWriteArrayList<>();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                sent.add(path + " " + request.getBody().readUtf8());
                for (int i = 0; i < pathsAndBodies.length; i += 2) {
                    if (path.split("\\?")[0].endsWith(pathsAndBodies[i])) {
                        return new MockResponse().setBody(pathsAndBodies[i + 1]);
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        return sent;
    }

    /** The text view under the given view that shows the given text, or null. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().endsWith(text)) {
            return (TextView) view;
        }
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
        View row = find(view, text);
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row != null && row.performClick();
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
    }

    @Test
    public void examDoingSubmitsTheAnswerAndOpensTheResult() throws Exception {
        List<String> sent = serve(
                "/exam/getExamInfoV2", "{\"flag\":true,\"result\":[{\"examResultId\":900,\"examQuestionVo\":"
                        + "{\"id\":101,\"questionTypeId\":1,\"quesType\":\"1\",\"content\":\"Pick one\",\"examQuestionOptionVos\":"
                        + "[{\"id\":1,\"content\":\"Yes\"},{\"id\":2,\"content\":\"No\"}]}}],\"msg\":\"ok\"}",
                "/exam/submitExamWithQuestionsV2", "{\"flag\":true,\"result\":{\"id\":900,\"score\":90,\"state\":2},\"msg\":\"ok\"}");
        // As the exam library opens an exam.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDoingActivity.class);
        intent.putExtra("_id", 31L);
        intent.putExtra("examType", 2);
        intent.putExtra("duration", 600);
        intent.putExtra("fromWhere", 10);
        intent.putExtra("labId", 7L);
        final ExamDoingActivity activity = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        await(() -> activity.questionVos != null);
        assertEquals(activity.getString(R.string.exam_doing_activity_016), activity.mTvNext.getText().toString());

        // Unanswered: the page asks to finish first and sends nothing.
        activity.mTvNext.performClick();
        assertEquals(activity.getString(R.string.exam_doing_activity_004),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogMessage)).getText().toString());
        assertEquals(1, sent.size());

        assertTrue(tapRow(activity.mLayoutQuestionRoot, "Yes"));
        activity.mTvNext.performClick();
        confirmLatestDialog();
        await(activity::isFinishing);

        String submit = sent.get(1);
        assertTrue(submit, submit.contains("examResultId=900&operType=1&examActivityId=31") && submit.contains("\"probId\":101,")
                && submit.contains("\"userAnswer\":[1]")
                && submit.contains("examLibrary") && submit.contains("\"libraryId\":\"7\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31L, next.getLongExtra("id", 0));
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(10, next.getIntExtra("fromWhere", 0));
    }

    @Test
    public void examDoingClosesOnAnEmptyPaper() throws Exception {
        serve("/exam/getExamInfoV2", "{\"flag\":true,\"result\":[],\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDoingActivity.class);
        intent.putExtra("_id", 31L);
        intent.putExtra("examType", 2);
        final ExamDoingActivity activity = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.exam_doing_activity_012), ShadowToast.getTextOfLatestToast());
    }

    private static Intent examResultIntent() {
        // As the exam page opens it after a submit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("id", 31L);
        intent.putExtra("fromWhere", 10);
        return intent;
    }

    @Test
    public void examResultShowsThePassedScore() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":{\"id\":31,\"totalScore\":100},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"id\":900,\"state\":2,\"score\":90,\"passed\":true,\"allowShowScore\":1,\"markState\":2,\"usedTime\":75}],\"msg\":\"ok\"}"));
        final ExamResultActivity activity =
                Robolectric.buildActivity(ExamResultActivity.class, examResultIntent()).setup().get();
        await(() -> "90".equals(activity.scoreText.getText().toString()));

        assertEquals("90", activity.scoreText.getText().toString());
        assertEquals(activity.getString(R.string.exam_result_activity_003), activity.tipsText.getText().toString());
    }

    @Test
    public void examResultNotYetSubmittedOffersToLeave() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":{\"id\":31},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":[{\"id\":900,\"state\":1}],\"msg\":\"ok\"}"));
        final ExamResultActivity activity =
                Robolectric.buildActivity(ExamResultActivity.class, examResultIntent()).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof app.ui.dialog.ConfirmDialog);

        confirmLatestDialog();
        assertTrue(activity.isFinishing());
        assertEquals("", activity.scoreText.getText().toString());
    }

    @Test
    public void classResitListOpensTheChosenResit() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"examTitle\":\"Safety resit\",\"requireLevel\":1,\"classExamEventVo\":{\"eventResId\":44,\"resId\":55,\"finishState\":0}}],\"msg\":\"ok\"}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExamResitListActivity.startClassResit(caller, "class", 12L, 13L, 44L, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final ExamResitListActivity activity = Robolectric.buildActivity(ExamResitListActivity.class, intent).setup().get();
        await(() -> activity.resits.size() == 1);

        assertEquals("Safety resit", ((TextView) activity.adapter.getView(0, null, activity.listView)
                .findViewById(R.id.mTvTitle)).getText().toString());
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals(12L, next.getLongExtra("classId", 0));
        assertEquals(55L, next.getLongExtra("objId", 0));
        assertEquals(44L, next.getLongExtra("eventResId", 0));
        assertEquals(6, next.getIntExtra("fromWhere", 0));
        assertTrue(next.getBooleanExtra("canFinishItem", false));
    }

    @Test
    public void labSearchSendsOnlyAKeyword() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExamLabSearchActivity.launch(caller, 2);
        final ExamLabSearchActivity activity = Robolectric.buildActivity(ExamLabSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        activity.keywordInput.setText("  ");
        activity.keywordInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(activity.getString(R.string.scho_search_input_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":[{\"id\":31,\"name\":\"Safety exam\"}],\"msg\":\"ok\"}"));
        activity.keywordInput.setText("Safety");
        activity.keywordInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> activity.results.size() == 1);

        RecordedRequest request = server.takeRequest();
        String sent = java.net.URLDecoder.decode(request.getPath() + "&" + request.getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.contains("searchName=Safety") && sent.contains("type=2") && sent.contains("page=1"));
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
    }

    @Test
    public void analysisMarksTheQuestionsAndOpensOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"examQuestionVo\":{\"id\":101,\"questionTypeId\":4,\"content\":\"Explain $spaces$\",\"eqrState\":1}},"
                + "{\"examQuestionVo\":{\"id\":102,\"questionTypeId\":5,\"quesType\":\"1\",\"content\":\"Describe\",\"eqrState\":2,\"userScore\":7}}],\"msg\":\"ok\"}"));
        // As the exam result page opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamAnalysisActivity.class);
        intent.putExtra("id", 31L);
        final ExamAnalysisActivity activity = Robolectric.buildActivity(ExamAnalysisActivity.class, intent).setup().get();
        await(() -> activity.listView.getAdapter() != null);

        RecordedRequest request = server.takeRequest();
        assertTrue((request.getPath() + request.getBody().readUtf8()).contains("activityId=31"));
        assertEquals(View.VISIBLE, activity.layoutTips.getVisibility());
        View first = activity.listView.getAdapter().getView(0, null, activity.listView);
        assertEquals("Explain __", ((TextView) first.findViewById(R.id.mTvItem)).getText().toString());
        View second = activity.listView.getAdapter().getView(1, null, activity.listView);
        assertEquals("7", ((TextView) second.findViewById(R.id.mTvScore)).getText().toString());

        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamAnalysisDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("questionIndex", 0));

        // The detail page shows that question under the number it had in the list.
        Activity detail = Robolectric.buildActivity(ExamAnalysisDetailActivity.class, next).setup().get();
        TextView stem = find(detail.findViewById(R.id.mLayoutContainer), "Describe");
        assertTrue(stem.getText().toString(), stem.getText().toString().startsWith("2"));
    }

    @Test
    public void quizAnalysisShowsTheQuestionsOfTheResult() throws Exception {
        List<String> sent = serve(
                "/exam/findQuestionsByActivityId", "{\"flag\":true,\"result\":[{\"examQuestionVo\":"
                        + "{\"id\":101,\"questionTypeId\":1,\"quesType\":\"1\",\"content\":\"Pick one\",\"examQuestionOptionVos\":"
                        + "[{\"id\":1,\"content\":\"Yes\",\"result\":\"1\"},{\"id\":2,\"content\":\"No\"}]}}],\"msg\":\"ok\"}",
                "/exam/findExamStatResult", "{\"flag\":true,\"result\":{},\"msg\":\"ok\"}",
                "/reset/password", "{\"flag\":true,\"result\":{},\"msg\":\"ok\"}");
        // As the quiz result page opens it (see quizResultShowsTheLatestResultAndOpensItsAnalysis).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotExamAnalysisActivity.class);
        intent.putExtra("id", 31L);
        intent.putExtra("type", 4);
        intent.putExtra("examResultId", 2L);
        final NotExamAnalysisActivity activity = Robolectric.buildActivity(NotExamAnalysisActivity.class, intent).setup().get();
        final View content = activity.findViewById(android.R.id.content);
        await(() -> find(content, "Pick one") != null);

        assertTrue(sent.toString(), sent.stream().anyMatch(r -> r.contains("/exam/findQuestionsByActivityId")));
        assertTrue(find(content, activity.getString(R.string.not_exam_analysis_activity_002)) != null);
        assertTrue(find(content, "Pick one") != null);
    }

    @Test
    public void labListsTheExamsOfAllCategoriesFirst() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":[{\"classifyId\":8,\"name\":\"Safety\"}],\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":[{\"id\":31},{\"id\":32}],\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLabActivity.class);
        intent.putExtra("type", 2);
        final ExamLabActivity activity = Robolectric.buildActivity(ExamLabActivity.class, intent).setup().get();
        await(() -> activity.activityList.size() == 2);

        assertEquals(activity.getString(R.string.exam_lab_activity_004), activity.classifyList.get(0).getName());
        assertEquals("Safety", activity.classifyList.get(1).getName());
        server.takeRequest();
        RecordedRequest request = server.takeRequest();
        String sent = request.getPath() + "&" + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("classifyId=0") && sent.contains("type=2"));
    }
}

package com.sylefen.saas_reconfiguration.modules.practise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionKeywordVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The practice screens opened as their callers open them: the list of trainings from the server
 * (and a refused list request), the ready page, history, rank, result and question result, the
 * model answer with its keywords marked, and the practice page that closes when it is opened
 * without its training.
 */
@RunWith(RobolectricTestRunner.class)
public class PractiseScreensTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
        ApiEndpoints.aiTrainHost = ServerConfig.getApiUrls()[0];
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

    private static Intent listIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseListActivity.class);
        intent.putExtra("title", "AI coach");
        return intent;
    }

    @Test
    public void listShowsTheTrainingsOfTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"id\":5,\"name\":\"Greeting a customer\"},{\"id\":6,\"name\":\"Handling a complaint\"}],\"msg\":\"ok\"}"));
        final PractiseListActivity activity = Robolectric.buildActivity(PractiseListActivity.class, listIntent()).setup().get();
        await(() -> activity.items.size() == 2);

        assertEquals("AI coach", activity.header.tvTitle.getText().toString());
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Handling a complaint", activity.items.get(1).getName());
    }

    @Test
    public void refusedListShowsTheServerMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":500,\"msg\":\"Busy\"}"));
        final PractiseListActivity activity = Robolectric.buildActivity(PractiseListActivity.class, listIntent()).setup().get();
        await(() -> "Busy".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Busy", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.items.size());
    }

    @Test
    public void modelAnswerMarksItsKeywords() {
        AiQuestionKeywordVo keyword = new AiQuestionKeywordVo();
        keyword.setStartIndex(6);
        keyword.setEndIndex(10);
        AiQuestionVo question = new AiQuestionVo();
        question.setAnswerEssay("Thank you for waiting");
        question.setKeywords(Arrays.asList(keyword));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseStandardTextActivity.class);
        intent.putExtra("aiQuestionVo", question);

        PractiseStandardTextActivity activity =
                Robolectric.buildActivity(PractiseStandardTextActivity.class, intent).setup().get();

        Spanned text = (Spanned) activity.tvText.getText();
        assertEquals("Thank you for waiting", text.toString());
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, text.getSpanStart(spans[0]));
        assertEquals(11, text.getSpanEnd(spans[0]));
    }

    @Test
    public void practiseWithoutItsTrainingCloses() {
        PractiseActivity activity = Robolectric.buildActivity(PractiseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PractiseActivity.class)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.practise_activity_006), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsNotSentWithoutATag() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"tagId\":1,\"tagName\":\"Wrong score\"},{\"tagId\":2,\"tagName\":\"Bad audio\"}],\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseResultFeedbackActivity.class);
        intent.putExtra("resultId", 3L);
        intent.putExtra("questionResultId", 4L);
        final PractiseResultFeedbackActivity activity =
                Robolectric.buildActivity(PractiseResultFeedbackActivity.class, intent).setup().get();
        await(() -> activity.opinionTypeViews.size() == 2);

        activity.tvSubmit.performClick();

        assertEquals(activity.getString(R.string.practise_result_feedback_activity_007), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void feedbackWithATagIsSentAndClosesThePage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"tagId\":1,\"tagName\":\"Wrong score\"}],\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":\"\",\"msg\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseResultFeedbackActivity.class);
        intent.putExtra("resultId", 3L);
        intent.putExtra("questionResultId", 4L);
        final PractiseResultFeedbackActivity activity =
                Robolectric.buildActivity(PractiseResultFeedbackActivity.class, intent).setup().get();
        await(() -> activity.opinionTypeViews.size() == 1);

        activity.opinionTypeViews.get(0).performClick();
        activity.tvSubmit.performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.practise_result_feedback_activity_008), ShadowToast.getTextOfLatestToast());
        server.takeRequest();
        assertTrue(server.takeRequest().getBody().readUtf8().contains("Wrong score"));
    }

    private static Intent readyIntent() {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PractiseReadyActivity.start(caller, 5L);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void readyShowsTheTrainingAndBlocksAnUsedUpTraining() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":{\"id\":5,\"name\":\"Greeting a customer\","
                + "\"personName\":\"Ann\",\"positionName\":\"Clerk\",\"type\":2,\"againCount\":0},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":{},\"msg\":\"ok\"}"));
        final PractiseReadyActivity activity = Robolectric.buildActivity(PractiseReadyActivity.class, readyIntent()).setup().get();
        await(() -> activity.titleText.getText().length() > 0);

        assertEquals("Greeting a customer", activity.titleText.getText().toString());
        assertEquals("Ann  Clerk", activity.userInfoText.getText().toString());
        assertEquals(activity.getString(R.string.practise_ready_activity_002, 0), activity.tipText.getText().toString());

        activity.startText.performClick();
        assertEquals(activity.getString(R.string.practise_ready_activity_014), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readyClosesWhenTheTrainingCannotLoad() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":404,\"msg\":\"Gone\"}"));
        final PractiseReadyActivity activity = Robolectric.buildActivity(PractiseReadyActivity.class, readyIntent()).setup().get();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("Gone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsTheRecordsAndOpensOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"aiTrainId\":5,\"resultId\":70,\"scoreLevel\":1,\"dimeResults\":[]}],\"msg\":\"ok\"}"));
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PractiseHistoryActivity.start(caller, 5L);
        final PractiseHistoryActivity activity = Robolectric.buildActivity(PractiseHistoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(() -> activity.adapter.getCount() == 1);

        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        assertTrue((request.getPath() + request.getBody().readUtf8()).contains("aiTrainId=5"));
        activity.adapter.getView(0, null, activity.listView).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PractiseResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5L, next.getLongExtra("aiTrainId", 0));
        assertEquals(70L, next.getLongExtra("resultId", 0));
    }

    @Test
    public void resultShowsTheRankAndOpensAQuestionResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":{\"aiTrainName\":\"Greeting a customer\","
                + "\"realName\":\"Ann\",\"rankNo\":3,\"type\":1,\"aiQuestions\":"
                + "[{\"questionId\":8,\"questionResultId\":9,\"question\":\"Say hello\",\"state\":2}]},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":{},\"msg\":\"ok\"}"));
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PractiseResultActivity.launch(caller, 5L, 70L);
        final PractiseResultActivity activity = Robolectric.buildActivity(PractiseResultActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(() -> activity.mAiQuestions.size() == 1);

        assertEquals("Greeting a customer", activity.mTvTitle.getText().toString());
        assertEquals("Ann", activity.mTvUserName.getText().toString());
        assertEquals(activity.getString(R.string.practise_result_activity_003, 3), activity.mTvRankNum.getText().toString());

        activity.mAdapter.getView(0, null, activity.mListView).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        server.takeRequest();
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("questionResultId=9"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(70L, next.getLongExtra("resultId", 0));
        assertTrue(next.getBooleanExtra("showResultFeedback", false));
    }

    @Test
    public void questionResultOfATestShowsOnlyTheScorePage() {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // As the practice result page opens it, with the question result it fetched.
        QuestionResultActivity.launch(caller, 2, 70L, true, app.util.JsonUtils.parseJson("{\"questionResultId\":9,\"dimeResults\":[{\"dimeName\":\"Tone\",\"score\":80,\"scoreLevel\":1}]}",
                com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo.class));
        QuestionResultActivity activity = Robolectric.buildActivity(QuestionResultActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertEquals(1, activity.viewPager.getAdapter().getCount());
    }

    @Test
    public void questionResultWithoutItsResultCloses() {
        QuestionResultActivity activity = Robolectric.buildActivity(QuestionResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionResultActivity.class)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.scho_null_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankPutsTheTopThreeOnThePodiumAndHidesResultsFromTheUnranked() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":{\"rankNo\":0,\"realName\":\"Me\"},\"msg\":\"ok\"}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"realName\":\"Ann\",\"resultId\":71},{\"realName\":\"Bob\"},{\"realName\":\"Cid\"},{\"realName\":\"Dee\"}],\"msg\":\"ok\"}"));
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PractiseRankActivity.launch(caller, 5L, 2);
        final PractiseRankActivity activity = Robolectric.buildActivity(PractiseRankActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        await(() -> activity.topList.size() == 3);

        assertEquals("Ann", activity.firstName.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.thirdLayout.getVisibility());
        assertEquals(1, activity.restList.size());
        assertEquals("Dee", activity.restList.get(0).getRealName());

        // An assessment's results stay closed to one who has no rank yet.
        activity.firstLayout.performClick();
        assertEquals(activity.getString(R.string.practise_rank_activity_003), ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sylefen.manager_puyi.R;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.platform.client.module.game.fragment.CourseDetailFragment;
import app.util.AppUtils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class GamingActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
        AppUtils.lastClickTime = 0;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

    /** Starts the game as the game detail dialog does, with the given pass. */
    private GamingActivity open(StartPassVo pass) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GamingActivity.start(host, "9", "4", "Safety", pass, "", false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GamingActivity.class, intent).setup().get();
    }

    /** Opens a one-page exam game and waits until the page has loaded its question. */
    private GamingActivity openExamPage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"questContentInstId\":\"qc1\","
                + "\"examPaperQuestionsVos\":[{\"examResultId\":55,\"paperId\":\"3\",\"examQuestionVo\":{\"id\":101,"
                + "\"questionTypeId\":1,\"quesType\":\"1\",\"name\":\"Which?\",\"examQuestionOptionVos\":[{\"id\":1,\"content\":\"A\"},"
                + "{\"id\":2,\"content\":\"B\"}]}}]}}"));
        StartPassInfoVo page = new StartPassInfoVo();
        page.setContentId("7");
        page.setContentType(2);
        page.setQuestContentId("c1");
        List<StartPassInfoVo> pages = new ArrayList<>();
        pages.add(page);
        StartPassVo pass = new StartPassVo();
        pass.setGameInstId("g1");
        pass.setQuestInstId("q1");
        pass.setRoundMinContentLs(pages);

        GamingActivity activity = open(pass);
        CourseDetailFragment fragment = (CourseDetailFragment) activity.fragmentList.get(0);
        for (int i = 0; i < 250 && fragment.examQuestions == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void loadsTheQuestionsOfAPageAndAsksForAnAnswerBeforeSubmitting() throws Exception {
        GamingActivity activity = openExamPage();
        CourseDetailFragment fragment = (CourseDetailFragment) activity.fragmentList.get(0);

        RecordedRequest request = server.takeRequest();
        String sent = request.getPath() + request.getBody().readUtf8();
        assertTrue(sent.contains("/game/getQuestContentNewV2"));
        assertTrue(sent.contains("c1"));
        assertEquals("Safety", activity.titleView.getText().toString());
        assertEquals("1/1", activity.pageNumberText.getText().toString());
        assertEquals("Submit", activity.nextButton.getText().toString());
        assertEquals(1, fragment.getAnswerHelper().getQuestionViews().size());

        activity.nextButton.performClick();
        assertEquals("Please choose an answer", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void anAnsweredLastPageIsSubmittedAndOpensTheResult() throws Exception {
        GamingActivity activity = openExamPage();
        CourseDetailFragment fragment = (CourseDetailFragment) activity.fragmentList.get(0);
        server.takeRequest();
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"score\":10,\"rightCount\":1}}"));
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":\"\"}"));

        ViewGroup options = fragment.getAnswerHelper().getQuestionViews().get(0).getRootView().findViewById(R.id.mLayoutOptions);
        options.getChildAt(1).performClick();
        activity.nextButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest exam = server.takeRequest();
        assertTrue(exam.getPath().contains("/exam/submitExamWithQuestionsV2"));
        assertTrue(exam.getPath().contains("examResultId=55"));
        assertTrue(exam.getBody().readUtf8().contains("101"));
        RecordedRequest saved = server.takeRequest();
        assertTrue(saved.getPath().contains("/game/saveQuestResult"));
        assertTrue(saved.getBody().readUtf8().contains("qc1"));
        assertTrue(activity.isFinishing());
        assertEquals(GameResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAPassTheGameSaysSoAndCloses() {
        GamingActivity activity = open(null);

        assertEquals("The quest could not be loaded", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

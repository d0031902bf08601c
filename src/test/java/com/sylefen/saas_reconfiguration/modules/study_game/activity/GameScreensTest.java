package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.main.core.module.game.fragment.GameListFragment;
import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The game list, a quest's result opened from the game detail dialog, and the answer analysis it opens. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    private static final String ANALYSIS = "\"answerAnalysisList\":[{\"examName\":\"Round 1\",\"examPaperQuestionsVo\":["
            + "{\"examQuestionVo\":{\"id\":101,\"questionTypeId\":1,\"quesType\":\"1\",\"name\":\"Which?\","
            + "\"examQuestionOptionVos\":[{\"id\":1,\"content\":\"A\",\"result\":\"1\"},{\"id\":2,\"content\":\"B\"}]}},"
            + "{\"examQuestionVo\":{\"id\":102,\"questionTypeId\":1,\"quesType\":\"1\",\"name\":\"Where?\","
            + "\"examQuestionOptionVos\":[{\"id\":3,\"content\":\"C\"},{\"id\":4,\"content\":\"D\"}]}}]}]";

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

    private GameResultActivity open(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameResultActivity.start(host, "9", "4", "g1", "q1", "", true, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GameResultActivity activity = Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && activity.result == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheScoreAndOpensTheAnalysisOfARound() throws Exception {
        GameResultActivity activity = open("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"isPass\":true,\"starNum\":2,"
                + "\"currScore\":\"80\",\"beatNum\":5,\"bestScore\":\"90\",\"showAnswer\":true," + ANALYSIS + "}}");

        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("\"questId\":\"4\""));
        assertTrue(body.contains("\"questInstId\":\"q1\""));
        assertEquals("80", activity.scoreText.getText().toString());
        assertEquals("You beat 5 of players", activity.beatText.getText().toString());
        assertEquals("Best score: 90", activity.bestScoreText.getText().toString());
        assertEquals(View.VISIBLE, activity.nextView.getVisibility());
        assertEquals(View.VISIBLE, activity.answerTipsLayout.getVisibility());
        assertEquals(1, activity.adapter.getCount());

        activity.adapter.getView(0, null, activity.listView).performClick();
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameResultAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        GameResultAnalysisActivity page = Robolectric.buildActivity(GameResultAnalysisActivity.class, analysis).setup().get();
        assertEquals(2, page.resultAnalyzer.getQuestionViews().size());
    }

    @Test
    public void withoutAStarTheAnalysisStaysClosed() throws Exception {
        GameResultActivity activity = open("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"isPass\":false,\"starNum\":0,"
                + "\"currScore\":\"20\",\"showAnswer\":true," + ANALYSIS + "}}");

        activity.adapter.getView(0, null, activity.listView).performClick();

        assertEquals("Earn at least one star to see the analysis", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        GameResultActivity activity = open("{\"flag\":false,\"code\":5,\"msg\":\"closed\"}");

        assertEquals("closed", ShadowToast.getTextOfLatestToast());
        assertNull(activity.result);
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void theAnalysisWithoutQuestionsSaysSoAndCloses() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GameResultAnalysisActivity.class);
        intent.putExtra("index", 0);
        GameResultAnalysisActivity page = Robolectric.buildActivity(GameResultAnalysisActivity.class, intent).setup().get();

        assertEquals("No questions to show", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertNull(page.resultAnalyzer);
    }

    @Test
    public void theGameListShowsTheUsersGamesAndOpensAGamesMap() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":["
                + "{\"gameId\":\"9\",\"name\":\"Safety\",\"passCount\":2,\"questCount\":5}]}"));
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final GameListFragment list = activity.listFragment;
        for (int i = 0; i < 250 && list.games.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(server.takeRequest().getPath().contains("/game/list"));
        assertEquals("Games", activity.header.tvTitle.getText().toString());
        View row = list.adapter.getView(0, null, list.listView);
        assertEquals("Safety", ((TextView) row.findViewById(R.id.mTvItem)).getText().toString());
        assertEquals("2/5", ((TextView) row.findViewById(R.id.mTvState)).getText().toString());

        list.listView.performItemClick(row, 0, 0);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("9", map.getStringExtra("gameId"));
    }

    @Test
    public void theResultsDiscussButtonOpensTheQuestsComments() throws Exception {
        GameResultActivity result = open("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"isPass\":true,\"starNum\":3,\"currScore\":\"100\"}}");
        server.takeRequest();
        result.discussView.performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(GameDiscussActivity.class.getName(), intent.getComponent().getClassName());

        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":["
                + "{\"commentId\":\"c1\",\"userName\":\"Ann\"},{\"commentId\":\"c2\",\"userName\":\"Bob\"}]}"));
        final GameDiscussActivity discuss = Robolectric.buildActivity(GameDiscussActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && discuss.comments.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(server.takeRequest().getPath().contains("objId=4"));
        assertEquals("Discussion", discuss.header.tvTitle.getText().toString());
        assertEquals(2, discuss.comments.size());
        assertEquals("Bob", discuss.comments.get(1).getUserName());
    }

    @Test
    public void nextOpensTheNextQuestsMapUnlessItIsLocked() throws Exception {
        GameResultActivity result = open("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"isPass\":true,\"starNum\":3,\"currScore\":\"100\"}}");
        server.takeRequest();
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"gameId\":\"9\",\"questId\":\"5\",\"lockFlag\":\"lock\"}}"));
        result.nextView.performClick();
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.takeRequest().getPath().contains("gameId=9"));
        assertEquals("The next quest is locked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(result).getNextStartedActivity());

        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"gameId\":\"9\",\"questId\":\"5\",\"lockFlag\":\"\"}}"));
        result.nextView.performClick();
        for (int i = 0; i < 250 && !result.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent map = shadowOf(result).getNextStartedActivity();
        assertEquals(GameMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("5", map.getStringExtra("questId"));
        assertTrue(result.isFinishing());
    }
}

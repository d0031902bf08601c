package com.sylefen.saas_reconfiguration.modules.pk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The PK screens opened as the PK home opens them: the user's season card, the season ranking, a
 * match review marking right and wrong answers, and a refused ranking request.
 */
@RunWith(RobolectricTestRunner.class)
public class PkScreensTest {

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

    private static Intent seasonIntent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("seasonId", 12L);
        return intent;
    }

    @Test
    public void userInfoShowsTheSeasonCard() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/pk/shareInfo")) {
                    return new MockResponse().setBody("{\"flag\":true,\"result\":{\"userInfo\":"
                            + "{\"realName\":\"Lin\",\"totalNum\":0}},\"msg\":\"ok\"}");
                }
                return new MockResponse().setBody("{\"flag\":true,\"result\":[],\"msg\":\"ok\"}");
            }
        });
        final PKUserInfoActivity activity =
                Robolectric.buildActivity(PKUserInfoActivity.class, seasonIntent(PKUserInfoActivity.class)).setup().get();
        await(() -> "Lin".contentEquals(activity.nameView.getText()));

        assertEquals("Lin", activity.nameView.getText().toString());
        assertEquals(View.VISIBLE, activity.notJoinedView.getVisibility());
        assertEquals(View.GONE, activity.seasonInfoLayout.getVisibility());
    }

    @Test
    public void rankingListsTheSeasonUsers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":["
                + "{\"realName\":\"Lin\",\"rank\":1,\"winNum\":9},{\"realName\":\"Wu\",\"rank\":2,\"winNum\":7}],\"msg\":\"ok\"}"));
        final PKRankActivity activity =
                Robolectric.buildActivity(PKRankActivity.class, seasonIntent(PKRankActivity.class)).setup().get();
        await(() -> activity.rankList.size() == 2);

        View row = activity.adapter.getView(1, null, activity.listView);
        assertEquals("2", ((TextView) row.findViewById(R.id.mTvRankNum)).getText().toString());
        assertEquals("Wu", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
    }

    @Test
    public void refusedRankingShowsTheServerMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":500,\"msg\":\"Season closed\"}"));
        final PKRankActivity activity =
                Robolectric.buildActivity(PKRankActivity.class, seasonIntent(PKRankActivity.class)).setup().get();
        await(() -> "Season closed".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Season closed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.rankList.size());
    }

    @Test
    public void reviewMarksEachPlayersAnswers() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"result\":{"
                + "\"questionVos\":[{\"id\":1,\"content\":\"2+2?\"},{\"id\":2,\"content\":\"3+3?\"}],"
                + "\"myResult\":[{\"questionId\":1,\"score\":10},{\"questionId\":2,\"score\":0}],"
                + "\"otherResult\":[{\"questionId\":2,\"score\":10}]},\"msg\":\"ok\"}"));
        Intent intent = seasonIntent(PKReviewActivity.class);
        intent.putExtra("matchId", 77L);
        final PKReviewActivity activity = Robolectric.buildActivity(PKReviewActivity.class, intent).setup().get();
        await(() -> activity.questions.size() == 2);

        View first = activity.adapter.getView(0, null, activity.listView);
        View second = activity.adapter.getView(1, null, activity.listView);
        assertEquals("1. 2+2?", ((TextView) first.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals(activity.getString(R.string.pk_review_activity_002),
                ((TextView) first.findViewById(R.id.mTvMine)).getText().toString());
        assertEquals(activity.getString(R.string.pk_review_activity_005),
                ((TextView) first.findViewById(R.id.mTvOther)).getText().toString());
        assertEquals(activity.getString(R.string.pk_review_activity_003),
                ((TextView) second.findViewById(R.id.mTvMine)).getText().toString());
        assertEquals(activity.getString(R.string.pk_review_activity_004),
                ((TextView) second.findViewById(R.id.mTvOther)).getText().toString());
    }

    @Test
    public void homeClosesWhenTheSeasonCannotLoad() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":500,\"msg\":\"No season\"}"));
        final PKHomeActivity activity = Robolectric.buildActivity(PKHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKHomeActivity.class)).setup().get();
        await(activity::isFinishing);

        assertEquals(true, activity.isFinishing());
        assertEquals("No season", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeRankButtonOpensTheRanking() {
        PKHomeActivity activity = Robolectric.buildActivity(PKHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKHomeActivity.class)).setup().get();

        activity.lastTvRankBig.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PKRankActivity.class.getName(), next.getComponent().getClassName());
    }
}

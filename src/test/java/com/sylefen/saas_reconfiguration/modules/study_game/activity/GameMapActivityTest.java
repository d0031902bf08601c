package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class GameMapActivityTest {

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

    private GameMapActivity open(String gameId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameMapActivity.class);
        intent.putExtra("gameId", gameId);
        GameMapActivity activity = Robolectric.buildActivity(GameMapActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && server.getRequestCount() == 0; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 100 && activity.detail == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheGamesQuestsAndRefusesALockedOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"gameId\":\"9\",\"name\":\"Safety\","
                + "\"passQuestedNum\":1,\"questedNum\":2,\"roundLs\":[{\"questId\":\"1\",\"questName\":\"Start\",\"questPass\":true},"
                + "{\"questId\":\"2\",\"questName\":\"Finale\",\"lockFlag\":\"lock\"}]}}"));
        GameMapActivity activity = open("9");

        assertTrue(server.takeRequest().getPath().contains("/game/9/getGameDetail"));
        ListView list = activity.findViewById(R.id.mListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1 of 2 quests passed", ((TextView) activity.findViewById(R.id.mTvProgress)).getText().toString());

        list.performItemClick(null, 1, 1);
        assertEquals("Locked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"flag\":false,\"code\":5,\"msg\":\"no such game\"}"));
        GameMapActivity activity = open("404");

        assertEquals("no such game", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.mListView)).getAdapter().getCount());
    }
}

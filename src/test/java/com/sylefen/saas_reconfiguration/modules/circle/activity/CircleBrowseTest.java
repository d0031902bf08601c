package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Browsing a circle against a server on this machine: the users who liked a topic, and a circle's
 * encyclopedia by class, with a circle that has no classes.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleBrowseTest {

    private MockWebServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> asked = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                asked.put(path.substring(path.lastIndexOf('/')), request.getRequestUrl().query() + "&" + request.getBody().readUtf8());
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (path.endsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{\"flag\":false,\"code\":9,\"result\":\"\",\"msg\":\"not here\"}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String ok(String result) {
        return "{\"flag\":true,\"result\":" + result + ",\"size\":0,\"msg\":\"ok\"}";
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void theTopicsLikersAreListedAndOpenTheirProfile() throws Exception {
        answers.put("/discussSubject/awesomeUserOfSubject", ok("[{\"userId\":11,\"nickName\":\"Bo\"},{\"userId\":12,\"nickName\":\"Cy\"}]"));
        // as a topic's row of likers opens it
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(topic, TopicUpUserActivity.class);
        intent.putExtra("topicId", "601");
        intent.putExtra("type", 1001);
        final TopicUpUserActivity activity = Robolectric.buildActivity(TopicUpUserActivity.class, intent).setup().get();
        await(() -> activity.upUsers.size() == 2);

        View row = activity.adapter.getView(1, null, activity.upUserList);
        assertTrue(text(row), text(row).contains("Cy"));
        assertTrue(asked.get("/awesomeUserOfSubject"), asked.get("/awesomeUserOfSubject").contains("601"));
        row.performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("12", profile.getStringExtra("userId"));
    }

    private static EncyclopediasActivity openEncyclopedia(long typeId) {
        MyCircleVo circle = new MyCircleVo();
        circle.setGroupId("12");
        circle.setName("Sales corner");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        EncyclopediasActivity.start(home, circle, typeId);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(EncyclopediasActivity.class, intent).setup().get();
    }

    @Test
    public void theEncyclopediaOpensOnTheAskedClassAndListsItsQuestions() throws Exception {
        answers.put("/discussQuestion/allClassLs", ok("[{\"classId\":2,\"name\":\"Pricing\"},{\"classId\":3,\"name\":\"Onboarding\"}]"));
        answers.put("/discussQuestion/questionLs", ok("[{\"subjectId\":71,\"title\":\"Who sets up the laptop?\",\"content\":\"First day\"}]"));
        final EncyclopediasActivity activity = openEncyclopedia(3);
        await(() -> activity.subjects.size() == 1);

        assertEquals(3L, activity.typeId);
        String sent = asked.get("/questionLs");
        assertTrue(sent, sent.contains("groupId=12") && sent.contains("classId=3"));
        String row = text(activity.adapter.getView(0, null, activity.listView));
        assertTrue(row, row.contains("Who sets up the laptop?"));
    }

    @Test
    public void aCircleWithoutClassesClosesTheEncyclopedia() throws Exception {
        answers.put("/discussQuestion/allClassLs", ok("[]"));
        final EncyclopediasActivity activity = openEncyclopedia(-1);
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.scho_data_error), ShadowToast.getTextOfLatestToast());
    }
}

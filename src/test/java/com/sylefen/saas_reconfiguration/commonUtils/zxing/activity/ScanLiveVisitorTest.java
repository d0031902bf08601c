package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.sylefen.saas_reconfiguration.modules.live.activity.LiveShowActivity;

/**
 * A visitor scans a live's code: the key is resolved to the live on a server on this machine, and
 * the live that is on opens in the viewer's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLiveVisitorTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                String result;
                if (path.endsWith("/liveVisitor/checkAndGetLive")) {
                    result = "{\"liveId\":7}";
                } else if (path.endsWith("/liveManager/checkLiveState")) {
                    result = "{\"liveId\":7,\"liveType\":0,\"state\":2}";
                } else if (path.endsWith("/liveManager/entryLive")) {
                    result = "{\"liveId\":7}";
                } else {
                    return new MockResponse().setBody("{\"flag\":false,\"code\":9,\"result\":\"\",\"msg\":\"not here\"}");
                }
                return new MockResponse().setBody("{\"flag\":true,\"result\":" + result + ",\"size\":0,\"msg\":\"ok\"}");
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
    }

    @Test
    public void aScannedLiveKeyOpensTheLiveThatItNames() throws Exception {
        final ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen opened on its own start (the camera's permission) is not the scan's
        }
        activity.onScanQRCodeSuccess("http://h5.example/live?scho=3&type=1&key=abc12");
        Callable<Intent> started = () -> shadowOf(activity).peekNextStartedActivity();
        for (int i = 0; i < 150 && started.call() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7L, intent.getLongExtra("liveId", 0L));
    }
}

/*
 * Checks ApiRequests.loginByAccount end to end against a MockWebServer on the loopback address.
 * Each test queues one canned answer, makes the call with a callback that records into events,
 * then runs the main looper until onFinish has been recorded. setUp points
 * ServerConfig.localServer, and from it ApiEndpoints.apiHost, at the server before any request,
 * and tearDown puts localServer back to the app.server system property. The first recorded event
 * shows which callback path a given JSON flag or HTTP status took.
 */
package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.host.MainLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * ApiRequests against a server on 127.0.0.1: the answer reaches the caller's callback on the main
 * thread, by the path that its flag or HTTP status picks.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private MockWebServer server;
    /**
     * Callback calls in arrival order; tests read entry 0 as the path taken and look for "finish"
     * as the end.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, so runs never clash on a fixed one.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        // Assigned after localServer, so getFileUrls()[0] is taken with the new base already in
        // place.
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Restores the base address from the app.server property, so later tests do not keep this
        // test's port, which is shut by now.
        ServerConfig.localServer = System.getProperty("app.server");
    }

    /** Runs the main looper until the callback has reported its end (onFinish). */
    private void awaitFinish() throws Exception {
        MainLooper.await(250, () -> events.contains("finish"));
        // If the wait gives up first, this assertion fails and its message lists the events
        // recorded so far.
        assertTrue("callback never finished: " + events, events.contains("finish"));
    }

    @Test
    public void flagTrueHandsTheResultToOnSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"flag\":true,\"result\":{\"userId\":\"7\"},\"size\":1,\"msg\":\"ok\"}"));

        ApiRequests.loginByAccount("ann", "secret", "12", new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                // Checks the dispatch thread from inside the callback itself.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                events.add("success " + result + " " + size + " " + msg);
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        awaitFinish();

        // The one request the server received, read after the callback so its method, path and
        // JSON body can be checked.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/front/login/unp", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"username\":\"ann\""));
        // The result object arrives as raw JSON text, then size 1 and msg "ok", joined by single
        // spaces.
        assertEquals("success {\"userId\":\"7\"} 1 ok", events.get(0));
    }

    @Test
    public void flagFalseIsABusinessError() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"flag\":false,\"result\":\"x\",\"code\":3,\"msg\":\"wrong password\"}"));

        // This handler overrides only the methods it cares about; onStringResult is recorded to
        // show whether the success path was taken instead.
        ApiRequests.loginByAccount("ann", "bad", "12", new ResponseHandler() {
            @Override
            public void onBusinessError(int code, String message) {
                events.add("business " + code + " " + message);
            }

            @Override
            public void onStringResult(String result) {
                events.add("result " + result);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        awaitFinish();

        // flag false with code 3 reaches onBusinessError first, carrying the server's code and
        // msg.
        assertEquals("business 3 wrong password", events.get(0));
    }

    @Test
    public void httpErrorStatusReachesOnFailure() throws Exception {
        // A 500 status whose body is plain text, not JSON.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));

        ApiRequests.loginByAccount("ann", "secret", "12", new ResponseHandler() {
            @Override
            public void onNetworkError(int statusCode, String msg) {
                events.add("network " + statusCode + " " + msg);
            }

            @Override
            public void onBusinessError(int code, String message) {
                events.add("business " + code);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        });
        awaitFinish();

        // onNetworkError receives the HTTP status and the raw body, and it is the first event
        // recorded.
        assertEquals("network 500 down", events.get(0));
    }
}

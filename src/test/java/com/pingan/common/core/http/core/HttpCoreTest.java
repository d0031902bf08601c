/*
 * Sends GetGlobalTimeStamp requests through HttpCore to a MockWebServer on 127.0.0.1.
 * ServerConfig.localServer is pointed at that server before each test and set back from the
 * app.server system property afterwards. The tests check three outcomes: a code 0 body is parsed
 * into GenericResp; a code -4 body ends in ZNApiException; an HTTP 503 ends in
 * StatusCodeException.
 */
package com.pingan.common.core.http.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.GetGlobalTimeStamp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A ZNApi request through HttpCore's retrofit client against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCoreTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick any free port, which server.url then reports.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Restores the configured server, so later tests do not reach the shut-down mock server.
        ServerConfig.localServer = System.getProperty("app.server");
    }

    @Test
    public void znApiCallReturnsItsGenericResp() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"message\":\"ok\",\"body\":{\"timestamp\":\"1700000000000\"}}"));

        // blockingFirst waits for the single response and rethrows any error, so the tests can run
        // in a straight line.
        GenericResp<GetGlobalTimeStamp.Entity> resp = new GetGlobalTimeStamp().build().blockingFirst();

        assertTrue(resp.isSuccess());
        assertEquals("1700000000000", resp.getBody().timestamp);
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // Checks the path and the os query parameter that the client is expected to add to every
        // request.
        assertEquals("/learn/app/getGlobalTimestamp.do", request.getRequestUrl().encodedPath());
        assertEquals("android", request.getRequestUrl().queryParameter("os"));
    }

    @Test
    public void refusedSessionAndHttpErrorEndInTheirExceptions() {
        // Responses are served in order: the first call gets the code -4 body and the second gets
        // the 503.
        server.enqueue(new MockResponse().setBody("{\"code\":-4,\"message\":\"signed in elsewhere\"}"));
        server.enqueue(new MockResponse().setResponseCode(503));

        try {
            new GetGlobalTimeStamp().build().blockingFirst();
            fail();
        } catch (ZNApiException e) {
            assertEquals(-4, e.getCode());
            assertEquals("signed in elsewhere", e.getMessage());
        }
        try {
            new GetGlobalTimeStamp().build().blockingFirst();
            fail();
        } catch (RuntimeException e) {
            // The HTTP error is expected as the cause of a RuntimeException, not thrown by itself.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof StatusCodeException);
            assertEquals(503, ((StatusCodeException) e.getCause()).getStatusCode());
        }
    }
}

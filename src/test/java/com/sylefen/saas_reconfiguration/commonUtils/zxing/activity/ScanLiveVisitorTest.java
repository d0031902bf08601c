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
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import server.AppServer;

import com.sylefen.saas_reconfiguration.modules.live.activity.LiveShowActivity;

/**
 * A visitor scans a live's code: the key is resolved to the live on the server stand-in, and the
 * live that is on opens in the viewer's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLiveVisitorTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(0);
        ServerConfig.localServer = server.url();
        ApiEndpoints.apiHost = server.url();
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1001");
        UserPrefs.setUserId("1");
    }

    @After
    public void tearDown() {
        server.stop();
        ServerConfig.localServer = System.getProperty("app.server");
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @Test
    public void aScannedLiveKeyOpensTheLiveThatItNames() throws Exception {
        final ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen opened on its own start (the camera's permission) is not the scan's
        }
        activity.onScanQRCodeSuccess("http://h5.example/live?scho=3&type=1&key=pl8002");
        Callable<Intent> started = () -> shadowOf(activity).peekNextStartedActivity();
        for (int i = 0; i < 150 && started.call() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8002L, intent.getLongExtra("liveId", 0L));
    }
}

/*
 * Robolectric tests of the QR scanner screen: each test hands a scanned text to
 * onScanQRCodeSuccess and checks which screen the scanner starts next. The AppServerRule serves
 * user "1" to both tests. The live test waits on MainLooper.await until the server's answer has
 * turned into a started activity. Both tests first drain every intent the scanner queued during
 * setup, so that a later getNextStartedActivity returns only what the scan started.
 */
package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.host.MainLooper;
import server.AppServerRule;

import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveShowActivity;

/**
 * A visitor scans a live's code: the key is resolved to the live on the server stand-in, and the
 * live that is on opens in the viewer's screen. Home's scan shows a plain link it reads, with a
 * button that opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLiveVisitorTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void aScannedLiveKeyOpensTheLiveThatItNames() throws Exception {
        final ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // Each call removes one queued intent, and the empty loop stops once the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the screen opened on its own start (the camera's permission) is not the scan's
        }
        activity.onScanQRCodeSuccess("http://h5.example/live?scho=3&type=1&key=pl8002");
        // peek leaves the awaited intent in the queue, so the get on the next step can still take
        // it.
        MainLooper.await(150, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), intent.getComponent().getClassName());
        // 8002 matches the digits of the key pl8002 in the scanned link, and the default of 0
        // makes a missing extra fail the check.
        assertEquals(8002L, intent.getLongExtra("liveId", 0L));
    }

    @Test
    public void aLinkScannedFromHomeIsShownWithAButtonThatOpensIt() throws Exception {
        // as Home's Scan opens the scanner
        Intent home = new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class).putExtra("fromType", 1);
        // With fromType set to 1, the scanner sends a plain link to QRCodeResultActivity instead
        // of asking the server about it.
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class, home).setup().get();
        while (shadowOf(scanner).getNextStartedActivity() != null) {
            // the camera's permission
        }
        scanner.onScanQRCodeSuccess("http://shop.example/offer");
        // The result screen is built from the scanner's own queued intent, so it gets exactly the
        // extras the scanner put in.
        QRCodeResultActivity result = Robolectric.buildActivity(QRCodeResultActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("http://shop.example/offer", result.captureResultView.getText().toString());
        result.goButton.performClick();
        // The go button starts WebActivity for the shown link.
        assertEquals(WebActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}

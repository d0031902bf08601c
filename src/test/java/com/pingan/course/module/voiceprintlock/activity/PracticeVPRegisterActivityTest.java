package com.pingan.course.module.voiceprintlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PracticeVPRegisterActivityTest {

    @After
    public void tearDown() {
        ServerConfig.localServer = System.getProperty("app.server");
    }

    @Test
    public void setupStepOffersARetryWhenTheServerCannotBeReached() throws Exception {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        server.shutdown();
        ServerConfig.localServer = base.substring(0, base.length() - 1);

        PracticeVPRegisterActivity activity = Robolectric.buildActivity(PracticeVPRegisterActivity.class).setup().get();
        TextView tips = (TextView) activity.findViewById(R.id.vpl_setup_tips_text);
        long end = System.currentTimeMillis() + 10000;
        while (tips.getText().length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PracticeVPSetupFragment);
        assertEquals(activity.getString(R.string.network_error), tips.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vpl_setup_button).getVisibility());
    }
}

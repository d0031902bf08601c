package com.pingan.course.module.voiceprintlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.modules.login.activity.OfflineTipsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.host.MainLooper;
import app.net.api.ServerConfig;
import server.AppServer;
import server.AppServerRule;

@RunWith(RobolectricTestRunner.class)
public class PracticeVPRegisterActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule();

    @After
    public void tearDown() {
        ServerConfig.localServer = System.getProperty("app.server");
    }

    @Test
    public void setupStepOffersARetryWhenTheServerCannotBeReached() throws Exception {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        // the stand-in's address once it has stopped: nothing answers there
        AppServer server = AppServer.start(0);
        server.stop();
        ServerConfig.localServer = server.url();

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

    @Test
    public void aRefusedSessionCheckOpensTheAppsLoggedOutNotice() throws Exception {
        // the stand-in refuses the person detail that the setup checks the session with
        Robolectric.buildActivity(PracticeVPRegisterActivity.class).setup();
        MainLooper.await(250, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfflineTipsActivity.class.getName(), next.getComponent().getClassName());
    }
}

package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import server.AppServer;

/** The topicals of one series, on the server stand-in's themes. */
@RunWith(RobolectricTestRunner.class)
public class ThemeListActivityTest {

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

    private ThemeListActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity.class);
        intent.putExtra("id", 4101L);
        intent.putExtra("name", "Sales skills");
        ThemeListActivity activity = Robolectric.buildActivity(ThemeListActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && activity.topicals.isEmpty() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheSeriesTopicals() throws Exception {
        ThemeListActivity activity = open();

        // the three topicals of series 4101, not the one of series 4102
        assertEquals(3, activity.adapter.getCount());
        assertEquals("Closing deals", activity.adapter.getItem(1).getTopicalName());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        // a path that no route names: the stand-in refuses it
        ApiEndpoints.apiHost = server.url() + "/gone";
        ThemeListActivity activity = open();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        assertEquals(0, activity.adapter.getCount());
    }
}

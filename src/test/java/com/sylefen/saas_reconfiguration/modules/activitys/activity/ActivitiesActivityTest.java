package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import server.AppServer;

/** The activities screen as its shortcut opens it: the first tab shows all activities of the server stand-in's company. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {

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
    public void firstTabListsAllActivities() throws Exception {
        ActivitiesActivity activity = Robolectric.buildActivity(ActivitiesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitiesActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.all_activity_ls);
        for (int i = 0; i < 100 && rows(list) < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the first page of the company's activities
        assertEquals("Spring quiz", ((ActivityInfoVo) list.getAdapter().getItem(list.getHeaderViewsCount())).getActivityName());
        assertEquals(activity.getString(R.string.activities_activity_001), activity.tabSelector.tabTexts.get(0).getText().toString());
        assertEquals(1, rows(list));
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}

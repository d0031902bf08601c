package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServerRule;

/** The activities screen as its shortcut opens it: the first tab shows all activities of the server stand-in's company. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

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

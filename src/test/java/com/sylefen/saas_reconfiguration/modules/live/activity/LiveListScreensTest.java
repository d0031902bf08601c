package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import server.AppServerRule;

/**
 * The live list as the home page's "more" opens it, and the speaker's followed hosts as live
 * management opens them, signed in as a speaker of the server stand-in's company.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static LiveListActivity openList() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // as the home page's "more" beside the hot lives opens it
        home.startActivity(new Intent(home, LiveListActivity.class));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheLivesAndASpeakersLiveButton() throws Exception {
        final LiveListActivity activity = openList();
        MainLooper.await(150, () -> activity.liveSimples.size() == 2 && activity.userDetail != null
                && activity.header.ivRight.getVisibility() == View.VISIBLE);

        StringBuilder row = new StringBuilder();
        collect(activity.liveAdapter.getView(0, null, new FrameLayout(activity)), row);
        assertTrue(row.toString(), row.toString().contains("Quarterly review"));
        assertEquals(View.VISIBLE, activity.header.ivRight.getVisibility());
    }

    @Test
    public void aRefusedListShowsWhyAndAsksForTheSamePageAgain() throws Exception {
        // a host whose paths the server doesn't serve
        ApiEndpoints.apiHost = standIn.server.url() + "/v0";
        String refused = "no such path: /v0/front/liveManager/getLiveListV2";
        final LiveListActivity activity = openList();
        MainLooper.await(150, () -> ShadowToast.showedToast(refused) && activity.page == 0);

        assertTrue(ShadowToast.showedToast(refused));
        assertEquals(0, activity.page);
        assertEquals(0, activity.liveSimples.size());
    }

    @Test
    public void followedHostsAreListedAndTheirCountGoesBack() throws Exception {
        Activity manage = Robolectric.buildActivity(Activity.class).setup().get();
        manage.startActivityForResult(new Intent(manage, LiveMyFocusActivity.class), 1012);
        Intent intent = shadowOf(manage).getNextStartedActivityForResult().intent;
        final LiveMyFocusActivity activity = Robolectric.buildActivity(LiveMyFocusActivity.class, intent).setup().get();
        MainLooper.await(150, () -> activity.focusedUsers.size() == 2);

        StringBuilder row = new StringBuilder();
        collect(activity.adapter.getView(1, null, new FrameLayout(activity)), row);
        assertTrue(row.toString(), row.toString().contains("Dana Wu"));
        activity.onBackPressed();
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("followNum", 0));
    }
}

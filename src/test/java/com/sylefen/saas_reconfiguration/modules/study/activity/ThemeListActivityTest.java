/*
 * Opens the topical list of one series with an intent carrying the series id and name, waits for
 * the topicals or a toast, and checks the adapter on a served request and on a refused one.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import server.AppServerRule;

/** The topicals of one series, on the server stand-in's themes. */
@RunWith(RobolectricTestRunner.class)
public class ThemeListActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private ThemeListActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity.class);
        // The id goes in as a long extra; the expected topicals are those of series 4101 only.
        intent.putExtra("id", 4101L);
        intent.putExtra("name", "Sales skills");
        ThemeListActivity activity = Robolectric.buildActivity(ThemeListActivity.class, intent).setup().get();
        // The wait ends on loaded topicals or on any toast, so a refused request returns promptly.
        MainLooper.await(250, () -> !activity.topicals.isEmpty() || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void listsTheSeriesTopicals() throws Exception {
        ThemeListActivity activity = open();

        // the three topicals of series 4101, not the one of series 4102
        assertEquals(3, activity.adapter.getCount());
        // Index 1 is the second of the three topicals, so the server's order matters.
        assertEquals("Closing deals", activity.adapter.getItem(1).getTopicalName());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        // a path that no route names: the stand-in refuses it
        ApiEndpoints.apiHost = standIn.server.url() + "/gone";
        // apiHost is changed before open, so the very first request is already refused.
        ThemeListActivity activity = open();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        // A refusal leaves the adapter empty.
        assertEquals(0, activity.adapter.getCount());
    }
}

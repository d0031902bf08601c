package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;

import app.host.MainLooper;

import server.AppServerRule;

/**
 * A game's map, as the game list opens it, signed in to the server stand-in's company, and a
 * quest's run started from it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMapActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private GameMapActivity open(String gameId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameMapActivity.class);
        intent.putExtra("gameId", gameId);
        GameMapActivity activity = Robolectric.buildActivity(GameMapActivity.class, intent).setup().get();
        for (int i = 0; i < 250 && activity.detail == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheGamesQuestsAndRefusesALockedOne() throws Exception {
        GameMapActivity activity = open("10001");

        ListView list = activity.findViewById(R.id.mListView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Safety first", activity.detail.getName());
        assertEquals("1 of 3 quests passed", ((TextView) activity.findViewById(R.id.mTvProgress)).getText().toString());

        list.performItemClick(null, 2, 2);
        assertEquals("Locked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        GameMapActivity activity = open("10999");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
        assertEquals(0, ((ListView) activity.findViewById(R.id.mListView)).getAdapter().getCount());
    }

    @Test
    public void aJoinedQuestStartsANewRunOfItsPages() throws Exception {
        GameMapActivity activity = open("10001");
        int runs = standIn.server.items("questInsts").size();

        // alice has played the second quest before: its dialog offers to play it again
        ((ListView) activity.findViewById(R.id.mListView)).performItemClick(null, 1, 1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView retry = dialog.findViewById(R.id.mTvRetry);
        assertEquals(activity.getString(R.string.game_detail_dialog_001), retry.getText().toString());
        retry.performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamingActivity.class.getName(), game.getComponent().getClassName());
        StartPassVo pass = (StartPassVo) game.getSerializableExtra("startPassVo");
        assertEquals(2, pass.getRoundMinContentLs().size());
        assertEquals("10020", pass.getGameInstId());
        JsonArray kept = standIn.server.items("questInsts");
        assertEquals(runs + 1, kept.size());
        JsonObject run = kept.get(runs).getAsJsonObject();
        assertEquals("10012", run.get("questId").getAsString());
        assertEquals(pass.getQuestInstId(), run.get("questInstId").getAsString());
    }
}

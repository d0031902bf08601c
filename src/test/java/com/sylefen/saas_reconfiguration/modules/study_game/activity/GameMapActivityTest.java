/*
 * Checks the game map screen under Robolectric against the test server, from listing a game's
 * quests through playing a quest's run to the result and back on the map. One open takes a game id
 * and builds the intent, the other takes a captured intent, and both wait for the game detail or a
 * toast. Later steps are driven by the intents captured from each activity's shadow, so the map,
 * the game, the result screen and the next game run in sequence, and the server's stored
 * questInsts show what a started run wrote.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;

import java.util.Collections;

import app.host.MainLooper;
import app.prefs.UserPrefs;
import app.platform.client.module.game.fragment.CourseDetailFragment;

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
        // Both overloads end in the same wait, so a refused request returns as soon as its toast
        // shows.
        return open(intent);
    }

    private GameMapActivity open(Intent intent) throws Exception {
        GameMapActivity activity = Robolectric.buildActivity(GameMapActivity.class, intent).setup().get();
        MainLooper.await(250, () -> activity.detail != null || ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void showsTheGamesQuestsAndRefusesALockedOne() throws Exception {
        GameMapActivity activity = open("10001");

        ListView list = activity.findViewById(R.id.mListView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Safety first", activity.detail.getName());
        // The progress label counts passed quests against all quests: 1 of the 3 here.
        assertEquals("1 of 3 quests passed", ((TextView) activity.findViewById(R.id.mTvProgress)).getText().toString());

        // Position 2 is the third quest; a locked quest shows a toast instead of a dialog, and no
        // view is needed for the click.
        list.performItemClick(null, 2, 2);
        assertEquals("Locked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherUserSeesTheirOwnQuestsPassedStarsAndLocks() throws Exception {
        // bob has passed the first quest with three stars and not played the second
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        GameMapActivity activity = open("10001");

        assertEquals("1 of 3 quests passed", activity.progressText.getText().toString());
        ListView list = activity.findViewById(R.id.mListView);
        list.performItemClick(null, 0, 0);
        // The first quest's dialog shows its third star lit, checked by the resource the drawable
        // was made from.
        assertEquals(R.drawable.v4_pic_game2_icon_intro_star_hl, starOf(ShadowDialog.getLatestDialog().findViewById(R.id.mIvStart3)));
        list.performItemClick(null, 1, 1);
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.mTvRetry);
        // The second quest has not been played by this user, so its start button shows
        // game_detail_dialog_002 rather than the _001 text of a quest played before.
        assertEquals(activity.getString(R.string.game_detail_dialog_002), start.getText().toString());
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
        // The count of stored runs before the click lets the check below confirm exactly one new
        // run was written.
        int runs = standIn.server.items("questInsts").size();

        // alice has played the second quest before: its dialog offers to play it again
        ((ListView) activity.findViewById(R.id.mListView)).performItemClick(null, 1, 1);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView retry = dialog.findViewById(R.id.mTvRetry);
        assertEquals(activity.getString(R.string.game_detail_dialog_001), retry.getText().toString());
        retry.performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamingActivity.class.getName(), game.getComponent().getClassName());
        StartPassVo pass = (StartPassVo) game.getSerializableExtra("startPassVo");
        // The new run carries the two pages of the second quest.
        assertEquals(2, pass.getRoundMinContentLs().size());
        assertEquals("10020", pass.getGameInstId());
        JsonArray kept = standIn.server.items("questInsts");
        assertEquals(runs + 1, kept.size());
        // The new run is appended, so it sits at index runs, the old size.
        JsonObject run = kept.get(runs).getAsJsonObject();
        assertEquals("10012", run.get("questId").getAsString());
        assertEquals(pass.getQuestInstId(), run.get("questInstId").getAsString());
    }

    private static int starOf(ImageView star) {
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which tells a lit star from an unlit one.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPassedRunLightsTheStarsOfTheQuestsOpenDialog() throws Exception {
        GameMapActivity map = open("10001");
        // alice's runs of the second quest have no star yet
        ((ListView) map.findViewById(R.id.mListView)).performItemClick(null, 1, 1);
        // A reference to this dialog's first star is kept, so the later checks see the same open
        // dialog being updated.
        ImageView star = ShadowDialog.getLatestDialog().findViewById(R.id.mIvStart1);
        assertEquals(R.drawable.v4_pic_game2_icon_intro_star_nor, starOf(star));

        // she plays its quiz page and answers it right: the run passes with one star
        StartPassInfoVo page = new StartPassInfoVo();
        page.setContentType(2);
        page.setQuestContentId("10042");
        page.setContentId("10061");
        StartPassVo pass = new StartPassVo();
        pass.setGameInstId("10020");
        pass.setQuestInstId("10022");
        pass.setRoundMinContentLs(Collections.singletonList(page));
        GamingActivity.start(map, "10001", "10012", "Spot the hazards", pass, "", false);
        GamingActivity game = Robolectric.buildActivity(GamingActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        CourseDetailFragment quiz = (CourseDetailFragment) game.fragmentList.get(0);
        // The questions load over the network, so the options are not touched until examQuestions
        // is set.
        MainLooper.await(250, () -> quiz.examQuestions != null);
        ViewGroup options = quiz.getAnswerHelper().getQuestionViews().get(0).getRootView().findViewById(R.id.mLayoutOptions);
        // The option at index 1 is expected to be the right answer, which earns the star.
        options.getChildAt(1).performClick();
        game.nextButton.performClick();
        // Next on the last page asks for confirmation, and confirming submits the run and finishes
        // the game.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(250, game::isFinishing);

        // the result screen tells the dialog still open on the map the quest's new best
        Robolectric.buildActivity(GameResultActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        MainLooper.await(250, () -> starOf(star) == R.drawable.v4_pic_game2_icon_intro_star_hl);
        assertEquals(R.drawable.v4_pic_game2_icon_intro_star_hl, starOf(star));
        // the map behind it counts the quest as passed and opens the one after it
        MainLooper.await(250, () -> map.progressText.getText().toString().startsWith("2"));
        assertEquals("2 of 3 quests passed", map.progressText.getText().toString());
        // isLocked is static and is checked on the third quest's own entry.
        assertFalse(GameMapActivity.isLocked(map.quests.get(2)));
        // whichever quest info came last, its Results shows the run just played
        star.getRootView().findViewById(R.id.mTvResult).performClick();
        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        MainLooper.await(150, () -> result.result != null);
        // The score of the run just played, one right answer, shows as "10".
        assertEquals("10", result.scoreText.getText().toString());

        // the quest now open after it starts with its quiz page
        map.openQuest(map.quests.get(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRetry).performClick();
        MainLooper.await(100, () -> shadowOf(map).peekNextStartedActivity() != null);
        GamingActivity third = Robolectric.buildActivity(GamingActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // One fragment is built per page, and the third quest's run has a single page.
        assertEquals(1, third.fragmentList.size());
    }

    @Test
    public void leavingATaskItemsUnpassedQuestLeavesItsMap() throws Exception {
        // as a task item opens its game's quest
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Launched with a game id, a quest id and one more argument, the map opens that quest's
        // dialog on its own, as the wait below checks.
        GameMapActivity.launch(host, "10001", "10012", "7001");
        GameMapActivity map = open(shadowOf(host).getNextStartedActivity());
        // The dialog is shown after the detail loads, so the wait checks the latest dialog's type.
        MainLooper.await(100, () -> ShadowDialog.getLatestDialog() instanceof study.game.dialog.GameDetailDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.mIvClose).performClick();
        // Closing the quest dialog does not yet finish the map; a confirmation dialog is shown
        // first.
        assertFalse(map.isFinishing());
        // the quest isn't passed: she is asked first
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        // Only confirming finishes the map, since the quest is not passed.
        assertTrue(map.isFinishing());
    }
}

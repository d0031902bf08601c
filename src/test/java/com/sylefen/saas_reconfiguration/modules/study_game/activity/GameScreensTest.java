/*
 * Checks the game list, the quest result screen, its answer analysis, the quest discussion and the
 * end-of-game rank tips under Robolectric against the test server. open starts the result screen
 * as the game detail dialog does, through a host activity whose started intent is captured, and
 * the local await adds any toast as a way to end every wait. Tests move from one screen to the
 * next by building activities from the intents each one started, and read the server's stored
 * items to check what an upvote wrote. Toasts are reset between steps so that an earlier toast
 * does not end a later wait at once.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.host.MainLooper;
import app.main.core.module.game.fragment.GameListFragment;
import app.util.AppUtils;
import app.shared.core.module.game.dialog.RankDialog;
import server.AppServerRule;

/**
 * The game list, a quest's result opened from the game detail dialog or from the game just played,
 * and the answer analysis it opens, signed in to the server stand-in's company as alice.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // With a condition that never becomes true, only a toast or the bound ends the wait.
        MainLooper.await(250, () -> done.call() || ShadowToast.getLatestToast() != null);
    }

    /** The result of one of alice's quests of the game 10001, as the game detail dialog opens it. */
    private GameResultActivity open(String questId, String questInstId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last flag, false here, opens the result as from the dialog; the test below passes
        // true and gets the rank dialog.
        GameResultActivity.start(host, "10001", questId, "10020", questInstId, "", true, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GameResultActivity activity = Robolectric.buildActivity(GameResultActivity.class, intent).setup().get();
        await(() -> activity.result != null);
        return activity;
    }

    @Test
    public void showsTheScoreAndOpensTheAnalysisOfARound() throws Exception {
        GameResultActivity activity = open("10011", "10021");

        // A run with a star shows its score, the players beaten and the best score, and offers the
        // next quest and the analysis heading.
        assertEquals("80", activity.scoreText.getText().toString());
        assertEquals("You beat 5 players", activity.beatText.getText().toString());
        assertEquals("Best score: 90", activity.bestScoreText.getText().toString());
        assertEquals(View.VISIBLE, activity.nextView.getVisibility());
        assertEquals(View.VISIBLE, activity.answerTipsLayout.getVisibility());
        assertEquals(1, activity.adapter.getCount());

        // The row is built through the adapter with the list as parent, and clicking it opens the
        // analysis of that round.
        activity.adapter.getView(0, null, activity.listView).performClick();
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameResultAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        GameResultAnalysisActivity page = Robolectric.buildActivity(GameResultAnalysisActivity.class, analysis).setup().get();
        // The analysis shows one view per question of the round: 2 here.
        assertEquals(2, page.resultAnalyzer.getQuestionViews().size());
    }

    @Test
    public void withoutAStarTheAnalysisStaysClosed() throws Exception {
        GameResultActivity activity = open("10012", "10022");
        // A score of 0 earns no star, so the analysis must stay closed.
        assertEquals("0", activity.scoreText.getText().toString());

        activity.adapter.getView(0, null, activity.listView).performClick();

        assertEquals("Earn at least one star to see the analysis", ShadowToast.getTextOfLatestToast());
        // No activity is started when the analysis is refused.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        // alice has never played the locked third quest: the server finds no result of hers
        GameResultActivity activity = open("10013", "10022");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
        // The result stays null when the request fails, and the list has no rounds.
        assertNull(activity.result);
        assertEquals(0, activity.adapter.getCount());
        // with no rounds to analyse, no "Answer analysis" heading over an empty list
        assertEquals(View.GONE, activity.answerTipsLayout.getVisibility());
    }

    @Test
    public void theAnalysisWithoutQuestionsSaysSoAndCloses() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GameResultAnalysisActivity.class);
        // The intent carries only an index and no questions, so the page has nothing to show.
        intent.putExtra("index", 0);
        GameResultAnalysisActivity page = Robolectric.buildActivity(GameResultAnalysisActivity.class, intent).setup().get();

        assertEquals("No questions to show", ShadowToast.getTextOfLatestToast());
        // The page toasts and finishes during setup, before any analyzer is built.
        assertTrue(page.isFinishing());
        assertNull(page.resultAnalyzer);
    }

    @Test
    public void theGameListShowsTheUsersGamesAndOpensAGamesMap() throws Exception {
        GameListActivity activity = Robolectric.buildActivity(GameListActivity.class).setup().get();
        // Idling lets the fragment attach and start loading before listFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        final GameListFragment list = activity.listFragment;
        await(() -> !list.games.isEmpty());

        assertEquals("Games", activity.header.tvTitle.getText().toString());
        View row = list.adapter.getView(0, null, list.listView);
        assertEquals("Safety first", ((TextView) row.findViewById(R.id.mTvItem)).getText().toString());
        // Each row shows the game's passed quests over all its quests.
        assertEquals("1/3", ((TextView) row.findViewById(R.id.mTvState)).getText().toString());

        // Clicking the row opens the game's map with the game id as an extra.
        list.listView.performItemClick(row, 0, 0);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("10001", map.getStringExtra("gameId"));
    }

    @Test
    public void theResultsDiscussButtonOpensTheQuestsComments() throws Exception {
        GameResultActivity result = open("10011", "10021");
        result.discussView.performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(GameDiscussActivity.class.getName(), intent.getComponent().getClassName());

        final GameDiscussActivity discuss = Robolectric.buildActivity(GameDiscussActivity.class, intent).setup().get();
        await(() -> !discuss.comments.isEmpty());

        // the comments of this quest, not of the next one
        assertEquals("Discussion", discuss.header.tvTitle.getText().toString());
        assertEquals(2, discuss.comments.size());
        assertEquals("Bob Li", discuss.comments.get(1).getUserName());

        // an upvote reads the count and the icon inside its button, and leaves them in the row
        View row = discuss.adapter.getView(1, null, discuss.listView);
        // The shared click timestamp is zeroed so that earlier clicks in the test do not affect
        // this one.
        AppUtils.lastClickTime = 0;
        row.findViewById(R.id.mUpView).performClick();
        // getText returns a CharSequence, so contentEquals compares it with the expected count
        // without converting.
        await(() -> "1".contentEquals(((TextView) row.findViewById(R.id.mTvUp)).getText()));
        // the stand-in keeps the upvote of that comment
        assertEquals("1", ((TextView) row.findViewById(R.id.mTvUp)).getText().toString());
        JsonArray upvotes = standIn.server.items("appraisals");
        // The last stored appraisal is the one just made, and its objType is read as a string.
        assertEquals("2", upvotes.get(upvotes.size() - 1).getAsJsonObject().get("objType").getAsString());
        // and counts it when the discussion opens again (the upvote's toast would end the wait)
        ShadowToast.reset();
        final GameDiscussActivity again = Robolectric.buildActivity(GameDiscussActivity.class, intent).setup().get();
        // Waiting for more than one comment makes sure the second comment, the upvoted one, has
        // loaded.
        await(() -> again.comments.size() > 1);
        assertEquals(1, again.comments.get(1).getHits());

        // a quest that no one has discussed yet says so (it showed a blank page)
        final GameDiscussActivity none = Robolectric.buildActivity(GameDiscussActivity.class,
                new Intent(intent).putExtra("gameId", "10002").putExtra("questId", "10014")).setup().get();
        await(() -> none.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
    }

    @Test
    public void aReplyToAnotherUsersCommentIsPostedAndListed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameDiscussActivity.start(host, "10001", "10011");
        final GameDiscussActivity discuss = Robolectric.buildActivity(GameDiscussActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> discuss.comments.size() > 1);

        // Bob's comment offers Reply, which opens the comment editor (it crashed with no listener)
        View row = discuss.adapter.getView(1, null, discuss.listView);
        // The reply button on another user's comment opens the reply dialog.
        row.findViewById(R.id.mResView).performClick();
        assertEquals(discuss.replyDialog, ShadowDialog.getLatestDialog());
        ((TextView) discuss.replyDialog.findViewById(R.id.mEdtContent)).setText("Thanks, I will look.");
        discuss.replyDialog.findViewById(R.id.mTvSend).performClick();
        // The posted reply is appended as a third comment once the list reloads.
        await(() -> discuss.comments.size() > 2);

        assertEquals("Thanks, I will look.", discuss.comments.get(2).getCommentRemark());
        assertEquals("Alice Chen", discuss.comments.get(2).getUserName());
        // Sending closes the reply dialog.
        assertTrue(!discuss.replyDialog.isShowing());
    }

    @Test
    public void nextOpensTheNextQuestsMapUnlessItIsLocked() throws Exception {
        // after the second quest comes the locked third one
        GameResultActivity second = open("10012", "10022");
        second.nextView.performClick();
        // Nothing else ends the wait, so it runs until the locked-quest toast shows.
        await(() -> false);
        assertEquals("The next quest is locked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivity());

        // after the first quest comes the open second one
        ShadowToast.reset();
        GameResultActivity first = open("10011", "10021");
        first.nextView.performClick();
        // Next opens the map and finishes the result screen, so the wait keys on isFinishing.
        await(first::isFinishing);
        Intent map = shadowOf(first).getNextStartedActivity();
        assertEquals(GameMapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the id of the next quest, 10012, after 10011.
        assertEquals("10012", map.getStringExtra("questId"));
        assertTrue(first.isFinishing());
    }

    @Test
    public void aResultFromPlayingShowsTheGamesEndTipsWithTheUsersRank() throws Exception {
        // as the game opens the result of a run that it has just played
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last flag, true, marks the result as coming from the game just played, which brings
        // up the rank dialog.
        GameResultActivity.start(host, "10001", "10011", "10020", "10021", "", true, true);
        Robolectric.buildActivity(GameResultActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // the rank comes first, the quest's certificate after it
        MainLooper.await(250, () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RankDialog));

        RankDialog rank = (RankDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RankDialog).findFirst().get();
        assertEquals("The top three players on Friday win a prize.", ((TextView) rank.findViewById(R.id.mTvTips)).getText().toString());
        assertEquals("Alice", ((TextView) rank.findViewById(R.id.mTvName)).getText().toString());
        // rankNum holds the user's rank as the string "2".
        assertEquals("2", rank.rankNum);
    }
}

/*
 * Drives the PK screens against a season held by the server that AppServerRule runs. The screens
 * tested are the season card, the ranking, match review, the PK home with live matches, and the
 * share and upgrade dialogs. Most screens get the season through seasonIntent. The home needs no
 * season extra and is opened through openHome, which waits for its index data. play starts a match
 * from the home's button and answers every question correctly until a condition holds. Outcomes
 * are then checked both on screen and in the records the server keeps, which lastMatch and
 * server.items read back. Each test gets its own rule and server, so records from one test's
 * matches never carry into the next.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.pk.dialog.PkGradeShareDialog;
import app.pk.dialog.PkResultShareDialog;
import app.pk.dialog.PkUpgradeDialog;
import app.web.WebConfig;

import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * The PK screens opened as the PK home opens them, on the server stand-in's season, signed in as
 * alice: the user's season card, the season ranking, a
 * match review marking right and wrong answers, and a refused ranking request; a match against the
 * season's opponent, scored and reviewed, and one left half way, then the season card shared; the
 * fourth win raising the level, then the match's result shared.
 */
@RunWith(RobolectricTestRunner.class)
public class PkScreensTest {

    /**
     * The "1" given to the rule is the signed-in user; the new-user test switches to "2" through
     * UserPrefs.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private static Intent seasonIntent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The season id goes in as a long; 5801 is the season the server holds.
        intent.putExtra("seasonId", 5801L);
        return intent;
    }

    @Test
    public void userInfoShowsTheSeasonCard() throws Exception {
        // alice is in the season and has played no match yet
        final PKUserInfoActivity activity =
                Robolectric.buildActivity(PKUserInfoActivity.class, seasonIntent(PKUserInfoActivity.class)).setup().get();
        // The name arrives by request, so the test waits for it before checking which layout
        // shows.
        MainLooper.await(100, () -> "Alice Chen".contentEquals(activity.nameView.getText()));

        assertEquals("Alice Chen", activity.nameView.getText().toString());
        // With no match played, the not-joined view shows and the season details stay hidden.
        assertEquals(View.VISIBLE, activity.notJoinedView.getVisibility());
        assertEquals(View.GONE, activity.seasonInfoLayout.getVisibility());
    }

    @Test
    public void rankingListsTheSeasonUsers() throws Exception {
        final PKRankActivity activity =
                Robolectric.buildActivity(PKRankActivity.class, seasonIntent(PKRankActivity.class)).setup().get();
        // Two users are in the season's ranking before any test plays.
        MainLooper.await(100, () -> activity.rankList.size() == 2);

        // Row index 1 is the second user, so the rank number shown is "2".
        View row = activity.adapter.getView(1, null, activity.listView);
        assertEquals("2", ((TextView) row.findViewById(R.id.mTvRankNum)).getText().toString());
        assertEquals("Wu Mei", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
    }

    @Test
    public void refusedRankingShowsTheServerMessage() throws Exception {
        // The assignment is static, so it holds for the screen built next and sends its request
        // under "/closed".
        ApiEndpoints.apiHost = standIn.server.url() + "/closed"; // a server that knows none of the app's paths
        final PKRankActivity activity =
                Robolectric.buildActivity(PKRankActivity.class, seasonIntent(PKRankActivity.class)).setup().get();
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        // On a refusal the list stays empty.
        assertEquals(0, activity.rankList.size());
    }

    @Test
    public void reviewMarksEachPlayersAnswers() throws Exception {
        // alice's match: she got the first question right, her opponent the second
        Intent intent = seasonIntent(PKReviewActivity.class);
        intent.putExtra("matchId", 5811L);
        final PKReviewActivity activity = Robolectric.buildActivity(PKReviewActivity.class, intent).setup().get();
        // Match 5811 has two questions; the wait holds until both are loaded.
        MainLooper.await(100, () -> activity.questions.size() == 2);

        View first = activity.adapter.getView(0, null, activity.listView);
        View second = activity.adapter.getView(1, null, activity.listView);
        assertEquals("1. How many days may a customer return goods?", ((TextView) first.findViewById(R.id.mTvTitle)).getText().toString());
        // Strings 002 and 005 are the marks of a right answer for alice and a wrong one for her
        // opponent. The second question flips them to 003 and 004.
        assertEquals(activity.getString(R.string.pk_review_activity_002),
                ((TextView) first.findViewById(R.id.mTvMine)).getText().toString());
        assertEquals(activity.getString(R.string.pk_review_activity_005),
                ((TextView) first.findViewById(R.id.mTvOther)).getText().toString());
        assertEquals(activity.getString(R.string.pk_review_activity_003),
                ((TextView) second.findViewById(R.id.mTvMine)).getText().toString());
        assertEquals(activity.getString(R.string.pk_review_activity_004),
                ((TextView) second.findViewById(R.id.mTvOther)).getText().toString());
    }

    @Test
    public void aUserNewToTheSeasonEntersItUnderHisNameAndPlaysAMatch() throws Exception {
        // Set before openHome, so the home loads as user 2, whom the season has no record of.
        UserPrefs.setUserId("2"); // bob has no record in the season yet
        final PKHomeActivity home = openHome();
        assertEquals("Bob Li", home.homeTvName.getText().toString());

        // A finished match of three questions is recorded with three results, which is the signal
        // to stop playing.
        play(home, () -> lastMatch().getAsJsonArray("myResult").size() == 3);
        assertEquals("2", lastMatch().get("userId").getAsString());
        for (JsonElement answer : lastMatch().getAsJsonArray("myResult")) {
            // Each right answer must score 20, so three right answers make 60.
            assertEquals(20, answer.getAsJsonObject().get("score").getAsInt());
        }
    }

    @Test
    public void homeOpensTheRankingAndTheSeasonsRules() throws Exception {
        PKHomeActivity activity = openHome();

        // The large rank view opens the ranking screen.
        activity.lastTvRankBig.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PKRankActivity.class.getName(), next.getComponent().getClassName());

        activity.homeTvRule.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        WebConfig rules = (WebConfig) next.getSerializableExtra("H5WebConfig");
        // The rules page is served by this test's server; the "?" means a query string follows its
        // path.
        assertTrue(rules.getUrl(), rules.getUrl().startsWith(standIn.server.url() + "/files/pk-rules.html?"));
    }

    /**
     * Starts a match from the PK home, as its start button does, and plays it until the condition
     * holds: alice answers each question right as soon as its options show.
     */
    private static void play(PKHomeActivity home, java.util.concurrent.Callable<Boolean> until) throws Exception {
        // Clicking the start button starts a match exactly as a user would.
        home.homeLayoutStartPk.performClick();
        long deadline = System.currentTimeMillis() + 15000; // on a slow machine, rounds go on until then
        // The loop runs at least 1000 rounds, or until 15 s have passed if that is later, and it
        // stops early once until holds. It does not fail when time runs out; the caller's
        // assertions do.
        for (int i = 0; (i < 1000 || System.currentTimeMillis() < deadline) && !until.call(); i++) {
            // selectedOptionId of 0 means no option is picked yet for the current question, so
            // each question is answered once.
            if (home.pkIngListView.getVisibility() == View.VISIBLE && home.selectedOptionId == 0) {
                for (int o = 0; o < home.optionList.size(); o++) {
                    if (home.optionList.get(o).isCorrectAnswer()) {
                        // Every option marked correct is clicked at its own position and id.
                        home.pkIngListView.performItemClick(null, o, o);
                    }
                }
            }
            Thread.sleep(5);
            // Each round sleeps 5 ms of real time so network replies can land, then moves the
            // looper clock 100 ms. For example, 1000 rounds advance it by 100 s, which lets the
            // timed rounds of a match run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private PKHomeActivity openHome() throws Exception {
        final PKHomeActivity home = Robolectric.buildActivity(PKHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKHomeActivity.class)).setup().get();
        // indexVo being set marks the home's data as loaded, which play and the name checks need.
        MainLooper.await(100, () -> home.indexVo != null);
        return home;
    }

    /** The match that the stand-in keeps for alice's last game. */
    private JsonObject lastMatch() {
        JsonArray matches = standIn.server.items("pkMatches");
        // The last element is the most recent match, so the until conditions see the record for
        // the game being played.
        return matches.get(matches.size() - 1).getAsJsonObject();
    }

    @Test
    public void aMatchAgainstTheSeasonsOpponentIsScoredAndReviewed() throws Exception {
        final PKHomeActivity home = openHome();
        // Lin Tao played these questions before and got the second one wrong
        play(home, () -> lastMatch().getAsJsonArray("myResult").size() == 3);

        // The opponent's name on the right side shows who the server paired alice with.
        assertEquals("Lin Tao", home.pkIngIvNameRight.getText().toString());
        for (JsonElement answer : lastMatch().getAsJsonArray("myResult")) {
            assertEquals(20, answer.getAsJsonObject().get("score").getAsInt());
        }

        Intent intent = seasonIntent(PKReviewActivity.class);
        // The review opens on the match just played, using the id the home holds.
        intent.putExtra("matchId", home.matchId);
        final PKReviewActivity review = Robolectric.buildActivity(PKReviewActivity.class, intent).setup().get();
        MainLooper.await(100, () -> review.questions.size() == 3);
        View second = review.adapter.getView(1, null, review.listView);
        // On the second question alice is marked right (002) and Lin Tao wrong (005), as his
        // earlier answers had it.
        assertEquals(review.getString(R.string.pk_review_activity_002),
                ((TextView) second.findViewById(R.id.mTvMine)).getText().toString());
        assertEquals(review.getString(R.string.pk_review_activity_005),
                ((TextView) second.findViewById(R.id.mTvOther)).getText().toString());
    }

    @Test
    public void aUserWhoHasPlayedIsRankedAmongTheSeasonsPlayers() throws Exception {
        final PKHomeActivity home = openHome();
        // Playing until the result layout shows means one whole match is done; every answer is
        // right, so it is a win.
        play(home, () -> home.resultLayoutRoot.getVisibility() == View.VISIBLE);

        // alice's first win at the first level ranks her after the two players of higher levels
        home.homeIvRank.performClick();
        final PKRankActivity rank = Robolectric.buildActivity(PKRankActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // With alice's match recorded, the ranking grows from two users to three, and she is at
        // index 2.
        MainLooper.await(100, () -> rank.rankList.size() == 3);
        View row = rank.adapter.getView(2, null, rank.listView);
        assertEquals("3", ((TextView) row.findViewById(R.id.mTvRankNum)).getText().toString());
        assertEquals("Alice Chen", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        // The win count is the pk_home_activity_023 format filled with 1, her one win.
        assertEquals(rank.getString(R.string.pk_home_activity_023, 1), ((TextView) row.findViewById(R.id.mTvWinNum)).getText().toString());

        // and her season card, as the home's user info opens it, shows that place
        home.homeLayoutUserInfo.performClick();
        final PKUserInfoActivity card = Robolectric.buildActivity(PKUserInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> card.userSeason != null);
        assertEquals("3", card.rankView.getText().toString());
        // The condition never holds, so the call spends its whole limit. That gives late replies
        // time to arrive before the test ends.
        MainLooper.await(20, () -> false);
    }

    @Test
    public void leavingAMatchCountsAsALossAndTheSeasonCardCanThenBeShared() throws Exception {
        final PKHomeActivity home = openHome();
        // The condition holds as soon as a match has an id and a question's options are showing,
        // which leaves the match half played.
        play(home, () -> home.matchId != 0 && home.pkIngListView.getVisibility() == View.VISIBLE);
        home.ivBack.performClick();
        // Leaving asks for confirmation first; clicking its confirm button is what abandons the
        // match.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, () -> home.homeLayoutRoot.getVisibility() == View.VISIBLE);

        JsonObject record = standIn.server.items("pkSeasonUsers").get(0).getAsJsonObject().getAsJsonObject("userInfo");
        // The abandoned match counts as played (totalNum 1) but not won (winNum 0).
        assertEquals(1, record.get("totalNum").getAsInt());
        assertEquals(0, record.get("winNum").getAsInt());

        // with a match played, the season card can be shared, with the season's QR code
        final PKUserInfoActivity card = Robolectric.buildActivity(PKUserInfoActivity.class,
                seasonIntent(PKUserInfoActivity.class)).setup().get();
        MainLooper.await(100, () -> card.userSeason != null);
        card.shareView.performClick();
        // Sharing builds its dialog after a request, so the dialog's type is awaited.
        MainLooper.await(100, () -> ShadowDialog.getLatestDialog() instanceof PkGradeShareDialog);

        assertEquals(View.VISIBLE, ((PkGradeShareDialog) ShadowDialog.getLatestDialog()).qrCodeView.getVisibility());
    }

    @Test
    public void theFourthWinRaisesTheLevelAndTheResultCanBeShared() throws Exception {
        final PKHomeActivity home = openHome();
        // Rookie holds three stars: the fourth win takes alice up to Player
        for (int won = 1; won < 4; won++) {
            // A final copy of the loop counter, because a lambda can capture only effectively
            // final locals.
            final int wins = won;
            // Each round waits for the result view and for the server to count that many wins, so
            // three rounds give three recorded wins.
            play(home, () -> home.resultLayoutRoot.getVisibility() == View.VISIBLE && standIn.server.items("pkSeasonUsers")
                    .get(0).getAsJsonObject().getAsJsonObject("userInfo").get("winNum").getAsInt() == wins);
        }
        // The fourth win crosses the level threshold, so this play ends when the upgrade dialog
        // appears.
        play(home, () -> ShadowDialog.getLatestDialog() instanceof PkUpgradeDialog);
        PkUpgradeDialog upgrade = (PkUpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lv.2 Player", upgrade.levelNameView.getText().toString());
        assertEquals("points+10 Coins+5", upgrade.awardText.getText().toString());
        // and the home behind the result counts the award
        assertTrue(home.homeTvScore.getText().toString(), home.homeTvScore.getText().toString().matches("5 \\S+ · 10 points"));

        // the result's picture ends at the screen's end where the result is longer than the screen
        home.resultTvShare.performClick();
        // The share dialog is awaited by type, since it opens after the click is handled.
        MainLooper.await(100, () -> ShadowDialog.getLatestDialog() instanceof PkResultShareDialog);
        assertEquals("Win 50 points this season",
                ((PkResultShareDialog) ShadowDialog.getLatestDialog()).seasonRewardView.getText().toString());
    }
}

/*
 * Drives the raffle history screen and the exam result screen against the local server rule, using
 * `MainLooper.await` to wait for loaded data. Each screen is built from the intent its static
 * `start` method actually fires, so the extras it reads are the real ones. The second test carries
 * one flow across three screens: it draws a prize in the lottery dialog, reopens the history to
 * see it appended, then reopens the exam result to see the raffle hidden. Server-side state is
 * checked through `standIn.server.items`.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.host.MainLooper;
import app.lottery.LotteryDialog;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import server.AppServerRule;

/**
 * Me's raffle history on the server stand-in, signed in as alice: her awards, and one received by
 * tapping its row, which the server keeps; an exam's raffle drawn from its result is listed there
 * and not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class RaffleHistoryActivityTest {

    /**
     * Provides `standIn.server`, whose stored items and URL the tests read.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void anAwardIsReceivedFromItsRow() throws Exception {
        // A bare activity serves only as the context for `start`. The intent it fires is taken
        // back from its shadow to build the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RaffleHistoryActivity.start(host);
        final RaffleHistoryActivity screen = Robolectric.buildActivity(RaffleHistoryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the server's two awards have loaded into `awards`.
        MainLooper.await(150, () -> screen.awards.size() == 2);
        // the first row sits at the list's top, under one divider: the pull-to-refresh header takes no room at rest
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.listView.getDividerHeight(), screen.listView.getChildAt(1).getTop());

        // Passing a null convert view builds a fresh row from the adapter's current data, apart
        // from the list's recycled views.
        View row = screen.adapter.getView(0, null, screen.listView);
        TextView receive = row.findViewById(R.id.mTvReceive);
        assertEquals("50 coins", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        assertEquals(screen.getString(R.string.raffle_history_activity_001), receive.getText().toString());
        assertTrue(receive.isEnabled());

        // Tapping the row receives the award. The wait also requires the list still to hold two
        // awards, so a reload that drops or duplicates rows fails here.
        row.performClick();
        MainLooper.await(150, () -> screen.awards.size() == 2 && screen.awards.get(0).getReceiveState() == 1);
        // The earlier row view keeps its old text, so the row is rebuilt to see the received
        // state.
        receive = screen.adapter.getView(0, null, screen.listView).findViewById(R.id.mTvReceive);
        assertEquals(screen.getString(R.string.raffle_history_activity_002), receive.getText().toString());
        assertFalse(receive.isEnabled());
        // Checks the server's stored copy as well, so the state change was sent rather than only
        // shown on screen.
        for (JsonElement award : standIn.server.items("lotteryAwards")) {
            if (award.getAsJsonObject().get("awardResultId").getAsLong() == 11102L) {
                assertEquals(1, award.getAsJsonObject().get("receiveState").getAsInt());
            }
        }
    }

    /** An exam's result as a class task opens it, with the exam's raffle. */
    private static ExamResultActivity openExamResult() {
        // These extras open the result as the exam with id 5001. `raffleEnterObjectType` and
        // `raffleEnterObjectId` tie the raffle entry to that exam.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("id", 5001L);
        intent.putExtra("fromWhere", 6);
        intent.putExtra("raffleEnterObjectType", "KS");
        intent.putExtra("raffleEnterObjectId", "5001");
        return Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
    }

    @Test
    public void anExamsRaffleDrawnFromItsResultIsListedAndNotOfferedAgain() throws Exception {
        final ExamResultActivity result = openExamResult();
        // The raffle entry shows only after the result and its raffle have loaded.
        MainLooper.await(150, () -> result.raffleLayout.getVisibility() == View.VISIBLE);
        result.raffleLayout.performClick();
        MainLooper.await(150, () -> ShadowDialog.getLatestDialog() instanceof LotteryDialog);
        final LotteryDialog lottery = (LotteryDialog) ShadowDialog.getLatestDialog();
        // Picking the first card draws it, and the draw is finished once that card is selected.
        // The dialog is dismissed before the history screen is opened.
        lottery.cards[0].performClick();
        MainLooper.await(150, () -> lottery.cards[0].isSelected());
        lottery.dismiss();

        // the history lists the prize drawn
        RaffleHistoryActivity.start(result);
        final RaffleHistoryActivity history = Robolectric.buildActivity(RaffleHistoryActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        // Three awards: the two already there plus the new draw, which comes last at index 2.
        MainLooper.await(150, () -> history.awards.size() == 3);
        assertEquals("10 coins", history.awards.get(2).getAwardName());

        // the result opened again shows its score, and no raffle for a prize already drawn
        final ExamResultActivity again = openExamResult();
        // Waiting for the score confirms this screen's load has run before its raffle state is
        // judged.
        MainLooper.await(150, () -> "88".contentEquals(again.scoreText.getText()));
        // A condition that is never true makes the wait run its full length. This gives any late
        // raffle check time to show the layout before visibility is asserted.
        MainLooper.await(25, () -> false);
        assertEquals(View.GONE, again.raffleLayout.getVisibility());
    }
}

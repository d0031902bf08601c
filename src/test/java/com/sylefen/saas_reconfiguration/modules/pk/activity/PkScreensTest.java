package com.sylefen.saas_reconfiguration.modules.pk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.prefs.UserPrefs;
import server.AppServerRule;

/**
 * The PK screens opened as the PK home opens them, on the server stand-in's season, signed in as
 * alice: the user's season card, the season ranking, a
 * match review marking right and wrong answers, and a refused ranking request.
 */
@RunWith(RobolectricTestRunner.class)
public class PkScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private static Intent seasonIntent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("seasonId", 5801L);
        return intent;
    }

    @Test
    public void userInfoShowsTheSeasonCard() throws Exception {
        // alice is in the season and has played no match yet
        final PKUserInfoActivity activity =
                Robolectric.buildActivity(PKUserInfoActivity.class, seasonIntent(PKUserInfoActivity.class)).setup().get();
        MainLooper.await(100, () -> "Alice Chen".contentEquals(activity.nameView.getText()));

        assertEquals("Alice Chen", activity.nameView.getText().toString());
        assertEquals(View.VISIBLE, activity.notJoinedView.getVisibility());
        assertEquals(View.GONE, activity.seasonInfoLayout.getVisibility());
    }

    @Test
    public void rankingListsTheSeasonUsers() throws Exception {
        final PKRankActivity activity =
                Robolectric.buildActivity(PKRankActivity.class, seasonIntent(PKRankActivity.class)).setup().get();
        MainLooper.await(100, () -> activity.rankList.size() == 2);

        View row = activity.adapter.getView(1, null, activity.listView);
        assertEquals("2", ((TextView) row.findViewById(R.id.mTvRankNum)).getText().toString());
        assertEquals("Wu Mei", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
    }

    @Test
    public void refusedRankingShowsTheServerMessage() throws Exception {
        ApiEndpoints.apiHost = standIn.server.url() + "/closed"; // a server that knows none of the app's paths
        final PKRankActivity activity =
                Robolectric.buildActivity(PKRankActivity.class, seasonIntent(PKRankActivity.class)).setup().get();
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        assertEquals(0, activity.rankList.size());
    }

    @Test
    public void reviewMarksEachPlayersAnswers() throws Exception {
        // alice's match: she got the first question right, her opponent the second
        Intent intent = seasonIntent(PKReviewActivity.class);
        intent.putExtra("matchId", 5811L);
        final PKReviewActivity activity = Robolectric.buildActivity(PKReviewActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.questions.size() == 2);

        View first = activity.adapter.getView(0, null, activity.listView);
        View second = activity.adapter.getView(1, null, activity.listView);
        assertEquals("1. How many days may a customer return goods?", ((TextView) first.findViewById(R.id.mTvTitle)).getText().toString());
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
    public void homeClosesWhenTheSeasonCannotLoad() throws Exception {
        UserPrefs.setUserId("2"); // bob is in no season
        final PKHomeActivity activity = Robolectric.buildActivity(PKHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKHomeActivity.class)).setup().get();
        MainLooper.await(100, activity::isFinishing);

        assertEquals(true, activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
    }

    @Test
    public void homeRankButtonOpensTheRanking() {
        PKHomeActivity activity = Robolectric.buildActivity(PKHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PKHomeActivity.class)).setup().get();

        activity.lastTvRankBig.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PKRankActivity.class.getName(), next.getComponent().getClassName());
    }
}

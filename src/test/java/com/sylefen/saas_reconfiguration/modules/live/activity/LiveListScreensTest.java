/*
 * Drives the live list, a host's page and the followed-hosts list under Robolectric, against the
 * server held by an AppServerRule. Each test gets its screen in one of two ways: it builds the
 * screen directly, or it builds it from the Intent that a plain Activity recorded when it started
 * the screen. MainLooper.await then holds the test until the screen's asynchronous loads fill the
 * fields it reads, before any click or assertion. The collect helper flattens an adapter row's
 * text, so a row can be matched by substring. Follow changes are checked on the screen and again
 * in the server's stored items.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.ui.dialog.ConfirmDialog;
import lib.app.core.modules.live.dialog.LiveSelectDialog;
import server.AppServerRule;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;

/**
 * The live list as the home page's "more" opens it, with a recorded live's replay, a host's page as Me or a followed host's row
 * opens it, and the speaker's followed hosts as live management opens them, signed in as a speaker
 * of the server stand-in's company.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListScreensTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * AppServerRule; the tests read its server's items back to see what the screens stored.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Depth-first walk: a TextView appends its text plus a newline, a ViewGroup recurses into its
     * children in index order, and other views add nothing. A row holding a title TextView and a
     * count TextView thus yields "title\ncount\n", which the tests search with contains.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * The Intent goes through a set-up host Activity, so the list receives exactly the Intent a
     * caller would send; setup() takes the list through create, start and resume, which starts its
     * loads.
     */
    private static LiveListActivity openList() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // as the home page's "more" beside the hot lives opens it
        home.startActivity(new Intent(home, LiveListActivity.class));
        // Reads the Intent that Robolectric recorded for startActivity; getNextStartedActivity
        // also removes it from the queue.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheLivesAndASpeakersLiveButton() throws Exception {
        final LiveListActivity activity = openList();
        // All three conditions must hold, so the assertions below don't run while any of the three
        // loads is still pending.
        MainLooper.await(150, () -> activity.liveSimples.size() == 4 && activity.userDetail != null
                && activity.header.tvRight.getVisibility() == View.VISIBLE);

        StringBuilder row = new StringBuilder();
        // getView with no recycled view inflates the second row fresh; its text must hold the
        // title and live_play_activity_009 formatted with 14.
        collect(activity.liveAdapter.getView(1, null, new FrameLayout(activity)), row);
        assertTrue(row.toString(), row.toString().contains("Product launch"));
        assertTrue(row.toString(), row.toString().contains(activity.getString(R.string.live_play_activity_009, 14)));
        assertEquals("Start live", activity.header.tvRight.getText().toString());

        // the speaker's button offers her lives that have not started
        activity.header.tvRight.performClick();
        // The header button opens a LiveSelectDialog; its list holds 2 entries, her lives that
        // haven't started yet.
        MainLooper.await(150, () -> ShadowDialog.getLatestDialog() instanceof LiveSelectDialog);
        ListView lives = ShadowDialog.getLatestDialog().findViewById(R.id.mLvLives);
        assertEquals(2, lives.getAdapter().getCount());
    }

    @Test
    public void aNewUserSeesTheLivesWithNoLiveButtonAndHerHostPageSaysSheHasNone() throws Exception {
        // a user just registered, for whom the server holds no host profile
        app.prefs.UserPrefs.setUserId("3");
        app.prefs.UserPrefs.setAccessToken(standIn.server.session("3"));
        final LiveListActivity activity = openList();
        MainLooper.await(150, () -> activity.liveSimples.size() == 4
                && "Live".equals(activity.header.tvTitle.getText().toString()));
        // Without a host profile, userDetail stays null and the header button stays hidden, and
        // the list shows no error toast.
        assertEquals(null, activity.userDetail);
        assertTrue(activity.header.tvRight.getVisibility() != View.VISIBLE);
        assertEquals(null, ShadowToast.getLatestToast());

        // fromWhere "0" is the form the Me entry uses, as the next test also shows; for this user
        // the page reports live_manage_activity_004 and hides its list.
        Intent intent = new Intent(activity, LiveManageActivity.class).putExtra("fromWhere", "0");
        final LiveManageActivity page = Robolectric.buildActivity(LiveManageActivity.class, intent).setup().get();
        String none = page.getString(R.string.live_manage_activity_004);
        MainLooper.await(150, () -> ShadowToast.showedToast(none));
        assertEquals(View.GONE, page.liveList.getVisibility());
    }

    @Test
    public void theHostPageCountsHerLivesAndStartsOneOfThem() throws Exception {
        // Camera and microphone are granted before any screen is built, for the start path that
        // the test exercises at its end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // as Me's live entry opens it
        me.startActivity(new Intent(me, LiveManageActivity.class).putExtra("fromWhere", "0"));
        final LiveManageActivity activity = Robolectric.buildActivity(LiveManageActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        // The page counts 2 lives and 2 followers, and it formats its id line with "100851".
        MainLooper.await(150, () -> activity.liveSimpleList.size() == 2);
        assertEquals("2", activity.liveNum.getText().toString());
        assertEquals("2", activity.focusNum.getText().toString());
        assertEquals(activity.getString(R.string.live_manage_activity_005, "100851"), activity.liveId.getText().toString());

        activity.liveButton.performClick();
        MainLooper.await(150, () -> ShadowDialog.getLatestDialog() instanceof LiveSelectDialog);
        ListView lives = ShadowDialog.getLatestDialog().findViewById(R.id.mLvLives);
        // Position 1 with id 1 picks the second not-started live, whose id 8003 is checked on the
        // play Intent below.
        lives.performItemClick(null, 1, 1);
        // off Wi-Fi the speaker confirms first
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm may not appear at all, so only a showing ConfirmDialog is clicked; otherwise
        // the play screen has already been started.
        if (confirm instanceof ConfirmDialog && confirm.isShowing()) {
            confirm.findViewById(R.id.mBtnDialogConfirm).performClick();
        }
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(8003, ((LiveDetailVo) play.getSerializableExtra("LiveDetailVo")).getLiveId());
    }

    @Test
    public void aFollowedHostIsUnfollowedAndTheServerForgetsIt() throws Exception {
        // fromWhere "1" together with LiveUserId 8052 opens the page of another host whom the user
        // follows, not her own Me page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveManageActivity.class)
                .putExtra("fromWhere", "1").putExtra("LiveUserId", 8052L);
        final LiveManageActivity activity = Robolectric.buildActivity(LiveManageActivity.class, intent).setup().get();
        MainLooper.await(150, () -> activity.userDetail != null);
        // live_manage_activity_008 is the followed-state text the loaded page shows.
        assertEquals(activity.getString(R.string.live_manage_activity_008), activity.focusState.getText().toString());

        // the header's menu says what it is and offers Unfollow
        assertEquals("More", ((TextView) activity.focusMenuImage).getText().toString());
        activity.focusMenuImage.performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        MainLooper.await(150, () -> activity.userDetail.getHadFollow() == 0);
        // One follow is left on the server after this one is removed.
        assertEquals(1, standIn.server.items("liveFollows").size());

        // opened again, the page shows the host as not followed
        final LiveManageActivity again = Robolectric.buildActivity(LiveManageActivity.class, intent).setup().get();
        MainLooper.await(150, () -> again.userDetail != null);
        assertTrue(again.focusLayout.isEnabled());
        assertEquals(View.INVISIBLE, again.focusMenuImage.getVisibility());
    }

    @Test
    public void aRefusedListShowsWhyAndAsksForTheSamePageAgain() throws Exception {
        // a host whose paths the server doesn't serve
        ApiEndpoints.apiHost = standIn.server.url() + "/v0";
        String refused = "no such path: /v0/front/liveManager/getLiveListV2";
        final LiveListActivity activity = openList();
        // After the failure, page is still 0, so the next request asks for the first page again
        // rather than skipping ahead.
        MainLooper.await(150, () -> ShadowToast.showedToast(refused) && activity.page == 0);

        assertTrue(ShadowToast.showedToast(refused));
        assertEquals(0, activity.page);
        assertEquals(0, activity.liveSimples.size());
    }

    @Test
    public void aRecordedLiveOpensItsReplayWithoutTheChat() throws Exception {
        final LiveListActivity activity = openList();
        MainLooper.await(150, () -> activity.liveSimples.size() == 4);
        // Row 3, the fourth live, is the recorded one; its click starts a screen whose Intent
        // carries liveId 8004.
        activity.liveAdapter.getView(3, null, new FrameLayout(activity)).performClick();
        MainLooper.await(150, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(8004, intent.getLongExtra("liveId", 0));

        // The replay screen is built from that very Intent; it shows the title and hides the chat
        // input.
        LiveShowActivity show = Robolectric.buildActivity(LiveShowActivity.class, intent).setup().get();
        MainLooper.await(150, () -> show.videoPlayer != null);
        assertEquals("Handling a complaint", show.titleText.getText().toString());
        assertEquals(View.GONE, show.commentInputLayout.getVisibility());
        // the replay player's own controls show, not the live's bar over them
        assertEquals(View.GONE, show.bottomBar.getVisibility());
    }

    @Test
    public void followedHostsAreListedAndOneUnfollowedOnItsPageLeavesTheListAndTheCount() throws Exception {
        Activity manage = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is started for a result with request 1012, so it can hand the follow count back
        // when it closes.
        manage.startActivityForResult(new Intent(manage, LiveMyFocusActivity.class), 1012);
        Intent intent = shadowOf(manage).getNextStartedActivityForResult().intent;
        final LiveMyFocusActivity activity = Robolectric.buildActivity(LiveMyFocusActivity.class, intent).setup().get();
        MainLooper.await(150, () -> activity.focusedUsers.size() == 2);

        StringBuilder row = new StringBuilder();
        // Row 1 is Dana Wu's row; row 0, Bob's, is the one opened below.
        collect(activity.adapter.getView(1, null, new FrameLayout(activity)), row);
        assertTrue(row.toString(), row.toString().contains("Dana Wu"));

        // Bob's row opens his page, where he is unfollowed; back on the list he is gone
        activity.adapter.getView(0, null, new FrameLayout(activity)).performClick();
        // The row starts the host page for a result with request 3102, which tells the list to
        // reload when the page returns.
        org.robolectric.shadows.ShadowActivity.IntentForResult host = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3102, host.requestCode);
        final LiveManageActivity page = Robolectric.buildActivity(LiveManageActivity.class, host.intent).setup().get();
        MainLooper.await(150, () -> page.userDetail != null);
        // showFocusMenu is called directly on the page's menu view, then the first menu item
        // unfollows.
        page.showFocusMenu(page.focusMenuImage);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(0).performClick();
        MainLooper.await(150, () -> page.userDetail.getHadFollow() == 0);
        page.onBackPressed();
        // receiveResult hands the page's result Intent back to the list as RESULT_OK, as the
        // framework would on return; the list then drops Bob and keeps Dana Wu.
        shadowOf(activity).receiveResult(host.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        MainLooper.await(150, () -> activity.focusedUsers.size() == 1);
        assertEquals("Dana Wu", activity.focusedUsers.get(0).getName());
        activity.onBackPressed();
        // Back on the list returns followNum 1, the count left after the unfollow.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("followNum", 0));
    }
}

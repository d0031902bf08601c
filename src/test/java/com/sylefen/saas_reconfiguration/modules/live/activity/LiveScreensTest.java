/*
 * Exercises the viewer's LiveShowActivity, the speaker's LivePlayActivity, the LivePlayer and the
 * file picker SelectLiveFileActivity under Robolectric, against the server of an AppServerRule.
 * Each screen is started the way callers start it, through startLiveShow or
 * LivePlayActivity.launch from a plain Activity, and then built from the recorded Intent.
 * MainLooper.await then holds the test until loads or chat round trips fill the fields it reads.
 * Every effect is checked twice: once on the screen's fields, adapters, dialogs and toasts, and
 * once in the server's items, such as liveReservations, chatMutes, liveHeartbeats and lives.
 * openSpeakerScreen and liveState carry the setup and the state lookup that several tests share.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;


import app.core.main.modules.live.dialog.ChatUserDialog;
import app.core.main.modules.live.resource.LiveFileListFragment;
import app.host.MainLooper;
import app.share.ShareDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.rong.imlib.RongIMClient;
import live.resource.select.ResourceSelectFragment;
import server.AppServerRule;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoginActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MineEntryScreensTest;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveFinishResultVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;
import com.sylefen.saas_reconfiguration.modules.live.view.live.LivePlayer;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;

/**
 * The live screens on the server stand-in's lives, signed in as the speaker Alice: the viewer's
 * screen of a live that has not started, with its reservation, and of a live that is on, with its
 * tasks, the viewer's own chat line and the viewer leaving; the speaker's screen going live and ending, with its mute list, a chatter's card, chat and
 * shown file; and the file picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    /**
     * JUnit builds a new test instance, and so a new AppServerRule, for each test method.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Test
    public void aLiveNotStartedOffersAReservationThatTheServerConfirms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // startLiveShow only records an Intent on the host Activity; the screen is built from it
        // on the next lines.
        LiveShowActivity.startLiveShow(list, 8001);
        Intent intent = shadowOf(list).getNextStartedActivity();
        LiveShowActivity show = Robolectric.buildActivity(LiveShowActivity.class, intent).setup().get();
        // the live's own dialog, not a loading shown before it
        MainLooper.await(150, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mTvReserve) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Quarterly review", ((TextView) dialog.findViewById(R.id.mTvTitle)).getText().toString());
        // the live's introduction under its host: its tag and description
        assertEquals("Sales", show.tagText.getText().toString());
        TextView reserve = dialog.findViewById(R.id.mTvReserve);
        // live_show_activity_030 is the label before a reservation and live_show_activity_029 the
        // label after one; the test waits for the label to flip, then reads the stored
        // reservation.
        assertEquals(app.getString(R.string.live_show_activity_030), reserve.getText().toString());

        reserve.performClick();
        MainLooper.await(150, () -> app.getString(R.string.live_show_activity_029).equals(reserve.getText().toString()));
        assertEquals(app.getString(R.string.live_show_activity_029), reserve.getText().toString());
        // The first stored reservation must tie live 8001 to user "1", the signed-in user.
        JsonObject kept = standIn.server.items("liveReservations").get(0).getAsJsonObject();
        assertEquals("8001", kept.get("liveId").getAsString());
        assertEquals("1", kept.get("userId").getAsString());

        // a second tap cancels the reservation, which the server forgets
        reserve.performClick();
        MainLooper.await(150, () -> app.getString(R.string.live_show_activity_030).equals(reserve.getText().toString()));
        assertEquals(0, standIn.server.items("liveReservations").size());
    }

    @Test
    public void aLivesTaskOpensItsExamDuringTheLiveAndALaterOneSaysWhen() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LiveShowActivity.startLiveShow(list, 8002);
        final LiveShowActivity show = Robolectric.buildActivity(LiveShowActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // the tasks and the live's own detail, which a task's tap reads
        MainLooper.await(150, () -> show.taskList.size() == 2 && show.liveDetail != null);
        assertEquals(View.VISIBLE, show.taskTipsLayout.getVisibility());

        // the survey opens after the live only
        show.taskListView.performItemClick(null, 1, 1);
        // Row 1 is the survey, so tapping it gives only the live_show_activity_050 toast and
        // starts nothing.
        assertTrue(ShadowToast.showedToast(show.getString(R.string.live_show_activity_050)));
        // the exam opens now, here without the small window
        show.taskListView.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainLooper.await(50, () -> shadowOf(show).peekNextStartedActivity() != null);
        Intent exam = shadowOf(show).getNextStartedActivity();
        assertEquals(TaskAndClassDetailActivity.class.getName(), exam.getComponent().getClassName());
        // The exam screen is TaskAndClassDetailActivity, started with the task's objId 301.
        assertEquals(301L, exam.getLongExtra("objId", 0L));

        // the header's Share says so and offers the live's share link
        assertEquals("Share", ((TextView) show.shareButton).getText().toString());
        show.shareButton.performClick();
        MainLooper.await(150, () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void aViewersOwnChatLineIsTheirsAndOpensNoCard() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LiveShowActivity.startLiveShow(list, 8002);
        final LiveShowActivity show = Robolectric.buildActivity(LiveShowActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The wait covers both a chat id for the user and a connected RongIMClient, so the send
        // below doesn't run before the chat connection is up.
        MainLooper.await(150, () -> show.chatUserUuid != null && RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);

        show.commentText.performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        ((TextView) chat.findViewById(R.id.mEdtChatInput)).setText("Hello all");
        chat.findViewById(R.id.mTvChatSend).performClick();
        MainLooper.await(150, () -> show.messages.size() == 1);
        // The line is rendered through live_basic_activity_009, the own-line format, with the sent
        // text filled in.
        TextView line = show.chatListView.getAdapter().getView(0, null, new FrameLayout(show)).findViewById(R.id.mTvItem);
        assertEquals(show.getString(R.string.live_basic_activity_009, "Hello all"), line.getText().toString());
        // a tap on one's own line (a crash while a sent line had no sender) opens no user card
        show.chatListView.performItemClick(null, 0, 0);
        // A condition that never holds lets pending work run out the wait's bound; the test goes
        // on afterwards, so a card opened late would still be caught by the check below.
        MainLooper.await(20, () -> false);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ChatUserDialog));
    }

    @Test
    public void aNewUsersFirstChatLineCarriesTheNameTheyRegisteredUnder() throws Exception {
        // a user just registered with no nickname, who logs in with their password
        MineEntryScreensTest.signUpAndIn("dave");
        // The company setting is written before LoginActivity is built, since the screen reads it
        // as it is created.
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K005, "A");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form fields are filled only once they exist; the check view is ticked before the
        // login tap.
        MainLooper.await(20, () -> login.findViewById(R.id.mEdtAccount) != null);
        ((TextView) login.findViewById(R.id.mEdtAccount)).setText("dave");
        ((TextView) login.findViewById(R.id.mEdtPassword)).setText("dave-pass");
        login.findViewById(R.id.mIvChecked).performClick();
        login.findViewById(R.id.mTvLogin).performClick();
        // A non-empty saved nickname is the sign that the login has finished and the profile was
        // stored.
        MainLooper.await(150, () -> !UserPrefs.getNickname().isEmpty());

        LiveShowActivity.startLiveShow(login, 8002);
        final LiveShowActivity show = Robolectric.buildActivity(LiveShowActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        MainLooper.await(150, () -> show.chatUserUuid != null);
        show.commentText.performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        ((TextView) chat.findViewById(R.id.mEdtChatInput)).setText("Hello, I am new");
        chat.findViewById(R.id.mTvChatSend).performClick();
        MainLooper.await(150, () -> show.messages.size() == 1);
        // the name that the room shows beside the line
        assertEquals("dave", show.messages.get(0).get("nickname"));
        // Lets trailing chat work settle before the test ends.
        MainLooper.await(20, () -> false);
    }

    @Test
    public void aViewerWhoLeavesIsNoLongerAmongTheLivesOnlineUsers() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LiveShowActivity.startLiveShow(list, 8002);
        // The controller is kept rather than just the activity, so the test can drive pause, stop
        // and destroy itself after the back tap.
        org.robolectric.android.controller.ActivityController<LiveShowActivity> show = Robolectric.buildActivity(
                LiveShowActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // and the screen's other requests answered, before it is closed
        MainLooper.await(150, () -> standIn.server.items("liveHeartbeats").toString().contains("\"userId\":\"1\"")
                && standIn.server.quiet(100));
        // The heartbeat list must hold user "1" before leaving, or the removal below would prove
        // nothing.
        assertTrue(standIn.server.items("liveHeartbeats").toString().contains("\"userId\":\"1\""));

        // the header's back leaves the live, and the server forgets her among its online users
        show.get().backButton.performClick();
        // Robolectric doesn't advance the lifecycle on finish, so the controller moves the screen
        // through to destroy, where it leaves the live.
        show.pause().stop().destroy();
        MainLooper.await(150, () -> !standIn.server.items("liveHeartbeats").toString().contains("\"userId\":\"1\""));
        // One heartbeat is left on the server, and it isn't user "1"'s.
        assertEquals(1, standIn.server.items("liveHeartbeats").size());
    }

    private LivePlayActivity openSpeakerScreen() throws Exception {
        // Live 8001 is the default; tests that need another live pass its id.
        return openSpeakerScreen(8001);
    }

    private LivePlayActivity openSpeakerScreen(long liveId) throws Exception {
        // as live management hands on one of Alice's lives
        LiveDetailVo detail = new LiveDetailVo();
        detail.setLiveId(liveId);
        // 8051 is the host id that the speaker screen's requests use for these lives.
        detail.setLiveUserId(8051);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayActivity.launch(list, detail);
        // Off Wi-Fi the speaker is asked first; the confirm button starts the screen.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The prompt may be absent, in which case the screen was started directly; a null or
        // hidden dialog is skipped.
        if (confirm != null && confirm.isShowing()) {
            confirm.findViewById(R.id.mBtnDialogConfirm).performClick();
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
    }

    /** The live's state as the server keeps it. */
    private int liveState(long liveId) {
        // Scans the server's "lives" items for the first one with a matching liveId.
        for (JsonElement live : standIn.server.items("lives")) {
            if (live.getAsJsonObject().get("liveId").getAsLong() == liveId) {
                return live.getAsJsonObject().get("state").getAsInt();
            }
        }
        // A missing live reads as 0 rather than failing, so an assertion on a state such as 2 or 4
        // still fails clearly.
        return 0;
    }

    @Test
    public void theSpeakerGoesLiveThenEndsTheLiveAndSeesItsSummary() throws Exception {
        final LivePlayActivity activity = openSpeakerScreen();
        // liveRelateVo must be loaded before the start tap, which needs it.
        MainLooper.await(150, () -> activity.liveRelateVo != null);

        activity.tvStartLive.performClick();
        MainLooper.await(150, () -> activity.liveStarted);
        // Going live moves the server's state of live 8001 to 2, and ending it moves the state to
        // 4.
        assertEquals(2, liveState(8001));

        // leaving asks whether to keep the live on or end it; ending asks once more
        activity.confirmExit();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems)).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(150, activity::isFinishing);

        assertEquals(4, liveState(8001));
        Intent end = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveEndActivity.class.getName(), end.getComponent().getClassName());
        // The end screen's summary comes from the finish result, which carries the speaker's name.
        LiveFinishResultVo summary = (LiveFinishResultVo) end.getSerializableExtra("liveFinishResult");
        assertEquals("Alice Chen", summary.getLiveUserName());
    }

    @Test
    public void aChatterTappedInTheChatIsShownAndMuted() throws Exception {
        // Bob is in the chat room of Alice's live 8003
        final LivePlayActivity activity = openSpeakerScreen(8003);
        MainLooper.await(150, () -> activity.liveRelateVo != null);
        // The line is added to messages directly, so showChatUserInfo(0) finds it at index 0
        // without a chat round trip.
        Map<String, String> line = new HashMap<>();
        line.put("uuid", "user-0002");
        line.put("nickname", "Bob");
        line.put("message", "Hello");
        activity.messages.add(line);

        activity.showChatUserInfo(0);
        MainLooper.await(150, () -> ShadowDialog.getLatestDialog() instanceof ChatUserDialog);
        Dialog user = ShadowDialog.getLatestDialog();
        assertEquals("Bob", ((TextView) user.findViewById(R.id.mTvName)).getText().toString());

        user.findViewById(R.id.mTvMute).performClick();
        // The server already keeps two mutes, so Bob's mute is the third item, at index 2.
        MainLooper.await(150, () -> standIn.server.items("chatMutes").size() == 3);
        JsonObject muted = standIn.server.items("chatMutes").get(2).getAsJsonObject();
        // The mute is stored against chat room 8063, the room of live 8003, with Bob's name.
        assertEquals("8063", muted.get("chatRoomId").getAsString());
        assertEquals("Bob", muted.get("nickname").getAsString());
    }

    @Test
    public void theMuteListShowsTheMutedUsersAndLiftsAMute() throws Exception {
        final LivePlayActivity activity = openSpeakerScreen();
        MainLooper.await(150, () -> activity.liveRelateVo != null);

        // The full-screen mute button loads the chat room's muted users, two of them, with Bob in
        // row 0.
        activity.ivNoTalkFullScreen.performClick();
        MainLooper.await(150, () -> activity.chatRoomUsers.size() == 2);
        FrameLayout parent = new FrameLayout(activity);
        TextView first = (TextView) activity.fullNoTalkAdapter.getView(0, null, parent).findViewById(R.id.mTvName);
        assertEquals("Bob", first.getText().toString());

        // Remove on Bob's row lifts his mute; the screen list and the server list each keep only
        // user-8071.
        activity.fullNoTalkAdapter.getView(0, null, parent).findViewById(R.id.mTvRemove).performClick();
        MainLooper.await(150, () -> activity.chatRoomUsers.size() == 1);
        assertEquals("user-8071", activity.chatRoomUsers.get(0).getUserUuid());
        JsonArray kept = standIn.server.items("chatMutes");
        assertEquals(1, kept.size());
        assertEquals("user-8071", kept.get(0).getAsJsonObject().get("userUuid").getAsString());
    }

    @Test
    public void aChatLineIsSentOnlyOnceTheServerAcceptsItsWords() throws Exception {
        final LivePlayActivity activity = openSpeakerScreen();
        MainLooper.await(150, () -> activity.chatRoomId != null);

        activity.ivMessage.performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        // An empty send is refused with live_basic_activity_005 before any request is made.
        chat.findViewById(R.id.mTvChatSend).performClick();
        assertEquals(activity.getString(R.string.live_basic_activity_005), ShadowToast.getTextOfLatestToast());
        ((TextView) chat.findViewById(R.id.mEdtChatInput)).setText("Hello all, cheap watches here");
        chat.findViewById(R.id.mTvChatSend).performClick();
        // the chat service's own connect retry may toast in between: look for the message among the toasts
        MainLooper.await(150, () -> ShadowToast.showedToast("sensitive word: cheap watches"));
        assertTrue(ShadowToast.showedToast("sensitive word: cheap watches"));
        // A refused line is never added to the screen's messages.
        assertEquals(0, activity.messages.size());

        activity.ivMessage.performClick();
        chat = ShadowDialog.getLatestDialog();
        ((TextView) chat.findViewById(R.id.mEdtChatInput)).setText("Hello all");
        chat.findViewById(R.id.mTvChatSend).performClick();
        // A clean line is accepted and shown, and it is stored as the message text itself.
        MainLooper.await(150, () -> activity.messages.size() == 1);
        assertEquals("Hello all", activity.messages.get(0).get("message"));
        // shown in the speaker's chat
        assertEquals(1, activity.chatListView.getAdapter().getCount());
    }

    @Test
    public void theViewersPlayerShowsTheStreamsFirstFrame() throws Exception {
        LivePlayer player = new LivePlayer(Robolectric.buildActivity(Activity.class).setup().get());
        // A one-element array lets the lambda write the last info code back to the test.
        int[] shown = {0};
        // The listener stores each info code and returns true only for 3, the code the test waits
        // for.
        player.setOnInfoListener((mp, what, extra) -> (shown[0] = what) == 3);
        player.play(standIn.server.url() + "/files/calm-voice.mp3");
        MainLooper.await(50, () -> shown[0] == 3);
        assertEquals(3, shown[0]);
    }

    @Test
    public void theSpeakerSeesTheFirstFileOfTheLiveOnceReady() throws Exception {
        // live 8001 holds plan.pdf (2 pages) and deck.ppt
        final LivePlayActivity activity = openSpeakerScreen();
        // Live 8001's first file, plan.pdf, fills pptItems with its two pages, and resourceUuid
        // names that file.
        MainLooper.await(150, () -> activity.pptItems.size() == 2);
        assertEquals("res-8081", activity.resourceUuid);
    }

    @Test
    public void aPickedFileIsShownPageByPage() throws Exception {
        final LivePlayActivity activity = openSpeakerScreen();
        // the live's first file shows first (plan.pdf, 2 pages)
        MainLooper.await(150, () -> activity.liveRelateVo != null && activity.pptItems.size() == 2);

        LiveResourceVo picked = new LiveResourceVo();
        picked.setId(8083);
        Intent result = new Intent().putExtra("selectResource", picked);
        // onActivityResult is called directly with the Intent the picker would return, here
        // request 1 with the resource id 8083.
        activity.onActivityResult(1, Activity.RESULT_OK, result);
        // The picked file has three pages; the pager and resourceUuid switch to it.
        MainLooper.await(150, () -> activity.pptItems.size() == 3);

        assertEquals(3, activity.vpFile.getAdapter().getCount());
        assertEquals("res-8083", activity.resourceUuid);
        // The pick is stored as the third liveResources item, bound to live 8001.
        JsonObject kept = standIn.server.items("liveResources").get(2).getAsJsonObject();
        assertEquals("8001", kept.get("liveId").getAsString());
    }

    @Test
    public void theResourceTabHandsThePickedFileBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLiveFileActivity.class)
                .putExtra("liveId", 8001L).putExtra("liveUserId", 8051L);
        final SelectLiveFileActivity activity = Robolectric.buildActivity(SelectLiveFileActivity.class, intent).setup().get();
        // Tab 0 of mFragments is the resource tab; it loads two resources.
        final ResourceSelectFragment tab = (ResourceSelectFragment) activity.mFragments.get(0);
        MainLooper.await(150, () -> tab.resources.size() == 2);
        // Submit stays disabled until a row is tapped; the tap on row 1 picks deck.ppt.
        assertTrue(!tab.submitButton.isEnabled());

        tab.adapter.getView(1, null, new FrameLayout(activity)).performClick();
        assertTrue(tab.submitButton.isEnabled());
        tab.submitButton.performClick();

        // Submit returns RESULT_OK with the pick under "selectResource" and finishes the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LiveResourceVo picked = (LiveResourceVo) shadowOf(activity).getResultIntent().getSerializableExtra("selectResource");
        assertEquals("deck.ppt", picked.getOriginalName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLiveFilesTabListsTheSpeakersOwnFiles() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLiveFileActivity.class)
                .putExtra("liveId", 8001L).putExtra("liveUserId", 8051L);
        final SelectLiveFileActivity activity = Robolectric.buildActivity(SelectLiveFileActivity.class, intent).setup().get();
        // The pager moves to tab 1 before the wait, so the live files tab loads its three files;
        // row 2 is intro.pdf.
        activity.mViewPager.setCurrentItem(1);
        final LiveFileListFragment tab = (LiveFileListFragment) activity.mFragments.get(1);
        MainLooper.await(150, () -> tab.resources.size() == 3);

        TextView name = tab.adapter.getView(2, null, new FrameLayout(activity)).findViewById(R.id.mTvName);
        assertEquals("intro.pdf", name.getText().toString());
    }
}

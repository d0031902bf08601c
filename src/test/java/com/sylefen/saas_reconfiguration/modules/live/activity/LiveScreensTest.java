package com.sylefen.saas_reconfiguration.modules.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.core.main.modules.live.resource.LiveFileListFragment;
import live.resource.select.ResourceSelectFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;

/**
 * The live screens against a server on this machine that answers by path: the viewer's screen of
 * a live that has not started, the speaker's screen with its mute list and shown file, and the
 * file picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    private MockWebServer server;
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (path.endsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{\"flag\":false,\"code\":9,\"result\":\"\",\"msg\":\"not here\"}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String ok(String result) {
        return "{\"flag\":true,\"result\":" + result + ",\"size\":0,\"msg\":\"ok\"}";
    }

    @Test
    public void aLiveNotStartedOffersAReservationThatTheServerConfirms() throws Exception {
        long inOneHour = System.currentTimeMillis() + 3600000L;
        answers.put("/liveManager/getLiveDetail", ok("{\"liveId\":7,\"name\":\"Quarterly review\",\"state\":1,"
                + "\"liveUserName\":\"Ann\",\"beginTime\":" + inOneHour + ",\"hadReservation\":0}"));
        answers.put("/liveManager/reservation", ok("\"done\""));
        Application app = RuntimeEnvironment.getApplication();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LiveShowActivity.startLiveShow(list, 7);
        Intent intent = shadowOf(list).getNextStartedActivity();
        Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Quarterly review", ((TextView) dialog.findViewById(R.id.mTvTitle)).getText().toString());
        TextView reserve = dialog.findViewById(R.id.mTvReserve);
        assertEquals(app.getString(R.string.live_show_activity_030), reserve.getText().toString());

        reserve.performClick();
        await(() -> app.getString(R.string.live_show_activity_029).equals(reserve.getText().toString()));
        assertEquals(app.getString(R.string.live_show_activity_029), reserve.getText().toString());
    }

    private LivePlayActivity openSpeakerScreen() throws Exception {
        answers.put("/live/updateLiveUser", ok("{\"liveId\":7,\"chatRoomId\":3,\"chatRoomUuid\":\"room-3\"}"));
        LiveDetailVo detail = new LiveDetailVo();
        detail.setLiveUserId(5);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlayActivity.launch(list, detail);
        // Off Wi-Fi the speaker is asked first; the confirm button starts the screen.
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) {
            confirm.findViewById(R.id.mBtnDialogConfirm).performClick();
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
    }

    @Test
    public void theMuteListShowsTheMutedUsersAndLiftsAMute() throws Exception {
        answers.put("/chatRoom/queryGagUser", ok("[{\"chatRoomId\":3,\"userId\":11,\"userUuid\":\"u11\",\"nickname\":\"Bo\"},"
                + "{\"chatRoomId\":3,\"userId\":12,\"userUuid\":\"u12\",\"nickname\":\"Cy\"}]"));
        answers.put("/chatRoom/rollbackGagUser", ok("{}"));
        final LivePlayActivity activity = openSpeakerScreen();
        await(() -> activity.liveRelateVo != null);

        activity.ivNoTalkFullScreen.performClick();
        await(() -> activity.chatRoomUsers.size() == 2);
        FrameLayout parent = new FrameLayout(activity);
        TextView first = (TextView) activity.chatAdapter2.getView(0, null, parent).findViewById(R.id.mTvName);
        assertEquals("Bo", first.getText().toString());

        activity.chatAdapter2.getView(0, null, parent).findViewById(R.id.mTvRemove).performClick();
        await(() -> activity.chatRoomUsers.size() == 1);
        assertEquals("u12", activity.chatRoomUsers.get(0).getUserUuid());
    }

    @Test
    public void aChatLineIsSentOnlyOnceTheServerAcceptsItsWords() throws Exception {
        answers.put("/sensitive/check", "{\"flag\":false,\"code\":3,\"result\":\"\",\"msg\":\"banned word\"}");
        final LivePlayActivity activity = openSpeakerScreen();
        await(() -> activity.chatRoomId != null);

        activity.ivMessage.performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        chat.findViewById(R.id.mTvChatSend).performClick();
        assertEquals(activity.getString(R.string.live_basic_activity_005), ShadowToast.getTextOfLatestToast());
        ((TextView) chat.findViewById(R.id.mEdtChatInput)).setText("Hello all");
        chat.findViewById(R.id.mTvChatSend).performClick();
        await(() -> "banned word".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, activity.messages.size());

        answers.put("/sensitive/check", ok("\"\""));
        activity.ivMessage.performClick();
        chat = ShadowDialog.getLatestDialog();
        ((TextView) chat.findViewById(R.id.mEdtChatInput)).setText("Hello all");
        chat.findViewById(R.id.mTvChatSend).performClick();
        await(() -> activity.messages.size() == 1);
        assertEquals("Hello all", activity.messages.get(0).get("message"));
    }

    @Test
    public void aPickedFileIsShownPageByPage() throws Exception {
        answers.put("/update/liveRecord", ok("{\"id\":4,\"uuid\":\"f4\",\"pages\":3,\"url\":\"http://127.0.0.1:9/f4\"}"));
        final LivePlayActivity activity = openSpeakerScreen();
        await(() -> activity.liveRelateVo != null);

        LiveResourceVo picked = new LiveResourceVo();
        picked.setId(4);
        Intent result = new Intent().putExtra("selectResource", picked);
        activity.onActivityResult(1, Activity.RESULT_OK, result);
        await(() -> activity.pptItems.size() == 3);

        assertEquals(3, activity.vpFile.getAdapter().getCount());
        assertEquals("f4", activity.resourceUuid);
    }

    @Test
    public void theResourceTabHandsThePickedFileBack() throws Exception {
        answers.put("/live/userPage", ok("[{\"id\":1,\"originalName\":\"plan.pdf\"},{\"id\":2,\"originalName\":\"deck.ppt\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLiveFileActivity.class)
                .putExtra("liveId", 7L).putExtra("liveUserId", 5L);
        final SelectLiveFileActivity activity = Robolectric.buildActivity(SelectLiveFileActivity.class, intent).setup().get();
        final ResourceSelectFragment tab = (ResourceSelectFragment) activity.mFragments.get(0);
        await(() -> tab.resources.size() == 2);
        assertTrue(!tab.submitButton.isEnabled());

        tab.adapter.getView(1, null, new FrameLayout(activity)).performClick();
        assertTrue(tab.submitButton.isEnabled());
        tab.submitButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LiveResourceVo picked = (LiveResourceVo) shadowOf(activity).getResultIntent().getSerializableExtra("selectResource");
        assertEquals("deck.ppt", picked.getOriginalName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLiveFilesTabListsTheSpeakersOwnFiles() throws Exception {
        answers.put("/liveResource/listMyResource", ok("[{\"id\":3,\"originalName\":\"intro.pdf\"}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLiveFileActivity.class)
                .putExtra("liveId", 7L).putExtra("liveUserId", 5L);
        final SelectLiveFileActivity activity = Robolectric.buildActivity(SelectLiveFileActivity.class, intent).setup().get();
        activity.mViewPager.setCurrentItem(1);
        final LiveFileListFragment tab = (LiveFileListFragment) activity.mFragments.get(1);
        await(() -> tab.resources.size() == 1);

        TextView name = tab.adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.mTvName);
        assertEquals("intro.pdf", name.getText().toString());
    }
}

/*
 * Robolectric tests that open each activity of the training screens against an AppServerRule HTTP
 * server and check what the screens show, start and store. Each test builds its activity with
 * Robolectric and waits with MainLooper.await until the server's answer reaches the views. It then
 * inspects the views, the started intents, the toasts or the items the server has stored. setUp
 * points the API factory at the current test's server before any activity runs. Two tests start
 * and stop a server to get an address where nothing answers, and one swaps in its own RxJava error
 * handler and restores the default in finally.
 */
package com.iflytek.aitrs.sdk.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.corelib.httpapi.ApiFactory;
import com.iflytek.aitrs.sdk.view.CustomTitle;

import org.junit.Before;

import com.google.gson.JsonArray;
import server.AppServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.qw.soul.permission.InitProvider;

import android.app.Activity;
import app.host.MainLooper;
import android.app.Dialog;
import android.view.ViewGroup;
import java.time.Duration;
import com.iflytek.aitrs.sdk.api.AitrsCallback;
import com.iflytek.aitrs.sdk.api.AitrsInterface;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each screen of the training SDK opens as its callers open it and shows what its requests load
 * from the server stand-in (its scenes, search history and studied scenes).
 */
@RunWith(RobolectricTestRunner.class)
public class AitrsScreensTest {

    /**
     * A new server is created for each test; the tests read its url and its stored collections.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule();

    @Before
    public void setUp() throws Exception {
        // Drops the service built against an earlier test's standIn.server.
        ApiFactory.getFactory().add("USER_IP", standIn.server.url() + "/aitrs/");
    }

    /**
     * Forces a measure and layout at 1080 by 1920 so a holder exists for the position.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
     * itemView read would then throw.
     */
    private static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * setup runs create, start, postCreate, resume and visible, so the screen's first requests
     * have already been sent when this returns.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Takes the custom title's second child as its text view; the cast fails if that child is
     * anything other than a TextView.
     */
    private static String titleOf(Activity activity) {
        CustomTitle title = activity.findViewById(R.id.custom_title);
        return ((TextView) title.getChildAt(1)).getText().toString();
    }

    @Test
    public void loginOpensWithItsFields() {
        // Each login test installs InitProvider before it builds LoginActivity.
        Robolectric.setupContentProvider(InitProvider.class);
        LoginActivity activity = open(LoginActivity.class, LoginActivity.getLauncher(RuntimeEnvironment.getApplication()));
        assertNotNull(activity.findViewById(R.id.account_et));
        assertNotNull(activity.findViewById(R.id.login_btn));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scenesListShowsTheScenesAndOpensAnOpenOne() throws Exception {
        final ScenesListActivity activity = open(ScenesListActivity.class, intent(ScenesListActivity.class));
        final RecyclerView list = activity.listView;
        // Waits until the three scenes from the server fill the adapter before any row is read.
        MainLooper.await(100, () -> list.getAdapter().getItemCount() == 3);

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.null_content_layout.getVisibility());

        // The second scene has neither part open: a tap on it goes nowhere.
        rowAt(list, 1).performClick();
        // No activity was started by the tap, so the queue of started intents is empty and returns
        // null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the fire drill counts the one who has studied it
        assertEquals("已参与人数:1", ((TextView) rowAt(list, 0).findViewById(R.id.train_tv_usercount)).getText().toString());
        // This second rowAt call lays the list out again, which gives a laid-out row to click.
        rowAt(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SituationDrillActivity.class.getName(), next.getComponent().getClassName());
        // The id is matched with an ampersand on both sides, so a longer id that merely starts
        // with 10101 would not match.
        assertTrue(next.getStringExtra("url").contains("&id=10101&"));
    }

    @Test
    public void scenesListFiltersByStatusAndType() throws Exception {
        final ScenesListActivity activity = open(ScenesListActivity.class, intent(ScenesListActivity.class));
        MainLooper.await(100, () -> activity.listView.getAdapter().getItemCount() == 3);

        // Not open yet: only the flood drill
        activity.statusLayout.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) popup.getContentView();
        // Position 1 picks the second option in the status popup's list.
        rows.performItemClick(null, 1, 1);
        MainLooper.await(100, () -> activity.listView.getAdapter().getItemCount() == 1);
        assertEquals("Flood drill", ((TextView) rowAt(activity.listView, 0).findViewById(R.id.name_tv)).getText().toString());

        activity.typeLayout.performClick();
        // The click goes to the same ListView object taken from the status popup, at position 2.
        rows.performItemClick(null, 2, 2);
        MainLooper.await(100, () -> activity.listView.getAdapter().getItemCount() == 0);

        // Every scene is of type 1, practice: type 2, assessment, lists none.
        assertEquals("话术考核", activity.typeTv.getText().toString());
        assertEquals(0, activity.listView.getAdapter().getItemCount());
        // An empty page shows the placeholder.
        assertEquals(View.VISIBLE, activity.null_content_layout.getVisibility());
    }

    @Test
    public void scenesHistoryShowsTheStudiedScenes() throws Exception {
        final ScenesHistoryActivity activity = open(ScenesHistoryActivity.class, intent(ScenesHistoryActivity.class));
        // The title is read from the custom title bar, not from the activity's label.
        assertEquals("陪练历史", titleOf(activity));
        final RecyclerView list = activity.findViewById(R.id.list_view);
        MainLooper.await(100, () -> list.getAdapter().getItemCount() == 2);

        // two of the three scenes have been studied
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void searchShowsTheHistoryAndSearchesOnlyAKeyword() throws Exception {
        final SearchActivity activity = open(SearchActivity.class, intent(SearchActivity.class));
        MainLooper.await(100, () -> activity.flowLayout.getChildCount() == 2);
        assertEquals(2, activity.flowLayout.getChildCount());

        // An empty keyword sends nothing.
        activity.search_tv.setText("   ");
        // Enter is sent as a key-down straight to the text field, the path the screen uses to
        // start a search.
        activity.search_tv.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The looper is idled and the thread sleeps so that any request would have reached the
        // server; the history still holding two items shows that none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(2, standIn.server.items("searchHistory").size());

        activity.search_tv.setText("drill");
        activity.search_tv.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        MainLooper.await(100, () -> activity.search_result_list_view.getAdapter().getItemCount() == 2);

        // the two drills, not the greeting; the keyword is kept in the history
        assertEquals(2, activity.search_result_list_view.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.search_result_layout.getVisibility());
        // The history grows from two items to three, so the new keyword is the last item, at index
        // 2.
        MainLooper.await(100, () -> standIn.server.items("searchHistory").size() == 3);
        JsonArray history = standIn.server.items("searchHistory");
        assertEquals("drill", history.get(2).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void theKeyboardsSearchKeySearches() throws Exception {
        final SearchActivity activity = open(SearchActivity.class, intent(SearchActivity.class));
        activity.search_tv.setText("drill");
        // The IME search action is sent without a key event, as a soft keyboard's search key sends
        // it.
        activity.search_tv.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        MainLooper.await(100, () -> activity.search_result_list_view.getAdapter().getItemCount() == 2);
        assertEquals(2, activity.search_result_list_view.getAdapter().getItemCount());
    }

    @Test
    public void situationDrillOpensTheGivenPage() {
        // Only the web view's presence is checked, not what page it loads.
        Intent intent = intent(SituationDrillActivity.class).putExtra("url", "http://127.0.0.1/#/?id=1");
        SituationDrillActivity activity = open(SituationDrillActivity.class, intent);
        assertNotNull(activity.findViewById(R.id.webview));
    }

    @Test
    public void voiceAuthShowsItsHeadAndStartsTheRecording() {
        // The value 2 for "from" is checked again below on the intent that Start sends.
        VoiceAuthActivity activity = open(VoiceAuthActivity.class, intent(VoiceAuthActivity.class).putExtra("from", 2));
        assertEquals("声纹注册", titleOf(activity));
        // nothing on the page skips the registration: it offers no Skip
        assertEquals(View.GONE, activity.findViewById(R.id.right_tv).getVisibility());

        // Start hands the caller's "from" on to the recording page and closes this one.
        activity.findViewById(R.id.tv_start_voice_auth).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartVoiceAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginWithTheAccountOpensTheScenes() throws Exception {
        Robolectric.setupContentProvider(InitProvider.class);
        LoginActivity activity = open(LoginActivity.class, LoginActivity.getLauncher(RuntimeEnvironment.getApplication()));
        ((TextView) activity.findViewById(R.id.account_et)).setText("alice");
        ((TextView) activity.findViewById(R.id.pass_et)).setText("alice-pass");
        activity.findViewById(R.id.login_btn).performClick();
        // Login counts as done once the user id from the server is stored in the shared
        // preferences.
        MainLooper.await(100, () -> "user-0001".equals(SharePrefsUtils.getValue("userId", "")));

        // after the permission requests that the page starts as it opens
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The loop reads started intents until one names a component. It ends with null if none
        // does, and the next line would then throw.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ScenesListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user-0001", SharePrefsUtils.getValue("userId", ""));
    }

    @Test
    public void tappingRememberPasswordTicksIt() {
        Robolectric.setupContentProvider(InitProvider.class);
        LoginActivity activity = open(LoginActivity.class, LoginActivity.getLauncher(RuntimeEnvironment.getApplication()));
        android.widget.CheckBox remember = activity.findViewById(R.id.remember_pass_cb);
        remember.performClick();
        assertTrue(remember.isChecked());
    }

    @Test
    public void aLoginThatGetsNoAnswerSaysSoAndStays() throws Exception {
        Robolectric.setupContentProvider(InitProvider.class);
        LoginActivity activity = open(LoginActivity.class, LoginActivity.getLauncher(RuntimeEnvironment.getApplication()));
        // the stand-in's address once it has stopped: nothing answers there
        server.AppServer stopped = server.AppServer.start(0);
        stopped.stop();
        // Later requests from the login screen go to this address, where nothing answers.
        app.net.api.ServerConfig.localServer = stopped.url();
        ((TextView) activity.findViewById(R.id.account_et)).setText("alice");
        ((TextView) activity.findViewById(R.id.pass_et)).setText("alice-pass");
        activity.findViewById(R.id.login_btn).performClick();
        // Waits until a toast has been shown, which marks the end of the failed request.
        MainLooper.await(100, () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);

        assertEquals("服务器异常，请稍后再试！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Fails with a NullPointerException if no dialog was ever shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSearchThatGetsNoAnswerLeavesTheScreenUsable() throws Exception {
        final java.util.List<Throwable> unhandled = new java.util.ArrayList<>();
        // Errors that RxJava cannot deliver to any subscriber go to this handler. The test expects
        // none, so any error collected here appears in the assertion message.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            server.AppServer stopped = server.AppServer.start(0);
            stopped.stop();
            app.net.api.ServerConfig.localServer = stopped.url();
            final SearchActivity activity = open(SearchActivity.class, intent(SearchActivity.class));
            activity.search_tv.setText("drill");
            activity.search_tv.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // the search and the keyword kept in the history both go unanswered
            MainLooper.await(50, () -> !unhandled.isEmpty());

            // The list's own toString is the failure message, so a failing run names each
            // undelivered error.
            assertTrue(unhandled.toString(), unhandled.isEmpty());
            assertFalse(activity.isFinishing());
        } finally {
            // Passing null restores RxJava's default handling, so the collector does not outlive
            // this test.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void initSignsTheHostsUserIn() throws Exception {
        // as the SDK's entry keeps its settings
        SharePrefsUtils.init(RuntimeEnvironment.getApplication());
        // answers[0] counts initSuccess calls and answers[1] counts initFailed calls. An array is
        // used because the anonymous callback cannot assign to a local variable.
        final int[] answers = new int[2];
        AitrsInterface sdk = new AitrsInterface();
        // The SDK is pointed at this test's server and given a user name and channel before init.
        sdk.setUrl(standIn.server.url());
        sdk.setUserName("bob");
        sdk.setChannel(1);
        sdk.init(new AitrsCallback() {
            @Override
            public void initSuccess() {
                answers[0]++;
            }

            @Override
            public void initFailed(int code, String message) {
                answers[1]++;
            }
        });
        // Waits until either callback has run.
        MainLooper.await(100, () -> answers[0] + answers[1] > 0);

        // Exactly one success is expected; a second call would also fail this check.
        assertEquals(1, answers[0]);
        // bob's voice is signed up: he goes straight to the scenes
        assertEquals("user-0002", SharePrefsUtils.getValue("userId", ""));
        assertEquals(1, (int) SharePrefsUtils.getValue("isVoice", 0));
    }

    @Test
    public void searchSuggestsTheScenesOfAKeywordAndClearsTheHistory() throws Exception {
        // the user that the SDK's init keeps
        SharePrefsUtils.init(RuntimeEnvironment.getApplication());
        SharePrefsUtils.putValue("userId", "user-0001");
        final SearchActivity activity = open(SearchActivity.class, intent(SearchActivity.class));
        MainLooper.await(100, () -> activity.flowLayout.getChildCount() == 2);

        // the suggestions come two seconds after the typing stops
        activity.search_tv.setText("drill");
        // Advances the main looper's clock by two seconds, so the delayed suggestion request fires
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainLooper.await(100, () -> activity.tips_list_view.getAdapter().getCount() == 2);
        assertEquals(2, activity.tips_list_view.getAdapter().getCount());
        // an assessment's suggestions: every scene is a practice
        activity.findViewById(R.id.type_layout).performClick();
        // The type popup's assessment option is clicked through the popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.examine_tv).performClick();
        MainLooper.await(100, () -> activity.tips_null_data_layout.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.tips_list_view.getAdapter().getCount());

        activity.findViewById(R.id.clear_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // clickText searches the dialog's views for a view that reads OK. The assertion fails if
        // no such view is found or if its click is not handled.
        assertTrue(clickText(dialog.getWindow().getDecorView(), "OK"));
        MainLooper.await(100, () -> standIn.server.items("searchHistory").size() == 0);
        assertEquals(0, standIn.server.items("searchHistory").size());
    }

    @Test
    public void aSearchRowShowsAPracticesStartAndCount() {
        // The scene is built by hand, so the row shows exactly these values without any server
        // call.
        com.iflytek.aitrs.sdk.request.bean.ScenesListBean.ScenesBean scene = new com.iflytek.aitrs.sdk.request.bean.ScenesListBean.ScenesBean();
        scene.name = "Fire drill";
        scene.profile = "";
        scene.type = 1;
        scene.trainInfo = new com.iflytek.aitrs.sdk.request.bean.ScenesListBean.ScenesBean.ExameInfo();
        scene.trainInfo.status = 2;
        scene.trainInfo.beginTime = "2024-05-01";
        scene.trainInfo.userCount = 3;
        // getView with no convert view and no parent inflates a new row for position 0.
        View row = new com.iflytek.aitrs.sdk.adapter.ScenesSearchAdapter(RuntimeEnvironment.getApplication(),
                java.util.Collections.singletonList(scene)).getView(0, null, null);

        assertEquals("2024-05-01开启", ((TextView) row.findViewById(R.id.begin_time_tv)).getText().toString());
        assertEquals("已参与人数:3", ((TextView) row.findViewById(R.id.tv_usercount)).getText().toString());
    }

    /**
     * Searches depth-first from view for the first TextView whose text equals text and clicks it.
     * It returns that click's result and stops there, or returns false when no view matches.
     * Buttons match too, since Button extends TextView.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // performClick returns true only if a click listener handled the click.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.lib.core.modules.usercenter.fragment.UserListFragment;
import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.prefs.ModulePrefs;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The user centre's tabbed lists, as the tab codes of the module settings build them: a tab lists
 * what the server gives for it, a refused page shows the server's message, and the collection
 * search asks the current tab's list for the key.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTabsTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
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

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String ok(String result) {
        return "{\"flag\":true,\"result\":" + result + ",\"size\":1,\"msg\":\"ok\"}";
    }

    @Test
    public void theCourseCommentTabListsTheUsersComments() throws Exception {
        ModulePrefs.putModuleString("V4M076", "A");
        server.enqueue(new MockResponse().setBody(ok("[{\"commentRemark\":\"Clear lesson\",\"objName\":\"Safety 101\"}]")));
        MyCommentActivity screen = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        final UserListFragment<?> tab = (UserListFragment<?>) screen.fragments.get(0);
        await(() -> tab.items.size() == 1);

        ListAdapter rows = tab.listView.getAdapter();
        TextView title = rows.getView(tab.listView.getHeaderViewsCount(), null, tab.listView).findViewById(android.R.id.text1);
        assertEquals("Clear lesson", title.getText().toString());
        assertTrue(server.takeRequest().getPath().contains("page=1"));
    }

    @Test
    public void aRefusedRecordPageShowsTheServersMessage() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the points ledger is refused; the level and the rewards answer empty.
                if (request.getPath().contains("myIntegralAccountingDetail")) {
                    return new MockResponse().setBody("{\"flag\":false,\"code\":4,\"msg\":\"ledger closed\"}");
                }
                return new MockResponse().setBody(ok("[]"));
            }
        });
        MyIntegralActivity screen = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        await(() -> "ledger closed".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("ledger closed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((UserListFragment<?>) screen.fragments.get(0)).items.size());
    }

    @Test
    public void theSearchAsksTheCurrentTabsListForTheKey() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only a request that carries the key finds the collected course.
                return new MockResponse().setBody(ok(request.getPath().contains("search=fire") ? "[{\"title\":\"Fire drills\"}]" : "[]"));
            }
        });
        ModulePrefs.putModuleString("V4M072", "A");
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        collections.header.findViewById(R.id.mHeaderRightImage).performClick();
        Intent search = shadowOf(collections).getNextStartedActivity();
        assertEquals("A", search.getStringExtra("pageKey"));

        CollectionSearchActivity screen = Robolectric.buildActivity(CollectionSearchActivity.class, search).setup().get();
        screen.keywordEdit.setText("fire");
        screen.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        final UserListFragment<?> list = (UserListFragment<?>) screen.getSupportFragmentManager().findFragmentById(R.id.mLayoutContent);
        await(() -> list.items.size() == 1);

        assertEquals(1, list.items.size());
    }
}

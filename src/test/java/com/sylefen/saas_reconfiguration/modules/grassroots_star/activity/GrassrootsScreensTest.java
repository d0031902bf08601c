/*
 * Checks the grassroots star screens by building each activity from an Intent like the one the app
 * sends, then reading its public views. A star's page gets a UserLibraryCelebrityVo parsed from
 * JSON as its "user" extra. The search helper sets "fromWhere", which picks the search page's
 * adapter and status. The resource test points the global endpoints at a server started inside it
 * and restores them when it finishes.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.client.core.modules.library.adapter.ListDataAdapter;
import app.client.core.modules.library.adapter.SearchResultAdapter;
import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.util.JsonUtils;
import server.AppServer;

/**
 * The grassroots star screens: a star's page with their counts, the resource search, which manages
 * the user's own resources and refuses an empty keyword, and a resource's page.
 */
@RunWith(RobolectricTestRunner.class)
public class GrassrootsScreensTest {

    @Test
    public void aStarsPageShowsTheirNameAndCounts() {
        // as the stars tab hands a star over
        UserLibraryCelebrityVo star = JsonUtils.parseJson("{\"user\":{\"userId\":\"7\",\"nickName\":\"Carol\"},"
                + "\"shareCount\":12,\"appraiseCount\":3,\"coinCount\":\"40\"}", UserLibraryCelebrityVo.class);
        // putExtra only compiles with a Serializable or Parcelable object, so the bean must be one
        // of them to travel in the Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentInfoActivity.class);
        intent.putExtra("user", star);
        StudentInfoActivity activity = Robolectric.buildActivity(StudentInfoActivity.class, intent).setup().get();

        assertEquals("Carol", activity.usernameText.getText().toString());
        // contains is used because the counts sit inside formatted strings: 12 is the shareCount
        // and 40 is the coinCount.
        assertTrue(activity.dataNumText.getText().toString().contains("12"));
        assertTrue(activity.dataAwardText.getText().toString().contains("40"));
    }

    @Test
    public void aStarWithoutCoinsShowsNone() {
        // This JSON has no coinCount key at all. The page still shows the coin line, formatted
        // with "0", instead of leaving it blank.
        UserLibraryCelebrityVo star = JsonUtils.parseJson("{\"user\":{\"userId\":\"8\",\"nickName\":\"Dan\"},"
                + "\"shareCount\":1,\"appraiseCount\":0}", UserLibraryCelebrityVo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentInfoActivity.class);
        intent.putExtra("user", star);
        StudentInfoActivity activity = Robolectric.buildActivity(StudentInfoActivity.class, intent).setup().get();

        assertEquals("Dan", activity.usernameText.getText().toString());
        assertEquals(activity.getString(R.string.student_info_activity_005, "0"), activity.dataAwardText.getText().toString());
    }

    @Test
    public void aPageWithoutAStarSaysSo() {
        // This Intent has no "user" extra. The page reports that with a toast and does not fail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentInfoActivity.class);
        StudentInfoActivity activity = Robolectric.buildActivity(StudentInfoActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.student_info_activity_001), ShadowToast.getTextOfLatestToast());
    }

    /**
     * "fromWhere" picks the search: 1 searches the user's own resources and 0 searches all of
     * them, as the adapters in the next test show.
     */
    private SearchDataActivity search(int fromWhere) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDataActivity.class);
        intent.putExtra("fromWhere", fromWhere);
        return Robolectric.buildActivity(SearchDataActivity.class, intent).setup().get();
    }

    @Test
    public void searchingMyResourcesManagesThemAndAnEmptyKeywordIsRefused() {
        SearchDataActivity mine = search(1);
        assertTrue(mine.adapter instanceof SearchResultAdapter);
        // Searching the user's own resources gives SearchResultAdapter and status -1.
        assertEquals(-1, mine.status);

        SearchDataActivity all = search(0);
        // Searching all resources gives a plain ListDataAdapter rather than the search adapter,
        // and status 1.
        assertTrue(all.adapter instanceof ListDataAdapter && !(all.adapter instanceof SearchResultAdapter));
        assertEquals(1, all.status);

        // Earlier toasts are cleared, so the toast read next can only come from startSearch.
        ShadowToast.reset();
        // startSearch with no keyword refuses straight away, so the toast is read without waiting.
        all.startSearch();
        assertEquals(all.getString(R.string.scho_search_input_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResourceTheServerRefusesShowsItsMessage() throws Exception {
        // This server is started only for this test, outside any rule. The two config statics
        // below are pointed at it.
        AppServer server = AppServer.start(0);
        ServerConfig.localServer = server.url();
        ApiEndpoints.apiHost = server.url();
        // The finally block restores the statics even when an assertion fails, so later tests see
        // the usual hosts again.
        try {
            // as the upload page opens the resource it has just uploaded
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataInfoActivity.class);
            intent.putExtra("libraryId", "77");
            intent.putExtra("fromWhere", 1);
            ShadowToast.reset();
            DataInfoActivity activity = Robolectric.buildActivity(DataInfoActivity.class, intent).setup().get();
            MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

            // The check only requires that the message names library/info, the request the page
            // makes for the resource.
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("library/info"));
            // No resource data arrived, so the title stays empty.
            assertEquals("", activity.titleText.getText().toString());
        } finally {
            server.stop();
            // The statics are restored: localServer from the app.server system property, and
            // apiHost from the first of the file URLs.
            ServerConfig.localServer = System.getProperty("app.server");
            ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
        }
    }
}

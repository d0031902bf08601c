/*
 * Loads this tab with a fixed getCelebrityColumnList call; the base list page handles results and
 * taps.
 */
package app.client.core.ui.grassroots.fragment;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * 专栏（标签 D）：机构的草根专栏列表；专栏搜索见 DataColumnSearchActivity。
 */
public class VideoListFragment extends GrassrootsListFragment {

    @Override
    public void request(JsonResponseCallback callback) {
        ApiRequests.getCelebrityColumnList("", 0, 1, 20, callback);
    }
}

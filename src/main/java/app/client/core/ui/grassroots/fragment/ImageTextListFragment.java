/*
 * Loads this tab with one fixed searchResources call; the base class handles the result and taps.
 */
package app.client.core.ui.grassroots.fragment;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * 全部资料（标签 A），按发布时间排序；与 SearchDataActivity 的"所有"搜索同一查询，不带关键字。
 */
public class ImageTextListFragment extends GrassrootsListFragment {

    @Override
    public void request(JsonResponseCallback callback) {
        ApiRequests.searchResources(1, 20, 1, -1, "", "", "new", "", callback);
    }
}

/*
 * Loads this tab through searchResources filtered by the current user id. The id is read from
 * UserPrefs on every request, so a reload after switching user shows the new user's rows.
 */
package app.client.core.ui.grassroots.fragment;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;

/**
 * 我的资料（标签 B）：当前用户发布的资料，任意状态；与 SearchDataActivity 的"我的"搜索同一查询。
 */
public class VoiceListFragment extends GrassrootsListFragment {

    @Override
    public void request(JsonResponseCallback callback) {
        ApiRequests.searchResources(1, 20, -1, -1, "", UserPrefs.getUserId(), "new", "", callback);
    }
}

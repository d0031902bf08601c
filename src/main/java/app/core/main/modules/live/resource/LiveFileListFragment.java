/*
 * Reuses ResourceSelectFragment for the current user's live files, changing only the page request;
 * paging state comes from the parent.
 */
package app.core.main.modules.live.resource;

import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import live.resource.select.ResourceSelectFragment;

/**
 * The speaker's own live files, to pick the one to show; the pick goes back to the live screen
 * under "selectResource", as from the resource tab.
 */
public class LiveFileListFragment extends ResourceSelectFragment {

    public LiveFileListFragment() {
        super("", 0);
    }

    @Override
    public void requestPage(ResponseHandler handler) {
        // pageNum and pageSize are the parent's paging fields, passed straight through with its
        // handler.
        ApiRequests.listMyLiveResources(pageNum, pageSize, handler);
    }
}

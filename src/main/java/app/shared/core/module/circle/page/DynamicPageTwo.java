package app.shared.core.module.circle.page;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * The user's own questions.
 */
public class DynamicPageTwo extends DynamicPage {

    @Override
    public void request(JsonResponseCallback callback) {
        ApiRequests.getGroupList("", 1, 20, callback);
    }
}

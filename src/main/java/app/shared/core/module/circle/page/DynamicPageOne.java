/*
 * Sends the first-page request, 20 items, for the user's topics; keeps accepts every post.
 */
package app.shared.core.module.circle.page;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * The user's own topics.
 */
public class DynamicPageOne extends DynamicPage {

    @Override
    public void request(JsonResponseCallback callback) {
        ApiRequests.listMyDiscussSubjects(1, 20, callback);
    }
}

/*
 * Requests page 1 of the user's answers, 20 at most; every post the server returns is kept.
 */
package app.shared.core.module.circle.page;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * The user's own answers.
 */
public class DynamicPageThree extends DynamicPage {

    @Override
    public void request(JsonResponseCallback callback) {
        ApiRequests.listMyDiscussAnswers(1, 20, callback);
    }
}

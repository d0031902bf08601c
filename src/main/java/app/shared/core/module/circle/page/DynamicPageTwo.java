/*
 * Requests page 1 of the circles' questions, up to 20, with an empty first argument, then shows
 * only those whose author is the signed-in user.
 */
package app.shared.core.module.circle.page;

import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;

/**
 * The user's own questions: the circles' questions, of which the page keeps those the user asked.
 */
public class DynamicPageTwo extends DynamicPage {

    @Override
    public void request(JsonResponseCallback callback) {
        ApiRequests.listDiscussQuestions("", 1, 20, callback);
    }

    @Override
    public boolean keeps(DiscussSubject2MiniVo post) {
        // Ids are compared as text, so a numeric 42 becomes "42" to match UserPrefs.getUserId().
        // Posts without a user are dropped.
        return post.getUser() != null && String.valueOf(post.getUser().getUserId()).equals(UserPrefs.getUserId());
    }
}

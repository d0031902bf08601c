/*
 * Reuses the list, dialog and reload flow of CircleManagerPageOne and overrides only the request,
 * the question text and the change, which here is a join. The same CircleMemberEvent then reloads
 * both tabs.
 */
package app.shared.core.module.circle.page;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * "More circles" tab of circle management: the circles the user has not joined; a tap offers to
 * join one.
 */
public class CircleManagerPageTwo extends CircleManagerPageOne {

    @Override
    public void request(JsonResponseCallback callback) {
        // Loads a single page of unjoined circles, so circles beyond the first page are not
        // listed.
        ApiRequests.queryMyUnjoinedGroups(1, 20, callback);
    }

    @Override
    public String confirmText(MyCircleVo circle) {
        return getString(R.string.circle_manager_join_confirm, circle.getName());
    }

    /** Joins the circle. */
    @Override
    public void change(MyCircleVo circle, JsonResponseCallback callback) {
        ApiRequests.joinDiscussGroup(circle.getGroupId(), callback);
    }
}

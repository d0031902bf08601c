/*
 * Holds the tag and the picked friends exactly as passed in; both fields are public, and the
 * getters return them unchanged, with no copy or null check.
 */
package app.event;

import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;

/**
 * Carries the friends picked for an @-mention back to the page whose tag it names.
 */
public class FriendEvent {

    public String         tag;
    public FriendListBean friendList;

    public FriendEvent(String tag, FriendListBean friendList) {
        this.tag = tag;
        this.friendList = friendList;
    }

    public String getTag() {
        return tag;
    }

    public FriendListBean getFriendList() {
        return friendList;
    }
}

/*
 * Immutable message whose only content is whether the send succeeded, fixed by the constructor.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

/**
 * Posted after a topic, vote or comment has been sent; a succeeded event makes the open topic
 * page reload.
 */
public class SendEvent {

    private boolean succeed;

    public SendEvent(boolean succeed) {
        this.succeed = succeed;
    }

    public boolean isSucceed() {
        return succeed;
    }
}

/*
 * Stand-in for the RongCloud IM conversation (no registry serves the SDK).
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}

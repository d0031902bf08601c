/*
 * Stand-in for the RongCloud IM client (no registry serves it). The chat server is an outside
 * service: this stand-in accepts the connection, the room and each sent message, and delivers
 * nothing; no message is ever received. The server stand-in issues a user's uuid as their token,
 * so the connection is that user's and a sent message is theirs.
 */
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static String userId;
    private ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static void init(Context context) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        // an empty token is none that the server issued: refused as the SDK refuses a wrong one
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return INSTANCE;
        }
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        userId = token;
        callback.onSuccess(token);
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public void joinExistChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Sends to no one: the message is attached and reported sent. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(userId);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        FORBIDDEN_IN_CHATROOM("forbidden in chat room");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}

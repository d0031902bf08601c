/*
 * Base activity for live-stream screens that ties a RongIMClient chat room to two ListViews and a
 * set of Handler timers. roomId, liveId, chatRoomId, userUuid, liveDetail and the list views are
 * not assigned here and must be set before the calls that use them. connectRongCloud connects,
 * fetching a new token once if the stored one is rejected. It then joins the room, registers this
 * activity as the receive listener and asks the server for chatUserUuid. Outgoing text is wrapped
 * as JSON by buildMessageBody, and type-1 messages are appended on the UI thread to the shared
 * messages list that both adapters render. MessageHandler turns delayed what-codes into polling,
 * tick, hello and enter actions, and onDestroy sets destroyed, empties the handler and leaves the
 * room.
 */
package app.live.base;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.WatchCountVo;

import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.holder.ViewHolders;
import app.client.core.modules.live.dialog.JoinPasswordDialog;
import live.util.LiveHeartbeat;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.ResponseHandler;

import io.rong.imlib.IRongCallback.ISendMessageCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectCallback;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.OperationCallback;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播基础类
 */
public abstract class LiveChatActivity extends BaseActivity2 implements RongIMClient.OnReceiveMessageListener {

    public LinearLayout.LayoutParams layoutParams;
    public ListView fullShowListView;
    /**
     * handleChatMessage posts its list updates through this view, so it must be set before any
     * chat message arrives.
     */
    public ListView chatListView;

    /**
     * Created in initView from roomId, started again on every resume, and cancelled on pause and
     * destroy.
     */
    public LiveHeartbeat heartbeat;
    public String userId;

    public String userUuid; // 用户UUID
    /**
     * Filled by loadChatRoomUser. When it equals userUuid, outgoing messages carry ownerNickname,
     * and a non-empty value makes onDestroy leave the room.
     */
    public String chatUserUuid; // 用于聊天的用户UUID
    public String chatRoomId; // 聊天室ID
    public LiveDetailVo liveDetail;
    /**
     * Set before every send, not only on failure; showPasswordDialog offers it again only while
     * sendFailed is true.
     */
    public String lastMessage; // 发送失败保留上次消息


    /**
     * Read by applyFullScreen on each resume and window focus gain.
     */
    public boolean fullScreen = false; // 是否全屏显示

    /**
     * Loaded in initView. When true, both adapters report zero rows and showPasswordDialog refuses
     * to open, while messages can still accumulate in the list.
     */
    public boolean chatDisabled; // 聊天栏禁用
    /**
     * Set in onDestroy; every schedule method checks it, so a late reply, such as a watch-count
     * response after teardown, cannot re-post a timer.
     */
    public boolean destroyed;
    /**
     * Limits the token refetch in connectRongCloud to one attempt per activity instance.
     */
    public boolean tokenRetried = false;

    /**
     * Used by the heartbeat and the watch-count request; the server chat-room calls use liveId
     * instead.
     */
    public long roomId = 0L;
    /**
     * When true, a successful join starts the repeating hello message.
     */
    public boolean shouldRefresh = false;

    /**
     * Backing list shared by both adapters. Each entry holds the keys uuid, nickname and message,
     * and new entries are added through chatListView.post.
     */
    public List<Map<String, String>> messages = new ArrayList<>();

    public ChatAdapter chatAdapter;
    public FullShowAdapter fullShowAdapter;
    public JoinPasswordDialog passwordDialog;
    public long liveId;
    public String nickname;
    public MessageHandler handler;
    public String ownerNickname;
    /**
     * Written by the send callback: true after an error, false after a success.
     */
    public boolean sendFailed = false; // 发送失败标志

    /** Makes the chat adapters, which the screens set on their chat lists in initData (LivePlayActivity) or initView. */
    @Override
    public void initData() {
        super.initData();
        // Both adapters wrap the same messages list, so one add shows in both views once each
        // adapter is notified.
        fullShowAdapter = new FullShowAdapter(context, messages);
        chatAdapter = new ChatAdapter(context, messages);
    }

    @Override
    public void initView() {
        super.initView();
        // Keeps the screen on while this activity lives; the flag is cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 聊天栏禁用判断
        chatDisabled = ModulePrefs.getModuleBoolean("V4M154", false);

        userId = CompanyPrefs.getCompanyStatus();
        nickname = UserPrefs.getNickname();
        // The schedule and cancel methods use the handler without a null check, so none of them
        // may run before initView.
        handler = new MessageHandler();
        // roomId is read once here, so it must be assigned before super.initView() runs, or the
        // heartbeat is created with 0.
        heartbeat = LiveHeartbeat.create(roomId);
        heartbeat.scheduleNext();
    }

    /**
     * 更新观看人数；
     */
    public void loadWatchCount() {
        // Only onBusinessError and onObjectResult re-arm the poll, so a new request follows 30
        // seconds after each of those replies.
        ApiRequests.getLiveWatchCount(roomId, new ResponseHandler() {
            @Override
            public void onBusinessError(int errorCode, String errorMessage) {
                super.onBusinessError(errorCode, errorMessage);
                scheduleWatchCountPoll();
            }

            @Override
            public void onObjectResult(JSONObject obj) {
                super.onObjectResult(obj);
                // A null parse result skips the update but still re-arms the poll below.
                WatchCountVo watchCountVo = JsonUtils.parseJson(obj.toString(), WatchCountVo.class);
                if (watchCountVo != null) {
                    onWatchCountUpdated(watchCountVo.getTotalCount(), watchCountVo.getCurrentCount());
                }
                scheduleWatchCountPoll();
            }
        });
    }

    /**
     * Hook for subclasses, called with the total and current counts from each successful poll.
     */
    public void onWatchCountUpdated(long totalAccess, long currentWatch) {

    }

    /**
     * Posts what 1, the next watch-count request, 30000 ms (30 s) later.
     */
    public final void scheduleWatchCountPoll() {
        if (destroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(1), 30000L);
    }

    /**
     * Posts what 5, a one-shot onRefreshTick(false) call after 3 s; it does not repeat on its own.
     */
    public void scheduleChatRefresh() {
        if (destroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(5), 3000L);
    }

    /**
     * Posts what 3 after 1200000 ms, which is 20 minutes; handleMessageType re-arms it after each
     * hello is sent.
     */
    public void scheduleHelloMessage() {
        if (destroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(3), 1200000L);
    }

    /**
     * Posts what 6, a one-shot enter message sent 3 s later.
     */
    public void scheduleEnterMessage() {
        if (destroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(6), 3000L);
    }

    /**
     * Posts what 2 one second later; handleMessageType re-arms it, so onSecondTick runs about once
     * per second until cancelTick or destroy.
     */
    public void scheduleTick() {
        if (destroyed) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(2), 1000);
    }

    /**
     * 处理消息类型
     *
     * @param msg 消息
     * @return 返回是否已处理
     */
    public boolean handleMessageType(android.os.Message msg) {
        // Codes 1, 2, 3, 5 and 6 are consumed. Codes 2 and 3 re-post themselves here, while code 1
        // is re-posted by the watch-count reply. Any other code, including the 8 sent by
        // loadChatRoomUser, returns false so an override can handle it.
        switch (msg.what) {
            case 1:
                loadWatchCount();
                return true;
            case 2:
                onSecondTick();
                scheduleTick();
                return true;
            case 3:
                sendHelloMessage();
                scheduleHelloMessage();
                return true;
            case 5:
                onRefreshTick(false);
                return true;
            case 6:
                sendEnterMessage();
                return true;
        }
        return false;
    }

    public void cancelChatRefresh() {
        handler.removeMessages(5);
    }

    public void cancelEnterMessage() {
        handler.removeMessages(6);
    }

    /**
     * Both adapters read this one list, so both must be notified or one view keeps showing rows
     * that are gone.
     */
    public void clearMessages() {
        messages.clear();
        chatAdapter.notifyDataSetChanged();
        fullShowAdapter.notifyDataSetChanged();
    }

    public void cancelTick() {
        handler.removeMessages(2);
    }

    /**
     * Removing first keeps a single pending refresh; calling scheduleChatRefresh twice without
     * this would queue two.
     */
    public void restartChatRefresh() {
        cancelChatRefresh();
        scheduleChatRefresh();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on each focus gain, so full screen is restored after another window has taken
        // focus.
        if (hasFocus) {
            applyFullScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // heartbeat is null only if initView has not run yet.
        if (heartbeat != null) {
            heartbeat.sendHeartbeat(); // 立即发送一次心跳包
            heartbeat.scheduleNext(); // 开始计时
        }
        applyFullScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (heartbeat != null) {
            heartbeat.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receive listener is a static setting on RongIMClient, so it is cleared to stop
        // delivery into this finished activity.
        RongIMClient.setOnReceiveMessageListener(null);
        // Set before the handler is emptied, so callbacks that arrive later cannot re-post timers.
        destroyed = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // chatUserUuid is only set once loadChatRoomUser gets a result, so the room is left only
        // when the join reached that step.
        if (!TextUtils.isEmpty(chatUserUuid)) {
            quitChatRoom(null);
        }
        if (handler != null) {
            // A null token removes every pending what-code and runnable on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        if (heartbeat != null) {
            heartbeat.cancel();
        }
    }

    /**
     * Leaves the IM chat room without a callback and tells the server by liveId. A null handler is
     * replaced with an empty ResponseHandler, so the request still gets one.
     */
    public void quitChatRoom(ResponseHandler handler) {
        RongIMClient.getInstance().quitChatRoom(chatRoomId, null);
        ApiRequests.quitChatRoom(liveId, handler == null ? new ResponseHandler() {
        } : handler);
    }

    /**
     * Only turns full screen on; when fullScreen is false, the window is left as it is.
     */
    public final void applyFullScreen() {
        if (fullScreen) {
            AppUtils.setFullScreen(getWindow(), true);
        }
    }

    /**
     * Hook for subclasses, run with false by the 3-second what-5 message.
     */
    public void onRefreshTick(boolean isFirst) {

    }

    /**
     * Hook for subclasses, run by each what-2 tick.
     */
    public void onSecondTick() {

    }

    /**
     * 定时发送的Hello消息
     */
    public final void sendHelloMessage() {
        // The body has type 2, which handleChatMessage does not show, so hellos never appear in
        // the list; all send results are ignored.
        Message message = Message.obtain(chatRoomId,
                ConversationType.CHATROOM,
                TextMessage.obtain(buildMessageBody("Hello",2))
        );
        RongIMClient.getInstance().sendMessage(message, null, null, new ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
            }
        });
    }

    public void sendEnterMessage() {
        // Sent as type 1 with the localized text, so handleChatMessage shows it like a chat line;
        // send results are ignored.
        Message message = Message.obtain(chatRoomId,
                ConversationType.CHATROOM,
                TextMessage.obtain(buildMessageBody(getString(R.string.live_basic_activity_008),1))
        );
        RongIMClient.getInstance().sendMessage(message, null, null, new ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
            }
        });
    }

    /**
     * 处理聊天室文本消息
     *
     * @param message 消息
     */
    public final void handleChatMessage(Message message) {
        try {
            // Messages for any other conversation than chatRoomId are dropped.
            if (AppUtils.equalsSafe(chatRoomId, message.getTargetId())) {
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) content;
                    final Map<String, String> map = new HashMap<>();
                    // Content must be JSON as built by buildMessageBody. Plain text throws
                    // JSONException, which the catch below swallows, so that message is skipped.
                    JSONObject obj = new JSONObject(textMessage.getContent());
                    // optInt gives 0 when type is absent, so such messages are skipped too.
                    int type = obj.optInt("type");
                    if (type == 1) {
                        // The sender id comes from the IM message, not the JSON, and it decides
                        // how the adapters color the line.
                        map.put("uuid", message.getSenderUserId());
                        map.put("nickname", obj.optString("nickname"));
                        map.put("message", obj.optString("message"));
                        // The add and both notifies are posted to the UI thread, because the
                        // adapters' backing list must change where notifyDataSetChanged runs.
                        chatListView.post(new Runnable() {

                            @Override
                            public void run() {
                                messages.add(map);
                                fullShowAdapter.notifyDataSetChanged();
                                chatAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendChatMessage(String message) {
        // Stored before sending, so a failed message can be offered again by showPasswordDialog.
        lastMessage = message;
        String msg = buildMessageBody(message,1);

        // buildMessageBody returns null only on JSONException, and TextUtils.isEmpty treats null
        // as empty.
        if (TextUtils.isEmpty(msg)) {
            showToast(getString(R.string.live_basic_activity_005));
            return;
        }
        Message messageContent = Message.obtain(chatRoomId,
                ConversationType.CHATROOM,
                TextMessage.obtain(msg)
        );
        ISendMessageCallback callback = new ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                sendFailed = false;
                // The sent message goes through handleChatMessage, so it is added to the list the
                // same way as a received one.
                handleChatMessage(message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                sendFailed = true;
                // A chatroom ban gets its own toast; any other code shows the library's error
                // text.
                if (errorCode == ErrorCode.FORBIDDEN_IN_CHATROOM) {
                    showToast(getString(R.string.live_basic_activity_006));
                } else {
                    showToast(getString(R.string.live_basic_activity_007, errorCode.getMessage()));
                }
            }
        };
        RongIMClient.getInstance().sendMessage(messageContent, null, null, callback);
    }

    public void showPasswordDialog() {
        // With chat disabled, this stops here with a toast and no dialog is made.
        if (chatDisabled) {
            showToast(getString(R.string.live_basic_activity_010));
            return;
        }
        // 发送失败保留上次消息
        String message = null;
        if (sendFailed) {
            message = lastMessage;
        }
        // The dialog is prefilled with lastMessage only after a failed send; otherwise it gets
        // null.
        passwordDialog = new JoinPasswordDialog(context, message, new JoinPasswordDialog.OnPasswordListener() {
            @Override
            public void onPasswordConfirm(final String content) {
                showLoading(false);
                // The text is checked on the server by checkWordContent first. Only its success
                // path sends, and an error toasts the server's message.
                ApiRequests.checkWordContent(content, new JsonResponseCallback() {

                    @Override
                    public void onSuccess(String data, int notify, String message) {
                        dismissLoading();
                        sendChatMessage(content);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        dismissLoading();
                        showToast(message);
                    }
                });
            }
        });
        passwordDialog.show();
    }

    /**
     * Builds the JSON text carried in each chat TextMessage, with keys nickname, message, type and
     * ver. For buildMessageBody("Hi", 1) with chatUserUuid different from userUuid, nickname is
     * the user's own and message is "Hi". When the two ids are equal, ownerNickname is used
     * instead. Returns null if building fails.
     */
    public final String buildMessageBody(String message,int type) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("nickname", AppUtils.equalsSafe(chatUserUuid, userUuid) ? ownerNickname : nickname);
            obj.put("message", message);
            obj.put("type",type);
            obj.put("ver",1);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void connectRongCloud() {
        // When already connected, it joins directly and the stored token is not used again.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            joinChatRoom();
        } else {
            // Connects with the stored token; on success it joins the room, and on error it only
            // shows a toast.
            RongIMClient.connect(UserPrefs.getRongCloudToken(), new ConnectCallback() {

                @Override
                public void onError(ErrorCode errorCode) {
                    showToast(getString(R.string.live_basic_activity_002, errorCode.getMessage()));
                }

                @Override
                public void onSuccess(String userId) {
                    joinChatRoom();
                }

                @Override
                public void onTokenIncorrect() {
                    // A bad stored token leads to fetchRongToken, setRongCloudToken and
                    // connectRongCloud again. If that token is also rejected, tokenRetried is true
                    // and the loop ends with a toast.
                    if (tokenRetried) {
                        showToast(getString(R.string.live_basic_activity_001));
                    } else {
                        fetchRongToken();
                        tokenRetried = true;
                    }
                }
            });
        }
    }

    /**
     * Requests a new token through fetchDeviceInfo, taking its string result as the token. An
     * empty result or a business error shows a toast and stops the reconnect.
     */
    public final void fetchRongToken() {
        ApiRequests.fetchDeviceInfo(new ResponseHandler() {
            @Override
            public void onBusinessError(int errorCode, String errorMessage) {
                super.onBusinessError(errorCode, errorMessage);
                showToast(errorMessage);
            }

            @Override
            public void onStringResult(String data) {
                super.onStringResult(data);
                if (TextUtils.isEmpty(data)) {
                    showToast(getString(R.string.live_basic_activity_003));
                    return;
                }
                UserPrefs.setRongCloudToken(data);
                connectRongCloud();
            }
        });
    }

    /**
     * Calls ApiRequests.leaveChatRoom with liveId, takes chatUserUuid from the returned object,
     * then sends what 8 to the handler. A null parse result leaves chatUserUuid unset.
     */
    public final void loadChatRoomUser() {
        ApiRequests.leaveChatRoom(liveId, new ResponseHandler() {
            @Override
            public void onObjectResult(JSONObject jsonObject) {
                super.onObjectResult(jsonObject);
                ChatRoomUserVo vo = JsonUtils.parseJson(jsonObject.toString(), ChatRoomUserVo.class);
                if (vo != null) {
                    chatUserUuid = vo.getUserUuid();
                    handler.sendMessage(handler.obtainMessage(8));
                }
            }
        });
    }

    public final void joinChatRoom() {
        // The receive listener is registered only in onSuccess, so messages are handled only after
        // the join succeeds.
        RongIMClient.getInstance().joinExistChatRoom(chatRoomId, -1, new OperationCallback() {

            @Override
            public void onSuccess() {
                RongIMClient.setOnReceiveMessageListener(LiveChatActivity.this);
                if (shouldRefresh) {
                    scheduleHelloMessage();
                }
                loadChatRoomUser();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                showToast(getString(R.string.live_basic_activity_004, errorCode.getMessage()));
            }
        });
    }

    @Override
    public boolean onReceived(Message message, int i) {
        handleChatMessage(message);
        return true;
    }

    /**
     * Renders the shared messages with the act_live_full_show_item layout, using the same coloring
     * order as ChatAdapter, with v4_sup_ffffff as the body color instead of live_text.
     */
    public class FullShowAdapter extends BaseListAdapter<Map<String, String>> {

        public FullShowAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // chatDisabled hides every row without clearing messages; showing them again after a
            // change needs a notify.
            return chatDisabled ? 0 : super.getCount();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.act_live_full_show_item, null);
            }
            Map<String, String> item = getItem(position);
            String nickName = item.get("nickname");
            String message = item.get("message");
            SpannableString span = null;

            // The checks run in order: userUuid, then liveDetail's getTaUserUuids list, then
            // chatUserUuid, then anyone else. The first match decides the format.
            if (AppUtils.equalsSafe(item.get("uuid"), userUuid)) {
                span = new SpannableString(getString(R.string.live_basic_activity_011, nickName, message));
                int start = 0;
                int end = span.length();
                int colorSup = ContextCompat.getColor(context, R.color.live_present);
                ForegroundColorSpan spanColorSup = new ForegroundColorSpan(colorSup);
                span.setSpan(spanColorSup, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                boolean isTa = false;
                // liveDetail must be set before rows render; a null list simply means no match.
                List<String> taList = liveDetail.getTaUserUuids();
                if (taList != null) {
                    for (int i = 0; i < taList.size(); i++) {
                        if (AppUtils.equalsSafe(item.get("uuid"), taList.get(i))) {
                            isTa = true;
                            break;
                        }
                    }
                }
                if (isTa) {
                    span = new SpannableString(getString(R.string.live_basic_activity_012, nickName, message));
                    int start = 0;
                    int end = span.length();
                    int colorSup = ContextCompat.getColor(context, R.color.live_present);
                    ForegroundColorSpan spanColorSup = new ForegroundColorSpan(colorSup);
                    span.setSpan(spanColorSup, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else {
                    // 自己
                    if (AppUtils.equalsSafe(item.get("uuid"), chatUserUuid)) {
                        // The first two characters of the formatted string get live_me, and the
                        // rest get the body color.
                        span = new SpannableString(getString(R.string.live_basic_activity_009, message));
                        int me = ContextCompat.getColor(context, R.color.live_me);
                        int text = ContextCompat.getColor(context, R.color.v4_sup_ffffff);
                        ForegroundColorSpan meColorSpan = new ForegroundColorSpan(me);
                        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(text);
                        span.setSpan(meColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(textColorSpan, 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // 其他人
                    else {
                        // With nickname "Ann" and message "hi", this gives "Ann：hi". Indices 0 to
                        // 4, the name plus the full-width colon, get live_user, and 4 to the end
                        // get the body color.
                        String temp = nickName + "：" + message;
                        span = new SpannableString(temp);
                        int nickColor = ContextCompat.getColor(context, R.color.live_user);
                        int textColor = ContextCompat.getColor(context, R.color.v4_sup_ffffff);
                        ForegroundColorSpan nickColorSpan = new ForegroundColorSpan(nickColor);
                        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(textColor);
                        span.setSpan(nickColorSpan, 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(textColorSpan, nickName.length() + 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            TextView tv = ViewHolders.get(view, R.id.mTvItem);
            tv.setText(span);
            return view;
        }

    }

    /**
     * Renders the same messages list with the act_live_show_item layout, using live_text as the
     * body color.
     */
    public class ChatAdapter extends BaseListAdapter<Map<String, String>> {

        public ChatAdapter(Context context, List<Map<String, String>> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            return chatDisabled ? 0 : super.getCount();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.act_live_show_item, null);
            }
            Map<String, String> item = getItem(position);
            String nickName = item.get("nickname");
            String message = item.get("message");
            SpannableString span = null;

            if (AppUtils.equalsSafe(item.get("uuid"), userUuid)) {
                span = new SpannableString(getString(R.string.live_basic_activity_011, nickName, message));
                int start = 0;
                int end = span.length();
                int colorSup = ContextCompat.getColor(context, R.color.live_present);
                ForegroundColorSpan spanColorSup = new ForegroundColorSpan(colorSup);
                span.setSpan(spanColorSup, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                boolean isTa = false;
                List<String> taList = liveDetail.getTaUserUuids();
                if (taList != null) {
                    for (int i = 0; i < taList.size(); i++) {
                        if (AppUtils.equalsSafe(item.get("uuid"), taList.get(i))) {
                            isTa = true;
                            break;
                        }
                    }
                }
                if (isTa) {
                    span = new SpannableString(getString(R.string.live_basic_activity_012, nickName, message));
                    int start = 0;
                    int end = span.length();
                    int colorSup = ContextCompat.getColor(context, R.color.live_present);
                    ForegroundColorSpan spanColorSup = new ForegroundColorSpan(colorSup);
                    span.setSpan(spanColorSup, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else {
                    // 自己
                    if (AppUtils.equalsSafe(item.get("uuid"), chatUserUuid)) {
                        span = new SpannableString(getString(R.string.live_basic_activity_009, message));
                        int me = ContextCompat.getColor(context, R.color.live_me);
                        // live_text here, where the full-screen adapter uses v4_sup_ffffff.
                        int text = ContextCompat.getColor(context, R.color.live_text);
                        ForegroundColorSpan meColorSpan = new ForegroundColorSpan(me);
                        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(text);
                        span.setSpan(meColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(textColorSpan, 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // 其他人
                    else {
                        String temp = nickName + "：" + message;
                        span = new SpannableString(temp);
                        int nickColor = ContextCompat.getColor(context, R.color.live_user);
                        int textColor = ContextCompat.getColor(context, R.color.live_text);
                        ForegroundColorSpan nickColorSpan = new ForegroundColorSpan(nickColor);
                        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(textColor);
                        span.setSpan(nickColorSpan, 0, nickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(textColorSpan, nickName.length() + 1, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            TextView tv = ViewHolders.get(view, R.id.mTvItem);
            tv.setText(span);
            return view;
        }

    }

    /**
     * Built with no arguments in initView, so it binds to the Looper of the thread that runs
     * initView.
     */
    public class MessageHandler extends Handler {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Each what-code goes through handleMessageType, so an override can add codes; its
            // boolean result is ignored here.
            handleMessageType(msg);
        }
    }

}

/*
 * Runs the presenter's side of a live broadcast: it captures camera and microphone through a
 * MediaStreamingManager, shows slide pages in a ViewPager, and manages the chat, muted-user and
 * online-user panels around them. Startup is a chain of callbacks. initData calls loadRelateInfo,
 * then applyRelateInfo, then connectChatRoom, which calls initStreaming and connectRongCloud; the
 * READY state then calls onStreamingReady. The start button calls finishLive, then startCountdown,
 * then startStreaming, and that sets liveStarted. Most methods read and write shared flags
 * (liveStarted, bigViewIsVideo, videoEnabled, fileListHidden, fullScreen) and report scene changes
 * with mixedUuid once live.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveFinishResultVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveOnlineUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveRelateVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.PPTItem;
import com.sylefen.saas_reconfiguration.modules.live.view.GestureView;

import app.prefs.UserPrefs;
import app.anim.ViewAnimations;
import app.event.UpdateEvent;
import app.core.main.modules.live.adapter.LiveNoTalkAdapter;
import app.core.main.modules.live.adapter.LiveOnlineUserAdapter;
import app.live.base.LiveChatActivity;
import app.core.main.modules.live.dialog.ChatUserDialog;
import live.listener.IndexListener;
import live.util.NetworkSpeedMonitor;
import app.update.model.EmptyHolder;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.main.core.common.listener.SimplePageChangeListener;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.PopupUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.ResponseHandler;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivePlayActivity extends LiveChatActivity implements StreamingStateChangedListener,
        StreamingPreviewCallback, AudioSourceCallback, IndexListener {

    // -------------- view binding --------------
    @BindView(id = R.id.mTvTime) public TextView tvTime;
    @BindView(id = R.id.mTvInternetSpeed) public TextView tvInternetSpeed;
    @BindView(id = R.id.mTvCountDown) public TextView tvCountDown;
    @BindView(id = R.id.mLayoutCountDown) public RelativeLayout layoutCountDown;
    @BindView(id = R.id.mViewStubPlayer) public ViewStub viewStubPlayer;
    @BindView(id = R.id.mTvNetworkSituation) public TextView tvNetworkSituation;
    @BindView(id = R.id.mLayoutNetworkSituation) public LinearLayout layoutNetworkSituation;
    @BindView(id = R.id.mTvTestNetwork) public TextView tvTestNetwork;
    @BindView(id = R.id.mTvStartLive) public TextView tvStartLive;
    @BindView(id = R.id.mLayoutTop) public LinearLayout layoutTop;
    @BindView(id = R.id.mLayoutCamera) public RelativeLayout layoutCamera;
    @BindView(id = R.id.mLayoutBigView_Container) public RelativeLayout layoutBigViewContainer;
    @BindView(id = R.id.mViewBigView_Cover) public GestureView layoutBigViewCover;
    @BindView(id = R.id.mLayoutPageControl) public LinearLayout layoutPageControl;
    @BindView(id = R.id.mVpFile) public ViewPager vpFile;
    @BindView(id = R.id.mTvPage) public TextView tvPage;
    @BindView(id = R.id.mIvPrevious) public ImageView ivPrevious;
    @BindView(id = R.id.mIvNext) public ImageView ivNext;
    @BindView(id = R.id.mLayoutSmallView) public RelativeLayout layoutSmallView;
    @BindView(id = R.id.mLayoutSmallView_Container) public RelativeLayout layoutSmallViewContainer;
    @BindView(id = R.id.mLayoutSmallView_Cover) public View layoutSmallViewCover;
    @BindView(id = R.id.mIvMic) public ImageView ivMic;
    @BindView(id = R.id.mIvSwitchCamera) public ImageView ivSwitchCamera;
    @BindView(id = R.id.mIvNoTalk) public ImageView ivNoTalk;
    @BindView(id = R.id.mIvSelectFile) public ImageView ivSelectFile;
    @BindView(id = R.id.mIvFullScreen) public ImageView ivFullScreen;
    @BindView(id = R.id.mIvCamera) public ImageView ivCamera;
    @BindView(id = R.id.mIvExit) public ImageView ivExit;
    @BindView(id = R.id.mIvMessage_FullScreen) public ImageView ivMessagefull;
    @BindView(id = R.id.mIvHideDanMu_FullScreen) public ImageView ivHideDanMuFullScreen;
    @BindView(id = R.id.mIvMessage) public ImageView ivMessage;
    @BindView(id = R.id.mIvFullScreen_FullScreen) public ImageView ivFullScreenfull;
    @BindView(id = R.id.mIvMic_FullScreen) public ImageView ivMicFullScreen;
    @BindView(id = R.id.mIvCamera_FullScreen) public ImageView ivCameraFullScreen;
    @BindView(id = R.id.mIvSwitchCamera_FullScreen) public ImageView ivSwitchCameraFullScreen;
    @BindView(id = R.id.mIvMirror_FullScreen) public ImageView ivMirrorFullScreen;
    @BindView(id = R.id.mIvSelectFile_FullScreen) public ImageView ivSelectFileFullScreen;
    @BindView(id = R.id.mIvPrevious_FullScreen) public ImageView ivPreviousFullScreen;
    @BindView(id = R.id.mIvNext_FullScreen) public ImageView ivNextFullScreen;
    @BindView(id = R.id.mTvPage_FullScreen) public TextView tvPageFullScreen;
    @BindView(id = R.id.mIvNoTalk_FullScreen) public ImageView ivNoTalkFullScreen;
    @BindView(id = R.id.mLayoutBottomBar) public RelativeLayout layoutBottomBar;
    @BindView(id = R.id.mLayoutBottomBar_FullScreen) public RelativeLayout layoutBottomBarFullScreen;
    @BindView(id = R.id.mLayoutNetworkError) public LinearLayout layoutNetworkError;
    @BindView(id = R.id.mLayoutNoCamera) public LinearLayout layoutNoCamera;
    @BindView(id = R.id.mLayoutNoFile) public LinearLayout layoutNoFile;
    @BindView(id = R.id.mTvSelectFileTip) public TextView tvSelectFileTip;
    @BindView(id = R.id.mTvSwitchViewTip) public TextView tvSwitchViewTip;
    @BindView(id = R.id.mTvSwitchCameraTip) public TextView tvSwitchCameraTip;
    @BindView(id = R.id.mTvPageTurningTip) public TextView tvPageTurningTip;
    @BindView(id = R.id.mFullNoTalkLayout) public RelativeLayout fullNoTalkLayout;
    @BindView(id = R.id.mLvFullNoTalk) public RefreshListView lvfullNotalk;
    @BindView(id = R.id.mFillView) public View fillView;
    @BindView(id = R.id.mNoTalkLayout) public RelativeLayout noTalkLayout;
    @BindView(id = R.id.mLvNoTalk) public RefreshListView lvNoTalk;
    @BindView(id = R.id.mTvOnlineNum) public TextView tvOnlineNum;
    @BindView(id = R.id.mTvCount) public TextView tvCount;
    @BindView(id = R.id.mLayoutOnlineUserList) public LinearLayout layoutOnlineUserList;
    @BindView(id = R.id.mViewOnlineUserListClose) public View viewOnlineUserListClose;
    @BindView(id = R.id.mIvOnlineUserListClose) public ImageView ivOnlineUserListClose;
    @BindView(id = R.id.mOnlineUserList) public RefreshListView onlineUserList;

    // -------------- QiNiu streaming references --------------
    public StreamingProfile streamingProfile;
    public GLSurfaceView glSurfaceView;
    public AspectFrameLayout aspectFrameLayout;
    public MediaStreamingManager mediaStreamingManager;

    // -------------- live detail --------------
    public LiveRelateVo liveRelateVo; // relate info fetched from backend
    /**
     * Id of the presenting user, taken from the intent; it is sent with the start, record-saving
     * and file-selection requests.
     */
    public long liveUserId = 0;
    public String resourceUuid; // current file resource uuid
    /**
     * Base for the elapsed clock in onSecondTick. applyRelateInfo sets it from the server, and
     * startCountdown sets it only when it is still 0.
     */
    public long beginTime = 0;
    /**
     * Base for the time offsets sent by reportPageView and reportSceneState. Like beginTime,
     * startCountdown sets it only when it is 0, so it marks the first start in this activity.
     */
    public long startTime = 0;
    /**
     * Id sent with every stream event, reconnect record and saved live record. It stays null until
     * applyRelateInfo copies it from liveRelateVo.
     */
    public String mixedUuid;
    /**
     * One item per page of the shown file, in page order. The pager adapter, page indicator and
     * page navigation all read this list, and showResource rebuilds it.
     */
    public List<PPTItem> pptItems = new ArrayList<PPTItem>();
    /**
     * Push target handed to the streaming profile in initStreaming; it comes from liveRelateVo in
     * applyRelateInfo.
     */
    public String publishUrl;
    /**
     * Number the countdown shows next. Each finished animation decrements it, and reaching 0
     * starts the stream, so the default of 5 gives five animations of 800 ms each.
     */
    public int countdown = 5; // countdown

    // -------------- state flags --------------
    public boolean joinedRoom = false;
    /**
     * Set when a network event reports no usable network. It lets the next good-network event
     * cancel the disconnect dialog exactly once.
     */
    public boolean networkLost;
    /**
     * Mirrors the mute state passed to the streaming manager: mute(!micOn).
     */
    public boolean micOn = true;
    public boolean cameraOn = true;
    /**
     * Encoding mirror follows this flag, and preview mirror follows its inverse; switchCamera
     * resets it to true when it flips cameraOn back to true.
     */
    public boolean mirrorOn = true;
    /**
     * When false, the camera keeps running, but onPreviewFrame blanks every frame, and the scene
     * tag marks the video side as X.
     */
    public boolean videoEnabled = true;
    /**
     * True while a file is shown (showResource sets it and hides layoutNoFile); false shows the
     * no-file cover. The name is kept as it stands.
     */
    public boolean fileListHidden = false;
    public boolean bigViewIsVideo = true; // true = big view is video, false = big view is rendered file
    public boolean liveStarted = false;
    public boolean chatHidden = false;

    /**
     * Both adapters are built over the same chatRoomUsers list, so a change to the list reaches
     * both once each is notified.
     */
    public LiveNoTalkAdapter noTalkAdapter;
    public LiveNoTalkAdapter fullNoTalkAdapter;

    /**
     * Kept in a field so the two menu item clickers built in showFileMenu can dismiss the popup
     * that holds them.
     */
    public PopupWindow filePopupWindow;

    /**
     * Built in startCountdown and attached to each countdown AnimationSet; its onAnimationEnd
     * drives the next step of the countdown.
     */
    public Animation.AnimationListener animationListener;
    /**
     * Holds the disconnect dialog from onStateChanged so a new disconnect, or a restored network,
     * can cancel the previous one.
     */
    public ConfirmDialog noTalkDialog;

    /**
     * Muted chat users loaded by loadChatRoomUsers. Positions in this list are the positions the
     * muted-user adapters report back to onSelected.
     */
    public List<ChatRoomUserVo> chatRoomUsers = new ArrayList<ChatRoomUserVo>();

    // online users
    public long onlineNum = 0;
    /**
     * Starts at 2 so the first upload-speed sample is taken on the second tick; after that,
     * onSecondTick samples every fourth tick.
     */
    public int speedCheckCounter = 2;
    /**
     * 1-based page of the online-user list. onLoadMore increments it, and a failed load rolls it
     * back.
     */
    public int onlinePage = 1;
    public int onlinePageSize = 20;

    /**
     * Created lazily the first time the online list is opened, so the refresh listener is
     * installed once.
     */
    public LiveOnlineUserAdapter onlineUserAdapter;
    public List<LiveOnlineUserVo> onlineUsers = new ArrayList<LiveOnlineUserVo>();

    /**
     * launch entry
     */
    public static void launch(final Context context, LiveDetailVo liveDetailVo) {
        // Before starting, the method checks for Wi-Fi. Off Wi-Fi, the intent is captured by the
        // dialog and only started on confirm, and cancel simply drops it.
        final Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("LiveDetailVo", liveDetailVo);
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.live_play_activity_001),
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            context.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.setMessage(context.getString(R.string.live_play_activity_002));
            dialog.show();
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Shows or hides the overlays after the base class handles the tick. Only the bottom bar of
     * the current mode is shown, while hiding clears both bars and all three tips.
     */
    @Override
    public void onRefreshTick(boolean showOverlays) {
        super.onRefreshTick(showOverlays);
        if (showOverlays) {
            layoutTop.setVisibility(View.VISIBLE);
            if (fullScreen) {
                layoutBottomBarFullScreen.setVisibility(View.VISIBLE);
            } else {
                layoutBottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            layoutTop.setVisibility(View.GONE);
            layoutBottomBar.setVisibility(View.GONE);
            layoutBottomBarFullScreen.setVisibility(View.GONE);
            tvSwitchCameraTip.setVisibility(View.GONE);
            tvPageTurningTip.setVisibility(View.GONE);
            tvSelectFileTip.setVisibility(View.GONE);
        }
    }

    /**
     * load online users list
     */
    public final void loadOnlineUsers() {
        // Fetches one page of online users. onError undoes the increment that onLoadMore made, and
        // onSuccess clears the list only on page 1, so later pages append.
        ApiRequests.loadLiveRecords(roomId, onlinePage, onlinePageSize, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                if (onlinePage > 1) {
                    onlinePage--;
                }
                refreshOnlineList();
                LivePlayActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(String response, int errorCode, String msg) {
                if (onlinePage == 1) {
                    onlineUsers.clear();
                }
                List<LiveOnlineUserVo> onlineUserVos = JsonUtils.parseJsonArray(response,
                        LiveOnlineUserVo[].class);
                // A full page means more may exist. With a page size of 20, a reply of 20 keeps
                // load-more on, and 19 turns it off.
                onlineUserList.setLoadMoreAble(onlineUserVos.size() >= onlinePageSize);
                onlineUsers.addAll(onlineUserVos);
                onlineUserAdapter.notifyDataSetChanged();
                refreshOnlineList();
            }
        });
    }

    /**
     * load chat room users
     */
    public final void loadChatRoomUsers() {
        // Needs liveRelateVo for the chat room id. The list is cleared and refilled on every
        // reply, and onFinish then shows or hides the panel through refreshChatLists.
        if (liveRelateVo == null) return;
        showLoading();
        ResponseHandler handler = new ResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                refreshChatLists();
            }

            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                showToast(msg);
            }

            @Override
            public void onArrayResult(JSONArray jsonArray) {
                super.onArrayResult(jsonArray);
                chatRoomUsers.clear();
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<ChatRoomUserVo> users = JsonUtils.parseJsonArray(jsonArray.toString(),
                            ChatRoomUserVo[].class);
                    chatRoomUsers.addAll(users);
                }
                // In full screen the full-screen list's adapter is refreshed, otherwise the
                // normal list's; removeChatUser refreshes them the same way.
                if (fullScreen) {
                    fullNoTalkAdapter.notifyDataSetChanged();
                } else {
                    noTalkAdapter.notifyDataSetChanged();
                }
            }
        };
        ApiRequests.queryGagUser(liveRelateVo.getChatRoomId(), handler);
    }

    /**
     * Forces landscape full screen before anything else, wires every control to onClick, and binds
     * both chat lists and both muted-user lists. It ends by calling loadRelateInfo, which begins
     * the startup chain. EventBus registration here pairs with the unregister in onDestroy.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // fullScreen starts true without saving layoutCamera's params, so the first switch to
        // portrait in toggleFullScreen builds them from the player height dimension.
        fullScreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppUtils.setFullScreen(getWindow(), true);
        shouldRefresh = true;

        // intent data
        liveDetail = (LiveDetailVo) getIntent().getSerializableExtra("LiveDetailVo");
        roomId = liveDetail.getLiveId();
        liveUserId = liveDetail.getLiveUserId();
        ownerNickname = liveDetail.getLiveUserName();
        userUuid = UserPrefs.getUuid();

        ivMessage.setOnClickListener(this);
        ivMessagefull.setOnClickListener(this);
        ivExit.setOnClickListener(this);
        ivSwitchCameraFullScreen.setOnClickListener(this);
        ivMirrorFullScreen.setOnClickListener(this);
        ivMic.setOnClickListener(this);
        ivMicFullScreen.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivCameraFullScreen.setOnClickListener(this);
        ivSwitchCamera.setOnClickListener(this);
        ivNoTalk.setOnClickListener(this);
        ivSelectFile.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        ivFullScreenfull.setOnClickListener(this);
        ivNoTalkFullScreen.setOnClickListener(this);
        layoutSmallViewCover.setOnClickListener(this);
        layoutNetworkError.setOnClickListener(this);
        tvTestNetwork.setOnClickListener(this);
        tvStartLive.setOnClickListener(this);
        ivHideDanMuFullScreen.setOnClickListener(this);
        ivSelectFileFullScreen.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivPreviousFullScreen.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivNextFullScreen.setOnClickListener(this);
        fillView.setOnClickListener(this);
        tvOnlineNum.setOnClickListener(this);
        viewOnlineUserListClose.setOnClickListener(this);
        ivOnlineUserListClose.setOnClickListener(this);

        // Both chat lists route item taps to showChatUserInfo with the tapped position, which
        // indexes the shared messages list.
        fullShowListView = (ListView) findViewById(R.id.mFullLvChat);
        chatListView = (ListView) findViewById(R.id.mLvChat);

        fullShowListView.setAdapter(fullShowAdapter);
        chatListView.setAdapter(chatAdapter);

        // message adapter click listener
        fullShowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChatUserInfo(position);
            }
        });

        // message adapter click listener
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChatUserInfo(position);
            }
        });

        // Passing this activity as listener means a tap on an entry's action in either list
        // reaches onSelected.
        noTalkAdapter = new LiveNoTalkAdapter(context, chatRoomUsers, this);
        fullNoTalkAdapter = new LiveNoTalkAdapter(context, chatRoomUsers, this);
        lvNoTalk.setAdapter(noTalkAdapter);
        lvfullNotalk.setAdapter(fullNoTalkAdapter);
        lvfullNotalk.setLoadMoreAble(false);
        lvfullNotalk.setRefreshAble(false);

        lvNoTalk.setLoadMoreAble(false);
        lvNoTalk.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadChatRoomUsers();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // view gestures
        layoutBigViewCover.setGestureListener(new GestureView.GestureListener() {
            @Override
            public void onTap() {
                toggleTopBar();
            }

            @Override
            public void onSwipeRight() {
                previousPage();
            }

            @Override
            public void onSwipeLeft() {
                nextPage();
            }
        });

        // page turning
        vpFile.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageChanged(int position, boolean fromUser) {
                // Only swipes made by the user report a page view and preload neighbours.
                // Programmatic moves in nextPage and previousPage report for themselves.
                if (fromUser) {
                    // report new scene
                    reportPageView();
                    // preload
                    if (!bigViewIsVideo) {
                        // Neighbours load only when the file is the big view; loadPage ignores
                        // indexes outside the list, so -1 on the first page is harmless.
                        loadPage(position - 1);
                        loadPage(position + 1);
                    }
                }
            }
        });

        // The loading indicator stays up across the startup chain and is dismissed by
        // onStreamingReady or by a failure along the way.
        showLoading();
        loadRelateInfo();
    }

    /**
     * fetch device org info
     */
    public final void loadDeviceOrgInfo() {
        // Second step of the chat connect retry. It stores the returned string as tenant code and
        // calls connectChatRoom again, which by then has joinedRoom set and will not loop back
        // here.
        ApiRequests.fetchDeviceOrgInfo(new ResponseHandler() {
            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                showToast(msg);
            }

            @Override
            public void onStringResult(String resultString) {
                super.onStringResult(resultString);
                UserPrefs.setTenantCode(resultString);
                connectChatRoom();
            }
        });
    }

    /**
     * show chat user info
     */
    public final void showChatUserInfo(int position) {
        // Looks up the sender of the tapped message and shows their details in a dialog. Positions
        // past the end of messages are ignored, and an empty reply gives a toast.
        if (liveRelateVo == null) return;
        if (messages != null && position < messages.size()) {
            if (messages.get(position).get("uuid").equals(UserPrefs.getUuid())) {// 本人消息不处理
                return;
            }
            showLoading();
            ApiRequests.queryChatUserByUuid(liveRelateVo.getChatRoomId(), messages.get(position).get("uuid"), new ResponseHandler() {

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onBusinessError(int errorCode, String msg) {
                    super.onBusinessError(errorCode, msg);
                    showToast(msg);
                }

                @Override
                public void onObjectResult(JSONObject jsonObject) {
                    super.onObjectResult(jsonObject);
                    if (jsonObject != null && jsonObject.length() > 0) {
                        ChatRoomUserVo user = JsonUtils.parseJson(jsonObject.toString(), ChatRoomUserVo.class);
                        showUserDialog(user);
                    } else {
                        showToast(getString(R.string.live_play_activity_030));
                    }
                }
            });
        }
    }

    /**
     * hide panels if shown return: true if no panel is visible
     */
    public final boolean hidePanelIfShown() {
        // Returns false after closing the muted-user panel of the current mode, so onBackPressed
        // uses the back press for that instead of leaving.
        if (fullScreen) {
            if (AppUtils.isVisible(fullNoTalkLayout)) {// 禁言列表显示中
                fullNoTalkLayout.setAnimation(ViewAnimations.slideOutFull(200));
                fullNoTalkLayout.setVisibility(View.GONE);
                return false;
            }
        } else {
            if (AppUtils.isVisible(noTalkLayout)) {// 禁言列表显示中
                noTalkLayout.setAnimation(ViewAnimations.slideOutToBottom(200));
                noTalkLayout.setVisibility(View.GONE);
                return false;
            }
        }
        return true;
    }

    /**
     * initialize streaming
     */
    public final void initStreaming() {
        // Builds the camera, microphone and profile settings, creates the streaming manager on the
        // inflated preview surface, and prepares and resumes it. The manager later reports READY
        // through onStateChanged. Any exception is caught, so a failure here shows an error toast
        // instead of crashing.
        if (liveRelateVo == null) {
            showToast(getString(R.string.live_play_activity_031, "E2"));
            dismissLoading();
            return;
        }
        try {
            // streaming profile
            streamingProfile = new StreamingProfile();
            streamingProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);
            streamingProfile.setPublishUrl(publishUrl);

            // camera streaming
            CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
            cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            cameraStreamingSetting.setContinuousFocusModeEnabled(true);
            cameraStreamingSetting.setFocusMode("continuous-video");
            cameraStreamingSetting.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM);
            cameraStreamingSetting.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            cameraStreamingSetting.setBuiltInFaceBeautyEnabled(true);
            CameraStreamingSetting.FaceBeautySetting faceBeautySetting = new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.7f, 0.8f);
            cameraStreamingSetting.setFaceBeautySetting(faceBeautySetting);
            cameraStreamingSetting.setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

            // microphone streaming
            MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
            microphoneStreamingSetting.setBluetoothSCOEnabled(true);

            // inflate the preview surface once
            if (viewStubPlayer != null) {
                viewStubPlayer.inflate();
                glSurfaceView = (GLSurfaceView) findViewById(R.id.mGLSurfaceView);
                aspectFrameLayout = (AspectFrameLayout) findViewById(R.id.mAspectFrameLayout);
            }
            mediaStreamingManager = new MediaStreamingManager(this, aspectFrameLayout, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            // This activity receives preview frames, state changes and audio buffers;
            // onPreviewFrame and onStateChanged carry the behaviour.
            mediaStreamingManager.setStreamingPreviewCallback(this);
            mediaStreamingManager.setStreamingStateListener(this);
            mediaStreamingManager.setAudioSourceCallback(this);
            mediaStreamingManager.setNativeLoggingEnabled(false);

            // quality by live level
            if (AppUtils.equalsSafe("LEVEL_HIGH", liveRelateVo.getLevel())) {
                streamingProfile.setVideoQuality(22);
                streamingProfile.setAudioQuality(21);
                streamingProfile.setEncodingSizeLevel(3);
            } else if (AppUtils.equalsSafe("LEVEL_MIDDLE", liveRelateVo.getLevel())) {
                streamingProfile.setVideoQuality(20);
                streamingProfile.setAudioQuality(20);
                streamingProfile.setEncodingSizeLevel(1);
            } else {
                streamingProfile.setVideoQuality(11);
                streamingProfile.setAudioQuality(11);
                streamingProfile.setEncodingSizeLevel(0);
            }

            // The profile values must be final before prepare takes them; toggleFullScreen later
            // re-applies the profile after changing its orientation.
            mediaStreamingManager.prepare(cameraStreamingSetting, microphoneStreamingSetting, streamingProfile);
            mediaStreamingManager.resume();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showToast(getString(R.string.live_play_activity_031, "E3"));
        }
    }

    /**
     * show first available resource
     */
    public final void showFirstPlayableResource() {
        // Shows the first resource whose fileFormat is 3 or 4. The page tools stay visible
        // whenever any resource exists, even if none matches; 8 is View.GONE.
        if (liveRelateVo == null) {
            setPageToolsVisibility(8);
            return;
        }
        List<LiveResourceVo> resources = liveRelateVo.getResourceList();
        if (resources != null && resources.size() > 0) {
            setPageToolsVisibility(View.VISIBLE);
            for (LiveResourceVo liveResourceVo : resources) {
                if (liveResourceVo.getFileFormat() == 3 || liveResourceVo.getFileFormat() == 4) {
                    showResource(liveResourceVo);
                    break;
                }
            }
        } else {
            setPageToolsVisibility(8);
        }
    }

    /**
     * Supplies the layout for this screen through setLayoutRes.
     */
    @Override
    public void setContentLayout() {
        setLayoutRes(R.layout.act_live_play);
    }

    /**
     * render image resource
     */
    public final void showResource(LiveResourceVo liveResourceVo) {
        // Page URLs are built as baseUrl + "/" + page + ".jpg" from 1; a file with 3 pages gives
        // .../1.jpg, .../2.jpg and .../3.jpg.
        int pageCount = liveResourceVo.getPages();// 总页数
        if (pageCount > 0) {
            String baseUrl = liveResourceVo.getUrl();
            resourceUuid = liveResourceVo.getUuid();
            String path;
            pptItems.clear();
            for (int i = 0; i < pageCount; i++) {
                path = baseUrl + "/" + String.valueOf(i + 1) + ".jpg";
                PPTItem item = new PPTItem(path);
                pptItems.add(item);
            }
        }

        // When the page count is 0 or less, pptItems is left as it was, and the method stops only
        // if that list is empty.
        if (pptItems.isEmpty()) return;
        // A fresh adapter per file makes the pager rebuild its pages from the new pptItems; three
        // offscreen pages keep nearby slides attached.
        PptPagerAdapter adapter = new PptPagerAdapter();
        vpFile.setAdapter(adapter);
        vpFile.setOffscreenPageLimit(3);
        vpFile.setCurrentItem(0, false);
        // Showing a file sets the flag that toggleFileList and reportSceneState treat as
        // file-visible, and it reveals the small view when video holds the big view.
        fileListHidden = true;

        layoutNoFile.setVisibility(View.GONE);
        if (bigViewIsVideo) {
            layoutSmallView.setVisibility(View.VISIBLE);
            if (tvSwitchViewTip.getVisibility() == View.VISIBLE) {
                // A visible swap tip is hidden five seconds after the first file appears.
                tvSwitchViewTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSwitchViewTip.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }
        updatePageIndicator();
    }

    /**
     * add new view record
     */
    public final void reportPageView() {
        // Sends event type 1 with the page key resourceUuid + "_" + (current index + 1), so page
        // index 2 of a file gives "<uuid>_3". Before the live starts, it sends nothing.
        long millis = SystemClock.uptimeMillis();
        long timeMillis = System.currentTimeMillis() - startTime;
        int currentItem = vpFile.getCurrentItem() + 1;
        if (!liveStarted) return;
        ApiRequests.reportStreamEvent(1, mixedUuid, millis, timeMillis, resourceUuid + "_" + currentItem, "", new ResponseHandler() {

            @Override
            public void onStringResult(String resultString) {
                super.onStringResult(resultString);
            }
        });
    }

    /**
     * report scene
     * 
     * X = OFF
     */
    public final void reportSceneState() {
        // Encodes the layout as event type 2. The part before the underscore is the big view and
        // the part after is the small view; X marks a side that is off. For example, with the file
        // in the big view, video off and the file shown, the tag is "IMAGE".
        long millis = SystemClock.uptimeMillis();
        long timeMillis = System.currentTimeMillis() - startTime;
        String tag;
        if (bigViewIsVideo) {
            if (videoEnabled) {
                if (fileListHidden) {
                    tag = "MEDIA_IMAGE";
                } else {
                    tag = "MEDIA";
                }
            } else {
                if (fileListHidden) {
                    tag = "X_IMAGE";
                } else {
                    tag = "X_X";
                }
            }
        } else {
            if (videoEnabled) {
                if (fileListHidden) {
                    tag = "IMAGE_MEDIA";
                } else {
                    tag = "X_MEDIA";
                }
            } else {
                if (fileListHidden) {
                    tag = "IMAGE";
                } else {
                    tag = "X_X";
                }
            }
        }
        // The tag is computed first, but nothing is sent until the live has started.
        if (!liveStarted) return;
        ApiRequests.reportStreamEvent(2, mixedUuid, millis, timeMillis, "", tag, new ResponseHandler() {

            @Override
            public void onStringResult(String resultString) {
                super.onStringResult(resultString);

            }
        });
    }

    /**
     * refresh chat lists
     */
    public final void refreshChatLists() {
        // Runs after every muted-user load or removal. It ends both lists' refresh and load-more
        // states, then shows the panel of the current mode if users remain, or hides it and toasts
        // when none remain.
        lvfullNotalk.finishRefresh();
        lvfullNotalk.finishLoadMore();
        lvNoTalk.finishRefresh();
        lvNoTalk.finishLoadMore();
        if (fullScreen) {
            if (chatRoomUsers.size() > 0) {
                fullNoTalkLayout.setAnimation(ViewAnimations.slideInFull(200));
                fullNoTalkLayout.setVisibility(View.VISIBLE);
            } else {
                if (AppUtils.isVisible(fullNoTalkLayout)) {// 禁言列表显示中
                    fullNoTalkLayout.setAnimation(ViewAnimations.slideOutFull(200));
                    fullNoTalkLayout.setVisibility(View.GONE);
                }
                // In full screen the portrait panel is also hidden, so leaving full screen does
                // not reveal a stale empty list.
                if (AppUtils.isVisible(noTalkLayout)) {
                    noTalkLayout.setVisibility(View.GONE);
                }
                showToast(getString(R.string.live_play_activity_029));
            }
        } else {
            if (chatRoomUsers.size() > 0) {
                noTalkLayout.setAnimation(ViewAnimations.slideInFromBottom(200));
                noTalkLayout.setVisibility(View.VISIBLE);
            } else {
                if (AppUtils.isVisible(noTalkLayout)) {// 禁言列表显示中
                    noTalkLayout.setAnimation(ViewAnimations.slideOutToBottom(200));
                    noTalkLayout.setVisibility(View.GONE);
                }
                showToast(getString(R.string.live_play_activity_029));
            }
        }
    }

    /**
     * refresh online list
     */
    public final void refreshOnlineList() {
        // Common end of every online-user load, success or failure: it clears the loading state
        // and lets the list show its empty view.
        dismissLoading();
        onlineUserList.finishRefresh();
        onlineUserList.finishLoadMore();
        onlineUserList.showEmptyView();
    }

    /**
     * preload pages
     */
    public final void preloadPages() {
        // Preloads only while the file is the big view. The post runs after pending layout, so
        // getCurrentItem reflects a page change or swap that just happened.
        if (pptItems.isEmpty() || bigViewIsVideo) return;
        vpFile.post(new Runnable() {
            @Override
            public void run() {
                int current = vpFile.getCurrentItem();
                loadPage(current);
                loadPage(current + 1);
                loadPage(current - 1);
            }
        });
    }

    /**
     * load page
     */
    public final void loadPage(int index) {
        // Bounds check lets callers pass current ± 1 freely; -1 or size is skipped.
        if (index >= 0 && index < pptItems.size()) {
            PPTItem item = pptItems.get(index);
            item.loadImage();
        }
    }

    /**
     * update page indicator
     */
    public final void updatePageIndicator() {
        // Shows a 1-based position on both bars; index 0 of 12 pages reads "1 / 12".
        String page = vpFile.getCurrentItem() + 1 + " / " + pptItems.size();
        tvPage.setText(page);
        tvPageFullScreen.setText(page);
    }

    /**
     * remove chat user
     */
    public final void removeChatUser(final int position, ChatRoomUserVo user) {
        // Unmutes one user on the server and removes them from the shared list only when the reply
        // carries an object result; onFinish then refreshes the panels.
        showLoading();
        ResponseHandler handler = new ResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                refreshChatLists();
            }

            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                showToast(msg);
            }

            @Override
            public void onObjectResult(JSONObject jsonObject) {
                super.onObjectResult(jsonObject);
                // Removes by the position captured at tap time, so the list must not have been
                // reloaded between the tap and this reply.
                chatRoomUsers.remove(position);
                if (fullScreen) {
                    fullNoTalkAdapter.notifyDataSetChanged();
                } else {
                    noTalkAdapter.notifyDataSetChanged();
                }
            }
        };
        ApiRequests.rollbackGagUser(String.valueOf(user.getChatRoomId()), user.getUserId(), user.getUserUuid(), handler);
    }

    /**
     * set page tools visibility
     */
    public final void setPageToolsVisibility(int visibility) {
        // Applies one visibility to both file tips, the full-screen file button and the page
        // controls together.
        tvPageTurningTip.setVisibility(visibility);
        tvSelectFileTip.setVisibility(visibility);
        ivSelectFileFullScreen.setVisibility(visibility);
        layoutPageControl.setVisibility(visibility);
    }

    /**
     * confirm streaming over mobile network
     */
    public final void showExitConfirm() {
        // Asks again before streaming over a non-Wi-Fi network and calls startStreaming only on
        // confirm. The network event handler uses this when a mobile network returns mid-live.
        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.live_play_activity_001),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        startStreaming();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialog.setMessage(getString(R.string.live_play_activity_002));
        dialog.show();
    }

    /**
     * map media stream state
     */
    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        // Maps stream states to UI. READY starts the pre-live flow only once, because liveStarted
        // is true after the countdown. The error states show toasts, and IOERROR and DISCONNECTED
        // build their dialogs on the UI thread.
        switch (state) {
            case READY:// ready
                if (!liveStarted) onStreamingReady();
                break;
            case OPEN_CAMERA_FAIL:// failed to open camera
                showToast(getString(R.string.live_play_activity_003));
                break;
            case INVALID_STREAMING_URL:// invalid streaming
                showToast(getString(R.string.live_play_activity_004));
                break;
            case UNAUTHORIZED_STREAMING_URL:// unauthorized
                showToast(getString(R.string.live_play_activity_005));
                break;
            case AUDIO_RECORDING_FAIL:// failed to record audio
                showToast(getString(R.string.live_play_activity_006));
                break;
            case IOERROR:// io error
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String webCode = getString(R.string.live_play_activity_007);
                        ConfirmDialog dialog = new ConfirmDialog(context,
                                getString(R.string.live_play_activity_008), webCode,
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        // Confirming leaves the room the same way as the leave
                                        // option in confirmExit: fetch the detail, send the enter
                                        // message, then finish.
                                        ApiRequests.getLiveDetail(roomId,
                                                new JsonResponseCallback() {

                                                    @Override
                                                    public void onError(int errorCode, String msg) {
                                                        showToast(msg);
                                                    }

                                                    @Override
                                                    public void onSuccess(String response, int errorCode, String msg) {
                                                    }
                                                });
                                        sendEnterMessage();
                                        LivePlayActivity.this.finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        dialog.setCancelable(true);
                        dialog.initView();
                        dialog.show();
                    }
                });
                break;
            case DISCONNECTED:// disconnected
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancels any earlier disconnect dialog so repeated disconnects leave one
                        // on screen; the network event handler cancels this same field.
                        if (noTalkDialog != null) {
                            noTalkDialog.cancel();
                        }
                        String webCode = getString(R.string.live_play_activity_007);
                        noTalkDialog = new ConfirmDialog(context, getString(R.string.live_play_activity_008),
                                webCode, null);

                        noTalkDialog.setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                ApiRequests.getLiveDetail(roomId, new JsonResponseCallback() {

                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onSuccess(String response, int errorCode, String msg) {
                                    }
                                });
                                sendEnterMessage();
                                LivePlayActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        noTalkDialog.setCancelable(true);
                        noTalkDialog.initView();
                        noTalkDialog.show();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * update live time
     */
    @Override
    public void onSecondTick() {
        // Shows elapsed time since beginTime every tick and samples upload speed every fourth
        // tick. The text colour and icon move from red to yellow to green as the sample passes 0
        // and 150.
        super.onSecondTick();

        // times
        long period = System.currentTimeMillis() - beginTime;
        tvTime.setText(getString(R.string.live_play_activity_011, TimeUtils.formatElapsedClock(context, period)));
        tvTime.setVisibility(View.VISIBLE);

        // network speed
        if (speedCheckCounter >= 3) {
            // Speeds of 0 or less take the red icon, 1 to 149 the yellow, and 150 or more the
            // green.
            int speed = (int) NetworkSpeedMonitor.sampleSpeed(getApplicationInfo().uid).getUpSpeed();
            if (speed <= 0) {
                tvInternetSpeed.setTextColor(Color.parseColor("#FF4C4C"));
                tvInternetSpeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_internet_red),
                        null, null, null);
            } else if (speed < 150) {
                tvInternetSpeed.setTextColor(Color.parseColor("#FFD659"));
                tvInternetSpeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_internet_yellow),
                        null, null, null);
            } else {
                tvInternetSpeed.setTextColor(Color.parseColor("#2CD000"));
                tvInternetSpeed.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_internet_green),
                        null, null, null);
            }
            tvInternetSpeed.setText(getString(R.string.live_play_activity_050, speed));
            tvInternetSpeed.setVisibility(View.VISIBLE);
            speedCheckCounter = 0;
        } else {
            speedCheckCounter++;
        }
    }

    /**
     * toggle no talk list visibility
     */
    public final void toggleNoTalkList() {
        // Closes the panel of the current mode if it is open; otherwise it reloads the muted
        // users, and refreshChatLists opens the panel when the list is not empty.
        if (fullScreen) {
            if (AppUtils.isVisible(fullNoTalkLayout)) {// 禁言列表显示中
                fullNoTalkLayout.setAnimation(ViewAnimations.slideOutFull(200));
                fullNoTalkLayout.setVisibility(View.GONE);
            } else { // 获取禁言用户列表
                loadChatRoomUsers();
            }
        } else {
            if (AppUtils.isVisible(noTalkLayout)) {// 禁言列表显示中
                noTalkLayout.setAnimation(ViewAnimations.slideOutToBottom(200));
                noTalkLayout.setVisibility(View.GONE);
            } else { // 获取禁言用户列表
                loadChatRoomUsers();
            }
        }
    }

    /**
     * Chat refresh restarts only after going live, so control taps before the countdown do not
     * start it.
     */
    @Override
    public void restartChatRefresh() {
        if (liveStarted) {
            super.restartChatRefresh();
        }
    }

    // ---------------------- event handlers ----------------------

    @Override
    public void onResume() {
        // On return, it restarts the stream only if the live had started. cancelEnterMessage
        // undoes what onEventMainThread(UpdateEvent) scheduled.
        super.onResume();
        if (liveStarted) {
            startStreaming();
        }
        cancelEnterMessage();
    }

    /**
     * 生命周期
     */
    @Override
    public void onDestroy() {
        // Stops the speed monitor and event delivery, then pauses, stops and destroys the
        // streaming manager in that order if it was ever created.
        super.onDestroy();
        NetworkSpeedMonitor.markDone();
        EventBus.getDefault().unregister(this);

        if (mediaStreamingManager != null) {
            mediaStreamingManager.pause();
            mediaStreamingManager.stopStreaming();
            mediaStreamingManager.destroy();
        }
    }

    /**
     * On an update event, it schedules the enter message and stops pushing; onResume later cancels
     * that message and restarts the stream if live.
     */
    public void onEventMainThread(UpdateEvent updateEvent) {
        scheduleEnterMessage();
        if (mediaStreamingManager != null) {
            mediaStreamingManager.stopStreaming();
        }
    }

    /**
     * Audio buffers pass through unchanged.
     */
    @Override
    public void onAudioSourceAvailable(ByteBuffer buffer, int size, long presentationTimeUs, boolean isAryBuf) {

    }

    /**
     * blank preview frames while video is disabled
     */
    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime) {
        // Blanks frames while the camera is toggled off. For a 640×360 frame, ySize is 230400:
        // those bytes become 0 (black luma) and any remaining chroma bytes become 0x80 (neutral).
        // It returns true only when it changed the buffer.
        if (videoEnabled) {
            return false;
        }
        if (data != null) {
            int ySize = width * height;
            if (data.length >= ySize) {
                int i = 0;
                while (i < ySize) { // Y
                    data[i] = 0;
                    i++;
                }
                while (i < data.length) { // U V
                    data[i] = (byte) 0x80;
                    i++;
                }
            } else {
                // A buffer shorter than one luma plane is zeroed entirely.
                for (int i = 0; i < data.length; i++) {
                    data[i] = 0;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * when intent result is returned
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the file picker opened by showFileMenu with request code 1. A selected course
        // wins over a selected resource; the course is published with id 0, and a resource with an
        // empty course uuid.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // get selected file
            CourseVo courseVo = (CourseVo) data.getSerializableExtra("selectCourse");
            if (courseVo != null) {
                publishResource(courseVo.getCourseId(), 0);
            } else {
                LiveResourceVo resourceVo = (LiveResourceVo) data.getSerializableExtra("selectResource");
                if (resourceVo != null) {
                    publishResource("", resourceVo.getId());
                }
            }
        }
    }

    /**
     * when back key is pressed
     */
    @Override
    public void onBackPressed() {
        // The first back press closes an open muted-user panel, and only a press with no panel
        // open asks to exit.
        if (!hidePanelIfShown()) return;
        confirmExit();
    }

    /**
     * when a control is clicked
     */
    @Override
    public void onClick(View v) {
        // Dispatches every wired control by identity. Most stream and file controls first call
        // restartChatRefresh, so the chat refresh timer starts again after interaction.
        super.onClick(v);
        if (v == tvOnlineNum) {
            showOnlineUsers(true);
        } else if ((v == viewOnlineUserListClose || v == ivOnlineUserListClose)) {
            showOnlineUsers(false);
        } else if (v == ivExit) {
            confirmExit();
        } else if (v == ivSelectFile || v == ivSelectFileFullScreen) {
            restartChatRefresh();
            showFileMenu(v);
        } else if (v == ivPrevious || v == ivPreviousFullScreen) {
            restartChatRefresh();
            previousPage();
        } else if (v == ivNext || v == ivNextFullScreen) {
            restartChatRefresh();
            nextPage();
        } else if (v == ivFullScreen || v == ivFullScreenfull) {
            toggleFullScreen();
        } else if (v == ivMic || v == ivMicFullScreen) {
            restartChatRefresh();
            toggleMic();
        } else if (v == ivCamera || v == ivCameraFullScreen) {
            restartChatRefresh();
            toggleCamera();
        } else if (v == ivSwitchCamera || v == ivSwitchCameraFullScreen) {
            restartChatRefresh();
            switchCamera();
        } else if (v == ivMirrorFullScreen) {
            restartChatRefresh();
            toggleMirror();
        } else if (v == ivNoTalk || v == ivNoTalkFullScreen || v == fillView) {
            toggleNoTalkList();
        } else if (v == layoutSmallViewCover) {
            swapViews();
        } else if (v == ivHideDanMuFullScreen) {
            toggleChatVisibility();
        } else if (v == ivMessage || v == ivMessagefull) {
            showPasswordDialog();
        } else if (v == layoutNetworkError) {
            openSystemSettings();
        } else if (v == tvTestNetwork) {
            // The test button stays disabled until loadNetworkSpeed's callback re-enables it, so
            // only one speed test runs at a time.
            tvTestNetwork.setEnabled(false);
            loadNetworkSpeed();
        } else if (v == tvStartLive) {
            // Starting ends the speed monitor, hides the network panel and asks the server to
            // start; the countdown follows in finishLive's callback.
            NetworkSpeedMonitor.markDone();
            layoutNetworkSituation.setVisibility(View.GONE);
            finishLive();
        }
    }

    /**
     * streaming ready to start
     */
    public final void onStreamingReady() {
        // Runs when the streaming manager first reports READY. It shows the network test panel and
        // the first playable file, then hides the three tips after five seconds.
        dismissLoading();
        layoutNetworkSituation.post(new Runnable() {
            @Override
            public void run() {
                layoutNetworkSituation.setVisibility(View.VISIBLE);
                showFirstPlayableResource();
                layoutNetworkSituation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSwitchCameraTip.setVisibility(View.GONE);
                        tvPageTurningTip.setVisibility(View.GONE);
                        tvSelectFileTip.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        });
    }

    /**
     * remove the chat room user at the given position
     */
    @Override
    public void onSelected(int position) {
        // Called by the muted-user adapters with the tapped row; the index is into chatRoomUsers,
        // which both adapters display.
        ChatRoomUserVo user = chatRoomUsers.get(position);
        removeChatUser(position, user);
    }

    /**
     * toggle chat visibility
     */
    public final void toggleChatVisibility() {
        // Flips full-screen chat visibility; the selected state marks the button while the chat is
        // hidden. toggleFullScreen respects chatHidden when it shows the list again.
        if (chatHidden) {
            fullShowListView.setVisibility(View.VISIBLE);
            ivHideDanMuFullScreen.setSelected(false);
            chatHidden = false;
        } else {
            fullShowListView.setVisibility(View.GONE);
            ivHideDanMuFullScreen.setSelected(true);
            chatHidden = true;
        }
    }

    /**
     * @param courseUuid = resource course uuid
     * @param resourceId = resource id
     */
    public final void publishResource(String courseUuid, long resourceId) {
        // Saves the chosen course or resource to the live record. The returned resource is shown
        // at once, then page view and scene are reported, which only reach the server once live.
        showLoading();
        ApiRequests.saveLiveRecord(mixedUuid, liveUserId, roomId, courseUuid, resourceId, new ResponseHandler() {

            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onObjectResult(JSONObject jsonObject) {
                super.onObjectResult(jsonObject);
                dismissLoading();
                LiveResourceVo liveResourceVo = JsonUtils.parseJson(jsonObject.toString(), LiveResourceVo.class);
                showResource(liveResourceVo);
                reportPageView();
                reportSceneState();
            }
        });
    }

    /**
     * connect to chat room
     */
    public final void connectChatRoom() {
        // Connects the chat client. On success it starts streaming setup and calls
        // connectRongCloud. The first failure of either kind sets joinedRoom and retries through
        // loadDeviceOrgInfo; a failure after that only shows a toast.
        ResponseHandler handler = new ResponseHandler() {

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissLoading();
                if (!joinedRoom) {
                    joinedRoom = true;
                    loadDeviceOrgInfo();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                initStreaming();
                connectRongCloud();
            }

            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                dismissLoading();
                if (!joinedRoom) {
                    joinedRoom = true;
                    loadDeviceOrgInfo();
                } else {
                    showToast(msg);
                }
            }
        };
        ApiRequests.clientConnect(handler);
    }

    // ---------------------- state methods ----------------------

    /**
     * toggle top bar
     */
    public final void toggleTopBar() {
        // Does nothing before going live. Hiding the overlays also cancels the chat refresh, and
        // showing them schedules it again.
        if (!liveStarted) return;
        if (layoutTop.getVisibility() == View.VISIBLE) {
            // hide
            onRefreshTick(false);
            cancelChatRefresh();
        } else {
            // show
            onRefreshTick(true);
            scheduleChatRefresh();
        }
    }

    /**
     * toggle camera
     */
    public final void toggleCamera() {
        // Turns the outgoing picture on or off without closing the camera, since onPreviewFrame
        // blanks frames while videoEnabled is false. When the file holds the big view, the small
        // camera view follows the flag, and the new scene is reported.
        videoEnabled = !videoEnabled;
        if (videoEnabled) {
            showToast(getString(R.string.live_play_activity_024));
            ivCamera.setImageResource(R.drawable.live_icon_vioce_camera_on1);
            ivCameraFullScreen.setImageResource(R.drawable.live_icon_vioce_camera_on2);
            layoutNoCamera.setVisibility(View.GONE);
            if (!bigViewIsVideo) {
                layoutSmallView.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(getString(R.string.live_play_activity_025));
            ivCamera.setImageResource(R.drawable.live_icon_vioce_camera_off1);
            ivCameraFullScreen.setImageResource(R.drawable.live_icon_vioce_camera_off2);
            layoutNoCamera.setVisibility(View.VISIBLE);
            if (!bigViewIsVideo) {
                layoutSmallView.setVisibility(View.GONE);
            }
        }
        reportSceneState();
    }

    /**
     * watch count updated
     */
    @Override
    public void onWatchCountUpdated(long watchCount, long onlineCount) {
        // Stores the online count, which showOnlineUsers checks, and shows both counts.
        super.onWatchCountUpdated(watchCount, onlineCount);
        onlineNum = onlineCount;
        tvCount.setText(getString(R.string.live_play_activity_009, watchCount));
        tvOnlineNum.setText(getString(R.string.live_play_activity_010, onlineCount));
        tvCount.setVisibility(View.VISIBLE);
        tvOnlineNum.setVisibility(View.VISIBLE);
    }

    /**
     * show file menu
     */
    public final void showFileMenu(View anchorView) {
        // Builds a small popup above the tapped button each time. Choosing a file opens the picker
        // with request code 1; the show/hide entry is offered only when a file is loaded, and its
        // label reflects fileListHidden.
        LayoutInflater inflater = this.getLayoutInflater();
        View filePopup = inflater.inflate(R.layout.act_live_play_file_popup, null);

        TextView tvChoose = (TextView) filePopup.findViewById(R.id.mTvChooseFile);
        TextView tvShowOrHide = (TextView) filePopup.findViewById(R.id.mTvShowOrHideFile);

        if (pptItems.isEmpty()) {
            tvShowOrHide.setVisibility(View.GONE);
        } else {
            tvShowOrHide.setText(getString(fileListHidden ? R.string.live_play_activity_026 : R.string.live_play_activity_027));
        }

        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filePopupWindow.dismiss();
                Intent intent = new Intent(context, SelectLiveFileActivity.class);
                intent.putExtra("liveId", roomId);
                intent.putExtra("liveUserId", liveUserId);
                startActivityForResult(intent, 1);
            }
        });

        tvShowOrHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filePopupWindow.dismiss();
                toggleFileList();
            }
        });

        filePopupWindow = PopupUtils.createPopupWindow(context, filePopup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupUtils.positionPopupAboveAnchor(context, filePopupWindow, anchorView);
    }

    /**
     * toggle full screen
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void toggleFullScreen() {
        // Flips between landscape full screen and portrait. The portrait layoutCamera params are
        // saved on entering full screen and restored on leaving, and the small view is resized to
        // 160×90 or 95×53 dp. The stream is restarted with the new encoding orientation.
        fullScreen = !fullScreen;
        if (fullScreen) {
            layoutParams = (LinearLayout.LayoutParams) layoutCamera.getLayoutParams();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            AppUtils.setFullScreen(getWindow(), true);
            layoutCamera.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ivFullScreen.setImageResource(R.drawable.live_icon_minimize);
            ivFullScreenfull.setImageResource(R.drawable.live_icon_minimize);

            RelativeLayout.LayoutParams smallParams = (RelativeLayout.LayoutParams) layoutSmallView.getLayoutParams();
            smallParams.width = AppUtils.dpToPx(context, 160);
            smallParams.height = AppUtils.dpToPx(context, 90); // 保持16:9比例

            layoutSmallView.setLayoutParams(smallParams);
            if (layoutBottomBar.getVisibility() == View.VISIBLE) {
                layoutBottomBar.setVisibility(View.GONE);
                layoutBottomBarFullScreen.setVisibility(View.VISIBLE);
            }
            // Moves the full-screen chat list to a fixed row before showing it.
            fullShowListView.setSelection(130);
            if (!chatHidden) fullShowListView.setVisibility(View.VISIBLE);
            if (streamingProfile != null) {
                streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            AppUtils.setFullScreen(getWindow(), false);
            if (layoutParams == null) {
                int mPlayerHeight = getResources().getDimensionPixelSize(R.dimen.video_player_height);
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPlayerHeight);
            }
            layoutCamera.setLayoutParams(layoutParams);
            ivFullScreen.setImageResource(R.drawable.live_icon_full);
            ivFullScreenfull.setImageResource(R.drawable.live_icon_full);

            RelativeLayout.LayoutParams smallParams = (RelativeLayout.LayoutParams) layoutSmallView.getLayoutParams();
            smallParams.width = AppUtils.dpToPx(context, 95);
            smallParams.height = AppUtils.dpToPx(context, 53); // 保持16:9比例
            layoutSmallView.setLayoutParams(smallParams);

            if (layoutBottomBarFullScreen.getVisibility() == View.VISIBLE) {
                layoutBottomBarFullScreen.setVisibility(View.GONE);
                layoutBottomBar.setVisibility(View.VISIBLE);
            }
            fullShowListView.setVisibility(View.GONE);
            if (streamingProfile != null) {
                streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
            }
            if (AppUtils.isVisible(fullNoTalkLayout)) {
                fullNoTalkLayout.setVisibility(View.GONE);
            }
        }
        // The profile orientation change only takes effect after setStreamingProfile; the stream
        // is stopped and restarted around the orientation notice.
        if (mediaStreamingManager != null) {
            mediaStreamingManager.setStreamingProfile(streamingProfile);
            mediaStreamingManager.stopStreaming();
            mediaStreamingManager.notifyActivityOrientationChanged();
            mediaStreamingManager.startStreaming();
        }
        preloadPages();
    }

    /**
     * toggle mic
     */
    public final void toggleMic() {
        // Does nothing until the streaming manager exists, so micOn and the icons never change
        // without a matching mute call.
        if (mediaStreamingManager != null) {
            micOn = !micOn;
            mediaStreamingManager.mute(!micOn);
            if (micOn) {
                showToast(getString(R.string.live_play_activity_022));
                ivMic.setImageResource(R.drawable.live_icon_vioce_on1);
                ivMicFullScreen.setImageResource(R.drawable.live_icon_vioce_on2);
            } else {
                showToast(getString(R.string.live_play_activity_023));
                ivMic.setImageResource(R.drawable.live_icon_vioce_off1);
                ivMicFullScreen.setImageResource(R.drawable.live_icon_vioce_off2);
            }
        }
    }

    /**
     * open system settings
     */
    public final void openSystemSettings() {
        // Opens the device settings from the network error bar. A missing settings activity is
        // caught and only logged.
        try {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ---------------------- file state methods ----------------------

    public final void toggleFileList() {
        // Flips between showing the file and the no-file cover. While video holds the big view,
        // the small view holding the file is shown or hidden with it; the new scene is then
        // reported.
        fileListHidden = !fileListHidden;
        if (fileListHidden) {
            layoutNoFile.setVisibility(View.GONE);
            if (bigViewIsVideo) {
                layoutSmallView.setVisibility(View.VISIBLE);
            }
        } else {
            layoutNoFile.setVisibility(View.VISIBLE);
            if (bigViewIsVideo) {
                layoutSmallView.setVisibility(View.GONE);
            }
        }
        reportSceneState();
    }

    /**
     * next page
     */
    public final void nextPage() {
        // Moves one page ahead if possible and toasts when the new or current page is the last.
        // With 5 pages on index 3, it moves to 4 and toasts; on index 4 it only toasts.
        if (pptItems.isEmpty()) {
            showToast(getString(R.string.live_play_activity_019));
            return;
        }
        int size = pptItems.size();
        int next = vpFile.getCurrentItem() + 1;
        if (next < size) {
            vpFile.setCurrentItem(next, true);
            updatePageIndicator();
            reportPageView();
        }
        if (next >= size - 1) {
            showToast(getString(R.string.live_play_activity_021));
        }
    }

    /**
     * previous page
     */
    public final void previousPage() {
        // Moves one page back if possible and toasts when landing on or staying at the first page.
        // On index 1 it moves to 0 and toasts; on index 0 it only toasts.
        if (pptItems.isEmpty()) {
            showToast(getString(R.string.live_play_activity_019));
            return;
        }
        int prev = vpFile.getCurrentItem() - 1;
        if (prev >= 0) {
            vpFile.setCurrentItem(prev, true);
            updatePageIndicator();
            reportPageView();
        }
        if (prev < 1) {
            showToast(getString(R.string.live_play_activity_020));
        }
    }

    /**
     * toggle file (big/small)
     */
    public final void swapViews() {
        // Exchanges the single child of the big and small containers, then flips bigViewIsVideo.
        // Covers for a disabled camera or hidden file are reapplied for the new arrangement, and
        // preload and scene report follow.
        View bigView = layoutBigViewContainer.getChildAt(0);
        layoutBigViewContainer.removeAllViews();
        View smallView = layoutSmallViewContainer.getChildAt(0);
        layoutSmallViewContainer.removeAllViews();
        // Both containers are emptied before either child is re-added, so each view has no parent
        // when it is added.
        layoutBigViewContainer.addView(smallView);
        layoutSmallViewContainer.addView(bigView);
        bigViewIsVideo = !bigViewIsVideo;
        if (bigViewIsVideo) {
            if (!videoEnabled) {
                layoutNoCamera.setVisibility(View.VISIBLE);
            }
            if (!fileListHidden) {
                layoutNoFile.setVisibility(View.VISIBLE);
                layoutSmallView.setVisibility(View.GONE);
            }
        } else {
            if (!videoEnabled) {
                layoutNoCamera.setVisibility(View.VISIBLE);
                layoutSmallView.setVisibility(View.GONE);
            }
            if (!fileListHidden) {
                layoutNoFile.setVisibility(View.VISIBLE);
            }
        }
        preloadPages();
        reportSceneState();
    }

    /**
     * switch camera (front/back)
     */
    public final void switchCamera() {
        // Does nothing without a streaming manager. cameraOn starts true with the front camera and
        // flips on each switch. Returning to true resets mirroring and shows the mirror button;
        // the other state hides the button and turns encoding mirror off.
        if (mediaStreamingManager != null) {
            cameraOn = !cameraOn;
            mediaStreamingManager.switchCamera();
            if (cameraOn) {
                mirrorOn = true;
                ivMirrorFullScreen.setImageResource(R.drawable.icon_image_open);
                ivMirrorFullScreen.setVisibility(View.VISIBLE);
            } else {
                ivMirrorFullScreen.setVisibility(View.GONE);
                mediaStreamingManager.setEncodingMirror(false);
            }
        }
    }

    /**
     * toggle preview&encode image mirror
     */
    public final void toggleMirror() {
        // Preview mirror and encoding mirror are set opposite to each other from the one flag, and
        // the icon and toast follow the new value.
        mirrorOn = !mirrorOn;
        mediaStreamingManager.setPreviewMirror(!mirrorOn);
        mediaStreamingManager.setEncodingMirror(mirrorOn);
        ivMirrorFullScreen.setImageResource(mirrorOn ? R.drawable.icon_image_open : R.drawable.icon_image_close);
        showToast(getString(mirrorOn ? R.string.live_play_activity_048 : R.string.live_play_activity_049));
    }

    /**
     * load network upload speed
     */
    public final void loadNetworkSpeed() {
        // Runs an upload test against the URL and token in liveRelateVo and shows progress, then
        // the result. Without liveRelateVo it toasts and re-enables the test button at once.
        if (liveRelateVo == null) {
            showToast(getString(R.string.scho_data_error));
            tvTestNetwork.setEnabled(true);
            return;
        }
        tvNetworkSituation.setText(getString(R.string.live_play_activity_046, 0));

        tvNetworkSituation.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));

        NetworkSpeedMonitor.SpeedCallback listener = new NetworkSpeedMonitor.SpeedCallback() {
            @Override
            public void onSpeedSampled(NetworkSpeedMonitor.SpeedSample sample) {
                // Callbacks may arrive after the screen is gone, so each one returns early once
                // the activity is destroyed.
                if (isActivityDestroyed()) return;
                if (sample != null) {
                    // The raw up speed is divided by 1024 and banded: below 0.5 is red, below 1 is
                    // amber, otherwise green. A value of 768 gives 0.75, the middle band.
                    float speedSample = sample.getUpSpeed() * 1.0f / 1024;
                    if (speedSample < 0.5f) {
                        tvNetworkSituation.setText(getString(R.string.live_play_activity_042, speedSample));
                        tvNetworkSituation.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                    } else if (speedSample < 1) {
                        tvNetworkSituation.setText(getString(R.string.live_play_activity_043, speedSample));
                        tvNetworkSituation.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffbe4e));
                    } else {
                        tvNetworkSituation.setText(getString(R.string.live_play_activity_044, speedSample));
                        tvNetworkSituation.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                    }
                } else {
                    tvNetworkSituation.setText(getString(R.string.live_play_activity_047));
                    tvNetworkSituation.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
                }
                tvTestNetwork.setEnabled(true);
            }

            @Override
            public void onProgress(long percent) {
                if (isActivityDestroyed()) return;
                tvNetworkSituation.setText(getString(R.string.live_play_activity_046, percent));
            }
        };

        // start upload speed test
        NetworkSpeedMonitor.startSpeedTest(this.getApplicationInfo().uid, liveRelateVo.getUnloadUrl(),
                liveRelateVo.getUnloadToken(), listener);
    }

    /**
     * play countdown animation
     */
    public final void playCountdownAnimation() {
        // Shows the current countdown number and fades it from full to 0.3 while growing it 1.2
        // times about its centre over 800 ms. animationListener must be set first, because its end
        // handler drives the next step.
        tvCountDown.setText("" + countdown);
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setRepeatCount(0);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(0);

        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);

        set.setAnimationListener(animationListener);
        set.setDuration(800);

        tvCountDown.startAnimation(set);
    }

    /**
     * notify the server, then start the countdown
     */
    public final void finishLive() {
        // Asks the server to start the live. On success the countdown starts on the UI thread; on
        // a business error the activity toasts and closes.
        showLoading();
        ApiRequests.startLiveAfterCheck(roomId, liveUserId, new ResponseHandler() {

            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                dismissLoading();
                showToast(msg);
                LivePlayActivity.this.finish();
            }

            @Override
            public void onStringResult(String resultString) {
                super.onStringResult(resultString);
                dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startCountdown();
                    }
                });
            }
        });
    }

    /**
     * load live summary
     */
    public final void finishLiveRequest() {
        // Fetches the live summary. On success it opens LiveEndActivity when the summary is not
        // empty, and the activity finishes either way, after an error toast on failure.
        showLoading();
        ApiRequests.getLiveSummary(roomId, new ResponseHandler() {

            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                dismissLoading();
                showToast(msg);
                LivePlayActivity.this.finish();
            }

            @Override
            public void onObjectResult(JSONObject jsonObject) {
                super.onObjectResult(jsonObject);
                showToast(getString(R.string.live_play_activity_018));
                dismissLoading();
                if (jsonObject != null && jsonObject.length() > 0) {
                    LiveFinishResultVo vo = JsonUtils.parseJson(jsonObject.toString(), LiveFinishResultVo.class);
                    LiveEndActivity.launch(context, vo);
                }
                LivePlayActivity.this.finish();
            }
        });
    }

    /**
     * ask whether to leave or end the live, or just finish if not started
     */
    public final void confirmExit() {
        // After going live, it offers leaving, which finishes without ending the live, or ending
        // the live behind a second confirmation. Before going live, it just finishes.
        if (liveStarted) {
            ListDialog dialog = new ListDialog(context,
                    new String[]{getString(R.string.live_play_activity_014),
                            getString(R.string.live_play_activity_015)}, new ListDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position) {
                    if (position == 0) {
                        ApiRequests.getLiveDetail(roomId, new JsonResponseCallback() {

                            @Override
                            public void onError(int errorCode, String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void onSuccess(String response, int errorCode, String msg) {
                            }
                        });
                        sendEnterMessage();
                        LivePlayActivity.this.finish();
                        return;
                    }
                    new ConfirmDialog(context, getString(R.string.live_play_activity_016),
                            new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    finishLiveRequest();
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                }
            });
            dialog.setTitleText(getString(R.string.live_play_activity_017));
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * countdown before going live
     */
    public final void startCountdown() {
        // Restarts chat refresh and sets liveStarted before the countdown plays, so the controls
        // and reports act as live during it. The last animation end starts streaming off the main
        // thread, fixes the time bases if still 0, and sends the first page and scene reports.
        cancelChatRefresh();
        scheduleChatRefresh();

        liveStarted = true;
        layoutCountDown.setVisibility(View.VISIBLE);
        animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                countdown--;
                if (countdown > 0) {
                    playCountdownAnimation();
                } else {
                    showToast(getString(R.string.live_play_activity_028));
                    layoutCountDown.setVisibility(View.GONE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startStreaming();
                        }
                    }).start();
                    if (beginTime == 0) {
                        beginTime = System.currentTimeMillis();
                    }
                    if (startTime == 0) {
                        startTime = System.currentTimeMillis();
                    }
                    reportPageView();
                    reportSceneState();
                }
            }
        };
        playCountdownAnimation();
    }

    /**
     * start streaming
     */
    public final void startStreaming() {
        // Records a reconnect on every call, including the first start, then starts pushing and
        // schedules the tick only when the manager exists.
        ResponseHandler handler = new ResponseHandler() {
        };
        ApiRequests.recordReconnect(mixedUuid, handler);
        if (mediaStreamingManager != null) {
            mediaStreamingManager.startStreaming();
            scheduleTick();
        }
    }

    /**
     * show online access users
     */
    public final void showOnlineUsers(boolean show) {
        // Opening refuses when onlineNum is 0 or less, resets to page 1, creates the adapter once,
        // slides the panel in and loads. Closing only slides it out.
        if (show) {
            if (onlineNum <= 0) {
                showToast(getString(R.string.live_play_activity_053));
                return;
            }
            onlinePage = 1;
            if (onlineUserAdapter == null) {
                onlineUserAdapter = new LiveOnlineUserAdapter(context, onlineUsers);
                onlineUserList.setAdapter(onlineUserAdapter);
                onlineUserList.setHeaderLoadingVisibility(View.GONE);
                onlineUserList.setRefreshListener(new RefreshListView.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        onlinePage = 1;
                        loadOnlineUsers();
                    }

                    @Override
                    public void onLoadMore() {
                        onlinePage++;
                        loadOnlineUsers();
                    }
                });
            }
            layoutOnlineUserList.setVisibility(View.VISIBLE);
            layoutOnlineUserList.startAnimation(ViewAnimations.slideInFromBottom(300));
            showLoading();
            loadOnlineUsers();
        } else {
            layoutOnlineUserList.setVisibility(View.GONE);
            layoutOnlineUserList.startAnimation(ViewAnimations.slideOutToBottom(300));
        }
    }

    /**
     * show user dialog
     */
    public final void showUserDialog(ChatRoomUserVo user) {
        // Shows the given chat user in a new dialog each time.
        new ChatUserDialog(context, user).show();
    }

    /**
     * load live relate info
     */
    public final void loadRelateInfo() {
        // First network step of startup. The parsed reply goes to applyRelateInfo, and a business
        // error closes the activity.
        ResponseHandler handler = new ResponseHandler() {

            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                dismissLoading();
                showToast(msg);
                LivePlayActivity.this.finish();
            }

            @Override
            public void onObjectResult(JSONObject jsonObject) {
                super.onObjectResult(jsonObject);
                liveRelateVo = JsonUtils.parseJson(jsonObject.toString(), LiveRelateVo.class);
                applyRelateInfo();
            }
        };
        ApiRequests.updateLiveUser(roomId, liveUserId, handler);
    }

    /**
     * apply relate info
     */
    public final void applyRelateInfo() {
        // Copies the room, stream and chat ids from liveRelateVo into the fields that later steps
        // read, stores the tenant code, and connects the chat. A null result toasts with code E1
        // and closes.
        if (liveRelateVo == null) {
            showToast(getString(R.string.live_play_activity_012, "E1"));
            dismissLoading();
            finish();
            return;
        }
        roomId = liveRelateVo.getLiveId();
        mixedUuid = liveRelateVo.getMixedUuid();
        publishUrl = liveRelateVo.getPublishUrl();
        liveId = liveRelateVo.getChatRoomId();
        chatRoomId = liveRelateVo.getChatRoomUuid();
        // beginTime comes from the server's real begin time so the elapsed clock in onSecondTick covers
        // earlier sessions. startCountdown only sets it when this is 0.
        beginTime = liveRelateVo.getRealBeginTime();

        UserPrefs.setTenantCode(liveRelateVo.getSchoSPAccessToken());
        connectChatRoom();
    }

    /**
     * on network state changed
     */
    public void onEventMainThread(EmptyHolder emptyHolder) {
        // Reacts to a network change. Loss shows the error bar and sets networkLost. When a
        // network returns it hides the bar and cancels a pending disconnect dialog; if live, a
        // mobile network asks first and any other type restarts streaming at once.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                layoutNetworkError.setVisibility(View.GONE);
                if (networkLost) {
                    networkLost = false;
                    if (noTalkDialog != null) {
                        noTalkDialog.cancel();
                    }
                }
                if (liveStarted) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (liveStarted) {// 已开始
                            showExitConfirm();
                        }
                    } else {
                        if (liveStarted) {// 已开始
                            startStreaming();
                        }
                    }
                }
            } else {
                networkLost = true;
                layoutNetworkError.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * PPT pager adapter
     */
    public class PptPagerAdapter extends PagerAdapter {

        /**
         * Each page view is cached in a SoftReference on its PPTItem. A missing or collected
         * reference inflates a fresh view and calls loadImage again, while a live one is reused.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PPTItem item = pptItems.get(position);
            View view;
            SoftReference<View> softReference = item.getViewSoftReference();
            if (softReference == null) {
                view = getLayoutInflater().inflate(R.layout.act_live_play_ppt_item, null);
                softReference = new SoftReference<View>(view);
                item.setViewSoftReference(softReference);
                item.loadImage();
            }
            view = softReference.get();
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.act_live_play_ppt_item, null);
                softReference = new SoftReference<View>(view);
                item.setViewSoftReference(softReference);
                item.loadImage();
            }
            container.addView(view);
            return view;
        }

        /**
         * Removes the page's view only when the position is still in the list and its
         * SoftReference still holds it; a collected view has nothing left to remove.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < pptItems.size()) {
                PPTItem pptItem = pptItems.get(position);
                SoftReference<View> softReference = pptItem.getViewSoftReference();
                if (softReference != null) {
                    View view = softReference.get();
                    if (view != null) {
                        container.removeView(view);
                    }
                }
            }
        }

        /**
         * Page count follows pptItems directly, so showResource sets a new adapter after
         * rebuilding the list.
         */
        @Override
        public int getCount() {
            return pptItems.size();
        }

        /**
         * instantiateItem returns the page view itself, so identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}

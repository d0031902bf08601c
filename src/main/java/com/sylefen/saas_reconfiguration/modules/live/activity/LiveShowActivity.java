/*
 * Runs the screen for one live session. It loads the session detail by room id and then branches
 * on its state: a countdown with reservation and status polling every ten seconds, a live stream
 * whose events arrive as PLMediaPlayer callbacks, an ended view, or a recorded replay in an
 * embedded video player. Network callbacks fill shared fields such as liveDetail, playUrl,
 * realBeginTime and playing, which the views, panels and handler messages read later, so most
 * actions do nothing useful until the detail has arrived. Around the player it handles chat-user
 * lookups, the no-talk list, a paged online-user list, phase-gated tasks, follow and reservation
 * actions, and full-screen switching. A new intent for another room quits the chat room first,
 * then resets every per-room field and reloads.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pili.pldroid.player.PLMediaPlayer;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveOnlineUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveStateVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveTaskVo;
import com.sylefen.saas_reconfiguration.modules.live.view.live.LivePlayer;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.ViewColorUtil;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.ResponseHandler;
import app.prefs.UserPrefs;
import app.share.ShareHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.anim.ViewAnimations;
import app.holder.ViewHolder;
import app.util.PermissionHelper;
import app.live.base.LiveChatActivity;
import app.core.main.modules.live.adapter.LiveNoTalkAdapter;
import app.core.main.modules.live.adapter.LiveOnlineUserAdapter;
import app.core.main.modules.live.dialog.ChatUserDialog;
import app.core.main.modules.live.dialog.ReserveDialog;
import app.core.main.modules.live.dialog.UserInfoDialog;
import live.util.FloatPlayerWindow;
import live.listener.IndexListener;
import d.n.a.f.k.g.listener.PasswordActionListener;
import ui.player.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click handler and as the stream player's info, error and buffering listener. It
 * builds on the chat base activity, whose fields it reads and writes, such as liveDetail, roomId,
 * handler, messages, fullScreen and heartbeat.
 */
public class LiveShowActivity extends LiveChatActivity implements PasswordActionListener, PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnBufferingUpdateListener, IndexListener {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    /**
     * Despite its name this is a PermissionHelper. It shows the float-window confirm dialog for
     * tasks and receives this activity's results and permission results.
     */
    public PermissionHelper shareHelper;
    public UserInfoDialog userInfoDialog;
    public ReserveDialog reserveDialog;
    /**
     * Created only in startCountdown. It is cancelled on room switch and in onDestroy so its ticks
     * never write to views of a room that is gone.
     */
    public CountDownTimer countDownTimer;
    /**
     * Epoch milliseconds at which the live actually began, copied from the detail. Zero means not
     * started yet: pollLiveStatus only acts while it is zero and stores the current time once the
     * stream becomes playable, and onSecondTick measures elapsed time from it.
     */
    public long realBeginTime = 0;
    /**
     * Stream address, first from the detail and then replaced by each status response that carries
     * a non-empty URL. startPlayback hands it to the live player.
     */
    public String playUrl;
    /**
     * Becomes true only in onPlayerStarted, after the player reports rendering. onToggle, onResume
     * and onPause all check it, so nothing reacts to taps or lifecycle changes before the first
     * frame.
     */
    public boolean playing = false;
    /**
     * Set by showErrorState. retryPlayback returns at once while it is false, so tapping the error
     * layout only works after an error has been shown.
     */
    public boolean hasError = false;
    /**
     * Holds either 0 or 1. The first player error sets it to 1 and reloads the play state
     * silently, and the next error resets it to 0 and shows the message, so every second
     * consecutive error becomes visible.
     */
    public int retryCount = 0;
    /**
     * Remembers that the user hid the full-screen chat overlay, so entering full screen again does
     * not show it.
     */
    public boolean chatHidden = false;
    /**
     * Set by the handler message of type 8 when the current chat user is among the live's TA
     * users. It decides whether the no-talk icon appears when entering full screen.
     */
    public boolean isTaUser = false;
    public LiveTaskAdapter taskAdapter;
    public TXVideoPlayer videoPlayer;
    /**
     * Despite its name this holds the total count from onWatchCountUpdated. toggleOnlineUserList
     * refuses to open the list while it is zero or negative.
     */
    public long videoDuration = 0;
    @BindView(id = R.id.mLayoutVideoPlayerContainer)
    public ViewGroup videoPlayerContainer;
    public List<LiveTaskVo> taskList;
    /**
     * One-based page of the online-user list. Refresh resets it to 1 and load-more increments it,
     * and a failed load rolls it back so the same page is asked for again.
     */
    public int pageNo = 1;
    /**
     * Page size sent with each online-user request. A response with fewer rows turns load-more
     * off.
     */
    public int pageSize = 20;
    /**
     * Shared by one adapter that serves both the portrait and the full-screen online lists. Page 1
     * clears it and later pages append.
     */
    public List<LiveOnlineUserVo> onlineUsers = new ArrayList<LiveOnlineUserVo>();
    @BindView(id = R.id.mOnlineUserList)
    public RefreshListView onlineUserListView;
    @BindView(id = R.id.mFullOnlineUserList)
    public RefreshListView fullOnlineUserList;
    @BindView(id = R.id.mLayoutOnlineUserList)
    public LinearLayout onlineUserLayout;
    @BindView(id = R.id.mIvFullOnlineUserListClose)
    public ImageView fullOnlineUserListCloseIcon;
    @BindView(id = R.id.mViewFullOnlineUserListClose)
    public View fullOnlineUserListClose;
    @BindView(id = R.id.mIvOnlineUserListClose)
    public ImageView onlineUserCloseButton;
    @BindView(id = R.id.mLayoutFullOnlineUserList)
    public LinearLayout fullOnlineUserLayout;
    @BindView(id = R.id.mLayoutTop)
    public LinearLayout topLayout;
    @BindView(id = R.id.mLayoutBottomBar)
    public LinearLayout bottomBar;
    @BindView(id = R.id.mIvBack)
    public ImageView backButton;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    @BindView(id = R.id.mTvOnlineNum)
    public TextView onlineNumText;
    @BindView(id = R.id.mLayoutPlayer)
    public RelativeLayout playerLayout;
    @BindView(id = R.id.mLivePlayer)
    public LivePlayer livePlayer;
    @BindView(id = R.id.mLayoutReserve)
    public LinearLayout reserveLayout;
    @BindView(id = R.id.mTvTime)
    public TextView timeText;
    @BindView(id = R.id.mBtnReserve)
    public TextView reserveButton;
    @BindView(id = R.id.mTvTimer)
    public TextView timerText;
    @BindView(id = R.id.mIvShare)
    public View shareButton;
    @BindView(id = R.id.mIvHideDanMu)
    public ImageView hideDanmuButton;
    @BindView(id = R.id.mIvMessage)
    public ImageView messageButton;
    @BindView(id = R.id.mIvNoTalkUserList)
    public ImageView noTalkUserListIcon;
    @BindView(id = R.id.mIvFullScreen)
    public ImageView fullScreenButton;
    @BindView(id = R.id.mPbLoading)
    public ProgressBar loadingBar;
    @BindView(id = R.id.mLayoutError)
    public LinearLayout errorLayout;
    @BindView(id = R.id.mTvErrorMsg)
    public TextView errorMsgText;
    @BindView(id = R.id.mLayoutEnd)
    public LinearLayout endLayout;
    public LiveOnlineUserAdapter onlineUserAdapter;
    @BindView(id = R.id.mTvCount)
    public TextView countText;
    @BindView(id = R.id.mFullNoTalkLayout)
    public View fullNoTalkLayout;
    @BindView(id = R.id.mLvFullNoTalk)
    public RefreshListView noTalkList;
    @BindView(id = R.id.mIvAvatar)
    public ImageView avatarImage;
    @BindView(id = R.id.mTvName)
    public TextView nameText;
    @BindView(id = R.id.mLayoutFollow)
    public LinearLayout followLayout;
    @BindView(id = R.id.mIvFollow)
    public ImageView followIcon;
    @BindView(id = R.id.mTvFollow)
    public TextView followText;

    @BindView(id = R.id.mLayoutIntroduction)
    public LinearLayout introLayout;
    @BindView(id = R.id.mIvIntroduction)
    public ImageView introIcon;
    @BindView(id = R.id.mLayoutDetail)
    public LinearLayout detailLayout;
    @BindView(id = R.id.mTvTag)
    public TextView tagText;
    @BindView(id = R.id.mTvDetail)
    public TextView detailText;

    @BindView(id = R.id.mLayoutCommentInput)
    public View commentInputLayout;
    @BindView(id = R.id.mTvComment)
    public TextView commentText;
    @BindView(id = R.id.mTvSend)
    public TextView sendText;

    @BindView(id = R.id.mLayoutTaskTips)
    public View taskTipsLayout;
    @BindView(id = R.id.mTvTaskTips)
    public TextView taskTipsText;
    @BindView(id = R.id.mLayoutTask)
    public View taskLayout;
    @BindView(id = R.id.mTvTaskTitle)
    public TextView taskTitleText;
    @BindView(id = R.id.mIvTaskClose)
    public View taskCloseButton;
    @BindView(id = R.id.mTaskListView)
    public ListView taskListView;
    /**
     * Backs the no-talk panel. Each load replaces its whole contents, and removeChatUser deletes
     * by index once the server confirms.
     */
    public List<ChatRoomUserVo> chatUsers = new ArrayList<ChatRoomUserVo>();
    public LiveNoTalkAdapter chatRoomAdapter;
    /**
     * Target room id kept between onNewIntent and the success callback of switchLive, which copies
     * it into roomId.
     */
    private long pendingRoomId = 0;

    /**
     * Ties the replay player's state to the base heartbeat. Play and resume send a beat and
     * schedule the next one. Pause and completion send a final beat and cancel, so no beats go out
     * while the replay is stopped.
     */
    private TXVideoPlayer.PlayerCallback videoCallback = new TXVideoPlayer.PlayerCallback() {
        @Override
        public void onResume() {
            super.onResume();
            if (heartbeat != null) {
                heartbeat.sendHeartbeat();
                heartbeat.scheduleNext();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (heartbeat != null) {
                heartbeat.sendHeartbeat();
                heartbeat.cancel();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (heartbeat != null) {
                heartbeat.sendHeartbeat();
                heartbeat.cancel();
            }
        }

        @Override
        public void onPlay() {
            if (heartbeat != null) {
                heartbeat.sendHeartbeat();
                heartbeat.scheduleNext();
            }
        }
    };

    /**
     * Renders one task row. The type label comes from the object type, and the lock icon depends
     * on the live's current phase and the task's per-phase flags.
     */
    public class LiveTaskAdapter extends BaseListAdapter2<LiveTaskVo> {

        public LiveTaskAdapter(Context context, List<LiveTaskVo> source) {
            super(context, source, R.layout.live_show_activity_task_item);
        }

        @Override
        public void convert(ViewHolder holder, LiveTaskVo task, int position) {
            // The type text is first set to the object name and then overwritten only for types 1
            // to 4, so any other type shows the name in both fields.
            holder.setText(R.id.mTvTitle, task.getObjName());
            holder.setText(R.id.mTvType, task.getObjName());
            if (task.getObjType() == 1) {
                holder.setTextRes(R.id.mTvType, R.string.live_show_activity_044);
            } else if (task.getObjType() == 2) {
                holder.setTextRes(R.id.mTvType, R.string.live_show_activity_045);
            } else if (task.getObjType() == 3) {
                holder.setTextRes(R.id.mTvType, R.string.live_show_activity_046);
            } else if (task.getObjType() == 4) {
                holder.setTextRes(R.id.mTvType, R.string.live_show_activity_047);
            }
            holder.setVisible(R.id.mTvDone, task.getFinishState() == 1);
            // A task is unlocked only when its flag for the current phase equals 1. Trailer uses
            // beforeFlag, living uses betweenFlag, and ended or playback use afterFlag. Any other
            // state locks every task, so a task with afterFlag 1 shows a lock during trailer.
            if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_TRAILER) {
                holder.setVisible(R.id.mIvLock, task.getBeforeFlag() != 1);
            } else if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_LIVING) {
                holder.setVisible(R.id.mIvLock, task.getBetweenFlag() != 1);
            } else if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_END || liveDetail.getState() == LiveDetailVo.LIVE_STATE_PLAYBACK) {
                holder.setVisible(R.id.mIvLock, task.getAfterFlag() != 1);
            } else {
                holder.setVisible(R.id.mIvLock, true);
            }
        }
    }

    /**
     * Wires every view and adapter before starting the detail request. The request comes last
     * because its callback, and the load and poll calls it triggers, use taskAdapter, taskList and
     * the chat lists set up here.
     */
    @Override
    public void initView() {
        super.initView();
        // Gives the spacer the status-bar height from Lollipop onward so the top bar sits below
        // the status bar. toggleFullScreen later hides and shows the spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        shareHelper = new PermissionHelper(this);
        ViewColorUtil.setDefaultGroupBackgroundColor(followLayout);
        ViewColorUtil.setDefaultStrokeColor(tagText);
        tagText.setTextColor(ThemeUtils.getThemeColor());
        ViewColorUtil.setDefaultBackgroundColor(sendText);
        onlineNumText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        hideDanmuButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        noTalkUserListIcon.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        reserveButton.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        commentText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        livePlayer.setOnInfoListener(this);
        livePlayer.setOnErrorListener(this);
        livePlayer.setOnBufferingUpdateListener(this);
        livePlayer.setLiveCallback(this);
        taskTipsLayout.setOnClickListener(this);
        taskCloseButton.setOnClickListener(this);
        fullNoTalkLayout.setOnClickListener(this);
        onlineUserCloseButton.setOnClickListener(this);
        fullOnlineUserListClose.setOnClickListener(this);
        fullOnlineUserListCloseIcon.setOnClickListener(this);
        // The two chat lists are looked up by id and paired with adapters held by the base chat
        // activity: the full-screen overlay and the portrait list.
        fullShowListView = (ListView) findViewById(R.id.mFullLvChat);
        chatListView = (ListView) findViewById(R.id.mLvChat);
        fullShowListView.setAdapter(fullShowAdapter);
        chatListView.setAdapter(chatAdapter);
        // Both chat lists map the tapped row position straight into the base messages list, so the
        // adapters must list messages in that same order.
        fullShowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChatUserInfo(position);
            }
        });
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChatUserInfo(position);
            }
        });
        // The list instance is handed to the adapter and never replaced. loadTasks and onResume
        // clear and refill it in place so the adapter sees each change.
        taskList = new ArrayList<LiveTaskVo>();
        taskAdapter = new LiveTaskAdapter(this, taskList);
        taskListView.setAdapter(taskAdapter);
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item-click gate repeats the lock rule of the adapter. When a task is locked
                // for the current phase, a toast names a phase in which it unlocks and nothing
                // opens.
                final LiveTaskVo task = taskList.get(position);
                if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_TRAILER) {
                    if (task.getBeforeFlag() != 1) {
                        if (task.getBetweenFlag() == 1) {
                            showToast(getString(R.string.live_show_activity_049));
                        } else if (task.getAfterFlag() == 1) {
                            showToast(getString(R.string.live_show_activity_050));
                        }
                        return;
                    }
                } else if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_LIVING) {
                    if (task.getBetweenFlag() != 1) {
                        if (task.getAfterFlag() == 1) {
                            showToast(getString(R.string.live_show_activity_050));
                        } else if (task.getBeforeFlag() == 1) {
                            showToast(getString(R.string.live_show_activity_048));
                        }
                        return;
                    }
                } else if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_END || liveDetail.getState() == LiveDetailVo.LIVE_STATE_PLAYBACK) {
                    if (task.getAfterFlag() != 1) {
                        if (task.getBeforeFlag() == 1) {
                            showToast(getString(R.string.live_show_activity_048));
                        } else if (task.getBetweenFlag() == 1) {
                            showToast(getString(R.string.live_show_activity_049));
                        }
                        return;
                    }
                } else {
                    // In a state outside the four known ones every task is refused, and a toast
                    // names the first phase whose flag is set, checked in the order before,
                    // between, after.
                    if (task.getBeforeFlag() == 1) {
                        showToast(getString(R.string.live_show_activity_048));
                    } else if (task.getBetweenFlag() == 1) {
                        showToast(getString(R.string.live_show_activity_049));
                    } else if (task.getAfterFlag() == 1) {
                        showToast(getString(R.string.live_show_activity_050));
                    }
                    return;
                }

                // While a stream or replay is running, the user is asked first whether to keep it
                // playing in a floating window. Confirm starts the window and then opens the task.
                // Deny opens the task alone, and cancel does nothing.
                if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_LIVING || liveDetail.getState() == LiveDetailVo.LIVE_STATE_PLAYBACK) {
                    shareHelper.showConfirmDialog(getString(R.string.live_show_activity_054), new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            // The floating window plays the review URL in playback and the live
                            // playUrl otherwise, matching what the main player is showing.
                            String url = liveDetail.getState() == LiveDetailVo.LIVE_STATE_PLAYBACK ? liveDetail.getReviewUrl() : playUrl;
                            FloatPlayerWindow.show(activity, url);
                            openTaskTarget(task);
                        }

                        @Override
                        public void onDeny() {
                            openTaskTarget(task);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    openTaskTarget(task);
                }
            }
        });

        // The no-talk adapter receives this activity as its listener, and onSelected is called
        // back with the row index when a user is removed.
        chatRoomAdapter = new LiveNoTalkAdapter(context, chatUsers, this);
        noTalkList.setAdapter(chatRoomAdapter);
        noTalkList.setLoadMoreAble(false);
        // Pull-to-refresh reloads the no-talk users without toggling the panel. Load-more is
        // turned off because the list arrives in one response.
        noTalkList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadChatUsers(false);
            }

            @Override
            public void onLoadMore() {

            }
        });
        // When chat is disabled the comment field shows a notice instead of its prompt. Taps on it
        // still go to the password dialog handler.
        if (chatDisabled) {
            commentText.setText(getString(R.string.live_basic_activity_010));
        }
        // The loading indicator stays up until initLiveView, or an error callback, dismisses it.
        showLoading();
        loadLiveDetail();
    }

    @Override
    public void getLayoutId() {
        setContentLayout(R.layout.live_show_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the room id passed by startLiveShow. When the extra is absent it defaults to 0,
        // and the detail request is sent with 0.
        roomId = getIntent().getLongExtra("liveId", 0L);
    }

    /**
     * Finished tasks open a result screen and unfinished ones open the task detail. Object types 1
     * to 4 map to type or examType 2 to 5, for example objType 3 gives type 4 on the non-exam
     * result screen. All launches carry fromWhere 14.
     */
    public final void openTaskTarget(final LiveTaskVo task) {
        // A finished task of a type other than 1 to 4 matches none of the branches, so nothing
        // opens.
        if (task.getFinishState() == 1) {
            if (task.getObjType() == 1) {
                Intent intent = new Intent(activity, ExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 2);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 2) {
                Intent intent = new Intent(activity, ExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 3);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 3) {
                Intent intent = new Intent(activity, NotExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 4);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 4) {
                Intent intent = new Intent(activity, NotExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 5);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            }
        } else {
            // For an unknown object type a toast is shown, and the detail screen is still started
            // with the task id and object id but no examType extra.
            Intent intent = new Intent(activity, TaskAndClassDetailActivity.class);
            if (task.getObjType() == 1) {
                intent.putExtra("examType", 2);
            } else if (task.getObjType() == 2) {
                intent.putExtra("examType", 3);
            } else if (task.getObjType() == 3) {
                intent.putExtra("examType", 4);
            } else if (task.getObjType() == 4) {
                intent.putExtra("examType", 5);
            } else {
                showToast(getString(R.string.live_show_activity_051));
            }
            intent.putExtra("liveTaskId",task.getLiveTaskId());
            intent.putExtra("fromWhere", 14);
            intent.putExtra("objId", task.getObjId());
            startActivity(intent);
        }
    }

    /**
     * The base class handles the click first, then each known view is routed to its action. Views
     * not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == onlineNumText) {
            // In portrait a tap on the count only opens the list while it is hidden. In full
            // screen every tap opens it, because the full-screen list is a separate layout.
            if (fullScreen || onlineUserLayout.getVisibility() != View.VISIBLE) {
                toggleOnlineUserList(true);
            }
        } else if (view == onlineUserCloseButton || view == fullOnlineUserListClose || view == fullOnlineUserListCloseIcon) {
            toggleOnlineUserList(false);
        } else if (view == backButton) {
            // Back first leaves full screen, and only a second tap finishes the activity.
            if (fullScreen) {
                toggleFullScreen();
            } else {
                finish();
            }
        } else if (view == fullScreenButton) {
            toggleFullScreen();
        } else if (view == errorLayout) {
            retryPlayback();
        } else if (view == reserveButton) {
            onReserveClick();
        } else if (view == followLayout) {
            followUser();
        } else if (view == avatarImage) {
            openLiveManage();
        } else if (view == introLayout || view == detailLayout) {
            toggleIntroduction();
        } else if (view == shareButton) {
            showShare();
        } else if (view == commentText || view == sendText || view == messageButton) {
            showPasswordDialog();
        } else if (view == taskTipsLayout) {
            taskLayout.setVisibility(View.VISIBLE);
        } else if (view == taskCloseButton) {
            taskLayout.setVisibility(View.GONE);
        } else if (view == hideDanmuButton) {
            toggleChatVisibility();
        } else if (view == noTalkUserListIcon) {
            toggleNoTalkPanel();
        } else if (view == fullNoTalkLayout) {
            fullNoTalkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closing fades the panel out at once. Opening goes through a server load, and loadChatUsers
     * shows the panel only if the list is non-empty.
     */
    public final void toggleNoTalkPanel() {
        if (AppUtils.isVisible(fullNoTalkLayout)) {
            fullNoTalkLayout.setAnimation(ViewAnimations.fadeOut(200));
            fullNoTalkLayout.setVisibility(View.GONE);
        } else {
            loadChatUsers(true);
        }
    }

    /**
     * Only the full-screen chat overlay is hidden. The portrait chat list stays, and the selected
     * state of the button reflects that the overlay is hidden.
     */
    public final void toggleChatVisibility() {
        if (chatHidden) {
            fullShowListView.setVisibility(View.VISIBLE);
            hideDanmuButton.setSelected(false);
            chatHidden = false;
        } else {
            fullShowListView.setVisibility(View.GONE);
            hideDanmuButton.setSelected(true);
            chatHidden = true;
        }
    }

    /**
     * Follows the host. It needs the detail to be loaded and userId to equal the detail's orgId as
     * a string, for example orgId 42 is compared with "42". On success the follow control is
     * disabled and the reserve dialog is updated if it is open.
     */
    public final void followUser() {
        if (liveDetail == null) {
            showToast(getString(R.string.live_show_activity_021));
            return;
        }
        if (!AppUtils.equalsSafe(userId, "" + liveDetail.getOrgId())) {
            showToast(getString(R.string.live_show_activity_022));
            return;
        }
        showLoading();
        // The request sends the live user's id as a string. onFinish dismisses loading on success
        // and on error alike.
        ApiRequests.fetchLiveUser("" + liveDetail.getLiveUserId(), new ResponseHandler() {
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
            public void onStringResult(String result) {
                super.onStringResult(result);
                followLayout.setEnabled(false);
                followIcon.setImageResource(R.drawable.live_icon_follow2);
                followText.setText(getString(R.string.live_show_activity_001));
                if (reserveDialog != null && reserveDialog.isShowing()) {
                    reserveDialog.setFollowed(true);
                }
            }
        });
    }

    /**
     * Shows or hides the description and flips the arrow icon. Both the intro header and the
     * opened detail area call it, so tapping either one collapses the text.
     */
    public final void toggleIntroduction() {
        if (detailLayout.getVisibility() == View.GONE) {
            detailLayout.setVisibility(View.VISIBLE);
            introIcon.setImageResource(R.drawable.live_icon_up);
        } else {
            detailLayout.setVisibility(View.GONE);
            introIcon.setImageResource(R.drawable.live_icon_down);
        }
    }

    /**
     * Acts as a toggle on the local reservation flag: reserved means cancel, not reserved means
     * reserve. The flag changes only after the server confirms, in the success callbacks below.
     */
    public final void onReserveClick() {
        if (liveDetail == null) {
            showToast(getString(R.string.live_show_activity_032));
            return;
        }
        if (liveDetail.isHadReservation()) {
            cancelReservation();
        } else {
            makeReservation();
        }
    }

    public final void cancelReservation() {
        showLoading();
        ApiRequests.cancelLiveReservation(roomId, new ResponseHandler() {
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
            public void onStringResult(String result) {
                super.onStringResult(result);
                showToast(getString(R.string.live_show_activity_025));
                // The detail may have been cleared by a room switch while the request was in
                // flight, so the flag and button are updated only if it still exists.
                if (liveDetail != null) {
                    liveDetail.setHadReservation(0);
                    refreshReserveButton();
                }
            }
        });
    }

    public final void makeReservation() {
        showLoading();
        ApiRequests.reserveLive(roomId, new ResponseHandler() {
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
            public void onStringResult(String result) {
                super.onStringResult(result);
                showToast(getString(R.string.live_show_activity_024));
                if (liveDetail != null) {
                    liveDetail.setHadReservation(1);
                    refreshReserveButton();
                }
            }
        });
    }

    /**
     * Shows the reserved label in grey or the reserve label in the theme color, and mirrors the
     * state into the reserve dialog while it is showing, so both controls agree after either one
     * is used.
     */
    public final void refreshReserveButton() {
        if (liveDetail == null) {
            return;
        }
        if (liveDetail.isHadReservation()) {
            reserveButton.setText(getString(R.string.live_show_activity_029));
            reserveButton.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
        } else {
            reserveButton.setText(getString(R.string.live_show_activity_030));
            reserveButton.setTextColor(ThemeUtils.getThemeColor());
        }
        if (reserveDialog != null && reserveDialog.isShowing()) {
            reserveDialog.setReserved(liveDetail.isHadReservation());
        }
    }

    /**
     * Asks the server for the current state and play address. It is used when retrying and after
     * the first player error. State 2 with a URL restarts playback, state 2 without a URL only
     * shows a toast, and any other state or an unparsable response shows the ended view.
     */
    public final void loadPlayState() {
        ApiRequests.fetchLiveInfo(roomId, new ResponseHandler() {
            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                showToast(msg);
                hasError = true;
                showErrorState(msg);
            }

            @Override
            public void onObjectResult(JSONObject result) {
                super.onObjectResult(result);
                LiveStateVo info = JsonUtils.parseJson(result.toString(), LiveStateVo.class);
                if (info != null) {
                    if (liveDetail != null) {
                        liveDetail.setState(info.getState());
                        // Refreshing the task adapter after storing the new state reapplies the
                        // lock icons for the new phase.
                        taskAdapter.notifyDataSetChanged();
                    }
                    if (info.getState() == 2) {
                        if (!TextUtils.isEmpty(info.getPlayUrl())) {
                            playUrl = info.getPlayUrl();
                            startPlayback();
                        } else {
                            showToast(getString(R.string.live_show_activity_020));
                        }
                    } else {
                        showLiveEnded();
                    }
                } else {
                    showLiveEnded();
                }
            }
        });
    }

    /**
     * Builds the replay player at run time, fills the container with it and starts the review URL
     * with the cover image. The full-screen button of its own controls is routed to
     * toggleFullScreen, and true is returned to report the toggle as handled.
     */
    public final void initVideoPlayer() {
        videoPlayer = new TXVideoPlayer(context);
        videoPlayerContainer.addView(videoPlayer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        videoPlayerContainer.setVisibility(View.VISIBLE);
        videoPlayer.setTXVideoPlayerListener(new PlayerView.PlayerListener() {
            @Override
            public boolean onFullScreenToggle(boolean isFullScreen) {
                toggleFullScreen();
                return true;
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                // When the replay player reports a full-screen change, the top bar is shown on
                // entering and hidden on leaving through onRefreshTick. The bottom bar is left
                // alone because a replay player exists.
                if (isFullScreen) {
                    onRefreshTick(true);
                } else {
                    onRefreshTick(false);
                }
            }
        });
        videoPlayer.setVideoCallback(videoCallback);
        videoPlayer.setSpeedVisible(true);
        videoPlayer.playVideo(liveDetail.getReviewUrl(), liveDetail.getImageUrl());
    }

    /**
     * Runs once per base tick and shows the time since realBeginTime as a clock. For example,
     * 125000 ms after the start it formats two minutes five seconds.
     */
    @Override
    public void onSecondTick() {
        super.onSecondTick();
        long delta = System.currentTimeMillis() - realBeginTime;
        timeText.setText(getString(R.string.live_show_activity_016, TimeUtils.formatElapsedClock(context, delta)));
    }

    /**
     * Called when the player area is tapped. The controls and the chat refresh are toggled
     * together based on whether the bottom bar is showing, and the tap is ignored until the stream
     * has rendered.
     */
    @Override
    public void onToggle() {
        if (!playing) {
            return;
        }
        if (bottomBar.getVisibility() == View.VISIBLE) {
            onRefreshTick(false);
            cancelChatRefresh();
        } else {
            onRefreshTick(true);
            scheduleChatRefresh();
        }
    }

    /**
     * Shows or hides the top bar. The bottom bar follows only when no replay player exists, that
     * is for live, trailer or ended layouts.
     */
    @Override
    public void onRefreshTick(boolean showOps) {
        super.onRefreshTick(showOps);
        if (showOps) {
            topLayout.setVisibility(View.VISIBLE);
            if (videoPlayer == null) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            topLayout.setVisibility(View.GONE);
            if (videoPlayer == null) {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs when the countdown reaches zero. It swaps the timer text for a fixed message and
     * removes the reserve button. The status poll, not this method, starts the stream.
     */
    public final void stopCountdown() {
        timerText.setText(getString(R.string.live_show_activity_028));
        reserveButton.setVisibility(View.GONE);
    }

    /**
     * Shows the pre-start layout and counts down from beginTime in one-second steps, refreshing
     * the reserve button first so its label matches the reservation flag. If beginTime has already
     * passed, delta is zero or negative and the Android CountDownTimer finishes at once.
     */
    public final void startCountdown() {
        long delta = liveDetail.getBeginTime() - System.currentTimeMillis();

        topLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        setLoadingVisible(false);
        reserveLayout.setVisibility(View.VISIBLE);
        refreshReserveButton();
        timerText.setText(getString(R.string.live_show_activity_027, TimeUtils.formatClockDuration(activity, delta)));
        // Example: beginTime 10 minutes ahead gives delta 600000. The ticks rewrite the clock each
        // second, the reserve button disappears once fewer than 300000 ms remain, and onFinish
        // runs at zero.
        countDownTimer = new CountDownTimer(delta, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(getString(R.string.live_show_activity_027, TimeUtils.formatClockDuration(activity, millisUntilFinished)));
                if (reserveButton.getVisibility() == View.VISIBLE) {
                    // Reservations are closed during the last five minutes. The visibility check
                    // makes this a one-time hide.
                    if (millisUntilFinished < (5 * 60 * 1000)) {
                        reserveButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish() {
                stopCountdown();
            }
        };
        countDownTimer.start();
    }

    /**
     * Flips the fullScreen flag and rearranges for landscape or portrait. The player's portrait
     * layout params are saved on the way in and put back on the way out.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void toggleFullScreen() {
        fullScreen = !fullScreen;
        if (fullScreen) {
            // The keyboard is closed before rotating so a chat input open in portrait does not
            // stay over the landscape player.
            AppUtils.hideKeyboard(chatListView);
            // The portrait params are captured here, before they are replaced by match-parent
            // params, so that leaving full screen can restore the original size.
            layoutParams = (LinearLayout.LayoutParams) playerLayout.getLayoutParams();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            AppUtils.setFullScreen(getWindow(), true);
            playerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            fullScreenButton.setImageResource(R.drawable.live_icon_minimize);
            fullShowListView.setSelection(130);
            if (!chatHidden) {
                fullShowListView.setVisibility(View.VISIBLE);
            }
            // The no-talk icon appears only for TA users. The other overlay controls appear for
            // everyone in full screen.
            if (isTaUser) {
                noTalkUserListIcon.setVisibility(View.VISIBLE);
            }
            hideDanmuButton.setVisibility(View.VISIBLE);
            messageButton.setVisibility(View.VISIBLE);
            statusBarSpace.setVisibility(View.GONE);
        } else {
            // The no-talk panel is a full-screen panel and is closed before returning to portrait.
            if (fullNoTalkLayout.getVisibility() == View.VISIBLE) {
                fullNoTalkLayout.setVisibility(View.GONE);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            AppUtils.setFullScreen(getWindow(), false);
            playerLayout.setLayoutParams(layoutParams);
            fullScreenButton.setImageResource(R.drawable.live_icon_full);
            fullShowListView.setVisibility(View.GONE);
            noTalkUserListIcon.setVisibility(View.GONE);
            hideDanmuButton.setVisibility(View.GONE);
            messageButton.setVisibility(View.GONE);
            // Brightness is reset on leaving full screen, which suggests player gestures may
            // change it while in landscape.
            setBrightnessAuto();
            statusBarSpace.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Opens the host's management screen with request code 3101. onActivityResult reads the follow
     * state it returns.
     */
    public final void openLiveManage() {
        Intent intent = new Intent(this, LiveManageActivity.class);
        intent.putExtra("fromWhere", "1");
        intent.putExtra("LiveUserId", liveDetail.getLiveUserId());
        startActivityForResult(intent, 3101);
    }

    // 切换回到初始亮度
    public final void setBrightnessAuto() {
        // A negative screenBrightness drops the window's own override, so the system brightness
        // applies again.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.screenBrightness = -1;
        getWindow().setAttributes(attrs);
    }

    /**
     * The only switch for the loading bar. Buffering, playback start, errors, retries and the
     * countdown all go through it.
     */
    public final void setLoadingVisible(boolean show) {
        if (show) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Polls while the live has not started. A result is used only while realBeginTime is still 0.
     * State 2 with a URL records the start time, drops pending polls and starts playback. Any
     * other state, an unparsable response or a business error schedules another poll in ten
     * seconds through message type 4.
     */
    public final void pollLiveStatus() {
        ApiRequests.fetchLiveInfo(roomId, new ResponseHandler() {
            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                scheduleStatusPoll();
            }

            @Override
            public void onObjectResult(JSONObject result) {
                super.onObjectResult(result);
                if (realBeginTime == 0) {
                    LiveStateVo info = JsonUtils.parseJson(result.toString(), LiveStateVo.class);
                    if (info != null) {
                        if (liveDetail != null) {
                            liveDetail.setState(info.getState());
                            taskAdapter.notifyDataSetChanged();
                        }
                        if (info.getState() == 2) {
                            if (!TextUtils.isEmpty(info.getPlayUrl())) {
                                playUrl = info.getPlayUrl();
                                // The start time is recorded here so onSecondTick can show the elapsed
                                // time from this moment. For example, 90000 ms after this line the
                                // clock shows one and a half minutes.
                                realBeginTime = System.currentTimeMillis();
                                // Pending poll messages are removed before playing so a queued
                                // poll cannot arrive after the stream has begun.
                                handler.removeMessages(4);
                                startPlayback();
                            }
                        } else {
                            scheduleStatusPoll();
                        }
                    } else {
                        scheduleStatusPoll();
                    }
                } else {
                    // The live has already begun, so any queued poll is removed and the chain of
                    // polls ends here.
                    handler.removeMessages(4);
                }
            }
        });
    }

    /**
     * Stops the stream, shows loading and asks for a fresh play state. The error layout is hidden
     * only after the request is sent. The request updates playUrl and restarts playback, or shows
     * the ended view.
     */
    public final void retryPlayback() {
        if (!hasError) {
            return;
        }
        livePlayer.stop();
        setLoadingVisible(true);
        loadPlayState();
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Fetches the detail for the current roomId. A business error closes the screen. A parse
     * result, possibly null, goes to initLiveView, which handles the null case.
     */
    public final void loadLiveDetail() {
        ApiRequests.getLiveDetail(roomId, new ResponseHandler() {
            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                dismissLoading();
                showToast(msg);
                finish();
            }

            @Override
            public void onObjectResult(JSONObject result) {
                super.onObjectResult(result);
                liveDetail = JsonUtils.parseJson(result.toString(), LiveDetailVo.class);
                initLiveView();
            }
        });
    }

    /**
     * Copies the chat and room identifiers from the detail into base fields, then sets up the
     * screen for the detail's state. The chat connection is opened only for trailer and living.
     * The ended and playback states do not connect.
     */
    public final void initLiveView() {
        dismissLoading();
        if (liveDetail == null) {
            showToast(getString(R.string.live_show_activity_017));
            finish();
            return;
        }
        playUrl = liveDetail.getPlayUrl();
        userUuid = liveDetail.getUserUuid();
        liveId = liveDetail.getChatRoomId();
        ownerNickname = liveDetail.getLiveUserName();
        chatRoomId = liveDetail.getChatRoomUuid();
        // Zero for a live that has not started, which lets pollLiveStatus act. A non-zero value
        // skips polling.
        realBeginTime = liveDetail.getRealBeginTime();
        shareButton.setVisibility(View.VISIBLE); // 显示分享按钮
        if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_TRAILER) { // 未开始
            bindLiveDetailViews();
            connectRongCloud();
            startCountdown();
            // Trailer order: the countdown builds the layout and refreshes the reserve button
            // before the reserve dialog is created, and polling starts right after so playback can
            // begin as soon as the server reports state 2.
            showReserveDialog();
            pollLiveStatus();
            loadWatchCount();

            loadTasks();
        } else if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_LIVING) { // 进行中
            bindLiveDetailViews();
            startPlayback();
            connectRongCloud();
            showNormalLayout();
            loadWatchCount();
            loadTasks();
        } else if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_END) { // 已结束
            bindLiveDetailViews();
            endLayout.setVisibility(View.VISIBLE);
            commentInputLayout.setVisibility(View.GONE);
            onlineNumText.setVisibility(View.GONE);
            loadWatchCount();
            loadTasks();
        } else if (liveDetail.getState() == LiveDetailVo.LIVE_STATE_PLAYBACK) { // 回放中
            bindLiveDetailViews();
            commentInputLayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            loadTasks();
            // Playback uses the replay player with the review URL instead of the live player, and
            // hides the comment input and sharing.
            initVideoPlayer();
        } else {
            showToast(getString(R.string.live_show_activity_018));
            finish();
        }
    }

    /**
     * Replaces the task list with the server's array. The first task's name scrolls in the tips
     * bar and the panel title shows the task count, for example 3 tasks. An empty array hides the
     * tips bar.
     */
    public final void loadTasks() {
        ApiRequests.getLiveTaskList(roomId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(String info, int code, String message) {
                taskList.clear();
                taskList.addAll(JsonUtils.parseJsonArray(info, LiveTaskVo[].class));
                taskAdapter.notifyDataSetChanged();
                if (taskList.size() > 0) {
                    taskTipsLayout.setVisibility(View.VISIBLE);
                    taskTipsText.setText(taskList.get(0).getObjName());
                    taskTipsText.setSelected(true);
                    taskTitleText.setText(getString(R.string.live_show_activity_042, taskList.size()));
                } else {
                    taskTipsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches one page of online-user records with the current pageNo and pageSize. Both list
     * views are updated because they share one adapter and data list.
     */
    public final void loadOnlineUsers() {
        ApiRequests.loadLiveRecords(roomId, pageNo, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String message) {
                // A failed load-more lowers pageNo back, for example from 3 to 2, so the next
                // load-more asks for page 3 again. Page 1 is never lowered below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshLists();
                showToast(message);
            }

            @Override
            public void onSuccess(String info, int code, String message) {
                if (pageNo == 1) {
                    onlineUsers.clear();
                }
                List<LiveOnlineUserVo> list = JsonUtils.parseJsonArray(info, LiveOnlineUserVo[].class);
                // A full page keeps load-more on. For example, 20 rows with a page size of 20
                // allow another page, while 7 rows turn it off for both lists.
                onlineUserListView.setLoadMoreAble(list.size() >= pageSize);
                fullOnlineUserList.setLoadMoreAble(list.size() >= pageSize);
                onlineUsers.addAll(list);
                onlineUserAdapter.notifyDataSetChanged();
                refreshLists();
            }

        });
    }

    /**
     * Ends the loading and refresh states on both lists and hides the dialog loading, whether the
     * page load succeeded or failed.
     */
    public final void refreshLists() {
        dismissLoading();
        onlineUserListView.stopRefresh();
        onlineUserListView.stopLoadMore();
        onlineUserListView.notifyLoadFinished();
        fullOnlineUserList.stopRefresh();
        fullOnlineUserList.stopLoadMore();
        fullOnlineUserList.notifyLoadFinished();
    }

    /**
     * Loads the no-talk users of this chat room, with liveId as copied from the detail's chat room
     * id. With toggle true, as from the icon, the panel fades in only when the list is non-empty,
     * and an empty list shows a toast instead. With toggle false, as from pull-to-refresh, only
     * the list is updated.
     */
    public final void loadChatUsers(final boolean toggle) {
        showLoading();
        ApiRequests.queryGagUser(liveId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
                dismissLoading();
                reloadNoTalkList();
            }

            @Override
            public void onSuccess(String info, int code, String message) {
                chatUsers.clear();
                chatUsers.addAll(JsonUtils.parseJsonArray(info, ChatRoomUserVo[].class));
                chatRoomAdapter.notifyDataSetChanged();
                dismissLoading();
                reloadNoTalkList();
                if (toggle) {
                    if (chatUsers.size() > 0) {
                        fullNoTalkLayout.setAnimation(ViewAnimations.fadeIn(200));
                        fullNoTalkLayout.setVisibility(View.VISIBLE);
                    } else {
                        showToast(getString(R.string.live_play_activity_029));
                    }
                }
            }
        });
    }

    public final void reloadNoTalkList() {
        noTalkList.stopRefresh();
        noTalkList.stopLoadMore();
    }

    /**
     * Called by the no-talk adapter with a row index. The user at that index is passed on for
     * removal.
     */
    @Override
    public void onSelected(int index) {
        removeChatUser(index, chatUsers.get(index));
    }

    /**
     * Asks the server to remove the mute for this user and deletes the row by the captured index
     * only after success. On failure the list is left as it was.
     */
    public final void removeChatUser(final int index, ChatRoomUserVo u) {
        showLoading();
        ApiRequests.rollbackGagUser(String.valueOf(u.getChatRoomId()), u.getUserId(), u.getUserUuid(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String info, int code, String message) {
                chatUsers.remove(index);
                chatRoomAdapter.notifyDataSetChanged();
                dismissLoading();
            }
        });
    }

    /**
     * Creates and shows the trailer dialog. Its reserve and follow buttons reuse the same request
     * methods as the page buttons, and refreshReserveButton and followUser push results back into
     * it while it is showing. Follow is ignored once the detail already says followed.
     */
    public final void showReserveDialog() {
        reserveDialog = new ReserveDialog(context, liveDetail, new ReserveDialog.ReserveListener() {
            @Override
            public void onReserveClicked() {
                if (liveDetail.isHadReservation()) {
                    cancelReservation();
                } else {
                    makeReservation();
                }
            }

            @Override
            public void onFollowClicked() {
                if (!liveDetail.isHadFollow()) {
                    followUser();
                }
            }

            // Opening the list screen replaces this one, so the live screen is finished.
            @Override
            public void onListClicked() {
                Intent intent = new Intent(LiveShowActivity.this, LiveListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        reserveDialog.show();
    }

    /**
     * Looks up the author of the chat message at the tapped position and opens a profile dialog. A
     * position past the end of messages, or a message from the current user, is ignored.
     */
    public final void openChatUserInfo(final int position) {
        List<Map<String, String>> list = messages;
        if (list == null || position >= list.size()) {
            return;
        }
        // Messages are maps keyed by field name, and the "uuid" entry identifies the sender. It is
        // compared with the stored user uuid to skip the user's own messages.
        if (messages.get(position).get("uuid").equals(UserPrefs.getUuid())) {
            return;
        }
        showLoading();
        ApiRequests.queryChatUserByUuid(liveDetail.getChatRoomId(), messages.get(position).get("uuid"), new ResponseHandler() {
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
            public void onObjectResult(JSONObject result) {
                super.onObjectResult(result);
                if (result != null && result.length() > 0) {
                    ChatRoomUserVo u = JsonUtils.parseJson(result.toString(), ChatRoomUserVo.class);
                    showChatUserDialog(u);
                } else {
                    showToast(getString(R.string.live_show_activity_023));
                }
            }
        });
    }

    /**
     * Chooses between a management dialog and a plain profile. The viewer is a manager when
     * chatUserUuid is in the TA list, and the target counts as TA when its uuid is in the same
     * list. The loop stops once both are known.
     */
    public final void showChatUserDialog(ChatRoomUserVo u) {
        List<String> taUsers = liveDetail.getTaUserUuids();
        boolean isManager = false;
        boolean isTa = false;
        if (taUsers != null) {
            for (int i = 0; i < taUsers.size(); i++) {
                if (!isManager && AppUtils.equalsSafe(chatUserUuid, taUsers.get(i))) {
                    isManager = true;
                }
                if (!isTa && AppUtils.equalsSafe(u.getUserUuid(), taUsers.get(i))) {
                    isTa = true;
                }
                if (isManager && isTa) {
                    break;
                }
            }
        }
        // Example: viewer is a TA, target is an ordinary viewer who is not the live's userUuid, so
        // the management dialog opens. If the target is also a TA, or the viewer is not one, the
        // plain profile opens.
        if (isManager && !isTa && !AppUtils.equalsSafe(u.getUserUuid(), userUuid)) {
            new ChatUserDialog(context, u).show();
        } else {
            userInfoDialog = new UserInfoDialog(context, u);
            userInfoDialog.show();
        }
    }

    /**
     * Hides the error and reserve layouts and shows loading until onInfo reports that the first
     * frame has rendered.
     */
    public final void startPlayback() {
        errorLayout.setVisibility(View.GONE);
        reserveLayout.setVisibility(View.GONE);
        setLoadingVisible(true);
        livePlayer.play(playUrl);
    }

    /**
     * Runs on the first rendered frame. The playing flag is set and the second tick and chat
     * refresh start through base methods.
     */
    public final void onPlayerStarted() {
        playing = true;
        scheduleTick();
        setLoadingVisible(false);
        scheduleChatRefresh();
    }

    /**
     * Marks the detail as state 4 so the task locks are redrawn, shows the ended overlay and stops
     * the tick.
     */
    public final void showLiveEnded() {
        if (liveDetail != null) {
            liveDetail.setState(4);
            taskAdapter.notifyDataSetChanged();
        }
        endLayout.setVisibility(View.VISIBLE);
        setLoadingVisible(false);
        cancelTick();
    }

    /**
     * Sets hasError so the error layout can be tapped to retry. The error layout shows a fixed
     * message string.
     */
    public final void showErrorState(String errorMsg) {
        hasError = true;
        errorLayout.setVisibility(View.VISIBLE);
        errorMsgText.setText(getString(R.string.live_show_activity_031));
        setLoadingVisible(false);
    }

    /**
     * Fills the header and introduction from the detail and makes the avatar clickable only once a
     * detail exists. When the host is already followed, the follow control is shown as followed
     * and disabled.
     */
    public final void bindLiveDetailViews() {
        if (liveDetail == null) return;
        titleText.setText(liveDetail.getName());
        tagText.setText(liveDetail.getTag());
        nameText.setText(liveDetail.getLiveUserName());
        detailText.setText(liveDetail.getDescription());
        ImageLoadUtils.loadAvatar(avatarImage, liveDetail.getAvatarUrl(), liveDetail.getGender());
        avatarImage.setOnClickListener(this);
        if (liveDetail.isHadFollow()) {
            followLayout.setEnabled(false);
            followIcon.setImageResource(R.drawable.live_icon_follow2);
            followText.setText(getString(R.string.live_show_activity_001));
        }
    }

    /**
     * A launch for the room already shown is ignored. Any other id is stored and the switch
     * begins.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long id = intent.getLongExtra("liveId", 0);
        if (id == roomId) {
            return;
        }
        pendingRoomId = id;
        switchLive();
    }

    /**
     * Starts quitting the chat room and clears all handler messages at once, before the quit
     * response, so ticks and polls of the old room stop. Only a successful quit tears down the
     * players and per-room fields and reloads. On failure a toast is shown and the old room stays.
     */
    public final void switchLive() {
        quitChatRoom(new ResponseHandler() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showToast(getString(R.string.live_show_activity_019));
            }

            @Override
            public void onBusinessError(int errorCode, String msg) {
                super.onBusinessError(errorCode, msg);
                showToast(getString(R.string.live_show_activity_019));
            }

            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);

                // The players and countdown are released before roomId changes so none of their
                // callbacks can update the screen for the new room.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (livePlayer != null) {
                    livePlayer.release();
                }
                if (videoPlayer != null) {
                    videoPlayer.release();
                    // The replay player is removed from its container and set to null so
                    // onRefreshTick and onResume treat the new room as a live room until a new
                    // replay player is made.
                    videoPlayerContainer.removeView(videoPlayer);
                    videoPlayerContainer.setVisibility(View.GONE);
                    videoPlayer = null;
                }
                // Every per-room field goes back to its start value before the detail request,
                // including realBeginTime 0, which re-enables polling.
                roomId = pendingRoomId;
                liveDetail = null;
                realBeginTime = 0;
                playUrl = "";
                playing = false;
                hasError = false;
                countDownTimer = null;
                userInfoDialog = null;
                reserveDialog = null;
                retryCount = 0;

                clearMessages();
                showLoading();
                loadLiveDetail();
            }
        });
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // Poll the live state again in 10 seconds
    public final void scheduleStatusPoll() {
        // Queues message type 4, which handleMessageType turns into another pollLiveStatus after
        // ten seconds.
        handler.sendMessageDelayed(handler.obtainMessage(4), 10 * 1000);
    }

    /**
     * Gives the base class first claim on each message, then handles type 4 as a poll and type 8
     * as the TA check. Both paths end by returning false.
     */
    @Override
    public boolean handleMessageType(Message msg) {
        if (super.handleMessageType(msg)) {
            return true;
        }
        int what = msg.what;
        if (what == 4) {
            pollLiveStatus();
        } else if (what == 8) {
            // Check whether the current user is one of the live's TA users
            if (liveDetail != null) {
                // The first TA entry equal to the current chat uuid marks this user as TA. In full
                // screen the no-talk icon appears at once, otherwise it appears on the next entry
                // into full screen.
                List<String> taUsers = liveDetail.getTaUserUuids();
                if (taUsers != null) {
                    for (int i = 0; i < taUsers.size(); i++) {
                        if (AppUtils.equalsSafe(chatUserUuid, taUsers.get(i))) {
                            isTaUser = true;
                            if (fullScreen) {
                                noTalkUserListIcon.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tells the server that the user left this room. It is called from onDestroy, and the result
     * is not used.
     */
    public final void leaveLive() {
        ApiRequests.quitLive(roomId, new ResponseHandler() {
            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);
            }
        });
    }

    /**
     * Sharing needs the loaded detail and does nothing before it arrives.
     */
    public final void showShare() {
        if (liveDetail != null) {
            ShareHelper.shareLive(this, liveDetail);
        }
    }

    /**
     * Handles live player errors. The first error only reloads the play state, which may restart
     * the stream, and the second error shows an error message chosen by code. Each path returns
     * true to report the error as handled.
     */
    @Override
    public boolean onError(PLMediaPlayer mediaPlayer, int errorCode) {
        setLoadingVisible(true);
        // Trace: retryCount 0 goes to 1 and the state reloads. If the next attempt also fails, the
        // count goes back to 0 and the message is shown, so a third failure retries silently
        // again.
        if (retryCount < 1) {
            retryCount++;
            loadPlayState();
            return true;
        }
        retryCount = 0;
        // Listed codes map to fixed messages and any other code gets a generic one. Code -2003
        // leaves the loading bar visible and shows no error layout.
        switch (errorCode) {
            case -875574520:
                showErrorState(getString(R.string.live_show_activity_007));
                break;
            case -825242872:
                showErrorState(getString(R.string.live_show_activity_010));
                break;
            case -541478725:
                showErrorState(getString(R.string.live_show_activity_006));
                break;
            case -11:
                showErrorState(getString(R.string.live_show_activity_005));
                break;
            case -5:
                showErrorState(getString(R.string.live_show_activity_004));
                break;
            case -2:
                showErrorState(getString(R.string.live_show_activity_003));
                break;
            case -111:
                showErrorState(getString(R.string.live_show_activity_008));
                break;
            case -110:
                showErrorState(getString(R.string.live_show_activity_009));
                break;
            case -2003:
                break;
            case -2002:
                showErrorState(getString(R.string.live_show_activity_012));
                break;
            case -2001:
                showErrorState(getString(R.string.live_show_activity_011));
                break;
            default:
                showErrorState(getString(R.string.live_show_activity_013));
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer player, int percent) {

    }

    /**
     * Returning true reports each info event as consumed. Only buffering start and end and the
     * first rendered frame change the screen.
     */
    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        switch (what) {
            case 701: // buffering start
                setLoadingVisible(true);
                break;
            case 702: // buffering end
                setLoadingVisible(false);
                break;
            case 3: // video rendering start
                onPlayerStarted();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reports enabled only while in full screen, so whatever reads this through the implemented
     * listener acts only in landscape.
     */
    @Override
    public boolean isEnabled() {
        return fullScreen;
    }

    /**
     * Launches the screen for a room id under the "liveId" extra, which initData and onNewIntent
     * read.
     */
    public static void startLiveShow(Context context, long id) {
        Intent i = new Intent(context, LiveShowActivity.class);
        i.putExtra("liveId", id);
        context.startActivity(i);
    }

    /**
     * Resumes whichever player exists, reloads the tasks so finish states changed on task screens
     * show up, and closes any floating player started from the task dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.resumePlayback();
        }
        // The live player resumes only if it had rendered before and is not already playing,
        // matching the pause condition in onPause.
        if (playing && !livePlayer.isPlaying()) {
            livePlayer.resume();
        }
        // The list is cleared before the reload so old finish states are not shown while the
        // request is pending. The null checks cover any resume that comes before initView has
        // built them.
        if (taskList != null && taskAdapter != null) {
            taskList.clear();
            taskAdapter.notifyDataSetChanged();
            loadTasks();
        }
        FloatPlayerWindow.dismiss();
    }

    /**
     * Stops the countdown, releases both players and tells the server that the user left.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (livePlayer != null) {
            livePlayer.release();
        }
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        leaveLive();
    }

    /**
     * The live player is paused only while it had started and is still playing, so onResume can
     * tell a paused stream from one that never began.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pausePlayback();
        }
        if (livePlayer != null) {
            if (playing && livePlayer.isPlaying()) {
                livePlayer.pause();
            }
        }
    }

    /**
     * Opens or closes the online-user list, using the full-screen layout in landscape and the
     * bottom sheet in portrait. Opening is refused while the total count is not positive. It
     * restarts at page 1 and shows loading until refreshLists runs.
     */
    public final void toggleOnlineUserList(boolean isShow) {
        if (isShow) {
            if (videoDuration <= 0) {
                showToast(getString(R.string.live_play_activity_053));
                return;
            }
            pageNo = 1;
            // The adapter and refresh listeners are created once on the first open and shared by
            // both list views, so both views show the same pages.
            if (onlineUserAdapter == null) {
                onlineUserAdapter = new LiveOnlineUserAdapter(context, onlineUsers);
                onlineUserListView.setAdapter(onlineUserAdapter);
                onlineUserListView.setHeaderLoadingVisibility(View.GONE);
                fullOnlineUserList.setAdapter(onlineUserAdapter);
                fullOnlineUserList.setHeaderLoadingVisibility(View.GONE);
                onlineUserListView.setRefreshListener(new RefreshListView.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNo = 1;
                        loadOnlineUsers();
                    }

                    @Override
                    public void onLoadMore() {
                        pageNo++;
                        loadOnlineUsers();
                    }
                });
                fullOnlineUserList.setRefreshListener(new RefreshListView.RefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNo = 1;
                        loadOnlineUsers();
                    }

                    @Override
                    public void onLoadMore() {
                        pageNo++;
                        loadOnlineUsers();
                    }
                });
            }
            if (fullScreen) {
                fullOnlineUserLayout.setVisibility(View.VISIBLE);
                fullOnlineUserLayout.startAnimation(ViewAnimations.slideInFull(300));
            } else {
                onlineUserLayout.setVisibility(View.VISIBLE);
                onlineUserLayout.startAnimation(ViewAnimations.slideInFromBottom(300));
            }

            showLoading();
            loadOnlineUsers();
        } else {
            // Closing picks the layout from the current mode, so a list opened in portrait and
            // left open stays visible after switching to full screen.
            if (fullScreen) {
                fullOnlineUserLayout.setVisibility(View.GONE);
                fullOnlineUserLayout.startAnimation(ViewAnimations.slideOutFull(300));
            } else {
                onlineUserLayout.setVisibility(View.GONE);
                onlineUserLayout.startAnimation(ViewAnimations.slideOutToBottom(300));
            }
        }
    }

    /**
     * Living layout: both bars shown and the error and reserve overlays hidden.
     */
    public final void showNormalLayout() {
        topLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        reserveLayout.setVisibility(View.GONE);
    }

    /**
     * The base class handles the update first. The online count goes into the count label and the
     * total into the tappable count, and the total is stored in videoDuration, which lets the
     * online-user list open.
     */
    @Override
    public void onWatchCountUpdated(long onlineCount, long totalCount) {
        super.onWatchCountUpdated(onlineCount, totalCount);
        videoDuration = totalCount;
        countText.setText(getString(R.string.live_show_activity_014, onlineCount));
        onlineNumText.setText(getString(R.string.live_show_activity_015, totalCount));
    }

    /**
     * Passes the result to the permission helper first, then applies the follow state returned by
     * the management screen for request 3101. A missing isFollow extra keeps the current value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper != null) {
            shareHelper.handleActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 3101) {
                if (data != null) {
                    // The local follow flag is overwritten and the control redrawn both ways, so
                    // an unfollow on the management screen enables the follow button again.
                    liveDetail.setHadFollow(data.getIntExtra("isFollow", liveDetail.getHadFollow()));
                    if (liveDetail.isHadFollow()) {
                        followLayout.setEnabled(false);
                        followIcon.setImageResource(R.drawable.live_icon_follow2);
                        followText.setText(getString(R.string.live_show_activity_001));
                    } else {
                        followLayout.setEnabled(true);
                        followIcon.setImageResource(R.drawable.live_icon_not_follow2);
                        followText.setText(getString(R.string.live_show_activity_002));
                    }
                }
            }
        }
    }

    /**
     * Back closes one layer per press, in this order: no-talk panel, task panel, full screen, and
     * only then the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (fullNoTalkLayout.getVisibility() == View.VISIBLE) {
            fullNoTalkLayout.setVisibility(View.GONE);
        } else if (taskLayout.getVisibility() == View.VISIBLE) {
            taskLayout.setVisibility(View.GONE);
        } else {
            if (fullScreen) {
                toggleFullScreen();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Permission results are passed to the helper after the base handling, so a permission request
     * it started can finish.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (shareHelper != null) {
            shareHelper.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }
}

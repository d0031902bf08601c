package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util.DatabaseUtils;
import app.util.PopupUtils;
import app.util.TextSizeUtils;
import app.util.TimeUtils;
import app.util.AppUtils;
import app.util.ZipUtils;
import app.util.FileUtil;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import app.web.WebConfig;
import app.dialog.ConfirmDialog;
import app.base.BaseActivity2;
import activities.jump.ActivityJumpUtils;
import app.comment.adapter.AnswerItemListener;
import app.comment.util.CommentHintUtils;
import app.course.util.CourseUtils;
import app.course.util.StudyHeartbeat;
import app.course.util.SupervisionShotController;
import app.study.record.StudyRecordUtils;
import app.recommend.adapter.RecommendCourseAdapter;
import app.download.util.DownloadPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程、课件 详情
 */
public class CourseInfoActivity extends BaseActivity2
implements AnswerItemListener {

	@BindView(id = com.sylefen.manager_puyi.R.id.mIvCollect)
	public ColorImageView collectIcon; // 收藏
	/** 下载服务连接 */
	public ServiceConnection connection;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutDownload)
	public LinearLayout downloadLayout;
	public TextView extraInfoText;
	@BindView(id = com.sylefen.manager_puyi.R.id.mIvDownload)
	public ColorImageView downloadIcon; // 离线
	public StudyHeartbeat downloadManager;
	public LinearLayout fullTipsLayout;
	@BindView(id = com.sylefen.manager_puyi.R.id.mVideoPlayFullContainer)
	public RelativeLayout videoFullContainer;
	public V4_NoScrollListView listRelatedActivities;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutFullWatchJump)
	public LinearLayout layoutFullWatchJump;
	public LinearLayout commentAreaLayout;
	public View headerView;
	public LinearLayout mContentCourseDesc;
	public TextView mTvCourseTitle;
	public TextView mTvVideoTime;
	public TextView mTvPlayPosition;
	public TextView mTvCourseCount;
	public WebView mFragmentCourseWebView; // 展示h5的webview
	public CourseLongImageView longImageView; // 只显示大图
	public ConstraintLayout headerLayout;
	public ViewPager pdfPager;
	public TextView pdfNumText;
	public boolean canPlay;
	public RelativeLayout pdfGuideLayout;
	public SupervisionShotController supervisionShotController;
	public ConstraintLayout bottomContainer;
	public ConfirmDialog courseStore;
	public ViewPager pptPager;
	/** 评论输入提示 */
	public String courseTitle;
	/** 学习进度 */
	public StudyingCourseProgressVo readProgress;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutRoot)
	public View rootView; // 根视图
	public ConstraintLayout imagesContainer;
	/** 学习进度弹窗 */
	public PopupWindow popupWindow;
	@BindView(id = com.sylefen.manager_puyi.R.id.mViewStatusBarSpace)
	public View viewStatusBarSpace; // 顶部bar
	public View dividerView;
	public V4_RoundProgressView readProgressView;
	public RelativeLayout rlNoVideo;
	public TextView readProgressText;
	@BindView(id = com.sylefen.manager_puyi.R.id.mHeaderLeftSpace)
	public View headerLeftSpace; // 顶部bar中间间隔View
	public TextView readStateText;
	public TextView getCreditsText;
	@BindView(id = com.sylefen.manager_puyi.R.id.mIvReadProgress)
	public ImageView readProgressIcon;
	/** 关闭学习进度弹窗的任务 */
	public Runnable popupDismissTask;
	@BindView(id = com.sylefen.manager_puyi.R.id.mHeaderIvRight)
	public ImageView headerIvRight; // 顶部bar右侧分享ImageView
	@BindView(id = com.sylefen.manager_puyi.R.id.mListView)
	public RefreshListView listView;
	/** 课程实例 */
	public CourseVo course;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutTab)
	public LinearLayout tabLayout; // tab view container
	@BindView(id = com.sylefen.manager_puyi.R.id.mTabSelectorView)
	public V4_TabSelectorView_Second tabSelector;
	/** 课程id */
	public long courseId;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutControl)
	public RelativeLayout controlBar;
	public long collectableId;
	@BindView(id = com.sylefen.manager_puyi.R.id.mTvLast)
	public ColorTextView tvLast;
	public View emptyView;
	@BindView(id = com.sylefen.manager_puyi.R.id.mTvNext)
	public ColorTextView tvNext;
	public long courseItemId;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutBottom)
	public LinearLayout bottomBar;
	public String enterObjType;
	@BindView(id = com.sylefen.manager_puyi.R.id.mCommentHint)
	public TextView commentHintView; // 评论View
	public String chapterName;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutComment)
	public LinearLayout commentLayout; // 评论容器
	public String activityCode;
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutLike)
	public LinearLayout likeLayout;
	@BindView(id = com.sylefen.manager_puyi.R.id.mIvLike)
	public ColorImageView likeIcon; // 喜欢
	@BindView(id = com.sylefen.manager_puyi.R.id.mTvLikeNumber)
	public TextView likeCountText; // 喜欢数量
	@BindView(id = com.sylefen.manager_puyi.R.id.mLayoutCollect)
	public LinearLayout collectLayout;
	public int pageIndex3;
	public boolean autoPlayEnabled = true;
	public boolean canSwitchProgress = true;
	public boolean downloadEnabled = false;
	/** 标签id集合，eg. 1001,1002 之类 */
	public List<Integer> selectedIds = new ArrayList<>();
	/** 标签标题集合 */
	public List<String> pendingIds = new ArrayList<>();
	public int ratingValue = 0;
	public boolean marshalParent = true;
	public boolean canReply = false;

	/**
	 * Builds the detail page once a course is loaded. A null course only shows an error toast and
	 * leaves the list hidden. Screen-shot supervision is set up only when canPlay is true, and
	 * completion is marked after initPlaybackState runs.
	 */
	public final void setupCourse() {
		if (course != null) {
			initPageState();
			setupActionButtons();
			loadComments();

			if (canPlay) {
				// 监督截屏
				supervisionShotController = new SupervisionShotController(this, courseId, new SupervisionShotController.SupervisionListener() {
					@Override
					public void onClose() {
						CourseInfoActivity.this.finish(); // 关闭页面
					}

					@Override
					public void onContinue() {
						// videoPlayerOf is checked first because the player may not exist when the
						// supervision dialog is closed. Playback resumes only if it was running
						// before the dialog appeared.
						if (videoPlayerOf(CourseInfoActivity.this) != null) {
							videoPlayerOf(CourseInfoActivity.this).restore();
							if (wasPlaying(CourseInfoActivity.this)) {
								resumeVideo(CourseInfoActivity.this);
							}
						}
					}
				});
			}
			boolean readAudio = ModulePrefs.getModuleBoolean("V4M163", true);
			// Questions load only when the course allows them (getShowCourseQuestion() == 1) and
			// the "V4M163" module flag is false. When canReply is false, loadQuestions is never
			// called.
			canReply = course.getShowCourseQuestion() == 1 && !readAudio;
			if(canReply){
				loadQuestions(true);
			}
			// Runs only for a course that has already been read. ratingValue selects the follow-up
			// action: 1 marks the item read, 2 reloads the course info (unless pageIndex3 is 2 or
			// marshalParent is false), 4 records the activity action, and 6 finishes the item. Any
			// other value does nothing.
			if (course.isHasReaded()) {
				switch (ratingValue) {
				case 1:
					StudyRecordUtils.markCourseRead("" + courseItemId, 2, course.getCourseId(), UserPrefs.getUserId(), course);
					break;
				case 2:
					if (marshalParent && pageIndex3 != 2)
						loadCourseInfo();
					break;
				case 4:
					ActivityJumpUtils.recordActivityAction(enterObjType, chapterName, activityCode, "", true, null);
					break;
				case 6:
					finishItemIfRequested();
					break;
				default:
					break;
				}
			}
			initPlaybackState();
			if (course.isHasReaded()) {
				CourseUtils.markCourseCompleted(course.getCourseId());
			}
			listView.setVisibility(View.VISIBLE);
		} else {
			showToast(getString(com.sylefen.manager_puyi.R.string.course_info_activity_010));
		}
	}

	/**
	 * 初始化课程
	 */
	public final void initCourseView() {
		// The comment entry is hidden whenever downloadEnabled is set. setupActionButtons applies
		// the same rule again later.
		commentLayout.setVisibility(downloadEnabled ? View.GONE : View.VISIBLE);
		downloadManager = new StudyHeartbeat("" + courseId);

		canSwitchProgress = ModulePrefs.getModuleBoolean("V4M118", true);
		recordPageEvent("课程详情", "" + courseId);
		// Any id below 1 is treated as invalid input. The page closes before views, intent extras
		// or the download service are touched, so nothing needs cleanup on this path.
		if (courseId < 1L) {
			showToast(getString(com.sylefen.manager_puyi.R.string.scho_data_error));
			finish();
			return;
		}
		initView();
		// 设置字体偏好
		TextSizeUtils.setTextSizeOffset(UserPrefs.getUserInt("V4U034", 0));
		TextSizeUtils.increaseTextSize(mTvCourseTitle);
		TextSizeUtils.increaseTextSize(mTvPlayPosition);
		TextSizeUtils.increaseTextSize(mTvCourseCount);
		// 读取传递参数
		readIntentExtras();
		initToolbar();
		bindDownloadService();
		// 刷新课程
		refreshCourse();

	}

	/** 连接下载服务 */
	public final void bindDownloadService() {
		// The binder is stored only when the connection completes, so any code using it must allow
		// for it to still be missing. A disconnect leaves the stored binder unchanged.
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				setDownloadBinder(CourseInfoActivity.this, (DownloadService.DownloadBinder) service);
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		// 绑定service
		bindService(new Intent(this, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 加载长图
	 */
	public final void loadLongImage() {
		// An empty resource URL hides the long image. Otherwise, a local offline file takes
		// priority: on success its path replaces the remote URL before the image refreshes, and on
		// failure the original URL is kept.
		if (!TextUtils.isEmpty(course.getResUrl())) {
			CourseUtils.getOfflineFile(mContext, courseId, new CourseUtils.OfflineCallback() {
				@Override
				public void onNotFound() {
					refreshLongImage(CourseInfoActivity.this);
				}

				@Override
				public void onResult(boolean success, String path) {
					if (success) {
						courseOf(CourseInfoActivity.this).setResUrl(path);
					}
					refreshLongImage(CourseInfoActivity.this);
				}
			});
		} else {
			longImageView.setVisibility(View.GONE);
		}
	}

	// 初始化底部栏
	public final void setupActionButtons() {
		if (downloadEnabled) {
			courseTitle = getString(com.sylefen.manager_puyi.R.string.course_info_activity_084);
			commentHintView.setHint(getString(com.sylefen.manager_puyi.R.string.course_info_activity_084));
			commentLayout.setVisibility(View.GONE);
			commentAreaLayout.setVisibility(View.GONE);
			commentHintView.setOnClickListener(this);
			listView.setLoadMoreAble(false);
		} else {
			courseTitle = getString(com.sylefen.manager_puyi.R.string.scho_comment_input_hint);
			commentHintView.setHint(getString(com.sylefen.manager_puyi.R.string.scho_comment_input_hint));
			commentLayout.setVisibility(View.VISIBLE);
			commentAreaLayout.setVisibility(View.VISIBLE);
			commentLayout.setOnClickListener(this);
			commentHintView.setOnClickListener(this);
			CommentHintUtils.applyHint(commentHintView, String.valueOf(courseId));
		}

		if (autoPlayEnabled) {
			// 隐藏喜欢
			likeLayout.setVisibility(View.GONE);
		} else {
			if (ModulePrefs.getModuleBoolean("V4M014", true)) {
				likeLayout.setVisibility(View.VISIBLE);
				likeLayout.setOnClickListener(this);
				likeIcon.setSelected(course.isHasAppraised());
				// getAppraiseNum is parsed as an int, so a non-numeric or empty count throws
				// NumberFormatException here.
				setCountText(likeCountText, Integer.parseInt(course.getAppraiseNum()));
			} else {
				likeLayout.setVisibility(View.GONE);
			}
		}
		// 收藏
		if (ModulePrefs.getModuleBoolean("V4M013", true)) {
			collectLayout.setVisibility(View.VISIBLE);
			collectLayout.setOnClickListener(this);
			if (course.isHasFavrited()) {
				collectIcon.setSelected(true);
			} else {
				collectIcon.setSelected(false);
			}
		} else {
			collectLayout.setVisibility(View.GONE);
		}

		// 确定分享按钮是否显示
		int shareFlag = course.getShareFlag();
		// The share button and its spacer are shown only for share flags 1, 3 and 4. Every other
		// value hides both.
		if (shareFlag == 1 || shareFlag == 3 || shareFlag == 4) {
			headerIvRight.setVisibility(View.VISIBLE);
			headerIvRight.setOnClickListener(this);
			headerLeftSpace.setVisibility(View.VISIBLE);
		} else {
			headerIvRight.setVisibility(View.GONE);
			headerLeftSpace.setVisibility(View.GONE);
		}
		readProgressIcon.setOnClickListener(this);
		// 离线
		if (ModulePrefs.getModuleBoolean("V4M015", true)) {
			// An empty resource type hides offline download. A non-numeric type would throw when
			// parsed on the next line.
			if (AppUtils.isEmptyString(course.getResTypeId())) {
				downloadLayout.setVisibility(View.GONE);
			} else {
				int resTypeId = Integer.parseInt(course.getResTypeId());
				// Only these resource types offer offline download. The icon shows as selected
				// only when the type supports offline use and a download record already exists for
				// this course.
				if (resTypeId == 1 ||
						resTypeId == 2 ||
						resTypeId == 3 ||
						resTypeId == 4 ||
						resTypeId == 5 ||
						resTypeId == 9) {// 支持离线的资源类型
					downloadIcon.setSelected(false);
					if (DownloadPathUtils.supportsOffline(course) && DatabaseUtils.findDownloadInfoByCourse(courseId) != null) {
						downloadIcon.setSelected(true);
					}
					downloadLayout.setVisibility(View.VISIBLE);
					downloadLayout.setOnClickListener(this);
				} else {
					downloadLayout.setVisibility(View.GONE);
				}
			}
		} else {
			downloadLayout.setVisibility(View.GONE);
		}
		bottomBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 列表滚动时根据方向切换控制栏
	 */
	public final void setupScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			/** 页面滚动前顶部位置 */
			public int lastFirstVisibleItem = 0;
			/** 页面滚动前顶部位置距离 */
			public int lastTopOffset = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				syncTabWithScroll(CourseInfoActivity.this);
				syncHeaderWithScroll(CourseInfoActivity.this);
				// The control bar reacts to scrolling only when the page was opened from a section
				// (id > 0). If the list header is at the very top, the bar is always shown.
				if (sectionIdOf(CourseInfoActivity.this) > 0L) {
					if (listHeaderOf(CourseInfoActivity.this).getTop() == 0) {
						setControlBarVisible(CourseInfoActivity.this, true);
						return;
					}
					int top = listViewOf(CourseInfoActivity.this).getChildAt(0).getTop();
					int lastItem = lastFirstVisibleItem;
					// Within the same first item, the bar hides when the top edge moves up and
					// shows when it moves down, so scrolling down hides it. If the edge has not
					// moved, the bar is left as is. When the first item changes, a larger index
					// hides the bar and a smaller one shows it.
					if (lastItem == firstVisibleItem) {
						int lastTop = lastTopOffset;
						if (lastTop > top) {
							setControlBarVisible(CourseInfoActivity.this, false);
						} else if (lastTop < top) {
							setControlBarVisible(CourseInfoActivity.this, true);
						}
					} else {
						if (lastItem < firstVisibleItem) {
							setControlBarVisible(CourseInfoActivity.this, false);
						} else {
							setControlBarVisible(CourseInfoActivity.this, true);
						}
						lastFirstVisibleItem = firstVisibleItem;
					}
					lastTopOffset = top;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	/**
	 * 加载文档，离线文件存在时先解压
	 */
	public final void loadDocument() {
		if (!TextUtils.isEmpty(course.getResUrl())) {
			CourseUtils.getOfflineFile(mContext, courseId, new CourseUtils.OfflineCallback() {
				@Override
				public void onNotFound() {
					refreshDocument(CourseInfoActivity.this);
				}

				@Override
				public void onResult(boolean success, String path) {
					if (success) {
						try {
							File file = new File(path);
							// The resource URL is switched to the offline directory only when
							// unzipping produced at least one entry. If the archive is empty or
							// throws IOException, the remote URL is kept and the document still
							// refreshes.
							if (!AppUtils.isEmptyCollection(ZipUtils.unzip(file.getAbsoluteFile(), file.getParent(), ""))) {
								String offlineDir = FileUtil.getStorageRoot() + "/offline" + File.separator
										+ courseIdOf(CourseInfoActivity.this);
								courseOf(CourseInfoActivity.this).setResUrl(offlineDir);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					refreshDocument(CourseInfoActivity.this);
				}
			});
		} else {
			headerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载ppt，离线文件存在时先解压
	 */
	public final void loadPpt() {
		if (!TextUtils.isEmpty(course.getResUrl())) {
			CourseUtils.getOfflineFile(mContext, courseId, new CourseUtils.OfflineCallback() {
				@Override
				public void onNotFound() {
					refreshPpt(CourseInfoActivity.this);
				}

				@Override
				public void onResult(boolean success, String path) {
					if (success) {
						try {
							File file = new File(path);
							// This follows the same rule as the document loader: the offline
							// folder is used only when unzipping yields entries. The PPT refreshes
							// in every case.
							if (!AppUtils.isEmptyCollection(ZipUtils.unzip(file.getAbsoluteFile(), file.getParent(), ""))) {
								String offlineDir = FileUtil.getStorageRoot() + "/offline" + File.separator
										+ courseIdOf(CourseInfoActivity.this);
								courseOf(CourseInfoActivity.this).setResUrl(offlineDir);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					refreshPpt(CourseInfoActivity.this);
				}
			});
		} else {
			bottomContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示学习进度弹窗，4秒后自动关闭
	 */
	public final void showReadProgressPopup() {
		// The popup needs both the course and its progress data. It is inflated once and reused,
		// and the call returns early if it is already showing, so the dismiss timer is not
		// restarted.
		if (course != null && readProgress != null) {
			if (popupWindow == null) {
				View view = LayoutInflater.from(mContext)
						.inflate(com.sylefen.manager_puyi.R.layout.course_read_progress_popup, null);
				LinearLayout layout = (LinearLayout) findView(view, com.sylefen.manager_puyi.R.id.mReadProgressContent);
				readProgressView = (V4_RoundProgressView) findView(view, com.sylefen.manager_puyi.R.id.mReadProgressView);
				readProgressText = (TextView) findView(view, com.sylefen.manager_puyi.R.id.mTvReadProgress);
				readStateText = (TextView) findView(view, com.sylefen.manager_puyi.R.id.mTvReadState);
				getCreditsText = (TextView) findView(view, com.sylefen.manager_puyi.R.id.mTvGetCredits);
				popupWindow = PopupUtils.create(mContext, view, -1, -2);
				popupWindow.setOutsideTouchable(false);
				popupWindow.setFocusable(false);
			}
			if (popupWindow.isShowing()) {
				return;
			}
			if (readProgress.isDone()) {
				readProgressIcon.setImageResource(com.sylefen.manager_puyi.R.drawable.course_icon_time_finished);
				readProgressView.setRoundProgress(100);
				readProgressText.setText("100%");
				readStateText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_104));
				if (TextUtils.isEmpty(course.getScoreShowContents())) {
					getCreditsText.setVisibility(View.GONE);
					readStateText.setTextSize(13.0F);
				} else {
					getCreditsText.setVisibility(View.VISIBLE);
					getCreditsText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_107,
							course.getScoreShowContents()));
					readStateText.setTextSize(12.0F);
				}
			} else {
				readProgressIcon.setImageResource(com.sylefen.manager_puyi.R.drawable.course_icon_time_unfinished);
				readProgressView.setRoundProgress(readProgress.getProgressPercent());
				readProgressText.setText(readProgress.getProgressPercent() + "%");
				// The remaining time is the required duration minus the accumulated duration.
				// Dividing by 1000 and clamping to at least 1 means that, for example, 500 ms
				// shows as 1 second instead of 0.
				int remainMillis = readProgress.getRequireDuration() - readProgress.getVsCumulativeDuration();
				// If exercises are required but not yet passed and no time remains, the text tells
				// the user the exercise is what is still missing. In every other case, the
				// remaining time is shown.
				if (readProgress.isRequireExercisePassed() && !readProgress.isExercisePassed()) {
					if (remainMillis <= 0) {
						readStateText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_109));
					} else {
						readStateText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_108,
								TimeUtils.formatDuration(mContext, Math.max(1, remainMillis / 1000))));
					}
				} else {
					readStateText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_105,
							TimeUtils.formatDuration(mContext, Math.max(1, remainMillis / 1000))));
				}
				if (TextUtils.isEmpty(course.getScoreShowContents())) {
					getCreditsText.setVisibility(View.GONE);
					readStateText.setTextSize(13.0F);
				} else {
					getCreditsText.setVisibility(View.VISIBLE);
					getCreditsText.setText(getString(com.sylefen.manager_puyi.R.string.course_info_activity_106,
							course.getScoreShowContents()));
					readStateText.setTextSize(12.0F);
				}
			}
			readProgressIcon.setVisibility(View.VISIBLE);
			// Gravity 81 is BOTTOM | CENTER_HORIZONTAL. The popup sits 45dp plus the navigation
			// bar height above the bottom of the screen.
			popupWindow.showAtLocation(rootView, 81, 0, AppUtils.dip2px(mContext, 45.0F) + AppUtils.getNavigationBarHeight(this));
			// Any previous timer is cancelled before a new one is posted, so only one dismiss is
			// pending. The task also clears the stored popup, which means the next call inflates a
			// new one.
			if (popupDismissTask != null) {
				rootView.removeCallbacks(popupDismissTask);
			}
			popupDismissTask = new Runnable() {
				@Override
				public void run() {
					readProgressPopupOf(CourseInfoActivity.this).dismiss();
					setReadProgressPopup(CourseInfoActivity.this, null);
				}
			};
			rootView.postDelayed(popupDismissTask, 4000L);
		}
	}

	/**
	 * 显示推荐
	 */
	public final void showRecommendations(List<RecommendCourseVo> recommendCourses) {
		if (AppUtils.isEmptyCollection(recommendCourses)) {
			fullTipsLayout.setVisibility(View.GONE);
		} else {
			RecommendCourseAdapter mRecommendCourseAdapter = new RecommendCourseAdapter(mContext, recommendCourses);
			listRelatedActivities.setAdapter(mRecommendCourseAdapter);
			fullTipsLayout.setVisibility(View.VISIBLE);
			// Tab ids and titles are appended in pairs and must stay index-aligned: 1003 marks the
			// recommendation section, and 1004 is added only when downloads are off. Because the
			// lists are only appended to, calling this again adds duplicate tabs.
			selectedIds.add(1003);
			pendingIds.add(getString(com.sylefen.manager_puyi.R.string.course_info_activity_081));
		}
		if (!downloadEnabled) {
			selectedIds.add(1004);
			pendingIds.add(getString(com.sylefen.manager_puyi.R.string.course_info_activity_082));
		}
		setupTabs();
	}

	/**
	 * 设置webview
	 */
	public final void setupWebView() {
		mFragmentCourseWebView.getSettings();
		WebSettings settings = mFragmentCourseWebView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDisplayZoomControls(false);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		mFragmentCourseWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http链接在新页面中打开
				if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
					Context context = contextOf(CourseInfoActivity.this);
					WebConfig mWebConfig = new WebConfig(url);
					mWebConfig.setLoading(true);
					WebActivity.start(context, mWebConfig);
				}
				return true;
			}
		});
		showLoadingDialog();
		loadCourseDesc();
	}

	public final void readIntentExtras() {
		Bundle b = getIntent().getExtras();
		if (b == null) {
			b = new Bundle();
		}
		collectableId = b.getLong("sectionId", 0L);
		boolean isFirstSection = b.getBoolean("isFirstSection");// 是否第一章
		boolean isLastSection = b.getBoolean("isLastSection");// 是否为最后一章
		int courseCount = b.getInt("courseCount");// 本章共有多少课件
		int courseIndex = b.getInt("courseIndex");// 本章的第几节课
		// The previous button is enabled except on the first item of the first section, and the
		// next button is enabled except on the last item of the last section. Missing extras
		// default to 0 or false.
		updateTabButtons(courseIndex, courseCount, !isFirstSection || courseIndex != 1, !isLastSection || courseIndex != courseCount);
		if (collectableId > 0L) {
			controlBar.setVisibility(View.VISIBLE);
		}
		tvLast.setOnClickListener(this);
		tvNext.setOnClickListener(this);
	}

	/**
	 * 设置课件标签
	 */
	public final void setupTabs() {
		// Fewer than two tabs hides the tab bar entirely.
		if (selectedIds.size() < 2) {
			tabLayout.setVisibility(View.GONE);
			return;
		}
		tabSelector.initTabs(AppUtils.toStringArray(pendingIds), null, new V4_TabSelectorView_Second.OnTabSelectListener() {
			@Override
			public void onTabClick(int pos) {
				onTabSelected(pos);
			}

			@Override
			public void onTabSelected(int i) {
				// Indexes outside the tab id list are ignored. An unknown id clears the finished
				// flag that was set just before the switch.
				if (i >= 0 && i < tabIdsOf(CourseInfoActivity.this).size()) {
					setFinished(CourseInfoActivity.this, true);
					switch ((Integer) tabIdsOf(CourseInfoActivity.this).get(i)) {
						case 1001: {
							CourseInfoActivity activity = CourseInfoActivity.this;
							scrollToSection(activity, getPageLayout(activity));
							break;
						}
						case 1002: {
							CourseInfoActivity activity = CourseInfoActivity.this;
							scrollToSection(activity, getChapterListLayout(activity));
							break;
						}
						case 1003: {
							CourseInfoActivity activity = CourseInfoActivity.this;
							scrollToSection(activity, getFullTipsLayout(activity));
							break;
						}
						case 1004: {
							CourseInfoActivity activity = CourseInfoActivity.this;
							scrollToSection(activity, getCatalogLayout(activity));
							break;
						}
						default: {
							setFinished(CourseInfoActivity.this, false);
							break;
						}
					}
				}
			}
		});
	}

}

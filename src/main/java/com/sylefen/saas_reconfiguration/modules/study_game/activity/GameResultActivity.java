/*
 * Shows the result of one game quest, either the current player's result or, when a student user
 * id is supplied, that student's result. loadResult fetches the result into the result field, and
 * renderResult then draws the stars, score and counts into a list header. Below the header it
 * lists either per-exam question grids or per-app submissions. When the screen is opened from
 * gameplay, loading continues through a chain: showGameEndTips may show a rank dialog, then
 * showCertificate may show a certificate, and the loading indicator is dismissed at the end of
 * that chain. Which of the retry and next buttons show depends on how the screen was entered, and
 * scrolling the list fades in the title bar.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.AppsAnalysis;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassAnalysisVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassExamPagerQuestionVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.ResultPassVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;

import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.exam.ui.QuestionListParser;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.ui.dialog.ConfirmDialog;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.shared.core.module.game.event.ResetEvent;
import study.game.dialog.CertificateDialog;
import app.shared.core.module.game.dialog.RankDialog;

import java.util.ArrayList;
import java.util.List;

public class GameResultActivity extends BaseActivity2
{
	/**
	 * The four ids go into a Bundle and the other three values go directly on the intent, and
	 * putExtras merges the Bundle in, so initData reads all seven through getIntent. studentUserId
	 * and studentTaskId are never put here, so screens started this way read them as null and
	 * follow the player's own result path.
	 */
	public static void start(Context context, String gameId, String questId, String gameInstId, String questInstId, String taskItemId, boolean canFinishTaskItem, boolean isFromGaming)
	{
		Intent intent = new Intent(context, GameResultActivity.class);
		Bundle extras = new Bundle();
		extras.putString("gameId", gameId);
		extras.putString("questId", questId);
		extras.putString("gameInstId", gameInstId);
		extras.putString("questInstId", questInstId);
		intent.putExtra("taskItemId", taskItemId);
		intent.putExtra("canFinishTaskItem", canFinishTaskItem);
		intent.putExtra("isFromGaming", isFromGaming);
		intent.putExtras(extras);
		context.startActivity(intent);
	}
	
	/**
	 * Filled from the launching intent in initData and read throughout as request parameters.
	 */
	public String gameId;
	public String questId;
	public String gameInstId;
	public String questInstId;
	public String taskItemId;
	/**
	 * Defaults to true, matching the default used when the intent carries no such extra.
	 */
	public boolean canFinishTaskItem = true;
	public boolean isFromGaming;
	
	// 在工作站的查看成绩
	public String studentUserId = "";
	public String studentTaskId = "";
	
	/**
	 * Stays null until a result request succeeds, or after a parse that yields nothing, so
	 * onBackPressed, showGameEndTips and showAnswerAnalysis check for null first.
	 */
	public ResultPassVo result;
	
	/**
	 * Backs PassAnalysisAdapter and is refilled in place by renderResult, so the adapter keeps the
	 * same list instance.
	 */
	public List<PassAnalysisVo> passAnalysisList;
	/**
	 * Starts as the exam-analysis adapter and is replaced by AppsAnalysisAdapter when the result
	 * carries app submissions; renderResult notifies whichever adapter is current.
	 */
	public BaseListAdapter2<?> adapter;
	
	@BindView(id = R.id.mViewStatusBarSpace)
	public View statusBarSpace;
	
	@BindView(id = R.id.mTitleHeader)
	public View titleHeader;
	@BindView(id = R.id.mTvTitle)
	public TextView titleText;
	@BindView(id = R.id.mIvBack)
	public ImageView backButton;
	
	@BindView(id = R.id.mListView)
	public ListView listView;
	
	@BindView(id = R.id.mTvDiscuss)
	public ColorTextView discussView;
	@BindView(id = R.id.mTvRetry)
	public ColorTextView retryView;
	@BindView(id = R.id.mTvNext)
	public ColorTextView nextView;
	
	/**
	 * Inflated in initWidget and added as a non-selectable list header, so the result summary
	 * scrolls away with the list.
	 */
	public View headerView;
	public View headerBackground;
	public View headerStatusBarSpace;
	
	public ImageView resultImage;
	public ImageView star1;
	public ImageView star2;
	public ImageView star3;
	
	public TextView scoreText;
	public TextView notRatedText;
	public TextView beatText;
	public TextView bestScoreText;
	public TextView thisCorrectText;
	public TextView bestCorrectText;
	
	public View answerTipsLayout;
	
	/**
	 * Records which title style is applied, so updateHeaderAlpha swaps the icon and text colour
	 * only when the threshold is crossed, not on every scroll callback.
	 */
	public boolean isTitleDark;
	
	/**
	 * Zero means the title bar has not been measured yet; updateHeaderAlpha fills it in lazily.
	 */
	public int headerHeight;
	
	@Override
	public void setRootView() {
		setContentLayout(R.layout.game_result_activity);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		
		backButton.setOnClickListener(this);
		discussView.setOnClickListener(this);
		retryView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		
		// 设置当前皮肤颜色
		ColorThemeHelper.setBackgroundColor(nextView, ThemeUtils.getThemeColor(), true);
		
		// Every header widget below is looked up inside headerView, not inside the activity
		// layout.
		headerView = getLayoutInflater().inflate(R.layout.game_result_activity_head, null);
		
		headerBackground = headerView.findViewById(R.id.mLayoutBackground);
		headerStatusBarSpace = headerView.findViewById(R.id.mViewStatusBarSpaceInHeader);
		
		resultImage = (ImageView) headerView.findViewById(R.id.mIvResult);
		star1 = (ImageView) headerView.findViewById(R.id.mIvStart1);
		star2 = (ImageView) headerView.findViewById(R.id.mIvStart2);
		star3 = (ImageView) headerView.findViewById(R.id.mIvStart3);
		
		scoreText = (TextView) headerView.findViewById(R.id.mTvScore);
		notRatedText = (TextView) headerView.findViewById(R.id.mTvNotRated);
		beatText = (TextView) headerView.findViewById(R.id.mTvBeat);
		bestScoreText = (TextView) headerView.findViewById(R.id.mTvBestScore);
		thisCorrectText = (TextView) headerView.findViewById(R.id.mTvThisCorrect);
		bestCorrectText = (TextView) headerView.findViewById(R.id.mTvBestCorrect);
		
		answerTipsLayout = headerView.findViewById(R.id.mLayoutAnswerTips);
		
		// From Lollipop on, both status-bar spacers take the real status bar height, and the
		// header background grows by the same amount on top of its 370dp, so content clears the
		// translucent bar set in initData.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int statusBarHeight = AppUtils.getStatusBarHeight(context);
			AppUtils.setViewHeight(statusBarSpace, statusBarHeight);
			AppUtils.setViewHeight(headerStatusBarSpace, statusBarHeight);
			AppUtils.setViewHeight(headerBackground, AppUtils.dp2px(this, 370.0f) + statusBarHeight);
		}
		
		// The header is attached before setAdapter, and passing false keeps it out of item clicks.
		listView.addHeaderView(headerView, null, false);
		
		passAnalysisList = new ArrayList<PassAnalysisVo>();
		adapter = new PassAnalysisAdapter(context, passAnalysisList);
		
		listView.setAdapter(adapter);
		// As the header scrolls up, its top goes negative, so its absolute value is the scrolled
		// distance in pixels that drives the title bar fade.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updateHeaderAlpha(Math.abs(headerView.getTop()));
			}
		});
		
		// This choice reads studentUserId and taskItemId, so it relies on initData having already
		// run. A student view hides both buttons. A task-item entry hides next and shows a themed
		// retry only when the item may be finished. Any other entry shows next.
		if (!TextUtils.isEmpty(studentUserId)) {
			// 工作站入口，隐藏下一步和重试按钮
			nextView.setVisibility(View.GONE);
			
			retryView.setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(taskItemId)) {
			// 任务项入口，隐藏下一步按钮
			nextView.setVisibility(View.GONE);
			
			if (canFinishTaskItem) {
				ColorThemeHelper.setTextColor(retryView, Color.WHITE, true);
				ColorThemeHelper.setBorderColor(retryView, ThemeUtils.getThemeColor(), true);
				ColorThemeHelper.setBackgroundColor(retryView, ThemeUtils.getThemeColor(), true);
				
				retryView.setVisibility(View.VISIBLE);
			} else {
				retryView.setVisibility(View.GONE);
			}
		} else {
			// 显示下一步按钮
			nextView.setVisibility(View.VISIBLE);
		}
		
		// The indicator stays up until the result chain ends, either in showGameEndTips, in
		// showCertificate or in an error callback.
		showLoading();
		loadResult();
	}
	
	@Override
	public void initData() {
		super.initData();
		
		setStatusBarTranslucent();
		
		gameId = getIntent().getStringExtra("gameId");
		questId = getIntent().getStringExtra("questId");
		gameInstId = getIntent().getStringExtra("gameInstId");
		questInstId = getIntent().getStringExtra("questInstId");
		taskItemId = getIntent().getStringExtra("taskItemId");
		
		// Missing booleans fall back to the same defaults as the field declarations.
		canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
		isFromGaming = getIntent().getBooleanExtra("isFromGaming", false);
		
		studentUserId = getIntent().getStringExtra("studentUserId");
		studentTaskId = getIntent().getStringExtra("studentTaskId");
	}
	
	/** The header draws under a transparent status bar. */
	public void setStatusBarTranslucent() {
		AppUtils.setTransparentStatusBar(getWindow());
	}
	
	@Override
	public void onBackPressed() {
		// Only a failed result reached from gameplay inside a task item asks for confirmation, and
		// confirming finishes the activity. A passed result, an unloaded result or any other entry
		// goes straight back.
		if (result != null && isFromGaming && !TextUtils.isEmpty(taskItemId)) {
			if (result.isPass()) {
				// 通关，直接返回
				super.onBackPressed();
			} else {
				// 未通关，需要确认
				ConfirmDialog dialog = new ConfirmDialog(this,
						getString(R.string.game_result_activity_001),
						new ConfirmDialog.ConfirmDialogListener() {
					
					@Override
					public void onConfirm() {
						finish();
					}
					
					@Override
					public void onCancel() {
					}
				});
				dialog.setConfirmText(getString(R.string.game_result_activity_002));
				dialog.show();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvBack:
			onBackPressed();
			break;
		case R.id.mTvDiscuss:
			
			// When this module preference flag is set, discussion is refused with a toast instead
			// of opening.
			if (ModulePrefs.getBoolean("V4M153", false)) {
				showToast(getString(R.string.game_detail_dialog_013));
			} else {
				GameDiscussActivity.start(this, gameId, questId);
			}
			break;
		case R.id.mTvNext:
			
			loadNextItem();
			
			break;
		case R.id.mTvRetry:
			
			// Without a task item, retry posts an open-quest event; with one, the map opens only
			// when the screen was not reached from gameplay. The screen finishes in every case.
			if (TextUtils.isEmpty(taskItemId)) {
				EventPoster.postOpenQuest(gameId, questId);
			} else {
				// 从任务项进来，不在游戏中时才打开地图界面
				if (!isFromGaming) {
					GameMapActivity.start(context, gameId, questId, taskItemId);
				}
			}
			
			finish();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * A reset reloads the result, which reruns renderResult and the dialog chain.
	 */
	public void onEventMainThread(ResetEvent event) {
		loadResult();
	}
	
	/**
	 * Last step of the chain that starts in showGameEndTips. Outside gameplay, and in a student
	 * view, it only dismisses the loading indicator. Otherwise it dismisses the indicator once the
	 * certificate request answers, and shows the dialog only when the response code is 0 or 1.
	 */
	public final void showCertificate() {
		if (!isFromGaming) {
			dismissLoading();
			return;
		}
		
		if (!TextUtils.isEmpty(studentUserId)) {
			dismissLoading();
			return;
		}
		
		ApiRequests.getCertificateQuestResult(questInstId, questId, gameInstId, new JsonResponseCallback() {
			
			@Override
			public void onError(int statusCode, String message) {
				showToast(message);
				
				dismissLoading();
			}
			
			@Override
			public void onSuccess(String response, int statusCode, String message) {
				dismissLoading();
				
				CertificateQuestResultVo vo = JsonUtils.fromJson(response, CertificateQuestResultVo.class);
				if (vo != null && (vo.getCode() == 0 || vo.getCode() == 1)) {
					CertificateDialog dialog = new CertificateDialog(context, questInstId, questId, gameInstId, vo);
					dialog.show();
				}
			}
		});
	}
	
	/**
	 * Picks one of two endpoints: the player's own quest result, or the result of the student
	 * named by studentUserId and studentTaskId. Either way the shared callback stores the parsed
	 * result, renders it and then starts the dialog chain.
	 */
	public final void loadResult() {
		JsonResponseCallback callback = new JsonResponseCallback() {
			
			@Override
			public void onSuccess(String response, int statusCode, String message) {
				result = JsonUtils.fromJson(response, ResultPassVo.class);
				renderResult();
				
				// 展示获奖公示弹窗
				showGameEndTips();
			}
			
			@Override
			public void onError(int statusCode, String message) {
				dismissLoading();
				
				showToast(message);
			}
			
		};
		
		if (TextUtils.isEmpty(studentUserId)) {
			ApiRequests.getQuestResultNew(questId, gameInstId, questInstId, callback);
		} else {
			ApiRequests.getStudentQuestResult(gameId, questId, studentUserId, studentTaskId, callback);
		}
	}
	
	/**
	 * Outside gameplay, and in a student view, this ends the chain at once. When the result asks
	 * for game-end tips, it loads the game info first and shows a rank dialog built from the
	 * player's rank and the tips text. Even on a load error it still moves on to showCertificate,
	 * so the loading indicator is dismissed there.
	 */
	public final void showGameEndTips() {
		if (!isFromGaming) {
			dismissLoading();
			
			return;
		}
		
		if (!TextUtils.isEmpty(studentUserId)) {
			dismissLoading();
			
			return;
		}
		
		if (result == null) {
			return;
		}
		
		if (result.isShowGameEndTips()) {
			// Captured as a final local so the anonymous callback can read it.
			final String b = result.getGameEndTips();
			ApiRequests.loadGameInfo(gameId, new JsonResponseCallback() {
				
				@Override
				public void onError(int statusCode, String message) {
					showCertificate();
					
					showToast(message);
				}
				
				@Override
				public void onSuccess(String response, int statusCode, String message) {
					
					GameInfoVo resultVo = JsonUtils.parseObject(response, GameInfoVo.class);
					if (resultVo != null && resultVo.getMyRank() != null) {
						RankDialog dialog = new RankDialog(context, b, resultVo.getMyRank().getNickName(), resultVo.getMyRank().getAvatarUrl(), resultVo.getMyRank().getGender(), String.valueOf(resultVo.getMyRank().getRankNum()));
						dialog.show();
					}
					
					showCertificate();
				}
			});
		} else {
			showCertificate();
		}
	}
	
	/**
	 * Three gates apply in order: a loaded result, answers allowed by the result, and at least one
	 * star. position is the index of the tapped question within list, and the whole list goes to
	 * the analysis screen.
	 */
	public final void showAnswerAnalysis(List<ExamQuestionVo> list, int position) {
		// 显示试题解析
		if (result == null) {
			showToast(getString(R.string.game_result_activity_003));
			return;
		}
		
		if (!result.isShowAnswer()) {
			showToast(getString(R.string.game_result_activity_009));
			return;
		}
		
		if (result.getStarNum() < 1) {
			showToast(getString(R.string.game_result_activity_010));
			return;
		}
		
		GameResultAnalysisActivity.start(this, position, list);
	}
	
	/**
	 * A null parse and a locked next quest both end with a toast and a dismissed indicator. On
	 * success the indicator is left up, because the activity finishes after opening the next
	 * quest's map with an empty task item id.
	 */
	public final void loadNextItem() {
		showLoading();
		
		ApiRequests.getNextQuest(gameId, questId, new JsonResponseCallback() {
			
			@Override
			public void onSuccess(String response, int statusCode, String message) {
				GameItemVo vo = JsonUtils.fromJson(response, GameItemVo.class);
				if (vo == null) {
					showToast(getString(R.string.game_result_activity_003));
					
					dismissLoading();
					
					return;
				}
				
				if ("lock".equals(vo.getLockFlag())) {
					showToast(getString(R.string.game_result_activity_008));
					
					dismissLoading();
					
					return;
				}
				
				// 进入对应项地图，并销毁当前结果界面
				EventPoster.postOpenQuest(vo.getGameId(), vo.getQuestId());
				GameMapActivity.start(context, vo.getGameId(), vo.getQuestId(), "");
				
				// 结束当前结果界面，让地图界面接管
				finish();
			}
			
			@Override
			public void onError(int statusCode, String message) {
				dismissLoading();
				
				showToast(message);
			}
		});
	}
	
	/**
	 * When reached from gameplay, three requests are fired side by side: game info, quest info and
	 * start game. Their results are only posted as events, and their failures only toast, so they
	 * do not change this screen. They are sent before the null check below, so they go out even
	 * when the result could not be parsed.
	 */
	public final void renderResult() {
		if (isFromGaming) {
			EventPoster.postQuestFinished(gameId, questId);
			
			ApiRequests.loadGameInfo(gameId, new JsonResponseCallback() {
				
				@Override
				public void onError(int statusCode, String message) {
					showToast(message);
				}
				
				@Override
				public void onSuccess(String response, int statusCode, String message) {
					
					GameInfoVo vo = JsonUtils.parseObject(response, GameInfoVo.class);
					EventPoster.postGameInfo(vo);
				}
			});
			
			ApiRequests.getQuestInfo(questId, gameInstId, gameId, new JsonResponseCallback() {
				
				@Override
				public void onError(int statusCode, String message) {
					showToast(message);
				}
				
				@Override
				public void onSuccess(String response, int statusCode, String message) {
					
					GameItemVo vo = JsonUtils.parseObject(response, GameItemVo.class);
					EventPoster.postQuestInfo(vo);
				}
			});
			
			ApiRequests.startGame(gameId, questId, taskItemId, new JsonResponseCallback() {
				
				@Override
				public void onError(int statusCode, String message) {
					dismissLoading();
					
					showToast(message);
				}
				
				@Override
				public void onSuccess(String response, int statusCode, String message) {
					
					GameItemVo vo = JsonUtils.parseObject(response, GameItemVo.class);
					EventPoster.postTaskQuestInfo(vo);
				}
			});
		}
		
		// A missing result cannot be drawn, so the screen closes after a toast.
		if (result == null) {
			showToast(getString(R.string.game_result_activity_003));
			
			finish();
			
			return;
		}
		
		// When the result lists app submissions, the list switches to AppsAnalysisAdapter and the
		// correct-answer counts are hidden. While the result is still being marked, the header
		// shows the waiting artwork and the best score, or a fallback text, and returns before the
		// stars and score are drawn.
		if (!AppUtils.isEmpty(result.getAppsAnalysisList())) {
			adapter = new AppsAnalysisAdapter(context, result.getAppsAnalysisList());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			thisCorrectText.setVisibility(View.INVISIBLE);
			bestCorrectText.setVisibility(View.INVISIBLE);
			
			if (result.isMarking()) {
				headerBackground.setBackgroundResource(R.drawable.workbench_score_wait_bg);
				resultImage.setImageResource(R.drawable.workbench_score_wait_img);
				star1.setImageResource(R.drawable.workbench_score_star_img);
				star2.setImageResource(R.drawable.workbench_score_star_img);
				star3.setImageResource(R.drawable.workbench_score_star_img);
				
				notRatedText.setVisibility(View.VISIBLE);
				scoreText.setVisibility(View.GONE);
				beatText.setVisibility(View.GONE);
				
				// The best score is shown only when a best result exists and its text is
				// non-empty.
				if (result.isHasBestResult() && !TextUtils.isEmpty(result.getBestScore())) {
					bestScoreText.setText(getString(R.string.game_result_activity_005, result.getBestScore()));
				} else {
					bestScoreText.setText(getString(R.string.game_result_activity_023));
				}
				
				return;
			}
			
		}
		
		int starLight;
		int starDull;
		// Pass or fail picks the artwork and the lit and dull star drawables used by the star
		// block below.
		if (result.isPass()) {
			// 成功
			starLight = R.drawable.v4_pic_game2_icon_succeed_star_hl;
			starDull = R.drawable.v4_pic_game2_icon_succeed_star_nor;
			
			resultImage.setImageResource(R.drawable.v4_pic_game2_img_succeed);
			headerBackground.setBackgroundResource(R.drawable.v4_pic_game2_img_succeed_bg);
			
			// A passed quest inside a task item also reports the item finished. taskItemId must be
			// a decimal long string here, since Long.parseLong in the success callback throws
			// otherwise.
			if (!TextUtils.isEmpty(taskItemId)) {
				ApiRequests.finishTaskItem(taskItemId, new JsonResponseCallback() {
					
					@Override
					public void onSuccess(String response, int statusCode, String message) {
						
						EventPoster.postTaskItemFinished(Long.parseLong(taskItemId));
						
					}
					
					@Override
					public void onError(int statusCode, String message) {
						showToast(message);
					}
				});
			}
		} else {
			// 失败
			starLight = R.drawable.v4_pic_game2_icon_failed_star_hl;
			starDull = R.drawable.v4_pic_game2_icon_failed_star_nor;
			
			resultImage.setImageResource(R.drawable.v4_pic_game2_img_failed);
			headerBackground.setBackgroundResource(R.drawable.v4_pic_game2_img_failed_bg);
		}
		
		// Stars light from the left. For example, starNum 2 lights star1 and star2 and leaves
		// star3 dull. Values of 3 or more light all three, and 0 or negative values light none.
		int starNum = result.getStarNum();
		
		if (starNum >= 3) {
			star1.setImageResource(starLight);
			star2.setImageResource(starLight);
			star3.setImageResource(starLight);
		} else if (starNum >= 2) {
			star1.setImageResource(starLight);
			star2.setImageResource(starLight);
			star3.setImageResource(starDull);
		} else if (starNum >= 1) {
			star1.setImageResource(starLight);
			star2.setImageResource(starDull);
			star3.setImageResource(starDull);
		} else {
			star1.setImageResource(starDull);
			star2.setImageResource(starDull);
			star3.setImageResource(starDull);
		}
		
		notRatedText.setVisibility(View.GONE);
		scoreText.setText(result.getCurrScore());
		scoreText.setVisibility(View.VISIBLE);
		
		// The student view formats the same beat count with a different string.
		if (TextUtils.isEmpty(studentUserId)) {
			beatText.setText(getString(R.string.game_result_activity_004, result.getBeatNum()));
		} else {
			beatText.setText(getString(R.string.game_result_activity_018, result.getBeatNum()));
		}
		beatText.setVisibility(View.VISIBLE);
		
		bestScoreText.setText(getString(R.string.game_result_activity_005, result.getBestScore()));
		thisCorrectText.setText(getString(R.string.game_result_activity_006, result.getCurrCorrectNum()));
		bestCorrectText.setText(getString(R.string.game_result_activity_007, result.getBestCorrectNum()));
		
		// The old entries are cleared only when a non-empty analysis list arrives, so a reload
		// with no analysis leaves earlier rows in place. Each exam becomes one row; an exam
		// without a question payload keeps no question list, and its grid is hidden by
		// PassAnalysisAdapter.
		List<PassExamPagerQuestionVo> analysisList = result.getAnswerAnalysisList();
		if (analysisList != null && !analysisList.isEmpty()) {
			passAnalysisList.clear();
			
			for (int a = 0; a < analysisList.size(); a++) {
				PassAnalysisVo vo = new PassAnalysisVo();
				vo.setExamName(analysisList.get(a).getExamName());
				
				if (analysisList.get(a).getExamPaperQuestionsVo() != null) {
					vo.setExamQuestionVos(QuestionListParser.getQuestionList(analysisList.get(a).getExamPaperQuestionsVo()));
				}
				
				passAnalysisList.add(vo);
			}
		}
		
		adapter.notifyDataSetChanged();
		
		// The answer-tips block is only ever made visible here, never hidden again.
		if (!passAnalysisList.isEmpty()) {
			answerTipsLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The alpha is the scrolled distance divided by the title bar height. For example, with a
	 * 150px title bar, 60px gives 0.4 and keeps the light style, while 90px gives 0.6 and switches
	 * to the dark back icon and title text. headerHeight is re-read while it is still zero,
	 * because the title bar may not be measured yet.
	 */
	public final void updateHeaderAlpha(int amount) {
		if (headerHeight == 0) {
			headerHeight = titleHeader.getHeight();
		}
		
		float alpha = amount * 1.0f / headerHeight;
		titleHeader.setAlpha(alpha);
		
		if (alpha > 0.4f) {
			// 已经超过标题栏，设置标题栏文字为黑色模式
			if (!isTitleDark) {
				isTitleDark = true;
				
				backButton.setImageResource(R.drawable.v4_pic_column_icon_return);
				titleText.setTextColor(ContextCompat.getColor(this, R.color.v4_text_111111));
			}
		} else {
			if (isTitleDark) {
				// 在Banner区，切换回白色模式
				isTitleDark = false;
				
				backButton.setImageResource(R.drawable.v4_pic_theme_icon_return);
				titleText.setTextColor(ContextCompat.getColor(this, R.color.v4_sup_ffffff));
			}
		}
	}
	
	/**
	 * One numbered grid cell per question, starting at 1. A positive user score gets one colour
	 * when it equals the question's full score, and another colour when it is partial. A zero or
	 * negative score gets a grey for question types 4 and 5, which are the only integer type ids
	 * the substring test matches, and the partial-score colour for any other type.
	 */
	public class ExamQuestionAdapter extends BaseListAdapter2<ExamQuestionVo>
	{
		public ExamQuestionAdapter(Context context, List<ExamQuestionVo> list) {
			super(context, list, R.layout.pass_result_activity_item_item);
		}
		
		@Override
		public void convert(ViewHolder holder, ExamQuestionVo examQuestionVo, final int position) {
			ColorTextView item = (ColorTextView) holder.getView(R.id.mTvItem);
			item.setText((position + 1) + "");
			
			if (examQuestionVo.getUserScore() > 0) {
				boolean isCorrect = false;
				
				if (examQuestionVo.getUserScore() == examQuestionVo.getScore()) {
					isCorrect = true;
				}
				
				ColorThemeHelper.setBackgroundColor(item, ContextCompat.getColor(GameResultActivity.this.context, isCorrect ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e), true);
			} else {
				// 题型4、5显示灰色，其它显示红色
				if ("4,5".contains(String.valueOf(examQuestionVo.getQuestionTypeId()))) {
					ColorThemeHelper.setBackgroundColor(item, ContextCompat.getColor(GameResultActivity.this.context, R.color.v4_sup_bdc3d3), true);
					
				} else {
					ColorThemeHelper.setBackgroundColor(item, ContextCompat.getColor(GameResultActivity.this.context, R.color.v4_sup_fb4e4e), true);
				}
			}
			
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Opens the analysis at this cell's index within the adapter's item list.
					showAnswerAnalysis(items, position);
				}
			});
		}
	}
	
	/**
	 * One row per exam: a divider above the first row only, the exam name, and a grid of that
	 * exam's questions. Tapping a row that has questions opens the analysis at its first question;
	 * a row without questions hides its grid.
	 */
	public class PassAnalysisAdapter extends BaseListAdapter2<PassAnalysisVo>
	{
		public PassAnalysisAdapter(Context context, List<PassAnalysisVo> list) {
			super(context, list, R.layout.game_result_activity_item);
		}
		
		@Override
		public void convert(ViewHolder holder, PassAnalysisVo vo, int position) {
			holder.setVisible(R.id.mViewDividerAtFirst, position == 0);
			
			holder.setText(R.id.mTvTitle, vo.getExamName());
			
			GridView gridView = (GridView) holder.getView(R.id.mGridView);
			
			final List<ExamQuestionVo> examQuestions = vo.getExamQuestionVos();
			if (examQuestions == null || examQuestions.isEmpty()) {
				gridView.setVisibility(View.GONE);
			} else {
				gridView.setVisibility(View.VISIBLE);
				gridView.setAdapter(new ExamQuestionAdapter(GameResultActivity.this.context, examQuestions));
				
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showAnswerAnalysis(examQuestions, 0);
					}
				});
			}
		}
	}
	
	/**
	 * One row per submitted app, with a state label: states 1 and 2 map to their strings, while
	 * state 3 and any other value leave the label empty. Tapping a row opens the workstation
	 * detail for that submission's id.
	 */
	public class AppsAnalysisAdapter extends BaseListAdapter2<AppsAnalysis>
	{
		public AppsAnalysisAdapter(Context context, List<AppsAnalysis> list) {
			super(context, list, R.layout.pass_result_activity_work_item);
		}
		
		@Override
		public void convert(ViewHolder holder, final AppsAnalysis appsAnalysis, final int position) {
			holder.setText(R.id.mTvName, appsAnalysis.getAppsName());
			
			TextView stateText = (TextView) holder.getView(R.id.mTvState);
			String text = "";
			if (appsAnalysis.getSubmitState() == 1) {
				text = getString(R.string.game_result_activity_019);
			} else if (appsAnalysis.getSubmitState() == 2) {
				text = getString(R.string.game_result_activity_020);
			} else if (appsAnalysis.getSubmitState() == 3) {
				text = "";
			}
			stateText.setText(text);
			
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					WorkstationAppDetailActivity.start(context, appsAnalysis.getSubmitId());
				}
			});
		}
	}
}

/*
 * Shows the result of one AI training attempt: a list header with the user's avatar, name, rank,
 * score icon and a radar chart of dimension results, followed by one row per question with a
 * playable voice answer. loadResult, called from initWidget, relies on the three ids that initData
 * reads from the launch intent. It fetches the result, and renderResult fills both the header and
 * the shared mAiQuestions list that the adapter displays. The adapter keeps a single playback
 * state (playing row, player, icon animation), and pausing or destroying the activity releases it.
 * Tapping a row fetches that question's result and opens QuestionResultActivity, while scrolling
 * fades the top title bar in.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiTrainResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.view.SuperRadarChart;

import app.holder.ViewHolder;
import app.anim.RadarChartHelper;
import app.anim.ResultViewHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.exam.ui.TtsPlayer;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PractiseResultActivity extends BaseActivity2 {
	// 公共
	@BindView(id = R.id.mViewStatusBarSpace)
	public View mViewStatusBarSpace;
	@BindView(id = R.id.mLayoutTopHead)
	public LinearLayout mLayoutTopHead;
	@BindView(id = R.id.mIvTopBack)
	public ImageView mIvTopBack;
	@BindView(id = R.id.mTvTitle)
	public TextView mTvTitle;
	@BindView(id = R.id.mListView)
	public RefreshListView mListView;

	// 头部内容
	public View mViewHead;
	// 头部
	public View mViewStatusBarSpaceInHead;
	public ImageView mIvBack;
	public RelativeLayout mLayoutUserInfo;
	public ImageView mIvUserHead;
	public TextView mTvUserName;
	public TextView mTvRankNum;
	public ImageView mIvLevel;
	public SuperRadarChart mRadarChart;

	public QuestionAdapter mAdapter;
	public List<AiQuestionVo> mAiQuestions = new ArrayList<AiQuestionVo>();
	/**
	 * Zero means the viewer's own result: launch passes 0, and openQuestion treats 0 as self.
	 */
	public long otherUserId;
	public long aiTrainId;
	public long resultId;
	public AiTrainResultVo mAiTrainResultVo;

	public static void launch(Context activityContext, long aiTrainId,
			long resultId) {
		// Passes otherUserId 0 so the request and the isSelf check treat the result as the current
		// user's.
		launchWithResult(activityContext, 0, aiTrainId, resultId);
	}

	public static void launchWithResult(Context activityContext,
			long otherUserId, long aiTrainId, long resultId) {
		Intent mIntent = new Intent(activityContext,
				PractiseResultActivity.class);
		// The extra keys must match those read in initData; any missing extra is read back as 0.
		mIntent.putExtra("otherUserId", otherUserId);
		mIntent.putExtra("aiTrainId", aiTrainId);
		mIntent.putExtra("resultId", resultId);
		activityContext.startActivity(mIntent);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initView();
		mListView.setEmptyView(3);
		// Refresh and load-more are off because the whole result arrives in one request.
		mListView.setRefreshAble(false);
		mListView.setLoadMoreAble(false);
		// The adapter wraps mAiQuestions itself, so renderResult can refill that list in place and
		// just notify.
		mAdapter = new QuestionAdapter(mContext, mAiQuestions);
		mListView.setAdapter(mAdapter);

		// Called after the adapter is attached, because renderResult ends with
		// mAdapter.notifyDataSetChanged().
		loadResult();
	}

	@Override
	public void setRootView() {
		setContentLayout(R.layout.practise_result_activity);
	}

	private void loadResult() {
		showLoadingDialog();
		ApiRequests.getAiTrainResultById(otherUserId, aiTrainId, resultId,
				new JsonResponseCallback() {
					@Override
					public void onError(int errorCode, String errorMsg) {
						dismissLoadingDialog();
						showToast(errorMsg);
					}

					@Override
					public void onSuccess(String responseJson, int errorCode,
							String errorMsg) {
						// parseJson may yield null, which renderResult turns into a toast instead
						// of rendering.
						mAiTrainResultVo = JsonUtils.parseJson(responseJson,
								AiTrainResultVo.class);
						renderResult();
						// renderResult already dismisses the dialog through finishLoading on a
						// non-null result; this call also covers the null case, where renderResult
						// returns early.
						dismissLoadingDialog();
					}
				});
	}

	private void renderResult() {
		if (mAiTrainResultVo == null) {
			showToast(getString(R.string.scho_null_data));
			return;
		}

		mTvTitle.setText(mAiTrainResultVo.getAiTrainName());
		// 获取用户信息
		ImageLoadUtils.loadAvatar(mIvUserHead, mAiTrainResultVo.getAvatarUrl(),
				mAiTrainResultVo.getGender());
		mTvUserName.setText(mAiTrainResultVo.getRealName());
		mTvRankNum.setText(getString(R.string.practise_result_activity_003,
				mAiTrainResultVo.getRankNo()));
		ResultViewHelper.setScoreIcon(mIvLevel,
				mAiTrainResultVo.getScoreLevel(),
				ResultViewHelper.whiteScoreIcons);
		mLayoutUserInfo.setVisibility(View.VISIBLE);

		// With no dimension results the chart is hidden; otherwise it is sized to 200dp converted
		// to pixels.
		if (AppUtils.isEmptyCollection(mAiTrainResultVo.getDimeResults())) {
			mRadarChart.setVisibility(View.GONE);
		} else {
			RadarChartHelper.setupRadarChart(mRadarChart,
					AppUtils.dpToPx(mContext, 200.0f),
					mAiTrainResultVo.getDimeResults());
			mRadarChart.setVisibility(View.VISIBLE);
		}

		// Clearing and refilling the same list instance keeps the adapter pointing at the current
		// data.
		mAiQuestions.clear();
		mAiQuestions.addAll(mAiTrainResultVo.getAiQuestions());
		mAdapter.notifyDataSetChanged();

		finishLoading();
	}

	/**
	 * Resets the list's refresh and load-more states and lets it show its empty view, so an empty
	 * question list is visible to the user.
	 */
	private void finishLoading() {
		dismissLoadingDialog();
		mListView.finishLoadMore();
		mListView.finishRefresh();
		mListView.showEmptyView();
	}

	public class QuestionAdapter extends BaseListAdapter2<AiQuestionVo> {
		/**
		 * -1 means no row is playing; convert compares each position against this value.
		 */
		public int playingPosition = -1;
		public TtsPlayer audioPlayer;
		public Disposable animDisposable;

		public QuestionAdapter(Context context, List<AiQuestionVo> dataSet) {
			super(context, dataSet, R.layout.practise_result_list_item);
		}

		@Override
		public void convert(ViewHolder holder, final AiQuestionVo item,
				final int position) {
			TextView mTvQuestionTitle = (TextView) holder
					.getView(R.id.mTvQuestionTitle);
			LinearLayout mLayoutAudio = (LinearLayout) holder
					.getView(R.id.mLayoutAudio);
			ImageView mIvAudioPlay = (ImageView) holder
					.getView(R.id.mIvAudioPlay);
			ImageView mIvAudioPlaying = (ImageView) holder
					.getView(R.id.mIvAudioPlaying);
			TextView mTvAudioDuration = (TextView) holder
					.getView(R.id.mTvAudioDuration);
			ImageView mIvLevel = (ImageView) holder.getView(R.id.mIvLevel);

			mTvQuestionTitle.setText(mContext.getString(
					R.string.practise_result_activity_004, position + 1,
					item.getQuestion()));
			mTvAudioDuration.setText(TimeUtils.formatArcMinutes(item
					.getVoiceTime()));
			ResultViewHelper.setScoreIcon(mIvLevel, item.getScoreLevel(),
					ResultViewHelper.rankIcons);

			// Views are recycled, so every bind sets both icons explicitly; only the row equal to
			// playingPosition shows the animated icon.
			if (position == playingPosition) {
				mIvAudioPlay.setVisibility(View.GONE);
				mIvAudioPlaying.setVisibility(View.VISIBLE);
				// startVoiceAnimation disposes any earlier animation first, so at most one row
				// animates.
				startVoiceAnimation(mIvAudioPlaying);
			} else {
				mIvAudioPlay.setVisibility(View.VISIBLE);
				mIvAudioPlaying.setVisibility(View.GONE);
			}

			mLayoutAudio.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only answers in state 2 can be played; any other state only shows a toast.
					if (item.getState() != 2) {
						showToast(PractiseResultActivity.this
								.getString(R.string.practise_result_activity_005));
					} else {
						// Tapping the playing row stops it. Tapping another row releases the
						// current player first, and only then sets playingPosition, because
						// releaseAudio resets it to -1 through stopVoiceAnimation.
						if (playingPosition == position) {
							releaseAudio();
						} else {
							releaseAudio();
							playingPosition = position;
							startPlayback(item.getVoiceUrl());
						}
						// Rebinds every row so the play and playing icons match the new
						// playingPosition.
						notifyDataSetChanged();
					}
				}
			});
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openQuestion(item);
				}
			});
		}

		private void openQuestion(AiQuestionVo aiQuestion) {
			showLoadingDialog();
			// Uses the activity's aiTrainId together with the row's question ids; the parsed
			// response is passed straight to QuestionResultActivity.
			ApiRequests.getAiTrainQuestionResult(aiTrainId,
					aiQuestion.getQuestionId(),
					aiQuestion.getQuestionResultId(), new JsonResponseCallback() {
						@Override
						public void onError(int errorCode, String errorMsg) {
							dismissLoadingDialog();
							showToast(errorMsg);
						}

						@Override
						public void onSuccess(String responseJson,
								int errorCode, String errorMsg) {
							dismissLoadingDialog();
							// Compares ids as strings; for example, otherUserId 42 with a stored
							// user id of "42" gives isSelf true, and so does otherUserId 0.
							boolean isSelf = otherUserId == 0
									|| UserPrefs.getUserId().equals(
											String.valueOf(otherUserId));
							QuestionResultActivity.launch(mContext, mAiTrainResultVo
									.getType(), resultId, isSelf, JsonUtils
									.parseJson(responseJson,
											QuestionResultVo.class));
						}
					});
		}

		/**
		 * Does nothing until a player has been created. Otherwise it pauses and releases it, then
		 * stopVoiceAnimation clears the animation, resets playingPosition and rebinds the rows.
		 */
		private void releaseAudio() {
			if (audioPlayer != null) {
				audioPlayer.pause();
				audioPlayer.release();
				stopVoiceAnimation();
			}
		}

		private void startPlayback(String url) {
			// A new player is built for each playback. On completion only the animation is
			// stopped, which also resets playingPosition so the row returns to its play icon.
			audioPlayer = new TtsPlayer(new TtsPlayer.TtsPlayerListener() {
				@Override
				public void onStarted() {
				}

				@Override
				public void onCompleted() {
					super.onCompleted();
					stopVoiceAnimation();
				}
			});

			audioPlayer.loadSource(url);
		}

		private void startVoiceAnimation(final ImageView mImageView) {
			if (animDisposable != null) {
				animDisposable.dispose();
			}
			// 每500毫秒切换一次语音播放图标
			animDisposable = Observable.interval(0, 500,
					TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers
					.mainThread()).subscribe(new Consumer<Long>() {
				@Override
				public void accept(Long t) throws Exception {
					if (mImageView == null)
						return;
					if (t % 3 == 0) {
						mImageView
								.setImageResource(R.drawable.icon_voice_black1);
					} else if (t % 3 == 1) {
						mImageView
								.setImageResource(R.drawable.icon_voice_black2);
					} else if (t % 3 == 2) {
						mImageView
								.setImageResource(R.drawable.icon_voice_black3);
					}
				}
			});
		}

		/**
		 * Besides cancelling the icon timer, this returns the adapter to the "nothing playing"
		 * state and rebinds the rows.
		 */
		private void stopVoiceAnimation() {
			if (animDisposable != null) {
				animDisposable.dispose();
			}
			animDisposable = null;
			playingPosition = -1;
			notifyDataSetChanged();
		}
	}

	private void openPersonInfo(long userId, String mUserName) {
		Intent mIntent = new Intent(mContext, PersonInfoActivity.class);
		// The profile screen receives the user id as a String, not a long.
		mIntent.putExtra("userId", String.valueOf(userId));
		mIntent.putExtra("name", mUserName);
		startActivity(mIntent);
	}

	@Override
	public void initData() {
		super.initData();
		// Missing extras default to 0, which for otherUserId means the current user's own result.
		otherUserId = getIntent().getLongExtra("otherUserId", 0);
		aiTrainId = getIntent().getLongExtra("aiTrainId", 0);
		resultId = getIntent().getLongExtra("resultId", 0);
	}

	protected void initView() {
		// The title bar starts fully transparent while the header's own back button and status-bar
		// space are visible.
		mLayoutTopHead.setAlpha(0);
		mIvTopBack.setOnClickListener(this);
		mViewHead = LayoutInflater.from(mContext).inflate(
				R.layout.practise_result_list_head, null);
		mIvBack = (ImageView) findView(
				mViewHead, R.id.mIvBack);
		mViewStatusBarSpaceInHead = findView(
				mViewHead, R.id.mViewStatusBarSpaceInHeader);
		mLayoutUserInfo = (RelativeLayout) findView(
				mViewHead, R.id.mLayoutUserInfo);
		mIvUserHead = (ImageView) findView(
				mViewHead, R.id.mIvUserHead);
		mTvUserName = (TextView) findView(
				mViewHead, R.id.mTvUserName);
		mTvRankNum = (TextView) findView(
				mViewHead, R.id.mTvRankNum);
		mIvLevel = (ImageView) findView(
				mViewHead, R.id.mIvLevel);
		mRadarChart = (SuperRadarChart) findView(
				mViewHead, R.id.mRadarChart);
		// On Lollipop and later, both status-bar spacers are given the real status bar height, so
		// the header and the title bar line up under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int statusBarHeight = AppUtils.getStatusBarHeight(mContext);
			AppUtils.setViewHeight(mViewStatusBarSpace, statusBarHeight);
			AppUtils.setViewHeight(mViewStatusBarSpaceInHead, statusBarHeight);
		}
		mIvBack.setOnClickListener(this);
		mIvUserHead.setOnClickListener(this);

		// initWidget calls initView before setAdapter, so the header is in place before the
		// adapter is attached.
		mListView.addHeaderView(mViewHead);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 根据头部滚动位置调整标题栏透明度
				if (firstVisibleItem == 0) {
					mLayoutTopHead.setAlpha(0);
				} else if (firstVisibleItem == 1) {
					// With D = 90dp in pixels, alpha = 1 - (D + top) / D = -top / D. For example,
					// the header top at 0 gives 0, at -45dp gives 0.5, and at -90dp or beyond it
					// is clamped to 1.
					float alpha = (1.0f - (AppUtils.dpToPx(mContext,
							90.0f) + mViewHead
							.getTop()) * 1.0f / AppUtils.dpToPx(mContext,
							90.0f));
					mLayoutTopHead.setAlpha(alpha < 0 ? 0 : Math.min(alpha, 1));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						// Light status bar icons are switched on once the title bar is more than
						// half opaque.
						if (alpha > 0.5f) {
							AppUtils.setActivityLightStatusBar(
									PractiseResultActivity.this, true);
						} else {
							AppUtils.setActivityLightStatusBar(
									PractiseResultActivity.this, false);
						}
					}
				} else {
					mLayoutTopHead.setAlpha(1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both the header's back button and the title bar's back button close the screen.
		case R.id.mIvBack:
		case R.id.mIvTopBack:
			finish();
			break;
		case R.id.mIvUserHead:
			// Opens the profile of the user the result belongs to, which may be another user's
			// profile when otherUserId was given.
			openPersonInfo(mAiTrainResultVo.getUserId(),
					mAiTrainResultVo.getRealName());
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the player and animation so audio stops when the screen goes away.
		if (mAdapter != null)
			mAdapter.releaseAudio();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playback stops whenever the screen is paused, for example when QuestionResultActivity
		// opens on top.
		if (mAdapter != null)
			mAdapter.releaseAudio();
	}
}

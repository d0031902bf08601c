/*
 * Shows a study record screen: a list header with today's and this week's study time, a streak
 * count and a line chart, followed by a paged reading history grouped by day. initView wires the
 * list and calls fetchDuration. Its success fills the header through bindDuration and then chains
 * fetchReadingHistory. Load-more advances page and fetches only history. History rows build up in
 * readingHistoryVos, which backs the adapter; page 1 clears it. While scrolling, a floating label
 * shows the date of the topmost visible history row.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.LineChartDataVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ReadingHistoryVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyHistoryDurationVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyHistoryLineChartVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.view.LineChartView;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.course.util.CourseUtils;
import app.holder.ViewHolder;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 学习记录
 */
public class StudyRecordActivity extends BaseActivity2 {
	/** 标题title */
	@BindView(id = R.id.mTvTitle)
	public TextView mTvTitle;

	/** 状态栏占位 */
	@BindView(id = R.id.mViewStatusBarSpace)
	public View mViewStatusBarSpace;

	@BindView(id = R.id.mIvBack)
	public ImageView mIvBack;
	@BindView(id = R.id.mListView)
	public RefreshListView mListView;
	/** 阅读悬浮头部容器 */
	@BindView(id = R.id.mLayoutSuspended)
	public RelativeLayout mLayoutSuspended;

	/**
	 * Date of the topmost visible history row; it reads the string for today when that date is
	 * today.
	 */
	@BindView(id = R.id.mTvSuspendedTime)
	public TextView mTvSuspendedTime;

	/**
	 * Screen title, filled in initData from the intent, with a string resource as fallback.
	 */
	public String title;

	/**
	 * Last parsed duration response; bindDuration treats null as no data.
	 */
	public StudyHistoryDurationVo mDurationVo;

	/** 头部容器 */
	public View mViewHeader;
	public TextView mTvTodayStydytime;
	public TextView mTvTheWeekStydytime;
	public TextView mTvStudydays;
	public LineChartView mLineChartView;
	/**
	 * Chart points, rebuilt from scratch on every bindDuration.
	 */
	public List<LineChartDataVo> mStudyRecordInfoVos = new ArrayList<LineChartDataVo>();

	/** 阅读历史 */
	public ReadingHistoryAdapter mAdapter;

	/**
	 * One-based page of history last requested. It is rolled back after a failed later page so the
	 * next load-more asks for the same page again.
	 */
	public int page = 1;
	public int pageSize = 20;

	/**
	 * Backing rows for mAdapter. fetchReadingHistory changes this list and then calls
	 * notifyDataSetChanged.
	 */
	public List<ReadingHistoryVo> readingHistoryVos = new ArrayList<>();

	public static void start(Context context, String title) {
		Intent intent = new Intent(context, StudyRecordActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		super.initView();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
		}

		mTvTitle.setText(title);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		View headView = LayoutInflater.from(context).inflate(R.layout.study_record_activity_head, null);
		mViewHeader = findView(headView, R.id.mLayoutHeaderContent);
		mTvTodayStydytime = (TextView) findView(headView, R.id.mTvTodayStudyTime);
		mTvTheWeekStydytime = (TextView) findView(headView, R.id.mTvTheWeekStudyTime);
		mTvStudydays = (TextView) findView(headView, R.id.mTvStudyDays);
		mLineChartView = (LineChartView) findView(headView, R.id.mLineChartView);

		mAdapter = new ReadingHistoryAdapter(context, readingHistoryVos);
		// 设置显示空view
		mListView.setEmptyView(3);
		// EMPTY提示
		mListView.setEmptyViewTips(getString(R.string.study_record_activity_008));
		// 设置添加头部view
		mListView.addHeaderView(headView);
		// 添加适配器
		mListView.setAdapter(mAdapter);
		// 设置下拉刷新监听
		mListView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				showLoading();

				// Resetting to 1 makes the history success handler clear the old rows instead of
				// appending.
				page = 1;

				fetchDuration();
			}

			@Override
			public void onLoadMore() {
				// Advanced before the request; onError undoes this if the page fails.
				++page;

				fetchReadingHistory();
			}
		});

		mListView.setRefreshAble(false);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// firstVisibleItem counts list positions, not history indexes; updateSuspendedTime
				// does the mapping.
				updateSuspendedTime(firstVisibleItem);
			}
		});

		showLoading();

		fetchDuration();
	}

	@Override
	public void initLayout() {
		setContentLayout(R.layout.study_record_activity);
	}

	/**
	 * 请求学习时长数据
	 */
	public final void fetchDuration() {
		ApiRequests.getMyStudyIdsHistory(new JsonResponseCallback() {
			@Override
			public void onError(int statusCode, String resultMsg) {
				// On failure history is never requested, so the list stays empty until another
				// load.
				dismissLoading();
				showToast(resultMsg);
			}

			@Override
			public void onSuccess(String content, int flag, String resultMsg) {
				// A null parse result still continues: bindDuration only shows a toast, and
				// history is fetched anyway.
				mDurationVo = JsonUtils.parseJson(content, StudyHistoryDurationVo.class);

				bindDuration();

				// 请求阅读历史
				fetchReadingHistory();
			}
		});
	}

	/**
	 * 请求阅读历史
	 */
	public final void fetchReadingHistory() {
		ApiRequests.getMyStudyHistoryRecord(page, pageSize, new JsonResponseCallback() {
			@Override
			public void onError(int statusCode, String resultMsg) {
				// For example, a failed page 3 sets page back to 2, so the next load-more requests
				// 3 again. A failed page 1 stays at 1.
				if (page > 1) {
					--page;
				}

				stopRefresh();

				showToast(resultMsg);
			}

			@Override
			public void onSuccess(String content, int flag, String resultMsg) {
				List<ReadingHistoryVo> list = JsonUtils.parseJsonArray(content, ReadingHistoryVo[].class);
				if (page == 1) {
					readingHistoryVos.clear();
				}

				// Load-more stays on only after a full page: 20 of 20 rows keeps it on, while 7
				// rows turns it off.
				mListView.setLoadMoreAble(!(list.size() < pageSize));
				readingHistoryVos.addAll(list);
				mAdapter.notifyDataSetChanged();

				stopRefresh();
			}
		});
	}

	public final void bindDuration() {
		if (mDurationVo == null) {
			showToast(getString(R.string.scho_null_data));
			return;
		}

		mTvTodayStydytime.setText(String.valueOf(mDurationVo.getStudyToday()));
		mTvTheWeekStydytime.setText(mDurationVo.getStudyThisWeek());
		mTvStudydays.setText(String.valueOf(mDurationVo.getStudyContinuity()));

		mStudyRecordInfoVos.clear();
		if (!AppUtils.isEmptyCollection(mDurationVo.getLineChartVos())) {
			for (StudyHistoryLineChartVo vo : mDurationVo.getLineChartVos()) {
				LineChartDataVo dataVo = new LineChartDataVo();
				// Each point is labelled with its date as month-day, for example "03-07", and
				// takes that day's study duration as its value.
				dataVo.setTypeName(new DateTime(vo.getDate()).toString("MM-dd"));
				dataVo.setValue(vo.getStudyDuration());
				mStudyRecordInfoVos.add(dataVo);
			}
		}

		mLineChartView.setData(mStudyRecordInfoVos, getString(R.string.study_record_activity_009));
		// The header content becomes visible only after a non-null response is bound.
		mViewHeader.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新悬停头部的时间
	 */
	public final void updateSuspendedTime(int firstVisibleItem) {
		// Two list positions come before the first history row, so the history index is
		// firstVisibleItem - 2. For example, position 5 reads readingHistoryVos[3], while
		// positions 0 and 1 hide the label.
		if (firstVisibleItem > 1) {
			ReadingHistoryVo vo = readingHistoryVos.get(firstVisibleItem - 2);

			String today = TimeUtils.formatLocalizedDate(context, new DateTime().getMillis());
			String targetDate = TimeUtils.formatLocalizedDate(context, vo.getReadTime());

			mTvSuspendedTime.setText(AppUtils.equalsSafe(today, targetDate) ?
					getString(R.string.study_record_activity_002) : targetDate);

			mLayoutSuspended.setVisibility(View.VISIBLE);
		} else {
			mLayoutSuspended.setVisibility(View.GONE);
		}
	}

	/**
	 * 停止刷新加载更多
	 */
	public final void stopRefresh() {
		// Both the refresh and load-more indicators are ended, whichever of them started the
		// request.
		dismissLoading();
		mListView.finishRefresh();
		mListView.finishLoadMore();

		mListView.showEmptyView();
	}

	@Override
	public void initData() {
		super.initData();
		// An empty or missing title extra falls back to the default string.
		title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.study_record_activity_001);
		}
	}

	/**
	 * 阅读历史适配器
	 */
	public class ReadingHistoryAdapter extends BaseListAdapter2<ReadingHistoryVo> {

		public ReadingHistoryAdapter(Context context, List<ReadingHistoryVo> list) {
			super(context, list, R.layout.study_record_list_item);
		}

		@Override
		public void convert(ViewHolder holder, final ReadingHistoryVo item, final int position) {
			View mLayoutDay = holder.getView(R.id.mLayoutDay);
			View mViewTopLine = holder.getView(R.id.mViewTopLine);
			TextView mTvTimeDay = (TextView) holder.getView(R.id.mTvTimeDay);
			TextView mTvTime = (TextView) holder.getView(R.id.mTvTime);
			View mLayoutCourse = holder.getView(R.id.mLayoutCourse);
			ImageView mIvCover = (ImageView) holder.getView(R.id.mIvCover);
			TextView mTvReadProgress = (TextView) holder.getView(R.id.mTvReadProgress);
			TextView mTvTitle = (TextView) holder.getView(R.id.mTvTitle);
			TextView mTvLabel = (TextView) holder.getView(R.id.mTvLabel);

			String today = TimeUtils.formatLocalizedDate(context, new DateTime().getMillis());
			String targetDate = TimeUtils.formatLocalizedDate(context, item.getReadTime());

			// The first row always shows a day heading, using the string for today if it matches.
			// A later row shows the plain date only when its day differs from the row before, so
			// rows from the same day share one heading.
			if (position == 0) {
				mViewTopLine.setVisibility(View.GONE);

				mTvTimeDay.setText(AppUtils.equalsSafe(today, targetDate) ?
						StudyRecordActivity.this.getString(R.string.study_record_activity_002) : targetDate);

				mLayoutDay.setVisibility(View.VISIBLE);
			} else {
				mViewTopLine.setVisibility(View.VISIBLE);

				ReadingHistoryVo preVo = getItem(position - 1);
				if (AppUtils.equalsSafe(TimeUtils.formatLocalizedDate(context,
						preVo.getReadTime()), targetDate)) {
					mLayoutDay.setVisibility(View.GONE);
				} else {
					mTvTimeDay.setText(targetDate);
					mLayoutDay.setVisibility(View.VISIBLE);
				}
			}

			// Each row still shows its own hour and minute under the shared day heading.
			mTvTime.setText(TimeUtils.formatHourMinute(item.getReadTime()));

			// getCourseVo() may be null; the course fields are then cleared, as in the click handler below.
			if (item.getCourseVo() != null) {
				ImageLoadUtils.loadImageDefault(mIvCover, item.getCourseVo().getSmallIcon());
				mTvReadProgress.setText(StudyRecordActivity.this.getString(R.string.study_record_activity_007, item.getCourseVo()
						.getSchedulePercent()));
				mTvTitle.setText(item.getCourseVo().getTitle());
				CourseUtils.setCompetencyPathText(mTvLabel,
						item.getCourseVo().getColumnName(),
						item.getCourseVo().getCompyVoLs());
			} else {
				mIvCover.setImageDrawable(null);
				mTvReadProgress.setText("");
				mTvTitle.setText("");
				mTvLabel.setText("");
			}

			mLayoutCourse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, CourseInfoActivity.class);
					intent.putExtra("courseId", item.getCourseId());// 课程id
					intent.putExtra("flag", "study");// 点击课程标示
					// courseTagId is added only when the course has at least one competency. The
					// first competency's id is parsed as a long, falling back to 0.
					if (item.getCourseVo() != null
							&& item.getCourseVo().getCompyVoLs() != null
							&& item.getCourseVo().getCompyVoLs().size() > 0) {
						intent.putExtra("courseTagId", AppUtils.parseLongOrDefault(
								item.getCourseVo().getCompyVoLs().get(0).getCompetencyId(), 0L));
					}
					context.startActivity(intent);
				}
			});
		}
	}
}

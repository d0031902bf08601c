/*
 * Shows one topic's page: a header with cover, title, collapsible description and teacher, then
 * the topic's courses grouped by stage in a paged, pull-to-refresh list. Loading runs as a chain:
 * initView calls loadTopicalDetail, whose success binds the header and calls loadStages;
 * bindStages rebuilds the stage list with a leading all-stages entry and then calls loadCourses,
 * which fetches 20 courses per page for the selected stage and sort order. Picking a stage or
 * flipping the sort resets pageIndex to 1 and reloads, and courseRequestSerial lets only the
 * newest course request fill the list. While the list scrolls, updateFloatingViews fades the title
 * bar in, shows a pinned copy of the filter bar and pins the current stage's group header. Opening
 * a course saves it in a per-user, per-topic record, which the adapter uses to mark the last
 * viewed course.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorLinearLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewCourseVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewStageVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalDetailVo;
import com.sylefen.saas_reconfiguration.modules.study.db.CourseThemeRecord;

import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.AppUtils;
import app.net.api.JsonResponseCallback;
import app.net.api.ApiRequests;
import app.util.DatabaseUtils;
import app.prefs.UserPrefs;
import app.prefs.CompanyPrefs;
import app.course.util.CourseUtils;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.common.base.lib.color.helper.ColorHelper;
import app.shared.core.ui.dialog.StageSelectDialog;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程主题(项目主题)页面
 */
public class CourseThemeActivity extends BaseActivity2 {

	@BindView(id = R.id.mViewStatusBarSpace)
	public View mViewStatusBarSpace;
	@BindView(id = R.id.mListView)
	public RefreshListView mListView;
	@BindView(id = R.id.mHeader)
	public TitleBar2 mHeader;
	@BindView(id = R.id.mIvBackOne)
	public View mIvBackOne;
	/**
	 * Pinned copy of mLayoutFilter from the list header; bindStages, selectStage and toggleSort
	 * write every filter and sort label to both copies, so the two always agree.
	 */
	@BindView(id = R.id.mLayoutFilterInFloat)
	public View mLayoutFilterInFloat;
	@BindView(id = R.id.mTvFilterInFloat)
	public TextView mTvFilterInFloat;
	@BindView(id = R.id.mTvClassTotalInFloat)
	public TextView mTvClassTotalInFloat;
	@BindView(id = R.id.mLayoutSortInFloat)
	public View mLayoutSortInFloat;
	@BindView(id = R.id.mTvSortInFloat)
	public TextView mTvSortInFloat;
	@BindView(id = R.id.mIvSortInFloat)
	public ImageView mIvSortInFloat;
	/**
	 * Pinned group header drawn over the list; updateGroupFloat fills it from the course at the
	 * top edge and scrolls its content to push it out as the next stage's rows arrive.
	 */
	@BindView(id = R.id.mLayoutGroupInFloat)
	public View mLayoutGroupInFloat;
	@BindView(id = R.id.mViewColorTagInFloat)
	public ColorView mViewColorTagInFloat;
	@BindView(id = R.id.mTvGroupNameInFloat)
	public TextView mTvGroupNameInFloat;
	@BindView(id = R.id.mTvGroupClassTotalInFloat)
	public TextView mTvGroupClassTotalInFloat;
	
	/**
	 * Views of the list header, found in initView from the inflated header layout rather than by
	 * BindView.
	 */
	public View headerView;
	public View mLayoutCover;
	public ImageView mIvCover;
	public TextView mTvTitle;
	public TextView mTvContent;
	public View mLayoutDescExpend;
	public View mLayoutTeacher;
	public ImageView mIvAvatar;
	public TextView mTvTeacher;
	public View mLayoutFilter;
	public TextView mTvFilter;
	public TextView mTvClassTotal;
	public View mLayoutSort;
	public TextView mTvSort;
	public ImageView mIvSort;

	/**
	 * Launches this screen; initView reads "topicalId" back with a default of 0.
	 */
	public static void start(Context context, long topicalId) {
		Intent intent = new Intent(context, CourseThemeActivity.class);
		intent.putExtra("topicalId", topicalId);
		context.startActivity(intent);

	}

	/**
	 * Stays null until the detail request succeeds, which is why the teacher click checks it.
	 */
	public NewTopicalDetailVo topicalDetail;
	/**
	 * Parallel to stages: index 0 is the synthetic all-stages entry and index i+1 formats stage i
	 * from the server, so a dialog position indexes both lists.
	 */
	public List<String> stageNames;
	public List<NewStageVo> stages;
	public long topicalId;
	/**
	 * Null until a course is opened for the first time if the database held no record for this
	 * user and topic.
	 */
	public CourseThemeRecord courseRecord;
	public List<NewCourseVo> courses;
	public CourseThemeAdapter adapter;
	/**
	 * Next page to request; it starts at 1 and each successful course response moves it forward by
	 * one.
	 */
	public int pageIndex = 1;
	/** 当前有效的课程请求序号 */
	private int courseRequestSerial;
	/**
	 * Starts at 0; choosing the all-stages entry sets it to -1, that entry's id.
	 */
	public long selectedStageId;
	public String uid;
	/**
	 * Passed with uid to CourseUtils.isCourseRecordCompleted when rows are bound.
	 */
	public String token;
	/**
	 * Set only once the description turns out longer than two lines; toggleDescription does
	 * nothing while it is false.
	 */
	public boolean descExpanded;
	
	public int themeColor;

	@Override
	public void initContentView() {
		setContentLayout(R.layout.course_theme_activity);
	}

	@Override
	public void initView() {
		super.initView();
		// Values are read here, before any request, because every later request and the
		// last-viewed lookup use them.
		topicalId = this.getIntent().getLongExtra("topicalId", 0);
		uid = UserPrefs.getUserId();
		token = CompanyPrefs.getCompanyStatus();
		courseRecord = DatabaseUtils.findCourseTheme(uid, topicalId);
		
		themeColor = ThemeUtils.getThemeColor();
		// Tapping the title bar scrolls the list back to the top.
		mHeader.initHeader("", new TitleBar2.HeaderListener() {
			@Override
			public void onBackClick() {
				finish();
			}
			
			@Override
			public void onTitleClick() {
				super.onTitleClick();
				AppUtils.scrollListToTop(mListView);
			}
		});

		// 添加头部
		headerView = LayoutInflater.from(this).inflate(R.layout.course_theme_activity_header, null);
		mLayoutCover = headerView.findViewById(R.id.mLayoutCover);
		mIvCover = (ImageView) headerView.findViewById(R.id.mIvCover);
		mTvTitle = (TextView) headerView.findViewById(R.id.mTvTitle);
		mTvContent = (TextView) headerView.findViewById(R.id.mTvContent);
		mLayoutDescExpend = headerView.findViewById(R.id.mLayoutDescExpend);
		mLayoutTeacher = headerView.findViewById(R.id.mLayoutTeacher);
		mIvAvatar = (ImageView) headerView.findViewById(R.id.mIvAvatar);
		mTvTeacher = (TextView) headerView.findViewById(R.id.mTvTeacher);
		mLayoutFilter = headerView.findViewById(R.id.mLayoutFilter);
		mTvFilter = (TextView) headerView.findViewById(R.id.mTvFilter);
		mTvClassTotal = (TextView) headerView.findViewById(R.id.mTvClassTotal);
		mLayoutSort = headerView.findViewById(R.id.mLayoutSort);
		mTvSort = (TextView) headerView.findViewById(R.id.mTvSort);
		mIvSort = (ImageView) headerView.findViewById(R.id.mIvSort);
		// The header joins the list as a header row, so it scrolls with the courses and adapter
		// positions exclude it.
		mListView.addHeaderView(headerView);

		// 顶部状态栏适配
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// The spacer takes the status bar height, and the cover grows by the same amount so
			// its 170dp area starts below the status bar.
			int statusBarHeight = AppUtils.getStatusBarHeight(activityContext);
			AppUtils.setViewHeight(mViewStatusBarSpace, statusBarHeight);
			AppUtils.setViewHeight(mLayoutCover, statusBarHeight + AppUtils.dpToPx(activityContext, 170));
		}
		
		// 换肤
		ColorThemeHelper.applyColor(mViewColorTagInFloat, themeColor, true);

		// One listener serves all these views; onClick tells them apart by identity.
		mIvBackOne.setOnClickListener(this);
		mTvContent.setOnClickListener(this);
		mLayoutDescExpend.setOnClickListener(this);
		mIvAvatar.setOnClickListener(this);
		mTvTeacher.setOnClickListener(this);
		mTvFilter.setOnClickListener(this);
		mTvFilterInFloat.setOnClickListener(this);
		mLayoutSort.setOnClickListener(this);
		mLayoutSortInFloat.setOnClickListener(this);

		courses = new ArrayList<NewCourseVo>();
		adapter = new CourseThemeAdapter(this.activityContext, courses);
		mListView.setAdapter(adapter);
		mListView.setEmptyView(3);
		mListView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-to-refresh starts again from page 1, so the response clears the list
				// before appending.
				pageIndex = 1;
				loadCourses();
			}

			@Override
			public void onLoadMore() {
				// Load-more keeps pageIndex, which already points to the page after the last one
				// received.
				loadCourses();
			}
		});

		// 列表滚动监听
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 刷新浮层
				updateFloatingViews(firstVisibleItem);
			}
		});
		
		// Loading stays shown until the first course page returns or one of the requests fails.
		CourseUtils.setCoverScaleType(mIvCover);

		showLoading();
		loadTopicalDetail();
	}

	/**
	 * 加载主题课程
	 */
	public final void loadCourses() {
		// Each call takes a new serial, so any response still in flight from an earlier call no
		// longer matches and is ignored.
		final int requestSerial = ++courseRequestSerial;
		ApiRequests.getTopicalStages(topicalId, selectedStageId, sortOrder, pageIndex, 20, new JsonResponseCallback() {
			@Override
			public void onError(int errorNo, String strMsg) {
				hideLoading();
				CourseThemeActivity.this.showToast(strMsg);
				stopRefreshing();
			}

			@Override
			public void onSuccess(String resultDesc, int errorNo, String errorMsg) {
				// Responses of requests superseded by a newer load are dropped.
				if (requestSerial != courseRequestSerial) {
					return;
				}
				final List<NewCourseVo> vos = JsonUtils.parseJsonArray(resultDesc, NewCourseVo[].class);
				// The first page replaces the list, while later pages are appended.
				if (pageIndex == 1) {
					courses.clear();
				}
				pageIndex ++;
				// Load-more stays enabled only when this page was full: 20 results keep it on, 13
				// mean the last page was reached.
				courses.addAll(vos);

				// 加载更多
				mListView.setLoadMoreAble(vos.size() < 20 ? false : true);
				adapter.notifyDataSetChanged();
				stopRefreshing();
				
				hideLoading();
			}
		});
	}

	/**
	 * 停止刷新/加载更多
	 */
	public final void stopRefreshing() {
		// Both refresh and load-more are ended because either one may have started the request.
		mListView.finishRefresh();
		mListView.finishLoadMore();
		mListView.showEmptyView();
	}

	/**
	 * 加载项目主题详情
	 */
	public final void loadTopicalDetail() {
		ApiRequests.getTopicalDetail(topicalId, new JsonResponseCallback() {
			@Override
			public void onError(int errorNo, String strMsg) {
				hideLoading();
				CourseThemeActivity.this.showToast(strMsg);
			}

			@Override
			public void onSuccess(String resultDesc, int errorNo, String errorMsg) {
				// The header is bound before stages load so setShowSmallIcon is set before any
				// course row is drawn.
				topicalDetail = JsonUtils.parseJson(resultDesc, NewTopicalDetailVo.class);
				bindHeader();
				loadStages();
			}
		});
	}

	public final void bindHeader() {
		// A detail that cannot be parsed closes the screen instead of showing an empty header.
		if (topicalDetail == null) {
			finish();
			return;
		}
		if (adapter != null) {
			adapter.setShowSmallIcon(topicalDetail.getShowSmallIcon() == 1);
		}
		mHeader.setTitle(topicalDetail.getTopicalName());
		ImageLoadUtils.loadImageDefault(mIvCover // 封面
				, topicalDetail.getDetailIconUrl());
		mTvTitle.setText(topicalDetail.getTopicalName());
		mTvContent.setText(topicalDetail.getDescription());
		// The line count is known only after layout, so the check runs in a posted task; longer
		// text is cut to two lines and the expander appears.
		mTvContent.post(new Runnable() { // 描述
			@Override
			public void run() {
				if (mTvContent.getLineCount() > 2) {
					mLayoutDescExpend.setVisibility(View.VISIBLE);
					descExpanded = true;
					mTvContent.setMaxLines(2);
				}
			}
		});

		// A teacher id of 0 or below hides the teacher row, and taps on its views have nothing to
		// show.
		if (topicalDetail.getTeacherId() > 0) { // 老师
			mLayoutTeacher.setVisibility(View.VISIBLE);
			ImageLoadUtils.loadAvatar(mIvAvatar,
					topicalDetail.getTeacherHead(), topicalDetail.getTeacherSex());
			mTvTeacher.setText(topicalDetail.getTeacherName());
		} else {
			mLayoutTeacher.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载项目主题所属的阶段
	 */
	public final void loadStages() {
		ApiRequests.getTopicalStageInfo(topicalId, sortOrder, new JsonResponseCallback() {
			@Override
			public void onError(int errorNo, String strMsg) {
				hideLoading();
				CourseThemeActivity.this.showToast(strMsg);
			}

			@Override
			public void onSuccess(String resultDesc, int errorNo, String errorMsg) {
				// Stages come back for the current sortOrder, which is why toggleSort reloads
				// them.
				final List<NewStageVo> vos = JsonUtils.parseJsonArray(resultDesc, NewStageVo[].class);
				bindStages(vos);
			}
		});
	} 
	
	public final void bindStages(List<NewStageVo> vos) {
		// The lists are reused and cleared so the dialog and lookups never mix old and new stages.
		if (stages == null) {
			stages = new ArrayList<NewStageVo>();
		} else {
			stages.clear();
		}
		if (stageNames == null) {
			stageNames = new ArrayList<String>();
		} else {
			stageNames.clear();
		}

		// Index 0 is a synthetic all-stages entry whose fields are filled in after the loop.
		stages.add(new NewStageVo());
		stages.addAll(vos);

		stageNames.add("");
		// The all entry's count is the sum of all stage counts; stages with 3 and 5 courses give
		// 8.
		int courseCountAmount = 0;
		for (int i = 0; i < vos.size(); i++) {
			courseCountAmount += vos.get(i).getCourseCount();
			stageNames.add(getString(R.string.course_theme_activity_011, vos.get(i).getStageName(), vos.get(i).getCourseCount()));
		}
		stages.get(0).setCourseCount(courseCountAmount);
		stages.get(0).setStageId(-1L);
		stages.get(0).setStageName(getString(R.string.course_theme_activity_010));
		stageNames.set(0, getString(R.string.course_theme_activity_011, getString(R.string.course_theme_activity_010), courseCountAmount));

		// Restores the previous choice after a reload; if selectedStageId matches no stage, for
		// example the initial 0, position 0, the all entry, is used.
		int position = 0;
		for (int i = 0; i < stages.size(); i++) {
			if (selectedStageId == stages.get(i).getStageId()) {
				position = i;
				break;
			}
		}
		// Ids of 0 or below show the generic filter label instead of a stage name.
		long stageId = stages.get(position).getStageId();
		String stageName = findStageName(stageId);
		int stageCourseCount = getStageCourseCount(stageId);

		mTvFilter.setText(stageId <= 0 ? getString(R.string.course_theme_activity_014) : stageName);
		mTvClassTotal.setText(getString(R.string.course_theme_activity_015, stageCourseCount));
		mTvFilterInFloat.setText(stageId <= 0 ? getString(R.string.course_theme_activity_014) : stageName);
		mTvClassTotalInFloat.setText(getString(R.string.course_theme_activity_015, stageCourseCount));
		
		// Courses load only after stages exist, because rows and floats look up stage counts in
		// stages.
		loadCourses();
	}
	
	/**
	 * 获取某个阶段名称
	 */
	public final String findStageName(long stageId) {
		// Returns an empty name when stages are not loaded yet or the id is not found.
		if (stages == null) {
			return "";
		}
		for (int i = 0; i < stages.size(); i++) {
			if (stages.get(i).getStageId() == stageId) {
				return stages.get(i).getStageName();
			}
		}
		return "";
	}
	
	/**
	 * 获取某个阶段课程数
	 */
	public final int getStageCourseCount(long stageId) {
		// Returns 0 when stages are not loaded yet or the id is not found.
		if (stages == null) {
			return 0;
		}
		for (int i = 0; i < stages.size(); i++) {
			if (stages.get(i).getStageId() == stageId) {
				return stages.get(i).getCourseCount();
			}
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mIvBackOne) {
			finish();
		} else if (v == mTvContent || v == mLayoutDescExpend) {
			toggleDescription();
		} else if (v == mIvAvatar || v == mTvTeacher) {
			// The detail may still be loading, in which case the tap does nothing.
			if (topicalDetail != null) {
				TeacherDetailInfoActivity.launch(activityContext, topicalDetail.getTeacherId());
			}
		} else if (v == mTvFilter || v == mTvFilterInFloat) {
			showStageDialog();
		} else if (v == mLayoutSort || v == mLayoutSortInFloat) {
			toggleSort();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 刷新浮层
	 */
	public final void updateFloatingViews(int firstVisibleItem) {
		// Order does not matter here; each update reads only the current list geometry.
		updateHeaderAlpha(firstVisibleItem);	// 头部透明度
		updateFilterFloat(firstVisibleItem);	// 筛选浮层
		updateGroupFloat(firstVisibleItem);		// 分组浮层
	}
	
	/**
	 * 更新头部透明度 
	 */
	public final void updateHeaderAlpha(int firstVisibleItem) {
		// Past position 1 both header rows are off screen, so the back icon is hidden and the
		// title bar fully shown.
		if (firstVisibleItem > 1) {
			mIvBackOne.setAlpha(0.0f);
			mHeader.setAlpha(1.0f);
			return;
		} 
		// A positive top, as in an overscroll, is treated as 0 so the alpha stays at 0.
		int top = headerView.getTop();
		if (top > 0) {
			top = 0;
		}
		// The title bar is fully opaque once the header has scrolled two thirds of the cover
		// height: with a 600px cover, top -200 gives alpha 0.5 and top -400 gives 1.0.
		float alpha = Math.abs(top) * 1.5f / mIvCover.getHeight();
		mIvBackOne.setAlpha(1 - alpha);
		mHeader.setAlpha(alpha);
	}
	
	/**
	 * 更新筛选浮层
	 */
	public final void updateFilterFloat(int firstVisibleItem) {
		// Past position 2 the inline filter bar is surely off screen, so the floating copy stays
		// shown.
		if (firstVisibleItem > 2) {
			mLayoutFilterInFloat.setVisibility(View.VISIBLE);
			return;
		}
		// Position of the inline filter bar relative to the title bar's bottom; header top -300,
		// filter top 400 and bar height 150 give -50, so the floating copy is shown.
		int top = headerView.getTop() + mLayoutFilter.getTop() - mHeader.getHeight();
		mLayoutFilterInFloat.setVisibility(top >= 0 ? View.INVISIBLE : View.VISIBLE);
	}
	
	/** 分组浮层当前显示的阶段id */
	public long lastStageId;
	
	/**
	 * 更新分组浮层
	 */
	public final void updateGroupFloat(int firstVisibleItem) {
		
		// Screen line just below the title bar and floating filter bar, where the pinned group
		// header sits.
		int y = mHeader.getHeight() + mLayoutFilterInFloat.getHeight();
		int[] offset = findChildPositions(0, 0, y, 0);
		// The index of the child crossing that line plus firstVisibleItem, minus the two header
		// rows, gives the course index at the line.
		int midPos = firstVisibleItem - 2/* 头部 */ + offset[0];
		
		// A negative index means the line still falls within the header rows, so no group header
		// is pinned.
		if (midPos < 0) {
			mLayoutGroupInFloat.setVisibility(View.INVISIBLE);
			return;
		}
		NewCourseVo preCourse = courses.get(midPos);
		// Texts are rewritten only when the stage changes, not on every scroll event.
		if (lastStageId != preCourse.getStageId()) {
			lastStageId = preCourse.getStageId();
			// 设置组信息
			mTvGroupNameInFloat.setText(preCourse.getStageName());
			mTvGroupClassTotalInFloat.setText(getString(R.string.course_theme_activity_015, getStageCourseCount(preCourse.getStageId())));
		}
		mLayoutGroupInFloat.setVisibility(View.VISIBLE);
		
		// Moves the test line to the pinned header's bottom edge to see which course lies under
		// it.
		y += mLayoutGroupInFloat.getHeight();
		offset = findChildPositions(0, 0, y, 0);
		midPos = firstVisibleItem - 2/* 头部 */ + offset[0];
		NewCourseVo lastCourse = courses.get(midPos);
		// Same stage under both edges means no group boundary touches the pinned header, so it
		// sits unshifted.
		if (lastCourse.getStageId() == preCourse.getStageId()) {
			mLayoutGroupInFloat.scrollTo(0, 0);
			return;
		}
		// Child height minus its bottom equals its top, so this is how far the next stage's row
		// has moved above the pinned header's bottom: y 300 and child top 260 give a shift of
		// 40px.
		int top = mListView.getChildAt(offset[0]).getHeight() + y - offset[1];
		mLayoutGroupInFloat.scrollTo(0, top);	
	}
	/**
	 * Position indexes stages, as delivered by the dialog over the parallel stageNames.
	 */
	public final void selectStage(int position) {
		// Picking the stage already shown does not reload.
		if (selectedStageId == stages.get(position).getStageId()) {
			return;
		}
		selectedStageId = stages.get(position).getStageId();
		long stageId = stages.get(position).getStageId();
		String stageName = findStageName(stageId);
		int stageCourseCount = getStageCourseCount(stageId);

		mTvFilter.setText(stageId <= 0 ? getString(R.string.course_theme_activity_014) : stageName);
		mTvClassTotal.setText(getString(R.string.course_theme_activity_015, stageCourseCount));
		mTvFilterInFloat.setText(stageId <= 0 ? getString(R.string.course_theme_activity_014) : stageName);
		mTvClassTotalInFloat.setText(getString(R.string.course_theme_activity_015, stageCourseCount));
		// Scrolling is posted so it runs after the current event finishes.
		mListView.post(new Runnable() { // 滚到顶部

			@Override
			public void run() {
				mListView.smoothScrollToPosition(0);
			}
		});
		showLoading();
		pageIndex = 1;
		loadCourses();
	}
	
	/**
	 * Only 1 or 2; toggleSort flips between them and it is sent with both the stage and course
	 * requests.
	 */
	public int sortOrder = 1;
	
	/** 选择阶段 */
	public final void showStageDialog() {
		// Before stages load there is nothing to choose from.
		if (stages == null) {
			return;
		}

		int position = 0;
		for (int i = 0; i < stages.size(); i++) {
			if (selectedStageId == stages.get(i).getStageId()) {
				position = i;
				break;
			}
		}

		// Dialog rows are the stageNames strings, so the chosen pos maps straight to stages in
		// selectStage.
		StageSelectDialog stageDialog = new StageSelectDialog(activityContext, getString(R.string.course_theme_activity_014), stageNames, new StageSelectDialog.OnStageSelectListener() {
			@Override
			public void onStageSelected(int pos) { // 选择阶段回调
				selectStage(pos);
			}
		});
		stageDialog.setSelectedPosition(position);
		stageDialog.show();
	}

	/** 切换排序 */
	public final void toggleSort() {
		// With no courses shown, the sort toggle does nothing.
		if (courses == null || courses.isEmpty()) {
			return;
		}
		showLoading();
		// Flips 1 to 2 and 2 to 1.
		sortOrder = (sortOrder == 1 ? 2 : 1);
		pageIndex = 1;
		// Bumping the serial drops any course response still pending under the old order, before
		// the new one is requested.
		courseRequestSerial++;
		
		if (sortOrder == 1) {
			mTvSort.setText(getString(R.string.course_theme_activity_004));
			mTvSortInFloat.setText(getString(R.string.course_theme_activity_004));
			mIvSort.setImageResource(R.drawable.v4_pic_column_icon_just);
			mIvSortInFloat.setImageResource(R.drawable.v4_pic_column_icon_just);
		} else {
			mTvSort.setText(getString(R.string.course_theme_activity_005));
			mTvSortInFloat.setText(getString(R.string.course_theme_activity_005));
			mIvSort.setImageResource(R.drawable.v4_pic_column_icon_inverted);
			mIvSortInFloat.setImageResource(R.drawable.v4_pic_column_icon_inverted);
		}
		mListView.post(new Runnable() { // 滚到顶部

			@Override
			public void run() {
				mListView.smoothScrollToPosition(0);
			}
		});
		// Reloads stages for the new order; bindStages then keeps the selected stage and calls
		// loadCourses for page 1.
		loadStages();
	}
	
	/**
	 * 打开第position个课程
	 */
	public final void openCourseDetail(int position) {
		// Position is the adapter's course index, which excludes the header rows.
		NewCourseVo courseVo = courses.get(position);
		if (courseRecord == null) {
			courseRecord = new CourseThemeRecord();
			courseRecord.setUid(uid);
			courseRecord.setTopicalId(topicalId);
		}
		courseRecord.setCourseId(courseVo.getCourseId());
		// The one record per user and topic is overwritten with the latest course and saved before
		// leaving, so rows mark it on return.
		DatabaseUtils.getDatabase().save(courseRecord);
		
		Intent intent = new Intent(this, CourseInfoActivity.class);
    	// Long.parseLong throws NumberFormatException if the course id is not numeric text.
    	intent.putExtra("courseId", Long.parseLong(courseVo.getCourseId()));
    	intent.putExtra("flag", "themecourse");
    	intent.putExtra("courseTagId", -1L);
    	startActivity(intent);
	}

	/** 切换描述 */
	public final void toggleDescription() {
		// Short descriptions were never cut, so there is nothing to toggle.
		if (!descExpanded) {
			return;
		}
		// A visible expander means the text is collapsed: show every line and hide the expander,
		// and the reverse otherwise.
		if(mLayoutDescExpend.getVisibility() == View.VISIBLE) {
			mTvContent.setMaxLines(Integer.MAX_VALUE);
			mLayoutDescExpend.setVisibility(View.GONE);
		} else {
			mTvContent.setMaxLines(2);
			mLayoutDescExpend.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 从第i个子View的顶部起累加子View高度，找到第一个底部超过h的子View
	 * @return {子View索引, 该子View底部位置}
	 */
	public final int[] findChildPositions(int i, int n, int h, int parentH) {
		// Adds child n's height to the heights summed so far; added to child i's top this is child
		// n's bottom on screen.
		int currentHeight = parentH + mListView.getChildAt(n).getHeight();
		int top = mListView.getChildAt(i).getTop();
		int nextHeight = currentHeight + top;
		// Recurses to the next child until a bottom passes h; with child 0 at top -30 and heights
		// 100 and 120, bottoms are 70 and 190, so h 150 returns {1, 190}.
		if (nextHeight <= h) {
			return findChildPositions(i, n + 1, h, currentHeight);
		} else {
			return new int[]{n, nextHeight};
		}
	}
	
	/**
	 * Binds course rows so consecutive courses of one stage form a card with one group header.
	 */
	public class CourseThemeAdapter extends BaseListAdapter2<NewCourseVo> {
		
		public boolean showSmallIcon = false;
		
		public void setShowSmallIcon(boolean showSmallIcon) {
			this.showSmallIcon = showSmallIcon;
		}

		public CourseThemeAdapter(Context context, List<NewCourseVo> datas) {
			super(context, datas, R.layout.course_theme_activity_item);
		}

		@Override
		public void bindItem(ViewHolder holder, final NewCourseVo vo, final int position) {
			final View mLayoutGroup = holder.getView(R.id.mLayoutGroup);
			ColorView mViewColorTag = (ColorView) holder.getView(R.id.mViewColorTag);
			TextView mTvGroupName = (TextView) holder.getView(R.id.mTvGroupName);
			TextView mTvGroupClassTotal = (TextView) holder.getView(R.id.mTvGroupClassTotal);
			View mViewDivider = holder.getView(R.id.mViewDivider);
			final ColorLinearLayout mLayoutContent = (ColorLinearLayout) holder.getView(R.id.mLayoutContent);
			final ColorLinearLayout mLayoutLastMark = (ColorLinearLayout) holder.getView(R.id.mLayoutLastMark);
			final RoundedImageView mIvCover = (RoundedImageView) holder.getView(R.id.mIvCover);
			final TextView mTvTitle = (TextView) holder.getView(R.id.mTvTitle);
			final TextView mTvDesc = (TextView) holder.getView(R.id.mTvDesc);
			final TextView mTvNew = (TextView) holder.getView(R.id.mTvNew);
			final ImageView mIvMoney = (ImageView) holder.getView(R.id.mIvMoney);
			final TextView mTvMoney = (TextView) holder.getView(R.id.mTvMoney);
			final ColorHelper helper = mLayoutContent.getColorHelper();

			// The first row, or any row whose stage differs from the previous row's, opens a group
			// with a header; rows inside a group show a divider instead.
			if (position == 0) {
				mLayoutGroup.setVisibility(View.VISIBLE);
				mViewDivider.setVisibility(View.GONE);
				// 换肤
				ColorThemeHelper.applyColor(mViewColorTag, themeColor, true);
				mTvGroupName.setText(vo.getStageName());
				mTvGroupClassTotal.setText(getString(R.string.course_theme_activity_015, getStageCourseCount(vo.getStageId())));
			} else {
				NewCourseVo preVo = getItem(position - 1);
				if (vo.getStageId() == preVo.getStageId()) {
					mLayoutGroup.setVisibility(View.GONE);
					mViewDivider.setVisibility(View.VISIBLE);
				} else {
					mLayoutGroup.setVisibility(View.VISIBLE);
					mViewDivider.setVisibility(View.GONE);
					// 换肤
					ColorThemeHelper.applyColor(mViewColorTag, themeColor, true);
					mTvGroupName.setText(vo.getStageName());
					mTvGroupClassTotal.setText(getString(R.string.course_theme_activity_015, getStageCourseCount(vo.getStageId())));
				}
			}
			// Top corners are rounded 8dp only on a group's first row; bottom corners below follow
			// the same rule for its last row, so a one-course group is rounded on all four.
			int index = position - 1;
			if (index >= 0) {
				NewCourseVo preVo = getItem(index);
				if (vo.getStageId() == preVo.getStageId()) {
					ColorThemeHelper.setTopLeftRadius(helper, AppUtils.dpToPx(resContext, 0));
					ColorThemeHelper.setTopRightRadius(helper, AppUtils.dpToPx(resContext, 0));
				} else {
					ColorThemeHelper.setTopLeftRadius(helper, AppUtils.dpToPx(resContext, 8));
					ColorThemeHelper.setTopRightRadius(helper, AppUtils.dpToPx(resContext, 8));
				}
			} else {
				ColorThemeHelper.setTopLeftRadius(helper, AppUtils.dpToPx(resContext, 8));
				ColorThemeHelper.setTopRightRadius(helper, AppUtils.dpToPx(resContext, 8));
			}
			index = position + 1;
			if (index < getCount()) {
				NewCourseVo laterVo = getItem(index);
				if (vo.getStageId() == laterVo.getStageId()) {
					ColorThemeHelper.setBottomLeftRadius(helper, AppUtils.dpToPx(resContext, 0));
					ColorThemeHelper.setBottomRightRadius(helper, AppUtils.dpToPx(resContext, 0));
				} else {
					ColorThemeHelper.setBottomLeftRadius(helper, AppUtils.dpToPx(resContext, 8));
					ColorThemeHelper.setBottomRightRadius(helper, AppUtils.dpToPx(resContext, 8));
				}
			} else {
				ColorThemeHelper.setBottomLeftRadius(helper, AppUtils.dpToPx(resContext, 8));
				ColorThemeHelper.setBottomRightRadius(helper, AppUtils.dpToPx(resContext, 8));
			}

			// With the small icon the title takes exactly two lines; without it, setLines(1) then
			// setMaxLines(2) allows one to two lines.
			if (showSmallIcon) {
				ImageLoadUtils.loadImageDefault(mIvCover, vo.getSmallIcon());
				mIvCover.setVisibility(View.VISIBLE);
				mTvTitle.setLines(2);
				mTvTitle.setMaxLines(2);
			} else {
				mIvCover.setVisibility(View.GONE);
				mTvTitle.setLines(1);
				mTvTitle.setMaxLines(2);
			}
			
			// 课程信息
			mTvTitle.setText(vo.getTitle());
			// The read count always appears; the separator is added only when the path text is not
			// empty, and completed courses get a further part.
			StringBuilder descBuilder = new StringBuilder(CourseUtils.buildCompetencyPath(vo.getColumnName(), null));
			if (descBuilder.length() > 0) {
				descBuilder.append(" | ");
			}
			descBuilder.append(vo.getReadNum());
			descBuilder.append(getString(R.string.course_theme_activity_008));
			if (CourseUtils.isCourseRecordCompleted(uid, token, vo.getCourseId() + "")) {
				descBuilder.append(" | ");
				descBuilder.append(getString(R.string.course_theme_activity_006));
			}
			mTvDesc.setText(descBuilder.toString());
			
			// 是否新课程
			mTvNew.setVisibility(View.GONE);
            // A non-zero publish time decides the new badge; the modify time is used only when
            // publish time is 0.
            if (vo.getPubTime() != 0) {
            	if (checkRecentTime(vo.getPubTime())) {
        			mTvNew.setVisibility(View.VISIBLE);
                }
            } else {
                if (vo.getModTime() != 0) {
                	if (checkRecentTime(vo.getModTime())) {
                		mTvNew.setVisibility(View.VISIBLE);
                    }
                }
            }
            
            // 金币
            String price2Str = vo.getPrice2Str();
            // Only empty text or exactly "0.0" hides the price; any other text, such as "0", is
            // shown.
            if (TextUtils.isEmpty(price2Str)|| "0.0".equals(price2Str)) {
            	mIvMoney.setVisibility(View.GONE);
            	mTvMoney.setVisibility(View.GONE);
            } else {
            	mIvMoney.setVisibility(View.VISIBLE);
            	mTvMoney.setVisibility(View.VISIBLE);
            	mTvMoney.setText(vo.getPrice2Str());
            	ImageLoadUtils.loadThumbnail(mIvMoney, CourseUtils.getLoginToken(), R.drawable.v4_pic_course_icon_gold, R.drawable.v4_pic_course_icon_gold);
            	
            }
            
            // 最后观看
            if (courseRecord != null && AppUtils.equalsSafe(courseRecord.getCourseId(), vo.getCourseId())) {
				// INVISIBLE instead of GONE keeps the row's layout the same whether or not it is
				// the last viewed course.
				mLayoutLastMark.setVisibility(View.VISIBLE);
			} else {
				mLayoutLastMark.setVisibility(View.INVISIBLE);
				ColorThemeHelper.applyLayoutColor(mLayoutLastMark, themeColor, true);
			}
            // The listener is set on every bind so a recycled row opens the course now at its
            // position.
            mLayoutContent.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openCourseDetail(position);
				}
			});
		}
	}
	
	/**
     * 判断是否最近一周的时间
     */
    public final boolean checkRecentTime(long time) {
        Date now = new Date();
        Date date = new Date(time);
        long diff = now.getTime() - date.getTime();
        // Times are epoch milliseconds; anything under 7 days old counts as recent, so 604,800,000
        // ms ago does not, and a future time gives a negative difference and counts.
        if (diff < 7 * 24 * 60 * 60 * 1000L) {
            return true;
        }
        return false;
    }
}

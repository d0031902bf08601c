/*
 * Profile screen for one user, built from the UserLibraryCelebrityVo passed in the "user" extra.
 * The header shows the user's avatar, name and three formatted counters. The list below pages that
 * user's resources through ApiRequests.searchResources. initData must set user before setupViews,
 * because initView and loadData both do nothing when user is null. The search icon opens
 * SearchDataActivity limited to the same user.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.ui.toast.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.client.core.modules.library.adapter.StudentDataAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 学员资料详情页
 */
public class StudentInfoActivity extends BaseActivity2 {
	@BindView(id = R.id.ll_header)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.lv_data)
	public RefreshListView listView;
	public View headerLayout;
	public LinearLayout userLayout;
	public ImageView userIcon;
	public TextView usernameText, dataNumText, dataUpText, dataAwardText;
	public StudentDataAdapter adapter;
	/**
	 * Holds the counters shown in the header; user is taken from it in initData.
	 */
	public UserLibraryCelebrityVo celebrity;
	public User user;
	public List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();
	public int page = 1;
	public int pageSize = 20;

	@Override
	public void initLayout() {
		setLayout(R.layout.student_info_activity);
	}

	@Override
	public void setupViews() {
		super.setupViews();

		initView();

		loadData();
	}

	/**
	 * Needs the adapter created in initView; both methods return early on the same null-user
	 * check, so a request is never sent without it. Fixed filters are status 1, grade -1, empty
	 * keyword and "new" order.
	 */
	public final void loadData() {
		// 没有用户信息时不请求数据
		if (user == null) {
			return;
		}
		ToastUtils.showLoading(context);
		ResponseHandler callback = new ResponseHandler() {
			@Override
			public void onFailure(int code, String msg) {
				super.onFailure(code, msg);
				// Rolls back the page++ from onLoadMore so a retry requests the same page;
				// onBusinessError does the same.
				page--;
				stopRefreshing();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the dialog shown before the request always
				// gets closed.
				ToastUtils.dismissLoading();
				stopRefreshing();
			}

			@Override
			public void onBusinessError(int code, String msg) {
				super.onBusinessError(code, msg);
				page--;
				stopRefreshing();
			}

			@Override
			public void onArrayResult(JSONArray array) {
				super.onArrayResult(array);
				if (page == 1) {
					dataList.clear();
				}
				List<UserLibraryVo> list = JsonUtils.parseJsonArray(array.toString(), UserLibraryVo[].class);
				int size = list.size();
				// Fewer rows than pageSize means the last page. A size above pageSize matches
				// neither branch, so the load-more state stays as it was.
				if (size < pageSize) {
					listView.setLoadMoreAble(false);
				} else if (size == pageSize) {
					listView.setLoadMoreAble(true);
				}
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				stopRefreshing();
			}
		};

		ApiRequests.searchResources(page, pageSize, 1, -1, "", user.getUserId(), "new", "",
				callback);
	}

	public final void stopRefreshing() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.showEmptyView();
	}

	/**
	 * Maps a counter string to a number. For example, "12" gives 12, while "1.5" or null gives 0
	 * through the caught NumberFormatException.
	 */
	private static long parseCount(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	@Override
	public void initData() {
		super.initData();

		// The extra may be absent, which leaves both celebrity and user null.
		celebrity = (UserLibraryCelebrityVo) getIntent().getSerializableExtra("user");
		if (celebrity != null) {
			user = celebrity.getUser();
		}
	}

	public final void initView() {
		if (user == null) {
			showToast(getString(R.string.student_info_activity_001));
			return;
		}
		// The right button opens SearchDataActivity with fromWhere 2. There, that picks
		// ListDataAdapter and status 1, with userId limiting results to this user.
		headerView.setHeader(getString(R.string.student_info_activity_002, user.getNickName()), R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				Intent intent = new Intent(context, SearchDataActivity.class);
				intent.putExtra("fromWhere", 2);
				intent.putExtra("userId", user.getUserId());
				startActivity(intent);
			}
		});

		headerLayout = getLayoutInflater().inflate(R.layout.header_students_info, null);
		userLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_user_header);
		userIcon = (ImageView) headerLayout.findViewById(R.id.iv_user_icon);
		usernameText = (TextView) headerLayout.findViewById(R.id.tv_username);
		dataNumText = (TextView) headerLayout.findViewById(R.id.tv_data_num);
		dataUpText = (TextView) headerLayout.findViewById(R.id.tv_data_up);
		dataAwardText = (TextView) headerLayout.findViewById(R.id.tv_data_award);

		userLayout.setBackgroundColor(ThemeUtils.getThemeColor());
		// Only the formatted number sits inside the font tag, so Html.fromHtml colors the number
		// and not the surrounding label text.
		dataNumText.setText(Html.fromHtml(getString(R.string.student_info_activity_003, "<font color=#168be1>" + AppUtils.formatCount(context, celebrity.getShareCount(), 1) + "</font>")));
		dataUpText.setText(Html.fromHtml(getString(R.string.student_info_activity_004, "<font color=#168be1>" + AppUtils.formatCount(context, celebrity.getAppraiseCount(), 1) + "</font>")));
		// getCoinCount returns a String that is parsed here. A null or non-numeric value is
		// shown as 0.
		dataAwardText.setText(Html.fromHtml(getString(R.string.student_info_activity_005, "<font color=#168be1>" + AppUtils.formatCount(context, parseCount(celebrity.getCoinCount()), 1) + "</font>")));
		ImageLoadUtils.loadAvatar(userIcon, user.getAvasterURL(), user.getSex());
		usernameText.setText(user.getNickName());
		adapter = new StudentDataAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.addHeaderView(headerLayout);
		// Pull-to-refresh restarts at page 1; load-more advances page before loadData, and the
		// callbacks roll it back on failure.
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				page++;
				loadData();
			}
		});
	}
}

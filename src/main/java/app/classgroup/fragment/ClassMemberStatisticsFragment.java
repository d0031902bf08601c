/*
 * Shows the members of a class for one event and completion type in a paged, pull-to-refresh list,
 * and opens a member's profile when a row is tapped. Loading starts in initView rather than
 * onLazyLoad. Each successful page also passes the server's total count to the hosting activity's
 * tab title when that activity is a MemberCompleteStatisticalActivity. pageIndex is advanced
 * before a load-more request and rolled back if that request fails, so the next attempt asks for
 * the same page again.
 */
package app.classgroup.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.MemberCompleteStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishUserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级成员完成情况统计 (完成和未完成)
 */
public class ClassMemberStatisticsFragment extends BaseFragment {

	@BindView(id = R.id.mListView)
	private RefreshListView listView;
	private int pageSize = 20;// 每次访问的数据条数，默认20
	private int pageIndex = 1;// 每次访问第几页
	private long classId;
	private long eventRefId;
	/**
	 * Read from the "type" argument; it is both sent to the server and used to pick which tab
	 * title to update.
	 */
	private int eventType;
	private MemberListAdapter adapter;
	private List<ClassEventFinishUserVo> dataList = new ArrayList<ClassEventFinishUserVo>();

	@Override
	public int getLayoutId() {
		return R.layout.statistical_member_list_fragment;
	}

	@Override
	public void onBackToTop() {
		super.onBackToTop();
		AppUtils.scrollListToTop(listView);
	}

	/**
	 * Loading is started from initView instead, so nothing needs to happen here.
	 */
	@Override
	public void onLazyLoad() {

	}

	/**
	 * 获取班级成员列表
	 */
	private void fetchMemberList() {
		ApiRequests.getClassEventList(classId, eventRefId, eventType, pageIndex, pageSize, new JsonResponseCallback() {
			@Override
			public void onSuccess(String response, int totalCount, String msg) {
				// Page 1 replaces the existing rows; later pages are appended.
				if (pageIndex == 1) {
					dataList.clear();
				}

				List<ClassEventFinishUserVo> list = JsonUtils.parseJsonArray(response, ClassEventFinishUserVo[].class);
				// A short page ends paging. With pageSize 20, a page of 20 rows keeps load-more
				// on, while a page of 12 rows turns it off.
				if (list.size() < pageSize) {
					listView.setLoadMoreAble(false);
				} else {
					listView.setLoadMoreAble(true);
				}
				dataList.addAll(list);
				adapter.notifyDataSetChanged();

				Activity act = getActivity();
				// The title update is skipped when the fragment is detached or hosted by another
				// activity.
				if (act instanceof MemberCompleteStatisticalActivity) {
					MemberCompleteStatisticalActivity mAct = (MemberCompleteStatisticalActivity) act;
					mAct.updateTabTitle(eventType, totalCount);
				}

				stopRefreshing();
			}

			@Override
			public void onError(int errCode, String errMsg) {
				// Undoes the increment made in onLoadMore so the same page is requested next time;
				// page 1 is never decremented.
				if (pageIndex > 1) {
					pageIndex--;
				}
				stopRefreshing();
				showToast(errMsg);
			}
		});
	}

	private void stopRefreshing() {
		hideLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.showEmptyView();
	}

	@Override
	public void initView() {
		if (getArguments() != null) {
			classId = getArguments().getLong("classId", 0L);
			eventRefId = getArguments().getLong("eventRefId", 0L);
			eventType = getArguments().getInt("type", 0);
		}
		// Without a class id of at least 1, the method returns before the adapter, header and
		// refresh listener are set up, so no request is ever made.
		if (classId < 1) {
			showToast(getString(R.string.scho_data_error));
			return;
		}
		adapter = new MemberListAdapter(context, dataList);
		// in order to paint pull-down scrollview`s background
		View view = new View(context);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AppUtils.dpToPx(context, 10));
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_divider_f5f7f9));
		// A 10 dp spacer in the divider colour sits above the first row.
		listView.addHeaderView(view);

		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				showLoading();
				pageIndex = 1;
				fetchMemberList();
			}

			@Override
			public void onLoadMore() {
				// The page number is advanced before the request; onError reverses this if the
				// request fails.
				pageIndex++;
				fetchMemberList();
			}
		});
		showLoading();
		fetchMemberList();
	}

	/**
	 * Declared non-static, and the click handler uses the adapter's context to start the profile
	 * screen.
	 */
	private class MemberListAdapter extends BaseListAdapter2<ClassEventFinishUserVo> {

		public MemberListAdapter(Context context, List<ClassEventFinishUserVo> dataList) {
			super(context, dataList, R.layout.lv_class_member_item);
		}

		@Override
		public void bindItem(ViewHolder holder, final ClassEventFinishUserVo bean, int position) {
			ImageView ivPic = holder.getView(R.id.mIvAvatar);
			TextView tvName = holder.getView(R.id.mTvUserName);
			ImageLoadUtils.loadAvatar(ivPic, bean.getAvatarUrl(), bean.getGender());
			tvName.setText(bean.getRealName());
			// The listener is set again on every bind, so a recycled row always opens the member
			// it currently shows.
			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonInfoActivity.class);
					// The id is sent as a string, and the title comes from the nickname even
					// though the row displays the real name.
					intent.putExtra("userId", bean.getUserId() + "");
					intent.putExtra("name", bean.getNickName());
					context.startActivity(intent);
				}
			});
		}
	}
}

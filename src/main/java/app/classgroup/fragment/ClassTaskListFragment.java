/*
 * Shows a class's work task records in a paged, pull-to-refresh list, with a "no data" label when
 * the list is empty. initView reads the settings from the fragment arguments and registers with
 * EventBus, and onDestroy unregisters. A SwitchEvent whose flag is set reloads the list from page
 * 1. Each page-1 result also sets the first tab title of the hosting ClassTaskListActivity, using
 * the server's total count.
 */
package app.classgroup.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.project.events.SwitchEvent;
import app.util.AppUtils;
import app.util.JsonUtils;

import classroom.adapter.ClassTaskAdapter;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTaskListActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.BriveVioVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级工作任务列表
 */
public class ClassTaskListFragment extends BaseFragment {

	@BindView(id = R.id.mListView)
	private RefreshListView listView;
	@BindView(id = R.id.mTvNotData)
	private TextView tvNotData;
	private boolean isStudent = false;
	private int pageIndex = 1;
	private int pageSize = 30;
	private long classId;
	private long eventObjId;
	private int eventType;
	/**
	 * canFinishItem and isStudent are only passed on to ClassTaskAdapter.
	 */
	private boolean canFinishItem;
	private ClassTaskAdapter adapter;
	private List<BriveVioVo> dataList = new ArrayList<BriveVioVo>();

	@Override
	public int getLayoutId() {
		return R.layout.todo_class_task_fragment;
	}

	@Override
	public void onBackToTop() {
		super.onBackToTop();
		AppUtils.scrollListToTop(listView);
	}

	@Override
	public void onLazyLoad() {

	}

	private void fetchTaskList() {
		// The loading indicator is shown here, so refresh, load-more and event-driven reloads all
		// display it.
		showLoading();
		ApiRequests.loadEventRecords(classId, eventType, eventObjId, 1, pageIndex, pageSize, new JsonResponseCallback() {
			@Override
			public void onSuccess(String response, int totalCount, String msg) {
				// The tab title is updated only on page 1, so later pages do not rewrite the
				// count.
				if (pageIndex == 1) {
					dataList.clear();

					Activity act = getActivity();
					if (act != null) {
						// The host activity must be a ClassTaskListActivity for this cast to
						// succeed.
						ClassTaskListActivity mAct = (ClassTaskListActivity) act;
						mAct.updateTabTitle(0, getString(R.string.todo_class_task_fragment_002, totalCount));
					}
				}
				List<BriveVioVo> list = JsonUtils.parseJsonArray(response, BriveVioVo[].class);
				// With pageSize 30, a page of 30 rows keeps load-more on, while any shorter page
				// turns it off.
				if (list.size() < pageSize) {
					listView.setLoadMoreAble(false);
				} else {
					listView.setLoadMoreAble(true);
				}
				dataList.addAll(list);
				adapter.notifyDataSetChanged();
				updateEmptyView();
			}

			@Override
			public void onError(int errCode, String errMsg) {
				// Reverses the increment from onLoadMore so the failed page is requested again
				// next time.
				if (pageIndex > 1) {
					pageIndex--;
				}
				updateEmptyView();

				showToast(errMsg);
			}
		});
	}

	/**
	 * stop refreshing and update the empty view
	 */
	private void updateEmptyView() {
		listView.finishLoadMore();
		listView.finishRefresh();

		hideLoading();
		// The label depends on all loaded rows, so a failed load-more still hides it while earlier
		// rows remain.
		if (AppUtils.isEmptyCollection(dataList)) {
			tvNotData.setVisibility(View.VISIBLE);
		} else {
			tvNotData.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		// Registration here is paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);

		if (getArguments() != null) {
			classId = getArguments().getLong("classId", 0L);
			eventObjId = getArguments().getLong("eventObjId", 0L);
			eventType = getArguments().getInt("eventType", 0);
			canFinishItem = getArguments().getBoolean("canFinishItem");
			isStudent = getArguments().getBoolean("isStudent");
		}
		tvNotData.setText(getString(R.string.todo_class_task_fragment_001));
		adapter = new ClassTaskAdapter(getActivity(), classId, dataList, canFinishItem, isStudent);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 1;
				fetchTaskList();
			}

			@Override
			public void onLoadMore() {
				pageIndex++;
				fetchTaskList();
			}
		});
		showLoading();
		fetchTaskList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted SwitchEvent; events whose flag is
	 * false are ignored.
	 */
	public void onEventMainThread(SwitchEvent bean) {
		if (bean.isFlag()) {
			pageIndex = 1;
			fetchTaskList();
		}
	}
}

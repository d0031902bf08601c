/*
 * Shows a paged, pull-to-refresh list of the students in one class, with the class id taken from
 * the launching Intent. Both pull-down refresh and scroll-to-bottom load call loadStudents, which
 * requests page pageNo of 20 rows. The callback writes the result into the students list that the
 * adapter was built on. pageNo, students and classId are shared between the listener, the request
 * callback and the lifecycle methods, so classId must be set before the first load or the request
 * carries whatever classId holds then. Every response, success or error, ends in stopLoading.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StudentInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.common.core.ui.enterprise.newclass.adapter.StudentAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class StudentListActivity extends BaseActivity2 {

	/**
	 * Bound by the BindView annotation to the view with id ll_header in the layout set by
	 * initLayout.
	 */
	@BindView(id = R.id.ll_header)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.lv_announcement)
	public RefreshListView listView;

	/**
	 * Created in initView over the same students instance that loadStudents later clears and fills
	 * in place.
	 */
	public StudentAdapter adapter;
	/**
	 * One-based page index: refresh resets it to 1, load-more increments it before requesting, and
	 * a failed load-more steps it back.
	 */
	public int pageNo = 1;

	/**
	 * Filled only by the success callback and never reassigned, so the adapter keeps working on
	 * this one list object.
	 */
	public List<StudentInfoVo> students = new ArrayList<>();

	public String classId;

	@Override
	public void initLayout() {
		setContentLayout(R.layout.student_list_activity);
	}

	@Override
	public void initView() {
		super.initView();
		headerView.initTitle(getString(R.string.student_list_activity_001), new TitleBar2.HeaderListener() {
			
			@Override
			public void onBackClick() {
				finish();
			}
		});
		
		adapter = new StudentAdapter(this, students);
		listView.setAdapter(adapter);
		
		// Each gesture changes pageNo before loading, so the callback can tell a first page
		// (replace the rows) from a later page (append them).
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			@Override
			public void onRefresh() {
				pageNo = 1;
				loadStudents();
			}

			@Override
			public void onLoadMore() {
				pageNo++;
				loadStudents();
			}
		});

		// The indicator shown here is hidden by stopLoading once the first request returns,
		// whatever its outcome.
		showLoading();

		loadStudents();
	}

	/**
	 * Sends pageNo, page size 20 and classId; all outcome handling happens in the callback and not
	 * in this method.
	 */
	public final void loadStudents() {

		ApiRequests.fetchClassList(pageNo, 20, classId, new JsonResponseCallback() {

			@Override
			public void onSuccess(String response, int resultId, String resultMsg) {

				// The old rows are cleared only once page 1 has arrived, so a failed refresh
				// leaves the previous rows visible.
				if (pageNo == 1) {
					students.clear();
				}
				List<StudentInfoVo> list = JsonUtils.parseJsonArray(response, StudentInfoVo[].class);
				// A short page ends paging: 20 rows keep load-more enabled, 7 rows turn it off; an
				// exact last page of 20 still allows one more request.
				listView.setLoadMoreAble(list.size() < 20 ? false : true);
				students.addAll(list);
				adapter.notifyDataSetChanged();
				stopLoading();
			}

			@Override
			public void onError(int resultId, String resultMsg) {
				// Undoes the increment from onLoadMore so the next attempt asks for the same page:
				// a failure on page 3 leaves pageNo at 2, and the next scroll asks for 3 again.
				if(pageNo > 1){
					pageNo--;
				}
				
				showToast(resultMsg);
				stopLoading();
			}
		});
	}

	/**
	 * Ends the loading dialog and both list states together, because the callback doesn't track
	 * which gesture started the request.
	 */
	public final void stopLoading() {
		hideLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
	}

	@Override
	public void initData() {
		super.initData();
		// Reads the "ClassId" extra; if the extra is absent this is null and is passed on as the
		// class id.
		classId = getIntent().getStringExtra("ClassId");
	}

}

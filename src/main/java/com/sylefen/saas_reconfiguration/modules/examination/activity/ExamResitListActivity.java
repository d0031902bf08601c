/*
 * Shows the resit exams that are open for one module and opens a detail screen when one is tapped.
 * Two launchers fill the intent: startTaskResit sets resitType 1 with expiry data, and
 * startClassResit sets resitType 2 with canFinishItem. initView reads those extras back into
 * fields and then calls loadResits. loadResits fetches the whole list in one request and replaces
 * the current contents. openResit picks the extras for the detail screen from resitType. Event-bus
 * events trigger a reload as well.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResitVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.BriveVioVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.task.event.TaskListRefreshEvent;
import app.project.events.SwitchEvent;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 可补考列表
 *
 */
public class ExamResitListActivity extends BaseActivity2 {
	@BindView(id = R.id.mHeader)
	public TitleBar2			header;
	
	@BindView(id = R.id.mListView)
	public RefreshListView		listView;

	public List<ExamResitVo>	resits;
	public ResitAdapter		adapter;
	
	/**
	 * 1 means task resit and 2 means class resit, as set by the launchers; the default 0 makes
	 * openResit ignore taps.
	 */
	public int resitType;
	public String moduleType;		// 所属模块类型
	public long moduleId;
	public long moduleObjId;
	/**
	 * Filled only by startTaskResit; it is forwarded unchanged to the detail screen for task
	 * resits.
	 */
	public int submitAfterExpire;	// 过期之后是否可以提交答卷
	public long expiredTime;		// 过期时间
	/**
	 * Filled only by startClassResit, so a task resit reads it as false.
	 */
	public boolean canFinishItem;
	public long eventResId;

	/**
	 * Passes no submitAfterExpire or expiredTime, so those fields stay at 0 for class resits.
	 */
	public static void startClassResit(Context context, String moduleType, long moduleId, long moduleObjId, long eventResId, boolean canFinishItem) {
		Intent intent = new Intent(context, ExamResitListActivity.class);
		intent.putExtra("resitType", 2);
		intent.putExtra("moduleType", moduleType);
		intent.putExtra("moduleId", moduleId);
		intent.putExtra("moduleObjId", moduleObjId);
		intent.putExtra("eventResId", eventResId);
		intent.putExtra("canFinishItem", canFinishItem);
		context.startActivity(intent);
	}

	/**
	 * Passes no canFinishItem, which therefore defaults to false for task resits.
	 */
	public static void startTaskResit(Context context, String moduleType, long moduleId, long moduleObjId, int submitAfterExpire, long expiredTime, long eventResId) {
		Intent intent = new Intent(context, ExamResitListActivity.class);
		intent.putExtra("resitType", 1);
		intent.putExtra("moduleType", moduleType);
		intent.putExtra("moduleId", moduleId);
		intent.putExtra("moduleObjId", moduleObjId);
		intent.putExtra("submitAfterExpire", submitAfterExpire);
		intent.putExtra("expiredTime", expiredTime);
		intent.putExtra("eventResId", eventResId);
		context.startActivity(intent);
	}
	
	@Override
	public void initView() {
		// Registers this activity for bus events, which are delivered to the onEventMainThread
		// handlers below.
		registerEventBus();
		
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }
        
        // Each getter's default is used when a launcher left that extra out.
        resitType = getIntent().getIntExtra("resitType", 0);
        moduleType = getIntent().getStringExtra("moduleType");
        moduleId = getIntent().getLongExtra("moduleId", 0l);
        moduleObjId = getIntent().getLongExtra("moduleObjId", 0l);
        submitAfterExpire = getIntent().getIntExtra("submitAfterExpire", 0);
        expiredTime = getIntent().getLongExtra("expiredTime", 0l);
        canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        eventResId = getIntent().getLongExtra("eventResId", 0l);
        
        String title = getString(R.string.exam_resit_list_activity_001);
		header.initHeader(title, new TitleBar2.HeaderListener() {
			@Override
			public void onBack() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				AppUtils.scrollListToTop(listView);
			}
		});

		// Pull-to-refresh reloads the full list; onLoadMore does nothing because load-more is
		// switched off below.
		listView.setRefreshListener(new RefreshListView.RefreshListListener() {
			@Override
			public void onRefresh() {
				loadResits();
			}

			@Override
			public void onLoadMore() {
			}
		});

		listView.setLoadMoreAble(false);

		resits = new ArrayList<ExamResitVo>();
		adapter = new ResitAdapter(this, resits);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts the header count so the position indexes into resits rather than into
				// the list view's rows.
				openResit(position - listView.getHeaderViewsCount());
			}
		});
		
		showLoading();
		loadResits();
	}

	@Override
	public void initLayout() {
		setLayoutResource(R.layout.exam_resit_list_activity);
	}

	/**
	 * 加载可补考列表
	 */
	public final void loadResits() {
		// One request with a fixed 1 argument returns the complete list; there is no page counter
		// here.
		ApiRequests.getResitList(moduleType, moduleId, moduleObjId, eventResId, 1, new JsonResponseCallback() {
			@Override
			public void onError(int errCode, String msg) {
				showToast(msg);
				stopRefreshing();
			}
			
			@Override
			public void onSuccess(String response, int totalCount, String fromId) {
				List<ExamResitVo> rs = JsonUtils.parseJsonArray(response, ExamResitVo[].class);
				
				// Clear then addAll replaces the list, so reloads after events never produce
				// duplicate rows.
				resits.clear();
				resits.addAll(rs);
				adapter.notifyDataSetChanged();
				
				stopRefreshing();
			}
		});
	}
	
	/**
	 * Shared by the success and error paths, so loading indicators stop and the empty view can
	 * show either way.
	 */
	public final void stopRefreshing() {
		hideLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.showEmptyView();
	}
	
	/**
	 * 打开补考详情
	 */
	public final void openResit(int position) {
		// The position must fall inside resits; header rows would yield a negative index.
		ExamResitVo vo = resits.get(position);
		
		if(resitType == 1) {	// 任务补考
			TaskDetailItemVo itemVo = vo.getTaskItemVo();
			
			Intent intent = new Intent(activityContext, TaskAndClassDetailActivity.class);
			// Task resits take their detail extras from the item's task data plus this screen's
			// expiry settings.
			intent.putExtra("objId", itemVo.getObjId());
			intent.putExtra("fromWhere", 0);
			intent.putExtra("taskState", itemVo.getState());
			intent.putExtra("taskItemId", itemVo.getId());
			intent.putExtra("examType", itemVo.getObjType());			// 考试类型
			intent.putExtra("submitAfterExpire", submitAfterExpire);
			intent.putExtra("expiredTime", expiredTime);
			intent.putExtra("needToCheckLastResult", false);
			startActivity(intent);
		} else if(resitType == 2) {			// 培训班补考
			BriveVioVo res = vo.getClassExamEventVo();
			
			Intent intent = new Intent(activityContext, TaskAndClassDetailActivity.class);
			// Class resits pass moduleId as the class id and the event's resource id as objId;
			// raffleEnterObjectId is the same resource id as a string.
			intent.putExtra("classId", moduleId);
			intent.putExtra("eventResId", res.getEventResId());
			intent.putExtra("classTaskState", res.getFinishState());
			intent.putExtra("objId", res.getResId());					// 资源ID
			intent.putExtra("fromWhere", 6);
			intent.putExtra("examType", 2);				// 考试类型
			intent.putExtra("canFinishItem", canFinishItem);
			intent.putExtra("raffleEnterObjectType", "KS");
			intent.putExtra("raffleEnterObjectId", "" + res.getResId());
			intent.putExtra("needToCheckLastResult", false);
			startActivity(intent);
		}
	}

	public class ResitAdapter extends BaseListAdapter2<ExamResitVo> {
		public ResitAdapter(Context context, List<ExamResitVo> data) {
			super(context, data, R.layout.exam_resit_list_activity_item);
		}

		@Override
		public void convert(ViewHolder helper, ExamResitVo item, int position) {
			helper.setText(R.id.mTvTitle, item.getExamTitle());
			// The extra label is shown only for items whose requireLevel is 1.
			helper.setVisible(R.id.mTvNeed, item.getRequireLevel() == 1);
		}
	}
	
	/**
	 * Any TaskListRefreshEvent reloads the whole list.
	 */
	public void onEventMainThread(TaskListRefreshEvent event) {
		loadResits();
	}
	
	public void onEventMainThread(SwitchEvent event) {
		// A SwitchEvent reloads the list only when its flag is true.
		if(event.isFlag()) {
			loadResits();
		}
	}
}

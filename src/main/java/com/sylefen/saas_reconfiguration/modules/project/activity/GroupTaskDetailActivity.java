/*
 * Shows one group task of a class, found by the class id and task id from the launch intent.
 * initView leaves the title blank, sets up a FileEnclosureAdapter over fileList and calls
 * loadTask. On success, bindTask parses the response, puts the task name in the title bar, and
 * shows the description and the file section only when each has content. onDestroy clears the
 * adapter's download listeners.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupTaskDetailVo;

import app.util.JsonUtils;
import app.util.AppUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;
import app.course.comment.FileEnclosureAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组任务详情页面
 * 
 */
public class GroupTaskDetailActivity extends BaseActivity2
{
	@BindView(id = R.id.mHeader)
	public TitleBar2				header;
	/** 任务详情布局 */
	@BindView(id = R.id.mLayoutDetail)
	public View						detailLayout;
	/** 任务详情 */
	@BindView(id = R.id.mTvDetail)
	public TextView					detailText;
	/** 任务文件布局 */
	@BindView(id = R.id.mLayoutFile)
	public View						fileLayout;
	/** 任务文件列表 */
	@BindView(id = R.id.mListView)
	public ListView					listView;
	public List<FileVo>				fileList;
	public FileEnclosureAdapter	fileAdapter;
	
	/**
	 * Both ids default to -1 when the intent lacks their extras, and both go into the request
	 * unchanged.
	 */
	public long						taskId;
	public long						classId;
	
	/**
	 * 启动页面
	 * 
	 * @param context
	 *          Context
	 * @param classId
	 *          班级ID
	 * @param taskId
	 *          任务ID
	 */
	public static void start(Context context, long classId, long taskId)
	{
		// These keys must match the ones initView reads, or the request is sent with -1.
		Intent intent = new Intent(context, GroupTaskDetailActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("taskId", taskId);
		context.startActivity(intent);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		AppUtils.setActivityLightStatusBar(this, true);
		
		taskId = getIntent().getLongExtra("taskId", -1);
		
		classId = getIntent().getLongExtra("classId", -1);
		
		// The title starts empty and gets the task name only in bindTask, so it stays blank if the
		// load fails or parses to null.
		header.initTitle("", new HeaderListener() {
			
			@Override
			public void onLeftClick()
			{
				finish();
			}
		});
		
		fileList = new ArrayList<>();
		fileAdapter = new FileEnclosureAdapter(context, fileList);
		fileAdapter.setPosition(2);
		listView.setAdapter(fileAdapter);
		
		// The loading dialog shown here is dismissed in both callbacks of loadTask.
		showLoading();
		
		loadTask();
	}
	
	/** 加载任务 */
	public final void loadTask()
	{
		ApiRequests.fetchClassTask(classId, taskId, new JsonResponseCallback() {
			
			@Override
			public void onSuccess(String o, int paging, String totalCount)
			{
				dismissLoading();
				bindTask(o);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage)
			{
				dismissLoading();
				// On error nothing is bound, so the page keeps the section visibility defined in
				// its layout.
				showToast(errorMessage);
			}
		});
	}
	
	/**
	 * 绑定任务数据
	 * 
	 * @param json
	 *          JSON数据
	 */
	public final void bindTask(String json)
	{
		ClassGroupTaskDetailVo task = JsonUtils.parseJson(json, ClassGroupTaskDetailVo.class);
		// A null parse result returns before any view changes, leaving the title blank.
		if (task == null) {
			return;
		}
		
		header.setTitle(task.getName());
		
		String detail = task.getDescription();
		if (TextUtils.isEmpty(detail)) {
			detailLayout.setVisibility(View.GONE);
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			detailText.setText(detail);
		}
		
		// This local shadows the field; the list the adapter holds is reached through
		// this.fileList.
		List<FileVo> fileList = task.getFileList();
		// Only a non-null, non-empty file list shows the file section, and then its files replace
		// the adapter's earlier contents.
		if (fileList != null && !fileList.isEmpty()) {
			fileLayout.setVisibility(View.VISIBLE);
			this.fileList.clear();
			this.fileList.addAll(fileList);
			fileAdapter.notifyDataSetChanged();
		} else {
			fileLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// The null check covers destruction before initView has created the adapter.
		if (fileAdapter != null) {
			fileAdapter.clearDownloadListeners();
		}
	}
	
	@Override
	public void bindLayout()
	{
		this.setContentLayout(R.layout.group_task_detail_activity);
	}
}

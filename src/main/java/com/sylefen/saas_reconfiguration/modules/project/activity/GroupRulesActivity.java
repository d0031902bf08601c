/*
 * Shows a class's rules, made up of a text remark and a list of attached files, fetched once for
 * the class id from the launch intent. initView builds a FileEnclosureAdapter over fileList and
 * calls loadRules. On success, bindRules parses the response and shows each section only when it
 * has content. The empty view appears only when both sections end up hidden. onDestroy clears the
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
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRegulationsVo;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;
import app.course.comment.FileEnclosureAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组规则页面
 * 
 */
public class GroupRulesActivity extends BaseActivity2
{
	@BindView(id = R.id.mHeader)
	public TitleBar2				header;
	/** 规则布局 */
	@BindView(id = R.id.mLayoutRules)
	public View						rulesLayout;
	/** 规则内容 */
	@BindView(id = R.id.mTvRules)
	public TextView					rulesText;
	/** 规则文件布局 */
	@BindView(id = R.id.mLayoutFile)
	public View						fileLayout;
	/** 规则文件列表 */
	@BindView(id = R.id.mListView)
	public ListView					listView;
	/** 空数据视图 */
	@BindView(id = R.id.mEmptyView)
	public View						emptyView;
	/**
	 * Shared with fileAdapter by reference; bindRules refills it in place so the adapter sees the
	 * new files.
	 */
	public List<FileVo>				fileList;
	public FileEnclosureAdapter	fileAdapter;
	
	public long						classId;												// 班级ID
	
	/**
	 * 启动页面
	 * 
	 * @param context
	 *          Context
	 * @param classId
	 *          班级ID
	 */
	public static void start(Context context, long classId)
	{
		Intent intent = new Intent(context, GroupRulesActivity.class);
		intent.putExtra("classId", classId);
		context.startActivity(intent);
	}
	
	@Override
	public void initView()
	{
		super.initView();
		AppUtils.setActivityLightStatusBar(this, true);
		
		// Falls back to -1 when the intent has no "classId" extra, and that value is passed to the
		// request as is.
		classId = getIntent().getLongExtra("classId", -1);
		
		String title = getString(R.string.project_class_info_activity_033);
		header.initTitle(title, new HeaderListener() {
			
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
		
		// The loading dialog is dismissed in both callbacks of loadRules, so it never outlives the
		// request.
		showLoading();
		
		loadRules();
	}
	
	/** 加载规则 */
	public final void loadRules()
	{
		// The body must parse as a ClassRegulationsVo.
		ApiRequests.getClassRegulations(classId, new JsonResponseCallback() {
			
			@Override
			public void onSuccess(String o, int paging, String totalCount)
			{
				dismissLoading();
				bindRules(o);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage)
			{
				// On error bindRules is not called, so the sections and the empty view keep the
				// visibility the layout gives them.
				dismissLoading();
				showToast(errorMessage);
			}
		});
	}
	
	/**
	 * 绑定规则数据
	 * 
	 * @param json
	 *          JSON数据
	 */
	public final void bindRules(String json)
	{
		ClassRegulationsVo regulations = JsonUtils.parseJson(json, ClassRegulationsVo.class);
		// A null parse result leaves every view untouched, including the empty view.
		if (regulations == null) {
			return;
		}
		
		String remark = regulations.getRemark();
		if (TextUtils.isEmpty(remark)) {
			rulesLayout.setVisibility(View.GONE);
		} else {
			rulesLayout.setVisibility(View.VISIBLE);
			rulesText.setText(remark);
		}
		
		// This local shadows the field; the adapter's list is reached through this.fileList below.
		List<FileVo> fileList = regulations.getFileList();
		if (fileList != null && !fileList.isEmpty()) {
			fileLayout.setVisibility(View.VISIBLE);
			this.fileList.clear();
			this.fileList.addAll(fileList);
			fileAdapter.notifyDataSetChanged();
		} else {
			fileLayout.setVisibility(View.GONE);
		}
		
		// Must run after both sections are decided, since it reads their visibility: for example,
		// an empty remark and a null file list hide both, so the empty view is shown.
		AppUtils.setVisibleOrGone(emptyView, rulesLayout.getVisibility() != View.VISIBLE
				&& fileLayout.getVisibility() != View.VISIBLE);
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
		this.setContentLayout(R.layout.group_rules_activity);
	}
}

/*
 * Lets the user pick how many choices a voter may select, from 1 up to the number of choices
 * passed in as "count". The tapped row becomes currentType, and the adapter shows a check mark on
 * that row. Tapping the right header button returns currentType to the caller as "check" with
 * RESULT_OK.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择投票方式
 *
 */
public class PostVoteChooseTypeActivity extends BaseActivity2 {

	@BindView(id = R.id.normal_header) public V4_HeaderViewDark header;
	@BindView(id = R.id.list_view) public ListView list;
	
	/**
	 * The selected pick count, one-based, which matches list position + 1.
	 */
	public int currentType;
	public List<Integer> choices = new ArrayList<Integer>();
	public ChoiceTypeAdapter adapter;

	@Override
	public void initViews() {

		header.setup(getString(R.string.post_vote_choose_type_activity_001),
				getString(R.string.post_vote_choose_type_activity_002), new TitleBar2.HeaderListener() {

					@Override
					public void onLeftClick() {
						finish();
					}

					@Override
					public void onRightClick() {
						super.onRightClick();
						Intent it = new Intent();
						it.putExtra("check", currentType);
						setResult(RESULT_OK, it);
						finish();
					}

				});
		adapter = new ChoiceTypeAdapter(context, choices);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Rows are one-based, so the first row means one pick (single choice).
				currentType = index + 1;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void setLayout() {
		setLayoutRes(R.layout.act_post_vote_choose_type);
	}

	@Override
	public void initData() {
		// An incoming value above count is clamped. For example, current 5 with count 3 starts at
		// 3.
		currentType = getIntent().getIntExtra("current", 1);
		int count = getIntent().getIntExtra("count", 2);
		if (currentType > count) {
			currentType = count;
		}
		
		choices.clear();
		for (int i = 1; i <= count; i++) {
			choices.add(i);
		}
	}

	public class ChoiceTypeAdapter extends BaseListAdapter2<Integer> {

		public ChoiceTypeAdapter(Context context, List<Integer> list) {
			super(context, list, R.layout.act_post_vote_choose_type_item);
		}

		@Override
		public void convert(ViewHolder holder, Integer item, int position) {
			TextView tv = (TextView) holder.getView(R.id.tv_item);
			ImageView ivCheck = (ImageView) holder.getView(com.iflytek.aitrs.sdk.R.id.iv_check);
			// Row 0 gets the single-choice label, and every other row is labelled with its pick
			// count, position + 1.
			if (position == 0) {
				tv.setText(getString(R.string.post_vote_choose_type_activity_003));
			} else {
				tv.setText(getString(R.string.post_vote_choose_type_activity_004, position + 1));
			}
			ivCheck.setVisibility(position + 1 == currentType ? View.VISIBLE : View.GONE);
		}

	}

}

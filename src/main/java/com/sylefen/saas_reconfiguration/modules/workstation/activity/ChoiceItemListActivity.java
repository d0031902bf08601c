/*
 * Lets the user pick items of one form field, taken from the AppsFieldVo passed in the intent, and
 * returns that same field object on confirm. onCreate closes the screen with a toast when the
 * field or its item list is missing. Otherwise it builds the header and a RecyclerView adapter
 * over the field's items. The adapter stores each pick in an item's selected flag (1 picked, 0
 * not); the field type decides whether many items can be picked (CheckBox) or at most one.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.FieldItemVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.List;

public class ChoiceItemListActivity extends BaseActivity2 {

	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark	header;

	@BindView(id = R.id.mRecyclerView)
	public RecyclerView		recyclerView;

	/**
	 * Field passed in by start; its items' selected flags are edited in place and it is returned
	 * as the result.
	 */
	public AppsFieldVo			appsField;

	public List<FieldItemVo>	fieldItems;

	@Override
	public void initContentView() {
		setContentLayout(R.layout.choice_item_list_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up everything here, after super.onCreate, because the header and adapter need
		// appsField. Each early exit returns, so no views are set up for an invalid field.
		appsField = (AppsFieldVo) getIntent().getSerializableExtra("appsFieldVo");
		if (appsField == null) {
			showToast(getString(R.string.choice_item_list_activity_001));
			finish();
			return;
		}
		fieldItems = appsField.getFieldItemList();
		if (AppUtils.isEmptyCollection(fieldItems)) {
			showToast(getString(R.string.choice_item_list_activity_001));
			finish();
			return;
		}

		/** 返回keys */
		final String RESULT = "RESULT";
		header.init(appsField.getTitle(), getString(R.string.choice_item_list_activity_002), new TitleBar2.HeaderListener() {

			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				Bundle b = new Bundle();
				// Confirming returns appsField, whose items carry the selected flags changed on
				// this screen, under key "RESULT".
				b.putSerializable(RESULT, appsField);
				Intent intent = new Intent();
				intent.putExtras(b);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		FieldItemAdapter adapter = new FieldItemAdapter(context, fieldItems);
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(mLinearLayoutManager);
		recyclerView.setAdapter(adapter);
	}

	public class FieldItemAdapter extends BaseRecyclerAdapter<FieldItemVo> {

		public FieldItemAdapter(Context context, List<FieldItemVo> beans) {
			super(context, beans);
		}

		@Override
		public int getLayoutId(int viewType) {
			return R.layout.lv_election_item;
		}

		@Override
		public void bindItem(BaseViewHolder holder, FieldItemVo obj, final int position) {
			LinearLayout mLayoutContent = holder.findView(R.id.mLayoutContent);
			TextView mTvContent = holder.findView(R.id.mTvContent);
			ImageView mIvChecked = holder.findView(R.id.mIvChecked);

			// Only "GradeRadio" fields show each item's score after its title.
			if ("GradeRadio".equals(appsField.getFieldType())) {
				mTvContent.setText(obj.getItemTitle() + getString(R.string.choice_item_list_activity_003, AppUtils.formatDecimal(obj.getScore())));
			} else {
				mTvContent.setText(obj.getItemTitle());
			}

			// Unpicked items show an empty box only for "CheckBox" fields; other types show no
			// icon.
			if (obj.getSelected() == 1) {
				mIvChecked.setBackgroundResource(R.drawable.v4_pic_course_icon_selected);
			} else {
				if ("CheckBox".equals(appsField.getFieldType())) {
					mIvChecked.setBackgroundResource(R.drawable.v4_pic_course_icon_unselected);
				} else {
					mIvChecked.setBackgroundResource(R.drawable.none);
				}
			}

			mLayoutContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FieldItemVo fieldItemVo = fieldItems.get(position);
					// "CheckBox" toggles just this item and sets its icon at once, with no rebind.
					if ("CheckBox".equals(appsField.getFieldType())) {
						if (fieldItemVo.getSelected() == 1) {
							fieldItemVo.setSelected(0);
							mIvChecked.setBackgroundResource(R.drawable.v4_pic_course_icon_unselected);
						} else {
							fieldItemVo.setSelected(1);
							mIvChecked.setBackgroundResource(R.drawable.v4_pic_course_icon_selected);
						}
					} else {
						// Any other type is single choice: unpicking clears this flag; picking
						// first clears every flag, then rebinds all rows so the old pick's icon
						// goes away.
						if (fieldItemVo.getSelected() == 1) {
							fieldItemVo.setSelected(0);
							mIvChecked.setBackgroundResource(R.drawable.none);
						} else {
							for (FieldItemVo itemVo : fieldItems) {
								itemVo.setSelected(0);
							}
							fieldItemVo.setSelected(1);
							notifyDataSetChanged();
						}
					}
				}
			});

		}

	}

	/**
	 * context must be an Activity; the result comes back under request code 1.
	 */
	public static void start(Context context, AppsFieldVo appsField) {
		Intent intent = new Intent(context, ChoiceItemListActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("appsFieldVo", appsField);
		intent.putExtras(b);
		((Activity) context).startActivityForResult(intent, 1);
	}
}

/*
 * Lets the user pick one of four text sizes, applies the choice live and keeps it in two
 * preferences. V4U033 holds the id of the chosen row, which restores the check mark and fontLevel
 * when the screen opens. Each click moves the check, applies the offset from the previous level to
 * the new one through TextSizeUtils, and stores the new row id. Leaving by back or by the header
 * saves V4U034 as the offset of the final level from middle, and returns result code 200.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.util.TextSizeUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

/**
 * 类型字体设置
 * 
 */
public class TypeFontActivity extends BaseActivity2 {

	@BindView(id = R.id.ll_header)
	public V4_HeaderViewDark header;
	@BindView(id = R.id.font_size_sure1)
	public ImageView check1;
	@BindView(id = R.id.font_size_sure2)
	public ImageView check2;
	@BindView(id = R.id.font_size_sure3)
	public ImageView check3;
	@BindView(id = R.id.font_size_sure4)
	public ImageView check4;
	@BindView(id = R.id.font_rl_biggest)
	public RelativeLayout rlBiggest;
	@BindView(id = R.id.font_rl_big)
	public RelativeLayout rlBig;
	@BindView(id = R.id.font_rl_middle)
	public RelativeLayout rlMiddle;
	@BindView(id = R.id.font_rl_small)
	public RelativeLayout rlSamll;
	/**
	 * The current font level: 0 small, 1 middle, 2 big, 3 biggest.
	 */
	public int fontLevel = 0;

	@Override
	public void onInit() {
		super.onInit();
		initView();
	}

	@Override
	public void setLayout() {
		setContentLayout(R.layout.act_font_size);
	}

	public final void initView() {

		rlBiggest.setOnClickListener(this);
		rlBig.setOnClickListener(this);
		rlMiddle.setOnClickListener(this);
		rlSamll.setOnClickListener(this);

		header.setHeaderTitle(getString(R.string.type_font_activity_001),
				new TitleBar2.HeaderListener() {
					@Override
					public void onBackClick() {
						saveFontSize();
					}
				});

		// Both calls read the same stored view id. An id that matches no row falls back to the
		// middle row in both of them.
		changeCheck(UserPrefs.getUserInt("V4U033",
				R.id.font_rl_middle));
		updateFontLevel(UserPrefs.getUserInt("V4U033",
				R.id.font_rl_middle));
	}

	// 根据选中的控件记录字体级别（0~3）
	public final void updateFontLevel(int viewId) {
		if (viewId == R.id.font_rl_biggest) {
			this.fontLevel = 3;
		} else if (viewId == R.id.font_rl_big) {
			this.fontLevel = 2;
		} else if (viewId == R.id.font_rl_middle) {
			this.fontLevel = 1;
		} else if (viewId == R.id.font_rl_small) {
			this.fontLevel = 0;
		} else {
			this.fontLevel = 1;
		}
	}

	public final void changeCheck(int viewId) {
		resetCheck();
		if (viewId == R.id.font_rl_biggest) {
			check1.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.font_rl_big) {
			check2.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.font_rl_middle) {
			check3.setVisibility(View.VISIBLE);
		} else if (viewId == R.id.font_rl_small) {
			check4.setVisibility(View.VISIBLE);
		} else {
			check3.setVisibility(View.VISIBLE);
		}
	}

	public final void resetCheck() {
		check1.setVisibility(View.GONE);
		check2.setVisibility(View.GONE);
		check3.setVisibility(View.GONE);
		check4.setVisibility(View.GONE);
	}

	public final void setfontSize(int level) {
		TextSizeUtils.setTextSizeOffset(level);
	}

	/**
	 * Applies a relative step from the level still held in fontLevel to the clicked row's level.
	 * For example, going from big (2) to small (0) gives -10, and from small to biggest gives 15.
	 * An id that matches no row applies 0.
	 */
	public final void changeFontSize(int viewId) {
		int textLevel = 0;
		if (viewId == R.id.font_rl_biggest) {
			textLevel = calcFontOffset(this.fontLevel, 3);
		} else if (viewId == R.id.font_rl_big) {
			textLevel = calcFontOffset(this.fontLevel, 2);
		} else if (viewId == R.id.font_rl_middle) {
			textLevel = calcFontOffset(this.fontLevel, 1);
		} else if (viewId == R.id.font_rl_small) {
			textLevel = calcFontOffset(this.fontLevel, 0);
		} else {
			calcFontOffset(this.fontLevel, 1);
		}
		setfontSize(textLevel);
	}

	/**
	 * The saved value is measured from middle rather than from the previous level: small stores
	 * -5, middle 0, big 5 and biggest 10.
	 */
	public final void saveFontSize() {
		UserPrefs.putUserInt("V4U034",
				calcFontOffset(1, this.fontLevel));
		setResult(200);
		finish();
	}

	/**
	 * Not calling super keeps back from closing the screen before the size is saved; saveFontSize
	 * finishes the screen itself.
	 */
	@Override
	public void onBackPressed() {
		saveFontSize();

	}

	/**
	 * Returns 5 for each level step from currentId to defaultId, negative when going down. For
	 * example, calcFontOffset(1, 3) is 10, calcFontOffset(3, 0) is -15, and equal levels give 0.
	 */
	public final int calcFontOffset(int currentId, int defaultId) {
		int textLevel = 0;
		if (currentId == defaultId) {
			return textLevel;
		} else if (defaultId > currentId) {
			textLevel = (defaultId - currentId) * 5;
			return textLevel;
		} else {
			textLevel = -(currentId - defaultId) * 5;
			return textLevel;
		}
	}

	//++++++++++++++++++++++++++++++  PUBLIC OVERRIDE METHODS ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	@Override
	public void onClick(View view) {
		// Order matters: changeFontSize reads the old level from this.fontLevel before
		// updateFontLevel overwrites it.
		changeCheck(view.getId());
		changeFontSize(view.getId());
		// The raw view id is stored, and initView maps it back to a row on the next open.
		UserPrefs.putUserInt("V4U033", view.getId());
		updateFontLevel(view.getId());
	}
}

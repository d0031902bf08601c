/*
 * Edits one line of text, either a nickname or a remark, and returns it to the caller as an
 * activity result. The launcher picks the mode with the MODE extra and seeds the field from TEXT.
 * onInit then installs header actions for that mode, and the right header button submits the
 * trimmed text with the user's id through ApiRequests.submitFormMap. On success the screen returns
 * RESULT_OK with the submitted text under TEXT and closes. On a server error it shows the message
 * and stays open for another try.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.util.AppUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.HashMap;

public class TextUpdateActivity extends BaseActivity2 {


	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark header;

	@BindView(id = R.id.mEdtContent)
	public EditText contentEdit;

	/**
	 * Mode 1 selects nickname editing. The caller receives the saved text under TEXT in
	 * onActivityResult for requestCode.
	 */
	public static void startNicknameEdit(Activity activity, String text, int requestCode) {
		Intent intent = new Intent(activity, TextUpdateActivity.class);
		intent.putExtra("MODE", 1);
		intent.putExtra("TEXT", text);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Mode 2 selects remark editing, with the same TEXT round trip as the nickname mode.
	 */
	public static void startRemarkEdit(Activity activity, String text, int requestCode) {
		Intent intent = new Intent(activity, TextUpdateActivity.class);
		intent.putExtra("MODE", 2);
		intent.putExtra("TEXT", text);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onInit() {
		super.onInit();

		AppUtils.bindClearButton(contentEdit, findViewById(R.id.mIvClear));

		// A missing or unknown MODE (default 0) shows a message and closes the screen without
		// setting a result.
		int mode = getIntent().getIntExtra("MODE", 0);
		if (mode == 1) {
			setupNicknameMode();
		} else if (mode == 2) {
			setupRemarkMode();
		} else {
			showToast(getString(R.string.text_update_activity_001));
			finish();
		}
	}

	@Override
	public void setLayout() {
		setContentLayout(R.layout.text_update_activity);
	}

	public final void setupNicknameMode() {
		header.setActions(
				getString(R.string.text_update_activity_002),
				getString(R.string.text_update_activity_003),
				new TitleBar2.HeaderListener() {
					@Override
					public void onBackClick() {
						finish();
					}

					@Override
					public void onRightClick() {
						super.onRightClick();
						submitNickname();
					}
				});
		contentEdit.setText(getIntent().getStringExtra("TEXT"));
		// The cursor goes after the seeded text so the user can keep typing at the end.
		AppUtils.moveCursorToEnd(contentEdit);
	}

	public final void setupRemarkMode() {
		header.setActions(
				getString(R.string.text_update_activity_007),
				getString(R.string.text_update_activity_003),
				new TitleBar2.HeaderListener() {
					@Override
					public void onBackClick() {
						finish();
					}

					@Override
					public void onRightClick() {
						super.onRightClick();
						submitRemark();
					}
				});
		contentEdit.setText(getIntent().getStringExtra("TEXT"));
		AppUtils.moveCursorToEnd(contentEdit);
	}

	/**
	 * A nickname must be non-empty after trimming and at most 30 characters. For example, "  Ann
	 * " is sent as "Ann", while input of only spaces is rejected before any request is made.
	 */
	public final void submitNickname() {
		String nickname = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			showToast(getString(R.string.text_update_activity_004));
			return;
		}
		if (nickname.length() > 30) {
			showToast(getString(R.string.text_update_activity_005, 30));
			return;
		}
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", UserPrefs.getUserId());
		params.put("nickName", nickname);
		ApiRequests.submitFormMap(params, new JsonResponseCallback() {
			@Override
			public void onError(int code, String msg) {
				hideLoading();
				showToast(msg);
			}

			@Override
			public void onSuccess(String result, int code, String msg) {
				hideLoading();
				showToast(getString(R.string.text_update_activity_006));
				Intent intent = new Intent();
				// The result carries the trimmed nickname, not the raw field text.
				intent.putExtra("TEXT", nickname);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Unlike a nickname, a remark may be blank, in which case it is sent as an empty string. The
	 * 15-character limit applies after trimming.
	 */
	public final void submitRemark() {
		String remark = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(remark)) {
			remark = "";
		}
		if (remark.length() > 15) {
			showToast(getString(R.string.text_update_activity_008, 15));
			return;
		}
		showLoading();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", UserPrefs.getUserId());
		params.put("remark", remark);
		// remark is reassigned above, so the callback needs this final copy to capture it.
		final String finalRemark = remark;
		ApiRequests.submitFormMap(params, new JsonResponseCallback() {
			@Override
			public void onError(int code, String msg) {
				hideLoading();
				showToast(msg);
			}

			@Override
			public void onSuccess(String result, int code, String msg) {
				hideLoading();
				showToast(getString(R.string.text_update_activity_006));
				Intent intent = new Intent();
				intent.putExtra("TEXT", finalRemark);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}

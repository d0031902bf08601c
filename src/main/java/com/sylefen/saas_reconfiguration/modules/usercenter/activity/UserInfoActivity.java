/*
 * Shows the profile held in the UserInfoVo passed in and lets nickname, remark and ID photo be
 * changed through child screens started for a result. onActivityResult routes each result by
 * request code. Text edits update the view and the held user at once. An ID photo URL is first
 * saved on the server through saveIDPhoto. Every change that reaches the held user is posted as a
 * UserInfoEvent so other screens can refresh from it.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.module.user.event.UserInfoEvent;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;
import de.greenrobot.event.EventBus;

/**
 * 个人信息：姓名、昵称、签名、手机、部门与证件照；昵称和签名进入 TextUpdateActivity 修改，
 * 证件照进入 UploadIDPhotoActivity 上传并存为用户的证件照。"user" 为要显示的 UserInfoVo，"certify" 为 true 时直接打开证件照上传。
 */
public class UserInfoActivity extends BaseActivity2 {

    /**
     * Request codes that tell onActivityResult which child screen answered. The three must stay
     * distinct.
     */
    public static final int REQUEST_NICKNAME = 101;
    public static final int REQUEST_REMARK = 102;
    public static final int REQUEST_ID_PHOTO = 103;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mTvRealName)
    public TextView realNameText;
    @BindView(id = R.id.mTvNickname, click = true)
    public TextView nicknameText;
    @BindView(id = R.id.mTvRemark, click = true)
    public TextView remarkText;
    @BindView(id = R.id.mTvMobile)
    public TextView mobileText;
    @BindView(id = R.id.mTvDepartment)
    public TextView departmentText;
    @BindView(id = R.id.mTvIDPhoto, click = true)
    public TextView idPhotoText;

    /**
     * Read from the intent, then updated in place by each edit and posted with every
     * UserInfoEvent. It is null if the caller passed none, and then edits only change the views.
     */
    public UserInfoVo user;

    public static void start(Context context, UserInfoVo user, boolean certify) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("certify", certify);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.user_info_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        header.init(getString(R.string.user_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // A missing extra leaves user null, so the fields below keep their layout text and the
        // photo shows as not uploaded.
        user = (UserInfoVo) getIntent().getSerializableExtra("user");
        if (user != null) {
            realNameText.setText(user.getRealName());
            nicknameText.setText(user.getNickName());
            remarkText.setText(user.getRemark());
            departmentText.setText(user.getDeptName());
        }
        // the number on the device, as More shows it: binding a new mobile there updates it
        mobileText.setText(UserPrefs.getMobile());
        // Uploaded means a non-empty certify photo URL. A null user counts as not uploaded.
        showIDPhotoState(user != null && !TextUtils.isEmpty(user.getCertifyPhoto()));
        // With certify true, the upload screen opens at once on top of this one, so coming back
        // from it lands on the profile.
        if (getIntent().getBooleanExtra("certify", false)) {
            UploadIDPhotoActivity.startForResult(this, REQUEST_ID_PHOTO);
        }
    }

    public final void showIDPhotoState(boolean uploaded) {
        idPhotoText.setText(getString(uploaded ? R.string.user_info_activity_002 : R.string.user_info_activity_003));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == nicknameText) {
            // The text now shown is handed to the editor as its starting value, and the request
            // code tags which field the result belongs to.
            TextUpdateActivity.startNicknameEdit(this, nicknameText.getText().toString(), REQUEST_NICKNAME);
        } else if (v == remarkText) {
            TextUpdateActivity.startRemarkEdit(this, remarkText.getText().toString(), REQUEST_REMARK);
        } else if (v == idPhotoText) {
            UploadIDPhotoActivity.startForResult(this, REQUEST_ID_PHOTO);
        }
    }

    /** Keeps the uploaded photo as the user's ID photo on the server, then shows it as uploaded. */
    public final void saveIDPhoto(final String url) {
        // The label and the held user change only after the server accepts the URL. On error both
        // keep their previous state.
        ApiRequests.uploadCertifyPhoto(url, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int code, String msg) {
                // An empty or null url counts as not uploaded, so the label follows the value that
                // was actually stored.
                showIDPhotoState(!TextUtils.isEmpty(url));
                if (user != null) {
                    user.setCertifyPhoto(url);
                    EventBus.getDefault().post(new UserInfoEvent(user));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Both extras are read up front; only the one matching the request code is used.
        String text = data.getStringExtra("TEXT");
        String url = data.getStringExtra("url");
        if (requestCode == REQUEST_NICKNAME) {
            nicknameText.setText(text);
            if (user != null) user.setNickName(text);
        } else if (requestCode == REQUEST_REMARK) {
            remarkText.setText(text);
            if (user != null) user.setRemark(text);
        } else if (requestCode == REQUEST_ID_PHOTO) {
            // Returns early because saveIDPhoto posts its own event once the server confirms.
            // Falling through would post before the save succeeded.
            saveIDPhoto(url);
            return;
        }
        // 资料页面（我的）随之刷新
        if (user != null) {
            EventBus.getDefault().post(new UserInfoEvent(user));
        }
    }
}

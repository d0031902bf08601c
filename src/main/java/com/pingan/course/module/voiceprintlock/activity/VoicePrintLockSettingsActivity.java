/*
 * Shows the voiceprint-lock settings page. Two booleans, enabled and registered, are read from
 * private SharedPreferences. The page offers an enable toggle that persists immediately and
 * entries for reset and verify. Each entry launches VoicePrintLockActivity with the matching type
 * and closes this page. On open, if the lock is neither enabled nor registered, the page goes
 * straight to registration.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

/**
 * 设置
 *
 */
@Route(group = "声纹", name = "声纹锁设置页面", path = "/ai/VoicePrintLockSettings")
public class VoicePrintLockSettingsActivity extends BaseActivity {
    private static final String TAG = VoicePrintLockSettingsActivity.class.getSimpleName();
    /**
     * 是否开启声纹锁
     */
    private boolean isEnabled;

    /**
     * 是否注册过
     */
    private boolean isRegistered;

    private ImageView mToggleLoginImage;
    private RelativeLayout mResetLayout;
    private RelativeLayout mVerifyLayout;

    /**
     * 1. 如果没有注册过，直接跳到注册
     */
    private void checkEvn() {
        // Missing keys default to false, so a first launch reads false/false and redirects. This
        // activity only reads key_is_registered and never writes it.
        isEnabled = getValue("key_is_enabled", false);
        isRegistered = getValue("key_is_registered", false);

        // Dereferences mToggleLoginImage, so checkEvn must run after initialize has found that
        // view.
        updateLoginToggle(isEnabled);

        // 如果没有注册过，直接跳到注册
        if (!isEnabled && !isRegistered) {
            // Redirects only when both flags are false; enabled-but-unregistered or
            // registered-but-disabled stays on this page.
            gotoRegister();
        }
    }

	/**
	 * 读取本地值
	 * @param key 键
	 * @param defaultValue 默认值
	 * @return 保存的值
	 */
	private boolean getValue(String key, boolean defaultValue){
		// getValue and saveValue open the same preferences file named by VPLConstant.getSPName(),
		// so the toggle's writes are what checkEvn reads on the next visit.
		SharedPreferences userInfo = getSharedPreferences(VPLConstant.getSPName(), MODE_PRIVATE);
		boolean value = userInfo.getBoolean(key,defaultValue);
		return value;
	}

	/**
	 * 保存本地值
	 * @param key 键
	 * @param value 值
	 */
	private void saveValue(String key, boolean value) {
		SharedPreferences userInfo = getSharedPreferences(VPLConstant.getSPName(), MODE_PRIVATE);
		// apply writes to disk asynchronously, but later reads through SharedPreferences see the
		// new value at once.
		userInfo.edit().putBoolean(key, value).apply();
	}
    /**
     * 跳转到注册
     */
    private void gotoRegister() {
        // KEY_TYPE selects the step list in VoicePrintLockActivity. finish removes this page, so
        // leaving the flow does not return to it; the same holds for gotoRest and gotoVerify.
        Intent intent = new Intent(VoicePrintLockSettingsActivity.this, VoicePrintLockActivity.class);
        intent.putExtra(VoicePrintLockActivity.KEY_TYPE, VoicePrintLockActivity.TYPE_REGISTER);
        startActivity(intent);
        finish();
    }

    private void gotoRest() {
        Intent intent = new Intent(VoicePrintLockSettingsActivity.this, VoicePrintLockActivity.class);
        intent.putExtra(VoicePrintLockActivity.KEY_TYPE, VoicePrintLockActivity.TYPE_RESET);
        startActivity(intent);
        finish();
    }

    private void gotoVerify() {
        Intent intent = new Intent(VoicePrintLockSettingsActivity.this, VoicePrintLockActivity.class);
        intent.putExtra(VoicePrintLockActivity.KEY_TYPE, VoicePrintLockActivity.TYPE_VERIFY);
        startActivity(intent);
        finish();
    }

    private void updateLoginToggle(boolean enabled) {
        mToggleLoginImage.setImageResource(enabled ? R.drawable.showrank_red : R.drawable.hiderank);
    }

    private void initialize() {
        setTitle(getString(R.string.voiceprint_lock));
        setLeftBack();

        mToggleLoginImage = (ImageView) findViewById(R.id.vpl_login_zhiniao_image);
        mToggleLoginImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, icon and stored value change together, so the page and the next
                // checkEvn agree.
                isEnabled = !isEnabled;
                updateLoginToggle(isEnabled);
                saveValue("key_is_enabled", isEnabled);
            }
        });

        mResetLayout = (RelativeLayout) findViewById(R.id.vpl_reset_layout);
        mResetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRest();
            }
        });

        mVerifyLayout = (RelativeLayout) findViewById(R.id.vpl_verify_layout);
        mVerifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoVerify();
            }
        });

        // Runs last because it needs mToggleLoginImage and may finish the activity by redirecting
        // to registration.
        checkEvn();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voiceprintlock_settings);

        initialize();
    }
}

/*
 * Hosts the voiceprint setup, register and verify fragments in one container and moves between
 * them with a step counter. mStep starts at 0. goForward increments it and shows the fragment for
 * the new step while the step is below mMaxStep, and restart resets it to 0. goToNext maps step 0
 * to setup, 1 to register and anything else to verify. As the IVPHandle for its fragments, it also
 * holds the state they share: the speech text, the account-invalid and registered flags, and the
 * cancel button they rewire.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;

/**
 * 智能陪练声纹
 * 设置 注册 验证页面 逻辑控制
 */
@Route(path = "/ai/PracticeVPRegister",
        name = "智能陪练 声纹注册",
        group = "智能陪练声纹")
public class PracticeVPRegisterActivity extends BaseActivity implements BaseVPFragment.IVPHandle {
    private static final String TAG = PracticeVPRegisterActivity.class.getSimpleName();
    private boolean isAccountInvalid;
    private boolean isRegistered;
    private Button mCancelButton;
    /**
     * With 3 steps, goForward from step 2 raises mStep to 3 and only logs an error, so the verify
     * fragment stays on screen.
     */
    private int mMaxStep = 3;
    private String mSpeechText;
    private int mStep;

    /**
     * The default branch covers step 2 and anything above it.
     */
    private void goToNext() {
        Fragment fragment = null;
        switch (mStep) {
            case 0:
                fragment = PracticeVPSetupFragment.newInstance();
                break;
            case 1:
                fragment = PracticeVPRegisterFragment.newInstance();
                break;
            default:
                fragment = PracticeVPVerifyFragment.newInstance();
                break;
        }
        replaceFragment(fragment);
    }

    private void initTitle() {
        mCancelButton = (Button) findViewById(R.id.vpl_cancel_button);
    }

    private void initViews() {
        initTitle();
    }

    private void initialize() {
        initViews();
        goToNext();
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is added under the same TAG, so onBackPressed can find whichever one is
        // current.
        transaction.replace(R.id.content, fragment, TAG);
        transaction.setTransition(4099);
        transaction.commit();
    }

    public void cancel() {
        finish();
    }

    public Button getCancelButton() {
        return mCancelButton;
    }

    public String getSpeechText() {
        return mSpeechText;
    }

    public void goForward() {
        mStep++;
        if (mStep < mMaxStep) {
            goToNext();
        } else {
            CoreLogger.error(TAG, "step out of index!!");
        }
    }

    public boolean isAccountInvalid() {
        return isAccountInvalid;
    }

    public boolean isVPLRegistered() {
        return isRegistered;
    }

    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG);
        // The current fragment handles back first. The activity finishes when no fragment carries
        // the tag or the fragment returns false.
        if (fragment == null || !((BaseVPFragment) fragment).onBackPressed()) {
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initialize, because initTitle looks up the cancel button
        // and replaceFragment needs the content container.
        setContentView(R.layout.activity_practice_vp_register);
        initialize();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the step is reset; the speech text and both flags keep their values.
     */
    public void restart() {
        mStep = 0;
        goToNext();
    }

    public void setAccountInvalid(boolean isAccountInvalid) {
        this.isAccountInvalid = isAccountInvalid;
    }

    public void setSpeechText(String speechText) {
        CoreLogger.info(TAG, String.format("setSpeechText = %s", speechText));
        mSpeechText = speechText;
    }

    public void setVPLRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }
}

/*
 * Runs a voiceprint-lock flow as an ordered series of fragments inside one activity. The KEY_TYPE
 * intent extra picks a step list; goToNext builds a new fragment for the current step and swaps it
 * into R.id.content. Fragments move through the flow via the IVPHandle callbacks (goForward,
 * restart, cancel). They also share state through it: a registered flag, the speech text, an
 * account-invalid flag and the cancel button, all held by the activity. Back presses go to the
 * visible step fragment first.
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

import java.util.ArrayList;

/**
 * 声纹锁
 *
 */
@Route(group = "声纹", name = "声纹锁", path = "/ai/VoicePrintLock")
public class VoicePrintLockActivity extends BaseActivity implements BaseVPFragment.IVPHandle {
    private static final String TAG = VoicePrintLockActivity.class.getSimpleName();
    public static final String KEY_TYPE = "type";
    /**
     * 重置
     */
    public static final int TYPE_RESET = 0;
    /**
     * 验证
     */
    public static final int TYPE_VERIFY = 1;
    /**
     * 注册
     */
    public static final int TYPE_REGISTER = 2;

    /**
     * 登录
     */
    public static final int TYPE_LOGIN = 3;

    /**
     * 当前状态
     */
    private int mCurrentType;

    /**
     * Index into mList of the step on screen; initialize resets it to 0 before any lookup, so the
     * starting value of 1 is never used.
     */
    private int mStep = 1;

    /**
     * Size of mList, cached once in initialize; goForward compares mStep against it.
     */
    private int mMaxStep;

    /**
     * 是否注册过
     */
    private boolean isRegistered;

    private String mSpeechText;

    private Button mCancelButton;

    private ArrayList<BaseVPFragment.VPFragmentType> mList = new ArrayList<>();

    /**
     * 是否账号不可用
     */
    private boolean isAccountInvalid;

    /**
     * Maps mCurrentType to the ordered steps. Without a KEY_TYPE extra, mCurrentType keeps its
     * field default 0, which is TYPE_RESET. Intent.getIntExtra falls back to TYPE_REGISTER only
     * when the extra exists but holds no int.
     */
    private ArrayList<BaseVPFragment.VPFragmentType> getTypeList() {
        if (getIntent().hasExtra(KEY_TYPE)) {
            mCurrentType = getIntent().getIntExtra(KEY_TYPE, TYPE_REGISTER);
        }

        ArrayList<BaseVPFragment.VPFragmentType> result = new ArrayList<>();

        switch (mCurrentType) {
            case TYPE_REGISTER:
                result.add(BaseVPFragment.VPFragmentType.TIPS);
                result.add(BaseVPFragment.VPFragmentType.SETUP);
                result.add(BaseVPFragment.VPFragmentType.REGISTER);
                result.add(BaseVPFragment.VPFragmentType.VERIFY);
                break;
            case TYPE_VERIFY:
                result.add(BaseVPFragment.VPFragmentType.SETUP);
                result.add(BaseVPFragment.VPFragmentType.VERIFY);
                break;
            case TYPE_LOGIN:
                result.add(BaseVPFragment.VPFragmentType.LOGIN);
                result.add(BaseVPFragment.VPFragmentType.SETUP);
                result.add(BaseVPFragment.VPFragmentType.VERIFY);
                break;
            // Reset runs the same four steps as register.
            case TYPE_RESET:
                result.add(BaseVPFragment.VPFragmentType.TIPS);
                result.add(BaseVPFragment.VPFragmentType.SETUP);
                result.add(BaseVPFragment.VPFragmentType.REGISTER);
                result.add(BaseVPFragment.VPFragmentType.VERIFY);
                break;
            // Any other type leaves the list empty.
            default:
                // no-op
        }

        return result;
    }

    /**
     * Creates a new fragment instance on every call, so a step's fragment state does not carry
     * over between visits. SETUP and VERIFY are passed mCurrentType.
     */
    private BaseVPFragment getModelSource(BaseVPFragment.VPFragmentType type) {
        BaseVPFragment src = null;
        switch (type) {
            case TIPS:
                src = VPLInitTipsFragment.newInstance();
                break;
            case SETUP:
                src = VPLSetupFragment.newInstance(mCurrentType);
                break;
            case REGISTER:
                src = VPLRegisterFragment.newInstance();
                break;
            case VERIFY:
                src = VPLVerifyFragment.newInstance(mCurrentType);
                break;
            case LOGIN:
                src = AILoginFragment.newInstance();
                break;
            default:
                // noop
        }

        return src;
    }

    /**
     * Callers keep mStep in range: initialize and restart set it to 0, and goForward checks it
     * against mMaxStep first.
     */
    private void goToNext() {
        BaseVPFragment fragment = getModelSource(mList.get(mStep));

        replaceFragment(fragment);
    }

    /**
     * Must run after setContentView, because the button is looked up in the inflated layout;
     * getCancelButton hands it to fragments.
     */
    private void initTitle() {
        mCancelButton = (Button) findViewById(R.id.vpl_cancel_button);
    }

    private void initialize() {
        initTitle();
        mList = getTypeList();
        mStep = 0;
        mMaxStep = mList.size();

        goToNext();
    }

    private void replaceFragment(Fragment fragment) {
        // 开启事务，替换内容区 Fragment，使用淡入淡出动画后提交
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fixed tag lets onBackPressed find whichever step fragment currently fills
        // R.id.content.
        transaction.replace(R.id.content, fragment, TAG);
        transaction.setTransition(4099);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before initialize so the cancel button and the content container
        // exist.
        setContentView(R.layout.activity_voiceprintlock_init);
        initialize();
    }

    @Override
    public void cancel() {
        finish();
    }

    /**
     * Goes back to the first step of the same list. mList and mMaxStep are not rebuilt, and a new
     * fragment instance replaces the current one.
     */
    @Override
    public void restart() {
        mStep = 0;
        goToNext();
    }

    @Override
    public void goForward() {
        // mStep is raised before the bounds check. For example, TYPE_LOGIN gives [LOGIN, SETUP,
        // VERIFY] with mMaxStep 3, so calls move 0→1→2. A call at step 2 makes mStep 3, which only
        // logs, and mStep stays past the end until restart.
        mStep++;

        if( mStep < mMaxStep) {
            goToNext();
        } else {
            CoreLogger.error(TAG, "step out of index!!");
        }
    }

    /**
     * These flags and the speech text live in the activity, so they survive fragment replacement.
     * They are not saved anywhere, so each new activity starts with false/null.
     */
    @Override
    public boolean isVPLRegistered() {
        return isRegistered;
    }

    @Override
    public String getSpeechText() {
        return mSpeechText;
    }

    @Override
    public void setSpeechText(String text) {
        CoreLogger.info(TAG, String.format("setSpeechText = %s", text));
        mSpeechText = text;
    }

    @Override
    public void setVPLRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }

    @Override
    public void onBackPressed() {
        // The current step gets the first chance to handle back. The cast holds because
        // replaceFragment only receives BaseVPFragment instances from goToNext.
        Fragment container = getSupportFragmentManager().findFragmentByTag(TAG);
        boolean isBackConsumed = false;
        if (container != null) {
            isBackConsumed = ((BaseVPFragment) container).onBackPressed();
        }

        // If no fragment is shown, or it does not consume the event, the whole flow closes.
        if (!isBackConsumed) {
            finish();
        }
    }

    @Override
    public void setAccountInvalid(boolean isAccountInvalid) {
        this.isAccountInvalid = isAccountInvalid;
    }

    @Override
    public boolean isAccountInvalid() {
        return isAccountInvalid;
    }

    @Override
    public Button getCancelButton() {
        return mCancelButton;
    }
}

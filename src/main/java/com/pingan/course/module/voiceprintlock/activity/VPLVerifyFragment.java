/*
 * Records the user reading the prepared speech text and sends the recording to voiceprint
 * verification, then either logs in by voiceprint or shows a success panel. A long press on the
 * record button starts recording and builds the verification chain. Lifting the finger afterwards
 * calls the SDK's stopRecord, while the chain waits on the recorded file path. The type argument
 * selects login mode (3) or register mode (2). In register mode, confirming success writes the
 * enabled and registered flags into the same preferences file used by VPLSetupFragment.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.bridge.BridgeManager;
import com.pingan.base.module.http.api.learlogin.LoginVprcCore;
import com.pingan.base.module.http.api.learlogin.LoginZhiNiao;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.model.GenericResp;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;
import com.pingan.jar.utils.session.SessionManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

/**
 * 声纹锁设置密码和验证密码界面
 */

@Route(path = "/ai/VPLVerify",
        name = "声纹验证界面",
        group = "声纹")
public class VPLVerifyFragment extends BaseVPFragment {

    /**
     * Argument key for the business type: 3 selects login and 2 selects register; any other value
     * leaves both flags false.
     */
    private final static String KEY_BUSINESS_TYPE = "type";

    private Button mRecordButton;
    private TextView mSpeechText;
    private TextView mResultText;
    private ImageView mRecordImage;
    private RelativeLayout mVerifyLayout;
    private RelativeLayout mSuccessLayout;
    private Button mSuccessButton;

    /**
     * Set by the long press and cleared on release or error, so a finger lift stops recording only
     * after a recording was actually started.
     */
    private boolean isStartRecording;
    /**
     * Register mode. Only this changes the success button, which then persists both preference
     * flags.
     */
    private boolean isRegister;
    /**
     * Login mode. Verification is followed by a login request, and back and cancel restart the
     * flow.
     */
    private boolean isLogin;

    /**
     * 声纹登录异常
     */
    public class VPLLoginException extends Exception {
        public VPLLoginException(String message) {
            super(message);
        }
    }

    public static VPLVerifyFragment newInstance(int type) {
        VPLVerifyFragment fragment = new VPLVerifyFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_BUSINESS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey(KEY_BUSINESS_TYPE)) {
            isLogin = getArguments().getInt(KEY_BUSINESS_TYPE) == 3;
            isRegister = getArguments().getInt(KEY_BUSINESS_TYPE) == 2;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vpl_verify, container, false);
        mVerifyLayout = view.findViewById(R.id.vpl_verify_layout);
        mSuccessLayout = view.findViewById(R.id.vpl_verify_success_layout);
        mResultText = view.findViewById(R.id.vpl_verify_result_text);
        mSpeechText = view.findViewById(R.id.vpl_verify_content);
        // The text was stored on the activity handle by VPLSetupFragment before it moved forward.
        mSpeechText.setText(getActivityHandle().getSpeechText());
        mRecordImage = view.findViewById(R.id.vpl_verify_record_image);
        mRecordButton = view.findViewById(R.id.vpl_verify_record_button);
        mRecordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long click so no ordinary click fires afterwards.
                isStartRecording = true;
                startRecord();
                return true;
            }
        });

        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is handled, and only when a long press began recording.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isStartRecording) {
                            isStartRecording = false;

                            stopRecord();
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the view's own long-press
                // detection still receives the touch stream.
                return false;
            }
        });

        mSuccessButton = view.findViewById(R.id.vpl_verify_button);
        mSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRegister) {
                    // Both flags are written together, so VPLSetupFragment's registration state
                    // and this screen agree; cancel then closes the flow.
                    getActivity().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("key_is_enabled", true)
                            .putBoolean("key_is_registered", true)
                            .apply();
                }

                getActivityHandle().cancel();
            }
        });

        return view;
    }

    private void showRecordUI() {
        mResultText.setText("");
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_pressed);
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_pressed_anim)
                .build());
    }

    private void showLoadingUI() {
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_loading_anim)
                .build());
    }

    private void showSuccessUI() {
        mSuccessLayout.setVisibility(View.VISIBLE);
        mVerifyLayout.setVisibility(View.INVISIBLE);
    }

    private void showDefaultUI() {
        mSuccessLayout.setVisibility(View.INVISIBLE);
        mVerifyLayout.setVisibility(View.VISIBLE);

        mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
        // A transparent colour clears any recording or loading GIF left in the image.
        mRecordImage.setImageResource(android.R.color.transparent);
        mSpeechText.setText(getActivityHandle().getSpeechText());
        mResultText.setText("");
    }

    private void showErrorUI(String msg) {
        mResultText.setText(msg);
    }

    private void startRecord() {
        showRecordUI();

        // The recorded file path flows into verification and then into login or a constant. Any
        // exception along the chain reaches onError.
        Flowable<Boolean> observable = getSDK().startRecord()
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(@io.reactivex.annotations.NonNull String filePath) throws Exception {
                        // Punctuation (\p{P}) and symbol (\p{S}) characters are removed from the
                        // expected text while spaces stay; for example "ab, cd!" becomes "ab cd".
                        return getSDK().verify(getActivityHandle().getSpeechText().replaceAll("\\p{P}|\\p{S}", ""), filePath);
                    }
                })
                .flatMap(new Function<String, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        // In login mode the verify result string is passed to login as its file
                        // path argument. Otherwise false is emitted, and onNext shows success
                        // regardless of the value.
                        if(isLogin) {
                            return login(s);
                        } else {
                            return Flowable.just(false);
                        }
                    }
                });

        DisposableSubscriber<Boolean> observer = new DisposableSubscriber<Boolean>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Boolean success) {
                showDefaultUI();

                if(isLogin) {
                    BridgeManager.getInstance().getStartupBridge();
                    getActivity();
                } else {
                    showSuccessUI();
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Resets the press flag and stops the recorder so the next long press starts from
                // a clean state. The default UI is restored before the message is written.
                isStartRecording = false;
                getSDK().stopRecord();
                showDefaultUI();

                if (e instanceof ConnectionException) {
                    showErrorUI(VPLVerifyFragment.this.getString(R.string.network_error));
                } else if (e instanceof VoicePrintSDKConvert.VPLException) {
                    showErrorUI(parseSDKError(((VoicePrintSDKConvert.VPLException) e).code, e.getMessage()));
                } else if (e instanceof VoicePrintSDKConvert.VPLRecordTooShortException) {
                    showErrorUI(VPLVerifyFragment.this.getString(R.string.vpl_common_error));
                } else if (e instanceof VPLLoginException) {
                    // Login failures carry the server's message and are shown as a toast instead
                    // of in the result text.
                    ToastUtils.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                }  else {
                    CoreLogger.error(TAG, String.format("noise detection:%s", e.toString()));
                    getActivityHandle().cancel();
                }
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribe(observer);
        addDispose(observer);
    }

    private void stopRecord() {
        // The loading GIF replaces the recording animation while the result is pending.
        showLoadingUI();

        getSDK().stopRecord();
    }

    @Override
    public void initCancelButton() {
        // In login mode the cancel button restarts the flow and is forced visible instead of using
        // the base setup.
        if(!isLogin) {
            super.initCancelButton();
        } else {
            setCancelButtonRestart();
            getActivityHandle().getCancelButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // In login mode, back restarts the flow and consumes the event by returning true.
        if(!isLogin) {
            return super.onBackPressed();
        } else {
            getActivityHandle().restart();
            return true;
        }
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.VERIFY;
    }

    private Flowable<Boolean> login(String filePath) {
        // Sends the session user's phone number with the given string. The request runs on the io
        // scheduler and its result is delivered on the main thread.
        return new LoginVprcCore(SessionManager.getInstance().getUserInfo().tel, filePath).build()
                .flatMap(new Function<GenericResp<LoginZhiNiao.Entity>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@io.reactivex.annotations.NonNull GenericResp<LoginZhiNiao.Entity> entityGenericResp) throws Exception {
                        // A failed response and a body reporting an unsuccessful login both become
                        // a VPLLoginException with the server's text. Otherwise the method emits
                        // true.
                        if(!entityGenericResp.isSuccess()) {
                            throw new VPLLoginException(entityGenericResp.getMessage());
                        }

                        if(entityGenericResp.getBody().isLoginSuccess()) {
                            BridgeManager.getInstance().getStartupBridge();
                            entityGenericResp.getBody();
                        } else {
                            throw new VPLLoginException(entityGenericResp.getBody().bodyMsg);
                        }

                        return Flowable.just(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

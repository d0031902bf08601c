/*
 * Records three voiceprint samples by press and hold. Each sample is sent with the
 * punctuation-free speech text and the current step number to either the register or the modify
 * call of the SDK from getSDK(). mStep counts steps from 1 and each emitted result advances it. On
 * completion the fragment either prompts for the next sample or, once past step 3, stores the
 * enabled and registered flags in shared preferences and shows the success view. mTitleArray,
 * loaded in onActivityCreated, supplies each step's title, and one slide-in animation is replayed
 * on the texts at every new step. The stream is subscribed and observed on the main thread.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

@Route(group = "声纹", name = "录制声纹锁注册/修改", path = "/ai/VPLRegister")
public class VPLRegisterFragment extends BaseVPFragment {

    /**
     * Current sample number: 1 to 3 while registering, 4 after the third accepted sample (which
     * triggers success), and reset to 1 by cleanData.
     */
    private int mStep = 1;

    private TextView mTitleText;
    private TextView mTipsText;
    private TextView mSpeechText;
    private ImageView mRecordImage;
    private RelativeLayout mLayout;
    private ImageView mTipsImage;
    private Button mVerifyButton;
    private Button mRecordButton;
    private TranslateAnimation mAnimation;

    /**
     * Step titles are read as mTitleArray[mStep - 1], so step 1 uses index 0 and step 3 uses index
     * 2.
     */
    private String[] mTitleArray;

    /**
     * Set by the long-click listener and cleared on release or on error, so a plain tap never
     * calls stopRecord.
     */
    private boolean isStartRecording;

    private void cleanData() {
        mStep = 1;
    }

    private void initialize() {
        mTitleArray = getResources().getStringArray(R.array.vpl_register_text);
    }

    public static VPLRegisterFragment newInstance() {
        return new VPLRegisterFragment();
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.REGISTER;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before showDefaultUI reads mTitleArray.
        initialize();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vpl_register, container, false);

        mTitleText = view.findViewById(R.id.vpl_register_title);

        mTipsText = view.findViewById(R.id.vpl_register_tips);

        mSpeechText = view.findViewById(R.id.vpl_register_content);
        mSpeechText.setText(getActivityHandle().getSpeechText());

        mRecordImage = view.findViewById(R.id.vpl_register_image);
        mTipsImage = view.findViewById(R.id.vpl_register_image_tips);
        mLayout = view.findViewById(R.id.vpl_register_layout);

        mVerifyButton = view.findViewById(R.id.vpl_register_verify_button);
        // Made visible by showSuccessUI; it hands control to the next screen through the activity
        // handle.
        mVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityHandle().goForward();
            }
        });

        mRecordButton = view.findViewById(R.id.vpl_register_button);
        mRecordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isStartRecording = true;
                startRecord();
                return true;
            }
        });

        // Only ACTION_UP is acted on. Returning false leaves the button's own touch handling
        // running, and that handling is what detects the long press.
        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isStartRecording) {
                            isStartRecording = false;
                            stopRecord();
                            return false;
                        }

                    default:
                        return false;
                }
            }
        });

        mAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),
                R.anim.vpl_slide_in);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the slide-in ends, the button goes from the record-success background set
                // by showDefaultUI back to normal, so the success look lasts only as long as the
                // animation.
                mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return view;
    }

    /**
     * Prepares the next step: title from mStep, default tips text, then the same slide-in on all
     * three texts. After an error mStep is unchanged, so the same step is recorded again.
     */
    private void showDefaultUI() {
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_record_success);
        mRecordImage.setImageResource(android.R.color.transparent);

        mSpeechText.setText(getActivityHandle().getSpeechText());
        // With mStep 2 this shows mTitleArray[1].
        mTitleText.setText(mTitleArray[mStep - 1]);
        mTipsText.setText(R.string.vpl_register_tips);

        mTitleText.startAnimation(mAnimation);
        mTipsText.startAnimation(mAnimation);
        mSpeechText.startAnimation(mAnimation);
    }

    private void showLoadingUI() {
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_loading_anim).build());
    }

    private void startRecord() {
        showRecordUI();

        Flowable observable = getSDK().startRecord().flatMap(new Function<String, Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> apply(@NonNull String record) throws Exception {
                // The speech text is sent without punctuation and symbols
                if (getActivityHandle().isAccountInvalid() || getActivityHandle().isVPLRegistered()) {
                    // Choose modify when the account is invalid or a voiceprint is already
                    // registered, and register otherwise. Both calls get the stripped text, the
                    // recording and mStep; for example, "Hello, world!" is sent as "Hello world".
                    return getSDK().modify(getActivityHandle().getSpeechText().replaceAll("\\p{P}|\\p{S}", ""), record, mStep);

                } else {
                    return getSDK().register(getActivityHandle().getSpeechText().replaceAll("\\p{P}|\\p{S}", ""), record, mStep);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());

        DisposableSubscriber<Boolean> observer = new DisposableSubscriber<Boolean>() {

            @Override
            public void onError(Throwable e) {
                // showDefaultUI runs before showErrorUI because it resets the tips text that
                // showErrorUI then overwrites with the error message.
                isStartRecording = false;
                getSDK().stopRecord();
                showDefaultUI();

                if (e instanceof ConnectionException) {
                    showErrorUI(getString(R.string.network_error));

                } else if (e instanceof VoicePrintSDKConvert.VPLException) {
                    VoicePrintSDKConvert.VPLException exception = (VoicePrintSDKConvert.VPLException) e;
                    showErrorUI(parseSDKError(exception.code, e.getMessage()));

                } else if (e instanceof VoicePrintSDKConvert.VPLRecordTooShortException) {
                    // A too-short recording shows the general error text.
                    showErrorUI(getString(R.string.vpl_common_error));

                } else {
                    CoreLogger.error(TAG, String.format("noise detection:%s", e.toString()));
                    // Any other error is logged and the activity handle is cancelled instead of
                    // offering a retry.
                    getActivityHandle().cancel();
                }
            }

            @Override
            public void onNext(Boolean t) {
                // Each accepted sample advances the step; the UI change waits for onComplete.
                ++mStep;
            }

            @Override
            public void onComplete() {
                // Registration is finished once all three recordings went through
                if (mStep > 3) {
                    // Worked case: three samples take mStep 1→2→3→4, so completion after the third
                    // shows success and resets mStep to 1.
                    cleanData();
                    setVPLEnabled(true);
                    setVPLRegistered(true);
                    showSuccessUI();

                } else {
                    // Fewer than three accepted samples: slide in the prompt for the next step.
                    showDefaultUI();
                }
            }
        };

        observable.subscribeWith(observer);
        // The subscriber is also the Disposable handed to addDispose.
        addDispose((Disposable) observer);
    }

    /**
     * Pressed look while recording: pressed background, default tips text, hint image hidden and
     * the pressed GIF shown.
     */
    private void showRecordUI() {
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_pressed);
        mTipsText.setText(R.string.vpl_register_tips);
        mTipsImage.setVisibility(View.INVISIBLE);

        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_pressed_anim).build());
    }

    /**
     * On release, the loading GIF replaces the recording animation while the SDK stops recording.
     */
    private void stopRecord() {
        showLoadingUI();
        getSDK().stopRecord();
    }

    private void showSuccessUI() {
        mSpeechText.setText("");
        mLayout.setVisibility(View.INVISIBLE);
        mVerifyButton.setVisibility(View.VISIBLE);

        mTitleText.setText(R.string.vpl_register_success_title);
        mTipsText.setText(R.string.vpl_register_success_tips);
    }

    /**
     * Errors only replace the tips text; the layout stays, so the user can hold the button again
     * for the same step.
     */
    private void showErrorUI(String msg) {
        mTipsText.setText(msg);
    }

    private void setVPLEnabled(boolean isEnabled) {
        SharedPreferences preferences = ZNApplication.getInstance().getSharedPreferences(VPLConstant.getSPName(),
                Context.MODE_PRIVATE);

        // apply writes asynchronously; both flags share the preference file named by
        // VPLConstant.getSPName().
        preferences.edit().putBoolean("key_is_enabled", isEnabled).apply();
    }

    private void setVPLRegistered(boolean isRegistered) {
        SharedPreferences preferences = ZNApplication.getInstance().getSharedPreferences(VPLConstant.getSPName(),
                Context.MODE_PRIVATE);

        preferences.edit().putBoolean("key_is_registered", isRegistered).apply();
    }
}

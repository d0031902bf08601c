/*
 * Runs the checks that come before voiceprint recording and picks the text the user will read
 * aloud. The checks are an optional online-status request, the record-audio and write-storage
 * permission prompts, ambient noise detection, and a registration query. The whole chain lives in
 * setUp, which starts when the host activity is created and again each time the retry button is
 * clicked. The business type parsed in onCreate decides whether online status is checked, whether
 * an unregistered user is rejected, and whether the text comes from the local array or from the
 * SDK. On success the text goes to the activity handle and the flow moves forward; on error the
 * user sees a message with the retry button, is sent to login, or the flow is cancelled.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.api.user.NewPersonDetail;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import java.util.Random;

/**
 * 录制声纹锁初始化界面
 */

@Route(path = "/ai/VPLSetup",
        name = "录制声纹初始化界面",
        group = "声纹")
public class VPLSetupFragment extends BaseVPFragment {

    /**
     * Argument key for the integer business type. onCreate maps 3 to login, 1 to verify, and 0 or
     * 2 to the online check; any other value leaves all three flags false.
     */
    private final static String KEY_BUSINESS_TYPE = "type";

    /**
     * True only for type 1. Together with isLogin it turns an unregistered user into an error and
     * makes the speech text come from the SDK instead of the local array.
     */
    private boolean isVerify;

    /**
     * True for types 0 and 2. It makes checkOnlineState send a request instead of emitting true at
     * once.
     */
    private boolean needCheckOnlineStatus;

    /**
     * True only for type 3. Besides the registration rule, it makes back and cancel restart the
     * activity flow instead of using the base behaviour.
     */
    private boolean isLogin;

    /**
     * Filled from resources in initialize. It is both the pool for a random text and the lookup
     * table that SDK text is matched against.
     */
    private String[] mLocalSpeechArray;

    private RelativeLayout mTipsLayout;
    private LinearLayout mLoadingLayout;
    private Button mButton;
    private RxPermissions mRxPermissions;
    private ImageView mLoadingImage;
    private TextView mTipsText;

    /**
     * 检查在线状态
     */
    private Flowable<Boolean> checkOnlineState() {
        // With no check needed, the method emits true at once so the permission step starts
        // straight away.
        if(!needCheckOnlineStatus) {
            return Flowable.just(true);
        }
        // The request runs on the io scheduler and is delivered on the main thread. The next step
        // ignores the emitted success flag, so only an error from the request stops setup.
        return new NewPersonDetail().build()
                .flatMap(new Function<GenericResp<NewPersonDetail.Entity>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@io.reactivex.annotations.NonNull GenericResp<NewPersonDetail.Entity> entityGenericResp) throws Exception {
                        return Flowable.just(entityGenericResp.isSuccess());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 声纹锁初始化异常
     */
    public class VPLSetUpException extends Exception {

        /**
         * onError shows the message exactly as given, so every message passed here is a
         * user-facing string resource.
         */
        public VPLSetUpException(String message) {
            super(message);
        }
    }

    private void initialize() {
        // Needs the host activity and resources, which is why onCreate calls it before any setUp
        // can run.
        mRxPermissions = new RxPermissions(getActivity());
        mLocalSpeechArray = getResources().getStringArray(R.array.vpl_speech_text);
    }

    public static VPLSetupFragment newInstance(int type) {
        VPLSetupFragment fragment = new VPLSetupFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_BUSINESS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        // Each flag compares the same stored type; for example type 2 gives needCheckOnlineStatus
        // true, isVerify false and isLogin false.
        if (getArguments().containsKey(KEY_BUSINESS_TYPE)) {
            isLogin = getArguments().getInt(KEY_BUSINESS_TYPE) == 3;
            isVerify = getArguments().getInt(KEY_BUSINESS_TYPE) == 1;
            needCheckOnlineStatus = getArguments().getInt(KEY_BUSINESS_TYPE) == 2 ||
                    getArguments().getInt(KEY_BUSINESS_TYPE) == 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vpl_setup, container, false);
        mButton = view.findViewById(R.id.vpl_setup_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUp();
            }
        });

        mTipsLayout = view.findViewById(R.id.vpl_setup_tips_layout);
        mTipsText = view.findViewById(R.id.vpl_setup_tips_text);

        mLoadingLayout = view.findViewById(R.id.vpl_setup_loading_layout);
        mLoadingImage = view.findViewById(R.id.vpl_setup_loading_image);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUp();
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.SETUP;
    }

    @Override
    public boolean onBackPressed() {
        // In login mode, back restarts the flow through the activity handle and returns true to
        // consume the event.
        if(!isLogin) {
            return super.onBackPressed();
        } else {
            getActivityHandle().restart();
            return true;
        }
    }

    @Override
    public void initCancelButton() {
        // In login mode the cancel button is switched to restart behaviour and forced visible
        // instead of using the base setup.
        if(!isLogin) {
            super.initCancelButton();
        } else {
            setCancelButtonRestart();
            getActivityHandle().getCancelButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 彻底中断声纹流程后，需要主动中断环境检测。
        getSDK().stopNoiseDetection();
    }

    private void setUp() {
        // Each flatMap waits for the previous step's single result. A VPLSetUpException thrown in
        // any step skips the rest and arrives in onError.
        final Flowable<String> observable = checkOnlineState()
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {

                    @Override
                    public Publisher<Boolean> apply(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        // Emits whether the record-audio permission was granted; the request is
                        // converted to a Flowable so it can join the chain.
                        return mRxPermissions.request(Manifest.permission.RECORD_AUDIO)
                                .toFlowable(BackpressureStrategy.BUFFER);
                    }
                })
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        if (!granted) {
                            throw new VPLSetUpException(getString(R.string.vpl_record_permission_error));
                        }

                        return mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .toFlowable(BackpressureStrategy.BUFFER);
                    }
                })
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        // A denied storage permission stops here, so the loading UI is shown only
                        // after both permissions are granted.
                        if (!granted) {
                            throw new VPLSetUpException(getString(R.string.vpl_write_permission_error));
                        }

                        CoreLogger.info(TAG, "start call noiseDetection");
                        // Hides the tips and retry button while noise detection and the
                        // registration query run.
                        showLoadingUI();
                        return getSDK().noiseDetection();
                    }
                })
                .flatMap(new Function<Boolean, Publisher<VoicePrintSDKConvert.IsUserRegisteredEntity>>() {
                    @Override
                    public Publisher<VoicePrintSDKConvert.IsUserRegisteredEntity> apply(@io.reactivex.annotations.NonNull Boolean noisy) throws Exception {
                        // A noisy result aborts setup with the noise tip; the retry button then
                        // lets the user run setUp again.
                        if (noisy) {
                            throw new VPLSetUpException(getString(R.string.vpl_init_setup_tips_noisy));
                        }

                        CoreLogger.info(TAG, "start call isUserRegistered");
                        return getSDK().isUserRegistered();
                    }
                })
                .flatMap(new Function<VoicePrintSDKConvert.IsUserRegisteredEntity, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(@io.reactivex.annotations.NonNull VoicePrintSDKConvert.IsUserRegisteredEntity entity) throws Exception {
                        // Both flags are stored on the activity handle before the registration
                        // check, so they are set even when this step then throws.
                        getActivityHandle().setVPLRegistered(entity.isRegistered());
                        getActivityHandle().setAccountInvalid(entity.isAccountInvalid());

                        // In verify or login mode an unregistered user has both preference flags
                        // cleared before the error is raised.
                        if (!entity.isRegistered() && (isVerify || isLogin)) {
                            setVPLEnabled(false);
                            setVPLRegistered(false);

                            throw new VPLSetUpException(getString(R.string.vpl_error_register_not_valid));
                        }

                        if(!isVerify && !isLogin) {
                            // In enrolment modes one local text is picked at random; for example
                            // with 5 entries, nextInt(5) picks index 0 to 4.
                            return Flowable.just(mLocalSpeechArray[new Random().nextInt(mLocalSpeechArray.length)]);
                        } else {
                            return getSDK().getSpeechText()
                                    .map(new Function<String, String>() {
                                        @Override
                                        public String apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                                            // The SDK text is replaced by the first local entry
                                            // whose first two characters match its own. For
                                            // example, SDK text "AB…" maps to the local entry
                                            // starting "AB". If nothing matches, the SDK text is
                                            // kept.
                                            for (String str : mLocalSpeechArray) {
                                                if(str.substring(0, 2).equals(s.substring(0, 2))) {
                                                    return str;
                                                }
                                            }
                                            return s;
                                        }
                                    });
                        }
                    }
                });

        DisposableSubscriber<String> observer = new DisposableSubscriber<String>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull String s) {
                // The chosen text is stored on the handle before goForward, where
                // VPLVerifyFragment reads it when building its view.
                getActivityHandle().setSpeechText(s);
                getActivityHandle().goForward();
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Branch order decides the outcome. A ZNApiException disables the lock and opens
                // the login intent without showing error UI, and any other error is logged and
                // cancels the flow.
                if (e instanceof ConnectionException) {
                    showErrorUI(VPLSetupFragment.this.getString(R.string.network_error));
                } else if (e instanceof VoicePrintSDKConvert.VPLException) {
                    showErrorUI(parseSDKError(((VoicePrintSDKConvert.VPLException) e).code, e.getMessage()));
                } else if (e instanceof VPLSetUpException) {
                    showErrorUI(e.getMessage());
                } else if (e instanceof ZNApiException) {
                    setVPLEnabled(false);
                    ZNApplication.getInstance().startActivity(ZNApplication.loginIntent);
                } else {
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

    private void setVPLEnabled(boolean enabled) {
        // Writes "key_is_enabled" into the preferences file named by VPLConstant.getSPName(), the
        // same file and key that VPLVerifyFragment sets in register mode. apply writes in the
        // background.
        ZNApplication.getInstance().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean("key_is_enabled", enabled)
                .apply();
    }

    private void setVPLRegistered(boolean enabled) {
        // Same file as setVPLEnabled, but for the "key_is_registered" flag.
        ZNApplication.getInstance().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean("key_is_registered", enabled)
                .apply();
    }

    private void showLoadingUI() {
        mTipsLayout.setVisibility(View.INVISIBLE);
        mButton.setVisibility(View.INVISIBLE);

        mLoadingLayout.setVisibility(View.VISIBLE);
        // Plays the loading GIF in the loading layout while the checks run.
        ZnSDKImageLoader.getInstance().loadGif(mLoadingImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_loading)
                .build());
    }

    /**
     * Undoes showLoadingUI. The visible button works as a retry because its click calls setUp
     * again.
     */
    private void showErrorUI(String msg) {
        mTipsLayout.setVisibility(View.VISIBLE);

        mButton.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mTipsText.setText(msg);
    }
}

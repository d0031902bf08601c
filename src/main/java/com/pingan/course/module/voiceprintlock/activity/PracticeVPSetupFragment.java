/*
 * Runs the checks needed before voiceprint practice can start. setUp chains a user-detail request,
 * the record-audio and write-storage permission requests, SDK noise detection and a query of the
 * user's registration state; the resulting flags are stored on the host activity, and a random
 * phrase from a local string array is handed to the host before it moves forward. The chain runs
 * once when the activity is created and again each time the retry button is tapped. Failures are
 * sorted by type into an on-screen tip with a retry button, an API error screen, or cancelling the
 * host. Noise detection is stopped when the fragment detaches.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.Manifest;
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
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import io.reactivex.annotations.NonNull;

import java.net.SocketTimeoutException;
import java.util.Random;

@Route(group = "智能陪练声纹", name = "智能陪练 声纹初始化", path = "/ai/PracticeVPSetup")
public class PracticeVPSetupFragment extends BaseVPFragment {

    /**
     * Created in onCreate, which runs before onActivityCreated, so it exists by the time setUp
     * first uses it.
     */
    private RxPermissions mRxPermissions;
    private RelativeLayout mTipsLayout;
    private TextView mTipsText;
    private Button mButton;
    private LinearLayout mLoadingLayout;
    private ImageView mLoadingImage;

    private String[] mLocalSpeechArray;

    /**
     * Maps the user-detail response to its success flag and delivers it on the main thread. setUp
     * does not inspect that value, so only a failed request (network, timeout or API error) stops
     * the chain at this step.
     */
    private Flowable<Boolean> checkOnlineState() {
        return new NewPersonDetail().build()
                .flatMap(new Function<GenericResp<NewPersonDetail.Entity>, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull GenericResp<NewPersonDetail.Entity> resp) throws Exception {
                        return Flowable.just(resp.isSuccess());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static PracticeVPSetupFragment newInstance() {
        PracticeVPSetupFragment fragment = new PracticeVPSetupFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();
    }

    private void initialize() {
        mRxPermissions = new RxPermissions(getActivity());

        // Loaded once; an empty array would make nextInt(0) throw IllegalArgumentException inside
        // the chain, which reaches onError's last branch and cancels the host.
        mLocalSpeechArray = getResources().getStringArray(R.array.practice_vp_speech_text);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setUp runs here, after onCreateView, because its error and loading methods touch views
        // that must already be inflated.
        setUp();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops detection that setUp may have started, so it does not outlive the fragment.
        getLongSDK().stopNoiseDetection();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_vp_setup, container, false);

        //init setup button
        mButton = view.findViewById(R.id.vpl_setup_button);
        // Retry reruns the entire chain, including the online check and both permission requests;
        // already-granted permissions simply emit true again.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUp();
            }
        });

        //tips layout
        mTipsLayout = view.findViewById(R.id.vpl_setup_tips_layout);
        mTipsText = view.findViewById(R.id.vpl_setup_tips_text);

        //loading layout
        mLoadingLayout = view.findViewById(R.id.vpl_setup_loading_layout);
        mLoadingImage = view.findViewById(R.id.vpl_setup_loading_image);

        return view;
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.SETUP;
    }

    private void showErrorUI(String message) {
        // Shows the tip and retry button and hides the loading area; showLoadingUI is the exact
        // inverse.
        mTipsLayout.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.INVISIBLE);

        mTipsText.setText(message);
    }

    private void showLoadingUI() {
        mTipsLayout.setVisibility(View.INVISIBLE);
        mButton.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);

        ZnSDKImageLoader.getInstance().loadGif(mLoadingImage,
                new LoaderOptions.Builder().addLocalResId(R.drawable.vpl_loading).build());
    }

    private void setUp() {
        // Each step's failure throws, skipping all later steps, so the order is: online check,
        // record permission, write permission, noise check, registration query, phrase choice.
        Flowable<String> setUpInitialize = checkOnlineState()
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull Boolean isOnline) throws Exception {
                        return mRxPermissions.request(Manifest.permission.RECORD_AUDIO)
                                .toFlowable(BackpressureStrategy.BUFFER);
                    }
                })
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull Boolean readable) throws Exception {
                        if (!readable) {
                            // A denied permission becomes a SetUpException whose localized message
                            // is shown as the tip text.
                            throw new SetUpException(getString(R.string.practice_vp_record_permission_error));
                        }
                        return mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .toFlowable(BackpressureStrategy.BUFFER);
                    }
                })
                .flatMap(new Function<Boolean, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull Boolean successful) throws Exception {
                        if (!successful) {
                            throw new SetUpException(getString(R.string.practice_vp_write_permission_error));
                        }
                        // Loading is shown only after both permissions are granted, just before
                        // noise detection begins.
                        showLoadingUI();
                        return getLongSDK().noiseDetection();
                    }
                })
                .flatMap(new Function<Boolean, Publisher<LongVPSDKConvert.IsUserRegisteredEntity>>() {
                    @Override
                    public Publisher<LongVPSDKConvert.IsUserRegisteredEntity> apply(@NonNull Boolean noisy) throws Exception {
                        if (noisy) {
                            // A noisy result aborts setup with the noisy tip so the user can move
                            // somewhere quieter and retry.
                            throw new SetUpException(getString(R.string.vpl_init_setup_tips_noisy));
                        }
                        CoreLogger.info(TAG, "start call isUserRegistered");
                        return getLongSDK().getUserRegisterEntity();
                    }
                })
                .flatMap(new Function<LongVPSDKConvert.IsUserRegisteredEntity, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(@NonNull LongVPSDKConvert.IsUserRegisteredEntity entity) throws Exception {
                        // These flags are read by the register fragment to choose between modify
                        // and register.
                        getActivityHandle().setVPLRegistered(entity.isRegistered());
                        getActivityHandle().setAccountInvalid(entity.isAccountInvalid());
                        // nextInt(length) returns an index from 0 to length - 1; for example, with
                        // five phrases it yields 0 to 4.
                        return Flowable.just(mLocalSpeechArray[new Random().nextInt(mLocalSpeechArray.length)]);
                    }
                });

        DisposableSubscriber<String> disposableObserver = new DisposableSubscriber<String>() {
            @Override
            public void onNext(String localSpeech) {
                getActivityHandle().setSpeechText(localSpeech);
                getActivityHandle().goForward();
            }

            @Override
            public void onError(Throwable e) {
                // Checks run in a fixed order: network and timeout errors, then SDK errors mapped
                // through parseSDKError, then setup messages, then API errors, which open the
                // app's error screen; anything else is logged and the host is cancelled.
                if (e instanceof ConnectionException || e instanceof SocketTimeoutException) {
                    showErrorUI(getString(R.string.network_error));
                    return;
                }
                if (e instanceof LongVPSDKConvert.LVPException) {
                    LongVPSDKConvert.LVPException exception = (LongVPSDKConvert.LVPException) e;
                    showErrorUI(parseSDKError(exception.code, e.getMessage()));
                    return;
                }
                if (e instanceof SetUpException) {
                    showErrorUI(e.getMessage());
                    return;
                }
                if (e instanceof ZNApiException) {
                    ZNApplication.getInstance().startActivity(ZNApplication.apiErrorIntent);
                } else {
                    CoreLogger.error(TAG, String.format("noise detection:%s", e.toString()));
                    getActivityHandle().cancel();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        setUpInitialize.subscribeWith(disposableObserver);

        addDispose(disposableObserver);
    }

    /**
     * An inner class that carries a user-facing message; onError shows that message unchanged.
     */
    public class SetUpException extends Exception {
        public SetUpException(String message) {
            super(message);
        }
    }
}

/*
 * Drives voiceprint enrollment through a press-and-hold record button. A long press starts a
 * reactive chain: the long-form SDK records and emits a string, that string goes to either modify
 * or register depending on two flags the host activity holds, and a true result triggers a server
 * request that marks the user's voice as gathered. Releasing the finger calls the SDK's stopRecord
 * and shows a loading animation. A successful server response saves a registration flag to shared
 * preferences and reveals a success layout whose button moves the host forward; failures restore
 * the idle button and show a toast.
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
import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.base.module.http.api.practicepartner.SetUserVoiceGathered;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import io.reactivex.annotations.NonNull;

@Route(group = "智能陪练声纹", name = "智能陪练注册", path = "/ai/PracticeVPRegisterFragment")
public class PracticeVPRegisterFragment extends BaseVPFragment {

    private Button mRecordButton;
    private TextView mSpeechText;
    private ImageView mRecordImage;
    private ImageView mTipsImage;
    private RelativeLayout mLayout;
    private RelativeLayout mSuccessLayout;

    /**
     * Set only by the long press, so ACTION_UP stops recording only when a long press actually
     * started one; cleared on release, on an unsuccessful response and on error.
     */
    private boolean isStartRecording;

    public static PracticeVPRegisterFragment newInstance() {
        PracticeVPRegisterFragment fragment = new PracticeVPRegisterFragment();
        return fragment;
    }

    /**
     * Writes under a fixed key in the preferences file named by VPLConstant; apply() writes
     * asynchronously, so the call does not block the main thread.
     */
    private void setVPLRegistered(boolean registered) {
        ZNApplication.getInstance().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE)
                .edit().putBoolean("key_is_practice_vp_registered", registered).apply();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_vp_register, container, false);

        //speech text
        mSpeechText = view.findViewById(R.id.vpl_register_tips);
        // The phrase to read aloud comes from the host activity, which the setup step fills with a
        // random entry from its local speech array.
        mSpeechText.setText(getActivityHandle().getSpeechText());

        //register animate image
        mRecordImage = view.findViewById(R.id.vpl_register_image);
        mTipsImage = view.findViewById(R.id.vpl_register_image_tips);

        //register layout
        mLayout = view.findViewById(R.id.register_layout);

        //record button
        mRecordButton = view.findViewById(R.id.vpl_register_button);

        // A long click rather than touch-down starts recording, so a short tap never records;
        // returning true consumes the long click so no ordinary click follows.
        mRecordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isStartRecording = true;

                startRecord();
                return true;
            }
        });

        mRecordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (isStartRecording) {
                        isStartRecording = false;
                        stopRecord();
                    }
                }
                // Returning false leaves the touch unconsumed, which the button needs so its own
                // long-click detection keeps receiving events.
                return false;
            }
        });

        //success layout
        mSuccessLayout = view.findViewById(R.id.register_success_layout);
        view.findViewById(R.id.register_success_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivityHandle().goForward();
            }
        });

        return view;
    }

    @Override
    public VPFragmentType getType() {
        return VPFragmentType.REGISTER;
    }

    /**
     * Hides the recording layout and clears the phrase, leaving only the success layout and its
     * forward button.
     */
    private void showSuccessUI() {
        mSuccessLayout.setVisibility(View.VISIBLE);
        mSpeechText.setText("");
        mLayout.setVisibility(View.INVISIBLE);
    }

    private void showDefaultUI() {
        // Setting a transparent colour clears whatever GIF the record image was showing, and the
        // phrase is restored so the user can try again.
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
        mRecordImage.setImageResource(android.R.color.transparent);
        mSpeechText.setText(getActivityHandle().getSpeechText());
    }

    private void showLoadingUI() {
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage,
                new LoaderOptions.Builder().addLocalResId(R.drawable.vpl_button_loading_anim).build());
    }

    private void showRecordUI() {
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_pressed);
        mTipsImage.setVisibility(View.INVISIBLE);
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage,
                new LoaderOptions.Builder().addLocalResId(R.drawable.vpl_button_pressed_anim).build());
    }

    private void showErrorUI(String message) {
        ToastUtils.show(getActivity(), message, Toast.LENGTH_SHORT);
    }


    private void startRecord() {
        showRecordUI();

        // The whole chain is built here but nothing runs until subscribeWith below; the SDK string
        // from startRecord(true) is the input passed to modify or register.
        Flowable<ZNResp> recordObservable = getLongSDK().startRecord(true)
                .flatMap(new Function<String, Publisher<Boolean>>() {
                    @Override
                    public Publisher<Boolean> apply(@NonNull String s) throws Exception {
                        // An invalid account or an existing registration routes to modify; only a
                        // valid, unregistered user goes to register. Example: a registered user
                        // re-recording gets modify.
                        if (getActivityHandle().isAccountInvalid() || getActivityHandle().isVPLRegistered()) {
                            return getLongSDK().modify(s);
                        }
                        return getLongSDK().register(s);
                    }
                })
                .flatMap(new Function<Boolean, Publisher<ZNResp>>() {
                    @Override
                    public Publisher<ZNResp> apply(Boolean success) throws Exception {
                        if (!success) {
                            // A false SDK result becomes an LVPException carrying a localized
                            // message, which onError maps through parseSDKError using its code.
                            throw new LongVPSDKConvert.LVPException(getString(R.string.practice_vp_register_failed));
                        }
                        return new SetUserVoiceGathered().build().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ZNApiErrorHandler.sErrorConsumer);
        DisposableSubscriber<ZNResp> disposableObserver = new DisposableSubscriber<ZNResp>() {

            @Override
            public void onNext(ZNResp result) {
                // Both branches end by stopping the SDK recording; only a successful server
                // response persists the flag and shows success.
                if (result.isSuccess()) {
                    setVPLRegistered(true);
                    showSuccessUI();
                } else {
                    isStartRecording = false;

                    showDefaultUI();
                    showErrorUI(result.getMessage());
                }
                getLongSDK().stopRecord();
            }

            @Override
            public void onError(Throwable e) {
                // The flag is cleared so a later finger release does not call stopRecord again on
                // a failed attempt. Errors of other types get no toast here, only the default UI
                // plus whatever the shared handler does.
                isStartRecording = false;

                getLongSDK().stopRecord();
                showDefaultUI();

                if (e instanceof LongVPSDKConvert.LVPException) {
                    LongVPSDKConvert.LVPException exception = (LongVPSDKConvert.LVPException) e;
                    showErrorUI(parseSDKError(exception.code, e.getMessage()));
                    return;
                }

                if (e instanceof LongVPSDKConvert.LVPRecordTooShortException) {
                    showErrorUI(getString(R.string.practice_vp_record_too_short_error));
                }
            }

            @Override
            public void onComplete() {
            }
        };

        recordObservable.subscribeWith(disposableObserver);
        // Registers the subscriber with the base fragment so it can be disposed together with the
        // fragment's other subscriptions.
        addDispose(disposableObserver);
    }

    private void stopRecord() {
        // The loading animation covers the wait between releasing the button and the chain's
        // result.
        showLoadingUI();
        getLongSDK().stopRecord();
    }
}

/*
 * Runs a press-and-hold voiceprint check. Holding the record button starts a recording through the
 * SDK object returned by getLongSDK(), and releasing it stops the recording. The recorded string
 * is passed to verify. onCreateView wires the button and the success and failed panels,
 * startRecord builds the record-then-verify stream, and its subscriber switches between the
 * default, success and failed panels. isStartRecording is shared by the long-click listener, the
 * touch listener and the subscriber, so that only a release that follows a long press stops
 * recording. Recording and verification are subscribed on the io scheduler, and every callback is
 * delivered on the main thread, where the views are updated.
 */
package com.pingan.course.module.voiceprintlock.activity;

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
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

@Route(group = "智能陪练声纹",
        name = "智能陪练：验证界面", path = "/ai/PracticeVPVerify")
public class PracticeVPVerifyFragment extends BaseVPFragment {

    /**
     * Set by the long-click listener and cleared on release, on an error or on a failed result. It
     * keeps a plain tap, which never started a recording, from calling stopRecord.
     */
    private boolean isStartRecording;
    private TextView mSpeechText;
    private ImageView mRecordImage;
    private ImageView mTipsImage;
    private RelativeLayout mLayout;
    private Button mRecordButton;
    private RelativeLayout mSuccessLayout;
    private RelativeLayout mFailedLayout;

    public static PracticeVPVerifyFragment newInstance() {
        return new PracticeVPVerifyFragment();
    }

    @Override
    public BaseVPFragment.VPFragmentType getType() {
        return BaseVPFragment.VPFragmentType.VERIFY;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_vp_verify, container, false);

        mSpeechText = view.findViewById(R.id.vpl_verify_tips);
        mSpeechText.setText(getActivityHandle().getSpeechText());

        mRecordImage = view.findViewById(R.id.vpl_verify_image);
        mTipsImage = view.findViewById(R.id.vpl_verify_image_tips);
        mLayout = view.findViewById(R.id.verify_layout);

        mRecordButton = view.findViewById(R.id.vpl_verify_button);
        // A long press, not a tap, starts recording. Returning true consumes the long click, so no
        // click is performed when the finger lifts.
        mRecordButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isStartRecording = true;
                startRecord();
                return true;
            }
        });

        // Only ACTION_UP is acted on, and false is returned for every event so the button's own
        // touch handling keeps running; that handling is what detects the long press above.
        // Without a preceding long press, ACTION_UP falls through to default and does nothing.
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

        mSuccessLayout = view.findViewById(R.id.verify_success_layout);
        // Leaving after a successful check closes the host activity.
        view.findViewById(R.id.verify_success_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mFailedLayout = view.findViewById(R.id.verify_failed_layout);
        view.findViewById(R.id.verify_failed_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the failed panel restores the record layout and the prompt text.
                showDefaultUI();
            }
        });

        return view;
    }

    /**
     * Resets to the ready state: shows the record layout, hides the failed panel, sets the button
     * back to normal, clears the animation with a transparent image and reloads the prompt from
     * the activity handle.
     */
    private void showDefaultUI() {
        mLayout.setVisibility(View.VISIBLE);
        mFailedLayout.setVisibility(View.GONE);
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_normal);
        mRecordImage.setImageResource(android.R.color.transparent);
        mSpeechText.setText(getActivityHandle().getSpeechText());
    }

    private void showLoadingUI() {
        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_loading_anim).build());
    }

    private void startRecord() {
        showRecordUI();

        // Verify the recorded speech off the main thread, deliver the result on the main thread
        Flowable observable = getLongSDK().startRecord(false).flatMap(new Function<String, Publisher<LongVPSDKConvert.VerifyEntity>>() {
            @Override
            public Publisher<LongVPSDKConvert.VerifyEntity> apply(@NonNull String record) throws Exception {
                // Each recording string emitted by startRecord(false) is turned into a verify
                // request, and that request's result is what the subscriber below receives.
                return getLongSDK().verify(record);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        DisposableSubscriber<LongVPSDKConvert.VerifyEntity> observer = new DisposableSubscriber<LongVPSDKConvert.VerifyEntity>() {

            @Override
            public void onError(Throwable e) {
                // Any error ends the attempt. The flag is cleared so a later finger release does
                // not stop recording a second time, recording is stopped and the default UI is
                // restored. For known errors, showErrorUI then flips the record layout away and
                // shows the failed panel.
                isStartRecording = false;
                getLongSDK().stopRecord();
                showDefaultUI();

                if (e instanceof ConnectionException) {
                    ToastUtils.show(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT);
                    showErrorUI();

                } else if (e instanceof LongVPSDKConvert.LVPException) {
                    LongVPSDKConvert.LVPException exception = (LongVPSDKConvert.LVPException) e;
                    // The SDK error's code and message are turned into the toast text by
                    // parseSDKError.
                    ToastUtils.show(getActivity(), parseSDKError(exception.code, e.getMessage()), Toast.LENGTH_SHORT);
                    showErrorUI();

                } else if (e instanceof LongVPSDKConvert.LVPRecordTooShortException) {
                    ToastUtils.show(getActivity(), getString(R.string.practice_vp_record_too_short_error), Toast.LENGTH_SHORT);
                    showErrorUI();

                } else {
                    // Any other error is logged, and the activity handle is cancelled instead of
                    // offering a retry.
                    CoreLogger.error(TAG, String.format("noise detection:%s", e.toString()));
                    getActivityHandle().cancel();
                }
            }

            @Override
            public void onNext(LongVPSDKConvert.VerifyEntity t) {
                // A successful result shows the success panel, whose button finishes the activity.
                if (t.isSuccess()) {
                    showSuccessUI();

                } else {
                    // A failed verification is handled like an error: it resets the flag and UI,
                    // shows the message returned with the result and opens the failed panel.
                    isStartRecording = false;
                    showDefaultUI();
                    ToastUtils.show(getActivity(), t.getReturnMsg(), Toast.LENGTH_SHORT);
                    showErrorUI();
                }

                // Recording is stopped after either outcome.
                getLongSDK().stopRecord();
            }

            @Override
            public void onComplete() {
            }
        };

        observable.subscribeWith(observer);
        // The subscriber is also the Disposable handed to addDispose.
        addDispose((Disposable) observer);
    }

    /**
     * Pressed look while recording: pressed background, hint image hidden and the pressed GIF
     * shown in the record image.
     */
    private void showRecordUI() {
        mRecordButton.setBackgroundResource(R.drawable.vpl_button_pressed);
        mTipsImage.setVisibility(View.INVISIBLE);

        ZnSDKImageLoader.getInstance().loadGif(mRecordImage, new LoaderOptions.Builder()
                .addLocalResId(R.drawable.vpl_button_pressed_anim).build());
    }

    /**
     * On release, the loading GIF replaces the recording animation while the result is awaited.
     */
    private void stopRecord() {
        showLoadingUI();
        getLongSDK().stopRecord();
    }

    /**
     * Clears the prompt and hides the record layout so the success panel stands alone.
     */
    private void showSuccessUI() {
        mSuccessLayout.setVisibility(View.VISIBLE);
        mSpeechText.setText("");
        mLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the record layout takes no space while the failed panel is
     * shown. showDefaultUI reverses both changes.
     */
    private void showErrorUI() {
        mFailedLayout.setVisibility(View.VISIBLE);
        mLayout.setVisibility(View.GONE);
    }
}

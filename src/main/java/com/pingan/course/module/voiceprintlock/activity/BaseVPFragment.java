/*
 * Gives the voiceprint fragments shared plumbing. On attach it casts the host activity to
 * IVPHandle and creates a fresh CompositeDisposable; on detach it drops the handle and disposes
 * every subscription added through addDispose. After the activity is created it shows the host's
 * cancel button and wires it to the host's cancel, and subclasses can override initCancelButton or
 * switch to setCancelButtonRestart. It also exposes the two voiceprint SDK singletons and maps a
 * group of SDK error codes to a network-timeout message.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pingan.base.activity.BaseUiFragment;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 声纹锁逻辑处理基类
 */
public abstract class BaseVPFragment extends BaseUiFragment {
    /**
     * Uses the runtime class name, so each subclass gets its own tag.
     */
    public final String TAG = getClass().getSimpleName();
    public IVPHandle mActivityHandle;
    public CompositeDisposable mCompositeDisposable;

    /**
     * Before onAttach the composite is null and the disposable is dropped without being disposed.
     * After onDetach the composite is already disposed, and RxJava disposes anything added to it
     * immediately.
     */
    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    public void cancel() {
        if (mActivityHandle != null) {
            mActivityHandle.cancel();
        }
    }

    public IVPHandle getActivityHandle() {
        return mActivityHandle;
    }

    public LongVPSDKConvert getLongSDK() {
        return LongVPSDKConvert.getInstance();
    }

    public abstract VPFragmentType getType();

    public VoicePrintSDKConvert getSDK() {
        return VoicePrintSDKConvert.getInstance();
    }

    public void initCancelButton() {
        getActivityHandle().getCancelButton().setVisibility(View.VISIBLE);
        setCancelButtonFinish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCancelButton();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement IVPHandle.
        mActivityHandle = (IVPHandle) activity;
        // A new composite is needed on every attach because onDetach disposes the old one, and a
        // disposed composite cannot be reused.
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivityHandle = null;
        mCompositeDisposable.dispose();
    }

    /**
     * Codes 1000 to 1005 and 2000 are replaced by the network_timeout string, and any other code
     * returns errorInfo unchanged. getString needs the fragment attached.
     */
    public String parseSDKError(int errorCode, String errorInfo) {
        switch (errorCode) {
            case 2000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1000:
                errorInfo = getString(R.string.network_timeout);
                break;
        }
        return errorInfo;
    }

    public void setCancelButtonFinish() {
        // The listener looks up the handle at click time, so a click after detach meets a null
        // handle.
        getActivityHandle().getCancelButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivityHandle().cancel();
            }
        });
    }

    /**
     * Lets a fragment make the cancel button send the host back to step 0 instead of closing it.
     */
    public void setCancelButtonRestart() {
        getActivityHandle().getCancelButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivityHandle().restart();
            }
        });
    }

    public interface IVPHandle {


        void cancel();

        Button getCancelButton();


        String getSpeechText();

        void goForward();

        boolean isAccountInvalid();

        boolean isVPLRegistered();

        void restart();

        void setAccountInvalid(boolean accountInvalid);


        void setSpeechText(String speechText);

        void setVPLRegistered(boolean registered);
    }

    public enum VPFragmentType {
        TIPS, SETUP, REGISTER, VERIFY, LOGIN
    }
}

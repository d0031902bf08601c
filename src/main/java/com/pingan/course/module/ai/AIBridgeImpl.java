/*
 * Bridge for the ai module. It answers generic route and property queries and forwards voiceprint
 * and mobile-verification requests. route always reports unsupported, and getProperty answers only
 * the module name key. Voiceprint calls go to singleton converters: the long-voiceprint converter
 * handles startup, recording and verification, and the other handles startUpVP. Two overloads put
 * the same extras on an intent for the mobile verification activity. The first starts it plainly;
 * the second starts it for a result, using verifyFrom as both an extra and the request code.
 */
package com.pingan.course.module.ai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pingan.base.ZNApplication;
import com.pingan.base.bridge.AiBridge;
import com.pingan.base.bridge.BridgeManager;
import com.pingan.base.bridge.ValueHolder;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.voiceprintlock.core.LongVPSDKConvert;
import com.pingan.course.module.voiceprintlock.core.VoicePrintSDKConvert;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

import io.reactivex.Flowable;

public class AIBridgeImpl implements AiBridge {

    public AIBridgeImpl() {
    }

    @Nullable
    public Bundle route(Context context, String key, @Nullable Bundle args) {
        return BridgeManager.unsupportedResult;
    }

    @Nullable
    public ValueHolder getProperty(String key) {
        // Only this key is answered, with "ai"; any other key returns null.
        if ("module_name".equals(key)) {
            return new ValueHolder<>("ai");
        }
        return null;
    }

    @Override
    public boolean isLongVPRegistered() {
        // Reads a flag from the voiceprint preferences file; a missing key yields false, so a user
        // with no stored flag counts as unregistered.
        SharedPreferences sp = ZNApplication.getInstance().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE);
        return sp.getBoolean("key_is_practice_vp_registered", false);
    }

    public void naviToAIMobileVerifyActivity(Context ctx, String naviClass, boolean needShowExitDialog, String exitDialogContent, String tipsContent, boolean needVerifyPassword, String verifyCodeType) {
        Intent intent = new Intent(ctx, AIMobileVerifyActivity.class);
        intent.putExtra(AIMobileVerifyActivity.KEY_NEED_SHOW_EXIT_DIALOG, needShowExitDialog);
        intent.putExtra(AIMobileVerifyActivity.KEY_EXIT_DIALOG_CONTENT, exitDialogContent);
        intent.putExtra(AIMobileVerifyActivity.KEY_NAVI_CLASS, naviClass);
        intent.putExtra(AIMobileVerifyActivity.KEY_TIPS, tipsContent);
        intent.putExtra(AIMobileVerifyActivity.KEY_NEED_VERIFY_PASSWORD, needVerifyPassword);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE,verifyCodeType);
        ctx.startActivity(intent);
    }

    @Override
    public Flowable<Boolean> verifyLong(String url,String voiceFilePath) {
        // Returns the converter's Flowable unchanged; nothing runs here until it is subscribed.
        return LongVPSDKConvert.getInstance().verify(url,voiceFilePath);
    }

    public void startUpVP() {
        VoicePrintSDKConvert.getInstance().startUpVPL();
    }


    /**
     * Adds the verifyFrom extra to the first overload's extras and expects a result back,
     * delivered to the fragment when one is given.
     */
    public void naviToAIMobileVerifyActivity(Fragment fragment, Context context, String naviClass, boolean needShowExitDialog,
                                             String exitDialogContent, String tipsContent, boolean needVerifyPassword,
                                             String verifyCodeType, int verifyFrom) {
        Intent intent = new Intent(context, AIMobileVerifyActivity.class);
        intent.putExtra(AIMobileVerifyActivity.KEY_NEED_SHOW_EXIT_DIALOG, needShowExitDialog);
        intent.putExtra(AIMobileVerifyActivity.KEY_EXIT_DIALOG_CONTENT, exitDialogContent);
        intent.putExtra(AIMobileVerifyActivity.KEY_NAVI_CLASS, naviClass);
        intent.putExtra(AIMobileVerifyActivity.KEY_TIPS, tipsContent);
        intent.putExtra(AIMobileVerifyActivity.KEY_NEED_VERIFY_PASSWORD, needVerifyPassword);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_CODE_TYPE,verifyCodeType);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM,verifyFrom);
        // Without a fragment, the context has to be an Activity or the cast throws; a negative
        // verifyFrom makes Android start the activity without returning a result.
        if(fragment!=null){
            fragment.startActivityForResult(intent,verifyFrom);
        }else {
            ((Activity)context).startActivityForResult(intent,verifyFrom);
        }
    }

    /**
     * Passes needSave straight through and returns the converter's stream of strings.
     */
    public Flowable<String> startLongRecord(boolean needSave) {
        return LongVPSDKConvert.getInstance().startRecord(needSave);
    }

    public void startUpLongVP() {
        LongVPSDKConvert.getInstance().startUpVP();
    }

    /**
     * Stops the long recording started by startLongRecord.
     */
    public void stopLongRecord() {
        LongVPSDKConvert.getInstance().stopRecord();
    }
}

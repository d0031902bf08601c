/*
 * Wraps a shared speech/voiceprint recognizer's callback API in RxJava Flowables for the
 * voiceprint lock screens. The eager singleton's constructor configures the recognizer once. Each
 * request Flowable checks the session user's upper-cased phone number, calls the recognizer, and
 * turns its listener callbacks into a single onNext plus onComplete, or an onError carrying
 * VPLException or ConnectionException. JSON results are parsed with one shared Gson into the small
 * nested entity classes at the end of the file. startUpVPL builds on isUserRegistered to keep the
 * registered and enabled flags in SharedPreferences in step with the server.
 */
package com.pingan.course.module.voiceprintlock.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.base.ZNApplication;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.paai.recorder.NoiseListener;
import com.pingan.paai.recorder.ResultListener;
import com.pingan.paai.recorder.SpeechRecognizer;
import com.pingan.paai.recorder.StageListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 声纹SDK转换类
 */
public class VoicePrintSDKConvert {

    private static final String TAG = "VoicePrintSDKConvert";
    /**
     * Created when the class is initialised, for example on the first getInstance call, so the
     * recognizer setup in the constructor runs exactly once per process.
     */
    private static final VoicePrintSDKConvert sInstance = new VoicePrintSDKConvert();
    private static Gson sGson;

    /**
     * Running sum of the decibel readings of the current noise detection run; error() treats a
     * total of zero as "no reading ever arrived".
     */
    private double mCurrentDB = 0;// 当前环境的噪声分

    private VoicePrintSDKConvert() {
        // init must come before any getInstance call, because every following setter and every
        // request in this class goes through that one shared recognizer.
        SpeechRecognizer.init(ZNApplication.getInstance());
        SpeechRecognizer.getInstance().setLogEnable(true);
        SpeechRecognizer.getInstance().setAppId("10011");
        SpeechRecognizer.getInstance().setAppIdKey("10011");
        SpeechRecognizer.getInstance().setAppScene("text_cll");
        SpeechRecognizer.getInstance().setSceneType(2);
        SpeechRecognizer.getInstance().setNoiseDbThreshold(60);
        SpeechRecognizer.getInstance().setNoiseCountThreshold(20);
        // Production mode is switched on unless the app reports a test environment.
        SpeechRecognizer.getInstance().setProd(!AppVersionInfo.isTestEnvironment());
    }

    /**
     * Lazily creates one Gson and reuses it for every response parsed in this class.
     */
    private static Gson getGson(){
        if(sGson == null){
            sGson = new Gson();
        }
        return sGson;
    }

    public static VoicePrintSDKConvert getInstance(){
        return sInstance;
    }

    /**
     * The user name sent with every request is the session user's tel in upper case; each request
     * calls this twice, once for the empty check and once for the call.
     */
    private String getUserName(){
        return SessionManager.getInstance().getUser().tel.toUpperCase();
    }

    /**
     * Writes into the feature's private preferences file named by VPLConstant; apply() stores the
     * value without blocking the caller.
     */
    private void saveVPLValue(String key,boolean value){
        ZNApplication.getInstance().getSharedPreferences(VPLConstant.getSPName(),Context.MODE_PRIVATE)
                .edit().putBoolean(key,value).apply();
    }

    public Flowable<String> getSpeechText(){
        // Asks the recognizer for the text the user must read, with type "verify". subscribeOn and
        // observeOn the main thread mean this subscribe body and the downstream callbacks both run
        // on the main thread.
        return Flowable.create(new FlowableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull FlowableEmitter<String> emitter) throws Exception {
                // An empty user name ends the stream here, before the recognizer is contacted.
                if(TextUtils.isEmpty(getUserName())){
                    emitter.onError(new VPLException("mobile is empty"));
                    return;
                }
                SpeechRecognizer.getInstance().getSpeechText(getUserName(), "verify", new ResultListener() {
                    @Override
                    public void onFailed(int code, String errorInfo) {
                        super.onFailed(code, errorInfo);
                        emitter.onError(new VPLException(code,errorInfo));
                    }

                    public void onNetworkUnavailable() {
                        emitter.onError(new ConnectionException());
                    }

                    public void onResult(String str) {
                        try {
                            // If the fields are missing, the emitted text is "" rather than null.
                            // A parse failure, or a null result, lands in the catch and becomes a
                            // VPLException with the exception message.
                            GetSpeechText speechText = getGson().fromJson(str,GetSpeechText.class);
                            emitter.onNext(speechText.getSpeechText());
                            emitter.onComplete();
                        }catch (Exception e){
                            emitter.onError(new VPLException(e.getMessage()));
                        }
                    }
                });
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the parsed entity as is and leaves the decision to the caller through isRegistered or
     * isAccountInvalid; startUpVPL is the caller in this file.
     */
    public Flowable<IsUserRegisteredEntity> isUserRegistered(){
        return Flowable.create(new FlowableOnSubscribe<IsUserRegisteredEntity>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<IsUserRegisteredEntity> emitter) throws Exception {
                if(TextUtils.isEmpty(getUserName())){
                    emitter.onError(new VPLException("username is empty"));
                    return;
                }
                SpeechRecognizer.getInstance().isUserRegistered(getUserName(), new ResultListener() {
                    @Override
                    public void onFailed(int code, String errorInfo) {
                        super.onFailed(code, errorInfo);
                        // On the failure paths here, no error is emitted once the subscriber has
                        // cancelled.
                        if (!emitter.isCancelled()) {
                            emitter.onError(new VPLException(code,errorInfo));
                        }
                    }

                    public void onNetworkUnavailable() {
                        if (!emitter.isCancelled()) {
                            emitter.onError(new ConnectionException());
                        }
                    }

                    public void onResult(String str) {
                        try {
                            IsUserRegisteredEntity registeredEntity = getGson().fromJson(str,IsUserRegisteredEntity.class);
                            emitter.onNext(registeredEntity);
                            emitter.onComplete();
                        }catch (Exception e){
                            emitter.onError(new VPLException(e.getMessage()));
                        }
                    }
                });
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same request as register, but with the recognizer type "delayModify" instead of "register".
     */
    public Flowable<Boolean> modify(final String speechText, final String speechId, final int time){
        return register("delayModify",speechText,speechId,time);
    }

    /**
     * 噪音检测
     */
    public Flowable<Boolean> noiseDetection(){
        // Runs one noise check and emits the recognizer's noisy flag once, then completes;
        // stopNoiseDetection ends a run early.
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Boolean> emitter) throws Exception {
                // The sum is a field shared by all runs, so it is reset at the start of each
                // subscription.
                mCurrentDB = 0;
                SpeechRecognizer.getInstance().startNoiseDetection(new NoiseListener() {
                    @Override
                    public void currentDb(double v) {
                        super.currentDb(v);
                        // Readings add up. For example, 40.5 then 42.0 give 82.5, and a later
                        // error() then reports the library's message instead of the permission
                        // text.
                        mCurrentDB += v;
                    }

                    @Override
                    public void error(String s) {
                        super.error(s);
                        // Detection is stopped before the error is reported, so the recognizer no
                        // longer calls this listener.
                        stopNoiseDetection();
                        if(mCurrentDB == 0){
                            // A total of zero means no reading came in before the error, so the
                            // string resource vpl_record_permission_error is shown instead of the
                            // library message.
                            emitter.onError(new VPLException(ZNApplication.getInstance().getString(R.string.vpl_record_permission_error)));
                        }else{
                            // The sum is cleared before reporting, so a leftover total cannot
                            // affect the next check.
                            mCurrentDB = 0;
                            emitter.onError(new VPLException(s));
                        }
                    }

                    @Override
                    public void isNoisy(boolean b) {
                        super.isNoisy(b);
                        emitter.onNext(b);
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Public registration entry; it delegates to the private register with type "register" and
     * emits true on success.
     */
    public Flowable<Boolean> register(final String speechText, final String speechId, final int time){
        return register("register",speechText,speechId,time);
    }

    /**
     * Records the user and emits the recording as one Base64 string; stopRecord ends recording
     * through the same recognizer.
     */
    public Flowable<String> startRecord(){
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<String> emitter) throws Exception {
                // The minimum and maximum record times are set on the shared recognizer again on
                // every subscription, so earlier changes to them by other code do not last.
                SpeechRecognizer.getInstance().setMinRecordTime(2000);
                SpeechRecognizer.getInstance().setMaxRecordTime(10000);
                // setStageListener replaces any earlier listener, so only the latest subscription
                // receives the recording or the too-short error.
                SpeechRecognizer.getInstance().setStageListener(new StageListener() {
                    public void onRecordBase64String(String s) {
                        emitter.onNext(s);
                        emitter.onComplete();
                    }

                    public void onRecordTooShort() {
                        emitter.onError(new VPLRecordTooShortException());
                    }
                });
                // Starts only after the listener is in place, so no stage event fires before there
                // is someone to receive it.
                SpeechRecognizer.getInstance().start();
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同步声纹锁的注册与启用状态
     */
    public void startUpVPL(){
        // Fire-and-forget sync: the subscription is not kept, and results are written straight to
        // preferences.
        isUserRegistered().subscribe(new DisposableSubscriber<IsUserRegisteredEntity>() {
            @Override
            public void onNext(IsUserRegisteredEntity value) {
                // An unregistered user cannot have the lock enabled, so enabled is forced off. A
                // registered user only gets the registered flag set, and the enabled flag keeps
                // its stored value.
                if(!value.isRegistered()) {
                    saveVPLValue("key_is_enabled", false);
                }
                saveVPLValue("key_is_registered",value.isRegistered());
            }

            @Override
            public void onError(Throwable e) {
                // Only VPLException (empty user name, server failure code or parse failure) clears
                // both flags; a ConnectionException leaves the stored flags unchanged.
                if(e instanceof VPLException){
                    saveVPLValue("key_is_enabled", false);
                    saveVPLValue("key_is_registered",false);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void stopNoiseDetection(){
        SpeechRecognizer.getInstance().stopNoiseDetection();
    }

    public void stopRecord(){
        SpeechRecognizer.getInstance().stop();
    }

    /**
     * Sends the spoken text and its speechId to the recognizer, with null as the fourth argument,
     * and emits the compareId on success.
     */
    public Flowable<String> verify(final String speechText,final String speechId){
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<String> emitter) throws Exception {
                if(TextUtils.isEmpty(getUserName())){
                    emitter.onError(new VPLException("mobile is empty"));
                    return;
                }
                SpeechRecognizer.getInstance().verify(getUserName(), speechText, null, speechId, new ResultListener() {
                    @Override
                    public void onFailed(int code, String errorInfo) {
                        super.onFailed(code, errorInfo);
                        emitter.onError(new VPLException(code,errorInfo));
                    }

                    public void onNetworkUnavailable() {
                        emitter.onError(new ConnectionException());
                    }

                    public void onResult(String str) {
                        try {
                            VerifyEntity verifyEntity = getGson().fromJson(str, VerifyEntity.class);
                            // Success needs returnData.code equal to "603"; any other code becomes
                            // a VPLException carrying returnMsg, which may be "" or null.
                            if (verifyEntity.isSuccess()) {
                                emitter.onNext(verifyEntity.getCompareId());
                                emitter.onComplete();
                            } else {
                                if (!emitter.isCancelled()) {
                                    emitter.onError(new VPLException(verifyEntity.getReturnMsg()));
                                }
                            }
                        }catch (Exception e){
                            emitter.onError(new VPLException(e.getMessage()));
                        }
                    }
                });
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shared by the public register and modify, which differ only in type. speechTime goes to the
     * recognizer unchanged, and the emitted value is always true because it is only emitted after
     * isSuccess passed.
     */
    private Flowable<Boolean> register(final String type,final String speechText,final String speechId,final int speechTime){
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@NonNull FlowableEmitter<Boolean> emitter) throws Exception {
                if(TextUtils.isEmpty(getUserName())){
                    emitter.onError(new VPLException("mobile is empty"));
                    return;
                }
                SpeechRecognizer.getInstance().register(getUserName(), type, speechText, null,
                        speechId, speechTime, new ResultListener() {
                            @Override
                            public void onFailed(int code, String errorInfo) {
                                super.onFailed(code, errorInfo);
                                emitter.onError(new VPLException(code,errorInfo));
                            }

                            public void onNetworkUnavailable() {
                                emitter.onError(new ConnectionException());
                            }

                            public void onResult(String s) {
                                try {
                                    RegisterEntity registerEntity = getGson().fromJson(s, RegisterEntity.class);
                                    // isSuccess accepts returnData.code "2000" or "600"; all other
                                    // codes, or missing fields, go to the error branch.
                                    if (registerEntity.isSuccess()) {
                                        emitter.onNext(registerEntity.isSuccess());
                                        emitter.onComplete();
                                    } else {
                                        if (!emitter.isCancelled()) {
                                            emitter.onError(new VPLException(registerEntity.getReturnMsg()));
                                        }
                                    }
                                }catch (Exception e){
                                    emitter.onError(new VPLException(e.getMessage()));
                                }
                            }
                        });
            }
        },BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Error type for recognizer failures and parse failures; code stays 0 when the message-only
     * constructor is used.
     */
    public static class VPLException extends Exception{
        public int code;
        public VPLException(String detailMessage) {
            super(detailMessage);
        }
        public VPLException(int code,String detailMessage){
            super(detailMessage);
            this.code = code;
        }
    }

    /**
     * Emitted by startRecord when the recognizer reports onRecordTooShort, so callers can tell
     * that case apart from other errors.
     */
    public static class VPLRecordTooShortException extends Exception{}

    /**
     * Gson target for the verify response; the nested Data and ReturnData classes mirror the JSON
     * structure.
     */
    public static class VerifyEntity{
        public Data data;

        private VerifyEntity(){}

        public String getCompareId(){
            // Returns "" when data or returnData is absent; if returnData exists but has no
            // compareId, the result is null.
            return data!=null && data.returnData!=null?data.returnData.compareId:"";
        }

        public String getReturnMsg(){
            // Returns "" without data, but passes a missing returnMsg through as null.
            return data!=null?data.returnMsg:"";
        }

        public boolean isSuccess(){
            return data != null && data.returnData!=null && data.returnData.code!=null
                    && "603".equals(data.returnData.code);
        }

        public class Data{
            public ReturnData returnData;
            public String returnMsg;

            public class ReturnData{
                public String code;
                public String compareId;
            }
        }
    }

    public static class GetSpeechText{
        public Data data;

        private GetSpeechText(){}

        public String getSpeechText(){
            // Never returns null: any missing level, or a missing speechText, yields "".
            return data!=null && data.returnData!=null && data.returnData.speechText!=null?data.returnData.speechText:"";
        }

        public class Data{

            public class ReturnData{
                public String speechText;
            }

            public ReturnData returnData;
        }
    }

    /**
     * Gson target for the register and delayModify responses, read only through isSuccess and
     * getReturnMsg.
     */
    public static class RegisterEntity{
        public Data data;

        private RegisterEntity(){}

        public String getReturnMsg(){
            return data!=null?data.returnMsg:"";
        }

        public boolean isSuccess(){
            return data != null && data.returnData!=null && data.returnData.code!=null
                    && ("2000".equals(data.returnData.code) || "600".equals(data.returnData.code));
        }

        public class Data{
            public String returnMsg;

            public class ReturnData{
                public String code;
            }

            public ReturnData returnData;
        }
    }

    /**
     * Gson target for the registration query; each check is false when any level is missing.
     * isRegistered matches code "201", and isAccountInvalid matches "601".
     */
    public static class IsUserRegisteredEntity{

        public Data data;

        public boolean isRegistered(){
            return data != null && data.returnData!=null && data.returnData.code!=null
                    && "201".equals(data.returnData.code);
        }

        public boolean isAccountInvalid(){
            return data != null && data.returnData!=null && data.returnData.code!=null
                    && "601".equals(data.returnData.code);
        }

        public class Data{

            public class ReturnData{
                public String code;
            }

            public ReturnData returnData;
        }
    }
}

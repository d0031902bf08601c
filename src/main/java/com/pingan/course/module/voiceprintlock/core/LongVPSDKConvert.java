/*
 * Wraps a single long-speech recognizer in RxJava streams for voiceprint work: checking whether
 * the current user is registered, detecting noise, recording, registering or modifying a
 * voiceprint, and verifying one. Each request method builds a stream that, when subscribed, checks
 * the session phone number, calls the recognizer with a listener, and parses the JSON reply with a
 * shared Gson into one of the nested entity classes. The result becomes one onNext plus
 * onComplete, or an LVPException or ConnectionException. Work starts on the io scheduler and
 * results arrive on the Android main thread. startRecord emits the recording as a Base64 string,
 * while register, modify and verify pass their content string unchanged to the recognizer.
 */
package com.pingan.course.module.voiceprintlock.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.api.practicepartner.CheckUserVoice;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.paai.recorder.longvoice.LongSpeechRecognizer;
import com.pingan.paai.recorder.longvoice.NoiseListener;
import com.pingan.paai.recorder.longvoice.ResultListener;
import com.pingan.paai.recorder.longvoice.StageListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.reactivestreams.Publisher;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Eager singleton: the instance is created when the class is initialised, so the recognizer is
 * configured once, in the constructor, before any method can run.
 */
public class LongVPSDKConvert {
    private static final String TAG = "LongVPSDKConvert";
    private static final LongVPSDKConvert ourInstance = new LongVPSDKConvert();
    /**
     * Sum of every level reported during the current noise detection. It is reset to 0 at the
     * start of each detection, and in the error path when non-zero. Only whether it is zero is
     * ever read.
     */
    private double mCurrentDB = 0;
    /**
     * Cleared when the recognizer reports a too-short recording, so the Base64 result that follows
     * is dropped. It is set back to true on each startRecord call and is shared by all recordings
     * on this singleton.
     */
    private boolean isCurrentVoiceQualified = true;

    private static Gson sGson;

    /**
     * Lazily builds the one Gson instance used to parse every recognizer reply in this class.
     */
    private static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    public static LongVPSDKConvert getInstance() {
        return ourInstance;
    }

    /**
     * Configures the shared recognizer once: application context, logging, app id, scene and key,
     * then a noise dB threshold of 60 and a noise count threshold of 20, exactly as passed.
     */
    private LongVPSDKConvert() {
        LongSpeechRecognizer.getInstance().init(ZNApplication.getContext());
        LongSpeechRecognizer.getInstance().setLogEnable(true);
        LongSpeechRecognizer.getInstance().setAppId("YOUR_APP_ID");
        LongSpeechRecognizer.getInstance().setAppScene("zhi_pei_cll");
        LongSpeechRecognizer.getInstance().setAppIdKey("YOUR_APP_ID_KEY");
        LongSpeechRecognizer.getInstance().setNoiseDbThreshold(60);
        LongSpeechRecognizer.getInstance().setNoiseCountThreshold(20);
        // Production mode is simply the inverse of the app's test-environment flag.
        LongSpeechRecognizer.getInstance().setProd(!AppVersionInfo.isTestEnvironment());
    }

    /**
     * Stores the flag in the preferences file named by VPLConstant.getSPName(); apply() writes
     * asynchronously and does not report failure.
     */
    private void saveVPLValue(String key, boolean value) {
        ZNApplication.getContext().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Fire-and-forget refresh of the cached registration flag. It stores the reply's
     * isRegistered() value, or false when the check fails with an LVPException (empty phone
     * number, unparsable reply or recognizer failure). A ConnectionException leaves the stored
     * value unchanged. The subscription is not kept, so it cannot be cancelled.
     */
    public void startUpVP() {
        LongVPSDKConvert.getInstance().getUserRegisterEntity().subscribe(new DisposableSubscriber<IsUserRegisteredEntity>() {
            @Override
            public void onNext(IsUserRegisteredEntity isUserRegisteredEntity) {
                saveVPLValue("key_is_practice_vp_registered", isUserRegisteredEntity.isRegistered());
            }

            @Override
            public void onError(Throwable t) {
                if (t instanceof LongVPSDKConvert.LVPException) {
                    saveVPLValue("key_is_practice_vp_registered", false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The recognizer's user name is the session phone number upper-cased. It is read again at
     * every call rather than cached, so it always reflects the session at that moment.
     */
    private String getUserName() {
        return SessionManager.getInstance().getUserInfo().tel.toUpperCase();
    }

    /**
     * Emits the whole parsed registration reply once and completes. It fails with an LVPException
     * for an empty name, a parse failure or a recognizer onFailed (carrying that code), and with a
     * ConnectionException when the network is unavailable.
     */
    public Flowable<IsUserRegisteredEntity> getUserRegisterEntity() {
        Observable<IsUserRegisteredEntity> entityRequest = Observable.create(new ObservableOnSubscribe<IsUserRegisteredEntity>() {
            @Override
            public void subscribe(final ObservableEmitter<IsUserRegisteredEntity> emitter) throws Exception {

                // Fails straight away, before any recognizer call, when the session has no phone
                // number.
                if (TextUtils.isEmpty(getUserName())) {
                    emitter.onError(new LVPException("username is empty"));
                    return;
                }

                LongSpeechRecognizer.getInstance().isUserRegistered(getUserName(), new ResultListener() {
                    @Override
                    public void onNetworkUnavailable() {
                        // Skipping onError after disposal keeps the error from being sent to
                        // RxJavaPlugins' global handler once nobody is listening.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ConnectionException());
                        }
                    }

                    @Override
                    public void onResult(String s) {
                        try {
                            // Malformed JSON makes fromJson throw. The catch turns that into an
                            // LVPException carrying the parser's message.
                            IsUserRegisteredEntity resp = getGson().fromJson(s, IsUserRegisteredEntity.class);
                            emitter.onNext(resp);
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(new LVPException(e.getMessage()));
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        super.onFailed(i, s);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new LVPException(i, s));
                        }
                    }
                });
            }
        });
        // BUFFER conversion, then subscribeOn(io), so the recognizer call starts on an io thread,
        // while observeOn moves every event onto the main thread.
        return entityRequest.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Same recognizer call as getUserRegisterEntity, but built directly as a Flowable and reduced
     * to a boolean. It emits true only when the reply's returnData.code is "201".
     */
    public Flowable<Boolean> isUserRegistered() {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<Boolean> emitter) throws Exception {
                if (TextUtils.isEmpty(getUserName())) {
                    emitter.onError(new LVPException("username is empty"));
                    return;
                }
                LongSpeechRecognizer.getInstance().isUserRegistered(getUserName(), new ResultListener() {
                    @Override
                    public void onNetworkUnavailable() {
                        if (!emitter.isCancelled()) {
                            emitter.onError(new ConnectionException());
                        }
                    }

                    @Override
                    public void onResult(String s) {
                        try {
                            IsUserRegisteredEntity entity = getGson().fromJson(s, IsUserRegisteredEntity.class);
                            // A reply lacking data, returnData or code yields false here rather
                            // than an error, because isRegistered() checks each level for null.
                            emitter.onNext(entity.isRegistered());
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(new LVPException(e.getMessage()));
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        super.onFailed(i, s);
                        if (!emitter.isCancelled()) {
                            emitter.onError(new LVPException(i, s));
                        }
                    }
                });
            }
        }, BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the recognizer's isNoisy verdict once and completes. Each subscription resets the
     * shared level sum, so two detections running at once on this singleton would add into the
     * same total.
     */
    public Flowable<Boolean> noiseDetection() {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<Boolean> boolEmitter) throws Exception {
                mCurrentDB = 0;
                LongSpeechRecognizer.getInstance().startNoiseDetection(new NoiseListener() {
                    @Override
                    public void currentDb(double db) {
                        super.currentDb(db);
                        // Levels are summed, not averaged; the total only shows whether any level
                        // arrived. For example, reports of 40 and 55 give 95, which the error path
                        // treats as proof the microphone produced data.
                        mCurrentDB += db;
                    }

                    @Override
                    public void isNoisy(boolean success) {
                        super.isNoisy(success);
                        boolEmitter.onNext(success);
                        boolEmitter.onComplete();
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        // Detection is stopped before the error is emitted, so the recognizer is
                        // not left listening after the stream has ended.
                        stopNoiseDetection();
                        // No level was ever reported, so the microphone most likely could not be opened
                        if (mCurrentDB == 0) {
                            boolEmitter.onError(new LVPException(ZNApplication.getContext().getString(com.pingan.course.module.practicepartner.R.string.practice_vp_record_permission_error)));
                        } else {
                            // Clears the sum so that the next run also starts from 0, in addition
                            // to the reset in subscribe.
                            mCurrentDB = 0;
                            boolEmitter.onError(new LVPException(msg));
                        }
                    }
                });
            }
        }, BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Public so callers can end a detection early; noiseDetection also calls it from its error
     * path.
     */
    public void stopNoiseDetection() {
        LongSpeechRecognizer.getInstance().stopNoiseDetection();
    }

    /**
     * register and modify share one implementation and differ only in the type string handed to
     * registerLong.
     */
    public Flowable<Boolean> register(final String content) {
        return register("register", content);
    }

    public Flowable<Boolean> modify(final String content) {
        return register("modify", content);
    }

    /**
     * Emits true once and completes only when the parsed reply's code is "600". Any other code
     * fails with an LVPException carrying returnMsg, which is empty when data is missing. Parse
     * errors and recognizer failures also become LVPExceptions.
     */
    private Flowable<Boolean> register(final String type, final String content) {
        Observable<Boolean> entityRequest = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (TextUtils.isEmpty(getUserName())) {
                    emitter.onError(new LVPException("mobile is empty"));
                    return;
                }

                LongSpeechRecognizer.getInstance().registerLong(getUserName(), type, content, new ResultListener() {
                    @Override
                    public void onNetworkUnavailable() {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ConnectionException());
                        }
                    }

                    @Override
                    public void onResult(String result) {
                        try {
                            RegisterEntity resp = getGson().fromJson(result, RegisterEntity.class);
                            // resp is null when Gson yields no object; the resulting
                            // NullPointerException lands in the catch below and becomes an
                            // LVPException.
                            if (!resp.isSuccess()) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new LVPException(resp.getReturnMsg()));
                                }
                            } else {
                                emitter.onNext(resp.isSuccess());
                                emitter.onComplete();
                            }
                        } catch (Exception e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LVPException(e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new LVPException(code, message));
                        }
                    }
                });
            }
        });

        return entityRequest.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


    /**
     * Emits the whole VerifyEntity, so the caller can read compareId, and only when the code is
     * "603". Any other code fails with an LVPException carrying the reply's returnMsg.
     */
    public Flowable<VerifyEntity> verify(final String content) {
        Observable<VerifyEntity> entityRequest = Observable.create(new ObservableOnSubscribe<VerifyEntity>() {
            @Override
            public void subscribe(final ObservableEmitter<VerifyEntity> emitter) throws Exception {
                if (TextUtils.isEmpty(getUserName())) {
                    emitter.onError(new LVPException("mobile is empty"));
                    return;
                }
                LongSpeechRecognizer.getInstance().verifyLong(getUserName(), content, new ResultListener() {
                    @Override
                    public void onNetworkUnavailable() {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ConnectionException());
                        }
                    }

                    @Override
                    public void onResult(String s) {
                        try {
                            VerifyEntity resp = getGson().fromJson(s, VerifyEntity.class);
                            if (resp.isSuccess()) {
                                emitter.onNext(resp);
                                emitter.onComplete();
                            } else {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new LVPException(resp.getReturnMsg()));
                                }
                            }
                        } catch (Exception e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LVPException(e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        super.onFailed(i, s);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new LVPException(i, s));
                        }
                    }
                });
            }
        });
        return entityRequest.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Two-step chain. First the recognizer's reply is emitted whatever its code. It is then sent
     * to the server through CheckUserVoice with its verdict, compare id, the study record id and
     * the user name. The stream emits the server response's isSuccess().
     */
    public Flowable<Boolean> verify(final String content, final String studyRecordId) {
        Observable<VerifyEntity> entityRequest = Observable.create(new ObservableOnSubscribe<VerifyEntity>() {
            @Override
            public void subscribe(final ObservableEmitter<VerifyEntity> emitter) throws Exception {
                LongSpeechRecognizer.getInstance().verifyLong(getUserName(), content, new ResultListener() {
                    @Override
                    public void onNetworkUnavailable() {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ConnectionException());
                        }
                    }

                    @Override
                    public void onResult(String s) {
                        try {
                            // The raw reply is logged at debug level before it is parsed.
                            CoreLogger.debug(TAG, s);
                            VerifyEntity resp = getGson().fromJson(s, VerifyEntity.class);
                            emitter.onNext(resp);
                            emitter.onComplete();
                        } catch (Exception e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LVPException(e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        super.onFailed(i, s);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new LVPException(i, s));
                        }
                    }
                });
            }
        });
        // Report the verification outcome to the server; on any error report a failed check instead
        return entityRequest.toFlowable(BackpressureStrategy.BUFFER).flatMap(new Function<VerifyEntity, Publisher<ZNResp>>() {
            @Override
            public Publisher<ZNResp> apply(VerifyEntity verifyEntity) throws Exception {
                // isSuccess() and getCompareId() both handle missing data, so a reply without
                // returnData sends false and an empty compare id.
                return new CheckUserVoice(verifyEntity.isSuccess(), verifyEntity.getCompareId(), studyRecordId, getUserName())
                        .build().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        }).flatMap(new Function<ZNResp, Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> apply(ZNResp checkUserVoiceResp) throws Exception {
                // The emitted boolean comes from the CheckUserVoice response, not directly from
                // VerifyEntity.isSuccess().
                return Flowable.just(checkUserVoiceResp.isSuccess());
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // doOnError does not swallow the error, so the caller still receives it. Meanwhile
                // a separate report of false with an empty compare id is run through
                // ZNApiExecutor.globalExecute, outside this stream.
                ZNApiExecutor.globalExecute(new CheckUserVoice(false, "", studyRecordId, getUserName()).build());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Records with a minimum of 20000 ms (20 * 1000) for registration and 10000 ms otherwise, and
     * a maximum of 60000 ms. The stage listener is replaced on each subscription, so only the
     * latest recording's callbacks reach an emitter.
     */
    public Flowable<String> startRecord(final boolean isRegister) {
        // Reset when the stream is built, not when it is subscribed.
        isCurrentVoiceQualified = true;
        Flowable<String> entityRequest = Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<String> stringEmitter) throws Exception {
                LongSpeechRecognizer.getInstance().setMinRecordTime(isRegister ? 20 * 1000 : 10 * 1000);
                LongSpeechRecognizer.getInstance().setMaxRecordTime(60 * 1000);
                LongSpeechRecognizer.getInstance().setStageListener(new StageListener() {
                    @Override
                    public void onRecordTooShort() {
                        // The flag is cleared before the error, so a Base64 callback that arrives
                        // afterwards is dropped instead of being emitted after onError.
                        isCurrentVoiceQualified = false;
                        stringEmitter.onError(new LVPRecordTooShortException());
                    }

                    @Override
                    public void onRecordBase64String(String s) {
                        // A recording already rejected as too short is not delivered
                        if (isCurrentVoiceQualified) {
                            stringEmitter.onNext(s);
                            stringEmitter.onComplete();
                        }
                    }
                });
                // start() comes last so the time limits and the listener are in place before
                // recording begins.
                LongSpeechRecognizer.getInstance().start();
            }
        }, BackpressureStrategy.BUFFER);
        return entityRequest.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * Ends the current recording through the shared recognizer; it does not touch the stream
     * returned by startRecord.
     */
    public void stopRecord() {
        LongSpeechRecognizer.getInstance().stop();
    }

    //////////////////////data entity////////////////////////////////////

    public static class RegisterEntity {
        /**
         * Gson target for register and modify replies, shaped as data.returnData.code plus
         * data.returnMsg. The private constructor leaves creating instances to Gson.
         */
        public Data data;

        private RegisterEntity() {
        }

        public String getReturnMsg() {
            return data == null ? "" : data.returnMsg;
        }

        public boolean isSuccess() {
            // Checks for null at every level: missing data, returnData or code all give false
            // rather than an exception.
            return data != null && data.returnData != null && data.returnData.code != null && "600".equals(data.returnData.code);
        }

        public class Data {
            public Data.ReturnData returnData;
            public String returnMsg;

            public class ReturnData {
                public String code;

            }
        }
    }

    /**
     * Gson target for verifyLong replies. Besides code and returnMsg it carries compareId, which
     * verify(content, studyRecordId) forwards to CheckUserVoice.
     */
    public static class VerifyEntity {

        public Data data;

        public String getCompareId() {
            // Returns "" when data or returnData is absent; otherwise returns whatever compareId
            // holds, which may be null.
            return data != null && data.returnData != null ? data.returnData.compareId : "";
        }

        public String getReturnMsg() {
            return data == null ? "" : data.returnMsg;
        }

        public boolean isSuccess() {
            // True only for the code "603"; any other code, or a missing one, counts as failure.
            return data != null && data.returnData != null && data.returnData.code != null && "603".equals(data.returnData.code);
        }


        public class Data {
            public ReturnData returnData;
            public String returnMsg;

            public class ReturnData {
                public String code;
                public String compareId;
            }
        }
    }

    /**
     * Gson target for registration-check replies; only returnData.code is read.
     */
    public static class IsUserRegisteredEntity {

        public Data data;

        public boolean isRegistered() {
            // Registered only for code "201". Any other code, or a missing one, gives false.
            return data != null && data.returnData != null && data.returnData.code != null && "201".equals(data.returnData.code);
        }

        public boolean isAccountInvalid() {
            // True only for code "601"; such a reply also gives false from isRegistered().
            return data != null && data.returnData != null && data.returnData.code != null && "601".equals(data.returnData.code);
        }

        public class Data {
            public ReturnData returnData;

            public class ReturnData {
                public String code;
            }
        }
    }

    /**
     * Carries the recognizer's failure code when built from onFailed. The message-only constructor
     * leaves code at its default of 0.
     */
    public static class LVPException extends Exception {
        public int code;

        public LVPException(String message) {
            super(message);
        }

        public LVPException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Raised only by startRecord when the recognizer reports a recording shorter than the minimum.
     * It has no message, so callers recognise it by its type.
     */
    public static class LVPRecordTooShortException extends Exception {

    }


}

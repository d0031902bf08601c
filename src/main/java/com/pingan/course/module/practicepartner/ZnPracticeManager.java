/*
 * Public entry point for embedding the practice module: a lazily created singleton that sets up
 * environment, context, networking and bridges in init, stores the user's sid and id through
 * setUser, and launches one of four activities. Each open method stores the caller's callback in a
 * static field and runs initApi to fill in a missing user name and check auth setup. It then calls
 * isNullJudge to check session and context before starting the activity. Expected order is init,
 * setUser, then an open method; with no sid and user id in CoreConfig, or with no stored
 * Application, isNullJudge reports an error code instead of launching.
 */
package com.pingan.course.module.practicepartner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.pingan.base.ZNApplication;
import com.pingan.base.bridge.BridgeRegistrar;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.common.core.prefs.CoreStore;
import com.pingan.common.core.download.DownloadManager;
import com.pingan.common.core.download.IDownload;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.CoreConfig;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.imgload.sdk.ISDKImgLoader;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;
import com.pingan.course.module.auth.AuthController;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;
import com.pingan.course.module.practicepartner.activity.PracticeMissionActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;
import com.pingan.course.module.practicepartner.api.PersonDetailApi;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.jar.utils.session.UserInfo;

/**
 * 注：所有开放接口请放在本类中
 */
public class ZnPracticeManager {
    /**
     * Values for the type argument of openPracticeTask: 100 opens MissionCardActivity, 101 opens
     * RobotCardActivity.
     */
    public static final int TRAIN_NORMAL_TYPE = 100;
    public static final int TRAIN_ROBOT_TYPE = 101;

    /**
     * Codes passed to faile by isNullJudge: 1 when CoreConfig has no sid or user id, 2 when init
     * has not stored an Application.
     */
    public static final int ERR_NO_USERINFO = 1;
    public static final int ERR_NO_INIT = 2;

    /**
     * Values for init's type argument, mapped to environment names: 0 to "prd", 1 to "stg1", 2 to
     * "stg5".
     */
    public static final int Prd = 0;
    public static final int Stg1 = 1;
    public static final int Stg2 = 2;


    /**
     * 成功失败回调
     * */
    private static ZnPracticeCallback znPracticeCallback;
    /**
     * Set only by init; isNullJudge treats null as not initialized.
     */
    private static Application mContext;
    private static ZnPracticeManager instance;


    private ZnPracticeManager() {
    }

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * stops two racing threads from both constructing one.
     */
    public static ZnPracticeManager getInstance() {
        if (instance == null) {
            synchronized (ZnPracticeManager.class) {
                if (instance == null) {
                    instance = new ZnPracticeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reports the outcome of an open call: success once the activity is started, faile with
     * ERR_NO_USERINFO or ERR_NO_INIT when isNullJudge rejects it.
     */
    public interface ZnPracticeCallback {
        void success();
        void faile(int code);
    }

    /**
     * 环境初始化
     * 注：环境和登录信息不做强制赋值
     * */
    public void init(Application application, int type) {
        // Index order does not follow the constant values: Stg2 (2) reads env_arr[1], which is
        // "stg5", and Prd (0) reads env_arr[2]. A type outside 0..2 matches no case and
        // EnvConfig.initSdk is not called; the environment always uses Utils.getApp(), whatever
        // application is passed.
        String[] env_arr = new String[] {"stg1", "stg5", "prd"};
        switch (type) {
            case Prd:
                EnvConfig.initSdk(Utils.getApp(), env_arr[2]);
                break;
            case Stg1:
                EnvConfig.initSdk(Utils.getApp(), env_arr[0]);
                break;
            case Stg2:
                EnvConfig.initSdk(Utils.getApp(), env_arr[1]);
                break;
        }
        // A null application falls back to Utils.getApp(), which is then stored in mContext.
        if(application != null) {
            mContext =  application;
            ZNApplication.setContext((Context) application);
            PinganBaseApplication.setApplication(application);
        } else {
            mContext = Utils.getApp();
            ZNApplication.setContext((Context) Utils.getApp());
            PinganBaseApplication.setApplication(Utils.getApp());
        }
        CoreLogger.init();
        CoreConfig.init("YOUR_APP_ID", "4.2.8", "YOUR_APP_KEY");
        HttpCore.getInstance().initialize(Utils.getApp());
        // The shared error consumer is handed to the executor, then every bridge is registered
        // before start is called.
        ZNApiExecutor.init(ZNApiErrorHandler.sErrorConsumer);
        BridgeRegistrar.registerAll();
        BridgeRegistrar.start();
    }

    /**
     * 我的任务模块
     * 注：需外部先登录私有化平台并获取用户信息，userId 、 sid
     * @param activity 承载组件，非空
     * @param title 列表标题，非空
     * @param callback 回调接口 非空，建议触发后不可用，或者隐藏掉自己定义的页面
     * */
    public void openMyPracticeList(Activity activity, String title, ZnPracticeCallback callback) {
        // Stored before the checks so the public reportSuccess reaches the latest caller; each
        // open call replaces the previous callback.
        this.znPracticeCallback = callback;
        initApi();
        // When isNullJudge returns true it has already called faile, so nothing more happens here.
        // If starting the activity throws, the exception is printed and neither callback method
        // fires.
        if (!isNullJudge(callback)) {
            try {
                Intent intent = new Intent(activity, PracticeMissionActivity.class);
                intent.putExtra("key_practicemission_title", title);
                activity.startActivity(intent);
                // Success here only means the launch was requested, not that the user finished
                // anything.
                reportSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 陪练模块
     * 注：需外部先登录私有化平台并获取用户信息，userId 、 sid
     * @param activity 承载组件，非空
     * @param title 列表标题，非空
     * @param callback 回调接口 非空，建议触发后不可用，或者隐藏掉自己定义的页面
     * */
    public void openMainList(Activity activity, String title, ZnPracticeCallback callback) {
        this.znPracticeCallback = callback;
        initApi();
        if (!isNullJudge(callback)) {
            try {
                Intent intent = new Intent(activity, PracticeActivity.class);
                intent.putExtra("key_practice_title", title);
                activity.startActivity(intent);
                reportSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开陪练任务
     * 注：需外部先登录私有化平台并获取用户信息，userId 、 sid
     * @param type [TRAIN_NORMAL_TYPE]: 普通模型训练
     *             [TRAIN_ROBOT_TYPE]: 陪练机器人
     * @param id 任务 id
     * @param activity 承载组件，非空
     * @param callback 回调接口 非空，建议触发后不可用，或者隐藏掉自己定义的页面
     * */
    public void openPracticeTask(Activity activity, int type, String id, ZnPracticeCallback callback) {
        this.znPracticeCallback = callback;
        initApi();
        if (!isNullJudge(callback)) {
            try {
                Intent intent = null;
                switch (type) {
                    case TRAIN_NORMAL_TYPE:
                        intent = new Intent(activity, MissionCardActivity.class);
                        break;
                    case TRAIN_ROBOT_TYPE:
                        intent = new Intent(activity, RobotCardActivity.class);
                        break;
                }
                // Both branches receive the same extras: the task id and an empty name.
                intent.putExtra("id", id);
                intent.putExtra("name", "");
                activity.startActivity(intent);
                reportSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 人脸识别的登录信息，如果该三方没用人脸请忽略
     * */
    public void setFaceInitParams(String appKey, String appId, String appSecret) {
        FaceDetectorInitHelper.setLoginParams(appKey, appId, appSecret);
    }

    public void setImageloader(ISDKImgLoader imgLoader) {
        ZnSDKImageLoader.getInstance().setImgLoader(imgLoader);
    }

    /**
     * The new downloader replaces the current one on the shared DownloadManager. When it is not
     * null, it is initialised with the app context and false; passing null just clears it.
     */
    public void setDownloader(IDownload downloader) {
        DownloadManager.SingletonHolder.getInstance().downloader = downloader;
        DownloadManager manager = DownloadManager.SingletonHolder.getInstance();
        Application application = Utils.getApp();
        IDownload current = manager.downloader;
        if (current != null) {
            current.init(application, false);
        }
    }

    private static Application getContext() {
        return mContext;
    }

    /**
     * Runs on every open call. When the cached UserInfo has no userName, it fetches person details
     * by umId. On a successful response with a body, name is preferred and userName is the
     * fallback (name "" and userName "u1" stores "u1"), and the user is saved. Errors are ignored
     * and leave userName empty, so the next call fetches again. checkInit runs whether or not a
     * fetch was issued.
     */
    private void initApi() {
        if (TextUtils.isEmpty(SessionManager.getInstance().getUserInfo().userName)){
            ZNApiExecutor.globalExecute(new PersonDetailApi(SessionManager.getInstance().getUserInfo().umId).build(), new ZNApiSubscriber() {
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object o) {
                    GenericResp<PersonDetailApi.Entity> resp = (GenericResp<PersonDetailApi.Entity>) o;
                    if (resp != null && resp.isSuccess() && resp.getBody() != null) {
                        final UserInfo user = SessionManager.getInstance().getUserInfo();
                        if (!TextUtils.isEmpty(resp.getBody().getName())) {
                            user.userName = resp.getBody().getName();
                        } else {
                            user.userName = resp.getBody().getUserName();
                        }
                        SessionManager.getInstance().saveUserInfo(user);
                    }
                }
            });
        }
        AuthController.getInstance().checkInit();
    }

    /**
     * Returns true when the launch must stop. User info is checked first, so when both the sid and
     * init are missing only ERR_NO_USERINFO is reported. A null callback still stops the launch,
     * but silently.
     */
    private boolean isNullJudge(ZnPracticeCallback callback) {
        if (TextUtils.isEmpty(CoreConfig.getSid()) || TextUtils.isEmpty(CoreConfig.getUmId())) {
            if (callback != null) {
                callback.faile(ERR_NO_USERINFO);
            }
            return true;
        }
        if (getContext() == null) {
            if (callback != null) {
                callback.faile(ERR_NO_INIT);
            }
            return true;
        }
        return false;
    }

    /**
     * 成功回调方法，一般由组件触发
     * **/
    public void reportSuccess() {
        if (null != znPracticeCallback) {
            znPracticeCallback.success();
        }
    }

    /**
     * Writes the sid and user id to CoreConfig and CoreStore, and into a new UserInfo that
     * replaces the session's saved one. This code sets only those two fields on it, so initApi
     * looks up the user name whenever userName is left empty.
     */
    public void setUser(String userId, String sid) {
        CoreConfig.setSid(sid);
        CoreConfig.setUmId(userId);

        UserInfo tempUserInfo = new UserInfo();
        tempUserInfo.umId = userId;
        CoreConfig.setUmId(tempUserInfo.umId);
        CoreStore.getInstance().setUmid(userId);
        tempUserInfo.sId = sid;
        CoreConfig.setSid(tempUserInfo.sId);
        CoreStore.getInstance().setSid(sid);
        SessionManager.getInstance().saveUserInfo(tempUserInfo);
    }
}

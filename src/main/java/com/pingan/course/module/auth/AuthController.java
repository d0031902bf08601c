/*
 * Keeps one process-wide copy of the user's feature permissions and answers "is this feature
 * enabled" from it. checkInit starts a VasOperation2NativeList request whenever no AuthBean is
 * held. A good reply goes to setData, which copies each bean switch into an int field, applies the
 * company-binding payment override and saves the bean as JSON in shared preferences. Some checks
 * also call getAuthFromDisk, which loads that JSON without saving it again, so they answer from
 * the last saved copy until the request succeeds. Other checks only read the fields, which stay 0
 * until setData runs.
 */
package com.pingan.course.module.auth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.company.binding.CompanyBindUtils;
import com.pingan.course.module.startup.core.http.VasOperation2NativeList;
import com.pingan.jar.utils.PreferenceUtils;

/**
 * 权限管理控制器
 */

public class AuthController {
    /**
     * Each flag counts as enabled only when equal to 1; all start at 0, so every check answers
     * false before any data arrives.
     */
    private int enableIm = 0;
    private int enableStudyMap = 0;
    private int enablePayment = 0;
    private int enableItrain = 0;
    private int enableStudyPanorama = 0;
    private int enableSmallVideoTab = 0;
    private int enableRealNameVerify = 0;
    private int enableCourseSupervise = 0;
    private int enablePracticeSupervise = 0;
    private int enableStudySign = 0;
    private int enableLeaderPushCourse = 0;
    private int enableAskBob = 0;
    public static final String SP_FILE_NAME = "authBean";
    public static final String SP_KEY_AUTH = "key_auth";
    /**
     * Created eagerly; getInstance always returns this one object.
     */
    private static AuthController authController = new AuthController();
    private AuthBean authBean;
    /**
     * Counts failed permission requests; requestAuth compares it with MAX_RETRY_TIME before
     * sending.
     */
    public int retryTimes = 0;
    private static final int MAX_RETRY_TIME = 5;//请求权限接口，重试5次

    private AuthController() {
    }

    public static AuthController getInstance() {
        return authController;
    }

    /**
     * Starts a request on every call while authBean is still null, so retries happen on later
     * checks and not on a timer. Nothing here tracks a request that is already in flight.
     */
    public void checkInit() {
        if (authBean == null) {
            requestAuth();
        }
    }

    /**
     * 初始化请求权限接口
     */
    private void requestAuth() {
        // The comparison is strictly greater, so counts 0 through 5 still send, and requests stop
        // after six failures.
        if (retryTimes > MAX_RETRY_TIME) {
            return;
        }
        ZNApiExecutor.globalExecute(new VasOperation2NativeList().build(), new ZNApiSubscriber<GenericResp<AuthBean>>() {
            @Override
            public void onError(Throwable throwable) {
                retryTimes++;
            }

            @Override
            public void onNext(GenericResp<AuthBean> authBeanGenericResp) {
                // A null reply, a null body or an unsuccessful status counts as a failure, the
                // same as onError.
                if (authBeanGenericResp != null && authBeanGenericResp.getBody() != null && authBeanGenericResp.isSuccess()) {
                    AuthController.getInstance().setData(authBeanGenericResp.getBody());
                } else {
                    retryTimes++;
                }
            }
        });
    }

    /**
     * Also reads the disk copy, so a switch saved by an earlier run takes effect before the
     * server answers.
     */
    public boolean isAskBobEnable() {
        checkInit();
        getAuthFromDisk();
        return enableAskBob == 1;
    }


    /**
     * 是否启用云办公功能
     */
    public boolean isImEnable() {
        checkInit();
        getAuthFromDisk();
        return enableIm == 1;
    }

    /**
     * 是否启用额外的学习地图功能
     */
    public boolean isStdMapEnable() {
        // Reads the field only, with no checkInit or disk read, so it answers false until setData
        // has run.
        return enableStudyMap == 1;
    }

    /**
     * 是否启用售卖接口
     */
    public boolean isPaymentEnable() {
        // Starts loading but does not read the disk copy, so an early call answers from the
        // current field.
        checkInit();
        return enablePayment == 1;
    }


    /**
     * 是否启用i-train
     */
    public boolean isItrainEnable() {
        return enableItrain == 1;
    }


    /**
     * 是否启用学习全景图
     */
    public boolean isStudyPanoramaEnable() {
        return enableStudyPanorama == 1;
    }

    /**
     * 是否启用实名化验证
     */
    public boolean isRealNameVerifyEnable() {
        checkInit();
        getAuthFromDisk();
        return enableRealNameVerify == 1;
    }

    /**
     * 是否启用小视频tab
     */
    public boolean isSmallVideoTabEnable() {
        return enableSmallVideoTab == 1;
    }

    /**
     * 是否启用资料上传
     */
    public boolean isCourseSuperviseEnable() {
        checkInit();
        return enableCourseSupervise == 1;
    }

    /**
     * 是否启用实操上传
     */
    public boolean isPracticeSuperviseEnable() {
        checkInit();
        getAuthFromDisk();
        return enablePracticeSupervise == 1;
    }

    /**
     * 是否启用打卡功能
     */
    public boolean istudySignEnable() {
        return enableStudySign == 1;
    }

    public void setEnableIm(int enableIm) {
        this.enableIm = enableIm;
    }


    public void setEnableItrain(int enableItrain) {
        this.enableItrain = enableItrain;
    }


    /**
     * When nothing is loaded, this returns a new empty AuthBean that is not stored, so changes
     * made to it never reach this controller.
     */
    public AuthBean getAuthBean() {
        if(authBean == null){
            return new AuthBean();
        }
        return authBean;
    }


    public void setEnableStudyPanorama(int enabled) {
        this.enableStudyPanorama = enabled;
    }

    public void setEnableStdMap(int enableStudyMap) {
        this.enableStudyMap = enableStudyMap;
    }

    public void setEnableSmallVideoTab(int enableSmallVideoTab) {
        this.enableSmallVideoTab = enableSmallVideoTab;
    }

    public void setEnableRealNameVerify(int enableRealNameVerify) {
        this.enableRealNameVerify = enableRealNameVerify;
    }

    public void setEnableCourseSupervise(int enableCourseSupervise) {
        this.enableCourseSupervise = enableCourseSupervise;
    }

    public void setEnablePracticeSupervise(int enablePracticeSupervise) {
        this.enablePracticeSupervise = enablePracticeSupervise;
    }

    public void setEnableStudySign(int enableStudySign) {
        this.enableStudySign = enableStudySign;
    }

    public void setEnablePayment(int enablePayment) {
        this.enablePayment = enablePayment;
    }

    public void setEnableLeaderPushCourse(int enableLeaderPushCourse) {
        this.enableLeaderPushCourse = enableLeaderPushCourse;
    }

    public void setEnableAskBob(int enableAskBob) {
        this.enableAskBob = enableAskBob;
    }

    /**
     * Path used for server data, so the bean is also saved to disk.
     */
    public void setData(AuthBean bean) {
        setData(bean, true);
    }

    public void setData(AuthBean bean, boolean isSave) {
        // A null bean is stored as well, and the else branch then resets every switch to 0.
        authBean = bean;
        if (bean != null) {
            setEnableIm(bean.getHasImAuth());
            setEnableStdMap(bean.getHasStdMapAuth());
            setEnablePayment(bean.getTob_payment_function());
            // 如果已绑定企业，则付费功能打开
            if (CompanyBindUtils.isCompanyBound()) {
                setEnablePayment(1);
            }
            setEnableItrain(bean.getHasItrainAuth());
            setEnableStudyPanorama(bean.getHasStudyPanoramaAuth());
            setEnableSmallVideoTab(bean.getShortVideoFunction());
            // 是否启用实名制验证
            setEnableRealNameVerify(bean.getRealNameVerifyFunction());
            setEnableCourseSupervise(bean.getCourseSuperviseFunction());
            // The practice-upload switch comes from itrain_supervision_function.
            setEnablePracticeSupervise(bean.getItrain_supervision_function());
            setEnableStudySign(bean.getStudySignFunction());
            setEnableLeaderPushCourse(bean.getLeaderPushCourse());
            // The AskBob switch comes from study_assistant_function.
            setEnableAskBob(bean.getStudy_assistant_function());
        } else {
            setEnableIm(0);
            setEnableStdMap(0);
            setEnablePayment(0);
            // 如果已绑定企业，则付费功能打开
            if (CompanyBindUtils.isCompanyBound()) {
                setEnablePayment(1);
            }
            setEnableItrain(0);
            setEnableStudyPanorama(0);
            setEnableSmallVideoTab(0);
            // 是否启用实名制验证
            setEnableRealNameVerify(0);
            setEnableCourseSupervise(0);
            setEnablePracticeSupervise(0);
            setEnableStudySign(0);
            setEnableLeaderPushCourse(0);
            setEnableAskBob(0);
        }
        // getAuthFromDisk passes false so that a copy just read back is not written again.
        if (isSave) {
            saveAuthBean(bean);
        }
    }

    /**
     * 保存authbean
     *
     * @param bean authbean
     */
    public void saveAuthBean(AuthBean bean) {
        try {
            // A null bean is saved as an empty string, which getAuthFromDisk treats as nothing
            // saved.
            if (bean == null) {
                SharedPreferences sp = PreferenceUtils.getPreferences(SP_FILE_NAME);
                PreferenceUtils.putStringInPreferences(sp, SP_KEY_AUTH, "");
                return;
            }
            Gson gson = new Gson();
            String str = gson.toJson(bean);
            if (str == null) {
                str = "";
            }
            SharedPreferences sp = PreferenceUtils.getPreferences(SP_FILE_NAME);
            PreferenceUtils.putStringInPreferences(sp, SP_KEY_AUTH, str);
        } catch (Exception e) {
            // Errors are only logged; the in-memory switches set by setData stay as they are.
            CoreLogger.warnThrowable(e);
        }
    }

    /**
     * 从本地读取authBean
     */
    private void getAuthFromDisk() {
        // Loads only when nothing is held in memory, so the disk copy never overrides data already
        // set.
        if (authBean != null) {
            return;
        }
        try {
            SharedPreferences sp = PreferenceUtils.getPreferences(SP_FILE_NAME);
            String str = sp.getString(SP_KEY_AUTH, "");
            if (TextUtils.isEmpty(str)) {
                return;
            }
            Gson gson = new Gson();
            AuthBean bean = gson.fromJson(str, AuthBean.class);
            // Passes false to skip re-saving. If the JSON decodes to null, setData resets every
            // switch to 0.
            setData(bean, false);
        } catch (Exception e) {
            CoreLogger.warnThrowable(e);
        }
    }

    /**
     * Static check on the held bean only; it returns false before data is loaded and starts
     * neither a request nor a disk read.
     */
    public static boolean isAuthOpen(AuthCode authCode) {
        if (AuthController.getInstance().authBean == null) {
            return false;
        }
        return AuthController.getInstance().authBean.isAuthOpen(authCode);
    }
}

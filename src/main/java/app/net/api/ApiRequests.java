/*
 * Builds and sends the app's HTTP API calls. Each public helper fills a NullToEmptyParams with
 * query fields, usually the current userId and orgId read from UserPrefs and CompanyPrefs, and
 * often a JSON body made by JsonUtils, then hands it to executeRequest for a GET or executePost
 * for a POST with the query string appended to the URL. Both senders call dispatchByRole to add a
 * header set chosen from the callback's state, send through the shared HttpManager that getClient
 * builds once, and wrap the caller's ResponseCallback so that events are forwarded and failures go
 * through handleResponse. Helpers that need non-default headers call setState on the callback
 * before sending, and that state also decides how 401, 819, 801 and -999 failures are handled.
 * getSchoMpAccessToken, guarded by the static debug flag, fetches and stores the MP token that the
 * MP header set sends, and handleResponse calls it again when an MP-state request gets an auth
 * failure.
 */
package app.net.api;

import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.course.bean.OffLineCourseReadTimeVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.QueryMsgParamVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.TargetDeviceVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppSelectedTreeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSearchBodyVo;

import app.util.JsonUtils;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.net.http.HttpManager;
import app.net.http.RequestTask;
import app.net.http.ResponseCallback;
import app.util.StringChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.CheckWordVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertMaterialVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.OpinionFeedbackVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionVoiceResultVo;
import app.util.AppUtils;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.ReadingCourseHBEventPVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.AuthErrorBean;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchSubmitMarkVo;
import app.course.util.CourseUtils;
import app.course.util.TokenSigner;
import app.ui.toast.ToastUtils;
import android.util.Log;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo2;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RefuseVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitCommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreVo;
import app.net.http.HttpsConfig;
import app.net.http.RequestClient;
import app.net.http.RequestConfig;
import app.net.http.ResponseData;
import javax.net.ssl.SSLContext;
import org.json.JSONObject;
import app.push.vendor.PushRegistrar;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterUserItemVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.PushRegisterParams;
import android.content.Intent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.login.activity.OfflineTipsActivity;
import app.net.http.DownloadController;
import java.io.File;
import app.util.LocaleUtils;
import app.util.SignUtils;
import java.io.InputStream;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.UUID;
import javax.net.ssl.TrustManagerFactory;

/**
 * 网络请求的快捷入口。
 */
/**
 * API 请求工具类
 */
/**
 * <p>网络请求公共类</p>
 */
/**
 * 接口请求帮助类
 */
public class ApiRequests {
    /**
     * Fetches the committee list of one class. userId and orgId are read from the prefs stores at
     * call time, and the RequestTask from executeRequest is handed back to the caller.
     */
    public static RequestTask getClassCommitteeList(long classId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.getClassCommitteeList(), params, handler);
    }

    /**
     * Passes null params, which executeRequest replaces with an empty NullToEmptyParams before
     * adding headers. The GET therefore carries no query fields, and the caller gets nothing back
     * to hold.
     */
    public static void getDeptHierarchyList(ResponseCallback handler){
        executeRequest(ApiEndpoints.getDeptHierarchyList(), null, handler);
    }

    /**
     * 同一时间只发起一次请求，请求结束后复位标记
     * @param handler
     */
    public static void getSchoMpAccessToken(final ResponseCallback handler){
        // The static debug flag acts as an in-flight guard. While a token request is pending, any
        // further call returns at once without queuing, so a handler passed to that call is never
        // invoked.
        if (debug) return;
        // With no stored user there is nothing to fetch, so the method returns before touching the
        // flag. The flag only becomes true when a request is really sent.
        if (TextUtils.isEmpty(UserPrefs.getUserId())) return;
        // The flag is set before executeRequest is called, so a second call made while this one is
        // being built or sent already sees it and returns.
        debug = true;
        String orgId = CompanyPrefs.getCompanyStatus();
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", orgId);
        // The anonymous ResponseHandler takes the raw result string and stores it as the MP access
        // token. addMpHeaders later reads that token for every STATE_LOADING and STATE_ERROR
        // request.
        executeRequest(ApiEndpoints.getSchoMpAccessToken(), params, new ResponseHandler(){
            @Override
            public void onStringResult(String result) {
                UserPrefs.setMpAccessToken(result);
                // handler may be null, as when handleResponse calls this after an auth failure.
                // The token is stored either way, and only the notification to the caller is
                // skipped.
                if(handler!=null)
                    handler.onResponse(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The flag is cleared in onFinish and not in onStringResult, so a later call can
                // run again after a failed fetch as well as after a successful one.
                setDebug(false);
            }
        });
    }

    //用户手机号登录
    public static void loginByMobile(String mobile, String checkNum, String orgKey, ResponseCallback handler) {
        // The login payload is a flat string map sent as the JSON body. svcCode is fixed to "0"
        // here, as in the other login and registration bodies.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("checkNum", checkNum);
        params.put("svcCode", "0");
        // Example: an orgKey of "1024" that StringChecker.isNumeric accepts is sent as orgId,
        // while "acme" is sent as orgCode. Exactly one of the two keys is sent.
        if (StringChecker.isNumeric(orgKey)) {
            params.put("orgId", orgKey);
        } else {
            params.put("orgCode", orgKey);
        }
        // The null params make executePost start from an empty NullToEmptyParams, so no query
        // string is appended and the whole payload travels in the body.
        executePost(ApiEndpoints.loginMnc(), null, JsonUtils.objectToJson(params), handler);
    }

    //用户账号登录
    public static void loginByAccount(String username, String password, String orgId, ResponseCallback handler) {
        // Same shape as loginByMobile, except that orgId is sent as given with no numeric check.
        // Username and password travel only in the JSON body, never in the URL.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("svcCode", "0");
        params.put("orgId", orgId);
        executePost(ApiEndpoints.loginUnp(), null, JsonUtils.objectToJson(params), handler);
    }

    /**
     * Fetches the question-and-answer detail of one interact. It sends the same user, org and
     * interactId fields as getInteractQuestionDetail, but to a different endpoint.
     */
    public static RequestTask getInteractDetail(long interactId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", interactId);
        return executeRequest(ApiEndpoints.getInteractQuestionAnswerDetail(), params, handler);
    }

    /**
     * Sends only orgId and no userId, so the registration position list can be loaded for an org
     * before any user is stored.
     */
    public static void getRegisterPositionList(ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getRegisterPositionList(), params, handler);
    }

    /**
     * Like getRegisterPositionList, only orgId is sent; the two differ only in endpoint. The
     * result comes back through the caller's callback.
     */
    public static void getEducationList(ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getEducationList(), params, handler);
    }

    /**
     * Adds a favourite. objId and objType are passed through unchanged as strings. cancelCollect
     * sends the same four fields to its own endpoint to undo it.
     */
    public static void addFavorite(String objId, String objType, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("objId", objId);
        params.putString("objType", objType);
        executeRequest(ApiEndpoints.collect(), params, handler);
    }

    /**
     * Loads the activity advertising page for the current org and user. No RequestTask is
     * returned, so the caller cannot keep a handle on this request.
     */
    public static void getActivityAdv(ResponseCallback handler) {
        String orgId = CompanyPrefs.getCompanyStatus();
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", orgId);
        params.putString("userId", UserPrefs.getUserId());
        executeRequest(ApiEndpoints.getActivityAdvPage(), params, handler);
    }

    /**
     * Two containers are used. _params supplies subjectId and targetId for the query string, while
     * params becomes the JSON body; the raw Map type lets String, Integer and Long[] values share
     * that body.
     */
    public static void postComment(String content, String targetId, String subjectId, int anonymousFlag, Long[] inviteeUserIds, ResponseCallback handler) {
        Map params = new HashMap();
        NullToEmptyParams _params = new NullToEmptyParams();
        _params.putString("subjectId", subjectId);
        _params.putString("targetId", targetId);
        params.put("userId", UserPrefs.getUserId());
        params.put("content", content);
        params.put("anonymousFlag", anonymousFlag);
        // When inviteeUserIds is null or empty, the key is left out of the body entirely rather
        // than sent as an empty array.
        if (inviteeUserIds != null && inviteeUserIds.length > 0) {
            params.put("inviteeUserIds", inviteeUserIds);
        }
        // executePost appends the query string built from _params to the URL and sets the
        // serialized map as the body. userId travels in the body here, not in the query.
        executePost(ApiEndpoints.postSubjectComment(), _params, JsonUtils.objectToJson(params), handler);
    }

    /**
     * id 拼接在地址中，请求体为推送设备信息
     *
     * @param subjectId
     * @param handler
     */
    public static void purgeMessageBadge(String subjectId, ResponseCallback handler) {
        // STATE_LOADING makes dispatchByRole attach the MP token headers instead of the signed
        // set. The state stays on handler afterwards, and handler must not be null.
        handler.setState(STATE_LOADING);
        // Example: subjectId "42" gives purgeMessageBadgeUrl() + "/1/42". The id is concatenated
        // without escaping, so a null id becomes the text "null" in the path.
        String uri = ApiEndpoints.purgeMessageBadgeUrl() + "/1/" + subjectId;
        // The empty params carry no query fields. The body is the push-target JSON from
        // buildPushTargets, built anew from the stored device ids on every call.
        executePost(uri, new NullToEmptyParams(), buildPushTargets(), handler);
    }

    public static void pickUpRedPoint(long subjectId, ResponseCallback handler) {
        // The MP header set is chosen here too. The id is a long, so the path segment is always a
        // decimal number, possibly negative.
        handler.setState(STATE_LOADING);
        // The order here is the reverse of purgeMessageBadge: the id comes first and the fixed "1"
        // comes last. For example, an id of 42 gives pickUpRedPointUrl() + "/42/1".
        String uri = ApiEndpoints.pickUpRedPointUrl() + "/" + subjectId + "/1";
        executePost(uri, new NullToEmptyParams(), buildPushTargets(), handler);
    }

    public static void pickUpNotification(long subjectId, ResponseCallback handler) {
        // Like the two methods above, this switches the handler to MP headers before sending, and
        // the push-target list is the body.
        handler.setState(STATE_LOADING);
        // This uses the same path shape as pickUpRedPoint, id then "/1", but on the
        // notification endpoint.
        String uri = ApiEndpoints.pickUpNotificationUrl() + "/" + subjectId + "/1";
        executePost(uri, new NullToEmptyParams(), buildPushTargets(), handler);
    }


    /**
     * body is sent as given with no JSON conversion, so the caller must pass text that is already
     * serialized. String.valueOf on the String id only changes a null id, which becomes "null".
     */
    public static void postCommentBody(String subjectId, String body, ResponseCallback handler) {

        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("subjectId", String.valueOf(subjectId));
        params.putString("userId", UserPrefs.getUserId());
        executePost(ApiEndpoints.postSubjectComment(), params, body, handler);
    }

    public static HttpManager httpManager;
    /**
     * handleResponse compares this with the callback state for code -999, and a state equal to it
     * suppresses the network toast. It starts at 0, which matches none of the state values 1 to 7
     * defined here.
     */
    public static int requestCounter = 0;
    /**
     * These state codes are stored on a ResponseCallback through setState. dispatchByRole maps
     * each code to a header set and handleResponse maps it to error handling. STATE_INIT is one of
     * four codes that select the signed headers.
     */
    public static int STATE_INIT = 1;
    /**
     * STATE_LOADING selects the MP token headers. The push check-in, unbinding and badge helpers
     * set it, and on a 401 or 819 it triggers a fresh MP token fetch before onFailure.
     */
    public static int STATE_LOADING = 2;
    /**
     * 回调的执行模式
     */
    public static int MODE_PROGRESS = 3;
    /**
     * 回调的执行模式
     */
    // 提交 AI 练习结果时设置给回调的模式
    public static int MODE_BLOCKING = 4;
    /**
     * STATE_MORE selects the signed headers. It is set by the reading-event uploads and
     * studyingCourseProgress, and a 401 or 819 in this state opens the offline tips screen without
     * calling onFailure.
     */
    public static int STATE_MORE = 5;
    /**
     * STATE_ERROR also selects the MP headers and gets the same token-refresh handling as
     * STATE_LOADING. applyFaceMatch and getApplyByUuid set it.
     */
    public static int STATE_ERROR = 6;
    /**
     * STATE_DONE selects the signed headers, but it is not in either 401/819 list in
     * handleResponse, so those codes simply reach onFailure. sendRequest sets it.
     */
    public static int STATE_DONE = 7;
    // 为 true 时表示 getSchoMpAccessToken 的请求尚未结束
    public static boolean debug;


    /**
     * pageNum, pageSize and seriesParentId are sent as decimal strings. getNewestColumns hits the
     * same endpoint without seriesParentId.
     */
    public static void getSeriesList(int pageNum, int pageSize, long seriesParentId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("pageNum", pageNum + "");
        params.putString("pageSize", pageSize + "");
        params.putString("seriesParentId", seriesParentId + "");
        executeRequest(ApiEndpoints.getNewestColumns(), params, handler);
    }

    /**
     * Only personGrpId and the column type are sent, with no userId or orgId.
     */
    public static void getTopicalColumnsByGroup(String userGroup, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("topicalColumnType", userGroup);
        executeRequest(ApiEndpoints.getSuggestTopicals(), params, handler);
    }

    /**
     * topicalName is sent as topicalNameLike even when null or empty, and start goes out as
     * pageNum. No userId or orgId is sent.
     */
    public static void queryTopicalColumns(String topicalType, String topicalName, int start, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("topicalColumnType", topicalType);
        params.putString("topicalNameLike", topicalName);
        params.putString("pageNum", start + "");
        params.putString("pageSize", pageSize + "");
        params.putString("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.searchTopicalList(), params, handler);
    }

    /**
     * Fetches the regulations of one class and returns the RequestTask. classId goes out as a long
     * here, while getClassPosts sends its classId as a string.
     */
    public static RequestTask getClassRegulations(long classId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.getClassRegulations(), params, handler);
    }

    /**
     * Pages through the interacts of a class. classId is turned into a string, while page and
     * pageSize go through putInt.
     */
    public static RequestTask getClassPosts(long classId, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", classId + "");
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listInteracts(), params, handler);
    }

    /**
     * Both filters are optional: groupId is sent only when non-empty and classId only when
     * positive. Passing "" and 0 therefore lists without either filter.
     */
    public static RequestTask listClassDiscussQuestions(String groupId, long classId, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(groupId))
            params.putString("groupId", groupId);
        if (classId > 0)
            params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listDiscussQuestions(), params, handler);
    }

    /**
     * Only userId is sent when asking for the speech-service token. The token comes back through
     * the callback; it is not stored here.
     */
    public static RequestTask getIflytekToken(ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getIflytekToken(), params, handler);
    }

    /**
     * MODE_BLOCKING selects the signed headers. With this state, a 401 or 819 reply opens the
     * offline tips screen and never reaches the caller's onFailure.
     */
    public static RequestTask getAiOpinionTags(ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // setState has to come before executeRequest, because dispatchByRole reads the state while
        // building this request. Set afterwards, it would only affect a later request that reuses
        // the callback.
        handler.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiOpinionTags(), params, handler);
    }

    /**
     * searchStr is sent under the key orderType, and interactId goes out as a string.
     */
    public static RequestTask getInteractComments(long interactId, String searchStr,
                                                  int page, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("interactId", interactId + "");
        params.putString("orderType", searchStr);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getInteractComments(), params, handler);
    }

    /**
     * screenType is passed through as an int. getDeptList hits the same endpoint without it.
     */
    public static RequestTask getDepartmentListV2(int screenType, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("screenType", screenType);
        return executeRequest(ApiEndpoints.getDepartmentListV2(), params, handler);
    }

    /**
     * size is sent under the key pageSize. The answers come from the list-interact-answers
     * endpoint.
     */
    public static RequestTask queryQuestionAnswers(long questionId, int page, int size, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("questionId", questionId);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listInteractAnswers(), params, handler);
    }

    /**
     * Fetches one interact question. It sends the same fields as getInteractDetail but to a
     * different endpoint.
     */
    public static RequestTask getInteractQuestionDetail(long interactId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", interactId);
        return executeRequest(ApiEndpoints.getInteractQuestionDetail(), params, handler);
    }

    /**
     * fromType and version are fixed at 2. The live is looked up by its key string, not by a
     * numeric id.
     */
    public static RequestTask getLiveByKey(String liveKey, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveKey", liveKey);
        params.putInt("fromType", 2);
        params.putInt("version", 2);
        return executeRequest(ApiEndpoints.checkAndGetLive(), params, handler);
    }

    /**
     * liveId is converted with + "", and no RequestTask is returned.
     */
    public static void getLiveWatchCount(long liveId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", liveId + "");
        executeRequest(ApiEndpoints.getLiveWatchCount(), params, handler);
    }

    /**
     * The paging fields go into the query string, while deptName alone forms the JSON body. A null
     * search is still placed in the body map.
     */
    public static RequestTask searchDepartments(String search, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        Map _params = new HashMap();
        _params.put("deptName", search);

        return executePost(ApiEndpoints.queryWorkbenchDept(), params, JsonUtils.objectToJson(_params), handler);
    }

    /**
     * Queries WiFi sign-in data for the current user and org. No other fields are sent.
     */
    public static RequestTask searchWifiSign(ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.searchWifiSign(), params, handler);
    }

    /**
     * page and pageSize are turned into strings. The search criteria in bodyVo are serialized
     * whole as the body.
     */
    public static RequestTask searchApps(int page, int pageSize, AppsSearchBodyVo bodyVo, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        return executePost(ApiEndpoints.getWorkbenchMySearchList(), params, JsonUtils.objectToJson(bodyVo), handler);
    }

    /**
     * itemId is sent as appsVerInfoId and summaryType is passed through. The bodyVo filter is the
     * JSON body of the POST.
     */
    public static RequestTask searchSummaryNotice(int page, int pageSize,
                                                long itemId, String summaryType,
                                                AppsSearchBodyVo bodyVo, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putLong("appsVerInfoId", itemId);
        params.putString("summaryType", summaryType);
        return executePost(ApiEndpoints.searchSummaryNotice(), params, JsonUtils.objectToJson(bodyVo), handler);
    }

    /**
     * classifyValue > -1 makes 0 a real filter and -1 mean none. search, year and taskId are
     * likewise sent only when set; page and pageSize are sent in every case.
     */
    public static RequestTask searchInspectorTaskList(String search, int classifyValue,
                                            String year, long taskId, int page,
                                            int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(search))
            params.putString("searchText", search);
        if (classifyValue > -1)
            params.putInt("classifyValue", classifyValue);
        if (!TextUtils.isEmpty(year))
            params.putString("year", year);
        if (taskId > 0)
            params.putLong("taskId", taskId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return executeRequest(ApiEndpoints.searchInspectorTaskList(), params, handler);
    }


    /**
     * Both ids are passed through as strings. No orgId is sent, unlike signInClass.
     */
    public static RequestTask signInTrainingClass(String signDefineId, String classId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("signDefineId", signDefineId);
        params.putString("classId", classId);
        return executeRequest(ApiEndpoints.signInTrainingClass(), params, handler);
    }

    /**
     * Looks up the activity attached to an entry object given by its type and id.
     */
    public static void getActivityOfObject(String enterObjType, String enterObjId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("enterObjType", enterObjType);
        params.putString("enterObjId", enterObjId);
        executeRequest(ApiEndpoints.getActivityOfObject(), params, handler);
    }

    /**
     * Asks whether the user passed an activity. It sends the same entry-object pair as
     * getActivityOfObject plus activityId.
     */
    public static void getUserActivityPassed(String enterObjType, String enterObjId, String activityId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("enterObjType", enterObjType);
        params.putString("enterObjId", enterObjId);
        params.putString("activityId", activityId);
        executeRequest(ApiEndpoints.getUserActivityPassed(), params, handler);
    }

    /**
     * The whole list of offline reading times is serialized as one JSON array body, with user and
     * org in the query.
     */
    public static RequestTask submitCourseReadTime(List<OffLineCourseReadTimeVo> body, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        return executePost(ApiEndpoints.markOffLineCourseReadTime(), params, JsonUtils.objectToJson(body), handler);
    }

    /**
     * Season and match ids are sent as longs alongside the stored user and org.
     */
    public static RequestTask getPkMatchResultDetail(long matchId, long orgId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", matchId);
        params.putLong("matchId", orgId);
        return executeRequest(ApiEndpoints.getPkMatchResultDetail(), params, handler);
    }

    public static RequestTask getMatchDetail(long matchId, long orgId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // This uses the same mapping as getPkMatchResultDetail: the first argument is sent as seasonId
        // and the second as matchId.
        params.putLong("seasonId", matchId);
        params.putLong("matchId", orgId);
        return executeRequest(ApiEndpoints.getPkMatchResult(), params, handler);
    }

    /**
     * Fetches the share info of one PK season.
     */
    public static RequestTask getPkShareInfo(long seasonId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executeRequest(ApiEndpoints.getPkShareInfo(), params, handler);
    }


    /**
     * Fetches the current user's record in one season. getUserHistorySeasonRecord pages through
     * past seasons instead.
     */
    public static RequestTask getUserCurrentSeasonRecord(long seasonId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executeRequest(ApiEndpoints.getUserCurrentSeasonRecord(), params, handler);
    }

    /**
     * Loads the department tree already selected in the workbench. Only user and org are sent.
     */
    public static RequestTask getAppSelectedTree(ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchSelectedDepts(), params, handler);
    }

    /**
     * structureId is turned into a string before it is sent.
     */
    public static RequestTask getStructureTree(long structureId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("structureId", structureId + "");
        return executeRequest(ApiEndpoints.getWorkbenchDepartmentInfo(), params, handler);
    }

    /**
     * Pages through the AI training history of one training. The state it sets on the handler
     * selects the signed headers.
     */
    public static RequestTask getAiTrainRecords(long aiTrainId, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putLong("aiTrainId", aiTrainId);
        // The handler is switched to blocking mode before the request starts, the same as in
        // getAiOpinionTags.
        handler.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainHistory(), params, handler);
    }

    /**
     * The null body makes executePost skip setBody, so interactId travels only in the query
     * string.
     */
    public static RequestTask postAwesomeToInteract(long myInteractId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", myInteractId);
        return executePost(ApiEndpoints.postAwesomeToInteract(), params, null, handler);
    }

    /**
     * Lists attachments under mainId. getWorkbenchAttachmentUrl and getWorkbenchAttachmentPage
     * send the same three fields to other endpoints.
     */
    public static RequestTask listWorkbenchAttachments(long id, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("mainId", id);
        return executeRequest(ApiEndpoints.listWorkbenchAttachments(), params, handler);
    }

    /**
     * Same fields as listWorkbenchAttachments; only the endpoint differs.
     */
    public static RequestTask getWorkbenchAttachmentUrl(long id, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("mainId", id);
        return executeRequest(ApiEndpoints.getWorkbenchAttachmentUrl(), params, handler);
    }

    /**
     * Same fields again, sent to the attachment page endpoint.
     */
    public static RequestTask getWorkbenchAttachmentPage(long id, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("mainId", id);
        return executeRequest(ApiEndpoints.getWorkbenchAttachmentPage(), params, handler);
    }

    /**
     * The selection tree vo is serialized as the JSON body.
     */
    public static RequestTask getWorkbenchSelectedUsers(AppSelectedTreeVo vo, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executePost(ApiEndpoints.getWorkbenchSelectedUsers(), params, JsonUtils.objectToJson(vo), handler);
    }

    /**
     * Every filter is optional. page and pageSize are sent only when positive and the three
     * strings only when non-empty, while dataType "string" and version "14" are sent in every
     * case. With all defaults, only those two fixed fields go out.
     */
    public static RequestTask queryPointData(int page, int pageSize, String examOnLine,
                                             String effectBegin, String effectEnd, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        if (page > 0)
            params.putInt("page", page);
        if (pageSize > 0)
            params.putInt("pageSize", pageSize);
        if (!TextUtils.isEmpty(examOnLine))
            params.putString("pointUuid", examOnLine);
        if (!TextUtils.isEmpty(effectBegin))
            params.putString("direction", effectBegin);
        if (!TextUtils.isEmpty(effectEnd))
            params.putString("topLevelType", effectEnd);
        params.putString("dataType", "string");
        params.putString("version", "14");
        return executeRequest(ApiEndpoints.getAndroidConfig(), params, handler);
    }

    /**
     * Sends only the stored user and org; the game list endpoint is chosen here.
     */
    public static RequestTask getSchoolInfo(ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getGameList(), params, handler);
    }

    /**
     * Fetches the PK department of the current user.
     */
    public static RequestTask getPKUserDept(ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getPkUserDept(), params, handler);
    }

    /**
     * All six values are sent as typed numbers, including eventRefId even when it is 0.
     */
    public static RequestTask getClassEventList(long classId, long eventRefId, int type, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("eventRefId", eventRefId);
        params.putInt("type", type);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getClassEventList(), params, handler);
    }

    /**
     * Reports a live. liveId is sent as a string made with String.valueOf.
     */
    public static void reportLive(long liveId, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.reportLive(), params, handler);
    }

    /** Cancels the user's reservation of a live. */
    public static void cancelLiveReservation(long liveId, final ResponseCallback callback) {
        // Sends the same three fields as reserveLive, to the cancel endpoint.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.cancelLiveReservation(), params, callback);
    }

    /**
     * courseId goes out as a long, and page and pageSize as ints.
     */
    public static RequestTask getCourseDataList(long courseId, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("courseId", courseId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getCourseDataList(), params, handler);
    }

    /**
     * Every number goes out as a string. sectionId is sent even when it is 0.
     */
    public static void getCourseSectionList(long courseId, long sectionId, int pageNum, int pageSize, ResponseCallback handler) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("courseId", "" + courseId);
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("sectionId", String.valueOf(sectionId));
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.getCourseSectionList(), params, handler);
    }

    /**
     * 生成各推送通道的设备标识，转为 json 作为请求体
     */
    public static String buildPushTargets() {
        // Builds one TargetDeviceVo for each of the three push channels, reading the ids stored
        // under fixed UserPrefs keys. A channel that was never registered still appears, with an
        // empty id, because of the "" default.
        QueryMsgParamVo vo = new QueryMsgParamVo();
        List<TargetDeviceVo> targets = new ArrayList<>();
        targets.add(new TargetDeviceVo("JPUSH", UserPrefs.getString("V4U061", "")));
        targets.add(new TargetDeviceVo("HUAWEI", UserPrefs.getString("V4U054", "")));
        targets.add(new TargetDeviceVo("XIAOMI", UserPrefs.getString("V4U053", "")));
        vo.setTargets(targets);
        // The serialized QueryMsgParamVo is the request body of purgeMessageBadge, pickUpRedPoint
        // and pickUpNotification.
        return JsonUtils.objectToJson(vo);
    }

    /**
     * 发表评论
     */
    public static void postRemarkWithInvitees(String objType, String objId, String remarkContent,
                                          String parentId, Long[] inviteeUserIds, ResponseCallback callback) {
        // The whole comment is a flat JSON body with no query params. parentId is placed in the
        // map even when null.
        Map<String, Object> params = new HashMap<>();
        params.put("objType", objType);
        params.put("objId", objId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("remark", remarkContent);
        params.put("parentId", parentId);
        // As in postComment, the invitees key is left out when the array is null or empty.
        if (inviteeUserIds != null && inviteeUserIds.length > 0) {
            params.put("inviteeUserIds", inviteeUserIds);
        }
        executePost(ApiEndpoints.publishCourseComment(),
                null, JsonUtils.objectToJson(params), callback);
    }

    /**
     * 保存闯关结果
     */
    public static void saveQuestResult(SavePassResultVo vo, ResponseCallback callback) {
        // user and org go in the query, and the quest result fields in the body. vo must not be
        // null, since its getters are called directly.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        // Only five fields are copied out of vo, so any other field the VO holds does not reach
        // the server.
        Map<String,Object> postParams = new HashMap<>();
        postParams.put("examResultId", vo.getExamResultId());
        postParams.put("questId", vo.getQuestId());
        postParams.put("questContentInstId",vo.getQuestContentInstId());
        postParams.put("currScore", vo.getCurrScore());
        postParams.put("currCorrectNum", vo.getCurrCorrectNum());
        executePost(ApiEndpoints.saveQuestResult(), params,
                JsonUtils.objectToJson(postParams),callback);
    }

    /**
     * 获取ai章节详情
     */
    public static RequestTask getAiTrainById(long aiTrainId, ResponseCallback callback) {
        // Loads the detail of one AI training, with the signed headers.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", aiTrainId);
        // MODE_BLOCKING is set before the send, like the other AI training helpers, so
        // dispatchByRole sees it.
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainDetail(),params,
                callback);
    }

    /**
     * 培训班详情
     */
    public static void fetchClassById(String classId, ResponseCallback callback) {
        // Only classId and userId are sent, without orgId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("classId", classId);
        params.putString("userId", UserPrefs.getUserId());
        executeRequest(ApiEndpoints.queryTrainingClassDesc(), params, callback);
    }

    /**
     * 获取群组的讨论问题
     */
    public static RequestTask listAllClassDiscussQuestions(String classId,ResponseCallback callback){
        // The class id is sent under groupId, and the full question list of that group is
        // requested.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("groupId",classId);
        return executeRequest(ApiEndpoints.listAllClassDiscussQuestions(),params,callback);
    }

    /**
     * 获取应用配置
     */
    public static void getModuleConfig(String cpId, ResponseCallback callback){
        // cpId is used as orgId in place of the stored org, and the user comes from
        // UserPrefs.getDefaultUserId. The config is therefore fetched for whichever org the caller
        // names.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("svcCode", "0");
        params.putString("orgId", cpId);
        params.putString("userId", UserPrefs.getDefaultUserId());
        executeRequest(ApiEndpoints.getModuleConfig(), params, callback);
    }

    /**
     * 获取历史赛季数据
     */
    public static RequestTask getUserHistorySeasonRecord(int page, int size,ResponseCallback callback){
        // Pages through past season records of the current user.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize",size);
        return executeRequest(ApiEndpoints.getUserHistorySeasonRecord(),params,callback);
    }

    /**
     * 获取最新栏目分页
     */
    public static void getNewestColumns(int nextPage,int pageSize,ResponseCallback callback){
        // Same endpoint as getSeriesList, without a seriesParentId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("pageNum", String.valueOf(nextPage));
        params.putString("pageSize", String.valueOf(pageSize));
        executeRequest(ApiEndpoints.getNewestColumns(), params, callback);
    }

    /**
     * 获取作品详情
     */
    public static RequestTask getSubmitById(long submitId,ResponseCallback callback){
        // submitId goes out as a long. It returns the mark info of one submission.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("submitId",submitId);
        return executeRequest(ApiEndpoints.getWorkbenchMarkInfo(),params,callback);
    }

    /**
     * 发表新的问题
     */
    public static RequestTask postDiscussQuestion(String ownerId,DiscussQuestionPostVo vo,ResponseCallback callback){
        // ownerId is sent as groupId, and the question VO becomes the JSON body.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("groupId",ownerId);
        return executePost(ApiEndpoints.postDiscussQuestion(),params, JsonUtils.objectToJson(vo),callback);
    }

    /**
     * 筛选敏感词
     */
    public static RequestTask checkWordContent(String words, ResponseCallback callback){
        // The text is wrapped in a CheckWordVo so that the body is a JSON object with a content
        // field, not a bare string.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        CheckWordVo vo = new CheckWordVo();
        vo.setContent(words);
        return executePost(ApiEndpoints.checkSensitiveWords(),params,JsonUtils.objectToJson(vo),callback);
    }

    /**
     * 获取客户端连接地址
     */
    public static void clientConnect(ResponseCallback callback){
        // MODE_PROGRESS selects the SP token headers. On a 401 or 819 this state only reaches
        // onFailure, with no token refresh and no offline screen.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("uuid", UserPrefs.getUuid());
        callback.setState(MODE_PROGRESS);
        // The null body means only the uuid query string is posted.
        executePost(ApiEndpoints.clientConnectUrl(),
                params,
                null,
                callback
        );
    }

    /**
     * 搜索AI训练
     */
    public static RequestTask searchAiTrain(int page, int size, ResponseCallback callback) {
        // Searches AI trainings with the signed headers.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize",size);
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.searchAiTrain(),params,callback);
    }

    /**
     * 获取课程详情
     */
    public static RequestTask getMaterialById(long materialId, ResponseCallback callback) {
        // Fetches one class material by id.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("materialId",materialId);
        return executeRequest(ApiEndpoints.getClassMaterialDetail(),params,callback);
    }

    /**
     * 按活动获取题目
     */
    public static void findQuestionsByActivityId(long examResultId, long questId,ResponseCallback callback){
        // examResultId is sent only when positive, so 0 asks for a fresh question set for the
        // activity.
        NullToEmptyParams params = new NullToEmptyParams();
        if(examResultId > 0){
            params.putString("examResultId", String.valueOf(examResultId));
        }
        params.putString("activityId", String.valueOf(questId));
        executeRequest(ApiEndpoints.findQuestionsByActivityId(), params, callback);
    }

    /**
     * 查询通知
     */
    public static RequestTask queryNewThreeNoticeRecords(int start, int pageSize,String code, String type, String position, ResponseCallback callback) {
        // page and pageSize are sent only when positive, and the three strings only when
        // non-empty. version "14" is sent in every case.
        NullToEmptyParams params = new NullToEmptyParams();
        if(start > 0) {
            params.putInt("page", start);
        }
        if(pageSize > 0) {
            params.putInt("pageSize", pageSize);
        }
        if(!TextUtils.isEmpty(code)) {
            params.putString("pointUuid", code);
        }
        if(!TextUtils.isEmpty(type)) {
            params.putString("direction", type);
        }
        if(!TextUtils.isEmpty(position)) {
            params.putString("topLevelType", position);
        }
        params.putString("version", "14");
        return executeRequest(ApiEndpoints.queryNewThreeNoticeRecords(), params, callback);
    }

    /** Gets the user's pk info in a season. */
    public static RequestTask getPkUserInfo(long seasonId,ResponseCallback callback){
        // Fetches the user's PK info for one season.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executeRequest(ApiEndpoints.getPkUserInfo(),params,callback);
    }

    /**
     * 小课分页（课程订阅）
     */
    public static void fetchSeriesPage(long seriesId,int nextPage,int pageSize,ResponseCallback callback){
        // Every number is turned into a string, and seriesId is sent as seriesParentId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("seriesParentId",String.valueOf(seriesId));
        params.putString("pageNum",String.valueOf(nextPage));
        params.putString("pageSize",String.valueOf(pageSize));
        executeRequest(ApiEndpoints.getSeriesListWithTopicalPage(), params, callback);
    }

    /**
     * 获取作品评论列表(分页）
     */
    public static RequestTask getWorkbenchCommentList(int nextPage,int pageSize,long submitId,ResponseCallback callback){
        // page, pageSize and submitId are all sent as strings.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", String.valueOf(nextPage));
        params.putString("pageSize", String.valueOf(pageSize));
        params.putString("submitId", String.valueOf(submitId));
        return executeRequest(ApiEndpoints.getWorkbenchCommentList(),params,callback);
    }
    /**
     * 评论主题
     */
    public static void postComment(String content, String liveId, ResponseCallback callback) {
        // The body is a one-key JSON object, while subjectId and the fixed targetCommendId "0" go
        // in the query. postSubjectComment instead passes the caller's comment id as
        // targetCommendId.
        Map<String, Object> params = new HashMap<>();
        params.put("comment", content);
        NullToEmptyParams headerParams = new NullToEmptyParams();
        headerParams.putString("subjectId", "" + liveId);
        headerParams.putString("targetCommendId", "0");
        // JsonUtils.objectToJson returns the text that is sent; calling toString on that String
        // returns the same value.
        String postParams = JsonUtils.objectToJson(params).toString();
        executePost(ApiEndpoints.postCommentToSubject(), headerParams, postParams, callback);
    }

    /**
     * 签到
     */
    public static RequestTask signInClass(long classId,long signId,ResponseCallback callback){
        // Both ids are sent as strings made with String.valueOf.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", String.valueOf(classId));
        params.putString("signId", String.valueOf(signId));
        return executeRequest(ApiEndpoints.signInClass(), params, callback);
    }

    /**
     * 课程资产转化
     */
    public static RequestTask postClassConvertMaterial(long classId,long materialId,ClassConvertMaterialVo vo,ResponseCallback callback){
        // The conversion VO is the JSON body, and the two ids go in the query as longs.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("groupId", materialId);
        return executePost(ApiEndpoints.convertCoinMaterial(),params,JsonUtils.objectToJson(vo),callback);
    }

    /**
     * 获取AI题目
     */
    public static RequestTask getAiQuestion(long aiTrainId,ResponseCallback callback){
        // Fetches an AI question with MODE_BLOCKING on the callback.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", aiTrainId);
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiQuestion(),params, callback);
    }

    /**
     * 获取当前班级的事件列表(集合)
     */
    public static RequestTask getClassDateRecords(long classId, String dateStr, int type, int page,int pageSize,ResponseCallback callback){
        // dateStr is sent only when non-empty. version 2 is sent in every case.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", String.valueOf(classId));
        if(!TextUtils.isEmpty(dateStr)) {
            params.putString("dateStr", dateStr);
        }
        params.putInt("searchType", type);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putInt("version", 2);
        return executeRequest(ApiEndpoints.getClassEventListV2(), params, callback);
    }

    /**
     * 获取活动最新题目
     */
    public static void findLatestQuestionsByActivityId(long examResultId,ResponseCallback callback){
        // Only activityId is sent, with no user or org fields.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("activityId", String.valueOf(examResultId));
        executeRequest(ApiEndpoints.findLatestQuestionsByActivityId(), params, callback);
    }

    /**
     * 获取我的直播用户详情
     */
    public static void getMyLiveUserDetail(ResponseCallback callback){
        // Fetches the current user's live profile.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyLiveUserDetail(), params, callback);
    }

    /**
     * 获取赛季用户排名
     */
    public static RequestTask getPkUserRank(long seasonId,ResponseCallback callback){
        // Fetches the user's rank in one PK season.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executeRequest(ApiEndpoints.getPkUserRank(),params,callback);
    }

    /**
     * 获取更多推荐栏目
     */
    public static void getMoreSuggestTopicals(int nextPage,int pageSize,ResponseCallback callback){
        // Pages through suggested topicals. Only personGrpId and paging are sent.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("pageNum", String.valueOf(nextPage));
        params.putString("pageSize", String.valueOf(pageSize));
        params.putString("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getMoreSuggestTopicals(), params, callback);
    }

    /**
     * 获取应用表单
     */
    public static RequestTask getAppsForm(long maiId,ResponseCallback callback){
        // The id is sent as mainId in string form.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("mainId", String.valueOf(maiId));
        return executeRequest(ApiEndpoints.getAppsForm(),params,callback);
    }

    /**
     * 发表意见
     */
    public static RequestTask postInteractAnswer(long interactId,DiscussAnswerPVo vo,ResponseCallback callback){
        // interactId goes in the query and the answer VO is the body.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("interactId", String.valueOf(interactId));
        return executePost(ApiEndpoints.postInteractAnswer(), params, JsonUtils.objectToJson(vo), callback);
    }

    /**
     * WiFi签到
     */
    public static RequestTask checkSignWithMac(long classId,long signId,String macAddr,ResponseCallback callback){
        // The WiFi MAC address is passed through as given, next to the class and sign ids.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", String.valueOf(classId));
        params.putString("signId", String.valueOf(signId));
        params.putString("macAddress", macAddr);
        return executeRequest(ApiEndpoints.signInClassViaWifi(), params, callback);
    }

    /**
     * 获取转化记录分页
     */
    public static RequestTask getConvertRecords(long classId,long groupId,int nextPage,int pageSize,ResponseCallback callback){
        // Pages through conversion records of one group in a class.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId",classId);
        params.putLong("groupId",groupId);
        params.putInt("page", nextPage);
        params.putInt("pageSize",pageSize);
        return executeRequest(ApiEndpoints.getConvertRecords(), params, callback);
    }

    /**
     * 获取单题结果详情
     */
    public static RequestTask getAiTrainQuestionResult(long aiTrainId,long questionId, long questionResultId, ResponseCallback callback) {
        // Three ids identify the single question result. The signed headers are used through
        // MODE_BLOCKING.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", aiTrainId);
        params.putLong("questionId",questionId);
        params.putLong("questionResultId", questionResultId);
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiQuestionResultDetail(),params,
                callback);
    }

    /**
     * 获取当前班级所有公告
     */
    public static RequestTask queryNotice(long classId, int start, int pageSize,ResponseCallback callback){
        // Lists class notices; page and pageSize go out as ints.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", String.valueOf(classId));
        params.putInt("page", start);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.queryNotice(), params, callback);
    }

    /**
     * 检查考试权限
     */
    public static RequestTask checkExamAuth(long appId,int typeCode,ResponseCallback callback){
        // appId is sent as id and typeCode as type.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putLong("id", appId);
        params.putInt("type", typeCode);
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.checkExamAuth(), params, callback);
    }

    /**
     * 获取作品提交用户排名
     */
    public static RequestTask getSubmitSummary(long submitId,ResponseCallback callback){
        // Fetches the rank summary of one submission.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("submitId", String.valueOf(submitId));
        return executeRequest(ApiEndpoints.getSubmitUserRank(), params, callback);
    }

    /**
     * 获取评论列表
     */
    public static void fetchCommentPage(String resourceKey,int nextPage,int pageSize,ResponseCallback callback) {
        // objType "5" and commentType "1" are fixed, and resourceKey is the object id.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("objType", "5");
        params.putString("objId", resourceKey);
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("pageNum", String.valueOf(nextPage));
        params.putString("pageSize", String.valueOf(pageSize));
        params.putString("commentType", "1");
        executeRequest(ApiEndpoints.getCourseCommentList(), params, callback);
    }

    /**
     * 生成调研结果分享链接
     */
    public static void generateCpResultShareUrl(long cpqId,long resultId,ResponseCallback callback){
        // cpqId is sent in every case.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("cpqId", String.valueOf(cpqId));//调研ID
        // resultId is skipped only when exactly 0, so a negative id would still be sent.
        if(resultId != 0) {
            params.putString("resultId", String.valueOf(resultId));//结果ID
        }
        executeRequest(ApiEndpoints.generateCpResultShareUrl(), params, callback);
    }

    /**
     * 获取应用列表
     */
    public static RequestTask getAppsList(int page, int size,ResponseCallback callback){
        // Both paging values are sent as strings.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page",String.valueOf(page));
        params.putString("pageSize",String.valueOf(size));
        return executeRequest(ApiEndpoints.getAppsList(),params,callback);
    }

    /**
     * 互动评论回复
     */
    public static RequestTask postInteractComment(long interactId,String targetId,String content,ResponseCallback callback){
        // The comment text is the raw request body with no JSON wrapping.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("interactId", String.valueOf(interactId));
        // targetId is added only when non-empty; without it the comment is posted with no target.
        if(!TextUtils.isEmpty(targetId)){
            params.putString("targetId", targetId);
        }
        return executePost(ApiEndpoints.postInteractComment(),params,content,callback);
    }

    /**
     * 开始AI训练
     */
    public static RequestTask getStartAiTrain(long aiTrainId, ResponseCallback callback) {
        // Starts an AI training with the signed headers.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", aiTrainId);
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getStartAiTrain(),params,
                callback);
    }

    /**
     * 提交评价
     */
    public static void postObjectLike(long objId,ResponseCallback callback){
        // objType is fixed at "1", and the appraisal is a flat JSON body with no query.
        Map<String, Object> params = new HashMap<>();
        params.put("objType", "1");
        params.put("objId", objId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executePost(ApiEndpoints.userAppraise(), null, JsonUtils.objectToJson(params), callback);
    }

    /**
     * 获取AI排行榜
     */
    public static RequestTask getAiTrainRank(long aiTrainId,int nextPage,int pageSize,ResponseCallback callback){
        // Pages through the AI training rank with MODE_BLOCKING.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page",nextPage);
        params.putInt("pageSize", pageSize);
        params.putLong("aiTrainId",aiTrainId);
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainRank(), params, callback);
    }

    /**
     * 获取班级公告
     */
    public static void queryClassNotices(int next,int pageSize,String startTimeStamp, ResponseCallback callback){

        // Paging values are strings and no orgId is sent.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("page", String.valueOf(next));
        params.putString("pageSize", String.valueOf(pageSize));
        params.putString("classId", startTimeStamp);
        executeRequest(ApiEndpoints.queryClassNotices(), params, callback);
    }

    /**
     * 获取考试统计结果
     */
    public static RequestTask findExamStatResult(long examResultId,ResponseCallback callback){
        // examResultId is sent under the key activityId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("activityId",examResultId);
        return executeRequest(ApiEndpoints.findExamStatResult(),params,callback);
    }

    /**
     * 获取我的测评列表
     */
    public static RequestTask getMyAssessList(int page,int pageSize,ResponseCallback callback){
        // Paging uses pageNum rather than page for this endpoint.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("pageNum",page);
        params.putInt("pageSize",pageSize);
        return executeRequest(ApiEndpoints.getMyAssessList(), params, callback);
    }

    /**
     * 获取关卡首页信息
     */
    public static void getQuestFirstPageInfo(String gameId,String questId,String taskItemId,ResponseCallback callback){
        // gameId, user, org and questId are sent in every case.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("gameId", gameId);//游戏ID
        params.putString("userId", UserPrefs.getUserId());// 用户ID
        params.putString("orgId", CompanyPrefs.getCompanyStatus());// 公司ID
        params.putString("questId",questId);
        // A non-empty taskItemId adds both taskItemId and taskFlag "Y"; otherwise neither key
        // appears.
        if(!TextUtils.isEmpty(taskItemId)){
            params.putString("taskItemId", taskItemId);
            params.putString("taskFlag", "Y");
        }
        executeRequest(ApiEndpoints.getQuestFirstPageInfo(), params, callback);
    }

    /**
     * 生成动态签到二维码
     */
    public static RequestTask createDynamicQrCodeUrl(long classId,long signId,ResponseCallback callback){
        // Asks the server for a dynamic sign-in QR code URL for the class and sign ids.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", String.valueOf(classId));
        params.putString("signId", String.valueOf(signId));
        return executeRequest(ApiEndpoints.createDynamicQrCodeUrl(), params, callback);
    }

    /**
     * 获取作品接收类型数据
     */
    public static RequestTask getWorkbenchReceiveTypeData(ResponseCallback callback){
        // Fetches the receive-type data for the workbench.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchReceiveTypeData(), params, callback);
    }

    /**
     * 互动点赞
     */
    public static RequestTask postAwesomeToInteractComment(String interactId,String commentId,ResponseCallback callback){
        // interactId is already a String, so "" + interactId only changes a null into "null".
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("interactId", "" + interactId);
        params.putString("commentId", commentId);
        // The null body leaves only the query string on the POST.
        return executePost(ApiEndpoints.postAwesomeToInteractComment(), params, null, callback);
    }

    /**
     * 开始抽奖
     */
    public static RequestTask startLotteryAward(long liveId, String type, String lotteryId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("lotteryId", liveId);
        params.putString("enterObjType", type);
        params.putString("enterObjId", lotteryId);
        return executeRequest(ApiEndpoints.startLotteryAward(), params, callback);
    }

    /**
     * 根据图片Url搜索图库图片
     */
    public static RequestTask searchImageByUrl(String url, ResponseCallback callback) {
        // The image URL goes in the body with searchType fixed at 1.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("imgUrl", url);
        postParams.put("searchType", 1);
        return executePost(ApiEndpoints.searchGalleryImage(),params, JsonUtils.objectToJson(postParams),callback);
    }

    /**
     * 获取AI训练结果
     */
    public static RequestTask getAiTrainResultById(long personId,long resultId,long aiRank,ResponseCallback callback){
        // Fetches an AI training result with the signed headers.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // otherUserId is sent only for a positive personId; without it the current user's result
        // is requested.
        if (personId > 0) {
            params.putLong("otherUserId", personId);
        }
        params.putLong("aiTrainId", resultId);
        params.putLong("resultId", aiRank);
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainResult(),params,
                callback);
    }

    /**
     * 查询全部通知
     */
    public static RequestTask queryNewThreeClassRecords(int start, int pageSize,String code, String type,ResponseCallback callback) {
        // Same optional-field pattern as queryNewThreeNoticeRecords.
        NullToEmptyParams params = new NullToEmptyParams();
        if (start > 0) {
            params.putInt("page", start);
        }
        if (pageSize > 0) {
            params.putInt("pageSize", pageSize);
        }
        if (!TextUtils.isEmpty(code)) {
            params.putString("pointUuid", code);
        }
        if (!TextUtils.isEmpty(type)) {
            params.putString("direction", type);
        }
        // This method is the same as queryNewThreeNoticeRecords without the "topLevelType" filter, and it
        // queries a different endpoint. "version" is again the string "14".
        params.putString("version", "14");
        return executeRequest(ApiEndpoints.queryNewThreeClassRecords(), params, callback);
    }

    /**
     * 获取题库列表
     */
    public static RequestTask queryExamLibraryList(int status,long start,int pageSize,int page,String searchName,ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putInt("type", status);
        params.putString("classifyId", String.valueOf(start));
        params.putInt("page", pageSize);
        params.putInt("pageSize", page);
        // searchName is added only when non-empty.
        if(!TextUtils.isEmpty(searchName)) {
            params.putString("searchName", searchName);
        }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.queryExamLibraryList(), params,callback);
    }

    /**
     * 获取测评排名
     */
    public static RequestTask getMyAssessRank(long assessId,ResponseCallback callback) {
        // Fetches the user's rank in one assessment.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("assessId", assessId);
        return executeRequest(ApiEndpoints.getMyAssessRank(), params, callback);
    }

    /**
     * 获取关卡结果
     */
    public static void getQuestResultNew(String questId,String playId,String questInstId,ResponseCallback callback){
        // The quest result request is a JSON body with no query params.
        Map<String, Object> params = new HashMap<>();
        params.put("questId", questId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // gameInstId is added only when playId is non-empty.
        if(!TextUtils.isEmpty(playId)){
            params.put("gameInstId", playId);
        }
        params.put("questInstId", questInstId);
        executePost(ApiEndpoints.getQuestResultNew(), null, JsonUtils.objectToJson(params), callback);
    }

    // ==================== 签到 ====================

    public static void querySignedHistory(int page, String classId, ResponseCallback callback) {
        // This helper uses put instead of putString. classId is a String, so "" + classId turns a
        // null into "null".
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("page", "" + page);
        params.put("classId", "" + classId);
        executeRequest(ApiEndpoints.querySignedHistory(), params, callback);
    }

    /**
     * Fetches the list of workbench receive types.
     */
    public static RequestTask getWorkbenchReceiveTypeList(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchReceiveTypeList(), params, callback);
    }

    // ==================== 讨论/问题 ====================

    public static RequestTask postInteractQuestion(long classId, DiscussQuestionPostVo vo, ResponseCallback callback) {
        // classId goes out as a string in the query, and the question VO is the body.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        return executePost(ApiEndpoints.postInteractQuestion(), params, JsonUtils.objectToJson(vo), callback);
    }

    /**
     * Both live ids are sent as strings.
     */
    public static void startLiveAfterCheck(long liveId, long liveUserId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveId", "" + liveId);
        params.put("liveUserId", "" + liveUserId);
        executeRequest(ApiEndpoints.startLiveAfterCheck(), params, callback);
    }

    /**
     * type goes through putInt, while id is turned into a string.
     */
    public static void startNewCpCpqExam(long id, int type, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("id", "" + id);
        params.putInt("type", type);
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.startNewCpCpqExam(), params, callback);
    }

    // ==================== 活动 ====================

    public static void getAllActivities(int pageNum, int pageSize, ResponseCallback callback) {
        // Pages through all activities, with page values as strings.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.getAllActivities(), params, callback);
    }

    /**
     * type and reqParam are passed through unchanged.
     */
    public static void fetchTopicalColumn(String type, String reqParam, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("personGrpId", UserPrefs.getLoginName());
        params.put("topicalColumnType", type);
        params.put("reqParam", reqParam);
        executeRequest(ApiEndpoints.getTopicalClassOrSeriesList(), params, callback);
    }

    // ==================== 试题 ====================

    public static RequestTask fetchLibraryByType(int type, long libraryId, ResponseCallback callback) {
        // Uses the same endpoint as queryExamLibraryList, but selects by libraryId instead of
        // paging.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putInt("type", type);
        params.put("libraryId", "" + libraryId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.queryExamLibraryList(), params, callback);
    }

    /**
     * Same fields as getAllActivities, sent to the attended-activities endpoint.
     */
    public static void getMyAttendedActivities(int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.getMyAttendedActivities(), params, callback);
    }

    // ==================== 栏目 ====================

    public static RequestTask getPlateCourseList(long plateId, int page, int pageSize, ResponseCallback callback) {
        // Pages through the courses of one plate.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("personGrpId", UserPrefs.getLoginName());
        params.putLong("plateId", plateId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getPlateCourseList(), params, callback);
    }

    // ==================== 课程 ====================

    public static RequestTask fetchClassDetail(long classId, ResponseCallback callback) {
        // classId is sent as a string.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        return executeRequest(ApiEndpoints.getClassDetail(), params, callback);
    }

    /**
     * page and pageSize are sent only when positive, and pointUuid and hrefType only when
     * non-empty. version "14" is sent in every case.
     */
    public static RequestTask queryNewThreeWorkRecords(int pageNum, int pageSize, String pointUuid, String hrefType, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        if (pageNum > 0) {
            params.putInt("page", pageNum);
        }
        if (pageSize > 0) {
            params.putInt("pageSize", pageSize);
        }
        if (!TextUtils.isEmpty(pointUuid)) {
            params.put("pointUuid", pointUuid);
        }
        if (!TextUtils.isEmpty(hrefType)) {
            params.put("direction", hrefType);
        }
        params.put("version", "14");
        return executeRequest(ApiEndpoints.queryNewThreeWorkRecords(), params, callback);
    }

    // ==================== 评论 ====================

    public static void postSubjectComment(String subjectId, String commentId, String content, ResponseCallback callback) {
        // subjectId and commentId go in the query as targetCommendId, and the text is a one-key
        // JSON body.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("subjectId", "" + subjectId);
        params.put("targetCommendId", "" + commentId);
        HashMap<String, Object> json = new HashMap<>();
        json.put("comment", content);
        String body = JsonUtils.objectToJson(json);
        executePost(ApiEndpoints.postCommentToSubject(), params, body, callback);
    }

    // ==================== 赛季 ====================

    public static RequestTask pkMatchInQueue(long seasonId, ResponseCallback callback) {
        // An empty-string body is posted, so setBody is still called.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executePost(ApiEndpoints.pkMatchInQueue(), params, "", callback);
    }

    // ==================== 考试 ====================

    public static void submitExamAnswers(long examResultId, long examId, ExamSubmitBean[] answers, ResponseCallback callback) {
        // operType is fixed at 1, and the two ids go in the query as strings.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("examResultId", "" + examResultId);
        params.put("examActivityId", "" + examId);
        params.putInt("operType", 1);
        ExamQuestionParams questionParams = new ExamQuestionParams();
        ArrayList<ExamSubmitBean> list = new ArrayList<>();
        // answers must not be null. Null entries are skipped, so the list sent may be shorter than
        // the array.
        for (ExamSubmitBean bean : answers) {
            if (bean != null) {
                // Each kept bean is changed in place, so the caller's objects now carry this
                // examResultId.
                bean.setExamResultId(examResultId);
                list.add(bean);
            }
        }
        questionParams.setExamQuestionParams(list);
        executePost(ApiEndpoints.submitCpCpqExamWithQuestions(), params, JsonUtils.objectToJson(questionParams), callback);
    }

    // ==================== 资源搜索 ====================

    public static RequestTask searchResources(int page, int pageSize, int type, int resType, String searchName, String creatorName, String orderBy, String category, ResponseCallback callback) {
        // Each text filter is added only when AppUtils.isEmptyString rejects it.
        NullToEmptyParams params = new NullToEmptyParams();
        if (!AppUtils.isEmptyString(searchName)) {
            params.put("search", searchName);
        }
        if (!AppUtils.isEmptyString(creatorName)) {
            params.put("creator", creatorName);
        }
        // -1 marks the isShare and resTypeId filters as unused, and any other value, including 0,
        // is sent.
        if (type != -1) {
            params.putInt("isShare", type);
        }
        if (resType != -1) {
            params.putInt("resTypeId", resType);
        }
        if (!AppUtils.isEmptyString(orderBy)) {
            params.put("orderBy", orderBy);
        }
        if (!AppUtils.isEmptyString(category)) {
            params.put("classify", category);
        }
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        return executeRequest(ApiEndpoints.queryLibraryBySearch(), params, callback);
    }

    // ==================== 评估 ====================

    public static void loadAssessDetail(long subjectId, ResponseCallback callback) {
        // Only subjectId is sent, with no user or org.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("subjectId", "" + subjectId);
        executeRequest(ApiEndpoints.loadAssessDetail(), params, callback);
    }

    public static void updateAuditState(long id, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("id", "" + id);
        params.put("type", "1");
        params.put("state", "2");
        executeRequest(ApiEndpoints.findExamResults(), params, callback);
    }

    // ==================== 金币 ====================

    public static void fetchCoinInfo(ResponseCallback callback) {
        // objType is fixed at "coin".
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("objType", "coin");
        executeRequest(ApiEndpoints.getMyAvailableCoinValue(), params, callback);
    }

    // ==================== 栏目 ====================

    public static RequestTask getPlateList(ResponseCallback callback) {
        // Fetches the plate list for the user's person group.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("personGrpId", UserPrefs.getLoginName());
        return executeRequest(ApiEndpoints.getPlateList(), params, callback);
    }

    /**
     * Only orgId is sent.
     */
    public static RequestTask queryCelebrity(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.queryCelebrity(), params, callback);
    }

    /**
     * Only userId is sent when asking for the token.
     */
    public static RequestTask getZhiNiaoToken(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getZhiNiaoToken(), params, callback);
    }

    /**
     * classId and taskId are sent as strings.
     */
    public static RequestTask finishLessonResource(long classId, long taskId, long type, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        params.put("eventResId", "" + taskId);
        // type is sent as examResultId only when positive.
        if (type > 0) {
            params.put("examResultId", "" + type);
        }
        return executeRequest(ApiEndpoints.finishLessonResource(), params, callback);
    }

    /**
     * ticket is passed through unchanged, and id and type identify the exam.
     */
    public static RequestTask getExamInfoV2(long ticketId, int type, String ticket, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("id", "" + ticketId);
        params.putInt("type", type);
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("ticket", ticket);
        return executeRequest(ApiEndpoints.getExamInfoV2(), params, callback);
    }

    /**
     * The grassroots data VO is posted whole as the body, with no query fields.
     */
    public static void uploadGrassrootsData(UploadDataVo vo, ResponseCallback callback) {
        String body = JsonUtils.objectToJson(vo);
        executePost(ApiEndpoints.createCelebrityLibrary(), null, body, callback);
    }

    /**
     * Pages through classes the user may join, filtered by state.
     */
    public static RequestTask getAllowJoinClassList(int state, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("state", state);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getAllowJoinClassList(), params, callback);
    }

    /**
     * slotId is sent as signId.
     */
    public static RequestTask fetchSignInDetail(long classId, long slotId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("signId", slotId);
        return executeRequest(ApiEndpoints.getClassSignStatisticsById(), params, callback);
    }

    /**
     * Pages through the results of one exam.
     */
    public static RequestTask fetchExamRecords(long examId, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("examId", "" + examId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.queryExamResult(), params, callback);
    }

    /**
     * userId and orgId come from the arguments here, not from the prefs stores.
     */
    public static void getMyCertificates(String userId, String orgId, String year, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", userId);
        params.put("orgId", orgId);
        params.put("queryYear", year);
        executeRequest(ApiEndpoints.getMyCertificates(), params, callback);
    }

    /**
     * Pages through the material columns of a plate.
     */
    public static RequestTask fetchPlateList(long plateId, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("personGrpId", UserPrefs.getLoginName());
        params.putLong("plateId", plateId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getPlateMaterialColumnList(), params, callback);
    }

    /**
     * structureName is sent as structureType.
     */
    public static RequestTask fetchStructureItems(long structureId, String structureName, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("structureId", "" + structureId);
        params.put("structureType", structureName);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getStructureUsers(), params, callback);
    }

    /**
     * Pages through coin items of a group in a class.
     */
    public static RequestTask getGroupCoinItem(long classId, long groupId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getGroupCoinItem(), params, callback);
    }

    /**
     * The image VO is the body, and classId goes in the query as a string.
     */
    public static RequestTask submitClassImage(long classId, ImgUrlVo vo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        String body = JsonUtils.objectToJson(vo);
        return executePost(ApiEndpoints.postInteractSubject(), params, body, callback);
    }

    // ==================== 任务 ====================

    public static void startGame(String questId, String type, String version, ResponseCallback callback) {
        // The game start request is a flat JSON body with no query.
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", questId);
        map.put("questId", type);
        // A non-empty version adds taskItemId and taskFlag "Y", the same pattern as
        // getQuestFirstPageInfo.
        if (!TextUtils.isEmpty(version)) {
            map.put("taskItemId", version);
            map.put("taskFlag", "Y");
        }
        map.put("userId", UserPrefs.getUserId());
        map.put("orgId", CompanyPrefs.getCompanyStatus());
        executePost(ApiEndpoints.startGame(), null, JsonUtils.objectToJson(map), callback);
    }

    /**
     * The null body leaves only libraryId in the query string.
     */
    public static void cancelCelebrityShare(long libraryId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("libraryId", "" + libraryId);
        executePost(ApiEndpoints.cancelCelebrityShare(), params, null, callback);
    }

    /**
     * liveUserId is passed as a string.
     */
    public static void fetchLiveUserInfo(String liveUserId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveUserId", liveUserId);
        executeRequest(ApiEndpoints.getLiveUserDetail(), params, callback);
    }

    // ==================== 签到 ====================

    public static RequestTask fetchSignStatus(long classId, long slotId, int filterType, int pageNum, int pageSize, ResponseCallback callback) {
        // filterType is sent as signState.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        params.put("signId", "" + slotId);
        params.putInt("signState", filterType);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getClassSignUsers(), params, callback);
    }

    // ==================== 考试 ====================

    public static RequestTask fetchExamResult(long examId, long resultId, ResponseCallback callback) {
        // Both ids are sent as longs, and no orgId is sent.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.putLong("examId", examId);
        params.putLong("examResultId", resultId);
        return executeRequest(ApiEndpoints.findExamResultById(), params, callback);
    }

    /**
     * Pages through all groups of the user.
     */
    public static RequestTask getMyAllGroups(int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getMyAllGroups(), params, callback);
    }

    /**
     * Pages through topicals of a plate.
     */
    public static RequestTask getPlateTopicalList(long plateId, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("personGrpId", UserPrefs.getLoginName());
        params.putLong("plateId", plateId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getPlateTopicalList(), params, callback);
    }

    /**
     * Fetches the org structure overview.
     */
    public static RequestTask fetchOrgOverview(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getStructureV2(), params, callback);
    }

    // ==================== 班级 ====================

    public static RequestTask getGroupIntegralItem(long classId, long groupId, int page, int pageSize, ResponseCallback callback) {
        // Pages through integral items of a group.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getGroupIntegralItem(), params, callback);
    }

    /**
     * The vote VO is the body, and classId goes in the query.
     */
    public static RequestTask submitVoteSubject(long classId, DiscussVoteSubjectPVo vo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        String body = JsonUtils.objectToJson(vo);
        return executePost(ApiEndpoints.postInteractVote(), params, body, callback);
    }

    /**
     * Submits one AI voice result, with four ids in the query and the VO as the body.
     */
    public static RequestTask submitVoiceResult(long trainId, long taskId, long typeId, long resultId, QuestionVoiceResultVo vo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", trainId);
        params.putLong("questionId", taskId);
        params.putLong("resultId", typeId);
        params.putLong("questionResultId", resultId);
        // The mode is set on the caller's own callback before the request starts. It stays set, so
        // any later request that reuses this callback object also runs with MODE_BLOCKING. The
        // callback must not be null, because setState is called on it directly.
        callback.setState(MODE_BLOCKING);
        return executePost(ApiEndpoints.submitAiQuestionResult(), params, JsonUtils.objectToJson(vo), callback);
    }

    /**
     * The null body posts only libraryId.
     */
    public static void removeLibrary(long libraryId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("libraryId", "" + libraryId);
        executePost(ApiEndpoints.deleteCelebrityLibrary(), params, null, callback);
    }

    // ==================== 直播 ====================

    public static void fetchLiveUserList(String liveUserId, int page, int pageSize, ResponseCallback callback) {
        // Pages through the lives of a live user.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveUserId", liveUserId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        executeRequest(ApiEndpoints.getLiveListOfLiveUser(), params, callback);
    }

    // ==================== 签到 ====================

    public static void getSignStatsList(String classId, ResponseCallback callback) {
        // classId is passed through as a string.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId);
        executeRequest(ApiEndpoints.getSignStatsList(), params, callback);
    }

    /**
     * type is sent as a string. searchName is sent only when searchText is non-empty.
     */
    public static RequestTask getMyExamSubmitRecord(int type, String searchText, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("page", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("type", "" + type);
        if (!TextUtils.isEmpty(searchText)) {
            params.put("searchName", searchText);
        }
        return executeRequest(ApiEndpoints.getMyExamSubmitRecord(), params, callback);
    }

    // ==================== 班级 ====================

    public static RequestTask fetchStateList(int state, int page, int pageSize, ResponseCallback callback) {
        // Pages through the user's classes in one state.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("state", state);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getMyClassListV2(), params, callback);
    }

    /**
     * Fetches the workbench position list.
     */
    public static RequestTask getWorkbenchPositionList(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchPositionList(), params, callback);
    }

    /**
     * slotId is sent as classId. No user or org fields are sent.
     */
    public static void fetchClassList(int page, int pageSize, String slotId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("classId", "" + slotId);
        executeRequest(ApiEndpoints.getClassStudents(), params, callback);
    }

    // ==================== 班级 ====================

    public static RequestTask fetchClassTask(long classId, long taskId, ResponseCallback callback) {
        // Fetches one group task detail.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("taskId", taskId);
        return executeRequest(ApiEndpoints.getGroupTaskDetail(), params, callback);
    }

    // ==================== 评分 ====================

    public static void submitStarRating(int type, String targetId, int rating, ResponseCallback callback) {
        // The rating is sent as starNum with a null body, so only the query is posted.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("type", "" + type);
        params.put("objId", targetId);
        params.putInt("starNum", rating);
        executePost(ApiEndpoints.markStar(), params, null, callback);
    }

    /**
     * Submits AI opinion feedback with the VO as the body.
     */
    public static RequestTask submitOpinionFeedback(long questionId, long resultId, OpinionFeedbackVo vo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("resultId", questionId);
        params.putLong("questionResultId", resultId);
        // MODE_BLOCKING is set before executePost reads it.
        callback.setState(MODE_BLOCKING);
        return executePost(ApiEndpoints.submitAiOpinionFeedback(), params, JsonUtils.objectToJson(vo), callback);
    }

    /**
     * The null body posts only libraryId.
     */
    public static void shareLibrary(long libraryId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("libraryId", "" + libraryId);
        executePost(ApiEndpoints.shareCelebrity(), params, null, callback);
    }

    /**
     * reportId is sent only when positive; otherwise no report is named.
     */
    public static void fetchReportDetail(long reportId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        if (reportId > 0) {
            params.putLong("reportId", reportId);
        }
        executeRequest(ApiEndpoints.queryAnnualReport(), params, callback);
    }

    /**
     * Fetches sign stats for the current user in one class.
     */
    public static void getSignStatsCurrentUser(String classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId);
        executeRequest(ApiEndpoints.getSignStatsCurrentUser(), params, callback);
    }

    // ==================== 题库 ====================

    public static RequestTask fetchTypeList(int type, ResponseCallback callback) {
        // Fetches paper classify lists by type.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("type", type);
        return executeRequest(ApiEndpoints.getPaperClassifyList(), params, callback);
    }

    /**
     * Only paging and the optional search are sent, with no user or org.
     */
    public static RequestTask getMyFavoritedQuestions(int page, int pageSize, String keyword, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("search", keyword);
        }
        return executeRequest(ApiEndpoints.getMyFavoritedQuestions(), params, callback);
    }

    /**
     * Fetches pre-game data for one game.
     */
    public static RequestTask getPreGame(String gameId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("gameId", gameId);
        return executeRequest(ApiEndpoints.getPreGame(), params, callback);
    }

    /**
     * The userId argument is used in place of the stored user.
     */
    public static void loadUserData(String userId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", userId);
        executeRequest(ApiEndpoints.getMyUser3rdInfo(), params, callback);
    }

    /**
     * size is sent as pageSize.
     */
    public static RequestTask getGroupTaskList(long classId, int page, int size, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.getGroupTaskList(), params, callback);
    }

    // 上传阅读记录
    public static RequestTask uploadReadingEvent(ReadingCourseHBEventPVo htEvent
            , ResponseCallback callback) {
        // The body is serialized first because the token is computed over that exact text.
        NullToEmptyParams param = new NullToEmptyParams();
        String body = JsonUtils.objectToJson(htEvent);
        // The X-Scho-SAT header is built by TokenSigner from the body, the environment name and
        // the device uuid.
        try {
            addSatHeader(param, TokenSigner.buildToken(body, ServerConfig.getEnvName()
                    , UserPrefs.getUuid()));
        } catch (Exception e) {
            // A signing failure is only printed, and the event is still posted without the SAT
            // header.
            e.printStackTrace();
        }
        // STATE_MORE selects the signed headers for this upload.
        callback.setState(STATE_MORE);
        return executePost(ApiEndpoints.reportReadingCourseEventUrl(), param, body, callback);
    }

    /**
     * Submits an AI training result with MODE_BLOCKING.
     */
    public static RequestTask submitAiTrainResult(long aitId, long reust, ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putLong("aiTrainId", aitId);
        param.putLong("resultId", reust);
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.submitAiTrainResult(), param, callback);
    }

    /**
     * Only subjectId is sent.
     */
    public static void deleteGroupSubject(String subjectId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("subjectId", subjectId);
        executeRequest(ApiEndpoints.deleteGroupSubject(), params, callback);
    }

    /**
     * mainId, page and pageSize are sent as strings.
     */
    public static RequestTask getWorkbenchRank(long mainId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("mainId", String.valueOf(mainId));
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return executeRequest(ApiEndpoints.getWorkbenchRank(), params, callback);
    }

    /**
     * signId is sent as signDefineId and grpId as classId.
     */
    public static RequestTask loadSignRecords(String grpId, String signId, int state, int page,
                                              int pageSize, ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.put("classId", grpId);
        param.put("signDefineId", signId);
        param.putInt("state", state);
        param.putInt("page", page);
        param.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getSignStatsUserList(), param, callback);
    }

    /**
     * Fetches one teacher's detail.
     */
    public static void loadTeacherInfo(String teacherId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("teacherId", teacherId);
        executeRequest(ApiEndpoints.getTeacherDetail(), params, callback);
    }

    /**
     * search is sent only when non-empty; no user or org fields are sent.
     */
    public static void getMyFavoritedCourses(int page, int pageCount, String search, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("page", page + "");
        params.put("pageSize", pageCount + "");
        if (!AppUtils.isEmptyString(search)) {
            params.put("search", search);
        }
        executeRequest(ApiEndpoints.getMyFavoritedCourses(), params, callback);
    }

    /**
     * Only activityId is sent.
     */
    public static void loadActivityDetail(long activityId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("activityId", activityId + "");
        executeRequest(ApiEndpoints.findExamActivityById(), params, callback);
    }

    /**
     * userId comes from the argument, not from the prefs store.
     */
    public static void loadYearSummary(String userId, String teacherId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", userId);
        params.put("queryYear", teacherId);
        executeRequest(ApiEndpoints.getUser3rdStudyStatistics(), params, callback);
    }

    /**
     * Pages through members of a group in a class.
     */
    public static RequestTask loadGroupMembers(long classId, long groupId, int page, int pageSize,
                                               ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putLong("classId", classId);
        param.putLong("groupId", groupId);
        param.putInt("page", page);
        param.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getGroupUserList(), param, callback);
    }

    /**
     * Batch form of uploadReadingEvent: the whole list is serialized and signed as one body.
     */
    public static RequestTask uploadReadingList(List<ReadingCourseHBEventPVo> htEvents
            , ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        String body = JsonUtils.objectToJson(htEvents);
        try {
            addSatHeader(param, TokenSigner.buildToken(body, ServerConfig.getEnvName()
                    , UserPrefs.getUuid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // STATE_MORE selects the signed headers, as in the single-event upload.
        callback.setState(STATE_MORE);
        return executePost(ApiEndpoints.reportReadingCourseEventBatchUrl(), param, body, callback);
    }

    /**
     * The caller's ExamQuestionParams object is filled and sent, so it is changed by this call.
     */
    public static RequestTask submitExamResult(long examId, long examResultId,
                                               ExamQuestionParams params, List<ExamSubmitBean> examResultList,
                                               ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("examResultId", examId + "");
        param.put("operType", "1");
        param.put("examActivityId", examResultId + "");
        // Null beans are left in the list, unlike submitExamAnswers, which drops them.
        for (ExamSubmitBean bean : examResultList) {
            if (bean != null) {
                bean.setExamResultId(examId);
            }
        }
        // The list given by the caller is set on params as-is.
        params.setExamQuestionParams(examResultList);
        return executePost(ApiEndpoints.submitExamWithQuestionsV2(), param,
                JsonUtils.objectToJson(params), callback);
    }

    /**
     * The empty-string body keeps the answerId in the query only.
     */
    public static RequestTask deleteCourseQuestionAnswer(long answerId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("answerId", answerId);
        return executePost(ApiEndpoints.deleteCourseQuestionAnswer(), params, "", callback);
    }

    /**
     * mainId is sent as a string.
     */
    public static RequestTask getWorkbenchMySubmitResult(long mainId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("mainId", mainId + "");
        return executeRequest(ApiEndpoints.getWorkbenchMySubmitResult(), params, callback);
    }

    /**
     * classId is passed through as a string.
     */
    public static void getStageStatsCurrentUserV2(String classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId);
        executeRequest(ApiEndpoints.getStageStatsCurrentUserV2(), params, callback);
    }

    /**
     * page and pageSize go through putInt here.
     */
    public static void searchTeacherList(int page, int pageCount, String search,
                                         ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.putInt("page", page);
        params.putInt("pageSize", pageCount);
        // searchText is always sent, even when it is null or empty. getMyFavoritedCourses, by contrast,
        // leaves its search key out.
        params.put("searchText", search);
        executeRequest(ApiEndpoints.listTeachers(), params, callback);
    }

    /**
     * Fetches the line chart of the study history.
     */
    public static RequestTask getMyStudyHistoryLineChart(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getMyStudyHistoryLineChart(), params, callback);
    }

    /**
     * Only orgCode is sent.
     */
    public static void getProtocols(String orgCode, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgCode", orgCode);
        executeRequest(ApiEndpoints.getProtocols(), params, callback);
    }

    /**
     * submitId is sent as a string.
     */
    public static RequestTask getAppsInfo(long submitId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("submitId", submitId + "");
        return executeRequest(ApiEndpoints.getAppsInfo(), params, callback);
    }

    /**
     * 根据状态在头部增加相应的header 内容
     *
     * @param param    参数
     * @param callback 回调对象
     */
    public static void dispatchByRole(NullToEmptyParams param, ResponseCallback callback) {
        // The header set is chosen from the state already on the callback, so setState must run
        // before executeRequest or executePost.
        int state = callback.getState();
        // Four states select the signed headers: STATE_INIT, MODE_BLOCKING, STATE_MORE and
        // STATE_DONE.
        if (state == STATE_INIT || state == MODE_BLOCKING || state == STATE_MORE
                || state == STATE_DONE) {
            addSignedHeaders(param);
        } else if (state == STATE_LOADING || state == STATE_ERROR) {
            // STATE_LOADING and STATE_ERROR select the MP token headers.
            addMpHeaders(param);
        } else if (state == MODE_PROGRESS) {
            // MODE_PROGRESS selects the SP token headers. Any other state value adds no headers at
            // all.
            addSpHeaders(param);
        }
    }

    // 上传证明照片给后台
    public static RequestTask uploadCertifyPhoto(String photoUrl, ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        Map<String, Object> map = new HashMap<>();
        map.put("certifyPhotoUrl", photoUrl);
        // The photo URL is the only body field. executePost gets null params, so no query string
        // is appended.
        return executePost(ApiEndpoints.updateCertifyPhoto(), null,
                JsonUtils.objectToJson(map), callback);
    }

    /**
     * The PK submission VO is the body, and the index is sent as an int.
     */
    public static RequestTask submitPkResult(long id, long matchId, PkSubmitVo submitCourse,
                                             int count, ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putLong("seasonId", id);
        param.putLong("matchId", matchId);
        param.putInt("index", count);
        return executePost(ApiEndpoints.submitPkMatchQuestion(), param,
                JsonUtils.objectToJson(submitCourse), callback);
    }

    /**
     * Only commentId is sent.
     */
    public static RequestTask deleteSubjectComment(String detailId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("commentId", detailId);
        return executeRequest(ApiEndpoints.deleteSubjectComment(), params, callback);
    }

    public static RequestTask searchMoreAppraise(int page, int pageCount, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        // personGrpId is filled from the stored login name and not from a group identifier. The
        // same holds in searchMoreFavoriteNum, loadCompanyClass and getCompetencyClassList.
        params.put("personGrpId", UserPrefs.getLoginName());
        params.put("pageNum", page + "");
        params.put("pageSize", pageCount + "");
        return executeRequest(ApiEndpoints.searchMoreAppraise(), params, callback);
    }

    /**
     * The string argument is sent as classId.
     */
    public static void getStageStatsListV2(String userId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", userId);
        executeRequest(ApiEndpoints.getStageStatsListV2(), params, callback);
    }

    /**
     * Pages through a teacher's topicals.
     */
    public static void loadTeacherList(String teacherId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.put("teacherId", teacherId);
        executeRequest(ApiEndpoints.listTeacherTopicals(), params, callback);
    }

    /**
     * Pages through the study history records.
     */
    public static RequestTask getMyStudyHistoryRecord(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getMyStudyHistoryRecord(), params, callback);
    }

    /**
     * The log info is a JSON body with deviceType fixed at "1", and only userId goes in the query.
     */
    public static void uploadLog(String key, long requestStartTime, long requestEndTime,
                                 String module, ResponseCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("logUrl", key);
        map.put("startTime", requestStartTime);
        map.put("endTime", requestEndTime);
        map.put("deviceType", "1");
        map.put("module", module);
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        executePost(ApiEndpoints.reportProblem(), params,
                JsonUtils.objectToJson(map), callback);
    }

    /**
     * Pages through the inspector's students.
     */
    public static RequestTask getInspectorStudentList(int page, int pageCount, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageCount);
        return executeRequest(ApiEndpoints.getInspectorStudentList(), params, callback);
    }

    // 按请求状态处理错误响应码
    public static void handleResponse(ResponseCallback callback, int responseCode, String json) {
        // The outcome depends on both the status code and the state the callback carried when the
        // request was sent.
        int curState = callback.getState();
        // 401 and 819 share one path and are split by state below.
        if (responseCode == 401 || responseCode == 819) {
            // For the signed-header states INIT, BLOCKING and MORE, the auth error ends the
            // session instead of reaching onFailure.
            if (curState == STATE_INIT || curState == MODE_BLOCKING || curState == STATE_MORE) {
                // The error JSON is parsed into an AuthErrorBean so that its message can be shown.
                AuthErrorBean bean = JsonUtils.parseJsonOrDefault(json, AuthErrorBean.class);
                // showOfflineTips clears the user data and opens the offline screen only when an
                // access token is stored.
                showOfflineTips(bean.getMsg());
                // Returning here means the caller's onFailure is never called for this failure.
                return;
            } else if (curState == STATE_LOADING || curState == STATE_ERROR) {
                // For MP-state requests, a fresh MP token fetch starts before the failure is
                // reported.
                getSchoMpAccessToken(null);
                // The caller still gets onFailure, so it can retry after the token is refreshed.
                callback.onFailure(responseCode, json);
                return;
            } else {
                // Other states, such as MODE_PROGRESS and STATE_DONE, only see onFailure.
                callback.onFailure(responseCode, json);
                return;
            }
        } else if (responseCode == 801) {
            // For 801, only STATE_INIT requests also start the log listener.
            if (curState == STATE_INIT) {
                // CourseUtils.initLogListener runs before onFailure is called.
                CourseUtils.initLogListener();
                callback.onFailure(responseCode, json);
            } else {
                callback.onFailure(responseCode, json);
            }
        } else if (responseCode == -999) {
            // The toast is skipped when the state equals requestCounter.
            if (curState != requestCounter) {
                // The message comes from the current context's string resources.
                ToastUtils.showToast(SaasApplication.getCurrentContext().getString(R.string.http_utils_001));
            }
            // onFailure is still called after the toast.
            callback.onFailure(responseCode, json);
        } else {
            // Any other code goes straight to the caller's onFailure.
            callback.onFailure(responseCode, json);
        }
    }

    /**
     * Posts a discussion answer, with subjectId in the query and the VO as the body.
     */
    public static RequestTask submitDiscussAnswer(long subjectId, DiscussAnswerPVo bean,
                                                  ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executePost(ApiEndpoints.postDiscussAnswer(), params,
                JsonUtils.objectToJson(bean), callback);
    }

    /**
     * The task item VO is the whole body, and no query is sent.
     */
    public static void uploadTaskDetail(TaskDetailItemVo bean, ResponseCallback callback) {
        executePost(ApiEndpoints.postTaskItem(), null,
                JsonUtils.objectToJson(bean), callback);
    }

    /**
     * The empty body keeps subjectId in the query only.
     */
    public static RequestTask deleteDiscussQuestion(long subjectId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executePost(ApiEndpoints.deleteDiscussQuestion(), params, "", callback);
    }

    /**
     * svcCode is fixed at "0".
     */
    public static void sendSmsCode(String phone, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("mobile", phone);
        params.put("svcCode", "0");
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.askForCheckNumSafe(), params, callback);
    }

    /**
     * Ids and stateType are sent as strings, and eventType goes through putInt.
     */
    public static RequestTask loadEventRecords(long brId, int brType, long eventId, int state, int curPage, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", brId + "");
        params.putInt("eventType", brType);
        params.put("eventObjId", eventId + "");
        params.put("stateType", state + "");
        params.putInt("page", curPage);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getEventResList(), params, callback);
    }

    /**
     * Ranks by favourites, using the same fields as searchMoreAppraise.
     */
    public static RequestTask searchMoreFavoriteNum(int page, int pageCount, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("personGrpId", UserPrefs.getLoginName());
        params.put("pageNum", page + "");
        params.put("pageSize", pageCount + "");
        return executeRequest(ApiEndpoints.searchMoreFavoriteNum(), params, callback);
    }

    /**
     * Pages through classes the user created.
     */
    public static RequestTask getMyCreatedClassList(int page, int pageCount, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageCount);
        return executeRequest(ApiEndpoints.getMyCreatedClassList(), params, callback);
    }

    public static void loadCompanyClass(String comoyCalssityId, long type, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("compyClassId", comoyCalssityId);
        // type is sent as parentId only when positive.
        if (type > 0) {
            params.put("parentId", String.valueOf(type));
        }
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getCompetencyListByClassId(), params, callback);
    }

    /**
     * state is sent as an int.
     */
    public static RequestTask getTaskClassifyV3(int state, ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putInt("state", state);
        return executeRequest(ApiEndpoints.getTaskClassifyV3(), param, callback);
    }

    /**
     * clientType is fixed at "android".
     */
    public static RequestTask hasBindMobile(ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.put("clientType", "android");
        return executeRequest(ApiEndpoints.hasBindMobile(), param, callback);
    }

    /**
     * The comment VO is the body, and teacherId and targetId go in the query.
     */
    public static void uploadComment(String id, String objId, CircleCommentVo comment,
                                     ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("teacherId", id);
        params.put("targetId", objId);
        executePost(ApiEndpoints.postTeacherMessageComment(), params,
                JsonUtils.objectToJson(comment), callback);
    }

    /**
     * The form definition is the whole body.
     */
    public static void uploadTaskForm(TaskFormDefinitionBean info, ResponseCallback callback) {
        executePost(ApiEndpoints.saveTaskItemForm(), null,
                JsonUtils.objectToJson(info), callback);
    }

    /**
     * The ids and type are sent as strings.
     */
    public static RequestTask deleteClassInteract(long examId, int state, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", examId + "");
        params.put("type", state + "");
        return executeRequest(ApiEndpoints.deleteClassInteract(), params, callback);
    }

    /**
     * Pages through assessment ranks, using pageNum.
     */
    public static RequestTask loadAssessRecords(long assId, int page, int pageCount,
                                                ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("pageNum", page);
        params.putInt("pageSize", pageCount);
        params.putLong("assessId", assId);
        return executeRequest(ApiEndpoints.getAssessRankList(), params, callback);
    }

    /**
     * commentId is sent under the key interactId.
     */
    public static RequestTask getAwesomeUsersOfInteractSubject(long commentId, int page, int pageCount,
                                               ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", commentId);
        params.putInt("page", page);
        params.putInt("pageSize", pageCount);
        return executeRequest(ApiEndpoints.getAwesomeUsersOfInteractSubject(), params, callback);
    }

    public static RequestTask loadGameQuest(String gameId, String playIdIndex, String lastId,
                                            ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.put("questId", gameId);
        param.put("gameInstId", playIdIndex);
        param.put("gameId", lastId);
        return executeRequest(ApiEndpoints.getBigQuest(), param, callback);
    }

    /**
     * name is sent as queryYear.
     */
    public static RequestTask loadYearData(String name, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("queryYear", name);
        return executeRequest(ApiEndpoints.getStudyScoreSummary(), params, callback);
    }

    /**
     * Fetches the competency class list for the person group.
     */
    public static void getCompetencyClassList(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getCompetencyClassList(), params, callback);
    }

    /**
     * The state argument is sent as taskId.
     */
    public static void loadTaskInfo(String state, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("taskId", state);
        executeRequest(ApiEndpoints.getTaskDetail(), params, callback);
    }

    /**
     * Pages through the group integral rank of a class.
     */
    public static RequestTask getIntegralGroupRank(long classId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getIntegralGroupRank(), params, callback);
    }

    /**
     * The photo VO is the body, and groupId goes in the query as disGrpId.
     */
    public static void uploadDisGroupPhoto(String groupId, ImgUrlVo entity, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("disGrpId", groupId);
        executePost(ApiEndpoints.postGroupSubject(), params,
                JsonUtils.objectToJson(entity), callback);
    }

    /**
     * The mark VO is the body, and submitId goes in the query.
     */
    public static RequestTask submitMark(long submitId, WorkbenchSubmitMarkVo submit, ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putLong("submitId", submitId);
        return executePost(ApiEndpoints.submitWorkbenchMark(), param,
                JsonUtils.objectToJson(submit), callback);
    }

    /**
     * commentId goes in the query.
     */
    public static RequestTask deleteCourseComment(String commentId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("commentId", commentId);
        // An empty map is serialized and sent as the body.
        Map<String, Object> andFavoriteNum = new HashMap<>();
        return executePost(ApiEndpoints.deleteCourseComment(), params,
                JsonUtils.objectToJson(andFavoriteNum), callback);
    }

    /**
     * Fetches the user's result in one assessment.
     */
    public static RequestTask getMyAssessResult(long assessId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("assessId", assessId);
        return executeRequest(ApiEndpoints.getMyAssessResult(), params, callback);
    }

    /**
     * The id is sent as interactId in string form.
     */
    public static RequestTask loadInteractInfo(long exemeId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", exemeId + "");
        return executeRequest(ApiEndpoints.getNewInteractDetail(), params, callback);
    }

    /**
     * Fetches one game by gameId.
     */
    public static RequestTask loadGameInfo(String gameId, ResponseCallback callback) {
        NullToEmptyParams param = new NullToEmptyParams();
        param.put("gameId", gameId);
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getMyGamesById(), param, callback);
    }

	public static int sRequestId;

	/**
	 * Thin delegate to handleResponse that the wrappers in executeRequest and executePost call
	 * from onFailure.
	 */
	public static void dispatchResponse(ResponseCallback responseCallback, int statusCode, String data) {
		handleResponse(responseCallback, statusCode, data);
	}
	/**
	 * From here on, many helpers read orgId from CompanyPrefs.getOrgId instead of
	 * getCompanyStatus.
	 */
	public static RequestTask postCourseContent(long courseId, String content, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("courseId", courseId);
		HashMap data = new HashMap();
		data.put("content", content);
		return executePost(ApiEndpoints.courseContentUrl(), parms, JsonUtils.objectToJson(data), callback);
	}
	/**
	 * Same shape as postCourseContent, with questionId in place of courseId.
	 */
	public static RequestTask postQuestionContent(long questionId, String content, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("questionId", questionId);
		HashMap data = new HashMap();
		data.put("content", content);
		return executePost(ApiEndpoints.questionContentUrl(), parms, JsonUtils.objectToJson(data), callback);
	}

	/**
	 * The shared client. It stays null until the first getClient call builds it.
	 */
	public static HttpManager api;
	// Builds the shared client once; a custom SSL socket factory is used when one is available.
	public static HttpManager getClient() {
		// The client is built only on the first call; later calls return the same object.
		if (api == null) {
			// These static RequestConfig fields are set before the config instance is created.
			RequestConfig.cachePath = "AppVendor/KJCache";
			// 50000 / 2 evaluates to 25000.
			RequestConfig.timeout = 50000 / 2;
			RequestConfig c = new RequestConfig();
			// cacheTime 0 applies to this config instance only.
			c.cacheTime = 0;
			SSLContext sslContext = null;
			// Only the production environment loads the bundled certificate; every other
			// environment keeps the default client.
			if (ServerConfig.isProductionEnv()) {
				sslContext = ApiRequests.getSslContext();
			}
			// A null context, from a non-production environment or a failed getSslContext, leaves
			// c.client unset.
			if (sslContext != null) {
				Log.d("ssl", "not null");
				// The socket factory of the context is wrapped by SslSocketFactoryAdapter and
				// handed to HttpsConfig.
				HttpsConfig httpsConfig = new HttpsConfig(null, new SslSocketFactoryAdapter(sslContext.getSocketFactory()));
				c.client = new RequestClient(httpsConfig);
			}
			// api is assigned last, and the config above is not applied again on later calls.
			api = new HttpManager(c);
		}
		return api;
	}
	/**
	 * Logs the status code and body joined by a colon, with the first argument as the tag.
	 */
	public static void logResponse(String log, ResponseData responseData) {
		StringBuilder responseLog = new StringBuilder();
		responseLog.append(responseData.getStatusCode()).append(":").append(responseData.getBody());
		Log.d(log, responseLog.toString());
	}
	/**
	 * Fetches the user info with orgId from getOrgId.
	 */
	public static RequestTask getUserInfo(ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		return executeRequest(ApiEndpoints.userInfoUrl(), parms, callback);
	}
	public static RequestTask getLotteryAwardOfLogin(ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		return executeRequest(ApiEndpoints.getLotteryAwardOfLogin(), parms, callback);
	}
	/**
	 * pageSize 0 and pageNum 1 are fixed.
	 */
	public static RequestTask getGameList(String gameId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("gameId", gameId);
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putInt("pageSize", 0);
		parms.putInt("pageNum", 1);
		return executeRequest(ApiEndpoints.gameListUrl(), parms, callback);
	}
	/**
	 * Fetches the entry object by its type and id.
	 */
	public static RequestTask getEnterObject(String enterObjType, String enterObjId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("enterObjType", enterObjType);
		parms.putString("enterObjId", enterObjId);
		return executeRequest(ApiEndpoints.enterObjectUrl(), parms, callback);
	}
	/**
	 * The three quest and game ids are passed through as strings.
	 */
	public static RequestTask getQuestGameInfo(String questInstId, String questId, String gameInstId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("questInstId", questInstId);
		parms.putString("questId", questId);
		parms.putString("gameInstId", gameInstId);
		return executeRequest(ApiEndpoints.questGameInfoUrl(), parms, callback);
	}
	public static RequestTask deleteWorkbenchAttachment(long mainId, long pathId, ResponseCallback callback) {
		// pathId is placed into the endpoint template by String.format, while mainId goes in the
		// query.
		String requestUrl = String.format(ApiEndpoints.deleteWorkbenchAttachment(), Long.valueOf(pathId));
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("mainId", mainId);
		// The null body posts only the query.
		return executePost(requestUrl, parms, null, callback);
	}
	/**
	 * Fetches one comment by its id.
	 */
	public static RequestTask getComment(String commentId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("commentId", commentId);
		return executeRequest(ApiEndpoints.commentUrl(), parms, callback);
	}

	/**
	 * subjectId and userId are sent twice, in the query and in the JSON body.
	 */
	public static void postSubjectAction(String subjectId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("subjectId", subjectId);
		parms.putString("userId", UserPrefs.getUserId());
		HashMap<String, String> map = new HashMap<>();
		map.put("subjectId", subjectId);
		map.put("userId", UserPrefs.getUserId());
		executePost(ApiEndpoints.subjectActionUrl(), parms, JsonUtils.objectToJson(map), callback);
	}

	/**
	 * The body is an empty map, and both ids go in the query.
	 */
	public static RequestTask postSubjectComment(String commentId, String subjectId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("subjectId", subjectId);
		parms.putString("commentId", commentId);
		HashMap<String, String> map = new HashMap<>();
		return executePost(ApiEndpoints.subjectCommentUrl(), parms, JsonUtils.objectToJson(map), callback);
	}

	public static RequestTask getCompetency(String competencyId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("competencyId", competencyId);
		// personGrpId is added only when the stored person group id is non-empty.
		if (!TextUtils.isEmpty(UserPrefs.getPersonGroupId())) {
			parms.putString("personGrpId", UserPrefs.getPersonGroupId());
		}
		return executeRequest(ApiEndpoints.competencyUrl(), parms, callback);
	}

	/** Deletes the user's own question of a course. */
	public static RequestTask deleteCourseQuestion(long questionId, ResponseCallback callback) {
		// The empty body keeps questionId in the query only.
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("questionId", questionId);
		return executePost(ApiEndpoints.deleteCourseQuestion(), parms, "", callback);
	}

	/**
	 * Posts to fetch the detail, with the ids in the query.
	 */
	public static RequestTask getQuestionDetail(long questionId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("questionId", questionId);
		// An empty-string body is passed here, not null as in deleteWorkbenchAttachment.
		return executePost(ApiEndpoints.questionDetailUrl(), parms, "", callback);
	}

	/**
	 * teacherId is turned into a string, and no user or org is sent.
	 */
	public static RequestTask getTeacherComment(String commentId, long teacherId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("commentId", commentId);
		parms.putString("teacherId", String.valueOf(teacherId));
		return executeRequest(ApiEndpoints.teacherCommentUrl(), parms, callback);
	}

	/**
	 * The empty body keeps subjectId in the query.
	 */
	public static RequestTask getSubjectDetail(long subjectId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("subjectId", subjectId);
		return executePost(ApiEndpoints.subjectDetailUrl(), parms, "", callback);
	}

	/**
	 * The null body posts only the query.
	 */
	public static RequestTask postExamResult(long examId, long examResultId, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("examId", examId);
		parms.putLong("examResultId", examResultId);
		return executePost(ApiEndpoints.examResultUrl(), parms, null, responseCallback);
	}

	/**
	 * personGrpId comes from getPersonGroupId, not from the login name.
	 */
	public static void getPersonGroupList(int pn, int pageSize, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("pageNum", "" + pn);
		parms.putString("pageSize", "" + pageSize);
		parms.putString("personGrpId", UserPrefs.getPersonGroupId());
		executeRequest(ApiEndpoints.personGroupListUrl(), parms, responseCallback);
	}

	/**
	 * page and pageSize are sent only when positive, and pointUuid and direction only when
	 * non-empty. version "14" is sent in every case.
	 */
	public static RequestTask getPointList(int pn, int pageSize, String pointUuid, String direction, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		if (pn > 0) {
			parms.putInt("page", pn);
		}
		if (pageSize > 0) {
			parms.putInt("pageSize", pageSize);
		}
		if (!TextUtils.isEmpty(pointUuid)) {
			parms.putString("pointUuid", pointUuid);
		}
		if (!TextUtils.isEmpty(direction)) {
			parms.putString("direction", direction);
		}
		parms.putString("version", "14");
		return executeRequest(ApiEndpoints.pointListUrl(), parms, callback);
	}

	/**
	 * classId is sent as a string.
	 */
	public static RequestTask getClassSummary(long classId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("classId", "" + classId);
		return executeRequest(ApiEndpoints.classSummaryUrl(), parms, callback);
	}

	/**
	 * contentType is sent as an int.
	 */
	public static void postQuestContent(String questContentId, int contentType, String contentId, String questInstId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("questContentId", questContentId);
		parms.putInt("contentType", contentType);
		parms.putString("contentId", contentId);
		parms.putString("questInstId", questInstId);
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		// afterV400 is fixed at the string "true".
		parms.putString("afterV400", "true");
		executeRequest(ApiEndpoints.getQuestContentNewV2(), parms, callback);
	}

	/**
	 * The reply VO is the body, and submitId goes in the query.
	 */
	public static RequestTask postSubmitReply(long submitId, SubmitCommentVo submitCommentVo,
	                                          ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("submitId", "" + submitId);
		return executePost(ApiEndpoints.replyWorkbenchComment(), parms, JsonUtils.objectToJson(submitCommentVo), callback);
	}

	/**
	 * The comment VO is the body.
	 */
	public static RequestTask postSubmitComment(long submitId, SubmitCommentVo submitCommentVo,
	                                            ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("submitId", "" + submitId);
		return executePost(ApiEndpoints.submitWorkbenchComment(), parms, JsonUtils.objectToJson(submitCommentVo), callback);
	}

	/**
	 * The score VO is the body.
	 */
	public static RequestTask postSubmitScore(long submitId, SubmitScoreVo submitScoreVo,
	                                          ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("submitId", "" + submitId);
		return executePost(ApiEndpoints.submitWorkbenchScore(), parms, JsonUtils.objectToJson(submitScoreVo), callback);
	}

	/**
	 * The four filters are passed through even when null.
	 */
	public static RequestTask getScoreList(String queryYear, String scoreType, String gainType, String scoreForm, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("queryYear", queryYear);
		parms.putString("scoreType", scoreType);
		parms.putString("gainType", gainType);
		parms.putString("scoreForm", scoreForm);
		return executeRequest(ApiEndpoints.scoreListUrl(), parms, callback);
	}

	/**
	 * Paged form of getScoreList.
	 */
	public static RequestTask getScorePage(String queryYear, String scoreType, String gainType, String scoreForm, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("queryYear", queryYear);
		parms.putString("scoreType", scoreType);
		parms.putString("gainType", gainType);
		parms.putString("scoreForm", scoreForm);
		parms.putInt("page", pn);
		parms.putInt("pageSize", pageSize);
		return executeRequest(ApiEndpoints.scorePageUrl(), parms, callback);
	}

	/**
	 * Example: notYearAll true sends 1 and false sends 0.
	 */
	public static RequestTask getScoreAll(boolean notYearAll, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putInt("notYearAll", notYearAll ? 1 : 0);
		return executeRequest(ApiEndpoints.scoreAllUrl(), parms, callback);
	}

	/**
	 * Pages through one year.
	 */
	public static RequestTask getYearPage(String year, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("year", year);
		parms.putInt("page", pn);
		parms.putInt("pageSize", pageSize);
		return executeRequest(ApiEndpoints.yearPageUrl(), parms, callback);
	}

	/**
	 * search is added only when key is non-empty.
	 */
	public static void getGroupMembers(String groupId, String key, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("groupId", groupId);
		if (!TextUtils.isEmpty(key)) {
			parms.putString("search", key);
		}
		parms.putInt("page", pn);
		parms.putInt("pageSize", pageSize);
		executeRequest(ApiEndpoints.groupMembersUrl(), parms, callback);
	}

	/**
	 * classId is sent as a string.
	 */
	public static RequestTask getClassStudents(long classId, int currentPage, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("classId", "" + classId);
		parms.putInt("page", currentPage);
		parms.putInt("pageSize", pageSize);
		return executeRequest(ApiEndpoints.classStudentsUrl(), parms, callback);
	}

	/**
	 * classId is sent as a long.
	 */
	public static RequestTask getClassList(long classId, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("classId", classId);
		parms.putInt("page", pn);
		parms.putInt("pageSize", pageSize);
		return executeRequest(ApiEndpoints.classListUrl(), parms, callback);
	}

	/**
	 * courseType is fixed at "0".
	 */
	public static void getColumnCourses(String columnId, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("columnId", columnId);
		parms.putString("pageNum", "" + pn);
		parms.putString("pageSize", "" + pageSize);
		parms.putString("courseType", "0");
		parms.putString("personGrpId", UserPrefs.getPersonGroupId());
		executeRequest(ApiEndpoints.columnCoursesUrl(), parms, callback);
	}

	/**
	 * groupId comes from getPersonGroupId.
	 */
	public static void getCpqClassList(long cpqClassId, int pageNum, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("groupId", UserPrefs.getPersonGroupId());
		// Example: cpqClassId 15 sends "15", while 0 or a negative id sends an empty string.
		parms.putString("cpqClassId", new StringBuilder().append("").append(cpqClassId > 0L ? cpqClassId : "").toString());
		parms.putString("page", "" + pageNum);
		parms.putString("pageSize", "" + pageSize);
		executeRequest(ApiEndpoints.queryCpCpqClass(), parms, callback);
	}

	/**
	 * All values are sent as strings.
	 */
	public static void getCpqLevelItems(long cpqLevelItemId, int currentPage, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("cpqLevelItemId", "" + cpqLevelItemId);
		parms.putString("page", "" + currentPage);
		parms.putString("pageSize", "" + pageSize);
		executeRequest(ApiEndpoints.cpqLevelItemsUrl(), parms, callback);
	}

	/**
	 * Fetches one exam's detail.
	 */
	public static RequestTask getExamDetail(long examId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("examId", "" + examId);
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		return executeRequest(ApiEndpoints.examDetailUrl(), parms, callback);
	}

	/**
	 * Sends a GET to any path the caller gives, with empty params.
	 */
	public static void sendRequest(String path, ResponseCallback responseCallback) {
		NullToEmptyParams param = new NullToEmptyParams();
		// STATE_DONE selects the signed headers, and a 401 or 819 goes straight to onFailure.
		responseCallback.setState(STATE_DONE);
		executeRequest(path, param, responseCallback);
	}

	/**
	 * Only modelResultId is sent.
	 */
	public static void getModelResult(long modelResultId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("modelResultId", "" + modelResultId);
		executeRequest(ApiEndpoints.modelResultUrl(), parms, callback);
	}

	/**
	 * groupId comes from getPersonGroupId.
	 */
	public static void getGroupInfo(ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("groupId", UserPrefs.getPersonGroupId());
		executeRequest(ApiEndpoints.groupInfoUrl(), parms, callback);
	}

	/**
	 * Only cpqId is sent.
	 */
	public static void getCpqDetail(long cpqId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("cpqId", "" + cpqId);
		executeRequest(ApiEndpoints.queryCpCpqDetail(), parms, callback);
	}

	/**
	 * Only paging is sent.
	 */
	public static void getPagedItems(int page, int pageSize, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("page", "" + page);
		parms.putString("pageSize", "" + pageSize);
		executeRequest(ApiEndpoints.pagedItemsUrl(), parms, callback);
	}

	/**
	 * The lottery click sends ticket, lotteryId, clickIdx and the entry object.
	 */
	public static RequestTask postLotteryClick(String ticket, long lotteryId, int clickIdx, String enterObjType, String enterObjId, ResponseCallback callback) {
		NullToEmptyParams params = new NullToEmptyParams();
		params.putString("userId", UserPrefs.getUserId());
		params.putString("orgId", CompanyPrefs.getOrgId());
		params.putString("ticket", ticket);
		params.putLong("lotteryId", lotteryId);
		params.putInt("clickIdx", clickIdx);
		params.putString("enterObjType", enterObjType);
		params.putString("enterObjId", enterObjId);
		return executeRequest(ApiEndpoints.lotteryClickUrl(), params, callback);
	}

	/**
	 * Starts a quest.
	 */
	public static void postQuestStart(String gameId, String questId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("gameId", gameId);
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("questId", questId);
		executeRequest(ApiEndpoints.questStartUrl(), parms, callback);
	}

	/**
	 * groupId and userId go in both the query and a JSON body built with org.json JSONObject.
	 */
	public static RequestTask postGroupData(String groupId, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("groupId", groupId);
		parms.putString("userId", UserPrefs.getUserId());
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userId", UserPrefs.getUserId());
		JSONObject json = new JSONObject(map);
		return executePost(ApiEndpoints.groupDataUrl(), parms, json.toString(), responseCallback);
	}

	/**
	 * The vote VO is the body, and discussGroupId goes in the query as disGrpId.
	 */
	public static RequestTask postDiscussVote(String discussGroupId, DiscussVoteSubjectPVo subjectPVo, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("disGrpId", discussGroupId);
		return executePost(ApiEndpoints.discussVoteUrl(), parms, JsonUtils.objectToJson(subjectPVo), callback);
	}

	/**
	 * Paging values are sent as strings.
	 */
	public static void getOrgPage(int currentPage, int pageSize, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("page", String.valueOf(currentPage));
		parms.putString("pageSize", String.valueOf(pageSize));
		executeRequest(ApiEndpoints.orgPageUrl(), parms, responseCallback);
	}

	/**
	 * Fetches the class of the user.
	 */
	public static void getClassByUser(String classId, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("classId", classId);
		executeRequest(ApiEndpoints.classByUserUrl(), parms, responseCallback);
	}

	/**
	 * The apps submission VO is the body.
	 */
	public static RequestTask postAppsSubmit(AppsSubmitInfoVo2 appsSubmitInfoVo2, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		return executePost(ApiEndpoints.submitAppsInfo(), parms, JsonUtils.objectToJson(appsSubmitInfoVo2), responseCallback);
	}

	/**
	 * This endpoint takes companyId rather than orgId.
	 */
	public static RequestTask getTaskState(long taskId, int stateType, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("companyId", "" + CompanyPrefs.getOrgId());
		parms.putString("userId", "" + UserPrefs.getUserId());
		parms.putString("taskId", "" + taskId);
		parms.putString("stateType", "" + stateType);
		return executeRequest(ApiEndpoints.taskStateUrl(), parms, callback);
	}

	/**
	 * Posts the task object ids with a GET.
	 */
	public static void postTaskObject(String taskItemId, String taskId, String objId, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("taskItemId", taskItemId);
		parms.putString("taskId", taskId);
		parms.putString("objId", objId);
		executeRequest(ApiEndpoints.taskObjectUrl(), parms, responseCallback);
	}

	/**
	 * Fetches one task item.
	 */
	public static void getTaskItem(String taskItemId, String taskId, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("taskItemId", taskItemId);
		parms.putString("taskId", taskId);
		executeRequest(ApiEndpoints.getTaskItemV2(), parms, responseCallback);
	}
	/**
	 * companyId again, with all values sent as strings.
	 */
	public static RequestTask getTaskList(int pageSize, int page, int state, int taskClassify, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("companyId", CompanyPrefs.getOrgId());
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("state", "" + state);
		parms.putString("taskClassify", "" + taskClassify);
		parms.putString("pageSize", "" + pageSize);
		parms.putString("page", "" + page);
		return executeRequest(ApiEndpoints.taskListUrl(), parms, responseCallback);
	}

	/**
	 * The refusal VO is the body.
	 */
	public static RequestTask postRefuseSubmit(long submitId, RefuseVo refuseVo, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("submitId", submitId + "");
		return executePost(ApiEndpoints.submitWorkbenchRefuse(), parms, JsonUtils.objectToJson(refuseVo), responseCallback);
	}

	/**
	 * search is added only when non-empty.
	 */
	public static void getSearchList(int currentPage, int pageSize, final String search, ResponseCallback responseCallback) {
		NullToEmptyParams param = new NullToEmptyParams();
		param.putString("page", "" + currentPage);
		param.putString("pageSize", "" + pageSize);
		if (!AppUtils.isEmptyString(search)) {
			param.putString("search", search);
		}
		executeRequest(ApiEndpoints.searchListUrl(), param, responseCallback);
	}

	/**
	 * classId and page are sent as strings.
	 */
	public static void getClassPage(long classId, int pageNmu, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("classId", classId + "");
		parms.putString("page", pageNmu + "");
		executeRequest(ApiEndpoints.classPageUrl(), parms, callback);
	}

	/**
	 * objType and objId are passed through.
	 */
	public static RequestTask getObjectInfo(String objType, String objId, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("objType", objType);
		parms.putString("objId", objId);
		return executeRequest(ApiEndpoints.objectInfoUrl(), parms, responseCallback);
	}

	/**
	 * classId is sent as a string.
	 */
	public static RequestTask getClassDetail(long classId, ResponseCallback responseCallback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("classId", "" + classId);
		return executeRequest(ApiEndpoints.classDetailUrl(), parms, responseCallback);
	}

	/**
	 * Sets the in-flight flag used by getSchoMpAccessToken and returns the value it was given.
	 */
	public static boolean setDebug(boolean debug) {
		ApiRequests.debug = debug;
		return debug;
	}

	/**
	 * The null body posts only the query.
	 */
	public static void leaveChatRoom(long chatRoomId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("chatRoomId", "" + chatRoomId);
		executePost(ApiEndpoints.leaveChatRoomUrl(), parms, null, callback);
	}

	/**
	 * The null body posts seasonId only in the query.
	 */
	public static RequestTask postSeason(long seasonId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("seasonId", seasonId);
		return executePost(ApiEndpoints.seasonUrl(), parms, null, callback);
	}

	/**
	 * The null body posts libraryId only.
	 */
	public static void postLibrary(long libraryId, ResponseCallback callback) {
		NullToEmptyParams parms = new NullToEmptyParams();
		parms.putString("libraryId", "" + libraryId);
		executePost(ApiEndpoints.libraryUrl(), parms, null, callback);
	}

    /**
     * Only reqParam is sent.
     */
    public static void getNewBasicColumnList(String reqParam, final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("reqParam", reqParam);
        executeRequest(ApiEndpoints.getNewBasicColumnList(), params, callback);
    }

    /**
     * <p>获取测评详情</p>
     */
    public static RequestTask getQuestInstance(long questId, final ResponseCallback callback) {
        // questId is sent as questInstId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("questInstId", questId);
        return executeRequest(ApiEndpoints.getQuestInstVo(), params, callback);
    }

    /**
     * Only userId is sent.
     */
    public static RequestTask getMyIntegralBriefInfo(final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getMyIntegralBriefInfo(), params, callback);
    }

    /**
     * The id is sent as cpqLevelItemId.
     */
    public static void queryCpCpqUserExamAdvise(long cpqId, final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("cpqLevelItemId", cpqId + "");
        executeRequest(ApiEndpoints.queryCpCpqUserExamAdvise(), params, callback);
    }

    /**
     * <p>获取年度统计</p>
     */
    public static RequestTask getYearStatistics(String year, final ResponseCallback callback) {
        // Fetches the yearly summary statistics.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("year", year);
        return executeRequest(ApiEndpoints.getInspectorTaskSummaryStats(), params, callback);
    }

    /**
     * <p>获取年度各任务统计</p>
     */
    public static RequestTask getTaskStatsList(String year, final ResponseCallback callback) {
        // Fetches the yearly per-task statistics.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("year", year);
        return executeRequest(ApiEndpoints.getInspectorTaskStatsList(), params, callback);
    }

    public static void judgeUserCompanyCourseAuth(String type, final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("competencyId", type);
        // personGrpId is added only when the login name is non-empty.
        if (!TextUtils.isEmpty(UserPrefs.getLoginName())) {
            params.putString("personGrpId", UserPrefs.getLoginName());
        }
        executeRequest(ApiEndpoints.judgeUserCompanyCourseAuth(), params, callback);
    }

    /**
     * All values are sent as strings.
     */
    public static void queryCpCpqHistoryReport(long cpqId, int page, int size, final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("cpqId", cpqId + "");
        params.putString("page", page + "");
        params.putString("pageSize", size + "");
        executeRequest(ApiEndpoints.queryCpCpqHistoryReport(), params, callback);
    }

    /** Gets the teacher's earliest teaching record. */
    public static RequestTask getEarliestTeachingRecord(long teacherId, final ResponseCallback callback) {
        // Fetches a teacher's earliest teaching record.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("teacherId", teacherId);
        return executeRequest(ApiEndpoints.getEarliestTeachingRecord(), params, callback);
    }

    public static void addGagUser(String roomId, long userId, String userUuid,
                                             final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("chatRoomId", roomId);
        // minute is fixed at "10".
        params.putString("minute", "10");

        // The body is a one-element JSON array holding the target user's id and uuid.
        Map<String, Object> bean = new HashMap<String, Object>();
        bean.put("userId", userId);
        bean.put("userUuid", userUuid);

        List<Map<String, Object>> beans = new ArrayList<Map<String, Object>>();
        beans.add(bean);
        String body = JsonUtils.objectToJson(beans);
        executePost(ApiEndpoints.addGagUser(), params, body, callback);
    }

    /**
     * Shared GET path: fills in params, adds headers, then sends through the shared client.
     */
    public static RequestTask executeRequest(String url, NullToEmptyParams params,
                                             final ResponseCallback callback) {
        // A null params is replaced so that headers can still be attached below.
        if (params == null) {
            params = new NullToEmptyParams();
        }

        logResponse(url, params);

        // Headers are written into params before the send, so the state on the callback must
        // already be set.
        dispatchByRole(params, callback);

        // Failures are never passed to callback.onFailure directly; dispatchResponse receives the
        // caller's callback with the code and message and decides what the caller sees.
        return getClient().get(url, params, false, new ResponseCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onUploadProgress(long total, long current) {
                callback.onUploadProgress(total, current);
            }

            @Override
            public void onProgress(long total, long current) {
                // super.onProgress runs before the caller's onProgress.
                super.onProgress(total, current);
                callback.onProgress(total, current);
            }

            @Override
            public void onHeaders(Map<String, String> headers, byte[] body) {
                // The headers are forwarded first and then passed to
                // PushRegistrar.handlePushPayload.
                callback.onHeaders(headers, body);
                PushRegistrar.handlePushPayload(headers);
            }

            @Override
            public void onResponse(String msg) {
                callback.onResponse(msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures go through dispatchResponse to handleResponse, which may end the
                // session instead of reporting the failure.
                dispatchResponse(callback, code, msg);
            }

            @Override
            public void onChunk(byte[] body) {
                callback.onChunk(body);
            }

            @Override
            public void onData(byte[] body) {
                callback.onData(body);
            }
        });
    }

    /**
     * 请求体非空时写入参数，查询串拼接在地址后
     */
    public static RequestTask executePost(String url, NullToEmptyParams params, String body,
                                          final ResponseCallback callback) {
        // Shared POST path: a null params is replaced before the body and headers are added.
        if (params == null) {
            params = new NullToEmptyParams();
        }
        // A null body leaves params without a body, so callers passing null send only the query
        // fields; an empty string still goes through setBody, as adoptDiscussAnswer does.
        if (body != null) {
            // The body is stored on params, which are passed to post along with the URL.
            params.setBody(body);
        }

        logResponse(url, params);

        // Headers are added after the body, from the callback's current state.
        dispatchByRole(params, callback);

        // The URL gets params.getQueryString() appended, while params also carries the body and
        // headers.
        return getClient().post(url + params.getQueryString(), params, false, new ResponseCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onUploadProgress(long total, long current) {
                callback.onUploadProgress(total, current);
            }

            @Override
            public void onProgress(long total, long current) {
                super.onProgress(total, current);
                callback.onProgress(total, current);
            }

            @Override
            public void onHeaders(Map<String, String> headers, byte[] body) {
                callback.onHeaders(headers, body);
                PushRegistrar.handlePushPayload(headers);
            }

            @Override
            public void onResponse(String msg) {
                callback.onResponse(msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures take the same handleResponse route as GETs.
                dispatchResponse(callback, code, msg);
            }

            @Override
            public void onChunk(byte[] body) {
                callback.onChunk(body);
            }

            @Override
            public void onData(byte[] body) {
                callback.onData(body);
            }
        });
    }

    /** Gets a page of the person group's ranking by reads. */
    public static RequestTask searchMoreReadNum(int page, int size, final ResponseCallback callback) {
        // Ranks by reads, with paging sent as strings.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("pageNum", page + "");
        params.putString("pageSize", size + "");
        return executeRequest(ApiEndpoints.searchMoreReadNum(), params, callback);
    }

    /** Gets a page of subject comments in the given order. */
    public static void getSubjectCommentsV3(String mode, String content, int pageNum, int pageSize,
                                             final ResponseCallback callback) {
        // content is sent as subjectId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orderType", mode);
        params.putString("subjectId", String.valueOf(content));
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.getSubjectCommentsV3(), params, callback);
    }

    /** Generates the share URL of an object. */
    public static void generateShareUrl(int tag, String objectId, final ResponseCallback callback) {
        // tag is sent as type.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putInt("type", tag);
        params.putString("objId", objectId + "");
        executeRequest(ApiEndpoints.generateShareUrl(), params, callback);
    }

    /** Gets the integral ranking. */
    public static RequestTask getIntegralRanks(final ResponseCallback callback) {
        // Only userId is sent.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getIntegralRanks(), params, callback);
    }

    /**
     * <p>查询获取考试结果</p>
     */
    public static void queryCpCpqUserReport(long cpqId, long examResultId, final ResponseCallback callback) {
        // Both ids are sent as strings.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("cpqId", cpqId + "");
        params.putString("examResultId", examResultId + "");
        executeRequest(ApiEndpoints.queryCpCpqUserReport(), params, callback);
    }

    /**
     * <p>获取老师分页</p>
     */
    public static void getTeacherPage(String teacherId, int pageNum, final ResponseCallback callback) {
        // Only page is sent, with no pageSize.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("teacherId", teacherId);
        params.putInt("page", pageNum);
        executeRequest(ApiEndpoints.listTeacherCourses(), params, callback);
    }

    /** Records that the user entered a third-party app. */
    public static RequestTask markEnterThirdApp(final ResponseCallback callback) {
        // appType is fixed at 2, and the null body posts only the query.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("appType", 2);
        return executePost(ApiEndpoints.markEnterThirdApp(), params, null, callback);
    }

    /** Queries the gagged users of a chat room. */
    public static void queryGagUser(long chatRoomId, final ResponseCallback callback) {
        // Only chatRoomId is sent.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("chatRoomId", String.valueOf(chatRoomId));
        executeRequest(ApiEndpoints.queryGagUser(), params, callback);
    }

    /**
     * <p>获取老师课程分页详情</p>
     */
    public static RequestTask listTeachingRecords(long teacherId, int page, int pageSize,
                                                final ResponseCallback callback) {
        // Pages through a teacher's teaching records.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("teacherId", teacherId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listTeachingRecords(), params, callback);
    }

    /** Adopts an answer to a discussion question. */
    public static RequestTask adoptDiscussAnswer(long subjectId, final ResponseCallback callback) {
        // The empty body still goes through setBody.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executePost(ApiEndpoints.adoptDiscussAnswer(), params, "", callback);
    }

    /**
     * <p>获取证书详情</p>
     */
    public static RequestTask getCertificateDetail(long awardId, int type, final ResponseCallback callback) {
        // moduleType is sent in every case.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("moduleType", type);
        // awardId is sent only when positive.
        if (awardId > 0) {
            params.putString("awardId", String.valueOf(awardId));
        }
        return executeRequest(ApiEndpoints.getCertificateDetail(), params, callback);
    }

    /** Gets a page of the person group's ranking by comments. */
    public static RequestTask searchMoreCommentNum(int page, int size, final ResponseCallback callback) {
        // Ranks by comments.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("pageNum", page + "");
        params.putString("pageSize", size + "");
        return executeRequest(ApiEndpoints.searchMoreCommentNum(), params, callback);
    }

    /** Gets a page of the person group's ranking by stars. */
    public static RequestTask searchMoreStars(int page, int size, final ResponseCallback callback) {
        // Ranks by stars.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("pageNum", page + "");
        params.putString("pageSize", size + "");
        return executeRequest(ApiEndpoints.searchMoreStars(), params, callback);
    }

    /**
     * <p>获取排行列表</p>
     *
     * @param tag 榜单id
     */
    public static void getRankingList(String type, String tag, final ResponseCallback callback) {
        // type is sent as range and tag as rankingId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("range", type);
        params.putString("rankingId", tag);
        executeRequest(ApiEndpoints.getMyRanking4ScoreV2(), params, callback);
    }

    /**
     * <p>获取专题亮点用户答疑</p>
     */
    public static RequestTask getDiscussAnswerDetail(long id, final ResponseCallback callback) {
        // Fetches the discussion answer detail.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", id);
        return executeRequest(ApiEndpoints.getDiscussAnswerDetail(), params, callback);
    }

    /**
     * <p>获取老师留言信息</p>
     */
    public static void listTeacherMessagesV2(String teacherId, int pageNum, int pageSize,
                                             final ResponseCallback callback) {
        // orderType is fixed at "01".
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("teacherId", teacherId);
        params.putString("orderType", "01");
        params.putString("page", pageNum + "");
        params.putString("pageSize", pageSize + "");
        executeRequest(ApiEndpoints.listTeacherMessagesV2(), params, callback);
    }

    /**
     * <p>上报视频时间</p>
     */
    public static void reportStreamEvent(int eventType, String mixedUuid, long clientUptime,
                                         long streamUptime, String playUuid, String cdnPlatform, final ResponseCallback callback) {
        // All numbers are sent as strings, and streamUptime is sent as streamLiveTime.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("eventType", String.valueOf(eventType));
        params.putString("mixedUuid", mixedUuid);
        params.putString("clientUptime", String.valueOf(clientUptime));
        params.putString("streamLiveTime", String.valueOf(streamUptime));
        params.putString("imageUuid", playUuid);
        params.putString("type", cdnPlatform);
        // MODE_PROGRESS selects the SP headers for this report.
        callback.setState(MODE_PROGRESS);
        executeRequest(ApiEndpoints.recordChangeUrl(), params, callback);
    }

    /**
     * Looks up one chat user by uuid.
     */
    public static void queryChatUserByUuid(long chatRoomId, String userUuid, final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("chatRoomId", String.valueOf(chatRoomId));
        params.putString("userUuid", userUuid);
        executeRequest(ApiEndpoints.queryChatUserByUuid(), params, callback);
    }

    /** Gets the course at a position in a course section. */
    public static void getSectionCourse(long courseId, long sectionId, int time,
                                     final ResponseCallback callback) {
        // Example: user "7", course 3, section 4 and time 60 give getSectionCourse() +
        // "/7/3/4/60".
        String url = ApiEndpoints.getSectionCourse() + "/" + UserPrefs.getUserId() + "/" + courseId
                + "/" + sectionId + "/" + time;
        // The ids travel in the path, so the params are empty.
        executeRequest(url, new NullToEmptyParams(), callback);
    }

    /**
     * <p>采纳答案</p>
     */
    public static RequestTask adoptInteractAnswer(long interactId, final ResponseCallback callback) {
        // The null body posts only the query.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", interactId);
        return executePost(ApiEndpoints.adoptInteractAnswer(), params, null, callback);
    }

    /**
     * <p>保存批量用户</p>
     */
    public static void registerUsers(List<RegisterUserItemVo> list, final ResponseCallback callback) {
        // The list of users is the JSON body, with only orgId in the query.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executePost(ApiEndpoints.saveRegister(), params, JsonUtils.objectToJson(list), callback);
    }

    /** Gets the user's certification photo. */
    public static RequestTask getCertifyPhoto(final ResponseCallback callback) {
        // Fetches the user's certification photo.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getCertifyPhoto(), params, callback);
    }

    /**
     * <p>获取栏目下课程列表（分页）</p>
     */
    public static void getColumnCourses(long secondComyId, long firstComyId, long secondComyId2, long columnId,
                                        int orderType, int pageNum, int pageSize, ResponseCallback callback) {
        // secondComyId is sent as comClassId and secondComyId2 as secondComyId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orderType", orderType + "");
        params.putString("comClassId", secondComyId + "");
        params.putString("firstComyId", firstComyId + "");
        params.putString("secondComyId", secondComyId2 + "");
        params.putString("columnId", columnId + "");
        params.putString("pageNum", pageNum + "");
        params.putString("pageSize", pageSize + "");
        params.putString("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getCompanyAndColumnCourseInfo(), params, callback);
    }

    /** Gets the user's score in their person group. */
    public static RequestTask getUserScore(final ResponseCallback callback) {
        // Fetches the user's score.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("personGrpId", UserPrefs.getLoginName());
        return executeRequest(ApiEndpoints.getUserScore(), params, callback);
    }

    /**
     * <p>获取我的奖品</p>
     */
    public static RequestTask getIntegralRewards(int page, int pageSize, final ResponseCallback callback) {
        // Paging values are sent as strings.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        return executeRequest(ApiEndpoints.getIntegralRewards(), params, callback);
    }

    /**
     * <p>获取课程下所有问题</p>
     */
    public static RequestTask listCourseQuestions(long courseId, int mode, int criteria, int page, int pageSize,
                                               final ResponseCallback callback) {
        // mode is sent as sortType and criteria as answerState.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("courseId", courseId);
        params.putInt("sortType", mode);
        params.putInt("answerState", criteria);
        params.putInt("pageNum", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listCourseQuestions(), params, callback);
    }

    /**
     * <p>获取专题亮点达人回答问题</p>
     */
    public static void getSubjectNewDetail(String subjectId, final ResponseCallback callback) {
        // Only subjectId is sent.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("subjectId", subjectId);
        executeRequest(ApiEndpoints.getSubjectNewDetail(), params, callback);
    }

    /**
     * <p>直播记录上报，忽略响应</p>
     */
    public static void recordLiveAction(long liveId, int type) {
        // Reports a live action and ignores the response.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("liveId", liveId);
        params.putInt("type", type);
        // The empty anonymous callback drops every result, failures included.
        executeRequest(ApiEndpoints.recordLiveAction(), params, new ResponseCallback() {
        });
    }

    /**
     * <p>退出聊天室</p>
     */
    public static void quitChatRoom(long chatRoomId, final ResponseCallback callback) {
        // The null body posts only the query.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("chatRoomId", chatRoomId + "");
        executePost(ApiEndpoints.quitChatRoom(), params, null, callback);
    }

    /**
     * <p>获取课程在时间窗口里学习时长</p>
     */
    public static RequestTask getAllocation(long allocationId, final ResponseCallback callback) {
        // Fetches one supervision allocation result.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("allocationId", allocationId);
        return executeRequest(ApiEndpoints.getSupervisionAllocationResult(), params, callback);
    }

    /** Reserves a live for the user. */
    public static void reserveLive(long liveId, final ResponseCallback callback) {
        // liveId is sent as a string.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.reserveLive(), params, callback);
    }

    /**
     * <p>验证手机
     */
    public static void verifyMobileCode(String token, String mobile, String checkNum,
                                        final ResponseCallback callback) {
        // The token, mobile and code form a flat JSON body.
        Map<String, String> bean = new HashMap<String, String>();
        bean.put("token", token);
        bean.put("mobile", mobile);
        bean.put("checkNum", checkNum);
        executePost(ApiEndpoints.checkResetCheckNum(), null, JsonUtils.objectToJson(bean), callback);
    }

    /**
     * <p>获取提交对象相关的用户</p>
     */
    public static RequestTask getWorkbenchCcUsers(int pageNum, int pageSize, long sceneId,
                                               int type, final ResponseCallback callback) {
        // sceneId is sent as submitId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", pageNum + "");
        params.putString("pageSize", pageSize + "");
        params.putString("submitId", sceneId + "");
        params.putString("type", type + "");
        return executeRequest(ApiEndpoints.getWorkbenchCcUsers(), params, callback);
    }

    /** Gets the hot lives. */
    public static void getHotLive(final ResponseCallback callback) {
        // version 2 is fixed.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("version", 2);
        executeRequest(ApiEndpoints.getHotLive(), params, callback);
    }

    /** Gets the integral rules. */
    public static RequestTask getIntegralRules(final ResponseCallback callback) {
        // Only userId is sent.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getIntegralRules(), params, callback);
    }

    /**
     * <p>注册组织</p>
     */
    public static void registerOrganization(String taxtNum, String phone, String verifCode,
                                            String companyName, String email, String name, final ResponseCallback callback) {
        // taxtNum is sent as orgId, and svcCode is fixed at "0".
        Map<String, String> bean = new HashMap<String, String>();
        bean.put("svcCode", "0");
        bean.put("orgId", taxtNum);
        bean.put("mobile", phone);
        bean.put("checkNum", verifCode);
        bean.put("orgName", companyName);
        bean.put("email", email);
        bean.put("realName", name);
        executePost(ApiEndpoints.quickLoginMnc(), null, JsonUtils.objectToJson(bean), callback);
    }

    /** Gets a page of the users who liked a subject. */
    public static void getAwesomeUsersOfSubject(String subjectId, int pageNum, int pageSize,
                                      final ResponseCallback callback) {
        // Pages through users who liked a subject.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("subjectId", subjectId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.getAwesomeUsersOfSubject(), params, callback);
    }

    /**
     * <p>获取资源</p>
     */
    public static void getFormattedResource(String resourceId, final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());

        // resourceId is placed into the game detail URL template by String.format.
        String url = String.format(ApiEndpoints.getGameDetailUrl(), resourceId);
        executeRequest(url, params, callback);
    }

    /** Quits a live. */
    public static void quitLive(long liveId, final ResponseCallback callback) {
        // liveId is sent as a string.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.quitLive(), params, callback);
    }

    /** Unbinds this device from push messages. */
    public static void unbindPush(PushRegisterParams pushRegisterParams,
                                    final ResponseCallback callback) {
        // STATE_LOADING selects the MP token headers.
        callback.setState(STATE_LOADING);
        executePost(ApiEndpoints.appUnboundUrl(),
                new NullToEmptyParams(),
                JsonUtils.objectToJson(pushRegisterParams),
                callback);
    }

    /**
     * <p>上传视频播放时长</p>
     */
    public static RequestTask applySupervisionAllocationForCourse(long courseId, long cmsiT,
                                              long mediaT, final ResponseCallback callback) {
        // The course id and both durations form a JSON body of longs.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        Map<String, Long> bean = new HashMap<String, Long>();
        bean.put("courseId", courseId);
        bean.put("studyTimeInSec", cmsiT);
        bean.put("courseDuration", mediaT);
        return executePost(ApiEndpoints.applySupervisionAllocationForCourse(), params, JsonUtils.objectToJson(bean), callback);
    }

    /**
     * <p>按WiFi的MAC地址签到</p>
     */
    public static RequestTask signInByMac(long activityId, long signId, String bssid, ResponseCallback callback) {
        // activityId is sent as classId and bssid as macAddress.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", activityId + "");
        params.putString("signId", signId + "");
        params.putString("macAddress", bssid);
        return executeRequest(ApiEndpoints.signInClassByWifi(), params, callback);
    }

    /**
     * <p>验证课程权限</p>
     */
    public static void hasCoursePurview(long activityId, final ResponseCallback callback) {
        // activityId is sent as courseId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("courseId", activityId + "");
        executeRequest(ApiEndpoints.hasCoursePurview(), params, callback);
    }

    /** Gets the first page of course activities. */
    public static void getCourseActivityList(final ResponseCallback callback) {
        // Requests only the first page, of 20 items, with version 2.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("pageNum", "1");
        params.putString("pageSize", "20");
        params.putInt("version", 2);
        executeRequest(ApiEndpoints.getCourseActivityList(), params, callback);
    }

    /**
     * <p>获取资讯列表</p>
     */
    public static void getNews(long classifyId, int pageNum, int pageSize,
                                         final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("companyId", CompanyPrefs.getCompanyStatus());
        params.putLong("classifyId", classifyId);
        params.putString("pageSize", pageNum + "");
        params.putString("page", pageSize + "");
        executeRequest(ApiEndpoints.getNews(), params, callback);
    }

    /** Gets a page of the user's integral accounting detail. */
    public static RequestTask getMyIntegralAccountingDetail(int page, int pageSize,
                                             final ResponseCallback callback) {
        // Paging values are sent as strings.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        return executeRequest(ApiEndpoints.getMyIntegralAccountingDetail(), params, callback);
    }

    /** Gets a page of the user's lottery award history. */
    public static void getLotteryAwardHistory(int page, int pageSize, final ResponseCallback callback) {
        // Uses pageNum for paging.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("pageNum", page + "");
        params.putString("pageSize", pageSize + "");
        executeRequest(ApiEndpoints.getLotteryAwardHistory(), params, callback);
    }

    /**
     * <p>获取专栏明细 包括基础信息、课程列表、楼层信息</p>
     */
    public static void getTopicalStages(long topicalId, long stageId, int order, int page,
                                        int pageSize, ResponseCallback callback) {
        // order is sent as sortType.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("topicalId", topicalId + "");
        params.putString("stageId", stageId + "");
        params.putInt("sortType", order);
        params.putInt("pageNum", page);
        params.putInt("pageSize", pageSize);
        params.putString("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getCoursesWithStage(), params, callback);
    }

    /** Marks a library item as read. */
    public static void markLibraryRead(long materialId, ResponseCallback callback) {
        // The null body posts only the query.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("libraryId", materialId + "");
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        executePost(ApiEndpoints.markLibraryRead(), params, null, callback);
    }

    public static RequestTask quitClass(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId + "");
        return executeRequest(ApiEndpoints.queryChatRoom(), params, callback);
    }

    /**
     * The content is a one-key JSON body.
     */
    public static RequestTask submitAnswerContent(long courseQuestionId, String content, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("answerId", courseQuestionId);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("content", content);
        return executePost(ApiEndpoints.updateCourseQuestionAnswer(), params, JsonUtils.objectToJson(param), callback);
    }
    public static boolean stateFlag;

    /**
     * applyCode is fixed at "VAL-TEST".
     */
    public static RequestTask applyFaceMatch(String demoUrl, String testUrl, ResponseCallback callback) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("applyCode", "VAL-TEST");
        param.put("referenceImgUrl", demoUrl);
        param.put("testImgUrl", testUrl);
        // STATE_ERROR selects the MP token headers.
        callback.setState(STATE_ERROR);
        return executePost(ApiEndpoints.applyFaceMatchUrl(), new NullToEmptyParams(), JsonUtils.objectToJson(param), callback);
    }

    /**
     * Uses a new xUtils HttpUtils instead of the shared client, so no dispatchByRole headers are
     * added and handleResponse is not involved.
     */
    public static HttpHandler<File> downloadFile(String url, String targetFile, RequestCallBack<File> callback) {
        HttpUtils http = new HttpUtils();
        return http.download(url,
                targetFile,
                callback);
    }

    /**
     * The org and mobile form a JSON body.
     */
    public static void sendVerifyCode(String mobile, ResponseCallback callback) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.put("mobile", mobile);
        executePost(ApiEndpoints.checkMobileAndGetCheckNum(), null, JsonUtils.objectToJson(param), callback);
    }

    /**
     * Fetches a course's brief info.
     */
    public static RequestTask getCourseBriefInfo(long courseId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("courseId", courseId);
        return executeRequest(ApiEndpoints.getCourseBriefInfo(), params, callback);
    }

    /**
     * Fetches the inspector classify list.
     */
    public static RequestTask getInspectorClassifyList(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getInspectorClassifyList(), params, callback);
    }

    /**
     * Paging values are sent as strings.
     */
    public static RequestTask getMyIntegralAccountingMonthly(int page, int size, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("page", page + "");
        params.put("pageSize", size + "");
        return executeRequest(ApiEndpoints.getMyIntegralAccountingMonthly(), params, callback);
    }

    /**
     * appCode is sent as range.
     */
    public static void getDeptRanking(int page, int size, String appCode, String deptId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("range", appCode);
        params.put("deptId", deptId);
        params.put("page", page + "");
        params.put("pageSize", size + "");
        executeRequest(ApiEndpoints.getRankingChart(), params, callback);
    }

    /**
     * Only topicalId and personGrpId are sent.
     */
    public static void getTopicalDetail(long topicalId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("topicalId", topicalId + "");
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getTopicalDetail(), params, callback);
    }

    /**
     * shareType is sent as objType, with a null body.
     */
    public static RequestTask markShareCourse(int shareType, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("objType", shareType);
        return executePost(ApiEndpoints.markShareCourse(), params, null, callback);
    }

    /**
     * Fetches the rank remark of a class.
     */
    public static RequestTask getRankRemark(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.rankRemark(), params, callback);
    }

    /**
     * answerId is sent as interactId.
     */
    public static RequestTask updateInteractAnswer(long answerId, DiscussAnswerPVo pvo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", "" + answerId);
        return executePost(ApiEndpoints.updateInteractAnswer(), params, JsonUtils.objectToJson(pvo), callback);
    }

    /**
     * The coin reward is a flat JSON body.
     */
    public static void submitCoinReward(String objType, String objId, String name, String coinNums,
                                        ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("objType", objType);
        param.put("objId", objId);
        param.put("objName", name);
        param.put("coinNums", coinNums);
        executePost(ApiEndpoints.offerCoinForObject(), null, JsonUtils.objectToJson(param), rsp);
    }

    public static DownloadController loadLocalResult(String cdnUrl, String
            suffix, ResponseCallback rsp) {
        // Uses a fresh HttpManager instead of the shared client from getClient.
        HttpManager apiUrls = new HttpManager();
        apiUrls.prepare(cdnUrl, suffix, rsp);
        return apiUrls.createController(cdnUrl, suffix);
    }


    /**
     * size is sent as an int.
     */
    public static RequestTask listTopClassDiscussQuestions(String groupId, int size, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("groupId", groupId);
        params.putInt("size", size);
        return executeRequest(ApiEndpoints.listTopClassDiscussQuestions(), params, callback);
    }

    /**
     * sceneId is sent as courseId.
     */
    public static RequestTask getCourseResourceFiles(long sceneId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("courseId", sceneId);
        return executeRequest(ApiEndpoints.getCourseResourceFiles(), params, callback);
    }

    /**
     * command is sent as studentId.
     */
    public static RequestTask getTaskStudentDetail(long taskId, long command, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("taskId", taskId);
        params.putLong("studentId", command);
        return executeRequest(ApiEndpoints.getInspectorTaskDetail(), params, callback);
    }

    /**
     * The string argument is sent as liveUserId.
     */
    public static void getMyLiveList(String url, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveUserId", url);
        executeRequest(ApiEndpoints.getMyLiveList(), params, callback);
    }


    /**
     * rankType is sent as range and topicId as rankingId.
     */
    public static void getRankingList(int pageNum, int PAGE_SIZE, String rankType, String topicId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("range", rankType);
        params.put("rankingId", topicId);
        params.put("page", pageNum + "");
        params.put("pageSize", PAGE_SIZE + "");
        executeRequest(ApiEndpoints.getRankingChart4ScoreV2(), params, rsp);
    }

    public static void getTopicalStageInfo(long topicId, int sort, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("topicalId", topicId + "");
        params.putInt("sortType", sort);
        params.putInt("pageNum", 1);
        // pageNum 1 and pageSize -1 are fixed.
        params.putInt("pageSize", -1);
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getTopicalStageInfo(), params, rsp);
    }


    /**
     * Pages through the materials of a class.
     */
    public static RequestTask getMaterialList(long classId, int page, int size, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.getMaterialList(), params, rsp);
    }

    public static void showOfflineTips(String UKey) {
        // With no stored access token the method does nothing, so a call made after the user data
        // is cleared has no effect.
        if (!TextUtils.isEmpty(UserPrefs.getAccessToken())) {
            // The user data is cleared before the activity starts.
            UserPrefs.clearUserData();
            Intent intent = new Intent(SaasApplication.app, OfflineTipsActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("msg", UKey);
            SaasApplication.app.startActivity(intent);
        }
    }

    /**
     * classId is sent as interactId.
     */
    public static RequestTask updateInteractQuestion(long classId, DiscussQuestionPostVo pvo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", "" + classId);
        return executePost(ApiEndpoints.updateInteractQuestion(), params, JsonUtils.objectToJson(pvo), callback);
    }

    /**
     * The mobile and code form a JSON body.
     */
    public static void bindMobile(String phone, String verifyCode, ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", phone);
        param.put("checkNum", verifyCode);
        executePost(ApiEndpoints.bindMobile(), null, JsonUtils.objectToJson(param), rsp);
    }

    /**
     * liveId is sent as a string.
     */
    public static void enterLive(long liveId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.entryLive(), params, rsp);
    }

    /**
     * includeDelete is fixed at 1.
     */
    public static RequestTask listMyDiscussAnswers(int page, int size, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("includeDelete", 1);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listMyDiscussAnswers(), params, rsp);
    }

    /**
     * rst is sent as competencyId.
     */
    public static void getCourseDetail(long courseId, String rst, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("courseId", courseId + "");
        params.put("competencyId", rst);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getCourseDetail(), params, rsp);
    }


    public static RequestTask getInspectorTaskList(int status, String searchText, int classifyValue, String year,
                                          long taskId, int page, int pageSize, ResponseCallback responseRequest) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // state is sent only when positive, while classifyValue is sent when greater than -1.
        if (status > 0) {
            params.putInt("state", status);
        }
        if (!TextUtils.isEmpty(searchText)) {
            params.put("searchText", searchText);
        }
        if (classifyValue > -1) {
            params.putInt("classifyValue", classifyValue);
        }
        if (!TextUtils.isEmpty(year)) {
            params.put("year", year);
        }
        if (taskId > 0) {
            params.putLong("taskId", taskId);
        }
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return executeRequest(ApiEndpoints.getInspectorTaskList(), params, responseRequest);
    }

    /**
     * Pages through groups the user has not joined.
     */
    public static RequestTask queryMyUnjoinedGroups(int page, int size, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.queryMyUnjoinedGroups(), params, rsp);
    }

    /**
     * status is sent as type.
     */
    public static RequestTask getWorkbenchReadUsers(int page, int size, long detailId, int status, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("page", page + "");
        params.put("pageSize", size + "");
        params.put("submitId", detailId + "");
        params.put("type", status + "");
        return executeRequest(ApiEndpoints.getWorkbenchReadUsers(), params, rsp);
    }

    /**
     * The duration is sent as a string.
     */
    public static void submitAudio(String url, long recordTime, ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("audioURL", url);
        param.put("duration", "" + recordTime);

        executePost(ApiEndpoints.uploadDiscussGroupAudio(), null, JsonUtils.objectToJson(param), rsp);
    }

    /** Saves an edited circle answer, sent by its subjectId. */
    public static RequestTask updateDiscussAnswer(long answerId, DiscussAnswerPVo pvo, ResponseCallback callback) {
        // answerId is sent as subjectId.
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", answerId);
        return executePost(ApiEndpoints.updateDiscussAnswer(), params, JsonUtils.objectToJson(pvo), callback);
    }

    /**
     * The question VO is the body.
     */
    public static RequestTask submitSubjectDiscussion(long subjectId, DiscussQuestionPostVo pVo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executePost(ApiEndpoints.updateDiscussQuestion(), params, JsonUtils.objectToJson(pVo), callback);
    }

    /**
     * This helper sends params named callback.
     */
    public static void reportCourseOpen(String objectId) {
        NullToEmptyParams callback = new NullToEmptyParams();
        callback.put("userId", UserPrefs.getUserId());
        callback.put("orgId", CompanyPrefs.getCompanyStatus());
        callback.put("courseId", objectId);
        // The empty callback ignores the response.
        executeRequest(ApiEndpoints.readCourseCheckIn(), callback, new ResponseCallback() {
        });
    }

    /**
     * classId is sent as interactId.
     */
    public static RequestTask submitImageDiscussion(long classId, ImgUrlVo pvo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", "" + classId);
        return executePost(ApiEndpoints.updateInteractSubject(), params, JsonUtils.objectToJson(pvo), callback);
    }

    /**
     * Same body as submitCoinReward, sent to the spend endpoint.
     */
    public static void submitCoinConsume(String objType, String objId, String name, String coinNums,
                                         ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("objType", objType);
        param.put("objId", objId);
        param.put("objName", name);
        param.put("coinNums", coinNums);
        executePost(ApiEndpoints.spendCoinForObject(), null, JsonUtils.objectToJson(param), rsp);
    }


    /**
     * id is sent as liveId.
     */
    public static void entryPlaybackLive(long id, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveId", String.valueOf(id));
        executeRequest(ApiEndpoints.entryPlaybackLive(), params, rsp);
    }

    /**
     * includeDelete is fixed at 1.
     */
    public static RequestTask listMyDiscussComments(int page, int size, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("includeDelete", 1);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listMyDiscussComments(), params, rsp);
    }

    public static RequestTask studyingCourseProgress(String courseId, String codeType, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("courseId", courseId);
        if (!TextUtils.isEmpty(codeType)) {
            params.put("sceneCode", codeType);
        }
        // STATE_MORE selects the signed headers.
        rsp.setState(STATE_MORE);
        return executeRequest(ApiEndpoints.studyingCourseProgressUrl(), params, rsp);
    }

    /**
     * year is sent in every case.
     */
    public static RequestTask getInspectorStateList(String year, long taskId, int status, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("year", year);
        if (taskId > 0) {
            params.putLong("taskId", taskId);
        }
        // status is sent as classifyValue only when positive.
        if (status > 0) {
            params.putInt("classifyValue", status);
        }
        return executeRequest(ApiEndpoints.getInspectorStateList(), params, rsp);
    }

    /**
     * appCode is sent as range.
     */
    public static void getMyRanking(String appCode, String deptId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("range", appCode);
        params.put("deptId", deptId);
        executeRequest(ApiEndpoints.getMyRanking(), params, rsp);
    }

    /**
     * Fetches recent contacts.
     */
    public static RequestTask getRecentContacts(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getRecentContacts(), params, callback);
    }

    /**
     * Fetches the course outline HTML.
     */
    public static RequestTask getCourseOutline(String courseId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("courseId", courseId);
        return executeRequest(ApiEndpoints.getHtmlCourseShow(), params, rsp);
    }

    /**
     * The caller's map is the whole body.
     */
    public static void submitFormMap(Map param, ResponseCallback callback) {
        executePost(ApiEndpoints.updateMyInfo(), null, JsonUtils.objectToJson(param), callback);
    }

    /**
     * submitId is sent as a string.
     */
    public static RequestTask recallAppsInfo(long detailId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("submitId", detailId + "");
        // An empty string is posted as the body, unlike the null body in markShareCourse; only the
        // query parameters carry data.
        return executePost(ApiEndpoints.recallAppsInfo(), params, "", rsp);
    }

    /**
     * taskId is sent as subTaskId.
     */
    public static RequestTask updateRelateTaskUser(long taskId, long substudentId, long currInspectorStudentId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subTaskId", taskId);
        params.putLong("studentId", substudentId);
        params.putLong("currInspectorStudentId", currInspectorStudentId);
        return executeRequest(ApiEndpoints.updateRelateTaskUser(), params, rsp);
    }

    /**
     * classId is sent as a string.
     */
    public static RequestTask cancelJoinClass(long classId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId + "");
        return executeRequest(ApiEndpoints.cancelJoinClass(), params, rsp);
    }

    /**
     * Sends an exam heartbeat.
     */
    public static RequestTask sendExamHeartbeat(long examId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("examId", examId);
        return executeRequest(ApiEndpoints.examHeartBeat(), params, callback);
    }

    /**
     * includeDelete is fixed at 1.
     */
    public static RequestTask listMyDiscussSubjects(int page, int size, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("includeDelete", 1);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listMyDiscussSubjects(), params, rsp);
    }

    public static void submitCourseState(String userId, String courseId, int state, String submitId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", "" + userId);
        params.put("courseItemId", "" + courseId);
        params.put("state", "" + state);
        // result is fixed at an empty string.
        params.put("result", "");
        params.put("instId", "" + submitId);
        executeRequest(ApiEndpoints.writeUserCourseHistory(), params, rsp);
    }

    /**
     * Fetches one student's score on a task.
     */
    public static RequestTask getTaskStudentScore(long taskId, long substudentId, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("taskId", taskId);
        params.putLong("studentId", substudentId);
        return executeRequest(ApiEndpoints.getInspectorTaskUserDetail(), params, rsp);
    }

    public static RequestTask getSummaryList(int page, int size, long version, String payload, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("page", page + "");
        params.put("pageSize", size + "");
        params.putInt("type", 0);
        // appsVerInfoId is sent only when version is greater than 1.
        if (version > 1) {
            params.putLong("appsVerInfoId", version);
        }
        params.put("summaryType", payload);
        return executeRequest(ApiEndpoints.getSummaryNoticeList(), params, rsp);
    }

    /**
     * Only personGrpId is sent.
     */
    public static void getSuggestTopicals(ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getSuggestTopicals(), params, rsp);
    }

    /**
     * svcCode is fixed at "0".
     */
    public static void sendSmsByMobile(String phone, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("mobile", phone);
        params.put("svcCode", "0");
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.sendCheckNum(), params, rsp);
    }

    /**
     * The password goes in the body to updateMyInfo.
     */
    public static void submitLoginPassword(String password, ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userId", UserPrefs.getUserId());
        param.put("password", password);
        executePost(ApiEndpoints.updateMyInfo(), null, JsonUtils.objectToJson(param), rsp);
    }

    public static void recordReconnect(String key, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("mixedUuid", key);
        // STATE_LOADING selects the MP token headers.
        rsp.setState(STATE_LOADING);
        executeRequest(ApiEndpoints.recordReconnectUrl(), params, rsp);
    }

    /**
     * imgUrl is sent as subjectId.
     */
    public static void submitGroupDisc(String groupId, String imgUrl, ImgUrlVo pvo, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("disGrpId", groupId);
        params.put("subjectId", imgUrl);
        executePost(ApiEndpoints.updateGroupSubject(), params, JsonUtils.objectToJson(pvo), callback);
    }


    /**
     * Cancels a favourite.
     */
    public static void cancelCollect(String objId, String objType, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("objId", objId);
        params.put("objType", objType);
        executeRequest(ApiEndpoints.cancelCollect(), params, rsp);
    }

    /**
     * Delegates to postGroupBinding with the quit endpoint.
     */
    public static RequestTask quitDiscussGroup(String groupId, ResponseCallback rsp) {
        return postGroupBinding(ApiEndpoints.quitDiscussGroup(), groupId, rsp);
    }

    /** Joins the circle groupId, sent like {@link #quitDiscussGroup}, which leaves one. */
    public static RequestTask joinDiscussGroup(String groupId, ResponseCallback rsp) {
        return postGroupBinding(ApiEndpoints.joinDiscussGroup(), groupId, rsp);
    }

    /**
     * Shared by join and quit: groupId and userId go in both the query and the JSON body.
     */
    private static RequestTask postGroupBinding(String url, String groupId, ResponseCallback rsp) {
        NullToEmptyParams callback = new NullToEmptyParams();
        callback.put("groupId", groupId);
        callback.put("userId", UserPrefs.getUserId());
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        params.put("userId", UserPrefs.getUserId());
        JSONObject obj = new JSONObject(params);
        return executePost(url, callback, obj.toString(), rsp);
    }

    /**
     * groupId is sent only when non-empty.
     */
    public static RequestTask listDiscussQuestions(String groupId, int page, int size, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listDiscussQuestions(), params, rsp);
    }

    /**
     * Paging values are sent as strings.
     */
    public static void getCourseChapters(long courseId, int p, int s, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("courseId", courseId + "");
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("pageNum", p + "");
        params.put("pageSize", s + "");
        executeRequest(ApiEndpoints.getCourseSectionInfo(), params, rsp);
    }

    /**
     * i is sent as stateType.
     */
    public static RequestTask getTaskStateDetail(long taskId, long id, int i, ResponseCallback rsp) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("taskId", taskId);
        params.putLong("studentId", id);
        params.put("stateType", i + "");
        return executeRequest(ApiEndpoints.getInspectorTaskItemsV2(), params, rsp);
    }

    /**
     * 添加一般请求头
     *
     * @param params 参数
     */
    public static void addSignedHeaders(NullToEmptyParams params) {
        // Headers are written into the params' own map, so any earlier values under the same keys
        // are replaced.
        Map<String, String> headers = params.getHeaders();
        // Accept asks for a JSON response.
        headers.put("Accept", "application/json");
        // The access token from UserPrefs.
        headers.put("X-Access-Token", UserPrefs.getAccessToken());
        // A fixed app version string, separate from the versionName literal in checkAppVersion.
        headers.put("App_Version", "Android_3.15.5");
        // Device info from AppUtils.
        headers.put("X-SCHO-UA", AppUtils.getDeviceInfo());
        // The secret token from UserPrefs.
        headers.put("X-CRT", UserPrefs.getSecretToken());
        // The current locale's language tag.
        headers.put("Accept-Language", LocaleUtils.getLanguageTag());

        // request signature from a random id, a timestamp and a key
        String rs = UUID.randomUUID().toString();
        // The current time in milliseconds.
        long dt = System.currentTimeMillis();

        // make sure dt does not end with 0
        String dtStr = String.valueOf((dt % 10 == 0) ? dt+1 : dt);

        // SignUtils.sign runs over rs, a fixed literal and dtStr concatenated in that order;
        // changing that order changes every sg value.
        StringBuilder prefixSb = new StringBuilder(SignUtils.sign(rs + "SIGN_KEY_PLACEHOLDER" + dtStr));

        // append digest characters picked by digit pairs of a number derived from dt
        long reciprocalDt = Long.parseLong(dtStr);
        // Example: dtStr "1000000000123" gives 1000000000123 + 321456 + 3210000000001 =
        // 4210000321580.
        reciprocalDt += 321456L;
        // The reversed digits of dtStr are added to the sum.
        reciprocalDt += Long.parseLong(new StringBuilder(dtStr).reverse().toString());
        String tmp = reciprocalDt + "";
        // Anything longer than 12 digits is cut to its first 12, for example "421000032158", which
        // gives at most six pairs.
        if (tmp.length() > 12) {
            tmp = tmp.substring(0, 12);
        }
        // Pairs are consumed two digits at a time, so an odd leftover digit is dropped.
        while (tmp.length() >= 2) {
            // Example: pairs 42, 10, 00, 03, 21 and 58 give indices 10, 10, 0, 3, 21 and 26 once
            // taken modulo 32.
            int oi = Integer.parseInt(tmp.substring(0, 2)) % 32;
            // Each index must be smaller than the builder's current length, or charAt throws.
            prefixSb.append(prefixSb.charAt(oi));
            tmp = tmp.substring(2);
        }

        // rs, dt and sg are sent together.
        headers.put("rs", rs);
        headers.put("dt", dtStr + "");
        headers.put("sg", prefixSb.toString());
    }

    /**
     * Puts the token under X-Scho-SAT.
     */
    public static void addSatHeader(NullToEmptyParams params, String token) {
        params.getHeaders().put("X-Scho-SAT", token);
    }

    /**
     * The MP token set: Accept and X-SchoMP-Access-Token.
     */
    public static void addMpHeaders(NullToEmptyParams params) {
        Map<String, String> headers = params.getHeaders();
        headers.put("Accept", "application/json");
        headers.put("X-SchoMP-Access-Token", UserPrefs.getMpAccessToken());
    }

    /**
     * The SP token set: Accept and X-SchoSP-Access-Token.
     */
    public static void addSpHeaders(NullToEmptyParams params) {
        Map<String, String> headers = params.getHeaders();
        headers.put("Accept", "application/json");
        headers.put("X-SchoSP-Access-Token", UserPrefs.getSpAccessToken());
    }

    /**
     * SSLContext that trusts the CA certificate bundled in the assets
     */
    public static SSLContext getSslContext() {
        try {
            // The certificate file named by ServerConfig is read from the app's assets.
            InputStream stream = SaasApplication.app.getAssets().open(ServerConfig.getCertFileName());
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream);
            stream.close();
            // A key store of the default type, loaded empty.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            // The single certificate is stored under the alias "ca".
            keyStore.setCertificateEntry("ca", certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers accept only server chains that end at that certificate.
            trustManagerFactory.init(keyStore);
            // Null key managers mean no client certificate is presented.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, and getClient then keeps the default client.
            return null;
        }
    }

    /**
     * STATE_LOADING selects the MP token headers.
     */
    public static void checkInPush(PushRegisterParams p, ResponseCallback callback) {
        callback.setState(STATE_LOADING);
        NullToEmptyParams params = new NullToEmptyParams();
        executePost(ApiEndpoints.appCheckInUrl(), params, JsonUtils.objectToJson(p), callback);
    }

    /**
     * Fetches the user's integral group rank.
     */
    public static RequestTask getMyIntegralGroupRank(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.getMyIntegralGroupRank(), params, callback);
    }


    /**
     * taskId is sent as activityId.
     */
    public static void findTaskItemLatestQuestionsByActivityId(long taskId, String studentId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("activityId", taskId + "");
        params.putString("studentId", studentId);
        executeRequest(ApiEndpoints.findTaskItemLatestQuestionsByActivityId(), params, callback);
    }

    /**
     * taskId is sent as examId.
     */
    public static RequestTask getTaskItemBestExamResult(long taskId, String studentId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("examId", taskId + "");
        params.putString("studentId", studentId);
        return executeRequest(ApiEndpoints.getTaskItemBestExamResult(), params, callback);
    }

    /**
     * type is fixed at "1" and state at "2".
     */
    public static void findTaskItemExamResults(long taskId, String studentId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("id", taskId + "");
        params.putString("type", "1");
        params.putString("state", "2");
        params.putString("studentId", studentId);
        executeRequest(ApiEndpoints.findTaskItemExamResults(), params, callback);
    }

    /**
     * taskId is sent as examId.
     */
    public static RequestTask listExamStudents(long taskId, String studentId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("examId", taskId + "");
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("studentId", studentId);
        return executeRequest(ApiEndpoints.queryTaskItemExamResult(), params, callback);
    }

    /**
     * taskId is sent as activityId.
     */
    public static RequestTask findTaskItemExamStatResult(long taskId, String studentId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("activityId", taskId);
        params.putString("studentId", studentId);
        return executeRequest(ApiEndpoints.findTaskItemExamStatResult(), params, callback);
    }

    /**
     * ft is fixed at "android".
     */
    public static RequestTask getAndroidConfig(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("ft", "android");
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getCrtEndpoint(), params, callback);
    }

    /**
     * Fetches the user's integral for the last day.
     */
    public static void getMyIntegralLastDay(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyIntegralLastDay(), params, callback);
    }

    /**
     * Fetches the inspector's year options.
     */
    public static RequestTask getInspectorYearOptions(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getInspectorYearOptions(), params, callback);
    }

    /**
     * Only queryYear is sent.
     */
    public static void getMyStudyStatistics(String year, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("queryYear", year);
        executeRequest(ApiEndpoints.getMyStudyStatistics(), params, callback);
    }

    /**
     * courseType is fixed at "0".
     */
    public static void getMyStudyHistoryByDay(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putString("courseType", "0");
        executeRequest(ApiEndpoints.getMyStudyHistoryByDay(), params, callback);
    }

    /**
     * Paging goes in the query, and the filters in the JSON body.
     */
    public static void searchResources(int page, int pageSize, String keyword, String resType, String classId, String firstCompetency, String secondCompetency, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // Each filter goes into the body only when non-empty.
        Map<String, String> bodyData = new HashMap<>();
        if (!AppUtils.isEmptyString(keyword))
            bodyData.put("search", keyword);
        if (!AppUtils.isEmptyString(resType))
            bodyData.put("resType", resType);
        if (!AppUtils.isEmptyString(classId))
            bodyData.put("classId", classId);
        if (!AppUtils.isEmptyString(firstCompetency))
            bodyData.put("fCompetency", firstCompetency);
        if (!AppUtils.isEmptyString(secondCompetency))
            bodyData.put("sCompetency", secondCompetency);
        executePost(ApiEndpoints.getLiveResourceCourseList(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    /**
     * Only orgId is sent.
     */
    public static void getRegisterItems(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getRegisterItems(), params, callback);
    }

    /**
     * minute is fixed at "10".
     */
    public static void rollbackGagUser(String chatRoomId, long userId, String userUuid, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("chatRoomId", chatRoomId);
        params.putString("minute", "10");

        // A one-element JSON array holding the user's id and uuid.
        Map<String, Serializable> obj = new HashMap<>();
        obj.put("userId", userId);
        obj.put("userUuid", userUuid);
        List<Map<String, Serializable>> objects = new ArrayList<>();
        objects.add(obj);
        executePost(ApiEndpoints.rollbackGagUser(), params, JsonUtils.objectToJson(objects), callback);
    }

    /**
     * Fetches the user's person group.
     */
    public static void getMyPersonGroup(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyPersonGroup(), params, callback);
    }

    /**
     * The image URL is the body.
     */
    public static RequestTask markScreenCapture(String url, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("imageUrl", url);
        return executePost(ApiEndpoints.markScreenCapture(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    /**
     * Paging values are sent as strings.
     */
    public static void getMyCourseComments(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        executeRequest(ApiEndpoints.getMyCourseComments(), params, callback);
    }

    /**
     * Paging values are sent as strings.
     */
    public static void getMyClassComments(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        executeRequest(ApiEndpoints.getMyClassComments(), params, callback);
    }

    /**
     * Fetches the inspector task relation.
     */
    public static RequestTask getTaskInspector(long taskId, long currInspectorStudentId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("taskId", taskId);
        params.putLong("currInspectorStudentId", currInspectorStudentId);
        return executeRequest(ApiEndpoints.getInspectorRelateTask(), params, callback);
    }

    /**
     * The password change is a JSON body with svcCode "0".
     */
    public static RequestTask changePassword(String username, String oldPassword, String newPassword, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("svcCode", "0");
        bodyData.put("orgId", CompanyPrefs.getCompanyStatus());
        bodyData.put("username", username);
        bodyData.put("oldPassword", oldPassword);
        bodyData.put("newPassword", newPassword);
        return executePost(ApiEndpoints.resetPasswordOnline(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    /**
     * subjectId is sent as questionId.
     */
    public static RequestTask listQuestionAnswers(long subjectId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("questionId", subjectId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listDiscussAnswers(), params, callback);
    }

    /**
     * The empty body keeps the ids in the query.
     */
    public static RequestTask cancelPkMatch(long seasonId, long matchId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        params.putLong("matchId", matchId);
        return executePost(ApiEndpoints.cancelPkMatch(), params, "", callback);
    }

    /**
     * Fetches recommended courses.
     */
    public static RequestTask getRecommendCourseList(long courseId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("courseId", courseId + "");
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getRecommendCourseList(), params, callback);
    }

    /**
     * MODE_BLOCKING selects the signed headers.
     */
    public static RequestTask getAiTrainUserRank(long id, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", id);
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainUserRank(), params, callback);
    }

    /**
     * Fetches the column classify list.
     */
    public static RequestTask getColumnClassifyList(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("personGrpId", UserPrefs.getLoginName());
        return executeRequest(ApiEndpoints.getColumnClassifyList(), params, callback);
    }

    /**
     * keyword is sent only when non-empty, and categoryId only when positive.
     */
    public static RequestTask getCelebrityColumnList(String keyword, long categoryId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("personGrpId", UserPrefs.getLoginName());
        if (!TextUtils.isEmpty(keyword))
            params.putString("search", keyword);
        if (categoryId > 0)
            params.putString("classifyId", String.valueOf(categoryId));
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        return executeRequest(ApiEndpoints.getCelebrityColumnList(), params, callback);
    }

    /**
     * columnId is sent as a string.
     */
    public static RequestTask getColumnDetail(long id, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("columnId", String.valueOf(id));
        return executeRequest(ApiEndpoints.getColumnDetail(), params, callback);
    }

    /**
     * id is sent as liveUserId.
     */
    public static void cancelLiveFollow(String id, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveUserId", id);
        executeRequest(ApiEndpoints.cancelLiveFollow(), params, callback);
    }

    /**
     * Fetches the current integral.
     */
    public static void getCurrIntegral(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyIntegralInfo(), params, callback);
    }

    /**
     * version is fixed at 2.
     */
    public static void getLiveListV2(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", String.valueOf(page));
        params.putString("pageSize", String.valueOf(pageSize));
        params.putInt("version", 2);
        executeRequest(ApiEndpoints.getLiveListV2(), params, callback);
    }

    /**
     * type is passed through as a string.
     */
    public static RequestTask getWorkbenchMySubmitList(int page, int pageSize, String type, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        params.putString("type", type);
        return executeRequest(ApiEndpoints.getWorkbenchMySubmitList(), params, callback);
    }

    /**
     * STATE_ERROR selects the MP token headers.
     */
    public static RequestTask getApplyByUuid(String uuid, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("applyUuid", uuid);
        callback.setState(STATE_ERROR);
        return executeRequest(ApiEndpoints.getApplyUrl(), params, callback);
    }

    /**
     * liveUserId is sent as a string, and the body holds liveId.
     */
    public static void saveLiveRecord(String mixedUuid, long liveUserId, long liveId, String courseId, long recordId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("mixedUuid", mixedUuid);
        params.putString("liveUserId", liveUserId + "");
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("liveId", liveId + "");
        if (!TextUtils.isEmpty(courseId))
            bodyData.put("courseId", courseId);
        // id is added to the body only when recordId is not 0.
        if (recordId != 0)
            bodyData.put("id", recordId + "");
        executePost(ApiEndpoints.updateLiveRecord(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    /**
     * Fetches one discussion question.
     */
    public static RequestTask getDiscussQuestionDetail(long subjectId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executeRequest(ApiEndpoints.getDiscussQuestionDetail(), params, callback);
    }

    /**
     * type is sent as an int.
     */
    public static RequestTask getWorkBenchTaskList(int page, int pageSize, int type, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putInt("type", type);
        return executeRequest(ApiEndpoints.getWorkbenchReceiveList(), params, callback);
    }

    /**
     * Fetches the supervision verification result.
     */
    public static RequestTask getSupervisionVerificationResult(long allocationId, long shotId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("allocationId", allocationId);
        params.putLong("shotId", shotId);
        return executeRequest(ApiEndpoints.getSupervisionVerificationResult(), params, callback);
    }

    /**
     * The security code and capture URL form the body.
     */
    public static RequestTask reportSupervisionCheckShot(long allocationId, String securityCode, String captureImgUrl, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("allocationId", allocationId);
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("securityCode", securityCode);
        bodyData.put("captureImgUrl", captureImgUrl);
        return executePost(ApiEndpoints.reportSupervisionCheckShot(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    public static RequestTask getClassActiveDates(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", classId + "");
        // The version is fixed at 2. classId is sent as a string, unlike getMyGroupInfo.
        params.putInt("version", 2);
        return executeRequest(ApiEndpoints.getClassActiveDate(), params, callback);
    }

    /**
     * classId is sent as a long.
     */
    public static RequestTask getMyGroupInfo(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.getMyGroupInfo(), params, callback);
    }

    /**
     * groupId is sent only when non-empty.
     */
    public static RequestTask listHotDiscussQuestions(String id, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(id))
            params.putString("groupId", id);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // This uses the same endpoint as searchHotDiscussQuestions, which differs only by the extra name
        // param.
        return executeRequest(ApiEndpoints.listHotDiscussQuestions(), params, callback);
    }

    public static RequestTask searchHotDiscussQuestions(String id, String name, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(id))
            params.putString("groupId", id);
        // name is sent in every case.
        params.putString("name", name);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listHotDiscussQuestions(), params, callback);
    }

    /**
     * groupId is sent only when non-empty.
     */
    public static RequestTask listDiscussSubjects(String id, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(id))
            params.putString("groupId", id);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listDiscussSubjects(), params, callback);
    }

    /**
     * paramsJson is sent as a query value.
     */
    public static void saveObjectParams(int type, long objId, String paramsJson, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putInt("type", type);
        params.putLong("objId", objId);
        params.putString("params", paramsJson);
        executeRequest(ApiEndpoints.saveObjectParams(), params, callback);
    }

    /**
     * appType is fixed at 1, with a null body.
     */
    public static RequestTask getAppTypeConfig(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("appType", 1);
        return executePost(ApiEndpoints.getAppTypeConfig(), params, null, callback);
    }

    /**
     * The list is the JSON body.
     */
    public static RequestTask submitStringList(List<String> list, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executePost(ApiEndpoints.submitStringList(), params, JsonUtils.objectToJson(list), callback);
    }

    /**
     * resId is sent as a string.
     */
    public static RequestTask getResourceInfo(long resId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("resId", "" + resId);
        return executeRequest(ApiEndpoints.getResourceInfo(), params, callback);
    }

    /**
     * ticket and awardResultId are sent.
     */
    public static RequestTask receiveAward(String ticket, long awardResultId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("ticket", ticket);
        params.putLong("awardResultId", awardResultId);
        return executeRequest(ApiEndpoints.receiveAward(), params, callback);
    }

    /**
     * keyword is sent only when non-empty.
     */
    public static void searchCourseList(int page, int pageSize, String keyword, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        if (!AppUtils.isEmptyString(keyword))
            params.putString("search", keyword);
        executeRequest(ApiEndpoints.searchCourseList(), params, callback);
    }

    /**
     * objId is sent as a long.
     */
    public static RequestTask getObjectInfo(long objId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("objId", objId);
        return executeRequest(ApiEndpoints.getObjectInfo(), params, callback);
    }

    /**
     * 获取组织通用信息(组织服务信息)
     */
    public static void fetchOrgServiceInfo(String orgCode, boolean needUser, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //svcCode:0
        //orgCode:orgCode
        //deviceType:1
        //userId:仅在needUser时传
        params.putString("svcCode", "0");
        params.putString("orgCode", orgCode);
        params.putString("deviceType", "1");
        // userId is added only when needUser is true, read from getLoginUserId.
        if (needUser) {
            params.putString("userId", UserPrefs.getLoginUserId());
        }

        executeRequest(ApiEndpoints.orgServiceInfoUrl(), params, callback);
    }

    /**
     * Only libraryId is sent.
     */
    public static void fetchLibraryInfo(String libraryId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //libraryId:libraryId
        params.putString("libraryId", libraryId);
        executeRequest(ApiEndpoints.libraryInfoUrl(), params, callback);
    }

    /**
     * Sends uuid, userId and orgId.
     */
    public static void fetchDeviceInfo(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //uuid:uuid
        params.putString("uuid", UserPrefs.getUuid());
        params.putString("userId", UserPrefs.getUserId());
        //orgId:orgId
        params.putString("orgId", CompanyPrefs.getOrgId());

        executeRequest(ApiEndpoints.deviceInfoUrl(), params, callback);
    }

    /**
     * Sends uuid and orgId.
     */
    public static void fetchDeviceOrgInfo(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //uuid:uuid
        params.putString("uuid", UserPrefs.getUuid());
        //orgId:orgId
        params.putString("orgId", CompanyPrefs.getOrgId());
        executeRequest(ApiEndpoints.deviceOrgInfoUrl(), params, callback);
    }

    /**
     * Paging values are sent as strings.
     */
    public static RequestTask loadStagePage(long stageId,
                                  int page, int pageSize,
                                  ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        //stageId:{ stageId }
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("stageId", String.valueOf(stageId));
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        return executeRequest(ApiEndpoints.stagePageUrl(), params, callback);
    }

    /**
     * Paging values are sent as strings.
     */
    public static RequestTask loadColumnPage(long columnId,
                                      int page,
                                      int pageSize,
                                      ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //columnId:{ columnId }
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("columnId", String.valueOf(columnId));
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        return executeRequest(ApiEndpoints.columnPageUrl(), params, callback);
    }

    /**
     * Fetches search hints.
     */
    public static RequestTask getSearchHints(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        return executeRequest(ApiEndpoints.searchKeyList(), params, callback);
    }

    /**
     * courseType is fixed at "0".
     */
    public static void loadCoursePage(int pageNum, int pageSize, ResponseCallback callback) {
        //orgId:orgId
        //userId:userId
        //personGrpId:人员组人员组
        //pageNum:{ pageNum }
        //pageSize:{ pageSize }
        //courseType:专业课(0)
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("personGrpId", UserPrefs.getPersonGroupId());
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        params.putString("courseType", "0");
        executeRequest(ApiEndpoints.coursePageUrl(), params, callback);
    }

    /**
     * personGrpId comes from getPersonGroupId.
     */
    public static RequestTask fetchPersonGroupInfo(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //personGrpId:personGrpId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("personGrpId", UserPrefs.getPersonGroupId());

        return executeRequest(ApiEndpoints.personGroupInfoUrl(), params, callback);
    }

    /**
     * 不带参数的请求
     */
    public static void fetchDefaultData(ResponseCallback callback) {
        // Null params are replaced inside executeRequest.
        executeRequest(ApiEndpoints.defaultDataUrl(), null, callback);
    }

    /**
     * courseId is sent as a long.
     */
    public static RequestTask fetchCourseInfo(long courseId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //courseId:courseId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("courseId", courseId);
        return executeRequest(ApiEndpoints.courseInfoUrl(), params, callback);
    }

    /**
     * classId is sent as a string.
     */
    public static RequestTask fetchClassInfo(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //classId:classId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("classId", "" + classId);

        return executeRequest(ApiEndpoints.classInfoUrl(), params, callback);
    }

    /**
     * classId is passed through as a string.
     */
    public static void fetchClassMembers(String classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //classId:classId
        //userId:userId
        params.putString("classId", classId);
        params.putString("userId", UserPrefs.getUserId());

        executeRequest(ApiEndpoints.classMembersUrl(), params, callback);
    }

    /**
     * Fetches the user's profile.
     */
    public static RequestTask fetchUserProfile(final ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        return executeRequest(ApiEndpoints.userProfileUrl(), params, callback);
    }

    /**
     * Pages through a live's records.
     */
    public static RequestTask loadLiveRecords(long liveId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //liveId:liveId
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("liveId", liveId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.liveRecordsUrl(), params, callback);
    }

    /**
     * sinceYear is sent as queryYear.
     */
    public static RequestTask loadYearlyRecords(String sinceYear, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //queryYear:{ sinceYear }
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("queryYear", sinceYear);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.yearlyRecordsUrl(), params, callback);
    }

    /**
     * phone is sent as search.
     */
    public static RequestTask searchPage(String phone, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //search:phone
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("search", phone);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.searchUrl(), params, callback);
    }

    /**
     * userName is sent as searchName.
     */
    public static RequestTask searchNamedPage(String userName, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //searchName:username
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("searchName", userName);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.searchNameUrl(), params, callback);
    }


    /**
     * groupId is sent only when non-empty.
     */
    public static RequestTask searchGroupPage(String groupId, String name, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //groupId:
        //name:
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        if (!TextUtils.isEmpty(groupId)) {
            params.putString("groupId", groupId);
        }
        params.putString("name", name);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.groupSearchUrl(), params, callback);
    }

    public static void checkAppVersion(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("discriminationStr", CompanyPrefs.getDiscriminationStr());
        params.putString("deviceType", "1");
        // versionName is fixed at "3.15.5".
        params.putString("versionName", "3.15.5");
        executeRequest(ApiEndpoints.queryVersionV2(), params, callback);
    }

    /**
     * objType is fixed at "6".
     */
    public static void loadTopicComments(String objId, int page, int pageSize, int commentType, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //objId:objId
        //objType:6
        //orgId:orgId
        //pageNum:{ page }
        //pageSize:{ pageSize }
        //commentType:{ commentType }

        params.putString("objId", "" + objId);
        params.putString("objType", "6");
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("pageNum", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putString("commentType", "" + commentType);
        executeRequest(ApiEndpoints.commentPageUrl(), params, callback);
    }

    /**
     * stageId is sent as subjectId.
     */
    public static void loadSubjectPage(String stageId,
                                       int page, int pageSize,
                                       ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //subjectId:{ stageId }
        //page:{ page }
        //pageSize:{ pageSize }

        params.putString("subjectId", "" + stageId);
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.subjectPageUrl(), params, callback);
    }

    /**
     * All ids are passed through as strings.
     */
    public static void submitExtendRecord(String extendId,
                                          String objId, String studentId, String id, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("extendId", extendId);
        params.putString("objId", objId);
        params.putString("studentId", studentId);
        params.putString("id", id);
        executeRequest(ApiEndpoints.extendRecordUrl(), params, callback);
    }

    /*
     * userId:userId
     * orgId:orgId
     * moduleType:{ lib }
     * moduleId:stageId
     * isNews:{ isNews }
     * **/
    public static RequestTask loadModuleFeed(String lib,
                                   long stageId, long sectionId, long pointId,
                                   int isNews, ResponseCallback callback) {

        // moduleType, moduleId and isNews are sent in every case.
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("moduleType", lib);
        params.putLong("moduleId", stageId);

        // 仅在大于0时传
        if (sectionId > 0L) {
            params.putLong("moduleObjId", sectionId);
        }
        if (pointId > 0L) {
            params.putLong("eventResId", pointId);
        }

        // isNews is sent as an int.
        params.putInt("isNews", isNews);
        return executeRequest(ApiEndpoints.moduleFeedUrl(), params, callback);
    }

    /**
     * stageId is sent as imgId.
     */
    public static RequestTask loadImagePage(String stageId,
                                     int page, int pageSize,
                                     ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //imgId:{ stageId }
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("imgId", stageId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.imagePageUrl(), params, callback);
    }

    /**
     * personGrpId comes from getPersonGroupId.
     */
    public static void loadSeriesPage(String seriesId, String columnType,
                                      int page, int pageSize,
                                      ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //seriesId:seriesId
        //pageNum:{ page }
        //pageSize:{ pageSize }
        //topicalColumnType:columnType
        //personGrpId:personGrpId
        params.putString("seriesId", seriesId);
        params.putString("pageNum", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putString("topicalColumnType", columnType);
        params.putString("personGrpId", UserPrefs.getPersonGroupId());
        executeRequest(ApiEndpoints.seriesPageUrl(), params, callback);
    }

    /**
     * objType is fixed at "1".
     */
    public static void loadObjectComments(final long stageId,
                                          int page, int pageSize,
                                          int commentType, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //objId:objId
        //objType:1
        //orgId:orgId
        //pageNum:{ page }
        //pageSize:{ pageSize }
        //commentType:{ commentType }

        params.putString("objId", "" + stageId);
        params.putString("objType", "1");
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("pageNum", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putString("commentType", "" + commentType);
        executeRequest(ApiEndpoints.commentPageUrl(), params, callback);
    }

    /**
     * objType is fixed at "8".
     */
    public static void loadResourceComments(long stageId,
                                            int pageNum, int pageSize,
                                            int commentType, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //objId:objId
        //objType:8
        //orgId:orgId
        //pageNum:{ page }
        //pageSize:{ pageSize }
        //commentType:{ commentType }

        params.putString("objId", "" + stageId);
        params.putString("objType", "8");
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        params.putString("commentType", "" + commentType);
        executeRequest(ApiEndpoints.commentPageUrl(), params, callback);
    }

    /**
     * classId is sent as a long.
     */
    public static RequestTask loadClassPage(final long clsId,
                                  int page, int pageSize,
                                  ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("classId", clsId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return executeRequest(ApiEndpoints.classPageUrl(), params, callback);
    }

    /**
     * classId is sent as a string.
     */
    public static RequestTask loadClassItemsPage(long clsId,
                                       int page, int pageSize,
                                       ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("classId", "" + clsId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.classItemsPageUrl(), params, callback);
    }

    /**
     * version is fixed at 2.
     */
    public static RequestTask loadClassListPage(long clsId,
                                      int page, int pageSize,
                                      ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("classId", clsId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putInt("version", 2);
        return executeRequest(ApiEndpoints.classListPageUrl(), params, callback);
    }

    /**
     * Only values that are set are sent, and version "14" is sent in every case.
     */
    public static RequestTask loadPointPage(int page, int pageSize, String pointUuid, String direction, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        // 只传有效的参数
        if (page > 0) {
            params.putInt("page", page);
        }
        if (pageSize > 0) {
            params.putInt("pageSize", pageSize);
        }
        if (!TextUtils.isEmpty(pointUuid)) {
            params.putString("pointUuid", pointUuid);
        }
        if (!TextUtils.isEmpty(direction)) {
            params.putString("direction", direction);
        }
        params.putString("version", "14");
        return executeRequest(ApiEndpoints.pointPageUrl(), params, callback);
    }

    /**
     * sceneType is fixed at 1.
     */
    public static RequestTask fetchSceneObject(long objId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        //userId:userId
        //orgId:orgId
        //sceneType:1
        //objId:objId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putInt("sceneType", 1);
        params.putLong("objId", objId);
        return executeRequest(ApiEndpoints.sceneObjectUrl(), params, callback);
    }


    /**
     * examResultId is fixed at "-1".
     */
    public static RequestTask fetchExamResult(long activityId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("examResultId", "-1");
        params.putString("activityId", "" + activityId);
        return executeRequest(ApiEndpoints.examResultUrl(), params, callback);
    }

    /**
     * enterObjType and activityId are sent in every case.
     */
    public static void submitActivityResult(String enterObjType, String enterObjId, String activityId,
                                            String actResultId, boolean actResultFlag, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("enterObjType", enterObjType);
        // 为空时不传
        if (!AppUtils.isEmptyString(enterObjId)) {
            params.putString("enterObjId", enterObjId);
        }
        params.putString("activityId", activityId);
        if (!AppUtils.isEmptyString(actResultId)) {
            params.putString("actResultId", actResultId);
        }
        // The flag is sent as "true" or "false".
        params.putString("actResultFlag", String.valueOf(actResultFlag));
        executePost(ApiEndpoints.activityResultUrl(), params, null, callback);
    }

    /**
     * Both live ids are sent as strings.
     */
    public static void fetchLiveUserInfo(long liveId, long liveUserId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveId", "" + liveId);
        params.putString("liveUserId", "" + liveUserId);
        executeRequest(ApiEndpoints.liveUserInfoUrl(), params, callback);
    }

    /**
     * The token and new password form the body.
     */
    public static void resetPassword(String token, String newPassword, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("newPassword", newPassword);
        executePost(ApiEndpoints.resetPasswordUrl(), null, JsonUtils.objectToJson(params), callback);
    }

    /**
     * liveId is sent as a string.
     */
    public static void fetchLiveInfo(long liveId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.liveInfoUrl(), params, callback);
    }

    /**
     * Fetches one task item.
     */
    public static void fetchTaskItem(String taskItemId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("taskItemId", taskItemId);
        executeRequest(ApiEndpoints.getTaskItemV2(), params, callback);
    }

    /**
     * Fetches a class's data.
     */
    public static RequestTask fetchClassData(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.classDataUrl(), params, callback);
    }

    /**
     * The search is a JSON body with courseType "0".
     */
    public static void searchColumnCourses(String title, long columnId, int pageNum, int pageSize, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", CompanyPrefs.getOrgId());
        params.put("userId", UserPrefs.getUserId());
        params.put("titleLike", title);
        params.put("columnId", columnId);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("courseType", "0");
        params.put("personGrpId", UserPrefs.getPersonGroupId());
        executePost(ApiEndpoints.columnSearchUrl(), null, JsonUtils.objectToJson(params), callback);
    }

    /**
     * The null body keeps seasonId in the query.
     */
    public static RequestTask fetchSeasonInfo(long seasonId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("seasonId", seasonId);
        return executePost(ApiEndpoints.seasonInfoUrl(), params, null, callback);
    }

    /**
     * Fetches a live user.
     */
    public static void fetchLiveUser(String liveUserId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveUserId", liveUserId);
        executeRequest(ApiEndpoints.liveUserUrl(), params, callback);
    }

    /**
     * submitId is sent as a string.
     */
    public static RequestTask fetchSubmitInfo(long submitId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("submitId", "" + submitId);
        return executeRequest(ApiEndpoints.submitInfoUrl(), params, callback);
    }

    /**
     * Pages through users of a live.
     */
    public static void loadLiveUserPage(int page, int pageSize, String liveId, long liveUserId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putString("liveId", liveId);
        params.putString("liveUserId", "" + liveUserId);
        executeRequest(ApiEndpoints.liveUserPageUrl(), params, callback);
    }

    /**
     * Pages through the user's live resources.
     */
    public static void listMyLiveResources(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.listMyLiveResources(), params, callback);
    }

    /**
     * Fetches the seasons.
     */
    public static RequestTask fetchSeasons(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        return executeRequest(ApiEndpoints.seasonsUrl(), params, callback);
    }

    /**
     * Three ids are sent as longs.
     */
    public static RequestTask fetchStudentTaskObject(long objId, long taskId, long studentId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("objId", objId);
        params.putLong("taskId", taskId);
        params.putLong("studentId", studentId);
        return executeRequest(ApiEndpoints.studentTaskObjectUrl(), params, callback);
    }

    /**
     * courseId is sent as a string.
     */
    public static RequestTask fetchCourseDetail(long courseId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("courseId", "" + courseId);
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        return executeRequest(ApiEndpoints.courseDetailUrl(), params, callback);
    }

    /**
     * courseId is sent as a string.
     */
    public static RequestTask fetchCourseRecord(long courseId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("courseId", "" + courseId);
        return executeRequest(ApiEndpoints.courseRecordUrl(), params, callback);
    }

    /**
     * Sends no query fields.
     */
    public static void fetchCommonData(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        executeRequest(ApiEndpoints.commonDataUrl(), params, callback);
    }

    /**
     * liveId is sent as a string.
     */
    public static void getLiveTaskList(long liveId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveId", "" + liveId);
        executeRequest(ApiEndpoints.getLiveTaskList(), params, callback);
    }

    /**
     * liveId is sent as a string.
     */
    public static void getLiveDetail(long liveId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveId", "" + liveId);
        executeRequest(ApiEndpoints.getLiveDetail(), params, callback);
    }

    /**
     * The token is sent in the query.
     */
    public static RequestTask fetchSeasonWithToken(long seasonId, String token, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putString("token", token);
        return executeRequest(ApiEndpoints.seasonTokenUrl(), params, callback);
    }

    /**
     * All values are sent as strings.
     */
    public static RequestTask loadSubmitPage(int page, int pageSize, long submitId, int type, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putString("submitId", "" + submitId);
        params.putString("type", "" + type);
        return executeRequest(ApiEndpoints.submitPageUrl(), params, callback);
    }

    /**
     * svcCode is fixed at "0".
     */
    public static void submitEmail(String email, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("svcCode", "0");
        params.putString("email", email);
        params.putString("orgId", CompanyPrefs.getOrgId());
        executeRequest(ApiEndpoints.emailUrl(), params, callback);
    }

    /**
     * Paging values are sent as strings.
     */
    public static void loadUserPage(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.userPageUrl(), params, callback);
    }

    /**
     * The caller's params are used directly, so the headers are written into that object.
     */
    public static void submitForm(NullToEmptyParams params, ResponseCallback callback) {
        executeRequest(ApiEndpoints.formSubmitUrl(), params, callback);
    }

    /**
     * The entry object and activityId are sent.
     */
    public static void fetchActivityEntry(String enterObjType, String enterObjId, String activityId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("enterObjType", enterObjType);
        params.putString("enterObjId", enterObjId);
        params.putString("activityId", activityId);
        executeRequest(ApiEndpoints.activityEntryUrl(), params, callback);
    }

    /**
     * liveId is sent as a long.
     */
    public static RequestTask fetchLiveState(long liveId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("liveId", liveId);
        return executeRequest(ApiEndpoints.checkLiveState(), params, callback);
    }

    /**
     * Pages through a season's departments.
     */
    public static RequestTask loadSeasonDeptPage(long seasonId, long deptId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putLong("deptId", deptId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.seasonDeptPageUrl(), params, callback);
    }

    /**
     * The game quest is a JSON body.
     */
    public static void submitGameQuest(String gameId, String questId, ResponseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getOrgId());
        params.put("questId", questId);
        executePost(ApiEndpoints.gameQuestUrl(), null, JsonUtils.objectToJson(params), callback);
    }


    /**
     * The null body posts only the query.
     */
    public static void addAnswerAwesome(String subjectId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("subjectId", subjectId);
        executePost(ApiEndpoints.postAwesomeToSubject(), params, null, callback);
    }

    /**
     * The null body posts only the query.
     */
    public static void joinPkSeason(long seasonId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        executePost(ApiEndpoints.joinPkSeason(), params, null, callback);
    }

    /**
     * The null body posts only the query.
     */
    public static void deleteComment(String commentId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("commentId", commentId);
        executePost(ApiEndpoints.deleteInteractComment(), params, null, callback);
    }

    /**
     * name is sent in every case.
     */
    public static void fetchColumns(String name, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("name", name);
        executeRequest(ApiEndpoints.getTopColumnList(), params, callback);
    }

    /**
     * Fetches a course's lessons.
     */
    public static void fetchCourseLessons(long courseId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("courseId", courseId);
        executeRequest(ApiEndpoints.getSectionCourses(), params, callback);
    }

    /**
     * The string liveId is passed through.
     */
    public static void fetchLiveStatus(String liveId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", liveId);
        executeRequest(ApiEndpoints.checkLiveState(), params, callback);
    }

    /**
     * The null body posts only the query.
     */
    public static void finishTaskItem(String taskItemId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("taskItemId", taskItemId);
        executePost(ApiEndpoints.finishTaskItem(), params, null, callback);
    }

    /**
     * The three ids are passed through.
     */
    public static void getCertificateQuestResult(String questInstId, String questId, String gameInstId,
                                                 ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("questInstId", questInstId);
        params.putString("questId", questId);
        params.putString("gameInstId", gameInstId);
        executeRequest(ApiEndpoints.getGameCertificate(), params, callback);
    }

    /**
     * Fetches a class's definition.
     */
    public static void getClassDefine(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        executeRequest(ApiEndpoints.classDefineUrl(), params, callback);
    }

    /**
     * Pages through the class integral rank.
     */
    public static void getClassIntegralRankList(long classId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.getIntegralUserRank(), params, callback);
    }

    /**
     * Fetches the user's integral rank.
     */
    public static void getMyIntegralRank(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        executeRequest(ApiEndpoints.getMyIntegralUserRank(), params, callback);
    }

    /**
     * Fetches class members.
     */
    public static void getClassMembers(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        executeRequest(ApiEndpoints.getClassUserList(), params, callback);
    }

    /**
     * Fetches the class Q&A subject.
     */
    public static void getClassQaSubject(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        executeRequest(ApiEndpoints.classQaSubjectUrl(), params, callback);
    }

    /**
     * Pages through comments.
     */
    public static void getCommentList(String orderType, String subjectId, int page, int pageSize,
                                      ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("orderType", orderType);
        params.putString("subjectId", subjectId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.getSubjectCommentsV2(), params, callback);
    }

    /**
     * Fetches company info.
     */
    public static void getCompanyInfo(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.companyInfoUrl(), params, callback);
    }

    /**
     * id is sent as a long.
     */
    public static void getGameResultQueryId(long id, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("id", id);
        executeRequest(ApiEndpoints.gameResultQueryIdUrl(), params, callback);
    }

    /**
     * liveId is passed through.
     */
    public static void getLiveSimpleInfo(String liveId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", liveId);
        executeRequest(ApiEndpoints.getLiveSimpleInfo(), params, callback);
    }

    /**
     * liveId is sent as a long.
     */
    public static void getLiveSummary(long liveId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("liveId", liveId);
        executeRequest(ApiEndpoints.liveSummaryUrl(), params, callback);
    }

    /**
     * Fetches the next quest.
     */
    public static void getNextQuest(String gameId, String questId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("gameId", gameId);
        params.putString("questId", questId);
        executeRequest(ApiEndpoints.getNext(), params, callback);
    }

    /**
     * The three ids are passed through.
     */
    public static void getQuestInfo(String questId, String gameInstId, String gameId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("questId", questId);
        params.putString("gameInstId", gameInstId);
        params.putString("gameId", gameId);
        executeRequest(ApiEndpoints.questInfoUrl(), params, callback);
    }

    /**
     * All ids are sent as longs.
     */
    public static void getResitList(String moduleType, long moduleId, long moduleObjId, long eventResId, int page,
                                    ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("moduleType", moduleType);
        params.putLong("moduleId", moduleId);
        params.putLong("moduleObjId", moduleObjId);
        params.putLong("eventResId", eventResId);
        params.putInt("page", page);
        executeRequest(ApiEndpoints.getResitExam(), params, callback);
    }

    /**
     * Fetches a season's share info.
     */
    public static void getSeasonShareInfo(long seasonId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        executeRequest(ApiEndpoints.seasonShareInfoUrl(), params, callback);
    }

    /**
     * studentTaskId is sent as taskId.
     */
    public static void getStudentQuestResult(String gameId, String questId, String studentUserId,
                                             String studentTaskId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("gameId", gameId);
        params.putString("questId", questId);
        params.putString("studentUserId", studentUserId);
        params.putString("taskId", studentTaskId);
        executeRequest(ApiEndpoints.getTaskItemQuestResultNew(), params, callback);
    }

    /**
     * Pages through study score details.
     */
    public static void getStudyScoreDetailList(String year, String scoreType, String gainType, String form,
                                               int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("year", year);
        params.putString("scoreType", scoreType);
        params.putString("gainType", gainType);
        params.putString("form", form);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.getStudyScoreDetailList(), params, callback);
    }

    /**
     * Fetches study score stats.
     */
    public static void getStudyScoreDetailStats(String year, String scoreType, String gainType, String form,
                                                ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("year", year);
        params.putString("scoreType", scoreType);
        params.putString("gainType", gainType);
        params.putString("form", form);
        executeRequest(ApiEndpoints.getStudyScoreDetailStats(), params, callback);
    }

    /**
     * Fetches the study score filter.
     */
    public static void getStudyScoreFilter(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getStudyScoreQueryFilter(), params, callback);
    }

    /**
     * The flag is sent as "true" or "false".
     */
    public static void getStudyScoreOptions(boolean includeAll, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("includeAll", String.valueOf(includeAll));
        executeRequest(ApiEndpoints.getStudyScoreYearOptions(), params, callback);
    }

    public static void getTodoTasks(int pageSize, int page, int taskType, int state, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("pageSize", pageSize);
        params.putInt("page", page);
        params.putInt("taskType", taskType);
        params.putInt("state", state);
        executeRequest(ApiEndpoints.getTasksV3(), params, callback);
    }

    /**
     * Fetches the user's status.
     */
    public static void getUserStatus(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.userStatusUrl(), params, callback);
    }

    /**
     * Fetches the user's summary.
     */
    public static void getUserSummary(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.userSummaryUrl(), params, callback);
    }

    /**
     * Pages through an assessment's ranks.
     */
    public static void queryRankPage(long assessId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("assessId", assessId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.assessRankPageUrl(), params, callback);
    }

    /**
     * The null body posts only the query.
     */
    public static void removeDiscussAnswer(long answerId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("answerId", answerId);
        executePost(ApiEndpoints.deleteDiscussAnswer(), params, null, callback);
    }

    /**
     * Sends a heartbeat and ignores the response.
     */
    public static void sendLiveHeartbeat(long liveId, int type) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("liveId", liveId);
        params.putInt("type", type);
        // The empty callback drops every result.
        executePost(ApiEndpoints.liveHeartbeatUrl(), params, null, new ResponseCallback() {
        });
    }

    /**
     * url is passed through as a query value.
     */
    public static void sendObjAction(int actionType, long objId, String url, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("actionType", actionType);
        params.putLong("objId", objId);
        params.putString("url", url);
        executePost(ApiEndpoints.objActionUrl(), params, null, callback);
    }

    /**
     * The null body posts only the query.
     */
    public static void updateLiveUser(long liveId, long liveUserId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("liveId", liveId);
        params.putLong("liveUserId", liveUserId);
        executePost(ApiEndpoints.updateLiveUserUrl(), params, null, callback);
    }

    /**
     * Same endpoint as getDepartmentListV2, without screenType.
     */
    public static void getDeptList(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getDepartmentListV2(), params, callback);
    }

    /**
     * Fetches the user's medals.
     */
    public static void getMyMedalList(long classId, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        executeRequest(ApiEndpoints.getMyMedalList(), params, callback);
    }

    /**
     * Fetches the user's study ids history.
     */
    public static void getMyStudyIdsHistory(ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyStudyIdsHistory(), params, callback);
    }

    /**
     * keyword is sent even when null.
     */
    public static void getMyFavoritedSubjects(int page, int pageSize, String keyword, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putString("keyword", keyword);
        executeRequest(ApiEndpoints.getMyFavoritedSubjects(), params, callback);
    }

    /**
     * The body is passed through unchanged, with subjectId sent as a long.
     */
    public static void postComment(long subjectId, String targetCommentId, String body, ResponseCallback callback) {
        NullToEmptyParams params = new NullToEmptyParams();
        params.putLong("subjectId", subjectId);
        params.putString("targetCommendId", targetCommentId);
        executePost(ApiEndpoints.postCommentToSubject(), params, body, callback);
    }
}

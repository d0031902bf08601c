package app.net.api;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.login.activity.OfflineTipsActivity;

import app.util.JsonUtils;
import app.client.base.http.download.ApiUrls;
import app.client.base.http.download.task.DownloadController;
import app.client.base.http.download.task.ResponseCallback;
import app.client.base.http.download.task.RequestTask;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static request builders: each method fills a query-parameter map and hands it, with the
 * callback, to executeRequest or executePost, returning the task when the caller may need to
 * cancel it. Methods declared void drop the task, so those requests cannot be cancelled through
 * this class.
 */
public class ApiRequests {
    public static RequestTask getClassInfo2(long classId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // classId is turned into a string by joining it to ""; other methods send the same kind of
        // value with putLong. Both forms end up as plain query text.
        params.put("classId", classId + "");
        return executeRequest(ApiEndpoints.queryChatRoom(), params, callback);
    }

    public static RequestTask submitAnswerContent(long courseQuestionId, String content, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // The course question id is sent under the key "answerId".
        params.putLong("answerId", courseQuestionId);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("content", content);
        // The content goes in the JSON body, while user, org and answer id go in the query
        // parameters.
        return executePost(ApiEndpoints.updateCourseQuestionAnswer(), params, JsonUtils.objectToJson(param), callback);
    }

    /**
     * These state codes are public, static and not final, so any caller can reassign them; every
     * later setState call then passes the reassigned value.
     */
    public static int STATE_LOADING = 3;
    public static int STATE_MORE = 5;
    public static int STATE_ERROR = 6;
    public static boolean stateFlag;

    public static RequestTask submitTestImages(String demoUrl, String testUrl, ResponseCallback callback) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The applyCode is fixed, so every call of this method posts the same code whatever images
        // are passed.
        param.put("applyCode", "VAL-TEST");
        param.put("referenceImgUrl", demoUrl);
        param.put("testImgUrl", testUrl);
        // The state is set on the callback before the request starts, so the callback already
        // holds it when the first response arrives.
        callback.setState(STATE_ERROR);
        // This request carries only the JSON body: the parameter map is empty and adds no userId
        // or orgId, unlike most calls here.
        return executePost(ApiEndpoints.applyFaceMatchUrl(), new NullToEmptyCallback(), JsonUtils.objectToJson(param), callback);
    }

    /**
     * A new HttpUtils instance is made on every call, so downloads share no client settings; the
     * returned handler is the only way to cancel the transfer.
     */
    public static HttpHandler<File> downloadFile(String url, String targetFile, RequestCallBack<File> callback) {
        HttpUtils http = new HttpUtils();
        return http.download(url,
                targetFile,
                callback);
    }

    public static void sendVerifyCode(String mobile, ResponseCallback callback) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.put("mobile", mobile);
        // Passing null instead of a parameter map means no query parameters at all; every field
        // travels in the JSON body.
        executePost(ApiEndpoints.checkMobileAndGetCheckNum(), null, JsonUtils.objectToJson(param), callback);
    }

    public static RequestTask getCourseDetail2(long courseId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("courseId", courseId);
        return executeRequest(ApiEndpoints.getCourseBriefInfo(), params, callback);
    }

    public static RequestTask getUserInfo2(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getInspectorClassifyList(), params, callback);
    }

    public static RequestTask getPagedList(int page, int size, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("page", page + "");
        params.put("pageSize", size + "");
        return executeRequest(ApiEndpoints.getMyIntegralAccountingMonthly(), params, callback);
    }

    /**
     * No user or org id is added; only the range, the department and the paging values are sent.
     */
    public static void getDeptRanking(int page, int size, String appCode, String deptId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("range", appCode);
        params.put("deptId", deptId);
        params.put("page", page + "");
        params.put("pageSize", size + "");
        executeRequest(ApiEndpoints.getRankingChart(), params, callback);
    }

    public static void getTopicalDetail(long topicalId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("topicalId", topicalId + "");
        // personGrpId is filled from the login name.
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getTopicalDetail(), params, callback);
    }

    public static RequestTask getObjectRecord(int shareType, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("objType", shareType);
        // A null body is posted; the user, org and object type go only in the query parameters.
        return executePost(ApiEndpoints.markShareCourse(), params, null, callback);
    }

    public static RequestTask getClassSummary2(long classId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.rankRemark(), params, callback);
    }

    public static RequestTask submitDiscussAnswer2(long answerId, DiscussAnswerPVo pvo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // The answer id is sent as "interactId", the same key that the question and image
        // submissions below use for a class id.
        params.put("interactId", "" + answerId);
        return executePost(ApiEndpoints.updateInteractAnswer(), params, JsonUtils.objectToJson(pvo), callback);
    }

    public static void submitCoinReward(String objType, String objId, String name, String coinNums,
                                        ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("objType", objType);
        param.put("objId", objId);
        param.put("objName", name);
        param.put("coinNums", coinNums);
        executePost(ApiEndpoints.offerCoinForObject(), null, JsonUtils.objectToJson(param), rsp);
    }

    /**
     * prepare must run before createController, since both take the same cdnUrl and suffix and
     * only prepare receives the callback.
     */
    public static DownloadController loadLocalResult(String cdnUrl, String
            suffix, ResponseCallback rsp) {
        ApiUrls apiUrls = new ApiUrls();
        apiUrls.prepare(cdnUrl, suffix, rsp);
        return apiUrls.createController(cdnUrl, suffix);
    }


    public static RequestTask getGroupMembers(String groupId, int size, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("groupId", groupId);
        params.putInt("size", size);
        return executeRequest(ApiEndpoints.listTopClassDiscussQuestions(), params, callback);
    }

    public static RequestTask getCourseSchedule(long sceneId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("courseId", sceneId);
        return executeRequest(ApiEndpoints.getResourceFileList(), params, callback);
    }

    public static RequestTask getTaskStudentDetail(long taskId, long command, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("taskId", taskId);
        params.putLong("studentId", command);
        return executeRequest(ApiEndpoints.getInspectorTaskDetail(), params, callback);
    }

    public static void leaveLiveRoom(String url, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveUserId", url);
        executeRequest(ApiEndpoints.getMyLiveList(), params, callback);
    }


    /**
     * The page numbers go out as text, joined to "", under "page" and "pageSize".
     */
    public static void getRankingList(int pageNum, int PAGE_SIZE, String rankType, String topicId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("range", rankType);
        params.put("rankingId", topicId);
        params.put("page", pageNum + "");
        params.put("pageSize", PAGE_SIZE + "");
        executeRequest(ApiEndpoints.getRankingChart4ScoreV2(), params, rsp);
    }

    /**
     * Only the first page is ever requested, and personGrpId is filled from the login name, not
     * the user id.
     */
    public static void getTopicalSortedList(long topicId, int sort, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("topicalId", topicId + "");
        params.putInt("sortType", sort);
        params.putInt("pageNum", 1);
        // A pageSize of -1 is sent together with pageNum 1; what -1 selects is left to the server.
        params.putInt("pageSize", -1);
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getTopicalStageInfo(), params, rsp);
    }


    public static RequestTask getClassPage(long classId, int page, int size, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.getMaterialList(), params, rsp);
    }

    /**
     * Acts only while an access token is stored: once clearUserData removes it, a second call does
     * nothing, so repeated offline notices open the tips screen at most once.
     */
    public static void showOfflineTips(String UKey) {
        if (!TextUtils.isEmpty(UserPrefs.getAccessToken())) {
            UserPrefs.clearUserData();
            Intent intent = new Intent(SaasApplication.app, OfflineTipsActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
            // starts the screen; CLEAR_TOP removes activities above an existing tips screen
            // instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The UKey argument is passed through as the "msg" extra without checks; null or empty
            // is forwarded as is.
            intent.putExtra("msg", UKey);
            SaasApplication.app.startActivity(intent);
        }
    }

    public static RequestTask submitDiscussQuestion2(long classId, DiscussQuestionPostVo pvo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", "" + classId);
        return executePost(ApiEndpoints.updateInteractQuestion(), params, JsonUtils.objectToJson(pvo), callback);
    }

    public static void verifyCheckCode(String phone, String verifyCode, ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("mobile", phone);
        param.put("checkNum", verifyCode);
        executePost(ApiEndpoints.bindMobile(), null, JsonUtils.objectToJson(param), rsp);
    }

    public static void getLiveDetail2(long liveId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.entryLive(), params, rsp);
    }

    public static RequestTask getDeletableList(int page, int size, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // includeDelete is fixed at 1 in this list request and in the two similar ones below.
        params.putInt("includeDelete", 1);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listMyDiscussAnswers(), params, rsp);
    }

    public static void submitCompetency(long courseId, String rst, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("courseId", courseId + "");
        params.put("competencyId", rst);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getCourseDetail(), params, rsp);
    }


    /**
     * Optional filters are left out rather than sent as defaults. A status of 0 or below, an empty
     * search text, a classifyValue below 0, an empty year and a taskId of 0 or below are all
     * skipped. A classifyValue of exactly 0 is still sent, so -1 is the value that means no filter
     * here.
     */
    public static RequestTask getExamList(int status, String searchText, int classifyValue, String year,
                                          long taskId, int page, int pageSize, ResponseCallback responseRequest) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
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
        // Only positive task ids are sent, so 0 and negative ids both act as no task filter.
        if (taskId > 0) {
            params.putLong("taskId", taskId);
        }
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return executeRequest(ApiEndpoints.getInspectorTaskList(), params, responseRequest);
    }

    public static RequestTask getNoticeList(int page, int size, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.queryMyUnjoinedGroups(), params, rsp);
    }

    public static RequestTask getSubmitRecords2(int page, int size, long detailId, int status, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("page", page + "");
        params.put("pageSize", size + "");
        params.put("submitId", detailId + "");
        params.put("type", status + "");
        return executeRequest(ApiEndpoints.getWorkbenchReadUsers(), params, rsp);
    }

    public static void submitAudio(String url, long recordTime, ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("audioURL", url);
        // The duration is sent as a string, not a number, in the JSON body.
        param.put("duration", "" + recordTime);

        executePost(ApiEndpoints.uploadDiscussGroupAudio(), null, JsonUtils.objectToJson(param), rsp);
    }

    public static RequestTask submitSubjectDiscussion(long subjectId, DiscussQuestionPostVo pVo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executePost(ApiEndpoints.updateDiscussQuestion(), params, JsonUtils.objectToJson(pVo), callback);
    }

    /**
     * Nothing listens to the result: an empty anonymous callback is passed, so success and failure
     * are both ignored.
     */
    public static void reportCourseOpen(String objectId) {
        NullToEmptyCallback callback = new NullToEmptyCallback();
        callback.put("userId", UserPrefs.getUserId());
        callback.put("orgId", CompanyPrefs.getCompanyStatus());
        callback.put("courseId", objectId);
        // The anonymous ResponseCallback overrides nothing, so only its default behaviour runs.
        executeRequest(ApiEndpoints.readCourseCheckIn(), callback, new ResponseCallback() {
        });
    }

    public static RequestTask submitImageDiscussion(long classId, ImgUrlVo pvo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", "" + classId);
        return executePost(ApiEndpoints.updateInteractSubject(), params, JsonUtils.objectToJson(pvo), callback);
    }

    public static void submitCoinConsume(String objType, String objId, String name, String coinNums,
                                         ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("objType", objType);
        param.put("objId", objId);
        param.put("objName", name);
        param.put("coinNums", coinNums);
        executePost(ApiEndpoints.spendCoinForObject(), null, JsonUtils.objectToJson(param), rsp);
    }


    public static void getLiveState(long id, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveId", String.valueOf(id));
        executeRequest(ApiEndpoints.entryPlaybackLive(), params, rsp);
    }

    public static RequestTask getArchivedList(int page, int size, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("includeDelete", 1);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listMyDiscussComments(), params, rsp);
    }

    public static RequestTask getCourseScene(String courseId, String codeType, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("courseId", courseId);
        // sceneCode is added only when codeType is non-empty; courseId is always sent, even when
        // null or empty.
        if (!TextUtils.isEmpty(codeType)) {
            params.put("sceneCode", codeType);
        }
        // The callback state is set before the request is queued, so the state already holds when
        // the response is handled.
        rsp.setState(STATE_MORE);
        return executeRequest(ApiEndpoints.studyingCourseProgressUrl(), params, rsp);
    }

    /**
     * Year is always sent, even when empty; taskId and status are sent only when positive, and
     * status goes out under the key "classifyValue".
     */
    public static RequestTask getYearTasks(String year, long taskId, int status, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("year", year);
        if (taskId > 0) {
            params.putLong("taskId", taskId);
        }
        if (status > 0) {
            params.putInt("classifyValue", status);
        }
        return executeRequest(ApiEndpoints.getInspectorStateList(), params, rsp);
    }

    public static void getDeptList(String appCode, String deptId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("range", appCode);
        params.put("deptId", deptId);
        executeRequest(ApiEndpoints.getMyRanking(), params, rsp);
    }

    public static RequestTask getUserSettings2(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getRecentContacts(), params, callback);
    }

    public static RequestTask getCourseOutline(String courseId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("courseId", courseId);
        return executeRequest(ApiEndpoints.getHtmlCourseShow(), params, rsp);
    }

    /**
     * The caller's map is serialized as given and no userId or orgId is added, so the map must
     * already contain any identifiers the server needs.
     */
    public static void submitFormMap(Map param, ResponseCallback callback) {
        executePost(ApiEndpoints.updateMyInfo(), null, JsonUtils.objectToJson(param), callback);
    }

    public static RequestTask submitSubmitDetail(long detailId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("submitId", detailId + "");
        // An empty string is posted as the body, unlike the null body in getObjectRecord; only the
        // query parameters carry data.
        return executePost(ApiEndpoints.recallAppsInfo(), params, "", rsp);
    }

    public static RequestTask getSubTaskScore(long taskId, long substudentId, long currInspectorStudentId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subTaskId", taskId);
        params.putLong("studentId", substudentId);
        params.putLong("currInspectorStudentId", currInspectorStudentId);
        return executeRequest(ApiEndpoints.updateRelateTaskUser(), params, rsp);
    }

    public static RequestTask getClassMembersBrief(long classId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId + "");
        return executeRequest(ApiEndpoints.cancelJoinClass(), params, rsp);
    }

    public static RequestTask getExamDetail2(long examId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("examId", examId);
        return executeRequest(ApiEndpoints.examHeartBeat(), params, callback);
    }

    public static RequestTask getRecycleListByType(int page, int size, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("includeDelete", 1);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listMyDiscussSubjects(), params, rsp);
    }

    /**
     * Each value is joined to "" so a null argument is sent as the text "null", not left out. The
     * result is always empty. The userId is the argument, not the stored user.
     */
    public static void submitCourseState(String userId, String courseId, int state, String submitId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", "" + userId);
        params.put("courseItemId", "" + courseId);
        params.put("state", "" + state);
        // An empty result is always sent.
        params.put("result", "");
        params.put("instId", "" + submitId);
        executeRequest(ApiEndpoints.writeUserCourseHistory(), params, rsp);
    }

    public static RequestTask getTaskStudentScore(long taskId, long substudentId, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("taskId", taskId);
        params.putLong("studentId", substudentId);
        return executeRequest(ApiEndpoints.getInspectorTaskUserDetail(), params, rsp);
    }

    /**
     * The version is sent only when it is above 1, so both 0 and 1 mean no version filter. For
     * example, version 1 adds nothing, while version 2 adds appsVerInfoId=2. The type is always 0.
     */
    public static RequestTask getSummaryList(int page, int size, long version, String payload, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("page", page + "");
        params.put("pageSize", size + "");
        params.putInt("type", 0);
        if (version > 1) {
            params.putLong("appsVerInfoId", version);
        }
        params.put("summaryType", payload);
        return executeRequest(ApiEndpoints.getSummaryNoticeList(), params, rsp);
    }

    public static void getGroupDetail(ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getSuggestTopicals(), params, rsp);
    }

    public static void sendSmsByMobile(String phone, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("mobile", phone);
        // svcCode is fixed at "0".
        params.put("svcCode", "0");
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.sendCheckNum(), params, rsp);
    }

    /**
     * The password goes in the JSON body together with the stored user id, to the same endpoint
     * that submitFormMap uses.
     */
    public static void submitLoginPassword(String password, ResponseCallback rsp) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userId", UserPrefs.getUserId());
        param.put("password", password);
        executePost(ApiEndpoints.updateMyInfo(), null, JsonUtils.objectToJson(param), rsp);
    }

    public static void verifyMixedUuid(String key, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("mixedUuid", key);
        // The loading state is set on the callback before the request starts.
        rsp.setState(STATE_LOADING);
        executeRequest(ApiEndpoints.recordReconnectUrl(), params, rsp);
    }

    public static void submitGroupDisc(String groupId, String imgUrl, ImgUrlVo pvo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("disGrpId", groupId);
        // The image URL argument is sent under the key "subjectId".
        params.put("subjectId", imgUrl);
        executePost(ApiEndpoints.updateGroupSubject(), params, JsonUtils.objectToJson(pvo), callback);
    }


    public static void submitObjectAction(String objId, String objType, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("objId", objId);
        params.put("objType", objType);
        executeRequest(ApiEndpoints.cancelCollect(), params, rsp);
    }

    /**
     * The group and user ids are sent twice, once as query parameters and once in the JSON body
     * built with JSONObject, so a change to either must be made in both.
     */
    public static RequestTask submitGroupBinding(String groupId, ResponseCallback rsp) {
        NullToEmptyCallback callback = new NullToEmptyCallback();
        callback.put("groupId", groupId);
        callback.put("userId", UserPrefs.getUserId());
        Map<String, String> params = new HashMap<String, String>();
        params.put("groupId", groupId);
        params.put("userId", UserPrefs.getUserId());
        // The map holds strings only, so a null user id becomes a JSON null in the body and is not
        // omitted.
        JSONObject obj = new JSONObject(params);
        return executePost(ApiEndpoints.quitDiscussGroup(), callback, obj.toString(), rsp);
    }

    /**
     * groupId is left out when it is empty, which requests the list without a group filter.
     */
    public static RequestTask getGroupList(String groupId, int page, int size, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listDiscussQuestions(), params, rsp);
    }

    public static void getCourseChapters(long courseId, int p, int s, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("courseId", courseId + "");
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("pageNum", p + "");
        params.put("pageSize", s + "");
        executeRequest(ApiEndpoints.getCourseSectionInfo(), params, rsp);
    }

    public static RequestTask getTaskStateDetail(long taskId, long id, int i, ResponseCallback rsp) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("taskId", taskId);
        params.putLong("studentId", id);
        // stateType goes out as a string, joined to "", while the ids beside it use putLong.
        params.put("stateType", i + "");
        return executeRequest(ApiEndpoints.getInspectorTaskItemsV2(), params, rsp);
    }
}

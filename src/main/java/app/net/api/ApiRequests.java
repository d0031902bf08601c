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
import app.core.main.net.http.HttpManager;
import app.core.main.net.http.request.RequestTask;
import app.core.main.net.http.request.ResponseCallback;
import app.core.main.tools.text.check.StringChecker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求帮助类
 */
public class ApiRequests {
    public static RequestTask getClassInfo(long classId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.getClassCommitteeList(), params, handler);
    }

    public static void loadHomeBanners(ResponseCallback handler){
        // No parameters are passed, so not even the user or org id is added here.
        executeRequest(ApiEndpoints.getDeptHierarchyList(), null, handler);
    }

    /**
     * 同一时间只发起一次请求，请求结束后复位标记
     * @param handler
     */
    public static void syncUserInfo(final ResponseCallback handler){
        // The flag stays true from the moment the request starts until its onFinish runs. A second
        // call made during that time returns here without sending anything, and the caller's
        // handler is never invoked.
        if (debug) return;
        // Without a user id nothing is sent. The flag is left untouched here, so it does not need
        // resetting on this path.
        if (TextUtils.isEmpty(UserPrefs.getUserId())) return;
        // The flag is set before the request is issued, so any call that arrives while this
        // request is in flight sees it and backs off.
        debug = true;
        String orgId = CompanyPrefs.getCompanyStatus();
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", orgId);
        executeRequest(ApiEndpoints.getMpAccessToken(), params, new ResponseHandler(){
            @Override
            public void onStringResult(String result) {
                // The token is stored before the caller's handler runs, so the handler already
                // reads the new value from UserPrefs.
                UserPrefs.setMpAccessToken(result);
                // Callers may pass null when they only want the token refreshed.
                if(handler!=null)
                    handler.onResponse(result);
            }

            @Override
            public void onFinish() {
                // The parent's finish logic runs first, and only then is the flag cleared. If
                // onFinish is never reached, every later call keeps returning early.
                super.onFinish();
                setDebug(false);
            }
        });
    }

    //用户手机号登录
    public static void loginByMobile(String mobile, String checkNum, String orgKey, ResponseCallback handler) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("checkNum", checkNum);
        params.put("svcCode", "0");
        // A purely numeric key is sent as orgId and any other key as orgCode, so only one of the
        // two fields is ever present. For example, "1024" becomes orgId and "abc" becomes orgCode.
        if (StringChecker.isNumeric(orgKey)) {
            params.put("orgId", orgKey);
        } else {
            params.put("orgCode", orgKey);
        }
        // These values go in the JSON body rather than the query, so the query parameters are
        // null.
        executePost(ApiEndpoints.loginMnc(), null, JsonUtils.objectToJson(params), handler);
    }

    //用户账号登录
    public static void loginByAccount(String username, String password, String orgId, ResponseCallback handler) {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("svcCode", "0");
        params.put("orgId", orgId);
        executePost(ApiEndpoints.loginUnp(), null, JsonUtils.objectToJson(params), handler);
    }

    public static RequestTask getInteractDetail(long interactId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", interactId);
        return executeRequest(ApiEndpoints.getInteractQuestionAnswerDetail(), params, handler);
    }

    public static void getOrgTree(ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getRegisterPositionList(), params, handler);
    }

    public static void getCourseCategories(ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getEducationList(), params, handler);
    }

    public static void addFavorite(String objId, String objType, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("objId", objId);
        params.putString("objType", objType);
        executeRequest(ApiEndpoints.collect(), params, handler);
    }

    public static void getActivityAdv(ResponseCallback handler) {
        String orgId = CompanyPrefs.getCompanyStatus();
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", orgId);
        params.putString("userId", UserPrefs.getUserId());
        executeRequest(ApiEndpoints.getActivityAdv(), params, handler);
    }

    public static void postComment(String content, String targetId, String subjectId, int anonymousFlag, Long[] inviteeUserIds, ResponseCallback handler) {
        // There are two containers. subjectId and targetId go into the query, while user, content,
        // flag and invitees go into the JSON body.
        Map params = new HashMap();
        NullToEmptyCallback _params = new NullToEmptyCallback();
        _params.putString("subjectId", subjectId);
        _params.putString("targetId", targetId);
        params.put("userId", UserPrefs.getUserId());
        params.put("content", content);
        params.put("anonymousFlag", anonymousFlag);
        // A null or empty invitee array leaves the key out of the body entirely, rather than
        // sending an empty list.
        if (inviteeUserIds != null && inviteeUserIds.length > 0) {
            params.put("inviteeUserIds", inviteeUserIds);
        }
        executePost(ApiEndpoints.postSubjectComment(), _params, JsonUtils.objectToJson(params), handler);
    }

    /**
     * id 拼接在地址中，请求体为推送设备信息
     *
     * @param subjectId
     * @param handler
     */
    public static void getSubjectDetail(String subjectId, ResponseCallback handler) {
        // The handler must be non-null here, because its state is set to loading before the
        // request is built.
        handler.setState(STATE_LOADING);
        // The id goes into the path after a fixed "/1/" segment. For example, an id of "88" gives
        // purgeMessageBadgeUrl() + "/1/88". The request body carries the push device targets.
        String uri = ApiEndpoints.purgeMessageBadgeUrl() + "/1/" + subjectId;
        // An empty parameter object is passed, so the only query values are whatever the request
        // layer adds itself.
        executePost(uri, new NullToEmptyCallback(), buildPushTargets(), handler);
    }

    public static void getLiveSessionUrl(long subjectId, ResponseCallback handler) {
        handler.setState(STATE_LOADING);
        // The order here is the reverse of getSubjectDetail: the id comes first and the fixed "1"
        // comes last. For example, an id of 42 gives pickUpRedPointUrl() + "/42/1".
        String uri = ApiEndpoints.pickUpRedPointUrl() + "/" + subjectId + "/1";
        executePost(uri, new NullToEmptyCallback(), buildPushTargets(), handler);
    }

    public static void fetchLiveSession(long subjectId, ResponseCallback handler) {
        handler.setState(STATE_LOADING);
        // This uses the same path shape as getLiveSessionUrl, id then "/1", but on the
        // notification endpoint.
        String uri = ApiEndpoints.pickUpNotificationUrl() + "/" + subjectId + "/1";
        executePost(uri, new NullToEmptyCallback(), buildPushTargets(), handler);
    }


    public static void postCommentBody(String subjectId, String body, ResponseCallback handler) {

        NullToEmptyCallback params = new NullToEmptyCallback();
        // String.valueOf on a null subjectId yields the text "null" rather than omitting the key.
        params.putString("subjectId", String.valueOf(subjectId));
        params.putString("userId", UserPrefs.getUserId());
        // The body is sent exactly as given, so the caller is responsible for it already being
        // JSON.
        executePost(ApiEndpoints.postSubjectComment(), params, body, handler);
    }

    /**
     * This is shared by every request helper in the class.
     */
    public static HttpManager httpManager;
    public static int requestCounter = 0;
    /**
     * These are the state and mode codes passed to ResponseCallback.setState. Each has a distinct
     * value from 1 to 7, and they are public and mutable.
     */
    public static int STATE_INIT = 1;
    public static int STATE_LOADING = 2;
    public static int MODE_PROGRESS = 3;
    public static int MODE_BLOCKING = 4;
    public static int STATE_MORE = 5;
    public static int STATE_ERROR = 6;
    public static int STATE_DONE = 7;
    // 为 true 时表示 syncUserInfo 的请求尚未结束
    public static boolean debug;


    public static void getSeriesList(int pageNum, int pageSize, long seriesParentId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("personGrpId", UserPrefs.getLoginName());
        // Concatenating with "" sends the number as its decimal text, so 3 becomes "3". The other
        // methods here use putInt for paging instead.
        params.putString("pageNum", pageNum + "");
        params.putString("pageSize", pageSize + "");
        params.putString("seriesParentId", seriesParentId + "");
        executeRequest(ApiEndpoints.getNewestColumns(), params, handler);
    }

    public static void getTopicalColumnsByGroup(String userGroup, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("topicalColumnType", userGroup);
        executeRequest(ApiEndpoints.getSuggestTopicals(), params, handler);
    }

    public static void queryTopicalColumns(String topicalType, String topicalName, int start, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("topicalColumnType", topicalType);
        params.putString("topicalNameLike", topicalName);
        params.putString("pageNum", start + "");
        params.putString("pageSize", pageSize + "");
        params.putString("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.searchTopicalList(), params, handler);
    }

    public static RequestTask getClassRegulations(long classId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.getClassRegulations(), params, handler);
    }

    public static RequestTask getClassPosts(long classId, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // classId is sent as text here, while page and pageSize are sent through putInt.
        params.putString("classId", classId + "");
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listInteracts(), params, handler);
    }

    public static RequestTask queryGroupClasses(String groupId, long classId, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // An empty or null groupId is left out of the query.
        if (!TextUtils.isEmpty(groupId))
            params.putString("groupId", groupId);
        // Only positive class ids are sent. A value of 0 or below means no class filter.
        if (classId > 0)
            params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listDiscussQuestions(), params, handler);
    }

    public static RequestTask getUserClasses(ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getIflytekToken(), params, handler);
    }

    public static RequestTask getTeacherCourses(ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // The handler's state is set to blocking before the request, so it is in place when the
        // handler first reacts.
        handler.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiOpinionTags(), params, handler);
    }

    public static RequestTask queryInteractOrders(long interactId, String searchStr,
                                                  int page, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // The value passed in as searchStr is sent under the key "orderType".
        params.putString("interactId", interactId + "");
        params.putString("orderType", searchStr);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getInteractComments(), params, handler);
    }

    public static RequestTask queryScreenList(int screenType, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("screenType", screenType);
        return executeRequest(ApiEndpoints.getDepartmentListV2(), params, handler);
    }

    public static RequestTask queryQuestionAnswers(long questionId, int page, int size, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("questionId", questionId);
        params.putInt("page", page);
        params.putInt("pageSize", size);
        return executeRequest(ApiEndpoints.listInteractAnswers(), params, handler);
    }

    public static RequestTask getInteractStatistics(long interactId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", interactId);
        return executeRequest(ApiEndpoints.getInteractQuestionDetail(), params, handler);
    }

    public static RequestTask getLiveByKey(String liveKey, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveKey", liveKey);
        // Both values are fixed at 2 for every call.
        params.putInt("fromType", 2);
        params.putInt("version", 2);
        return executeRequest(ApiEndpoints.checkAndGetLive(), params, handler);
    }

    public static void startLive(long liveId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", liveId + "");
        executeRequest(ApiEndpoints.getLiveWatchCount(), params, handler);
    }

    public static RequestTask searchDepartments(String search, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // Paging goes in the query, and the search text goes in the JSON body under "deptName".
        Map _params = new HashMap();
        _params.put("deptName", search);

        return executePost(ApiEndpoints.queryWorkbenchDept(), params, JsonUtils.objectToJson(_params), handler);
    }

    public static RequestTask getAppList(ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.searchWifiSign(), params, handler);
    }

    public static RequestTask searchApps(int page, int pageSize, AppsSearchBodyVo bodyVo, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        // Paging is sent as strings in the query, and the filters are serialized from bodyVo into
        // the JSON body.
        return executePost(ApiEndpoints.getWorkbenchMySearchList(), params, JsonUtils.objectToJson(bodyVo), handler);
    }

    public static RequestTask searchAppVersions(int page, int pageSize,
                                                long itemId, String summaryType,
                                                AppsSearchBodyVo bodyVo, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putLong("appsVerInfoId", itemId);
        params.putString("summaryType", summaryType);
        // The item id is sent under the key "appsVerInfoId". Paging goes in the query as ints.
        return executePost(ApiEndpoints.searchSummaryNotice(), params, JsonUtils.objectToJson(bodyVo), handler);
    }

    public static RequestTask searchCourses(String search, int classifyValue,
                                            String year, long taskId, int page,
                                            int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(search))
            params.putString("searchText", search);
        // The test is greater than -1, so 0 is a valid classification and is sent. Only negative
        // values drop the filter.
        if (classifyValue > -1)
            params.putInt("classifyValue", classifyValue);
        if (!TextUtils.isEmpty(year))
            params.putString("year", year);
        // Only positive task ids are sent.
        if (taskId > 0)
            params.putLong("taskId", taskId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return executeRequest(ApiEndpoints.searchInspectorTaskList(), params, handler);
    }


    public static RequestTask getSignDefine(String signDefineId, String classId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("signDefineId", signDefineId);
        params.putString("classId", classId);
        return executeRequest(ApiEndpoints.signInTrainingClass(), params, handler);
    }

    public static void reportEnterObject(String enterObjType, String enterObjId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("enterObjType", enterObjType);
        params.putString("enterObjId", enterObjId);
        executeRequest(ApiEndpoints.getActivityOfObject(), params, handler);
    }

    public static void reportActivityEnter(String enterObjType, String enterObjId, String activityId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("enterObjType", enterObjType);
        params.putString("enterObjId", enterObjId);
        params.putString("activityId", activityId);
        executeRequest(ApiEndpoints.getUserActivityPassed(), params, handler);
    }

    public static RequestTask submitCourseReadTime(List<OffLineCourseReadTimeVo> body, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        // The whole list is serialized as one JSON array body, so an empty list is sent as "[]".
        return executePost(ApiEndpoints.markOffLineCourseReadTime(), params, JsonUtils.objectToJson(body), handler);
    }

    public static RequestTask getMatchRanking(long matchId, long orgId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // The first argument is sent as seasonId and the second as matchId.
        params.putLong("seasonId", matchId);
        params.putLong("matchId", orgId);
        return executeRequest(ApiEndpoints.getPkMatchResultDetail(), params, handler);
    }

    public static RequestTask getMatchDetail(long matchId, long orgId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // This uses the same mapping as getMatchRanking: the first argument is sent as seasonId
        // and the second as matchId.
        params.putLong("seasonId", matchId);
        params.putLong("matchId", orgId);
        return executeRequest(ApiEndpoints.getPkMatchResult(), params, handler);
    }

    public static RequestTask getSeasonDetail(long seasonId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executeRequest(ApiEndpoints.getPkShareInfo(), params, handler);
    }


    public static RequestTask getSeasonRanking(long seasonId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executeRequest(ApiEndpoints.getUserCurrentSeasonRecord(), params, handler);
    }

    public static RequestTask getAppSelectedTree(ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchSelectedDepts(), params, handler);
    }

    public static RequestTask getStructureTree(long structureId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("structureId", structureId + "");
        return executeRequest(ApiEndpoints.getWorkbenchDepartmentInfo(), params, handler);
    }

    public static RequestTask getAiTrainRecords(long aiTrainId, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putLong("aiTrainId", aiTrainId);
        // The handler is switched to blocking mode before the request starts, the same as in
        // getTeacherCourses.
        handler.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainHistory(), params, handler);
    }

    public static RequestTask submitInteract(long myInteractId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", myInteractId);
        // The body is null, so everything this request carries is in the query.
        return executePost(ApiEndpoints.postAwesomeToInteract(), params, null, handler);
    }

    public static RequestTask getMainDetail(long id, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("mainId", id);
        return executeRequest(ApiEndpoints.listWorkbenchAttachments(), params, handler);
    }

    public static RequestTask getMainStatus(long id, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("mainId", id);
        return executeRequest(ApiEndpoints.getWorkbenchAttachmentUrl(), params, handler);
    }

    public static RequestTask getMainSummary(long id, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("mainId", id);
        return executeRequest(ApiEndpoints.getWorkbenchAttachmentPage(), params, handler);
    }

    public static RequestTask saveAppSelectedTree(AppSelectedTreeVo vo, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executePost(ApiEndpoints.getWorkbenchSelectedUsers(), params, JsonUtils.objectToJson(vo), handler);
    }

    public static RequestTask queryPointData(int page, int pageSize, String examOnLine,
                                             String effectBegin, String effectEnd, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // A page or page size of 0 or below is left out, and the server's defaults then apply.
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
        // These two values are always sent, whatever filters are given.
        params.putString("dataType", "string");
        params.putString("version", "14");
        return executeRequest(ApiEndpoints.getAndroidConfig(), params, handler);
    }

    public static RequestTask getSchoolInfo(ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getGameList(), params, handler);
    }

    public static RequestTask getPKUserDept(ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getPkUserDept(), params, handler);
    }

    public static RequestTask getClassEventList(long classId, long eventRefId, int type, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("eventRefId", eventRefId);
        params.putInt("type", type);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getClassEventList(), params, handler);
    }

    public static void reportLive(long liveId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.reportLive(), params, handler);
    }

    public static RequestTask getLiveInfo(long liveId, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // Prefixing with "" sends the id as its decimal text, so 7 becomes "7".
        params.putString("liveId", "" + liveId);
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getLiveInfo(), params, handler);
    }

    public static RequestTask getCourseDataList(long courseId, int page, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("courseId", courseId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getCourseDataList(), params, handler);
    }

    public static void getCourseSectionList(long courseId, long sectionId, int pageNum, int pageSize, ResponseCallback handler) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("courseId", "" + courseId);
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // sectionId and the paging values are sent as decimal strings, so a sectionId of 0 is
        // still sent as "0".
        params.putString("sectionId", String.valueOf(sectionId));
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.getCourseSectionList(), params, handler);
    }

    /**
     * 生成各推送通道的设备标识，转为 json 作为请求体
     */
    public static String buildPushTargets() {
        QueryMsgParamVo vo = new QueryMsgParamVo();
        // There is always exactly one entry per push channel, three in all. A channel with no
        // stored id still appears, carrying "" as its id.
        List<TargetDeviceVo> targets = new ArrayList<>();
        targets.add(new TargetDeviceVo("JPUSH", UserPrefs.getString("V4U061", "")));
        targets.add(new TargetDeviceVo("HUAWEI", UserPrefs.getString("V4U054", "")));
        targets.add(new TargetDeviceVo("XIAOMI", UserPrefs.getString("V4U053", "")));
        vo.setTargets(targets);
        // The result is the JSON used as the request body by the three POST helpers that build
        // URLs from a subject id.
        return JsonUtils.objectToJson(vo);
    }

}

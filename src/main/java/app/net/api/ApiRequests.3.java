package app.net.api;
import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.OpinionFeedbackVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionVoiceResultVo;

import app.util.JsonUtils;
import app.util.AppUtils;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.http.request.ResponseCallback;
import app.http.request.RequestTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * API 请求工具类
 */
public class ApiRequests {

    // 提交 AI 练习结果时设置给回调的模式
    public static int MODE_BLOCKING = 4;

    // ==================== 签到 ====================

    public static void fetchClassPage(int page, String classId, ResponseCallback callback) {
        // This method returns void, so the RequestTask from executeRequest is dropped. Callers
        // cannot keep a handle to the request.
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("page", "" + page);
        // String concatenation turns a null classId into the text "null" rather than leaving it
        // empty. For example, "" + null gives "null".
        params.put("classId", "" + classId);
        executeRequest(ApiEndpoints.querySignedHistory(), params, callback);
    }

    public static RequestTask fetchOrgUserInfo(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        // orgId is taken from CompanyPrefs.getCompanyStatus() here and in every other method that
        // sends orgId.
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchReceiveTypeList(), params, callback);
    }

    // ==================== 讨论/问题 ====================

    public static RequestTask submitDiscussQuestion(long classId, DiscussQuestionPostVo vo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        // The question object goes as a JSON body. The user, org and class ids go as params.
        return executePost(ApiEndpoints.postInteractQuestion(), params, JsonUtils.objectToJson(vo), callback);
    }

    public static void sendLiveUserAction(long liveId, long liveUserId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveId", "" + liveId);
        params.put("liveUserId", "" + liveUserId);
        executeRequest(ApiEndpoints.startLiveAfterCheck(), params, callback);
    }

    public static void setItemType(long id, int type, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("id", "" + id);
        // type is added with putInt, while id is turned into a string first. Both reach the same
        // params map.
        params.putInt("type", type);
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.startNewCpCpqExam(), params, callback);
    }

    // ==================== 活动 ====================

    public static void fetchOrgPage(int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.getAllActivities(), params, callback);
    }

    public static void fetchTopicalColumn(String type, String reqParam, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // personGrpId is filled from the login name, not from a group id. The same holds in every
        // other method that sends personGrpId.
        params.put("personGrpId", UserPrefs.getLoginName());
        params.put("topicalColumnType", type);
        params.put("reqParam", reqParam);
        executeRequest(ApiEndpoints.getTopicalClassOrSeriesList(), params, callback);
    }

    // ==================== 试题 ====================

    public static RequestTask fetchLibraryByType(int type, long libraryId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putInt("type", type);
        params.put("libraryId", "" + libraryId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.queryExamLibraryList(), params, callback);
    }

    public static void fetchOrgPageData(int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.getMyAttendedActivities(), params, callback);
    }

    // ==================== 栏目 ====================

    public static RequestTask fetchPlatePosts(long plateId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        return executeRequest(ApiEndpoints.getClassDetail(), params, callback);
    }

    public static RequestTask fetchClassRecordsPoint(int pageNum, int pageSize, String pointUuid, String hrefType, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // Paging is optional. A page or pageSize of 0 or below leaves the key out entirely, so no
        // zero or negative value is sent.
        if (pageNum > 0) {
            params.putInt("page", pageNum);
        }
        if (pageSize > 0) {
            params.putInt("pageSize", pageSize);
        }
        // An empty or null pointUuid or hrefType omits its key. Note that hrefType is sent under
        // the name "direction".
        if (!TextUtils.isEmpty(pointUuid)) {
            params.put("pointUuid", pointUuid);
        }
        if (!TextUtils.isEmpty(hrefType)) {
            params.put("direction", hrefType);
        }
        // The version value is fixed and is added on every call, whatever the other arguments are.
        params.put("version", "14");
        return executeRequest(ApiEndpoints.queryNewThreeWorkRecords(), params, callback);
    }

    // ==================== 评论 ====================

    public static void postSubjectComment(String subjectId, String commentId, String content, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // A null subjectId or commentId becomes the text "null" through concatenation, not an
        // empty value.
        params.put("subjectId", "" + subjectId);
        params.put("targetCommendId", "" + commentId);
        // The comment text travels only in the JSON body under "comment". The ids go in the query
        // params.
        HashMap<String, Object> json = new HashMap<>();
        json.put("comment", content);
        String body = JsonUtils.objectToJson(json);
        executePost(ApiEndpoints.postCommentToSubject(), params, body, callback);
    }

    // ==================== 赛季 ====================

    public static RequestTask fetchSeasonDetail(long seasonId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        // The POST is sent with an empty string body. All of the data is in the params.
        return executePost(ApiEndpoints.getPkMatchInQueue(), params, "", callback);
    }

    // ==================== 考试 ====================

    public static void submitExamAnswers(long examResultId, long examId, ExamSubmitBean[] answers, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("examResultId", "" + examResultId);
        params.put("examActivityId", "" + examId);
        // operType is always 1 for this submission. It is not a parameter, so callers cannot
        // choose another value.
        params.putInt("operType", 1);
        ExamQuestionParams questionParams = new ExamQuestionParams();
        ArrayList<ExamSubmitBean> list = new ArrayList<>();
        // A null answers array throws here. An empty array gives an empty list in the body. Null
        // entries are skipped rather than sent. Every kept bean is changed in place: it gets this
        // examResultId, so the caller's objects carry the id afterwards.
        for (ExamSubmitBean bean : answers) {
            if (bean != null) {
                bean.setExamResultId(examResultId);
                list.add(bean);
            }
        }
        // The list holds only the non-null beans. For example, answers [a, null, b] gives a body
        // list of [a, b].
        questionParams.setExamQuestionParams(list);
        executePost(ApiEndpoints.submitCpCpqExamWithQuestions(), params, JsonUtils.objectToJson(questionParams), callback);
    }

    // ==================== 资源搜索 ====================

    public static RequestTask searchResources(int page, int pageSize, int type, int resType, String searchName, String creatorName, String orderBy, String category, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // Each text filter is added only when it is non-empty by AppUtils.isEmptyString. page and
        // pageSize are always sent.
        if (!AppUtils.isEmptyString(searchName)) {
            params.put("search", searchName);
        }
        if (!AppUtils.isEmptyString(creatorName)) {
            params.put("creator", creatorName);
        }
        // -1 is the only value that means "no filter" for type and resType. Any other value is
        // sent, including 0 and other negatives. type is sent as "isShare".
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

    public static void fetchSubjectDetail(long subjectId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("subjectId", "" + subjectId);
        executeRequest(ApiEndpoints.loadAssessDetail(), params, callback);
    }

    public static void updateAuditState(long id, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("id", "" + id);
        // type "1" and state "2" are fixed for every call. Only id and userId vary.
        params.put("type", "1");
        params.put("state", "2");
        executeRequest(ApiEndpoints.resetPassword(), params, callback);
    }

    // ==================== 金币 ====================

    public static void fetchCoinInfo(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // objType is always "coin". The request takes no user or org params.
        params.put("objType", "coin");
        executeRequest(ApiEndpoints.getMyAvailableCoinValue(), params, callback);
    }

    // ==================== 栏目 ====================

    public static RequestTask fetchPersonGroupInfo(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("personGrpId", UserPrefs.getLoginName());
        return executeRequest(ApiEndpoints.getPlateList(), params, callback);
    }

    public static RequestTask fetchOrgStructure(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.queryCelebrity(), params, callback);
    }

    public static RequestTask fetchUserProfile(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getZhiNiaoToken(), params, callback);
    }

    public static RequestTask fetchEventResult(long classId, long taskId, long type, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        params.put("eventResId", "" + taskId);
        // examResultId is sent only when type is above 0. A 0 or negative value omits the key, for
        // example type = 0 sends no examResultId.
        if (type > 0) {
            params.put("examResultId", "" + type);
        }
        return executeRequest(ApiEndpoints.finishLessonResource(), params, callback);
    }

    public static RequestTask verifyTicket(long ticketId, int type, String ticket, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("id", "" + ticketId);
        params.putInt("type", type);
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("ticket", ticket);
        return executeRequest(ApiEndpoints.getExamInfoV2(), params, callback);
    }

    public static void uploadGrassrootsData(UploadDataVo vo, ResponseCallback callback) {
        String body = JsonUtils.objectToJson(vo);
        // This upload passes null params, so everything the server gets comes from the serialized
        // vo.
        executePost(ApiEndpoints.createCelebrityLibrary(), null, body, callback);
    }

    public static RequestTask fetchStateRecords(int state, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("state", state);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getAllowJoinClassList(), params, callback);
    }

    public static RequestTask fetchSignInDetail(long classId, long slotId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("signId", slotId);
        return executeRequest(ApiEndpoints.getClassSignStatisticsById(), params, callback);
    }

    public static RequestTask fetchExamRecords(long examId, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("examId", "" + examId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.queryExamResult(), params, callback);
    }

    public static void fetchYearlyStats(String userId, String orgId, String year, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // Unlike most requests here, userId and orgId come from the caller instead of UserPrefs
        // and CompanyPrefs. Callers must supply them.
        params.put("userId", userId);
        params.put("orgId", orgId);
        params.put("queryYear", year);
        executeRequest(ApiEndpoints.getMyCertificates(), params, callback);
    }

    public static RequestTask fetchPlateList(long plateId, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("personGrpId", UserPrefs.getLoginName());
        params.putLong("plateId", plateId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getPlateMaterialColumnList(), params, callback);
    }

    public static RequestTask fetchStructureItems(long structureId, String structureName, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("structureId", "" + structureId);
        params.put("structureType", structureName);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getStructureUsers(), params, callback);
    }

    public static RequestTask fetchGroupMembers(long classId, long groupId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getGroupCoinItem(), params, callback);
    }

    public static RequestTask submitClassImage(long classId, ImgUrlVo vo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        String body = JsonUtils.objectToJson(vo);
        // The image vo is serialized as the body, while classId and the user and org ids are
        // params.
        return executePost(ApiEndpoints.postInteractSubject(), params, body, callback);
    }

    // ==================== 任务 ====================

    public static void submitQuestTask(String questId, String type, String version, ResponseCallback callback) {
        // This request sends its fields in a JSON body built from a plain map, with no query
        // params. The questId argument goes under "gameId" and type under "questId".
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", questId);
        map.put("questId", type);
        // taskItemId and taskFlag "Y" are added together or not at all. Both depend on version
        // being non-empty, so a null or "" version sends neither key.
        if (!TextUtils.isEmpty(version)) {
            map.put("taskItemId", version);
            map.put("taskFlag", "Y");
        }
        map.put("userId", UserPrefs.getUserId());
        map.put("orgId", CompanyPrefs.getCompanyStatus());
        executePost(ApiEndpoints.startGame(), null, JsonUtils.objectToJson(map), callback);
    }

    public static void fetchLibraryResources(long libraryId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("libraryId", "" + libraryId);
        // The body is null here. libraryId is the only data and is sent as a param.
        executePost(ApiEndpoints.cancelCelebrityShare(), params, null, callback);
    }

    public static void fetchLiveUserInfo(String liveUserId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveUserId", liveUserId);
        executeRequest(ApiEndpoints.getLiveUserDetail(), params, callback);
    }

    // ==================== 签到 ====================

    public static RequestTask fetchSignStatus(long classId, long slotId, int filterType, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        params.put("signId", "" + slotId);
        params.putInt("signState", filterType);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getClassSignUser(), params, callback);
    }

    // ==================== 考试 ====================

    public static RequestTask fetchExamResult(long examId, long resultId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.putLong("examId", examId);
        params.putLong("examResultId", resultId);
        return executeRequest(ApiEndpoints.findExamResultById(), params, callback);
    }

    public static RequestTask fetchUserPage(int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getMyAllGroups(), params, callback);
    }

    public static RequestTask fetchPlateUsers(long plateId, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("personGrpId", UserPrefs.getLoginName());
        params.putLong("plateId", plateId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getPlateTopicalList(), params, callback);
    }

    public static RequestTask fetchOrgOverview(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchStructureV2(), params, callback);
    }

    // ==================== 班级 ====================

    public static RequestTask fetchGroupDetails(long classId, long groupId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("groupId", groupId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getGroupIntegralItem(), params, callback);
    }

    public static RequestTask submitVoteSubject(long classId, DiscussVoteSubjectPVo vo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", "" + classId);
        String body = JsonUtils.objectToJson(vo);
        // The vote vo is the JSON body, and classId is sent alongside it as a param.
        return executePost(ApiEndpoints.postInteractVote(), params, body, callback);
    }

    public static RequestTask submitVoiceResult(long trainId, long taskId, long typeId, long resultId, QuestionVoiceResultVo vo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // All four ids are sent as long params. trainId is sent as "aiTrainId", taskId as
        // "questionId", and typeId as "resultId".
        params.putLong("aiTrainId", trainId);
        params.putLong("questionId", taskId);
        params.putLong("resultId", typeId);
        params.putLong("questionResultId", resultId);
        // The mode is set on the caller's own callback before the request starts. It stays set, so
        // any later request that reuses this callback object also runs with MODE_BLOCKING. The
        // callback must not be null, because setMode is called on it directly.
        callback.setMode(MODE_BLOCKING);
        return executePost(ApiEndpoints.submitAiQuestionResult(), params, JsonUtils.objectToJson(vo), callback);
    }

    public static void removeLibrary(long libraryId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("libraryId", "" + libraryId);
        // The body is null; the only input is libraryId, sent as a param.
        executePost(ApiEndpoints.deleteCelebrityLibrary(), params, null, callback);
    }

    // ==================== 直播 ====================

    public static void fetchLiveUserList(String liveUserId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("liveUserId", liveUserId);
        // String.valueOf gives the same text as "" + for an int. For example, page 3 is sent as
        // "3".
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        executeRequest(ApiEndpoints.getLiveListOfLiveUser(), params, callback);
    }

    // ==================== 签到 ====================

    public static void fetchClassSetting(String classId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId);
        executeRequest(ApiEndpoints.getSignStatsList(), params, callback);
    }

    public static RequestTask searchByType(int type, String searchText, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("page", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("type", "" + type);
        // searchName is included only when searchText is non-empty. type, page and pageSize are
        // always sent as strings.
        if (!TextUtils.isEmpty(searchText)) {
            params.put("searchName", searchText);
        }
        return executeRequest(ApiEndpoints.getMySubmitRecord(), params, callback);
    }

    // ==================== 班级 ====================

    public static RequestTask fetchStateList(int state, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("state", state);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getMyClassListV2(), params, callback);
    }

    public static RequestTask fetchOrgSummary(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchPositionList(), params, callback);
    }

    public static void fetchClassList(int page, int pageSize, String slotId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        // slotId is sent under the key "classId". "" + slotId yields "null" when slotId is null.
        params.put("classId", "" + slotId);
        executeRequest(ApiEndpoints.getClassStudents(), params, callback);
    }

    // ==================== 班级 ====================

    public static RequestTask fetchClassTask(long classId, long taskId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putLong("taskId", taskId);
        return executeRequest(ApiEndpoints.getGroupTaskDetail(), params, callback);
    }

    // ==================== 评分 ====================

    public static void submitStarRating(int type, String targetId, int rating, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("type", "" + type);
        params.put("objId", targetId);
        params.putInt("starNum", rating);
        // The body is null. type, objId and starNum all go as params, and objId is passed without
        // any concatenation.
        executePost(ApiEndpoints.markStar(), params, null, callback);
    }

    public static RequestTask submitOpinionFeedback(long questionId, long resultId, OpinionFeedbackVo vo, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("resultId", questionId);
        params.putLong("questionResultId", resultId);
        // Same rule as in submitVoiceResult: the caller's callback is switched to MODE_BLOCKING
        // before posting. A null callback throws here, before any request is built.
        callback.setMode(MODE_BLOCKING);
        return executePost(ApiEndpoints.submitAiOpinionFeedback(), params, JsonUtils.objectToJson(vo), callback);
    }

    public static void shareLibrary(long libraryId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("libraryId", "" + libraryId);
        // The body is null; libraryId, sent as a param, carries the whole request.
        executePost(ApiEndpoints.shareCelebrity(), params, null, callback);
    }

    public static void fetchReportDetail(long reportId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        // reportId is optional. A value of 0 or below omits it, and only userId is sent.
        if (reportId > 0) {
            params.putLong("reportId", reportId);
        }
        executeRequest(ApiEndpoints.queryAnnualReport(), params, callback);
    }

    public static void fetchClassSchedule(String classId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId);
        executeRequest(ApiEndpoints.getSignStatsCurrentUser(), params, callback);
    }

    // ==================== 题库 ====================

    public static RequestTask fetchTypeList(int type, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("type", type);
        return executeRequest(ApiEndpoints.getPaperClassifyList(), params, callback);
    }

    public static RequestTask searchPagedList(int page, int pageSize, String keyword, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // The search key is omitted for a null or empty keyword. page and pageSize are always
        // sent.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("search", keyword);
        }
        return executeRequest(ApiEndpoints.getMyFavoritedQuestions(), params, callback);
    }

}

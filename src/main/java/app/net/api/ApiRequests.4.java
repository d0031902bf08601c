package app.net.api;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.ReadingCourseHBEventPVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.AuthErrorBean;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchSubmitMarkVo;

import app.course.util.CourseUtils;
import app.course.util.TokenSigner;
import app.net.request.RequestTask;
import app.net.request.ResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.JsonUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points that each build one request's parameters and hand them to executeRequest or
 * executePost. Most calls attach the current userId and orgId from UserPrefs and CompanyPrefs, so
 * they act on whichever user and company are stored at call time.
 */
public class ApiRequests {
    /**
     * handleResponse compares the callback state with this counter when the response code is -999.
     * The toast is suppressed only when the two values are equal.
     */
    public static int requestCounter;
    /**
     * One shared set of state codes read back from the callback by both dispatchByRole and
     * handleResponse. Changing a value or reusing it for a new meaning changes both which headers
     * a request gets and how its error codes are handled. A callback whose state is not set
     * explicitly falls into whatever default ResponseCallback gives it.
     */
    public static int STATE_INIT = 1, STATE_LOADING = 2, MODE_PROGRESS = 3, MODE_BLOCKING = 4, STATE_MORE = 5, STATE_ERROR = 6, STATE_DONE = 7;

    public static RequestTask loadGameRecord(String gameId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("gameId", gameId);
        return executeRequest(ApiEndpoints.getPreGame(), params, callback);
    }

    public static void loadUserData(String userId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", userId);
        executeRequest(ApiEndpoints.getMyUser3rdInfo(), params, callback);
    }

    public static RequestTask loadClassMembers(long classId, int page, int size, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
        NullToEmptyCallback param = new NullToEmptyCallback();
        // The body is serialised once, and that same string is both signed and sent.
        // Re-serialising it between these steps could make the token stop matching the body.
        String body = JsonUtils.objectToJson(htEvent);
        // If building the token throws, the error is only logged. The request is still posted,
        // without the signature header.
        try {
            setSatHeader(param, TokenSigner.buildToken(body, ServerConfig.getEnvName()
                    , UserPrefs.getUuid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // STATE_MORE places this request in the signed-header group in dispatchByRole. On a 401 or
        // 819 it also means only a tip is shown and there is no onFailure.
        callback.setState(STATE_MORE);
        return executePost(ApiEndpoints.reportReadingCourseEventUrl(), param, body, callback);
    }

    public static RequestTask submitAiTrainResult(long aitId, long reust, ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putLong("aiTrainId", aitId);
        param.putLong("resultId", reust);
        // MODE_BLOCKING uses signed headers. A 401 or 819 on this call shows a tip instead of
        // calling onFailure.
        callback.setState(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.submitAiTrainResult(), param, callback);
    }

    public static void loadSubjectInfo(String subjectId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("subjectId", subjectId);
        executeRequest(ApiEndpoints.deleteGroupSubject(), params, callback);
    }

    public static RequestTask loadMainPage(long mainId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // Here the numbers are sent as decimal strings. The putInt and putLong calls elsewhere
        // send the same values.
        params.put("mainId", String.valueOf(mainId));
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return executeRequest(ApiEndpoints.getWorkbenchRank(), params, callback);
    }

    public static RequestTask loadSignRecords(String grpId, String signId, int state, int page,
                                              int pageSize, ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.put("classId", grpId);
        param.put("signDefineId", signId);
        param.putInt("state", state);
        param.putInt("page", page);
        param.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getSignStatsUserList(), param, callback);
    }

    public static void loadTeacherInfo(String teacherId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("teacherId", teacherId);
        executeRequest(ApiEndpoints.getTeacherDetail(), params, callback);
    }

    public static void loadSearchPage(int page, int pageCount, String search, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("page", page + "");
        params.put("pageSize", pageCount + "");
        // The search key is left out entirely when the text is empty, rather than being sent as an
        // empty value.
        if (!AppUtils.isEmptyString(search)) {
            params.put("search", search);
        }
        executeRequest(ApiEndpoints.getMyFavoritedCourses(), params, callback);
    }

    public static void loadActivityDetail(long activityId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("activityId", activityId + "");
        executeRequest(ApiEndpoints.findExamActivityById(), params, callback);
    }

    public static void loadYearSummary(String userId, String teacherId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", userId);
        // The value sent as queryYear comes from the second argument, even though it is named
        // teacherId.
        params.put("queryYear", teacherId);
        executeRequest(ApiEndpoints.getUser3rdStudyStatistics(), params, callback);
    }

    public static RequestTask loadGroupMembers(long classId, long groupId, int page, int pageSize,
                                               ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putLong("classId", classId);
        param.putLong("groupId", groupId);
        param.putInt("page", page);
        param.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getGroupUserList(), param, callback);
    }

    public static RequestTask uploadReadingList(List<ReadingCourseHBEventPVo> htEvents
            , ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        // The whole list becomes one JSON array body, and that string is what the token is
        // computed over. An empty list is still signed and posted.
        String body = JsonUtils.objectToJson(htEvents);
        // A failure while signing is logged and ignored, so the batch is still sent without the
        // signature header.
        try {
            setSatHeader(param, TokenSigner.buildToken(body, ServerConfig.getEnvName()
                    , UserPrefs.getUuid()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same state as the single-event upload, so both report calls get the same
        // headers and the same 401 handling.
        callback.setState(STATE_MORE);
        return executePost(ApiEndpoints.reportReadingCourseEventBatchUrl(), param, body, callback);
    }

    public static RequestTask submitExamResult(long examId, long examResultId,
                                               ExamQuestionParams params, List<ExamSubmitBean> examResultList,
                                               ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("examResultId", examId + "");
        // operType is fixed at "1" for every submission.
        param.put("operType", "1");
        param.put("examActivityId", examResultId + "");
        // Each non-null result is stamped with examId before the list is attached to params. Null
        // entries are skipped and stay in the list, and a null list throws here.
        for (ExamSubmitBean bean : examResultList) {
            if (bean != null) {
                bean.setExamResultId(examId);
            }
        }
        // The list must be set on params before serialising, because the body is built from params
        // and not from param.
        params.setExamQuestionParams(examResultList);
        return executePost(ApiEndpoints.submitExamWithQuestionsV2(), param,
                JsonUtils.objectToJson(params), callback);
    }

    public static RequestTask loadAnswerDetail(long answerId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("answerId", answerId);
        // Posted with an empty body, so the only data this call carries is the query parameters.
        return executePost(ApiEndpoints.deleteCourseQuestionAnswer(), params, "", callback);
    }

    public static RequestTask loadMainInfo(long mainId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("mainId", mainId + "");
        return executeRequest(ApiEndpoints.getWorkbenchMySubmitResult(), params, callback);
    }

    public static void loadClassInfo(String classId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", classId);
        executeRequest(ApiEndpoints.getStageStatsCurrentUserV2(), params, callback);
    }

    public static void searchTeacherList(int page, int pageCount, String search,
                                         ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.putInt("page", page);
        params.putInt("pageSize", pageCount);
        // searchText is always sent, even when it is null or empty. loadSearchPage, by contrast,
        // leaves its search key out.
        params.put("searchText", search);
        executeRequest(ApiEndpoints.listTeachers(), params, callback);
    }

    public static RequestTask loadSubmitList(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getMyStudyHistoryLineChart(), params, callback);
    }

    public static void loadOrgByCode(String orgCode, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgCode", orgCode);
        executeRequest(ApiEndpoints.getProtocols(), params, callback);
    }

    public static RequestTask loadSubmitDetail(long submitId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
    public static void dispatchByRole(NullToEmptyCallback param, ResponseCallback callback) {
        // The state set on the callback chooses the header scheme. INIT, BLOCKING, MORE and DONE
        // get signed headers, LOADING and ERROR get the Mp headers, and PROGRESS gets the Sp
        // headers. Any other value adds no extra headers at all. Keep this grouping in line with
        // handleResponse, which groups the states the same way for 401 and 819.
        int state = callback.getState();
        if (state == STATE_INIT || state == MODE_BLOCKING || state == STATE_MORE
                || state == STATE_DONE) {
            addSignedHeaders(param);
        } else if (state == STATE_LOADING || state == STATE_ERROR) {
            addMpHeaders(param);
        } else if (state == MODE_PROGRESS) {
            addSpHeaders(param);
        }
    }

    // 上传证明照片给后台
    public static RequestTask uploadCertifyPhoto(String photoUrl, ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        // The photo URL travels in a JSON object under the key certifyPhotoUrl.
        Map<String, Object> map = new HashMap<>();
        map.put("certifyPhotoUrl", photoUrl);
        // No parameters are passed here. The only data sent is the JSON body holding
        // certifyPhotoUrl.
        return executePost(ApiEndpoints.updateCertifyPhoto(), null,
                JsonUtils.objectToJson(map), callback);
    }

    public static RequestTask submitPkResult(long id, long matchId, PkSubmitVo submitCourse,
                                             int count, ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putLong("seasonId", id);
        param.putLong("matchId", matchId);
        // count is sent as the index of the question within the match.
        param.putInt("index", count);
        return executePost(ApiEndpoints.submitPkMatchQuestion(), param,
                JsonUtils.objectToJson(submitCourse), callback);
    }

    public static RequestTask loadComment(String detailId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("commentId", detailId);
        return executeRequest(ApiEndpoints.deleteSubjectComment(), params, callback);
    }

    public static RequestTask loadPersonGroup(int page, int pageCount, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        // personGrpId is filled from the stored login name and not from a group identifier. The
        // same holds in loadGroupList, loadCompanyClass and loadPersonGroupInfo.
        params.put("personGrpId", UserPrefs.getLoginName());
        // This endpoint and the other searchMore calls expect pageNum rather than page.
        params.put("pageNum", page + "");
        params.put("pageSize", pageCount + "");
        return executeRequest(ApiEndpoints.searchMoreAppraise(), params, callback);
    }

    public static void loadClassDetail(String userId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("classId", userId);
        executeRequest(ApiEndpoints.getStageStatsListV2(), params, callback);
    }

    public static void loadTeacherList(String teacherId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.put("teacherId", teacherId);
        executeRequest(ApiEndpoints.listTeacherTopicals(), params, callback);
    }

    public static RequestTask loadPageList(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getMyStudyHistoryRecord(), params, callback);
    }

    public static void uploadLog(String key, long requestStartTime, long requestEndTime,
                                 String module, ResponseCallback callback) {
        // The time fields go into the body as numbers, while deviceType is sent as the string "1".
        Map<String, Object> map = new HashMap<>();
        map.put("logUrl", key);
        map.put("startTime", requestStartTime);
        map.put("endTime", requestEndTime);
        map.put("deviceType", "1");
        map.put("module", module);
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        executePost(ApiEndpoints.reportProblem(), params,
                JsonUtils.objectToJson(map), callback);
    }

    public static RequestTask loadPagedRecords(int page, int pageCount, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageCount);
        return executeRequest(ApiEndpoints.getInspectorStudentList(), params, callback);
    }

    // 按请求状态处理错误响应码
    public static void handleResponse(ResponseCallback callback, int responseCode, String json) {
        // The state is read once, before any branch runs, so every response code is judged by the
        // state the callback had when the response arrived.
        int curState = callback.getState();
        // 401 and 819 are both handled as authorization failures, and what follows depends on the
        // state. In the states that get signed headers (INIT, BLOCKING, MORE), only an offline tip
        // is shown and onFailure is never called. Callers in those states must not wait for a
        // failure callback to clear loading UI.
        if (responseCode == 401 || responseCode == 819) {
            if (curState == STATE_INIT || curState == MODE_BLOCKING || curState == STATE_MORE) {
                // The parse falls back to a default object, so getMsg is called even when the body
                // is empty or is not valid JSON.
                AuthErrorBean bean = JsonUtils.parseJsonOrDefault(json, AuthErrorBean.class);
                showOfflineTips(bean.getMsg());
                return;
            } else if (curState == STATE_LOADING || curState == STATE_ERROR) {
                syncUserInfo(null);
                callback.onFailure(responseCode, json);
                return;
            } else {
                callback.onFailure(responseCode, json);
                return;
            }
        } else if (responseCode == 801) {
            if (curState == STATE_INIT) {
                CourseUtils.initLogListener();
                callback.onFailure(responseCode, json);
            } else {
                callback.onFailure(responseCode, json);
            }
        } else if (responseCode == -999) {
            if (curState != requestCounter) {
                ToastUtils.showToast(SaasApplication.getCurrentContext().getString(R.string.http_utils_001));
            }
            callback.onFailure(responseCode, json);
        } else {
            callback.onFailure(responseCode, json);
        }
    }

    public static RequestTask submitDiscussAnswer(long subjectId, DiscussAnswerPVo bean,
                                                  ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executePost(ApiEndpoints.postDiscussAnswer(), params,
                JsonUtils.objectToJson(bean), callback);
    }

    public static void uploadTaskDetail(TaskDetailItemVo bean, ResponseCallback callback) {
        // This call and uploadTaskForm send only the serialised bean, with no user or org
        // parameters attached.
        executePost(ApiEndpoints.postTaskItem(), null,
                JsonUtils.objectToJson(bean), callback);
    }

    public static RequestTask loadSubjectDetail(long subjectId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        // Also posted with an empty body, with the data carried only in the parameters.
        return executePost(ApiEndpoints.deleteDiscussQuestion(), params, "", callback);
    }

    public static void sendSmsCode(String phone, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("mobile", phone);
        // The service code is fixed at "0", and no user id is sent, so this call can run before
        // login.
        params.put("svcCode", "0");
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.askForCheckNumSafe(), params, callback);
    }

    public static RequestTask loadEventRecords(long brId, int brType, long eventId, int state, int curPage, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // The ids and stateType are sent as strings, while eventType and the paging values use
        // putInt.
        params.put("classId", brId + "");
        params.putInt("eventType", brType);
        params.put("eventObjId", eventId + "");
        params.put("stateType", state + "");
        params.putInt("page", curPage);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getEventResList(), params, callback);
    }

    public static RequestTask loadGroupList(int page, int pageCount, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("personGrpId", UserPrefs.getLoginName());
        params.put("pageNum", page + "");
        params.put("pageSize", pageCount + "");
        return executeRequest(ApiEndpoints.searchMoreFavoriteNum(), params, callback);
    }

    public static RequestTask loadPagedItems(int page, int pageCount, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize", pageCount);
        return executeRequest(ApiEndpoints.getMyCreatedClassList(), params, callback);
    }

    public static void loadCompanyClass(String comoyCalssityId, long type, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("compyClassId", comoyCalssityId);
        // parentId is sent only for positive values, so zero or a negative value means the
        // parameter is absent.
        if (type > 0) {
            params.put("parentId", String.valueOf(type));
        }
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getCompetencyListByClassId(), params, callback);
    }

    public static RequestTask loadByState(int state, ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putInt("state", state);
        return executeRequest(ApiEndpoints.getTaskClassifyV3(), param, callback);
    }

    public static RequestTask loadClientConfig(ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        // The client type is always "android" for this request.
        param.put("clientType", "android");
        return executeRequest(ApiEndpoints.hasBindMobile(), param, callback);
    }

    /**
     * The first argument is sent as teacherId and the second as targetId, and the comment goes in
     * the JSON body.
     */
    public static void uploadComment(String id, String objId, CircleCommentVo comment,
                                     ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("teacherId", id);
        params.put("targetId", objId);
        executePost(ApiEndpoints.postTeacherMessageComment(), params,
                JsonUtils.objectToJson(comment), callback);
    }

    public static void uploadTaskForm(TaskFormDefinitionBean info, ResponseCallback callback) {
        executePost(ApiEndpoints.saveTaskItemForm(), null,
                JsonUtils.objectToJson(info), callback);
    }

    public static RequestTask loadInteractDetail(long examId, int state, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", examId + "");
        params.put("type", state + "");
        return executeRequest(ApiEndpoints.deleteClassInteract(), params, callback);
    }

    public static RequestTask loadAssessRecords(long assId, int page, int pageCount,
                                                ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // Like the searchMore calls, this endpoint uses pageNum for the page index.
        params.putInt("pageNum", page);
        params.putInt("pageSize", pageCount);
        params.putLong("assessId", assId);
        return executeRequest(ApiEndpoints.getAssessRankList(), params, callback);
    }

    public static RequestTask loadInteractList(long commentId, int page, int pageCount,
                                               ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", commentId);
        params.putInt("page", page);
        params.putInt("pageSize", pageCount);
        return executeRequest(ApiEndpoints.getAwesomeUsersOfInteractSubject(), params, callback);
    }

    public static RequestTask loadGameQuest(String gameId, String playIdIndex, String lastId,
                                            ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        // The arguments map to questId, gameInstId and gameId in that order, whatever the
        // parameter names suggest.
        param.put("questId", gameId);
        param.put("gameInstId", playIdIndex);
        param.put("gameId", lastId);
        return executeRequest(ApiEndpoints.getBigQuest(), param, callback);
    }

    public static RequestTask loadYearData(String name, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("queryYear", name);
        return executeRequest(ApiEndpoints.getStudyScoreSummary(), params, callback);
    }

    public static void loadPersonGroupInfo(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getCompetencyClassList(), params, callback);
    }

    public static void loadTaskInfo(String state, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("userId", UserPrefs.getUserId());
        params.put("taskId", state);
        executeRequest(ApiEndpoints.getTaskDetail(), params, callback);
    }

    public static RequestTask loadClassRecords(long classId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.getIntegralGroupRank(), params, callback);
    }

    public static void uploadDisGroupPhoto(String groupId, ImgUrlVo entity, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        // The group id is sent under disGrpId, and the image entity forms the body.
        params.put("disGrpId", groupId);
        executePost(ApiEndpoints.postGroupSubject(), params,
                JsonUtils.objectToJson(entity), callback);
    }

    public static RequestTask submitMark(long submitId, WorkbenchSubmitMarkVo submit, ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        param.putLong("submitId", submitId);
        return executePost(ApiEndpoints.submitWorkbenchMark(), param,
                JsonUtils.objectToJson(submit), callback);
    }

    public static RequestTask loadCommentReplies(String commentId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("commentId", commentId);
        // An empty map serialises to an empty JSON object. The body is therefore "{}" and not an
        // empty string.
        Map<String, Object> andFavoriteNum = new HashMap<>();
        return executePost(ApiEndpoints.deleteCourseComment(), params,
                JsonUtils.objectToJson(andFavoriteNum), callback);
    }

    public static RequestTask loadAssessDetail(long assessId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("assessId", assessId);
        return executeRequest(ApiEndpoints.getMyAssessResult(), params, callback);
    }

    public static RequestTask loadInteractInfo(long exemeId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("interactId", exemeId + "");
        return executeRequest(ApiEndpoints.getNewInteractDetail(), params, callback);
    }

    public static RequestTask loadGameInfo(String gameId, ResponseCallback callback) {
        NullToEmptyCallback param = new NullToEmptyCallback();
        param.put("gameId", gameId);
        param.put("userId", UserPrefs.getUserId());
        param.put("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getMyGamesById(), param, callback);
    }
}

package app.net.api;
import android.text.TextUtils;

import app.http.RequestCallback;
import app.http.RequestTask;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import app.util.JsonUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that each build one request's parameters from the caller's arguments and the
 * stored user and organisation values, then hand them to executeRequest or executePost. Most
 * return nothing, so those calls cannot be cancelled or tracked by the caller.
 */
public class ApiRequests {

    /**
     * 获取组织通用信息(组织服务信息)
     */
    public static void fetchOrgServiceInfo(String orgCode, boolean needUser, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //svcCode:0
        //orgCode:orgCode
        //deviceType:1
        //userId:仅在needUser时传
        params.putString("svcCode", "0");
        params.putString("orgCode", orgCode);
        params.putString("deviceType", "1");
        if (needUser) {
            // userId is sent only when needUser is true. Here the id comes from getLoginUserId,
            // while most other requests use getUserId.
            params.putString("userId", UserPrefs.getLoginUserId());
        }

        executeRequest(ApiEndpoints.orgServiceInfoUrl(), params, callback);
    }

    public static void fetchLibraryInfo(String libraryId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //libraryId:libraryId
        params.putString("libraryId", libraryId);
        executeRequest(ApiEndpoints.libraryInfoUrl(), params, callback);
    }

    public static void fetchDeviceInfo(RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //uuid:uuid
        params.putString("uuid", UserPrefs.getUuid());
        // Unlike fetchDeviceOrgInfo, this request also carries userId. The two calls are otherwise
        // the same apart from the endpoint.
        params.putString("userId", UserPrefs.getUserId());
        //orgId:orgId
        params.putString("orgId", CompanyPrefs.getOrgId());

        executeRequest(ApiEndpoints.deviceInfoUrl(), params, callback);
    }

    public static void fetchDeviceOrgInfo(RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //uuid:uuid
        params.putString("uuid", UserPrefs.getUuid());
        //orgId:orgId
        params.putString("orgId", CompanyPrefs.getOrgId());
        executeRequest(ApiEndpoints.deviceOrgInfoUrl(), params, callback);
    }

    public static RequestTask loadStagePage(long stageId,
                                  int page, int pageSize,
                                  RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //userId:userId
        //orgId:orgId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        //stageId:{ stageId }
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("stageId", String.valueOf(stageId));
        // page and pageSize are sent as decimal strings, so 2 and 20 go out as "2" and "20". Some
        // methods use putInt for the same keys, so keep each method's style if the server treats
        // the types differently.
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        return executeRequest(ApiEndpoints.stagePageUrl(), params, callback);
    }

    public static RequestTask loadColumnPage(long columnId,
                                      int page,
                                      int pageSize,
                                      RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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

    public static RequestTask fetchUserOrgInfo2(RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        return executeRequest(ApiEndpoints.userOrgInfoUrl(), params, callback);
    }

    public static void loadCoursePage(int pageNum, int pageSize, RequestCallback callback) {
        //orgId:orgId
        //userId:userId
        //personGrpId:人员组人员组
        //pageNum:{ pageNum }
        //pageSize:{ pageSize }
        //courseType:专业课(0)
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("userId", UserPrefs.getUserId());
        // The person group id is read from stored user data at call time, so it reflects whatever
        // was last saved.
        params.putString("personGrpId", UserPrefs.getPersonGroupId());
        params.putString("pageNum", "" + pageNum);
        params.putString("pageSize", "" + pageSize);
        // courseType "0" is fixed here, so this call only ever asks for that one course type.
        params.putString("courseType", "0");
        executeRequest(ApiEndpoints.coursePageUrl(), params, callback);
    }

    public static RequestTask fetchPersonGroupInfo2(RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
    public static void fetchDefaultData(RequestCallback callback) {
        // No parameter object is built, and null is passed on. Any default parameters must
        // therefore come from executeRequest itself.
        executeRequest(ApiEndpoints.defaultDataUrl(), null, callback);
    }

    public static RequestTask fetchCourseInfo(long courseId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //userId:userId
        //orgId:orgId
        //courseId:courseId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        // courseId is stored with putLong here, while fetchCourseDetail and fetchCourseRecord send
        // the same key as a string.
        params.putLong("courseId", courseId);
        return executeRequest(ApiEndpoints.courseInfoUrl(), params, callback);
    }

    public static RequestTask fetchClassInfo(long classId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //userId:userId
        //orgId:orgId
        //classId:classId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("classId", "" + classId);

        return executeRequest(ApiEndpoints.classInfoUrl(), params, callback);
    }

    public static void fetchClassMembers(String classId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //classId:classId
        //userId:userId
        params.putString("classId", classId);
        params.putString("userId", UserPrefs.getUserId());

        executeRequest(ApiEndpoints.classMembersUrl(), params, callback);
    }

    public static RequestTask fetchUserProfile3(final RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        return executeRequest(ApiEndpoints.userProfileUrl(), params, callback);
    }

    public static RequestTask loadLiveRecords(long liveId, int page, int pageSize, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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

    public static RequestTask loadYearlyRecords(String sinceYear, int page, int pageSize, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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

    public static RequestTask searchPage(String phone, int page, int pageSize, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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

    public static RequestTask searchNamedPage(String userName, int page, int pageSize, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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


    public static RequestTask searchGroupPage(String groupId, String name, int page, int pageSize, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //userId:userId
        //orgId:orgId
        //groupId:
        //name:
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        // groupId is left out entirely when it is null or empty, rather than sent blank. name is
        // always sent, even when empty.
        if (!TextUtils.isEmpty(groupId)) {
            params.putString("groupId", groupId);
        }
        params.putString("name", name);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.groupSearchUrl(), params, callback);
    }

    public static void checkAppVersion(RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // These values identify the installed build to the server. The version string is fixed in
        // code, so it must change with each release.
        params.putString("discriminationStr", CompanyPrefs.getDiscriminationStr());
        params.putString("deviceType", "1");
        // The server compares this versionName against its own record, so a stale value reports
        // the wrong installed version.
        params.putString("versionName", "3.15.5");
        executeRequest(ApiEndpoints.appVersionUrl(), params, callback);
    }

    public static void loadTopicComments(String objId, int page, int pageSize, int commentType, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //objId:objId
        //objType:6
        //orgId:orgId
        //pageNum:{ page }
        //pageSize:{ pageSize }
        //commentType:{ commentType }

        params.putString("objId", "" + objId);
        // objType selects which kind of object the comments belong to. This method sends 6,
        // loadObjectComments sends 1 and loadResourceComments sends 8. All three call the same
        // comment endpoint, so objType is the only thing that separates them.
        params.putString("objType", "6");
        params.putString("orgId", CompanyPrefs.getOrgId());
        // The comment endpoint names the page key pageNum, not page.
        params.putString("pageNum", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putString("commentType", "" + commentType);
        executeRequest(ApiEndpoints.commentPageUrl(), params, callback);
    }

    public static void loadSubjectPage(String stageId,
                                       int page, int pageSize,
                                       RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //subjectId:{ stageId }
        //page:{ page }
        //pageSize:{ pageSize }

        params.putString("subjectId", "" + stageId);
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.subjectPageUrl(), params, callback);
    }

    public static void submitExtendRecord(String obj,
                                          String objId, String studentId, String id, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        // The obj argument is sent as extendId.
        params.putString("extendId", obj);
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
                                   int isNews, RequestCallback callback) {

        // moduleType and moduleId are always sent. moduleId carries the stageId argument.
        NullToEmptyCallback params = new NullToEmptyCallback();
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

        // isNews is passed through unchanged as an int.
        params.putInt("isNews", isNews);
        return executeRequest(ApiEndpoints.moduleFeedUrl(), params, callback);
    }

    public static RequestTask loadImagePage(String stageId,
                                     int page, int pageSize,
                                     RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //userId:userId
        //orgId:orgId
        //imgId:{ stageId }
        //page:{ page }
        //pageSize:{ pageSize }
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        // The stageId argument is sent as imgId.
        params.putString("imgId", stageId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.imagePageUrl(), params, callback);
    }

    public static void loadSeriesPage(String seriesId, String columnType,
                                      int page, int pageSize,
                                      RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //seriesId:seriesId
        //pageNum:{ page }
        //pageSize:{ pageSize }
        //topicalColumnType:columnType
        //personGrpId:personGrpId
        params.putString("seriesId", seriesId);
        params.putString("pageNum", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putString("topicalColumnType", columnType);
        // This call sends personGrpId but no userId or orgId.
        params.putString("personGrpId", UserPrefs.getPersonGroupId());
        executeRequest(ApiEndpoints.seriesPageUrl(), params, callback);
    }

    public static void loadObjectComments(final long stageId,
                                          int page, int pageSize,
                                          int commentType, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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

    public static void loadResourceComments(long stageId,
                                            int pageNum, int pageSize,
                                            int commentType, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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

    public static RequestTask loadClassPage(final long clsId,
                                  int page, int pageSize,
                                  RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("classId", clsId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);

        return executeRequest(ApiEndpoints.classPageUrl(), params, callback);
    }

    public static RequestTask loadClassItemsPage(long clsId,
                                       int page, int pageSize,
                                       RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("classId", "" + clsId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.classItemsPageUrl(), params, callback);
    }

    public static RequestTask loadClassListPage(long clsId,
                                      int page, int pageSize,
                                      RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("classId", clsId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // version 2 is fixed for this endpoint. Other class page calls send no version.
        params.putInt("version", 2);
        return executeRequest(ApiEndpoints.classListPageUrl(), params, callback);
    }

    public static RequestTask loadPointPage(int page, int pageSize, String pointUuid, String direction, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
        // version is always sent as the string "14", even when every other key is omitted.
        params.putString("version", "14");
        return executeRequest(ApiEndpoints.pointPageUrl(), params, callback);
    }

    public static RequestTask fetchSceneObject(long objId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        //userId:userId
        //orgId:orgId
        //sceneType:1
        //objId:objId
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        // sceneType is fixed at 1 for this lookup.
        params.putInt("sceneType", 1);
        params.putLong("objId", objId);
        return executeRequest(ApiEndpoints.sceneObjectUrl(), params, callback);
    }


    public static RequestTask fetchExamResult(long activityId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // examResultId is always "-1". Only activityId varies between calls.
        params.putString("examResultId", "-1");
        params.putString("activityId", "" + activityId);
        return executeRequest(ApiEndpoints.examResultUrl(), params, callback);
    }

    public static void submitActivityResult(String enterObjType, String enterObjId, String activityId,
                                            String actResultId, boolean actResultFlag, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("enterObjType", enterObjType);
        // 为空时不传
        if (!AppUtils.isEmpty(enterObjId)) {
            params.putString("enterObjId", enterObjId);
        }
        params.putString("activityId", activityId);
        if (!AppUtils.isEmpty(actResultId)) {
            params.putString("actResultId", actResultId);
        }
        // The flag is sent as the text "true" or "false".
        params.putString("actResultFlag", String.valueOf(actResultFlag));
        // Sent with executePost, passing the parameter object and no body. resetPassword and the
        // other JSON calls do the reverse.
        executePost(ApiEndpoints.activityResultUrl(), params, null, callback);
    }

    public static void fetchLiveUserInfo(long liveId, long liveUserId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveId", "" + liveId);
        params.putString("liveUserId", "" + liveUserId);
        executeRequest(ApiEndpoints.liveUserInfoUrl(), params, callback);
    }

    public static void resetPassword(String token, String newPassword, RequestCallback callback) {
        // A plain map is used here, not the usual parameter object, because the values are
        // serialized with JsonUtils into the POST body and no parameter object is passed.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("newPassword", newPassword);
        // The token and new password travel only in the JSON body. No user or organisation id is
        // attached.
        executePost(ApiEndpoints.resetPasswordUrl(), null, JsonUtils.toJson(params), callback);
    }

    public static void fetchLiveInfo(long liveId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.liveInfoUrl(), params, callback);
    }

    public static void fetchTaskItem(String taskItemId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("taskItemId", taskItemId);
        executeRequest(ApiEndpoints.taskItemUrl(), params, callback);
    }

    public static RequestTask fetchClassData(long classId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.classDataUrl(), params, callback);
    }

    public static void searchColumnCourses(String title, long columnId, int pageNum, int pageSize, RequestCallback callback) {
        // Values are placed straight into the JSON body. Here columnId stays a number, while
        // pageNum and pageSize become strings, so the JSON has mixed types.
        Map<String, Object> params = new HashMap<>();
        params.put("orgId", CompanyPrefs.getOrgId());
        params.put("userId", UserPrefs.getUserId());
        params.put("titleLike", title);
        params.put("columnId", columnId);
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        params.put("courseType", "0");
        params.put("personGrpId", UserPrefs.getPersonGroupId());
        executePost(ApiEndpoints.columnSearchUrl(), null, JsonUtils.toJson(params), callback);
    }

    public static RequestTask fetchSeasonInfo(long seasonId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("seasonId", seasonId);
        // Unlike most fetch calls, this one goes through executePost with the parameter object and
        // no body.
        return executePost(ApiEndpoints.seasonInfoUrl(), params, null, callback);
    }

    public static void fetchLiveUser(String liveUserId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveUserId", liveUserId);
        executeRequest(ApiEndpoints.liveUserUrl(), params, callback);
    }

    public static RequestTask fetchSubmitInfo(long submitId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("submitId", "" + submitId);
        return executeRequest(ApiEndpoints.submitInfoUrl(), params, callback);
    }

    public static void loadLiveUserPage(int page, int pageSize, String liveId, long liveUserId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putString("liveId", liveId);
        // liveUserId is sent as a decimal string, while liveId is passed through as given.
        params.putString("liveUserId", "" + liveUserId);
        executeRequest(ApiEndpoints.liveUserPageUrl(), params, callback);
    }

    public static RequestTask fetchSeasons(RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        return executeRequest(ApiEndpoints.seasonsUrl(), params, callback);
    }

    public static RequestTask fetchStudentTaskObject(long objId, long taskId, long studentId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("objId", objId);
        params.putLong("taskId", taskId);
        params.putLong("studentId", studentId);
        return executeRequest(ApiEndpoints.studentTaskObjectUrl(), params, callback);
    }

    public static RequestTask fetchCourseDetail(long courseId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("courseId", "" + courseId);
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        return executeRequest(ApiEndpoints.courseDetailUrl(), params, callback);
    }

    public static RequestTask fetchCourseRecord(long courseId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("courseId", "" + courseId);
        return executeRequest(ApiEndpoints.courseRecordUrl(), params, callback);
    }

    public static void fetchCommonData(RequestCallback callback) {
        // An empty parameter object is passed here, not null as in fetchDefaultData. The two cases
        // may be handled differently downstream.
        NullToEmptyCallback params = new NullToEmptyCallback();
        executeRequest(ApiEndpoints.commonDataUrl(), params, callback);
    }

    public static void fetchLiveDetail(String liveId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("liveId", "" + liveId);
        executeRequest(ApiEndpoints.liveDetailUrl(), params, callback);
    }

    public static RequestTask fetchSeasonWithToken(long seasonId, String token, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putString("token", token);
        return executeRequest(ApiEndpoints.seasonTokenUrl(), params, callback);
    }

    public static RequestTask loadSubmitPage(int page, int pageSize, long submitId, int type, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putString("submitId", "" + submitId);
        params.putString("type", "" + type);
        return executeRequest(ApiEndpoints.submitPageUrl(), params, callback);
    }

    public static void submitEmail(String email, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // The same fixed svcCode "0" is used as in fetchOrgServiceInfo.
        params.putString("svcCode", "0");
        params.putString("email", email);
        params.putString("orgId", CompanyPrefs.getOrgId());
        executeRequest(ApiEndpoints.emailUrl(), params, callback);
    }

    public static void loadUserPage(int page, int pageSize, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        executeRequest(ApiEndpoints.userPageUrl(), params, callback);
    }

    /**
     * The caller builds and owns every parameter. Nothing is added here, not even userId or orgId.
     */
    public static void submitForm(NullToEmptyCallback params, RequestCallback callback) {
        executeRequest(ApiEndpoints.formSubmitUrl(), params, callback);
    }

    public static void fetchActivityEntry(String enterObjType, String enterObjId, String activityId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("enterObjType", enterObjType);
        params.putString("enterObjId", enterObjId);
        params.putString("activityId", activityId);
        executeRequest(ApiEndpoints.activityEntryUrl(), params, callback);
    }

    public static RequestTask fetchLiveState(long liveId, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("liveId", liveId);
        return executeRequest(ApiEndpoints.liveStateUrl(), params, callback);
    }

    public static RequestTask loadSeasonDeptPage(long seasonId, long deptId, int page, int pageSize, RequestCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getOrgId());
        params.putLong("seasonId", seasonId);
        params.putLong("deptId", deptId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.seasonDeptPageUrl(), params, callback);
    }

    public static void submitGameQuest(String gameId, String questId, RequestCallback callback) {
        // The body is a JSON object built from this map and sent with no parameter object.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getOrgId());
        params.put("questId", questId);
        executePost(ApiEndpoints.gameQuestUrl(), null, JsonUtils.toJson(params), callback);
    }
}

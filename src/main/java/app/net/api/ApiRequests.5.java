package app.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo2;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RefuseVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitCommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreVo;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.core.base.net.client.ApiUrls;
import app.core.base.net.client.request.HttpsConfig;
import app.core.base.net.client.request.RequestClient;
import app.core.base.net.client.request.RequestConfig;
import app.core.base.net.client.request.RequestTask;
import app.core.base.net.client.request.ResponseCallback;
import app.core.base.net.client.request.ResponseData;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.HashMap;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class ApiRequests {
	public static boolean debug = false;
	public static int STATE_INIT = 1;
	public static int STATE_DONE = 7;
	public static int sRequestId;

	/**
	 * Thin public entry point that passes the callback, status code and body unchanged to
	 * handleResponse.
	 */
	public static void dispatchResponse(ResponseCallback responseCallback, int statusCode, String data) {
		handleResponse(responseCallback, statusCode, data);
	}
	/**
	 * Ids go in the query parameters and the text goes in a JSON body of the form {"content":
	 * ...}.
	 */
	public static RequestTask postCourseContent(long courseId, String content, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("courseId", courseId);
		HashMap data = new HashMap();
		data.put("content", content);
		// Serialising the map gives a one-field object, so a null content is passed to JsonUtils
		// as a null map value.
		return executePost(ApiEndpoints.courseContentUrl(), parms, JsonUtils.objectToJson(data), callback);
	}
	public static RequestTask postQuestionContent(long questionId, String content, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("questionId", questionId);
		HashMap data = new HashMap();
		data.put("content", content);
		return executePost(ApiEndpoints.questionContentUrl(), parms, JsonUtils.objectToJson(data), callback);
	}

	/**
	 * Shared client created lazily by getClient. Once set, it is never rebuilt, so changes to the
	 * RequestConfig values below have no effect after the first call.
	 */
	public static ApiUrls api;
	// Builds the shared client once; a custom SSL socket factory is used when one is available.
	public static ApiUrls getClient() {
		// The static RequestConfig fields are set before the instance is constructed, so the cache
		// path and timeout are in place when the client is first built.
		if (api == null) {
			RequestConfig.cachePath = "AppVendor/KJCache";
			// 50000 / 2 is 25000, in the units RequestConfig uses for its timeout.
			RequestConfig.timeout = 50000 / 2;
			RequestConfig c = new RequestConfig();
			c.cacheTime = 0;
			SSLContext sslContext = null;
			// An SSL context is only built in the production environment. In any other environment
			// sslContext stays null and the default client from RequestConfig is kept.
			if (ServerConfig.isProductionEnv()) {
				sslContext = ApiRequests.createSslContext();
			}
			// createSslContext may also return null in production. In that case the default client
			// is kept as well.
			if (sslContext != null) {
				Log.d("ssl", "not null");
				HttpsConfig httpsConfig = new HttpsConfig(null, new SslSocketFactoryAdapter(sslContext.getSocketFactory()));
				c.client = new RequestClient(httpsConfig);
			}
			api = new ApiUrls(c);
		}
		return api;
	}
	/**
	 * Writes a single debug line of the form "status:body", for example "200:{...}".
	 */
	public static void logResponse(String log, ResponseData responseData) {
		StringBuilder responseLog = new StringBuilder();
		responseLog.append(responseData.getStatusCode()).append(":").append(responseData.getBody());
		Log.d(log, responseLog.toString());
	}
	public static RequestTask getUserInfo(ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		return executeRequest(ApiEndpoints.userInfoUrl(), parms, callback);
	}
	public static RequestTask getUserOrgInfo2(ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		return executeRequest(ApiEndpoints.userOrgInfoUrl(), parms, callback);
	}
	public static RequestTask getGameList(String gameId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("gameId", gameId);
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		// Sends pageSize 0 with pageNum 1 as fixed values. Callers have no way to page this list.
		parms.putInt("pageSize", 0);
		parms.putInt("pageNum", 1);
		return executeRequest(ApiEndpoints.gameListUrl(), parms, callback);
	}
	public static RequestTask getEnterObject(String enterObjType, String enterObjId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("enterObjType", enterObjType);
		parms.putString("enterObjId", enterObjId);
		return executeRequest(ApiEndpoints.enterObjectUrl(), parms, callback);
	}
	public static RequestTask getQuestGameInfo(String questInstId, String questId, String gameInstId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("questInstId", questInstId);
		parms.putString("questId", questId);
		parms.putString("gameInstId", gameInstId);
		return executeRequest(ApiEndpoints.questGameInfoUrl(), parms, callback);
	}
	public static RequestTask getMainDetail(long mainId, long pathId, ResponseCallback callback) {
		// pathId is placed into the endpoint URL through String.format, while mainId travels as a
		// query parameter. The URL template must hold exactly one placeholder that accepts a Long.
		String requestUrl = String.format(ApiEndpoints.mainDetailUrl(), Long.valueOf(pathId));
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("mainId", mainId);
		// A null body is passed here, so the POST carries only the query parameters.
		return executePost(requestUrl, parms, null, callback);
	}
	public static RequestTask getComment(String commentId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("commentId", commentId);
		return executeRequest(ApiEndpoints.commentUrl(), parms, callback);
	}

	/**
	 * The same subjectId and userId are sent twice, once as query parameters and once in the JSON
	 * body. Keep both copies in step if either one changes.
	 */
	public static void postSubjectAction(String subjectId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("subjectId", subjectId);
		parms.putString("userId", UserPrefs.getUserId());
		HashMap<String, String> map = new HashMap<>();
		map.put("subjectId", subjectId);
		map.put("userId", UserPrefs.getUserId());
		// The RequestTask is discarded, so callers of this method cannot cancel or track the
		// request.
		executePost(ApiEndpoints.subjectActionUrl(), parms, JsonUtils.objectToJson(map), callback);
	}

	public static RequestTask postSubjectComment(String commentId, String subjectId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("subjectId", subjectId);
		parms.putString("commentId", commentId);
		HashMap<String, String> map = new HashMap<>();
		// The body is an empty map serialised to JSON. Only the query parameters carry the ids.
		return executePost(ApiEndpoints.subjectCommentUrl(), parms, JsonUtils.objectToJson(map), callback);
	}

	public static RequestTask getCompetency(String competencyId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("competencyId", competencyId);
		// personGrpId is added only when the stored group id is non-empty. Otherwise the parameter
		// is left out entirely.
		if (!TextUtils.isEmpty(UserPrefs.getPersonGroupId())) {
			parms.putString("personGrpId", UserPrefs.getPersonGroupId());
		}
		return executeRequest(ApiEndpoints.competencyUrl(), parms, callback);
	}

	public static RequestTask getQuestionDetail(long questionId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("questionId", questionId);
		// An empty-string body is passed here, not null as in getMainDetail.
		return executePost(ApiEndpoints.questionDetailUrl(), parms, "", callback);
	}

	public static RequestTask getTeacherComment(String commentId, long teacherId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("commentId", commentId);
		// teacherId is converted to its decimal string, so 0 is sent as "0".
		parms.putString("teacherId", String.valueOf(teacherId));
		return executeRequest(ApiEndpoints.teacherCommentUrl(), parms, callback);
	}

	public static RequestTask getSubjectDetail(long subjectId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("subjectId", subjectId);
		return executePost(ApiEndpoints.subjectDetailUrl(), parms, "", callback);
	}

	public static RequestTask postExamResult(long examId, long examResultId, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("examId", examId);
		parms.putLong("examResultId", examResultId);
		return executePost(ApiEndpoints.examResultUrl(), parms, null, responseCallback);
	}

	/**
	 * Page values are sent as strings here. Unlike getPointList, they are sent even when zero or
	 * negative.
	 */
	public static void getPersonGroupList(int pn, int pageSize, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("pageNum", "" + pn);
		parms.putString("pageSize", "" + pageSize);
		// personGrpId is always sent, even when it is empty. Compare getCompetency, which leaves
		// it out.
		parms.putString("personGrpId", UserPrefs.getPersonGroupId());
		executeRequest(ApiEndpoints.personGroupListUrl(), parms, responseCallback);
	}

	/**
	 * Each optional argument is sent only when it is meaningful. Page numbers and sizes must be
	 * greater than 0, and strings must be non-empty. Anything else is omitted rather than sent as
	 * 0 or "".
	 */
	public static RequestTask getPointList(int pn, int pageSize, String pointUuid, String direction, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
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
		// The fixed version value is sent with every call.
		parms.putString("version", "14");
		return executeRequest(ApiEndpoints.pointListUrl(), parms, callback);
	}

	public static RequestTask getClassSummary(long classId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("classId", "" + classId);
		return executeRequest(ApiEndpoints.classSummaryUrl(), parms, callback);
	}

	/**
	 * The fixed afterV400 flag is always sent as the string "true".
	 */
	public static void postQuestContent(String questContentId, int contentType, String contentId, String questInstId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("questContentId", questContentId);
		parms.putInt("contentType", contentType);
		parms.putString("contentId", contentId);
		parms.putString("questInstId", questInstId);
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		// Sent as a string parameter, not as a boolean.
		parms.putString("afterV400", "true");
		executeRequest(ApiEndpoints.questContentUrl(), parms, callback);
	}

	public static RequestTask postSubmitReply(long submitId, SubmitCommentVo submitCommentVo,
	                                          ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("submitId", "" + submitId);
		return executePost(ApiEndpoints.submitReplyUrl(), parms, JsonUtils.objectToJson(submitCommentVo), callback);
	}

	public static RequestTask postSubmitComment(long submitId, SubmitCommentVo submitCommentVo,
	                                            ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("submitId", "" + submitId);
		return executePost(ApiEndpoints.submitCommentUrl(), parms, JsonUtils.objectToJson(submitCommentVo), callback);
	}

	public static RequestTask postSubmitScore(long submitId, SubmitScoreVo submitScoreVo,
	                                          ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("submitId", "" + submitId);
		return executePost(ApiEndpoints.submitScoreUrl(), parms, JsonUtils.objectToJson(submitScoreVo), callback);
	}

	public static RequestTask getScoreList(String queryYear, String scoreType, String gainType, String scoreForm, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("queryYear", queryYear);
		parms.putString("scoreType", scoreType);
		parms.putString("gainType", gainType);
		parms.putString("scoreForm", scoreForm);
		return executeRequest(ApiEndpoints.scoreListUrl(), parms, callback);
	}

	public static RequestTask getScorePage(String queryYear, String scoreType, String gainType, String scoreForm, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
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
	 * The boolean is encoded as an int: true becomes 1 and false becomes 0.
	 */
	public static RequestTask getScoreAll(boolean notYearAll, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		// Example: getScoreAll(true, cb) sends notYearAll=1.
		parms.putInt("notYearAll", notYearAll ? 1 : 0);
		return executeRequest(ApiEndpoints.scoreAllUrl(), parms, callback);
	}

	public static RequestTask getYearPage(String year, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("year", year);
		parms.putInt("page", pn);
		parms.putInt("pageSize", pageSize);
		return executeRequest(ApiEndpoints.yearPageUrl(), parms, callback);
	}

	/**
	 * search is only sent when key is non-empty. Page values are sent as given.
	 */
	public static void getGroupMembers(String groupId, String key, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("groupId", groupId);
		if (!TextUtils.isEmpty(key)) {
			parms.putString("search", key);
		}
		parms.putInt("page", pn);
		parms.putInt("pageSize", pageSize);
		executeRequest(ApiEndpoints.groupMembersUrl(), parms, callback);
	}

	public static RequestTask getClassStudents(long classId, int currentPage, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("classId", "" + classId);
		parms.putInt("page", currentPage);
		parms.putInt("pageSize", pageSize);
		return executeRequest(ApiEndpoints.classStudentsUrl(), parms, callback);
	}

	public static RequestTask getClassList(long classId, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("classId", classId);
		parms.putInt("page", pn);
		parms.putInt("pageSize", pageSize);
		return executeRequest(ApiEndpoints.classListUrl(), parms, callback);
	}

	public static void getColumnCourses(String columnId, int pn, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("columnId", columnId);
		parms.putString("pageNum", "" + pn);
		parms.putString("pageSize", "" + pageSize);
		parms.putString("courseType", "0");
		parms.putString("personGrpId", UserPrefs.getPersonGroupId());
		executeRequest(ApiEndpoints.columnCoursesUrl(), parms, callback);
	}

	public static void getCpqClassList(long cpqClassId, int pageNum, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("groupId", UserPrefs.getPersonGroupId());
		// Positive ids are sent as their digits and any other value becomes an empty string. For
		// example, 42 gives "42", while 0 or -1 gives "".
		parms.putString("cpqClassId", new StringBuilder().append("").append(cpqClassId > 0L ? cpqClassId : "").toString());
		parms.putString("page", "" + pageNum);
		parms.putString("pageSize", "" + pageSize);
		executeRequest(ApiEndpoints.cpqClassListUrl(), parms, callback);
	}

	public static void getCpqLevelItems(long cpqLevelItemId, int currentPage, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("cpqLevelItemId", "" + cpqLevelItemId);
		parms.putString("page", "" + currentPage);
		parms.putString("pageSize", "" + pageSize);
		executeRequest(ApiEndpoints.cpqLevelItemsUrl(), parms, callback);
	}

	public static RequestTask getExamDetail(long examId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("examId", "" + examId);
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		return executeRequest(ApiEndpoints.examDetailUrl(), parms, callback);
	}

	/**
	 * Issues a parameterless request to a caller-supplied path.
	 */
	public static void sendRequest(String path, ResponseCallback responseCallback) {
		NullToEmptyCallback param = new NullToEmptyCallback();
		// The callback state is set to STATE_DONE before the request starts. It is therefore
		// already set when the response is handled.
		responseCallback.setState(STATE_DONE);
		executeRequest(path, param, responseCallback);
	}

	public static void getModelResult(long modelResultId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("modelResultId", "" + modelResultId);
		executeRequest(ApiEndpoints.modelResultUrl(), parms, callback);
	}

	public static void getGroupInfo(ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("groupId", UserPrefs.getPersonGroupId());
		executeRequest(ApiEndpoints.groupInfoUrl(), parms, callback);
	}

	public static void getCpqDetail(long cpqId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("cpqId", "" + cpqId);
		executeRequest(ApiEndpoints.cpqDetailUrl(), parms, callback);
	}

	public static void getPagedItems(int page, int pageSize, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("page", "" + page);
		parms.putString("pageSize", "" + pageSize);
		executeRequest(ApiEndpoints.pagedItemsUrl(), parms, callback);
	}

	public static RequestTask postLotteryClick(String ticket, long lotteryId, int clickIdx, String enterObjType, String enterObjId, ResponseCallback callback) {
		NullToEmptyCallback params = new NullToEmptyCallback();
		params.putString("userId", UserPrefs.getUserId());
		params.putString("orgId", CompanyPrefs.getOrgId());
		params.putString("ticket", ticket);
		params.putLong("lotteryId", lotteryId);
		params.putInt("clickIdx", clickIdx);
		params.putString("enterObjType", enterObjType);
		params.putString("enterObjId", enterObjId);
		return executeRequest(ApiEndpoints.lotteryClickUrl(), params, callback);
	}

	public static void postQuestStart(String gameId, String questId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("gameId", gameId);
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("questId", questId);
		executeRequest(ApiEndpoints.questStartUrl(), parms, callback);
	}

	public static RequestTask postGroupData(String groupId, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("groupId", groupId);
		parms.putString("userId", UserPrefs.getUserId());
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userId", UserPrefs.getUserId());
		// The body here is built with org.json's JSONObject rather than JsonUtils. The same
		// groupId and userId are also sent as query parameters.
		JSONObject json = new JSONObject(map);
		return executePost(ApiEndpoints.groupDataUrl(), parms, json.toString(), responseCallback);
	}

	/**
	 * The discussion group id is sent under the key "disGrpId", and the vote object is serialised
	 * as the JSON body.
	 */
	public static RequestTask postDiscussVote(String discussGroupId, DiscussVoteSubjectPVo subjectPVo, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("disGrpId", discussGroupId);
		return executePost(ApiEndpoints.discussVoteUrl(), parms, JsonUtils.objectToJson(subjectPVo), callback);
	}

	public static void getOrgPage(int currentPage, int pageSize, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("page", String.valueOf(currentPage));
		parms.putString("pageSize", String.valueOf(pageSize));
		executeRequest(ApiEndpoints.orgPageUrl(), parms, responseCallback);
	}

	public static void getClassByUser(String classId, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("classId", classId);
		executeRequest(ApiEndpoints.classByUserUrl(), parms, responseCallback);
	}

	public static RequestTask postAppsSubmit(AppsSubmitInfoVo2 appsSubmitInfoVo2, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		return executePost(ApiEndpoints.appsSubmitUrl(), parms, JsonUtils.objectToJson(appsSubmitInfoVo2), responseCallback);
	}

	/**
	 * This endpoint takes the org id under the key "companyId", not "orgId". All values are
	 * string-concatenated before being put.
	 */
	public static RequestTask getTaskState(long taskId, int stateType, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("companyId", "" + CompanyPrefs.getOrgId());
		parms.putString("userId", "" + UserPrefs.getUserId());
		parms.putString("taskId", "" + taskId);
		parms.putString("stateType", "" + stateType);
		return executeRequest(ApiEndpoints.taskStateUrl(), parms, callback);
	}

	public static void postTaskObject(String taskItemId, String taskId, String objId, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("taskItemId", taskItemId);
		parms.putString("taskId", taskId);
		parms.putString("objId", objId);
		executeRequest(ApiEndpoints.taskObjectUrl(), parms, responseCallback);
	}

	public static void getTaskItem(String taskItemId, String taskId, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("taskItemId", taskItemId);
		parms.putString("taskId", taskId);
		executeRequest(ApiEndpoints.taskItemUrl(), parms, responseCallback);
	}
	/**
	 * pageSize comes before page in the argument list. Callers must pass them in that order.
	 */
	public static RequestTask getTaskList(int pageSize, int page, int state, int taskClassify, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		// The org id is sent as "companyId" here as well, matching getTaskState.
		parms.putString("companyId", CompanyPrefs.getOrgId());
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("state", "" + state);
		parms.putString("taskClassify", "" + taskClassify);
		parms.putString("pageSize", "" + pageSize);
		parms.putString("page", "" + page);
		return executeRequest(ApiEndpoints.taskListUrl(), parms, responseCallback);
	}

	public static RequestTask postRefuseSubmit(long submitId, RefuseVo refuseVo, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("submitId", submitId + "");
		return executePost(ApiEndpoints.refuseSubmitUrl(), parms, JsonUtils.objectToJson(refuseVo), responseCallback);
	}

	public static void getSearchList(int currentPage, int pageSize, final String search, ResponseCallback responseCallback) {
		NullToEmptyCallback param = new NullToEmptyCallback();
		param.putString("page", "" + currentPage);
		param.putString("pageSize", "" + pageSize);
		// search is left out when AppUtils.isEmptyString reports it as empty.
		if (!AppUtils.isEmptyString(search)) {
			param.putString("search", search);
		}
		executeRequest(ApiEndpoints.searchListUrl(), param, responseCallback);
	}

	/**
	 * Only the page number is sent. No pageSize is set for this endpoint.
	 */
	public static void getClassPage(long classId, int pageNmu, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("classId", classId + "");
		parms.putString("page", pageNmu + "");
		executeRequest(ApiEndpoints.classPageUrl(), parms, callback);
	}

	public static RequestTask getObjectInfo(String objType, String objId, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("objType", objType);
		parms.putString("objId", objId);
		return executeRequest(ApiEndpoints.objectInfoUrl(), parms, responseCallback);
	}

	public static RequestTask getClassDetail(long classId, ResponseCallback responseCallback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("classId", "" + classId);
		return executeRequest(ApiEndpoints.classDetailUrl(), parms, responseCallback);
	}

	/**
	 * Sets the shared debug flag and returns the value it was given.
	 */
	public static boolean setDebug(boolean debug) {
		ApiRequests.debug = debug;
		return debug;
	}

	public static void leaveChatRoom(long chatRoomId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putString("chatRoomId", "" + chatRoomId);
		// POST with a null body. The chat room id is sent as a string query parameter, and the
		// task is discarded.
		executePost(ApiEndpoints.leaveChatRoomUrl(), parms, null, callback);
	}

	public static RequestTask postSeason(long seasonId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("userId", UserPrefs.getUserId());
		parms.putString("orgId", CompanyPrefs.getOrgId());
		parms.putLong("seasonId", seasonId);
		// POST with a null body. seasonId is sent through putLong, not as a string.
		return executePost(ApiEndpoints.seasonUrl(), parms, null, callback);
	}

	public static void postLibrary(long libraryId, ResponseCallback callback) {
		NullToEmptyCallback parms = new NullToEmptyCallback();
		parms.putString("libraryId", "" + libraryId);
		// Only libraryId is sent. No user or org id is added for this endpoint.
		executePost(ApiEndpoints.libraryUrl(), parms, null, callback);
	}
}

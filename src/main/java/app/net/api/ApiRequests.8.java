package app.net.api;

import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.PushRegisterParams;

import app.net.http.RequestTask;
import app.net.http.ResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.LocaleUtils;
import app.util.SignUtils;
import java.io.InputStream;
import java.io.Serializable;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiRequests {

    public static int MODE_BLOCKING = 4;

    public static int STATE_LOADING = 2;

    public static int STATE_ERROR = 6;

    /**
     * 添加一般请求头
     *
     * @param params 参数
     */
    public static void addSignedHeaders(NullToEmptyCallback params) {
        // Headers are written into the params object's own map, so they go out with whichever
        // request uses these params. Calling this again overwrites every key with fresh values,
        // including a new random id, timestamp and signature.
        Map<String, String> headers = params.getHeaders();
        headers.put("Accept", "application/json");
        headers.put("X-Access-Token", UserPrefs.getAccessToken());
        headers.put("App_Version", "Android_3.15.5");
        headers.put("X-SCHO-UA", AppUtils.getDeviceInfo());
        headers.put("X-CRT", UserPrefs.getSecretToken());
        headers.put("Accept-Language", LocaleUtils.getLanguageTag());

        // request signature from a random id, a timestamp and a key
        String rs = UUID.randomUUID().toString();
        // The signature is built from rs and dtStr, and both are sent as headers below. They must
        // be the same values used here, or the signature would not match what is sent.
        long dt = System.currentTimeMillis();

        // make sure dt does not end with 0
        String dtStr = String.valueOf((dt % 10 == 0) ? dt+1 : dt);

        // The digest must be at least 32 characters long, because the loop below indexes into it
        // with values from 0 to 31. Each appended character is also read from this growing
        // builder.
        StringBuilder prefixSb = new StringBuilder(SignUtils.sign(rs + "SIGN_KEY_PLACEHOLDER" + dtStr));

        // append digest characters picked by digit pairs of a number derived from dt
        long reciprocalDt = Long.parseLong(dtStr);
        reciprocalDt += 321456L;
        // A millisecond timestamp has 13 digits, so dt plus its reversal stays well inside the
        // range of a long.
        reciprocalDt += Long.parseLong(new StringBuilder(dtStr).reverse().toString());
        String tmp = reciprocalDt + "";
        // The sum has at least 13 digits, so it is cut to 12 digits. This always yields exactly
        // six digit pairs.
        if (tmp.length() > 12) {
            tmp = tmp.substring(0, 12);
        }
        // If tmp had an odd length, a single trailing digit would be ignored.
        while (tmp.length() >= 2) {
            // Modulo 32 keeps every index within the first 32 digest characters, whatever the
            // pair's value, which runs from 00 to 99.
            int oi = Integer.parseInt(tmp.substring(0, 2)) % 32;
            prefixSb.append(prefixSb.charAt(oi));
            tmp = tmp.substring(2);
        }

        headers.put("rs", rs);
        // dtStr is already a String, so the empty-string concatenation does not change its value.
        headers.put("dt", dtStr + "");
        headers.put("sg", prefixSb.toString());
    }

    /**
     * Only this one header is added here. Callers combine it with the other header helpers as
     * needed.
     */
    public static void addSatHeader(NullToEmptyCallback params, String token) {
        params.getHeaders().put("X-Scho-SAT", token);
    }

    /**
     * Only Accept and the MP access token are set here, with no signature headers.
     */
    public static void addMpHeaders(NullToEmptyCallback params) {
        Map<String, String> headers = params.getHeaders();
        headers.put("Accept", "application/json");
        headers.put("X-SchoMP-Access-Token", UserPrefs.getMpAccessToken());
    }

    /**
     * Only Accept and the SP access token are set here, with no signature headers.
     */
    public static void addSpHeaders(NullToEmptyCallback params) {
        Map<String, String> headers = params.getHeaders();
        headers.put("Accept", "application/json");
        headers.put("X-SchoSP-Access-Token", UserPrefs.getSpAccessToken());
    }

    /**
     * SSLContext that trusts the CA certificate bundled in the assets
     */
    public static SSLContext getSslContext() {
        try {
            // The certificate file name comes from ServerConfig and is opened from the app assets.
            // An asset that is missing or unreadable ends up in the catch block below.
            InputStream stream = SaasApplication.context.getAssets().open(ServerConfig.getCertificateFileName());
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream);
            stream.close();
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before any entry can be set. Loading with null creates an
            // empty store, so the bundled certificate becomes its only trust anchor.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Only the certificate stored under the "ca" alias is trusted by the resulting trust
            // managers.
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // The null key managers mean no client certificate is presented. The null SecureRandom
            // means the provider's default source of randomness is used.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void registerPush2(PushRegisterParams p, ResponseCallback callback) {
        // The mode is set on the callback before the request is sent. The push registration object
        // is serialized to JSON as the POST body, and no query params are added.
        callback.setMode(STATE_LOADING);
        NullToEmptyCallback params = new NullToEmptyCallback();
        executePost(ApiEndpoints.appCheckInUrl(), params, JsonUtils.objectToJson(p), callback);
    }

    public static RequestTask getClassStatus(long classId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        // Note that this sends classId as a long, while several other methods send the same field
        // as a string.
        return executeRequest(ApiEndpoints.getMyIntegralGroupRank(), params, callback);
    }


    public static void getActivityStudent(long taskId, String studentId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // The task id is sent under the key "activityId", converted to a string.
        params.putString("activityId", taskId + "");
        params.putString("studentId", studentId);
        executeRequest(ApiEndpoints.findTaskItemLatestQuestions(), params, callback);
    }

    public static RequestTask getExamStudent(long taskId, String studentId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("examId", taskId + "");
        params.putString("studentId", studentId);
        return executeRequest(ApiEndpoints.getTaskItemBestExamResult(), params, callback);
    }

    public static void updateStudentState(long taskId, String studentId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        // The fixed values type "1" and state "2" are part of this request. Changing them changes
        // what the server receives.
        params.putString("id", taskId + "");
        params.putString("type", "1");
        params.putString("state", "2");
        params.putString("studentId", studentId);
        executeRequest(ApiEndpoints.findTaskItemExamResults(), params, callback);
    }

    public static RequestTask listExamStudents(long taskId, String studentId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("examId", taskId + "");
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("studentId", studentId);
        return executeRequest(ApiEndpoints.queryTaskItemExamResult(), params, callback);
    }

    public static RequestTask getActivityProgress(long taskId, String studentId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("activityId", taskId);
        params.putString("studentId", studentId);
        return executeRequest(ApiEndpoints.findTaskItemExamStatResult(), params, callback);
    }

    public static RequestTask getAndroidConfig(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("ft", "android");
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getCrtEndpoint(), params, callback);
    }

    public static void getUserStatus(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyIntegralLastDay(), params, callback);
    }

    public static RequestTask getUserCenter(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getInspectorYearOptions(), params, callback);
    }

    public static void listByYear(String year, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("queryYear", year);
        executeRequest(ApiEndpoints.getMyStudyStatistics(), params, callback);
    }

    public static void listCourses(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // The course type is fixed at "0". The page values are sent as ints.
        params.putString("courseType", "0");
        executeRequest(ApiEndpoints.getMyStudyHistoryByDay(), params, callback);
    }

    public static void searchResources(int page, int pageSize, String keyword, String resType, String classId, String firstCompetency, String secondCompetency, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        Map<String, String> bodyData = new HashMap<>();
        // Empty filters are left out of the body entirely, so the server never receives blank keys
        // for them. If every filter is empty, the body serializes to an empty JSON object.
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

    public static void getOrgInfo(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getRegisterItems(), params, callback);
    }

    public static void muteChatUser(String chatRoomId, long userId, String userUuid, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("chatRoomId", chatRoomId);
        // The duration is always sent as the fixed string "10".
        params.putString("minute", "10");

        // The body is a one-element JSON array holding the target user's id and uuid. The id here
        // is the target user, while the query param userId is the current user.
        Map<String, Serializable> obj = new HashMap<>();
        obj.put("userId", userId);
        obj.put("userUuid", userUuid);
        // A list is used because the body format is an array, even though only one entry is ever
        // added here.
        List<Map<String, Serializable>> objects = new ArrayList<>();
        objects.add(obj);
        executePost(ApiEndpoints.rollbackGagUser(), params, JsonUtils.objectToJson(objects), callback);
    }

    public static void getUserOrg(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyPersonGroup(), params, callback);
    }

    public static RequestTask submitImage(String url, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("imageUrl", url);
        return executePost(ApiEndpoints.markScreenCapture(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    public static void listPagedItems(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        executeRequest(ApiEndpoints.getMyCourseComments(), params, callback);
    }

    public static void listPagedData(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        executeRequest(ApiEndpoints.getMyClassComments(), params, callback);
    }

    public static RequestTask getTaskInspector(long taskId, long currInspectorStudentId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("taskId", taskId);
        params.putLong("currInspectorStudentId", currInspectorStudentId);
        return executeRequest(ApiEndpoints.getRelateTask(), params, callback);
    }

    public static RequestTask changePassword(String username, String oldPassword, String newPassword, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        Map<String, String> bodyData = new HashMap<>();
        // The password change is sent entirely in the JSON body, with no query params. svcCode is
        // fixed at "0".
        bodyData.put("svcCode", "0");
        bodyData.put("orgId", CompanyPrefs.getCompanyStatus());
        bodyData.put("username", username);
        bodyData.put("oldPassword", oldPassword);
        bodyData.put("newPassword", newPassword);
        return executePost(ApiEndpoints.resetPasswordOnline(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    public static RequestTask listQuestionAnswers(long subjectId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("questionId", subjectId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listDiscussAnswers(), params, callback);
    }

    public static RequestTask getMatchDetail2(long seasonId, long matchId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        params.putLong("matchId", matchId);
        // The empty string is passed as the POST body, and all the data travels in the query
        // params.
        return executePost(ApiEndpoints.cancelPkMatch(), params, "", callback);
    }

    public static RequestTask getCourseDetail3(long courseId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("courseId", courseId + "");
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getRecommendCourseList(), params, callback);
    }

    public static RequestTask getAiTrain(long id, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", id);
        // The mode is set on the callback before sending, so it applies to this request.
        callback.setMode(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainUserRank(), params, callback);
    }

    public static RequestTask getPersonGroup(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // The login name is sent as personGrpId.
        params.putString("personGrpId", UserPrefs.getLoginName());
        return executeRequest(ApiEndpoints.getColumnClassifyList(), params, callback);
    }

    public static RequestTask searchPersonGroup(String keyword, long categoryId, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("personGrpId", UserPrefs.getLoginName());
        // An empty keyword is left out, so the search is not filtered by keyword.
        if (!TextUtils.isEmpty(keyword))
            params.putString("search", keyword);
        // A categoryId of 0 or less is treated as no category, and the classifyId param is
        // omitted.
        if (categoryId > 0)
            params.putString("classifyId", String.valueOf(categoryId));
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        return executeRequest(ApiEndpoints.getCelebrityColumnList(), params, callback);
    }

    public static RequestTask getColumnDetail(long id, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("columnId", String.valueOf(id));
        return executeRequest(ApiEndpoints.getColumnDetail(), params, callback);
    }

    public static void reportLiveUser(String id, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveUserId", id);
        executeRequest(ApiEndpoints.cancelLiveFollow(), params, callback);
    }

    public static void getCurrIntegral(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyIntegralInfo(), params, callback);
    }

    public static void listPagedNew(int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", String.valueOf(page));
        params.putString("pageSize", String.valueOf(pageSize));
        // The version is fixed at 2. Page values are sent as strings here.
        params.putInt("version", 2);
        executeRequest(ApiEndpoints.getLiveListV2(), params, callback);
    }

    public static RequestTask listByType(int page, int pageSize, String type, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        params.putString("type", type);
        return executeRequest(ApiEndpoints.getWorkbenchMySubmitList(), params, callback);
    }

    public static RequestTask getApplyByUuid(String uuid, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("applyUuid", uuid);
        // The mode is set before the request is executed.
        callback.setMode(STATE_ERROR);
        return executeRequest(ApiEndpoints.getApplyUrl(), params, callback);
    }

    public static void saveLiveRecord(String mixedUuid, long liveUserId, long liveId, String courseId, long recordId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("mixedUuid", mixedUuid);
        params.putString("liveUserId", liveUserId + "");
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("liveId", liveId + "");
        // An empty courseId is left out of the body.
        if (!TextUtils.isEmpty(courseId))
            bodyData.put("courseId", courseId);
        // A recordId of 0 means no existing record, so no "id" key is sent. Any other value is
        // included as the record id.
        if (recordId != 0)
            bodyData.put("id", recordId + "");
        executePost(ApiEndpoints.updateLiveRecord(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    public static RequestTask getSubjectDetail3(long subjectId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executeRequest(ApiEndpoints.getDiscussQuestionDetail(), params, callback);
    }

    public static RequestTask getWorkBenchTaskList(int page, int pageSize, int type, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        params.putInt("type", type);
        return executeRequest(ApiEndpoints.getWorkbenchReceiveList(), params, callback);
    }

    public static RequestTask getAllocationShot(long allocationId, long shotId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("allocationId", allocationId);
        params.putLong("shotId", shotId);
        return executeRequest(ApiEndpoints.getVerificationResult(), params, callback);
    }

    public static RequestTask submitSecurityCode(long allocationId, String securityCode, String captureImgUrl, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("allocationId", allocationId);
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("securityCode", securityCode);
        bodyData.put("captureImgUrl", captureImgUrl);
        return executePost(ApiEndpoints.reportCheckShot(), params, JsonUtils.objectToJson(bodyData), callback);
    }

    public static RequestTask getClassInfo3(long classId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", classId + "");
        // The version is fixed at 2. classId is sent as a string, unlike getClassDetail2.
        params.putInt("version", 2);
        return executeRequest(ApiEndpoints.getClassActiveDate(), params, callback);
    }

    public static RequestTask getClassDetail2(long classId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        return executeRequest(ApiEndpoints.getMyGroupInfo(), params, callback);
    }

    public static RequestTask getGroupPage(String id, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // An empty group id means the groupId param is omitted.
        if (!TextUtils.isEmpty(id))
            params.putString("groupId", id);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // This uses the same endpoint as searchGroupByName, which differs only by the extra name
        // param.
        return executeRequest(ApiEndpoints.listHotDiscussQuestions(), params, callback);
    }

    public static RequestTask searchGroupByName(String id, String name, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(id))
            params.putString("groupId", id);
        // The name is always sent, even when it is empty or null.
        params.putString("name", name);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listHotDiscussQuestions(), params, callback);
    }

    public static RequestTask listGroupMembers(String id, int page, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        if (!TextUtils.isEmpty(id))
            params.putString("groupId", id);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listDiscussSubjects(), params, callback);
    }

    public static RequestTask submitDiscussAnswer(long subjectId, DiscussAnswerPVo answer, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        return executePost(ApiEndpoints.submitDiscussAnswer(), params, JsonUtils.objectToJson(answer), callback);
    }

    public static void saveObjectParams(int type, long objId, String paramsJson, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putInt("type", type);
        params.putLong("objId", objId);
        // The JSON string is sent as a query parameter, not as the request body.
        params.putString("params", paramsJson);
        executeRequest(ApiEndpoints.saveObjectParams(), params, callback);
    }

    public static RequestTask getAppTypeConfig(ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // The app type is fixed at 1, and the POST body is null.
        params.putInt("appType", 1);
        return executePost(ApiEndpoints.getAppTypeConfig(), params, null, callback);
    }

    public static RequestTask submitStringList(List<String> list, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // The list is serialized as a JSON array for the body. An empty list sends "[]".
        return executePost(ApiEndpoints.submitStringList(), params, JsonUtils.objectToJson(list), callback);
    }

    public static void getLiveInfo(long liveId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.getLiveInfo(), params, callback);
    }

    public static RequestTask getResourceInfo(long resId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("resId", "" + resId);
        return executeRequest(ApiEndpoints.getResourceInfo(), params, callback);
    }

    public static RequestTask receiveAward(String ticket, long awardResultId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("ticket", ticket);
        params.putLong("awardResultId", awardResultId);
        return executeRequest(ApiEndpoints.receiveAward(), params, callback);
    }

    public static void searchCourseList(int page, int pageSize, String keyword, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("page", "" + page);
        params.putString("pageSize", "" + pageSize);
        // The search key is sent only when the keyword is not empty.
        if (!AppUtils.isEmptyString(keyword))
            params.putString("search", keyword);
        executeRequest(ApiEndpoints.searchCourseList(), params, callback);
    }

    public static RequestTask getObjectInfo(long objId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("objId", objId);
        return executeRequest(ApiEndpoints.getObjectInfo(), params, callback);
    }
}

package app.net.api;
import android.text.TextUtils;
import app.network.http.ApiUrls;
import app.network.http.request.RequestTask;
import app.network.http.request.ResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.push.vendor.PushRegistrar;
import app.util.JsonUtils;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterUserItemVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.PushRegisterParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>网络请求公共类</p>
 */
public class ApiRequests {

    public static ApiUrls api;

    public static boolean debug;

    public static int STATE_INIT = 1;
    public static int STATE_LOADING = 2;
    public static int MODE_PROGRESS = 3;
    public static int MODE_BLOCKING = 4;
    public static int STATE_MORE = 5;
    public static int STATE_ERROR = 6;
    public static int STATE_DONE = 7;

    public static void submitReqParam(String reqParam, final ResponseCallback callback) {
        // reqParam goes out as a single query field; its content is sent as given.
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("reqParam", reqParam);
        executeRequest(ApiEndpoints.getNewBasicColumnList(), params, callback);
    }

    /**
     * <p>获取测评详情</p>
     */
    public static RequestTask getQuestInstance(long questId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("questInstId", questId);
        return executeRequest(ApiEndpoints.getQuestInstVo(), params, callback);
    }

    public static RequestTask fetchUserProfile2(final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getMyIntegralBriefInfo(), params, callback);
    }

    public static void getCpqLevelItem(long cpqId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        // The id is sent as its decimal text, for example 42 becomes "42".
        params.putString("cpqLevelItemId", cpqId + "");
        executeRequest(ApiEndpoints.queryCpCpqUserExamAdvise(), params, callback);
    }

    /**
     * <p>获取年度统计</p>
     */
    public static RequestTask getYearStatistics(String year, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("year", year);
        return executeRequest(ApiEndpoints.getInspectorTaskSummaryStats(), params, callback);
    }

    public static void getCompetency2(String type, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("competencyId", type);
        // personGrpId is sent only when the login name is non-empty, so a null or empty name
        // leaves the field out instead of sending a blank value.
        if (!TextUtils.isEmpty(UserPrefs.getLoginName())) {
            params.putString("personGrpId", UserPrefs.getLoginName());
        }
        executeRequest(ApiEndpoints.judgeUserCompanyCourseAuth(), params, callback);
    }

    public static void getCpqPage(long cpqId, int page, int size, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("cpqId", cpqId + "");
        params.putString("page", page + "");
        params.putString("pageSize", size + "");
        executeRequest(ApiEndpoints.queryCpCpqHistoryReport(), params, callback);
    }

    /**
     * <p>获取老师详情</p>
     */
    public static RequestTask getTeacherDetail(long teacherId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("teacherId", teacherId);
        return executeRequest(ApiEndpoints.getEarliestTeachingRecord(), params, callback);
    }

    public static void postChatRoomHeartbeat(String roomId, long userId, String userUuid,
                                             final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("chatRoomId", roomId);
        // The minute value is fixed at "10" for every call; callers cannot choose it.
        params.putString("minute", "10");

        // userId here is the argument, the user being acted on, while the userId field in params
        // is the logged-in user from UserPrefs.
        Map<String, Object> bean = new HashMap<String, Object>();
        bean.put("userId", userId);
        bean.put("userUuid", userUuid);

        // The body is a JSON array with one object, for example [{"userId":5,"userUuid":"..."}];
        // the server receives a list even for a single user.
        List<Map<String, Object>> beans = new ArrayList<Map<String, Object>>();
        beans.add(bean);
        String body = JsonUtils.objectToJson(beans);
        executePost(ApiEndpoints.addGagUser(), params, body, callback);
    }

    public static RequestTask executeRequest(String url, NullToEmptyCallback params,
                                             final ResponseCallback callback) {
        // A null params argument is replaced with an empty instance so logging, role dispatch and
        // the client call all see a usable object.
        if (params == null) {
            params = new NullToEmptyCallback();
        }

        // Logging and role dispatch run before the request is built, so anything dispatchByRole
        // adds to params or sets on the callback takes effect on this request.
        logResponse(url, params);

        dispatchByRole(params, callback);

        // Failures are never passed to callback.onError directly; reloadPage receives the caller's
        // callback with the code and message and decides what the caller sees.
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
            public void onDownloadProgress(long total, long current) {
                // The wrapper's own default progress handling runs before forwarding, unlike the
                // other events, which are only forwarded.
                super.onDownloadProgress(total, current);
                callback.onDownloadProgress(total, current);
            }

            @Override
            public void onResponse(Map<String, String> headers, byte[] body) {
                // The caller sees the response before the headers reach PushRegistrar, so push
                // handling runs even if the caller only reads the body; an exception thrown by the
                // caller here would skip it.
                callback.onResponse(headers, body);
                PushRegistrar.handlePushPayload(headers);
            }

            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onError(int code, String msg) {
                reloadPage(callback, code, msg);
            }

            @Override
            public void onCacheData(byte[] body) {
                callback.onCacheData(body);
            }

            @Override
            public void onRawData(byte[] body) {
                callback.onRawData(body);
            }
        });
    }

    /**
     * 请求体非空时写入参数，查询串拼接在地址后
     */
    public static RequestTask executePost(String url, NullToEmptyCallback params, String body,
                                          final ResponseCallback callback) {
        // Callers such as verifyMobileCode and registerOrganization pass null params and put
        // everything in the JSON body; this substitute keeps logResponse, dispatchByRole and
        // getQueryString from receiving null.
        if (params == null) {
            params = new NullToEmptyCallback();
        }
        // A null body leaves params without a body, so callers passing null send only the query
        // fields; an empty string still goes through setBody, as getSubjectDetail2 does.
        if (body != null) {
            params.setBody(body);
        }

        logResponse(url, params);

        dispatchByRole(params, callback);

        // The query string is appended to the URL even though params is also handed to post, so on
        // a POST the fields travel in the address while the JSON body, if set, is the request
        // body.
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
            public void onDownloadProgress(long total, long current) {
                // Same as the GET wrapper: the base handling runs first, then the caller is
                // notified.
                super.onDownloadProgress(total, current);
                callback.onDownloadProgress(total, current);
            }

            @Override
            public void onResponse(Map<String, String> headers, byte[] body) {
                // Same order as in executeRequest: caller first, then the headers go to
                // PushRegistrar.
                callback.onResponse(headers, body);
                PushRegistrar.handlePushPayload(headers);
            }

            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onError(int code, String msg) {
                reloadPage(callback, code, msg);
            }

            @Override
            public void onCacheData(byte[] body) {
                callback.onCacheData(body);
            }

            @Override
            public void onRawData(byte[] body) {
                callback.onRawData(body);
            }
        });
    }

    /**
     * <p>根据personGrpId获取学员信息</p>
     */
    public static RequestTask getPersonGroupPage(int page, int size, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("pageNum", page + "");
        params.putString("pageSize", size + "");
        return executeRequest(ApiEndpoints.searchMoreReadNum(), params, callback);
    }

    /**
     * <p>获取专题按查询条件的页面信息</p>
     */
    public static void getSubjectOrderedPage(String mode, String content, int pageNum, int pageSize,
                                             final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orderType", mode);
        // String.valueOf turns a null content into the text "null" rather than leaving the field
        // out.
        params.putString("subjectId", String.valueOf(content));
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.getSubjectCommentsV3(), params, callback);
    }

    /**
     * <p>分享记录</p>
     *
     * @param tag      记录tag
     * @param objectId 对象id
     */
    public static void postObjectAction(int tag, String objectId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putInt("type", tag);
        // Concatenating with "" likewise sends "null" when objectId is null.
        params.putString("objId", objectId + "");
        executeRequest(ApiEndpoints.generateShareUrl(), params, callback);
    }

    /**
     * <p>获取我的积分</p>
     */
    public static RequestTask getUserBaseInfo(final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getIntegralRanks(), params, callback);
    }

    /**
     * <p>查询获取考试结果</p>
     */
    public static void getExamResult(long cpqId, long examResultId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("cpqId", cpqId + "");
        params.putString("examResultId", examResultId + "");
        executeRequest(ApiEndpoints.queryCpCpqUserReport(), params, callback);
    }

    /**
     * <p>获取老师分页</p>
     */
    public static void getTeacherPage(String teacherId, int pageNum, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("teacherId", teacherId);
        params.putInt("page", pageNum);
        executeRequest(ApiEndpoints.listTeacherCourses(), params, callback);
    }

    /**
     * <p>获取app配置</p>
     */
    public static RequestTask getAppConfig(final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // appType is fixed at 2 for every call.
        params.putInt("appType", 2);
        return executePost(ApiEndpoints.markEnterThirdApp(), params, null, callback);
    }

    /**
     * <p>获取聊天室详情</p>
     */
    public static void getChatRoomInfo(long chatRoomId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("chatRoomId", String.valueOf(chatRoomId));
        executeRequest(ApiEndpoints.queryGagUser(), params, callback);
    }

    /**
     * <p>获取老师课程分页详情</p>
     */
    public static RequestTask getTeacherCourses(long teacherId, int page, int pageSize,
                                                final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("teacherId", teacherId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        return executeRequest(ApiEndpoints.listTeachingRecords(), params, callback);
    }

    /**
     * <p>获取专题详情接口</p>
     */
    public static RequestTask getSubjectDetail2(long subjectId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", subjectId);
        // An empty string is passed as the body, not null, so setBody is called with "", unlike
        // the other POSTs without a body, which pass null.
        return executePost(ApiEndpoints.adoptDiscussAnswer(), params, "", callback);
    }

    /**
     * <p>获取证书详情</p>
     */
    public static RequestTask getAwardList(long awardId, int type, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("moduleType", type);
        // awardId is sent only when positive; zero or a negative id leaves the field out.
        if (awardId > 0) {
            params.putString("awardId", String.valueOf(awardId));
        }
        return executeRequest(ApiEndpoints.getCertificateDetail(), params, callback);
    }

    /**
     * <p>根据personGrpId获取学员信息</p>
     */
    public static RequestTask getPersonGroupRecords(int page, int size, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("pageNum", page + "");
        params.putString("pageSize", size + "");
        return executeRequest(ApiEndpoints.searchMoreCommentNum(), params, callback);
    }

    /**
     * <p>根据personGrpId获取学员信息</p>
     */
    public static RequestTask getPersonGroupHistory(int page, int size, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("range", type);
        params.putString("rankingId", tag);
        executeRequest(ApiEndpoints.getMyRanking4ScoreV2(), params, callback);
    }

    /**
     * <p>获取专题亮点用户答疑</p>
     */
    public static RequestTask getSubjectStats(long id, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("subjectId", id);
        return executeRequest(ApiEndpoints.getDiscussAnswerDetail(), params, callback);
    }

    /**
     * <p>获取老师留言信息</p>
     */
    public static void getTeacherOrderedPage(String teacherId, int pageNum, int pageSize,
                                             final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        params.putString("teacherId", teacherId);
        // The order type is fixed at "01" and cannot be chosen by the caller.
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
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("eventType", String.valueOf(eventType));
        params.putString("mixedUuid", mixedUuid);
        params.putString("clientUptime", String.valueOf(clientUptime));
        params.putString("streamLiveTime", String.valueOf(streamUptime));
        params.putString("imageUuid", playUuid);
        params.putString("type", cdnPlatform);
        // The mode is set on the caller's callback before dispatch, so it is in place when
        // dispatchByRole and the client see the callback.
        callback.setRequestMode(MODE_PROGRESS);
        executeRequest(ApiEndpoints.recordChangeUrl(), params, callback);
    }

    public static void removeChatRoomUser(long chatRoomId, String userUuid, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("chatRoomId", String.valueOf(chatRoomId));
        params.putString("userUuid", userUuid);
        executeRequest(ApiEndpoints.queryChatUserByUuid(), params, callback);
    }

    /**
     * <p>获取流地址</p>
     */
    public static void getStreamPath(long courseId, long sectionId, int time,
                                     final ResponseCallback callback) {
        // The ids are path segments, not query fields. For example, with user 7, course 12,
        // section 3 and time 60 the path ends in "/7/12/3/60". The empty params therefore add
        // nothing.
        String url = ApiEndpoints.getSectionCourse() + "/" + UserPrefs.getUserId() + "/" + courseId
                + "/" + sectionId + "/" + time;
        executeRequest(url, new NullToEmptyCallback(), callback);
    }

    /**
     * <p>采纳答案</p>
     */
    public static RequestTask getInteractDetail2(long interactId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("interactId", interactId);
        return executePost(ApiEndpoints.adoptInteractAnswer(), params, null, callback);
    }

    /**
     * <p>保存批量用户</p>
     */
    public static void registerUsers(List<RegisterUserItemVo> list, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // Only orgId is a query field; the user list is serialised whole into the JSON body, and
        // an empty list is still sent.
        executePost(ApiEndpoints.saveRegister(), params, JsonUtils.objectToJson(list), callback);
    }

    /**
     * <p>详细单位名称</p>
     */
    public static RequestTask getOrgSetting(final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getCertifyPhoto(), params, callback);
    }

    /**
     * <p>获取栏目下课程列表（分页）</p>
     */
    public static void getColumnCourses(long secondComyId, long firstComyId, long secondComyId2, long columnId,
                                        int orderType, int pageNum, int pageSize, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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

    /**
     * <p>根据personGrpId个人信息</p>
     */
    public static RequestTask getPersonGroupSummary(final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("personGrpId", UserPrefs.getLoginName());
        return executeRequest(ApiEndpoints.getUserScore(), params, callback);
    }

    /**
     * <p>获取我的奖品</p>
     */
    public static RequestTask getUserPage(int page, int pageSize, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        return executeRequest(ApiEndpoints.getIntegralRewards(), params, callback);
    }

    /**
     * <p>获取课程下所有问题</p>
     */
    public static RequestTask getCourseAnswers(long courseId, int mode, int criteria, int page, int pageSize,
                                               final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
    public static void getSubjectQuestions(String subjectId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("subjectId", subjectId);
        executeRequest(ApiEndpoints.getSubjectNewDetail(), params, callback);
    }

    /**
     * <p>直播记录上报，忽略响应</p>
     */
    public static void recordLiveAction(long liveId, int type) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("liveId", liveId);
        params.putInt("type", type);
        // An empty anonymous callback is passed, so every event, including failure, ends in the
        // base ResponseCallback behaviour and nothing is reported back.
        executeRequest(ApiEndpoints.recordLiveAction(), params, new ResponseCallback() {
        });
    }

    /**
     * <p>退出聊天室</p>
     */
    public static void queryChatRoom(long chatRoomId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("chatRoomId", chatRoomId + "");
        executePost(ApiEndpoints.quitChatRoom(), params, null, callback);
    }

    /**
     * <p>获取直播详情</p>
     */
    public static void getLiveInfo(long liveId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.cancelLiveReservation(), params, callback);
    }

    /**
     * <p>获取课程在时间窗口里学习时长</p>
     */
    public static RequestTask getAllocation(long allocationId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("allocationId", allocationId);
        return executeRequest(ApiEndpoints.getAllocationResult(), params, callback);
    }

    /**
     * <p>获取直播状态</p>
     */
    public static void getLiveStatus(long liveId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
        Map<String, String> bean = new HashMap<String, String>();
        bean.put("token", token);
        bean.put("mobile", mobile);
        bean.put("checkNum", checkNum);
        // All fields go in the JSON body; params is null, so executePost supplies an empty set and
        // the query string adds nothing.
        executePost(ApiEndpoints.checkResetCheckNum(), null, JsonUtils.objectToJson(bean), callback);
    }

    /**
     * <p>获取提交对象相关的用户</p>
     */
    public static RequestTask getSubmitRecords(int pageNum, int pageSize, long sceneId,
                                               int type, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page", pageNum + "");
        params.putString("pageSize", pageSize + "");
        params.putString("submitId", sceneId + "");
        params.putString("type", type + "");
        return executeRequest(ApiEndpoints.getWorkbenchCcUsers(), params, callback);
    }

    /**
     * <p>获取当前版本信息</p>
     */
    public static void getVersionInfo(final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("version", 2);
        executeRequest(ApiEndpoints.getHotLive(), params, callback);
    }

    /**
     * <p>获取用户设置</p>
     */
    public static RequestTask getUserSettings(final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        return executeRequest(ApiEndpoints.getIntegralRules(), params, callback);
    }

    /**
     * <p>注册组织</p>
     */
    public static void registerOrganization(String taxtNum, String phone, String verifCode,
                                            String companyName, String email, String name, final ResponseCallback callback) {
        Map<String, String> bean = new HashMap<String, String>();
        // svcCode is always "0"; the tax number is sent under the orgId key.
        bean.put("svcCode", "0");
        bean.put("orgId", taxtNum);
        bean.put("mobile", phone);
        bean.put("checkNum", verifCode);
        bean.put("orgName", companyName);
        bean.put("email", email);
        bean.put("realName", name);
        executePost(ApiEndpoints.quickLoginMnc(), null, JsonUtils.objectToJson(bean), callback);
    }

    /**
     * <p>获取专题更多达人信息</p>
     */
    public static void getSubjectPage(String subjectId, int pageNum, int pageSize,
                                      final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("subjectId", subjectId);
        params.putInt("page", pageNum);
        params.putInt("pageSize", pageSize);
        executeRequest(ApiEndpoints.getAwesomeUsersOfSubject(), params, callback);
    }

    /**
     * <p>获取资源</p>
     */
    public static void getFormattedResource(String resourceId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());

        // String.format puts resourceId into the endpoint pattern; a null id becomes the text
        // "null" in the URL.
        String url = String.format(ApiEndpoints.getGameDetailUrl(), resourceId);
        executeRequest(url, params, callback);
    }

    /**
     * <p>获取直播统计信息</p>
     */
    public static void getLiveStatistics(long liveId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("liveId", String.valueOf(liveId));
        executeRequest(ApiEndpoints.quitLive(), params, callback);
    }

    /**
     * <p>注册推送</p>
     */
    public static void registerPush(PushRegisterParams pushRegisterParams,
                                    final ResponseCallback callback) {
        // The mode is set before the request so dispatch and the client see it; this overwrites
        // whatever mode the caller had set.
        callback.setRequestMode(STATE_LOADING);
        executePost(ApiEndpoints.appUnboundUrl(),
                new NullToEmptyCallback(),
                JsonUtils.objectToJson(pushRegisterParams),
                callback);
    }

    /**
     * <p>上传视频播放时长</p>
     */
    public static RequestTask reportStudyTime(long courseId, long cmsiT,
                                              long mediaT, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // studyTimeInSec carries cmsiT as given and courseDuration carries mediaT; the values are
        // sent without any conversion.
        Map<String, Long> bean = new HashMap<String, Long>();
        bean.put("courseId", courseId);
        bean.put("studyTimeInSec", cmsiT);
        bean.put("courseDuration", mediaT);
        return executePost(ApiEndpoints.applyAllocationForCourse(), params, JsonUtils.objectToJson(bean), callback);
    }

    /**
     * <p>按WiFi的MAC地址签到</p>
     */
    public static RequestTask signInByMac(long activityId, long signId, String bssid, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
    public static void getCourseDetail(long activityId, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("courseId", activityId + "");
        executeRequest(ApiEndpoints.hasCoursePurview(), params, callback);
    }

    /**
     * <p>获取分类列表</p>
     */
    public static void getDefaultList(final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        // The first page of 20 is always requested; there is no paging.
        params.putString("pageNum", "1");
        params.putString("pageSize", "20");
        // version is fixed at 2.
        params.putInt("version", 2);
        executeRequest(ApiEndpoints.getCourseActivityList(), params, callback);
    }

    /**
     * <p>获取资讯列表</p>
     */
    public static void getClassifiedList(long classifyId, int pageNum, int pageSize,
                                         final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("companyId", CompanyPrefs.getCompanyStatus());
        params.putLong("classifyId", classifyId);
        // The page number is sent under pageSize and the page size under page, so the server
        // receives the two values in swapped fields.
        params.putString("pageSize", pageNum + "");
        params.putString("page", pageSize + "");
        executeRequest(ApiEndpoints.getNews(), params, callback);
    }

    /**
     * <p>获取用户历史记录</p>
     */
    public static RequestTask getUserHistory(int page, int pageSize,
                                             final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("page", page + "");
        params.putString("pageSize", pageSize + "");
        return executeRequest(ApiEndpoints.getMyIntegralAccountingDetail(), params, callback);
    }

    /**
     * <p>根据学生获取课程</p>
     */
    public static void getUserCourses(int page, int pageSize, final ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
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
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("topicalId", topicalId + "");
        params.putString("stageId", stageId + "");
        params.putInt("sortType", order);
        params.putInt("pageNum", page);
        params.putInt("pageSize", pageSize);
        params.putString("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getCoursesWithStage(), params, callback);
    }

    /**
     * <p>查询资料详情</p>
     */
    public static void getLibraryDetail(long materialId, ResponseCallback callback) {
        NullToEmptyCallback params = new NullToEmptyCallback();
        params.putString("libraryId", materialId + "");
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        // libraryId, orgId and userId travel in the query string; no body is set because null is
        // passed.
        executePost(ApiEndpoints.markLibraryRead(), params, null, callback);
    }
}

package app.net.api;
import android.text.TextUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.CheckWordVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertMaterialVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;

import app.core.http.request.RequestCall;
import app.core.http.request.RequestCallback;
import app.util.JsonUtils;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的快捷入口。
 */
public class ApiRequests {

    /**
     * 回调的执行模式
     */
    public static int MODE_PROGRESS = 3;

    /**
     * 回调的执行模式
     */
    public static int MODE_BLOCKING = 4;

    /**
     * 发表评论
     */
    public static void postRemarkWithInvitees(String objType, String objId, String remarkContent,
                                          String parentId, Long[] inviteeUserIds, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("objType", objType);
        params.put("objId", objId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        params.put("remark", remarkContent);
        params.put("parentId", parentId);
        // The invitee list is added only when it has at least one entry. A null or empty array
        // leaves the key out of the body entirely, so the server never receives an empty list.
        if (inviteeUserIds != null && inviteeUserIds.length > 0) {
            params.put("inviteeUserIds", inviteeUserIds);
        }
        // Query parameters are null here, so every field, including the user and company identity,
        // travels in the JSON body built from the map above.
        executePost(ApiEndpoints.publishCourseComment(),
                null, JsonUtils.objectToJson(params), callback);
    }

    /**
     * 保存闯关结果
     */
    public static void submitExamResult(SavePassResultVo vo, RequestCallback callback) {
        // The identity fields go into the query parameters, while the result fields are collected
        // separately below and sent as the JSON body.
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("userId", UserPrefs.getUserId());
        Map<String,Object> postParams = new HashMap<>();
        postParams.put("examResultId", vo.getExamResultId());
        postParams.put("questId", vo.getQuestId());
        postParams.put("questContentInstId",vo.getQuestContentInstId());
        postParams.put("currScore", vo.getCurrScore());
        postParams.put("currCorrectNum", vo.getCurrCorrectNum());
        // Only these five getters of the value object are copied into the body. A field added to
        // SavePassResultVo is not sent unless it is also put here.
        executePost(ApiEndpoints.saveQuestResult(), params,
                JsonUtils.objectToJson(postParams),callback);
    }

    /**
     * 获取ai章节详情
     */
    public static RequestCall getAiTrainById(long aiTrainId, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", aiTrainId);
        // The mode is set on the caller's callback before the request starts, so it applies to
        // this request. The callback object keeps this mode after the call returns.
        callback.setMode(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainDetail(),params,
                callback);
    }

    /**
     * 培训班详情
     */
    public static void fetchClassById(String classId, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("classId", classId);
        params.putString("userId", UserPrefs.getUserId());
        executeRequest(ApiEndpoints.queryTrainingClassDesc(), params, callback);
    }

    /**
     * 获取群组的讨论问题
     */
    public static RequestCall getGroupById(String classId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("groupId",classId);
        return executeRequest(ApiEndpoints.listAllClassDiscussQuestions(),params,callback);
    }

    /**
     * 获取应用配置
     */
    public static void fetchServiceCode(String cpId, RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        // Only this method takes the company id from its argument rather than from CompanyPrefs.
        // It also uses the default user id, so it does not depend on the current user's id. The
        // service code is the fixed string "0".
        params.putString("svcCode", "0");
        params.putString("orgId", cpId);
        params.putString("userId", UserPrefs.getDefaultUserId());
        executeRequest(ApiEndpoints.getModuleConfig(), params, callback);
    }

    /**
     * 获取历史赛季数据
     */
    public static RequestCall getPagedRecords(int page, int size,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize",size);
        return executeRequest(ApiEndpoints.getUserHistorySeasonRecord(),params,callback);
    }

    /**
     * 获取最新栏目分页
     */
    public static void fetchPersonGroupPage(int nextPage,int pageSize,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("personGrpId", UserPrefs.getLoginName());
        // This endpoint reads "pageNum" and "pageSize" as strings. Other paged calls here use
        // "page" and send it as an int.
        params.putString("pageNum", String.valueOf(nextPage));
        params.putString("pageSize", String.valueOf(pageSize));
        executeRequest(ApiEndpoints.getNewestColumns(), params, callback);
    }

    /**
     * 获取作品详情
     */
    public static RequestCall getSubmitById(long submitId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("submitId",submitId);
        return executeRequest(ApiEndpoints.getWorkbenchMarkInfo(),params,callback);
    }

    /**
     * 发表新的问题
     */
    public static RequestCall postDiscussQuestion(String ownerId,DiscussQuestionPostVo vo,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("groupId",ownerId);
        return executePost(ApiEndpoints.postDiscussQuestion(),params, JsonUtils.objectToJson(vo),callback);
    }

    /**
     * 筛选敏感词
     */
    public static RequestCall checkWordContent(String words, RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        CheckWordVo vo = new CheckWordVo();
        vo.setContent(words);
        return executePost(ApiEndpoints.checkSensitiveWords(),params,JsonUtils.objectToJson(vo),callback);
    }

    /**
     * 获取客户端连接地址
     */
    public static void fetchByUuid(RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("uuid", UserPrefs.getUuid());
        // This call uses the progress mode rather than the blocking mode. It is a POST whose only
        // data is the uuid query parameter; the body is null.
        callback.setMode(MODE_PROGRESS);
        executePost(ApiEndpoints.clientConnectUrl(),
                params,
                null,
                callback
        );
    }

    /**
     * 搜索AI训练
     */
    public static RequestCall getPagedRecordsWithFlag(int page, int size, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page", page);
        params.putInt("pageSize",size);
        // The mode is switched to blocking before the request is built, in the same way as the
        // other AI training calls.
        callback.setMode(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.searchAiTrain(),params,callback);
    }

    /**
     * 获取课程详情
     */
    public static RequestCall getMaterialById(long materialId, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("materialId",materialId);
        return executeRequest(ApiEndpoints.getClassMaterialDetail(),params,callback);
    }

    /**
     * 按活动获取题目
     */
    public static void submitActivityResult(long examResultId, long questId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        // The result id is sent only when it is positive. A value of 0 or below is left out, so
        // the request then carries just the activity id.
        if(examResultId > 0){
            params.putString("examResultId", String.valueOf(examResultId));
        }
        params.putString("activityId", String.valueOf(questId));
        executeRequest(ApiEndpoints.findQuestionsByActivityId(), params, callback);
    }

    /**
     * 查询通知
     */
    public static RequestCall getPointPage(int start, int pageSize,String code, String type, String position, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        // Each filter below is added only when it is meaningful: counts only when greater than 0,
        // strings only when non-empty according to TextUtils.isEmpty, which treats null as empty.
        // A call with all defaults therefore sends only "version".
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
        // "version" is always sent as the string "14", whatever filters were given.
        params.putString("version", "14");
        return executeRequest(ApiEndpoints.queryNewThreeNoticeRecords(), params, callback);
    }

    /**
     * 获取赛季详情信息
     */
    public static RequestCall getSeasonById(long seasonId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executeRequest(ApiEndpoints.getPkUserInfo(),params,callback);
    }

    /**
     * 小课分页（课程订阅）
     */
    public static void fetchSeriesPage(long seriesId,int nextPage,int pageSize,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("personGrpId", UserPrefs.getLoginName());
        params.putString("seriesParentId",String.valueOf(seriesId));
        params.putString("pageNum",String.valueOf(nextPage));
        params.putString("pageSize",String.valueOf(pageSize));
        executeRequest(ApiEndpoints.getSeriesListWithTopicalPage(), params, callback);
    }

    /**
     * 获取作品评论列表(分页）
     */
    public static RequestCall getSubmitPage(int nextPage,int pageSize,long submitId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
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
    public static void postComment(String content, String liveId, RequestCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment", content);
        SimpleJsonObject headerParams = new SimpleJsonObject();
        // String concatenation turns a null liveId into the text "null" rather than throwing.
        // "targetCommendId" is always the fixed value "0".
        headerParams.putString("subjectId", "" + liveId);
        headerParams.putString("targetCommendId", "0");
        // The comment text is the only field in the JSON body. The subject id and target id go as
        // query parameters.
        String postParams = JsonUtils.objectToJson(params).toString();
        executePost(ApiEndpoints.postCommentToSubject(), headerParams, postParams, callback);
    }

    /**
     * 签到
     */
    public static RequestCall getSignInfo(long classId,long signId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", String.valueOf(classId));
        params.putString("signId", String.valueOf(signId));
        return executeRequest(ApiEndpoints.signInClass(), params, callback);
    }

    /**
     * 课程资产转化
     */
    public static RequestCall postClassConvertMaterial(long classId,long materialId,ClassConvertMaterialVo vo,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("classId", classId);
        // The material id is sent under the key "groupId".
        params.putLong("groupId", materialId);
        return executePost(ApiEndpoints.convertCoinMaterial(),params,JsonUtils.objectToJson(vo),callback);
    }

    /**
     * 获取AI题目
     */
    public static RequestCall getAiTrainResult(long aiTrainId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", aiTrainId);
        // The blocking mode is set on the callback before the request is executed, as in the other
        // AI training requests.
        callback.setMode(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiQuestion(),params, callback);
    }

    /**
     * 获取当前班级的事件列表(集合)
     */
    public static RequestCall getClassDateRecords(long classId, String dateStr, int type, int page,int pageSize,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", String.valueOf(classId));
        // The date is sent only when it is non-empty. Without it, the request carries only the
        // class, search type and paging values. "version" is always the int 2.
        if(!TextUtils.isEmpty(dateStr)) {
            params.putString("dateStr", dateStr);
        }
        params.putInt("searchType", type);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        // Unlike the notice queries above, the version here is an int, not a string.
        params.putInt("version", 2);
        return executeRequest(ApiEndpoints.getClassEventListV2(), params, callback);
    }

    /**
     * 获取活动最新题目
     */
    public static void fetchActivityInfo(long examResultId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("activityId", String.valueOf(examResultId));
        executeRequest(ApiEndpoints.findLatestQuestionsByActivityId(), params, callback);
    }

    /**
     * 获取我的直播用户详情
     */
    public static void fetchUserOrgInfo(RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        executeRequest(ApiEndpoints.getMyLiveUserDetail(), params, callback);
    }

    /**
     * 获取赛季用户排名
     */
    public static RequestCall getSeasonDetail2(long seasonId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("seasonId", seasonId);
        return executeRequest(ApiEndpoints.getPkUserRank(),params,callback);
    }

    /**
     * 获取更多推荐栏目
     */
    public static void fetchPersonGroupList(int nextPage,int pageSize,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("pageNum", String.valueOf(nextPage));
        params.putString("pageSize", String.valueOf(pageSize));
        params.putString("personGrpId", UserPrefs.getLoginName());
        executeRequest(ApiEndpoints.getMoreSuggestTopicals(), params, callback);
    }

    /**
     * 获取应用表单
     */
    public static RequestCall getMainById(long maiId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("mainId", String.valueOf(maiId));
        return executeRequest(ApiEndpoints.getAppsForm(),params,callback);
    }

    /**
     * 发表意见
     */
    public static RequestCall postInteractAnswer(long interactId,DiscussAnswerPVo vo,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("interactId", String.valueOf(interactId));
        return executePost(ApiEndpoints.postInteractAnswer(), params, JsonUtils.objectToJson(vo), callback);
    }

    /**
     * WiFi签到
     */
    public static RequestCall checkSignWithMac(long classId,long signId,String macAddr,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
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
    public static RequestCall getClassGroupPage(long classId,long groupId,int nextPage,int pageSize,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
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
    public static RequestCall getAiTrainQuestionResult(long aiTrainId,long questionId, long questionResultId, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", aiTrainId);
        params.putLong("questionId",questionId);
        params.putLong("questionResultId", questionResultId);
        // The blocking mode is set before the request, so the result detail is loaded under the
        // same mode as the other AI training calls.
        callback.setMode(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiQuestionResultDetail(),params,
                callback);
    }

    /**
     * 获取当前班级所有公告
     */
    public static RequestCall getClassRecords(long classId, int start, int pageSize,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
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
    public static RequestCall getTypeRecord(long appId,int typeCode,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putLong("id", appId);
        params.putInt("type", typeCode);
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.checkExamAuth(), params, callback);
    }

    /**
     * 获取作品提交用户排名
     */
    public static RequestCall getSubmitSummary(long submitId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("submitId", String.valueOf(submitId));
        return executeRequest(ApiEndpoints.getSubmitUserRank(), params, callback);
    }

    /**
     * 获取评论列表
     */
    public static void fetchCommentPage(String resourceKey,int nextPage,int pageSize,RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        // "objType" is fixed at "5" and "commentType" at "1". Only the object id and the paging
        // values vary per call.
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
    public static void submitCpqResult(long cpqId,long resultId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("cpqId", String.valueOf(cpqId));//调研ID
        // Only an exact 0 is left out. A negative id is still sent, unlike the "greater than 0"
        // checks in the other methods.
        if(resultId != 0) {
            params.putString("resultId", String.valueOf(resultId));//结果ID
        }
        executeRequest(ApiEndpoints.generateCpResultShareUrl(), params, callback);
    }

    /**
     * 获取应用列表
     */
    public static RequestCall getPageRecords(int page, int size,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("page",String.valueOf(page));
        params.putString("pageSize",String.valueOf(size));
        return executeRequest(ApiEndpoints.getAppsList(),params,callback);
    }

    /**
     * 互动评论回复
     */
    public static RequestCall postInteractTarget(long interactId,String targetId,String content,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("interactId", String.valueOf(interactId));
        // The target id is omitted when it is empty. The raw content string is posted unchanged as
        // the request body, not wrapped in JSON here.
        if(!TextUtils.isEmpty(targetId)){
            params.putString("targetId", targetId);
        }
        return executePost(ApiEndpoints.postInteractComment(),params,content,callback);
    }

    /**
     * 开始AI训练
     */
    public static RequestCall getAiTrainProgress(long aiTrainId, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("aiTrainId", aiTrainId);
        callback.setMode(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getStartAiTrain(),params,
                callback);
    }

    /**
     * 提交评价
     */
    public static void postObjectLike(long objId,RequestCallback callback){
        Map<String, Object> params = new HashMap<>();
        // "objType" is fixed at the string "1", and the object id is sent as a number inside the
        // JSON body. Query parameters are null.
        params.put("objType", "1");
        params.put("objId", objId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        executePost(ApiEndpoints.submitUserAppraise(), null, JsonUtils.objectToJson(params), callback);
    }

    /**
     * 获取AI排行榜
     */
    public static RequestCall getAiTrainPage(long aiTrainId,int nextPage,int pageSize,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("page",nextPage);
        params.putInt("pageSize", pageSize);
        params.putLong("aiTrainId",aiTrainId);
        callback.setMode(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiRank(), params, callback);
    }

    /**
     * 获取班级公告
     */
    public static void fetchClassPage(int next,int pageSize,String startTimeStamp, RequestCallback callback){

        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("page", String.valueOf(next));
        params.putString("pageSize", String.valueOf(pageSize));
        params.putString("classId", startTimeStamp);
        executeRequest(ApiEndpoints.queryClassNotices(), params, callback);
    }

    /**
     * 获取考试统计结果
     */
    public static RequestCall getActivityById(long examResultId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("activityId",examResultId);
        return executeRequest(ApiEndpoints.findExamStatResult(),params,callback);
    }

    /**
     * 获取我的测评列表
     */
    public static RequestCall getPagedByNum(int page,int pageSize,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putInt("pageNum",page);
        params.putInt("pageSize",pageSize);
        return executeRequest(ApiEndpoints.getMyAssessList(), params, callback);
    }

    /**
     * 获取关卡首页信息
     */
    public static void submitGameQuest(String gameId,String questId,String taskItemId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("gameId", gameId);//游戏ID
        params.putString("userId", UserPrefs.getUserId());// 用户ID
        params.putString("orgId", CompanyPrefs.getCompanyStatus());// 公司ID
        params.putString("questId",questId);
        // The task item id and "taskFlag" = "Y" are added together. A call without a task item
        // sends neither key.
        if(!TextUtils.isEmpty(taskItemId)){
            params.putString("taskItemId", taskItemId);
            params.putString("taskFlag", "Y");
        }
        executeRequest(ApiEndpoints.getQuestFirstPageInfo(), params, callback);
    }

    /**
     * 生成动态签到二维码
     */
    public static RequestCall getClassSignDetail(long classId,long signId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("classId", String.valueOf(classId));
        params.putString("signId", String.valueOf(signId));
        return executeRequest(ApiEndpoints.createDynamicQrCodeUrl(), params, callback);
    }

    /**
     * 获取作品接收类型数据
     */
    public static RequestCall getUserOrgInfo(RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        return executeRequest(ApiEndpoints.getWorkbenchReceiveTypeData(), params, callback);
    }

    /**
     * 互动点赞
     */
    public static RequestCall postInteractComment(String interactId,String commentId,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putString("interactId", "" + interactId);
        params.putString("commentId", commentId);
        // This POST carries no body. Both ids travel as query parameters, and the interact id is
        // turned into a string by concatenation.
        return executePost(ApiEndpoints.postAwesomeToInteractComment(), params, null, callback);
    }

    /**
     * 开始抽奖
     */
    public static RequestCall getLotteryEntry(long liveId, String type, String lotteryId, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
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
    public static RequestCall searchImageByUrl(String url, RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("imgUrl", url);
        // "searchType" is fixed at the int 1. Only the image url varies per call.
        postParams.put("searchType", 1);
        return executePost(ApiEndpoints.searchGalleryImage(),params, JsonUtils.objectToJson(postParams),callback);
    }

    /**
     * 获取AI训练结果
     */
    public static RequestCall getAiTrainResultById(long personId,long resultId,long aiRank,RequestCallback callback){
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        // The other user's id is sent only when it is positive. With 0 or below, the request
        // refers to the current user alone.
        if (personId > 0) {
            params.putLong("otherUserId", personId);
        }
        params.putLong("aiTrainId", resultId);
        params.putLong("resultId", aiRank);
        // The blocking mode is set before the request is executed.
        callback.setMode(MODE_BLOCKING);
        return executeRequest(ApiEndpoints.getAiTrainResult(),params,
                callback);
    }

    /**
     * 查询全部通知
     */
    public static RequestCall getPointPageFilter(int start, int pageSize,String code, String type,RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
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
        // This method is the same as getPointPage without the "topLevelType" filter, and it
        // queries a different endpoint. "version" is again the string "14".
        params.putString("version", "14");
        return executeRequest(ApiEndpoints.queryNewThreeClassRecords(), params, callback);
    }

    /**
     * 获取题库列表
     */
    public static RequestCall getClassifyRecords(int status,long start,int pageSize,int page,String searchName,RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putInt("type", status);
        params.putString("classifyId", String.valueOf(start));
        params.putInt("page", pageSize);
        params.putInt("pageSize", page);
        // The search name is sent only when it is non-empty, so a blank search lists the classify
        // without filtering.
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
    public static RequestCall getAssessById(long assessId,RequestCallback callback) {
        SimpleJsonObject params = new SimpleJsonObject();
        params.putString("userId", UserPrefs.getUserId());
        params.putString("orgId", CompanyPrefs.getCompanyStatus());
        params.putLong("assessId", assessId);
        return executeRequest(ApiEndpoints.getMyAssessRank(), params, callback);
    }

    /**
     * 获取关卡结果
     */
    public static void postQuestionInst(String questId,String playId,String questInstId,RequestCallback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("questId", questId);
        params.put("userId", UserPrefs.getUserId());
        params.put("orgId", CompanyPrefs.getCompanyStatus());
        // The game instance id is added only when it is non-empty. A missing play id leaves the
        // key out of the body rather than sending null. The quest instance id is always put, even
        // when it is null.
        if(!TextUtils.isEmpty(playId)){
            params.put("gameInstId", playId);
        }
        params.put("questInstId", questInstId);
        // All fields, including the identity, are in the JSON body, and query parameters are null.
        executePost(ApiEndpoints.getQuestResultNew(), null, JsonUtils.objectToJson(params), callback);
    }

}

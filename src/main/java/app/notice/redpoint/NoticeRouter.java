/*
 * Routes a tapped notice message to the screen that shows it, keyed mainly on the notice's
 * second-level type string and, for some groups, on a content type or on a record fetched from the
 * server. Each group pairs a predicate, which returns false for a null or empty type, with an
 * opener that starts the matching activity using ids taken from the notice record. Many openers
 * first request data through ApiRequests with a loading indicator and pick the destination only
 * inside the asynchronous callback, so the screen opens later and nothing is returned to the
 * caller. Certificate notices from the task, work, class, game and org groups all end in
 * openCertificateImage, each passing its own gain type. Every method is static and the class holds
 * no fields, so calls share no state and need no set-up order.
 */
package app.notice.redpoint;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.DiscussSubjectMiniVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResitListActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.pk.activity.PKHomeActivity;
import com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseReadyActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassAnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.AnnualReportVo;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameResultQueryIdVo;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.AssessmentInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppSummaryActivity;

import app.config.UpdateUtils;
import app.web.WebConfig;
import activities.jump.ActivityJumpUtils;
import live.util.LiveEnterHelper;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.io.Serializable;

/**
 * Every entry point takes the Context that is used both to start activities and to read string
 * resources, including later inside network callbacks.
 */
public class NoticeRouter {

    /**
     *      *********************************************
     *            打开H5相关通用消息处理
     *      *********************************************
     */
    public static void openWebNotice(Context context, String secondType, int contentType,
                                     String content, String actionUrl){
        // A platform update notice ignores contentType, content and actionUrl and runs an update
        // check instead of opening a page. Any other type, such as PLATFORM_OPEN_NOTICE, falls to
        // the contentType branches. secondType must not be null here, because equals is called on
        // it directly.
        if (secondType.equals("PLATFORM_UPDATE_NOTICE")){
            checkPlatformUpdate(context);
        }else{
            // For an H5 page, content becomes the page code and actionUrl the title. A contentType
            // other than 1 or 2 opens nothing.
            if (contentType == 1) {// H5页面
                WebConfig webConfig = new WebConfig();
                webConfig.setCode(content);
                webConfig.setTitle(actionUrl);
                WebActivity.start(context, webConfig);
            } else if (contentType == 2) {// 网页链接
                // For a web link, actionUrl is the address and content the title, in the same
                // (url, title) order that openAnnualReport uses.
                WebConfig webConfig = new WebConfig(actionUrl, content);
                WebActivity.start(context, webConfig);
            }
        }
    }


    /**
     *      *********************************************
     *           AI陪练消息处理
     *      *********************************************
     */
    public static boolean isAiTrainNotice(String secondType){
        // TextUtils.isEmpty rejects both null and "" before equals runs, so an absent type yields
        // false instead of throwing. The other type predicates below use the same guard.
        return !TextUtils.isEmpty(secondType) && secondType.equals("AI_TRAIN_NEW_NOTICE");
    }

    public static void openAiTrainNotice(Context context, MessageNoticeRecordVo noticeRecordVo){
        // The type is rechecked on the record itself, so a record of any other type opens nothing.
        // The practice screen receives the record's task id.
        if (noticeRecordVo.getSecondLevelType().equals("AI_TRAIN_NEW_NOTICE")) {
            PractiseReadyActivity.start(context, noticeRecordVo.getTaskId());
        }
    }


    /**
     *      *********************************************
     *              督学检查消息处理
     *      *********************************************
     */
    public static boolean isInspectorNotice(String secondType){
        // Five inspector types qualify. openSuperviseNotice takes no type, so it cannot tell them
        // apart and opens the same supervision screen for each.
        return !TextUtils.isEmpty(secondType) && (secondType.equals("INSPECTORS_FINISH_NOTICE")
                || secondType.equals("INSPECTORS_NEWS_NOTICE")
                || secondType.equals("INSPECTORS_PASS_STU_NOTICE")
                || secondType.equals("INSPECTORS_PASSED_0_STU_NOTICE")
                || secondType.equals("INSPECTORS_PASSED_1_STU_NOTICE"));
    }

    public static void openSuperviseNotice(Context context, MessageNoticeRecordVo noticeRecordVo){
        // The detail id is passed first and the task id second, both taken from the record.
        SuperviseStudyTaskInfoActivity.start(context, noticeRecordVo.getDetailId(),
                noticeRecordVo.getTaskId());
    }




    /**
     *      *********************************************
     *            考试/任务 消息处理
     *      *********************************************
     */
    public static boolean isTaskNotice(String secondType){
        // EXAM_RESIT_TASK_NOTICE is in this list even though it lacks the TASK_ prefix, so a
        // prefix test would not match the same set.
        return !TextUtils.isEmpty(secondType) && (secondType.equals("TASK_NEWS_NOTICE")
                || secondType.equals("TASK_PASS_STU_NOTICE")
                || secondType.equals("TASK_PASSED_1_STU_NOTICE")
                || secondType.equals("TASK_MARKED_NOTICE")
                || secondType.equals("TASK_HAND_NOTICE")
                || secondType.equals("TASK_PASS_ANCHOR_NOTICE")
                || secondType.equals("TASK_PASSED_ANCHOR_NOTICE")
                || secondType.equals("TASK_FINISH_0_ANCHOR_NOTICE")
                || secondType.equals("TASK_FINISH_1_ANCHOR_NOTICE")
                || secondType.equals("TASK_TO_MARK_NOTICE")
                || secondType.equals("TASK_RECEIVE_CERT_NOTICE")
                || secondType.equals("EXAM_RESIT_TASK_NOTICE"));
    }

    public static void openTaskNotice(Context context, long taskId, long detailId,
                                      String secondType){
        // A certificate notice never fetches the task. It goes straight to the certificate preview
        // with gain type 5, and detailId identifies the certificate record.
        if (secondType.equals("TASK_RECEIVE_CERT_NOTICE")){
            openCertificateImage(context, detailId, 5);
        }else{
            final ToastUtils toastUtils = null;
            toastUtils.showLoading(context);
            // Every other task type first loads the task by id, sent as a string, and chooses the
            // screen only in the callback. On error the loading indicator is dismissed, the server
            // message is shown, and nothing opens.
            ApiRequests.loadTaskInfo(String.valueOf(taskId), new JsonResponseCallback() {
                @Override
                public void onError(int code, String msg) {
                    toastUtils.dismissLoading();
                    toastUtils.showToast(msg);
                }
                @Override
                public void onSuccess(String content, int jumpPage, String msg) {
                    toastUtils.dismissLoading();
                    // If the response does not parse, the result is null and the tap ends without
                    // opening anything or showing a message.
                    ToDoTaskVo todoTaskVo = JsonUtils.toBean(content, ToDoTaskVo.class);
                    if (todoTaskVo != null){
                        // An execute state of 1 takes priority over the notice type. The task info
                        // screen opens for it whether the notice was a mark, a resit or any other
                        // task type. The id is taken from the fetched task.
                        if (todoTaskVo.getTaskExecuteState() == 1){
                            TaskDetailInfoActivity.start(context, "" + todoTaskVo.getTaskId(), true);
                        }else{
                            // A marked notice goes to the result screen keyed by detailId, with
                            // fromWhere 8. These are the same extras that openTrainingClass uses
                            // for a marked class.
                            if (secondType.equals("TASK_MARKED_NOTICE")){//已批阅，去成绩页
                                Intent intent = new Intent(context, ExamResultActivity.class);
                                intent.putExtra("id", detailId);
                                intent.putExtra("fromWhere", 8);
                                context.startActivity(intent);
                            }else if (secondType.equals("EXAM_RESIT_TASK_NOTICE")){//补考
                                // A resit uses the scope "TASK" and the task id from the response
                                // rather than the taskId argument. It passes 0L as the third
                                // value, along with the task's submit-after-expire setting, its
                                // end time and detailId.
                                ExamResitListActivity.startTaskResit(context, "TASK", todoTaskVo.getTaskId(), 0L,
                                        todoTaskVo.getSubmitAfterExpire(), todoTaskVo.getEndTime(), detailId);
                            }else{//去任务页面
                                Intent intent = new Intent(context, TaskDetailActivity.class);
                                intent.putExtra("taskVo", todoTaskVo);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     *      *********************************************
     *              工作传阅 消息处理
     *      *********************************************
     */

    public static boolean isWorkNotice(String secondType){
        // There are ten work types, and each one has its own case in openWorkNotice's switch.
        return !TextUtils.isEmpty(secondType) && (secondType.equals("WORK_READ_NOTICE")
                || secondType.equals("WORK_TO_MARK_NOTICE")
                || secondType.equals("WORK_CC_NOTICE")
                || secondType.equals("WORK_READ_STATISTICS_NOTICE")
                || secondType.equals("WORK_MARK_STATISTICS_NOTICE")
                || secondType.equals("WORK_CC_STATISTICS_NOTICE")
                || secondType.equals("WORK_REJECT_NOTICE")
                || secondType.equals("WORK_REWARD_NOTICE")
                || secondType.equals("WORK_MARKED_NOTICE")
                || secondType.equals("WORK_RECEIVE_CERT_NOTICE"));
    }

    public static void openWorkNotice(Context context, long appId, long detailId,
                                      String secondType){
        // A switch on a String throws NullPointerException when the value is null, so this method
        // needs a non-null type. A type outside the listed cases reaches default and opens
        // nothing.
        switch (secondType) {
            //工作详情页
            case "WORK_REJECT_NOTICE":
            case "WORK_MARKED_NOTICE":
            case "WORK_CC_NOTICE":
            case "WORK_TO_MARK_NOTICE":
            case "WORK_READ_NOTICE":
            case "WORK_REWARD_NOTICE":
                // Per-item work notices open the work detail by detailId; this path does not pass
                // appId.
                WorkstationAppDetailActivity.start(context, detailId);
                break;
            //统计页
            case "WORK_READ_STATISTICS_NOTICE":
            case "WORK_CC_STATISTICS_NOTICE":
            case "WORK_MARK_STATISTICS_NOTICE":
                // Statistics notices open the summary by appId and forward the notice type itself;
                // detailId is not passed on this path.
                WorkstationAppSummaryActivity.start(context, appId, secondType);
                break;
            case "WORK_RECEIVE_CERT_NOTICE"://工作证书
                // A work certificate uses gain type 4, against 5 for task certificates and 1 for
                // class certificates.
                openCertificateImage(context, detailId, 4);
                break;
            default:
                break;
        }
    }


    /**
     *      *********************************************
     *              活动消息处理
     *      *********************************************
     */
    public static boolean isActivityNotice(String secondType){
        // Only the single type ACTIVITY_START_NOTICE qualifies.
        return !TextUtils.isEmpty(secondType) && secondType.equals("ACTIVITY_START_NOTICE");
    }

    public static void openActivityNotice(Context context, long detailId){
        // detailId is converted to a string and passed with the fixed argument "ACTLIST" and an
        // empty string.
        ActivityJumpUtils.openActivityDetail(context, String.valueOf(detailId), "ACTLIST", "");
    }


    /**
     *      *********************************************
     *            评估 消息
     *      *********************************************
     */
    public static boolean isAssessNotice(String secondType){
        return !TextUtils.isEmpty(secondType) && secondType.equals("ASSESS_NEW_NOTICE");
    }

    public static void openAssessNotice(Context context, MessageNoticeRecordVo noticeRecordVo){
        // The assessment is identified by the record's task id, not its detail id.
        AssessmentInfoActivity.launch(context, noticeRecordVo.getTaskId());
    }


    /**
     *      *********************************************
     *            检测平台相关通用消息更新
     *      *********************************************
     */
    public static void checkPlatformUpdate(Context context){
        // Uploads device info and checks for an update, with true as the second argument. Only the
        // no-update and error outcomes produce a toast, so starting a download or ignoring the
        // update shows nothing here.
        UpdateUtils.uploadDeviceInfoAndCheck(context, true, new UpdateUtils.UpdateCallback() {
            @Override
            public void onNoUpdate() {
                // The captured context is used after the asynchronous check returns, to read the
                // no-update message resource.
                ToastUtils.showToast(context.getString(R.string.more_activity_005));
            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onIgnore() {
            }
        });
    }

    /**
     *      *********************************************
     *           圈子/问答 消息处理
     *      *********************************************
     */
    public static boolean isCircleAnswerNotice(String secondType){
        return !TextUtils.isEmpty(secondType)
                && (secondType.equals("CIRCLE_ANSWER_NOTICE")
                || secondType.equals("CIRCLE_ANSWER_TOP_NOTICE")
                || secondType.equals("CIRCLE_ANSWER_ADOPT_NOTICE"));
    }

    public static void openCircleAnswerNotice(Context context, String secondType, long appId, long qId){
        // This repeats the isCircleAnswerNotice test inline, so the opener handles a null or
        // foreign type on its own by doing nothing. The answer page is opened from qId alone.
        if (!TextUtils.isEmpty(secondType) && (secondType.equals("CIRCLE_ANSWER_NOTICE")
                || secondType.equals("CIRCLE_ANSWER_TOP_NOTICE")
                || secondType.equals("CIRCLE_ANSWER_ADOPT_NOTICE"))){
            //在问题回答页
            AnswerDetailActivity.launch(context, qId);
        }
    }

    /**
     *      *********************************************
     *              班级消息推送
     *      *********************************************
     */
    public static boolean isClassNotice(String secondType){
        // This covers both training-class and dynamic-class types. openClassNotice picks between
        // those two kinds with contentTypeInt, not with the type string.
        return !TextUtils.isEmpty(secondType) && (secondType.equals("CLASS_CAN_APPLY_NOTICE")
                || secondType.equals("CLASS_JOIN_MEMBER_NOTICE")
                || secondType.equals("CLASS_AUTH_1_NOTICE")
                || secondType.equals("CLASS_MARKED_NOTICE")
                || secondType.equals("CLASS_RECEIVE_CERT_NOTICE")
                || secondType.equals("CLASS_SIGN_NOTICE")
                || secondType.equals("CLASS_PREPARE_NOTICE")
                || secondType.equals("CLASS_WORKER_NOTICE")
                || secondType.equals("CLASS_EXAM_NOTICE")
                || secondType.equals("CLASS_SURVEY_NOTICE")
                || secondType.equals("CLASS_NEW_TP_NOTICE")
                || secondType.equals("CLASS_QUESTION_NOTICE")
                || secondType.equals("CLASS_END_NOTICE")
                || secondType.equals("CLASS_DAY_STATE_NOTICE")
                || secondType.equals("CLASS_NEED_MARK_NOTICE")
                || secondType.equals("CLASS_NOTICE_NOTICE")
                || secondType.equals("EXAM_RESIT_CLASS_NOTICE")
                || secondType.equals("CLASS_LIVE_NOTICE")
                || secondType.equals("CLASS_INTERACT_ANSWER_NOTICE")
                || secondType.equals("CLASS_INTERACT_ANSWER_TOP_NOTICE")
                || secondType.equals("CLASS_INTERACT_ANSWER_ADOPT_NOTICE"));
    }

    /**
     * 处理班级消息
     * @param classId
     * @param secondType
     */
    public static void openClassNotice(Context context, long classId, long detailId, int contentTypeInt,
                                       String secondType){
        // The certificate check comes before contentTypeInt, so a class certificate opens with
        // gain type 1 whatever the class kind. secondType must be non-null because equals is
        // called on it.
        if (secondType.equals("CLASS_RECEIVE_CERT_NOTICE")) {//证书
            openCertificateImage(context, detailId, 1);
        }else{
            // contentTypeInt 1 is a training class and 2 a dynamic class. Any other value opens
            // nothing.
            if (contentTypeInt == 1) {//培训班
                //班级问答消息
                if (secondType.equals("CLASS_QUESTION_NOTICE")) {//问答
                    // For a question notice, detailId is what gets passed as openClassQa's classId
                    // parameter, so the QA subject is looked up by detailId.
                    openClassQa(context, detailId);
                } else {
                    // Every other training-class type goes through openTrainingClass, which
                    // fetches the class and chooses a screen by join status. The id is converted
                    // to a string because that fetch takes a string.
                    openTrainingClass(context, String.valueOf(classId), detailId, secondType);
                }

            } else if (contentTypeInt == 2) {//动态班级
                // A plain question notice in a dynamic class returns without opening anything.
                // Dynamic-class Q&A is handled by the CLASS_INTERACT_ANSWER types below.
                if (secondType.equals("CLASS_QUESTION_NOTICE")) {
                    return;
                }
                if (secondType.equals("CLASS_NEW_TP_NOTICE")) {// 新投票问卷
                    ClassVoteInfoActivity.launch(context, classId, detailId);
                } else if (secondType.equals("EXAM_RESIT_CLASS_NOTICE")) {//补考
                    // A class resit uses the scope "CLAZZ" with the class id, 0L, detailId and
                    // true.
                    ExamResitListActivity.startClassResit(context, "CLAZZ", classId, 0L, detailId, true);
                } else if(secondType.equals("CLASS_INTERACT_ANSWER_NOTICE")
                        || secondType.equals("CLASS_INTERACT_ANSWER_TOP_NOTICE")
                        || secondType.equals("CLASS_INTERACT_ANSWER_ADOPT_NOTICE")){//问答
                    // All three interact-answer types open the same answer detail screen, with
                    // detailId first and classId second.
                    ClassAnswerDetailActivity.launch(context, detailId, classId);
                } else {
                    // The remaining dynamic-class types, including CLASS_MARKED_NOTICE, are routed
                    // by openProjectClass after it fetches the class definition.
                    openProjectClass(context, classId, detailId, secondType);
                }
            }
        }
    }

    /**
     *      *********************************************
     *             课程问答消息推送
     *      *********************************************
     */
    public static boolean isCourseQuestionNotice(String secondType){
        return !TextUtils.isEmpty(secondType) && (secondType.equals("COURSE_QUESTION_NEW_NOTICE")
                || secondType.equals("COURSE_QUESTION_ANSWERED_NOTICE"));
    }

    public static void openCourseNotice(Context context, MessageNoticeRecordVo noticeRecordVo){
        // The course id is read from the record's task id, and the extra "flag" is set to
        // "notice".
        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("courseId", noticeRecordVo.getTaskId());
        intent.putExtra("flag", "notice");
        context.startActivity(intent);
    }


    /**
     *      *********************************************
     *            小游戏消息处理
     *      *********************************************
     */
    public static boolean isGameNotice(String secondType){
        return !TextUtils.isEmpty(secondType) && (secondType.equals("GAME_RECEIVE_CERT_NOTICE")
                || secondType.equals("GAME_MARK_RESULT_NOTICE"));
    }

    public static void openGameNotice(Context context, MessageNoticeRecordVo noticeRecordVo){
        // These are two separate ifs rather than else-if, but the two types are distinct strings,
        // so at most one branch runs. Both branches use detailId, and certificates use gain type
        // 3.
        if (noticeRecordVo.getSecondLevelType().equals("GAME_RECEIVE_CERT_NOTICE")) {//证书
            openCertificateImage(context, noticeRecordVo.getDetailId(), 3);
        }
        if (noticeRecordVo.getSecondLevelType().equals("GAME_MARK_RESULT_NOTICE")){//成绩页
            openGameResult(context, noticeRecordVo.getDetailId());
        }
    }

    /**
     *      *********************************************
     *         直接打开到证书图片预览
     *      *********************************************
     */
    public static void openCertificateImage(Context context, long detailId, int gainType){
        final ToastUtils toastUtils = null;
        toastUtils.showLoading(context);
        // gainType tells the server what kind of certificate detailId refers to. Callers pass 1
        // for class, 2 for org, 3 for game, 4 for work and 5 for task, and org will-pass or passed
        // notices take it from taskId.
        ApiRequests.getCertificateDetail(detailId, gainType, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                toastUtils.dismissLoading();
                toastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String content, int jumpPage, String msg) {
                toastUtils.dismissLoading();
                UserCertificateVo certificateVo = JsonUtils.toBean(content, UserCertificateVo.class);
                // If parsing yields null, nothing opens and no toast is shown, whereas
                // openGameResult shows a toast in the same case.
                if (certificateVo == null) {
                    return;
                }
                // Only the certificate's thumbnail URL is shown, as a single picture in the
                // viewer.
                PictureViewerActivity.startSinglePicture(context, certificateVo.getThumbUrl());
            }
        });
    }

    /**
     * 游戏成绩页
     */
    public static void openGameResult(Context context, long detailId){
        final ToastUtils toastUtils = null;
        toastUtils.showLoading(context);
        ApiRequests.getGameResultQueryId(detailId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                toastUtils.dismissLoading();
                toastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String content, int jumpPage, String msg) {
                toastUtils.dismissLoading();
                // The game, quest, game instance and quest instance ids from the response identify
                // the result screen. The empty string, true and false are fixed arguments.
                GameResultQueryIdVo resultQueryIdVo = JsonUtils.fromJson(content, GameResultQueryIdVo.class);
                if (resultQueryIdVo != null) {
                    GameResultActivity.start(context, resultQueryIdVo.getGameId(),
                            resultQueryIdVo.getQuestId(), resultQueryIdVo.getGameInstId(),
                            resultQueryIdVo.getQuestInstId(), "", true, false);
                } else {
                    // A null parse shows an empty-data toast instead of ending silently.
                    toastUtils.showToast(context.getString(R.string.scho_null_data));
                }
            }
        });
    }


    /**
     * 培训班消息 综合
     */
    public static void openTrainingClass(Context context, String classId, long detailId, String secondType) {
        final ToastUtils toastUtils = null;
        toastUtils.showLoading(context);
        // The string classId is used both for the fetch and as the "classid" extra in the intents
        // below.
        ApiRequests.fetchClassById(classId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                toastUtils.dismissLoading();
                toastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String content, int jumpPage, String msg) {
                toastUtils.dismissLoading();
                TrainingClassVo trainingClassVo = JsonUtils.fromJson(content, TrainingClassVo.class);
                // A null class shows a toast and returns before either branch runs.
                if (trainingClassVo == null) {
                    toastUtils.showToast(context.getString(R.string.notice_utils_002));
                    return;
                }
                // A marked notice opens the result screen only when join status is 2; for any
                // other status it shows a toast and opens nothing. Every other type opens the
                // class detail page for status 2 and the class introduction page otherwise. For
                // example, status 1 leads to the introduction page.
                if (secondType.equals("CLASS_MARKED_NOTICE")) {
                    if (trainingClassVo.getJoinStatus() != 2) {
                        toastUtils.showToast(context.getString(R.string.notice_utils_001));
                    } else {
                        Intent intent = new Intent(context, ExamResultActivity.class);
                        intent.putExtra("id", detailId);
                        intent.putExtra("fromWhere", 8);
                        context.startActivity(intent);
                    }

                } else {
                    if (trainingClassVo.getJoinStatus() != 2) {
                        Intent intent = new Intent(context, ClassIntroductionActivity.class);
                        intent.putExtra("classid", classId);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ClassDetailActivity.class);
                        intent.putExtra("classid", classId);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * （培训班）班级消息 - 问答
     */
    public static void openClassQa(Context context, long classId) {
        final ToastUtils toastUtils = null;
        toastUtils.showLoading(context);
        ApiRequests.getClassQaSubject(classId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                toastUtils.dismissLoading();
                toastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String content, int jumpPage, String msg) {
                toastUtils.dismissLoading();
                // There is no null check here, so the screen opens even when parsing yields null,
                // because casting null succeeds. The cast selects putExtra's Serializable
                // overload.
                DiscussSubjectMiniVo subject = JsonUtils.toBean(content, DiscussSubjectMiniVo.class);
                Intent intent = new Intent(context, ClassQaActivity.class);
                intent.putExtra("Qaclass", (Serializable) subject);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 动态班级消息 综合
     */
    public static void openProjectClass(Context context, long classId, long id, String secondType) {
        final ToastUtils toastUtils = null;
        toastUtils.showLoading(context);
        // This follows the same pattern as openTrainingClass, but for dynamic classes. It reads
        // getJoinState instead of getJoinStatus, and the marked-result intent also carries
        // classId.
        ApiRequests.getClassDefine(classId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                toastUtils.dismissLoading();
                toastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String content, int jumpPage, String msg) {
                toastUtils.dismissLoading();
                ClassDefineVo trainingClassVo = JsonUtils.fromJson(content, ClassDefineVo.class);
                if (trainingClassVo == null) {
                    toastUtils.showToast(context.getString(R.string.notice_utils_002));
                } else {
                    // As with training classes, a marked notice needs join state 2 to reach the
                    // result screen. Other types choose between the info page and the class page
                    // by that same value.
                    if (secondType.equals("CLASS_MARKED_NOTICE")) {
                        if (trainingClassVo.getJoinState() != 2) {
                            toastUtils.showToast(context.getString(R.string.notice_utils_001));
                        } else {
                            Intent intent = new Intent(context, ExamResultActivity.class);
                            intent.putExtra("classId", classId);
                            intent.putExtra("id", id);
                            intent.putExtra("fromWhere", 8);
                            context.startActivity(intent);
                        }
                    } else {
                        if (trainingClassVo.getJoinState() != 2) {
                            // Both screens are opened with the class id from the fetched
                            // definition, not the classId argument.
                            ProjectClassInfoActivity.start(context, trainingClassVo.getClassId());
                        } else {
                            ProjectClassActivity.start(context, trainingClassVo.getClassId());
                        }
                    }
                }
            }
        });
    }


    /**
     *      *********************************************
     *              直播消息处理
     *      *********************************************
     */
    public static boolean isLiveNotice(String secondType){
        // Five live types qualify, and all of them reach openLiveNotice with only detailId.
        return !TextUtils.isEmpty(secondType) && (secondType.equals("LIVE_NEWS_NOTICE")
                || secondType.equals("LIVE_START_STU_NOTICE")
                || secondType.equals("LIVE_REPLAY_NOTICE")
                || secondType.equals("LIVE_START_ANCHOR_NOTICE")
                || secondType.equals("LIVE_LIVE_NOTICE"));
    }

    public static void openLiveNotice(Context context, long detailId){
        final ToastUtils toastUtils = null;
        toastUtils.showLoading(context);
        // detailId is the live id here, sent as a string.
        ApiRequests.getLiveSimpleInfo(String.valueOf(detailId), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                toastUtils.dismissLoading();
                toastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String data, int jumpPage, String msg) {
                toastUtils.dismissLoading();
                LiveSimpleVo liveVo = JsonUtils.toBean(data, LiveSimpleVo.class);
                // The parsed live object goes straight to LiveEnterHelper.enterLive without a null
                // check in this method.
                LiveEnterHelper.enterLive(context, liveVo);
            }
        });
    }

    /**
     *      *********************************************
     *              组织报告
     *      *********************************************
     */
    public static void openAnnualReport(Context context, long detailId){
        // Unlike the other fetches, this one shows no loading indicator, and on error it uses the
        // static ToastUtils.showToast form.
        ApiRequests.fetchReportDetail(detailId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String data, int jumpPage, String msg) {
                AnnualReportVo annualReportVo = JsonUtils.fromJson(data, AnnualReportVo.class);
                if (annualReportVo != null) {
                    // The query parameter schoPlatform=1 is added to the report's entrance URL
                    // before the page opens, and a fixed resource string is used as the title.
                    String url = AppUtils.addUrlParam(annualReportVo.getEntrance(), "schoPlatform", "1");
                    WebConfig webConfig = new WebConfig(url, context.getString(R.string.recommend_fragment_007));
                    webConfig.setLoading(true);
                    WebActivity.start(context, webConfig);
                }
            }
        });
    }

    /**
     *      *********************************************
     *              组织消息
     *      *********************************************
     */
    public static boolean isOrgNotice(MessageNoticeRecordVo noticeRecordVo){
        // This predicate takes the whole record instead of a type string. It accepts any record
        // whose contentType is 1 or 2, whatever its second-level type, as well as four specific
        // org types. The "X".equals form keeps it safe when the type is null.
        return noticeRecordVo.getContentType() == 1 || noticeRecordVo.getContentType() == 2
                || "ORG_ANNUAL_REPORT".equals(noticeRecordVo.getSecondLevelType())
                || "ORG_RECEIVE_CERT_NOTICE".equals(noticeRecordVo.getSecondLevelType())
                || "ORG_CERT_WILL_PASS_NOTICE".equals(noticeRecordVo.getSecondLevelType())
                || "ORG_CERT_PASSED_NOTICE".equals(noticeRecordVo.getSecondLevelType());
    }

    public static void openOrgNotice(Context context, MessageNoticeRecordVo noticeRecordVo){
        // Order matters here: the specific org types are tested before contentType. A report or
        // certificate record with contentType 1 therefore still opens the report or certificate,
        // not a web page.
        if("ORG_ANNUAL_REPORT".equals(noticeRecordVo.getSecondLevelType())){
            openAnnualReport(context, noticeRecordVo.getDetailId());
        } else if ("ORG_RECEIVE_CERT_NOTICE".equals(noticeRecordVo.getSecondLevelType())){//组织证书
            openCertificateImage(context, noticeRecordVo.getDetailId(), 2);
        } else if ("ORG_CERT_WILL_PASS_NOTICE".equals(noticeRecordVo.getSecondLevelType())
                || "ORG_CERT_PASSED_NOTICE".equals(noticeRecordVo.getSecondLevelType())){//证书，类型取自taskId
            // For will-pass and passed certificates the gain type is not fixed. It is read from
            // taskId and cast to int, so a taskId of 3 sends gain type 3.
            openCertificateImage(context, noticeRecordVo.getDetailId(), (int)noticeRecordVo.getTaskId());
        } else if (noticeRecordVo.getContentType() == 1) {// H5页面
            WebConfig webConfig = new WebConfig();
            // For an H5 page, msgTitle becomes the page code and msgContent the title. For a link
            // below, msgContent is the address and msgTitle the title.
            webConfig.setCode(noticeRecordVo.getMsgTitle());
            webConfig.setTitle(noticeRecordVo.getMsgContent());
            WebActivity.start(context, webConfig);
        } else if (noticeRecordVo.getContentType() == 2) {// 网页链接
            WebConfig webConfig = new WebConfig(noticeRecordVo.getMsgContent(), noticeRecordVo.getMsgTitle());
            WebActivity.start(context, webConfig);
        }
    }


    /**
     *      *********************************************
     *              PK消息推送
     *      *********************************************
     */
    public static boolean isPkNotice(String secondType){
        return !TextUtils.isEmpty(secondType) && (secondType.equals("PK_END_NOTICE")
                || secondType.equals("PK_START_NOTICE"));
    }

    public static void openPkHome(Context context){
        // Both PK types open the PK home screen, and no id is passed.
        PKHomeActivity.startPkActivity(context);
    }


    /**
     *      *********************************************
     *            平台通知
     *      *********************************************
     * @param secondType - 平台通知消息分类：升级通知、开通通知
     * @param contentType - 消息内容类型(1、H5页面，2、网页链接)
     */
    public static boolean isPlatformNotice(String secondType, int contentType){
        // Here contentType narrows the match instead of widening it as in isOrgNotice.
        // PLATFORM_OPEN_NOTICE with contentType 3 is rejected, and so is any other type with
        // contentType 1.
        return (contentType == 1 || contentType == 2) && !TextUtils.isEmpty(secondType)
                && (secondType.equals("PLATFORM_UPDATE_NOTICE")
                || secondType.equals("PLATFORM_OPEN_NOTICE"));

    }

}

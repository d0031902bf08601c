/*
 * Opens an activity from an entry point. openActivityDetail shows loading and asks the server
 * whether the user may enter. ActivityDetailCallback then uses the response to show a blocking
 * dialog, route by activity type, or open the detail screen. For entry type "GG" the context is
 * cast to AdvertisingActivity and finished after navigating, both on success and when a dialog is
 * confirmed through goHomeFromAd. startActivityByType maps activity types to a web page, an
 * exam-style detail screen using getExamType, or a course screen, and recordActivityAction reports
 * a result, saves a local record with state 2 and notifies an optional ActionCallback.
 */
package activities.jump;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.AdvertisingActivity;

import app.ui.dialog.ConfirmDialog;
import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.ui.toast.ToastUtils;
import app.util.DbManager;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.web.WebConfig;

import org.json.JSONObject;

/**
 * 活动相关通用工具类
 */
public class ActivityJumpUtils {

    /**
     * 通过活动ID，类型，等待打开对应的活动
     * 
     * @param context
     *            上下文对象
     * @param activityId
     *            活动ID
     */
    public static void openActivityDetail(Context context, String activityId, String enterObjType, String enterObjId) {
        ToastUtils.showLoading(context);
        // The callback keeps the context and entry data because every navigation happens in the
        // response.
        ApiRequests.getUserActivityPassed(enterObjType, enterObjId, activityId, new ActivityDetailCallback(context, enterObjType, enterObjId));
    }

    /**
     * Turns the access-check response into either a message dialog or navigation; it holds only
     * the values passed in, and the dialog listeners read its private fields directly.
     */
    private static final class ActivityDetailCallback extends ResponseHandler {
        private final Context context;
        private final String enterObjId;
        private final String enterObjType;

        public ActivityDetailCallback(Context context, String enterObjType, String enterObjId) {
            super();
            this.context = context;
            this.enterObjType = enterObjType;
            this.enterObjId = enterObjId;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The loading shown by openActivityDetail is dismissed as soon as the request starts;
            // onObjectResult dismisses it again.
            ToastUtils.dismissLoading();
        }

        @Override
        public void onBusinessError(int errorCode, String errorMessage) {
            super.onBusinessError(errorCode, errorMessage);
            // A business error only shows the message; no screen is opened.
            ToastUtils.showToast(errorMessage);
        }

        @Override
        public void onObjectResult(JSONObject json) {
            super.onObjectResult(json);
            ToastUtils.dismissLoading();
            // Parsed before the emptiness check, but the result is used only when the object has
            // fields.
            ActivityInfoVo activityVo = JsonUtils.parseJson(json.toString(), ActivityInfoVo.class);
            // An empty object means no access data: a confirm-only dialog is shown, and confirming
            // sends "GG" entries home.
            if (json.length() == 0) {
                ConfirmDialog d = new ConfirmDialog(context, context.getString(R.string.activity_utils_001), new ExamDialogListener(this));
                d.setOutsideCancelable(true);
                d.showConfirmOnly();
                d.show();
                return;
            }
            // Stage 1 blocks entry with its own message.
            if (activityVo.getActivityStage() == 1) {
                ConfirmDialog d = new ConfirmDialog(context, context.getString(R.string.activity_utils_002), new StageDialogListener(this));
                d.setOutsideCancelable(true);
                d.showConfirmOnly();
                d.show();
                return;
            }
            // Stage 3 with isPassed 0 blocks entry with the same message as the empty response.
            if (activityVo.getActivityStage() == 3 && activityVo.getIsPassed() == 0) {
                ConfirmDialog d = new ConfirmDialog(context, context.getString(R.string.activity_utils_001), new PassDialogListener(this));
                d.setOutsideCancelable(true);
                d.showConfirmOnly();
                d.show();
                return;
            }

            // "KC" entries skip the detail screen and go straight to the type-based target.
            if ("KC".equals(enterObjType)) {
                startActivityByType(context, activityVo, enterObjType, enterObjId);
                return;
            }

            // startActivities stacks HomeActivity under the detail screen so back leads home, then
            // finishes the current screen, which must be an AdvertisingActivity for the cast to
            // succeed.
            if ("GG".equals(enterObjType)) {
                Intent homeIntent = new Intent(context, HomeActivity.class);
                Intent activityIntent = new Intent(context, ActivityInfoActivity.class);
                activityIntent.putExtra("actinfo", activityVo);
                activityIntent.putExtra("enterObjType", enterObjType);
                activityIntent.putExtra("enterObjId", enterObjId);
                context.startActivities(new Intent[]{ homeIntent, activityIntent });
                ((AdvertisingActivity) context).finish();
                return;
            }

            // Any other entry type opens the detail screen with the parsed activity and entry data
            // as extras.
            Intent it = new Intent(context, ActivityInfoActivity.class);
            it.putExtra("actinfo", activityVo);
            it.putExtra("enterObjType", enterObjType);
            it.putExtra("enterObjId", enterObjId);
            context.startActivity(it);
        }

        /**
         * Confirm on the empty-response dialog sends "GG" entries home; cancel does nothing.
         */
        private static class ExamDialogListener implements ConfirmDialog.ConfirmDialogListener {
            private final ActivityDetailCallback outer;

            private ExamDialogListener(ActivityDetailCallback outer) {
                this.outer = outer;
            }

            @Override
            public void onConfirm() {
                ActivityJumpUtils.goHomeFromAd(outer.enterObjType, outer.context);
            }

            @Override
            public void onCancel() {
            }
        }
    }

    /**
     * 广告特殊处理
     *
     * @param enterObjType
     * @param context
     */
    public static void goHomeFromAd(String enterObjType, Context context) {
        // Only "GG" entries navigate; for any other type confirming just closes the dialog.
        if ("GG".equals(enterObjType)) {
            context.startActivity(new Intent(context, HomeActivity.class));
            ((AdvertisingActivity) context).finish();
        }
    }

    /**
     * Used for the stage-1 dialog; confirm behaves as goHomeFromAd, cancel does nothing.
     */
    private static class StageDialogListener implements ConfirmDialog.ConfirmDialogListener {
        private final ActivityDetailCallback outer;

        private StageDialogListener(ActivityDetailCallback outer) {
            this.outer = outer;
        }

        @Override
        public void onConfirm() {
            ActivityJumpUtils.goHomeFromAd(outer.enterObjType, outer.context);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Used for the stage-3 not-passed dialog; confirm behaves as goHomeFromAd, cancel does
     * nothing.
     */
    private static class PassDialogListener implements ConfirmDialog.ConfirmDialogListener {
        private final ActivityDetailCallback outer;

        private PassDialogListener(ActivityDetailCallback outer) {
            this.outer = outer;
        }

        @Override
        public void onConfirm() {
            ActivityJumpUtils.goHomeFromAd(outer.enterObjType, outer.context);
        }

        @Override
        public void onCancel() {
        }
    }


    /**
     * 通过 ActivityInfoVo中的值获取相应操作
     * 
     * @param context
     * @param activityVo
     */
    public static void startActivityByType(Context context, ActivityInfoVo activityVo, final String enterObjType, final String enterObjId) {

        // A switch on a String throws NullPointerException if the activity type is null.
        switch (activityVo.getActivityType()) {
            case "LINK":
                WebConfig config = new WebConfig(activityVo.getActivityUrl());
                config.setLoading(true);
                WebActivity.start(context, config);
                // A link counts as done once opened: the result is submitted right away with an
                // empty result, isResult true and no callback.
                recordActivityAction(enterObjType, enterObjId, activityVo.getActivityId(), "", true, null);
                break;
            case "KS":
            case "DY":
            case "LX":
            case "CP":
            case "TP":
                Intent it = new Intent(context, TaskAndClassDetailActivity.class);
                // Computed from the type, e.g. "DY" gives 4 and "KS" gives 2.
                int examType = getExamType(activityVo.getActivityType());
                it.putExtra("examType", examType);
                long objId;
                try {
                    // A missing or non-numeric object ID throws and falls back to 0.
                    objId = Long.valueOf(activityVo.getActivityObjId());
                } catch (Exception e) {
                    objId = 0;
                    e.printStackTrace();
                }
                it.putExtra("objId", objId);
                it.putExtra("fromWhere", 4);
                it.putExtra("activitiesStatus", activityVo.getIsPassed());
                it.putExtra("enterObjType", enterObjType);
                it.putExtra("enterObjId", enterObjId);
                it.putExtra("activityId_gqbt", activityVo.getActivityId());
                context.startActivity(it);
                break;
            // "CJ" and "GG" activities open nothing.
            case "CJ":
            case "GG":
                break;
            case "KC":
                Intent coursesIntent = new Intent(context, CourseInfoActivity.class);
                coursesIntent.putExtra("flag", "fromactivity");
                coursesIntent.putExtra("enterObjType", enterObjType);
                coursesIntent.putExtra("enterObjId", enterObjId);
                coursesIntent.putExtra("activityId", activityVo.getActivityId());
                // Stays 0 when the object ID cannot be parsed.
                long courseId = 0;
                try {
                    courseId = Long.valueOf(activityVo.getActivityObjId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                coursesIntent.putExtra("courseId", courseId);
                context.startActivity(coursesIntent);
                break;
            default:
                // Any other type only shows a message.
                ToastUtils.showToast(context.getString(R.string.activity_utils_003));
                break;
        }
    }

    /**
     * 提交活动结果，成功后在本地记录
     * 
     * @param activityId
     */
    public static void recordActivityAction(final String enterObjType, String enterObjId, final String activityId, String result, boolean isResult, final ActionCallback actionCallback) {
        // On success a local record is saved and the callback told; on a business error only
        // onFail is called, and nothing is stored.
        ApiRequests.submitActivityResult(enterObjType, enterObjId, activityId, result, isResult, new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onStringResultWithMessage(String result, String message) {
                super.onStringResultWithMessage(result, message);
                RecordVo recordVo = new RecordVo();
                recordVo.setUserId(UserPrefs.getUserId());
                recordVo.setOrgId(CompanyPrefs.getCompanyStatus());
                recordVo.setObjectId(activityId);
                // State 2 is written for the activity ID under the current user; saveOrUpdate
                // replaces any earlier record it matches.
                recordVo.setState(2);
                try {
                    DbManager.getDb().saveOrUpdate(recordVo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (actionCallback != null) {
                    actionCallback.onSuccess();
                }
                // "KC" entries also post a course refresh event.
                if (enterObjType.equals("KC")) {
                    EventPoster.postCourseRefresh();
                }
            }

            @Override
            public void onBusinessError(int errorCode, String errorMessage) {
                super.onBusinessError(errorCode, errorMessage);
                if (actionCallback != null) {
                    actionCallback.onFail();
                }
            }
        });
    }

    /**
     * Optional listener for recordActivityAction: onSuccess runs after the local save, and onFail
     * runs on a business error.
     */
    public interface ActionCallback {
        void onFail();

        void onSuccess();
    }

    /**
     * 根据活动类型获取跳转类型
     * 
     * @param activityType
     * @return
     */
    public static int getExamType(String activityType) {
        // Types outside the five cases return -1; startActivityByType calls this only for those
        // five, so it never gets -1.
        int examType = -1;
        switch (activityType) {
            case "KS":
                examType = 2;
                break;
            case "DY":
                examType = 4;
                break;

            case "LX":
                examType = 3;
                break;

            case "CP":
                examType = 6;
                break;

            case "TP":
                examType = 5;
                break;
        }
        return examType;
    }
}

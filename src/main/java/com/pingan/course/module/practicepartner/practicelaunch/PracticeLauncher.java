/*
 * Starts practice sessions from a host BaseActivity. startRobotPractice first fetches the speaker
 * voices for an exercise. When voice conversion is ready, it shows a picker dialog with up to
 * three speakers plus a default choice; otherwise it goes straight to enterDialoguePractice with
 * the default speaker from createDefaultSpeaker. enterDialoguePractice and enterRobotPractice each
 * save a study record through SaveStudyRecord. On a successful response with a body, they send
 * analytics notices and open DialoguePracticeActivity or RobotPracticeActivity, passing the
 * returned studyRecordId and the call's arguments as extras; a failure shows a toast. The
 * activity's waiting indicator is added before requests and cancelled in the network callbacks,
 * which do nothing once the activity is finishing.
 */
package com.pingan.course.module.practicepartner.practicelaunch;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QuestionVoiceInfoApi;
import com.pingan.base.module.http.api.practicepartner.SaveStudyRecord;
import com.pingan.base.util.KeywordUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.analytics.Notice;
import app.ui.toast.ToastUtils;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;
import com.pingan.course.module.practicepartner.activity.RobotPracticeActivity;
import com.pingan.zhiniao.ui.dialog.ConfirmDialog;

import java.util.List;

/**
 * 机器人音色引导弹框 角色选择
 *
 */

public final class PracticeLauncher {

    /**
     * Every branch of this method ends in enterDialoguePractice and never opens
     * RobotPracticeActivity. The activity is passed to ZNApiExecutor and also drives the waiting
     * indicator.
     */
    public static void startRobotPractice(final BaseActivity activity, final String exerciseId, final String questionBankId, final int timeLimited, final boolean isPractice, final String exerciseName) {
        // On the error path this indicator stays up, because onError hands over to
        // enterDialoguePractice, whose callbacks cancel it when the study record request finishes.
        activity.addWaiting();
        ZNApiExecutor.execute(new QuestionVoiceInfoApi(questionBankId, exerciseId).build(), new ZNApiSubscriber() {
            @Override
            public void onError(Throwable e) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A failed voice request is not reported to the user; it falls back to the default
                // speaker (voiceType -1). This onError never reads e, which is why onNext can call
                // it with null.
                QuestionVoiceInfoApi.SpeakerBean temp = createDefaultSpeaker();
                enterDialoguePractice(activity, exerciseId, questionBankId, timeLimited, isPractice, temp, exerciseName);

            }

            @Override
            public void onNext(Object result) {
                GenericResp<QuestionVoiceInfoApi.Entity> resp = (GenericResp<QuestionVoiceInfoApi.Entity>) result;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The indicator is cancelled before the picker appears; clicking a speaker adds it
                // again in onViewClick.
                activity.cancelWaiting();
                // The picker is shown only when there is a body, voiceConvertStatus equals 1 and
                // the speaker list is not empty. Any other case, such as status 0 or an empty
                // list, takes the same default path as a failed request.
                if (resp.getBody() != null && resp.getBody().voiceConvertStatus == 1 && !KeywordUtils.isEmpty(resp.getBody().speakerList)) {
                    final List<QuestionVoiceInfoApi.SpeakerBean> speakerList = resp.getBody().speakerList;
                    ConfirmDialog dialog = new ConfirmDialog(activity,
                            300,
                            244,
                            new ConfirmDialog.ConfirmDialogListener() {

                                @Override
                                public void onBindView(final ConfirmDialog dialog, View resource) {
                                    View parent = resource.findViewById(R.id.prd_practice_users_content);
                                    // At most three speakers are shown, one per child of the
                                    // content group, in list order. With five speakers only the
                                    // first three appear; with two, only children 0 and 1 are made
                                    // visible and child 2 keeps the visibility the layout gave it.
                                    // The group needs at least as many children as speakers shown.
                                    for (int i = 0; i < speakerList.size() && i < 3; i++) {
                                        QuestionVoiceInfoApi.SpeakerBean bean = speakerList.get(i);
                                        View view = ((ViewGroup) parent).getChildAt(i);
                                        view.setVisibility(View.VISIBLE);
                                        ImageView img = view.findViewById(R.id.prd_user_photo);
                                        // Each photo gets the dialog as its click listener and its
                                        // SpeakerBean under image_tag; onViewClick reads that tag
                                        // back to choose the voice.
                                        img.setOnClickListener(dialog);
                                        img.setTag(R.id.image_tag, bean);
                                        // Photos load from imgUrl as rounded images, with
                                        // p_default_2 as the default resource.
                                        LoaderOptions options = new LoaderOptions.Builder(bean.imgUrl)
                                                .addRoundDp(30)
                                                .addDefResId(R.drawable.p_default_2)
                                                .build();
                                        ZnSDKImageLoader.getInstance().loadRoundImg(img, options);
                                        TextView name = view.findViewById(R.id.prd_user_name);
                                        name.setText(bean.name);
                                    }
                                    View tvPractice = resource.findViewById(R.id.prd_practice_btn);
                                    // The practice button carries a fresh default speaker, so
                                    // choosing it starts dialogue practice with voiceType -1, the
                                    // same as the fallback path.
                                    tvPractice.setTag(R.id.image_tag, createDefaultSpeaker());
                                    tvPractice.setOnClickListener(dialog);
                                }

                                @Override
                                public void onViewClick(ConfirmDialog dialog, View resource, View v) {
                                    // A click reported on the root view itself adds no indicator;
                                    // any other view adds one before enterDialoguePractice issues
                                    // its request, whose callbacks cancel it.
                                    if (resource != v) {
                                        // 添加等待效果
                                        activity.addWaiting();
                                    }
                                    // Only views tagged in onBindView start practice; a click on a
                                    // view without a tag just closes the dialog.
                                    if (v.getTag(R.id.image_tag) != null) {
                                        QuestionVoiceInfoApi.SpeakerBean bean = (QuestionVoiceInfoApi.SpeakerBean) v.getTag(R.id.image_tag);
                                        //去演练
                                        enterDialoguePractice(activity, exerciseId, questionBankId, timeLimited, isPractice, bean, exerciseName);
                                    }
                                    // The dialog is dismissed on every click, whether or not a
                                    // speaker was tagged.
                                    dialog.dismiss();

                                }
                            },
                            R.layout.zn_practice_robot_dialog);
                    // Cancelable, so the back key closes the picker without starting practice.
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    //走默认
                    onError(null);
                }
            }
        }, activity);
    }

    /**
     * 进入机器人演练
     *
     * @param activity  BaseActivity
     * @param missionId        任务ID
     * @param question_bank_id 题库ID
     */
    public static void enterRobotPractice(final BaseActivity activity, final String missionId,
                                          final String question_bank_id, String robotName,
                                          final int stageType, String robotDefaultEmotion,
                                          final String exerciseName, final int isMicroExpressOpen,
                                          final int isSuperviseOpen) {
        // 判断activity是否关闭
        if (activity.isFinishing()) {
            return;
        }
        // Unlike enterDialoguePractice, this method adds the indicator itself, after the finishing
        // check. Both callbacks cancel it unless the activity is finishing by then.
        activity.addWaiting();
        ZNApiSubscriber subscriber = new ZNApiSubscriber() {
            @Override
            public void onError(Throwable e) {
                // A request failure shows the exception message as a short toast.
                if (activity != null && !activity.isFinishing()) {
                    activity.cancelWaiting();
                    ToastUtils.show(activity, e.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNext(Object result) {
                GenericResp<SaveStudyRecord.Entity> resp = (GenericResp<SaveStudyRecord.Entity>) result;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Only a successful response with a body opens RobotPracticeActivity; otherwise
                // the server message is toasted and the user stays on the current screen.
                if (resp.isSuccess() && resp.getBody() != null) {
                    // 统计代码
                    Notice.createFromResources(R.string.practice_point, R.string.practice_enter_mission)
                            .addParam(activity.getString(R.string.key_mission_id), missionId)
                            .addParam(activity.getString(R.string.key_mission_name), exerciseName)
                            .addParam(activity.getString(R.string.key_practice_type), activity.getString(R.string.value_robot))
                            .sendResource(R.string.practice_point);
                    // The record id returned by the server is passed along with the caller's
                    // arguments, which ties the practice screen to this saved record.
                    Intent intent = new Intent(activity, RobotPracticeActivity.class);
                    intent.putExtra("question_bank_id", question_bank_id);
                    intent.putExtra("exercies_id", missionId);
                    intent.putExtra("study_record_id", resp.getBody().studyRecordId);
                    intent.putExtra("key_robot_name", robotName);
                    intent.putExtra("key_robot_default_emotion", robotDefaultEmotion);
                    intent.putExtra("exerciseName", exerciseName);
                    intent.putExtra("key_stage_type", stageType);
                    // The two int switches become booleans: 1 gives true, and 0 or any other value
                    // gives false.
                    intent.putExtra("isMicroExpressOpen", isMicroExpressOpen == 1);
                    intent.putExtra("isSuperviseOpen", isSuperviseOpen == 1);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.show(activity, resp.getMessage(), Toast.LENGTH_SHORT);
                }
                // Cancelled on both branches, after startActivity in the success case.
                activity.cancelWaiting();
            }
        };
        // This SaveStudyRecord receives stageType, whereas enterDialoguePractice passes the
        // isPractice flag.
        ZNApiExecutor.execute(new SaveStudyRecord(missionId, question_bank_id, stageType).build(), subscriber, activity);
    }

    /**
     * Builds a new speaker for the no-voice choice on each call: voiceType -1 and a name from the
     * queit_practice string. The name is read through the application context, so no activity is
     * needed; voiceType later becomes the KEY_VOICE_TYPE extra.
     */
    public static QuestionVoiceInfoApi.SpeakerBean createDefaultSpeaker() {
        QuestionVoiceInfoApi.SpeakerBean temp = new QuestionVoiceInfoApi.SpeakerBean();
        temp.voiceType = -1;
        temp.name = ZNApplication.getContext().getString(R.string.queit_practice);
        return temp;
    }

    /**
     * Adds no waiting indicator itself but cancels the caller's in its callbacks, which here is
     * the one from startRobotPractice or onViewClick. It returns before any request if the
     * activity is null or finishing.
     */
    public static void enterDialoguePractice(final BaseActivity activity, final String exerciseId, final String questionBankId, final int timeLimited, final boolean isPractice, final QuestionVoiceInfoApi.SpeakerBean bean, final String exerciseName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ZNApiSubscriber subscriber = new ZNApiSubscriber() {
            @Override
            public void onError(Throwable e) {
                if (activity != null && !activity.isFinishing()) {
                    activity.cancelWaiting();
                    ToastUtils.show(activity, e.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNext(Object result) {
                GenericResp<SaveStudyRecord.Entity> resp = (GenericResp<SaveStudyRecord.Entity>) result;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // On success, two notices go out in order: the chosen role with the new record id
                // and the speaker name, then mission entry marked as non-robot practice, with a
                // null or empty exerciseName sent as an empty string.
                if (resp.isSuccess() && resp.getBody() != null) {
                    // 统计代码
                    Notice.createFromResources(R.string.practice_point, R.string.practice_chose_role)
                            .addParam(activity.getString(R.string.key_record_id), resp.getBody().studyRecordId)
                            .addParam(activity.getString(R.string.key_role_type), bean.name)
                            .sendResource(R.string.practice_point);
                    // 统计代码
                    Notice.createFromResources(R.string.practice_point, R.string.practice_enter_mission)
                            .addParam(activity.getString(R.string.key_mission_id), exerciseId)
                            .addParam(activity.getString(R.string.key_mission_name), TextUtils.isEmpty(exerciseName) ? "" : exerciseName)
                            .addParam(activity.getString(R.string.key_practice_type), activity.getString(R.string.value_not_robot))
                            .sendResource(R.string.practice_point);

                    Intent intent = new Intent(activity, DialoguePracticeActivity.class);
                    intent.putExtra("question_bank_id", questionBankId);
                    // The exercise id is put under both the exercies_id and exerciseId keys.
                    intent.putExtra("exercies_id", exerciseId);
                    intent.putExtra("study_record_id", resp.getBody().studyRecordId);
                    intent.putExtra("is_practice", isPractice);
                    intent.putExtra("time_limited", timeLimited);
                    // -1 means the default speaker from createDefaultSpeaker; any other value
                    // comes from the picked SpeakerBean.
                    intent.putExtra("KEY_VOICE_TYPE", bean.voiceType);
                    intent.putExtra("exerciseId", exerciseId);
                    intent.putExtra("exerciseName", exerciseName);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.show(activity, resp.getMessage(), Toast.LENGTH_SHORT);

                }
                activity.cancelWaiting();

            }
        };
        // Passes the isPractice flag, which is also forwarded as the is_practice extra.
        ZNApiExecutor.execute(new SaveStudyRecord(exerciseId, questionBankId, isPractice).build(), subscriber, activity);

    }
}

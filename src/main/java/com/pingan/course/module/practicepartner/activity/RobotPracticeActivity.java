/*
 * Runs a robot practice session: onCreate reads the intent extras, adds three fragments to one
 * container and, when enabled, starts camera-based micro-expression scoring and supervision face
 * detection. It then requests the first dialogue node. Each server reply passes from showFeedback
 * to handleNextResponse, which may play a score animation and a feedback video. After that,
 * showDialogueEntity shows the fragment for the node's dialogue type and hands it the node through
 * showNext. currentEntity is the shared state: onResume redisplays it, failed requests fall back
 * to it, and back presses depend on it. The camera opens in onResume and is released in onPause
 * and onDestroy.
 */
package com.pingan.course.module.practicepartner.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.FragmentTransaction;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseUiFragment;
import com.pingan.base.util.SimpleAnimatorListener;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.analytics.Notice;
import com.pingan.component.Components;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.camera.CameraManager;
import com.pingan.course.module.practicepartner.activity.storage.PracticeFileManager;
import com.pingan.course.module.practicepartner.activity.supervise.SuperviseManager;
import com.pingan.course.module.practicepartner.activity.widget.RoundOutlineProvider;
import com.pingan.course.module.practicepartner.activity.widget.ScoreAnimView;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.api.RobotNextApi.Entity;
import com.pingan.course.module.practicepartner.api.SaveMicroEmotionRecordApi;
import com.pingan.course.module.practicepartner.api.UploadFaceInfoApi;
import com.pingan.course.module.practicepartner.callback.RobotCallback.ChatCallback;
import com.pingan.course.module.practicepartner.callback.RobotCallback.NextCallback;
import com.pingan.course.module.practicepartner.speech.AudioData;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.zhiniao.ui.dialog.ConfirmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 训AI页面
 */
public class RobotPracticeActivity extends BaseActivity implements ChatCallback {
    /**
     * Tag used for every CoreLogger debug message in this activity.
     */
    private static String logTag = RobotPracticeActivity.class.getSimpleName();
    /**
     * Camera preview target. It is shown only when micro-expression or supervision is enabled, and
     * it is hidden once a type 6 node is displayed.
     */
    private TextureView faceDetectView;
    private MicroExpressionComponent microExpressionComponent;
    /**
     * Created by the micro-expression component and tagged with studyRecordId. When a type 6 node
     * arrives it is scored and sent through SaveMicroEmotionRecordApi.
     */
    private IExpressionScore expressionScore;

    private SuperviseManager superviseManager;

    private View backView;

    /**
     * Fragment used for dialogue type 7. It also receives the camera view, the expression objects
     * and drawAllowed. While its popupWindow is showing, back presses go to its own quit dialog.
     */
    private RobotDrawFragment popupFragment;
    /**
     * 播放GIF
     */
    public VideoView videoView;
    /**
     * Cover laid over the video while it loads. It is made visible for the first two showGreeting
     * plays and faded out by fadeOutCover once the player is prepared.
     */
    public View videoCoverView;

    /**
     * Shown for dialogue types 1 and 6. No arguments bundle is set on it here.
     */
    private PracticeAsideFragment practiceFragment;
    /**
     * Shown for every dialogue type except 1, 6 and 7.
     */
    private RobotVideoFragment dialogueFragment;

    private String questionBankId;
    private String exerciseId;
    private String exerciseName;
    private String studyRecordId;
    private String robotName;
    private String defaultEmotion;
    /**
     * Only forwarded to the fragments through the shared arguments bundle.
     */
    private int stageType;

    private boolean microExpressOpen = false;
    private boolean superviseOpen = false;
    private ImageView bgImageView;
    private TextView tipsTextView;
    private ImageView bgTipsView;
    /**
     * Queue of audio uploads, filled after a reply to an answered step. onDestroy asks it to
     * release once idle.
     */
    private RecordUploader taskTracker = new RecordUploader();
    /**
     * Counts face images sent for upload. The face detector is restarted on each non-type-6 node
     * only while this is below 4.
     */
    private int faceUploadCount = 0;
    /**
     * Counts showGreeting calls that obtained permission. It gates whether the cover is shown.
     */
    private int playCount = 0;
    private ConfirmDialog exitDialog;
    /**
     * Last node received from the server. It is null until the first successful reply, so it
     * drives redisplay on resume, fallback on errors and back-press handling.
     */
    private Entity currentEntity;
    private ScoreAnimView scoreView;


    @Override
    public void onBackPressed() {
        // If the popup window is open, its own quit dialog takes over. Otherwise the exit dialog
        // appears only once a node exists and that node is not type 6. Before the first node, or
        // at type 6, a back press does nothing because super is never called.
        if (popupFragment != null && popupFragment.popupWindow != null && popupFragment.popupWindow.isShowing()) {
            popupFragment.showQuitDialog();
        } else {
            if (currentEntity != null && currentEntity.getDialogueNode().getDialogueType() != 6) {
                showExitDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_robot_practice);
        Intent intent = getIntent();
        questionBankId = intent.getStringExtra("question_bank_id");
        exerciseId = intent.getStringExtra("exercies_id");
        studyRecordId = intent.getStringExtra("study_record_id");
        defaultEmotion = intent.getStringExtra("key_robot_default_emotion");
        robotName = intent.getStringExtra("key_robot_name");
        exerciseName = intent.getStringExtra("exerciseName");
        stageType = intent.getIntExtra("key_stage_type", 0);
        microExpressOpen = intent.getBooleanExtra("isMicroExpressOpen", false);
        superviseOpen = intent.getBooleanExtra("isSuperviseOpen", false);

        // Looking up each fragment by tag first reuses instances the FragmentManager restored
        // after recreation, so the transaction below does not add duplicates. New instances are
        // created only when no tagged fragment exists.
        if (practiceFragment == null) {
            practiceFragment = (PracticeAsideFragment) getSupportFragmentManager().findFragmentByTag("practice");
            if (practiceFragment == null) practiceFragment = PracticeAsideFragment.newInstance();
        }
        if (dialogueFragment == null) {
            dialogueFragment = (RobotVideoFragment) getSupportFragmentManager().findFragmentByTag("dialogue");
            if (dialogueFragment == null) dialogueFragment = RobotVideoFragment.newInstance();
        }
        if(popupFragment == null) {
            popupFragment = (RobotDrawFragment) getSupportFragmentManager().findFragmentByTag("popup");
            if (popupFragment == null) popupFragment = RobotDrawFragment.newInstance();
        }

        // One transaction adds the popup, dialogue and practice fragments in that order. All of
        // them stay visible until showDialogueEntity hides two.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.robot_fade_in,R.anim.robot_fade_out,R.anim.robot_fade_in,R.anim.robot_fade_out);

        // The same bundle of ids, names and stage type is given to the dialogue and popup
        // fragments.
        Bundle bundle = new Bundle();
        bundle.putString("key_robot_name", robotName);
        bundle.putString("exercies_id", exerciseId);
        bundle.putString("study_record_id", studyRecordId);
        bundle.putString("question_bank_id", questionBankId);
        bundle.putString("key_robot_default_emotion", defaultEmotion);
        bundle.putString("exerciseName", exerciseName);
        bundle.putInt("key_stage_type", stageType);

        dialogueFragment.setArguments(bundle);
        popupFragment.setArguments(bundle);
        if(!popupFragment.isAdded()) {
            transaction.add(R.id.content, popupFragment, "popup");
        }
        if (!dialogueFragment.isAdded()) {
            transaction.add(R.id.content, dialogueFragment, "dialogue");
        }
        if (!practiceFragment.isAdded()) {
            transaction.add(R.id.content, practiceFragment, "practice");
        }
        // commitAllowingStateLoss lets the commit go through even if the instance state has
        // already been saved.
        transaction.commitAllowingStateLoss();

        backView = findViewById(R.id.back_iv);
        scoreView = findViewById(R.id.score_view);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        videoView = findViewById(R.id.video_view);
        videoCoverView = findViewById(R.id.video_cover_iv);

        faceDetectView = findViewById(R.id.face_detect_view);

        bgImageView = findViewById(R.id.bg_iv);
        tipsTextView = findViewById(R.id.tips_tv);
        bgTipsView = findViewById(R.id.bg_tips);

        // On API 21 and above the preview is clipped to a rounded outline of 6 dp.
        if (microExpressOpen || superviseOpen){
            faceDetectView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                faceDetectView.setOutlineProvider(new RoundOutlineProvider(com.pingan.smartrefresh.layout.util.DensityUtil.dp2px(6.0F)));
                faceDetectView.setClipToOutline(true);
            }
        }

        // If no MicroExpressionComponent is found, microExpressOpen stays true but expressionScore
        // stays null. The type 6 save in handleNextResponse is then skipped.
        if (microExpressOpen){
            microExpressionComponent = Components.find(MicroExpressionComponent.class);
            if (microExpressionComponent != null){
                expressionScore = microExpressionComponent.creatExpressionScore();
                microExpressionComponent.register(faceDetectView,expressionScore);
                expressionScore.setIdMlnItrainQuesbankRecord(studyRecordId);
                popupFragment.textureView = faceDetectView;
                popupFragment.expressionComponent = microExpressionComponent;
                popupFragment.expressionScore = expressionScore;
            }
        }

        // The supervision UI starts in the not-appearing state. Detector callbacks then update the
        // tip UI and send captured face images through uploadFaceImage.
        if (superviseOpen){
            popupFragment.drawAllowed = superviseOpen;
            tipsTextView.setVisibility(View.VISIBLE);
            bgImageView.setVisibility(View.VISIBLE);
            bgTipsView.setVisibility(View.VISIBLE);
            updateSuperviseStatus(false);
            superviseManager = new SuperviseManager();
            superviseManager.startFaceDetector(RobotPracticeActivity.this);
            superviseManager.setCallBack(new SuperviseManager.OnCallBack() {
                @Override
                public void status(boolean status) {
                    updateSuperviseStatus(status);
                }

                @Override
                public void uploadFace(String faceImage) {
                    uploadFaceImage(faceImage);
                }
            });
        }

        // Posting to backView defers the first request until the queued UI work has run. The id
        // "-1", an empty record id and null audio ask for the first node. Because recordId is
        // empty, the upload check in onNext short-circuits before audioData is touched.
        backView.post(new Runnable() {
            @Override
            public void run() {
                showFeedback("-1","",null);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Teardown releases the uploader, pauses the video and unregisters the expression
        // component. It also cancels and strips listeners from the ScoreAnimView animators, so a
        // pending onFinish callback cannot call showDialogueEntity after destruction.
        super.onDestroy();
        taskTracker.releaseWhenIdle();
        if (videoView != null) {
            videoView.pause();
        }
        if (microExpressionComponent != null) {
            microExpressionComponent.unregister();
        }
        if (scoreView != null) {
            if (scoreView.animatorSet != null) {
                if (scoreView.animatorSet.isRunning()) {
                    scoreView.animatorSet.cancel();
                }
                scoreView.animatorSet.removeAllListeners();
                scoreView.animatorSet = null;
            }
            if (scoreView.disappearAnim != null) {
                if (scoreView.disappearAnim.isRunning()) {
                    scoreView.disappearAnim.cancel();
                }
                scoreView.disappearAnim.removeAllListeners();
                scoreView.disappearAnim.removeAllUpdateListeners();
                scoreView.disappearAnim = null;
            }
            if (scoreView.rollUpAnim != null) {
                scoreView.rollUpAnim.removeAllListeners();
                scoreView.rollUpAnim.removeAllUpdateListeners();
                scoreView.rollUpAnim = null;
            }
            if (scoreView.rollDownAnim != null) {
                scoreView.rollDownAnim.removeAllListeners();
                scoreView.rollDownAnim.removeAllUpdateListeners();
                scoreView.rollDownAnim = null;
            }
            // The SVGA view loses its callback and animation before its reference is dropped.
            scoreView.svgaView.setCallback(null);
            scoreView.svgaView.stopAnimation();
            scoreView.svgaView.clearAnimation();
            scoreView.svgaView = null;
        }
        // The camera is opened in onResume and released in onPause and here.
        CameraManager.getInstance().releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keep-screen-on flag is set in onResume and cleared here, so it holds only while the
        // activity is in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CameraManager.getInstance().releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        //检测当前界面是否要刷新
        if(currentEntity != null) {
            // Re-shows the last node on every resume, so the fragment matching its type is visible
            // again and showNext runs again. On the first resume currentEntity is still null and
            // nothing happens.
            showDialogueEntity(currentEntity);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The front camera is reopened on every resume. Each preview frame is passed to the
        // expression component and to the supervise manager, and the null checks let either one be
        // absent.
        if (microExpressOpen || superviseOpen) {
            CameraManager.getInstance().openFrontCamera();
            CameraManager.getInstance().startPreview(faceDetectView);
            CameraManager.getInstance().previewFrameListener = new CameraManager.PreviewFrameListener() {
                @Override
                public void onFrame(byte[] data, int width, int height) {
                    if (microExpressionComponent != null) {
                        microExpressionComponent.setCameraFrame(data, width, height);
                    }
                    if (superviseManager != null) {
                        superviseManager.detectPreviewFrame(data, CameraManager.getInstance().displayOrientation, width, height);
                    }
                }
            };
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events first go to AppVersionInfo, then to the default handling.
        AppVersionInfo.onTouch(this);
        return super.onTouchEvent(event);
    }

    private void showExitDialog() {
        // The dialog is built once and reused. It is shown only when not already showing, so
        // repeated back presses do not stack dialogs.
        if(exitDialog == null) {
            exitDialog = new ConfirmDialog(this, 0, 0,
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onBindView(ConfirmDialog confirmDialog, View view) {
                            TextView title = (TextView) view.findViewById(R.id.title_text);
                            title.setText(getString(R.string.dialogue_practice_exit_dialog_title));
                            TextView message = (TextView)view.findViewById(R.id.content_text);
                            message.setText(getString(R.string.dialogue_practice_exit_dialog_content));
                            message.setTextColor(Color.parseColor("#111111"));
                            message.setTextSize(16);
                            // The view with id cancel_button carries the exit confirmation label
                            // in gray, and confirm_button carries the cancel label in the accent
                            // color. This matches onViewClick, where cancel_button exits.
                            TextView confirmTv = (TextView) view.findViewById(R.id.cancel_button);
                            confirmTv.setText(getString(R.string.dialogue_practice_exit_dialog_confirm));
                            confirmTv.setTextColor(Color.parseColor("#999999"));
                            TextView cancelTv = (TextView) view.findViewById(R.id.confirm_button);
                            cancelTv.setText(getString(R.string.dialogue_practice_exit_dialog_cancel));
                            cancelTv.setTextColor(Color.parseColor("#0076ff"));
                            ((TextView) view.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));
                            view.findViewById(R.id.cancel_button).setOnClickListener(confirmDialog);
                            view.findViewById(R.id.confirm_button).setOnClickListener(confirmDialog);
                        }

                        @Override
                        public void onViewClick(ConfirmDialog confirmDialog, View dialogView, View v) {
                            // cancel_button dismisses the dialog, sends a quit analytics event
                            // with mission id, mission name and practice type, and then finishes.
                            // confirm_button only dismisses.
                            if (v.getId() == R.id.cancel_button) {
                                confirmDialog.dismiss();
                                Notice.createFromResources(R.string.practice_point,R.string.practice_quit_mission)
                                        .addParam(RobotPracticeActivity.this.getString(R.string.key_mission_id),(Object) exerciseId)
                                        .addParam(RobotPracticeActivity.this.getString(R.string.key_mission_name),(Object) exerciseName)
                                        .addParam(RobotPracticeActivity.this.getString(R.string.key_practice_type),(Object) RobotPracticeActivity.this.getString(R.string.value_robot))
                                        .sendResource(R.string.practice_point);
                                RobotPracticeActivity.this.finish();
                            } else if (v.getId() == R.id.confirm_button) {
                                confirmDialog.dismiss();
                            }
                        }
                    }, R.layout.zn_exit_dialog);
        }
        if(!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public void clearState() {
        // Called when the practice is done. It opens PracticeResultActivity with the bank,
        // exercise and study record ids plus fixed flags, then finishes this activity so back does
        // not return here.
        Intent intent = new Intent(this, PracticeResultActivity.class);
        intent.putExtra("question_bank_id", questionBankId);
        intent.putExtra("exercies_id", exerciseId);
        intent.putExtra("study_record_id", studyRecordId);
        intent.putExtra("is_from_practice", true);
        intent.putExtra("is_practice", true);
        intent.putExtra("is_robot", true);
        intent.putExtra("need_verify_vp", false);
        startActivity(intent);
        finish();
    }

    public void fadeOutCover() {
        // Returns early when the cover is already gone. For example, from the third video on the
        // cover is never made visible again, so no animation runs.
        if (videoCoverView.getVisibility() == View.GONE) {
            return;
        }
        // Alpha goes through keyframes 100 → 80 → 0 over 600 ms with acceleration, and each value
        // is divided by 100; for example, 80 gives alpha 0.8. The view is set to GONE at the end
        // so it no longer covers the video.
        ValueAnimator fadeOutCover = ValueAnimator.ofInt(100, 80, 0);
        fadeOutCover.setDuration(600);
        fadeOutCover.setInterpolator(new AccelerateInterpolator());
        fadeOutCover.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                videoCoverView.setAlpha((float) value / 100);
            }
        });
        fadeOutCover.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                videoCoverView.setVisibility(View.GONE);
            }
        });
        fadeOutCover.start();
    }

    @Override
    public void showGreeting(String videoPath) {
        // Storage write permission is requested on each call. Without it only a toast is shown and
        // the current video keeps playing. Errors from the permission request itself are ignored
        // by the second consumer.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer() {
            @Override
            public void accept(Object value) throws Exception {
                boolean granted = (Boolean) value;
                if (granted) {
                    // With playCount 0 or 1 the cover is shown before loading. From playCount 2
                    // on, the new video replaces the old one without a cover.
                    if (playCount < 2) {
                        videoCoverView.setVisibility(View.VISIBLE);
                    }
                    videoView.setVideoPath(videoPath);
                    CoreLogger.debug(logTag, "playVideo :" + videoPath);
                    playCount++;
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // On API 16 and above the video is scaled to fill the view, cropping
                            // the overflow.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            }
                            // The clip plays muted and loops until another path is set or the view
                            // is paused.
                            mp.setVolume(0, 0);
                            mp.setLooping(true);
                            fadeOutCover();
                            videoView.start();
                        }
                    });
                    // A playback error deletes the downloaded zip files for this exercise, so the
                    // next attempt starts without them, then shows a toast and finishes the
                    // activity.
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            CoreLogger.debug(logTag, "VideoView onError :what = " + what + ",extra = " + extra);
                            PracticeFileManager.clearZipFiles(RobotPracticeActivity.this, exerciseId);
                            ToastUtils.show(RobotPracticeActivity.this, R.string.robot_video_error_please_retry, Toast.LENGTH_SHORT);
                            RobotPracticeActivity.this.finish();
                            return false;
                        }
                    });
                } else {
                    ToastUtils.show(RobotPracticeActivity.this, R.string.practice_write_permission_error, Toast.LENGTH_SHORT);
                }
            }
        },new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
            }
        });
    }

    private void updateSuperviseStatus(boolean appearance) {
        // Does nothing unless supervision is enabled, because the tip views stay hidden otherwise.
        if (!superviseOpen){
            return;
        }
        // appearance selects one of two matching sets of text, text color and background drawable.
        tipsTextView.setText(appearance ? "\u76d1\u5b66\u4e2d..." : "\u8bf7\u9762\u5bf9\u5c4f\u5e55");
        tipsTextView.setTextColor(appearance ? 0xFF00C294 : 0xFFF37874);
        bgImageView.setImageResource(appearance ? R.drawable.ai_supervise_enable_true_bg : R.drawable.ai_supervise_enable_false_bg);
    }

    private void showDialogueEntity(Entity entity) {
        BaseUiFragment fragment;
        NextCallback callback;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Types 1 and 6 go to practiceFragment and pause any playing video. Type 7 goes to
        // popupFragment. Every other type goes to dialogueFragment. The two fragments not chosen
        // are hidden.
        switch(entity.getDialogueNode().getDialogueType()){
            case 1:
            case 6://评测结束
                fragment = practiceFragment;
                callback = practiceFragment;
                if(videoView.isPlaying()) {
                    videoView.pause();
                }
                transaction.hide(popupFragment);
                transaction.hide(dialogueFragment);
                break;
            case 7:
                fragment = popupFragment;
                callback = popupFragment;
                transaction.hide(practiceFragment);
                transaction.hide(dialogueFragment);
                break;
            default:
                fragment = dialogueFragment;
                callback = dialogueFragment;
                transaction.hide(practiceFragment);
                transaction.hide(popupFragment);
                break;
        }
        transaction.show(fragment);
        // The commit is only scheduled, so showNext below may reach the fragment before the show
        // is applied.
        transaction.commitAllowingStateLoss();

        // Type 6 hides the back button and all camera and supervision views. Any other type shows
        // the back button and restarts the face detector while fewer than 4 face images have been
        // sent; after the fourth upload it is no longer restarted.
        if (entity.getDialogueNode().getDialogueType() == 6){
            backView.setVisibility(View.GONE);
            faceDetectView.setVisibility(View.GONE);
            bgImageView.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.GONE);
            bgTipsView.setVisibility(View.GONE);
        }else {
            backView.setVisibility(View.VISIBLE);
            if (faceUploadCount < 4){
                if (superviseManager != null){
                    superviseManager.startFaceDetector(RobotPracticeActivity.this);
                }
            }
        }
        // The chosen fragment renders the node through NextCallback.
        callback.showNext(entity);
    }

    @Override
    public void showFeedback(String dialogueId,String recordId,AudioData audioData) {
        // Null ids are replaced with empty strings. The request always carries this session's
        // studyRecordId.
        ZNApiExecutor.execute(new RobotNextApi(dialogueId == null ? "" : dialogueId,recordId == null ? "" : recordId,studyRecordId).build(), new ZNApiSubscriber() {
            @Override
            public void onError(Throwable throwable) {
                // An API exception shows its own message, and code 9100046 finishes the activity
                // at once. Any other failure shows a generic message. Otherwise the last node is
                // redisplayed, or the activity finishes if the first request failed.
                if(throwable instanceof ZNApiException) {
                    ZNApiException apiException = (ZNApiException) throwable;
                    ToastUtils.show(RobotPracticeActivity.this, apiException.getMessage(), Toast.LENGTH_SHORT);
                    if (9100046 == apiException.getCode()) {
                        RobotPracticeActivity.this.finish();
                        return;
                    }
                } else {
                    ToastUtils.show(RobotPracticeActivity.this, getString(R.string.robot_data_error), Toast.LENGTH_SHORT);
                }
                if(currentEntity != null) {
                    showDialogueEntity(currentEntity);
                } else {
                    RobotPracticeActivity.this.finish();
                }
            }

            @Override
            public void onNext(Object o) {
                // A reply counts as usable only when it has a body with a dialogue node. Otherwise
                // the same fallback as onError is applied, using the reply's message and code.
                GenericResp<Entity> entityGenericResp = (GenericResp<Entity>) o;
                if (entityGenericResp != null && entityGenericResp.getBody() != null && entityGenericResp.getBody().getDialogueNode() != null) {
                    CoreLogger.debug(logTag, entityGenericResp.getBody().toString());
                    handleNextResponse(entityGenericResp);
                }else {
                    CoreLogger.debug(logTag,"data = null");
                    if(entityGenericResp != null) {
                        ToastUtils.show(RobotPracticeActivity.this, entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                        if (9100046 == entityGenericResp.getCode()) {
                            RobotPracticeActivity.this.finish();
                            return;
                        }
                    } else {
                        ToastUtils.show(RobotPracticeActivity.this, getString(R.string.robot_data_error), Toast.LENGTH_SHORT);
                    }
                    if(currentEntity != null) {
                        showDialogueEntity(currentEntity);
                    } else {
                        RobotPracticeActivity.this.finish();
                    }
                }
                // The answered step's audio is queued for upload after the reply is handled, with
                // dialogueId and studyRecordId. The 9100046 early returns skip it, and an empty
                // recordId skips it without reading audioData.
                if (!TextUtils.isEmpty(recordId) && !audioData.isEmpty()){
                    RecordUploader.UploadTask task = new RecordUploader.UploadTask(dialogueId, studyRecordId, audioData);
                    taskTracker.enqueue(task);
                }
            }
        }, this);
    }
    private void uploadFaceImage(String faceImage) {
        // The counter is incremented before the request, so failed uploads also count toward the
        // limit of 4 used in showDialogueEntity.
        faceUploadCount++;
        ZNApiExecutor.execute(new UploadFaceInfoApi("",studyRecordId,faceImage).build(), new ZNApiSubscriber() {
            @Override
            public void onError(Throwable throwable) {
                // A failed upload only triggers log collection, and a successful one needs no
                // further handling.
                if (superviseManager != null){
                    superviseManager.collectLog();
                }
            }

            @Override
            public void onNext(Object o) {

            }
        }, this);
    }
    private void handleNextResponse(GenericResp<Entity> entityGenericResp) {
        // The node is stored before any branch, so later callbacks and onResume see the newest
        // one.
        currentEntity = entityGenericResp.getBody();
        if (currentEntity.getDialogueNode().getDialogueType() != 6){

            // For a node that is not type 6, a non-negative score for the previous step is
            // animated first and the node is shown only when the animation finishes. For example,
            // a score of 0 still animates, while -1 shows the node immediately.
            int previousStepScore = entityGenericResp.getBody().getDialogueNode().getPreviousStepScore();
            if (previousStepScore >= 0){
                String feedbackFile = null;
                // The feedback emotion is resolved to an already downloaded file for this
                // exercise. When one exists, it plays through showGreeting alongside the score
                // animation.
                if (!TextUtils.isEmpty(currentEntity.getFeedbackEmotion())){
                    feedbackFile = PracticeFileManager.findExistingFile(RobotPracticeActivity.this,exerciseId,currentEntity.getFeedbackEmotion());
                }
                if (TextUtils.isEmpty(feedbackFile)){
                    scoreView.showScore(previousStepScore, new ScoreAnimView.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            showDialogueEntity(currentEntity);
                        }
                    });
                }else {
                    scoreView.showScore(previousStepScore, new ScoreAnimView.OnFinishListener() {
                        @Override
                        public void onFinish() {
                            showDialogueEntity(currentEntity);
                        }
                    });
                    showGreeting(feedbackFile);
                }
                return;
            }else {
                showDialogueEntity(currentEntity);
                return;
            }
        }

        // For a type 6 node with a score object, the score is calculated and saved, and the node
        // is shown whether the save succeeds or fails. Without expression scoring the node is
        // shown directly below.
        if (microExpressOpen && entityGenericResp.getBody().getDialogueNode().getDialogueType() == 6) {
            if (expressionScore != null) {
                expressionScore.calculateSocre();
                ZNApiExecutor.execute(new SaveMicroEmotionRecordApi(expressionScore).build(), new ZNApiSubscriber() {
                    @Override
                    public void onError(Throwable throwable) {
                        CoreLogger.debug(logTag, throwable.getMessage());
                        // currentEntity was set at the start of handleNextResponse, so this
                        // normally redisplays the final node.
                        if (currentEntity != null) {
                            showDialogueEntity(currentEntity);
                        } else {
                            RobotPracticeActivity.this.finish();
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                        if (currentEntity != null) {
                            showDialogueEntity(currentEntity);
                        } else {
                            RobotPracticeActivity.this.finish();
                        }
                    }
                }, this);
                return;
            }
        }
        showDialogueEntity(currentEntity);
    }
}

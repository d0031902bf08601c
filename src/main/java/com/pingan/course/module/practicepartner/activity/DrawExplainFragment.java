/*
 * Runs a step-by-step draw-and-explain exercise: for each entry of the drawing step list, the user
 * sketches on a canvas and speaks an explanation that speech recognition turns into text, then
 * submits both. A success flag in the server reply either moves on to the next step or restarts
 * the current one. Voice capture runs as a chain of segments: each end-of-record callback saves
 * the segment's id and duration into the per-step AudioData and starts listening again, while a
 * countdown limits recording time. startRecording and stopRecording are paired around dialogs and
 * submission so segments and the remaining time stay consistent. Optional camera features feed
 * preview frames to an expression scorer and a supervision face detector, and guide mode hands
 * submission to an overlay tutorial instead of the server.
 */
package com.pingan.course.module.practicepartner.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.pingan.base.activity.BaseUiFragment;
import com.pingan.base.util.PathUtils;
import com.pingan.base.util.SimpleAnimatorListener;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.component.Components;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.camera.CameraManager;
import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;
import com.pingan.course.module.practicepartner.activity.draw.StepListener;
import com.pingan.course.module.practicepartner.activity.supervise.SuperviseManager;
import com.pingan.course.module.practicepartner.activity.widget.AppBarStateListener;
import com.pingan.course.module.practicepartner.activity.widget.DrawExplainTipsDialog;
import com.pingan.course.module.practicepartner.activity.widget.DrawGuideOverlay;
import com.pingan.course.module.practicepartner.activity.widget.RoundOutlineProvider;
import com.pingan.course.module.practicepartner.activity.widget.ToastHelper;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectAdapter;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectListDialog;
import com.pingan.course.module.practicepartner.api.DrawSubmitAnswerApi;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.api.UploadFaceInfoApi;
import com.pingan.course.module.practicepartner.practicelaunch.ViewAnimator;
import com.pingan.course.module.practicepartner.speech.AudioData;
import com.pingan.course.module.practicepartner.speech.DialectInfo;
import com.pingan.course.module.practicepartner.speech.DialectManager;
import com.pingan.course.module.practicepartner.speech.SpeechCallback;
import com.pingan.course.module.practicepartner.speech.SpeechManager;
import com.pingan.course.module.practicepartner.speech.VadParams;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.course.module.practicepartner.activity.draw.DensityUtil;
import com.pingan.zhiniao.ui.dialog.ConfirmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Static helpers such as nextStep, submitAnswer and updateExplainEnabled take the fragment as an
 * argument and read its private fields directly, so they share all state with the instance
 * methods.
 */
public final class DrawExplainFragment extends BaseUiFragment {

    private View rootView;
    private TypewriterView typewriterView;

    private ImageView backIcon;
    private ProgressBar progressBar;
    private TextView undoView;//撤销
    private TextView redoView;//恢复
    private TextView paintView;//画笔
    private TextView textView;//文字
    private TextView explainView;//讲解
    private TextView tipsText; //提示

    private IExpressionScore expressionScore;

    private MicroExpressionComponent expressionComponent;

    private VideoView videoView;
    private View coverView;

    private String videoPath;
    private String recordId;
    /**
     * Zero-based index into drawSteps. nextStep pre-increments it, and when it equals the list
     * size the exercise ends.
     */
    private int stepIndex = 0;  // 步骤
    private List<RobotNextApi.Entity.DrawStep> drawSteps;

    public SketchpadLayout sketchpad;

    /**
     * Paired by position with the views array built in onCreateView (undo, redo, paint, text), so
     * the order of both must match.
     */
    private int[] iconResIds = new int[]{
            R.drawable.select_draw_undo,
            R.drawable.select_draw_redo,
            R.drawable.draw_paint,
            R.drawable.draw_text
    };

    /* 录音 相关 */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds left in the recording budget. Every countdown tick updates it, so a cancelled
     * timer can be recreated with only the leftover time; startVoiceInput resets it to 15 minutes.
     */
    private long remainingTime;
    private CommonDialog timeExceedDialog;
    /**
     * Collects audio segment ids and the summed recording time for the current step. restartStep
     * resets it, and the explain button merges it into one AudioData on submit.
     */
    public AudioData stepTimer;     // 每个步骤的时间
    /**
     * Holds only text recognized during the current segment. beginListening clears it, and
     * saveRecord checks it to decide whether the segment's audio id is kept.
     */
    private StringBuilder voiceBuilder = new StringBuilder(); // 本地语音识别结果
    private long voiceStartTime;    // 录音开始时间
    /**
     * Id returned by SpeechManager.startRecording for the segment in progress; saveRecord adds it
     * to stepTimer only when that segment produced text.
     */
    private String lastAnswerId;    // 当前录音的流水号

    /**
     * Takes upload tasks for the merged step audio; the explain button enqueues one after a
     * submission whose audio is not empty.
     */
    private RecordUploader stepCallback = new RobotRecordUploader();

    /**
     * Whole answer text for the step across all segments. It is typed into typewriterView,
     * replaced via TextAlterDialog and sent on submit.
     */
    public StringBuilder textBuilder = new StringBuilder();

    // 方言
    private DialectInfo dialectOption;
    private DialectListDialog dialectDialog;
    private TextView dialectTipText;

    /**
     * True in guide mode, read from KEY_IS_GUIDENCE. It routes submission to the overlay and turns
     * on the guide-only checks in onUndoStateChanged, updateExplainEnabled and onBackPressed.
     */
    public boolean guidance = false;
    public DrawGuideOverlay guideView;

    private TextView stepSizeText; //步骤总数
    private TextView currentStepText; //当前步骤
    private TextureView faceDetectView;
    private TextView collapsingTipsText;//滑动提示语
    private ImageView bgImage;//左下角监督布局的背景

    private Toolbar toolbar;
    private AppBarLayout appBar;

    //监督
    private SuperviseManager superviseManager;
    private TextView faceDetectingText; //监督启动、关闭时的提示文字
    private ImageView userAvatar; //用户头像
    private ConfirmDialog exitDialog;
    private ConfirmDialog quitDialog;
    private ImageView videoFillet;//视屏圆角展示图
    private boolean superviseOpen = false; //是否开启监督
    private String studyRecordId; //监督中的参数，studyRecordId
    /**
     * Read from key_stage_type; the value 1 hides the tips text. newGuideInstance never sets it,
     * so guide mode reads the default 0.
     */
    private int stageType;

    /**
     * Packs all launch data into arguments that onCreateView reads back by the same key strings.
     * The step list is cast to Serializable, so the list passed in must be serializable at
     * runtime.
     */
    public static DrawExplainFragment newInstance(String videoPath, String idRecord, List<RobotNextApi.Entity.DrawStep> draws, int type,
                                                  IExpressionScore score, boolean superviseOpen, String studyRecordId) {
        DrawExplainFragment fragment = new DrawExplainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putString("idMlnItrainQuestionRecord", idRecord);
        bundle.putSerializable("drawstep", (Serializable) draws);
        bundle.putSerializable("expressionScore", score);
        bundle.putInt("key_stage_type", type);
        bundle.putBoolean("isSuperviseOpen", superviseOpen);
        bundle.putString("studyRecordId", studyRecordId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Guide variant: sets KEY_IS_GUIDENCE and leaves out key_stage_type and studyRecordId, so
     * onCreateView falls back to the defaults it passes to getInt and getString.
     */
    public static DrawExplainFragment newGuideInstance(String videoPath, String idRecord, List<RobotNextApi.Entity.DrawStep> draws,
                                                       IExpressionScore score, boolean superviseOpen) {
        DrawExplainFragment fragment = new DrawExplainFragment();
        Bundle args = new Bundle();
        args.putBoolean("KEY_IS_GUIDENCE", true);
        args.putString("videoPath", videoPath);
        args.putString("idMlnItrainQuestionRecord", idRecord);
        args.putSerializable("drawstep", (Serializable) draws);
        args.putSerializable("expressionScore", score);
        args.putBoolean("isSuperviseOpen", superviseOpen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each guide prompt appears at most once per fragment: drawGuideShown flips after the first
     * text box added in guide mode, and quitGuideShown after the first sketch reset.
     */
    private boolean drawGuideShown = false;  //画布引导
    private boolean quitGuideShown = false;  //退出引导

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zn_fragment_draw_explain, container, false);
        // The overlay is attached to the activity's content view rather than rootView, so it can
        // cover the whole screen. It is given the canvas and buttons further down so it can point
        // at them.
        guideView = DrawGuideOverlay.create((ViewGroup) getBaseActivity().findViewById(android.R.id.content));
        guideView.fragment = this;
        initView(rootView);

        TextView[] views = new TextView[]{undoView, redoView, paintView, textView};
        // Each toolbar icon is drawn above its label as a fixed 40dp square. setCompoundDrawables
        // needs explicit bounds, which is why setBounds comes first.
        int iconWidth = DensityUtil.dp2px(getContext(), 40);
        int iconHeight = DensityUtil.dp2px(getContext(), 40);
        if (views.length == iconResIds.length) {
            for (int i = 0; i < views.length; i++) {
                Drawable drawable = getResources().getDrawable(iconResIds[i]);
                drawable.setBounds(0, 0, iconWidth, iconHeight);
                views[i].setCompoundDrawables(null, drawable, null, null);
            }
        }
        // Undo and redo stay disabled until the sketchpad reports history through the StepListener
        // set in initTitleEvent.
        undoView.setEnabled(false);
        redoView.setEnabled(false);

        sketchpad = rootView.findViewById(R.id.layout_sketchpad);
        sketchpad.setCanDraw(true);

        //画布相关
        guideView.sketchpad = sketchpad;
        guideView.addTextButton = textView;
        guideView.explainButton = explainView;

        tipsText = rootView.findViewById(R.id.tv_tips);
        stepSizeText = rootView.findViewById(R.id.tv_step_size);
        currentStepText = rootView.findViewById(R.id.tv_current_step);

        dialectTipText = rootView.findViewById(R.id.dialect_tip_simple_tv);

        // 方言
        dialectOption = DialectManager.InstanceHolder.getInstance().getCurrent();
        dialectTipText.setText(dialectOption.name);

        dialectDialog = new DialectListDialog(getActivity(), new DialectAdapter.DialectSelectListener() {
            @Override
            public void onDialectSelected(DialectInfo info) {
                dialectOption = info;
                dialectTipText.setText(info.name);
                DialectManager.InstanceHolder.getInstance().setCurrent(info);
                dialectDialog.dismiss();
                ViewAnimator.scaleIn(dialectTipText, null);
            }
        });
        if (dialectDialog.isShowing()) {
            dialectDialog.hide();
        }

        // The label is scaled out here and comes back through scaleIn when a dialect is picked or
        // the dialog is dismissed.
        ViewAnimator.scaleOut(dialectTipText, null);

        faceDetectView = rootView.findViewById(R.id.face_detect_view);
        appBar = rootView.findViewById(R.id.appbar);
        toolbar = rootView.findViewById(R.id.toolbar);
        //页面文本渲染
        typewriterView = rootView.findViewById(R.id.typewriter_et);
        typewriterView.setHaveVoice(false);

        userAvatar = rootView.findViewById(R.id.user_avatar);

        faceDetectingText = rootView.findViewById(R.id.tv_face_detecting);
        collapsingTipsText = rootView.findViewById(R.id.tv_collapsing_tips);
        bgImage = rootView.findViewById(R.id.bg_iv);
        videoFillet = rootView.findViewById(R.id.img_video_fillet);

        // Arguments are expected to exist, since both factory methods set them. drawSteps must be
        // non-null because its size is read right below.
        Bundle rundle = getArguments();
        guidance = rundle.getBoolean("KEY_IS_GUIDENCE", false);
        videoPath = rundle.getString("videoPath");

        superviseOpen = rundle.getBoolean("isSuperviseOpen", false);
        studyRecordId = rundle.getString("studyRecordId", "");

        expressionScore = ((IExpressionScore) rundle.getSerializable("expressionScore"));
        recordId = rundle.getString("idMlnItrainQuestionRecord");
        stageType = rundle.getInt("key_stage_type", 0);
        drawSteps = (List<RobotNextApi.Entity.DrawStep>) rundle.getSerializable("drawstep");

        initVideo(videoPath);
        stepIndex = 0;
        // Progress counts from 1: with three steps the bar starts at 1 of 3, and nextStep moves it
        // to stepIndex + 1.
        progressBar.setMax(drawSteps.size());
        progressBar.setProgress(stepIndex + 1);
        //显示当前步骤和总步骤数
        if (drawSteps.size() > 1) {
            currentStepText.setVisibility(View.VISIBLE);
            stepSizeText.setVisibility(View.VISIBLE);
            currentStepText.setText(String.valueOf(stepIndex + 1));
            stepSizeText.setText(" | " + drawSteps.size());
        } else {
            currentStepText.setVisibility(View.GONE);
            stepSizeText.setVisibility(View.GONE);
        }

        if (stageType == 1) {
            tipsText.setVisibility(View.GONE);
        }
        // Without expression scoring and without supervision, the camera stays closed and the
        // user's avatar is shown. Otherwise the front camera previews into faceDetectView, which
        // both features read frames from.
        if (null == expressionScore && !superviseOpen) {
            faceDetectingText.setVisibility(View.GONE);
            userAvatar.setVisibility(View.VISIBLE);
            String photo_url = SessionManager.getInstance().getUser().userPhoto;
            // An empty URL uses the common default image. URLs ending in default2 or default1 load
            // with the female or male placeholder, and any other URL picks its placeholder from
            // sex, where "1" means female and anything else male.
            if (TextUtils.isEmpty(photo_url)) {
                userAvatar.setImageResource(R.drawable.default_common);
            } else if (photo_url.endsWith("default2")) {
                //覆盖为本地的女生头像
                LoaderOptions options = new LoaderOptions.Builder(photo_url)
                        .addDefResId(R.drawable.default_female)
                        .build();
                ZnSDKImageLoader.getInstance().load(userAvatar, options);

            } else if (photo_url.endsWith("default1")) {
                //覆盖为本地的男生头像
                LoaderOptions options = new LoaderOptions.Builder(photo_url)
                        .addDefResId(R.drawable.default_male)
                        .build();
                ZnSDKImageLoader.getInstance().load(userAvatar, options);

            } else {
                String sex = SessionManager.getInstance().getUser().sex;
                if (!TextUtils.isEmpty(sex) && sex.equals("1")) {
                    //女生头像
                    LoaderOptions options = new LoaderOptions.Builder(photo_url)
                            .addDefResId(R.drawable.default_female)
                            .build();
                    ZnSDKImageLoader.getInstance().load(userAvatar, options);
                } else {
                    //男生头像
                    LoaderOptions options = new LoaderOptions.Builder(photo_url)
                            .addDefResId(R.drawable.default_male)
                            .build();
                    ZnSDKImageLoader.getInstance().load(userAvatar, options);
                }
            }
        } else {
            CameraManager.getInstance().openFrontCamera();
            CameraManager.getInstance().startPreview(faceDetectView);
        }

        //启动监督功能
        if (superviseOpen) {
            faceDetectingText.setVisibility(View.VISIBLE);
            // Outline clipping needs API 21. On those versions the preview itself is rounded and
            // the rounded overlay image is hidden; older versions keep the overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //裁切矩形为圆角效果
                faceDetectView.setOutlineProvider(new RoundOutlineProvider(DensityUtil.dp2px(5f)));
                faceDetectView.setClipToOutline(true);
                videoFillet.setVisibility(View.GONE);
            }
            bgImage.setVisibility(View.VISIBLE);
            updateSuperviseStatus(false);
            superviseManager = new SuperviseManager();
            superviseManager.startFaceDetector(getActivity());
            superviseManager.setCallBack(new SuperviseManager.OnCallBack() {
                @Override
                public void status(boolean status) {
                    updateSuperviseStatus(status);
                }

                @Override
                public void uploadFace(String faceInfo) {
                    DrawExplainFragment.uploadFaceInfo(DrawExplainFragment.this, faceInfo);
                }
            });
        }


        // The component is registered only when it is found and a score object was passed.
        // startDetect then runs only if that lookup succeeded.
        if (expressionScore != null) {
            expressionComponent = Components.find(MicroExpressionComponent.class);
            if (expressionComponent != null)
                expressionComponent.register(faceDetectView, expressionScore);
        }

        if (expressionComponent != null) {
            expressionComponent.startDetect();
        }

        // Per-step recording cap of 15 minutes, the same budget startVoiceInput gives the
        // countdown.
        stepTimer = new AudioData();
        stepTimer.mTotalTime = 15 * 60 * 1000L;

        //初始化页面UI相关操作
        initTitleEvent();

        return rootView;
    }

    private void initView(View view) {
        videoView = view.findViewById(R.id.video_view);
        coverView = view.findViewById(R.id.video_cover_iv);
        backIcon = view.findViewById(R.id.title_left);
        progressBar = view.findViewById(R.id.progress_bar);
        undoView = view.findViewById(R.id.tv_undo);
        redoView = view.findViewById(R.id.tv_redo);
        paintView = view.findViewById(R.id.tv_paint);
        textView = view.findViewById(R.id.tv_text);
        explainView = view.findViewById(R.id.tv_explain);
    }

    /**
     * Must run after onCreateView has found every view and created the sketchpad and dialect
     * dialog, because each listener below uses them. It ends by requesting microphone permission,
     * and a grant starts voice input.
     */
    private void initTitleEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        //撤销
        undoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sketchpad.getStepManager().undo();
                ToastHelper.showRedoUndoToast(getActivity(), getString(R.string.practice_draw_undo), 1).show();
            }
        });
        //恢复
        redoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sketchpad.getStepManager().redo();
                ToastHelper.showRedoUndoToast(getActivity(), getString(R.string.practice_draw_redo), 2).show();
            }
        });

        //文字
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawTextInputDialog dialog = new DrawTextInputDialog(getContext(), new DrawTextInputDialog.TextInputListener() {
                    @Override
                    public void onTextEntered(String text) {
                        // The text box is capped at the canvas width minus 100dp and centered.
                        // Example: a 1080px canvas at 3x density gives a cap of 780px; a text
                        // measuring 900px is clamped to 780, giving a left margin of (1080 - 780)
                        // / 2 = 150.
                        final DragStretchTextView textBoxView = new DragStretchTextView(sketchpad.getContext());
                        textBoxView.setClickable(true);
                        textBoxView.setLayoutController(sketchpad);
                        int width = sketchpad.getWidth() - DensityUtil.dp2px(sketchpad.getContext(), 100);
                        int viewWidth = textBoxView.measureWidth(text);

                        if (viewWidth > width) {
                            //最大宽度
                            viewWidth = width;
                        }
                        int viewHeight = textBoxView.measureHeight(text, viewWidth);
                        //居中放置文字框
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                        params.topMargin = (sketchpad.getHeight() - viewHeight) / 2;
                        params.leftMargin = (sketchpad.getWidth() - viewWidth) / 2;
                        // The sketchpad is given the box's top margin before the view is added;
                        // createTextBox then receives the same left, top, right and bottom values
                        // used for the layout params.
                        sketchpad.dragTopMargin = params.topMargin;
                        sketchpad.addView(textBoxView, params);
                        int left = params.leftMargin;
                        int top = params.topMargin;
                        int right = left + viewWidth;
                        int bottom = top + viewHeight;
                        textBoxView.createTextBox(left, top, right, bottom, text);

                        // In guide mode the first added text box marks the draw guide as done, so
                        // later dialogs no longer show guidance.
                        if (guidance && !drawGuideShown) {
                            drawGuideShown = true;
                        }
                    }
                });

                dialog.setDialogGuidenceListener(guideView);
                // The dialog shows guide hints only until one text box has been added in guide
                // mode.
                dialog.showGuidance = guidance && !drawGuideShown;
                guideView.inputDialog = dialog;
                dialog.show();
            }
        });

        // setUndoEnabled calls onUndoStateChanged before updateExplainEnabled, so in guide mode
        // the explain button ends with updateExplainEnabled's result.
        sketchpad.setStepListener(new StepListener() {
            @Override
            public void setUndoEnabled(boolean canUndo) {
                undoView.setEnabled(canUndo);
                onUndoStateChanged(DrawExplainFragment.this, canUndo);
                DrawExplainFragment.updateExplainEnabled(DrawExplainFragment.this);
            }

            @Override
            public void setRedoEnabled(boolean canRedo) {
                redoView.setEnabled(canRedo);
            }

            @Override
            public void onReset() {
                // The quit guide is shown on the first sketch reset in guide mode only.
                if (guidance && !quitGuideShown) {
                    quitGuideShown = true;
                    guideView.showQuitGuide();
                }
            }

        });

        //解析
        tipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the hint image and description of the current step, taken from drawSteps
                // at stepIndex.
                new DrawExplainTipsDialog(getContext(), drawSteps.get(stepIndex).getImgUrl(), drawSteps.get(stepIndex).getDescription()).show();
            }
        });

        //讲解
        explainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording stops first so the running segment is saved into stepTimer before the
                // text and audio are read.
                stopRecording();
                if (guidance) {
                    guideView.submitGuidance(textBuilder.toString());
                } else {
                    // 800字限制
                    if (textBuilder.length() > 800) {
                        textBuilder.delete(800, textBuilder.length());
                    }
                    final String answer = textBuilder.toString();
                    // The sketch's step history is serialized to JSON and written to tmp.txt in
                    // the temp directory, overwriting any earlier file; submitAnswer sends that
                    // path. A failure only shows a toast or prints a trace, and the flow below
                    // still runs.
                    String tmpPath = PathUtils.getTempDir();
                    String descPath = tmpPath + "/tmp.txt";
                    String drawStepJson = sketchpad.getStepManager().toJson();
                    try {
                        File desFile = new File(tmpPath);
                        if (!desFile.exists() && !desFile.mkdirs()) {
                            Toast.makeText(getContext(), R.string.practice_file_error, Toast.LENGTH_SHORT).show();
                        } else {
                            File tmpFile = new File(descPath);
                            if (tmpFile.exists() || tmpFile.createNewFile()) {
                                FileOutputStream pw = new FileOutputStream(tmpFile);
                                pw.write(drawStepJson.getBytes());
                                pw.flush();
                                pw.close();
                            } else {
                                Toast.makeText(getContext(), R.string.practice_file_error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Empty text means nothing is sent. The toast tells apart no recording at all
                    // from audio without recognized text, and recording restarts so the user can
                    // try again.
                    if (TextUtils.isEmpty(answer)) {
                        if (stepTimer.isEmpty()) {
                            ToastUtils.show(getActivity(), R.string.practice_answer_empty, Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.show(getActivity(), R.string.practice_answer_audio_empty, Toast.LENGTH_LONG);
                        }
                        startRecording();
                        return;
                    }
                    // Segments are merged asynchronously before submitting. On success the merged
                    // audio is queued for upload only if it has content; on failure the text and
                    // sketch are still submitted without audio.
                    stepTimer.mergeAudio().subscribe(new Consumer<AudioData>() {
                        @Override
                        public void accept(AudioData audioData) throws Exception {
                            String stepId = drawSteps.get(stepIndex).getDrawExtId();
                            DrawExplainFragment.submitAnswer(DrawExplainFragment.this, stepId, answer, recordId, PathUtils.getTempDir() + "/tmp.txt");
                            if (!TextUtils.isEmpty(answer) && !audioData.isEmpty()) {
                                RecordUploader.UploadTask task =
                                        new RecordUploader.UploadTask(stepId, recordId, audioData);
                                stepCallback.enqueue(task);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            String stepId = drawSteps.get(stepIndex).getDrawExtId();
                            DrawExplainFragment.submitAnswer(DrawExplainFragment.this, stepId, answer, recordId, PathUtils.getTempDir() + "/tmp.txt");
                        }
                    });
                }
            }
        });
        //切换方言选择框
        dialectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewAnimator.scaleIn(dialectTipText, null);
            }
        });
        dialectTipText.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                // The label hides while the list is open, and the dialog receives the current
                // choice.
                ViewAnimator.scaleOut(dialectTipText, null);
                dialectDialog.showAtTopRight(dialectOption);
            }
        });
        // 滑动监听
        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == OffsetState.EXPANDED) {
                    toolbar.setVisibility(View.GONE);
                } else if (state == OffsetState.COLLAPSED) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appBar.setExpanded(true);
            }
        });
        //编辑已录入的文字
        typewriterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording pauses while the edit dialog is open; saving and dismissing both
                // restart it.
                stopRecording();
                new TextAlterDialog(getContext(), new TextAlterDialog.TextAlterCallback() {
                    @Override
                    public void onSaved(String text) {
                        if (!TextUtils.isEmpty(text.trim())) {
                            clearBuilder(textBuilder);
                            textBuilder.append(text);
                            typewriterView.setText("");
                            CharSequence content = textBuilder.toString();
                            typewriterView.setText(content);
                            String fullText = content.toString();
                            // 超过三行时只重新打出最后三行
                            String shownText = typewriterView.getLineCount() > 3
                                    ? content.subSequence(typewriterView.getLayout().getLineStart(typewriterView.getLineCount() - 3), content.length())
                                    .toString() : fullText;
                            typewriterView.setText("");
                            typewriterView.typeWithDurationAndCallback(shownText, 0L, null);
                            startRecording();
                            DrawExplainFragment.updateExplainEnabled(DrawExplainFragment.this);
                            return;
                        }
                        // Text that is blank after trimming clears the answer entirely.
                        clearBuilder(textBuilder);
                        typewriterView.setText("");
                        startRecording();
                        DrawExplainFragment.updateExplainEnabled(DrawExplainFragment.this);
                    }

                    @Override
                    public void onDismissed() {
                        startRecording();
                    }
                }, textBuilder.toString()).show();
            }
        });

        // The permission result decides whether voice input starts. In guide mode a refusal or an
        // error closes the screen; otherwise only a toast is shown and recording does not start.
        final boolean isGuide = getArguments().getBoolean("KEY_IS_GUIDENCE", false);
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    startVoiceInput();
                } else {
                    if (isGuide) {
                        finish();
                    }
                    ToastUtils.show(getActivity(), R.string.practice_record_permission_error, Toast.LENGTH_SHORT);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isGuide) {
                    finish();
                }
                ToastUtils.show(getActivity(), R.string.practice_record_permission_error, Toast.LENGTH_SHORT);
            }
        });

        //展示画布引导
        if (isGuide) {
            // Posted so the overlay appears after the layout pass has sized the views it points
            // at.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    guideView.showDrawGuide();
                }
            });
        }
    }

    /**
     * 讲解流程结束，进入下一个讲解步骤
     */
    public static void nextStep(DrawExplainFragment fragment) {
        // Pre-increment then compare: with 3 steps, finishing index 2 makes stepIndex 3, which
        // equals the size, so the activity gets result 1 and closes. The expression score is
        // attached to the result only when the component was registered.
        if (++fragment.stepIndex == fragment.drawSteps.size()) {
            fragment.getActivity().setResult(1);

            if (fragment.expressionComponent != null) {
                fragment.expressionComponent.unregister();
                if (fragment.expressionScore != null) {
                    Intent intent = new Intent();
                    intent.putExtra("expressionScore", fragment.expressionScore);
                    fragment.getActivity().setResult(1, intent);
                }
            }

            fragment.finish();
        } else {
            // Face detection is restarted only when the new index is 1, 2 or 3.
            if (fragment.stepIndex < 4) {
                //四步骤中监督开启状态
                if (fragment.superviseManager != null) {
                    fragment.superviseManager.startFaceDetector(fragment.getActivity());
                }
            }
            ToastHelper.showDrawResultToast(fragment.getActivity(), fragment.getString(R.string.practice_go_on), 1).show();

            // restartStep clears text and audio and starts a fresh recording with a full time
            // budget for the new step.
            fragment.restartStep();
            // The guard keeps the bar from passing its max, and the step counter text is updated
            // inside the same guard.
            if (fragment.progressBar.getProgress() < fragment.progressBar.getMax()) {
                fragment.progressBar.setProgress(fragment.stepIndex + 1);
                fragment.currentStepText.setText(String.valueOf(fragment.stepIndex + 1));
            }
            // The canvas history is cleared for the new step, and the undo and explain buttons are
            // disabled directly.
            fragment.sketchpad.getStepManager().clear();
            fragment.undoView.setEnabled(false);
            fragment.explainView.setEnabled(false);
        }
    }

    /**
     * Switches text, text color and background together between the watching state and the
     * face-the-screen state, using one of two preset color ints.
     */
    private void updateSuperviseStatus(boolean isStarting) {
        faceDetectingText.setText(isStarting ? R.string.practice_face_watching : R.string.practice_face_the_screen);
        faceDetectingText.setTextColor(isStarting ? -16727404 : -821132);
        bgImage.setImageResource(isStarting ? R.drawable.ai_supervise_enable_true_bg : R.drawable.ai_supervise_enable_false_bg);
    }

    /**
     * 上传监督事件
     *
     * @param fragment
     * @param faceInfo
     */
    public static void uploadFaceInfo(final DrawExplainFragment fragment, String faceInfo) {
        // Sends the face data tagged with studyRecordId. Replies are ignored, and any error asks
        // SuperviseManager to collect its log.
        ZNApiExecutor.execute(new UploadFaceInfoApi("", fragment.studyRecordId, faceInfo).build(), new ZNApiSubscriber() {
            @Override
            public void onError(Throwable throwable) {
                if (fragment.superviseManager != null)
                    fragment.superviseManager.collectLog();
            }

            @Override
            public void onNext(Object o) {

            }
        }, fragment);

    }

    /**
     * The cover is shown only if the video is not already playing. Once prepared, the video is
     * muted, looped, scaled with cropping on API 16 and up, and started while the cover fades out.
     */
    private void initVideo(String videoPath) {
        boolean isPlaying = videoView.isPlaying();
        if (!isPlaying)
            coverView.setVisibility(View.VISIBLE);//先显示封面
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0, 0);
                mp.setLooping(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                }
                fadeOutCover(coverView);
                videoView.start();
            }
        });
    }

    /*
     * 视频准备好后淡出封面
     */
    private void fadeOutCover(final View view) {
        // Values run 100 to 80 to 0 over 600 ms and are divided by 100, giving alpha 1.0 to 0.8 to
        // 0. The accelerating interpolator makes the fade quicker near the end, and the view is
        // set to GONE when it finishes.
        ValueAnimator animator = ValueAnimator.ofInt(100, 80, 0);  //服务于透明度
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateInterpolator());  //这里设置加速插值器
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //拿到当前的动画值
                float alpha = ((Integer) animation.getAnimatedValue()) / 100.0f;
                //更改视图的透明度
                view.setAlpha(alpha);
            }
        });
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling keeps remainingTime at its last tick, so the next startCountDown resumes with
        // the leftover time instead of a fresh 15 minutes. Speech capture itself is not stopped
        // here.
        cancelCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        //放开后台以后setCameraFrame
        if (expressionScore != null || superviseOpen)
            CameraManager.getInstance().previewFrameListener = new CameraManager.PreviewFrameListener() {
                @Override
                public void onFrame(byte[] data, int imageWidth, int imageHeight) {
                    if (expressionComponent != null) {
                        expressionComponent.setCameraFrame(data, imageWidth, imageHeight);
                    }
                    if (superviseManager != null) {
                        superviseManager.detectPreviewFrame(data, CameraManager.getInstance().displayOrientation, imageWidth, imageHeight);
                    }
                }
            };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();//退出页面后释放视频资源
        // Video playback is paused, and the shared SpeechManager singleton is reset because its
        // callback was set by this fragment.
        if (videoView != null) {
            videoView.pause();
        }

        SpeechManager.SingletonHolder.getInstance().reset();

        if (expressionComponent != null) {
            expressionComponent.stopDetect();
            expressionComponent.unregister();
        }
        // Typing is finished and its sound released only when the typewriter is still typing.
        if (typewriterView != null && typewriterView.typing) {
            typewriterView.finishTyping();
            typewriterView.releaseSound();
        }
    }

    /**
     * Built once and reused. The button with id cancel_button carries the confirm-exit text and is
     * the one that sets RESULT_OK and finishes; confirm_button carries the cancel text and only
     * dismisses.
     */
    private void showExitDialog() {
        if (quitDialog == null) {
            quitDialog = new ConfirmDialog(getContext(), 0, 0, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onBindView(ConfirmDialog dialog, View view) {
                    ((TextView) view.findViewById(R.id.title_text)).setText(getString(R.string.dialogue_practice_exit_dialog_title));
                    ((TextView) view.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));
                    ((TextView) view.findViewById(R.id.content_text)).setTextColor(Color.parseColor("#111111"));
                    ((TextView) view.findViewById(R.id.content_text)).setTextSize(16);

                    ((TextView) view.findViewById(R.id.cancel_button)).setText(getString(R.string.dialogue_practice_exit_dialog_confirm));
                    ((TextView) view.findViewById(R.id.cancel_button)).setTextColor(Color.parseColor("#999999"));

                    ((TextView) view.findViewById(R.id.confirm_button)).setText(getString(R.string.dialogue_practice_exit_dialog_cancel));
                    ((TextView) view.findViewById(R.id.confirm_button)).setTextColor(Color.parseColor("#0076ff"));

                    ((TextView) view.findViewById(R.id.content_text)).setText(getString(R.string.dialogue_practice_exit_dialog_content));
                    view.findViewById(R.id.cancel_button).setOnClickListener(dialog);
                    view.findViewById(R.id.confirm_button).setOnClickListener(dialog);
                }

                @Override
                public void onViewClick(ConfirmDialog dialog, View parentView, View v) {
                    if (v.getId() == R.id.cancel_button) {
                        dialog.dismiss();
                        getActivity().setResult(Activity.RESULT_OK);
                        finish();
                    } else if (v.getId() == R.id.confirm_button) {
                        dialog.dismiss();
                    }
                }
            }, R.layout.zn_exit_dialog);
        }

        if (!quitDialog.isShowing()) {
            quitDialog.show();
        }
    }

    /**
     * Starts a fresh recording for a step: new text buffers, VAD on, recordings stored under
     * recordId, and a callback that chains segments. It also resets the budget to 15 minutes, so
     * restartStep gives each step a full budget.
     */
    private void startVoiceInput() {
        voiceBuilder = new StringBuilder();
        textBuilder = new StringBuilder();

        VadParams params = new VadParams()
                .setBosTimeout()
                .setEosTimeout();
        params.useVad = true;
        SpeechManager.SingletonHolder.getInstance()
                .applyRecordParams(params);

        SpeechManager.SingletonHolder.getInstance().setSubDir(recordId);

        SpeechManager.SingletonHolder.getInstance().setCallback(new SpeechCallback() {
            @Override
            public void onBegin() {

            }

            @Override
            public void onRecordEnd() {
                // 重新应用VAD配置
                VadParams params = new VadParams()
                        .setBosTimeout()
                        .setEosTimeout();
                params.useVad = true;
                SpeechManager.SingletonHolder.getInstance()
                        .applyRecordParams(params);

                saveRecord();
                beginListening();
            }

            @Override
            public void onStop() {

            }

            @Override
            public void showVolume(int volume) {

            }

            @Override
            public void showResult(String out_put) {
                // Recognized text goes into both buffers: voiceBuilder marks the segment as having
                // speech, and textBuilder holds the whole answer. The explain button is then
                // re-evaluated.
                voiceBuilder.append(out_put);
                textBuilder.append(out_put);
                typewriterView.typeWithCallback(out_put, new TypewriterView.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                    }
                });
                // 调整按钮状态
                DrawExplainFragment.updateExplainEnabled(DrawExplainFragment.this);
            }

            @Override
            public void onPermissionDenied() {
            }
        });

        // The budget is set before startRecording so that startCountDown builds a full 15-minute
        // timer.
        remainingTime = 15 * 60 * 1000;
        startRecording();
        countDownTimer.start();
        collapsingTipsText.setText(R.string.practice_voice_recording);

    }


    /**
     * Builds a new timer for the remaining time that ticks every second. With no time left it
     * returns without creating one.
     */
    private void startCountDown() {
        if (remainingTime <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(remainingTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // At expiry the budget drops to zero, recording stops, and a one-button notice is
                // shown; the notice is built once and reused. The activity check avoids touching
                // views after the host is gone, and exceptions are only logged.
                remainingTime = 0;
                try {
                    if (getActivity() != null && ActivityUtils.isActivityAlive(getActivity())) {
                        collapsingTipsText.setText(R.string.practice_voice_stopped);
                        stopRecording();
                        if (timeExceedDialog == null) {
                            CommonDialog.Builder builder = CommonDialog.newBuilder(getActivity())
                                    .setMessage(R.string.record_time_exceed_limit);
                            builder.positiveText = getString(R.string.practice_got_it);
                            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                                        @Override
                                        public void onClick() {
                                            timeExceedDialog.dismiss();
                                        }
                                    };
                            timeExceedDialog = builder.build();
                        }
                        timeExceedDialog.show();
                    }
                } catch (Exception e) {
                    CoreLogger.warnThrowable(e);
                }
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Resets the step to an empty answer: explain off, audio record cleared, text cleared, then
     * voice input restarted from scratch.
     */
    private void restartStep() {
        explainView.setEnabled(false);
        stepTimer.reset();
        typewriterView.setText("");
        clearBuilder(textBuilder);
        startVoiceInput();
    }

    /**
     * The segment's audio id is added only when it produced text, but its elapsed time is always
     * added. For example, a silent 4000 ms segment adds 4000 ms to the total and no path.
     */
    private void saveRecord() {
        if (voiceBuilder.length() > 0) {
            stepTimer.addAudioPath(lastAnswerId);
        }
        //保存录音时长到AudioData
        stepTimer.addTotalTime(System.currentTimeMillis() - voiceStartTime);
    }

    /**
     * The start time is taken before the recorder starts, and voiceBuilder is cleared so that
     * saveRecord judges only this segment.
     */
    private void beginListening() {
        voiceStartTime = System.currentTimeMillis();
        lastAnswerId = SpeechManager.SingletonHolder.getInstance().startRecording("");
        clearBuilder(voiceBuilder);
    }

    public final void startRecording() {
        beginListening();
        startCountDown();
    }

    /**
     * Stops the recognizer, saves the open segment and cancels the countdown while keeping the
     * remaining time; startRecording resumes from that point.
     */
    public final void stopRecording() {
        SpeechManager.SingletonHolder.getInstance().stopListening();
        saveRecord();
        cancelCountDown();
    }

    //清理步骤保存的文本内容
    private static void clearBuilder(StringBuilder stringBuilder) {
        if (stringBuilder.length() != 0)
            stringBuilder.delete(0, stringBuilder.length());
    }

    /**
     * Explain is enabled only when the typewriter shows text and the sketch has at least one
     * undoable step. In guide mode the overlay's copy of the button is kept in step.
     */
    public static void updateExplainEnabled(DrawExplainFragment fragment) {
        // 调整按钮状态
        boolean justHasText = !TextUtils.isEmpty(fragment.typewriterView.getText());
        boolean hasAudio = fragment.sketchpad.getStepManager().canUndo();
        final boolean enable = justHasText && hasAudio;

        fragment.explainView.setEnabled(enable);
        if (fragment.guidance) {
            fragment.guideView.setExplainEnabled(enable);
        }
    }

    /**
     * In guide mode, the first undoable stroke while the guide is at step 0 shows the draw-finish
     * guide. Explain is then enabled only from guide step 6 on, though updateExplainEnabled may
     * change it right after.
     */
    public static void onUndoStateChanged(DrawExplainFragment fragment, boolean canUndo) {
        if (fragment.guidance && canUndo) {
            if (fragment.guideView.step == 0) {
                fragment.guideView.showDrawFinishGuide();
            }
        }
        if (fragment.guidance) {
            fragment.explainView.setEnabled(fragment.guideView.step >= 6);
        }
    }

    /**
     * A wait indicator is shown until the reply arrives. A success flag of 1 moves to the next
     * step, and 0 restarts the step with an error toast. Any other flag does nothing further, so
     * recording stays stopped. A failed reply shows its message and resumes recording, and a
     * network error also resumes recording.
     */
    public static void submitAnswer(final DrawExplainFragment fragment, String stepId, String text, final String recordId,
                                    String zipPath) {
        fragment.addWaiting();
        ZNApiExecutor.execute(new DrawSubmitAnswerApi(stepId, text, recordId, zipPath).build(), new ZNApiSubscriber() {
            @Override
            public void onNext(Object o) {
                GenericResp resp = (GenericResp) o;
                fragment.cancelWaiting();
                if (resp.getBody() != null && resp.isSuccess()) {
                    if (((DrawSubmitAnswerApi.Entity) resp.getBody()).getIsSuccess() == 1) {
                        DrawExplainFragment.nextStep(fragment);
                        return;
                    }
                    if (((DrawSubmitAnswerApi.Entity) resp.getBody()).getIsSuccess() == 0) {
                        fragment.restartStep();
                        ToastHelper.showDrawResultToast(fragment.getActivity(), fragment.getString(R.string.practice_draw_error), 2).show();
                    }
                    return;
                }
                if (!TextUtils.isEmpty(resp.getMessage())) {
                    ToastUtils.show(fragment.getContext(), resp.getMessage(), Toast.LENGTH_SHORT);
                }
                fragment.startRecording();
            }

            @Override
            public void onError(Throwable err) {
                fragment.cancelWaiting();
                fragment.startRecording();
            }
        }, fragment);
    }

    // --- 物理返回键被按下 --- //
    @Override
    public boolean onBackPressed() {
        if (DrawExplainFragment.this.guidance) {
            if (guideView.step >= 9) {
                DrawExplainFragment.this.getBaseActivity().setResult(Activity.RESULT_CANCELED);
                DrawExplainFragment.this.getBaseActivity().finish();
                return true;
            }
            if (exitDialog == null) {
                exitDialog = new ConfirmDialog(DrawExplainFragment.this.getContext(), 0, 0, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onBindView(ConfirmDialog dialog, View parentView) {
                        parentView.findViewById(R.id.confirm).setOnClickListener(dialog);
                        parentView.findViewById(R.id.cancel).setOnClickListener(dialog);
                    }

                    @Override
                    public void onViewClick(ConfirmDialog dialog, View parentView, View view) {
                        if (view.getId() == R.id.confirm) {
                            dialog.dismiss();
                            DrawExplainFragment.this.getBaseActivity().setResult(1);
                            DrawExplainFragment.this.getBaseActivity().finish();
                        } else if (view.getId() == R.id.cancel) {
                            dialog.dismiss();
                        }
                    }
                }, R.layout.zn_dialog_confirm_quit_draw_guide);
            }
            exitDialog.show();
            return true;
        } else {
            showExitDialog();
            return true;
        }
    }

}

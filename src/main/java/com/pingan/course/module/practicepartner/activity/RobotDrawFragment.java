/*
 * Hosts the draw step of a robot practice dialogue: it shows a greeting and a draw button for each
 * node and lets the user pick a dialect. The host activity must implement
 * RobotCallback.ChatCallback and pushes nodes in through showNext, which stores the node and
 * reveals the button. The draw button and the quit confirmation both save the node's study record
 * and then open a DrawExplainFragment. The button path uses StudyRecordSubscriber and the quit
 * path uses SaveDrawRecordSubscriber. The public fields and getters expose the node, record id,
 * score and expression view to those helper classes.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.pingan.base.activity.BaseUiFragment;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.storage.PracticeFileManager;
import com.pingan.course.module.practicepartner.activity.widget.DrawGuideEntryPopup;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectAdapter;
import com.pingan.course.module.practicepartner.activity.widget.dialect.DialectListDialog;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.api.SaveDrawNodeStudyRecordApi;
import com.pingan.course.module.practicepartner.callback.RobotCallback;
import com.pingan.course.module.practicepartner.practicelaunch.ViewAnimator;
import com.pingan.course.module.practicepartner.speech.DialectInfo;
import com.pingan.course.module.practicepartner.speech.DialectManager;
import com.pingan.zhiniao.ui.dialog.ConfirmDialog;

public final class RobotDrawFragment extends BaseUiFragment implements DialogInterface.OnKeyListener,
        RobotCallback.NextCallback, DrawGuideEntryPopup.DrawGuideEntryListener {

    // 微表情评分结果
    public IExpressionScore expressionScore;
    /**
     * Assigned outside this class and may be null; the subscriber and result listener on the
     * button path skip unregister and register when it is.
     */
    public MicroExpressionComponent expressionComponent;
    public TextureView textureView;
    /**
     * Read by onKey to decide whether the back key opens the quit confirmation; this class does
     * not assign it.
     */
    public PopupWindow popupWindow;
    /**
     * Passed on to DrawExplainFragment by both subscribers; this class never changes it from
     * false.
     */
    public boolean drawAllowed = false;
    private View view;
    private ConfirmDialog confirmQuitDialog;
    /**
     * Taken from the fragment arguments, sent with every save request and passed on to
     * DrawExplainFragment.
     */
    private String studyRecordId;
    /**
     * Null until the first showNext call; the save requests and feedback calls dereference it, so
     * they depend on a node having been shown.
     */
    private RobotNextApi.Entity currentNode;
    private String exerciseId;
    private ImageView startDrawButton;
    private RobotCallback.ChatCallback chatCallback;
    /**
     * Fallback greeting file name that showNext uses when the node names none.
     */
    private String defaultEmotionFileName;
    private int stageType;
    /**
     * Stays null until showNext finds a file name; both subscribers pass it on to
     * DrawExplainFragment.
     */
    private String greetEmotionFilePath;
    private TextView dialectTipSimpleTv;
    private DialectListDialog dialectSelectDialog;
    /**
     * The dialect marked in the selection popup. Each pick keeps it in step with DialectManager's
     * current dialect.
     */
    private DialectInfo selectedDialect;

    public static RobotDrawFragment newInstance() {
        return new RobotDrawFragment();
    }

    public String getGreetEmotionFilePath() {
        return greetEmotionFilePath;
    }

    public RobotNextApi.Entity getNodeEntity() {
        return currentNode;
    }

    public int getStageType() {
        return stageType;
    }

    public IExpressionScore getExpressionScore() {
        return expressionScore;
    }

    public void setExpressionScore(IExpressionScore expressionScore) {
        this.expressionScore = expressionScore;
    }

    public boolean isDrawAllowed() {
        return drawAllowed;
    }

    public String getStudyRecordId() {
        return studyRecordId;
    }

    public RobotCallback.ChatCallback getChatCallback() {
        return chatCallback;
    }

    public MicroExpressionComponent getExpressionComponent() {
        return expressionComponent;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout parameters on its root element are
        // not applied.
        view = inflater.inflate(R.layout.zn_fragment_robot_draw, null);
        // The cast throws ClassCastException unless the host activity implements
        // RobotCallback.ChatCallback.
        chatCallback = (RobotCallback.ChatCallback) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, the ids and file name stay null and stageType stays 0; stageType is
        // also 0 when only its key is missing.
        if (args != null) {
            exerciseId = args.getString("exercies_id");
            studyRecordId = args.getString("study_record_id");
            defaultEmotionFileName = args.getString("key_robot_default_emotion");
            stageType = args.getInt("key_stage_type", 0);
        }

        startDrawButton = (ImageView) this.view.findViewById(R.id.draw_btn);
        dialectTipSimpleTv = (TextView) this.view.findViewById(R.id.dialect_tip_simple_tv);
        // The label starts from the dialect DialectManager currently holds, so it matches the
        // stored choice.
        selectedDialect = DialectManager.InstanceHolder.getInstance().getCurrent();
        dialectTipSimpleTv.setText(selectedDialect.name);
        // Picking a dialect updates the label, the local field and DialectManager together, then
        // closes the popup and scales the label back in.
        dialectSelectDialog = new DialectListDialog(getActivity(), new DialectAdapter.DialectSelectListener() {
            @Override
            public void onDialectSelected(DialectInfo dialect) {
                selectedDialect = dialect;
                dialectTipSimpleTv.setText(dialect.name);
                DialectManager.InstanceHolder.getInstance().setCurrent(dialect);
                dialectSelectDialog.dismiss();
                ViewAnimator.scaleIn(dialectTipSimpleTv, null);
            }
        });
        // Dismissing the popup without a pick also scales the label back in, undoing the scale-out
        // done when it opened.
        dialectSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewAnimator.scaleIn(dialectTipSimpleTv, null);
            }
        });
        // The label scales out while the popup opens at the top right with the current choice
        // marked.
        dialectTipSimpleTv.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                ViewAnimator.scaleOut(dialectTipSimpleTv, null);
                dialectSelectDialog.showAtTopRight(selectedDialect);
            }
        });
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key is always consumed, so it never closes the dialog this listener is attached
        // to. The quit prompt appears only while popupWindow is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow.isShowing()) {
                showQuitDialog();
            }
            return true;
        }
        // Other keys are left to default handling.
        return false;
    }

    /**
     * Closing and skipping the guide both lead to the same quit confirmation.
     */
    @Override
    public void onGuideClose() {
        showQuitDialog();
    }

    @Override
    public void onGuideSkip() {
        showQuitDialog();
    }

    /**
     * 弹窗确认是否离开，点击"确认"提交画图记录
     */
    public void showQuitDialog() {
        // The confirmation dialog is built on first use and reused on later calls.
        if (confirmQuitDialog == null) {
            confirmQuitDialog = new ConfirmDialog(getContext(), 0, 0, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onBindView(ConfirmDialog confirmDialog, View view) {
                    view.findViewById(R.id.confirm).setOnClickListener(confirmDialog);
                    view.findViewById(R.id.cancel).setOnClickListener(confirmDialog);
                }

                @Override
                public void onViewClick(ConfirmDialog confirmDialog, View clickView, View view) {
                    // Only confirm saves the record; cancel just closes the dialog.
                    if (view.getId() == R.id.confirm) {
                        confirmDialog.dismiss();
                        submitDrawRecord(RobotDrawFragment.this);
                    } else if (view.getId() == R.id.cancel) {
                        confirmDialog.dismiss();
                    }
                }
            }, R.layout.zn_dialog_confirm_quit_draw_guide);
        }
        confirmQuitDialog.show();
    }

    // 提交画图节点学习记录，成功后弹出后续页面
    public static void submitDrawRecord(final RobotDrawFragment activity) {
        // Unlike the draw button path, the reply goes to SaveDrawRecordSubscriber, which leaves
        // the expression component registered. That subscriber cancels the waiting state on
        // success and on error.
        activity.addWaiting();
        ZNApiExecutor.execute(new SaveDrawNodeStudyRecordApi(activity.currentNode.getDialogueNode().getDialogueNodeId(), activity.studyRecordId).build(),
                new SaveDrawRecordSubscriber(activity), activity);
    }

    // 显示画图按钮并绑定点击事件
    private void showDrawButton() {
        // This runs on every showNext, so each node replaces the previous click listener with a
        // fresh DrawButtonClickListener.
        setupDrawButton();
        startDrawButton.setOnClickListener(new DrawButtonClickListener(this));
    }

    private void setupDrawButton() {
        // The button pops in from 80% to full size over 240 ms with a decelerating curve. It is
        // disabled from the animation's start to its end, so clicks during the pop-in are ignored.
        final ImageView startBtn = startDrawButton;
        startBtn.setScaleX(0.8f);
        startBtn.setScaleY(0.8f);
        startBtn.setVisibility(View.VISIBLE);
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate(startBtn);
        viewPropertyAnimatorCompat.setDuration(240);
        viewPropertyAnimatorCompat.scaleX(1f);
        viewPropertyAnimatorCompat.scaleY(1f);
        viewPropertyAnimatorCompat.withStartAction(new Runnable() {
            @Override
            public void run() {
                startBtn.setEnabled(false);
            }
        });
        viewPropertyAnimatorCompat.withEndAction(new Runnable() {
            @Override
            public void run() {
                startBtn.setEnabled(true);
            }
        });
        viewPropertyAnimatorCompat.setInterpolator(new DecelerateInterpolator());
        viewPropertyAnimatorCompat.start();
    }

    @Override
    public void onGuideStart() {

    }

    @Override
    public void showNext(RobotNextApi.Entity nodeEntity) {
        // The fragment view is made visible here because each node reaches this fragment through
        // this call.
        view.setVisibility(View.VISIBLE);
        currentNode = nodeEntity;
        String emotionFileName = nodeEntity.getDialogueNode().getEmotionFileName();
        // A node with no emotion file of its own falls back to the default from the arguments. If
        // both are empty, no greeting is shown and only the button appears.
        if (TextUtils.isEmpty(emotionFileName)) {
            emotionFileName = defaultEmotionFileName;
        }
        if (!TextUtils.isEmpty(emotionFileName)) {
            // The file is looked up under the exercise id. The path is sent to the activity for
            // the greeting and kept for DrawExplainFragment.
            greetEmotionFilePath = PracticeFileManager.findExistingFile(getActivity(), exerciseId, emotionFileName);
            chatCallback.showGreeting(greetEmotionFilePath);
            startDrawButton.setVisibility(View.GONE);
            showDrawButton();
        } else {
            showDrawButton();
        }
    }
}

/*
 * Lets the user write a new answer to a question or edit an existing one, then submits it and
 * returns RESULT_OK to the caller. The two static starters pass either questionId or answerId
 * together with oldAnswer. submitAnswer calls submitAnswerContent when answerId is positive and
 * postQuestionContent otherwise. initView caps the input length from a module setting, keeps a
 * live character counter, and coordinates the soft keyboard, a spacer view and the emoji panel.
 * Leaving through back compares the trimmed text with the original and asks for confirmation only
 * when it differs.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;

import app.prefs.ModulePrefs;
import app.ui.dialog.ConfirmDialog;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.shared.common.module.content.emoji.EmojiPanelHelper;
import app.util.AppUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * 创建回答
 */
public class MakeAnswerActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mLayoutRoot)
    public V4_FixedHeightLinearLayout rootLayout;
    @BindView(id = R.id.mIvBack)
    public View backView;
    @BindView(id = R.id.mTvSendAnswer)
    public View sendAnswerView;

    @BindView(id = R.id.mSvQuestion)
    public View questionScrollView;
    @BindView(id = R.id.mTvQuestion)
    public TextView questionView;
    @BindView(id = R.id.mEdtAnswer)
    public EditText answerEdit;
    @BindView(id = R.id.mTvTextCount)
    public TextView textCountView;
    @BindView(id = R.id.mIvEmoji)
    public ImageView emojiIcon;
    @BindView(id = R.id.mViewSpace)
    public View spaceView;
    @BindView(id = R.id.mLayoutEmoji)
    public RelativeLayout emojiLayout;

    /**
     * Read from module setting "V4M165" with a default of 500. It limits the EditText and is the
     * denominator of the counter.
     */
    public int maxLength;
    /**
     * Never null after initView; it is set to "" when no old answer was passed, so confirmExit
     * always has a string to compare.
     */
    public String oldAnswer;

    /**
     * 回答问题
     */
    public static void start(final Activity activity, final String question, final long questionId) {
        Intent intent = new Intent(activity, MakeAnswerActivity.class);
        // No answerId is put here, so submitAnswer reads 0 and takes the questionId branch.
        intent.putExtra("questionId", questionId);
        intent.putExtra("question", question);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * 编辑回答
     */
    public static void startEdit(final Activity activity, final String question, final String oldAnswer, final long answerId) {
        Intent intent = new Intent(activity, MakeAnswerActivity.class);
        // No questionId is put here; the positive answerId makes submitAnswer call
        // submitAnswerContent.
        intent.putExtra("answerId", answerId);
        intent.putExtra("oldAnswer", oldAnswer);
        intent.putExtra("question", question);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.make_answer_activity);
    }

    @Override
    public void initView() {
        super.initView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // realScreenHeight holds the status bar height here, and the spacer takes that height
            // so the content starts below the bar.
            int realScreenHeight = AppUtils.getStatusBarHeight(context);
            AppUtils.setViewHeight(statusBarSpace, realScreenHeight);
        }
        AppUtils.setActivityLightStatusBar(this, true);

        maxLength = ModulePrefs.getModuleInt("V4M165", 500);
        AppUtils.setMaxLength(answerEdit, maxLength);

        backView.setOnClickListener(this);
        sendAnswerView.setOnClickListener(this);

        String question = getIntent().getStringExtra("question");
        String oldAnswer = getIntent().getStringExtra("oldAnswer");
        questionView.setText(question);
        SmileUtils.transSmils(context, questionView);
        // The line count is only known after layout, hence the post. A question longer than 6
        // lines caps its scroll area at 163 dp.
        questionView.post(new Runnable() {
            @Override
            public void run() {
                if (questionView.getLineCount() > 6) {
                    AppUtils.setViewHeightDp(questionScrollView, 163);
                }
            }
        });

        answerEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int currentTextCount = s.toString().length();
                // The display is clamped: with maxLength 500, a 520-character text shows
                // "500/500". The selected state turns on from 500 characters upward.
                if (currentTextCount > maxLength)
                    textCountView.setText(maxLength + "/" + maxLength);
                else textCountView.setText(currentTextCount + "/" + maxLength);
                textCountView.setSelected(currentTextCount >= maxLength);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.oldAnswer = oldAnswer == null ? "" : oldAnswer;
        // Set after the watcher is added, so the counter already reflects the old answer's length.
        answerEdit.setText(oldAnswer);
        SmileUtils.transSmils(context, answerEdit);
        // Focus and the keyboard are requested 200 ms later rather than immediately.
        answerEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                answerEdit.requestFocus();
                AppUtils.showKeyboard(answerEdit);
            }
        }, 200);

        EmojiPanelHelper emojiPanelHelper = new EmojiPanelHelper();
        emojiPanelHelper.bindPanel(this, emojiLayout, answerEdit);
        emojiIcon.setOnClickListener(this);
        rootLayout.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.OnHeightChangeListener() {
            @Override
            public void onHeightChanged(int softKeyboardHeight) {
                //收起软键盘时
                if (softKeyboardHeight == 0) {
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            spaceView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    spaceView.setVisibility(View.VISIBLE);
                    AppUtils.setViewHeight(spaceView, softKeyboardHeight);
                    emojiLayout.setVisibility(View.GONE);
                    emojiIcon.setSelected(false);
                }
            }
        });
    }

    public final void confirmExit() {
        // Only the current text is trimmed: with an old answer "abc", typing "abc  " counts as
        // unchanged and closes without asking.
        if (AppUtils.equalsSafe(oldAnswer, answerEdit.getText().toString().trim())) {
            finish();
            return;
        }
        String content = getString(R.string.make_answer_activity_005);
        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.scho_tips), content, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setButtonText(getString(R.string.make_answer_activity_006));
        dialog.show();
    }

    public final void toggleEmoji() {
        // The icon's selected state serves as the panel's open flag. The keyboard is hidden in
        // both branches.
        if (emojiIcon.isSelected()) {
            emojiIcon.setSelected(false);
            emojiLayout.setVisibility(View.GONE);
        } else {
            emojiIcon.setSelected(true);
            emojiLayout.setVisibility(View.VISIBLE);
        }
        AppUtils.hideKeyboard(answerEdit);
    }

    public final void submitAnswer(final String answerContent) {
        // onClick passes trimmed text, so input made only of whitespace also shows this message
        // and sends nothing.
        if (TextUtils.isEmpty(answerContent)) {
            showMessage(getString(R.string.make_answer_activity_003));
            return;
        }

        final long answerId = getIntent().getLongExtra("answerId", 0);
        final long questionId = getIntent().getLongExtra("questionId", 0);
        showLoading();
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(final int httpStatusCode, final String msg) {
                hideLoading();
                showMessage(msg);
            }

            @Override
            public void onSuccess(final String response, final int resultCode, final String resultMsg) {
                // On success the result is set to RESULT_OK before finishing. onError only hides
                // the loading indicator and shows the message, so the typed text stays for another
                // try.
                showMessage(getString(R.string.make_answer_activity_004));
                setResult(RESULT_OK);
                hideLoading();
                finish();
            }
        };
        if (answerId > 0)
            ApiRequests.submitAnswerContent(answerId, answerContent, callback);
        else
            ApiRequests.postQuestionContent(questionId, answerContent, callback);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (v == backView) {
            confirmExit();
        } else if (v == sendAnswerView) {
            submitAnswer(answerEdit.getText().toString().trim());
        } else if (v == emojiIcon) {
            toggleEmoji();
        }
    }

}

/*
 * Composes a new answer to a question or edits an existing one, and picks the mode by whether an
 * answer came with the intent. initData takes questionId and questionTitle from that answer's
 * question in edit mode, and from the extras otherwise. setupViews shows the title and, when
 * editing, the old text and anonymous choice. The header's right button runs submit, which sends
 * either an update or a new answer and, on success, posts refresh events and closes.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.EventPoster;

/**
 * Writes an answer to a circle question, or edits one of the user's answers.
 */
public class PostAnswerActivity extends BaseActivity2 {

    @BindView(id = R.id.header)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.mTvQuestionTitle)
    public TextView questionTitleText;

    @BindView(id = R.id.mEdtContent)
    public EditText contentEdit;

    @BindView(id = R.id.mCbAnonymous)
    public CheckBox anonymousBox;

    /**
     * 0 when neither the answer's question nor the extras supply an id.
     */
    public long questionId;
    public String questionTitle;
    /**
     * Null for a new answer; only startForEdit puts this extra.
     */
    public DiscussAnswerVo answer;
    /**
     * True while a request is outstanding, so repeated taps on the submit button send nothing
     * more.
     */
    public boolean posting;

    public static void start(Context context, long questionId, String questionTitle) {
        Intent intent = new Intent(context, PostAnswerActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("questionTitle", questionTitle);
        context.startActivity(intent);
    }

    public static void startForQuestion(Context context, long questionId, String questionTitle) {
        start(context, questionId, questionTitle);
    }

    public static void startForEdit(Context context, DiscussAnswerVo answer) {
        Intent intent = new Intent(context, PostAnswerActivity.class);
        intent.putExtra("answer", answer);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.post_answer_activity);
    }

    @Override
    public void initData() {
        super.initData();
        answer = (DiscussAnswerVo) getIntent().getSerializableExtra("answer");
        // An answer without its question falls back to the extras, which startForEdit does not
        // set, leaving questionId 0 and questionTitle null.
        if (answer != null && answer.getQuestionVo() != null) {
            questionId = answer.getQuestionVo().getSubjectId();
            questionTitle = answer.getQuestionVo().getTitle();
        } else {
            questionId = getIntent().getLongExtra("questionId", 0L);
            questionTitle = getIntent().getStringExtra("questionTitle");
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        header.setTitle(getString(R.string.post_answer_activity_001), getString(R.string.post_answer_activity_004),
                new TitleBar2.HeaderListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        submit();
                    }
                });
        questionTitleText.setText(questionTitle);
        if (answer != null) {
            contentEdit.setText(answer.getContent());
            // Only a flag of 1 checks the box; any other value leaves it unchecked.
            anonymousBox.setChecked(answer.getAnonymousFlag() == 1);
        }
    }

    public final void submit() {
        if (posting) {
            return;
        }
        // Trimmed, so text made only of spaces counts as empty and is refused.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.post_answer_activity_005));
            return;
        }
        DiscussAnswerPVo pvo = new DiscussAnswerPVo();
        pvo.setContent(content);
        pvo.setAnonymousFlag(anonymousBox.isChecked() ? 1 : 0);
        if (answer != null) {
            // An edit carries over the answer's existing unableComment value, which this screen
            // offers no control for; a new answer never sets it.
            pvo.setUnableComment(answer.getUnableComment());
        }
        // Set before the request goes out and cleared in both callbacks.
        posting = true;
        showLoading();
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int errorNo, String errorMsg) {
                posting = false;
                dismissLoading();
                showToast(getString(R.string.post_answer_activity_007));
                if (answer != null) {
                    // Only an edit posts the answer's subjectId; both modes then post a refresh
                    // for questionId.
                    EventPoster.postCircleId(answer.getSubjectId());
                }
                EventPoster.postQuestionRefresh(questionId);
                finish();
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                posting = false;
                dismissLoading();
                // Falls back to a generic message when the error text is empty.
                showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.http_utils_001) : errorMsg);
            }
        };
        // An edit is sent by the answer's subjectId, while a new answer is sent against
        // questionId.
        if (answer != null) {
            ApiRequests.updateDiscussAnswer(answer.getSubjectId(), pvo, callback);
        } else {
            ApiRequests.submitDiscussAnswer(questionId, pvo, callback);
        }
    }
}

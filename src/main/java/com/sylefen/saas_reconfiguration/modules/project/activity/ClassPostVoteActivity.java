/*
 * Lets a user compose a vote and post it to a class. initView adds two blank option fields, the
 * add button appends more, and the header's right button calls submit. submit asks buildVote for a
 * request object built from the question and the non-empty options. A null result stops with a
 * toast; otherwise the vote is sent, and on success a class refresh event is posted before the
 * screen closes.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussVoteSubjectPVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.EventPoster;

/**
 * Posts a single-choice vote to a class: a question and at least two options. The vote stays open
 * for a week.
 */
public class ClassPostVoteActivity extends BaseActivity2 {

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, computed as a long
     * starting from the first factor.
     */
    public static final long OPEN_TIME = 7L * 24 * 60 * 60 * 1000;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mEtTitle)
    public EditText mEtTitle;
    @BindView(id = R.id.mLayoutContainer)
    public LinearLayout mLayoutOptions;
    @BindView(id = R.id.mTvAddOption, click = true)
    public TextView mTvAddOption;

    public long classId;
    /**
     * Option fields in on-screen order; this list only grows, since no field is ever removed.
     */
    public List<EditText> optionEdits = new ArrayList<>();

    public static void start(Context context, long classId) {
        Intent intent = new Intent(context, ClassPostVoteActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.class_post_vote_activity);
    }

    @Override
    public void initView() {
        classId = getIntent().getLongExtra("classId", -1);
        mHeader.setTitle(getString(R.string.project_post_vote_title), getString(R.string.project_post_vote_submit),
                new TitleBar2.HeaderListener() {
                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        submit();
                    }
                });
        addOption();
        addOption();
    }

    public void addOption() {
        EditText edit = new EditText(this);
        // The hint number is the count before adding plus one, so the fields read option 1, 2, 3
        // and so on.
        edit.setHint(getString(R.string.project_post_vote_option_hint, optionEdits.size() + 1));
        optionEdits.add(edit);
        mLayoutOptions.addView(edit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mTvAddOption) {
            addOption();
        }
    }

    /** The vote to send, or null when the question is empty or fewer than two options are filled. */
    public DiscussVoteSubjectPVo buildVote() {
        String title = mEtTitle.getText().toString().trim();
        List<String> items = new ArrayList<>();
        for (EditText edit : optionEdits) {
            // Blank and whitespace-only options are skipped, so fields "A", " " and "B" give the
            // items [A, B].
            String item = edit.getText().toString().trim();
            if (!TextUtils.isEmpty(item)) {
                items.add(item);
            }
        }
        // Fails when the trimmed question is empty or fewer than two options remain; for example,
        // question "Lunch?" with options "A" and one blank field yields null.
        if (TextUtils.isEmpty(title) || items.size() < 2) {
            return null;
        }
        DiscussVoteSubjectPVo vote = new DiscussVoteSubjectPVo();
        vote.setTitle(title);
        vote.setVoteItems(items);
        // Always single choice with vote number 1, whatever the user entered.
        vote.setVoteType(DiscussVoteSubjectPVo.VOTE_TYPE_SINGLE);
        vote.setVoteNum(1);
        // Ends one week after the moment the vote is built, measured by the device clock.
        vote.setEndTime(System.currentTimeMillis() + OPEN_TIME);
        return vote;
    }

    public void submit() {
        DiscussVoteSubjectPVo vote = buildVote();
        if (vote == null) {
            showToast(getString(R.string.project_post_vote_too_few));
            return;
        }
        showLoading();
        ApiRequests.submitVoteSubject(classId, vote, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int code, String msg) {
                dismissLoading();
                showToast(getString(R.string.project_post_vote_done));
                // The refresh event goes out only on success, before the screen closes; on error
                // the screen stays open and keeps the user's input.
                EventPoster.postClassRefresh();
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
    }
}

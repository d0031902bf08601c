/*
 * Opened with season and match ids, it fetches that match's detail, keeps it in detailVo and lists
 * its questions. Each row numbers its question from 1 and looks up the user's and the opponent's
 * results for that question id through isRight. It reuses the ranking screen's layout, so the view
 * ids match those of the ranking screen.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchResultDetailVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Review of one PK match: each question with whether the user and the opponent got it right.
 */
public class PKReviewActivity extends BaseActivity2 {

    public static void launch(Context context, long seasonId, long matchId) {
        Intent intent = new Intent(context, PKReviewActivity.class);
        intent.putExtra("seasonId", seasonId);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyView;

    /**
     * Filled only when detailVo and its question list were parsed, so any row being drawn has a
     * non-null detailVo.
     */
    public List<PkQuestionVo> questions = new ArrayList<>();
    public PkMatchResultDetailVo detailVo;
    public ReviewAdapter adapter;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.pk_rank_activity);
    }

    @Override
    public void initView() {
        super.initView();
        headerView.setTitle(getString(R.string.pk_review_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new ReviewAdapter(context, questions);
        listView.setAdapter(adapter);
        // the ranking's layout: its empty text says there is no data, not no ranking
        emptyView.setText(R.string.scho_null_data);
        listView.setEmptyView(emptyView);
        // Missing extras fall back to 0 for both ids.
        loadDetail(getIntent().getLongExtra("seasonId", 0), getIntent().getLongExtra("matchId", 0));
    }

    public final void loadDetail(long seasonId, long matchId) {
        showLoading();
        ApiRequests.getPkMatchResultDetail(seasonId, matchId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int code, String msg) {
                dismissLoading();
                // Replaces the earlier detail even when the new parse yields null; the question
                // list is cleared in the same step, so no row is drawn from the old detail.
                detailVo = JsonUtils.parseJson(response, PkMatchResultDetailVo.class);
                questions.clear();
                if (detailVo != null && detailVo.getQuestionVos() != null) {
                    questions.addAll(detailVo.getQuestionVos());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A question counts as right for a player when that player's result for it scored above 0.
     */
    public static boolean isRight(List<PkQuestionResultVo> results, long questionId) {
        // A null list counts as wrong, just like a question that has no result.
        if (results != null) {
            // The first result with a matching id decides, and later duplicates are ignored: with
            // results q5 scoring 0 and q7 scoring 10, question 7 is right, 5 is wrong, and 9,
            // which has no result, is wrong.
            for (PkQuestionResultVo result : results) {
                if (result != null && result.getQuestionId() == questionId) {
                    return result.getScore() > 0;
                }
            }
        }
        return false;
    }

    public class ReviewAdapter extends BaseListAdapter2<PkQuestionVo> {

        public ReviewAdapter(Context context, List<PkQuestionVo> list) {
            super(context, list, R.layout.pk_review_activity_item);
        }

        @Override
        public void convert(ViewHolder holder, PkQuestionVo item, int position) {
            // Numbering follows the list position: the third row reads "3." followed by its
            // content.
            holder.setText(R.id.mTvTitle, (position + 1) + ". " + item.getContent());
            // Each side has its own pair of right and wrong strings.
            holder.setText(R.id.mTvMine, getString(isRight(detailVo.getMyResult(), item.getId())
                    ? R.string.pk_review_activity_002 : R.string.pk_review_activity_003));
            holder.setText(R.id.mTvOther, getString(isRight(detailVo.getOtherResult(), item.getId())
                    ? R.string.pk_review_activity_004 : R.string.pk_review_activity_005));
        }
    }
}

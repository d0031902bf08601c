/*
 * Reads the paper type and id from the intent, sets the title by type, then loads the paper's
 * results through ApiRequests.updateAuditState. The callback keeps the last result in resultVo and
 * shows its name. It shows the score only once the result is marked, and only then reveals the
 * analysis link. Tapping that link opens NotExamAnalysisActivity with the paper id, the type and
 * the shown result's id.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

import java.util.List;

/**
 * Result page of the quiz (type 4) and prize contest (type 5) papers: shows the user's latest
 * result of the paper and opens its analysis.
 */
public class NotExamResultActivity extends BaseActivity2 {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    private V4_HeaderViewDark headerView;
    @BindView(id = R.id.mTvTitle)
    private TextView titleView;
    @BindView(id = R.id.mTvScore)
    private TextView scoreView;
    @BindView(id = R.id.mTvTips)
    private TextView tipsView;
    @BindView(id = R.id.mTvAnalysis, click = true)
    private TextView analysisView;

    /**
     * Taken from the "type" extra, and -1 when the extra is absent.
     */
    private int type;
    /**
     * Taken from the "id" extra, and 0 when absent; it is sent both to load the results and to the
     * analysis page.
     */
    private long examId;
    /**
     * Stays null until a non-empty list arrives, which keeps the analysis tap inert.
     */
    private ExamResultVo resultVo;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.not_exam_result_activity);
    }

    @Override
    public void initView() {
        super.initView();
        headerView.setLeftListener("", new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        type = getIntent().getIntExtra("type", -1);
        examId = getIntent().getLongExtra("id", 0L);
        // Type 5 gets the prize-contest title; 4, -1 or any other value gets the quiz title.
        if (type == 5) {
            headerView.setTitle(getString(R.string.exam_doing_activity_009));
        } else {
            headerView.setTitle(getString(R.string.exam_doing_activity_008));
        }
        // The link stays hidden until a result has loaded, so it cannot be tapped after an error
        // or an empty list.
        analysisView.setVisibility(View.GONE);
        loadResult();
    }

    /**
     * The paper's results come as a list; the last one is the latest and is shown. Until it is
     * marked (state 2) no score is shown.
     */
    public void loadResult() {
        showLoadingDialog();
        ApiRequests.updateAuditState(examId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showToast(errorMsg);
                // A failed request shows the same tip as an empty result list.
                tipsView.setText(getString(R.string.exam_result_activity_009));
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                dismissLoadingDialog();
                List<ExamResultVo> list = JsonUtils.parseJsonArray(response, ExamResultVo[].class);
                if (list == null || list.isEmpty()) {
                    tipsView.setText(getString(R.string.exam_result_activity_009));
                    return;
                }
                // Example: when three results come back, the one at index 2 is shown.
                resultVo = list.get(list.size() - 1);
                titleView.setText(resultVo.getExamName());
                if (resultVo.getState() == 2) {
                    scoreView.setText(String.valueOf(resultVo.getScore()));
                    tipsView.setText(getString(R.string.not_exam_result_activity_001));
                } else {
                    scoreView.setText("");
                    tipsView.setText(getString(R.string.exam_result_activity_005));
                }
                analysisView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The null check keeps a tap from opening the analysis before any result id exists.
        if (v.getId() == R.id.mTvAnalysis && resultVo != null) {
            Intent intent = new Intent(this, NotExamAnalysisActivity.class);
            intent.putExtra("id", examId);
            intent.putExtra("type", type);
            // The analysis page gets the id of the result shown here, which is the latest one.
            intent.putExtra("examResultId", resultVo.getId());
            startActivity(intent);
        }
    }
}

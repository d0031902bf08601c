/*
 * Fragment that shows a question result's score-level icon and a radar chart of its dimension
 * results, plus an optional feedback entry. readArguments copies resultId, showResultFeedback and
 * questionResult from the arguments, then calls bindResultViews, which draws everything from those
 * fields.
 */
package app.practise.fragment;

import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.activity.PractiseResultFeedbackActivity;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.view.SuperRadarChart;

import app.anim.RadarChartHelper;
import app.anim.ResultViewHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.util.AppUtils;

/**
 * Fragment that displays the score level of a practise question result
 * A radar chart is drawn based on provided dimension results
 * <p>Optionally offers an entry to give feedback on the result</p>
 */
public class ScoreResultFragment extends BaseFragment {

    @BindView(id = R.id.mP2ScoreRadarChart)
    public SuperRadarChart radarChart;

    @BindView(id = R.id.mP2IvScoreLevel)
    public ImageView levelIcon;

    @BindView(id = R.id.mP2TvScoreDisagree)
    public View disagreeView;

    public long resultId;

    public QuestionResultVo questionResult;

    public boolean showResultFeedback = false;

    /**
     * Returns early when no result was passed. The chart is fitted to a 190dp parent height.
     */
    public final void bindResultViews() {
        if (questionResult == null) {
            return;
        }

        // A score level outside 1 to 5 leaves the icon unchanged, because setScoreIcon has no
        // default case.
        ResultViewHelper.setScoreIcon(levelIcon, questionResult.getScoreLevel(), ResultViewHelper.scoreIcons);
        RadarChartHelper.setupRadarChart(radarChart,
                AppUtils.dpToPx(context, 190),
                questionResult.getDimeResults());

        // The feedback view is only ever made visible here, never hidden, so its layout state
        // decides what shows when the flag is false.
        if (showResultFeedback) {
            disagreeView.setVisibility(View.VISIBLE);
            disagreeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens feedback with both the overall result id and this question's result
                    // id.
                    PractiseResultFeedbackActivity.launch(context, resultId, questionResult.getQuestionResultId());
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.score_result_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            // getLong and getBoolean return 0 and false when their keys are absent.
            resultId = getArguments().getLong("resultId");
            showResultFeedback = getArguments().getBoolean("showResultFeedback");
            questionResult = (QuestionResultVo) getArguments().getSerializable("questionResult");
            bindResultViews();
        }
    }
}

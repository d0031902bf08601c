/*
 * Fragment that shows the modified recognised content and the standard answer essay, each with its
 * keywords highlighted. Both come from a QuestionResultVo stored in the arguments under
 * "questionResult".
 */
package app.practise.fragment;

import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo;

import app.anim.ResultViewHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;

/**
 * Fragment that displays the user's practise answer and the standard answer with highlighted keywords
 */
public class AnswerAnalysisFragment extends BaseFragment {

    @BindView(id = R.id.mP2TvAsrText)
    public TextView asrTextView;

    @BindView(id = R.id.mP2TvStandardText)
    public TextView standardTextView;

    public QuestionResultVo questionResult;

    @Override
    public int getLayoutId() {
        return R.layout.answer_analysis_fragment;
    }

    /**
     * Does nothing while questionResult is null. Otherwise the two text views must already be
     * bound, because highlightKeywords writes into them.
     */
    public final void fillResultTexts() {
        if (questionResult == null) return;
        ResultViewHelper.highlightKeywords(asrTextView,
                questionResult.getModifiedContent(),
                questionResult.getModifiedKeywords());
        ResultViewHelper.highlightKeywords(standardTextView,
                questionResult.getAnswerEssay(),
                questionResult.getAnswerKeywords());
    }

    @Override
    public void initView() {

    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            // The views are filled immediately after reading. When there are no arguments, both
            // views stay untouched.
            questionResult = (QuestionResultVo) getArguments().getSerializable("questionResult");
            fillResultTexts();
        }
    }
}

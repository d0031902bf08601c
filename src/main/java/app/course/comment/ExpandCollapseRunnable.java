/*
 * Decides, once the answer text has been laid out, whether a question's answer needs the
 * full-text/collapse toggle. It then sets the answer's line limit and the toggle's label and
 * selected state from the question's stored expand flag. A toggle click goes through
 * ExpandToggleClickListener to the adapter, which flips the flag and rebinds.
 */
package app.course.comment;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;

/**
 * 处理展开全文，收起问题
 */

public class ExpandCollapseRunnable implements Runnable {
    public final QuestionCommentAdapter adapter;
    public final TextView contentView;
    public final TextView toggleView;
    public final CourseQuestionVo vo;

    //构造函数
    public ExpandCollapseRunnable(QuestionCommentAdapter adapter, TextView mTvAnswerContent, TextView mTvAnswerExpand, CourseQuestionVo vo) {
        this.adapter =  adapter;
        this.contentView = mTvAnswerContent;
        this.toggleView = mTvAnswerExpand;
        this.vo = vo;
    }

    @Override
    public void run() {
        //根据行数来判断展开、收缩
        if (contentView.getLineCount() > 3) {
            toggleView.setVisibility(View.VISIBLE);
            if (vo.is_mIsExpand()) {
                //全文
                contentView.setMaxLines(Integer.MAX_VALUE);//行数不受限制
                toggleView.setText(QuestionCommentAdapter.getCollapseContext(adapter).getString(R.string.course_info_activity_092));//显示收起
                toggleView.setSelected(true);
            } else {
                //收起状态
                contentView.setMaxLines(3);
                toggleView.setText(QuestionCommentAdapter.getExpandTextContext(adapter).getString(R.string.course_info_activity_093));//显示全文
                toggleView.setSelected(false);
            }
            //用文本控件，触发动作
            toggleView.setOnClickListener(new ExpandToggleClickListener(this));

        }
    }
}

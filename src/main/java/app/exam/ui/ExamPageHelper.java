/*
 * Lays out one question, or the child questions of a type-8 question, as ExamQuestionItem views in
 * a container, each paired by index with an ExamSubmitBean. Display settings are stored through
 * the setters and applied only when loadQuestions builds the items, so they must be set before
 * loading. One callback shared by all items forwards lock and empty-answer changes to the two
 * listeners and stops other items' audio when one starts playing. The built items are kept in
 * questionViews for validation, collecting submit beans, locking and stopping audio.
 */
package app.exam.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamPageHelper {

    public Context context;
    public ViewGroup container;

    /**
     * Each flag is passed to the item setter named in loadQuestions, not to the one matching its
     * own name: showCorrect to setShowResult, editable to setInstantCheck, expanded to
     * setImageZoomable and answerVisible to setEditable.
     */
    public boolean showCorrect = false;
    public boolean editable = false;
    public boolean expanded = false;
    //选择变化监听
    public OnCheckedChangeListener checkListener;
    //答案显示状态改变监听
    public OnAnswerStateListener answerListener;
    //题目输入框是否可编辑
    public boolean answerVisible = false;
    //题干序号前缀
    public String prefix = "";

    //当前加载的题目视图
    public List<ExamQuestionItem> questionViews;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public interface OnAnswerStateListener {
        void onStateChanged(boolean isWrong);
    }

    public ExamPageHelper(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        questionViews = new ArrayList<>();
    }

    /**
     * Returns the first non-empty validation error in question order, or null when every item
     * passes.
     */
    public String getFirstStem() {
        for (ExamQuestionItem questionItem : questionViews) {
            String error = questionItem.getValidationError();
            if (!TextUtils.isEmpty(error)) {
                return error;
            }
        }
        return null;
    }

    public List<ExamQuestionItem> getQuestionViews() {
        return questionViews;
    }

    /**
     * Beans come back in the same order as the questions they were bound with.
     */
    public List<ExamSubmitBean> collectSubmitBeans() {
        List<ExamSubmitBean> beans = new ArrayList<>();
        for (ExamQuestionItem questionItem : questionViews) {
            beans.add(questionItem.getSubmitBean());
        }
        return beans;
    }

    public void loadQuestion(ExamQuestionVo question, List<ExamSubmitBean> submitBeans) {
        if (question == null) {
            ToastUtils.showToast(context.getString(R.string.exam_page_helper_001));
            return;
        }
        // Type 8 stands for its child list, each child getting its own item. Any other type is
        // loaded as a one-element list.
        if (question.getQuestionTypeId() == 8) {
            loadQuestions(question.getExamQuestionVos(), submitBeans);
        } else {
            List<ExamQuestionVo> questions = new ArrayList<>();
            questions.add(question);
            loadQuestions(questions, submitBeans);
        }
    }

    public void loadQuestions(List<ExamQuestionVo> questions, List<ExamSubmitBean> submitBeans) {
        // Null, empty or unequal-length inputs show a toast and return before the container is
        // cleared, so the previously loaded questions stay on screen.
        if (questions == null || questions.isEmpty() || submitBeans == null || submitBeans.isEmpty()) {
            ToastUtils.showToast(context.getString(R.string.exam_page_helper_002));
            return;
        }
        int questionCount = questions.size();
        int submitBeanCount = submitBeans.size();
        if (questionCount != submitBeanCount) {
            ToastUtils.showToast(context.getString(R.string.exam_page_helper_002));
            return;
        }
        container.removeAllViews();
        questionViews.clear();
        long stemId = 0;
        //定义题目视图内的回调
        ExamQuestionItem.ItemCallback callback = new ExamQuestionItem.ItemCallback() {
            @Override
            public void onLockChanged(boolean isLocked) {
                if (answerListener != null) {
                    answerListener.onStateChanged(isLocked);
                }
            }

            @Override
            public void onAnswerEmptyChanged(boolean isEmpty) {
                if (checkListener != null) {
                    checkListener.onCheckedChanged(isEmpty);
                }
            }

            @Override
            public void onPlayRequested(ExamQuestionItem item) {
                //停止其他题目的音频
                for (ExamQuestionItem questionItem : questionViews) {
                    // Compared by reference, so only the item that asked to play keeps its audio
                    // running.
                    if (questionItem != item) {
                        questionItem.stopAudio();
                    }
                }
            }
        };
        for (int j = 0; j < questionCount; j++) {
            ExamQuestionVo vo = questions.get(j);
            long elementId = vo.getQuestionStemId();
            ExamQuestionItem questionView = new ExamQuestionItem(context, container);
            questionView.setInstantCheck(editable);
            questionView.setImageZoomable(expanded);
            questionView.setShowResult(showCorrect);
            questionView.setCallback(callback);
            questionView.setEditable(answerVisible);
            questionView.setLocked(false);
            // With several questions, the prefix "3" gives "3-1. ", "3-2. " and so on; without a
            // prefix they are numbered "1. ", "2. ". A single question gets "3. " or "1. ".
            if (questionCount > 1) {
                if (TextUtils.isEmpty(prefix)) {
                    questionView.setPrefix((j + 1) + ". ");
                } else {
                    questionView.setPrefix(prefix + "-" + (j + 1) + ". ");
                }
            } else {
                if (TextUtils.isEmpty(prefix)) {
                    questionView.setPrefix((j + 1) + ". ");
                } else {
                    questionView.setPrefix(prefix + ". ");
                }
            }
            //根据题干id与上一题是否相同设置显示模式
            if (j == 0) {
                questionView.setShowStem(elementId > 0);
                questionView.setDisplayMode(1);
            } else {
                if (elementId > 0) {
                    if (stemId != elementId) {
                        questionView.setShowStem(true);
                        questionView.setDisplayMode(3);
                    } else {
                        questionView.setShowStem(false);
                        questionView.setDisplayMode(2);
                    }
                } else {
                    // A question with no stem id (0 or less) shows no stem and uses mode 3.
                    questionView.setShowStem(false);
                    questionView.setDisplayMode(3);
                }
            }
            questionView.bind(vo, submitBeans.get(j));
            questionViews.add(questionView);
            // Remembered after binding so the next question compares against this one.
            stemId = elementId;
        }
    }

    /**
     * Passes the flag straight to setLocked on every loaded item.
     */
    public void setAllEnabled(boolean enabled) {
        for (ExamQuestionItem questionView : questionViews) {
            questionView.setLocked(enabled);
        }
    }

    public void setAnswerVisible(boolean visible) {
        answerVisible = visible;
    }

    public void setExpanded(boolean b) {
        expanded = b;
    }

    public void setCheckListener(OnCheckedChangeListener listener) {
        checkListener = listener;
    }

    public void setAnswerListener(OnAnswerStateListener listener) {
        answerListener = listener;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowCorrect(boolean showCorrect) {
        this.showCorrect = showCorrect;
    }

    public void resetAll() {
        for (ExamQuestionItem item : questionViews) {
            item.stopAudio();
        }
    }
}

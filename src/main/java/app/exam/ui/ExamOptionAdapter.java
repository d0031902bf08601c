/*
 * Builds one option row per ExamQuestionOptionVo inside a caller-supplied container and refreshes
 * those rows in place on each bindItems call. The caller first sets options, selected ids,
 * question type and display flags through the setters, then calls bindItems. Rows are kept in
 * itemViews, index-aligned with options, and reused across binds: surplus rows are removed and
 * missing ones inflated. On the first bind, saved fill-in text is restored from the submit bean.
 * After that, edits are written back into the bean, and row taps report the option and its trimmed
 * text to the OptionSelectListener.
 */
package app.exam.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.OptionAndValue;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ExamOptionAdapter {

    public Context context;
    public ViewGroup container;

    /**
     * Source of saved fill-in values on the first bind and target of text edits afterwards. It
     * must be set before editing starts on a fill-in option.
     */
    public ExamSubmitBean submitBean;

    //选中的答案
    public boolean firstLoad = true;
    /**
     * Ids of the options shown as chosen. Null is treated as nothing selected.
     */
    public Set<Long> selectedIds;
    /**
     * Value 2 switches the selection icons to the multi-* drawables. Any other value uses the
     * single-choice set.
     */
    public int questionType = 0;

    //答案是否可编辑
    public boolean editable;
    //答案结果是否可见
    public boolean showResult;
    public boolean showVoteResult;

    /**
     * Index i of options is rendered by itemViews.get(i).
     */
    public List<ExamQuestionOptionVo> options;
    public List<View> itemViews;
    public LayoutInflater inflater;
    public OptionSelectListener selectListener;

    public View.OnClickListener itemClickListener;

    public interface OptionSelectListener {
        void onOptionTextChanged(int position, long optionid, String content);
    }

    public ExamOptionAdapter(Context context, ViewGroup container, boolean editable) {
        this.context = context;
        this.container = container;
        itemViews = new ArrayList<>();
        inflater = LayoutInflater.from(this.context);
        this.editable = editable;
        // One shared listener serves every row. The tapped row is found by its position in
        // itemViews, so its index matches options only after bindItems has synced the two lists.
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = itemViews.indexOf(v);
                if (index != -1 && selectListener != null) {
                    EditText edt = itemViews.get(index).findViewById(R.id.mEdtContent);
                    selectListener.onOptionTextChanged(index, options.get(index).getId(), edt.getText().toString().trim());
                }
            }
        };
    }

    // 序号转为字母标签，如 0->A.、26->AA.
    public final String getOptionLabel(int index) {
        String prefix = "";
        int num = index / 26;
        int base = index % 26;
        if (num > 0) {
            num = num - 1;
            char prefixChar = (char) ((int) 'A' + num);
            prefix = prefixChar + "";
        }
        char numChar = (char) ((int) 'A' + base);
        return prefix + numChar + ".";
    }

    public void bindItems() {
        if (options == null) {
            return;
        }
        List<OptionAndValue> values = null;
        // Saved answers are parsed only on the first bind. Later binds leave values null, so typed
        // text is not overwritten.
        if (firstLoad && submitBean != null) {
            values = JsonUtils.parseJsonArray(submitBean.getProbResult(), OptionAndValue[].class);
        }
        int size = options.size();
        int viewSize = itemViews.size();
        int max = Math.max(size, viewSize);
        // Loops to the larger of the two counts. Extra positions remove rows and missing positions
        // add them. With 5 rows and 3 options, i=3 and i=4 both remove index 3, because each
        // removal shifts the next row down.
        for (int i = 0; i < max; i++) {
            if (i >= size) {
                View oldView = itemViews.remove(size);
                container.removeView(oldView);
            } else {
                if (i >= viewSize) {
                    // A row is inflated only when there are more options than existing rows, and
                    // it is appended to both itemViews and the container so the two stay aligned.
                    View view = inflater.inflate(R.layout.exam_option_helper_item, null);
                    itemViews.add(view);
                    container.addView(view);
                }
                View itemView = itemViews.get(i);
                final ExamQuestionOptionVo option = options.get(i);
                itemView.setOnClickListener(itemClickListener);
                ImageView ivSelect = itemView.findViewById(R.id.mIvSelect);
                TextView tvItem = itemView.findViewById(R.id.mTvItem);
                ImageView ivIcon = itemView.findViewById(R.id.mIvIcon);
                View layoutEdt = itemView.findViewById(R.id.mLayoutEdt);
                final TextView tvNum = itemView.findViewById(R.id.mTvEdtLength);
                View ivRequired = itemView.findViewById(R.id.mIvEdtRequired);
                EditText edtContent = itemView.findViewById(R.id.mEdtContent);
                LinearLayout layoutVoteResult = itemView.findViewById(R.id.mLayoutVoteResult);
                V4_LineProgressView progressVote = itemView.findViewById(R.id.mProgressVote);
                TextView tvVoteNumber = itemView.findViewById(R.id.mTvVoteNumber);
                TextView tvVotePercent = itemView.findViewById(R.id.mTvVotePercent);
                boolean selected = selectedIds != null && selectedIds.contains(option.getId());
                tvItem.setText(getOptionLabel(i) + option.getContent());
                final String remark = option.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    ivIcon.setVisibility(View.GONE);
                } else {
                    ivIcon.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImageDefault(ivIcon, remark);
                    ivIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureViewerActivity.startSinglePictureWithDownload(context, remark, false);
                        }
                    });
                }
                // An input box is shown only for operationType 2 options that are selected. An
                // isRequired of 1 shows the required marker; otherwise the marker keeps its space
                // but is hidden.
                if (option.getOperationType() == 2) {
                    if (selected) {
                        layoutEdt.setVisibility(View.VISIBLE);
                        if (option.getIsRequired() == 1) {
                            ivRequired.setVisibility(View.VISIBLE);
                        } else {
                            ivRequired.setVisibility(View.INVISIBLE);
                        }
                        edtContent.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Shows the current length against 100, for example "37/100".
                                tvNum.setText(s.length() + "/100");
                                // Text set while restoring saved values fires this watcher while
                                // firstLoad is still true. Skipping it here keeps the restore from
                                // being written back into the bean.
                                if (!firstLoad) {
                                    submitBean.updateInputContentByOptionId(option.getId(), s.toString().trim());
                                }
                            }
                        });
                        edtContent.setEnabled(editable);
                        // Restores the fill value whose id matches this option. If the box is
                        // read-only and ends up empty, it shows the exam_option_helper_002 string
                        // instead of staying blank.
                        if (firstLoad && values != null) {
                            for (int j = 0; j < values.size(); j++) {
                                if (values.get(j).getId() == option.getId()) {
                                    edtContent.setText(values.get(j).getFillValue());
                                    break;
                                }
                            }
                            if (!editable && TextUtils.isEmpty(edtContent.getText().toString().trim())) {
                                edtContent.setText(context.getString(R.string.exam_option_helper_002));
                            }
                        }
                        if (editable) {
                            tvNum.setVisibility(View.VISIBLE);
                        } else {
                            tvNum.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        edtContent.setEnabled(false);
                        layoutEdt.setVisibility(View.GONE);
                    }
                } else {
                    edtContent.setEnabled(false);
                    layoutEdt.setVisibility(View.GONE);
                }
                if (selected) {
                    ivSelect.setImageResource(questionType == 2 ? R.drawable.test_details_multi_correct_icon : R.drawable.test_details_correct_icon);
                } else {
                    ivSelect.setImageResource(questionType == 2 ? R.drawable.test_details_multi_choose_icon : R.drawable.test_details_circle_choose_icon);
                }

                // With results shown, correct options are recolored whatever the selection. A
                // selected wrong option gets the error icon in place of the selected icon set
                // above, and an unselected wrong option keeps the neutral color.
                if (showResult) {
                    if (option.isCorrectAnswer()) {
                        //正确答案标记成绿色
                        tvItem.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                    } else {
                        if (selected) {
                            ivSelect.setImageResource(questionType == 2 ? R.drawable.practice_details_multi_error_icon : R.drawable.test_details_error_icon);
                            tvItem.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                        } else {
                            tvItem.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                        }
                    }
                } else {
                    tvItem.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                }
                if (showVoteResult) {
                    layoutVoteResult.setVisibility(View.VISIBLE);
                    // The bar uses a 0–10000 scale to keep two extra decimals of the fraction. For
                    // absPercent 0.3756 that gives progress 3756 and label "37%", since both int
                    // casts truncate.
                    progressVote.setLineMaxProgress(10000);
                    progressVote.setLineProgress((int) (option.getAbsPercent() * 10000));
                    tvVotePercent.setText((int) (option.getAbsPercent() * 100) + "%");
                    tvVoteNumber.setText(option.getAnswerCount() + context.getString(R.string.exam_option_helper_001));
                } else {
                    layoutVoteResult.setVisibility(View.GONE);
                }
            }
        }
        // Cleared after the loop so the watchers attached during this bind start writing back on
        // later edits.
        firstLoad = false;
    }

    public void setSubmitBean(ExamSubmitBean submitBean) {
        this.submitBean = submitBean;
    }

    public void setSelectListener(OptionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOptions(List<ExamQuestionOptionVo> options) {
        this.options = options;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setSelectedIds(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setShowVoteResult(boolean showVoteResult) {
        this.showVoteResult = showVoteResult;
    }
}

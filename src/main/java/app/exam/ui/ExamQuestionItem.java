package app.exam.ui;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单个题目的View封装：View构建、音频播放、答案校验。
 */
public class ExamQuestionItem {

    // region === 回调接口 ===

    public interface ItemCallback {
        void onPlayRequested(ExamQuestionItem self);

        void onLockChanged(boolean locked);

        void onAnswerEmptyChanged(boolean isEmpty);
    }

    // endregion

    // region === 状态字段 ===

    private Context context;
    private ViewGroup container;
    private LayoutInflater inflater;

    private View rootView;
    private int displayMode;
    private boolean editable;
    private boolean locked = false;
    private boolean instantCheck;
    private boolean showResult;
    private boolean imageZoomable;
    private boolean showStem;
    private String stemPrefix = "";

    private ExamQuestionVo question;
    private ExamSubmitBean submitBean;

    // 回调
    private ItemCallback callback;

    // 音频相关
    private AudioPlayer audioPlayer;
    private String audioUrl;

    // 逐空输入框（填空题）
    private List<EditText> blankInputs;

    // Option Adapter 引用
    private ExamOptionAdapter optionsAdapter;

    private View stemLayout;
    private TextView stemTitle;
    private ImageView stemImage;
    private TextView typeLabel;
    private TextView multiTypeTips;
    private TextView titleText;
    private FlexboxLayout inputFlexLayout;
    private ImageView questionImage;
    private LinearLayout voiceLayout;
    private ImageView playButton;
    private SeekBar progressBar;
    private TextView playTime;
    private TextView durationText;
    private LinearLayout optionsLayout;
    private EditText contentEdit;
    private View answerLayout;
    private TextView answerText;
    private TextView answerDescText;
    private LinearLayout answerImageLayout;
    private LinearLayout imageLine1;
    private LinearLayout imageLine2;
    private LinearLayout imageLine3;
    private ImageView answerImage1;
    private ImageView answerImage2;
    private ImageView answerImage3;
    private ImageView answerImage4;
    private ImageView answerImage5;
    private ImageView answerImage6;
    private ImageView answerImage7;
    private ImageView answerImage8;
    private ImageView answerImage9;
    private View dividerSmall;
    private View dividerBig;

    // endregion

    // region === 构造函数 ===

    public ExamQuestionItem(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.inflater = LayoutInflater.from(context);
    }

    // endregion

    // region === 公共方法 ===

    public void setPrefix(String prefix) {
        this.stemPrefix = prefix;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Locking notifies the callback, switches the options to result display, and reveals the
     * answer section. Unlocking hides it again.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (callback != null) {
            callback.onLockChanged(locked);
        }
        // Before bind the adapter and views are null, so only the flag and callback apply.
        if (optionsAdapter != null) {
            optionsAdapter.setShowResult(locked);
            optionsAdapter.bindItems();
        }
        if (answerLayout != null) {
            answerLayout.setVisibility(locked ? View.VISIBLE : View.GONE);
        }
    }

    public void setInstantCheck(boolean instantCheck) {
        this.instantCheck = instantCheck;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public void setShowStem(boolean showStem) {
        this.showStem = showStem;
    }

    public void setImageZoomable(boolean imageZoomable) {
        this.imageZoomable = imageZoomable;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public void stopAudio() {
        // Only a player that is currently playing is paused. Its loading flag is cleared and the
        // icon is reset to play.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.loading = false;
            playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
            audioPlayer.pause();
        }
    }

    /**
     * 校验题目答案是否完整。返回null表示校验通过，否则返回错误提示文字。
     */
    public String getValidationError() {
        if (question == null) {
            return context.getString(R.string.exam_page_item_helper_010);
        }

        switch (question.getQuestionTypeId()) {
            case 1:
            case 3:
                // Types 1 and 3 need at least one selected option.
                if (submitBean.getUserAnswer().isEmpty()) {
                    return context.getString(R.string.exam_page_item_helper_011);
                }

                // 校验必填填空项：如果某个选项的 operationType==2（填空）且 isRequired==1（必填），则用户必须有输入内容
                for (long id : submitBean.getUserAnswer()) {
                    List<ExamQuestionOptionVo> options = question.getExamQuestionOptionVos();
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getId() == id
                                && options.get(i).getOperationType() == 2
                                && options.get(i).getIsRequired() == 1) {
                            if (TextUtils.isEmpty(submitBean.getInputContentByOptionId(id))) {
                                return context.getString(R.string.exam_page_item_helper_018);
                            }
                        }
                    }
                }
                break;
            case 2:
                // A limitSelect of 2 needs only one selection. Any other value needs at least two.
                if (question.getLimitSelect() == 2) {
                    // 最少选一项
                    if (submitBean.getUserAnswer().isEmpty()) {
                        return context.getString(R.string.exam_page_item_helper_011);
                    }
                } else {
                    // 最少选两项
                    if (submitBean.getUserAnswer().size() < 2) {
                        return context.getString(R.string.exam_page_item_helper_012);
                    }
                }

                // 校验必填填空项：如果某个选项的 operationType==2（填空）且 isRequired==1（必填），则用户必须有输入内容
                for (long id : submitBean.getUserAnswer()) {
                    List<ExamQuestionOptionVo> options = question.getExamQuestionOptionVos();
                    for (int i = 0; i < options.size(); i++) {
                        if (options.get(i).getId() == id
                                && options.get(i).getOperationType() == 2
                                && options.get(i).getIsRequired() == 1) {
                            if (TextUtils.isEmpty(submitBean.getInputContentByOptionId(id))) {
                                return context.getString(R.string.exam_page_item_helper_018);
                            }
                        }
                    }
                }
                break;
            case 6:
                // 所有空均未填写时校验不通过
                boolean allEmpty = true;
                if (blankInputs != null) {
                    for (EditText et : blankInputs) {
                        if (!TextUtils.isEmpty(et.getText().toString().trim())) {
                            allEmpty = false;
                            break;
                        }
                    }
                }
                if (allEmpty) {
                    return context.getString(R.string.exam_page_item_helper_013);
                }
                break;
            case 4:
            case 5:
                // Types 4 and 5 are checked against the trimmed text stored by bindTextInput.
                if (TextUtils.isEmpty(submitBean.getProbResult())) {
                    return context.getString(R.string.exam_page_item_helper_013);
                }
                break;
            default:
                break;
        }
        return null; // 校验通过
    }

    public View getRootView() {
        return rootView;
    }

    public ExamSubmitBean getSubmitBean() {
        return submitBean;
    }

    /**
     * 绑定题目数据，填充所有子View
     */
    public void bind(ExamQuestionVo question, ExamSubmitBean submitBean) {
        this.question = question;
        this.submitBean = submitBean;

        inflateViews();

        // 根据题型设置不同的UI
        switch (this.question.getQuestionTypeId()) {
            case 1:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_001));
                AppUtils.setVisibleOrGone(multiTypeTips, false);
                titleText.setText(stemPrefix + this.question.getContent());
                inputFlexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);

                bindOptions(true);
                break;
            case 2:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_002));
                // The multi-select hint appears only when at least two choices are required.
                AppUtils.setVisibleOrGone(multiTypeTips, question.getLimitSelect() != 2);
                titleText.setText(stemPrefix + this.question.getContent());
                inputFlexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);

                bindOptions(false);
                break;
            case 3:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_003));
                AppUtils.setVisibleOrGone(multiTypeTips, false);
                titleText.setText(stemPrefix + this.question.getContent());
                inputFlexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);

                bindOptions(true);
                break;
            case 4:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_004));
                AppUtils.setVisibleOrGone(multiTypeTips, false);
                titleText.setText(stemPrefix + this.question.getContent());
                inputFlexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                contentEdit.setVisibility(View.VISIBLE);

                bindTextInput();
                break;
            case 5:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_005));
                AppUtils.setVisibleOrGone(multiTypeTips, false);
                titleText.setText(stemPrefix + this.question.getContent());
                inputFlexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
                contentEdit.setVisibility(View.VISIBLE);

                bindTextInput();
                break;
            case 6:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_006));
                AppUtils.setVisibleOrGone(multiTypeTips, false);
                titleText.setVisibility(View.GONE);
                inputFlexLayout.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.GONE);
                contentEdit.setVisibility(View.GONE);

                buildBlankInputs();
                break;
            case 7:
                typeLabel.setText(context.getString(R.string.exam_page_item_helper_007));
                AppUtils.setVisibleOrGone(multiTypeTips, false);
                titleText.setText(stemPrefix + this.question.getContent());
                inputFlexLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.GONE);

                bindOptions(false);
                break;
        }

        // 附件绑定
        switch (this.question.getQuesType()) {
            case "1":
                this.questionImage.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                break;
            case "2":
                this.questionImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageDefault(this.questionImage, this.question.getUrl());
                this.questionImage.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PictureViewerActivity.startSinglePictureWithDownload(
                                        context, ExamQuestionItem.this.question.getUrl(),
                                        imageZoomable);
                            }
                        });
                voiceLayout.setVisibility(View.GONE);
                break;
            case "5":
                this.questionImage.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                bindAudio();
                break;
        }

        // 题干绑定
        if (showStem && this.question.getQuestionStemId() != 0) {
            stemLayout.setVisibility(View.VISIBLE);
            stemTitle.setText(this.question.getQuestionStemContent());
            final String stemFileUrl = question.getQuestionStemFileUrl();
            if (TextUtils.isEmpty(stemFileUrl)) {
                stemImage.setVisibility(View.GONE);
            } else {
                stemImage.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageDefault(stemImage, stemFileUrl);
                stemImage.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PictureViewerActivity.startSinglePictureWithDownload(
                                        context, stemFileUrl, imageZoomable);
                            }
                        });
            }
        }

        // 答案/题目解析
        SpannableString answer =
                new SpannableString(context.getString(R.string.exam_page_item_helper_008)
                        + QuestionListParser.getAnswerText(this.question));
        // Only the label prefix gets the dark color span. The answer text after it keeps the
        // default color.
        answer.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_text_111111)),
                0,
                context.getString(R.string.exam_page_item_helper_008).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        answerText.setText(answer);
        SpannableString analyse =
                new SpannableString(
                        context.getString(R.string.exam_page_item_helper_016)
                                + this.question.getDescription());
        analyse.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_text_111111)),
                0,
                context.getString(R.string.exam_page_item_helper_016).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        answerDescText.setText(analyse);

        final List<String> descImages = this.question.getDescImages();
        if (AppUtils.isEmptyCollection(descImages)) {
            answerImageLayout.setVisibility(View.GONE);
        } else {
            List<ImageView> imageViews = new ArrayList<>();
            // Image rows fill in threes. 1–3 images use one row, 4–6 use two, and 7 or more use
            // three. Images past the ninth are not shown.
            if (descImages.size() < 4) {
                imageViews.add(answerImage1);
                imageViews.add(answerImage2);
                imageViews.add(answerImage3);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.GONE);
                imageLine3.setVisibility(View.GONE);
            } else if (descImages.size() < 7) {
                imageViews.add(answerImage1);
                imageViews.add(answerImage2);
                imageViews.add(answerImage3);
                imageViews.add(answerImage4);
                imageViews.add(answerImage5);
                imageViews.add(answerImage6);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.VISIBLE);
                imageLine3.setVisibility(View.GONE);
            } else {
                imageViews.add(answerImage1);
                imageViews.add(answerImage2);
                imageViews.add(answerImage3);
                imageViews.add(answerImage4);
                imageViews.add(answerImage5);
                imageViews.add(answerImage6);
                imageViews.add(answerImage7);
                imageViews.add(answerImage8);
                imageViews.add(answerImage9);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.VISIBLE);
                imageLine3.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < imageViews.size(); i++) {
                if (i >= descImages.size()) {
                    // Unused slots in a visible row are INVISIBLE rather than GONE, so the shown
                    // images keep their grid width. With 5 images, slot 6 is kept blank.
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                } else {
                    imageViews.get(i).setImageResource(R.drawable.pic_load_ing);
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImageDefault(imageViews.get(i), descImages.get(i));
                    final int currentImageIndex = i;
                    imageViews
                            .get(i)
                            .setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Tapping opens the viewer over the full image list at
                                            // the tapped index.
                                            PictureViewerActivity.startPictureViewer(
                                                    context, descImages, currentImageIndex,
                                                    imageZoomable);
                                        }
                                    });
                }
            }
            answerImageLayout.setVisibility(View.VISIBLE);
        }

        // The analysis text is hidden only when there are neither images nor a description.
        if (answerImageLayout.getVisibility() == View.GONE
                && TextUtils.isEmpty(this.question.getDescription())) {
            answerDescText.setVisibility(View.GONE);
        } else {
            answerDescText.setVisibility(View.VISIBLE);
        }

        // Display mode 2 shows the small divider and mode 3 the big one. Other modes show neither.
        dividerSmall.setVisibility(displayMode == 2 ? View.VISIBLE : View.GONE);
        dividerBig.setVisibility(displayMode == 3 ? View.VISIBLE : View.GONE);

        container.addView(rootView);
    }

    // endregion

    // region === 私有方法 ===

    /**
     * 构建填空题的逐空输入框，解析题目中的 $spaces$ 标记。
     * 非空区域渲染为不可编辑的TextView（单字符一个），空区域渲染为EditText。
     */
    private void buildBlankInputs() {
        inputFlexLayout.removeAllViews();
        blankInputs = new ArrayList<>();

        String content = stemPrefix + question.getContent();
        // 匹配 $spaces$ 的正则（$ 需要转义）
        final String PLACEHOLDER = Matcher.quoteReplacement("$spaces$");
        Pattern pattern = Pattern.compile(PLACEHOLDER);
        Matcher matcher = pattern.matcher(content);

        // 统计空区域总数
        int totalBlanks = 0;
        // The blank count caps how many EditTexts are added below, because split yields one more
        // part than there are markers.
        while (matcher.find()) {
            totalBlanks++;
        }

        // 创建文本监听器（供各EditText共享）
        TextWatcher inputWatcher =
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // 收集所有空的文本拼接为答案
                        if (blankInputs != null && !blankInputs.isEmpty()) {
                            StringBuilder answer = new StringBuilder();
                            int size = blankInputs.size();
                            for (int i = 0; i < size; i++) {
                                answer.append(blankInputs.get(i).getText().toString().trim());
                                if (i < size - 1) {
                                    // Blank answers are joined with this separator, so "a", "",
                                    // "c" becomes "a@sc$ho@@sc$ho@c". Empty blanks keep their
                                    // slot, which lets the split below restore each value to its
                                    // own field.
                                    answer.append("@sc$ho@");
                                }
                            }
                            // Reports after every keystroke whether the whole question now passes
                            // validation, not only this field.
                            submitBean.setProbResult(answer.toString());
                        }
                        // 通知回调答案是否完整
                        callback.onAnswerEmptyChanged(TextUtils.isEmpty(getValidationError()));
                    }
                };

        // 将内容按空位分割，非空区域逐字渲染，空区域渲染EditText
        String[] parts = content.split(PLACEHOLDER, -1);
        int remaining = totalBlanks;
        for (String part : parts) {
            // 渲染非空部分（每个字符一个TextView）
            for (int s = 0; s < part.length(); s++) {
                TextView tv = (TextView) inflater.inflate(R.layout.exam_page_helper_item_text_view, null);
                tv.setText(String.valueOf(part.charAt(s)));
                inputFlexLayout.addView(tv);
            }
            // 渲染对应空位的EditText
            if (remaining > 0) {
                EditText et = (EditText) inflater.inflate(R.layout.exam_page_helper_item_edit_text, null);
                et.addTextChangedListener(inputWatcher);
                // Read-only mode still renders the fields, only disabled, so saved answers stay
                // visible.
                et.setEnabled(editable);
                inputFlexLayout.addView(et);
                blankInputs.add(et);
                remaining--;
            }
        }

        // 回显已有答案
        String existingAnswer = submitBean.getProbResult();
        if (!TextUtils.isEmpty(existingAnswer)) {
            // The same escaping turns the separator into a literal regex. -1 keeps empty trailing
            // answers so the count matches the fields.
            String[] ansArr = existingAnswer.split(Matcher.quoteReplacement("@sc$ho@"), -1);
            // Saved answers are restored only when their count equals the number of blanks. A
            // mismatch leaves every field empty rather than shifting values into the wrong blanks.
            if (blankInputs.size() == ansArr.length) {
                for (int i = 0; i < ansArr.length; i++) {
                    // setText fires the shared watcher, which rewrites probResult and notifies the
                    // callback during bind.
                    blankInputs.get(i).setText(ansArr[i]);
                }
            }
        }
    }

    /**
     * 绑定文本输入类型题目，通过TextWatcher实时更新答案
     */
    private void bindTextInput() {
        // The saved answer is filled in before the watcher is attached, so restoring it does not
        // rewrite probResult or notify the callback.
        contentEdit.setText(this.submitBean.getProbResult());
        if (!editable) {
            contentEdit.setEnabled(false);
        } else {
            contentEdit.setEnabled(true);
            contentEdit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The answer is stored trimmed, so text that is only whitespace counts
                            // as empty in validation.
                            submitBean.setProbResult(s.toString().trim());
                            callback.onAnswerEmptyChanged(TextUtils.isEmpty(getValidationError()));
                        }
                    });
        }
    }

    /**
     * 绑定选择类/判断类题目（ExamOptionAdapter）
     */
    private void bindOptions(final boolean singleChoice) {
        // A new adapter is created on each bind. Its initial selection comes from the submit
        // bean's current answers.
        optionsAdapter = new ExamOptionAdapter(context, optionsLayout, editable);
        optionsAdapter.setSubmitBean(this.submitBean);
        optionsAdapter.setOptions(this.question.getExamQuestionOptionVos());
        optionsAdapter.setSelectedIds(this.submitBean.getUserAnswer());
        // showResult controls vote-result display. The lock state separately controls result
        // marking through setLocked.
        optionsAdapter.setShowVoteResult(showResult);
        optionsAdapter.setQuestionType(this.question.getQuestionTypeId());
        optionsAdapter.setSelectListener(
                new ExamOptionAdapter.OptionSelectListener() {
                    @Override
                    public void onOptionTextChanged(int position, long id, String text) {
                        // Taps are ignored once the question is locked, so a locked answer cannot
                        // change.
                        if (!editable || locked) {
                            return;
                        }

                        if (singleChoice) {
                            submitBean.addUserAnswer(
                                    id,
                                    true,
                                    question.getLimitSelectCount(),
                                    text
                            );

                            // 单选即时校验：选错答案立即锁定该题
                            if (instantCheck
                                    && !question.getExamQuestionOptionVos().get(position).isCorrectAnswer()) {
                                setLocked(true);
                            }
                        } else {
                            // A return of 4 from addUserAnswer ends handling with a toast, and
                            // skips both the empty-state callback and the adapter rebind.
                            if (4
                                    == submitBean.addUserAnswer(
                                    id,
                                    false,
                                    question.getLimitSelectCount(),
                                    text
                            )) {
                                ToastUtils.showToast(
                                        context.getString(
                                                R.string.exam_page_item_helper_009,
                                                question.getLimitSelect() == 2
                                                        ? question.getLimitSelectCount()
                                                        : 0));
                                return;
                            }
                        }
                        callback.onAnswerEmptyChanged(TextUtils.isEmpty(getValidationError()));
                        optionsAdapter.bindItems();
                    }
                });
        optionsAdapter.bindItems();
    }

    /** 绑定音频播放控件 */
    private void bindAudio() {
        this.audioUrl = question.getUrl();

        audioPlayer = new AudioPlayer(progressBar, durationText, playTime, playButton);
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(audioPlayer));

        playButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            // The owner is told before playback toggles, so it can stop other
                            // items' audio first.
                            callback.onPlayRequested(ExamQuestionItem.this);
                        }
                        if (audioPlayer != null) {
                            if (audioPlayer.isPlaying()) {
                                audioPlayer.loading = false;
                                playButton.setImageResource(R.drawable.v4_pic_course_frequency_icon_play);
                                audioPlayer.pause();
                            } else {
                                playButton.setImageResource(
                                        R.drawable.v4_pic_course_frequency_icon_loading);
                                // The loading flag marks that the source has not been loaded yet.
                                // The first tap loads the URL and later taps resume playback.
                                if (audioPlayer.loading) {
                                    audioPlayer.loading = false;
                                    audioPlayer.showLoading();
                                    audioPlayer.load(audioUrl);
                                } else {
                                    audioPlayer.play();
                                }
                            }
                        }
                    }
                });

        String time = question.getAudioTime();
        if (!TextUtils.isEmpty(time)) {
            // audioTime is whole seconds as text. 125 gives minute 2 and second 5, shown as " /
            // 02:05". Non-numeric text makes parseInt throw.
            int total = Integer.parseInt(time);
            int second = total % 60;
            int minute = total / 60;
            String durationLabel =
                    " / "
                            + (minute > 9 ? minute : "0" + minute)
                            + ":"
                            + (second > 9 ? second : "0" + second);
            durationText.setText(durationLabel);
        } else {
            durationText.setText(" / 00:00");
        }
    }

    /** 绑定View控件引用 */
    private void inflateViews() {
        // Inflating with a null parent leaves layout params unresolved until bind adds the root to
        // the container.
        rootView = inflater.inflate(R.layout.exam_page_helper_item, null);
        dividerSmall = rootView.findViewById(R.id.mViewDividerSmall);
        dividerBig = rootView.findViewById(R.id.mViewDividerBig);
        stemLayout = rootView.findViewById(R.id.mLayoutStem);
        stemTitle = rootView.findViewById(R.id.mTVStemTitle);
        stemImage = rootView.findViewById(R.id.mIVStemImage);
        typeLabel = rootView.findViewById(R.id.mTvType);
        multiTypeTips = rootView.findViewById(R.id.mTvTypeTipsForMulti);
        titleText = rootView.findViewById(R.id.mTvTitle);
        inputFlexLayout = rootView.findViewById(R.id.mFlexboxLayout);
        questionImage = rootView.findViewById(R.id.mIvImage);
        voiceLayout = rootView.findViewById(R.id.mLayoutVoice);
        playButton = rootView.findViewById(R.id.mIvPlay);
        progressBar = rootView.findViewById(R.id.mSeekBar);
        playTime = rootView.findViewById(R.id.mTvPlayTime);
        durationText = rootView.findViewById(R.id.mTvDuration);
        optionsLayout = rootView.findViewById(R.id.mLayoutOptions);
        contentEdit = rootView.findViewById(R.id.mEdtContent);
        answerLayout = rootView.findViewById(R.id.mLayoutAnswer);
        answerText = rootView.findViewById(R.id.mTvAnswer);
        answerDescText = rootView.findViewById(R.id.mTvAnswerDesc);
        answerImageLayout = rootView.findViewById(R.id.mLayoutAnswerImage);
        imageLine1 = rootView.findViewById(R.id.mLayoutLine1);
        imageLine2 = rootView.findViewById(R.id.mLayoutLine2);
        imageLine3 = rootView.findViewById(R.id.mLayoutLine3);
        answerImage1 = rootView.findViewById(R.id.mIv_01);
        answerImage2 = rootView.findViewById(R.id.mIv_02);
        answerImage3 = rootView.findViewById(R.id.mIv_03);
        answerImage4 = rootView.findViewById(R.id.mIv_04);
        answerImage5 = rootView.findViewById(R.id.mIv_05);
        answerImage6 = rootView.findViewById(R.id.mIv_06);
        answerImage7 = rootView.findViewById(R.id.mIv_07);
        answerImage8 = rootView.findViewById(R.id.mIv_08);
        answerImage9 = rootView.findViewById(R.id.mIv_09);
    }

    // endregion
}

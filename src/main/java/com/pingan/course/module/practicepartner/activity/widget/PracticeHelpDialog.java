/*
 * Shows a help dialog for one practice question, anchored to the top of the screen. It fills in
 * the question's answer, an optional analysis and optional keyword labels. All wiring happens in
 * the constructor, so the content is fixed once the dialog is built. A switch flips between a
 * simple panel and a detailed panel. Tapping the outer layout hides it, while taps on the inner
 * content are absorbed.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.base.util.KeywordUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.widget.LabelsView;
import com.pingan.jar.utils.ScreenUtils;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.sylefen.saas_reconfiguration.modules.circle.view.SwitchView;

public final class PracticeHelpDialog extends Dialog {
    private RelativeLayout helpLayout;
    private LinearLayout helpContent;
    private TextView answerView;
    private TextView analyseView;
    private RelativeLayout helpDetail;
    private RelativeLayout helpSimple;
    private SwitchView tipSwitch;
    private LabelsView labelsView;

    public PracticeHelpDialog(@NonNull Context context,
                              GetQuestionList.Entity.Question question) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.zn_dialog_practice_help_layout);

        // The window is lightly dimmed, sits at the top, is the screen width less 28dp, and is
        // pushed 65dp down from the top edge.
        getWindow().setDimAmount(0.3f);
        getWindow().setGravity(Gravity.TOP);
        getWindow().getAttributes().width = ScreenUtils.getScreenWidth(context) - AppVersionInfo
                .dpToPx(context, 28f);
        getWindow().getAttributes().y = AppVersionInfo.dpToPx(context, 65f);

        helpLayout = findViewById(R.id.help_layout);
        helpContent = findViewById(R.id.help_content);
        tipSwitch = findViewById(R.id.tip_switch);
        helpDetail = findViewById(R.id.help_detail);
        answerView = findViewById(R.id.help_answer);
        // The scrolling movement method lets a long answer scroll inside the TextView.
        answerView.setMovementMethod(ScrollingMovementMethod.getInstance());
        answerView.setText(question.questionAnswer);

        analyseView = findViewById(R.id.help_answer_analyse);
        // The analysis line is hidden when answerAnalyse is null or empty; otherwise its text is
        // formatted into the help analyse string resource.
        analyseView.setVisibility(TextUtils.isEmpty(question.answerAnalyse) ? View.GONE : View
                .VISIBLE);
        analyseView.setText(TextUtils.isEmpty(question.answerAnalyse) ? "" : getContext().getString
                (R.string.dialogue_practice_help_analyse, question.answerAnalyse));
        helpSimple = findViewById(R.id.help_simple);

        // Tapping the outer layout only makes it invisible; the dialog itself stays open.
        helpLayout.setOnClickListener(v -> helpLayout.setVisibility(View.INVISIBLE));
        // consumes clicks on the content so they do not reach helpLayout
        helpContent.setOnClickListener(v -> {
        });
        // The switch state is read at click time: checked shows the detail panel and hides the
        // simple one, and unchecked does the reverse.
        tipSwitch.setOnClickCheckedListener(() -> {
            if (tipSwitch.checked) {
                helpSimple.setVisibility(RelativeLayout.GONE);
                helpDetail.setVisibility(RelativeLayout.VISIBLE);
            } else {
                helpSimple.setVisibility(RelativeLayout.VISIBLE);
                helpDetail.setVisibility(RelativeLayout.GONE);
            }
        });

        // With no keywords the switch is hidden, so the panel visibility stays as the layout
        // defines it. labelsView is only looked up in the non-empty branch and stays null
        // otherwise.
        if (TextUtils.isEmpty(question.answerKeywords)) {
            tipSwitch.setVisibility(View.GONE);
        } else {
            labelsView = findViewById(R.id.labels);
            labelsView.setLabelTextColor(Color.parseColor("#666666"));
            labelsView.setLabels(KeywordUtils.toLabelList(question.getKeywords()));
        }
    }
}

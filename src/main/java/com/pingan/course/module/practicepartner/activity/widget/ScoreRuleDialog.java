/*
 * Shows one scoring rule, chosen by dialogType, with a title, body text and a button that
 * dismisses the dialog. When the caller supplies the rule entity, the constructor displays it
 * immediately. Otherwise the constructor requests the entity through GetScoreRuleDescApi and
 * displays it once a successful response arrives. onCreate then sets the window width and lets an
 * outside tap cancel the dialog.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.base.util.DimenUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.GetScoreRuleDescApi;

public final class ScoreRuleDialog extends Dialog {
    private View contentView;
    private TextView titleView;
    private TextView ruleContentView;
    private TextView knowButton;
    private GetScoreRuleDescApi.Entity scoreRule;

    /**
     * dialogType 0 selects the emotion rule, 1 the max rule and 2 the total rule; any other value
     * yields an empty title and empty text.
     */
    public ScoreRuleDialog(Activity context, int dialogType, GetScoreRuleDescApi.Entity scoreRule) {
        super(context, R.style.DialogCommonStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the window width is set in onCreate rather
        // than by the layout's root params.
        contentView = inflater.inflate(R.layout.zn_dialog_score_rule_explain, null);
        setContentView(contentView);
        titleView = findViewById(R.id.tv_score_rule_title);
        ruleContentView = findViewById(R.id.tv_score_rule_content);
        knowButton = findViewById(R.id.btn_know);
        knowButton.setOnClickListener(v -> ScoreRuleDialog.this.dismiss());
        if (scoreRule != null) {
            this.scoreRule = scoreRule;
            this.showRule(dialogType);
        } else {
            // Errors are ignored, so after a failed request the title and content keep whatever
            // the layout defines.
            ZNApiSubscriber apiSubscriber = new ZNApiSubscriber() {
                @Override
                public void onError(Throwable e) {
                    //do nothing
                }

                @Override
                public void onNext(Object result) {
                    // The response is cast to GenericResp and its body to the rule entity. A
                    // response that is not successful leaves the views unchanged.
                    GenericResp resp = (GenericResp) result;
                    if (resp.isSuccess()) {
                        ScoreRuleDialog.this.scoreRule = (GetScoreRuleDescApi.Entity) resp.getBody();
                        ScoreRuleDialog.this.showRule(dialogType);
                    }
                }
            };
            ZNApiExecutor.execute(new GetScoreRuleDescApi().build(), apiSubscriber,
                    context);
        }
    }

    /**
     * Returns an empty string when no rule has been loaded or the type is not 0, 1 or 2.
     */
    private String getRuleText(int dialogType) {
        String ruleContent = "";
        if (scoreRule != null) {
            if (dialogType == 0) {
                ruleContent = scoreRule.getScoreEmotionRule();
            } else if (dialogType == 1) {
                ruleContent = scoreRule.getScoreMaxRule();
            } else if (dialogType == 2) {
                ruleContent = scoreRule.getScoreTotalRule();
            }
        }
        return ruleContent;
    }

    /**
     * Requires scoreRule to be set; both paths into showRule assign it first.
     */
    private String getRuleTitle(int dialogType) {
        String ruleTitle = "";
        switch (dialogType) {
            case 0:
                ruleTitle = scoreRule.getScoreEmotionRuleTitle();
                break;
            case 1:
                ruleTitle = scoreRule.getScoreMaxRuleTitle();
                break;
            case 2:
                ruleTitle = scoreRule.getScoreTotalRuleTitle();
                break;
        }
        return ruleTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is the screen width minus 60dp, leaving 30dp free on each side.
            lp.width = DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(),
                    60.0F);
            dialogWindow.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
    }

    private void showRule(int type) {
        titleView.setText(getRuleTitle(type));
        ruleContentView.setText(getRuleText(type));
    }
}

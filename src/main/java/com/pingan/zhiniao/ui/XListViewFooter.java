/*
 * Builds the footer row that XListView pages with: a centred progress bar and hint inside
 * contentView. hide and show collapse or restore contentView's height, so the row can stay in the
 * list while it is invisible. setState switches between the hint and the spinner.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

/**
 * The pull-up footer of XListViewTopic: its bottom margin follows the pull, its text the state
 * (0 more, 1 release to load, 2 loading).
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    public final LinearLayout contentView;
    private final TextView hintView;
    private final ProgressBar progressBar;

    public XListViewFooter(Context context) {
        super(context);
        contentView = new LinearLayout(context);
        contentView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        hintView = new TextView(context);
        contentView.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        contentView.addView(hintView);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        // While loading, only the spinner shows; otherwise only the hint shows, with the ready
        // text for state 1 and the normal text for every other value.
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        hintView.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        hintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
    }

    public void setBottomMargin(int margin) {
        // Negative margins are ignored and leave the previous margin in place.
        if (margin < 0) {
            return;
        }
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.bottomMargin = margin;
        contentView.setLayoutParams(params);
    }

    public int getBottomMargin() {
        return ((LayoutParams) contentView.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        // Height 0 hides the content while the footer row stays attached to the list.
        params.height = 0;
        contentView.setLayoutParams(params);
    }

    public void show() {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        // Wrap content gives back the height that the progress bar and hint need.
        params.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(params);
    }
}

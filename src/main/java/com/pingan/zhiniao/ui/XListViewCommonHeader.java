/*
 * Builds the pull header that XListView adds as its first row: a centred column with a progress
 * bar, a hint and a time text. These sit inside a container whose layout height is the header's
 * visible height. XListView sets and reads that height while the finger moves, and calls setState
 * to switch the hint between the normal, ready and refreshing texts.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

/**
 * The pull-down header of XListViewTopic: its height follows the pull, its text the state
 * (0 pull to refresh, 1 release to refresh, 2 refreshing).
 */
public class XListViewCommonHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout container;
    private final TextView hintView;
    private final TextView timeView;
    private final ProgressBar progressBar;
    private final int originHeight;

    public XListViewCommonHeader(Context context) {
        super(context);
        // 60 dp in pixels, e.g. 180 at density 3; a pull beyond it counts as ready.
        originHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        hintView = new TextView(context);
        timeView = new TextView(context);
        container.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.addView(hintView);
        container.addView(timeView);
        // Added with height 0, so the header takes no space until it is pulled.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        // Only the refreshing state shows the spinner; the hint stays visible in all three states.
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        int text = state == STATE_READY ? R.string.xlistview_header_hint_ready
                : state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading
                : R.string.xlistview_header_hint_normal;
        hintView.setText(text);
    }

    public void setVisiableHeight(int height) {
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        // Negative heights, which come from pulling back up, are clamped to 0.
        params.height = Math.max(height, 0);
        container.setLayoutParams(params);
    }

    public int getVisiableHeight() {
        // Reads the layout height directly, so it returns what was last set, not a measured size.
        return container.getLayoutParams().height;
    }

    /** The height past which a release refreshes. */
    public int getOriginHeight() {
        return originHeight;
    }

    public void setRefreshTime(String time) {
        timeView.setText(time);
    }
}

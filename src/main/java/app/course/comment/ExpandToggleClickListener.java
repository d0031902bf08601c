/*
 * Handles a click on the answer toggle by asking the runnable's adapter to flip that runnable's
 * question expand flag.
 */
package app.course.comment;

import android.view.View;

public class ExpandToggleClickListener implements View.OnClickListener {

    public final ExpandCollapseRunnable runnable;

    public ExpandToggleClickListener(ExpandCollapseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        //触发外部动作
        this.runnable.adapter.toggleExpand(this.runnable.vo);
    }
}

/*
 * Shows a menu of three post types, topic, Q&A and vote, over a tappable backdrop. Each option
 * first cancels the dialog if isCancelOnClick allows it, then calls the matching PostMenuListener
 * method. The callback therefore fires whether or not the dialog was cancelled. With a null
 * listener the options only close the dialog. Tapping the backdrop only cancels, again subject to
 * isCancelOnClick.
 */
package circle.post.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;

public class PostMenuDialog extends BaseDialog<PostMenuDialog> {

    private PostMenuListener listener;

    public PostMenuDialog(Context context, PostMenuListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all five ids looked up below, because each findViewById result
        // is used without a null check.
        setContentView(R.layout.circle_post_menu_dialog);

        findViewById(R.id.mLayoutClickToCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCancelOnClick comes from BaseDialog; when it is false, backdrop taps do
                // nothing.
                if (PostMenuDialog.this.isCancelOnClick()) {
                    PostMenuDialog.this.cancel();
                }
            }
        });

        // Swallows clicks so that touches on the content do not reach the cancel area
        findViewById(R.id.mLayoutContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.mTvPostTopic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PostMenuDialog.this.isCancelOnClick()) {
                    PostMenuDialog.this.cancel();
                }
                if (null != listener) {
                    listener.onTopicClick();
                }
            }
        });

        findViewById(R.id.mTvPostQA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PostMenuDialog.this.isCancelOnClick()) {
                    PostMenuDialog.this.cancel();
                }
                if (null != listener) {
                    listener.onQaClick();
                }
            }
        });

        findViewById(R.id.mTvPostVote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PostMenuDialog.this.isCancelOnClick()) {
                    PostMenuDialog.this.cancel();
                }
                if (null != listener) {
                    listener.onVoteClick();
                }
            }
        });

    }

    /**
     * One callback per menu option. Each tap triggers at most one call, made after the dialog may
     * already have been cancelled.
     */
    public interface PostMenuListener {

        public void onTopicClick();

        public void onQaClick();

        public void onVoteClick();
    }
}

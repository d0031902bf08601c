/*
 * Shows an update prompt with a version line and content text, and forwards button taps to a
 * Callback. markForced must be called before the dialog's onCreate runs, because onCreate reads
 * the forced flag only once to decide which buttons appear.
 */
package app.update.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import app.ui.dialog.BaseDialog;

/**
 * Description ：升级提示界面
 */

public class UpdateDialog extends BaseDialog<UpdateDialog> {

    public boolean forced = false;

    public String versionText;

    public String contentText;

    public Callback listener;

    public UpdateDialog(Context context, String versionText, String contentText, Callback listener) {
        super(context);
        this.versionText = versionText;
        this.contentText = contentText;
        this.listener = listener;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public UpdateDialog markForced () {
        forced = true;
        return this;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.update_dialog);

        TextView tvVersion = (TextView) findView(R.id.mTvVersion);
        TextView tvContent = (TextView) findView(R.id.mTvContent);
        TextView tvCancel = (ColorTextView) findView(R.id.mTvCancel);
        TextView tvSureS = (ColorTextView) findView(R.id.mTvSureSmall);
        TextView tvSureB = (ColorTextView) findView(R.id.mTvSureBig);

        // text
        tvVersion.setText(versionText);
        tvContent.setText(contentText);

        // A forced update hides the mLayoutButtons row and shows only the big confirm button.
        if (forced) {
            // 强制更新按钮：确定
            findViewById(R.id.mLayoutButtons).setVisibility(View.GONE);
            tvSureB.setVisibility(View.VISIBLE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when isDismissible allows it, but the listener is
                // notified either way. A null listener is allowed and is skipped.
                if (isDismissible()) cancel();
                if (listener != null) listener.onCancel();
            }
        });

        // A single listener serves both the small and the big confirm buttons, so both behave the
        // same.
        View.OnClickListener sriSureListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDismissible()) cancel();
                if (listener != null) listener.onConfirm();
            }
        };
        tvSureS.setOnClickListener(sriSureListener);
        tvSureB.setOnClickListener(sriSureListener);
    }

    /**
     * Receives button taps after the dialog has decided whether to close.
     */
    public interface Callback {
        void onCancel();

        void onConfirm();
    }
}

/*
 * A title-less dialog with picture, voice and cancel entries, all routed to this class's onClick.
 * Every tap dismisses the dialog first. Picture and voice then call the matching listener method;
 * cancel only closes it.
 */
package app.client.core.ui.grassroots.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;

/**
 * 发布资料时选择类型：图文或语音，选后关闭并告知监听器。
 */
public class UploadChooserDialog extends BaseDialog<UploadChooserDialog> implements View.OnClickListener {

    public interface UploadChooserListener {
        void onPictureSelected();

        void onVoiceSelected();
    }

    public UploadChooserListener listener;

    public UploadChooserDialog(Context context, UploadChooserListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upload_chooser_dialog);
        findView(R.id.mTvPicture).setOnClickListener(this);
        findView(R.id.mTvVoice).setOnClickListener(this);
        findView(R.id.mTvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any other clicked view, here the cancel entry, reaches no listener method.
        if (v.getId() == R.id.mTvPicture) {
            listener.onPictureSelected();
        } else if (v.getId() == R.id.mTvVoice) {
            listener.onVoiceSelected();
        }
    }
}

/*
 * Loading dialog with a single message line. The message is kept in a field, so an updateMessage
 * call made before creation is applied in onCreate, and one made after creation is written
 * straight to the view.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

/**
 * Spinner with a line of text, shown while work runs; the text can be changed while it shows.
 */
public class LoadingDialog2 extends BaseDialog<LoadingDialog2> {

    public String   message;
    public TextView tvMessage;

    public LoadingDialog2(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog2);
        tvMessage = findView(R.id.mTvLoadingMessage);
        tvMessage.setText(message);
    }

    public void updateMessage(String message) {
        this.message = message;
        // tvMessage is null until onCreate; until then only the field changes, and onCreate shows
        // it.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void setProgressText(String message) {
        updateMessage(message);
    }

    /**
     * Alias of setCancelable, which also updates the base cancelable field.
     */
    public void setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** Whether a touch outside the dialog cancels it. */
    public void setFlag(boolean cancelOnTouchOutside) {
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}

/*
 * Confirmation dialog whose text and button settings live in public fields until the views exist.
 * onCreate inflates the layout, looks up the four views, hooks both buttons to onClick and calls
 * refresh. Every setter stores its value and calls refresh, which does nothing until tvTitle is
 * assigned. As a result, settings made before show are applied at creation, and later ones are
 * applied at once. onClick dismisses first when autoDismiss is on, then reports confirm or cancel
 * to the listener.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

/**
 * Question with a cancel and a confirm button; a press dismisses the dialog and reports to the
 * listener (which may be null).
 */
public class ConfirmDialog extends BaseDialog<ConfirmDialog> implements View.OnClickListener {

    public ConfirmDialogListener listener;
    public CharSequence          title;
    public CharSequence          message;
    public String                confirmText;
    public String                cancelText;
    public boolean               cancelVisible = true;
    public boolean               autoDismiss   = true;
    /**
     * When true, refresh colours the confirm text red. False leaves the layout's colour as it is
     * rather than resetting it.
     */
    public boolean               warning;
    /**
     * -1 leaves the layout's gravity in place. Any other value is passed to setGravity on the
     * message view.
     */
    public int                   contentGravity = -1;

    public TextView tvTitle;
    public TextView tvMessage;
    public TextView btnCancel;
    public TextView btnConfirm;

    public ConfirmDialog(Context context, CharSequence message, ConfirmDialogListener listener) {
        this(context, null, message, listener);
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence message, ConfirmDialogListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because the window feature must come before the
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        tvTitle = findView(R.id.mTvDialogTitle);
        tvMessage = findView(R.id.mTvDialogMessage);
        btnCancel = findView(R.id.mBtnDialogCancel);
        btnConfirm = findView(R.id.mBtnDialogConfirm);
        // Both buttons share this dialog as their listener, and onClick tells them apart by
        // identity.
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        refresh();
    }

    public void refresh() {
        // tvTitle is assigned only in onCreate, so before creation the fields just hold the values
        // for the first refresh.
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title);
        // A null or empty title hides the title view, which is how the two-argument constructor
        // gives a message-only dialog.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        if (contentGravity != -1) {
            tvMessage.setGravity(contentGravity);
        }
        // Null texts keep the button labels from the layout.
        if (confirmText != null) {
            btnConfirm.setText(confirmText);
        }
        if (cancelText != null) {
            btnCancel.setText(cancelText);
        }
        if (warning) {
            btnConfirm.setTextColor(Color.RED);
        }
        btnCancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs before the listener, so the dialog is already closing when the callback
        // runs. With autoDismiss off, the caller has to dismiss it.
        if (autoDismiss) {
            dismiss();
        }
        if (listener == null) {
            return;
        }
        // Any view other than btnConfirm counts as cancel, including a view bound with click
        // through the base class that reaches this method.
        if (v == btnConfirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /** Builds the dialog's views ahead of show; the settings made so far are applied. */
    public void build() {
        // create runs onCreate once if it has not run yet, so the views exist and refresh applies
        // the stored fields before show. All the init aliases below do the same.
        create();
    }

    public void init() {
        create();
    }

    public void initView() {
        create();
    }

    public void initViews() {
        create();
    }

    public void initButtons() {
        create();
    }

    public void setTitleText(CharSequence title) {
        this.title = title;
        refresh();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        refresh();
    }

    public void setContent(CharSequence message) {
        setMessage(message);
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setContentGravity(int gravity) {
        contentGravity = gravity;
        refresh();
    }

    public void setConfirmText(String text) {
        confirmText = text;
        refresh();
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setButtonText(String text) {
        setConfirmText(text);
    }

    public void setCancelText(String text) {
        cancelText = text;
        refresh();
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    /** Shows the cancel button or hides it, leaving only confirm. */
    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
        refresh();
    }

    public void setCancelButtonVisible(boolean visible) {
        setCancelVisible(visible);
    }

    public void setSingleButton() {
        setCancelVisible(false);
    }

    public void setSingleButton(boolean single) {
        setCancelVisible(!single);
    }

    public void hideCancelButton() {
        setCancelVisible(false);
    }

    public void showConfirmOnly() {
        setCancelVisible(false);
    }

    public void setTipMode() {
        setCancelVisible(false);
    }

    public void disableCancel() {
        setCancelVisible(false);
    }

    /** Confirm in red, for a step that can't be undone. */
    public void setWarningStyle() {
        warning = true;
        refresh();
    }

    /** Whether a button press also dismisses the dialog (it does unless set otherwise). */
    public void setAutoDismiss(boolean autoDismiss) {
        // Read only in onClick, so it takes effect at the next press and no refresh is needed.
        this.autoDismiss = autoDismiss;
    }

    public void setFlag(boolean autoDismiss) {
        setAutoDismiss(autoDismiss);
    }

    public void setEmphasized(boolean autoDismiss) {
        setAutoDismiss(autoDismiss);
    }

    /**
     * Inverted: true makes the dialog not cancelable by back, and cancelable, and with it
     * canClose, becomes false.
     */
    public void setUncancelable(boolean uncancelable) {
        setCancelable(!uncancelable);
    }

    /** A forced dialog can only be left through its buttons. */
    public void setForced(boolean forced) {
        // setCancelable here is the base override, so cancelable, and thus canClose, turns false
        // as well.
        setCancelable(!forced);
        setCanceledOnTouchOutside(!forced);
    }

    public void setForceConfirm(boolean forced) {
        setForced(forced);
    }



    /** What the two buttons do; each method passes on to the other names its callers use. */
    public interface ConfirmDialogListener {

        /**
         * The defaults chain onConfirm to onPositive to onConfirmClick, and the cancel methods
         * chain the same way. An implementer can override whichever name it prefers; overriding an
         * earlier link skips the later ones.
         */
        default void onConfirm() {
            onPositive();
        }

        default void onPositive() {
            onConfirmClick();
        }

        default void onConfirmClick() {
        }

        default void onCancel() {
            onNegative();
        }

        default void onNegative() {
            onCancelClick();
        }

        default void onCancelClick() {
        }
    }

    /**
     * These alias interfaces add nothing, and any of them is accepted wherever a
     * ConfirmDialogListener is.
     */
    public interface ConfirmListener extends ConfirmDialogListener {
    }

    public interface Listener extends ConfirmDialogListener {
    }

    public interface OnDialogListener extends ConfirmDialogListener {
    }
}

/*
 * Base dialog that ties view binding to setting the content and adds small helpers. Both
 * setContentView overloads call the platform method first and then bind the annotated fields
 * against the window's decor view, so those fields are usable only after setContentView. The
 * cancelable field mirrors the last setCancelable call. The many setters and the can/is getters
 * are aliases that route to setCancelable, setCanceledOnTouchOutside or that field. isAlive
 * unwraps context wrappers down to an Activity before checking whether it is finishing.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.lib.kj.ViewBinder;

/**
 * Base of the app's dialogs: setContentView binds the {@link BindView} fields (a click = true
 * view reports to the dialog when it is a View.OnClickListener). T is the subclass itself.
 */
public class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /**
     * Kept exactly as passed to the constructor, so it may be a wrapper rather than the Activity
     * itself.
     */
    public Context context;
    /**
     * Starts true, matching the dialog default where back cancels. Only setCancelable, and the
     * aliases that call it, change it.
     */
    public boolean cancelable = true;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Records the flag so that canClose and the other getters can report it.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the layout is attached, because the decor view must already contain
        // the inflated views for the lookups to find them.
        ViewBinder.bind(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewBinder.bind(this, getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // Unchecked cast: a wrong V at the call site fails with ClassCastException at the
        // assignment, and an id that is not found yields null.
        return (V) findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOutsideCancelEnabled(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /** Whether the dialog is showing and the activity it belongs to is not finishing. */
    public boolean isAlive() {
        Context c = getContext();
        // Unwraps ContextWrapper layers until it reaches an Activity or a base context that is not
        // a wrapper. A context with no Activity underneath only needs the dialog to be showing.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return isShowing() && !(c instanceof Activity && ((Activity) c).isFinishing());
    }

    /** Whether the dialog's own close buttons may close it (as back may; see setCancelable). */
    public boolean canClose() {
        return cancelable;
    }

    public boolean canDismiss() {
        return cancelable;
    }

    public boolean canCancel() {
        return cancelable;
    }

    public boolean isDismissible() {
        return cancelable;
    }

    public boolean isAutoCancel() {
        return cancelable;
    }

    public boolean isCancelOnClick() {
        return cancelable;
    }

    public boolean isBackCancelable() {
        return cancelable;
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelEnabled(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDismissible(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelableByUser(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDialogCanceledOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /** A dialog that is not closeable is left only through its own buttons. */
    public void setCloseable(boolean closeable) {
        // Sets the back key and outside touches together. Going through setCancelable also updates
        // the cancelable field.
        setCancelable(closeable);
        setCanceledOnTouchOutside(closeable);
    }

    /** No title, and a see-through window so that the layout's own background shows. */
    public void initWindowStyle() {
        // requestWindowFeature must be called before any content is set, so this has to run before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

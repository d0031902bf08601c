/*
 * Shows a dialog with new-password and confirm-password fields, a show/hide toggle and a confirm
 * button that passes both raw entries to the PasswordConfirmListener given to the constructor. The
 * constructor stores the dialog type, which onCreate reads to pick the title and tips: type 2 gets
 * one pair of strings and any other value gets the other pair. Views are looked up in onCreate, so
 * togglePasswordVisibility works only after the dialog has been created. Comparing or checking the
 * two passwords is left to the listener.
 */
package d.n.a.f.l.password;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;
import app.util.AppUtils;

/**
 * 类描述（密码过期输入弹窗）
 */
public class PasswordOverdueDialog extends BaseDialog<PasswordOverdueDialog> {

    public PasswordConfirmListener listener;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public LinearLayout showPasswordLayout;
    public ImageView showPasswordIcon;
    public TextView sureText;

    /**
     * Flipped by each toggle, so the first tap makes both fields visible.
     */
    public boolean passwordVisible = false;

    /**
     * Overwritten by the constructor; only the value 2 changes the title and tips.
     */
    public int dialogType = 1;

    public PasswordOverdueDialog(Context context,int dialogType, PasswordConfirmListener listener) {
        super(context);
        this.dialogType = dialogType;
        // Stored for onCreate, which resolves the title and tip strings through it.
        this.context = context;
        this.listener = listener;
        // Lets the user dismiss the dialog without entering a password.
        this.setCancelable(true);
    }

    /**
     * Updates both fields together so they always share one visibility state, and swaps the icon
     * to match.
     */
    public final void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            showPasswordIcon.setImageResource(R.drawable.v4_pic_password_icon_show);
            // The visible variation is set with TYPE_CLASS_TEXT, as the masked branch sets
            // the class bit too.
            newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            showPasswordIcon.setImageResource(R.drawable.v4_pic_course_icon_unselected);
            newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_overdue_dialog);
        Window window = getWindow();
        if (window != null) {
            // FLAG_SECURE keeps the window out of screenshots, screen recordings and the
            // recent-apps preview while passwords are entered.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        TextView titleView = findViewById(R.id.mTvTitle);
        TextView tipsView = findViewById(R.id.mTvTips);
        // Any type other than 2, including the default 1, falls through to the second pair of
        // strings.
        if (dialogType ==2 ){
            titleView.setText(context.getString(R.string.password_overdue_dialog_001));
            tipsView.setText(context.getString(R.string.password_overdue_dialog_002));
        }else {
            titleView.setText(context.getString(R.string.password_overdue_dialog_003));
            tipsView.setText(context.getString(R.string.password_overdue_dialog_004));
        }

        newPasswordEdit = (EditText) findView(R.id.mEdtNewPassword);
        confirmPasswordEdit = (EditText) findView(R.id.mEdtConfirmPassword);
        showPasswordLayout = (LinearLayout) findView(R.id.mLayoutShowPassword);
        showPasswordIcon = (ImageView) findView(R.id.mIvShowIcon);
        sureText = (TextView) findView(R.id.mTvSure);


        AppUtils.bindClearButton(newPasswordEdit, findView(R.id.mIvClearNewPassword));
        AppUtils.bindClearButton(confirmPasswordEdit, findView(R.id.mIvClearConfirmPassword));

        showPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button does nothing; in neither case does this handler
                // dismiss the dialog.
                if (listener != null) {
                    // The text is passed untrimmed, so leading and trailing spaces count as part
                    // of each password.
                    String newPassword = newPasswordEdit.getText().toString();
                    String confirmPassword = confirmPasswordEdit.getText().toString();
                    listener.onConfirm(newPassword, confirmPassword);
                }
            }
        });
    }
    /**
     * @Name PasswordConfirmListener
     * @Description 对话框按钮点击监听器
     */
    public interface PasswordConfirmListener {
        void onConfirm(String newPassword, String confirmPassword);
    }
}

/*
 * Collects an account password, verifies it with the server and passes the result to the hosting
 * activity. onCreateView inflates the layout into mRootView, and onActivityCreated then runs
 * initView, which needs that root to find the edit box, the show-password check box, the next
 * button and the switch-method link. Pressing next sends the trimmed text through verifyPassword.
 * A successful reply goes to MobileVerifyContract.IActivity.onVerifySuccess, and any failure is
 * shown as a toast. Back presses and title clicks both go through onBackPressed, which asks for
 * confirmation with an exit dialog that is built on first use.
 */
package com.pingan.course.module.ai.mobile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.base.module.http.api.learlogin.ValidatePassword;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.course.module.practicepartner.R;

public class PasswordVerifyFragment extends BaseTitleFragment {
    /**
     * Host activity seen through the verification contract; it stays null when the host does not
     * implement it, and then success reports and method switching are skipped.
     */
    private MobileVerifyContract.IActivity mIActivity;
    private EditText mPasswordEditText;
    private Button mNextButton;
    private View mRootView;
    private CommonDialog mExitDialog;
    /**
     * Trimmed text of the last submit, kept so the success callback reports exactly the password
     * that was sent.
     */
    private String mPassword;
    /**
     * Mirrors onHiddenChanged so onBackPressed can let presses through while this fragment is
     * hidden.
     */
    private boolean mHidden;

    /**
     * The null check is needed because the dialog is only built on the first back press, while
     * onDestroy and both dialog buttons call this.
     */
    private void dismissExitDialog() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
    }

    private void initView() {
        mPasswordEditText = (EditText) mRootView.findViewById(R.id.verify_password_edit);
        // This watcher uses mNextButton, which is only assigned further down; that works because
        // the watcher fires on later edits, after initView has finished.
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables next at eight or more characters, counted before trimming: "abcdefg "
                // with a trailing space enables it, but only "abcdefg" is sent.
                mNextButton.setEnabled(s.length() > 7);
            }
        });
        CheckBox showPasswordCBox = (CheckBox) mRootView.findViewById(R.id.show_password_check);
        showPasswordCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text in plain form; unchecked masks it again.
                mPasswordEditText.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
            }
        });
        mNextButton = (Button) mRootView.findViewById(R.id.next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPassword = mPasswordEditText.getText().toString().trim();
                verifyPassword(mPassword);
            }
        });
        mRootView.findViewById(R.id.change_verify_tv).setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                if (mIActivity != null) {
                    mIActivity.changeVerifyMethod();
                }
            }
        });
        // Assigned last, but clicks can only arrive after initView returns, so the listeners above
        // see the value.
        if(getActivity() instanceof MobileVerifyContract.IActivity){
            mIActivity = (MobileVerifyContract.IActivity) getActivity();
        }
    }

    public static BaseTitleFragment newInstance() {
        return new PasswordVerifyFragment();
    }

    private void showExitDialog() {
        // Built once and reused; the isShowing check below keeps repeated back presses from
        // calling show again on an open dialog.
        if (mExitDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(getActivity())
                    .setMessage(R.string.ai_exit_tip)
                    .setPositiveText(R.string.confirm);
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    // Confirming closes the dialog first, then finishes the screen.
                    dismissExitDialog();
                    finish();
                }
            };
            CommonDialog.Builder negativeBuilder = builder.setNegativeText(R.string.cancel);
            negativeBuilder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    dismissExitDialog();
                }
            };
            mExitDialog = negativeBuilder.build();
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    private void verifyPassword(String password) {
        // Shows the waiting indicator; each callback cancels it before anything else, so it goes
        // away on both a reply and an error.
        addWaiting();
        ZNApiExecutor.execute(new ValidatePassword(password).build(),
                new ZNApiSubscriber<ValidatePassword.Entity>() {
                    @Override
                    public void onError(Throwable e) {
                        cancelWaiting();
                        ToastUtils.showToast(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(ValidatePassword.Entity entity) {
                        cancelWaiting();
                        // Both flags must be true; otherwise the server's message is toasted and
                        // the user stays on this screen to try again.
                        if (entity.isSuccess() && entity.isSuccessful()) {
                            if (mIActivity != null) {
                                mIActivity.onVerifySuccess(null, mPassword);
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), entity.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }, this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setBaseTile($(R.string.face_verify_password_title));
    }

    @Override
    public void onTitleClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the caller handle back as usual. That happens when the fragment is
        // hidden, not attached, or last told by onHiddenChanged that it is hidden; only otherwise
        // is the press consumed by the exit dialog.
        if (isHidden()) {
            return false;
        }
        if (!isAdded()) {
            return false;
        }
        if (mHidden) {
            return false;
        }
        showExitDialog();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.ai_fragment_password_verify_layout,null);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the exit dialog if it is open, since the fragment that owns it is going away.
        dismissExitDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        mHidden = hidden;
        super.onHiddenChanged(hidden);
    }
}

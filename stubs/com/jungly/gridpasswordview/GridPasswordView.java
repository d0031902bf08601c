/*
 * Stand-in for GridPasswordView (no registry serves it): a small working replacement, a six-digit
 * number field, hidden or shown, that reports each change and the moment all six are typed.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An EditText here, whereas the library's GridPasswordView is a LinearLayout of separate digit
 * cells styled by gpv XML attributes, which this stub ignores.
 */
public class GridPasswordView extends EditText {
    /**
     * Fixed at six here; the library defaults to six but lets its gpvPasswordLength attribute
     * change it.
     */
    private static final int LENGTH = 6;
    private OnPasswordChangedListener listener;
    private boolean visible;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(1f);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String text = s.toString();
                listener.onTextChanged(text);
                if (text.length() == LENGTH) {
                    listener.onInputFinish(text);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return getText().toString();
    }

    /** Shows the digits if they were hidden, hides them if they were shown. */
    public void togglePasswordVisibility() {
        visible = !visible;
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        setSelection(length());
    }

    /** Takes the focus and opens the keyboard; callers reach it by reflection. */
    private void forceInputViewGetFocus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

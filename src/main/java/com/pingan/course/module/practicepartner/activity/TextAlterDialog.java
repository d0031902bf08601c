/*
 * Shows a full-screen dialog for editing a piece of text, filled in with the text passed to the
 * constructor, with the keyboard forced open. Save passes the non-empty text to onSaved and then
 * dismisses. Back only dismisses. Every dismissal calls onDismissed, so on the save path onSaved
 * always comes before onDismissed. The save button is enabled only while the field has text.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;

public final class TextAlterDialog extends Dialog {
    private EditText inputEditText;

    private ImageView backIv;

    private TextView saveTv;
    private TextAlterCallback listener;
    private String initialText;

    /**
     * Either argument may be null: a null callback is never called, and null or empty text leaves
     * the field blank.
     */
    public TextAlterDialog(@NonNull Context context, TextAlterCallback results, String text) {
        super(context, R.style.DrawTextInputDialog);
        listener = results;
        initialText = text;
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.zn_dialog_text_alter);
        this.inputEditText = this.findViewById(R.id.edit_input);
        this.backIv = this.findViewById(R.id.back);
        this.saveTv = this.findViewById(R.id.save);

        // Sizes the window to the full display width and height.
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight();
        getWindow().setAttributes(attributes);
        if (!TextUtils.isEmpty(initialText)) {
            inputEditText.setText(initialText);
        }
        // Puts the cursor at the end of any prefilled text.
        inputEditText.setSelection(inputEditText.getText().length());
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text does not reach onSaved, but the dialog is still dismissed.
                String text = inputEditText.getText().toString();
                if (!TextUtils.isEmpty(text) && listener != null) {
                    listener.onSaved(text);
                }
                dismiss();
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only runs after an edit, so before the first change the button keeps whatever
                // enabled state the layout gives it.
                saveTv.setEnabled(!TextUtils.isEmpty(inputEditText.getText()));
            }
        });
        // Runs for back, save and any other dismissal, such as a cancel.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    public interface TextAlterCallback {
        void onSaved(String str);

        void onDismissed();
    }
}

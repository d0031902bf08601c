/*
 * Full-screen dialog with one text field whose entry goes to a TextInputListener when a finish
 * button is pressed with non-empty text. It has two button pairs: the normal cancel/finish pair,
 * and a guidance pair shown only when showGuidance is true. In the guidance pair, cancel does
 * nothing, finish also notifies the GuidanceListener, and the dialog cannot be closed by back or
 * an outside touch. showGuidance is read only in onCreate and the guidance listener only in the
 * click handler, so both must be set before the dialog is first shown.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ui.toast.ToastUtils;
import com.pingan.course.module.practicepartner.R;

/**
 * 绘制界面的文本输入对话框，引导模式下预填年龄
 */
public final class DrawTextInputDialog extends Dialog {
    /**
     * Put into the field in onCreate unless empty; in guidance mode the guide sample replaces it.
     */
    public String initialText;

    public TextView cancelButton;
    public TextView finishButton;

    public EditText inputEditText;
    /**
     * Receives the text from either finish button.
     */
    public TextInputListener inputListener;

    public TextView toDrawFinishButton;

    public GuidanceListener guidanceListener;

    public ImageView guideClickView;
    /**
     * Read only in onCreate, so changing it after the dialog has been created has no effect.
     */
    public boolean showGuidance;

    public interface TextInputListener {
        void onTextEntered(String text);
    }

    public interface GuidanceListener {
        void onTextEntered(String text);
    }

    public DrawTextInputDialog(@NonNull Context context, TextInputListener inputListener) {
        this(context, inputListener, "");
    }

    /**
     * The initial text is only stored here, because the views do not exist until onCreate.
     */
    public DrawTextInputDialog(@NonNull Context context, TextInputListener inputListener, String intialText) {
        super(context, R.style.DrawTextInputDialog);
        this.inputListener = inputListener;
        this.initialText = intialText;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_dialog_draw_text_input);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sizing the window to the display's width and height makes the dialog cover the full
        // display.
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        getWindow().setAttributes(lp);

        cancelButton = findViewById(R.id.draw_tv_cancel);
        finishButton = findViewById(R.id.draw_tv_finish);
        inputEditText = findViewById(R.id.draw_text_input);


        if (!TextUtils.isEmpty(initialText)) {
            inputEditText.setText(initialText);
        }
        // Moves the cursor to the end of any prefilled text; with empty text this is position 0.
        inputEditText.setSelection(inputEditText.getText().length());

        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        // Together with the focus request above, this keeps the soft keyboard shown when the
        // dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        finishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = inputEditText.getText().toString();
                // Empty text is not reported, but the dialog still closes.
                if (!TextUtils.isEmpty(text)) {
                    inputListener.onTextEntered(text);
                }
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both finish buttons are enabled only while the field has text. The watcher is
                // added after the initial setText, so that first fill does not trigger it.
                finishButton.setEnabled(!TextUtils.isEmpty(inputEditText.getText()));
                toDrawFinishButton.setEnabled(!TextUtils.isEmpty(inputEditText.getText()));
            }
        });

        //引导、无取消事件。
        findViewById(R.id.container_drag_text_input_guidence).setVisibility(showGuidance ? View.VISIBLE : View.GONE);

        toDrawFinishButton = findViewById(R.id.to_draw_tv_finish);

        findViewById(R.id.to_draw_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不可取消
            }
        });
        toDrawFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputEditText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    inputListener.onTextEntered(text);
                    // Both listeners get the same text. The dialog closes only on non-empty input;
                    // otherwise a toast asks for text and the dialog stays open.
                    guidanceListener.onTextEntered(text);
                    dismiss();
                } else {
                    ToastUtils.show(getContext(), getContext().getString(R.string.practice_enter_text), Toast.LENGTH_SHORT);
                }
            }
        });

        guideClickView = findViewById(R.id.guide_finish_click);
        if (showGuidance) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.draw_click_scale);
            guideClickView.clearAnimation();
            guideClickView.startAnimation(animation);

            // Overwrites any initial text with the guide sample, which also runs the watcher and
            // enables both finish buttons.
            inputEditText.setText(R.string.practice_draw_text_guide_sample);
            inputEditText.setSelection(inputEditText.getText().length());
            setCancelable(false);
        }
    }

    public final void setDialogGuidenceListener(GuidanceListener guidanceListener) {
        this.guidanceListener = guidanceListener;
    }
}

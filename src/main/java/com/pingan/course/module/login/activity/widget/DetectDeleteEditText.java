/*
 * An EditText that reports delete presses to a listener, including deletes that a soft keyboard
 * sends as deleteSurroundingText instead of key events. onCreateInputConnection wraps the platform
 * connection in DeleteDetectingInputConnection. The wrapper turns a one-character
 * deleteSurroundingText into DEL down and up events. Its sendKeyEvent handles DEL down itself by
 * trimming the last character, putting the cursor at the end and calling the listener.
 * VerifyCodePopup uses that callback to move focus back to the previous code box.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DetectDeleteEditText extends EditText {

    /**
     * May be null; deletes then still trim the text, but nothing is notified.
     */
    private OnDelKeyEventListener delKeyListener;

    public DetectDeleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetectDeleteEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public DetectDeleteEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editor) {
        return new DeleteDetectingInputConnection(super.onCreateInputConnection(editor));
    }

    public interface OnDelKeyEventListener {

        void onDeleteKey();
    }

    public void setDelKeyEventListener(OnDelKeyEventListener pListener) {
        delKeyListener = pListener;
    }

    public final class DeleteDetectingInputConnection extends InputConnectionWrapper {

        public DeleteDetectingInputConnection(InputConnection target) {
            super(target, true);
        }

        @Override
        public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single-character delete is turned into DEL key down/up events
            if (beforeLength == 1 && afterLength == 0) {
                // The DEL down handler below returns false, so the && skips the up event and this
                // call returns false.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public final boolean sendKeyEvent(KeyEvent event) {
            // Only DEL key-down is intercepted; DEL key-up and every other key pass to the wrapped
            // connection unchanged.
            if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_DEL) {
                return super.sendKeyEvent(event);
            }

            // The last character is removed whatever the cursor position, e.g. "AB" becomes "A"
            // with the cursor at 1; on empty text nothing changes, but the listener still fires.
            String temp = DetectDeleteEditText.this.getText().toString();
            if (temp.length() > 0) {
                DetectDeleteEditText.this.setText(temp.substring(0, temp.length() - 1));
                Selection.setSelection(DetectDeleteEditText.this.getText(), temp.substring(0, temp.length() - 1).length());
            }

            if (null != DetectDeleteEditText.this.delKeyListener) {
                DetectDeleteEditText.this.delKeyListener.onDeleteKey();
            }

            // The text has already been edited here, yet the event is reported as not handled.
            return false;
        }
    }
}

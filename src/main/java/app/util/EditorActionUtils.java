package app.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 软键盘 actionId 监听工具类
 * EditText.setOnEditorActionListener 的公共封装
 */
public class EditorActionUtils {

    /**
     * 软键盘 action 回调接口
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * 设置 EditText 软键盘监听，在指定 actionId 或回车键时触发回调
     *
     * @param editText EditText 输入框
     * @param actionId 要监听的 action id，如 EditorInfo.IME_ACTION_SEARCH
     * @param callback 回调接口
     */
    public static void setEditorActionListener(final EditText editText, final int actionId, final ActionCallback callback) {
        // Setting this replaces any editor-action listener already on the EditText.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // 判断是否为指定的 actionId
                if (id == actionId) {
                    // Returning true consumes the event, so the IME's default handling for this
                    // action, such as moving focus or closing, does not run.
                    callback.onAction();
                    return true;
                }

                // 判断是否为回车键（KEYCODE_ENTER）
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            callback.onAction();
                        }
                        return true;
                    }
                }

                // 不处理
                return false;
            }
        });
    }

    /**
     * 设置软键盘"完成"按钮监听
     * 同时会设置 imeOptions 为 IME_ACTION_DONE
     *
     * @param editText EditText 输入框
     * @param callback 回调接口
     */
    public static void setImeDoneAction(EditText editText, ActionCallback callback) {
        // The IME option has to be set as well as the listener; otherwise the keyboard would not
        // show this action and only the Enter key would trigger the callback.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setEditorActionListener(editText, EditorInfo.IME_ACTION_DONE, callback);
    }

    /**
     * 设置软键盘"搜索"按钮监听
     * 同时会设置 imeOptions 为 IME_ACTION_SEARCH
     *
     * @param editText EditText 输入框
     * @param callback 回调接口
     */
    public static void setImeSearchAction(EditText editText, ActionCallback callback) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setEditorActionListener(editText, EditorInfo.IME_ACTION_SEARCH, callback);
    }
}

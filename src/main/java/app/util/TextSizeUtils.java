/*
 * Adds a shared pixel offset to a TextView's current text size.
 */
package app.util;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * 文字大小调整工具类
 */
public class TextSizeUtils {

    public static int textSizeOffset = 0;

    /**
     * 增加控件文字大小
     */
    public static void increaseTextSize(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // The offset is added to the current size on each call, so applying twice stacks: 42
            // px with offset 6 becomes 48, then 54. A negative offset shrinks the text, and views
            // that are not TextViews are ignored.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() + textSizeOffset);
        }
    }

    /**
     * 设置文字大小偏移值
     */
    public static void setTextSizeOffset(int offset) {
        textSizeOffset = offset;
    }

    public static void setLevel(int offset) {
        setTextSizeOffset(offset);
    }

    public static void apply(View view) {
        increaseTextSize(view);
    }
}

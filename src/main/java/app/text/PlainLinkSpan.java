/*
 * A clickable span that draws its text in the given color with no underline; onClick is empty, so
 * a tap does nothing unless a subclass overrides it.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 不带下划线的 TextView 链接
 */
public class PlainLinkSpan extends ClickableSpan {
    public int color;

    public PlainLinkSpan(int color) {
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

}

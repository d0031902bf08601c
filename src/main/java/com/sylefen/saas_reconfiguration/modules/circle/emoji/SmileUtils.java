/*
 * Static helpers that wrap text in a Spannable and lay image spans over the bracketed emoji keys
 * that EmojiUtils knows. getSmiledText does the work, and the other two methods only call it.
 */
package com.sylefen.saas_reconfiguration.modules.circle.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.main.core.module.comment.emoji.EmojiUtils;

/**
 * Turns posted text into what a text view shows. Unicode emoji (see EmojiHelper) are drawn by the
 * system; the picture emoji keys of the comment editor (see EmojiUtils) get their images.
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null text becomes an empty Spannable, so callers always get a result back.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        // Picture emoji from the comment editor stand in the text as "[key]": draw them again.
        Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(spannable);
        while (matcher.find()) {
            // A key that EmojiUtils doesn't know gives 0 and stays as plain text.
            int emojiId = EmojiUtils.getEmojiId(matcher.group());
            if (emojiId != 0) {
                Drawable drawable = context.getResources().getDrawable(emojiId);
                // 17 dp in pixels, rounded to the nearest whole number: density 2.0 gives 34.5,
                // cut to 34, and density 1.5 gives 26.
                int size = (int) (17 * context.getResources().getDisplayMetrics().density + 0.5f);
                drawable.setBounds(0, 0, size, size);
                // The span covers the whole match, brackets included, and is exclusive at both
                // ends, so text inserted right beside it does not join the image.
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static CharSequence toSmiledText(Context context, String text) {
        return getSmiledText(context, text);
    }

    public static void transSmils(Context context, TextView textView) {
        // Converts the text the view already shows and puts the result back into the same view.
        textView.setText(getSmiledText(context, textView.getText()));
    }
}

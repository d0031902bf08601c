package com.sylefen.saas_reconfiguration.modules.circle.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * Turns posted text into what a text view shows. Emoji are typed as standard Unicode characters
 * (see EmojiHelper), which the system draws itself, so the text is passed on as a span-able copy.
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }

    public static CharSequence transSmils2(Context context, String text) {
        return getSmiledText(context, text);
    }

    public static void transSmils(Context context, TextView textView) {
        textView.setText(getSmiledText(context, textView.getText()));
    }
}

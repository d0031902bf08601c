/*
 * Checks that a key produced by the comment editor's emoji pages is turned back into an image by
 * `SmileUtils.getSmiledText`. The key is taken from `EmojiUtils`, so the two classes must agree on
 * their key strings. Bracketed text that is not a known key stays plain.
 */
package com.sylefen.saas_reconfiguration.modules.circle.emoji;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.main.core.module.comment.emoji.EmojiUtils;

@RunWith(RobolectricTestRunner.class)
public class SmileUtilsTest {

    @Test
    public void anEmojiTypedInTheCommentEditorIsDrawnAgainWhereTheCommentIsShown() {
        Context context = RuntimeEnvironment.getApplication();
        // The test uses the second page of emoji cells, whose first cell must map to a real key.
        List<Integer> page = EmojiUtils.getSecondPageEmojis();
        String key = EmojiUtils.getEmojiKey(page.get(0));

        // The text holds one real key between plain words and a bracketed string that is not a
        // key.
        Spannable shown = SmileUtils.getSmiledText(context, "hi " + key + " [not an emoji]");

        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The span starts at 3 because "hi " is three characters long, so the image replaces
        // exactly the key.
        assertEquals(3, shown.getSpanStart(spans[0]));
        // The span ends where the key ends, so it covers the whole key and nothing after it.
        assertEquals(3 + key.length(), shown.getSpanEnd(spans[0]));
        // The last cell of a page is the delete key, which types nothing.
        assertEquals(null, EmojiUtils.getEmojiKey(page.get(page.size() - 1)));
    }
}

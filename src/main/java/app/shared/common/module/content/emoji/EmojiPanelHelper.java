/*
 * init and bindPanel both forward the same arguments to bindEmoji, so either entry point builds
 * the same grid. A second call replaces the panel, because bindEmoji clears the layout first.
 */
package app.shared.common.module.content.emoji;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The emoji panel of the posting and answer screens: an {@link EmojiHelper} grid that types into
 * the given edit text.
 */
public class EmojiPanelHelper extends EmojiHelper {

    public void init(Context context, ViewGroup emojiLayout, EditText editText) {
        bindEmoji(context, emojiLayout, editText);
    }

    public void bindPanel(Context context, ViewGroup emojiLayout, EditText editText) {
        bindEmoji(context, emojiLayout, editText);
    }
}

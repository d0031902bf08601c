/*
 * Maps the 35 emoji drawables to and from their text keys and cuts them into picker pages. A key
 * is the 1-based array index formatted as two digits. Keys are built on every call rather than
 * stored, so getEmojiKey and getEmojiId each scan EMOJIS and always agree with its order. Moving
 * an entry changes the key of that emoji in any text already typed. Each page holds PAGE_SIZE
 * emojis followed by the delete drawable.
 */
package app.main.core.module.comment.emoji;

import com.sylefen.manager_puyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture emoji of the comment editor. Each emoji is typed into the text as its key, "[emojiNN]",
 * and drawn from its drawable. The editor shows them on seven pages; the last cell of every page is
 * the delete key.
 */
public class EmojiUtils {

    /**
     * The seven page getters times PAGE_SIZE must not exceed EMOJIS.length, or getPage reads past
     * the array.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * Index i holds the emoji keyed i + 1, so this order defines every key.
     */
    private static final int[] EMOJIS = {
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04, R.drawable.emoji_05,
            R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08, R.drawable.emoji_09, R.drawable.emoji_10,
            R.drawable.emoji_11, R.drawable.emoji_12, R.drawable.emoji_13, R.drawable.emoji_14, R.drawable.emoji_15,
            R.drawable.emoji_16, R.drawable.emoji_17, R.drawable.emoji_18, R.drawable.emoji_19, R.drawable.emoji_20,
            R.drawable.emoji_21, R.drawable.emoji_22, R.drawable.emoji_23, R.drawable.emoji_24, R.drawable.emoji_25,
            R.drawable.emoji_26, R.drawable.emoji_27, R.drawable.emoji_28, R.drawable.emoji_29, R.drawable.emoji_30,
            R.drawable.emoji_31, R.drawable.emoji_32, R.drawable.emoji_33, R.drawable.emoji_34, R.drawable.emoji_35
    };

    public static boolean isEmojiKey(String text) {
        // Relies on no drawable id being 0, which getEmojiId returns to mean no match.
        return getEmojiId(text) != 0;
    }

    /** The key typed for the emoji drawable emojiId, or null when it is none of them. */
    public static String getEmojiKey(int emojiId) {
        for (int i = 0; i < EMOJIS.length; i++) {
            if (EMOJIS[i] == emojiId) {
                // Index 0 gives "[emoji01]" and index 34 gives "[emoji35]".
                return String.format("[emoji%02d]", i + 1);
            }
        }
        return null;
    }

    /** The drawable of the emoji key, or 0 when text is no key. */
    public static int getEmojiId(String text) {
        for (int i = 0; i < EMOJIS.length; i++) {
            if (String.format("[emoji%02d]", i + 1).equals(text)) {
                return EMOJIS[i];
            }
        }
        return 0;
    }

    public static List<Integer> getFirstPageEmojis() {
        return getPage(0);
    }

    public static List<Integer> getSecondPageEmojis() {
        return getPage(1);
    }

    public static List<Integer> getThirdPageEmojis() {
        return getPage(2);
    }

    public static List<Integer> getFourthPageEmojis() {
        return getPage(3);
    }

    public static List<Integer> getFifthPageEmojis() {
        return getPage(4);
    }

    public static List<Integer> getSixthPageEmojis() {
        return getPage(5);
    }

    public static List<Integer> getSeventhPageEmojis() {
        return getPage(6);
    }

    private static List<Integer> getPage(int page) {
        List<Integer> emojis = new ArrayList<>();
        // Page 2 takes indices 10 to 14, then the delete drawable is appended, so the list has six
        // entries.
        for (int i = page * PAGE_SIZE; i < (page + 1) * PAGE_SIZE; i++) {
            emojis.add(EMOJIS[i]);
        }
        emojis.add(R.drawable.emoji_delete);
        return emojis;
    }
}

/*
 * Builds a vertical stack of EditText pieces and ImageViews that always ends with the EditText
 * held in lastEditText, and that piece receives appended text and the emoji panel.
 * getEditorContent walks the children in order and turns them into EditorItems; the image list and
 * the emptiness check come from that walk, and the length from a similar one. One shared
 * TextWatcher reports the total trimmed length after any piece changes.
 */
package com.sylefen.saas_reconfiguration.modules.circle.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.shared.common.module.content.emoji.EmojiHelper;
import app.util.ImageLoadUtils;

/**
 * An editor of text pieces and images in one column. Images are added after the text being
 * typed, and a new text piece follows each image. Its content is a list of {@link EditorItem}s in
 * order: type 1 an image path or url, type 2 text.
 */
public class TextAndImageEditorView extends LinearLayout {

    /** One piece of the editor's content. */
    public static class EditorItem {
        private int type;
        private String content;

        public EditorItem(int type, String content) {
            this.type = type;
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public interface EditorLengthListener {
        void onLengthChanged(int length);
    }

    public String hintText;
    /**
     * MAX_VALUE means no limit; newEditText adds a length filter only when the value differs from
     * it.
     */
    public int inputMaxLen = Integer.MAX_VALUE;
    public EditorLengthListener lengthListener;
    /**
     * The piece that new text, emoji and the length limit go to; it is replaced each time an image
     * is added.
     */
    public EditText lastEditText;

    /**
     * One watcher is added to every piece, so a change in any of them reports the total for all of
     * them.
     */
    private final TextWatcher lengthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (lengthListener != null) {
                lengthListener.onLengthChanged(getAlreadyInputLen());
            }
        }
    };

    public TextAndImageEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // hintText is still null at this point, so the first piece gets its hint only later, from
        // setHintText.
        lastEditText = newEditText("");
        addView(lastEditText);
    }

    private EditText newEditText(String text) {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setText(text);
        // Only the very first piece can get the hint; pieces created after images never do.
        if (hintText != null && getChildCount() == 0) {
            editText.setHint(hintText);
        }
        if (inputMaxLen != Integer.MAX_VALUE) {
            // The limit applies to each piece, not to the whole editor: with a limit of 200, every
            // piece may hold up to 200 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLen)});
        }
        editText.addTextChangedListener(lengthWatcher);
        return editText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        if (getChildCount() > 0 && getChildAt(0) instanceof EditText) {
            ((EditText) getChildAt(0)).setHint(hintText);
        }
    }

    public void initEmojiLayout(Context context, ViewGroup emojiLayout) {
        // Binds to whichever piece is last at the moment of the call; pieces added by later images
        // are not bound.
        new EmojiHelper().bindEmoji(context, emojiLayout, lastEditText);
    }

    public void setInputMaxLen(int inputMaxLen) {
        this.inputMaxLen = inputMaxLen;
        // Only the current last piece gets the filter here. Later pieces get it from newEditText,
        // and earlier ones keep whatever filter they had.
        lastEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLen)});
    }

    public void setEditorLengthChangeListener(EditorLengthListener listener) {
        this.lengthListener = listener;
    }

    /** Appends text to the last text piece. */
    public void addText(String text) {
        lastEditText.append(text);
    }

    /** Adds an image, then a new empty text piece after it. */
    public void addImage(String path) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // The tag holds the path, and getEditorContent uses it to find the image again.
        imageView.setTag(path);
        ImageLoadUtils.loadImageDefault(imageView, path);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastEditText = newEditText("");
        addView(lastEditText);
    }

    public void addImages(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                addImage(path);
            }
        }
    }

    public List<String> getImagePathList() {
        List<String> paths = new ArrayList<>();
        for (EditorItem item : getEditorContent()) {
            if (item.getType() == 1) {
                paths.add(item.getContent());
            }
        }
        return paths;
    }

    public List<EditorItem> getEditorContent() {
        List<EditorItem> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                // Empty pieces are skipped but the text is not trimmed, so a piece holding only
                // spaces still yields a type 2 item. For example, "a", an image at p and the empty
                // piece after it give [(2,"a"), (1,p)].
                if (!TextUtils.isEmpty(text)) {
                    items.add(new EditorItem(2, text));
                }
            } else if (child.getTag() instanceof String) {
                items.add(new EditorItem(1, (String) child.getTag()));
            }
        }
        return items;
    }

    /** The number of characters typed in all text pieces. */
    public int getAlreadyInputLen() {
        int length = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                // Each piece is trimmed before counting, so "  hi " adds 2.
                length += ((EditText) getChildAt(i)).getText().toString().trim().length();
            }
        }
        return length;
    }

    public boolean isContentEmpty() {
        for (EditorItem item : getEditorContent()) {
            // Any image makes the content non-empty; text counts only if something remains after
            // trimming.
            if (item.getType() == 1 || !TextUtils.isEmpty(item.getContent().trim())) {
                return false;
            }
        }
        return true;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the window this view is attached to.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}

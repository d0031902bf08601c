/*
 * Builds a six-column GridView of the EMOJI strings with a plain ArrayAdapter and makes it the
 * only child of the given layout, filling it. A tap on a cell inserts the matching EMOJI entry
 * into the EditText's Editable, because the grid position indexes EMOJI directly.
 */
package app.shared.common.module.content.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.AdapterView;

/**
 * Fills an emoji panel with a grid of standard Unicode emoji; tapping one types it into the
 * edit text at the cursor.
 */
public class EmojiHelper {

    /**
     * A grid position is an index into this array. Entries differ in char length, some using
     * surrogate pairs, so code must not assume one char per emoji.
     */
    public static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE09",
            "\uD83D\uDE0E", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F",
            "\uD83C\uDF89", "\uD83C\uDF39", "\uD83D\uDD25", "\u2B50", "\uD83D\uDCA1", "\uD83D\uDCAF"};

    public void bindEmoji(Context context, ViewGroup emojiLayout, final EditText editText) {
        GridView grid = new GridView(context);
        grid.setNumColumns(6);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getSelectionStart returns -1 when the text has no cursor. Clamping to 0 then
                // inserts at the start instead of failing.
                int start = Math.max(editText.getSelectionStart(), 0);
                editText.getText().insert(start, EMOJI[position]);
            }
        });
        // Earlier children, including a grid from a previous bind, are removed first. Binding
        // again therefore replaces the panel instead of stacking a second grid.
        emojiLayout.removeAllViews();
        emojiLayout.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

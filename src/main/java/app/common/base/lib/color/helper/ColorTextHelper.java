/*
 * Builds a text view's colour lists and per-state compound drawables from a styled attribute
 * array, using an index table passed as varargs. The constructor reads every index once and
 * installs the drawables, then calls applyText and the inherited apply. After that, the setters
 * change one slot of textColors and rebuild the whole text list. textColors and hintColors hold
 * null for unset states, and a null normal slot falls back to the stored default, so a list can
 * always be rebuilt from the arrays alone. setStrokeWidth is the only member that works on the
 * view's Paint directly.
 */
package app.common.base.lib.color.helper;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * ColorHelper of the text views: besides the background, the text and hint colours and the four
 * compound drawables per state (checked, pressed, selected, normal, disabled; the text colour also
 * focused), each drawable with an optional width and height.
 */
public class ColorTextHelper extends ColorHelper<TextView> {

    /**
     * Index of the sixth text slot, the focused state that only the text colour has, placed after
     * the five inherited state slots.
     */
    private static final int FOCUSED = 5;

    private final Integer[] textColors = new Integer[6];
    private final Integer[] hintColors = new Integer[5];
    private final int defaultTextColor;
    private final int defaultHintColor;

    /**
     * args: the default text colour, six text colour indices (the five states, then focused), the
     * default hint colour, five hint colour indices, the background's indices (see ColorHelper),
     * five drawable indices each for left, top, right, bottom, then each one's width and height
     * index, and last the shape index.
     */
    public ColorTextHelper(TextView view, TypedArray ta, int... args) {
        // The background indices begin at args[13], after the default text colour, six text
        // indices, the default hint colour and five hint indices (1 + 6 + 1 + 5); the shape index
        // is the last argument.
        super(view, ta, args, 13, args.length - 1);
        defaultTextColor = args[0];
        for (int i = 0; i < 6; i++) {
            textColors[i] = (Integer) read(ta, args[1 + i], 'c');
        }
        defaultHintColor = args[7];
        for (int i = 0; i < 5; i++) {
            hintColors[i] = (Integer) read(ta, args[8 + i], 'c');
        }
        Drawable[] drawables = new Drawable[4];
        boolean any = false;
        for (int d = 0; d < 4; d++) {
            StateListDrawable list = null;
            int[] ids = new int[5];
            for (int s = 0; s < 5; s++) {
                // Side d's five state ids sit at 108 + d*5 + s, so the four sides use 108..127;
                // the right side (d = 2), for example, starts at args[118]. A missing id becomes
                // 0.
                Number id = read(ta, args[108 + d * 5 + s], 'r');
                ids[s] = id == null ? 0 : id.intValue();
            }
            for (int s : ORDER) {
                int id = ids[s] != 0 ? ids[s] : ids[NORMAL];
                // A state gets an entry only when its own id is set, and the normal entry only
                // when the normal id is set; the list is made lazily, so a side with no ids stays
                // null.
                if (id != 0 && (s == NORMAL || ids[s] != 0)) {
                    if (list == null) {
                        list = new StateListDrawable();
                    }
                    list.addState(STATES[s], ContextCompat.getDrawable(view.getContext(), id));
                }
            }
            if (list != null) {
                // Width and height indices follow at 128 + d*2 and 129 + d*2, so the right side
                // uses args[132] and args[133]; an unset one takes the list's intrinsic size.
                // Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds
                // variant, draws with the bounds it is given.
                Number w = read(ta, args[128 + d * 2], 'd');
                Number h = read(ta, args[129 + d * 2], 'd');
                list.setBounds(0, 0, w == null ? list.getIntrinsicWidth() : w.intValue(),
                        h == null ? list.getIntrinsicHeight() : h.intValue());
                drawables[d] = list;
                any = true;
            }
        }
        // Skipped when no side has a drawable, so drawables set in the layout are not cleared by
        // four nulls.
        if (any) {
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        applyText();
        apply();
    }

    private static ColorStateList colors(Integer[] colors, int def) {
        // The text order puts FOCUSED just before NORMAL. ColorStateList uses the first entry
        // whose states match, so NORMAL at the end acts as the fallback.
        int[] order = colors.length > FOCUSED ? new int[]{UNABLE, PRESSED, CHECKED, SELECTED, FOCUSED, NORMAL} : ORDER;
        int n = 0;
        int[][] states = new int[order.length][];
        int[] values = new int[order.length];
        for (int s : order) {
            // Only set states get an entry, while NORMAL always does. Example: with only the
            // pressed text colour set, the result is two entries, pressed and then NORMAL with
            // defaultTextColor, and copyOf trims both arrays to n = 2.
            if (s == NORMAL || colors[s] != null) {
                states[n] = s == FOCUSED ? new int[]{android.R.attr.state_focused} : STATES[s];
                values[n++] = s == NORMAL && colors[s] == null ? def : colors[s];
            }
        }
        return new ColorStateList(java.util.Arrays.copyOf(states, n), java.util.Arrays.copyOf(values, n));
    }

    /**
     * Stops at the first non-null slot; an all-null array means nothing was configured.
     */
    private static boolean anySet(Integer[] colors) {
        for (Integer c : colors) {
            if (c != null) {
                return true;
            }
        }
        return false;
    }

    /** Sets the text and hint colour lists; a view with none set keeps its own. */
    public void applyText() {
        if (anySet(textColors)) {
            view.setTextColor(colors(textColors, defaultTextColor));
        }
        if (anySet(hintColors)) {
            view.setHintTextColor(colors(hintColors, defaultHintColor));
        }
    }

    /** Text colour of the selected state. */
    public void setSelectedTextColor(int color) {
        // Rebuilds the full list, so the other slots are kept.
        textColors[SELECTED] = color;
        applyText();
    }

    /** The theme colour for the text when the view is chosen (selected or checked). */
    public void setThemeColor(int color) {
        // Sets both chosen states at once, so a tab styled by selection or by checking shows the
        // same colour.
        textColors[SELECTED] = color;
        textColors[CHECKED] = color;
        applyText();
    }

    /**
     * For the text views this is the width of the stroke around the letters (0 for none), which
     * makes a chosen tab's text look bolder; the border width comes from the attributes.
     */
    @Override
    public void setStrokeWidth(float width) {
        Paint paint = view.getPaint();
        // FILL_AND_STROKE draws a stroke of this width around each glyph on top of the fill; a
        // width of 0 or less goes back to fill only.
        paint.setStyle(width > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(width);
        // The Paint was changed directly, so the view has to be told to redraw.
        view.invalidate();
    }
}

/*
 * Each view's attribute values are read once into a table of 19 properties by five states, where
 * null means unset. apply() turns that table into a StateListDrawable of GradientDrawables, or
 * referenced drawables, and sets it as the background. A state gets its own entry only when some
 * property is set for it; within an entry, every unset property takes the normal state's value.
 * Setters edit the table and call apply() again, so every change rebuilds the whole background.
 */
package app.common.base.lib.color.helper;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Draws a colour view's background from its attributes, per state: fill (plain or gradient),
 * border, corner radii, alpha, or a drawable. The views hand in the index of each attribute in
 * their styleable; every property takes five of them, in the order checked, pressed, selected,
 * normal, disabled, and a state that is not set falls back to the normal one.
 */
public class ColorHelper<T extends View> {

    /**
     * These are the column indices of values; the same indices pick a state set from STATES.
     */
    protected static final int CHECKED = 0, PRESSED = 1, SELECTED = 2, NORMAL = 3, UNABLE = 4;
    /**
     * Disabled is matched as not enabled; the empty set for NORMAL matches every state.
     */
    protected static final int[][] STATES = {{android.R.attr.state_checked}, {android.R.attr.state_pressed},
            {android.R.attr.state_selected}, {}, {-android.R.attr.state_enabled}};
    /** Order in which a state list tries the states: disabled first, the normal state last. */
    protected static final int[] ORDER = {UNABLE, PRESSED, CHECKED, SELECTED, NORMAL};

    /**
     * These are the row indices of values. Property p reads its five attributes from indices[from
     * + p*5] onward, so all 19 properties need 95 indices.
     */
    private static final int BG_COLOR = 0, BG_START = 1, BG_CENTER = 2, BG_END = 3, GRADIENT_ANGLE = 4,
            GRADIENT_TYPE = 5, GRADIENT_RADIUS = 6, BG_ALPHA = 7, STROKE_COLOR = 8, STROKE_WIDTH = 9,
            DASH_WIDTH = 10, DASH_GAP = 11, RADIUS = 12, RADIUS_TOP_LEFT = 13, RADIUS_TOP_RIGHT = 14,
            RADIUS_BOTTOM_LEFT = 15, RADIUS_BOTTOM_RIGHT = 16, BG_DRAWABLE = 17, STROKE_ALPHA = 18;
    /** Kind of each property: c colour, i integer, d dimension, f float, r drawable reference. */
    private static final String KINDS = "cccciidfcddddddddrf";

    protected final T view;
    /**
     * Indexed as values[property][state]; null means the attribute was not given, which is not the
     * same as a given 0.
     */
    private final Number[][] values = new Number[KINDS.length()][5];
    private int shape;

    /**
     * The last index is the shape, so a full set has 96 indices; the background is applied at
     * once.
     */
    public ColorHelper(T view, TypedArray ta, int... indices) {
        this(view, ta, indices, 0, indices.length - 1);
        apply();
    }

    /** Reads the background properties from indices[from...] and the shape from indices[shapeAt]. */
    protected ColorHelper(T view, TypedArray ta, int[] indices, int from, int shapeAt) {
        this.view = view;
        for (int p = 0; p < KINDS.length(); p++) {
            for (int s = 0; s < 5; s++) {
                // For example, STROKE_COLOR (8) in PRESSED (1) reads indices[from + 41].
                values[p][s] = read(ta, indices[from + p * 5 + s], KINDS.charAt(p));
            }
        }
        shape = ta.getInt(indices[shapeAt], GradientDrawable.RECTANGLE);
        Drawable bg = view.getBackground();
        // A plain colour background already on the view becomes the normal fill when none is
        // given. This must happen before apply() replaces the background.
        if (values[BG_COLOR][NORMAL] == null && bg instanceof ColorDrawable) {
            values[BG_COLOR][NORMAL] = ((ColorDrawable) bg).getColor();
        }
    }

    protected static Number read(TypedArray ta, int index, char kind) {
        if (!ta.hasValue(index)) {
            return null;
        }
        switch (kind) {
            case 'c':
                return ta.getColor(index, 0);
            case 'i':
                return ta.getInt(index, 0);
            case 'd':
                return ta.getDimension(index, 0);
            case 'f':
                return ta.getFloat(index, 1);
            default:
                return ta.getResourceId(index, 0);
        }
    }

    private Number get(int property, int state) {
        Number v = values[property][state];
        return v != null ? v : values[property][NORMAL];
    }

    /**
     * Overwrites every state, dropping any per-state value the attributes gave, then redraws.
     */
    private void setAll(int property, Number value) {
        for (int s = 0; s < 5; s++) {
            values[property][s] = value;
        }
        apply();
    }

    /** Sets the view's background from the properties; a view with none set keeps its own. */
    public void apply() {
        boolean any = false;
        for (Number[] states : values) {
            for (Number v : states) {
                any |= v != null;
            }
        }
        if (!any) {
            return;
        }
        StateListDrawable list = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the catch-all normal entry must come
        // last. A state with no value of its own is skipped and falls through to normal; only a
        // pressed fill, for example, gives the entries pressed and normal.
        for (int s : ORDER) {
            if (s == NORMAL || hasState(s)) {
                list.addState(STATES[s], drawable(s));
            }
        }
        view.setBackground(list);
    }

    private boolean hasState(int state) {
        for (Number[] states : values) {
            if (states[state] != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales the colour's own alpha by the factor, clamped to 0..1. For example, 0x80FF0000 with
     * 0.5 gives alpha round(128*0.5)=64, that is 0x40FF0000; a null factor leaves the colour as it
     * is.
     */
    private static int withAlpha(int color, Number alpha) {
        if (alpha == null) {
            return color;
        }
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha.floatValue())));
        return (color & 0x00FFFFFF) | (a << 24);
    }

    private static float floatOr(Number v, float def) {
        return v == null ? def : v.floatValue();
    }

    private Drawable drawable(int s) {
        Number res = get(BG_DRAWABLE, s);
        // A non-zero drawable reference for the state replaces every other property of that state.
        if (res != null && res.intValue() != 0) {
            return ContextCompat.getDrawable(view.getContext(), res.intValue());
        }
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        Number alpha = get(BG_ALPHA, s);
        Number start = get(BG_START, s);
        Number end = get(BG_END, s);
        // A gradient needs both start and end; the centre colour is optional, giving two or three
        // stops, each with the fill alpha.
        if (start != null && end != null) {
            Number center = get(BG_CENTER, s);
            d.setColors(center == null
                    ? new int[]{withAlpha(start.intValue(), alpha), withAlpha(end.intValue(), alpha)}
                    : new int[]{withAlpha(start.intValue(), alpha), withAlpha(center.intValue(), alpha),
                    withAlpha(end.intValue(), alpha)});
            d.setGradientType((int) floatOr(get(GRADIENT_TYPE, s), GradientDrawable.LINEAR_GRADIENT));
            d.setGradientRadius(floatOr(get(GRADIENT_RADIUS, s), 0));
            // Normalises the angle to 0..359 and uses the next lower multiple of 45. For example,
            // -90 becomes 270, index 6, TOP_BOTTOM; 100 gives index 2, BOTTOM_TOP.
            int angle = (((int) floatOr(get(GRADIENT_ANGLE, s), 0) % 360) + 360) % 360;
            GradientDrawable.Orientation[] orientations = {GradientDrawable.Orientation.LEFT_RIGHT,
                    GradientDrawable.Orientation.BL_TR, GradientDrawable.Orientation.BOTTOM_TOP,
                    GradientDrawable.Orientation.BR_TL, GradientDrawable.Orientation.RIGHT_LEFT,
                    GradientDrawable.Orientation.TR_BL, GradientDrawable.Orientation.TOP_BOTTOM,
                    GradientDrawable.Orientation.TL_BR};
            d.setOrientation(orientations[angle / 45]);
        } else {
            Number color = get(BG_COLOR, s);
            // Without a gradient or a colour the fill is transparent, so the border and corners
            // are still drawn.
            d.setColor(color == null ? Color.TRANSPARENT : withAlpha(color.intValue(), alpha));
        }
        Number strokeColor = get(STROKE_COLOR, s);
        if (strokeColor != null) {
            // A border is drawn only when its colour is set. Its default width is the display
            // density, one dp in pixels, so 2 px at density 2.
            float width = floatOr(get(STROKE_WIDTH, s), view.getResources().getDisplayMetrics().density);
            d.setStroke(Math.round(width), withAlpha(strokeColor.intValue(), get(STROKE_ALPHA, s)),
                    floatOr(get(DASH_WIDTH, s), 0), floatOr(get(DASH_GAP, s), 0));
        }
        // Each corner falls back to RADIUS, then to 0. setCornerRadii takes x,y pairs for
        // top-left, top-right, bottom-right and bottom-left.
        float r = floatOr(get(RADIUS, s), 0);
        float tl = floatOr(get(RADIUS_TOP_LEFT, s), r);
        float tr = floatOr(get(RADIUS_TOP_RIGHT, s), r);
        float br = floatOr(get(RADIUS_BOTTOM_RIGHT, s), r);
        float bl = floatOr(get(RADIUS_BOTTOM_LEFT, s), r);
        d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return d;
    }

    /**
     * Fill colour of the normal state, with the pressed state's colour when one is given; the
     * other properties, such as the fill's alpha, stay as the attributes set them.
     */
    public void setColor(int color, Integer pressedColor) {
        values[BG_COLOR][NORMAL] = color;
        // A null pressedColor clears the pressed fill, so the pressed state falls back to the
        // normal colour.
        values[BG_COLOR][PRESSED] = pressedColor;
        apply();
    }

    /** Fill colour of the selected state. */
    public void setSelectedColor(int color) {
        values[BG_COLOR][SELECTED] = color;
        apply();
    }

    /** Border colour of the selected state. */
    public void setSelectedStrokeColor(int color) {
        values[STROKE_COLOR][SELECTED] = color;
        apply();
    }

    /** Alpha (0..1) of the fill in every state. */
    public void setBgAlpha(float alpha) {
        setAll(BG_ALPHA, alpha);
    }

    /** Border width in pixels in every state. */
    public void setStrokeWidth(float width) {
        setAll(STROKE_WIDTH, width);
    }

    public void setTopLeftRadius(float radius) {
        // Replaces this corner in all states; corners not set this way still use RADIUS.
        setAll(RADIUS_TOP_LEFT, radius);
    }

    public void setTopRightRadius(float radius) {
        setAll(RADIUS_TOP_RIGHT, radius);
    }

    public void setBottomLeftRadius(float radius) {
        setAll(RADIUS_BOTTOM_LEFT, radius);
    }

    public void setBottomRightRadius(float radius) {
        setAll(RADIUS_BOTTOM_RIGHT, radius);
    }
}

/*
 * Recolours a view at run time from one colour int: as its text colour, as the fill or border of a
 * GradientDrawable background, or as an image tint. Every path goes through colors, which with
 * pressed = true adds a darker shade for the pressed state. The fill and border paths share shape,
 * which turns the current background into a GradientDrawable of the view's own. applyColor picks a
 * path by view kind, and the many other public names only forward to one of the apply methods.
 */
package com.sylefen.saas_reconfiguration.lib.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.common.base.lib.color.helper.ColorHelper;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

/**
 * Recolours views at run time, mostly with the company's theme colour: text, the fill or the
 * border of the background, or an icon's tint. With pressed = true the view shows a darker shade
 * while it is pressed.
 */
public final class ColorThemeHelper {

    private ColorThemeHelper() {
    }

    /**
     * Resolves a colour resource id against the context's theme; an unknown id makes ContextCompat
     * throw.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The colour, and a darker shade of it for the pressed state when pressed is set. */
    public static ColorStateList colors(int color, boolean pressed) {
        if (!pressed) {
            return ColorStateList.valueOf(color);
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the value (brightness) drops, by a fifth, while hue, saturation and alpha stay. For
        // example, opaque red #FF0000 has value 1, so its pressed shade is #CC0000.
        hsv[2] *= 0.8f;
        int dark = Color.HSVToColor(Color.alpha(color), hsv);
        // The pressed spec must come first: a ColorStateList returns the first spec that matches,
        // and the empty spec matches every state.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{dark, color});
    }

    /** The view's background as a shape that keeps its corners, ready to be recoloured. */
    private static GradientDrawable shape(View view) {
        Drawable bg = view.getBackground();
        if (bg instanceof GradientDrawable) {
            // mutate gives this view its own copy of the drawable's state, so recolouring it
            // leaves other views that share the drawable unchanged; corners and shape are kept.
            GradientDrawable shape = (GradientDrawable) bg.mutate();
            view.setBackground(shape);
            return shape;
        }
        // Any other background is replaced by a plain rectangle. Only a ColorDrawable's colour
        // carries over; other kinds of background lose their look.
        GradientDrawable shape = new GradientDrawable();
        if (bg instanceof ColorDrawable) {
            shape.setColor(((ColorDrawable) bg).getColor());
        }
        view.setBackground(shape);
        return shape;
    }

    /**
     * Throws ClassCastException for a view that is not a TextView.
     */
    public static void applyTextColor(View view, int color, boolean pressed) {
        ((TextView) view).setTextColor(colors(color, pressed));
    }

    /** Fills the background; a colour text view's own helper draws it, keeping its attributes. */
    public static void applyBackgroundColor(View view, int color, boolean pressed) {
        if (view instanceof ColorTextView) {
            // A ColorTextView's ColorHelper gets the normal colour plus a pressed colour: the
            // darker shade, or null when pressed is false.
            ColorStateList shades = colors(color, pressed);
            ((ColorTextView) view).getColorHelper().setColor(color,
                    pressed ? shades.getColorForState(new int[]{android.R.attr.state_pressed}, color) : null);
            return;
        }
        // GradientDrawable takes the state list directly, so the fill follows the pressed state
        // without a selector drawable.
        shape(view).setColor(colors(color, pressed));
    }

    public static void applyBorderColor(View view, int color, boolean pressed) {
        // The stroke is one dp rounded to whole pixels, never less than 1 px; for example, density
        // 2.75 gives 3 px.
        float density = view.getResources().getDisplayMetrics().density;
        shape(view).setStroke(Math.max(1, Math.round(density)), colors(color, pressed));
    }

    public static void applyImageColor(View view, int color, boolean pressed) {
        // Throws ClassCastException for a view that is not an ImageView. The tint colours the
        // image, not the background.
        ImageViewCompat.setImageTintList((ImageView) view, colors(color, pressed));
    }

    /**
     * Themes a view by its kind: an icon is tinted, a text without a background gets the colour
     * as its text colour, anything else as its background fill.
     */
    public static void applyColor(View view, int color, boolean pressed) {
        // Checks run in this order. An ImageView is always tinted, and a TextView (or a subclass
        // such as a Button) that has a background gets a fill instead of a text colour.
        if (view instanceof ImageView) {
            applyImageColor(view, color, pressed);
        } else if (view instanceof TextView && view.getBackground() == null) {
            applyTextColor(view, color, pressed);
        } else {
            applyBackgroundColor(view, color, pressed);
        }
    }

    /**
     * This method and those down to setViewColor pass their arguments on unchanged: text names go
     * to applyTextColor, background names to applyBackgroundColor, stroke and border names to
     * applyBorderColor, and the rest to applyColor.
     */
    public static void setTextColor(View view, int color, boolean pressed) {
        applyTextColor(view, color, pressed);
    }

    public static void applyTextViewColor(View view, int color, boolean pressed) {
        applyTextColor(view, color, pressed);
    }

    public static void applyTextTheme(View view, int color, boolean pressed) {
        applyTextColor(view, color, pressed);
    }

    public static void setBackgroundColor(View view, int color, boolean pressed) {
        applyBackgroundColor(view, color, pressed);
    }

    public static void setBgColor(View view, int color, boolean pressed) {
        applyBackgroundColor(view, color, pressed);
    }

    public static void setSolidColor(View view, int color, boolean pressed) {
        applyBackgroundColor(view, color, pressed);
    }

    public static void setViewBackground(View view, int color, boolean pressed) {
        applyBackgroundColor(view, color, pressed);
    }

    public static void setStrokeColor(View view, int color, boolean pressed) {
        applyBorderColor(view, color, pressed);
    }

    public static void setBorderColor(View view, int color, boolean pressed) {
        applyBorderColor(view, color, pressed);
    }

    public static void applyTint(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void applyCheckedTint(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void apply(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void applyTheme(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void applyThemeColor(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void applyViewTheme(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void applyViewColor(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void applyLayoutColor(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void applyColorMode(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void setThemeColor(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    public static void setViewColor(View view, int color, boolean pressed) {
        applyColor(view, color, pressed);
    }

    /**
     * The four corner setters only pass the radius to the given helper; they do not touch any
     * view's background.
     */
    public static void setTopLeftRadius(ColorHelper<?> helper, float radius) {
        helper.setTopLeftRadius(radius);
    }

    public static void setTopRightRadius(ColorHelper<?> helper, float radius) {
        helper.setTopRightRadius(radius);
    }

    public static void setBottomLeftRadius(ColorHelper<?> helper, float radius) {
        helper.setBottomLeftRadius(radius);
    }

    public static void setBottomRightRadius(ColorHelper<?> helper, float radius) {
        helper.setBottomRightRadius(radius);
    }
}

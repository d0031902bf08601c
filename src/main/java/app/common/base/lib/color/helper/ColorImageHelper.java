/*
 * Reads the five per-state image references from the first five indices and sets a
 * StateListDrawable of them as the image. It then builds the background through ColorHelper from
 * the indices that follow. A state gets an image entry only when it has its own reference; if no
 * image is given at all, the view keeps its current image.
 */
package app.common.base.lib.color.helper;

import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * ColorHelper of the image views: besides the background, the image per state (checked,
 * pressed, selected, normal, disabled).
 */
public class ColorImageHelper extends ColorHelper<ImageView> {

    /** args: five image indices, the background's indices (see ColorHelper), the shape index. */
    public ColorImageHelper(ImageView view, TypedArray ta, int... args) {
        // Background properties start at index 5 and the shape is the last index, so a full set
        // has 101 indices.
        super(view, ta, args, 5, args.length - 1);
        int[] ids = new int[5];
        for (int s = 0; s < 5; s++) {
            Number id = read(ta, args[s], 'r');
            ids[s] = id == null ? 0 : id.intValue();
        }
        StateListDrawable list = null;
        for (int s : ORDER) {
            int id = ids[s] != 0 ? ids[s] : ids[NORMAL];
            if (id != 0 && (s == NORMAL || ids[s] != 0)) {
                if (list == null) {
                    list = new StateListDrawable();
                }
                list.addState(STATES[s], ContextCompat.getDrawable(view.getContext(), id));
            }
        }
        if (list != null) {
            view.setImageDrawable(list);
        }
        // The protected super constructor does not apply, so the background is drawn here, after
        // the image.
        apply();
    }
}

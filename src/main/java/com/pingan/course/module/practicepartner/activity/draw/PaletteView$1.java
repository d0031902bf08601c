package com.pingan.course.module.practicepartner.activity.draw;

import java.util.List;

/**
 * Appends loaded strokes after any existing ones, redraws the bitmap, then tells the controller
 * that loading is done.
 */
public final class PaletteView$1 implements io.reactivex.functions.Consumer {
    public final com.pingan.course.module.practicepartner.activity.draw.PaletteView view;

    public PaletteView$1(PaletteView view) {
        this.view = view;
    }

    @Override
    public final void accept(Object strokes) throws Exception {
        PaletteView.getStrokes(this.view).addAll(((List) strokes));
        PaletteView.redrawView(this.view);
        if (PaletteView.getLayoutController(this.view) != null) {
            PaletteView.getLayoutController(this.view).finishLoading();
        }
    }
}

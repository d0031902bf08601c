/*
 * Robolectric tests that drive a sketchpad's drawing view with synthetic touches and check its
 * stroke list, undo and redo through the step manager, pen width, sketch loading and eraser
 * strokes. Each test builds a fresh sketchpad through laidOutSketchpad, which gives it a 700 by
 * 1000 size before any touch arrives. drawStroke then sends a down, move and up sequence, which
 * the tests expect to add exactly one entry to palette.strokes.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SketchpadUndoTest {

    @Test
    public void undoTakesBackTheLastStrokeAndRedoPutsItBack() {
        SketchpadLayout sketchpad = laidOutSketchpad();
        PaletteView palette = sketchpad.getPaletteView();
        drawStroke(palette);
        StepManager steps = sketchpad.getStepManager();
        assertTrue(steps.canUndo());
        assertEquals(1, palette.strokes.size());

        // Undo removes the only stroke, so canUndo turns false and the list is empty; redo
        // restores both.
        steps.undo();
        assertFalse(steps.canUndo());
        assertTrue(palette.strokes.isEmpty());

        steps.redo();
        assertTrue(steps.canUndo());
        assertEquals(1, palette.strokes.size());
    }

    @Test
    public void aStrokeIsDrawnAtTheSetPenSize() {
        SketchpadLayout sketchpad = laidOutSketchpad();
        PaletteView palette = sketchpad.getPaletteView();
        // The raw size is expected to reach the stroke's Paint unchanged, so 12 in gives a stroke
        // width of exactly 12.
        palette.setPenRawSize(12f);
        drawStroke(palette);
        assertEquals(12f, palette.strokes.get(0).paint.getStrokeWidth(), 0f);
    }

    @Test
    public void anEmptySketchDoesNotKeepTheNextOneFromLoading() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SketchpadLayout sketchpad = new SketchpadLayout(activity);
        activity.setContentView(sketchpad);
        // An empty sketch string comes first, so the test checks that a bad or empty load does not
        // block the valid one that follows.
        sketchpad.loadSketch("");
        sketchpad.loadSketch("{\"text\":[{\"content\":\"Hi\",\"border\":[10,10,100,40]}]}");
        // Posted work must run before the children are counted; two children are expected after
        // the one text entry loads.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sketchpad.getChildCount());
    }

    @Test
    public void strokesLoadedInTheBackgroundCanBeErased() throws Exception {
        SketchpadLayout sketchpad = laidOutSketchpad();
        PaletteView palette = sketchpad.getPaletteView();
        // The parser runs synchronously through blockingFirst at scale 1 by 1, and its result goes
        // straight to the consumer, with no scheduler involved; the eraser stroke then makes two
        // entries.
        new PaletteView.StrokesLoadedConsumer(palette).accept(Observable.create(
                new PaletteView.StrokesJsonParser(palette, "[[[10,10],[100,100]]]", 1, 1)).blockingFirst());
        palette.setMode(PaletteView.BrushMode.ERASER);
        drawStroke(palette);
        assertEquals(2, palette.strokes.size());
    }

    @Test
    public void anEraserStrokeStillErasesWhenTheDrawingIsLoadedAgain() {
        PaletteView palette = laidOutSketchpad().getPaletteView();
        drawStroke(palette);
        palette.setMode(PaletteView.BrushMode.ERASER);
        drawStroke(palette);
        PaletteView loaded = laidOutSketchpad().getPaletteView();
        // The reloaded copy should give the pen stroke no transfer mode and the eraser stroke one,
        // so eraser mode survives saving.
        loaded.setDrawJson(palette.getDrawJson(), 1, 1);
        assertNull(loaded.strokes.get(0).paint.getXfermode());
        assertNotNull(loaded.strokes.get(1).paint.getXfermode());
    }

    private static SketchpadLayout laidOutSketchpad() {
        SketchpadLayout sketchpad = new SketchpadLayout(RuntimeEnvironment.getApplication());
        // EXACTLY specs force a 700 by 1000 size whatever the parent would allow.
        sketchpad.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        sketchpad.layout(0, 0, 700, 1000);
        return sketchpad;
    }

    private static void drawStroke(PaletteView palette) {
        // The stroke runs from (10,10) to (100,100), with event times of 0, 10 and 20 ms.
        palette.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        palette.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        palette.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}

/*
 * Keeps the undo and redo history for a sketch made of palette strokes and text boxes, and writes
 * the sketch out as JSON. push records a step type on undoStack and, for a text step, the box on
 * textViews. undo and redo move the newest type between the two stacks, and either a stroke
 * between PaletteView.strokes and its undone list, or a box between textViews and deletedTextViews
 * together with one history entry. The type stacks and the stroke and box lists are separate, so
 * their pops only line up when steps are undone in push order. toJson writes the layout size, the
 * palette drawing and each distinct text box, in the shape loadSketch reads.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 *  操作栈管理器，构造方法参数为LayoutController
 */
public final class StepManager
{
    /**
     * Created on first use, so it may be null before the first undo.
     */
    public List<StepType> redoStack;
    /**
     * Created on first push and capped at 100 step types.
     */
    public List<StepType> undoStack;
    public LayoutController layoutController;
    /**
     * Set by SketchpadLayout after construction. clear, undo, redo and toJson use it without a
     * null check.
     */
    public PaletteView paletteView;
    /**
     * 文本
     */
    public List<DragStretchTextView> textViews         = new ArrayList<>();
    /**
     * Boxes taken back by undo, newest last, which redo restores.
     */
    public List<DragStretchTextView> deletedTextViews = new ArrayList<>();

    public StepManager(LayoutController controller)
    {
        layoutController = controller;
    }

    public final boolean canUndo()
    {
        return this.undoStack != null && undoStack.size() > 0;
    }

    /**
     * Empties both stacks and the undone lists, so nothing can be undone or redone. Current
     * strokes and boxes stay, every box is set to FIXED, and the listener is not told.
     */
    public final void clear()
    {
        if (undoStack != null)
        {
            undoStack.clear();
        }
        if (redoStack != null)
        {
            redoStack.clear();
        }
        // The palette's undone list is cleared only when the palette has a bitmap.
        if (paletteView.bitmap != null)
        {
            if (this.paletteView.undone != null)
            {
                this.paletteView.undone.clear();
            }
        }
        if (this.deletedTextViews != null)
        {
            this.deletedTextViews.clear();
        }
        for (DragStretchTextView textView : this.textViews)
        {
            if (textView.undone != null)
            {
                textView.undone.clear();
            }
        }
        for (DragStretchTextView textView : this.textViews)
        {
            textView.setMode(DragStretchTextView.EditMode.FIXED);
        }
    }

    public enum StepType
    {
        /**
         * 画笔
         */
        TYPE_PALETTE,
        /**
         * 拖拽缩放
         */
        TYPE_DRAGSCALE;

        StepType()
        {
        }
    }

    /**
     * When the stack already holds 100 types, the oldest is dropped before the new one is added,
     * so the 101st push removes the first step.
     */
    public final void push(StepType type, DragStretchTextView textView)
    {
        if (this.undoStack == null)
        {
            this.undoStack = new ArrayList(100);
        }
        else if (this.undoStack.size() == 100)
        {
            this.undoStack.remove(0);
        }
        this.undoStack.add(type);
        // A new step makes the redo history invalid.
        if (this.redoStack != null && !this.redoStack.isEmpty())
        {
            this.redoStack.clear();
        }
        if (stepListener != null)
        {
            stepListener.setRedoEnabled(false);
            stepListener.setUndoEnabled(true);
        }
        if (this.textViews == null)
        {
            this.textViews = new ArrayList(100);
        }
        else if (this.undoStack.size() == 100)
        {
            this.undoStack.remove(0);
        }
        // A null box adds nothing, which is how a step with no text box is recorded.
        if (textView != null)
        {
            this.textViews.add(textView);
        }
    }

    /**
     * Takes back the newest step: a stroke goes to the palette's undone list, a text step returns
     * its box to the previous state and is kept in deletedTextViews for redo.
     */
    public final void undo()
    {
        if (!canUndo())
        {
            return;
        }
        // The newest type is popped and kept for redo, even if no stroke or box is left to move.
        StepType type = undoStack.remove(undoStack.size() - 1);
        if (redoStack == null)
        {
            redoStack = new ArrayList<>(100);
        }
        redoStack.add(type);
        if (type == StepType.TYPE_PALETTE)
        {
            List<PaletteView.Stroke> strokes = paletteView.strokes;
            if (strokes != null && !strokes.isEmpty())
            {
                if (paletteView.undone == null)
                {
                    paletteView.undone = new ArrayList<>(100);
                }
                paletteView.undone.add(strokes.remove(strokes.size() - 1));
                // bitmapDirty stays true only while strokes remain: undoing 3 strokes down to 2
                // leaves it true, and undoing the last one sets it false.
                paletteView.bitmapDirty = !strokes.isEmpty();
                paletteView.redraw();
            }
        }
        else if (!textViews.isEmpty())
        {
            // The last entry in textViews is taken as the box of the newest text step. Its last
            // history entry moves to its undone list before the box's undo() is called.
            DragStretchTextView textView = textViews.remove(textViews.size() - 1);
            if (textView.history != null && !textView.history.isEmpty())
            {
                if (textView.undone == null)
                {
                    textView.undone = new ArrayList<>();
                }
                textView.undone.add(textView.history.remove(textView.history.size() - 1));
            }
            textView.undo();
            deletedTextViews.add(textView);
        }
        if (stepListener != null)
        {
            // Undo stays enabled only while types remain. Redo is enabled because one type was
            // just added to redoStack.
            stepListener.setUndoEnabled(canUndo());
            stepListener.setRedoEnabled(true);
        }
    }

    /**
     * Puts back the step taken back last.
     */
    public final void redo()
    {
        if (redoStack == null || redoStack.isEmpty())
        {
            return;
        }
        StepType type = redoStack.remove(redoStack.size() - 1);
        if (undoStack == null)
        {
            undoStack = new ArrayList<>(100);
        }
        undoStack.add(type);
        if (type == StepType.TYPE_PALETTE)
        {
            if (paletteView.undone != null && !paletteView.undone.isEmpty())
            {
                if (paletteView.strokes == null)
                {
                    paletteView.strokes = new ArrayList<>(100);
                }
                // The stroke returns to the end of strokes, and at least one now exists, so
                // bitmapDirty is set to true.
                paletteView.strokes.add(paletteView.undone.remove(paletteView.undone.size() - 1));
                paletteView.bitmapDirty = true;
                paletteView.redraw();
            }
        }
        else if (!deletedTextViews.isEmpty())
        {
            DragStretchTextView textView = deletedTextViews.remove(deletedTextViews.size() - 1);
            if (textView.undone != null && !textView.undone.isEmpty())
            {
                if (textView.history == null)
                {
                    textView.history = new ArrayList<>(100);
                }
                // The box's last undone entry goes back to its history before undo() is called on
                // the box, and the box rejoins textViews.
                textView.history.add(textView.undone.remove(textView.undone.size() - 1));
            }
            textView.undo();
            textViews.add(textView);
        }
        if (stepListener != null)
        {
            stepListener.setUndoEnabled(true);
            // Redo stays enabled only while types remain on redoStack.
            stepListener.setRedoEnabled(!redoStack.isEmpty());
        }
    }

    /**
     * Produces, for example, {"os":"android","size":[700,1000],"drawing":[...],"text":[...]}. The
     * saved size is what a later loadSketch divides by to scale strokes and text.
     */
    public final String toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("os", "android");
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(layoutController.getLayoutWidth());
            jsonArray.put(layoutController.getLayoutHeight());
            json.put("size", jsonArray);

            // "drawing" is left out when the palette returns empty JSON.
            if (!TextUtils.isEmpty(paletteView.getDrawJson()))
            {
                json.put("drawing", new JSONArray(paletteView.getDrawJson()));
            }
            if (!textViews.isEmpty())
            {
                JSONArray textArray = new JSONArray();
                List<DragStretchTextView> writtenTextViews = new ArrayList<>();
                for (DragStretchTextView textView : textViews)
                {
                    // A view pushed for several steps is written only once.
                    if (!writtenTextViews.contains(textView))
                    {
                        textArray.put(new JSONObject(textView.getDrawJson()));
                        writtenTextViews.add(textView);
                    }
                }
                json.put("text", textArray);
            }
        }
        catch (JSONException e)
        {
            // A JSON error is printed, and whatever was added before it is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
    /***
     * 灰度按钮回调
     */
    public StepListener stepListener;
}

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
    public List<StepType> redoStack;
    public List<StepType> undoStack;
    public LayoutController layoutController;
    public PaletteView paletteView;
    /**
     * 文本
     */
    public List<DragStretchTextView> textViews         = new ArrayList<>();
    /**
     * Text views removed from the canvas are kept here; clear() empties this list.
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
     * Empties the history but keeps the current drawing and text, and puts every text view into
     * FIXED mode.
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
        // Uses paletteView without a null check, so it must be set before clear() is called.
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
     * The undo history holds at most 100 entries; when it is full, the oldest is dropped before
     * the new step is added.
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
        // Any new step makes earlier redo entries invalid.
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
        if (textView != null)
        {
            // One text view may be added many times, once per step it records.
            this.textViews.add(textView);
        }
    }

    /**
     * Writes the same keys that loadSketch reads: "size" as [width, height], plus "drawing" and
     * "text" when they are present.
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

            if (!TextUtils.isEmpty(paletteView.getDrawJson()))
            {
                json.put("drawing", new JSONArray(paletteView.getDrawJson()));
            }
            if (!textViews.isEmpty())
            {
                JSONArray textArray = new JSONArray();
                DragStretchTextView lastTextView = null;
                for (DragStretchTextView textView : textViews)
                {
                    // Only skips a view repeated back to back, so a view pushed in separate runs
                    // is written more than once.
                    if (textView != lastTextView)
                    {
                        textArray.put(new JSONObject(textView.getDrawJson()));
                        lastTextView = textView;
                    }
                }
                json.put("text", textArray);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }
    /***
     * 灰度按钮回调
     */
    public StepListener stepListener;
}

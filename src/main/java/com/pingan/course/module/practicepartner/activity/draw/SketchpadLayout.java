/*
 * Hosts a full-size PaletteView drawing layer and any number of DragStretchTextView boxes in a
 * RelativeLayout whose height is its width divided by 0.7, and rebuilds them from saved sketch
 * JSON. initViews creates the palette and a StepManager, and gives both this layout, so
 * StepManager reaches the size and text-adding methods through LayoutController. loadSketch posts
 * the rebuild to the view's queue: it removes every child, puts the palette back, scales strokes
 * and text by the ratio of the current size to the saved size, and adds one text box per saved
 * entry. While canDraw is false, every touch is intercepted before it reaches the children.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class SketchpadLayout extends RelativeLayout implements LayoutController
{
    /**
     * 绘图层
     */
    private PaletteView paletteView;

    /**
     * 操作记录管理器
     */
    public StepManager stepManager;

    /**
     * 按住移动的文本框top margin
     */
    public int                   dragTopMargin;
    private SketchpadLayout.Callback callback;

    /**
     * Starts false, so the palette and text boxes get no touches until setCanDraw(true) is called.
     */
    public boolean canDraw = false;

    /**
     * 场景正在加载中
     */
    private boolean loading = false;

    public SketchpadLayout(Context context)
    {
        super(context);
        initViews();
    }

    public SketchpadLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public SketchpadLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Static accessor that lets the Runnable posted by loadSketch reach the palette.
     */
    public static PaletteView paletteViewOf(SketchpadLayout layout)
    {
        return layout.paletteView;
    }

    public static StepManager stepManagerOf(SketchpadLayout layout)
    {
        return layout.stepManager;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (canDraw)
        {
            return super.onInterceptTouchEvent(ev);
        }
        else
        {
            // Returning true sends the touch to this layout's own onTouchEvent, so no child sees
            // it while drawing is off.
            return true;
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width, and the height spec is ignored: a width of 700 px gives a height
        // of 1000 px, a 7:10 sheet.
        int destHeight = (int)(widthSize / 0.7d);

        setMeasuredDimension(widthSize, destHeight);
    }

    public Callback getCallback()
    {
        return callback;
    }

    public int getDragStretchTextViewTopMargin()
    {
        return dragTopMargin;
    }

    @Override public int getLayoutHeight()
    {
        return getHeight();
    }

    @Override public int getLayoutWidth()
    {
        return getWidth();
    }

    public PaletteView getPaletteView()
    {
        return this.paletteView;
    }

    @Override public StepManager getStepManager()
    {
        return stepManager;
    }

    public void setCallback(Callback callback)
    {
        this.callback = callback;
    }

    /** 设置画板是否可以绘制 */
    public void setCanDraw(boolean canDraw)
    {
        this.canDraw = canDraw;
    }

    /**
     * Relies on initViews having created stepManager, which every constructor does.
     */
    public void setStepListener(StepListener stepListener)
    {
        this.stepManager.stepListener = stepListener;
    }

    private void initViews()
    {
        paletteView = new PaletteView(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        paletteView.setLayoutParams(lp);
        // The manager and the palette share this layout, so the manager can read the current size
        // for toJson and loadSketch can add text through it.
        stepManager = new StepManager(this);
        stepManager.paletteView = this.paletteView;
        this.paletteView.setLayoutController(this);
        // The palette is added first, so text boxes added later are drawn above it.
        this.addView(paletteView);
    }

    /**
     * Each call stacks a new box above the existing children. Only the removeAllViews in
     * loadSketch takes earlier boxes away.
     */
    @Override public final void addText(String json, float widthRatio, float heightRatio)
    {
        DragStretchTextView textView = new DragStretchTextView(getContext());
        textView.setClickable(true);
        textView.setLayoutController(this);
        addView(textView);
        textView.setFromJson(json, widthRatio, heightRatio);
    }

    /**
     * Only this method clears the flag after a posted load, since the Runnable never does. Later
     * loadSketch calls are ignored until it is called.
     */
    @Override public final void finishLoading()
    {
        loading = false;
    }

    public interface Callback
    {
    }

    /**
     * A second call while loading is still true is ignored; finishLoading clears the flag, and an
     * empty json leaves it clear.
     */
    public final synchronized void loadSketch(String json)
    {
        if (loading)
        {
            return;
        }
        // The flag is set inside the synchronized method, so two threads cannot both start a load.
        loading = true;
        // An empty json has nothing to load, so loading is cleared again before returning.
        if (TextUtils.isEmpty(json))
        {
            loading = false;
            return;
        }
        // The rebuild runs later on the view's UI queue, because the ratios below divide the
        // current width and height by the saved ones.
        post(new Runnable()
        {
            @Override public final void run()
            {
                // removeAllViews also detaches the palette, which is why it is added straight
                // back.
                SketchpadLayout.this.removeAllViews();
                addView(paletteViewOf(SketchpadLayout.this));
                StepManager manager = stepManagerOf(SketchpadLayout.this);
                try
                {
                    JSONObject content = new JSONObject(json);
                    // Without a usable "size", strokes and text are applied unscaled.
                    float ratioW = 1, ratioH = 1;
                    if (content.has("size"))
                    {
                        // Android's getString also turns an array value into its JSON text, so
                        // "size" parses whether it was saved as a string or as an array.
                        String sizeValue = content.getString("size");
                        JSONArray sizeJSONArray = new JSONArray(sizeValue);
                        if (sizeJSONArray.length() >= 2)
                        {
                            int x = sizeJSONArray.getInt(0);
                            int y = sizeJSONArray.getInt(1);
                            // For example, a saved size of [700,1000] drawn in a 350×500 layout
                            // gives ratioW = ratioH = 0.5.
                            ratioW = (float)manager.layoutController.getLayoutWidth() / x;
                            ratioH = (float)manager.layoutController.getLayoutHeight() / y;
                        }
                    }
                    if (content.has("drawing"))
                    {
                        JSONArray drawJSONArray = content.getJSONArray("drawing");
                        if (drawJSONArray.length() > 0)
                        {
                            // The drawing is handed to the palette as JSON text, and an empty
                            // array is skipped.
                            manager.paletteView.setDrawJson(drawJSONArray.toString(), ratioW, ratioH);
                        }
                    }
                    if (content.has("text"))
                    {
                        JSONArray textJSONArray = content.getJSONArray("text");
                        if (textJSONArray.length() > 0)
                        {
                            for (int i = 0; i < textJSONArray.length(); ++i)
                            {
                                // Each entry's JSON text becomes a new text box, scaled by the
                                // same ratios.
                                manager.layoutController.addText(textJSONArray.get(i).toString(), ratioW, ratioH);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // A parse error is printed, and anything already applied stays on screen.
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Freehand drawing layer: touches draw a path into an offscreen bitmap that onDraw shows, and each
 * finished stroke is kept as a path with a copy of the paint. The eraser is the same kind of path
 * drawn with a CLEAR transfer mode, which punches transparent holes in the bitmap. redraw clears
 * the bitmap and replays the stroke list, so removing strokes from the list takes effect on the
 * next redraw. Strokes are exported as sampled point lists and loaded back either directly through
 * setDrawJson, or in two steps where StrokesJsonParser builds the strokes and
 * StrokesLoadedConsumer adds them to the view.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PaletteView extends View {

    private Paint paint;
    private BrushMode mode = BrushMode.DRAW;
    /**
     * True once the layer has content; while it is false, the eraser neither draws nor records
     * strokes.
     */
    public boolean bitmapDirty;
    public Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Xfermode eraserXfermode;
    /**
     * Recorded strokes in drawing order, capped at 100 on touch; undone is emptied by any new
     * stroke.
     */
    public List<Stroke> strokes;
    /**
     * Path of the stroke in progress, reused across touches and reset on release.
     */
    private Path currentPath;
    private LayoutController layoutController;
    private Listener listener;
    private float lastX;
    private float lastY;

    public boolean hasMoved = false;

    private float penWidth;
    private float eraserWidth;
    /**
     * Distance in pixels between exported sample points along a path.
     */
    private int sampleSpacing = DensityUtil.dp2px(getContext(), 3);
    public List<Stroke> undone;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        penWidth = DensityUtil.dp2px(getContext(), 2);
        eraserWidth = DensityUtil.dp2px(getContext(), 40);
        paint.setStrokeWidth(penWidth);
        paint.setColor(Color.BLACK);
        // CLEAR sets the covered pixels to transparent, erasing whatever strokes lie beneath.
        eraserXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        if (undone == null) {
            undone = new ArrayList<Stroke>(100);
        }
        if (strokes == null) {
            strokes = new ArrayList<Stroke>(100);
        }
    }

    /**
     * These static accessors let the nested loader classes reach the view's private state.
     */
    public static List getStrokes(PaletteView view) {
        return view.strokes;
    }

    public static void redrawView(PaletteView view) {
        view.redraw();
    }

    public static LayoutController getLayoutController(PaletteView view) {
        return view.layoutController;
    }

    public static Paint getPaint(PaletteView view) {
        return view.paint;
    }

    /**
     * Samples each stroke's path from its start at every sampleSpacing pixels of length, or at
     * every pixel when the path is no longer than that, and truncates coordinates to ints. With a
     * 20-pixel path and spacing 9, samples fall at 0, 9 and 18, so the last 2 pixels are not
     * exported. Returns an empty string when there is no stroke list.
     */
    public String getDrawJson() {
        if (strokes == null) return "";
        JSONArray array = new JSONArray();
        for (Stroke stroke : strokes) {
            Path path = stroke.getPath();
            PathMeasure pathMeasure = new PathMeasure(path, false);
            JSONArray list = new JSONArray();
            int step = 1;
            if (pathMeasure.getLength() > sampleSpacing) {
                step = sampleSpacing;
            }
            for (int i = 0; i <= pathMeasure.getLength(); i += step) {
                float[] pos = new float[2];
                pathMeasure.getPosTan(i, pos, null);
                try {
                    JSONArray point = new JSONArray();
                    point.put((int)  pos[0]);
                    point.put((int) pos[1]);
                    // A third number on its points marks an eraser stroke; readers of [x, y] skip it.
                    if (stroke.paint.getXfermode() != null) point.put(1);
                    list.put(point);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            array.put(list);
        }
        return array.toString();
    }

    /**
     * Replays strokes saved by getDrawJson, scaling each point by the ratio of the current size to
     * the saved one. Strokes marked as eraser strokes are replayed with the eraser.
     */
    public void setDrawJson(String json, float ratioW, float ratioH) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONArray list = array.getJSONArray(i);
                Path path = new Path();
                for (int j = 0; j < list.length(); j++) {
                    JSONArray point = list.getJSONArray(j);
                    // Saved coordinates are scaled by the ratios; the first point starts the path
                    // and each later point adds a straight segment.
                    float x = (float) point.getDouble(0) * ratioW;
                    float y = (float) point.getDouble(1) * ratioH;
                    if (j == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                PathStroke stroke = new PathStroke();
                // The stroke copies the current paint, so its colour and width come from the
                // view's state at load time.
                stroke.paint = new Paint(paint);
                if (list.length() > 0 && list.getJSONArray(0).length() > 2) {
                    stroke.paint.setXfermode(eraserXfermode);
                    stroke.paint.setStrokeWidth(eraserWidth);
                }
                stroke.path = path;
                strokes.add(stroke);
                bitmapDirty = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        redraw();
    }

    public BrushMode getMode() {
        return mode;
    }

    /**
     * The bitmap matches the view's current size, so the view must already have a non-zero size
     * for it to be created.
     */
    private void initBitmap() {
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    /**
     * Does nothing until the view has a size. Otherwise it clears the bitmap to transparent and
     * replays every stroke in order, so later eraser strokes remove earlier ink just as they did
     * live.
     */
    public final void redraw() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (bitmap == null) {
            initBitmap();
        }
        if (strokes == null) {
            return;
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            stroke.draw(bitmapCanvas);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int actionMasked = (event.getAction()) & MotionEvent.ACTION_MASK;
        final float x = event.getX();
        final float y = event.getY();
        switch (actionMasked) {
            // Starts a new subpath at the touch point; nothing is drawn until the finger moves.
            case MotionEvent.ACTION_DOWN: {
                hasMoved = false;
                lastX = x;
                lastY = y;
                if (currentPath == null) {
                    currentPath = new Path();
                }
                currentPath.moveTo(x, y);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Moves under one pixel on both axes are dropped, and lastX and lastY stay put, so
                // small moves add up until they pass the threshold.
                if (Math.abs(x - lastX) < 1 && Math.abs(y - lastY) < 1) {
                    return true;
                }
                hasMoved = true;
                currentPath.lineTo(x, y);
                if (bitmap == null) {
                    initBitmap();
                }
                if (mode == BrushMode.ERASER && !bitmapDirty) {
                    // 当橡皮擦模式下如果没有笔画层的的内容，就不需要擦除
                    return true;
                }
                // The whole path so far is drawn again on each move, so earlier segments are
                // painted over themselves with the same paint.
                bitmapCanvas.drawPath(currentPath, paint);
                invalidate();
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap with no movement records nothing.
                if (hasMoved) {
                    // 如果是橡皮擦模式但是选择擦除非笔画内容则不进行压栈
                    if (mode == BrushMode.DRAW || bitmapDirty) {
                        if (undone != null && !undone.isEmpty()) {
                            // 只要弹起就清空 redo，因为一旦有新操作 redo 里面的内容就没意义了
                            undone.clear();
                        }
                        if (strokes == null) {
                            strokes = new ArrayList<Stroke>(100);
                        } else if (strokes.size() == 100) {
                            strokes.remove(0);
                        }
                        // Path and paint are copied because currentPath is reset below and paint
                        // keeps changing with later colour, width and mode choices.
                        Path path = new Path(currentPath);
                        Paint size = new Paint(paint);
                        PathStroke stroke = new PathStroke();
                        stroke.path = path;
                        stroke.paint = size;
                        strokes.add(stroke);
                        bitmapDirty = true;
                        if (layoutController != null) {
                            // Pushes a palette step with no view attached.
                            layoutController.getStepManager().push(StepManager.StepType.TYPE_PALETTE, null);
                        }
                    }
                }
                currentPath.reset();
                break;
        }
        // Always consuming the event keeps the gesture's later events coming to this view.
        return true;
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    /**
     * The eraser width is read only when the mode switches to ERASER, so a change made while
     * erasing applies from the next switch.
     */
    public void setEraserSize(float eraserSize) {
        this.eraserWidth = eraserSize;
    }

    public void setLayoutController(LayoutController drawController) {
        this.layoutController = drawController;
    }

    /**
     * Switching mode swaps the transfer mode and loads the matching stored width into the shared
     * paint.
     */
    public void setMode(BrushMode mode) {
        if (mode == this.mode) return;
        this.mode = mode;
        if (this.mode == BrushMode.DRAW) {
            paint.setXfermode(null);
            paint.setStrokeWidth(penWidth);
        } else {
            paint.setXfermode(eraserXfermode);
            paint.setStrokeWidth(eraserWidth);
        }
    }

    public void setPenAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Colour and alpha affect new strokes only, since each recorded stroke keeps its own paint
     * copy.
     */
    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void setPenRawSize(float penSize) {
        // The pen width applies at once while drawing, else the next time the mode switches to
        // DRAW.
        this.penWidth = penSize;
        if (mode == BrushMode.DRAW) {
            paint.setStrokeWidth(penSize);
        }
    }

    /**
     * One recorded stroke: a path and the paint it is drawn with.
     */
    public static abstract class Stroke {
        public Paint paint;

        public abstract void draw(Canvas canvas);

        public abstract Path getPath();
    }

    public static final class PathStroke extends Stroke {
        public Path path;

        @Override
        public final void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public final Path getPath() {
            return path;
        }
    }

    public interface Listener {
    }

    public enum BrushMode {
        DRAW, ERASER
    }

    /**
     * Appends loaded strokes after any existing ones, marks the layer as having content so the
     * eraser works on them, redraws the bitmap, then tells the controller that loading is done.
     */
    public static final class StrokesLoadedConsumer implements io.reactivex.functions.Consumer {
        public final com.pingan.course.module.practicepartner.activity.draw.PaletteView view;

        public StrokesLoadedConsumer(PaletteView view) {
            this.view = view;
        }

        @Override
        public final void accept(Object strokes) throws Exception {
            PaletteView.getStrokes(this.view).addAll(((List) strokes));
            // The layer counts as having content only when some stroke exists, which gates
            // erasing.
            this.view.bitmapDirty = !PaletteView.getStrokes(this.view).isEmpty();
            PaletteView.redrawView(this.view);
            if (PaletteView.getLayoutController(this.view) != null) {
                PaletteView.getLayoutController(this.view).finishLoading();
            }
        }
    }

    /**
     * Parses the same JSON as setDrawJson into strokes scaled by scaleX and scaleY, and emits them
     * as a single list.
     */
    public static final class StrokesJsonParser implements ObservableOnSubscribe<List<PaletteView.Stroke>> {

        public final com.pingan.course.module.practicepartner.activity.draw.PaletteView view;
        public final String json;
        public final float scaleX;
        public final float scaleY;

        public StrokesJsonParser(com.pingan.course.module.practicepartner.activity.draw.PaletteView view, String json, float scaleX, float scaleY) {

            super();
            this.view = view;
            this.json = json;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }

        @Override
        public final void subscribe(ObservableEmitter<List<PaletteView.Stroke>> emitter) throws Exception {
            PaletteView.PathStroke stroke;
            List<PaletteView.Stroke> strokes = new ArrayList<>();
            String json = this.json;

            JSONArray array = new JSONArray(json);
            // One path is reused: each stroke's points build it, a copy goes into the stroke, and
            // it is then reset for the next stroke.
            Path path = new Path();

            for (int i=0;i<array.length();i++){

                JSONArray line =  array.getJSONArray(i);
                for (int j=0;j<line.length();j++){
                    JSONArray point= line.getJSONArray(j);
                    // Going through the string form reads both integer and decimal coordinates.
                    BigDecimal x = new BigDecimal(String.valueOf(point.get(0)));
                    BigDecimal y = new BigDecimal(String.valueOf(point.get(1)));
                    float scaleX =  x.floatValue()*this.scaleX;
                    float scaleY =  y.floatValue()*this.scaleY;
                    if (j == 0) {
                        path.moveTo(scaleX,scaleY);
                    }else{
                        path.lineTo(scaleX,scaleY);
                    }

                }
                // Every loaded stroke copies the view's current paint, so it takes the pen colour,
                // width and mode in effect at load time, not those used when it was drawn; a stroke
                // marked as an eraser stroke takes the eraser's mode and width.
                Paint p =  new Paint(PaletteView.getPaint(this.view));
                if (line.length() > 0 && line.getJSONArray(0).length() > 2) {
                    p.setXfermode(this.view.eraserXfermode);
                    p.setStrokeWidth(this.view.eraserWidth);
                }
                Path strokePath = new Path(path);
                stroke = new PaletteView.PathStroke();
                stroke.path = strokePath;
                stroke.paint = p;
                strokes.add(stroke);
                path.reset();
            }

            emitter.onNext(strokes);
        }
    }
}

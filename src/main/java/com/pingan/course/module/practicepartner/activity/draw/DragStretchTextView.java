/*
 * Shows a movable, stretchable text box that the user places on a drawing, and tapping the box
 * opens a dialog to edit its text. The box's bounds are the view's own position and size in a
 * RelativeLayout parent, set through its margins. Touches on a side handle change the width and
 * recompute the height, and touches elsewhere move the box. Each release that is not a tap
 * snapshots the bounds and text into a TextBox appended to history and pushes a step to the
 * LayoutController's step manager. getDrawJson exports the box without its padding, and
 * setFromJson rebuilds it read-only in FIXED mode, shrinking the text until it fits.
 */
package com.pingan.course.module.practicepartner.activity.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pingan.course.module.practicepartner.activity.DrawTextInputDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DragStretchTextView extends View implements View.OnTouchListener {

    public TextPaint textPaint;
    public Paint borderPaint;
    public Paint handlePaint;
    public LayoutController layoutController;
    /**
     * MOVE draws the border and handles and takes touches; FIXED draws the text only and ignores
     * touches.
     */
    private EditMode mode = EditMode.MOVE;

    private float lineSpacingMult = 1.0F;
    private float lineSpacingAdd = 0.0F;

    /**
     * Height of one text line, from the font metrics (bottom minus top); it is multiplied by the
     * line count to size the box and is exported with the drawing.
     */
    private int rowHeight = 0;
    private int charWidth = 0;

    /**
     * Holds one of the three DRAG_ constants, chosen on ACTION_DOWN by where the finger lands. It
     * is reset to 0 on a non-tap release, and 0 matches no case on a later move.
     */
    private int dragMode;
    /**
     * Parent-relative edges captured on ACTION_DOWN; stretch moves change startLeft or startRight,
     * and the box is laid out from these values.
     */
    private int startLeft, startRight, startBottom, startTop;
    private static final int DRAG_LEFT = 0x16;
    private static final int DRAG_RIGHT = 0x18;
    private static final int DRAG_ALL = 0x19;
    /**
     * Raw screen coordinates of the previous touch event, so that each move applies only the
     * change since the last event.
     */
    public int lastRawX;
    public int lastRawY;

    public int maxHeight;
    public int screenWidth;
    /**
     * Set only when the whole box is moved, so a release after a move resets the step listener
     * while a release after a stretch does not.
     */
    private boolean hasDragged = false;

    private float handleInset = DensityUtil.dp2px(getContext(), 10);
    /**
     * Space between the view edge and the text: 5dp beyond the 10dp handle inset, so the border
     * and handles sit inside the padding.
     */
    private float padding = DensityUtil.dp2px(getContext(), 5) + handleInset;
    private float textSize = DensityUtil.sp2px(getContext(), 14);
    private float strokeWidth = DensityUtil.sp2px(getContext(), 1);
    /**
     * A touch whose x lies within this many pixels of either side edge grabs that side's handle.
     */
    private int handleWidth = (int) padding;
    private float handleRadius = DensityUtil.dp2px(getContext(), 3);
    /**
     * Largest raw movement in pixels, on each axis, between down and up that still counts as a
     * tap.
     */
    private int clickSlop = DensityUtil.dp2px(getContext(), 1);
    /**
     * Narrowest text area allowed when stretching: the measured width of one wide character.
     */
    private int minWidth;

    /**
     * Box currently shown, whose text is what onDraw lays out. history holds snapshots with the
     * newest last, and undone is emptied whenever a new step is made.
     */
    public TextBox current;
    public List<TextBox> history;
    public List<TextBox> undone;
    public int downRawX;
    public int downRawY;

    public DragStretchTextView(Context context) {
        this(context, null);
    }

    public DragStretchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragStretchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
        current = new TextBox();
        borderPaint = new Paint();
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.STROKE);
        handlePaint = new Paint();
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
        minWidth = measureText("我");
        // The exported charWidth is the text size in pixels, not a measured glyph width.
        charWidth = (int) textPaint.getTextSize();
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        rowHeight = fontMetrics.bottom - fontMetrics.top;
        // Display height less 40dp; the display width limits the right edge when the box is
        // stretched or moved.
        maxHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dp2px(getContext(), 40);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Sums each character's width rounded up, so the result never falls short of the drawn width;
     * widths 13.2 and 13.7 give 14 + 14 = 28. Null or empty text gives 0.
     */
    private int measureText(String text) {
        if (text == null) {
            return 0;
        }
        float ret = 0;
        if (text != null && !text.equals("")) {
            int len = text.length();
            float[] widths = new float[len];
            textPaint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                ret = (float) (ret + Math.ceil(widths[j]));
            }
        }
        return (int) ret;
    }

    public int getCharWidth() {
        return charWidth;
    }

    /**
     * Exports the text and the inner text rectangle, where border holds x, y, width and height
     * with the padding removed on every side. With left 100, top 200, right 400, bottom 350 and
     * padding 45, border is [145, 245, 210, 60]. A JSON error leaves a partly filled object, which
     * is still returned as a string.
     */
    public String getDrawJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("content", current.text);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put((int) (current.left + padding));
            jsonArray.put((int) (current.top + padding));
            jsonArray.put((int) (current.right - current.left - padding * 2));
            jsonArray.put((int) (current.bottom - current.top - padding * 2));
            result.put("border", jsonArray);
            result.put("rowHeight", getRowHeight());
            result.put("charWidth", getCharWidth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public int getRowHeight() {
        return rowHeight;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(current.text)) {
            canvas.save();
            // The text is laid out fresh on every draw, wrapped to the width left inside the
            // padding, and the translate places it inside the padding.
            StaticLayout staticLayout = new StaticLayout(current.text, textPaint, contentWidth(getWidth()),
                    Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, true);
            canvas.translate(padding, padding);
            staticLayout.draw(canvas);
            canvas.restore();
            // The border rectangle sits at the handle inset. Each handle is a grey circle overlaid
            // by a white one smaller by the stroke width, which leaves a ring at the middle of
            // each side edge.
            if (mode == EditMode.MOVE) {
                canvas.drawRect(handleInset, handleInset, getWidth() - handleInset, getHeight() - handleInset, borderPaint);
                canvas.drawCircle(handleInset, getHeight() / 2, handleRadius, borderPaint);
                canvas.drawCircle(getWidth() - handleInset, getHeight() / 2, handleRadius, borderPaint);
                canvas.drawCircle(handleInset, getHeight() / 2, handleRadius - strokeWidth, handlePaint);
                canvas.drawCircle(getWidth() - handleInset, getHeight() / 2, handleRadius - strokeWidth, handlePaint);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (mode == EditMode.FIXED) {
            // FIXED 模式下不接受任何点击事件
            return false;
        }
        int eventAction = motionEvent.getAction();
        switch (eventAction) {
            // Records the starting edges and raw positions, then picks the drag. A touch within
            // handleWidth of the left edge stretches left, within it of the right edge stretches
            // right, and anywhere else moves the box. With a 300px-wide view and handleWidth 45, x
            // = 20 stretches left, x = 270 stretches right and x = 150 moves.
            case MotionEvent.ACTION_DOWN: {
                startLeft = view.getLeft();
                startRight = view.getRight();
                startTop = view.getTop();
                startBottom = view.getBottom();
                lastRawY = (int) motionEvent.getRawY();
                lastRawX = (int) motionEvent.getRawX();
                downRawX = (int) motionEvent.getRawX();
                downRawY = (int) motionEvent.getRawY();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                int left = view.getLeft();
                int right = view.getRight();
                int bottom = view.getBottom();
                int top = view.getTop();
                if (x < handleWidth) {
                    dragMode = DRAG_LEFT;
                } else if (right - left - x < handleWidth) {
                    dragMode = DRAG_RIGHT;
                } else {
                    dragMode = DRAG_ALL;
                }
                // 每次 down 都视为没有拖动
                hasDragged = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                int endRawX = (int) motionEvent.getRawX();
                int endRawY = (int) motionEvent.getRawY();
                // A tap leaves the finger within clickSlop on both axes; it opens the text dialog
                // instead of recording a step.
                boolean isClick = Math.abs(endRawX - downRawX) <= clickSlop && Math.abs(endRawY - downRawY) <= clickSlop;
                if (isClick) {
                    DrawTextInputDialog dialog = new DrawTextInputDialog(getContext(), new DrawTextInputDialog.TextInputListener() {
                        @Override
                        public final void onTextEntered(String text) {
                            // The dialog edits a copy of the latest history entry; history must already hold
                            // at least one entry, which happens only after a non-tap release.
                            TextBox last = history.get(history.size() - 1);
                            TextBox textBox = new TextBox();
                            textBox.left = last.left;
                            textBox.top = last.top;
                            textBox.right = last.right;
                            textBox.bottom = last.bottom;
                            textBox.text = last.text;
                            // commitText appends the edited copy to history and resizes the view,
                            // and the step is then pushed like any other.
                            commitText(DragStretchTextView.this, textBox, text);
                            if (getController(DragStretchTextView.this) != null) {
                                getController(DragStretchTextView.this).getStepManager().push(StepManager.StepType.TYPE_DRAGSCALE, DragStretchTextView.this);
                            }
                        }
                    }, current.text);
                    dialog.show();
                } else {
                    // Clearing dragMode means further moves without a new down change nothing.
                    dragMode = 0;
                    if (undone != null && !undone.isEmpty()) {
                        // 只要弹起就清空 redo，因为一旦有新操作 redo 里面的内容就没意义了
                        undone.clear();
                    }
                    // History keeps at most 100 snapshots; when it is full, the oldest is dropped
                    // before the new one is added.
                    if (history == null) {
                        history = new ArrayList<TextBox>(100);
                    } else if (history.size() == 100) {
                        history.remove(0);
                    }
                    // Snapshot of the view's current parent-relative bounds. As the new current
                    // box, it is what later edits copy and what undo restores.
                    TextBox textBox = new TextBox();
                    textBox.left = getLeft();
                    textBox.right = getRight();
                    textBox.top = getTop();
                    textBox.bottom = getBottom();
                    textBox.text = current.text;
                    current = textBox;
                    history.add(textBox);
                    if (layoutController != null) {
                        layoutController.getStepManager().push(StepManager.StepType.TYPE_DRAGSCALE, this);
                    }
                    if (hasDragged && layoutController != null) {
                        layoutController.getStepManager().stepListener.onReset();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Change since the previous event in raw screen pixels, which stays correct while
                // the view itself moves under the finger.
                int dx = (int) motionEvent.getRawX() - lastRawX;
                int dy = (int) motionEvent.getRawY() - lastRawY;
                switch (dragMode) {
                    case DRAG_LEFT: {
                        // The left edge follows the finger but not past 0, and not so far right
                        // that the text area falls below minWidth. With startRight 400, padding 45
                        // and minWidth 42, startLeft cannot exceed 400 - 90 - 42 = 268.
                        startLeft += dx;
                        if (startLeft < 0) {
                            startLeft = 0;
                        }
                        if (startRight - startLeft - padding * 2 < minWidth) {
                            startLeft = (int) (startRight - padding * 2 - minWidth);
                        }
                        break;
                    }
                    case DRAG_RIGHT: {
                        startRight += dx;
                        // The right edge is held to the screen width, and to at least minWidth of
                        // text area to the right of startLeft.
                        if (startRight > screenWidth) {
                            startRight = screenWidth;
                        }
                        if (startRight - startLeft - padding * 2 < minWidth) {
                            startRight = (int) (startLeft + padding * 2 + minWidth);
                        }
                        break;
                    }
                    case DRAG_ALL: {
                        hasDragged = true;
                        // Moves all four edges by the delta, then shifts the box back inside
                        // 0..screenWidth horizontally. Vertically it is kept between -handleRadius
                        // and the controller's layout height plus handleRadius, so the handle
                        // circles may overhang. layoutController must be set, because it is read
                        // here without a check.
                        int tLeft = view.getLeft() + dx;
                        int tTop = view.getTop() + dy;
                        int tRight = view.getRight() + dx;
                        int tBottom = view.getBottom() + dy;
                        if (tLeft < 0) {
                            tLeft = 0;
                            tRight = tLeft + view.getWidth();
                        }
                        if (tRight > screenWidth) {
                            tRight = screenWidth;
                            tLeft = tRight - view.getWidth();
                        }
                        if (tTop < -handleRadius) {
                            tTop = (int) -handleRadius;
                            tBottom = tTop + view.getHeight();
                        }
                        if (tBottom > layoutController.getLayoutHeight() + handleRadius) {
                            tBottom = (int) (layoutController.getLayoutHeight() + handleRadius);
                            tTop = tBottom - view.getHeight();
                        }
                        setBounds(tLeft, tTop, tRight, tBottom);
                        break;
                    }
                    default:
                        break;
                }
                // After a stretch, the top stays at its down value and the height is recomputed
                // for the new width, so narrowing the box adds lines and grows it downward.
                if (dragMode != DRAG_ALL) {
                    int oTop = startTop;
                    int oLeft = startLeft;
                    int oRight = startRight;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                    layoutParams.leftMargin = oLeft;
                    layoutParams.topMargin = oTop;
                    layoutParams.width = oRight - oLeft;
                    layoutParams.height = measureHeight(current.text, layoutParams.width);
                    setLayoutParams(layoutParams);
                }
                lastRawX = (int) motionEvent.getRawX();
                lastRawY = (int) motionEvent.getRawY();
                break;
            }
        }
        invalidate();
        // Returning false leaves the event to the view's own handling after this listener.
        return false;
    }

    public void setLayoutController(LayoutController drawController) {
        this.layoutController = drawController;
    }

    /**
     * Redraws only on a real change; FIXED also makes the view non-clickable.
     */
    public void setMode(EditMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            invalidate();
        }
        // fixed mode will not response click event anyway
        if (mode == EditMode.FIXED) {
            setClickable(false);
        }
    }

    /**
     * get the width that text can use.
     */
    private int contentWidth(int width) {
        // The text width is the view width less padding on both sides, or 0 when the padding takes
        // all of it.
        if (width > padding * 2) {
            return (int) (width - padding * 2);
        }
        return 0;
    }

    /**
     * measure how much width we need to display the text
     */
    public final int measureWidth(String text) {
        // Single-line width: the rounded-up text width plus both paddings.
        return (int) (measureText(text) + padding * 2);
    }

    /**
     * Measure how much height we need to display the text.
     *
     * @param width the total width including padding.
     */
    public final int measureHeight(String text, int width) {
        if (text == null) return 0;
        int contentWidth = contentWidth(width);
        if (contentWidth < 0) return 0;
        StaticLayout staticLayout = new StaticLayout(text, textPaint, contentWidth,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, true);
        // Takes the line count times rowHeight, rather than the layout's own height, and adds both
        // paddings; 3 lines at rowHeight 50 with padding 45 give 240.
        return (int) (rowHeight * staticLayout.getLineCount() + padding * 2);
    }

    /**
     * Applies the bounds as the parent's left and top margins plus an explicit width and height,
     * so the parent must be a RelativeLayout.
     */
    private void setBounds(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.width = right - left;
        layoutParams.height = bottom - top;
        setLayoutParams(layoutParams);
    }

    public static LayoutController getController(DragStretchTextView textView) {
        return textView.layoutController;
    }

    /**
     * Does nothing if the old or new text is empty. Longer text keeps the width and grows the
     * height to fit, while shorter or equal text resets the width to the single-line width of the
     * new text. The box is then added to history without the 100-entry cap and becomes current,
     * and pending redo entries are cleared.
     */
    public static void commitText(DragStretchTextView textView, TextBox textBox, String text) {
        if (TextUtils.isEmpty(textBox.text) || TextUtils.isEmpty(text)) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        if (text.length() > textBox.text.length()) {
            layoutParams.height = textView.measureHeight(text, textBox.right - textBox.left);
            textBox.bottom = textBox.top + layoutParams.height;
        } else {
            layoutParams.width = textView.measureWidth(text);
            textView.setLayoutParams(layoutParams);
            textBox.right = textBox.left + layoutParams.width;
        }
        textBox.text = text;
        textView.history.add(textBox);
        if (textView.undone != null && !textView.undone.isEmpty()) {
            // 上方该位置发生了 doAction，那么之前的 redo 操作记录就无效了，丢弃它。
            textView.undone.clear();
        }
        textView.current = textBox;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Places a new text box at the given bounds as its first history entry and records the step.
     */
    public final void createTextBox(int left, int top, int right, int bottom, String text) {
        TextBox textBox = new TextBox();
        textBox.left = left;
        textBox.top = top;
        textBox.right = right;
        textBox.bottom = bottom;
        textBox.text = text;
        if (history == null) {
            history = new ArrayList<TextBox>(100);
        }
        history.add(textBox);
        current = textBox;
        invalidate();
        if (layoutController != null) {
            layoutController.getStepManager().push(StepManager.StepType.TYPE_DRAGSCALE, this);
        }
    }

    /**
     * Shows the newest history entry and moves the view to its bounds, without removing any entry.
     * With no history it shows an empty box, which onDraw skips.
     */
    public final void undo() {
        if (history == null || history.isEmpty()) {
            current = new TextBox();
            invalidate();
        } else {
            TextBox textBox = history.get(history.size() - 1);
            current = textBox;
            setBounds(textBox.left, textBox.top, textBox.right, textBox.bottom);
        }
    }

    /**
     * Rebuilds a box read-only: FIXED mode plus zero inset, padding and handles put the text at
     * the box's corner. Border values are scaled, and width and height are added to the scaled
     * origin, so [100, 50, 200, 80] at scales 0.5 gives left 50, top 25, right 150 and bottom 65.
     */
    public final void setFromJson(String json, float widthScale, float heightScale) {
        setMode(EditMode.FIXED);
        handleInset = 0;
        padding = 0;
        handleWidth = 0;
        handleRadius = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.getString("content");
            JSONArray border = jsonObject.getJSONArray("border");
            int left = (int) (border.getInt(0) * widthScale);
            int top = (int) (border.getInt(1) * heightScale);
            int right = (int) (border.getInt(2) * widthScale + left);
            int bottom = (int) (border.getInt(3) * heightScale + top);
            current.text = content;

            // 调整字体大小使之不至于出现健壮性 Bug
            int textSize = 14;
            StaticLayout staticLayout = new StaticLayout(current.text, textPaint, right - left,
                    Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, true);
            while (staticLayout.getHeight() > bottom - top && textSize > 0) {
                textPaint.setTextSize(DensityUtil.sp2px(getContext(), --textSize));
                staticLayout = new StaticLayout(current.text, textPaint, right - left,
                        Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, true);
            }
            setBounds(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum EditMode {
        MOVE, FIXED
    }

    /**
     * Snapshot of a box: its text plus its edges in the parent's coordinates.
     */
    public final class TextBox {
        public String text;
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}

/*
 * Draws a simple line chart: a title at the top right, one column per data point with its type
 * label at the bottom, a dot and value label at a height scaled against the largest value, and a
 * line joining the dots. onLayout caches the view size into width and height. setData stores the
 * list and title and asks for a redraw. onDraw reads all of these and draws nothing while the list
 * is null or empty.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.LineChartDataVo;

import app.util.AppUtils;

import java.util.List;

public class LineChartView extends View {
    public Context context;
    public List<LineChartDataVo> data;
    public int width;
    public int height;
    /**
     * Margin in pixels, 5dp converted in init; the title, the plot area and the labels are all
     * placed at multiples of it.
     */
    public int padding;
    /**
     * Starts empty so that measuring it in onDraw works before setData supplies a title.
     */
    public String title = "";

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        padding = AppUtils.dpToPx(context, 5);
    }

    public void setData(List<LineChartDataVo> data, String title) {
        this.data = data;
        this.title = title;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null || data.size() == 0)
            return;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#6682BD"));
        paint.setTextSize(AppUtils.dpToPx(context, 10));
        Rect rect = new Rect();
        paint.getTextBounds(title, 0, title.length(), rect);
        int titleWidth = rect.width();
        int titleHeight = rect.height();
        // The baseline sits padding plus the text height below the top, so the title ends one
        // padding from the right edge and starts about one padding from the top.
        canvas.drawText(title, width - titleWidth - padding, padding + titleHeight, paint);

        int size = data.size();
        // Space above the plot area (title and value labels) and below it (type labels)
        int chartOffset = padding * 3 + titleHeight * 2;
        // Example: padding 15px, titleHeight 30px and height 400px give chartOffset 105 and a
        // bottom reserve of 75, which leaves 220px for the plot.
        int chartEffectHeight = height - chartOffset - (padding * 3 + titleHeight);
        // Integer division, so width 1000 with 3 items gives 333px columns and 1px is left over;
        // each point sits at the centre of its column, i * block + block / 2.
        int block = width / size;

        Path path = new Path();
        // Starting at 1 keeps the divisor in the scaling step non-zero when every value is 0 or
        // negative.
        int max = 1;
        for (int i = 0; i < size; i++) {
            LineChartDataVo item = data.get(i);
            paint.getTextBounds(item.getTypeName(), 0, item.getTypeName().length(), rect);
            int offsetWidth = rect.width();
            int offSetHeight = rect.height();
            int startX = i * block + block / 2 - offsetWidth / 2;
            // Each label is centred in its column, with its baseline one text height above the
            // bottom edge.
            canvas.drawText(item.getTypeName(), startX, height - offSetHeight, paint);
            max = Math.max(max, item.getValue());
        }

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < size; i++) {
            LineChartDataVo item = data.get(i);
            // Multiplying before dividing keeps precision: with chartEffectHeight 220, value 5 and
            // max 10, nodeY is 220 - 110 + 105 = 215; the product of height and value must fit in
            // an int.
            int nodeX = i * block + block / 2;
            // Scale the value against the largest one, measured from the bottom of the plot area
            int nodeY = (chartEffectHeight - chartEffectHeight * item.getValue() / max) + chartOffset;
            paint.setColor(Color.parseColor("#6682BD"));
            canvas.drawCircle(nodeX, nodeY, AppUtils.dpToPx(context, 2), paint);

            String text = String.valueOf(item.getValue());
            paint.getTextBounds(text, 0, text.length(), rect);
            canvas.drawText(text, nodeX - rect.width() / 2, nodeY - AppUtils.dpToPx(context, 8), paint);
            // Same colour with 0x33 alpha, drawn after the solid 2dp dot as a translucent 4dp
            // halo.
            paint.setColor(Color.parseColor("#336682BD"));
            canvas.drawCircle(nodeX, nodeY, AppUtils.dpToPx(context, 4), paint);
            // The first point starts the path and each later one extends it, so the stroke runs
            // left to right through the columns.
            if (i == 0) {
                path.moveTo(nodeX, nodeY);
            } else {
                path.lineTo(nodeX, nodeY);
            }
        }

        paint.setColor(Color.parseColor("#6682BD"));
        paint.setStrokeWidth(AppUtils.dpToPx(context, 2));
        // Switched to stroke only here because the dots and text above need fill; the line is
        // drawn last, on top of the dots.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cached for onDraw; both stay 0 until the first layout.
        height = getHeight();
        width = getWidth();
    }
}

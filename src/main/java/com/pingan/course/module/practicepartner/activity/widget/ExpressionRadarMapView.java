/*
 * Draws a radar chart: concentric rings, spokes, vertex dots and labels, with a gradient-filled
 * data polygon on top. The static grid is painted once into an offscreen bitmap that onSizeChanged
 * creates, then copied on every frame, while the polygon is rebuilt each frame from percents
 * scaled by per-vertex factors from the animator. setTitles and setPercents only accept arrays
 * whose length equals peakCount. A size change must come before drawing, because onDraw paints
 * into the bitmap that onSizeChanged creates. setTitles clears cacheInvalid so the grid and labels
 * are repainted into it.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.base.util.DimenUtils;
import com.pingan.course.module.practicepartner.R;

/**
 * 表情雷达图
 */
public class ExpressionRadarMapView extends View {
    /**
     * Overwritten in the constructor from the layout attributes, where the default is 6.
     */
    private int circleCount = 8;//圆圈的层数
    private int peakCount = 8;//多边形的边数

    private String[] titles;//标题
    private Double[] percents;

    private int centerX;//中心点X坐标
    private int centerY;//中心Y坐标
    private float angleStep;//多边形每个角的角度
    private float maxRadius;//最大半径
    private float outerRadius;//外半径包括圆的宽度，点的高度和border
    private float textOffset;//文本到点的偏移量

    private float ringStrokeWidth;//线条宽度
    private float dashStrokeWidth;
    private Paint gridPaint;//线条画笔
    private Paint backgroundPaint;//大背景画笔
    private int pointRadius;//点半径
    private int pointRingWidth;//点的环宽度
    private float pointStrokeWidth;
    private Paint pointRingPaint;//环画笔
    private Paint pointFillPaint;//点的画笔
    private Paint labelPaint;//标签画笔
    private float textSize;

    private Paint areaFillPaint;//区域填充色
    private Paint areaStrokePaint;//多边形的边框颜色

    private ProgressAnimator animator;
    private Paint bitmapPaint;
    public int lineColor;
    public int fillStartColor;
    public int fillEndColor;
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    /**
     * false means the cached grid must be repainted on the next onDraw; true means the bitmap
     * already holds it.
     */
    private boolean cacheInvalid;

    public ExpressionRadarMapView(Context context) {
        this(context,null);
    }

    public ExpressionRadarMapView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionRadarMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        angleStep = (float) ((Math.PI * 2) / peakCount);
        //初始化自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RaderMap);
        // Both counts default to 6 when the layout does not set them.
        circleCount = typedArray.getInt(R.styleable.RaderMap_circle_count, 6);
        peakCount = typedArray.getInt(R.styleable.RaderMap_peak_count, 6);
        textSize = typedArray.getDimension(R.styleable.RaderMap_text_size, DimenUtils.dp2px(context, 12));
        typedArray.recycle();

        textOffset = DimenUtils.dp2px(getContext(), 5);
        // Recomputed because peakCount may have changed from the attributes, e.g. 6 peaks give
        // 2π/6 ≈ 1.047 rad (60°) per step.
        angleStep = (float) ((Math.PI * 2) / peakCount);

        //初始化网格的线的宽度
        ringStrokeWidth = DimenUtils.dp2px(getContext(), 2);
        dashStrokeWidth = DimenUtils.dp2px(getContext(), 2);
        //网格线
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(ringStrokeWidth);
        gridPaint.setColor(Color.parseColor("#F1F1F1"));
        gridPaint.setStyle(Paint.Style.STROKE);
        //背景
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#FAFAFA"));
        backgroundPaint.setStyle(Paint.Style.FILL);
        //顶点环画笔
        pointRadius = DimenUtils.dp2px(getContext(), 1.2f);
        pointRingWidth = DimenUtils.dp2px(getContext(), 1);
        pointStrokeWidth = DimenUtils.dp2px(getContext(), 1);
        pointRingPaint = new Paint();
        pointRingPaint.setAntiAlias(true);
        pointRingPaint.setStrokeWidth(pointStrokeWidth);
        pointRingPaint.setColor(Color.parseColor("#F88E47"));
        pointRingPaint.setStyle(Paint.Style.STROKE);
        //顶点填充画笔
        pointFillPaint = new Paint();
        pointFillPaint.setAntiAlias(true);
        pointFillPaint.setColor(Color.WHITE);
        pointFillPaint.setStyle(Paint.Style.FILL);
        //标题画笔
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#7F7F7F"));

        labelPaint.setTextSize(textSize);
        //区域填充画笔
        areaFillPaint = new Paint();
        areaFillPaint.setAntiAlias(true);
        areaFillPaint.setColor(Color.parseColor("#A1C4FD"));
        areaFillPaint.setStyle(Paint.Style.FILL);
        //区域边框画笔
        areaStrokePaint = new Paint();
        areaStrokePaint.setAntiAlias(true);
        areaStrokePaint.setColor(Color.parseColor("#9CEAB7"));
        areaStrokePaint.setStyle(Paint.Style.STROKE);
        areaStrokePaint.setStrokeWidth(5);
        areaStrokePaint.setStrokeJoin(Paint.Join.ROUND);   //设置笔刷样式,使笔画更加平滑
        areaStrokePaint.setStrokeCap(Paint.Cap.ROUND);   //设置画笔尾部样式

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        lineColor = Color.parseColor("#F97846");
        //半透明颜色
        fillStartColor = Color.parseColor("#9aFF7047");
        fillEndColor = Color.parseColor("#9aFFA355");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Stops any running animation so it does not keep driving a view that has left the
            // window.
            animator.cancelAnimation();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is repainted into the cache only when it has been marked stale; later frames
        // just copy the bitmap.
        if(!cacheInvalid) {
            //绘制线条
            //缓存画布
            Canvas canvas2d = cacheCanvas;
            //一份均分的半径
            float radius =maxRadius;
            // Spacing between rings; this needs circleCount of at least 2. With 6 circles and
            // maxRadius 100 the step is 20, so after the first pass the dashed rings fall at 80,
            // 60, 40, 20 and 0.
            float delRadius = radius / (circleCount - 1);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            for (int i = 0; i < circleCount; i++) {
                // The first pass draws the filled backdrop and a solid ring at outerRadius instead
                // of a dashed ring at maxRadius.
                if (i != 0) {
                    gridPaint.setStrokeWidth(dashStrokeWidth);
                    // Dashes of 5 px drawn, 5 px gap.
                    gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
                    canvas2d.drawCircle(centerX, centerY, radius, gridPaint);
                } else {
                    gridPaint.setPathEffect(null);
                    gridPaint.setStrokeWidth(ringStrokeWidth);
                    //背景
                    canvas2d.drawCircle(centerX, centerY, outerRadius, backgroundPaint);
                    canvas2d.drawCircle(centerX, centerY, outerRadius, gridPaint);
                }
                radius = radius - delRadius;
            }
            //绘制数值坐标系
            drawAxes(cacheCanvas);
        }
        // Marks the cache as current so the grid is not redrawn until titles or size change.
        cacheInvalid = true;
        // The grid comes from the bitmap while the polygon is drawn live, so animation frames do
        // not repaint the grid.
        canvas.drawBitmap(cacheBitmap,0,0,bitmapPaint);
        //绘制数据区域
        this.drawDataArea(canvas,percents);
    }

    private void drawAxes(Canvas canvas) {
        //绘制数值坐标系
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        // Full line height of the label font, used to offset labels away from the dots.
        int h =(int) (fontMetrics.bottom-fontMetrics.top);
        // Vertex i sits at angle i·angleStep measured clockwise from straight up: x = cx + r·sin,
        // y = cy − r·cos. With 6 peaks, vertex 1 is at 60°, i.e. x = cx + 0.866r, y = cy − 0.5r.
        for (int i = 0; i < peakCount; i++) {
            // 获取点的坐标
            Point point = new Point((int) (centerX + outerRadius * Math.sin(angleStep * i)),
                    (int) (centerY - outerRadius * Math.cos(angleStep * i)));
            // 中心点到每个个点的线
            gridPaint.setPathEffect(null);
            gridPaint.setStrokeWidth(dashStrokeWidth);
            canvas.drawLine(centerX, centerY, point.x, point.y, gridPaint);
            //绘制小圆
            canvas.drawCircle(point.x, point.y, pointRadius + pointRingWidth, pointRingPaint);
            canvas.drawCircle(point.x, point.y,pointRadius , pointFillPaint);
            // Without titles only the spokes and dots are drawn.
            if(titles==null||titles.length==0){
                continue;
            }
            // Each label is placed by index: the top one centred above its dot, the right-hand
            // ones left-aligned and pushed out by textOffset, the lower ones below the dot, and
            // the left-hand ones right-aligned; indices above 7 get no label.
            if(i==0){
                labelPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(titles[i], point.x, point.y-h/2, labelPaint);
            }else if(i==1){
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(titles[i], point.x+textOffset, point.y+h/4, labelPaint);
            }else if(i==2){
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(titles[i], point.x+textOffset, point.y+h/4, labelPaint);
            }else if(i==3){
                labelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(titles[i], point.x, point.y+h, labelPaint);
            }else if(i==4){
                labelPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(titles[i], point.x, point.y+h, labelPaint);
            }else if(i==5){
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(titles[i], point.x-textOffset, point.y+h, labelPaint);
            }else if(i==6){
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(titles[i], point.x-textOffset, point.y+h/4, labelPaint);
            }else if(i==7){
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(titles[i], point.x-textOffset, point.y+h/4, labelPaint);
            }

        }
    }

    /**
     * 绘制数据
     * @param canvas
     */
    private void drawDataArea(Canvas canvas,Double[] filledPercent) {
        // No polygon is drawn until setPercents has supplied data.
        if(filledPercent==null||filledPercent.length==0){
            return;
        }
        float maxRadius = this.maxRadius;
        //多方形数据线
        Path mPath = new Path();
        float gradientStartX=0,gradientStartY=0,gradientEndX=0,gradientEndY=0;
        //按动画进度计算各顶点位置
        for (int i = 0;i < peakCount;i++) {
            // Without an animator each vertex is drawn at full size; otherwise its own factor
            // scales it, so vertices can grow at different rates.
            float scaledProfit = animator == null ? 1.0f : animator.getScaledValue(i);
            // Percents are on a 0-100 scale, e.g. 80 with a factor of 0.5 puts the vertex at 0.4
            // of maxRadius; the array must have at least peakCount entries, which setPercents
            // enforces.
            Double animPercent = (filledPercent[i] / 100) * scaledProfit;
            if (i == 0) {
                // Vertex 0 lies straight up because sin 0 = 0 and cos 0 = 1, so only y depends on
                // the value.
                mPath.moveTo(centerX, (float)(centerY-animPercent*maxRadius));
                gradientStartX=centerX;
                gradientStartY=(float)(centerY-animPercent*maxRadius);
            } else {
                float currentX = (float) (centerX + maxRadius * animPercent * Math.sin(i * angleStep));
                float currentY = (float) (centerY - maxRadius * animPercent * Math.cos(i * angleStep));
                mPath.lineTo(currentX, currentY);
                // The gradient runs from the top vertex to the lowest of vertices 2 and 3;
                // the end point starts at 0, so a vertex only counts when its y is greater than 0.
                if(i==2||i==3){
                    if(currentY>gradientEndY) {
                        gradientEndY = currentY;
                        gradientEndX = currentX;
                    }
                }
            }
        }
        mPath.close();

        //设置渐变色
        //所有的颜色列表
        int colors[] = {fillStartColor, fillEndColor};

        // The start colour holds for the first 30% of the gradient line, blends up to 70% and the
        // end colour holds after that.
        float[] stops = {0.3f,0.7f};
        // CLAMP repeats the edge colours beyond the two end points, so the whole polygon is
        // covered.
        LinearGradient shader = new LinearGradient(gradientStartX,gradientStartY,gradientEndX ,gradientEndY, colors,stops, Shader.TileMode.CLAMP);
        areaFillPaint.setShader(shader);
        canvas.drawPath(mPath, areaFillPaint);
        // The stroke colour is read from the public lineColor on every draw, so a change to that
        // field shows on the next frame.
        areaStrokePaint.setColor(lineColor);
        canvas.drawPath(mPath, areaStrokePaint);
    }

    /**
     * 设置各维度总分和占自身总分百分比
     * @param dimensionPercents
     */
    public void setPercents(Double[] dimensionPercents) {
        // An array of the wrong length is ignored without error; a null array throws
        // NullPointerException.
        if(dimensionPercents.length!=peakCount) return;
        this.percents = dimensionPercents;
        // The animator is created only once and its listener posts a redraw when it finishes; each
        // later call restarts it with the new values.
        if (animator == null) {
            animator = new ProgressAnimator(peakCount);
            animator.listener = new ProgressAnimator.OnFinishedListener() {
                @Override
                public void onFinished() {
                    postInvalidate();
                }
            };
        }
        animator.startAnimation();
    }

    public void setTitles(String[] titles) {
        // Same length rule as setPercents; clearing cacheInvalid makes the next draw repaint the
        // grid so the new labels appear.
        if(titles.length!=peakCount) return;
        this.titles = titles;
        cacheInvalid = false;
        invalidate();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer halving happens before the 0.7 scale, e.g. a 301×400 view gives 150 × 0.7 = 105.
        maxRadius = (Math.min(h, w)/2)*0.7f;
        // Adds the ring stroke, dot radius and dot stroke so the outer ring and vertex dots sit
        // just outside the data area.
        outerRadius = maxRadius+ringStrokeWidth+pointRadius+pointStrokeWidth;
        centerX = w / 2;
        centerY = h / 2;
        // A new cache is made on each size change and cacheInvalid is cleared, so the new
        // bitmap gets filled on the next draw.
        cacheBitmap=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        cacheCanvas =new Canvas(cacheBitmap);
        cacheInvalid = false;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

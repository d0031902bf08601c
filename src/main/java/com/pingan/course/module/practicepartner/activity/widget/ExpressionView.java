/*
 * Shows one expression result as an icon with a coloured label under it, built from an inflated
 * layout. setType picks the icon, text, text colour and label background for types 1 to 7.
 * setScore sizes the icon square linearly between 40dp and 160dp by the score capped at 100, and
 * makes the container taller than the icon by a bottom margin that is 0 at full score and −10dp at
 * zero. The public slot, size, margin and row fields are only stored here, for a caller laying out
 * several such views.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;
import com.pingan.smartrefresh.layout.util.DensityUtil;

public class ExpressionView extends RelativeLayout {
    public static final int ITEM_SPACING = DensityUtil.dp2px(10.0F);
    // 圆的大小上下限
    private static final int MAX_SIZE = DensityUtil.dp2px(160.0F);
    private static final int MIN_SIZE = DensityUtil.dp2px(40.0F);
    // 标签底部偏移
    private static final int BOTTOM_OFFSET = -DensityUtil.dp2px(10.0F);
    private final RelativeLayout container;
    private final ImageView iconView;
    private final TextView labelView;
    /**
     * Kept for resource lookups in setType.
     */
    private Context context;


    public int labelBottomMargin;
    public int slotCount;
    public int slotIndex;
    public int width;
    public int height;
    public int marginLeft;
    public int gridRow;
    private int score;

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int marginTop;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        // Scores above 100 are capped, but scores below 0 are not, so a negative score makes the
        // icon smaller than MIN_SIZE.
        double progress = (double) Math.min(score, 100) / 100;
        // Linear size between the two limits, e.g. score 50 gives 40 + 120 × 0.5 = 100dp.
        width = (int) (MIN_SIZE + (MAX_SIZE - MIN_SIZE) * progress);
        // Zero at score 100 and −10dp at score 0; score 50 gives −5dp.
        int bottomMargin = (int) ((1 - progress) * BOTTOM_OFFSET);
        // Subtracting a negative margin makes the container taller than the icon, e.g. score 50
        // gives a 100dp wide, 105dp tall container.
        height = width - bottomMargin;
        container.getLayoutParams().width = width;
        container.getLayoutParams().height = height;
        // The icon stays square at the computed width.
        iconView.getLayoutParams().width = width;
        iconView.getLayoutParams().height = width;
        LayoutParams rlLayoutParams = (LayoutParams) labelView.getLayoutParams();
        // The label gets the same zero or negative bottom margin.
        rlLayoutParams.setMargins(0, 0 ,0, bottomMargin);
    }

    public ExpressionView(Context context, int index, int count) {
        super(context);
        this.context = context;
        this.slotIndex = index;
        this.slotCount = count;
        // Passing this as the root attaches the inflated views as children of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.zn_view_expression, this);
        container = (RelativeLayout) view.findViewById(R.id.layout);
        iconView = (ImageView) view.findViewById(R.id.iv_expression);
        labelView = (TextView) view.findViewById(R.id.tv_expression);
    }

    /**
     * Types outside 1 to 7 leave the view unchanged.
     */
    public void setType(int type) {
        switch (type) {
            case 1:
                iconView.setImageResource(R.drawable.practice_confidence);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_yellow));
                labelView.setText(R.string.practice_result_analyze_expression_confidence);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_yellow_stroke);
                break;
            case 2:
                iconView.setImageResource(R.drawable.practice_insipid);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_pink));
                labelView.setText(R.string.practice_result_analyze_expression_insipid);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_pink_stroke);
                break;
            case 3:
                iconView.setImageResource(R.drawable.practice_angry);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_green));
                labelView.setText(R.string.practice_result_analyze_expression_angry);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_green_stroke);
                break;
            case 4:
                iconView.setImageResource(R.drawable.practice_affinity);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_orange));
                labelView.setText(R.string.practice_result_analyze_expression_affinity);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke);
                break;
            case 5:
                iconView.setImageResource(R.drawable.practice_dignified);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_light_blue));
                labelView.setText(R.string.practice_result_analyze_expression_dignified);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_light_blue_stroke);
                break;
            case 6:
                iconView.setImageResource(R.drawable.practice_tension);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_purple));
                labelView.setText(R.string.practice_result_analyze_expression_tension);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_purple_stroke);
                break;
            case 7:
                iconView.setImageResource(R.drawable.practice_indifference);
                labelView.setTextColor(context.getResources().getColor(R.color.practice_expression_blue));
                labelView.setText(R.string.practice_result_analyze_expression_indifference);
                labelView.setBackgroundResource(R.drawable.shape_rectangle_blue_stroke);
                break;
        }
    }
}

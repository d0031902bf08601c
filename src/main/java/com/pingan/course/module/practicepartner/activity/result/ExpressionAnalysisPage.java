/*
 * Runs the expression-analysis result page. It colours and titles a radar chart, then shows seven
 * ExpressionView items that drift and bounce inside a RelativeLayout. showRecord turns a record's
 * seven scores into views, adds them to the layout from highest to lowest score, and hands them to
 * the inner Handler. The Handler moves every view on each message and reposts itself every 50 ms
 * until the stopped flag is set. initViews must run before showRecord, and the layout must already
 * be measured, because each view is sized from the layout's current width and height.
 */
package com.pingan.course.module.practicepartner.activity.result;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecord;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.ExpressionView;
import com.pingan.course.module.practicepartner.activity.widget.ExpressionRadarMapView;

/**
 * 表情分析
 */
public final class ExpressionAnalysisPage extends ResultBaseView {
    public ExpressionRadarMapView radarView;
    public LinearLayout analyseLayout;
    public ExpressionAnimationHandler handler;
    private RelativeLayout expressionLayout;
    /**
     * Once set, the handler's next tick drops its views and does not post another message, so the
     * animation ends after one more move.
     */
    public boolean stopped = false;

    public ExpressionAnalysisPage(View rootView, Context context) {
        super(rootView, context);
    }

    @Override
    public final void initViews() {
        analyseLayout = findView(R.id.expression_analyse_layout);
        radarView = findView(R.id.expression_score_radar_view);
        // The fields are assigned directly, so invalidate() is needed to redraw the chart with the
        // new colours.
        radarView.lineColor = Color.parseColor("#58CEFE");
        radarView.fillStartColor = Color.parseColor("#9a89F7FE");
        radarView.fillEndColor = Color.parseColor("#9a66A6FF");
        radarView.invalidate();
        expressionLayout = findView(R.id.layout_expression_view);
        handler = new ExpressionAnimationHandler();
        // The hide is posted, so it runs on a later UI-thread turn. ShowAnalyseRunnable makes the
        // layout visible again.
        analyseLayout.post(new Runnable() {
            @Override
            public void run() {
                analyseLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final void initData() {
        // radarView is used here, so initViews must have run first.
        radarView.setTitles(context.getResources().getStringArray(R.array.practice_analysis_expression_array));
    }


    public final class ExpressionAnimationHandler extends Handler {
        /**
         * These are the views moved on each tick. While this is null or empty, handleMessage does
         * nothing and does not repost, so the loop stops.
         */
        public ExpressionView[] views;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (views != null && views.length > 0) {
                for (ExpressionView view : views) {
                    // When both steps are zero, the view has not started moving yet, so it gets a
                    // random position and random steps. Each step is 2 to 4 in size, so a view
                    // that has started never returns to this branch.
                    if (view.gridRow == 0 && view.labelBottomMargin == 0) {
                        // For example, with slotIndex 300, width 60 and ITEM_SPACING 10, the
                        // random part is truncated into 0..219, so marginLeft lands in 10..229.
                        view.marginLeft = (int) (Math.random() * (view.slotIndex - ExpressionView.ITEM_SPACING * 2 - view.width)) + ExpressionView.ITEM_SPACING;
                        view.marginTop = (int) (Math.random() * (view.slotCount - ExpressionView.ITEM_SPACING * 2 - view.height)) + ExpressionView.ITEM_SPACING;
                        // random()*3 + 2 truncates to 2, 3 or 4, and the next line gives the step
                        // a random sign.
                        view.gridRow = (int) ((Math.random() * 3) + 2);
                        view.gridRow = (Math.random() >= 0.5 ? view.gridRow : -view.gridRow);
                        view.labelBottomMargin = (int) ((Math.random() * 3) + 2);
                        view.labelBottomMargin = (Math.random() >= 0.5 ? view.labelBottomMargin : -view.labelBottomMargin);
                    } else {
                        // gridRow serves as the horizontal step per tick, and labelBottomMargin as
                        // the vertical one.
                        view.marginLeft += view.gridRow;
                        view.marginTop += view.labelBottomMargin;
                        // Coming within ITEM_SPACING of either edge flips the step. The margin is
                        // not clamped, so the view can pass the bound by less than one step before
                        // it turns back.
                        if (view.marginLeft <= ExpressionView.ITEM_SPACING || view.marginLeft + view.width + ExpressionView.ITEM_SPACING >= view.slotIndex) {
                            view.gridRow = -view.gridRow;
                        }
                        if (view.marginTop <= ExpressionView.ITEM_SPACING || view.marginTop + view.height + ExpressionView.ITEM_SPACING >= view.slotCount) {
                            view.labelBottomMargin = -view.labelBottomMargin;
                        }
                    }
                    // The cast holds because every view was added to expressionLayout, which is a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(view.getMarginLeft(), view.getMarginTop(), 0, 0);
                    view.setLayoutParams(params);
                }
                if (stopped) {
                    views = null;
                } else {
                    // Each tick posts the next one 50 ms later, about 20 moves per second.
                    sendEmptyMessageDelayed(0, 50);
                }
            }
        }
    }

    public void showRecord(QuesBankRecord.MicroEmotionRecord record) {
        // Each type code is paired with one score. The loop below reorders only the layout's
        // children, and the handler gets this array in its original order.
        ExpressionView[] views = new ExpressionView[]{
                createExpressionView(6, record.tensionScore),
                createExpressionView(3, record.angryScore),
                createExpressionView(7, record.indifferenceScore),
                createExpressionView(5, record.dignifiedScore),
                createExpressionView(4, record.affinityScore),
                createExpressionView(1, record.confidenceScore),
                createExpressionView(2, record.insipidScore)
        };
        //按分数从高到低插入
        for (int i = 0; i < 7; i++) {
            ExpressionView view = views[i];
            if (i == 0) {
                expressionLayout.addView(view);
            } else {
                // The new view is compared with the children from index i-1 down to 0. If it beats
                // child j it moves on; otherwise it goes right after j. If it beats child 0 too,
                // it goes to the front. Example: children [80, 50] and new score 60 give 60>50,
                // then 60<=80, so it is inserted at 1, giving [80, 60, 50]. Equal scores stay in
                // arrival order. The indices assume the layout held no children before this loop.
                int j = i;
                while (j-- > 0) {
                    if (view.getScore() > ((ExpressionView) expressionLayout.getChildAt(j)).getScore()) {
                        if (j == 0) {
                            expressionLayout.addView(view, 0);
                        }
                    } else {
                        expressionLayout.addView(view, j + 1);
                        break;
                    }
                }
            }
        }
        handler.views = views;
        handler.sendEmptyMessage(0);
    }

    private ExpressionView createExpressionView(int type, int score) {
        // getWidth and getHeight return 0 until the layout has been laid out, so the view would
        // get zero bounds if this runs too early.
        ExpressionView view = new ExpressionView(context, expressionLayout.getWidth(), expressionLayout.getHeight());
        view.setType(type);
        view.setScore(score);
        return view;
    }
}

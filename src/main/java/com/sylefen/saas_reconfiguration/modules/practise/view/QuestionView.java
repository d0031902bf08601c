/*
 * A ListView used as a question picker. setData pads the requested count with two blank rows at
 * each end, and the adapter limits the rows to the unlocked questions plus a margin. As the list
 * scrolls, onScroll measures how far the top row has scrolled out (scrollProgress) and fades and
 * scales the first six children. When scrolling goes idle, snapToItem scrolls to the nearer row.
 * Taps go through onItemSelected, and both snapping and taps report the top row's index through
 * notifyPositionChanged, which only calls the listener when the value differs from
 * currentPosition.
 */
package com.sylefen.saas_reconfiguration.modules.practise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylefen.manager_puyi.R;

import app.util.AppUtils;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目选择列表，滚动时中间的item放大显示
 */
public class QuestionView extends ListView implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * Static, so every QuestionView shares it; initView resets it to 40dp, and it is the base
     * height that applyItemView scales.
     */
    public static int itemHeight;
    public List<String> items;
    public QuestionAdapter adapter;
    //解锁数量
    public int unlockCount = 0;
    /**
     * First visible adapter row from the previous scroll callback; snapToItem uses it as the base
     * row to snap to.
     */
    public int lastFirstVisible = -1;
    public OnPositionChangedListener positionListener;
    //第一个可见item已滚出的比例，大于0.5时吸附到下一项
    public float scrollProgress = -1f;
    /**
     * Index of the top visible row last reported; adapter row currentPosition + 2 is the question
     * in the third slot.
     */
    public int currentPosition = 0;

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Equal positions are ignored, so repeated snaps to the same row notify the listener only
     * once.
     */
    public final void notifyPositionChanged(int position) {
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
        if (positionListener != null) {
            positionListener.onPositionChanged(currentPosition);
        }
    }

    public final void onItemSelected(int position) {
        //前两项不能选中
        if (position < 2) {
            return;
        }
        //第position项为未解锁状态
        if (position >= unlockCount + 3) {
            return;
        }
        //位置减少2个item高度
        position -= 2;
        if (currentPosition == position) {
            return;
        }
        setSelection(position);
        notifyPositionChanged(position);
    }

    public final void initView() {
        itemHeight = AppUtils.dpToPx(getContext(), 40);
        items = new ArrayList<>();
        adapter = new QuestionAdapter(getContext(), items);
        setAdapter(adapter);
        setOnScrollListener(this);
        setOnItemClickListener(this);
    }

    /**
     * A size of 0 or less changes nothing, keeping the old rows and the old listener. Size 5 gives
     * 9 rows, with rows 0, 1, 7 and 8 left blank.
     */
    public void setData(int size, OnPositionChangedListener listener) {
        if (size > 0) {
            items.clear();
         /*
            前后多增加2个item，使第一个（最后一个）item能够正常滚动至顶端，而不至于无法再向下滚动
          */
            int count = size + 4;
            for (int i = 0; i < count; i++) {
                items.add("");
            }
            adapter.notifyDataSetChanged();
            positionListener = listener;
        }
    }

    public final void updateScrollProgress(int firstVisibleItem) {
        if (getChildCount() > 0) {
            View firstVisibleItemView = getChildAt(0);
            // Fraction of the top row hidden above the list, truncated to three decimals and
            // capped at 1. A top of -30 with height 40 gives 0.75.
            float progress = Math.min((int) (Math.abs(firstVisibleItemView.getTop()) * 1.0f
                    / firstVisibleItemView.getHeight() * 1000) / 1000f, 1);
            // Restyles only when the top row or the rounded progress has changed, which skips
            // callbacks that moved less than 0.001 of a row.
            if ((lastFirstVisible != firstVisibleItem) || (scrollProgress != progress)) {
                scrollProgress = progress;
                //更新整个区域内item：简单粗暴。another way: 只更新那些产生变化的item
                for (int i = 0; i < 6; i++) {
                    applyItemStyle(i, scrollProgress);
                }
            }
        }
        // Updated even when there are no children, so a later snap uses the latest first visible
        // row.
        lastFirstVisible = firstVisibleItem;
    }

    public final void snapToItem(int scrollState) {
        //自动移动到一个最合适的位置
        if (scrollState == SCROLL_STATE_IDLE) {
            // Past halfway, it snaps to the next row: a progress of 0.75 with lastFirstVisible 3
            // scrolls to row 4.
            if (scrollProgress > 0.5) {
                scrollToPosition(lastFirstVisible + 1);
            } else {
                scrollToPosition(lastFirstVisible);
            }
        }
    }

    public final void scrollToPosition(final int position) {
        // The listener hears about the target row before the scroll starts, not when it finishes.
        notifyPositionChanged(position);
        // The smooth scroll is posted to run later on the view's message queue instead of inside
        // the scroll-state callback, and it lasts 80 ms.
        post(new Runnable() {
            @Override
            public void run() {
                //根据位置，从上到下滚动
                smoothScrollToPositionFromTop(position, 0, 80);
            }
        });
    }

    /**
     * 更新各个item，达到放大/缩小效果
     *
     * @param position 可见item的下标
     * @param y        滚动比例 0 -> 1
     */
    public final void applyItemStyle(int position, float y) {
        if (position >= getChildCount()) {
            return;
        }

        View itemView = getChildAt(position);
        float alpha = 0.1f;
        float scale = 0.5f;

        //上、下一级 边缘item最小
        if (position == 0 || position == 5) {
            // Each slot's end value equals the start value of the slot above it, so a row keeps a
            // continuous look while moving up. Row 1 at y = 1 gives 0.3 alpha and 0.65 scale, the
            // same as row 0 at y = 0.
            alpha = 0.3f - 0.20000002f * (position == 0 ? y : (1 - y));
            scale = 0.65f - 0.14999998f * (position == 0 ? y : (1 - y));
        }

        //上、下二级 边缘item略小
        if (position == 1 || position == 4) {
            alpha = 0.6f - 0.3f * (position == 1 ? y : (1 - y));
            scale = 0.8f - 0.15000004f * (position == 1 ? y : (1 - y));
        }

        //中间item最大
        if (position == 2 || position == 3) {
            // Child 2 is full size at y = 0, and child 3 reaches full size as y approaches 1. At y
            // = 0.5 both get alpha 0.8 and scale 0.9.
            y = position == 2 ? y : (1 - y);

            alpha = 1.0f - 0.39999998f * y;
            scale = 1.0f - 0.19999999f * y;
        }

        applyItemView(itemView, alpha, scale);
    }

    /**
     * Null rows are skipped.
     */
    public final void applyItemView(View itemView, float alpha, float scale) {
        if (itemView != null) {
            View mLayoutItemRoot = itemView.findViewById(R.id.mLayoutItemRoot);
            View mLayoutItem = itemView.findViewById(R.id.mLayoutItem);
            mLayoutItem.setAlpha(alpha);
            mLayoutItem.setScaleX(scale);
            mLayoutItem.setScaleY(scale);

            ViewGroup.LayoutParams params = mLayoutItemRoot.getLayoutParams();
            // The root height shrinks as well as the inner scale, so smaller rows take less space.
            // A scale of 0.65 gives round(itemHeight * 0.65), which is 26dp when itemHeight is
            // 40dp.
            params.height = Math.round(itemHeight * scale);
            mLayoutItemRoot.setLayoutParams(params);
        }
    }

    public static List getItems(QuestionView view) {
        return view.items;
    }

    public static int getUnlockCount(QuestionView view) {
        return view.unlockCount;
    }

    public class QuestionAdapter extends BaseListAdapter2<String> {

        public QuestionAdapter(Context context, List<String> list) {

            super(context, list, R.layout.practise_activity_question_item);
        }

        @Override
        public void convert(ViewHolder holder, String item, int position) {
            // Row 2 is labelled Q1, row 3 is Q2, and so on.
            holder.setText(R.id.mTvItemIndex, "Q" + (position - 1));
            ImageView ivLock = (ImageView) holder.getView(R.id.mIvLock);
            // 超出解锁数量的题目显示锁
            ivLock.setVisibility(position - 2 > getUnlockCount(QuestionView.this) ? View.VISIBLE : View.INVISIBLE);

            View mLayoutItemRoot = holder.getView(R.id.mLayoutItemRoot);
            // Hides the two leading rows and the last two rows of the full list.
            if (position < 2 || position + 2 >= this.dataList.size()) {
                mLayoutItemRoot.setVisibility(View.INVISIBLE);
            } else {
                mLayoutItemRoot.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            if (QuestionView.this.items == null || QuestionView.this.items.isEmpty()) {
                return 0;
            }
            int result = super.getCount();
            // Caps the row count at unlockCount + 5. With 9 rows and unlockCount 2, rows 0 to 6
            // are shown: the two blanks, Q1 to Q3, and locked Q4 and Q5.
            return Math.min(getUnlockCount(QuestionView.this) + 5, result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        onItemSelected(position);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateScrollProgress(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        snapToItem(scrollState);
    }

    /**
     * Sets the row without notifying the listener.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        setSelection(position);
    }

    /**
     * Refreshes the adapter so the lock icons and the row cap follow the new count.
     */
    public void setUnlockCount(int unlockCount) {
        this.unlockCount = unlockCount;
        adapter.notifyDataSetChanged();
    }

    public interface OnPositionChangedListener {
        /**
         * 角标改变
         *
         * @param position 角标
         */
        void onPositionChanged(int position);

    }
}

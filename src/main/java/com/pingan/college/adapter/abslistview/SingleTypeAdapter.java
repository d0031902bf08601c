/*
 * Adapts a list with one row layout to the multi-type adapter by registering a single delegate
 * whose layout id comes from the constructor and whose binding forwards to the subclass's convert.
 */
package com.pingan.college.adapter.abslistview;

import android.content.Context;

import com.pingan.zhiniao.ui.BubblePopup;

public abstract class SingleTypeAdapter<T> extends MultiItemTypeAdapter<T> {
    private ItemViewDelegate<T> itemViewModel;
    public SingleTypeAdapter(Context context, int layoutViewId) {
        super(context);
        // A layout id of 0 skips registration, leaving it to a later addSingleItemType call.
        if (layoutViewId != 0) {
            addSingleItemType(layoutViewId);
        }
    }

    /**
     * 添加条目
     * @param layoutViewId        条目显示item
     */
    public void addSingleItemType(int layoutViewId) {
        // Only the first call registers a delegate; later calls, even with a different layout id,
        // return without effect.
        if (itemViewModel != null) {
            return;
        }
        itemViewModel = new ItemViewDelegate<T>() {
            @Override
            public final int getItemViewLayoutId() {
                return layoutViewId;
            }

            @Override
            public final void convert(BubblePopup viewHolder, T bean, int position) {
                SingleTypeAdapter.this.convert(viewHolder, bean, position);
            }
        };
        addItemViewDelegate(itemViewModel);
    }

    /**
     * 条目赋值
     * @param viewHolder BubblePopup
     * @param bean 布局实体对象
     * @param position 位置
     */
    @Override
    public abstract void convert(BubblePopup viewHolder, T bean, int position);

    public boolean removeItem(int pos) {
        // Out-of-range positions, such as -1 or size(), return false and leave the list untouched.
        if (pos >= 0 && pos < mDatas.size()) {
            mDatas.remove(pos);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }
}

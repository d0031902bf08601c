package com.pingan.college.adapter.abslistview;

import com.pingan.zhiniao.ui.BubblePopup;

/**
 * One item layout and its binding step, used by the adapters.
 */
public interface ItemViewDelegate<T> {
    /**
     * 获取布局
     * @return 布局
     */
    int getItemViewLayoutId();

    /**
     * 赋值ViewHolder
     * @param holder ViewHolder
     * @param t 布局实体对象
     * @param position 位置
     */
    void convert(BubblePopup holder, T t, int position);

}

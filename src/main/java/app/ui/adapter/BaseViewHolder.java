/*
 * Wraps one RecyclerView row and caches its child views by id, so repeated lookups skip
 * findViewById. The setters below all go through that cache.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ClassName: BaseViewHolder
 * <p>
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view, filled lazily by findView.
     */
    public SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * 查找控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        // An id not in the row stores null, so each later call searches the row again and returns
        // null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        //当 findView(viewId) 的返回值直接设置到一个参数时，Java会合理进行类型检查
        return (T) view;
    }

    /**
     * 设置 setSelected
     */
    public void setSelected(@IdRes int viewId, boolean selected) {
        View view = findView(viewId);
        view.setSelected(selected);
    }

    /**
     * 设置 TextView 文本
     */
    public void setText(@IdRes int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
    }

    /**
     * 设置是否可见
     */
    public void setVisible(@IdRes int viewId, boolean visible) {
        View view = findView(viewId);
        // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}

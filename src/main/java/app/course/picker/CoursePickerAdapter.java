/*
 * Binds course items into list cells, where a null item stands for an "add" cell and any other
 * item shows its icon with a delete button. Add and delete taps go to onAddClick and
 * onDeleteClick, which throw a NullPointerException unless a subclass overrides them. Recycled
 * cells keep earlier listeners and visibility, so each bind sets the visibility of all three
 * views.
 */
package app.course.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.holder.ViewHolders;
import app.util.ImageLoadUtils;

import java.util.List;

/**
 * 课程选择
 */

public class CoursePickerAdapter extends BaseListAdapter<CourseItemBean> {

    public CoursePickerAdapter(Context context, List<CourseItemBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is passed in. Otherwise the old cell is reused,
        // which is why both branches below reset every view's visibility.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_picker, null);
        }
        CourseItemBean item = getItem(position);
        ImageView ivIcon = ViewHolders.get(convertView, R.id.iv_icon);
        ImageView ivDelete = ViewHolders.get(convertView, com.iflytek.aitrs.sdk.R.id.iv_delete);
        LinearLayout addLayout = ViewHolders.get(convertView, R.id.mAddLayout);

        // Rebound on every call so the captured position matches the item now shown in a recycled
        // cell.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(position);
            }
        });

        // A null item marks the add cell. The listener on addLayout stays set if this cell is
        // later reused for a course, but that layout is then hidden.
        if(item == null){ // 添加按钮
            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick();
                }
            });

            ivIcon.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        }else{
            // Clears any click listener on the root view, so a course cell only reacts through its
            // delete button.
            convertView.setOnClickListener(null); // 取消点击事件
            ImageLoadUtils.loadImageDefault(ivIcon, item.getSmallIcon());

            ivIcon.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    // 由子类重写
    public void onAddClick(){
        throw null;
    }

    // 由子类重写
    public void onDeleteClick(int pos){
        throw null;
    }
}

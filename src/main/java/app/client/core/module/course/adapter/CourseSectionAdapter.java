/*
 * Adapter for the items of one course section. Each lv_course_section_item row shows only the
 * item's objName in mTvName and has no click handling of its own.
 */
package app.client.core.module.course.adapter;

import android.content.Context;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;

import java.util.List;

import app.holder.ViewHolder;

/**
 * Rows of one course section: each item's name.
 */
public class CourseSectionAdapter extends BaseListAdapter2<CourseSectionItemVo> {

    public CourseSectionAdapter(Context context, List<CourseSectionItemVo> list) {
        super(context, list, R.layout.lv_course_section_item);
    }

    @Override
    public void bindView(ViewHolder holder, CourseSectionItemVo item, int position) {
        holder.setText(R.id.mTvName, item.getObjName());
    }
}

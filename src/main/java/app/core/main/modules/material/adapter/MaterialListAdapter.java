/*
 * Binds each material's icon through ImageLoadUtils and its name into rows of the lv_recom_item
 * layout. No click listener is set, so a tap on a row does nothing here.
 */
package app.core.main.modules.material.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;

/**
 * The materials of a content plate one a row: cover and name.
 */
public class MaterialListAdapter extends BaseListAdapter2<MaterialColumnVo> {

    public MaterialListAdapter(Context context, List<MaterialColumnVo> list) {
        super(context, list, R.layout.lv_recom_item);
    }

    @Override
    public void convert(ViewHolder holder, MaterialColumnVo material, int position) {
        // Uses mIvItem and mTvItem from lv_recom_item, so a change to that layout also affects the
        // grid and recycler adapters that bind the same ids.
        ImageLoadUtils.loadImageDefault((ImageView) holder.getView(R.id.mIvItem), material.getIconUrl());
        holder.setText(R.id.mTvItem, material.getName());
    }
}

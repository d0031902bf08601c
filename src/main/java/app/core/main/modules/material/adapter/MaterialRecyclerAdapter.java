/*
 * RecyclerView form of the material binding. Every item uses lv_recom_item whatever its view type,
 * and bindItem fills in icon and name; no click listener is set.
 */
package app.core.main.modules.material.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;

import java.util.List;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.ImageLoadUtils;

/**
 * The materials of a content plate as a sideways row: cover and name.
 */
public class MaterialRecyclerAdapter extends BaseRecyclerAdapter<MaterialColumnVo> {

    public MaterialRecyclerAdapter(Context context, List<MaterialColumnVo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is not looked at, so all items share one layout and one kind of holder.
        return R.layout.lv_recom_item;
    }

    @Override
    public void bindItem(BaseViewHolder holder, MaterialColumnVo material, int pos) {
        ImageLoadUtils.loadImageDefault((ImageView) holder.findView(R.id.mIvItem), material.getIconUrl());
        // Only the icon and name are touched; anything else in the item keeps its inflated state
        // across rebinds.
        holder.setText(R.id.mTvItem, material.getName());
    }
}

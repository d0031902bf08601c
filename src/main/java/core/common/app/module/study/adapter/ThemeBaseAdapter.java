/*
 * Holds the context and the topicals list that subclasses count, index and bind, and uses each
 * row's position as its id.
 */
package core.common.app.module.study.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

/**
 * The list adapter of the theme screens: one list of topicals, shown one per row
 * ({@link TopicalAdapter}) or two per row under their series ({@link SeriesAdapter}).
 */
public abstract class ThemeBaseAdapter extends BaseAdapter {

    public Context context;
    /**
     * Kept by reference, so the caller's later changes show once the adapter is told of them.
     */
    public List<NewTopicalVo> topicals;

    public ThemeBaseAdapter(Context context, List<NewTopicalVo> topicals) {
        this.context = context;
        this.topicals = topicals;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

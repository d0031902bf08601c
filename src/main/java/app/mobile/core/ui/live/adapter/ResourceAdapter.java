/*
 * Keeps a single picked row by index. A row click calls select, which stores the index, enables
 * the submit button only for a real row, and redraws the list so that every check box mirrors
 * selectedPosition. reset goes through the same path with -1.
 */
package app.mobile.core.ui.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;

import app.holder.ViewHolders;

import java.util.List;

/**
 * Files to show in a live, one of which may be picked; the submit button is enabled only while one
 * is picked.
 */
public class ResourceAdapter extends BaseListAdapter<LiveResourceVo> {

    private final TextView submitButton;
    /**
     * -1 means nothing is picked, and it is what reset stores.
     */
    private int selectedPosition = -1;

    public ResourceAdapter(Context context, List<LiveResourceVo> list, TextView submitButton) {
        super(context, list);
        this.submitButton = submitButton;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Clears the pick.
     */
    public void reset() {
        select(-1);
    }

    private void select(int position) {
        selectedPosition = position;
        submitButton.setEnabled(position >= 0);
        // Redrawing is what unchecks the previously picked row, since getView derives each check
        // box from selectedPosition.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Recycled views skip inflation. The name, check state and click listener are all set
            // again below, so a reused row reflects its new position.
            view = inflater.inflate(R.layout.live_resource_item, null);
        }
        TextView name = ViewHolders.get(view, R.id.mTvName);
        name.setText(getItem(position).getOriginalName());
        CheckBox check = ViewHolders.get(view, R.id.mCbSelect);
        check.setChecked(position == selectedPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        return view;
    }
}

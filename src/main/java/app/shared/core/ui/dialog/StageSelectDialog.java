/*
 * Builds a ListView of stageNames in onCreate, using a BaseListAdapter2 whose convert marks the
 * row at selectedPosition as selected. A tap closes the dialog first and then passes the tapped
 * index to the listener, which maps it back to stageNames.
 */
package app.shared.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;

import java.util.List;

import app.holder.ViewHolder;
import app.ui.dialog.BaseDialog;

/**
 * Picks one stage of a topical: a title over the stage names, the current one selected; a tap
 * reports the position and closes the dialog.
 */
public class StageSelectDialog extends BaseDialog<StageSelectDialog> {

    public interface OnStageSelectListener {
        void onStageSelected(int pos);
    }

    public String title;
    public List<String> stageNames;
    public OnStageSelectListener listener;
    /**
     * -1 matches no row, so nothing is marked until setSelectedPosition is called. Any value
     * outside the list also marks nothing.
     */
    public int selectedPosition = -1;

    public StageSelectDialog(Context context, String title, List<String> stageNames, OnStageSelectListener listener) {
        super(context);
        this.title = title;
        this.stageNames = stageNames;
        this.listener = listener;
    }

    /**
     * convert reads this when rows are bound, so set it before show. Nothing here notifies the
     * adapter after a later change.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stage_select_dialog);
        ((TextView) findViewById(R.id.mTvTitle)).setText(title);
        ListView listView = (ListView) findViewById(R.id.mListView);
        listView.setAdapter(new BaseListAdapter2<String>(context, stageNames, R.layout.stage_select_dialog_item) {
            @Override
            public void convert(ViewHolder holder, String name, int position) {
                holder.setText(R.id.mTvItem, name);
                // Every row is explicitly set or unset, because a recycled row may still carry
                // another row's selected state.
                holder.setSelected(R.id.mTvItem, position == selectedPosition);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes before reporting. position is the tapped row's 0-based index in
                // stageNames.
                cancel();
                if (listener != null) {
                    listener.onStageSelected(position);
                }
            }
        });
    }
}

/*
 * Shows the names of the given lives in a plain one-line list; a tap dismisses the dialog and
 * passes the live at that position, with the position, to each listener that is set.
 */
package lib.app.core.modules.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;

import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.BaseDialog;

/**
 * Lists a host's lives that can start now; picking one closes the dialog and hands the live on.
 */
public class LiveSelectDialog extends BaseDialog<LiveSelectDialog> {

    /** Told the live picked and its place in the list. */
    public interface OnSelectListener {
        /**
         * The second argument is the list position.
         */
        void onSelect(LiveDetailVo live, int action);
    }

    /** The same choice under the live manager's name. */
    public interface LiveSelectListener {
        void onSelected(LiveDetailVo liveDetail, int position);
    }

    private final List<LiveDetailVo> lives;
    private OnSelectListener onSelectListener;
    private LiveSelectListener liveSelectListener;

    public LiveSelectDialog(Context context, List<LiveDetailVo> lives) {
        super(context);
        this.lives = lives;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * An overload, not a replacement: both listeners can be set at once and both are told of the
     * same pick, OnSelectListener first.
     */
    public void setOnSelectListener(LiveSelectListener listener) {
        this.liveSelectListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_select_dialog);
        ListView listView = findView(R.id.mLvLives);
        // Names are read once, when the dialog is created, so the rows shown don't follow later
        // changes to lives.
        List<String> names = new ArrayList<>();
        for (LiveDetailVo live : lives) {
            names.add(live.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the dialog is gone whatever a listener then does, even if it
                // throws.
                dismiss();
                // The position indexes lives directly because names were built in the same order.
                LiveDetailVo live = lives.get(position);
                if (onSelectListener != null) {
                    onSelectListener.onSelect(live, position);
                }
                if (liveSelectListener != null) {
                    liveSelectListener.onSelected(live, position);
                }
            }
        });
    }
}

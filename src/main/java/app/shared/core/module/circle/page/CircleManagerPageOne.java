/*
 * Lists circles by name with a plain ArrayAdapter and keeps two parallel lists: circles holds the
 * MyCircleVo objects and names holds the strings the adapter shows. One row position therefore
 * indexes both lists. A tap shows confirmText in a ConfirmDialog, and confirming calls change. On
 * success a CircleMemberEvent is posted, and this page and every other registered page answer it
 * by calling load. request, confirmText and change are the hooks a subclass overrides, as
 * CircleManagerPageTwo does to join instead of leave.
 */
package app.shared.core.module.circle.page;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import app.mobile.core.modules.circle.event.CircleMemberEvent;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.ConfirmDialog;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * "Joined" tab of circle management: the circles the user belongs to; a tap offers to leave one.
 * A join or leave posts {@link CircleMemberEvent}, on which both tabs and the circle home reload.
 */
public class CircleManagerPageOne extends BaseFragment {

    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyText;

    public final List<MyCircleVo> circles = new ArrayList<>();
    public final List<String> names = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.circle_list_fragment;
    }

    @Override
    public void initView() {
        // Registers this page with EventBus, which then delivers each CircleMemberEvent to
        // onEventMainThread, including events this page posts itself.
        registerEventBus();
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyText);
        emptyText.setText(R.string.circle_manager_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position fits circles because load fills circles and names together, in the
                // same order.
                confirm(circles.get(position));
            }
        });
        load();
    }

    /** Requests the circles of this tab. */
    public void request(JsonResponseCallback callback) {
        ApiRequests.getMyAllGroups(1, 0, callback);
    }

    /** The question asked before the tapped circle is changed. */
    public String confirmText(MyCircleVo circle) {
        return getString(R.string.circle_manager_quit_confirm, circle.getName());
    }

    /** Leaves the circle. */
    public void change(MyCircleVo circle, JsonResponseCallback callback) {
        ApiRequests.quitDiscussGroup(circle.getGroupId(), callback);
    }

    /**
     * Marked final so subclasses keep this dialog flow and change only confirmText and change.
     */
    public final void confirm(final MyCircleVo circle) {
        new ConfirmDialog(context, confirmText(circle), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                change(circle, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String result, int size, String msg) {
                        // The list is not reloaded directly here. The reload comes from this
                        // event, which reaches this page's own handler as well as the other tab's.
                        EventBus.getDefault().post(new CircleMemberEvent());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                });
            }
        }).show();
    }

    /**
     * The main-thread suffix makes EventBus deliver this on the UI thread, so load starts from
     * there.
     */
    public void onEventMainThread(CircleMemberEvent event) {
        load();
    }

    public final void load() {
        request(new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                List<MyCircleVo> list = JsonUtils.parseJsonArray(result, MyCircleVo[].class);
                // Both lists are cleared before filling, so a reload replaces the rows. A null
                // parse result leaves them empty, and the ListView then shows emptyText.
                circles.clear();
                names.clear();
                if (list != null) {
                    circles.addAll(list);
                    for (MyCircleVo circle : list) {
                        // names is built in the same order as circles, which keeps positions
                        // aligned for the click handler.
                        names.add(circle.getName());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }
}

/*
 * Base for the tabs that list a submission's users. initView reads the arguments, binds an adapter
 * to the shared rows list and calls refresh. refresh fetches the submission by submitId, replaces
 * rows with what the subclass's pickUsers returns, then showRows updates the list and the empty
 * text. Subclasses only supply pickUsers, reading the type field to choose which users to return.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import java.util.ArrayList;
import java.util.List;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

/**
 * One tab of a submission's user lists (readers, copy recipients, scorers): loads the submission
 * named by the "submitId" argument and shows the users that pickUsers takes from it.
 */
public abstract class UserListFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvNotData)
    public TextView emptyText;

    /**
     * Stays 0 when no "submitId" argument was given.
     */
    public long          submitId;
    /**
     * Read by subclasses in pickUsers; each compares it with 1 to choose between two groups of
     * users.
     */
    public int           type;
    public boolean       isAnonymous;
    /**
     * The adapter wraps this very list, so it is always cleared and refilled in place, never
     * reassigned.
     */
    public List<UserRow> rows = new ArrayList<>();
    public BaseListAdapter<UserRow> adapter;

    /** A user as one row shows it. */
    public static class UserRow {
        public String avatar;
        public int    sex;
        public String name;
        public String content;

        public UserRow(String avatar, int sex, String name, String content) {
            this.avatar = avatar;
            this.sex = sex;
            this.name = name;
            this.content = content;
        }
    }

    public abstract List<UserRow> pickUsers(AppsInfoVo info);

    @Override
    public int getLayoutId() {
        return R.layout.workstation_user_list_fragment;
    }

    @Override
    public void initView() {
        // Without arguments, the field defaults (0, 0, false) are kept.
        if (getArguments() != null) {
            submitId = getArguments().getLong("submitId", 0);
            type = getArguments().getInt("type", 0);
            isAnonymous = getArguments().getBoolean("isAnonymous", false);
        }
        adapter = new BaseListAdapter<UserRow>(context, rows, R.layout.lv_workstation_user_item) {
            @Override
            public void convert(ViewHolder holder, UserRow row, int position) {
                ImageLoadUtils.loadAvatar((ImageView) holder.getView(R.id.mIvAvatar), row.avatar, row.sex);
                ((TextView) holder.getView(R.id.mTvName)).setText(row.name);
                TextView contentText = (TextView) holder.getView(R.id.mTvContent);
                contentText.setText(row.content);
                // Only null hides the line; an empty string still leaves an empty line visible.
                contentText.setVisibility(row.content == null ? View.GONE : View.VISIBLE);
            }
        };
        listView.setAdapter(adapter);
        // Runs after the adapter is set, because showRows calls adapter.notifyDataSetChanged.
        refresh();
    }

    @Override
    public void refresh() {
        ApiRequests.getAppsInfo(submitId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                AppsInfoVo info = JsonUtils.parseJson(root, AppsInfoVo.class);
                // Rows are cleared before the null check, so an unparseable response empties the
                // list rather than keeping stale users.
                rows.clear();
                if (info != null) {
                    rows.addAll(pickUsers(info));
                }
                showRows();
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                // On failure, rows keep their earlier contents, and the empty text reflects
                // whatever is already there.
                showRows();
            }
        });
    }

    public final void showRows() {
        // If the list view is not bound, no view is touched; rows already hold the new data for a
        // later showRows call.
        if (listView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

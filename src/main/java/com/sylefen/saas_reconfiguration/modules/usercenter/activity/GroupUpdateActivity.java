/*
 * Lists the person groups the user can switch to, page by page, and marks the one now in use.
 * onInit starts two independent requests: loadCurrentGroup fills currentGroup and the header line,
 * and loadGroups fills groups. Either can finish first, and each calls notifyDataSetChanged, so
 * the mark is right once both have arrived. Tapping another group stores its id in UserPrefs and
 * calls loadCurrentGroup again, which moves the mark.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.PersonGroupVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 人群切换（"我的"页入口 B）：the person groups the user can switch to, the current one marked. A
 * chosen group is kept as the personGrpId that later requests send, and read back from the server.
 */
public class GroupUpdateActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mTvCurrent)
    public TextView currentText;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * A 1-based page number. Refresh resets it, load-more advances it before calling, and a failed
     * later page steps it back.
     */
    public int page = 1;
    public int pageSize = 20;

    public GroupAdapter adapter;
    /**
     * The adapter's own backing list. Page 1 replaces it and later pages append.
     */
    public List<PersonGroupVo> groups = new ArrayList<>();
    /** The group that requests go out with now; null until the server has named it. */
    public PersonGroupVo currentGroup;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupUpdateActivity.class));
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.group_update_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        // titled as Me's grid names it
        header.init(ModulePrefs.getModuleString("V4M055", getString(R.string.home_mine_fragment_001)), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        adapter = new GroupAdapter(context, groups);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadGroups();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadGroups();
            }
        });
        // The overlay is hidden only by stopRefreshing, which loadGroups calls; the current-group
        // request never touches it.
        showLoading();
        loadCurrentGroup();
        loadGroups();
    }

    public final void loadGroups() {
        ApiRequests.getPersonGroupList(page, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // For example, a failed page 3 puts page back to 2, so the next load-more asks for
                // 3 again.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                if (page == 1) {
                    groups.clear();
                }
                List<PersonGroupVo> list = JsonUtils.parseJsonArray(data, PersonGroupVo[].class);
                // A full page keeps load-more on; a short or empty one turns it off.
                listView.setLoadMoreAble(list.size() >= pageSize);
                groups.addAll(list);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /** The group switched to, or before any switch the user's own group. */
    public final void loadCurrentGroup() {
        // One callback serves both requests below, since both answer with a single group that is
        // parsed the same way.
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                // If parsing yields null, the header line keeps its previous text and no row is
                // marked.
                currentGroup = JsonUtils.parseJson(data, PersonGroupVo.class);
                if (currentGroup != null) {
                    currentText.setText(getString(R.string.group_update_activity_001, currentGroup.getPersonGrpName()));
                }
                // Redraws so the mark follows the group just read, even when the groups page
                // arrived first.
                adapter.notifyDataSetChanged();
            }
        };
        // With no stored id, no switch has been made, so the user's own group is asked for. Once
        // an id is stored, the info request is made instead.
        if (TextUtils.isEmpty(UserPrefs.getPersonGroupId())) {
            ApiRequests.getMyPersonGroup(callback);
        } else {
            ApiRequests.fetchPersonGroupInfo(callback);
        }
    }

    public final void stopRefreshing() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    public class GroupAdapter extends BaseListAdapter2<PersonGroupVo> {

        public GroupAdapter(Context context, List<PersonGroupVo> list) {
            super(context, list, R.layout.group_update_item);
        }

        @Override
        public void convert(ViewHolder holder, final PersonGroupVo item, int position) {
            // Groups are compared by id because currentGroup and the list items are separately
            // parsed objects. While currentGroup is still null, no row is marked.
            final boolean current = currentGroup != null && currentGroup.getPersonGrpId() == item.getPersonGrpId();
            holder.setText(R.id.mTvName, item.getPersonGrpName());
            holder.getView(R.id.mTvState).setVisibility(current ? View.VISIBLE : View.GONE);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the group already in use does nothing. Otherwise the new id is
                    // stored first, so the reload that follows already goes out after the change.
                    if (!current) {
                        // The id is kept as its decimal string, the same value loadCurrentGroup
                        // tests for emptiness.
                        UserPrefs.setPersonGroupId(String.valueOf(item.getPersonGrpId()));
                        loadCurrentGroup();
                    }
                }
            });
        }
    }
}

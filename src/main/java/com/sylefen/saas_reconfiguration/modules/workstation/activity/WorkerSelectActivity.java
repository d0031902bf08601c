/*
 * Lets the user pick people by walking the organisation tree one department level at a time, and
 * returns the picks when the header's right button is pressed. Each open pushes a department id
 * onto path. load then fetches that department's sub-departments and then its users, in two
 * chained requests, filling rows in that order. Back pops path and reloads the parent rather than
 * leaving, until only the root remains. Picks live in selected across levels and are matched by
 * user id, not by object.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.DepartmentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.StructureVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

/**
 * Picks members of the organisation, department by department, up to a maximum. The chosen users
 * go back to the caller under "result" as an ArrayList of UserInfoVo; locked users stay chosen.
 */
public class WorkerSelectActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public ListView  listView;

    public String               title;
    /**
     * Largest number of picks allowed; 200 when the caller passes none.
     */
    public int                  maxCount;
    /**
     * Starts as the caller's list and is returned as it stands. It may already hold more than
     * maxCount, and then only adding is blocked.
     */
    public ArrayList<UserInfoVo> selected = new ArrayList<>();
    /** Departments opened so far; the last is the one shown, 0 the organisation's root. */
    public List<Long>           path     = new ArrayList<>();
    /** Departments first, then users. */
    public List<Object>         rows     = new ArrayList<>();
    public BaseListAdapter<Object> adapter;

    public static Intent createIntent(Context context, String title, int maxCount, List<UserInfoVo> selected) {
        Intent intent = new Intent(context, WorkerSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("maxCount", maxCount);
        // Copied into an ArrayList, which is serializable, with null turned into an empty list, so
        // initData always finds a list under "selected".
        intent.putExtra("selected", selected == null ? new ArrayList<UserInfoVo>() : new ArrayList<>(selected));
        return intent;
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.worker_select_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        maxCount = getIntent().getIntExtra("maxCount", 200);
        // Unchecked cast of the list createIntent stored. If the extra is absent, selection starts
        // empty.
        List<UserInfoVo> given = (List<UserInfoVo>) getIntent().getSerializableExtra("selected");
        if (given != null) {
            selected.addAll(given);
        }
    }

    @Override
    public void initView() {
        header.setTitle(title, getString(R.string.choice_item_list_activity_002), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                // Returns the selection even if nothing changed. Leaving with back at the root
                // sets no result.
                Intent data = new Intent();
                data.putExtra("result", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        adapter = new BaseListAdapter<Object>(this, rows, R.layout.lv_workstation_user_item) {
            @Override
            public void convert(ViewHolder holder, Object row, int position) {
                ImageView avatar = (ImageView) holder.getView(R.id.mIvAvatar);
                TextView name = (TextView) holder.getView(R.id.mTvName);
                TextView mark = (TextView) holder.getView(R.id.mTvContent);
                // Rows are told apart by type. Department rows hide the avatar and show
                // getUserTotal in the side text; user rows show a tick when that user is in
                // selected.
                if (row instanceof DepartmentVo) {
                    DepartmentVo department = (DepartmentVo) row;
                    avatar.setVisibility(View.GONE);
                    name.setText(department.getName());
                    mark.setText(String.valueOf(department.getUserTotal()));
                } else {
                    UserInfoVo user = (UserInfoVo) row;
                    avatar.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadAvatar(avatar, user.getAvatar(), user.getSex());
                    name.setText(user.getRealName());
                    // Membership is checked by id, so a user object from a fresh load still shows
                    // as picked.
                    mark.setText(indexOf(user) >= 0 ? "✓" : "");
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // rows is the same list the adapter shows, so the position maps straight to it. A
                // department opens one level deeper; a user is toggled.
                Object row = rows.get(position);
                if (row instanceof DepartmentVo) {
                    open(((DepartmentVo) row).getId());
                } else {
                    toggle((UserInfoVo) row);
                }
            }
        });
        // Root id 0 starts the path, so path holds at least one entry from here on, which
        // onBackPressed relies on.
        open(0);
    }

    /**
     * Linear search by id. The adapter calls it once for every user row it binds.
     */
    public final int indexOf(UserInfoVo user) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getId() == user.getId()) {
                return i;
            }
        }
        return -1;
    }

    /** Adds or removes a user; a locked user can't be removed and none is added past maxCount. */
    public final void toggle(UserInfoVo user) {
        // A picked user is removed unless locked. An unpicked user is added only while below the
        // limit: with maxCount 3 and three picks, a fourth tap only shows the limit toast.
        int index = indexOf(user);
        if (index >= 0) {
            if (!selected.get(index).isLocked()) {
                selected.remove(index);
            }
        } else if (selected.size() < maxCount) {
            selected.add(user);
        } else {
            showToast(getString(R.string.ws_select_max, maxCount));
        }
        // Redraws in every case so the ticks stay in step with selected.
        adapter.notifyDataSetChanged();
    }

    public final void open(long structureId) {
        // The id is pushed before the request is made, so back can pop this level even if its load
        // fails.
        path.add(structureId);
        load(structureId);
    }

    public final void load(final long structureId) {
        showLoading();
        ApiRequests.getStructureTree(structureId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                final StructureVo structure = JsonUtils.parseJson(root, StructureVo.class);
                // rows is cleared only when the department answer arrives, so the previous level
                // stays on screen until then. Departments go in first so they list above users.
                rows.clear();
                if (structure != null && structure.getStructureInfoVos() != null) {
                    rows.addAll(structure.getStructureInfoVos());
                }
                // Users come from a second request made only after the tree succeeds. It asks for
                // page 1 of up to 200 users and passes the department name, or an empty name when
                // parsing gave null.
                ApiRequests.fetchStructureItems(structureId, structure == null ? "" : structure.getName(), 1, 200, new JsonResponseCallback() {
                    @Override
                    public void onSuccess(String users, int objId, String objName) {
                        hideLoading();
                        // Users are appended after the departments already placed in rows.
                        rows.addAll(JsonUtils.parseJsonArray(users, UserInfoVo[].class));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // On a user-list failure the departments alone are shown. The redraw is
                        // still needed because rows was cleared and refilled above.
                        hideLoading();
                        showToast(msg);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(int errorCode, String msg) {
                // When the tree request fails, rows is left untouched, so the previous level's
                // rows stay on screen.
                hideLoading();
                showToast(msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With more than the root on the path, back pops the current level and reloads the parent.
        // For example, path [0, 12, 40] becomes [0, 12] and 12 is loaded. load is called rather
        // than open so the parent id is not pushed twice.
        if (path.size() > 1) {
            path.remove(path.size() - 1);
            load(path.get(path.size() - 1));
        } else {
            super.onBackPressed();
        }
    }
}

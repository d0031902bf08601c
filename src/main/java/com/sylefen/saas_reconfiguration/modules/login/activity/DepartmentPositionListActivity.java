/*
 * Lets the user pick one department or position from a server-loaded list and returns the choice
 * to the caller. launchForResult passes in the id already chosen. afterViews reads that id, binds
 * the adapter to filteredOptions, starts the request, and refilters whenever the search text
 * changes. refreshFilteredList rebuilds filteredOptions from allOptions and the trimmed keyword,
 * then updates the list and the empty-state text. A tap either closes with no result, when the
 * current item is tapped again, or returns the tapped item's name and id.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.bean.UserRegisterOptionVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.holder.ViewHolder;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * [部门岗位列表]
 */
public class DepartmentPositionListActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader) public TitleBar2 header;
    @BindView(id = R.id.mEdtSearch) public EditText searchEdit;
    @BindView(id = R.id.mIvClear) public View clearButton;
    @BindView(id = R.id.mListView) public ListView listView;
    @BindView(id = R.id.mTvTips) public TextView tipsText;
    /**
     * The full server list. It starts empty, so filtering before the response arrives shows
     * nothing rather than failing.
     */
    public List<UserRegisterOptionVo> allOptions;
    /**
     * Shared with the adapter, so it is only changed in place; assigning a new list would leave
     * the adapter showing the old one.
     */
    public List<UserRegisterOptionVo> filteredOptions;
    public DepartmentPositionAdapter adapter;
    /**
     * Id of the preselected item; 0 means none. The adapter uses it to mark the checked row.
     */
    public long currentCheckedId;

    @Override public void setContentLayout() {
        inflateLayout(R.layout.department_position_list_activity);
    }

    @Override public void afterViews() {
        super.afterViews();

        header.setTitle(getString(R.string.department_position_list_activity_001), new TitleBar2.HeaderListener() {
            @Override public void onBack() {
                finish();
            }
        });

        currentCheckedId = getIntent().getLongExtra("currentCheckedId", 0);

        AppUtils.bindClearButton(searchEdit, clearButton);

        filteredOptions = new ArrayList<>();
        allOptions = new ArrayList<>();
        adapter = new DepartmentPositionAdapter(this, filteredOptions);
        listView.setAdapter(adapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshFilteredList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserRegisterOptionVo item = filteredOptions.get(position);
                // Tapping the already selected item finishes without setResult, so the caller
                // receives RESULT_CANCELED and no data.
                if (item.getId() == currentCheckedId) {
                    finish();
                    return;
                }

                Intent data = new Intent();
                data.putExtra("name", item.getName());
                data.putExtra("id", item.getId());
                // The caller reads the extras name and id from the returned Intent.
                setResult(RESULT_OK, data);
                finish();
            }
        });

        showLoading();

        ApiRequests.getRegisterPositionList(new JsonResponseCallback() {
            @Override public void onError(int errorCode, String errorInfo) {
                hideLoading();
                showToast(errorInfo);
            }

            @Override public void onSuccess(String jsonPayload, int errorCode, String errorInfo) {
                hideLoading();
                // The parsed array replaces allOptions, and refiltering applies any keyword typed
                // while the request was loading.
                allOptions = JsonUtils.parseJsonArray(jsonPayload, UserRegisterOptionVo[].class);
                refreshFilteredList();
            }
        });
    }

    public final void refreshFilteredList() {
        String keyword = searchEdit.getText().toString().trim();
        // An empty keyword shows every loaded item, including ones with no name.
        if (TextUtils.isEmpty(keyword) || allOptions.size() == 0) {
            filteredOptions.clear();
            filteredOptions.addAll(allOptions);
        } else {
            filteredOptions.clear();
            for (int i = 0; i < allOptions.size(); i++) {
                String name = allOptions.get(i).getName();
                if (!TextUtils.isEmpty(name)) {
                    // Matching is a case-sensitive substring test: the keyword Sales matches Sales
                    // Dept and Presales but not sales. Items with an empty name never match a
                    // keyword.
                    if (name.contains(keyword)) {
                        filteredOptions.add(allOptions.get(i));
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();
        if (filteredOptions.isEmpty()) {
            tipsText.setVisibility(View.VISIBLE);
            // One message when nothing was loaded at all, another when items exist but none match
            // the keyword.
            tipsText.setText(getString(allOptions.isEmpty() ? R.string.department_position_list_activity_002 : R.string.department_position_list_activity_003));
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    public class DepartmentPositionAdapter extends BaseListAdapter2<UserRegisterOptionVo> {

        public DepartmentPositionAdapter(Context context, List<UserRegisterOptionVo> data) {
            super(context, data, R.layout.department_position_list_activity_item);
        }

        @Override
        public void convert(ViewHolder helper, UserRegisterOptionVo data, int position) {
            helper.setText(R.id.mTvItem, data.getName());
            // Only the row whose id equals currentCheckedId shows the check mark; with 0 and no
            // item of id 0, no row does.
            helper.setChecked(R.id.mIvChecked, data.getId() == currentCheckedId);
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is left, including when an item tap finishes
        // it.
        AppUtils.hideKeyboard(searchEdit);
    }

    /**
     * [启动此Activity以及获取请求结果]
     *
     * @param checkedId 当前选中的部门或岗位id，为0表示不需要添加预选中
     */
    public static void launchForResult(Activity activity, long checkedId, int reqCode) {
        // Pass 0 as checkedId for no preselection. The result arrives in the calling activity's
        // onActivityResult under reqCode.
        Intent intent = new Intent(activity, DepartmentPositionListActivity.class);
        intent.putExtra("currentCheckedId", checkedId);
        activity.startActivityForResult(intent, reqCode);
    }
}

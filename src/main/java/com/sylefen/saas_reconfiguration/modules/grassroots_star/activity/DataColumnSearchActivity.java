/*
 * Searches grassroots columns by the typed keyword and lists their names in a plain ArrayAdapter.
 * The search button calls search with the trimmed text. Each response rewrites names, the same
 * list the adapter was built on, so notifyDataSetChanged shows the new rows.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.client.core.ui.grassroots.fragment.GrassrootsListFragment;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/**
 * 草根专栏搜索：按关键字查询专栏并列出名称。
 */
public class DataColumnSearchActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordEdit;
    @BindView(id = R.id.mTvSearch, click = true)
    public TextView searchButton;
    @BindView(id = R.id.mListView)
    public ListView listView;

    /**
     * The adapter is backed directly by this list; because the field is final, the adapter always
     * sees the same list object.
     */
    public final List<String> names = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DataColumnSearchActivity.class));
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.data_column_search_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        header.init(getString(R.string.data_column_search_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchButton) {
            // Spaces around the keyword are trimmed, so an entry of only spaces counts as empty.
            search(keywordEdit.getText().toString().trim());
        }
    }

    public final void search(String keyword) {
        // An empty keyword shows a hint and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.data_column_search_activity_002));
            return;
        }
        // Only the keyword varies; the other arguments are fixed, so each search is a single
        // request with no paging.
        ApiRequests.getCelebrityColumnList(keyword, 0, 1, 20, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                // Old names are cleared before parsing, so the previous search never mixes with
                // the new one.
                names.clear();
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        // Each element's name is taken from its JSON object by
                        // GrassrootsListFragment.nameOf.
                        names.add(GrassrootsListFragment.nameOf(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    // If the data is not a JSON array or an element is not an object, parsing
                    // stops there; names added before the failure stay, and the server's message
                    // is shown.
                    showToast(message);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // After a request error, the previous results stay on screen.
                showToast(message);
            }
        });
    }
}

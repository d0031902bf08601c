/*
 * Base of the list tabs. A subclass supplies request(); this class reads the result as a JSON
 * array, shows one name per element in a plain ArrayAdapter and routes taps to onItemClick. Two
 * lists are kept in step: items holds each JSONObject and names its display text at the same
 * index, so a tapped position maps straight to its object. initView builds the adapter before the
 * first load, and refreshCurrentPage simply loads again.
 */
package app.client.core.ui.grassroots.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.api.JsonResponseCallback;

/**
 * 草根明星首页的一个标签：请求一页数据，按名称列出；点击资料打开其详情，其余交给子类。
 */
public abstract class GrassrootsListFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyText;

    /**
     * items and names must always change together, because the click handler reads items by the
     * list position, which follows names.
     */
    public final List<JSONObject> items = new ArrayList<>();
    public final List<String> names = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    /** 发出本页的请求 */
    public abstract void request(JsonResponseCallback callback);

    /** 点击一项：资料（libraryId）打开其详情，如搜索结果的行 */
    public void onItemClick(JSONObject item) {
        if (item.has("libraryId")) {
            Intent intent = new Intent(context, DataInfoActivity.class);
            intent.putExtra("libraryId", item.optString("libraryId"));
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_list_fragment;
    }

    @Override
    public void initView() {
        // The adapter holds the names list itself, so load only clears and refills that list and
        // then notifies.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        // emptyText shows while names is empty, including before the first response.
        listView.setEmptyView(emptyText);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GrassrootsListFragment.this.onItemClick(items.get(position));
            }
        });
        load();
    }

    @Override
    public void refreshCurrentPage() {
        load();
    }

    public final void load() {
        request(new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                // Both lists are cleared before parsing, so each load replaces the previous rows.
                items.clear();
                names.clear();
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        items.add(item);
                        names.add(nameOf(item));
                    }
                } catch (JSONException e) {
                    // If parsing stops midway, the elements read so far stay listed and the server
                    // message is toasted; the notify below runs either way.
                    showToast(message);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // A failed request leaves the current rows untouched.
                showToast(message);
            }
        });
    }

    /**
     * Returns the first non-empty value among these keys, in this order. For example,
     * {"name":"A","nickName":"B"} gives "A", and an object with none of the keys gives "".
     */
    public static String nameOf(JSONObject item) {
        for (String key : new String[]{"title", "name", "libraryName", "columnName", "realName", "nickName"}) {
            String value = item.optString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}

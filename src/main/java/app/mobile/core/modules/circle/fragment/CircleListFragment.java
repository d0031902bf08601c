package app.mobile.core.modules.circle.fragment;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子首页的一个标签：列出该圈子（参数 "circle"，缺省为全部圈子）的讨论主题，显示时加载。
 */
public class CircleListFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyText;

    public final List<String> titles = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.circle_list_fragment;
    }

    @Override
    public void initView() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyText);
        loadSubjects();
    }

    /** 标签切换到本页：重新加载 */
    public void onShown() {
        if (adapter != null) {
            loadSubjects();
        }
    }

    public final void loadSubjects() {
        MyCircleVo circle = getArguments() == null ? null : (MyCircleVo) getArguments().getSerializable("circle");
        ApiRequests.listGroupMembers(circle == null ? null : circle.getGroupId(), 1, 20, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                List<DiscussSubject2MiniVo> list = JsonUtils.parseJsonArray(data, DiscussSubject2MiniVo[].class);
                titles.clear();
                if (list != null) {
                    for (DiscussSubject2MiniVo subject : list) {
                        titles.add(TextUtils.isEmpty(subject.getTitle()) ? subject.getContent() : subject.getTitle());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    /** 标签切换离开本页 */
    public void onHidden() {
    }
}

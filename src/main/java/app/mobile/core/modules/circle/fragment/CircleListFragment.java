/*
 * Keeps the shared posts list in step with the server. initView wires the adapter and the empty
 * view, registers for bus events and does the first load. Later loads follow each successful post,
 * each topic delete and each return to the tab. Every load asks for page 1 with 20 rows and
 * replaces the whole list, so rows beyond the first 20 are never shown.
 */
package app.mobile.core.modules.circle.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;

import circle.member.adapter.ResultAdapter;

import app.core.lib.module.circle.event.TopicDeleteEvent;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子首页的一个标签：列出该圈子（参数 "circle"，缺省为全部圈子）的讨论主题，显示时加载；点一行打开它。
 */
public class CircleListFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyText;

    public final List<DiscussSubject2MiniVo> posts = new ArrayList<>();
    public ResultAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.circle_list_fragment;
    }

    @Override
    public void initView() {
        adapter = new ResultAdapter(context, posts);
        listView.setAdapter(adapter);
        // The empty text shows whenever posts is empty, including before the first response.
        listView.setEmptyView(emptyText);
        registerEventBus();
        loadSubjects();
    }

    /** A topic or vote was posted: the list reloads, so that it shows the new post. */
    public void onEventMainThread(SendEvent event) {
        // Only successful sends reload; a failed one leaves the list as it is.
        if (event.isSucceed()) {
            loadSubjects();
        }
    }

    /** A topic was deleted from its page: the list reloads without it. */
    public void onEventMainThread(TopicDeleteEvent event) {
        loadSubjects();
    }

    /** 标签切换到本页：重新加载 */
    public void onShown() {
        // adapter is null until initView has run, so a tab shown before its view exists does not
        // load; initView does that first load itself.
        if (adapter != null) {
            loadSubjects();
        }
    }

    public final void loadSubjects() {
        // The argument is read on every load. With no arguments or no circle, the group id passed
        // is null.
        MyCircleVo circle = getArguments() == null ? null : (MyCircleVo) getArguments().getSerializable("circle");
        ApiRequests.listDiscussSubjects(circle == null ? null : circle.getGroupId(), 1, 20, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                List<DiscussSubject2MiniVo> list = JsonUtils.parseJsonArray(data, DiscussSubject2MiniVo[].class);
                posts.clear();
                // A null parse result empties the list instead of failing.
                if (list != null) {
                    posts.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    /** 标签切换离开本页：停止正在播放的语音 */
    public void onHidden() {
        // Same guard as onShown: before initView there is no adapter to reset.
        if (adapter != null) {
            adapter.reset();
        }
    }
}

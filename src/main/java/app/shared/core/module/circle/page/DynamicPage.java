/*
 * Holds one posts list shown by ResultAdapter. refresh replaces that list with the tab's request
 * answer, filtered through keeps. refresh runs from initView, from onPageShown and from four
 * EventBus events about topics, questions and answers. A subclass supplies request and, if needed,
 * keeps; onPageHidden calls the adapter's reset.
 */
package app.shared.core.module.circle.page;

import android.widget.ListView;
import android.widget.TextView;

import circle.member.adapter.ResultAdapter;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;

import app.core.lib.module.circle.event.TopicDeleteEvent;
import app.shared.core.module.circle.event.CircleGroupIdEvent;
import app.shared.core.module.circle.event.CircleUpdateEvent;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of "my posts": the user's own posts of one kind, loaded when the page is made and again
 * when its tab is shown or tapped; a tap on a row opens the post, and hiding the page stops a
 * voice note that is playing.
 */
public abstract class DynamicPage extends BaseFragment {

    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mTvEmpty)
    public TextView emptyText;

    public final List<DiscussSubject2MiniVo> posts = new ArrayList<>();
    public ResultAdapter adapter;

    /** Requests the first page of this tab's posts. */
    public abstract void request(JsonResponseCallback callback);

    /** Whether this tab lists a post that its request answered; all of them unless a tab says otherwise. */
    public boolean keeps(DiscussSubject2MiniVo post) {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_list_fragment;
    }

    @Override
    public void initView() {
        adapter = new ResultAdapter(context, posts);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyText);
        // Registration happens after the adapter exists, so any event that arrives finds refresh
        // able to run.
        registerEventBus();
        // This is the first real load, since earlier refresh calls returned at once while adapter
        // was null.
        refresh();
    }

    /** One of the user's topics was deleted from its page: the tab reloads without it. */
    public void onEventMainThread(TopicDeleteEvent event) {
        refresh();
    }

    /** A topic or vote was posted or edited: the tab reloads with its words. */
    public void onEventMainThread(SendEvent event) {
        refresh();
    }

    /** A question was posted, edited or deleted: the tab reloads. */
    public void onEventMainThread(CircleUpdateEvent event) {
        refresh();
    }

    /** An answer was posted or deleted: the tab reloads. */
    public void onEventMainThread(CircleGroupIdEvent event) {
        refresh();
    }

    /**
     * Reloads every time the tab comes forward, so changes made elsewhere show up.
     */
    public void onPageShown() {
        refresh();
    }

    public void onPageHidden() {
        // The host may hide the page before initView has created the adapter, hence the null
        // check.
        if (adapter != null) {
            adapter.reset();
        }
    }

    /** Reloads the posts; before the page's views are made, initView loads them instead. */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        request(new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                List<DiscussSubject2MiniVo> list = JsonUtils.parseJsonArray(result, DiscussSubject2MiniVo[].class);
                // Clearing first makes every reload a full replacement rather than an append.
                posts.clear();
                // A null parse result counts as an empty list, so the tab empties and emptyText
                // shows. Example: 20 answered posts of which keeps accepts 3 leave 3 rows.
                for (DiscussSubject2MiniVo post : list != null ? list : new ArrayList<DiscussSubject2MiniVo>()) {
                    if (keeps(post)) {
                        posts.add(post);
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

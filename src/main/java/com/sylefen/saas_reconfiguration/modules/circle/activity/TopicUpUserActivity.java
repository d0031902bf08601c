/*
 * Lists the users who liked a topic in a paged, pull-to-refresh list and opens a user's profile
 * when a row is tapped. initData reads the topic id and type from the intent; setupViews then
 * builds the header, adapter and refresh listener in initView, runs the loadData hook and requests
 * the first page. loadUpUsers picks the endpoint by topicType, and its callback fills upUsers,
 * using pageIndex to choose between replacing and appending. Both the success and the error path
 * end in stopRefreshing.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.holder.ViewHolders;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/*
 * 描 述：话题点赞用户
 */
public class TopicUpUserActivity extends BaseActivity2 {

    @BindView(id = R.id.header)
    public V4_HeaderViewDark header;

    @BindView(id = R.id.lv_up_user)
    public RefreshListView upUserList;

    /**
     * A 1-based page: refresh resets it to 1, load-more increments it, and a failed later page
     * rolls it back.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Changed in place by the callback before the adapter is notified: page 1 clears it, and later
     * pages append.
     */
    public List<AwesomeUserVo> upUsers = new ArrayList<AwesomeUserVo>();
    public AwesomeUserAdapter adapter;

    /**
     * Read from the "topicId" extra, and parsed as a number only when the type is 1002.
     */
    public String topicId;
    public int topicType;

    @Override
    public void setupViews() {
        // initView runs before loadUpUsers so the adapter and list exist when the callback
        // notifies and stops them.
        super.setupViews();
        initView();
        loadData();
        loadUpUsers();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_up_user);
    }

    /**
     * Hook run before the users load and on every refresh; this page has nothing else to load.
     */
    public void loadData() {
    }

    /**
     * 对应model对点赞过的用户列表
     */
    public final void loadUpUsers() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorNo, String errorMsg) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, a failed page 3 sets pageIndex back to 2, and the next
                // load-more requests 3. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopRefreshing();
            }

            @Override
            public void onSuccess(String data, int errorNo, String errorMsg) {
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    upUsers.clear();
                }
                List<AwesomeUserVo> userList = JsonUtils.parseJsonArray(data, AwesomeUserVo[].class);
                int itemCount = userList.size();
                // Fewer than pageSize users marks the last page, and exactly pageSize keeps
                // load-more on. With pageSize 20, 12 users turn it off and 20 turn it on, while
                // more than 20 leave it as it was.
                if (itemCount < pageSize) {
                    upUserList.setLoadMoreAble(false);
                } else if (itemCount == pageSize) {
                    upUserList.setLoadMoreAble(true);
                }
                upUsers.addAll(userList);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        };
        // A type of 1002 uses the interact endpoint, which needs a numeric id. A non-numeric
        // topicId throws NumberFormatException here. Every other type, including the default 1001,
        // goes through getAwesomeUsersOfSubject with the raw string.
        if (topicType == 1002) {
            ApiRequests.getAwesomeUsersOfInteractSubject(Long.parseLong(topicId), pageIndex, pageSize, callback);
        } else {
            ApiRequests.getAwesomeUsersOfSubject(topicId, pageIndex, pageSize, callback);
        }
    }

    /**
     * 停止刷新或加载更多
     */
    public final void stopRefreshing() {
        // Shared by the success and error paths, so the loading state, both list indicators and
        // the empty view are reset on either outcome.
        dismissLoading();
        upUserList.finishRefresh();
        upUserList.finishLoadMore();
        upUserList.showEmptyView();
    }

    @Override
    public void initData() {
        super.initData();
        topicId = getIntent().getStringExtra("topicId");
        // The type defaults to 1001 when the extra is absent, which routes the request to
        // getAwesomeUsersOfSubject.
        topicType = getIntent().getIntExtra("type", 1001);
    }

    /**
     * 初始化视图
     */
    public final void initView() {

        header.setTitle(getString(R.string.topic_up_user_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Built over upUsers, which the callback changes before it notifies the adapter.
        adapter = new AwesomeUserAdapter(context, upUsers);
        upUserList.setAdapter(adapter);
        upUserList.setEmptyView(3);
        upUserList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Refresh resets the page and reruns the loadData hook before reloading users, in
                // the same order as the first load in setupViews.
                loadData();
                loadUpUsers();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadUpUsers();
            }
        });
    }

    public class AwesomeUserAdapter extends BaseListAdapter<AwesomeUserVo> {

        public AwesomeUserAdapter(Context context, List<AwesomeUserVo> users) {
            super(context, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given; a recycled row is rebound below with
            // the current item.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lv_up_user_item2, null);
            }
            ImageView headIcon = (ImageView) ViewHolders.findView(convertView, R.id.iv_head_portrait);
            TextView name = (TextView) ViewHolders.findView(convertView, com.iflytek.aitrs.sdk.R.id.tv_name);

            final AwesomeUserVo user = getItem(position);

            ImageLoadUtils.loadAvatar(headIcon, user.getAvatarUrl(), user.getGender());

            name.setText(user.getNickName());

            // A new listener is set on every bind, so a recycled row opens the profile of the user
            // now at this position, not the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    // The user id is sent as its string form, alongside the nickname.
                    intent.putExtra("userId", user.getUserId() + "");
                    intent.putExtra("name", user.getNickName());
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
    }
}

/*
 * Shows a paged list of a class group's members with their points. start packs classId, groupId
 * and groupName into the Intent, and initView reads them back, wires the header, adapter and pull
 * listeners, then fetches page 1. loadMembers shares the page counter and the members list with
 * the refresh listener, and each successful response decides whether another page exists. Every
 * outcome ends in completeLoad.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassIntegralUserRankVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import java.util.ArrayList;
import java.util.List;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

/** The members of one class group with their points, 20 a page, titled with the group's name. */
public class ClassGroupMembersActivity extends BaseActivity2 {

    /**
     * Rows requested per call; a response with exactly this many rows is taken to mean more may
     * follow.
     */
    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mListView)
    public RefreshListView mListView;

    public long classId;
    public long groupId;
    /**
     * Next page to request; it only moves past a page that came back full.
     */
    public int page = 1;
    /**
     * Handed to the adapter at setup and afterwards only cleared and appended to, never
     * reassigned.
     */
    public List<ClassIntegralUserRankVo> members = new ArrayList<>();
    public MemberAdapter adapter;

    public static void start(Context context, long classId, long groupId, String groupName) {
        Intent intent = new Intent(context, ClassGroupMembersActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.group_leader_activity);
    }

    @Override
    public void initView() {
        // A missing extra reads as -1 and is sent to the server as is.
        classId = getIntent().getLongExtra("classId", -1);
        groupId = getIntent().getLongExtra("groupId", -1);
        String groupName = getIntent().getStringExtra("groupName");
        mHeader.setTitle(TextUtils.isEmpty(groupName) ? getString(R.string.project_group_members_title) : groupName,
                new TitleBar2.HeaderListener() {
                    @Override
                    public void onBackClick() {
                        finish();
                    }
                });
        adapter = new MemberAdapter(context, members);
        mListView.setAdapter(adapter);
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the success callback clears the old rows before
                // adding new ones; load more keeps the current page.
                page = 1;
                loadMembers();
            }

            @Override
            public void onLoadMore() {
                loadMembers();
            }
        });
        mListView.setEmptyView(3);
        showLoading();
        loadMembers();
    }

    public void loadMembers() {
        ApiRequests.loadGroupMembers(classId, groupId, page, PAGE_SIZE, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int code, String msg) {
                List<ClassIntegralUserRankVo> list = JsonUtils.parseJsonArray(result, ClassIntegralUserRankVo[].class);
                if (page == 1) {
                    members.clear();
                }
                // With PAGE_SIZE 20, a 20-row reply moves page from 1 to 2 and keeps load more on,
                // while a 7-row reply leaves page at 1 and turns load more off.
                if (list.size() == PAGE_SIZE) {
                    page++;
                }
                mListView.setLoadMoreAble(list.size() == PAGE_SIZE);
                members.addAll(list);
                adapter.notifyDataSetChanged();
                // The same cleanup runs on success and on error, so neither the loading view nor
                // the list's spinners stay up.
                completeLoad();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                completeLoad();
            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators whichever one started the call, then calls
     * showEmptyView on every finish.
     */
    public void completeLoad() {
        dismissLoading();
        mListView.finishRefresh();
        mListView.finishLoadMore();
        mListView.showEmptyView();
    }

    /** Rows: position, avatar, name, group and points. */
    public static class MemberAdapter extends BaseListAdapter2<ClassIntegralUserRankVo> {

        public MemberAdapter(Context context, List<ClassIntegralUserRankVo> list) {
            super(context, list, R.layout.personal_integral_rank_fragment_item);
        }

        @Override
        public void convert(ViewHolder holder, ClassIntegralUserRankVo vo, int position) {
            // The rank shown is the 1-based list position, so it follows the server's order rather
            // than any rank field.
            holder.setText(R.id.mTvPosition, String.valueOf(position + 1));
            ImageView avatar = holder.getView(R.id.mIvAvatar);
            ImageLoadUtils.loadAvatar(avatar, vo.getAvatarUrl(), vo.getGender());
            holder.setText(R.id.mTvName, vo.getRealName());
            holder.setText(R.id.mTvGroup, vo.getGroupName());
            holder.setText(R.id.mTvScore, context.getString(R.string.class_group_members_activity_002, vo.getIntegral()));
        }
    }
}

/*
 * Shows a class's group points ranking, an optional pair of tip texts, and a row for the current
 * user's own group. loadData runs one fixed chain of requests: the remark first, then the first
 * rank page, then the user's own rank. loadRankPage continues this chain only on page 1. The
 * loading overlay stays up across the whole chain and is hidden only at its last step, or wherever
 * a request fails. applyMyRank stores the user's group id in groupId, and RankAdapter reads it to
 * mark that group's row in the list.
 */
package app.classgroup.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassIntegralGroupRankVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRankRemarkVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupIntegralRankFragment extends BaseFragment {
    @BindView(id = R.id.mLayoutTips)
    public View tipsLayout;
    @BindView(id = R.id.mTvTips1)
    public TextView tipsText1;
    @BindView(id = R.id.mTvTips2)
    public TextView tipsText2;

    @BindView(id = R.id.mListView)
    public RefreshListView rankList;

    @BindView(id = R.id.mLayoutMine)
    public View mineLayout;
    @BindView(id = R.id.mTvPosition)
    public TextView positionText;
    @BindView(id = R.id.mTvGroupName)
    public TextView groupNameText;
    @BindView(id = R.id.mTvLabel)
    public TextView labelText;
    @BindView(id = R.id.mTvScore)
    public TextView scoreText;

    /**
     * Read from the arguments, defaulting to -1. It is the only argument this fragment reads.
     */
    public long classId;
    /**
     * Not read from the arguments. applyMyRank sets it, and RankAdapter compares each row against
     * it to decide whether to show the label.
     */
    public long groupId;
    public RankAdapter adapter;
    public List<ClassIntegralGroupRankVo> items;
    /**
     * Paging cursor for loadRankPage. A refresh sets it back to 1, and only a full page of 20
     * moves it forward.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.group_integral_rank_fragment;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (null != args) {
            classId = args.getLong("classId", -1);
        }

        items = new ArrayList<ClassIntegralGroupRankVo>();
        adapter = new RankAdapter(activityContext, items);
        rankList.setAdapter(adapter);
        // A pull to refresh goes straight to the rank page without reloading the remark. Because
        // page is reset to 1, it still ends by calling loadMyRank.
        rankList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                page = 1;
                loadRankPage();
            }

            @Override
            public void onLoadMore() {
                loadRankPage();
            }
        });
        rankList.setEmptyView(6);
    }

    @Override
    public void loadData() {
        // The overlay shown here is closed later in the chain: by loadMyRank, by the else branch
        // in loadRankPage, or by an error callback.
        showLoading();
        loadRemark();
    }

    /**
     * 加载备注
     */
    public final void loadRemark() {
        ApiRequests.getRankRemark(classId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                // A failed remark request still goes on to load the ranking, so the tips stay as
                // they were and the list is loaded anyway.
                loadRankPage();
            }

            @Override
            public void onSuccess(String t, int totalPages, String totalElements) {
                applyRemark(t);
                loadRankPage();
            }
        });
    }

    /**
     * 加载我所在小组的排名
     */
    public final void loadMyRank() {
        // With no ranked groups, the request for the user's own group is skipped. Loading has to
        // be hidden here, because this is the last step of the chain.
        if (AppUtils.isEmptyCollection(items)) {
            hideLoading();
            mineLayout.setVisibility(View.GONE);
            return;
        }

        // Both callbacks hide loading, because this request is the final link of the chain that
        // loadData starts.
        ApiRequests.getMyIntegralGroupRank(classId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(String t, int totalPages, String totalElements) {
                applyMyRank(t);

                hideLoading();
            }
        });
    }

    /**
     * 加载排行列表分页
     */
    public final void loadRankPage() {
        // Uses a page size of 20, which must match the 20 in onSuccess that decides whether load
        // more stays enabled.
        ApiRequests.getIntegralGroupRank(classId, page, 20,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        // On error the chain stops here, so loading is closed on this
                        // path.
                        finishListRefresh();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String t, int totalPages, String totalElements) {
                        List<ClassIntegralGroupRankVo> list = JsonUtils.parseJsonArray(
                                t, ClassIntegralGroupRankVo[].class);

                        // 记住是否为第一页，page 可能在下面自增
                        boolean firstPage = page == 1;
                        if (page == 1) {
                            items.clear();
                        }
                        // Example: a first page of 20 rows sets page to 2 and enables load more. A
                        // later page of 5 leaves page at 2, disables load more, and the list then
                        // holds 25 rows.
                        if (list.size() == 20) {
                            page++;
                            rankList.setLoadMoreAble(true);
                        } else {
                            rankList.setLoadMoreAble(false);
                        }
                        items.addAll(list);
                        // The new rows are drawn before loadMyRank runs, so a row's label may
                        // depend on the groupId from a previous load until the list is next
                        // redrawn.
                        adapter.notifyDataSetChanged();

                        finishListRefresh();

                        // Only the first page goes on to fetch the user's own rank. Later pages
                        // end the chain here, so they hide loading themselves.
                        if (firstPage) {
                            loadMyRank();
                        } else {
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * 主动完成刷新视图
     */
    public final void finishListRefresh() {
        // Does not hide the overlay. Unlike the other list fragments, callers choose when loading
        // ends.
        rankList.finishRefresh();
        rankList.finishLoadMore();
        rankList.showEmptyView();
    }

    /**
     * 应用备注信息
     *
     * @param data
     */
    public final void applyRemark(String data) {
        // If parsing yields null, neither branch runs and the tips layout keeps its current
        // visibility.
        ClassRankRemarkVo remark = JsonUtils.parseJson(data, ClassRankRemarkVo.class);
        if (null != remark) {
            String remark1 = remark.getGroupRemark();
            String remark2 = remark.getGroupRemark2();
            // The tips show only when both texts are present. If either one is empty, the whole
            // tips block is hidden.
            if (!TextUtils.isEmpty(remark1) && !TextUtils.isEmpty(remark2)) {
                tipsText1.setText(remark1);
                tipsText2.setText(remark2);

                tipsLayout.setVisibility(View.VISIBLE);
            } else {
                tipsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 应用我的分数
     *
     * @param data
     */
    public final void applyMyRank(String data) {
        ClassIntegralGroupRankVo rank = JsonUtils.parseJson(data, ClassIntegralGroupRankVo.class);
        // A group id of 0 or below counts as not belonging to a group, so the user's row is
        // hidden.
        if (null != rank && rank.getGroupId() > 0) {
            groupId = rank.getGroupId();
            // A rank of 0 or below is shown as "--" instead of a number.
            if (rank.getRank() > 0) {
                positionText.setText(String.valueOf(rank.getRank()));
            } else {
                positionText.setText("--");
            }
            groupNameText.setText(rank.getGroupName());
            labelText.setVisibility(View.VISIBLE);
            // An empty points string hides the score view instead of formatting an empty value
            // into the string resource.
            if (TextUtils.isEmpty(rank.getIntegral())) {
                scoreText.setVisibility(View.GONE);
            } else {
                scoreText.setText(
                        activityContext.getString(R.string.class_group_members_activity_004, rank.getIntegral()));
                scoreText.setVisibility(View.VISIBLE);
            }

            // The top three places are drawn selected. For example, rank 3 is highlighted and rank
            // 4 is not.
            boolean highlight = rank.getRank() <= 3;
            positionText.setSelected(highlight);
            scoreText.setSelected(highlight);

            mineLayout.setVisibility(View.VISIBLE);
        } else {
            mineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 适配器
     *
     */
    public class RankAdapter extends BaseListAdapter2<ClassIntegralGroupRankVo> {
        /**
         * An inner class rather than a static one, because convert reads the fragment's groupId
         * field.
         */
        public RankAdapter(Context context, List<ClassIntegralGroupRankVo> items) {
            super(context, items, R.layout.group_integral_rank_fragment_item);
        }

        @Override
        public void convert(ViewHolder holder, ClassIntegralGroupRankVo item, int position) {
            TextView positionText = holder.findViewById(R.id.mTvPosition);
            TextView groupNameText = holder.findViewById(R.id.mTvGroupName);
            TextView labelText = holder.findViewById(R.id.mTvLabel);
            TextView scoreText = holder.findViewById(R.id.mTvScore);

            positionText.setText("" + item.getRank());
            groupNameText.setText(item.getGroupName());

            // The label shows only on the row whose group id equals the user's group id, which
            // applyMyRank stores.
            AppUtils.setVisibleOrGone(labelText, groupId == item.getGroupId());

            scoreText.setText(context.getString(R.string.class_group_members_activity_002, item.getIntegral()));

            // Uses the same rank of 3 or below as the user's row. Here the text colour is set
            // directly instead of using the selected state.
            boolean highlight = item.getRank() <= 3;
            positionText.setTextColor(highlight ? Color.parseColor("#FFB300") : Color.parseColor("#444444"));
            scoreText.setTextColor(highlight ? Color.parseColor("#FFB300") : Color.parseColor("#444444"));

        }
    }
}

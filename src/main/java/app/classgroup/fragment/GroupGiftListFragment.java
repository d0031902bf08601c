/*
 * Shows a paged list of gift exchange records for one class and group, loading 20 records per
 * request. The refresh listener and loadData both call loadList, whose callback merges each page
 * into the shared items list and decides whether another page can be loaded. The page field is the
 * shared cursor: a refresh resets it to 1, and a full page moves it forward. finishRefreshing ends
 * every loading indicator on both the success and the error path. ExchangeHistoryAdapter draws
 * each record from that same items list.
 */
package app.classgroup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertDetailVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组礼物兑换记录列表
 */
@SuppressWarnings("unused")
public class GroupGiftListFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Both ids come from the fragment arguments and are -1 when a key is missing. They are sent
     * unchanged with every page request.
     */
    public long classId;
    public long groupId;
    public ExchangeHistoryAdapter adapter;
    public List<ClassConvertDetailVo> items;

    /**
     * 页码
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.group_gift_list_fragment;
    }

    @Override
    public void initView() {

        Bundle args = getArguments();

        if (null != args) {
            classId = args.getLong("classId", -1);
            groupId = args.getLong("groupId", -1);
        }
        // The adapter and the callbacks share this single list instance, so it is cleared and
        // refilled in place and never replaced.
        items = new ArrayList<ClassConvertDetailVo>();

        adapter = new ExchangeHistoryAdapter(activityContext, items);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();

                // Going back to page 1 makes the next successful response clear items before
                // adding rows, so a pull to refresh replaces the list.
                page = 1;
                loadList();
            }

            @Override
            public void onLoadMore() {
                // Load more does not touch page. It requests whatever page the last full response
                // moved the cursor to.
                loadList();
            }
        });

        listView.setEmptyView(3);
    }

    @Override
    public void loadData() {
        showLoading();
        loadList();
    }

    /**
     * 加载列表
     */
    public final void loadList() {
        // Asks for the page held in page with a size of 20. That size must match the 20 checked in
        // onSuccess, or the test for whether more pages exist breaks.
        ApiRequests.getConvertRecords(classId, groupId, page, 20,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        finishRefreshing();
                    }

                    @Override
                    public void onSuccess(String t, int totalPages,
                                          String totalElements) {
                        List<ClassConvertDetailVo> list = JsonUtils
                                .parseJsonArray(t, ClassConvertDetailVo[].class);

                        // Clearing only on page 1 lets later pages append. For example, a refresh
                        // returning 20 rows replaces the list with those 20.
                        if (page == 1) {
                            items.clear();
                        }
                        // A full page of 20 means more records may follow. For example, page 1
                        // returns 20, so page becomes 2 and load more is on; page 2 returns 7, so
                        // page stays 2, load more turns off, and items holds 27.
                        if (list.size() == 20) {
                            page++;
                            listView.setLoadMoreAble(true);
                        } else {
                            listView.setLoadMoreAble(false);
                        }
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        finishRefreshing();
                    }
                });
    }

    /**
     * 主动完成刷新视图
     */
    public final void finishRefreshing() {
        // Stops the overlay, the pull-to-refresh indicator and the load-more footer together. A
        // single method then serves both refresh and load more, whichever one started the request.
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * 礼物兑换记录适配器
     */
    public static class ExchangeHistoryAdapter extends BaseListAdapter2<ClassConvertDetailVo> {

        /**
         * A static nested class, so it depends only on the context and list passed in here.
         */
        public ExchangeHistoryAdapter(Context context,
                                      List<ClassConvertDetailVo> items) {
            super(context, items, R.layout.group_gift_exchange_history_fragment_item);
        }

        @Override
        public void convert(ViewHolder holder, ClassConvertDetailVo item,
                            final int position) {
            ImageView mIvPicture = holder.findViewById(R.id.mIvPicture);
            TextView mTvTitle = holder.findViewById(R.id.mTvTitle);
            TextView mTvTime = holder.findViewById(R.id.mTvTime);
            TextView mTvNumber = holder.findViewById(R.id.mTvNumber);
            TextView mTvMoney = holder.findViewById(R.id.mTvMoney);
            ColorTextView mTvState = holder.findViewById(R.id.mTvState);


            // The second drawable shows while the image loads and the third is the fallback passed
            // to the loader.
            ImageLoadUtils.loadImageCached(mIvPicture, item.getImgURL(),
                    R.drawable.pic_load_ing, R.drawable.class_group_shop_default_pic);

            mTvTitle.setText(item.getName());

            mTvTime.setText(item.getConvertTimeStr());
            // Shows the exchanged quantity prefixed with "x". For example, a count of 2 is shown
            // as "x2".
            mTvNumber.setText("x" + item.getConvertNum());
            mTvMoney.setText(context.getString(R.string.class_group_coin_activity_002, item.getCoinNums()));

            // State 2 selects the label and uses the group_gift_activity_003 text. Any other state
            // value deselects it and uses group_gift_activity_002.
            if (item.getState() == 2) {
                mTvState.setSelected(true);
                mTvState.setText(context.getString(R.string.group_gift_activity_003));
            } else {
                mTvState.setSelected(false);
                mTvState.setText(context.getString(R.string.group_gift_activity_002));
            }
        }
    }
}

/*
 * Shows a paged list of the materials a class offers, 20 per request, and opens a detail screen
 * when a row is tapped. loadData and the refresh listener both call loadMaterials. Its callback
 * merges each page into the shared items list and moves the page cursor forward only after a full
 * page. finishRefreshing closes all loading indicators on success and on error. MaterialAdapter
 * reads the fragment's classId and groupId when a row is tapped.
 */
package app.classgroup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupGiftDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassMaterialVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组物料列表
 */
@SuppressWarnings("unused")
public class GroupMaterialListFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Both ids default to -1 when the argument is absent.
     */
    public long classId;
    /**
     * groupId is not sent with the list request. It is only passed on to the detail screen when a
     * row is tapped.
     */
    public long groupId;
    public MaterialAdapter adapter;
    public List<ClassMaterialVo> items;

    /**
     * 页码
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        // Uses the same fragment layout as the gift exchange list. It only needs the mListView id
        // bound above.
        return R.layout.group_gift_list_fragment;
    }

    @Override
    public void initView() {

        Bundle args = getArguments();

        if (null != args) {
            classId = args.getLong("classId", -1);
            groupId = args.getLong("groupId", -1);
        }
        // One list instance is shared by the adapter and the paging callback, so it is only ever
        // cleared and appended to.
        items = new ArrayList<ClassMaterialVo>();

        adapter = new MaterialAdapter(activityContext, items);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();

                // Resetting to 1 makes the next response clear items first, so a refresh replaces
                // the rows instead of adding to them.
                page = 1;
                loadMaterials();
            }

            @Override
            public void onLoadMore() {
                loadMaterials();
            }
        });

        listView.setEmptyView(3);
    }

    @Override
    public void loadData() {
        showLoading();
        loadMaterials();
    }

    /**
     * 加载物料
     */
    public final void loadMaterials() {
        // Sends the current page with a size of 20. The full-page test in onSuccess depends on
        // that same number.
        ApiRequests.getMaterialList(classId, page, 20,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        finishRefreshing();
                    }

                    @Override
                    public void onSuccess(String t, int totalPages,
                                          String totalElements) {
                        List<ClassMaterialVo> list = JsonUtils
                                .parseJsonArray(t, ClassMaterialVo[].class);

                        if (page == 1) {
                            items.clear();
                        }
                        // Example: 20 rows on page 1 set page to 2 and allow load more. A later
                        // response of 12 rows keeps page at 2 and stops load more, leaving 32
                        // items.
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
        // Hides the overlay and both list indicators together, so the same method works after a
        // refresh, after load more, and after an error.
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * 物料适配器
     */
    public class MaterialAdapter extends BaseListAdapter2<ClassMaterialVo> {

        /**
         * An inner class, because its click handler reads the fragment's classId and groupId.
         */
        public MaterialAdapter(Context context,
                               List<ClassMaterialVo> items) {
            super(context, items, R.layout.group_gift_list_fragment_item);
        }

        @Override
        public void convert(ViewHolder holder, final ClassMaterialVo item, final int position) {
            ImageView mIvPicture = holder.findViewById(R.id.mIvPicture);
            TextView mTvTitle = holder.findViewById(R.id.mTvTitle);
            TextView mTvMoney = holder.findViewById(R.id.mTvMoney);
            ColorTextView mTvExchange = holder.findViewById(R.id.mTvExchange);


            ImageLoadUtils.loadImageCached(mIvPicture, item.getImgURL(),
                    R.drawable.pic_load_ing, R.drawable.class_group_shop_default_pic);

            mTvTitle.setText(item.getName());

            mTvMoney.setText(item.getCoinNumStr());
            // The exchange label is recoloured with the current theme colour every time a row is
            // bound.
            ColorThemeHelper.applyThemeColor(mTvExchange, ThemeUtils.getThemeColor(), true);

            // A new listener is set on each bind, so a reused row view always opens the item it
            // currently shows.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the class id, the group id from the arguments,
                    // and this row's material id.
                    GroupGiftDetailActivity.start(context, classId,groupId,item.getMaterialId());
                }
            });
        }
    }
}

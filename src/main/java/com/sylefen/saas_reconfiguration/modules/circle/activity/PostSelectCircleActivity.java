/*
 * Shows the circles the user has joined and lets them pick one to attach a post to. Callers open
 * it through start, whose extras initData reads back into groupId, autoSend and postType. initView
 * wires the title bar and list, then loadCircles fills the shared circles list that
 * SelectCircleAdapter renders, and pull-to-refresh repeats that fetch. Tapping a row either posts
 * a circle-toggle event and closes at once, or, when autoSend is true, first asks for confirmation
 * in a dialog built from postTypeText.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.holder.ViewHolder;
import app.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加入圈子列表
 */
public class PostSelectCircleActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 titleBar;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * The adapter holds this same list object, so loadCircles refills it in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    public List<MyCircleVo> circles = new ArrayList<MyCircleVo>();

    public SelectCircleAdapter adapter;

    /**
     * Id of the currently chosen circle; the row whose getGroupId equals it shows the selected
     * mark, and a null or empty value marks no row.
     */
    public String groupId;

    /**
     * Chooses the click path: true asks for confirmation before posting the event, false posts it
     * and closes immediately.
     */
    public boolean autoSend = false;

    public int postType;

    /**
     * Filled in initData from postType: 1, 2 and 3 pick strings 007, 008 and 009, and any other
     * value, including the default 0, picks 006.
     */
    public String postTypeText = "";

    /**
     * 选择圈子
     *
     * @param autoSend 是否发布到圈子
     */
    public static void start(Context context, String groupId, boolean autoSend, int postType) {
        // The extra keys must match those read in initData, or the screen falls back to defaults.
        Intent intent = new Intent(context, PostSelectCircleActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("autoSend", autoSend);
        intent.putExtra("postType", postType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.init(getString(R.string.post_select_circle_activity_001),
                new TitleBar2.HeaderListener() {

                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick() {
                        super.onTitleClick();
                        AppUtils.scrollListToTop(listView);
                    }
                });
        adapter = new SelectCircleAdapter(context, circles);

        listView.setEmptyView(3);
        // The list is fetched with fixed arguments in a single request, so paging is switched off
        // and onLoadMore stays empty.
        listView.setLoadMoreAble(false);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListListener() {

            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                loadCircles();
            }
        });

        // The first load uses the same path as pull-to-refresh, so both show the spinner and end
        // in refreshDone.
        loadCircles();
    }

    public class SelectCircleAdapter extends
            BaseListAdapter2<MyCircleVo> {

        public SelectCircleAdapter(Context context, List<MyCircleVo> list) {
            super(context, list, R.layout.lv_select_circle_item);
        }

        @Override
        public void convert(ViewHolder vh, final MyCircleVo object,
                            int position) {

            ImageView mIvIcon = (ImageView) vh.getView(R.id.mIvIcon);
            TextView mTvName = (TextView) vh.getView(R.id.mTvName);
            TextView mTvDesc = (TextView) vh.getView(R.id.mTvDesc);
            TextView mTvSelected = (TextView) vh.getView(R.id.mTvSelected);

            ImageLoadUtils.loadImageCached(mIvIcon, object.getIconURL(),
                    R.drawable.pic_load_ing, R.drawable.circle_defaultpic);
            mTvName.setText(object.getName());

            StringBuilder sb = new StringBuilder();
            sb.append(mContext.getString(R.string.circle_list_adapter_001));
            sb.append(object.getSubjectsCount());
            sb.append("　");
            // Circles of type AT00 show string 002 instead of a member count; for example, a
            // non-AT00 circle with 12 subjects and 30 members reads label 001, then 12, then a
            // full-width space, then label 003, then 30.
            if ("AT00".equals(object.getGroupType())) {
                sb.append(mContext.getString(R.string.circle_list_adapter_002));
            } else {
                sb.append(mContext.getString(R.string.circle_list_adapter_003));
                sb.append(object.getMembersCount());
            }

            mTvDesc.setText(sb.toString());
            // Rows are recycled, so both branches must set the visibility; otherwise a reused view
            // could keep the mark of an earlier circle.
            if (!TextUtils.isEmpty(groupId) && groupId.equals(object.getGroupId())) {
                mTvSelected.setVisibility(View.VISIBLE);
            } else {
                // 设置不可见而不是GONE
                mTvSelected.setVisibility(View.INVISIBLE);
            }

            vh.getConvertView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (autoSend) {
                        showConfirmDialog(object);
                    } else {
                        // autoSend is false on this path, so listeners get the circle without a
                        // confirm step.
                        EventPoster.postCircleToggle(object, autoSend);
                        finish();
                    }
                }
            });
        }

        /**
         * 显示同步发布提示
         */
        public final void showConfirmDialog(final MyCircleVo circle) {
            // Cancelling does nothing and leaves the screen open, so the user can pick another
            // circle.
            ConfirmDialog dialog = new ConfirmDialog(mContext,
                    getString(R.string.post_select_circle_activity_003,
                            postTypeText, circle.getName()),
                    new ConfirmDialog.ConfirmDialogListener() {

                        @Override
                        public void onConfirm() {
                            // groupId is updated and the list redrawn so the mark moves to the
                            // confirmed circle before the event is posted and the screen closes.
                            groupId = circle.getGroupId();
                            SelectCircleAdapter.this.notifyDataSetChanged();
                            EventPoster.postCircleToggle(circle, autoSend);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.setPositiveText(getString(R.string.post_select_circle_activity_004));
            dialog.setNegativeText(getString(R.string.post_select_circle_activity_005));
            dialog.setCancelEnabled(true);
            dialog.show();
        }
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.post_select_circle_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // May be null when the caller passed none; convert guards this with TextUtils.isEmpty.
        groupId = getIntent().getStringExtra("groupId");
        autoSend = getIntent().getBooleanExtra("autoSend", false);
        postType = getIntent().getIntExtra("postType", 0);
        if (postType == 1) {
            postTypeText = getString(R.string.post_select_circle_activity_007);
        } else if (postType == 2) {
            postTypeText = getString(R.string.post_select_circle_activity_008);
        } else if (postType == 3) {
            postTypeText = getString(R.string.post_select_circle_activity_009);
        } else {
            postTypeText = getString(R.string.post_select_circle_activity_006);
        }
    }

    /**
     * 加载圈子列表
     */
    public final void loadCircles() {
        // Every showLoading here is matched by hideLoading in refreshDone, which both callbacks
        // call.
        showLoading();
        ApiRequests.getMyAllGroups(1, 0,
                new JsonResponseCallback() {

                    @Override
                    public void onError(int errCode, String errMsg) {
                        showToast(errMsg);
                        refreshDone();
                    }

                    @Override
                    public void onSuccess(String response, int errCode, String errMsg) {
                        // The list is cleared before it is refilled, so repeated refreshes replace
                        // the rows instead of appending duplicates.
                        circles.clear();
                        circles.addAll(JsonUtils.parseJsonArray(response,
                                MyCircleVo[].class));
                        listView.setLoadMoreAble(false);
                        adapter.notifyDataSetChanged();
                        refreshDone();
                    }
                });
    }

    /**
     * Ends the spinner and both the refresh and load-more states, whichever one started the
     * request, then lets the list show its empty view if it has no rows.
     */
    public final void refreshDone() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }
}

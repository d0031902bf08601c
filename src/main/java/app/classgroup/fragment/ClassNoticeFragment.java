/*
 * Lists a class's notices in a paged pull-to-refresh list and clears the class's notice red points
 * when the page is first shown. initView sizes the status-bar spacer, reads classId, binds the
 * inner NoticeAdapter to dataList and routes refresh and load-more to requestNoticeList.
 * onLazyLoad clears red points, then shows the loading dialog and requests page 1. pageNo is
 * stepped by the list listeners and corrected by the request callbacks, which also replace or
 * append rows and decide whether more pages may load. Each notice row shows its title, optional
 * content, optional tappable image and a relative publish time.
 */
package app.classgroup.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassNoticeVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.notice.redpoint.RedPointManager;
import app.holder.ViewHolder;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级 - 班级通知片段
 *
 */
public class ClassNoticeFragment extends BaseFragment {

    /**
     * 通知列表控件
     *
     */
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * 返回按钮
     *
     */
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView backButton;

    /**
     * 界面状态栏占位符
     *
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    /**
     * 页码
     *
     */
    public int pageNo = 1;

    /**
     * 页尺寸
     *
     */
    public int pageSize = 20;

    /**
     * 班级ID
     *
     */
    public long classId;

    /**
     * 适配器
     *
     */
    public NoticeAdapter adapter;

    /**
     * 数据列表
     *
     */
    public List<ClassNoticeVo> dataList = new ArrayList<ClassNoticeVo>();

    @Override
    public void initView() {

        // 状态栏占位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the spacer takes the status bar's height so the custom header
            // sits below it; on older versions it keeps its layout height.
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing id falls back to 0, which then matches no real class when red points are
            // compared.
            classId = bundle.getLong("classId", 0L);
        }
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // The adapter holds the same dataList that the request callback fills, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new NoticeAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                requestNoticeList();
            }

            @Override
            public void onLoadMore() {
                // Steps the page before requesting; onError steps it back if the call fails.
                pageNo++;
                requestNoticeList();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_notice_fragment;
    }

    @Override
    public void onLazyLoad() {
        AppUtils.setActivityLightStatusBar(getActivity(), true);

        // Runs before the list request and does not wait for it, so the red points are cleared
        // even if loading notices fails.
        markRedPointsRead();

        showLoading();
        requestNoticeList();
    }

    @Override
    public void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        if (isVisible) {
            AppUtils.setActivityLightStatusBar(getActivity(), true);
        }
    }

    /**
     * 查询班级通知列表
     *
     */
    public final void requestNoticeList() {
        ApiRequests.queryNotice(classId, pageNo, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                // Rolls back a failed load-more so the same page is asked for next time; for
                // example, a failed page 2 resets pageNo to 1.
                if (pageNo > 1) {
                    pageNo--;
                }

                stopListLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String response, int resultCode, String resultMsg) {
                // A first page replaces the old rows; other pages are appended below.
                if (pageNo == 1) {
                    dataList.clear();
                }

                List<ClassNoticeVo> list = JsonUtils.parseJsonArray(response, ClassNoticeVo[].class);
                // With pageSize 20, fewer than 20 rows turns load-more off, and a full 20 leaves
                // it on.
                if (list.size() < pageSize) {
                    listView.setLoadMoreAble(false);
                } else {
                    listView.setLoadMoreAble(true);
                }

                dataList.addAll(list);
                adapter.notifyDataSetChanged();

                stopListLoading();
            }
        });
    }

    /**
     * 下拉刷新/上拉加载完成
     *
     */
    public final void stopListLoading() {
        // Called from both callbacks, so it ends whichever of refresh or load-more is active, then
        // updates the empty view from the current rows.
        listView.finishRefresh();
        listView.finishLoadMore();
        hideLoading();

        listView.showEmptyView();
    }

    /**
     * 班级通知列表适配器
     *
     */
    public class NoticeAdapter extends BaseListAdapter2<ClassNoticeVo> {

        public NoticeAdapter(Context context, List<ClassNoticeVo> list) {
            super(context, list, R.layout.lv_class_notification_item);
        }

        @Override
        public void convert(ViewHolder holder, final ClassNoticeVo vo, int position) {
            TextView titleTv = holder.getView(R.id.mTvTitle);
            TextView contentTv = holder.getView(R.id.mTvContent);
            TextView timeTv = holder.getView(R.id.mTvTime);
            ImageView imageView = holder.getView(R.id.mIvPicture);

            // Rows are recycled, so the image is hidden or shown on every bind rather than only
            // when a URL is present.
            if (TextUtils.isEmpty(vo.getImageUrl())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);

                ImageLoadUtils.loadImageDefault(imageView, vo.getImageUrl());
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opens the full-size viewer on the same URL that was loaded into the
                        // thumbnail.
                        PictureViewerActivity.startSinglePicture(context, vo.getImageUrl());
                    }
                });
            }

            titleTv.setText(vo.getTitle());
            // Only null hides the content; an empty string keeps the view visible with blank text.
            if (vo.getContent() == null) {
                contentTv.setVisibility(View.GONE);
            } else {
                String content = vo.getContent();
                contentTv.setText(content);
                contentTv.setText(content);
                contentTv.setVisibility(View.VISIBLE);
            }

            // Publish time is shown relative to now rather than as a date.
            timeTv.setText(TimeUtils.formatTimeAgo(context, vo.getPubTime()));
        }
    }

    /**
     * 更新班级通知红点数量
     *
     */
    public final void markRedPointsRead() {
        // Takes the red points stored under this location code and clears those whose object id
        // equals this classId and whose location is positive; points for other classes are left as
        // they are.
        List<RedPointVo> pointList = RedPointManager.getRedPointsByLocation(262144L);
        for (RedPointVo rv : pointList) {
            if (rv.getLocation() > 0 && rv.getObjId() == classId) {
                RedPointManager.clearRedPoint(rv);
            }
        }
    }
}

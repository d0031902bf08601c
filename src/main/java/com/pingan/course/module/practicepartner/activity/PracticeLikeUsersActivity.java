/*
 * Shows a paged, pull-to-refresh grid of the likeUserList entries fetched for an id passed in the
 * launching intent. onCreate wires the XRecyclerView and its listeners, then loadData requests
 * pages of 45 through ZNApiExecutor. Page 1 replaces the adapter contents and any later page is
 * appended. Each successful response decides whether load-more stays enabled, so a page shorter
 * than 45 ends paging. LikeUserAdapter binds each entry's nickname and round avatar, and shows a
 * coloured ring only after the avatar loads.
 */
package com.pingan.course.module.practicepartner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QuesBankRecordLikeList;
import com.pingan.base.util.KeywordUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.widget.recycleview.BaseRecycleAdapter;
import com.pingan.course.widget.recycleview.BaseViewHolder;
import com.pingan.course.widget.recycleview.MyGridLayoutManager;
import com.pingan.xueyuan.res.SimpleRingView;
import com.zn.jcodecraeer.xrecycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(
        group = "智能陪练",
        name = "点赞用户列表",
        path = "/practice_partner/PracticeLikeUsers"
)
public class PracticeLikeUsersActivity extends BaseActivity {
    /**
     * Read from the QUES_BANK_ID extra and sent with every page request; it is null if the extra
     * is missing.
     */
    private String quesBankId;
    private LikeUserAdapter adapter;
    private XRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_like_user_list);
        quesBankId = getIntent().getStringExtra("QUES_BANK_ID");
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.z_arrow_down);
        recyclerView.setLayoutManager(new MyGridLayoutManager(this));
        adapter = new LikeUserAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onRefresh reloads from page 1, and onLoadMore loads more.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            // For example, with 90 entries loaded this asks for page 90 / 45 + 1 = 3. The count
            // stays a multiple of 45 because any shorter page disables load-more.
            @Override
            public void onLoadMore() {
                // Pages hold 45 entries; request the page after the ones already loaded
                loadData(adapter.getItemCount() / 45 + 1);
            }
        });
        // The waiting indicator is added only for this first load, and both callbacks in loadData
        // clear it with cancelWaiting.
        addWaiting();
        loadData(1);
    }

    /**
     * Stores the id under the same QUES_BANK_ID key that onCreate reads.
     */
    public static void start(Activity activity, String quesBankId) {
        Intent intent = new Intent(activity, PracticeLikeUsersActivity.class);
        intent.putExtra("QUES_BANK_ID", quesBankId);
        activity.startActivity(intent);
    }

    /**
     * The page number is captured so that onNext can decide whether to replace the list or append
     * to it.
     */
    public final void loadData(final int page) {
        ZNApiExecutor.execute(
                new QuesBankRecordLikeList(quesBankId, page, 45).build(),
                new ZNApiSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        // Both spinners are stopped so neither keeps running, while the list and
                        // the load-more setting are kept as they were.
                        cancelWaiting();
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast relies on the API call delivering a GenericResp; any other type
                        // throws ClassCastException here.
                        GenericResp<QuesBankRecordLikeList.Entity> resp = (GenericResp) o;
                        cancelWaiting();
                        // An unsuccessful response still clears the waiting indicator and stops
                        // the refresh views, but it leaves the list untouched.
                        if (resp.isSuccess()) {
                            List<QuesBankRecordLikeList.LikeUserListVO> likeUserList = resp.getBody().likeUserList;
                            // Page 1 comes from the first load or a pull-to-refresh, so it
                            // discards whatever was shown before.
                            if (page == 1) {
                                adapter.replaceData(likeUserList);
                            } else {
                                adapter.addData(likeUserList);
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            // An empty list or fewer than 45 entries marks the last page. For
                            // example, 30 entries disables load-more, a full 45 keeps it on, and a
                            // following page with no entries then disables it.
                            if (KeywordUtils.isEmpty(likeUserList) || likeUserList.size() < 45) {
                                recyclerView.setLoadingMoreEnabled(false);
                            } else {
                                recyclerView.setLoadingMoreEnabled(true);
                            }

                        } else {
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                        }
                    }
                },
                this
        );
    }

    public final class LikeUserAdapter extends BaseRecycleAdapter<QuesBankRecordLikeList.LikeUserListVO> {
        public LikeUserAdapter(Context context) {
            super(context, new ArrayList<QuesBankRecordLikeList.LikeUserListVO>(), R.layout.zn_item_practice_like_user);
        }

        @Override
        public final void bindItem(BaseViewHolder holder, int position) {
            QuesBankRecordLikeList.LikeUserListVO likeUserListVO = getItem(position);
            TextView tvName = holder.getTextView(R.id.name);
            final ImageView imgUserAvatar = holder.getImageView(R.id.user_avatar);
            final SimpleRingView ring = (SimpleRingView) holder.findView(R.id.gender_ring);
            // Holders are recycled and may still show the ring from an earlier entry. It becomes
            // visible again only in the avatar's onSuccess, so a failed load leaves no ring.
            ring.setVisibility(View.INVISIBLE);
            tvName.setText(likeUserListVO.userNickName);
            ring.setRingColor(Color.parseColor(likeUserListVO.isFemale() ? "#FFFF827D" : "#FF58CEFE"));
            // Loads headImgUrl with 36 dp rounding; the listener reveals the ring only once
            // loading succeeds.
            ZnSDKImageLoader.getInstance().loadRoundImg(imgUserAvatar, new LoaderOptions.Builder(likeUserListVO.headImgUrl)
                    .addRoundDp(36)
                    .addListener(new LoaderOptions.SDKImgLoaderListener() {
                        @Override
                        public void onSuccess() {
                            ring.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail() {

                        }
                    }).build());
        }
    }
}

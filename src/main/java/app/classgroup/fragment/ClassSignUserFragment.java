/*
 * Lists the users of one class sign-in, filtered by a sign state, in a paged pull-to-refresh list.
 * initView reads classId, signId and signState from the arguments, finds the list view and hooks
 * refresh and load-more to requestSignUserList. onLazyLoad fetches page 1. The request callback
 * replaces or appends rows and sets whether more pages exist, and each row shows a user's name
 * and, unless the state is 3, a dotted sign time.
 */
package app.classgroup.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignUserVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.holder.ViewHolder;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级 - 签到用户统计片段
 *
 */
public class ClassSignUserFragment extends BaseFragment {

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
     * 班级
     *
     */
    public long classId;

    /**
     * 签到ID
     *
     */
    public long signId;

    /**
     * 签到状态
     *
     */
    public int signState;

    /**
     * 签到者列表
     *
     */
    public RefreshListView listView;

    /**
     * 签到者适配器
     *
     */
    public SignUserAdapter adapter;

    /**
     * 列表数据
     *
     */
    public List<ClassSignUserVo> dataList = new ArrayList<ClassSignUserVo>();

    @Override
    public int getLayoutId() {
        return R.layout.class_sign_user_statistics_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These reads have no explicit defaults, so missing keys give 0 for every field.
            classId = bundle.getLong("classId");
            signId = bundle.getLong("signId");
            signState = bundle.getInt("signState");
        }

        // Looked up by hand rather than bound, so it must be assigned before the adapter and
        // listener below use it.
        listView = (RefreshListView) findViewById(R.id.mListView);
        adapter = new SignUserAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                pageNo = 1;
                requestSignUserList();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                requestSignUserList();
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // No loading dialog is shown for this first request, though stopListLoading still calls
        // hideLoading.
        requestSignUserList();
    }

    /**
     * 加载签到者数据
     *
     */
    public final void requestSignUserList() {
        // signId and signState narrow the result to one sign-in and one state, so each fragment
        // instance lists one state's users.
        ApiRequests.fetchSignStatus(classId, signId, signState, pageNo, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int code, String response) {
                showToast(response);
                // Rolls back a failed load-more so the same page is requested again; page 1 stays
                // at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                stopListLoading();
            }

            @Override
            public void onSuccess(String response, int resultCode, String resultMsg) {

                // Page 1 replaces earlier rows; later pages are appended to dataList.
                if (pageNo == 1) {
                    dataList.clear();
                }

                List<ClassSignUserVo> list = JsonUtils.parseJsonArray(response, ClassSignUserVo[].class);
                // With pageSize 20, a page of 15 turns load-more off, and a full 20 leaves it on.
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
        listView.finishLoadMore();
        listView.finishRefresh();
        // Runs after dataList changes, so the empty view reflects the final row count.
        listView.showEmptyView();
        hideLoading();
    }

    /**
     * 签到人员统计列表适配器
     *
     */
    public class SignUserAdapter extends BaseListAdapter2<ClassSignUserVo> {

        public SignUserAdapter(Context context, List<ClassSignUserVo> list) {
            super(context, list, R.layout.lv_class_sign_user_statistics_item);
        }

        @Override
        public void convert(ViewHolder holder, ClassSignUserVo bean, int position) {
            TextView userNameTv = holder.getView(R.id.mTvUserName);
            TextView signTimeTv = holder.getView(R.id.mTvSignTime);
            userNameTv.setText(bean.getRealName());

            // INVISIBLE rather than GONE keeps the time slot's space, so rows keep the same layout
            // whichever state they have.
            if (bean.getSignState() == 3) {
            	signTimeTv.setVisibility(View.INVISIBLE);
            } else {
            	String signTime = TimeUtils.formatDotDateTime(bean.getSignTime());
            	signTimeTv.setText(signTime);
            	signTimeTv.setVisibility(View.VISIBLE);
            }
        }
    }
}

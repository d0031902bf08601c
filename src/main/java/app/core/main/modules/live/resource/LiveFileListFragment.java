package app.core.main.modules.live.resource;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;

import app.mobile.core.ui.live.adapter.ResourceAdapter;
import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The speaker's own live files, to pick the one to show; the pick goes back to the live screen
 * under "selectResource", as from the resource tab.
 */
public class LiveFileListFragment extends BaseFragment implements View.OnClickListener {

    public ResourceAdapter adapter;
    public int pageNum = 1;
    public int pageSize = 20;
    public RefreshListView listView;
    public List<LiveResourceVo> resources = new ArrayList<>();

    public final void requestList() {
        ApiRequests.listMyLiveResources(pageNum, pageSize, new ResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                listView.finishRefresh();
                listView.finishLoadMore();
                listView.showEmptyView();
            }

            @Override
            public void onBusinessError(int errCode, String msg) {
                super.onBusinessError(errCode, msg);
                showToast(msg);
                pageNum--;
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                if (pageNum == 1) {
                    resources.clear();
                }
                List<LiveResourceVo> list = array == null ? new ArrayList<LiveResourceVo>()
                        : JsonUtils.parseJsonArray(array.toString(), LiveResourceVo[].class);
                listView.setLoadMoreAble(list.size() >= pageSize);
                resources.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_live_upload_file;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findView(R.id.mResourceXListView);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                adapter.reset();
                requestList();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                requestList();
            }
        });
        TextView submitButton = (TextView) findView(R.id.mSubmit);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        adapter = new ResourceAdapter(activity, resources, submitButton);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
    }

    @Override
    public void onClick(View v) {
        if (adapter.getSelectedPosition() < 0) {
            showToast(getString(R.string.live_upload_file_fragment_001));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("selectResource", resources.get(adapter.getSelectedPosition()));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void loadData() {
        requestList();
    }
}

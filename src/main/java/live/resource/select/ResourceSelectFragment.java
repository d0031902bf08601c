/*
 * Pages through the live resources of one folder in a refreshable list and hands the chosen item
 * back to the hosting activity as a result. A refresh sets pageNum to 1 and resets the adapter,
 * and load-more raises pageNum; both then call requestList. The response handler replaces the
 * shared resources list on page 1 and appends to it on later pages, turns load-more on or off, and
 * steps pageNum back on errors. The adapter works on the same resources list and also gets the
 * submit button. Submit reads the adapter's selected position to pick the item to return. initView
 * must run before any request, because the handler uses listView and adapter.
 */
package live.resource.select;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;

import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.ui.toast.ToastUtils;
import app.mobile.core.ui.live.adapter.ResourceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 选择资源
 */
public class ResourceSelectFragment extends BaseFragment implements View.OnClickListener {

    public ResourceAdapter adapter;

    /**
     * One-based page counter. It is raised before a load-more request is sent, and the error
     * callbacks lower it again so the next attempt asks for the same page.
     */
    public int pageNum = 1;
    /**
     * Also used to detect the end of the list: a page shorter than this turns load-more off.
     */
    public int pageSize = 20;

    public RefreshListView listView;
    public TextView submitButton;

    public String folderName = "";
    public long folderId = 0;
    /**
     * The adapter gets this same list in initView, so notifyDataSetChanged shows what is added
     * here. On submit it is indexed by the adapter's selected position.
     */
    public List<LiveResourceVo> resources = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public ResourceSelectFragment(String folderName, long folderId) {
        this.folderName = folderName;
        this.folderId = folderId;
    }

    public final void requestList() {
        ToastUtils.showLoading(activity);
        ResponseHandler handler = new ResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissLoading();
                stopRefreshing();
            }

            @Override
            public void onBusinessError(int errCode, String msg) {
                super.onBusinessError(errCode, msg);
                showToast(msg);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again.
                pageNum--;
            }

            @Override
            public void onNetworkError(int statusCode, String msg) {
                super.onNetworkError(statusCode, msg);
                // Only steps back past page 1, so a failed first load leaves pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                // Page 1 means an initial load or a refresh, so the old items are replaced rather
                // than appended to.
                if (pageNum == 1) {
                    resources.clear();
                }
                if (array != null && array.length() > 0) {
                    List<LiveResourceVo> list = JsonUtils.parseJsonArray(array.toString(), LiveResourceVo[].class);
                    // Example with pageSize 20: a page of 13 items is taken as the last one and
                    // load-more turns off. A page of exactly 20 leaves it on, so one more request
                    // returns empty and turns it off in the else branch below.
                    if (list.size() < pageSize) {
                        listView.setLoadMoreAble(false);
                    } else {
                        listView.setLoadMoreAble(true);
                    }
                    resources.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setLoadMoreAble(false);
                }
            }
        };
        requestPage(handler);
    }

    /** Asks for page pageNum of the files that this list shows. */
    public void requestPage(ResponseHandler handler) {
        // Folder name and id come from the constructor, and the page is the current pageNum.
        ApiRequests.loadLiveUserPage(pageNum, pageSize, folderName, folderId, handler);
    }

    public final void stopRefreshing() {
        listView.finishRefresh();
        listView.finishLoadMore();
        // Runs after every response, whether it succeeded or failed.
        listView.showEmptyView();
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

        submitButton = (TextView) findView(R.id.mSubmit);
        submitButton.setOnClickListener(this);
        // The button starts disabled. It is handed to the adapter at construction, so any later
        // enabling happens there.
        submitButton.setEnabled(false);

        adapter = new ResourceAdapter(activity, resources, submitButton);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setEmptyViewDesc(this.getString(R.string.course_library_fragment_009));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mSubmit:
                // A negative position means no resource is selected yet.
                if (adapter.getSelectedPosition() < 0) {
                    showToast(getString(R.string.live_upload_file_fragment_001));
                } else {
                    Intent intent = new Intent();
                    // The selected item goes back under the "selectResource" key with RESULT_OK,
                    // and the activity then closes.
                    intent.putExtra("selectResource", resources.get(adapter.getSelectedPosition()));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void loadData() {
        // The first load runs with pageNum 1, so it fills the list from scratch.
        requestList();
    }
}

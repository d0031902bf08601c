/*
 * Shows a class's interaction posts in a paged pull-to-refresh list, with a button that opens a
 * menu for posting a vote, topic or question to that class. initView reads classId, builds the
 * adapter over the shared dataList and wires refresh and load-more to requestInteractList.
 * onLazyLoad makes the first request. pageNo is the shared cursor: callers set or step it before a
 * request, and the callback clears, appends or rolls back. An EmptyEvent reloads page 1, and the
 * adapter's audio is stopped on refresh and pause and released on destroy.
 */
package app.classgroup.fragment;

import android.os.Bundle;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostQuestionActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostTopicActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassPostVoteActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.project.events.EmptyEvent;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import circle.post.dialog.PostMenuDialog;
import classroom.adapter.ClassInteractAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级 - 互动页面
 *
 */
public class ClassInteractFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 标题
     *
     */
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    /**
     * 数据列表
     *
     */
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * 发帖按钮
     *
     */
    @BindView(id = R.id.mIvPost)
    public ColorImageView postIv;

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
     * 数据列表
     *
     */
    public List<ClassInteractVo> dataList = new ArrayList<ClassInteractVo>();

    /**
     * Built in initView with the current classId over dataList, so it renders whatever
     * requestInteractList puts into that list.
     */
    public ClassInteractAdapter adapter;

    /**
     * 加载班级互动数据
     *
     */
    public final void requestInteractList() {
        // Fetches the page named by pageNo. Both callbacks end the list's loading state.
        ApiRequests.getClassPosts(classId, pageNo, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {

                // Undoes the step made by onLoadMore so the next load-more asks for the same page
                // again; a failed page 3 leaves pageNo at 2. Page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }

                stopListLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String response, int resultCode, String resultMsg) {

                // Page 1 means a first load or refresh, so the response replaces the old rows;
                // later pages are appended.
                if (pageNo == 1) {
                    dataList.clear();
                }

                List<ClassInteractVo> list = JsonUtils.parseJsonArray(response, ClassInteractVo[].class);
                // A short page ends paging. With pageSize 20, a page of 12 rows disables
                // load-more, while exactly 20 keeps it on until a later page comes back short or
                // empty.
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
        // Shared by both callbacks, so it closes whichever of refresh or load-more is running and
        // hides the loading dialog.
        hideLoading();

        listView.finishRefresh();
        listView.finishLoadMore();
        // Runs after dataList is updated, so the empty placeholder matches the final row count.
        listView.showEmptyView();
    }

    /**
     * 显示发贴菜单对话框
     *
     */
    public final void showPostDialog() {
        // Each menu choice opens the matching post screen for the current classId.
        PostMenuDialog menuDialog = new PostMenuDialog(context, new PostMenuDialog.PostMenuListener() {

            @Override
            public void onVoteClick() {
                // 发投票
                ClassPostVoteActivity.start(context, classId);
            }

            @Override
            public void onTopicClick() {
                // 发讨论
                ClassPostTopicActivity.startActivity(context, classId);

            }

            @Override
            public void onQaClick() {
                // 问答
                ClassPostQuestionActivity.start(context, classId);
            }
        });
        menuDialog.show();
    }

    @Override
    public void initView() {
        // onEventMainThread below only receives EmptyEvent once this registration is done.
        registerEventBus();
        header.setTitle(getString(R.string.class_interactive_activity_001), new TitleBar2.HeaderListener() {

            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing id falls back to 0. It must be read before the adapter is built, because
            // the adapter takes classId when it is constructed.
            classId = bundle.getLong("classId", 0L);
        }
        postIv.setOnClickListener(this);
        ColorThemeHelper.applyColor(postIv, ThemeUtils.getDefaultColor(),true);

        adapter = new ClassInteractAdapter(context, classId, dataList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {

                // Stops playing audio before the rows it belongs to are reloaded.
                if (adapter != null) {
                    adapter.stopAudio();
                }

                showLoading();
                pageNo = 1;
                requestInteractList();
            }

            @Override
            public void onLoadMore() {
                // Steps the page before requesting; onError steps it back on failure.
                pageNo++;
                requestInteractList();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.class_interactive_fragment;
    }

    @Override
    public void onLazyLoad() {
        AppUtils.setActivityLightStatusBar(getActivity(), true);
        initData();

        showLoading();
        requestInteractList();
    }

    @Override
    public void onUserVisibleChanged(boolean isVisible) {
        super.onUserVisibleChanged(isVisible);
        if (isVisible) {
            AppUtils.setActivityLightStatusBar(getActivity(), true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == postIv) {
            // 发贴
            showPostDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback stops whenever the fragment is paused.
        if (adapter != null) {
            adapter.stopAudio();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            // The null check covers destruction before initView created the adapter.
            adapter.release();
        }
    }

    /**
     * 刷新页面数据
     *
     */
    public void onEventMainThread(EmptyEvent event) {

        if (event != null) {
            // Scrolls up, then reloads from page 1, which replaces the list in onSuccess.
            AppUtils.scrollListToTop(listView);
            pageNo = 1;
            requestInteractList();
        }
    }
}

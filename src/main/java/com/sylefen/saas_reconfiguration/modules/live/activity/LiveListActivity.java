/*
 * Shows a paged list of live rooms. Users whose live-room application has passed also get a header
 * button that lists their own rooms and starts one after the camera and microphone permissions are
 * granted. initData registers for EventBus events and builds the adapter over the shared
 * liveSimples and redPoints lists; setUpViews then loads the user detail and the first page.
 * loadLiveList works from the page field: refresh resets it to 1, load-more increments it, and
 * errors roll it back. Red-point and badge events add to or remove from redPoints in place and
 * then refresh the adapter.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.ResponseHandler;
import app.notice.redpoint.RedPointManager;
import app.util.AppUtils;
import app.util.JsonUtils;

import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import lib.app.core.modules.live.adapter.LiveListAdapter;
import lib.app.core.modules.live.dialog.LiveSelectDialog;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播列表
 */
public class LiveListActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mLiveList)
    public RefreshListView liveListView;

    // 当前用户资料详情
    public LiveUserDetailVo userDetail;

    public LiveListAdapter liveAdapter;

    /**
     * This list is shared by reference with the adapter, so the event handlers change it in place
     * and then call notifyDataSetChanged.
     */
    public List<RedPointVo> redPoints;
    public PermissionHelper permissionRequester;

    /**
     * A 1-based page number that is sent with each list request; page 1 means the list is replaced
     * rather than appended to.
     */
    public int page = 1;
    /**
     * The page size also decides paging: a page with fewer items than this is treated as the last
     * one.
     */
    public int pageSize = 20;
    /**
     * The adapter holds this same list, so it must be cleared and appended to, never reassigned.
     */
    public List<LiveSimpleVo> liveSimples = new ArrayList<>();

    /**
     * Second-level notice types that both event handlers use to filter red points.
     */
    public String[] noticeTypes = {"LIVE_NEWS_NOTICE"};

    @Override
    public void setUpViews() {
        super.setUpViews();
        liveListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                showLoading();
                // The page is reset before the request so that onArrayResult clears the old items
                // instead of appending to them.
                page = 1;
                loadLiveList();

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the error handlers undo this so a retry
                // asks for the same page.
                page += 1;
                loadLiveList();
            }
        });
        // The user detail and the first page load independently; the header is built only when the
        // user-detail request finishes.
        showLoading();
        loadUserDetail();
        loadLiveList();
        RedPointManager.clearLocationMask(13L);
        // If this activity is registered, this post also reaches onEventMainThread(BadgeEvent)
        // below, which handles type 1.
        EventBus.getDefault().post(new BadgeEvent(1, null));
    }

    @Override
    public void setContentLayout() {
        setLayout(R.layout.act_live_list);
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Red points are read before the adapter is built, because the adapter receives this list
        // at construction.
        redPoints = RedPointManager.getRedPointsByLocation(4194304L);

        liveAdapter = new LiveListAdapter(this, liveSimples, redPoints);
        liveListView.setAdapter(liveAdapter);
        liveListView.setEmptyView(5);
    }

    /**
     * A new helper is stored on every call so onRequestPermissionsResult can route the result to
     * it. A grant opens playback for the chosen room, a denial shows the settings dialog, and a
     * rationale does nothing.
     */
    public final void requestPlayPermissions(final LiveDetailVo detail) {
        permissionRequester = new PermissionHelper(this);
        permissionRequester.requestPermissions(
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        LivePlayActivity.launch(context, detail);
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDialog();
                    }

                    @Override
                    public void onRationale() {

                    }
                });
    }

    public final void loadUserDetail() {
        ApiRequests.getMyLiveUserDetail(new ResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                // setupHeader runs from onFinish, so the header is built with whatever userDetail
                // holds by then, including null.
                setupHeader();
            }

            @Override
            public void onObjectResult(JSONObject obj) {
                super.onObjectResult(obj);
                // A null or empty object leaves userDetail unchanged, which keeps the header in
                // its title-only form.
                if (obj != null && obj.length() > 0) {
                    userDetail = JsonUtils.parseJson(obj.toString(), LiveUserDetailVo.class);
                }
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
                showToast(msg);
            }
        });
    }

    public final void loadLiveList() {
        ResponseHandler handler = new ResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                stopListRefreshing();
                hideLoading();
            }

            @Override
            public void onArrayResult(JSONArray arr) {
                super.onArrayResult(arr);
                // On page 1 the old items are cleared first, so a refresh replaces the list.
                if (page == 1) {
                    liveSimples.clear();
                }
                if (arr != null) {
                    List<LiveSimpleVo> list = JsonUtils.parseJsonArray(arr.toString(), LiveSimpleVo[].class);
                    // With pageSize 20, a page of 20 items keeps load-more on, while 13 items
                    // turns it off. A full final page leaves load-more on, and the next request
                    // then returns fewer items or none.
                    if (list.size() < pageSize) {
                        liveListView.setLoadMoreAble(false);
                    } else {
                        liveListView.setLoadMoreAble(true);
                    }
                    liveSimples.addAll(list);
                } else {
                    // A null array turns load-more off; on page 1 the list has already been
                    // cleared, so it stays empty.
                    liveListView.setLoadMoreAble(false);
                }
                liveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
                showToast(msg);
                // Undoes the increment from onLoadMore so the failed page is requested again next
                // time.
                page--;
            }

            @Override
            public void onNetworkError(int statusCode, String msg) {
                super.onNetworkError(statusCode, msg);
                // A network error rolls the page back only above 1, so the page never drops below
                // 1 here.
                if (page > 1) {
                    page--;
                }
            }
        };
        ApiRequests.getLiveListV2(page, pageSize, handler);
    }

    /**
     * This is reached only from the header's right button, which setupHeader adds only when
     * userDetail is non-null with a positive id and a passed state. It fetches the user's own
     * rooms and shows a selection dialog when that list is not empty.
     */
    public final void fetchLiveDetails() {
        showLoading();
        ApiRequests.getMyLiveList(String.valueOf(userDetail.getLiveUserId()), new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                hideLoading();
                // 没有用户资料或直播间列表为空时给出提示，否则弹出直播间选择框
                if (userDetail != null) {
                    List<LiveDetailVo> list = JsonUtils.parseJsonArray(data, LiveDetailVo[].class);
                    if (!list.isEmpty()) {
                        final LiveSelectDialog dialog = new LiveSelectDialog(context, list);
                        dialog.setOnSelectListener(new LiveSelectDialog.OnSelectListener() {
                            @Override
                            public void onSelect(LiveDetailVo live, int action) {
                                // The action argument is not used; every selection goes straight
                                // to the permission request.
                                requestPlayPermissions(live);
                            }
                        });
                        dialog.show();
                    } else {
                        showToast(getString(R.string.live_list_activity_003));
                    }
                } else {
                    showToast(getString(R.string.live_list_activity_003));
                }
            }

            @Override
            public void onError(int errCode, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RedPointEvent event) {
        // Events that are null or carry no red points are ignored.
        if (event == null || AppUtils.isEmptyCollection(event.getRedPoints())) {
            return;
        }
        // Only red points whose second-level type is in noticeTypes are added to the list shared
        // with the adapter.
        List<RedPointVo> redTemps = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
        redPoints.addAll(redTemps);
        liveAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionRequester is null until requestPlayPermissions first runs, so results that
        // arrive before then are ignored.
        if (permissionRequester != null) {
            permissionRequester.handleResult(requestCode, permissions, grantResults);
        }
    }

    public final void setupHeader() {
        // The title comes from the "title" extra and falls back to the default string when that
        // extra is missing or empty.
        String titleName = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(titleName)) {
            titleName = getString(R.string.live_list_activity_001);
        }

        // 只有已开通直播间的用户才显示右侧直播按钮
        if (userDetail != null && userDetail.getLiveUserId() > 0 && userDetail.getState() == LiveUserDetailVo.LIVE_APPLY_STATE_PASS) {
            // The right icon lists the user's rooms through fetchLiveDetails, and a tap on the
            // title scrolls the list to the top.
            header.setTitleAndIcon(titleName, R.drawable.live_list_icon_live, new TitleBar2.HeaderListener() {
                @Override
                public void onBackClick() {
                    finish();
                }

                @Override
                public void onRightClick() {
                    super.onRightClick();
                    fetchLiveDetails();
                }

                @Override
                public void onTitleClick() {
                    super.onTitleClick();
                    AppUtils.scrollListToTop(liveListView);
                }
            });
        } else {
            // No right icon is shown here, so fetchLiveDetails cannot be reached for these users.
            header.setTitle(titleName, new TitleBar2.HeaderListener() {
                @Override
                public void onBackClick() {
                    finish();
                }

                @Override
                public void onTitleClick() {
                    super.onTitleClick();
                    AppUtils.scrollListToTop(liveListView);
                }
            });
        }
    }

    /**
     * Both the refresh and load-more indicators are stopped, whichever one was running.
     */
    public final void stopListRefreshing() {
        liveListView.finishRefresh();
        liveListView.finishLoadMore();
        liveListView.showEmptyView();
    }

    /**
     * Confirming opens the app's settings page so the camera and microphone can be granted there;
     * cancelling only closes the dialog.
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String text = getString(R.string.scho_permission_009, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog confirmDialog = new ConfirmDialog(this, title, text, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(activity);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.setCancelable(true);
        confirmDialog.setConfirmText(getString(R.string.scho_permission_004));
        confirmDialog.show();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BadgeEvent event) {
        // Type 1 badge events remove the matching live red points and refresh the adapter. This
        // includes the event that setUpViews posts itself.
        if (event != null && event.getType() == 1) {
            List<RedPointVo> redPointVos = RedPointManager.filterBySecondLevelType(event.getRedPoints(), noticeTypes);
            redPoints.removeAll(redPointVos);
            liveAdapter.notifyDataSetChanged();
        }
    }
}

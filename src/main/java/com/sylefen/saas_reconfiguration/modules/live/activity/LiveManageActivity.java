/*
 * Shows a live host's profile and their lives in one of two modes, chosen by the "fromWhere"
 * extra. In mode "0" it loads the current user's own host record and can start a live. In mode "1"
 * it loads another host by id and offers follow and unfollow. initData reads the extras and wires
 * the list adapter, then initView sizes the header and calls loadUserDetail. On success that call
 * fills userDetail and calls updateUserView, and only for the pass state it chains into
 * loadLiveSimpleList. The list, follow and live-start requests all read userDetail, and
 * onBackPressed returns its follow state to the caller.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveUserDetailVo;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ViewColorUtil;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.ResponseHandler;
import app.prefs.ModulePrefs;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.util.PermissionHelper;
import app.net.http.ResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.course.util.CourseUtils;
import core.lib.app.module.live.adapter.LiveSimpleAdapter;
import lib.app.core.modules.live.dialog.LiveSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live host management (user management).
 */
public class LiveManageActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace) public View statusBarSpace;
    @BindView(id = R.id.mInfoLayout) public RelativeLayout infoLayout;
    @BindView(id = R.id.mLiveCover) public ImageView liveCover;
    @BindView(click = true, id = R.id.mBackImage) public ImageView backImage;
    @BindView(id = R.id.mHeaderTitle) public TextView headerTitle;
    @BindView(click = true, id = R.id.mLiveFocusMenu) public View focusMenuImage;

    @BindView(id = R.id.mUserHead) public ImageView userHead;
    @BindView(id = R.id.mLiveID) public TextView liveId;
    @BindView(id = R.id.mUserName) public TextView userName;
    @BindView(id = R.id.mUserSignature) public TextView userSignature;
    @BindView(id = R.id.mLiveNum) public TextView liveNum;
    @BindView(click = true, id = R.id.mFocusNumLayout) public LinearLayout focusNumLayout;
    @BindView(id = R.id.mFocusNum) public TextView focusNum;
    @BindView(click = true, id = R.id.mLiveButton) public TextView liveButton;
    @BindView(click = true, id = R.id.mFocusLayout) public LinearLayout focusLayout;
    @BindView(id = R.id.mFocusStateImage) public ImageView focusStateImage;
    @BindView(id = R.id.mFocusState) public TextView focusState;
    @BindView(id = R.id.mLiveList) public RefreshListView liveList;

    public String title = "";
    /**
     * Mode flag that initData overwrites from the intent: "0" is the current user's own page and
     * "1" is another host's page; any other value matches no branch in initView or loadUserDetail.
     */
    public String fromWhere = "0";
    public LiveUserDetailVo userDetail;
    /**
     * Backing list shared with the adapter by reference. A page-1 response clears it and later
     * pages append to it, so calling notifyDataSetChanged after each change is enough to redraw.
     */
    public List<LiveSimpleVo> liveSimpleList = new ArrayList<>();
    public LiveSimpleAdapter adapter;
    /**
     * Read from the intent only in mode "1"; the 0L default marks a missing id, which makes
     * initView finish the screen.
     */
    public long liveUserId = 0L;
    /**
     * 1-based page number. It is raised before a load-more request and lowered again when that
     * request fails, so the next attempt asks for the same page.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    public PermissionHelper permissionRequester;

    @Override
    public void setContentLayout() {
        setLayoutId(R.layout.act_live_manage);
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        fromWhere = getIntent().getStringExtra("fromWhere");
        
        // In mode "1" the host id comes from the caller; mode "0" leaves liveUserId at 0 and the
        // server resolves the current user instead.
        if (fromWhere.equals("1")) {
            liveUserId = getIntent().getLongExtra("LiveUserId", 0L);
        }

        adapter = new LiveSimpleAdapter(this, liveSimpleList);
        // Load-more stays off until a response returns a full page of pageSize items.
        liveList.setLoadMoreAble(false);
        liveList.setAdapter(adapter);
        liveList.setEmptyView(5);
    }

    @Override
    public void initView() {
        super.initView();
        // The status-bar spacer takes the bar's height and the info layout grows by the same
        // amount. For example, with a 60px bar the layout becomes 175dp converted to px plus 60,
        // so the header content sits below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = AppUtils.getStatusBarHeight(context);
            AppUtils.setViewHeight(statusBarSpace, statusBarHeight);
            AppUtils.setViewHeight(infoLayout, AppUtils.dpToPx(context, 175.0F) + statusBarHeight);
        }
        ViewColorUtil.setDefaultBackgroundColor(liveButton);
        ViewColorUtil.setDefaultGroupBackgroundColor(focusLayout);
        backImage.setOnClickListener(this);
        CourseUtils.setCoverScaleType(liveCover);

        // Pull-to-refresh shows loading and restarts at page 1, and load-more moves to the next
        // page first. Both paths reuse loadLiveSimpleList, which clears the list only when
        // pageIndex is 1.
        liveList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadLiveSimpleList();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadLiveSimpleList();
            }
        });

        if (fromWhere.equals("0")) {
            loadUserDetail();
        } else if (fromWhere.equals("1")) {
            // Another host's page has no follower-count link and no start-live button; the follow
            // controls appear later in updateUserView.
            focusNumLayout.setVisibility(View.GONE);
            liveButton.setVisibility(View.GONE);
            // Without a host id there is nothing to fetch, so the screen shows a toast and closes;
            // return keeps loadUserDetail from running.
            if (liveUserId == 0L) {
                showToast(getString(R.string.live_manage_activity_002));
                finish();
                return;
            }
            loadUserDetail();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mBackImage:
                onBackPressed();
                break;
            case R.id.mFocusNumLayout:
                // Request code 1012 is matched in onActivityResult to refresh the follower count
                // when the list screen closes.
                startActivityForResult(new Intent(this, LiveMyFocusActivity.class), 1012);
                break;
            case R.id.mLiveFocusMenu:
                showFocusMenu(view);
                break;
            case R.id.mFocusLayout:
                requestFollow();
                break;
            case R.id.mLiveButton:
                // isFastClick drops repeated taps so only one live-list request and one dialog are
                // started.
                if (AppUtils.isFastClick()) return;
                if (userDetail == null) {
                    showToast(getString(R.string.live_manage_activity_003));
                    return;
                }
                // Only a host in the pass state gets a live list; in any other state the tap does
                // nothing.
                if (userDetail.getState() == LiveUserDetailVo.LIVE_APPLY_STATE_PASS) {
                    loadLiveDetail();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 1011 disables the live button and swaps its label instead of reloading data.
            if (requestCode == 1011) {
                liveButton.setEnabled(false);
                liveButton.setText(getString(R.string.live_manage_activity_013));
            } else if (requestCode == 1012 && data != null) {
                // userDetail supplies the default value here, and only once it has loaded.
                if (data.hasExtra("followNum") || userDetail != null) {
                    // The returned count wins when present, so a followNum of 7 shows "7".
                    // Otherwise the loaded userDetail count is shown, which the condition above
                    // guarantees is non-null.
                    focusNum.setText(String.valueOf(data.hasExtra("followNum")
                            ? data.getIntExtra("followNum", 0) : userDetail.getFollowCount()));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The follow state is returned only once a profile has loaded; before that the screen
        // closes without setting a result.
        if (userDetail != null) {
            Intent backIntent = new Intent();
            backIntent.putExtra("isFollow", userDetail.getHadFollow());
            setResult(RESULT_OK, backIntent);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper exists only after startLiveWithPermission has run, so results that arrive
        // earlier are ignored.
        if (permissionRequester != null) {
            permissionRequester.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows loading and fetches the host profile through the endpoint for the current mode. If the
     * state is pass, it hands off to loadLiveSimpleList, whose onFinish later hides the loading.
     * Every other outcome hides the list and the loading inside this handler.
     */
    public final void loadUserDetail() {
        showLoading();
        ResponseHandler handler = new ResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
                showToast(msg);
                liveList.setVisibility(View.GONE);
                completeListRefresh();
                hideLoading();
            }

            @Override
            public void onObjectResult(JSONObject obj) {
                super.onObjectResult(obj);
                // An empty JSON object counts as no profile: a toast is shown and the list is
                // hidden.
                if (obj != null && obj.length() > 0) {
                    userDetail = JsonUtils.parseJson(obj.toString(), LiveUserDetailVo.class);
                    updateUserView();
                    // The early return leaves the loading and refresh state open for the list
                    // request to close; the lines below run only when no list is loaded.
                    if (userDetail.getState() == LiveUserDetailVo.LIVE_APPLY_STATE_PASS) {
                        loadLiveSimpleList();
                        return;
                    }
                } else {
                    showToast(getString(R.string.live_manage_activity_004));
                }
                liveList.setVisibility(View.GONE);
                completeListRefresh();
                hideLoading();
            }
        };

        // Mode "0" asks for the caller's own record, and mode "1" asks for the host chosen by
        // liveUserId.
        if (fromWhere.equals("0")) {
            ApiRequests.getMyLiveUserDetail(handler);
        } else if (fromWhere.equals("1")) {
            ApiRequests.fetchLiveUserInfo(String.valueOf(liveUserId), handler);
        }
    }

    /**
     * Requests one page of this host's lives by the id in userDetail, so it must run only after
     * loadUserDetail has filled that field. The body is JSON with a boolean "flag", a "result"
     * array string and a total "size".
     */
    public final void loadLiveSimpleList() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                showToast(error_msg);
                // Rolling back the page means the next load-more asks for the page that failed.
                pageIndex--;
            }

            @Override
            public void onFinish() {
                // onFinish ends the refresh or load-more and hides loading for each response, so
                // the success and failure paths do not repeat it.
                super.onFinish();
                completeListRefresh();
                hideLoading();
            }

            @Override
            public void onResponse(String content) {
                super.onResponse(content);
                // A first-page response replaces the old items instead of appending to them.
                if (pageIndex == 1) {
                    liveSimpleList.clear();
                }
                if (!AppUtils.isEmptyString(content)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(content);
                        Boolean flag = jsonObj.optBoolean("flag");
                        if (flag) {
                            String result = jsonObj.optString("result");
                            int size = jsonObj.optInt("size");
                            // The server's "size" total replaces the live count that
                            // updateUserView took from the profile.
                            liveNum.setText(String.valueOf(size));
                            if (!AppUtils.isEmptyString(result)) {
                                List<LiveSimpleVo> tempList = JsonUtils.parseJsonArray(result, LiveSimpleVo[].class);
                                // A short page ends paging. With pageSize 20, a page of 13 turns
                                // load-more off, while a page of exactly 20 keeps it on, and the
                                // next request then returns fewer items or none.
                                if (tempList.size() < pageSize) {
                                    liveList.setLoadMoreAble(false);
                                } else {
                                    liveList.setLoadMoreAble(true);
                                }
                                liveSimpleList.addAll(tempList);
                            } else {
                                liveList.setLoadMoreAble(false);
                            }
                        } else {
                            String msg = jsonObj.optString("msg");
                            showToast(msg);
                            // A false flag rolls the page back, just as a transport failure does.
                            pageIndex--;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is refreshed even when the content is empty or fails to parse, so a
                // page-1 clear is still drawn.
                adapter.notifyDataSetChanged();
            }
        };
        ApiRequests.fetchLiveUserList(String.valueOf(userDetail.getLiveUserId()), pageIndex, pageSize, callback);
    }

    /**
     * Fetches this host's lives and lists them in a selection dialog; picking one goes through the
     * camera and microphone permission check before the play screen opens.
     */
    public final void loadLiveDetail() {
        showLoading();
        ApiRequests.getMyLiveList(String.valueOf(userDetail.getLiveUserId()), new JsonResponseCallback() {
            @Override
            public void onError(int code, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String result, int code, String message) {
                hideLoading();
                if (userDetail != null) {
                    List<LiveDetailVo> lives = JsonUtils.parseJsonArray(result, LiveDetailVo[].class);
                    // An empty list, or a profile that is gone by the time the response arrives,
                    // shows the same toast instead of the dialog.
                    if (!lives.isEmpty()) {
                        LiveSelectDialog dialog = new LiveSelectDialog(context, lives);
                        dialog.setOnSelectListener(new LiveSelectDialog.LiveSelectListener() {
                            @Override
                            public void onSelected(LiveDetailVo liveDetail, int position) {
                                startLiveWithPermission(liveDetail);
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
        });
    }

    /**
     * Copies the profile into the header views and sets the mode-specific controls; userDetail
     * must be set before this runs. An empty room id and an empty description both fall back to
     * the same placeholder string.
     */
    public final void updateUserView() {
        if (!AppUtils.isEmptyString(userDetail.getImageUrl())) {
            ImageLoadUtils.loadImageDefault(liveCover, userDetail.getImageUrl());
        }
        ImageLoadUtils.loadAvatar(userHead, userDetail.getAvatarUrl(), userDetail.getGender());
        liveId.setText(getString(R.string.live_manage_activity_005,
                AppUtils.isEmptyString(userDetail.getLiveRoomId()) ? getString(R.string.live_manage_activity_006) : userDetail.getLiveRoomId()));
        userName.setText(userDetail.getName());
        String desc = AppUtils.isEmptyString(userDetail.getDescription()) ?
                getString(R.string.live_manage_activity_006) : userDetail.getDescription();
        userSignature.setText(desc);
        liveNum.setText(String.valueOf(userDetail.getLiveCount()));
        focusNum.setText(String.valueOf(userDetail.getFollowCount()));

        switch (fromWhere) {
            case "0":
                // The title from the intent wins; otherwise a module setting under "V4M065" is
                // used, with a string resource as its fallback.
                if (TextUtils.isEmpty(title)) {
                    title = ModulePrefs.getModuleString("V4M065", getString(R.string.home_mine_fragment_010));
                }
                headerTitle.setText(title);
                // The start-live button needs both a positive host id and the pass state;
                // otherwise it stays hidden.
                if (userDetail.getLiveUserId() > 0L && userDetail.getState() == LiveUserDetailVo.LIVE_APPLY_STATE_PASS) {
                    liveButton.setVisibility(View.VISIBLE);
                    liveButton.setText(getString(R.string.live_manage_activity_007));
                } else {
                    liveButton.setVisibility(View.GONE);
                }
                break;
            case "1":
                headerTitle.setText(userDetail.getName());
                // A followed host gets a disabled follow button and a visible menu for
                // unfollowing. A host that is not followed keeps the menu invisible, so it still
                // takes up its space in the layout.
                if (userDetail.isHandFollow()) {
                    focusLayout.setEnabled(false);
                    focusStateImage.setImageResource(R.drawable.live_icon_follow1);
                    focusState.setText(getString(R.string.live_manage_activity_008));
                    focusMenuImage.setVisibility(View.VISIBLE);
                } else {
                    focusMenuImage.setVisibility(View.INVISIBLE);
                }
                focusLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Follows the loaded host. On success it sets hadFollow to 1, which onBackPressed reports, and
     * it disables the follow button so the same request cannot be sent twice.
     */
    public final void requestFollow() {
        ResponseHandler handler = new ResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
                showToast(msg);
            }

            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);
                showToast(getString(R.string.live_manage_activity_010));
                userDetail.setHadFollow(1);
                focusLayout.setEnabled(false);
                focusStateImage.setImageResource(R.drawable.live_icon_follow1);
                focusState.setText(getString(R.string.live_manage_activity_008));
                focusMenuImage.setVisibility(View.VISIBLE);
            }
        };
        ApiRequests.fetchLiveUser(String.valueOf(userDetail.getLiveUserId()), handler);
    }

    /**
     * Reverses requestFollow. On success it sets hadFollow to 0 and turns the follow button back
     * on. A business error produces no toast here.
     */
    public final void requestCancelFollow() {
        ResponseHandler handler = new ResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onBusinessError(int code, String msg) {
                super.onBusinessError(code, msg);
            }

            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);
                showToast(getString(R.string.live_manage_activity_011));
                userDetail.setHadFollow(0);
                focusLayout.setEnabled(true);
                focusStateImage.setImageResource(R.drawable.live_icon_not_follow1);
                focusState.setText(getString(R.string.live_manage_activity_012));
                focusMenuImage.setVisibility(View.INVISIBLE);
            }
        };
        ApiRequests.cancelLiveFollow(String.valueOf(userDetail.getLiveUserId()), handler);
    }

    /**
     * The sheet has one entry, so any item click runs the unfollow request.
     */
    public final void showFocusMenu(View v) {
        new ListDialog(context, new String[]{getString(R.string.live_manage_activity_009)},
                new ListDialog.ActionSheetItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        requestCancelFollow();
                    }
                }).show();
    }

    /**
     * Ends both the refresh and load-more indicators together, because the caller may be in either
     * state.
     */
    public final void completeListRefresh() {
        liveList.finishRefresh();
        liveList.finishLoadMore();
        liveList.showEmptyView();
    }

    /**
     * 启动直播前检查相机和录音权限
     */
    public final void startLiveWithPermission(final LiveDetailVo liveDetail) {
        // A new helper is made for each attempt and kept in the field so
        // onRequestPermissionsResult can hand the system's answer to it.
        permissionRequester = new PermissionHelper(this);
        permissionRequester.requestPermissions(
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Runs once camera and audio permission are both granted; the chosen live
                        // is passed to the play screen.
                        LivePlayActivity.launch(context, liveDetail);
                    }

                    @Override
                    public void onDenied() {
                        // A denial opens a dialog that leads to the app settings; the rationale
                        // callback does nothing.
                        showPermissionDialog();
                    }

                    @Override
                    public void onShowRationale() {
                    }
                });
    }

    /**
     * 显示权限跳转弹窗
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        // The message is formatted with the app name taken from another library's resources.
        String message = getString(R.string.scho_permission_009, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(this, title, message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming opens this app's system settings page so the user can grant the
                // permissions there.
                AppUtils.openAppSettings(hostActivity);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setCancelable(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }
}

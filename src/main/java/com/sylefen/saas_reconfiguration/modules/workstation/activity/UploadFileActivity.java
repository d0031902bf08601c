/*
 * Manages a submission's attachment upload page. It shows an upload URL, a tips line and the list
 * of uploaded files, and posts a text event carrying the launch tag when the screen is destroyed.
 * The calls form a chain. initData reads mainId and tag, then initViews binds the adapter and
 * starts loadPageInfo. Only a non-null page result shows the content and goes on to loadFileList,
 * and any failure there closes the screen. The click listeners are attached only inside
 * refreshPageInfo, so onClick runs only after pageInfo is set. onClick copies the page's URL the
 * first time and asks the server for a new link after that.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentPageVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentUploadVo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.workstation.adapter.WorkstationFileAdapter;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class UploadFileActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutContent)
    public LinearLayout contentLayout;

    @BindView(id = R.id.mTopTips)
    public TextView topTips;

    @BindView(id = R.id.mTvCopyUrl)
    public TextView copyUrlButton;

    @BindView(id = R.id.mTvUrl)
    public TextView urlText;

    @BindView(id = R.id.mTvTips)
    public TextView tipsText;

    @BindView(id = R.id.mTvRefresh)
    public TextView refreshButton;

    @BindView(id = R.id.mListView)
    public V4_NoScrollListView fileList;

    @BindView(id = R.id.mTvNotData)
    public TextView emptyText;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called. Replacing the reference would leave the adapter showing the
     * old list.
     */
    public List<AppsAttachmentFileVo> files = new ArrayList<>();

    public long mainId;
    public WorkstationFileAdapter adapter;
    /**
     * Set by loadPageInfo. It is non-null whenever the click listeners exist, because
     * refreshPageInfo is the only place that attaches them.
     */
    public AppsAttachmentPageVo pageInfo;
    /**
     * Null or empty until the first copy click. After that it holds the last copied link, which
     * switches later clicks to generateShareUrl.
     */
    public String url;
    /**
     * Read from the intent in initData and only passed to EventPoster in onDestroy, so it may be
     * null if the caller passed none.
     */
    public String tag;

    public static void start(Context context, long mainId, String tag) {
        Intent starter = new Intent(context, UploadFileActivity.class);
        starter.putExtra("mainId", mainId);
        starter.putExtra("tag", tag);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        super.initViews();

        header.setTitle(getString(R.string.upload_file_activity_009), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });

        // The adapter gets mainId and is allowed to delete. It must exist before any list load,
        // because loadFileList calls notifyDataSetChanged on it.
        adapter = new WorkstationFileAdapter(context, files, mainId);
        adapter.setDeletable(true);
        fileList.setAdapter(adapter);
        // The loading shown here is hidden by loadPageInfo's failure paths or, on success, by
        // loadFileList through refreshEmptyState.
        showLoading();
        loadPageInfo();
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.upload_file_activity);
    }

    /**
     * Both callbacks end in refreshEmptyState, which also hides the loading indicator. An error
     * leaves the previous files in place and still updates the empty label.
     */
    public final void loadFileList() {
        showLoading();
        ApiRequests.listWorkbenchAttachments(mainId, new JsonResponseCallback() {
            @Override
            public void onError(int errorType, String errorMsg) {
                refreshEmptyState();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String jsonObj, int flag, String msg) {
                files.clear();
                files.addAll(JsonUtils.parseJsonArray(jsonObj, AppsAttachmentFileVo[].class));
                adapter.notifyDataSetChanged();
                refreshEmptyState();
            }
        });
    }

    /**
     * On success the new URL replaces url, is shown in urlText and is copied to the clipboard. If
     * the body does not parse to an object, the old URL stays. Loading is hidden on every path.
     */
    public final void generateShareUrl() {
        showLoading();
        ApiRequests.getWorkbenchAttachmentUrl(mainId, new JsonResponseCallback() {
            @Override
            public void onError(int errorType, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String jsonObj, int flag, String msg) {
                AppsAttachmentUploadVo vo = JsonUtils.parseJson(jsonObj, AppsAttachmentUploadVo.class);
                if (vo != null) {
                    url = vo.getUrl();
                    urlText.setText(url);
                    AppUtils.copyToClipboard(context, url);
                }
                hideLoading();
            }
        });
    }

    /**
     * An error or a null parse result closes the screen, since nothing below can run without
     * pageInfo. Only success shows the page and starts the file list load.
     */
    public final void loadPageInfo() {
        ApiRequests.getWorkbenchAttachmentPage(mainId, new JsonResponseCallback() {
            @Override
            public void onError(int errorType, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
                finish();
            }

            @Override
            public void onSuccess(String jsonObj, int flag, String msg) {
                pageInfo = JsonUtils.parseJson(jsonObj, AppsAttachmentPageVo.class);
                if (pageInfo != null) {
                    refreshPageInfo();
                    loadFileList();
                } else {
                    hideLoading();
                    showToast(getString(R.string.scho_null_data));
                    finish();
                }
            }
        });
    }

    /**
     * Needs pageInfo to be non-null, which loadPageInfo checks before calling this. The content
     * layout is made visible only at the end, after every field is filled.
     */
    public final void refreshPageInfo() {
        if (TextUtils.isEmpty(pageInfo.getTips())) {
            topTips.setVisibility(View.GONE);
        } else {
            topTips.setText(pageInfo.getTips());
            topTips.setVisibility(View.VISIBLE);
        }
        copyUrlButton.setOnClickListener(this);

        urlText.setText(pageInfo.getUrl());
        // Fills the format string with the timeout description and the number of valid times from
        // the server.
        tipsText.setText(getString(R.string.upload_file_activity_004, pageInfo.getTimeoutDesc(), pageInfo.getValidTimes()));
        refreshButton.setOnClickListener(this);

        contentLayout.setVisibility(View.VISIBLE);
    }

    public final void refreshEmptyState() {
        hideLoading();
        // Used as the common end of both list callbacks, so the loading indicator goes away
        // whether or not the load worked.
        emptyText.setVisibility(AppUtils.isEmptyCollection(files) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        tag = getIntent().getStringExtra("tag");
        mainId = getIntent().getLongExtra("mainId", 0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // These buttons get this activity as their listener only in refreshPageInfo, so pageInfo
        // is non-null by the time these branches run.
        if (view == copyUrlButton) {
            // First copy uses the page's URL; later clicks request a new one
            if (TextUtils.isEmpty(url)) {
                url = pageInfo.getUrl();
                AppUtils.copyToClipboard(context, url);
            } else {
                // Any later click asks the server for a fresh link instead of copying the stored
                // one again.
                generateShareUrl();
            }
        } else if (view == refreshButton) {
            // The refresh button reloads only the file list, not the page info.
            showLoading();
            loadFileList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted after the base teardown on every destroy, including when loadPageInfo fails and
        // calls finish. Listeners keyed on tag are told even if nothing was loaded.
        EventPoster.postTextEvent(tag);
    }
}

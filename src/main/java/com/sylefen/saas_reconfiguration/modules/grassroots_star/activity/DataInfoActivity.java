/*
 * Reads the "libraryId" extra in initData. initView then sets up the title bar and calls loadInfo,
 * which fetches the resource with that id and fills four text views from the parsed UserLibraryVo.
 * The id is kept as text and sent unchanged, and each opening of the page loads once, with no
 * retry.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import app.util.TimeUtils;

/**
 * Detail of one grassroots resource, named by the "libraryId" extra: its title, author, time and
 * description as the server returns them.
 */
public class DataInfoActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)        public TitleBar2 headerView;
    @BindView(id = R.id.mTvTitle)       public TextView titleText;
    @BindView(id = R.id.mTvNickName)    public TextView nameText;
    @BindView(id = R.id.mTvTime)        public TextView timeText;
    @BindView(id = R.id.mTvContent)     public TextView contentText;

    /**
     * Null when the extra is missing; it is passed as is to fetchLibraryInfo.
     */
    public String libraryId;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.data_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        libraryId = getIntent().getStringExtra("libraryId");
    }

    @Override
    public void initView() {
        super.initView();
        headerView.initTitle(getString(R.string.data_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        loadInfo();
    }

    public final void loadInfo() {
        // Both callbacks dismiss the loading indicator first, so it never stays up after a
        // response.
        showLoading();
        ApiRequests.fetchLibraryInfo(libraryId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result, int size, String msg) {
                dismissLoading();
                UserLibraryVo library = JsonUtils.parseJson(result, UserLibraryVo.class);
                // A response that does not parse into a UserLibraryVo shows a data-error toast and
                // leaves the views as they were laid out.
                if (library == null) {
                    showToast(getString(R.string.scho_data_error));
                    return;
                }
                titleText.setText(library.getTitle());
                // When the user is missing, the author name is shown as empty instead of being
                // read from null.
                nameText.setText(library.getUser() == null ? "" : library.getUser().getNickName());
                // The creation date is shown as a relative time by TimeUtils.formatTimeAgo.
                timeText.setText(TimeUtils.formatTimeAgo(context, library.getCreateDate()));
                contentText.setText(library.getDescription());
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // An error only shows its message, and the page keeps its empty views.
                showToast(msg);
            }
        });
    }
}

/*
 * Loads one comprehensive evaluation by the "cpId" extra and fills the cover, title and
 * description. It also enables the header's right action to share it once it has loaded. The
 * loaded object is kept in evaluation, which the share button reads, so sharing before the load
 * has finished does nothing.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.share.ShareHelper;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

/**
 * A comprehensive evaluation ("cpId"): cover, name and description, shared from the header.
 */
public class EvaluationDetailActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mIvCover)
    public ImageView coverImage;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    @BindView(id = R.id.mTvDesc)
    public TextView descText;

    /**
     * Becomes 0 when the extra is missing, and that 0 is still sent to the detail request.
     */
    public long cpId;
    /**
     * Null until the detail request parses successfully; the share action checks it before use.
     */
    public CpCpqVo evaluation;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.evaluation_detail_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cpId = getIntent().getLongExtra("cpId", 0L);
        header.setup(getString(R.string.evaluation_detail_activity_001), getString(R.string.evaluation_detail_activity_002),
                new TitleBar2.HeaderListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        // A tap that comes before the load, or after a failed one, is ignored
                        // quietly.
                        if (evaluation != null) {
                            ShareHelper.shareEvaluation(EvaluationDetailActivity.this, evaluation);
                        }
                    }
                });
        showLoading();
        ApiRequests.getCpqDetail(cpId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String msg) {
                dismissLoading();
                // If the data does not parse, this stays null and the views keep what the layout
                // gives them.
                evaluation = JsonUtils.parseJson(data, CpCpqVo.class);
                if (evaluation != null) {
                    titleText.setText(evaluation.getName());
                    descText.setText(evaluation.getDescription());
                    ImageLoadUtils.loadImageDefault(coverImage, evaluation.getImgUrl());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // After an error nothing is retried, and sharing stays off because evaluation is
                // still null.
                dismissLoading();
                showToast(msg);
            }
        });
    }
}

/*
 * Shows one user's result for an assessment: the id comes from the launching intent, one request
 * fetches the result, and the response fills the name, description, level, rank, score and a
 * numbered list of per-item scores. The description is set into two text views. After layout,
 * their measured heights are compared, and an unfold control is shown only when the second view is
 * taller. Tapping the control animates the second view's height from the first view's height plus
 * the control's height up to its own height. A rank button, shown only for one open type, opens
 * the ranking screen with the same id.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.AssessItemResultVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.AssessResultVo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AssessmentInfoActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutContent)
    public ScrollView layoutContent;
    @BindView(id = R.id.mTvName)
    public TextView tvName;
    @BindView(id = R.id.mTvContent1)
    public TextView tvContent1;
    @BindView(id = R.id.mTvContent2)
    public TextView tvContent2;
    @BindView(id = R.id.mTvUnfold)
    public TextView tvUnfold;
    @BindView(id = R.id.mTvRank)
    public TextView tvRank;
    @BindView(id = R.id.mTvLevel)
    public TextView tvLevel;
    @BindView(id = R.id.mTvRankNum)
    public TextView tvRankNum;
    @BindView(id = R.id.mTvScore)
    public TextView tvScore;
    @BindView(id = R.id.mListView)
    public V4_NoScrollListView listView;

    /**
     * Measured pixel heights, filled in by posted runnables after layout. A value of 0 means not
     * yet measured, which is why each runnable in bindData waits for the other height to be
     * nonzero.
     */
    public int content1Height, content2Height, unfoldHeight;

    public AssessResultVo result;
    public AssessItemAdapter adapter;
    /**
     * Shared with the adapter. loadData appends to it with addAll and does not clear it first.
     */
    public List<AssessItemResultVo> itemResults = new ArrayList<>();

    /**
     * Read from the intent extra; it is 0 when the extra is absent.
     */
    public long assessId;

    public static void launch(Context ctx, long assessId) {
        Intent intent = new Intent(ctx, AssessmentInfoActivity.class);
        intent.putExtra("assessId", assessId);
        ctx.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.assessment_info_activity);
    }

    @Override
    public void initView() {
        super.initView();
        // The light status bar call is made only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }
        header.init(getString(R.string.assessment_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollToTop(layoutContent);
            }
        });

        tvUnfold.setOnClickListener(this);
        tvRank.setOnClickListener(this);
        adapter = new AssessItemAdapter(context, itemResults);
        listView.setAdapter(adapter);

        // The only call to loadData in this class.
        loadData();
    }

    @Override
    public void initData() {
        super.initData();
        assessId = getIntent().getLongExtra("assessId", 0L);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The clicked view is matched by reference against the bound views.
        if (v == tvUnfold) {
            unfoldContent();
        } else if (v == tvRank) {
            AssessmentRankActivity.launch(context, assessId);
        }
    }

    /**
     * 加载用户评测结果
     */
    public final void loadData() {
        showLoading();
        ApiRequests.getMyAssessResult(assessId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseString, int requestFlag, String msg) {
                // A null parse result shows a toast and closes the screen before bindData can read
                // fields from it.
                result = JsonUtils.parseJson(responseString, AssessResultVo.class);
                if (result == null) {
                    hideLoading();
                    showToast(getString(R.string.scho_null_data));
                    finish();
                    return;
                }
                bindData();

                // bindData runs first, so the header fields are filled before the item list grows.
                itemResults.addAll(result.getItemResultLs());
                adapter.notifyDataSetChanged();

                hideLoading();
            }
        });
    }

    /**
     * 绑定评测信息
     */
    public final void bindData() {
        tvName.setText(result.getName());
        tvContent1.setText(result.getDescription());
        tvContent2.setText(result.getDescription());
        // 两个内容控件都测出高度后，比较折叠与完整内容的高度，决定是否显示“展开”
        tvContent1.post(new Runnable() {
            @Override
            public void run() {
                content1Height = tvContent1.getHeight();
                if (content2Height > 0) {
                    if (content2Height <= content1Height) {
                        tvContent2.setVisibility(View.GONE);
                        tvContent1.setVisibility(View.VISIBLE);
                    } else {
                        tvUnfold.setVisibility(View.VISIBLE);
                        // The control's height is read only after it becomes visible and is laid
                        // out, because a GONE view has no height to measure.
                        tvUnfold.post(new Runnable() {
                            @Override
                            public void run() {
                                unfoldHeight = tvUnfold.getHeight();
                            }
                        });
                        tvContent1.setVisibility(View.VISIBLE);
                        tvContent2.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Mirrors the tvContent1 runnable, so whichever runnable runs second sees both heights and
        // makes the decision. If either height stays 0, no decision is made.
        tvContent2.post(new Runnable() {
            @Override
            public void run() {
                content2Height = tvContent2.getHeight();
                if (content1Height > 0) {
                    if (content2Height <= content1Height) {
                        tvContent2.setVisibility(View.GONE);
                        tvContent1.setVisibility(View.VISIBLE);
                    } else {
                        tvUnfold.setVisibility(View.VISIBLE);
                        tvUnfold.post(new Runnable() {
                            @Override
                            public void run() {
                                unfoldHeight = tvUnfold.getHeight();
                            }
                        });
                        tvContent1.setVisibility(View.VISIBLE);
                        tvContent2.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Only an open type of 1 shows the rank button.
        tvRank.setVisibility(result.getOpenType() == 1 ? View.VISIBLE : View.GONE);
        tvLevel.setText(result.getResultName());
        tvRankNum.setText(getString(R.string.assessment_info_activity_005, result.getRank()));
        tvScore.setText(getString(R.string.assessment_info_activity_006, result.getScore()));
    }

    /**
     * 展开详情
     */
    public final void unfoldContent() {
        // The start value includes unfoldHeight because the unfold control is hidden at the same
        // moment. The visible block then grows smoothly instead of shrinking first. Example: 120 +
        // 40 grows to 300 over 200 ms.
        ValueAnimator anim = ValueAnimator.ofInt(content1Height + unfoldHeight, content2Height);
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing a fixed height into the layout params each frame leaves tvContent2
                // pinned at content2Height once the animation ends.
                tvContent2.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                tvContent2.requestLayout();
            }
        });
        anim.start();

        // The visibility swap runs right after start(). Animation frames arrive on later frames,
        // so the expanded view is already showing when the first height is applied.
        tvContent2.setVisibility(View.VISIBLE);
        tvContent1.setVisibility(View.GONE);
        tvUnfold.setVisibility(View.GONE);
    }

    /**
     * 评测项目列表
     */
    public class AssessItemAdapter extends BaseListAdapter2<AssessItemResultVo> {
        public AssessItemAdapter(Context context, List<AssessItemResultVo> list) {
            super(context, list, R.layout.evaluation_project_list_item);
        }

        @Override
        public void bindItem(ViewHolder holder, AssessItemResultVo item, int position) {
            // Numbering is 1-based: position 0 shows as "1." followed by the item name.
            holder.setText(R.id.mTvName, (position + 1) + "." + item.getName());
            holder.setText(R.id.mTvScore, getString(R.string.assessment_info_activity_008, item.getScore()));
        }
    }
}

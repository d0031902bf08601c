/*
 * Shows the ranking for one training, named by the aiTrainId extra. The first three entries of
 * page one fill a podium header, later entries fill a paged list numbered from four, and a bottom
 * bar shows the current user's own rank. A first load or a pull-to-refresh shows the loading
 * dialog and fetches the user's own rank, and only when that succeeds does it request the first
 * ranking page, so mineResult is already assigned when bindMine runs. Load-more requests further
 * pages directly and appends them, and every callback ends in finishLoading, which closes the
 * dialog and refresh states and toggles the empty view.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorLinearLayout;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiResultStatisticsVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.anim.ResultViewHelper;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.common.base.lib.color.helper.ColorHelper;
import app.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能陪练排行榜
 *
 */
public class PractiseRankActivity extends BaseActivity2 {

    /**
     * Spacer under the status bar; initWidget sets its height to the status bar height on Lollipop
     * and later.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public ImageView backIcon;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;

    public RelativeLayout topLayout;
    public LinearLayout firstLayout;
    public ImageView firstHead;
    public TextView firstName;
    public LinearLayout secondLayout;
    public ImageView secondHead;
    public TextView secondName;
    public LinearLayout thirdLayout;
    public ImageView thirdHead;
    public TextView thirdName;

    /**
     * Score icons under the three podium entries, drawn from the white icon set, unlike the list
     * rows and the user's own bar.
     */
    public ImageView firstLevelIcon;
    public ImageView secondLevelIcon;
    public ImageView thirdLevelIcon;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Bottom bar for the current user's own rank, filled by bindMine from mineResult.
     */
    @BindView(id = R.id.mLayoutMine)
    public LinearLayout mineLayout;
    @BindView(id = R.id.mTvMineRankNum)
    public TextView mineRankText;
    @BindView(id = R.id.mIvMineUserHead)
    public ImageView mineHead;
    @BindView(id = R.id.mTvMineUserName)
    public TextView mineName;
    @BindView(id = R.id.mTvLevel)
    public TextView levelText;
    @BindView(id = R.id.mIvMineLevel)
    public ImageView mineLevelIcon;

    public PractiseRankAdapter adapter;

    /**
     * Both come from the launch extras and default to 0 when missing; a type of 2 makes openResult
     * refuse other entries until the user has a rank.
     */
    public long aiTrainId;
    public int type;

    public AiResultStatisticsVo mineResult;
    /**
     * Set to true by bindMine once the user's rank number is positive; openResult reads it.
     */
    public boolean mineRanked = false;

    /**
     * One-based page index for the ranking request; onRefresh resets it to 1, onLoadMore
     * increments it before requesting, and a failed later page rolls it back.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    /**
     * restList is handed to the adapter at construction and afterwards only cleared and refilled
     * in place; topList holds at most three entries for the header.
     */
    public List<AiResultStatisticsVo> restList = new ArrayList<AiResultStatisticsVo>();
    public List<AiResultStatisticsVo> topList = new ArrayList<AiResultStatisticsVo>();

    @Override
    public void initLayout() {
        setContentLayout(R.layout.practise_rank_activity);
    }

    @Override
    public void initData() {
        super.initData();
        aiTrainId = getIntent().getLongExtra("aiTrainId", 0);
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Below Lollipop the spacer keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(mContext));
        }
        backIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);

        initView();

        // The list's own empty view starts hidden; finishLoading shows or hides it once data has
        // arrived.
        listView.setEmptyView(View.GONE);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the dialog, rewinds to page 1, then reloads the user's rank, which in turn
                // requests page 1 and rebuilds both the header and the list.
                loadData();
                pageNum = 1;
                loadMine();
            }

            @Override
            public void onLoadMore() {
                // Load-more skips the user's rank and fetches only the next ranking page.
                pageNum++;
                loadRankList();
            }
        });
        // The adapter must exist before the first load, because loadRankList calls
        // notifyDataSetChanged on it.
        adapter = new PractiseRankAdapter(mContext, restList);
        listView.setAdapter(adapter);
        loadData();
        loadMine();
    }

    public final void initView() {
        // The podium layout scrolls with the list as its header view.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.practise_rank_list_head, null);
        topLayout = (RelativeLayout) findView(headView, R.id.mLayoutTop);
        firstLayout = (LinearLayout) findView(headView, R.id.mLayoutFirst);
        firstHead = (ImageView) findView(headView, R.id.mIvFirstUserHead);
        firstName = (TextView) findView(headView, R.id.mTvFirstUserName);
        secondLayout = (LinearLayout) findView(headView, R.id.mLayoutSecond);
        secondHead = (ImageView) findView(headView, R.id.mIvSecondUserHead);
        secondName = (TextView) findView(headView, R.id.mTvSecondUserName);
        thirdLayout = (LinearLayout) findView(headView, R.id.mLayoutThird);
        thirdHead = (ImageView) findView(headView, R.id.mIvThirdUserHead);
        thirdName = (TextView) findView(headView, R.id.mTvThirdUserName);

        firstLevelIcon = (ImageView) findView(headView, R.id.mIvLevelFirst);
        secondLevelIcon = (ImageView) findView(headView, R.id.mIvLevelSecond);
        thirdLevelIcon = (ImageView) findView(headView, R.id.mIvLevelThird);

        listView.addHeaderView(headView);
        listView.setHeaderLoadingVisibility(View.GONE);
        listView.setLoadingTipsTextColor(R.color.v4_sup_ffffff);

        // A plain 10dp spacer as footer leaves a gap under the last row.
        View footView = new View(mContext);
        footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(mContext, 10.0F)));
        listView.addFooterView(footView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvTitle:
                // Tapping the title scrolls the list back to the top.
                AppUtils.scrollListToTop(listView);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a load of the page: the loading dialog stays up until finishLoading.
     */
    public final void loadData() {
        showLoading();
    }

    public final void loadRankList() {
        // Requests page pageNum of pageSize entries for this training; the callbacks decide
        // whether the page replaces or extends the data.
        ApiRequests.getAiTrainRank(aiTrainId, pageNum, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String responseString) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never rolled back below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                showToast(responseString);
                finishLoading();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                List<AiResultStatisticsVo> list = JsonUtils.parseJsonArray(response, AiResultStatisticsVo[].class);
                // Page 1 is split: with 20 entries, indexes 0 to 2 go to the header and 17 go to
                // the list; with 2 entries, both go to the header and the list stays empty.
                if (pageNum == 1) {
                    // the first three go to the header, the rest to the list
                    topList.clear();
                    topList.addAll(list.subList(0, Math.min(list.size(), 3)));
                    bindResult();
                    restList.clear();
                    if (list.size() > 3) {
                        restList.addAll(list.subList(3, list.size()));
                    }
                    bindMine();
                } else {
                    restList.addAll(list);
                }

                // A full page may have more behind it: 20 entries with a pageSize of 20 keep
                // load-more on, while 12 turn it off. On page 1 the three header entries count
                // toward the 20.
                listView.setLoadMoreAble(list.size() >= pageSize);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public final void loadMine() {
        // Fetches the current user's own rank first; the ranking page is requested only from its
        // success callback, so after an error the ranking is not loaded.
        ApiRequests.getAiTrainUserRank(aiTrainId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String responseString) {
                showToast(responseString);
                finishLoading();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                mineResult = JsonUtils.parseJson(response, AiResultStatisticsVo.class);
                loadRankList();
            }
        });
    }

    public final void bindResult() {
        // Each podium slot is shown only when topList has an entry at that index and the entry is
        // not null; otherwise its layout and icon are hidden, so a second refresh with fewer
        // entries clears old slots.
        if (AppUtils.isEmptyCollection(topList)) {
            topLayout.setVisibility(View.GONE);
        } else {
            if (topList.size() > 0) {
                final AiResultStatisticsVo first = topList.get(0);
                if (null != first) {
                    ImageLoadUtils.loadAvatar(firstHead, first.getAvatarUrl(), first.getGender());
                    firstName.setText(first.getRealName());
                    firstLayout.setVisibility(View.VISIBLE);

                    ResultViewHelper.setScoreIcon(firstLevelIcon, first.getScoreLevel(), ResultViewHelper.whiteRankIcons);
                    firstLevelIcon.setVisibility(View.VISIBLE);

                    firstLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openResult(first);
                        }
                    });
                } else {
                    firstLayout.setVisibility(View.GONE);
                    firstLevelIcon.setVisibility(View.GONE);
                }
            } else {
                firstLayout.setVisibility(View.GONE);
                firstLevelIcon.setVisibility(View.GONE);
            }

            if (topList.size() > 1) {
                final AiResultStatisticsVo second = topList.get(1);
                if (null != second) {
                    ImageLoadUtils.loadAvatar(secondHead, second.getAvatarUrl(), second.getGender());
                    secondName.setText(second.getRealName());
                    secondLayout.setVisibility(View.VISIBLE);

                    ResultViewHelper.setScoreIcon(secondLevelIcon, second.getScoreLevel(), ResultViewHelper.whiteRankIcons);
                    secondLevelIcon.setVisibility(View.VISIBLE);

                    secondLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openResult(second);
                        }
                    });
                } else {
                    secondLayout.setVisibility(View.GONE);
                    secondLevelIcon.setVisibility(View.GONE);
                }
            } else {
                secondLayout.setVisibility(View.GONE);
                secondLevelIcon.setVisibility(View.GONE);
            }

            if (topList.size() > 2) {
                final AiResultStatisticsVo third = topList.get(2);
                if (null != third) {
                    ImageLoadUtils.loadAvatar(thirdHead, third.getAvatarUrl(), third.getGender());
                    thirdName.setText(third.getRealName());
                    thirdLayout.setVisibility(View.VISIBLE);
                    ResultViewHelper.setScoreIcon(thirdLevelIcon, third.getScoreLevel(), ResultViewHelper.whiteRankIcons);
                    thirdLevelIcon.setVisibility(View.VISIBLE);

                    thirdLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openResult(third);
                        }
                    });
                } else {
                    thirdLayout.setVisibility(View.GONE);
                    thirdLevelIcon.setVisibility(View.GONE);
                }
            } else {
                thirdLayout.setVisibility(View.GONE);
                thirdLevelIcon.setVisibility(View.GONE);
            }
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void bindMine() {
        // && binds tighter than ||, so the bar hides when both lists are empty or when the user's
        // rank could not be parsed.
        if (AppUtils.isEmptyCollection(topList) && AppUtils.isEmptyCollection(restList) || null == mineResult) {
            mineLayout.setVisibility(View.GONE);
        } else {
            // A rank of 0 or less leaves the number blank and leaves mineRanked as it was.
            if (mineResult.getRankNo() > 0) {
                mineRankText.setText(String.valueOf(mineResult.getRankNo()));
                mineRanked = true;
            } else {
                mineRankText.setText("");
            }
            ImageLoadUtils.loadAvatar(mineHead, mineResult.getAvatarUrl(), mineResult.getGender());
            // A non-empty comment is shown in place of the user's real name.
            if (TextUtils.isEmpty(mineResult.getComment())) {
                mineName.setText(mineResult.getRealName());
            } else {
                mineName.setText(mineResult.getComment());
            }
            // Without a positive score level, the bar shows "--" and hides the icon.
            if (mineResult.getScoreLevel() > 0) {
                ResultViewHelper.setScoreIcon(mineLevelIcon, mineResult.getScoreLevel(), ResultViewHelper.rankIcons);
                levelText.setText(getString(R.string.practise_rank_activity_002));
                mineLevelIcon.setVisibility(View.VISIBLE);
            } else {
                levelText.setText("--");
                mineLevelIcon.setVisibility(View.GONE);
            }
            mineLayout.setVisibility(View.VISIBLE);
            mineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user's own result opens only when it has a positive result id, and it
                    // goes through launch rather than launchWithResult.
                    if (mineResult.getResultId() > 0) {
                        PractiseResultActivity.launch(mContext, mineResult.getAiTrainId(), mineResult.getResultId());
                    }
                }
            });
        }
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishLoadMore();
        listView.finishRefresh();
        // The empty view appears only when both the header entries and the list entries are empty.
        if (AppUtils.isEmptyCollection(topList) && AppUtils.isEmptyCollection(restList)) {
            listView.resizeEmptyView();
        } else {
            listView.hideEmptyView();
        }
    }

    public final void openResult(AiResultStatisticsVo item) {
        // For type 2, a user without a rank gets a toast instead of another entry's result; other
        // types skip this check.
        if (type == 2 && !mineRanked) {
            showToast(getString(R.string.practise_rank_activity_003));
            return;
        }
        if (item.getResultId() > 0) {
            PractiseResultActivity.launchWithResult(mContext, item.getUserId(), item.getAiTrainId(), item.getResultId());
        }
    }

    /**
     * Rows for ranks four and on, bound from restList; each row opens its entry through
     * openResult.
     */
    public class PractiseRankAdapter extends BaseListAdapter2<AiResultStatisticsVo> {

        public PractiseRankAdapter(Context context, List<AiResultStatisticsVo> mData) {
            super(context, mData, R.layout.practise_rank_list_item);
        }

        @Override
        public void convert(ViewHolder holder, final AiResultStatisticsVo item, int position) {
            ColorLinearLayout layoutItem = (ColorLinearLayout) holder.findView(R.id.mLayoutItem);
            TextView numText = (TextView) holder.findView(R.id.mTvRankNum);
            ImageView headImage = (ImageView) holder.findView(R.id.mIvUserHead);
            TextView nameText = (TextView) holder.findView(R.id.mTvUserName);
            ImageView levelIcon = (ImageView) holder.findView(R.id.mIvLevel);
            View lineBottom = holder.findView(R.id.mViewBottomLine);

            ColorHelper colorHelper = layoutItem.getColorHelper();
            // Rows are recycled, so every branch sets all four corner radii. The first row rounds
            // its top corners by 10dp and the last row rounds its bottom corners and hides its
            // divider; a single row gets all four.
            if (position == 0) {
                ColorThemeHelper.setTopLeftRadius(colorHelper, AppUtils.dpToPx(mContext, 10.0F));
                ColorThemeHelper.setTopRightRadius(colorHelper, AppUtils.dpToPx(mContext, 10.0F));
            } else {
                ColorThemeHelper.setTopLeftRadius(colorHelper, AppUtils.dpToPx(mContext, 0.0F));
                ColorThemeHelper.setTopRightRadius(colorHelper, AppUtils.dpToPx(mContext, 0.0F));
            }

            if (position == (getCount() - 1)) {
                ColorThemeHelper.setBottomLeftRadius(colorHelper, AppUtils.dpToPx(mContext, 10.0F));
                ColorThemeHelper.setBottomRightRadius(colorHelper, AppUtils.dpToPx(mContext, 10.0F));
                lineBottom.setVisibility(View.GONE);
            } else {
                ColorThemeHelper.setBottomLeftRadius(colorHelper, AppUtils.dpToPx(mContext, 0.0F));
                ColorThemeHelper.setBottomRightRadius(colorHelper, AppUtils.dpToPx(mContext, 0.0F));
                lineBottom.setVisibility(View.VISIBLE);
            }

            // the top three are shown in the header, so the list starts at rank 4
            numText.setText(String.valueOf(position + 4));
            ImageLoadUtils.loadAvatar(headImage, item.getAvatarUrl(), item.getGender());
            nameText.setText(item.getRealName());
            ResultViewHelper.setScoreIcon(levelIcon, item.getScoreLevel(), ResultViewHelper.rankIcons);
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openResult(item);
                }
            });
        }

    }

    /**
     * Starts the ranking screen; the extra keys must match the ones read in initData.
     */
    public static void launch(Context context, long aiTrainId, int type) {
        Intent intent = new Intent(context, PractiseRankActivity.class);
        intent.putExtra("aiTrainId", aiTrainId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}

/*
 * Shows a player's PK profile for one season in a header above a paged list of that player's past
 * seasons. setupViews inflates the header into the refreshable list and starts two independent
 * requests. The share-info response is parsed by bindUserInfo into userSeason and the header
 * views. loadSeasonList pages the history 20 records at a time into seasonList, which
 * SeasonAdapter renders. The share button reads userSeason, so it can only open the dialog after
 * the first request has been parsed.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkShareInfo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.AppUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.holder.ViewHolder;
import app.prefs.CompanyPrefs;
import app.pk.dialog.PkGradeShareDialog;
import app.pk.util.PkQuestionHelper;

import java.util.ArrayList;
import java.util.List;

public class PKUserInfoActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public View backView;
    @BindView(id = R.id.mIvShare)
    public ImageView shareView;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    /**
     * These header views carry no annotation because they live in the separately inflated header
     * layout; setupViews assigns them with findViewById.
     */
    public ImageView avatarView;
    public TextView nameView;
    public TextView coinView;
    public TextView notJoinedView;
    public View levelInfoLayout;
    public ImageView levelIconView;
    public TextView levelNameView;
    public PKStarView starView;
    public View seasonInfoLayout;
    public TextView totalNumView;
    public TextView winNumView;
    public TextView winRateView;
    public TextView rankView;
    public TextView victoriesView;
    public TextView historyView;

    /**
     * Next 1-based page to request; refresh resets it to 1 and a successful load advances it only
     * after a full page of 20 arrives.
     */
    public int page = 1;

    /**
     * Set from the share-info response in bindUserInfo; it stays null until then or if parsing
     * yields null, and showShareDialog then shows a toast instead.
     */
    public PkUserSeasonVo userSeason;
    /**
     * Same list instance the adapter was built with; it is changed in place, so each change must
     * be followed by notifyDataSetChanged.
     */
    public List<PkUserSeasonVo> seasonList;
    public SeasonAdapter adapter;

    /**
     * The season id travels as the "seasonId" extra, which setupViews reads back with a default of
     * 0.
     */
    public static void launch(Context context, long seasonId) {
        Intent intent = new Intent(context, PKUserInfoActivity.class);
        intent.putExtra("seasonId", seasonId);
        context.startActivity(intent);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        // Inflated without a parent and added as a non-selectable header, so it scrolls with the
        // season rows but cannot be clicked as an item.
        View headerView = getLayoutInflater().inflate(R.layout.pk_user_info_activity_header, null);
        listView.addHeaderView(headerView, null, false);
        avatarView = (ImageView) headerView.findViewById(R.id.mIvAvatar);
        nameView = (TextView) headerView.findViewById(R.id.mTvName);
        coinView = (TextView) headerView.findViewById(R.id.mTvCoin);
        notJoinedView = (TextView) headerView.findViewById(R.id.mTvNotJoined);
        levelInfoLayout = headerView.findViewById(R.id.mLayoutLevelInfo);
        levelIconView = (ImageView) headerView.findViewById(R.id.mIvLevel);
        levelNameView = (TextView) headerView.findViewById(R.id.mTvLevelName);
        starView = (PKStarView) headerView.findViewById(R.id.mStarView);
        seasonInfoLayout = headerView.findViewById(R.id.mLayoutSeasonInfo);
        totalNumView = (TextView) headerView.findViewById(R.id.mTvTotalNum);
        winNumView = (TextView) headerView.findViewById(R.id.mTvWinNum);
        winRateView = (TextView) headerView.findViewById(R.id.mTvWinRate);
        rankView = (TextView) headerView.findViewById(R.id.mTvRank);
        victoriesView = (TextView) headerView.findViewById(R.id.mTvVictories);
        historyView = (TextView) headerView.findViewById(R.id.mTvHistory);
        // Refresh sets page to 1 so the next success clears the list; load more reuses whatever
        // page the previous full result advanced to.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadSeasonList();
            }

            @Override
            public void onLoadMore() {
                loadSeasonList();
            }
        });
        // Both gestures start disabled; load more is enabled only by a full page in
        // loadSeasonList, and nothing in this class turns refresh back on.
        listView.setLoadMoreAble(false);
        listView.setRefreshAble(false);
        seasonList = new ArrayList<>();
        adapter = new SeasonAdapter(context, seasonList);
        listView.setAdapter(adapter);
        long seasonId = getIntent().getLongExtra("seasonId", 0);
        // Both requests run at once, and finishRefresh also calls hideLoading, so the spinner can
        // disappear when either request finishes.
        showLoading(false);
        ApiRequests.getPkShareInfo(seasonId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int errCode, String errMsg) {
                hideLoading();
                bindUserInfo(response);
            }
        });
        loadSeasonList();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.pk_user_info_activity);
    }

    public final void loadSeasonList() {
        ApiRequests.getUserHistorySeasonRecord(page, 20, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                showToast(msg);
                finishRefresh();
            }

            @Override
            public void onSuccess(String response, int errCode, String errMsg) {
                List<PkUserSeasonVo> list = JsonUtils.parseJsonArray(response, PkUserSeasonVo[].class);
                // Clearing only on page 1 makes a refresh replace the list while load more
                // appends. Example: page 1 returns 20 records, so page becomes 2 and load more is
                // enabled; page 2 then returns 7, giving 27 rows, page stays 2 and load more is
                // disabled.
                if (page == 1) {
                    seasonList.clear();
                }
                // A full page means more records may follow
                if (list.size() == 20) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                seasonList.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }
        });
    }

    public final void showShareDialog() {
        // Sharing needs parsed user info with at least one match played; otherwise only a toast is
        // shown.
        if (null == userSeason || null == userSeason.getUserInfo() || userSeason.getUserInfo().getTotalNum() < 1) {
            showToast(getString(R.string.pk_home_activity_058));
            return;
        }
        showLoading();
        // Uses the season id from the parsed userSeason, not the seasonId extra read in
        // setupViews.
        ApiRequests.getSeasonShareInfo(userSeason.getSeasonInfo().getId(), new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String response, int errCode, String errMsg) {
                hideLoading();
                PkShareInfo shareInfo = JsonUtils.parseJson(response, PkShareInfo.class);
                // When the response does not parse, the dialog still opens with an empty QR code
                // URL.
                new PkGradeShareDialog(activity, userSeason,
                        null == shareInfo ? "" : shareInfo.getQrCodeUrl()).show();
            }
        });
    }

    /**
     * Runs on both success and error of the list request, so the refresh and load-more indicators
     * always stop; the history label is hidden while no season rows exist.
     */
    public final void finishRefresh() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        historyView.setVisibility(seasonList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void bindUserInfo(String response) {
        // If parsing gives null or no user info, the header keeps whatever it showed before.
        userSeason = JsonUtils.parseJson(response, PkUserSeasonVo.class);
        if (null != userSeason && null != userSeason.getUserInfo()) {
            PkUserInfoVo userInfoVo = userSeason.getUserInfo();
            ImageLoadUtils.loadAvatar(avatarView, userInfoVo.getAvatar(), userInfoVo.getSex());
            nameView.setText(userInfoVo.getRealName());
            coinView.setText(getString(R.string.pk_home_activity_003, userInfoVo.getCoin(),
                    CompanyPrefs.getStudyIcon(), userInfoVo.getPoint()));
            // A positive total match count means the player took part in this season; otherwise
            // only the not-joined text is shown and the level and season blocks are hidden.
            if (userInfoVo.getTotalNum() > 0) {
                notJoinedView.setVisibility(View.GONE);
                levelInfoLayout.setVisibility(View.VISIBLE);
                seasonInfoLayout.setVisibility(View.VISIBLE);
                // The value from getLevelIcon is used as both width and height of the loaded icon.
                int iconSize = PkQuestionHelper.getLevelIcon(userInfoVo.getLv());
                ImageLoadUtils.loadImageCached(levelIconView, userInfoVo.getLvInfo().getIcon(), iconSize, iconSize);
                levelNameView.setText("Lv." + userInfoVo.getLv() + " " + userInfoVo.getLvInfo().getName());
                starView.setLevel(userInfoVo.getLv());
                starView.setStarNumber(userInfoVo.getStar());
                totalNumView.setText(userInfoVo.getTotalNum() + "");
                winNumView.setText(userInfoVo.getWinNum() + "");
                // The win rate divides wins by total matches, which this branch has already
                // checked to be above 0.
                winRateView.setText(AppUtils.getPercent(userInfoVo.getWinNum(), userInfoVo.getTotalNum()) + "%");
                rankView.setText(userInfoVo.getRank() + "");
                // A negative victories value is displayed as 0.
                victoriesView.setText((userInfoVo.getVictories() >= 0 ? userInfoVo.getVictories() : 0) + "");
            } else {
                notJoinedView.setVisibility(View.VISIBLE);
                levelInfoLayout.setVisibility(View.GONE);
                seasonInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backView) {
            finish();
        } else if (v == shareView) {
            showShareDialog();
        }
    }

    /**
     * Renders one past season per row from the pk_user_info_activity_item layout.
     */
    public class SeasonAdapter extends BaseListAdapter2<PkUserSeasonVo> {

        public SeasonAdapter(Context context, List<PkUserSeasonVo> list) {
            super(context, list, R.layout.pk_user_info_activity_item);
        }

        @Override
        public void convert(ViewHolder holder, PkUserSeasonVo item, int position) {
            PkSeasonVo seasonVo = item.getSeasonInfo();
            PkUserInfoVo userInfoVo = item.getUserInfo();
            holder.setText(R.id.mTvTitle, seasonVo.getTitle());
            holder.setText(R.id.mTvSubTitle, seasonVo.getSubTitle());
            final View lastAwardView = holder.getView(R.id.mLayoutLastAward);
            final TextView lastAwardPart1 = (TextView) holder.getView(R.id.mTvLastAwardPart1);
            final TextView lastAwardPart2 = (TextView) holder.getView(R.id.mTvLastAwardPart2);
            // Same joined test as the header: a positive total match count selects the full
            // statistics and reward display.
            if (userInfoVo.getTotalNum() > 0) {
                holder.setVisible(R.id.mTvNotJoined, false);
                holder.setVisible(R.id.mLayoutSeasonInfo, true);
                holder.setText(R.id.mTvTotalNum, getString(R.string.pk_home_activity_022,
                        userInfoVo.getTotalNum()));
                holder.setText(R.id.mTvWinNum, getString(R.string.pk_home_activity_023,
                        userInfoVo.getWinNum()));
                holder.setText(R.id.mTvWinRate, getString(R.string.pk_home_activity_024,
                        AppUtils.getPercent(userInfoVo.getWinNum(), userInfoVo.getTotalNum())) + "%");
                holder.setText(R.id.mTvRank, getString(R.string.pk_home_activity_025,
                        userInfoVo.getRank()));
                // height holds getVictories() and, like the header, shows 0 when negative.
                int height = userInfoVo.getVictories();
                holder.setText(R.id.mTvHeightWinStreak, getString(R.string.pk_home_activity_059,
                        (height >= 0 ? height : 0)));
                int iconSize = PkQuestionHelper.getLevelIcon(userInfoVo.getLv());
                ImageLoadUtils.loadImageCached((ImageView) holder.getView(R.id.mIvLevelIcon),
                        userInfoVo.getLvInfo().getIcon(), iconSize, iconSize);
                holder.setText(R.id.mTvLevelName, "Lv." + userInfoVo.getLv()
                        + " " + userInfoVo.getLvInfo().getName());
                PKStarView starView = (PKStarView) holder.getView(R.id.mStarView);
                starView.setLevel(userInfoVo.getLv());
                starView.setStarNumber(userInfoVo.getStar());
                // Levels 6 and up received a season reward
                if (userInfoVo.getLv() >= 6) {
                    // Settlement type 1 pays points with the unit from a string resource; any
                    // other type pays coins with the company study icon as unit. Example: type 1
                    // with a settlement point value of 50 shows "50" followed by that unit.
                    String unit = userInfoVo.getSettlementType() == 1 ? getString(
                            R.string.pk_home_activity_006) : CompanyPrefs.getStudyIcon();
                    int reward = userInfoVo.getSettlementType() == 1 ?
                            userInfoVo.getSettlementPoint() : userInfoVo.getSettlementCoin();
                    lastAwardView.setBackgroundResource(R.drawable
                            .v4_pic_answer_icon_personal_congratulation_pic);
                    lastAwardPart1.setText(getString(R.string.pk_home_activity_049));
                    lastAwardPart2.setText(getString(R.string.pk_home_activity_050, reward + unit));
                } else {
                    lastAwardView.setBackgroundResource(R.drawable
                            .v4_pic_answer_icon_personal_not_congratulation_pic);
                    lastAwardPart1.setText(getString(R.string.pk_home_activity_047));
                    lastAwardPart2.setText(getString(R.string.pk_home_activity_048));
                }
            } else {
                holder.setVisible(R.id.mTvNotJoined, true);
                holder.setVisible(R.id.mLayoutSeasonInfo, false);
                // For a season the player missed, the unit is chosen by the season's own type
                // rather than a user settlement type, and the text shows the season's rewards
                // value followed by that unit.
                String coinName = seasonVo.getType() == 1 ?
                        getString(R.string.pk_home_activity_006) : CompanyPrefs.getStudyIcon();
                lastAwardView.setBackgroundResource(R.drawable
                        .v4_pic_answer_icon_presonal_miss_pic);
                lastAwardPart1.setText(getString(R.string.pk_home_activity_045,
                        seasonVo.getRewards() + coinName));
                lastAwardPart2.setText(getString(R.string.pk_home_activity_046));
            }
        }
    }
}

/*
 * Shows a user's study points for one chosen year: a summary header with a total and up to two
 * goal-tracked sub-scores, the sum of points matching the filters, and a paged list of point
 * records. Loading runs as a callback chain. initView calls loadFilters, whose success calls
 * fetchYearOptions, which picks the year and then fires loadSummaryData and loadStatsData, and
 * loadStatsData in turn requests a detail page. Changing the year reruns summary and stats, while
 * changing any of the three filters reruns only stats and the list. The chosen year, the three
 * filter picks and pageNo are shared fields read by every request, so each change sets pageNo back
 * to 1 before reloading. The three filter panels drop down in place and only one is open at a
 * time, while the year choice uses a popup window.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreDetailStatsVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreDetailVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreFilterItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreFilterVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreOptionVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreSummaryItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreSummaryVo;

import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：我的积分
 */
public class MyCreditsActivity extends BaseActivity2 {

    /**
     * 状态栏占位视图
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    /**
     * 返回键
     */
    @BindView(id = R.id.mIvBack)
    public View backButton;
    /**
     * 标题文本
     */
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    /**
     * 年份弹窗视图
     */
    public View yearPickerView;
    /**
     * 年份弹窗
     */
    public PopupWindow yearPopup;
    /**
     * 选择年份
     */
    @BindView(id = R.id.mTvYearSelect)
    public TextView yearSelectText;
    /**
     * 总积分文本
     */
    @BindView(id = R.id.mTvAllScore)
    public TextView allScoreText;
    /**
     * 总积分标签
     */
    @BindView(id = R.id.mTvAllScoreLabel)
    public TextView allScoreLabel;
    /**
     * 第一个积分文本
     */
    @BindView(id = R.id.mTvFirstScore)
    public TextView firstScoreText;
    /**
     * 第一个积分标签
     */
    @BindView(id = R.id.mTvFirstScoreLabel)
    public TextView firstScoreLabel;
    /**
     * 第一个积分标准文本
     */
    @BindView(id = R.id.mTvFirstScoreStandard)
    public TextView firstScoreStandard;
    /**
     * 第一个积分进度文本
     */
    @BindView(id = R.id.mTvFirstScoreProportion)
    public TextView firstScoreProportion;
    /**
     * 第一个积分进度布局
     */
    @BindView(id = R.id.mLayoutFirstProgress)
    public RelativeLayout firstProgressLayout;
    /**
     * 第一个积分进度左视图
     */
    @BindView(id = R.id.mFirstProgressLeft)
    public View firstProgressLeft;
    /**
     * 第一个积分进度右视图
     */
    @BindView(id = R.id.mFirstProgressRight)
    public View firstProgressRight;
    /**
     * 第二个积分文本
     */
    @BindView(id = R.id.mTvSecondScore)
    public TextView secondScoreText;
    /**
     * 第二个积分标签
     */
    @BindView(id = R.id.mTvSecondScoreLabel)
    public TextView secondScoreLabel;
    /**
     * 第二个积分标准文本
     */
    @BindView(id = R.id.mTvSecondScoreStandard)
    public TextView secondScoreStandard;
    /**
     * 第二个积分进度文本
     */
    @BindView(id = R.id.mTvSecondScoreProportion)
    public TextView secondScoreProportion;
    /**
     * 第二个积分进度布局
     */
    @BindView(id = R.id.mLayoutSecondProgress)
    public RelativeLayout secondProgressLayout;
    /**
     * 第二个积分进度左视图
     */
    @BindView(id = R.id.mSecondProgressLeft)
    public View secondProgressLeft;
    /**
     * 第二个积分进度右视图
     */
    @BindView(id = R.id.mSecondProgressRight)
    public View secondProgressRight;
    /**
     * 说明文本
     */
    @BindView(id = R.id.mTvDesc)
    public TextView descText;
    /**
     * 说明分割线
     */
    @BindView(id = R.id.mViewDescDivider)
    public View descDivider;
    /**
     * 积分类型
     */
    @BindView(id = R.id.mTvFilterType)
    public TextView filterTypeText;
    /**
     * 获取方式
     */
    @BindView(id = R.id.mTvFilterWay)
    public TextView filterWayText;
    /**
     * 积分形式
     */
    @BindView(id = R.id.mTvFilterForm)
    public TextView filterFormText;
    /**
     * 积分总数
     */
    @BindView(id = R.id.mTvScoreCount)
    public TextView scoreCountText;
    /**
     * 刷新列表
     */
    @BindView(id = R.id.mListView)
    public RefreshListView refreshListView;
    /**
     * 积分类型布局
     */
    @BindView(id = R.id.mLayoutFilterType)
    public View filterTypeLayout;
    /**
     * 积分类型列表
     */
    @BindView(id = R.id.mListViewType)
    public ListView filterTypeListView;
    /**
     * 获取方式布局
     */
    @BindView(id = R.id.mLayoutFilterWay)
    public View filterWayLayout;
    /**
     * 获取方式列表
     */
    @BindView(id = R.id.mListViewWay)
    public ListView filterWayListView;
    /**
     * 积分形式布局
     */
    @BindView(id = R.id.mLayoutFilterForm)
    public View filterFormLayout;
    /**
     * 积分形式列表
     */
    @BindView(id = R.id.mListViewForm)
    public ListView filterFormListView;

    /**
     * Year options from the server. This stays null until fetchYearOptions succeeds, and
     * showYearPicker checks for that before building its popup. selectedOption is the chosen
     * entry; when it is null, requests send "all" as the year.
     */
    public List<StudyScoreOptionVo> optionList;
    public StudyScoreOptionVo selectedOption;

    /**
     * Backing list of detailAdapter. requestDetailPage clears it in place on page 1 and appends to
     * it on later pages, so the adapter keeps reading this same instance.
     */
    public List<StudyScoreDetailVo> detailList;
    public DetailAdapter detailAdapter;

    /**
     * Score type options, the adapter that draws them, and the picked item. A null pick means no
     * filter: it is sent as an empty string, and the adapter highlights row 0.
     */
    public List<StudyScoreFilterItemVo> scoreTypeList;
    public ScoreTypeAdapter scoreTypeAdapter;
    public StudyScoreFilterItemVo selectedScoreType;

    /**
     * Gain type options, adapter and pick, following the same null-means-no-filter rule as the
     * score type fields above.
     */
    public List<StudyScoreFilterItemVo> gainTypeList;
    public GainTypeAdapter gainTypeAdapter;
    public StudyScoreFilterItemVo selectedGainType;

    /**
     * Score form options, adapter and pick, following the same rule. The form label is hidden
     * entirely when the server sends no form options.
     */
    public List<StudyScoreFilterItemVo> formList;
    public FormAdapter formAdapter;
    public StudyScoreFilterItemVo selectedForm;

    /**
     * Next page to request for the detail list, starting at 1. It advances only after a full page
     * of 20 rows arrives, and it is reset to 1 by pull-to-refresh, by any filter change and by any
     * year change.
     */
    public int pageNo = 1;

    /**
     * Starts this screen with a preferred year stored as the "year" extra. fetchYearOptions picks
     * the option whose value equals it, and falls back to the first option when none matches or
     * the extra is absent.
     */
    public static void openWithYear(Context context, String year) {
        Intent intent = new Intent(context, MyCreditsActivity.class);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.my_credits_activity);
    }

    @Override
    public void initView() {
        super.initView();
        // The status bar spacer is set to the status bar height only on API 21 and above; on older
        // versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        titleText.setText(getString(R.string.my_credits_activity_001, CompanyPrefs.getCompanyName()));
        backButton.setOnClickListener(this);
        yearSelectText.setOnClickListener(this);
        descText.setOnClickListener(this);
        filterTypeText.setOnClickListener(this);
        filterWayText.setOnClickListener(this);
        filterFormText.setOnClickListener(this);
        filterTypeLayout.setOnClickListener(this);
        filterWayLayout.setOnClickListener(this);
        filterFormLayout.setOnClickListener(this);
        filterTypeText.setText(getString(R.string.my_credits_activity_004, CompanyPrefs.getCompanyName()));
        filterWayText.setText(getString(R.string.my_credits_activity_005, CompanyPrefs.getCompanyName()));
        filterFormText.setText(getString(R.string.my_credits_activity_008, CompanyPrefs.getCompanyName()));
        // Each filter list is created empty here and later filled in place by loadFilters, so
        // every adapter keeps pointing at the same list object.
        scoreTypeList = new ArrayList<>();
        scoreTypeAdapter = new ScoreTypeAdapter(this, scoreTypeList);
        filterTypeListView.setAdapter(scoreTypeAdapter);
        filterTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onScoreTypeSelected(position);
            }
        });
        gainTypeList = new ArrayList<>();
        gainTypeAdapter = new GainTypeAdapter(this, gainTypeList);
        filterWayListView.setAdapter(gainTypeAdapter);
        filterWayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGainTypeSelected(position);
            }
        });
        formList = new ArrayList<>();
        formAdapter = new FormAdapter(this, formList);
        filterFormListView.setAdapter(formAdapter);
        filterFormListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFormSelected(position);
            }
        });

        // Pull-to-refresh restarts from page 1. Load-more reuses pageNo, which requestDetailPage
        // already advanced after the previous full page.
        refreshListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                requestDetailPage();
            }

            @Override
            public void onLoadMore() {
                requestDetailPage();
            }
        });
        // Load-more stays off until a response returns a full page of 20 rows.
        refreshListView.setLoadMoreAble(false);
        detailList = new ArrayList<>();
        detailAdapter = new DetailAdapter(this, detailList);
        refreshListView.setAdapter(detailAdapter);
        refreshListView.setEmptyView(3);
        // This spinner is hidden by whichever step of the start-up chain fails, or by
        // finishRefresh once the first detail page returns.
        showLoading();
        loadFilters();
    }

    /**
     * Applies the chosen score form. The adapter is redrawn so the tick moves, the label is
     * updated and the panel closed. The stats request then reloads the sum and page 1 of the list.
     * The year summary is not reloaded, because its request only takes the year.
     */
    public final void onFormSelected(int position) {
        selectedForm = formList.get(position);
        formAdapter.notifyDataSetChanged();
        refreshFormText();
        hideFormPopup();
        showLoading();
        pageNo = 1;
        loadStatsData();
    }

    /**
     * Same sequence as onFormSelected, applied to the score type filter.
     */
    public final void onScoreTypeSelected(int position) {
        selectedScoreType = scoreTypeList.get(position);
        scoreTypeAdapter.notifyDataSetChanged();
        refreshTypeText();
        hideTypePopup();
        showLoading();
        pageNo = 1;
        loadStatsData();
    }

    /**
     * Same sequence as onFormSelected, applied to the gain type filter.
     */
    public final void onGainTypeSelected(int position) {
        selectedGainType = gainTypeList.get(position);
        gainTypeAdapter.notifyDataSetChanged();
        refreshWayText();
        hideWayPopup();
        showLoading();
        pageNo = 1;
        loadStatsData();
    }

    /**
     * Each filter getter returns an empty string when nothing is picked, and that empty string
     * goes into the requests in place of a filter value.
     */
    public final String getSelectedFormValue() {
        return selectedForm == null ? "" : selectedForm.getValue();
    }

    public final String getSelectedScoreTypeValue() {
        return selectedScoreType == null ? "" : selectedScoreType.getValue();
    }

    public final String getSelectedGainTypeValue() {
        return selectedGainType == null ? "" : selectedGainType.getValue();
    }

    /**
     * Unlike the filter getters, this falls back to "all" rather than an empty string when no year
     * is selected, for example when the option list came back empty.
     */
    public final String getSelectedOptionValue() {
        return selectedOption == null ? "all" : selectedOption.getValue();
    }

    /**
     * Requests page pageNo with a fixed size of 20, using the current year and filters. On
     * success, page 1 replaces the list and later pages are appended. A full page advances pageNo
     * and enables load-more, and any shorter page disables it. Example: a first reply of 20 rows
     * sets pageNo to 2; a following reply of 7 rows is appended and turns load-more off, leaving
     * 27 rows.
     */
    public final void requestDetailPage() {
        ApiRequests.getStudyScoreDetailList(getSelectedOptionValue(), getSelectedScoreTypeValue(), getSelectedGainTypeValue(), getSelectedFormValue(),
                pageNo, 20, new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // On failure the list keeps its rows and pageNo is unchanged, so the next
                        // load-more asks for the same page again.
                        showToast(msg);
                        finishRefresh();
                    }

                    @Override
                    public void onSuccess(String responseObj, int resultCode, String msg) {
                        List<StudyScoreDetailVo> pageList = JsonUtils.parseJsonArray(responseObj, StudyScoreDetailVo[].class);
                        if (pageNo == 1) {
                            detailList.clear();
                        }
                        if (pageList.size() == 20) {
                            pageNo++;
                            refreshListView.setLoadMoreAble(true);
                        } else {
                            refreshListView.setLoadMoreAble(false);
                        }
                        detailList.addAll(pageList);
                        detailAdapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                });
    }

    /**
     * Loads the summary for the selected year and fills the header. Item 0 is the total, item 1
     * the first sub-score and item 2 the second, and a missing item shows "0" with an empty label.
     * Its success path does not hide the spinner; the detail request started by loadStatsData does
     * that.
     */
    public final void loadSummaryData() {
        ApiRequests.loadYearData(getSelectedOptionValue(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseObj, int resultCode, String msg) {
                StudyScoreSummaryVo summaryVo = JsonUtils.parseJson(responseObj, StudyScoreSummaryVo.class);
                if (summaryVo != null) {
                    List<StudyScoreSummaryItemVo> itemList = summaryVo.getItemList();
                    if (itemList != null) {
                        if (itemList.size() > 0) {
                            allScoreText.setText(itemList.get(0).getValue());
                            allScoreLabel.setText(itemList.get(0).getName());
                        } else {
                            allScoreText.setText("0");
                            allScoreLabel.setText("");
                        }
                        if (itemList.size() > 1) {
                            StudyScoreSummaryItemVo vo = itemList.get(1);
                            firstScoreText.setText(vo.getValue());
                            firstScoreLabel.setText(vo.getName());
                            // An empty goal hides the "/goal" text, the percentage and the
                            // progress bar for this sub-score.
                            if (TextUtils.isEmpty(vo.getGoalScore())) {
                                firstScoreStandard.setVisibility(View.GONE);
                                firstScoreProportion.setVisibility(View.GONE);
                                firstProgressLayout.setVisibility(View.GONE);
                            } else {
                                // Unparsable values count as 0. Example: value 30 and goal 120
                                // give 25.0% with bar weights 30 and 90. Value 150 and goal 120
                                // give 125, which is clamped to 100.0%, with weights 150 and 0, so
                                // the filled part takes the whole bar.
                                float score = AppUtils.parseFloatOrDefault(vo.getValue(), 0);
                                float goalScore = AppUtils.parseFloatOrDefault(vo.getGoalScore(), 0);
                                firstScoreStandard.setText(String.format("/%s", vo.getGoalScore()));
                                firstScoreStandard.setVisibility(View.VISIBLE);
                                // A goal that is zero, negative or not a number still shows
                                // "/goal" but hides the percentage and the bar, and so no division
                                // by zero takes place.
                                if (goalScore > 0) {
                                    float proportion = score * 100 / goalScore;
                                    proportion = proportion < 0 ? 0 : (proportion > 100 ? 100 : proportion);
                                    firstScoreProportion.setText(String.format("%.1f%%", proportion));
                                    firstScoreProportion.setVisibility(View.VISIBLE);
                                    if (goalScore > score) {
                                        AppUtils.setLayoutWeight(firstProgressLeft, score);
                                        AppUtils.setLayoutWeight(firstProgressRight, goalScore - score);
                                    } else {
                                        AppUtils.setLayoutWeight(firstProgressLeft, score);
                                        AppUtils.setLayoutWeight(firstProgressRight, 0);
                                    }
                                    firstProgressLayout.setVisibility(View.VISIBLE);
                                } else {
                                    firstScoreProportion.setVisibility(View.GONE);
                                    firstProgressLayout.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            firstScoreText.setText("0");
                            firstScoreLabel.setText("");
                        }

                        // Same rules as the first sub-score, applied to item 2.
                        if (itemList.size() > 2) {
                            StudyScoreSummaryItemVo vo = itemList.get(2);
                            secondScoreText.setText(vo.getValue());
                            secondScoreLabel.setText(vo.getName());
                            if (TextUtils.isEmpty(vo.getGoalScore())) {
                                secondScoreStandard.setVisibility(View.GONE);
                                secondScoreProportion.setVisibility(View.GONE);
                                secondProgressLayout.setVisibility(View.GONE);
                            } else {
                                float score = AppUtils.parseFloatOrDefault(vo.getValue(), 0);
                                float goalScore = AppUtils.parseFloatOrDefault(vo.getGoalScore(), 0);
                                secondScoreStandard.setText(String.format("/%s", vo.getGoalScore()));
                                secondScoreStandard.setVisibility(View.VISIBLE);
                                if (goalScore > 0) {
                                    float proportion = score * 100 / goalScore;
                                    proportion = proportion < 0 ? 0 : (proportion > 100 ? 100 : proportion);
                                    secondScoreProportion.setText(String.format("%.1f%%", proportion));
                                    secondScoreProportion.setVisibility(View.VISIBLE);
                                    if (goalScore > score) {
                                        AppUtils.setLayoutWeight(secondProgressLeft, score);
                                        AppUtils.setLayoutWeight(secondProgressRight, goalScore - score);
                                    } else {
                                        AppUtils.setLayoutWeight(secondProgressLeft, score);
                                        AppUtils.setLayoutWeight(secondProgressRight, 0);
                                    }
                                    secondProgressLayout.setVisibility(View.VISIBLE);
                                } else {
                                    secondScoreProportion.setVisibility(View.GONE);
                                    secondProgressLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            secondScoreText.setText("0");
                            secondScoreLabel.setText("");
                        }
                        // The description link, which opens MyCreditsDescActivity, is shown only
                        // when the module setting under this key holds text. It is refreshed on
                        // every successful summary load.
                        String activityDesc = ModulePrefs.getModuleString("V4M142", null);
                        if (AppUtils.isEmptyString(activityDesc)) {
                            descText.setVisibility(View.GONE);
                            descDivider.setVisibility(View.GONE);
                        } else {
                            descText.setVisibility(View.VISIBLE);
                            descDivider.setVisibility(View.VISIBLE);
                            descText.setText(activityDesc);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the sum of points matching the year and filters into the count label, then requests
     * the detail page at the current pageNo, so callers that change a selection set pageNo to 1
     * first. The list request still runs when the stats body does not parse, but not when the
     * stats call itself fails.
     */
    public final void loadStatsData() {
        ApiRequests.getStudyScoreDetailStats(getSelectedOptionValue(), getSelectedScoreTypeValue(), getSelectedGainTypeValue(), getSelectedFormValue(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseObj, int resultCode, String msg) {
                StudyScoreDetailStatsVo vo = JsonUtils.parseJson(responseObj, StudyScoreDetailStatsVo.class);
                if (vo != null) {
                    scoreCountText.setText(vo.getSumValue());
                }
                requestDetailPage();
            }
        });
    }

    /**
     * Replaces all three filter lists from the server and clears every pick, so each adapter falls
     * back to highlighting row 0. The year fetch follows any successful reply, even when the body
     * does not parse, while an error ends the start-up chain with a toast.
     */
    public final void loadFilters() {
        ApiRequests.getStudyScoreFilter(new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseObj, int resultCode, String msg) {
                StudyScoreFilterVo filterVo = JsonUtils.parseJson(responseObj, StudyScoreFilterVo.class);
                if (filterVo != null) {
                    scoreTypeList.clear();
                    if (filterVo.getScoreTypeList() != null) {
                        scoreTypeList.addAll(filterVo.getScoreTypeList());
                        scoreTypeAdapter.notifyDataSetChanged();
                    }
                    selectedScoreType = null;
                    gainTypeList.clear();
                    if (filterVo.getGainTypeList() != null) {
                        gainTypeList.addAll(filterVo.getGainTypeList());
                        gainTypeAdapter.notifyDataSetChanged();
                    }
                    selectedGainType = null;
                    formList.clear();
                    if (!AppUtils.isEmptyCollection(filterVo.getScoreFormList())) {
                        formList.addAll(filterVo.getScoreFormList());
                        formAdapter.notifyDataSetChanged();
                        filterFormText.setVisibility(View.VISIBLE);
                    } else {
                        filterFormText.setVisibility(View.GONE);
                    }
                    selectedForm = null;
                }
                fetchYearOptions();
            }
        });
    }

    /**
     * Loads the year options and picks the one matching the "year" extra, or else the first. It
     * then issues the summary and stats requests without either waiting for the other; stats in
     * turn loads the first detail page. With an empty option list selectedOption stays null, the
     * year label keeps its layout text and requests go out with "all".
     */
    public final void fetchYearOptions() {
        ApiRequests.getStudyScoreOptions(true, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String responseObj, int resultCode, String msg) {
                optionList = JsonUtils.parseJsonArray(responseObj, StudyScoreOptionVo[].class);
                String initialYear = getIntent().getStringExtra("year");
                for (int i = 0; i < optionList.size(); i++) {
                    if (AppUtils.equalsSafe(optionList.get(i).getValue(), initialYear)) {
                        selectedOption = optionList.get(i);
                        break;
                    }
                }
                if (null == selectedOption && optionList.size() > 0) {
                    selectedOption = optionList.get(0);
                }
                refreshYearLabel();
                loadSummaryData();
                loadStatsData();
            }
        });
    }

    /**
     * Each hide method closes one drop-down panel and clears the selected state that the matching
     * toggle method set on its header label.
     */
    public final void hideFormPopup() {
        filterFormLayout.setVisibility(View.GONE);
        filterFormText.setSelected(false);
    }

    public final void hideTypePopup() {
        filterTypeLayout.setVisibility(View.GONE);
        filterTypeText.setSelected(false);
    }

    public final void hideWayPopup() {
        filterWayLayout.setVisibility(View.GONE);
        filterWayText.setSelected(false);
    }

    /**
     * Index 0 of each filter list is treated as the default entry. Picking it, or having no pick
     * (index -1), shows the default label built from the company name instead of the item's name.
     * Example: picking the item at index 2 shows that item's name.
     */
    public final void refreshFormText() {
        if (formList.indexOf(selectedForm) > 0) {
            filterFormText.setText(selectedForm.getName());
        } else {
            filterFormText.setText(getString(R.string.my_credits_activity_008, CompanyPrefs.getCompanyName()));
        }
    }

    /**
     * Same rule as refreshFormText, applied to the score type label.
     */
    public final void refreshTypeText() {
        if (scoreTypeList.indexOf(selectedScoreType) > 0) {
            filterTypeText.setText(selectedScoreType.getName());
        } else {
            filterTypeText.setText(getString(R.string.my_credits_activity_004, CompanyPrefs.getCompanyName()));
        }
    }

    /**
     * Same rule as refreshFormText, applied to the gain type label.
     */
    public final void refreshWayText() {
        if (gainTypeList.indexOf(selectedGainType) > 0) {
            filterWayText.setText(selectedGainType.getName());
        } else {
            filterWayText.setText(getString(R.string.my_credits_activity_005, CompanyPrefs.getCompanyName()));
        }
    }

    /**
     * Wires one row of the year picker to the option at index, fixed when the row is built.
     * Tapping the row closes the popup, then reloads the summary and stats for that year from page
     * 1, keeping the current filters.
     */
    public final void bindYearItem(View itemView, final int index) {
        TextView itemText = (TextView) itemView.findViewById(R.id.mTvItem);
        itemText.setText(optionList.get(index).getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearPopup.dismiss();
                showLoading();
                selectedOption = optionList.get(index);
                refreshYearLabel();
                pageNo = 1;
                loadSummaryData();
                loadStatsData();
            }
        });
    }

    public final void refreshYearLabel() {
        int index = optionList.indexOf(selectedOption);
        // no year selected, e.g. the option list is empty
        if (index < 0) {
            return;
        }
        yearSelectText.setText(getString(R.string.study_statistical_activity_018, optionList.get(index).getValue()));
    }

    /**
     * Common end of every detail request, on both success and error: it hides the spinner, stops
     * both the pull and load-more indicators, and lets the list show its empty view.
     */
    public final void finishRefresh() {
        hideLoading();
        refreshListView.finishRefresh();
        refreshListView.finishLoadMore();
        refreshListView.showEmptyView();
    }

    /**
     * Opening one panel first closes the other two, so at most one drop-down is open at a time.
     * Tapping the label of the open panel closes it.
     */
    public final void toggleFormPopup() {
        if (filterFormLayout.getVisibility() == View.VISIBLE) {
            hideFormPopup();
        } else {
            hideTypePopup();
            hideWayPopup();
            filterFormLayout.setVisibility(View.VISIBLE);
            filterFormText.setSelected(true);
        }
    }

    /**
     * Back closes an open score type panel, or else an open gain type panel, before it leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (filterTypeLayout.getVisibility() == View.VISIBLE) {
            hideTypePopup();
        } else if (filterWayLayout.getVisibility() == View.VISIBLE) {
            hideWayPopup();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A tap on a panel's layout itself, rather than on one of its list rows, closes that panel.
     * List rows are handled by the item listeners set in initView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == yearSelectText) {
            showYearPicker();
        } else if (v == descText) {
            MyCreditsDescActivity.start(this);
        } else if (v == filterTypeText) {
            toggleTypePopup();
        } else if (v == filterWayText) {
            toggleWayPopup();
        } else if (v == filterFormText) {
            toggleFormPopup();
        } else if (v == filterTypeLayout) {
            hideTypePopup();
        } else if (v == filterWayLayout) {
            hideWayPopup();
        } else if (v == filterFormLayout) {
            hideFormPopup();
        }
    }

    /**
     * The score type and gain type panels are closed when the screen pauses, so they are not still
     * open when the user returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (filterTypeLayout.getVisibility() == View.VISIBLE) {
            hideTypePopup();
        }
        if (filterWayLayout.getVisibility() == View.VISIBLE) {
            hideWayPopup();
        }
    }

    public final void toggleTypePopup() {
        if (filterTypeLayout.getVisibility() == View.VISIBLE) {
            hideTypePopup();
        } else {
            hideWayPopup();
            hideFormPopup();
            filterTypeLayout.setVisibility(View.VISIBLE);
            filterTypeText.setSelected(true);
        }
    }

    public final void toggleWayPopup() {
        if (filterWayLayout.getVisibility() == View.VISIBLE) {
            hideWayPopup();
        } else {
            hideTypePopup();
            hideFormPopup();
            filterWayLayout.setVisibility(View.VISIBLE);
            filterWayText.setSelected(true);
        }
    }

    /**
     * 选择年份
     */
    public final void showYearPicker() {
        // Both drop-down panels close first. Nothing opens until year options have loaded and at
        // least one exists.
        hideTypePopup();
        hideWayPopup();
        if (optionList != null && !optionList.isEmpty()) {
            // The picker view and its rows are built only on the first call and reused, one row
            // per option present at that time. A new PopupWindow wraps that same view on every
            // call.
            if (null == yearPickerView) {
                yearPickerView = getLayoutInflater().inflate(R.layout.study_stattistical_year_picker, null);
                if (null != optionList) {
                    LinearLayout layoutContainer = (LinearLayout) yearPickerView.findViewById(R.id.mLayoutContainer);
                    for (int index = 0, size = optionList.size(); index < size; ++index) {
                        View itemView = getLayoutInflater().inflate(R.layout.study_stattistical_year_picker_item, null);
                        bindYearItem(itemView, index);
                        layoutContainer.addView(itemView);
                    }
                }
            }
            yearPopup = PopupUtils.createPopupWindow(context,
                    yearPickerView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A transparent background drawable is set on the popup, which is then handed to
            // sizePopupBelowAnchor with the year label as its anchor.
            yearPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.v4_transparent));
            PopupUtils.sizePopupBelowAnchor(context, yearPopup, yearSelectText);
        }
    }

    /**
     * Draws one point record: its source, its date, and the amount. A handleType of 1 shows the
     * amount with "+" in one colour; any other value shows it with "-" in another.
     */
    public class DetailAdapter extends BaseListAdapter<StudyScoreDetailVo> {

        public DetailAdapter(Context context, List<StudyScoreDetailVo> dataList) {
            super(context, dataList, R.layout.my_credits_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, StudyScoreDetailVo item, int position) {
            holder.setText(R.id.mTvTitle, item.getSource());
            holder.setText(R.id.mTvTime, TimeUtils.formatDashDate(item.getDate()));
            if (item.getHandleType() == 1) {
                holder.setText(R.id.mTvScore, "+" + item.getValue());
                holder.setTextColor(R.id.mTvScore, ContextCompat.getColor(context, R.color.v4_sup_ffb300));
            } else {
                holder.setText(R.id.mTvScore, "-" + item.getValue());
                holder.setTextColor(R.id.mTvScore, ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
            }
        }
    }

    public class FormAdapter extends BaseListAdapter<StudyScoreFilterItemVo> {

        public FormAdapter(Context context, List<StudyScoreFilterItemVo> dataList) {
            super(context, dataList, R.layout.my_credits_activity_filter_item);
        }

        /**
         * Marks the row whose value equals the picked form. With no pick it marks row 0, which
         * matches refreshFormText treating index 0 as the default.
         */
        @Override
        public void bindItem(ViewHolder holder, StudyScoreFilterItemVo item, int position) {
            holder.setText(R.id.mTvItem, item.getName());
            if (null == selectedForm) {
                if (position == 0) {
                    holder.setSelected(R.id.mTvItem, true);
                    holder.setVisible(R.id.mIvSelect, true);
                } else {
                    holder.setSelected(R.id.mTvItem, false);
                    holder.setVisible(R.id.mIvSelect, false);
                }
            } else {
                if (AppUtils.equalsSafe(selectedForm.getValue(), item.getValue())) {
                    holder.setSelected(R.id.mTvItem, true);
                    holder.setVisible(R.id.mIvSelect, true);
                } else {
                    holder.setSelected(R.id.mTvItem, false);
                    holder.setVisible(R.id.mIvSelect, false);
                }
            }
        }
    }

    public class GainTypeAdapter extends BaseListAdapter<StudyScoreFilterItemVo> {

        public GainTypeAdapter(Context context, List<StudyScoreFilterItemVo> dataList) {
            super(context, dataList, R.layout.my_credits_activity_filter_item);
        }

        /**
         * Same marking rule as FormAdapter, driven by selectedGainType.
         */
        @Override
        public void bindItem(ViewHolder holder, StudyScoreFilterItemVo item, int position) {
            holder.setText(R.id.mTvItem, item.getName());
            if (null == selectedGainType) {
                if (position == 0) {
                    holder.setSelected(R.id.mTvItem, true);
                    holder.setVisible(R.id.mIvSelect, true);
                } else {
                    holder.setSelected(R.id.mTvItem, false);
                    holder.setVisible(R.id.mIvSelect, false);
                }
            } else {
                if (AppUtils.equalsSafe(selectedGainType.getValue(), item.getValue())) {
                    holder.setSelected(R.id.mTvItem, true);
                    holder.setVisible(R.id.mIvSelect, true);
                } else {
                    holder.setSelected(R.id.mTvItem, false);
                    holder.setVisible(R.id.mIvSelect, false);
                }
            }
        }
    }

    public class ScoreTypeAdapter extends BaseListAdapter<StudyScoreFilterItemVo> {

        public ScoreTypeAdapter(Context context, List<StudyScoreFilterItemVo> dataList) {
            super(context, dataList, R.layout.my_credits_activity_filter_item);
        }

        /**
         * Same marking rule as FormAdapter, driven by selectedScoreType.
         */
        @Override
        public void bindItem(ViewHolder holder, StudyScoreFilterItemVo item, int position) {
            holder.setText(R.id.mTvItem, item.getName());
            if (null == selectedScoreType) {
                if (position == 0) {
                    holder.setSelected(R.id.mTvItem, true);
                    holder.setVisible(R.id.mIvSelect, true);
                } else {
                    holder.setSelected(R.id.mTvItem, false);
                    holder.setVisible(R.id.mIvSelect, false);
                }
            } else {
                if (AppUtils.equalsSafe(selectedScoreType.getValue(), item.getValue())) {
                    holder.setSelected(R.id.mTvItem, true);
                    holder.setVisible(R.id.mIvSelect, true);
                } else {
                    holder.setSelected(R.id.mTvItem, false);
                    holder.setVisible(R.id.mIvSelect, false);
                }
            }
        }
    }
}

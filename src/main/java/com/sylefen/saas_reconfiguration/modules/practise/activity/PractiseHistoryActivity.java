/*
 * Screen listing the results of one AI training, 20 per page. start passes the training id as an
 * extra and initData reads it. initView wires the title bar and the refresh and load-more
 * callbacks, then makes the first request. loadData fetches the page held in the shared page
 * field; its callbacks replace or append to records, which the adapter also holds, and
 * completeRefresh stops whatever indicator is running. Each row shows the submit time, an overall
 * level icon and up to five dimension scores, and it opens the result screen when tapped.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiTrainHistoryRecordVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.DimeResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.view.PractiseTypeScoreProgressView;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.anim.ResultViewHelper;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PractiseHistoryActivity extends BaseActivity2 {
  @BindView(id = R.id.mHeader)
  public TitleBar2 header;
  @BindView(id = R.id.mListView)
  public RefreshListView listView;
  /**
   * 1-based page index shared by the refresh, load-more and response callbacks. pageSize also
   * decides whether more pages remain.
   */
  public int page = 1;
  public int pageSize = 20;
  public HistoryAdapter adapter;
  /**
   * Backing list shared with the adapter. It is changed in place so that notifyDataSetChanged
   * shows the change.
   */
  public List<AiTrainHistoryRecordVo> records = new ArrayList<>();

  public long aiTrainId;

  /**
   * The id travels under the "aiTrainId" extra, the same key initData reads.
   */
  public static void start(Context context, long aiTrainId) {
    Intent i = new Intent(context, PractiseHistoryActivity.class);
    i.putExtra("aiTrainId", aiTrainId);
    context.startActivity(i);
  }

  @Override
  public void initView() {
    super.initView();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AppUtils.setActivityLightStatusBar(this, true);
    }

    header.init(getString(R.string.practise_history_activity_001), new TitleBar2.HeaderListener() {
      @Override
      public void onLeftClick() {
        finish();
      }

      @Override
      public void onTitleClick() {
        super.onTitleClick();
        AppUtils.scrollListToTop(listView);
      }
    });

    listView.setEmptyView(3);
    listView.setRefreshListener(new RefreshListView.RefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh restarts from page 1, so onSuccess clears the old rows before adding the new
        // ones.
        showLoading();
        page = 1;
        loadData();
      }

      @Override
      public void onLoadMore() {
        // The page is advanced before the request. onError steps it back, so a failed load-more
        // retries the same page next time.
        ++page;
        loadData();
      }
    });

    // A 10dp spacer footer in the divider colour, added before setAdapter, leaves a gap under the
    // last row.
    View footerView = new View(context);
    footerView.setLayoutParams(
            new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(context, 10.0F)));
    footerView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_divider_f5f7f9));
    listView.addFooterView(footerView);
    adapter = new HistoryAdapter(context, records);
    listView.setAdapter(adapter);

    showLoading();
    loadData();
  }

  @Override
  public void initLayout() {
    setContentLayout(R.layout.practise_history_activity);
  }

  @Override
  public void initData() {
    super.initData();
    // Falls back to 0 when the extra is absent, and that 0 is then sent as the id.
    aiTrainId = this.getIntent().getLongExtra("aiTrainId", 0);
  }

  public final void loadData() {
    ApiRequests.getAiTrainRecords(aiTrainId, page, pageSize, new JsonResponseCallback() {
      @Override
      public void onError(int errorCode, String msg) {
        // Undoes the increment from onLoadMore. Page 1 is never decremented, so the index stays at
        // 1 or above.
        if (page > 1)
          page--;
        completeRefresh();
        showToast(msg);
      }

      @Override
      public void onSuccess(String responseString, int resultCode, String msg) {
        // Only a first-page result replaces the list; later pages append to it.
        if (page == 1) {
          records.clear();
        }
        List<AiTrainHistoryRecordVo> list = JsonUtils.parseJsonArray(responseString,
                AiTrainHistoryRecordVo[].class);
        // A full page means more may follow: with pageSize 20, a reply of 20 rows keeps load-more
        // on and a reply of 13 turns it off.
        listView.setLoadMoreAble(list.size() < pageSize ? false : true);
        records.addAll(list);
        adapter.notifyDataSetChanged();
        completeRefresh();
      }
    });
  }

  /**
   * Called on both success and failure, so the loading dialog and the refresh and load-more
   * indicators all stop, and the empty view matches the current records.
   */
  public final void completeRefresh() {
    hideLoading();
    listView.stopRefresh();
    listView.stopLoadMore();
    listView.refreshEmptyView();
  }

  public class HistoryAdapter extends BaseListAdapter2<AiTrainHistoryRecordVo> {
    public HistoryAdapter(Context context, List<AiTrainHistoryRecordVo> list) {
      super(context, list, R.layout.practise_history_list_item);
    }

    @Override
    public void bindView(final ViewHolder viewHolder, final AiTrainHistoryRecordVo item, int position) {
      // Every row view is set again on each call, so a reused row keeps no visible state from an
      // earlier item.
      TextView mTvTime = viewHolder.getView(R.id.mTvTime);
      ImageView mIvLevel = viewHolder.getView(R.id.mIvLevel);

      LinearLayout mLayoutScore1 = viewHolder.getView(R.id.mLayoutScore1);
      TextView mTvScoreType1 = viewHolder.getView(R.id.mTvScoreType1);
      PractiseTypeScoreProgressView mProgressView1 = viewHolder.getView(R.id.mProgressView1);

      LinearLayout mLayoutScore2 = viewHolder.getView(R.id.mLayoutScore2);
      TextView mTvScoreType2 = viewHolder.getView(R.id.mTvScoreType2);
      PractiseTypeScoreProgressView mProgressView2 = viewHolder.getView(R.id.mProgressView2);

      LinearLayout mLayoutScore3 = viewHolder.getView(R.id.mLayoutScore3);
      TextView mTvScoreType3 = viewHolder.getView(R.id.mTvScoreType3);
      PractiseTypeScoreProgressView mProgressView3 = viewHolder.getView(R.id.mProgressView3);

      LinearLayout mLayoutScore4 = viewHolder.getView(R.id.mLayoutScore4);
      TextView mTvScoreType4 = viewHolder.getView(R.id.mTvScoreType4);
      PractiseTypeScoreProgressView mProgressView4 = viewHolder.getView(R.id.mProgressView4);

      LinearLayout mLayoutScore5 = viewHolder.getView(R.id.mLayoutScore5);
      TextView mTvScoreType5 = viewHolder.getView(R.id.mTvScoreType5);
      PractiseTypeScoreProgressView mProgressView5 = viewHolder.getView(R.id.mProgressView5);

      mTvTime.setText(TimeUtils.formatDashDateTime(item.getSubmitTime()));
      ResultViewHelper.setScoreIcon(mIvLevel, item.getScoreLevel(), ResultViewHelper.scoreIcons);

      List<LinearLayout> layouts = new ArrayList<>();
      layouts.add(mLayoutScore1);
      layouts.add(mLayoutScore2);
      layouts.add(mLayoutScore3);
      layouts.add(mLayoutScore4);
      layouts.add(mLayoutScore5);
      List<TextView> textviews = new ArrayList<>();
      textviews.add(mTvScoreType1);
      textviews.add(mTvScoreType2);
      textviews.add(mTvScoreType3);
      textviews.add(mTvScoreType4);
      textviews.add(mTvScoreType5);
      List<PractiseTypeScoreProgressView> progressViews = new ArrayList<>();
      progressViews.add(mProgressView1);
      progressViews.add(mProgressView2);
      progressViews.add(mProgressView3);
      progressViews.add(mProgressView4);
      progressViews.add(mProgressView5);

      // A null result list is treated as empty, which hides all five score rows.
      List<DimeResultVo> results = item.getDimeResults();
      if (results == null) {
          results = new ArrayList<>();
      }
      // There are exactly five slots: result i fills slot i and shows it, slots past the end of
      // the list are hidden, and any results beyond the fifth are not shown.
      for (int i = 0; i < 5; i++) {
        if (results.size() > i) {
          DimeResultVo result = results.get(i);
          textviews.get(i).setText(result.getDimeName());
          setScoreProgress(progressViews.get(i), result.getScoreLevel());
          layouts.get(i).setVisibility(View.VISIBLE);
        } else {
          layouts.get(i).setVisibility(View.GONE);
        }
      }

      // The listener is set on each bind, so a reused row opens the item it now shows.
      viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          PractiseResultActivity.launch(context, item.getAiTrainId(), item.getResultId());
        }
      });
    }

    /**
     * Maps score level to bar length in reverse: level 5 gives progress 1 and level 1 gives 5, so
     * level 2 gives 4. Any other value, including 0, gives 0.
     */
    public final void setScoreProgress(PractiseTypeScoreProgressView progressView, int scoreLevel) {
      switch (scoreLevel) {
        case 5:
          progressView.setProgress(1);
          break;
        case 4:
          progressView.setProgress(2);
          break;
        case 3:
          progressView.setProgress(3);
          break;
        case 2:
          progressView.setProgress(4);
          break;
        case 1:
          progressView.setProgress(5);
          break;
        default:
          progressView.setProgress(0);
          break;
      }
    }
  }
}

/*
 * Screen listing AI trainings page by page, 20 per request, under a title passed in by start.
 * initView sets up the title bar and the refresh and load-more callbacks, then makes the first
 * request. loadData fetches the current page into items, which the adapter shares, and
 * completeRefresh stops every indicator. Each row shows a cover, an avatar, a name and up to three
 * ranking avatars, and it opens the ready screen for that training when tapped.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiResultStatisticsVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiTrainVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PractiseListActivity extends BaseActivity2 {

  @BindView(id = R.id.mHeader)
  public TitleBar2 header;
  @BindView(id = R.id.mListView)
  public RefreshListView listView;
  public int page = 1;
  public int pageSize = 20;
  public PractiseAdapter adapter;
  public List<AiTrainVo> items = new ArrayList<>();

  public static void start(Context context, String title) {
    Intent intent = new Intent(context, PractiseListActivity.class);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  @Override
  public void initView() {
    super.initView();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      AppUtils.setActivityLightStatusBar(this, true);
    }

    // The title comes from the "title" extra set in start; getStringExtra returns null if the
    // activity was launched without it.
    header.init(getIntent().getStringExtra("title"), new TitleBar2.HeaderListener() {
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
        // page is reset before the request so that onSuccess clears items.
        page = 1;
        showLoading();
        loadData();
      }

      @Override
      public void onLoadMore() {
        // Advanced before the request and rolled back in onError if the fetch fails.
        ++page;
        loadData();
      }
    });

    adapter = new PractiseAdapter(context, items);
    listView.setAdapter(adapter);

    showLoading();
    loadData();
  }

  @Override
  public void initLayout() {
    setContentLayout(R.layout.practise_list_activity);
  }

  public final void loadData() {
    ApiRequests.searchAiTrain(page, pageSize, new JsonResponseCallback() {
      @Override
      public void onError(int errorCode, String msg) {
        // Only pages after the first are stepped back, which keeps page at 1 or more.
        if (page > 1)
          page--;
        completeRefresh();
        showToast(msg);
      }

      @Override
      public void onSuccess(String responseString, int resultCode, String msg) {
        if (page == 1) {
          items.clear();
        }
        List<AiTrainVo> list = JsonUtils.parseJsonArray(responseString, AiTrainVo[].class);
        // Fewer than pageSize rows marks the last page: 20 rows keep load-more on, and 7 turn it
        // off.
        listView.setLoadMoreAble(list.size() < pageSize ? false : true);
        items.addAll(list);
        adapter.notifyDataSetChanged();
        completeRefresh();
      }
    });
  }

  public final void completeRefresh() {
    hideLoading();
    listView.stopRefresh();
    listView.stopLoadMore();
    listView.refreshEmptyView();
  }

  public class PractiseAdapter extends BaseListAdapter2<AiTrainVo> {

    public PractiseAdapter(Context context, List<AiTrainVo> list) {
      super(context, list, R.layout.lv_practise_item);
    }

    @Override
    public void bindView(ViewHolder viewHolder, final AiTrainVo item, int position) {
      RelativeLayout mLayoutItem = viewHolder.getView(R.id.mLayoutItem);
      ImageView mIvPractiseCover = viewHolder.getView(R.id.mIvPractiseCover);
      ImageView mIvPractiseHead = viewHolder.getView(R.id.mIvPractiseHead);
      TextView mTvPractiseTitle = viewHolder.getView(R.id.mTvPractiseTitle);
      ImageView mIvUserHead1 = viewHolder.getView(R.id.mIvUserHead1);
      ImageView mIvUserHead2 = viewHolder.getView(R.id.mIvUserHead2);
      ImageView mIvUserHead3 = viewHolder.getView(R.id.mIvUserHead3);

      // A null entry hides the whole row and returns before any binding below, including the click
      // listener.
      if (item == null) {
        mLayoutItem.setVisibility(View.GONE);
        return;
      }

      ImageLoadUtils.loadImageDefault(mIvPractiseCover, item.getImageUrl());
      ImageLoadUtils.loadAvatar(mIvPractiseHead, item.getAvatarUrl(), item.getGender());
      mTvPractiseTitle.setText(item.getName());

      // A ranking that isEmptyCollection reports as empty hides all three avatar slots.
      if (AppUtils.isEmptyCollection(item.getRanking())) {
        mIvUserHead1.setVisibility(View.GONE);
        mIvUserHead2.setVisibility(View.GONE);
        mIvUserHead3.setVisibility(View.GONE);
      } else {
        List<ImageView> list = new ArrayList<>();
        list.add(mIvUserHead1);
        list.add(mIvUserHead2);
        list.add(mIvUserHead3);
        for (int i = 0; i < list.size(); i++) {
          AiResultStatisticsVo statisticsVo;
          // The size check comes before get(i), so a ranking shorter than three does not go out of
          // bounds, and a null entry also leaves its slot hidden. For example, two entries show
          // two avatars and hide the third.
          if (item.getRanking().size() > i && (statisticsVo = item.getRanking().get(i)) != null) {
            ImageLoadUtils.loadAvatar(list.get(i), statisticsVo.getAvatarUrl(),
                    statisticsVo.getGender());
            list.get(i).setVisibility(View.VISIBLE);
          } else {
            list.get(i).setVisibility(View.GONE);
          }
        }
      }

      viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens the ready screen with the id of the item bound to this row.
          PractiseReadyActivity.start(context, item.getId());
        }
      });

      // The row is shown again at the end, so a row hidden for a null item does not stay hidden
      // when its view is reused for a real one.
      mLayoutItem.setVisibility(View.VISIBLE);
    }
  }
}

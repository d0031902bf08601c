/*
 * Shows the user's exam submissions as a paged list and opens each one's result page when tapped.
 * onInit sets up the header and list, wires pull-to-refresh and load-more to the page counter,
 * then makes the first loadRecords call. Each response either replaces records (page 1) or appends
 * to them. stopRefreshing then ends every spinner on success and on failure. The adapter is built
 * over records itself, so records must only change just before notifyDataSetChanged.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ExamSubmitRecordVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交卷记录（"我的"页入口 O）：the user's submitted exams, a page of pageSize at a time, each row
 * opening that submission's result.
 */
public class ExamSubmitRecordActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * A 1-based page number sent with each request. Refresh resets it to 1 and load-more raises it
     * before the call, so a failed load-more has to step it back.
     */
    public int page = 1;
    /**
     * Number of rows asked for per request. A response shorter than this turns load-more off.
     */
    public int pageSize = 20;

    public RecordAdapter adapter;
    /**
     * The very list the adapter shows. It is cleared on page 1 and appended to on later pages.
     */
    public List<ExamSubmitRecordVo> records = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExamSubmitRecordActivity.class));
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.exam_submit_record_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        // titled as Me's grid names it
        header.init(ModulePrefs.getModuleString("V4M132", getString(R.string.home_mine_fragment_013)), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The adapter wraps records directly, not a copy, so rows added in onSuccess appear after
        // notifyDataSetChanged.
        adapter = new RecordAdapter(context, records);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        // Refresh sets page back to 1 and load-more advances it first, so loadRecords always asks
        // for whatever page holds at that moment.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadRecords();
            }
        });
        // The loading overlay covers only the first load. stopRefreshing hides it whichever
        // callback ends the call.
        showLoading();
        loadRecords();
    }

    /** Type 0: the submissions of every exam type; no search text. */
    public final void loadRecords() {
        ApiRequests.getMyExamSubmitRecord(0, null, page, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                // Undoes the load-more increment so the next attempt asks for the same page again.
                // For example, a failure on page 3 leaves page at 2, and the next load-more asks
                // for 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                // Page 1 replaces the whole list, so a refresh drops rows loaded earlier.
                if (page == 1) {
                    records.clear();
                }
                List<ExamSubmitRecordVo> list = JsonUtils.parseJsonArray(data, ExamSubmitRecordVo[].class);
                // A full page (20 of 20) means more may follow and keeps load-more on. 19 or fewer
                // rows, an empty page included, turn it off.
                listView.setLoadMoreAble(list.size() >= pageSize);
                records.addAll(list);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * Ends the overlay, the refresh spinner and the load-more footer together, since the caller
     * does not know which one started the load. It then lets the list decide whether its empty
     * view is due.
     */
    public final void stopRefreshing() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * One submission: the exam, where it was taken, when, and its score once marked (markState 1)
     * where the exam shows scores (allowShowScore 1).
     */
    public class RecordAdapter extends BaseListAdapter2<ExamSubmitRecordVo> {

        public RecordAdapter(Context context, List<ExamSubmitRecordVo> list) {
            super(context, list, R.layout.exam_submit_record_item);
        }

        @Override
        public void convert(ViewHolder holder, final ExamSubmitRecordVo item, int position) {
            holder.setText(R.id.mTvName, item.getExamName());
            holder.setText(R.id.mTvSource, item.getDisplayName());
            holder.setText(R.id.mTvTime, getString(R.string.exam_submit_record_activity_001,
                    TimeUtils.formatDashDateTime(item.getSubmitTime())));
            // Three outcomes. Not yet marked (0) gives the pending text. Marked but with scores
            // not shown gives a blank. Otherwise the pass text is used when passFlag is 1 and the
            // fail text when it is not, each formatted with the score.
            String score;
            if (item.getMarkState() == 0) {
                score = getString(R.string.exam_submit_record_activity_002);
            } else if (item.getAllowShowScore() != 1) {
                score = "";
            } else {
                score = getString(item.getPassFlag() == 1 ? R.string.exam_submit_record_activity_003
                        : R.string.exam_submit_record_activity_004, item.getScore());
            }
            holder.setText(R.id.mTvScore, score);
            // The listener is set again on every bind because item views are reused. The final
            // item captured here is the row now shown, not the one the view held before.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The submission's own result, opened as the lab opens its kind: an exam (2) or a
                    // practice (3) on the exam result page, a quiz (4) or prize contest (5) on the quiz one
                    Intent intent = new Intent(context, item.getType() >= 4 ? NotExamResultActivity.class
                            : ExamResultActivity.class);
                    // The same three extras go to either result page, whichever class the type
                    // chose above.
                    intent.putExtra("type", item.getType());
                    intent.putExtra("id", item.getExamId());
                    intent.putExtra("examResultId", item.getExamResultId());
                    startActivity(intent);
                }
            });
        }
    }
}

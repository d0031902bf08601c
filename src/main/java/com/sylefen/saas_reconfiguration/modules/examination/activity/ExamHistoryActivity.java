/*
 * Shows the result history of one exam: a header card with a summary result, and a paged list of
 * attempts below it. initView reads the exam id and an optional student id from the intent, builds
 * the header view and the adapter, then calls loadScore. loadScore calls loadHistory on both
 * success and error, so the list always loads after the summary request ends. When a student id is
 * present, both requests use the student-specific API calls instead of the exam-detail and record
 * calls. pageIndex is shared by the refresh listener and loadHistory, and it decides whether a
 * response replaces resultList or extends it.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamLibraryResultVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.holder.ViewHolder;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class ExamHistoryActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Summary card views, taken from the inflated list header in initView; they are null until
     * then.
     */
    public View scoreLayout;
    public TextView scoreView;
    public TextView timeView;
    public TextView dataView;

    /**
     * One-based page number for the next history request; it is reset to 1 on pull-to-refresh and
     * goes up only after a full page arrives.
     */
    public int pageIndex = 1;
    public long examId;
    public String studentUserId = "";

    public List<ExamLibraryResultVo> resultList;
    public ExamHistoryAdapter adapter;

    /**
     * Opens the history without a student id, so both requests use the exam-detail and exam-record
     * calls.
     */
    public static void start(Context context, long examId) {
        Intent intent = new Intent(context, ExamHistoryActivity.class);
        intent.putExtra("examId", examId);
        context.startActivity(intent);
    }

    /**
     * Adds a student id, which makes loadScore and loadHistory switch to the per-student calls.
     */
    public static void startForStudent(Context context, long examId, String studentUserId) {
        Intent intent = new Intent(context, ExamHistoryActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("studentUserId", studentUserId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }

        // Falls back to 0 when the extra is missing.
        examId = getIntent().getLongExtra("examId", 0L);
        // When the activity is opened through start() this is null rather than the field's ""
        // initial value; TextUtils.isEmpty treats both the same, so either selects the non-student
        // requests.
        studentUserId = getIntent().getStringExtra("studentUserId");

        header.initHeader(getString(R.string.exam_history_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        View headerView = LayoutInflater.from(this).inflate(R.layout.exam_history_activity_header, null);
        scoreLayout = headerView.findViewById(R.id.mLayoutScore);
        scoreView = (TextView) headerView.findViewById(R.id.mTvScore);
        timeView = (TextView) headerView.findViewById(R.id.mTvTime);
        dataView = (TextView) headerView.findViewById(R.id.mTvData);
        // Passing false as isSelectable keeps the summary card from acting as a clickable list row
        // while it scrolls with the list.
        listView.addHeaderView(headerView, null, false);

        resultList = new ArrayList<>();

        // The adapter keeps this same list instance, which loadHistory clears and fills in place
        // before notifying, so the field must not be reassigned.
        adapter = new ExamHistoryAdapter(this, resultList);
        listView.setAdapter(adapter);

        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh reloads the summary first, and that request then reloads the history
                // from page 1.
                pageIndex = 1;
                loadScore();
            }

            @Override
            public void onLoadMore() {
                // Load-more skips the summary and uses the pageIndex already advanced by the last
                // full page.
                loadHistory();
            }
        });

        // The loading overlay stays up through both requests and is hidden only by
        // finishRefreshing at the end of loadHistory.
        showLoading();
        loadScore();
    }

    @Override
    public void bindLayout() {
        setContentLayout(R.layout.exam_history_activity);
    }

    // Loads the summary result first, then the history list
    public final void loadScore() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed summary request still goes on to the history, so the list is not
                // blocked by it.
                ExamHistoryActivity.this.showToast(errorMessage);
                loadHistory();
            }

            @Override
            public void onSuccess(String rawData, int code, String message) {
                ExamLibraryResultVo examLibraryResultVo = JsonUtils.parseJson(rawData, ExamLibraryResultVo.class);
                if (examLibraryResultVo != null) {
                    scoreLayout.setVisibility(View.VISIBLE);
                    // The card is filled in only when markState is 2; any other state, or an
                    // unparsable response, hides it.
                    if (examLibraryResultVo.getMarkState() == 2) {
                        // A passFlag of 1 picks the qualified background; any other value picks
                        // the fail background.
                        if (examLibraryResultVo.getPassFlag() == 1) {
                            scoreLayout.setBackgroundResource(R.drawable.v4_pic_history_img_qualified);
                        } else {
                            scoreLayout.setBackgroundResource(R.drawable.v4_pic_history_img_fail);
                        }
                        scoreView.setText(examLibraryResultVo.getScore() + "");
                        timeView.setText(TimeUtils.formatMinutesSecondsLocalized(activityContext, examLibraryResultVo.getUsedTime()));
                        dataView.setText(TimeUtils.formatDotDateTime(examLibraryResultVo.getFinishTime()));
                    } else {
                        scoreLayout.setVisibility(View.GONE);
                    }
                } else {
                    scoreLayout.setVisibility(View.GONE);
                }

                loadHistory();
            }
        };
        // An empty student id asks for the exam detail; otherwise the request is for that
        // student's best result.
        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.getExamDetail(examId, callback);
        } else {
            ApiRequests.getTaskItemBestExamResult(examId, studentUserId, callback);
        }
    }

    public final void loadHistory() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ExamHistoryActivity.this.showToast(errorMessage);
                finishRefreshing();
            }

            @Override
            public void onSuccess(String rawData, int code, String message) {
                List<ExamLibraryResultVo> records = JsonUtils.parseJsonArray(rawData, ExamLibraryResultVo[].class);
                // Page 1 replaces the current rows, and later pages are appended.
                if (pageIndex == 1) {
                    resultList.clear();
                }
                // A page holding exactly the requested 20 records may have more after it. For
                // example, a full second page moves pageIndex to 3 and keeps load-more on, while a
                // page of 7 turns load-more off and leaves pageIndex unchanged.
                if (records.size() == 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                resultList.addAll(records);
                adapter.notifyDataSetChanged();

                // Called on both success and error, so the refresh and load-more indicators and
                // the loading overlay are dismissed either way.
                finishRefreshing();
            }
        };
        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.fetchExamRecords(examId, pageIndex, 20, callback);
        } else {
            ApiRequests.listExamStudents(examId, studentUserId, pageIndex, 20, callback);
        }
    }

    public final void finishRefreshing() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * An inner class, so convert can use the activity's getString and activityContext.
     */
    public class ExamHistoryAdapter extends BaseListAdapter2<ExamLibraryResultVo> {

        public ExamHistoryAdapter(Context context, List<ExamLibraryResultVo> dataList) {
            super(context, dataList, R.layout.exam_history_activity_item);
        }

        @Override
        public void convert(ViewHolder holder, ExamLibraryResultVo item, int position) {
            TextView scoreView = (TextView) holder.getView(R.id.mTvScore);
            TextView noScoreView = (TextView) holder.getView(R.id.mTvNoScore);
            TextView useTimeView = (TextView) holder.getView(R.id.mTvTime);
            TextView dateView = (TextView) holder.getView(R.id.mTvDate);

            // As in the header card, markState 2 shows the score and any other state shows the
            // no-score view instead.
            if (item.getMarkState() == 2) {
                scoreView.setVisibility(View.VISIBLE);
                noScoreView.setVisibility(View.GONE);
            } else {
                scoreView.setVisibility(View.GONE);
                noScoreView.setVisibility(View.VISIBLE);
            }
            // The score text and colour are set even when the score view is hidden. passFlag 1
            // selects one colour resource, and any other value selects the other.
            scoreView.setText(item.getScore() + "");
            scoreView.setTextColor(ContextCompat.getColor(context, item.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
            // The used time is shown after a localized label string.
            useTimeView.setText(getString(R.string.exam_history_activity_002) +
                    TimeUtils.formatMinutesSecondsLocalized(activityContext, item.getUsedTime()));
            dateView.setText(TimeUtils.formatDotDateTime(item.getFinishTime()));
        }
    }
}

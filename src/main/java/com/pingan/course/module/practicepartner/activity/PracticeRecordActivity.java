/*
 * Shows the user's practice records in a paged pull-to-refresh list, with an empty-state layout
 * when there are none. loadPage requests ten records at a time and appends each successful page to
 * the records field. On completion it copies the whole list into RecordAdapter and refreshes the
 * list. The page counter, the record list and the last page size are shared state that the
 * listener classes reach through the static helpers. updateListState uses the last page size to
 * show or hide the load-more footer.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.MyPracticeRecordList;
import com.pingan.base.module.http.api.practicepartner.MyPracticeRecordList.Entity.Record;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.TimeFormatter;
import com.pingan.zhiniao.ui.XPageListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice_partner/PracticeRecord", group = "智能陪练", name = "练习记录")
public class PracticeRecordActivity extends BaseActivity {

    private static final String TAG = PracticeRecordActivity.class.getSimpleName();
    private RecordAdapter adapter;
    private XPageListView listView;
    private LinearLayout noDataLayout;
    /**
     * Number of the last page requested. It starts at 1, goes up by one for each load-more, and
     * goes back down when that load fails.
     */
    private int page = 1;
    /**
     * Size of the most recent page received, not an overall total.
     */
    private int totalCount;
    /**
     * All records loaded so far across pages. This is the list ItemClickListener indexes into, and
     * it is copied into the adapter after each load.
     */
    private List<Record> records = new ArrayList<>();
    private ImageView signQuestionIcon;

    /**
     * Overwritten in onCreate from the page_from extra, so it becomes null when the caller passes
     * no such extra.
     */
    public String pageFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_exercise_record);
        pageFrom = getIntent().getStringExtra("page_from");
        signQuestionIcon = (ImageView) findViewById(R.id.iv_sign_question);
        adapter = new RecordAdapter(this);
        listView = (XPageListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // This size of 10 must match the size requested in loadPage and the footer threshold in
        // updateListState.
        listView.setPageSize(10);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setPageListener(new PageListener(this));
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        findViewById(R.id.title_left).setOnClickListener(new BackClickListener(this));
        signQuestionIcon.setVisibility(View.GONE);
        signQuestionIcon.setOnClickListener(new SignClickListener(this));
        loadPage(1);
    }

    /**
     * Only whether page equals 1 matters. A value of 1 clears the records and restarts the
     * counter; any other value just adds one to this.page, so a request for page 5 right after
     * page 2 fetches page 3.
     */
    private void loadPage(int page) {
        addWaiting();
        if (page == 1) {
            this.page = 1;
            records.clear();
        } else {
            this.page++;
        }
        // Captured so the callbacks know whether to undo the counter step; a refresh has no step
        // to undo.
        final boolean loadMore = page != 1;
        ZNApiSubscriber subscriber = new ZNApiSubscriber() {

            @Override
            public void onError(Throwable throwable) {
                cancelWaiting();
                // A failed load-more steps the counter back so the next pull asks for the same
                // page again. Records already loaded stay, so the list stays visible unless none
                // were loaded.
                if (loadMore) {
                    PracticeRecordActivity.this.page--;
                }
                updateListState(PracticeRecordActivity.this, !records.isEmpty());
                CoreLogger.error(TAG, String.format("pull record list failed:%s", throwable.getMessage
                        ()));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The adapter gets a full copy of all accumulated records, not just the new page,
                // so after a refresh the old rows are replaced.
                if (records.isEmpty()) {
                    updateListState(PracticeRecordActivity.this, false);
                } else {
                    updateListState(PracticeRecordActivity.this, true);
                    adapter.records.clear();
                    adapter.records.addAll(records);
                    adapter.notifyDataSetChanged();
                }
                cancelWaiting();
            }

            @Override
            public void onNext(Object o) {
                GenericResp<MyPracticeRecordList.Entity> resp = (GenericResp<MyPracticeRecordList
                        .Entity>) o;
                if (resp.isSuccess()) {
                    if (resp.getBody().list != null) {
                        // Holds only this page's count, which updateListState reads to judge
                        // whether more pages may exist.
                        totalCount = resp.getBody().list.size();
                        records.addAll(resp.getBody().list);
                    }
                } else {
                    // A failed response adds nothing, and the page counter is stepped back.
                    if (loadMore) {
                        PracticeRecordActivity.this.page--;
                    }
                    ToastUtils.show(PracticeRecordActivity.this, resp.getMessage(), Toast
                            .LENGTH_SHORT);
                }
            }
        };
        // The request reads the counter after it was updated above, so the counter must change
        // before this call.
        ZNApiExecutor.execute(new MyPracticeRecordList(this.page, 10).build(), subscriber,
                PracticeRecordActivity.this);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * These static helpers let the listener classes in this package reach the activity's private
     * state and loadPage. getRecords returns the live, unparameterised list.
     */
    public static int setTotalCount(PracticeRecordActivity activity, int count) {
        activity.totalCount = count;
        return count;
    }

    public static List getRecords(PracticeRecordActivity activity) {
        return activity.records;
    }

    public static RecordAdapter getAdapter(PracticeRecordActivity activity) {
        return activity.adapter;
    }

    public static void loadPage(PracticeRecordActivity activity, int page) {
        activity.loadPage(page);
    }

    public static void updateListState(PracticeRecordActivity activity, boolean hasRecord) {
        // Both indicators are stopped on every outcome, so neither pull gesture is left running.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();

        if (!hasRecord) {
            activity.listView.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
            // For example, with 23 records the pages hold 10, 10 and 3. After the third page,
            // totalCount is 3, below 10, so the footer is hidden. A full page of 10 keeps it
            // shown.
            if (activity.totalCount < 10) {
                activity.listView.footerView.hide();
            } else {
                activity.listView.footerView.show();
            }
        }
    }

    public static void openResult(PracticeRecordActivity activity, String bankId, String exercisesId, String recordId, int
            timeLimit, boolean isPracticeType, boolean is_robot) {
        Intent intent = new Intent(activity, PracticeResultActivity.class);
        intent.putExtra("question_bank_id", bankId);
        intent.putExtra("exercies_id", exercisesId);
        intent.putExtra("study_record_id", recordId);
        intent.putExtra("is_practice", isPracticeType);
        intent.putExtra("time_limited", timeLimit);
        intent.putExtra("is_robot", is_robot);
        activity.startActivity(intent);
    }

    /**
     * Adapter whose records list is cleared and refilled by the activity's completion callback.
     * Row positions map directly to indexes in that list.
     */
    public final class RecordAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        public List<Record> records = new ArrayList<>();
        private DecimalFormat scoreFormat = new DecimalFormat("###,##.00");

        public RecordAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        private Record getRecord(int index) {
            return records.get(index);
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public final class ViewHolder {
            public ImageView icon;
            public TextView scoreText;
            public TextView timeText;
            public TextView titleText;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A view is inflated and its children cached in a ViewHolder tag
            // only when no view is handed back for reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.zn_item_practice_record, null);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.scoreText = (TextView) convertView.findViewById(R.id.tv_score);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Record r = getRecord(i);
            viewHolder.titleText.setText(r.quesBankName);
            viewHolder.titleText.setMaxEms(r.isPracticeType() ? 13 : 11);
            viewHolder.icon.setVisibility(r.isMissionType() ? View.VISIBLE : View.GONE);
            // A missing or empty completion date shows as blank text instead of being formatted.
            if (r.completedDate == null || "".equals(r.completedDate)) {
                viewHolder.timeText.setText("");
            } else {
                viewHolder.timeText.setText(TimeFormatter.formatTimestamp(r.completedDate,
                        "yyyy.MM.dd  HH:mm:ss"));
            }
            double score = r.scoreTotal;
            String scoreStr = null;
            // 0 and 100 are written as whole numbers because the pattern always adds two decimals
            // and needs no integer digit, so 0 would otherwise show as .00. A score of 85.5
            // becomes 85.50.
            if (score == 0) {
                scoreStr = "0";
            } else if (score == 100) {
                scoreStr = "100";
            } else {
                scoreStr = scoreFormat.format(score);
            }
            viewHolder.scoreText.setText(scoreStr);
            viewHolder.scoreText.setTextColor(context.getResources().getColor(r.isPass()
                    ? R.color.record_pass : R.color.record_not_pass));
            return convertView;
        }
    }
}

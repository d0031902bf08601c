/*
 * Shows a practice's answer history as a paged list of records, ten per request. loadRecords asks
 * QuestionRecordList for one page and appends the body to HistoryAdapter. Page 1 first clears the
 * list. Reaching the bottom of ResultScrollView loads the next page, and the page index is stepped
 * back when a request fails. Tapping a row opens either the record detail page (dialogueType 7) or
 * the result activity. Rows of type 7 are drawn by DrawItemViewHolder from JSON that every holder
 * reads through the shared resultLoader. A StringHolder event posted on EventBus clears
 * isReasonable on the record that was last opened.
 */
package com.pingan.course.module.practicepartner.activity.result;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pingan.base.module.http.api.practicepartner.QuestionRecordList;
import com.pingan.base.module.http.model.practice.DialogueConstant;
import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.core.analytics.Analytics;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeResultActivity;
import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;
import com.pingan.course.module.practicepartner.activity.model.StringHolder;
import com.pingan.course.module.practicepartner.activity.widget.ResultScrollView;
import com.pingan.course.module.practicepartner.api.GetScoreRuleDescApi;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultDetailActivity;
import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultJsonManager;
import com.pingan.course.module.practicepartner.pratice_detail.view.PracticeDrawView;
import com.pingan.course.widget.recycleview.BaseRecycleAdapter;
import com.pingan.course.widget.recycleview.BaseViewHolder;
import com.pingan.jar.utils.NumberUtils;
import com.pingan.jar.utils.app.AppVersionInfo;
import app.util.NetworkUtils;
import com.zn.jcodecraeer.xrecycleview.XRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * 答题记录
 */
public final class RecordHistoryView extends ResultBaseView implements DialogueConstant {
    private XRecyclerView historyList;// 列表
    private HistoryAdapter adapter;
    private ResultScrollView scrollView;
    private LinearLayout emptyLayout;

    /**
     * Last page requested. It is raised before a bottom-triggered request and stepped back if that
     * request fails.
     */
    private int pageIndex = 1;
    private String practiceId = "";// 习题ID
    /**
     * Created after super() returns, so it is still null while the base constructor runs
     * initViews, initData and initListeners; holders only read it later, when rows are created.
     */
    public PracticeUserResultJsonManager resultLoader;
    /**
     * Click position of the record last opened in the result activity, or -1 if none was opened.
     * It is one ahead of its list index.
     */
    private int selectedPosition = -1;

    /**
     * Passed to the result activity as an extra when set; openResultPage reads it at click time.
     */
    public GetScoreRuleDescApi.Entity scoreRule; // 评分规则

    public RecordHistoryView(View view, Context context, String practiceId) {
        super(view, context);
        this.practiceId = practiceId;
        resultLoader = new PracticeUserResultJsonManager();
    }

    /**
     * Finds the record at selectedPosition and clears its isReasonable flag, but only when the
     * event value equals that record's questionRecordId; otherwise the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public final void onEventMainThread(StringHolder event) {
        // 更新当前点击position
        if (selectedPosition != -1) {
            List<QuesRecordItemEntity> records = getRecords();
            QuesRecordItemEntity record = records.get(selectedPosition - 1);
            String questionRecordId = record.questionRecordId;
            if (!questionRecordId.equals(event.value))
                return;

            record.isReasonable = 0;
            records.set(selectedPosition - 1, record);
        }
    }

    /**
     * Returns the adapter's backing list, so changes to it reach the adapter. Before the adapter
     * exists it returns a fresh empty list, and changes to that list are not kept anywhere.
     */
    private List<QuesRecordItemEntity> getRecords() {
        List<QuesRecordItemEntity> records;
        if (adapter == null || adapter.getData() == null) {
            records = new ArrayList<>();
        } else {
            records = adapter.getData();
        }
        return records;
    }

    /**
     * Runs from the base constructor before this class's field initializers, so it may assign only
     * fields that have no initializer.
     */
    @Override
    public final void initViews() {
        // 历史纪录列表
        historyList = (XRecyclerView) findView(R.id.practice_result_history_list);
        scrollView = (ResultScrollView) findView(R.id.result_scroll_view);
        emptyLayout = (LinearLayout) findView(R.id.common_nodata_layout);

        // 设置完成recycler配置
        historyList.setLayoutManager(new LinearLayoutManager(context));
        // Pull refresh and load-more are off; paging is driven by the enclosing ResultScrollView's
        // bottom callback instead.
        historyList.setPullRefreshEnabled(false);
        historyList.setLoadingMoreEnabled(false);
        historyList.setHasFixedSize(true);
        historyList.setNestedScrollingEnabled(false);

        // The scroll view fades the title bar over fadeDistance pixels and switches each
        // registered button between its two drawables.
        ResultScrollView scrollView = this.scrollView;
        RelativeLayout titleBar = (RelativeLayout) findView(R.id.titlebar);
        int fadeDistance = context.getResources().getDimensionPixelOffset(R.dimen.practice_result_progress_layout);
        scrollView.titleBar = titleBar;
        scrollView.fadeDistance = fadeDistance;
        this.scrollView.titleView = (TextView) findView(R.id.title_content);

        this.scrollView.addColorItem(new ResultScrollView.ColorItem(findView(R.id.leftbutton),
                R.drawable.img_mission_card_back, R.drawable.ic_left_black_arrow));
        this.scrollView.addColorItem(new ResultScrollView.ColorItem(findView(R.id.rightbutton),
                R.drawable.practice_result_share, R.drawable.practice_result_share_black));
        this.scrollView.setScrollViewListener(new ResultScrollView.OnBottomListener() {
            @Override
            public void onBottomReached() {
                // The next page is requested only once the list holds data, so the first page must
                // come from an outside loadRecords(1) call.
                if (AppVersionInfo.isNotEmpty(adapter.getData())) {
                    pageIndex++;
                    loadRecords(pageIndex);
                }
            }
        });
        // Registers this view for the StringHolder event handled above.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void initData() {
        // adapter is still null here, so getRecords hands the adapter a new empty list, which
        // becomes the shared backing list.
        adapter = new HistoryAdapter(context, getRecords());
        historyList.setAdapter(adapter);
        pageIndex = 1;
    }

    /**
     * Requires context to be a PracticeResultActivity; any other context throws
     * ClassCastException, and loadRecords casts it the same way.
     */
    public final void dismissWaiting() {
        ((PracticeResultActivity)context).cancelWaiting();
    }

    @Override
    public final void initListeners() {
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Click positions are one ahead of list indices, so position 1 is the first
                // record.
                QuesRecordItemEntity item = (QuesRecordItemEntity) adapter.getData().get(position - 1);
                if (item.dialogueType == 7) {
                    openRecordDetail(item, position);
                } else {
                    openResultPage(position);
                }
            }
        });
    }

    /**
     * Fetches one page of ten records. onComplete and onError both dismiss the waiting dialog and
     * reset the list's loading state.
     */
    public final void loadRecords(final int page) {
        ZNApiSubscriber subscriber = new ZNApiSubscriber() {

            @Override
            public void onComplete() {
                dismissWaiting();
                if (historyList != null) {
                    historyList.reset();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaiting();
                // Rolls the page back so the next bottom event asks for the same page again. For
                // example, if pageIndex goes from 2 to 3 and the request fails, it returns to 2
                // and page 3 is retried.
                if (page > 1) {
                    pageIndex = page - 1;
                }
                if (historyList != null) {
                    historyList.reset();
                }
            }

            @Override
            public void onNext(Object o) {
                GenericResp<QuestionRecordList.Entity> resp = (GenericResp<QuestionRecordList.Entity>) o;
                // A failed response also rolls the page back; page 1 is never rolled back.
                if (!resp.isSuccess() && page > 1) {
                    pageIndex = page - 1;
                }
                // Page 1 replaces the list. The old rows are cleared even when the response fails.
                if (page == 1) {
                    adapter.clearRecords();
                    adapter.notifyDataSetChanged();
                    resetPage();
                }

                // A failed later page keeps the rows already shown. A failed page 1 calls
                // showRecords(null) with the list now cleared, which switches to the empty layout.
                if (resp.isSuccess()) {
                    showRecords(resp.getBody());
                } else if (page == 1) {
                    showRecords(null);
                }
            }
        };

        // Arguments are page number, page size 10 and the practice id given to the constructor.
        QuestionRecordList api = new QuestionRecordList(page, 10, practiceId);
        ZNApiExecutor.execute(api.build(), subscriber, (PracticeResultActivity)context);
    }

    /**
     * Appends a non-null page, then picks the empty layout or the list from the total row count,
     * so it also runs for a null body.
     */
    private void showRecords(QuestionRecordList.Entity entity) {
        if (entity != null && entity.list != null) {
            adapter.addData(entity.list);
            adapter.notifyDataSetChanged();
        }

        if (adapter.getData().size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records with this itrainType and dialogueType show their result text in place of a numeric
     * score.
     */
    private boolean isCheckAnswerType(QuesRecordItemEntity entity) {
        return entity.itrainType == 2 && entity.dialogueType == 4;
    }
    
    /**
     * Opens the detail page for a dialogueType 7 record. It stops with a toast when there is no
     * network or when questionRecordId is empty, and returns silently when the position is 0.
     */
    private void openRecordDetail(QuesRecordItemEntity item, int position) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showText(context,
                    getString(R.string.network), 0);
            return;
        }

        int index = position - 1;
        if (index < 0)
            return;

        if (TextUtils.isEmpty(item.questionRecordId)) {
            ToastUtils.showTextRes(context, R.string.network_error, Toast.LENGTH_SHORT);
            return;
        }

        PracticeUserResultDetailActivity.start(context, item.questionRecordId);
    }

    /**
     * Opens DialoguePracticeResultActivity for one record. It returns without action when there is
     * no network, when the index is out of range, or when scoreTotal is below zero (those rows
     * show the score image instead).
     */
    private void openResultPage(int position) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showText(context,
                    getString(R.string.network), 0);
            return;
        }

        int index = position - 1;
        if (index < 0 || getRecords().size() <= index)
            return;

        if (!(getRecords().get(index).scoreTotal >= 0))
            return;

        // Remembered so the StringHolder event can later find and update this record.
        selectedPosition = position;
        Intent intent = new Intent(context, DialoguePracticeResultActivity.class);
        // The record must be Serializable for this cast. The extra keys must match the ones the
        // receiving activity reads.
        intent.putExtra("record_item", (Serializable) getRecords().get(index)); // 答题记录
        intent.putExtra("question_index", position);//当前第几题答题记录
        if (scoreRule != null) {
            intent.putExtra("sore_rule", scoreRule);
        }
        context.startActivity(intent);
        // 统计
        Map<String, Object> map = new HashMap<>();
        map.put(context.getString(R.string.key_record_id), getRecords().get(index).questionRecordId);
        map.put(context.getString(R.string.key_question_id), getRecords().get(index).questionId);
        context.getString(R.string.practice_point);
        context.getString(R.string.practice_check_answer_detail);
        Analytics.reset();
    }

    private void resetPage() {
        pageIndex = 1;
    }

    /**
     * Adapter over the shared record list. dialogueType 7 rows use the draw layout and
     * DrawItemViewHolder; all other rows use the plain record layout.
     */
    public final class HistoryAdapter extends BaseRecycleAdapter {

        public HistoryAdapter(Context context, List<QuesRecordItemEntity> data) {
            super(context, data, R.layout.zn_result_record_item);
        }

        @Override
        public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 7:
                    // View type 7 comes from getItemViewType. These holders share the outer
                    // resultLoader, so every draw row reads from the same JSON cache.
                    View view = inflater.inflate(R.layout.zn_result_record_item_draw, null);
                    return new DrawItemViewHolder(view, onItemClickListener, resultLoader);

                default:
                    view = inflater.inflate(R.layout.zn_result_record_item, null);
                    return new BaseViewHolder(view, onItemClickListener);
            }
        }

        @Override
        public final int getItemViewType(int position) {
            QuesRecordItemEntity item = (QuesRecordItemEntity) getItem(position);

            if (item.dialogueType == 7) {
                return 7;
            }

            // Every other record keeps the base adapter's view type and falls to the default
            // branch above.
            return super.getItemViewType(position);
        }

        /**
         * Routed to createItemViewHolder so that view type 7 gets its own layout.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Row numbers start at 1. A negative scoreTotal shows the score image in place of the
         * score text. Passing and failing scores get two fixed colours.
         */
        @Override
        public final void bindItem(BaseViewHolder h, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 7) {
                QuesRecordItemEntity item = (QuesRecordItemEntity) getItem(position);
                // Draw rows show the answer text as their title; other rows show questionName.
                h.getTextView(R.id.question_no).setText("" + (position + 1));
                h.getTextView(R.id.question_name).setText(item.answer);

                if (item.scoreTotal < 0) {
                    h.getImageView(R.id.score_image).setVisibility(View.VISIBLE);
                    h.getTextView(R.id.question_score).setVisibility(View.GONE);
                } else {
                    h.getImageView(R.id.score_image).setVisibility(View.GONE);
                    h.getTextView(R.id.question_score).setVisibility(View.VISIBLE);
                    int score = NumberUtils.roundToInt(item.scoreTotal);
                    h.getTextView(R.id.question_score).setText(String.valueOf(score));

                    // 判断评分是否达标，高亮显示
                    if (item.isPass()) {
                        h.getTextView(R.id.question_score).setTextColor(0xFFFF8839);
                    } else {
                        h.getTextView(R.id.question_score).setTextColor(0xFFFF5A56);
                    }
                }

                // Safe because createItemViewHolder builds a DrawItemViewHolder for every view
                // type 7.
                DrawItemViewHolder holder = (DrawItemViewHolder) h;
                holder.bindItem(item);
            } else {
                QuesRecordItemEntity item = (QuesRecordItemEntity) getItem(position);
                h.getTextView(R.id.question_no).setText("" + (position + 1));
                h.getTextView(R.id.question_name).setText(item.questionName);

                if (isCheckAnswerType(item)) {
                    // 显示成绩
                    h.getImageView(R.id.score_image).setVisibility(View.GONE);
                    h.getTextView(R.id.question_score).setVisibility(View.VISIBLE);
                    // The result text is written only when it is non-null.
                    if (item.result != null){
                        h.getTextView(R.id.question_score).setText(item.result);
                    }
                    // 判断评分是否达标，高亮显示
                    if (item.isPass()) {
                        h.getTextView(R.id.question_score).setTextColor(0xFFFF8839);
                    } else {
                        h.getTextView(R.id.question_score).setTextColor(0xFFFF5A56);
                    }
                } else {
                    if (item.scoreTotal < 0) {
                        h.getImageView(R.id.score_image).setVisibility(View.VISIBLE);
                        h.getTextView(R.id.question_score).setVisibility(View.GONE);
                    } else {
                        h.getImageView(R.id.score_image).setVisibility(View.GONE);
                        h.getTextView(R.id.question_score).setVisibility(View.VISIBLE);
                        int score = NumberUtils.roundToInt(item.scoreTotal);
                        h.getTextView(R.id.question_score).setText(String.valueOf(score));

                        // 判断评分是否达标，高亮显示
                        if (item.isPass()) {
                            h.getTextView(R.id.question_score).setTextColor(0xFFFF8839);
                        } else {
                            h.getTextView(R.id.question_score).setTextColor(0xFFFF5A56);
                        }
                    }
                }
            }

            // The last row hides its divider line.
            if (position == data.size() - 1) {
                h.findView(R.id.line).setVisibility(View.INVISIBLE);
            } else {
                h.findView(R.id.line).setVisibility(View.VISIBLE);
            }
        }

        /**
         * Clears the shared list in place; the caller must notify the adapter afterwards.
         */
        public final void clearRecords() {
            data.clear();
        }
    }

    /**
     * Row holder for records drawn by PracticeDrawView. It keeps the last bound record and redraws
     * it whenever resultLoader emits.
     */
    public static final class DrawItemViewHolder extends BaseViewHolder {
        private PracticeDrawView drawView;
        private View itemView;
        /**
         * Set by bindItem. The retry, click and emission callbacks all act on whichever record is
         * bound at the time.
         */
        private QuesRecordItemEntity item;
        private PracticeUserResultJsonManager resultLoader;

        public DrawItemViewHolder(View itemView, BaseRecycleAdapter.OnItemClickListener listener, final PracticeUserResultJsonManager resultLoader) {
            super(itemView, listener);

            this.itemView = itemView;
            this.resultLoader = resultLoader;
            this.drawView = (PracticeDrawView) itemView.findViewById(R.id.view_draw);

            // Retry fetches the JSON again for the record currently bound.
            this.drawView.setOnOptionListener(new PracticeDrawView.OptionListener() {
                @Override
                public void onRetry() {
                    // 重新加载
                    resultLoader.fetchResultJson(item.drawJsonFile);
                }
            });

            // A tap on the record container opens the detail page directly; an empty
            // questionRecordId shows a toast instead.
            itemView.findViewById(R.id.container_practice_record).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.questionRecordId)) {
                        ToastUtils.showTextRes(v.getContext(), R.string.network_error, Toast.LENGTH_SHORT);
                        return;
                    }

                    PracticeUserResultDetailActivity.start(v.getContext(), item.questionRecordId);
                }
            });

            // 监听结果
            resultLoader.observeJson()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber() {
                        @Override
                        public void onSubscribe(Subscription subscription) {
                            // Requests without limit, so every JSON emission is delivered.
                            subscription.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(Object o) {
                            // 异步加载，刷新UI
                            bindItem(item);
                        }

                        @Override
                        public void onError(Throwable t) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * Reads the cached state for the record's JSON file. An empty value starts a fetch and
         * leaves the view unchanged until an emission rebinds it. The two marker strings show the
         * loading or error state, and any other value is drawn.
         */
        public final void bindItem(QuesRecordItemEntity item) {
            this.item = item;

            String json = resultLoader.getJson(item.drawJsonFile);
            if (TextUtils.isEmpty(json)) {
                resultLoader.fetchResultJson(item.drawJsonFile);
            } else if ("RESULT_JSON_FETCHING".equals(json)) {
                drawView.showLoading();
            } else if ("RESULT_JSON_ERROE".equals(json)){
                drawView.showError();
            } else {
                drawView.showContent();
                drawView.drawData(json);
            }
        }
    }
}

/*
 * Lists the questions the user has marked, loading them ten at a time from SignQuestionList into a
 * paged pull-to-refresh list. A row can be swiped open to unmark it through CollectQuestion, or
 * tapped to open QAnswerDetailActivity. Loaded pages build up in questions, which is copied into
 * adapter.items after every load, so both lists stay index-aligned and a removal by position hits
 * the same entry in each. An empty result or a failed load shows the no-data layout instead of the
 * list.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.CollectQuestion;
import com.pingan.base.module.http.api.practicepartner.SignQuestionList;
import com.pingan.common.core.analytics.Analytics;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.SlideLayout;
import com.pingan.jar.utils.NumberUtils;
import com.pingan.zhiniao.ui.XListViewFooter;
import com.pingan.zhiniao.ui.XPageListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the screen with ARouter under this path, so it is opened by route rather than by
 * class.
 */
@Route(path = "/practice_partner/SignQuestion", name = "我标记的问题", group = "智能陪练")
public class SignQuestionActivity extends BaseActivity {
    private static final String TAG = SignQuestionActivity.class.getSimpleName();
    private XPageListView listView;
    /**
     * All pages loaded so far, in order. Page 1 resets it, and its size sets where the next page
     * starts.
     */
    private List<SignQuestionList.Entity.Question> questions = new ArrayList<>();
    private QuestionAdapter adapter;
    private DecimalFormat scoreFormat = new DecimalFormat("###,##.00");
    /**
     * One-based index of the first item requested. The query asks for startIndex through
     * startIndex + 9, which is ten items.
     */
    private int startIndex = 1;
    /**
     * Holds only the item count of the most recent page, not an overall total. A value under 10 is
     * taken to mean the last page was reached.
     */
    private int totalCount;
    private RelativeLayout noDataLayout;
    /**
     * Read from the page_from extra, so it is null if the caller did not set it.
     */
    public String pageFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_sign_question);
        pageFrom = getIntent().getStringExtra("page_from");
        adapter = new QuestionAdapter(this);
        listView = (XPageListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // Page size 10 matches the ten-item range built in loadPage and the threshold in
        // updateListState.
        listView.setPageSize(10);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The requested page number is only checked against 1. Any other value appends after the
        // items already loaded.
        listView.setPageListener(new XPageListView.PageListener() {
            @Override
            public void onPageRequested(int i) {
                loadPage(i);
            }
        });
        noDataLayout = (RelativeLayout) findViewById(R.id.ll_nodata);
        View backButton = findViewById(R.id.title_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadPage(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refresh (page 1) clears questions and starts at 1. Otherwise it continues after what is
     * loaded: with 10 items held, the next request covers 11 to 20.
     */
    private void loadPage(int page) {
        addWaiting();
        if (page == 1) {
            startIndex = 1;
            questions.clear();
        } else {
            startIndex = questions.size() + 1;
        }
        ZNApiSubscriber subscriber = new ZNApiSubscriber() {
            @Override
            public void onNext(Object o) {
                GenericResp<SignQuestionList.Entity> resp = (GenericResp<SignQuestionList.Entity>) o;
                if (resp.isSuccess()) {
                    if (resp.getBody().data != null) {
                        // Overwritten on every successful page, so it reflects only this page's
                        // size.
                        totalCount = resp.getBody().data.size();
                        questions.addAll(resp.getBody().data);
                    }
                } else {
                    // On a failed response the toast shows, but onComplete still decides
                    // visibility from the items already loaded.
                    ToastUtils.show(SignQuestionActivity.this, resp.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The adapter is refilled from questions as a whole, which keeps its indices equal
                // to those in questions.
                if (questions.isEmpty()) {
                    updateListState(false);
                } else {
                    updateListState(true);
                    adapter.items.clear();
                    adapter.items.addAll(questions);
                    adapter.notifyDataSetChanged();
                }
                cancelWaiting();
            }

            @Override
            public void onError(Throwable e) {
                // Any error hides the list and shows no-data, even if earlier pages had loaded.
                cancelWaiting();
                updateListState(false);
                CoreLogger.error(TAG, String.format("pull record list failed:%s", e.getMessage()));
            }
        };

        // Example: startIndex 11 asks for the range 11 to 20.
        SignQuestionList query = new SignQuestionList(startIndex, startIndex + 9);
        ZNApiExecutor.execute(query.build(), subscriber, this);
    }

    private void updateListState(boolean hasItem) {
        // Both indicators stop whatever the outcome, so a pull gesture never stays spinning.
        listView.stopRefresh();
        listView.stopLoadMore();

        if (!hasItem) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        // A page of 7 hides the footer and turns off pull-to-load. A full page of 10 keeps it on.
        // If the next request then returns no items, totalCount becomes 0 and pull-to-load turns
        // off, while the earlier items stay visible.
        if (totalCount < 10) {
            listView.footerView.hide();
            listView.setPullLoadEnable(false);
        } else {
            listView.footerView.setState(XListViewFooter.STATE_NORMAL);
            listView.setPullLoadEnable(true);
        }
    }

    public final class QuestionAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        public List<SignQuestionList.Entity.Question> items = new ArrayList<>();
        /**
         * The single row currently swiped open, or null.
         */
        public SlideLayout openedLayout = null;

        public QuestionAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return getQuestion(i);
        }

        private SignQuestionList.Entity.Question getQuestion(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is unused, so each row gets
            // listeners bound to its own item and position.
            ViewHolder holder = new ViewHolder();
            View slideView = inflater.inflate(R.layout.zn_item_slide_view, null);

            holder.contentLayout = slideView.findViewById(R.id.content);
            holder.titleView = slideView.findViewById(R.id.tv_title);
            holder.contentView = slideView.findViewById(R.id.tv_content);
            holder.scoreView = slideView.findViewById(R.id.tv_score);
            holder.menuLayout = slideView.findViewById(R.id.menu);

            SignQuestionList.Entity.Question item = getQuestion(position);
            holder.titleView.setText(item.exerciseName + "—" + item.questionBankName);
            holder.contentView.setText(item.questionName);
            // The score goes through formatScore, so a null or empty score shows as an empty
            // string inside the template.
            holder.scoreView.setText(String.format(context.getResources().getString(R.string.sign_question_score), formatScore(item.historyHighScore)));

            // The cast requires the root of zn_item_slide_view to be a SlideLayout.
            SlideLayout layout = (SlideLayout) slideView;
            layout.setOnStateChangeListener(new SlideStateListener());
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(getString(R.string.key_mission_id), item.exerciseId);
                    map.put(getString(R.string.key_mission_name), item.exerciseName);
                    map.put(getString(R.string.key_question_id), item.questionId);
                    map.put(getString(R.string.key_page_from), pageFrom);
                    getString(R.string.practice_point);
                    getString(R.string.practice_question_detail);
                    Analytics.reset();

                    // Every field the detail screen needs is passed as a separate extra, including
                    // historyHighScore as the raw string.
                    Intent intent = new Intent(SignQuestionActivity.this, QAnswerDetailActivity.class);
                    intent.putExtra("exerciseId", item.exerciseId);
                    intent.putExtra("exerciseName", item.exerciseName);
                    intent.putExtra("historyHighScore", item.historyHighScore);
                    intent.putExtra("questionBankId", item.questionBankId);
                    intent.putExtra("questionBankName", item.questionBankName);
                    intent.putExtra("questionId", item.questionId);
                    intent.putExtra("questionName", item.questionName);
                    startActivity(intent);
                }
            });

            holder.menuLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. notifyDataSetChanged after a removal
                    // rebinds the rows, so later taps use updated positions.
                    uncollectQuestion(item.questionId, layout, position);
                }
            });
            return slideView;
        }

        /**
         * Keeps at most one row open: moving a different row closes the one recorded in
         * openedLayout.
         */
        public final class SlideStateListener implements SlideLayout.OnStateChangeListener {
            @Override
            public void onOpen(SlideLayout slideLayout) {
                openedLayout = slideLayout;
            }

            @Override
            public void onMove(SlideLayout slideLayout) {
                if (null != openedLayout && openedLayout != slideLayout) {
                    openedLayout.close();
                }
            }

            @Override
            public void onClose(SlideLayout slideLayout) {
                // Only the recorded row clears the field, so closing some other row leaves the
                // open one tracked.
                if (openedLayout == slideLayout) {
                    openedLayout = null;
                }
            }
        }

        public final class ViewHolder {
            public TextView titleView;
            public TextView contentView;
            public TextView scoreView;
            public RelativeLayout menuLayout;
            public LinearLayout contentLayout;
        }
    }

    /**
     * Sends CollectQuestion with false for this question. Only a successful response closes the
     * row and removes the entry at position from both lists. A failed response or an error only
     * dismisses the waiting indicator.
     */
    private void uncollectQuestion(String questionId, final SlideLayout layout, final int position) {
        addWaiting();
        CollectQuestion query = new CollectQuestion(questionId, false);
        ZNApiExecutor.execute(query.build(), new ZNApiSubscriber() {
            @Override
            public void onNext(Object o) {
                ZNResp resp = (ZNResp) o;
                cancelWaiting();
                if (resp.isSuccess()) {
                    layout.close();

                    adapter.items.remove(position);
                    questions.remove(position);
                    // When the last item is removed, the no-data layout is shown without notifying
                    // the adapter, because the list is hidden anyway.
                    if (adapter.items.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                cancelWaiting();
            }
        }, this);
    }

    /**
     * Null or empty gives "". Exactly 0 gives "0", and exactly 100 (for example "100.00") gives
     * "100". Other values go through NumberUtils.roundToInt. A non-numeric string makes
     * Double.parseDouble throw NumberFormatException.
     */
    private String formatScore(String score) {
        if (score == null || "".equals(score)) {
            return "";
        }
        double dScore = Double.parseDouble(score);
        if (dScore == 0) {
            return "0";
        }
        if (dScore == 100) {
            return "100";
        }
        return String.valueOf(NumberUtils.roundToInt(dScore));
    }
}

/*
 * Shows the user's practice missions in a paged list with pull-to-refresh, and opens a mission's
 * card when a row is tapped. createView builds the list and its listener: refresh loads page 1,
 * load-more loads the next page, and hasMore tells the list whether more pages remain. loadPage
 * asks for 15 items per page and adds them to exercises, clearing it first for page 1. On
 * completion it copies exercises into the adapter, which inflates one card per row. The context
 * must be a PracticeMissionActivity, because the waiting indicator is shown and hidden through it.
 */
package com.pingan.course.module.practicepartner.activity.result;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.module.http.api.practicepartner.MyPracticeMissionList;
import com.pingan.common.core.analytics.Analytics;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.practicepartner.activity.PracticeMissionActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;
import com.pingan.course.module.practicepartner.activity.widget.BaseWidget;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.zhiniao.ui.XListView;
import com.pingan.zhiniao.ui.XPageListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未学任务列表页
 */
public final class MissionListPage extends BaseWidget {

    public XPageListView listView;
    public MissionAdapter adapter;
    private View rootView;
    public TextView emptyView;
    /**
     * This is recomputed from each successful response, and the list reads it through the
     * listener's hasMore().
     */
    public boolean hasMore;
    /**
     * The page most recently requested. Refresh resets it to 1, and load-more advances it before
     * the request is sent.
     */
    public int pageIndex = 1;
    /**
     * All loaded pages are accumulated here. The adapter only sees a copy, made when a request
     * completes.
     */
    public List<MyPracticeMissionList.Entity.Exercise> exercises = new ArrayList<MyPracticeMissionList.Entity.Exercise>();

    public MissionListPage(Context context) {
        super(context);
    }

    @Override
    public final View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.zn_support_mission_undo, null);
        adapter = new MissionAdapter(context);
        listView = (XPageListView) rootView.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions run one ahead of exercises indices, so row i maps to
                // exercises.get(i - 1).
                String id = exercises.get(i - 1).exerciseId;
                String name = exercises.get(i - 1).exerciseName;
                String type;
                Intent intent;
                // itrainType 2 opens the robot card, and every other value opens the mission card.
                // The adapter below uses the same split.
                if (exercises.get(i - 1).itrainType == 2) {
                    type = context.getString(R.string.value_type_robot);
                    intent = new Intent(context, RobotCardActivity.class);
                } else {
                    type = context.getString(R.string.value_type_no_robot);
                    intent = new Intent(context, MissionCardActivity.class);
                }
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("from", "appMessage");
                context.startActivity(intent);

                // Collects analytics attributes for this click: mission id, name, source page, the
                // fixed status string and the practice type.
                Map<String, String> params = new HashMap<String, String>();
                params.put(context.getString(R.string.key_mission_id), id);
                params.put(context.getString(R.string.key_mission_name), name);
                params.put(context.getString(R.string.key_page_from), context.getString(R.string.value_page_from_mine));
                params.put(context.getString(R.string.key_mission_status), "未学");
                params.put(context.getString(R.string.key_practice_type), type);
                context.getString(R.string.practice_point);
                context.getString(R.string.practice_checkout_task_detail);
                Analytics.reset();

            }
        });
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                // The pre-increment keeps pageIndex advanced even if the request fails, so
                // reload() asks for that same page again.
                loadPage(++pageIndex);
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }
        });
        //nodata TextView
        emptyView = (TextView) rootView.findViewById(R.id.nodata_textview);
        return rootView;
    }

    /**
     * Requests the page pageIndex points at. loadPage clears exercises only for page 1, so any
     * later page is added to the items already held.
     */
    public void reload() {
        loadPage(pageIndex);
    }

    public void loadPage(final int page) {
        showWaiting();
        // Asks for page number page with 15 items per page.
        MyPracticeMissionList request = new MyPracticeMissionList(page, 15);
        ZNApiExecutor.execute(request.build(), new ZNApiSubscriber<GenericResp<MyPracticeMissionList.Entity>>() {
            @Override
            public void onNext(GenericResp<MyPracticeMissionList.Entity> object) {
                if (object.isSuccess()) {
                    if (page == 1) {
                        // Page 1 replaces the accumulated list instead of extending it.
                        exercises.clear();
                    }
                    // More pages exist while objectsPerPage * pageNumber < fullListSize. For
                    // example, with 15 per page on page 2, a total of 31 gives 30 < 31, so more
                    // pages exist; a total of 30 gives none.
                    hasMore = object.getBody().objectsPerPage * object.getBody().pageNumber >= object.getBody().fullListSize ? false : true;
                    if (hasMore) {
                        listView.showLoadMore();
                    } else {
                        listView.showNoMore();
                    }

                    // A null list leaves exercises unchanged, but hasMore and the footer have
                    // already been updated from this response.
                    if (object.getBody().list != null) {
                        exercises.addAll(object.getBody().list);
                    }
                } else {
                    // A failed response only shows the server message. exercises and hasMore keep
                    // their earlier values.
                    ToastUtils.show(context, object.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the waiting indicator and the refresh header are closed. The adapter
                // keeps its previous items, and the empty hint shows only if nothing was ever
                // loaded.
                hideWaiting(MissionListPage.this);
                listView.stopRefresh();
                emptyView.setVisibility(exercises.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onComplete() {
                hideWaiting(MissionListPage.this);
                emptyView.setVisibility(exercises.isEmpty() ? View.VISIBLE : View.GONE);
                listView.stopRefresh();
                listView.stopLoadMore();
                // The adapter's own list is refilled with the same Exercise objects, so later
                // changes to exercises reach the screen only through the next completion.
                adapter.items.clear();
                adapter.items.addAll(exercises);
                adapter.notifyDataSetChanged();
            }
        }, context);
    }

    /**
     * Casting the context throws ClassCastException unless the page lives in a
     * PracticeMissionActivity.
     */
    private void showWaiting() {
        ((PracticeMissionActivity) context).addWaiting();
    }

    /**
     * Static, and reached through the page, so the subscriber's callbacks can use the same
     * activity cast as showWaiting.
     */
    public static void hideWaiting(MissionListPage page) {
        ((PracticeMissionActivity) page.context).cancelWaiting();
    }

    public final class MissionAdapter extends BaseAdapter {

        /**
         * Rows are drawn only from this list, which loadPage refills.
         */
        public List<MyPracticeMissionList.Entity.Exercise> items = new ArrayList<MyPracticeMissionList.Entity.Exercise>();
        private Context context;
        private LayoutInflater inflater;

        public MissionAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        private MyPracticeMissionList.Entity.Exercise getExercise(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getExercise(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id.
            return position;
        }

        public final class ViewHolder {
            public ImageView coverImage;
            public TextView titleText;
            public TextView numberText;
            public TextView stateText;
            public TextView timeText;
            public TextView progressText;
            public TextView robotName;
            public TextView robotAgeRange;
            public TextView robotJob;
            public TextView finishText;
            public TextView bestScoreText;
            public View background;
            public ImageView passImage;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Each call inflates a fresh row and ignores convertView, so every view starts from
            // the layout's defaults. The branches below that only ever make the finish and
            // best-score texts visible rely on this.
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zn_item_practice_mission_card, null);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
            holder.progressText = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.numberText = (TextView) convertView.findViewById(R.id.number_text);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            holder.stateText = (TextView) convertView.findViewById(R.id.state_text);
            holder.robotName = (TextView) convertView.findViewById(R.id.robot_name);
            holder.robotAgeRange = (TextView) convertView.findViewById(R.id.robot_age_range);
            holder.robotJob = (TextView) convertView.findViewById(R.id.robot_job);
            holder.finishText = (TextView) convertView.findViewById(R.id.tv_finish);
            holder.bestScoreText = (TextView) convertView.findViewById(R.id.tv_best_score);
            holder.background = convertView.findViewById(R.id.background);
            holder.passImage = (ImageView) convertView.findViewById(R.id.pass_image);
            MyPracticeMissionList.Entity.Exercise exercise = getExercise(position);
            holder.titleText.setText(exercise.exerciseName);
            holder.timeText.setText(context.getString(R.string.practice_mission_end_time, exercise.endDate));
            // An empty count shows "0". Any other value is parsed with Long.valueOf, which throws
            // on non-numeric text, and then formatted.
            holder.numberText.setText(TextUtils.isEmpty(exercise.count) ? "0" : AppVersionInfo.formatCount(Long.valueOf(exercise.count)));

            // Loads the cover with 6 dp rounded corners, falling back to the default card
            // drawable.
            ZnSDKImageLoader.getInstance().loadRoundImg(holder.coverImage, new LoaderOptions
                    .Builder(exercise.coverPath)
                    .addRoundDp(6)
                    .addDefResId(R.drawable.ic_practice_card_bg)
                    .addConers(3)
                    .build());

            // Progress appears only for non-robot missions not yet passed, as
            // finishCount/totalCount, for example "2/5".
            if (exercise.itrainType != 2 && !exercise.hasPassed) {
                holder.progressText.setVisibility(View.VISIBLE);
                String progress = exercise.finishCount + "/" + exercise.totalCount;
                holder.progressText.setText(progress);
            } else {
                holder.progressText.setVisibility(View.GONE);
            }
            // Robot details need both type 2 and robot info. The age range is hidden when it is
            // empty.
            if (exercise.itrainType == 2 && exercise.itrainRobotBasicInfo != null) {
                holder.robotName.setVisibility(View.VISIBLE);
                holder.robotName.setText(exercise.itrainRobotBasicInfo.customerName);
                if (!TextUtils.isEmpty(exercise.itrainRobotBasicInfo.ageRange)) {
                    holder.robotAgeRange.setVisibility(View.VISIBLE);
                    holder.robotAgeRange.setText(exercise.itrainRobotBasicInfo.ageRange);
                } else {
                    holder.robotAgeRange.setVisibility(View.GONE);
                }
                holder.robotJob.setVisibility(View.VISIBLE);
                holder.robotJob.setText(exercise.itrainRobotBasicInfo.job);
            } else {
                holder.robotName.setVisibility(View.GONE);
                holder.robotAgeRange.setVisibility(View.GONE);
                holder.robotJob.setVisibility(View.GONE);
            }
            // Robot missions also show the background and the number of remaining trainings. The
            // best score appears only when it is non-empty.
            if (exercise.itrainType == 2) {
                holder.background.setVisibility(View.VISIBLE);
                holder.finishText.setVisibility(View.VISIBLE);
                holder.finishText.setText(context.getString(R.string.practice_remain_train, exercise.remainTrainNum));
                if (!TextUtils.isEmpty(exercise.bestScore)) {
                    holder.bestScoreText.setVisibility(View.VISIBLE);
                    holder.bestScoreText.setText(context.getString(R.string.sign_question_score, exercise.bestScore));
                }
            }
            if (exercise.hasPassed) {
                holder.passImage.setVisibility(View.VISIBLE);
            } else {
                holder.passImage.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}

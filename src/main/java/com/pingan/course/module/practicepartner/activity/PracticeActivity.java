/*
 * Shows the signed-in user's practice exercises as a paged list and routes each tapped item to a
 * robot or a non-robot practice screen. loadData requests 15 items per page and collects the
 * results in the activity's exercises list. Pull-to-refresh restarts at page 1, and load-more asks
 * for the next page. The adapter only receives a copy of that list when a request completes. The
 * title bar's right button opens a drop-down menu leading to the record or marked-question
 * screens, and a three-page guide pager can be hidden from its last page.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.MyExerciseList;
import com.pingan.common.core.analytics.Analytics;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.app.AppVersionInfo;
import com.pingan.zhiniao.ui.CustomButton;
import com.pingan.zhiniao.ui.XListView;
import com.pingan.zhiniao.ui.XPageListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的练习任务列表首页
 *
 */
@Route(group = "智能陪练", name = "智能陪练主页", path = "/practice_partner/Practice")
public class PracticeActivity extends BaseActivity {

    private final static String TAG = PracticeActivity.class.getSimpleName();

    private XPageListView listView;
    private ExerciseAdapter adapter;
    private TextView nodataText;
    private CustomButton gotoTopButton;
    private ViewPager guideViewPager;
    private MoreDialog menuDialog;

    /**
     * Owned by the activity and appended to page by page in onNext. Item clicks index into this
     * list, while the adapter draws from its own copy that is refreshed in onComplete.
     */
    private List<MyExerciseList.Entity.Exercise> exercises = new ArrayList<>();
    /**
     * The 1-based number of the page most recently requested. It is rolled back by one when a
     * request for a page above 1 fails.
     */
    private int page = 1;
    /**
     * Set from the server's paging fields in onNext and read by the list view through the
     * hasMore() callback.
     */
    private boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zn_activity_practice);

        adapter = new ExerciseAdapter(this);
        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on an empty list are ignored, which also keeps the clamping below from
                // producing index -1.
                if (exercises == null || exercises.size() <= 0) {
                    return;
                }

                // List position 1 is treated as the first exercise, and the result is clamped into
                // [0, size-1]. With 5 exercises, position 1 maps to index 0, position 0 maps to 0,
                // and position 6 maps to index 4.
                position -= 1;
                if (position < 0) {
                    position = 0;
                }
                if (position >= exercises.size()) {
                    position = exercises.size() - 1;
                }
                MyExerciseList.Entity.Exercise exercise = exercises.get(position);
                int exerciseType = exercise.itrainType;
                String exerciseId = exercise.exerciseId;
                String exerciseName = exercise.exerciseName;

                String practiceType;
                Intent intent;
                // Only itrainType 2 opens the robot card. Every other value, including 0, opens
                // the mission card.
                if(exerciseType == 2){
                    practiceType = getString(R.string.value_type_robot); //有机器人对话
                    intent = new Intent(PracticeActivity.this, RobotCardActivity.class);
                }else {
                    practiceType = getString(R.string.value_type_no_robot);//无机器人对话
                    intent = new Intent(PracticeActivity.this, MissionCardActivity.class);
                }
                // The target screen receives the exercise id and name under the keys "id" and
                // "name".
                intent.putExtra("id", exerciseId);
                intent.putExtra("name", exerciseName);
                startActivity(intent);


                Map<String, String> map = new HashMap<>();
                map.put(getString(R.string.key_mission_id), exercise.exerciseId);
                map.put(getString(R.string.key_mission_name), exercise.exerciseName);
                map.put(getString(R.string.key_page_from), getString(R.string.value_page_from_main));
                map.put(getString(R.string.key_mission_status), "");
                map.put(getString(R.string.key_practice_type), practiceType);

                getString(R.string.practice_point);
                getString(R.string.practice_checkout_task_detail);
                Analytics.flush();
            }
        });
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onNext clear the accumulated list, so a refresh
                // replaces the rows instead of appending to them.
                page = 1;
                loadData(page);
            }

            @Override
            public void onLoadMore() {
                // The page counter is advanced before the request and is rolled back when it
                // fails, so a failed load-more retries that page on the next attempt.
                page++;
                loadData(page);
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Visibility is recomputed only when the scroll state changes, not on every scroll
                // frame. The button shows whenever the first visible row is past position 0.
                gotoTopButton.setVisibility(listView.getFirstVisiblePosition() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        nodataText = findViewById(R.id.nodata_textview);
        gotoTopButton = findViewById(R.id.gototop);
        // Hands the list to the button so it can scroll that list.
        gotoTopButton.setmListView(listView);

        guideViewPager = findViewById(R.id.guide_viewpager);
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);
        pagerAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideViewPager.setVisibility(View.GONE);
            }
        });
        guideViewPager.setAdapter(pagerAdapter);

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu();
            }
        });

        // An optional title passed in the starting intent replaces the layout's title. A missing
        // or empty extra keeps the default.
        String title = getIntent().getStringExtra("key_practice_title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_content)).setText(title);
        }

        // The first load uses page 1, so onNext starts from an empty, cleared list.
        loadData(page);

        getString(R.string.practice_point);
        getString(R.string.practice_task_list);
        Analytics.flushPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The page parameter is a captured copy, separate from the field of the same name. The
     * callbacks compare this copy, and only rollbacks write back to the field. A waiting indicator
     * is shown until onError or onComplete cancels it.
     */
    private void loadData(final int page) {
        addWaiting();

        ZNApiExecutor.execute(new MyExerciseList(page, 15).build(), new ZNApiSubscriber() {
            @Override
            public void onError(Throwable e) {
                cancelWaiting();

                // Page 1 is never rolled back, so a failed refresh leaves the counter at 1 while
                // the earlier rows stay on screen.
                if (page > 1) {
                    PracticeActivity.this.page = page - 1;
                }

                // Both the refresh header and the load-more footer are stopped here, since
                // onComplete does not follow onError.
                listView.stopRefresh();
                listView.stopLoadMore();
                // The empty-state text appears only when nothing has been loaded at all. A failed
                // load-more keeps the existing rows visible.
                nodataText.setVisibility(exercises.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onComplete() {
                cancelWaiting();

                // This checks the activity list after onNext has merged the page, so it reflects
                // the new data even though the adapter is updated afterwards.
                nodataText.setVisibility(exercises.isEmpty() ? View.VISIBLE : View.GONE);

                listView.stopRefresh();
                listView.stopLoadMore();

                // The adapter gets a fresh copy of every accumulated exercise, not just the newest
                // page.
                adapter.setExercises(exercises);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object o) {
                // The unchecked cast assumes the subscriber is always handed a GenericResp whose
                // body is a MyExerciseList.Entity.
                GenericResp<MyExerciseList.Entity> resp = (GenericResp<MyExerciseList.Entity>) o;
                if (resp.isSuccess()) {
                    // Clearing happens only on a successful first-page response, so an
                    // unsuccessful refresh keeps the old rows.
                    if (page == 1) {
                        exercises.clear();
                    }

                    // This uses the server's page number, not the local counter. For example,
                    // pageNumber 2 with 15 per page and fullListSize 40 gives 30 < 40, so there is
                    // more. At pageNumber 3 it gives 45 < 40, so there is no more.
                    hasMore = resp.getBody().pageNumber * resp.getBody().objectsPerPage < resp.getBody().fullListSize;
                    if (hasMore) {
                        listView.showLoadMore();
                    } else {
                        listView.showNoMore();
                    }

                    // A null list still updates hasMore and the footer, but adds no rows.
                    if (resp.getBody().list != null) {
                        exercises.addAll(resp.getBody().list);
                    }
                } else {
                    // A response that is not a success is handled like a transport error for
                    // paging, and the server's message is shown as a toast.
                    if (page > 1) {
                        PracticeActivity.this.page = page - 1;
                    }
                    ToastUtils.showToast(PracticeActivity.this, resp.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        }, this);
    }

    /**
     * A new dialog is built on every call and kept in the field so the item listener can dismiss
     * it.
     */
    private void showMenu() {
        menuDialog = new MoreDialog(this, new MoreDialog.OnMoreItemListener() {
            @Override
            public void onItemSelected(boolean isQuestionItem) {
                // Both branches dismiss the menu before starting the next screen and pass the
                // main-page origin as "page_from". The question item leads to the practice record
                // screen, and the other item leads to the marked-question screen.
                if (isQuestionItem) {
                    menuDialog.dismiss();

                    Map<String, String> map = new HashMap<>();
                    map.put(getString(R.string.key_page_from), getString(R.string.value_page_from_main));
                    getString(R.string.practice_point);
                    getString(R.string.practice_done_list);
                    Analytics.flush();

                    Intent intent = new Intent(PracticeActivity.this, PracticeRecordActivity.class);
                    intent.putExtra("page_from", getString(R.string.value_page_from_main));
                    startActivity(intent);
                } else {
                    menuDialog.dismiss();

                    Map<String, String> map = new HashMap<>();
                    map.put(getString(R.string.key_page_from), getString(R.string.value_page_from_main));
                    getString(R.string.practice_point);
                    getString(R.string.practice_mark_question_list);
                    Analytics.flush();

                    Intent intent = new Intent(PracticeActivity.this, SignQuestionActivity.class);
                    intent.putExtra("page_from", getString(R.string.value_page_from_main));
                    startActivity(intent);
                }
            }
        });
        // Restores the normal icon however the menu closes. The pressed icon is set after show()
        // below.
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                findViewById(R.id.title_right).setBackgroundResource(R.drawable.icon_practice_more_normal);
            }
        });

        Window window = menuDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display display = getWindowManager().getDefaultDisplay();

        // These window settings are applied before show(). The dialog has no dimming, no title, is
        // pinned to the top and has no decor padding.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // The dialog starts just below the title bar and fills the rest of the content area. For
        // example, a title bar at window y 72 that is 144 tall, over 2000 of content height, gives
        // y = 216 and height = 1856. The width is the full display width.
        View titleLayout = findViewById(R.id.titlebar_layout);
        int height = findViewById(android.R.id.content).getHeight();
        int[] position = new int[2];
        titleLayout.getLocationInWindow(position);
        params.x = 0;
        params.y = position[1] + titleLayout.getHeight();
        params.width = display.getWidth();
        params.height = height - titleLayout.getHeight();

        window.setAttributes(params);
        menuDialog.show();

        findViewById(R.id.title_right).setBackgroundResource(R.drawable.icon_practice_more_pressed);
    }

    /**
     * An inner, non-static class, so it can call the activity's getString. It keeps its own list,
     * which changes only through setExercises.
     */
    public final class ExerciseAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public List<MyExerciseList.Entity.Exercise> exercises = new ArrayList<>();

        public ExerciseAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return exercises.size();
        }

        /**
         * There is no bounds check here. Positions are expected to come from the list view within
         * getCount().
         */
        private MyExerciseList.Entity.Exercise getExercise(int position) {
            return exercises.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getExercise(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View root;
            ExerciseViewHolder holder;

            // The standard holder pattern: a new row is inflated and its child views are looked up
            // once, then cached in the tag. A recycled row reuses the cached holder.
            if (convertView == null) {
                holder = new ExerciseViewHolder();
                root = inflater.inflate(R.layout.zn_item_practice_card, null);
                holder.coverImage = root.findViewById(R.id.cover_image);
                holder.numberText = root.findViewById(R.id.number_text);
                holder.titleText = root.findViewById(R.id.title_text);
                holder.stateText = root.findViewById(R.id.state_text);
                holder.robotName = root.findViewById(R.id.robot_name);
                holder.robotAgeRange = root.findViewById(R.id.robot_age_range);
                holder.robotJob = root.findViewById(R.id.robot_job);

                root.setTag(holder);
            } else {
                root = convertView;
                holder = (ExerciseViewHolder) root.getTag();
            }

            MyExerciseList.Entity.Exercise exercise = getExercise(position);
            holder.titleText.setText(exercise.exerciseName);
            // A missing or empty count shows "0". Any other value must parse with Long.valueOf, or
            // a NumberFormatException is thrown while the row is drawn.
            holder.numberText.setText(TextUtils.isEmpty(exercise.count) ? "0" : AppVersionInfo.formatCount(Long.valueOf(exercise.count)));
            // The cover is loaded with 6dp rounded corners and falls back to the default card
            // background.
            ZnSDKImageLoader.getInstance().loadRoundImg(holder.coverImage, new LoaderOptions.Builder(exercise.coverPath)
                    .addRoundDp(6)
                    .addDefResId(R.drawable.ic_practice_card_bg)
                    .addConers(3)
                    .build());

            // The first matching state wins: mission complete is checked before practice complete,
            // which is checked before in progress. Every branch sets visibility explicitly, so a
            // recycled row never keeps a stale badge.
            if (exercise.isMissionComplete()) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getString(R.string.practice_card_status_mission_complete));
                holder.stateText.setBackgroundResource(R.drawable.ic_practice_card_status_complete);
            } else if (exercise.isPracticeComplete()) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getString(R.string.practice_card_status_practice_complete));
                holder.stateText.setBackgroundResource(R.drawable.ic_practice_card_status_complete);
            } else if (exercise.isProcessing()) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getString(R.string.practice_card_status_progress));
                holder.stateText.setBackgroundResource(R.drawable.ic_practice_card_status_process);
            } else {
                holder.stateText.setVisibility(View.GONE);
            }
            // Robot details appear only for type 2 exercises that carry robot info. The age range
            // is hidden when it is empty. The else branch hides all three views so recycled rows
            // are reset.
            if(exercise.itrainType == 2 && exercise.itrainRobotBasicInfo!=null){
                holder.robotName.setVisibility(View.VISIBLE);
                holder.robotName.setText(exercise.itrainRobotBasicInfo.customerName);
                if(!TextUtils.isEmpty(exercise.itrainRobotBasicInfo.ageRange)){
                    holder.robotAgeRange.setVisibility(View.VISIBLE);
                    holder.robotAgeRange.setText(exercise.itrainRobotBasicInfo.ageRange);
                }else{
                    holder.robotAgeRange.setVisibility(View.GONE);
                }
                holder.robotJob.setVisibility(View.VISIBLE);
                holder.robotJob.setText(exercise.itrainRobotBasicInfo.job);

            }else{
                holder.robotName.setVisibility(View.GONE);
                holder.robotAgeRange.setVisibility(View.GONE);
                holder.robotJob.setVisibility(View.GONE);
            }

            return root;
        }

        /**
         * The elements are copied into the adapter's own list. Later changes to the caller's list
         * do not show until the next call.
         */
        public void setExercises(List<MyExerciseList.Entity.Exercise> list) {
            this.exercises.clear();
            this.exercises.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Caches a row's child views, stored in the row's tag by getView.
         */
        public final class ExerciseViewHolder {
            public ImageView coverImage;
            public TextView numberText;
            public TextView titleText;
            public TextView stateText;
            public TextView robotName;
            public TextView robotAgeRange;
            public TextView robotJob;
        }
    }

    /**
     * Builds the fixed three-page guide. Only the last page carries the close button.
     */
    public final class GuidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;
        private View.OnClickListener clickListener;

        public GuidePagerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are compared by identity. The cast requires the guide item layout's root to be
            // a RelativeLayout.
            return view == (RelativeLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh and added to the container. The page view itself is
            // returned as the key object.
            View root = inflater.inflate(R.layout.zn_view_practice_guide_item, null);
            TextView nextButton = root.findViewById(R.id.goto_next_button);
            TextView tipText = root.findViewById(R.id.tips_text);
            ImageView iconImage = root.findViewById(R.id.icon_image);
            LinearLayout dotsLayout = root.findViewById(R.id.dots_layout);
            switch (position) {
                case 0:
                    tipText.setText(getString(R.string.practice_guide_tip_first));
                    iconImage.setBackgroundResource(R.drawable.ic_practice_guide_first);
                    addDots(dotsLayout, position);
                    break;
                case 1:
                    tipText.setText(getString(R.string.practice_guide_tip_second));
                    iconImage.setBackgroundResource(R.drawable.ic_practice_guide_second);
                    addDots(dotsLayout, position);
                    break;
                case 2:
                    tipText.setText(getString(R.string.practice_guide_tip_third));
                    iconImage.setBackgroundResource(R.drawable.ic_practice_guide_third);
                    addDots(dotsLayout, position);
                    // The click listener is captured when the third page is built, so it must be
                    // set before the adapter is attached, as onCreate does.
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setOnClickListener(clickListener);
                    break;
            }
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same RelativeLayout cast as in isViewFromObject applies here.
            container.removeView((RelativeLayout) object);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * Rebuilds the indicator with one dot per page. The selected dot is enabled and 32 wide,
         * the others are disabled and 16 wide, and every dot is 16 tall. Sizes are raw pixels. For
         * selected = 1 the widths are 16, 32, 16, with a 10-pixel left margin on every dot but the
         * first.
         */
        private void addDots(LinearLayout dotsLayout, int selected) {
            dotsLayout.removeAllViews();

            for (int i = 0; i < getCount(); i++) {
                View view = new View(context);
                view.setBackgroundResource(R.drawable.view_practice_guide_indicate);
                view.setEnabled(selected == i);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        selected == i ? 32 : 16, 16);
                if (i != 0) {
                    params.leftMargin = 10;
                }
                dotsLayout.addView(view, params);
            }
        }
    }
}

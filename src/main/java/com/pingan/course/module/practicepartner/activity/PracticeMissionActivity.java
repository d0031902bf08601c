/*
 * Hosts a one-page ViewPager whose page view and loading come from a MissionListPage presenter,
 * under a title bar whose text can come from the launching intent. The presenter's view is created
 * and handed to the pager before the first reload, and every page selection reloads again. The
 * right title button opens a MoreDialog placed just below the title bar. Picking an item dismisses
 * the dialog and opens one of two screens with a page_from extra, while the button's background
 * shows whether the dialog is open.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.analytics.Analytics;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.adapter.ViewListPagerAdapter;
import com.pingan.course.module.practicepartner.activity.result.MissionListPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeMissionActivity extends BaseActivity {
    private TextView titleView;
    private ImageView leftButton;
    private ImageView rightButton;
    private ViewPager viewPager = null;
    /**
     * Holds only the single view the presenter creates, and ViewListPagerAdapter pages over this
     * list.
     */
    private List<View> pageViews = new ArrayList<>();
    private ViewListPagerAdapter pagerAdapter = null;
    private MissionListPage presenter;
    private MoreDialog moreDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zn_activity_practice_mission);

        leftButton = findViewById(R.id.title_left);
        rightButton = findViewById(R.id.title_right);
        titleView = findViewById(R.id.title_content);
        // An empty or missing title extra leaves the layout's own title text in place.
        String title = getIntent().getStringExtra("key_practicemission_title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        presenter = new MissionListPage(this);
        pageViews.add(presenter.createView());
        pagerAdapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        presenter.reload();

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(PracticeMissionActivity.this);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int choicedPostion) {
                // Every page selection asks the presenter for a fresh load.
                presenter.reload();
            }
        });
        getString(R.string.practice_point);
        getString(R.string.practice_task_list_mine);
        Analytics.trackPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The method is static, so it reaches the dialog and the right button through the passed
     * activity. The dialog is stored in activity.moreDialog so the item listener can dismiss it.
     */
    public static void showMoreDialog(final PracticeMissionActivity activity) {
        activity.moreDialog = new MoreDialog(activity, new MoreDialog.OnMoreItemListener() {
            @Override
            public void onItemSelected(boolean toMyMission) {
                // false opens SignQuestionActivity and true opens PracticeRecordActivity. Both
                // branches dismiss the dialog first and set page_from to the value_page_from_mine
                // string.
                if (!toMyMission) {
                    activity.moreDialog.dismiss();
                    Map<String, String> map = new HashMap<>();
                    map.put(activity.getString(R.string.key_page_from), activity.getString(R.string.value_page_from_mine));
                    activity.getString(R.string.practice_point);
                    activity.getString(R.string.practice_mark_question_list);
                    Analytics.reset();
                    Intent intent = new Intent(activity, SignQuestionActivity.class);
                    intent.putExtra("page_from", activity.getString(R.string.value_page_from_mine));
                    activity.startActivity(intent);
                } else {
                    activity.moreDialog.dismiss();
                    Map<String, String> map = new HashMap<>();
                    map.put(activity.getString(R.string.key_page_from), activity.getString(R.string.value_page_from_mine));
                    activity.getString(R.string.practice_point);
                    activity.getString(R.string.practice_done_list);
                    Analytics.reset();
                    Intent intent = new Intent(activity, PracticeRecordActivity.class);
                    intent.putExtra("page_from", activity.getString(R.string.value_page_from_mine));
                    activity.startActivity(intent);
                }
            }
        });
        // Restores the normal background on every dismissal, including those caused by picking an
        // item.
        activity.moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.rightButton.setBackgroundResource(R.drawable.icon_practice_more_normal);
            }
        });

        // Place the dialog right below the title bar, filling the rest of the content area
        Window window = activity.moreDialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = activity.getWindowManager().getDefaultDisplay();
        // Without the dim flag, the screen behind the dialog stays undimmed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.TOP);
        // Clearing the decor padding lets the dialog fill exactly the width and height set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        View v = activity.findViewById(R.id.titlebar_layout);
        int containerHeight = activity.findViewById(android.R.id.content).getHeight();
        int[] location = new int[2];
        v.getLocationInWindow(location);
        p.x = 0;
        // Example: if the title bar's top is at y = 75 in the window and its height is 144, then
        // p.y = 219. With a content area 2000 px high, the dialog gets height 2000 - 144 = 1856
        // and the full display width.
        p.y = location[1] + v.getHeight();
        p.width = d.getWidth();
        p.height = containerHeight - v.getHeight();
        window.setAttributes(p);

        activity.moreDialog.show();
        // The pressed background marks the dialog as open until the dismiss listener swaps it
        // back.
        activity.rightButton.setBackgroundResource(R.drawable.icon_practice_more_pressed);
    }
}

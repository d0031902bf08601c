/*
 * Hosts two statistics fragments for one class. Both are added to the same container at creation
 * and switched by hiding one and showing the other, so neither is rebuilt on a switch. Tapping the
 * title area opens a drop-down menu whose two entries call showClassStatistics or
 * showPersonalStatistics. classTabSelected, the arrow icons and the title text record which
 * fragment is showing. The class ID passed to launch travels through the intent into each
 * fragment's arguments, and after recreation the fragments are looked up by tag instead of being
 * added again.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import lib.shared.app.module.enterprise.newclass.fragment.ClassStatisticsFragment;
import lib.shared.app.module.enterprise.newclass.fragment.PersonalStatisticsFragment;
import app.util.EventTracker;
import app.util.AppUtils;
import app.util.ThemeUtils;

/**
 * Class statistics activity.
 *
 * <p>Shows class statistics and personal statistics tabs.</p>
 */
public class ClassStatisticsActivity extends BaseActivity2 implements View.OnClickListener {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mTvTitle)
    public TextView titleText;

    @BindView(id = R.id.mIvArrow)
    public ImageView arrowImage;

    @BindView(id = R.id.mLayoutMenuPage)
    public LinearLayout menuLayout;

    @BindView(id = R.id.mIvArrowClass)
    public ImageView classArrowImage;

    @BindView(id = R.id.mIvArrowPersonal)
    public ImageView personalArrowImage;

    /**
     * True while the class fragment is showing; each show method returns early when the flag
     * already matches its tab, so repeated taps commit no transaction.
     */
    public boolean classTabSelected = true;
    public FragmentManager fragmentManager;
    public ClassStatisticsFragment classFragment;
    public PersonalStatisticsFragment personalFragment;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.class_statistics_activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));
        findViewById(R.id.mIvBack).setOnClickListener(this);
        findViewById(R.id.mLayoutTitle).setOnClickListener(this);
        findViewById(R.id.mLayoutClass).setOnClickListener(this);
        findViewById(R.id.mLayoutPersonal).setOnClickListener(this);

        menuLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so taps on the open menu layer are not passed
                // on beneath it, and lifting the finger closes the menu.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeMenuIfOpen();
                }
                return true;
            }
        });
    }

    /**
     * Returns whether the menu was open before the call, which lets openMenu act as a toggle.
     */
    public final boolean closeMenuIfOpen() {
        boolean isVisible = menuLayout.getVisibility() == View.VISIBLE;
        if (isVisible) {
            menuLayout.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.class_tab_down);
        }
        return isVisible;
    }

    /**
     * Shows class statistics fragment.
     */
    public final void showClassStatistics() {
        // The menu is closed even when the tab does not change.
        closeMenuIfOpen();
        if (classTabSelected) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(personalFragment);
        transaction.show(classFragment);
        transaction.commit();

        classTabSelected = true;
        classArrowImage.setVisibility(View.VISIBLE);
        personalArrowImage.setVisibility(View.GONE);
        titleText.setText(getString(R.string.class_statistics_activity_001));
    }

    /**
     * Opens the tab switch menu, or closes it if it is already open.
     */
    public final void openMenu() {
        // A tap while the menu is open only closes it.
        if (closeMenuIfOpen()) {
            return;
        }
        menuLayout.setVisibility(View.VISIBLE);
        arrowImage.setImageResource(R.drawable.class_tab_up);
    }


    /**
     * Shows personal statistics fragment.
     */
    public final void showPersonalStatistics() {
        closeMenuIfOpen();
        if (!classTabSelected) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(classFragment);
        transaction.show(personalFragment);
        transaction.commit();

        classTabSelected = false;
        classArrowImage.setVisibility(View.GONE);
        personalArrowImage.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.class_statistics_activity_002));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mIvBack) {
            finish();
        } else if (v.getId() == R.id.mLayoutTitle) {
            openMenu();
        } else if (v.getId() == R.id.mLayoutClass) {
            // The tap is tracked even if that tab is already showing.
            EventTracker.trackEvent(context, "班级_统计_班级");
            showClassStatistics();
        } else if (v.getId() == R.id.mLayoutPersonal) {
            EventTracker.trackEvent(context, "班级_统计_个人");
            showPersonalStatistics();
        }
    }

    /**
     * Launches class statistics page.
     *
     * @param context context to start the page from
     * @param classId class ID
     */
    public static void launch(Context context, String classId) {
        Intent intent = new Intent(context, ClassStatisticsActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String classId = getIntent().getStringExtra("classId");
        // The class ID is copied into one Bundle, which both fragments receive as their arguments.
        Bundle arguments = new Bundle();
        arguments.putString("classId", classId);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragments, so they are found by
        // the tags given when they were added.
        if (savedInstanceState != null) {
            classFragment = (ClassStatisticsFragment) fragmentManager.findFragmentByTag("classStatistics");
            personalFragment = (PersonalStatisticsFragment) fragmentManager.findFragmentByTag("personalStatistics");
        }
        // On first creation, or if either lookup fails, both fragments are built and added with
        // the personal one hidden, which matches the default classTabSelected value of true.
        if (classFragment == null || personalFragment == null) {
            classFragment = new ClassStatisticsFragment();
            classFragment.setArguments(arguments);
            personalFragment = new PersonalStatisticsFragment();
            personalFragment.setArguments(arguments);

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.mLayoutContainer, classFragment, "classStatistics");
            transaction.add(R.id.mLayoutContainer, personalFragment, "personalStatistics");
            transaction.hide(personalFragment);
            transaction.commit();
        } else if (classFragment.isHidden()) {
            showPersonalStatistics();
        }

        // The class tab view is tracked on every creation, including recreation.
        EventTracker.trackEvent(context, "班级_统计_班级");
    }
}

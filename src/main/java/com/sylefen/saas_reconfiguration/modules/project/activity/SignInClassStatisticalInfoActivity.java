/*
 * Shows the sign-in statistics for one sign event in a class. initView starts a request, and on
 * success the response is parsed into statistics; the title, fillStatisticsViews and initTabs then
 * fill the time range, the count bars, the sign-in rate and four ClassSignUserFragment pages that
 * differ by a signState argument. The right header button asks for a detail URL and opens it in
 * WebActivity. classId and signId come from the intent through initData and are sent with both
 * requests.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignStatisticsVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.web.WebConfig;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.classgroup.fragment.ClassSignUserFragment;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级签到统计详情
 *
 */
public class SignInClassStatisticalInfoActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView mHeaderIvLeft;
    @BindView(id = R.id.mTvHeaderTitle)
    public TextView mTvHeaderTitle;
    @BindView(id = R.id.mHeaderIvRight)
    public ImageView mHeaderIvRight;
    @BindView(id = R.id.mTvTime)
    public TextView mTvTime;
    @BindView(id = R.id.mProgressBarTotal)
    public ProgressBar mProgressBarTotal;
    @BindView(id = R.id.mTvTotalNum)
    public TextView mTvTotalNum;
    @BindView(id = R.id.mProgressBarSigned)
    public ProgressBar mProgressBarSigned;
    @BindView(id = R.id.mTvSignedNum)
    public TextView mTvSignedNum;
    @BindView(id = R.id.mProgressBarLate)
    public ProgressBar mProgressBarLate;
    @BindView(id = R.id.mTvLateNum)
    public TextView mTvLateNum;
    @BindView(id = R.id.mProgressBarNotSign)
    public ProgressBar mProgressBarNotSign;
    @BindView(id = R.id.mTvNotSignNum)
    public TextView mTvNotSignNum;
    @BindView(id = R.id.mTvSignInRate)
    public TextView mTvSignInRate;
    @BindView(id = R.id.mTvStatisticalTime)
    public TextView mTvStatisticalTime;
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second mV4_TabSelectorView_Second;
    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;

    public long classId;
    public long signId;

    /**
     * This stays null until a request succeeds. fillStatisticsViews and initTabs read it without
     * checking, so they are called only after the null check in onSuccess.
     */
    public ClassSignStatisticsVo statistics;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.sign_in_class_statistical_info_activity);
    }

    /**
     * 启动班级签到信息类
     *
     * @param context
     * @param classId
     * @param signId
     */
    public static void start(Context context, long classId, long signId) {
        Intent i = new Intent(context, SignInClassStatisticalInfoActivity.class);
        i.putExtra("classId", classId);
        i.putExtra("signId", signId);
        context.startActivity(i);
    }

    @Override
    public void initView() {
        super.initView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置顶部空间
            AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
            // 设置状态栏字体为深色
            AppUtils.setStatusBarDarkMode(this, true);
        }
        // 设置header
        mHeaderIvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SignInClassStatisticalInfoActivity.this.finish();
            }
        });
        mHeaderIvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetailPage();
            }
        });

        // Both callbacks of the request call hideLoading.
        showLoading();
        loadStatistics();
    }

    /**
     * 加载签到统计数据
     */
    private void loadStatistics() {
        // The response body is parsed as ClassSignStatisticsVo. On an error the screen stays open
        // and only shows the message.
        ApiRequests.createDynamicQrCodeUrl(classId, signId, new JsonResponseCallback() {

            @Override
            public void onError(int failureCode, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String responseBody, int statusCode, String message) {
                hideLoading();

                statistics = JsonUtils.parseJson(responseBody, ClassSignStatisticsVo.class);
                // A body that parses to null shows a toast and leaves the header, bars and tabs
                // unfilled.
                if (statistics == null) {
                    showToast(getString(R.string.sign_in_class_statistical_info_activity_001));
                    return;
                }
                mTvHeaderTitle.setText(statistics.getSignName());
                fillStatisticsViews();
                initTabs();
            }
        });
    }

    /**
     * 填充签到详情
     */
    private void fillStatisticsViews() {
        // The range shows as the two formatted times joined by "-".
        mTvTime.setText(TimeUtils.formatDotDateTime(statistics.getBeginTime()) + "-" + TimeUtils.formatDotDateTime(statistics.getEndTime()));
        // The total bar is always full, and the other bars are scaled against the user count.
        mProgressBarTotal.setProgress(100);
        mTvTotalNum.setText(statistics.getUserCount() + "");
        // The float cast makes the division fractional before rounding. For example, 7 signed out
        // of 9 users gives 700/9 = 77.78, so the bar is set to 78. With a user count of 0 the
        // float division gives Infinity, or NaN when the other count is also 0, and Math.round
        // turns these into Integer.MAX_VALUE or 0.
        mProgressBarSigned.setProgress(Math.round((float) statistics.getSignCount() * 100 / statistics.getUserCount()));
        mTvSignedNum.setText(statistics.getSignCount() + "");
        mProgressBarLate.setProgress(Math.round((float) statistics.getLateCount() * 100 / statistics.getUserCount()));
        mTvLateNum.setText(statistics.getLateCount() + "");
        mProgressBarNotSign.setProgress(Math.round((float) statistics.getUnSignCount() * 100 / statistics.getUserCount()));
        mTvNotSignNum.setText(statistics.getUnSignCount() + "");
        // The rate uses the same formula as the signed bar. The 7 of 9 case shows "78%".
        mTvSignInRate.setText(Math.round((float) statistics.getSignCount() * 100 / statistics.getUserCount()) + "%");
        mTvStatisticalTime.setText(TimeUtils.formatDotDateTime(statistics.getLastUpdateTime()));
    }

    /**
     * 初始化签到人员tab
     */
    private void initTabs() {
        List fragments = new ArrayList<>();

        Fragment signedInUserFragment = new ClassSignUserFragment();
        Fragment lateUserFragment = new ClassSignUserFragment();
        Fragment notSignInUserFragment = new ClassSignUserFragment();
        Fragment leaveUserFragment = new ClassSignUserFragment();

        // signState values 0 all, 1 signed, 2 late and 3 not signed follow the order of the four
        // tab titles.
        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);
        // The sign id comes from the parsed statistics, not from the signId field read from the
        // intent.
        bundle.putLong("signId", statistics.getSignId());
        Bundle signedInUserBundle = new Bundle();
        signedInUserBundle.putAll(bundle);
        signedInUserBundle.putInt("signState", 0);
        Bundle lateUserBundle = new Bundle();
        lateUserBundle.putAll(bundle);
        lateUserBundle.putInt("signState", 1);
        Bundle notSignInUserBundle = new Bundle();
        notSignInUserBundle.putAll(bundle);
        notSignInUserBundle.putInt("signState", 2);
        Bundle leaveUserBundle = new Bundle();
        leaveUserBundle.putAll(bundle);
        leaveUserBundle.putInt("signState", 3);
        signedInUserFragment.setArguments(signedInUserBundle);
        lateUserFragment.setArguments(lateUserBundle);
        notSignInUserFragment.setArguments(notSignInUserBundle);
        leaveUserFragment.setArguments(leaveUserBundle);

        fragments.add(signedInUserFragment);
        fragments.add(lateUserFragment);
        fragments.add(notSignInUserFragment);
        fragments.add(leaveUserFragment);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the 4 pages, so all of them stay created.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Passing a null listener means switching tabs does not refresh any page.
        mV4_TabSelectorView_Second.setupWithPager(
                new String[]{
                        getString(R.string.sign_in_class_statistical_info_activity_002),
                        getString(R.string.sign_in_class_statistical_info_activity_003),
                        getString(R.string.sign_in_class_statistical_info_activity_004),
                        getString(R.string.sign_in_class_statistical_info_activity_005)}, mViewPager, null);
        // The screen opens on the second page, whose signState is 1, and jumps there without
        // animation.
        mViewPager.setCurrentItem(1, false);
    }

    /**
     * 查看签到详情
     */
    private void openDetailPage() {
        // The response body itself is used as the page URL, with schoPlatform=1 appended. The web
        // page shows a loading state and closes when the user presses back.
        showLoading();
        ApiRequests.fetchSignInDetail(classId, signId, new JsonResponseCallback() {

            @Override
            public void onError(int failureCode, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(String responseBody, int statusCode, String message) {
                hideLoading();

                String url = AppUtils.appendUrlParam(responseBody, "schoPlatform", "1");
                WebConfig config = new WebConfig(url, getString(R.string.sign_in_class_statistical_info_activity_013));
                config.setLoading(true);
                config.setCloseOnBack(true);
                WebActivity.start(context, config);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Missing extras leave both ids at 0, and that 0 is sent with both requests.
        classId = getIntent().getLongExtra("classId", 0);
        signId = getIntent().getLongExtra("signId", 0);
    }

}

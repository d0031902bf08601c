/*
 * Serves as the class home screen, with a bottom bar of tabs that each show one fragment in a
 * shared container. initView reads the class id and requests the class detail. On success, a class
 * level of 1 marks a group class and is recorded in MarkCache; updateTabs then builds parallel
 * lists of tab views, icons, labels and fragments, adding the group tab at position 1 only for
 * group classes. selectTab shows one fragment and hides the others in a single transaction. A
 * failed request closes the screen, and onNewIntent with a different class id removes the
 * fragments and runs the whole load again.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassDefineVo;

import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.notice.redpoint.RedPointManager;
import app.brivevio.MarkCache;
import app.classgroup.fragment.ClassActionFragment;
import app.classgroup.fragment.ClassGroupFragment;
import app.classgroup.fragment.ClassInfoFragment;
import app.classgroup.fragment.ClassInteractFragment;
import app.classgroup.fragment.ClassNoticeFragment;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级主页面
 *
 */
public class ProjectClassActivity extends BaseActivity2 {

    @BindView(id = R.id.mLayoutContent)
    public View mLayoutContent;
    @BindView(id = R.id.mGuideView)
    public View mGuideView;
    @BindView(id = R.id.mViewNoticeRedPoint)
    public View mViewNoticeRedPoint;

    /**
     * These lists are built in updateTabs, and position i in each of them (and in fragments)
     * refers to the same tab. They stay null until the class detail has loaded.
     */
    public List<View> mTabViews;
    public List<ColorImageView> tabIcons;
    public List<ColorTextView> tabTextViews;

    public List<BaseFragment> fragments;

    public long classId;
    public boolean isGroupClass = false;
    /**
     * -1 means no tab is selected yet, so the first selectTab(0) does not take the repeat-tap
     * refresh path.
     */
    public int currentIndex = -1;

    @Override
    public void initView() {
        super.initView();
        // The id must be set before loadClassInfo, because the request and the fragment arguments
        // both use it.
        classId = getIntent().getLongExtra("classId", 0);
        loadClassInfo();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.a_project_class_activity);
    }

    /**
     * When module flag V4M152 is true, position 1 is blocked with a toast and the current tab
     * stays. Position 1 is the group tab in a group class and the interaction tab otherwise.
     */
    private void selectTab(final int index) {
        // 禁用索引
        if (index == 1 && ModulePrefs.getModuleBoolean("V4M152", false)) {
            showToast(getString(R.string.project_class_activity_014));
            return;
        }

        // 点重复tab相当于刷新
        if (index == currentIndex) {

            // Tapping the current tab refreshes its fragment instead of switching.
            if (fragments.get(index) != null)
                fragments.get(index).refresh();

            return;
        }

        // 进入公告页面，清空红点
        if (fragments.get(index) instanceof ClassNoticeFragment) {
            // Opening the notice tab hides its red dot.
            mViewNoticeRedPoint.setVisibility(View.INVISIBLE);
        }

        // One transaction covers every tab. The chosen fragment is added the first time it is used
        // and then shown, and the other fragments that are already added are hidden rather than
        // removed, so each keeps its state between switches. Fragments that were never opened stay
        // unattached.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            tabIcons.get(i).setSelected(i == index);
            tabTextViews.get(i).setSelected(i == index);
            if (i == index) {
                if (fragments.get(i).isAdded()) {
                    transaction.show(fragments.get(i));
                } else {
                    transaction.add(R.id.mLayoutFragment, fragments.get(i));
                    transaction.show(fragments.get(i));
                }
                fragments.get(i).setTabVisible(true);
                currentIndex = index;
            } else {
                if (fragments.get(i).isAdded()) {
                    transaction.hide(fragments.get(i));
                    fragments.get(i).setTabVisible(false);
                }
            }
        }
        // This commits even after the activity state has been saved, where a plain commit would
        // throw. It matters here because the call can follow a network callback.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 加载班级信息
     */
    private void loadClassInfo() {
        // Without the class detail no tabs can be built, so any error shows the message and
        // finishes the screen.
        showLoading();
        ApiRequests.fetchClassDetail(classId, new JsonResponseCallback() {

            @Override
            public void onError(int failureCode, String message) {
                hideLoading();
                showToast(message);
                finish();
            }

            @Override
            public void onSuccess(String responseBody, int statusCode, String message) {
                ClassDefineVo vo = JsonUtils.parseJson(responseBody,
                        ClassDefineVo.class);
                // If parsing gives null, isGroupClass keeps its earlier value, which is false
                // after initView or onNewIntent, and the tabs are built for a non-group class.
                if (vo != null) {
                    // A class level of 1 marks a group class; any other level builds the four-tab
                    // layout.
                    isGroupClass = (vo.getClassLevel() == 1 ? true : false);

                    MarkCache.setMarked(vo.getClassId(), isGroupClass);
                }
                hideLoading();
                updateTabs();
            }
        });
    }

    /**
     * 初始化底部tab
     */
    private void updateTabs() {
        // The group tab container is visible only for group classes, matching whether the group
        // entries are added to the lists below.
        if (isGroupClass)
            findViewById(R.id.mLayoutGroup).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.mLayoutGroup).setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);

        // Views, icons and labels are added in the same order as the fragments in initFragments:
        // action, group (group classes only), circle, notice, info. That gives 5 entries for a
        // group class and 4 otherwise.
        mTabViews = new ArrayList<>();

        mTabViews.add(findViewById(R.id.mLayoutAction));
        if (isGroupClass) {
            mTabViews.add(findViewById(R.id.mLayoutGroup));
        }
        mTabViews.add(findViewById(R.id.mLayoutCircle));
        mTabViews.add(findViewById(R.id.mLayoutNotice));
        mTabViews.add(findViewById(R.id.mLayoutInfo));

        for (int i = 0; i < mTabViews.size(); i++) {
            // Clicks go to this activity's onClick, which maps each view back to its position.
            mTabViews.get(i).setOnClickListener(this);
        }

        tabIcons = new ArrayList<ColorImageView>();

        tabIcons.add((ColorImageView) findViewById(R.id.mIvAction));
        if (isGroupClass) {
            tabIcons.add((ColorImageView) findViewById(R.id.mIvGroup));
        }
        tabIcons.add((ColorImageView) findViewById(R.id.mIvCircle));
        tabIcons.add((ColorImageView) findViewById(R.id.mIvNotice));
        tabIcons.add((ColorImageView) findViewById(R.id.mIvInfo));

        for (int i = 0; i < tabIcons.size(); i++) {
            ColorThemeHelper.applyTheme(tabIcons.get(i), ThemeUtils.getThemeColor(), true);
        }

        tabTextViews = new ArrayList<ColorTextView>();

        tabTextViews.add((ColorTextView) findViewById(R.id.mTvAction));
        if (isGroupClass) {
            tabTextViews.add((ColorTextView) findViewById(R.id.mTvGroup));
        }
        tabTextViews.add((ColorTextView) findViewById(R.id.mTvCircle));
        tabTextViews.add((ColorTextView) findViewById(R.id.mTvNotice));
        tabTextViews.add((ColorTextView) findViewById(R.id.mTvInfo));

        // This must run after the icon and label lists exist, because it ends with selectTab(0),
        // which marks entries in those lists as selected.
        initFragments();

        // 引导页只显示一次
        if (isGroupClass && !UserPrefs.getUserBoolean("V4U066", false)) {
            UserPrefs.putUserBoolean("V4U066", true);
            mGuideView.setVisibility(View.VISIBLE);
        }
    }

    private void initFragments() {
        // Every fragment shares this bundle holding the class id. The info fragment gets its own
        // copy, so the extra flag does not reach the others.
        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);

        fragments = new ArrayList<>();

        BaseFragment actionFragment = new ClassActionFragment();
        actionFragment.setArguments(bundle);
        fragments.add(actionFragment);

        if (isGroupClass) {
            BaseFragment classGroupFragment = new ClassGroupFragment();
            classGroupFragment.setArguments(bundle);
            fragments.add(classGroupFragment);
        }

        BaseFragment classInteractFragment = new ClassInteractFragment();
        classInteractFragment.setArguments(bundle);
        fragments.add(classInteractFragment);

        BaseFragment classNoticeFragment = new ClassNoticeFragment();
        classNoticeFragment.setArguments(bundle);
        fragments.add(classNoticeFragment);

        Bundle infoBundle = new Bundle();
        // The bundle is copied because the shared bundle is already attached to the other
        // fragments, and writing the flag into it would change their arguments too.
        infoBundle.putAll(bundle);
        infoBundle.putBoolean("canShowJoinButton", false);
        BaseFragment classInfoFragment = new ClassInfoFragment();
        classInfoFragment.setArguments(infoBundle);
        fragments.add(classInfoFragment);

        // The red dot is checked before tab 0 is selected. Tab 0 is the action tab, so a dot shown
        // here stays until the notice tab is opened.
        checkNoticeRedPoint();
        selectTab(0);
    }

    /**
     * 检查公告红点
     */
    private void checkNoticeRedPoint() {
        // Red points for this location are compared with the current class id, and a single match
        // is enough to show the dot.
        List<RedPointVo> redPointVos = RedPointManager.getRedPointsByLocation(262144L);
        if (!AppUtils.isListEmpty(redPointVos)) {
            for (RedPointVo redPointVo : redPointVos) {
                if (classId == redPointVo.getObjId()) {
                    mViewNoticeRedPoint.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * 选中公告tab（群组班级时索引后移一位）
     */
    public void selectInfoTab() {
        // For a group class the order is action, group, interact, notice, info, so the notice tab
        // is 3; without the group tab it is 2.
        selectTab(isGroupClass ? 3 : 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views that are not tab entries give -1 and are ignored after the base class has handled
        // the click.
        int index = mTabViews.indexOf(v);
        if (index >= 0)
            selectTab(index);
    }

    /**
     * 启动班级页面
     *
     * @param context
     * @param classId
     */
    public static void start(Context context, long classId) {
        // The only extra is the class id, which initView and onNewIntent read with a default of 0.
        Intent i = new Intent(context, ProjectClassActivity.class);
        i.putExtra("classId", classId);
        context.startActivity(i);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            long classId = intent.getLongExtra("classId", 0);
            // The same class id is ignored. A different id removes the old fragments and reloads
            // the class detail, which rebuilds the tab lists and isGroupClass.
            if (classId != this.classId) {
                this.classId = classId;
                // 切换班级信息
                if (fragments != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    for (BaseFragment fragment : fragments) {
                        if (fragment.isAdded())
                            transaction.remove(fragment);
                    }
                    transaction.commitAllowingStateLoss();
                }
                // Resetting the index stops the first selectTab after the reload from being
                // treated as a repeat tap. Resetting the group flag makes a null parse result
                // build the non-group layout.
                currentIndex = -1;
                isGroupClass = false;
                mViewNoticeRedPoint.setVisibility(View.INVISIBLE);
                loadClassInfo();
            }
        }
    }
}

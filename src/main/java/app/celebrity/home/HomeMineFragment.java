/*
 * Builds the personal-center tab. It has a header with the signed-in user's avatar, name, sign,
 * level and points, an optional row of up to four study shortcuts, and a three-column grid of
 * actions chosen and labelled from module settings read through ModulePrefs. initView binds the
 * header views and click handlers; initFragment builds the study slots and action list, requests
 * the user profile and refreshes the download red point. The grid adapter shares the fragment's
 * actionVos list, so red-point changes are made on those entries and then shown with
 * notifyDataSetChanged. EventBus events for user info, red points and badges keep the header and
 * download red point current from initFragment until onDestroy.
 */
package app.celebrity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.home.bean.HomeMineActionVo;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveManageActivity;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.GroupUpdateActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MoreActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyAssessmentActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCommentActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyIntegralActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyRankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyRecordActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCreditsActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.activity.DownloadActivity;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import app.web.WebConfig;
import app.holder.ViewHolder;
import app.course.util.CourseUtils;
import app.notice.redpoint.RedPointManager;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import app.module.user.event.UserInfoEvent;
import app.util.EventTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Every header view that opens another screen is routed through the single onClick below, which
 * tells them apart by comparing view identity.
 */
public class HomeMineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(id = R.id.mIvBackground)
    public ImageView ivBackground;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View viewStatusBarSpace;
    @BindView(id = R.id.mGvAction)
    public GridView gvAction;

    public ScrollView layoutRoot;
    public TextView tvLevelNo;
    public TextView tvLevelName;
    public TextView tvLevelPoints;
    public ImageView ivAvatar;
    public TextView tvUserName;
    public View viewUserNameSpace;
    public TextView tvUserSign;
    public View layoutLevelPoints, progressLeft, progressRight;
    public View layoutAvailablePoints;
    public TextView tvAvailablePoints;
    public LinearLayout layoutStudy;

    /**
     * Built in initActions over the same list object as actionVos, so edits to entries appear
     * after notifyDataSetChanged. It stays null when V4M051 is empty, which is why both red-point
     * methods check it before use.
     */
    public HomeMineAdapter adapter;
    /**
     * Grid entries in display order, padded with '*' entries to a multiple of three; a position
     * here is a grid position, so downloadIndex indexes straight into it.
     */
    public List<HomeMineActionVo> actionVos = new ArrayList<HomeMineActionVo>();

    /**
     * Null until loadUserInfo succeeds or a UserInfoEvent arrives; renderUserInfo and the 'I' grid
     * click both handle the null case.
     */
    public UserInfoVo userInfo;

    /**
     * Three parallel lists of four slots filled in the same order, so index i in each refers to
     * one study shortcut, matching the i-th letter of V4M067.
     */
    public List<View> studyItemLayouts;
    public List<ImageView> studyItemIcons;
    public List<TextView> studyTitles;

    /**
     * Set to the position of the download action among actionVos, where letters without an action
     * (such as 'G') take none. It stays -1 when no download action is configured. Both red-point
     * methods check it against actionVos before using it.
     */
    public int downloadIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.home_mine_fragment;
    }

    @Override
    public void initView() {
        // Only on Lollipop and later, the spacer takes the status-bar height and the background
        // grows by that same height on top of 215dp, so the area below the status bar keeps its
        // size; e.g. a 72px status bar gives 72px plus the pixel value of 215dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int dp = AppUtils.getStatusBarHeight(context);
            AppUtils.setViewHeight(viewStatusBarSpace, dp);
            AppUtils.setViewHeight(ivBackground, dp + AppUtils.dpToPx(context, 215.0F));
        }

        layoutRoot = findView(R.id.mLayoutRoot);
        tvLevelNo = findView(R.id.mTvLevelNo);
        tvLevelName = findView(R.id.mTvLevelName);
        tvLevelPoints = findView(R.id.mTvLevelPoints);
        ivAvatar = findView(R.id.mIvAvatar);
        tvUserName = findView(R.id.mTvUserName);
        viewUserNameSpace = findView(R.id.mViewUserNameSpace);
        tvUserSign = findView(R.id.mTvUserSign);
        layoutLevelPoints = findView(R.id.mLayoutLevelPoints);
        progressLeft = findView(R.id.mProgressLeft);
        progressRight = findView(R.id.mProgressRight);
        layoutAvailablePoints = findView(R.id.mLayoutAvailablePoints);
        tvAvailablePoints = findView(R.id.mTvAvailablePoints);
        layoutStudy = findView(R.id.mLayoutStudy);

        // Avatar, name and sign all lead to the profile screen, while the two points blocks lead
        // to separate pages, as sorted out in onClick.
        ivAvatar.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        tvUserSign.setOnClickListener(this);
        layoutLevelPoints.setOnClickListener(this);
        layoutAvailablePoints.setOnClickListener(this);

        // The V4M158 flag shows or hides the available-points block together with the spacer
        // beside the name, so the two always change as a pair.
        if (ModulePrefs.getModuleBoolean("V4M158", false)) {
            layoutAvailablePoints.setVisibility(View.VISIBLE);
            viewUserNameSpace.setVisibility(View.VISIBLE);
        } else {
            layoutAvailablePoints.setVisibility(View.GONE);
            viewUserNameSpace.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReselected() {
        super.onReselected();
        // Tapping the tab again while it is shown scrolls the root back to the top.
        AppUtils.scrollToTop(layoutRoot);
    }

    @Override
    public void onClick(View v) {
        // userInfo goes into the bundle as it stands, so before the profile request succeeds the
        // profile screen receives null.
        if (v == ivAvatar || v == tvUserName || v == tvUserSign) {
            EventTracker.onEvent(getContext(), "我的_个人信息");
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", userInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == layoutLevelPoints) {
            MyIntegralActivity.start(context);
        } else if (v == layoutAvailablePoints) {
            openCoinPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription taken in initFragment; without it the bus would keep a reference
        // to the destroyed fragment and keep calling its handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initFragment() {
        // The same call is made again in onVisibleChanged, so the status-bar setting is reapplied
        // whenever this tab is shown again.
        AppUtils.setActivityLightStatusBar(getActivity(), false);

        // Both callbacks in loadUserInfo dismiss this indicator, on success and on error.
        showLoading();

        EventBus.getDefault().register(this);

        // The slot lists must exist before initActions, because initActions may call
        // initStudyItems, which indexes into them.
        studyItemLayouts = new ArrayList<View>();
        studyItemLayouts.add(findView(R.id.mLayoutStudyItem01));
        studyItemLayouts.add(findView(R.id.mLayoutStudyItem02));
        studyItemLayouts.add(findView(R.id.mLayoutStudyItem03));
        studyItemLayouts.add(findView(R.id.mLayoutStudyItem04));
        studyItemIcons = new ArrayList<ImageView>();
        studyItemIcons.add(findView(R.id.mIvStudyItem01));
        studyItemIcons.add(findView(R.id.mIvStudyItem02));
        studyItemIcons.add(findView(R.id.mIvStudyItem03));
        studyItemIcons.add(findView(R.id.mIvStudyItem04));
        studyTitles = new ArrayList<TextView>();
        studyTitles.add(findView(R.id.mTvStudyItem01));
        studyTitles.add(findView(R.id.mTvStudyItem02));
        studyTitles.add(findView(R.id.mTvStudyItem03));
        studyTitles.add(findView(R.id.mTvStudyItem04));

        initActions();

        loadUserInfo();

        // The root is made visible once the slots and grid are set up; the profile header fills in
        // later, when the request returns.
        layoutRoot.setVisibility(View.VISIBLE);

        // Runs after initActions so downloadIndex and adapter are already set; with no 'F' letter
        // configured it does nothing.
        refreshDownloadRedPoint();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            AppUtils.setActivityLightStatusBar(getActivity(), false);
        }
    }

    /**
     * Turns the V4M051 letter string into grid entries, one per recognized letter in string order.
     * Names come from per-letter module keys, with string resources as defaults. An empty V4M051
     * returns at once, leaving the grid without an adapter and the study row untouched even if
     * V4M053 is set. For example "CDF" yields the entries for C, D and F, sets downloadIndex to 2,
     * and adds no padding, since three entries already fill a row.
     */
    public final void initActions() {
        String modules = ModulePrefs.getModuleString("V4M051", "");
        if (TextUtils.isEmpty(modules)) {
            return;
        }
        // The study row is set up only when V4M051 is non-empty and V4M053 is true.
        if (ModulePrefs.getModuleBoolean("V4M053", false)) {
            initStudyItems();
        }

        char[] moduleChars = modules.toCharArray();
        for (int i = 0; i < moduleChars.length; i++) {
            // Each letter creates an entry with its code set, but only the cases below add it;
            // letters reaching default are dropped and take no grid position.
            HomeMineActionVo actionVo = new HomeMineActionVo();
            actionVo.setCode(moduleChars[i]);
            switch (moduleChars[i]) {
                case 'L':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_live);
                    actionVo.setName(ModulePrefs.getModuleString("V4M065", getString(R.string.home_mine_fragment_010)));
                    actionVos.add(actionVo);
                    break;
                case 'N':
                    actionVo.setIconRes(R.drawable.v4_pic_my_icon_superintendent);
                    actionVo.setName(ModulePrefs.getModuleString("V4M119", getString(R.string.home_mine_fragment_012)));
                    actionVos.add(actionVo);
                    break;
                case 'O':
                    actionVo.setIconRes(R.drawable.v4_pic_my_icon_examination);
                    actionVo.setName(ModulePrefs.getModuleString("V4M132", getString(R.string.home_mine_fragment_013)));
                    actionVos.add(actionVo);
                    break;
                case 'B':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_cut);
                    actionVo.setName(ModulePrefs.getModuleString("V4M055", getString(R.string.home_mine_fragment_001)));
                    actionVos.add(actionVo);
                    break;
                case 'C':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_collect);
                    actionVo.setName(ModulePrefs.getModuleString("V4M056", getString(R.string.home_mine_fragment_002)));
                    actionVos.add(actionVo);
                    break;
                case 'D':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_comment);
                    actionVo.setName(ModulePrefs.getModuleString("V4M057", getString(R.string.home_mine_fragment_003)));
                    actionVos.add(actionVo);
                    break;
                case 'E':
                    // The 'E' entry is added either way. Its icon and name are set only when
                    // V4M080 holds a URL, and the click handler reads V4M080 again before opening
                    // anything.
                    if (!TextUtils.isEmpty(ModulePrefs.getModuleString("V4M080", ""))) {
                        actionVo.setIconRes(R.drawable.v4_pic_personal_icon_lecturer);
                        actionVo.setName(ModulePrefs.getModuleString("V4M058", getString(R.string.home_mine_fragment_004)));
                    }
                    actionVos.add(actionVo);
                    break;
                case 'F':
                    // Taken before the add, so it equals the new entry's position; e.g. with "BCF"
                    // it becomes 2. If 'F' appears more than once, the last one wins.
                    downloadIndex = actionVos.size();
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_download);
                    actionVo.setName(ModulePrefs.getModuleString("V4M059", getString(R.string.home_mine_fragment_005)));
                    actionVos.add(actionVo);
                    break;
                case 'H':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_integral);
                    actionVo.setName(ModulePrefs.getModuleString("V4M061", getString(R.string.home_mine_fragment_006)));
                    actionVos.add(actionVo);
                    break;
                case 'I':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_service);
                    actionVo.setName(ModulePrefs.getModuleString("V4M062", getString(R.string.home_mine_fragment_007)));
                    // Only the 'I' entry sets its red point here, to false; the other entries are
                    // changed only through refreshDownloadRedPoint or markActionRead.
                    actionVo.setShowRedPoint(false);
                    actionVos.add(actionVo);
                    break;
                case 'J':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_draw);
                    actionVo.setName(ModulePrefs.getModuleString("V4M063", getString(R.string.home_mine_fragment_008)));
                    actionVos.add(actionVo);
                    break;
                case 'M':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_more);
                    actionVo.setName(ModulePrefs.getModuleString("V4M066", getString(R.string.home_mine_fragment_011)));
                    actionVos.add(actionVo);
                    break;
                case 'K':
                    actionVo.setIconRes(R.drawable.v4_pic_personal_icon_coin);
                    actionVo.setName(ModulePrefs.getModuleString("V4M064", getString(R.string.home_mine_fragment_009)));
                    actionVos.add(actionVo);
                    break;
                case 'P':
                    actionVo.setIconRes(R.drawable.user_icon_evaluate);
                    actionVo.setName(ModulePrefs.getModuleString("V4M166", getString(R.string.home_mine_fragment_021)));
                    actionVos.add(actionVo);
                    break;
                default:
                    break;
            }
        }
        // 为了显示对齐，补充无功能元素
        for (int i = 0; i < actionVos.size() % 3; i++) {
            // The loop bound is read again after each add, because actionVos grows inside the
            // loop. With 4 entries: 4 % 3 = 1, so one '*' is added; then i = 1 and 5 % 3 = 2, so
            // another is added; then i = 2 and 6 % 3 = 0, so it stops at 6. With 5 entries, one
            // add gives 6 and the next check, 1 < 0, fails.
            HomeMineActionVo sprite = new HomeMineActionVo();
            sprite.setCode('*');
            actionVos.add(sprite);
        }

        // Built only after the list is complete and padded, so the grid's first layout already has
        // its final cell count.
        adapter = new HomeMineAdapter(context, actionVos);

        gvAction.setAdapter(adapter);
    }

    /**
     * Fills the study row from V4M067: the i-th letter, A through D, picks the content and click
     * target of slot i (study record, ranking, statistics, points). The string may hold at most
     * four letters, since each letter indexes the four-slot lists directly. Any other letter
     * leaves its slot as the layout had it. Afterwards, slots past the string's length are hidden,
     * and an empty string hides the whole row; e.g. "AC" fills slots 0 and 1 and hides 2 and 3.
     */
    public final void initStudyItems() {
        String moduleStudyMy = ModulePrefs.getModuleString("V4M067", "");
        int themeColor = ThemeUtils.getThemeColor();
        for (int i = 0; i < moduleStudyMy.length(); i++) {
            if ('A' == moduleStudyMy.charAt(i)) {
                // Each filled slot gets the current theme color as its icon background.
                studyItemIcons.get(i).setBackgroundColor(themeColor);
                studyItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_study_course);
                studyTitles.get(i).setText(ModulePrefs.getModuleString("V4M068", getString(R.string.study_record_activity_001)));
                studyItemLayouts.get(i).setVisibility(View.VISIBLE);
                studyItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        EventTracker.onEvent(HomeMineFragment.this.getContext(), "我的_学习记录");
                        // The title passed on is the same V4M068 label shown in the slot, read
                        // again at click time.
                        StudyRecordActivity.start(context, ModulePrefs.getModuleString("V4M068", getString(R.string.study_record_activity_001)));
                    }
                });
            } else if ('B' == moduleStudyMy.charAt(i)) {
                studyItemIcons.get(i).setBackgroundColor(themeColor);
                studyItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_study_ranking);
                studyTitles.get(i).setText(ModulePrefs.getModuleString("V4M069", getString(R.string.home_mine_fragment_015)));
                studyItemLayouts.get(i).setVisibility(View.VISIBLE);
                studyItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        EventTracker.onEvent(getContext(), "我的_学习排行");
                        StudyRankActivity.start(getContext(), false);
                    }
                });
            } else if ('C' == moduleStudyMy.charAt(i)) {
                studyItemIcons.get(i).setBackgroundColor(themeColor);
                studyItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_study_statistics);
                studyTitles.get(i).setText(ModulePrefs.getModuleString("V4M070", getString(R.string.home_mine_fragment_016)));
                studyItemLayouts.get(i).setVisibility(View.VISIBLE);
                studyItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        EventTracker.onEvent(getContext(), "我的_学习统计");
                        MyCreditsActivity.openWithYear(getContext(), null);
                    }
                });
            } else if ('D' == moduleStudyMy.charAt(i)) {
                studyItemIcons.get(i).setBackgroundColor(themeColor);
                studyItemIcons.get(i).setImageResource(R.drawable.v4_pic_personal_icon_integral2);
                studyTitles.get(i).setText(ModulePrefs.getModuleString("V4M071", getString(R.string.home_mine_fragment_017)));
                studyItemLayouts.get(i).setVisibility(View.VISIBLE);
                studyItemLayouts.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        EventTracker.onEvent(getContext(), "我的_我的积分");
                        MyIntegralActivity.start(context);
                    }
                });
            }
        }
        if (moduleStudyMy.length() == 0) {
            layoutStudy.setVisibility(View.GONE);
        } else {
            layoutStudy.setVisibility(View.VISIBLE);
            // Starts at the string's length, so only unused slots are hidden and the filled ones
            // stay visible.
            for (int i = moduleStudyMy.length(); i < studyItemLayouts.size(); i++) {
                studyItemLayouts.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the profile once. Success parses the JSON into userInfo and renders the header;
     * error shows the message as a toast. Both paths dismiss the loading shown in initFragment,
     * and if userInfo ends up null, renderUserInfo leaves the header as it was.
     */
    public final void loadUserInfo() {
        ApiRequests.fetchDefaultData(new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String message) {
                dismissLoading();

                showToast(message);
            }

            @Override
            public void onSuccess(String responseString, int errCode, String message) {
                userInfo = JsonUtils.parseJson(responseString, UserInfoVo.class);

                dismissLoading();

                renderUserInfo();
            }
        });
    }

    /**
     * Writes userInfo into the header; called after the profile request and after each
     * UserInfoEvent, and returns with every view unchanged when userInfo is null.
     */
    public final void renderUserInfo() {
        if (userInfo == null) {
            return;
        }
        ImageLoadUtils.loadAvatar(ivAvatar, userInfo.getAvasterURL(), userInfo.getSex());
        // The level is prefixed with "Lv.", e.g. level 3 shows as "Lv.3".
        tvLevelNo.setText("Lv." + userInfo.getLevel());
        tvUserName.setText(userInfo.getNickName());
        // An empty remark hides the sign line rather than showing a blank one.
        if (TextUtils.isEmpty(userInfo.getRemark())) {
            tvUserSign.setVisibility(View.GONE);
        } else {
            tvUserSign.setVisibility(View.VISIBLE);
            tvUserSign.setText(userInfo.getRemark());
        }
        tvLevelName.setText(userInfo.getLevelName());
        // Reads as earned points over the next-level threshold, e.g. "120/200"; the available
        // points shown next come from a separate value.
        tvLevelPoints.setText(userInfo.getIntegralAmountStr() + "/" + userInfo.getIntegralOfNextLevelStr());
        tvAvailablePoints.setText(userInfo.getIntegralValidStr());
        // The earned amount and the amount still needed go to setLayoutWeight on the two progress
        // halves; e.g. 120 earned and 80 to go give weights 120 and 80.
        AppUtils.setLayoutWeight(progressLeft, userInfo.getIntegralAmount());
        AppUtils.setLayoutWeight(progressRight, userInfo.getIntegralToNextLevel());

    }

    /**
     * Opens the coin page in WebActivity with a query built from stored values: orgCode from
     * getCompanyId, orgId from getCompanyStatus, userId, accessToken, schoPlatform fixed at 1, and
     * coinName from getStudyIcon. The coinIconUrl parameter is added only when
     * CompanyPrefs.getCompanyString014 returns a non-empty string. Reached from both the header's
     * available-points block and the 'K' grid entry.
     */
    public final void openCoinPage() {
        // 跳转我的金币
        String url = ApiEndpoints.memberCurrencyPageUrl() + "?" + String.format("orgCode=%s", CompanyPrefs.getCompanyId()) + "&" + String.format("orgId=%s", CompanyPrefs.getCompanyStatus())
                + "&" + String.format("userId=%s", UserPrefs.getUserId()) + "&" + String.format("accessToken=%s", UserPrefs.getAccessToken()) + "&"
                + String.format("schoPlatform=%s", "1") + "&" + String.format("coinName=%s", CompanyPrefs.getStudyIcon());
        String coinIconUrl = CompanyPrefs.getCompanyString014("");
        if (!AppUtils.isEmptyString(coinIconUrl)) {
            url += String.format("&coinIconUrl=%s", coinIconUrl);
        }
        Context context = this.context;
        WebConfig config = new WebConfig(url);
        config.setVisible(false);
        WebActivity.start(context, config);
    }

    /**
     * Sets the download entry's red point from RedPointManager: shown when the location query
     * returns at least one entry, hidden when it returns none. Does nothing while downloadIndex is
     * -1 or out of range, and redraws only once the adapter exists. Called at start-up and from
     * the RedPointEvent and BadgeEvent handlers.
     */
    public final void refreshDownloadRedPoint() {
        if (downloadIndex > -1 && downloadIndex < actionVos.size()) {
            actionVos.get(downloadIndex).setShowRedPoint(RedPointManager.getRedPointsByLocation(67108864L).size() > 0);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the red point of the entry at index. For the download entry it also clears the
     * download notice in RedPointManager and posts BadgeEvent type 1, which this fragment's own
     * BadgeEvent handler receives and answers with refreshDownloadRedPoint, re-reading the point
     * from RedPointManager.
     */
    public final void markActionRead(int index) {
        // e.g. with 6 entries only 0 to 5 pass; an unset downloadIndex of -1 returns here.
        if (index < 0 || index > actionVos.size() - 1) {
            return;
        }
        actionVos.get(index).setShowRedPoint(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (index == downloadIndex) {
            RedPointManager.clearLocationBitBySecondLevelType(100663296L, new String[] { "DOWNLOADED_NOTICE" });
            EventBus.getDefault().post(new BadgeEvent(1, null));
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // 消息
    // ///////////////////////////////////////////////////////////////////////////

    public void onEventMainThread(UserInfoEvent event) {
        // The event's user info replaces the fetched one outright, and the header is redrawn from
        // it.
        userInfo = event.getUserInfo();
        renderUserInfo();
    }

    public void onEventMainThread(RedPointEvent event) {
        // A null event or an empty list is ignored; any other list triggers a re-read of the
        // download red point, whatever its entries are.
        if (event != null) {
            if (AppUtils.isEmptyCollection(event.getList())) {
                return;
            }
            refreshDownloadRedPoint();
        }
    }

    public void onEventMainThread(BadgeEvent event) {
        if (event != null) {
            // Only type 1 is handled, the same type markActionRead posts after clearing the
            // download notice.
            if (event.getType() == 1) {
                refreshDownloadRedPoint();
            }
        }
    }

    /**
     * Draws one grid cell per actionVos entry and routes its click by the entry's letter; as an
     * inner class it reaches the fragment's userInfo, openCoinPage and markActionRead.
     */
    public class HomeMineAdapter extends BaseListAdapter2<HomeMineActionVo> {

        public HomeMineAdapter(Context context, List<HomeMineActionVo> dataSource) {
            super(context, dataSource, R.layout.home_mine_action_item);
        }

        @Override
        public void renderItem(ViewHolder viewHolder, final HomeMineActionVo action, int position) {
            LinearLayout layout = viewHolder.getView(R.id.mLayoutActionItem);
            ImageView ivIcon = viewHolder.getView(R.id.mIvActionItem);
            ColorView viewRedPoint = viewHolder.getView(R.id.mViewRedPoint);
            TextView tvLabel = viewHolder.getView(R.id.mTvActionItem);
            // '*' cells are INVISIBLE, not GONE, so they still occupy their grid cell and keep the
            // last row aligned; their click listener is still set, but no case matches '*'.
            if ('*' != action.getCode()) {
                ivIcon.setImageResource(action.getIconRes());
                // After setImageResource has set the static icon, the 'K' cell also loads through
                // ImageLoadUtils from the value of CourseUtils.getLoginToken, passing getIconRes
                // for both drawable arguments.
                if ('K' == action.getCode()) {
                    ImageLoadUtils.loadImageWithPlaceholders(ivIcon, CourseUtils.getLoginToken(), action.getIconRes(), action.getIconRes());
                }
                tvLabel.setText(action.getName());
                // Set on every bind from the entry's flag, so after notifyDataSetChanged a reused
                // cell shows the latest value.
                viewRedPoint.setVisibility(action.isShowRedPoint() ? View.VISIBLE : View.GONE);
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.INVISIBLE);
            }
            // A new listener is attached on each bind, so a reused cell always acts on the entry
            // it currently shows.
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    switch (action.getCode()) {
                    case 'L':
                        EventTracker.onEvent(context, "我的_直播管理");
                        Intent intent = new Intent(context, LiveManageActivity.class);
                        intent.putExtra("fromWhere", "0");
                        startActivity(intent);
                        break;
                    case 'I':
                        EventTracker.onEvent(context, "我的_在线客服");
                        String url;
                        if (userInfo == null) {
                            // Without a loaded profile the chat URL carries empty partnerId,
                            // uname, tel and email.
                            url = ApiEndpoints.customerServiceChatUrl() + "?sysNum=YOUR_SYS_NUM&partnerId=&uname=&tel=&email=";
                        } else {
                            // uname joins the company id and real name with "---", e.g. company id
                            // c1 and real name N give "c1---N".
                            url = ApiEndpoints.customerServiceChatUrl() + "?sysNum=YOUR_SYS_NUM&partnerId=" + userInfo.getUserId() + "&uname=" + CompanyPrefs.getCompanyId()
                                    + "---" + userInfo.getRealName() + "&tel=" + userInfo.getMobile() + "&email=" + userInfo.getEmail();
                        }
                        WebActivity.start(context, new WebConfig(url, HomeMineFragment.this.getString(R.string.home_mine_fragment_007)));
                        break;
                    case 'E':
                        String lecturerUrl = ModulePrefs.getModuleString("V4M080", "");
                        if (!TextUtils.isEmpty(lecturerUrl)) {
                            // themeColor and schoPlatform=1 are appended to the URL just read from
                            // V4M080 on each click, so repeated clicks never stack them.
                            lecturerUrl = AppUtils.appendUrlParam(lecturerUrl, "themeColor", ThemeUtils.getColorHex());
                            lecturerUrl = AppUtils.appendUrlParam(lecturerUrl, "schoPlatform", "1");
                            EventTracker.onEvent(context, "我的_讲师约");
                            Context context = HomeMineAdapter.this.context;
                            WebConfig config = new WebConfig(lecturerUrl);
                            config.setVisible(false);
                            WebActivity.start(context, config);
                        }
                        break;
                    case 'C':
                        EventTracker.onEvent(context, "我的_我的收藏");
                        MyCollectionActivity.start(context);
                        break;
                    case 'D':
                        EventTracker.onEvent(context, "我的_我的评论");
                        MyCommentActivity.start(context);
                        break;
                    case 'H':
                        EventTracker.onEvent(context, "我的_我的积分");
                        MyIntegralActivity.start(context);
                        break;
                    case 'F':
                        EventTracker.onEvent(context, "我的_离线下载");
                        DownloadActivity.start(context);
                        // Passes downloadIndex rather than the cell position, so the branch in
                        // markActionRead that clears the stored notice is taken.
                        markActionRead(downloadIndex);
                        break;
                    case 'M':
                        EventTracker.onEvent(context, "我的_更多");
                        startActivity(new Intent(context, MoreActivity.class));
                        break;
                    case 'B':
                        EventTracker.onEvent(context, "我的_人群切换");
                        GroupUpdateActivity.start(context);
                        break;
                    case 'N':
                        EventTracker.onEvent(context, "我的_督学看板");
                        SuperviseStudyActivity.start(context);
                        break;
                    case 'J':
                        EventTracker.onEvent(context, "我的_抽奖历史");
                        RaffleHistoryActivity.start(context);
                        break;
                    case 'K':
                        EventTracker.onEvent(context, "我的_我的金币");
                        openCoinPage();
                        break;
                    case 'O':
                        EventTracker.onEvent(context, "我的_交卷记录");
                        ExamSubmitRecordActivity.start(context);
                        break;
                    case 'P':
                        EventTracker.onEvent(context, "我的_我的考评");
                        MyAssessmentActivity.start(context);
                        break;
                    }
                }
            });
        }
    }
}

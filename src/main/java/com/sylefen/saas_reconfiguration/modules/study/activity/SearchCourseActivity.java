/*
 * Searches courses by keyword inside a chosen column, can show a browse panel of competency
 * classes, and can return a set of checked courses to the caller in pick mode. initView reads the
 * launch extras, builds the list and adapter, then calls loadColumns. When columns arrive they
 * fill the second picker, and then either showSearchPanel runs, which loads the competency classes
 * into tabs, the first picker and content, or the keyword input gets focus. performSearch commits
 * a keyword and loadCourses fetches pages of 20 using the shared fields keyword, columnId and
 * page. In pick mode, checkedCourses is shared with the adapter and sent back wrapped in
 * CoursePickUtilsVo when the screen finishes.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;

import app.util.AppUtils;
import app.util.EditorActionUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.course.comment.CourseItemAdapter;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.util.EventTracker;
import com.sylefen.saas_reconfiguration.view.HorizontalPickerView;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Search state lives in fields that the network callbacks read and write: keyword, columnId and
 * page together define the next request made by loadCourses, and every callback runs back on this
 * activity.
 */
public class SearchCourseActivity extends BaseActivity2 {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mEdtKeyword)
    public EditText keywordInput;

    @BindView(id = R.id.mV4_HorizontalPickerView_Second)
    public V4_HorizontalPickerView_Second secondPickerView;

    @BindView(id = R.id.mViewDivider)
    public View divider;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Read from the launch extras; together with a module flag it decides whether the browse panel
     * is opened once the columns have loaded.
     */
    public boolean showAllCourse;
    /**
     * Optional suggested term, shown as the input hint; performSearch uses it when the input is
     * empty.
     */
    public String hotKeyword;

    @BindView(id = R.id.mLayoutAllCourse)
    public View allCourseLayout;

    @BindView(id = R.id.mFlexboxLayout)
    public FlexboxLayout flexboxLayout;

    @BindView(id = R.id.mTvCourseCount)
    public TextView courseCountText;

    @BindView(id = R.id.mLayoutContentContainer)
    public LinearLayout contentContainer;

    @BindView(id = R.id.mIvShowAllType)
    public ImageView showAllTypeIcon;

    @BindView(id = R.id.mLayoutAllType)
    public LinearLayout allTypeLayout;

    @BindView(id = R.id.mHorizontalPickerView)
    public V4_HorizontalPickerView_First firstPickerView;

    @BindView(id = R.id.mLayoutFilter)
    public View filterLayout;
    @BindView(id = R.id.mViewDividerForDivider)
    public View filterDivider;

    /**
     * Null until loadCompetencyClasses succeeds; its positions line up with the firstPickerView
     * items and with typeTextViews.
     */
    public List<CompetencyClassVo> competencyClasses;

    /**
     * Built by buildTypeTabs and stays null until that method runs with a non-empty class list;
     * list index equals picker position.
     */
    public List<ColorTextView> typeTextViews;

    /**
     * Backing list handed to the adapter. It is cleared and appended in place, never reassigned,
     * so the adapter keeps seeing the same list.
     */
    public ArrayList<CourseItemBean> courseItems = new ArrayList<>();

    public CourseItemAdapter adapter;
    /**
     * Committed search term, set only by performSearch after validation. It can differ from the
     * text currently in the input box; when empty, onRefresh skips loading.
     */
    public String keyword;
    /**
     * Column for course requests; set to the first column when columns load, then on each
     * second-picker selection, and 0 before either happens.
     */
    public long columnId;
    public View searchResultLayout;
    public TextView searchResultSizeText;

    /**
     * One-based page for the next loadCourses call; reset to 1 on a new search, refresh or column
     * change, and raised only when a full page of 20 arrives.
     */
    public int page = 1;

    /**
     * Puts the two extras under the exact keys initView reads back; it sets neither the pick-mode
     * flag nor a preselected course list.
     */
    public static void launch(Context context, String hotKeyword, boolean showAllCourse) {
        Intent intent = new Intent(context, SearchCourseActivity.class);

        intent.putExtra("showAllCourse", showAllCourse);
        intent.putExtra("hotKeyword", hotKeyword);

        context.startActivity(intent);
    }

    /**
     * Passes an empty hot keyword, so no hint is set and performSearch will require typed input.
     */
    public static void launchShowAll(Context context, boolean showAllCourse) {
        launch(context, "", showAllCourse);
    }

    @Override
    public void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(activityContext));
        }

        // Missing extras fall back to false and null; TextUtils.isEmpty treats a null hotKeyword
        // as empty.
        showAllCourse = getIntent().getBooleanExtra("showAllCourse", false);
        hotKeyword = getIntent().getStringExtra("hotKeyword");
        if (!TextUtils.isEmpty(hotKeyword)) {
            keywordInput.setHint(hotKeyword);
        }

        findViewById(R.id.mIvBack).setOnClickListener(this);
        doneText.setOnClickListener(this);

        EditorActionUtils.setImeSearchAction(keywordInput, new EditorActionUtils.ActionCallback() {
            @Override
            public void onAction() {
                performSearch();
            }
        });

        AppUtils.bindClearButton(keywordInput, findView(R.id.mIvClearInput));

        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));

        // Pick-mode state is read before the adapter is built, so the preselected courses are
        // already in checkedCourses when setCheckedCourses is called below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pickMode = bundle.getBoolean("pick_mode", false);
            if (bundle.containsKey(KEY_PICK_COURSE_VO)) {
                CoursePickUtilsVo vo = (CoursePickUtilsVo) bundle
                        .getSerializable(KEY_PICK_COURSE_VO);
                if (vo != null && vo.getCheckedCourseList() != null) {
                    checkedCourses.addAll(vo.getCheckedCourseList());
                    updateCheckedCount();
                }
            }
        }

        // Built after the extras so that in pick mode the adapter gets the restored checked list.
        adapter = new CourseItemAdapter(this, courseItems);

        if (pickMode) {
            doneText.setVisibility(View.VISIBLE);
            adapter.setCheckedCourses(checkedCourses);
            // checkedCourses is cleared and refilled instead of reassigned, so the field keeps
            // pointing at the same list object that was passed to setCheckedCourses.
            adapter.setCheckedListener(new CourseItemAdapter.CheckedListener() {
                @Override
                public void onCheckedItemsChanged(List<CourseItemBean> checkedCourseItems) {
                    checkedCourses.clear();
                    checkedCourses.addAll(checkedCourseItems);

                    updateCheckedCount();
                }
            });
        }
        AppUtils.setVisibleOrGone(pickerLayout, pickMode);

        // Inflated with no parent and added as a non-selectable header; its result row stays
        // hidden until the first successful loadCourses.
        View headView = getLayoutInflater().inflate(R.layout.search_result_head_big, null);
        searchResultLayout = headView.findViewById(R.id.mLayoutSearchResult);
        searchResultSizeText = (TextView) headView.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(headView, null, false);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        // Load-more starts off and is switched on only after a page comes back with 20 items.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // With no committed keyword a pull-to-refresh only stops the spinner and sends no
                // request.
                if (TextUtils.isEmpty(keyword)) {
                    listView.finishRefresh();
                    return;
                }
                page = 1;
                loadCourses();
            }

            // Uses the page already advanced by the last successful load, so it fetches the next
            // page.
            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });

        // The spinner shown here is hidden by loadColumns on error or in its plain branch, or by
        // loadCompetencyClasses when the browse panel opens.
        showLoading();
        loadColumns();
    }

    /**
     * Same key for the incoming preselected list and for the outgoing result extra.
     */
    private static String KEY_PICK_COURSE_VO = "pick_course_vo";

    @BindView(id = R.id.mLayoutPicker)
    public View pickerLayout;

    /** -----------------------课程选择模块------------------------------ */
    public boolean pickMode = false;
    @BindView(id = R.id.mTvDone)
    public ColorTextView doneText;
    @BindView(id = R.id.mTvCheckedCount)
    public TextView checkedCountText;
    /**
     * In pick mode this is the list shared with the adapter, and it is returned in both finish
     * paths.
     */
    public List<CourseItemBean> checkedCourses = new ArrayList<>();

    /**
     * Back goes through finishWithResult, so pick mode still hands the current selection back.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * In pick mode the result code is RESULT_CANCELED but the checked list is still attached, so a
     * caller can read the selection even without Done; outside pick mode no result is set.
     */
    public final void finishWithResult() {
        if (pickMode) {
            Intent resultData = new Intent();
            resultData.putExtra(KEY_PICK_COURSE_VO,
                    new CoursePickUtilsVo(checkedCourses));
            setResult(RESULT_CANCELED, resultData);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The mTvItem case covers the type tabs built in buildTypeTabs, each of which uses this
     * activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvBack:
                finishWithResult();
                break;
            case R.id.mTvDone:
                submitPicked();
                break;
            case R.id.mTvItem:
                onTypeTabClick(v);
                break;
            case R.id.mIvClose:
                hideTypeLayout();
                break;
            case R.id.mIvShowAllType:
                EventTracker.trackEvent(this, "全部课程_查看全部分类");
                showAllTypeLayout();
                break;
            default:
                break;
        }
    }

    /**
     * indexOf gives the tab position, which equals the class position in firstPickerView; a view
     * not in the list returns -1 and is ignored.
     */
    public final void onTypeTabClick(View v) {
        int pos = typeTextViews.indexOf(v);
        if (pos == -1) {
            return;
        }
        firstPickerView.selectItem(pos, true);
        hideTypeLayout();
    }

    /**
     * Example: input "  java " is trimmed to "java". Empty input with hotKeyword "design" puts
     * "design" into the box, moves the cursor to the end and searches it. If both are empty a
     * toast is shown and no state changes.
     */
    public final void performSearch() {
        String keyword = keywordInput.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            if (TextUtils.isEmpty(hotKeyword)) {
                showToast(getString(R.string.scho_search_input_hint));
                return;
            } else {
                keywordInput.setText(hotKeyword);
                AppUtils.moveCursorToEnd(keywordInput);
                keyword = hotKeyword;
            }
        }

        // Hides the browse panel so the result list is visible.
        allCourseLayout.setVisibility(View.GONE);

        // The local variable shadows the field; the field is committed only here and is also
        // passed to the adapter.
        this.keyword = keyword;
        adapter.setKeyword(keyword);

        AppUtils.hideKeyboard(keywordInput);
        showLoading();

        // Resetting to page 1 makes the success handler clear the old results before adding new
        // ones.
        page = 1;
        loadCourses();
    }

    /**
     * Called only from showSearchPanel. On success it parses the classes, reveals the filter row,
     * builds the tabs and picker with index 0 selected, and focuses the input after 600 ms.
     */
    public final void loadCompetencyClasses() {
        ApiRequests.getCompetencyClassList(new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String object, int errorCode, String msg) {
                hideLoading();
                competencyClasses = JsonUtils.parseJsonArray(object, CompetencyClassVo[].class);

                filterLayout.setVisibility(View.VISIBLE);
                filterDivider.setVisibility(View.VISIBLE);

                buildTypeTabs();

                setupClassPicker(0);
                keywordInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keywordInput.requestFocus();
                        AppUtils.showKeyboard(keywordInput);
                    }
                }, 600);
            }

        });
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.search_course_activity);
    }

    public final void hideTypeLayout() {
        allTypeLayout.setVisibility(View.GONE);
    }

    public final void showAllTypeLayout() {
        // Sets the panel visible only when it is not already visible.
        if (allTypeLayout.getVisibility() != View.VISIBLE) {
            allTypeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The expand and close listeners are wired only here, so they work only when the browse panel
     * was opened.
     */
    public final void showSearchPanel() {
        allCourseLayout.setVisibility(View.VISIBLE);
        loadCompetencyClasses();
        showAllTypeIcon.setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        // Any touch on the scroll view closes the type panel and is passed on, so the scroll view
        // itself still scrolls.
        findViewById(R.id.mScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideTypeLayout();
                return false;
            }
        });
    }

    /**
     * Does nothing for a null or empty list. Example: 7 classes make the expand icon visible and
     * put 7 into the count text; 5 or fewer leave the icon unchanged.
     */
    public final void buildTypeTabs() {
        if (competencyClasses == null || competencyClasses.isEmpty()) {
            return;
        }

        int itemCount = competencyClasses.size();
        if (itemCount > 5) {
            showAllTypeIcon.setVisibility(View.VISIBLE);
        }
        courseCountText.setText(getString(R.string.all_course_activity_002, itemCount));

        typeTextViews = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            View itemView = getLayoutInflater().inflate(R.layout.all_course_activity_item, null);
            ColorTextView itemTextView = (ColorTextView) itemView.findViewById(R.id.mTvItem);
            itemTextView.setText(competencyClasses.get(i).getName());
            flexboxLayout.addView(itemView);
            // Text views are recorded in class order, so the tab index matches the picker index
            // used by onTypeTabClick and updateTypeTabs.
            typeTextViews.add(itemTextView);
            itemTextView.setOnClickListener(this);
        }
    }

    /**
     * The listener is set before the items are added; columnId is then assigned directly for index
     * 0, so the first column is in effect before any click, and an empty list leaves columnId
     * unchanged.
     */
    public final void setupColumnPicker() {
        secondPickerView.setOnItemClickListener(new HorizontalPickerView.OnCircleSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Changing column restarts at page 1 with the committed keyword.
                showLoading();
                page = 1;
                columnId = columns.get(position).getColumnId();
                loadCourses();
            }
        });

        int size = columns.size();

        for (int i = 0; i < size; i++) {
            NewColumnVo vo = columns.get(i);
            secondPickerView.addItem(vo.getColumnName());
        }
        if (size > 0) {
            secondPickerView.selectItem(0, false);
            columnId = columns.get(0).getColumnId();
        }
    }

    /**
     * positionNeedSelect must be a valid index whenever the list is non-empty; the only call
     * passes 0.
     */
    public final void setupClassPicker(int positionNeedSelect) {
        firstPickerView.setOnItemClickListener(new HorizontalPickerView.OnCircleSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Each class selection loads that class's content and recolors the tabs to match
                // the picker.
                showLoading();
                loadCompetencyContent(competencyClasses.get(position));
                updateTypeTabs();
            }
        });

        int size = competencyClasses.size();

        for (int i = 0; i < size; i++) {
            CompetencyClassVo vo = competencyClasses.get(i);
            firstPickerView.addItem(vo.getName());
        }
        if (!competencyClasses.isEmpty()) {
            firstPickerView.selectItem(positionNeedSelect, true);
        }
    }

    /**
     * Null until loadColumns succeeds; its positions match the secondPickerView items.
     */
    public List<NewColumnVo> columns;

    /**
     * First network step after initView; fetchColumns is called with an empty first argument.
     */
    public final void loadColumns() {
        ApiRequests.fetchColumns("", new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String object, int errorCode, String msg) {
                columns = JsonUtils.parseJsonArray(object, NewColumnVo[].class);

                setupColumnPicker();

                // The browse panel opens only when showAllCourse was passed and the module flag
                // "V4M018" is true; otherwise the spinner is hidden and the input gets focus after
                // 300 ms.
                if (showAllCourse && ModulePrefs.getModuleBoolean("V4M018", false)) {
                    showSearchPanel();
                } else {
                    hideLoading();
                    keywordInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keywordInput.requestFocus();
                            AppUtils.showKeyboard(keywordInput);
                        }
                    }, 300);
                }
            }

        });
    }

    /**
     * Worked example: page 1 returns 20 items, so page becomes 2 and load-more is enabled;
     * load-more then requests page 2, which returns 8 items, so load-more is disabled and page
     * stays 2; a refresh sets page to 1 and clears the list.
     */
    public final void loadCourses() {
        ApiRequests.searchColumnCourses(keyword, columnId, page, 20,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        showToast(msg);
                        finishRefresh();
                    }

                    @Override
                    public void onSuccess(String object, int total, String msg) {
                        List<CourseItemBean> items = JsonUtils.parseJsonArray(
                                object, CourseItemBean[].class);
                        searchResultLayout.setVisibility(View.VISIBLE);
                        searchResultSizeText.setText(total + "");

                        // The list is cleared only for page 1, so later pages append.
                        if (page == 1) {
                            courseItems.clear();
                        }
                        if (items.size() >= 20) {
                            page++;
                            listView.setLoadMoreAble(true);
                        } else {
                            listView.setLoadMoreAble(false);
                        }
                        // The column picker and its divider appear on the first successful result
                        // and stay visible afterwards.
                        if (secondPickerView.getVisibility() != View.VISIBLE) {
                            secondPickerView.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);
                        }

                        courseItems.addAll(items);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                });
    }

    /**
     * Shared end step for success and error: it stops both the refresh and the load-more states
     * and calls showEmptyView after every load.
     */
    public final void finishRefresh() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    /**
     * The class id is sent as a string with 0L as the second argument; the same id is passed on as
     * typeId so that content clicks carry it.
     */
    public void loadCompetencyContent(final CompetencyClassVo vo) {
        ApiRequests.loadCompanyClass(vo.getId() + "", 0L,
                new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String object, int errorCode, String msg) {
                        hideLoading();
                        buildCompetencyContent(vo.getId(), JsonUtils.parseJsonArray(object,
                                Competency4SearchLsVo[].class));
                    }
                });
    }

    /**
     * With nothing checked a toast is shown and the screen stays open; otherwise the selection is
     * returned with RESULT_OK.
     */
    public final void submitPicked() {
        if (checkedCourses.isEmpty()) {
            showToast(getString(R.string.course_list_in_type_activity_013));
            return;
        }

        Intent resultData = new Intent();
        resultData.putExtra(KEY_PICK_COURSE_VO,
                new CoursePickUtilsVo(checkedCourses));
        setResult(RESULT_OK, resultData);
        finish();
    }

    /**
     * Highlights the tab at the picker's current index with the theme color for text and stroke
     * and greys the others; -1 means no selection and changes nothing.
     */
    public final void updateTypeTabs() {
        int pos = firstPickerView.getCurrentCheckIndex();
        if (pos == -1) {
            return;
        }
        int size = typeTextViews.size();
        for (int i = 0; i < size; i++) {
            ColorTextView textView = typeTextViews.get(i);
            if (i == pos) {
                ColorThemeHelper.setTextColor(textView, ThemeUtils.getThemeColor(), true);
                ColorThemeHelper.setStrokeColor(textView, ThemeUtils.getThemeColor(), true);
            } else {
                ColorThemeHelper.setTextColor(textView,
                        ContextCompat.getColor(getApplicationContext(), R.color.v4_text_666666), true);
                ColorThemeHelper.setStrokeColor(textView,
                        ContextCompat.getColor(activityContext, R.color.v4_sup_ced1d7), true);
            }
        }
    }

    /**
     * The container is emptied first so that switching class replaces the old content; a null or
     * empty list leaves it empty. Each competency gets a clickable title and rows that hold two
     * sub-competencies each.
     */
    public final void buildCompetencyContent(final long typeId,
                                             List<Competency4SearchLsVo> competencyVos) {
        contentContainer.removeAllViews();
        if (competencyVos == null || competencyVos.isEmpty()) {
            return;
        }

        for (final Competency4SearchLsVo competencyVo : competencyVos) {
            // Copied into a fresh list so that a null sub-list is treated as empty and yields no
            // label rows.
            final List<SubCompetency4SearchLsVo> subCompetencies = new ArrayList<>();
            if (competencyVo.getSubCompetency4SearchLs() != null) {
                subCompetencies.addAll(competencyVo.getSubCompetency4SearchLs());
            }

            View itemView = getLayoutInflater().inflate(R.layout.all_course_activity_content_item, null);
            TextView titleText = (TextView) itemView.findViewById(R.id.mTvTitle);
            titleText.setText(competencyVo.getCompetencyName());
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = CourseListInTypeActivity.createStartIntent(
                            activityContext, typeId,
                            competencyVo.getCompetencyId(), 0L, 0L, null);
                    checkCourseAndStart(competencyVo.getCompetencyId(), intent);
                }
            });

            LinearLayout container = (LinearLayout) itemView.findViewById(R.id.mLayoutContainer);

            int size = subCompetencies.size();
            // Each pass fills positions i and i+1, then sets i to nextIndex so the loop's i++
            // moves past both. For size 5 the rows are (0,1), (2,3) and (4).
            for (int i = 0; i < size; i++) {
                View labelItem = getLayoutInflater().inflate(
                        R.layout.all_course_activity_content_item_label, null);
                // 左
                View itemLayoutLeft = labelItem
                        .findViewById(R.id.mLayoutItemLeft);
                ImageView itemIconLeft = (ImageView) labelItem
                        .findViewById(R.id.mIvLeft);
                TextView itemTextLeft = (TextView) labelItem
                        .findViewById(R.id.mTvLeft);

                final SubCompetency4SearchLsVo item1 = subCompetencies.get(i);
                itemLayoutLeft.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageDefault(itemIconLeft,
                        item1.getSmallIcon());
                itemTextLeft.setText(item1.getCompetencyName());
                itemLayoutLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = CourseListInTypeActivity.createStartIntent(
                                activityContext, typeId,
                                item1.getParentModelId(),
                                item1.getCompetencyId(), 0L, null);
                        checkCourseAndStart(item1.getCompetencyId(), intent);
                    }
                });

                // 右
                int nextIndex = i + 1;
                // The right half is filled only when a second item exists; otherwise its
                // visibility is left as inflated.
                if (nextIndex < size) {
                    View itemLayoutRight = labelItem
                            .findViewById(R.id.mLayoutItemRight);
                    ImageView itemIconRight = (ImageView) labelItem
                            .findViewById(R.id.mIvRight);
                    TextView itemTextRight = (TextView) labelItem
                            .findViewById(R.id.mTvRight);

                    final SubCompetency4SearchLsVo item2 = subCompetencies
                            .get(nextIndex);
                    itemLayoutRight.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImageDefault(itemIconRight,
                            item2.getSmallIcon());
                    itemTextRight.setText(item2.getCompetencyName());
                    itemLayoutRight
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = CourseListInTypeActivity.createStartIntent(
                                            activityContext,
                                            typeId,
                                            item2.getParentModelId(),
                                            item2.getCompetencyId(), 0L, null);
                                    checkCourseAndStart(item2.getCompetencyId(), intent);
                                }
                            });
                }

                i = nextIndex;
                container.addView(labelItem);
            }

            contentContainer.addView(itemView);
        }
    }

    /**
     * The checked count and the constant 3 are passed as format arguments; Done uses the theme
     * color when something is checked and grey when nothing is.
     */
    public final void updateCheckedCount() {
        checkedCountText.setText(getString(R.string.course_list_in_type_activity_012, checkedCourses.size(), 3));
        if (!checkedCourses.isEmpty()) {
            ColorThemeHelper.setBackgroundColor(doneText, ThemeUtils.getThemeColor(), true);
        } else {
            ColorThemeHelper.setBackgroundColor(doneText, ContextCompat.getColor(activityContext, R.color.v4_sup_bdc3d3), true);
        }
    }

    /**
     * Navigation happens only after the authorization call succeeds and ignores the response body;
     * on error the message is shown and nothing is started.
     */
    public final void checkCourseAndStart(long competencyId, final Intent intent) {
        showLoading();
        ApiRequests.judgeUserCompanyCourseAuth(competencyId + "", new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String object, int errorCode, String msg) {
                hideLoading();
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over the next screen.
        AppUtils.hideKeyboard(keywordInput);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initView has built the adapter; notifying redraws
        // rows whose data may have changed while the screen was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows a paged course list that can be filtered by competency class, two levels of tags, course
 * column and sort order. In pick mode it also lets the user check courses and return them to the
 * caller. Loading runs as a chain: initView starts loadCompetencyClasses, which calls
 * loadCourseColumns, which calls restoreFilterSelection, which calls loadCourses, so each list is
 * filled before the preset ids are matched against it. The filter ids, sortType and pageIndex are
 * shared fields that the click handlers change, loadCourses sends and the inner adapters read to
 * decide which row is highlighted. Only one of the three filter panels is visible at a time, and
 * selectFilterTab switches between them.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseSortItem;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;

import app.prefs.ModulePrefs;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.course.comment.CourseItemAdapter;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class CourseListInTypeActivity extends BaseActivity2 {

    /**
     * Request code for the search screen opened in pick mode. onActivityResult matches it to read
     * back the checked courses.
     */
    private static final int REQUEST_CODE_PICK_COURSE = 10;

    @BindView(id = R.id.mHeader)
    public TitleBar2                header;
    @BindView(id = R.id.mListView)
    public RefreshListView          listView;
    @BindView(id = R.id.mLayoutFilterOrder)
    public View                     layoutFilterOrder;
    @BindView(id = R.id.mTvFilterOrder)
    public ColorTextView            tvFilterOrder;
    @BindView(id = R.id.mIvFilterOrder)
    public ColorImageView           ivFilterOrder;
    @BindView(id = R.id.mLayoutFilterTag)
    public View                     layoutFilterTag;
    @BindView(id = R.id.mTvFilterTag)
    public ColorTextView            tvFilterTag;
    @BindView(id = R.id.mIvFilterTag)
    public ColorImageView           ivFilterTag;
    @BindView(id = R.id.mLayoutFilterCourseType)
    public View                     layoutFilterCourseType;
    @BindView(id = R.id.mTvFilterCourseType)
    public ColorTextView            tvFilterCourseType;
    @BindView(id = R.id.mIvFilterCourseType)
    public ColorImageView           ivFilterCourseType;
    @BindView(id = R.id.mLayoutFilterContent)
    public View                     layoutFilterContent;
    @BindView(id = R.id.mLvFilterContentOrder)
    public ListView                 lvFilterContentOrder;
    @BindView(id = R.id.mLayoutFilterContentTag)
    public View                     layoutFilterContentTag;
    @BindView(id = R.id.mLvFilterContentTagType)
    public ListView                 lvFilterContentTagType;
    @BindView(id = R.id.mLvFilterContentTag1)
    public ListView                 lvFilterContentTag1;
    @BindView(id = R.id.mLvFilterContentTag2)
    public ListView                 lvFilterContentTag2;
    @BindView(id = R.id.mGvFilterContentCourseType)
    public GridView                 gvFilterContentCourseType;
    @BindView(id = R.id.mLayoutPicker)
    public View                     layoutPicker;
    @BindView(id = R.id.mTvCheckedCount)
    public TextView                 tvCheckedCount;
    @BindView(id = R.id.mTvDone)
    public ColorTextView            tvDone;
    // header
    public TextView                 tvCourseCount;

    /**
     * The extra keys must match the ones initView reads: classId is stored as "typeId" and
     * columnId as "courseTypeId". Pick mode and the preset selection are not set here, so a caller
     * that wants pick mode adds "pick_mode" and "pick_course_vo" itself.
     */
    public static Intent createStartIntent(Context context, long classId, long tagId1, long tagId2, long columnId, String title) {
        Intent intent = new Intent(context, CourseListInTypeActivity.class);
        intent.putExtra("typeId", classId);
        intent.putExtra("tagId1", tagId1);
        intent.putExtra("tagId2", tagId2);
        intent.putExtra("courseTypeId", columnId);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.course_list_in_type_activity);
    }

    /**
     * Order matters: extras are read first, so the filter ids are known before the adapters are
     * built and before the load chain at the end of this method starts.
     */
    @Override
    public void initView() {
        super.initView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The checked list is created before the pick value object is read, so a selection
            // passed in by the caller can be copied into it and counted right away.
            checkedCourses = new ArrayList<>();
            pickMode = extras.getBoolean("pick_mode", false);
            if (extras.containsKey("pick_course_vo")) {
                CoursePickUtilsVo coursePickUtilsVo = (CoursePickUtilsVo) extras.getSerializable("pick_course_vo");
                if (coursePickUtilsVo != null && coursePickUtilsVo.getCheckedCourseList() != null) {
                    checkedCourses.addAll(coursePickUtilsVo.getCheckedCourseList());
                    updateCheckedCount();
                }
            }
            // A missing id reads as 0, and the filter code treats 0 or less as "all". For example,
            // restoreFilterSelection skips tag loading when typeId is at most 0, and
            // updateCourseTypeText shows the default label when courseTypeId is at most 0.
            typeId = extras.getLong("typeId", 0L);
            tagId1 = extras.getLong("tagId1", 0L);
            tagId2 = extras.getLong("tagId2", 0L);
            courseTypeId = extras.getLong("courseTypeId", 0L);
        }

        // Stored in a field because the inner adapters read it each time they bind a row.
        themeColor = ThemeUtils.getThemeColor();
        tvFilterOrder.getColorHelper().setSelectedTextColor(themeColor);
        ColorThemeHelper.applyImageColor(ivFilterOrder, themeColor, true);
        tvFilterTag.getColorHelper().setSelectedTextColor(themeColor);
        ColorThemeHelper.applyImageColor(ivFilterTag, themeColor, true);
        tvFilterCourseType.getColorHelper().setSelectedTextColor(themeColor);
        ColorThemeHelper.applyImageColor(ivFilterCourseType, themeColor, true);

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.course_list_in_type_activity_005);
        }
        header.setup(title, R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // In pick mode the current selection is sent to the search screen so it carries
                // over there. The updated selection comes back through onActivityResult.
                if (pickMode) {
                    Intent intent = new Intent(context, SearchCourseActivity.class);
                    intent.putExtra("pick_mode", true);
                    intent.putExtra("pick_course_vo", new CoursePickUtilsVo(checkedCourses));
                    startActivityForResult(intent, REQUEST_CODE_PICK_COURSE);
                } else {
                    startActivity(new Intent(context, SearchCourseActivity.class));
                }
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollListToTop(listView);
            }
        });
        AppUtils.setVisibleOrGone(layoutPicker, pickMode);

        LayoutInflater mInflater = getLayoutInflater();
        // The count header is added as a non-selectable list header, so it scrolls with the
        // courses. Its text view is kept so that loadCourses can update it.
        View convertView = mInflater.inflate(R.layout.course_list_in_type_activity_header, null);
        this.tvCourseCount = (TextView) convertView.findViewById(R.id.mTvCourseCount);
        listView.addHeaderView(convertView, null, false);
        courseList = new ArrayList<>();
        // The adapter holds this same list instance. loadCourses clears and appends to it in
        // place, then notifies the adapter.
        courseAdapter = new CourseItemAdapter(this, courseList);
        if (pickMode) {
            // The adapter receives the shared checked list. Each change replaces the contents of
            // checkedCourses with the adapter's list and refreshes the counter and the Done
            // button.
            courseAdapter.setCheckedList(checkedCourses);
            courseAdapter.setOnCheckedChangeListener(new CourseItemAdapter.OnCheckedChangeListener() {

                @Override
                public void onCheckedChange(List<CourseItemBean> checkedCourseList) {
                    checkedCourses.clear();
                    checkedCourses.addAll(checkedCourseList);
                    updateCheckedCount();
                }
            });
        }
        listView.setAdapter(courseAdapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1, so loadCourses clears the list before
                // adding results. Load-more keeps pageIndex, which loadCourses already moved
                // forward after the last full page.
                pageIndex = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });

        // The activity is the click listener, and onClick tells the sources apart by view
        // identity. A click on the panel container itself closes the open panel.
        layoutFilterOrder.setOnClickListener(this);
        layoutFilterTag.setOnClickListener(this);
        layoutFilterCourseType.setOnClickListener(this);
        layoutFilterContent.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        // sort
        this.sortItems = new ArrayList<>();
        // Three sort options with sortType 1, 2 and 3. The first one is the default. loadCourses
        // may send type 3 to the server under a different number.
        sortItems.add(new CourseSortItem(1, getString(R.string.course_list_in_type_activity_006)));
        sortItems.add(new CourseSortItem(2, getString(R.string.course_list_in_type_activity_007)));
        sortItems.add(new CourseSortItem(3, getString(R.string.course_list_in_type_activity_008)));
        sortType = sortItems.get(0).getSortType();
        sortAdapter = new SortAdapter(context, sortItems);
        lvFilterContentOrder.setAdapter(sortAdapter);
        lvFilterContentOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sort list has no header, so the position indexes sortItems directly.
                onSortTypeSelected(sortItems.get(position).getSortType());
            }
        });
        // tag
        this.typeList = new ArrayList<>();
        // Starts empty and is filled by loadCompetencyClasses.
        typeAdapter = new CourseTypeAdapter(context, typeList);
        lvFilterContentTagType.setAdapter(typeAdapter);
        lvFilterContentTagType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTypeClick(position);
            }
        });
        tagList1 = new ArrayList<>();
        // Filled for the chosen class by restoreFilterSelection or onTypeClick. TagAdapter shows
        // no rows while typeId is 0.
        tagAdapter1 = new TagAdapter(context, tagList1);
        lvFilterContentTag1.setAdapter(tagAdapter1);
        lvFilterContentTag1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTag1Click(position);
            }
        });
        tagList2 = new ArrayList<>();
        // Rebuilt from the sub-list of the chosen first-level tag. SubTagAdapter shows no rows
        // while tagId1 is 0.
        tagAdapter2 = new SubTagAdapter(context, tagList2);
        lvFilterContentTag2.setAdapter(tagAdapter2);
        lvFilterContentTag2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTag2Click(position);
            }
        });
        // type
        columnList = new ArrayList<>();
        columnAdapter = new CourseColumnAdapter(context, columnList);
        gvFilterContentCourseType.setAdapter(columnAdapter);
        gvFilterContentCourseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCourseTypeClick(position);
            }
        });

        // The loading indicator stays up through the whole chain. It is dismissed when loadCourses
        // answers or when any step fails, and a failed step ends the chain without loading
        // courses.
        showLoading();
        loadCompetencyClasses();
    }

    /**
     * Second step of the load chain. On success it replaces the column list, sets the column label
     * from courseTypeId and moves on to restoreFilterSelection. On error only a toast is shown,
     * and no courses are loaded.
     */
    public final void loadCourseColumns() {
        ApiRequests.getNewBasicColumnList("", new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                columnList.clear();
                List<NewColumnVo> temp = JsonUtils.parseJsonArray(data, NewColumnVo[].class);
                columnList.addAll(temp);
                columnAdapter.notifyDataSetChanged();
                updateCourseTypeText();
                restoreFilterSelection();
            }
        });
    }

    /**
     * First step of the load chain. When the server returns at least one class, a synthetic "all"
     * entry with id 0 and an empty code is put in front, so position 0 in onTypeClick gives typeId
     * 0. If the server list is empty, typeList stays empty. The chain still goes on to
     * loadCourseColumns in both cases.
     */
    public final void loadCompetencyClasses() {
        ApiRequests.getCompetencyClassList(new JsonResponseCallback() {

            @Override
            public void onSuccess(String data, int code, String msg) {
                typeList.clear();
                List<CompetencyClassVo> temp = JsonUtils.parseJsonArray(data, CompetencyClassVo[].class);
                if (!temp.isEmpty()) {
                    CompetencyClassVo allType = new CompetencyClassVo();
                    allType.setName(getString(R.string.course_list_in_type_activity_003));
                    allType.setCode("");
                    allType.setId(0L);
                    typeList.add(allType);
                    temp = JsonUtils.parseJsonArray(data, CompetencyClassVo[].class);
                    typeList.addAll(temp);
                }
                typeAdapter.notifyDataSetChanged();
                loadCourseColumns();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }
        });
    }

    /**
     * Returns true only when an open panel was closed, which lets onBackPressed consume the back
     * press. selectFilterTab(0) clears every tab's selected state and hides all three content
     * views.
     */
    public final boolean hideFilterContent() {
        if (layoutFilterContent.getVisibility() == View.VISIBLE) {
            layoutFilterContent.setVisibility(View.GONE);
            selectFilterTab(0);
            return true;
        }
        return false;
    }

    /**
     * Requests one page of 20 courses using the current filter fields and pageIndex. Sort type 3
     * is sent as 4 unless the module string for "V4M012" (default "A") equals "M", and the other
     * sort types are sent unchanged. For example, with sortType 3 and the string "A", orderby is
     * 4.
     */
    public final void loadCourses() {
        int orderby = sortType;
        if (sortType == 3 && !AppUtils.equalsSafe("M", ModulePrefs.getModuleString("V4M012", "A"))) {
            orderby = 4;
        }
        ApiRequests.getColumnCourses(typeId, tagId1, tagId2, courseTypeId, orderby, pageIndex, 20, new JsonResponseCallback() {

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                dismissLoading();
                finishRefresh();
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                dismissLoading();
                List<CourseItemBean> temp = JsonUtils.parseJsonArray(data, CourseItemBean[].class);
                // Page 1 replaces the list; later pages are appended after the existing items.
                if (pageIndex == 1) {
                    courseList.clear();
                }
                // A full page of 20 means more may exist, so pageIndex moves to the next page and
                // load-more is turned on. A shorter page counts as the last one. For example, 20
                // items on page 1 set pageIndex to 2, and a following page of 7 is appended and
                // turns load-more off.
                if (temp.size() >= 20) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                courseList.addAll(temp);
                courseAdapter.notifyDataSetChanged();
                // countVisible is set in restoreFilterSelection when the screen opens with a class
                // id above 0. The count text is formatted from the callback's code argument, not
                // from the size of courseList.
                if (countVisible) {
                    tvCourseCount.setText(getString(R.string.course_list_in_type_activity_011, code));
                    tvCourseCount.setVisibility(View.VISIBLE);
                } else {
                    tvCourseCount.setVisibility(View.GONE);
                }

                // Stops both the refresh and the load-more indicators, whichever one started the
                // request, and refreshes the empty view for the new list size.
                finishRefresh();
            }
        });
    }

    // 切换到对应 typeItem
    public final void restoreFilterSelection() {
        // With no class preset there are no tag lists to fill, so courses load at once using
        // whatever tag ids came in.
        if (typeId <= 0) {
            loadCourses();
            updateTagText();
            return;
        }
        countVisible = true;
        for (int i = 0; i < typeList.size(); i++) {
            if (typeId == typeList.get(i).getId()) {
                final int selectedIndex = i;
                // setSelection is posted so it runs after the list has laid out the rows, and it
                // scrolls the preset class into view. Index 0 holds the "all" entry, but typeId is
                // above 0 on this path.
                lvFilterContentTagType.post(new Runnable() {

                    @Override
                    public void run() {
                        lvFilterContentTagType.setSelection(selectedIndex);
                    }
                });
                break;
            }
        }
        // Fetches the first-level tags of the preset class. The id is passed as a string, and 0L
        // is passed as the second argument.
        ApiRequests.loadCompanyClass(typeId + "", 0L, new JsonResponseCallback() {

            @Override
            public void onSuccess(String data, int code, String msg) {
                tagList1.clear();
                // The synthetic "all" tag with id 0 goes first, so a tagId1 of 0 matches index 0.
                Competency4SearchLsVo allTag = new Competency4SearchLsVo();
                allTag.setCompetencyId(0L);
                allTag.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
                tagList1.add(allTag);
                List<Competency4SearchLsVo> temp = JsonUtils.parseJsonArray(data, Competency4SearchLsVo[].class);
                tagList1.addAll(temp);
                tagAdapter1.notifyDataSetChanged();
                for (int i = 0; i < tagList1.size(); i++) {
                    if (tagId1 == tagList1.get(i).getCompetencyId()) {
                        final int selectedIndex = i;
                        lvFilterContentTag1.post(new Runnable() {

                            @Override
                            public void run() {
                                lvFilterContentTag1.setSelection(selectedIndex);
                            }
                        });
                        break;
                    }
                }
                // Rebuilds the second level as "all" plus the sub-tags of the tag whose id equals
                // tagId1. When tagId1 is 0, the loop stops at the synthetic entry and adds its
                // sub-list only if that list is not null.
                tagList2.clear();
                SubCompetency4SearchLsVo allTag2 = new SubCompetency4SearchLsVo();
                allTag2.setCompetencyId(0L);
                allTag2.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
                tagList2.add(allTag2);
                for (int i = 0; i < tagList1.size(); i++) {
                    if(tagList1.get(i).getCompetencyId()!=tagId1){
                        continue;
                    }
                    List<SubCompetency4SearchLsVo> temp2 = tagList1.get(i).getSubCompetency4SearchLs();
                    if(temp2!=null){
                        tagList2.addAll(temp2);
                    }
                    break;
                }
                tagAdapter2.notifyDataSetChanged();
                for (int i = 0; i < tagList2.size(); i++) {
                    if (tagId2 == tagList2.get(i).getCompetencyId()) {
                        final int selectedIndex = i;
                        lvFilterContentTag2.post(new Runnable() {

                            @Override
                            public void run() {
                                lvFilterContentTag2.setSelection(selectedIndex);
                            }
                        });
                        break;
                    }
                }
                // Courses load only after both tag lists are filled, so updateTagText can find the
                // preset names. On error the chain ends here, and no courses are loaded.
                loadCourses();
                updateTagText();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                dismissLoading();
            }
        });
    }

    public final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.refreshEmptyView();
    }

    /**
     * With nothing checked, a toast is shown and the screen stays open. Otherwise the checked list
     * is wrapped in a CoursePickUtilsVo, returned with RESULT_OK, and the screen finishes.
     */
    public final void submitPickedCourses() {
        if (checkedCourses.isEmpty()) {
            showToast(getString(R.string.course_list_in_type_activity_013));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("pick_course_vo", new CoursePickUtilsVo(checkedCourses)));
            finish();
        }
    }

    /**
     * When courseTypeId is above 0 but no column has that id, the label keeps its previous text.
     */
    public final void updateCourseTypeText() {
        if (courseTypeId <= 0) {
            tvFilterCourseType.setText(R.string.course_list_in_type_activity_010);
        } else {
            for (int i = 0; i < columnList.size(); i++) {
                if (columnList.get(i).getColumnId() == courseTypeId) {
                    tvFilterCourseType.setText(columnList.get(i).getColumnName());
                    break;
                }
            }
        }
    }

    /**
     * Called only from onSortTypeSelected, so the sort label keeps its layout text until the user
     * first picks a sort.
     */
    public final void updateSortText() {
        for (int i = 0; i < sortItems.size(); i++) {
            if (sortItems.get(i).getSortType() == sortType) {
                tvFilterOrder.setText(sortItems.get(i).getSortName());
                break;
            }
        }
    }

    /**
     * 设置标签文字
     */
    public final void updateTagText() {
        // The most specific filter wins. For example, with typeId 5, tagId1 7 and tagId2 0, the
        // label shows the name of tag 7. If the id is not in its list, the label stays unchanged.
        if (tagId2 > 0) {
            for (int i = 0; i < tagList2.size(); i++) {
                if (tagList2.get(i).getCompetencyId() == tagId2) {
                    tvFilterTag.setText(tagList2.get(i).getCompetencyName());
                    break;
                }
            }
        } else if (tagId1 > 0) {
            for (int i = 0; i < tagList1.size(); i++) {
                if (tagList1.get(i).getCompetencyId() == tagId1) {
                    tvFilterTag.setText(tagList1.get(i).getCompetencyName());
                    break;
                }
            }
        } else if (typeId > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).getId() == typeId) {
                    tvFilterTag.setText(typeList.get(i).getName());
                    break;
                }
            }
        } else {
            tvFilterTag.setText(getString(R.string.course_list_in_type_activity_009));
        }
    }

    /**
     * The Done button takes the theme color while at least one course is checked, and the grey
     * color resource otherwise.
     */
    public final void updateCheckedCount() {
        tvCheckedCount.setText(getString(R.string.course_list_in_type_activity_012, checkedCourses.size(), 3));
        if (!checkedCourses.isEmpty()) {
            ColorThemeHelper.applyTextViewColor(tvDone, ThemeUtils.getThemeColor(), true);
        } else {
            ColorThemeHelper.applyTextViewColor(tvDone, ContextCompat.getColor(context, R.color.v4_sup_bdc3d3), true);
        }
    }

    /**
     * Type 1 selects the sort tab, 2 the tag tab and 3 the column tab. Any other value, such as 0,
     * clears all three. Only the content view of the selected tab stays visible.
     */
    public final void selectFilterTab(int type) {
        tvFilterOrder.setSelected(type == 1);
        ivFilterOrder.setSelected(type == 1);
        tvFilterTag.setSelected(type == 2);
        ivFilterTag.setSelected(type == 2);
        tvFilterCourseType.setSelected(type == 3);
        ivFilterCourseType.setSelected(type == 3);
        AppUtils.setVisibleOrGone(lvFilterContentOrder, type == 1);
        AppUtils.setVisibleOrGone(layoutFilterContentTag, type == 2);
        AppUtils.setVisibleOrGone(gvFilterContentCourseType, type == 3);
    }

    /**
     * Tapping the tab whose panel is already showing closes it. Otherwise the panel switches to
     * this tab and opens, even if another tab's panel was open.
     */
    public final void toggleCourseTypeFilter() {
        if (AppUtils.isVisible(layoutFilterContent) && AppUtils.isVisible(gvFilterContentCourseType)) {
            hideFilterContent();
        } else {
            selectFilterTab(3);
            layoutFilterContent.setVisibility(View.VISIBLE);
        }
    }

    public final void toggleSortFilter() {
        if (AppUtils.isVisible(layoutFilterContent) && AppUtils.isVisible(lvFilterContentOrder)) {
            hideFilterContent();
        } else {
            selectFilterTab(1);
            layoutFilterContent.setVisibility(View.VISIBLE);
        }
    }

    public final void toggleTagFilter() {
        if (AppUtils.isVisible(layoutFilterContent) && AppUtils.isVisible(layoutFilterContentTag)) {
            hideFilterContent();
        } else {
            selectFilterTab(2);
            layoutFilterContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the tapped column, refreshes the highlight and the label, closes the panel and
     * reloads from page 1.
     */
    public final void onCourseTypeClick(int position) {
        NewColumnVo _column = columnList.get(position);
        // Clicking the already-selected column does nothing. Position 0 counts as selected when no
        // course type is chosen and its own id is at most 0, which matches the highlight rule in
        // CourseColumnAdapter.
        if (position == 0 && this.courseTypeId <= 0 && _column.getColumnId() <= 0 || _column.getColumnId() == this.courseTypeId) {
            return;
        }
        this.courseTypeId = _column.getColumnId();
        this.columnAdapter.notifyDataSetChanged();
        updateCourseTypeText();
        hideFilterContent();
        showLoading();
        pageIndex = 1;
        loadCourses();

    }

    /**
     * There is no same-value guard here, so choosing the current sort again still reloads from
     * page 1.
     */
    public final void onSortTypeSelected(int sortType) {
        this.sortType = sortType;
        sortAdapter.notifyDataSetChanged();
        updateSortText();
        hideFilterContent();
        showLoading();
        pageIndex = 1;
        loadCourses();
    }

    /**
     * tagId2 is reset because the second-level list belongs to the previous tag. Position 0
     * ("all") applies at once and reloads. Any other position only rebuilds the second column and
     * leaves the panel open. The new tagId1 is already stored, though, so a pull-to-refresh before
     * choosing a sub-tag uses it.
     */
    public final void onTag1Click(int position) {
        tagId1 = tagList1.get(position).getCompetencyId();
        tagId2 = 0;
        tagAdapter1.notifyDataSetChanged();
        tagAdapter2.notifyDataSetChanged();
        if (position == 0) {
            updateTagText();
            hideFilterContent();
            showLoading();
            pageIndex = 1;
            loadCourses();
        } else {
            tagList2.clear();
            SubCompetency4SearchLsVo allTag2 = new SubCompetency4SearchLsVo();
            allTag2.setCompetencyId(0L);
            allTag2.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
            tagList2.add(allTag2);
            for (int i = 0; i < tagList1.size(); i++) {
                if(tagList1.get(i).getCompetencyId()!=tagId1){
                    continue;
                }
                List<SubCompetency4SearchLsVo> temp2 = tagList1.get(i).getSubCompetency4SearchLs();
                if(temp2!=null){
                    tagList2.addAll(temp2);
                }
                break;
            }
            tagAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Applies the sub-tag and reloads from page 1. Position 0 gives tagId2 0, so the label falls
     * back to the first-level tag name.
     */
    public final void onTag2Click(int position) {
        tagId2 = tagList2.get(position).getCompetencyId();
        tagAdapter2.notifyDataSetChanged();
        updateTagText();
        hideFilterContent();
        showLoading();
        pageIndex = 1;
        loadCourses();
    }

    /**
     * Both tag ids are reset because they belong to the previous class. Position 0 ("all") reloads
     * at once. Other positions fetch the new class's tags and keep the panel open, and courses
     * reload only after a tag is chosen. tagList2 keeps its old rows, but SubTagAdapter shows none
     * while tagId1 is 0.
     */
    public final void onTypeClick(int position) {
        typeId = typeList.get(position).getId();
        tagId1 = 0;
        tagId2 = 0;
        typeAdapter.notifyDataSetChanged();
        tagAdapter1.notifyDataSetChanged();
        tagAdapter2.notifyDataSetChanged();
        if (position == 0) {
            updateTagText();
            hideFilterContent();
            showLoading();
            pageIndex = 1;
            loadCourses();
        } else {
            showLoading();
            ApiRequests.loadCompanyClass(typeId + "", 0L, new JsonResponseCallback() {

                @Override
                public void onSuccess(String data, int code, String msg) {
                    tagList1.clear();
                    Competency4SearchLsVo allTag = new Competency4SearchLsVo();
                    allTag.setCompetencyId(0L);
                    allTag.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
                    tagList1.add(allTag);
                    List<Competency4SearchLsVo> temp = JsonUtils.parseJsonArray(data, Competency4SearchLsVo[].class);
                    tagList1.addAll(temp);
                    tagAdapter1.notifyDataSetChanged();
                    dismissLoading();
                }

                @Override
                public void onError(int code, String msg) {
                    showToast(msg);
                    dismissLoading();
                }
            });
        }
    }

    /**
     * An open filter panel is closed first. Only a second back press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (hideFilterContent()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * When the search screen returns a non-null checked list, it replaces the local selection
     * whatever the result code. A RESULT_OK result then submits at once, so this screen finishes
     * with that selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_COURSE) {
            if (data != null) {
                CoursePickUtilsVo returned = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
                if (returned != null) {
                    List<CourseItemBean> checkedCourseList = returned.getCheckedCourseList();
                    if (checkedCourseList != null) {
                        checkedCourses.clear();
                        checkedCourses.addAll(checkedCourseList);
                        courseAdapter.setCheckedList(checkedCourses);
                        courseAdapter.notifyDataSetChanged();
                        updateCheckedCount();
                    }
                }
            }
            if (resultCode == RESULT_OK) {
                submitPickedCourses();
            }
        }
    }

    /**
     * Dispatches clicks on the filter tabs, the panel background and the Done button.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == layoutFilterOrder) {
            toggleSortFilter();
        } else if (view == layoutFilterTag) {
            toggleTagFilter();
        } else if (view == layoutFilterCourseType) {
            toggleCourseTypeFilter();
        } else if (view == layoutFilterContent) {
            hideFilterContent();
        } else if (view == tvDone) {
            submitPickedCourses();
        }
    }

    /**
     * Re-binds the visible rows when the screen returns to the foreground. The null check is there
     * because courseAdapter is only assigned in initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set from the "pick_mode" extra. It controls whether the picker bar and the checkboxes are
     * shown and whether search returns a result.
     */
    public boolean                        pickMode      = false;
    public List<CourseItemBean>           checkedCourses;
    public int                            themeColor;
    public List<CourseItemBean>           courseList;
    /**
     * The four filter ids sent by loadCourses; 0 or less means no filter at that level.
     */
    public long                           typeId;
    public long                           tagId1;
    public long                           tagId2;
    public long                           courseTypeId;
    /**
     * Number of the next page to request. It is reset to 1 on refresh or a filter change and
     * increased after each full page.
     */
    public int                            pageIndex     = 1;
    public CourseItemAdapter              courseAdapter;
    public List<CourseSortItem>           sortItems;
    /**
     * One of the sortType values in sortItems, 1 to 3. loadCourses may remap 3.
     */
    public int                            sortType;
    public SortAdapter                    sortAdapter;
    public List<CompetencyClassVo>        typeList;
    public CourseTypeAdapter              typeAdapter;
    public List<Competency4SearchLsVo>    tagList1;
    public TagAdapter                     tagAdapter1;
    public List<SubCompetency4SearchLsVo>   tagList2;
    public SubTagAdapter                    tagAdapter2;
    public List<NewColumnVo>              columnList;
    public CourseColumnAdapter            columnAdapter;
    /**
     * When true, loadCourses shows the count header. Only restoreFilterSelection sets it, and only
     * for a class id above 0.
     */
    public boolean                        countVisible = false;

    /**
     * Shows a theme-colored check mark on the row whose sort type equals sortType. INVISIBLE keeps
     * the mark's space on the other rows.
     */
    public class SortAdapter extends BaseListAdapter2<CourseSortItem> {

        public SortAdapter(Context context, List<CourseSortItem> list) {
            super(context, list, R.layout.course_list_in_type_activity_filter_sort_item);
        }

        @Override
        public void convert(ViewHolder helper, CourseSortItem item, int position) {
            helper.setText(R.id.mTvItem, item.getSortName());
            ColorImageView ivChecked = (ColorImageView) helper.getView(R.id.mIvChecked);
            ColorThemeHelper.applyImageColor(ivChecked, themeColor, true);
            ivChecked.setVisibility(sortType == item.getSortType() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Highlights the row whose id equals typeId, so the "all" row (id 0) is highlighted when no
     * class is chosen.
     */
    public class CourseTypeAdapter extends BaseListAdapter2<CompetencyClassVo> {

        public CourseTypeAdapter(Context context, List<CompetencyClassVo> list) {
            super(context, list, R.layout.course_list_in_type_activity_filter_type_item);
        }

        @Override
        public void convert(ViewHolder helper, CompetencyClassVo item, int position) {
            ColorTextView tvItem = (ColorTextView) helper.getView(R.id.mTvItem);
            tvItem.getColorHelper().setSelectedTextColor(themeColor);
            tvItem.setText(item.getName());
            tvItem.setSelected(typeId == item.getId());
        }
    }

    /**
     * Shows no rows while typeId is 0 or less, even if tagList1 still holds tags from an earlier
     * class. The row whose id equals tagId1 is highlighted.
     */
    public class TagAdapter extends BaseListAdapter2<Competency4SearchLsVo> {

        public TagAdapter(Context context, List<Competency4SearchLsVo> list) {
            super(context, list, R.layout.course_list_in_type_activity_filter_tag_item_1);
        }

        @Override
        public int getCount() {
            return typeId > 0 ? super.getCount() : 0;
        }

        @Override
        public void convert(ViewHolder helper, Competency4SearchLsVo item, int position) {
            ColorTextView tvItem = (ColorTextView) helper.getView(R.id.mTvItem);
            tvItem.getColorHelper().setSelectedTextColor(themeColor);
            tvItem.setText(item.getCompetencyName());
            tvItem.setSelected(tagId1 == item.getCompetencyId());
        }
    }

    /**
     * Shows no rows while tagId1 is 0 or less. The row whose id equals tagId2 is highlighted.
     */
    public class SubTagAdapter extends BaseListAdapter2<SubCompetency4SearchLsVo> {

        public SubTagAdapter(Context context, List<SubCompetency4SearchLsVo> list) {
            super(context, list, R.layout.course_list_in_type_activity_filter_tag_item_2);
        }

        @Override
        public int getCount() {
            return tagId1 > 0 ? super.getCount() : 0;
        }

        @Override
        public void convert(ViewHolder helper, SubCompetency4SearchLsVo item, int position) {
            ColorTextView tvItem = (ColorTextView) helper.getView(R.id.mTvItem);
            tvItem.getColorHelper().setSelectedTextColor(themeColor);
            tvItem.setText(item.getCompetencyName());
            tvItem.setSelected(tagId2 == item.getCompetencyId());
        }
    }

    /**
     * Swaps between a normal and a theme-colored background. A row counts as selected by the same
     * rule as the guard in onCourseTypeClick: the first row when nothing is chosen and its own id
     * is at most 0, or any row whose id equals courseTypeId.
     */
    public class CourseColumnAdapter extends BaseListAdapter2<NewColumnVo> {

        public CourseColumnAdapter(Context context, List<NewColumnVo> list) {
            super(context, list, R.layout.course_list_in_type_activity_filter_course_type_item);
        }

        @Override
        public void convert(ViewHolder helper, NewColumnVo item, int position) {
            ColorView bgNormal = (ColorView) helper.getView(R.id.mViewBgNormal);
            ColorView bgSelected = (ColorView) helper.getView(R.id.mViewBgSelected);
            ColorTextView tvItem = (ColorTextView) helper.getView(R.id.mTvItem);
            tvItem.setText(item.getColumnName());
            tvItem.getColorHelper().setSelectedTextColor(themeColor);
            tvItem.getColorHelper().setSelectedColor(themeColor);
            if (position == 0 && courseTypeId <= 0 && item.getColumnId() <= 0 || courseTypeId == item.getColumnId()) {
                bgNormal.setVisibility(View.GONE);
                bgSelected.setVisibility(View.VISIBLE);
                ColorThemeHelper.applyViewColor(bgSelected, themeColor, true);
                tvItem.setSelected(true);
            } else {
                bgNormal.setVisibility(View.VISIBLE);
                bgSelected.setVisibility(View.GONE);
                tvItem.setSelected(false);
            }
        }
    }
}

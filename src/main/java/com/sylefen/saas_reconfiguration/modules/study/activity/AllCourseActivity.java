/*
 * Shows a two-pane course browser: a left list of competency classes and a right list of tags
 * drawn two per row. On start it loads the classes, puts the first one's id into mClassId and
 * loads that class's tags, which buildTagRows flattens into tagList; picking another class repeats
 * the tag load. mClassId is read by both adapters and by the course-list intents. stateMap holds a
 * per-competency expand flag that the tag adapter reads and setTagExpanded writes. Tapping a tag
 * or sub-tag first runs a permission request and opens the course list only when that request
 * succeeds.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseTag;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;

import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.util.EventTracker;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程
 */
public class AllCourseActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 mHeaderView;
    @BindView(id = R.id.mEmptyView)
    public EmptyView emptyView;
    @BindView(id = R.id.mLvType)
    public ListView mLvType;
    @BindView(id = R.id.mLvTag)
    public RefreshListView mLvTag;

    public CompetencyClassAdapter mAdapterClass;//能力清单/班级适配器
    public List<CompetencyClassVo> classList;//能力清单/班级

    public CourseTagAdapter mAdapterTag; // 标签适配器
    public List<CourseTag> tagList;

    /**
     * Id of the selected class; it is 0 until the class list loads, and both the left highlight
     * and every course-list intent read it.
     */
    public long mClassId;//能力清单/班级id
    /**
     * Keyed by a top-level competency id, and a missing key reads as collapsed; buildTagRows
     * clears it, so expansion never carries over to another class.
     */
    public LongSparseArray<Boolean> stateMap; // 存储标签展开状态

    /**
     * Fetched once in initView and applied to the selected class's marker bar.
     */
    public int themeColor;

    @Override
    public void initView() {
        super.initView();
        // A caller-supplied title wins; a missing or empty one falls back to the default string.
        String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.all_course_activity_001);
		}
        mHeaderView.setTitleWithRightIcon(title, R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                EventTracker.onEvent(context, "全部课程_搜索");
                // 跳转搜索界面
                startActivity(new Intent(context, SearchCourseActivity.class));
            }
        });

        // Created before any request starts, because buildTagRows clears it when the tags arrive.
        stateMap = new LongSparseArray<>();

        themeColor = ThemeUtils.getThemeColor();

        // 左侧列表
        classList = new ArrayList<>();
        mAdapterClass = new CompetencyClassAdapter(context, classList);
        mLvType.setAdapter(mAdapterClass);

        // 标签列表
        tagList = new ArrayList<>();
        mAdapterTag = new CourseTagAdapter(context, tagList);
        mLvTag.setAdapter(mAdapterTag);

        // The spinner stays up across both requests: loadCompetencyClasses dismisses it itself
        // when there is nothing to load, or hands on to loadTagsForClass, which dismisses it when
        // it finishes.
        showLoading();
        loadCompetencyClasses();
    }

    @Override
    public void initContentView() {
        setLayout(R.layout.all_course_activity);
    }

    /**
     * 打开子标签对应的课程列表
     */
    public final void openSubTagCourses(final CourseTag ba) {
        // Passes the selected class, the sub-tag's parent model id and the sub-tag's own id; the
        // permission check below uses the sub-tag's id.
        Intent intent = CourseListInTypeActivity.createStartIntent(context, mClassId
                , ba.getSubTag().getParentModelId(), ba.getSubTag().getCompetencyId(), 0L, null);
        launchCourseList(ba.getSubTag().getCompetencyId(), intent);
    }

    /**
     * 打开一级标签对应的课程列表
     */
    public final void openTagCourses(final CourseTag ba) {
        // A top-level tag passes its own id and zeros in the two slots that a sub-tag fills.
        Intent intent = CourseListInTypeActivity.createStartIntent(context, mClassId
                , ba.getTag().getCompetencyId(), 0L, 0L, null);
        launchCourseList(ba.getTag().getCompetencyId(), intent);
    }

    /**
     * 请求对应能力，成功后打开课程列表
     */
    public final void launchCourseList(long competencyId, final Intent intent) {
        showLoading();
        // The intent is built before the check but started only on success, so a refused or failed
        // check leaves the user on this screen with the server's message.
        ApiRequests.judgeUserCompanyCourseAuth("" + competencyId, new JsonResponseCallback() {

            @Override
            public void onSuccess(final String json, final int flag, final String msg) {
                dismissLoading();
                startActivity(intent);
            }

            @Override
            public void onError(final int errorCode, final String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }
        });
    }

    /**
     * 加载当前左侧分类的标签列表
     */
    public final void loadTagsForClass() {
        // Always loads tags for the current mClassId, so callers set mClassId and show the spinner
        // before calling.
        ApiRequests.loadCompanyClass("" + mClassId, 0L, new JsonResponseCallback() {

            @Override
            public void onError(final int errorCode, final String errorMessage) {
                showToast(errorMessage);
                dismissLoading();
            }

            @Override
            public void onSuccess(final String json, final int flag, final String msg) {
                // The parsed competencies replace the right list as a whole, and the spinner is
                // dismissed only after the rows are built.
                List<Competency4SearchLsVo> l = JsonUtils.parseJsonArray(json, Competency4SearchLsVo[].class);
                // 构建标签值
                buildTagRows(l);
                dismissLoading();
            }
        });
    }

    /**
     * 加载左侧分类
     */
    public final void loadCompetencyClasses() {
    	ApiRequests.getCompetencyClassList(new JsonResponseCallback() {

			@Override
			public void onSuccess(final String paramString, final int errorCode, final String msg) {
				// The left list is replaced rather than appended, so a repeat call never
				// duplicates classes.
				classList.clear();
                classList.addAll(JsonUtils.parseJsonArray(paramString, CompetencyClassVo[].class));
                mAdapterClass.notifyDataSetChanged();
                
                // With no classes there are no tags to load, so the spinner is dismissed here and
                // the tag list stays empty.
                if (classList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    dismissLoading();
                } else {
                    emptyView.setVisibility(View.GONE);
                    // 加载第一类能力
                    mClassId = classList.get(0).getId();
                    loadTagsForClass();
                }
			}
			
			@Override
			public void onError(final int errorCode, final String errorMessage) {
				showToast(errorMessage);
                dismissLoading();
                // Without the class list the screen has nothing to show, so the activity closes
                // after the toast.
                finish();
			}
		});
    }
    
    /**
     * 侧菜单列表
     */
    public class CompetencyClassAdapter extends BaseListAdapter2<CompetencyClassVo> {

        public CompetencyClassAdapter(Context context, List<CompetencyClassVo> list) {
            super(context, list, R.layout.all_course_activity_item_1);
        }

        @Override
        public void convert(final ViewHolder h, final CompetencyClassVo item, final int position) {
            View mLayoutItem = h.getView(R.id.mLayoutItem); // 整个条目，点击事件
            ColorView mViewColorTag = (ColorView) h.getView(R.id.mViewColorTag); // 选中色彩条
            ColorTextView mTvItem = (ColorTextView) h.getView(R.id.mTvItem); // 条目内容

            mTvItem.setText(item.getName());

            // 根据选中状态设置样式
            if (AppUtils.equalsSafe(mClassId, item.getId())) {
                mLayoutItem.setSelected(true);
                mViewColorTag.setVisibility(View.VISIBLE);
                ColorThemeHelper.applyThemeColor(mViewColorTag, themeColor, true);
                mTvItem.setSelected(true);
                mTvItem.getColorHelper().setBgAlpha(0.5f);

            } else {
                mLayoutItem.setSelected(false);
                mViewColorTag.setVisibility(View.GONE);
                mTvItem.setSelected(false);
                mTvItem.getColorHelper().setBgAlpha(0f);
            }
            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Goes through selectCompetencyClass, so tapping the class that is already
                    // selected does nothing.
                    selectCompetencyClass(item);
                }
            });
        }
    }
    
    /**
     * 次菜单列表
     */
    public class CourseTagAdapter extends BaseListAdapter2<CourseTag> {

        public CourseTagAdapter(Context context, List<CourseTag> list) {
            super(context, list, R.layout.all_course_activity_tag_item_1);
        }

        /**
         * Row p shows list items 2p on the left and 2p+1 on the right. buildTagRows pads each
         * competency to an even count, so a competency's first item always lands in a left cell,
         * and the title shows only on that row, found by comparing against item 2p-1.
         */
        @Override
        public void convert(final ViewHolder h, final CourseTag item, final int position) {
            TextView mTvTitle = (TextView) h.getView(R.id.mTvTitle);
            View mLayoutTwoItem = h.getView(R.id.mLayoutTwoItem); // 整行条目
            View mLayoutItemLeft = h.getView(R.id.mLayoutItemLeft); // 左
            TextView mTvItemLeft = (TextView) h.getView(R.id.mTvItemLeft); // 左内容
            ImageView mIvExpendLeft = (ImageView) h.getView(R.id.mIvExpendLeft); // 左展开按钮
            View mLayoutItemRight = h.getView(R.id.mLayoutItemRight); // 右
            TextView mTvItemRight = (TextView) h.getView(R.id.mTvItemRight); // 右内容
            ImageView mIvExpendRight = (ImageView) h.getView(R.id.mIvExpendRight); // 右展开按钮

            final CourseTag leftTag = getItem(position * 2);
            final CourseTag rightTag = getItem(position * 2 + 1);

            // 判断是否为同一级标签下
            if (position > 0
                    && leftTag.getTag().getCompetencyId() == getItem(position * 2 - 1).getTag().getCompetencyId()) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(leftTag.getTag().getCompetencyName());
                mTvTitle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openTagCourses(leftTag);
                    }
                });
            }

            // A left cell without a sub-tag is shown only as the collapse button, which needs the
            // group expanded, more than 6 sub-tags and an index equal to the count; every other
            // such cell hides the whole row. Example: with 8 sub-tags the collapse entry has index
            // 8 and falls in the left cell of row 4.
            if (leftTag.getSubTag() == null) {
                // 判断是否展开
                if (stateMap.get(leftTag.getTag().getCompetencyId(), false) && leftTag.getSubTagCount() > 6
                        && leftTag.getIndexInSubTagList() == leftTag.getSubTagCount()) {
                    // 展开状态下，按钮为收缩
                    mTvItemLeft.setText(getString(R.string.all_course_activity_003));
                    // The selected icon marks collapse; the expand button below uses the
                    // unselected icon.
                    mIvExpendLeft.setSelected(true);
                    mIvExpendLeft.setVisibility(View.VISIBLE);
                    mLayoutTwoItem.setVisibility(View.VISIBLE);

                    mLayoutItemLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setTagExpanded(leftTag, false);
                        }
                    });
                } else {
                    mLayoutTwoItem.setVisibility(View.GONE);
                }

            } else {
                // 判断是否展开
                if (!stateMap.get(leftTag.getTag().getCompetencyId(), false) && leftTag.getSubTagCount() > 6
                        && leftTag.getIndexInSubTagList() >= 6) {
                    // A collapsed group with more than 6 sub-tags hides indexes 6 and up, and
                    // index 5 becomes the expand button on the right, so 5 names show. Example: 8
                    // sub-tags collapsed show rows (0,1), (2,3) and (4, expand); rows 3 and 4 are
                    // hidden.
                    mLayoutTwoItem.setVisibility(View.GONE);
                } else {
                    mTvItemLeft.setText(leftTag.getSubTag().getCompetencyName());
                    mIvExpendLeft.setVisibility(View.GONE);
                    mLayoutTwoItem.setVisibility(View.VISIBLE);

                    mLayoutItemLeft.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            openSubTagCourses(leftTag);
                        }
                    });
                }
            }

            // The right cell is set up only for visible rows; a hidden row needs nothing more.
            if (mLayoutTwoItem.getVisibility() == View.VISIBLE) {
                // 右侧按钮
                if (rightTag.getSubTag() == null) {
                    
                    // 子标签为空，判断是否为收起按钮
                    if (rightTag.getSubTagCount() > 6 && rightTag.getIndexInSubTagList() == rightTag.getSubTagCount()) {
                        // 处于展开状态，显示收起
                        mTvItemRight.setText(getString(R.string.all_course_activity_003));
                        // A right-side index equal to the count is the collapse entry, which
                        // happens for an odd count such as 7 (sub-tags 0 to 6, collapse at 7). Its
                        // left partner is index 6, which is visible only when the group is
                        // expanded.
                        mIvExpendRight.setSelected(true);
                        mIvExpendRight.setVisibility(View.VISIBLE);
                        mLayoutItemRight.setVisibility(View.VISIBLE);
                        
                        mLayoutItemRight.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                setTagExpanded(rightTag, false);
                            }
                        });
                    } else {
                        // 无可操作按钮，隐藏
                        mLayoutItemRight.setVisibility(View.INVISIBLE);
                    }
                    
                } else {
                    // 判断是否展开按钮
                    if (!stateMap.get(rightTag.getTag().getCompetencyId(), false) && rightTag.getSubTagCount() > 6
                            && rightTag.getIndexInSubTagList() == 5) {
                        // Index 5 of a collapsed group with more than 6 sub-tags shows the expand
                        // label instead of that sub-tag's name; tapping it stores true for the
                        // group and redraws, and from then on index 5 and later show their names.
                        mTvItemRight.setText(getString(R.string.all_course_activity_004));
                        mIvExpendRight.setSelected(false);
                        mIvExpendRight.setVisibility(View.VISIBLE);
                        mLayoutItemRight.setVisibility(View.VISIBLE);
                        
                        mLayoutItemRight.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                setTagExpanded(rightTag, true);
                            }
                        });
                    } else {
                        mTvItemRight.setText(rightTag.getSubTag().getCompetencyName());
                        mIvExpendRight.setVisibility(View.GONE);
                        mLayoutItemRight.setVisibility(View.VISIBLE);
                        
                        mLayoutItemRight.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                openSubTagCourses(rightTag);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // Two items per row; integer division would drop a trailing odd item, and the padding
            // in buildTagRows keeps the size even.
            return list.size() / 2;
        }
        
        // 设置标签的展开状态
        public final void setTagExpanded(final CourseTag ba, final boolean isExpanded) {
            // Keyed by competency id, so every row of the group reads the same state on the
            // redraw.
            stateMap.put(ba.getTag().getCompetencyId(), isExpanded);
            mAdapterTag.notifyDataSetChanged();
        }
    }

    /**
     * 将能力列表转换为两列一行的标签条目
     */
    public final void buildTagRows(List<Competency4SearchLsVo> tags) {
        // Each competency adds one entry per sub-tag (index i, count n), then a collapse entry at
        // index n when n > 6, a placeholder when n is 0, and a padding entry when the total is
        // odd. Examples: n=7 gives 7+1 = 8 entries; n=8 gives 9, padded to 10 with index 9; n=3 is
        // padded to 4 with index 3; n=0 gives a placeholder at 0 and padding at 1.
        List<CourseTag> baList = new ArrayList<>();

        for (int k = 0; k < tags.size(); k++) {
            Competency4SearchLsVo full = tags.get(k);
            // Null entries in the response are skipped, and a missing sub-list counts as empty.
            if (full != null) {
                List<SubCompetency4SearchLsVo> list = full.getSubCompetency4SearchLs();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // This reduced copy holds only the id, name and parent id, and it is shared as the
                // top-level tag of every entry built for this competency.
                Competency4SearchLsVo tag = new Competency4SearchLsVo();
                tag.setCompetencyId(full.getCompetencyId());
                tag.setCompetencyName(full.getCompetencyName());
                tag.setParentModelId(full.getParentModelId());

                int i = 0;
                for (i = 0; i < list.size(); i++) {
                    CourseTag ba = new CourseTag();
                    ba.setTag(tag);
                    ba.setSubTag(list.get(i));
                    ba.setIndexInSubTagList(i);
                    ba.setSubTagCount(list.size());
                    baList.add(ba);
                }
                if (list.size() > 6) {
                    // 收起情况
                    CourseTag ba = new CourseTag();
                    ba.setTag(tag);
                    ba.setSubTag(null);
                    // After the loop i equals n, so the collapse entry's index equals its count,
                    // which is how convert recognises it.
                    ba.setIndexInSubTagList(i);
                    ba.setSubTagCount(list.size());
                    baList.add(ba);
                    i++;
                }
                if (list.isEmpty()) {
                    // 空情况
                    CourseTag ba = new CourseTag();
                    ba.setTag(tag);
                    ba.setSubTag(null);
                    ba.setIndexInSubTagList(i);
                    ba.setSubTagCount(0);
                    baList.add(ba);
                    i++;
                }
                // (size + 2) % 2 is just the parity of the size. Because every competency starts
                // at an even total, this padding keeps each group starting in a left cell and
                // keeps the total even for getCount.
                if ((baList.size() + 2) % 2 == 1) {
                    // 左右对齐
                    CourseTag ba = new CourseTag();
                    ba.setTag(tag);
                    ba.setSubTag(null);
                    ba.setIndexInSubTagList(i);
                    ba.setSubTagCount(list.size());
                    baList.add(ba);
                }
            }
        }

        // 清空展开状态
        stateMap.clear();
        
        // 更新tag
        tagList.clear();
        // The new rows replace the old list as a whole; since stateMap was just cleared, every
        // group of the new class starts collapsed.
        tagList.addAll(baList);
        mAdapterTag.notifyDataSetChanged();
    }

    /**
     * 点击左侧选项，设置选项选中，并刷新标签
     */
    public final void selectCompetencyClass(CompetencyClassVo model) {
        // 设置左侧选项选中
        if (AppUtils.equalsSafe(mClassId, model.getId())) {
            // Reselecting the current class neither reloads nor redraws.
            return;
        } else {
            mClassId = model.getId();
            // Redrawing the left list moves the highlight to the new class before its tags arrive.
            mAdapterClass.notifyDataSetChanged();

            // 获取左侧选项对应的次级选项卡
            showLoading();
            loadTagsForClass();
        }
    }
}

package com.sylefen.saas_reconfiguration.modules.course.activity;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.prefs.UserPrefs;
import app.exam.ui.AudioPlayer;
import common.core.app.module.base.BaseActivity2;
import app.comment.adapter.AnswerItemListener;
import common.core.app.module.comment.util.CommentHintUtils;
import app.course.comment.PhotoPagerAdapter;
import app.course.util.CourseReadTimeUtils;
import common.core.app.module.course.util.CourseStateUtils;
import app.course.util.SupervisionShotController;
import common.core.app.module.raffle.util.RaffleViewAnimator;
import common.core.app.module.study.record.StudyRecordUtils;
import common.core.app.module.train.study.report.ClassStudyReporter;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.NetworkUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import common.core.app.widget.dialog.ConfirmDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class CourseInfoActivity extends BaseActivity2 implements AnswerItemListener {

    @BindView(id = R.id.mIvDownload)
    public ColorImageView mIvDownload;
    @BindView(id = R.id.mLayoutRaffle)
    public RelativeLayout mLayoutRaffle;
    public LinearLayout mLayoutCatalog;
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout mVideoPlayFullContainer;
    public LinearLayout mLayoutComment;
    public View mMainLayout;
    public AudioPlayer mAudioPlayer;
    public LinearLayout mLayoutIntro;
    public LinearLayout mHeaderLayout;
    public int mTopBarHeight;
    public PPTRecord mPptRecord;
    public PowerManager.WakeLock mWakeLock;
    public TextView mTvDescription;
    public TextView mTvBottomTip;
    public CourseLongImageView mLongImageView;
    public ConstraintLayout mLayoutPdf;
    public ViewPager mPdfViewPager;
    public TextView mTvPdfPage;
    public RelativeLayout mLayoutPdfGuide;
    public SupervisionShotController mShotController;
    public ConstraintLayout mLayoutPpt;
    public ViewPager mPptViewPager;
    public TextView mTvPptPage;
    public StudyingCourseProgressVo mProgressVo;
    public RelativeLayout mLayoutPptGuide;
    @BindView(id = R.id.mLayoutRoot)
    public View mLayoutRoot;
    // 标题栏
    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView mHeaderIvLeft;// 标题栏左边图标
    public RelativeLayout mLayoutVideo;
    @BindView(id = R.id.mHeaderLeftSpace)
    public View mHeaderLeftSpace;// 标题栏左边空白
    public TXVideoPlayer videoPlayer;
    @BindView(id = R.id.mTvTitle)
    public TextView mTvTitle;// 标题栏中间文字
    public TextView mTvHint;
    @BindView(id = R.id.mListView)
    public RefreshListView mListView;
    public CourseVo mCourseVo;
    @BindView(id = R.id.mLayoutTab)
    public LinearLayout mLayoutTab;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second mTabSelectorView;
    public long mCourseId;
    public long mSectionId;
    @BindView(id = R.id.mTvLast)
    public ColorTextView mTvLast;// 上一章
    public View mEmptyView;
    @BindView(id = R.id.mTvNext)
    public ColorTextView mTvNext;// 下一章
    public long mStudyTaskId;
    public String mSourceId;
    @BindView(id = R.id.mCommentHint)
    public TextView mCommentHint;
    public String mSourceType;
    public String mSourceItemId;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView mTvCommentNumber;
    public LinearLayout mLayoutChapter;
    @BindView(id = R.id.mLayoutCollect)
    public LinearLayout mLayoutCollect;
    public int mStudyMode;
    /**
     * Holds the ids of the areas shown, in display order. Indexes match the tab positions used by
     * updateTabVisibility.
     */
    public List<Integer> mShowAreaIds = new ArrayList<>();// 要显示的区域ID
    public List<Object> mDataList = new ArrayList<>();
    public int mCourseType = 0;
    public boolean mFirstResume = true;
    public boolean mCanFinish = true;
    /**
     * -1 means no section is being timed. resetState restores this value after saving read time.
     */
    public long currentSectionId = -1L;
    public long startReadCoursePassSeconds = -1L;
    public List<String> pathList = new ArrayList<>();
    public boolean mIsFromLast = false;
    /**
     * null means no previous state has been recorded yet, which is distinct from false.
     */
    public Boolean mLastState = null;
    public boolean isFullScreen = false;
    public boolean isFinished = false;

    /**
     * 收藏 / 取消收藏
     */
    public final void toggleFavorite() {
        // The favourite state is unknown until the course has loaded, so the toggle is refused
        // with a toast.
        if (mCourseVo == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }

        // The request sent depends on the current flag. The local flag and icon change only in
        // onSuccess, so a failed request leaves the UI unchanged.
        if (mCourseVo.isHasFavrited()) {
            ApiRequests.submitObjectAction("" + mCourseId, "3", new JsonResponseCallback() {

                @Override
                public void onError(int failCode, String msg) {
                    showSaveError(CourseInfoActivity.this, msg);
                }

                @Override
                public void onSuccess(String url, int isSuccess, String msg) {
                    showSubmitError(CourseInfoActivity.this, getString(R.string.course_info_activity_076));
                    // The flag is set before the icon is refreshed from it, so the icon always
                    // mirrors the stored value.
                    getCourse(CourseInfoActivity.this).setHasFavrited(false);

                    if (getCourse(CourseInfoActivity.this).isHasFavrited()) {
                        getCollectIcon(CourseInfoActivity.this).setSelected(true);
                    } else {
                        getCollectIcon(CourseInfoActivity.this).setSelected(false);
                    }
                }
            });
        } else {
            ApiRequests.addFavorite("" + mCourseId, "3", new JsonResponseCallback() {

                @Override
                public void onError(int failCode, String msg) {
                    showRemoveError(CourseInfoActivity.this, msg);
                }

                @Override
                public void onSuccess(String url, int isSuccess, String msg) {
                    showFetchError(CourseInfoActivity.this, getString(R.string.course_info_activity_077));
                    getCourse(CourseInfoActivity.this).setHasFavrited(true);

                    if (getCourse(CourseInfoActivity.this).isHasFavrited()) {
                        getCollectIcon(CourseInfoActivity.this).setSelected(true);
                    } else {
                        getCollectIcon(CourseInfoActivity.this).setSelected(false);
                    }
                }
            });
        }
    }

    /**
     * 更新上一章、下一章按钮
     */
    public final void updateChapterButtons(int current, int total, boolean lastEnabled, boolean nextEnabled) {
        if (lastEnabled) {
            mTvLast.setEnabled(true);
            // When enabled, the "last" button shows a different label from page 2 onwards. Page 1,
            // or a disabled button, uses the same label as the disabled state.
            mTvLast.setText(getString(current > 1 ? R.string.course_info_activity_040 : R.string.course_info_activity_039));
        } else {
            mTvLast.setEnabled(false);
            mTvLast.setText(getString(R.string.course_info_activity_039));
        }
        if (nextEnabled) {
            mTvNext.setEnabled(true);
            // When enabled, the "next" button switches label once current reaches or passes total.
            // A disabled button always shows that end label.
            mTvNext.setText(current >= total ? getString(R.string.course_info_activity_041)
                    : getString(R.string.course_info_activity_042));
        } else {
            mTvNext.setEnabled(false);
            mTvNext.setText(getString(R.string.course_info_activity_041));
        }
    }

    /**
     * 课程学完后的处理
     */
    public final void markCourseRead() {
        // Completion is reported on a different channel for each course type (1, 2, 4 and 6), and
        // only if the course was not already read. Types 2 and 6 go through task finishing, and
        // type 2 is skipped when study mode is 2 or mCanFinish is false.
        if (mCourseType == 1) {
            if (!mCourseVo.isHasReaded()) {
                // Requires mCourseVo to be loaded. This method dereferences it without a null
                // check.
                ClassStudyReporter.reportFinish("" + mStudyTaskId, 2, mCourseVo.getCourseId(), UserPrefs.getUserId(), mCourseVo);
            }
        } else if (mCourseType == 2) {
            if (!mCourseVo.isHasReaded() && mCanFinish && mStudyMode != 2) {
                finishStudyTask();
            }
        } else if (mCourseType == 4) {
            if (!mCourseVo.isHasReaded()) {
                StudyRecordUtils.submitStudyRecord(mSourceId, mSourceType, mSourceItemId, "", true, null);
            }
        } else if (mCourseType == 6 && !mCourseVo.isHasReaded()) {
            finishTrainingItem();
        }
        if (mLayoutRaffle.getVisibility() == View.VISIBLE) {
            RaffleViewAnimator.start(mLayoutRaffle);
        }
        // Once the course is read, seeking is unlocked: video for resource type 1 and audio for
        // type 9. A non-numeric type id throws NumberFormatException.
        if (!TextUtils.isEmpty(mCourseVo.getResTypeId())) {
            int resType = Integer.parseInt(mCourseVo.getResTypeId());
            if (resType == 1) {
                videoPlayer.setCanSwitchProgress(true);
            } else if (resType == 9) {
                mAudioPlayer.setCanSwitchProgress(true, "");
            }
        }
        // Local state is marked read after reporting, so the isHasReaded checks above see the
        // pre-completion value. Calling this again will not report twice.
        CourseStateUtils.setCourseRead(mCourseVo.getCourseId());
        mCourseVo.setHasReaded(true);
        mProgressVo.setDone(true);
    }

    /**
     * 切换章节时重置页面状态
     */
    public final void resetState(boolean checkFirst, boolean checkLast, long sectionId, long courseId, int total, int current, boolean fromLast) {
        // Screenshot supervision and audio are stopped before the section changes, so the old
        // section's playback never runs against the new section's state.
        if (mShotController != null) {
            mShotController.stop();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
        }
        // Read time is saved before currentSectionId is reset to -1 further down. If the two steps
        // were swapped, the time for the section being left would never be stored.
        if (mCourseVo != null && currentSectionId > 0L) {
            CourseReadTimeUtils.saveReadTime(mCourseVo.getCourseId(), currentSectionId);
        }
        mSectionId = sectionId;
        mCourseId = courseId;
        mIsFromLast = fromLast;
        // The "last" button is disabled only when checkFirst is set and current is 1. The "next"
        // button is disabled only when checkLast is set and current equals total. For example,
        // current 1, total 5 and checkFirst true gives last disabled and next enabled.
        updateChapterButtons(current, total, !checkFirst || current != 1, !checkLast || current != total);
        if (mSectionId > 0L) {
            mLayoutCollect.setVisibility(View.VISIBLE);
        }
        CommentHintUtils.showCommentHint(mCommentHint, String.valueOf(courseId));
        animateTipView(mTvBottomTip, false);
        mListView.setSelection(0);
        currentSectionId = -1L;
        startReadCoursePassSeconds = -1L;
        // Clearing mCourseVo makes toggleFavorite show a toast instead of acting while
        // loadCourseInfo is still fetching the new section.
        mCourseVo = null;
        mDataList.clear();
        mListView.setVisibility(View.GONE);
        RaffleViewAnimator.cancel(mLayoutRaffle);
        mLayoutRaffle.setVisibility(View.GONE);
        loadCourseInfo();
    }

    /**
     * 长图
     */
    public final void setupImageView() {
        // Loading is skipped after the activity is destroyed, because this can run from a late
        // callback.
        if (isActivityDestroyed()) {
            return;
        }
        mLongImageView.loadImage(mCourseVo.getResUrl());

        // The full-screen viewer receives the course id, title, current section id and URL from
        // the course at tap time, not from the values present when the listener was set.
        mLongImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getAppContextE(CourseInfoActivity.this), ShowImgActivity.class);
                intent.putExtra("courseId", getCourse(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", getCourse(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", getCurrentSectionId(CourseInfoActivity.this));
                intent.putExtra("resUrl", getCourse(CourseInfoActivity.this).getResUrl());
                intent.putExtra("watermark", true);
                CourseInfoActivity.this.startActivity(intent);
            }
        });

        mLongImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 调整tab显示
     */
    public final void updateTabVisibility() {
        // With fewer than two visible areas there are no tabs to sync, so only the title is
        // toggled. The title shows once the main layout's top has scrolled above the header's
        // lower edge, and isFinished is cleared on this path too.
        if (mShowAreaIds.size() < 2) {
            if (mMainLayout.getTop() < mTopBarHeight - mHeaderLayout.getHeight()) {
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.INVISIBLE);
            }
            isFinished = false;
            return;
        }

        // The tab bar fades in or out only on an actual visibility change. The visibility check
        // stops the 100 ms animation from restarting on every scroll event.
        if (mMainLayout.getTop() < mTopBarHeight - mHeaderLayout.getHeight()) {
            if (mLayoutTab.getVisibility() == View.GONE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
                alphaAnimation.setDuration(100);
                mLayoutTab.startAnimation(alphaAnimation);
                mLayoutTab.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLayoutTab.getVisibility() == View.VISIBLE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                alphaAnimation.setDuration(100);
                mLayoutTab.startAnimation(alphaAnimation);
                mLayoutTab.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.INVISIBLE);
            }
            isFinished = false;
            return;
        }
        // isFinished suppresses exactly one tab-sync pass and is then cleared. Any caller that
        // sets it affects only the next scroll update.
        if (isFinished) {
            isFinished = false;
            return;
        }
        // 从后往前找到第一个已滚过顶部的区域，选中对应的tab
        for (int i = mShowAreaIds.size() - 1; i > -1; i--) {
            int height = 0;
            // Area ids 1001 to 1004 map to the intro, chapter, catalog and comment layouts. Any
            // other id leaves height at 0, which never counts as passed, so that area's tab is
            // never picked here.
            switch (mShowAreaIds.get(i)) {
                case 1001:
                    height = mLayoutIntro.getTop() + mMainLayout.getTop() - mTopBarHeight;
                    break;
                case 1002:
                    height = mLayoutChapter.getTop() + mMainLayout.getTop() - mTopBarHeight;
                    break;
                case 1003:
                    height = mLayoutCatalog.getTop() + mMainLayout.getTop() - mTopBarHeight;
                    break;
                case 1004:
                    height = mLayoutComment.getTop() + mMainLayout.getTop() - mTopBarHeight;
                    break;
            }
            if (height < 0) {
                mTabSelectorView.selectTab(i, false);
                break;
            }
        }
    }

    /**
     * PDF
     */
    public final void setupPdfViewer() {
        // pathList is shared between the PDF and PPT viewers and is rebuilt from scratch here.
        // Page-change callbacks read its size at the time of the event.
        pathList.clear();
        // Page image URLs are built as resUrl/1.jpg through resUrl/N.jpg. For example, pages "3"
        // gives three URLs ending in 1.jpg, 2.jpg and 3.jpg. A non-numeric pages value throws
        // NumberFormatException, and "0" leaves the pager empty while the counter reads 1/0.
        for (int i = 0; i < Integer.parseInt(mCourseVo.getPages()); i++) {
            pathList.add(mCourseVo.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        String mFt = "%d/%d";
        mTvPdfPage.setText(String.format(mFt, 1, pathList.size()));
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(mContext, pathList);
        adapter.setOnImageClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(getAppContextG(CourseInfoActivity.this), DisplayImageActivity.class);
                intent.putExtra("courseId", getCourse(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", getCourse(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", getCurrentSectionId(CourseInfoActivity.this));
                intent.putExtra("resUrl", getCourse(CourseInfoActivity.this).getResUrl());
                intent.putExtra("resType", getCourse(CourseInfoActivity.this).getResTypeId());
                intent.putExtra("pages", getCourse(CourseInfoActivity.this).getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                CourseInfoActivity.this.startActivity(intent);
            }
        });
        mPdfViewPager.setAdapter(adapter);
        mPdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String mFT = "%d/%d";
                // Each page turn sends a heartbeat and then reschedules the next beat, so the
                // reporter's timer restarts from this interaction.
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).cancelNext();
                getProgressReporter(CourseInfoActivity.this).beatIfDue();
                sendPairM(CourseInfoActivity.this, "查看PDF", "翻页");

                getProgressTipView(CourseInfoActivity.this).setText(String.format(mFT, position + 1, getPathList(CourseInfoActivity.this).size()));

                // The record is created lazily on the first page turn when none was found in the
                // database. After that, the same instance is updated and saved on every turn.
                if (getPptRecord(CourseInfoActivity.this) == null) {
                    setPptRecord(CourseInfoActivity.this, new PPTRecord(UserPrefs.getUserId(), getCourse(CourseInfoActivity.this).getResUrl(), position));
                }
                getPptRecord(CourseInfoActivity.this).setPage(position);
                // 读到最后一页时，下次从头开始
                if (position == (getPathList(CourseInfoActivity.this).size() - 1))
                    getPptRecord(CourseInfoActivity.this).setPage(0);
                DatabaseUtils.getDatabase().save(getPptRecord(CourseInfoActivity.this));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 查询是否存在阅读记录
        mPptRecord = DatabaseUtils.findPptRecord(UserPrefs.getUserId(), mCourseVo.getResUrl());
        if (mPptRecord != null) {
            int page = mPptRecord.getPage();
            // A saved page is restored only when it falls within 1 to size-1. Page 0 is already
            // shown by default, and out-of-range values from an older page count are ignored.
            if (page > 0 && page < pathList.size()) {
                mPdfViewPager.setCurrentItem(page, false);
            }
        }

        // The guide is shown while the per-user flag is still true. Tapping it stores false, so it
        // is not shown again for that user.
        if (UserPrefs.getUserBoolean("V4U058", true)) {
            mLayoutPdfGuide.setVisibility(View.VISIBLE);
            mLayoutPdfGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.putUserBoolean("V4U058", false);
                    getVideoContainer(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            });
        } else {
            mLayoutPdfGuide.setVisibility(View.GONE);
        }
        mLayoutPdf.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新状态栏的显示
     */
    public final void refreshStatusBar() {
        // This only ever turns full screen on. Leaving full screen is not handled here.
        if (isFullScreen) {
            AppUtils.setFullScreen(getWindow(), true);
        }
    }

    /**
     * PPT
     */
    public final void setupPptViewer() {
        pathList.clear();
        // Same page URL scheme as the PDF viewer: resUrl/1.jpg up to the page count. A non-numeric
        // pages value throws NumberFormatException.
        for (int i = 0; i < Integer.parseInt(mCourseVo.getPages()); i++) {
            pathList.add(mCourseVo.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        String mFt = "%d/%d";
        mTvPptPage.setText(String.format(mFt, 1, pathList.size()));
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(mContext, pathList);
        adapter.setOnImageClickListener(new PhotoPagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(getFloatContainer(CourseInfoActivity.this), DisplayImageActivity.class);
                intent.putExtra("courseId", getCourse(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", getCourse(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", getCurrentSectionId(CourseInfoActivity.this));
                intent.putExtra("resUrl", getCourse(CourseInfoActivity.this).getResUrl());
                intent.putExtra("resType", getCourse(CourseInfoActivity.this).getResTypeId());
                intent.putExtra("pages", getCourse(CourseInfoActivity.this).getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                CourseInfoActivity.this.startActivity(intent);
            }
        });
        mPptViewPager.setAdapter(adapter);
        mPptViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String mFT = "%d/%d";
                getProgressReporter(CourseInfoActivity.this).reportHeartbeat();
                getProgressReporter(CourseInfoActivity.this).cancelNext();
                getProgressReporter(CourseInfoActivity.this).beatIfDue();
                showDialog(CourseInfoActivity.this, "查看PPT", "翻页");
                getTotalTextView(CourseInfoActivity.this).setText(String.format(mFT, position + 1, getPathList(CourseInfoActivity.this).size()));
                if (getPptRecord(CourseInfoActivity.this) == null) {
                    setPptRecord(CourseInfoActivity.this, new PPTRecord(UserPrefs.getUserId(), getCourse(CourseInfoActivity.this).getResUrl(), position));
                }
                getPptRecord(CourseInfoActivity.this).setPage(position);
                // 读到最后一页时，下次从头开始
                if (position == (getPathList(CourseInfoActivity.this).size() - 1))
                    getPptRecord(CourseInfoActivity.this).setPage(0);
                DatabaseUtils.getDatabase().save(getPptRecord(CourseInfoActivity.this));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 查询是否存在阅读记录
        mPptRecord = DatabaseUtils.findPptRecord(UserPrefs.getUserId(), mCourseVo.getResUrl());
        if (mPptRecord != null) {
            int page = mPptRecord.getPage();
            // Only pages 1 to size-1 are restored. Page 0 needs no jump, and larger stale values
            // are ignored.
            if (page > 0 && page < pathList.size()) {
                mPptViewPager.setCurrentItem(page, false);
            }
        }

        // The PDF and PPT guides share one flag. Dismissing either guide hides both from then on.
        if (UserPrefs.getUserBoolean("V4U058", true)) {
            mLayoutPptGuide.setVisibility(View.VISIBLE);
            mLayoutPptGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserPrefs.putUserBoolean("V4U058", false);
                    getPptGuideLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            });
        } else {
            mLayoutPptGuide.setVisibility(View.GONE);
        }
        mLayoutPpt.setVisibility(View.VISIBLE);
    }

    /**
     * 列表滚动到第三项，并留出顶部区域的高度
     */
    public final void scrollToSection() {
        // Targets list position 2.
        int position = 2;
        // The work is posted so that header heights are measured before the offset is computed.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // The offset is the mask height plus the tab selector height, minus 2 dp, plus the
                // page layout height when that layout is visible. For example, heights 120 and 40
                // with 2 dp equal to 6 px give 154, and adding a visible 30 px page layout gives
                // 184.
                int distance = getWebMask(CourseInfoActivity.this).getHeight() + getTabSelector(CourseInfoActivity.this).getHeight() - AppUtils.dpToPx(getAppContextD(CourseInfoActivity.this), 2.0F);
                if (getPageLayout(CourseInfoActivity.this).getVisibility() == View.VISIBLE) {
                    distance = distance + getPageLayout(CourseInfoActivity.this).getHeight();
                }

                getListView(CourseInfoActivity.this).smoothScrollToPositionFromTop(position, distance, 60);
            }
        });
    }

    /**
     * 点击下载
     */
    public final void onDownloadClick() {
        // The selected state of the download icon short-circuits with a toast before any type
        // checks.
        if (mIvDownload.isSelected()) {
            showToast(getString(R.string.course_info_activity_074));
            return;
        }
        if (AppUtils.isEmptyString(mCourseVo.getResTypeId())) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        }
        int resType = Integer.parseInt(mCourseVo.getResTypeId());
        // Only resource types 1, 2, 3, 4, 5 and 9 can be downloaded. An empty type id is rejected
        // first so that parseInt never sees it. A non-numeric id would still throw.
        if (resType != 1 && resType != 2 && resType != 3 && resType != 4 && resType != 5 && resType != 9) {
            showToast(getString(R.string.course_info_activity_007));
            return;
        }
        // 非WiFi网络下先确认
        if (!NetworkUtils.isWifiConnected()) {
            ConfirmDialog dialog = new ConfirmDialog(mContext,
                    getString(R.string.course_info_activity_008), new ConfirmDialog.OnDialogListener() {
                @Override
                public void onConfirm() {
                    loadNextPage(CourseInfoActivity.this);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.setConfirmText(getString(R.string.course_info_activity_009));
            dialog.show();
            return;
        }
        startDownload();
    }

    /**
     * 列表滚动到指定区域
     */
    public final void scrollToView(View view) {
        int top = view.getTop();
        // A positive top is reduced by the top bar height less one pixel, so the area lands just
        // under the bar. For example, top 300 with bar 100 gives offset 201, and row 1 is placed
        // at -201. A top of 0 or less is used unchanged.
        int offset = top > 0 ? top - (mTopBarHeight - 1) : top;
        mListView.setSelectionFromTop(1, -offset);
    }
}

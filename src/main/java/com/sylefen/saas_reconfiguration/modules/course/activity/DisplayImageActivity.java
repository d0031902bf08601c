/*
 * Shows a course's image set as swipeable full-screen pages with a horizontal thumbnail strip,
 * building each page URL from a base resource path and a page count taken from the Intent.
 * initView reads the extras, wires the pager and thumbnail adapters, which share imageUrls and
 * currentIndex, and then calls refreshPages to fill the list and jump to the starting page. Each
 * page selection updates the counter, saves a PPTRecord for the current user and resource, and
 * scrolls the thumbnails. A one-second timer counts readSeconds while the screen is resumed. Back
 * actions go through tryFinishItem, which may call ResourceLoader.load before finishing, and
 * finish posts the read time when the "fromwhere" extra is "2".
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.CenterLayoutManager;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.pingan.xueyuan.res.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.view.V4_SafeViewPager;

import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.toast.ToastUtils;
import d.n.a.f.e.progress.StringIntSelectEvent;
import app.course.util.CourseReadTimeUtils;
import app.course.util.StudyHeartbeat;
import app.brivevio.ResourceLoader;
import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DisplayImageActivity extends BaseActivity2 {

    public String title;//标题
    public String courseId;//课程id
    public String resUrl;//资源路径
    public PagerAdapter pagerAdapter;//viewPager适配器
    /**
     * Filled in place by buildPageList. PhotoPagerAdapter reads this field directly for its count
     * and URLs, and the same list object is handed to ThumbnailAdapter's constructor.
     */
    public List<String> imageUrls = new ArrayList<>(); // 图片url列表

    @BindView(id = R.id.ll_header)
    public TitleBar2 headerView;
    @BindView(id = R.id.vp_main)
    public V4_SafeViewPager viewPager;
    @BindView(id = R.id.mRecyclerView)
    public RecyclerView recyclerView;//缩略图
    @BindView(id = R.id.tv_page_num)
    public TextView pageNumView;//页数
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;

    /**
     * Read from the "pages" extra as a string and sets how many URLs buildPageList generates; 0
     * leaves both the pager and the strip empty.
     */
    public int pageCount = 0;// 总页数
    /**
     * Starting page index from the Intent. refreshPages jumps to it only when it is above 0 and
     * below the list size, so 0 or an out-of-range value stays on the first image.
     */
    public int currentItemNum = 0;//学习到第几页

    public StudyHeartbeat studyTracker;
    public PPTRecord pptRecord;
    public long classId;
    public long eventResId;
    /**
     * Incremented once per tick by startTimer's subscriber. It is never reset on pause, so it adds
     * up across resumes. tryFinishItem compares it with 15, and finish posts it.
     */
    public long readSeconds = 0; // 阅读秒数
    /**
     * Non-null only while the timer subscription is live. startTimer uses it to avoid a second
     * subscription, and onPause and onDestroy dispose and clear it so that onResume can start a
     * new one.
     */
    public Disposable timerDisposable;
    /**
     * Stays -1 unless courseId is set and the extra carries a value. The read-timer pause and
     * resume calls and the initial range post only run when it is above 0.
     */
    public long startReadTime = -1;

    @Override
    public void setLayout() {
        setContentLayout(R.layout.act_display_image);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        super.initView();
        bindViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }

        title = getIntent().getStringExtra("title");
        courseId = getIntent().getStringExtra("courseId");// 课程id
        resUrl = getIntent().getStringExtra("resUrl");// 资源路径
        pageCount = AppUtils.parseIntOrDefault(getIntent().getStringExtra("pages"), 0);// 总页数
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        currentItemNum = getIntent().getIntExtra("currentItemNum", 0);

        // studyTracker is created only for a non-empty courseId; every later use of it is guarded
        // by the same check.
        if (!TextUtils.isEmpty(courseId)) {
            startReadTime = getIntent().getLongExtra("startReadCourseTime", -1);
            studyTracker = new StudyHeartbeat(courseId);
            studyTracker.scheduleNext();
        }
        trackPageEvent("查看组图", null);
        // Holds a visibility constant, not a flag: VISIBLE when the "watermark" extra is true,
        // GONE otherwise.
        int isBackSide = getIntent().getBooleanExtra("watermark", false) ? View.VISIBLE : View.GONE;
        watermarkView.setVisibility(isBackSide);

        // Returning false means the listener does not consume the touch; it only resets the
        // hang-up time on each touch of the watermark.
        watermarkView.setOnTouchListener((new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CourseReadTimeUtils.resetHangUpTime();
                return false;
            }
        }));
        headerView.setTitle(title, new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                tryFinishItem();
            }
        });

        if (TextUtils.isEmpty(resUrl)) {
            ToastUtils.showToast(getString(R.string.scho_null_data));
            finish();
            return;
        }
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The label is 1-based: selecting position 2 out of 5 images shows "3 / 5".
                pageNumView.setText((position + 1) + " / " + imageUrls.size());
                if (!TextUtils.isEmpty(courseId)) {
                    // Called in this order on every page change: report, cancel the scheduled
                    // beat, then beatIfDue.
                    studyTracker.reportHeartbeat();
                    studyTracker.cancelNext();
                    studyTracker.beatIfDue();
                }

                trackPageEvent("查看组图", "翻页");

                // =================== 强制保存记录 ===================
                if (pptRecord == null) {
                    // Created lazily on the first selection. Later selections reuse the same
                    // object, change only its page, and save it again.
                    pptRecord = new PPTRecord(UserPrefs.getUserId(), resUrl, position);
                }
                pptRecord.setPage(position);
                // 看到最后一页时记录重置为第一页
                if (position == imageUrls.size() - 1) {
                    pptRecord.setPage(0);
                }
                // With 5 images, selecting position 3 stores page 3, while selecting position 4
                // (the last) stores page 0.
                DatabaseUtils.getDatabase().save(pptRecord);
                // ========================================================
                currentIndex = position;

                // 通知缩略图刷新
                thumbnailAdapter.notifyDataSetChanged();

                // The smooth scroll is deferred with post, so it runs after this callback returns
                // and after the strip has been asked to refresh.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(currentIndex);
                    }
                });
            }
        });


        // 缩略图列表
        LinearLayoutManager linearLayoutManager = new CenterLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        thumbnailAdapter = new ThumbnailAdapter(context, imageUrls);

        recyclerView.setAdapter(thumbnailAdapter);


        // Also called from onResume; the null guard in startTimer keeps a single subscription
        // running.
        startTimer();
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            EventPoster.postStringLongRange(courseId, startReadTime, 0);
        }

        // Runs last, so both adapters are already attached when the list is filled.
        refreshPages();
    }

    /**
     * Index of the selected page, 0 until the first selection. It is written in onPageSelected and
     * read by ThumbnailAdapter and by onPause for the posted progress.
     */
    public int currentIndex;

    // 页数相关,viewPager,indexToLocation
    public final void refreshPages() {
        // 图片集合
        buildPageList();
        // Both adapters are notified before jumping, so the pager already knows the new count when
        // showPage runs.
        pagerAdapter.notifyDataSetChanged();
        recyclerView.getAdapter().notifyDataSetChanged();

        // With 10 images, currentItemNum 3 opens on the fourth image, while 10 or more does
        // nothing.
        if (currentItemNum > 0 && currentItemNum < imageUrls.size()) {
            showPage(currentItemNum);
        }
    }

    /**
     * 阅读满15秒且允许完成时，先上报完成再退出
     */
    public final void tryFinishItem() {
        boolean canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        if (eventResId > 0 && readSeconds >= 15 && canFinishItem) {
            showLoading();
            // Both callbacks hide the loading indicator and finish, so the screen closes whether
            // the load succeeds or fails.
            ResourceLoader.load(classId, eventResId, 0L, new ResourceLoader.LoadListener() {
                @Override
                public void onError(String msg) {
                    hideLoading();
                    finish();
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * =====================组图页区域开始=============
     */
    public final void buildPageList() {
        // Clearing first means a repeat call rebuilds the list instead of appending. Pages are
        // numbered from 1: with pageCount 3 the URLs are resUrl + "/1.jpg", "/2.jpg" and "/3.jpg".
        imageUrls.clear();
        for (int i = 0; i < pageCount; i++) {
            imageUrls.add(resUrl + "/" + (i + 1) + ".jpg");
        }
        // The label is reset to the first page here; if showPage moves to another page,
        // onPageSelected rewrites it.
        pageNumView.setText("1 / " + imageUrls.size());
    }

    public final void showPage(int currentItemNum) {
        // Jumps without animation. When this changes the page, onPageSelected runs and saves the
        // record and refreshes the thumbnails.
        viewPager.setCurrentItem(currentItemNum, false);
    }
    /**
     * ---------------------组图页区域结束--------------------------------
     */

    @Override
    public void finish() {
        // 上报阅读时长
        if ("2".equals(getIntent().getStringExtra("fromwhere"))) {
            // finish is reached from every exit path, including the empty-resUrl exit in initView.
            EventPoster.postStringLongTrack(courseId, readSeconds);
        }
        super.finish();
    }

    public final void startTimer() {
        if (timerDisposable != null) return;
        // The first tick fires after one second and then one fires every second. observeOn moves
        // each increment onto the main thread.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        readSeconds++;
                    }
                });
    }

    public final void toggleChrome() {
        if (headerView.getVisibility() == View.GONE) {
            // Show branch: the header is made visible first and then slides in from one own-height
            // above over 200 ms, while the thumbnails fade in over 300 ms.
            TranslateAnimation top = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            top.setDuration(200);
            AlphaAnimation bottomIn = new AlphaAnimation(0f, 1f);
            bottomIn.setDuration(300);
            headerView.setVisibility(View.VISIBLE);
            headerView.clearAnimation();
            headerView.startAnimation(top);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.clearAnimation();
            recyclerView.startAnimation(bottomIn);

        } else {
            // Hide branch: the header slides up by its own height over 200 ms and the thumbnails
            // fade out over 300 ms, and each view is set GONE right after its animation starts.
            TranslateAnimation top = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);
            top.setDuration(200);
            AlphaAnimation bottomOut = new AlphaAnimation(1f, 0f);
            bottomOut.setDuration(300);
            headerView.clearAnimation();
            headerView.startAnimation(top);
            headerView.setVisibility(View.GONE);
            recyclerView.clearAnimation();
            recyclerView.startAnimation(bottomOut);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        tryFinishItem();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int what = v.getId();
        // iv_main is the PhotoView on each pager page. Every PhotoView's click listener is this
        // activity, so tapping an image toggles the header and the strip.
        if (what == R.id.iv_main) {
            toggleChrome();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackPageEvent("查看组图", "页面关闭");
        if (!TextUtils.isEmpty(courseId)) {
            studyTracker.reportHeartbeat();
            studyTracker.cancelNext();

        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public void onEventMainThread(StringIntSelectEvent event) {
        if (event != null) {
            // Acts only on events whose string equals courseId, and only when startReadTime is
            // positive. 1001 pauses the read timer and 1002 resumes it.
            if (event.getStr().equals(courseId)) {
                if (startReadTime > 0) {
                    if (event.getIntValue() == 1001) {
                        // 暂停
                        CourseReadTimeUtils.pauseReadTimer(courseId, startReadTime);
                    } else if (event.getIntValue() == 1002) {
                        // 继续学习
                        CourseReadTimeUtils.resumeReadTimer(courseId, startReadTime);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled, so held-key repeats do not call
        // tryFinishItem again. Returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            tryFinishItem();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the timer here means readSeconds counts only time spent in the foreground.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (!TextUtils.isEmpty(courseId)) {
            if (startReadTime > 0) {
                CourseReadTimeUtils.pauseReadTimer(courseId, startReadTime);
            }
        }

        if (!TextUtils.isEmpty(courseId)) {
            // Posts the last selected page index for the course each time the screen is paused.
            EventPoster.postStringIntEvent(courseId, currentIndex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // True when auto-rotate is on. Only then does the screen follow the sensor.
        boolean autoRotateOn = Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (autoRotateOn) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        startTimer();
        if (!TextUtils.isEmpty(courseId)) {
            if (startReadTime > 0) {
                CourseReadTimeUtils.resumeReadTimer(courseId, startReadTime);
            }
        }
    }

    public ThumbnailAdapter thumbnailAdapter;

    /**
     * Each page inflates a new view, adds it to the container and returns it as its key object.
     * isViewFromObject compares by identity and destroyItem removes the view, so views are not
     * reused.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.frg_display_image, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_main);
            photoView.setOnClickListener(DisplayImageActivity.this);
            ImageLoadUtils.loadImage(photoView, imageUrls.get(position));
            container.addView(view);

            return view;
        }
    }

    /**
     * 内部使用 ViewHolder 的缩略图适配器
     */
    public class ThumbnailAdapter extends BaseRecyclerAdapter<String> {

        public ThumbnailAdapter(Context context, List<String> imageUrls) {
            super(context, imageUrls);
        }

        @Override
        public void bindItem(BaseViewHolder holder, String item, final int position) {
            // The check mark and the selected index text both depend on currentIndex as it stands
            // when the item is bound.
            holder.setVisible(R.id.mViewChecked, position == currentIndex);
            holder.setText(R.id.mTvIndex, (position + 1) + "");
            holder.setSelected(R.id.mTvIndex, position == currentIndex);
            ImageView mIvItem = (ImageView) holder.findView(R.id.mIvItem);
            ImageLoadUtils.loadImageDefault(mIvItem, item);
            mIvItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so tapping a thumbnail shows that image
                    // in the pager.
                    showPage(position);
                }
            });
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.act_display_image_item;
        }
    }
}

/*
 * Shows one image full-screen, with zoom and an optional watermark, and tracks how long it is
 * viewed. A one-second RxJava interval counts foreground seconds into readCount; it is started
 * from initView and onResume and disposed in onPause and onDestroy. When the intent carries a
 * courseId, initData starts a StudyHeartbeat, and the course read timer is paused and resumed with
 * the lifecycle and with StringIntSelectEvent events. Closing goes through tryFinish, which may
 * first report the resource through ResourceLoader. finish then posts the read count when the
 * intent's fromwhere extra is "2".
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.pingan.xueyuan.res.WatermarkView;

import app.brivevio.ResourceLoader;
import app.course.util.CourseReadTimeUtils;
import app.course.util.StudyHeartbeat;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import d.n.a.f.e.progress.StringIntSelectEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ShowImgActivity extends BaseActivity2 {
    
    @BindView(id = R.id.img)
    public PhotoView       imageView;
    @BindView(click = true, id = R.id.close)
    public View close;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView     watermarkView;
    public String            resUrl;
    public String            courseId;
    public StudyHeartbeat heartbeat;
    /**
     * Non-null exactly while the counting interval is subscribed; startReadTimer checks it so that
     * starting from both initView and onResume never runs two timers.
     */
    public Disposable         timerSubscription;
    /**
     * Never reset, so the count keeps growing across pause and resume.
     */
    public long              readCount = 0;
    
    /**
     * Stays -1 unless a course id and a start time were passed; every read-timer call below needs
     * it to be positive.
     */
    public long              startReadCourseTime = -1;
    public long classId;
    public long eventResId;
    
    @Override
    public void initLayout() {
        setContentLayout(R.layout.show_img_activity);
    }
    
    @SuppressLint("ClickableViewAccessibility") 
    @Override
    public void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sizes the spacer to the status bar height, so content begins below the transparent
            // status bar set just after.
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        logPageEvent("查看图片", null);
        
        AppUtils.setTransparentStatusBar(getWindow());
        watermarkView.setVisibility(getIntent().getBooleanExtra("watermark", false) ? View.VISIBLE : View.GONE);
        // Any touch on the overlay resets the hang-up time; returning false leaves the touch
        // unconsumed so it can still reach the image.
        watermarkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CourseReadTimeUtils.resetHangUpTime();
                return false;
            }
        });
        close.setOnClickListener(this);
        imageView.enable();
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        ImageLoadUtils.loadImage(imageView, resUrl);
        
        startReadTimer();
        if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
            EventPoster.postStringLongRange(courseId, startReadCourseTime, 0);
        }
    }
    
    /**
     * Passes only resUrl, so a screen opened this way has no course tracking and tryFinish simply
     * closes it.
     */
    public static void start(Context context, String resUrl) {
        Intent intent = new Intent(context, ShowImgActivity.class);
        intent.putExtra("resUrl", resUrl);
        context.startActivity(intent);
    }
    
    public final void tryFinish() {
        boolean canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        // 阅读满15秒才提交完成
        if (eventResId > 0 && readCount >= 15 && canFinishItem) {
            showLoading();
            // finish runs on error as well as on success, so a failed report never keeps the user
            // on the screen.
            ResourceLoader.load(classId, eventResId, 0, new ResourceLoader.LoadListener() {
                @Override
                public void onError(String error) {
                    dismissLoading();
                    finish();
                }
                
                @Override
                public void onSuccess() {
                    dismissLoading();
                    finish();
                }
            });
        } else {
            finish();
        }
    }
    
    /**
     * 开始计阅读时间
     */
    public final void startReadTimer() {
        if (timerSubscription != null) {
            return;
        }
        // Emits every second after an initial one-second delay; observing on the main thread keeps
        // readCount on the same thread that reads it in tryFinish.
        timerSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                readCount++;
            }
        });
    }
    
    @Override
    public void finish() {
        // Because finish is overridden, every path that closes through finish posts the count when
        // this extra matches.
        if ("2".equals(getIntent().getStringExtra("fromwhere"))) {
            EventPoster.postStringLongTrack(courseId, readCount);
        }
        super.finish();
    }
    
    @Override
    public void initData() {
        super.initData();
        resUrl = getIntent().getStringExtra("resUrl");
        courseId = getIntent().getStringExtra("courseId");
        classId = getIntent().getLongExtra("classId", 0L);
        eventResId = getIntent().getLongExtra("eventResId", 0L);
        
        // Course tracking is set up only when a course id is present; otherwise heartbeat stays
        // null and startReadCourseTime stays -1, and the later checks rely on both.
        if (!TextUtils.isEmpty(courseId)) {
            startReadCourseTime = getIntent().getLongExtra("startReadCourseTime", -1);
            heartbeat = new StudyHeartbeat(courseId);
            heartbeat.scheduleNext();
        }
    }
    
    @Override
    public void onBackPressed() {
        tryFinish();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.close:
            tryFinish();
            break;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends a final heartbeat report and cancels the next scheduled one.
        if (heartbeat != null) {
            heartbeat.reportHeartbeat();
            heartbeat.cancelNext();
        }
        // Repeats the disposal from onPause; the null check skips it when onPause already cleared
        // the subscription.
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        logPageEvent("查看图片", "页面关闭");
    }
    
    /**
     * Ignores events for other courses or when no start time was given; action 1001 pauses the
     * course read timer and 1002 resumes it.
     */
    public void onEventMainThread(StringIntSelectEvent event) {
        if (event == null) {
            return;
        }
        if (!event.getKey().equals(courseId)) {
            return;
        }
        if (startReadCourseTime <= 0) {
            return;
        }
        if (event.getAction() == 1001) {
            CourseReadTimeUtils.pauseReadTimer(courseId, startReadCourseTime);
        } else if (event.getAction() == 1002) {
            CourseReadTimeUtils.resumeReadTimer(courseId, startReadCourseTime);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Stopping the interval here is what limits readCount to time spent in the foreground.
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
            CourseReadTimeUtils.pauseReadTimer(courseId, startReadCourseTime);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Counting restarts and readCount continues from its previous value.
        startReadTimer();
        if (!TextUtils.isEmpty(courseId) && startReadCourseTime > 0) {
            CourseReadTimeUtils.resumeReadTimer(courseId, startReadCourseTime);
        }
    }
}

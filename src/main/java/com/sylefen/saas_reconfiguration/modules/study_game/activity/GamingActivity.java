/*
 * Runs a game round as a sequence of content pages, one CourseDetailFragment per StartPassInfoVo
 * in the StartPassVo passed through the intent. onCreate reads the extras and leaves if
 * StartPassVo is missing. checkCameraPermission then gates initPagerAndService, which builds the
 * pager, binds the download service and creates the pages. The next button sends a non-type-1
 * page's answers through submitExam and then savePassResult, which moves to the next page or, on
 * the last page, opens GameResultActivity via tryFinishGame. The pager's current item indexes
 * passInfoList, fragmentList and submittedPages in parallel, and a random-delay heartbeat timer
 * follows the current page's content type.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.pingan.xueyuan.res.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;
import com.sylefen.saas_reconfiguration.modules.study_game.view.NoSwipeViewPager;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog2;
import app.util.PermissionHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.course.util.CourseReadTimeUtils;
import app.course.util.SupervisionShotController;
import app.exam.ui.ExamPageHelper;
import app.exam.ui.QuestionListParser;
import app.update.model.ContentText;
import app.event.NetworkChangeEvent;
import app.platform.client.module.game.fragment.CourseDetailFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 游戏界面
 */
public class GamingActivity extends BaseActivity2
{
    /**
     * Sized to the status bar height in onCreate on Lollipop and later, so the title row sits
     * below the status bar.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    /**
     * 标题
     */
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    /**
     * 查看阅读进度图标
     */
    @BindView(id = R.id.mIvReadProgress)
    public ImageView readProgressIcon;
    /**
     * 退出图标
     */
    @BindView(id = R.id.mIvExit)
    public ImageView exitIcon;
    /**
     * 页面容器
     */
    @BindView(id = R.id.mViewPager)
    public NoSwipeViewPager viewPager;
    /**
     * 上一页按钮
     */
    @BindView(id = R.id.mTvPrevious)
    public TextView previousButton;
    /**
     * 页码
     */
    @BindView(id = R.id.mTvPageNo)
    public TextView pageNumberText;
    /**
     * 下一页按钮
     */
    @BindView(id = R.id.mTvNext)
    public TextView nextButton;
    ///////////////////////////////
    /**
     * 全屏容器
     */
    @BindView(id = R.id.mFullContainer)
    public RelativeLayout fullContainer;
    /**
     * 视频播放容器
     */
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoPlayFullContainer;
    /**
     * 全屏试看跳过
     */
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;
    /**
     * 水印
     */
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;
    ///////////////////////////////
    public TabPagerAdapter pagerAdapter;
    /**
     * 页面
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * 立即通关接口数据
     */
    public StartPassVo startPassVo;
    /**
     * 营期
     */
    public String questId;
    /**
     * 游戏ID
     */
    public String gameId;
    /**
     * 营期实例Id
     */
    public String questInstId;
    /**
     * 游戏实例Id
     */
    public String gameInstId;
    /**
     * 营期关联的考试试题信息
     */
    public List<ExamPaperQuestionsVo> examPaperQuestions;
    /**
     * 考试题
     */
    public List<ExamQuestionVo> examQuestions;
    /**
     * Copied from the current fragment before a submit; submitExam's success callback reads its
     * questContentInstId, so it must still belong to the submitted page when the response arrives.
     */
    public PassPaperQuestionsVo passPaperQuestions;
    /**
     * A new dialog is created on each submitExam call. It is cancelled on a submit error, in
     * savePassResult, in tryFinishGame and in onDestroy.
     */
    public LoadingDialog2 loadingDialog;
    /**
     * Holds one entry per page, in pager order, so viewPager.getCurrentItem() indexes it and
     * fragmentList alike; it is replaced by startPassVo's list in initPagerAndService.
     */
    public List<StartPassInfoVo> passInfoList = new ArrayList<>();
    /**
     * 下载服务连接
     */
    public ServiceConnection downloadConnection;
    /**
     * Set when the service bound in initPagerAndService connects.
     */
    public DownloadService.DownloadBinder downloadBinder;
    /**
     * 页面是否加载完成
     */
    public boolean pagesLoaded = false;
    /**
     * 任务项Id
     */
    public String taskItemId;
    /**
     * 用于记录哪个页面已经提交了
     */
    public Map<Integer, Boolean> submittedPages = new HashMap<>();
    /**
     * 定时任务
     */
    public Disposable timerDisposable;
    /**
     * 是否将状态栏文字颜色设置为深色
     */
    public Boolean statusBarFlag = null;
    ///////////////////////////////
    /**
     * true如果此刻是全屏
     */
    public boolean isFullScreen = false;
    /**
     * Paused in onPause, resumed in onResume and released in onDestroy; while it reports running,
     * network changes can raise networkDialog.
     */
    public SupervisionShotController videoPlayerHelper;
    /**
     * Created only when the intent asks for the camera permission; onRequestPermissionsResult
     * forwards results to it so its callback can continue page setup.
     */
    public PermissionHelper cameraPermissionHelper;
    /**
     * Kept so a newer network event can cancel the previous dialog before showing another, which
     * keeps at most one on screen.
     */
    public ConfirmDialog networkDialog;

    /**
     * 启动游戏
     */
    public static void start(Context context, String gameId, String questId, String gameName, StartPassVo startPassVo, String taskItemId, boolean needCameraPermission)
    {
        // The extra keys must match the ones read in onCreate and checkCameraPermission.
        // gameInstId and questInstId are not put here, so onCreate takes them from startPassVo
        // instead.
        Intent intent = new Intent(context, GamingActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        intent.putExtra("gameName", gameName);
        intent.putExtra("startPassVo", startPassVo);
        intent.putExtra("taskItemId", taskItemId);
        intent.putExtra("needCameraPermission", needCameraPermission);
        context.startActivity(intent);
    }

    /**
     * Shows a one-based page counter and sets the buttons: at position 2 of 5 pages the text is
     * "3/5" and previous is enabled, and at position 0 previous is disabled, which keeps
     * goToPreviousPage from going below zero. On the last page, the next button switches to a
     * different string. It needs pagerAdapter to exist and to hold a CourseDetailFragment at the
     * current position.
     */
    public final void updatePageIndicator()
    {
        int totalPageCount = passInfoList.size();
        int currentdNum = viewPager.getCurrentItem() + 1;
        CourseDetailFragment frag = (CourseDetailFragment) pagerAdapter.getItem(currentdNum - 1);

        pageNumberText.setText(currentdNum + "/" + totalPageCount);
        previousButton.setEnabled(currentdNum > 1);
        nextButton.setText(getString(currentdNum < totalPageCount ? R.string.gaming_activity_003 : R.string.gaming_activity_004));
        updateReadProgressIcon(frag.hasReadProgress());
    }

    /**
     * 联动阅读进度键图标的显示与隐藏
     */
    public void updateReadProgressIcon(boolean show)
    {
        // When shown, the icon's image reflects whether the current fragment reports reading as
        // finished, so it is refreshed each time the page indicator is updated.
        if (show)
        {
            CourseDetailFragment frag = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            boolean isReadFinished = frag.isReadFinished();
            readProgressIcon.setImageResource(isReadFinished ? R.drawable.course_icon_time_finished : R.drawable.course_icon_time_unfinished);
            readProgressIcon.setVisibility(View.VISIBLE);
        } else
        {
            readProgressIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initLayout()
    {
        setLayout(R.layout.gaming_activity);
    }

    @Override
    @SuppressLint
    ("ClickableViewAccessibility")
    public void onCreate()
    {
        super.onCreate();
        initData();

        // statusBarFlag is set to true only here, so exitFullScreen restores dark status-bar text
        // only on these versions; below Lollipop it stays null and nothing is restored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
            statusBarFlag = true;
            AppUtils.setActivityLightStatusBar(this, true);
        }

        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
        gameInstId = getIntent().getStringExtra("gameInstId");
        questInstId = getIntent().getStringExtra("questInstId");
        taskItemId = getIntent().getStringExtra("taskItemId");
        startPassVo = (StartPassVo) getIntent().getSerializableExtra("startPassVo");

        String gameName = getIntent().getStringExtra("gameName");

        // A missing StartPassVo means there are no pages to build, so the activity shows a message
        // and closes; the return keeps the permission check and page setup from running.
        if (startPassVo == null)
        {
            showMessage(getString(R.string.gaming_activity_001));
            finish();
            return;
        } else
        {
            // The instance ids from StartPassVo replace whatever the intent carried under the same
            // keys.
            gameInstId = startPassVo.getGameInstId();
            questInstId = startPassVo.getQuestInstId();
            titleView.setText(gameName);
        }

        // Page setup continues only through this check: directly, or after the camera permission
        // is granted.
        checkCameraPermission();
    }

    // 全屏状态下重新进入全屏模式
    public final void refreshWindowFullscreen()
    {
        // Called from onResume and when the window regains focus. It re-applies the full-screen
        // window state only while isFullScreen is set, and does nothing otherwise.
        if (isFullScreen)
        {
            AppUtils.setFullScreen(getWindow(), true);
        }
    }

    /**
     * Both buttons close the game, since it cannot run without the camera. Confirm also opens the
     * app's settings page so the permission can be granted there.
     */
    public final void showPermissionDialog()
    {
        String title = getString(R.string.scho_permission_001);
        String content = getString(R.string.scho_permission_010, getString(com.alivc.ffmpeg.R.string.app_name));

        ConfirmDialog dialog = new ConfirmDialog(this, title, content, new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onCancel()
            {
                GamingActivity.this.finish();
            }

            @Override
            public void onConfirm()
            {
                GamingActivity.this.finish();
                AppUtils.openAppSettings(activity);
            }
        });

        dialog.setEmphasized(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    /**
     * Shows the jump layout for 10 seconds (1000 * 10 ms). A tap seeks the full-screen player to
     * position divided by 1000, so 45000 becomes 45, then hides the layout.
     */
    public void showWatchJumpButton(final int position)
    {
        fullWatchJumpLayout.setVisibility(View.VISIBLE);
        final View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A player is present only while enterFullScreen has placed one in the full-screen
                // container, so the seek is skipped when nothing is there.
                if (videoPlayFullContainer.getChildCount() > 0)
                {
                    TXVideoPlayer player = (TXVideoPlayer) videoPlayFullContainer.getChildAt(0);
                    if (player != null)
                    {
                        // 跳转到指定位置
                        player.seekTo(position / 1000);
                    }
                }
                fullWatchJumpLayout.setVisibility(View.GONE);
            }
        };

        fullWatchJumpLayout.setOnClickListener(listener);
        // The Handler is created on the calling thread; the layout is hidden after the delay
        // whether or not it was tapped.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                fullWatchJumpLayout.setVisibility(View.GONE);
            }
        }, 1000 * 10);
    }

    /**
     * Callers reach this only when a next page exists: submitAndNext runs on non-last pages, and
     * savePassResult calls it only after tryFinishGame returned false. Without that,
     * getItem(position + 1) would step past the list. The current page's playback and read timing
     * stop before the pager moves, and the heartbeat is rescheduled for the new page.
     */
    public final void goToNextPage()
    {
        int position = viewPager.getCurrentItem();
        CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(position);
        currentFrag.stopReadTiming();
        currentFrag.stopPlaying();

        CourseDetailFragment nextFrag = (CourseDetailFragment) pagerAdapter.getItem(position + 1);
        nextFrag.onPageVisible(false);

        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        updatePageIndicator();
        scheduleRandomTask();
    }


    /**
     * 随机30~60秒后请求当前内容，成功后重新计时
     */
    public final void scheduleRandomTask()
    {
        // Disposing the previous timer keeps a single heartbeat chain alive; without it, each page
        // change would add another concurrent chain.
        if (timerDisposable != null)
        {
            timerDisposable.dispose();
        }

        if (passInfoList == null)
        {
            return;
        }

        int position = viewPager.getCurrentItem();
        StartPassInfoVo contentVo = passInfoList.get(position);
        int contentType = contentVo.getContentType();
        // Only content types 2, 3 and 4 get a heartbeat. Because the old timer was already
        // disposed, moving to any other type stops the heartbeat.
        if (contentType == 2 || contentType == 3 || contentType == 4)
        {
            Random localRandom = new Random();
            // nextInt(30) returns 0 to 29, so the delay is 30 to 59 seconds; for example, a draw
            // of 17 waits 47 seconds.
            int waitTime = 30 + localRandom.nextInt(30);
            // timer emits once after the delay. observeOn moves the callback to the main thread,
            // where it reads the pager.
            timerDisposable = Observable.timer(waitTime, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>()
            {
                @Override
                public void accept(Long aLong) throws Exception
                {
                    // The content id is read when the timer fires, from whichever page is current
                    // then, not from the page that scheduled it; an id that does not parse becomes
                    // 0.
                    long contentId = AppUtils.parseLongOrDefault(passInfoList.get(viewPager.getCurrentItem()).getContentId(), 0L);
                    ApiRequests.sendExamHeartbeat(contentId, new JsonResponseCallback() {

                        @Override
                        public void onSuccess(String data, int code, String msg)
                        {
                            // A successful request re-arms the timer, so the chain continues for
                            // as long as requests keep succeeding and the game is open. An error
                            // ends the chain until the next page change schedules a new timer.
                            if (!isDestroyed())
                            {
                                scheduleRandomTask();
                            }
                        }

                        @Override
                        public void onError(int code, String msg)
                        {
                        }
                    });
                }
            });
        }
    }

    /**
     * If the intent does not ask for the camera, setup runs at once. Otherwise it runs on grant,
     * and denial shows the closing dialog. On cancel nothing runs, so pagesLoaded stays false and
     * onClick ignores every button.
     */
    public final void checkCameraPermission()
    {
        boolean needCameraPermission = getIntent().getBooleanExtra("needCameraPermission", false);
        if (!needCameraPermission)
        {
            initPagerAndService();
            return;
        }

        cameraPermissionHelper = new PermissionHelper(this);
        cameraPermissionHelper.requestPermission(Manifest.permission.CAMERA, new PermissionHelper.PermissionCallback()
        {
            @Override
            public void onGranted()
            {
                initPagerAndService();
            }

            @Override
            public void onDenied()
            {
                showPermissionDialog();
            }

            @Override
            public void onCancelled()
            {
            }
        });
    }

    /**
     * Used for the last page after onClick has already checked read completion and validated
     * answers. A non-type-1 page submits its answers, and the chain ends in savePassResult, whose
     * tryFinishGame opens the result page. A type-1 page has nothing to submit and finishes
     * directly. The method returns silently when the page has no questions or no answer helper.
     */
    public final void submitCurrentPage()
    {
        int position = viewPager.getCurrentItem();
        CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(position);
        currentFrag.stopPlaying();
        currentFrag.stopReadTiming();

        int contentType = passInfoList.get(position).getContentType();
        if (contentType != 1)
        {
            examPaperQuestions = currentFrag.examPapers;
            examQuestions = currentFrag.examQuestions;
            passPaperQuestions = currentFrag.paperQuestions;
            final ExamPageHelper helper = currentFrag.getAnswerHelper();
            if (AppUtils.isEmptyCollection(examQuestions))
            {
                return;
            }
            if (helper == null)
            {
                return;
            }
            List<ExamSubmitBean> list = helper.collectSubmitBeans();
            submitExam(list);
        } else
        {
            tryFinishGame();
        }
    }

    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed()
    {
        // 视频全屏，退出全屏
        if (fullContainer.getVisibility() == View.VISIBLE)
        {
            // While the full-screen video container is visible, back only asks the current page to
            // leave full screen; the exit confirmation appears only otherwise.
            CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (currentFrag != null)
            {
                currentFrag.exitFullScreen();
            }
        } else
        {
            confirmExit();
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // Ignores clicks until createPageFragments has built the pages, because every branch below
        // reads pagerAdapter and passInfoList.
        if (!pagesLoaded)
        {
            return;
        }

        // Drops rapid repeat taps so one press cannot start two submits or page moves.
        if (AppUtils.isFastClick())
        {
            return;
        }

        switch (v.getId())
        {
            case R.id.mIvExit:
                // 退出游戏
                confirmExit();
                break;

            case R.id.mIvReadProgress:
                // 查看阅读进度
                CourseDetailFragment lastFrag = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                // Reads the fragment at the current position, whatever the local variable name
                // suggests.
                lastFrag.showReadProgress();
                break;

            case R.id.mTvPrevious:
                // 上一步
                goToPreviousPage();
                break;
            case R.id.mTvNext:
                // 下一步
                int position = viewPager.getCurrentItem();
                CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(position);
                // A page must report reading finished before any move forward; otherwise only a
                // message is shown and the page stays.
                if (currentFrag.isReadFinished())
                {
                    // Non-last pages go through submitAndNext, which can skip pages already
                    // submitted. The last page validates answers and then submits, asking for
                    // confirmation first when the page has no read progress.
                    if (position != passInfoList.size() - 1)
                    {
                        submitAndNext();
                    } else
                    {
                        if (currentFrag.validateAnswers())
                        {
                            if (currentFrag.hasReadProgress())
                            {
                                submitCurrentPage();
                            } else
                            {
                                ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.gaming_activity_002), new ConfirmDialog.ConfirmDialogListener()
                                {
                                    @Override
                                    public void onCancel()
                                    {
                                    }

                                    @Override
                                    public void onConfirm()
                                    {
                                        submitCurrentPage();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                } else
                {
                    showMessage(getString(R.string.gaming_activity_008));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交闯关结果接口
     */
    public final void savePassResult(SavePassResultVo vo)
    {
        // On success, the last page leads to the result screen. Any other page is marked in
        // submittedPages before goToNextPage changes the current item; the order matters, because
        // the mark must use the old position. That mark lets submitAndNext skip a second submit
        // when the user comes back to this page.
        ApiRequests.saveQuestResult(vo, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String msg)
            {
                if (!tryFinishGame())
                {
                    int position = viewPager.getCurrentItem();
                    submittedPages.put(position, true);

                    goToNextPage();
                    updatePageIndicator();

                    if (loadingDialog != null)
                    {
                        loadingDialog.cancel();
                    }
                }
            }

            @Override
            public void onError(int code, String msg)
            {
                // On failure the page stays put and is not marked submitted, so pressing next
                // again repeats the whole submit.
                showMessage(msg);
                if (loadingDialog != null)
                {
                    loadingDialog.cancel();
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Disposing the timer stops a pending heartbeat from firing after the activity is gone.
        // downloadConnection exists only if initPagerAndService ran, so the unbind is skipped when
        // setup never happened.
        super.onDestroy();

        if (timerDisposable != null)
        {
            timerDisposable.dispose();
        }

        if (videoPlayerHelper != null)
        {
            videoPlayerHelper.release();
            videoPlayerHelper = null;
        }

        if (downloadConnection != null)
        {
            unbindService(downloadConnection);
        }

        if (loadingDialog != null)
        {
            loadingDialog.cancel();
        }

    }

    /**
     * 当前页不是类型1的内容时转发文本事件
     */
    public void onEventMainThread(ContentText event)
    {
        // The range check keeps the lookup inside passInfoList, which is empty until the pages are
        // created; events arriving before then are dropped.
        int pos = viewPager.getCurrentItem();
        if (passInfoList != null && pos >= 0 && pos < passInfoList.size())
        {
            int ct = passInfoList.get(pos).getContentType();
            if (ct != 1)
            {
                EventPoster.postStringAction(event.getText());
            }
        }
    }

    @Override
    public void onPause()
    {
        // Pauses the helper's camera while the activity is in the background; onResume resumes it.
        super.onPause();
        if (videoPlayerHelper != null)
        {
            videoPlayerHelper.pauseCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Results go to the permission helper first, which drives the checkCameraPermission
        // callbacks. They then go to the current page once the adapter exists, for permissions the
        // page itself requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (cameraPermissionHelper != null)
        {
            cameraPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (pagerAdapter != null && viewPager != null)
        {
            CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            currentFrag.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume()
    {
        // The page-visible call is skipped until initPagerAndService has created the adapter, for
        // example while the camera permission request is still pending.
        super.onResume();

        if (videoPlayerHelper != null)
        {
            videoPlayerHelper.resumeCamera();
        }

        if (pagerAdapter != null && viewPager != null)
        {
            CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            currentFrag.onPageVisible(true);
        }

        refreshWindowFullscreen();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Full screen is re-applied only on gaining focus, for example after a dialog closes.
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
        {
            refreshWindowFullscreen();
        }
    }

    /**
     * 退出游戏确认
     */
    public void confirmExit()
    {
        // Exiting submits nothing. Confirm stops playback and read timing on every page in
        // fragmentList before finishing, since off-screen pages are kept alive too; cancel leaves
        // the game as it was.
        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.gaming_activity_009), new ConfirmDialog.ConfirmDialogListener()
        {
            @Override
            public void onCancel()
            {
            }

            @Override
            public void onConfirm()
            {
                for (int i = 0; i < fragmentList.size(); i++)
                {
                    CourseDetailFragment frag = (CourseDetailFragment) fragmentList.get(i);
                    frag.stopPlaying();
                    frag.stopReadTiming();
                }

                finish();
            }
        });

        dialog.setConfirmText(getString(R.string.gaming_activity_010));
        dialog.setWarningStyle();
        dialog.show();
    }

    /**
     * 退出全屏播放状态
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void exitFullScreen()
    {
        // Undoes enterFullScreen and expects the full-screen container to hold that player as its
        // first child. isFullScreen is cleared first so refreshWindowFullscreen stops re-applying
        // the window state.
        isFullScreen = false;
        AppUtils.setFullScreen(getWindow(), false);
        // 恢复状态栏文字颜色
        if (statusBarFlag != null)
        {
            // Restores dark status-bar text only when onCreate set it; otherwise statusBarFlag is
            // still null.
            AppUtils.setActivityLightStatusBar(this, statusBarFlag);
        }

        final TXVideoPlayer player = (TXVideoPlayer) videoPlayFullContainer.getChildAt(0);
        videoPlayFullContainer.removeView(player);

        // Hiding this container is what makes onBackPressed show the exit confirmation again
        // instead of leaving full screen.
        fullContainer.setVisibility(View.GONE);
        // 横屏时切回竖屏
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Posting defers the player's flag changes until the removal, visibility and orientation
        // requests have been queued on the view's thread.
        videoPlayFullContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                player.setFullScreen(false);
                player.setGestureEnable(false);
            }
        });
    }

    /**
     * 进入全屏播放状态
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void enterFullScreen(final TXVideoPlayer player)
    {
        // 进入全屏模式，隐藏状态栏
        isFullScreen = true;

        // isFullScreen is set before the window change so later focus gains and resumes keep full
        // screen. addView requires a player without a parent, so callers must detach it from its
        // page layout first.
        AppUtils.setFullScreen(getWindow(), true);

        videoPlayFullContainer.addView(player);
        fullContainer.setVisibility(View.VISIBLE);

        // 如果是横向视频，则全屏时为横屏
        if (!player.isPortrait())
        {
            // Only landscape videos switch a portrait screen to landscape; portrait videos keep
            // the current orientation, and exitFullScreen switches landscape back to portrait.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        videoPlayFullContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                player.setFullScreen(true);
                player.setGestureEnable(true);
            }
        });
    }

    /**
     * Runs once the camera check passes. Its order matters: the adapter must be attached before
     * createPageFragments notifies it, and the click listeners are set here, although onClick
     * ignores them until pagesLoaded is true.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initPagerAndService()
    {
        // 退出
        exitIcon.setOnClickListener(this);
        // 上一页
        previousButton.setOnClickListener(this);
        // 下一页
        nextButton.setOnClickListener(this);
        // 查看阅读进度
        readProgressIcon.setOnClickListener(this);

        // 页面适配器
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);

        // 下载服务连接
        downloadConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                downloadBinder = (DownloadService.DownloadBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
            }
        };

        Intent intent = new Intent(this, DownloadService.class);
        // BIND_AUTO_CREATE starts the service if needed; onDestroy unbinds it through the same
        // connection.
        bindService(intent, downloadConnection, BIND_AUTO_CREATE);

        // 无任务项时记录游戏
        if (TextUtils.isEmpty(taskItemId))
        {
            // The game is recorded locally only when it was not started from a task item.
            DatabaseUtils.saveGameRecord(gameId, questId);
        }

        watermarkView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch on the watermark resets the hang-up timer; returning false leaves the
                // event unconsumed so normal touch handling continues.
                CourseReadTimeUtils.resetHangUpTime();
                return false;
            }
        });

        // Replaces the empty starting list, so from here on passInfoList, fragmentList and the
        // pager stay the same length.
        passInfoList = startPassVo.getRoundMinContentLs();
        createPageFragments();
    }

    /**
     * Builds one page per content entry, each given its own StartPassInfoVo and the quest instance
     * id. An empty or missing list closes the game with a message instead.
     */
    public final void createPageFragments()
    {
        if (!AppUtils.isEmptyCollection(passInfoList))
        {
            for (StartPassInfoVo currectContentVo : passInfoList)
            {
                Fragment fragment = new CourseDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("passInfo", currectContentVo);
                bundle.putString("questInstId", startPassVo.getQuestInstId());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }

            // The adapter shares fragmentList, so it must be notified after the fragments are
            // appended.
            pagerAdapter.notifyDataSetChanged();
            int toLoadPageNum = fragmentList.size();
            viewPager.setCurrentItem(0);
            // Setting the offscreen limit to the page count, for example 5 for 5 pages, keeps
            // every page alive, so answers and read timing survive moving back and forth.
            viewPager.setOffscreenPageLimit(toLoadPageNum);
            updatePageIndicator();
            // pagesLoaded is set only after the pages exist, which unlocks onClick; the heartbeat
            // then starts for the first page.
            pagesLoaded = true;
            scheduleRandomTask();
        } else
        {
            showMessage(getString(R.string.gaming_activity_005));
            finish();
        }
    }

    /**
     * 尝试结束游戏
     *
     * @return 若游戏结束，需要进入结果页面，返回true, 否则返回false
     */
    public final boolean tryFinishGame()
    {
        // The game ends only on the last page: with 4 pages, that is position 3. The page stops,
        // the loading dialog closes, the result screen opens with the ids and this activity
        // finishes; any other position returns false and changes nothing.
        if (passInfoList.size() - 1 == viewPager.getCurrentItem())
        {
            CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
            currentFrag.stopPlaying();
            currentFrag.stopReadTiming();

            if (loadingDialog != null)
            {
                loadingDialog.cancel();
            }

            GameResultActivity.start(context, gameId, questId, gameInstId, questInstId, taskItemId, true, true);
            finish();
            return true;
        }

        return false;
    }

    /**
     * Handles next on a non-last page. A type-1 page moves on at once. Other pages return silently
     * without questions or an answer helper, move on without resubmitting if submittedPages has
     * the position, and otherwise submit only valid answers; the move then happens in
     * savePassResult after the server accepts.
     */
    public final void submitAndNext()
    {
        int position = viewPager.getCurrentItem();
        CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(position);
        int contentType = passInfoList.get(position).getContentType();
        if (contentType != 1)
        {
            // 递交当前游戏内容
            examPaperQuestions = currentFrag.examPapers;
            examQuestions = currentFrag.examQuestions;
            passPaperQuestions = currentFrag.paperQuestions;
            final ExamPageHelper helper = currentFrag.getAnswerHelper();

            if (AppUtils.isEmptyCollection(examQuestions))
            {
                return;
            }

            if (helper == null)
            {
                return;
            }

            // 如果该页已经提交过了，则不必提交了
            if (submittedPages.containsKey(position))
            {
                goToNextPage();
                return;
            }

            if (currentFrag.validateAnswers())
            {
                List<ExamSubmitBean> list = helper.collectSubmitBeans();
                submitExam(list);
            }
        } else
        {
            goToNextPage();
        }
    }

    /**
     * @param beanList 问题的回答列表
     */
    public final void submitExam(List<ExamSubmitBean> beanList)
    {
        // The loading dialog is made non-dismissible so no other action can start while the
        // request is in flight; each callback branch cancels it.
        loadingDialog = new LoadingDialog2(context, getString(R.string.gaming_activity_006));
        loadingDialog.setDismissible(false);
        loadingDialog.show();
        final List<ExamPaperQuestionsVo> list = examPaperQuestions;
        // The result id comes from the first exam paper in the list, and examId from the current
        // page's content id, which becomes 0 if it does not parse.
        final long examPaperResultId = QuestionListParser.getFirstExamResultId(list);
        List<ExamSubmitBean> beans = beanList;
        long examId = AppUtils.parseLongOrDefault(passInfoList.get(viewPager.getCurrentItem()).getContentId(), 0L);
        ExamQuestionParams params = new ExamQuestionParams();
        ApiRequests.submitExamResult(examPaperResultId, examId, params, beans, new JsonResponseCallback()
        {
            @Override
            public void onError(int code, String msg)
            {
                if (loadingDialog != null)
                {
                    loadingDialog.cancel();
                }
                showMessage(msg);
                // Re-enabled on both failure paths so the user can retry.
                nextButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String data, int code, String msg)
            {
                // Success reads examPaperQuestions and passPaperQuestions again when the response
                // arrives, so they must still describe the submitted page. The quest instance id
                // goes into the questId field, and savePassResult later closes the loading dialog.
                ExamResultVo resultVo = JsonUtils.parseJson(data, ExamResultVo.class);
                if (resultVo != null)
                {
                    SavePassResultVo vo = new SavePassResultVo();
                    vo.setQuestId(questInstId);
                    // 考试结果id
                    vo.setExamResultId(QuestionListParser.getFirstExamResultId(examPaperQuestions));
                    vo.setQuestContentInstId(passPaperQuestions.getQuestContentInstId());
                    // 本次闯关分数
                    vo.setCurrScore(resultVo.getScore());
                    // 本次答对题数
                    vo.setCurrCorrectNum(resultVo.getRightCount());
                    // 闯关记录
                    savePassResult(vo);
                } else
                {
                    if (loadingDialog != null)
                    {
                        loadingDialog.cancel();
                    }
                    showMessage(getString(R.string.gaming_activity_011));
                    nextButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * 回到上一页
     */
    public final void goToPreviousPage()
    {
        // updatePageIndicator disables previous on the first page, which keeps position - 1 valid.
        // The heartbeat is not rescheduled here; when it fires it reads whichever page is current
        // then.
        int position = viewPager.getCurrentItem();
        CourseDetailFragment currentFrag = (CourseDetailFragment) pagerAdapter.getItem(position);
        currentFrag.stopPlaying();
        currentFrag.stopReadTiming();

        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        CourseDetailFragment lastFrag = (CourseDetailFragment) pagerAdapter.getItem(position - 1);
        lastFrag.onPageVisible(false);

        updatePageIndicator();
    }

    /**
     * Reacts only while the supervision helper is running. An earlier dialog is cancelled first. A
     * new one appears only when the network is down: its cancel button closes the game, and its
     * confirm button closes it only once the network is back.
     */
    public void onEventMainThread(NetworkChangeEvent event)
    {
        // 监控运行中网络断开时提示
        if (videoPlayerHelper != null && videoPlayerHelper.isRunning())
        {
            if (networkDialog != null)
            {
                networkDialog.cancel();
            }
            boolean isNetworkConnected = AppUtils.isNetworkAvailable(this);
            if (!isNetworkConnected)
            {
                String title = getString(R.string.scho_tips);
                String content = getString(R.string.course_info_activity_100);
                networkDialog = new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmDialogListener()
                {
                    @Override
                    public void onCancel()
                    {
                        GamingActivity.this.finish();
                    }

                    @Override
                    public void onConfirm()
                    {
                        // 网络恢复后才关闭提醒框
                        if (AppUtils.isNetworkAvailable(context) && networkDialog != null)
                        {
                            networkDialog.cancel();
                        }
                    }
                });

                networkDialog.setConfirmText(getString(R.string.course_info_activity_101));
                networkDialog.setCancelText(getString(R.string.course_info_activity_102));
                networkDialog.setDismissible(false);
                networkDialog.show();
            }
        }
    }
}

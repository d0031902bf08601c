/*
 * Generic in-app browser page that opens a WebConfig passed through start and tracks how long the
 * user stays. initData copies the config into fields, and initWidget then sets up the header,
 * status bar, watermark, navigation bar and web view, and loads either a URL or inline HTML. A
 * one-second timer counts seconds into times while the page is resumed. submitAndFinish uses that
 * count to decide whether to submit progress before closing, and onDestroy reports it. Pause and
 * resume events, from the lifecycle or from the event bus, pause and resume CourseReadTimeUtils
 * for the current resourceKey and resourceId.
 */
package com.sylefen.saas_reconfiguration.function.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.pingan.xueyuan.res.WatermarkView;

import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.web.BrowserWebView;
import app.web.WebConfig;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.saas.core.module.base.WebJsInterface;
import d.n.a.f.e.progress.StringIntSelectEvent;
import app.course.util.CourseReadTimeUtils;
import app.course.util.GameUrlUtils;
import app.brivevio.ResourceLoader;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 通用H5页面
 */
public class WebActivity extends BaseActivity2 {

	@BindView(id = R.id.mViewStatusBarSpace)
	public View viewStatusBarSpace;

	@BindView(id = R.id.mHeaderLight)
	public TitleBar2 mHeaderLight;

	@BindView(id = R.id.mHeaderDark)
	public TitleBar2 mHeaderDark;
	/**
	 * Set to either the light or the dark header in initWidget; setFullScreen and the left-click
	 * listener rely on that choice.
	 */
	public TitleBar2 mHeaderCurrent;

	@BindView(id = R.id.mWebViewContainer)
	public LinearLayout linearLayoutWebviewContainer;

	@BindView(id = R.id.mWatermarkView)
	public WatermarkView watermarkView;

	@BindView(id = R.id.mLayoutNavigation)
	public View navigationView;
	@BindView(id = R.id.mIvBack)
	public ImageView backView;
	@BindView(id = R.id.mIvForward)
	public ImageView forwardView;

	// 网页视图
	public BrowserWebView webView;

	// 配置信息
	public WebConfig config;

	// 参数
	public boolean checkProgress;
	public String sourceType, resourceKey;
	public long resourceId, recordId, recordSubId;

	// 学习时长
	public long times = 0;
	/**
	 * Null means no timer is running; startTimer checks this to avoid a second subscription.
	 */
	public Disposable timerSubscription;
	/**
	 * Null means initWidget never changed the status bar style, so setFullScreen restores the
	 * style only when this is non-null.
	 */
	public Boolean isDark = null;
	public boolean isFullScreen = false;

	/**
	 * 启动
	 */
	public static void start(Context context, WebConfig config) {
		Intent intent = new Intent(context, WebActivity.class);
		// The config is sent as a Serializable extra and read back under the same key in initData.
		intent.putExtra("H5WebConfig", config);
		context.startActivity(intent);
	}

	@Override
	public void initContentLayout() {
		setContentLayout(R.layout.h5_web_activity);
	}

	@Override
	public void initData() {

		super.initData();

		// 设置背景全透明
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// 接收数据
		config = (WebConfig) getIntent().getSerializableExtra("H5WebConfig");
		// The fields take their values from config getters as they stand: resourceId from
		// getTimeout, recordId from getStartTime, recordSubId from getEndTime and checkProgress
		// from isSecure. A null config leaves the defaults, and initWidget then closes the page.
		if (config != null) {
			sourceType = config.getVersion();
			resourceKey = config.getTag();
			resourceId = config.getTimeout();
			recordId = config.getStartTime();
			recordSubId = config.getEndTime();
			checkProgress = config.isSecure();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initWidget() {

		super.initWidget();

		// 注册事件
		registerEventBus();

		// 断言
		if (config == null) {
			showToast(getString(R.string.scho_null_data));
			finish();
			return;
		}

		// 页面统计
		recordPageEvent("HTML5", "");

		// 处理网址参数
		config.setUrl(GameUrlUtils.appendUserParams(config.getUrl()));

		// 选择标题栏
		int resId;
		// isCloseOnBack picks the light header with the dark close icon, and later also switches
		// the status bar style; otherwise the dark header is used.
		if (config.isCloseOnBack()) {
			resId = R.drawable.v4_pic_study_icon_close_dark;
			mHeaderCurrent = mHeaderLight;
			mHeaderLight.setVisibility(View.VISIBLE);
			mHeaderDark.setVisibility(View.GONE);
		} else {
			resId = R.drawable.v4_pic_study_icon_close;
			mHeaderCurrent = mHeaderDark;
			mHeaderLight.setVisibility(View.GONE);
			mHeaderDark.setVisibility(View.VISIBLE);
		}

		// 标题栏的显示与隐藏
		if (config.isVisible()) {
			// The left button goes through submitAndFinish, so progress may be submitted before
			// the page closes.
			mHeaderCurrent.setTitleAndListener(config.getCode(), new TitleBar2.HeaderListener() {
				@Override
				public void onLeftClick() {
					submitAndFinish();
				}
			});
			mHeaderCurrent.setLeftImage(resId);

			// 适配状态栏
			if (config.isCloseOnBack()) {
				isDark = true;
				AppUtils.setActivityLightStatusBar(mActivity, true);
			}
		} else {
			mHeaderCurrent.setVisibility(View.GONE);
			// 状态栏占位
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// With the header hidden, the spacer is sized to the status bar height so the page
				// content starts below the status bar.
				AppUtils.setViewHeight(viewStatusBarSpace, AppUtils.getStatusBarHeight(mContext));
				ThemeUtils.applyBackground(viewStatusBarSpace);
			}
		}

		// 初始化网页控件
		if (config.isLoading()) {
			webView = new BrowserWebView(mContext, mHeaderCurrent);
		} else {
			webView = new BrowserWebView(mContext);
		}

		// 显示水印
		watermarkView.setVisibility(config.isRefreshable() ? View.VISIBLE : View.INVISIBLE);

		// 触摸时重置挂机计时
		watermarkView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so normal touch handling goes on
				// after the hang-up timer is reset.
				CourseReadTimeUtils.resetHangUpTime();
				return false;
			}
		});

		// 导航栏显示
		AppUtils.setVisibleOrGone(navigationView, config.isShareable());

		// 控件监听
		backView.setOnClickListener(this);
		forwardView.setOnClickListener(this);

		// 设置为不可点击
		backView.setEnabled(false);
		forwardView.setEnabled(false);

		// 开始埋点
		if (!TextUtils.isEmpty(resourceKey) && resourceId > 0) {
			// Posts only when a key and a positive resourceId are present, the same guard used for
			// the read timer elsewhere.
			EventPoster.postStringLongRange(resourceKey, resourceId, -1);
		}

		// 开始计时
		startTimer();

		// 监听网页变化
		webView.setOnChangeListener(new BrowserWebView.FullscreenListener() {
			@Override
			public void onPageNavigated() {
				// 页面变化时刷新导航状态
				if (config.isShareable()) {
					updateNavigationState();
				}
			}

			@Override
			public void onFullscreenChanged(boolean isFullScreen) {
				// 全屏切换监听
				setFullScreen(isFullScreen);
			}
		});

		// JS交互加入
		webView.addJavascriptInterface(new WebJsInterface(this), "SchoObj");

		// 加入网页布局
		linearLayoutWebviewContainer.addView(webView.getLayout());

		// 网址加载
		String url = config.getUrl();
		// With no URL, config.getTitle() is loaded as inline HTML; if that is empty too, nothing
		// is loaded.
		if (TextUtils.isEmpty(url)) {
			if (!TextUtils.isEmpty(config.getTitle())) {
				webView.loadDataWithBaseURL(null, config.getTitle(), "text/html", "UTF-8", null);
			}
		} else {
			// Cookies are set before loadUrl so the first request carries them.
			webView.setCookies(url);
			webView.loadUrl(url);
		}
	}

	/**
	 * 上报数据给服务器
	 */
	public final void reportDuration() {
		if (config != null) {
			// config.getDuration() is passed as the id to quitLive, and only positive values send
			// a request; both callbacks ignore the outcome.
			long liveId = config.getDuration();
			if (liveId > 0) {
				ApiRequests.quitLive(liveId, new JsonResponseCallback() {

					@Override
					public void onError(int errorCode, String msg) {

					}

					@Override
					public void onSuccess(String response, int errorCode, String msg) {

					}
				});
			}
		}
	}

	/**
	 * 提交进度并关闭页面
	 */
	public final void submitAndFinish() {
		// Example: checkProgress true, recordId 5, recordSubId 7 and times 20 submits first and
		// finishes in either callback, while times 10 finishes at once. Every path ends in finish.
		if (checkProgress && recordId > 0 && recordSubId > 0 && times >= 15) {
			showLoading();
			ResourceLoader.load(recordId, recordSubId, 0, new ResourceLoader.LoadListener() {
				@Override
				public void onError(String msg) {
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

	@Override
	public void onBackPressed() {
		// Back first walks the web history and closes the page only when no earlier page remains.
		if (webView.goBackIfPossible()) {
			return;
		}
		submitAndFinish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == backView) {
			WebView webView = this.webView;
			if (webView != null) {
				webView.goBack();
				// The arrow states are refreshed after each step, because the history position has
				// changed.
				updateNavigationState();
			}
		} else if (v == forwardView) {
			WebView webView = this.webView;
			if (webView != null) {
				webView.goForward();
				updateNavigationState();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 时长埋点
		reportDuration();

		// 阅读时长埋点
		if ("2".equals(sourceType)) {
			// Reports the seconds counted by the timer only when sourceType is "2".
			EventPoster.postStringLongTrack(resourceKey, times);
		}

		// 释放
		if (webView != null) {
			// The web view layout is taken out of the container before the view is destroyed.
			linearLayoutWebviewContainer.removeView(webView.getLayout());
			webView.removeAllViews();
			webView.destroy();
		}

		// 取消定时器
		if (timerSubscription != null) {
			timerSubscription.dispose();
			// Nulling the field lets a later startTimer create a new subscription.
			timerSubscription = null;
		}

		// 暂停阅读计时
		if (!TextUtils.isEmpty(resourceKey) && resourceId > 0) {
			CourseReadTimeUtils.pauseReadTimer(resourceKey, resourceId);
		}

		// 页面统计
		recordPageEvent("HTML5", "页面关闭");
	}

	/**
	 * 阅读计时事件
	 */
	public void onEventMainThread(StringIntSelectEvent event) {
		// Events for another key, or with no positive resourceId, are ignored.
		if (event == null || !event.getKey().equals(resourceKey) || resourceId <= 0)
			return;
		// Action 1001 pauses the read timer and 1002 resumes it; any other action does nothing.
		if (event.getAction() == 1001) {
			// 暂停阅读计时
			CourseReadTimeUtils.pauseReadTimer(resourceKey, resourceId);
		} else if (event.getAction() == 1002) {
			// 恢复阅读计时
			CourseReadTimeUtils.resumeReadTimer(resourceKey, resourceId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// 取消定时器
		if (timerSubscription != null) {
			// Stopping here means times counts only seconds while the page is resumed.
			timerSubscription.dispose();
			timerSubscription = null;
		}

		// 暂停阅读计时
		if (!TextUtils.isEmpty(resourceKey) && resourceId > 0) {
			CourseReadTimeUtils.pauseReadTimer(resourceKey, resourceId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 恢复阅读计时
		if (!TextUtils.isEmpty(resourceKey) && resourceId > 0) {
			CourseReadTimeUtils.resumeReadTimer(resourceKey, resourceId);
		}
		// 恢复定时器
		startTimer();
		// The full-screen status bar setting is applied again on resume, as it also is when the
		// window regains focus.
		applyScreenFlag();
	}

	/**
	 * 开始定时器
	 */
	public final void startTimer() {
		if (timerSubscription != null)
			return;
		// The first tick comes one second after subscribing and then one each second; ticks are
		// handled on the main thread, so times is only changed there.
		timerSubscription = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
			@Override
			public void accept(Long aLong) throws Exception {
				times++;
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			applyScreenFlag();
		}
	}

	public final void applyScreenFlag() {
		// Applies only in full screen; exiting full screen is handled in setFullScreen.
		if (isFullScreen) {
			AppUtils.setLightStatusBar(getWindow(), true);
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	public final void setFullScreen(boolean isFullScreen) {
		if (isFullScreen) {
			// The header is only hidden or shown if config made it visible, so a header hidden by
			// config stays hidden.
			if (config.isVisible()) {
				mHeaderCurrent.setVisibility(View.GONE);
			}
			this.isFullScreen = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			AppUtils.setLightStatusBar(getWindow(), true);
		} else {
			if (config.isVisible()) {
				mHeaderCurrent.setVisibility(View.VISIBLE);
			}
			this.isFullScreen = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			AppUtils.setLightStatusBar(getWindow(), false);
			// Restores the status bar style chosen in initWidget after leaving full screen.
			if (isDark != null) {
				AppUtils.setActivityLightStatusBar(mActivity, isDark);
			}
		}
	}

	public final void updateNavigationState() {
		// 设置为可点击或不可点击
		backView.setEnabled(webView.canGoBack());
		forwardView.setEnabled(webView.canGoForward());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (webView != null) {
			// Activity results are passed on to the web view so it can finish requests it started.
			webView.handleActivityResult(requestCode, resultCode, data);
		}
	}
}

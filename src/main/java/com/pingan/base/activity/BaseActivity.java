/*
 * Base activity that opens fragments in separate host activities and tracks whether the app is in
 * the foreground. Each push method stores the fragment in the FragmentCacheHolder singleton and
 * passes its hashCode as the "hash" extra; DetailActivity reads that slot in onCreate, checks the
 * hash and clears it. The for-result variants keep one FragmentResultListener in mFragListener,
 * which onActivityResult calls after applying the stored language. onResume and onPause toggle
 * isForeground, while onStop and onRestart use isActive to post AppBackgroundEvent and
 * AppForegroundEvent when the whole app leaves or returns. getResources pins the font scale to 1
 * for every lookup, and the nav and title views are looked up lazily on first use.
 */
package com.pingan.base.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pingan.base.ZNApplication;
import com.pingan.base.event.AppBackgroundEvent;
import com.pingan.base.event.AppForegroundEvent;
import com.pingan.base.util.FragmentCacheHolder;
import com.pingan.base.util.PageTracker;
import com.pingan.common.core.analytics.Analytics;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.ui.WaitingDialog;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.Service.ErrorLogManager;
import com.pingan.jar.utils.app.AppVersionInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import dev.support.app.gui.base.FragmentHostActivity;

import java.util.List;
import java.util.Locale;

@SuppressLint({ "Registered", "NewApi" })
public class BaseActivity extends FragmentHostActivity implements FragmentManager.OnBackStackChangedListener {
	private static final String TAG = "BaseActivity";
	private TextView mTitleView = null;
	private Button mLeftNav = null;
	public Button mRightNav = null;
	// Created in onCreate, so addWaiting and cancelWaiting must not be called before onCreate.
	private WaitingDialog mWaitingDialog = null;
	// Starts true. onStop clears it once no foreground process of this package is found, and
	// onRestart treats false as a return from the background.
	private boolean isActive = true;
	private String from;
	// True only between onResume and the next onPause.
	private boolean isForeground = false;
	// Shared by all for-result launches, so a later launch replaces the earlier listener. It is
	// never cleared here, so it also receives later results.
	public FragmentResultListener mFragListener = null;
	// mFragResult, mRequestCode and mData are only read by onBackStackChanged, which passes them
	// to mFragListener. They default to 0, 0 and null.
	public int mFragResult = 0;
	public int mRequestCode = 0;
	public Intent mData = null;

	// Receives either the launched activity's result through onActivityResult or the stored fields
	// through onBackStackChanged.
	public interface FragmentResultListener {
		public void onFragmentResult(int requestCode, int resultCode, Intent data);
	}

	// Calls fm.popBackStack() once for each count that fm.getBackStackEntryCount() reported when the
	// loop started.
	public void PopFragments() {
		FragmentManager fm = getSupportFragmentManager();
		int c = fm.getBackStackEntryCount();
		while (c-- > 0)
			fm.popBackStack();
	}

	// With an empty back stack this does nothing.
	public void PopOneFragment() {
		FragmentManager fm = getSupportFragmentManager();
		int c = fm.getBackStackEntryCount();
		if (c > 0) {
			fm.popBackStack();
		}
	}

	// The fragment passes through a single shared slot. If a second push overwrites the slot
	// before the first DetailActivity runs onCreate, that activity sees a hash that differs from
	// its extra and finishes, and the second one shows the fragment.
	public synchronized void PushFragmentTo(BaseTitleFragment2 fragment, String tag, int pushCommond) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		// DetailActivity compares this value with the cached fragment's hashCode, using 0 when the
		// extra is missing.
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;

		startActivity(intent);
	}

	// Same handoff as PushFragmentTo. DetailAutoOrientActivity inherits the hash check from
	// DetailActivity.
	public synchronized void PushFragmentToAutoOrient(BaseTitleFragment2 fragment) {
		Intent intent = new Intent();
		intent.setClass(this, DetailAutoOrientActivity.class);
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;

		startActivity(intent);
	}

	public void PushFragmentToDetails(BaseTitleFragment2 fragment) {
		PushFragmentToDetails(fragment, null);
	}

	// Chain: PushFragmentToDetails(fragment) calls this with a null tag, which calls
	// PushFragmentTo(fragment, null, 0), which opens DetailActivity.
	public void PushFragmentToDetails(BaseTitleFragment2 fragment, String tag) {
		PushFragmentTo(fragment, tag, 0);
	}

	public void PushFragmentToDetailsForResult(BaseTitleFragment2 fragment, int code,
			FragmentResultListener listener) {
		// Set before the launch, so onActivityResult hands the result to this listener with code
		// as requestCode.
		mFragListener = listener;
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;

		startActivityForResult(intent, code);
	}

	// 出现详情时，全部弹出
	public void PushFragmentToDetailsWithPopAll(BaseTitleFragment2 fragment) {
		// The pops are queued on the FragmentManager before the detail activity starts.
		PopFragments();
		PushFragmentToDetails(fragment);
	}

	@SuppressLint("NewApi")
	public synchronized void PushFragmentToHW(BaseTitleFragment2 fragment, String tag, int pushCommond,
			boolean aniamtion) {
		Intent intent = new Intent();
		// true selects the landscape HW host and false the plain HW host.
		if (aniamtion) {
			intent.setClass(this, DetailHWLandActivity.class);
		} else {
			intent.setClass(this, DetailHWActivity.class);
		}
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;

		startActivity(intent);
	}

	public synchronized void PushImmersiveFragmentTo(BaseTitleFragment2 fragment) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", fragment.hashCode());
		// DetailActivity reads this flag before super.onCreate to draw behind a transparent status
		// bar on API 21+ or a translucent one on API 19–20.
		intent.putExtra("immersive_bar", true);
		FragmentCacheHolder.getInstance().fragment = fragment;

		startActivity(intent);
	}

	public synchronized void PushFullScreenFragmentTo(BaseTitleFragment2 fragment) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", fragment.hashCode());
		// DetailActivity reads this flag and sets FLAG_FULLSCREEN on its window before
		// super.onCreate.
		intent.putExtra("full_screen", true);
		FragmentCacheHolder.getInstance().fragment = fragment;
		startActivity(intent);
	}

	// Sets this activity's result. When it finishes, the launcher receives the result in its
	// onActivityResult and passes it to that activity's mFragListener.
	public void setFragmentResult(int resultCode, Intent data) {
		setResult(resultCode, data);
	}

	// Like the fragment variants, but for any intent. The listener is stored before the launch.
	public void startFragmentForResult(Intent intent, int code, FragmentResultListener listener) {
		mFragListener = listener;
		startActivityForResult(intent, code);
	}

	public void PushFragmentToTransparent(BaseTitleFragment2 fragment) {
		Intent intent = new Intent();
		intent.setClass(this, TransparentActivity.class);
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;

		startActivity(intent);
	}

	// Opens DetailActivity with the same handoff as PushFragmentToDetails, but without
	// synchronization or a listener.
	public void ShowDialogFragment(BaseTitleFragment2 fragment) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("hash", fragment.hashCode());

		CoreLogger.debug("qqqqq","");
		FragmentCacheHolder.getInstance().fragment = fragment;
		startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}

	@SuppressLint("NewApi")
	public synchronized void PushFragmentTo(BaseTitleFragment2 fragment, String tag, int pushCommond, boolean aniamtion) {
		Intent intent = new Intent();
		// true selects DetailLandActivity, false selects DetailActivity.
		if (aniamtion) {
			intent.setClass(this, DetailLandActivity.class);
		} else {
			intent.setClass(this, DetailActivity.class);
		}
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;

		startActivity(intent);
	}

	@SuppressLint("NewApi")
	public void startDialogFragmentForResult(BaseTitleFragment2 fragment, int code,
			FragmentResultListener listener, boolean aniamtion) {
		// Stored before the launch, so the result reaches this listener through onActivityResult.
		mFragListener = listener;

		Intent intent = new Intent();
		if (aniamtion) {
			intent.setClass(this, DetailLandActivity.class);
		} else {
			CoreLogger.debug(TAG, "startDialogFragmentForResult ...");
			intent.setClass(this, DetailActivity.class);
		}
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;
		startActivityForResult(intent, code);
	}

	public void startForResultWithAni(BaseTitleFragment2 fragment, int code,
			FragmentResultListener listener, boolean aniamtion,int anim) {
		mFragListener = listener;

		Intent intent = new Intent();
		if (aniamtion) {
			intent.setClass(this, DetailLandActivity.class);
		} else {
			CoreLogger.debug(TAG, "startDialogFragmentForResult ...");
			intent.setClass(this, DetailActivity.class);
		}
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;
		startActivityForResult(intent, code);

		// overridePendingTransition must come right after the start call to affect that
		// transition. A failure here is logged, and the launch itself still proceeds.
		try {
			overridePendingTransition(R.anim.push_up_in,R.anim.hold_ani);
		} catch (Exception e) {
			CoreLogger.warnThrowable(e);
		}

	}

	@SuppressLint("NewApi")
	public void startHWDialogFragmentForResult(BaseTitleFragment2 fragment, int code,
			FragmentResultListener listener, boolean aniamtion) {
		// Same flow as startDialogFragmentForResult, but targets the HW host activities.
		mFragListener = listener;

		Intent intent = new Intent();
		if (aniamtion) {
			intent.setClass(this, DetailHWLandActivity.class);
		} else {
			CoreLogger.error(TAG, "startDialogFragmentForResult ...");
			intent.setClass(this, DetailHWActivity.class);
		}
		intent.putExtra("hash", fragment.hashCode());
		FragmentCacheHolder.getInstance().fragment = fragment;
		startActivityForResult(intent, code);
	}

	// Once no fragment tagged "dialog" is present, the stored listener gets mRequestCode,
	// mFragResult and mData. Then fm.removeOnBackStackChangedListener(this) is called.
	@Override
	public void onBackStackChanged() {
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentByTag("dialog") == null) {
			if (mFragListener != null)
				mFragListener.onFragmentResult(mRequestCode, mFragResult, mData);
			// The listener removes itself, so it delivers at most once per registration. It must
			// be added again before the next dialog.
			fm.removeOnBackStackChangedListener(this);
		}
	}

	public void addWaiting() {
		this.mWaitingDialog.show();
	}

	public void cancelWaiting() {
		this.mWaitingDialog.dismiss();
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isForeground() {
		return isForeground;
	}

	// Null and empty both become "", so callers never receive null.
	public String getFrom() {
		if (TextUtils.isEmpty(from)) {
			return "";
		} else {
			return from;
		}
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public int getResColor(int resId) {
		// Goes through the getResources override below.
		return getResources().getColor(resId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature throws once content has been added. The error is logged so onCreate
		// can continue.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (final Throwable e) {
			CoreLogger.warnThrowable(e);
		}
		// Paired with the removal in onDestroy, so the shared list holds only activities that have
		// not been destroyed.
		PinganBaseApplication.activities.add(this);
		mWaitingDialog = new WaitingDialog(this);
		// drop the message view and center a 40dp progress view
		mWaitingDialog.rootLayout.removeView(mWaitingDialog.messageView);
		// 40dp per side is converted with dip2px; at density 2.0 this gives an 80×80 px progress
		// view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				AppVersionInfo.dip2px(mWaitingDialog.context, 40.0F),
				AppVersionInfo.dip2px(mWaitingDialog.context, 40.0F));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mWaitingDialog.progressView.setLayoutParams(params);
		CoreLogger.debug("---name.activity=", ""+this.getClass().getSimpleName());
	}

	@Override
	public void onDestroy() {
		// Releases the lazily found nav buttons before this activity leaves the shared list.
		FragmentCacheHolder.releaseView(mLeftNav);
		FragmentCacheHolder.releaseView(mRightNav);
		PinganBaseApplication.activities.remove(this);

		CoreLogger.debug(TAG, "activity onDestroy "+this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
		try {
			// An upload failure is logged so the rest of onPause still runs.
			Analytics.upload();
		} catch (Exception e) {
			CoreLogger.warnThrowable(e);
		}
		PageTracker.onPause(this);
	}

	@Override
	public void onRestart() {
		CoreLogger.debug(TAG, "activity onRestart 启动了");

		// 从后台切换到前天过来的时候
		if (isActive == false) {
			getApplicationContext();
			String code = getResources().getString(R.string.common_start_activation);
			String message = getResources().getString(R.string.common_show_activation);
			Analytics.flush();
			isActive = true;
			CoreLogger.debug(TAG, "activity onRestart 从后台点击进来了");
			ErrorLogManager.performAction(getApplicationContext(), "com.pingan.zhiniao.action.PERFORM");
			EventBus.getDefault().post(new AppForegroundEvent());
			HttpCore.getInstance().updateTimeStamp();

		}

		// The foreground work above runs before the superclass restart.
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first one.
		Analytics.init();
		PageTracker.onResume(this);

		isForeground = true;
	}

	@Override
	public void onStop() {
		super.onStop();

        // Stays false unless a running process with this package's name is at
        // IMPORTANCE_FOREGROUND, for example while another of the app's activities is visible. A
        // null process list also counts as background.
        boolean onForeground =false;
        ActivityManager am = (ActivityManager) ZNApplication.getInstance().getSystemService(ACTIVITY_SERVICE);
        String packageName = ZNApplication.getInstance().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> taskList = am.getRunningAppProcesses();
        if (taskList != null) {
            for (ActivityManager.RunningAppProcessInfo pp : taskList) {
                if (pp.processName.equals(packageName) && pp.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                	onForeground =true;
                	CoreLogger.debug("TAG","LIP onStop isAppOnForeground pp.importance==RunningAppProcessInfo.IMPORTANCE_FOREGROUND  进入UI线程了");
                    break;
                }
            }
        }
        if(!onForeground){
        	CoreLogger.debug("BaseActivity", "activity onStop 进入后台 了");
    		// 标记进入后台
    		isActive = false;
    		// Each time the app goes to the background, the "tips_times" preference is reset to
    		// false before AppBackgroundEvent is posted.
    		PreferenceUtils.putBoolean("tips_times", false);
    		EventBus.getDefault().post(new AppBackgroundEvent());
        }
	
	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// When the font scale is already 1, the superclass Resources are returned unchanged.
		if (resources != null && configuration.fontScale != 1) {
			configuration.fontScale = 1;
			// On API 17+ a configuration context supplies the Resources, and scaledDensity is set
			// to density × 1; at density 2.0 this makes 1sp equal 2px, the same as 1dp. Older
			// versions update the existing Resources in place.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Context configurationContext = createConfigurationContext(configuration);
				resources = configurationContext.getResources();
				dm.scaledDensity = dm.density * configuration.fontScale;
			} else {
				resources.updateConfiguration(configuration, dm);
			}
		}
		return resources;
	}

	public void setLeftNavNone() {
		if (mLeftNav == null) {
			// The layout set as content must contain leftbutton; the lookup happens once and is
			// cached.
			mLeftNav = (Button) findViewById(R.id.leftbutton);
		}
		// INVISIBLE keeps the button's space in the layout, whereas GONE would not.
		mLeftNav.setVisibility(View.INVISIBLE);
	}

	public void setLeftNaviImg(int resId) {
		if (mLeftNav == null) {
			mLeftNav = (Button) findViewById(R.id.leftbutton);
		}
		mLeftNav.setBackgroundResource(resId);
		mLeftNav.setVisibility(View.VISIBLE);
	}
	public void setLeftOnClick(View.OnClickListener flistener) {
		if (mLeftNav == null) {
			mLeftNav = (Button) findViewById(R.id.leftbutton);
		}
		mLeftNav.setOnClickListener(flistener);
	}

	// Shows the black back image and finishes this activity when it is clicked.
	public void setLeftBack() {
		setLeftNaviImg( R.drawable.common_left_button_black);
		setLeftOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setRightNaviImg(int resId) {
		if (mRightNav == null) {
			mRightNav = (Button) findViewById(R.id.rightbutton);
		}

		// The text is cleared so only the drawable background shows.
		mRightNav.setText(null);

		mRightNav.setBackgroundDrawable(getResources().getDrawable(resId));
		mRightNav.setVisibility(View.VISIBLE);
	}

	public void setRightNaviNone() {
		if (mRightNav == null) {
			mRightNav = (Button) findViewById(R.id.rightbutton);
		}
		mRightNav.setVisibility(View.INVISIBLE);
	}

	public void setRightOnClick(View.OnClickListener flistener) {
		if (mRightNav == null) {
			mRightNav = (Button) findViewById(R.id.rightbutton);
		}
		mRightNav.setOnClickListener(flistener);
	}

	@Override
	public void setTitle(CharSequence text) {
		// While titletext is absent this returns without effect, and the lookup is retried on the
		// next call.
		if (mTitleView == null) {
			mTitleView = (TextView) findViewById(R.id.titletext);
		}
		if (mTitleView != null) {
			mTitleView.setText(text);
		}
	}

	public void onEvent() {
	}

	public void onEventBackground() {
	}

	public void onEventAsync() {
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies the stored language before the listener runs, so any strings it loads use that
		// locale. The listener is called before the superclass delivers the result to fragments.
		changeLanguage();
		if (mFragListener != null) {
			mFragListener.onFragmentResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void changeLanguage() {
		try {  
			String languageKey = "KEY_APP_LANGUAGE";
			Resources resources = getResources();
	        Configuration config =   resources.getConfiguration();
	     	// Acts only when a stored name exists and differs from the current locale string. For
	     	// example, a stored "en_US" equals Locale.US.toString() and sets Locale.US; any other
	     	// name outside the three known locales is logged and nothing changes.
	     	String languageName = PreferenceUtils.getString(languageKey,null);
	    	if(config!=null&&config.locale!=null&&languageName!=null&&config.locale.toString()!=null&&!config.locale.toString().equals(languageName)){ 
	    		  
			         if(languageName.equals(Locale.US.toString())){
			        	 config.locale=Locale.US; 
			         }else if(languageName.equals(Locale.TAIWAN.toString())){
			        	 config.locale=Locale.TAIWAN; 
			         }else if(languageName.equals(Locale.CHINA.toString())){
			        	 config.locale=Locale.CHINA; 
			         }else{
			        	 CoreLogger.error(TAG, "unknown language");
			        	 return;
			         }  
		    	
			     DisplayMetrics dm = resources.getDisplayMetrics();  
			     resources.updateConfiguration(config, dm); 
			     // The application Resources get the same configuration, so lookups made through
			     // the application context use the same locale.
			     Resources resources2 = getApplicationContext().getResources();
			     resources2.updateConfiguration(config, dm); 
			}
		} catch (Exception e) {
			CoreLogger.warnThrowable(e);
		}
	
	}  
}

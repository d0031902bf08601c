/*
 * Base activity whose onCreate runs a long, fixed sequence of optional no-argument hooks, so
 * screens can set up their layout and views under many names. Setting a content view always runs
 * ViewBinder over the decor view, so annotated fields are ready in every hook after the one that
 * set the layout. Reflection over the subclass's own methods decides whether initView runs before
 * initData, after it, or not at all, and whether initData and initPage run. The class also holds
 * one loading dialog, ties EventBus registration to onStart and onDestroy, and offers forwarding
 * aliases for toasts, tracking and view lookups.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.lib.kj.ViewBinder;

import app.ui.dialog.LoadingDialog2;
import app.ui.toast.ToastUtils;
import app.util.EventTracker;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Base of the app's screens. onCreate runs the layout hook (which calls setContentLayout), binds
 * the {@link BindView} fields, then runs initData and the view hooks. A screen with onEvent...
 * methods is registered with EventBus once started, unless it registered itself.
 */
public class BaseActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * All of these except appContext point to this activity. They stay null until onCreate sets
     * them after super.onCreate, so code running inside super.onCreate sees null.
     */
    public Context  context;
    public Activity activity;
    public Activity mActivity;
    public Context  mContext;
    public Context  activityContext;
    public Context  resContext;
    public Activity hostActivity;
    public Context  appContext;

    /**
     * Null until the first showLoading; each new dialog replaces it, and dismissLoading cancels
     * the dialog without clearing the field.
     */
    public LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        mActivity = this;
        mContext = this;
        activityContext = this;
        resContext = this;
        hostActivity = this;
        appContext = getApplicationContext();
        // isImmersiveMode is read only here, and before any layout hook runs.
        if (isImmersiveMode()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Every layout hook runs, in this order. A screen that overrides several ends up with the
        // layout of the last one that sets a layout, and each set re-binds all fields.
        initLayout();
        setLayout();
        initContentView();
        setContentLayout();
        initContentLayout();
        bindLayout();
        setRootView();
        onSetLayout();
        onSetContentView();
        getLayoutId();
        getContentLayout();
        // A screen with none of the layout hooks above sets its layout in initView, so that runs
        // before initData reads the views.
        boolean viewFirst = !overridesAny(LAYOUT_HOOKS) && !overridesAny(VIEW_HOOKS);
        if (viewFirst) {
            initView();
        }
        // initData is skipped when the nearest subclass declaration of it is final.
        if (!isOwnHelper("initData")) {
            initData();
        }
        // A screen that sets its views up under another of these names calls its own initView
        // from there, as does one whose initView is final (its own helper, not this hook), so
        // initView is the hook only for the other screens.
        if (!viewFirst && !overridesAny(VIEW_HOOKS)) {
            initView();
        }
        // The view hooks always run after initData, in this fixed order, each doing nothing unless
        // overridden.
        initViews();
        initWidget();
        setupViews();
        setUpViews();
        init();
        initialize();
        onInit();
        onInitView();
        afterViews();
        // As with initData, a final initPage is left for the screen to call itself.
        if (!isOwnHelper("initPage")) {
            initPage();
        }
        // The no-argument onCreate is the last hook, after every view hook and initPage.
        onCreate();
    }

    /**
     * Names are matched among zero-argument methods only, so a subclass overload that takes
     * arguments does not count.
     */
    private static final String[] LAYOUT_HOOKS = {"initLayout", "setLayout", "initContentView", "setContentLayout",
            "initContentLayout", "bindLayout", "setRootView", "onSetLayout", "onSetContentView", "getLayoutId",
            "getContentLayout"};

    private static final String[] VIEW_HOOKS = {"initViews", "initWidget", "setupViews", "setUpViews", "init",
            "initialize", "onInit", "onInitView", "afterViews", "initPage"};

    /** A hook that the screen declares final is its own helper, which it calls itself. */
    private boolean isOwnHelper(String name) {
        // Only classes below BaseActivity2 are searched, and the first one that declares a
        // zero-argument method of that name decides. For BaseActivity2 itself the loop never runs
        // and the answer is false.
        for (Class<?> c = getClass(); c != BaseActivity2.class; c = c.getSuperclass()) {
            try {
                return Modifier.isFinal(c.getDeclaredMethod(name).getModifiers());
            } catch (NoSuchMethodException e) {
                // not declared here; look in the superclass
            }
        }
        return false;
    }

    private boolean overridesAny(String[] names) {
        for (Class<?> c = getClass(); c != BaseActivity2.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // A final initView counts as overriding for either list. Such a screen never gets
                // viewFirst, and onCreate never calls its initView.
                if (method.getParameterTypes().length == 0 && (Arrays.asList(names).contains(method.getName())
                        || method.getName().equals("initView") && Modifier.isFinal(method.getModifiers()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Sets the layout; setContentView binds the {@link BindView} fields to its views. */
    public void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    /** Binds the {@link BindView} fields too, also for screens that set their layout directly. */
    @Override
    public void setContentView(int layoutResID) {
        // The layout is set first so the decor view holds its views. Then every annotated field is
        // read again, so a field whose id is absent from the new layout becomes null.
        super.setContentView(layoutResID);
        ViewBinder.bind(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        // Binds in the same way for a layout passed as a view.
        super.setContentView(view);
        ViewBinder.bind(this, getWindow().getDecorView());
    }

    /**
     * This method and the six after it only forward to setContentLayout(int).
     */
    public void inflateLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setLayoutResource(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setLayoutRes(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setLayoutId(int layoutId) {
        setContentLayout(layoutId);
    }

    public void setLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    public void bindLayout(int layoutId) {
        setContentLayout(layoutId);
    }

    public void inflateContent(int layoutId) {
        setContentLayout(layoutId);
    }

    /** Binds the {@link BindView} fields to the views of the layout set so far. */
    public void bindViews() {
        // Re-reads every annotated field, for use after views are added by some means other than
        // setContentView.
        ViewBinder.bind(this, getWindow().getDecorView());
    }

    public void prepareView() {
        bindViews();
    }

    /** Whether the status bar is see-through with the content drawn below it. */
    public boolean isImmersiveMode() {
        // Return false to leave the window's status bar flags as the theme sets them.
        return true;
    }

    protected void initLayout() {
    }

    protected void setLayout() {
    }

    protected void initContentView() {
    }

    protected void setContentLayout() {
    }

    protected void initContentLayout() {
    }

    protected void bindLayout() {
    }

    protected void setRootView() {
    }

    protected void onSetLayout() {
    }

    protected void onSetContentView() {
    }

    protected void getLayoutId() {
    }

    protected void getContentLayout() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initWidget() {
    }

    protected void setupViews() {
    }

    protected void setUpViews() {
    }

    protected void init() {
    }

    protected void initialize() {
    }

    protected void onInit() {
    }

    protected void onInitView() {
    }

    protected void afterViews() {
    }

    protected void initPage() {
    }

    protected void onCreate() {
    }

    /** Hooks some screens call from their own set-up: reading the intent, loading, the header. */
    protected void initExtras() {
    }

    protected void loadData() {
    }

    protected void initHeader() {
    }

    /**
     * Views bound with click = true send their taps here. Screens override this and compare the
     * view, since the base does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration happens only once started, and only for a class with a public one-argument
        // onEvent method. The isRegistered check stops repeated onStart calls, or an earlier
        // registerEventBus, from registering twice.
        if (hasEventMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // This is the only unregister, so a registered screen still receives events while it is
        // stopped in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasEventMethods() {
        // getMethods covers public methods only, inherited ones included. The check looks at the
        // name prefix and the parameter count, not the parameter type; for example, a public
        // onEventMainThread(SomeEvent) counts.
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                return true;
            }
        }
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    /** Shows this screen's loading dialog (one at a time); a cancelable one goes on back. */
    public void showLoading(String message, boolean cancelable) {
        // While a dialog is showing, a second call does nothing and the first message stays. For
        // example, showLoading("Saving") during the default dialog still shows the default text.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // Each call builds a new dialog with this screen as its context.
        loadingDialog = new LoadingDialog2(this, message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void showLoading() {
        showLoading(getString(R.string.scho_loading), true);
    }

    public void showLoading(boolean cancelable) {
        showLoading(getString(R.string.scho_loading), cancelable);
    }

    public void showLoading(String message) {
        showLoading(message, true);
    }

    public void showLoadingText(String message) {
        showLoading(message, true);
    }

    public void showLoadingMessage(String message) {
        showLoading(message, true);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void showProgressDialog() {
        showLoading();
    }

    /** Closes this screen's loading, also one that it showed with ToastUtils.showLoading. */
    public void dismissLoading() {
        // cancel leaves the field set but no longer showing, so the next showLoading builds a new
        // dialog. ToastUtils.dismissLoading runs even if this screen showed nothing.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        ToastUtils.dismissLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void showPageLoading() {
        showLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void showLoadingWithMessage(String message) {
        showLoading(message, true);
    }

    public void dismissPageLoading() {
        dismissLoading();
    }

    public void hideLoadingDialog() {
        dismissLoading();
    }

    public void showToastMessage(String msg) {
        showToast(msg);
    }

    /** Counts a "page_action" event, as the app's click statistics name them (the page alone without an action). */
    public void trackEvent(String page, String action) {
        // For example, page "Home" with action "share" counts "Home_share". A null action counts
        // "Home", while an empty action counts "Home_".
        EventTracker.onEvent(this, action == null ? page : page + "_" + action);
    }

    public void trackPage(String page, String action) {
        trackEvent(page, action);
    }

    public void trackPageEvent(String page, String action) {
        trackEvent(page, action);
    }

    public void logPageEvent(String page, String action) {
        trackEvent(page, action);
    }

    public void recordPageEvent(String page, String action) {
        trackEvent(page, action);
    }

    /** The name this screen's event tags start with. */
    public String getPageTag() {
        // The runtime class's simple name, so each subclass gets its own tag, for example
        // ActivityInfoActivity.
        return getClass().getSimpleName();
    }

    public String getPageName() {
        return getPageTag();
    }

    public String getTagName() {
        return getPageTag();
    }

    /** Start of the tags this screen gives the requests (e.g. picture picks) whose answers it waits for. */
    public String getUserPrefix() {
        // For example, ActivityInfoActivity_ for that screen.
        return getPageTag() + "_";
    }

    public boolean isActivityDestroyed() {
        // True once finish has been called or the activity is destroyed, so late callbacks can
        // check it before touching views.
        return isFinishing() || isDestroyed();
    }

    public boolean isPageDestroyed() {
        return isActivityDestroyed();
    }

    public boolean isInvalid() {
        return isActivityDestroyed();
    }

    /** Full screen, without the status bar, for screens such as the picture viewer. */
    public void initWindowStyle() {
        // Adds the flag without clearing the others; nothing in this class removes it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Dark status bar icons, for screens whose top is light. */
    public void initStatusBar() {
        // The light status bar flag needs API 23, so on older devices this does nothing. The flag
        // is OR-ed into the current ones, keeping the rest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void initSystemBar() {
        initStatusBar();
    }

    /** The view the screen's layout is set into. */
    public ViewGroup getContainer() {
        // android.R.id.content is the frame that setContentView fills.
        return findViewById(android.R.id.content);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is erased at run time, so a wrong T throws ClassCastException where the caller
        // assigns the result, not here. A missing id returns null.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * Both of these only forward to findView(View, int).
     */
    public <T extends View> T findChildView(View parent, int id) {
        return findView(parent, id);
    }

    public <T extends View> T findViewIn(View parent, int id) {
        return findView(parent, id);
    }
}

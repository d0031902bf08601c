/*
 * A WebView that builds its own host layout, sets up its settings and installs clients for titles,
 * progress, file picking, non-web links and fullscreen content. initViews inflates a layout with a
 * browser container and a fullscreen container and places this view inside the first one, so
 * callers add getLayout() to their screen rather than the WebView itself. A file pick begins in
 * onShowFileChooser, which stores filePathCallback and starts an activity with request code 999.
 * The hosting Activity must pass its result to handleActivityResult to finish it. The listener,
 * fullscreen flag and custom-view callback live on the outer instance and are reached from the
 * inner clients through static accessors.
 */
package app.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.FileUtil;
import app.util.LocaleUtils;

import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.io.File;

public class BrowserWebView extends WebView {

    /**
     * The unwrapped context passed in. The chrome client casts it to Activity, so it must be one.
     */
    public Context hostContext;
    /**
     * Outer frame returned by getLayout; it holds the inflated layout that contains this view.
     */
    public FrameLayout rootLayout;
    /**
     * Optional title bar that mirrors page titles; null when the one-argument constructor is used.
     */
    public TitleBar2 host;
    /**
     * Shown in place of the WebView while a page displays a custom view, such as fullscreen video.
     */
    public FrameLayout customViewContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Written through setFullscreen by the custom-view callbacks, which skip it when no listener
     * is registered.
     */
    public boolean fullscreen;
    // 对选择文件(<input type="file" />)的支持
    public ValueCallback filePathCallback;

    public BrowserWebView(Context context) {
        // The superclass gets the wrapped context but initViews gets the original, so hostContext
        // can still be cast to Activity.
        super(wrapContext(context));
        initViews(context);
    }

    public BrowserWebView(Context context, TitleBar2 host) {
        super(wrapContext(context));
        this.host = host;
        initViews(context);
    }

    /**
     * Only on API 21-22 does this return a new context built from a default Configuration; every
     * other version gets the context back unchanged.
     */
    public static Context wrapContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context;
        }
        Configuration configuration = new Configuration();
        return context.createConfigurationContext(configuration);
    }

    public FrameLayout getLayout() {
        return rootLayout;
    }

    /**
     * Returns false when there is no history, so the caller can handle the back press itself.
     */
    public boolean goBackIfPossible() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Call once per instance: it adds this view to browserContainer, and a view can have only one
     * parent.
     */
    public final void initViews(Context context) {
        hostContext = context;
        rootLayout = new FrameLayout(context);

        final LayoutInflater inflater = LayoutInflater.from(hostContext);
        // Inflated without a parent, so rootParams below decides how the inflated root fills
        // rootLayout.
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.custom_screen, null);

        FrameLayout browserContainer = (FrameLayout) layout.findViewById(R.id.main_content);
        customViewContainer = (FrameLayout) layout.findViewById(R.id.fullscreen_custom_content);

        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(layout, rootParams);

        setWebChromeClient(new BrowserChromeClient());
        setWebViewClient(new BrowserViewClient());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag, so it is on for debuggable
            // builds and off otherwise.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings settings = this.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);

        settings.setGeolocationEnabled(true);

        // 是否使用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 开启database storage API功能
        settings.setDatabaseEnabled(true);
        // 开启Application Caches功能
        settings.setAppCacheEnabled(true);
        String cacheDirPath = FileUtil.getTempPath();
        // 设置Application caches缓存目录
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources instead of blocking
            // them all.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        browserContainer.addView(this);
    }

    /**
     * Static and tied to the application context, so it works without an instance; it removes
     * every cookie, not only one domain's.
     */
    public static void clearCookies() {
        // CookieSyncManager has to be created before getInstance() is used; sync() then writes the
        // changes out.
        CookieSyncManager.createInstance(SaasApplication.app);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Handles only request code 999, the one onShowFileChooser uses. Once a callback is pending,
     * every path delivers a value (null on cancel or failure) and clears it, so the page's file
     * input is not left waiting.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 999) {
            if (null == filePathCallback) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            if (result == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            String filePath = FileUtil.getPathCompat(hostContext, result);
            if (TextUtils.isEmpty(filePath)) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            Uri filePathUri = Uri.fromFile(new File(filePath));
            // Matches the callback's expected type: an array on Lollipop and later, a single Uri
            // before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(new Uri[]{filePathUri});
            } else {
                filePathCallback.onReceiveValue(filePathUri);
            }
            filePathCallback = null;
        }
    }

    /**
     * Sets one name=value pair per setCookie call, all on the given domain. orgId carries
     * CompanyPrefs.getCompanyStatus() and orgCode carries getCompanyId().
     */
    public void setCookies(String domain) {
        String cookieUid = "userId=" + UserPrefs.getUserId();
        String cookieOid = "orgId=" + CompanyPrefs.getCompanyStatus();

        String cookieToken = "authToken=" + UserPrefs.getAuthToken();
        String accessToken = "accessToken=" + UserPrefs.getAccessToken();
        String cookieOrgId = "orgCode=" + CompanyPrefs.getCompanyId();

        String lang = "lang=" + LocaleUtils.getLanguageTag();
        CookieSyncManager.createInstance(hostContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(domain, cookieUid);
        cookieManager.setCookie(domain, cookieOid);
        cookieManager.setCookie(domain, cookieToken);
        cookieManager.setCookie(domain, accessToken);
        cookieManager.setCookie(domain, cookieOrgId);
        cookieManager.setCookie(domain, lang);
        CookieSyncManager.getInstance().sync();
        // Read back only to log whether anything was stored; the cookie values themselves are
        // never logged.
        String cookieString = cookieManager.getCookie(domain);
        if (!TextUtils.isEmpty(cookieString)) {
            Log.d("webview-coo", "cookies set for " + domain);
        }
    }

    public class BrowserViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load; no SSL error is ever allowed to proceed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The listener hears about every navigation attempt, including ones handed off to
            // another app.
            if (getListener(BrowserWebView.this) != null) {
                getListener(BrowserWebView.this).onPageNavigated();
            }
            // http and https URLs stay in the WebView. Anything else, such as tel: or mailto: or a
            // custom scheme, goes to an ACTION_VIEW intent.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Otherwise allow the OS to handle it
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because getContext() need not be an Activity; on API 21-22 it
                // is the wrapped context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the WebView try the URL itself when no app accepts the intent.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load: hides the page's back_btn element when present and shows
            // coin_header.
            view.loadUrl("javascript:(function(){var backBtn = document.getElementById('back_btn');if(backBtn != null ){backBtn.style.display = 'none'}document.getElementById('coin_header').style.display='block';})() ");
            // Calls the page's playbgsound only when the page defines it as a function.
            view.loadUrl("javascript:if(typeof playbgsound =='function' ){playbgsound()}");
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            // Together with shouldOverrideUrlLoading, this can fire onPageNavigated twice for one
            // navigation.
            if (getListener(BrowserWebView.this) != null) {
                getListener(BrowserWebView.this).onPageNavigated();
            }
        }

    }

    public class BrowserChromeClient extends WebChromeClient {

        @Override
        @SuppressWarnings("deprecation")
        public void onProgressChanged(WebView view, int progress) {

            // FEATURE_PROGRESS expects 0-10000, so 0-100 progress is scaled by 100; e.g. 50
            // becomes 5000.
            Activity activity = (Activity) getHostContext(BrowserWebView.this);
            activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title goes to both the Activity and, when present, the title bar.
            final Activity game = (Activity) getHostContext(BrowserWebView.this);
            game.setTitle(title);
            if (host != null) {
                host.setTitle(title);
            }

        }

        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Any earlier pending callback is answered with null first, because the WebView waits
            // for an answer to each request.
            if (BrowserWebView.this.filePathCallback != null) {
                BrowserWebView.this.filePathCallback.onReceiveValue(null);
            }
            BrowserWebView.this.filePathCallback = filePathCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                if (!TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    i.setType("*/*");
                }
            } else {
                i.setType("*/*");
            }

            ((Activity) getHostContext(BrowserWebView.this)).startActivityForResult(Intent.createChooser(i, "File Chooser"), 999);
            // True means the app will answer filePathCallback later, through handleActivityResult.
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location access to any origin straight away; false means the grant is not
            // remembered.
            callback.invoke(origin, true, false);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The flag and the listener update only when a listener is set, but the view swap
            // below always happens.
            if (getListener(BrowserWebView.this) != null) {
                setFullscreen(BrowserWebView.this, true);
                getListener(BrowserWebView.this).onFullscreenChanged(true);
            }
            // The WebView is hidden so the custom view in the now-visible container takes its
            // place.
            BrowserWebView.this.setVisibility(View.GONE);
            BrowserWebView.getCustomContainer(BrowserWebView.this).addView(view);

            // Stored so that onHideCustomView can tell the WebView the custom view is gone.
            setCustomViewCallback(BrowserWebView.this, callback);
            BrowserWebView.getCustomContainer(BrowserWebView.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            if (getListener(BrowserWebView.this) != null) {
                setFullscreen(BrowserWebView.this, false);
                getListener(BrowserWebView.this).onFullscreenChanged(false);
            }
            BrowserWebView.getCustomContainer(BrowserWebView.this).setVisibility(View.GONE);
            // Uses the callback stored by onShowCustomView, then shows the WebView again.
            BrowserWebView.getCustomViewCallback(BrowserWebView.this).onCustomViewHidden();
            BrowserWebView.this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Optional host hooks; null until setOnChangeListener is called.
     */
    public interface FullscreenListener {
        void onPageNavigated();

        void onFullscreenChanged(boolean fullscreen);
    }

    public FullscreenListener listener;

    public void setOnChangeListener(FullscreenListener listener) {
        this.listener = listener;
    }

    /**
     * These static accessors give the inner client classes one route to the outer instance's
     * state.
     */
    public static FullscreenListener getListener(BrowserWebView browser) {
        return browser.listener;
    }

    public static boolean setFullscreen(BrowserWebView browser, boolean fullscreen) {
        browser.fullscreen = fullscreen;
        return fullscreen;
    }

    public static WebChromeClient.CustomViewCallback getCustomViewCallback(BrowserWebView browser) {
        return browser.customViewCallback;
    }

    public static FrameLayout getCustomContainer(BrowserWebView browser) {
        return browser.customViewContainer;
    }

    public static WebChromeClient.CustomViewCallback setCustomViewCallback(BrowserWebView browser, WebChromeClient.CustomViewCallback callback) {
        // Assigns the callback and returns it in a single expression.
        return (browser.customViewCallback = callback);
    }

    public static Context getHostContext(BrowserWebView browser) {
        return browser.hostContext;
    }

}

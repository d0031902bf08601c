/*
 * Shows a WebViewParam's URL in a WebView under a title bar, and offers a reload panel when the
 * main page fails. newInstance stores the param in the arguments, onCreate reads it back, and
 * onCreateView builds the views, configures the WebView and starts the load. loadUrl adds a
 * waiting indicator, which onPageFinished or onDestroy cancels. WebClient and the static accessors
 * share the loadError flag: a main-frame error sets it and shows the reload panel, clicking the
 * panel reloads and clears it, and onPageFinished hides the web container while the flag is set.
 */
package com.pingan.course.module.practicepartner.activity.e;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseUiFragment;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.course.module.practicepartner.R;

@Route(group = "知鸟", name = "知鸟开放平台Fragment", path = "/zhiniao/ZNFragment")
public final class ZNWebFragment extends BaseUiFragment
{
    private LinearLayout webContainer;
    private LinearLayout reloadLayout;
    /**
     * 加载状态
     */
    private boolean loadError;
    private WebViewParam param;
    private WebView webView;

    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 标题栏左按钮
     */
    public Button leftButton;
    /**
     * 标题栏右按钮
     */
    public Button   rightButton;
    public View     rootView;

    public static ZNWebFragment newInstance(WebViewParam param)
    {
        Bundle args = new Bundle();
        ZNWebFragment f = new ZNWebFragment();
        // Stored with putSerializable, so onCreate reads it back with getSerializable under the
        // same "param" key.
        args.putSerializable("param", param);
        f.setArguments(args);
        return f;
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null)
        {
            // With no arguments, param stays null, and the fragment is closed.
            finish();
            return;
        }
        param = (WebViewParam)getArguments().getSerializable("param");
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_zn_webview, container, false);
        // 找子控件
        webContainer = rootView.findViewById(R.id.webview_ll);
        reloadLayout = rootView.findViewById(R.id.reload_ll);
        leftButton = rootView.findViewById(R.id.title_left_button);
        rightButton = rootView.findViewById(R.id.title_right_button);
        titleText = rootView.findViewById(R.id.title_text1);
        // Needs the param that onCreate read.
        titleText.setText(param.getTitle());
        // 添加监听
        leftButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public final void onClick(View v)
            {
                finish();
            }
        });
        LinearLayout vg = webContainer;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // When matchParent is false, the WebView's height wraps its content instead of filling the
        // container.
        if (!param.getMatchParent())
        {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        // Built with the application context, so the WebView does not hold the hosting activity as
        // its context.
        this.webView = new WebView(getContext().getApplicationContext());
        this.webView.setLayoutParams(lp);
        vg.addView(webView);

        WebView webView = this.webView;
        if (webView != null)
        {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAppCacheEnabled(true);
            settings.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Keeps HTTPS pages from loading HTTP scripts on API 21 and above; HTTP images and media still load.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // A single column with overview mode lays the page out to fit the view's width.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            webView.setWebViewClient(new WebClient());
            // The load starts only after the settings and the client are in place, so the first
            // page uses them.
            loadUrl();
        }
        return rootView;
    }

    @Override public final void onDestroy()
    {
        super.onDestroy();
        // Cancels the waiting indicator in case the page never finished before the fragment was
        // destroyed.
        cancelWaiting();
    }

    private void loadUrl()
    {
        if (webView == null)
        {
            return;
        }
        addWaiting();
        webView.loadUrl(param.getUrl());
    }

    public final class WebClient extends WebViewClient
    {
        @Override public final void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            cancelWaiting();
            // INVISIBLE rather than GONE keeps the container's space while an error is shown.
            getWebContainer(ZNWebFragment.this).setVisibility(isLoadError(ZNWebFragment.this)
                    ? View.INVISIBLE
                    :
            View.VISIBLE);
            if (!isLoadError(ZNWebFragment.this))
            {
                getReloadLayout(ZNWebFragment.this).setVisibility(View.GONE);
                // Hiding the panel also removes its listener, so it can no longer trigger a
                // reload.
                getReloadLayout(ZNWebFragment.this).setOnClickListener(null);
            }
        }

        /**
         * This overload is called only on API 23 and above.
         */
        @Override public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
            // Errors in subresources such as images or scripts are ignored, and only the main
            // document's failure shows the panel.
            if (!request.isForMainFrame())
            {
                return;
            }
            getReloadLayout(ZNWebFragment.this).setVisibility(View.VISIBLE);
            getReloadLayout(ZNWebFragment.this).setOnClickListener(new View.OnClickListener()
            {
                @Override public final void onClick(View v)
                {
                    // The reload is asynchronous, so the flag is cleared right away, and the new
                    // load's onPageFinished shows the page normally.
                    reload(ZNWebFragment.this);
                    getWebContainer(ZNWebFragment.this).setVisibility(View.VISIBLE);
                    setLoadError(ZNWebFragment.this, false);
                }
            });
            showToastMsg($(R.string.network_error_page));
            // The flag is set after the panel appears, so a following onPageFinished hides the web
            // container.
            setLoadError(ZNWebFragment.this, true);
        }
    }

    /**
     * Static accessors and setters through which WebClient and its click listener reach the
     * fragment's private state.
     */
    public static void reload(ZNWebFragment it)
    {
        it.loadUrl();
    }

    public static boolean isLoadError(ZNWebFragment it)
    {
        return it.loadError;
    }

    public static LinearLayout getWebContainer(ZNWebFragment it)
    {
        return it.webContainer;
    }

    public static LinearLayout getReloadLayout(ZNWebFragment it)
    {
        return it.reloadLayout;
    }

    /**
     * Returns the value it just stored.
     */
    public static boolean setLoadError(ZNWebFragment $this, boolean value)
    {
        $this.loadError = value;
        return value;
    }
}

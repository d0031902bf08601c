/*
 * Lays a horizontal ProgressBar over the web view and installs a WebChromeClient that moves it
 * with the page's load progress.
 */
package com.iflytek.aitrs.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar on top, moved by its own WebChromeClient.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 8 pixels tall, placed at x 0 and y 0 in the WebView's absolute layout.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 8, 0, 0));
        addView(progressBar);
        // Setting another WebChromeClient later replaces this one, and the bar then stops moving.
        setWebChromeClient(new WebChromeClient());
    }

    /** Shows the page's loading progress on the bar, and hides the bar once loaded. */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100: at 100 the bar hides, and any lower value, as when a
            // new page starts, shows it again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}

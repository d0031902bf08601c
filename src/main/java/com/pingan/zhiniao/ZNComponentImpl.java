/*
 * Bridges the ZN component interface to app screens: gotoWebview shows a web fragment inside
 * DetailActivity, the two checks ask AuthController, and handleEvent ignores every event.
 */
package com.pingan.zhiniao;

import android.app.Activity;
import android.content.Intent;

import com.pingan.base.activity.DetailActivity;
import com.pingan.base.util.FragmentCacheHolder;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.component.ZNComponent;
import com.pingan.component.event.ComponentEvent;
import com.pingan.course.module.auth.AuthController;
import com.pingan.course.module.practicepartner.activity.e.ZNWebFragment;

public class ZNComponentImpl implements ZNComponent {
    private static final String TAG = "com.pingan.zhiniao.ZNComponentImpl";

    @Override
    public void handleEvent(ComponentEvent event) {

    }

    @Override
    public void gotoWebview(Activity context, WebViewParam webViewParam) {
        ZNWebFragment fragment = ZNWebFragment.newInstance(webViewParam);
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        // Only the fragment's hash code goes in the intent; the fragment itself is handed over
        // through the shared holder.
        intent.putExtra("hash", fragment.hashCode());
        // Set before startActivity; the holder keeps a single field, so each call replaces the
        // previously stored fragment.
        FragmentCacheHolder.getInstance().fragment = fragment;
        context.startActivity(intent);
    }

    @Override
    public boolean isPracticeSuperviseEnable() {
        return AuthController.getInstance().isPracticeSuperviseEnable();
    }

    @Override
    public boolean isRealNameVerifyEnable() {
        return AuthController.getInstance().isRealNameVerifyEnable();
    }
}

/*
 * Contract for a component that opens a web view from an Activity and reports whether two features
 * are enabled. It also holds an EMPTY fallback, which the Components registry stores when no
 * implementation class loads.
 */
package com.pingan.component;

import android.app.Activity;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.component.event.ComponentEvent;

public interface ZNComponent extends IComponent {

    String COMPONENT_NAME = "ZNComponent";

    void gotoWebview(Activity context, WebViewParam webViewParam);

    boolean isPracticeSuperviseEnable();

    boolean isRealNameVerifyEnable();

    /**
     * 空的实现
     */
    ZNComponent EMPTY = new ZNComponent() {
        @Override
        public final void handleEvent(ComponentEvent event) {

        }

        @Override
        public final void gotoWebview(Activity context, WebViewParam webViewParam) {

        }

        // Both feature flags report false in the fallback, so an absent implementation reads as
        // disabled.
        @Override
        public final boolean isPracticeSuperviseEnable() {
            return false;
        }

        @Override
        public final boolean isRealNameVerifyEnable() {
            return false;
        }

    };

}

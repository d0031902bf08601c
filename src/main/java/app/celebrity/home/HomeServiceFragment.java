/*
 * Shows a web page in a BrowserWebView created in loadData and added to layoutRoot. The URL is the
 * API host plus the "V4M087" module path, defaulting to "wx/userIndex.html", with the theme
 * parameter and "schoPlatform" set to "1" appended. Activity results are passed to the web view
 * once it exists, and onDestroy detaches and destroys it.
 */
package app.celebrity.home;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import app.util.AppUtils;
import app.util.ThemeUtils;
import app.net.api.ApiEndpoints;
import app.web.BrowserWebView;

public class HomeServiceFragment extends BaseFragment {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mLayoutRoot)
    public LinearLayout layoutRoot;

    public BrowserWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    public void initView() {
        // 沉浸状态栏，需设置状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        ThemeUtils.applyBackground(statusBarSpace);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before loadData runs there is no web view, and the result is dropped.
        if (webView != null) {
            webView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // If loadData never ran, webView is null; the NullPointerException is caught here, so
        // destroying the fragment does not fail.
        try {
            layoutRoot.removeView(webView.getLayout());
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        AppUtils.setActivityLightStatusBar(getActivity(), false);
        initTitleBar();
        String url = AppUtils.appendUrlParam(ThemeUtils.appendThemeParam(ApiEndpoints.apiHost + "/" + ModulePrefs
                .getModuleString("V4M087", "wx/userIndex.html")), "schoPlatform", "1");

        webView = new BrowserWebView(getContext());
        layoutRoot.addView(webView.getLayout());
        // Cookies are set for the URL before it is loaded, so the first request carries them.
        webView.setCookies(url);
        webView.loadUrl(url);
        refreshTitle();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        if (visible) {
            AppUtils.setActivityLightStatusBar(getActivity(), false);
        }
    }
}

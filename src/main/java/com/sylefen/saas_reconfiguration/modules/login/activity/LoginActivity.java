/*
 * Builds the login screen's tabs from a company setting, adding one password or check-number login
 * fragment for each recognised character, and handles leaving the screen. initView registers for
 * EventBus events and onDestroy unregisters them; a PlaceholderStub event closes the screen. The
 * back icon, the back key and the exit dialog all go through checkCompanyAndProceed, which either
 * opens CheckCompanyActivity or just finishes, depending on the build.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.util.ThemeUtils;
import app.util.AppUtils;
import app.config.ConfigUtils;
import app.prefs.CompanyPrefs;
import app.login.password.LoginWithCheckNumFragment;
import app.login.password.LoginWithPasswordFragment;
import app.ui.dialog.ConfirmDialog;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import d.n.a.f.l.placeholder.PlaceholderStub;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity2 {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;

    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;

    @BindView(id = R.id.mIvBack)
    public ImageView mIvBack;

    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_First mTabSelector;

    @Override
    public void setContentLayout() {
        bindLayout(R.layout.login_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public final void initView() {
        // The guard avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // FLAG_SECURE keeps the window out of screenshots and screen recording while credentials
        // are being typed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ThemeUtils.applyBackground(findViewById(R.id.mLayoutHeader));
        // The spacer is sized to the status bar only from Lollipop on; earlier versions keep the
        // height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        // The back icon is shown only for standard or partner builds, the same builds for which
        // checkCompanyAndProceed can open CheckCompanyActivity.
        if (ConfigUtils.isStandardBuild(this) || ConfigUtils.isPartnerBuild(this)) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
        mIvBack.setOnClickListener(this);
        List<String> tabList = new ArrayList<String>();
        List<Fragment> loginTypeFragmentList = new ArrayList<Fragment>();

        // Each character of this setting enables one login tab: 'A' password, 'B' check number
        String server005 = CompanyPrefs.getCompanyString005("");
        // Characters other than 'A' and 'B' are skipped, tab order follows the string, and a
        // repeated letter adds a second tab of the same kind. Example: "BA" gives a check-number
        // tab and then a password tab; an empty string gives no tabs.
        for (int loginTypeIndex = 0; loginTypeIndex < server005.length(); loginTypeIndex++) {
            if ('A' == server005.charAt(loginTypeIndex)) {
                tabList.add(CompanyPrefs.getCompanyString006(getString(R.string.login_activity_001)));
                loginTypeFragmentList.add(new LoginWithPasswordFragment());
            } else if ('B' == server005.charAt(loginTypeIndex)) {
                tabList.add(CompanyPrefs.getCompanyString008(getString(R.string.login_activity_002)));
                loginTypeFragmentList.add(new LoginWithCheckNumFragment());
            }
        }
        // With no usable login type the pager gets no adapter, and confirming the dialog is the
        // way off the screen.
        if (loginTypeFragmentList.isEmpty()) {
            showExitDialog();
            return;
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), loginTypeFragmentList);
        // The limit equals the tab count, so every login fragment stays alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(loginTypeFragmentList.size());
        mViewPager.setAdapter(adapter);
        mTabSelector.initTabs(tabList, mViewPager, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvBack:
                checkCompanyAndProceed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        checkCompanyAndProceed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers PlaceholderStub events to this method on the main thread, and receiving
     * one closes the login screen.
     */
    public void onEventMainThread(PlaceholderStub event) {
        finish();
    }

    public final void checkCompanyAndProceed() {
        if (ConfigUtils.isStandardBuild(this) || ConfigUtils.isPartnerBuild(this)) {
            // If CheckCompanyActivity is already running, only this screen is finished, so a
            // second copy of it is never started.
            if (CheckCompanyActivity.isRunning) {
                finish();
            } else {
                startActivity(new Intent(this, CheckCompanyActivity.class));
                finish();
            }
        } else {
            finish();
        }
    }

    public final void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.login_activity_003), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                checkCompanyAndProceed();
            }
        });
        // With the cancel button hidden, confirm is the only button, and it routes through
        // checkCompanyAndProceed.
        dialog.setAutoDismiss(true);
        dialog.hideCancelButton();
        dialog.show();
    }
}

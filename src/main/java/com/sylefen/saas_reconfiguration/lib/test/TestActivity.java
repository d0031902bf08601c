/*
 * Minimal activity whose only work is inflating the test_activity layout as its content.
 */
package com.sylefen.saas_reconfiguration.lib.test;

import com.sylefen.manager_puyi.R;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;

public class TestActivity extends BaseActivity2 {
    @Override
    public void initLayout() {
        setContentLayout(R.layout.test_activity);
    }
}

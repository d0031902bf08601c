/*
 * Shows another user's gender, organization, department and position, loaded once by the user ID
 * from the intent extra. A failed request or an unparsable response shows a message and leaves the
 * fields untouched. A successful load also makes the department row open the department page for
 * the user's full department name.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.DepartmentActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

/**
 * More personal info page.
 */
public class MorePersonInfoActivity extends BaseActivity2 {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;

    @BindView(id = R.id.mTvSex)
    public TextView sexText;

    @BindView(id = R.id.mTvCompany)
    public TextView companyText;

    @BindView(id = R.id.mTvDepartment)
    public TextView departmentText;

    @BindView(id = R.id.mTvJob)
    public TextView jobText;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.more_person_info_activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        headerView.setTitle(getString(R.string.more_person_info_activity_001), new TitleBar2.HeaderListener() {

            @Override
            public void onBackClick() {
                finish();
            }
        });

        showLoading();
        // Both callbacks hide the loading indicator first, so it does not stay up after a reply.
        ApiRequests.loadUserData(getIntent().getStringExtra("userId"), new JsonResponseCallback() {

            @Override
            public void onError(int statusCode, String desc) {
                hideLoading();
                showMessage(desc);
            }

            @Override
            public void onSuccess(String response, int totalCount, String desc) {
                hideLoading();
                final UserInfoVo vo = JsonUtils.parseJson(response, UserInfoVo.class);
                // A null parse result is treated like an error instead of filling the fields.
                if (vo == null) {
                    showMessage(getString(R.string.more_person_info_activity_002));
                    return;
                }

                // The click handler is attached only after a successful load, so the department
                // row does nothing before then; it passes the full department name while the row
                // displays the short one.
                findViewById(R.id.mLayoutDepartment).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DepartmentActivity.launch(context, vo.getDeptFullName());
                    }
                });

                sexText.setText(vo.getGender());
                companyText.setText(vo.getOrgName());
                departmentText.setText(vo.getDeptName());
                jobText.setText(vo.getPosition());
            }
        });
    }
}

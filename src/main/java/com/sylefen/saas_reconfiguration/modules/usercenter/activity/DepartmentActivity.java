/*
 * launch puts the full department path in the intent, and initView reads it back. A null or empty
 * path shows the empty view; otherwise each segment between slashes goes on its own line in a
 * single text view.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

/**
 * A person's whole department path, one level a line ("a/b/c" shows a, b and c), opened from
 * their info page, where the row shows only the last level.
 */
public class DepartmentActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mTvContent)
    public TextView mTvContent;
    @BindView(id = R.id.mEmptyView)
    public View mEmptyView;

    public static void launch(Context context, String deptFullName) {
        Intent intent = new Intent(context, DepartmentActivity.class);
        intent.putExtra("deptFullName", deptFullName);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        // The bound ids mHeader, mTvContent and mEmptyView come from this shared layout.
        setContentLayout(R.layout.medals_rules_activity);
    }

    @Override
    public void initView() {
        mHeader.setTitle(getString(R.string.project_department_title), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        String path = getIntent().getStringExtra("deptFullName");
        boolean empty = TextUtils.isEmpty(path);
        // The text view stays visible in both cases; when the path is empty it simply holds "".
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // String.split keeps leading empty segments but drops trailing ones, so "/a" starts with a
        // blank line, while "a/b/" shows only a and b.
        mTvContent.setText(empty ? "" : TextUtils.join("\n", path.split("/")));
    }
}

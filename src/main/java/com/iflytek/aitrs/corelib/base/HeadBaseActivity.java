/*
 * Adds a title bar to BaseActivity: setHead fills it and wires its back icon to back(), which
 * subclasses may override.
 */
package com.iflytek.aitrs.corelib.base;

import android.view.View;

import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.view.CustomTitle;

/**
 * Screen with a CustomTitle head (R.id.custom_title): setHead sets its text, its back icon calls back().
 */
public abstract class HeadBaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity<V, P> {

    public void setHead(String title) {
        // Must run after setContentView, as in init; a layout without the head makes setHead do
        // nothing.
        CustomTitle head = findViewById(R.id.custom_title);
        if (head == null) {
            return;
        }
        head.setTitle(title);
        head.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public void back() {
        finish();
    }
}

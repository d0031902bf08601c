/*
 * Shows a transparent-background tips dialog whose title and content come from the public
 * titleText and contentText fields. onCreate binds the views and sizes the root to the screen
 * width less 30dp. onStart copies the fields into the views on each show, so values set before
 * showing, or before a later re-show, take effect.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.base.util.DimenUtils;
import com.pingan.course.module.practicepartner.R;

public final class RobotTipsDialog extends Dialog {
    public Context context;
    private TextView titleView;
    private TextView contentView;
    public String titleText;
    public String contentText;

    public RobotTipsDialog(@NonNull Context context) {
        super(context, R.style.dialog_transparent_bg_style);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_dialog_robot_tips);

        titleView = findViewById(R.id.title_tv);
        contentView = findViewById(R.id.content_tv);
        View viewContainer = findViewById(R.id.root_view);
        ViewGroup.LayoutParams layoutParams = viewContainer.getLayoutParams();
        layoutParams.width = DimenUtils.getScreenWidth(context) - DimenUtils.dpToPx(context, 30);
        viewContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This guards against the views not yet being bound, since they are only assigned in
        // onCreate.
        if (titleView != null && contentView != null) {
            titleView.setText(titleText);
            contentView.setText(contentText);
        }
    }
}

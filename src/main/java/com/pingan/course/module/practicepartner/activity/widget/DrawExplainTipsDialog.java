/*
 * Shows a dialog with one remote image and an explanatory text, both fixed at construction. The
 * constructor inflates the layout, starts the image load and sets the text; onCreate then sizes
 * the window, places it against the bottom of the screen and lets a tap outside close it.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.base.util.DimenUtils;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;

public final class DrawExplainTipsDialog extends Dialog {

    private View contentView;

    private ImageView tipsImage;
    private TextView explainText;

    public DrawExplainTipsDialog(Context context, String imageUrl,
            String explain) {
        super(context, R.style.DialogCommonStyle);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root params are ignored and the window size set
        // in onCreate governs.
        contentView = mInflater.inflate(R.layout.zn_pop_draw_explain_tips, null);
        setContentView(contentView);

        tipsImage = contentView.findViewById(R.id.img_draw_tips);
        explainText = contentView.findViewById(R.id.tv_explain);

        String url = imageUrl;
        ZnSDKImageLoader.getInstance().load(
                tipsImage,
                new LoaderOptions.Builder(url)
                        .build()
        );

        explainText.setText(explain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the screen width less 20dp; at density 3 on a 1080px screen this gives 1080
            // - 60 = 1020px.
            params.width = DimenUtils.getScreenWidth(getContext()) - DimenUtils.dip2px(
                    getContext(),
                    20f
            );
            params.height = getContext().getResources().getDisplayMetrics().heightPixels - DimenUtils
                    .dip2px(getContext(), 90F);
            params.x = 0;
            // With bottom gravity, this y offset is measured from the bottom edge of the screen.
            params.y = -DimenUtils.dip2px(getContext(), 90F);
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }

        setCanceledOnTouchOutside(true);

    }

}

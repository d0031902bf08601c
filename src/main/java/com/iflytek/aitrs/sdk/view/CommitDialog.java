/*
 * Builds a confirmation dialog in code: a vertical column holding an image, a title, a message and
 * a two-button row. The caller creates it with a callback, fills in the texts and image through
 * the setters, then calls showDialog(). Either button first closes the dialog and then tells the
 * callback which one was pressed.
 */
package com.iflytek.aitrs.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog with an image, a title, a message, and cancel and sure buttons.
 */
public class CommitDialog {
    private final Dialog dialog;
    private final ImageView img;
    private final TextView tipsTitle;
    private final TextView tipsMsg;
    private final TextView cancelBtn;
    private final TextView sureBtn;
    /**
     * Kept so the colour setters can resolve colour resources.
     */
    private final Context context;

    public interface CallBack {
        void cancelBtnClicked();

        void sureBtnClicked();
    }

    public CommitDialog(Context context, final CallBack callBack) {
        this.context = context;
        dialog = new Dialog(context);
        // All views are created here, so the setters work whether they run before or after
        // showDialog().
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        img = new ImageView(context);
        tipsTitle = new TextView(context);
        tipsMsg = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelBtn = new TextView(context);
        sureBtn = new TextView(context);
        // Default button texts, which setCancelStr and setSureStr replace.
        cancelBtn.setText("Cancel");
        sureBtn.setText("OK");
        // Zero width with weight 1 on each button splits the row evenly between the two.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(img);
        root.addView(tipsTitle);
        root.addView(tipsMsg);
        root.addView(buttons);
        dialog.setContentView(root);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the callback open another dialog or finish
                // the activity without this one still showing.
                dialog.dismiss();
                callBack.cancelBtnClicked();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.sureBtnClicked();
            }
        });
    }

    public void setImg(int resId) {
        img.setImageResource(resId);
    }

    public void setTipsTitle(String title) {
        tipsTitle.setText(title);
    }

    public void setTipsMsg(String msg) {
        tipsMsg.setText(msg);
    }

    public void setTipsTitleColor(int colorRes) {
        // Takes a colour resource id, not a colour value; an id that does not exist throws
        // Resources.NotFoundException.
        tipsTitle.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setTipsMsgColor(int colorRes) {
        tipsMsg.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setCancelStr(String text) {
        cancelBtn.setText(text);
    }

    public void setSureStr(String text) {
        sureBtn.setText(text);
    }

    /**
     * GONE also removes the message's space, so the buttons move up under the title.
     */
    public void hideTipsMsg(boolean hide) {
        tipsMsg.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        dialog.show();
    }
}

/*
 * Bottom sheet dialog with WeChat friends, WeChat Moments, QQ and cancel entries for one
 * ShareInfo. A platform tap copies the stored info, fills an empty title or summary from string
 * resources, shows the loading toast and hands the copy to ShareHelper, whose send and failure
 * paths dismiss that loading. The dialog then closes at once without waiting for the share result.
 */
package app.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylefen.manager_puyi.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import app.ui.dialog.BaseDialog;
import app.share.ShareHelper.ShareCallback;
import app.ui.toast.ToastUtils;

/**
 * 分享弹窗
 */
public class ShareDialog extends BaseDialog<ShareDialog> implements View.OnClickListener {

    public Activity activity;
    public ShareInfo shareInfo;
    public ShareCallback callback;

    public ShareDialog(Activity activity, ShareInfo shareInfo) {
        super(activity, R.style.Scho_Dialog_Bottom);
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    public ShareDialog setCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTvCancel) {
            if (canCancel()) {
                this.cancel();
            }
            return;
        }
        // A fresh copy is built because ShareHelper writes to the object it receives (it sets
        // thumbnail and clears imageResId and imageUrl), so the dialog's own shareInfo stays
        // intact for later taps; a field added to ShareInfo must also be copied here or it is
        // lost.
        ShareInfo info = new ShareInfo();
        info.imageUrl = shareInfo.imageUrl;
        info.thumbnail = shareInfo.thumbnail;
        info.imageResId = shareInfo.imageResId;
        info.summary = shareInfo.summary;
        info.title = shareInfo.title;
        info.url = shareInfo.url;
        info.titleFromSummary = shareInfo.titleFromSummary;
        info.imageFile = shareInfo.imageFile;

        if (TextUtils.isEmpty(info.title)) {
            info.title = context.getString(R.string.share_dialog_001);
        }
        if (TextUtils.isEmpty(info.summary)) {
            info.summary = context.getString(R.string.share_dialog_002);
        }
        // Shown before dispatch; ShareHelper dismisses it on its send and failure paths.
        ToastUtils.showLoading(context);

        if (v.getId() == R.id.mLayoutWechat) {
            ShareHelper.shareToWeChat(activity, info, SendMessageToWX.Req.WXSceneSession, callback);
            this.cancel();

        } else if (v.getId() == R.id.mLayoutMoments) {
            // Only the Moments entry uses titleFromSummary: the summary, already defaulted above,
            // replaces the title.
            if (info.titleFromSummary) {
                info.title = info.summary;
            }
            ShareHelper.shareToWeChat(activity, info, SendMessageToWX.Req.WXSceneTimeline, callback);
            this.cancel();

        } else if (v.getId() == R.id.mLayoutQQOrTim) {
            ShareHelper.shareToQq(activity, info, callback);
            this.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 宽度铺满屏幕，显示在底部
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        // 设置布局
        setContentView(R.layout.share_dialog);

        // 隐藏QQ按钮
        findViewById(R.id.mLayoutQQOrTim).setVisibility(View.GONE);

        // 绑定事件
        findViewById(R.id.mTvCancel).setOnClickListener(this);
        findViewById(R.id.mLayoutWechat).setOnClickListener(this);
        findViewById(R.id.mLayoutMoments).setOnClickListener(this);
        // The QQ view is hidden above, so this listener only takes effect if that view is made
        // visible again.
        findViewById(R.id.mLayoutQQOrTim).setOnClickListener(this);
    }
}

/*
 * Shows a PK result image taken from a pair of pre-rendered files, together with the season title,
 * reward and QR code, and lets the user save or share a snapshot. imageFiles[0] is shown first and
 * imageFiles[1] is swapped in by the hide-name toggle. The dismiss listener deletes both files, so
 * the dialog takes ownership of them. onCreate has no null checks: seasonVo, qrCodePath and
 * imageFiles[0] are used directly. Saving and sharing render contentLayout the same way
 * PkGradeShareDialog does, so whichever image is currently displayed is what gets exported.
 */
package app.pk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;

import app.prefs.CompanyPrefs;
import app.share.ShareHelper;
import app.share.ShareInfo;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.ImageLoadUtils;

import app.ui.dialog.BaseDialog;

import java.io.File;

/**
 * 分享对话框
 */
public class PkResultShareDialog extends BaseDialog<PkResultShareDialog> implements View.OnClickListener {
    public Activity        activity;

    // 赛季信息
    public PkSeasonVo  seasonVo;

    public String      qrCodePath;

    /**
     * Index 0 is read as soon as the dialog is created, and index 1 on the first hide-name tap, so
     * callers must supply both.
     */
    public File[]      imageFiles;

    public ImageView   closeView;

    public RelativeLayout contentLayout;

    public ImageView resultImageView;

    public TextView seasonNameView;

    public TextView seasonRewardView;

    public ImageView qrCodeView;

    public TextView hideNameView;

    public ImageView saveImageView;

    public ImageView shareWechatView;

    public ImageView shareMomentsView;

    public ImageView shareQqView;

    /**
     * 构造器
     */
    public PkResultShareDialog(Activity activity, PkSeasonVo seasonVo, String qrCodePath, File[] imageFiles) {
        super(activity);
        this.activity = activity;
        this.seasonVo = seasonVo;
        this.qrCodePath = qrCodePath;
        this.imageFiles = imageFiles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_result_share_dialog);

        findViews();
        populateViews();

        // The listener is registered after populateViews, so deletion only happens once the images
        // have been set up.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Files are deleted only when at least two are present; an array with a single
                // file is left on disk.
                if (null != imageFiles && imageFiles.length > 1) {
                    FileUtil.deleteFile(imageFiles[0].getPath());
                    FileUtil.deleteFile(imageFiles[1].getPath());
                }
            }
        });
    }

    /**
     * 查找控件
     */
    public final void findViews() {
        closeView = (ImageView) findView(R.id.mIvClose);
        contentLayout = (RelativeLayout) findView(R.id.mLayoutContent);
        resultImageView = (ImageView) findView(R.id.mIvImage);
        LinearLayout shareLayout = (LinearLayout) findView(R.id.mLayoutShare);
        seasonNameView = (TextView) findView(R.id.mTvSeasonName);
        seasonRewardView = (TextView) findView(R.id.mTvSeasonReward);
        qrCodeView = (ImageView) findView(R.id.mIvQRCode);
        hideNameView = (TextView) findView(R.id.mTvHideUserName);
        saveImageView = (ImageView) findView(R.id.mIvSaveImage);
        shareWechatView = (ImageView) findView(R.id.mIvShareWechat);
        shareMomentsView = (ImageView) findView(R.id.mIvShareMoments);
        shareQqView = (ImageView) findView(R.id.mIvShareQQOrTim);
    }

    /**
     * 填充控件
     */
    public final void populateViews() {
        // 返回
        closeView.setOnClickListener(this);

        // 只读取图片尺寸，不解码像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFiles[0].getPath(), options);

        // These are the source image's pixel dimensions, used only to derive the displayed height.
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        int reqWidth = AppUtils.dpToPx(context, 330);

        int reqHeight;
        // Wider images are scaled to 330dp keeping the aspect ratio: 1080x1920 with reqWidth 990
        // gives height 1760. Narrower images are stretched to 330dp wide with the same ratio.
        if (imgWidth >= reqWidth) {
            reqHeight = (reqWidth * imgHeight) / imgWidth;
        } else {
            reqHeight = (reqWidth * imgHeight) / imgWidth;
        }

        // A new LayoutParams carries only width and height, so any RelativeLayout rules from the
        // XML for this view are replaced.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(reqWidth, reqHeight);
        resultImageView.setLayoutParams(params);
        ImageLoadUtils.loadImageDefault(resultImageView, imageFiles[0].getPath());

        // 赛季名称
        seasonNameView.setText(seasonVo.getTitle());

        // 赛季赚学豆/金币
        String text = seasonVo.getType() == 1 ? context.getString(R.string.pk_home_activity_006) : CompanyPrefs.getStudyIcon();
        seasonRewardView.setText(context.getString(R.string.pk_grade_share_dialog_006, seasonVo.getRewards(), text));

        // Unlike the grade dialog, the QR code is loaded without checking for an empty path, and
        // its view stays visible.
        ImageLoadUtils.loadImageDefault(qrCodeView, qrCodePath);

        hideNameView.setOnClickListener(this);
        saveImageView.setOnClickListener(this);
        shareWechatView.setOnClickListener(this);
        shareMomentsView.setOnClickListener(this);
        shareQqView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:// 返回
                if (canClose()) {
                    cancel();
                }
                break;
            case R.id.mTvHideUserName:// 隐藏名称
                // Selected means imageFiles[1] is displayed, so this tap restores imageFiles[0];
                // an unselected toggle swaps in imageFiles[1].
                if (hideNameView.isSelected()) {
                    ImageLoadUtils.loadImageCached(resultImageView, imageFiles[0].getPath(), 0, 0);
                } else {
                    ImageLoadUtils.loadImageCached(resultImageView, imageFiles[1].getPath(), 0, 0);
                }
                hideNameView.setSelected(!hideNameView.isSelected());
                break;
            case R.id.mIvSaveImage:// 保存图片
                saveScreenshot();
                break;
            case R.id.mIvShareWechat:// 微信
                shareToPlatform(1);
                break;
            case R.id.mIvShareMoments:// 朋友圈
                shareToPlatform(2);
                break;
            case R.id.mIvShareQQOrTim:// QQ/TIM
                shareToPlatform(3);
                break;
            default:
                break;
        }
    }

    /**
     * 保存截图
     */
    public final void saveScreenshot() {
        if (AppUtils.isFastClick()) {
            return;
        }

        // The image is written off the UI thread, and the toast and media scan are posted back
        // through contentLayout.
        new Thread() {
            @Override
            public void run() {
                super.run();

                final File shareFile = AppUtils.saveViewAsImage(contentLayout, null);
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context.getString(R.string.picture_viewer_activity_002, shareFile.getPath()));
                        AppUtils.scanMediaFile(context, shareFile);
                    }
                });
            }
        }.start();
    }

    /**
     * 分享到指定的平台
     *
     * @param platform 1-微信联系人 2-朋友圈 3-QQ或TIM
     */
    public final void shareToPlatform(final int platform) {
        if (AppUtils.isFastClick()) {
            return;
        }

        // The card is rendered synchronously and written before the installed-app checks, so a
        // file is produced even when no target app exists.
        File shareFile = AppUtils.saveViewAsImage(contentLayout, null);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imageFile = shareFile;
        if (platform == 1 || platform == 2) {
            // Code 1 sends destination type 0 and code 2 sends type 1 to
            // ShareHelper.shareToWeChat.
            int dstType = platform == 1 ? 0 : 1;
            if (null == AppUtils.getWeChatLaunchIntent(activity)) {
                // 微信没有安装
                showToast(context.getString(R.string.pk_grade_share_dialog_009));
            } else {
                ShareHelper.shareToWeChat(activity, shareInfo, dstType, null);
            }
        } else if (platform == 3) {
            // QQ's intent is used when present, and TIM's only when QQ's is null.
            Intent qq = AppUtils.getQqLaunchIntent(activity);
            Intent qqLite = AppUtils.getTimLaunchIntent(activity);
            if (null == qq && null == qqLite) {
                // QQ和TIM都没有安装
                showToast(context.getString(R.string.pk_grade_share_dialog_009));
            } else {
                // The image is only passed to scanMediaFile before the app is launched; it is not
                // handed to the app directly.
                AppUtils.scanMediaFile(context, shareFile);
                activity.startActivity(qq == null ? qqLite : qq);
                ToastUtils.showToast(context.getString(R.string.pk_grade_share_dialog_013));
            }
        }
    }
}

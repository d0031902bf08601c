/*
 * Builds a shareable card of a player's season standing from a PkUserSeasonVo and an optional QR
 * code image path, then lets the user save or share a snapshot of it. onCreate sets the layout and
 * stops early if the season or its user info is missing. Otherwise findViews caches the widgets,
 * and populateViews fills them and registers this dialog as the click listener for the controls.
 * onClick dispatches by view id to closing, name masking, saving or sharing. Saving and sharing
 * both render contentLayout to a file through AppUtils.saveViewAsImage, so what the card shows at
 * that moment, including a masked name, is what gets exported.
 */
package app.pk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.pk.util.PkQuestionHelper;
import app.prefs.CompanyPrefs;
import app.share.ShareHelper;
import app.share.ShareInfo;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.ImageLoadUtils;

import app.ui.dialog.BaseDialog;

import java.io.File;

/**
 * 段位分享对话框
 */
public class PkGradeShareDialog extends BaseDialog<PkGradeShareDialog> implements View.OnClickListener {
    /**
     * Kept alongside the base context because sharing needs an Activity to look up launch intents
     * and start other apps.
     */
    public Activity activity;
    // 赛季信息
    public PkUserSeasonVo seasonVo;

    public PkUserInfoVo userInfo;

    /**
     * When null or empty, the QR code and its hint text are hidden instead of loaded.
     */
    public String qrCodePath;

    public ImageView closeView;

    public LinearLayout contentLayout;

    public ImageView avatarView;

    public TextView userNameView;

    /**
     * Its selected state records whether the name is currently masked, and toggleUserName flips it
     * on each tap.
     */
    public TextView hideNameView;

    public ImageView levelIconView;

    public TextView levelNameView;

    public PKStarView starView;

    public TextView pkNumView;

    public TextView winsNumView;

    public TextView winRateView;

    public TextView rankNumView;

    public TextView winStreakView;

    public TextView seasonNameView;

    public TextView subSeasonNameView;

    public TextView seasonRewardView;

    public ImageView qrCodeView;

    public TextView qrCodeTipsView;

    public ImageView saveImageView;

    public ImageView shareWechatView;

    public ImageView shareMomentsView;

    public ImageView shareQqView;

    /**
     * 构造器
     */
    public PkGradeShareDialog(Activity activity, PkUserSeasonVo seasonVo, String qrCodePath) {
        super(activity);
        this.activity = activity;
        this.seasonVo = seasonVo;
        this.qrCodePath = qrCodePath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_grade_share_dialog);

        // On this early return, and the one below, findViews is never called, so the view fields
        // stay null and no click handler, not even close, is attached.
        if (null == seasonVo) {
            return;
        }

        userInfo = seasonVo.getUserInfo();
        if (null == userInfo) {
            return;
        }

        // findViews must run first because populateViews dereferences every cached field.
        findViews();
        populateViews();
    }

    /**
     * 查找控件
     */
    public final void findViews() {
        // Each cast assumes the id in pk_grade_share_dialog has that widget type; a mismatch
        // throws ClassCastException here.
        closeView = (ImageView) findView(R.id.mIvClose);
        contentLayout = (LinearLayout) findView(R.id.mLayoutContent);
        avatarView = (ImageView) findView(R.id.mIvHeader);
        userNameView = (TextView) findView(R.id.mTvUserName);
        hideNameView = (TextView) findView(R.id.mTvHideUserName);
        levelIconView = (ImageView) findView(R.id.mIvLevelIcon);
        levelNameView = (TextView) findView(R.id.mTvLevelName);
        starView = (PKStarView) findView(R.id.mStarView);
        pkNumView = (TextView) findView(R.id.mTvPkNum);
        winsNumView = (TextView) findView(R.id.mTvWinsNum);
        winRateView = (TextView) findView(R.id.mTvWinRate);
        rankNumView = (TextView) findView(R.id.mTvRankNum);
        winStreakView = (TextView) findView(R.id.mTvHeightWinStreak);
        seasonNameView = (TextView) findView(R.id.mTvSeasonName);
        subSeasonNameView = (TextView) findView(R.id.mTvSubSeasonName);
        seasonRewardView = (TextView) findView(R.id.mTvSeasonReward);
        qrCodeView = (ImageView) findView(R.id.mIvQRCode);
        qrCodeTipsView = (TextView) findView(R.id.mTvQRCodeTips);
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

        // 头像
        ImageLoadUtils.loadAvatar(avatarView, userInfo.getAvatar(), userInfo.getSex());

        // 名字
        userNameView.setText(userInfo.getRealName());
        // Only the listener is set here; the name starts unmasked and the toggle starts
        // unselected.
        hideNameView.setOnClickListener(this);

        // 等级图标和等级
        int levelIconId = PkQuestionHelper.getLevelIcon(userInfo.getLv());
        // The bundled icon that PkQuestionHelper picks for the level is passed for both resource
        // arguments, and getLvInfo() supplies the remote icon; level info must be non-null.
        ImageLoadUtils.loadImageCached(levelIconView, userInfo.getLvInfo().getIcon(), levelIconId, levelIconId);
        // Level 3 with level name "Silver" gives "Lv.3 Silver".
        levelNameView.setText("Lv." + userInfo.getLv() + " " + userInfo.getLvInfo().getName());

        // 段位星星
        starView.setLevel(userInfo.getLv());
        starView.setStarNumber(userInfo.getStar());

        // PK数/胜场数/胜率/排行榜/最高连胜
        pkNumView.setText(String.valueOf(userInfo.getTotalNum()));
        winsNumView.setText(userInfo.getWinNum() + " ");

        // The percentage comes from AppUtils.getPercent with wins and total games, followed by a
        // literal percent sign.
        winRateView.setText(AppUtils.getPercent(userInfo.getWinNum(), userInfo.getTotalNum()) + "%");

        rankNumView.setText(String.valueOf(userInfo.getRank()));
        // A negative streak value is displayed as 0.
        winStreakView.setText(String.valueOf(userInfo.getVictories() >= 0 ? userInfo.getVictories() : 0));
        // 赛季名称
        seasonNameView.setText(seasonVo.getSeasonInfo().getTitle());

        // An empty or null subtitle removes its view from the layout rather than leaving a blank
        // line.
        if (TextUtils.isEmpty(seasonVo.getSeasonInfo().getSubTitle())) {
            subSeasonNameView.setVisibility(View.GONE);
        } else {
            subSeasonNameView.setText(seasonVo.getSeasonInfo().getSubTitle());
            subSeasonNameView.setVisibility(View.VISIBLE);
        }

        // 赛季赚学豆/金币
        String text = seasonVo.getSeasonInfo().getType() == 1 ? context.getString(R.string.pk_home_activity_006) : CompanyPrefs.getStudyIcon();
        // Season type 1 uses the fixed pk_home_activity_006 string as the reward label, and any
        // other type uses the company-configured text from CompanyPrefs.getStudyIcon(). The reward
        // amount and that label then fill pk_grade_share_dialog_006.
        seasonRewardView.setText(context.getString(R.string.pk_grade_share_dialog_006, seasonVo.getSeasonInfo().getRewards(), text));

        // 二维码
        if (TextUtils.isEmpty(qrCodePath)) {
            // The hint is hidden together with the code so the card never shows a hint without its
            // image.
            qrCodeView.setVisibility(View.GONE);
            qrCodeTipsView.setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadImageDefault(qrCodeView, qrCodePath);
            qrCodeView.setVisibility(View.VISIBLE);
            qrCodeTipsView.setVisibility(View.VISIBLE);
        }

        // The save and share icons share this listener; onClick tells them apart by view id.
        saveImageView.setOnClickListener(this);
        shareWechatView.setOnClickListener(this);
        shareMomentsView.setOnClickListener(this);
        shareQqView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:// 返回
                // Close cancels only when the base dialog's canClose() allows it; otherwise the
                // tap is ignored.
                if (canClose()) {
                    cancel();
                }
                break;
            case R.id.mTvHideUserName:// 隐藏名称
                toggleUserName();
                break;
            case R.id.mIvSaveImage:// 保存图片
                saveScreenshot();
                break;
            case R.id.mIvShareWechat:// 微信
                // The numeric codes follow shareToPlatform's contract: 1 is a contact, 2 is
                // Moments, 3 is QQ or TIM.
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
     * 隐藏名称
     */
    public final void toggleUserName() {
        // When selected, the name is masked, so this branch restores it. Otherwise it masks the
        // name: "Alice" (length 5) becomes "A*e", "Li" becomes "L*", and a one-character or empty
        // name becomes "***".
        if (hideNameView.isSelected()) {
            userNameView.setText(userInfo.getRealName());
        } else {
            int length = userInfo.getRealName().length();
            if (length < 2) {
                userNameView.setText("***");
            } else if (length < 3) {
                userNameView.setText(String.format("%c*", userInfo.getRealName().charAt(0)));
            } else {
                userNameView.setText(String.format("%c*%c", userInfo.getRealName().charAt(0), userInfo.getRealName().charAt(length - 1)));
            }
        }
        // The toggle is flipped after the text changes, so selected always means the masked text
        // is on screen.
        hideNameView.setSelected(!hideNameView.isSelected());
    }

    /**
     * 保存截图
     */
    public final void saveScreenshot() {
        // Taps that AppUtils.isFastClick reports as too quick are dropped, so repeated taps don't
        // write duplicate files.
        if (AppUtils.isFastClick()) {
            return;
        }

        // Rendering and writing the image run on a new thread. The toast and the
        // AppUtils.scanMediaFile call are posted through contentLayout so they run on the UI
        // thread.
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
        // The same fast-click guard as saving applies, so a burst of taps starts at most one
        // share.
        if (AppUtils.isFastClick()) {
            return;
        }

        // Unlike saveScreenshot, the card is rendered on the calling thread. It is written before
        // the installed-app checks, so the file exists even when sharing stops at a toast.
        File shareFile = AppUtils.saveViewAsImage(contentLayout, null);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imageFile = shareFile;
        if (platform == 1 || platform == 2) {
            // Code 1 maps to destination type 0 and code 2 to type 1 for
            // ShareHelper.shareToWeChat.
            int dstType = platform == 1 ? 0 : 1;
            if (null == AppUtils.getWeChatLaunchIntent(activity)) {
                // 微信没有安装
                showToast(context.getString(R.string.pk_grade_share_dialog_009));
            } else {
                ShareHelper.shareToWeChat(activity, shareInfo, dstType, null);
            }
        } else if (platform == 3) {
            // If both launch intents exist, QQ is opened; TIM is used only when QQ's intent is
            // null.
            Intent qq = AppUtils.getQqLaunchIntent(activity);
            Intent qqLite = AppUtils.getTimLaunchIntent(activity);
            if (null == qq && null == qqLite) {
                // QQ和TIM都没有安装
                showToast(context.getString(R.string.pk_grade_share_dialog_009));
            } else {
                // The image is not attached to the launched app. It is only passed to
                // scanMediaFile, then the app is opened and the pk_grade_share_dialog_013 toast is
                // shown. Codes other than 1 to 3 do nothing after the file is written.
                AppUtils.scanMediaFile(context, shareFile);
                activity.startActivity(qq == null ? qqLite : qq);
                ToastUtils.showToast(context.getString(R.string.pk_grade_share_dialog_013));
            }
        }
    }
}

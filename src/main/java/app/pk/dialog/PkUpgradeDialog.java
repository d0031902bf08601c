/*
 * Announces a level promotion after a match. It reads the player's own info from the
 * PkMatchResultVo and shows any level-up reward and extra reward note, the level icon, stars and
 * level name. The done button closes the dialog. The annotated view fields are used only after
 * AppUtils.injectViewsFromWindow runs over the window whose content was just set, so that call
 * must stay between setContentView and any field access. The match result, its own user info and
 * that user's level info must be non-null.
 */
package app.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkAwardVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.pk.util.PkQuestionHelper;
import app.prefs.CompanyPrefs;
import app.util.AppUtils;
import app.util.ImageLoadUtils;

import app.ui.dialog.BaseDialog;

/**
 * 段位晋升对话框
 */
public class PkUpgradeDialog extends BaseDialog<PkUpgradeDialog> {
    /**
     * Holds the row with the point and coin reward text; it is hidden when the level carries no
     * positive reward.
     */
    @BindView(id = R.id.mUpgradeLayoutAward)
    public View awardLayout;

    @BindView(id = R.id.mUpgradeTvAward)
    public TextView awardText;

    @BindView(id = R.id.mUpgradeTvAwardExtra)
    public ColorTextView awardExtraText;

    @BindView(id = R.id.mUpgradeIvLevelIcon)
    public ImageView levelIconView;

    @BindView(id = R.id.mUpgradeStarView)
    public PKStarView starView;

    @BindView(id = R.id.mUpgradeTvLevelName)
    public TextView levelNameView;

    @BindView(id = R.id.mResultTvDone)
    public View doneView;

    /**
     * Set in the constructor and read only in onCreate, so it must be provided before the dialog
     * is shown.
     */
    public PkMatchResultVo matchResult;

    public PkUpgradeDialog(Context context, PkMatchResultVo matchResult) {
        super(context);
        this.matchResult = matchResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_upgrade_dialog);

        // This call must come after setContentView and before the fields below are used, since
        // they are only read after it runs.
        AppUtils.injectViewsFromWindow(this, getWindow());

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dimAmount of 0.8 darkens the content behind the dialog more heavily than a light
            // scrim would.
            lp.dimAmount = 0.8f;
            window.setAttributes(lp);
        }

        PkUserInfoVo userInfo = matchResult.getMyUserInfo();

        PkAwardVo award = userInfo.getLvInfo().getAwardInfo();
        // The reward row is hidden when there is no award or when neither points nor coins are
        // positive.
        if (null == award || (award.getPoint() <= 0 && award.getCoin() <= 0)) {
            awardLayout.setVisibility(View.GONE);
        } else {
            awardLayout.setVisibility(View.VISIBLE);

            int coin = award.getCoin();
            int point = award.getPoint();
            // Points 10 and coins 5 give the point label, "+10", a space, then the study icon text
            // and "+5". With coins only, the result is just the icon text and "+5", with no
            // leading space.
            StringBuilder text = new StringBuilder();
            if (point > 0) {
                text.append(context.getString(R.string.pk_home_activity_006));
                text.append("+").append(point);
            }
            if (coin > 0) {
                if (point > 0) {
                    text.append(" ");
                }
                text.append(CompanyPrefs.getStudyIcon()).append("+").append(coin);
            }

            awardText.setText(text.toString());
        }

        // The extra note is checked independently, so it can appear even when the reward row is
        // hidden.
        if (null != award && !TextUtils.isEmpty(award.getExtra())) {
            awardExtraText.setVisibility(View.VISIBLE);
            awardExtraText.setText(context.getString(R.string.pk_home_activity_041, award.getExtra()));
            // The note is selected exactly when the reward row is hidden, so its selected state
            // reflects whether it stands alone.
            awardExtraText.setSelected(awardLayout.getVisibility() == View.GONE);
        } else {
            awardExtraText.setVisibility(View.GONE);
        }

        int levelIcon = PkQuestionHelper.getLevelIcon(userInfo.getLv());
        // The level's bundled icon from PkQuestionHelper is passed for both resource arguments,
        // and the remote icon is loaded without cache.
        ImageLoadUtils.loadImageNoCache(levelIconView, userInfo.getLvInfo().getIcon(), levelIcon, levelIcon);

        starView.setLevel(userInfo.getLv());
        starView.setStarNumber(userInfo.getStar());
        levelNameView.setText("Lv." + userInfo.getLv() + " " + userInfo.getLvInfo().getName());
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}

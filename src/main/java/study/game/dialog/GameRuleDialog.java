/*
 * Lists the score band for each star rating of a quest. onCreate builds the bands once from
 * gameItem's thresholds, placed around a localized label.
 */
package study.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.ui.dialog.BaseDialog;

public class GameRuleDialog extends BaseDialog<GameRuleDialog> {

    public GameItemVo gameItem;

    public GameRuleDialog(Context context, GameItemVo gameItem) {
        super(context);
        this.gameItem = gameItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail_rule_dialog);

        // The label sits between thresholds like an inequality; e.g. pass 60, one star 60, two 80
        // and three 90 give label<60, 60≤label<80, 80≤label<90 and 90≤label. The first row uses
        // passScore, while the second starts from oneStarScore.
        String title = context.getString(R.string.game_detail_rule_dialog_001);
        TextView tvScore0 = (TextView) findViewById(R.id.mTvScore0);
        tvScore0.setText(title + "<" + gameItem.getPassScore());
        TextView tvScore1 = (TextView) findViewById(R.id.mTvScore1);
        tvScore1.setText(gameItem.getOneStarScore() + "≤" + title + "<" + gameItem.getTwoStarScore());
        TextView tvScore2 = (TextView) findViewById(R.id.mTvScore2);
        tvScore2.setText(gameItem.getTwoStarScore() + "≤" + title + "<" + gameItem.getThreeStarScore());
        TextView tvScore3 = (TextView) findViewById(R.id.mTvScore3);
        tvScore3.setText(gameItem.getThreeStarScore() + "≤" + title);
    }
}

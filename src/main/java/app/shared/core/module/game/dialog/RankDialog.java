/*
 * Stores the constructor values in fields and binds them to game_rank_dialog in onCreate, after
 * the content view is set. Every value must therefore be given before the dialog is shown. rankNum
 * fills a format argument of the rank string, and the confirm button simply cancels.
 */
package app.shared.core.module.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;
import app.util.ImageLoadUtils;

/**
 * Shown when a game ends: the end-of-game tips and the player's rank, with avatar and name.
 */
public class RankDialog extends BaseDialog<RankDialog> {

    public String tips;
    public String nickName;
    public String avatarUrl;
    public int gender;
    public String rankNum;

    public RankDialog(Context context, String tips, String nickName, String avatarUrl, int gender, String rankNum) {
        super(context);
        this.tips = tips;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.gender = gender;
        this.rankNum = rankNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_rank_dialog);
        ((TextView) findViewById(R.id.mTvTips)).setText(tips);
        ((TextView) findViewById(R.id.mTvName)).setText(nickName);
        ((TextView) findViewById(R.id.mTvRank)).setText(context.getString(R.string.game_rank_dialog_001, rankNum));
        // gender is passed to loadAvatar together with the URL; the dialog uses it nowhere else.
        ImageLoadUtils.loadAvatar((ImageView) findViewById(R.id.mIvAvatar), avatarUrl, gender);
        findViewById(R.id.mTvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only closes the dialog through cancel.
                cancel();
            }
        });
    }
}

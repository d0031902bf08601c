/*
 * Opens GameRuleDialog in a Robolectric activity for a quest parsed from JSON, then reads back the
 * four score-band labels. Each star score must become the inclusive lower bound of one band and
 * the exclusive upper bound of the band below it.
 */
package study.game.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class GameRuleDialogTest {

    /**
     * Looks up the label by id in the shown dialog. The view must exist and be a TextView, or the
     * cast or the getText call fails and the test errors.
     */
    private static String text(GameRuleDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheScoreBandOfEachStar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The star scores are JSON strings and passScore is a number. The one-star score and
        // passScore are both 60, so the first band's bound of 60 would fit either of them.
        GameItemVo quest = JsonUtils.parseJson("{\"passScore\":60,\"oneStarScore\":\"60\",\"twoStarScore\":\"80\",\"threeStarScore\":\"95\"}",
                GameItemVo.class);
        GameRuleDialog dialog = new GameRuleDialog(activity, quest);
        dialog.show();

        assertEquals("Score<60", text(dialog, R.id.mTvScore0));
        assertEquals("60≤Score<80", text(dialog, R.id.mTvScore1));
        assertEquals("80≤Score<95", text(dialog, R.id.mTvScore2));
        assertEquals("95≤Score", text(dialog, R.id.mTvScore3));
    }
}

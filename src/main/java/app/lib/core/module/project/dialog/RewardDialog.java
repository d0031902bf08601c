/*
 * Builds a single-choice alert dialog from AMOUNTS in the constructor; picking an entry reports
 * its amount to the listener and closes the dialog, and show only displays it.
 */
package app.lib.core.module.project.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.sylefen.manager_puyi.R;
import android.content.DialogInterface;

/**
 * Lets a group leader set the coin reward of a class question: no reward or one of the fixed
 * amounts, with the current amount checked.
 */
public class RewardDialog {

    public interface OnRewardSelectedListener {
        void onSelected(int score);
    }

    public static final int[] AMOUNTS = {0, 5, 10, 20, 50};

    public final long classId;
    public final AlertDialog dialog;

    public RewardDialog(Context context, long classId, int current, final OnRewardSelectedListener listener) {
        this.classId = classId;
        String[] labels = new String[AMOUNTS.length];
        // Falls back to index 0, the no-reward entry, when current matches no amount; a current of
        // 15, for example, checks no reward.
        int checked = 0;
        for (int i = 0; i < AMOUNTS.length; i++) {
            // Amount 0 gets the no-reward string as its label; every other amount is labelled with
            // its number.
            labels[i] = AMOUNTS[i] == 0 ? context.getString(R.string.project_reward_none) : String.valueOf(AMOUNTS[i]);
            if (AMOUNTS[i] == current) {
                checked = i;
            }
        }
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which indexes labels, which were built in AMOUNTS order, so it maps
                        // straight back: which 3 reports 20.
                        listener.onSelected(AMOUNTS[which]);
                        d.dismiss();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}

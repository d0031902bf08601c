/*
 * Shows a reward notice built from the level and user name passed to the constructor. The text
 * comes from format resource pk_home_activity_018, filled with the level and then the name twice.
 * The close icon is the only control, and it cancels the dialog.
 */
package app.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;

/**
 * 奖励提示对话框
 */
public class PkAwardDialog extends BaseDialog<PkAwardDialog> {
    public int     level;
    public String  userName;

    /**
     * Both values are stored here before the dialog is shown, because onCreate reads them when it
     * first builds the view.
     */
    public PkAwardDialog(Context context, final int _level, final String _userName) {
        super(context);
        level = _level;
        userName = _userName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_award_dialog);

        ((TextView) findViewById(R.id.mTvText)).setText(context.getString(R.string.pk_home_activity_018, level, userName, userName));
        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }
}

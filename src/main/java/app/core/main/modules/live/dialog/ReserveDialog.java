/*
 * Dialog with a live's name and three actions. All clicks go to one onClick that only forwards
 * them to the ReserveListener. The dialog itself sends nothing and changes no text until the
 * screen calls setReserved or setFollowed with the result. Only the list action closes the dialog.
 */
package app.core.main.modules.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;

import app.ui.dialog.BaseDialog;

/**
 * Offered before a live starts: reserve it, follow its speaker, or go to the live list. The
 * screen does the requests and reports their outcome back through setReserved and setFollowed.
 */
public class ReserveDialog extends BaseDialog<ReserveDialog> implements View.OnClickListener {

    public interface ReserveListener {
        void onReserveClicked();

        void onFollowClicked();

        void onListClicked();
    }

    private final LiveDetailVo liveDetail;
    private final ReserveListener listener;
    /**
     * Set in onCreate, so setReserved and setFollowed must not be called before the dialog is
     * created.
     */
    private TextView reserveText;
    private TextView followText;

    public ReserveDialog(Context context, LiveDetailVo liveDetail, ReserveListener listener) {
        super(context);
        this.liveDetail = liveDetail;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_reserve_dialog);
        ((TextView) findView(R.id.mTvTitle)).setText(liveDetail.getName());
        reserveText = findView(R.id.mTvReserve);
        followText = findView(R.id.mTvFollow);
        reserveText.setOnClickListener(this);
        followText.setOnClickListener(this);
        findView(R.id.mTvList).setOnClickListener(this);
        // The first texts come from the live detail's current flags; later calls from the screen
        // overwrite them.
        setReserved(liveDetail.isHadReservation());
        setFollowed(liveDetail.isHadFollow());
    }

    public void setReserved(boolean reserved) {
        reserveText.setText(reserved ? R.string.live_show_activity_029 : R.string.live_show_activity_030);
    }

    public void setFollowed(boolean followed) {
        followText.setText(followed ? R.string.live_show_activity_001 : R.string.live_show_activity_002);
        // Following is one-way here: once followed, the button is disabled, so no further follow
        // click reaches the listener.
        followText.setEnabled(!followed);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mTvReserve) {
            listener.onReserveClicked();
        } else if (id == R.id.mTvFollow) {
            listener.onFollowClicked();
        } else if (id == R.id.mTvList) {
            // Dismissed before the listener runs, so the screen's navigation happens with the
            // dialog already gone.
            dismiss();
            listener.onListClicked();
        }
    }
}

/*
 * Builds a confirm dialog whose message is a formatted string resource filled, in this order, with
 * the rank number, the rank change, the total points and the points since the last date; the
 * cancel button is then hidden.
 */
package app.integral;

import android.content.Context;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.MyIntegralVo;

import app.ui.dialog.ConfirmDialog;

/**
 * 积分发放弹窗：显示用户的积分排名、排名变化、累计积分与上次以来新增积分，只有确认按钮。
 */
public class IntegralDialog extends ConfirmDialog {

    public IntegralDialog(Context context, MyIntegralVo vo) {
        super(context, context.getString(R.string.integral_dialog_001),
                context.getString(R.string.integral_dialog_002, vo.getRankNo(), vo.getRankChange(),
                        vo.getTotalForAll(), vo.getTotalForLastDate()), null);
        setCancelVisible(false);
    }
}

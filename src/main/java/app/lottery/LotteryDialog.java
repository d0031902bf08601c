/*
 * The constructor takes the lottery id, the ticket and the entry object; onCreate wires the three
 * cards to this dialog's click handler and forwards every dismiss to the optional dismiss
 * listener. A card tap calls draw with the card's index, which posts the pick and, on success,
 * marks the card and shows the result before it notifies the action listener; drawn keeps a second
 * pick from going out.
 */
package app.lottery;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.BaseDialog;

/**
 * 抽奖弹窗：三张牌任翻一张，以本次凭证提交所翻的位置并显示结果。抽过之后告知 OnActionListener，
 * 关闭时告知 OnDismissListener。
 */
public class LotteryDialog extends BaseDialog<LotteryDialog> implements View.OnClickListener {

    public interface OnActionListener {
        void onAction();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public long lotteryId;
    public String ticket;
    public String enterObjId;
    public String enterObjType;
    public OnActionListener actionListener;
    public OnDismissListener dismissListener;
    public TextView[] cards;
    public TextView resultText;
    /**
     * Set before the request is sent, so taps while it runs are ignored, and cleared on error so
     * that another card can be tried.
     */
    public boolean drawn;

    public LotteryDialog(Context context, long lotteryId, String ticket, String enterObjId, String enterObjType) {
        super(context);
        this.lotteryId = lotteryId;
        this.ticket = ticket;
        this.enterObjId = enterObjId;
        this.enterObjType = enterObjType;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lottery_dialog);
        // The array order gives the index sent to the server: card 1 is 0 and card 3 is 2.
        cards = new TextView[]{findView(R.id.mTvCard1), findView(R.id.mTvCard2), findView(R.id.mTvCard3)};
        for (TextView card : cards) {
            card.setOnClickListener(this);
        }
        resultText = findView(R.id.mTvResult);
        findView(R.id.mTvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Covers every way the dialog closes, the close button included; the listener may be set
        // at any time or left null.
        setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (drawn) {
            return;
        }
        for (int i = 0; i < cards.length; i++) {
            if (v == cards[i]) {
                draw(i);
            }
        }
    }

    public final void draw(final int index) {
        drawn = true;
        ApiRequests.postLotteryClick(ticket, lotteryId, index, enterObjType, enterObjId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                cards[index].setSelected(true);
                // An empty server message falls back to the default result string.
                resultText.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.lottery_dialog_002) : message);
                if (actionListener != null) {
                    // The action listener hears only of successful draws.
                    actionListener.onAction();
                }
            }

            @Override
            public void onError(int code, String message) {
                drawn = false;
                showToast(message);
            }
        });
    }
}

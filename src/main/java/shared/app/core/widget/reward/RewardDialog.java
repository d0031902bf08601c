/*
 * Holds the receiver and reward details given through setUserInfo and setRewardInfo and shows them
 * when the dialog is created. The reward button submits a coin reward for the object and then
 * reports the amount to the RewardListener. Both setters must be called before the first show,
 * because onCreate reads the fields only once.
 */
package shared.app.core.widget.reward;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.BaseDialog;
import app.util.AppUtils;
import app.util.ImageLoadUtils;

/**
 * Gives coins to the author of a topic, answer or teacher page: shows who receives them, takes the
 * amount (the given default at first) and sends it for the object named in setRewardInfo.
 */
public class RewardDialog extends BaseDialog<RewardDialog> implements View.OnClickListener {

    public interface RewardListener {
        void onReward(int amount);
    }

    private String avatarUrl, userName, remark;
    private int sex;
    private int defaultAmount;
    private String objType, objId, objName;
    private RewardListener listener;

    private EditText amountEdit;
    private TextView rewardButton;

    public RewardDialog(Context context) {
        super(context);
    }

    public void setUserInfo(String avatarUrl, String userName, String remark, int sex) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.remark = remark;
        this.sex = sex;
    }

    public void setRewardInfo(int defaultAmount, String objType, String objId, String objName) {
        this.defaultAmount = defaultAmount;
        this.objType = objType;
        this.objId = objId;
        this.objName = objName;
    }

    public void setRewardListener(RewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_dialog);
        ImageLoadUtils.loadAvatar((ImageView) findViewById(R.id.mIvHeader), avatarUrl, sex);
        ((TextView) findViewById(R.id.mTvUserName)).setText(userName);
        ((TextView) findViewById(R.id.mTvRemark)).setText(remark);
        amountEdit = (EditText) findViewById(R.id.mEdtMoney);
        // The default goes into the field as text, so a default of 0 shows "0", which would be
        // refused if sent unchanged.
        amountEdit.setText(String.valueOf(defaultAmount));
        rewardButton = (TextView) findViewById(R.id.mTvDoReward);
        rewardButton.setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon and the reward button have this listener, so any view other than the
        // close id is treated as a reward tap.
        if (v.getId() == R.id.mIvClose) {
            cancel();
            return;
        }
        // Text that parseIntOrDefault cannot read falls back to 0 and is refused below with a
        // toast. Surrounding spaces are trimmed first, so " 15 " is sent as "15".
        final int amount = AppUtils.parseIntOrDefault(amountEdit.getText().toString().trim(), 0);
        if (amount <= 0) {
            showToast(context.getString(R.string.reward_dialog_002));
            return;
        }
        // The button is disabled while the request runs, so a second tap cannot send the reward
        // twice. Only an error enables it again, because success closes the dialog.
        rewardButton.setEnabled(false);
        ApiRequests.submitCoinReward(objType, objId, objName, String.valueOf(amount), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                rewardButton.setEnabled(true);
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int size, String msg) {
                showToast(context.getString(R.string.reward_dialog_003));
                // The listener runs after cancel, with the amount captured at tap time rather than
                // read again from the field.
                cancel();
                if (listener != null) {
                    listener.onReward(amount);
                }
            }
        });
    }
}

/*
 * Lets the user choose a reward amount, either one of five preset amounts or a typed custom
 * amount, checked against their coin balance. onCreate fills the presets from
 * ConfigUtils.getRateOptions and then fetches the balance asynchronously. On success,
 * updateAmountViews disables presets above the balance and restores the initial amount, either by
 * selecting a matching preset or by typing it into the custom field. Presets, the custom field and
 * updateSubmitState all share selectedAmount, and the submit button passes that value to
 * RewardListener.
 */
package circle.post.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.ui.dialog.BaseDialog;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.config.ConfigUtils;
import app.prefs.CompanyPrefs;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PostRewardDialog extends BaseDialog<PostRewardDialog> implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    @BindView(id = R.id.mIvClose)
    private View closeView;
    @BindView(id = R.id.mTvMyIconName)
    private TextView myIconName;
    @BindView(id = R.id.mTvMyIconNumber)
    private TextView myIconNumber;
    @BindView(id = R.id.mTvMoney01)
    private TextView money01Text;
    @BindView(id = R.id.mTvMoney02)
    private TextView money02Text;
    @BindView(id = R.id.mTvMoney03)
    private TextView money03Text;
    @BindView(id = R.id.mTvMoney04)
    private TextView money04Text;
    @BindView(id = R.id.mTvMoney05)
    private TextView money05Text;
    @BindView(id = R.id.mEdtMoney06)
    private EditText customMoneyEdit;
    @BindView(id = R.id.mTvMoney06Tips)
    private TextView moneyTipsText;
    @BindView(id = R.id.mTvTipsNotEnough)
    private TextView notEnoughText;
    @BindView(id = R.id.mTvDoReward)
    private TextView doRewardText;

    /**
     * Amount to restore once the balance is known; 0 or less means the first affordable preset is
     * picked instead.
     */
    private int initialAmount = 0;
    private int[] amounts;
    private int balance;
    private List<TextView> amountViews;
    /**
     * Holds 0 when a preset is toggled off or the custom text is empty or not a number. This is
     * the value onRewardSelected receives.
     */
    private int selectedAmount = 0;
    private RewardListener listener;

    public PostRewardDialog(Context context, int initialAmount, RewardListener listener) {
        super(context);
        this.initialAmount = initialAmount;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_question_reward_dialog);
        AppUtils.injectViewsFromWindow(this, getWindow());

        selectedAmount = initialAmount;

        // The loop below reads amounts[0] to amounts[4], one per preset view, so the configured
        // options need at least five entries.
        amounts = ConfigUtils.getRateOptions();
        myIconName.setText(context.getString(R.string.topic_reward_dialog_001, CompanyPrefs.getStudyIcon()));
        notEnoughText.setText(context.getString(R.string.topic_reward_dialog_002, CompanyPrefs.getStudyIcon()));
        amountViews = new ArrayList<>();
        amountViews.add(money01Text);
        amountViews.add(money02Text);
        amountViews.add(money03Text);
        amountViews.add(money04Text);
        amountViews.add(money05Text);
        for (int i = 0; i < amountViews.size(); i++) {
            amountViews.get(i).setOnClickListener(this);
            // Appending an empty string makes the text the number itself; setText with a bare int
            // would be taken as a string resource id.
            amountViews.get(i).setText(amounts[i] + "");
        }
        closeView.setOnClickListener(this);
        customMoneyEdit.setOnFocusChangeListener(this);
        customMoneyEdit.addTextChangedListener(this);
        doRewardText.setOnClickListener(this);

        // On failure the message is shown and the dialog cancelled, so no choice is made without a
        // balance.
        ApiRequests.fetchCoinInfo(new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                PostRewardDialog.this.cancel();
            }

            @Override
            public void onSuccess(String data, int groupCount, String message) {
                // A non-numeric response counts as a balance of 0, which disables every positive
                // preset.
                balance = AppUtils.parseIntOrDefault(data, 0);
                updateAmountViews();
            }
        });

    }

    private void updateAmountViews() {
        myIconNumber.setText(balance + "");

        // 更新正常值显示状态
        for (int i = 0; i < amountViews.size(); i++) {
            if (amounts[i] > balance) {
                amountViews.get(i).setEnabled(false);
            } else {
                amountViews.get(i).setEnabled(true);
            }
        }

        // Example: with presets 10, 20, 50, 100 and 200 and a balance of 60, presets 100 and 200
        // are disabled. An initial amount of 50 selects the 50 preset. An initial amount of 100
        // matches no enabled preset, so 100 is typed into the custom field, whose text watcher
        // then shows the not-enough warning.
        if (selectedAmount > 0) {
            int selectedViewIndex = -1;
            for (int i = 0; i < amountViews.size(); i++) {
                if (amountViews.get(i).isEnabled() && amounts[i] == selectedAmount) {
                    selectedViewIndex = i;
                    break;
                }
            }
            if (selectedViewIndex != -1) {
                selectAmount(selectedViewIndex);
            } else {
                customMoneyEdit.setText(selectedAmount + "");
                customMoneyEdit.requestFocus();
            }
        } else {
            // With no positive initial amount, the first affordable preset is chosen. If none is
            // affordable, nothing is selected and selectedAmount keeps its value.
            for (int i = 0; i < amountViews.size(); i++) {
                if (amountViews.get(i).isEnabled()) {
                    selectAmount(i);
                    break;
                }
            }
        }
    }

    private void updateSubmitState() {
        // Negative amounts hide the warning and block submit. Amounts above the balance show the
        // warning and block submit. Anything else, including 0, enables submit.
        if (selectedAmount < 0) {
            notEnoughText.setVisibility(View.GONE);
            doRewardText.setEnabled(false);
        } else if (selectedAmount > balance) {
            notEnoughText.setVisibility(View.VISIBLE);
            doRewardText.setEnabled(false);
        } else {
            notEnoughText.setVisibility(View.GONE);
            doRewardText.setEnabled(true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus only clears the field's highlight and leaves selectedAmount as it was.
        // Gaining focus deselects the enabled presets and takes the field's current text as the
        // amount.
        if (!hasFocus) {
            customMoneyEdit.setSelected(false);
        } else {
            for (int i = 0; i < amountViews.size(); i++) {
                if (amountViews.get(i).isEnabled()) {
                    amountViews.get(i).setSelected(false);
                }
            }
            selectedAmount = 0;
            customMoneyEdit.setSelected(true);
            selectedAmount = AppUtils.parseIntOrDefault(customMoneyEdit.getText().toString().trim(), 0);
            updateSubmitState();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The tip shows only while the field is empty. The amount is parsed again on every edit,
        // and empty or non-numeric text gives 0.
        AppUtils.setVisibleOrGone(moneyTipsText, s.length() < 1);
        selectedAmount = AppUtils.parseIntOrDefault(customMoneyEdit.getText().toString().trim(), 0);
        updateSubmitState();
    }

    /**
     * Tapping the preset that is already selected toggles it off and sets the amount to 0; tapping
     * another preset selects it and takes its amount. Focus is then taken from the custom field,
     * so onFocusChange clears its highlight. updateSubmitState runs last, so its result, not the
     * unconditional settings above it, decides the warning and the submit button.
     */
    private void selectAmount(int selectedIndex) {
        for (int i = 0; i < amountViews.size(); i++) {
            if (i != selectedIndex) {
                amountViews.get(i).setSelected(false);
            }
        }
        if (amountViews.get(selectedIndex).isSelected()) {
            amountViews.get(selectedIndex).setSelected(false);
            selectedAmount = 0;
        } else {
            amountViews.get(selectedIndex).setSelected(true);
            selectedAmount = amounts[selectedIndex];
        }
        doRewardText.setEnabled(true);
        customMoneyEdit.clearFocus();

        notEnoughText.setVisibility(View.GONE);
        doRewardText.setEnabled(true);
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            this.cancel();
        } else if (v == doRewardText) {
            // The dialog is cancelled before the listener runs, and selectedAmount is passed
            // unchanged, which can be 0.
            this.cancel();
            if (null != listener) {
                listener.onRewardSelected(selectedAmount);
            }
        } else {
            // Any other clicked view is looked up among the presets; indexOf gives -1 for a view
            // not in the list, and that view is ignored.
            int selectedIndex = amountViews.indexOf(v);
            if (selectedIndex >= 0) {
                selectAmount(selectedIndex);

                AppUtils.hideKeyboard(customMoneyEdit);
            }
        }
    }

    public interface RewardListener {

        public void onRewardSelected(int amount);
    }
}

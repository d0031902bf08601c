/*
 * Builds the form row for a numeric field: a title, a required marker and an EditText seeded from
 * the field definition. Edits are not reported on every keystroke. A TextWatcher only raises the
 * dirty flag, and a Timer task checks it every 2000 ms and calls notifyValueChanged once for each
 * period in which anything changed. When an editable field gains focus it calls notifyBeforeEdit,
 * and reset flushes a pending change before stopping the timer.
 */
package app.workstation.element;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.ui.dialog.ConfirmDialog;
import app.workstation.editor.WorkstationSubmitHelper;

import java.util.Timer;
import java.util.TimerTask;

public class NumberElementViewHolder extends FormField {

    public View                           rootView;
    public TextView                       titleView;
    public EditText                       contentEdit;
    public ImageView                      requiredIcon;

    /**
     * Started in the constructor and cancelled only in reset; a cancelled java.util.Timer cannot
     * schedule again, so after reset this holder stops reporting edits.
     */
    public Timer                          timer;
    public boolean                        dirty    = false; // 值改变标志，定时比较来触发值变换事件

    public NumberElementViewHolder(Context context, long id, AppsFieldVo fieldVo) {
        super(context, id, fieldVo);
        // 视图布局
        this.rootView = LayoutInflater.from(context).inflate(R.layout.workstation_number_element, null);
        this.requiredIcon = (ImageView) rootView.findViewById(R.id.mTvRequired);
        this.titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        this.contentEdit = (EditText) rootView.findViewById(R.id.mEdtContent);

        if (fieldVo.getIsRequired() == 1) {
            this.requiredIcon.setVisibility(View.VISIBLE);
        }

        this.titleView.setText(fieldVo.getTitle());

        // 初始化时的值
        if (!TextUtils.isEmpty(fieldVo.getValue())) {
            this.contentEdit.setText(fieldVo.getValue());
        } else {
            this.contentEdit.setText("");
        }

        // 获取焦点，意味着将触发编辑(输入文字)
        this.contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus on an editable field counts as the start of an edit; losing
                // focus, or focus on a read-only field, reports nothing.
                if (NumberElementViewHolder.super.editable) {
                    if (hasFocus) {
                        notifyBeforeEdit();
                    }
                }
            }
        });
        // Registered after the initial setText, so loading the starting value never marks the
        // field dirty; later setText calls, as in fillValue, do.
        this.contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                dirty = true;
            }
        });

        // 每2秒检测一次值是否改变，改变则触发值修改事件
        this.timer = new Timer();
        // Runs on the Timer's own background thread, not the UI thread. The flag is cleared before
        // notifying, so keystrokes inside one period collapse into one call: typing "1", "2", ".",
        // "5" within two seconds gives a single notifyValueChanged for "12.5".
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                if (dirty) {
                    dirty = false;
                    notifyValueChanged();
                }
            }
        };

        // With a zero delay the first check runs at once and then every 2000 ms, so a change is
        // reported at most about two seconds after it happens.
        timer.schedule(timerTask, 0, 2000);

        // 提示
        if (!TextUtils.isEmpty(fieldVo.getTips())) {
            appendTip(titleView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }
    }

    @Override
    public boolean isFilled() {
        // Non-required fields always pass; required ones fail on empty or all-whitespace text, so
        // "   " counts as unfilled.
        if (fieldVo.getIsRequired() != 1) {
            return true;
        }
        return !TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }

    @Override
    public void reset() {
        super.reset();

        // Flushes an edit still waiting for the next timer tick before the timer is cancelled, so
        // a change made in the final two-second window is not dropped.
        if (dirty) {
            this.dirty = false;
            notifyValueChanged();
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(fieldVo.getId());
        // Sends the trimmed text as-is; no numeric parsing happens here, so a non-numeric entry is
        // submitted unchanged.
        submitFieldVo.setValue(contentEdit.getText().toString().trim());
        return submitFieldVo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);

        WorkstationSubmitHelper.setButtonEnabled(contentEdit, editable);

        if (editable) {
            contentEdit.setHint(context.getString(R.string.number_element_view_holder_001));

            if (fieldVo.getIsRequired() == 1) {
                requiredIcon.setVisibility(View.VISIBLE);
            } else {
                requiredIcon.setVisibility(View.INVISIBLE);
            }

            this.contentEdit.setFocusableInTouchMode(true);
            this.contentEdit.setFocusable(true);
        } else {

            contentEdit.setHint("");

            requiredIcon.setVisibility(View.GONE);

            // Without focusability a read-only field cannot gain focus, so the focus listener
            // never calls notifyBeforeEdit for it.
            this.contentEdit.setFocusable(false);
            this.contentEdit.setFocusableInTouchMode(false);
        }
    }

    /**
     * 获取editText的值------数字类型
     */
    public double getNumberValue() {
        // Falls back to 0 when the text does not parse: empty text, "abc" or "1,5" each log the
        // exception and return 0, so a caller that must tell 0 from empty also needs isValueEmpty.
        double value = 0;
        try {
            value = Double.parseDouble(contentEdit.getText().toString());
        } catch (Exception e) {
            Log.e("NumberElementViewHolder", e.toString());
        }
        return value;
    }

    public boolean isValueEmpty() {
        return TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }

    public void setDirtyFlag(boolean dirtyFlag) {
        this.dirty = dirtyFlag;
    }

    public void fillValue(AppsSubmitFieldVo submitFieldVo) {
        // A null argument leaves the current text untouched, and an empty value clears it. Any
        // setText here goes through the watcher, so the timer reports the filled value on its next
        // tick.
        if (submitFieldVo != null) {
            if (TextUtils.isEmpty(submitFieldVo.getValue())) {
                this.contentEdit.setText("");
            } else {
                this.contentEdit.setText(submitFieldVo.getValue());
            }
        }
    }

    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.init();
        dialog.show();
    }
}

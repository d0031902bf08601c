/*
 * Renders a multiple-choice form field whose options come from the field's item list, each option
 * carrying a selected flag of 0 or 1. Stored values, which are the ids in the field's value list,
 * are mapped onto those flags on construction, when switching to read-only and through
 * setValueFrom; refreshDisplay then lists the flagged titles in the content view. Tapping the
 * content opens ChoiceItemListActivity with the whole field object, and onActivityResult swaps in
 * the field object returned under request code 1 before notifying listeners and redrawing.
 * isFilled, buildSubmitField and refreshDisplay all read the same selected flags to learn the
 * current choice.
 */
package app.workstation.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.ChoiceItemListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.FieldItemVo;

import app.util.AppUtils;
import app.ui.dialog.ConfirmDialog;
import app.workstation.editor.WorkstationSubmitHelper;

import java.util.ArrayList;
import java.util.List;

public class ChoiceElementViewHolder extends FormField {

	public View rootView;
	public ImageView requiredIcon; // 红色星号的图标
	public TextView titleView; // 标题
	public ColorTextView contentView; // 内容

    public ChoiceElementViewHolder(Context context, long fieldId, AppsFieldVo fieldVo) {
		super(context, fieldId, fieldVo);
		rootView = LayoutInflater.from(context).inflate(R.layout.workstation_choice_election_element, null);
		requiredIcon = (ImageView) rootView.findViewById(R.id.mTvRequired);
		titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
		contentView = (ColorTextView) rootView.findViewById(R.id.mTvContent);
		//必填箭头显示
		if (fieldVo.getIsRequired() == 1) {
			requiredIcon.setVisibility(View.VISIBLE);
		}
		titleView.setText(fieldVo.getTitle());
        //如果提示为空，则隐藏提示标签
        if (!TextUtils.isEmpty(fieldVo.getTips())) {
            appendTip(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTips();
                }
            });
        }
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onContentClicked(ChoiceElementViewHolder.this);
			}
		});

        // Mark each option selected when its id appears in the stored value list, resetting it to
        // 0 first; with an empty stored list the flags are left as they arrived in the field
        // object.
        if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
            for (FieldItemVo item : fieldVo.getFieldItemList()) {
                item.setSelected(0);
                for (ComplexFieldVo selectedItem : fieldVo.getValueList()) {
                    if (item.getId() == selectedItem.getId()) {
                        item.setSelected(1);
                        // The break stops at the first matching id, so duplicate ids in the stored
                        // list still give one flag of 1.
                        break;
                    }
                }
            }
        }

		// Draws the initial text from the flags just set.
		refreshDisplay();
	}

    @Override
    public boolean isFilled() {
        boolean covered = false;
        for (FieldItemVo item : fieldVo.getFieldItemList()) {
            if (item.getSelected() == 1) {
                covered = true;
                break;
            }
        }
        // Optional fields always pass; a required field passes once any option is flagged, e.g.
        // required with flags 0,1,0 gives true, with all 0 gives false.
        return fieldVo.getIsRequired() != 1 || covered;
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo result = new AppsSubmitFieldVo();
        result.setId(fieldVo.getId());
        // Only ids are sent, one entry per flagged option in item-list order; with nothing flagged
        // the submitted value list is empty rather than null.
        List<ComplexFieldVo> elementValueList = new ArrayList<ComplexFieldVo>();
        for (FieldItemVo item : fieldVo.getFieldItemList()) {
            if (item.getSelected() == 1) {
                ComplexFieldVo fieldValueItem = new ComplexFieldVo();
                fieldValueItem.setId(item.getId());
                elementValueList.add(fieldValueItem);
            }
        }
        result.setValueList(elementValueList);
        return result;
    }

    @Override
	public View getView() {
		return rootView;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 1 is handled; a cancelled chooser leaves the
        // field object and flags unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 读取究竟选择了哪个选项
            AppsFieldVo selectedValue = (AppsFieldVo) data.getSerializableExtra("RESULT");
            if (selectedValue != null) {
                // The returned object replaces fieldVo entirely, so its item flags become the
                // selection that isFilled, buildSubmitField and refreshDisplay read; a null extra
                // leaves everything as before.
                fieldVo = selectedValue;
                notifyValueChanged();
                refreshDisplay();
            }
        }
    }

	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		WorkstationSubmitHelper.setButtonEnabled(contentView, editable);

		// While editing, an optional field's star is INVISIBLE, which keeps its space in the
		// layout, whereas read-only mode removes it with GONE.
		if (editable) {
            contentView.setHint(context.getString(R.string.choice_element_view_holder_001));

            // 如果字段是必选项
			if (fieldVo.getIsRequired() == 1) {
				requiredIcon.setVisibility(View.VISIBLE);
			} else {
				requiredIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			contentView.setHint("");
			requiredIcon.setVisibility(View.GONE);
            // Leaving edit mode throws away unsaved picks: the flags are rebuilt from the stored
            // value list, or all cleared when it is empty, and then redrawn.
            if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);
                    for (ComplexFieldVo selectedItem : fieldVo.getValueList()) {
                        if (item.getId() == selectedItem.getId()) {
                            item.setSelected(1);
                            break;
                        }
                    }
                }
            } else {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);
                }
            }
            // The redraw happens only in this branch; entering edit mode keeps the current text.
            refreshDisplay();
		}
	}

    /**
     * Copies a submitted value onto the option flags by id; a null value changes no flag but still
     * redraws, and the field's own stored value list is not touched.
     */
    public void setValueFrom(AppsSubmitFieldVo value) {
        if (value != null) {
            if (AppUtils.isEmptyCollection(value.getValueList())) {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);
                }
            } else {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);
                    for (ComplexFieldVo selectedItem : value.getValueList()) {
                        if (selectedItem.getId() == item.getId()) {
                            item.setSelected(1);
                            break;
                        }
                    }
                }
            }
        }
        refreshDisplay();
    }

    /**
     * Does nothing while read-only; otherwise notifyBeforeEdit runs before the chooser is launched
     * with the current field object.
     */
    public final void openChooser() {
		if (editable) {
			notifyBeforeEdit();
			ChoiceItemListActivity.start(context, fieldVo);
		}
	}

    /**
     * Static entry used by the content click listener; it only forwards to openChooser.
     */
    public static void onContentClicked(ChoiceElementViewHolder holder) {
		holder.openChooser();
	}

	public void showTips() {
		ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
		dialog.setTipMode();
		dialog.show();
	}

	/**
	 * Numbers the flagged titles in item order, one per line, e.g. Red and Blue give 1.Red, a
	 * newline, then 2.Blue; the trailing newline is always cut, and a null item list gives empty
	 * text.
	 */
	public final void refreshDisplay() {
		List<FieldItemVo> selectedItems = fieldVo.getFieldItemList();
        String text = "";
        if (selectedItems != null) {
            int count = 1;
            for (int i = 0; i < fieldVo.getFieldItemList().size(); i++) {
                FieldItemVo item = fieldVo.getFieldItemList().get(i);
                if (item.getSelected() == 1) {
                    text += count + "." + item.getItemTitle() + "\n";
                    count++;
                }
            }

            if (text.length() > 0) {
                // 只有一个的话，去掉头部符号和尾部符号
                if (count == 2) {
                    // count ends at 2 when exactly one title was added, so the two-character
                    // prefix 1. is dropped as well: 1.Red plus a newline becomes Red.
                    text = text.substring(2, text.length() - 1);
                } else {
                    text = text.substring(0, text.length() - 1);
                }
            }
        }
        contentView.setText(text);
	}
}

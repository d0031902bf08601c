/*
 * Shows a graded choice field whose selection lives as a selected flag, 1 or 0, on each
 * FieldItemVo in fieldVo's item list. The constructor, setEditable(false) and bindValue sync those
 * flags from a value list by matching ids, while ChoiceItemListActivity returns a whole
 * AppsFieldVo that replaces fieldVo. refreshContent renders the selected items with their scores,
 * and buildSubmitField, isFilled and getTotalScore read the same flags.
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

import app.ui.dialog.ConfirmDialog;
import app.util.AppUtils;
import app.workstation.editor.WorkstationSubmitHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分单选操作类
 *
 */
public class GradeRadioElementHolder extends FormField {
    public ImageView requiredMark;
    public TextView titleView;
    public ColorTextView contentView;
    public View rootView;

    public GradeRadioElementHolder(Context context, long workId, AppsFieldVo fieldVo) {
        super(context, workId, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_grade_radio_element, null);
        requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        contentView = (ColorTextView) rootView.findViewById(R.id.mTvContent);
        if (fieldVo.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }
        titleView.setText(fieldVo.getTitle());
        if (!TextUtils.isEmpty(fieldVo.getTips())) {
            appendTip(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChoiceList();
            }
        });
        // Flags are reset and resynced only when stored values exist; otherwise the items keep
        // whatever flags they arrived with.
        if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
            for (FieldItemVo item : fieldVo.getFieldItemList()) {
                item.setSelected(0);
                for (ComplexFieldVo vo : fieldVo.getValueList()) {
                    if (item.getId() == vo.getId()) {
                        item.setSelected(1);
                        break;
                    }
                }
            }
        }
        refreshContent();
    }

    /**
     * 显示提示内容
     */
    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.init();
        dialog.show();
    }

    /**
     * 刷新内容显示
     */
    public final void refreshContent() {
        // Each selected item adds its title, its formatted score text and a "、" separator; the
        // last separator is cut off, so items A and B give "A…、B…", and with none selected the
        // text stays empty and the hint shows instead.
        String title = "";
        if (fieldVo.getFieldItemList() != null) {
            for (FieldItemVo item : fieldVo.getFieldItemList()) {
                if (item.getSelected() == 1) {
                    title += item.getItemTitle() + context.getString(R.string.grade_radio_element_view_holder_002, AppUtils.formatDecimal(item.getScore())) + "、";
                }
            }
        }
        if (title.length() > 0) {
            title = title.substring(0, title.length() - 1);
        }
        contentView.setText(title);
    }

    @Override
    public boolean isFilled() {
        // Non-required fields always count as filled; a required one needs at least one selected
        // item.
        boolean isChecked = false;
        for (FieldItemVo itemVo : fieldVo.getFieldItemList()) {
            if (itemVo.getSelected() == 1) {
                isChecked = true;
                break;
            }
        }
        return fieldVo.getIsRequired() == 1 ? isChecked : true;
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo fieldVo = new AppsSubmitFieldVo();
        fieldVo.setId(this.fieldVo.getId());
        List<ComplexFieldVo> fieldVoList = new ArrayList<ComplexFieldVo>();
        // Only the ids of selected items are sent; an empty list means nothing is selected.
        for (FieldItemVo itemVo : this.fieldVo.getFieldItemList()) {
            if (itemVo.getSelected() == 1) {
                ComplexFieldVo cfVo = new ComplexFieldVo();
                cfVo.setId(itemVo.getId());
                fieldVoList.add(cfVo);
            }
        }
        fieldVo.setValueList(fieldVoList);
        return fieldVo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra "RESULT" holds a full AppsFieldVo whose item flags carry the user's choice;
        // replacing fieldVo makes every later read, such as scoring and submission, use that copy.
        // A null extra leaves the current state untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AppsFieldVo vo = (AppsFieldVo) data.getSerializableExtra("RESULT");
            if (vo != null) {
                fieldVo = vo;
                notifyValueChanged();
                refreshContent();
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        WorkstationSubmitHelper.setButtonEnabled(contentView, editable);
        if (editable) {
            contentView.setHint(context.getString(R.string.grade_radio_element_view_holder_001));
            if (fieldVo.getIsRequired() == 1) {
                requiredMark.setVisibility(View.VISIBLE);
            } else {
                requiredMark.setVisibility(View.INVISIBLE);
            }
        } else {
            // Leaving edit mode drops unsaved choices: flags are rebuilt from the stored value
            // list, or all cleared when it is empty.
            contentView.setHint("");
            requiredMark.setVisibility(View.GONE);
            if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
                for (FieldItemVo item : fieldVo.getFieldItemList()) {
                    item.setSelected(0);
                    for (ComplexFieldVo vo : fieldVo.getValueList()) {
                        if (item.getId() == vo.getId()) {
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
            refreshContent();
        }
    }

    /**
     * Sums the scores of every selected item; with none selected the total is 0.0.
     */
    public double getTotalScore() {
        double score = 0.0D;
        for (FieldItemVo item : fieldVo.getFieldItemList()) {
            if (item.getSelected() == 1) {
                score += item.getScore();
            }
        }
        return score;
    }

    public boolean isNothingSelected() {
        boolean noSelected = true;
        for (FieldItemVo item : fieldVo.getFieldItemList()) {
            if (item.getSelected() == 1) {
                noSelected = false;
                break;
            }
        }
        return noSelected;
    }

    /**
     * 开启选择界面
     */
    public final void openChoiceList() {
        // Read-only fields ignore the click.
        if (editable) {
            notifyBeforeEdit();
            ChoiceItemListActivity.start(context, fieldVo);
        }
    }

    public void bindValue(AppsSubmitFieldVo value) {
        // A null value leaves the flags unchanged, an empty value list clears them all, and
        // otherwise an item is selected only if its id appears in the list; the display is
        // refreshed in every case.
        if (value != null) {
            if (AppUtils.isEmptyCollection(value.getValueList())) {
                for (FieldItemVo itemVo : fieldVo.getFieldItemList()) {
                    itemVo.setSelected(0);
                }
            } else {
                for (FieldItemVo itemVo : fieldVo.getFieldItemList()) {
                    itemVo.setSelected(0);
                    for (ComplexFieldVo vo : value.getValueList()) {
                        if (vo.getId() == itemVo.getId()) {
                            itemVo.setSelected(1);
                            break;
                        }
                    }
                }
            }
        }
        refreshContent();
    }
}

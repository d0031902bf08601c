/*
 * Renders a form field for picking a class, keeping the picks as ClassDefineAllVo objects in
 * selectedClasses, converted from and back to the field's ComplexFieldVo value list. The list is
 * filled from stored values on construction, when switching to read-only and through setValueFrom,
 * and replaced by the result of ChoiceClassListActivity in onActivityResult. refreshDisplay shows
 * only the first class: its name in the content view, plus a user count, a date range and a
 * statistics link that are visible only in read-only mode. buildSubmitField likewise sends only
 * that first class, with its user count and times in the extra object.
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
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassDefineAllVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.ChoiceClassListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldExtraVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.util.AppUtils;
import app.util.TimeUtils;
import app.ui.dialog.ConfirmDialog;
import app.workstation.editor.WorkstationSubmitHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassElementViewHolder extends FormField {

    public View rootView;
    public ImageView requiredIcon; // 红色星号的图标
    public TextView titleView; // 标题
    public ColorTextView contentView; // 内容
    public TextView userCountView; // 人数
    public TextView timeView; // 时间
    public TextView statisticsView; // 班级统计

    /**
     * The only place that replaces this list swaps a null result for a new empty list, so
     * isEmptyCollection, clear and get(0) always find a list.
     */
    public List<ClassDefineAllVo> selectedClasses = new ArrayList<>(); // 选中的班级

    public ClassElementViewHolder(Context context, long fieldId, AppsFieldVo fieldVo) {
        super(context, fieldId, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_choice_class_element,
            null);
        requiredIcon = (ImageView) rootView.findViewById(R.id.mTvRequired);
        titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        contentView = (ColorTextView) rootView.findViewById(R.id.mTvContent);
        userCountView = (TextView) rootView.findViewById(R.id.mTvClassUserNum);
        timeView = (TextView) rootView.findViewById(R.id.mTvClassTime);
        statisticsView = (TextView) rootView.findViewById(R.id.mTvStatistics);

        // Only the required case sets visibility here; the optional case keeps the layout's
        // default until setEditable chooses VISIBLE, INVISIBLE or GONE.
        if (fieldVo.getIsRequired() == 1) {
            requiredIcon.setVisibility(View.VISIBLE);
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
                onContentClicked(ClassElementViewHolder.this);
            }
        });

        // Convert each stored entry into a ClassDefineAllVo, skipping null entries; the user count
        // and start and end times are read from the entry's extra object. With no stored values
        // the list stays empty.
        if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
            selectedClasses.clear();
            for (ComplexFieldVo item : fieldVo.getValueList()) {
                if (item != null) {
                    ClassDefineAllVo selectedClass = new ClassDefineAllVo();
                    selectedClass.setClassId(item.getId());
                    selectedClass.setClassName(item.getName());
                    selectedClass.setJoinUserCount(item.getExtra().getClassUserCount());
                    selectedClass.setBeginTime(item.getExtra().getClassStartTime());
                    selectedClass.setEndTime(item.getExtra().getClassEndTime());
                    selectedClasses.add(selectedClass);
                }
            }
        }
        // Draws with whatever selection the stored values gave, including none.
        refreshDisplay();
    }

    @Override
    public boolean isFilled() {
        // 如果是可选的，那么无论如何都视为已填，否则负责看是否有选中班级
        return fieldVo.getIsRequired() != 1 || !AppUtils.isEmptyCollection(selectedClasses);
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo result = new AppsSubmitFieldVo();
        result.setId(fieldVo.getId());
        List<ComplexFieldVo> elementValueList = new ArrayList<ComplexFieldVo>();
        // Only the first selected class is sent, with id, name and extra fields; further entries
        // from the chooser are ignored, and an empty selection sends an empty list rather than
        // null.
        if (!AppUtils.isEmptyCollection(selectedClasses)) {
            ClassDefineAllVo selectedClass = selectedClasses.get(0);
            ComplexFieldVo item = new ComplexFieldVo();
            item.setId(selectedClass.getClassId());
            item.setName(selectedClass.getClassName());
            ComplexFieldExtraVo extra = new ComplexFieldExtraVo();
            extra.setClassUserCount(selectedClass.getJoinUserCount());
            extra.setClassStartTime(selectedClass.getBeginTime());
            extra.setClassEndTime(selectedClass.getEndTime());
            item.setExtra(extra);
            elementValueList.add(item);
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
        // Only a RESULT_OK result for request code 111 is handled, and it replaces the whole
        // selection with the list under CHOICE_CLASS_RESULT.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // 读取究竟选择了哪个班级
            selectedClasses = (List<ClassDefineAllVo>) data.getSerializableExtra("CHOICE_CLASS_RESULT");
            // A missing extra becomes an empty list, which clears the field and keeps later
            // clear() and get(0) calls from meeting null.
            if (selectedClasses == null) {
                selectedClasses = new ArrayList<ClassDefineAllVo>();
            }
            // notifyValueChanged runs before the redraw, and both run even when the new list is
            // empty.
            notifyValueChanged();
            refreshDisplay();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        WorkstationSubmitHelper.setButtonEnabled(contentView, editable);

        // Edit mode shows the hint and keeps an optional field's star space with INVISIBLE;
        // read-only mode clears the hint and removes the star with GONE.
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
            // Leaving edit mode drops unsaved picks and rebuilds the list from the stored value
            // list with the same conversion as the constructor, skipping null entries.
            selectedClasses.clear();
            if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
                for (ComplexFieldVo item : fieldVo.getValueList()) {
                    if (item != null) {
                        ClassDefineAllVo selectedClass = new ClassDefineAllVo();
                        selectedClass.setClassId(item.getId());
                        selectedClass.setClassName(item.getName());
                        selectedClass.setJoinUserCount(item.getExtra().getClassUserCount());
                        selectedClass.setBeginTime(item.getExtra().getClassStartTime());
                        selectedClass.setEndTime(item.getExtra().getClassEndTime());
                        selectedClasses.add(selectedClass);
                    }
                }
            }
        }
        // Unlike the choice field, the redraw runs in both modes, because refreshDisplay sets the
        // visibility of the user count, time and statistics views from the editable flag.
        refreshDisplay();
    }

    /**
     * A null value only redraws; an empty value list clears the selection; otherwise the selection
     * is rebuilt from the value list's entries, each converted with its extra fields as the
     * constructor does.
     */
    public void setValueFrom(AppsSubmitFieldVo value) {
        if (value != null) {
            if (!AppUtils.isEmptyCollection(value.getValueList())) {
                selectedClasses.clear();
                for (ComplexFieldVo item : value.getValueList()) {
                    if (item != null) {
                        ClassDefineAllVo selectedClass = new ClassDefineAllVo();
                        selectedClass.setClassId(item.getId());
                        selectedClass.setClassName(item.getName());
                        selectedClass.setJoinUserCount(item.getExtra().getClassUserCount());
                        selectedClass.setBeginTime(item.getExtra().getClassStartTime());
                        selectedClass.setEndTime(item.getExtra().getClassEndTime());
                        selectedClasses.add(selectedClass);
                    }
                }
            } else {
                selectedClasses.clear();
            }
        }
        refreshDisplay();
    }

    /**
     * Read-only fields ignore taps; otherwise notifyBeforeEdit runs first and the chooser receives
     * the current selectedClasses list.
     */
    public final void openChooser() {
        if (editable) {
            notifyBeforeEdit();
            ChoiceClassListActivity.start(context, selectedClasses, 1001);
        }
    }

    /**
     * Static forwarder used by the content click listener.
     */
    public static void onContentClicked(ClassElementViewHolder holder) {
        holder.openChooser();
    }

    /**
     * Shows the field's tips text in a ConfirmDialog switched to tip mode; it is reached from the
     * tip marker added to the title when tips are non-empty.
     */
    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.setTipMode();
        dialog.show();
    }

    public final void refreshDisplay() {
        // With nothing selected the name, user count and time texts are cleared and the statistics
        // listener is removed.
        if (AppUtils.isEmptyCollection(selectedClasses)) {
            contentView.setText("");
            userCountView.setText("");
            timeView.setText("");
            statisticsView.setOnClickListener(null);

        } else {
            // 目前只能选择一个
            final ClassDefineAllVo selectedClass = selectedClasses.get(0);
            // 显示班级名称，更新人数和时间，设置统计按钮的点击事件
            contentView.setText(selectedClass.getClassName());
            // The user count and the begin and end times, each formatted by
            // TimeUtils.formatYearAwareDate, are substituted into string resources.
            userCountView.setText(context.getString(R.string.workstation_choice_class_element_001,
                selectedClass.getJoinUserCount()));
            timeView.setText(context.getString(R.string.workstation_choice_class_element_002,
                TimeUtils.formatYearAwareDate(context, selectedClass.getBeginTime()),
                TimeUtils.formatYearAwareDate(context, selectedClass.getEndTime())));
            // The listener captures the class chosen at this redraw, so after the selection
            // changes, another refreshDisplay is needed to point the statistics link at the new
            // class id.
            statisticsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassStatisticalActivity.start(context, selectedClass.getClassId());
                }
            });
        }
        // Detail rows are hidden while editing and shown in read-only mode; with an empty
        // selection they are shown with empty text.
        if (editable) {
            userCountView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            statisticsView.setVisibility(View.GONE);
        } else {
            userCountView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            statisticsView.setVisibility(View.VISIBLE);
        }
    }
}

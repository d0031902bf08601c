/*
 * Shows the members chosen for a field as one line of names and lets the user change them through
 * WorkerSelectActivity. The users list is the single state: readValues and onActivityResult
 * replace it, and refreshDisplay renders it. The picker is started with it, and buildSubmitField
 * and isFilled read it. A tap starts the picker only when the field is editable and its context is
 * an Activity, with REQUEST_SELECT_USER so that onActivityResult can tell its own result apart.
 */
package app.workstation.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkerSelectActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Field that picks one member (SelectOneUser) or several (SelectMultiUser) through the worker
 * picker; each chosen member travels as a ComplexFieldVo with the user's id and name.
 */
public class UserSelectField extends FormField {
    /**
     * Request code that ties a picker result back to this field; onActivityResult ignores any
     * other code.
     */
    public static final int REQUEST_SELECT_USER = 2020;

    public View             rootView;
    public ImageView        requiredIcon;
    public TextView         titleView;
    public TextView         contentView;
    public List<UserInfoVo> users = new ArrayList<>();

    public UserSelectField(Context context, long fieldId, AppsFieldVo fieldVo) {
        super(context, fieldId, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_choice_election_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentView = rootView.findViewById(R.id.mTvContent);
        if (fieldVo.getIsRequired() == 1) {
            requiredIcon.setVisibility(View.VISIBLE);
        }
        titleView.setText(fieldVo.getTitle());
        contentView.setHint(context.getString(R.string.choice_element_view_holder_001));
        readValues(fieldVo.getValueList());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable && context instanceof Activity) {
                    notifyBeforeEdit();
                    Intent intent = WorkerSelectActivity.createIntent(context, fieldVo.getTitle(), getMaxCount(), users);
                    ((Activity) context).startActivityForResult(intent, REQUEST_SELECT_USER);
                }
            }
        });
    }

    /**
     * The most members the picker may allow: 1 for SelectOneUser, otherwise limitNum. When
     * limitNum is 0 or negative the limit is 200, so limitNum 0 gives 200 and limitNum 5 gives 5.
     */
    public int getMaxCount() {
        if (AppsFieldVo.ELEMENT_TYPE_SELECT_ONE_USER.equals(fieldVo.getFieldType())) {
            return 1;
        }
        return fieldVo.getLimitNum() > 0 ? fieldVo.getLimitNum() : 200;
    }

    public final void readValues(List<ComplexFieldVo> values) {
        // A null list leaves the current selection alone, while an empty list clears it.
        if (values == null) {
            return;
        }
        users.clear();
        for (ComplexFieldVo value : values) {
            UserInfoVo user = new UserInfoVo();
            user.setId(value.getId());
            user.setRealName(value.getName());
            users.add(user);
        }
        refreshDisplay();
    }

    public final void refreshDisplay() {
        // Names are joined with "、", so A and B show as "A、B"; no users gives "" and the hint
        // shows.
        StringBuilder names = new StringBuilder();
        for (UserInfoVo user : users) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(user.getRealName());
        }
        contentView.setText(names.toString());
    }

    public void setValue(AppsSubmitFieldVo value) {
        // A null value is ignored; a value whose list is null also keeps the current users,
        // through readValues.
        if (value != null) {
            readValues(value.getValueList());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and missing data leave the selection unchanged.
        if (requestCode == REQUEST_SELECT_USER && resultCode == Activity.RESULT_OK && data != null) {
            // The extra must hold a serialized List of UserInfoVo, as the cast is unchecked; a
            // null extra clears the selection.
            List<UserInfoVo> result = (List<UserInfoVo>) data.getSerializableExtra("result");
            users.clear();
            if (result != null) {
                users.addAll(result);
            }
            refreshDisplay();
            // Unlike readValues, a pick from the picker is reported as a change.
            notifyValueChanged();
        }
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        // The value list is always set, and it is empty when no one is chosen.
        List<ComplexFieldVo> values = new ArrayList<>();
        for (UserInfoVo user : users) {
            ComplexFieldVo value = new ComplexFieldVo();
            value.setId(user.getId());
            value.setName(user.getRealName());
            values.add(value);
        }
        submitField.setValueList(values);
        return submitField;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isFilled() {
        return fieldVo.getIsRequired() != 1 || !users.isEmpty();
    }
}

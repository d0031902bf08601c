/*
 * Form field that lets the user pick a previously submitted record and shows the first chosen one
 * with its name, submitter and submit time. The constructor, setValue and setEditable(false) each
 * rebuild the shared records list from ComplexFieldVo entries, and each of them ends in
 * refreshDisplay, which reads only records.get(0). Tapping the content opens
 * ChoiceRecordListActivity with the current records. The list returned through onActivityResult
 * replaces records, notifies the listener and redraws. buildSubmitField turns the first record
 * back into a one-entry ComplexFieldVo list, so a record keeps its id, name, time, submitter and
 * receive type from load to submit.
 */
package app.workstation.element;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.ChoiceRecordListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldExtraVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.ui.dialog.ConfirmDialog;
import app.util.AppUtils;
import app.util.TimeUtils;
import app.workstation.editor.WorkstationSubmitHelper;

import java.util.ArrayList;
import java.util.List;

public class ChoiceRecordField extends FormField
{
    public View rootView;
    public ImageView requiredIcon;
    public TextView titleView;
    public ColorTextView contentView;
    public TextView userNameView;
    public LinearLayout timeLayout;
    public TextView submitTimeView;
    public TextView checkView;

    /**
     * Chosen records, of which only index 0 is displayed or submitted. onActivityResult replaces
     * the whole list; setValue and setEditable(false) clear and refill it.
     */
    public List<AppsInfoVo> records = new ArrayList<>();

    public ChoiceRecordField(Context context, long fieldId, final AppsFieldVo fieldVo)
    {
        super(context, fieldId, fieldVo);
        // Inflated with no parent, so the caller places the view returned by getView into its own
        // layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_choice_record_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentView = rootView.findViewById(R.id.mTvContent);
        userNameView = rootView.findViewById(R.id.mTvUserName);
        timeLayout = rootView.findViewById(R.id.mLayoutTime);
        submitTimeView = rootView.findViewById(R.id.mTvSubmitTime);
        checkView = rootView.findViewById(R.id.mTvCheck);

        // A value of 1 means required; any other value leaves the marker at its layout default.
        if (fieldVo.getIsRequired() == 1)
        {
            requiredIcon.setVisibility(View.VISIBLE);
        }

        titleView.setText(fieldVo.getTitle());
        if (!TextUtils.isEmpty(fieldVo.getTips()))
        {
            // The tip icon is appended after the existing text, so the title has to be set before
            // this call.
            appendTip(titleView, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showTips();
                }
            });
        }

        contentView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openRecordList();
            }
        });

        // Server values are mapped into AppsInfoVo so that one list type serves the picker
        // activity, the display and submission. Null entries are skipped, so three entries with
        // one null give two records.
        if (!AppUtils.isEmptyCollection(fieldVo.getValueList()))
        {
            records.clear();
            for (ComplexFieldVo complexFieldVo : fieldVo.getValueList())
            {
                if (complexFieldVo != null)
                {
                    AppsInfoVo appsInfoVo = new AppsInfoVo();
                    appsInfoVo.setSubmitId(complexFieldVo.getId());
                    appsInfoVo.setAppsName(complexFieldVo.getName());
                    appsInfoVo.setSendTime(complexFieldVo.getExtra().getAppsSubmitTime());

                    // Only the submitter's real name is available here, so the sender is a new
                    // UserInfoVo that carries just that name.
                    UserInfoVo userInfo = new UserInfoVo();
                    userInfo.setRealName(complexFieldVo.getExtra().getAppsSubmitUserName());
                    appsInfoVo.setSender(userInfo);

                    appsInfoVo.setReceiveType(complexFieldVo.getExtra().getAppsReceiveType());

                    records.add(appsInfoVo);
                }
            }
        }

        // Runs while editable still has its default of true, so submitter and time start hidden
        // until setEditable(false) is called.
        refreshDisplay();
    }

    @Override
    public boolean isFilled()
    {
        // A field that is not required always passes. A required field passes once records has at
        // least one entry, so required 1 with zero records gives false.
        return (fieldVo.getIsRequired() != 1) || !AppUtils.isEmptyCollection(records);
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField()
    {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        // When nothing is chosen, an empty list is sent rather than no list.
        List<ComplexFieldVo> list = new ArrayList<>();
        if (!AppUtils.isEmptyCollection(records))
        {
            // Only the first record is submitted, even if the picker returned several.
            AppsInfoVo appsInfoVo = records.get(0);
            ComplexFieldVo vo = new ComplexFieldVo();
            vo.setId(appsInfoVo.getSubmitId());
            vo.setName(appsInfoVo.getAppsName());

            ComplexFieldExtraVo extraVo = new ComplexFieldExtraVo();
            extraVo.setAppsSubmitTime(appsInfoVo.getSendTime());
            // A null sender leaves the submitter name unset in the extra.
            if (appsInfoVo.getSender() != null)
            {
                extraVo.setAppsSubmitUserName(appsInfoVo.getSender().getRealName());
            }
            extraVo.setAppsReceiveType(appsInfoVo.getReceiveType());

            vo.setExtra(extraVo);

            list.add(vo);
        }
        submitField.setValueList(list);
        return submitField;
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not OK, leaves records untouched.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK)
        {
            // The returned list replaces records outright, and the listener is notified before the
            // view is redrawn.
            records = (List<AppsInfoVo>)data.getSerializableExtra("CHOICE_RECORD_RESULT");

            notifyValueChanged();

            refreshDisplay();
        }
    }

    @Override
    public void setEditable(boolean isEditable)
    {
        super.setEditable(isEditable);
        WorkstationSubmitHelper.setButtonEnabled(contentView, isEditable);
        // Editable mode shows a prompt hint and sets the required marker to VISIBLE or INVISIBLE,
        // which keeps its space. Read-only mode removes the marker with GONE.
        if (isEditable)
        {
            contentView.setHint(context.getString(R.string.workstation_choice_record_element_001));
            if (fieldVo.getIsRequired() == 1)
            {
                requiredIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                requiredIcon.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            contentView.setHint("");
            requiredIcon.setVisibility(View.GONE);
            // Leaving edit mode drops any unsaved pick and reloads records from the field's
            // original values, so the display shows the stored record.
            records.clear();
            if (!AppUtils.isEmptyCollection(fieldVo.getValueList()))
            {
                for (ComplexFieldVo complexFieldVo : fieldVo.getValueList())
                {
                    if (complexFieldVo != null)
                    {
                        AppsInfoVo appsInfoVo = new AppsInfoVo();
                        appsInfoVo.setSubmitId(complexFieldVo.getId());
                        appsInfoVo.setAppsName(complexFieldVo.getName());
                        appsInfoVo.setSendTime(complexFieldVo.getExtra().getAppsSubmitTime());

                        UserInfoVo userInfo = new UserInfoVo();
                        userInfo.setRealName(complexFieldVo.getExtra().getAppsSubmitUserName());
                        appsInfoVo.setSender(userInfo);

                        records.add(appsInfoVo);
                    }
                }
            }
        }

        // The redraw also switches the submitter and time views to match the new mode.
        refreshDisplay();
    }

    public final void openRecordList()
    {
        // Taps are ignored on read-only fields, and the listener hears onBeforeEdit before the
        // picker opens.
        if (editable)
        {
            notifyBeforeEdit();

            // The current records are passed so the list activity can show the existing choice.
            ChoiceRecordListActivity.start(context, records, 1001);
        }
    }

    public void setValue(AppsSubmitFieldVo value)
    {
        // A null value leaves records unchanged, though the view is still redrawn. A value with an
        // empty list clears the choice.
        if (value != null)
        {
            records.clear();
            if (!AppUtils.isEmptyCollection(value.getValueList()))
            {
                for (ComplexFieldVo complexFieldVo : value.getValueList())
                {
                    if (complexFieldVo != null)
                    {
                        AppsInfoVo appsInfoVo = new AppsInfoVo();
                        appsInfoVo.setSubmitId(complexFieldVo.getId());
                        appsInfoVo.setAppsName(complexFieldVo.getName());
                        appsInfoVo.setSendTime(complexFieldVo.getExtra().getAppsSubmitTime());

                        UserInfoVo userInfo = new UserInfoVo();
                        userInfo.setRealName(complexFieldVo.getExtra().getAppsSubmitUserName());
                        appsInfoVo.setSender(userInfo);

                        appsInfoVo.setReceiveType(complexFieldVo.getExtra().getAppsReceiveType());

                        records.add(appsInfoVo);
                    }
                }
            }
        }

        refreshDisplay();
    }

    public void showTips()
    {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.setSingleButton();
        dialog.show();
    }

    public final void refreshDisplay()
    {
        // With no records, only the content text is blanked.
        if (AppUtils.isEmptyCollection(records))
        {
            contentView.setText("");
        }
        else
        {
            // Held as final so the detail click below opens this record even if records is
            // replaced later, until the next redraw sets a new listener.
            final AppsInfoVo record = records.get(0);
            contentView.setText(record.getAppsName());
            if (record.getSender() != null)
            {
                userNameView.setText(context.getString(R.string.workstation_choice_record_element_002, record.getSender().getRealName()));
            }
            else
            {
                // When there is no sender, the placeholder "--" fills the submitter line.
                userNameView.setText(context.getString(R.string.workstation_choice_record_element_002, "--"));
            }
            submitTimeView.setText(context.getString(R.string.workstation_choice_record_element_003, TimeUtils.formatDashDateTime(record.getSendTime())));
            // The click listener is replaced on every redraw that has records, so the check action
            // always opens the current first record's submit id.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    WorkstationAppDetailActivity.start(context, record.getSubmitId());
                }
            });
        }

        // Submitter and time are only shown in read-only mode
        if (editable)
        {
            userNameView.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        }
        else
        {
            userNameView.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        }
    }
}

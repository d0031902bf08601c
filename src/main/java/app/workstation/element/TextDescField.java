/*
 * Read-only form element showing a title and the field's default value as descriptive text. It
 * takes no input, so isFilled always returns true, the submitted entry holds only the id, and
 * setValue ignores its argument.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

public class TextDescField extends FormField
{
    public View rootView;
    public TextView titleView;
    public TextView descView;

    public TextDescField(Context context, long fieldId, final AppsFieldVo fieldVo)
    {
        super(context, fieldId, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_desc_text_element, null);
        titleView = rootView.findViewById(R.id.mTvTitle);
        descView = rootView.findViewById(R.id.mTvDesc);

        titleView.setText(fieldVo.getTitle());
        // An empty or null default shows blank text.
        if (TextUtils.isEmpty(fieldVo.getDefaultVal()))
        {
            descView.setText("");
        }
        else
        {
            descView.setText(fieldVo.getDefaultVal());
        }
    }

    @Override
    public boolean isFilled()
    {
        return true;
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField()
    {
        // Only the id is set, so the submission still contains an entry for this element.
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        return submitField;
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    @Override
    public void setEditable(boolean isEditable)
    {
        // Only the base flag changes; nothing in this view depends on it.
        super.setEditable(isEditable);
    }

    public void setValue(AppsSubmitFieldVo value)
    {

    }
}

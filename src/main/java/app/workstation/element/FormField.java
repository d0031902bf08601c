/*
 * Base for the form fields: it holds the context, field id, field definition and editable flag,
 * and forwards edit events to one optional FieldListener. Subclasses build their view, report
 * isFilled and produce an AppsSubmitFieldVo. The activity-result, permission and reset hooks do
 * nothing here, so a subclass overrides only the ones it uses. appendTip adds the clickable prompt
 * icon that subclasses place after a title.
 */
package app.workstation.element;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.span.AlignImageSpan;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.util.AppUtils;

public abstract class FormField
{
    public long fieldId;
    public Context context;

    public AppsFieldVo fieldVo;

    /**
     * Starts as true. Subclasses check it before opening pickers, and their setEditable overrides
     * update it first through super.
     */
    public boolean editable = true;

    /**
     * Optional; both notify methods do nothing while it is null.
     */
    public FieldListener listener;

    public FormField(Context context, long fieldId, AppsFieldVo fieldVo)
    {
        this.context = context;
        this.fieldId = fieldId;
        this.fieldVo = fieldVo;
    }

    public long getFieldId()
    {
        return fieldId;
    }

    public abstract AppsSubmitFieldVo buildSubmitField();

    public abstract View getView();

    public void setEditable(boolean isEditable)
    {
        this.editable = isEditable;
    }

    public void notifyBeforeEdit()
    {
        if (listener != null)
        {
            listener.onBeforeEdit(this);
        }
    }

    public void notifyValueChanged()
    {
        if (listener != null)
        {
            listener.onValueChanged(this);
        }
    }

    public void setListener(FieldListener listener)
    {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    public void reset()
    {

    }

    public abstract boolean isFilled();

    // Appends a clickable prompt icon to the end of the given text
    public void appendTip(final TextView tipView, final View.OnClickListener clickListener)
    {
        Drawable tip = ContextCompat.getDrawable(tipView.getContext(), R.drawable.v4_pic_workbench_icon_prompt);
        // Without the drawable, the text is left unchanged and no tip is added.
        if (tip == null)
        {
            return;
        }
        // The space separates the icon from the title text. The character at index 1 is drawn as
        // the image and also carries the click span.
        SpannableString spannableString = new SpannableString(" 0");
        tip.setBounds(0, 0, tip.getMinimumWidth(), tip.getMinimumHeight());
        spannableString.setSpan(new AlignImageSpan(tip), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(@NonNull View widget)
            {
                // The listener receives the title view rather than the span's widget.
                clickListener.onClick(tipView);
            }

        }, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.append(spannableString);
        AppUtils.makeLinksClickable(tipView);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {

    }
}

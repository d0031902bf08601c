/*
 * Read-only form element showing a title and an image loaded from the field's default value;
 * tapping the image opens it in PictureViewerActivity. It holds no user input, so isFilled always
 * returns true and the submitted entry carries only the id. setValue ignores its argument.
 */
package app.workstation.element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.util.ImageLoadUtils;

public class PictureDescField extends FormField
{
    public View rootView;
    public TextView titleView;
    public ImageView picView;

    public PictureDescField(Context context, long fieldId, final AppsFieldVo fieldVo)
    {
        super(context, fieldId, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_desc_pic_element, null);
        titleView = rootView.findViewById(R.id.mTvTitle);
        picView = rootView.findViewById(R.id.mIvPic);

        titleView.setText(fieldVo.getTitle());
        // The default value is the image source both here and for the full-screen viewer.
        ImageLoadUtils.loadImage(picView, fieldVo.getDefaultVal());

        picView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PictureViewerActivity.startSinglePicture(context, fieldVo.getDefaultVal());
            }
        });
    }

    @Override
    public boolean isFilled()
    {
        return true;
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField()
    {
        // No value is set; the entry only carries the id.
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
        // Only the base flag changes, so the image stays tappable in either mode.
        super.setEditable(isEditable);
    }

    public void setValue(AppsSubmitFieldVo value)
    {

    }
}

/*
 * Shows one video value of a form field and lets the user replace it through the system picker.
 * The constructor inflates the row, shows the required mark from the field definition and loads
 * the first stored value. A tap on the content starts an ACTION_GET_CONTENT pick for any video
 * type, but only when the field is editable and its context is an Activity. The chosen Uri reaches
 * the field only through onActivityResult, which turns it into a path and hands it to
 * onEventMainThread, the same path a VideoSelectEvent takes. buildSubmitField packs videoPath,
 * coverImg and duration into a one-element value list, and leaves the list unset when there is no
 * path.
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
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.FileUtil;
import app.workstation.event.VideoSelectEvent;

/**
 * Field holding one video: a local path until the submit dialog uploads it, or a server URL.
 */
public class VideoField extends FormField {
    /**
     * Request code given to startActivityForResult. onActivityResult ignores any result that
     * carries a different code, so results meant for other fields are not applied here.
     */
    public static final int REQUEST_PICK_VIDEO = 2021;

    public View      rootView;
    public ImageView requiredIcon;
    public TextView  titleView;
    public TextView  contentView;
    /**
     * Holds either the stored URL read from the field value or a local path from a pick. Null or
     * empty means no video, and both isFilled and buildSubmitField test for that.
     */
    public String    videoPath;
    public String    coverImg;
    /**
     * Copied from the value's time or from the pick event. A pick that comes through
     * onActivityResult always sets it to 0.
     */
    public long      duration;

    public VideoField(Context context, long fieldId, AppsFieldVo fieldVo) {
        super(context, fieldId, fieldVo);
        // Inflated with no parent; the finished row is handed out through getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_choice_election_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentView = rootView.findViewById(R.id.mTvContent);
        // Only the value 1 marks the field as required, both here and in isFilled.
        if (fieldVo.getIsRequired() == 1) {
            requiredIcon.setVisibility(View.VISIBLE);
        }
        titleView.setText(fieldVo.getTitle());
        contentView.setHint(context.getString(R.string.choice_element_view_holder_001));
        // Only the first element of the stored value list is read; any further elements are
        // ignored.
        if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
            readValue(fieldVo.getValueList().get(0));
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker needs an Activity to deliver its result and needs the field to be
                // editable. In any other case the tap does nothing.
                if (editable && context instanceof Activity) {
                    // The edit is announced before the picker opens, so listeners hear it ahead of
                    // any value change.
                    notifyBeforeEdit();
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    ((Activity) context).startActivityForResult(intent, REQUEST_PICK_VIDEO);
                }
            }
        });
    }

    /**
     * Runs from the constructor, and being final it cannot be overridden there. The content text
     * shows the URL or path itself.
     */
    public final void readValue(ComplexFieldVo value) {
        videoPath = value.getUrl();
        coverImg = value.getCoverImg();
        duration = value.getTime();
        contentView.setText(videoPath);
    }

    /**
     * A null or empty value leaves the current video as it was instead of clearing it.
     */
    public void fillValue(AppsSubmitFieldVo value) {
        if (value != null && !AppUtils.isEmptyCollection(value.getValueList())) {
            readValue(value.getValueList().get(0));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All four checks must pass. A cancelled pick, or a result with no Uri, leaves the field
        // unchanged.
        if (requestCode == REQUEST_PICK_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The duration is passed as 0 because only the path is known from the Uri.
            onEventMainThread(new VideoSelectEvent(FileUtil.getPathCompat(context, data.getData()), 0));
        }
    }

    public void onEventMainThread(VideoSelectEvent event) {
        videoPath = event.path;
        duration = event.duration;
        // The cover is cleared because a cover read from the stored value belongs to the previous
        // video.
        coverImg = null;
        contentView.setText(videoPath);
        // Listeners are told only after the fields and the text are updated, so they read the new
        // value.
        notifyValueChanged();
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        // With no path, the submit field carries only the id and no value list.
        if (!TextUtils.isEmpty(videoPath)) {
            ComplexFieldVo value = new ComplexFieldVo();
            // The file type is taken from the extension of the path or URL.
            value.setFileType(AppUtils.getFileExtension(videoPath));
            value.setUrl(videoPath);
            value.setCoverImg(coverImg);
            value.setTime(duration);
            List<ComplexFieldVo> values = new ArrayList<>();
            values.add(value);
            submitField.setValueList(values);
        }
        return submitField;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isFilled() {
        // An optional field always counts as filled. A required one needs a non-empty path; for
        // example, required 1 with a null path gives false.
        return fieldVo.getIsRequired() != 1 || !TextUtils.isEmpty(videoPath);
    }
}

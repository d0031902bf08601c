/*
 * Builds its content in code rather than from a layout: one image view that fills the fullscreen
 * dialog style, loaded from the URL given to the constructor.
 */
package app.course.photo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;

import app.ui.dialog.BaseDialog;
import app.util.ImageLoadUtils;

/**
 * Shows one photo, such as the user's certified face photo, over the screen; a tap closes it.
 */
public class PhotoDialog extends BaseDialog<PhotoDialog> {

    private final String photoUrl;

    public PhotoDialog(Context context, String photoUrl) {
        super(context, R.style.Scho_Dialog_Fullscreen);
        this.photoUrl = photoUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photoView = new ImageView(getContext());
        // FIT_CENTER scales the whole photo into the view without cropping it or changing its
        // aspect ratio.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(photoView);
        ImageLoadUtils.loadImage(photoView, photoUrl);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so any cancel listener also runs.
                cancel();
            }
        });
    }
}

/*
 * Tips dialog shown before face recognition. isFirstTime picks one of two sets of title and button
 * texts. Exit and Start each notify TipsActionListener and then cancel. The photo link opens a
 * PhotoDialog for photoUrl and leaves this dialog open. The start button is tinted with the theme
 * color, and the photo link is underlined.
 */
package app.course.facerecognition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.course.photo.PhotoDialog;
import app.ui.dialog.BaseDialog;
import app.util.AppUtils;
import app.util.ThemeUtils;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

/**
 * 说明：人脸识别前的信息提示页
 */
public class FaceRecognitionTipsDialog extends BaseDialog<FaceRecognitionTipsDialog> implements View.OnClickListener {
    @BindView(id = R.id.mTvTitle)
    private TextView titleText;
    @BindView(id = R.id.mTvTips1)
    private TextView tipsText;
    @BindView(id = R.id.mTvExit)
    private TextView exitButton;
    @BindView(id = R.id.mTvStart)
    private ColorTextView startButton;
    @BindView(id = R.id.mTvMyPhoto)
    private TextView myPhotoButton;

    /**
     * Read only in onCreate, so changing it after the dialog is created has no effect on the shown
     * texts.
     */
    private boolean isFirstTime;
    private String photoUrl;
    private TipsActionListener listener;

    public FaceRecognitionTipsDialog(Context context, boolean isFirstTime, String photoUrl, TipsActionListener listener) {
        super(context);
        this.isFirstTime = isFirstTime;
        this.photoUrl = photoUrl;
        this.listener = listener;

        setCancelableOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v == exitButton) {
            if (listener != null) {
                listener.onExit();
            }
            cancel();
        } else if (v == startButton) {
            if (listener != null) {
                listener.onStart();
            }
            cancel();
        } else if (v == myPhotoButton) {
            // The photo dialog opens on top, and this dialog stays open beneath it.
            new PhotoDialog(context, photoUrl).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.face_recognition_tips1_dialog);

        // The @BindView fields are filled only here, after setContentView; any code in onCreate
        // that uses them must come after this line.
        AppUtils.injectViewsFromWindow(this, getWindow());

        if (isFirstTime) {
            titleText.setText(R.string.face_recognition_tips_dialog_018);
            exitButton.setText(R.string.face_recognition_tips_dialog_019);
            startButton.setText(R.string.face_recognition_tips_dialog_020);
        } else {
            titleText.setText(R.string.face_recognition_tips_dialog_001);
            exitButton.setText(R.string.face_recognition_tips_dialog_010);
            startButton.setText(R.string.face_recognition_tips_dialog_011);
        }

        String plainText = context.getString(R.string.face_recognition_tips_dialog_002);
        String coloredText = context.getString(R.string.face_recognition_tips_dialog_003);
        SpannableString spanStr = new SpannableString(plainText + coloredText);
        // The color span covers only coloredText, from plainText.length() to the end of the combined text.
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB300")), plainText.length(), plainText.length() + coloredText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.setText(spanStr);

        exitButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        myPhotoButton.setOnClickListener(this);

        ColorThemeHelper.applyTheme(startButton, ThemeUtils.getThemeColor(), false);
        // Paint.setFlags replaces every paint flag, which also clears anti-aliasing, so the next
        // line turns it back on.
        myPhotoButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        myPhotoButton.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Called just before the dialog cancels itself; the listener may be null, and then the buttons
     * only close the dialog.
     */
    public interface TipsActionListener {
        void onExit();

        void onStart();
    }
}

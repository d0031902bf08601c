/*
 * Reads the stored face-login flag into a checkbox when created and writes back only a change to
 * off. The switch is enabled only while it is checked, so here the user can clear it once but
 * never set it; turning it on goes through FaceConstant.setFaceEnabled from other code.
 */
package com.pingan.course.module.ai.face.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.practicepartner.R;

/**
 * Face-login settings: shows whether face login is on for this device and lets the user turn it
 * off. It is turned on by a successful face capture.
 */
public class FaceSettingsActivity extends BaseActivity {
    private CheckBox mSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_settings);
        setTitle(getString(R.string.ai_face_settings_title));
        setLeftBack();
        mSwitch = (CheckBox) findViewById(R.id.face_settings_switch);
        mSwitch.setChecked(FaceConstant.isFaceEnabled(this));
        // A device without face login shows a greyed, unchecked switch with nothing to do.
        mSwitch.setEnabled(mSwitch.isChecked());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the change to off is acted on; setChecked above runs before the listener is
                // attached, so loading the state never writes it back.
                if (!isChecked) {
                    FaceConstant.setFaceEnabled(FaceSettingsActivity.this, false);
                    mSwitch.setEnabled(false);
                }
            }
        });
    }
}

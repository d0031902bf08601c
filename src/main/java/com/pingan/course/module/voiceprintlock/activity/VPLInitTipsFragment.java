/*
 * Shows the first-time voiceprint tips screen, whose single button asks the host activity, through
 * the activity handle, to move to the next step.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.course.module.practicepartner.R;

@Route(group = "声纹", name = "声纹第一次设置提示界面", path = "/ai/VPLInitTips")
public class VPLInitTipsFragment extends BaseVPFragment {

    private Button mButton;

    public static VPLInitTipsFragment newInstance() {
        return new VPLInitTipsFragment();
    }

    @Override
    public VPFragmentType getType() {
        // Reports TIPS as this fragment's type through the base-class getType method.
        return VPFragmentType.TIPS;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_init_vpl_tips, container, false);

        mButton = view.findViewById(R.id.vpl_init_tips_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on is left entirely to the activity handle; the fragment keeps no state
                // of its own.
                getActivityHandle().goForward();
            }
        });

        return view;
    }
}

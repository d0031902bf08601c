/*
 * Shows a login screen with the session user's phone number and photo, plus voiceprint and face
 * entries, each shown only when its feature is enabled. Tapping the voiceprint entry asks the host
 * IVPHandle to go forward a step. The switch button finishes the activity with RESULT_OK, and back
 * finishes it with RESULT_CANCELED. The base class calls initCancelButton from onActivityCreated
 * before this class sets its title, and this class overrides it to hide the host's cancel button.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.bridge.BridgeManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;
import com.pingan.jar.utils.session.SessionManager;

/**
 * 智能登录界面
 */
@Route(path = "/ai/AILogin", name = "智能登录界面", group = "声纹")
public class AILoginFragment extends BaseVPFragment {

    /**
     * Result codes 110, 111 and 112, each one above the last, compared against in
     * onActivityResult.
     */
    private static final int RESULT_FACE_SUCESS = 110;
    private static final int RESULT_FACE_FAIL = RESULT_FACE_SUCESS + 1;
    private static final int RESULT_FACE_SWITCH = RESULT_FACE_FAIL + 1;
    /**
     * Request code that onActivityResult checks before looking at the result code.
     */
    public static final int REQUEST_FACE = 102;
    private RoundedImageView mImageView;
    private Button mSwitchButton;
    private TextView mUserNameText;

    private void initTitle() {
        setTitleDrawable(android.R.color.white);
        setTitle(R.string.vpl_login);
    }

    /**
     * Uses getActivity, so it is valid only while the fragment is attached, as it is during
     * onCreateView.
     */
    private boolean isFaceLoginEnable() {
        return FaceConstant.isFaceEnabled(getActivity());
    }

    private boolean isVPLEnable() {
        // A missing "key_is_enabled" counts as disabled, which hides the
        // voiceprint entry.
        SharedPreferences pref = getActivity().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE);
        return pref.getBoolean("key_is_enabled", false);
    }

    /**
     * Needs no arguments Bundle, because all displayed data is read from the session when the view
     * is created.
     */
    public static AILoginFragment newInstance() {
        AILoginFragment fragment = new AILoginFragment();
        return fragment;
    }

    /**
     * Reads tel from the current session user, so a user must be in session before the view is
     * created.
     */
    private void setMobileNumber() {
        String tel = SessionManager.getInstance().getUser().tel;
        mUserNameText.setText(tel);
    }

    /**
     * Loads the user's photo path into the rounded image, with default_male registered as the
     * loader's default resource.
     */
    private void setUserImage() {
        String userPhotoPath = SessionManager.getInstance().getUser().userPhoto;
        ZnSDKImageLoader.getInstance().load(mImageView, new LoaderOptions
                .Builder(userPhotoPath)
                .addDefResId(R.drawable.default_male)
                .build());
    }

    /**
     * Reports this fragment's step as LOGIN to code that asks through the base class.
     */
    @Override
    public BaseVPFragment.VPFragmentType getType() {
        return BaseVPFragment.VPFragmentType.LOGIN;
    }

    /**
     * Replaces the base behaviour, which shows the cancel button and wires it to cancel, with
     * hiding the button.
     */
    @Override
    public void initCancelButton() {
        getActivityHandle().getCancelButton().setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
    }

    /**
     * Only REQUEST_FACE results are considered, and within those only the success and switch
     * codes; all other codes fall through with nothing done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACE) {
            if (resultCode == RESULT_FACE_SUCESS) {
                BridgeManager.getInstance().getStartupBridge();
                getActivity();
            } else if (resultCode == RESULT_FACE_SWITCH) {
                BridgeManager.getInstance().getStartupBridge();
                getActivity();
            }
        }
    }

    /**
     * Returns false, so a host that checks the result, as PracticeVPRegisterActivity.onBackPressed
     * does, treats the event as not consumed.
     */
    @Override
    public boolean onBackPressed() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vpl_login, container, false);
        rlvoice = (RelativeLayout) view.findViewById(R.id.rlvoice);
        // Visibility is set in both branches, so the layout's default visibility does not matter.
        if (isVPLEnable()) {
            rlvoice.setVisibility(View.VISIBLE);
            rlvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the hosting activity to its next step.
                    getActivityHandle().goForward();
                }
            });
        } else {
            rlvoice.setVisibility(View.GONE);
        }
        rlface = (RelativeLayout) view.findViewById(R.id.rlface);
        if (isFaceLoginEnable()) {
            rlface.setVisibility(View.VISIBLE);
            rlface.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            rlface.setVisibility(View.GONE);
        }
        mSwitchButton = (Button) view.findViewById(R.id.vpl_login_switch_button);
        mSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before finish so the caller receives it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });

        // Each view is found before the method that fills it runs.
        mUserNameText = (TextView) view.findViewById(R.id.vpl_login_tel_text);
        setMobileNumber();

        mImageView = (RoundedImageView) view.findViewById(R.id.vpl_login_user_image);
        setUserImage();
        return view;
    }

    /**
     * Containers for the voiceprint and face entries, assigned in onCreateView.
     */
    private RelativeLayout rlvoice, rlface;
}

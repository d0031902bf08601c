/*
 * Lets the user type a rejection reason for a submission and posts it to the server. The caller's
 * onActivityResult receives the outcome. start launches the screen for a result, initData reads
 * the submission id, and initViews sets up the header and submit button. A click on the button
 * runs submitReason. On success the parsed AppsNextGradeVo goes back under "appsNextGradeVo" with
 * RESULT_OK. On failure the screen stays open with the typed text so the user can try again.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsNextGradeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RefuseVo;

import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

/**
 * 驳回
 */
public class RefuseReasonEditorActivity extends BaseActivity2 {

    /**
     * Back closes the keyboard tied to contentEdit before finishing.
     */
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mEdtContent)
    public EditText contentEdit;
    @BindView(id = R.id.mTvSubmit)
    public ColorTextView submitButton;
    /**
     * Filled from the "submitId" extra in initData, defaulting to 0, and sent as the target of the
     * rejection request.
     */
    public long submitId;

    /**
     * context must be an Activity, or the cast throws ClassCastException. The result goes to that
     * activity's onActivityResult with request code 3333, so the caller must check for that same
     * code.
     */
    public static void start(Context context, long submitId) {
        Intent starter = new Intent(context, RefuseReasonEditorActivity.class);
        starter.putExtra("submitId", submitId);
        ((Activity) context).startActivityForResult(starter, 3333);
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.refuse_reason_editor_activity);
    }

    @Override
    public void initData() {
        super.initData();
        submitId = getIntent().getLongExtra("submitId", 0);
    }

    @Override
    public void initViews() {
        super.initViews();

        header.setTitle(getString(R.string.refuse_reason_editor_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClicked() {
                AppUtils.hideKeyboard(contentEdit);
                finish();
            }
        });
        ColorThemeHelper.applyColor(submitButton, ThemeUtils.getThemeColor(), false);
        AppUtils.watchEmptyInputs(submitButton, contentEdit);
        // The button starts disabled, so an empty field cannot be submitted at first.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitReason();
            }
        });
    }

    /**
     * The check here is still needed even with the button disabled. For example, "   " trims to
     * "", which shows the toast and sends no request.
     */
    public final void submitReason() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.refuse_reason_editor_activity_007));
            return;
        }

        RefuseVo refuseVo = new RefuseVo();
        refuseVo.setContent(content);

        showLoadingMessage(getString(R.string.refuse_reason_editor_activity_002));
        // The loading message is shown before the request, and both callbacks hide it, so it never
        // stays on screen after a reply.
        ApiRequests.postRefuseSubmit(submitId, refuseVo, new JsonResponseCallback() {

            @Override
            public void onSuccess(String jsonObj, int flag, String msg) {
                // Parsing uses the default-returning variant. The result extra may then hold a
                // default object rather than the server's data if the JSON does not parse.
                AppsNextGradeVo appsNextGradeVo = JsonUtils.parseJsonOrDefault(jsonObj, AppsNextGradeVo.class);
                hideLoading();
                showToast(getString(R.string.refuse_reason_editor_activity_003));
                Intent intent = new Intent();
                intent.putExtra("appsNextGradeVo",appsNextGradeVo);
                // The result must be set before finish so the caller gets RESULT_OK and the
                // intent.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                // No result is set on error. If the user then backs out, the caller sees the
                // default canceled result.
                hideLoading();
                showToast(errorMsg);
            }
        });
    }
}

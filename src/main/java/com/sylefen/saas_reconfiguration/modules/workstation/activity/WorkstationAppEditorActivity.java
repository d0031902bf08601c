/*
 * Shows a server-defined form template as a column of field views, restores saved or drafted
 * values, and submits the answers with chosen recipients. The start methods put extras; initData
 * reads them and asks for storage permission, and on grant initView loads either an existing
 * submission (fromTag mode) or a blank template. fillForm then builds one FormField per template
 * field and restores values by position before setting up the send and copy user grids. Field
 * edits reach notifyFieldChanged, which recomputes dependent compute fields and writes a local
 * draft. Submitting runs validateForm, then a chain that checks attachments in turn, then a
 * confirm dialog and a SubmitDialog; currentField routes activity results, permission results and
 * EventBus events to the field being edited.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameContentInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.SavePassResultVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldExprVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.ConfirmDialog;
import app.holder.ViewHolder;
import app.util.PermissionHelper;
import model.image.ImageUrls;
import app.workstation.event.VideoSelectEvent;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.workstation.dialog.SubmitDialog;
import app.workstation.editor.EditorHistoryDao;
import app.workstation.editor.WorkstationSubmitHelper;
import app.workstation.element.ChoiceElementViewHolder;
import app.workstation.element.ChoiceRecordField;
import app.workstation.element.ClassElementViewHolder;
import app.workstation.element.ComputeElementViewHolder;
import app.workstation.element.DateField;
import app.workstation.element.DepartmentField;
import app.workstation.element.FieldListener;
import app.workstation.element.FileElementHolder;
import app.workstation.element.FormField;
import app.workstation.element.GradeRadioElementHolder;
import app.workstation.element.NumberElementViewHolder;
import app.workstation.element.PhotoElementViewHolder;
import app.workstation.element.PictureDescField;
import app.workstation.element.RecordElementViewHolder;
import app.workstation.element.TextAreaField;
import app.workstation.element.TextDescField;
import app.workstation.element.UserSelectField;
import app.workstation.element.VideoField;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears field edit start and value changes through FieldListener, coordinates playback among voice
 * fields through RecordListener, and handles the submit button click through OnClickListener.
 */
public class WorkstationAppEditorActivity extends BaseActivity2
        implements FieldListener, RecordElementViewHolder.RecordListener, View.OnClickListener {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTopTips)
    public TextView topTips;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;
    @BindView(id = R.id.mLayoutForm)
    public LinearLayout formLayout;
    @BindView(id = R.id.mLayoutSendUser)
    public LinearLayout sendUserLayout;
    @BindView(id = R.id.mTvSendUserTips)
    public TextView sendUserTips;
    @BindView(id = R.id.mGridViewSendUserList)
    public GridView sendUserGrid;
    @BindView(id = R.id.mLayoutCopyUser)
    public LinearLayout copyUserLayout;
    /**
     * Made visible by fillForm only when isCcNotNull() is 1, marking the copy list as required.
     */
    @BindView(id = R.id.mTvCopyUserRequired)
    public View copyUserRequired;
    @BindView(id = R.id.mTvCopyUserTips)
    public TextView copyUserTips;
    @BindView(id = R.id.mGridViewCopyUserList)
    public GridView copyUserGrid;
    /**
     * fillForm sets it visible once every field has been built; onClick starts validation from it.
     */
    @BindView(id = R.id.mTvSubmit)
    public ColorTextView submitButton;

    /**
     * Created in initData to ask for WRITE_EXTERNAL_STORAGE; onRequestPermissionsResult passes
     * results to it only when that permission is in the result.
     */
    public PermissionHelper permissionHelper;
    /**
     * Created only by the non-anonymous branch of setupToList; onActivityResult for request 2018
     * refreshes it after toUsers changes.
     */
    public UserSelectAdapter toUserAdapter;
    /**
     * Created only by the non-anonymous branch of setupCcList; onActivityResult for request 2019
     * refreshes it after ccUsers changes.
     */
    public UserSelectAdapter ccUserAdapter;

    /**
     * Equal to "WorkstationAppDetailActivity" means an existing submission is being edited: it is
     * loaded by submitId, no draft is read, exit asks for confirmation, and success returns a
     * result instead of opening a new screen.
     */
    public String fromTag;
    /**
     * Template id from the intent in editor mode, replaced in detail mode by the id in the loaded
     * submission; passed to attachment fields.
     */
    public long mainId;
    /**
     * Read only in detail mode, where initData rejects values below 1.
     */
    public long submitId;
    /**
     * Set only by startForGame; saveGamePass reads quest and game ids from it.
     */
    public GameContentInfoVo gameContentInfo;
    /**
     * Created in initData; while it is null notifyFieldChanged does nothing, so neither a
     * recompute nor a draft save takes place.
     */
    public Handler handler;

    /**
     * Parsed server response; null until a load succeeds, so the lifecycle logs check it first.
     */
    public AppsInfoVo appsInfo;
    /**
     * Empty when initView sets up the header; each load path calls setTitle once the app name is
     * known.
     */
    public String titleText = "";
    /**
     * Set by onBeforeEdit to the last field the user began to edit; results, permission answers
     * and picker events are forwarded to it alone.
     */
    public FormField currentField;
    /**
     * Built in template order by fillForm, so index i here matches index i in the template field
     * list and in submitFields.
     */
    public List<FormField> fieldViews = new ArrayList<>();
    /**
     * Saved values matched to fields by position, not by id: built from the server list in detail
     * mode, or taken from the draft in editor mode.
     */
    public List<AppsSubmitFieldVo> submitFields = new ArrayList<>();
    /**
     * Send-to users; the adapter is built over this list, and onActivityResult clears and refills
     * it before calling notifyDataSetChanged.
     */
    public List<UserInfoVo> toUsers = new ArrayList<>();
    /**
     * Copy-to users, handled like toUsers but with request code 2019.
     */
    public List<UserInfoVo> ccUsers = new ArrayList<>();
    /**
     * fillForm clears it first and sets it only at its very end; saveDraft does nothing while it
     * is false, and the unknown-type path in fillForm returns before setting it.
     */
    public boolean loaded = false;
    /**
     * Empty unless started by startForGame; when set, the history icon is hidden and a successful
     * submit saves the quest result instead of opening the detail screen.
     */
    public String questContentInstId = "";

    /**
     * 填写表单
     *
     * @param context 上下文环境
     * @param mainId  模版id
     */
    public static void start(Context context, long mainId) {
        // Passes taskItemId 0, the same value submitForm reads when the extra is missing.
        start(context, mainId, 0);
    }

    /**
     * 填写表单
     *
     * @param context    上下文环境
     * @param mainId     模版id
     * @param taskItemId 任务id
     */
    public static void start(Context context, long mainId, long taskItemId) {
        // No fromTag is put, so initData takes the editor branch and reads mainId.
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("taskItemId", taskItemId);
        context.startActivity(intent);
    }

    /**
     * 填写表单
     *
     * @param context           上下文环境
     * @param mainId            模版id
     * @param questContentInstId 闯关任务id
     * @param gameContentInfoVo 游戏对象
     */
    public static void startForGame(Context context, long mainId, String questContentInstId, GameContentInfoVo gameContentInfoVo) {
        // Game mode puts no taskItemId, so submitForm passes 0; the game object is read back with
        // getSerializable in initData.
        Intent intent = new Intent(context, WorkstationAppEditorActivity.class);

        intent.putExtra("mainId", mainId);
        intent.putExtra("questContentInstId", questContentInstId);
        intent.putExtra("gameContentInfoVo", gameContentInfoVo);

        context.startActivity(intent);
    }

    /**
     * 继续填写表单
     *
     * @param activity 上下文环境
     * @param fromTag  跳转标识
     * @param submitId 审批id
     */
    public static void startForEdit(Activity activity, String fromTag, long submitId) {
        // Only when fromTag is "WorkstationAppDetailActivity" does initData read submitId; any
        // other tag takes the editor branch, where mainId is absent and reads as 0.
        Intent intent = new Intent(activity, WorkstationAppEditorActivity.class);
        intent.putExtra("fromTag", fromTag);
        intent.putExtra("submitId", submitId);
        // Request code 3000 is for the caller; on success submitForm returns RESULT_OK with the
        // new submitId in the extras.
        activity.startActivityForResult(intent, 3000);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen closes before EventBus registration and before the handler is
        // created.
        if (bundle == null) {
            showToast(getString(R.string.workstation_app_editor_activity_001));
            finish();
            return;
        }
        // Registration lets the two onEventMainThread methods receive video and image picker
        // events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        handler = new Handler();

        fromTag = bundle.getString("fromTag", "");
        // Detail mode needs a positive submitId: a missing extra gives 0, which shows the error
        // toast and closes the screen.
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            submitId = bundle.getLong("submitId", 0);
            if (submitId < 1) {
                showToast(getString(R.string.workstation_app_editor_activity_001));
                finish();
                return;
            }
        } else {
            mainId = bundle.getLong("mainId", 0);
        }
        // Read in every mode; when absent they become "" and null, which turns game handling off.
        questContentInstId = bundle.getString("questContentInstId", "");
        gameContentInfo = (GameContentInfoVo) bundle.getSerializable("gameContentInfoVo");

        permissionHelper = new PermissionHelper(this);
        // The form is only built after the permission is granted: denial shows a dialog whose
        // buttons both close the screen, and onIgnored does nothing, which leaves the form
        // unloaded.
        permissionHelper.request("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                initView();
            }

            @Override
            public void onDenied() {
                showPermissionDialog();
            }

            @Override
            public void onIgnored() {
            }
        });
    }

    /**
     * Both buttons finish the activity; confirm first opens the app settings page through
     * AppUtils.
     */
    public final void showPermissionDialog() {
        String title = getString(R.string.scho_permission_001);
        String message = getString(R.string.scho_permission_002, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog dialog = new ConfirmDialog(WorkstationAppEditorActivity.this, title, message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                AppUtils.openAppSettings(activity);
                finish();
            }
        });
        dialog.setForced(true);
        dialog.setConfirmText(getString(R.string.scho_permission_004));
        dialog.show();
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.workstation_app_editor_activity);
    }

    /**
     * Runs only from the permission grant callback, so the header, submit button and loading state
     * are not set before that.
     */
    public final void initView() {
        // 顶部标题栏
        header.setup(titleText, TextUtils.isEmpty(questContentInstId) ? R.drawable.v4_pic_workbench_icon_history : 0, new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                confirmExit();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                WorkstationHistoryActivity.start(context);
            }
        });
        ColorThemeHelper.applyTheme(submitButton, ThemeUtils.getThemeColor(), true);
        submitButton.setOnClickListener(this);

        // fillForm, or the error paths of the two loaders, hide this loading state again.
        showLoading();

        // Detail mode loads the submission by submitId; editor mode loads the blank template by
        // mainId.
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            loadDetailForm();
        } else {
            loadEditorForm();
        }
    }

    /**
     * On success mainId is taken from the response, so attachment fields and logs see the template
     * id even though the intent carried only submitId.
     */
    public final void loadDetailForm() {
        ApiRequests.getAppsInfo(submitId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                // parseJsonOrDefault is used here, while the editor path uses parseJson; a null
                // result closes the screen.
                appsInfo = JsonUtils.parseJsonOrDefault(root, AppsInfoVo.class);
                if (appsInfo == null) {
                    showToast(getString(R.string.workstation_app_editor_activity_001));
                    finish();
                    return;
                }
                mainId = appsInfo.getMainId();
                titleText = appsInfo.getAppsName();
                header.setTitle(titleText);
                fillForm();
            }

            // A load error in detail mode closes the screen, while the editor path stays open and
            // only shows the message.
            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * A null parse result only hides the loading state and shows a toast; the screen stays open
     * with nothing filled in.
     */
    public final void loadEditorForm() {
        // 加载模板字段
        ApiRequests.getAppsForm(mainId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                appsInfo = JsonUtils.parseJson(root, AppsInfoVo.class);
                if (appsInfo == null) {
                    hideLoading();
                    showToast(getString(R.string.scho_data_error));
                    return;
                }
                titleText = appsInfo.getAppsName();
                header.setTitle(titleText);

                fillForm();
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Needs appsInfo loaded; both success callbacks call it after setting the title.
     */
    public final void fillForm() {
        WorkstationSubmitHelper.logSubmit("填写表单", String.format("进入表单 mainId:%d,version:%d", appsInfo.getMainId(), appsInfo.getVer()));

        // Keeps saveDraft from writing while the fields are being rebuilt.
        loaded = false;
        // 详情页填充数据
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            // Detail mode turns each server field into a submit value in the same order, so field
            // i is later restored from entry i.
            submitFields.clear();
            for (AppsFieldVo vo : appsInfo.getAppsFieldList()) {
                AppsSubmitFieldVo fieldVo = new AppsSubmitFieldVo();
                fieldVo.setId(vo.getId());
                fieldVo.setValue(vo.getValue());
                fieldVo.setValueList(vo.getValueList());
                fieldVo.setDeptValue(vo.getDeptValue());
                submitFields.add(fieldVo);
            }

            if (!AppUtils.isEmpty(appsInfo.getToList())) {
                toUsers = appsInfo.getToList();
            }

            if (!AppUtils.isEmpty(appsInfo.getCcList())) {
                ccUsers = appsInfo.getCcList();
            }
        }
        // 草稿箱读取数据
        else {
            // Looks up the draft by the same id, mainId and version that saveDraft writes; with no
            // draft, submitFields keeps its earlier content, empty on first load, and fields show
            // their defaults.
            AppsSubmitInfoVo infoVo = EditorHistoryDao.findSubmitInfo(appsInfo.getId(), appsInfo.getMainId(), appsInfo.getVer());
            if (infoVo != null) {
                submitFields = infoVo.getFieldList();
            }
            if (!AppUtils.isEmpty(appsInfo.getToList())) {
                toUsers = appsInfo.getToList();
            }

            if (!AppUtils.isEmpty(appsInfo.getCcList())) {
                ccUsers = appsInfo.getCcList();
            }
        }

        // With an empty field list no views are built and updateExpressions is skipped, but the
        // recipient areas are still set up.
        if (!AppUtils.isEmpty(appsInfo.getAppsFieldList())) {
            formLayout.removeAllViews();
            fieldViews.clear();
            List<AppsFieldVo> fields = appsInfo.getAppsFieldList();
            // Each case builds its view, restores entry i when the saved list is long enough,
            // registers this activity as listener, and adds the view and the field in the same
            // order; for example a draft with 3 entries restores fields 0 to 2 and leaves field 3
            // at its default.
            for (int i = 0; i < fields.size(); i++) {
                AppsFieldVo fieldVo = fields.get(i);
                switch (fieldVo.getFieldType()) {
                    case "DescText": { // 文本描述
                        TextDescField textDescField = new TextDescField(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            textDescField.setValue(submitFields.get(i));
                        }

                        textDescField.setListener(this);
                        formLayout.addView(textDescField.getView());
                        fieldViews.add(textDescField);
                    }
                    break;

                    case "DescPic": { // 文本描述附带图片
                        PictureDescField picDescField = new PictureDescField(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            picDescField.setValue(submitFields.get(i));
                        }
                        picDescField.setListener(this);
                        formLayout.addView(picDescField.getView());
                        fieldViews.add(picDescField);
                    }
                    break;

                    case "AutoCompute": {// 数值计算
                        ComputeElementViewHolder computeElementViewHolder = new ComputeElementViewHolder(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            computeElementViewHolder.setValueFrom(submitFields.get(i));
                        }
                        computeElementViewHolder.setListener(this);
                        formLayout.addView(computeElementViewHolder.getView());
                        fieldViews.add(computeElementViewHolder);
                    }
                    break;

                    // Unlike the other cases this one has no block braces; it restores with
                    // bindValue.
                    case "GradeRadio":
                        GradeRadioElementHolder gradeElement = new GradeRadioElementHolder(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            gradeElement.bindValue(submitFields.get(i));
                        }

                        gradeElement.setListener(this);
                        formLayout.addView(gradeElement.getView());
                        fieldViews.add(gradeElement);
                        break;

                    case "ClassStats": {// 分类统计
                        ClassElementViewHolder classElementViewHolder = new ClassElementViewHolder(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            classElementViewHolder.setValueFrom(submitFields.get(i));
                        }
                        classElementViewHolder.setListener(this);
                        formLayout.addView(classElementViewHolder.getView());
                        fieldViews.add(classElementViewHolder);
                    }
                    break;

                    case "DateTime":
                    case "Date": {// 日期/日期时间
                        DateField dateField = new DateField(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            dateField.setValue(submitFields.get(i));
                        }

                        dateField.setListener(this);
                        formLayout.addView(dateField.getView());
                        fieldViews.add(dateField);
                    }
                    break;

                    case "Voice": {// 录音
                        // Voice fields also get the record listener, so starting or stopping a
                        // recording here stops playback in the other voice fields.
                        RecordElementViewHolder recordField = new RecordElementViewHolder(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            recordField.fillValue(submitFields.get(i));
                        }
                        recordField.setListener(this);
                        recordField.setRecordListener(this);
                        formLayout.addView(recordField.getView());
                        fieldViews.add(recordField);
                    }
                    break;

                    case "Image": {// 图片
                        PhotoElementViewHolder photoElementViewHolder = new PhotoElementViewHolder(context,
                                fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            photoElementViewHolder.fillValue(submitFields.get(i));
                        }
                        photoElementViewHolder.setListener(this);
                        formLayout.addView(photoElementViewHolder.getView());
                        fieldViews.add(photoElementViewHolder);
                    }
                    break;

                    case "Number": { // 数值
                        NumberElementViewHolder numberElementViewHolder = new NumberElementViewHolder(context,
                                fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            numberElementViewHolder.fillValue(submitFields.get(i));
                        }
                        numberElementViewHolder.setListener(this);
                        formLayout.addView(numberElementViewHolder.getView());
                        fieldViews.add(numberElementViewHolder);
                    }
                    break;

                    case "TextArea": { // 多行文本
                        TextAreaField textAreaField = new TextAreaField(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            textAreaField.setValue(submitFields.get(i));
                        }

                        textAreaField.setListener(this);
                        formLayout.addView(textAreaField.getView());
                        fieldViews.add(textAreaField);
                    }
                    break;

                    case "RadioButton":
                    case "CheckBox": { // 选择
                        ChoiceElementViewHolder choiceField = new ChoiceElementViewHolder(context, fieldVo.getId(),
                                fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            choiceField.setValueFrom(submitFields.get(i));
                        }

                        choiceField.setListener(this);
                        formLayout.addView(choiceField.getView());
                        fieldViews.add(choiceField);
                    }
                    break;

                    case "SelectOneDept": { // 选择部门
                        DepartmentField departField = new DepartmentField(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            departField.setValue(submitFields.get(i));
                        }

                        departField.setListener(this);
                        formLayout.addView(departField.getView());
                        fieldViews.add(departField);
                    }
                    break;

                    case "SelectOneUser":
                    case "SelectMultiUser": { // 选择成员
                        UserSelectField userSelectField = new UserSelectField(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            userSelectField.setValue(submitFields.get(i));
                        }

                        userSelectField.setListener(this);
                        formLayout.addView(userSelectField.getView());
                        fieldViews.add(userSelectField);
                    }
                    break;

                    case "Video": { // 视频
                        VideoField videoField = new VideoField(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            videoField.fillValue(submitFields.get(i));
                        }
                        videoField.setListener(this);
                        formLayout.addView(videoField.getView());
                        fieldViews.add(videoField);
                    }
                    break;

                    case "FormRecord":// 表单记录
                    {
                        ChoiceRecordField choiceRecordField = new ChoiceRecordField(context, fieldVo.getId(), fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            choiceRecordField.setValue(submitFields.get(i));
                        }

                        choiceRecordField.setListener(this);
                        formLayout.addView(choiceRecordField.getView());
                        fieldViews.add(choiceRecordField);
                    }
                    break;

                    case "Attachment": { // 附件
                        // Attachment fields receive mainId, and they fetch files only in editor
                        // mode; detail mode shows only the values bound from the submission.
                        FileElementHolder attachElement = new FileElementHolder(context, fieldVo.getId(), mainId, fieldVo);
                        if (!AppUtils.isEmpty(submitFields) && submitFields.size() > i) {
                            attachElement.bindValue(submitFields.get(i));
                        }
                        if (!fromTag.equals("WorkstationAppDetailActivity")) {
                            attachElement.fetchFiles(false);
                        }
                        attachElement.setListener(this);
                        formLayout.addView(attachElement.getView());
                        fieldViews.add(attachElement);
                    }
                    break;

                    // An unknown field type stops the build with a forced single-button dialog
                    // whose confirm closes the screen; the return skips updateExpressions, the
                    // recipient setup and setting loaded, so saveDraft stays inactive.
                    default: {
                        hideLoading();
                        String title = getString(R.string.workstation_app_editor_activity_002);
                        final ConfirmDialog dialog = new ConfirmDialog(context, title, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        });
                        dialog.setSingleButton();
                        dialog.setConfirmText(getString(R.string.workstation_app_editor_activity_003));
                        dialog.setForced(true);
                        dialog.show();
                    }
                    return;
                }
            }

            // Runs after every field exists, so a compute field can read operands that appear
            // later in the list.
            updateExpressions();
        }

        if (fromTag.equals("WorkstationAppDetailActivity")) {
            topTips.setVisibility(View.GONE);
        } else {
            topTips.setVisibility(View.VISIBLE);
        }

        // Replaces toUsers only with a non-empty server list; otherwise the list set by the
        // branches above stays.
        if (!AppUtils.isEmpty(appsInfo.getToList())) {
            toUsers = appsInfo.getToList();
        }
        setupToList();

        // Only the required marker is shown here; validateForm enforces the rule.
        if (appsInfo.isCcNotNull() == 1) {
            copyUserRequired.setVisibility(View.VISIBLE);
        }
        if (!AppUtils.isEmpty(appsInfo.getCcList())) {
            ccUsers = appsInfo.getCcList();
        }
        setupCcList();

        submitButton.setVisibility(View.VISIBLE);

        scrollView.setVisibility(View.VISIBLE);
        hideLoading();

        loaded = true;
    }

    /**
     * Cases traced: empty list, not anonymous, editable builds an empty grid that holds only the
     * add tile; empty, not anonymous, not editable shows the tip, hides the grid and returns
     * without an adapter; empty and anonymous hides the area; a non-empty list is hidden if
     * anonymous, otherwise shown in the grid.
     */
    public final void setupToList() {
        if (AppUtils.isEmpty(appsInfo.getToList())) {
            // 非匿名
            if (appsInfo.getIsToAnonymous() != 1) {
                if (appsInfo.getIsAllowEditTo() == 1) {
                } else {
                    sendUserTips.setText(getString(R.string.workstation_app_editor_activity_004));
                    sendUserTips.setVisibility(View.VISIBLE);

                    sendUserGrid.setVisibility(View.GONE);
                    showToast(getString(R.string.workstation_app_editor_activity_004));
                    sendUserLayout.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                showToast(getString(R.string.workstation_app_editor_activity_004));
                sendUserLayout.setVisibility(View.GONE);
                return;
            }
        }

        // Replaces a null list with an empty one, so later reads of getToList do not get null.
        if (appsInfo.getToList() == null) {
            appsInfo.setToList(new ArrayList<>());
        }

        if (appsInfo.getIsToAnonymous() == 1) {
            // 隐藏发送人区域
            sendUserLayout.setVisibility(View.GONE);
        } else {
            sendUserTips.setVisibility(View.GONE);
            // Five user tiles per row; the adapter adds the trailing add tile.
            sendUserGrid.setNumColumns(5);
            // Type 1 makes the add tile open the user picker with request code 2018, which
            // onActivityResult maps back to toUsers.
            toUserAdapter = new UserSelectAdapter(context, 1, toUsers);
            // The max count decides when the add tile disappears, and editable decides whether add
            // and delete are offered at all.
            toUserAdapter.setMaxCount(appsInfo.getToMax());
            toUserAdapter.setEditable(appsInfo.getIsAllowEditTo() == 1);

            sendUserGrid.setAdapter(toUserAdapter);
            sendUserGrid.setVisibility(View.VISIBLE);
            sendUserLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cases for an empty list: required and anonymous shows the area without an adapter; required,
     * not anonymous, not editable shows the tip and hides the grid; optional and anonymous, or
     * optional and not editable, hides the area; required or optional and editable falls through
     * to build an empty grid.
     */
    public final void setupCcList() {
        if (AppUtils.isEmpty(appsInfo.getCcList())) {// 抄送机制
            // 抄送必填
            if (appsInfo.isCcNotNull() == 1) {
                // 匿名
                if (appsInfo.getIsCcAnonymous() == 1) {
                    showToast(getString(R.string.workstation_app_editor_activity_005));
                    copyUserLayout.setVisibility(View.VISIBLE);
                    return;
                }

                // 不可编辑
                if (appsInfo.getIsAllowEditCc() == 1) {
                } else {
                    copyUserTips.setText(R.string.workstation_app_editor_activity_005);
                    copyUserTips.setVisibility(View.VISIBLE);

                    copyUserGrid.setVisibility(View.GONE);

                    showToast(getString(R.string.workstation_app_editor_activity_005));
                    copyUserLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // 抄送机制可选
            else {
                // 匿名
                if (appsInfo.getIsCcAnonymous() == 1) {
                    copyUserLayout.setVisibility(View.GONE);
                    return;
                }

                // 不可编辑
                if (appsInfo.getIsAllowEditCc() == 1) {
                } else {
                    copyUserLayout.setVisibility(View.GONE);
                    return;
                }
            }
        }

        // Replaces a null list with an empty one for later reads.
        if (appsInfo.getCcList() == null) {
            appsInfo.setCcList(new ArrayList<>());
        }

        if (appsInfo.getIsCcAnonymous() == 1) {
            copyUserLayout.setVisibility(View.GONE);
        } else {
            copyUserTips.setVisibility(View.GONE);
            copyUserGrid.setNumColumns(5);
            // Type 2 makes the add tile use request code 2019, which onActivityResult maps back to
            // ccUsers.
            ccUserAdapter = new UserSelectAdapter(context, 2, ccUsers);
            ccUserAdapter.setMaxCount(appsInfo.getCcMax());
            ccUserAdapter.setEditable(appsInfo.getIsAllowEditCc() == 1);

            copyUserGrid.setAdapter(ccUserAdapter);
            copyUserGrid.setVisibility(View.VISIBLE);

            copyUserLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Only the submit view is handled; validateForm returns true only when no attachment
        // fields exist, and otherwise the attachment chain opens the confirm dialog itself.
        switch (view.getId()) {
            case R.id.mTvSubmit: {// 提交
                if (validateForm()) {
                    confirmSubmit();
                }
            }
            break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (currentField != null) {
            currentField.onActivityResult(requestCode, resultCode, data);
        }

        // The picker result replaces the list outright; a result with no data or no list leaves it
        // empty.
        if (requestCode == 2018 && resultCode == RESULT_OK) {
            toUsers.clear();
            if (data != null) {
                List<UserInfoVo> vos = (List<UserInfoVo>) data.getSerializableExtra("result");
                if (vos != null) {
                    toUsers.addAll(vos);
                }
            }
            toUserAdapter.notifyDataSetChanged();
        } else if (requestCode == 2019 && resultCode == RESULT_OK) {
            ccUsers.clear();
            if (data != null) {
                List<UserInfoVo> vos = (List<UserInfoVo>) data.getSerializableExtra("result");
                if (vos != null) {
                    ccUsers.addAll(vos);
                }
            }
            ccUserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same exit path as the header's left button.
        confirmExit();
    }

    /**
     * Resets each field, unregisters from EventBus and logs the exit when a form was loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.hideKeyboard(header);
        releaseFields();
        EventBus.getDefault().unregister(this);

        if (appsInfo != null) WorkstationSubmitHelper.logSubmit("填写表单", String.format("退出表单 mainId:%d,version:%d",
                appsInfo.getMainId(), appsInfo.getVer()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen goes to the background.
        AppUtils.hideKeyboard(header);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a re-entry only when appsInfo exists, so the first resume before the form loads
        // logs nothing.
        if (appsInfo != null) WorkstationSubmitHelper.logSubmit("填写表单", String.format("重进表单 mainId:%d,version:%d",
                appsInfo.getMainId(), appsInfo.getVer()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback in each voice field so audio does not go on after the screen is hidden.
        for (FormField field : fieldViews) {
            if (field instanceof RecordElementViewHolder) {
                ((RecordElementViewHolder) field).stopPlayback();
            }
        }

        if (appsInfo != null) WorkstationSubmitHelper.logSubmit("填写表单", String.format("离开表单 mainId:%d,version:%d",
                appsInfo.getMainId(), appsInfo.getVer()));
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The current field sees every permission result first; the helper only sees results that
        // include the storage permission it asked for.
        if (currentField != null) {
            currentField.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (permissionHelper != null && AppUtils.contains(permissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Records which field is being edited so later results and picker events reach it.
     */
    @Override
    public void onBeforeEdit(final FormField element) {
        currentField = element;
    }

    /**
     * Passes the changed field's id so that only compute fields depending on it are recomputed.
     */
    @Override
    public void onValueChanged(final FormField element) {
        notifyFieldChanged(element.getFieldId());
    }

    /**
     * Stops playback in every other voice field when one starts recording.
     */
    @Override
    public void onRecordStart(final RecordElementViewHolder field) {
        for (FormField formField : fieldViews) {
            if (formField != field) {
                if (formField instanceof RecordElementViewHolder) {
                    ((RecordElementViewHolder) formField).stopPlayback();
                }
            }
        }
    }

    /**
     * Runs the same loop as onRecordStart, stopping playback in every voice field but the one that
     * stopped recording.
     */
    @Override
    public void onRecordStop(final RecordElementViewHolder field) {
        for (FormField formField : fieldViews) {
            if (formField != field) {
                if (formField instanceof RecordElementViewHolder) {
                    ((RecordElementViewHolder) formField).stopPlayback();
                }
            }
        }
    }

    /**
     * Writes one entry per field in fieldViews order, the same order fillForm uses to read them
     * back; class stats and form record fields get null so positions stay aligned, and attachment
     * fields store only their newly added files.
     */
    public final void saveDraft() {
        if (appsInfo != null && loaded) {
            List<AppsSubmitFieldVo> fieldVos = new ArrayList<>();
            for (FormField field : fieldViews) {
                if (field instanceof ClassElementViewHolder
                        || field instanceof ChoiceRecordField) {
                    fieldVos.add(null);
                } else if (field instanceof FileElementHolder) {
                    fieldVos.add(((FileElementHolder) field).buildNewFilesValue());
                } else {
                    fieldVos.add(field.buildSubmitField());
                }
            }

            AppsSubmitInfoVo infoVo = new AppsSubmitInfoVo();
            infoVo.setId(appsInfo.getId());
            infoVo.setMainId(appsInfo.getMainId());
            infoVo.setFieldList(fieldVos);
            // Stored with the form version, which fillForm also uses when it looks the draft up.
            EditorHistoryDao.saveHistory(infoVo, appsInfo.getVer());
        }
    }

    /**
     * Checks run in this order: non-attachment fields top to bottom, send users, copy users when
     * required, then attachments; the first failure scrolls to the area, shows a toast and returns
     * false.
     */
    public final boolean validateForm() {

        List<FileElementHolder> attachmentFields = new ArrayList<>();
        for (int i = 0; i < fieldViews.size(); ++i) {
            FormField field = fieldViews.get(i);
            // Attachment fields are collected rather than checked, because their check is
            // asynchronous and runs after all other checks pass.
            if (field instanceof FileElementHolder) {
                attachmentFields.add((FileElementHolder) field);
            } else if (!field.isFilled()) {
                scrollView.smoothScrollTo(0, field.getView().getTop());
                // A compute field that is not filled gets its own message; every other field type
                // shares one message.
                if (field instanceof ComputeElementViewHolder) {
                    showToast(getString(R.string.workstation_app_editor_activity_014));
                } else {
                    showToast(getString(R.string.workstation_app_editor_activity_009));
                }
                return false;
            }
        }

        // At least one send user is needed whatever the anonymous and editable settings are.
        if (AppUtils.isEmpty(toUsers)) {
            scrollView.smoothScrollTo(0, sendUserLayout.getTop());
            showToast(getString(R.string.workstation_app_editor_activity_010));
            return false;
        }

        if (appsInfo.isCcNotNull() == 1) {
            if (AppUtils.isEmpty(ccUsers)) {
                scrollView.smoothScrollTo(0, copyUserLayout.getTop());
                showToast(getString(R.string.workstation_app_editor_activity_011));
                return false;
            }
        }

        // 提交之前校验附件
        if (!AppUtils.isEmpty(attachmentFields)) {
            // Returns false so onClick does not open the confirm dialog; uploadAttachment opens it
            // after the last attachment passes.
            uploadAttachment(attachmentFields, 0);
            return false;
        }

        return true;
    }

    /**
     * Reached from onClick when there are no attachments, or from the end of the attachment chain;
     * only confirm continues to submitForm.
     */
    public final void confirmSubmit() {
        String title = getString(R.string.workstation_app_editor_activity_015);
        ConfirmDialog dialog = new ConfirmDialog(context, title, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                submitForm();
            }
        });
        dialog.show();
    }

    public final void submitForm() {
        // If the user is still in a number or text area field, its dirty flag is cleared and a
        // draft saved before the submit dialog reads the fields.
        if (currentField instanceof NumberElementViewHolder) {
            ((NumberElementViewHolder) currentField).setDirtyFlag(false);
            saveDraft();
        } else if (currentField instanceof TextAreaField) {
            ((TextAreaField) currentField).setDirtyFlag(false);
            saveDraft();
        }

        SubmitDialog dialog = new SubmitDialog(activity, appsInfo, new SubmitDialog.SubmitCallback() {

            // Detail mode returns the new id to the caller; editor mode opens the detail screen
            // for it; game mode first saves the quest result.
            @Override
            public void onSuccess(long submitId) {
                if (fromTag.equals("WorkstationAppDetailActivity")) {
                    Intent intent = new Intent();
                    intent.putExtra("submitId", submitId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (TextUtils.isEmpty(questContentInstId)) {
                        WorkstationAppDetailActivity.start(context, submitId);
                        finish();
                    } else {
                        saveGamePass(submitId);
                    }
                }
            }
        });
        dialog.setFieldList(fieldViews);
        dialog.setToList(toUsers);
        dialog.setCcList(ccUsers);
        // The task id comes from the intent and is 0 when start was called without one or in game
        // mode.
        dialog.setTaskItemId(getIntent().getLongExtra("taskItemId", 0));
        dialog.setQuestContentInstId(questContentInstId);
        dialog.show();
    }

    /**
     * Validates attachment fields one at a time through callbacks; each success moves to the next
     * index, and the last one opens the confirm dialog. For two fields: index 0 passes, index 1
     * passes, then confirmSubmit; if index 0 fails the chain stops there.
     */
    public final void uploadAttachment(final List<FileElementHolder> attachmentFields, final int index) {
        // Expects a non-empty list and a valid index; validateForm calls it only with a non-empty
        // list and index 0.
        attachmentFields.get(index).validate(new FileElementHolder.ResultCallback() {

            @Override
            public void onResult(boolean isSuccess, int errorType) {
                if (isSuccess) {
                    if (index == attachmentFields.size() - 1) {
                        confirmSubmit();
                    } else {
                        uploadAttachment(attachmentFields, index + 1);
                    }
                } else {
                    // Error type 1 shows the same message as an unfilled field, type 2 a file
                    // message, and type 3 asks the field to offer a refresh; every failure scrolls
                    // to that field.
                    if (errorType == 1) {
                        showToast(getString(R.string.workstation_app_editor_activity_009));
                    } else if (errorType == 2) {
                        showToast(getString(R.string.file_element_view_holder_007));
                    } else if (errorType == 3) {
                        attachmentFields.get(index).showRefreshConfirm();
                    }

                    scrollView.smoothScrollTo(0, attachmentFields.get(index).getView().getTop());
                }
            }
        });
    }

    /**
     * Posts the work with zero delay, so it runs after the current listener call has returned, on
     * the looper of the thread that created the handler in initData.
     */
    public final void notifyFieldChanged(final long updateFieldId) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (FormField field : fieldViews) {
                        if (field instanceof ComputeElementViewHolder) {
                            ComputeElementViewHolder computeField = (ComputeElementViewHolder) field;
                            AppsFieldExprVo expr = computeField.getExpr();
                            if (expr != null && expr.getOperandList() != null) {
                                // Recomputes only compute fields whose operand list holds the
                                // changed id: with operands 12 and 15, a change to field 12
                                // recomputes and a change to field 20 does not.
                                if (expr.getOperandList().contains(updateFieldId)) {
                                    computeField.computeExpression(fieldViews);
                                }
                            }
                        }
                    }

                    // Saves the draft after the recompute, so computed values are part of it;
                    // saveDraft still skips until loaded is true.
                    saveDraft();
                }
            }, 0);
        }
    }

    /**
     * Recomputes every compute field that has an operand list, without saving a draft; fillForm
     * calls it once after restoring values.
     */
    public final void updateExpressions() {
        for (FormField field : fieldViews) {
            if (field instanceof ComputeElementViewHolder) {
                ComputeElementViewHolder computeField = (ComputeElementViewHolder) field;
                AppsFieldExprVo expr = computeField.getExpr();
                if (expr != null && expr.getOperandList() != null) {
                    computeField.computeExpression(fieldViews);
                }
            }
        }
    }

    /**
     * Calls reset on each field; onDestroy uses it when the screen is torn down.
     */
    public final void releaseFields() {
        for (FormField field : fieldViews) {
            field.reset();
        }
    }

    /**
     * EventBus calls this on the main thread; the event is dropped unless the current field is a
     * video field.
     */
    public void onEventMainThread(final VideoSelectEvent event) {
        if (currentField instanceof VideoField) {
            ((VideoField) currentField).onEventMainThread(event);
        }
    }

    /**
     * Image picker results reach only a current photo field and are dropped otherwise.
     */
    public void onEventMainThread(final ImageUrls event) {
        if (currentField instanceof PhotoElementViewHolder) {
            ((PhotoElementViewHolder) currentField).onEventMainThread(event);
        }
    }

    /**
     * Reports the submission id as the quest result; on success it opens the game result screen
     * and closes, and on error it shows the message and the screen stays open.
     */
    public final void saveGamePass(long submitId) {
        showLoading();

        SavePassResultVo vo = new SavePassResultVo();
        vo.setExamResultId(submitId);
        vo.setQuestContentInstId(questContentInstId);
        vo.setQuestId(gameContentInfo.getQuestId());

        ApiRequests.saveQuestResult(vo, new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                hideLoading();
                if (gameContentInfo != null) {
                    GameResultActivity.start(context, gameContentInfo.getGameId(), gameContentInfo.getQuestId(),
                            gameContentInfo.getGameInstId(), gameContentInfo.getQuestInstId(),
                            gameContentInfo.getTaskItemId(), true, true);
                }
                finish();
            }

            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Detail mode asks before leaving; editor mode leaves at once, since edits there are written
     * as drafts by notifyFieldChanged.
     */
    public final void confirmExit() {
        if (fromTag.equals("WorkstationAppDetailActivity")) {
            ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.workstation_app_editor_activity_016), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Grid adapter for chosen users that can append one trailing add tile; type picks the picker
     * request code and maxCount limits the list size.
     */
    public class UserSelectAdapter extends BaseListAdapter<UserInfoVo> {
        public boolean editable = true;
        /**
         * 1 means send users with request code 2018, and 2 means copy users with request code
         * 2019.
         */
        public int type = 0;
        /**
         * Starts at 200, and the setup methods replace it with the server maximum.
         */
        public int maxCount = 200;

        public UserSelectAdapter(Context context, int type, List<UserInfoVo> list) {
            super(context, list, R.layout.workstation_add_user_item);
            this.type = type;
        }

        /**
         * In editable mode an index past the last user is the add tile, so it returns null: with 3
         * users, index 3 gives null.
         */
        @Override
        public UserInfoVo getItem(int index) {
            if (editable && dataList != null && index > (dataList.size() - 1)) {
                return null;
            }
            return super.getItem(index);
        }

        /**
         * Adds one slot for the add tile only when editable and below the maximum: with a max of
         * 5, 3 users give 4 slots and 5 users give 5.
         */
        @Override
        public int getCount() {
            if (editable) {
                int size = (dataList == null ? 0 : dataList.size());
                if (size < maxCount) {
                    return super.getCount() + 1;
                }
            }
            return super.getCount();
        }

        @Override
        public void convert(ViewHolder holder, final UserInfoVo vo, final int position) {
            final ImageView userHeadPortraitImageView = (ImageView) holder.getView(R.id.mIvUserHeadPortrait);
            LinearLayout addUser = (LinearLayout) holder.getView(R.id.mAddSendUser);
            final ImageView deleteImageView = (ImageView) holder.getView(R.id.mIvDelete);
            TextView userName = (TextView) holder.getView(R.id.mTvUserName);

            // A non-null user draws a user tile; a null item is the add tile position or an empty
            // slot.
            if (position < getCount() && vo != null) {
                ImageLoadUtils.loadAvatar(userHeadPortraitImageView, vo.getAvatar(), vo.getSex());
                userName.setText(vo.getRealName());
                userHeadPortraitImageView.setVisibility(View.VISIBLE);

                addUser.setVisibility(View.GONE);

                // Delete is offered only when the list is editable and the user is not locked; it
                // removes by the bound position and redraws.
                if (editable && !vo.isLocked()) {
                    deleteImageView.setVisibility(View.VISIBLE);
                    deleteImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dataList.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    deleteImageView.setVisibility(View.GONE);
                }
                holder.getConvertView().setVisibility(View.VISIBLE);
            } else {
                // Shows the add tile while editable and below the maximum; otherwise the slot view
                // is hidden.
                if (editable && dataList.size() < maxCount) {
                    userHeadPortraitImageView.setVisibility(View.GONE);

                    addUser.setVisibility(View.VISIBLE);
                    deleteImageView.setVisibility(View.GONE);
                    userName.setText(getString(R.string.workstation_app_editor_activity_006));

                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type picks the picker title and request code; the picker gets
                            // maxCount and the current list, and onActivityResult receives its
                            // answer.
                            if (type == 1) {
                                String title = getString(R.string.workstation_app_editor_activity_007);
                                Intent intent = WorkerSelectActivity.createIntent(WorkstationAppEditorActivity.this.context, title, maxCount, dataList);
                                startActivityForResult(intent, 2018);
                            } else if (type == 2) {
                                String title = getString(R.string.workstation_app_editor_activity_008);
                                Intent intent = WorkerSelectActivity.createIntent(WorkstationAppEditorActivity.this.context, title, maxCount, dataList);
                                startActivityForResult(intent, 2019);
                            }
                        }
                    });

                    holder.getConvertView().setVisibility(View.VISIBLE);
                } else {
                    holder.getConvertView().setVisibility(View.GONE);
                }
            }
            // the remove button's word shows over it
            holder.getView(R.id.mTvDelete).setVisibility(deleteImageView.getVisibility());
        }

        /**
         * Called by the setup methods before the grid gets this adapter, so the first layout
         * already uses it.
         */
        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        /**
         * Affects both getCount and the add tile test in convert, and is passed on to the picker.
         */
        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }
    }
}

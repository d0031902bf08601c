/*
 * Loads one workstation submission by id and shows it read-only. getAppsInfo fills appsInfo;
 * showDetail then builds a field view for each form field and sets the sender, time, refusal line
 * and action rows from the submission's rights; only after that are comments fetched. Taps on the
 * action rows open other screens, each given submitId plus counts or the anonymity flag taken from
 * appsInfo. Built fields are kept in fields so recording playback stops on stop and every field is
 * reset on destroy.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsUserAuthVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.CommentVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.workstation.adapter.CommentAdapter;
import app.workstation.element.ChoiceElementViewHolder;
import app.workstation.element.ChoiceRecordField;
import app.workstation.element.ClassElementViewHolder;
import app.workstation.element.ComputeElementViewHolder;
import app.workstation.element.DateField;
import app.workstation.element.DepartmentField;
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

/**
 * A sent submission: its form shown read-only, its sender and comments, and the ways on from it
 * (readers, copy recipients, scores, the refusal and its reason, editing) that its rights allow.
 * Opened with operable false (as from the record chooser) it only shows the form.
 */
public class WorkstationAppDetailActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Request codes checked in onActivityResult: an edit may hand back a new submitId, while a
     * refusal only triggers a reload.
     */
    public static final int REQUEST_EDIT   = 3000;
    public static final int REQUEST_REFUSE = 3333;

    @BindView(id = R.id.mHeader)
    public TitleBar2    header;
    @BindView(id = R.id.mTvUserName)
    public TextView     senderText;
    @BindView(id = R.id.mTvSendTime)
    public TextView     sendTimeText;
    @BindView(id = R.id.mLayoutForm)
    public LinearLayout formLayout;
    @BindView(id = R.id.mTvRefuseReason, click = true)
    public TextView     refuseReasonText;
    @BindView(id = R.id.mLayoutOperate)
    public LinearLayout operateLayout;
    @BindView(id = R.id.mTvReadUser, click = true)
    public TextView     readUserText;
    @BindView(id = R.id.mTvCopyUser, click = true)
    public TextView     copyUserText;
    @BindView(id = R.id.mTvScoreRecord, click = true)
    public TextView     scoreRecordText;
    @BindView(id = R.id.mTvEdit, click = true)
    public TextView     editText;
    @BindView(id = R.id.mTvRefuse, click = true)
    public TextView     refuseText;
    @BindView(id = R.id.mListView)
    public ListView     commentListView;

    /**
     * Id of the submission shown. Values below 1 close the screen at once.
     */
    public long            submitId;
    /**
     * When false, the whole action row is hidden; the form, sender and comments still show.
     */
    public boolean         operable;
    /**
     * Null until the first load succeeds; onClick ignores taps while it is null.
     */
    public AppsInfoVo      appsInfo;
    /**
     * The field objects now in formLayout, in form order. They are rebuilt on each showDetail, so
     * the onStop and onDestroy loops reach only the fields from the latest load.
     */
    public List<FormField> fields   = new ArrayList<>();
    public List<CommentVo> comments = new ArrayList<>();
    public CommentAdapter  commentAdapter;

    /**
     * Each shorthand starter opens with operable true; only the three-argument form can turn the
     * actions off.
     */
    public static void start(Context context, long submitId) {
        start(context, true, submitId);
    }

    public static void launch(Context context, long submitId) {
        start(context, true, submitId);
    }

    /**
     * Only the submission id is taken from appsInfo; the details themselves are fetched again.
     */
    public static void start(Context context, AppsInfoVo appsInfo) {
        start(context, true, appsInfo.getSubmitId());
    }

    public static void start(Context context, boolean operable, long submitId) {
        Intent intent = new Intent(context, WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("operable", operable);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        inflateLayout(R.layout.workstation_app_detail_activity);
    }

    @Override
    public void initData() {
        submitId = getIntent().getLongExtra("submitId", 0);
        // Defaults to true, so an intent without the flag shows the actions.
        operable = getIntent().getBooleanExtra("operable", true);
    }

    @Override
    public void initView() {
        header.setTitle("", new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        commentAdapter = new CommentAdapter(this, comments);
        commentListView.setAdapter(commentAdapter);
        // A missing extra reads as 0, so an intent without submitId shows the error toast and
        // closes before any request.
        if (submitId < 1) {
            showToast(getString(R.string.workstation_app_editor_activity_001));
            finish();
            return;
        }
        loadDetail();
    }

    public final void loadDetail() {
        showLoading();
        ApiRequests.getAppsInfo(submitId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                hideLoading();
                appsInfo = JsonUtils.parseJson(root, AppsInfoVo.class);
                // If parsing yields null, the screen closes with the same toast as a bad id.
                if (appsInfo == null) {
                    showToast(getString(R.string.workstation_app_editor_activity_001));
                    finish();
                    return;
                }
                // Comments are fetched only after the detail is shown, so a failed detail never
                // asks for them.
                showDetail();
                loadComments();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Any failure of the detail request closes the screen, because nothing on it can
                // be shown without appsInfo.
                hideLoading();
                showToast(msg);
                finish();
            }
        });
    }

    public final void loadComments() {
        // A single page of up to 100 comments; any beyond that are not fetched.
        ApiRequests.getWorkbenchCommentList(1, 100, submitId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String root, int objId, String objName) {
                // Replaced rather than appended, so a reload after an edit or refusal does not
                // repeat comments.
                comments.clear();
                comments.addAll(JsonUtils.parseJsonArray(root, CommentVo[].class));
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }
        });
    }

    public final void showDetail() {
        header.setTitle(appsInfo.getAppsName());
        // A sender flagged anonymous (1) and a missing sender both show the anonymous label
        // instead of a name.
        if (appsInfo.getSender() != null && appsInfo.getSender().getIsAnonymous() != 1) {
            senderText.setText(appsInfo.getSender().getRealName());
        } else {
            senderText.setText(getString(R.string.workstation_history_list_adapter_001));
        }
        sendTimeText.setText(TimeUtils.formatDashDateTime(appsInfo.getSendTime()));

        // Views and field objects are dropped together so that fields matches what is on screen
        // after a reload.
        formLayout.removeAllViews();
        fields.clear();
        if (appsInfo.getAppsFieldList() != null) {
            for (AppsFieldVo fieldVo : appsInfo.getAppsFieldList()) {
                FormField field = createField(fieldVo);
                // Unknown field types come back null and are skipped, so the form shows only the
                // types it can render.
                if (field != null) {
                    // Every field is made non-editable before it is added, since this screen only
                    // displays the submission.
                    field.setEditable(false);
                    formLayout.addView(field.getView());
                    fields.add(field);
                }
            }
        }

        // A non-empty current refusal reason shows the tappable reason line; null and empty both
        // hide it.
        boolean refused = !TextUtils.isEmpty(appsInfo.getCurrRefuseReason());
        refuseReasonText.setVisibility(refused ? View.VISIBLE : View.GONE);

        AppsUserAuthVo auth = appsInfo.getUserAuth();
        // operable switches the whole action row; inside it, each row follows its own condition.
        operateLayout.setVisibility(operable ? View.VISIBLE : View.GONE);
        // The readers row always shows, with the read count in its text.
        readUserText.setText(getString(R.string.read_user_list_activity_002, appsInfo.getReadNum()));
        // The copy-recipients row shows only when the cc list has at least one entry.
        copyUserText.setVisibility(appsInfo.getCcList() == null || appsInfo.getCcList().isEmpty() ? View.GONE : View.VISIBLE);
        // The score, edit and refuse rows each need userAuth and a flag of exactly 1. A missing
        // userAuth hides all three.
        scoreRecordText.setVisibility(auth != null && auth.getIsShowScore() == 1 ? View.VISIBLE : View.GONE);
        editText.setVisibility(auth != null && auth.getIsShowEdit() == 1 ? View.VISIBLE : View.GONE);
        refuseText.setVisibility(auth != null && auth.getIsShowRefuse() == 1 ? View.VISIBLE : View.GONE);
    }

    /** The read-only field for a form field, holding the value the submission sent; null for an unknown type. */
    public final FormField createField(AppsFieldVo fieldVo) {
        // The sent value is copied into a new AppsSubmitFieldVo, the shape the field classes below
        // take their value in. The two description types are built without it.
        AppsSubmitFieldVo value = new AppsSubmitFieldVo();
        value.setId(fieldVo.getId());
        value.setValue(fieldVo.getValue());
        value.setValueList(fieldVo.getValueList());
        value.setDeptValue(fieldVo.getDeptValue());
        long id = fieldVo.getId();
        // Some pairs of types share one class: date and date-time, single and multiple choice, one
        // and many users. Each class takes its value through its own method, so the calls below
        // differ in name.
        switch (fieldVo.getFieldType()) {
            case AppsFieldVo.ELEMENT_TYPE_DESC_TEXT:
                return new TextDescField(this, id, fieldVo);
            case AppsFieldVo.ELEMENT_TYPE_DESC_PIC:
                return new PictureDescField(this, id, fieldVo);
            case AppsFieldVo.ELEMENT_TYPE_AUTO_COMPUTE: {
                ComputeElementViewHolder field = new ComputeElementViewHolder(this, id, fieldVo);
                field.setValueFrom(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_GRADE_RADIO: {
                GradeRadioElementHolder field = new GradeRadioElementHolder(this, id, fieldVo);
                field.bindValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_CLASS_STATS: {
                ClassElementViewHolder field = new ClassElementViewHolder(this, id, fieldVo);
                field.setValueFrom(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_DATE:
            case AppsFieldVo.ELEMENT_TYPE_DATE_TIME: {
                DateField field = new DateField(this, id, fieldVo);
                field.setValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_RECORD: {
                RecordElementViewHolder field = new RecordElementViewHolder(this, id, fieldVo);
                field.fillValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_IMAGE: {
                PhotoElementViewHolder field = new PhotoElementViewHolder(this, id, fieldVo);
                field.fillValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_NUMBER: {
                NumberElementViewHolder field = new NumberElementViewHolder(this, id, fieldVo);
                field.fillValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_TEXT: {
                TextAreaField field = new TextAreaField(this, id, fieldVo);
                field.setValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_SINGLE_ELECTION:
            case AppsFieldVo.ELEMENT_TYPE_MULTIPLE_CHOICE: {
                ChoiceElementViewHolder field = new ChoiceElementViewHolder(this, id, fieldVo);
                field.setValueFrom(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_ONE_DEPT: {
                DepartmentField field = new DepartmentField(this, id, fieldVo);
                field.setValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_SELECT_ONE_USER:
            case AppsFieldVo.ELEMENT_TYPE_SELECT_MULTI_USER: {
                UserSelectField field = new UserSelectField(this, id, fieldVo);
                field.setValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_VIDEO: {
                VideoField field = new VideoField(this, id, fieldVo);
                field.fillValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_FORM_RECORD: {
                ChoiceRecordField field = new ChoiceRecordField(this, id, fieldVo);
                field.setValue(value);
                return field;
            }
            case AppsFieldVo.ELEMENT_TYPE_FILE: {
                // The file field alone also receives the main id from appsInfo.
                FileElementHolder field = new FileElementHolder(this, id, appsInfo.getMainId(), fieldVo);
                field.bindValue(value);
                return field;
            }
            default:
                return null;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Taps before the first successful load do nothing, since every target needs data from
        // appsInfo.
        if (appsInfo == null) {
            return;
        }
        // The submission's cc anonymity flag is passed to each screen that lists people.
        boolean anonymous = appsInfo.getIsCcAnonymous() == 1;
        int id = view.getId();
        if (id == R.id.mTvRefuseReason) {
            RefuseReasonActivity.start(this, appsInfo.getCurrRefuseReason());
        } else if (id == R.id.mTvReadUser) {
            // The read and unread counts from appsInfo go along with the submission id.
            ReadUserListActivity.start(this, submitId, appsInfo.getReadNum(), appsInfo.getUnReadNum(), anonymous);
        } else if (id == R.id.mTvCopyUser) {
            CopyUserListActivity.start(this, submitId, anonymous);
        } else if (id == R.id.mTvScoreRecord) {
            ScoreRecordActivity.start(this, submitId, appsInfo.getScoreNum(), appsInfo.getUnScoreNum(), anonymous);
        } else if (id == R.id.mTvEdit) {
            // This screen's class name is passed to the editor as its caller tag, together with
            // the submission id.
            WorkstationAppEditorActivity.startForEdit(this, "WorkstationAppDetailActivity", submitId);
        } else if (id == R.id.mTvRefuse) {
            RefuseReasonEditorActivity.start(this, submitId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing; the checks below pick what to reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EDIT && data != null) {
            // The editor may return a different submitId, which is kept before reloading. Without
            // that extra, the current id stays.
            submitId = data.getLongExtra("submitId", submitId);
            loadDetail();
        } else if (requestCode == REQUEST_REFUSE) {
            // After a refusal the same id is reloaded, so the reason line and the action rows
            // reflect the new state.
            loadDetail();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only recording fields are touched when the screen stops, having their playback stopped;
        // other fields keep their state until destroy.
        for (FormField field : fields) {
            if (field instanceof RecordElementViewHolder) {
                ((RecordElementViewHolder) field).stopPlayback();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every field built for the last shown form is reset when the screen is destroyed.
        for (FormField field : fields) {
            field.reset();
        }
    }
}

package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.NoticeListActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MineEntryScreensTest;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.fragment.ReadUserFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.host.MainLooper;
import app.prefs.UserPrefs;
import app.util.EventPoster;
import app.view.dialog.DateTimePickerDialog;
import app.workstation.dialog.ChoiceDepartmentDialog;
import app.workstation.element.ChoiceElementViewHolder;
import app.workstation.element.ComputeElementViewHolder;
import app.workstation.element.DateField;
import app.workstation.element.NumberElementViewHolder;
import app.workstation.element.PhotoElementViewHolder;
import app.workstation.element.RecordElementViewHolder;
import app.workstation.element.DepartmentField;
import app.workstation.element.TextAreaField;
import app.workstation.element.VideoField;
import model.image.ImageUrls;
import server.AppServerRule;

/**
 * The workstation screens opened as their callers open them, signed in as alice to the server
 * stand-in's company: a submission's detail, the sent-forms history, the member picker, the
 * refusal and its reason, a form filled in and submitted, and the error paths they check (an empty
 * reason, a refused request), and the department picker's search.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkstationScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /** The first readers tab the pager attached that has loaded its rows, or null. */
    private static ReadUserFragment readers(ReadUserListActivity activity) {
        // the first tab, those who read it; the second tab's list may answer first
        ReadUserFragment read = (ReadUserFragment) activity.fragments.get(0);
        return read.rows.isEmpty() ? null : read;
    }

    @Test
    public void detailShowsTheSubmittedForm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", 7001L);
        final WorkstationAppDetailActivity activity =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.appsInfo != null);

        assertEquals("Alice Chen", activity.senderText.getText().toString());
        assertEquals(1, activity.formLayout.getChildCount());
        assertEquals("Family visit", ((TextAreaField) activity.fields.get(0)).contentEdit.getText().toString());

        // its sender may edit it: the editor opens on the submission
        activity.editText.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkstationAppEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(7001L, edit.getLongExtra("submitId", 0));
    }

    @Test
    public void aSentBackRequestOpensInTheEditorWithItsDepartmentAndIsSentAgainUnderItsId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", 7003L);
        final WorkstationAppDetailActivity detail =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, intent).setup().get();
        MainLooper.await(100, () -> detail.appsInfo != null);
        assertEquals("Service", ((DepartmentField) detail.fields.get(1)).contentView.getText().toString());
        // read only there: no clear button, nor its word
        assertEquals(View.GONE, detail.fields.get(1).getView().findViewById(R.id.mTvClearAccount).getVisibility());

        detail.editText.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Intent edit = shadowOf(detail).getNextStartedActivity();
        final WorkstationAppEditorActivity editor =
                Robolectric.buildActivity(WorkstationAppEditorActivity.class, edit).setup().get();
        MainLooper.await(100, () -> editor.loaded);

        assertEquals("Moving house", ((TextAreaField) editor.fieldViews.get(0)).contentEdit.getText().toString());
        assertEquals("Service", ((DepartmentField) editor.fieldViews.get(1)).contentView.getText().toString());

        // sent again with the dates: the request keeps its id and no longer shows as sent back
        ((TextAreaField) editor.fieldViews.get(0)).contentEdit.setText("Moving house, 4 to 8 May");
        editor.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, editor::isFinishing);
        assertEquals(7003L, shadowOf(editor).getResultIntent().getLongExtra("submitId", 0));
        shadowOf(detail).receiveResult(edit, android.app.Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        MainLooper.await(100, () -> detail.refuseReasonText.getVisibility() == View.GONE);
        assertEquals("Moving house, 4 to 8 May", ((TextAreaField) detail.fields.get(0)).contentEdit.getText().toString());
    }

    @Test
    public void detailClosesWhenTheServerRefuses() throws Exception {
        // a submission that the server does not have
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", 7099L);
        final WorkstationAppDetailActivity activity =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, intent).setup().get();
        MainLooper.await(100, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
    }

    @Test
    public void historyListsTheSentForms() throws Exception {
        // alice sent two forms and keeps one unsent
        final WorkstationHistoryActivity activity =
                Robolectric.buildActivity(WorkstationHistoryActivity.class).setup().get();
        MainLooper.await(100, () -> activity.items.size() == 2);

        assertEquals(2, activity.listView.getAdapter().getCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
    }

    @Test
    public void workerPickerStopsAtTheMaximumAndReturnsTheChoice() throws Exception {
        // the company's top department holds alice and bob
        List<UserInfoVo> none = new ArrayList<>();
        Intent intent = WorkerSelectActivity.createIntent(RuntimeEnvironment.getApplication(), "Pick", 1, none);
        final WorkerSelectActivity activity = Robolectric.buildActivity(WorkerSelectActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.rows.size() == 2);

        activity.toggle((UserInfoVo) activity.rows.get(0));
        activity.toggle((UserInfoVo) activity.rows.get(1));
        assertEquals(1, activity.selected.size());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        activity.header.listener.onRightClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<UserInfoVo> chosen = (List<UserInfoVo>) result.getSerializableExtra("result");
        assertEquals(1, chosen.get(0).getId());
    }

    /** Signs the app in as another user of the stand-in, as logging in does. */
    private void signIn(String userId) {
        UserPrefs.setUserId(userId);
        UserPrefs.setAccessToken(standIn.server.session(userId));
    }

    @Test
    public void aRequestShowsItsRecipientTheRefusalAndNotItsSendersEdit() throws Exception {
        // Alice's leave request, sent to Bob
        signIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", 7001L);
        final WorkstationAppDetailActivity detail =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, intent).setup().get();
        MainLooper.await(100, () -> detail.appsInfo != null);
        assertEquals(View.GONE, detail.editText.getVisibility());
        assertEquals(View.VISIBLE, detail.refuseText.getVisibility());
    }

    @Test
    public void aReceivedSubmissionIsRefusedWithAReasonThatItsDetailThenShows() throws Exception {
        // Bob's leave request, which alice may score and refuse
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", 7005L);
        final WorkstationAppDetailActivity detail =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, intent).setup().get();
        MainLooper.await(100, () -> detail.appsInfo != null);
        assertEquals(View.VISIBLE, detail.scoreRecordText.getVisibility());
        assertEquals(View.GONE, detail.refuseReasonText.getVisibility());
        detail.refuseText.performClick();
        ShadowActivity.IntentForResult refuse = shadowOf(detail).getNextStartedActivityForResult();
        final RefuseReasonEditorActivity activity =
                Robolectric.buildActivity(RefuseReasonEditorActivity.class, refuse.intent).setup().get();

        activity.contentEdit.setText("   ");
        activity.submitReason();
        assertEquals(activity.getString(R.string.refuse_reason_editor_activity_007), ShadowToast.getTextOfLatestToast());

        activity.contentEdit.setText("Missing receipt");
        activity.submitReason();
        MainLooper.await(100, activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(detail).receiveResult(refuse.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        MainLooper.await(100, () -> detail.refuseReasonText.getVisibility() == View.VISIBLE);
        assertEquals("Missing receipt", detail.appsInfo.getCurrRefuseReason());

        // its sender, Bob, has a work notice of the refusal, which opens the form for him to edit
        signIn("2");
        final NoticeListActivity notices = Robolectric.buildActivity(WorkNoticeActivity.class).setup().get();
        MainLooper.await(150, () -> notices.adapter.getCount() > 0);
        assertEquals("Missing receipt", notices.records.get(0).getMsgContent());
        shadowOf(notices.listView).performItemClick(0);
        final WorkstationAppDetailActivity bobs = Robolectric.buildActivity(WorkstationAppDetailActivity.class,
                shadowOf(notices).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> bobs.appsInfo != null);
        assertEquals(7005L, bobs.submitId);
        assertEquals(View.VISIBLE, bobs.refuseReasonText.getVisibility());
        assertEquals(View.VISIBLE, bobs.editText.getVisibility());
    }

    @Test
    public void editorBuildsTheTemplateAndAsksForRequiredFields() throws Exception {
        // the leave request form: a required reason
        final WorkstationAppEditorActivity activity = openEditor(7011L);

        assertEquals(6, activity.fieldViews.size());
        // each empty field says what it takes: the reason its tips, a choice to choose
        assertEquals("Why, and which days", ((TextAreaField) activity.fieldViews.get(0)).contentEdit.getHint().toString());
        assertEquals(activity.getString(R.string.choice_element_view_holder_001),
                ((ChoiceElementViewHolder) activity.fieldViews.get(1)).contentView.getHint().toString());
        assertEquals(View.VISIBLE, activity.submitButton.getVisibility());
        activity.submitButton.performClick();
        assertEquals(activity.getString(R.string.workstation_app_editor_activity_009), ShadowToast.getTextOfLatestToast());

        // the header's history button says where it leads, the sent forms, and opens them
        assertEquals(View.VISIBLE, activity.header.tvRight.getVisibility());
        assertEquals("My forms", activity.header.tvRight.getText().toString());
        activity.header.tvRight.performClick();
        assertEquals(WorkstationHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens a form's editor, as the workstation opens it, once its fields have loaded. */
    private static WorkstationAppEditorActivity openEditor(long mainId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", mainId);
        final WorkstationAppEditorActivity editor =
                Robolectric.buildActivity(WorkstationAppEditorActivity.class, intent).setup().get();
        MainLooper.await(100, () -> editor.loaded);
        return editor;
    }

    /** Opens a form's upload page with the extras that UploadFileActivity.start gives. */
    private static UploadFileActivity openUploadPage(long mainId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadFileActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("tag", "t");
        return Robolectric.buildActivity(UploadFileActivity.class, intent).setup().get();
    }

    @Test
    public void uploadPageShowsTheLinkAndTheFiles() throws Exception {
        // the travel costs form has an upload page with one file sent
        final UploadFileActivity activity = openUploadPage(7012L);
        MainLooper.await(100, () -> activity.files.size() == 1);

        assertEquals("Open the link on a computer to upload", activity.topTips.getText().toString());
        assertEquals("https://upload.example.com/7012", activity.urlText.getText().toString());
        // the sent file's buttons say what they do, and its address is the server's own file
        View row = activity.adapter.getView(0, null, activity.fileList);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mTvDownload).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.mTvDelete).getVisibility());
        assertEquals(standIn.server.url() + "/files/sales-steps.pdf", activity.files.get(0).getUrl());

        // the file is alice's: Bob's page for the same form has none
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        final UploadFileActivity bobs = openUploadPage(7012L);
        MainLooper.await(100, () -> bobs.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(0, bobs.files.size());
        MainLooper.await(20, () -> false);
    }

    @Test
    public void aSentFileDeletedOnTheUploadPageIsGoneFromTheServer() throws Exception {
        final UploadFileActivity activity = openUploadPage(7012L);
        MainLooper.await(100, () -> activity.files.size() == 1);

        activity.adapter.getView(0, null, activity.fileList).findViewById(R.id.mIvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, () -> activity.files.isEmpty());
        assertEquals(0, standIn.server.items("attachments").size());
    }

    @Test
    public void readersTabListsWhoReadTheSubmission() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadUserListActivity.class);
        intent.putExtra("submitId", 7001L);
        final ReadUserListActivity activity = Robolectric.buildActivity(ReadUserListActivity.class, intent).setup().get();
        // both tabs' lists, so that neither answers in the next test
        MainLooper.await(100, () -> readers(activity) != null
                && !((ReadUserFragment) activity.fragments.get(1)).rows.isEmpty());

        ReadUserFragment readers = readers(activity);
        assertEquals("Bob Li", readers.rows.get(0).name);
    }

    @Test
    public void editorAveragesTheNumberFieldsIntoTheComputedOne() throws Exception {
        // the travel costs form: the mean of two numbers and an operand the form no longer has
        final WorkstationAppEditorActivity activity = openEditor(7012L);

        ((NumberElementViewHolder) activity.fieldViews.get(0)).contentEdit.setText("3");
        ((NumberElementViewHolder) activity.fieldViews.get(1)).contentEdit.setText("4");
        activity.notifyFieldChanged(7112);
        shadowOf(Looper.getMainLooper()).idle();

        ComputeElementViewHolder mean = (ComputeElementViewHolder) activity.fieldViews.get(2);
        assertEquals("2.33", mean.contentView.getText().toString());

        // the form names no recipient: its add tile opens the member picker
        activity.sendUserGrid.getAdapter().getView(0, null, activity.sendUserGrid).performClick();
        assertEquals(WorkerSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a chosen recipient's tile says that its button removes them
        UserInfoVo bob = new UserInfoVo();
        bob.setRealName("Bob Li");
        activity.toUsers.add(bob);
        View tile = activity.sendUserGrid.getAdapter().getView(0, null, activity.sendUserGrid);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.mTvDelete).getVisibility());
    }

    @Test
    public void aPhotoDeletedInItsViewerLeavesTheFormAfterAnotherFieldWasTyped() throws Exception {
        final WorkstationAppEditorActivity editor = openEditor(7012L);
        PhotoElementViewHolder photos = (PhotoElementViewHolder) editor.fieldViews.get(4);

        // a ticket's photo from the album, which hands it back under the tag that the field gave it
        photos.imageContainer.getChildAt(0).findViewById(R.id.mAddLayout).performClick();
        ViewGroup sources = ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems);
        sources.getChildAt(1).performClick();
        String album = shadowOf(editor).getNextStartedActivity().getStringExtra("FROM_TAG");
        EventPoster.postPayload(new ImageUrls(album, new ArrayList<>(Collections.singletonList("/sdcard/ticket.jpg"))));
        assertEquals(1, photos.imagePaths.size());

        // the train fare typed, then the photo opened and deleted in its viewer
        ((NumberElementViewHolder) editor.fieldViews.get(0)).contentEdit.requestFocus();
        photos.imageContainer.getChildAt(0).findViewById(R.id.mIvItem).performClick();
        // the viewer gets its own copy of the list, as a device hands extras over
        Parcel parcel = Parcel.obtain();
        shadowOf(editor).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        viewer.removeCurrentImage();

        assertEquals(0, photos.imagePaths.size());
    }

    @Test
    public void aSubmittedFormIsKeptAndItsDetailOpens() throws Exception {
        // the leave request form: its reason and its first day, picked, sent to Bob
        final WorkstationAppEditorActivity activity = openEditor(7011L);
        ((TextAreaField) activity.fieldViews.get(0)).contentEdit.setText("A family visit");
        ((DateField) activity.fieldViews.get(5)).timeView.performClick();
        DateTimePickerDialog picker = (DateTimePickerDialog) ShadowDialog.getLatestDialog();
        picker.datePicker.updateDate(2026, 4, 4);
        picker.findViewById(R.id.mTvConfirm).performClick();
        assertEquals("2026-05-04", ((DateField) activity.fieldViews.get(5)).timeView.getText().toString());

        activity.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);

        JsonArray forms = standIn.server.items("appsInfos");
        JsonObject kept = forms.get(forms.size() - 1).getAsJsonObject();
        assertEquals("Leave request", kept.get("appsName").getAsString());
        assertEquals("A family visit", kept.getAsJsonArray("appsFieldList").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals(String.valueOf(new org.joda.time.DateTime(2026, 5, 4, 0, 0).getMillis()),
                kept.getAsJsonArray("appsFieldList").get(5).getAsJsonObject().get("value").getAsString());
        assertEquals("Bob Li", kept.getAsJsonArray("toList").get(0).getAsJsonObject().get("realName").getAsString());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkstationAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(kept.get("submitId").getAsLong(), detail.getLongExtra("submitId", 0));

        // its recipient's work notices list it (and none of alice's), and it opens this detail
        signIn("2");
        final NoticeListActivity notices = Robolectric.buildActivity(WorkNoticeActivity.class).setup().get();
        MainLooper.await(150, () -> notices.adapter.getCount() > 0);
        assertEquals(Collections.singletonList("Leave request"), notices.titles);
        shadowOf(notices.listView).performItemClick(0);
        Intent received = shadowOf(notices).getNextStartedActivity();
        assertEquals(kept.get("submitId").getAsLong(), received.getLongExtra("submitId", 0));
        // where Bob may refuse it
        final WorkstationAppDetailActivity bobs =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, received).setup().get();
        MainLooper.await(100, () -> bobs.appsInfo != null);
        assertEquals(View.VISIBLE, bobs.refuseText.getVisibility());
    }

    @Test
    public void aNewUsersFirstFormShowsHimAsItsSender() throws Exception {
        // Dave registers, signs in and sends his first leave request
        MineEntryScreensTest.signUpAndIn("dave");

        final WorkstationAppEditorActivity editor = openEditor(7011L);
        ((TextAreaField) editor.fieldViews.get(0)).contentEdit.setText("A family visit");
        editor.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(100, () -> shadowOf(editor).peekNextStartedActivity() != null);
        final WorkstationAppDetailActivity detail = Robolectric.buildActivity(WorkstationAppDetailActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> detail.appsInfo != null);
        assertEquals("dave", detail.senderText.getText().toString());
    }

    @Test
    public void uploadPageClosesWhenTheSummaryIsRefused() throws Exception {
        // the leave request form has no upload page
        final UploadFileActivity activity = openUploadPage(7011L);
        MainLooper.await(100, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
    }

    @Test
    public void theDepartmentPickerFindsADepartmentByName() throws Exception {
        // as a form's department field opens it
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        final ChoiceDepartmentDialog dialog = new ChoiceDepartmentDialog(form, "Department", vo -> { });
        dialog.show();
        MainLooper.await(100, () -> dialog.departments.size() == 2);

        dialog.searchEdit.setText("serv");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        MainLooper.await(100, () -> dialog.departments.size() == 1);

        assertEquals("Service", dialog.departments.get(0).getName());
        assertEquals("serv", dialog.keyword);
        // the field's clear button says what it does
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mTvClearAccount).getVisibility());
    }

    @Test
    public void aVoiceNoteIsRecordedPausedAndSentWithItsForm() throws Exception {
        // the travel costs form's voice note, recorded in its dialog, then the form sent to Bob
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        final WorkstationAppEditorActivity activity = openEditor(7012L);
        RecordElementViewHolder voice = (RecordElementViewHolder) activity.fieldViews.get(5);
        voice.startButton.performClick();
        android.app.Dialog recorder = ShadowDialog.getLatestDialog();
        app.util.AppUtils.lastClickTime = 0;
        recorder.findViewById(R.id.mIvStartRecord).performClick();
        final android.widget.TextView time = recorder.findViewById(R.id.mTvRecordTime);
        MainLooper.await(150, () -> time.getText().toString().startsWith("00:01"));
        app.util.AppUtils.lastClickTime = 0;
        recorder.findViewById(R.id.mIvPauseRecord).performClick();
        recorder.findViewById(R.id.mTvFinish).performClick();
        assertEquals("/00:01", voice.totalTimeText.getText().toString());
        // the recorder here writes no sound: the note gets the bytes that a device's would
        java.nio.file.Files.write(java.nio.file.Paths.get(voice.filePath), new byte[]{1, 2, 3});

        UserInfoVo bob = new UserInfoVo();
        bob.setId(2);
        activity.toUsers.add(bob);
        activity.submitButton.performClick();
        // its receipt is checked first, then the form asks to confirm
        MainLooper.await(100, () -> ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(150, () -> shadowOf(activity).peekNextStartedActivity() != null);
        JsonArray forms = standIn.server.items("appsInfos");
        JsonObject kept = forms.get(forms.size() - 1).getAsJsonObject();
        JsonObject note = kept.getAsJsonArray("appsFieldList").get(5).getAsJsonObject().getAsJsonArray("valueList").get(0).getAsJsonObject();
        assertTrue(note.get("url").getAsString().endsWith(".m4a"));
    }

    @Test
    public void aVideoPickedThroughTheContentPickerIsKeptAsAFileToUpload() throws Exception {
        // the travel costs form's video, picked from the gallery, which hands back a content uri
        final WorkstationAppEditorActivity editor = openEditor(7012L);
        VideoField video = (VideoField) editor.fieldViews.get(6);
        video.contentView.performClick();
        Uri picked = Uri.parse("content://media/external/video/media/41");
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));

        assertTrue(new File(video.videoPath).isFile());
    }
}

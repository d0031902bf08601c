/*
 * Runs the ID photo flow under Robolectric. UploadIDPhotoActivity offers a source sheet: the
 * camera row leads through TakeIDPhotoActivity, PictureSelectActivity and ucrop's UCropActivity,
 * and the album row leads through the picker to CheckIDPhotoActivity when the company setting asks
 * for a check. Screens report back by callbackTag and by activity results, which the tests pass on
 * themselves with receiveResult, since every activity is built on its own. Uploads, users and face
 * matches land in the server's item lists, which the assertions read. The other tests call failure
 * branches directly: a refused face match, an undecodable capture and denied permissions.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;

import app.host.MainLooper;
import app.prefs.UserPrefs;
import app.prefs.CompanyPrefs;
import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import server.AppServerRule;

/**
 * The ID photo screens as the profile and registration open them: a photo taken on the camera
 * screen is cropped square on ucrop's crop screen, uploaded, and kept by the profile as the user's;
 * where the company wants photos checked, an album pick goes to the check screen first, whose face
 * match the server stand-in keeps; a refused camera closes the camera screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IDPhotoScreensTest {

    /**
     * Built without arguments, so no user is signed in by the rule; the profile test signs alice
     * in itself.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule();

    @Before
    public void setUp() throws Exception {
        // The face match is asked of the message host.
        CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1001");
    }

    /**
     * Starts the upload screen for a result, checks that request code 110 came through, and builds
     * the screen from that Intent.
     */
    private UploadIDPhotoActivity openUpload(Activity host) {
        UploadIDPhotoActivity.startForResult(host, 110);
        ShadowActivity.IntentForResult upload = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(110, upload.requestCode);
        return Robolectric.buildActivity(UploadIDPhotoActivity.class, upload.intent).setup().get();
    }

    /** Taps the given row of the photo source sheet. */
    private static void chooseSource(UploadIDPhotoActivity screen, int row) {
        // The upload button opens the source sheet as a dialog, whose rows are read from the
        // latest dialog shown.
        screen.uploadButton.performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.mLayoutListDialogItems);
        // Row 0 leads to the camera screen and row 1 to the album picker, as the tests below use
        // them.
        rows.getChildAt(row).performClick();
        // Runs what the row click posted to the main looper, so the next started activity is
        // already recorded when the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPhotoTakenForTheProfileIsCroppedUploadedAndKeptAsTheUsersPhoto() throws Exception {
        // signed in as alice, who has no ID photo yet: her profile asks for one
        UserPrefs.setUserId("1");
        // A session token for user 1 from the server, so uploads and the profile update are made
        // as alice.
        UserPrefs.setAccessToken(standIn.server.session("1"));
        // Both permissions are granted before the camera screen is built, so it does not ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserInfoVo user = new UserInfoVo();
        user.setRealName("Ann Lee");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The profile, given a user with no ID photo, starts the upload screen for a result on its
        // own, which the test picks up from its shadow below.
        UserInfoActivity.start(host, user, true);
        final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Ann Lee", profile.realNameText.getText().toString());
        assertEquals(profile.getString(R.string.user_info_activity_003), profile.idPhotoText.getText().toString());
        ShadowActivity.IntentForResult upload = shadowOf(profile).getNextStartedActivityForResult();
        final UploadIDPhotoActivity screen = Robolectric.buildActivity(UploadIDPhotoActivity.class, upload.intent).setup().get();
        chooseSource(screen, 0);
        Intent take = shadowOf(screen).getNextStartedActivity();
        // The camera screen is handed the upload screen's takeFinishTag, which is how it reports
        // the taken photo back.
        assertEquals(screen.takeFinishTag, take.getStringExtra("callbackTag"));

        // the capture (a 640 x 480 frame) opens the picker's crop of it
        final TakeIDPhotoActivity camera = Robolectric.buildActivity(TakeIDPhotoActivity.class, take).setup().get();
        // Drops anything the camera screen started while being set up, so the peek below sees only
        // what the capture starts.
        shadowOf(camera).clearNextStartedActivities();
        camera.captureView.performClick();
        MainLooper.await(200, () -> shadowOf(camera).peekNextStartedActivity() != null);
        // The capture opens the picker, which at once starts ucrop for a result under
        // UCrop.REQUEST_CROP.
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult cropping = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, cropping.requestCode);

        // the user confirms the square crop, which is uploaded
        final UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping.intent).setup().get();
        // Waits until ucrop's view is fully shown, alpha 1, before the crop menu item is pressed.
        MainLooper.await(200, () -> crop.findViewById(com.yalantis.ucrop.R.id.ucrop).getAlpha() == 1f);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        MainLooper.await(400, crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File cropped = new File(UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decoding bounds only reads the size; equal width and height show the crop came out
        // square.
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        assertTrue(bounds.outWidth > 0);
        assertEquals(bounds.outWidth, bounds.outHeight);
        // Robolectric does not carry results between separately built activities, so ucrop's
        // result is handed to the picker here.
        shadowOf(picker).receiveResult(cropping.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        MainLooper.await(400, screen::isFinishing);
        assertTrue(camera.isFinishing());
        JsonObject uploaded = standIn.server.items("uploads").get(0).getAsJsonObject();
        // The first upload on the server has exactly the cropped file's length, so the cropped
        // file is what was sent.
        assertEquals(cropped.length(), uploaded.get("size").getAsLong());
        String url = uploaded.get("url").getAsString();
        // The upload screen returns the server's url in its url extra.
        assertEquals(url, shadowOf(screen).getResultIntent().getStringExtra("url"));

        // the profile shows it as uploaded, and the server keeps it as alice's ID photo
        shadowOf(profile).receiveResult(upload.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        final String done = profile.getString(R.string.user_info_activity_002);
        // getText returns a CharSequence, hence contentEquals; the wait polls for
        // user_info_activity_002 once the profile saves the photo.
        MainLooper.await(150, () -> done.contentEquals(profile.idPhotoText.getText()));
        JsonObject alice = standIn.server.items("users").get(0).getAsJsonObject();
        assertEquals("1", alice.get("userId").getAsString());
        // The server kept the uploaded url as certifyPhoto on alice's record.
        assertEquals(url, alice.get("certifyPhoto").getAsString());
    }

    /** A picture file of the given bytes, as the camera or the album leaves one. */
    private static File picture(String bytes) throws Exception {
        // The file holds plain text, not an image; the tests use it only where its bytes are
        // uploaded or passed on, and read its size as a string length, as in 11 bytes for album
        // photo.
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void anAlbumPhotoIsCheckedFirstWhereTheCompanyAsks() throws Exception {
        // commit writes at once, so the upload screen sees the setting when it is built.
        CompanyPrefs.getCompanyPrefs().edit().putBoolean(CompanyPrefs.C_BIZ_MODULE_K034, true).commit();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UploadIDPhotoActivity screen = openUpload(host);
        chooseSource(screen, 1);
        Intent album = shadowOf(screen).getNextStartedActivity();
        // the album holds one picture (the picker lists those over 5 KB); a tap on it crops it
        ContentValues inAlbum = new ContentValues();
        inAlbum.put(MediaStore.Images.Media.DISPLAY_NAME, "album.jpg");
        Uri item = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inAlbum);
        try (OutputStream out = screen.getContentResolver().openOutputStream(item)) {
            // 6000 bytes is over 5 KB even at 1024 bytes a KB, 5120, so the picker lists the item.
            out.write(new byte[6000]);
        }
        // The storage permission is granted before the picker is built, so it can list the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, album).setup().get();
        picker.gridView.getChildAt(0).findViewById(R.id.mIvItem).performClick();
        ShadowActivity.IntentForResult cropping = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, cropping.requestCode);
        // The crop input is the file of the picker's first listed picture.
        assertEquals(Uri.fromFile(new File(picker.pictures.get(0))), cropping.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        String albumPath = picture("album photo").getPath();
        // ucrop is not run; a crop output pointing at a text file is handed to the picker instead,
        // and its path is what the check screen should receive.
        shadowOf(picker).receiveResult(cropping.intent, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(albumPath))));
        // Runs the posted work that starts the check screen from the upload screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckIDPhotoActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(albumPath, check.getStringExtra("picPath"));
        // The check screen gets the picked path and the upload screen's selectFinishTag, which is
        // how it reports back.
        assertEquals(screen.selectFinishTag, check.getStringExtra("callbackTag"));

        // The album photo and the face scan are uploaded to the stand-in, which keeps both files;
        // the face match of their addresses is kept too, then reports a pass.
        final CheckIDPhotoActivity checking = Robolectric.buildActivity(CheckIDPhotoActivity.class, check).setup().get();
        // Calls the scan result directly in place of the camera, with a text file standing for the
        // scanned face.
        checking.showScannedPicture(picture("face scan").getPath());
        MainLooper.await(400, () -> checking.submitButton.getVisibility() == View.VISIBLE);
        assertEquals(checking.getString(R.string.check_id_photo_activity_009), checking.tipsText.getText().toString());
        // Uploads are read in order: the album photo first, then the scan, each checked by its
        // string length, 11 and 9 bytes.
        JsonArray uploads = standIn.server.items("uploads");
        String photoUrl = uploads.get(0).getAsJsonObject().get("url").getAsString();
        String scanUrl = uploads.get(1).getAsJsonObject().get("url").getAsString();
        assertEquals("album photo".length(), uploads.get(0).getAsJsonObject().get("size").getAsInt());
        assertEquals("face scan".length(), uploads.get(1).getAsJsonObject().get("size").getAsInt());
        JsonObject match = standIn.server.items("faceMatches").get(0).getAsJsonObject();
        assertEquals(photoUrl, match.get("referenceImgUrl").getAsString());
        assertEquals(scanUrl, match.get("testImgUrl").getAsString());

        checking.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checking.isFinishing());
        // The result lands on the upload screen, not on the check screen, and carries the album
        // photo's url.
        assertEquals(photoUrl, shadowOf(screen).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void aRefusedFaceMatchOffersARetake() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The path names a file the test never creates, and no photo has been uploaded when
        // submitPhoto runs.
        CheckIDPhotoActivity.start(host, "/tmp/album.jpg", "caller");
        final CheckIDPhotoActivity checking = Robolectric.buildActivity(CheckIDPhotoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // no photo was uploaded yet
        checking.submitPhoto();
        MainLooper.await(400, () -> checking.reTakeButton.getVisibility() == View.VISIBLE);

        // Without an uploaded photo the server refuses the match: the tips show ERROR_003, the
        // toast shows the server's message and no face match is stored.
        assertEquals("ERROR_003", checking.tipsText.getText().toString());
        assertEquals("missing referenceImgUrl", ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.items("faceMatches").size());
    }

    @Test
    public void aCaptureThatCantBeSavedOffersARetake() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckIDPhotoActivity.start(host, picture("album photo").getPath(), "caller");
        CheckIDPhotoActivity checking = Robolectric.buildActivity(CheckIDPhotoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Starts the scan before a frame is handed in, as the countdown would.
        checking.startTestButton.performClick();
        // the frame that the camera hands over after the countdown is not a picture, which
        // decodes to nothing, as on a device
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        checking.processPicture("not a picture".getBytes(StandardCharsets.UTF_8), 0);

        // An undecodable frame gives picture_scan_activity_002 and shows the retake button.
        assertEquals(checking.getString(R.string.picture_scan_activity_002), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, checking.reTakeButton.getVisibility());
    }

    @Test
    public void aRefusedCameraExplainsAndClosesTheCameraScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeIDPhotoActivity.start(host, "caller");
        TakeIDPhotoActivity camera = Robolectric.buildActivity(TakeIDPhotoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The denial is delivered under PermissionHelper.REQUEST_CODE, so the screen takes it as
        // the answer to its own request.
        camera.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // Cancelling the explaining dialog closes the camera screen.
        dialog.btnCancel.performClick();
        assertTrue(camera.isFinishing());
    }
}

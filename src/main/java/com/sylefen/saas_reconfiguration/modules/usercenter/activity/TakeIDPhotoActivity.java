/*
 * Captures an ID photo with the front camera once storage and camera permissions are granted, then
 * passes the result on through a crop step. A tap on the capture button takes a picture. The bytes
 * are re-encoded to a temporary JPEG, tagged with an EXIF orientation and compressed by
 * ImageDownloader, and the compressed file is opened for cropping under logTag. The cropped result
 * comes back as an ImageUrls event titled logTag. It is then either passed to CheckIDPhotoActivity
 * or reposted under callbackTag, and the screen closes. The capture button stays disabled from the
 * tap until a save failure or the compression callback.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.lib.camera.CameraView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.camera.option.CameraListener;
import app.camera.option.Facing;
import app.camera.option.Gesture;
import app.camera.option.GestureAction;
import app.ui.dialog.ConfirmDialog;
import app.util.PermissionHelper;
import download.image.ImageDownloader;
import model.image.ImageUrls;
import app.prefs.CompanyPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TakeIDPhotoActivity extends BaseActivity2 {

	@BindView(id = R.id.mIvBack)
	public ImageView backView;

	@BindView(id = R.id.mIvCapture)
	public ImageView captureView;

	@BindView(id = R.id.mCamera)
	public CameraView camera;

	@BindView(id = R.id.mViewStatusBarSpace)
	public View statusBarSpace;

	/**
	 * Title for the ImageUrls event this screen sends on. UploadIDPhotoActivity passes its
	 * takeFinishTag here.
	 */
	public String callbackTag;//回调

	public String logTag = "TakeIDPhotoActivity";

	public PermissionHelper permissionHelper;

	public static void start(Activity activity, String callbackTag) {
		Intent intent = new Intent(activity, TakeIDPhotoActivity.class);
		intent.putExtra("callbackTag", callbackTag);
		activity.startActivity(intent);
	}

	@Override
	public void onInit() {
		super.onInit();

		callbackTag = getIntent().getStringExtra("callbackTag");

		// Suffixing the current millis makes the tag distinct per launch, so onEventMainThread
		// ignores crop results meant for another instance of this screen.
		logTag = getPageTag() + "(" + new DateTime().getMillis() + ")";

		initStatusBar();

		// The status bar spacer is resized only from Lollipop up; on older versions it is left as
		// laid out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
		}

		backView.setOnClickListener(this);
		captureView.setOnClickListener(this);

		// setupCamera is called only from onGranted. On denial, the dialog finishes the screen
		// whichever button is pressed, and onRationale does nothing.
		permissionHelper = new PermissionHelper(TakeIDPhotoActivity.this);
		permissionHelper.requestPermissions(
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA },
				new PermissionHelper.PermissionCallback() {
					@Override
					public void onGranted() {
						setupCamera();
					}

					@Override
					public void onDenied() {
						showPermissionDialog();
					}

					@Override
					public void onRationale() {
					}
				});
	}

	@Override
	public void setLayout() {
		setContentLayout(R.layout.take_id_photo_activity);
	}

	public final void openPictureSelect(String fileUrl) {
		PictureSelectActivity.startCropExisting(context, fileUrl, logTag);
	}

	public final void setupCamera() {
		camera.setLifecycleOwner(this);
		camera.setFacing(Facing.FRONT);
		camera.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);
		// Every shot arrives here with its bytes and an angle, which processCapturedPhoto turns
		// into an EXIF orientation.
		camera.addCameraListener(new CameraListener() {
			@Override
			public void onPictureTaken(byte[] result, int angle) {
				processCapturedPhoto(result, angle);
			}
		});
	}

	public final void processCapturedPhoto(final byte[] data, final int angle) {

		System.gc();
		// A null file means decoding, encoding or writing failed. The button is re-enabled and the
		// camera restarted so the user can try again.
		final File file = saveBitmapToFile(data);

		if (file == null) {
			showToast(getString(R.string.picture_scan_activity_002));
			captureView.setEnabled(true);
			camera.start();
			return;
		}

		try {
			// Angles map to EXIF orientation values this way: 90 writes 3, 180 writes 8, 270
			// writes 1, and 0 or any other value writes 6. A failure to read or save the tags is
			// only printed, and the file still goes on to compression.
			ExifInterface exif = new ExifInterface(file.getPath());
			if (angle == 90) {
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, "3");
			} else if (angle == 180) {
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, "8");
			} else if (angle == 270) {
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
			} else {
				exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
			}
			exif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only the first compressed path is used. The temporary JPEG is deleted only when
		// compression produced a different path, so the file handed to the crop screen is not
		// removed here.
		new ImageDownloader(context, file.getPath(), new ImageDownloader.CompressCallback() {
			@Override
			public void onComplete(List<String> fileList, int code) {
				captureView.setEnabled(true);
				if (fileList == null || fileList.isEmpty()) {
					showToast(getString(R.string.picture_scan_activity_003));
					camera.start();
				} else {
					if (!AppUtils.equalsSafe(file.getPath(), fileList.get(0))) {
						FileUtil.deleteFileQuietly(file);
					}
					openPictureSelect(fileList.get(0));
				}
			}
		}).download();
	}

	/**
	 * Decodes the camera bytes into a Bitmap and re-encodes them as a quality-100 JPEG in the temp
	 * folder, named by the current millis. Any exception, including one from a decode that yields
	 * no bitmap, returns null.
	 */
	public final File saveBitmapToFile(byte[] data) {

		File file = null;

		try {

			System.gc();

			file = new File(FileUtil.getTempPath(), System.currentTimeMillis() + ".jpg");

			FileOutputStream fOut = new FileOutputStream(file);

			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

			boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

			if (!success) {
				return null;
			}

			fOut.flush();
			fOut.close();

			// Recycling frees the full-size pixels now, because only the file on disk is needed
			// from here on.
			bitmap.recycle();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return file;
	}

	/**
	 * Both buttons finish this screen. Confirming first calls AppUtils.openAppSettings so the
	 * permissions can be granted outside the app.
	 */
	public final void showPermissionDialog() {

		String title = getString(R.string.scho_permission_001);
		String content = getString(R.string.scho_permission_003, getString(com.alivc.ffmpeg.R.string.app_name));

		ConfirmDialog confirmDialog = new ConfirmDialog(TakeIDPhotoActivity.this, title, content, new ConfirmDialog.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				AppUtils.openAppSettings(TakeIDPhotoActivity.this.activity);
				finish();
			}

			@Override
			public void onCancel() {
				finish();
			}
		});
		confirmDialog.setCancelEnabled(true);
		confirmDialog.setPositiveText(getString(R.string.scho_permission_004));
		confirmDialog.show();
	}

	/**
	 * Triggers a capture and disables the button until processCapturedPhoto re-enables it, which
	 * stops repeated taps from starting another capture in the meantime.
	 */
	public final void stopCapture() {
		if (camera != null) {
			camera.takePicture();
			captureView.setEnabled(false);
		}
	}

	//++++++++++++++++++++++++++++++  PUBLIC OVERRIDE METHODS ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	@Override
	public void onClick(View view) {
		super.onClick(view);

		if (view == backView) {
			finish();
			return;
		}

		if (view == captureView) {
			stopCapture();
		}

	}

	/**
	 * Acts only on events titled with this instance's logTag, the tag handed to the crop screen,
	 * and expects at least one URL. With company flag 034 set, the first URL goes to
	 * CheckIDPhotoActivity with callbackTag. Otherwise it is reposted as a new single-URL
	 * ImageUrls titled callbackTag. The screen finishes in both cases.
	 */
	public void onEventMainThread(ImageUrls imageUrls) {
		if (AppUtils.equalsSafe(imageUrls.getTitle(), logTag)) {
			if (CompanyPrefs.isCompanyFlag034()) {
				CheckIDPhotoActivity.start(activity, imageUrls.getUrls().get(0), callbackTag);
			} else {
				List<String> fileList = new ArrayList<String>();
				fileList.add(imageUrls.getUrls().get(0));
				EventPoster.postPayload(new ImageUrls(callbackTag, fileList));
			}
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Results are forwarded so PermissionHelper can call onGranted or onDenied. Nothing is
		// forwarded while no helper exists.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissionHelper != null) {
			permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
		}
	}
}

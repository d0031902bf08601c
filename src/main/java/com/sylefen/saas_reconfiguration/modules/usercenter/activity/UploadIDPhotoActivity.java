/*
 * Gets an ID photo from the camera or the album and returns its uploaded URL to the caller as the
 * url extra with RESULT_OK. Each source is started with its own tag, and results arrive as
 * ImageUrls events that onEventMainThread routes by title. Album picks go through onPhotoSelected,
 * which sends them to CheckIDPhotoActivity when company flag 034 is set and uploads them
 * otherwise. Uploading compresses the file with ImageDownloader, then sends the first compressed
 * path through an uploader chosen by whether an access token exists. A loading indicator stays up
 * for that whole chain.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.dialog.ListDialog;
import download.image.ImageDownloader;
import model.image.ImageUrls;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.upload.VideoUploader;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.AppUtils;
import app.util.ThemeUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.io.File;
import java.util.List;

import org.joda.time.DateTime;

public class UploadIDPhotoActivity extends BaseActivity2 {


	@BindView(id = R.id.mHeader)
	public V4_HeaderViewDark header;

	@BindView(id = R.id.mTvUpload)
	public ColorTextView uploadButton;

	/**
	 * These are the titles expected on incoming ImageUrls events. onInit appends the current
	 * millis so only results for this instance match.
	 */
	public String takeFinishTag = "UploadIDPhotoActivity_TakeFinish";
	public String selectTag = "UploadIDPhotoActivity_Select";
	public String selectFinishTag = "UploadIDPhotoActivity_SelectFinish";

	/**
	 * The caller gets the URL under the url extra in onActivityResult. Leaving through the
	 * header's back action sets no result.
	 */
	public static void startForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, UploadIDPhotoActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onInit() {
		super.onInit();

		// Each tag reads the clock on its own, so the suffixes may differ slightly. This is
		// harmless because each tag is only ever compared with itself.
		takeFinishTag = takeFinishTag + "(" + new DateTime().getMillis() + ")";
		selectTag = selectTag + "(" + new DateTime().getMillis() + ")";
		selectFinishTag = selectFinishTag + "(" + new DateTime().getMillis() + ")";

		initStatusBar();

		header.setHeaderTitle(getString(R.string.upload_id_photo_activity_001), new TitleBar2.HeaderListener() {
			@Override
			public void onBackClick() {
				finish();
			}
		});

		uploadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoSourceDialog();
			}
		});

		ColorThemeHelper.applyThemeColor(uploadButton, ThemeUtils.getThemeColor(), true);
	}

	@Override
	public void setLayout() {
		setContentLayout(R.layout.upload_id_photo_activity);
	}

	/**
	 * With flag 034 set, the file goes to CheckIDPhotoActivity under selectFinishTag, and
	 * onEventMainThread returns whatever comes back under that tag. Otherwise the file is uploaded
	 * here.
	 */
	public void onPhotoSelected(String filePath) {
		if (CompanyPrefs.isCompanyFlag034()) {
			CheckIDPhotoActivity.start(activity, filePath, selectFinishTag);
		} else {
			uploadPhoto(filePath);
		}
	}

	public final void showPhotoSourceDialog() {
		// Index 0 opens TakeIDPhotoActivity with takeFinishTag as its callback tag. Index 1 opens
		// the single-image album picker under selectTag.
		ListDialog listDialog = new ListDialog(context, new String[]{getString(R.string.take_picture_camara), getString(R.string.take_picture_album)}, new ListDialog.ActionSheetItemListener() {
			@Override
			public void onItemSelected(int index) {
				if (index == 0) {
					TakeIDPhotoActivity.start(activity, takeFinishTag);
				} else if (index == 1) {
					PictureSelectActivity.startSingleSelect(activity, selectTag);
				}
			}
		});
		listDialog.show();
	}

	public final void uploadPhoto(String filePath) {
		// An empty path is ignored silently, with no loading indicator or message.
		if (!TextUtils.isEmpty(filePath)) {

			showLoading(getString(R.string.upload_id_photo_activity_002));

			ImageDownloader imageDownloader = new ImageDownloader(context, filePath, new ImageDownloader.CompressCallback() {
				@Override
				public void onComplete(List<String> fileList, int code) {

					// A missing or empty compressed path ends the chain here, and the loading
					// indicator is hidden so it does not stay up.
					if (AppUtils.isEmptyCollection(fileList) || TextUtils.isEmpty(fileList.get(0))) {
						hideLoading();
						showToast(getString(R.string.upload_id_photo_activity_003));
						return;
					}

					// 没有token时走另一个上传接口
					(TextUtils.isEmpty(UserPrefs.getAccessToken())
							? new VideoUploader(context, new File(fileList.get(0)), "6")
							: new ImageUploader(context, new File(fileList.get(0)), "6")).start(new UploadListener() {
						@Override
						public void onProgress(long currentBytes, long sumLength) {
						}

						@Override
						public void onSuccess(String url) {
							// The URL from the uploader becomes the activity result, and the
							// screen closes.
							hideLoading();
							Intent intent = new Intent();
							intent.putExtra("url", url);
							setResult(RESULT_OK, intent);
							finish();
						}

						@Override
						public void onFailure(int code, String msg) {
							// On failure the screen stays open, so the user can pick or take
							// another photo.
							hideLoading();
							showToast(getString(R.string.upload_id_photo_activity_004, msg));
						}
					});
				}
			});
			imageDownloader.download();
		}
	}

	public void onEventMainThread(ImageUrls imageUrls) {
		// Null events, events with no URLs and events whose title matches none of the three tags
		// are all ignored.
		if (imageUrls == null) {
			return;
		}
		List<String> fileList = imageUrls.getUrls();
		if (fileList == null || fileList.isEmpty()) {
			return;
		}

		// An album pick still needs checking or uploading, and a photo taken without the check
		// uploading. Photos that the check uploaded, under the take or check tags, are returned
		// as they are.
		if (AppUtils.equalsSafe(imageUrls.getTitle(), selectTag)) {
			onPhotoSelected(fileList.get(0));
		} else if (AppUtils.equalsSafe(imageUrls.getTitle(), takeFinishTag) && !CompanyPrefs.isCompanyFlag034()) {
			uploadPhoto(fileList.get(0));
		} else if (AppUtils.equalsSafe(imageUrls.getTitle(), takeFinishTag) || AppUtils.equalsSafe(imageUrls.getTitle(), selectFinishTag)) {
			Intent intent = new Intent();
			intent.putExtra("url", fileList.get(0));
			setResult(RESULT_OK, intent);
			finish();
		}

	}
}

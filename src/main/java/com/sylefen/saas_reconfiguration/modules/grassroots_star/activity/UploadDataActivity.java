/*
 * Collects one picked image or one voice recording, plus a title, a short introduction, a longer
 * description, an optional preview image and up to three category tags, then uploads them.
 * Submitting validates the form and shows a blocking loading dialog. It then starts the main file
 * upload and, if a preview was picked, the preview upload. Each success increments the shared
 * uploadCount, and the one that brings it to 2 calls uploadData. uploadData sends the stored URLs
 * and text to the server; on success it posts an UploadDataEvent and offers to open the new item's
 * detail screen.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.PhotoSelector;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.RecordingWidget;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataEvent;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UploadDataVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.event.UploadEventMessage;
import app.common.core.module.entrance.adapter.EntranceGridAdapter;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog2;
import download.image.ImageDownloader;
import app.upload.ImageUploader;
import app.upload.UploadListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as its own touch listener, but registers only on the extended-description box so that box
 * can scroll inside its parent.
 */
public class UploadDataActivity extends BaseActivity2 implements View.OnTouchListener {
	@BindView (id = R.id.ll_header)
    public V4_HeaderViewDark headerView;

	/** 图片选择器 */
	@BindView (id = R.id.iv_add_img)
	public PhotoSelector iv_add_img;

	/** 预览图选择器 */
	@BindView (id = R.id.iv_add_preview)
	public PhotoSelector iv_add_preview;

	/** 录音控件 */
	@BindView (id = R.id.ll_record)
	public RecordingWidget ll_record;

	/** 标题编辑框 */
	@BindView (id = R.id.edt_title)
	public EditText edt_title;

	/** 描述 */
	@BindView (id = R.id.edt_introduction)
	public EditText edt_introduction;

	/** 扩展描述 */
	@BindView (id = R.id.edt_data_introduce)
	public EditText edt_data_introduce;

	/** 分类列表视图 */
	@BindView (id = R.id.gv_data_label)
	public GridView gv_data_label;

	/**
	 * Shown in place of the category grid when the server returns no categories.
	 */
	@BindView (id = R.id.tv_no_label)
	public TextView tv_no_label;

	/** 处理状态对话框 */
	public LoadingDialog2 loadingDialog;

	/** 上传数据VO */
	public UploadDataVo dataVo = new UploadDataVo();

	/** 当前数据类型 */
	public int dataType;

	/** 分类列表 */
	public List<UserLibraryClassifyVo> classifyList = new ArrayList<>();

	/** 选择的标签数量 */
	public int selectedLabelCount = 0;

	/** 选中的分类ids */
	public List<String> checkedClassifyIds = new ArrayList<>();

	/**
	 * Form values captured by submit and URLs filled by the upload callbacks; uploadData reads all
	 * of them, and resetForm clears them.
	 */
	public String title, subTitle, description, resUrl, smallIcon;

	/**
	 * Holds one inflated item per category, in classifyList order; each item carries its category
	 * id as a tag and its selection state on its tv_label, which submit reads back.
	 */
	public List<View> labelViews = new ArrayList<>();

	/** 已完成的上传数：文件+预览图 */
	public int uploadCount = 0;

	/**
	 * Set in submit and read by uploadImage: uploadFile is the first compressed image or the
	 * recording file, and previewFile is the first compressed preview image.
	 */
	public File uploadFile, previewFile;

	@BindView (id = R.id.mTvDesc)
	public TextView mTvDesc;

	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}

	@Override
	public void initLayout() {
		// Keeps the keyboard hidden on entry and the screen awake while this activity is shown.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentLayout(R.layout.act_upload_data);
	}

	@Override
	public void initData() {
		super.initData();
		// Defaults to 0 when the extra is missing; with 0, neither branch of the mode switch in
		// initView runs, so both widgets keep their layout visibility.
		dataType = getIntent().getIntExtra("dataType", 0);
		// Matched by the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	public final void initView() {
	    headerView.initHeader(getString(R.string.upload_data_activity_001), getString(R.string.upload_data_activity_002), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSubmitClick() {
                super.onSubmitClick();
                // Guards against a quick double tap starting two parallel submissions.
                if (!AppUtils.isFastClick()) {
                    submit();
                }
            }
        });

		// 1：图片，3：录音
		switch (dataType) {
			case 1:
				iv_add_img.setVisibility(View.VISIBLE);
				ll_record.setVisibility(View.GONE);
				break;
			case 3:
				iv_add_img.setVisibility(View.GONE);
				ll_record.setVisibility(View.VISIBLE);
				break;
		}

		// These limits match the checks in submit: 15 characters for the title and 30 for the
		// short introduction.
		TextLengthWatcher tlWatcher1 = new TextLengthWatcher(15, edt_title);
		edt_title.addTextChangedListener(tlWatcher1);

		TextLengthWatcher tlWatcher2 = new TextLengthWatcher(30, edt_introduction);
		edt_introduction.addTextChangedListener(tlWatcher2);

		// Lets the multi-line description box take drag gestures instead of handing them to its
		// parent.
		edt_data_introduce.setOnTouchListener(this);

        // Fills the description text from a module preference, or leaves it empty when the
        // preference is unset.
        mTvDesc.setText(ModulePrefs.getModuleString("V4M141",""));

        loadClassifies();
	}

	/** 提交 */
	public final void submit() {
		// Reset first, because both upload paths below count toward the same target of 2.
		uploadCount = 0;

		File file = null;
		switch (dataType) {
			case 1:
				List<String> imgList = iv_add_img.getCompressedList();
				if (AppUtils.isEmptyCollection(imgList)) {
					showMessage(getString(R.string.upload_data_activity_005));
					return;
				}
				// Only the first picked image is uploaded.
				file = new File(imgList.get(0));
				uploadFile = file;
				break;
			case 3:
				file = ll_record.getRecordingFile();
				uploadFile = file;
				if (file == null) {
					showMessage(getString(R.string.upload_data_activity_006));
					return;
				}
				break;
			default:
				break;
		}

		// Validation stops at the first failing field, shows its message and returns before the
		// loading dialog opens; an over-long title also blanks the stored title value.
		if (edt_title.getText() != null && !AppUtils.isEmptyString(edt_title.getText().toString())) {
			title = edt_title.getText().toString();
			if (title.length() > 15) {
				showMessage(getString(R.string.upload_data_activity_008));
				title = "";
				return;
			}
		} else {
			showMessage(getString(R.string.upload_data_activity_007));
			return;
		}

		subTitle = edt_introduction.getText() == null ? "" : edt_introduction.getText().toString();
		if (subTitle.length() > 30) {
			showMessage(getString(R.string.upload_data_activity_009));
			subTitle = "";
			return;
		}

		// Rebuilt on each submit from the current selection state of the tag views, using the ids
		// stored in renderLabelViews.
		checkedClassifyIds.clear();
		for (View view : labelViews) {
			TextView tvLabel = view.findViewById(R.id.tv_label);
			if (tvLabel.isSelected()) {
				checkedClassifyIds.add((String) view.getTag(R.id.public_tag_001));
			}
		}

		description = edt_data_introduce.getText() == null ? "" : edt_data_introduce.getText().toString();

		loadingDialog = new LoadingDialog2(context, getString(R.string.upload_data_activity_010));
		// The user cannot cancel the dialog, so it stays up until an upload or request callback
		// cancels or dismisses it.
		loadingDialog.setCancelableByUser(false);
		loadingDialog.show();

		// 上传文件
		uploadImage(0);

		// 提交预览图
		List<String> imgList = iv_add_preview.getCompressedList();
		if (!AppUtils.isEmptyCollection(imgList)) {
			previewFile = new File(imgList.get(0));
			uploadImage(1);
		} else {
			// With no preview, its share of the count is added at once, so uploadCount becomes 1
			// and the main file's success brings it to 2. The check here covers the main upload
			// having already counted itself. With a preview, the two successes can arrive in
			// either order, and whichever arrives second triggers uploadData.
			uploadCount++;

			if (uploadCount == 2) {
				uploadData();
			}
		}

	}

	/** 清空数据 */
	public final void resetForm() {
		title = "";
		resUrl = null;
		subTitle = "";
		checkedClassifyIds.clear();
		smallIcon = null;
		description = "";

		// A fresh VO, so the next submit does not carry over the previous resUrl or smallIcon.
		dataVo = new UploadDataVo();
		uploadCount = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		resetForm();
		// Frees the recording widget and stops this activity receiving EventBus events.
		ll_record.release();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(UploadEventMessage msg) {
		String action = msg.action;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forwards permission results to the recording widget, which handles its own requests.
		if (ll_record != null) {
			ll_record.handlePermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getId() == R.id.edt_data_introduce) {
			// While a finger is on the box, the parent may not intercept the gesture; the hold is
			// released on ACTION_UP. Masking with ACTION_MASK strips the pointer-index bits so the
			// action compares correctly.
			view.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					view.getParent().requestDisallowInterceptTouchEvent(false);
					break;
			}
		}
		// Returning false keeps the EditText's normal touch handling, such as cursor placement and
		// scrolling.
		return false;
	}

	/** 加载分类列表 */
	public final void loadClassifies() {
		ApiRequests.getCourseActivityList(new ResponseHandler() {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onBusinessError(int errorCode, String errorMessage) {
				super.onBusinessError(errorCode, errorMessage);
			}

			@Override
			public void onArrayResult(JSONArray responseArray) {
				super.onArrayResult(responseArray);
				// A null or empty response hides the grid and shows the no-category text instead.
				if (responseArray != null && responseArray.length() > 0) {

					// Replaces the list wholesale; renderLabelViews then builds one view per
					// entry.
					classifyList = JsonUtils.parseJsonArray(responseArray.toString(), UserLibraryClassifyVo[].class);

					renderLabelViews();
				} else {
					tv_no_label.setVisibility(View.VISIBLE);
					gv_data_label.setVisibility(View.GONE);
				}
			}
		});
	}

	/** 渲染标签视图 */
	public final void renderLabelViews() {

		for (int i=0;i<classifyList.size();i++) {
			RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gv_upload_label_item, null);

			final ImageView iv_table = view.findViewById(R.id.iv_table);
			final TextView label = view.findViewById(R.id.tv_label);
			label.setText(classifyList.get(i).getName());

			// The id is stored on the item root, which submit uses to map a selected label back to
			// its category.
			view.setTag(R.id.public_tag_001, classifyList.get(i).getId());

			label.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!label.isSelected()) {
						// Allows at most three tags. With three already selected, a fourth tap
						// only shows the message and changes nothing, while tapping a selected tag
						// always frees a slot.
						if (selectedLabelCount >= 3) {
							showMessage(getString(R.string.upload_data_activity_004));
							return;
						}

						selectedLabelCount++;
						iv_table.setBackgroundResource(R.drawable.database_bg_selected);
						// Selection is shown by both the icon background and the theme colour, and
						// recorded by setSelected, which submit checks.
						label.setBackgroundColor(ThemeUtils.getThemeColor());
						label.setSelected(true);
					} else {
						selectedLabelCount--;
						iv_table.setBackgroundResource(R.drawable.database_bg_select);
						label.setBackgroundColor(getResources().getColor(R.color.tv_data_label_bg));
						label.setSelected(false);
					}
				}
			});

			labelViews.add(view);
		}

		EntranceGridAdapter adapter = new EntranceGridAdapter(labelViews);
		gv_data_label.setAdapter(adapter);
	}

	/**
	 * 上传数据
	 */
	public final void uploadData() {

		if (dataVo == null) {
			dataVo = new UploadDataVo();
		}

		// URLs are written only when an upload produced one, so without a preview image, smallIcon
		// stays unset on the VO.
		if (resUrl != null) {
			dataVo.setResUrl(resUrl);
		}
		dataVo.setTitle(title);
		dataVo.setMinDescription(subTitle);
		dataVo.setClassifyIds(checkedClassifyIds);

		if (smallIcon != null) {
			dataVo.setSmallIcon(smallIcon);
		}
		dataVo.setDescription(description);

		ApiRequests.uploadGrassrootsData(dataVo, new ResponseHandler() {
            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                loadingDialog.cancel();
                showMessage(message);
            }

            @Override
			public void onFinish() {
				super.onFinish();
				// Clears the captured values and the counter when the request finishes.
				resetForm();
			}

			@Override
			public void onBusinessError(int errorCode, String errorMessage) {
				super.onBusinessError(errorCode, errorMessage);
				loadingDialog.cancel();
				showMessage(getString(R.string.upload_data_activity_012));
			}

			@Override
			public void onStringResult(final String libraryId) {
				super.onStringResult(libraryId);

				loadingDialog.cancel();

				// An empty id counts as a failure even though the request returned normally.
				if (AppUtils.isEmptyString(libraryId)) {
					showMessage(getString(R.string.upload_data_activity_012));
				} else {
					// UI更新标识
					UploadDataEvent m = new UploadDataEvent(true);
					// Posted so that subscribers to UploadDataEvent can react to the new upload.
					EventBus.getDefault().post(m);

					// 打开确认框
					BaseDialog<ConfirmDialog> dialog = new ConfirmDialog(context, getString(R.string.upload_data_activity_013), new ConfirmDialog.ConfirmListener() {
						@Override
						public void onNegative() {
							finish();
						}

						@Override
						public void onPositive() {
							// Opens the detail screen for the new item, passing its id, then
							// closes this form.
							Intent intent = new Intent(context, DataInfoActivity.class);
							intent.putExtra("libraryId", libraryId);
							intent.putExtra("fromWhere", 1);
							startActivity(intent);
							finish();
						}
					});
					dialog.setOutsideCancelable(true);
					ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
					confirmDialog.setPositiveText(getString(R.string.upload_data_activity_014));
					confirmDialog.show();
				}
			}
		});
	}

	/**
	 * 上传文件
	 *
	 * @param step 第几步
	 */
	public final void uploadImage(final int step) {
		switch (step) {
			case 0:
				// Images go through ImageDownloader first, and its first returned path is
				// uploaded; a recording is uploaded as it is. An errorCode above 0, or no returned
				// path, aborts the submit, dismisses the dialog and shows an error.
				if (dataType == 1) {
					new ImageDownloader(context, uploadFile.getPath(), new ImageDownloader.CompressCallback() {
						@Override
						public void onComplete(List<String> paths, int errorCode) {
							if (errorCode > 0 || paths == null || paths.isEmpty()) {
								hideLoading();
								loadingDialog.dismiss();
								showMessage(getString(R.string.upload_data_activity_011));
							} else {
								uploadFile(new File(paths.get(0)), step);
							}
						}
					}).download();
				} else {
					uploadFile(uploadFile, step);
				}
				break;
			case 1: // 预览图
				// The preview image always goes through the same processing as a picked main
				// image.
				new ImageDownloader(context, previewFile.getPath(), new ImageDownloader.CompressCallback() {
					@Override
					public void onComplete(List<String> paths, int errorCode) {
						if (errorCode > 0 || paths == null || paths.isEmpty()) {
							hideLoading();
							loadingDialog.dismiss();
							showMessage(getString(R.string.upload_data_activity_011));
						} else {
							uploadFile(new File(paths.get(0)), step);
						}
					}
				}).download();
				break;
		}
	}

	public final void uploadFile(File file, final int step) {
		// step tells onSuccess which field receives the URL: 0 sets resUrl and 1 sets smallIcon.
		new ImageUploader(context, file, "2").start(new UploadListener() {
			@Override
			public void onProgress(long progress, long max) {

			}

			@Override
			public void onSuccess(String url) {
				if (step == 0) {
					resUrl = url;
				} else if (step == 1) {
					smallIcon = url;
				}
				// Shares this counter with submit; the second completion, whether main file or
				// preview, sends the data.
				uploadCount++;
				if (uploadCount == 2) {
					uploadData();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				// A failed upload cancels the dialog. uploadCount then cannot reach 2, so
				// uploadData is not called for this submit.
				loadingDialog.cancel();
				showMessage(errorMessage);
			}
		});
	}

	/**
	 * Limits an EditText's length by trimming it after each change and warning with the limit
	 * value.
	 */
	public class TextLengthWatcher implements TextWatcher {
		public CharSequence temp;
		public int maxLength = 15;
		public int selectionStart;
		public int selectionEnd;
		public EditText et;

		public TextLengthWatcher(int maxLength, EditText et) {
			this.maxLength = maxLength;
			this.et = et;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			selectionStart = et.getSelectionStart();
			selectionEnd = et.getSelectionEnd();
			// When the text is over the limit, removes the range from selectionStart - 1 to
			// selectionEnd, writes the text back and restores the cursor. For example, with no
			// selection and the cursor at 16, characters 15 to 16 are deleted, which is the one
			// just typed.
			if (temp.length() > maxLength) {
				showMessage(getString(R.string.upload_data_activity_003, maxLength));
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				et.setText(s);
				et.setSelection(tempSelection);
			}
		}
	}
}

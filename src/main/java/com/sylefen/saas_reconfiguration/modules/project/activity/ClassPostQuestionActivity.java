/*
 * Lets a user compose a new class question, or edit an existing one, with a title, text content,
 * up to nine images and a reward. initData reads the class id and an optional question from the
 * intent, and initView wires the header, menu buttons, content counter and keyboard listener.
 * Submitting runs validateAndSubmit, then startUploadAndSubmit, then submitWithImages, then
 * uploadImages, which uploads local images one at a time and finally calls postNewQuestion or
 * updateQuestion. The imagePaths list is shared by the image strip, the picker results and the
 * upload chain. The submitting flag blocks a second submit until the current request chain
 * succeeds or fails.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractQuestionVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRoleVo;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.brivevio.MarkCache;
import app.lib.core.module.project.dialog.RewardDialog;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.prefs.ModulePrefs;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.ui.dialog.ListDialog;
import download.image.ImageDownloader;
import model.image.ImageUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 项目-互动-提问-新增
 */
public class ClassPostQuestionActivity extends BaseActivity2 {
	
	@BindView (id = R.id.mHeader)
	public V4_HeaderViewDark header;
	@BindView (id = R.id.mEdtTitle)
	public EditText titleEdit;
	@BindView (id = R.id.mEdtContent)
	public EditText contentEdit;
	@BindView(id = R.id.mTvContentLength)
	public TextView contentLengthText;
	@BindView(id = R.id.mLayoutMenuPicture)
	public RelativeLayout menuPictureLayout;
	@BindView(id = R.id.mIvMenuPicture)
	public ImageView menuPictureIcon;
	@BindView(id = R.id.mTvMenuPictureNumber)
	public TextView menuPictureNumber;
	@BindView(id = R.id.mTvMenuReward)
	public TextView menuReward;
	@BindView(id = R.id.mViewKeyboardSpace)
	public View keyboardSpace;
	@BindView(id = R.id.mLayoutMenuContent)
	public View menuContentLayout;
	@BindView(id = R.id.mLayoutRoot)
	public V4_FixedHeightLinearLayout layoutRoot;
	@BindView(id = R.id.mLayoutContentImage)
	public HorizontalScrollView contentImageScroll;
	@BindView(id = R.id.mLayoutContentImageContainer)
	public LinearLayout contentImageContainer;

	/**
	 * Replaced in initData by the page tag plus the current time in milliseconds, so that the
	 * ".PHOTO" and ".CAMERA" suffixes route picker results back to this instance only.
	 */
	public String activityTag = "ClassPostQuestionActivity";
	/**
	 * Non-null means edit mode: it makes the upload chain call updateQuestion instead of
	 * postNewQuestion, and it locks the reward button.
	 */
	public ClassInteractQuestionVo question;
	public long classId;
	/**
	 * Only a default; setupContentCounter overwrites it from module prefs before the counter and
	 * input filter are set up.
	 */
	public int maxContentLength = 1000;//内容最大字数
	/**
	 * Holds local file paths and "http" URLs together; uploadImages uploads only the entries that
	 * do not start with "http".
	 */
	public List<String> imagePaths = new ArrayList<String>();
	public String title;
	public String postContent;
	/**
	 * Set just before the upload chain starts, and cleared on every failure callback and on
	 * success, so taps in between are ignored.
	 */
	public boolean submitting = false;
	/**
	 * Becomes true only when loadHeadmanFlag receives a headman flag of 1; chooseReward opens the
	 * reward dialog only when it is true.
	 */
	public boolean headman = false;//是否是班长
	/**
	 * Filled from the question in edit mode, or from the RewardDialog selection; it is sent as the
	 * adopt award and drives the reward label.
	 */
	public int rewardAmount = 0;// 提问悬赏

	public static void start(Context ctx, long classId) {
		Intent intent = new Intent(ctx, ClassPostQuestionActivity.class);
		intent.putExtra("classId", classId);
		ctx.startActivity(intent);
	}
	
	/**
	 * Same as start but also passes the question, which must be Serializable because initData
	 * reads it back with getSerializableExtra.
	 */
	public static void startForEdit(Context ctx, long classId, ClassInteractQuestionVo question) {
		Intent intent = new Intent(ctx, ClassPostQuestionActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("question", question);
		ctx.startActivity(intent);
	}

	@Override
	public void initLayout() {
		setContentLayout(R.layout.class_post_question_activity);
	}

	@Override
	public void initData() {
		super.initData();
		question = (ClassInteractQuestionVo) getIntent().getSerializableExtra("question");
		classId = getIntent().getLongExtra("classId", 0L);
		activityTag = getPageTag() + "(" + new DateTime().getMillis() + ")";
		if (question != null) {
			loadQuestionData();
		}
	}

	@Override
	public void initView() {
		super.initView();
		prepareView();
		String center = getString(R.string.post_question_activity_001);
		String right = getString(R.string.post_question_activity_005);
		header.setTitleAndListener(center, right, new TitleBar2.HeaderListener() {

			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				AppUtils.hideKeyboard(titleEdit);
				AppUtils.hideKeyboard(contentEdit);

				// The keyboards are hidden before this check, so a rapid second tap still closes
				// them but does not reach validateAndSubmit.
				if (AppUtils.isFastClick()) {
					return;
				}
				
				validateAndSubmit();
			}
		});

		menuPictureLayout.setOnClickListener(this);
		menuReward.setOnClickListener(this);
		
		setupContentCounter();
		setupKeyboardListener();
		fillFromQuestion();
		refreshImageGrid();
		
		//判断用户是不是班委
		if (MarkCache.isMarked(classId)) {
			loadHeadmanFlag();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == menuPictureLayout) {
			toggleContentPanel();
		} else if (v == menuReward) {
			// The reward can only be chosen for a new question; in edit mode a toast is shown
			// instead.
			if (question == null) {
				chooseReward();//选择悬赏奖励
			} else {
				showToast(getString(R.string.post_question_activity_008));
			}
		} 
	}

	/**
	 * Event-bus delivery of picker results, matched by title against this instance's tag. A
	 * ".PHOTO" result replaces the whole list, because the album and the preview both receive the
	 * current imagePaths. A ".CAMERA" result is appended to the list.
	 */
	public void onEventMainThread(ImageUrls iu) {
		if (iu == null) {
			return;
		}

		String action = iu.getTitle();
		if (AppUtils.equalsSafe(action, activityTag + ".PHOTO")) {
			imagePaths.clear();
			imagePaths.addAll(iu.getUrls());
			refreshImageGrid();
		} else if (AppUtils.equalsSafe(action, activityTag + ".CAMERA")) {
			imagePaths.addAll(iu.getUrls());
			refreshImageGrid();
		}
	}

	/**
	 * Existing images are copied only when the question has some; otherwise imagePaths keeps
	 * whatever it already held.
	 */
	public final void loadQuestionData() {
		if (!AppUtils.isEmptyCollection(question.getImgURLs())) {
			imagePaths.clear();
			imagePaths.addAll(question.getImgURLs());
		}
		rewardAmount = question.getAdoptAward();
	}
	
	public final void fillFromQuestion() {
		if (question == null)
			return;
		titleEdit.setText(question.getTitle());
		contentEdit.setText(question.getContent());
	}

	// ------------- 核心功能 -------------

	public final void validateAndSubmit() {
		title = titleEdit.getText().toString().trim();
		postContent = contentEdit.getText().toString().trim();

		if (TextUtils.isEmpty(title)) {
			showToast(getString(R.string.post_question_activity_007));
			return;
		}

		// Titles are trimmed first, so a title such as "  abc " has length 3 and is rejected with
		// a toast; a title of 5 or more characters passes.
		if (title.length() > 0 && title.length() < 5) {
			showToast(getString(R.string.post_topic_activity_007));
			return;
		}

		if (postContent.length() > maxContentLength) {
			showToast(getString(R.string.post_topic_activity_009, maxContentLength));
			return;
		}

		// Validation runs before this guard, so a tap during a pending submit still shows any
		// validation toast but starts no second request.
		if (submitting) {
			return;
		}
		submitting = true;

		startUploadAndSubmit();
	}

	public final void startUploadAndSubmit() {
		if (imagePaths == null || imagePaths.isEmpty()) {
			// With no images, no loading dialog is shown and the chain jumps straight to
			// submitWithImages with an empty list.
			submitWithImages(new ArrayList<String>());
		} else {
			showLoading();

			ImageDownloader imgDownloader = new ImageDownloader(this, imagePaths, new ImageDownloader.CompressCallback() {
				@Override
				public void onComplete(List<String> data, int status) {
					// A positive status or an empty result ends the submit with a toast and clears
					// submitting, so the user can retry.
					if (status > 0 || data == null || data.isEmpty()) {
						dismissLoading();
						showToast(getString(R.string.post_topic_activity_012));
						submitting = false;
						return;
					}
					submitWithImages(data);
				}
			});
			imgDownloader.download();
		}
	}

	/**
	 * The title and content come from the fields set in validateAndSubmit, so they must be read
	 * before this call.
	 */
	public final void submitWithImages(List<String> imgURLs) {
		DiscussQuestionPostVo ptv = new DiscussQuestionPostVo();
		ptv.setTitle(title);
		ptv.setContent(postContent);
		ptv.setImgURLs(imgURLs);
		ptv.setAdoptAward(rewardAmount);// 提问悬赏
		uploadImages(ptv, 0);
	}

	public final void uploadImages(final DiscussQuestionPostVo ptv, final int uploadImageIndex) {
		final List<String> imgURLs = ptv.getImgURLs();
		if (imgURLs != null && imgURLs.size() > 0 && uploadImageIndex < imgURLs.size()) {
			String item = imgURLs.get(uploadImageIndex);
			if (AppUtils.startsWithText(item, "http")) {
				uploadImages(ptv, uploadImageIndex + 1);
			} else {
				ImageUploader imgUpload = new ImageUploader(this, new File(imgURLs.get(uploadImageIndex)), "3");
				imgUpload.start(new UploadListener() {

					@Override
					public void onFailure(int statusCode, String msg) {
						dismissLoading();
						showToast(msg);
						submitting = false;
					}

					@Override
					public void onSuccess(String remoteUrl) {
						// Overwrites the local path in the same list the post object holds, so the
						// request carries only remote URLs.
						imgURLs.set(uploadImageIndex, remoteUrl);
						uploadImages(ptv, uploadImageIndex + 1);
					}

					@Override
					public void onProgress(long current, long count) {}
				});
			}
		} else {
			if (question == null) {
				postNewQuestion(ptv);
			} else {
				updateQuestion(ptv);
			}
		}
	}
	
	public final void postNewQuestion(DiscussQuestionPostVo ptv) {
		ApiRequests.postInteractQuestion(classId, ptv, new JsonResponseCallback() {

			@Override
			public void onSuccess(String response, int code, String msg) {
				dismissLoading();
				// A new question triggers a class refresh event, while an edit posts a removal
				// event for the edited interact id.
				EventPoster.postClassRefresh();
				showToast(getString(R.string.post_topic_activity_005));
				submitting = false;
				finish();
			}

			@Override
			public void onError(int errorCode, String msg) {
				dismissLoading();
				showToast(msg);
				submitting = false;
			}
		});
	}
	
	public final void updateQuestion(DiscussQuestionPostVo ptv) {
		ApiRequests.updateInteractQuestion(question.getInteractId(), ptv, new JsonResponseCallback() {

			@Override
			public void onSuccess(String response, int code, String msg) {
				dismissLoading();
				EventPoster.postCircleRemove(question.getInteractId());
				showToast(getString(R.string.post_topic_activity_005));
				submitting = false;
				finish();
			}

			@Override
			public void onError(int errorCode, String msg) {
				dismissLoading();
				showToast(msg);
				submitting = false;
			}
		});
	}

	// ------------- 图片选择相关 -------------

	public final void openImagePicker() {
		// The limit of nine matches the add tile in refreshImageGrid and the maximum passed to the
		// album picker.
		if (imagePaths.size() >= 9) {
			showToast(getString(R.string.post_topic_activity_014, 9));
			return;
		}

		AppUtils.hideKeyboard(contentEdit);

		ListDialog menuDialog = new ListDialog(context,
			new String[] { getString(R.string.take_picture_camara), getString(R.string.take_picture_album) },
			new ListDialog.ActionSheetItemListener() {

				@Override
				public void onItemClick(int which) {
					// Index 0 is the camera and index 1 the album, following the order of the item
					// array above.
					if (which == 0) {
						PictureSelectActivity.startCapture(hostActivity, activityTag + ".CAMERA");// 启动相机
					} else if (which == 1) {
						PictureSelectActivity.startMultiSelect(hostActivity, 9, imagePaths, activityTag + ".PHOTO");// 打开相册
					}
				}
			});
		menuDialog.show();
	}

	public final void removeImageAt(int position) {
		// Out-of-range positions are ignored, so a stale tap cannot throw.
		if (position > -1 && position < imagePaths.size()) {
			imagePaths.remove(position);
			refreshImageGrid();
		}
	}

	public final void previewImage(int position) {
		AppUtils.hideKeyboard(contentEdit);
		// Uses the ".PHOTO" tag, so any ImageUrls it posts back under that tag replaces the whole
		// list in onEventMainThread.
		ShowImageActivity.launch(hostActivity, position, imagePaths, activityTag + ".PHOTO");
	}

	// ------------- 视图补充方法 -------------

	public final void refreshImageGrid() {
		// The strip is rebuilt from scratch each time, so each captured index always matches the
		// current list position.
		contentImageContainer.removeAllViews();

		for (int i = 0; i < imagePaths.size(); i++) {
			final String path = imagePaths.get(i);
			final int index = i;
			View item = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
			ImageView img = (ImageView) findViewIn(item, R.id.mIvItem);
			ImageView del = (ImageView) findViewIn(item, R.id.mIvDelete);
			LinearLayout adder = (LinearLayout) findViewIn(item, R.id.mAddLayout);
			
			adder.setVisibility(View.GONE);
			ImageLoadUtils.loadImageDefault(img, path);

			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					previewImage(index);
				}
			});

			del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					removeImageAt(index);
				}
			});

			contentImageContainer.addView(item);
		}
		
		// The add tile appears only while fewer than nine images are present, so at nine the strip
		// shows images only.
		if (imagePaths.size() < 9) {
			View item = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
			ImageView img = (ImageView) findViewIn(item, R.id.mIvItem);
			ImageView del = (ImageView) findViewIn(item, R.id.mIvDelete);
			LinearLayout adder = (LinearLayout) findViewIn(item, R.id.mAddLayout);
			
			del.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
			adder.setVisibility(View.VISIBLE);
			adder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openImagePicker();
				}
			});
			
			contentImageContainer.addView(item);
		}

		// The badge on the picture menu is hidden at zero and otherwise shows the image count.
		if (imagePaths.size() < 1) {
			menuPictureNumber.setVisibility(View.GONE);
		} else {
			menuPictureNumber.setText(String.valueOf(imagePaths.size()));
			menuPictureNumber.setVisibility(View.VISIBLE);
		}
		
		// Delayed 100 ms so the scroll runs after the newly added children have been laid out,
		// showing the rightmost items.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				contentImageScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		}, 100);
	}

	public final void toggleContentPanel() {
		// The panel counts as open only if both views are visible; otherwise the keyboard is
		// hidden and both views are shown.
		if (AppUtils.isVisible(menuContentLayout) && AppUtils.isVisible(contentImageScroll)) {// 当前状态，图片面板显示中
			AppUtils.hideViews(menuContentLayout, contentImageScroll);// 硬性隐藏图片面板
			menuPictureIcon.setSelected(false);
		} else {// 当前状态，键盘显示中
			AppUtils.hideKeyboard(contentEdit);
			menuPictureIcon.setSelected(true);
			AppUtils.showViews(menuContentLayout,contentImageScroll);// 硬性显示图片面板
		}
	}
	
	/**
	 * 设置内容字数限制与计数
	 */
	public final void setupContentCounter() {
		// The limit is read under key "V4M168" with 1000 as the fallback; the same value sets the
		// counter text and the input filter.
		maxContentLength = ModulePrefs.getModuleInt("V4M168", 1000);
		contentLengthText.setText("0/" + maxContentLength);
		// 设置输入框最大输入长度
		InputFilter[] filters = { new InputFilter.LengthFilter(maxContentLength) };
		contentEdit.setFilters(filters);

		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();
				// For example, 37 characters with a limit of 1000 show "37/1000", and empty text
				// shows "0/1000".
				if (str.length() <= 0) {
					contentLengthText.setText("0/" + maxContentLength);
				} else if (str.length() > maxContentLength) {
					contentLengthText.setText(maxContentLength + "/" + maxContentLength);
				} else {
					contentLengthText.setText(str.length() + "/" + maxContentLength);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 设置键盘弹出与隐藏监听
	 */
	public final void setupKeyboardListener() {
		layoutRoot.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.OnHeightChangeListener() {

			@Override
			public void onHeightChanged(int heightDelta) {
				// A zero delta hides the spacer on a posted runnable. Any other delta sizes the
				// spacer to exactly that many pixels, hides the picture panel and deselects its
				// icon, so the panel and the spacer are not shown together.
				if (heightDelta == 0) {
					layoutRoot.post(new Runnable() {
						@Override
						public void run() {
							keyboardSpace.setVisibility(View.GONE);
						}
					});
				} else {
					keyboardSpace.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams params = keyboardSpace.getLayoutParams();
					params.height = heightDelta;
					keyboardSpace.setLayoutParams(params);
					menuContentLayout.setVisibility(View.GONE);
					menuPictureIcon.setSelected(false);
				}
			}
		});
	}
	
	/**
	 * 加载用户是不是班委
	 */
	public void loadHeadmanFlag() {
		ApiRequests.getClassDetail(classId, new JsonResponseCallback() {

			@Override
			public void onSuccess(String response, int code, String msg) {
				// Only a headman flag of exactly 1 sets headman to true; any other value clears
				// it. The reward label is then refreshed and made visible.
				ClassRoleVo classRoleVo = JsonUtils.parseJsonOrDefault(response, ClassRoleVo.class);
				if (classRoleVo.getHeadmanFlag() == 1) {// 是班干部
					headman = true;
				} else {
					headman = false;
				}
				updateRewardLabel();
			}

			@Override
			public void onError(int errorCode, String msg) {
				showToast(msg);
			}
		});

	}
	
	/**
	 * 设置提问悬赏
	 */
	public final void updateRewardLabel() {
		// A positive reward shows the formatted amount in the selected state, and zero or less
		// shows the default text.
		if (rewardAmount > 0) {
			menuReward.setText(getString(R.string.post_question_activity_006, rewardAmount));
			menuReward.setSelected(true);
		} else {
			menuReward.setText(getString(R.string.post_question_activity_004));
			menuReward.setSelected(false);
		}
		menuReward.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示悬赏对话框
	 */
	public final void chooseReward() {
		// The dialog opens with the current reward, and the chosen score replaces rewardAmount and
		// refreshes the label immediately.
		if (headman) {
			RewardDialog rewardDialog = new RewardDialog(context, classId, rewardAmount, new RewardDialog.OnRewardSelectedListener() {

				@Override
				public void onSelected(int score) {
					rewardAmount = score;
					updateRewardLabel();
				}
			});
			rewardDialog.show();
		} else {
			showToast(getString(R.string.class_set_reward_dialog_004));
		}
	}
}

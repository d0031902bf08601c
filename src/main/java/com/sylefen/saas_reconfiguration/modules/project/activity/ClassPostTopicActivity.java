/*
 * Builds the screen where a user writes a class discussion topic, either a new one or an edit of a
 * ClassInteractVo passed in the intent. A topic has a title, content with emoji, up to nine
 * images, up to three attached courses and an optional audio recording. initData reads the intent
 * extras and builds a per-instance tag, and setupViews wires the header, length counter and input
 * panels, then pre-fills them from the topic. Each panel toggle shows its own panel and hides the
 * other three. Submitting runs one chain: validateAndSubmit, uploadImagesAndSubmit, postTopic,
 * uploadAudioThenSubmit, uploadLocalImages (one index at a time), then submitTopicRequest.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.RecordingWidget;
import com.sylefen.saas_reconfiguration.modules.circle.activity.StudyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.course.picker.CoursePickerAdapter;
import download.image.ImageDownloader;
import model.image.ImageUrls;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.util.CommentContentChecker;
import app.shared.common.module.content.emoji.EmojiHelper;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.ListDialog;
import app.ui.dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Screen state lives in public fields that the callbacks below share. imagePaths is what the image
 * strip shows, while pickedImagePaths holds the processed paths that are sent for upload.
 */
public class ClassPostTopicActivity extends BaseActivity2 {

    // views
    @BindView(id = R.id.mViewSpace)
    public View spaceView;
    /**
     * Reports height changes, and the listener in setupViews turns each reported height into the
     * height of spaceView.
     */
    @BindView(id = R.id.mRootLayout)
    public V4_FixedHeightLinearLayout rootLayout;
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    // input view
    @BindView(id = R.id.mEtTitle)
    public EditText titleEdit;
    @BindView(id = R.id.mEtContent)
    public EditText contentEdit;
    // content length
    @BindView(id = R.id.mContentLength)
    public TextView contentLength;
    // emoji
    @BindView(id = R.id.mRlEmojiButton)
    public RelativeLayout emojiButton;
    @BindView(id = R.id.mIvEmojiIcon)
    public ImageView emojiIcon;
    // image
    @BindView(id = R.id.mRlImageButton)
    public RelativeLayout imageButton;
    @BindView(id = R.id.mIvImageIcon)
    public ImageView imageIcon;
    @BindView(id = R.id.mTvImageNum)
    public TextView imageNum;
    // content frameL
    @BindView(id = R.id.mRlInputContent)
    public RelativeLayout inputContent;
    @BindView(id = R.id.mRlEmoji)
    public RelativeLayout emojiLayout;
    @BindView(id = R.id.mImageScrollView)
    public HorizontalScrollView imageScrollView;
    @BindView(id = R.id.mImageContent)
    public LinearLayout imageContent;

    // course
    @BindView(id = R.id.mRlCourse)
    public RelativeLayout courseButton;
    @BindView(id = R.id.mIvCourse)
    public ImageView courseIcon;
    @BindView(id = R.id.mTvCourseNum)
    public TextView courseNum;
    @BindView(id = R.id.mRlCourseContent)
    public RelativeLayout courseContent;
    @BindView(id = R.id.mGvCourse)
    public GridView courseGrid;

    // recording
    @BindView(id = R.id.mLlRecording)
    public LinearLayout recordingLayout;
    @BindView(id = R.id.mRecordingWidget)
    public RecordingWidget recordingWidget;
    @BindView(id = R.id.mIvRecording)
    public ImageView recordingIcon;

    // data
    public long classId;
    /**
     * Null means a new topic. When it is non-null it changes the header title, pre-fills the
     * inputs, can keep the old audio, selects the edit endpoint and skips the sensitive-word
     * check.
     */
    public ClassInteractVo topic; // topic for update

    // image and course
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Replaced on each submit in uploadImagesAndSubmit, then handed to the request object as its
     * local URLs.
     */
    public List<String> pickedImagePaths = new ArrayList<>();
    /**
     * May end with a null entry that the course adapter shows as the add cell. Real courses are
     * the non-null entries, which getSelectedCourses collects.
     */
    public List<CourseItemBean> attachCourses = new ArrayList<>();
    public CoursePickerAdapter courseAdapter;

    /**
     * Replaced in initData by the tag name plus a timestamp, so that the ".PHOTO" and ".CAMERA"
     * event titles match only this instance.
     */
    public String tag = "ClassPostTopicActivity";
    /**
     * Overwritten in setupViews from a module preference, which falls back to 1000.
     */
    public long maxLength = 1000L; // content length

    /**
     * Opens the screen in create mode; no "topic" extra is set, so initData reads a null topic.
     */
    public static void startActivity(Context context, long classId) {
        Intent intent = new Intent(context, ClassPostTopicActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode. The topic is read back with getSerializableExtra, so it
     * travels as a Serializable extra.
     */
    public static void startWithTopic(Context context, long classId, ClassInteractVo topic) {
        Intent intent = new Intent(context, ClassPostTopicActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    /**
     * When the edited topic already has an audio URL, the widget is given that audio with its
     * state and the same duration limit; otherwise only the limit is set.
     */
    public final void initRecording() {
        if (topic != null && !AppUtils.isEmptyString(topic.getAudioUrl())) {
            recordingWidget.playAudio(topic.getAudioUrl(), topic.getAudioState(), 1800000L);
        } else {
            recordingWidget.setMaxDuration(1800000L); // 30min
        }
    }

    /**
     * Copies the topic's text, images and courses into the views and lists. setupViews calls it
     * before building the course adapter and the image strip, so that those read the filled lists.
     */
    public final void fillFromTopic() {
        if (topic == null) return;

        CommentContentChecker.saveDraft("", 0L);

        // Each EditText is passed through SmileUtils after its setText, so SmileUtils works on the
        // filled text.
        titleEdit.setText(topic.getTitle());
        SmileUtils.transSmils(context, titleEdit);
        contentEdit.setText(topic.getContent());
        SmileUtils.transSmils(context, contentEdit);

        // A topic with no images or courses leaves the lists empty instead of failing.
        if (topic.getImgURLs() != null) {
            imagePaths.addAll(topic.getImgURLs());
        }

        if (topic.getAttachCourses() != null) {
            attachCourses.addAll(topic.getAttachCourses());
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void setupViews() {
        super.setupViews();

        // The header title depends only on whether a topic is being edited.
        String title = getString(topic == null ? R.string.post_topic_activity_001 : R.string.post_topic_activity_002);
        header.setHeader(title, getString(R.string.class_post_question_activity_002), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // The right header button is the only entry point to the submit chain.
                validateAndSubmit();
            }
        });

        // emoji
        new EmojiHelper().bindEmoji(this, emojiLayout, contentEdit);

        titleEdit.setFocusable(true);
        titleEdit.setFocusableInTouchMode(true);

        // content length
        maxLength = ModulePrefs.getModuleInt("V4M168", 1000);
        // The counter starts at zero against the configured limit; with a limit of 1000 it shows
        // "0/1000".
        contentLength.setText(String.format("0/%d", maxLength));
        // The LengthFilter caps typed and pasted input at maxLength characters. The long is cast
        // to int for the filter.
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) maxLength)});
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths are shown as "n/max" and clamped to max; for example, 37 characters with
                // a limit of 1000 show "37/1000".
                String str = s.toString();
                if (str.length() <= 0) {
                    contentLength.setText(String.format("0/%d", maxLength));
                } else if (str.length() > maxLength) {
                    contentLength.setText(String.format("%d/%d", maxLength, maxLength));
                } else {
                    contentLength.setText(String.format("%d/%d", str.length(), maxLength));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rootLayout.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.OnHeightChangeListener() {
            @Override
            public void onHeightChanged(int viewHeight) {
                // A reported height of zero hides the spacer in a Runnable posted to the root
                // layout's queue, so it runs after the current callback returns.
                if (viewHeight == 0) {
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            spaceView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // A non-zero height is copied onto the spacer so the content keeps that space.
                    spaceView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = spaceView.getLayoutParams();
                    params.height = viewHeight;
                    spaceView.setLayoutParams(params);

                    // hide emoji and image panel, clear all icon selections
                    emojiLayout.setVisibility(View.GONE);
                    imageScrollView.setVisibility(View.GONE);
                    emojiIcon.setSelected(false);
                    imageIcon.setSelected(false);
                    courseIcon.setSelected(false);
                    recordingIcon.setSelected(false);
                }
            }
        });

        // The activity itself receives these clicks, and onClick routes them by view id.
        emojiButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        courseButton.setOnClickListener(this);
        recordingLayout.setOnClickListener(this);

        // Order matters here: the lists must be filled before the adapter, the image strip and the
        // recording widget read them.
        fillFromTopic();

        setupCourseAdapter();
        refreshImageViews();
        initRecording();
    }

    /**
     * With needLayout set, a null add-slot is appended when the list is empty, or when its last
     * entry is a real course and there are fewer than three entries. For example, [c1, c2] becomes
     * [c1, c2, null], while [c1, c2, c3] gets no slot. The badge then counts only non-null entries
     * and is hidden at zero.
     */
    public final void refreshCourseList(boolean needLayout) {
        if (needLayout) {
            if (attachCourses.isEmpty()) {
                attachCourses.add(null);
            } else {
                int lastIndex = attachCourses.size() - 1;
                // A list that already ends in null keeps its single placeholder.
                boolean needAdd = attachCourses.get(lastIndex) != null && attachCourses.size() < 3;
                if (needAdd) {
                    attachCourses.add(null);
                }
            }
        }

        courseAdapter.notifyDataSetChanged();

        int realCount = 0;
        for (int i = 0; i < attachCourses.size(); i++) {
            if (attachCourses.get(i) != null)
                realCount++;
        }

        if (realCount == 0) {
            AppUtils.hideViews(courseNum);
        } else {
            AppUtils.showViews(courseNum);
            courseNum.setText(realCount + "");
        }
    }

    /**
     * Packs the request. A new recording on the widget takes priority, and its time is divided by
     * 1000 and rounded, so 2500 gives 3. Otherwise, in edit mode with no local audio, the topic's
     * existing audio URL and duration are reused. A new topic with no recording carries no audio.
     */
    public void postTopic(String title, String content) {
        ImgUrlVo imgUrlVo = new ImgUrlVo();
        imgUrlVo.setTitle(title);
        imgUrlVo.setContent(content);
        imgUrlVo.setLocalUrls(pickedImagePaths);
        imgUrlVo.setAttachCourses(getSelectedCourses());
        if (recordingWidget.getRecordingFile() != null) {
            imgUrlVo.setAudioURL(recordingWidget.getFilePath());
            imgUrlVo.setAudioDuration(Math.round(recordingWidget.getRecordTime() * 1.0 / 1000));
        } else if (topic != null && !recordingWidget.hasLocalAudio()) {
            imgUrlVo.setAudioURL(topic.getAudioUrl());
            imgUrlVo.setAudioDuration(topic.getAudioDuration());
        }

        uploadAudioThenSubmit(imgUrlVo);
    }

    /**
     * If the course panel is already open inside the input container, both are collapsed.
     * Otherwise the keyboard is hidden, only the course icon is selected, and the other three
     * panels are hidden.
     */
    public final void toggleCoursePanel() {
        // hide emoji, image and record
        if (AppUtils.isVisible(inputContent) && AppUtils.isVisible(courseContent)) {
            AppUtils.hideViews(inputContent, courseContent);
            courseIcon.setSelected(false);
        } else {
            AppUtils.hideKeyboard(contentEdit);

            courseIcon.setSelected(true);
            imageIcon.setSelected(false);
            emojiIcon.setSelected(false);
            recordingIcon.setSelected(false);

            AppUtils.showViews(inputContent, courseContent);
            AppUtils.hideViews(emojiLayout, imageScrollView, recordingWidget);
        }
    }

    @Override
    public void setLayout() {
        setContentLayout(R.layout.class_post_topic_activity);
    }

    public final void toggleEmojiPanel() {
        // Tapping again while the emoji panel is open collapses it. Opening it hides the keyboard
        // and the image, course and recording panels.
        if (AppUtils.isVisible(inputContent) && AppUtils.isVisible(emojiLayout)) {
            AppUtils.hideViews(inputContent, emojiLayout);
            emojiIcon.setSelected(false);
        } else {
            AppUtils.hideKeyboard(contentEdit);

            emojiIcon.setSelected(true);
            imageIcon.setSelected(false);
            courseIcon.setSelected(false);
            recordingIcon.setSelected(false);

            AppUtils.showViews(inputContent, emojiLayout);
            AppUtils.hideViews(imageScrollView, courseContent, recordingWidget);
        }
    }

    public final void toggleImagePanel() {
        // Same toggle pattern as the other panels: a second tap collapses, and opening hides the
        // keyboard and the emoji, course and recording panels.
        if (AppUtils.isVisible(inputContent) && AppUtils.isVisible(imageScrollView)) {
            AppUtils.hideViews(inputContent, imageScrollView);
            imageIcon.setSelected(false);
        } else {
            AppUtils.hideKeyboard(contentEdit);

            imageIcon.setSelected(true);
            emojiIcon.setSelected(false);
            courseIcon.setSelected(false);
            recordingIcon.setSelected(false);

            AppUtils.showViews(inputContent, imageScrollView);
            AppUtils.hideViews(emojiLayout, courseContent, recordingWidget);
        }
    }

    public final void toggleRecordingPanel() {
        // Opening the recording panel hides the keyboard and the other three panels, and a second
        // tap closes it.
        if (AppUtils.isVisible(inputContent) && AppUtils.isVisible(recordingWidget)) {
            AppUtils.hideViews(inputContent, recordingWidget);
            recordingIcon.setSelected(false);
        } else {
            AppUtils.hideKeyboard(contentEdit);

            recordingIcon.setSelected(true);
            imageIcon.setSelected(false);
            emojiIcon.setSelected(false);
            courseIcon.setSelected(false);

            AppUtils.showViews(inputContent, recordingWidget);
            AppUtils.hideViews(emojiLayout, imageScrollView, courseContent);
        }
    }

    /**
     * Passes the tag with ".PHOTO", the title that onEventMainThread treats as a full replacement
     * of imagePaths.
     */
    public final void previewImage(int index) {
        AppUtils.hideKeyboard(contentEdit);
        ShowImageActivity.launch(context, index, imagePaths, tag + ".PHOTO");
    }

    /**
     * By this point uploadLocalImages has replaced local paths with returned URLs, and they are
     * copied into the array field. A null topic posts to the class with classId; otherwise the
     * topic's interact id is sent to the edit endpoint.
     */
    public final void submitTopicRequest(ImgUrlVo imgUrlVo) {
        List<String> localUrls = imgUrlVo.getLocalUrls();
        if (localUrls != null) {
            String[] imgURLs = new String[localUrls.size()];
            for (int i = 0; i < localUrls.size(); i++) {
                imgURLs[i] = localUrls.get(i);
            }
            imgUrlVo.setImgURLs(imgURLs);
        }

        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMessage) {
                // On error the loading dialog is closed and the screen stays open, so the user can
                // retry.
                dismissLoading();
                showToast(errMessage);
            }

            @Override
            public void onSuccess(String response, int errCode, String errMessage) {
                // The loading dialog shown by uploadImagesAndSubmit is closed on both outcomes;
                // success then posts events, shows a toast and closes the screen.
                dismissLoading();

                EventPoster.postClassRefresh();
                EventPoster.postLogout();

                showToast(getString(R.string.class_post_question_activity_004));
                finish();
            }
        };

        if (topic == null) {
            ApiRequests.submitClassImage(classId, imgUrlVo, callback);
        } else {
            ApiRequests.submitImageDiscussion(topic.getInteractId(), imgUrlVo, callback);
        }
    }

    /**
     * Rebuilds the whole strip from imagePaths on each call. It creates one cell per image with
     * preview and delete actions, adds an add cell while there are fewer than nine images, and
     * updates the count badge. With nine images no add cell appears.
     */
    public final void refreshImageViews() {
        // refresh all views
        imageContent.removeAllViews();

        for (int i = 0; i < imagePaths.size(); ++i) {
            // Each listener captures its position. removeImage rebuilds the strip, so captured
            // positions stay aligned with the list.
            final int position = i;
            String path = imagePaths.get(position);
            View v = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);

            ImageView imageView = (ImageView) findView(v, R.id.mIvItem);
            ImageView deleteView = (ImageView) findView(v, R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) findView(v, R.id.mAddLayout);

            // 设置显示对象
            addLayout.setVisibility(View.GONE);

            ImageLoadUtils.loadImageDefault(imageView, path);

            // add listener
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage(position);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(position);
                }
            });

            imageContent.addView(v);
        }

        // add add layout
        if (imagePaths.size() < 9) {
            View addView = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);

            ImageView imageView = (ImageView) findView(addView, R.id.mIvItem);
            ImageView deleteView = (ImageView) findView(addView, R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) findView(addView, R.id.mAddLayout);

            // 设置显示对象
            deleteView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);

            addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageSourceDialog();
                }
            });

            imageContent.addView(addView);
        }

        // The badge is hidden when there are no images and otherwise shows the count.
        if (imagePaths.size() < 1) {
            imageNum.setVisibility(View.GONE);
        } else {
            imageNum.setText(String.valueOf(imagePaths.size()));
            imageNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty audio URL, or one starting with "http", needs no upload. A local path is uploaded,
     * the URL is replaced with the returned one, and image uploading then starts at index 0. An
     * upload failure closes the loading dialog and ends the chain.
     */
    public final void uploadAudioThenSubmit(final ImgUrlVo imgUrlVo) {
        String audioURL = imgUrlVo.getAudioURL();
        if (AppUtils.isEmptyString(audioURL)) {
            uploadLocalImages(imgUrlVo, 0);
        } else if (audioURL.startsWith("http")) {
            uploadLocalImages(imgUrlVo, 0);
        } else {
            ImageUploader uploader = new ImageUploader(this, new File(audioURL), "3");
            uploader.start(new UploadListener() {
                @Override
                public void onFailure(int errorNo, String strMsg) {
                    dismissLoading();
                    showToast(strMsg);
                }

                @Override
                public void onSuccess(String url) {
                    imgUrlVo.setAudioURL(url);
                    uploadLocalImages(imgUrlVo, 0);
                }

                @Override
                public void onProgress(long current, long total) {

                }
            });
        }
    }

    public final void uploadLocalImages(final ImgUrlVo imgUrlVo, final int index) {
        final List<String> localUrls = imgUrlVo.getLocalUrls();

        if (null != localUrls && localUrls.size() > 0 && index < localUrls.size()) {
            if (AppUtils.startsWithText(localUrls.get(index), "http")) {
                uploadLocalImages(imgUrlVo, index + 1);
            } else {
                String url = localUrls.get(index);
                ImageUploader uploader = new ImageUploader(this, new File(url), "3");
                uploader.start(new UploadListener() {
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        dismissLoading();
                        showToast(strMsg);
                    }

                    @Override
                    public void onSuccess(String url) {
                        // The callback's url parameter shadows the local path, so this stores the
                        // returned URL.
                        localUrls.set(index, url);
                        uploadLocalImages(imgUrlVo, index + 1);
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }
                });
            }
        } else {
            submitTopicRequest(imgUrlVo);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // A missing classId defaults to 0, and a missing topic gives create mode.
        classId = getIntent().getLongExtra("classId", 0L);
        topic = (ClassInteractVo) getIntent().getSerializableExtra("topic");
        // The millisecond timestamp keeps two instances of this screen from reacting to each
        // other's picture events.
        tag = getTagName() + "(" + new DateTime().getMillis() + ")";

        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 3 and 4 match openCollectionPicker and openCourseListPicker. Both replace
        // attachCourses with the picker's checked list, then refreshCourseList restores the add
        // slot. A RESULT_OK result must carry "pick_course_vo".
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            CoursePickUtilsVo vo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");

            attachCourses.clear();
            attachCourses.addAll(vo.getCheckedCourseList());

            refreshCourseList(true);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            CoursePickUtilsVo vo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");

            attachCourses.clear();
            attachCourses.addAll(vo.getCheckedCourseList());

            refreshCourseList(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the four ids registered in setupViews are handled; other ids fall through.
        switch (v.getId()) {
            case R.id.mRlEmojiButton:
                toggleEmojiPanel();
                break;

            case R.id.mRlImageButton:
                toggleImagePanel();
                break;

            case R.id.mRlCourse:
                toggleCoursePanel();
                break;

            case R.id.mLlRecording:
                toggleRecordingPanel();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hides the keyboard that may still be open for the title field.
        AppUtils.hideKeyboard(titleEdit);
    }

    /**
     * Receives picture results on the main thread. A ".PHOTO" title replaces the whole list,
     * because multi-select is given the current paths and returns the full selection. A ".CAMERA"
     * title appends the captured picture. Titles carrying another instance's tag are ignored.
     */
    public void onEventMainThread(ImageUrls imageUrls) {
        if (imageUrls == null) return;

        if (AppUtils.equalsSafe(imageUrls.getTitle(), tag + ".PHOTO")) {
            imagePaths.clear();
            imagePaths.addAll(imageUrls.getUrls());
            refreshImageViews();
        } else if (AppUtils.equalsSafe(imageUrls.getTitle(), tag + ".CAMERA")) {
            imagePaths.addAll(imageUrls.getUrls());
            refreshImageViews();
        }
    }

    public final void showCourseSourceDialog() {
        // The limit of three counts only real courses, not the add placeholder.
        if (getSelectedCourses().size() >= 3) {
            showToast(getString(R.string.post_topic_activity_020, 3));
            return;
        }

        AppUtils.hideKeyboard(contentEdit);

        String[] items = new String[]{getString(R.string.take_course_lib), getString(R.string.take_course_collection)};

        ListDialog dialog = new ListDialog(context, items, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 opens the course library picker and position 1 opens the collection
                // picker; both return through onActivityResult.
                if (position == 0) { // 课程库
                    openCourseListPicker();
                } else if (position == 1) { // 我的收藏
                    openCollectionPicker();
                }
            }
        });
        dialog.show();
    }

    public final void openCollectionPicker() {
        // Sends pick mode and the current selection so the picker starts from it; the result comes
        // back under request code 3.
        Intent intent = new Intent(context, StudyCollectionActivity.class);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(getSelectedCourses()));
        startActivityForResult(intent, 3);
    }

    public final void openCourseListPicker() {
        // Same contract as the collection picker, but the result comes back under request code 4.
        Intent intent = CourseListInTypeActivity.createStartIntent(context, 0L, 0L, 0L, 0L, null);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(getSelectedCourses()));
        startActivityForResult(intent, 4);
    }

    public final void showImageSourceDialog() {
        // The limit of nine matches the add-cell rule in refreshImageViews.
        if (imagePaths.size() >= 9) {
            showToast(getString(R.string.class_post_question_activity_003, 9));
            return;
        }

        AppUtils.hideKeyboard(contentEdit);

        String[] items = new String[]{getString(R.string.take_picture_camara), getString(R.string.take_picture_album)};

        ListDialog dialog = new ListDialog(context, items, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) { // 相机
                    // A camera capture comes back as a ".CAMERA" event and is appended. The album
                    // gets the limit of nine and the current paths, and comes back as a ".PHOTO"
                    // replacement.
                    PictureSelectActivity.startCapture(activity, tag + ".CAMERA");
                } else if (position == 1) { // 图库
                    PictureSelectActivity.startMultiSelect(activity, 9, imagePaths, tag + ".PHOTO");
                }
            }
        });
        dialog.show();
    }

    public final void validateAndSubmit() {
        final String title = titleEdit.getText().toString().trim();
        final String content = contentEdit.getText().toString().trim();

        // Both fields are trimmed first. At least one must be non-empty, a non-empty title needs 5
        // or more characters, and non-empty content needs 15 or more. For example, title "abc" is
        // rejected, while an empty title with 20 characters of content passes. The sensitive-word
        // check runs on title plus content, and only for new topics.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            showToast(getString(R.string.post_topic_activity_006));
        } else if (title.length() > 0 && title.length() < 5) {
            showToast(getString(R.string.class_post_question_activity_007));
        } else if (content.length() > 0 && content.length() < 15) {
            showToast(getString(R.string.post_topic_activity_008));
        } else if (topic == null && CommentContentChecker.isSensitive(title + content)) {
            showToast(getString(R.string.post_topic_activity_010));
        } else {
            // check unsaved recording
            if (recordingWidget.isRecordingUnsaved()) {
                new ConfirmDialog(this,
                        getString(R.string.post_topic_activity_011),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                recordingWidget.clearRecording();
                                uploadImagesAndSubmit(title, content);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
            } else {
                uploadImagesAndSubmit(title, content);
            }
        }
    }

    /**
     * Shows the loading dialog, which every end of the chain must close. With no images, an empty
     * list goes on. Otherwise ImageDownloader processes imagePaths first, and an error code above
     * zero or a null or empty result aborts with a toast.
     */
    public final void uploadImagesAndSubmit(final String title, final String content) {
        showLoading(getString(R.string.class_post_question_activity_011));

        if (AppUtils.isEmptyCollection(imagePaths)) {
            pickedImagePaths = new ArrayList<>();
            postTopic(title, content);
        } else {
            ImageDownloader downloader = new ImageDownloader(this, imagePaths, new ImageDownloader.CompressCallback() {
                @Override
                public void onComplete(List<String> paths, int errcode) {
                    if (errcode > 0 || paths == null || paths.isEmpty()) {
                        dismissLoading();
                        showToast(getString(R.string.class_post_question_activity_012));
                    } else {
                        pickedImagePaths = paths;
                        postTopic(title, content);
                    }
                }
            });
            downloader.download();
        }
    }

    /**
     * Positions at or beyond the list size are ignored. After a removal the add slot is restored
     * by refreshCourseList.
     */
    public final void removeCourseAt(int index) {
        if (index < attachCourses.size()) {
            attachCourses.remove(index);
            refreshCourseList(true);
        }
    }

    /**
     * Out-of-range indexes are ignored; a valid removal rebuilds the strip.
     */
    public final void removeImage(int index) {
        if (index > -1 && index < imagePaths.size()) {
            imagePaths.remove(index);
            refreshImageViews();
        }
    }

    /**
     * Filters out the null add slot. The result is used for the limit of three, for pre-selection
     * in the pickers and for the request body.
     */
    public final List<CourseItemBean> getSelectedCourses() {
        List<CourseItemBean> result = new ArrayList<>();
        for (int i = 0, isize = attachCourses.size(); i < isize; i++) {
            if (attachCourses.get(i) != null)
                result.add(attachCourses.get(i));
        }
        return result;
    }

    /**
     * The adapter is built over attachCourses. Its add cell opens the course source dialog and its
     * delete action removes by grid position. The final refreshCourseList call adds the first add
     * slot.
     */
    public final void setupCourseAdapter() {
        courseAdapter = new CoursePickerAdapter(context, attachCourses) {
            @Override
            public void onAddClick() {
                showCourseSourceDialog();
            }

            @Override
            public void onDeleteClick(int position) {
                removeCourseAt(position);
            }
        };
        courseGrid.setAdapter(courseAdapter);

        refreshCourseList(true);
    }
}

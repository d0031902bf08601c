/*
 * Lets the user write a new reply to a class topic, or edit an existing reply, as a mix of text,
 * images and up to three attached courses. start passes a class id, topic id and title, while
 * startWithAnswer passes an existing answer; initData picks the mode from which extras are
 * present, and initView wires the header, editor, bottom menu panels and course grid. On submit,
 * the editor content is copied into editorItems and local images are processed and then uploaded
 * one at a time in document order. The items are then joined into one string with IMG[...]IMG
 * markers and sent as a create or update request. The submitting flag blocks a second submit until
 * an image step fails or the request returns.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.StudyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.view.SwitchView;
import com.sylefen.saas_reconfiguration.modules.circle.view.TextAndImageEditorView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractAnswerVo;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import model.image.ImageUrls;
import download.image.ImageDownloader;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.course.picker.CoursePickerAdapter;
import app.ui.dialog.ListDialog;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * 班级某个话题的回复帖子页面
 */
public class ClassPostAnswerActivity extends BaseActivity2 {
    /**
     * Its height-change callback reports the soft keyboard height, with 0 meaning the keyboard is
     * gone; initKeyboardListener reacts to it.
     */
    @BindView(id = R.id.mLayoutRoot)
    public V4_FixedHeightLinearLayout layoutRoot;
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mTextAndImageEditorView)
    public TextAndImageEditorView editorView;
    @BindView(id = R.id.mTvContentLength)
    public TextView contentLengthView;
    @BindView(id = R.id.mLayoutMenuEmoji)
    public RelativeLayout menuEmojiLayout;
    @BindView(id = R.id.mIvMenuEmoji)
    public ImageView menuEmojiIcon;
    @BindView(id = R.id.mLayoutEmojiContent)
    public RelativeLayout emojiContentLayout;
    @BindView(id = R.id.mLayoutMenuPicture)
    public RelativeLayout menuPictureLayout;
    @BindView(id = R.id.mIvMenuPicture)
    public ImageView menuPictureIcon;
    @BindView(id = R.id.mLayoutMenuCourse)
    public RelativeLayout menuCourseLayout;
    @BindView(id = R.id.mIvMenuCourse)
    public ImageView menuCourseIcon;
    @BindView(id = R.id.mTvMenuCourseNumber)
    public TextView menuCourseNumberView;
    @BindView(id = R.id.mLayoutCourseContent)
    public RelativeLayout courseContentLayout;
    @BindView(id = R.id.mGvCourseContent)
    public GridView courseGridView;
    @BindView(id = R.id.mLayoutMenuSettings)
    public RelativeLayout menuSettingsLayout;
    @BindView(id = R.id.mIvMenuSettings)
    public ImageView menuSettingsIcon;
    @BindView(id = R.id.mLayoutContentSetting)
    public LinearLayout contentSettingLayout;
    @BindView(id = R.id.mSwitchCloseComment)
    public SwitchView closeCommentSwitch;

    /**
     * Made visible and resized to the reported keyboard height while the keyboard is open, and
     * hidden again when it closes.
     */
    @BindView(id = R.id.mViewKeyboardSpace)
    public View keyboardSpaceView;
    /**
     * Container for the emoji, course and settings panels; at most one of the three panels is
     * shown inside it at a time by the toggle methods.
     */
    @BindView(id = R.id.mLayoutMenuContent)
    public View menuContentView;

    /**
     * Replaced in initData with the page name plus the current time in milliseconds, and used as
     * the prefix of the picture request titles, so onEventMainThread only accepts image results
     * requested by this page instance.
     */
    public String logTag = "ClassPostAnswerActivity";
    public long classId;
    /**
     * Stays 0 in edit mode, where updates go by the answer's interact id instead.
     */
    public long subjectId = 0L;
    public String questionTitle = "";

    /**
     * Default used until initLengthLimit reads the configured value.
     */
    public int maxLength = 1000;
    /**
     * Reused scratch list: before picking it holds the editor's current image paths for the
     * 15-image cap, and during submit it holds the contents of the image items to process.
     */
    public List<String> imagePathList = new ArrayList<>();
    /**
     * The same list object is given to the course adapter and mutated here before
     * notifyDataSetChanged. It may end with one null placeholder that the adapter shows as an add
     * slot; getSelectedCourses drops it.
     */
    public List<CourseItemBean> courseList = new ArrayList<>();
    /**
     * Snapshot of the editor content taken at submit; image items have their content replaced in
     * place, first by processed paths and then by uploaded URLs, before serialization.
     */
    public List<TextAndImageEditorView.EditorItem> editorItems = new ArrayList<>();
    public CoursePickerAdapter courseAdapter;
    /**
     * Set only after validation passes, so a rejected submit never leaves the page locked.
     */
    public boolean submitting = false;

    /**
     * Non-null means edit mode; it selects update versus create in submitAnswerVo and pre-fills
     * the title, courses, content and comment switch.
     */
    public ClassInteractAnswerVo answerVo;

    /**
     * 打开话题回复页面
     *
     * @param classId      - 班级ID
     * @param subjectId    - 互动ID
     * @param questionTitle - 话题标题
     */
    public static void start(final Context context, final long classId, final long subjectId,
            final String questionTitle) {
        // These keys are read back in initData when no answer object is present.
        Intent nextIntent = new Intent(context, ClassPostAnswerActivity.class);
        nextIntent.putExtra("classId", classId);
        nextIntent.putExtra("subjectId", subjectId);
        nextIntent.putExtra("questionTitle", questionTitle);
        context.startActivity(nextIntent);
    }

    /**
     * 打开回复编辑页面(修改回复)
     */
    public static void startWithAnswer(Context context, ClassInteractAnswerVo answerVo) {
        Intent nextIntent = new Intent(context, ClassPostAnswerActivity.class);
        // Read back with getSerializableExtra, so the answer object travels as a Serializable
        // extra.
        nextIntent.putExtra("answerVo", answerVo);
        context.startActivity(nextIntent);
    }

    @Override
    public void initContentView() {
        setLayout(R.layout.class_post_answer_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // The answer extra decides the mode: absent means a new reply built from the id and title
        // extras, present means editing that answer.
        answerVo = (ClassInteractAnswerVo) this.getIntent().getSerializableExtra("answerVo");
        if (answerVo == null) {//提交回复
            // Missing extras fall back to 0; a class id of 0 skips the group check at the end of
            // initView.
            this.classId = this.getIntent().getLongExtra("classId", 0L);
            this.subjectId = this.getIntent().getLongExtra("subjectId", 0L);
            this.questionTitle = this.getIntent().getStringExtra("questionTitle");
        } else {//修改回复
            // Fills questionTitle and courseList from the answer; initView later shows the title
            // and builds the course grid from that list.
            loadAnswerFromVo();
        }

        // The millisecond suffix makes it unlikely that two launches of this page share a tag and
        // receive each other's image events.
        logTag = getPageName() + "(" + (new DateTime()).getMillis() + ")";
    }

    @Override
    public void initView() {
        super.initView();

        prepareView();
        
        // 标题栏
        header.setTitleAndRightText(getString(R.string.post_answer_activity_001),
                getString(R.string.post_answer_activity_004), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                exitPage();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

                if (AppUtils.isFastClick()) {
                    return;
                }

                // The keyboard is closed before validation, so any toast from submitAnswer is
                // shown with the keyboard already hidden.
                editorView.hideSoftInput();

                submitAnswer();
            }
        });

        // 标题
        titleView.setText(this.questionTitle);

        // 帖子内容输入框
        editorView.setHintText(getString(R.string.post_answer_activity_002));
        // The editor's emoji picker is placed in emojiContentLayout, which toggleEmojiMenu shows
        // and hides.
        editorView.initEmojiLayout(context, emojiContentLayout);

        // 底部分栏
        menuEmojiLayout.setOnClickListener(this);
        menuPictureLayout.setOnClickListener(this);
        menuCourseLayout.setOnClickListener(this);

        menuSettingsLayout.setOnClickListener(this);

        // 监听软键盘
        initKeyboardListener();

        // 文字限长
        initLengthLimit();

        // 回复内容
        loadAnswerContent();

        initCourseAdapter();

        // 设置
        initCommentSwitch();

        // The group check runs only for a new reply with a known class.
        if (answerVo == null && classId > 0L) {
            loadGroupInfo();
        }
    }

    /**
     * Courses are copied only when the answer has some; otherwise courseList stays empty and
     * refreshCourseList later adds just the placeholder.
     */
    public final void loadAnswerFromVo() {
        if (this.answerVo.getQuestionVo() != null) {
            this.questionTitle = this.answerVo.getQuestionVo().getTitle();
        }

        if (!AppUtils.isEmptyCollection(answerVo.getAttachCourses())) {
            this.courseList.clear();
            this.courseList.addAll(answerVo.getAttachCourses());
        }
    }

    /**
     * 初始化文字限长
     */
    public final void initLengthLimit() {
        // The limit comes from the module setting "V4M168", defaulting to 1000, and is passed to
        // both the counter text and the editor.
        this.maxLength = ModulePrefs.getModuleInt("V4M168", 1000);
        contentLengthView.setText("0/" + this.maxLength);
        editorView.setInputMaxLen(this.maxLength);
        editorView.setEditorLengthChangeListener(new TextAndImageEditorView.EditorLengthListener() {
            @Override
            public void onLengthChanged(int length) {
                // The counter is clamped to the range 0..maxLength: with a limit of 1000, a length
                // of 1200 shows "1000/1000" and a length of -1 shows "0/1000".
                if (length <= 0) {
                    contentLengthView.setText("0/" + maxLength);
                } else if (length > maxLength) { //超出限制不允许输入
                    contentLengthView.setText(maxLength + "/" + maxLength);
                } else {
                    contentLengthView.setText(length + "/" + maxLength);
                }
            }
        });
    }

    /**
     * 监听软键盘
     */
    public final void initKeyboardListener() {
        layoutRoot.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.OnHeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                if (height == 0) {//软件盘消失
                    // Hiding is posted to the view's message queue, so it runs after the current
                    // callback returns rather than immediately.
                    layoutRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            // 隐藏占位符
                            keyboardSpaceView.setVisibility(View.GONE);
                        }
                    });
                } else {//展开软键盘
                    // 显示键盘占位View
                    keyboardSpaceView.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams vlp = keyboardSpaceView.getLayoutParams();
                    // The placeholder takes exactly the reported keyboard height.
                    vlp.height = height;
                    keyboardSpaceView.setLayoutParams(vlp);

                    // 隐藏内容选择区域
                    menuContentView.setVisibility(View.GONE);

                    // 菜单区域恢复未按下的图标
                    menuEmojiIcon.setSelected(false);
                    menuPictureIcon.setSelected(false);
                    menuCourseIcon.setSelected(false);
                    menuSettingsIcon.setSelected(false);
                }
            }
        });

    }

    /**
     * 设置 - 反映评论开关设置
     */
    public final void initCommentSwitch() {
        if (answerVo != null) {
            // Only a value of 1 turns the switch on; for a new reply the switch keeps its layout
            // default.
            closeCommentSwitch.setChecked(answerVo.getUnableComment() == 1);
        }
    }

    /**
     * 加载回复内容
     */
    public final void loadAnswerContent() {
        if (answerVo != null) {
            String content = answerVo.getContent();
            // Content is stored as text with images marked as IMG[url]IMG. For "IMG[http1]IMGyo",
            // split gives ["", "yo"] and the matcher finds ["http1"]; at step 0 the empty text is
            // skipped and the image is added, and at step 1 "yo" is added, so the original order
            // is rebuilt.
            String[] textSplits = content.split("IMG\\[.*?\\]IMG");
            List<String> imageSplits = new ArrayList<>();
            // The lookbehind and lookahead keep only the text between the markers, and only when
            // it starts with "http".
            Pattern imagePattern = Pattern.compile("(?<=IMG\\[)(http.*?)(?=\\]IMG)");
            Matcher matcher = imagePattern.matcher(content);
            while (matcher.find()) {
                imageSplits.add(matcher.group());
            }

            // Text piece i is added before image i, because each image marker sits between text
            // piece i and text piece i+1.
            for (int i = 0; i < Math.max(textSplits.length, imageSplits.size()); i++) {
                if (i < textSplits.length && !TextUtils.isEmpty(textSplits[i])) {
                    editorView.addText(textSplits[i]);
                }

                // When the content ends with an image there are fewer text pieces than images, and
                // String.split drops trailing empty strings. The loop therefore runs until every
                // image has been added as well.
                if (imageSplits.size() > i) {
                    editorView.addImage(imageSplits.get(i));
                }
            }
        }
    }

    /**
     * Both sources are handled the same way: images are appended to the editor and imagePathList
     * is resynced from it. Titles other than this page's two tags are ignored.
     */
    public void onEventMainThread(final ImageUrls imageUrls) {
        if (imageUrls == null) {
            return;
        }

        if (AppUtils.equalsSafe(imageUrls.getTitle(), logTag + ".PHOTO")) {
            editorView.addImages(imageUrls.getUrls());
            imagePathList.clear();
            imagePathList.addAll(editorView.getImagePathList());
        } else if (AppUtils.equalsSafe(imageUrls.getTitle(), logTag + ".CAMERA")) {
            editorView.addImages(imageUrls.getUrls());
            imagePathList.clear();
            imagePathList.addAll(editorView.getImagePathList());
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.mLayoutMenuEmoji:
            toggleEmojiMenu();
            break;
        case R.id.mLayoutMenuPicture:
            showPictureSourceDialog();
            break;
        case R.id.mLayoutMenuCourse:
            toggleCourseMenu();
            break;
        case R.id.mLayoutMenuSettings:
            toggleSettingsMenu();
            break;
        }
    }

    /**
     * 显示图片来源
     */
    public final void showPictureSourceDialog() {
        // Resynced from the editor so the count includes images already in the text. With 12
        // images present, the album is asked for at most 3 more; at 15, nothing opens.
        imagePathList.clear();
        imagePathList.addAll(editorView.getImagePathList());
        if (imagePathList.size() >= 15) {
            showToast(getString(R.string.post_topic_activity_014, 15));
            return;
        }

        editorView.hideSoftInput();

        new ListDialog(context, new String[] { getString(R.string.take_picture_camara),
                getString(R.string.take_picture_album) }, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int item) {
                if (item == 0) { // 相机
                    PictureSelectActivity.startCapture(activity, logTag + ".CAMERA");
                } else if (item == 1) { // 相册
                    PictureSelectActivity.startMultiSelect(activity, 15 - imagePathList.size(), null, logTag + ".PHOTO");
                }
            }
        }).show();
    }

    /**
     * 显示课程来源选择
     */
    public final void showCourseSourceDialog() {
        // 已选择的课程
        List<CourseItemBean> checkCourses = this.getSelectedCourses();
        // No more than 3 courses; the list used here excludes the null placeholder.
        if (checkCourses.size() >= 3) {
            showToast(getString(R.string.post_topic_activity_020, 3));
            return;
        }

        editorView.hideSoftInput();

        new ListDialog(context, new String[] { getString(R.string.take_course_lib), getString(R.string.take_course_collection) },
                new ListDialog.ActionSheetItemListener() {
                    @Override
                    public void onItemClick(int item) {
                        if (item == 0) { // 课程库
                            openCourseLibrary();
                        } else if (item == 1) { // 课程收藏
                            openCourseCollection();
                        }
                    }
                }).show();
    }

    /**
     * Request codes matched in onActivityResult; both pickers return their result under the same
     * extra key.
     */
    public final static int REQ_COURSE_COLLECTION = 3001;
    public final static int REQ_COURSE_LIBRARY = 4001;

    /**
     * 打开课程收藏
     */
    public final void openCourseCollection() {
        Intent nextIntent = new Intent(context, StudyCollectionActivity.class);
        nextIntent.putExtra("pick_mode", true);
        // The picker receives the current selection without the placeholder.
        nextIntent.putExtra("pick_course_vo", new CoursePickUtilsVo(this.getSelectedCourses()));
        startActivityForResult(nextIntent, REQ_COURSE_COLLECTION);
    }

    /**
     * 打开课程库
     */
    public final void openCourseLibrary() {
        Intent nextIntent = CourseListInTypeActivity.createStartIntent(context, 0L, 0L, 0L, 0L, null);
        nextIntent.putExtra("pick_mode", true);
        nextIntent.putExtra("pick_course_vo", new CoursePickUtilsVo(this.getSelectedCourses()));
        startActivityForResult(nextIntent, REQ_COURSE_LIBRARY);
    }

    /**
     * 提交回复
     */
    public final void submitAnswer() {
        // 检查内容
        if (editorView.isContentEmpty()) {
            // Checks run in this order: empty editor, minimum length, empty snapshot, then the
            // resubmit guard, so no failed check sets submitting.
            showToast(getString(R.string.post_answer_activity_005));
            return;
        }

        // 检测输入内容限制
        if (editorView.getAlreadyInputLen() < 15) {
            showToast(getString(R.string.post_answer_activity_006));
            return;
        }

        editorItems.clear();
        editorItems.addAll(editorView.getEditorContent());
        if (AppUtils.isEmptyCollection(editorItems)) {
            showToast(getString(R.string.post_answer_activity_005));
            return;
        }

        // 防止重复提交
        if (submitting) {
            return;
        }
        this.submitting = true;

        // 提交回复的步骤
        uploadImagesThenSubmit();
    }

    /**
     * 处理图片，然后提交回复
     */
    public final void uploadImagesThenSubmit() {
        // Type 1 is an image item and type 2 is a text item, as serialized in submitAnswerVo.
        imagePathList.clear();
        for (TextAndImageEditorView.EditorItem editorItem : editorItems) {
            if (editorItem.getType() == 1) {
                imagePathList.add(editorItem.getContent());
            }
        }

        // 如果没有图片，直接提交回复
        if (AppUtils.isEmptyCollection(imagePathList)) {
            // With no images, the upload chain just walks past the text items and goes straight to
            // submitAnswerVo; the loading indicator is then shown by createAnswer or updateAnswer.
            uploadPendingImage(0);
            return;
        }

        showLoading();

        new ImageDownloader(this, imagePathList, new ImageDownloader.CompressCallback() {
            @Override
            public void onComplete(List<String> urls, int errCode) {
                // A positive error code or an empty result aborts the submit and releases the
                // guard.
                if (errCode > 0 || urls == null || urls.isEmpty()) {
                    dismissLoading();

                    showToast(getString(R.string.post_topic_activity_012));

                    submitting = false;

                    return;
                }

                // 回填处理后的图片路径
                int index = 0;
                // The k-th image item receives the k-th returned path. For items [text, img, text,
                // img] and results [p1, p2], item 1 becomes p1 and item 3 becomes p2; if fewer
                // results come back, the remaining image items keep their old content.
                for (int i = 0; i < editorItems.size(); i++) {
                    TextAndImageEditorView.EditorItem editorItem = editorItems.get(i);

                    if (editorItem.getType() == 1 && index < urls.size()) {
                        editorItem.setContent(urls.get(index++));
                    }
                }

                // 逐个上传图片
                uploadPendingImage(0);
            }
        }).download();
    }

    /**
     * 按照编辑文档的顺序，上传图片，图片的位置不能改变
     */
    public final void uploadPendingImage(final int index) {
        // Uploads run as a chain: each success calls this method with the next index, so images go
        // up one at a time and keep their position. Items already starting with "http" are treated
        // as uploaded and skipped; when the index passes the last item, the request is sent.
        if (index >= editorItems.size()) { // 所有文档已经遍历完
            submitAnswerVo();
        } else {
            TextAndImageEditorView.EditorItem editorItem = editorItems.get(index);
            if (editorItem.getType() == 1) {
                if (AppUtils.startsWithText(editorItem.getContent(), "http")) {
                    uploadPendingImage(index + 1);
                } else {
                    String imagePath = editorItem.getContent();
                    ImageUploader uploader = new ImageUploader(this, new File(imagePath), "3");
                    uploader.upload(new UploadListener() {
                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            // A failed upload stops the chain and releases the guard; no request
                            // is sent.
                            dismissLoading();
                            showToast(errMsg);

                            submitting = false;
                        }

                        @Override
                        public void onSuccess(String result) {
                            // The captured index points back to the item that was uploaded, whose
                            // local path is replaced by the server result.
                            editorItems.get(index).setContent(result);

                            uploadPendingImage(index + 1);
                        }

                        @Override
                        public void onProgress(long current, long count) {}
                    });
                }
            } else {
                uploadPendingImage(index + 1);
            }
        }
    }

    /**
     * 提交到服务
     */
    public final void submitAnswerVo() {
        DiscussAnswerPVo answerPVo = new DiscussAnswerPVo();
        // The placeholder slot is stripped here, so only real courses are sent.
        answerPVo.setAttachCourses(getSelectedCourses());
        // This is the inverse of initCommentSwitch: a checked switch is sent as 1.
        answerPVo.setUnableComment(closeCommentSwitch.isChecked() ? 1 : 0);

        // The inverse of loadAnswerContent's parsing. Items [text "hi", image "http1"] become
        // "hiIMG[http1]IMG"; items of any other type are dropped.
        StringBuilder contentBuilder = new StringBuilder();
        for (TextAndImageEditorView.EditorItem editorItem : editorItems) {
            if (editorItem.getType() == 1) {
                contentBuilder.append("IMG[").append(editorItem.getContent()).append("]IMG");
            } else if (editorItem.getType() == 2) {
                contentBuilder.append(editorItem.getContent());
            }
        }
        answerPVo.setContent(contentBuilder.toString());

        // A new reply posts under the topic id, while an edit updates by the existing answer's
        // interact id.
        if (answerVo == null) {
            createAnswer(subjectId, answerPVo);
        } else {
            updateAnswer(answerVo.getInteractId(), answerPVo);
        }
    }

    /**
     * 更新回复
     */
    public final void updateAnswer(final long subjectId, final DiscussAnswerPVo topicVo) {
        // In edit mode the subjectId parameter carries the answer's interact id and shadows the
        // field of the same name.
        showLoading();

        ApiRequests.updateInteractAnswer(subjectId, topicVo, new JsonResponseCallback() {
            @Override
            public void onSuccess(final String responseString, int errCode, final String errMsg) {
                dismissLoading();

                showToast(getString(R.string.post_answer_activity_007));

                // On success, the id is posted through EventPoster, the guard is released and the
                // page closes.
                EventPoster.postCircleId(subjectId);

                submitting = false;

                exitPage();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);

                submitting = false;
            }
        });
    }

    /**
     * 提交回复
     */
    public final void createAnswer(final long subjectId, final DiscussAnswerPVo topicVo) {
        showLoading();

        ApiRequests.postInteractAnswer(subjectId, topicVo, new JsonResponseCallback() {
            @Override
            public void onSuccess(final String responseString, int errCode, final String errMsg) {
                dismissLoading();

                showToast(getString(R.string.post_answer_activity_009));

                // The create path posts the id as a circle group id, whereas the update path posts
                // it as a circle id.
                EventPoster.postCircleGroupId(subjectId);

                submitting = false;

                exitPage();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);

                submitting = false;
            }
        });
    }

    /**
     * 获取已选择的课程（去掉占位的空项）
     */
    public final List<CourseItemBean> getSelectedCourses() {
        // A fresh list is built on each call, so callers cannot change courseList through the
        // result.
        List<CourseItemBean> selected = new ArrayList<>();

        int count = courseList.size();
        for (int i = 0; i < count; i++) {
            if (courseList.get(i) != null) {
                selected.add(courseList.get(i));
            }
        }

        return selected;
    }

    /**
     * With checkNull set, the list keeps one trailing null add slot while it has fewer than 3 real
     * courses: [] becomes [null], [A, B] becomes [A, B, null], and [A, B, C] and [A, null] stay
     * unchanged.
     */
    public final void refreshCourseList(boolean checkNull) {
        if (checkNull) {
            if (courseList.isEmpty()) {
                courseList.add(null);
            } else if (courseList.get(courseList.size() - 1) != null && courseList.size() < 3) {
                courseList.add(null);
            }
        }

        courseAdapter.notifyDataSetChanged();

        // 课程数量
        int count = 0;
        for (int i = 0; i < courseList.size(); i++) {
            if (courseList.get(i) != null) {
                count++;
            }
        }

        if (count == 0) {
            AppUtils.hideViews(menuCourseNumberView);
        } else {
            AppUtils.showViews(menuCourseNumberView);
            menuCourseNumberView.setText(count + "");
        }
    }

    /**
     * 课程列表数据适配
     */
    public final void initCourseAdapter() {
        // The adapter's add slot opens the course source dialog, and its delete action removes the
        // course by grid position.
        this.courseAdapter = new CoursePickerAdapter(context, courseList) {
            @Override
            public void onAddClick() {
                showCourseSourceDialog();
            }

            @Override
            public void onDeleteClick(int position) {
                removeCourseAt(position);
            }
        };

        courseGridView.setAdapter(courseAdapter);

        // The initial refresh adds the placeholder, so an empty list still shows an add slot.
        refreshCourseList(true);
    }

    /*
    //////////////////////////////////////////
    底部功能栏处理
    /////////////////////////////////////////
     */

    /**
     * 打开/关闭表情选择区域
     */
    public final void toggleEmojiMenu() {
        // If the emoji panel is already open, the click closes it. Otherwise the keyboard is
        // hidden, only the emoji icon is selected, and the container shows the emoji panel while
        // the other two panels are hidden.
        if (AppUtils.isVisible(menuContentView) && AppUtils.isVisible(emojiContentLayout)) {
            AppUtils.hideViews(menuContentView, emojiContentLayout);

            menuEmojiIcon.setSelected(false);
        } else {
            editorView.hideSoftInput();

            menuEmojiIcon.setSelected(true);
            menuPictureIcon.setSelected(false);
            menuCourseIcon.setSelected(false);
            menuSettingsIcon.setSelected(false);

            AppUtils.showViews(menuContentView, emojiContentLayout);
            AppUtils.hideViews(courseContentLayout, contentSettingLayout);
        }
    }

    /**
     * 打开/隐藏课程区域
     */
    public final void toggleCourseMenu() {
        // Same toggle rule as the emoji menu, applied to the course panel.
        if (AppUtils.isVisible(menuContentView) && AppUtils.isVisible(courseContentLayout)) {
            AppUtils.hideViews(menuContentView, courseContentLayout);

            menuCourseIcon.setSelected(false);
        } else {
            editorView.hideSoftInput();

            menuEmojiIcon.setSelected(false);
            menuPictureIcon.setSelected(false);
            menuCourseIcon.setSelected(true);
            menuSettingsIcon.setSelected(false);

            AppUtils.showViews(menuContentView, courseContentLayout);
            AppUtils.hideViews(emojiContentLayout, contentSettingLayout);
        }
    }

    /**
     * 显示评论设置
     */
    public final void toggleSettingsMenu() {
        // Same toggle rule as the emoji menu, applied to the settings panel.
        if (AppUtils.isVisible(menuContentView) && AppUtils.isVisible(contentSettingLayout)) {
            AppUtils.hideViews(menuContentView, contentSettingLayout);

            menuSettingsIcon.setSelected(false);
        } else {
            editorView.hideSoftInput();

            menuEmojiIcon.setSelected(false);
            menuPictureIcon.setSelected(false);
            menuCourseIcon.setSelected(false);
            menuSettingsIcon.setSelected(true);

            AppUtils.showViews(menuContentView, contentSettingLayout);
            AppUtils.hideViews(emojiContentLayout, courseContentLayout);
        }
    }

    /**
     * 移除课程
     */
    public final void removeCourseAt(final int index) {
        // Only the upper bound is checked. After removal, the refresh adds a placeholder again if
        // needed: removing index 1 from [A, B, C] gives [A, C], then [A, C, null].
        if (index < courseList.size()) {
            courseList.remove(index);
            refreshCourseList(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both pickers return the full checked list, which replaces courseList completely before
        // the placeholder rule is applied again.
        if (requestCode == REQ_COURSE_COLLECTION && resultCode == RESULT_OK) {
            CoursePickUtilsVo pickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");

            courseList.clear();
            courseList.addAll(pickVo.getCheckedCourseList());

            refreshCourseList(true);
        } else if (requestCode == REQ_COURSE_LIBRARY && resultCode == RESULT_OK) {
            CoursePickUtilsVo pickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");

            courseList.clear();
            courseList.addAll(pickVo.getCheckedCourseList());

            refreshCourseList(true);
        }
    }

    /**
     * 退出页面
     */
    public final void exitPage() {
        // 关闭软键盘
        if (editorView != null) {
            // Guarded because exitPage can run from the header and from request callbacks.
            editorView.hideSoftInput();
        }

        finish();
    }

    /**
     * 加载班级数据
     */
    public final void loadGroupInfo() {
        // The result only drives a toast when no group is found or the group id is below 1;
        // posting is not blocked either way.
        ApiRequests.getMyGroupInfo(classId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseString, int errCode, String errMsg) {
                ClassGroupInfoVo infoVo = JsonUtils.parseJson(responseString, ClassGroupInfoVo.class);

                if (infoVo == null || infoVo.getGroupId() < 1L) {
                    showToast(getString(R.string.post_answer_activity_010));
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }
}

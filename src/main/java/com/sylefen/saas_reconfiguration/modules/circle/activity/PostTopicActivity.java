/*
 * Lets the user write a new circle topic or edit an existing one, with a title, a body, up to nine
 * images, up to three courses, invited friends, an anonymous flag and an optional voice recording.
 * initData reads the intent extras, and a non-null topic puts every later method into edit mode.
 * initViews then wires the listeners and loads either the edited topic or a saved draft.
 * Submitting checks the text and may first send the user to a circle picker. Publishing is a chain
 * of callbacks: images are processed, a local recording is uploaded and registered, local images
 * are uploaded one by one, and then the post request is sent. Results from other screens come back
 * as EventBus events matched by tag strings, or through onActivityResult with request codes 3 and
 * 4.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.prefs.ModulePrefs;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import model.image.ImageUrls;
import download.image.ImageDownloader;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.course.picker.CoursePickerAdapter;
import app.util.CommentContentChecker;
import app.shared.core.module.circle.cache.TopicDraftCache;
import app.shared.common.module.content.emoji.EmojiPanelHelper;
import app.shared.core.module.circle.event.CircleToggleEvent;
import app.event.FriendEvent;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.RecordingWidget;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 发布话题
 */
public class PostTopicActivity extends BaseActivity2 {

    // 根视图，监听键盘高度变化
    @BindView(id = R.id.ll_root)
    public V4_FixedHeightLinearLayout llRoot;
    // 标题栏
    @BindView(id = R.id.normal_head)
    public V4_HeaderViewDark header;
    // 话题标题输入框
    @BindView(id = R.id.edt_title)
    public EditText title;
    // 话题内容输入框
    @BindView(id = R.id.edt_content)
    public EditText content;
    // 内容长度提示
    @BindView(id = R.id.mContentLength)
    public TextView mContentLength;
    // 匿名按钮
    @BindView(click = true, id = R.id.cb_anonymous)
    public ColorTextView cbAnonymous;
    // 底部圈子
    @BindView(id = R.id.mLayoutCircle)
    public LinearLayout mLayoutCircle;
    // 底部圈子文本
    @BindView(id = R.id.mTvCircleName)
    public TextView mTvCircleName;
    // 图片按钮
    @BindView(id = R.id.rl_image)
    public RelativeLayout rlImage;
    // 图片按钮
    @BindView(id = R.id.iv_image)
    public ImageView iv_image;
    // 图片张数
    @BindView(id = R.id.tv_image_num)
    public TextView tvImageNum;
    // 图片预览
    @BindView(id = R.id.mImageScrollView)
    public HorizontalScrollView mImageScrollView;
    // 图片区域
    @BindView(id = R.id.mImageContent)
    public LinearLayout mImageContent;
    // emoji按钮
    @BindView(id = R.id.rl_emoji)
    public RelativeLayout rlEmoji;
    // emoji按钮
    @BindView(id = R.id.iv_emoji)
    public ImageView iv_emoji;
    // AT按钮
    @BindView(id = R.id.rl_at)
    public RelativeLayout rlAt;
    // AT按钮
    @BindView(id = R.id.iv_at)
    public ImageView iv_at;
    // AT人数
    @BindView(id = R.id.tv_at_num)
    public TextView tvAtNum;
    // 课程栏
    @BindView(id = R.id.rl_course)
    public RelativeLayout rlCourse;
    // 课程按钮
    @BindView(id = R.id.iv_course)
    public ImageView ivCourse;
    // 课程数量
    @BindView(id = R.id.tv_course_num)
    public TextView tvCourseNum;
    // 录音按钮
    @BindView(click = true, id = R.id.ll_recording)
    public LinearLayout llRecording;
    // 录音按钮
    @BindView(id = R.id.iv_recording)
    public ImageView iv_recording;
    // 录音布局
    @BindView(id = R.id.mRecordingWidget)
    public RecordingWidget mRecordingWidget;
    // 输入栏总布局
    @BindView(id = R.id.rl_input_content)
    public RelativeLayout rlInputContent;
    // 表情内容布局
    @BindView(id = R.id.rl_emoji_content)
    public RelativeLayout rlEmojiContent;
    // AT布局
    @BindView(id = R.id.ll_at_content)
    public LinearLayout llAtContent;
    // AT显示文本
    @BindView(click = true, id = R.id.tv_at)
    public TextView tvAtContent;
    // AT好友选择入口
    @BindView(id = R.id.mAiteView)
    public LinearLayout mAiteView;
    // 课程布局
    @BindView(id = R.id.rl_course_content)
    public RelativeLayout rlCourseContent;
    // 课程网格
    @BindView(id = R.id.gv_course)
    public GridView gvCourse;
    /**
     * Adapter built directly over courseList, so changing the list and calling refreshCourseCount
     * redraws the grid. It is created in initCourseAdapter, which has to run before any
     * refreshCourseCount call.
     */
    public CoursePickerAdapter courseAdapter;
    // 底部占位
    @BindView(id = R.id.mViewSpace)
    public View mViewSpace;

    // 事件标识
    public String tag = "PostTopicActivity";

    // 话题
    public TopicVo topic;
    // 圈子
    public MyCircleVo circle;

    /**
     * User ids of the current invitee selection, kept in step with chosenList; every path that
     * changes one list clears or refills the other as well. publishToCircle sends these ids, and
     * publishTopic uses them to find the original invitees that were dropped while editing.
     */
    public ArrayList<Long> inviteeIds = new ArrayList<>();
    /**
     * Invitee users currently selected. refreshInviteeText displays them, and openFriendPicker
     * passes them to the friend picker so it can preselect them.
     */
    public List<UserInfo3rdVo> chosenList = new ArrayList<>();
    /**
     * Invitees the edited topic already had when the screen opened, filled once in fillTopicData
     * and never changed afterwards. publishTopic compares chosenList against this list so that
     * only added and removed ids are sent. It stays empty for a new topic.
     */
    public List<UserInfo3rdVo> inviteeList = new ArrayList<>();
    // 已选图片
    public List<String> imgAllList = new ArrayList<>();
    // 课程
    public List<CourseItemBean> courseList = new ArrayList<>();
    // 发布标题文本
    public String titleTxt;
    // 发布内容文本
    public String contentTxt;
    // 内容最大长度
    public long maxLength = 1000L;
    // 匿名标识
    public boolean anonymous = false;

    /**
     * Opens the screen in create mode for the given circle: no topic extra is set, so initData
     * leaves topic null. circle may be null, in which case submit asks the user to pick one before
     * publishing.
     */
    public static void start(Context context, MyCircleVo circle) {
        Intent intent = new Intent(context, PostTopicActivity.class);
        intent.putExtra("circle", circle);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.act_post_topic);
    }

    @Override
    public void initData() {
        // Both extras are optional; a missing bundle leaves topic and circle null, which means
        // create mode with no circle. The current milliseconds are appended to tag so that picture
        // events meant for this instance carry a title no other open instance uses.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topic = (TopicVo) bundle.getSerializable("topic");
            circle = (MyCircleVo) bundle.getSerializable("circle");
        }
        tag = getPageName() + "(" + (new DateTime()).getMillis() + ")";
    }

    @Override
    public void initViews() {
        // The header title depends on whether this is create mode (topic null) or edit mode, and
        // the right header button runs submit. The init calls below rely on their order.
        // fillTopicData loads edit-mode content before restoreDraft runs, and restoreDraft returns
        // at once in edit mode, so a draft never overwrites an edited topic. initCourseAdapter
        // builds the adapter before its own first refreshCourseCount call.
        String title = getString(topic == null ? R.string.post_topic_activity_001 : R.string.post_topic_activity_002);
        header.init(title, getString(R.string.post_topic_activity_003), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                submit();
            }
        });

        // 注册EventBus
        EventBus.getDefault().register(this);
        // The activity itself handles clicks for the circle bar, the friend entry and the five
        // toolbar items; onClick dispatches on the view id.
        mLayoutCircle.setOnClickListener(this);
        mAiteView.setOnClickListener(this);
        rlImage.setOnClickListener(this);
        rlCourse.setOnClickListener(this);
        rlEmoji.setOnClickListener(this);
        rlAt.setOnClickListener(this);
        llRecording.setOnClickListener(this);
        tvAtContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 根据配置修改输入字数限制
        maxLength = ModulePrefs.getLong("V4M037", 1000);
        // The configured limit, 1000 by default, drives both the counter text and the hard length
        // filter on the body; submit reads the same setting again.
        mContentLength.setText("0/" + maxLength);
        // The length filter stops input beyond maxLength, so the body normally never exceeds the
        // limit and the counter never goes past it.
        content.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) maxLength)});

        // 监听话题内容输入变化
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over the limit. For example, 37 characters
                // with a limit of 1000 give "37/1000", an empty body gives "0/1000", and a length
                // above the limit would be shown as "1000/1000".
                String str = s.toString();
                // 输入为空，恢复字数提示
                if (str.length() <= 0) {
                    mContentLength.setText("0/" + maxLength);
                } else if (str.length() > maxLength) {
                    mContentLength.setText("" + maxLength + "/" + maxLength);
                } else {
                    mContentLength.setText("" + str.length() + "/" + maxLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 匿名开关是否显示
        if (ModulePrefs.getBoolean("V4M035", true)) {
            // The anonymous toggle is visible unless the module setting turns it off; it is
            // visible by default.
            cbAnonymous.setVisibility(View.VISIBLE);
        } else {
            cbAnonymous.setVisibility(View.GONE);
        }

        // 监听键盘高度变化
        initKeyboardListener();
        // 初始设置圈子
        updateCircleView();
        // 初始图片列表
        refreshImageList();
        // 初始表情布局
        initEmojiPanel();
        // 回填话题内容
        fillTopicData();
        // 初始化课程适配器
        initCourseAdapter();
        // 初始录音
        initRecording();
        // 新话题时尝试还原草稿
        restoreDraft();
    }

    /**
     * 监听键盘高度变化，调整底部占位
     */
    public final void initKeyboardListener() {
        // The root layout reports the keyboard height, or zero when the keyboard is hidden. While
        // the keyboard is up, mViewSpace is sized to that height so the bottom bar sits above it.
        // The bottom panel container is also hidden and every toolbar icon deselected, so the
        // keyboard and a panel are never open together.
        llRoot.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.OnHeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                if (height == 0) {
                    // 键盘收回时，隐藏占位view
                    llRoot.post(new Runnable() {
                        @Override
                        public void run() {
                            // Hiding the spacer is posted to the root view's queue, so it runs
                            // after this height callback returns instead of during it.
                            mViewSpace.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // 键盘弹出时，占位view高度与键盘一致，并显示之
                    mViewSpace.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = mViewSpace.getLayoutParams();
                    params.height = height;
                    mViewSpace.setLayoutParams(params);

                    rlInputContent.setVisibility(View.GONE);
                    iv_emoji.setSelected(false);
                    iv_image.setSelected(false);
                    iv_at.setSelected(false);
                    ivCourse.setSelected(false);
                    iv_recording.setSelected(false);
                }
            }
        });
    }

    /**
     * 初始录音
     */
    public final void initRecording() {
        // In edit mode, a topic that has audio starts the widget with that audio and its state, so
        // the user can keep or remove it. Otherwise the widget starts empty. Both branches pass
        // the same maximum-duration value.
        if (topic != null && !AppUtils.isEmpty(topic.getAudioUrl())) {
            mRecordingWidget.initWithAudio(topic.getAudioUrl(), topic.getAudioState(), 1800000L);
        } else {
            mRecordingWidget.init(1800000L);
        }
    }

    /**
     * 回填话题内容
     */
    public final void fillTopicData() {
        if (topic == null) {
            return;
        }

        // Resets the stored last content and time used by CommentContentChecker; submit skips the
        // duplicate check in edit mode anyway.
        CommentContentChecker.saveLastContent("", 0L);
        // The topic's invitees are copied twice: into the field inviteeList as the original set
        // used for comparison, and, in the loop below, into chosenList and inviteeIds as the
        // selection the user can change.
        inviteeList.addAll(topic.getInviteeUsers());
        title.setText(topic.getTitle());
        SmileUtils.transSmils(mContext, title);
        content.setText(topic.getContent());
        SmileUtils.transSmils(mContext, content);
        List<UserInfo3rdVo> inviteeList = topic.getInviteeUsers();
        if (!AppUtils.isEmptyList(inviteeList)) {
            final int inviteeCount = inviteeList.size();
            for (int i = 0; i < inviteeCount; i++) {
                UserInfo3rdVo item = inviteeList.get(i);
                chosenList.add(item);
                this.inviteeIds.add(item.getUserId());
            }
            refreshInviteeText();
        }
        // Only a flag value of 1 counts as anonymous; any other value leaves the toggle off.
        anonymous = 1 == topic.getAnonymousFlag();
        setAnonymousStyle(anonymous);
        // The topic's existing image URLs become the starting selection. The refresh below
        // rebuilds the strip, with an add tile while fewer than nine images are present.
        if (topic.getImgURLs() != null) {
            imgAllList.addAll(topic.getImgURLs());
        }
        // 刷新图片列表
        refreshImageList();
    }

    /**
     * 清空选择的邀请人
     */
    public final void clearInvitees() {
        // Clears both selection lists together so they stay in step. inviteeList is left as it is,
        // so in edit mode clearing the selection makes publishTopic send every original invitee as
        // removed.
        chosenList.clear();
        inviteeIds.clear();
        refreshInviteeText();
    }

    /**
     * 重新设置邀请人列表
     */
    public final void refreshInviteeText() {
        // Rebuilds the @ line from chosenList. For example, users A and B give "@A    @B", with
        // four spaces between the names, and the badge shows 2. With no users, both the badge and
        // the text are hidden.
        tvAtContent.setText("");
        if (chosenList.isEmpty()) {
            AppUtils.hideViews(tvAtNum, tvAtContent);
            return;
        }
        StringBuilder sb = new StringBuilder();
        final int size = chosenList.size();
        tvAtNum.setText("" + size);
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                sb.append("    ");
            }
            sb.append("@").append(chosenList.get(i).getNickName());
        }
        AppUtils.showViews(tvAtNum, tvAtContent);
        tvAtContent.setText(sb.toString());
    }

    /**
     * 重新刷新图片列表
     */
    public final void refreshImageList() {
        // 先移除已添加的item项，重新刷新图片列表
        mImageContent.removeAllViews();

        // 已选中的图片
        for (int i = 0; i < imgAllList.size(); i++) {
            // Each tile captures its own index, so preview and delete use the position the image
            // had when the strip was built. Removing an image rebuilds the whole strip, which
            // keeps later indices correct.
            final String imgStr = imgAllList.get(i);
            final int index = i;
            View item = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView ivItem = (ImageView) findChildView(item, R.id.mIvItem);
            ImageView ivDelete = (ImageView) findChildView(item, R.id.mIvDelete);
            LinearLayout llAdd = (LinearLayout) findChildView(item, R.id.mAddLayout);

            // Tiles for chosen images hide the add area and show the picture with a delete button.
            llAdd.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(ivItem, imgStr);

            ivItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewImage(index);
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage(index);
                }
            });
            mImageContent.addView(item);
        }
        // 添加按钮
        if (imgAllList.size() < 9) {
            // An add tile is appended only while fewer than 9 images are chosen. For example, 8
            // images give 8 picture tiles plus the add tile, while 9 images give 9 picture tiles
            // and no add tile.
            View view = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            // 获取条目中控件
            ImageView iv_item = (ImageView) findChildView(view, R.id.mIvItem);
            ImageView iv_delete = (ImageView) findChildView(view, R.id.mIvDelete);
            LinearLayout add = (LinearLayout) findChildView(view, R.id.mAddLayout);

            iv_delete.setVisibility(View.GONE);
            iv_item.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);

            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImagePicker();
                }
            });
            mImageContent.addView(view);
        }
        // 设置当前的数量
        if (imgAllList.size() < 1) {
            // The count badge is hidden when there are no images and shows the number otherwise.
            tvImageNum.setVisibility(View.GONE);
        } else {
            tvImageNum.setText(String.valueOf(imgAllList.size()));
            tvImageNum.setVisibility(View.VISIBLE);
        }

        // Scrolls to the right end after 100 ms, so the new child views are laid out before
        // fullScroll measures the content, and the newest image or the add tile ends up in view.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mImageScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100);
    }

    public final void removeImage(int index) {
        // Ignores an index outside the list, for example one captured by a stale tile.
        if ((index > -1) && (index < imgAllList.size())) {
            imgAllList.remove(index);
            refreshImageList();
        }
    }

    // 删除课程
    public final void removeCourse(int index) {
        // After a removal, refreshCourseCount(true) restores the empty add slot when needed. For
        // example, [A, B, C] minus A becomes [B, C], and because the last entry is a course and
        // the size 2 is below 3, a null slot is added, giving [B, C, null].
        if (index < courseList.size()) {
            courseList.remove(index);
            refreshCourseCount(true);
        }
    }

    public final void previewImage(int index) {
        // The viewer gets the same tag plus ".PHOTO" title as the album picker. If it posts an
        // ImageUrls event with that title, onEventMainThread replaces the whole image list.
        AppUtils.hideKeyboard(content);
        ShowImageActivity.launch(mActivity, index, imgAllList, tag + ".PHOTO");
    }

    // 添加图片点击事件
    public final void showImagePicker() {
        // Repeats the cap of 9 here because this is also reached from the add tile.
        if (imgAllList.size() >= 9) {
            showToast(getString(R.string.post_topic_activity_014, 9));
            return;
        }

        AppUtils.hideKeyboard(content);
        String[] menuItems = new String[2];
        menuItems[0] = getString(R.string.take_picture_camara);
        menuItems[1] = getString(R.string.take_picture_album);
        new ListDialog(mContext, menuItems, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int pIndex) {
                // Camera results come back titled with ".CAMERA" and are appended. Album results
                // come back titled with ".PHOTO" and replace the list, which is why the current
                // list is passed to the picker as its preselection.
                if (0 == pIndex) {
                    PictureSelectActivity.startCapture(mActivity, tag + ".CAMERA");
                } else if (1 == pIndex) {
                    PictureSelectActivity.startMultiSelect(mActivity, 9, imgAllList, tag + ".PHOTO");
                }
            }
        }).show();
    }

    public final void submit() {
        /***** 提交数据 ***/
        titleTxt = title.getText().toString().trim();
        // The trimmed texts are kept in fields because publishPost and the final success callback
        // read them later, after the asynchronous uploads.
        contentTxt = content.getText().toString().trim();

        // 标题和内容不能同时为空
        if (TextUtils.isEmpty(titleTxt) && TextUtils.isEmpty(contentTxt)) {
            // At least one of title or body is required.
            showToast(getString(R.string.post_topic_activity_006));
            return;
        }

        // 判断标题是否过短
        if (titleTxt.length() > 0 && titleTxt.length() < 5) {
            // A title that is present needs at least 5 characters, while an empty title passes.
            // For example, a 3-character title is rejected, but no title with a 20-character body
            // goes on.
            showToast(getString(R.string.post_topic_activity_007));
            return;
        }
        // 判断内容是否过短
        if (contentTxt.length() > 0 && contentTxt.length() < 15) {
            // A body that is present needs at least 15 characters: 14 fails and 15 passes.
            showToast(getString(R.string.post_topic_activity_008));
            return;
        }
        // 判断是否过长，获取配置
        long maxLen = ModulePrefs.getLong("V4M037", 1000);
        // Uses the same configured limit as the input filter, read again here; a trimmed body
        // longer than the limit is rejected with the limit in the message.
        if (contentTxt.length() > maxLen) {
            showToast(getString(R.string.post_topic_activity_009, maxLen));
            return;
        }
        // 判断是否是重复话题
        if (topic == null && CommentContentChecker.isDuplicate(titleTxt + contentTxt)) {
            // The duplicate check applies only to new topics. It compares title and body joined
            // together against what the success callback last saved.
            showToast(getString(R.string.post_topic_activity_010));
            return;
        }

        // 未选择学习圈子并且非编辑帖子，弹出选择框
        if (topic == null && circle == null) {
            // In create mode with no circle, the circle picker is opened with true. When the
            // returning CircleToggleEvent asks for it, submit runs again from the start, so all
            // these checks are repeated.
            AppUtils.hideKeyboard(content);
            mViewSpace.setVisibility(View.GONE);
            PostSelectCircleActivity.start(mContext, "", true, 1);
            return;
        }

        // An active recording has to be stopped before publishing, because publishPost reads the
        // recording file. Cancelling the dialog leaves both the recording and the form untouched.
        if (mRecordingWidget.isRecording()) {
            // 如果录音状态，是否中止录音并发布
            new ConfirmDialog(this, getString(R.string.post_topic_activity_011), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    mRecordingWidget.stopRecording();
                    publishWithImages();
                }

                @Override
                public void onCancel() {
                }
            }).show();
        } else {
            publishWithImages();
        }
    }

    public final void publishWithImages() {
        // With no images, processing is skipped and the post is published with an empty list.
        if (imgAllList == null || imgAllList.isEmpty()) {
            publishPost(new ArrayList<String>());
            return;
        }

        showLoading();
        // 处理选中的图片后再发布
        final ImageDownloader imageDownloader = new ImageDownloader(this, imgAllList,
                new ImageDownloader.CompressCallback() {
                    @Override
                    public void onComplete(List<String> imgURLs, int files) {
                        // A positive files value, or a null or empty URL list, shows the error and
                        // ends the attempt with loading hidden. Otherwise the returned URLs go to
                        // publishPost; for example, files 0 with three URLs goes on, while files 1
                        // stops.
                        if (files > 0 || imgURLs == null || imgURLs.isEmpty()) {
                            hideLoading();
                            showToast(getString(R.string.post_topic_activity_012));
                        } else {
                            publishPost(imgURLs);
                        }
                    }
                });
        imageDownloader.start();
    }

    public final void publishPost(List<String> imgURLs) {
        // Builds the request object that the rest of the chain fills in. The anonymous flag is
        // sent as the string "1" or "0".
        ImgUrlVo imgObj = new ImgUrlVo();
        imgObj.setTitle(titleTxt);
        imgObj.setContent(contentTxt);
        imgObj.setAnonymousFlag("" + (anonymous ? 1 : 0));
        imgObj.setLocalUrls(imgURLs);
        // A new recording takes precedence over the topic's existing audio. Its duration is
        // divided by 1000 and rounded, so 12600 gives 13.
        if (mRecordingWidget.getRecordingFile() != null) {
            // 新录音
            imgObj.setAudioURL(mRecordingWidget.getFilePath());
            double duration = mRecordingWidget.getRecordTime();
            imgObj.setAudioDuration(Math.round(duration * 1.0 / 1000));
        } else if (topic != null && !mRecordingWidget.isAudioRemoved()) {
            // 编辑时保留原录音
            imgObj.setAudioId(topic.getAudioId());
            // In edit mode with no new recording, the original audio id, URL and duration are kept
            // unless the user removed the audio in the widget. If that URL starts with http,
            // publishWithAudio skips the upload step.
            imgObj.setAudioURL(topic.getAudioUrl());
            imgObj.setAudioDuration(topic.getAudioDuration());
        }

        // Create mode posts into the circle; edit mode goes through publishTopic, which computes
        // the invitee changes.
        if (topic == null) {
            publishToCircle(imgObj);
        } else {
            publishTopic(imgObj);
        }
    }

    public final void publishTopic(ImgUrlVo imgObj) {
        // Sends only the invitees added while editing, meaning chosen users whose id is not among
        // the original inviteeList. For example, original ids {1, 2} and chosen ids {2, 3} give
        // added ids [3].
        if (!chosenList.isEmpty()) {
            List<UserInfo3rdVo> addList = new ArrayList<>();
            for (int i = 0; i < chosenList.size(); i++) {
                boolean hasInvitee = false;
                for (int j = 0; j < inviteeList.size(); j++) {
                    if (inviteeList.get(j).getUserId() == chosenList.get(i).getUserId()) {
                        hasInvitee = true;
                        break;
                    }
                }
                if (!hasInvitee) {
                    addList.add(chosenList.get(i));
                }
            }
            if (!addList.isEmpty()) {
                long[] addIds = new long[addList.size()];
                for (int i = 0; i < addList.size(); i++) {
                    addIds[i] = addList.get(i).getUserId();
                }
                imgObj.setInviteeUserIds(addIds);
            }
        }

        // Then sends the original invitees that are no longer chosen; in the same example the
        // removed ids are [1]. If the selection did not change, neither array is set.
        if (!inviteeList.isEmpty()) {
            List<UserInfo3rdVo> removeList = new ArrayList<>();
            for (int i = 0; i < inviteeList.size(); i++) {
                if (!inviteeIds.contains(inviteeList.get(i).getUserId())) {
                    removeList.add(inviteeList.get(i));
                }
            }
            if (!removeList.isEmpty()) {
                long[] removeIds = new long[removeList.size()];
                for (int i = 0; i < removeList.size(); i++) {
                    removeIds[i] = removeList.get(i).getUserId();
                }
                imgObj.setRemoveInvitee(removeIds);
            }
        }

        // In edit mode, the group and category come from the topic itself rather than from circle,
        // which is null or unused in this mode.
        imgObj.setAttachCourses(getCourseList());
        // 设置分类ID
        imgObj.setCategoryId(topic.getSubjectId());
        imgObj.setGroupId(topic.getGroupId());

        showLoading();
        // A circleFlag of false makes uploadImages use submitGroupDisc for the final request.
        publishWithAudio(imgObj, false);
    }

    // 取非空课程项
    public final List<CourseItemBean> getCourseList() {
        // Drops the null add slot that refreshCourseCount keeps at the end, so [A, B, null]
        // returns [A, B]. This list is what gets sent to the server and handed to the course
        // pickers.
        List<CourseItemBean> courseIdList = new ArrayList<>();
        for (int i = 0, courseSize = courseList.size(); i < courseSize; i++) {
            if (courseList.get(i) != null) {
                courseIdList.add(courseList.get(i));
            }
        }
        return courseIdList;
    }

    public final void publishToCircle(ImgUrlVo imgObj) {
        // A new topic sends every chosen invitee id, in selection order.
        if (!inviteeIds.isEmpty()) {
            long[] idAll = new long[inviteeIds.size()];
            for (int i = 0; i < inviteeIds.size(); i++) {
                idAll[i] = inviteeIds.get(i);
            }
            imgObj.setInviteeUserIds(idAll);
        }

        // The group id comes from the circle, and a category id is set only when the circle has a
        // category.
        if (circle != null) {
            imgObj.setGroupId(circle.getGroupId());
            if (circle.getCategory() != null) {
                imgObj.setCategoryId(circle.getCategory().getId());
            }
            imgObj.setAttachCourses(getCourseList());
            showLoading();
            publishWithAudio(imgObj, true);
        } else {
            // Without a circle the chain stops here with a message. Loading was not shown on this
            // path, so nothing needs to be hidden.
            showToast(getString(R.string.post_topic_activity_013));
        }
    }

    public final void publishWithAudio(ImgUrlVo imgObj, boolean circleFlag) {
        // There are three outcomes. No audio path, or a path starting with http, goes straight to
        // the image uploads from index 0. A local path is uploaded first, its returned URL
        // replaces the path, and uploadAudioThenPublish registers it.
        String audioPath = imgObj.getAudioURL();

        // 无音频或已是网络地址时直接上传图片，否则先上传本地录音
        if (AppUtils.isEmpty(audioPath)) {
            uploadImagesFrom(imgObj, 0, circleFlag);
        } else {
            if (audioPath.startsWith("http")) {
                uploadImagesFrom(imgObj, 0, circleFlag);
            } else {
                // 开始上传语音
                ImageUploader uploadTask = new ImageUploader(this, new File(audioPath), "3");
                uploadTask.upload(new UploadListener() {
                    @Override
                    public void onFailure(int statusCode, String strData) {
                        // Any upload failure ends the chain: loading is hidden and the server text
                        // is shown, and the screen stays open so the user can submit again.
                        hideLoading();
                        showToast(strData);
                    }

                    @Override
                    public void onSuccess(String url) {
                        imgObj.setAudioURL(url);
                        uploadAudioThenPublish(imgObj, circleFlag);
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                    }
                });
            }
        }
    }

    public final void uploadAudioThenPublish(ImgUrlVo imgObj, final boolean circleFlag) {
        // Registers the uploaded audio URL and duration. The result string is parsed as the audio
        // id, with 0 used when it does not parse, and then the image uploads start from index 0.
        ApiRequests.submitAudio(imgObj.getAudioURL(), imgObj.getAudioDuration(), new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int code, String msg) {
                imgObj.setAudioId(AppUtils.parseLongOrDefault(result, 0L));
                uploadImagesFrom(imgObj, 0, circleFlag);
            }
        });
    }

    // 上传图片组
    public final void uploadImagesFrom(final ImgUrlVo imgObj, final int index, final boolean circleFlag) {
        // Walks the list from getLocalUrls recursively. Entries starting with http are skipped;
        // the others are uploaded one at a time, and the next index is processed only after the
        // current upload succeeds. When the index passes the end, or the list is null or empty,
        // uploadImages sends the post. For example, [http URL, local file] skips index 0, uploads
        // index 1 and then posts.
        final List<String> localUrlList = imgObj.getLocalUrls();
        if (localUrlList != null && localUrlList.size() > 0 && index < localUrlList.size()) {
            if (AppUtils.startsWith(localUrlList.get(index), "http")) {
                uploadImagesFrom(imgObj, index + 1, circleFlag);
            } else {
                String localAvatar = localUrlList.get(index);
                ImageUploader uploadTask = new ImageUploader(this, new File(localAvatar), "3");
                uploadTask.upload(new UploadListener() {
                    @Override
                    public void onFailure(int statusCode, String strData) {
                        hideLoading();
                        showToast(strData);
                    }

                    @Override
                    public void onSuccess(String url) {
                        // Stores the returned URL at the same index, so when the walk ends this
                        // list holds only remote URLs.
                        localUrlList.set(index, url);
                        // 对列表中下一项做上传
                        uploadImagesFrom(imgObj, index + 1, circleFlag);
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                    }
                });
            }
        } else {
            uploadImages(imgObj, circleFlag);
        }
    }

    /**
     * 发布话题
     */
    public final void uploadImages(final ImgUrlVo imgObj, final boolean circleFlag) {
        // Copies the final URLs into the array that the request sends; when the list is null, no
        // image array is set.
        final List<String> imgURL = imgObj.getLocalUrls();
        if (imgURL != null) {
            String[] imgAll = new String[imgURL.size()];
            for (int i = 0; i < imgURL.size(); i++) {
                imgAll[i] = imgURL.get(i);
            }
            imgObj.setImgURLs(imgAll);
        }

        JsonResponseCallback publishNewCallback = new JsonResponseCallback() {
            @Override
            public void onError(int statusCode, String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                // On success the draft cache is cleared, title plus body is saved with the current
                // time for the duplicate check, a SendEvent(true) is posted on EventBus and the
                // screen closes.
                hideLoading();
                TopicDraftCache.clear();
                CommentContentChecker.saveLastContent(titleTxt + contentTxt, (new DateTime()).getMillis());
                EventBus.getDefault().post(new SendEvent(true));
                showToast(getString(R.string.post_topic_activity_005));
                finish();
            }
        };
        // A circleFlag of true (new topic) posts through uploadDisGroupPhoto with the group id;
        // false (edit) uses submitGroupDisc with the group and category ids.
        if (circleFlag) {
            ApiRequests.uploadDisGroupPhoto(imgObj.getGroupId(), imgObj, publishNewCallback);
        } else {
            ApiRequests.submitGroupDisc(imgObj.getGroupId(), imgObj.getCategoryId(), imgObj, publishNewCallback);
        }
    }

    @Override
    public void onBackPressed() {
        // While recording, the dialog takes over and this back press is consumed. Otherwise the
        // draft is saved before leaving.
        if (confirmExitIfRecording()) {
            return;
        }
        saveDraft();
        super.onBackPressed();
    }

    /**
     * 如果正在录音，询问是否退出
     */
    public final boolean confirmExitIfRecording() {
        // Returns true only when a dialog was shown. Confirming saves the draft and finishes;
        // cancelling keeps both the screen and the recording.
        if (mRecordingWidget.isRecording()) {
            new ConfirmDialog(this, getString(R.string.post_topic_activity_004), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    saveDraft();
                    finish();
                }

                @Override
                public void onCancel() {
                }
            }).show();
            return true;
        }
        return false;
    }

    /**
     * 新话题时尝试还原草稿
     */
    public final void restoreDraft() {
        // Runs only in create mode, and fills a field only when its cached value is non-empty.
        // Only the cached title and content are read here, not the group id they were saved with.
        if (topic != null) {
            return;
        }
        String cacheTitle = TopicDraftCache.getTitle();
        String cacheContent = TopicDraftCache.getContent();

        if (!TextUtils.isEmpty(cacheTitle)) {
            title.setText(cacheTitle);
            SmileUtils.transSmils(mContext, title);
        }

        if (!TextUtils.isEmpty(cacheContent)) {
            content.setText(cacheContent);
            SmileUtils.transSmils(mContext, content);
        }
    }

    /**
     * 保存未发布草稿
     */
    public final void saveDraft() {
        // Runs only for new topics. When both fields are empty the cache is cleared; otherwise the
        // text is saved with the circle's group id, and only when a circle is set.
        if (topic != null) {
            return;
        }
        String cacheTitle = title.getText().toString().trim();
        String cacheContent = content.getText().toString().trim();

        if (TextUtils.isEmpty(cacheTitle) && TextUtils.isEmpty(cacheContent)) {
            TopicDraftCache.clear();
        } else {
            if (circle != null) {
                TopicDraftCache.save(cacheTitle, cacheContent, circle.getGroupId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_anonymous:
                // Flips the flag and restyles the button; publishPost reads the flag when the post
                // is built.
                anonymous = !anonymous;
                setAnonymousStyle(anonymous);
                break;
            case R.id.tv_at:
                confirmClearInvitees();
                break;
            case R.id.mLayoutCircle:
                // Hides the keyboard and the spacer, then opens the picker with the current group
                // id, or an empty one, and false. The returning CircleToggleEvent therefore
                // updates the circle without submitting.
                AppUtils.hideKeyboard(content);
                mViewSpace.setVisibility(View.GONE);
                PostSelectCircleActivity.start(mContext, circle == null ? "" : circle.getGroupId(), false, 1);
                break;
            case R.id.mAiteView:
                openFriendPicker();
                break;
            case R.id.rl_image:
                toggleImagePanel();
                break;
            case R.id.rl_emoji:
                toggleEmojiPanel();
                break;
            case R.id.rl_at:
                toggleAtPanel();
                break;
            case R.id.rl_course:
                toggleCoursePanel();
                break;
            case R.id.ll_recording:
                toggleRecordPanel();
                break;
            default:
                break;
        }
    }

    /**
     * The five toggle methods share one pattern. If the container and this panel are both showing,
     * both are hidden. Otherwise the keyboard is hidden, only this toolbar icon is selected, and
     * this panel is shown while the other four are hidden. When the keyboard reappears, the height
     * listener closes the panel again.
     */
    public final void toggleImagePanel() {
        if (AppUtils.isVisible(rlInputContent) && AppUtils.isVisible(mImageScrollView)) {
            AppUtils.hideViews(rlInputContent, mImageScrollView);
            iv_image.setSelected(false);
        } else {
            AppUtils.hideKeyboard(content);
            iv_image.setSelected(true);
            iv_emoji.setSelected(false);
            iv_at.setSelected(false);
            ivCourse.setSelected(false);
            iv_recording.setSelected(false);

            AppUtils.showViews(rlInputContent, mImageScrollView);
            AppUtils.hideViews(rlEmojiContent, llAtContent, rlCourseContent, mRecordingWidget);
        }
    }

    /**
     * Same pattern as toggleImagePanel, for the emoji panel.
     */
    public final void toggleEmojiPanel() {
        if (AppUtils.isVisible(rlInputContent) && AppUtils.isVisible(rlEmojiContent)) {
            AppUtils.hideViews(rlInputContent, rlEmojiContent);
            iv_emoji.setSelected(false);
        } else {
            AppUtils.hideKeyboard(content);
            iv_emoji.setSelected(true);
            iv_image.setSelected(false);
            iv_at.setSelected(false);
            ivCourse.setSelected(false);
            iv_recording.setSelected(false);

            AppUtils.showViews(rlInputContent, rlEmojiContent);
            AppUtils.hideViews(llAtContent, rlCourseContent, mRecordingWidget, mImageScrollView);
        }
    }

    /**
     * Same pattern, for the @ panel; updateCircleView can hide its button for some circles.
     */
    public final void toggleAtPanel() {
        if (AppUtils.isVisible(rlInputContent) && AppUtils.isVisible(llAtContent)) {
            AppUtils.hideViews(rlInputContent, llAtContent);
            iv_at.setSelected(false);
        } else {
            AppUtils.hideKeyboard(content);
            iv_at.setSelected(true);
            iv_image.setSelected(false);
            iv_emoji.setSelected(false);
            ivCourse.setSelected(false);
            iv_recording.setSelected(false);

            AppUtils.showViews(rlInputContent, llAtContent);
            AppUtils.hideViews(rlEmojiContent, rlCourseContent, mRecordingWidget, mImageScrollView);
        }
    }

    /**
     * Same pattern, for the course grid.
     */
    public final void toggleCoursePanel() {
        if (AppUtils.isVisible(rlInputContent) && AppUtils.isVisible(rlCourseContent)) {
            AppUtils.hideViews(rlInputContent, rlCourseContent);
            ivCourse.setSelected(false);
        } else {
            AppUtils.hideKeyboard(content);
            ivCourse.setSelected(true);
            iv_image.setSelected(false);
            iv_emoji.setSelected(false);
            iv_at.setSelected(false);
            iv_recording.setSelected(false);

            AppUtils.showViews(rlInputContent, rlCourseContent);
            AppUtils.hideViews(rlEmojiContent, llAtContent, mRecordingWidget, mImageScrollView);
        }
    }

    /**
     * Same pattern, for the recording widget.
     */
    public final void toggleRecordPanel() {
        if (AppUtils.isVisible(rlInputContent) && AppUtils.isVisible(mRecordingWidget)) {
            AppUtils.hideViews(rlInputContent, mRecordingWidget);
            iv_recording.setSelected(false);
        } else {
            AppUtils.hideKeyboard(content);
            iv_recording.setSelected(true);
            iv_image.setSelected(false);
            ivCourse.setSelected(false);
            iv_emoji.setSelected(false);
            iv_at.setSelected(false);

            AppUtils.showViews(rlInputContent, mRecordingWidget);
            AppUtils.hideViews(rlEmojiContent, llAtContent, rlCourseContent, mImageScrollView);
        }
    }

    /**
     * Checked shows white text with the theme color as fill and stroke. Unchecked shows grey text,
     * a white fill and a light grey stroke.
     */
    public final void setAnonymousStyle(boolean isChecked) {
        if (isChecked) {
            ColorThemeHelper.setTextColor(cbAnonymous, ContextCompat.getColor(mContext, R.color.v4_sup_ffffff), true);
            ColorThemeHelper.setSolidColor(cbAnonymous, ThemeUtils.getThemeColor(), true);
            ColorThemeHelper.setStrokeColor(cbAnonymous, ThemeUtils.getThemeColor(), true);
        } else {
            ColorThemeHelper.setTextColor(cbAnonymous, ContextCompat.getColor(mContext, R.color.v4_text_999999), true);
            ColorThemeHelper.setSolidColor(cbAnonymous, ContextCompat.getColor(mContext, R.color.v4_sup_ffffff), true);
            ColorThemeHelper.setStrokeColor(cbAnonymous, ContextCompat.getColor(mContext, R.color.v4_sup_ced1d7), true);
        }
    }

    /**
     * 初始表情面板
     */
    public final void initEmojiPanel() {
        // Hands the emoji panel container and the body field to EmojiPanelHelper.
        new EmojiPanelHelper().init(this, rlEmojiContent, content);
    }

    /**
     * 刷新课程列表及角标
     */
    public final void refreshCourseCount(boolean addFlag) {
        // courseList may end with one null entry, which serves as the adapter's add slot. With
        // addFlag set, a null is appended when the list is empty, or when its last entry is a
        // course and the list has fewer than three entries. For example, [] becomes [null], [A]
        // becomes [A, null], and [A, B, C] stays as it is with no slot.
        if (addFlag) {
            // 末尾补一个空项作为添加入口
            if (courseList.isEmpty()) {
                courseList.add(null);
            } else {
                int last = courseList.size() - 1;
                if (courseList.get(last) != null && courseList.size() < 3) {
                    courseList.add(null);
                }
            }
        }
        // 刷新界面
        courseAdapter.notifyDataSetChanged();

        // 更新角标
        int selectCount = 0;
        // The badge counts only non-null entries, so the add slot is never included.
        for (int i = 0; i < courseList.size(); i++) {
            if (courseList.get(i) != null) {
                selectCount++;
            }
        }
        if (selectCount == 0) {
            AppUtils.hideViews(tvCourseNum);
        } else {
            AppUtils.showViews(tvCourseNum);
            tvCourseNum.setText("" + selectCount);
        }
    }

    // 从课程库选择课程
    public final void openCourseListPicker() {
        // The picker receives the current courses, without the slot, as its preselection; its
        // result comes back under request code 4.
        Intent intent = CourseListInTypeActivity.createStartIntent(mContext, 0L, 0L, 0L, 0L, null);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(getCourseList()));
        startActivityForResult(intent, 4);
    }

    // 从收藏课程选择
    public final void openCoursePicker() {
        Intent intent = new Intent(mContext, StudyCollectionActivity.class);
        intent.putExtra("pick_mode", true);
        intent.putExtra("pick_course_vo", new CoursePickUtilsVo(getCourseList()));
        // Same as openCourseListPicker, except that this picker's result comes back under request
        // code 3.
        startActivityForResult(intent, 3);
    }

    /**
     * Starts from the edited topic's attached courses, or from empty, and builds the adapter over
     * that same list, routing add to showCourseChooser and delete to removeCourse. It then appends
     * the add slot.
     */
    public final void initCourseAdapter() {
        courseList.clear();
        if (topic != null && topic.getAttachCourses() != null) {
            courseList.addAll(topic.getAttachCourses());
        }

        courseAdapter = new CoursePickerAdapter(mContext, courseList) {
            @Override
            public void onAddClick() {
                showCourseChooser();
            }

            @Override
            public void onDeleteClick(int index) {
                removeCourse(index);
            }
        };
        gvCourse.setAdapter(courseAdapter);
        refreshCourseCount(true);
    }

    // 展示好友表
    public final void openFriendPicker() {
        // The group id comes from the topic in edit mode and from the circle otherwise; with
        // neither, the picker is not opened. The current selection is passed so the picker can
        // preselect it, and the tag string is what onEventMainThread(FriendEvent) matches.
        String groupId;
        if (topic != null) {
            groupId = topic.getGroupId();
        } else if (circle != null) {
            groupId = circle.getGroupId();
        } else {
            showToast(getString(R.string.post_topic_activity_013));
            return;
        }
        FriendListBean friendListBean = new FriendListBean();
        friendListBean.setChosenList(chosenList);
        friendListBean.setChosenUserIdList(inviteeIds);
        MyFriendActivity.start(mContext, groupId, friendListBean, 10, "PostTopicActivity");
    }

    // 点击添加课程
    public final void showCourseChooser() {
        // Counts real courses only, so the add slot does not count toward the cap of 3.
        if (getCourseList().size() >= 3) {
            showToast(getString(R.string.post_topic_activity_020, 3));
            return;
        }

        AppUtils.hideKeyboard(content);
        String[] menuItems = new String[2];
        menuItems[0] = getString(R.string.take_course_lib);
        menuItems[1] = getString(R.string.take_course_collection);
        new ListDialog(mContext, menuItems, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int pIndex) {
                if (0 == pIndex) {
                    openCourseListPicker();
                } else if (1 == pIndex) {
                    openCoursePicker();
                }
            }
        }).show();
    }

    /**
     * 清空邀请人
     */
    public final void confirmClearInvitees() {
        // Tapping the @ text asks before clearing, and does nothing when no one is chosen.
        if (chosenList.isEmpty()) {
            return;
        }

        new ConfirmDialog(this, getString(R.string.post_topic_activity_019), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                clearInvitees();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both course pickers return the full checked list. It replaces courseList, and
        // refreshCourseCount(true) then restores the add slot and the badge.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // 收藏课程选择结果
            CoursePickUtilsVo coursePickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
            courseList.clear();
            courseList.addAll(coursePickVo.getCheckedCourseList());
            refreshCourseCount(true);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // 课程库选择结果
            CoursePickUtilsVo coursePickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
            courseList.clear();
            courseList.addAll(coursePickVo.getCheckedCourseList());
            refreshCourseCount(true);
        }
    }

    // 选择图片
    public void onEventMainThread(ImageUrls event) {
        // Only events whose title carries this instance's tag are handled. A ".PHOTO" event
        // replaces the list, because the album picker was given the current selection; a ".CAMERA"
        // event appends the new capture.
        if (event == null) {
            return;
        }
        if (AppUtils.isEqual(event.getTitle(), tag + ".PHOTO")) {
            // 清空已有的图片，用于从相册重新选择
            imgAllList.clear();
            imgAllList.addAll(event.getUrls());
            refreshImageList();
        } else if (AppUtils.isEqual(event.getTitle(), tag + ".CAMERA")) {
            // 在已有的基础上补充图片
            imgAllList.addAll(event.getUrls());
            refreshImageList();
        }
    }

    // 选择好友事件
    public void onEventMainThread(FriendEvent event) {
        // Events with other tags are ignored. A matching event replaces both selection lists from
        // the picker result together, so they stay in step.
        if (event.getTag().equals("PostTopicActivity")) {
            if (event.getFriendList() != null) {
                FriendListBean friendListBean = event.getFriendList();
                // 清空重选
                chosenList.clear();
                inviteeIds.clear();
                chosenList.addAll(friendListBean.getChosenList());
                inviteeIds.addAll(friendListBean.getChosenUserIdList());
                refreshInviteeText();
            }
        }
    }

    // 切换圈子
    public void onEventMainThread(CircleToggleEvent event) {
        if (event == null) {
            return;
        }

        // Stores the picked circle and refreshes the bar. When the event asks for it, submit runs
        // again; this is how a submit held back for a missing circle resumes.
        if (event.getCircle() != null) {
            circle = event.getCircle();
            updateCircleView();
            if (event.needSubmit()) {
                // 选择圈子后继续提交
                submit();
            }
        }
    }

    /**
     * 更新圈子显示
     */
    public final void updateCircleView() {
        // 编辑帖子时不显示圈子布局
        if (topic != null) {
            // Edit mode hides the circle bar completely and returns before any invitees are
            // cleared, so invitees loaded from the topic survive the initViews call.
            mLayoutCircle.setVisibility(View.GONE);
            return;
        } else if (circle == null) {
            // With no circle, the bar shows a placeholder prompt.
            mTvCircleName.setText(getString(R.string.post_topic_activity_026));
        } else {
            // Only the two listed publish types keep the @ button; for other types the @ panel and
            // its container close and the button is hidden. Whenever a circle is shown, including
            // the first call from initViews and every CircleToggleEvent, the chosen invitees are
            // cleared.
            mTvCircleName.setText(circle.getName());

            // 发布类型不是OPB01或OPV02时，隐藏@功能
            if (!circle.getPublishType().equals("OPB01") && !circle.getPublishType().equals("OPV02")) {
                if (llAtContent.getVisibility() == View.VISIBLE) {
                    llAtContent.setVisibility(View.GONE);
                    rlInputContent.setVisibility(View.GONE);
                }
                if (rlAt.getVisibility() == View.VISIBLE) {
                    rlAt.setVisibility(View.GONE);
                    iv_at.setSelected(false);
                }
            } else {
                if (rlAt.getVisibility() == View.GONE) {
                    rlAt.setVisibility(View.VISIBLE);
                }
            }
            // 切换圈子后清空@好友
            clearInvitees();
        }
        mLayoutCircle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission results to the recording widget after the base handling.
        if (mRecordingWidget != null) {
            mRecordingWidget.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus to match the registration in initViews, hides the keyboard and
        // releases the recording widget before the base teardown.
        EventBus.getDefault().unregister(this);
        AppUtils.hideKeyboard(title);
        mRecordingWidget.release();
        super.onDestroy();
    }

}

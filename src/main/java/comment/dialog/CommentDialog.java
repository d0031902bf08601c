/*
 * A full-screen comment composer in which the user types text with inline emoji, attaches up to
 * nine pictures and three courses, picks friends to notify, and toggles anonymous or question
 * mode; Send hands all of it to an OnSendListener. Menus are switched on by the enable methods and
 * setters, which must run before the first show because onCreate reads those flags only once.
 * Pictures and friends come back as EventBus events matched against a per-instance tag. Courses
 * come back through the host activity's onActivityResult, which has to forward them to
 * handleCoursePickResult. The emoji, picture, course and @ panels share one visibility switch, and
 * every call to it opens at most one panel.
 */
package comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.MyFriendActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.StudyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseListInTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout.OnHeightChangeListener;

import app.holder.ViewHolder;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.ui.dialog.ListDialog.ActionSheetItemListener;
import model.image.ImageUrls;
import app.main.core.common.listener.SimplePageChangeListener;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.main.core.module.comment.emoji.EmojiUtils;
import app.event.FriendEvent;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.ThemeUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Listens for clicks on its own views, so one onClick method tells them apart by comparing view
 * identity.
 */
public class CommentDialog extends BaseDialog<CommentDialog> implements OnClickListener {
    /**
     * Set in the constructor to "CommentDialog_" plus the current epoch millis, for example
     * "CommentDialog_12345". It prefixes the ".PHOTO" and ".CAMERA" picture titles and is handed
     * to the friend picker, so events meant for another dialog instance are ignored.
     */
    private String tag = "";

    /**
     * Called on every Send tap. The dialog stays open afterwards, so the caller decides whether to
     * dismiss or reset it.
     */
    public static interface OnSendListener {
        void onSend(String text, List<String> picUrls, List<CourseItemBean> courses, List<Long> usersIds, boolean anonymous);
    }

    /**
     * Kept as an Activity, not just a Context, because pickers are started with
     * startActivityForResult and their results arrive in this activity's onActivityResult.
     */
    private Activity activity;

    private OnSendListener listener;

    // ################# UI start #################
    private V4_FixedHeightLinearLayout rootLayout;
    /**
     * clickToCancel closes the dialog when tapped. space is a spacer whose height follows the root
     * layout's height reports.
     */
    private View clickToCancel, space;

    private EditText contentEdit;
    private TextView sendButton;

    private View emojiMenu;
    private ImageView emojiMenuIcon;

    private View pictureMenu;
    private ImageView pictureMenuIcon;
    private TextView pictureMenuNum;

    private View courseMenu;
    private ImageView courseMenuIcon;
    private TextView courseMenuNum;

    private ColorTextView anonymousMenu, questionMenu;

    private RelativeLayout atLayout;
    private ImageView atIcon;
    private ColorTextView atNum;
    /**
     * Holds the same chosen friends as atUsers, in id form. Both lists are cleared and refilled
     * together, and userIds is what Send passes on.
     */
    private List<Long> userIds = new ArrayList<Long>();
    private List<UserInfo3rdVo> atUsers = new ArrayList<UserInfo3rdVo>();
    /**
     * Handed unchanged to the friend picker. It stays empty unless setFriendKey is called.
     */
    private String friendKey = "";

    private View emojiPanel;
    private ViewPager emojiPager;
    /**
     * Seven page-indicator dots, one for each emoji page built in toggleEmojiPanel. Dot i is
     * selected while page i is showing.
     */
    private List<View> emojiPoints;

    private View picturePanel;
    private LinearLayout pictureContainer;
    private View addPictureButton;
    /**
     * URLs of the attached pictures. Before the first show this is null, because onCreate creates
     * it.
     */
    private List<String> pictures;
    /**
     * Rebuilt on every refreshPictures so that entry i is the delete button of the row showing
     * pictures.get(i). The shared delete listener relies on this to find which picture to remove.
     */
    private List<View> pictureDeleteViews;
    private View.OnClickListener pictureDeleteListener;

    private View coursePanel;
    private LinearLayout courseContainer;
    private View addCourseButton;
    /**
     * Same pattern as the picture fields: the chosen courses, the delete buttons in matching
     * order, and one shared delete listener.
     */
    private List<CourseItemBean> courses;
    private List<View> courseDeleteViews;
    private View.OnClickListener courseDeleteListener;

    private LinearLayout atContent;
    private LinearLayout atAddButton;
    private TextView atContentText;

    // ################# UI end #################

    public CommentDialog(Activity activity, OnSendListener listener) {
        // Uses a full-screen dialog style; onCreate then makes the status bar transparent.
        super(activity, R.style.Scho_Dialog_Fullscreen);
        this.activity = activity;
        this.listener = listener;
        tag = "CommentDialog" + "_" + new DateTime().getMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            AppUtils.setTransparentStatusBar(window);
        }

        // The lists are created here rather than at declaration. Until the first show they are
        // null, and getSelectedCourses returns null.
        pictures = new ArrayList<>();
        pictureDeleteViews = new ArrayList<>();

        courses = new ArrayList<>();
        courseDeleteViews = new ArrayList<>();

        setContentView(R.layout.comment_dialog);

        rootLayout = (V4_FixedHeightLinearLayout) findViewById(R.id.mLayoutRoot);
        clickToCancel = findViewById(R.id.mViewClickToCancel);
        contentEdit = (EditText) findViewById(R.id.mEdtContent);
        sendButton = (TextView) findViewById(R.id.mTvSend);

        emojiMenu = findViewById(R.id.mLayoutEmojiMenu);
        emojiMenuIcon = (ImageView) findViewById(R.id.mIvEmojiMenu);

        pictureMenu = findViewById(R.id.mLayoutPictureMenu);
        pictureMenuIcon = (ImageView) findViewById(R.id.mIvPictureMenu);
        pictureMenuNum = (TextView) findViewById(R.id.mTvPictureMenuNum);

        courseMenu = findViewById(R.id.mLayoutCourseMenu);
        courseMenuIcon = (ImageView) findViewById(R.id.mIvCourseMenu);
        courseMenuNum = (TextView) findViewById(R.id.mTvCourseMenuNum);

        anonymousMenu = (ColorTextView) findViewById(R.id.mTvAnonymousMenu);
        questionMenu = (ColorTextView) findViewById(R.id.mTvQuestionMode);

        // @
        atLayout = (RelativeLayout) findViewById(R.id.mLayoutAt);
        atIcon = (ImageView) findViewById(R.id.mIvAt);
        atNum = (ColorTextView) findViewById(R.id.mTvAtNum);

        this.space = findViewById(R.id.mViewSpace);

        emojiPanel = findViewById(R.id.mLayoutEmojiPanel);
        emojiPager = (ViewPager) findViewById(R.id.mVpEmoji);

        picturePanel = findViewById(R.id.mHsvPicturePanel);
        pictureContainer = (LinearLayout) findViewById(R.id.mLayoutPictureContainer);
        addPictureButton = findViewById(R.id.mIvAddPicture);

        coursePanel = findViewById(R.id.mHsvCoursePanel);
        courseContainer = (LinearLayout) findViewById(R.id.mLayoutCourseContainer);
        addCourseButton = findViewById(R.id.mIvAddCourse);

        atContent = (LinearLayout) findViewById(R.id.mLayoutAtContent);
        atContentText = (TextView) findViewById(R.id.mTvAtContent);
        atAddButton = (LinearLayout) findViewById(R.id.mLayoutAtAdd);

        emojiPoints = new ArrayList<>();
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_01));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_02));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_03));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_04));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_05));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_06));
        emojiPoints.add(findViewById(R.id.mViewEmojiPoint_07));

        // The enable flags are read only at this point. An enable call made after the dialog was
        // first created does not change what is visible.
        pictureMenu.setVisibility(showPictureMenu ? View.VISIBLE : View.GONE);
        courseMenu.setVisibility(showCourseMenu ? View.VISIBLE : View.GONE);
        anonymousMenu.setVisibility(showAnonymousMenu ? View.VISIBLE : View.GONE);
        atLayout.setVisibility(showAtMenu ? View.VISIBLE : View.GONE);

        clickToCancel.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiMenu.setOnClickListener(this);
        pictureMenu.setOnClickListener(this);
        courseMenu.setOnClickListener(this);
        anonymousMenu.setOnClickListener(this);
        questionMenu.setOnClickListener(this);
        atLayout.setOnClickListener(this);
        addPictureButton.setOnClickListener(this);
        addCourseButton.setOnClickListener(this);
        atContentText.setOnClickListener(this);
        atAddButton.setOnClickListener(this);
        // Lets the @ names line scroll when the joined names are longer than the view.
        atContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 设置主题色
        sendButton.setTextColor(ThemeUtils.getThemeColor());
        anonymousMenu.getColorHelper().setSelectedTextColor(ThemeUtils.getThemeColor());
        anonymousMenu.getColorHelper().setSelectedStrokeColor(ThemeUtils.getThemeColor());
        questionMenu.getColorHelper().setSelectedTextColor(ThemeUtils.getThemeColor());
        questionMenu.getColorHelper().setSelectedStrokeColor(ThemeUtils.getThemeColor());

        // Keeps the spacer matched to the height the root layout reports.
        rootLayout.setOnHeightChangeListener(new OnHeightChangeListener() {
            @Override
            public void onHeightChanged(int h) {
                // At zero the spacer is hidden on a later frame via post rather than at once. Any
                // other value gives the spacer that height and closes all four panels, so the
                // spacer takes their place.
                if (h == 0) {
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            space.setVisibility(View.GONE);
                        }
                    });
                } else {
                    space.setVisibility(View.VISIBLE);
                    AppUtils.setViewHeight(space, h);
                    setPanelVisibility(false, false, false, false);
                }
            }
        });

        // 提问模式
        if (questionModeEnabled) {
            questionMenu.setVisibility(View.VISIBLE);
            if (questionDefault) {
                contentEdit.setHint(context.getString(R.string.comment_dialog_006));
                atLayout.setVisibility(View.GONE);
                questionMenu.setSelected(true);
                showQuestionTipOnce();
            }
        }

        // Opens straight into typing, with focus and the keyboard on the text box.
        contentEdit.requestFocus();
        AppUtils.showKeyboard(contentEdit);
    }

    /** Registered on the bus while shown; a cancel or dismiss stops the dialog and unregisters it. */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only titles built from this dialog's tag are handled. An album result (".PHOTO") replaces
     * the whole list, because the album picker was given the current pictures. A camera result
     * (".CAMERA") is appended. For example, two pictures plus one camera shot gives three, while
     * an album result of four gives exactly four. Any other title is ignored.
     */
    public void onEventMainThread(ImageUrls photoEvent) {
        if (photoEvent == null) {
            return;
        }
        if (AppUtils.equalsSafe(photoEvent.getTitle(), tag + ".PHOTO")) {
            pictures.clear();
            pictures.addAll(photoEvent.getUrls());
            refreshPictures();

        } else if (AppUtils.equalsSafe(photoEvent.getTitle(), tag + ".CAMERA")) {
            pictures.addAll(photoEvent.getUrls());
            refreshPictures();
        }
    }

    /**
     * 跳转到好友列表
     */
    private void openFriendPicker() {
        // Passes the current chosen users and ids together with the tag. The picker's answer comes
        // back as a FriendEvent carrying the same tag.
        FriendListBean friendListBean = new FriendListBean();
        friendListBean.setChosenList(atUsers);
        friendListBean.setChosenUserIdList(userIds);
        MyFriendActivity.startChooseFriends(context, friendKey, friendListBean, 10, tag);
    }

    /**
     * Drops friend events whose tag differs from this dialog's tag. A matching event replaces both
     * the user list and the id list wholesale, then redraws the @ line.
     */
    public void onEventMainThread(FriendEvent event) {
        if(!event.getTag().equals(tag)){
            return;
        }

        if (event == null || event.getFriendList() == null) {
            return;
        }
        FriendListBean friendListBean = event.getFriendList();
        atUsers.clear();
        userIds.clear();
        atUsers.addAll(friendListBean.getChosenList());
        userIds.addAll(friendListBean.getChosenUserIdList());
        refreshAtUsers();
    }

    /**
     * 显示@面板
     */
    private void showAtPanel() {
        setPanelVisibility(false, false, false, true);
    }

    /**
     * 清空@用户
     */
    private void clearAtUsers() {
        atUsers.clear();
        userIds.clear();
        refreshAtUsers();
    }

    /**
     * 确认是否要清空@用户
     */
    private void confirmClearAtUsers() {
        // With nobody chosen there is nothing to clear, so no confirmation is shown. Otherwise the
        // lists are emptied only if the user confirms.
        if (atUsers.isEmpty()) {
            return;
        }
        new ConfirmDialog(context, context.getString(R.string.post_topic_activity_019), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                clearAtUsers();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void chooseCourseSource() {
        // Item 0 opens the course library and item 1 the collection. Both open in pick mode with
        // the current courses and use request code 10003, which handleCoursePickResult checks for.
        new ListDialog(context, new String[]{context.getString(R.string.take_course_lib), context.getString(R.string.take_course_collection)}, new ActionSheetItemListener() {
            @Override
            public void onItemClick(int index) {
                // 从课程库或我的收藏选择课程
                if (index == 0) {
                    Intent intent = CourseListInTypeActivity.createStartIntent(context, 0L, 0L, 0L, 0L, null);
                    intent.putExtra("pick_mode", true);
                    intent.putExtra("pick_course_vo", new CoursePickUtilsVo(courses));
                    activity.startActivityForResult(intent, 10003);
                } else if (index == 1) {
                    Intent intent = new Intent(activity, StudyCollectionActivity.class);
                    intent.putExtra("pick_mode", true);
                    intent.putExtra("pick_course_vo", new CoursePickUtilsVo(courses));
                    activity.startActivityForResult(intent, 10003);
                }

            }
        }).show();
    }

    /**
     * Must be called from the host activity's onActivityResult. Only request code 10003 with
     * RESULT_OK is handled. A returned list replaces the chosen courses entirely; a missing value
     * object or list leaves them unchanged.
     */
    public void handleCoursePickResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            CoursePickUtilsVo pickVo = (CoursePickUtilsVo) data.getSerializableExtra("pick_course_vo");
            if (pickVo != null) {

                List<CourseItemBean> selectedCourseList = pickVo.getCheckedCourseList();
                if (selectedCourseList != null) {
                    courses.clear();
                    courses.addAll(selectedCourseList);
                    refreshCourses();
                }

            }

        }
    }

    /**
     * 刷新课程
     */
    private void refreshCourses() {
        // Created once and shared by every delete button. It finds the tapped row by its position
        // in courseDeleteViews, removes that course and redraws.
        if (courseDeleteListener == null) {
            courseDeleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = courseDeleteViews.indexOf(v);
                    if (index != -1) {
                        courses.remove(index);
                        refreshCourses();
                    }
                }
            };
        }
        // 刷新
        int containerCount = courseContainer.getChildCount();
        int dataCount = courses.size();

        courseDeleteViews.clear();
        // The add button disappears once three courses are chosen.
        addCourseButton.setVisibility(dataCount < 3 ? View.VISIBLE : View.GONE);

        if (dataCount > 0) {
            courseMenuNum.setText(String.valueOf(dataCount));
            courseMenuNum.setVisibility(View.VISIBLE);
        } else {
            courseMenuNum.setVisibility(View.GONE);
        }

        // 删除
        if (containerCount > dataCount) {
            // Rows are removed from the end, so the indices still to be removed stay valid.
            for (int i = containerCount; i > dataCount; i--) {
                courseContainer.removeViewAt(i - 1);
            }
        }
        // 增加
        else {
            for (int i = containerCount; i < dataCount; i++) {
                courseContainer.addView(getLayoutInflater().inflate(R.layout.comment_dialog_course_item, null));
            }
        }

        // 绑定
        containerCount = courseContainer.getChildCount();
        // Every row is rebound, not only new ones. The delete-view list is refilled in row order,
        // so index i always matches courses.get(i).
        for (int i = 0; i < containerCount; i++) {
            View itemView = courseContainer.getChildAt(i);
            ImageView iconImage = (ImageView) itemView.findViewById(R.id.mIvItem);
            View deleteButton = itemView.findViewById(R.id.mIvDelete);

            courseDeleteViews.add(deleteButton);

            ImageLoadUtils.loadImageDefault(iconImage, courses.get(i).getSmallIcon());
            deleteButton.setOnClickListener(courseDeleteListener);
        }
    }

    /**
     * 显示课程面板
     */
    private void showCoursePanel() {
        setPanelVisibility(false, false, true, false);
    }

    /**
     * 删除最后一个字符
     */
    private void deleteLastCharacter() {
        // Works at the cursor, not at the end of the text, and does nothing when the cursor is at
        // 0.
        if (TextUtils.isEmpty(contentEdit.getText())) {
            return;
        }
        String content;
        content = contentEdit.getText().toString();
        int currPosition = contentEdit.getSelectionStart();
        if (currPosition > 0) {
            int targetPosition = currPosition - 1;
            // 校验并删除表情
            boolean deleted = false;
            // When the character before the cursor is ']', the text from the last '[' before the
            // cursor up to the cursor is checked as an emoji key. Example: in "hi[abc]" with the
            // cursor at 7, start is 2, and "[abc]" is deleted as one unit if it is a key.
            // Otherwise only the single character before the cursor goes.
            if (content.charAt(targetPosition) == ']') {
                int start = content.substring(0, currPosition).lastIndexOf("[");
                if (start > -1) {
                    String emotion = content.substring(start, currPosition);
                    if (EmojiUtils.isEmojiKey(emotion)) {
                        contentEdit.getEditableText().delete(start, currPosition);
                        deleted = true;
                    }
                }
            }
            // 删除一般字符
            if (!deleted) {
                contentEdit.getEditableText().delete(targetPosition, currPosition);
            }
        }
    }

    /**
     * 插入表情
     */
    private void insertEmoji(int emojiId) {
        // Id 0 is a blank grid cell (the adapter draws R.drawable.none for it), so tapping it
        // inserts nothing. Ids without a key are also skipped.
        if (emojiId == 0) {
            return;
        }
        String key = EmojiUtils.getEmojiKey(emojiId);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The key text itself goes into the field, covered by an ImageSpan, so the picture shows
        // but getContentText and Send return the key text. The image is drawn 17dp square on the
        // baseline. If there is no drawable, the plain key is inserted.
        SpannableString spannableString = new SpannableString(key);
        Drawable drawable = context.getResources().getDrawable(emojiId);
        if (drawable != null) {
            int size = AppUtils.dpToPx(context, 17.0f);
            drawable.setBounds(0, 0, size, size);
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Inserted at the selection start, so emoji can go into the middle of the text.
        contentEdit.getText().insert(contentEdit.getSelectionStart(), spannableString);
    }

    /**
     * 切换表情面板
     */
    private void toggleEmojiPanel() {
        // The pager is built on the first open only. Later calls just show the emoji panel again;
        // they do not hide it.
        if (emojiPager.getAdapter() != null) {
            setPanelVisibility(true, false, false, false);
            return;
        }
        List<View> emojiPages = new ArrayList<>();
        emojiPages.add(createEmojiPage(EmojiUtils.getFirstPageEmojis()));
        emojiPages.add(createEmojiPage(EmojiUtils.getSecondPageEmojis()));
        emojiPages.add(createEmojiPage(EmojiUtils.getThirdPageEmojis()));
        emojiPages.add(createEmojiPage(EmojiUtils.getFourthPageEmojis()));
        emojiPages.add(createEmojiPage(EmojiUtils.getFifthPageEmojis()));
        emojiPages.add(createEmojiPage(EmojiUtils.getSixthPageEmojis()));
        emojiPages.add(createEmojiPage(EmojiUtils.getSeventhPageEmojis()));
        emojiPager.setAdapter(new EmojiPagerAdapter(emojiPages));
        // 监听页面变化
        emojiPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageChanged(int selectedIndex, boolean flag) {
                // Moves the selected dot to the page now showing.
                for (int i = 0; i < emojiPoints.size(); i++) {
                    emojiPoints.get(i).setSelected(selectedIndex == i);
                }
            }
        });
        // The first dot is selected by hand, since the page listener reports changes and the pager
        // opens on page 0.
        emojiPoints.get(0).setSelected(true);
        setPanelVisibility(true, false, false, false);
    }

    /**
     * 构建表情分页视图
     */
    private View createEmojiPage(List<Integer> emojiList) {
        View page = getLayoutInflater().inflate(R.layout.comment_dialog_emoji_page, null);
        GridView emojiGridView = (GridView) page.findViewById(R.id.mGvEmoji);
        emojiGridView.setAdapter(new EmojiAdapter(context, emojiList));
        return page;
    }

    /**
     * 清空内容
     */
    public void clearContent() {
        contentEdit.setText("");
    }

    /**
     * Empties what was typed and picked: the text, pictures, courses and people to notify. A dialog
     * that has not been shown yet holds nothing to empty.
     */
    public void resetDraft() {
        if (contentEdit == null) {
            return;
        }
        // Each clear is followed by its refresh so the rows and count badges match the emptied
        // lists. clearAtUsers refreshes the @ line itself.
        clearContent();
        pictures.clear();
        refreshPictures();
        courses.clear();
        refreshCourses();
        clearAtUsers();
    }

    /** 是否开启匿名 */
    private boolean showAnonymousMenu;

    /** 是否开启@好友 */
    private boolean showAtMenu;

    /** 是否开启课程视图 */
    private boolean showCourseMenu;

    /** 是否开启“选择图片”视图 */
    private boolean showPictureMenu;

    /** 是否开启问题模式 */
    private boolean questionModeEnabled = false;

    /** 默认是否开启问题模式 */
    private boolean questionDefault = false;

    /**
     * 开启显示匿名视图
     */
    public CommentDialog enableAnonymousMenu() {
        showAnonymousMenu = true;
        return this;
    }

    /**
     * 开启@好友视图
     */
    public CommentDialog enableAtMenu() {
        showAtMenu = true;
        return this;
    }

    /**
     * 开启显示课程视图
     */
    public CommentDialog enableCourseMenu() {
        showCourseMenu = true;
        return this;
    }

    /**
     * 开启显示图片选择视图
     */
    public CommentDialog enablePictureMenu() {
        showPictureMenu = true;
        return this;
    }

    /**
     * 获取@的用户id
     */
    public Long[] getUserIdArray() {
        // Returns null, not an empty array, when no one is chosen.
        if (userIds != null && userIds.size() > 0) {
            Long[] object = new Long[userIds.size()];
            return userIds.toArray(object);
        } else {
            return null;
        }
    }

    /**
     * 获取已选择的课程列表
     */
    public List<CourseItemBean> getSelectedCourses() {
        // Returns the dialog's own list, so later picks and deletions show through in what was
        // returned.
        return courses;
    }

    /**
     * 获取输入内容
     */
    public String getContentText() {
        return contentEdit.getText().toString().trim();
    }

    /**
     * 获取是否选择匿名
     */
    public boolean isAnonymous() {
        return anonymousMenu.isSelected();
    }

    /**
     * 是否开启了问题模式
     */
    public boolean isQuestionModeOn() {
        // True only when question mode was enabled and its toggle is currently selected.
        return questionModeEnabled && questionMenu.isSelected();
    }

    /**
     * 设置好友列表的KEY
     */
    public void setFriendKey(String friendKey) {
        this.friendKey = friendKey;
    }

    /**
     * 是否默认开启问题模式
     */
    public void setQuestionDefault(boolean enable) {
        this.questionDefault = enable;
    }

    /**
     * 设置输入内容
     */
    public void setContentText(String content) {
        // Requires the dialog to have been shown, so the text box exists, and a non-null content,
        // whose length places the cursor at the end.
        contentEdit.setText(content);
        SmileUtils.transSmils(activity, contentEdit);
        contentEdit.setSelection(content.length());
    }

    /**
     * 设置输入文本提示
     */
    public void setHintText(String hintText) {
        contentEdit.setHint(hintText);
    }

    /**
     * 设置是否开启问题模式
     */
    public void setQuestionModeEnabled(boolean enabled) {
        this.questionModeEnabled = enabled;
    }

    /**
     * 显示一次提问提示
     */
    private void showQuestionTipOnce() {
        // Shown at most once per user, tracked by a stored user flag that is set before the tip
        // appears. The tip dialog opens 400 ms later and has only a confirm button.
        boolean showTips = !UserPrefs.getUserBoolean("V4U063", false);
        if (showTips) {
            UserPrefs.putUserBoolean("V4U063", true);

            contentEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String content = context.getString(R.string.comment_dialog_007);
                    ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.scho_tips), content, null);
                    dialog.hideCancelButton();
                    dialog.show();
                }
            }, 400);

        }
    }

    @Override
    public void onClick(View v) {
        // Every menu that opens a panel first hides the keyboard, so the panel is not shown under
        // it.
        if (v == clickToCancel) {

            // 隐藏键盘
            AppUtils.hideKeyboard(contentEdit);

            // 取消
            cancel();

        } else if (v == sendButton) {

            if (listener != null) {
                // Passes trimmed text and the dialog's own lists, not copies. The anonymous flag
                // is the menu's current selected state.
                listener.onSend(contentEdit.getText().toString().trim(), pictures, courses, userIds, anonymousMenu.isSelected());
            }

        } else if (v == emojiMenu) {

            // 隐藏键盘
            AppUtils.hideKeyboard(contentEdit);

            toggleEmojiPanel();

        } else if (v == pictureMenu) {

            // 隐藏键盘
            AppUtils.hideKeyboard(contentEdit);

            showPicturePanel();

        } else if (v == courseMenu) {
            // 隐藏键盘
            AppUtils.hideKeyboard(contentEdit);

            showCoursePanel();

        } else if (v == anonymousMenu) {

            // Anonymous is just the selected state of this menu, read again at Send and by
            // isAnonymous.
            anonymousMenu.setSelected(!anonymousMenu.isSelected());

        } else if (v == addPictureButton) {

            chooseImageSource();

        } else if (v == addCourseButton) {

            chooseCourseSource();

        } else if (v == atLayout) {
            // 隐藏键盘
            AppUtils.hideKeyboard(contentEdit);

            showAtPanel();
        } else if (v == atContentText) {
            confirmClearAtUsers();
        } else if (v == atAddButton) {
            openFriendPicker();
        } else if (v == questionMenu) {
            // Switching question mode on hides the @ entry, and if the @ panel was open it
            // switches to the emoji panel instead. Switching it off brings the @ entry back only
            // when enableAtMenu was called.
            questionMenu.setSelected(!questionMenu.isSelected());
            if (questionMenu.isSelected()) {
                contentEdit.setHint(context.getString(R.string.comment_dialog_006));
                // 隐藏@图标
                if (atLayout.getVisibility() == View.VISIBLE) {
                    atLayout.setVisibility(View.GONE);
                }
                if (atContent.getVisibility() == View.VISIBLE) {
                    AppUtils.hideKeyboard(contentEdit);
                    toggleEmojiPanel();
                }
                showQuestionTipOnce();
            } else {
                contentEdit.setHint(context.getString(R.string.comment_dialog_005));
                // 显示@图标
                if (showAtMenu) {
                    atLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 选择图片来源
     */
    private void chooseImageSource() {
        // Item 0 shoots one photo, and its result is appended. Item 1 opens multi-select limited
        // to 9 with the current pictures, and its result replaces the list.
        new ListDialog(context, new String[] { context.getString(R.string.take_picture_camara), context.getString(R.string.take_picture_album) }, new ActionSheetItemListener() {
            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    PictureSelectActivity.startCapture(context, tag + ".CAMERA");
                } else if (index == 1) {
                    PictureSelectActivity.startMultiSelect(activity, 9, pictures, tag + ".PHOTO");
                }
            }
        }).show();
    }

    /**
     * 刷新图片
     */
    private void refreshPictures() {
        // Same reconciliation as refreshCourses, except the add button stays visible until nine
        // pictures are attached.
        if (pictureDeleteListener == null) {
            pictureDeleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = pictureDeleteViews.indexOf(v);
                    if (index != -1) {
                        pictures.remove(index);
                        refreshPictures();
                    }
                }
            };
        }
        // 刷新
        int containerCount = pictureContainer.getChildCount();
        int dataCount = pictures.size();

        pictureDeleteViews.clear();
        addPictureButton.setVisibility(dataCount < 9 ? View.VISIBLE : View.GONE);

        if (dataCount > 0) {
            pictureMenuNum.setText(String.valueOf(dataCount));
            pictureMenuNum.setVisibility(View.VISIBLE);
        } else {
            pictureMenuNum.setVisibility(View.GONE);
        }

        // 删除
        if (containerCount > dataCount) {
            for (int i = containerCount; i > dataCount; i--) {
                pictureContainer.removeViewAt(i - 1);
            }
        }
        // 增加
        else {
            for (int i = containerCount; i < dataCount; i++) {
                pictureContainer.addView(getLayoutInflater().inflate(R.layout.comment_dialog_picture_item, null));
            }
        }

        // 绑定
        containerCount = pictureContainer.getChildCount();
        for (int i = 0; i < containerCount; i++) {
            View itemView = pictureContainer.getChildAt(i);
            ImageView iconImage = (ImageView) itemView.findViewById(R.id.mIvItem);
            View deleteButton = itemView.findViewById(R.id.mIvDelete);

            pictureDeleteViews.add(deleteButton);

            ImageLoadUtils.loadImageDefault(iconImage, pictures.get(i));
            deleteButton.setOnClickListener(pictureDeleteListener);
        }

    }

    /**
     * 显示图片面板
     */
    private void showPicturePanel() {
        setPanelVisibility(false, true, false, false);
    }

    /**
     * 刷新@的用户
     */
    private void refreshAtUsers() {
        // With nobody chosen, the count badge and names line are hidden. Otherwise the names are
        // prefixed with "@" and joined by four spaces; two users "A" and "B" give "@A    @B" with
        // a badge of "2".
        atContentText.setText("");
        if (atUsers.isEmpty()) {
            AppUtils.hideViews(atNum, atContentText);
        } else {
            StringBuilder sb = new StringBuilder();
            int count = atUsers.size();
            atNum.setText(String.valueOf(count));
            for (int i = 0; i < count; i++) {
                if (i != 0) {
                    sb.append("    ");
                }
                sb.append("@").append(atUsers.get(i).getNickName());
            }
            AppUtils.showViews(atNum, atContentText);
            atContentText.setText(sb.toString());
        }
    }

    /**
     * 设置面板可见性
     */
    private void setPanelVisibility(boolean showEmojiPanel, boolean showPicturePanel, boolean showCoursePanel, boolean showAtPanel) {
        // Each panel and its menu icon move together, so a selected icon always marks the open
        // panel.
        emojiPanel.setVisibility(showEmojiPanel ? View.VISIBLE : View.GONE);
        emojiMenuIcon.setSelected(showEmojiPanel);
        picturePanel.setVisibility(showPicturePanel ? View.VISIBLE : View.GONE);
        pictureMenuIcon.setSelected(showPicturePanel);
        coursePanel.setVisibility(showCoursePanel ? View.VISIBLE : View.GONE);
        courseMenuIcon.setSelected(showCoursePanel);
        atContent.setVisibility(showAtPanel ? View.VISIBLE : View.GONE);
        atIcon.setSelected(showAtPanel);
    }

    /**
     * Fills one emoji page grid from a list of drawable ids.
     */
    public class EmojiAdapter extends BaseListAdapter2<Integer> {

        public EmojiAdapter(Context context, List<Integer> data) {
            super(context, data, R.layout.comment_dialog_emoji_page_item);
        }

        @Override
        public void bindItem(ViewHolder viewHolder, final Integer emojiId, final int position) {
            ((ImageView) viewHolder.getView(R.id.mIvEmoji)).setImageResource(emojiId == 0 ? R.drawable.none : emojiId);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 最后一项为删除键
                    if (position >= getCount() - 1) {
                        deleteLastCharacter();
                    } else {
                        insertEmoji(emojiId);
                    }
                }
            });
        }

    }

    /**
     * Serves a fixed list of page views that was built ahead of time. Each page view is also its
     * own key object, which is why isViewFromObject compares identity.
     */
    public class EmojiPagerAdapter extends PagerAdapter {
        private List<View> pageViews;

        public EmojiPagerAdapter(List<View> pageViews) {
            super();
            this.pageViews = pageViews;
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

        /**
         * 获得视图的条数
         */
        @Override
        public int getCount() {
            return pageViews.size();
        }

        /**
         * 销毁条目对应的视图
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view from the container but keeps it in the list, so the same view
            // is added again when its page comes back.
            container.removeView(pageViews.get(position));
        }

        /**
         * 初始化条目对应的视图
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);
            container.addView(view);
            return view;
        }
    }

}

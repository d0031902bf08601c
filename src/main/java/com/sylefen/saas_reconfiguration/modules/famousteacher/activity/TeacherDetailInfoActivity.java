/*
 * Shows one teacher's profile page. It loads the teacher by the id in the launch intent, then
 * fills the header, the tag chips, a tab pager whose tabs come from a module setting, an optional
 * reward strip and an optional guestbook list. Network callbacks write shared fields such as
 * teacher, comments, pageIndex, messageCount and uploadedImageUrls, which later steps read, so
 * bindTeacher must run before the comment and reward methods that dereference teacher. Posting
 * goes from the dialog to CommentSendListener, then an optional ImageDownloader step reported to
 * ImageUploadCallback, then per-image uploads, then sendComment and postComment, which reloads
 * page one and opens the list.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.CoinUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.comment.adapter.AnswerItemListener;
import app.comment.adapter.CommentAdapter;
import comment.dialog.CommentDialog;
import app.comment.listener.CommentActionListener;
import app.util.CommentDraftStore;
import app.teacher.fragment.TeacherClassFragment;
import app.teacher.fragment.TeacherCourseFragment;
import app.teacher.fragment.TeacherInfoFragment;
import app.teacher.fragment.TeacherSeriesFragment;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import download.image.ImageDownloader;
import shared.app.core.widget.reward.RewardDialog;
import app.upload.ImageUploader;
import app.upload.UploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TeacherDetailInfoActivity extends BaseActivity2 {
    /**
     * Null until loadTeacher succeeds. It can also be null after parsing, and bindTeacher then
     * closes the activity.
     */
    public TeacherVo teacher;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mViewStatusBarSpace2)
    public View statusBarSpace2;
    @BindView(id = R.id.mIvCover)
    public ImageView ivCover;
    @BindView(id = R.id.mIvBack)
    public ImageView ivBack;
    @BindView(id = R.id.mIvAvatar)
    public ImageView ivAvatar;
    @BindView(id = R.id.mTvTeacherName)
    public TextView tvTeacherName;
    @BindView(id = R.id.mTvTeacherType)
    public TextView tvTeacherType;
    @BindView(id = R.id.mTagList)
    public FlexboxLayout tagList;
    @BindView(id = R.id.mLayoutReward)
    public View layoutReward;
    /**
     * Holds the five avatar slots in layout order, built in bindTeacher. updateRewardView fills
     * the first rewardUsers.size() of them.
     */
    public List<ImageView> rewardAvatars;
    @BindView(id = R.id.mTvRewardCount)
    public TextView tvRewardCount;
    @BindView(id = R.id.mIvReward)
    public View ivReward;
    public List<CoinUserInfoVo> rewardUsers;
    /**
     * The total count the server reports, which may exceed the five avatars shown.
     */
    public int rewardCount;
    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    /**
     * fragments and tabTitles are parallel lists: index i of both describes the same tab, and
     * courseTabIndex and columnTabIndex index into them.
     */
    public List<BaseFragment> fragments;
    public List<String> tabTitles;
    public CommentDialog replyDialog;
    @BindView(id = R.id.mLayoutMessageRoot)
    public View layoutMessageRoot;
    @BindView(id = R.id.mTvMessageTips)
    public TextView tvMessageTips;
    @BindView(id = R.id.mLayoutMessage)
    public View layoutMessage;
    @BindView(id = R.id.mTvMessageCount)
    public TextView tvMessageCount;
    @BindView(id = R.id.mLayoutMessageList)
    public View layoutMessageList;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mIvCloseMessageList)
    public View ivCloseMessageList;
    public List<CommentVo2> comments;
    public CommentAdapter commentAdapter;
    /**
     * Makes setMessageListVisible force the empty view only the first time the list opens.
     */
    public boolean firstLoad = true;
    /**
     * Set from the server total on each load, lowered locally on delete, and never below zero.
     */
    public int messageCount;

    /**
     * The next page to request. It starts at 1, is reset to 1 on pull-to-refresh and after a post,
     * and is incremented after each successful load.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    /**
     * selectedImages holds the processed image paths for the current send. uploadedImageUrls
     * collects server URLs as uploads finish, and uploadImage compares the two sizes to know when
     * every upload is in.
     */
    public List<String> selectedImages = new ArrayList<>();
    public List<String> uploadedImageUrls = new ArrayList<>();

    /**
     * The id travels as the "teacherId" extra. initView reads it back with 0 as the default when
     * it is absent.
     */
    public static void launch(Context context, long teacherId) {
        Intent intent = new Intent(context, TeacherDetailInfoActivity.class);
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.teacher_detail_info_activity);
    }

    @Override
    public void initView() {
        super.initView();
        // On Lollipop and later both spacer views take the status bar's height. On older versions
        // they keep their layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
            AppUtils.setViewHeight(statusBarSpace2, AppUtils.getStatusBarHeight(context));
        }
        ivBack.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvMessageTips.setOnClickListener(this);
        layoutMessage.setOnClickListener(this);
        ivCloseMessageList.setOnClickListener(this);
        ivReward.setOnClickListener(this);

        // Both loadTeacher callbacks dismiss this loading indicator.
        showLoading();
        long teacherId = getIntent().getLongExtra("teacherId", 0);
        loadTeacher(teacherId);
    }

    public final void loadTeacher(long teacherId) {
        // The id is sent as a string. A failed request shows the message and closes the activity,
        // so the page is never left without a teacher.
        ApiRequests.loadTeacherInfo("" + teacherId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseStr, int count, String extra) {
                dismissLoading();
                teacher = JsonUtils.parseJson(responseStr, TeacherVo.class);
                bindTeacher();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
                finish();
            }
        });
    }

    public final void loadRewardUsers() {
        // Uses the same "DSJS" key and teacher id that showRewardDialog passes to RewardDialog, so
        // the list reflects rewards made through that dialog. The callback's count argument
        // becomes rewardCount.
        ApiRequests.getObjectInfo("DSJS", teacher.getId() + "", new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int count, String extra) {
                rewardUsers = JsonUtils.parseJsonArray(data, CoinUserInfoVo[].class);
                rewardCount = count;
                updateRewardView();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    public final void updateRewardView() {
        // A count of zero clears the label rather than showing a formatted zero.
        if (rewardCount == 0) {
            tvRewardCount.setText("");
        } else {
            tvRewardCount.setText(getString(R.string.teacher_detail_info_activity_012, rewardCount));
        }
        // With three reward users, slots 0 to 2 become visible with their avatars and slots 3 and
        // 4 are set GONE. A null list hides all five.
        for (int i = 0; i < rewardAvatars.size(); i++) {
            if (rewardUsers == null||i>=rewardUsers.size()) {
                rewardAvatars.get(i).setVisibility(View.GONE);
            } else {
                rewardAvatars.get(i).setVisibility(View.VISIBLE);
                ImageLoadUtils.loadAvatar(rewardAvatars.get(i), rewardUsers.get(i).getAvatarUrl(), rewardUsers.get(i).getGender());
            }
        }
    }

    public final void bindTeacher() {
        // All later methods assume a non-null teacher, so a failed parse ends the page here.
        if (teacher == null) {
            showToast(getString(R.string.teacher_detail_info_activity_001));
            finish();
            return;
        }

        ImageLoadUtils.loadAvatar(ivCover, teacher.getUserhead(), teacher.getSex());
        ImageLoadUtils.loadAvatar(ivAvatar, teacher.getUserhead(), teacher.getSex());

        // rewardAvatars is created here, so updateRewardView can only work after bindTeacher.
        // loadRewardUsers is only started at the end of this method.
        rewardAvatars = new ArrayList<>();
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson1));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson2));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson3));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson4));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson5));

        // Types 1 and 2 each get their own label. Any other value hides the type badge.
        if (teacher.getType() == 1) {
            tvTeacherType.setText(getString(R.string.teacher_detail_info_activity_002));
            tvTeacherType.setVisibility(View.VISIBLE);
        } else if (teacher.getType() == 2) {
            tvTeacherType.setText(getString(R.string.teacher_detail_info_activity_003));
            tvTeacherType.setVisibility(View.VISIBLE);
        } else {
            tvTeacherType.setVisibility(View.GONE);
        }
        tvTeacherName.setText(teacher.getName());

        if (!AppUtils.isEmptyString(teacher.getLabel())) {
            // The -1 limit keeps trailing empty strings, so "a,b," yields three chips and the last
            // one is blank.
            String[] labels = teacher.getLabel().split(",", -1);
            for (String label : labels) {
                // Inflating with a null parent leaves the root's layout params unapplied, so each
                // chip gets the Flexbox defaults.
                View itemView = getLayoutInflater().inflate(R.layout.teacher_detail_info_activity_tag_item, null);
                TextView textView = itemView.findViewById(R.id.mTvItem);
                textView.setText(label);

                // Chips are appended without clearing, because bindTeacher runs once per page,
                // after the single loadTeacher call.
                tagList.addView(itemView);
            }
        }

        Bundle bundle = new Bundle();
        // Every tab fragment receives this same Bundle instance as its arguments.
        bundle.putSerializable("teacher", teacher);
        BaseFragment fragment;
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // The setting holds ";"-separated "key:title" entries. For example,
        // "blurb:Intro;course:Courses" builds two tabs and sets courseTabIndex to 1. An empty
        // setting splits to a single "" entry, which has one part, so no tabs are built.
        String[] moduleArr = ModulePrefs.getModuleString("V4M157", "").split(";");
        for (int i = 0; i < moduleArr.length; i++) {
            String[] items = moduleArr[i].split(":");
            // Entries without exactly two parts, and keys other than the four below, are skipped
            // and take no tab slot.
            if (items.length == 2) {
                if (AppUtils.equalsSafe(items[0], "blurb")) {
                    fragment = new TeacherInfoFragment();
                    fragment.setArguments(bundle);
                    tabTitles.add(items[1]);
                    fragments.add(fragment);
                } else if (AppUtils.equalsSafe(items[0], "course")) {
                    fragment = new TeacherCourseFragment();
                    fragment.setArguments(bundle);
                    tabTitles.add(items[1]);
                    fragments.add(fragment);
                    // Records the position in fragments rather than in moduleArr, because skipped
                    // entries do not take a slot.
                    courseTabIndex = fragments.size() - 1;
                } else if (AppUtils.equalsSafe(items[0], "column")) {
                    fragment = new TeacherSeriesFragment();
                    fragment.setArguments(bundle);
                    tabTitles.add(items[1]);
                    fragments.add(fragment);
                    columnTabIndex = fragments.size() - 1;
                } else if (AppUtils.equalsSafe(items[0], "teachingRecord")) {
                    fragment = new TeacherClassFragment();
                    fragment.setArguments(bundle);
                    tabTitles.add(items[1]);
                    fragments.add(fragment);
                }
            }
        }
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the tab count keeps every tab fragment alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabSelector.setup(tabTitles, viewPager, new V4_TabSelectorView_Second.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if (fragments != null) {
                    // Reads the selector's current index instead of the position argument and
                    // bounds-checks it before calling loadIfNeeded on that fragment.
                    int currentIndex = tabSelector.getCurrentCheckIndex();
                    if (currentIndex >= 0 && currentIndex < fragments.size()) {
                        fragments.get(currentIndex).loadIfNeeded();
                    }
                }
            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        // setupCommentList dereferences teacher, so it has to come after the null check above.
        setupCommentList();

        // The reward strip needs module flag V4M134 and a positive teacher user id. Reward users
        // are only requested in that case.
        if(ModulePrefs.getModuleBoolean("V4M134", false)&&teacher.getUserId()>0){
            layoutReward.setVisibility(View.VISIBLE);
            loadRewardUsers();
        }else{
            layoutReward.setVisibility(View.GONE);
        }
    }

    public final void setupCommentList() {
        // This list backs the adapter. loadComments and the delete callback change it in place and
        // then notify the adapter, so it must not be reassigned after this point.
        comments = new ArrayList<>();
        commentAdapter = new CommentAdapter(this, comments);
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);

        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, so loadComments clears the list. Load-more keeps
                // the already advanced pageIndex and appends.
                pageIndex = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                loadComments();
            }
        });

        // The draft is keyed by the teacher id string, the same key that showReplyDialog and
        // postComment use.
        CommentDraftStore.bindHint(tvMessageTips, String.valueOf(teacher.getId()));

        commentAdapter.setReplyListener(new CommentActionListener() {
            @Override
            public void onReply(CommentVo2 commentVo2) {
                showReplyDialog(commentVo2);
            }
        });
        commentAdapter.setDeleteListener(new AnswerItemListener() {
            @Override
            public void onDelete(int position) {
                // The position is captured when the item is tapped. The row is only removed from
                // comments after the server reports success.
                ApiRequests.getTeacherComment(comments.get(position).getCommentId(), teacher.getId(), new JsonResponseCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String responseStr, int count, String extra) {
                        showToast(getString(R.string.teacher_message_fragment_005));
                        comments.remove(position);
                        commentAdapter.notifyDataSetChanged();
                        dismissLoadingAndRefresh();

                        // The badge is adjusted locally instead of reloading, and it stops at
                        // zero.
                        messageCount--;
                        if (messageCount < 0) {
                            messageCount = 0;
                        }
                        tvMessageCount.setText("" + messageCount);
                        AppUtils.setVisibleOrGone(tvMessageCount, messageCount > 0);
                    }
                });
            }
        });

        // The guestbook is shown only when the flag equals 1. Otherwise it stays hidden and no
        // comments are requested.
        if (teacher.getIsOpenGuestbook() != 1) {
            layoutMessageRoot.setVisibility(View.GONE);
        } else {
            layoutMessageRoot.setVisibility(View.VISIBLE);
            loadComments();
        }
    }

    /**
     * Ends both the refresh and load-more states, whichever one started the request, so this one
     * helper serves refresh, load-more, delete and post.
     */
    public final void dismissLoadingAndRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.showEmptyView();
    }

    public final void loadComments() {
        if (teacher == null) {
            return;
        }
        // With pageSize 20, page 1 returning 20 rows clears the list, adds 20, moves pageIndex to
        // 2 and keeps load-more on. Page 2 returning 7 rows brings the list to 27 and turns
        // load-more off.
        ApiRequests.listTeacherMessagesV2(teacher.getId() + "", pageIndex, pageSize, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseStr, int count, String extra) {
                // count is the server's total, shown as the badge and hidden when it is zero.
                messageCount = count;
                tvMessageCount.setText(messageCount + "");
                AppUtils.setVisibleOrGone(tvMessageCount, messageCount > 0);

                List<CommentVo2> list = JsonUtils.parseJsonArray(responseStr, CommentVo2[].class);
                if (pageIndex == 1) {
                    comments.clear();
                }
                pageIndex++;
                comments.addAll(list);
                listView.setLoadMoreAble(list.size() >= pageSize);
                commentAdapter.notifyDataSetChanged();
                dismissLoadingAndRefresh();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                dismissLoadingAndRefresh();
            }
        });
    }

    public final void showReplyDialog(final CommentVo2 comment) {
        // A new dialog is created for every call and replaces replyDialog. A null comment means a
        // message to the teacher; a non-null comment means a reply to it.
        replyDialog = new CommentDialog(this, new CommentSendListener(this, comment));
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Text left in the dialog when it is cancelled is saved as the teacher's draft.
                // Empty text clears the draft. The hint label follows either way.
                String content = replyDialog.getContentText();
                if (TextUtils.isEmpty(content)) {
                    CommentDraftStore.clearDraft(String.valueOf(teacher.getId()));
                } else {
                    CommentDraftStore.saveDraft(String.valueOf(teacher.getId()), content);
                }
                CommentDraftStore.updateHint(tvMessageTips, content);
            }
        });
        // resetDraft is called only for a top-level message, not for a reply.
        if (comment == null) {
            replyDialog.resetDraft();
        }
        replyDialog.show();
        // The reply hint names the author only when the comment is not anonymous, meaning its flag
        // is 0.
        if (comment != null && comment.getAnonymousFlag() == 0) {
            replyDialog.setHintText(getString(R.string.scho_reply) + comment.getUserName());
        }

        // Drafts are keyed by teacher alone, so the same draft is restored for a top-level message
        // and for any reply.
        String draft = CommentDraftStore.getDraft(String.valueOf(teacher.getId()));
        if (!TextUtils.isEmpty(draft)) {
            replyDialog.setContentText(draft);
        }
    }

    public final void postComment(CircleCommentVo newComment, String commentId) {
        // commentId is "" for a top-level message and the parent's id for a reply, as chosen by
        // sendComment.
        ApiRequests.uploadComment(String.valueOf(teacher.getId()), commentId, newComment, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The failure path also clears uploaded URLs, so a retry uploads the images again.
                uploadedImageUrls.clear();
                showToast(errorMessage);
                dismissLoadingAndRefresh();
            }

            @Override
            public void onSuccess(String responseStr, int count, String extra) {
                showToast(getString(R.string.teacher_message_fragment_004));
                // Resetting to page 1 makes the following loadComments replace the list with the
                // first page.
                pageIndex = 1;
                // The uploaded URLs are cleared after every post, whether it succeeds or fails. A later send must
                // not carry over image URLs from the previous comment.
                uploadedImageUrls.clear();
                CommentDraftStore.clearDraft(String.valueOf(teacher.getId()));
                loadComments();
                // clearContent runs before cancel because cancel triggers the listener in
                // showReplyDialog, which would otherwise save the sent text back as a draft.
                if (replyDialog != null && replyDialog.isShowing()) {
                    replyDialog.clearContent();
                    replyDialog.cancel();
                }
                listView.smoothScrollToPosition(0);
                setMessageListVisible(true);
            }
        });
    }

    /**
     * Content and the anonymous flag are read from replyDialog, not from onSend's arguments, so
     * replyDialog must be the dialog that fired the send. For text-only sends uploadedImageUrls is
     * empty, so the image array is empty too.
     */
    public final void sendComment(CommentVo2 comment) {
        CircleCommentVo newComment = new CircleCommentVo();
        newComment.setAnonymousFlag(replyDialog.isAnonymous() ? "1" : "0");
        newComment.setContent(replyDialog.getContentText());
        newComment.setImgURLs(uploadedImageUrls.toArray(new String[uploadedImageUrls.size()]));
        newComment.setUserId(UserPrefs.getUserId());

        postComment(newComment, comment == null ? "" : comment.getCommentId());
    }

    /**
     * Clears URLs from any earlier attempt, then starts one upload for each path. Loading stays on
     * until the last upload either succeeds or fails.
     */
    public final void uploadImages(CommentVo2 comment, String[] imageUrls) {
        uploadedImageUrls.clear();
        showLoading();
        for (String imageUrl : imageUrls) {
            uploadImage(comment, imageUrl);
        }
    }

    public final void uploadImage(final CommentVo2 comment, final String imagePath) {
        ImageUploader uploader = new ImageUploader(context, new File(imagePath), "8");
        uploader.start(new UploadListener() {
            @Override
            public void onSuccess(String url) {
                uploadedImageUrls.add(url);
                // With three selected images, the third success makes the sizes match and triggers
                // sendComment. After any failure the sizes never match, so no comment is sent.
                if (uploadedImageUrls.size() == selectedImages.size()) {
                    // An exception while sending is printed and swallowed, so the upload callback
                    // still returns normally.
                    try {
                        dismissLoading();
                        sendComment(comment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }

            @Override
            public void onProgress(long uploadedBytes, long contentLength) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every tab fragment. A showing reply dialog also gets them, for
        // its course pick.
        for (BaseFragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.handleCoursePickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open message list and only leaves the page when the list is already
        // hidden.
        if (layoutMessageList.getVisibility() == View.VISIBLE) {
            setMessageListVisible(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mIvAvatar:
                // The viewer opens only when the teacher has a head image URL.
                if (teacher != null && !TextUtils.isEmpty(teacher.getUserhead())) {
                    PictureViewerActivity.startSinglePictureWithDownload(context, teacher.getUserhead(), false);
                }
                break;
            case R.id.mTvMessageTips:
                if (teacher != null) {
                    if (teacher.getIsOpenGuestbook() == 1) {
                        showReplyDialog(null);
                    } else {
                        showToast(getString(R.string.teacher_detail_info_activity_010));
                    }
                }
                break;
            case R.id.mLayoutMessage:
                if (teacher != null) {
                    if (teacher.getIsOpenGuestbook() == 1) {
                        // Toggles the list: it opens when hidden and closes when visible.
                        setMessageListVisible(layoutMessageList.getVisibility() != View.VISIBLE);
                    } else {
                        showToast(getString(R.string.teacher_detail_info_activity_010));
                    }
                }
                break;
            case R.id.mIvCloseMessageList:
                setMessageListVisible(false);
                break;
            case R.id.mIvReward:
                showRewardDialog();
                break;
        }
    }

    public final void showRewardDialog() {
        if (teacher == null) {
            return;
        }
        // Compares the stored user id string with the teacher's user id as a string, so a teacher
        // cannot reward themselves.
        if(UserPrefs.getUserId().equals(String.valueOf(teacher.getUserId()))){
            showToast(getString(R.string.answer_detail_activity_014));
            return;
        }
        // The default reward amount comes from module setting V4M136, or 20 when it is unset.
        int defaultValue = ModulePrefs.getModuleInt("V4M136", 20);
        RewardDialog rewardDialog = new RewardDialog(context);
        rewardDialog.setUserInfo(teacher.getUserhead(), teacher.getName(), teacher.getDescription(), teacher.getSex());
        rewardDialog.setRewardInfo(defaultValue, "DSJS", teacher.getId() + "", teacher.getName());
        rewardDialog.setRewardListener(new RewardDialog.RewardListener() {
            @Override
            public void onReward(int amount) {
                // Reloads reward users after a reward so the strip's count and avatars update.
                loadRewardUsers();
            }
        });
        rewardDialog.show();
    }

    public final void setMessageListVisible(boolean visible) {
        if (visible) {
            // 显示消息列表，添加动画效果
            if (layoutMessageList.getVisibility() == View.VISIBLE) {
                return;
            }
            // Slides in from one full own height below its place (y from 1.0 to 0.0) over 300 ms.
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            // The view is made visible before the animation starts, so the slide is drawn.
            layoutMessageList.setVisibility(View.VISIBLE);
            layoutMessageList.clearAnimation();
            layoutMessageList.startAnimation(animation);
            // 第一次显示且列表为空时，手动显示空白页
            if (firstLoad) {
                firstLoad = false;
                if (comments.isEmpty()) {
                    // Posted to the list's message queue, so the empty view is shown after the
                    // current pass rather than immediately.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.showEmptyView();
                        }
                    });
                }
            }
        } else {
            // 隐藏消息列表，添加动画效果
            if (layoutMessageList.getVisibility() == View.GONE) {
                return;
            }
            // The mirror of the slide-in: from the list's place down one own height.
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            layoutMessageList.clearAnimation();
            layoutMessageList.startAnimation(animation);
            layoutMessageList.setVisibility(View.GONE);
        }
    }

   /**
    * -1 means no course tab was configured. updateTabTitle ignores any index outside the tab
    * range.
    */
   public int  courseTabIndex=-1;
    public void  updateCourseTabCount(int count){
        updateTabTitle(courseTabIndex,count);
    }

    public int  columnTabIndex=-1;
    public void  updateColumnTabCount(int count){
        updateTabTitle(columnTabIndex,count);
    }
    public final void  updateTabTitle(int tabIndex,int count){
        if(fragments==null||tabSelector==null){
            return;
        }
        if(tabIndex>-1&&tabIndex<fragments.size()){
            // The count is always added to the configured title, so "Courses" with 12 becomes
            // "Courses(12)" and repeated calls do not stack counts.
            tabSelector.setTabText(tabIndex,tabTitles.get(tabIndex) + "(" + count + ")");
        }
    }

    /**
     * Carries the target comment (null for a top-level message) from showReplyDialog to
     * sendComment, and ImageUploadCallback reads it back.
     */
    public class CommentSendListener implements CommentDialog.OnSendListener {

        private final TeacherDetailInfoActivity activity;
        private final CommentVo2 comment;

        public CommentSendListener(TeacherDetailInfoActivity activity, CommentVo2 comment) {
            this.activity = activity;
            this.comment = comment;
        }

        @Override
        public void onSend(String contentString, List<String> selectedList, List<CourseItemBean> courseList, List<Long> userIdList, boolean isAnonymous) {
            // Text under five chars is rejected before any loading or upload starts.
            if (contentString.length() < 5) {
                activity.showToast(activity.getString(R.string.teacher_message_fragment_001));
                return;
            }
            activity.showLoading();
            // Without images the comment is sent at once. Otherwise the selected paths first go
            // through ImageDownloader, which reports to ImageUploadCallback.
            if (AppUtils.isEmptyCollection(selectedList)) {
                activity.sendComment(comment);
            } else {
                ImageDownloader imageDownloader = new ImageDownloader(activity.context, selectedList, new ImageUploadCallback(this));
                imageDownloader.download();
            }
        }
    }

    /**
     * Receives the processed image paths and hands them to the upload step, keeping the target
     * comment from its CommentSendListener.
     */
    public class ImageUploadCallback implements ImageDownloader.CompressCallback {

        private final CommentSendListener sendListener;

        public ImageUploadCallback(CommentSendListener sendListener) {
            this.sendListener = sendListener;
        }

        @Override
        public void onComplete(List<String> list, int errorCode) {
            // Loading is dismissed here and shown again by uploadImages when there are images to
            // upload.
            sendListener.activity.dismissLoading();
            // A positive error code or an empty result stops the send with a toast.
            if (errorCode > 0 || list == null || list.isEmpty()) {
                sendListener.activity.showToast(sendListener.activity.getString(R.string.teacher_message_fragment_002));
                return;
            }
            // selectedImages is replaced with the processed list, so uploadImage compares its URL
            // count against the same number of paths it is uploading.
            sendListener.activity.selectedImages = list;
            sendListener.activity.uploadImages(sendListener.comment, sendListener.activity.selectedImages.toArray(new String[sendListener.activity.selectedImages.size()]));
        }
    }

}

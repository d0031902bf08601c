/*
 * Composes a question post, either new (optionally inside a circle passed in the intent) or an
 * edit of an existing question passed as "discussQuestionVo". initData reads the extras and
 * preloads invitees, images and reward, and mPageTag; the refresh calls in initView render from
 * those fields, so initData's values must be in place first. Submitting runs checkAndPost, then
 * prepareImages, then submitPost, then uploadImages (one local image at a time, recursively), and
 * finally postQuestion or editQuestion. mPosting blocks repeat submits until a success or failure
 * callback clears it. The onEventMainThread handlers take results back from the picture picker,
 * circle selector and friend picker and re-render the matching section.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.FriendListBean;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.view.V4_FixedHeightLinearLayout;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import model.image.ImageUrls;
import download.image.ImageDownloader;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import circle.post.dialog.PostRewardDialog;
import app.shared.core.module.circle.event.CircleToggleEvent;
import app.event.FriendEvent;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 问答帖子的发帖
 */
public class PostQuestionActivity extends BaseActivity2 {

    /**
     * Replaced in initData by the page name plus the current millis. This makes the ".PHOTO" and
     * ".CAMERA" image-event tags unique to this instance, so events meant for other pages never
     * match.
     */
    public String mPageTag = "PostQuestionActivity";// 当前页面唯一标识

    @BindView(id = R.id.mLayoutRoot)
    public V4_FixedHeightLinearLayout mLayoutRoot;
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mEdtTitle)
    public EditText mEdtTitle;
    @BindView(id = R.id.mEdtContent)
    public EditText mEdtContent;
    @BindView(id = R.id.mTvContentLength)
    public TextView mTvContentLength;// 正文长度

    @BindView(id = R.id.mLayoutCircle)
    public LinearLayout mLayoutCircle;
    @BindView(id = R.id.mTvCircleName)
    public TextView mTvCircleName;

    @BindView(id = R.id.mLayoutMenuPicture)
    public RelativeLayout mLayoutMenuPicture;
    @BindView(id = R.id.mIvMenuPicture)
    public ImageView mIvMenuPicture;
    @BindView(id = R.id.mTvMenuPictureNumber)
    public TextView mTvMenuPictureNumber;

    @BindView(id = R.id.mLayoutMenuAt)
    public RelativeLayout mLayoutMenuAt;
    @BindView(id = R.id.mIvMenuAt)
    public ImageView mIvMenuAt;
    @BindView(id = R.id.mTvMenuAtNumber)
    public TextView mTvMenuAtNumber;

    @BindView(id = R.id.mTvMenuReward)
    public TextView mTvMenuReward;

    @BindView(id = R.id.mViewKeyboardSpace)
    public View mViewKeyboardSpace; // 用于输入区域和键盘之间的间隔

    @BindView(id = R.id.mLayoutMenuContent)
    public View mLayoutMenuContent;
    @BindView(id = R.id.mLayoutContentImage)
    public HorizontalScrollView mLayoutContentImage;//图片添加
    @BindView(id = R.id.mLayoutContentImageContainer)
    public LinearLayout mLayoutContentImageContainer;
    @BindView(id = R.id.mLayoutContentAt)
    public View mLayoutContentAt;
    @BindView(id = R.id.mTvContentAt)
    public TextView mTvContentAt;
    @BindView(id = R.id.mLayoutContentAtView)
    public View mLayoutContentAtView;

    /**
     * Non-null means edit mode. It hides the circle row, blocks the reward dialog, fills the title
     * and content, and sends the final submit to editQuestion instead of postQuestion.
     */
    public DiscussQuestionVo mDiscussQuestionVo; // 问答讨论
    public MyCircleVo mCircleVo; // 当前圈子，新发帖或问答的时候有效

    public String mTitle; // 标题内容
    public String mContent; // 正文内容
    /**
     * Only a fallback; initContentLength overwrites it from preferences before any text is
     * entered.
     */
    public int mContentMaxLength = 1000; // 正文字数限制
    /**
     * Entries are either local file paths or http URLs. Only local ones are uploaded in
     * uploadImages. The picker and the "+" tile cap the list at 9.
     */
    public List<String> mImageList = new ArrayList<String>(); // 图片地址列表
    /**
     * Kept in step with mAtUserList: every place that changes invitees clears or refills both
     * lists together. submitPost sends only these ids.
     */
    public List<Long> mAtUserIdList = new ArrayList<Long>();// 艾特用户id列表
    public List<UserInfo3rdVo> mAtUserList = new ArrayList<UserInfo3rdVo>(); // 艾特列表
    public boolean mPosting = false; // 是否正在提交


    /**
     * Zero means no reward is set, and refreshReward shows the unset label. A positive value is
     * shown in the button text and sent with the post.
     */
    public int mAdoptAward = 0; // 采纳奖励积分;


    /**
     * 启动页面，新建问答
     */
    public static void start(Context c) {
        // No extras are set, so both the question and the circle stay null. checkAndPost will send
        // the user to the circle selector before posting.
        c.startActivity(new Intent(c, PostQuestionActivity.class));
    }

    /**
     * 启动页面，编辑已有问答
     */
    public static void start(Context c, DiscussQuestionVo discussQuestionVo) {
        Intent intent = new Intent(c, PostQuestionActivity.class);
        // The key must match the one read in initData.
        intent.putExtra("discussQuestionVo", discussQuestionVo);
        c.startActivity(intent);
    }

    /**
     * 启动页面，在指定圈子中新建问答
     */
    public static void start(Context c, MyCircleVo circle) {
        Intent intent = new Intent(c, PostQuestionActivity.class);
        // The key must match the one read in initData, which sets mCircleVo.
        intent.putExtra("circle", circle);
        c.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        initStatusBar();
        mHeader.setup(getString(R.string.post_question_activity_001), getString(R.string.post_question_activity_005), new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();

                // The keyboard is hidden before the fast-click check, so even a tap that is
                // debounced still closes it.
                AppUtils.hideKeyboard(mEdtTitle);
                AppUtils.hideKeyboard(mEdtContent);

                if (AppUtils.isFastClick()) {
                    return;
                }
                checkAndPost();
            }
        });
        mLayoutCircle.setOnClickListener(this);
        mLayoutMenuPicture.setOnClickListener(this);
        mLayoutMenuAt.setOnClickListener(this);
        // Lets a long invitee line scroll inside its TextView instead of being cut off.
        mTvContentAt.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTvContentAt.setOnClickListener(this);
        mLayoutContentAtView.setOnClickListener(this);

        mTvMenuReward.setOnClickListener(this);

        // The length filter and counter watcher are installed before fillTitleAndContent. That
        // way, in edit mode the prefilled content passes through the filter and the counter
        // updates from it.
        initContentLength();
        initKeyboardListener();
        refreshCircleInfo();
        fillTitleAndContent();
        refreshImages();
        refreshAtUsers();

        refreshReward();
    }


    // 根据发帖限制的设置调整字数限制
    public final void initContentLength() {
        // Reads the limit from the module preference "V4M037", falling back to 1000 when unset.
        mContentMaxLength = ModulePrefs.getInt("V4M037", 1000);
        mTvContentLength.setText("0/" + mContentMaxLength);

        // The LengthFilter stops typing or pasting past the limit, so the counter below normally
        // stays within range.
        mEdtContent.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mContentMaxLength)
        });

        mEdtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();

                // The counter is worked out from the current text length. For example, with a
                // limit of 1000 and 37 characters it shows "37/1000". Anything longer than the
                // limit is clamped to "1000/1000".
                if (str.length() <= 0) {
                    mTvContentLength.setText("0/" + mContentMaxLength);
                } else if (str.length() > mContentMaxLength) {
                    mTvContentLength.setText(mContentMaxLength + "/" + mContentMaxLength);
                } else {
                    mTvContentLength.setText(str.length() + "/" + mContentMaxLength);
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


    public final void initKeyboardListener() {
        mLayoutRoot.setOnHeightChangeListener(new V4_FixedHeightLinearLayout.OnHeightChangeListener() {

            @Override
            public void onHeightChanged(int height) {
                // A zero height means the keyboard space has gone. Hiding the spacer is posted to
                // the root view's queue, so it runs after the current callback instead of during
                // it.
                if (height == 0) {
                    // 从有变为没有
                    mLayoutRoot.post(new Runnable() {
                        public void run() {
                            mViewKeyboardSpace.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // 从没有变为有
                    mViewKeyboardSpace.setVisibility(View.VISIBLE);

                    // The spacer takes the reported height, so the input area sits above the
                    // keyboard. Opening the keyboard also closes the picture/at panel and clears
                    // both menu icons, so only one of the two fills that space.
                    ViewGroup.LayoutParams layoutParams = mViewKeyboardSpace.getLayoutParams();
                    layoutParams.height = height;
                    mViewKeyboardSpace.setLayoutParams(layoutParams);

                    mLayoutMenuContent.setVisibility(View.GONE);
                    mIvMenuPicture.setSelected(false);
                    mIvMenuAt.setSelected(false);
                }
            }
        });
    }


    // 在编辑页面为标题和内容填充数据
    public final void fillTitleAndContent() {
        // In new-question mode the fields stay empty.
        if (mDiscussQuestionVo == null) {
            return;
        }
        mEdtTitle.setText(mDiscussQuestionVo.getTitle());
        mEdtContent.setText(mDiscussQuestionVo.getContent());
    }


    // 编辑问答
    public final void editQuestion(DiscussQuestionPostVo topicPostVo) {
        // The edit is sent against the existing question's subject id. On success, an update event
        // with that id is broadcast before the page closes. On either outcome mPosting is cleared.
        ApiRequests.submitSubjectDiscussion(mDiscussQuestionVo.getSubjectId(), topicPostVo, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
                mPosting = false;
            }

            @Override
            public void onSuccess(String resp_data, int resp_code, String resp_message) {
                dismissLoading();
                EventPoster.postQuestionUpdated(mDiscussQuestionVo.getSubjectId());
                showToast(getString(R.string.post_topic_activity_005));
                mPosting = false;
                finish();
            }
        });
    }


    @Override
    public void initLayout() {
        setLayout(R.layout.post_question_activity);
    }


    // 发布问答
    public final void postQuestion(DiscussQuestionPostVo topicPostVo) {
        // checkAndPost already ensures a circle exists when not editing. This guard still refuses
        // to post without a group id, and it resets mPosting so the user can retry.
        if (mCircleVo == null) {// 问答依赖圈子
            showToast(getString(R.string.post_topic_activity_013));
            mPosting = false;
            return;
        }

        // A new question is posted to the circle's group. On success a "posted" event is broadcast
        // and the page finishes.
        ApiRequests.postDiscussQuestion(mCircleVo.getGroupId(), topicPostVo, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
                mPosting = false;
            }

            @Override
            public void onSuccess(String resp_data, int resp_code, String resp_message) {
                dismissLoading();
                EventPoster.postQuestionPosted();
                showToast(getString(R.string.post_topic_activity_005));
                mPosting = false;
                finish();
            }
        });
    }


    /**
     * The text is cleared first, so the empty case leaves nothing stale behind.
     */
    public final void refreshAtUsers() {
        mTvContentAt.setText("");

        if (mAtUserList.isEmpty()) {
            AppUtils.setGone(mTvMenuAtNumber, mTvContentAt);
            return;
        }

        // Builds "@name" entries separated by four spaces. For example, users A and B give "@A
        // @B", and the badge shows "2".
        StringBuilder strBuilder = new StringBuilder();
        int length = mAtUserList.size();
        mTvMenuAtNumber.setText(String.valueOf(length));
        for (int i = 0; i < length; ++i) {
            if (i != 0) {
                strBuilder.append("    ");
            }

            strBuilder.append("@");
            strBuilder.append(mAtUserList.get(i).getNickName());
        }
        AppUtils.setVisible(mTvMenuAtNumber, mTvContentAt);
        mTvContentAt.setText(strBuilder.toString());
    }


    /**
     * 更新悬赏组件
     */
    public final void refreshReward() {
        // The reward button is shown only when the "V4M051" preference string contains "K". With
        // the empty default it stays hidden.
        String rewardScene = ModulePrefs.getString("V4M051", "");

        if (rewardScene.contains("K")) {// 奖励分采纳
            // A positive award shows the formatted amount and a selected state. Zero shows the
            // unset label.
            if (mAdoptAward > 0) {// 已设置悬赏积分
                mTvMenuReward.setText(getString(R.string.post_question_activity_006, mAdoptAward));
                mTvMenuReward.setSelected(true);
            } else {
                mTvMenuReward.setText(getString(R.string.post_question_activity_004));
                mTvMenuReward.setSelected(false);
            }

            mTvMenuReward.setVisibility(View.VISIBLE);
        } else {
            mTvMenuReward.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出悬赏配置对话框
     */
    public final void showRewardDialog() {
        // The dialog opens with the current award. The chosen value is stored and the button
        // re-rendered, and submitPost later sends that stored value.
        new PostRewardDialog(mContext, mAdoptAward, new PostRewardDialog.RewardListener() {

            @Override
            public void onRewardSelected(int reward) {
                mAdoptAward = reward; // 更新结果
                refreshReward();
            }
        }).show();
    }


    public final void toggleAtMenu() {
        // Tapping again while the at section is open closes the panel. Otherwise the keyboard is
        // hidden, the panel switches to the at section, and the image strip and picture icon are
        // turned off, so only one section shows at a time.
        if (AppUtils.isVisible(mLayoutMenuContent) && AppUtils.isVisible(mLayoutContentAt)) {
            AppUtils.setGone(mLayoutMenuContent, mLayoutContentAt);
            mIvMenuAt.setSelected(false);
        } else {
            AppUtils.hideKeyboard(mEdtContent);
            mIvMenuPicture.setSelected(false);
            mIvMenuAt.setSelected(true);
            AppUtils.setVisible(mLayoutMenuContent, mLayoutContentAt);
            AppUtils.setGone(mLayoutContentImage);

        }
    }


    public final void togglePictureMenu() {
        // Mirror of toggleAtMenu for the image strip: a second tap closes it, and opening it hides
        // the at section and deselects the at icon.
        if (AppUtils.isVisible(mLayoutMenuContent) && AppUtils.isVisible(mLayoutContentImage)) {
            AppUtils.setGone(mLayoutMenuContent, mLayoutContentImage);
            mIvMenuPicture.setSelected(false);
        } else {
            AppUtils.hideKeyboard(mEdtContent);
            mIvMenuPicture.setSelected(true);
            mIvMenuAt.setSelected(false);
            AppUtils.setVisible(mLayoutMenuContent, mLayoutContentImage);
            AppUtils.setGone(mLayoutContentAt);
        }
    }


    /**
     * 查看大图时的预览，这里需要取消键盘，防止遮挡
     *
     * @param position 图片在列表中的位置
     */
    public final void previewImage(int position) {
        AppUtils.hideKeyboard(mEdtContent);

        // The preview uses the same ".PHOTO" tag as the album picker. Any ImageUrls event with
        // that tag replaces mImageList in full.
        ShowImageActivity.launch(mActivity, position, mImageList, mPageTag + ".PHOTO");
    }


    // 填充图片显示部分
    public final void refreshImages() {
        // The whole strip is rebuilt on every call. Each tile's click handlers capture its index
        // at build time, which stays correct because every removal calls this method again.
        mLayoutContentImageContainer.removeAllViews();
        for (int i = 0; i < mImageList.size(); ++i) {
            String path = mImageList.get(i);
            final int index = i;

            View view = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView imageView = (ImageView) findView(view, R.id.mIvItem);
            ImageView ivDelete = (ImageView) findView(view, R.id.mIvDelete);
            LinearLayout layoutAdd = (LinearLayout) findView(view, R.id.mAddLayout);

            layoutAdd.setVisibility(View.GONE);
            ImageLoadUtils.loadImage(imageView, path);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 预览图片
                    previewImage(index);
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 删除对应图片
                    removeImage(index);
                }
            });

            mLayoutContentImageContainer.addView(view);
        }

        // 添加“+”
        if (mImageList.size() < 9) {
            View view = LayoutInflater.from(this).inflate(R.layout.ll_select_image_item, null);
            ImageView imageView = (ImageView) findView(view, R.id.mIvItem);
            ImageView ivDelete = (ImageView) findView(view, R.id.mIvDelete);
            LinearLayout layoutAdd = (LinearLayout) findView(view, R.id.mAddLayout);

            ivDelete.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            layoutAdd.setVisibility(View.VISIBLE);

            layoutAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectPicture();
                }
            });

            mLayoutContentImageContainer.addView(view);
        }

        // The count badge is hidden when there are no images; otherwise it shows the count.
        if (mImageList.size() < 1) {
            mTvMenuPictureNumber.setVisibility(View.GONE);
        } else {
            mTvMenuPictureNumber.setText(String.valueOf(mImageList.size()));
            mTvMenuPictureNumber.setVisibility(View.VISIBLE);
        }

        // 滚动到最后
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mLayoutContentImage.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }


    // 上传图片
    public final void uploadImages(final DiscussQuestionPostVo topicPostVo, final int uploadImageIndex) {
        // Uploads images one index at a time through recursion, changing the list inside
        // topicPostVo in place. For a list [remote, local]: index 0 starts with "http" and is
        // skipped; index 1 is uploaded and replaced by the returned result; index 2 is past the
        // end, so the post is submitted.
        final List<String> imageUrlLis = topicPostVo.getImgURLs();
        // A null or empty list, or an index past the end, falls through to the submit step below.
        if (imageUrlLis != null && imageUrlLis.size() > 0 && uploadImageIndex < imageUrlLis.size()) {
            if (AppUtils.startsWith(imageUrlLis.get(uploadImageIndex), "http")) {
                uploadImages(topicPostVo, uploadImageIndex + 1);
                return;
            }

            final String path = imageUrlLis.get(uploadImageIndex);
            new ImageUploader(PostQuestionActivity.this, new File(path), "3").upload(new UploadListener() {

                @Override
                public void onProgress(long current, long count) {

                }

                @Override
                public void onSuccess(String result) {
                    // Replacing the path with the upload result in the same slot keeps the image
                    // order. The next index is started only after this upload succeeds.
                    imageUrlLis.set(uploadImageIndex, result);
                    uploadImages(topicPostVo, uploadImageIndex + 1);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // A failed upload stops the chain, so nothing is submitted. Images already
                    // uploaded stay replaced inside this topicPostVo only.
                    dismissLoading();
                    showToast(errMsg);
                    mPosting = false;
                }
            });

            return;
        }

        // Edit mode is chosen by whether an existing question was passed in, not by whether a
        // circle is set.
        if (mDiscussQuestionVo == null) {
            postQuestion(topicPostVo);
        } else {
            editQuestion(topicPostVo);
        }
    }


    @Override
    public void initData() {
        super.initData();

        // Either extra may be missing. When both are missing, the page is in plain new-question
        // mode.
        mDiscussQuestionVo = (DiscussQuestionVo) getIntent().getSerializableExtra("discussQuestionVo");
        mCircleVo = (MyCircleVo) getIntent().getSerializableExtra("circle");

        // Edit data is preloaded here, before initView renders the images, invitees and reward.
        if (mDiscussQuestionVo != null) {
            loadQuestionData();
        }

        mPageTag = getPageName() + "(" + new DateTime().getMillis() + ")";
    }


    // 编辑时加载已有问答的艾特、图片和悬赏数据
    public final void loadQuestionData() {
        // The invitee list object from the question replaces the field's initial list, and the id
        // list is rebuilt from it. Images are copied into the existing list instead.
        if (!AppUtils.isEmpty(mDiscussQuestionVo.getInviteeUsers())) {
            mAtUserList = mDiscussQuestionVo.getInviteeUsers();
            mAtUserIdList.clear();
            for (UserInfo3rdVo v : mAtUserList) {
                mAtUserIdList.add(v.getUserId());
            }
        }
        if (!AppUtils.isEmpty(mDiscussQuestionVo.getImgURLs())) {
            mImageList.clear();
            mImageList.addAll(mDiscussQuestionVo.getImgURLs());
        }

        mAdoptAward = mDiscussQuestionVo.getAdoptAward();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLayoutCircle) {
            // 所属模块，只能选择我可以操作的模块
            AppUtils.hideKeyboard(mEdtContent);
            mViewKeyboardSpace.setVisibility(View.GONE);
            // The selector gets the current group id, or "" when none is chosen. Its choice
            // returns through the CircleToggleEvent handler.
            PostSelectCircleActivity.start(mContext, mCircleVo == null ? "" : mCircleVo.getGroupId(), false, 3);
        } else if (v == mLayoutMenuPicture) {
            togglePictureMenu();
        } else if (v == mLayoutMenuAt) {
            toggleAtMenu();
        } else if (v == mTvContentAt) {

            showClearAtDialog();
        } else if (v == mLayoutContentAtView) {

            selectFriends();
        } else if (v == mTvMenuReward) {
            // 弹出悬赏配置对话框
            if (mDiscussQuestionVo == null) {
                showRewardDialog();
            } else {
                showToast(getString(R.string.post_question_activity_008));
            }
        }
    }


    // 图片选择返回，刷新本来的图片显示
    @SuppressWarnings("unused")
    public void onEventMainThread(ImageUrls event) {
        // Events with other tags are ignored, including those from other instances of this page.
        if (event == null) {
            return;
        }

        // An album result replaces the list, since the album picker was given the current list and
        // returns the full selection. A camera result appends its new shots.
        if (AppUtils.isEqual(event.getTitle(), mPageTag + ".PHOTO")) {
            mImageList.clear();
            mImageList.addAll(event.getUrls());
            refreshImages();
        } else if (AppUtils.isEqual(event.getTitle(), mPageTag + ".CAMERA")) {
            mImageList.addAll(event.getUrls());
            refreshImages();
        }
    }

    // 开始发帖
    public final void submitPost(List<String> urls) {
        // mTitle and mContent come from checkAndPost, which must have run first.
        DiscussQuestionPostVo topicPostVo = new DiscussQuestionPostVo();
        topicPostVo.setTitle(mTitle);
        topicPostVo.setContent(mContent);
        topicPostVo.setImgURLs(urls);
        topicPostVo.setInviteeUserIds(mAtUserIdList);

        topicPostVo.setAdoptAward(mAdoptAward);

        // Starting at index 0 walks every image before the post or edit request is sent.
        uploadImages(topicPostVo, 0);
    }


    // 帖子格式检测和发帖前处理
    public final void checkAndPost() {
        // Checks are made on the trimmed text. After trimming, the title must have at least 5
        // characters: "abc" (3) is rejected, and an empty title gets its own message.
        mTitle = mEdtTitle.getText().toString().trim();
        mContent = mEdtContent.getText().toString().trim();

        if (TextUtils.isEmpty(mTitle)) {
            showToast(getString(R.string.post_question_activity_007));
            return;
        }

        if (mTitle.length() > 0 && mTitle.length() < 5) {
            showToast(getString(R.string.post_topic_activity_007));
            return;
        }

        // The limit is compared against the trimmed content.
        if (mContent.length() > mContentMaxLength) {
            showToast(getString(R.string.post_topic_activity_009, mContentMaxLength));
            return;
        }

        // With neither an existing question nor a circle, the user is sent to pick a circle. The
        // selector is passed true here, and a CircleToggleEvent with autoPost set calls this
        // method again after the choice.
        if (mDiscussQuestionVo == null && mCircleVo == null) {
            // 让用户选择要发布的圈子
            AppUtils.hideKeyboard(mEdtContent);
            mViewKeyboardSpace.setVisibility(View.GONE);
            PostSelectCircleActivity.start(mContext, "", true, 3);
            return;
        }

        // 防止重复提交
        if (mPosting) {
            return;
        }

        // The flag is set before any async work starts, and every later failure branch clears it
        // again.
        mPosting = true;
        prepareImages();
    }

    /**
     * 打开好友选择页面
     */
    public final void selectFriends() {
        // The friend picker is scoped by group id. Edit mode uses the question's group id
        // converted to a String; otherwise the circle's is used. With neither, a toast is shown
        // and nothing opens.
        String type;
        if (mDiscussQuestionVo != null) {
            type = String.valueOf(mDiscussQuestionVo.getGroupId());
        } else if (mCircleVo != null) {
            type = mCircleVo.getGroupId();
        } else {
            showToast(getString(R.string.post_topic_activity_013));
            return;
        }

        // The current selections are passed in so the picker opens with them already chosen.
        FriendListBean friendListBean = new FriendListBean();
        friendListBean.setChosenList(mAtUserList);
        friendListBean.setChosenUserIdList(mAtUserIdList);

        // This tag must match the one checked in the FriendEvent handler, or the selection is
        // ignored.
        MyFriendActivity.start(mContext, type, friendListBean, 10, "PostQuestionActivity");
    }


    // 选择图片
    public final void selectPicture() {
        // Same limit of 9 as the "+" tile, checked again here.
        if (mImageList.size() >= 9) {
            showToast(getString(R.string.post_topic_activity_014, 9));
            return;
        }

        AppUtils.hideKeyboard(mEdtContent);

        ListDialog listDialog = new ListDialog(mContext, new String[]{
                getString(R.string.take_picture_camara),
                getString(R.string.take_picture_album)
        }, new ListDialog.ActionSheetItemListener() {

            @Override
            public void onItemClick(int which) {
                // Option 0 opens the camera and option 1 opens the album. The album is given the
                // limit of 9 and the current list so it can show existing selections.
                switch (which) {
                    case 0:
                        // 调用相机
                        PictureSelectActivity.startCapture(mActivity, mPageTag + ".CAMERA");
                        break;
                    case 1:
                        // 从相册中选择
                        PictureSelectActivity.startMultiSelect(mActivity, 9, mImageList, mPageTag + ".PHOTO");
                        break;
                }
            }
        });
        listDialog.show();
    }


    // 清空艾特列表
    public final void clearAtUsers() {
        // Both the user list and the id list are cleared so they stay in step.
        mAtUserList.clear();
        mAtUserIdList.clear();
        refreshAtUsers();
    }
    

    // 检测图片，并准备开始上传
    public final void prepareImages() {
        // With no images, processing and the loading dialog are skipped. submitPost gets an empty
        // list, and uploadImages then goes straight to submission.
        if (mImageList == null || mImageList.isEmpty()) {
            submitPost(new ArrayList<String>());
            return;
        }

        showLoading();
        // 如果有图片，先处理图片，然后开始发帖
        new ImageDownloader(PostQuestionActivity.this, mImageList, new ImageDownloader.CompressCallback() {

            @Override
            public void onComplete(List<String> urls, int failNum) {
                // The post goes ahead only if no image failed and a non-empty list came back.
                // Otherwise the loading dialog is closed and mPosting is cleared.
                if (failNum <= 0 && urls != null && !urls.isEmpty()) {
                    // 上传图片
                    submitPost(urls);
                } else {
                    dismissLoading();
                    showToast(getString(R.string.post_topic_activity_012));
                    mPosting = false;
                }
            }
        }).start();
    }


    // 取消艾特人
    public final void showClearAtDialog() {
        // Without invitees, tapping the line does nothing.
        if (mAtUserList.isEmpty()) {
            return;
        }

        new ConfirmDialog(PostQuestionActivity.this, getString(R.string.post_topic_activity_019), new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                clearAtUsers();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }


    // 删除特定图片
    public final void removeImage(int index) {
        // Ignores indexes outside the current list, for example from a tile captured before a
        // rebuild.
        if (index <= -1 || index >= mImageList.size()) {
            return;
        }

        // 删除该对应的图片
        mImageList.remove(index);
        refreshImages();
    }


    // 刷新基本信息，模块和圈子信息，新建帖子才有用
    public final void refreshCircleInfo() {
        // In edit mode the circle is fixed, so the circle row is hidden and nothing else is
        // changed.
        if (mDiscussQuestionVo != null) {
            mLayoutCircle.setVisibility(View.GONE);
            return;
        }

        if (mCircleVo == null) {
            // With no circle yet, the row shows a placeholder prompt.
            mTvCircleName.setText(getString(R.string.post_topic_activity_026));
        } else {
            mTvCircleName.setText(mCircleVo.getName());
            // Publish types "OPB01" and "OPV02" show the at menu. Any other type hides the at
            // menu, collapses an open at panel and its spacer, and deselects the icon.
            if ("OPB01".equals(mCircleVo.getPublishType())
                    || "OPV02".equals(mCircleVo.getPublishType())) {
                if (mLayoutMenuAt.getVisibility() == View.GONE) {
                    mLayoutMenuAt.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLayoutContentAt.getVisibility() == View.VISIBLE) {
                    mLayoutContentAt.setVisibility(View.GONE);
                    mLayoutMenuContent.setVisibility(View.GONE);
                    mViewKeyboardSpace.setVisibility(View.GONE);
                }

                if (mLayoutMenuAt.getVisibility() == View.VISIBLE) {
                    mLayoutMenuAt.setVisibility(View.GONE);
                    mIvMenuAt.setSelected(false);
                }
            }

            // Invitees are cleared whenever a circle is set, because they were picked for the
            // previous group id.
            clearAtUsers();
        }

        mLayoutCircle.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CircleToggleEvent event) {
        if (event == null || event.getCircle() == null) {
            return;
        }

        // The new circle replaces any earlier one, and refreshCircleInfo clears the invitees.
        mCircleVo = event.getCircle();
        refreshCircleInfo();

        // 是否继续发帖，一般用于输入信息后选择了圈子，自动提交
        if (event.isAutoPost()) {
            checkAndPost();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(FriendEvent event) {
        // Only results tagged for this page are used. They replace both invitee lists completely
        // instead of merging.
        if (event.getTag().equals("PostQuestionActivity") && event.getFriendList() != null) {
            FriendListBean friendListBean = event.getFriendList();
            mAtUserList.clear();
            mAtUserIdList.clear();
            mAtUserList.addAll(friendListBean.getChosenList());
            mAtUserIdList.addAll(friendListBean.getChosenUserIdList());
            refreshAtUsers();
        }
    }


}

/*
 * Shows one class-interaction answer, the question it belongs to, and the answer's comments in a
 * paged list below. initData reads subjectId and classId from the launching intent. initView
 * inflates a header for the list and wires the list, then calls loadAnswerDetail; its success
 * stores answerVo, fills the header through bindQuestion and, unless commenting is disabled,
 * starts loadComments. The paging fields (pageIndex, pageSize, sortType) and answerVo are shared
 * by the load, sort, like, adopt, delete and comment paths, and most click handling reads
 * answerVo, so it depends on a finished detail load. A comment goes from CommentSubmitHandler,
 * optionally through ImageUploadHandler and uploadImages, into sendComment and publishComment; the
 * static helpers at the end let those handlers and the anonymous callbacks reach the activity's
 * fields and methods.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractAnswerVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.shared.core.module.circle.event.AnswerRefreshEvent;
import app.util.AnonymousNameHelper;
import app.util.CommentContentChecker;
import app.comment.adapter.AnswerItemListener;
import app.comment.adapter.CommentAdapter;
import comment.dialog.CommentDialog;
import app.comment.listener.CommentActionListener;
import app.util.CommentDraftStore;
import app.course.util.CourseJumpUtils;
import app.course.util.CourseUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TextSizeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 课堂互动回答详情
 */
public class ClassAnswerDetailActivity extends BaseActivity2 implements CommentActionListener, AnswerItemListener {

    /**
     * Class id from the "classId" extra, 0 when absent; passed to CommentAdapter and
     * ClassQuestionInfoActivity, and to ClassPostAnswerActivity only for questions with an adopt
     * award.
     */
    public long classId;
    /**
     * Id of this answer, from the "subjectId" extra; it keys every request here, the comment draft
     * store and the AnswerRefreshEvent match, and initView closes the screen when it is below 1.
     */
    public long subjectId = 0;

    /**
     * One-based page of comments to request next. Refresh and sort switches reset it to 1, load
     * more increments it before the request, and a failed request for a page above 1 rolls it
     * back.
     */
    public int pageIndex = 1;
    /**
     * Requested page size; a page that comes back with fewer items than this turns load more off.
     */
    public int pageSize = 20;
    /**
     * Backing list of commentAdapter, so it must only be changed together with
     * notifyDataSetChanged; page 1 replaces its contents, later pages append to it.
     */
    public List<CommentVo2> commentList = new ArrayList<CommentVo2>();
    public CommentAdapter commentAdapter;

    public LinearLayout questionContentLayout;
    public TextView questionTitleView;
    public TextView questionContentView;
    public LinearLayout imageContentLayout;
    public ConstraintLayout imageLine1Layout;
    public RoundedImageView questionPic1;
    public RoundedImageView questionPic2;
    public RoundedImageView questionPic3;
    public ConstraintLayout imageLine2Layout;
    public RoundedImageView questionPic4;
    public RoundedImageView questionPic5;
    public RoundedImageView questionPic6;
    public ConstraintLayout imageLine3Layout;
    public RoundedImageView questionPic7;
    public RoundedImageView questionPic8;
    public RoundedImageView questionPic9;
    public TextView atUserView;
    public LinearLayout questionCollapsedLayout;
    public TextView questionCollapsedContentView;
    public TextView questionUnfoldView;
    public TextView postAnswerView;
    public LinearLayout rewardNumLayout;
    public TextView rewardNumView;
    public TextView answerNumView;
    public LinearLayout answerContentLayout;
    public LinearLayout courseLayout;
    public LinearLayout courseContainer;
    public ImageView userHeadView;
    public ImageView recommendIconView;
    public ImageView adoptIconView;
    public TextView userNameView;
    public TextView timeView;
    public TextView awardCountView;
    public TextView adoptView;
    public LinearLayout answerTextLayout;
    public LinearLayout commentHeadLayout;
    public LinearLayout commentUpLayout;
    public LinearLayout commentNewLayout;
    public TextView commentNumView;
    public TextView commentUpView;
    public TextView commentNewView;
    public View bottomViewUp;
    public View bottomViewNew;

    /**
     * Measured pixel heights of the collapsed copy and the full copy of the question text, filled
     * by the runnables posted in bindQuestion; 0 means not measured yet. expandQuestion animates
     * between these two values.
     */
    public int collapsedHeight;
    public int expandedHeight;

    @BindView(id = R.id.mHeader)
    public TitleBar2 headerBar;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;
    @BindView(id = R.id.mCommentHint)
    public ColorTextView commentHintView;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIconView;
    @BindView(id = R.id.mTvLikeNumber)
    public TextView likeNumberView;

    /**
     * Dialog from the latest showCommentDialog call. sendComment and publishComment read its text,
     * selected courses, anonymous switch and invited user ids, so it has to exist when a comment
     * is sent.
     */
    public CommentDialog commentDialog;

    /**
     * Comment order code passed unchanged to getInteractComments: "02" is the default and is set
     * by selectSortUp, "01" is set by selectSortNew. onClick compares it so that tapping the
     * current tab does not reload.
     */
    public String sortType = "02";
    /**
     * Null until the first detail request succeeds, and replaced on every reload.
     */
    public ClassInteractAnswerVo answerVo;

    /**
     * Total comment count from the last successful page response; onDelete lowers it by one for
     * each removed comment.
     */
    public int commentCount = 0;

    /**
     * Starts the screen with the two extras that initData reads back; passing a subjectId below 1
     * makes the screen show a data error toast and close.
     */
    public static void launch(Context mContext, long subjectId, long classId) {
        Intent intent = new Intent(mContext, ClassAnswerDetailActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("classId", classId);

        mContext.startActivity(intent);
    }

    /**
     * Missing extras read as 0, which initView rejects for subjectId.
     */
    @Override
    public void initData() {
        super.initData();
        subjectId = getIntent().getLongExtra("subjectId", 0);
        classId = getIntent().getLongExtra("classId", 0);
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.class_answer_detail_activity);
    }

    /**
     * Checks subjectId, sets up the title bar, header views and list, applies the user's text size
     * offset, then shows loading and starts the detail request.
     */
    @Override
    public void initView() {
        super.initView();

        // Also catches a missing extra (read as 0); the return skips all further setup, so no
        // views are wired and no request is sent.
        if (subjectId < 1) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        initHeader();
        // The right button opens the edit and delete menu, and tapping the title scrolls the
        // comment list back to its top.
        headerBar.setHeaderTitle(getString(R.string.answer_detail_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                showOperationMenu();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollListToTop(listView);
            }
        });

        // The question and answer are inflated as a list header so they scroll together with the
        // comments underneath.
        View header = LayoutInflater.from(context).inflate(R.layout.answer_detail_activity_header, null);
        questionContentLayout = (LinearLayout) findView(header, R.id.mLayoutQuestionContent);
        LinearLayout mLayoutQuestionExpanded = (LinearLayout) findView(header, R.id.mLayoutQuestionExpanded);
        questionTitleView = (TextView) findView(header, R.id.mTvQuestionTitle);
        questionContentView = (TextView) findView(header, R.id.mTvQuestionContent);
        imageContentLayout = (LinearLayout) findView(header, R.id.mLayoutImageContent);
        imageLine1Layout = (ConstraintLayout) findView(header, R.id.mLayoutImageLine1);
        questionPic1 = (RoundedImageView) findView(header, R.id.mIvPic01);
        questionPic2 = (RoundedImageView) findView(header, R.id.mIvPic02);
        questionPic3 = (RoundedImageView) findView(header, R.id.mIvPic03);
        imageLine2Layout = (ConstraintLayout) findView(header, R.id.mLayoutImageLine2);
        questionPic4 = (RoundedImageView) findView(header, R.id.mIvPic04);
        questionPic5 = (RoundedImageView) findView(header, R.id.mIvPic05);
        questionPic6 = (RoundedImageView) findView(header, R.id.mIvPic06);
        imageLine3Layout = (ConstraintLayout) findView(header, R.id.mLayoutImageLine3);
        questionPic7 = (RoundedImageView) findView(header, R.id.mIvPic07);
        questionPic8 = (RoundedImageView) findView(header, R.id.mIvPic08);
        questionPic9 = (RoundedImageView) findView(header, R.id.mIvPic09);
        atUserView = (TextView) findView(header, R.id.mTvAtUser);
        questionCollapsedLayout = (LinearLayout) findView(header, R.id.mLayoutQuestionCollapsed);
        questionCollapsedContentView = (TextView) findView(header, R.id.mTvQuestionContentCollapsed);
        questionUnfoldView = (TextView) findView(header, R.id.mTvQuestionUnfold);
        postAnswerView = (TextView) findView(header, R.id.mTvPostAnswer);
        rewardNumLayout = (LinearLayout) findView(header, R.id.mLayoutRewardNum);
        rewardNumView = (TextView) findView(header, R.id.mTvRewardNum);
        answerNumView = (TextView) findView(header, R.id.mTvAnswerNum);
        answerContentLayout = (LinearLayout) findView(header, R.id.mLayoutAnswerContent);
        courseLayout = (LinearLayout) findView(header, R.id.mLayoutCourse);
        courseContainer = (LinearLayout) findView(header, R.id.mLayoutCourseContainer);
        userHeadView = (ImageView) findView(header, R.id.mIvUserHead);
        recommendIconView = (ImageView) findView(header, R.id.mIvRecommendIcon);
        adoptIconView = (ImageView) findView(header, R.id.mIvAdoptIcon);
        userNameView = (TextView) findView(header, R.id.mTvUserName);
        timeView = (TextView) findView(header, R.id.mTvTime);
        awardCountView = (TextView) findView(header, R.id.mTvAwardCount);
        adoptView = (TextView) findView(header, R.id.mTvAdopt);
        answerTextLayout = (LinearLayout) findView(header, R.id.mLayoutAnswerText);
        commentHeadLayout = (LinearLayout) findView(header, R.id.mLayoutCommentHead);
        commentUpLayout = (LinearLayout) findView(header, R.id.mLayoutCommentUp);
        commentNewLayout = (LinearLayout) findView(header, R.id.mLayoutCommentNew);
        commentNumView = (TextView) findView(header, R.id.mTvCommentNum);
        // Shows a count of 0 until loadComments writes the total from the first page.
        commentNumView.setText(getString(R.string.answer_detail_activity_004, 0));
        commentUpView = (TextView) findView(header, R.id.mTvCommentUp);
        commentNewView = (TextView) findView(header, R.id.mTvCommentNew);
        bottomViewUp = findView(header, R.id.mBottomViewUp);
        bottomViewNew = findView(header, R.id.mBottomViewNew);

        listView.addHeaderView(header);
        listView.setEmptyView(2);
        listView.setEmptyViewBgColor(R.color.v4_sup_ffffff);
        // The adapter gets subjectId as a string plus classId; this activity receives its reply
        // and delete callbacks in onReply and onDelete.
        commentAdapter = new CommentAdapter(context, commentList, String.valueOf(subjectId), classId);
        commentAdapter.setReplyListener(this);
        commentAdapter.setDeleteListener(this);
        listView.setAdapter(commentAdapter);
        // Refresh restarts from page 1; load more advances pageIndex before asking, and
        // loadComments' error path rolls it back so the same page is retried.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadComments(subjectId, sortType);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadComments(subjectId, sortType);
            }
        });

        // Reads the user's integer preference under this key, defaulting to 0, as a text size
        // offset, then enlarges the question texts; renderContent does the same for every answer
        // text it creates.
        TextSizeUtils.setTextSizeOffset(UserPrefs.getUserInt("V4U034", 0));
        TextSizeUtils.increaseTextSize(questionTitleView);
        TextSizeUtils.increaseTextSize(questionContentView);
        TextSizeUtils.increaseTextSize(questionCollapsedContentView);
        TextSizeUtils.increaseTextSize(questionUnfoldView);

        commentHintView.setOnClickListener(this);
        likeLayout.setOnClickListener(this);

        // This loading indicator spans both the detail request and the first comment request;
        // finishRefresh, the error path or the comments-disabled branch dismisses it.
        showLoading();
        loadAnswerDetail();
    }

    /**
     * Requests the answer detail for subjectId; initView and onEventMainThread call it. On success
     * answerVo is replaced and the header is rebound before any comment request, because
     * finishRefresh and the click handlers read answerVo. pageIndex is left as it is here, so the
     * comment request after a reload asks for the current page.
     */
    public final void loadAnswerDetail() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showAnswerLoadError(ClassAnswerDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String responseString, int totalCount, String msg) {
                answerVo = JsonUtils.parseJsonOrDefault(responseString, ClassInteractAnswerVo.class);
                bindQuestion();

                // Commenting is disabled for this answer: the list is emptied, its empty view
                // hidden and loading dismissed here, because no comment request follows and
                // finishRefresh will not run.
                if (answerVo.getUnableComment() == 1) {
                    dismissLoading();
                    commentList.clear();
                    commentAdapter.notifyDataSetChanged();
                    listView.hideEmptyView();
                    return;
                }

                loadComments(subjectId, sortType);
            }
        };
        ApiRequests.getInteractDetail(subjectId, callback);
    }

    /**
     * Rebuilds a layout from answer text in which images are embedded as IMG[url]IMG markers.
     * Splitting on the markers gives the text pieces, and a second pattern collects marked
     * addresses that begin with http. Index i then adds text piece i followed by image i. For "A
     * IMG[u1]IMG B", with u1 beginning with http, the pieces are "A " and " B" and the images are
     * [u1], giving text A, image u1, text B. A leading marker yields an empty first piece, which
     * is skipped.
     */
    public final void renderContent(LinearLayout layout, String content) {
        layout.removeAllViews();
        // Empty or null content leaves the layout with no children, because the old views were
        // already removed above.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // 按图片标记拆分出文字段，并取出图片地址
        String[] textParts = content.split("IMG\\[.*?\\]IMG");
        final List<String> imageUrls = new ArrayList<>();
        Matcher matcher = Pattern.compile("(?<=IMG\\[)(http.*?)(?=\\]IMG)").matcher(content);
        while (matcher.find()) {
            imageUrls.add(matcher.group());
        }
        // 文字与图片交替排列
        for (int i = 0; i < Math.max(textParts.length, imageUrls.size()); i++) {
            if (textParts.length > i && !TextUtils.isEmpty(textParts[i])) {
                TextView textView = new TextView(this);
                textView.setTextSize(14.0F);
                textView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, AppUtils.dp2px(context, 10.0F));
                textView.setLayoutParams(params);
                textView.setText(SmileUtils.toSmiledText(context, textParts[i]));
                layout.addView(textView);
                TextSizeUtils.increaseTextSize(textView);
            }
            if (imageUrls.size() > i) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, AppUtils.dp2px(context, 10.0F));
                imageView.setLayoutParams(params);
                imageView.setAdjustViewBounds(true);
                layout.addView(imageView);
                ImageLoadUtils.loadImage(imageView, imageUrls.get(i), 0, R.drawable.pic_load_failed);
                // The loop index is copied to a final local so the click listener opens the viewer
                // at this image, with every collected address available for swiping.
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureViewerActivity.startPictureList(getActivityRef(ClassAnswerDetailActivity.this), imageUrls, index);
                    }
                });
            }
        }
    }

    /**
     * Fills the header from answerVo, which must already be set: first the question part, hidden
     * when the answer carries no question, then author, time, adopt and recommend state, answer
     * body, attached courses and the bottom bar.
     */
    public final void bindQuestion() {
        /** 问题详情内容 **/
        ClassInteractVo questionVo = answerVo.getQuestionVo();
        if (questionVo != null) {

            // 标题
            if (TextUtils.isEmpty(questionVo.getTitle())) {
                questionTitleView.setVisibility(View.GONE);
            } else {
                questionTitleView.setText(questionVo.getTitle());
                questionTitleView.setVisibility(View.VISIBLE);
            }
            // 内容
            if (TextUtils.isEmpty(questionVo.getContent())) {
                questionContentView.setVisibility(View.GONE);
                questionCollapsedLayout.setVisibility(View.GONE);
            } else {
                questionContentView.setText(questionVo.getContent());
                questionContentView.setVisibility(View.VISIBLE);

                questionCollapsedContentView.setText(questionVo.getContent());
            }
            // 图片
            if (AppUtils.isEmptyCollection(questionVo.getImgURLs())) {
                imageContentLayout.setVisibility(View.GONE);
            } else {
                final List<String> imageUrls = questionVo.getImgURLs();
                List<ImageView> imageViewList = new ArrayList<>();
                if (imageUrls.size() < 4) {
                    imageViewList.add(questionPic1);
                    imageViewList.add(questionPic2);
                    imageViewList.add(questionPic3);

                    imageLine1Layout.setVisibility(View.VISIBLE);
                    imageLine2Layout.setVisibility(View.GONE);
                    imageLine3Layout.setVisibility(View.GONE);
                } else if (imageUrls.size() < 7) {
                    imageViewList.add(questionPic1);
                    imageViewList.add(questionPic2);
                    imageViewList.add(questionPic3);
                    imageViewList.add(questionPic4);
                    imageViewList.add(questionPic5);
                    imageViewList.add(questionPic6);

                    imageLine1Layout.setVisibility(View.VISIBLE);
                    imageLine2Layout.setVisibility(View.VISIBLE);
                    imageLine3Layout.setVisibility(View.GONE);
                } else {
                    imageViewList.add(questionPic1);
                    imageViewList.add(questionPic2);
                    imageViewList.add(questionPic3);
                    imageViewList.add(questionPic4);
                    imageViewList.add(questionPic5);
                    imageViewList.add(questionPic6);
                    imageViewList.add(questionPic7);
                    imageViewList.add(questionPic8);
                    imageViewList.add(questionPic9);

                    imageLine1Layout.setVisibility(View.VISIBLE);
                    imageLine2Layout.setVisibility(View.VISIBLE);
                    imageLine3Layout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < imageViewList.size(); i++) {
                    if (i >= imageUrls.size()) {
                        // INVISIBLE rather than GONE keeps the unused slot's space, so the filled
                        // slots keep their position and size in the row.
                        imageViewList.get(i).setVisibility(View.INVISIBLE);
                    } else {
                        ImageView imageView = imageViewList.get(i);
                        ImageLoadUtils.loadImageDefault(imageView, imageUrls.get(i));
                        final int index = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureViewerActivity.startPictureList(getPictureContext(ClassAnswerDetailActivity.this), imageUrls, index);
                            }
                        });
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

                imageContentLayout.setVisibility(View.VISIBLE);
            }
            // 发表回答入口
            atUserView.setVisibility(View.GONE);
            postAnswerView.setVisibility(View.VISIBLE);
            postAnswerView.setOnClickListener(ClassAnswerDetailActivity.this);

            // 悬赏币
            if (questionVo.getAdoptAward() > 0) {
                rewardNumView.setText(getString(R.string.circle_content_list_adapter_001, questionVo.getAdoptAward()));
                rewardNumLayout.setVisibility(View.VISIBLE);
            } else {
                rewardNumLayout.setVisibility(View.GONE);
            }
            answerNumView.setText(getString(R.string.answer_detail_activity_012, questionVo.getAnswerCount()));
            answerNumView.setOnClickListener(ClassAnswerDetailActivity.this);
            questionContentLayout.setVisibility(View.VISIBLE);

            // Both heights are read in runnables posted to the views, so they run after layout.
            // Whichever runs second sees both values above 0 and decides: when the full height is
            // not greater than the collapsed height, the text fits, so only the full view is
            // shown; otherwise the full view is hidden and the collapsed block with its unfold
            // button is shown. For example, collapsed 120 and full 300 makes it foldable.
            if (!TextUtils.isEmpty(questionVo.getContent())) {
                questionCollapsedContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 此时获取到的高度是折叠后的高度
                        collapsedHeight = questionCollapsedContentView.getHeight();
                        if (expandedHeight > 0) { // 如果有值说明展开的控件高度已经获取到
                            if (expandedHeight <= collapsedHeight) { // 如果没法展开
                                questionCollapsedLayout.setVisibility(View.GONE);
                                questionContentView.setVisibility(View.VISIBLE);
                            } else { // 可以展开
                                questionUnfoldView.setVisibility(View.VISIBLE);
                                questionCollapsedLayout.setVisibility(View.VISIBLE);
                                questionContentView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                questionContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 此时获取到的高度是展开后的高度
                        expandedHeight = questionContentView.getHeight();
                        if (collapsedHeight > 0) { // 如果有值说明折叠的控件高度已经获取到
                            if (expandedHeight <= collapsedHeight) { // 如果没法展开
                                questionCollapsedLayout.setVisibility(View.GONE);
                                questionContentView.setVisibility(View.VISIBLE);
                            } else { // 可以展开
                                questionUnfoldView.setVisibility(View.VISIBLE);
                                questionCollapsedLayout.setVisibility(View.VISIBLE);
                                questionContentView.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                // 点击展开事件
                questionUnfoldView.setOnClickListener(ClassAnswerDetailActivity.this);
            }
        } else {
            questionContentLayout.setVisibility(View.GONE);
        }

        /** 回答详情内容 **/
        if (answerVo.getCanEditFlag() == 1) {
            headerBar.setRightImage(R.drawable.v4_pic_circle_icon_more);
        } else {
            headerBar.setRightImage(0);
        }

        final UserInfo3rdVo user = answerVo.getUser();
        // Anonymous flag 1 takes the avatar and name from AnonymousNameHelper, keyed by the
        // interaction id. Flag 2 shows the user's avatar and nickname, with the app icon and app
        // name as fallbacks for a missing user or an empty nickname. Any other value shows the
        // real user, whose avatar opens the profile. Only that last case sets a click listener on
        // the avatar.
        if (answerVo.getAnonymousFlag() == 1) {
            AnonymousNameHelper.AnonymousUserInfo anonymousInfo = AnonymousNameHelper.getAnonymousUserInfo(context, String.valueOf(answerVo.getInteractId()));
            userHeadView.setImageResource(anonymousInfo.getAvatarResId());
            userNameView.setText(anonymousInfo.getName());
        } else if (answerVo.getAnonymousFlag() == 2) {
            if (user == null) {
                userHeadView.setImageResource(R.drawable.icon);
                userNameView.setText(R.string.app_name);
            } else {
                ImageLoadUtils.loadImageCached(userHeadView, user.getAvasterURL(), R.drawable.head_person, R.drawable.icon);
                if (TextUtils.isEmpty(user.getNickName())) {
                    userNameView.setText(R.string.app_name);
                } else {
                    userNameView.setText(user.getNickName());
                }
            }
        } else {
            if (user != null) {
                ImageLoadUtils.loadAvatar(userHeadView, user.getAvasterURL(), user.getSex());
                userNameView.setText(user.getNickName());
                userHeadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPersonInfo(user);
                    }
                });
            } else {
                userHeadView.setImageResource(R.drawable.head_person);
                userNameView.setText("");
            }
        }
        timeView.setText(TimeUtils.formatTimeAgo(context, answerVo.getCreateDate()));

        // 判断采纳
        if (answerVo.isAdopted()) {
            adoptView.setVisibility(View.GONE);
            adoptIconView.setVisibility(View.VISIBLE);
            // 悬赏
            if (questionVo != null && questionVo.getAdoptAward() > 0) {
                awardCountView.setText(getString(R.string.class_answer_detail_activity_001, questionVo.getAdoptAward()));
                awardCountView.setVisibility(View.VISIBLE);
            }
        } else {
            if (answerVo.getCanAdoptFlag() == 1) {
                adoptView.setVisibility(View.VISIBLE);
                adoptView.setOnClickListener(ClassAnswerDetailActivity.this);
            } else {
                adoptView.setVisibility(View.GONE);
            }
            adoptIconView.setVisibility(View.GONE);
            awardCountView.setVisibility(View.GONE);
        }
        if (answerVo.getTopFlag() > 0) {
            recommendIconView.setVisibility(View.VISIBLE);
        } else {
            recommendIconView.setVisibility(View.GONE);
        }

        // 回答内容
        renderContent(answerTextLayout, answerVo.getContent());

        // The course list is rebuilt from scratch on each bind; a course whose record counts as
        // completed for the current user and company status gets the lighter grey name colour.
        if (AppUtils.isEmptyCollection(answerVo.getAttachCourses())) {
            courseLayout.setVisibility(View.GONE);
        } else {
            courseContainer.removeAllViews();
            final List<CourseItemBean> attachCourses = answerVo.getAttachCourses();
            for (int i = 0; i < attachCourses.size(); i++) {
                final CourseItemBean course = attachCourses.get(i);
                View courseView = getLayoutInflater().inflate(R.layout.item_topic_course, null);
                ImageView iconIv = (ImageView) courseView.findViewById(R.id.iv_icon);
                TextView nameTv = (TextView) courseView.findViewById(R.id.tv_name);
                ImageLoadUtils.loadImageDefault(iconIv, course.getSmallIcon());
                nameTv.setText(course.getTitle());
                if (CourseUtils.isCourseRecordCompleted(UserPrefs.getUserId(), CompanyPrefs.getCompanyStatus(), "" + course.getCourseId())) {
                    nameTv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                } else {
                    nameTv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                }
                courseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The course id is passed both as an intent extra and inside the course
                        // object handed to CourseJumpUtils.openCourse.
                        intent.putExtra("courseId", course.getCourseId());

                        CourseJumpUtils.openCourse(getCourseContext(ClassAnswerDetailActivity.this), intent, course);
                    }
                });
                courseContainer.addView(courseView);
            }
            courseLayout.setVisibility(View.VISIBLE);
        }

        answerContentLayout.setVisibility(View.VISIBLE);

        // 绑定按钮事件
        bindAnswerActions();
    }

    /**
     * Sets up the comment hint and like button at the bottom. With comments disabled, the hint
     * text changes, the sort header is hidden and pull-to-refresh is turned off; tapping the hint
     * then only shows a toast in onClick. Otherwise the two sort tabs become clickable. The like
     * icon and count come from answerVo.
     */
    public final void bindAnswerActions() {
        // 评论框
        commentHintView.setOnClickListener(this);
        commentHintView.setVisibility(View.VISIBLE);
        if (answerVo.getUnableComment() == 1) {
            commentHintView.setHint(getString(R.string.answer_detail_activity_002));
            commentHeadLayout.setVisibility(View.GONE);
            listView.setRefreshAble(false);
        } else {
            listView.setRefreshAble(true);
            commentHintView.setHint(getString(R.string.scho_comment_input_hint));
            commentHeadLayout.setVisibility(View.VISIBLE);
            commentUpLayout.setOnClickListener(this);
            commentNewLayout.setOnClickListener(this);
        }

        // 点赞
        likeLayout.setOnClickListener(this);
        likeIconView.setSelected(answerVo.isDoYouAwesomed());
        likeNumberView.setText(AppUtils.formatBadgeCount(answerVo.getAwesomeCount()));

        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the profile screen with the user id converted to a string and the nickname.
     */
    public final void openPersonInfo(UserInfo3rdVo user) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("userId", String.valueOf(user.getUserId()));
        intent.putExtra("name", user.getNickName());
        startActivity(intent);
    }

    /**
     * Highlights the "02" tab, dims the other one, and reloads from page 1 in that order. onClick
     * calls it only when a different order is active.
     */
    public final void selectSortUp() {
        commentUpView.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
        bottomViewUp.setVisibility(View.VISIBLE);
        commentNewView.setTextColor(getResources().getColor(R.color.v4_text_999999));
        bottomViewNew.setVisibility(View.INVISIBLE);

        pageIndex = 1;
        sortType = "02";
        loadComments(subjectId, sortType);
    }

    /**
     * Same as selectSortUp for order "01". publishComment's success path also calls it, so after
     * posting, the list reloads from page 1 in this order even when "02" was selected.
     */
    public final void selectSortNew() {
        commentNewView.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
        bottomViewNew.setVisibility(View.VISIBLE);
        commentUpView.setTextColor(getResources().getColor(R.color.v4_text_999999));
        bottomViewUp.setVisibility(View.INVISIBLE);

        pageIndex = 1;
        sortType = "01";
        loadComments(subjectId, sortType);
    }

    /**
     * Requests page pageIndex of the comments; both call sites pass the current subjectId and
     * sortType fields. A successful page 1 replaces the list and later pages are appended. With
     * pageSize 20, a page of 20 keeps load more on and a page of 13 turns it off. The count text
     * shows the server's total rather than the list size.
     */
    public final void loadComments(long subjectId, String sortType) {
        showLoading();
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // Rolls back the increment made by onLoadMore so the next load more asks for the
                // same page again; page 1 stays 1. The list keeps its old items.
                if (pageIndex > 1) {
                    pageIndex--;
                }

                finishRefresh();
                showCommentListError(ClassAnswerDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String responseString, int totalCount, String msg) {
                // The list is cleared only once the first page has arrived, so a failed refresh
                // keeps the comments that were already shown.
                if (pageIndex == 1) {
                    commentList.clear();
                }
                List<CommentVo2> commentList2 = JsonUtils.parseJsonArray(responseString,
                        CommentVo2[].class);
                listView.setLoadMoreAble(commentList2.size() >= pageSize);

                commentList.addAll(commentList2);
                commentAdapter.notifyDataSetChanged();
                commentCount = totalCount;
                commentNumView.setText(getString(R.string.answer_detail_activity_004, commentCount));
                finishRefresh();
            }
        };
        ApiRequests.getInteractComments(subjectId, sortType, pageIndex, pageSize, callback);
    }

    /**
     * Ends the loading dialog and both list indicators, and shows the list's empty view unless
     * commenting is disabled; it reads answerVo, so it needs a finished detail load.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        if (answerVo.getUnableComment() != 1) {
            listView.showEmptyView();
        }
    }

    /**
     * Does nothing until answerVo is loaded. Each call creates a new dialog whose send goes to a
     * CommentSubmitHandler bound to the reply target, or to null for a top-level comment. The
     * draft is stored per subjectId, so replies and top-level comments share one draft.
     */
    public final void showCommentDialog(CommentVo2 commentVo) {
        if (answerVo == null) {
            return;
        }
        commentDialog = new CommentDialog(ClassAnswerDetailActivity.this, new CommentSubmitHandler(this, commentVo));
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling saves the unsent text as the draft, or clears the draft when the text
                // is empty, then updates the hint shown at the bottom.
                String saveContent = commentDialog.getContentText();
                if (TextUtils.isEmpty(saveContent)) {
                    CommentDraftStore.clearDraft(String.valueOf(subjectId));
                } else {
                    CommentDraftStore.saveDraft(String.valueOf(subjectId), saveContent);
                }
                CommentDraftStore.applyDraftHint(commentHintView, saveContent);
            }
        });
        // Picture, course and mention menus are offered only for top-level comments, not for
        // replies.
        if (commentVo == null) {
            commentDialog.enablePictureMenu().enableCourseMenu();
            commentDialog.enableAtMenu();
        }
        commentDialog.show();

        // A reply hint with the target's name is set only when that comment has anonymous flag 0,
        // so an anonymous author's name is not shown.
        if (commentVo != null && commentVo.getAnonymousFlag() == 0) {
            commentDialog.setHintText(getString(R.string.scho_reply) + commentVo.getUserName());
        }

        // The stored draft is put into the dialog after show.
        String content = CommentDraftStore.getDraft(String.valueOf(subjectId));
        if (!TextUtils.isEmpty(content)) {
            commentDialog.setContentText(content);
        }
    }

    /**
     * Shows an action sheet with two items: item 0 opens ClassPostAnswerActivity with answerVo for
     * editing, and item 1 asks for confirmation before calling deleteAnswer.
     */
    public final void showOperationMenu() {
        new ListDialog(context,
                new String[]{getString(R.string.answer_detail_activity_005), getString(R.string.answer_detail_activity_006)},
                new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e}, new ListDialog.ActionSheetItemListener() {

            @Override
            public void onItemClick(int which) {
                if (which == 0) { // 编辑
                    ClassPostAnswerActivity.startWithAnswer(getPostContext(ClassAnswerDetailActivity.this), answerVo);
                } else if (which == 1) { // 删除
                    new ConfirmDialog(getDeleteDialogContext(ClassAnswerDetailActivity.this), getString(R.string.answer_detail_activity_007), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteAnswer();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
                }
            }
        }).show();
    }

    /**
     * Sends the delete request for subjectId with the fixed second argument 4. On success it posts
     * the question's interaction id through EventPoster when a question is attached, then closes
     * the screen; on error it only dismisses loading and toasts.
     */
    public final void deleteAnswer() {
        showLoading();
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showDeleteAnswerFailure(ClassAnswerDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String responseString, int totalCount, String msg) {
                dismissLoading();
                showDeleteAnswerSuccess(ClassAnswerDetailActivity.this, getString(R.string.answer_detail_activity_011));
                ClassInteractVo questionVo = answerVo.getQuestionVo();
                if (questionVo != null) {
                    EventPoster.postCircleGroupId(questionVo.getInteractId());
                }
                finish();
            }
        };
        ApiRequests.deleteClassInteract(subjectId, 4, callback);
    }

    /**
     * Sends the like request and changes local state only after success: flag set, count raised by
     * one (for example 9 becomes 10) and shown through formatBadgeCount. onClick stops a second
     * like before calling this.
     */
    public final void likeAnswer() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                showLikeFailure(ClassAnswerDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String responseString, int totalCount, String msg) {
                showLikeSuccess(ClassAnswerDetailActivity.this, getString(R.string.topic_adapter_004));
                answerVo.setDoYouAwesomed(true);
                answerVo.setAwesomeCount(answerVo.getAwesomeCount() + 1);
                likeIconView.setSelected(true);
                likeNumberView.setText(AppUtils.formatBadgeCount(answerVo.getAwesomeCount()));
            }
        };
        ApiRequests.postAwesomeToInteract(subjectId, callback);
    }

    /**
     * After a successful adopt, applies the same view changes as the adopted branch of
     * bindQuestion to the current views, without reloading the detail.
     */
    public final void adoptAnswer() {
        showLoading();
        JsonResponseCallback callback = new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showAdoptFailure(ClassAnswerDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String responseString, int totalCount, String msg) {
                dismissLoading();
                showAdoptSuccess(ClassAnswerDetailActivity.this, getString(R.string.answer_detail_activity_017));
                answerVo.setAdopted(true);
                adoptIconView.setVisibility(View.VISIBLE);
                ClassInteractVo questionVo = answerVo.getQuestionVo();
                if (questionVo != null && questionVo.getAdoptAward() > 0) {
                    awardCountView.setText(getString(R.string.class_answer_detail_activity_001, questionVo.getAdoptAward()));
                    awardCountView.setVisibility(View.VISIBLE);
                }
                adoptView.setVisibility(View.GONE);
            }
        };
        ApiRequests.adoptInteractAnswer(subjectId, callback);
    }

    /**
     * Routes taps from the header, the bottom bar and the sort tabs. The adopt and like cases drop
     * taps that AppUtils.isFastClick reports as too quick, which keeps a double tap from sending
     * two requests.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mTvAdopt: // 采纳
                if (AppUtils.isFastClick()) {
                    return;
                }

                showAdoptConfirm();
                break;
            case R.id.mLayoutLike: // 点赞
                if (AppUtils.isFastClick()) {
                    return;
                }

                // Already liked: show a toast and send no request.
                if (answerVo.isDoYouAwesomed()) {
                    showToast(getString(R.string.topic_adapter_005));
                    return;
                }
                likeAnswer();
                break;
            case R.id.mTvQuestionUnfold:
                expandQuestion();
                break;
            case R.id.mTvAnswerNum:
                if (answerVo != null && answerVo.getQuestionVo() != null) {
                    ClassQuestionInfoActivity.start(context, answerVo.getQuestionVo().getInteractId(), classId);
                }
                break;
            // The class id is passed only for questions with an adopt award above 0; otherwise 0L
            // is passed.
            case R.id.mTvPostAnswer:
                if (answerVo != null && answerVo.getQuestionVo() != null) {
                    if (answerVo.getQuestionVo().getAdoptAward() > 0) {
                        ClassPostAnswerActivity.start(context, classId, answerVo.getQuestionVo().getInteractId(), answerVo.getQuestionVo().getTitle());
                    } else {
                        ClassPostAnswerActivity.start(context, 0L, answerVo.getQuestionVo().getInteractId(), answerVo.getQuestionVo().getTitle());
                    }
                }
                break;
            case R.id.mCommentHint: // 弹出评论框
                // With comments disabled the hint only shows a toast, and no dialog opens.
                if (answerVo.getUnableComment() == 1) {
                    showToast(getString(R.string.answer_detail_activity_002));
                } else {
                    showCommentDialog(null);
                }
                break;
            case R.id.mLayoutCommentUp:
                // Tapping the active order returns without reloading.
                if (sortType.equals("02")) {
                    return;
                }
                selectSortUp();
                break;
            case R.id.mLayoutCommentNew: // 最新评论，发评论后刷新
                if (sortType.equals("01")) {
                    return;
                }
                selectSortNew();
                break;
        }
    }

    /**
     * Asks for confirmation with a message that includes a coin-name string, replaces the confirm
     * button text, and calls adoptAnswer only on confirm.
     */
    public final void showAdoptConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.answer_detail_activity_015),
                getString(R.string.answer_detail_activity_016, getString(R.string.class_group_coin_activity_001)),
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        adoptAnswer();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dialog.setConfirmText(getString(R.string.answer_detail_activity_009));
        dialog.show();
    }

    /**
     * Final step before publishing. Without a dialog it clears loading and shows a toast. The text
     * is read again from the dialog. A reply uses the target's comment id as replyCommentId, and a
     * top-level comment uses an empty string.
     */
    public final void sendComment(CommentVo2 vo) {
        if (commentDialog == null) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_023));
            return;
        }
        String content = commentDialog.getContentText();
        if (vo != null) {
            publishComment(content, vo.getCommentId());
        } else {
            publishComment(content, "");
        }
    }

    /**
     * Rejects content that CommentContentChecker flags, then builds the request body from the
     * dialog state and any uploaded image addresses. On success it clears the uploaded addresses
     * and the draft, reloads comments in order "01" and closes the dialog.
     */
    public final void publishComment(String content, String replyCommentId) {
        if (CommentContentChecker.isInvalidContent(content)) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }

        showLoading();
        CircleCommentVo data = new CircleCommentVo();
        data.setContent(content);
        data.setSubjectId(String.valueOf(subjectId));
        data.setUserId(UserPrefs.getUserId());
        data.setAttachCourses(commentDialog.getSelectedCourses());
        // The anonymous switch is sent as the string "1" or "0".
        data.setAnonymousFlag(commentDialog.isAnonymous() ? "1" : "0");
        data.setInviteeUserIds(commentDialog.getUserIdArray());

        // Image addresses are attached only when uploadImages collected at least one.
        if (uploadedImageUrls != null && uploadedImageUrls.size() != 0) {
            data.setImgURLs(uploadedImageUrls.toArray(new String[uploadedImageUrls.size()]));
        }

        String commentJson = JsonUtils.objectToJson(data);
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                CommentContentChecker.clearDraft("", 0L);
                showCommentPublishError(ClassAnswerDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String responseString, int totalCount, String msg) {
                dismissLoading();
                showCommentPublishSuccess(ClassAnswerDetailActivity.this, getString(R.string.circle_topic_info_activity_025));
                // Emptied so the next comment does not carry these images.
                uploadedImageUrls.clear();

                CommentDraftStore.clearDraft(String.valueOf(subjectId));
                selectSortNew();

                // Content is cleared before cancel because cancelling runs the dialog's cancel
                // listener, which would otherwise save the text just sent as a new draft; with
                // empty text it clears the draft and resets the hint.
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearContent();
                    commentDialog.cancel();
                }
            }
        };
        ApiRequests.postInteractComment(subjectId, replyCommentId, commentJson, callback);
    }

    /**
     * Reloads the detail and header when the event's id equals subjectId; events for other answers
     * are ignored.
     */
    public void onEventMainThread(AnswerRefreshEvent event) {
        if (event != null && event.getId() == subjectId) {
            loadAnswerDetail();
        }
    }

    /**
     * Animates the full text view's height from collapsedHeight to expandedHeight over 200 ms, for
     * example 120 to 300, setting the layout height on each frame. The view swap happens at once,
     * so the full view grows from the collapsed size, and the last frame leaves a fixed height
     * equal to expandedHeight.
     */
    public final void expandQuestion() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentHeight = (int) valueAnimator.getAnimatedValue();
                questionContentView.getLayoutParams().height = currentHeight;
                questionContentView.requestLayout();
            }
        });
        valueAnimator.start();
        questionContentView.setVisibility(View.VISIBLE);
        questionCollapsedLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only while the dialog is showing, so the dialog can take in a
        // course picked on another screen.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleCoursePickResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts one ImageUploader per local path. Each success adds its remote address, and the
     * comment is sent when the number of addresses equals localImagePaths' size; with 3 paths, the
     * third success sends it. A failure shows a toast and dismisses loading, and the count then
     * never reaches the target, so nothing is sent.
     */
    public final void uploadImages(final CommentVo2 commentVo, String[] uploadUrls) {
        showLoadingWithMessage(getString(R.string.circle_topic_info_activity_027));
        // Cleared first so the count for this batch starts at 0.
        uploadedImageUrls.clear();
        for (String url : uploadUrls) {
            ImageUploader imageUploader = new ImageUploader(context,
                    new File(url), "3");
            imageUploader.start(new UploadListener() {
                @Override
                public void onFailure(int visionCode, String message) {
                    showUploadImageError(ClassAnswerDetailActivity.this, message);
                    dismissLoading();
                }

                @Override
                public void onSuccess(String remoteUrl) {
                    uploadedImageUrls.add(remoteUrl);
                    if (uploadedImageUrls.size() == localImagePaths.size()) {
                        try {
                            dismissLoading();
                            sendComment(commentVo);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onProgress(long total, long current) {
                }
            });
        }
    }

    /**
     * Remote addresses collected by uploadImages and read by publishComment; cleared when a batch
     * starts and after a successful publish.
     */
    public List<String> uploadedImageUrls = new ArrayList<String>();
    /**
     * Local image paths stored by ImageUploadHandler; their count is the number of uploads
     * uploadImages waits for.
     */
    public List<String> localImagePaths = new ArrayList<String>();

    @Override
    public void onReply(CommentVo2 commentVo) {
        // A reply from the adapter opens the dialog aimed at that comment, so the send carries its
        // comment id.
        showCommentDialog(commentVo);
    }

    @Override
    public void onDelete(final int position) {
        // The comment is taken at the tapped position, and the same position is removed after
        // success.
        CommentVo2 commentVo = commentList.get(position);
        // Calls ApiRequests.getComment with the comment's id; only its success path removes the
        // row and changes the count.
        ApiRequests.getComment(commentVo.getCommentId(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                showDeleteCommentFailure(ClassAnswerDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String responseString, int totalCount, String msg) {
                showDeleteCommentSuccess(ClassAnswerDetailActivity.this, getString(R.string.circle_topic_info_activity_022));
                commentList.remove(position);
                // Pre-decrement, so the text shows the new total: 12 becomes 11.
                commentNumView.setText(getString(R.string.answer_detail_activity_004, --commentCount));
                commentAdapter.notifyDataSetChanged();
                // Runs finishRefresh so the loading and list indicators end and the empty view is
                // updated.
                finishRefresh();
            }
        });
    }

    // ************************************************************************************************ //
    // ***************************************** 以下为供内部类访问的方法 ****************************************  //

    public static TextView getCommentNumView(ClassAnswerDetailActivity activity) {
        return activity.commentNumView;
    }

    /**
     * Static helpers follow: invoke* ones call the instance method of the same name, get* and set*
     * read or assign a field, with set* returning the stored value, and every show* helper only
     * toasts its string.
     */
    public static void invokeFinishRefresh(ClassAnswerDetailActivity activity) {
        activity.finishRefresh();
    }

    public static void showCommentListError(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static String getSortType(ClassAnswerDetailActivity activity) {
        return activity.sortType;
    }

    public static void showDeleteCommentSuccess(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static void showDeleteCommentFailure(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static void invokeAdoptAnswer(ClassAnswerDetailActivity activity) {
        activity.adoptAnswer();
    }

    public static void showAdoptSuccess(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static ImageView getAdoptIconView(ClassAnswerDetailActivity activity) {
        return activity.adoptIconView;
    }

    public static TextView getAwardCountView(ClassAnswerDetailActivity activity) {
        return activity.awardCountView;
    }

    public static TextView getAdoptView(ClassAnswerDetailActivity activity) {
        return activity.adoptView;
    }

    public static void showAdoptFailure(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static void showLikeSuccess(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static void invokeShowOperationMenu(ClassAnswerDetailActivity activity) {
        activity.showOperationMenu();
    }

    public static ColorImageView getLikeIconView(ClassAnswerDetailActivity activity) {
        return activity.likeIconView;
    }

    public static RefreshListView getListView(ClassAnswerDetailActivity activity) {
        return activity.listView;
    }

    public static void invokeLoadComments(ClassAnswerDetailActivity activity, long subjectId, String sortType) {
        activity.loadComments(subjectId, sortType);
    }

    public static void showAnswerLoadError(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static TextView getLikeNumberView(ClassAnswerDetailActivity activity) {
        return activity.likeNumberView;
    }

    public static Context getPictureContext(ClassAnswerDetailActivity activity) {
        return activity.context;
    }

    public static void showLikeFailure(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static int getCollapsedHeight(ClassAnswerDetailActivity activity) {
        return activity.collapsedHeight;
    }

    public static Context getPostContext(ClassAnswerDetailActivity activity) {
        return activity.context;
    }

    /**
     * Returns the value just stored, as the other set* helpers do.
     */
    public static int setCollapsedHeight(ClassAnswerDetailActivity activity, int collapsedHeight) {
        activity.collapsedHeight = collapsedHeight;
        return activity.collapsedHeight;
    }

    public static Context getDeleteDialogContext(ClassAnswerDetailActivity activity) {
        return activity.context;
    }

    public static TextView getCollapsedContentView(ClassAnswerDetailActivity activity) {
        return activity.questionCollapsedContentView;
    }

    public static void invokeDeleteAnswer(ClassAnswerDetailActivity activity) {
        activity.deleteAnswer();
    }

    public static int getExpandedHeight(ClassAnswerDetailActivity activity) {
        return activity.expandedHeight;
    }

    public static void showDeleteAnswerSuccess(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static int setExpandedHeight(ClassAnswerDetailActivity activity, int expandedHeight) {
        activity.expandedHeight = expandedHeight;
        return activity.expandedHeight;
    }

    public static void showDeleteAnswerFailure(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static LinearLayout getQuestionCollapsedLayout(ClassAnswerDetailActivity activity) {
        return activity.questionCollapsedLayout;
    }

    public static ClassInteractAnswerVo getAnswerVo(ClassAnswerDetailActivity activity) {
        return activity.answerVo;
    }

    public static TextView getQuestionContentView(ClassAnswerDetailActivity activity) {
        return activity.questionContentView;
    }

    public static ClassInteractAnswerVo setAnswerVo(ClassAnswerDetailActivity activity, ClassInteractAnswerVo answerVo) {
        activity.answerVo = answerVo;
        return activity.answerVo;
    }

    public static TextView getQuestionUnfoldView(ClassAnswerDetailActivity activity) {
        return activity.questionUnfoldView;
    }

    public static void invokeBindQuestion(ClassAnswerDetailActivity activity) {
        activity.bindQuestion();
    }

    public static void invokeOpenPersonInfo(ClassAnswerDetailActivity activity, UserInfo3rdVo user) {
        activity.openPersonInfo(user);
    }

    public static List getCommentList(ClassAnswerDetailActivity activity) {
        return activity.commentList;
    }

    public static Context getCourseContext(ClassAnswerDetailActivity activity) {
        return activity.context;
    }

    public static CommentAdapter getCommentAdapter(ClassAnswerDetailActivity activity) {
        return activity.commentAdapter;
    }

    public static int getPageIndex(ClassAnswerDetailActivity activity) {
        return activity.pageIndex;
    }

    public static Activity getActivityRef(ClassAnswerDetailActivity activity) {
        // Returns the hostActivity field; renderContent's image clicks pass it to the picture
        // viewer, while the question grid uses the context field.
        return activity.hostActivity;
    }

    public static int setPageIndex(ClassAnswerDetailActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return activity.pageIndex;
    }

    public static int incrementPageIndex(ClassAnswerDetailActivity activity) {
        // Postfix increment: returns the value before the change, so with pageIndex 2 it returns 2
        // and leaves 3.
        return activity.pageIndex++;
    }

    public static int decrementPageIndex(ClassAnswerDetailActivity activity) {
        // Postfix decrement: returns the value before the change, so with pageIndex 3 it returns 3
        // and leaves 2.
        return activity.pageIndex--;
    }

    public static void showContentTooShort(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static void showContentTooLong(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static void invokeSendComment(ClassAnswerDetailActivity activity, CommentVo2 vo) {
        activity.sendComment(vo);
    }

    public static Context getUploadContext(ClassAnswerDetailActivity activity) {
        return activity.context;
    }

    public static void showImageUploadError(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static List getLocalImagePaths(ClassAnswerDetailActivity activity) {
        return activity.localImagePaths;
    }

    public static List setLocalImagePaths(ClassAnswerDetailActivity activity, List localImagePaths) {
        // Stores the given list itself, with no copy made; ImageUploadHandler passes the result
        // list from ImageDownloader.
        activity.localImagePaths = localImagePaths;
        return activity.localImagePaths;
    }

    public static void invokeUploadImages(ClassAnswerDetailActivity activity, CommentVo2 vo, String[] strings) {
        activity.uploadImages(vo, strings);
    }

    public static CommentDialog getCommentDialog(ClassAnswerDetailActivity activity) {
        return activity.commentDialog;
    }

    public static ColorTextView getCommentHintView(ClassAnswerDetailActivity activity) {
        return activity.commentHintView;
    }

    public static long getSubjectId(ClassAnswerDetailActivity activity) {
        return activity.subjectId;
    }

    public static void showCommentPublishSuccess(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static List getUploadedImageUrls(ClassAnswerDetailActivity activity) {
        return activity.uploadedImageUrls;
    }

    public static void invokeSelectSortNew(ClassAnswerDetailActivity activity) {
        activity.selectSortNew();
    }

    public static void showCommentPublishError(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static void showUploadImageError(ClassAnswerDetailActivity activity, String string) {
        activity.showToast(string);
    }

    public static int getPageSize(ClassAnswerDetailActivity activity) {
        return activity.pageSize;
    }

    public static int getCommentCount(ClassAnswerDetailActivity activity) {
        return activity.commentCount;
    }

    public static int setCommentCount(ClassAnswerDetailActivity activity, int commentCount) {
        activity.commentCount = commentCount;
        return activity.commentCount;
    }

    public static int decrementCommentCount(ClassAnswerDetailActivity activity) {
        // Prefix decrement: returns the new value, so a count of 5 returns 4.
        return --activity.commentCount;
    }
}

/*
 * Shows one class vote together with its comment thread. onCreate reads the class and subject ids,
 * builds the views, then loadInteract fetches the vote and picks a path from its stage and finish
 * flag. An open, unanswered vote goes through loadVotePaper to an answerable card in
 * bindVoteContent. Answered or finished votes go through loadActivityQuestion or loadPaperById to
 * a read-only result card in bindQuestion, and submitVote leads back there too. Both card paths
 * call loadComments, which pages the shared comments list by sortType. Replies pass through
 * CommentDialog, optional image compression and upload, and sendComment.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.util.CommentContentChecker;
import app.util.CommentDraftStore;
import app.comment.listener.CommentActionListener;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;

import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.UserPrefs;
import app.comment.adapter.AnswerItemListener;
import app.comment.adapter.CommentAdapter;
import app.exam.ui.ExamPageHelper;
import app.exam.ui.QuestionListParser;
import comment.dialog.CommentDialog;
import download.image.ImageDownloader;
import app.upload.ImageUploader;
import app.upload.UploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 投票详情页
 */
public class ClassVoteInfoActivity extends BaseActivity2 implements CommentActionListener, AnswerItemListener {

    /**
     * Both ids come from the launch intent and default to 0 when absent. subjectId keys the
     * interact, comment, like and delete requests and the saved comment draft, and classId is
     * passed only to the comment adapter.
     */
    public long classId;
    public long subjectId;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * These views belong to the inflated class_vote_info_head layout, not to the activity layout,
     * so they are looked up in initView rather than bound by annotation.
     */
    public ImageView avatarView;
    public TextView userNameView, timeView;
    public LinearLayout voteContent;
    public ColorTextView submitView;
    public RelativeLayout commentHeader;
    public LinearLayout layoutHot, layoutNew;
    public TextView tvHot, tvNew, tvCommentTitle;

    @BindView(id = R.id.mLayoutComment)
    public LinearLayout layoutComment;
    @BindView(id = R.id.mCommentHint, click = true)
    public ColorTextView commentHint;

    @BindView(id = R.id.mLayoutLike)
    public View layoutLike;
    @BindView(id = R.id.mIvLike)
    public View ivLike;
    @BindView(id = R.id.mTvLikeNumber)
    public TextView tvLikeNumber;

    public View viewHot, viewNew;

    /**
     * Null until loadInteract succeeds. Most paths below dereference it without a check, so they
     * must run only after that response.
     */
    public ClassInteractVo interactVo;

    /**
     * pageIndex is 1-based and is reset to 1 by refresh, tab switches and reply handling. pageSize
     * is both the request size and the threshold that decides whether load-more stays enabled.
     */
    public int pageIndex = 1, pageSize = 20;
    /**
     * "02" is the hot tab, which starts selected, and "01" is the new tab. sendComment reads this
     * value to decide which tab to reload after a reply.
     */
    public String sortType = "02";
    /**
     * The same list instance is handed to CommentAdapter, so it is cleared and appended in place
     * and never reassigned.
     */
    public List<CommentVo2> comments = new ArrayList<CommentVo2>();
    public CommentAdapter commentAdapter;
    /**
     * Rebuilt on every showCommentDialog call. sendComment, submitReply and onActivityResult read
     * whichever dialog was created last.
     */
    public CommentDialog commentDialog;

    /**
     * Holds the compressed image paths of the current send. uploadImage compares uploadedUrls
     * against its size to detect that the whole batch has finished.
     */
    public List<String> pendingUrls = new ArrayList<String>();
    /**
     * Collects the remote URLs returned by each successful upload. It is cleared at the start of
     * each send and again after a successful post, so one comment never carries another comment's
     * images.
     */
    public List<String> uploadedUrls = new ArrayList<String>();

    /**
     * Filled only by loadVotePaper. bindVoteContent and submitVote read the paper id from it, so a
     * vote can be submitted only after that load has succeeded.
     */
    public List<ExamPaperQuestionsVo> questionPapers = new ArrayList<ExamPaperQuestionsVo>();

    /**
     * Draws the questions into voteContent. It owns the answer state that submitVote later reads
     * through getFirstStem and collectSubmitBeans.
     */
    public ExamPageHelper examPageHelper;
    public ExamQuestionVo currentQuestion;
    /**
     * Options of the first question of the loaded paper. When this list is empty, bindVoteContent
     * hides the card instead of drawing it.
     */
    public List<ExamQuestionOptionVo> optionVos = new ArrayList<ExamQuestionOptionVo>();
    /**
     * Total number of comments as reported by the comment list response. onDelete decrements it
     * locally, without a refetch.
     */
    public int commentCount = 0;

    /**
     * 启动入口：传入 classId 与 subjectId。
     */
    public static void launch(Context ctx, long classId, long subjectId) {
        // Both ids travel as long extras under the keys that onCreate reads back.
        Intent intent = new Intent(ctx, ClassVoteInfoActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("subjectId", subjectId);
        ctx.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setLayoutRes(R.layout.class_vote_info_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadInteract, because every network callback writes into the
        // views that it creates.
        classId = getIntent().getLongExtra("classId", 0);
        subjectId = getIntent().getLongExtra("subjectId", 0);

        initView();
        loadInteract();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing the content before cancel means the cancel listener sees an empty draft and
        // removes the stored draft instead of saving it.
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.clearContent();
                commentDialog.cancel();
            }
        }
    }

    /**
     * 初始化标题栏、头部视图、投票题卡与评论列表。
     */
    public final void initView() {
        // The right-hand action opens the delete menu. updateRightImage shows its icon only to the
        // vote's author.
        header.initHeader(getString(R.string.class_question_info_activity_017), new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                showDeleteMenu();
            }
        });

        // The head view is inflated on its own and added as a ListView header, so the vote card
        // scrolls together with the comments.
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.class_vote_info_head, null);
        avatarView = (ImageView) findView(v, R.id.mIvAvatar);
        userNameView = (TextView) findView(v, R.id.mTvUserName);
        timeView = (TextView) findView(v, R.id.mTvTime);
        voteContent = (LinearLayout) findView(v, R.id.mVoteContent);
        submitView = (ColorTextView) findView(v, R.id.mTvSubmit);
        commentHeader = (RelativeLayout) findView(v, R.id.mCommentHeader);
        LinearLayout layoutCommentType = (LinearLayout) findView(v, R.id.mLayoutCommentType);
        layoutHot = (LinearLayout) findView(v, R.id.mLayoutHot);
        tvHot = (TextView) findView(v, R.id.mTvHot);
        viewHot = findView(v, R.id.mViewHot);
        layoutNew = (LinearLayout) findView(v, R.id.mLayoutNew);
        tvNew = (TextView) findView(v, R.id.mTvNew);
        viewNew = findView(v, R.id.mViewNew);
        tvCommentTitle = (TextView) findView(v, R.id.mTvCommentTitle);

        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);

        ColorThemeHelper.applyThemeColor(submitView, ThemeUtils.getThemeColor(), false);

        // Submit starts disabled. The helper's check listener enables it only while at least one
        // option is checked, and disables it again when nothing is checked.
        submitView.setEnabled(false);
        examPageHelper = new ExamPageHelper(context, voteContent);
        examPageHelper.setCheckListener(new ExamPageHelper.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    submitView.setEnabled(true);
                } else {
                    submitView.setEnabled(false);
                }

            }
        });


        layoutHot.setOnClickListener(this);
        layoutNew.setOnClickListener(this);

        listView.addHeaderView(v);
        // The subject id is converted to a string because the adapter takes it in that form, next
        // to the numeric classId.
        commentAdapter = new CommentAdapter(context, comments, subjectId + "", classId);
        commentAdapter.setReplyListener(this);
        commentAdapter.setDeleteListener(this);

        listView.setEmptyView(2);
        listView.setAdapter(commentAdapter);
        // Pull-to-refresh reloads the whole interact, which then redraws the card and reloads
        // comments from page 1. Load-more only fetches the next comment page.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadInteract();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadComments();
            }
        });

        // Shows any saved draft for this subject as the hint text of the comment bar.
        CommentDraftStore.bindHintView(commentHint, subjectId + "");
    }

    /**
     * 渲染可作答的投票题卡。
     */
    public final void bindVoteContent() {

        // Comments load first in both card paths. loadComments shows its own loading overlay, and
        // showCommentsLoaded later dismisses it.
        loadComments();

        if (optionVos == null || optionVos.isEmpty()) {
            AppUtils.hideView(voteContent);
        } else {
            voteContent.removeAllViews();
            AppUtils.showViews(voteContent, submitView);

            examPageHelper.setAnswerVisible(true);

            // The question list is rebuilt from questionPapers, not from optionVos. Index 0 is the
            // question whose options were checked in loadVotePaper.
            List<ExamQuestionVo> questionVos = QuestionListParser.getQuestionList(questionPapers);
            // 设置图片
            if (questionVos.get(0) != null && !TextUtils.isEmpty(interactVo.getImgURL())) {
                // A vote image is attached only to the first question, and its type is switched to
                // "2" at the same time as the URL is set.
                questionVos.get(0).setUrl(interactVo.getImgURL());
                questionVos.get(0).setQuesType("2");
            }

            // Each question gets an ExamSubmitBean that carries the paper id, question id, group
            // id (from getSuitId) and type, but no answer yet. The helper fills in answers as
            // options are picked.
            long vPaperId = QuestionListParser.getPaperId(questionPapers); // 获取试卷Id
            List<ExamSubmitBean> submitBeans = new ArrayList<ExamSubmitBean>(); // 创建答案实例集合，发送默认的答案集合
            for (ExamQuestionVo questionVo : questionVos) {
                ExamSubmitBean answer = new ExamSubmitBean(vPaperId);
                answer.setProbId(questionVo.getId());
                answer.setGroupId(questionVo.getSuitId());
                answer.setQuestionTypeId(questionVo.getQuestionTypeId());
                submitBeans.add(answer);
            }

            // 开始绘制题目
            examPageHelper.loadQuestions(questionVos, submitBeans);

            // The listener is set on every redraw. The v == submitView check keeps the handler
            // tied to this one button.
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == submitView) {
                        submitVote();
                    }
                }
            });
        }

    }

    public final void bindQuestion(ExamQuestionVo questionVo) {

        // Used for both the answered and the finished states, so the submit button is hidden here
        // and the helper is switched to show results rather than take answers.
        loadComments();

        // 结果展示时隐藏提交按钮
        AppUtils.hideView(submitView);

        // A null question, which the loaders pass when the result list is empty, hides the card
        // but still reaches dismissLoading below.
        if (questionVo == null) {
            AppUtils.hideView(voteContent);
        } else {
            voteContent.removeAllViews();
            AppUtils.showViews(voteContent);

            examPageHelper.setAnswerVisible(false);
            examPageHelper.setShowCorrect(true);

            List<ExamQuestionVo> questionVos = new ArrayList<ExamQuestionVo>();
            if (!TextUtils.isEmpty(interactVo.getImgURL())) {
                // The check and the value both use getImgURL().
                questionVo.setUrl(interactVo.getImgURL());
                questionVo.setQuesType("2");
            }
            questionVos.add(questionVo);

            // The result card uses paper id 0, because nothing is submitted from it.
            ExamSubmitBean submitBean = new ExamSubmitBean(0);

            // The user's previous picks are rebuilt from the options whose result string is
            // non-empty. For example, options with ids 11, 12 and 13 where only 12 has a result
            // give the set {12}.
            List<ExamQuestionOptionVo> userVos = questionVo.getExamQuestionOptionVos();
            if (userVos != null) {
                HashSet<Long> set = new HashSet<Long>();
                for (ExamQuestionOptionVo optionVo : userVos) {
                    if (!TextUtils.isEmpty(optionVo.getResult())) {
                        set.add(optionVo.getId());
                    }
                }
                submitBean.setUserAnswer(set);
            }

            submitBean.setProbResult(questionVo.getResult());

            List<ExamSubmitBean> submitBeans = new ArrayList<ExamSubmitBean>();
            submitBeans.add(submitBean);
            examPageHelper.loadQuestions(questionVos, submitBeans);
        }

        // This is where the overlay shown by loadInteract, or by submitVote's showLoading, is
        // dismissed on the result paths.
        dismissLoading();

    }

    /**
     * 获取答题凭证后加载投票题目。
     */
    public final void loadVotePaper() {
        // Two requests run in sequence. checkExamAuth returns a ticket, and getExamInfoV2 needs
        // that ticket to fetch the paper for the same objId.
        ApiRequests.checkExamAuth(interactVo.getObjId(), 1, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {

                // The overlay is dismissed before the second request, so the paper fetch runs
                // without it. loadComments, called later from bindVoteContent, shows it again.
                dismissLoading();

                    ExamAuthVo authVo = JsonUtils.parseJson(responseBody, ExamAuthVo.class);

                    // An unparsable auth response stops the chain here. The card stays empty and
                    // only a toast is shown.
                    if (authVo == null) {
                        showToast(getString(R.string.class_question_info_activity_006));
                        return;
                    }

                    ApiRequests.getExamInfoV2(interactVo.getObjId(), 1, authVo.getTicket(), new JsonResponseCallback() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            showToast(errorMsg);
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(String responseBody, int retCode, String successMsg) {
                            List<ExamPaperQuestionsVo> result = JsonUtils.parseJsonArray(responseBody, ExamPaperQuestionsVo[].class);

                                List<ExamQuestionVo> questionVos = QuestionListParser.getQuestionList(result);
                                // An empty paper leaves questionPapers and optionVos as they were,
                                // and only a toast is shown.
                                if (questionVos == null || questionVos.isEmpty()) {
                                    showToast(getString(R.string.class_question_info_activity_018));
                                } else {
                                    // The paper list is replaced in place, not appended, so a
                                    // pull-to-refresh does not stack duplicate papers that
                                    // submitVote would then read.
                                    questionPapers.clear();
                                    questionPapers.addAll(result);

                                    // Only the first question's options are copied into optionVos.
                                    // That list alone decides whether bindVoteContent shows or
                                    // hides the card.
                                    currentQuestion = questionVos.get(0);
                                    optionVos.clear();
                                    optionVos.addAll(currentQuestion.getExamQuestionOptionVos());
                                    bindVoteContent();

                                    dismissLoading();
                                }

                        }
                    });

            }
        });
    }


    public final void likeInteract() {
        // The like goes to the subject id, and the response body is read as the new total like
        // count.
        ApiRequests.postAwesomeToInteract(subjectId, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {
                showToast(getString(R.string.circle_topic_info_activity_012));

                // After a successful like, the icon is marked selected, the counter shows the
                // server's count and the cached flag is updated, without reloading the interact.
                ivLike.setSelected(true);

                int likeNum = Integer.parseInt(responseBody);
                tvLikeNumber.setText(AppUtils.formatBadgeCount(likeNum));

                if (interactVo != null) {
                    interactVo.setDoYouAwesomed(true);
                }
            }
        });

    }

    public final void bindInteractInfo() {

        // Runs first on every successful load, so the header icon, author row and like state
        // reflect the freshly parsed interact before any card is drawn.
        updateRightImage();

        ImageLoadUtils.loadAvatar(avatarView, interactVo.getUser().getAvasterURL(), interactVo.getUser().getSex());
        userNameView.setText(interactVo.getUser().getNickName());
        timeView.setText(TimeUtils.formatTimeAgo(activity, interactVo.getCreateDate()));

        layoutLike.setOnClickListener(this);
        // The like icon's selected state mirrors whether the current user has already liked this
        // vote.
        ivLike.setSelected(interactVo.isDoYouAwesomed());
        tvLikeNumber.setText(AppUtils.formatBadgeCount(interactVo.getAwesomeCount()));
    }

    /**
     * Shared end point of every comment request, whether it succeeds or fails. It stops both list
     * spinners and always reveals the hot/new comment header.
     */
    public final void showCommentsLoaded() {
        dismissLoading();
        listView.finishLoadMore();
        listView.finishRefresh();

        listView.showEmptyView();
        commentHeader.setVisibility(View.VISIBLE);
    }

    public final void uploadImage(final CommentVo2 target, String attPath) {
        // Each file is uploaded separately. The "8" argument is passed through to ImageUploader
        // unchanged.
        ImageUploader uploader = new ImageUploader(context, new File(attPath), "8");
        uploader.start(new UploadListener() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
            }

            @Override
            public void onSuccess(String absoluteUrl) {
                // Uploads finish in any order. Only the success that brings uploadedUrls up to
                // pendingUrls' size submits the comment, so three images give one submit, after
                // the third success.
                uploadedUrls.add(absoluteUrl);
                if (uploadedUrls.size() == pendingUrls.size()) {
                    try {
                        dismissLoading();
                        submitReply(target);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    public final void uploadImages(CommentVo2 target, String[] attPaths) {
        // One loading text covers the whole batch. uploadImage dismisses it either on a failure or
        // after the last success.
        showLoadingText(getString(R.string.class_question_info_activity_008));
        for (String attPath : attPaths) {
            uploadImage(target, attPath);
        }
    }

    public final void showCommentDialog(final CommentVo2 target) {
        commentDialog = new CommentDialog(this, new CommentDialog.OnSendListener() {
            @Override
            public void onSend(String content, List<String> imgPaths, List<CourseItemBean> sectionUrls, List<Long> sectionIds, boolean isAnonymous) {
                // Text shorter than 5 characters, or text rejected by CommentContentChecker, is
                // refused with a toast and leaves the dialog open.
                if (content.length() < 5) {
                    showToast(getString(R.string.class_question_info_activity_002));
                } else if (CommentContentChecker.isInvalid(content)) {
                    showToast(getString(R.string.class_question_info_activity_003));
                } else {
                    showLoading();
                    // uploadedUrls is emptied before any upload starts, so the size check in
                    // uploadImage counts only this send.
                    uploadedUrls.clear();
                    // Without images the comment is posted directly. With images, they are first
                    // compressed by ImageDownloader and then uploaded.
                    if (AppUtils.isEmptyCollection(imgPaths)) {
                        submitReply(target);
                    } else {
                        new ImageDownloader(context, imgPaths, new ImageDownloader.CompressCallback() {
                            @Override
                            public void onComplete(List<String> downloadUrls, int missCount) {
                                dismissLoading();
                                // Any image that fails to compress aborts the whole send. Nothing
                                // is uploaded and the dialog stays open.
                                if (missCount > 0 || downloadUrls == null || downloadUrls.isEmpty()) {
                                    showToast(getString(R.string.class_question_info_activity_004));
                                } else {
                                    // pendingUrls is replaced here. uploadedUrls was cleared when
                                    // this send began, so the size comparison counts only this
                                    // batch.
                                    pendingUrls = downloadUrls;
                                    uploadImages(target, pendingUrls.toArray(new String[pendingUrls.size()]));
                                }
                            }
                        }).download();
                    }

                }

            }
        });

        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling saves non-empty text as the draft for this subject and clears the
                // draft when the text is empty. It then updates the hint and shows the bottom
                // comment bar again.
                String draft = commentDialog.getContentText();
                if (TextUtils.isEmpty(draft)) {
                    CommentDraftStore.clearDraft(subjectId + "");
                } else {
                    CommentDraftStore.saveDraft(subjectId + "", draft);
                }
                CommentDraftStore.applyDraftHint(commentHint, draft);
                layoutComment.setVisibility(View.VISIBLE);
            }
        });

        // A top-level comment, where target is null, gets the picture, course and @ menus. Replies do
        // not.
        if (target == null) {
            commentDialog.enablePictureMenu().enableCourseMenu();
            commentDialog.enableAtMenu();
        }

        commentDialog.show();
        // The bottom comment bar is hidden while the dialog is open and comes back through the
        // cancel listener.
        layoutComment.setVisibility(View.GONE);

        // Anonymous comments are replied to without the author's name in the hint.
        if (target != null) {
            if (target.getAnonymousFlag() == 0) {
                commentDialog.setHintText(getString(R.string.scho_reply) + target.getUserName());
            }
        }

        // A saved draft is restored into every new dialog, whether it opens for a top-level
        // comment or for a reply.
        String draft = CommentDraftStore.loadDraft(subjectId + "");
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContentText(draft);
        }
    }

    public final void deleteVote() {
        // The delete request is made through deleteClassInteract with mode 2. On success a class
        // refresh is posted and the page closes.
        ApiRequests.deleteClassInteract(subjectId, 2, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {
                showToast(getString(R.string.class_question_info_activity_013));

                EventPoster.postClassRefresh();
                finish();
            }
        });
    }

    public final void submitVote() {

        // The paper id comes from questionPapers, which only loadVotePaper fills.
        long paperId = QuestionListParser.getPaperId(questionPapers);

        // A non-empty string from getFirstStem is shown as a toast and stops the submission before
        // any request is made.
        String unAnswerResult = examPageHelper.getFirstStem();

        if (!TextUtils.isEmpty(unAnswerResult)) {
            showToast(unAnswerResult);
            return;
        }

        showLoading();

        ExamQuestionParams params = new ExamQuestionParams();
        params.put("moduleCode", "interactVote");
        params.put("interactId", interactVo.getInteractId() + "");

        // The answers are collected from the helper at submit time, so they reflect the user's
        // latest picks.
        List<ExamSubmitBean> submitBeans = examPageHelper.collectSubmitBeans();

        ApiRequests.submitExamResult(paperId, interactVo.getObjId(), params, submitBeans, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {

                // After a successful submit, the answered question is reloaded and bindQuestion
                // switches the card to its result view and dismisses the overlay.
                loadActivityQuestion();

            }
        });

    }

    public final void sendComment(String content, String parentCommentId) {
        showLoadingText(getString(R.string.class_question_info_activity_009));

        // The body is built as a CircleCommentVo and sent as JSON. The anonymous flag is read from
        // the dialog as "1" or "0".
        CircleCommentVo commentVo = new CircleCommentVo();
        commentVo.setContent(content);
        commentVo.setAnonymousFlag(commentDialog.isAnonymous() ? "1" : "0");
        commentVo.setSubjectId(subjectId + "");
        commentVo.setUserId(UserPrefs.getUserId());

        commentVo.setAttachCourses(commentDialog.getSelectedCourses());

        // Image URLs are attached only when uploads happened. A text-only comment carries no image
        // field.
        if (uploadedUrls != null && uploadedUrls.size() != 0) {
            commentVo.setImgURLs(AppUtils.toStringArray(uploadedUrls));
        }

        String json = JsonUtils.objectToJson(commentVo);
        ApiRequests.postInteractComment(subjectId, parentCommentId, json, new JsonResponseCallback() {
            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {
                showToast(getString(R.string.class_question_info_activity_010));
                // After a successful post, the uploaded URLs and the saved draft are cleared so
                // that the next comment starts clean.
                uploadedUrls.clear();

                CommentDraftStore.clearDraft(subjectId + "");

                // A new top-level comment switches to the new tab so that it is visible at once. A
                // reply reloads whichever tab is active: "01" reloads new, anything else reloads
                // hot.
                if (TextUtils.isEmpty(parentCommentId)) {
                    selectNewTab();
                } else {
                    pageIndex = 1;
                    if (sortType.equals("01")) {
                        selectNewTab();
                    } else {
                        selectHotTab();
                    }
                }

                // Clearing before cancel makes the cancel listener clear the draft instead of
                // saving the sent text again.
                if (commentDialog != null) {
                    if (commentDialog.isShowing()) {
                        commentDialog.clearContent();
                        commentDialog.cancel();
                    }
                }

                dismissLoading();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Reads the text from the dialog at call time. A reply uses the target's comment id as the
     * parent, and a top-level comment uses an empty parent id.
     */
    public final void submitReply(CommentVo2 target) {
        if (target != null) {
            sendComment(commentDialog.getContentText(), target.getCommentId());
        } else {
            sendComment(commentDialog.getContentText(), "");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other activities are forwarded to the dialog only while it is showing. The
        // dialog handles the result of course picking.
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.handleCoursePickResult(requestCode, resultCode, data);
            }
        }

    }

    public final void updateRightImage() {

        if (interactVo != null && interactVo.getUser() != null) {
            String userId = UserPrefs.getUserId();
            // The stored user id is compared as a string against the author's numeric id. A match
            // shows the more icon, and any other user gets image 0.
            if (userId.equals(String.valueOf(interactVo.getUser().getUserId()))) {
                header.setRightImage(R.drawable.v4_pic_circle_icon_more);

            } else {
                header.setRightImage(0);
            }
        }

    }

    public final void showDeleteMenu() {
        // The action sheet has a single item. Index 0 leads to a confirm dialog, and only
        // confirming it calls deleteVote.
        ListDialog adlg = new ListDialog(context,
                new String[]{getString(R.string.class_question_info_activity_011)},
                new Integer[]{R.color.v4_sup_fb4e4e}, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int p) {
                switch (p) {
                    case 0:
                        ConfirmDialog confirmDialog = new ConfirmDialog(context,
                                getString(R.string.class_question_info_activity_021),
                                new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteVote();

                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        confirmDialog.show();
                        break;
                    default:
                        break;
                }
            }
        });
        adlg.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Intent intent = null;

        // Dispatches on view id. The submit button is not handled here, because bindVoteContent
        // gives it its own listener.
        switch (v.getId()) {
            case R.id.mLayoutLike:
                likeInteract();
                break;

            case R.id.mTvUserName:
            case R.id.mIvAvatar:
                // The author's profile opens only once the interact and its user have loaded.
                if (interactVo != null && interactVo.getUser() != null) {
                    intent = new Intent(this, PersonInfoActivity.class);
                    intent.putExtra("userId", interactVo.getUser().getUserId() + "");
                    intent.putExtra("name", interactVo.getUser().getNickName());
                    startActivity(intent);
                }
                break;

            case R.id.mLayoutHot:
                selectHotTab();

                break;

            case R.id.mLayoutNew:
                selectNewTab();

                break;

            case R.id.mCommentHint:
                showCommentDialog(null);
                break;

            default:
                break;
        }

    }

    /**
     * The hot and new tabs mirror each other. Each one highlights its own label and underline,
     * resets to page 1, sets sortType and reloads the comments.
     */
    public final void selectHotTab() {
        tvNew.setTextColor(getResources().getColor(R.color.v4_text_999999));
        viewNew.setVisibility(View.INVISIBLE);
        tvHot.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
        viewHot.setVisibility(View.VISIBLE);

        pageIndex = 1;
        sortType = "02";
        loadComments();
    }

    public final void selectNewTab() {
        tvNew.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
        viewNew.setVisibility(View.VISIBLE);
        tvHot.setTextColor(getResources().getColor(R.color.v4_text_999999));
        viewHot.setVisibility(View.INVISIBLE);

        pageIndex = 1;
        sortType = "01";
        loadComments();
    }

    public final void loadInteract() {
        // The overlay shown here is dismissed later, by whichever load path runs next.
        showLoading();
        ApiRequests.loadInteractInfo(subjectId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
                finish();
            }

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {
                // A null parse result shows a toast but keeps the page open, while a request error
                // closes it.
                interactVo = JsonUtils.parseJson(responseBody, ClassInteractVo.class);

                if (interactVo == null) {
                    dismissLoading();
                    showToast(getString(R.string.class_question_info_activity_006));
                } else {
                    // 先绑定互动信息
                    bindInteractInfo();

                    // A true finish flag always shows the latest answered result. Otherwise, a
                    // finished stage loads the paper result by objId, and any other stage loads
                    // the answerable vote.
                    if (interactVo.getObjStage() == ClassInteractVo.OBJ_STAGE_FINISHED) {

                        if (interactVo.isFinishFlag()) {
                            loadActivityQuestion();
                        } else {
                            loadPaperById(interactVo.getObjId());
                        }

                    } else {
                        if (interactVo.isFinishFlag()) {
                            loadActivityQuestion();
                        } else {
                            loadVotePaper();
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载已作答的投票题目。
     */
    public final void loadActivityQuestion() {
        // The result of this request always ends in bindQuestion, either with the first question
        // or with null. This keeps the result path going even when the list is empty.
        ApiRequests.findLatestQuestionsByActivityId(interactVo.getObjId(), new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {

                List<ExamPaperQuestionsVo> result = JsonUtils.parseJsonArray(responseBody, ExamPaperQuestionsVo[].class);

                    if (QuestionListParser.getQuestionList(result).isEmpty()) {
                        showToast(getString(R.string.class_question_info_activity_019));
                        bindQuestion(null);
                    } else {
                        bindQuestion(QuestionListParser.getQuestionList(result).get(0));
                    }
            }
        });
    }

    /**
     * 按 id 加载试卷题目。
     */
    public final void loadPaperById(long paperId) {

        // Reached only for a finished vote that the user has not answered. The objId is passed in
        // as the paper id.
        ApiRequests.fetchExamResult(paperId, new JsonResponseCallback() {

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {
                List<ExamPaperQuestionsVo> result = JsonUtils.parseJsonArray(responseBody, ExamPaperQuestionsVo[].class);
                    if (QuestionListParser.getQuestionList(result) == null || QuestionListParser.getQuestionList(result).isEmpty()) {
                        showToast(getString(R.string.class_question_info_activity_019));
                        bindQuestion(null);
                    } else {
                        bindQuestion(QuestionListParser.getQuestionList(result).get(0));
                    }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    public final void loadComments() {

        // The request uses the current sortType and pageIndex, so callers set both before calling
        // this method.
        showLoading();
        ApiRequests.getInteractComments(subjectId, sortType, pageIndex, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed next-page load rolls pageIndex back, so the next load-more asks for the
                // same page again. A failed first page stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showCommentsLoaded();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {
                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1) {
                    comments.clear();
                }
                // The total comment count comes from retCode, not from the response body.
                commentCount = retCode;

                List<CommentVo2> list = JsonUtils.parseJsonArray(responseBody, CommentVo2[].class);

                // A short page disables load-more. With pageSize 20, 20 rows keep it on and 7 rows
                // turn it off.
                if (list.size() < pageSize) {
                    listView.setLoadMoreAble(false);
                } else {
                    listView.setLoadMoreAble(true);
                }

                tvCommentTitle.setText(getString(R.string.answer_detail_activity_004, commentCount));

                comments.addAll(list);
                commentAdapter.notifyDataSetChanged();

                // The total is written back to the cached interact so that the local copy stays in
                // step.
                interactVo.setCountOfComments(commentCount);

                updateRightImage();

                showCommentsLoaded();

            }
        });

    }

    @Override
    public void onDelete(final int position) {
        // The row's comment id is sent with getComment. Only after that request succeeds is the
        // row removed locally.
        ApiRequests.getComment(comments.get(position).getCommentId(), new JsonResponseCallback() {

            @Override
            public void onSuccess(String responseBody, int retCode, String successMsg) {
                showToast(getString(R.string.class_question_info_activity_013));
                // position is captured when the request starts, so the row removed is the one at
                // that index when the response arrives.
                comments.remove(position);

                // The count is decremented before it is formatted, so the title shows the new
                // total, for example 12 becoming 11.
                tvCommentTitle.setText(getString(R.string.answer_detail_activity_004, --commentCount));
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onReply(CommentVo2 comment) {
        // A reply opens the same dialog with the comment as its target. This drops the picture,
        // course and @ menus and may prefill the reply hint.
        showCommentDialog(comment);
    }
}

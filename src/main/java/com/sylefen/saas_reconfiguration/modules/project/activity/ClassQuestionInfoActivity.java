/*
 * Shows one class question with its answers in a paged, pull-to-refresh list, and lets the user
 * post a question or answer, edit or delete the question, and like answers. initData reads
 * subjectId and classId from the launch intent, and initView then checks subjectId, so that order
 * is required. initView inflates the question header and calls loadQuestion(false). loadQuestion
 * fills the header through bindQuestion and then requests the first answer page. Answer pages are
 * added to the shared answers list that backs AnswerAdapter, and pageIndex is shared by refresh,
 * load-more and error rollback. Event handlers reload the question or the answers when an event's
 * id matches subjectId.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractMiniVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractQuestionVo;

import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.ui.toast.ToastUtils;
import app.shared.core.module.circle.event.CircleGroupIdEvent;
import app.shared.core.module.circle.event.CircleRemoveEvent;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.holder.ViewHolder;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TextSizeUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields marked with BindView come from the activity layout. The header fields below are looked up
 * by hand from the inflated list header in initView.
 */
public class ClassQuestionInfoActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2   header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;
    @BindView(id = R.id.mTvPostQuestion)
    public ColorTextView       postQuestionView;
    @BindView(id = R.id.mTvPostAnswer)
    public ColorTextView       postAnswerView;

    // Header
    public LinearLayout    questionLayout;
    /**
     * Holds the clipped one-view preview of the content plus the unfold link, and is swapped with
     * contentView depending on measured heights.
     */
    public LinearLayout    collapsedLayout;
    public LinearLayout    imageContentLayout;
    public LinearLayout    rewardLayout;
    public ImageView       pic01;
    public ImageView       pic02;
    public ImageView       pic03;
    public ImageView       pic04;
    public ImageView       pic05;
    public ImageView       pic06;
    public ImageView       pic07;
    public ImageView       pic08;
    public ImageView       pic09;
    public TextView        titleView;
    public TextView        contentView;
    public TextView        collapsedContentView;
    public TextView        unfoldView;
    public TextView        atUserView;
    public TextView        circleAndTimeView;
    public TextView        rewardView;
    public TextView        answerNumView;
    public TextView        notDataView;
    public AnswerAdapter   adapter;
    public ConstraintLayout imageLine1;
    public ConstraintLayout imageLine2;
    public ConstraintLayout imageLine3;

    /**
     * Interact id of the question, used by every request and compared against incoming event ids;
     * a value below 1 makes initView show a toast and finish.
     */
    public long    subjectId = 0;
    /**
     * Passed on to the post, edit and answer-detail screens, and sent as the award interact id
     * when the question carries a reward.
     */
    public long    classId;
    /**
     * One-based page number: reset to 1 on refresh, raised on load-more and lowered again if that
     * load fails.
     */
    public int     pageIndex = 1;
    /**
     * A page shorter than this disables load-more; see loadAnswerList.
     */
    public int     pageSize = 20;
    /**
     * Both heights stay 0 until the post runnables in bindQuestion measure the views after layout;
     * they are also the start and end values of the expand animation.
     */
    public int     contentHeight;
    public int     collapsedHeight;

    /**
     * Null until the detail request succeeds; the answer button and AnswerAdapter read it, the
     * adapter for the reward amount.
     */
    public ClassInteractQuestionVo  question;
    /**
     * Backing list handed to AnswerAdapter and changed in place, so the adapter sees each clear
     * and append after notifyDataSetChanged.
     */
    public List<ClassInteractMiniVo>  answers = new ArrayList<>();

    /**
     * The extra keys must match the ones initData reads; the caller's groupId is stored as
     * subjectId.
     */
    public static void start(Context context, long groupId, long classId) {
        Intent intent = new Intent(context, ClassQuestionInfoActivity.class);
        intent.putExtra("subjectId", groupId);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    /**
     * Builds a two-entry sheet whose colour array runs parallel to the labels: index 0 opens the
     * edit screen with the current question, and index 1 asks for confirmation before deleting.
     */
    public final void showMoreMenuDialog() {
        new ListDialog(context, new String[]{getString(R.string.circle_question_info_activity_006), getString(R.string.circle_question_info_activity_007)}, new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e}, new ListDialog.ActionSheetItemListener() {

            @Override
            public void onItemClick(int which) {
                if (which == 0) {
                    ClassPostQuestionActivity.startForEdit(context, classId, question);
                } else if (which == 1) {
                    // Deletion runs only from onConfirm; cancelling closes the dialog and leaves
                    // the question as it is.
                    new ConfirmDialog(context, getString(R.string.circle_question_info_activity_008), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            deleteQuestion();
                        }
                    }).show();
                }
            }
        }).show();
    }

    /**
     * Expands only: animates contentView's explicit height from collapsedHeight to contentHeight
     * over 200 ms, for example 60 to 240 pixels. The visibility swap happens at once, so the full
     * view appears at the collapsed height and grows, and it keeps the final fixed height
     * afterwards.
     */
    public final void toggleQuestionContent() {
        ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, contentHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                contentView.requestLayout();
            }
        });
        animator.start();
        contentView.setVisibility(View.VISIBLE);
        collapsedLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        // subjectId is 0 when the launch intent has no extra, so the screen closes before any
        // request is made.
        if (subjectId < 1) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        prepareView();

        // Right click opens the edit and delete menu, and a title tap scrolls the answer list back
        // to the top.
        header.init(getString(R.string.circle_question_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                showMoreMenuDialog();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                AppUtils.scrollListToTop(listView);
            }
        });

        // 帖子列表
        View headerView = LayoutInflater.from(context).inflate(R.layout.circle_question_info_activity_header, null);
        // These views live in the inflated header, not in the activity layout. Adding the header
        // to the list makes the question scroll with its answers.
        questionLayout = findView(headerView, R.id.mLayoutQuestion);
        titleView = findView(headerView, R.id.mTvTitle);
        contentView = findView(headerView, R.id.mTvContent);
        collapsedLayout = findView(headerView, R.id.mLayoutQuestionCollapsed);
        collapsedContentView = findView(headerView, R.id.mTvQuestionContentCollapsed);
        unfoldView = findView(headerView, R.id.mTvQuestionUnfold);
        imageContentLayout = findView(headerView, R.id.mLayoutImageContent);

        imageLine1 = findView(headerView, R.id.mLayoutImageLine1);
        pic01 = findView(headerView, R.id.mIvPic01);
        pic02 = findView(headerView, R.id.mIvPic02);
        pic03 = findView(headerView, R.id.mIvPic03);

        imageLine2 = findView(headerView, R.id.mLayoutImageLine2);
        pic04 = findView(headerView, R.id.mIvPic04);
        pic05 = findView(headerView, R.id.mIvPic05);
        pic06 = findView(headerView, R.id.mIvPic06);

        imageLine3 = findView(headerView, R.id.mLayoutImageLine3);
        pic07 = findView(headerView, R.id.mIvPic07);
        pic08 = findView(headerView, R.id.mIvPic08);
        pic09 = findView(headerView, R.id.mIvPic09);

        atUserView = findView(headerView, R.id.mTvAtUser);
        circleAndTimeView = findView(headerView, R.id.mTvCircleAndTime);
        rewardLayout = findView(headerView, R.id.mLayoutReward);
        rewardView = findView(headerView, R.id.mTvReward);
        answerNumView = findView(headerView, R.id.mTvAnswerNum);
        notDataView = findView(headerView, R.id.mTvNotData);
        listView.addHeaderView(headerView);

        // The adapter shares the answers list, so loadAnswerList only has to change that list and
        // notify.
        adapter = new AnswerAdapter(context, answers);
        listView.setAdapter(adapter);
        // Refresh resets to page 1 so the success path clears old rows; load-more advances the
        // page so new rows are added after the existing ones.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadAnswerList();
            }

            @Override
            public void onLoadMore() {
                pageIndex += 1;
                loadAnswerList();
            }
        });

        // 设置字体大小
        int textLevel = UserPrefs.getInt("V4U034", 0);
        // The stored text-size level, default 0, is applied only to the question's title, content,
        // preview and unfold views, not to answer rows.
        TextSizeUtils.setLevel(textLevel);
        TextSizeUtils.apply(titleView);
        TextSizeUtils.apply(contentView);
        TextSizeUtils.apply(collapsedContentView);
        TextSizeUtils.apply(unfoldView);

        // Both bottom buttons are routed to onClick and told apart by view id.
        postQuestionView.setOnClickListener(this);
        postAnswerView.setOnClickListener(this);
        ColorThemeHelper.applyColor(postAnswerView, ThemeUtils.getThemeColor(), true);

        showLoading();
        // Passing false makes the detail load go on to fetch the first answer page, which ends the
        // loading indicator.
        loadQuestion(false);
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.class_question_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Keys match those written by start; a missing subjectId becomes 0 and is rejected in
        // initView.
        subjectId = getIntent().getLongExtra("subjectId", 0);
        classId = getIntent().getLongExtra("classId", 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Handles the unfold link set in bindQuestion and the two bottom buttons.
        switch (v.getId()) {
            case R.id.mTvQuestionUnfold: {
                toggleQuestionContent();
                break;
            }

            case R.id.mTvPostAnswer: {
                if (question != null) {
                    // The class id is sent as the award interact id only when the question offers
                    // a reward; an award of 5 sends classId, and an award of 0 sends 0.
                    long awardInteractId = question.getAdoptAward() > 0 ? classId : 0;
                    ClassPostAnswerActivity.start(context, awardInteractId, question.getInteractId(), question.getTitle());
                }
                break;
            }

            case R.id.mTvPostQuestion: {
                ClassPostQuestionActivity.start(context, classId);
                break;
            }
        }
    }

    /**
     * Reloads only the question with restart true, so the answer list is not fetched again; events
     * for other ids are ignored.
     */
    public void onEventMainThread(CircleRemoveEvent event) {
        if (event != null) {
            if (subjectId == event.getId()) {
                showLoading();
                loadQuestion(true);
            }
        }
    }

    /**
     * Reloads the answers from page 1 without fetching the question again.
     */
    public void onEventMainThread(CircleGroupIdEvent event) {
        if (event != null) {
            if (subjectId == event.getId()) {
                showLoading();
                pageIndex = 1;
                loadAnswerList();
            }
        }
    }

    /**
     * Sends type 3 with subjectId. On success it posts a refresh event so other screens can
     * update, then closes; on failure the screen stays open and shows the server message.
     */
    public final void deleteQuestion() {
        showLoading();
        ApiRequests.deleteClassInteract(subjectId, 3, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String rspJson, int count, String msg) {
                dismissLoading();
                showToast(getString(R.string.circle_question_info_activity_009));
                EventPoster.postRefreshEvent();
                finish();
            }
        });
    }

    /**
     * Requests whatever pageIndex holds at call time, so every caller sets or adjusts pageIndex
     * first.
     */
    public final void loadAnswerList() {
        ApiRequests.queryQuestionAnswers(subjectId, pageIndex, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                // Undoes the increment from a failed load-more so a retry asks for the same page
                // again; page 1 is never lowered below 1.
                if (pageIndex > 1) pageIndex--;
                finishAnswersRefresh();
                showToast(msg);
            }

            @Override
            public void onSuccess(String rspJson, int totalSize, String msg) {
                // Only a first-page response replaces the rows; later pages are appended.
                if (pageIndex == 1) {
                    answers.clear();
                }

                List<ClassInteractMiniVo> answerList = JsonUtils.parseList(rspJson, ClassInteractMiniVo[].class);
                // A full page may mean more remain: 20 rows keep load-more on, 7 turn it off. An
                // exact final page of 20 leaves it on until an empty page comes back.
                listView.setLoadMoreAble(answerList.size() >= pageSize);
                answers.addAll(answerList);
                adapter.notifyDataSetChanged();
                // The total from the list response replaces the answer count that bindQuestion
                // took from the question.
                answerNumView.setText(getString(R.string.circle_content_list_adapter_002, totalSize));

                finishAnswersRefresh();
            }
        });
    }

    /**
     * With restart true the loading indicator is dismissed here. With false it stays up until
     * finishAnswersRefresh runs after the answer request.
     */
    public final void loadQuestion(boolean restart) {
        ApiRequests.getQuestionDetail(subjectId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String rspJson, int totalSize, String msg) {
                // Replaces the stored question, which the adapter also reads when it binds adopted
                // answers.
                question = JsonUtils.parseObject(rspJson, ClassInteractQuestionVo.class);
                bindQuestion();
                if (restart) {
                    dismissLoading();
                } else {
                    loadAnswerList();
                }
            }
        });
    }

    /**
     * Requires question to be non-null; it is only called right after a successful parse.
     */
    public final void bindQuestion() {
        // The more icon appears only when the question is editable; passing 0 clears it.
        if (question.getCanEditFlag() == 1) {
            header.setRightImage(R.drawable.v4_pic_circle_icon_more);
        } else {
            header.setRightImage(0);
        }

        if (TextUtils.isEmpty(question.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(question.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        // Both the full and preview views get the same text here. Which of them stays visible is
        // decided after measurement further down.
        if (TextUtils.isEmpty(question.getContent())) {
            contentView.setVisibility(View.GONE);
            collapsedLayout.setVisibility(View.GONE);
        } else {
            contentView.setText(question.getContent());
            contentView.setVisibility(View.VISIBLE);
            collapsedContentView.setText(question.getContent());
        }

        if (AppUtils.isEmptyCollection(question.getImgURLs())) {
            imageContentLayout.setVisibility(View.GONE);
        } else {
            List<String> imgUrls = question.getImgURLs();
            List<ImageView> imageViews = new ArrayList<>();
            // The number of grid rows follows the image count: 1 to 3 images use one row, 4 to 6
            // use two, and 7 or more use three. Only the first nine URLs fit in the grid.
            if (imgUrls.size() < 4) {
                imageViews.add(pic01);
                imageViews.add(pic02);
                imageViews.add(pic03);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.GONE);
                imageLine3.setVisibility(View.GONE);
            } else if (imgUrls.size() < 7) {
                imageViews.add(pic01);
                imageViews.add(pic02);
                imageViews.add(pic03);
                imageViews.add(pic04);
                imageViews.add(pic05);
                imageViews.add(pic06);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.VISIBLE);
                imageLine3.setVisibility(View.GONE);
            } else {
                imageViews.add(pic01);
                imageViews.add(pic02);
                imageViews.add(pic03);
                imageViews.add(pic04);
                imageViews.add(pic05);
                imageViews.add(pic06);
                imageViews.add(pic07);
                imageViews.add(pic08);
                imageViews.add(pic09);
                imageLine1.setVisibility(View.VISIBLE);
                imageLine2.setVisibility(View.VISIBLE);
                imageLine3.setVisibility(View.VISIBLE);
            }
            // Unused slots are made INVISIBLE rather than GONE so the row keeps its spacing; for
            // example, 5 images fill slots 1 to 5 and hide slot 6.
            for (int i = 0; i < imageViews.size(); i++) {
                if (i >= imgUrls.size()) {
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                } else {
                    ImageView imageView = imageViews.get(i);
                    ImageLoadUtils.loadImage(imageView, imgUrls.get(i));
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer gets the full URL list and the tapped index, so it opens
                            // on the picture that was clicked.
                            PictureViewerActivity.startPictureList(context, imgUrls, index);
                        }
                    });
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            imageContentLayout.setVisibility(View.VISIBLE);
        }

        atUserView.setVisibility(View.GONE);
        // The at-user line is always hidden, and the create date is formatted relative to the
        // current context.
        circleAndTimeView.setText(TimeUtils.formatTime(context, question.getCreateDate()));
        if (question.getAdoptAward() > 0) {
            rewardView.setText(getString(R.string.circle_content_list_adapter_001, question.getAdoptAward()));
            rewardLayout.setVisibility(View.VISIBLE);
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
        answerNumView.setText(getString(R.string.circle_content_list_adapter_002, question.getAnswerCount()));
        questionLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(question.getContent())) {
            // Heights are known only after layout, so each view is measured in a posted runnable.
            // Whichever runs second sees both heights non-zero and makes the choice. Text that
            // fits in the preview shows in full, otherwise the preview and unfold link are shown;
            // for example, preview 60 and full 240 keep the preview.
            collapsedContentView.post(new Runnable() {
                @Override
                public void run() {
                    collapsedHeight = collapsedContentView.getHeight();
                    if (contentHeight > 0) {
                        if (contentHeight <= collapsedHeight) {
                            collapsedLayout.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            unfoldView.setVisibility(View.VISIBLE);
                            collapsedLayout.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    contentHeight = contentView.getHeight();

                    if (collapsedHeight > 0) {
                        if (contentHeight <= collapsedHeight) {
                            collapsedLayout.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            unfoldView.setVisibility(View.VISIBLE);
                            collapsedLayout.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // The unfold tap reaches onClick, which starts toggleQuestionContent.
            unfoldView.setOnClickListener(this);
        }

        // The bottom post buttons appear only after a successful detail load.
        bottomLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Ends both the refresh and load-more states whichever one ran, and shows the empty-text view
     * when no answers are held.
     */
    public final void finishAnswersRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();

        if (AppUtils.isEmptyCollection(answers)) {
            notDataView.setVisibility(View.VISIBLE);
        } else {
            notDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one answer per row from the shared answers list, and reads the outer question and
     * classId for the reward and navigation.
     */
    public class AnswerAdapter extends BaseListAdapter2<ClassInteractMiniVo> {

        public AnswerAdapter(Context ctx, List<ClassInteractMiniVo> lst) {
            super(ctx, lst, R.layout.circle_question_info_activity_item);
        }

        /**
         * The user id is passed as a string extra together with the nickname.
         */
        public final void startPersonInfo(UserInfo3rdVo user) {
            Intent intent = new Intent(mContext, PersonInfoActivity.class);
            intent.putExtra("userId", String.valueOf(user.getUserId()));
            intent.putExtra("name", user.getNickName());
            mContext.startActivity(intent);
        }

        @Override
        public void bindView(ViewHolder viewHolder, final ClassInteractMiniVo vo, int position) {
            // A null entry hides its row instead of being removed from the list.
            if (vo == null) {
                viewHolder.getItemView().setVisibility(View.GONE);
                return;
            }
            // Head
            ImageView headView = viewHolder.getView(R.id.mIvUserHead);
            TextView nameView = viewHolder.getView(R.id.mTvUserName);

            ImageView recommendIcon = viewHolder.getView(R.id.mIvRecommendIcon);
            ImageView adoptIcon = viewHolder.getView(R.id.mIvAdoptIcon);
            TextView adoptAmountView = viewHolder.getView(R.id.mTvAwardCount);

            // Content
            TextView contentView = viewHolder.getView(R.id.mTvContent);
            ConstraintLayout imageLayout = (ConstraintLayout) viewHolder.getView(R.id.mLayoutImageContent);
            ImageView pic01 = viewHolder.getView(R.id.mIvPic01);
            ImageView pic02 = viewHolder.getView(R.id.mIvPic02);
            ImageView pic03 = viewHolder.getView(R.id.mIvPic03);
            TextView lastNumView = viewHolder.getView(R.id.mTvImageLastNum);
            TextView timeView = viewHolder.getView(R.id.mTvTime);
            TextView likeView = (ColorTextView) viewHolder.getView(R.id.mTvLike);
            TextView commentView = viewHolder.getView(R.id.mTvCommentNum);

            // Bind data
            final UserInfo3rdVo user = vo.getUser();
            // Without a user the row shows the default head and an empty name.
            if (user != null) {
                ImageLoadUtils.loadHead(headView, user.getAvasterURL(), user.getSex());
                nameView.setText(user.getNickName());
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPersonInfo(user);
                    }
                });
            } else {
                headView.setImageResource(R.drawable.head_person);
                nameView.setText("");
            }

            if (vo.getTopFlag() > 0) {
                recommendIcon.setVisibility(View.VISIBLE);
            } else {
                recommendIcon.setVisibility(View.GONE);
            }

            if (vo.isAdopted()) {
                adoptIcon.setVisibility(View.VISIBLE);

                // The reward amount comes from the parent question and is shown only on an adopted
                // answer.
                if (question.getAdoptAward() > 0) {
                    adoptAmountView.setText(getString(R.string.class_answer_detail_activity_001, question.getAdoptAward()));
                    adoptAmountView.setVisibility(View.VISIBLE);
                } else {
                    adoptAmountView.setVisibility(View.GONE);
                }

            } else {
                adoptIcon.setVisibility(View.GONE);
                adoptAmountView.setVisibility(View.GONE);
            }

            // Content is trimmed and its newlines are turned into spaces before emoji markup is
            // applied.
            String content = vo.getContent().trim().replace('\n', ' ');
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setText(SmileUtils.getSmiledText(mContext, content));
                contentView.setVisibility(View.VISIBLE);
            }

            final List<String> imgURLs = vo.getImgURLs();
            if (AppUtils.isEmptyCollection(imgURLs)) {
                imageLayout.setVisibility(View.GONE);
            } else {
                List<ImageView> imageViews = new ArrayList<>();
                imageViews.add(pic01);
                imageViews.add(pic02);
                imageViews.add(pic03);

                // Shows how many images do not fit in the three slots; for example, 5 URLs give
                // "+2".
                if (imgURLs.size() > 3) {
                    lastNumView.setText("+" + (imgURLs.size() - 3));
                    lastNumView.setVisibility(View.VISIBLE);
                } else {
                    lastNumView.setVisibility(View.GONE);
                }

                for (int i = 0; i < imageViews.size(); i++) {
                    if (i >= imgURLs.size()) {
                        imageViews.get(i).setVisibility(View.INVISIBLE);
                    } else {
                        // The placeholder is set before loading so a reused row does not briefly
                        // show another answer's picture.
                        imageViews.get(i).setImageResource(R.drawable.pic_load_ing);
                        imageViews.get(i).setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadImage(imageViews.get(i), imgURLs.get(i));
                        final int index = i;
                        imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureViewerActivity.startPictureList(mContext, imgURLs, index);
                            }
                        });
                    }
                }
                imageLayout.setVisibility(View.VISIBLE);
            }

            timeView.setText(TimeUtils.formatTime(mContext, vo.getCreateDate()));
            likeView.setText(String.valueOf(vo.getAwesomeCount()));
            likeView.setSelected(vo.isDoYouAwesomed());
            // Every tap sends a like request. The count and selected state change only once the
            // server reports success.
            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeAnswer(vo);
                }
            });
            commentView.setText(String.valueOf(vo.getCountOfComments()));

            // A row tap opens the answer detail with the answer's interact id and the class id.
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassAnswerDetailActivity.launch(ClassQuestionInfoActivity.this.context, vo.getInteractId(), classId);
                }
            });
            viewHolder.getItemView().setVisibility(View.VISIBLE);
        }

        /**
         * Updates the item in place on success instead of reloading the list; for example, a count
         * of 4 becomes 5 and the like view turns selected. A failure shows a toast and leaves the
         * item unchanged.
         */
        public final void likeAnswer(final ClassInteractMiniVo item) {
            ApiRequests.postAwesomeToInteract(item.getInteractId(), new JsonResponseCallback() {
                @Override
                public void onSuccess(String rspJson, int totalSize, String msg) {
                    ToastUtils.show(mContext.getString(R.string.topic_adapter_004));
                    item.setDoYouAwesomed(true);
                    item.setAwesomeCount(item.getAwesomeCount() + 1);
                    notifyDataSetChanged();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils.show(mContext.getString(R.string.topic_adapter_005));
                }
            });
        }

    }
}

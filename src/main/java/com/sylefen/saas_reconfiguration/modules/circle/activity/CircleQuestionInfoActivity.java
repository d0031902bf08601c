/*
 * Shows one circle question with its paginated answers, opened by subject id through start().
 * initData reads the id and initPage rejects anything below 1, then builds the list header and
 * fetches the question; the first load chains into the first answer page. bindQuestion fills the
 * header and, for long content, measures a collapsed and a full text view to decide whether to
 * offer unfolding. Favorites, delete, edit and posting go through the bottom bar and the title-bar
 * menu, and two bus events reload the question or the answers. AnswerAdapter renders each answer
 * row and handles likes and profile taps.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.ui.toast.ToastUtils;
import app.util.AnonymousNameHelper;
import app.shared.core.module.circle.event.CircleGroupIdEvent;
import app.shared.core.module.circle.event.CircleRemoveEvent;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TextSizeUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.holder.ViewHolder;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情页
 */
public class CircleQuestionInfoActivity extends BaseActivity2 {
    /**
     * Zero until initData reads the launch extra; initPage treats any value below 1 as invalid and
     * closes the page.
     */
    public long subjectId = 0;

    //#region 组件
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    /**
     * Pull-to-refresh list whose header view is the inflated question layout, so header positions
     * shift adapter rows by one in the list.
     */
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * The bottom action bar is made visible only at the end of bindQuestion, which is also when
     * the question field has been set.
     */
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;
    @BindView(id = R.id.mLayoutCollection)
    public RelativeLayout collectionLayout;
    @BindView(id = R.id.mTvCollection)
    public ColorTextView collectionText;
    @BindView(id = R.id.mTvPostQuestion)
    public ColorTextView postQuestionText;
    @BindView(id = R.id.mTvPostAnswer)
    public ColorTextView postAnswerText;

    /**
     * These header views are not annotated; initPage looks them up from the separately inflated
     * header layout.
     */
    public LinearLayout questionLayout;
    public TextView titleText;
    public TextView contentText;
    public LinearLayout collapsedLayout;
    public TextView collapsedContentText;
    public TextView unfoldText;
    public LinearLayout imageContentLayout;
    public ConstraintLayout imageLine1Layout;
    public ImageView pic01;
    public ImageView pic02;
    public ImageView pic03;
    public ConstraintLayout imageLine2Layout;
    public ImageView pic04;
    public ImageView pic05;
    public ImageView pic06;
    public ConstraintLayout imageLine3Layout;
    public ImageView pic07;
    public ImageView pic08;
    public ImageView pic09;
    public TextView atUserText;
    public TextView circleAndTimeText;
    public LinearLayout rewardLayout;
    public TextView rewardText;
    public TextView answerNumText;
    public TextView notDataText;
    //#endregion

    public DiscussQuestionVo question;

    /**
     * One-based page number of the next answer request; onRefresh and the group event reset it to
     * 1, load-more increments it, and a failed request rolls it back.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * Backing list shared with the adapter; it is mutated in place and never replaced, so the
     * adapter keeps seeing the same instance.
     */
    public List<DiscussSubject2MiniVo> subjects = new ArrayList<>();
    public AnswerAdapter adapter;

    /**
     * Pixel heights measured after layout of the collapsed and full content views; a value of 0
     * means that view has not been measured yet.
     */
    public int collapsedHeight;
    public int contentHeight;

    /**
     * Launches this page with the subject id as a long extra; initData reads it back with a
     * default of 0, which initPage rejects.
     */
    public static void start(Context context, long subjectId) {
        Intent intent = new Intent(context, CircleQuestionInfoActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setLayout(R.layout.circle_question_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields 0 here, which is why initPage checks for values below 1.
        subjectId = getIntent().getLongExtra("subjectId", 0);
    }

    @Override
    public void initPage() {
        super.initPage();

        // Returning before registerEventBus means an invalid page never subscribes to the circle
        // events handled below.
        if (subjectId < 1) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        } else
            registerEventBus();

        header.initTitle(getString(R.string.circle_question_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                showMoreDialog();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title scrolls the answer list back to its first position.
                AppUtils.scrollListToTop(listView);
            }
        });

        // The header is inflated without a parent and attached through addHeaderView below, so its
        // views must be found on this view rather than the activity.
        View headerLayout = LayoutInflater.from(context).inflate(R.layout.circle_question_info_activity_header, null);
        questionLayout = findView(headerLayout, R.id.mLayoutQuestion);
        titleText = findView(headerLayout, R.id.mTvTitle);
        contentText = findView(headerLayout, R.id.mTvContent);
        collapsedLayout = findView(headerLayout, R.id.mLayoutQuestionCollapsed);
        collapsedContentText = findView(headerLayout, R.id.mTvQuestionContentCollapsed);
        unfoldText = findView(headerLayout, R.id.mTvQuestionUnfold);
        imageContentLayout = findView(headerLayout, R.id.mLayoutImageContent);
        imageLine1Layout = findView(headerLayout, R.id.mLayoutImageLine1);
        pic01 = findView(headerLayout, R.id.mIvPic01);
        pic02 = findView(headerLayout, R.id.mIvPic02);
        pic03 = findView(headerLayout, R.id.mIvPic03);
        imageLine2Layout = findView(headerLayout, R.id.mLayoutImageLine2);
        pic04 = findView(headerLayout, R.id.mIvPic04);
        pic05 = findView(headerLayout, R.id.mIvPic05);
        pic06 = findView(headerLayout, R.id.mIvPic06);
        imageLine3Layout = findView(headerLayout, R.id.mLayoutImageLine3);
        pic07 = findView(headerLayout, R.id.mIvPic07);
        pic08 = findView(headerLayout, R.id.mIvPic08);
        pic09 = findView(headerLayout, R.id.mIvPic09);
        atUserText = findView(headerLayout, R.id.mTvAtUser);
        circleAndTimeText = findView(headerLayout, R.id.mTvCircleAndTime);
        rewardLayout = findView(headerLayout, R.id.mLayoutReward);
        rewardText = findView(headerLayout, R.id.mTvReward);
        answerNumText = findView(headerLayout, R.id.mTvAnswerNum);
        notDataText = findView(headerLayout, R.id.mTvNotData);

        listView.addHeaderView(headerLayout);

        // The adapter must be set after addHeaderView so the header is part of the list when rows
        // are first shown.
        adapter = new AnswerAdapter(context, subjects);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                // Refresh restarts from page 1; loadAnswers clears the list only when the page
                // index is 1, so this reset is what replaces old data.
                pageIndex = 1;
                loadAnswers();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; loadAnswers decrements it again on error so the
                // same page is retried next time.
                pageIndex++;
                loadAnswers();
            }
        });

        // A stored text-size offset, read under that key with a default of 0, is applied to the
        // question title and content views only.
        int offset = UserPrefs.getInt("V4U034", 0);
        TextSizeUtils.setTextSizeOffset(offset);
        TextSizeUtils.increaseTextSize(titleText);
        TextSizeUtils.increaseTextSize(contentText);
        TextSizeUtils.increaseTextSize(collapsedContentText);
        TextSizeUtils.increaseTextSize(unfoldText);

        collectionLayout.setOnClickListener(this);
        postQuestionText.setOnClickListener(this);
        postAnswerText.setOnClickListener(this);

        ColorThemeHelper.setThemeColor(postAnswerText, ThemeUtils.getThemeColor(), true);

        showLoading();
        // false means the question load is followed by the first answer page, and finishRefresh
        // then hides the loading indicator.
        loadQuestion(false);
    }

    //#region 数据获取
    public final void loadQuestion(final boolean isEvent) {
        ApiRequests.getDiscussQuestionDetail(subjectId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int totalNum, String msgPrompt) {
                // Replaces the question field on every success; bindQuestion and all click
                // handlers read this field.
                question = JsonUtils.parseObject(data, DiscussQuestionVo.class);
                bindQuestion();
                if (isEvent)
                    hideLoading();
                else
                    loadAnswers();
            }
        });
    }

    /**
     * Requests page pageIndex of size pageSize for this subject. Page 1 replaces the list, later
     * pages append. Load-more stays enabled only when a full page came back: 20 items keeps it on,
     * 13 turns it off.
     */
    public final void loadAnswers() {
        ApiRequests.listQuestionAnswers(subjectId, pageIndex, pageSize, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                // Rolling back keeps pageIndex pointing at the last page loaded, so a failed page
                // 3 leaves it at 2 and the next load-more asks for 3 again.
                if (pageIndex > 1)
                    pageIndex--;
                finishRefresh();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int totalNum, String msgPrompt) {
                if (pageIndex == 1)
                    subjects.clear();
                // This local list shadows the field of the same name, which is why the append
                // below qualifies the field with the outer instance.
                List<DiscussSubject2MiniVo> subjects = JsonUtils.parseList(data, DiscussSubject2MiniVo[].class);
                listView.setLoadMoreAble(subjects.size() >= pageSize);
                CircleQuestionInfoActivity.this.subjects.addAll(subjects);
                adapter.notifyDataSetChanged();

                // The answer count shown in the header comes from the server's total for the list,
                // overriding the count bindQuestion set from the question.
                answerNumText.setText(getString(R.string.circle_content_list_adapter_002, totalNum));

                finishRefresh();
            }
        });
    }

    /**
     * Common end of every answer request: stops both list indicators and shows the empty hint
     * whenever the accumulated list has no items.
     */
    public final void finishRefresh() {
        hideLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        if (AppUtils.isEmpty(subjects))
            notDataText.setVisibility(View.VISIBLE);
        else
            notDataText.setVisibility(View.GONE);
    }
    //#endregion

    //#region 操作
    public final void deleteQuestion() {
        showLoading();
        ApiRequests.deleteDiscussQuestion(subjectId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int totalNum, String msgPrompt) {
                hideLoading();
                showToast(getString(R.string.circle_question_info_activity_009));
                EventPoster.postRefresh();
                finish();
            }
        });
    }

    /**
     * Marks the question as a favorite using the same id and type code as cancelFavorite, then
     * updates the local flag and the bottom-bar label without reloading.
     */
    public final void addFavorite() {
        ApiRequests.addFavorite(String.valueOf(subjectId), "4", new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int totalNum, String msgPrompt) {
                showToast(getString(R.string.circle_question_info_activity_011));
                question.setDoYouFavorite(true);
                refreshFavoriteView();
            }
        });
    }

    /**
     * Reverses addFavorite with the same id and type code and, on success, clears the local flag
     * and redraws the favorite view.
     */
    public final void cancelFavorite() {
        ApiRequests.cancelCollect(String.valueOf(subjectId), "4", new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int totalNum, String msgPrompt) {
                showToast(getString(R.string.circle_question_info_activity_003));
                question.setDoYouFavorite(false);
                refreshFavoriteView();
            }
        });
    }
    //#endregion

    //#region 绑定、刷新
    public final void bindQuestion() {
        // The right title-bar icon, which opens the edit/delete menu, is shown only when the
        // question's edit flag equals 1.
        if (question.getCanEditFlag() == 1)
            header.setRightImage(R.drawable.v4_pic_circle_icon_more);
        else
            header.setRightImage(0);

        if (TextUtils.isEmpty(question.getTitle()))
            titleText.setVisibility(View.GONE);
        else {
            titleText.setText(question.getTitle());
            titleText.setVisibility(View.VISIBLE);
        }

        //#region 问题内容显示
        if (TextUtils.isEmpty(question.getContent())) {
            contentText.setVisibility(View.GONE);
            collapsedLayout.setVisibility(View.GONE);
        } else {
            // Both the full view and the collapsed view get the same content; the measurement
            // posted at the end of this method decides which one stays visible.
            contentText.setText(question.getContent());
            contentText.setVisibility(View.VISIBLE);
            collapsedContentText.setText(question.getContent());
        }
        //#endregion

        //#region 问题图片显示
        if (AppUtils.isEmpty(question.getImgURLs()))
            imageContentLayout.setVisibility(View.GONE);
        else {
            final List<String> imageUrls = question.getImgURLs();

            List<ImageView> imageViews = new ArrayList<>();
            // Rows of three are shown for the image count: 1 to 3 uses one row, 4 to 6 two rows, 7
            // or more all three rows. For example 5 images fill pic01 to pic05 and leave pic06
            // invisible.
            int count = imageUrls.size();
            if (count < 4) {
                imageViews.add(pic01);
                imageViews.add(pic02);
                imageViews.add(pic03);

                imageLine1Layout.setVisibility(View.VISIBLE);
                imageLine2Layout.setVisibility(View.GONE);
                imageLine3Layout.setVisibility(View.GONE);
            } else if (count < 7) {
                imageViews.add(pic01);
                imageViews.add(pic02);
                imageViews.add(pic03);
                imageViews.add(pic04);
                imageViews.add(pic05);
                imageViews.add(pic06);

                imageLine1Layout.setVisibility(View.VISIBLE);
                imageLine2Layout.setVisibility(View.VISIBLE);
                imageLine3Layout.setVisibility(View.GONE);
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

                imageLine1Layout.setVisibility(View.VISIBLE);
                imageLine2Layout.setVisibility(View.VISIBLE);
                imageLine3Layout.setVisibility(View.VISIBLE);
            }
            // The loop stops at the number of slots, so with more than nine URLs only the first
            // nine are shown, while the viewer still receives the full list.
            for (int i = 0; i < imageViews.size(); i++) {
                if (i >= imageUrls.size())
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                else {
                    final int index = i;

                    ImageView imageView = imageViews.get(i);
                    ImageLoadUtils.loadImageDefault(imageView, imageUrls.get(i));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PictureViewerActivity.startPictureList(context, imageUrls, index);
                        }
                    });
                    imageView.setVisibility(View.VISIBLE);
                }
            }

            imageContentLayout.setVisibility(View.VISIBLE);
        }
        //#endregion

        if (AppUtils.isEmpty(question.getInviteeUsers()))
            atUserText.setVisibility(View.GONE);
        else {
            // Builds "@name" entries separated by two spaces, e.g. users A and B give "@A  @B  ".
            StringBuilder atUserName = new StringBuilder();
            for (UserInfo3rdVo userInfo : question.getInviteeUsers()) {
                atUserName.append("@");
                atUserName.append(userInfo.getNickName());
                atUserName.append("  ");
            }
            // Drops the two trailing spaces left by the last entry, turning "@A  @B  " into "@A
            // @B".
            atUserName.delete(atUserName.length() - 2, atUserName.length());

            if (TextUtils.isEmpty(atUserName.toString()))
                atUserText.setVisibility(View.GONE);
            else {
                atUserText.setText(atUserName.toString());
                atUserText.setVisibility(View.VISIBLE);
            }
        }

        // Produces "group · time ago" when the question has a group name, or just the relative
        // time otherwise.
        StringBuilder circleAndTime = new StringBuilder();
        if (!TextUtils.isEmpty(question.getGroupName()))
            circleAndTime.append(question.getGroupName()).append(" · ");
        circleAndTime.append(TimeUtils.formatTimeAgo(context, question.getCreateDate()));
        circleAndTimeText.setText(circleAndTime.toString());

        // The reward row appears only for a positive adoption award.
        if (question.getAdoptAward() > 0) {
            rewardText.setText(getString(R.string.circle_content_list_adapter_001, question.getAdoptAward()));
            rewardLayout.setVisibility(View.VISIBLE);
        } else
            rewardLayout.setVisibility(View.GONE);

        answerNumText.setText(getString(R.string.circle_content_list_adapter_002, question.getAnswerCount()));

        questionLayout.setVisibility(View.VISIBLE);

        // Neither height is known until layout, so each posted runnable records its own height and
        // decides only if the other is already measured; whichever runs second makes the choice.
        // For example full 600 px against collapsed 200 px shows the collapsed view with the
        // unfold link, while 150 against 200 keeps the full text.
        if (!TextUtils.isEmpty(question.getContent())) {
            collapsedContentText.post(new Runnable() {
                @Override
                public void run() {
                    collapsedHeight = collapsedContentText.getHeight();
                    if (contentHeight > 0) {
                        if (contentHeight <= collapsedHeight) {
                            collapsedLayout.setVisibility(View.GONE);
                            contentText.setVisibility(View.VISIBLE);
                        } else {
                            unfoldText.setVisibility(View.VISIBLE);
                            collapsedLayout.setVisibility(View.VISIBLE);
                            contentText.setVisibility(View.GONE);
                        }
                    }
                }
            });
            contentText.post(new Runnable() {
                @Override
                public void run() {
                    contentHeight = contentText.getHeight();
                    if (collapsedHeight > 0) {
                        if (contentHeight <= collapsedHeight) {
                            collapsedLayout.setVisibility(View.GONE);
                            contentText.setVisibility(View.VISIBLE);
                        } else {
                            unfoldText.setVisibility(View.VISIBLE);
                            collapsedLayout.setVisibility(View.VISIBLE);
                            contentText.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // The unfold link is wired only when there is content, matching the only case where
            // unfoldQuestion has heights to animate.
            unfoldText.setOnClickListener(this);
        }

        refreshFavoriteView();

        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Syncs the favorite label and selected state with the question's flag; called after binding
     * and after each favorite change.
     */
    public final void refreshFavoriteView() {
        if (question.isDoYouFavorite()) {
            collectionText.setSelected(true);
            collectionText.setText(getString(R.string.circle_question_info_activity_003));
        } else {
            collectionText.setSelected(false);
            collectionText.setText(getString(R.string.circle_question_info_activity_002));
        }
    }
    //#endregion

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mLayoutCollection: {
                // Ignores rapid repeat taps so a second favorite request is not sent while the
                // first is pending.
                if (AppUtils.isFastClick())
                    return;
                if (question.isDoYouFavorite())
                    cancelFavorite();
                else
                    addFavorite();
                break;
            }
            case R.id.mTvPostQuestion: {
                // When the question belongs to a group with a publish type, the new question is
                // prefilled with that group; otherwise the plain post page opens.
                if (question.getGroupId() > 0 && !TextUtils.isEmpty(question.getPublishType())) {
                    MyCircleVo circle = new MyCircleVo();
                    circle.setGroupId(String.valueOf(question.getGroupId()));
                    circle.setName(question.getGroupName());
                    circle.setPublishType(question.getPublishType());

                    PostQuestionActivity.start(context, circle);
                } else
                    PostQuestionActivity.start(context);
                break;
            }
            case R.id.mTvPostAnswer:
                PostAnswerActivity.start(context, question.getSubjectId(), question.getTitle());
                break;
            case R.id.mTvQuestionUnfold:
                unfoldQuestion();
                break;
        }
    }

    /**
     * Reloads only the question header when the event targets this subject; answers are left as
     * they are.
     */
    public void onEventMainThread(CircleRemoveEvent event) {
        if (event != null && subjectId == event.getSubjectId()) {
            showLoading();
            loadQuestion(true);
        }
    }

    /**
     * Reloads answers from page 1 when the event targets this subject, replacing the current list.
     */
    public void onEventMainThread(CircleGroupIdEvent event) {
        if (event != null && subjectId == event.getSubjectId()) {
            showLoading();
            pageIndex = 1;
            loadAnswers();
        }
    }

    /**
     * Two-item action sheet: index 0 edits by passing the current question to
     * PostQuestionActivity, index 1 asks for confirmation before deleteQuestion.
     */
    public final void showMoreDialog() {
        new ListDialog(context, new String[]{
                getString(R.string.circle_question_info_activity_006),
                getString(R.string.circle_question_info_activity_007)
        }, new Integer[]{
                R.color.v4_text_111111,
                R.color.v4_sup_fb4e4e
        }, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int index) {
                if (index == 0)
                    PostQuestionActivity.start(context, question);
                else if (index == 1) {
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
     * Grows the full content view from the collapsed height to the measured full height over 200
     * ms by rewriting its layout height on each frame. The full view is made visible and the
     * collapsed layout hidden immediately, so the animation starts at the size the reader just
     * saw.
     */
    public final void unfoldQuestion() {
        ValueAnimator unfoldAnimator = ValueAnimator.ofInt(collapsedHeight, contentHeight);
        unfoldAnimator.setDuration(200);
        unfoldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                contentText.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                contentText.requestLayout();
            }
        });
        unfoldAnimator.start();

        contentText.setVisibility(View.VISIBLE);
        collapsedLayout.setVisibility(View.GONE);
    }

    /**
     * Row adapter for answers over the shared subjects list; it reads the outer question for the
     * adoption award and launches screens with the outer context.
     */
    public class AnswerAdapter extends BaseListAdapter2<DiscussSubject2MiniVo> {
        public AnswerAdapter(Context context, List<DiscussSubject2MiniVo> data) {
            super(context, data, R.layout.circle_question_info_activity_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final DiscussSubject2MiniVo vo, int position) {
            // A null item hides its row; the row is made visible again at the end of the other
            // branch, so recycled rows never stay hidden.
            if (vo == null)
                holder.getConvertView().setVisibility(View.GONE);
            else {
                ImageView userHeadImage = holder.getView(R.id.mIvUserHead);
                TextView userNameText = holder.getView(R.id.mTvUserName);
                ImageView expertIcon = holder.getView(R.id.mIvExpert);
                ImageView recommendIcon = holder.getView(R.id.mIvRecommendIcon);
                ImageView adoptIcon = holder.getView(R.id.mIvAdoptIcon);
                TextView awardCountText = holder.getView(R.id.mTvAwardCount);
                TextView contentText = holder.getView(R.id.mTvContent);
                ConstraintLayout imageContentLayout = holder.getView(R.id.mLayoutImageContent);
                ImageView pic01 = holder.getView(R.id.mIvPic01);
                ImageView pic02 = holder.getView(R.id.mIvPic02);
                ImageView pic03 = holder.getView(R.id.mIvPic03);
                TextView lastNumText = holder.getView(R.id.mTvImageLastNum);
                TextView timeText = holder.getView(R.id.mTvTime);
                ColorTextView likeText = holder.getView(R.id.mTvLike);
                TextView commentNumText = holder.getView(R.id.mTvCommentNum);

                final UserInfo3rdVo user = vo.getUser();
                // Flag 1 shows a per-answer anonymous identity keyed by the answer id. Flag 2
                // shows the user's avatar and name but does not make the avatar clickable. Any
                // other value shows the real profile with a click-through.
                // A recycled row drops its earlier avatar listener, and the avatar is made
                // unclickable again so a tap on it still opens the answer.
                userHeadImage.setOnClickListener(null);
                userHeadImage.setClickable(false);
                if (vo.getAnonymousFlag() == 1) {
                    AnonymousNameHelper.AnonymousUserInfo anonymousInfo = AnonymousNameHelper.getAnonymousInfo(context, String.valueOf(vo.getSubjectId()));
                    userHeadImage.setImageResource(anonymousInfo.getHeadResId());
                    userNameText.setText(anonymousInfo.getName());
                    AppUtils.setVisibleOrGone(expertIcon, false);
                } else if (vo.getAnonymousFlag() == 2) {
                    if (user == null) {
                        userHeadImage.setImageResource(R.drawable.icon);
                        userNameText.setText(com.alivc.ffmpeg.R.string.app_name);
                        AppUtils.setVisibleOrGone(expertIcon, false);
                    } else {
                        ImageLoadUtils.loadImageCached(userHeadImage, user.getAvasterURL(),
                                R.drawable.head_person, R.drawable.icon);
                        if (TextUtils.isEmpty(user.getNickName()))
                            userNameText.setText(com.alivc.ffmpeg.R.string.app_name);
                        else
                            userNameText.setText(user.getNickName());
                        AppUtils.setVisibleOrGone(expertIcon, user.isCircleExpert());
                    }
                } else {
                    if (user != null) {
                        ImageLoadUtils.loadAvatar(userHeadImage, user.getAvasterURL(), user.getSex());
                        userNameText.setText(user.getNickName());
                        // Only the non-anonymous branch sets a click listener on the avatar.
                        userHeadImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openUserProfile(user);
                            }
                        });
                        AppUtils.setVisibleOrGone(expertIcon, user.isCircleExpert());
                    } else {
                        userHeadImage.setImageResource(R.drawable.head_person);
                        userNameText.setText("");
                        AppUtils.setVisibleOrGone(expertIcon, false);
                    }
                }

                // The recommend badge shows for any positive top flag.
                if (vo.getTopFlag() > 0)
                    recommendIcon.setVisibility(View.VISIBLE);
                else
                    recommendIcon.setVisibility(View.GONE);

                // Only an adopted answer shows the award text, and only when the question carries
                // a positive award, formatted with the company's study-icon label.
                if (vo.isAdopted()) {
                    adoptIcon.setVisibility(View.VISIBLE);
                    if (question.getAdoptAward() > 0) {
                        awardCountText.setText(getString(R.string.answer_detail_activity_003, question.getAdoptAward(), CompanyPrefs.getStudyIcon()));
                        awardCountText.setVisibility(View.VISIBLE);
                    } else
                        awardCountText.setVisibility(View.GONE);
                } else {
                    adoptIcon.setVisibility(View.GONE);
                    awardCountText.setVisibility(View.GONE);
                }

                // Trimming and turning newlines into spaces keeps the preview as one line;
                // whitespace-only content hides the text view.
                String contentShow = vo.getContent().trim().replace('\n', ' ');
                if (TextUtils.isEmpty(contentShow))
                    contentText.setVisibility(View.GONE);
                else {
                    contentText.setText(SmileUtils.getSmiledText(context, contentShow));
                    contentText.setVisibility(View.VISIBLE);
                }

                // Rows show at most three thumbnails; extra images are summarised as "+N", so 5
                // images show three thumbnails and "+2".
                final List<String> imgURLs = vo.getImgURLs();
                if (AppUtils.isEmpty(imgURLs)) // 图片内容
                    imageContentLayout.setVisibility(View.GONE);
                else {
                    List<ImageView> imageViews = new ArrayList<>();
                    imageViews.add(pic01);
                    imageViews.add(pic02);
                    imageViews.add(pic03);

                    if (imgURLs.size() <= 3)
                        lastNumText.setVisibility(View.GONE);
                    else {
                        lastNumText.setText("+" + (imgURLs.size() - 3));
                        lastNumText.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < imageViews.size(); i++) {
                        final int currentPosition = i;
                        if (currentPosition >= imgURLs.size())
                            imageViews.get(i).setVisibility(View.INVISIBLE);
                        else {
                            // Setting the placeholder before loading stops a recycled row from
                            // briefly showing a previous answer's image.
                            imageViews.get(i).setImageResource(R.drawable.pic_load_ing);
                            imageViews.get(i).setVisibility(View.VISIBLE);
                            ImageLoadUtils.loadImageDefault(imageViews.get(i), imgURLs.get(i));
                            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PictureViewerActivity.startPictureList(context, imgURLs, currentPosition);
                                }
                            });
                        }
                    }
                    imageContentLayout.setVisibility(View.VISIBLE);
                }
                timeText.setText(TimeUtils.formatTimeAgo(context, vo.getCreateDate()));
                likeText.setText(String.valueOf(vo.getAwesomeCount()));
                likeText.setSelected(vo.isDoYouAwesomed());
                // Each bind attaches a fresh listener bound to this row's item, so a recycled row
                // never likes a different answer.
                likeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        likeSubject(vo);
                    }
                });
                commentNumText.setText(String.valueOf(vo.getCountOfComments()));

                // Tapping the row anywhere outside the avatar, like button or images opens the
                // answer detail page for that answer id.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnswerDetailActivity.launch(context, vo.getSubjectId());
                    }
                });

                holder.getConvertView().setVisibility(View.VISIBLE);
            }
        }

        /**
         * Circle experts open the teacher page by teacher id; everyone else opens the person page
         * with the user id as a string and the nickname as extras.
         */
        public final void openUserProfile(UserInfo3rdVo user) {
            if (user.isCircleExpert()) {
                TeacherDetailInfoActivity.launch(CircleQuestionInfoActivity.this.context, user.getTeacherId());
            } else {
                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("userId", String.valueOf(user.getUserId()));
                intent.putExtra("name", user.getNickName());
                context.startActivity(intent);
            }
        }

        /**
         * Posts a like for the answer. On success the item is marked liked and its count raised by
         * one locally, and notifyDataSetChanged rebinds the rows instead of reloading from the
         * server.
         */
        public final void likeSubject(final DiscussSubject2MiniVo subject) {
            ApiRequests.postSubjectAction(String.valueOf(subject.getSubjectId()), new JsonResponseCallback() {
                @Override
                public void onError(int errCode, String msg) {
                    ToastUtils.showToast(context.getString(R.string.topic_adapter_005));
                }

                @Override
                public void onSuccess(String data, int totalNum, String msgPrompt) {
                    ToastUtils.showToast(context.getString(R.string.topic_adapter_004));
                    subject.setDoYouAwesomed(true);
                    subject.setAwesomeCount(subject.getAwesomeCount() + 1);
                    notifyDataSetChanged();
                }
            });
        }
    }
}

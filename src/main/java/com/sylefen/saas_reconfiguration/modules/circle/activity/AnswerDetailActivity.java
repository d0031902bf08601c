/*
 * Shows one discussion answer with its parent question above a paged comment list, and lets the
 * user like, reward, collect, adopt, edit, delete and comment on it. initData reads the answer id
 * from the intent. initView inflates the question and answer header into the list, wires the
 * adapter and refresh callbacks, and calls loadAnswer. loadAnswer's success binds the header and
 * bottom bar, then either empties the list when commenting is disabled or starts loadComments. The
 * fields page, orderType, commentList and commentCount are shared by the refresh listener, the
 * sort tabs and the delete and post callbacks. A new comment goes from CommentDialog through
 * CommentSubmitListener, optional image processing and upload, and then submitCommentOrReply.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.animation.ValueAnimator;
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
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionMinVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.prefs.UserPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.shared.core.module.circle.event.AnswerRefreshEvent;
import app.util.AnonymousNameHelper;
import app.util.CommentContentChecker;
import app.util.CommentLimits;
import app.comment.adapter.AnswerItemListener;
import app.comment.adapter.CommentAdapter;
import app.comment.listener.CommentActionListener;
import comment.dialog.CommentDialog;
import app.util.CommentDraftStore;
import app.core.common.module.comment.util.CommentSubmitter;
import app.course.util.CourseJumpUtils;
import app.course.util.CourseUtils;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TextSizeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import download.image.ImageDownloader;
import shared.app.core.widget.reward.RewardDialog;
import app.upload.ImageUploader;
import app.upload.UploadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 回答详情页
 */
public class AnswerDetailActivity extends BaseActivity2 implements CommentActionListener, AnswerItemListener
{
	/**
	 * Title bar. Its right button opens showMoreMenu, but bindAnswerData gives it an icon only
	 * when the answer's canEditFlag is 1.
	 */
	@BindView(id = R.id.mHeader)
	private TitleBar2 header;
	/**
	 * Holds the inflated question and answer header plus the comment rows. Pull-to-refresh and
	 * load-more both end up in loadComments.
	 */
	@BindView(id = R.id.mListView)
	private RefreshListView listView;

	/** 底部评论浮层 */
	@BindView(id = R.id.mLayoutBottom)
	private LinearLayout bottomLayout;
	/**
	 * Tapping it opens the comment dialog. bindBottomBar switches its hint to the disabled message
	 * when the answer forbids comments, and the dialog's cancel listener writes the draft hint
	 * back into it.
	 */
	@BindView(id = R.id.mCommentHint)
	private ColorTextView commentHintView;
	/**
	 * Shown only when module flag "V4M033" is on, which defaults to off.
	 */
	@BindView(id = R.id.mLayoutReward)
	private LinearLayout rewardLayout;
	@BindView(id = R.id.mIvReward)
	private ColorImageView rewardIcon;
	/**
	 * Shows the answer's reward total, formatted by AppUtils.formatBadgeCount. rewardAnswer raises
	 * it locally by the coin amount reported by RewardDialog.
	 */
	@BindView(id = R.id.mTvRewardNumber)
	private TextView rewardNumberView;
	@BindView(id = R.id.mLayoutLike)
	private LinearLayout likeLayout;
	/**
	 * Its selected state mirrors answer.isDoYouAwesomed and is set to true once a like succeeds.
	 */
	@BindView(id = R.id.mIvLike)
	private ColorImageView likeIcon;
	@BindView(id = R.id.mTvLikeNumber)
	private TextView likeNumberView;
	/**
	 * Visible only when module flag "V4M036" is on, which defaults to on.
	 */
	@BindView(id = R.id.mLayoutCollect)
	private LinearLayout collectLayout;
	@BindView(id = R.id.mIvCollect)
	private ColorImageView collectIcon;

	// 问题内容
	private LinearLayout imageContentLayout, rewardNumLayout, courseLayout, courseContainer, commentHeadLayout, commentUpLayout,
			commentNewLayout;
	/**
	 * Three rows of three picture slots. bindAnswerData shows one, two or all three rows depending
	 * on how many question images there are.
	 */
	private ConstraintLayout imageLine1Layout, imageLine2Layout, imageLine3Layout;
	private TextView questionTitleView, questionContentView, atUserView, rewardCountView, answerNumView,
			commentNumView, commentUpView, commentNewView;
	private ImageView userHeadView, recommendIconView, adoptIconView, expertIconView;
	/**
	 * The nine question picture slots, filled in order from the question's image list.
	 */
	private RoundedImageView questionPic01, questionPic02, questionPic03, questionPic04, questionPic05, questionPic06,
			questionPic07, questionPic08, questionPic09;
	private LinearLayout answerTextLayout, answerContentLayout;
	private TextView userNameView, timeView, awardCountView, adoptView, questionCollapsedContentView,
			questionUnfoldView, postAnswerView;
	private LinearLayout questionContentLayout, questionCollapsedLayout;
	/**
	 * Underline markers for the two sort tabs. Each sort method makes its own marker VISIBLE and
	 * the other INVISIBLE.
	 */
	private View bottomUpView, bottomNewView;

	/**
	 * The answer id passed by launch. A value below 1 makes initView finish at once. It is the key
	 * for loading, comments, drafts, likes, favorites, adoption and deletion.
	 */
	private long subjectId = 0;

	/**
	 * 1-based comment page. Refresh and both sort methods reset it to 1, load-more increments it,
	 * and a failed load-more rolls it back.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server. loadComments also uses it as the threshold that decides
	 * whether load-more stays enabled.
	 */
	private int pageSize = 20;
	/**
	 * Shared with CommentAdapter, so every change to it is followed by notifyDataSetChanged.
	 */
	private List<CommentVo2> commentList = new ArrayList<CommentVo2>();
	private CommentAdapter commentAdapter;
	/**
	 * Total comment count from the last page response. onDelete decrements it locally instead of
	 * reloading.
	 */
	private int commentCount = 0;
	/**
	 * Sort order passed unchanged to getCommentList. sortCommentsUp sets "02" and sortCommentsNew
	 * sets "01"; "02" is the initial value.
	 */
	private String orderType = "02";
	// 已上传图片的地址
	private List<String> uploadedUrls = new ArrayList<String>();
	// 待上传图片的路径
	private List<String> imagePaths = new ArrayList<String>();
	/**
	 * Height of the collapsed and full question text as measured after layout. Both stay 0 until
	 * their posted runnables run, and toggleQuestionExpand animates from one to the other.
	 */
	private int collapsedHeight;   // 折叠高度
	private int expandedHeight;    // 展开高度

	/**
	 * The dialog most recently opened by showCommentDialog. The submit paths and onActivityResult
	 * read it, and it is replaced each time a dialog is opened.
	 */
	private CommentDialog commentDialog;

	/** 回答数据 */
	private DiscussAnswerVo answer;

	/**
	 * Read from module flag "V4M035" (default true). It is used only to decide whether
	 * showCommentDialog enables the anonymous menu.
	 */
	private boolean showAwardFlag;

	/**
	 * Stores the id as a long extra under "subjectId", which initData reads back. A missing extra
	 * comes back as 0, which initView rejects.
	 */
	public static void launch(Context ctx, long answerId)
	{
		Intent it = new Intent(ctx, AnswerDetailActivity.class);
		it.putExtra("subjectId", answerId);
		ctx.startActivity(it);
	}

	@Override
	public void getContentLayout()
	{
		setContentLayout(R.layout.answer_detail_activity);
	}

	/**
	 * Runs before initView, which depends on subjectId being set here. When the extra is absent
	 * the id defaults to 0.
	 */
	@Override
	public void initData()
	{
		super.initData();
		showAwardFlag = ModulePrefs.getModuleBoolean("V4M035", true);
		subjectId = getIntent().getLongExtra("subjectId", 0);
	}

	@Override
	public void initView()
	{
		super.initView();

		/* 主题id为空 */
		if (subjectId < 1)
		{
			// Any id below 1, including the 0 default from a missing extra, ends the screen before
			// any views are wired or any request is made.
			showToast(getString(R.string.scho_data_error));
			finish();
			return;
		}

		// Registration lets onEventMainThread receive AnswerRefreshEvent and reload this answer.
		registerEventBus();
		// 标题栏
		header.init(getString(R.string.answer_detail_activity_001), new TitleBar2.HeaderListener()
		{
			// The right button is only visible with an icon when canEditFlag is 1, so the menu is
			// effectively limited to editable answers.
			@Override
			public void right()
			{
				super.right();
				showMoreMenu();
			}

			@Override
			public void left()
			{
				finish();
			}

			// A double tap on the title scrolls the comment list back to the top.
			@Override
			public void doubleClick()
			{
				super.doubleClick();
				AppUtils.scrollListToTop(listView);
			}
		});

		// 头部
		View headerView = LayoutInflater.from(context).inflate(R.layout.answer_detail_activity_header, null);
		// These views are looked up in the inflated header rather than in the activity layout,
		// because they scroll as part of the list header.
		questionContentLayout = (LinearLayout) findView(headerView, R.id.mLayoutQuestionContent);
		LinearLayout questionExpandedLayout = (LinearLayout) findView(headerView, R.id.mLayoutQuestionExpanded);
		questionTitleView = (TextView) findView(headerView, R.id.mTvQuestionTitle);
		questionContentView = (TextView) findView(headerView, R.id.mTvQuestionContent);
		imageContentLayout = (LinearLayout) findView(headerView, R.id.mLayoutImageContent);
		imageLine1Layout = (ConstraintLayout) findView(headerView, R.id.mLayoutImageLine1);
		questionPic01 = (RoundedImageView) findView(headerView, R.id.mIvPic01);
		questionPic02 = (RoundedImageView) findView(headerView, R.id.mIvPic02);
		questionPic03 = (RoundedImageView) findView(headerView, R.id.mIvPic03);
		imageLine2Layout = (ConstraintLayout) findView(headerView, R.id.mLayoutImageLine2);
		questionPic04 = (RoundedImageView) findView(headerView, R.id.mIvPic04);
		questionPic05 = (RoundedImageView) findView(headerView, R.id.mIvPic05);
		questionPic06 = (RoundedImageView) findView(headerView, R.id.mIvPic06);
		imageLine3Layout = (ConstraintLayout) findView(headerView, R.id.mLayoutImageLine3);
		questionPic07 = (RoundedImageView) findView(headerView, R.id.mIvPic07);
		questionPic08 = (RoundedImageView) findView(headerView, R.id.mIvPic08);
		questionPic09 = (RoundedImageView) findView(headerView, R.id.mIvPic09);
		atUserView = (TextView) findView(headerView, R.id.mTvAtUser);
		questionCollapsedLayout = (LinearLayout) findView(headerView, R.id.mLayoutQuestionCollapsed);
		questionCollapsedContentView = (TextView) findView(headerView, R.id.mTvQuestionContentCollapsed);
		questionUnfoldView = (TextView) findView(headerView, R.id.mTvQuestionUnfold);
		postAnswerView = (TextView) findView(headerView, R.id.mTvPostAnswer);
		rewardNumLayout = (LinearLayout) findView(headerView, R.id.mLayoutRewardNum);
		rewardCountView = (TextView) findView(headerView, R.id.mTvRewardNum);
		answerNumView = (TextView) findView(headerView, R.id.mTvAnswerNum);

		// content
		answerContentLayout = (LinearLayout) findView(headerView, R.id.mLayoutAnswerContent);
		courseLayout = (LinearLayout) findView(headerView, R.id.mLayoutCourse);
		courseContainer = (LinearLayout) findView(headerView, R.id.mLayoutCourseContainer);
		userHeadView = (ImageView) findView(headerView, R.id.mIvUserHead);
		recommendIconView = (ImageView) findView(headerView, R.id.mIvRecommendIcon);
		adoptIconView = (ImageView) findView(headerView, R.id.mIvAdoptIcon);
		expertIconView = (ImageView) findView(headerView, R.id.mIvExpert);
		userNameView = (TextView) findView(headerView, R.id.mTvUserName);
		timeView = (TextView) findView(headerView, R.id.mTvTime);
		awardCountView = (TextView) findView(headerView, R.id.mTvAwardCount);
		adoptView = (TextView) findView(headerView, R.id.mTvAdopt);
		answerTextLayout = (LinearLayout) findView(headerView, R.id.mLayoutAnswerText);

		// 评论头部
		commentHeadLayout = (LinearLayout) findView(headerView, R.id.mLayoutCommentHead);
		commentUpLayout = (LinearLayout) findView(headerView, R.id.mLayoutCommentUp);
		commentNewLayout = (LinearLayout) findView(headerView, R.id.mLayoutCommentNew);
		commentNumView = (TextView) findView(headerView, R.id.mTvCommentNum);
		// The count shows 0 until the first comment page reports its total.
		commentNumView.setText(getString(R.string.answer_detail_activity_004, 0));
		commentUpView = (TextView) findView(headerView, R.id.mTvCommentUp);
		commentNewView = (TextView) findView(headerView, R.id.mTvCommentNew);
		bottomUpView = findView(headerView, R.id.mBottomViewUp);
		bottomNewView = findView(headerView, R.id.mBottomViewNew);
		listView.addHeaderView(headerView);

		/* 无数据时显示的空白页 */
		listView.setEmptyView(2);
		// Background colour of the placeholder the list shows when it has no comment rows.
		listView.setEmptyViewBgColor(R.color.v4_sup_ffffff);

		// 评论列表
		commentAdapter = new CommentAdapter(context, commentList, String.valueOf(subjectId));
		// The activity handles both callbacks itself, through onReply and onDelete.
		commentAdapter.setReplyListener(this);
		commentAdapter.setDeleteListener(this);
		listView.setAdapter(commentAdapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			// Resetting page to 1 makes loadComments' success clear the old rows before adding the
			// new ones.
			@Override
			public void onRefresh()
			{
				//显示加载圈
				showLoading();
				page = 1;
				loadComments(subjectId, orderType);
			}

			@Override
			public void onLoadMore()
			{
				page++;
				loadComments(subjectId, orderType);
			}
		});

		// Applies the user's text size offset, preference "V4U034" (default 0), to the question
		// texts. renderContent applies the same offset to each answer text piece it creates.
		TextSizeUtils.setTextSizeOffset(UserPrefs.getUserInt("V4U034", 0));
		TextSizeUtils.increaseTextSize(questionTitleView);
		TextSizeUtils.increaseTextSize(questionContentView);
		TextSizeUtils.increaseTextSize(questionCollapsedContentView);
		TextSizeUtils.increaseTextSize(questionUnfoldView);

		// The same listeners are set again in bindBottomBar after the answer loads, so taps work
		// in both phases.
		commentHintView.setOnClickListener(this);
		rewardLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);

		//显示加载圈
		showLoading();
		//加载数据
		loadAnswer();
	}

	/**
	 * 加载回答数据
	 */
	private void loadAnswer()
	{
		// Also called from onEventMainThread, so binding must be able to run repeatedly on the
		// same views; bindAnswerData clears its dynamic containers for that reason.
		ApiRequests.getDiscussAnswerDetail(subjectId, new JsonResponseCallback()
		{

			@Override
			public void onError(int statusCode, String errorMsg)
			{
				hideLoading();
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String response, int maxId, String subjectId)
			{
				// 数据对象
				answer = JsonUtils.parseJsonOrDefault(response, DiscussAnswerVo.class);

				bindAnswerData();

				// When comments are disabled, the list is cleared and its placeholder hidden
				// instead of fetching comments. Otherwise the loading indicator stays up until
				// loadComments ends in refreshCommentList.
				if (answer.getUnableComment() == 1)
				{
					hideLoading();
					commentList.clear();
					commentAdapter.notifyDataSetChanged();
					listView.hideEmptyView();
				}
				else
				{
					//加载评论
					loadComments(AnswerDetailActivity.this.subjectId, orderType);
				}
			}
		});
	}

	/**
	 * 绑定回答数据
	 */
	private void bindAnswerData()
	{
		/**
		 * 问题视图数据
		 */
		DiscussQuestionMinVo question = answer.getQuestionVo();
		// A missing question hides the whole question block but still binds the answer below.
		if (question != null)
		{
			/* 问题标题 */
			if (TextUtils.isEmpty(question.getTitle()))
			{
				// An empty title hides the view, so no blank line is left above the content.
				questionTitleView.setVisibility(View.GONE);
			}
			else
			{
				questionTitleView.setText(question.getTitle());
				questionTitleView.setVisibility(View.VISIBLE);
			}

			/* 问题内容 */
			if (TextUtils.isEmpty(question.getContent()))
			{
				// With no content, neither the full nor the collapsed text is shown and no fold
				// measurement is posted.
				questionContentView.setVisibility(View.GONE);
				questionCollapsedLayout.setVisibility(View.GONE);
			}
			else
			{
				questionContentView.setText(question.getContent());
				questionContentView.setVisibility(View.VISIBLE);

				// The collapsed view gets the same text, so the two measured heights can be
				// compared to decide whether folding is needed.
				questionCollapsedContentView.setText(question.getContent());
			}

			/* 判断是否显示图片部分 */
			if (!AppUtils.isListEmpty(question.getImgURLs()))
			{
				// The number of slots follows the image count: 1–3 images use the first row, 4–6
				// use two rows, and 7 or more use all nine. For example, 5 images give 6 slots and
				// slot 6 is hidden. With more than nine images only nine slots exist, but the
				// viewer still receives the full list.
				final List<String> imgs = question.getImgURLs();
				/* 显示图片 */
				List<ImageView> imageList = new ArrayList<ImageView>();
				// 一行初始化
				if (imgs.size() < 4)
				{
					imageList.add(questionPic01);
					imageList.add(questionPic02);
					imageList.add(questionPic03);
					imageLine1Layout.setVisibility(View.VISIBLE);
					imageLine2Layout.setVisibility(View.GONE);
					imageLine3Layout.setVisibility(View.GONE);
				}
				// 两行初始化
				else if (imgs.size() < 7)
				{
					imageList.add(questionPic01);
					imageList.add(questionPic02);
					imageList.add(questionPic03);
					imageList.add(questionPic04);
					imageList.add(questionPic05);
					imageList.add(questionPic06);
					imageLine1Layout.setVisibility(View.VISIBLE);
					imageLine2Layout.setVisibility(View.VISIBLE);
					imageLine3Layout.setVisibility(View.GONE);
				}
				else
				{
					//其他全部按九图初始化
					imageList.add(questionPic01);
					imageList.add(questionPic02);
					imageList.add(questionPic03);
					imageList.add(questionPic04);
					imageList.add(questionPic05);
					imageList.add(questionPic06);
					imageList.add(questionPic07);
					imageList.add(questionPic08);
					imageList.add(questionPic09);
					imageLine1Layout.setVisibility(View.VISIBLE);
					imageLine2Layout.setVisibility(View.VISIBLE);
					imageLine3Layout.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < imageList.size(); i++)
				{
					// Spare slots are set INVISIBLE rather than GONE, so they keep their place in
					// the row.
					if (i >= imgs.size())
					{
						imageList.get(i).setVisibility(View.INVISIBLE);
					}
					else
					{
						ImageView imageView = imageList.get(i);
						ImageLoadUtils.loadImage(imageView, imgs.get(i));
						// The index is captured so a tap opens the picture viewer on the whole
						// list, starting at this image.
						final int position = i;
						imageView.setOnClickListener(new View.OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								PictureViewerActivity.startPictureList(context, imgs, position);
							}
						});
						imageView.setVisibility(View.VISIBLE);
					}
				}
				imageContentLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				imageContentLayout.setVisibility(View.GONE);
			}

			/* 判断是否@好友 */
			if (AppUtils.isListEmpty(question.getInviteeUsers()))
			{
				atUserView.setVisibility(View.GONE);
			}
			else
			{
				StringBuilder sb = new StringBuilder();
				// Builds "@name" entries separated by two spaces, then removes the trailing two.
				// For users A and B this gives "@A  @B  ", which becomes "@A  @B". The list is
				// non-empty here, so the separator to delete is always present.
				for (UserInfo3rdVo InviteeUser : question.getInviteeUsers())
				{
					sb.append("@").append(InviteeUser.getNickName()).append("  ");
				}
				sb.delete(sb.length() - 2, sb.length());

				/* 无内容则隐藏 */
				if (TextUtils.isEmpty(sb.toString()))
				{
					atUserView.setVisibility(View.GONE);
				}
				else
				{
					atUserView.setText(sb.toString());
					atUserView.setVisibility(View.VISIBLE);
				}
			}

			/* 写回答 */
			postAnswerView.setVisibility(View.VISIBLE);
			// The button opens PostAnswerActivity for this answer's question through the
			// mTvPostAnswer case in onClick.
			postAnswerView.setOnClickListener(this);

			/* 问题打赏 */
			if (question.getAdoptAward() > 0)
			{
				// The question's adopt award is shown only when it is positive; zero or less hides
				// the row.
				rewardCountView.setText(getString(R.string.circle_content_list_adapter_001, question.getAdoptAward()));
				rewardNumLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				rewardNumLayout.setVisibility(View.GONE);
			}

			/* 问题回答数 */
			answerNumView.setText(getString(R.string.answer_detail_activity_012, question.getAnswerCount()));
			// Tapping the answer count opens the question's info page through the mTvAnswerNum
			// case in onClick.
			answerNumView.setOnClickListener(this);
			questionContentLayout.setVisibility(View.VISIBLE);

			/* 判断是否折叠展开部分 */
			if (!TextUtils.isEmpty(question.getContent()))
			{
				// Each view measures itself in a runnable posted to run after layout, and decides
				// only once the other height is already known. So whichever runs second makes the
				// choice, whatever their order. Example: collapsed 60px and full 180px shows the
				// collapsed block with the unfold link, while full 50px keeps only the full text.
				// If either height is 0, nothing changes.
				questionCollapsedContentView.post(new Runnable()
				{
					@Override
					public void run() {
						// 获取折叠时的高度
						collapsedHeight = questionCollapsedContentView.getHeight();
						// 如果展开高度已获取，则判断是否折叠
						if (expandedHeight > 0)
						{
							// 判断是否折叠展开
							if (expandedHeight <= collapsedHeight)
							{
								// 不折叠
								questionCollapsedLayout.setVisibility(View.GONE);
								questionContentView.setVisibility(View.VISIBLE);
							}
							else
							{
								// 折叠
								questionUnfoldView.setVisibility(View.VISIBLE);
								questionCollapsedLayout.setVisibility(View.VISIBLE);
								questionContentView.setVisibility(View.GONE);
							}
						}
					}
				});
				questionContentView.post(new Runnable()
				{
					@Override
					public void run()
					{
						// Mirrors the collapsed runnable with the roles swapped, so the decision
						// happens exactly once, in whichever runs second with both heights
						// positive.
						expandedHeight = questionContentView.getHeight();
						// 如果折叠高度已获取，则判断是否折叠
						if (collapsedHeight > 0)
						{
							// 判断是否折叠展开
							if (expandedHeight <= collapsedHeight)
							{
								// 不折叠
								questionCollapsedLayout.setVisibility(View.GONE);
								questionContentView.setVisibility(View.VISIBLE);
							}
							else
							{
								// 折叠
								questionUnfoldView.setVisibility(View.VISIBLE);
								questionCollapsedLayout.setVisibility(View.VISIBLE);
								questionContentView.setVisibility(View.GONE);
							}
						}
					}
				});
				// The unfold link only gets a listener when there is content to fold.
				questionUnfoldView.setOnClickListener(this);
			}
		}
		else
		{
			questionContentLayout.setVisibility(View.GONE);
		}

		/**
		 * 回答视图数据
		 */
		// 设置更多显示与否
		if (answer.getCanEditFlag() == 1)
		{
			// Passing 0 clears the icon, so a rebind after an edit-rights change also removes the
			// menu button.
			header.setRightImage(R.drawable.v4_pic_circle_icon_more);
		}
		else
		{
			header.setRightImage(0);
		}

		final UserInfo3rdVo user = answer.getUser();

		// 设置头像图片
		if (answer.getAnonymousFlag() == 1)
		{
			// Anonymous answers show a name and head image generated from the answer id string
			// instead of the real user. No avatar click listener is set in this branch.
			AnonymousNameHelper.AnonymousUserInfo anonymousInfo = AnonymousNameHelper.getAnonymousInfo(context, String.valueOf(answer.getSubjectId()));
			userHeadView.setImageResource(anonymousInfo.getHeadRes());
			userNameView.setText(anonymousInfo.getName());
			expertIconView.setVisibility(View.GONE);
		}
		else if (answer.getAnonymousFlag() == 2)
		{
			// For anonymousFlag 2 with no user, the app icon and app name are used, and the same
			// name fallback applies when the nickname is empty.
			if (user == null)
			{
				userHeadView.setImageResource(R.drawable.icon);
				userNameView.setText(R.string.app_name);
				AppUtils.setVisible(expertIconView, false);
			}
			else
			{
				ImageLoadUtils.loadAvatar(userHeadView, user.getAvasterURL(), R.drawable.head_person, R.drawable.icon);
				if (TextUtils.isEmpty(user.getNickName()))
				{
					userNameView.setText(R.string.app_name);
				}
				else
				{
					userNameView.setText(user.getNickName());
				}
				AppUtils.setVisible(expertIconView, user.isCircleExpert());
			}
		}
		else if (user != null)
		{
			// Any other flag with a user shows the real avatar (chosen by sex when missing) and
			// lets a tap open the profile.
			ImageLoadUtils.loadAvatarBySex(userHeadView, user.getAvasterURL(), user.getSex());
			userNameView.setText(user.getNickName());
			userHeadView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					openUserProfile(user);
				}
			});
			AppUtils.setVisible(expertIconView, user.isCircleExpert());
		}
		else
		{
			// With no user and no anonymous flag, a placeholder head and an empty name are shown.
			userHeadView.setImageResource(R.drawable.head_person);
			userNameView.setText("");
			AppUtils.setVisible(expertIconView, false);
		}

		// TimeUtils.formatTime turns the answer's creation date into the shown time text.
		timeView.setText(TimeUtils.formatTime(context, answer.getCreateDate()));

		// 是否已被采纳
		if (answer.isAdopted())
		{
			// An adopted answer hides the adopt button and shows the adopted icon. The award text
			// appears only when the question exists and has a positive award.
			adoptView.setVisibility(View.GONE);
			adoptIconView.setVisibility(View.VISIBLE);
			// 奖励
			if (question != null)
			{
				if (question.getAdoptAward() > 0)
				{
					awardCountView.setText(getString(R.string.answer_detail_activity_003, question.getAdoptAward(),
							CompanyPrefs.getStudyIcon()));
					awardCountView.setVisibility(View.VISIBLE);
				}
			}
		}
		else
		{
			// 是否可采纳
			if (answer.getCanAdoptFlag() == 1)
			{
				// The adopt button appears only when canAdoptFlag is 1 and the answer is not yet
				// adopted.
				adoptView.setVisibility(View.VISIBLE);
				adoptView.setOnClickListener(this);
			}
			else
			{
				adoptView.setVisibility(View.GONE);
			}
			adoptIconView.setVisibility(View.GONE);
			awardCountView.setVisibility(View.GONE);
		}

		// 是否被推荐
		if (answer.getTopFlag() > 0)
		{
			// Any topFlag above 0 shows the recommended icon.
			recommendIconView.setVisibility(View.VISIBLE);
		}
		else
		{
			recommendIconView.setVisibility(View.GONE);
		}

		// 设置回答内容
		renderContent(answerTextLayout, answer.getContent());

		/* 显示引用课程 */
		if (AppUtils.isListEmpty(answer.getAttachCourses()))
		{
			courseLayout.setVisibility(View.GONE);
		}
		else
		{
			// Clearing first stops a rebind from the refresh event from duplicating the course
			// rows.
			courseContainer.removeAllViews();
			List<CourseItemBean> courses = answer.getAttachCourses();
			for (int i = 0; i < courses.size(); i++)
			{
				final CourseItemBean course = courses.get(i);
				View courseView = getLayoutInflater().inflate(R.layout.item_topic_course, null);
				final ImageView iconView = (ImageView) courseView.findViewById(R.id.iv_icon);
				final TextView courseTv = (TextView) courseView.findViewById(R.id.tv_name);

				ImageLoadUtils.loadImage(iconView, course.getSmallIcon());
				courseTv.setText(course.getTitle());
				// Courses the current user has completed, keyed by user id, company status and
				// course id as a string, are shown in the lighter grey.
				if (CourseUtils.isCourseRecordCompleted(UserPrefs.getUserId(), CompanyPrefs.getCompanyStatus(), course.getCourseId()
						+ ""))
				{
					courseTv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
				}
				else
				{
					courseTv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
				}

				courseView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The course id travels in the intent extra "courseId", together with the
						// bean itself, to CourseJumpUtils.
						Intent courseIntent = new Intent();
						courseIntent.putExtra("courseId", course.getCourseId());
						CourseJumpUtils.openCourse(context, courseIntent, course);
					}
				});
				courseContainer.addView(courseView);
			}
			courseLayout.setVisibility(View.VISIBLE);
		}
		answerContentLayout.setVisibility(View.VISIBLE);

		// The bottom bar reads the same answer fields, so it is bound only after the answer data
		// is set.
		bindBottomBar();
	}

	/**
	 * 底部点赞评论栏
	 */
	private void bindBottomBar()
	{
		// 评论
		commentHintView.setOnClickListener(this);
		commentHintView.setVisibility(View.VISIBLE);

		// 不可评论
		if (answer.getUnableComment() == 1)
		{
			// With comments disabled, the sort header is hidden and pull-to-refresh is turned off.
			// Tapping the hint then only shows a toast, through onClick.
			commentHintView.setHint(getString(R.string.answer_detail_activity_002));
			commentHeadLayout.setVisibility(View.GONE);
			listView.setRefreshAble(false);
		}
		else
		{
			// Commenting allowed: refresh is enabled and the two sort tabs get their listeners.
			listView.setRefreshAble(true);
			commentHintView.setHint(getString(R.string.scho_comment_input_hint));
			commentHeadLayout.setVisibility(View.VISIBLE);
			commentUpLayout.setOnClickListener(this);
			commentNewLayout.setOnClickListener(this);
		}

		//打赏
		if (ModulePrefs.getModuleBoolean("V4M033", false))
		{
			rewardLayout.setOnClickListener(this);
			// The icon's selected state shows whether the current user has already rewarded this
			// answer. The number is the answer's reward total.
			rewardIcon.setSelected(answer.isDoYouOffered());
			rewardNumberView.setText(AppUtils.formatBadgeCount(answer.getOfferedCount()));
			rewardLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			rewardLayout.setVisibility(View.GONE);
		}

		//赞
		likeLayout.setOnClickListener(this);
		// Like state and count come from the answer. likeAnswer updates them locally after a
		// successful like.
		likeIcon.setSelected(answer.isDoYouAwesomed());
		likeNumberView.setText(AppUtils.formatBadgeCount(answer.getAwesomeCount()));

		//收藏功能
		if (ModulePrefs.getModuleBoolean("V4M036", true))
		{
			collectLayout.setOnClickListener(this);
			// The icon's selected state shows whether the current user has favorited the answer.
			// onClick uses the same flag to choose between adding and cancelling.
			collectIcon.setSelected(answer.isDoYouFavorite());
			collectLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			collectLayout.setVisibility(View.GONE);
		}

		// 底栏
		bottomLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载评论
	 */
	private void loadComments(final long answerId, String orderType)
	{
		// Every path through the callback ends in refreshCommentList, which hides this indicator
		// and stops the list's refresh and load-more animations.
		showLoading();
		JsonResponseCallback callback = new JsonResponseCallback()
		{
			@Override
			public void onError(int statusCode, String errorMsg)
			{
				if (page > 1)
				{
					// Example: a load-more for page 3 fails, so page returns to 2 and the next
					// load-more asks for 3 again. Page 1 is never reduced.
					page--; //追加回原来的页数
				}

				//刷新UI，显示无数据UI
				refreshCommentList();
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String response, int totalAmount, String subjectId)
			{
				/* 下拉刷新清空原来的数据 */
				if (page == 1)
				{
					// Only a first-page load replaces the rows; later pages are appended.
					commentList.clear();
				}

				List<CommentVo2> list = JsonUtils.parseJsonArray(response, CommentVo2[].class);

				// Load-more stays on only when a full page arrived. For example, 20 items keep it
				// on and 12 turn it off. When the total is an exact multiple of 20, one further
				// empty page is fetched before it turns off.
				listView.setLoadMoreAble(list.size() >= pageSize);
				commentList.addAll(list);
				commentAdapter.notifyDataSetChanged();

				// The callback's integer argument carries the total comment count, which feeds the
				// header text.
				commentCount = totalAmount;
				commentNumView.setText(getString(R.string.answer_detail_activity_004, commentCount));
				refreshCommentList();
			}
		};
		ApiRequests.getCommentList(orderType, String.valueOf(answerId), page, pageSize, callback);
	}

	/**
	 * Rebuilds the layout from text where images are embedded as IMG[url]IMG markers. split
	 * removes each marker, and the lookaround pattern collects marker contents that begin with
	 * "http". For example, "A IMG[u1]IMG B" with u1 starting with http gives the text pieces "A "
	 * and " B" and the image list [u1], rendered as text, image, text.
	 */
	private void renderContent(LinearLayout layout, String text)
	{
		layout.removeAllViews();
		if (TextUtils.isEmpty(text))
		{
			return;
		}

		// 图文混排
		String[] textParts = text.split("IMG\\[.*?\\]IMG");
		final List<String> imgUrls = new ArrayList<String>();
		Pattern pattern = Pattern.compile("(?<=IMG\\[)(http.*?)(?=\\]IMG)");
		Matcher matcher = pattern.matcher(text);
		while (matcher.find())
		{
			imgUrls.add(matcher.group());
		}
		// Text and images alternate by index: text piece i comes first, then image i. Looping to
		// the larger count keeps trailing text or trailing images. Empty text pieces, such as the
		// one before a leading image, are skipped.
		for (int i = 0; i < Math.max(textParts.length, imgUrls.size()); i++)
		{
			if (textParts.length > i && !TextUtils.isEmpty(textParts[i]))
			{
				TextView tv_textMsg = new TextView(this);
				// A base size of 14 is set first; increaseTextSize later adds the user's offset on
				// top of it.
				tv_textMsg.setTextSize(14);
				tv_textMsg.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
				LinearLayout.LayoutParams pa_t = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				pa_t.setMargins(0, 0, 0, AppUtils.dpToPx(context, 10));
				tv_textMsg.setLayoutParams(pa_t);
				tv_textMsg.setText(SmileUtils.toSmiledText(context, textParts[i]));
				layout.addView(tv_textMsg);

				TextSizeUtils.increaseTextSize(tv_textMsg);
			}
			if (imgUrls.size() > i)
			{
				// WRAP_CONTENT together with setAdjustViewBounds lets the view take the loaded
				// image's aspect ratio instead of a fixed box.
				ImageView im_img = new ImageView(this);
				LinearLayout.LayoutParams pa_i = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				pa_i.setMargins(0, 0, 0, AppUtils.dpToPx(context, 10));
				im_img.setLayoutParams(pa_i);
				im_img.setAdjustViewBounds(true);
				layout.addView(im_img);

				// 下载图片显示
				ImageLoadUtils.loadContentImage(im_img, imgUrls.get(i), 0, R.drawable.pic_load_failed);
				// 图片点击事件
				final int position = i;
				// Each image opens the viewer on all of the answer's images, starting at its own
				// index.
				im_img.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						PictureViewerActivity.startPictureList(activity, imgUrls, position);
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// super.onClick runs first, for every tap, before this activity's own cases.
		super.onClick(v);

		switch (v.getId())
		{
		case R.id.mCommentHint: //评论
			// Tapping the hint when comments are disabled only repeats the disabled message.
			if (answer.getUnableComment() == 1)
			{
				showToast(getString(R.string.answer_detail_activity_002));
			}
			else
			{
				showCommentDialog(null);
			}
			break;

		case R.id.mLayoutCommentUp: //按回复排序
			// Tapping the tab that is already active does nothing. Return and break both end the
			// method here.
			if (orderType.equals("02"))
			{
				return;
			}
			sortCommentsUp();
			break;

		case R.id.mLayoutCommentNew: //按时间排序
			if (orderType.equals("01"))
			{
				break;
			}
			sortCommentsNew();
			break;

		case R.id.mLayoutReward: //打赏
			rewardAnswer();
			break;

		case R.id.mLayoutLike: //点赞
			// When AppUtils.isFastClick reports true, the tap is dropped; the collect and adopt
			// cases use the same guard.
			if (AppUtils.isFastClick())
			{
				return;
			}

			// There is no unlike. An already liked answer only shows a toast.
			if (answer.isDoYouAwesomed())
			{
				showToast(getString(R.string.topic_adapter_005));
			}
			else
			{
				likeAnswer();
			}
			break;

		case R.id.mLayoutCollect: //收藏
			if (AppUtils.isFastClick())
			{
				return;
			}

			// Collect acts as a toggle driven by the local favorite flag, which the success
			// callbacks keep in step.
			if (answer.isDoYouFavorite())
			{
				cancelFavorite();
			}
			else
			{
				favoriteQuestion();
			}
			break;

		case R.id.mTvAdopt: //采纳
			if (AppUtils.isFastClick())
			{
				return;
			}
			confirmAdopt();
			break;

		case R.id.mTvPostAnswer: //写回答

			// Both question-based actions need the answer and its question loaded; otherwise the
			// tap is ignored.
			if (answer != null && answer.getQuestionVo() != null)
			{
				PostAnswerActivity.startForQuestion(context, answer.getQuestionVo().getSubjectId(), answer.getQuestionVo().getTitle());
			}
			break;

		case R.id.mTvQuestionUnfold: //点击展开
			// 隐藏折叠布局，显示完整内容
			toggleQuestionExpand();
			break;

		case R.id.mTvAnswerNum: //查看回答
			if (answer != null && answer.getQuestionVo() != null)
			{
				// Opens the question's own page, identified by the question's subjectId rather
				// than this answer's.
				CircleQuestionInfoActivity.start(context, answer.getQuestionVo().getSubjectId());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 展开折叠的问题内容
	 * 隐藏提示布局，显示完整TextView
	 */
	private void toggleQuestionExpand()
	{
		// 展开动画
		ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
		// Over 200 ms, the full text's height goes from the collapsed height to the full one. For
		// example, with 60 and 180 the text grows from 60px to 180px.
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				int value = (int) animation.getAnimatedValue();
				// A fixed height is written on every frame, and after the last frame it stays at
				// expandedHeight.
				questionContentView.getLayoutParams().height = value;
				questionContentView.requestLayout();
			}
		});
		animator.start();

		// 隐藏折叠布局，显示完整内容
		questionContentView.setVisibility(View.VISIBLE);
		// The full text is made visible before the animation runs its frames, so the growth is
		// seen. The collapsed block and its link are hidden for good.
		questionCollapsedLayout.setVisibility(View.GONE);
	}

	/**
	 * 底部向上评论排序
	 */
	private void sortCommentsUp()
	{
		// Highlights this tab and dims the other, using the two colours shared with
		// sortCommentsNew.
		commentUpView.setTextColor(getResources().getColor(R.color.v4_sup_373d49)); //设置向上评论字体为深蓝色
		bottomUpView.setVisibility(View.VISIBLE);

		commentNewView.setTextColor(getResources().getColor(R.color.v4_text_999999)); //设置最新评论字体为灰色
		bottomNewView.setVisibility(View.INVISIBLE);

		// Reset to page 1 so the reload replaces the list under the new order. The caller in
		// submitCommentReply also relies on this to show its new reply.
		page = 1;

		// The field is updated before the load, so refresh and load-more keep this order
		// afterwards.
		orderType = "02";
		loadComments(subjectId, orderType);
	}

	/**
	 * 底部向下评论排序
	 */
	private void sortCommentsNew()
	{
		// Also called after a comment is posted, which switches the view to this order and reloads
		// page 1 so the new comment appears.
		commentNewView.setTextColor(getResources().getColor(R.color.v4_sup_373d49)); //设置最新评论字体为深蓝色
		bottomNewView.setVisibility(View.VISIBLE);

		commentUpView.setTextColor(getResources().getColor(R.color.v4_text_999999)); //设置向上评论字体为灰色
		bottomUpView.setVisibility(View.INVISIBLE);

		page = 1;

		orderType = "01";
		loadComments(subjectId, orderType);
	}

	/**
	 * 点赞
	 */
	private void likeAnswer()
	{
		// Local state changes only on success. The count is raised by one in memory instead of
		// reloading the answer.
		ApiRequests.addAnswerAwesome(String.valueOf(subjectId), new JsonResponseCallback()
		{
			@Override
			public void onError(int statusCode, String errorMsg)
			{
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String response, int totalAmount, String subjectId)
			{
				showToast(getString(R.string.topic_adapter_004));
				answer.setDoYouAwesomed(true);
				answer.setAwesomeCount(answer.getAwesomeCount() + 1);

				likeIcon.setSelected(true);
				likeNumberView.setText(AppUtils.formatBadgeCount(answer.getAwesomeCount()));
			}
		});
	}

	/**
	 * 收藏
	 */
	private void favoriteQuestion()
	{
		// Favorites this answer with type code "4", the same code cancelFavorite sends. The icon
		// and flag change only after the server succeeds.
		ApiRequests.addFavorite(String.valueOf(subjectId), "4", new JsonResponseCallback()
		{
			@Override
			public void onError(int statusCode, String errorMsg)
			{
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String response, int totalAmount, String subjectId)
			{
				showToast(getString(R.string.circle_question_info_activity_011));
				answer.setDoYouFavorite(true);

				collectIcon.setSelected(true);
			}
		});
	}

	/**
	 * 取消收藏
	 */
	private void cancelFavorite()
	{
		// The reverse of favoriteQuestion, with the same id and type code, clearing the local flag
		// on success.
		ApiRequests.cancelCollect(String.valueOf(subjectId), "4", new JsonResponseCallback()
		{
			@Override
			public void onError(int statusCode, String errorMsg)
			{
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String response, int totalAmount, String subjectId)
			{
				showToast(getString(R.string.circle_question_info_activity_003));
				answer.setDoYouFavorite(false);

				collectIcon.setSelected(false);
			}
		});
	}

	/**
	 * 回答的弹窗更多菜单
	 */
	private void showMoreMenu()
	{
		// The labels and colours are parallel arrays: item 0 opens the edit screen, and item 1
		// asks for confirmation before deleting.
		ListDialog menuDialog = new ListDialog(context, new String[]{
				getString(R.string.answer_detail_activity_005), getString(R.string.answer_detail_activity_006)},
				new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e}, new ListDialog.ActionSheetItemListener()
				{
					@Override
					public void onItemClick(int whichButton)
					{
						if (whichButton == 0)
						{
							// The whole current answer object is handed to the edit screen.
							PostAnswerActivity.startForEdit(context, answer);
						}
						else if (whichButton == 1)
						{
							new ConfirmDialog(context, getString(R.string.answer_detail_activity_007),
									new ConfirmDialog.ConfirmDialogListener()
									{
										@Override
										public void onConfirmClick()
										{
											deleteAnswer();
										}

										@Override
										public void onCancelClick()
										{
										}
									}).show();
						}
					}
				});
		menuDialog.show();
	}

	/**
	 * 删除回答
	 */
	private void deleteAnswer()
	{
		// Deleting the answer ends this screen on success. A failure leaves it open with an error
		// toast.
		showLoading();
		ApiRequests.removeDiscussAnswer(subjectId, new JsonResponseCallback()
		{
			@Override
			public void onError(int statusCode, String errorMsg)
			{
				hideLoading();
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String response, int totalAmount, String subjectId)
			{
				hideLoading();
				showToast(getString(R.string.answer_detail_activity_011));
				// 通知问题详情页刷新
				DiscussQuestionMinVo questionVo = answer.getQuestionVo();
				if (questionVo != null)
				{
					// The question page is told to refresh before this screen closes, so its
					// answer list drops the deleted answer. This is skipped when there is no
					// question data.
					EventPoster.postQuestionRefresh(questionVo.getSubjectId());
				}
				finish();
			}
		}); 
	}

	/**
	 * 删除评论回调
	 */
	@Override
	public void onDelete(final int position)
	{
		// position indexes commentList when the delete was requested, and the same index is
		// removed on success.
		ApiRequests.deleteSubjectComment(commentList.get(position).getCommentId(), new JsonResponseCallback()
		{
			@Override
			public void onError(int statusCode, String errorMsg)
			{
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String resultData, int page, String obj)
			{
				showToast(getString(R.string.circle_topic_info_activity_022));
				commentList.remove(position);
				// The pre-decrement updates the field and the header together; for example, 15
				// becomes 14.
				commentNumView.setText(getString(R.string.answer_detail_activity_004, --commentCount));
				commentAdapter.notifyDataSetChanged();

				refreshCommentList();
			}
		});
	}

	/**
	 * 回复评论回调
	 */
	@Override
	public void onReply(CommentVo2 vo)
	{
		// A reply reuses the comment dialog, with the target comment passed in.
		showCommentDialog(vo);
	}

	/**
	 * 显示评论对话框。
	 * @param vo 如果为空，则是对回答进行评论；如果不为空，则对当前的评论进行回复
	 */
	private void showCommentDialog(final CommentVo2 vo)
	{
		// Taps before the answer has loaded are ignored, because the dialog's menus depend on
		// answer fields.
		if (answer == null) return;

		// A fresh dialog is built for each open. Its send listener remembers which comment, if
		// any, is being replied to.
		commentDialog = new CommentDialog(this, new CommentSubmitListener(vo));
		commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialog)
			{
				// On cancel, non-empty text is saved as a draft keyed by the answer id and empty
				// text removes it. Top-level comments and replies therefore share one draft.
				String content = commentDialog.getContentText();
				if (TextUtils.isEmpty(content))
				{
					CommentDraftStore.removeDraft(String.valueOf(subjectId));
				}
				else
				{
					CommentDraftStore.saveDraft(String.valueOf(subjectId), content);
				}
				CommentDraftStore.showDraftHint(commentHintView, content);
			}
		});
		if (vo == null)
		{
			// Only top-level comments get the picture and course menus; replies carry text,
			// mentions and anonymity only.
			commentDialog.enablePictureMenu();
			commentDialog.enableCourseMenu();
		}
		if (!TextUtils.isEmpty(answer.getPublishType())
				&& (answer.getPublishType().equals("OPB01") || answer.getPublishType().equals("OPV02")))
		{
			// The mention menu appears only for publish types "OPB01" and "OPV02", scoped by the
			// answer's group id.
			commentDialog.setFriendKey(answer.getGroupId()); // 圈子id
			commentDialog.enableAtMenu();
		}
		if (showAwardFlag)
		{
			commentDialog.enableAnonymousMenu();
		}
		// The reply hint and the restored draft are applied after show().
		commentDialog.show();
		if (vo != null && vo.getAnonymousFlag() == 0)
		{
			// The reply hint names the author only when the target comment's anonymousFlag is 0;
			// otherwise the dialog keeps its default hint.
			commentDialog.setHintText(getString(R.string.scho_reply) + vo.getUserName());
		}		
		// Any saved draft for this answer is put back into the new dialog, whether it is a comment
		// or a reply.
		String text = CommentDraftStore.getDraft(String.valueOf(subjectId));
		if (!TextUtils.isEmpty(text))
		{
			commentDialog.setContentText(text);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A course-pick result goes to the comment dialog only while it is showing; otherwise the
		// result is not used.
		if (commentDialog != null && commentDialog.isShowing())
		{
			commentDialog.handleCoursePickResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 根据是否有被回复的评论，提交评论或回复
	 */
	private void submitCommentOrReply(CommentVo2 vo)
	{
		// A missing dialog means there is no text to send, so the indicator shown by onSend is
		// cleared and an error toast is shown.
		CommentDialog dialog = this.commentDialog;
		if (dialog == null)
		{
			hideLoading();
			showToast(getString(R.string.circle_topic_info_activity_023));
			return;
		}
		if (vo != null)
		{
			// Replies take the text straight from the dialog plus the target's comment id.
			// Top-level comments go to submitComment, which also sends uploadedUrls.
			submitCommentReply(dialog.getContentText(), vo.getCommentId());
		}
		else
		{
			submitComment();
		}
	}

	/**
	 * 逐张上传图片，全部完成后提交评论
	 */
	private void uploadImages(final CommentVo2 vo, String[] paths)
	{
		// Starts every upload at once with type code "3"; the results are collected in
		// uploadedUrls as they arrive.
		showLoadingText(getString(R.string.circle_topic_info_activity_027));
		uploadedUrls.clear();
		for (String path : paths)
		{
			new ImageUploader(context, new File(path), "3").upload(new UploadListener()
			{
				@Override
				public void onFailure(int code, String errorMsg)
				{
					// A failed upload only toasts and hides the indicator. The URL count then
					// never reaches the path count, so nothing is submitted.
					showToast(errorMsg);
					hideLoading();
				}

				@Override
				public void onSuccess(String url)
				{
					uploadedUrls.add(url);
					// Completion is detected by comparing counts: submission fires once every path
					// in imagePaths has produced a URL. uploadedUrls is cleared when a batch
					// starts, so only URLs from this batch count here.
					if (uploadedUrls.size() == imagePaths.size())
					{
						try
						{
							// The upload indicator is hidden before submitting; submitComment or
							// submitCommentReply shows its own again.
							hideLoading();
							submitCommentOrReply(vo);
						}
						catch (Exception e)
						{
							// An exception thrown while submitting is only printed, so the upload
							// callback itself does not fail.
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onProgress(long current, long total)
				{
				}
			});
		}
	}

	/**
	 * 提交评论
	 */
	private void submitComment()
	{
		// The text is read from the dialog itself, not from the onSend argument.
		String str = commentDialog.getContentText();
		boolean illegal = CommentContentChecker.isInvalid(str);
		if (illegal)
		{
			// onSend already showed the loading indicator, so every early exit must hide it.
			hideLoading();
			showToast(getString(R.string.circle_topic_info_activity_024));
			return;
		}

		showLoading();
		CircleCommentVo commentVo = new CircleCommentVo();
		commentVo.setContent(str);
		commentVo.setSubjectId(String.valueOf(subjectId));
		commentVo.setUserId(UserPrefs.getUserId());
		commentVo.setAttachCourses(commentDialog.getSelectedCourses());
		// Anonymity is sent as the strings "1" or "0", while the reply path sends it as an int.
		commentVo.setAnonymousFlag(commentDialog.isAnonymous() ? "1" : "0");
		commentVo.setInviteeUserIds(commentDialog.getUserIdArray());

		List<String> imgUrls = this.uploadedUrls;
		// Image URLs are attached only when uploads produced some; otherwise the field is left
		// unset.
		if (imgUrls != null && imgUrls.size() != 0)
		{
			commentVo.setImgURLs(imgUrls.toArray(new String[imgUrls.size()]));
		}
		String jsonCommentVo = JsonUtils.toJson(commentVo);

		JsonResponseCallback callback = new JsonResponseCallback()
		{
			@Override
			public void onError(int statusCode, String errorMsg)
			{
				hideLoading();
				// On failure, CommentContentChecker's record is reset and the dialog stays open
				// with its text.
				CommentContentChecker.updateRecord("", 0L);				
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String resultData, int page, String obj)
			{
				hideLoading();
				showToast(getString(R.string.circle_topic_info_activity_025));
				// Clearing the URLs stops the next comment from carrying this comment's images,
				// and the draft is dropped because it has been posted.
				uploadedUrls.clear();
				CommentDraftStore.removeDraft(String.valueOf(subjectId));
				sortCommentsNew();
				if (commentDialog != null && commentDialog.isShowing())
				{
					// clearContent runs before cancel, so the cancel listener's draft handling
					// works on the cleared text instead of saving the posted comment as a new
					// draft.
					commentDialog.clearContent();
					commentDialog.cancel();
				}
			}

		};
		// a new comment on the answer: no comment is replied to
		ApiRequests.postComment(subjectId, "0", jsonCommentVo, callback);
	}

	/**
	 * 提交评论回复
	 */
	private void submitCommentReply(String content, String replyId)
	{		
		// Same content check as submitComment. Its early exit also has to hide the indicator shown
		// by onSend.
		boolean illegal = CommentContentChecker.isInvalid(content);
		if (illegal)
		{
			hideLoading();
			showToast(getString(R.string.circle_topic_info_activity_024));
			return;
		}
		showLoading();
		// The reply is sent through CommentSubmitter with the target comment id, and anonymity as
		// 1 or 0.
		CommentSubmitter.submitReply(this, content, replyId, String.valueOf(subjectId), commentDialog.isAnonymous() ? 1 : 0,
				commentDialog.getUserIdArray(), new CommentSubmitter.SubmitCallback()
				{
					@Override
					public void onSuccess()
					{
						hideLoading();
						uploadedUrls.clear();
						CommentDraftStore.removeDraft(String.valueOf(subjectId));
						// After a reply, the current sort order is run again, which reloads page 1
						// and keeps the active tab's styling.
						page = 1;						
						if (orderType.equals("01"))
						{
							sortCommentsNew();
						}
						else
						{
							sortCommentsUp();
						}
						// The same clear-then-cancel order as submitComment, so the draft is not
						// saved again.
						if (commentDialog != null && commentDialog.isShowing())
						{
							commentDialog.clearContent();
							commentDialog.cancel();
						}
					}
				});
	}

	/**
	 * 弹出 确定要采纳
	 */
	private void confirmAdopt()
	{
		// The message includes CompanyPrefs.getStudyIcon(). Adoption starts only from the confirm
		// button.
		final ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.answer_detail_activity_015),
				getString(R.string.answer_detail_activity_016, CompanyPrefs.getStudyIcon()), new ConfirmDialog.ConfirmDialogListener()
				{
					@Override
					public void onCancelClick()
					{
					}

					@Override
					public void onConfirmClick()
					{
						adoptAnswer();
					}
				});
		dialog.setPositiveText(getString(R.string.answer_detail_activity_009));
		dialog.show();
	}

	/**
	 * 采纳回答
	 */
	private void adoptAnswer()
	{
		// On success, the local model and the views are updated the same way bindAnswerData's
		// adopted branch does, without reloading the answer.
		showLoading();
		ApiRequests.adoptDiscussAnswer(subjectId, new JsonResponseCallback()
		{

			@Override
			public void onError(int statusCode, String errorMsg)
			{
				hideLoading();
				showToast(errorMsg);
			}

			@Override
			public void onSuccess(String response, int totalAmount, String subjectId)
			{
				hideLoading();
				showToast(getString(R.string.answer_detail_activity_017));
				// The adopted flag is set locally, so later code reading answer.isAdopted sees the
				// new state.
				answer.setAdopted(true);
				adoptIconView.setVisibility(View.VISIBLE);
				// 奖励
				DiscussQuestionMinVo question = answer.getQuestionVo();
				if (question != null)
				{
					if (question.getAdoptAward() > 0)
					{
						awardCountView.setText(getString(R.string.answer_detail_activity_003, question.getAdoptAward(),
								CompanyPrefs.getStudyIcon()));
						awardCountView.setVisibility(View.VISIBLE);
					}
				}
				adoptView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 打赏回答
	 */
	private void rewardAnswer()
	{
		// A user who has already rewarded this answer gets a toast and no dialog.
		if (answer.isDoYouOffered())
		{
			showToast(getString(R.string.answer_detail_activity_013));
			return;
		}
		final UserInfo3rdVo createUser = answer.getUser();
		// Without an author there is no one to reward, so the tap is silently ignored.
		if (createUser == null)
		{
			return;
		}

		// Authors cannot reward their own answer; the ids are compared as strings.
		if (UserPrefs.getUserId().equals(String.valueOf(createUser.getUserId())))
		{
			showToast(getString(R.string.answer_detail_activity_014));
			return;
		}
		// The coin amount comes from module setting "V4M136", defaulting to 20.
		int coin = ModulePrefs.getModuleInt("V4M136", 20);
		RewardDialog shareDialog = new RewardDialog(context);
		shareDialog.setUserInfo(createUser.getAvasterURL(), createUser.getNickName(),
				createUser.getRemark(), createUser.getSex());
		// The reward targets this answer by its subject id, with type code "DSHD" and the answer
		// content.
		shareDialog.setRewardInfo(coin, "DSHD", answer.getSubjectId() + "", answer.getContent());
		shareDialog.setRewardListener(new RewardDialog.RewardListener()
		{
			@Override
			public void onReward(int coin)
			{
				// The reported coin amount is added to the local total; for example, 40 plus a
				// reward of 20 shows 60.
				answer.setDoYouOffered(true);
				answer.setOfferedCount(answer.getOfferedCount() + coin);

				rewardIcon.setSelected(true);
				rewardNumberView.setText(AppUtils.formatBadgeCount(answer.getOfferedCount()));
			}
		});
		shareDialog.show();
	}

	/**
	 * 刷新评论列表
	 */
	private void refreshCommentList()
	{
		// Both the refresh and the load-more animations are stopped, because callers do not track
		// which one started the load.
		hideLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		if (answer.getUnableComment() != 1)
		{
			// The empty placeholder is requested only when commenting is allowed. With comments
			// disabled, loadAnswer hides it instead.
			listView.showEmptyView();
		}
	}

	/**
	 * 收到回答刷新事件
	 * @param event 回答刷新事件
	 */
	public void onEventMainThread(AnswerRefreshEvent event)
	{
		// Events for other answers are ignored. A match reloads the answer, and through it the
		// comments.
		if (event != null && event.getSubjectId() == subjectId)
		{
			loadAnswer();
		}
	}

	/**
	 * 打开用户Profile，专家时打开专家信息页，非专家时打开个人信息页
	 */
	private void openUserProfile(UserInfo3rdVo user)
	{
		// Experts open the teacher detail page by teacherId. Everyone else opens the person page
		// with the user id as a string and their nickname.
		if (user.isCircleExpert())
		{
			TeacherDetailInfoActivity.launch(context, user.getTeacherId());
		}
		else
		{
			Intent it = new Intent(context, PersonInfoActivity.class);
			it.putExtra("userId", String.valueOf(user.getUserId()));
			it.putExtra("name", user.getNickName());
			startActivity(it);
		}
	}

	/**
	 * 评论对话框的发送回调
	 */
	private class CommentSubmitListener implements CommentDialog.OnSendListener
	{
		/**
		 * null for a top-level comment on the answer, otherwise the comment being replied to.
		 */
		private final CommentVo2 vo;

		CommentSubmitListener(CommentVo2 vo)
		{
			this.vo = vo;
		}

		@Override
		public void onSend(String content, List<String> imgs, List<CourseItemBean> courses, List<Long> userIds, boolean isAnonymous)
		{
			// 检查评论文字长度
			int len = content.length();
			int max = CommentLimits.getMaxLength();
			if (len < 5)
			{
				showToast(getString(R.string.circle_topic_info_activity_005));
				return;
			}
			else if (len > max)
			{
				showToast(getString(R.string.circle_topic_info_activity_006, max));
				return;
			}

			// 显示加载圈
			showLoading();

			// 检查是否需要上传图片
			if (AppUtils.isListEmpty(imgs))
			{
				// With no images the text goes straight to submission; otherwise ImageDownloader
				// first processes the picked images and reports back through ImageUploadCallback.
				submitCommentOrReply(vo);
			}
			else
			{
				// 上传图片
				new ImageDownloader(context, imgs, new ImageUploadCallback()).start();
			}
		}

		/**
		 * 图片处理完成的回调
		 */
		private class ImageUploadCallback implements ImageDownloader.CompressCallback
		{
			/**
			 * The indicator is hidden whatever the result. An error type above 0, or a null or
			 * empty result, stops the submission with a toast.
			 */
			@Override
			public void onComplete(List<String> result, int errorType)
			{
				// 成功或失败，都需要把加载圈关掉
				hideLoading();

				if (errorType > 0 || result == null || result.isEmpty())
				{
					showToast(getString(R.string.circle_topic_info_activity_007));
					return;
				}

				// 无图
				if (AppUtils.isListEmpty(result))
				{
					submitCommentOrReply(vo);
				}
				// 有图
				else
				{
					// imagePaths must be set before uploading, because uploadImages' completion
					// check compares the uploaded count against imagePaths.size().
					imagePaths = result;
					uploadImages(vo, imagePaths.toArray(new String[imagePaths.size()]));
				}
			}
		}
	}
}

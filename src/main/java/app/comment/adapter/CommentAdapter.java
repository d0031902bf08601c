/*
 * Binds comment rows in a list. Each row shows a top-level comment with its author, level, time,
 * emoji text, @-mentions, up to nine images and attached courses, plus an optional quoted parent
 * comment, and it wires the like, reply, delete-menu and avatar taps. bindView fills every view of
 * a recycled row on each call, so each branch sets visibility in both directions. Likes go through
 * UpvoteClickListener, which picks an endpoint and a parameter layout from the type of the hosting
 * Activity context. On success it updates both the row views and the CommentVo2, so a later rebind
 * shows the liked state. Reply and delete are handed to the listeners set on the adapter, while
 * profile taps and course taps start other screens directly.
 */
package app.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassAnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameDiscussActivity;

import org.json.JSONObject;

import app.comment.listener.CommentActionListener;
import app.course.util.CourseJumpUtils;
import app.course.util.CourseUtils;
import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.net.api.NullToEmptyParams;
import app.net.http.ResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.ui.toast.ToastUtils;
import app.util.AnonymousNameHelper;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.StringChecker;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论adapter
 */
public class CommentAdapter extends BaseListAdapter2<CommentVo2> {
    /**
     * Subject the comments belong to. The upvote requests send it as subjectId, and the
     * ClassQaActivity and default branches leave it out when it is empty.
     */
    public String subjectId;
    /**
     * Receives the comment whose reply area was tapped. Rows showing the current user's own
     * comments hide that area, so they never reach this listener.
     */
    public CommentActionListener replyListener;
    /**
     * Receives the row position once the user confirms deletion in the comment menu. It is skipped
     * when null, so removing the item and refreshing the list is up to this listener.
     */
    public AnswerItemListener deleteListener;

    public CommentAdapter(Context context, List<CommentVo2> data) {
        super(context, data, R.layout.lv_comments2_item);
    }

    /**
     * Stores subjectId for the upvote requests made from hosts such as ClassQaActivity and the
     * class topic, vote and answer screens.
     */
    public CommentAdapter(Context context, List<CommentVo2> data, String subjectId) {
        this(context, data);
        this.subjectId = subjectId;
    }

    /**
     * Uses the same row layout as the other constructors. resId becomes subjectId, and the long
     * argument is not stored.
     */
    public CommentAdapter(Context context, List<CommentVo2> data, String resId, long t) {
        super(context, data, R.layout.lv_comments2_item);
        subjectId = resId;
    }

    /**
     * The confirm callback reads this field when it fires, so a listener replaced after binding is
     * still the one that gets called.
     */
    public void setDeleteListener(AnswerItemListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setReplyListener(CommentActionListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Fills one recycled row from data. ViewHolder views are reused across positions, so each
     * optional part (like area, reply area, menu, level, teacher label, mentions, images, courses,
     * parent block) is set to VISIBLE or GONE on every call. Click listeners are also reassigned
     * or cleared each time, so nothing from the item previously bound to the row stays behind.
     */
    @Override
    public void bindView(ViewHolder holder, final CommentVo2 data, final int position) {
        // A null item collapses the whole row instead of binding empty views.
        if (data == null) {
            holder.getRootView().setVisibility(View.GONE);
            return;
        }
        // Views with suffix 1 belong to the comment itself, and views with suffix 2 belong to the
        // quoted parent comment.
        ImageView mIvHead1 = (ImageView) holder.findView(R.id.mUserHead1);
        TextView mTvUserName1 = (TextView) holder.findView(R.id.mUserName1);
        TextView mTvLevel1 = (TextView) holder.findView(R.id.mUserLevel1);
        TextView mTvTeacher1 = (TextView) holder.findView(R.id.mTvTeacher1);//展示老师标签
        ImageView mIvExpert1 = (ImageView) holder.findView(R.id.mIvExpert1);
        TextView mTvTime1 = (TextView) holder.findView(R.id.mTvTime1);
        View mIvCommentMenu = holder.findView(R.id.mIvCommentMenu);
        TextView mTvContent1 = (TextView) holder.findView(R.id.mTvContent1);
        TextView mTvAtUser1 = (TextView) holder.findView(R.id.mTvAtUser1);
        HorizontalScrollView mIvScroll1 = (HorizontalScrollView) holder.findView(R.id.mIvScroll1);
        LinearLayout mCourseContent1 = (LinearLayout) holder.findView(R.id.mCourseContent1);
        LinearLayout mRepContent = (LinearLayout) holder.findView(R.id.mRepContent);
        ImageView mIvHead2 = (ImageView) holder.findView(R.id.mUserHead2);
        TextView mTvUserName2 = (TextView) holder.findView(R.id.mUserName2);
        TextView mTvLevel2 = (TextView) holder.findView(R.id.mUserLevel2);
        TextView mTvTeacher2 = (TextView) holder.findView(R.id.mTvTeacher2);//展示老师标签
        ImageView mIvExpert2 = (ImageView) holder.findView(R.id.mIvExpert2);
        TextView mTvTime2 = (TextView) holder.findView(R.id.mTvTime2);
        TextView mTvContent2 = (TextView) holder.findView(R.id.mTvContent2);
        TextView mTvAtUser2 = (TextView) holder.findView(R.id.mTvAtUser2);
        HorizontalScrollView mIvScroll2 = (HorizontalScrollView) holder.findView(R.id.mIvScroll2);
        LinearLayout mCourseContent2 = (LinearLayout) holder.findView(R.id.mCourseContent2);
        final LinearLayout mUpView = (LinearLayout) holder.findView(R.id.mUpView);
        final ImageView mIvUp = (ImageView) holder.findView(R.id.mIvUp);
        TextView mTvUp = (TextView) holder.findView(R.id.mTvUp);
        LinearLayout mResView = (LinearLayout) holder.findView(R.id.mResView);
        // Inside TeacherDetailInfoActivity the like area is hidden and gets no listener. Elsewhere
        // the count text written here is also what UpvoteClickListener reads and increments, and a
        // fresh listener captures this position.
        if (context instanceof TeacherDetailInfoActivity) {//名师详情页隐藏点赞
            mUpView.setVisibility(View.GONE);
        } else {
            mTvUp.setText(String.valueOf(data.getHits()));
            mUpView.setOnClickListener(new UpvoteClickListener(position));
        }
        // The icon follows the liked state even when the like area is hidden, so after a
        // successful upvote sets hasAppraised, a rebind keeps the highlighted icon.
        if (data.isHasAppraised()) {
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
        } else {
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like);
        }

        // The ownership check compares against the logged-in user id. A null author id counts as
        // someone else's comment, so the reply area stays visible.
        if (data.getUserId() != null && data.getUserId().equals(UserPrefs.getUserId())) {//我的评论时，隐藏回复评论功能
            mResView.setVisibility(View.GONE);
        } else {
            mResView.setOnClickListener(new OnClickListener() {//回复
                @Override
                public void onClick(View v) {
                    replyListener.onReply(data);
                }
            });
            mResView.setVisibility(View.VISIBLE);
        }
        // anonymousFlag 0 means a named author. Any other value shows the anonymous persona looked
        // up by comment id and clears the avatar listener, so a recycled row cannot open the
        // previous author's profile.
        if (data.getAnonymousFlag() == 0) {//非匿名用户
            ImageLoadUtils.loadAvatar(mIvHead1, data.getUserPhotoURL(), data.getUserSex());
            mIvHead1.setOnClickListener(new UserClickListener(data.getUserId(), data.getUserName(), data.isCircleExpert(), data.getTeacherId()));
            mTvUserName1.setText(data.getUserName());
            AppUtils.setVisibleOrGone(mIvExpert1, data.isCircleExpert());
        } else {//匿名用户
            mIvHead1.setImageResource(AnonymousNameHelper.getAnonymousInfo(context, data.getCommentId()).getIconRes());
            mIvHead1.setOnClickListener(null);
            mTvUserName1.setText(AnonymousNameHelper.getAnonymousInfo(context, data.getCommentId()).getName());
            AppUtils.setVisibleOrGone(mIvExpert1, false);
        }
        //用户等级
        String lv = data.getLevel();
        // The level is shown with a prefix, so level "3" becomes "Lv3"; an empty level hides the
        // badge.
        if (AppUtils.isEmptyString(lv)) {
            mTvLevel1.setVisibility(View.GONE);
        } else {
            mTvLevel1.setText("Lv" + lv);
            mTvLevel1.setVisibility(View.VISIBLE);
        }
        // The teacher position label appears only inside TeacherDetailInfoActivity, and only when
        // a position text exists.
        if (context instanceof TeacherDetailInfoActivity) {//名师详情页展示老师标签
            if (!AppUtils.isEmptyString(data.getTerPosition())) {
                mTvTeacher1.setVisibility(View.VISIBLE);
                mTvTeacher1.setText(data.getTerPosition());
            } else {
                mTvTeacher1.setVisibility(View.GONE);
            }
        } else {
            mTvTeacher1.setVisibility(View.GONE);
        }

        //评论时间
        mTvTime1.setText(TimeUtils.formatTimeAgo(context, data.getCreateTime()));

        //评论菜单
        if (data.getUserId() != null && data.getUserId().equals(UserPrefs.getUserId())) {
            // Only the current user's own comments get the menu. Its single red item opens a
            // confirm dialog, and confirming passes the bound position to deleteListener.
            mIvCommentMenu.setVisibility(View.VISIBLE);
            mIvCommentMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ListDialog(context, new String[]{context.getString(R.string.comment_adapter_001)}, new Integer[]{R.color.v4_sup_fb4e4e},
                            new ListDialog.ActionSheetItemListener() {
                                @Override
                                public void onItemClick(int position2) {
                                    // position2 is the index into the dialog's item array, where
                                    // index 0 is the only item, delete.
                                    switch (position2) {
                                        case 0://删除
                                            new ConfirmDialog(context, context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmDialogListener() {
                                                @Override
                                                public void onConfirm() {
                                                    if (deleteListener != null) {
                                                        // position is the value captured when the row was
                                                        // bound, not looked up again at confirm time.
                                                        deleteListener.onDelete(position);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            }).show();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                }
            });
        } else {
            mIvCommentMenu.setVisibility(View.GONE);
        }
        // SmileUtils is given the view only after its plain text is set, so it works on this
        // comment's text.
        mTvContent1.setText(data.getCommentRemark());
        SmileUtils.transSmils(context, mTvContent1);
        //@某人
        if (AppUtils.isEmptyCollection(data.getInviteeUsers())) {
            mTvAtUser1.setVisibility(View.GONE);
        } else {
            // Mentions are joined as "@name" with two spaces after each, and the trailing two
            // spaces are removed. For example, nicknames Ann and Bo give "@Ann  @Bo".
            StringBuilder sb = new StringBuilder();
            for (UserInfo3rdVo u : data.getInviteeUsers()) {
                sb.append("@").append(u.getNickName()).append("  ");
            }
            sb.delete(sb.length() - 2, sb.length());
            if (TextUtils.isEmpty(sb.toString())) {
                mTvAtUser1.setVisibility(View.GONE);
            } else {
                mTvAtUser1.setText(sb.toString());
                mTvAtUser1.setVisibility(View.VISIBLE);
            }
        }
        //评论图片列表
        if (!AppUtils.isEmptyCollection(data.getImgURLs())) {
            // The top comment fills the first image set (mIv1_*). showImages hides the slots
            // beyond the URL count.
            mIvScroll1.setVisibility(View.VISIBLE);
            showImages(false, data.getImgURLs(), holder);
        } else {
            mIvScroll1.setVisibility(View.GONE);
        }
        //评论包含课程
        addCourseItems(data.getAttachCourses(), mCourseContent1);

        // The parent block follows the same author, level, teacher label, time and mention rules
        // as the comment above, but takes its text from getReplyComment.
        if (data.getParentComment() != null) {
            Comment2ReplyVo cReply = data.getParentComment();
            // An anonymous parent author uses the persona looked up by the parent comment's own
            // id.
            if (cReply.getAnonymousFlag() == 0) {
                ImageLoadUtils.loadAvatar(mIvHead2, cReply.getUserPhotoURL(), cReply.getUserSex());
                mIvHead2.setOnClickListener(new UserClickListener(cReply.getUserId(), cReply.getUserName(), cReply.isCircleExpert(), cReply.getTeacherId()));
                mTvUserName2.setText(cReply.getUserName());
                AppUtils.setVisibleOrGone(mIvExpert2, cReply.isCircleExpert());
            } else {
                mIvHead2.setImageResource(AnonymousNameHelper.getAnonymousInfo(context, cReply.getCommentId()).getIconRes());
                mIvHead2.setOnClickListener(null);
                mTvUserName2.setText(AnonymousNameHelper.getAnonymousInfo(context, cReply.getCommentId()).getName());
                AppUtils.setVisibleOrGone(mIvExpert2, false);
            }
            String lv2 = cReply.getLevel();
            if (AppUtils.isEmptyString(lv2)) {
                mTvLevel2.setVisibility(View.GONE);
            } else {
                mTvLevel2.setText("Lv" + lv2);
                mTvLevel2.setVisibility(View.VISIBLE);
            }
            if (context instanceof TeacherDetailInfoActivity) {
                if (!AppUtils.isEmptyString(cReply.getTerPosition())) {
                    mTvTeacher2.setVisibility(View.VISIBLE);
                    mTvTeacher2.setText(cReply.getTerPosition());
                } else {
                    mTvTeacher2.setVisibility(View.GONE);
                }
            } else {
                mTvTeacher2.setVisibility(View.GONE);
            }
            mTvTime2.setText(TimeUtils.formatTimeAgo(context, cReply.getCreateTime()));
            mTvContent2.setText(cReply.getReplyComment());
            SmileUtils.transSmils(context, mTvContent2);
            if (AppUtils.isEmptyCollection(cReply.getInviteeUsers())) {
                mTvAtUser2.setVisibility(View.GONE);
            } else {
                StringBuilder sb = new StringBuilder();
                for (UserInfo3rdVo u : cReply.getInviteeUsers()) {
                    sb.append("@").append(u.getNickName()).append("  ");
                }
                sb.delete(sb.length() - 2, sb.length());
                if (TextUtils.isEmpty(sb.toString())) {
                    mTvAtUser2.setVisibility(View.GONE);
                } else {
                    mTvAtUser2.setText(sb.toString());
                    mTvAtUser2.setVisibility(View.VISIBLE);
                }
            }
            // The quoted block is shown only when the comment has a parent.
            mRepContent.setVisibility(View.VISIBLE);
        } else {
            mRepContent.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the course container from scratch. A null or empty list hides it. Otherwise the old
     * children are removed first, because the container belongs to a recycled row, and then one
     * inflated item per course is added in list order.
     */
    public final void addCourseItems(List<CourseItemBean> courseItemBeanList, LinearLayout courseItemContainer) {
        if (courseItemBeanList == null || courseItemBeanList.isEmpty()) {
            courseItemContainer.setVisibility(View.GONE);
            return;
        }
        courseItemContainer.setVisibility(View.VISIBLE);
        courseItemContainer.removeAllViews();
        for (int i = 0, size = courseItemBeanList.size(); i < size; i++) {
            final CourseItemBean item = courseItemBeanList.get(i);
            View coursePackageItem = LayoutInflater.from(context).inflate(R.layout.item_topic_course, null);
            ImageView iconView = coursePackageItem.findViewById(R.id.iv_icon);
            TextView nameTextView = coursePackageItem.findViewById(com.iflytek.aitrs.sdk.R.id.tv_name);
            ImageLoadUtils.loadImageDefault(iconView, item.getSmallIcon());
            nameTextView.setText(item.getTitle());
            // Courses whose record is completed for the current user and company status are drawn
            // in the lighter grey 999999, and all others in 666666.
            if (CourseUtils.isCourseRecordCompleted(UserPrefs.getUserId(), CompanyPrefs.getCompanyStatus(), item.getCourseId() + "")) {
                nameTextView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            } else {
                nameTextView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
            }
            // A tap passes courseId and the flag "topic" in a bare Intent, and
            // CourseJumpUtils.openCourse decides which screen to open for the item.
            coursePackageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("courseId", item.getCourseId());
                    intent.putExtra("flag", "topic");
                    CourseJumpUtils.openCourse(context, intent, item);
                }
            });
            courseItemContainer.addView(coursePackageItem);
        }
    }

    /**
     * Handles taps on a row's like area for the position captured at bind time. The request shape
     * depends on the host Activity. On success it updates the highlighted icon, the count text and
     * the comment's hits and hasAppraised fields, so the row and later rebinds agree.
     */
    public class UpvoteClickListener implements OnClickListener {
        public int position;
        /**
         * Set from the clicked view on every click, then used by the response callbacks to switch
         * the icon.
         */
        public ImageView mIvUp;

        public UpvoteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            int id = v.getId();
            // Rapid repeat taps are dropped before anything else is checked.
            if (AppUtils.isFastClick()) {
                return;
            }
            if (id == R.id.mUpView) {
                // Guards against a position that no longer exists because the list shrank after
                // binding.
                if (position >= getCount())
                    return;
                final TextView mTvUp = (TextView) v.findViewById(R.id.mTvUp);
                mIvUp = (ImageView) v.findViewById(R.id.mIvUp);
                final CommentVo2 comment = getItem(position);
                // The new count comes from the number currently shown, not from getHits, and
                // non-numeric text makes the tap do nothing. For example, a shown "7" gives c = 7,
                // and the success path writes 8 to both the view and the comment.
                String hits = mTvUp.getText().toString();
                if (StringChecker.isNumeric(hits)) {
                    final int c = Integer.valueOf(hits);
                    String url;
                    // Two parameter carriers are built: bodyParams is serialized to JSON as the
                    // request body, params is passed alongside it. Which one a branch fills
                    // decides how the server receives the values.
                    HashMap<String, Object> bodyParams = new HashMap<String, Object>();
                    NullToEmptyParams params = new NullToEmptyParams();
                    // In GameDiscussActivity and CourseInfoActivity, an already liked comment only
                    // shows a toast. Both hosts send objType "2" with the comment id, user id and
                    // company status in the JSON body, and they differ only in the endpoint.
                    if (context instanceof GameDiscussActivity) {
                        if (comment.isHasAppraised()) {
                            ToastUtils.showToast(context.getString(R.string.comment_adapter_003));
                            return;
                        }
                        url = ApiEndpoints.getUserAppraise();
                        bodyParams.put("objType", "2");
                        bodyParams.put("objId", comment.getCommentId());
                        bodyParams.put("userId", UserPrefs.getUserId());
                        bodyParams.put("orgId", CompanyPrefs.getCompanyStatus());
                    } else if (context instanceof CourseInfoActivity) {
                        if (comment.isHasAppraised()) {
                            ToastUtils.showToast(context.getString(R.string.comment_adapter_003));
                            return;
                        }
                        url = ApiEndpoints.userAppraise();
                        bodyParams.put("objType", "2");
                        bodyParams.put("objId", comment.getCommentId());
                        bodyParams.put("userId", UserPrefs.getUserId());
                        bodyParams.put("orgId", CompanyPrefs.getCompanyStatus());
                    } else if (context instanceof ClassQaActivity) {
                        url = ApiEndpoints.postAwesomeToSubjectComment();
                        if (!AppUtils.isEmptyString(subjectId))
                            params.put("subjectId", subjectId);
                        params.put("userId", UserPrefs.getUserId());
                        params.put("commentId", comment.getCommentId());
                    } else if (context instanceof ClassTopicInfoActivity || context instanceof ClassVoteInfoActivity || context instanceof ClassAnswerDetailActivity) {
                        ApiRequests.postAwesomeToInteractComment(subjectId, comment.getCommentId(), new JsonResponseCallback() {
                            @Override
                            public void onError(int statusCode, String description) {
                                ToastUtils.showToast(description);
                            }

                            @Override
                            public void onSuccess(String orgJson, int id, String resultJson) {
                                ToastUtils.showToast(context.getString(R.string.comment_adapter_004));
                                mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                                mTvUp.setText(c + 1 + "");
                                comment.setHits(c + 1);
                                comment.setHasAppraised(true);
                            }
                        });
                        return;
                    } else {
                        // Every other host sends subjectId (only when non-empty), userId and
                        // commentId in both the JSON body and params.
                        url = ApiEndpoints.postAwesomeToSubjectComment();
                        if (!TextUtils.isEmpty(subjectId)) {
                            bodyParams.put("subjectId", subjectId);
                        }
                        bodyParams.put("userId", UserPrefs.getUserId());
                        bodyParams.put("commentId", comment.getCommentId());
                        if (!TextUtils.isEmpty(subjectId)) {
                            params.put("subjectId", subjectId);
                        }
                        params.put("userId", UserPrefs.getUserId());
                        params.put("commentId", comment.getCommentId());
                    }
                    // A response counts as success only when its JSON has flag set to true. An
                    // empty response changes nothing, and any other response shows a failure toast
                    // without touching the row.
                    ApiRequests.executePost(url, params, JsonUtils.objectToJson(bodyParams), new ResponseCallback() {
                        @Override
                        public void onFailure(int statusCode, String response) {
                            super.onFailure(statusCode, response);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jo = JsonUtils.parseJsonObject(response);
                                if (jo.optBoolean("flag")) {
                                    ToastUtils.showToast(context.getString(R.string.comment_adapter_004));
                                    mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                                    mTvUp.setText(c + 1 + "");
                                    comment.setHits(c + 1);
                                    comment.setHasAppraised(true);
                                } else {
                                    ToastUtils.showToast(context.getString(R.string.comment_adapter_005));
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the profile of the comment author captured at bind time. Circle experts go to
     * TeacherDetailInfoActivity by teacherId, and everyone else goes to PersonInfoActivity with
     * userId and name extras. Nothing happens when either userId or userName is empty.
     */
    public class UserClickListener implements OnClickListener {
        public String userId;
        public String userName;
        public boolean isCircleExpert;
        public long teacherId;

        public UserClickListener(String userId, String userName, boolean isCircleExpert, long teacherId) {
            this.userId = userId;
            this.userName = userName;
            this.isCircleExpert = isCircleExpert;
            this.teacherId = teacherId;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
                return;
            }
            if (isCircleExpert) {
                //跳转名师详情
                TeacherDetailInfoActivity.launch(context, teacherId);
            } else {
                //跳转用户详情
                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("name", userName);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Fills one of two fixed sets of nine image slots: many selects mIv2_*, otherwise mIv1_*. Slot
     * i shows urls[i] and opens the picture viewer at index i. Slots past the URL count are
     * hidden. URLs past the ninth get no slot but stay in the list the viewer receives. For
     * example, four URLs show slots 0 to 3 and hide 4 to 8, and tapping the third opens the viewer
     * at index 2.
     */
    public final void showImages(boolean many, List<String> urls, ViewHolder holder) {
        final List<ImageView> imageViews = new ArrayList<>();
        if (many) {
            ImageView mIv2_01 = (ImageView) holder.findView(R.id.mIv2_01);
            ImageView mIv2_02 = (ImageView) holder.findView(R.id.mIv2_02);
            ImageView mIv2_03 = (ImageView) holder.findView(R.id.mIv2_03);
            ImageView mIv2_04 = (ImageView) holder.findView(R.id.mIv2_04);
            ImageView mIv2_05 = (ImageView) holder.findView(R.id.mIv2_05);
            ImageView mIv2_06 = (ImageView) holder.findView(R.id.mIv2_06);
            ImageView mIv2_07 = (ImageView) holder.findView(R.id.mIv2_07);
            ImageView mIv2_08 = (ImageView) holder.findView(R.id.mIv2_08);
            ImageView mIv2_09 = (ImageView) holder.findView(R.id.mIv2_09);
            imageViews.add(mIv2_01);
            imageViews.add(mIv2_02);
            imageViews.add(mIv2_03);
            imageViews.add(mIv2_04);
            imageViews.add(mIv2_05);
            imageViews.add(mIv2_06);
            imageViews.add(mIv2_07);
            imageViews.add(mIv2_08);
            imageViews.add(mIv2_09);
        } else {
            ImageView mIv1_01 = (ImageView) holder.findView(R.id.mIv1_01);
            ImageView mIv1_02 = (ImageView) holder.findView(R.id.mIv1_02);
            ImageView mIv1_03 = (ImageView) holder.findView(R.id.mIv1_03);
            ImageView mIv1_04 = (ImageView) holder.findView(R.id.mIv1_04);
            ImageView mIv1_05 = (ImageView) holder.findView(R.id.mIv1_05);
            ImageView mIv1_06 = (ImageView) holder.findView(R.id.mIv1_06);
            ImageView mIv1_07 = (ImageView) holder.findView(R.id.mIv1_07);
            ImageView mIv1_08 = (ImageView) holder.findView(R.id.mIv1_08);
            ImageView mIv1_09 = (ImageView) holder.findView(R.id.mIv1_09);
            imageViews.add(mIv1_01);
            imageViews.add(mIv1_02);
            imageViews.add(mIv1_03);
            imageViews.add(mIv1_04);
            imageViews.add(mIv1_05);
            imageViews.add(mIv1_06);
            imageViews.add(mIv1_07);
            imageViews.add(mIv1_08);
            imageViews.add(mIv1_09);
        }
        // The viewer gets its own ArrayList built from urls, shared by all the click handlers of
        // this call.
        final ArrayList<String> urlList = new ArrayList<>();

        if (urls != null) {
            for (String obj : urls) {
                urlList.add(obj);
            }
        }
        for (int i = 0; i < imageViews.size(); i++) {
            if (i < urls.size()) {
                final int index = i;
                // The placeholder is set before loading, so a recycled slot does not keep the
                // previous item's image while the new one loads.
                imageViews.get(i).setImageResource(R.drawable.pic_load_ing);
                ImageLoadUtils.loadImageDefault(imageViews.get(i), urls.get(i));
                imageViews.get(i).setVisibility(View.VISIBLE);
                imageViews.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureViewerActivity.startPictureList(context, urlList, index);
                    }
                });
            } else {
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
    }
}

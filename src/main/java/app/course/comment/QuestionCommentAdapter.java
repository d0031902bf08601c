/*
 * Binds a mixed list of comment and question items into row views, choosing the layout from each
 * item's runtime type. It wires each row's actions: opening the author's profile, deleting one's
 * own item through deleteListener, and liking through a POST to the appraise endpoint. Question
 * rows can also answer, edit or delete the answer, and expand long answers. Per-row state such as
 * the liked flag, hit count and answer expand flag is kept on the item objects, so handlers change
 * the item and then either patch the clicked views or call notifyDataSetChanged to rebind.
 * showTime, showAnswerMenu and the listeners are read at bind or click time.
 */
package app.course.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewParentCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.MakeAnswerActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.ui.toast.ToastUtils;
import app.comment.adapter.AnswerItemListener;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.holder.ViewHolders;
import app.client.core.module.comment.action.CommentActions.CommentActionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表
 */

public class QuestionCommentAdapter extends BaseListAdapter<Object> {

    /**
     * Kept as an Activity, beside the inherited context, because MakeAnswerActivity.start and
     * startEdit are given this reference.
     */
    public Activity activity;
    public QuestionCommentAdapter(Activity context, List<Object>... lists) {
        // The lists go to BaseListAdapter, which supplies the getCount and getItem used by the
        // listeners and indexOfItem below.
        super(context, lists);
        activity = context;
    }

    /**
     * Receives the position passed to getView for the row whose own comment or question the user
     * confirmed deleting; when it is unset, confirming does nothing.
     */
    public AnswerItemListener deleteListener;

    /**
     * Read on every bind; when false, the time views of both the comment and its quoted parent are
     * hidden.
     */
    public boolean showTime = true;

    /**
     * Controls both the make-answer button on unanswered questions and the edit/delete menu on
     * answered ones.
     */
    public boolean showAnswerMenu = false;//默认没有回答的菜单。

    /**
     * Must be set before the reply button on another user's comment is clicked, since that click
     * calls it directly.
     */
    public CommentActionListener commentActionListener;// 评论动作监听

    // 展开收起时取文字用的上下文
    public static Context getCollapseContext(QuestionCommentAdapter adapter) {
        return adapter.context;
    }

    public static Context getExpandTextContext(QuestionCommentAdapter adapter) {
        return adapter.context;
    }

    @Override
    public View getView(View convertView, List<Object> list, int pos, int viewType) {
        // Returns null for an empty list or an out-of-range pos, and also further down for items
        // that are neither NewCommentVo nor CourseQuestionVo.
        if (AppUtils.isEmptyCollection(list)
                || pos <= -1 || pos >= list.size())
            return null;

        Object object = list.get(pos);
        if (object instanceof NewCommentVo) {
            //评论
            return buildCommentView(convertView, list, pos, viewType);
        }else if (object instanceof CourseQuestionVo) {
        //问题
        return buildQuestionView(convertView, list, pos, viewType);
    }
        return null;
    }

    public final View buildCommentView(View convertView, List<Object> list, int pos, int viewType) {
        if (null == convertView) {
            // Inflated without a parent. A reused convertView keeps its earlier visibility and
            // listeners, which is why each branch below sets both states explicitly.
            convertView = inflater.inflate(R.layout.note_item, null);
        }

        // pos is used unchanged as the delete position, so deleteListener receives the index
        // within this list.
        final NewCommentVo comment = (NewCommentVo) list.get(pos);
        ImageView mUserHead = ViewHolders.findView(convertView, R.id.mUserHead1);
        TextView mUserName = ViewHolders.findView(convertView, R.id.mUserName1);
        TextView mUserLevel = ViewHolders.findView(convertView, R.id.mUserLevel1);
        TextView mTvTime = ViewHolders.findView(convertView, R.id.mTvTime1);

        //底部菜单，评论删除
        View mIvCommentMenu = ViewHolders.findView(convertView, R.id.mIvCommentMenu);
        TextView mTvContent = ViewHolders.findView(convertView, R.id.mTvContent1);
        TextView mTvAtUser = ViewHolders.findView(convertView, R.id.mTvAtUser1);

        LinearLayout mRepContent = ViewHolders.findView(convertView, R.id.mRepContent);


        ImageView mUserHead2 = ViewHolders.findView(convertView, R.id.mUserHead2);
        TextView mUserName2 = ViewHolders.findView(convertView, R.id.mUserName2);
        TextView mUserLevel2 = ViewHolders.findView(convertView, R.id.mUserLevel2);
        TextView mTvTime2 = ViewHolders.findView(convertView, R.id.mTvTime2);

        TextView mTvContent2 = ViewHolders.findView(convertView, R.id.mTvContent2);
        TextView mTvAtUser2 = ViewHolders.findView(convertView, R.id.mTvAtUser2);

        LinearLayout mUpView = ViewHolders.findView(convertView, R.id.mUpView);
        final ImageView mIvUp = ViewHolders.findView(convertView, R.id.mIvUp);//点赞图标
        TextView mTvUp = ViewHolders.findView(convertView, R.id.mTvUp);//点赞数
        LinearLayout mResView = ViewHolders.findView(convertView, R.id.mResView);

        // 各字段的填充
        ImageLoadUtils.loadAvatar(mUserHead, comment.getUserPhotoURL(), comment.getUserSex());
        // Tapping the avatar opens the author's profile with their id and name.
        mUserHead.setOnClickListener(new UserInfoClickListener(comment.getUserId(), comment.getUserName()));
        mUserName.setText(comment.getUserName());
        //用户等级
        String level = comment.getLevel();
        // An empty level hides the badge; otherwise a level of "5", for example, shows "Lv5".
        if (AppUtils.isEmptyString(level)) {
            mUserLevel.setVisibility(View.GONE);
        } else {
            mUserLevel.setText("Lv" + level);
            mUserLevel.setVisibility(View.VISIBLE);
        }
        if (showTime) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(TimeUtils.formatTimeAgo(context, comment.getCreateTime()));//时间
        } else {
            mTvTime.setVisibility(View.GONE);
        }
        //判断是否是自己的，并且作者和当前用户是否相同，如果是，加上删除选项
        if (comment.getUserId().equals(UserPrefs.getUserId())) {
            mIvCommentMenu.setVisibility(View.VISIBLE);
            mIvCommentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ListDialog(context, new String[]{context.getString(R.string.comment_adapter_001)},
                            new Integer[]{R.color.v4_sup_fb4e4e}, new ListDialog.ActionSheetItemListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The menu has a single entry, so index 0 is delete, which still asks
                            // for confirmation before deleteListener is called.
                            if (position == 0) {
                                new ConfirmDialog(QuestionCommentAdapter.this.context, QuestionCommentAdapter.this.context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (deleteListener != null) {
                                            deleteListener.onDelete(pos);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                            }
                        }
                    }).show();
                }
            });
        } else {
            mIvCommentMenu.setVisibility(View.GONE);
        }
        mTvContent.setText(comment.getCommentRemark());//内容
        SmileUtils.transSmils(context,mTvContent);
        if (AppUtils.isEmptyCollection(comment.getInviteeUsers())) {
            mTvAtUser.setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            for (UserInfo3rdVo userInfo3rdVo : comment.getInviteeUsers()) {
                sb.append("@").append(userInfo3rdVo.getNickName()).append("  ");
            }
            // For invitees a and b the loop builds "@a  @b  ", and this delete strips the trailing
            // two spaces to give "@a  @b".
            sb.delete(sb.length() - 2, sb.length());//去掉多余的"  "间隔符
            if (TextUtils.isEmpty(sb.toString())) {
                mTvAtUser.setVisibility(View.GONE);
            } else {
                mTvAtUser.setText(sb.toString());
                mTvAtUser.setVisibility(View.VISIBLE);
            }
        }

        // A non-null parent fills the quoted block with the replied-to comment, using the same
        // level, time and @-user rules as the main comment; without one the block is hidden.
        if (comment.getNewParentCommentVo() != null) {
            //填充父评论信息
            NewParentCommentVo parentCommentVo = comment.getNewParentCommentVo();

            ImageLoadUtils.loadAvatar(mUserHead2, parentCommentVo.getUserPhotoURL(), parentCommentVo.getUserSex());
            mUserHead2.setOnClickListener(new UserInfoClickListener(parentCommentVo.getUserId(), parentCommentVo.getUserName()));
            mUserName2.setText(parentCommentVo.getUserName());
            //用户等级
            String level2 = parentCommentVo.getLevel();
            if (AppUtils.isEmptyString(level2)) {
                mUserLevel2.setVisibility(View.GONE);
            } else {
                mUserLevel2.setText("Lv" + level2);
                mUserLevel2.setVisibility(View.VISIBLE);
            }
            if (showTime) {
                mTvTime2.setVisibility(View.VISIBLE);
                mTvTime2.setText(TimeUtils.formatTimeAgo(context, parentCommentVo.getCreateTime()));//时间

            } else {
                mTvTime2.setVisibility(View.GONE);

            }
            mTvContent2.setText(parentCommentVo.getCommentRemark());
            SmileUtils.transSmils(context,mTvContent2);
            //AT了的用户
            if (AppUtils.isEmptyCollection(parentCommentVo.getInviteeUsers())) {
                mTvAtUser2.setVisibility(View.GONE);
            } else {
                StringBuilder sb = new StringBuilder();
                for (UserInfo3rdVo userInfo3rdVo : parentCommentVo.getInviteeUsers()) {
                    sb.append("@").append(userInfo3rdVo.getNickName()).append("  ");
                }
                sb.delete(sb.length() - 2, sb.length());//去掉多余的"  "间隔符
                if (TextUtils.isEmpty(sb.toString())) {
                    mTvAtUser2.setVisibility(View.GONE);

                } else {
                    mTvAtUser2.setText(sb.toString());
                    mTvAtUser2.setVisibility(View.VISIBLE);

                }
            }
            mRepContent.setVisibility(View.VISIBLE);

        } else {
            //不需要回复评论时，隐藏掉
            mRepContent.setVisibility(View.GONE);

        }

        //如果是活动的话，点赞隐藏掉
        if (context instanceof ActivityInfoActivity) {
            mUpView.setVisibility(View.GONE);
        } else {
            mUpView.setVisibility(View.VISIBLE);
            mTvUp.setText(String.valueOf(comment.getHits()));//点赞数
            mUpView.setOnClickListener(new CommentUpListener(pos));//点赞监听
        }
        // The like icon follows the item's appraised flag in both cases, so a recycled row never
        // keeps the previous item's icon.
        if (comment.isHasAppraised()) {
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
        } else {
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like);
        }
        //自己的评论，隐藏此按钮
        if (comment.getUserId().equals(UserPrefs.getUserId())) {
            mResView.setVisibility(View.GONE);
        } else {
            mResView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentActionListener.onLike(comment);
                }
            });
            mResView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

//问题提问

    public final View buildQuestionView(View convertView, List<Object> list, int pos, int viewType) {
        if (null == convertView) {
            // The same reuse rule as the comment row applies: each view's visibility is set on
            // every bind.
            convertView = inflater.inflate(R.layout.course_info_activity_item_question, null);
        }
        final CourseQuestionVo vo = (CourseQuestionVo) list.get(pos);
        ImageView mUserHead = ViewHolders.findView(convertView, R.id.mUserHead1);
        TextView mUserName = ViewHolders.findView(convertView, R.id.mUserName1);
        TextView mUserLevel = ViewHolders.findView(convertView, R.id.mUserLevel1);
        TextView mTvTime = ViewHolders.findView(convertView, R.id.mTvTime1);

        //底部菜单，评论删除
        View mIvCommentMenu = ViewHolders.findView(convertView, R.id.mIvCommentMenu);
        TextView mTvContent = ViewHolders.findView(convertView, R.id.mTvContent1);
        //回答部分
        LinearLayout mLayoutAnswer = ViewHolders.findView(convertView, R.id.mLayoutAnswer);
        View mIvAnswerMenu = ViewHolders.findView(convertView, R.id.mIvAnswerMenu);//回答编辑删除，
        TextView mTvAnswerContent = ViewHolders.findView(convertView, R.id.mTvAnswerContent);
        TextView mTvAnswerExpand = ViewHolders.findView(convertView, R.id.mTvAnswerExpand);//全文、收起
        TextView mTvMakeAnswer = ViewHolders.findView(convertView, R.id.mTvMakeAnswer);

        LinearLayout mUpView = ViewHolders.findView(convertView, R.id.mUpView);
        final ImageView mIvUp = ViewHolders.findView(convertView, R.id.mIvUp);//点赞图标
        TextView mTvUp = ViewHolders.findView(convertView, R.id.mTvUp);//点赞数

        // 各字段的填充
        ImageLoadUtils.loadAvatar(mUserHead, vo.getAvatarUrl(), vo.getGender());
        // The question's user id is turned into a string by concatenation, both for this profile
        // click and for the ownership check below.
        mUserHead.setOnClickListener(new UserInfoClickListener("" + vo.getUserId(), vo.getUserName()));
        mUserName.setText(vo.getUserName());
        //用户等级
        String level = vo.getLevel();
        if (AppUtils.isEmptyString(level)) {
            mUserLevel.setVisibility(View.GONE);
        } else {
            mUserLevel.setText("Lv" + level);
            mUserLevel.setVisibility(View.VISIBLE);
        }
        if (showTime) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(TimeUtils.formatTimeAgo(context, vo.getCreateTime()));//时间
        } else {
            mTvTime.setVisibility(View.GONE);
        }
        // equalsSafe compares the stringified author id with the signed-in id. A match shows the
        // delete menu, which confirms with its own message before calling deleteListener with pos.
        if (AppUtils.equalsSafe("" + vo.getUserId(), UserPrefs.getUserId())) {
            mIvCommentMenu.setVisibility(View.VISIBLE);
            //底部删除菜单
            mIvCommentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ListDialog(context, new String[]{context.getString(R.string.comment_adapter_001)},
                            new Integer[]{R.color.v4_sup_fb4e4e}, new ListDialog.ActionSheetItemListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (position == 0) {
                                new ConfirmDialog(QuestionCommentAdapter.this.context,QuestionCommentAdapter.this.context.getString(R.string.comment_adapter_007), new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (deleteListener != null) {
                                            deleteListener.onDelete(pos);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                            }
                        }
                    }).show();
                }
            });
        } else {
            mIvCommentMenu.setVisibility(View.GONE);
        }

        mTvContent.setText(vo.getContent());//内容
        SmileUtils.transSmils(context,mTvContent);
        //如果是活动的话，点赞隐藏掉
        if (context instanceof ActivityInfoActivity) {
            mUpView.setVisibility(View.GONE);
        } else {
            mUpView.setVisibility(View.VISIBLE);
            mTvUp.setText(String.valueOf(vo.getHits()));//点赞数
            // The like listener gets the adapter-wide index from indexOfItem, because
            // QuestionUpListener reads the item back through getItem.
            mUpView.setOnClickListener(new QuestionUpListener(indexOfItem(vo)));//点赞监听
        }
        // Without an answer the answer block is hidden. When showAnswerMenu is on, the make-answer
        // button opens MakeAnswerActivity for this question.
        if (vo.getAnswerVo() == null) {
                        mLayoutAnswer.setVisibility(View.GONE);//回答布局隐藏掉
            if(showAnswerMenu){
                mTvMakeAnswer.setVisibility(View.VISIBLE);
                mTvMakeAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMakeAnswer(vo);
                    }
                });
            }else{
                mTvMakeAnswer.setVisibility(View.GONE);//隐藏掉
            }

        } else {
            // With an answer the make-answer button is hidden whatever showAnswerMenu says.
            mLayoutAnswer.setVisibility(View.VISIBLE);
            mTvMakeAnswer.setVisibility(View.GONE);
            //处理展开收起
            mTvAnswerExpand.setVisibility(View.GONE);//先默认隐藏掉
            //文字适配
            mTvAnswerContent.setMaxLines(4);
            mTvAnswerContent.setText(vo.getAnswerVo().getContent());//回答内容
            SmileUtils.transSmils(context,mTvAnswerContent);
            //延迟运行，判断是否超过三行
            mTvAnswerContent.post(new ExpandCollapseRunnable(QuestionCommentAdapter.this, mTvAnswerContent, mTvAnswerExpand, vo));
            //显示编辑、删除回答菜单
            if(showAnswerMenu){
                mIvAnswerMenu.setVisibility(View.VISIBLE);
                mIvAnswerMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up at click time, so it matches the item's position
                        // among all lists at that moment.
                        showAnswerActionDialog(indexOfItem(vo));
                    }
                });
            }else{
                mIvAnswerMenu.setVisibility(View.GONE);
            }
        }
        // The like icon is set from the appraised flag on every bind, even when the like area is
        // hidden.
        if (vo.isHasAppraised()) {
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
        } else {
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like);
        }

        return convertView;
    }

    //开始回答界面
    public final void startMakeAnswer(CourseQuestionVo vo) {
        // Opens the answer screen from the stored Activity with the question text and id.
        MakeAnswerActivity.start(activity,vo.getContent(),vo.getQuestionId());

    }


    public void setDeleteListener(AnswerItemListener listener) {
        deleteListener = listener;
    }

    /**
     * 评论点赞事件监听
     */
    public class CommentUpListener implements View.OnClickListener {

        /**
         * Blocks repeat taps while a request is in flight. A new listener is made on every bind,
         * so the flag covers only the view it was set on.
         */
        public boolean loading = false;
        public int position;

        public CommentUpListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Only the like container is handled; the count and icon views are then looked up
            // inside it.
            if (view.getId() != R.id.mUpView) {
                return;
            }
            // 点赞中禁止重复点击
            if (loading) {
                return;
            }
            // A stale position at or past getCount is ignored.
            if (position >= getCount()) {
                return;
            }

            final NewCommentVo comment = (NewCommentVo) getItem(position);//评论
            loading = true;

            //未点过赞的话
            if (!comment.isHasAppraised()) {
                final TextView mTvUp = (TextView) view.findViewById(R.id.mTvUp);//点赞数
                final ImageView mIvUp = (ImageView) view.findViewById(R.id.mIvUp);//点赞图标
                // The request is only sent when the shown count is numeric; an already-liked item
                // gets a notice instead.
                String upCount = (String) mTvUp.getText();
                if (AppUtils.isNumeric(upCount)) {
                    JsonResponseCallback jrc = new JsonResponseCallback() {

                        @Override
                        public void onError(int errCode, String errMsg) {
                            ToastUtils.showToast(errMsg);
                            loading = false;
                        }

                        @Override
                        public void onSuccess(String hits, int responseCode, String responseMsg) {
                            // The server message is toasted when present, otherwise a default
                            // success string.
                            if (!AppUtils.isEmptyString(responseMsg)) {
                                ToastUtils.showToast(responseMsg);
                            } else {
                                ToastUtils.showToast(QuestionCommentAdapter.this.context.getString(R.string.comment_adapter_004));
                            }
                            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                            // The item is updated as well as the views, so the liked state and
                            // count survive rebinding.
                            comment.setHasAppraised(true);

                            // The new count comes back as hits; an empty value leaves the old
                            // count shown.
                            if (!AppUtils.isEmptyString(hits)) {
                                mTvUp.setText(hits);
                                comment.setHits(hits);
                            }
                            loading = false;
                        }
                    };

                    // Comment likes send objType 2 with the comment id; QuestionUpListener uses
                    // the same endpoint with objType 3 and the question id.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("objType", "2");
                    params.put("objId", comment.getCommentId());
                    params.put("userId", UserPrefs.getUserId());
                    params.put("orgId", CompanyPrefs.getCompanyStatus());

                    ApiRequests.executePost(ApiEndpoints.userAppraise(), null, JsonUtils.objectToJson(params), jrc);
                }
            } else {
                // A repeat like on an already-liked item only shows a notice and clears the busy
                // flag.
                ToastUtils.showToast(context.getString(R.string.comment_adapter_003));
                loading = false;
            }
        }

    }

    /**
     * 用户个人信息点击事件
     */
    public class UserInfoClickListener implements View.OnClickListener {

        public String userId;
        public String userName;

        public UserInfoClickListener(String userId, String userName) {
            super();
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            // Opens PersonInfoActivity with the id, concatenated to a string, and the display name
            // as extras.
            Intent intent = new Intent(context, PersonInfoActivity.class);
            intent.putExtra("userId", userId + "");
            intent.putExtra("name", userName);
            context.startActivity(intent);
        }
    }

    /**
     * Read only at bind time, so rows already shown keep their old menus until they are rebound.
     */
    public void setShowAnswerMenu(boolean showAnswerMenu) {
        this.showAnswerMenu = showAnswerMenu;
    }
    //点赞事件
    public class QuestionUpListener implements View.OnClickListener {

        public boolean loading = false;
        public int position;

        public QuestionUpListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() != R.id.mUpView) {
                return;
            }
            // 点赞中禁止重复点击
            if (loading) {
                return;
            }
            // Same guards as CommentUpListener: not the like container, a request in flight, or a
            // position at or past getCount.
            if (position >= getCount()) {
                return;
            }

            final CourseQuestionVo vo = (CourseQuestionVo) getItem(position);//问题
            loading = true;

            //未点过赞的话
            if (!vo.isHasAppraised()) {
                final TextView mTvUp = (TextView) view.findViewById(R.id.mTvUp);//点赞数
                final ImageView mIvUp = (ImageView) view.findViewById(R.id.mIvUp);//点赞图标
                String upCount = (String) mTvUp.getText();
                // As for comments, the request goes out only when the shown count is numeric, and
                // the success callback updates both the views and the question item.
                if (AppUtils.isNumeric(upCount)) {
                    JsonResponseCallback jrc = new JsonResponseCallback() {

                        @Override
                        public void onError(int errCode, String errMsg) {
                            ToastUtils.showToast(errMsg);
                            loading = false;
                        }

                        @Override
                        public void onSuccess(String hits, int responseCode, String responseMsg) {
                            if (!AppUtils.isEmptyString(responseMsg)) {
                                ToastUtils.showToast(responseMsg);
                            } else {
                                ToastUtils.showToast(QuestionCommentAdapter.this.context.getString(R.string.comment_adapter_004));
                            }
                            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                            vo.setHasAppraised(true);
                            if (!AppUtils.isEmptyString(hits)) {
                                mTvUp.setText(hits);
                                vo.setHits(hits);
                            }
                            loading = false;
                        }
                    };

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("objType", "3");
                    params.put("objId", String.valueOf(vo.getQuestionId()));
                    params.put("userId", UserPrefs.getUserId());
                    params.put("orgId", CompanyPrefs.getCompanyStatus());

                    ApiRequests.executePost(ApiEndpoints.userAppraise(), null, JsonUtils.objectToJson(params), jrc);
                }
            } else {
                ToastUtils.showToast(context.getString(R.string.comment_adapter_003));
                loading = false;
            }
        }
    }
    /**
     * 设置评论动作监听
     */
    public void setCommentActionListener(CommentActionListener listener) {
        commentActionListener = listener;
    }

    //显示、隐藏时间
    public void setShowTime(boolean showTime){
        // Like showAnswerMenu, this is read only at bind time.
        this.showTime = showTime;
    }

    // 取得条目在整个adapter中的位置
    private int indexOfItem(Object item) {
        // Compares by reference across all getCount items and returns the first match, or -1 when
        // the object is no longer in the adapter.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    //回答问题菜单事件
    public final void showAnswerActionDialog(final int pos) {
        // Two entries: index 0 edits the answer at pos, and any other index deletes it.
        String[] stringItems = {context.getString(R.string.course_info_activity_095), context.getString(R.string.course_info_activity_096)};
        Integer[] colors = {R.color.v4_sup_4385f5, R.color.v4_sup_fb4e4e};
        new ListDialog(context, stringItems, colors, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    //编辑
                    startEditAnswer(pos);

                } else {
                    deleteAnswer(pos);
                }
            }
        }).show();
    }

    //删除回答
    public final void deleteAnswer(final int position) {
        //情景，必定有回答列表，否则不会执行此处
        final CourseQuestionVo vo = (CourseQuestionVo) getItem(position);
        // The loading indicator is dismissed in both callbacks.
        ToastUtils.showLoading(context);
        // Uses deleteCourseQuestionAnswer with the answer id; the local answer is cleared only when the call
        // succeeds.
        ApiRequests.deleteCourseQuestionAnswer(vo.getAnswerVo().getAnswerId(), new JsonResponseCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(errMsg);

            }

            @Override
            public void onSuccess(String data, int respCode, String respMsg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(QuestionCommentAdapter.this.context.getString(R.string.course_info_activity_099));
                //删除数据，置空。刷新adapter
                vo.setAnswerVo(null);
                notifyDataSetChanged();
            }
        });

    }

    //展开全文、收起问题处理
    public final void toggleExpand(CourseQuestionVo vo) {
        // The flag lives on the item, so the choice survives view recycling; the rebind posts a
        // new ExpandCollapseRunnable that applies it.
        vo.set_mIsExpand(!vo.is_mIsExpand());//布尔值取反
        notifyDataSetChanged();
    }

    //编辑回答
    public final void startEditAnswer(int position) {
        // Requires an existing answer, whose content and id are passed to
        // MakeAnswerActivity.startEdit along with the question text.
        CourseQuestionVo vo = (CourseQuestionVo) getItem(position);
        //编辑回答,需要传递回答id
        MakeAnswerActivity.startEdit(activity,vo.getContent(),vo.getAnswerVo().getContent(),vo.getAnswerVo().getAnswerId());

    }
}

/*
 * Binds each CommentVo to a list row in two blocks. The top block shows the commenter, time and
 * content. For anonymous comments the avatar and name come from AnonymousNameHelper, keyed by the
 * comment id; otherwise they come from the loaded avatar and the real name. The nested block shows
 * the item's replyVo in the same way, or hides itself when there is none. A reply button appears
 * only when the comment's userId differs from the id in UserPrefs. Clicking it hands the item to
 * the listener set through setReplyListener, which is read at click time, so it can be set after
 * rows are bound.
 */
package app.workstation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.CommentVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AnonymousNameHelper;
import app.prefs.UserPrefs;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;

import java.util.List;

public class CommentAdapter extends BaseListAdapter2<CommentVo> {
    /** 回复点击监听器 */
    public OnReplyClickListener replyListener;

    public CommentAdapter(Context context, List<CommentVo> items) {
        super(context, items, R.layout.lv_workstation_comment_item);
    }

    /**
     * Static read of the listener field, used by the anonymous click handler in bindView.
     */
    public static OnReplyClickListener getReplyListener(CommentAdapter adapter) {
        return adapter.replyListener;
    }

    @Override
    public void bindView(ViewHolder holder, final CommentVo item, int position) {
        ImageView mUserHead1 = (ImageView) holder.findView(R.id.mUserHead1);
        TextView mUserName1 = (TextView) holder.findView(R.id.mUserName1);
        TextView mTvTime1 = (TextView) holder.findView(R.id.mTvTime1);
        TextView mTvContent1 = (TextView) holder.findView(R.id.mTvContent1);
        LinearLayout mRepContent = (LinearLayout) holder.findView(R.id.mRepContent);
        ImageView mUserHead2 = (ImageView) holder.findView(R.id.mUserHead2);
        TextView mUserName2 = (TextView) holder.findView(R.id.mUserName2);
        TextView mTvTime2 = (TextView) holder.findView(R.id.mTvTime2);
        TextView mTvContent2 = (TextView) holder.findView(R.id.mTvContent2);
        LinearLayout mResView = (LinearLayout) holder.findView(R.id.mResView);

        // 设置评论用户信息
        // 处理匿名评论
        if (item.getIsAnonymous() == 1) {
            // The lookup key is the comment id turned into a string. The helper is called twice,
            // once for the avatar resource and once for the name.
            mUserHead1.setImageResource(AnonymousNameHelper.getAnonymousInfo(context, item.getId() + "").getAvatarRes());
            mUserName1.setText(AnonymousNameHelper.getAnonymousInfo(context, item.getId() + "").getName());
        } else {
            // 非匿名评论，加载用户头像和姓名
            ImageLoadUtils.loadAvatar(mUserHead1, item.getAvatar(), item.getSex());
            mUserName1.setText(item.getRealName());
        }
        // The same dash-style date formatter is used for the nested reply below, so both times in
        // a row read alike.
        mTvTime1.setText(TimeUtils.formatDashDateTime(item.getReplyTime()));
        mTvContent1.setText(item.getContent());
        // Runs after setText, so it receives the view already holding this comment's content.
        SmileUtils.transSmils(context, mTvContent1);

        // 设置回复内容（如果存在）
        if (item.getReplyVo() != null) {
            // The nested block takes its own anonymity flag, id, avatar, sex, name, time and
            // content from the reply object, not from the outer comment.
            CommentVo replyUser = item.getReplyVo();

            // 处理匿名回复
            if (replyUser.getIsAnonymous() == 1) {
                mUserHead2.setImageResource(AnonymousNameHelper.getAnonymousInfo(context, replyUser.getId() + "").getAvatarRes());
                mUserName2.setText(AnonymousNameHelper.getAnonymousInfo(context, replyUser.getId() + "").getName());
            } else {
                // 非匿名回复，加载用户头像和姓名
                ImageLoadUtils.loadAvatar(mUserHead2, replyUser.getAvatar(), replyUser.getSex());
                mUserName2.setText(replyUser.getRealName());
            }
            mTvTime2.setText(TimeUtils.formatDashDateTime(replyUser.getReplyTime()));
            mTvContent2.setText(replyUser.getContent());
            SmileUtils.transSmils(context, mTvContent2);

            // Visibility is set in both branches, so the block's state never depends on what the
            // row view showed before.
            mRepContent.setVisibility(View.VISIBLE);
        } else {
            // 隐藏回复内容
            mRepContent.setVisibility(View.GONE);
        }

        // 设置回复按钮点击事件
        if (UserPrefs.getUserId().equals(item.getUserId() + "")) {
            // 如果是自己的评论，不显示回复按钮
            mResView.setVisibility(View.GONE);
        } else {
            // 显示回复按钮，并设置点击事件
            mResView.setVisibility(View.VISIBLE);
            // The handler captures the final item of this bind, so the callback receives the
            // comment shown in this row when it was bound.
            mResView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 触发回复回调
                    if (getReplyListener(CommentAdapter.this) != null) {
                        // The getter is called again here after the null check; the item passed is
                        // the whole CommentVo, not just its id.
                        getReplyListener(CommentAdapter.this).onReplyClick(item);
                    }
                }
            });
        }
    }

    /**
     * 设置回复点击监听器
     */
    public void setReplyListener(OnReplyClickListener listener) {
        // Replaces any earlier listener; passing null turns reply clicks into no-ops.
        this.replyListener = listener;
    }

    /**
     * 回复点击监听接口
     */
    public interface OnReplyClickListener {
        /**
         * Called on the main thread from the row's click handler with the comment being replied
         * to.
         */
        void onReplyClick(CommentVo item);
    }

}

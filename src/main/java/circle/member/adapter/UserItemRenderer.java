/*
 * Binds one user row of a selection list: avatar, nickname, real name or an expert badge, a
 * selection marker, and up to four tag chips. The selected state is read from the caller's
 * selectedUserIds list by user id on every bind, so a caller that changes that list must trigger a
 * rebind before the markers update. When a user has more than four tags, the fourth chip becomes a
 * "more" link that opens a UserTagDialog with all of the user's tags. The icon for that link is
 * loaded and sized once in the constructor and shared by every row.
 */
package circle.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.holder.ViewHolder;
import app.workstation.dialog.UserTagDialog;

import java.util.ArrayList;
import java.util.List;

public class UserItemRenderer extends BaseListAdapter2<UserInfo3rdVo> {

    private List<Long> selectedUserIds;
    private Drawable moreIcon;

    public UserItemRenderer(Context context, List<UserInfo3rdVo> list, List<Long> selectedUserIds) {
        super(context, list, R.layout.lv_select_user_item);
        // The list is kept by reference, so later changes the caller makes to it are seen on the
        // next bind.
        this.selectedUserIds = selectedUserIds;
        moreIcon = context.getResources().getDrawable(R.drawable.v4_pic_label_icon_more);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is sized
        // to its minimum dimensions here and reused for every row.
        moreIcon.setBounds(0, 0, moreIcon.getMinimumWidth(), moreIcon.getMinimumHeight());
    }

    @Override
    public void bindItem(ViewHolder holder, final UserInfo3rdVo user, int position) {
        RoundedImageView mIvAvatar = (RoundedImageView) holder.findView(R.id.mIvAvatar);
        TextView mTvNickName = (TextView) holder.findView(R.id.mTvNickName);
        TextView mTvRealName = (TextView) holder.findView(R.id.mTvRealName);
        View mIvExpert = holder.findView(R.id.mIvExpert);
        CheckedTextView mCtSelector = (CheckedTextView) holder.findView(R.id.mCtSelector);

        FlexboxLayout mLayoutTag = (FlexboxLayout) holder.findView(R.id.mLayoutTag);
        ColorTextView mTvTag1 = (ColorTextView) holder.findView(R.id.mTvTag1);
        ColorTextView mTvTag2 = (ColorTextView) holder.findView(R.id.mTvTag2);
        ColorTextView mTvTag3 = (ColorTextView) holder.findView(R.id.mTvTag3);
        ColorTextView mTvTag4 = (ColorTextView) holder.findView(R.id.mTvTag4);

        mTvNickName.setText(user.getNickName());
        mTvRealName.setText(user.getRealName());

        // Resetting to the placeholder first means a recycled row starts from the default head
        // rather than the previous user's picture.
        mIvAvatar.setImageResource(R.drawable.head_small);
        ImageLoadUtils.loadAvatar(mIvAvatar, user.getAvasterURL(), user.getSex());

        // Experts show the badge in place of the real name. Both branches set both views because a
        // recycled row may carry the other state.
        if (user.isCircleExpert()) {
            mTvRealName.setVisibility(View.GONE);
            mIvExpert.setVisibility(View.VISIBLE);
        } else {
            mTvRealName.setVisibility(View.VISIBLE);
            mIvExpert.setVisibility(View.GONE);
        }

        // contains compares by equals, so a user is marked selected when a Long with the same id
        // value is in the list.
        mCtSelector.setSelected(selectedUserIds.contains(user.getUserId()));

        List<TagInfoVo> userTagList = user.getUserTagList();
        if (AppUtils.isEmptyCollection(userTagList)) {
            mLayoutTag.setVisibility(View.GONE);
        } else {
            List<TextView> tagViews = new ArrayList<>();
            tagViews.add(mTvTag1);
            tagViews.add(mTvTag2);
            tagViews.add(mTvTag3);
            tagViews.add(mTvTag4);
            // Chip i shows tag i when that tag exists and is hidden otherwise. Example: 2 tags
            // show chips 0 and 1 and hide 2 and 3; 4 tags show all four as plain tags; 6 tags show
            // tags 0 to 2 and turn chip 3 into the "more" link.
            for (int i = 0; i < tagViews.size(); i++) {
                final TextView tagView = (ColorTextView) tagViews.get(i);
                if (i < userTagList.size()) {
                    // Only the last chip can become the "more" link, and only when the user has
                    // more than four tags.
                    if (3 == i) {
                        if (userTagList.size() > 4) {
                            tagView.setText(context.getString(R.string.worker_adapter_005));
                            tagView.setCompoundDrawables(null, null, moreIcon, null);
                            tagView.setVisibility(View.VISIBLE);
                            tagView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserTagDialog.UserTagInfo userTagInfo = new UserTagDialog.UserTagInfo();
                                    userTagInfo.setAvatarUrl(user.getAvasterURL());
                                    userTagInfo.setName(user.getNickName());
                                    userTagInfo.setSex(user.getSex());
                                    userTagInfo.setTags(user.getUserTagList());
                                    new UserTagDialog(context, userTagInfo).show();
                                }
                            });
                            // Skips the text assignment below so the "more" label is not
                            // overwritten by the fourth tag's name.
                            continue;
                        } else {
                            // Clears the icon and listener that a recycled chip may still carry
                            // from a row with more than four tags.
                            tagView.setCompoundDrawables(null, null, null, null);
                            tagView.setOnClickListener(null);
                        }
                    }
                    tagView.setText(userTagList.get(i).getTagName());
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
            mLayoutTag.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Shows a user's avatar, name, optional position and up to 20 tags, all taken from the UserTagInfo
 * given at construction. Tapping outside does nothing; the close icon cancels the dialog. Views
 * are looked up and filled once in onCreate.
 */
package app.workstation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.ui.dialog.BaseDialog;

import java.util.List;

public class UserTagDialog extends BaseDialog<UserTagDialog> {

    /**
     * Set by the constructor and read only in onCreate.
     */
    public UserTagInfo info;

    public UserTagDialog(@NonNull Context context, @NonNull UserTagInfo info) {
        super(context);
        setOutsideCancelable(false);
        this.info = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_tag_dialog);
        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        RoundedImageView mIvAvatar = (RoundedImageView) findViewById(R.id.mIvAvatar);
        TextView mTvName = (TextView) findViewById(R.id.mTvName);
        TextView mTvPosition = (TextView) findViewById(R.id.mTvPosition);
        FlexboxLayout mLayoutTag = (FlexboxLayout) findViewById(R.id.mLayoutTag);
        // The null check comes after the view lookups; with no info the dialog cancels itself and
        // skips all binding.
        if (null == info) {
            cancel();
            return;
        }
        ImageLoadUtils.loadAvatar(mIvAvatar, info.getAvatarUrl(), info.getSex());
        mTvName.setText(info.getName());
        // A null or empty position hides its line instead of showing blank text.
        if (TextUtils.isEmpty(info.getPosition())) {
            mTvPosition.setVisibility(View.GONE);
        } else {
            mTvPosition.setText(info.getPosition());
            mTvPosition.setVisibility(View.VISIBLE);
        }
        // Old tag views are removed before new ones are added. The loop stops at 20, so with 25
        // tags only the first 20 appear, and a null or empty tag list hides the whole tag area.
        if (!AppUtils.isEmptyCollection(info.getTags())) {
            mLayoutTag.removeAllViews();
            List<TagInfoVo> datas = info.getTags();
            for (int i = 0; i < (datas.size() > 20 ? 20 : datas.size()); i++) {
                // Each tag view is inflated with no parent and then added to the flexbox one by
                // one, in list order.
                View view = LayoutInflater.from(context).inflate(R.layout.user_tag_item, null);
                ColorTextView mTvTag = (ColorTextView) view.findViewById(R.id.mTvTag);
                mTvTag.setText(datas.get(i).getTagName());
                mLayoutTag.addView(view);
            }
            mLayoutTag.setVisibility(View.VISIBLE);
        } else {
            mLayoutTag.setVisibility(View.GONE);
        }
    }

    /**
     * Plain holder for what the dialog shows. The caller fills it through the setters, and sex is
     * passed with the avatar URL to the avatar loader.
     */
    public static class UserTagInfo {

        public String avatarUrl; //  头像
        public int sex; //  性别
        public String name; //  用户名
        public String position; //  职位
        public List<TagInfoVo> tags; //  标签

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public int getSex() {
            return sex;
        }

        public List<TagInfoVo> getTags() {
            return tags;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTags(List<TagInfoVo> tags) {
            this.tags = tags;
        }
    }
}

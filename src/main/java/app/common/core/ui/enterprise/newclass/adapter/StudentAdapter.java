/*
 * Binds a StudentInfoVo to a row of the class member layout: avatar image and real name.
 * BaseListAdapter2 calls convert for each row with a holder for the row's reused views.
 */
package app.common.core.ui.enterprise.newclass.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StudentInfoVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;

/** Rows of a class's student list: avatar and name. */
public class StudentAdapter extends BaseListAdapter2<StudentInfoVo> {

    public StudentAdapter(Context context, List<StudentInfoVo> list) {
        super(context, list, R.layout.lv_class_member_item);
    }

    @Override
    public void convert(ViewHolder holder, StudentInfoVo vo, int position) {
        ImageView avatar = holder.getView(R.id.mIvAvatar);
        // The gender is passed to the avatar loader together with the URL.
        ImageLoadUtils.loadAvatar(avatar, vo.getAvatarUrl(), vo.getGender());
        holder.setText(R.id.mTvUserName, vo.getRealName());
    }
}

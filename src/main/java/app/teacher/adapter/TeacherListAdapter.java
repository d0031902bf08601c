/*
 * Binds each TeacherVo to a teacher_activity_item row: avatar, name with the current search term
 * highlighted, a type badge, description and a wrapping row of label tags, and opens the teacher's
 * detail screen on tap. The highlight term is adapter state set through setHighlightText and read
 * on every bind, so callers change it and then refresh the list.
 */
package app.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AppUtils;
import app.util.ImageLoadUtils;

import java.util.List;

public class TeacherListAdapter extends BaseListAdapter2<TeacherVo> {

    /**
     * Term passed to AppUtils.highlightText for every name; it stays null until setHighlightText
     * is called.
     */
    String highlightText;

    public TeacherListAdapter(Context context, List<TeacherVo> list) {
        super(context, list, R.layout.teacher_activity_item);
    }

    @Override
    public void bindView(ViewHolder holder, final TeacherVo teacher, int position) {
        ImageView mIvAvatar = (ImageView) holder.getView(R.id.mIvAvatar);
        ImageLoadUtils.loadAvatar(mIvAvatar, teacher.getUserhead(), teacher.getSex());
        TextView tvName = (TextView) holder.getView(R.id.mTvName);
        tvName.setText(teacher.getName());
        AppUtils.highlightText(tvName, highlightText);
        TextView mTvTeacherType = (TextView) holder.getView(R.id.mTvTeacherType);
        // Type 1 and type 2 each get their own badge string; any other value hides the badge.
        if (teacher.getType() == 1) {
            mTvTeacherType.setText(mContext.getString(R.string.teacher_adapter_001));
            mTvTeacherType.setVisibility(View.VISIBLE);
        } else if (teacher.getType() == 2) {
            mTvTeacherType.setText(mContext.getString(R.string.teacher_adapter_002));
            mTvTeacherType.setVisibility(View.VISIBLE);
        } else {
            mTvTeacherType.setVisibility(View.GONE);
        }
        TextView mTvIntroduce = (TextView) holder.getView(R.id.mTvIntroduce);
        mTvIntroduce.setText(teacher.getDescription());
        FlexboxLayout mLayoutTag = (FlexboxLayout) holder.getView(R.id.mLayoutTag);
        // Rows are recycled, so tags from the previously bound teacher must be removed before new
        // ones are added.
        mLayoutTag.removeAllViews();
        if (!AppUtils.isEmptyString(teacher.getLabel())) {
            // The -1 limit keeps trailing empty pieces, so "a,b," yields three tags, the last one
            // blank.
            String[] labels = teacher.getLabel().split(",", -1);
            for (String lable : labels) {
                View item = LayoutInflater.from(mContext).inflate(R.layout.teacher_list_tag_item, null);
                TextView titleView = (TextView) item.findViewById(R.id.mTvItem);
                titleView.setText(lable);
                mLayoutTag.addView(item);
            }
            mLayoutTag.setVisibility(View.VISIBLE);
        } else {
            mLayoutTag.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so a tap opens the teacher bound to this row now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TeacherDetailInfoActivity.launch(mContext, teacher.getId());
            }
        });
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }
}

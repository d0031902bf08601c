/*
 * Fills one row of the class notice list from a CourseNoticeInfoVo, with the row layout fixed in
 * the constructor. BaseListAdapter2 calls convert for each position. The publish time is shown
 * relative to now through TimeUtils.formatTimeAgo.
 */
package app.common.core.module.enterprise.newclass.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;

import java.util.List;

import app.holder.ViewHolder;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;

/** Rows of the class notices screen: title, content, picture and how long ago it was sent. */
public class NoticeAdapter extends BaseListAdapter2<CourseNoticeInfoVo> {

    public NoticeAdapter(Context context, List<CourseNoticeInfoVo> list) {
        super(context, list, R.layout.lv_class_notification_item);
    }

    @Override
    public void convert(ViewHolder holder, CourseNoticeInfoVo vo, int position) {
        TextView titleTv = holder.getView(R.id.mTvTitle);
        TextView contentTv = holder.getView(R.id.mTvContent);
        TextView timeTv = holder.getView(R.id.mTvTime);
        ImageView imageView = holder.getView(R.id.mIvPicture);
        titleTv.setText(vo.getTitle());
        contentTv.setText(vo.getContent());
        // Visibility of the content and the picture is set in every branch because rows are
        // reused; setting only one case would leave the previous row's state showing. A null or
        // empty content hides the text.
        contentTv.setVisibility(TextUtils.isEmpty(vo.getContent()) ? View.GONE : View.VISIBLE);
        timeTv.setText(TimeUtils.formatTimeAgo(context, vo.getPubTime()));
        // With no image URL, the picture is removed from the layout instead of being loaded.
        if (TextUtils.isEmpty(vo.getImageUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageDefault(imageView, vo.getImageUrl());
        }
    }
}

/*
 * Renders each search-result row for a submitted application and opens its detail page on tap. For
 * every item, bindViewHolder fills in who sent it, its state, the send time, the app name, an
 * optional remark and up to two key/value summary lines. The sender block has three cases: no
 * sender, an anonymous sender, or a named sender. Each optional part sets its own visibility in
 * both branches, so a row never depends on what was drawn in it before.
 */
package app.workstation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsKVVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AnonymousNameHelper;

import java.util.List;

/**
 * +----------------------------------------------------------------------
 * App搜索结果列表adapter
 * +----------------------------------------------------------------------
 */
public class AppSearchResultAdapter extends BaseListAdapter2<AppsInfoVo> {

    /**
     * Every row is bound against the one item layout passed to the base adapter here.
     */
    public AppSearchResultAdapter(Context mContext, List<AppsInfoVo> datas) {
        super(mContext, datas, R.layout.lv_sorkstation_search_result_item);
    }

    /**
     * Looks up every child view of the row first, then fills them from item; position is not used.
     */
    @Override
    public void bindViewHolder(ViewHolder holder, final AppsInfoVo item, int position) {
        /** 设置头像 */
        ImageView mThumbnailView = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
        /** 设置姓名 */
        TextView mTvUserName = (TextView) holder.findView(R.id.mTvUserName);
        /** 设置当前状态 */
        TextView mTvState = (TextView) holder.findView(R.id.mTvState);
        /** 设置时间 */
        TextView mTvSendTime = (TextView) holder.findView(R.id.mTvSendTime);
        /** 设置申请种类 */
        TextView mTvType = (TextView) holder.findView(R.id.mTvType);
        /** 设置备注内容 */
        TextView mTvAnnotationContent = (TextView) holder.findView(R.id.mTvAnnotationContent);
        /** 设置布局1 */
        LinearLayout mLayout1 = (LinearLayout) holder.findView(R.id.mLayout1);
        /** 设置标题1 */
        TextView mTvTitle1 = (TextView) holder.findView(R.id.mTvTitle1);
        /** 设置内容1 */
        TextView mTvContent1 = (TextView) holder.findView(R.id.mTvContent1);
        /** 设置布局2 */
        LinearLayout mLayout2 = (LinearLayout) holder.findView(R.id.mLayout2);
        /** 设置标题2 */
        TextView mTvTitle2 = (TextView) holder.findView(R.id.mTvTitle2);
        /** 设置内容2 */
        TextView mTvContent2 = (TextView) holder.findView(R.id.mTvContent2);
        // With no sender, a default head image and a fallback name string are shown. If
        // getIsAnonymous() is exactly 1, the avatar comes from the helper keyed by the submit id,
        // so the same submission keeps the same avatar, and the real name is replaced by a fixed
        // string. Any other value shows the sender's own avatar, sex-based image and real name.
        if (item.getSender() != null) {
            UserInfoVo sender = item.getSender();
            if (sender.getIsAnonymous() == 1) {
                mThumbnailView.setImageResource(AnonymousNameHelper.getHelper(context, String.valueOf(item.getSubmitId())).getAvatarResId());
                mTvUserName.setText(context.getString(R.string.workstation_search_result_activity_002));
            } else {
                ImageLoadUtils.loadAvatar(mThumbnailView, sender.getAvatar(), sender.getSex());
                mTvUserName.setText(item.getSender().getRealName());
            }
        } else {
            mThumbnailView.setImageResource(R.drawable.head_person);
            mTvUserName.setText(context.getString(R.string.workstation_search_result_activity_003));
        }
        // States 1 to 6 each map to their own string. Any other value, such as 0 or 7, leaves
        // mTvState's text as it already was.
        switch (item.getOptState()) {
            case 1:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_004));
                break;
            case 2:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_005));
                break;
            case 3:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_006));
                break;
            case 4:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_007));
                break;
            case 5:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_008));
                break;
            case 6:
                mTvState.setText(context.getString(R.string.workstation_search_result_activity_009));
                break;
            default:
                break;
        }
        mTvSendTime.setText(TimeUtils.formatDashDateTime(item.getSendTime()));
        mTvType.setText(item.getAppsName());
        // TextUtils.isEmpty treats both null and "" as empty, so either case hides the remark
        // line.
        if (TextUtils.isEmpty(item.getMarkContent())) {
            /** 当备注内容为空时隐藏 */
            mTvAnnotationContent.setVisibility(View.GONE);
        } else {
            mTvAnnotationContent.setText(item.getMarkContent());
            mTvAnnotationContent.setVisibility(View.VISIBLE);
        }
        /** 摘要内容 */
        if (AppUtils.isEmptyCollection(item.getSynopsis())) {
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
        } else {
            if (item.getSynopsis().size() < 2) {
                // This assumes the synopsis list holds AppsKVVo entries; any other element
                // type throws ClassCastException here.
                AppsKVVo kvVo = item.getSynopsis().get(0);
                // Each key is followed by a full-width colon before its value goes into the
                // content view.
                mTvTitle1.setText(kvVo.getKey() + "：");
                mTvContent1.setText(kvVo.getValue());
                mLayout1.setVisibility(View.VISIBLE);
                mLayout2.setVisibility(View.GONE);
            } else {
                AppsKVVo kvVo = item.getSynopsis().get(0);
                mTvTitle1.setText(kvVo.getKey() + "：");
                mTvContent1.setText(kvVo.getValue());
                kvVo = item.getSynopsis().get(1);
                mTvTitle2.setText(kvVo.getKey() + "：");
                mTvContent2.setText(kvVo.getValue());
                mLayout1.setVisibility(View.VISIBLE);
                mLayout2.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set on the whole row, and the submit id of the item bound at this moment
        // is passed to the detail page.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** 申请详情页面 */
                WorkstationAppDetailActivity.start(context, item.getSubmitId());
            }
        });
    }
}

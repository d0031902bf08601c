/*
 * Binds workstation history entries (AppsInfoVo) to list rows and opens the detail screen for an
 * entry's submit id when its row is tapped. The sender area has three cases: an anonymous sender,
 * a named sender, or no sender at all, each with its own avatar and name source. Below it come the
 * send time, the app name, an optional mark text, and up to two key/value synopsis lines. Each
 * visible part is shown or hidden on every bind, so the result depends only on the item.
 */
package app.workstation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsKVVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AnonymousNameHelper;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;

import java.util.List;

/**
 * 工作台历史记录适配器
 */
public class HistoryAdapter extends BaseListAdapter2<AppsInfoVo> {

    /**
     * 构造函数
     */
    public HistoryAdapter(Context context, List<AppsInfoVo> items) {
        // Every row uses the same item layout; the list and context are kept by BaseListAdapter2.
        super(context, items, R.layout.workstation_history_fragment_item);
    }

    /**
     * Static read of the inherited context, used by the row click handler to start the detail
     * screen.
     */
    public static Context getContextOf(HistoryAdapter adapter) {
        return adapter.context;
    }

    @Override
    public void bindView(ViewHolder holder, final AppsInfoVo item, int position) {
        ImageView mIvUserHeadPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
        TextView mTvUserName = (TextView) holder.findView(R.id.mTvUserName);
        TextView mTvSendTime = (TextView) holder.findView(R.id.mTvSendTime);
        ColorView mViewRedPoint = (ColorView) holder.findView(R.id.mViewRedPoint);
        TextView mTvType = (TextView) holder.findView(R.id.mTvType);
        TextView mTvAnnotationContent = (TextView) holder.findView(R.id.mTvAnnotationContent);
        LinearLayout mLayout1 = (LinearLayout) holder.findView(R.id.mLayout1);
        TextView mTvTitle1 = (TextView) holder.findView(R.id.mTvTitle1);
        TextView mTvContent1 = (TextView) holder.findView(R.id.mTvContent1);
        LinearLayout mLayout2 = (LinearLayout) holder.findView(R.id.mLayout2);
        TextView mTvTitle2 = (TextView) holder.findView(R.id.mTvTitle2);
        TextView mTvContent2 = (TextView) holder.findView(R.id.mTvContent2);
        // With no sender, the else branch shows the default head image and a fixed placeholder
        // name string.
        if (item.getSender() != null) {
            // 处理用户头像和名称
            UserInfoVo sender = item.getSender();
            // For anonymous senders the avatar is keyed by the entry's submit id, not by any
            // sender field.
            if (sender.getIsAnonymous() == 1) {
                // 匿名用户显示预设头像和名称
                mIvUserHeadPortrait.setImageResource(
                        AnonymousNameHelper.getAnonymousInfo(context, item.getSubmitId() + "")
                                .getAvatarRes());
                // The name is a fixed resource string, not the helper's generated name, so every
                // anonymous sender shows the same label.
                mTvUserName.setText(context.getString(R.string.workstation_history_list_adapter_001));
            } else {
                // 正常用户显示头像和姓名
                ImageLoadUtils.loadAvatar(mIvUserHeadPortrait, sender.getAvatar(), sender.getSex());
                // Reads the real name through item.getSender() again; it is the same object held
                // in sender.
                mTvUserName.setText(item.getSender().getRealName());
            }
        } else {
            // 发送者信息为空显示默认值
            mIvUserHeadPortrait.setImageResource(R.drawable.head_person);
            // Placeholder name for entries whose sender is null.
            mTvUserName.setText(context.getString(R.string.workstation_history_list_adapter_002));
        }

        // 设置发送时间
        mTvSendTime.setText(TimeUtils.formatDashDateTime(item.getSendTime()));

        // 设置申请类型
        mTvType.setText(item.getAppsName());

        // 设置标注内容
        if (!TextUtils.isEmpty(item.getMarkContent())) {
            // TextUtils.isEmpty treats both null and "" as empty, so either hides the view.
            mTvAnnotationContent.setText(item.getMarkContent());
            // Shown here and hidden in the else branch, so an empty mark never leaves an old text
            // visible.
            mTvAnnotationContent.setVisibility(View.VISIBLE);
        } else {
            mTvAnnotationContent.setVisibility(View.GONE);
        }

        // 设置摘要内容
        if (AppUtils.isEmptyCollection(item.getSynopsis())) {
            // Both synopsis lines are hidden when AppUtils.isEmptyCollection reports the list
            // empty.
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
        } else {
            // Only the first two entries are ever shown. A list of size 1 fills line one and hides
            // line two; size 2 or more, such as 3, fills both and ignores the rest.
            if (item.getSynopsis().size() < 2) {
                // 只有一条摘要
                AppsKVVo kv0 = item.getSynopsis().get(0);
                // The key is followed by a full-width colon as its label.
                mTvTitle1.setText(kv0.getKey() + "：");
                mTvContent1.setText(kv0.getValue());
                mLayout1.setVisibility(View.VISIBLE);
                mLayout2.setVisibility(View.GONE);
            } else {
                // 有两条摘要
                AppsKVVo kv0 = item.getSynopsis().get(0);
                // Same formatting as the single-entry branch, so line one looks identical whether
                // or not a second line follows.
                mTvTitle1.setText(kv0.getKey() + "：");
                mTvContent1.setText(kv0.getValue());

                AppsKVVo kv1 = item.getSynopsis().get(1);
                mTvTitle2.setText(kv1.getKey() + "：");
                // The second entry fills the second line with the same key-and-colon label format.
                mTvContent2.setText(kv1.getValue());

                mLayout1.setVisibility(View.VISIBLE);
                mLayout2.setVisibility(View.VISIBLE);
            }
        }

        // 设置点击事件
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final item captured at bind time supplies the submit id, the same id that
                // keys the anonymous avatar above.
                WorkstationAppDetailActivity.start(getContextOf(HistoryAdapter.this), item.getSubmitId());
            }
        });
    }

}

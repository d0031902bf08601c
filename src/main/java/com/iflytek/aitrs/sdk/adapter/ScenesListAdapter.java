/*
 * Binds a RecyclerView list of scenes, each with optional training and exam sections, and opens an
 * H5 page when a scene is tapped. The constructor derives an H5 base URL from the stored server
 * address and installs a click handler. That handler builds the page URL from SharePrefsUtils
 * values and starts SituationDrillActivity with it. convert loads the cover, passes the name and
 * description through Utils.matcherSearchTitle while search content is set, picks the sections to
 * show from type, and fills each non-null section; both section fillers use showStatus for the
 * badge.
 */
package com.iflytek.aitrs.sdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.acitivity.SituationDrillActivity;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.utils.Utils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScenesListAdapter extends CommonAdapter<ScenesListBean.ScenesBean> {

    /**
     * An empty string means no search is active, so convert shows the plain name and description;
     * convert calls isEmpty on it, so it must not be null.
     */
    public String content = "";
    /**
     * Read once when the adapter is created, so this instance does not see later changes to the
     * stored address; it also prefixes the picture URLs.
     */
    private String baseUrl = SharePrefsUtils.getValue("USER_IP", "https://service.example/train/");
    public int mType;
    private String baseH5Url;

    public ScenesListAdapter(Context context, int layoutId, List<ScenesListBean.ScenesBean> mDesyncedDatas) {
        super(context, layoutId, mDesyncedDatas);
        // replace the trailing 6-character path segment with "h5/"
        baseH5Url = baseUrl.substring(0, baseUrl.length() - 6);
        baseH5Url = baseH5Url + "h5/";
        // The handler reads the bean from getDatas() at click time, so it reflects the current
        // list.
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ScenesListBean.ScenesBean bean = getDatas().get(position);
                // Navigation is skipped only when both sections are unavailable, each meaning null
                // or status 1; for example, train null with exam status 3 still opens the page.
                if (bean.trainInfo == null || bean.trainInfo.status == 1) {
                    if (bean.examInfo == null || bean.examInfo.status == 1) {
                        return;
                    }
                }
                String url = baseH5Url + "#/?userId=%s&r=%s&id=%s&token=%s&appId=%s&channel=%d&secret=%s&encrypt=%d";
                String userId = SharePrefsUtils.getValue("userId", "");
                String id = bean.processId;
                String appId = SharePrefsUtils.getValue("app_id", "");
                String secret = SharePrefsUtils.getValue("secret", "");
                String timeRnd = Utils.getTime(Utils.getCurrentTime());
                String token = SharePrefsUtils.getValue("init_token", "");
                int isSecretData = SharePrefsUtils.getValue("is_secret_data", 2);
                // Channel is always 1, and the defaults given above (2 for is_secret_data, empty
                // strings otherwise) end up in the URL whenever getValue falls back to them.
                url = String.format(url, userId, timeRnd, id, token, appId, 1, secret, isSecretData);
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.setClass(mContext, SituationDrillActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    public void setSearchContent(String contentStr) {
        content = contentStr;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Maps status 1 to 5 to a badge background and label: gray for 1 and 5, yellow for 2, blue for
     * 3, green for 4. Any other value leaves the recycled badge as it was.
     */
    private void showStatus(ViewHolder holder, int id, int status) {
        switch (status) {
            case 1:
                holder.setBackgroundRes(id, R.drawable.gray_shape_half_conner_bg);
                holder.setText(id, "未开启");
                break;
            case 2:
                holder.setBackgroundRes(id, R.drawable.yellow_shape_half_conner_bg);
                holder.setText(id, "待进行");
                break;
            case 3:
                holder.setBackgroundRes(id, R.drawable.blue_shape_half_conner_bg);
                holder.setText(id, "进行中");
                break;
            case 4:
                holder.setBackgroundRes(id, R.drawable.green_shape_half_conner_bg);
                holder.setText(id, "已完成");
                break;
            case 5:
                holder.setBackgroundRes(id, R.drawable.gray_shape_half_conner_bg);
                holder.setText(id, "已过期");
                break;
        }
    }

    /**
     * 显示考试数据
     */
    public void showExamData(ViewHolder holder, ScenesListBean.ScenesBean bean) {
        //考试
        showStatus(holder, R.id.exam_status_tv, bean.examInfo.status);
        // convert calls this only with a non-null examInfo, which every line here dereferences.
        if (bean.examInfo.status == 4) {
            holder.setVisible(R.id.exam_score_level_tv, true);
            holder.setVisible(R.id.exam_remain_tv, false);
            holder.setVisible(R.id.exam_begin_time_tv, false);
        } else {
            holder.setVisible(R.id.exam_score_level_tv, false);
            holder.setVisible(R.id.exam_remain_tv, true);
            holder.setVisible(R.id.exam_begin_time_tv, true);
        }
        // The participant count shows only for status 2 and 4.
        if (bean.examInfo.status == 4 || bean.examInfo.status == 2) {
            holder.setVisible(R.id.exam_tv_usercount, true);
        } else {
            holder.setVisible(R.id.exam_tv_usercount, false);
        }

        // This runs after the status branch, so the remaining-time view always ends hidden and
        // begin-time visibility depends on beginTime alone; for example, status 4 with a beginTime
        // still shows it.
        holder.setVisible(R.id.exam_remain_tv, false);
        if (bean.examInfo.beginTime != null && !bean.examInfo.beginTime.isEmpty()) {
            holder.setVisible(R.id.exam_begin_time_tv, true);
            holder.setText(R.id.exam_begin_time_tv, bean.examInfo.beginTime + " 开启");
        } else {
            holder.setVisible(R.id.exam_begin_time_tv, false);
        }

        holder.setText(R.id.exam_tv_usercount, "已参与人数:" + bean.examInfo.userCount);

        // For status 4 the score view was already made visible above. Its text is the score plus a
        // fail suffix when isPass is 0, or a pass suffix for any other value, on a blue background
        // with white text.
        if (bean.examInfo.status == 4) {
            if (bean.type == 2) {
                holder.setVisible(R.id.exam_score_level_tv, true);
            }
            if (bean.examInfo.isPass == 0) {
                holder.setText(R.id.exam_score_level_tv, bean.examInfo.score + "（不通过）");
            } else {
                holder.setText(R.id.exam_score_level_tv, bean.examInfo.score + "（通过）");
            }
            holder.setBackgroundRes(R.id.exam_score_level_tv, R.drawable.score_blue_shape_bg);
            holder.setTextColorRes(R.id.exam_score_level_tv, R.color.white);
        }
    }

    /**
     * 显示训练数据
     */
    public void showTrainData(ViewHolder holder, ScenesListBean.ScenesBean bean) {
        //训练数据
        showStatus(holder, R.id.train_status_tv, bean.trainInfo.status);
        // Mirrors showExamData for the training views; convert calls it only when trainInfo is
        // non-null.
        if (bean.trainInfo.status == 4) {
            holder.setVisible(R.id.train_score_level_tv, true);
            holder.setVisible(R.id.train_remain_tv, false);
            holder.setVisible(R.id.train_begin_time_tv, false);
        } else {
            holder.setVisible(R.id.train_score_level_tv, false);
            holder.setVisible(R.id.train_remain_tv, true);
            holder.setVisible(R.id.train_begin_time_tv, true);
        }
        if (bean.trainInfo.status == 4 || bean.trainInfo.status == 2) {
            holder.setVisible(R.id.train_tv_usercount, true);
        } else {
            holder.setVisible(R.id.train_tv_usercount, false);
        }
        // Same ordering as in showExamData: remaining time ends hidden and begin time depends only
        // on beginTime.
        holder.setVisible(R.id.train_remain_tv, false);
        holder.setVisible(R.id.train_remain_tv, false);
        if (bean.trainInfo.beginTime != null && !bean.trainInfo.beginTime.isEmpty()) {
            holder.setVisible(R.id.train_begin_time_tv, true);
            holder.setText(R.id.train_begin_time_tv, bean.trainInfo.beginTime + " 开启");
        } else {
            holder.setVisible(R.id.train_begin_time_tv, false);
        }
        holder.setText(R.id.train_tv_usercount, "已参与人数:" + bean.trainInfo.userCount);
        if (bean.trainInfo.status == 4) {
            if (bean.type == 2) {
                holder.setVisible(R.id.train_score_level_tv, true);
            }
            if (bean.trainInfo.isPass == 0) {
                holder.setText(R.id.train_score_level_tv, bean.trainInfo.score + "（不通过）");
            } else {
                holder.setText(R.id.train_score_level_tv, bean.trainInfo.score + "（通过）");
            }
            holder.setBackgroundRes(R.id.train_score_level_tv, R.drawable.score_blue_shape_bg);
            holder.setTextColorRes(R.id.train_score_level_tv, R.color.white);
        }
    }

    @Override
    public void convert(ViewHolder holder, ScenesListBean.ScenesBean bean, int position) {

        holder.setVisible(R.id.des_tv, true);
        String coverUrl = bean.pictureId;
        // A null or empty pictureId loads the bundled default cover; otherwise the image comes
        // from baseUrl plus showPicture, with the default shown while loading and on error.
        if (coverUrl == null || "".equals(coverUrl)) {
            Glide.with(mContext)
                    .load(R.mipmap.default_cover)
                    .into((ImageView) holder.getView(R.id.cover_iv));
        } else {
            Glide.with(mContext)
                    .load(baseUrl + "showPicture?picId=" + bean.pictureId)
                    .placeholder(R.mipmap.default_cover)
                    .error(R.mipmap.default_cover)
                    .into((ImageView) holder.getView(R.id.cover_iv));
        }

        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        TextView desTv = (TextView) holder.getView(R.id.des_tv);
        // With search content set, the view receives whatever Utils.matcherSearchTitle builds from
        // main_orange, the text and the content.
        if (content.isEmpty()) {
            nameTv.setText(bean.name);
        } else {
            nameTv.setText(Utils.matcherSearchTitle(mContext.getResources().getColor(R.color.main_orange), bean.name, content));
        }
        // bean.profile must be non-null; an empty profile shows a fixed placeholder text instead.
        if (bean.profile.isEmpty()) {
            desTv.setText("暂无描述");
        } else {
            if (content.isEmpty()) {
                desTv.setText(bean.profile);
            } else {
                desTv.setText(Utils.matcherSearchTitle(mContext.getResources().getColor(R.color.main_orange), bean.profile, content));
            }
        }
        // 1 只有训练 2 只有考试  3 考试加训练
        if ((bean.type == 3 && bean.trainInfo != null) && bean.examInfo != null){
            // Branches are tried in order. Type 3 with trainInfo null reaches the exam-only branch
            // even when examInfo is also null. A bean matching no branch, such as type 2 with a
            // null examInfo, keeps the recycled row's visibility.
            holder.setVisible(R.id.ll_exam_info, true);
            holder.setVisible(R.id.ll_train_info, true);
        }else if (((bean.type == 2 && bean.examInfo != null) || (bean.type == 3 && bean.trainInfo == null))){
            holder.setVisible(R.id.ll_exam_info, true);
            holder.setVisible(R.id.ll_train_info, false);
        } else if (((bean.type == 1 && bean.trainInfo != null) || (bean.type == 3 && bean.examInfo == null))){
            holder.setVisible(R.id.ll_exam_info, false);
            holder.setVisible(R.id.ll_train_info, true);
        }

        // Each section is filled whenever its info is non-null, regardless of which section
        // layouts were made visible above.
        if (bean.trainInfo != null) {
            showTrainData(holder, bean);
        }
        if (bean.examInfo != null) {
            showExamData(holder, bean);
        }
    }
}

/*
 * Supplies the rows of a ListView of scene search results. getView inflates item_scenes_list only
 * when no recycled view is passed in, caches the child views in a ViewHolder stored as the view's
 * tag, then fills in the cover, the name, the description and an info area chosen by the item's
 * type. Cover URLs are built from rootUrl, which is read from preferences once at construction.
 * The keyword and type fields are static, so setting them through any instance changes them for
 * every instance. Type 3 shows the exam and training containers, while types 2 and 1 fill the
 * shared info block from examInfo or trainInfo.
 */
package com.iflytek.aitrs.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.request.bean.ScenesListBean;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.utils.Utils;

import java.util.List;

/**
 * Adapter for displaying scenes search results in a ListView
 *
 */
public class ScenesSearchAdapter extends BaseAdapter {
    
    /**
     * An empty value shows names and descriptions as they are; any other value runs them through
     * Utils.matcherSearchTitle. getView calls isEmpty on it, so it must not be null.
     */
    public static String content = ""; // Search keyword
    /**
     * Static like content, so the value written by setType is shared by all instances.
     */
    public static int mType = 0;            // Type filter
    private Context context;
    /**
     * The caller's list is stored as given; getCount treats null as zero rows.
     */
    private List<ScenesListBean.ScenesBean> scenesList;    // List of scenes to display
    /**
     * It is joined straight to "showPicture?picId=", so it must carry its own trailing separator,
     * e.g. a root ending in "/app/" gives ".../app/showPicture?picId=42".
     */
    private String rootUrl;                 // Base URL for API calls

    /**
     * Constructor
     * @param context Application context
     * @param scenesList List of scenes to display
     */
    public ScenesSearchAdapter(Context context, List<ScenesListBean.ScenesBean> scenesList) {
        this.context = context;
        this.scenesList = scenesList;
        // The preference is read only here, so a USER_IP saved after this adapter is built does
        // not reach it.
        rootUrl = SharePrefsUtils.getValue("USER_IP", "https://sdk-host.example/app/");
    }

    /**
     * Updates status display for an item based on its status code
     * @param item The ViewHolder containing TextViews
     * @param status The status code
     */
    private void showStatus(ViewHolder item, int status) {
        // 状态类型 1未开启、2待进行、3进行中、4已完成、5已过期
        switch (status) {
            // A code outside 1–5 matches no case, so the recycled view keeps the text and
            // background left by the previous row.
            case 1:// 1未开启
                item.status.setBackgroundResource(R.drawable.gray_shape_half_conner_bg);
                item.status.setText("未开启");
                break;
            case 2:// 2待进行
                item.status.setBackgroundResource(R.drawable.yellow_shape_half_conner_bg);
                item.status.setText("待进行");
                break;
            case 3:// 3进行中
                item.status.setBackgroundResource(R.drawable.blue_shape_half_conner_bg);
                item.status.setText("进行中");
                break;
            case 4:// 4已完成
                item.status.setBackgroundResource(R.drawable.green_shape_half_conner_bg);
                item.status.setText("已完成");
                break;
            case 5:// 5已过期
                // Expired shares the gray background of status 1; only the text tells them apart.
                item.status.setBackgroundResource(R.drawable.gray_shape_half_conner_bg);
                item.status.setText("已过期");
                break;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return scenesList == null ? 0:scenesList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; the ListView asks only for positions below getCount.
        return scenesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids change when the list is reordered.
        return position;
    }

    /**
     * Creates or reuses a view for each list item
     * Sets up all UI elements based on the item's data
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root the inflater ignores the layout_* attributes on the layout's root
            // view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scenes_list, null, false);
            holder.iv = (RoundedImageView) convertView.findViewById(R.id.cover_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.profile = (TextView) convertView.findViewById(R.id.des_tv);
            holder.status = (TextView) convertView.findViewById(R.id.status_tv);
            holder.category = (TextView) convertView.findViewById(R.id.type_tv);
            holder.remain = (TextView) convertView.findViewById(R.id.remain_tv);
            holder.beginTime = (TextView) convertView.findViewById(R.id.begin_time_tv);
            holder.scoreLevel = (TextView) convertView.findViewById(R.id.score_level_tv);
            holder.usercount = (TextView) convertView.findViewById(R.id.tv_usercount);
            holder.ll_info = (LinearLayout) convertView.findViewById(R.id.ll_info);
            holder.ll_train_info = (LinearLayout) convertView.findViewById(R.id.ll_train_info);
            holder.ll_exam_info = (LinearLayout) convertView.findViewById(R.id.ll_exam_info);
            // Storing the holder as the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so these three views are reset first to keep a previous row's
        // visibility from leaking in.
        holder.remain.setVisibility(View.GONE);
        holder.beginTime.setVisibility(View.GONE);
        holder.scoreLevel.setVisibility(View.GONE);
        ScenesListBean.ScenesBean item = scenesList.get(position);
        holder.profile.setVisibility(View.VISIBLE);
        // A null or empty pictureId loads the bundled default cover with no network request.
        if (item.pictureId == null || "".equals(item.pictureId)) {
            Glide.with(context).load(R.mipmap.default_cover).into(holder.iv);
        } else {
            // For pictureId "42" this gives rootUrl + "showPicture?picId=42".
            String url = rootUrl + "showPicture?picId=" + item.pictureId;
            // Load the cover with the default image as placeholder and error image
            BaseRequestOptions request = Glide.with(context).load(url);
            ((RequestBuilder) ((RequestBuilder) request.placeholder(R.mipmap.default_cover)).error(R.mipmap.default_cover)).into(holder.iv);
        }
        if (content.isEmpty()) {
            holder.name.setText(item.name);
        } else {
            holder.name.setText(Utils.matcherSearchTitle(context.getResources().getColor(R.color.main_orange), item.name, content));
        }

        // profile must be non-null. When it is empty the fixed placeholder text is shown and the
        // keyword is not applied.
        if (item.profile.isEmpty()) {
            holder.profile.setText("暂无描述");
        } else {
            if (content.isEmpty()) {
                holder.profile.setText(item.profile);
            } else {
                holder.profile.setText(Utils.matcherSearchTitle(context.getResources().getColor(R.color.main_orange), item.profile, content));
            }
        }

        // Type 3 sets only the containers. status, usercount and scoreLevel text keep whatever the
        // recycled view held.
        if (item.type == 3) {
            holder.ll_info.setVisibility(View.GONE);
            holder.ll_exam_info.setVisibility(View.VISIBLE);
            holder.ll_train_info.setVisibility(View.VISIBLE);
        } else if (item.type == 2) {

            // When examInfo is null nothing below runs, so ll_info and the two containers keep
            // their recycled visibility.
            if (item.examInfo != null) {
                holder.ll_info.setVisibility(View.VISIBLE);
                holder.ll_exam_info.setVisibility(View.GONE);
                holder.ll_train_info.setVisibility(View.GONE);
                int status = item.examInfo.status;
                showStatus(holder, status);

                // These visibility choices are partly overridden below: remain is hidden again and
                // beginTime depends only on the start time.
                if (status == 4) {
                    holder.scoreLevel.setVisibility(View.VISIBLE);
                    holder.remain.setVisibility(View.GONE);
                    holder.beginTime.setVisibility(View.GONE);
                } else {
                    holder.scoreLevel.setVisibility(View.GONE);
                    holder.remain.setVisibility(View.VISIBLE);
                    holder.beginTime.setVisibility(View.VISIBLE);
                }
                // For exam rows, remain ends up hidden whichever branch ran above.
                holder.remain.setVisibility(View.GONE);
                if (item.examInfo.beginTime != null && !item.examInfo.beginTime.isEmpty()) {
                    holder.beginTime.setVisibility(View.VISIBLE);
                    holder.beginTime.setText(item.examInfo.beginTime + "开启");
                } else {
                    holder.beginTime.setVisibility(View.GONE);
                }

                int examStatus = item.examInfo.status;
                // The participant count appears only for status 2 or 4.
                if (examStatus == 4 || examStatus == 2) {
                    holder.usercount.setVisibility(View.VISIBLE);
                    holder.usercount.setText("已参与人数:" + item.examInfo.userCount);
                } else {
                    holder.usercount.setVisibility(View.GONE);
                }

                // For a finished item, isPass 0 marks the score as not passed and any other value
                // as passed, e.g. score 85 with isPass 1 gives "85（通关）".
                if (status == 4) {
                    if (item.type == 2) {
                        holder.scoreLevel.setVisibility(View.VISIBLE);
                    }
                    if (item.examInfo.isPass == 0) {
                        holder.scoreLevel.setText(item.examInfo.score + "（不通关）");
                    } else {
                        holder.scoreLevel.setText(item.examInfo.score + "（通关）");
                    }
                    holder.scoreLevel.setBackgroundResource(R.drawable.score_blue_shape_bg);
                    holder.scoreLevel.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        } else if (item.type == 1) {
            // Training rows follow the same steps as exam rows, except for how remain is handled.
            if (item.trainInfo != null) {
                holder.ll_info.setVisibility(View.VISIBLE);
                holder.ll_exam_info.setVisibility(View.GONE);
                holder.ll_train_info.setVisibility(View.GONE);
                int status = item.trainInfo.status;
                showStatus(holder, status);

                if (status == 4) {
                    holder.scoreLevel.setVisibility(View.VISIBLE);
                    holder.remain.setVisibility(View.GONE);
                    holder.beginTime.setVisibility(View.GONE);
                } else {
                    holder.scoreLevel.setVisibility(View.GONE);
                    holder.remain.setVisibility(View.VISIBLE);
                    holder.beginTime.setVisibility(View.VISIBLE);
                }
                // For training rows remain is shown for every status. Its text is never set here,
                // so it shows what the layout or a recycled row left.
                holder.remain.setVisibility(View.VISIBLE);
                if (item.trainInfo.beginTime != null && !item.trainInfo.beginTime.isEmpty()) {
                    holder.beginTime.setVisibility(View.VISIBLE);
                    holder.beginTime.setText(item.trainInfo.beginTime + "开启");
                } else {
                    holder.beginTime.setVisibility(View.GONE);
                }

                int trainStatus = item.trainInfo.status;
                if (trainStatus == 4 || trainStatus == 2) {
                    holder.usercount.setVisibility(View.VISIBLE);
                    holder.usercount.setText("已参与人数:" + item.trainInfo.userCount);
                } else {
                    holder.usercount.setVisibility(View.GONE);
                }

                // The inner type check is false in this branch, so scoreLevel visibility comes
                // only from the status 4 branch above.
                if (status == 4) {
                    if (item.type == 2) {
                        holder.scoreLevel.setVisibility(View.VISIBLE);
                    }
                    if (item.trainInfo.isPass == 0) {
                        holder.scoreLevel.setText(item.trainInfo.score + "（不通关）");
                    } else {
                        holder.scoreLevel.setText(item.trainInfo.score + "（通关）");
                    }
                    holder.scoreLevel.setBackgroundResource(R.drawable.score_blue_shape_bg);
                    holder.scoreLevel.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        }

        // Types other than 1, 2 and 3 get only the cover, the name and the description.
        return convertView;
    }

    /**
     * ViewHolder pattern for efficient list view rendering
     */
    public class ViewHolder {
        public RoundedImageView iv;             // Cover image
        public TextView name;                   // Scene name
        public TextView profile;                // Scene description
        /**
         * Hidden for exam rows and shown for training rows; this adapter never sets its text.
         */
        public TextView remain;
        public TextView status;                 // Status display
        public TextView category;               // Category display
        public TextView scoreLevel;             // Score level display
        public TextView usercount;              // User count display
        public TextView beginTime;              // Start time display
        public LinearLayout ll_info;            // Info container
        public LinearLayout ll_train_info;      // Train-specific info
        public LinearLayout ll_exam_info;       // Exam-specific info
    }

    /**
     * Sets the search keyword for highlighting
     * @param c Search keyword
     */
    public void setSearchContent(String c) {
        // This writes the static field, so every instance sees it. Nothing here refreshes the
        // list.
        content = c;
    }

    /**
     * Sets the type filter
     * @param type Type filter
     */
    public void setType(int type) {
        // Writes the shared static, as with setSearchContent.
        mType = type;
    }
}

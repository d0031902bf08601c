/*
 * Shows a cover image and a tip text, plus an optional description, chosen from a numbered preset
 * type or given directly. XML attributes read in init feed updateView, which picks the preset pair
 * for the type and lets a non-null cover or non-empty tips replace either part. setContentType
 * reuses updateView with presets only, while setCover, setTips and setDesc write the views
 * directly.
 */
package com.sylefen.saas_reconfiguration.function.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sylefen.manager_puyi.R;

/**
 * 空壳布局
 */
public class EmptyView extends FrameLayout {

    public TextView tipsView;          // 提示文字
    public ImageView coverView;        // 缺省图
    public ImageView coverHideView;    // 缺省图备份
    public TextView descView;

    public EmptyView(Context context) {
        super(context);

        // With no attributes init only binds the views, so the layout's own image and text remain.
        init(null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);
        tipsView = findViewById(R.id.mTvTips);
        coverView = findViewById(R.id.mIvCover);
        coverHideView = findViewById(R.id.mIvCoverHide);
        descView = findViewById(R.id.mTvDesc);

        if (attrs == null) {
            return;
        }

        // The styled attributes are recycled before updateView runs; updateView needs only the
        // values extracted here.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // 下标：0 类型，1 缺省图，2 提示文字
        Drawable cover = ta.getDrawable(1);
        String tips = ta.getString(2);
        // Type defaults to 0, which matches no preset below.
        int type = ta.getInt(0, 0);
        ta.recycle();

        updateView(type, cover, tips);
    }

    public final void updateView(int type, Drawable cover, String tips) {
        Drawable mCover = null;
        String mTips = null;

        // 根据类型选择 cover和tips
        if (type == 1) {           // 收藏
            mCover = getResources().getDrawable(R.drawable.v4_pic_default_img_null_collect);
            mTips = getResources().getString(R.string.empty_null_collection);
        } else if (type == 2) {         // 点评
            mCover = getResources().getDrawable(R.drawable.v4_pic_default_img_null_comment);
            mTips = getResources().getString(R.string.empty_null_comment);
        } else if (type == 3) {          // 内容
            mCover = getResources().getDrawable(R.drawable.v4_pic_default_img_null_content);
            mTips = getResources().getString(R.string.empty_null_content);
        } else if (type == 4) {          // 消息
            mCover = getResources().getDrawable(R.drawable.v4_pic_default_img_null_inform);
            mTips = getResources().getString(R.string.empty_null_message);
        } else if (type == 5) {          // 直播
            mCover = getResources().getDrawable(R.drawable.v4_pic_default_img_null_live);
            mTips = getResources().getString(R.string.empty_null_live);
        } else if (type == 6) {          // 排行
            mCover = getResources().getDrawable(R.drawable.v4_pic_default_img_null_rank);
            mTips = getResources().getString(R.string.empty_null_rank);
        } else if (type == 7) {          // 搜索
            mCover = getResources().getDrawable(R.drawable.v4_pic_default_img_null_search);
            mTips = getResources().getString(R.string.empty_null_search);
        } else if(type == 8) {      // 排行榜
            mCover = getResources().getDrawable(R.drawable.default_img_null_rank);
            mTips = getResources().getString(R.string.empty_null_rank);
        } else if(type == 9) {        // 测评
            mCover = getResources().getDrawable(R.drawable.v4_pic_default_img_null_content);
            mTips = getResources().getString(R.string.empty_null_assessment);
        }

        // 优先选择自定义的覆盖type的显示
        if (cover != null) {
            mCover = cover;
        }
        if (!TextUtils.isEmpty(tips)) {
            mTips = tips;
        }
        // 显示
        if (mCover != null) {
            // coverView and coverHideView get the same drawable, here and in setCover.
            coverView.setImageDrawable(mCover);
            coverHideView.setImageDrawable(mCover);
        }
        if (!TextUtils.isEmpty(mTips)) {
            tipsView.setText(mTips);
        }
    }

    public void setContentType(int contentType) {
        // Presets only, so type 0 or an unknown type leaves the views unchanged.
        updateView(contentType, null, null);
    }

    public void setCover(int drawableId) {
        coverView.setImageResource(drawableId);
        coverHideView.setImageResource(drawableId);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setTips(int resId) {
        tipsView.setText(resId);
    }

    public void setTips(String tips) {
        tipsView.setText(tips);
    }
}

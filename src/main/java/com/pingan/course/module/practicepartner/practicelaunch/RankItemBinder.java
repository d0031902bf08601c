/*
 * Fills a rank-list bubble popup from one RankInfoBean: rank number, nickname, score, formatted
 * like count, a liked or unliked icon, and a rounded avatar with a default image. The avatar's
 * rounding value is the image view's measured width converted to dp, with a 34 dp fallback before
 * the view is laid out.
 */
package com.pingan.course.module.practicepartner.practicelaunch;

import android.content.Context;
import android.widget.ImageView;

import com.pingan.base.module.http.api.practicepartner.RankInfoBean;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.NumberUtils;
import com.pingan.zhiniao.ui.BubblePopup;

public final class RankItemBinder {

    public static void bindRankItem(Context ctx, BubblePopup popup, RankInfoBean rankInfoBean) {
        popup.setText(R.id.rank_user_num, String.valueOf(rankInfoBean.rank));
        popup.setText(R.id.rank_user_name, rankInfoBean.userNickName);
        popup.setText(R.id.rank_user_score, String.valueOf(rankInfoBean.score));
        // 点赞数
        popup.setText(R.id.rank_like_count, NumberUtils.formatCount(rankInfoBean.likeCount));
        popup.setImageResource(R.id.rank_like_icon, rankInfoBean.liked ? R.drawable.practice_like_on : R.drawable.practice_like_off);
        // 头像
        ImageView imageView = (ImageView)popup.findView(R.id.rank_user_photo);
        float density = ctx.getResources().getDisplayMetrics().density;
        int roundDpr = 34;
        // Converts the measured pixel width to dp, e.g. 102 px at density 3.0 gives 34. A zero
        // width (not laid out yet) or a zero density keeps the default of 34, which also avoids
        // dividing by zero.
        if(imageView.getWidth() >0 && density > 0) roundDpr = (int)(imageView.getWidth() / density);
        ZnSDKImageLoader.getInstance().loadRoundImg(imageView, new LoaderOptions.Builder(rankInfoBean.headImgUrl).addRoundDp(roundDpr).addDefResId(R.drawable.p_default_2).build());
    }
}

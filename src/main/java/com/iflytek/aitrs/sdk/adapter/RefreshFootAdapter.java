/*
 * Acts as a SmartRefreshLayout footer whose only visible behavior is a text view from
 * header_layout that changes with the refresh state and the finish result. The view is inflated
 * once in the constructor and returned by getView, and the drag and animator callbacks are empty.
 * Translate style makes it move with the content.
 */
package com.iflytek.aitrs.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iflytek.aitrs.sdk.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshFootAdapter implements RefreshFooter {
    public Context mContext;

    //下拉刷新控件视图
    public View headerView;

    public LayoutInflater mInflater;

    private float pullDistance;


    private LinearLayout headerLayout;

    private TextView headerTv;

    private int viewHeight;

    public RefreshFootAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        // Inflated without a parent, and the same instance is returned by every getView call for
        // the library to place.
        headerView = mInflater.inflate(R.layout.header_layout, null, false);

        headerLayout = headerView.findViewById(R.id.header_layout);
        headerTv = headerView.findViewById(R.id.header_tv);

        viewHeight = 120;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return headerView;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    /**
     * Sets the success or failure text, then returns 500, which the layout uses as the delay in
     * milliseconds before it closes the footer.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (success) {
            headerTv.setText("刷新完成");
        } else {
            headerTv.setText("刷新失败");
        }
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

        // None and PullDownToRefresh share one text; any state not listed, such as the loading
        // states, leaves the current text in place.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                headerTv.setText("上拉加载更多");
                break;
            case ReleaseToRefresh:
                headerTv.setText("释放立即刷新");
                break;
            case Refreshing:
                headerTv.setText("正在刷新");
                break;
        }

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }


    /**
     * Returns false to tell the layout this footer has no separate display for the all-loaded
     * state, so its text is not changed here.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}

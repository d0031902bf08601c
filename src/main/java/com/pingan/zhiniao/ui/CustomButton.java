/*
 * A scroll-to-top button for a list: a click selects the first item of the attached AbsListView
 * and hides the button, hiding a visible linked view first. The button is its own click and
 * long-click listener.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.pingan.common.core.analytics.Analytics;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;

public class CustomButton extends Button implements View.OnClickListener, View.OnLongClickListener {
    private AbsListView listView;
    private ClickListener clickListener;
    private View linkedView; // 要点击后要关联隐藏的View
    private Context context;
    private boolean hidden;


    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
        this.context = context;
        this.setOnLongClickListener(this);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(this);
        this.context = context;
        this.setOnLongClickListener(this);
    }
    public CustomButton(Context context) {
        super(context);
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
        this.context = context;
    }

    /**
     * Until this is called, clicks only log an error and do nothing else.
     */
    public void setmListView(AbsListView listView){
        this.listView = listView;
        this.setOnLongClickListener(this);
        }


    @Override
    public boolean onLongClick(View v) {
        final String button = getResources().getString(R.string.homePage);
        final String functionName = getResources().getString(R.string.homePage_longClick_gotoTop);
        Analytics.clear();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (listView != null) {
            // When the linked view is VISIBLE or INVISIBLE, it is set GONE and the scroll runs 100
            // ms later on its queue; if it is absent or already GONE, the list scrolls at once.
            if (linkedView != null && linkedView.getVisibility() != View.GONE) {
                linkedView.setVisibility(View.GONE);
                linkedView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the runnable runs, so a list set in the meantime
                        // is the one scrolled.
                        getListView(CustomButton.this).setSelection(0);
                    }
                }, 100);
            } else {
                listView.setSelection(0);
            }

            // v is this button, since it listens to itself; the call goes through the
            // setVisibility override below.
            v.setVisibility(View.GONE);
            CoreLogger.error("CustomButton","LIPTop按钮被点击了");
        } else {
            CoreLogger.error("CustomButton","LIPmListView为空Top按钮被点击了");
        }
    }

    /**
     * hidden 为 true 时始终保持隐藏
     */
    @Override
    public void setVisibility(int visibility) {
        if(hidden) {
            super.setVisibility(GONE);
        }else {
            super.setVisibility(visibility);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface ClickListener{
    }

    public void setView(View view) {
        this.linkedView = view;
    }

    public static AbsListView getListView(CustomButton customButton) {
        return customButton.listView;
    }
}

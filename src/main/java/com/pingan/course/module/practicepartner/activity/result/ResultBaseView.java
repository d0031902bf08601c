/*
 * Base for result-page sections that wrap an inflated view and its context. The constructor runs
 * the three init hooks in order, and findView and getString read from view and context.
 */
package com.pingan.course.module.practicepartner.activity.result;

import android.content.Context;
import android.view.View;

/**
 * 结果页基类
 */
public class ResultBaseView {
    public View view;// 界面布局
    public Context context;// 上下文环境

    /**
     * The hooks run before subclass field initializers, so any field with an initializer is
     * overwritten after they return.
     */
    public ResultBaseView(View view, Context context) {
        this.view = view;
        this.context = context;

        // 获取界面控件
        initViews();
        // 填充数据
        initData();
        // 监听事件
        initListeners();
    }

    // 初始化，获取界面控件
    public void initViews() {
    }

    // 填充数据
    public void initData() {
    }

    // 监听事件
    public void initListeners() {
    }

    /**
     * Returns null when context is null.
     */
    public final String getString(int resId) {
        if (context != null) {
            return context.getString(resId);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int id) {
        return (T) view.findViewById(id);
    }
}

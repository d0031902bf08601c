package com.pingan.course.module.practicepartner.activity.draw;

/***
 * 对于画布的编辑，有几个必须实现的交互效果, 定义在接口中，外界实现。控制按钮的变化，
 *  如 1. 是否可以执行clear，只需要比较画布和初始化的模式 2. 是否可以执行redo，是否可以执行undo
 */
public interface StepListener
{
    /**
     * Button states are driven by StepManager, which calls these two setters.
     */
    void onReset();

    void setUndoEnabled(boolean enable);

    void setRedoEnabled(boolean enable);
}

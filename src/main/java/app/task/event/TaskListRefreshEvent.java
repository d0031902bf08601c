/*
 * Marker event whose delivery makes a subscribed task list reload; it keeps no fields.
 */
package app.task.event;

/**
 * 任务列表刷新事件
 */
public class TaskListRefreshEvent {
    public TaskListRefreshEvent(long taskId) {
    }
}

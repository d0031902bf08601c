/*
 * Static facade over the default EventBus. Each public method builds one event object, or two in
 * order, and posts it. Several methods post the same event type, so a subscriber cannot tell which
 * method sent it. Signal wraps a name and values for events that have no class of their own; a
 * subscriber must match on the name and cast the values by position.
 */
package app.util;

import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.event.NetworkChangeEvent;
import app.event.SyncEvent;
import app.event.UpdateEvent;
import app.holder.LongHolder;
import app.project.events.EmptyEvent;
import app.project.events.GroupInfoEvent;
import app.project.events.LongIdEvent;
import app.project.events.SwitchEvent;
import app.shared.core.module.circle.event.AnswerRefreshEvent;
import app.shared.core.module.circle.event.CircleGroupIdEvent;
import app.shared.core.module.circle.event.CircleRemoveEvent;
import app.shared.core.module.circle.event.CircleToggleEvent;
import app.shared.core.module.circle.event.CircleUpdateEvent;
import app.shared.core.module.game.event.ResetEvent;
import app.task.event.TaskListRefreshEvent;
import app.update.model.VersionText;
import app.workstation.event.ElementEvent;
import d.n.a.f.e.progress.CourseLabel;
import d.n.a.f.e.progress.CourseProgressEntry;
import d.n.a.f.e.progress.CourseTag2;
import d.n.a.f.e.progress.ProgressEvent;
import d.n.a.f.e.progress.ProgressStatus;
import d.n.a.f.e.progress.StringIntEvent;
import d.n.a.f.e.progress.StringIntSelectEvent;
import d.n.a.f.l.placeholder.PlaceholderStub;
import de.greenrobot.event.EventBus;
import lib.common.app.module.course.event.CourseRefreshEvent;
import study.game.event.GameItemEvent;

/**
 * Posts the app's events on the default EventBus, one method per event the screens listen for.
 */
public class EventPoster {

    /** An event that no screen subscribes to yet: its name and values. */
    public static class Signal {
        /**
         * The name is the only way subscribers of Signal can tell these events apart.
         */
        public final String name;
        /**
         * Varargs, so a call with no values, such as clearNotice, gives an empty array.
         */
        public final Object[] values;

        public Signal(String name, Object... values) {
            this.name = name;
            this.values = values;
        }
    }

    private static void post(Object event) {
        // Subscribers that run on the posting thread are called before post returns.
        EventBus.getDefault().post(event);
    }

    public static void postPayload(Object payload) {
        // Posts the object itself, so subscribers match on its own type; postGameInfo does the
        // same.
        post(payload);
    }

    /** The app came back to the foreground. */
    public static void postClosePanel() {
        post(new SyncEvent());
    }

    /** No activity of the app is started any more: it went to the background. */
    public static void postOpenPanel() {
        post(new UpdateEvent());
    }

    /** The network state changed: the players and course screens check it again. */
    public static void postMessageRead() {
        // Fully qualified because a different EmptyHolder, from app.project.events, is posted by
        // postLogout, and subscribers of one type never receive the other. The two events are
        // posted in this order.
        post(new app.update.model.EmptyHolder());
        post(new NetworkChangeEvent());
    }

    /** A screenshot was taken; the text is its path. */
    public static void postStringSync(String target) {
        post(new VersionText(target));
    }

    /** Login finished: the company check screen closes. */
    public static void postShowLoading() {
        post(new PlaceholderStub());
    }

    /** A class's resource or exam was finished: its preparation, resit and action lists reload. */
    public static void postClassFlag() {
        // Same SwitchEvent(true) as postFileRefresh, so subscribers react to both alike.
        post(new SwitchEvent(true));
    }

    public static void postFileRefresh() {
        post(new SwitchEvent(true));
    }

    public static void postClassId(long classId) {
        post(new LongIdEvent(classId));
    }

    public static void postClassGroup(ClassGroupInfoVo info) {
        post(new GroupInfoEvent(info));
    }

    public static void postClassRefresh() {
        // Same EmptyEvent as postRefreshEvent, postCircleGroupId and postCircleRemove.
        post(new EmptyEvent());
    }

    public static void postRefreshEvent() {
        post(new EmptyEvent());
    }

    /** A class topic changed: an open topic page reloads. */
    public static void postLogout() {
        post(new app.project.events.EmptyHolder());
    }

    public static void postFeedId(long taskId) {
        // Same TaskListRefreshEvent as postTaskItemFinished; only the id differs.
        post(new TaskListRefreshEvent(taskId));
    }

    public static void postTaskItemFinished(long taskItemId) {
        post(new TaskListRefreshEvent(taskItemId));
    }

    public static void postItemIdEvent(long labId) {
        post(new LongHolder(labId));
    }

    /** An exam was submitted; the flag tells whether it got the full score. */
    public static void postLongBool(long examId, boolean fullScore) {
        post(new ProgressStatus(examId, fullScore));
    }

    public static void postCourseProgress(String courseId, long fileId, StudyingCourseProgressVo progressVo) {
        post(new CourseProgressEntry(courseId, fileId, progressVo));
    }

    /** A course file was read through: the course is marked read. */
    public static void postStringLong(String courseId, long fileId) {
        post(new CourseLabel(courseId, fileId));
    }

    /** Reading of a course resumes; its screens match on key followed by the start time. */
    public static void postStringLongRange(String key, long startTime, long count) {
        // The event takes key, start time and count in that order.
        post(new CourseTag2(key, startTime, count));
    }

    public static void postStringLongTrack(String key, long value) {
        // Has no class of its own: it is posted as a Signal named readTime with the values key and
        // value.
        post(new Signal("readTime", key, value));
    }

    /** A supervision shot point of a course file was reached. */
    public static void postProgress(String courseId, long fileId, int remaining) {
        // The key is a plain concatenation; for example, course "c9" with file 12 gives "c912".
        post(new ProgressEvent(courseId + fileId, remaining));
    }

    public static void postStringIntEvent(String courseId, int position) {
        post(new StringIntEvent(courseId, position));
    }

    /** 1001 pauses the reading timer of the key, 1002 resumes it. */
    public static void postStringIntSelect(String key, int action) {
        post(new StringIntSelectEvent(key, action));
    }

    public static void postTextEvent(String tag) {
        post(new ElementEvent(tag));
    }

    public static void postReset() {
        post(new ResetEvent());
    }

    public static void postQuestInfo(GameItemVo item) {
        // Same GameItemEvent as postTaskQuestInfo.
        post(new GameItemEvent(item));
    }

    public static void postTaskQuestInfo(GameItemVo item) {
        post(new GameItemEvent(item));
    }

    public static void postGameInfo(Object info) {
        post(info);
    }

    public static void postOpenQuest(String gameId, String questId) {
        // The Signal values are gameId followed by questId, and subscribers read them by that
        // position.
        post(new Signal("openQuest", gameId, questId));
    }

    public static void postQuestFinished(String gameId, String questId) {
        post(new Signal("questFinished", gameId, questId));
    }

    public static void postStringAction(String text) {
        post(new Signal("stringAction", text));
    }

    public static void postContentEvent(Object content) {
        // The content is wrapped, so subscribers of its own type do not receive it, unlike with
        // postPayload.
        post(new Signal("content", content));
    }

    public static void postClearNotice() {
        post(new Signal("clearNotice"));
    }

    /** A class question's answers changed: its page and the class's discussion list reload. */
    public static void postCircleGroupId(long subjectId) {
        // The subject event is posted before the general EmptyEvent.
        post(new CircleGroupIdEvent(subjectId));
        post(new EmptyEvent());
    }

    public static void postQuestionRefresh(long subjectId) {
        // Posts only the subject event, without the EmptyEvent that postCircleGroupId adds.
        post(new CircleGroupIdEvent(subjectId));
    }

    /**
     * The subject's question was edited: its page reloads the question, the lists that show it
     * reload.
     */
    public static void postQuestionUpdated(long subjectId) {
        // The subject-specific event comes first, followed by the general CircleUpdateEvent, which
        // carries no id.
        post(new CircleRemoveEvent(subjectId));
        post(new CircleUpdateEvent());
    }

    /** An answer of the subject changed: its detail page reloads. */
    public static void postCircleId(long subjectId) {
        post(new AnswerRefreshEvent(subjectId));
    }

    /** A class question was edited: its page reloads it, the class's discussion list reloads. */
    public static void postCircleRemove(long subjectId) {
        // Same CircleRemoveEvent as postQuestionUpdated, but followed by EmptyEvent instead of
        // CircleUpdateEvent.
        post(new CircleRemoveEvent(subjectId));
        post(new EmptyEvent());
    }

    /** The circle's questions changed: the circle page reloads. */
    public static void postQuestionPosted() {
        post(new CircleUpdateEvent());
    }

    public static void postRefresh() {
        // Same event as postQuestionPosted.
        post(new CircleUpdateEvent());
    }

    /** A circle was picked for a new post; with autoSend the post goes out at once. */
    public static void postCircleToggle(Object circle, boolean autoSend) {
        // circle is untyped, so subscribers must cast it to the type they expect.
        post(new CircleToggleEvent(circle, autoSend));
    }

    public static void postCourseRefresh() {
        post(new CourseRefreshEvent());
    }
}

package lib.common.app.module.course.event;

/**
 * A course's state changed elsewhere (an exam of it was passed): an open course page refreshes.
 */
public class CourseRefreshEvent {
}

/*
 * Holds a course title; the tag id argument is not kept.
 */
package d.n.a.f.e.progress;

public class CourseLabel {
    public String title;
    public CourseLabel(String title, long tagId) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

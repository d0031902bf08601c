/*
 * Holds a tag name and id and ignores the learn count. getTagLabel joins the name and id with no
 * separator.
 */
package d.n.a.f.e.progress;

public class CourseTag2 {
    public String tagName;
    public long tagId;
    public CourseTag2(String tagName, long tagId, long learnCount) {
        this.tagName = tagName;
        this.tagId = tagId;
    }

    public String getTagLabel() {
        return tagName + tagId;
    }
}

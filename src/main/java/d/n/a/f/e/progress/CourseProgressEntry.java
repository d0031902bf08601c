/*
 * Bundles a course name, a learn count and a progress object.
 */
package d.n.a.f.e.progress;

import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;

public class CourseProgressEntry {
    public StudyingCourseProgressVo progressVo;
    public String courseName;
    public long learnCount;

    public CourseProgressEntry(String courseName, long learnCount, StudyingCourseProgressVo progressVo) {
        this.courseName = courseName;
        this.learnCount = learnCount;
        this.progressVo = progressVo;
    }

    public StudyingCourseProgressVo getProgressVo() {
        return progressVo;
    }

    public String getSummary() {
        // Joins the name and count with no separator. For example, "Math" and 3 give "Math3".
        return courseName + learnCount;
    }
}

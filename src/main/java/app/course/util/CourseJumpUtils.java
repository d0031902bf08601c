/*
 * Chooses and starts a course screen for a course item. Items whose course type is 2 open the
 * package screen, which receives only the course id. Every other type opens the course-info screen
 * with the caller's intent extras, plus an optional competency tag. A null item starts nothing and
 * shows a toast instead.
 */
package app.course.util;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.ui.toast.ToastUtils;
import app.util.AppUtils;

public class CourseJumpUtils {


	public static void openCourse(Context context, Intent intent, CourseItemBean course) {
		// Same as openCourseWithTag, with the competency tag turned off.
		openCourseWithTag(context, intent, course, false);
	}

	public static void openCourseWithTag(Context context, Intent intent, CourseItemBean course, boolean showCompVo) {
		if (course != null) {
			if (course.getCourseType() == 2) {
				Intent coursePkgIntent = new Intent(context, CoursePackageInfoActivity.class);
				coursePkgIntent.putExtra("courseId", course.getCourseId());
				context.startActivity(coursePkgIntent);
			} else {
				Intent courseIntent = new Intent(context, CourseInfoActivity.class);
				// Unlike the package branch, this screen's extras are copied from the passed
				// intent rather than built from the item.
				courseIntent.putExtras(intent);
				// The tag is added only when the caller asks for it and the competency list has at
				// least one entry. Only the first entry's id is used.
				if (showCompVo && course.getCompyVoLs() != null && course.getCompyVoLs().size() > 0) {

					long competencyId = AppUtils.parseLongOrDefault(course.getCompyVoLs().get(0).getCompetencyId(), 0L);
					courseIntent.putExtra("courseTagId", competencyId);
				}
				context.startActivity(courseIntent);
			}
		} else {
			ToastUtils.showToast(context.getString(R.string.course_item_to_utils_001));
		}
	}
}

/*
 * Works without the network: each test writes into the local database, through DatabaseUtils, the
 * row that the download list would have left. It then opens OfflineCourseInfoActivity with the
 * course id, the flag "fromdownload" and a download id, and checks the page against that row. The
 * course that is shown comes from the CourseVo stored inside the DownloadInfo.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.util.DatabaseUtils;

/**
 * The offline course page, opened as the download list opens it with the course id and the id of
 * its finished download: it shows the course stored with the download, and closes with a message
 * when no finished download has that id.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseInfoActivityTest {

    /**
     * setup runs create through resume, so a page that closes itself while it is being created is
     * already finishing when it is returned.
     */
    private static OfflineCourseInfoActivity open(long courseId, int downloadInfoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineCourseInfoActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("flag", "fromdownload");
        intent.putExtra("downloadInfoId", downloadInfoId);
        return Robolectric.buildActivity(OfflineCourseInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aFinishedDownloadShowsItsStoredCourse() {
        CourseVo course = new CourseVo();
        course.setCourseId("58");
        course.setTitle("Fire drill");
        course.setResTypeId("7");
        DownloadInfo info = new DownloadInfo();
        info.setCourseId("58");
        // The row carries the current company status and user id from the prefs, next to the
        // DOWNLOADED status that marks it as finished.
        info.setOrgId(CompanyPrefs.getCompanyStatus());
        info.setUserId(UserPrefs.getUserId());
        info.setStatus(DownloadInfo.DOWNLOADED);
        info.setCourse(course);
        DatabaseUtils.saveDownloadInfo(info);

        // getId is read after the save, so the page gets the id of the stored row.
        OfflineCourseInfoActivity activity = open(58L, info.getId());

        assertEquals("Fire drill", activity.titleText.getText().toString());
        assertEquals("Fire drill", activity.courseTitleText.getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aMissingDownloadClosesThePage() {
        // Nothing is saved in this test, so id 999 matches no download.
        OfflineCourseInfoActivity activity = open(58L, 999);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.course_info_activity_001), ShadowToast.getTextOfLatestToast());
    }
}

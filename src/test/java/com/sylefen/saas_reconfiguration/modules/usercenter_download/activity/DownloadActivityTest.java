/*
 * Exercises the offline downloads screen and its service under Robolectric, with records saved
 * straight into the download database and the service bound in-process. Each screen is opened
 * through DownloadActivity.start from a bare host, so it gets the intent the app would send. The
 * bound service is a real DownloadService instance whose binder is registered for its component,
 * and idling the main looper delivers the connection and the list load. The resume test fetches
 * from the rule's server, and the last test reads back the job that enqueueDownloadService
 * schedules.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter_download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.host.MainLooper;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import app.ui.dialog.ConfirmDialog;
import app.util.DatabaseUtils;
import app.util.PermissionHelper;
import server.AppServerRule;

import java.io.File;
import java.util.Collections;

/**
 * The offline downloads, opened from the user centre: with storage allowed it lists the user's
 * finished downloads from the bound service; with storage refused it explains and closes; a
 * download resumed after it failed is listed once among the finished. The
 * service, which Home enqueues as a job, is one that the job scheduler may bind.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule();

    /**
     * Builds the screen from whatever intent start sent from the host, so any extras it adds reach
     * onCreate as they would on a device.
     */
    private DownloadActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadActivity.start(host);
        return Robolectric.buildActivity(DownloadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void finishedDownloadsAreListedOnceTheServiceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseVo course = new CourseVo();
        course.setTitle("Fire drills");
        DownloadInfo info = new DownloadInfo();
        // Org and user ids come from the current prefs rather than fixed values, so the record
        // belongs to whoever the app is signed in as; DOWNLOADED places it among the finished
        // items.
        info.setOrgId(CompanyPrefs.getCompanyStatus());
        info.setUserId(UserPrefs.getUserId());
        info.setStatus(DownloadInfo.DOWNLOADED);
        info.setCourse(course);
        DatabaseUtils.saveDownloadInfo(info);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Registering the binder for DownloadService's component makes the screen's bindService
        // connect to this created instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));

        DownloadActivity screen = open();
        // The service connection and the list fill arrive on the main looper, so the list is only
        // read after it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.downloadItems.size());
        // A null convertView makes the adapter inflate a fresh row.
        View row = screen.adapter.getView(0, null, screen.listView);
        assertEquals("Fire drills", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());

        // Back first leaves the edit mode, and only then closes.
        screen.toggleEditMode();
        // Edit mode swaps the bottom bar: the menu shows and the start button hides.
        assertEquals(View.VISIBLE, screen.layoutMenu.getVisibility());
        assertEquals(View.GONE, screen.tvStart.getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.layoutMenu.getVisibility());
    }

    @Test
    public void refusedStorageExplainsAndCloses() {
        // No storage permission is granted in this test, and the denial is delivered by hand with
        // the helper's request code, as the system would after its prompt.
        DownloadActivity screen = open();
        screen.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        // The adapter is never created when storage is refused, so no list is built at all.
        assertNull(screen.adapter);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling the explanation is what closes the screen.
        dialog.btnCancel.performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * One paused record is resumed twice from the downloading tab: the first attempt fails, the
     * second finishes, and the finished tab must hold the item once.
     */
    @Test
    public void aDownloadResumedAfterItFailedIsFinishedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseVo course = new CourseVo();
        course.setTitle("Forklift manual");
        // a folder where the file goes fails the first download
        File file = new File(app.getCacheDir(), "forklift-manual.zip");
        file.mkdirs();
        DownloadInfo info = new DownloadInfo();
        info.setOrgId(CompanyPrefs.getCompanyStatus());
        info.setUserId(UserPrefs.getUserId());
        // PAUSE keeps the record on the downloading tab, where its row button starts it again.
        info.setStatus(DownloadInfo.PAUSE);
        info.setCourse(course);
        // The file is served by the rule's server, so the download runs without a network.
        info.setUrl(standIn.server.url() + "/files/forklift-manual.zip");
        info.setStorePath(file.getPath());
        DatabaseUtils.saveDownloadInfo(info);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        DownloadActivity screen = open();
        shadowOf(Looper.getMainLooper()).idle();
        screen.showDownloadingTab();
        // The same item object is held across both clicks; the last check counts this very
        // instance among the finished items.
        DownloadItem item = screen.downloadItems.get(0);
        View button = screen.adapter.getView(0, null, screen.listView).findViewById(R.id.mLayoutDownloadMenu);

        button.performClick();
        MainLooper.await(150, () -> item.getDownloadInfo().getStatus() == DownloadInfo.FAILED);
        // Removing the folder lets the second attempt write the file where the first could not.
        file.delete();
        button.performClick();
        MainLooper.await(150, () -> item.getDownloadInfo().getStatus() == DownloadInfo.DOWNLOADED);

        screen.showDownloadedTab();
        // frequency counts by equals, so 1 means the finished list holds the resumed item once,
        // not once per attempt.
        assertEquals(1, Collections.frequency(screen.downloadItems, item));
    }

    @Test
    public void theServiceHomeEnqueuesIsOneTheJobSchedulerMayBind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService.enqueueDownloadService(app, new Intent());

        // The only pending job is the one just enqueued.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        // JobScheduler only runs services guarded by BIND_JOB_SERVICE, so the permission declared
        // for the job's service is read back from the package manager.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE,
                app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
    }
}

/*
 * Opens the notice list screens the way a pushed notice routes to them, against the server that
 * AppServerRule runs for user "1". It then checks how each list filters its records and where a
 * tapped record leads. openPushed marks Home as visible, routes the top-level type from a bare
 * Activity, asserts which list screen was started, and builds it from that intent. The tests then
 * poll with MainLooper.await until the adapter fills, because each list loads through a request.
 * Some taps open their target only after a lookup request, so those starts are awaited too.
 * tearDown clears the static Home flag that openPushed sets.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveShowActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.WelcomeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.NotificationHandleActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppSummaryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.notice.redpoint.NoticeRouter;
import app.push.vendor.PushNoticeRouter;
import server.AppServerRule;

/**
 * The notice lists as a pushed notice opens them, against the server stand-in: the list of one
 * top-level type, a tapped notice opening the screen that its type names (a live notice its live),
 * a tapped notification opening its type's list, a refused request.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeScreensTest {

    /**
     * A new rule per test, since JUnit builds a fresh test object each time; "1" is passed to its
     * constructor as it stands.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @After
    public void tearDown() {
        // homeActivityVisible is static, so it outlives the test; resetting it keeps the true
        // value set by openPushed out of later tests.
        SaasApplication.homeActivityVisible = false;
    }

    /** Routes a pushed notice of this top-level type while Home shows, and opens the list it starts. */
    private static NoticeListActivity openPushed(String topLevelType, Class<? extends NoticeListActivity> screen) {
        // The flag must be set before routing, because the route being checked is the one taken
        // while Home shows.
        SaasApplication.homeActivityVisible = true;
        // A plain Activity is enough as the context the router starts the list from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PushNoticeRouter.launchNotice(home, topLevelType);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the router's own intent passes along whatever extras the router put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aWorkNoticeListsItsRecordsAndOpensTheWorkDetail() throws Exception {
        final NoticeListActivity activity = openPushed("WORK_NOTICE", WorkNoticeActivity.class);
        // The count of 4 means only the work notices were kept, even though the server holds other
        // types.
        MainLooper.await(150, () -> activity.adapter.getCount() == 4);

        // the server holds notices of other types too: only the work notices are listed
        assertEquals("Your leave request was sent back", activity.adapter.getItem(0));

        // a form's statistics notice opens the form's summary
        shadowOf(activity.listView).performItemClick(3);
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkstationAppSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(7011L, summary.getLongExtra("appId", 0));
        assertEquals("WORK_READ_STATISTICS_NOTICE", summary.getStringExtra("summaryType"));

        // getNextStartedActivity already removed the summary intent, so the next read sees only
        // this tap's start.
        shadowOf(activity.listView).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkstationAppDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7003L, opened.getLongExtra("submitId", 0));

        // the work that the notice names shows its sender, its form (reason, department) and why it was sent back
        final WorkstationAppDetailActivity detail =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, opened).setup().get();
        // The detail loads the work from the server, so the test waits for the sender text before
        // checking the form and the reason.
        MainLooper.await(150, () -> detail.senderText.getText().length() > 0);
        assertFalse(detail.isFinishing());
        // Two form rows are expected, one per field of the form: reason and department.
        assertEquals(2, detail.formLayout.getChildCount());
        assertEquals(View.VISIBLE, detail.refuseReasonText.getVisibility());

        // a copy notice opens the report that names alice among its copy recipients
        shadowOf(activity.listView).performItemClick(1);
        final WorkstationAppDetailActivity copied = Robolectric.buildActivity(WorkstationAppDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // appsInfo being set marks the loaded report; only after that is the copy-recipient text's
        // visibility checked.
        MainLooper.await(150, () -> copied.appsInfo != null);
        assertEquals(View.VISIBLE, copied.copyUserText.getVisibility());
    }

    @Test
    public void aTaskNoticeLooksTheTaskUpAndOpensIt() throws Exception {
        final NoticeListActivity activity = openPushed("TASK_NOTICE", TaskNoticeActivity.class);
        // Two task notices are expected in the list.
        MainLooper.await(150, () -> activity.adapter.getCount() == 2);

        shadowOf(activity.listView).performItemClick(0);
        final org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        final Intent[] opened = new Intent[1];
        // This tap opens its screen only after a lookup request, so the start is awaited. The
        // assignment inside the lambda keeps the intent it consumed.
        MainLooper.await(150, () -> (opened[0] = shadow.getNextStartedActivity()) != null);

        // the task is under way: its page opens, with the task looked up
        assertEquals(TaskDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(2201L, ((ToDoTaskVo) opened[0].getSerializableExtra("taskVo")).getTaskId());
    }

    @Test
    public void aClassNoticeOpensItsClassItsVoteOrItsCertificatesPicture() throws Exception {
        final NoticeListActivity activity = openPushed("CLASS_NOTICE", ClassNoticeActivity.class);
        // Six class notices are expected; rows are found by title below, not by position.
        MainLooper.await(150, () -> activity.adapter.getCount() == 6);
        final org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        final Intent[] opened = new Intent[1];

        // alice has joined class 201, so its page opens rather than its introduction
        shadowOf(activity.listView).performItemClick(indexOf(activity, "New hires, spring: room change"));
        // Joining is checked against the server before the screen opens, so this start is awaited.
        MainLooper.await(150, () -> (opened[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(ClassDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // The class id travels as a String here, but as a long under "classId" for the vote
        // screen.
        assertEquals("201", opened[0].getStringExtra("classid"));

        // a vote notice opens the vote of its class
        shadowOf(activity.listView).performItemClick(indexOf(activity, "A new vote in New hires, spring"));
        // The vote screen starts straight from the tap, with no request first, so it is read
        // without waiting.
        opened[0] = shadow.getNextStartedActivity();
        assertEquals(ClassVoteInfoActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(201L, opened[0].getLongExtra("classId", 0));
        assertEquals(2402L, opened[0].getLongExtra("subjectId", 0));

        // a certificate notice looks the certificate up and shows its picture
        shadowOf(activity.listView).performItemClick(indexOf(activity, "New hires, spring: your certificate"));
        // The certificate is looked up first, then its picture opens in the viewer.
        MainLooper.await(150, () -> (opened[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(PictureViewerActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    /**
     * Searches the adapter rows for an exact title match. It fails with the missing title named,
     * instead of returning an index that would click a wrong or absent row.
     */
    private static int indexOf(NoticeListActivity activity, String title) {
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (title.equals(activity.adapter.getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no notice " + title);
    }

    @Test
    public void aLiveNoticeLooksTheLiveUpAndOpensIt() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // 8002 is the live id that the server knows.
        NoticeRouter.openLiveNotice(home, 8002);
        final org.robolectric.shadows.ShadowActivity shadow = shadowOf(home);
        // peek waits without taking the intent, so the get below still finds it.
        MainLooper.await(150, () -> shadow.peekNextStartedActivity() != null);

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aTappedLiveNotificationOpensHomeAndThenTheLiveNotices() throws Exception {
        // a polled notice's notification, with the extras the poll thread gives it
        NotificationVo polled = new NotificationVo();
        polled.setTopLevelType("LIVE_NOTICE");
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), NotificationHandleActivity.class);
        tapped.putExtra("id", 1);
        tapped.putExtra("data", polled);
        // Only create() is run, so nothing past onCreate is needed for the notification screen to
        // start both activities.
        Activity trampoline = Robolectric.buildActivity(NotificationHandleActivity.class, tapped).create().get();
        // the notices on top (started last), the launcher's screen beneath them
        Intent notices = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(LiveNoticeActivity.class.getName(), notices.getComponent().getClassName());
        // Welcome is checked as the second start read back from the notification screen.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());

        // only the live notices are listed
        final NoticeListActivity list = Robolectric.buildActivity(LiveNoticeActivity.class, notices).setup().get();
        // The live list must show only the two live notices, even though the server holds other
        // types.
        MainLooper.await(150, () -> list.adapter.getCount() == 2);
        assertEquals("Product launch is live", list.adapter.getItem(0));
    }

    @Test
    public void aRefusedListShowsTheServersMessage() throws Exception {
        // a host whose paths the server doesn't serve
        ApiEndpoints.apiHost = standIn.server.url() + "/v0";
        final NoticeListActivity activity = openPushed("CLASS_NOTICE", ClassNoticeActivity.class);
        MainLooper.await(150, () -> ShadowToast.getTextOfLatestToast() != null);

        // The toast repeats the server's refusal text word for word, including the full path that
        // was requested.
        assertEquals("no such path: /v0/front/messageNoticeRecord/queryNewThreeRecord", ShadowToast.getTextOfLatestToast());
        // A refused request leaves the list empty.
        assertEquals(0, activity.adapter.getCount());
    }
}

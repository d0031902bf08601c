package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.fragment.ReadUserFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import app.workstation.element.ComputeElementViewHolder;
import app.workstation.element.NumberElementViewHolder;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The workstation screens opened as their callers open them, against a local server: a
 * submission's detail, the sent-forms history, the member picker, the refusal and its reason,
 * and the error paths they check (an empty reason, a refused request).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkstationScreensTest {

    private static final String DETAIL = "{\"flag\":true,\"msg\":\"ok\",\"result\":{\"appsName\":\"Leave request\","
            + "\"submitId\":7,\"mainId\":3,\"sender\":{\"id\":5,\"realName\":\"Lin\"},"
            + "\"appsFieldList\":[{\"id\":1,\"title\":\"Reason\",\"fieldType\":\"DescText\",\"defaultVal\":\"Family\"}]}}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first readers tab the pager attached that has loaded its rows, or null. */
    private static ReadUserFragment readers(ReadUserListActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReadUserFragment && !((ReadUserFragment) fragment).rows.isEmpty()) {
                return (ReadUserFragment) fragment;
            }
        }
        return null;
    }

    private void answer(final String path, final String body) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains(path)) {
                    return new MockResponse().setBody(body);
                }
                return new MockResponse().setBody("{\"flag\":true,\"result\":[],\"msg\":\"ok\"}");
            }
        });
    }

    @Test
    public void detailShowsTheSubmittedForm() throws Exception {
        answer("/workbench/getAppsInfo", DETAIL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", 7L);
        final WorkstationAppDetailActivity activity =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, intent).setup().get();
        await(() -> activity.appsInfo != null);

        assertEquals("Lin", activity.senderText.getText().toString());
        assertEquals(1, activity.formLayout.getChildCount());
        TextView desc = activity.formLayout.getChildAt(0).findViewById(R.id.mTvDesc);
        assertEquals("Family", desc.getText().toString());
    }

    @Test
    public void detailClosesWhenTheServerRefuses() throws Exception {
        answer("/workbench/getAppsInfo", "{\"flag\":false,\"msg\":\"No such form\",\"result\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppDetailActivity.class);
        intent.putExtra("submitId", 7L);
        final WorkstationAppDetailActivity activity =
                Robolectric.buildActivity(WorkstationAppDetailActivity.class, intent).setup().get();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("No such form", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsTheSentForms() throws Exception {
        answer("/workbench/getMySubmitList", "{\"flag\":true,\"msg\":\"ok\",\"result\":["
                + "{\"submitId\":1,\"appsName\":\"Leave\"},{\"submitId\":2,\"appsName\":\"Expense\"}]}");
        final WorkstationHistoryActivity activity =
                Robolectric.buildActivity(WorkstationHistoryActivity.class).setup().get();
        await(() -> activity.items.size() == 2);

        assertEquals(2, activity.listView.getAdapter().getCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
    }

    @Test
    public void workerPickerStopsAtTheMaximumAndReturnsTheChoice() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/workbench/getDepartmentInfo")) {
                    return new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"name\":\"Org\"}}");
                }
                return new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":["
                        + "{\"id\":1,\"realName\":\"A\"},{\"id\":2,\"realName\":\"B\"}]}");
            }
        });
        List<UserInfoVo> none = new ArrayList<>();
        Intent intent = WorkerSelectActivity.createIntent(RuntimeEnvironment.getApplication(), "Pick", 1, none);
        final WorkerSelectActivity activity = Robolectric.buildActivity(WorkerSelectActivity.class, intent).setup().get();
        await(() -> activity.rows.size() == 2);

        activity.toggle((UserInfoVo) activity.rows.get(0));
        activity.toggle((UserInfoVo) activity.rows.get(1));
        assertEquals(1, activity.selected.size());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        activity.header.listener.onRightClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<UserInfoVo> chosen = (List<UserInfoVo>) result.getSerializableExtra("result");
        assertEquals(1, chosen.get(0).getId());
    }

    @Test
    public void refusalNeedsAReasonThenIsSent() throws Exception {
        answer("/workbench/submitRefuse", "{\"flag\":true,\"msg\":\"ok\",\"result\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefuseReasonEditorActivity.class);
        intent.putExtra("submitId", 7L);
        final RefuseReasonEditorActivity activity =
                Robolectric.buildActivity(RefuseReasonEditorActivity.class, intent).setup().get();

        activity.contentEdit.setText("   ");
        activity.submitReason();
        assertEquals(activity.getString(R.string.refuse_reason_editor_activity_007), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        activity.contentEdit.setText("Missing receipt");
        activity.submitReason();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.takeRequest().getBody().readUtf8().contains("Missing receipt"));
    }

    @Test
    public void editorBuildsTheTemplateAndAsksForRequiredFields() throws Exception {
        answer("/workbench/getAppsForm", "{\"flag\":true,\"msg\":\"ok\",\"result\":{\"id\":9,\"mainId\":3,"
                + "\"appsName\":\"Leave request\",\"toList\":[{\"id\":5,\"realName\":\"Lin\"}],"
                + "\"appsFieldList\":[{\"id\":1,\"title\":\"Reason\",\"fieldType\":\"TextArea\",\"isRequired\":1}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", 3L);
        final WorkstationAppEditorActivity activity =
                Robolectric.buildActivity(WorkstationAppEditorActivity.class, intent).setup().get();
        await(() -> activity.loaded);

        assertEquals(1, activity.fieldViews.size());
        assertEquals(View.VISIBLE, activity.submitButton.getVisibility());
        activity.submitButton.performClick();
        assertEquals(activity.getString(R.string.workstation_app_editor_activity_009), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadPageShowsTheLinkAndTheFiles() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/workbench/attachment/page")) {
                    return new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":{\"url\":\"http://up/1\","
                            + "\"tips\":\"Use a computer\",\"timeoutDesc\":\"1 day\",\"validTimes\":3}}");
                }
                return new MockResponse().setBody("{\"flag\":true,\"msg\":\"ok\",\"result\":["
                        + "{\"id\":4,\"name\":\"a.pdf\",\"fileType\":\"pdf\",\"url\":\"http://f/a.pdf\"}]}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadFileActivity.class);
        intent.putExtra("mainId", 3L);
        intent.putExtra("tag", "t");
        final UploadFileActivity activity = Robolectric.buildActivity(UploadFileActivity.class, intent).setup().get();
        await(() -> activity.files.size() == 1);

        assertEquals("Use a computer", activity.topTips.getText().toString());
        assertEquals("http://up/1", activity.urlText.getText().toString());
    }

    @Test
    public void readersTabListsWhoReadTheSubmission() throws Exception {
        answer("/workbench/getAppsInfo", "{\"flag\":true,\"msg\":\"ok\",\"result\":{\"submitId\":7,"
                + "\"readUserList\":[{\"id\":1,\"realName\":\"A\"}],\"unReadUserList\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadUserListActivity.class);
        intent.putExtra("submitId", 7L);
        final ReadUserListActivity activity = Robolectric.buildActivity(ReadUserListActivity.class, intent).setup().get();
        await(() -> readers(activity) != null);

        ReadUserFragment readers = readers(activity);
        assertEquals("A", readers.rows.get(0).name);
    }

    @Test
    public void editorAveragesTheNumberFieldsIntoTheComputedOne() throws Exception {
        answer("/workbench/getAppsForm", "{\"flag\":true,\"msg\":\"ok\",\"result\":{\"id\":9,\"mainId\":3,"
                + "\"appsName\":\"Costs\",\"appsFieldList\":[{\"id\":1,\"title\":\"A\",\"fieldType\":\"Number\"},"
                + "{\"id\":2,\"title\":\"B\",\"fieldType\":\"Number\"},{\"id\":3,\"title\":\"Mean\","
                + "\"fieldType\":\"AutoCompute\",\"expr\":{\"computeType\":2,\"operandList\":[1,2,9]}}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkstationAppEditorActivity.class);
        intent.putExtra("mainId", 3L);
        final WorkstationAppEditorActivity activity =
                Robolectric.buildActivity(WorkstationAppEditorActivity.class, intent).setup().get();
        await(() -> activity.loaded);

        ((NumberElementViewHolder) activity.fieldViews.get(0)).contentEdit.setText("3");
        ((NumberElementViewHolder) activity.fieldViews.get(1)).contentEdit.setText("4");
        activity.notifyFieldChanged(2);
        shadowOf(Looper.getMainLooper()).idle();

        ComputeElementViewHolder mean = (ComputeElementViewHolder) activity.fieldViews.get(2);
        assertEquals("2.33", mean.contentView.getText().toString());
    }

    @Test
    public void uploadPageClosesWhenTheSummaryIsRefused() throws Exception {
        answer("/workbench/attachment/page", "{\"flag\":false,\"msg\":\"Closed\",\"result\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadFileActivity.class);
        intent.putExtra("mainId", 3L);
        intent.putExtra("tag", "t");
        final UploadFileActivity activity = Robolectric.buildActivity(UploadFileActivity.class, intent).setup().get();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("Closed", ShadowToast.getTextOfLatestToast());
    }
}

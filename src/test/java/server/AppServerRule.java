/*
 * Points the app's networking at a local AppServer for one JUnit test and points it back
 * afterwards. before() starts the server, sets ServerConfig and every ApiEndpoints host to its
 * URL, then rebuilds EnvConfig so that the hosts it caches follow. When a user is given, it also
 * fills the company and user preferences with a session that the server issues. after() keeps a
 * fixed order: settle while screens are open, close them, stop the server, settle again, then
 * restore the hosts and rebuild EnvConfig. All of this is static app configuration shared by every
 * test in the process.
 */
package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.pingan.common.core.env.EnvConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.ServerConfig;
import app.net.http.HttpManager;
import app.net.http.RequestClient;
import app.net.http.RequestConfig;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The server stand-in around one test: started on a free port before it, with every host of the
 * app and its login key pointed at it (and, when a user is given, the app signed in to the
 * stand-in's company as that user, with a session of the stand-in); stopped after it, with the app pointed back at its own
 * servers, once the screens that the test left open are closed.
 */
public class AppServerRule extends ExternalResource {

    /**
     * Public so that tests can use the server, for example to build a host from its URL that it
     * does not serve.
     */
    public AppServer server;
    private final String userId;

    /** Not signed in: the test logs in itself, or needs no user. */
    public AppServerRule() {
        this(null);
    }

    public AppServerRule(String userId) {
        this.userId = userId;
    }

    @Override
    protected void before() throws Exception {
        // Port 0 lets the server take a free port, so its URL is known only after start.
        server = AppServer.start(0);
        ServerConfig.localServer = server.url();
        ServerConfig.localServerKey = server.publicKey();
        ApiEndpoints.apiHost = ApiEndpoints.messageHost = ApiEndpoints.streamingHost
                = ApiEndpoints.aiTrainHost = ApiEndpoints.satHost = server.url();
        // Must come after the host assignments, because the rebuild reads
        // ServerConfig.localServer.
        remakeEnvConfig();
        if (userId != null) {
            // Preferences are written only when a user id is given; the no-argument constructor
            // leaves them as they were.
            CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1001");
            UserPrefs.setUserId(userId);
            // The token is one the server issued for this user, so the requests carry a session
            // that it accepts.
            UserPrefs.setAccessToken(server.session(userId));
        }
    }

    @Override
    protected void after() {
        // The first settle comes before closeScreens so that answers to open requests still find
        // their screens.
        settle();
        closeScreens();
        server.stop();
        // what the app still sends now fails at once; its reports arrive in this test, and not on
        // the main thread while Robolectric sets up the next test, before it has an app to toast in
        settle();
        // Restores localServer from the "app.server" system property, which gives null when the
        // property is not set.
        ServerConfig.localServer = System.getProperty("app.server");
        ServerConfig.localServerKey = null;
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
        ApiEndpoints.messageHost = ServerConfig.getSocketUrls()[0];
        ApiEndpoints.streamingHost = ServerConfig.getStudyUrls()[0];
        ApiEndpoints.aiTrainHost = ServerConfig.getApiUrls()[0];
        ApiEndpoints.satHost = ServerConfig.getWebUrls()[0];
        remakeEnvConfig();
    }

    /**
     * Makes EnvConfig's hosts (such as the picture code's) again from ServerConfig.localServer:
     * EnvConfig makes them once a process, at the app's start, before this rule, and the tests
     * share one process.
     */
    private static void remakeEnvConfig() {
        try {
            // Clearing the private IS_INIT flag is what lets initSdk run again; if the field
            // cannot be found, the rule throws IllegalStateException instead of keeping the old
            // hosts.
            Field made = EnvConfig.class.getDeclaredField("IS_INIT");
            made.setAccessible(true);
            made.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Passes the current config tag again, so that only the hosts change.
        EnvConfig.initSdk(RuntimeEnvironment.getApplication(), EnvConfig.getConfigTag());
    }

    /**
     * Runs the main thread until the server has had no request for 100 ms before and after a round,
     * and the app's shared client has none queued or in flight (5 s at most), so that the answers
     * to what the test left in flight, and the requests that they start, arrive in this test and
     * not in the next one's setup. A test that closes its screens itself calls it first, so that
     * those answers find their screens open.
     */
    public void settle() {
        // The loop stops after 5000 ms even if the app never becomes quiet.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Quiet is checked both before and after idling, because idle() can deliver an answer
            // that starts a new request; for example, if a follow-up call starts during idle(),
            // the second check sees it in flight and the loop goes on.
            boolean quiet = server.quiet(100) && appCallsInFlight() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && server.quiet(100) && appCallsInFlight() == 0) {
                return;
            }
            try {
                // The 10 ms pause between rounds gives OkHttp's threads time to send and answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once.
                return;
            }
        }
    }

    /**
     * The requests that the app's shared client (ApiRequests.api) has queued or sent and not yet
     * reported: one that the server has not yet received looks quiet to it.
     */
    private static int appCallsInFlight() {
        // Before the shared client exists, there are no calls to count.
        if (ApiRequests.api == null) {
            return 0;
        }
        try {
            Field config = HttpManager.class.getDeclaredField("config");
            config.setAccessible(true);
            Field client = RequestClient.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            // Follows ApiRequests.api's private config field to its RequestClient, then that
            // client's private OkHttpClient, whose Dispatcher holds the call counts.
            RequestClient requestClient = ((RequestConfig) config.get(ApiRequests.api)).client;
            Dispatcher calls = ((OkHttpClient) client.get(requestClient)).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pauses, stops and destroys each screen still open, as leaving it does, so that what it started
     * ends with the test: its countdowns, tickers and picture loads. Left running, they post to the
     * main thread while Robolectric sets up the next test, which runs them before that test's app
     * has an ActivityThread, and the layout they cause fails the next test.
     */
    private static void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor screens = ActivityLifecycleMonitorRegistry.getInstance();
        // Resumed screens are paused first, so the next pass finds them among the PAUSED screens
        // it stops.
        for (Activity screen : screens.getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(screen);
        }
        // PAUSED is included so that the screens just paused are stopped as well.
        for (Stage stage : new Stage[] {Stage.STARTED, Stage.RESTARTED, Stage.PAUSED}) {
            for (Activity screen : screens.getActivitiesInStage(stage)) {
                instrumentation.callActivityOnStop(screen);
            }
        }
        // STOPPED takes in the screens just stopped, so every screen that was open ends destroyed.
        for (Stage stage : new Stage[] {Stage.CREATED, Stage.STOPPED}) {
            for (Activity screen : screens.getActivitiesInStage(stage)) {
                instrumentation.callActivityOnDestroy(screen);
            }
        }
    }
}

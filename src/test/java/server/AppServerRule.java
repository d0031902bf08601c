package server;

import com.pingan.common.core.http.core.HttpCore;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiEndpoints;
import app.net.api.ApiRequests;
import app.net.api.ServerConfig;
import app.net.http.RequestConfig;
import app.prefs.CompanyPrefs;
import app.prefs.UserPrefs;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The server stand-in around one test: started on a free port before it, with every host of the
 * app and its login key pointed at it (and, when a user is given, the app signed in to the
 * stand-in's company as that user, with a session of the stand-in); stopped after it, once the
 * requests that the app sent in the test are answered, with the app pointed back at its own
 * servers.
 */
public class AppServerRule extends ExternalResource {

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
        server = AppServer.start(0);
        ServerConfig.localServer = server.url();
        ServerConfig.localServerKey = server.publicKey();
        ApiEndpoints.apiHost = ApiEndpoints.messageHost = ApiEndpoints.streamingHost
                = ApiEndpoints.aiTrainHost = ApiEndpoints.satHost = server.url();
        if (userId != null) {
            CompanyPrefs.putCompanyString(CompanyPrefs.C_BASE_MODULE_K001, "1001");
            UserPrefs.setUserId(userId);
            UserPrefs.setAccessToken(server.session(userId));
        }
    }

    @Override
    protected void after() {
        awaitAnswers();
        server.stop();
        ServerConfig.localServer = System.getProperty("app.server");
        ServerConfig.localServerKey = null;
        ApiEndpoints.apiHost = ServerConfig.getFileUrls()[0];
        ApiEndpoints.messageHost = ServerConfig.getSocketUrls()[0];
        ApiEndpoints.streamingHost = ServerConfig.getStudyUrls()[0];
        ApiEndpoints.aiTrainHost = ServerConfig.getApiUrls()[0];
        ApiEndpoints.satHost = ServerConfig.getWebUrls()[0];
    }

    /**
     * Waits, ten seconds at most, until the app's HTTP clients have no request left unanswered. An
     * answer is posted to the main thread: posted now, it is dropped when the next test is set up;
     * posted later, Robolectric runs it while it makes the next test's app, before that app has an
     * ActivityThread, and the screen code it runs fails that test.
     */
    private static void awaitAnswers() {
        List<Dispatcher> clients = new ArrayList<>();
        if (ApiRequests.api != null) {
            RequestConfig config = ReflectionHelpers.getField(ApiRequests.api, "config");
            clients.add(ReflectionHelpers.<OkHttpClient>getField(config.client, "okHttpClient").dispatcher());
        }
        HttpCore core = ReflectionHelpers.getStaticField(HttpCore.class, "instance");
        if (core != null) {
            clients.add(ReflectionHelpers.<OkHttpClient>getField(core, "okHttpClient").dispatcher());
        }
        try {
            for (Dispatcher calls : clients) {
                for (int i = 0; i < 500 && calls.queuedCallsCount() + calls.runningCallsCount() > 0; i++) {
                    Thread.sleep(20);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

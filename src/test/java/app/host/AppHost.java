/*
 * Drives the app screen by screen: run starts a local server when it can and grants the requested
 * permissions. It then loops launchActivity and settle, feeding the intent each screen starts into
 * the next launch, for at most MAX_SCREENS screens. settle idles the main looper in 100 ms steps
 * and prints screenText whenever it changes, and it restarts a quiet timer on each change or
 * confirmed dialog. collect walks the visible view tree for text. The static ServerConfig and
 * ApiEndpoints fields are overwritten before the launcher activity starts, so every endpoint
 * reaches the same server.
 */
package app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.net.api.ApiEndpoints;
import app.net.api.ServerConfig;
import server.AppServer;

/**
 * The app's start under Robolectric, its host: the Application named in the manifest is created,
 * the launcher activity is launched, and each activity that a screen starts is launched in turn.
 * The visible text of each screen (and of a dialog over it) is printed as it comes up. The
 * permissions that the manifest asks for are granted at install, as {@code adb install -g} does.
 * Run with {@code mvn -B test -Dtest=AppHost}: the app talks to the server stand-in
 * (server.AppServer), started here on 127.0.0.1 at the port of app.server (the pom gives one) or at
 * a free one without it; -Dapp.server=URL at which a server answers already points the app at that
 * one instead, and -Dhost.confirm=true plays a user who confirms each dialog that stops the way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** How long a screen may stay quiet (no new activity, no new text) before the run ends. */
    private static final long QUIET_MILLIS = 4000;
    /**
     * Caps the chain of launches, so two screens that keep starting each other still end the run
     * after 20.
     */
    private static final int MAX_SCREENS = 20;
    /**
     * Read once from the system property; Boolean.getBoolean is false when the property is unset
     * or holds anything but true.
     */
    private static final boolean CONFIRM = Boolean.getBoolean("host.confirm");

    @Test
    public void run() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[host] application " + app.getClass().getName());
        // GET_PERMISSIONS fills requestedPermissions, which is null when the manifest asks for
        // none, so it is checked before granting.
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) {
            shadowOf(app).grantPermissions(requested);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("[host] the manifest names no launcher activity");
            return;
        }
        Intent next = launch;
        // Each pass launches one screen. settle returns the intent that screen started, or null
        // when the screen stays quiet; launchActivity returns null when the class is not found.
        // Either null ends the loop.
        for (int screen = 0; next != null && screen < MAX_SCREENS; screen++) {
            Activity activity = launchActivity(next);
            next = activity == null ? null : settle(activity);
        }
    }

    /**
     * Starts the server stand-in at the port of a 127.0.0.1 address in app.server, or at a free
     * port when app.server is not set, and points the app at it; an address whose port is taken
     * is left as it is.
     */
    private static void startServer() throws IOException {
        // Port 0 lets the server pick a free port.
        int port = 0;
        if (ServerConfig.localServer != null) {
            URI given = URI.create(ServerConfig.localServer);
            // An address on any other host is left alone and no server is started, so the app
            // talks to whatever answers there.
            if (!"127.0.0.1".equals(given.getHost())) {
                return;
            }
            port = given.getPort();
        }
        AppServer server;
        try {
            server = AppServer.start(port);
        } catch (BindException e) {
            System.out.println("[host] using the server at " + ServerConfig.localServer);
            return;
        }
        System.out.println("[host] server stand-in at " + server.url());
        // These fields are static, so overwriting them points every later request at this server,
        // and the server's public key goes with its address.
        ServerConfig.localServer = server.url();
        ServerConfig.localServerKey = server.publicKey();
        ApiEndpoints.apiHost = ApiEndpoints.messageHost = ApiEndpoints.streamingHost = server.url();
        ApiEndpoints.aiTrainHost = ApiEndpoints.satHost = server.url();
    }

    private Activity launchActivity(Intent intent) {
        // The component is set here: getLaunchIntentForPackage names one, and settle only returns
        // intents that have one.
        String name = intent.getComponent().getClassName();
        System.out.println();
        System.out.println("[host] launching " + name);
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[host] " + name + " is not in the build; the run ends");
            return null;
        }
        // setup takes the activity through create, start, resume and visible, so the screen is
        // fully built before settle reads it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, printing the screen's text whenever it changes, until the screen
     * starts another activity (returned) or stays quiet.
     */
    private Intent settle(Activity activity) throws InterruptedException {
        // Starts as null so the first text always differs and is printed.
        String shown = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            // idleFor moves the main looper's clock on by 100 ms and runs the posts due by then,
            // such as delayed tasks and answers already queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the recorded intent; starts made from the activity
            // are checked first, then those made through the application context.
            Intent started = nextStarted(activity);
            String text = screenText(activity);
            if (!text.equals(shown)) {
                System.out.println(text);
                shown = text;
                quietSince = System.currentTimeMillis();
            }
            // Only when nothing was started and confirming is on; a tap restarts the quiet timer
            // so its effect has time to show.
            if (started == null && text.equals(shown) && CONFIRM && confirmDialog()) {
                quietSince = System.currentTimeMillis();
            }
            if (started != null) {
                System.out.println("[host] " + activity.getClass().getSimpleName() + " starts "
                        + (started.getComponent() == null ? started : started.getComponent().getClassName()));
                // An intent with no component can't be launched by class name, so it is only
                // printed and the wait goes on.
                if (started.getComponent() != null) {
                    return started;
                }
            }
            // The real sleep lets background threads, such as network calls, make progress between
            // rounds, since QUIET_MILLIS is measured in wall-clock time.
            Thread.sleep(50);
        }
        System.out.println("[host] " + activity.getClass().getSimpleName() + " stays; the run ends");
        return null;
    }

    /** Taps the confirm button of the dialog on top, when -Dhost.confirm=true. */
    private boolean confirmDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks back from the last shown dialog, taken as the one on top, and skips hidden ones.
        // The first dialog still showing decides: without a visible confirm button nothing is
        // tapped, even if a dialog below it has one.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (!dialog.isShowing()) {
                continue;
            }
            // The app's own confirm button id is tried first, then the platform's positive button
            // of an AlertDialog.
            View button = dialog.findViewById(com.sylefen.manager_puyi.R.id.mBtnDialogConfirm);
            if (button == null) {
                button = dialog.findViewById(android.R.id.button1);
            }
            if (button != null && button.isShown()) {
                // The cast expects a TextView, which a Button is.
                System.out.println("[host] the user taps \"" + ((TextView) button).getText() + "\"");
                button.performClick();
                return true;
            }
            return false;
        }
        return false;
    }

    private Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    private String screenText(Activity activity) {
        // The header names the screen and marks it finishing, so a change in that state also
        // counts as new text.
        StringBuilder out = new StringBuilder("[screen " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? ", finishing" : "") + "]");
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        for (String line : lines) {
            out.append("\n  ").append(line);
        }
        // getShownDialogs also keeps dialogs that were dismissed, so only those still showing and
        // with a window are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                List<String> dialogLines = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), dialogLines);
                out.append("\n  [dialog]");
                for (String line : dialogLines) {
                    out.append("\n    ").append(line);
                }
            }
        }
        return out.toString();
    }

    private void collect(View view, List<String> lines) {
        // An INVISIBLE or GONE view hides its whole subtree, so none of its children's text is
        // read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank text is dropped and the rest is trimmed, so whitespace alone never counts as a
            // change on screen.
            if (text != null && text.toString().trim().length() > 0) {
                lines.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }
}

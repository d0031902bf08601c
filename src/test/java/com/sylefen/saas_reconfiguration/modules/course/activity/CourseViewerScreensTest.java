/*
 * Exercises the course viewers in Robolectric, each started from an explicit intent or, for
 * ShowImageActivity, from its launch helper. DisplayImageActivity builds numbered page URLs from a
 * base address and a page count, and it closes with a toast when the address is missing.
 * ShowImageActivity deletes the shown image and posts the remaining list on the default EventBus
 * when left. ShowImgActivity and ShowVideoActivity, given a classId, eventResId and canFinishItem,
 * report to the rule's server under "lessonResults". Asynchronous steps are awaited with
 * MainLooper.await before asserting.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import model.image.ImageUrls;
import server.AppServerRule;
import app.host.MainLooper;

/**
 * The course's image and video viewers, opened as the course page and the class resources open
 * them: the paged images, the image list with its delete, the single image that reports a class
 * resource as done to the server stand-in, and the video that asks before playing off Wi-Fi or
 * without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseViewerScreensTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Explicit intents on the application context, since these screens are built directly rather
     * than started by a caller.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void thePagedImagesOpenAtTheCoursesPageAndRefuseAMissingAddress() {
        Intent intent = intent(DisplayImageActivity.class);
        intent.putExtra("courseId", "31");
        intent.putExtra("title", "Slides");
        intent.putExtra("fromwhere", "0");
        intent.putExtra("resUrl", "http://127.0.0.1/slides");
        intent.putExtra("resType", "4");
        // The page count is a String; with the base address it yields base + "/" + n + ".jpg" for
        // n = 1, 2, 3.
        intent.putExtra("pages", "3");
        // Zero-based pager index, so the counter reads (2 + 1) + " / " + 3 = "3 / 3".
        intent.putExtra("currentItemNum", 2);
        intent.putExtra("watermark", true);
        DisplayImageActivity activity = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();

        assertEquals(Arrays.asList("http://127.0.0.1/slides/1.jpg", "http://127.0.0.1/slides/2.jpg",
                "http://127.0.0.1/slides/3.jpg"), activity.imageUrls);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("3 / 3", activity.pageNumView.getText().toString());

        // The same intent without resUrl must make the activity finish during setup.
        intent.removeExtra("resUrl");
        DisplayImageActivity empty = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
        assertTrue(empty.isFinishing());
        // The toast uses a custom view, so its text is read from mTvToast inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.mTvToast);
        assertEquals(empty.getString(R.string.scho_null_data), toast.getText().toString());
    }

    /** Collects the image lists that the viewer hands back on the app's event bus. */
    public static class Receiver {
        /**
         * Every posted event is appended in order, so the size below counts how many times the
         * viewer posted.
         */
        final ArrayList<ImageUrls> received = new ArrayList<>();

        /**
         * EventBus 2 finds handlers by the public onEvent name and parameter type when the
         * receiver registers.
         */
        public void onEvent(ImageUrls urls) {
            received.add(urls);
        }
    }

    @Test
    public void theImageListDeletesTheShownImageAndHandsTheRestBack() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 starts the pager on "b.jpg"; the list is given as a mutable ArrayList because
        // the delete removes from it.
        ShowImageActivity.launch(caller, 1, new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")), "post");
        Intent started = shadowOf(caller).getNextStartedActivity();
        ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, started).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());

        // Registered only after setup, so only what is posted from here on is collected.
        Receiver receiver = new Receiver();
        de.greenrobot.event.EventBus.getDefault().register(receiver);
        try {
            // The header's right text asks first; only after confirming is the shown item,
            // "b.jpg", removed and the adapter count cut to 2.
            activity.header.findViewById(R.id.mHeaderRightText).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
            assertEquals(Arrays.asList("a.jpg", "c.jpg"), activity.urlList);
            assertEquals(2, activity.viewPager.getAdapter().getCount());

            // Leaving must post exactly one ImageUrls that carries the launch title and the
            // shortened list.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertEquals(1, receiver.received.size());
            assertEquals("post", receiver.received.get(0).getTitle());
            assertEquals(Arrays.asList("a.jpg", "c.jpg"), receiver.received.get(0).getUrls());
        } finally {
            // The default bus is shared by the whole process, so the receiver is dropped even when
            // an assertion fails.
            de.greenrobot.event.EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void aClassImageReadForFifteenSecondsIsReportedDoneBeforeClosing() throws Exception {
        Intent intent = intent(ShowImgActivity.class);
        intent.putExtra("title", "Poster");
        intent.putExtra("classId", 201L);
        intent.putExtra("eventResId", 3301L);
        // classId, eventResId and canFinishItem together mark the image as a class resource that
        // closing may report.
        intent.putExtra("canFinishItem", true);
        intent.putExtra("resUrl", "http://127.0.0.1/poster.jpg");
        intent.putExtra("watermark", true);
        final ShowImgActivity activity = Robolectric.buildActivity(ShowImgActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.watermarkView.getVisibility());

        // Sets the read counter straight to 15 instead of letting it count up; the test name ties
        // that count to fifteen seconds.
        activity.readCount = 15;
        // The report goes out on close and the activity finishes after it, so the test waits for
        // isFinishing.
        activity.close.performClick();
        MainLooper.await(100, activity::isFinishing);

        assertTrue(activity.isFinishing());
        // kept after the class's earlier results
        JsonArray done = standIn.server.items("lessonResults");
        // The newest entry is the one this close added.
        JsonObject result = done.get(done.size() - 1).getAsJsonObject();
        assertEquals("201", result.get("classId").getAsString());
        assertEquals("3301", result.get("eventResId").getAsString());
        // The expected userId is the same "1" the rule is built with.
        assertEquals("1", result.get("userId").getAsString());
    }

    @Test
    public void theVideoAsksBeforePlayingOffWifiAndPlaysWhenTheUserGoesOn() throws Exception {
        Intent intent = intent(ShowVideoActivity.class);
        intent.putExtra("title", "Welcome video");
        // The address lies under the rule's server, so playback needs no outside network.
        intent.putExtra("resUrl", standIn.server.url() + "/files/welcome.mp4");
        ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.mTvTitle);
        // The title stays empty while the off-Wi-Fi question is open; nothing is set up to play
        // yet.
        assertEquals("", title.getText().toString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming means going on: the title is set and playback starts instead of the screen
        // closing.
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals("Welcome video", title.getText().toString());
        assertTrue(!activity.isFinishing());
        // the stand-in's welcome video is empty: the player leaves its loading as it begins, and it ends at once
        TXVideoPlayer player = activity.findViewById(R.id.mVideoPlayer);
        // Waits for the player's own completed flag, then checks that it started and that neither
        // the loading nor the error layout remained shown.
        MainLooper.await(100, () -> player.completed);
        assertTrue(player.started);
        assertEquals(View.GONE, activity.findViewById(R.id.mLayoutLoading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mLayoutError).getVisibility());
    }

    @Test
    public void aVideoThatFailedToLoadPlaysWhenItsErrorIsTapped() throws Exception {
        // A path in a fresh temporary directory that does not exist yet, so the first load has to
        // fail.
        java.io.File video = new java.io.File(java.nio.file.Files.createTempDirectory("video").toFile(), "welcome.mp4");
        Intent intent = intent(ShowVideoActivity.class);
        intent.putExtra("title", "Welcome video");
        intent.putExtra("resUrl", video.getPath());
        ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        View error = activity.findViewById(R.id.mLayoutError);
        // The failure surfaces asynchronously as the error layout becoming visible.
        MainLooper.await(100, () -> error.getVisibility() == View.VISIBLE);

        // the file is there now: a tap on the error plays it, and it ends at once
        assertTrue(video.createNewFile());
        // Tapping the error layout retries the same path, which now holds an empty file.
        error.performClick();
        TXVideoPlayer player = activity.findViewById(R.id.mVideoPlayer);
        MainLooper.await(100, () -> player.completed);
        assertEquals(View.GONE, activity.findViewById(R.id.mLayoutLoading).getVisibility());
    }

    @Test
    public void aClassVideoLeftBeforeItPlaysIsNotReportedDone() throws Exception {
        Intent intent = intent(ShowVideoActivity.class);
        intent.putExtra("title", "Welcome video");
        intent.putExtra("classId", 201L);
        intent.putExtra("eventResId", 3302L);
        intent.putExtra("canFinishItem", true);
        intent.putExtra("resUrl", standIn.server.url() + "/files/welcome.mp4");
        ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class, intent).setup().get();
        // Recorded first because the list already holds earlier results; only the change in size
        // is checked.
        int before = standIn.server.items("lessonResults").size();

        // Cancel on the off-Wi-Fi question leaves before anything plays, so no result may be
        // reported.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogCancel).performClick();
        MainLooper.await(100, activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(before, standIn.server.items("lessonResults").size());
    }

    @Test
    public void withoutANetworkTheVideoOnlyOffersToLeave() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all, which is a different case from being
        // off Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = intent(ShowVideoActivity.class);
        intent.putExtra("title", "Forklift basics");
        intent.putExtra("resUrl", "http://127.0.0.1/v.mp4");
        ShowVideoActivity activity = Robolectric.buildActivity(ShowVideoActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no network the dialog's confirm closes the screen rather than playing, so the title
        // is never filled in.
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("", ((TextView) activity.findViewById(R.id.mTvTitle)).getText().toString());
    }
}

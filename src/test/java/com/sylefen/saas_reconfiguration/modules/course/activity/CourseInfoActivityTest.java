package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.activity.DownloadActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;

import app.course.util.CourseReadTimeUtils;
import app.course.util.VideoWatchUtils;
import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import app.prefs.UserPrefs;
import server.AppServerRule;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The course page on the server stand-in's courses, opened as a recommended course opens it with
 * its course id: it loads the study progress and then the course and shows its title, and its
 * exercises start their exam; its Previous and Next bar moves through a chain of sections, each shown
 * once; leaving the page stops counting its study time until the user comes
 * back, and leaving a course not yet studied asks first; a refused progress request closes it with the server's message, a company that closes
 * course comments gets no comments tab, one that plays audio courses on their own has its audio
 * course start, and
 * a course of an unknown type closes it with its own message. Its download button takes the
 * course's file from the stand-in into the downloads, which open it offline. The course lists its comments, its questions with their
 * answers on the question tab (each tab with its own filters: Answered and Unanswered list
 * those questions alone, and an answered question moves to Answered), the activities it enters, and keeps
 * the user's favourite and likes (of the course, its comments and questions), read back as the course
 * opens; the comments' next page adds the rest with no repeats; an empty comment is refused; a reply lists the comment that it answers, a question asked on the question tab is listed there, and the
 * course's author answers its questions and deletes her own.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {

    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    private static CourseInfoActivity open(long courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
        intent.putExtra("courseId", courseId);
        return Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
    }

    /** Taps a question filter and returns the questions listed once its reload has settled. */
    private static java.util.List<Object> questionsUnder(CourseInfoActivity activity, int filter) throws Exception {
        activity.findViewById(filter).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        MainLooper.await(150, () -> activity.pendingItems.size() > 0);
        MainLooper.await(20, () -> false);
        return activity.pendingItems;
    }

    @Test
    public void theCourseLoadedForItsIdShowsItsTitleAndItsExercisesStartTheirExam() throws Exception {
        final CourseInfoActivity activity = open(3001L);
        MainLooper.await(150, () -> "Safe lifting".contentEquals(activity.titleText.getText()));

        assertEquals("Safe lifting", activity.titleText.getText().toString());
        assertTrue(!activity.isFinishing());

        // the course's exercise, which its course's exam flag names, opens as an exam of two questions
        activity.findViewById(R.id.mTvDoExercises).performClick();
        MainLooper.await(150, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamDoingActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(3101L, exam.getLongExtra("_id", 0));
        ExamDoingActivity doing = Robolectric.buildActivity(ExamDoingActivity.class, exam).setup().get();
        TextView number = doing.findViewById(R.id.mTvQuestionNum);
        MainLooper.await(150, () -> "1/2".contentEquals(number.getText()));
        assertTrue(!doing.isFinishing());
    }

    /** Taps a Previous or Next button and leaves the course not yet studied, as its tip asks. */
    private static void moveBy(View button) {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
    }

    @Test
    public void nextAndPreviousMoveBetweenTheSectionsAndShowEachOnce() throws Exception {
        final CourseInfoActivity activity = open(101L);
        MainLooper.await(150, () -> activity.commentList.size() == 2);

        moveBy(activity.mTvNext);
        MainLooper.await(150, () -> "Customer care".contentEquals(activity.titleText.getText()));
        assertEquals("Previous", activity.mTvLast.getText().toString());
        moveBy(activity.mTvNext);
        MainLooper.await(150, () -> "Product knowledge".contentEquals(activity.titleText.getText())
                && activity.commentList.size() == 1);
        // the last section: its own comment under the page's head, listed once (after the list's
        // pull-to-refresh header)
        assertEquals("The price list at the end is handy.", ((NewCommentVo) activity.commentList.get(0)).getCommentRemark());
        assertEquals(2, activity.listView.getHeaderViewsCount());
        assertTrue(!activity.mTvNext.isEnabled());
        moveBy(activity.mTvLast);
        MainLooper.await(150, () -> "Customer care".contentEquals(activity.titleText.getText()));
        assertEquals("Customer care", activity.titleText.getText().toString());
    }

    @Test
    public void aPdfCourseShowsItsPagesInThePdfPager() throws Exception {
        final CourseInfoActivity activity = open(3002L);
        MainLooper.await(150, () -> "1/3".contentEquals(activity.mTvPdfPage.getText()));

        assertEquals(android.view.View.VISIBLE, activity.mLayoutPdf.getVisibility());
        assertEquals("1/3", activity.mTvPdfPage.getText().toString());
        assertEquals(3, activity.mPdfViewPager.getAdapter().getCount());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void leavingTheCoursePageStopsCountingItsStudyTimeUntilTheUserComesBack() throws Exception {
        CourseReadTimeUtils.stopAllTimers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
        intent.putExtra("courseId", 3001L);
        ActivityController<CourseInfoActivity> page = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup();
        MainLooper.await(150, () -> CourseReadTimeUtils.readTimerSubscription != null);
        assertNotNull(CourseReadTimeUtils.readTimerSubscription);

        page.pause();
        assertNull(CourseReadTimeUtils.readTimerSubscription);
        page.resume();
        assertNotNull(CourseReadTimeUtils.readTimerSubscription);
    }

    @Test
    public void savingAReadingSessionKeepsTheNumberItsHeartbeatsReached() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            CourseReadTimeUtils.startNewSession("3001", "", 1L, 0L);
            CourseReadTimeUtils.syncProgress("3001", 1L);
            CourseReadTimeUtils.syncProgress("3001", 1L);
            CourseReadTimeUtils.syncProgress("3001", 1L);
            // the session is saved three seconds on; the next heartbeat goes on from the third
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            CourseReadTimeUtils.syncProgress("3001", 1L);
            assertEquals(4, CourseReadTimeUtils.findRecord("3001", 1L).getSerialNum());
        } finally {
            RxJavaPlugins.reset();
            CourseReadTimeUtils.stopReadTimer("3001", 1L);
            CourseReadTimeUtils.deleteLocalRecords();
        }
    }

    @Test
    public void leavingACourseNotYetStudiedAsksFirst() throws Exception {
        final CourseInfoActivity activity = open(3001L);
        MainLooper.await(150, () -> "Safe lifting".contentEquals(activity.titleText.getText()));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogCancel).performClick();
        assertTrue(!activity.isFinishing());

        activity.onBackPressed();
        TextView leave = ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm);
        assertEquals("Leave", leave.getText().toString());
        leave.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedProgressRequestClosesThePageWithTheServersMessage() throws Exception {
        // the progress service is not where the app looks: the server refuses the path
        ApiEndpoints.satHost = standIn.server.url() + "/gone";
        final CourseInfoActivity activity = open(3004L);
        MainLooper.await(150, activity::isFinishing);

        assertTrue(activity.isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("no such path") && toast.contains("studyingCourseProgress"));
        assertNull(CourseInfoActivity.getCourse(activity));
    }

    @Test
    public void aCourseOfAnUnknownTypeClosesThePage() throws Exception {
        final CourseInfoActivity activity = open(3003L);
        MainLooper.await(150, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.course_info_activity_025), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadedCourseIsListedInTheDownloadsAndOpensOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        final CourseInfoActivity activity = open(3002L);
        MainLooper.await(150, () -> "Forklift manual".contentEquals(activity.titleText.getText()));

        // the page that renders wires its buttons: like, favourite and comment with the download
        assertTrue(activity.likeLayout.hasOnClickListeners() && activity.collectLayout.hasOnClickListeners()
                && activity.commentLayout.hasOnClickListeners());
        activity.downloadLayout.performClick();
        // off WiFi the page asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(150, () -> service.finishedItems.size() == 1);
        assertEquals(1, service.finishedItems.size());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadActivity.start(host);
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        MainLooper.await(50, () -> downloads.downloadItems.size() == 1);
        View row = downloads.adapter.getView(0, null, downloads.listView);
        assertEquals("Forklift manual", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        row.findViewById(R.id.mLayoutRoot).performClick();
        OfflineCourseInfoActivity offline = Robolectric.buildActivity(OfflineCourseInfoActivity.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        assertEquals("Forklift manual", offline.titleText.getText().toString());
        assertTrue(!offline.isFinishing());
        // its pages come from the downloaded copy, decrypted and unpacked on the device
        MainLooper.await(150, () -> offline.pageUrls.size() == 3 && new File(offline.pageUrls.get(2)).isFile());
        assertTrue(offline.pageUrls.get(0), new File(offline.pageUrls.get(0)).isFile());
    }

    @Test
    public void theCourseListsItsCommentsThenItsQuestionsAndKeepsTheFavourite() throws Exception {
        final CourseInfoActivity activity = open(101L);
        MainLooper.await(150, () -> activity.commentList.size() == 2);

        NewCommentVo liked = (NewCommentVo) activity.commentList.get(0);
        assertEquals("Clear steps, easy to follow.", liked.getCommentRemark());
        // the comment that alice liked counts her like and reads as liked
        assertEquals("1", liked.getHits());
        assertTrue(liked.isHasAppraised());
        // Newest lists alice's later comment first
        activity.findViewById(R.id.mTvTabFilterNew).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        MainLooper.await(150, () -> activity.commentList.size() == 2 && activity.commentList.get(0) != liked);
        assertEquals("The closing part helped me most.", ((NewCommentVo) activity.commentList.get(0)).getCommentRemark());
        // the activity that the course enters, listed under the course
        MainLooper.await(150, () -> activity.commentListView.getAdapter() != null);
        assertEquals("Spring quiz", ((ActivityInfoVo) activity.commentListView.getAdapter().getItem(0)).getActivityName());
        // the question tab's list: the course's questions, the answered one with its answer (a tap
        // on the tab scrolls the list smoothly, which never ends under Robolectric)
        View questionFilters = (View) activity.findViewById(R.id.mTvQuestionFilterAll).getParent();
        assertEquals(View.GONE, questionFilters.getVisibility());
        activity.selectTab(activity.finishedView, false);
        assertEquals(View.VISIBLE, questionFilters.getVisibility());
        // the tab's reload lists every question under the All filter that it marks, whichever
        // sort the comments had (once the tab's own requests have answered)
        standIn.settle();
        CourseInfoActivity.callLoadQuestions(activity, false);
        MainLooper.await(150, () -> activity.pendingItems.size() > 0);
        MainLooper.await(20, () -> false);
        assertEquals(2, activity.pendingItems.size());
        CourseQuestionVo asked = (CourseQuestionVo) activity.pendingItems.get(0);
        assertEquals("How do I open a call with a busy customer?", asked.getContent());
        assertEquals("Ask when a better time is, and call then.", asked.getAnswerVo().getContent());
        assertEquals("0", asked.getHits());
        // Unanswered lists only the open question, Answered only the answered one
        java.util.List<Object> open = questionsUnder(activity, R.id.mTvQuestionFilterNoAnswer);
        assertEquals(1, open.size());
        assertEquals("What if the customer says no twice?", ((CourseQuestionVo) open.get(0)).getContent());
        java.util.List<Object> answered = questionsUnder(activity, R.id.mTvQuestionFilterHasAnswer);
        assertEquals(1, answered.size());
        assertEquals("How do I open a call with a busy customer?", ((CourseQuestionVo) answered.get(0)).getContent());

        // alice's saved course reads as saved; she removes it and saves it again: the server keeps
        // it among her favourite courses, with its title
        assertTrue(activity.collectIcon.isSelected());
        activity.toggleFavorite();
        MainLooper.await(150, () -> !activity.collectIcon.isSelected());
        assertEquals(1, standIn.server.items("favoriteCourses").size());
        activity.toggleFavorite();
        MainLooper.await(150, activity.collectIcon::isSelected);
        assertEquals(2, standIn.server.items("favoriteCourses").size());
        JsonObject saved = standIn.server.items("favoriteCourses").get(1).getAsJsonObject();
        assertEquals("1", saved.get("userId").getAsString());
        assertEquals("Selling basics", saved.get("title").getAsString());
    }

    @Test
    public void anEmptyCommentIsRefusedAndOneSentFromThePageIsListedWithNoLikesYetAndALikeIsKept() throws Exception {
        final CourseInfoActivity activity = open(102L);
        MainLooper.await(150, () -> "Customer care".contentEquals(activity.titleText.getText()));
        activity.findViewById(R.id.mCommentHint).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // an empty comment is refused: the dialog stays open and nothing is kept
        dialog.findViewById(R.id.mTvSend).performClick();
        MainLooper.await(150, () -> "missing content".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.mEdtContent)).setText("Listening first works well");
        dialog.findViewById(R.id.mTvSend).performClick();
        MainLooper.await(150, () -> !dialog.isShowing());
        // the page reloads its comments a moment after the send
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        MainLooper.await(150, () -> activity.commentList.size() == 1);

        NewCommentVo sent = (NewCommentVo) activity.commentList.get(0);
        assertEquals("Listening first works well", sent.getCommentRemark());
        assertEquals("0", sent.getHits());
        // a like on the comment is counted and kept: the course opened again reads it liked
        activity.questionAdapter.getView(0, null, activity.listView).findViewById(R.id.mUpView).performClick();
        MainLooper.await(150, () -> "1".equals(sent.getHits()));
        assertTrue(sent.isHasAppraised());

        // a like is kept: the course opened again counts it
        activity.findViewById(R.id.mLayoutLike).performClick();
        MainLooper.await(150, () -> "1".contentEquals(activity.likeCountText.getText()));
        final CourseInfoActivity again = open(102L);
        MainLooper.await(150, () -> "Customer care".contentEquals(again.titleText.getText()));
        assertEquals("1", again.likeCountText.getText().toString());
        assertTrue(again.likeIcon.isSelected());
        MainLooper.await(150, () -> again.commentList.size() == 1);
        assertTrue(((NewCommentVo) again.commentList.get(0)).isHasAppraised());
        assertEquals("1", ((NewCommentVo) again.commentList.get(0)).getHits());
    }

    @Test
    public void aCourseThatTheUserLikedInTheDataOpensLikedAndRefusesASecondLike() throws Exception {
        UserPrefs.setUserId("2");
        UserPrefs.setAccessToken(standIn.server.session("2"));
        final CourseInfoActivity activity = open(101L);
        MainLooper.await(150, () -> "Selling basics".contentEquals(activity.titleText.getText()));
        assertTrue(activity.likeIcon.isSelected());
        activity.findViewById(R.id.mLayoutLike).performClick();
        assertEquals("You have already liked this course", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNextPageOfCommentsAddsTheRestWithoutRepeatsAndEndsTheList() throws Exception {
        final java.util.concurrent.atomic.AtomicInteger kept = new java.util.concurrent.atomic.AtomicInteger();
        for (int i = 1; i <= 21; i++) {
            app.net.api.ApiRequests.postComment("Comment " + i, "0", "102", 0, null, new app.net.api.JsonResponseCallback() {
                @Override
                public void onSuccess(String data, int code, String message) {
                    kept.incrementAndGet();
                }

                @Override
                public void onError(int code, String message) {
                }
            });
        }
        MainLooper.await(300, () -> kept.get() == 21);
        final CourseInfoActivity activity = open(102L);
        MainLooper.await(150, () -> activity.commentList.size() == 20);
        assertTrue(activity.listView.loadMoreEnabled);

        activity.listView.startLoadMore();
        MainLooper.await(150, () -> activity.commentList.size() > 20);
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (Object comment : activity.commentList) {
            ids.add(((NewCommentVo) comment).getCommentId());
        }
        assertEquals(21, ids.size());
        assertTrue(!activity.listView.loadMoreEnabled);
    }

    @Test
    public void aReplyIsListedWithTheCommentItAnswers() throws Exception {
        final CourseInfoActivity activity = open(101L);
        MainLooper.await(150, () -> activity.commentList.size() == 2);
        activity.questionAdapter.getView(0, null, activity.listView).findViewById(R.id.mResView).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.mEdtContent)).setText("Agreed");
        dialog.findViewById(R.id.mTvSend).performClick();
        MainLooper.await(150, () -> !dialog.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        MainLooper.await(150, () -> activity.commentList.size() == 3);

        NewCommentVo reply = (NewCommentVo) activity.commentList.get(2);
        assertEquals("Agreed", reply.getCommentRemark());
        assertEquals("Clear steps, easy to follow.", reply.getNewParentCommentVo().getCommentRemark());
    }

    @Test
    public void aQuestionAskedOnTheQuestionTabIsListedThere() throws Exception {
        // the company lets its users ask on a course that takes questions, as stored on login
        app.config.ModuleConfigWriter.saveModuleConfigs(RuntimeEnvironment.getApplication(),
                standIn.server.items("companies").get(0).getAsJsonObject().get("modules").toString(), null);
        final CourseInfoActivity activity = open(101L);
        MainLooper.await(150, () -> activity.commentList.size() == 2);
        activity.selectTab(activity.finishedView, false);
        activity.findViewById(R.id.mCommentHint).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // the writing dialog offers Ask, which sends the text as a question
        View ask = dialog.findViewById(R.id.mTvQuestionMode);
        assertEquals(View.VISIBLE, ask.getVisibility());
        ask.performClick();
        ((TextView) dialog.findViewById(R.id.mEdtContent)).setText("How long does a close take?");
        dialog.findViewById(R.id.mTvSend).performClick();
        MainLooper.await(150, () -> !dialog.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        MainLooper.await(150, () -> activity.pendingItems.size() == 3);

        assertEquals("How long does a close take?", ((CourseQuestionVo) activity.pendingItems.get(2)).getContent());
        assertEquals(0, activity.commentList.size());
    }

    /** The company's Learn module with one switch on, as the module configuration hands it over. */
    private static void theCompanySwitchesOn(String attrCode) {
        app.config.ModuleConfigWriter.saveModuleConfigs(RuntimeEnvironment.getApplication(),
                "[{\"moduleCode\":\"MODEL_CONFIG_STUDY\",\"moduleName\":\"Learn\",\"attributes\":"
                        + "[{\"attrCode\":\"" + attrCode + "\",\"attrValue\":\"Y\"}]}]", null);
    }

    @Test
    public void aCompanyThatClosesCourseCommentsGetsNoCommentsTabAndOnlyANotice() throws Exception {
        theCompanySwitchesOn("HIDE_COURSE_COMMENT");
        final CourseInfoActivity activity = open(101L);
        String closed = activity.getString(R.string.course_info_activity_084);
        MainLooper.await(150, () -> !activity.pendingIds.isEmpty());

        assertTrue(activity.pendingIds.toString(), !activity.pendingIds.contains(activity.getString(R.string.course_info_activity_082)));
        assertEquals(closed, activity.commentHintView.getHint().toString());
        activity.commentHintView.performClick();
        assertEquals(closed, ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.commentList.size());
    }

    @Test
    public void theCoursesAuthorAnswersAnOpenQuestion() throws Exception {
        final CourseInfoActivity activity = open(101L);
        MainLooper.await(150, () -> activity.commentList.size() == 2);
        activity.selectTab(activity.finishedView, false);
        activity.loadQuestions(false);
        MainLooper.await(150, () -> activity.pendingItems.size() == 2);

        // alice wrote the course: its open question offers her the answer button
        activity.questionAdapter.getView(1, null, activity.listView).findViewById(R.id.mTvMakeAnswer).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakeAnswerActivity.class.getName(), started.getComponent().getClassName());
        final MakeAnswerActivity answer = Robolectric.buildActivity(MakeAnswerActivity.class, started).setup().get();
        answer.answerEdit.setText("Ask what worries them, then answer that.");
        answer.findViewById(R.id.mTvSendAnswer).performClick();
        MainLooper.await(150, answer::isFinishing);
        // back on the page, its question tab reloads and lists the question with its answer alone
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        MainLooper.await(150, () -> activity.pendingItems.size() == 2
                && ((CourseQuestionVo) activity.pendingItems.get(1)).getAnswerVo() != null);
        // no later answer of the reload clears it
        MainLooper.await(20, () -> false);
        assertEquals(0, activity.commentList.size());
        assertEquals("Ask what worries them, then answer that.",
                ((CourseQuestionVo) activity.pendingItems.get(1)).getAnswerVo().getContent());

        // the course opened again lists the question with its answer
        final CourseInfoActivity again = open(101L);
        MainLooper.await(150, () -> again.commentList.size() == 2);
        again.selectTab(again.finishedView, false);
        again.loadQuestions(false);
        MainLooper.await(150, () -> again.pendingItems.size() == 2);
        assertEquals("Ask what worries them, then answer that.",
                ((CourseQuestionVo) again.pendingItems.get(1)).getAnswerVo().getContent());
        // the answered question has moved to Answered
        assertEquals(3203L, ((CourseQuestionVo) questionsUnder(again, R.id.mTvQuestionFilterHasAnswer).get(1)).getQuestionId());
        // she deletes her own question: the server no longer keeps it
        again.onDelete(1);
        MainLooper.await(150, () -> !standIn.server.items("courseQuestions").toString().contains("3203"));
        assertTrue(!standIn.server.items("courseQuestions").toString().contains("3203"));
    }

    @Test
    public void aVideoCourseShowsItsLengthAndPlaysInItsPlayer() throws Exception {
        final CourseInfoActivity activity = open(3011L);
        MainLooper.await(150, () -> activity.findViewById(R.id.mTvVideoDuration) != null
                && "01:35".contentEquals(((TextView) activity.findViewById(R.id.mTvVideoDuration)).getText()));
        assertEquals("01:35", ((TextView) activity.findViewById(R.id.mTvVideoDuration)).getText().toString());

        activity.findViewById(R.id.mLayoutVideoPlay).performClick();
        // off WiFi the page asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mTXVideoPlayer).getVisibility());
        // full screen and back: the page's status bar keeps its dark icons on the light header
        activity.videoPlayer.findViewById(R.id.mIvFullScreen).performClick();
        activity.onBackPressed();
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void aVideoWatchedBeforeOffersToGoOnFromWhereItWasLeft() throws Exception {
        final CourseInfoActivity activity = open(3011L);
        MainLooper.await(150, () -> activity.findViewById(R.id.mTvVideoDuration) != null
                && "01:35".contentEquals(((TextView) activity.findViewById(R.id.mTvVideoDuration)).getText()));
        activity.findViewById(R.id.mLayoutVideoPlay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        // the user had watched the first minute of this video
        VideoWatchUtils.saveWatchTime(activity.videoPlayer.getVideoResourcesUrl(), 60000);

        activity.videoPlayer.onPlayStarted();
        assertEquals(View.VISIBLE, activity.layoutWatchJump.getVisibility());
    }

    @Test
    public void anAudioCoursePlaysOnItsOwnWhenTheCompanySaysSo() throws Exception {
        theCompanySwitchesOn("SECTION_AUDIO_COURSE_AUTO_PLAY");
        final CourseInfoActivity activity = open(3012L);
        // the player leaves its waiting state once it is handed the course's audio
        MainLooper.await(150, () -> activity.audioPlayer != null && !activity.audioPlayer.loading);
        assertTrue(!activity.audioPlayer.loading);
    }

    @Test
    public void aCoursesAttachmentIsDownloaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final CourseInfoActivity activity = open(101L);
        MainLooper.await(150, () -> CourseInfoActivity.getChapterListView(activity).getChildCount() == 2);
        final View pdf = CourseInfoActivity.getChapterListView(activity).getChildAt(0);
        assertEquals("Sales steps.pdf", ((TextView) pdf.findViewById(R.id.mTvName)).getText().toString());

        // its download button says so (its placeholder art was white on the white row)
        assertEquals("Download", ((TextView) pdf.findViewById(R.id.mIvDownload)).getText().toString());
        pdf.findViewById(R.id.mIvDownload).performClick();
        MainLooper.await(150, pdf::hasOnClickListeners);
        // downloaded: the row opens the file in place of offering its download
        assertTrue(pdf.hasOnClickListeners());
        assertEquals(View.GONE, pdf.findViewById(R.id.mIvDownload).getVisibility());
    }
}

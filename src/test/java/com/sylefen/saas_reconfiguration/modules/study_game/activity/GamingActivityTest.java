package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.sylefen.manager_puyi.R;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import app.host.MainLooper;
import app.platform.client.module.game.fragment.CourseDetailFragment;
import app.util.AppUtils;
import server.AppServerRule;

/** Playing a quest's pages, signed in to the server stand-in's company as alice. */
@RunWith(RobolectricTestRunner.class)
public class GamingActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    @Before
    public void setUp() throws Exception {
        // The field is static, so without this reset its value from an earlier test's clicks would
        // carry into this one.
        AppUtils.lastClickTime = 0;
    }

    /** Starts the game as the game detail dialog does, with the given pass. */
    private GamingActivity open(StartPassVo pass) {
        // get() returns the activity that setup() has already taken through create, start and
        // resume.
        return starting(pass).get();
    }

    /** The game, set up as the game detail dialog starts it with the given pass. */
    private ActivityController<GamingActivity> starting(StartPassVo pass) {
        // The host's shadow records the intent that start() sends instead of launching it, and
        // getNextStartedActivity() below takes that recorded intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GamingActivity.start(host, "10001", "10012", "Spot the hazards", pass, "", false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building from the captured intent gives the game exactly the extras that start() packed.
        return Robolectric.buildActivity(GamingActivity.class, intent).setup();
    }

    /** alice's run 10022 of the quest 10012, at its one page of that type and content. */
    private static StartPassVo pass(int contentType, String questContentId) {
        // The tests use content type 1 for a reading page and 2 for a quiz page.
        StartPassInfoVo page = new StartPassInfoVo();
        page.setContentType(contentType);
        page.setQuestContentId(questContentId);
        List<StartPassInfoVo> pages = new ArrayList<>();
        pages.add(page);
        StartPassVo pass = new StartPassVo();
        // The quest run id 10022 is what the submission test later expects the saved quest result
        // to carry.
        pass.setGameInstId("10020");
        pass.setQuestInstId("10022");
        pass.setRoundMinContentLs(pages);
        return pass;
    }

    /** Opens the quest 10012 at its quiz page and waits until the page has loaded its question. */
    private GamingActivity openExamPage() throws Exception {
        StartPassVo pass = pass(2, "10042");
        // This content id is the exam that the submission test later expects as examId 10061.
        pass.getRoundMinContentLs().get(0).setContentId("10061");
        GamingActivity activity = open(pass);
        CourseDetailFragment fragment = (CourseDetailFragment) activity.fragmentList.get(0);
        MainLooper.await(250, () -> fragment.examQuestions != null);
        return activity;
    }

    @Test
    public void loadsTheQuestionsOfAPageAndAsksForAnAnswerBeforeSubmitting() throws Exception {
        int kept = standIn.server.items("examResults").size();
        GamingActivity activity = openExamPage();
        CourseDetailFragment fragment = (CourseDetailFragment) activity.fragmentList.get(0);

        assertEquals("What must stay clear at all times?", fragment.examQuestions.get(0).getName());
        assertEquals("Spot the hazards", activity.titleView.getText().toString());
        assertEquals("1/1", activity.pageNumberText.getText().toString());
        assertEquals("Submit", activity.nextButton.getText().toString());
        assertEquals(1, fragment.getAnswerHelper().getQuestionViews().size());
        // a quiz page shows no course under its questions
        assertEquals(android.view.View.GONE, fragment.courseLayout.getVisibility());

        // Clicking Submit with no option chosen must only show the toast, so the result count
        // stays at its earlier value.
        activity.nextButton.performClick();
        assertEquals("Please choose an answer", ShadowToast.getTextOfLatestToast());
        assertEquals(kept, standIn.server.items("examResults").size());
    }

    @Test
    public void anAnsweredLastPageIsSubmittedAndOpensTheResult() throws Exception {
        int kept = standIn.server.items("examResults").size();
        GamingActivity activity = openExamPage();
        CourseDetailFragment fragment = (CourseDetailFragment) activity.fragmentList.get(0);

        // the second option, "The fire exits", is the right one
        ViewGroup options = fragment.getAnswerHelper().getQuestionViews().get(0).getRootView().findViewById(R.id.mLayoutOptions);
        // Child index 1 is the second option.
        options.getChildAt(1).performClick();
        activity.nextButton.performClick();
        // Submitting asks for confirmation first; nothing is sent until the dialog's confirm
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDialogConfirm).performClick();
        MainLooper.await(250, activity::isFinishing);

        JsonArray exams = standIn.server.items("examResults");
        assertEquals(kept + 1, exams.size());
        // The new exam result is appended, so it sits at index kept.
        JsonObject exam = exams.get(kept).getAsJsonObject();
        assertEquals(10061, exam.get("examId").getAsLong());
        assertEquals(1, exam.get("rightCount").getAsInt());
        // the page's score is kept as a result of the quest's run, which the result screen opened next shows
        JsonArray results = standIn.server.items("questResults");
        // The newest quest result is the last entry.
        JsonObject saved = results.get(results.size() - 1).getAsJsonObject();
        assertEquals("10012", saved.get("questId").getAsString());
        assertEquals("10022", saved.get("questInstId").getAsString());
        assertEquals(10065, saved.get("examResultId").getAsLong());
        assertEquals("10051", saved.get("questContentInstId").getAsString());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen is built from the intent the game started, so it gets the ids the game
        // passed on.
        final GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, next).setup().get();
        MainLooper.await(150, () -> result.result != null);
        assertEquals("10", result.scoreText.getText().toString());
        // the quest's pass score is 10, its first star's too: the run passes with one star, above
        // the 0 of alice's earlier run
        assertTrue(result.result.isPass());
        assertEquals(1, result.result.getStarNum());
        assertEquals("Best score: 10", result.bestScoreText.getText().toString());
        // the run's answers are its analysis, under "Answer analysis": the quiz's one question
        // opens with the answer chosen
        assertEquals(android.view.View.VISIBLE, result.answerTipsLayout.getVisibility());
        // A null convertView makes the adapter build a fresh row, and clicking it starts the
        // analysis screen captured next.
        result.adapter.getView(0, null, result.listView).performClick();
        GameResultAnalysisActivity page = Robolectric.buildActivity(GameResultAnalysisActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals(1, page.resultAnalyzer.getQuestionViews().size());
        assertTrue(page.resultAnalyzer.getQuestionViews().get(0).getSubmitBean().getUserAnswer().contains(10073L));
    }

    @Test
    public void aReadingPageShowsTheCourseItHolds() throws Exception {
        GamingActivity activity = open(pass(1, "10041"));
        final CourseDetailFragment fragment = (CourseDetailFragment) activity.fragmentList.get(0);
        // titleText is checked for null first because the course loads after setup.
        MainLooper.await(250, () -> fragment.titleText != null && "Safe lifting".contentEquals(fragment.titleText.getText()));
        assertEquals("Safe lifting", fragment.titleText.getText().toString());
        assertEquals(android.view.View.VISIBLE, fragment.courseLayout.getVisibility());
    }

    @Test
    public void aReadingPagesCourseOpensItsExercises() throws Exception {
        GamingActivity activity = open(pass(1, "10041"));
        final CourseDetailFragment fragment = (CourseDetailFragment) activity.fragmentList.get(0);
        // The exercise row shows only once the course has loaded, so the test waits for it to
        // become visible.
        MainLooper.await(250, () -> fragment.exercisesLayout != null && fragment.exercisesLayout.getVisibility() == android.view.View.VISIBLE);

        // the course's exercise, not yet taken, starts as an exam of its own
        fragment.doExercisesText.performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        MainLooper.await(250, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent exam = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity.class.getName(),
                exam.getComponent().getClassName());
        // Default 0 makes a missing extra fail the check rather than pass it.
        assertEquals(3101L, exam.getLongExtra("_id", 0));
    }

    @Test
    public void aGameClosedWhileItsHeartbeatIsAnsweredStartsNoNewTimer() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler work now runs only when the test advances this clock, so the
        // heartbeat can be timed exactly.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            StartPassVo pass = pass(2, "10042");
            pass.getRoundMinContentLs().get(0).setContentId("10061");
            // starting() keeps the controller so the test can drive pause, stop and destroy
            // itself.
            ActivityController<GamingActivity> game = starting(pass);
            // a quiz page sends its heartbeat within a minute; the game is closed before the answer arrives
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            // Idling the main looper runs whatever the heartbeat posted there before the game is
            // torn down.
            shadowOf(Looper.getMainLooper()).idle();
            game.pause().stop().destroy();
            standIn.settle();

            assertTrue(game.get().timerDisposable.isDisposed());
        } finally {
            // Resetting in finally keeps the test clock from leaking into later tests even when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void withoutAPassTheGameSaysSoAndCloses() {
        // A null pass is the case the game must refuse.
        GamingActivity activity = open(null);

        assertEquals("The quest could not be loaded", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

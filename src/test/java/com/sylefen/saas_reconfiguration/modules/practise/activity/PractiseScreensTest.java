/*
 * Drives the practice screens under Robolectric against a local HTTP server that an AppServerRule
 * starts for each test. Each activity is built from the intent its real caller produces, and the
 * server's stored items are read to check what the screens sent. Replies arrive asynchronously, so
 * each step waits through MainLooper.await for a visible effect before asserting, and the practice
 * run uses playFor to advance the main looper's clock so timed playback and recording steps fire.
 * Some tests point ApiEndpoints.aiTrainHost at a path the server refuses, and one switches
 * UserPrefs to a second user partway through.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionKeywordVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.practise.bean.StartAiTrainVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import com.google.gson.JsonArray;

import app.host.MainLooper;
import app.net.api.ApiEndpoints;
import server.AppServerRule;

/**
 * The practice screens opened as their callers open them, on the server stand-in's trainings,
 * signed in as alice: the list of trainings (and a refused list request), a practice run from the ready page's Start through
 * its answer to its result, history, rank, result and question result, the
 * model answer with its keywords marked, and the practice page that closes when it is opened
 * without its training; and the ready page and ranking of bob, who has no result.
 */
@RunWith(RobolectricTestRunner.class)
public class PractiseScreensTest {

    /**
     * A fresh server for each test; its argument "1" matches the userId the server records on a
     * result started by the signed-in user, as the practice run checks after Start.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule("1");

    /**
     * Builds the list's intent by hand with only the title extra, which the list page shows as its
     * header title.
     */
    private static Intent listIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseListActivity.class);
        intent.putExtra("title", "AI coach");
        return intent;
    }

    @Test
    public void listShowsTheTrainingsOfTheServer() throws Exception {
        // setup() runs the lifecycle through resume, so the list request is already sent; the
        // await lets its reply fill items.
        final PractiseListActivity activity = Robolectric.buildActivity(PractiseListActivity.class, listIntent()).setup().get();
        MainLooper.await(100, () -> activity.items.size() == 2);

        assertEquals("AI coach", activity.header.tvTitle.getText().toString());
        // The adapter count must equal the two trainings the server holds.
        assertEquals(2, activity.adapter.getCount());
        assertEquals("Handling a complaint", activity.items.get(1).getName());
        // with the pictures of its first three in the ranking
        android.view.View row = activity.adapter.getView(1, null, activity.listView);
        // The row is built detached by getView, so the third avatar is visible only because that
        // training's ranking has at least three entries; the third entry is checked next.
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.mIvUserHead3).getVisibility());
        assertEquals("Cathy Lin", activity.items.get(1).getRanking().get(2).getRealName());
    }

    @Test
    public void refusedListShowsTheServerMessage() throws Exception {
        // aiTrainHost is a static the endpoints read, so changing it before the activity is built
        // sends the list request to the closed path, where it is refused.
        ApiEndpoints.aiTrainHost = standIn.server.url() + "/closed"; // a server that knows none of the app's paths
        final PractiseListActivity activity = Robolectric.buildActivity(PractiseListActivity.class, listIntent()).setup().get();
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

        // The toast carries the message text of the server's refusal, and the assertion prints it
        // if the prefix differs; the list stays empty.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        assertEquals(0, activity.items.size());
    }

    @Test
    public void aRankingThatCannotLoadClosesItsLoading() throws Exception {
        ApiEndpoints.aiTrainHost = standIn.server.url() + "/closed"; // the user's own rank is refused
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // launch builds the rank intent as callers do; the last argument is 1 here and 2 for the
        // assessment's ranking further down.
        PractiseRankActivity.launch(caller, 5501L, 1);
        final PractiseRankActivity rank = Robolectric.buildActivity(PractiseRankActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("no such path"));
        // A failed load must still dismiss the loading dialog, and the page stays open instead of
        // finishing, unlike the ready page when its training cannot load.
        org.junit.Assert.assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.junit.Assert.assertFalse(rank.isFinishing());
    }

    @Test
    public void modelAnswerMarksItsKeywords() {
        AiQuestionKeywordVo keyword = new AiQuestionKeywordVo();
        // startIndex 6 and endIndex 10 mark characters 6 through 10, and the span ends at 11, so
        // the page treats endIndex as inclusive and adds one for the span's exclusive end.
        keyword.setStartIndex(6);
        keyword.setEndIndex(10);
        AiQuestionVo question = new AiQuestionVo();
        question.setAnswerEssay("Thank you for waiting");
        question.setKeywords(Arrays.asList(keyword));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseStandardTextActivity.class);
        // The question travels as a Serializable extra under "aiQuestionVo", the key the
        // model-answer page reads.
        intent.putExtra("aiQuestionVo", question);

        PractiseStandardTextActivity activity =
                Robolectric.buildActivity(PractiseStandardTextActivity.class, intent).setup().get();

        Spanned text = (Spanned) activity.tvText.getText();
        assertEquals("Thank you for waiting", text.toString());
        // Only BackgroundColorSpan is collected, so other styling on the text does not affect the
        // check; one keyword gives exactly one span.
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, text.getSpanStart(spans[0]));
        assertEquals(11, text.getSpanEnd(spans[0]));
    }

    @Test
    public void practiseWithoutItsTrainingCloses() {
        // The intent has no trainVo extra, so the page finishes during setup and toasts
        // practise_activity_006.
        PractiseActivity activity = Robolectric.buildActivity(PractiseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PractiseActivity.class)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.practise_activity_006), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsNotSentWithoutATag() throws Exception {
        // Both ids are long extras; the feedback that gets sent carries questionResultId 4 as read
        // from here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseResultFeedbackActivity.class);
        intent.putExtra("resultId", 3L);
        intent.putExtra("questionResultId", 4L);
        final PractiseResultFeedbackActivity activity =
                Robolectric.buildActivity(PractiseResultFeedbackActivity.class, intent).setup().get();
        // The opinion tags come from the server, so both tag views must exist before anything is
        // clicked.
        MainLooper.await(100, () -> activity.opinionTypeViews.size() == 2);

        // Submitting with no tag selected toasts practise_result_feedback_activity_007 and sends
        // nothing, so the server's opinionFeedbacks stays empty.
        activity.tvSubmit.performClick();

        assertEquals(activity.getString(R.string.practise_result_feedback_activity_007), ShadowToast.getTextOfLatestToast());
        assertEquals(0, standIn.server.items("opinionFeedbacks").size());
    }

    @Test
    public void feedbackWithATagIsSentAndClosesThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseResultFeedbackActivity.class);
        intent.putExtra("resultId", 3L);
        intent.putExtra("questionResultId", 4L);
        final PractiseResultFeedbackActivity activity =
                Robolectric.buildActivity(PractiseResultFeedbackActivity.class, intent).setup().get();
        MainLooper.await(100, () -> activity.opinionTypeViews.size() == 2);

        // Clicking the first tag view selects it; the submit then posts it, and the page toasts
        // practise_result_feedback_activity_008 and finishes.
        activity.opinionTypeViews.get(0).performClick();
        activity.tvSubmit.performClick();
        MainLooper.await(100, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.practise_result_feedback_activity_008), ShadowToast.getTextOfLatestToast());
        JsonArray kept = standIn.server.items("opinionFeedbacks");
        assertEquals(1, kept.size());
        // tagName is stored as a JSON array of the chosen tags' names, so one selected tag gives a
        // one-element array; toString keeps the brackets and quotes.
        assertEquals("[\"Wrong score\"]", kept.get(0).getAsJsonObject().get("tagName").toString());
        assertEquals("4", kept.get(0).getAsJsonObject().get("questionResultId").getAsString());
    }

    /**
     * Uses PractiseReadyActivity.start so the intent carries the same extras a real caller sets;
     * the started intent is taken from the throwaway caller's shadow.
     */
    private static Intent readyIntent(long trainId) {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PractiseReadyActivity.start(caller, trainId);
        return shadowOf(caller).getNextStartedActivity();
    }

    @Test
    public void readyShowsTheTrainingAndBlocksAnUsedUpTraining() throws Exception {
        // an assessment with no tries left
        final PractiseReadyActivity activity = Robolectric.buildActivity(PractiseReadyActivity.class, readyIntent(5502L)).setup().get();
        // The title fills once the training's details reply arrives, so a non-empty title is the
        // sign the page has loaded.
        MainLooper.await(100, () -> activity.titleText.getText().length() > 0);

        assertEquals("Handling a complaint", activity.titleText.getText().toString());
        assertEquals("Mr. Grant  Unhappy customer", activity.userInfoText.getText().toString());
        // The tip is formatted with the tries left: 0 here, where the second user later sees 2 for
        // the same assessment.
        assertEquals(activity.getString(R.string.practise_ready_activity_002, 0), activity.tipText.getText().toString());

        // With no tries left, Start toasts practise_ready_activity_014 instead of opening the
        // practice.
        activity.startText.performClick();
        assertEquals(activity.getString(R.string.practise_ready_activity_014), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPractiseRunsFromStartThroughItsAnswerToItsResult() throws Exception {
        // the training's package comes from the stand-in and is unpacked before the start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Training 5501 is the practice whose one question, 5701, the started result must carry.
        final PractiseReadyActivity ready = Robolectric.buildActivity(PractiseReadyActivity.class, readyIntent(5501L)).setup().get();
        MainLooper.await(100, () -> ready.titleText.getText().length() > 0);

        ready.startText.performClick();
        // Start fetches and unpacks the package first, so the practice opens asynchronously; peek
        // waits without consuming the intent that the next line takes.
        MainLooper.await(100, () -> shadowOf(ready).peekNextStartedActivity() != null);
        Intent practise = shadowOf(ready).getNextStartedActivity();
        assertEquals(PractiseActivity.class.getName(), practise.getComponent().getClassName());
        // a new result of alice's, with the training's question to answer
        JsonArray results = standIn.server.items("aiTrainResults");
        // The server appends the started result to aiTrainResults, so the last item is the one
        // Start created; its index is kept to read the result's final state after submit.
        com.google.gson.JsonObject started = results.get(results.size() - 1).getAsJsonObject();
        assertEquals("1", started.get("userId").getAsString());
        StartAiTrainVo vo = (StartAiTrainVo) practise.getSerializableExtra("trainVo");
        assertEquals(started.get("resultId").getAsLong(), vo.getResultId());
        assertEquals(5701L, vo.getResults().get(0).getQuestionId());

        // the history lists the started practice, dated; its question, not answered yet, opens no result
        PractiseResultActivity unanswered = openLastResultInHistory(ready, 3);
        // The row is built detached, so the click reaches only a listener the adapter set on the
        // row itself; a question with no answer toasts instead of opening a result.
        unanswered.mAdapter.getView(0, null, unanswered.mListView).performClick();
        // An earlier toast may still be the latest, so the wait matches this message's start and
        // not just any toast.
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("This question"));
        assertEquals("This question has not been answered yet", ShadowToast.getTextOfLatestToast());

        // The practice: the asking video (an empty one, which begins and ends at once) brings the
        // question, and once its voice is over (hello.mp3: 800 samples at 8 kHz), the speak button.
        final PractiseActivity activity = Robolectric.buildActivity(PractiseActivity.class, practise).setup().get();
        // started is set once the player begins; the empty video ends at once, and the 2250 ms
        // that follow bring up the question text and start its voice.
        MainLooper.await(100, () -> activity.mTXVideoPlayer.started);
        playFor(2250);
        assertEquals(android.view.View.VISIBLE, activity.mTvShowStandardText.getVisibility());
        MainLooper.await(100, () -> activity.mTvQuestionText.getText().length() > 0);
        assertEquals("Say hello to a customer who walks in", activity.mTvQuestionText.getText().toString());
        assertEquals(android.view.View.INVISIBLE, activity.mIvSpeak.getVisibility());
        // 800 samples at 8 kHz last 100 ms, so 300 ms more are enough for the voice to end and the
        // speak button to become visible.
        playFor(300);
        assertEquals(android.view.View.VISIBLE, activity.mIvSpeak.getVisibility());

        // speaking: the answer time counts; what a device's recogniser hears is the answer, and its
        // recording, which the host's recorder leaves empty and the upload would refuse, has a few bytes
        activity.mIvSpeak.performClick();
        // The extra 300 ms lets recording begin and the timer show, with the answer limit shown as
        // one minute.
        playFor(300);
        MainLooper.await(100, () -> activity.mTvRecordTime.getText().toString().endsWith(" / 01:00"));
        assertTrue(activity.isRecording);
        // The recogniser's final_result event gives the text in results_recognition; it becomes
        // the answer that the history later shows as the modified content.
        activity.onEvent("asr.partial", "{\"result_type\":\"final_result\",\"results_recognition\":[\"Good morning, welcome to our shop.\"]}", null, 0, 0);
        // The first path in recordFiles is the recording the upload sends, so that file must not
        // be empty.
        java.nio.file.Files.write(java.nio.file.Paths.get(activity.recordFiles.get(0)), new byte[]{1, 2, 3, 4});
        // A second click on speak stops recording, after which Submit shows.
        activity.mIvSpeak.performClick();
        playFor(300);
        assertEquals(android.view.View.VISIBLE, activity.mTvSubmit.getVisibility());

        // submitted, the answer's result comes up, and the last question's Submit ends the practice
        activity.mTvSubmit.performClick();
        // The question's state turns to 2 once the server's result for the answer arrives; the
        // 3000 ms that follow let the score and content panels appear.
        MainLooper.await(100, () -> activity.startTrain.getResults().get(0).getState() == 2);
        playFor(3000);
        MainLooper.await(100, () -> activity.mP2LayoutContent.getVisibility() == android.view.View.VISIBLE
                && activity.mP2LayoutScore.getVisibility() == android.view.View.VISIBLE);
        // With one question, the button after the score reads Submit instead of next, and its
        // click finishes the practice and opens its result.
        assertEquals("Submit", activity.mP2TvNextOrSubmit.getText().toString());
        activity.mP2TvNextOrSubmit.performClick();
        MainLooper.await(100, activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PractiseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(vo.getResultId(), result.getLongExtra("resultId", 0));
        // The same result, read again at its index in aiTrainResults, now has state 2 on the
        // server.
        assertEquals("2", standIn.server.items("aiTrainResults").get(results.size() - 1).getAsJsonObject().get("state").getAsString());

        // the history lists it, and its question now opens the answer given
        PractiseResultActivity answered = openLastResultInHistory(ready, 3);
        // Now that the question has an answer, the click fetches its question result and opens it;
        // the content is the recognised text sent earlier.
        answered.mAdapter.getView(0, null, answered.mListView).performClick();
        MainLooper.await(100, () -> shadowOf(answered).peekNextStartedActivity() != null);
        QuestionResultVo given = (QuestionResultVo) shadowOf(answered).getNextStartedActivity().getSerializableExtra("questionResult");
        assertEquals("Good morning, welcome to our shop.", given.getModifiedContent());
    }

    /** The practice's history from the caller, and the result of its last record. */
    private static PractiseResultActivity openLastResultInHistory(android.app.Activity caller, int records) throws Exception {
        // Opens the history of training 5501 from the given caller and builds it from the intent
        // that call left.
        PractiseHistoryActivity.start(caller, 5501L);
        final PractiseHistoryActivity history = Robolectric.buildActivity(PractiseHistoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // records must equal the expected count, so callers pass the number the server should hold
        // at that point.
        MainLooper.await(100, () -> history.records.size() == records);
        // A positive submit time means the record is dated, including the one just started.
        assertTrue(history.records.get(records - 1).getSubmitTime() > 0);
        // Clicking the last row opens that record's result page; the wait for one question means
        // its questions have loaded.
        history.adapter.getView(records - 1, null, history.listView).performClick();
        final PractiseResultActivity result = Robolectric.buildActivity(PractiseResultActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> result.mAiQuestions.size() == 1);
        return result;
    }

    /** Runs the main thread while the given time passes on its clock. */
    private static void playFor(long millis) {
        // idleFor advances the main looper's clock by the given time and runs every task that
        // falls due, so delayed posts fire in order.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    @Test
    public void readyClosesWhenTheTrainingCannotLoad() throws Exception {
        // a training the server does not have
        final PractiseReadyActivity activity = Robolectric.buildActivity(PractiseReadyActivity.class, readyIntent(5599L)).setup().get();
        // Training 5599 is not on the server, so the details request fails and the page finishes
        // with the server's message.
        MainLooper.await(100, activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("nothing found"));
    }

    @Test
    public void historyListsTheRecordsAndOpensOne() throws Exception {
        // alice has two results of this training and one of the other: this one's are listed
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Only training 5501's results are listed, so two of the user's three results show.
        PractiseHistoryActivity.start(caller, 5501L);
        final PractiseHistoryActivity activity = Robolectric.buildActivity(PractiseHistoryActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> activity.adapter.getCount() > 0);

        assertEquals(2, activity.adapter.getCount());
        android.view.View row = activity.adapter.getView(0, null, activity.listView);
        // with the dimension of its answer
        assertEquals("Tone", ((android.widget.TextView) row.findViewById(R.id.mTvScoreType1)).getText().toString());
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.mLayoutScore1).getVisibility());
        // The click starts the result page with the training id and the first record's resultId as
        // long extras.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PractiseResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5501L, next.getLongExtra("aiTrainId", 0));
        assertEquals(5601L, next.getLongExtra("resultId", 0));
    }

    @Test
    public void resultShowsTheRankAndOpensAQuestionResult() throws Exception {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // launch takes the training id and the result id, which the page uses to load that result
        // and its rank.
        PractiseResultActivity.launch(caller, 5501L, 5601L);
        final PractiseResultActivity activity = Robolectric.buildActivity(PractiseResultActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> activity.mAiQuestions.size() == 1);

        assertEquals("Greeting a customer", activity.mTvTitle.getText().toString());
        assertEquals("Alice Chen", activity.mTvUserName.getText().toString());
        // The rank line is practise_result_activity_003 formatted with the user's rank, 3.
        assertEquals(activity.getString(R.string.practise_result_activity_003, 3), activity.mTvRankNum.getText().toString());

        android.view.View row = activity.mAdapter.getView(0, null, activity.mListView);
        // the answer's level shows
        org.junit.Assert.assertNotNull(((android.widget.ImageView) row.findViewById(R.id.mIvLevel)).getDrawable());
        row.performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionResultActivity.class.getName(), next.getComponent().getClassName());
        // the result of that question, of the two the server has
        assertEquals(5611L, ((com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo)
                next.getSerializableExtra("questionResult")).getQuestionResultId());
        // The fetched question result goes as a Serializable, with the result id and
        // showResultFeedback true for the user's own result; another user's result gets false, as
        // the podium test shows.
        assertEquals(5601L, next.getLongExtra("resultId", 0));
        assertTrue(next.getBooleanExtra("showResultFeedback", false));

        // its analysis page: the answer given and the model answer
        QuestionResultActivity question = Robolectric.buildActivity(QuestionResultActivity.class, next).setup().get();
        // A practice's question result gets two pages: the score page and the analysis page.
        assertEquals(2, question.viewPager.getAdapter().getCount());
        question.viewPager.setCurrentItem(1);
        // Idling lets the pager lay out the second page so its views can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Good morning, welcome to our shop.",
                ((android.widget.TextView) question.findViewById(R.id.mP2TvAsrText)).getText().toString());
        assertTrue(((android.widget.TextView) question.findViewById(R.id.mP2TvStandardText)).getText().toString()
                .endsWith("How can I help you today?"));
        // its score page's Feedback opens the feedback on this question's result
        question.findViewById(R.id.mP2TvScoreDisagree).performClick();
        // The disagree control on the score page opens feedback carrying this question result's
        // id.
        Intent feedback = shadowOf(question).getNextStartedActivity();
        assertEquals(PractiseResultFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(5611L, feedback.getLongExtra("questionResultId", 0));
    }

    @Test
    public void questionResultOfATestShowsOnlyTheScorePage() {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // As the practice result page opens it, with the question result it fetched.
        QuestionResultActivity.launch(caller, 2, 70L, true, app.util.JsonUtils.parseJson("{\"questionResultId\":9,\"dimeResults\":[{\"dimeName\":\"Tone\",\"score\":80,\"scoreLevel\":1}]}",
                com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo.class));
        // The type 2 passed to launch is the one the assessment's ranking uses, and with it the
        // page keeps only the score page.
        QuestionResultActivity activity = Robolectric.buildActivity(QuestionResultActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // One page, against the two a practice's question result gets.
        assertEquals(1, activity.viewPager.getAdapter().getCount());
    }

    @Test
    public void questionResultWithoutItsResultCloses() {
        // There is no questionResult extra, so the page finishes at once with the scho_null_data
        // toast.
        QuestionResultActivity activity = Robolectric.buildActivity(QuestionResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionResultActivity.class)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.scho_null_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPodiumPlaceOpensThatPersonsResultWithoutFeedback() throws Exception {
        // a practice's ranking: the first place is another's result, which opens as theirs
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Type 1 ranking of the practice; topList holds the three podium places.
        PractiseRankActivity.launch(caller, 5501L, 1);
        final PractiseRankActivity rank = Robolectric.buildActivity(PractiseRankActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> rank.topList.size() == 3);
        // The first place's result belongs to another user, so the result page opens with that
        // user's name.
        rank.firstLayout.performClick();
        final PractiseResultActivity activity = Robolectric.buildActivity(PractiseResultActivity.class,
                shadowOf(rank).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> activity.mAiQuestions.size() == 1);

        assertEquals("Ben Zhao", activity.mTvUserName.getText().toString());
        activity.mAdapter.getView(0, null, activity.mListView).performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(5613L, ((com.sylefen.saas_reconfiguration.modules.practise.bean.QuestionResultVo)
                next.getSerializableExtra("questionResult")).getQuestionResultId());
        // The default is true here, so reading false proves the extra was set to false for another
        // user's result.
        org.junit.Assert.assertFalse(next.getBooleanExtra("showResultFeedback", true));
    }

    @Test
    public void aSecondUserWhoHasNotPractisedHasTheAssessmentsTriesAndIsNamedInTheRanking() throws Exception {
        // bob has no result of these practices: the assessment that alice used up has all its tries for him
        app.prefs.UserPrefs.setUserId("2");
        app.prefs.UserPrefs.setAccessToken(standIn.server.session("2"));
        final PractiseReadyActivity ready = Robolectric.buildActivity(PractiseReadyActivity.class, readyIntent(5502L)).setup().get();
        MainLooper.await(100, () -> ready.tipText.getText().length() > 0);
        // The same assessment shows 2 tries left for this user.
        assertEquals(ready.getString(R.string.practise_ready_activity_002, 2), ready.tipText.getText().toString());
        // which starts on its question
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ready.startText.performClick();
        MainLooper.await(100, () -> shadowOf(ready).peekNextStartedActivity() != null);
        // This user's start begins on question 5702, the assessment's question.
        assertEquals(5702L, ((com.sylefen.saas_reconfiguration.modules.practise.bean.StartAiTrainVo)
                shadowOf(ready).getNextStartedActivity().getSerializableExtra("trainVo")).getResults().get(0).getQuestionId());

        // and his bar in a ranking names him, with no rank
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PractiseRankActivity.launch(caller, 5501L, 1);
        final PractiseRankActivity rank = Robolectric.buildActivity(PractiseRankActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The ranking still loads its three podium places while this user has no rank.
        MainLooper.await(100, () -> rank.topList.size() == 3);

        assertEquals(android.view.View.VISIBLE, rank.mineLayout.getVisibility());
        assertEquals("Bob Li", rank.mineName.getText().toString());
        // With no rank, the user's bar shows the name but an empty rank text.
        assertEquals("", rank.mineRankText.getText().toString());
    }

    @Test
    public void rankPutsTheTopThreeOnThePodiumAndHidesResultsFromTheUnranked() throws Exception {
        // four ranked in the assessment; alice has no rank yet
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Type 2 ranking of the assessment, in which the signed-in user has no rank.
        PractiseRankActivity.launch(caller, 5502L, 2);
        final PractiseRankActivity activity = Robolectric.buildActivity(PractiseRankActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        MainLooper.await(100, () -> activity.topList.size() == 3);

        assertEquals("Ann Wu", activity.firstName.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.thirdLayout.getVisibility());
        // Four are ranked: three go to the podium and the fourth is the only entry in restList.
        assertEquals(1, activity.restList.size());
        assertEquals("Dan Xu", activity.restList.get(0).getRealName());

        // An assessment's results stay closed to one who has no rank yet.
        activity.firstLayout.performClick();
        // Clicking a podium place toasts practise_rank_activity_003 and starts nothing, because
        // the user has no rank.
        assertEquals(activity.getString(R.string.practise_rank_activity_003), ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

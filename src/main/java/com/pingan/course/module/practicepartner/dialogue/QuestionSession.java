/*
 * Holds the state of one question-answering run, built from the launching Intent either as a
 * single question carried in the extras or as a question bank fetched page by page. loadQuestions
 * fills questions and the flags the server returns. On completion it resets currentIndex, sets the
 * uploader's pendingCount and may pick a random question for voice verification;
 * getCurrentQuestion then reads from that list, and finishRecord closes the study record. Requests
 * run on the io scheduler, and results and completion callbacks arrive on the main thread, where
 * they change this object's fields.
 */
package com.pingan.course.module.practicepartner.dialogue;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.pingan.base.bridge.BridgeManager;
import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.base.module.http.api.practicepartner.FinishQuesBankRecord;
import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import app.util.FileUtil;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.activity.RecordUploader;
import com.pingan.course.module.practicepartner.speech.AudioData;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class QuestionSession {
    private static final String logTag = "a";

    /**
     * True when the Intent carries a "question" extra; then no bank is fetched and the list holds
     * just that question.
     */
    public boolean fromSingleQuestion;

    public String questionBankId;
    public String studyRecordId;
    public String exerciseId;
    public boolean isPractice;
    /**
     * Read from "time_limited", 0 when absent; it only counts when isPractice is false, as
     * hasTimeLimit checks.
     */
    public int timeLimited;
    public RecordUploader answerView = new RecordUploader();
    /**
     * Filled by loadQuestions and cleared at the start of each bank load, so a new load never
     * mixes with earlier pages.
     */
    public List<GetQuestionList.Entity.Question> questions = new ArrayList<>();
    public List<AudioData> verifyItems = new ArrayList<>();

    /**
     * Next page to request; reset to 1 per load and advanced after every response, failed ones
     * included.
     */
    private int pageNumber = 1;
    public int currentIndex;  // from 0 to questions.size-1
    public boolean questionsLoaded;
    public boolean needHideAnswer;
    public boolean answerEditable;

    /**
     * Question id plus a random UUID for a single question, or bank id and study record id, joined
     * by File.separator.
     */
    public String sessionKey;

    /**
     * Stays 0 unless the Intent has "KEY_VOICE_TYPE"; sent with each page request and copied onto
     * the question getCurrentQuestion returns.
     */
    private int voiceType;

    /**
     * Total reported by the server, or 1 for a single question; it bounds the random verify index,
     * not the size of questions.
     */
    public int questionSize;
    public boolean needVoiceVerify;

    /**
     * -1 means no question was picked for verification; only the completion step of a bank load
     * sets it.
     */
    public int verifyIndex = -1;
    public AudioData verifyInfo;

    public boolean finished;

    public QuestionSession(Intent intent) {
        fromSingleQuestion = intent.hasExtra("question");
        if (fromSingleQuestion) {
            // A single question forces practice mode, so hasTimeLimit is false for it.
            isPractice = true;
            questionSize = 1;
            needHideAnswer = intent.getBooleanExtra("need_hide_answer", false);
            questions.add((GetQuestionList.Entity.Question) intent.getSerializableExtra("question"));
            sessionKey = questions.get(0).questionId + File.separator + UUID.randomUUID().toString();
        } else {
            questionBankId = intent.getStringExtra("question_bank_id");
            studyRecordId = intent.getStringExtra("study_record_id");
            exerciseId = intent.getStringExtra("exercies_id");
            isPractice = intent.getBooleanExtra("is_practice", false);
            timeLimited = intent.getIntExtra("time_limited", 0);
            sessionKey = questionBankId + File.separator + studyRecordId;
        }

        if (intent.hasExtra("KEY_VOICE_TYPE")) {
            // Because hasExtra was checked, -1 is used only when the value is not an int.
            voiceType = intent.getIntExtra("KEY_VOICE_TYPE", -1);
        }
    }

    public final boolean hasTimeLimit() {
        return timeLimited > 0 && !isPractice;
    }

    /**
     * Waits one second, then builds the finish request for studyRecordId. The shared error
     * consumer sees any error, and doOnError still passes it on to the subscriber.
     */
    public final Flowable<ZNResp> finishRecord() {
        return Flowable.timer(1, TimeUnit.SECONDS)
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        return new FinishQuesBankRecord(studyRecordId).build();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ZNApiErrorHandler.sErrorConsumer);
    }

    public final Flowable<List<GetQuestionList.Entity.Question>> loadQuestions() {

        if (fromSingleQuestion) {
            // No request is needed here: after 1.5 s the list already held is emitted once. The
            // completion step below never runs on this path, so verifyIndex stays -1 and
            // pendingCount is untouched.
            return Flowable.timer(1500, TimeUnit.MILLISECONDS)
                    .flatMap(new Function() {
                        @Override
                        public final Object apply(Object o) throws Exception {
                            return Flowable.just(questions);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        }

        // Reset before each load so a repeated call starts again from page one with an empty list.
        pageNumber = 1;
        questions.clear();
        // requests page after page until a page fails or comes back empty
        return Flowable.timer(500,
                TimeUnit.MILLISECONDS)
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        // pageNumber is read on each emission, so every repeat asks for the next
                        // page, 10 per page. repeatWhen resubscribes to the timer too, so each
                        // later page waits 200 ms plus 500 ms.
                        return new GetQuestionList(pageNumber, 10,
                                questionBankId, voiceType)
                                .build();
                    }
                })
                .repeatWhen(new Function() {
                    @Override
                    public final Object apply(Object complete) throws Exception {
                        return ((Flowable) complete).delay(200, TimeUnit.MILLISECONDS);
                    }
                })
                .takeUntil(new Predicate() {
                    @Override
                    public final boolean test(Object o) throws Exception {
                        GenericResp resp = (GenericResp) o;
                        // takeUntil still emits the response that failed or had an empty list
                        // before completing, so doOnNext sees that one too.
                        return !resp.isSuccess() || ((GetQuestionList.Entity) resp.getBody()).list.isEmpty();
                    }
                })
                .doOnNext(new Consumer() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        GenericResp resp = (GenericResp) o;
                        if (resp.isSuccess()) {
                            // Only the first page decides verification: the server must ask for it
                            // and the AI bridge must report isLongVPRegistered.
                            if (pageNumber == 1) {
                                needVoiceVerify = ((GetQuestionList.Entity) resp.getBody()).needVerifyVP() &&
                                        BridgeManager.getInstance().getAiBridge().isLongVPRegistered();
                            }

                            // Overwritten by every successful page, so the last successful page's
                            // values win.
                            needHideAnswer = ((GetQuestionList.Entity) resp.getBody()).needHideAnswer;
                            answerEditable = ((GetQuestionList.Entity) resp.getBody()).answerEditable();
                            questionSize = ((GetQuestionList.Entity) resp.getBody()).questionSize;
                            questions.addAll(((GetQuestionList.Entity) resp.getBody()).list);
                        }

                        // Failed pages add no questions but still move to the next page number.
                        pageNumber++;
                    }
                })
                .toList()
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        // toList only waits for the stream to end; the collected responses are
                        // dropped and the accumulated questions list is emitted as the single
                        // item.
                        return Single.just(questions);
                    }
                })
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(ZNApiErrorHandler.sErrorConsumer)
                .doOnComplete(new Action() {
                    @Override
                    public final void run() throws Exception {
                        // Runs only after a bank load ends without error. For example, with
                        // questionSize 20 and verification on, verifyIndex falls in 0..19.
                        currentIndex = 0;
                        answerView.pendingCount = questionSize;
                        if (!questions.isEmpty() && needVoiceVerify) {
                            verifyIndex = new Random().nextInt(questionSize);
                            CoreLogger.debug(logTag,
                                    String.format("random verify index=%s", Integer.valueOf(verifyIndex)));
                        }
                    }
                });
    }

    public final GetQuestionList.Entity.Question getCurrentQuestion() {
        // Clamps an index past the end to the last question and writes it back; for example, with
        // 3 questions, index 5 becomes 2.
        if (currentIndex >= questions.size()) {
            currentIndex = questions.size() - 1;
        }
        // An empty list or a negative index yields a new empty Question instead of throwing.
        if (currentIndex < 0 || questions.size() == 0) {
            return new GetQuestionList.Entity.Question();
        }

        final GetQuestionList.Entity.Question entity = questions.get(currentIndex);
        // Changes the stored list element itself, so the voice type stays on that question.
        entity.voiceType = voiceType;
        return entity;
    }

    /**
     * Returns the duration in milliseconds, as text, from the file's metadata. When that reads
     * "0", it estimates seconds as bits divided by bitrate, times 1000; for example, 40,000 bytes
     * at 32,000 bps gives 320000 / 32000 = 10, so "10000". Integer division truncates before the
     * multiply. Any failure, such as missing metadata, a zero bitrate or an unreadable file,
     * deletes the file and returns "0".
     */
    public static String getAudioDuration(String localPath) {
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(localPath);
            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration.equals("0")) {
                final long fileSize = new File(localPath).length();
                duration = String.valueOf(fileSize * 8
                        / Long.parseLong(
                        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE))
                        * 1000);
            }
            return duration;
        } catch (Throwable e) {
            FileUtil.deleteFile(localPath);
            return "0";
        }
    }

}

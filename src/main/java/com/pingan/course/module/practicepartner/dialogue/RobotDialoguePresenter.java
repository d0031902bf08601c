/*
 * Drives the robot's side of a dialogue on a RobotController view. showNext receives each node: a
 * type 6 node shows a pass or fail result and clears the view after a delay. Other nodes have
 * their speaker text wrapped into three-line pages by splitSpeech and shown one by one through
 * SpeechChunkMapper and ChunkIndexConsumer, which write chunkIndex back here. start moves to the
 * next page or, after the last, ends the node by calling showError with its id. A single
 * pendingTask holds the running timer or page stream, and each entry point disposes it before
 * replacing it.
 */
package com.pingan.course.module.practicepartner.dialogue;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.callback.RobotView;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class RobotDialoguePresenter implements RobotView.RobotEvents {

    private boolean stopped;
    /**
     * Set through selectOption and 0 until then; with 0, splitSpeech never wraps on length, only
     * at newlines.
     */
    private int charsPerLine;

    /**
     * Page on screen; -1 once a node has ended, turned back to 0 by showNode.
     */
    public int chunkIndex;
    public String nodeTitle;
    private String speakerText;
    private Disposable pendingTask;
    public RobotView.RobotController view;
    public RobotNextApi.Entity dialogueEntity;
    public ArrayList<String> speechChunks;

    public RobotDialoguePresenter(RobotView.RobotController view) {
        this.view = view;
    }

    // Wraps the text after limit characters and groups it into pages of three lines.
    private static ArrayList<String> splitSpeech(String text, int limit) {
        ArrayList<String> chunks = new ArrayList<>();
        StringBuilder temp = new StringBuilder();
        int column = 0;
        int lineCount = 0;
        for (int i = 0; i < text.length(); i++) {
            String word = String.valueOf(text.charAt(i));
            if (word.equals("\n")) {
                // A newline at the start of a line is dropped, so blank lines collapse and never
                // count toward the three.
                if (column != 0) {
                    temp.append(word);
                    lineCount++;
                    column = 0;
                }
            } else if (column != limit - 1) {
                temp.append(word);
                column++;
            } else {
                lineCount++;
                temp.append(word);
                temp.append("\n");
                column = 0;
            }
            // A page is flushed as soon as its third line ends, trailing newline included.
            if (lineCount == 3) {
                chunks.add(temp.toString());
                temp.delete(0, temp.length());
                lineCount = 0;
            }
            // The remainder is flushed at the last character; an empty text yields an empty list.
            if (i == text.length() - 1 && temp.length() > 0) {
                chunks.add(temp.toString());
            }
        }
        return chunks;
    }

    @Override
    public final void start() {
        // Does nothing for a type 6 result node.
        if (6 != dialogueEntity.getDialogueNode()
                .getDialogueType()) {
            if (pendingTask != null) {
                pendingTask.dispose();
            }
            // Advances one page if any remains after chunkIndex, otherwise ends the node. For
            // example, with 3 pages, index 1 moves to 2 and restarts the page stream there; at
            // index 2 the node ends.
            if ((speechChunks != null && chunkIndex >= 0 && chunkIndex < speechChunks.size()
                    - 1)) {
                chunkIndex++;
                showNode(dialogueEntity.getDialogueNode());
            } else if (dialogueEntity != null) {
                chunkIndex = -1;
                view.showError(dialogueEntity.getDialogueNode()
                        .getDialogueNodeId());
            }
        }
    }

    @Override
    public final void stop() {
        stopped = true;
        // Disposing cuts off any page or result timer still running.
        if (pendingTask != null) {
            pendingTask.dispose();
        }
    }

    @Override
    public final void selectOption(int cpl) {
        charsPerLine = cpl;
    }

    @Override
    public final void showNext(final RobotNextApi.Entity entity) {
        dialogueEntity = entity;
        if (pendingTask != null) {
            pendingTask.dispose();
        }

        final RobotNextApi.Entity.DialogueNodeBean node = entity.getDialogueNode();
        // isSuccess 1 passes, 0 fails and 2 fails with the low-score tip; any other value shows
        // nothing but still starts the timer.
        if (6 == node.getDialogueType()) {
            int succ = entity.getIsSuccess();
            if (succ == 1) {
                view.updateProgress(R.drawable.robot_succ_icon, R.string.robot_succ_title,
                        R.string.robot_succ_tip);
                view.showMessage("robot_practice_result_pass.mp3");
            } else if (succ == 0) {
                view.updateProgress(R.drawable.robot_fail_icon, R.string.robot_fail_title,
                        R.string.robot_fail_tip);
                view.showMessage("robot_practice_result_fail.mp3");
            } else if (succ == 2) {
                view.updateProgress(R.drawable.robot_fail_icon, R.string.robot_fail_title,
                        R.string.robot_fail_low_score_tip);
                view.showMessage("robot_practice_result_fail.mp3");
            }
            // A pass stays 3.2 s and a failure 2.2 s before the view is cleared; the timer is
            // dropped when the fragment is destroyed.
            pendingTask = Observable.timer(succ == 1 ? 3200 : 2200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.getAudioHelper().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new DialogueCompleteConsumer(this));
        } else {
            showNode(node);
        }
    }

    private void showNode(RobotNextApi.Entity.DialogueNodeBean node) {
        // An ended node restarts at page 0; any other value, as set by start, is kept so paging
        // resumes there.
        if (chunkIndex == -1) {
            chunkIndex = 0;
        }
        speakerText = node.getSpeakerText();
        nodeTitle = node.getTitle();
        if (TextUtils.isEmpty(speakerText)) {
            pendingTask = waitThenFinish();
        } else {
            // The text is split again on every call, so a new charsPerLine applies from the next
            // node or page change.
            speechChunks = splitSpeech(speakerText, charsPerLine);
            pendingTask = playChunks();
        }
    }

    @NonNull
    private Disposable waitThenFinish() {
        view.showTitle(nodeTitle);
        return Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        view.hideMessage();
                        chunkIndex = -1;
                        view.showError(dialogueEntity.getDialogueNode()
                                .getDialogueNodeId());
                    }
                });
    }

    @NonNull
    private Disposable playChunks() {
        // Emits indexes from chunkIndex to the last page, and concatMap plays them in order, each
        // held for its own delay; for example, 4 pages from index 1 give 1, 2, 3.
        return Observable.range(chunkIndex, speechChunks.size() - chunkIndex)
                .concatMap(new SpeechChunkMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        view.hideMessage();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public final void run() throws Exception {
                        // Reached only after the last page's delay; a dispose by start, stop or
                        // showNext prevents it.
                        chunkIndex = -1;
                        view.showError(dialogueEntity.getDialogueNode()
                                .getDialogueNodeId());
                    }
                })
                .compose(view.getAudioHelper().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object o) throws Exception {
                    }
                });
    }
}

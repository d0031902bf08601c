/*
 * Presents one dialogue node at a time on a TypingController, playing its voice clip first when it
 * has one. playOrShow resets state and either types the text at once or builds an AudioPlayer
 * whose prepared, completion and error handlers call back into showWriterLayout and scheduleWrite.
 * The view calls onComplete when typing ends, which also schedules a write. scheduleWrite waits
 * 1.25 s in all, then either sends displayText for types 3 and 4 and most type 8 nodes, or shows a
 * bubble for the node. The handler classes read and replace player and writeTask directly.
 */
package com.pingan.course.module.practicepartner.dialogue;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pingan.common.core.audio.AudioPlayer;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.activity.storage.PracticeFileManager;
import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.callback.TypingView;
import com.pingan.jar.utils.session.SessionManager;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class TypewriterDialogue implements TypewriterView.OnCompleteListener {
    public static final String tag = "c";
    /**
     * Resolved once by PracticeFileManager.findExistingFile from the item id and the given text;
     * when empty, scheduleWrite sends nothing.
     */
    public final String displayText;
    private String speakerName;
    public TypingView.TypingController view;
    public RobotNextApi.Entity entity;
    public String itemId;
    public boolean cancelled;
    /**
     * Every path disposes the old chain before assigning a new one, so only one write chain is
     * live.
     */
    Disposable writeTask;
    public boolean secondNodeShown;
    public boolean paused;
    /**
     * Static and shared by all instances, so cancel on one instance also removes callbacks posted
     * by others.
     */
    public static Handler mainHandler = new Handler();
    public AudioPlayer player;

    public static String getTag() {
        return tag;
    }

    public TypewriterDialogue(TypingView.TypingController view, String userName, String itemId,
            String displayText) {
        this.view = view;
        speakerName = userName;
        this.itemId = itemId;
        this.displayText = PracticeFileManager.findExistingFile(view.getContext(), itemId,
                displayText);
    }

    @NonNull
    Disposable scheduleWrite() {
        // After one second the view is paused and resumed, and 250 ms later the node is acted on;
        // the chain ends when the fragment is destroyed.
        return Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.getAudioHelper().bindUntilEvent(FragmentEvent.DESTROY))
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        view.pause();
                        view.resume();
                    }
                })
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) throws Exception {
                        return Observable.timer(250, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        RobotNextApi.Entity.DialogueNodeBean node = entity.getDialogueNode();
                        int type = node.getDialogueType();
                        // Types 3 and 4, and type 8 unless speakerType is 2, send displayText and
                        // scroll; every other node shows a bubble keyed by its id.
                        if (type == 3 || type == 4 || (type == 8 && node.getSpeakerType
                                () != 2)) {
                            if (!TextUtils.isEmpty(displayText)) {
                                view.sendMessage(displayText);
                            }
                            CoreLogger.debug(getTag(), "do second node");
                            view.scrollToEnd();
                            secondNodeShown = true;
                            return;
                        }
                        view.showBubble(entity.getDialogueNode()
                                .getDialogueNodeId());
                    }
                });
    }

    public final void cancel() {
        cancelled = true;
        // Removes any PlayVoiceRunnable that has not run yet, so no data source is set after
        // cancelling.
        mainHandler.removeCallbacksAndMessages(null);
        // Before any playOrShow there is no player or task to release.
        if (entity == null) {
            return;
        }
        releasePlayer();
        if (writeTask != null) {
            writeTask.dispose();
        }
    }

    /**
     * Shows one node: with a voice URL the voice is played and typing starts once it is prepared;
     * without one the text is typed at once.
     */
    public final void playOrShow(RobotNextApi.Entity entity) {
        // Set first because the handlers and showWriterLayout read it.
        this.entity = entity;
        cancelled = false;
        secondNodeShown = false;
        // Stops the previous node's playback and write before this node starts.
        releasePlayer();
        if (writeTask != null) {
            writeTask.dispose();
        }
        if (TextUtils.isEmpty(entity.getDialogueNode().getVoiceUrl())) {
            // Duration -1 marks text typed without audio, the same value PlayerErrorHandler
            // passes.
            showWriterLayout(-1);
            return;
        }
        player = new AudioPlayer.Builder().create(view.getContext())
                .withPreparedListener(new PlayerPreparedHandler(this))
                .withCompletionListener(new PlayerCompletionHandler(this))
                .withErrorListener(new PlayerErrorHandler(this))
                .player;
        // Posting rather than setting the source here lets cancel remove it before it runs.
        mainHandler.post(new PlayVoiceRunnable(this));
    }

    public final void releasePlayer() {
        if (player == null) {
            return;
        }
        player.reset();
        player.release();
        // Nulling the field makes PlayVoiceRunnable and later releases see no player.
        player = null;
    }

    public final void showWriterLayout(int duration) {
        CoreLogger.debug(tag, "showWriterLayout:duration:" + duration);
        RobotNextApi.Entity.DialogueNodeBean node = entity.getDialogueNode();
        int type = node.getDialogueType();
        // Types 3, 4, 5 and 99, and any speakerType other than 1, are typed under the robot's
        // speaker name. Only speakerType 1 on other types uses the logged-in user's name and
        // photo.
        if (type == 3 || type == 5 || type == 4) {
            view.typeWithDelay(truncateName(speakerName), node.getSpeakerText(), duration, this);
        } else if (99 == type || node.getSpeakerType() != 1) {
            view.typeWithDelay(truncateName(speakerName), node.getSpeakerText(), duration, this);
        } else {
            String userName = truncateName(SessionManager.getInstance()
                    .getUserInfo().userName);
            String userPhoto = SessionManager.getInstance()
                    .getUserInfo().userPhoto;
            String speakerText = node.getSpeakerText();
            view.typeWithOptions(userName, userPhoto, speakerText, duration, this);

        }
    }

    private static String truncateName(String name) {
        // Names over 10 characters keep 9 plus "...", so an 11-character name becomes its first 9
        // characters and "..."; null or empty gives "".
        return TextUtils.isEmpty(name) ? "" : (name.length() > 10 ? name.substring(0, 9) + "..." : name);
    }

    @Override
    public final void onComplete() {
        // Ignored after cancel or once the view has no context; otherwise the end of typing
        // replaces the write chain, just as the end of the voice does.
        if (!cancelled && view.getContext() != null) {
            CoreLogger.debug(tag, "write onComplete");
            if (writeTask != null) {
                writeTask.dispose();
            }
            writeTask = scheduleWrite();
        }
    }
}

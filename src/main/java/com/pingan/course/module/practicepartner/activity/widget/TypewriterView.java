/*
 * A read-only EditText that reveals queued text one character at a time on Handlers, with an
 * optional tick sound per character. Callers queue steps: per-character steps with punctuation
 * pauses, fixed-duration steps that keep a rolling three-line window, or plain runnables. runNext
 * polls the queue, and each step reposts itself until its text is used up, then runs
 * advanceRunnable to start the next step. The shared typing flag makes new steps wait in the queue
 * while one runs, and a tap while typing skips to the end through finishTyping. releaseSound frees
 * the SoundPool, and a later character step reloads it if voice is on.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.Queue;

@SuppressLint("AppCompatCustomView")
public class TypewriterView extends EditText {


    private SoundPool soundPool;
    private int soundId = -1;

    private long pauseDelay = 1000;

    /**
     * Set by any scroll change and cleared on finger down, so a touch gesture that scrolled the
     * text is not passed on as a click.
     */
    private boolean scrolled;

    /**
     * True from runNext taking a step until the queue runs empty or typing is finished; steps
     * check it before reposting or advancing, so clearing it halts the chain.
     */
    public boolean typing = false;

    /**
     * 两个字符之间的时长
     */
    private long charDelay = 150l;

    private long tickDelay = 50l;

    /**
     * 有语音
     */
    private boolean haveVoice = true;

    /**
     * Steps waiting to run, in call order; currentStep holds the one taken out and running.
     */
    private Queue<TimedStep> queue = new LinkedList<>();
    private Runnable finishAction;
    private TimedStep currentStep;

    /**
     * Given to every step as its completion action, so a finished step pulls the next one from the
     * queue.
     */
    private Runnable advanceRunnable = () -> TypewriterView.this.runNext();

    public TypewriterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        moveCursorToEnd();
        setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        loadSound(context);
        // With no key listener and no focus the user cannot edit the text, while vertical
        // scrolling stays on.
        setKeyListener(null);
        setFocusable(false);
        setCursorVisible(false);
        setVerticalScrollBarEnabled(true);
    }

    @Override
    public void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        scrolled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrolled = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolled) return true; // swallow the click after a scroll
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setHaveVoice(boolean haveVoice) {
        this.haveVoice = haveVoice;
    }

    /**
     * Wraps every listener passed to setOnClickListener, so a tap during typing skips to the end
     * instead of reaching the caller's listener.
     */
    public final class ClickGuard implements OnClickListener {

        public OnClickListener delegate;

        public ClickGuard(OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onClick(View v) {
            if (typing) {
                finishTyping(true);
            } else if (delegate != null) {
                delegate.onClick(v);
            }
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(new ClickGuard(l));
    }

    /**
     * 按默认字符间隔逐字显示文字，遇到标点时停顿
     */
    public final TypewriterView type(CharSequence text) {
        return appendText(text, charDelay);
    }

    /**
     * 按默认字符间隔显示文字，播放完毕后回调
     */
    public final TypewriterView typeWithCallback(CharSequence text, final OnCompleteListener listener) {
        // Duration is length times charDelay, e.g. 20 characters times 150 ms gives 3000 ms, so
        // each character appears every 150 ms with no punctuation pauses, using the three-line
        // window of TextStep.
        typeWithDurationAndCallback(text, text.length() * charDelay, listener);
        return this;
    }

    /**
     * 主要用来保证某段文字在指定时间内播放完毕
     */
    public final TypewriterView typeWithDuration(CharSequence text, long duration) {
        typeWithDurationAndCallback(text, duration, null);
        return this;
    }

    /**
     * 保证在指定时间内播放完毕，并且在完毕之后进行响应处理
     */
    public final TypewriterView typeWithDurationAndCallback(CharSequence text, long duration, final OnCompleteListener listener) {
        // The step waits behind any running steps and starts at once only when nothing is typing.
        queue.add(new TextStep(text, advanceRunnable, duration, listener));
        if (!typing) {
            runNext();
        }
        return this;
    }

    /**
     * 队列执行到此处时运行该动作；点击跳过打字时也会运行
     */
    public final TypewriterView setFinishAction(Runnable action) {
        // Kept so that finishTyping also runs it; the queued RunnableStep runs it when the queue
        // reaches it.
        finishAction = action;
        queue.add(new RunnableStep(action, advanceRunnable));
        if (!typing) {
            runNext();
        }
        return this;
    }

    /**
     * Stops without skipping: queued steps are dropped, untyped text is not filled in and their
     * listeners are not called, but finishAction still runs.
     */
    public final void finishTyping() {
        finishTyping(false);
    }

    /**
     * Stops typing and drops the queued steps and their pending posts. Only a skip by tap also
     * fills in the characters never typed and calls the dropped steps' listeners.
     */
    private void finishTyping(boolean skip) {
        typing = false;
        StringBuilder skipped = new StringBuilder();
        LinkedList<OnCompleteListener> listeners = new LinkedList<>();
        // The running step is handled first, then every step left in the queue; with nothing
        // running the loop starts at the head of the queue.
        TimedStep step = currentStep;
        currentStep = null;
        if (step == null) {
            step = queue.poll();
        }
        while (step != null) {
            // Each step posts itself to its own Handler, so removing it there cancels a pending
            // character.
            step.handler.removeCallbacks(step);
            if (skip) {
                if (step instanceof CharacterStep) {
                    skipped.append(((CharacterStep) step).remaining);
                } else if (step instanceof TextStep) {
                    skipped.append(((TextStep) step).remaining);
                }
                if (step.listener != null) {
                    listeners.add(step.listener);
                }
            }
            step = queue.poll();
        }
        if (skipped.length() > 0) {
            // Skipped text is appended in queue order, and a TextStep's rest is added whole,
            // without the three-line trimming.
            setText(getText().toString() + skipped);
        }
        // Runs whether or not its queued RunnableStep was already reached.
        if (finishAction != null) {
            finishAction.run();
        }
        // Jumps back to the start of the text after skipping.
        setSelection(0);
        // Listeners are called after the text is filled in, in queue order.
        for (OnCompleteListener listener : listeners) {
            listener.onComplete();
        }
    }

    public final void releaseSound() {
        typing = false;
        if (soundPool != null) {
            soundPool.release();
            soundId = -1;
            soundPool = null;
        }
    }

    /**
     * An empty queue clears typing, which lets the next enqueue call start its step at once.
     */
    private void runNext() {
        typing = true;
        TimedStep step = queue.poll();
        currentStep = step;
        if (step == null) {
            typing = false;
            return;
        }
        step.run();
    }

    private TypewriterView appendText(CharSequence text, long delay) {
        return enqueue(text, delay);
    }

    private void moveCursorToEnd() {
        setSelection(getText().length());
    }

    private TypewriterView enqueue(CharSequence text, long delay) {
        queue.add(new CharacterStep(text, delay, advanceRunnable));
        if (!typing) {
            runNext();
        }
        return this;
    }

    private void loadSound(Context context) {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        try {
            // Any failure leaves soundId at -1, which the steps check before playing.
            AssetFileDescriptor descriptor = context.getAssets().openFd("Effect_Tick.ogg");
            soundId = soundPool.load(descriptor, 1);
            soundPool.setVolume(soundId, 2.0f, 2.0f);
        } catch (Throwable t) {
            // typing goes on without the tick sound
        }
    }

    /**
     * Characters here get an 800 ms pause in CharacterStep.
     */
    public static boolean isSentenceEnd(char c) {
        char[] array = {'.', '。', '?', '？', '…'};
        for (char anArray : array) {
            if (c == anArray) return true;
        }
        return false;
    }

    /**
     * Characters here get a 400 ms pause in CharacterStep.
     */
    public static boolean isComma(char c) {
        char[] array = {',', '，', '!', '！', ';', '；', '-', '─', '⋯'};
        for (char anArray : array) {
            if (c == anArray) return true;
        }
        return false;
    }

    /**
     * Base of all steps: each posts itself to its own Handler with a per-character delay, and when
     * its work is done, complete calls its listener and runs the advance action.
     */
    public abstract class TimedStep implements Runnable {

        public Handler handler;
        private Runnable action;
        public long delay;
        private OnCompleteListener listener;

        public TimedStep(Runnable action, long delay, OnCompleteListener listener) {
            handler = new Handler();
            this.action = action;
            this.listener = listener;
            this.delay = delay;
        }

        /**
         * The listener is called first, and the queue advances only while typing is true, so a
         * step ending after finishTyping does not restart the queue.
         */
        public final void complete() {
            if (listener != null) {
                listener.onComplete();
            }
            if (typing) {
                action.run();
            }
        }

        /**
         * Posting is guarded by typing, so no further character is scheduled once typing stops.
         */
        public final void scheduleNext() {
            if (typing) {
                handler.postDelayed(this, delay);
            }
        }

        public final void scheduleAfter(long delayOverride) {
            if (typing)
                handler.postDelayed(this, delayOverride);
        }
    }

    public final class CharacterStep extends TimedStep {

        private CharSequence remaining;

        public CharacterStep(CharSequence characters, long delay, Runnable action) {
            super(action, delay, null);
            remaining = characters;
        }

        @Override
        public final void run() {
            // Example for "Hi." with charDelay 150: H is shown and reposted after 150 ms, i after
            // 150 ms, then '.' waits 800 ms, and that last run finds nothing left and completes.
            if (remaining.length() == 0) {
                complete();
                return;
            }
            // A run that arrives after typing was cleared leaves the text unchanged.
            if (!typing) return;

            // get next char
            final char c = remaining.charAt(0);
            remaining = remaining.subSequence(1, remaining.length());

            // put the char
            CharSequence soFar = getText();
            setText(soFar.toString() + c);
            moveCursorToEnd();
            // take a pause on ending punctuation
            if (isSentenceEnd(c))
                scheduleAfter(800L);
            else if (isComma(c))
                scheduleAfter(400L);
            else
                scheduleNext();
            // play the tick sound
            if (soundPool == null && haveVoice) {
                // Reloads the sound after releaseSound when voice is still on.
                loadSound(getContext());
            }
            if (soundId != -1 && haveVoice)
                soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    public final class TextStep extends TimedStep {

        private CharSequence remaining;

        /**
         * Most lines kept on screen; older lines are dropped as new ones appear.
         */
        private long lineLimit = 3l;

        public TextStep(CharSequence text, Runnable action, long duration, OnCompleteListener listener) {
            super(action, charDelay, listener);
            // Per-character delay spreads the duration evenly, e.g. 3000 ms over 20 characters
            // gives 150 ms. For empty text the float division yields infinity, cast to
            // Long.MAX_VALUE, but the first run then completes without posting.
            this.delay = (long) (duration / (1f * text.length()));
            this.remaining = text;
        }

        @Override
        public final void run() {
            if (remaining.length() == 0) {
                complete();
                return;
            }
            if (!typing) return;

            // get next char
            final char c = remaining.charAt(0);
            remaining = remaining.subSequence(1, remaining.length());

            // put the char
            CharSequence soFar = getText();
            setText(soFar.toString() + c);
            // When the text reaches one line more than the limit, the text up to the end of the
            // first line is cut, keeping the rolling window.
            if (getLineCount() == lineLimit + 1) {
                Editable editable = getText();
                int firstLineEndChars = getLayout().getLineEnd(0);
                setText(editable.subSequence(firstLineEndChars, editable.length()));
            }
            moveCursorToEnd();
            scheduleNext();
            // play the tick sound
            if (soundPool == null && haveVoice) {
                loadSound(getContext());
            }
            if (soundId != -1 && haveVoice)
                soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Runs a caller's action as a queue step; it never posts itself, and its delay of 0 is unused.
     */
    public final class RunnableStep extends TimedStep {

        public Runnable action;

        public RunnableStep(Runnable action, Runnable advanceRunnable) {
            super(advanceRunnable, 0, null);
            this.action = action;
        }

        @Override
        public final void run() {
            // The action runs without checking typing; complete then advances the queue only if
            // typing is still true.
            action.run();
            complete();
        }
    }


    /**
     * Called when a step with a listener finishes its text or is skipped by a tap.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}

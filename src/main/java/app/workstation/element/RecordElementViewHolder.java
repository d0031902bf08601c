/*
 * Builds the form row for a single audio recording. A start button opens a RecordDialog that
 * records to filePath, and once a clip exists an AudioPlayer with a seek bar plays it back.
 * Submission depends on filePath, duration and hasRecording. These are set from the field's stored
 * value, by fillValue or by the dialog's onFinish, and cleared by resetRecording, which also
 * deletes the file and picks a fresh temp path. Starting or loading playback takes a wake lock,
 * and pausing or reset releases it. A RecordListener, if set, is told before recording and before
 * playback starts.
 */
package app.workstation.element;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.exam.ui.AudioPlayer;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;
import app.main.core.modules.base.course.record.RecordDialog;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RecordElementViewHolder extends FormField implements View.OnClickListener {

    /**
     * Kept so onRequestPermissionsResult can forward results to the dialog while it shows;
     * showRecordDialog replaces it each time it runs.
     */
    public RecordDialog dialog;

    public View                   rootView;
    public TextView               titleView;
    public TextView               tipsView;
    public ImageView              requiredIcon;
    public TextView               startButton;
    public ImageView              clearButton;
    public TextView               emptyText;

    public LinearLayout           audioLayout;
    public ImageView              playButton;
    public SeekBar                seekBar;
    public TextView               playedTimeText;
    public TextView               totalTimeText;

    public String                 filePath               = "";                                 // 文件路径
    public long                   duration               = 0;                                  // 录音时长
    /**
     * Set only once a clip exists (stored value, fillValue or onFinish) and cleared by
     * resetRecording; isFilled and buildSubmitField rely on it, not on whether the file is
     * present.
     */
    public boolean                hasRecording           = false;                              // 是否已录音

    public AudioPlayer            player;

    public RecordListener         recordListener;

    public PowerManager.WakeLock  wakeLock;

    /**
     * 录音/播放切换回调接口
     *
     */
    public interface RecordListener {

        void onRecordStart(RecordElementViewHolder viewHolder);

        void onRecordStop(RecordElementViewHolder viewHolder);
    }

    @SuppressLint("InvalidWakeLockTag")
    public RecordElementViewHolder(final Context context, long id, final AppsFieldVo fieldVo) {
        super(context, id, fieldVo);

        this.rootView = LayoutInflater.from(context).inflate(R.layout.workstation_record_element, null);
        this.requiredIcon = (ImageView) rootView.findViewById(R.id.mTvRequired);
        this.titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        this.tipsView = (TextView) rootView.findViewById(R.id.mTvTips);
        this.startButton = (TextView) rootView.findViewById(R.id.mTvStartRecord);
        this.audioLayout = (LinearLayout) rootView.findViewById(R.id.mLayoutAudio);
        this.playButton = (ImageView) rootView.findViewById(R.id.mIvAudioPlay);
        this.seekBar = (SeekBar) rootView.findViewById(R.id.mAudioSeekBar);
        this.playedTimeText = (TextView) rootView.findViewById(R.id.mTvHasPlayTime);
        this.totalTimeText = (TextView) rootView.findViewById(R.id.mTvAllPlayTime);
        this.clearButton = (ImageView) rootView.findViewById(R.id.mIvClear);
        this.emptyText = (TextView) rootView.findViewById(R.id.mTvNotData);

        if (fieldVo.getIsRequired() == 1) {
            this.requiredIcon.setVisibility(View.VISIBLE);
        }

        this.titleView.setText(fieldVo.getTitle());

        // 提示
        if (!TextUtils.isEmpty(fieldVo.getTips())) {
            this.appendTip(titleView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }

        // The limit is divided by 1000 for the tip, so 60000 becomes 60 seconds; the wake lock
        // timeout later uses the same value as milliseconds. A limit of 0 or less hides the tip.
        if (fieldVo.getLimitLength() > 0) {
            tipsView.setText(context.getString(R.string.workstation_record_element_003,
                    TimeUtils.formatMinutesSecondsLocalized(context, fieldVo.getLimitLength() / 1000)));
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        this.startButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP with FULL_WAKE_LOCK turns the screen on and keeps it on while
        // held. With reference counting off, one release undoes any number of acquires, so
        // pressing play several times never leaves the lock held after a pause.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "AUDIO");
        wakeLock.setReferenceCounted(false);

        // With no stored value, a fresh temp file name based on the current time in milliseconds
        // is chosen for a recording still to be made. With a value, only its first item is used
        // and the player is prepared at once.
        if (AppUtils.isEmptyCollection(fieldVo.getValueList())) {
            filePath = FileUtil.getTempPath() + File.separator + "scho_recorder_" + new DateTime().getMillis() + ".m4a";
        } else {
            filePath = fieldVo.getValueList().get(0).getUrl();
            duration = fieldVo.getValueList().get(0).getTime();

            hasRecording = true;

            setupPlayer();
        }
    }

    @Override
    public boolean isFilled() {
        if (fieldVo.getIsRequired() != 1) {
            return true;
        }
        // A required field counts as filled only once a clip exists; the file itself is not
        // checked.
        return hasRecording;
    }

    @Override
    public void reset() {
        super.reset();

        if (player != null) {
            if (player.hasPlayer()) {
                // Release is called only while a player is held, finished or not, but reset is called
                // every time. The holder then drops the player so a new one is built later.
                player.release();
            }
            player.reset();
            player = null;
        }

        // Releases the lock whether or not playback was running, since the player was already
        // released above.
        if (wakeLock != null) {
            wakeLock.release();
        }

    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(fieldVo.getId());

        // Nothing is attached unless both a path and a recording exist, so a temp path chosen for
        // a future recording is never submitted.
        if (!TextUtils.isEmpty(filePath) && hasRecording) {
            List<ComplexFieldVo> mediaList = new ArrayList<ComplexFieldVo>();

            ComplexFieldVo complexFieldVo = new ComplexFieldVo();
            complexFieldVo.setFileType(AppUtils.getFileExtension(filePath));
            complexFieldVo.setUrl(filePath);
            complexFieldVo.setTime(duration);

            mediaList.add(complexFieldVo);

            submitFieldVo.setValueList(mediaList);
        }

        return submitFieldVo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将权限结果转发给正在显示的录音对话框
        if (this.dialog != null && this.dialog.isShowing()) {
            // Forwarded only while the dialog is showing; results that arrive after it closes are
            // not passed on.
            this.dialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);

        if (this.editable) {

            if (fieldVo.getIsRequired() == 1) {
                requiredIcon.setVisibility(View.VISIBLE);
            } else {
                requiredIcon.setVisibility(View.INVISIBLE);
            }

            tipsView.setVisibility(View.VISIBLE);
            // Editable mode shows exactly one of the start button and the player, chosen by
            // hasRecording.
            startButton.setVisibility(hasRecording ? View.GONE : View.VISIBLE);
            audioLayout.setVisibility(hasRecording ? View.VISIBLE : View.GONE);

        } else {

            tipsView.setVisibility(View.GONE);

            // Read-only mode decides from the field's original value list, not from hasRecording;
            // the clear button is hidden either way.
            if (AppUtils.isEmptyCollection(fieldVo.getValueList())) {
                emptyText.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
            } else {
                audioLayout.setVisibility(View.VISIBLE);
            }
            requiredIcon.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by identity because all three share this listener; the play
        // button calls toggleRecording.
        if (v == startButton) {
            showRecordDialog();
        } else if (v == playButton) {
            toggleRecording();
        } else if (v == clearButton) {
            confirmDelete();
        }
    }

    /**
     * 点击删除按钮触发的操作
     */
    public final void confirmDelete() {
        // Only confirming deletes anything; cancelling leaves the recording, file and player as
        // they were.
        ConfirmDialog.ConfirmDialogListener listener = new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                resetRecording();
            }

            @Override
            public void onCancel() {

            }
        };
        BaseDialog<ConfirmDialog> dialog = new ConfirmDialog(context, context.getString(R.string.workstation_record_element_002), listener);
        dialog.setCancelEnabled(true);
        dialog.show();
    }

    /**
     * 清除录音
     */
    public final void resetRecording() {
        // After this, isFilled is false for a required field and buildSubmitField sends no media.
        hasRecording = false;
        duration = 0;

        // The player is released and dropped, so toggleRecording builds a new one for the next
        // clip instead of replaying the deleted file.
        if (player != null) {
            if (player.hasPlayer()) {
                player.release();
            }

            player.reset();
            player = null;
        }

        // Deletes the file at filePath, which can also remove a local file loaded by fillValue.
        // A new temp path is then chosen for the next recording.
        File file = new File(filePath);
        if (file.exists()) {
            FileUtil.deleteFile(filePath);
        }
        filePath = FileUtil.getTempPath() + File.separator + "scho_recorder_" + new DateTime().getMillis() + ".m4a";

        this.audioLayout.setVisibility(View.GONE);
        this.startButton.setVisibility(View.VISIBLE);

        // Reports the removal so the form sees the field go from filled to empty.
        notifyValueChanged();
    }

    /**
     * 打开语音对话框
     */
    public final void showRecordDialog() {
        // The edit is announced and the listener told before the dialog opens, so both happen even
        // if no recording is finished.
        notifyBeforeEdit();

        if (recordListener != null) {
            recordListener.onRecordStart(RecordElementViewHolder.this);
        }

        // The dialog records to this holder's filePath. onFinish keeps that path, ignores
        // recorderFilePath and stores only the new duration.
        dialog = new RecordDialog(context, filePath, new RecordDialog.RecordListener() {

            @Override
            public void onFinish(String recorderFilePath, long recorderDuration) {

                // 修改录音状态
                hasRecording = true;
                // 保存录音时长
                duration = recorderDuration;

                // 重新准备播放器
                setupPlayer();
                // 触发值修改事件
                notifyValueChanged();
            }

            @Override
            public void onClose() {

            }
        });

        dialog.setMaxDuration(fieldVo.getLimitLength());
        dialog.setOutsideCancelEnabled(true);
        dialog.show();
    }

    /**
     * 初始化播放器
     */
    public final void setupPlayer() {
        // Puts a leading slash before formatMillisClock's text for the stored duration, so it
        // reads as the total after the played-time text.
        totalTimeText.setText(String.format("/%s", TimeUtils.formatMillisClock(duration)));

        // Each call builds a new AudioPlayer bound to the same seek bar, time texts and play
        // button, and the seek listener below is rebound to it.
        player = new AudioPlayer(seekBar, totalTimeText, playedTimeText, playButton);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Remembers the latest position so the player seeks once, when the drag ends, instead
            // of on every progress step.
            private int progress = 0;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }
        });

        // Swaps the start button for the player and shows the clear button; calling this is what
        // shows a clip as recorded.
        startButton.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
    }

    public void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 开始/暂停播放
     */
    public final void toggleRecording() {
        // 播放器未初始化则先初始化
        if (player == null) {
            // Rebuilds the player on demand after reset or resetRecording dropped it.
            this.setupPlayer();
        }

        // 尚未加载，先加载音频文件
        if (player.loading) {
            // Reached while the player reports loading: the listener is told, the lock taken, then
            // filePath is handed to load. Otherwise a playing player pauses and releases the lock,
            // and a paused one resumes.
            if (recordListener != null) {
                recordListener.onRecordStop(this);
            }

            // 以录音限制时长作为唤醒锁的超时时间
            wakeLock.acquire(fieldVo.getLimitLength());

            player.load(filePath);
        }

        // 播放中，则暂停
        else if (player.isPlaying()) {
            wakeLock.release();

            player.pause();
        }

        // 已暂停，继续播放
        else {
            if (recordListener != null) {
                recordListener.onRecordStop(this);
            }

            // Each resume acquires again with the limit as timeout, so pressing play after a long
            // pause starts a new timeout.
            wakeLock.acquire(fieldVo.getLimitLength());
            player.play();
        }
    }

    public void fillValue(AppsSubmitFieldVo submitFieldVo) {
        if (submitFieldVo != null && !AppUtils.isEmptyCollection(submitFieldVo.getValueList())) {
            ComplexFieldVo complexFieldVo = submitFieldVo.getValueList().get(0);

            // Accepts the first item only if it is an existing local file or a URL starting with
            // "http". Otherwise, and for a null or empty value, the state is left unchanged, and
            // no notifyValueChanged is raised.
            if (new File(complexFieldVo.getUrl()).exists() || complexFieldVo.getUrl().startsWith("http")) {
                this.filePath = complexFieldVo.getUrl();
                this.duration = complexFieldVo.getTime();

                hasRecording = true;

                setupPlayer();
            }
        }
    }

    public void setRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.init();
        dialog.show();
    }
}

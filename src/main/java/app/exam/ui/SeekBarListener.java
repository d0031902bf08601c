/*
 * Remembers the seek bar's latest progress on every change and, when the touch ends, seeks the
 * player there. Progress is in milliseconds because AudioPlayer.onPrepared sets the bar's maximum
 * to the duration.
 */
package app.exam.ui;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

/**
 * 进度条监听器
 *
 */
public class SeekBarListener implements OnSeekBarChangeListener {

	public AudioPlayer audioPlayer;
	public int progress;

	public SeekBarListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		audioPlayer.seekTo(progress);		
	}

}

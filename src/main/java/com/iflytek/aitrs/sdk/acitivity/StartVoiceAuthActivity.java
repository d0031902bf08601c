/*
 * Runs the voiceprint enrollment screen: it fetches a session and a list of texts from the
 * presenter, then has the user read five of them one at a time. Each tap on the animated button
 * toggles recording; while recording, raw audio from AudioRecorder is written under a shared lock
 * to temp.pcm in the cache directory, and a timer forces a stop after a fixed time. Stopping
 * closes the file and uploads it on a background thread with its 1-based index. isAuthing then
 * blocks taps, back and finish until the presenter reports success or failure. The fifth success
 * marks the user as enrolled in preferences and routes on by the "from" extra.
 */
package com.iflytek.aitrs.sdk.acitivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.aitrs.corelib.base.HeadBaseActivity;
import com.iflytek.aitrs.corelib.utils.ToastMgr;
import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.audio.AudioRecorder;
import com.iflytek.aitrs.sdk.audio.IRecordCallback;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.VoiceAuthTextBean;
import com.iflytek.aitrs.sdk.request.interfaces.VoiceAuthView;
import com.iflytek.aitrs.sdk.request.presenter.VoiceAuthPreseter;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.view.CommitDialog;
import com.iflytek.aitrs.sdk.view.CustomTitle;
import com.iflytek.aitrs.sdk.view.VoiceAuthSuccessDialog;
import com.iflytek.aitrs.sdk.view.WaitDialog;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 开始声纹注册
 **/
public class StartVoiceAuthActivity extends HeadBaseActivity<VoiceAuthView, VoiceAuthPreseter> implements VoiceAuthView, CommitDialog.CallBack {
    public CustomTitle customTitle;
    public TextView tv_voice_auth_txt;
    public TextView read_tip;     //  朗读提示
    public TextView tv_auth_time; //  注册录音次数
    public LinearLayout authing_layout; // 声纹注册中
    public GifImageView start_voice_auth_rec;
    public GifDrawable gifDrawable;
    public TextView tv_up_tip;
    public WaitDialog waitDialog;
    private CommitDialog dialog;
    public boolean isRecord = false;
    /**
     * Recordings still to upload, counting down from 5. The current text is text.get(5 - num) and
     * the upload index is 6 - num, so num = 5 gives text 0 and index 1.
     */
    private int num = 5;
    private FileOutputStream fileOutputStream = null;
    public AudioRecorder audioRecorder;
    /**
     * Guards fileOutputStream, which is opened and closed from the click handler and written from
     * the recorder callback.
     */
    private Object lock = new Object();
    /**
     * Enrollment texts and session, set by getVoiceAuthTxtSuccess and null until that callback
     * arrives.
     */
    public List<String> text;
    public String sessionId;
    private Timer timer;
    /**
     * True from the moment a recording is sent until a register result comes back; while set,
     * taps, back, cancel and finish are all ignored.
     */
    private boolean isAuthing;
    private boolean isVoiced;
    /**
     * Launch origin read from the "from" extra (default 1). It is passed back to VoiceAuthActivity
     * on cancel and chooses the destination after enrollment.
     */
    private int from;

    @Override
    public void cancelBtnClicked() {
        cancel();
    }

    @Override
    public void sureBtnClicked() {
    }

    /**
     * Returns to VoiceAuthActivity with the same origin and closes this screen, unless an upload
     * is pending.
     */
    private void cancel() {
        if (isAuthing) {
            return;
        }
        Intent intent = new Intent(this, VoiceAuthActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
        finish();
    }
    /**
     * Shows no dialog; it leaves exactly as cancel does.
     */
    private void showExitDialog() {
        cancel();
    }

    @Override
    public void back() {
        cancel();
    }

    @Override
    public void finish() {
        if (isAuthing) {
            return;
        }
        super.finish();
        gifDrawable.stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_voice_auth;
    }

    @Override
    public void init(Bundle bundle) {
        // Views must be bound before the listeners and GIF access below use them.
        initView();
        clearCacheFile();
        isVoiced = SharePrefsUtils.getValue("isVoice", false);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("from", 1);
        }
        customTitle.setLeftIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVoiced) {
                    back();
                } else {
                    showExitDialog();
                }
            }
        });
        waitDialog = new WaitDialog(this);
        // Asynchronous: sessionId and text stay null until getVoiceAuthTxtSuccess runs, and the
        // upload below reads sessionId.
        presenter.getVoiceAuthTxt();
        audioRecorder = new AudioRecorder();
        gifDrawable = (GifDrawable) start_voice_auth_rec.getDrawable();
        // Stopping on frame 1 shows a still button until recording starts; reset() below restarts
        // the animation.
        gifDrawable.stop();
        gifDrawable.seekTo(1);
        start_voice_auth_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without microphone permission the tap only triggers the request, and the user
                // must tap again once it is granted.
                int result = checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO);
                Log.v("VoiceAuth", "result = " + result);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestPermission();
                    return;
                }

                if (isAuthing)
                    return;

                // A second tap, or the timer, ends the recording. The file is closed before the
                // upload thread starts so the presenter reads the complete recording.
                if (isRecord) {
                    gifDrawable.stop();
                    gifDrawable.seekTo(1);
                    isRecord = false;
                    audioRecorder.stopRecord();
                    closeFile();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the UI thread; for num = 3 the upload index is (5 - 3) + 1
                            // = 3, the third recording.
                            presenter.registerVoiceAuth(sessionId, (5 - num) + 1, getCacheFileDirectory() + File.separator + "temp.pcm");
                        }
                    }).start();
                    authing_layout.setVisibility(View.VISIBLE);
                    read_tip.setVisibility(View.INVISIBLE);
                    tv_up_tip.setVisibility(View.VISIBLE);
                    isAuthing = true;
                    // Cancelling here means a manual stop is not followed by the timer's click,
                    // which would otherwise start a new recording.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                } else {
                    gifDrawable.reset();
                    read_tip.setVisibility(View.VISIBLE);
                    tv_up_tip.setVisibility(View.INVISIBLE);
                    isRecord = true;
                    // Opening the file before startRecord gives the first audio callback a stream
                    // to write into.
                    createFile(getCacheFileDirectory(), "temp.pcm");
                    audioRecorder.startRecord(recordCallback);
                    // stop the recording automatically after 20 seconds
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run on the timer's own thread, so the simulated click is
                            // posted to the UI thread where the views can be touched.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    start_voice_auth_rec.callOnClick();
                                }
                            });
                        }
                    }, 20000L);
                }
            }
        });
    }

    private void requestPermission() {
        // The outcome is only logged below; nothing here starts recording after a grant.
        SoulPermission.getInstance().checkSinglePermission(Manifest.permission.RECORD_AUDIO);
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(Manifest.permission.RECORD_AUDIO)
                , new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        Log.d("VoiceAuth", "----onAllPermissionOk");
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        Log.d("VoiceAuth", "----onPermissionDenied");
                    }
                });
    }

    public void initView() {
        tv_up_tip = findViewById(R.id.tv_up_tips);
        customTitle = findViewById(R.id.custom_title);
        tv_voice_auth_txt = findViewById(R.id.tv_voice_auth_txt);
        tv_auth_time = findViewById(R.id.tv_auth_time);
        authing_layout = findViewById(R.id.authing_layout);
        start_voice_auth_rec = findViewById(R.id.start_voice_auth_rec);
        read_tip = findViewById(R.id.read_tip);
        read_tip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getVoiceAuthTxtFailed(String msg) {
        if (msg != null) {
            ToastMgr.show(msg);
        }
    }

    @Override
    public void getVoiceAuthTxtSuccess(VoiceAuthTextBean bean) {
        // Indexes 0 to 4 of this list are read as num counts down from 5.
        this.text = bean.text;
        this.sessionId = bean.sessionId;
        tv_voice_auth_txt.setText(text.get(0));
    }

    @Override
    public void voiceAuthRegisterFailed(final int code, String msg) {
        clearCacheFile();
        // View changes are posted to the UI thread because the register call was made from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                authing_layout.setVisibility(View.INVISIBLE);
                isAuthing = false;
                // This code restarts enrollment from scratch: a new text set and session are
                // requested and the counter returns to 5, so the first text shows again. Other
                // failures leave num unchanged, so the same text is retried.
                if (code == 40105) {
                    presenter.getVoiceAuthTxt();
                    num = 5;
                    tv_voice_auth_txt.setText(text.get(5 - num));
                    tv_auth_time.setText(String.valueOf(num));
                    ToastMgr.show("声纹注册超时,请重新注册", 500);
                } else if (msg != null) {
                    ToastMgr.show("声纹注册有误,请重新注册", 500);
                } else {
                    ToastMgr.show("服务器异常", 500);
                }
            }
        });
    }

    @Override
    public void voiceAuthRegisterSuccess(final BaseData data) {
        clearCacheFile();
        // Decremented before posting; after the fifth success num is 0 and the else branch
        // completes enrollment.
        num--;
        if (num > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_voice_auth_txt.setText(text.get(5 - num));
                    authing_layout.setVisibility(View.INVISIBLE);
                    isAuthing = false;
                    tv_auth_time.setText(String.valueOf(num));
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    authing_layout.setVisibility(View.INVISIBLE);
                    isAuthing = false;
                    // Only a zero code on the final upload stores isVoice, which this screen reads
                    // the next time it starts.
                    if (data.code == 0) {
                        SharePrefsUtils.putValue("isVoice", true);
                        new VoiceAuthSuccessDialog(StartVoiceAuthActivity.this, new VoiceAuthSuccessDialog.Callback() {
                            @Override
                            public void onDismiss(int reason) {
                                // Origin 1 moves on to ScenesListActivity; origin 2 just closes,
                                // returning to the caller. Any other value leaves this screen open
                                // after the dialog.
                                if (from == 1) {
                                    startActivity(new Intent(StartVoiceAuthActivity.this, ScenesListActivity.class));
                                    finish();
                                } else if (from == 2) {
                                    finish();
                                }
                            }
                        }).showDialog();
                    } else {
                        Toast.makeText(StartVoiceAuthActivity.this, data.message, Toast.LENGTH_LONG).show();
                    }

                }
            });
        }
    }

    public IRecordCallback recordCallback = new IRecordCallback() {

        @Override
        public void onError(int code) {
            Log.e(TAG, "----onError coce = " + code);
        }

        @Override
        public void onLog(String log) {
            Log.e(TAG, "----onLog log = " + log);
        }

        @Override
        public void onStartRecording() {

        }

        @Override
        public void onStopRecording() {

        }

        @Override
        public void onAudioInputData(byte[] audioData) {
            // Runs for each audio chunk. When no file is open (before createFile, after closeFile
            // or after a failed open) the chunk is dropped.
            synchronized (lock) {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.write(audioData, 0, audioData.length);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "-----onAudioInputData Exception=" + e.getMessage());
                }
            }
        }
    };

    /**
     * Creates the directory vv if it is missing (one level only, via mkdir) and opens outFile
     * inside it. FileOutputStream truncates an existing file, so each recording starts empty. On
     * any error the stream stays null and incoming audio is discarded.
     */
    public void createFile(String vv, String outFile) {
        synchronized (lock) {
            try {
                if (outFile != null) {
                    File dir = new File(vv);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File file = new File(vv + File.separator + outFile);
                    file.createNewFile();
                    printLog("createFile file path = " + file.getPath());

                    fileOutputStream = new FileOutputStream(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                fileOutputStream = null;
            }
        }
    }

    /**
     * Flushes and closes the stream. The finally block clears it even when close fails, so later
     * audio callbacks write nothing.
     */
    public void closeFile() {
        synchronized (lock) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    fileOutputStream = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    fileOutputStream = null;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during an upload; both other branches leave through cancel.
        if (isAuthing)
            return;

        if (isVoiced) {
            cancel();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps it from clicking a destroyed view, and stopping the recorder
        // ends audio capture along with the screen.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
        }
        gifDrawable.stop();
        gifDrawable.seekTo(1);
    }

    @Override
    public VoiceAuthPreseter createPresenter() {
        return new VoiceAuthPreseter();
    }
}

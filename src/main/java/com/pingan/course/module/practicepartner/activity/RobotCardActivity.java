/*
 * Shows a practice-robot card, loads its resources and starts a robot practice session. Each
 * onResume fetches the card, fills in the profile, title, remaining count and rank list, and runs
 * a chain of first-time guide dialogs that ends in the supervision face and real-name checks.
 * downloadState holds the resource stage: 1 means the zip must be downloaded, 2 means the
 * micro-expression model file must be downloaded, and 0 means both are ready. The start button
 * either downloads the missing piece or calls enterPractice. enterPractice may first show the
 * draw-guide popup or ask for the camera, then hands off to PracticeLauncher. Download callbacks
 * post their UI changes through runOnUiThread, and the cancel dialog pauses the active download
 * and deletes its partial data.
 */
package com.pingan.course.module.practicepartner.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.bridge.BridgeManager;
import com.pingan.base.bridge.ShareBridge;
import com.pingan.base.module.http.api.practicepartner.RobotCardInfo;
import com.pingan.base.util.FileUtils;
import com.pingan.common.core.download.DownloadManager;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.share.ShareParams;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.view.ViewFader;
import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.component.Components;
import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.ZNComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.facecourse.widget.MaxHeightScrollView;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.storage.PracticeFileManager;
import com.pingan.course.module.practicepartner.activity.widget.DownloadProgressView;
import com.pingan.course.module.practicepartner.activity.widget.DrawGuideEntryPopup;
import com.pingan.course.module.practicepartner.activity.widget.MicroExpressionGuideDialog;
import com.pingan.course.module.practicepartner.activity.widget.SuperviseDialog;
import com.pingan.course.module.practicepartner.api.DrawGuidenceGetApi;
import com.pingan.course.module.practicepartner.api.GetEmotionPluginFileApi;
import com.pingan.course.module.practicepartner.api.PersonDetailApi;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.practicelaunch.ExerciseInfo;
import com.pingan.course.module.practicepartner.practicelaunch.PracticeLauncher;
import com.pingan.jar.download.FileDownloader;
import com.pingan.jar.utils.NumberUtils;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.file.StorageUtils;
import app.util.AppUtils;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.jar.utils.file.FileHelper;
import com.pingan.zhiniao.ui.dialog.ConfirmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.functions.Consumer;

/**
 * Registered as an ARouter route. The class also listens to DrawGuideEntryPopup, so the popup's
 * start, close and skip actions come back to onGuideStart, onGuideClose and onGuideSkip.
 */
@Route(group = "智能陪练", name = "机器人卡", path = "/practice_partner/RobotCard")
public class RobotCardActivity extends BaseActivity implements DrawGuideEntryPopup.DrawGuideEntryListener {

    /**
     * Confirmation dialog for leaving the draw guide. It is built lazily and reused by
     * showQuitGuideDialog.
     */
    private ConfirmDialog quitDialog;

    private PopupWindow guidePopup;

    private TextView titleText;

    /**
     * Resource stage: 0 means ready to practise, 1 means the zip is missing, 2 means the zip is
     * present but the model file is missing. Only onResume, getMicroScoreFile and the download
     * callbacks set it, and the start button reads it to choose between downloading and
     * practising.
     */
    private int downloadState;

    private RelativeLayout containerRoot;

    private DownloadProgressView downloadProgress;

    private ImageView headImage, closeImage;
    private TextView nameText, ageText, jobText, introduceText;
    private MaxHeightScrollView introduceScrollView;
    /**
     * True when the cancel dialog was opened from back. In that case confirming the cancel also
     * finishes the activity. The close icon sets it false so the screen stays open.
     */
    private boolean exitDialogShown = false;
    private Button startButton, practiceButton, assessButton;
    /**
     * Set in onStart and cleared by the first onLoading callback, so the free-space check runs
     * once per download.
     */
    private boolean downloading;
    private long speedTime = 0;
    private long lastUpdateTime = 0;

    private ImageView backImage;
    private TextView speedText;
    private TextView fileSizeText;
    private TextView finishText;
    /**
     * exerciseId comes from the "id" extra and keys both the card request and every storage path.
     * from comes from the "from" extra.
     */
    private String exerciseId, from;

    /**
     * Null until the first successful card response. The click handlers check it before acting.
     */
    private RobotCardInfo.Entity cardInfo;

    private View downloadLayout;
    /**
     * Matched in onRequestPermissionsResult to resume the launch that enterPractice interrupted.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 10;

    /**
     * Name and URL of the micro-expression model file, filled by getMicroScoreFile. Stage 2
     * downloads and the cancel dialog depend on them.
     */
    private String fileName, fileUrl;
    private CommonDialog humanHelpDialog;
    private SuperviseDialog supervisionDialog;
    private MicroExpressionGuideDialog microEmotionDialog;
    private MicroExpressionComponent microExpressionComponent;
    private String exerciseName;
    private CommonDialog noPermissionDialog;
    /**
     * Mode passed to PracticeLauncher. The practice button sets 0, the assess button sets 1, and
     * the start button copies the card's stage type.
     */
    private int practiceMode;
    private CommonDialog faceVerifyDialog, faceCaptureDialog;
    /**
     * Passed unchanged as the code argument of DrawExplainFragment.newGuideInstance.
     */
    private final String defaultCode = "1234567890";
    /**
     * guideSkipped is set once the user leaves the draw guide in this activity, so enterPractice
     * goes straight to practice. faceVerified is set by onActivityResult and makes
     * checkFaceAndRealName return at once.
     */
    private boolean guideSkipped = false, faceVerified = false;

    /**
     * Fetched from BridgeManager on the first share tap and kept afterwards.
     */
    private ShareBridge shareHelper;

    /**
     * Binds views, reads the intent extras, wires the buttons and builds the cancel-download
     * dialog. No network call happens here, because the card is loaded in onResume.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_robot_card);
        containerRoot = (RelativeLayout) findViewById(R.id.container_root);
        titleText =  findViewById(R.id.title_content);
        headImage =  findViewById(R.id.img_head);
        nameText =  findViewById(R.id.text_name);
        ageText = findViewById(R.id.text_age);
        jobText = findViewById(R.id.txt_work);
        introduceText = findViewById(R.id.txt_introduce);
        introduceScrollView = findViewById(R.id.maxheight_scrollview);
        closeImage =  findViewById(R.id.img_close);
        startButton = findViewById(R.id.btn_robot_start);
        practiceButton = findViewById(R.id.btn_robot_practice);
        assessButton = findViewById(R.id.btn_robot_assess);
        downloadLayout =  findViewById(R.id.layout_robot_download);
        downloadProgress =  findViewById(R.id.progress_download);
        speedText =  findViewById(R.id.txt_speed);
        fileSizeText = findViewById(R.id.txt_file_size);
        backImage =  findViewById(R.id.title_left);
        // The share listener is attached, but the icon is hidden a few lines below.
        findViewById(R.id.share_iv).setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View view) {
                RobotCardActivity.this.shareCard();
            }
        });
        finishText = findViewById(R.id.tv_finish);
        findViewById(R.id.share_iv).setVisibility(View.GONE);

        exerciseId = getIntent().getStringExtra("id");
        exerciseName=getIntent().getStringExtra("name");
        from=getIntent().getStringExtra("from");
        // Shows the intent's name as the title until bindCardInfo replaces it with the server
        // value.
        if (exerciseName != null) {
            titleText.setText(exerciseName);
        }

        // Supplies the model file's path and deletion for stage 2, and registers the model file
        // name.
        microExpressionComponent = Components.find(MicroExpressionComponent.class);

        // Each tap asks for storage write access first. With access granted, a nonzero stage
        // starts the matching download. Stage 0 takes the mode from the card's stage type and
        // enters practice.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewFader.fade(v);
                new RxPermissions(RobotCardActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    if (downloadState != 0) {
                                        handleDownloadAction();
                                    } else {
                                        if (cardInfo != null) {
                                            practiceMode = cardInfo.getStageType();
                                            enterPractice();
                                        }
                                    }
                                } else {
                                    // On refusal the user sees a toast and can tap again to be
                                    // asked again.
                                    ToastUtils.showRes(RobotCardActivity.this, R.string.practice_write_permission_error, Toast.LENGTH_SHORT);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // Errors from the permission request are ignored, so the tap then does
                            // nothing.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });

            }
        });

        // The practice and assess buttons are visible only when the card's stage type is 2. Each
        // fixes the mode before entering.
        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardInfo != null) {
                    practiceMode = 0;
                    enterPractice();
                }

            }
        });

        assessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardInfo != null) {
                    practiceMode = 1;
                    enterPractice();
                }
            }
        });

        // Built once and reused. The close icon and handleBackPress show it while the download
        // layout is visible.
        cancelDownloadDialog = new ConfirmDialog(this, 270, 184, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onBindView(ConfirmDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.robot_cancel_download);
                ((TextView) v.findViewById(R.id.tv_content)).setText(R.string.robot_cancel_tips);
                ((TextView) v.findViewById(R.id.tv_content)).setGravity(Gravity.LEFT);
                ((Button) v.findViewById(R.id.btn_cancel)).setOnClickListener(dialog);
                ((Button) v.findViewById(R.id.btn_confirm)).setOnClickListener(dialog);
                ((Button) v.findViewById(R.id.btn_cancel)).setTextColor(Color.parseColor("#0076FF"));
                ((Button) v.findViewById(R.id.btn_confirm)).setTextColor(Color.parseColor("#0076FF"));

            }

            @Override
            public void onViewClick(ConfirmDialog dialog, View parent, View v) {
                // Confirming pauses the download of the current stage, using the same URL and path
                // the download was started with, and then removes its partial data. downloadState
                // is left unchanged, so the next start tap restarts the same stage.
                if (v.getId() == R.id.btn_confirm) {
                    speedTime = 0;
                    if (cardInfo != null) {
                        if (downloadState == 1) {
                            DownloadManager.SingletonHolder.getInstance().pause(cardInfo.getSourceUrl(), buildZipPath());
                        } else if (downloadState == 2) {
                            String path = microExpressionComponent.getFilePath(RobotCardActivity.this, fileName);
                            DownloadManager.SingletonHolder.getInstance().pause(fileUrl, path);
                        }
                    }
                    downloadProgress.setProgress(0);
                    if (downloadState == 1) {
                        // Stage 1 wipes the whole exercise directory. Stage 2 deletes only the
                        // model file.
                        clearCache();
                    } else if (downloadState == 2) {
                        microExpressionComponent.deleteFile(RobotCardActivity.this, fileName);
                    }
                    // An empty text keeps the button's current label while hiding the download
                    // layout and the two mode buttons.
                    updateStartButton("");
                    dialog.dismiss();
                    // When the dialog came from back, cancelling the download also leaves the
                    // screen.
                    if (exitDialogShown) {
                        finish();
                    }
                } else if (v.getId() == R.id.btn_cancel) {
                    dialog.dismiss();
                }
            }
        }, R.layout.zn_common_dialog);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });
        // The close icon cancels the download but keeps the activity open, because exitDialogShown
        // is false.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cancelDownloadDialog.isShowing()) {
                    exitDialogShown = false;
                    cancelDownloadDialog.show();
                }

            }
        });
    }

    /**
     * Fast repeat taps are ignored. Cards with draw nodes show the guide popup once across
     * sessions, since the preference is written as soon as the popup appears, whatever the user
     * then does. Otherwise the launch goes ahead, gated by the camera permission when
     * micro-expression is on.
     */
    private void enterPractice() {
        if (!AppUtils.isFastClick() && cardInfo != null) {
            boolean hasShowGuide = PreferenceUtils.getBoolean("KEY_IS_FINISH_PRACTICE_GUIDE", false);
            if (cardInfo.isHasDrawNode() && !hasShowGuide && !guideSkipped) {//先播放标注引导
                // The activity is passed as the listener, so the popup's buttons call
                // onGuideStart, onGuideClose or onGuideSkip.
                guidePopup = new DrawGuideEntryPopup(this, containerRoot, this);
                guidePopup.showAtLocation(containerRoot, Gravity.BOTTOM, 0, 0);
                PreferenceUtils.putBoolean("KEY_IS_FINISH_PRACTICE_GUIDE", true);
                return;
            }
            //否则进入练习
            if (cardInfo.getOpenMicroEmotion() == 1) {
                // Without camera access, the permission is requested and the method returns.
                // onRequestPermissionsResult then performs the same launch with the current
                // practiceMode.
                if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
                    return;
                }
                // This launch takes the same arguments as the else branch. Only the camera gate
                // before it differs.
                PracticeLauncher.enterRobotPractice(this, exerciseId,
                        cardInfo.getIdItrainIrobotInfo(),
                        cardInfo.getCustomerName(),
                        practiceMode,
                        cardInfo.getDefaultEmotion(),
                        cardInfo.getExerciseName(),
                        cardInfo.getOpenMicroEmotion(),
                        cardInfo.getOpenSupervisionModel());
            } else {
                PracticeLauncher.enterRobotPractice(this,
                        exerciseId,
                        cardInfo.getIdItrainIrobotInfo(),
                        cardInfo.getCustomerName(),
                        practiceMode,
                        cardInfo.getDefaultEmotion(),
                        cardInfo.getExerciseName(),
                        cardInfo.getOpenMicroEmotion(),
                        cardInfo.getOpenSupervisionModel());
            }
        }
    }

    /**
     * Runs only when the card has supervision on and the component enables supervision. Cached
     * per-user flags skip the network: face alone, or face and real name when real-name checks are
     * enabled. Otherwise the person detail is fetched and the right dialog is shown.
     */
    private void checkFaceAndRealName() {
        if (faceVerified) {
            return;
        }
        // The keys end in the user's umId, so each account on the device keeps its own cached
        // result.
        final String faceKey = "key_face_finish" + SessionManager.getInstance().getUser().umId;
        final String realNameKey = "key_realname_finish" + SessionManager.getInstance().getUser().umId;
        boolean isFaceFinish = PreferenceUtils.getBoolean(faceKey, false);
        boolean isRealNameFinish = PreferenceUtils.getBoolean(realNameKey, false);
        if (cardInfo.getOpenSupervisionModel() == 1 && Components.find(ZNComponent.class).isPracticeSuperviseEnable()) {
            if (Components.find(ZNComponent.class).isRealNameVerifyEnable() && isRealNameFinish && isFaceFinish) {
                return;
            } else if (!Components.find(ZNComponent.class).isRealNameVerifyEnable() && isFaceFinish) {
                return;
            }
            addWaiting();
            ZNApiExecutor.execute(new PersonDetailApi(SessionManager.getInstance().getUser().umId).build(), new ZNApiSubscriber() {
                @Override
                public void onError(Throwable e) {
                    // When the detail cannot be read, onFaceVerifyNeeded chooses the dialog from
                    // the real-name setting alone.
                    onFaceVerifyNeeded();
                    cancelWaiting();
                }

                @Override
                public void onNext(Object t) {
                    GenericResp genericResp = (GenericResp) t;
                    if (genericResp != null && genericResp.isSuccess() && genericResp.getBody() != null) {
                        PersonDetailApi.Entity e = (PersonDetailApi.Entity) genericResp.getBody();
                        // With real-name checks enabled and status not 1, status 2 leads to the
                        // human-help dialog and any other status to ID verification. The
                        // face-capture prompt is reached only when real-name is settled or not
                        // required.
                        if (Components.find(ZNComponent.class).isRealNameVerifyEnable() && e.getVerifyStatus() != 1) {
                            if (((PersonDetailApi.Entity) genericResp.getBody()).getVerifyStatus() == 2) {
                                showHumanHelpDialog();
                            } else {
                                showFaceVerifyDialog();
                            }
                        } else if (!e.isFaceImgUploaded()) {
                            onFaceCaptureNeeded();
                        }
                        // Flags are cached only once the server confirms them, so later checks
                        // skip the request.
                        if (e.getVerifyStatus() == 1)
                            PreferenceUtils.putBoolean(realNameKey, true);//认证完成
                        if (e.isFaceImgUploaded())
                            PreferenceUtils.putBoolean(faceKey, true);
                    } else {
                        // A failed or empty response is treated like a network error.
                        onFaceVerifyNeeded();
                    }
                    cancelWaiting();
                }
            }, this);
        }
    }

    /**
     * Built on first use and then reused. It cannot be cancelled, so the user must either dial for
     * help or leave the screen.
     */
    private void showHumanHelpDialog() {
        // Dismissing before the null check means an already showing dialog is hidden and then
        // shown again below.
        dismissDialog(humanHelpDialog);
        if (humanHelpDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(this)
                    .setTitle(R.string.doing_artificial)
                    .setMessage(R.string.practice_doing_artificial_tip)
                    .setNegativeText(R.string.ai_call_help)
                    .setPositiveText(R.string.confirm);
            builder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    humanHelpDialog.dismiss();
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            };
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    humanHelpDialog.dismiss();
                    // Confirming closes the card screen, because practice cannot go on while
                    // manual review is pending.
                    finish();
                }
            };
            humanHelpDialog = builder.build();
        }

        if (!humanHelpDialog.isShowing()) {
            humanHelpDialog.setCancelable(false);
            humanHelpDialog.show();
        }
    }

    private void onFaceCaptureNeeded() {
        showFaceCaptureDialog();
    }

    /**
     * Fallback when the person detail is unavailable. Real-name mode needs ID verification, and
     * otherwise only a face photo is needed.
     */
    private void onFaceVerifyNeeded() {
        if (Components.find(ZNComponent.class).isRealNameVerifyEnable()) {
            showFaceVerifyDialog();
        } else {
            showFaceCaptureDialog();
        }
    }

    /**
     * Built once and not cancellable. Cancel finishes the activity. Open starts the ID activity,
     * looked up by class name, for request code 3.
     */
    private void showFaceVerifyDialog() {
        dismissDialog(faceVerifyDialog);
        if (faceVerifyDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(this)
                    .setMessage(R.string.practice_open_face_verify_tip)
                    .setNegativeText(R.string.cancel)
                    .setPositiveText(R.string.to_open);
            builder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    faceVerifyDialog.dismiss();
                    finish();
                }
            };
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    faceVerifyDialog.dismiss();
                    // If the class cannot be loaded, the error is printed and nothing starts, and
                    // the dialog is already dismissed.
                    try {
                        Class cls = Class.forName("com.pingan.course.module.ai.IDCardActivity");
                        Intent intent = new Intent(RobotCardActivity.this, cls);
                        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 3);
                        // Request code 3 is checked in onActivityResult, where RESULT_OK sets
                        // faceVerified.
                        startActivityForResult(intent, 3);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            };
            faceVerifyDialog = builder.build();
        }

        if (!faceVerifyDialog.isShowing()) {
            faceVerifyDialog.setCancelable(false);
            faceVerifyDialog.show();
        }
    }

    /**
     * Same flow as showFaceVerifyDialog, but it opens the face-capture activity. It also uses
     * request code 3, so success marks faceVerified in the same way.
     */
    private void showFaceCaptureDialog() {
        dismissDialog(faceCaptureDialog);
        if (faceCaptureDialog == null) {
            CommonDialog.Builder builder = CommonDialog.newBuilder(this)
                    .setMessage(R.string.practice_open_face_verify_tip)
                    .setNegativeText(R.string.cancel)
                    .setPositiveText(R.string.to_open);
            builder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    faceCaptureDialog.dismiss();
                    finish();
                }
            };
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    faceCaptureDialog.dismiss();
                    try {
                        Class cls = Class.forName("com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity");
                        Intent intent = new Intent(RobotCardActivity.this, cls);
                        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 3);
                        startActivityForResult(intent, 3);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            };
            faceCaptureDialog = builder.build();
        }

        if (!faceCaptureDialog.isShowing()) {
            faceCaptureDialog.setCancelable(false);
            faceCaptureDialog.show();
        }
    }

    /**
     * Null-tolerant helper that hides a dialog only if it exists and is showing.
     */
    private void dismissDialog(CommonDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public ConfirmDialog cancelDownloadDialog;

    /**
     * Re-checks the actual camera permission instead of reading grantResults. On refusal a long
     * toast is shown and the user must tap again. On grant the launch proceeds with the stored
     * practiceMode and cardInfo.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
                ToastUtils.show(this, getString(R.string.robot_request_camera_permission), Toast.LENGTH_LONG);
                return;
            }

            PracticeLauncher.enterRobotPractice(this, exerciseId,
                    cardInfo.getIdItrainIrobotInfo(),
                    cardInfo.getCustomerName(),
                    practiceMode,
                    cardInfo.getDefaultEmotion(),
                    cardInfo.getExerciseName(),
                    cardInfo.getOpenMicroEmotion(),
                    cardInfo.getOpenSupervisionModel());
        }

    }


    /**
     * Fetches the card on every resume, so returning from a session refreshes the remaining count
     * and the rank list. A request error, an error response or a card without a robot info id
     * shows what it can and finishes the screen.
     */
    public void onResume() {
        super.onResume();
        addWaiting();
        ZNApiExecutor.execute(new RobotCardInfo(exerciseId).build(), new ZNApiSubscriber() {
            @Override
            public void onError(Throwable e) {
                ToastUtils.show(RobotCardActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                cancelWaiting();
                finish();
            }

            @Override
            public void onNext(Object t) {
                GenericResp genericResp = (GenericResp) t;
                if (genericResp.isSuccess()) {
                    if (genericResp.getBody() != null &&
                            !TextUtils.isEmpty(((RobotCardInfo.Entity) genericResp.getBody()).getIdItrainIrobotInfo())) {
                        cardInfo = (RobotCardInfo.Entity) genericResp.getBody();
                        // Order matters here. The views are bound first, then the guide-dialog
                        // chain and the supervision gate, and the resource stage is settled last.
                        bindCardInfo(cardInfo);
                        bindRankList(cardInfo);
                        showMicroEmotionGuide();
                        // May open a blocking dialog that finishes the activity when the card
                        // needs supervision and the component does not enable it.
                        checkSupervisionPermission();
                        // With micro-expression on, the download stage is settled after the model
                        // file info arrives in getMicroScoreFile. Otherwise, unless a download is
                        // running, the presence of the zip decides between stages 0 and 1.
                        if (cardInfo.getOpenMicroEmotion() == 1) {
                            getMicroScoreFile();
                        } else {
                            if (downloadLayout.getVisibility() == View.VISIBLE) {
                                // A download is running and its callbacks settle the stage.
                            } else if (FileUtils.isFileExist(buildZipPath())) {
                                downloadState = 0;
                                refreshButtons(cardInfo);
                            } else {
                                updateStartButton(getString(R.string.robot_download_resource_btn));
                                downloadState = 1;
                            }
                        }
                    } else {
                        finish();
                    }
                } else {
                    ToastUtils.show(RobotCardActivity.this, genericResp.getMessage(), Toast.LENGTH_SHORT);
                    finish();
                }
                cancelWaiting();
            }
        }, this);
    }

    /**
     * Needs at least four entries and a robot info id. Otherwise the rank area is hidden. With
     * enough entries, the first four are shown as equal-width columns, so a list of 6 shows ranks
     * 1 to 4.
     */
    private void bindRankList(RobotCardInfo.Entity cardInfo) {
        final String id = cardInfo.getIdItrainIrobotInfo();
        final List<RobotCardInfo.Entity.RankListBean> rankList = cardInfo.getRankList();
        final View rankArea = findViewById(R.id.layout_rank);//排行榜
        final View rankEmptyArea = findViewById(R.id.rank_user_empty);//暂无好友上榜
        final View rankNonEmptyArea = findViewById(R.id.rank_user_list);
        final LinearLayout rankNonEmptyContentArea = (LinearLayout) findViewById(R.id.rank_user_list_content);//用户列表区域
        rankArea.setVisibility(View.VISIBLE);
        //为空 在这里隐藏
        if (rankList == null || rankList.size() < 4 || TextUtils.isEmpty(id)) {
            rankArea.setVisibility(View.GONE);
            rankNonEmptyArea.setVisibility(View.GONE);
            rankEmptyArea.setVisibility(View.VISIBLE);
            return;
        }
        rankEmptyArea.setVisibility(View.GONE);
        rankNonEmptyArea.setVisibility(View.VISIBLE);
        final View rankRegion = findViewById(R.id.rank_user_list_area);//用户列表点击区域
        rankRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankListClick(cardInfo);
            }
        });
        final LinearLayout rankContent = rankNonEmptyContentArea;
        // Clears earlier items because onResume calls this again on every resume.
        rankContent.removeAllViews();
        rankArea.setVisibility(View.VISIBLE);

        // Always 4 at this point, since shorter lists returned above.
        int rankSize = Math.min(rankList.size(), 4);//展示4位
        for (int i = 0; i < rankSize; i++) {
            final View itemRoot = LayoutInflater.from(this).inflate(R.layout.zn_mission_card_rank_user_item, null);
            final ImageView userImage = (ImageView) itemRoot.findViewById(R.id.rank_user_photo);
            final TextView rankUserNo = itemRoot.findViewById(R.id.rank_user_num);
            final TextView rankUserName = itemRoot.findViewById(R.id.rank_user_name);
            // Width 0 with weight 1 splits the row equally among the four items.
            final LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            rankContent.addView(itemRoot, layoutParams);

            // The number badge's background must be a shape drawable, or this cast throws. Each of
            // the first four ranks gets its own fill colour.
            final GradientDrawable rankUserNoBg = (GradientDrawable) rankUserNo.getBackground();
            switch (i) {
                case 0:
                    rankUserNoBg.setColor(0xFFFFCC01);
                    break;
                case 1:
                    rankUserNoBg.setColor(0xFFFF8839);
                    break;
                case 2:
                    rankUserNoBg.setColor(0xFFFF6248);
                    break;
                case 3:
                    rankUserNoBg.setColor(0xFF4DCBFF);
                    break;
                default:
                    break;
            }
            // Displayed ranks are 1-based, so index 0 shows "1".
            rankUserNo.setText(String.valueOf(i + 1));
            rankUserName.setText(rankList.get(i).getUserNickName());
            final LoaderOptions userImageOptions =
                    new LoaderOptions.Builder(rankList.get(i).getHeadImgUrl())
                            .addDefResId(R.drawable.p_default_2)
                            .addRoundDp(30)//圆角30dp
                            .build();
            ZnSDKImageLoader.getInstance().loadRoundImg(userImage, userImageOptions);
        }
    }

    /**
     * Opens the rank page for this robot exercise. The robot info id is passed as the question
     * bank id, and practice and robot flags are set.
     */
    private void rankListClick(RobotCardInfo.Entity cardInfo) {
        ExerciseInfo info = new ExerciseInfo();
        info.exerciseId = exerciseId;
        info.quesBankId = cardInfo.getIdItrainIrobotInfo();
        info.isPractice = true;
        info.exerciseName = cardInfo.getExerciseName();
        info.needRegisterVP = false;
        info.isRobot = true;
        PracticeRankFragment.launch(this, info, getFrom());
    }

    /**
     * Age is written only when present, so otherwise the layout's default text stays. An empty
     * background hides the intro text and its scroll view. The server's exercise name replaces the
     * intent title.
     */
    private void bindCardInfo(RobotCardInfo.Entity cardInfo) {
        ZnSDKImageLoader.getInstance().loadCircleImg(RobotCardActivity.this.headImage, new LoaderOptions.Builder(cardInfo.getImageUrl()).build());
        if (!TextUtils.isEmpty(cardInfo.getAgeRange())) {
            RobotCardActivity.this.ageText.setText(cardInfo.getAgeRange());
        }
        RobotCardActivity.this.nameText.setText(cardInfo.getCustomerName());
        jobText.setText(cardInfo.getJob());
        if (TextUtils.isEmpty(cardInfo.getBackground())) {
            RobotCardActivity.this.introduceText.setVisibility(View.GONE);
            RobotCardActivity.this.introduceScrollView.setVisibility(View.GONE);
        } else {
            RobotCardActivity.this.introduceText.setText(cardInfo.getBackground());
        }
        if (cardInfo.getExerciseName() != null) {
            exerciseName = cardInfo.getExerciseName();
            titleText.setText(exerciseName);
        }

        // Stage type 2 with remain-count type 1 shows the remaining count as assessments. Every
        // other combination shows it as training sessions.
        if (cardInfo.getStageType() == 2 && cardInfo.getRemainTrainNumType() == 1)
            finishText.setText(getString(R.string.practice_remain_assess, cardInfo.getRemainTrainNum()));
        else
            finishText.setText(getString(R.string.practice_remain_train, cardInfo.getRemainTrainNum()));
    }

    /**
     * Called only once downloadState is 0. Stage type 2 shows the separate practice and assess
     * buttons, type 1 labels the start button for assessment, and any other type labels it for
     * practice.
     */
    private void refreshButtons(RobotCardInfo.Entity cardInfo) {
        if (cardInfo.getStageType() == 2) {
            startButton.setVisibility(View.GONE);
            practiceButton.setVisibility(View.VISIBLE);
            assessButton.setVisibility(View.VISIBLE);
        } else if (cardInfo.getStageType() == 1) {
            updateStartButton(getString(R.string.robot_start_assess));
        } else {
            updateStartButton(getString(R.string.robot_start_practice));
        }
        downloadLayout.setVisibility(View.GONE);
    }

    /**
     * A null or empty label keeps the current text. The start button becomes the only visible
     * action.
     */
    private void updateStartButton(String buttonText) {
        if (!TextUtils.isEmpty(buttonText))
            startButton.setText(buttonText);
        startButton.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.GONE);
        practiceButton.setVisibility(View.GONE);
        assessButton.setVisibility(View.GONE);
    }

    /**
     * While the guide popup is up, back asks to leave the guide instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (guidePopup != null && guidePopup.isShowing()) {
            showQuitGuideDialog();
        } else {
            handleBackPress();
        }
    }

    /**
     * Starts the download for the current stage. A successful zip unpack with micro-expression on
     * and no model file moves straight to stage 2 and calls this method again. A stage with no
     * card shows a network-error toast.
     */
    private void handleDownloadAction() {
        if (downloadState == 1) {
            // Removes whatever is left in the exercise directory before fetching a fresh zip.
            clearCache();
            if (cardInfo != null) {
                showDownloadView();
                String dataPath = buildZipPath();
                // FileDownloader is initialised before each download.
                FileDownloader.init();
                FileDownloader.download(cardInfo.getSourceUrl(), dataPath, new DownloadNotifier() {
                    @Override
                    public void onStart() {
                        downloading = true;
                    }

                    @Override
                    public void onLoading(final long total, final long current, final int speed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (downloading) {
                                    downloading = false;
                                    if (StorageUtils.getAvailableSizeMb(PracticeFileManager.getExerciseDir(RobotCardActivity.this, exerciseId)) < total / 1024L / 1024.0F) {
                                        DownloadManager.SingletonHolder.getInstance()
                                                .pause(cardInfo.getSourceUrl(), buildZipPath());
                                        updateStartButton(getString(R.string.robot_download_resource_btn));
                                        ToastUtils.showRes(RobotCardActivity.this, R.string.noSpace, Toast.LENGTH_SHORT);
                                        return;
                                    }
                                }
                                speedText.setText(speed + "KB/s");
                                if (fileSizeText.getText() == "") {
                                    fileSizeText.setText(getString(R.string.robot_total) + fileSizeToString(total));
                                }
                                // Percentage is capped at 99, so 100 appears only after unpacking
                                // succeeds. For example, 5,000,000 of 10,000,000 bytes shows 50.
                                int progress = (int) (current * 100 / total);
                                downloadProgress.setProgress(progress > 99 ? 99 : progress);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(File resFile) {
                        // Unpacks the zip into the exercise directory without its folder
                        // structure. Directory entries are skipped, and each file is written under
                        // the last part of its name. Unpack errors remove the zip and go back to
                        // stage 1.
                        try {
                            String filePath = PracticeFileManager.getExerciseDir(RobotCardActivity.this, exerciseId);
                            String zipPath = dataPath;
                            ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
                            ZipEntry zipEntry;
                            String szName;
                            while ((zipEntry = inZip.getNextEntry()) != null) {
                                szName = zipEntry.getName();
                                if (!zipEntry.isDirectory()) {
                                    if (szName.contains(File.separator)) {
                                        // Keeps the text from the last separator onward, including
                                        // the separator itself. "a/b/c.png" becomes "/c.png", and
                                        // the doubled separator in the joined path is normalised
                                        // by File.
                                        szName = szName.substring(szName.lastIndexOf(File.separator), szName.length());
                                    }
                                    File file = new File(filePath + File.separator + szName);
                                    // createNewFile does nothing for an existing file.
                                    // FileOutputStream then truncates it, so same-named entries
                                    // overwrite each other.
                                    file.createNewFile();
                                    FileOutputStream out = new FileOutputStream(file);
                                    int len;
                                    byte[] buffer = new byte[1024];
                                    // ZipInputStream.read returns -1 at the end of the current
                                    // entry, so each inner loop copies exactly one file.
                                    while ((len = inZip.read(buffer)) != -1) {
                                        out.write(buffer, 0, len);
                                        out.flush();
                                    }
                                    out.close();
                                }
                            }
                            inZip.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Deleting the zip means the next resume sees stage 1. onFail is
                            // called directly to reset the UI on the main thread.
                            new File(dataPath).delete();
                            onFail();
                            return;
                        }
                        RobotCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloadProgress.setProgress(100);
                                // With micro-expression on, a missing model file chains straight
                                // into stage 2 without another tap.
                                if (cardInfo.getOpenMicroEmotion() == 1) {
                                    if (FileHelper.exists(microExpressionComponent.getFilePath(RobotCardActivity.this, fileName))) {
                                        downloadState = 0;
                                        refreshButtons(cardInfo);
                                    } else {
                                        downloadState = 2;
                                        handleDownloadAction();
                                    }
                                } else {
                                    downloadState = 0;
                                    refreshButtons(cardInfo);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                speedTime = 0;
                                speedText.setText("0KB/s");
                                downloadState = 1;
                                downloadLayout.setVisibility(View.GONE);
                                updateStartButton(getString(R.string.robot_download_resource_btn));
                                downloadProgress.setProgress(0);
                                ToastUtils.show(RobotCardActivity.this, getString(R.string.network_error), Toast.LENGTH_LONG);
                            }
                        });
                    }

                    // No pause handling is needed here. The code that pauses a download also
                    // resets the UI itself.
                    @Override
                    public void onPause() {

                    }
                });
            } else {
                ToastUtils.show(this, getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        } else if (downloadState == 2) {
            // Deletes any partial model file first, so the download starts from nothing at the
            // component's path.
            microExpressionComponent.deleteFile(this, fileName);
            if (cardInfo != null) {
                showDownloadView();
                final String url = fileUrl;
                final String path = microExpressionComponent.getFilePath(RobotCardActivity.this, fileName);
                FileDownloader.init();
                FileDownloader.download(url, path, new DownloadNotifier() {
                    @Override
                    public void onStart() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloading = true;
                                downloadProgress.setText(getString(R.string.practice_download_expression_model));
                            }
                        });
                    }

                    @Override
                    public void onLoading(final long total, final long current, final int speed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (downloading) {
                                    downloading = false;
                                    // Free space is measured in the model file's parent directory.
                                    // The total size label is filled only when the space check
                                    // passes.
                                    if (StorageUtils.getAvailableSizeMb(FileHelper.getParentPath(path)) < total / 1024L / 1024.0F) {
                                        DownloadManager.SingletonHolder.getInstance().pause(url, path);
                                        updateStartButton(getString(R.string.robot_download_resource_btn));
                                        ToastUtils.showRes(RobotCardActivity.this, R.string.noSpace, Toast.LENGTH_SHORT);
                                        return;
                                    } else
                                        fileSizeText.setText(getString(R.string.robot_total) + fileSizeToString(total));
                                }
                                speedText.setText(speed + "KB/s");
                                int progress = (int) (current * 100 / total);
                                downloadProgress.setProgress(progress > 99 ? 99 : progress);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(File resFile) {
                        RobotCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                downloadProgress.setProgress(100);
                                // The model file was the last missing piece, so practice can
                                // start.
                                downloadState = 0;
                                refreshButtons(cardInfo);
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        RobotCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                speedTime = 0;
                                speedText.setText("0KB/s");
                                // The stage stays 2, so the next tap downloads the model again.
                                updateStartButton(getString(R.string.robot_download_resource_btn));
                                ToastUtils.show(RobotCardActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }

                    @Override
                    public void onPause() {

                    }
                });
            } else {
                ToastUtils.show(RobotCardActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Converts bytes to a MB label, or to KB below 1 MB. For example, 524,288 bytes gives temp
     * 0.5, so roundToInt receives 512 and the label ends in "KB". Any exception yields an empty
     * string.
     */
    private static String fileSizeToString(float fileS) {
        String fileSizeString;
        float temp = fileS / (1024.0F * 1024.0F);
        try {
            fileSizeString = NumberUtils.roundToInt(temp)+ "MB";
            if (temp < 1.0F)
                fileSizeString = NumberUtils.roundToInt(fileS / 1024.0F)+ "KB";
            return fileSizeString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fetches draw-guide content and opens DrawExplainFragment as a dialog with a single guide
     * step. A request error or an empty body falls back to onNormalGuide. The expression scorer is
     * passed only when the card has micro-expression on.
     */
    @Override
    public void onGuideStart() {
        addWaiting();
        DrawGuidenceGetApi drawGuidenceGetApi = new DrawGuidenceGetApi();
        ZNApiExecutor.execute(drawGuidenceGetApi.build(), new ZNApiSubscriber() {
            @Override
            public void onError(Throwable e) {
                cancelWaiting();
                onNormalGuide();
            }

            @Override
            public void onNext(Object t) {
                GenericResp genericResp = (GenericResp) t;
                cancelWaiting();
                if (genericResp != null && genericResp.getBody() != null) {
                    // Locates the default-emotion file already stored in the exercise directory.
                    String mFilePath = PracticeFileManager.findExistingFile(RobotCardActivity.this, exerciseId, cardInfo.getDefaultEmotion());
                    RobotNextApi.Entity.DrawStep drawStep = new RobotNextApi.Entity.DrawStep();
                    drawStep.setDescription(((DrawGuidenceGetApi.Entity) genericResp.getBody()).getDescription());
                    drawStep.setImgUrl(((DrawGuidenceGetApi.Entity) genericResp.getBody()).getImgUrl());
                    List<RobotNextApi.Entity.DrawStep> guides = new ArrayList<>();
                    guides.add(drawStep);
                    MicroExpressionComponent find = Components.find(MicroExpressionComponent.class);
                    // The component may be absent, so the scorer can be null.
                    IExpressionScore score = find != null ? find.creatExpressionScore() : null;
                    RobotCardActivity.this.startDialogFragmentForResult(DrawExplainFragment.newGuideInstance(mFilePath, defaultCode, guides,  (cardInfo.getOpenMicroEmotion() == 1 ? score : null), cardInfo.getOpenSupervisionModel() == 1),
                            0, new BaseActivity.FragmentResultListener() {
                                @Override
                                public void onFragmentResult(int requestCode, int resultCode, Intent data) {
                                    // Closing the guide fragment also closes the entry popup.
                                    // Result code 1 marks the guide as done, so the next start
                                    // goes straight to practice.
                                    if (guidePopup != null && guidePopup.isShowing()) {
                                        guidePopup.dismiss();
                                    }
                                    if (resultCode == 1) {
                                        guideSkipped = true;
                                    }
                                }
                            }, false);
                } else onNormalGuide();
            }
        }, this);
    }

    /**
     * Close and skip both ask for confirmation before the guide popup goes away.
     */
    @Override
    public void onGuideClose() {
        showQuitGuideDialog();
    }

    @Override
    public void onGuideSkip() {
        showQuitGuideDialog();
    }

    /**
     * Same dialog as onGuideStart, but with a local "no hint" text and an empty image URL, for
     * when server guide content is unavailable.
     */
    private void onNormalGuide() {
        String mFilePath = PracticeFileManager.findExistingFile(RobotCardActivity.this, exerciseId, cardInfo.getDefaultEmotion());
        RobotNextApi.Entity.DrawStep drawStep = new RobotNextApi.Entity.DrawStep();
        drawStep.setDescription(getString(R.string.practice_no_hint));
        drawStep.setImgUrl("");
        List<RobotNextApi.Entity.DrawStep> guides = new ArrayList<>();
        guides.add(drawStep);


        MicroExpressionComponent find = Components.find(MicroExpressionComponent.class);
        IExpressionScore score = find != null ? find.creatExpressionScore() : null;
        RobotCardActivity.this.startDialogFragmentForResult(DrawExplainFragment.newGuideInstance(mFilePath, defaultCode, guides,  (cardInfo.getOpenMicroEmotion() == 1 ? score : null), cardInfo.getOpenSupervisionModel() == 1),
                0, new BaseActivity.FragmentResultListener() {
                    @Override
                    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
                        if (guidePopup != null && guidePopup.isShowing()) {
                            guidePopup.dismiss();
                        }
                        if (resultCode == 1) {
                            guideSkipped = true;
                        }
                    }
                }, false);
    }

    /**
     * A visible download layout means a download is active. Back then asks to cancel it and leaves
     * only on confirm. Otherwise the screen closes right away.
     */
    private void handleBackPress() {
        if (downloadLayout.getVisibility() == View.VISIBLE) {
            if (!cancelDownloadDialog.isShowing()) {
                exitDialogShown = true;
                cancelDownloadDialog.show();
            }
        } else {
            finish();
        }
    }

    /**
     * Fetches the model file name and URL, registers the name with the component, then settles the
     * stage. Any request error, error response or empty body finishes the screen.
     */
    private void getMicroScoreFile() {
        addWaiting();
        ZNApiExecutor.execute(new GetEmotionPluginFileApi().build(), new ZNApiSubscriber() {

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(RobotCardActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
                cancelWaiting();
                finish();
            }

            @Override
            public void onNext(Object t) {
                GenericResp genericResp = (GenericResp) t;
                if (genericResp.isSuccess()) {
                    if (genericResp.getBody() != null) {
                        fileName = ((GetEmotionPluginFileApi.Entity) genericResp.getBody()).getFileName();
                        fileUrl = ((GetEmotionPluginFileApi.Entity) genericResp.getBody()).getFileUrl();
                        // The component learns the model file name before any path lookup uses it.
                        microExpressionComponent.setFileNameForReg(fileName);
                        // Stages are ordered. The zip is checked first, and the model file matters
                        // only once the zip exists. So a missing zip always means stage 1, even
                        // when the model is also missing. A running download settles the stage
                        // itself.
                        if (downloadLayout.getVisibility() == View.VISIBLE) {
                            // A download is running and its callbacks settle the stage.
                        } else if (FileUtils.isFileExist(buildZipPath())) {
                            // The zip is present, so the model file alone decides between stage 0
                            // and stage 2.
                            if (FileHelper.exists(microExpressionComponent.getFilePath(RobotCardActivity.this, fileName))) {
                                downloadState = 0;
                                refreshButtons(cardInfo);
                            } else {
                                updateStartButton(getString(R.string.robot_download_resource_btn));
                                downloadState = 2;
                            }
                        } else {
                            updateStartButton(getString(R.string.robot_download_resource_btn));
                            downloadState = 1;
                        }
                    } else {
                        finish();
                    }
                } else {
                    ToastUtils.show(RobotCardActivity.this, genericResp.getMessage(), Toast.LENGTH_SHORT);
                    finish();
                }
                cancelWaiting();
            }
        }, this);
    }

    /**
     * Deletes the whole exercise directory, unpacked files included, when it exists.
     */
    private void clearCache() {
        String exerciseDir = PracticeFileManager.getExerciseDir(this, exerciseId);
        if (FileUtils.isDirExist(exerciseDir)) {
            FileUtils.deleteDir(exerciseDir);
        }
    }

    /**
     * The path includes the card's source timestamp, so a newer resource version gets a new path
     * and an older zip no longer counts as present. cardInfo must be set before this is called.
     */
    private String buildZipPath() {
        return PracticeFileManager.createFilePath(this, exerciseId, String.valueOf(cardInfo.getSourceTimestamp()), ".zip");
    }


    /**
     * The visible download layout also works as the marker for a running download, which onResume,
     * getMicroScoreFile and handleBackPress test.
     */
    private void showDownloadView() {
        startButton.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Second link of the guide chain. On the first supervised card the explanation dialog is shown
     * once, and the face and real-name check runs after it closes. Otherwise the check runs
     * immediately.
     */
    private void showSupervisionGuide() {
        if (cardInfo.getOpenSupervisionModel() == 1) {
            if (PreferenceUtils.getBoolean("KEY_FIRST_START_PRACTICE_FOR_SUPERVISE", true)) {
                supervisionDialog = new SuperviseDialog(this, "");
                supervisionDialog.show();
                PreferenceUtils.putBoolean("KEY_FIRST_START_PRACTICE_FOR_SUPERVISE", false);
            }
        }
        // The field is cleared on dismiss, so a non-null dialog here is one that was just shown.
        if (supervisionDialog != null) {
            supervisionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkFaceAndRealName();
                    supervisionDialog = null;
                }
            });
        } else checkFaceAndRealName();
    }

    /**
     * First link of the guide chain, run on each card load. The micro-expression guide is shown
     * once ever, and showSupervisionGuide runs after it closes or immediately if it was not shown.
     */
    private void showMicroEmotionGuide() {
        if (cardInfo.getOpenMicroEmotion() == 1) {
            if (PreferenceUtils.getBoolean("FIRST_START_PRACTICE_FOR_MICRO_EXPRESSIO", true)) {
                microEmotionDialog = new MicroExpressionGuideDialog(this);
                microEmotionDialog.show();
                PreferenceUtils.putBoolean("FIRST_START_PRACTICE_FOR_MICRO_EXPRESSIO", false);
            }
        }
        if (microEmotionDialog != null) {
            microEmotionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showSupervisionGuide();
                    microEmotionDialog = null;
                }
            });
        } else showSupervisionGuide();
    }

    /**
     * A card that needs supervision when the component has it disabled gets a dialog whose only
     * button finishes the activity.
     */
    private void checkSupervisionPermission() {
        if (cardInfo.getOpenSupervisionModel() == 1) {
            if (!Components.find(ZNComponent.class).isPracticeSuperviseEnable()) {
                CommonDialog.Builder builder = CommonDialog.newBuilder(this);
                builder.title = getString(R.string.practice_help_title);
                builder.message = getString(R.string.practice_no_permission);
                builder.positiveText = getString(R.string.practice_dialog_confirm);
                builder.positiveListener = new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (noPermissionDialog != null) {
                            noPermissionDialog.dismiss();
                        }
                        finish();
                    }
                };
                noPermissionDialog = builder.build();
                noPermissionDialog.show();
            }
        }
    }

    /**
     * Both face dialogs use request code 3. RESULT_OK sets faceVerified, so the check is skipped
     * for the rest of this activity's life, including later resumes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            faceVerified = true;
        }
    }

    /**
     * Built once. Confirm closes the dialog and the guide popup and marks the guide as skipped.
     * Cancel keeps the guide open.
     */
    private void showQuitGuideDialog() {
        if (quitDialog == null) {
            quitDialog = new ConfirmDialog(RobotCardActivity.this, 0, 0, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onBindView(ConfirmDialog dialog, View v) {
                    v.findViewById(R.id.confirm).setOnClickListener(dialog);
                    v.findViewById(R.id.cancel).setOnClickListener(dialog);
                }

                @Override
                public void onViewClick(ConfirmDialog dialog, View parent, View v) {
                    if (v.getId() == R.id.confirm) {
                        dialog.dismiss();
                        guidePopup.dismiss();
                        guideSkipped = true;
                    } else if (v.getId() == R.id.cancel) {
                        dialog.dismiss();
                    }
                }
            }, R.layout.zn_dialog_confirm_quit_draw_guide);
        }
        quitDialog.show();
    }

    /**
     * Fills share parameters for a robot-practice mini-program share from the current card and
     * title. The share bridge is fetched on the first call.
     */
    private void shareCard() {
        if (cardInfo != null) {
            ShareParams shareParams = new ShareParams();
            shareParams.shareType = ShareParams.ShareType.PRACTICE_ROBOT;
            shareParams.contentType = "2";
            shareParams.id = exerciseId;
            shareParams.title = exerciseName;
            shareParams.imageUrl = "http://media.example/learn/image/share_cover.jpg";
            shareParams.description = cardInfo.getBackground();
            shareParams.withMiniProgram = true;
            shareParams.miniProgramPath = "pages/intelligentTrainCommonShare/main";

            if (shareHelper == null) {
                shareHelper = BridgeManager.getInstance().getShareBridge();
                getFrom();
            }
        }
    }
}

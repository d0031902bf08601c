/*
 * Full-screen dialog that shows one game quest's details and lets the user open its rules,
 * discussion or results, or start a run. bindGameInfo fills every view from gameItem; it runs in
 * onCreate and again when a GameItemEvent for the same game and quest arrives between onStart and
 * onStop. Starting goes through verifyCertifyAndStart, which may first show a face-check dialog,
 * then startGame, which opens either the editor through startPassFlow or GamingActivity. When
 * taskItemId is set, leaving the dialog, whether by exiting or by starting, notifies
 * cancelListener, and confirmExit asks first if the quest isn't passed.
 */
package study.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameDiscussActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GamingActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameContentInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.RoundCourseVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertifyPhotoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;
import com.sylefen.saas_reconfiguration.view.V4_RepeatListView;

import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.course.facerecognition.FaceRecognitionTipsDialog;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.prefs.ModulePrefs;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import study.game.event.GameItemEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GameDetailDialog extends BaseDialog<GameDetailDialog> implements View.OnClickListener {

    /**
     * Null or empty when opened outside a task. That decides whether closing notifies
     * cancelListener and whether starting a game closes this dialog.
     */
    public String taskItemId;
    /**
     * Replaced wholesale by matching events. Handlers read it when they run, so a refresh changes
     * what later clicks send.
     */
    public GameItemVo gameItem;
    public CancelListener cancelListener;

    public GameDetailDialog(Context context, GameItemVo game, String taskItemId) {
        super(context, R.style.Scho_Dialog_Fullscreen);
        this.taskItemId = taskItemId;
        this.gameItem = game;
    }

    @Override
    public void onBackPressed() {
        // super isn't called, so Back never dismisses directly. It follows the close icon's exit
        // rules, and only while the dialog allows back cancelling.
        if (isBackCancelable()) {
            confirmExit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                confirmExit();
                break;
            case R.id.mIvRule:
                new GameRuleDialog(getContext(), gameItem).show();
                break;
            case R.id.mTvDiscuss:
                // With this module flag set, which defaults to false, the discussion screen isn't
                // opened and a message is shown instead.
                if (ModulePrefs.getModuleBoolean("V4M153", false)) {
                    showToast(context.getString(R.string.game_detail_dialog_013));
                } else {
                    GameDiscussActivity.start(getContext(), gameItem.getGameId(), gameItem.getQuestId());
                }
                break;
            case R.id.mTvResult:
                // Uses the instance ids held by gameItem. bindGameInfo shows this button only for
                // a joined quest.
                GameResultActivity.start(getContext(), gameItem.getGameId(), gameItem.getQuestId(),
                        gameItem.getGameInstId(), gameItem.getQuestInstId(), taskItemId, true, false);
                break;
            case R.id.mTvRetry:
                verifyCertifyAndStart();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();

        Window window = getWindow();
        if (window != null) {
            AppUtils.setTransparentStatusBar(window);
        }
        setContentView(R.layout.game_detail_dialog);
        // Only the rule and close icons are wired here. The three bottom buttons are wired in
        // bindGameInfo, which reruns on each refresh.
        findViewById(R.id.mIvRule).setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);
        bindGameInfo();
    }

    /** While shown, the dialog hears the quest's info that a finished run's result screen posts. */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event bus calls this on the main thread because of its name. Events for another game or
     * quest are ignored, so each open dialog picks up only its own quest.
     */
    public void onEventMainThread(GameItemEvent event) {
        GameItemVo g = event.getGameItem();
        if (g == null || gameItem == null) {
            return;
        }
        // Both ids must match, compared with equalsSafe, before the item is swapped and all views
        // are rebound.
        if (AppUtils.equalsSafe(gameItem.getGameId(), g.getGameId()) && AppUtils.equalsSafe(gameItem.getQuestId(), g.getQuestId())) {
            this.gameItem = g;
            bindGameInfo();
        }
    }

    private void verifyCertifyAndStart() {
        // Face verification needs both the company flag and the per-game flag. If either is off,
        // the run starts at once with needRecord false.
        if (!CompanyPrefs.isCompanyFlag033()) {
            startGame(false);
            return;
        }
        //单个游戏是否开启学习监督
        if (!gameItem.isNeedStudySupervision()) {
            startGame(false);
            return;
        }

        // Every branch below dismisses this loading indicator before showing anything else, and
        // startGame shows its own again.
        ToastUtils.showLoading(context);
        ApiRequests.getCertifyPhoto(new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                UserCertifyPhotoVo syncVo = JsonUtils.parseJson(data, UserCertifyPhotoVo.class);
                if (syncVo == null) {
                    ToastUtils.dismissLoading();
                    // A parse failure shows this fixed code string instead of a server message.
                    ToastUtils.showToast("CODE: 100004");
                    return;
                }
                ToastUtils.dismissLoading();
                String certifyPhotoUrl = syncVo.getCertifyPhotoUrl();
                // Only the start action goes on to startGame(true). Exit does nothing, so this
                // detail dialog stays open.
                new FaceRecognitionTipsDialog(context, true, certifyPhotoUrl, new FaceRecognitionTipsDialog.TipsActionListener() {
                    @Override
                    public void onStart() {
                        startGame(true);
                    }
                    @Override
                    public void onExit() {
                    }
                }).show();
            }
        });
    }

    private void confirmExit() {
        // Three outcomes. With no task item the dialog closes without notifying the listener. A
        // passed quest closes and notifies. Otherwise the user must confirm, and cancelling the
        // prompt leaves everything as it was.
        if (TextUtils.isEmpty(taskItemId)) {
            cancel();
        } else if (gameItem.isQuestPass()) {
            cancel();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else {
            ConfirmDialog d = new ConfirmDialog(context, context.getString(R.string.game_detail_dialog_004), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    GameDetailDialog.this.cancel();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
            d.setConfirmText(context.getString(R.string.game_detail_dialog_005));
            d.show();
        }
    }

    /**
     * startGame calls this with its loading indicator still showing, and both callbacks dismiss
     * it. With a task item, startGame has already closed this dialog before the reply arrives, so
     * only the context and captured values are used here.
     */
    private void startPassFlow(StartPassInfoVo info, final StartPassVo vo) {
        ApiRequests.postQuestContent(info.getQuestContentId(), info.getContentType(),
                info.getContentId(), vo.getQuestInstId(), new JsonResponseCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String data, int code, String message) {
                        ToastUtils.dismissLoading();
                        // A null parse opens nothing. The bean combines the quest ids from
                        // gameItem, the instance ids from the start response and taskItemId. An
                        // unparseable content id falls back to 0 through parseLongOrDefault.
                        PassPaperQuestionsVo passPaperQuestionsVo = JsonUtils.parseJson(data, PassPaperQuestionsVo.class);
                        if (passPaperQuestionsVo != null) {
                            GameContentInfoVo bean = new GameContentInfoVo();
                            bean.setGameId(gameItem.getGameId());
                            bean.setQuestId(gameItem.getQuestId());
                            bean.setGameInstId(vo.getGameInstId());
                            bean.setQuestInstId(vo.getQuestInstId());
                            bean.setTaskItemId(taskItemId);
                            WorkstationAppEditorActivity.startForGame(getContext(),
                                    AppUtils.parseLongOrDefault(passPaperQuestionsVo.getContentId(), 0L),
                                    passPaperQuestionsVo.getQuestContentInstId(), bean);
                        }
                    }
                });
    }

    private void bindGameInfo() {
        // Stars light from the left up to the best count, capped at three; e.g. 2 lights the first
        // two, and 0 or a negative value lights none.
        int starMax = gameItem.getBestQuestStarNum();
        final ImageView ivStar1 = (ImageView) findViewById(R.id.mIvStart1);
        final ImageView ivStar2 = (ImageView) findViewById(R.id.mIvStart2);
        final ImageView ivStar3 = (ImageView) findViewById(R.id.mIvStart3);
        if (starMax >= 3) {
            ivStar1.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            ivStar2.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            ivStar3.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
        } else if (starMax >= 2) {
            ivStar1.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            ivStar2.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            ivStar3.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
        } else if (starMax >= 1) {
            ivStar1.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            ivStar2.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
            ivStar3.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
        } else {
            ivStar1.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
            ivStar2.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
            ivStar3.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
        }
        TextView tvTitle = (TextView) findViewById(R.id.mTvTitle);
        tvTitle.setText(gameItem.getQuestName());
        ImageView ivIcon = (ImageView) findViewById(R.id.mIvIcon);
        // Each section sets both its visible and gone state explicitly, so rebinding after an
        // event fully replaces the earlier look.
        if (TextUtils.isEmpty(gameItem.getHomePageUrl())) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(ivIcon, gameItem.getHomePageUrl());
        }

        View certificateLayout = findViewById(R.id.mLayoutCertificate);
        TextView mTvCertificateDesc = (TextView) findViewById(R.id.mTvCertificateDesc);
        View mIvGetCertificate = findViewById(R.id.mIvGetCertificate);
        CertificateQuestVo certificateInfo = gameItem.getCertificateInfo();
        if (certificateInfo != null) {
            certificateLayout.setVisibility(View.VISIBLE);
            mTvCertificateDesc.setText(certificateInfo.getCertificateName());
            // The obtained badge shows only when isObtain is exactly 1.
            AppUtils.setVisibleOrGone(mIvGetCertificate, certificateInfo.getIsObtain() == 1);
        } else {
            certificateLayout.setVisibility(View.GONE);
        }

        TextView tvDesc = (TextView) findViewById(R.id.mTvGameDesc);
        TextView tvDescInfo = (TextView) findViewById(R.id.mTvGameDescInfo);
        if (TextUtils.isEmpty(gameItem.getQuestDesc())) {
            tvDesc.setVisibility(View.GONE);
            tvDescInfo.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDescInfo.setVisibility(View.VISIBLE);
            tvDescInfo.setText(gameItem.getQuestDesc());
        }

        TextView mTargetTip = (TextView) findViewById(R.id.mTvTarget);
        TextView mTargetInfo = (TextView) findViewById(R.id.mTvTargetInfo);
        if (TextUtils.isEmpty(gameItem.getQuestTarget())) {
            mTargetTip.setVisibility(View.GONE);
            mTargetInfo.setVisibility(View.GONE);
        } else {
            mTargetTip.setVisibility(View.VISIBLE);
            mTargetInfo.setVisibility(View.VISIBLE);
            mTargetInfo.setText(gameItem.getQuestTarget());
        }

        TextView tvCourse = (TextView) findViewById(R.id.mTvCourse);
        V4_RepeatListView lvCourse = (V4_RepeatListView) findViewById(R.id.mLayoutCourseList);
        List<RoundCourseVo> entry = gameItem.getCourseLs();
        if (entry == null || entry.isEmpty()) {
            tvCourse.setVisibility(View.GONE);
            lvCourse.setVisibility(View.GONE);
        } else {
            tvCourse.setVisibility(View.VISIBLE);
            lvCourse.setVisibility(View.VISIBLE);
            lvCourse.setViewHelper(new V4_RepeatListView.ViewHelper<RoundCourseVo>() {
                @Override
                public int getLayoutId() {
                    return R.layout.game_detail_dialog_item;
                }

                @Override
                public void bindView(int index, RoundCourseVo entry, View v) {
                    TextView tvItem = (TextView) v.findViewById(R.id.mTvItem);
                    tvItem.setText(entry.getTitle());
                    TextView tvType = (TextView) v.findViewById(R.id.mTvType);
                    tvType.setText(entry.getColumnName());
                }

                // Course rows aren't clickable in effect; they show only title and column name.
                @Override
                public void onItemClick(int i, RoundCourseVo roundCourseVo, View view) {

                }
            });
            lvCourse.setDataList(entry);
            lvCourse.refresh();
        }

        ColorTextView tvDiscuss = (ColorTextView) findViewById(R.id.mTvDiscuss);
        ColorTextView tvResult = (ColorTextView) findViewById(R.id.mTvResult);
        ColorTextView tvRetry = (ColorTextView) findViewById(R.id.mTvRetry);
        tvDiscuss.setOnClickListener(this);
        tvResult.setOnClickListener(this);
        tvRetry.setOnClickListener(this);
        // The start button is tinted with the theme color on every bind.
        ColorThemeHelper.applyColor(tvRetry, ThemeUtils.getThemeColor(), true);
        // A joined quest gets string 001 on the start button and shows the result button. An
        // unjoined one gets 002 and hides it.
        if (gameItem.isQuestJoin()) {
            tvRetry.setText(context.getString(R.string.game_detail_dialog_001));
            tvResult.setVisibility(View.VISIBLE);
        } else {
            tvRetry.setText(context.getString(R.string.game_detail_dialog_002));
            tvResult.setVisibility(View.GONE);
        }
    }

    /**
     * May be set to null; every call site checks for null.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * needRecord is true only after a passed face check. It is forwarded to GamingActivity only;
     * the editor path ignores it.
     */
    private void startGame(final boolean needRecord) {
        ToastUtils.showLoading(getContext());
        ApiRequests.startGame(gameItem.getGameId(), gameItem.getQuestId(), taskItemId, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int code, String message) {
                final StartPassVo vo = JsonUtils.parseJson(data, StartPassVo.class);
                if (vo == null) {
                    ToastUtils.dismissLoading();
                    showToast(context.getString(R.string.game_detail_dialog_003));
                    return;
                }

                // 单个内容类型为 6 时直接进入编辑页，加载框在其回调中关闭
                if (!AppUtils.isEmptyCollection(vo.getRoundMinContentLs()) && vo.getRoundMinContentLs().size() == 1
                        && vo.getRoundMinContentLs().get(0).getContentType() == 6) {
                    StartPassInfoVo info = vo.getRoundMinContentLs().get(0);
                    startPassFlow(info, vo);
                } else {
                    ToastUtils.dismissLoading();
                    GamingActivity.start(getContext(), gameItem.getGameId(), gameItem.getQuestId(),
                            gameItem.getQuestName(), vo, taskItemId, needRecord);
                }

                // Runs right after either path starts, without waiting for the editor request.
                // Outside a task this dialog stays open.
                if (!TextUtils.isEmpty(taskItemId)) {
                    cancel();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            }
        });
    }

    /**
     * Notified after this dialog closes in a task context: on exit from a passed quest, on a
     * confirmed exit, or after a successful start.
     */
    public interface CancelListener {

        void onCancel();
    }
}

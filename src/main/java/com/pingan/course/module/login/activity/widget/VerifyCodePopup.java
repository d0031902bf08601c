/*
 * Shows a popup where the user types a four-character picture captcha to request a verification
 * code for a phone number or email account. The constructor inflates the layout, masks the account
 * in the tip and wires four single-character DetectDeleteEditText boxes so typing moves focus
 * forward and delete moves it back. It then loads the first captcha image. Once every box holds
 * one character, submitVerifyCode joins and uppercases them and sends SendVerCodeEmail or
 * SendVerCodeCaptcha, depending on whether account is an email. EmailCodeSubscriber or
 * CaptchaCodeSubscriber then reach the private loading dialog and listener through the static
 * accessors. The popup must be built with an Activity context.
 */
package com.pingan.course.module.login.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.module.http.api.learlogin.SendVerCodeCaptcha;
import com.pingan.base.module.http.api.learlogin.SendVerCodeEmail;
import com.pingan.common.core.http.util.ZNApiExecutor;
import app.ui.toast.ToastUtils;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.ui.WaitingDialog;
import com.pingan.jar.utils.AppInfoUtils;
import com.pingan.jar.utils.callback.Callbacks;
import com.pingan.common.core.env.EnvConfig;

import io.reactivex.disposables.CompositeDisposable;

public class VerifyCodePopup extends PopupWindow {

    private static final String TAG = VerifyCodePopup.class.getSimpleName();

    /**
     * Shows ver_pop_tips formatted with the account, masked when it is an 11-character non-email
     * string.
     */
    public TextView tipsText;

    /**
     * captchaImage shows the server image and refreshes it when tapped; refreshButton is only the
     * spinning icon, whose clicks arrive through refreshLayout.
     */
    public ImageView captchaImage, refreshButton;

    public FrameLayout refreshLayout;

    /**
     * Hidden on every captcha refresh and by the subscribers after a successful send.
     */
    public TextView errorText;

    /**
     * Each box is meant to hold one character; isCodeComplete needs length exactly 1 in all four.
     */
    private DetectDeleteEditText codeInput1, codeInput2, codeInput3, codeInput4;
    private ImageView closeButton;

    /**
     * Public so the subscribers and keyboard runnables can show toasts and reach system services
     * through it.
     */
    public Context context;

    /**
     * account is the phone number or email being verified; verifyCode keeps the last submitted
     * uppercase code; bizType is passed to both request types.
     */
    public String account, verifyCode = "", bizType = "";

    /**
     * Shown by submitVerifyCode and hidden in every subscriber callback; the subscribers get it
     * through getLoadingDialog.
     */
    private WaitingDialog loadingDialog = null;

    /**
     * Each underline is 0xffe95e2f while its box has focus and 0xffb2b2b2 otherwise.
     */
    private View underline1, underline2, underline3, underline4;

    /**
     * Spins refreshButton while a captcha loads; it is cleared from the icon only in the image
     * loader's onSuccess.
     */
    private RotateAnimation rotateAnimation;

    /**
     * True after a successful send, false after a failed send or network error; the subscribers
     * write it.
     */
    public boolean sent = false;

    private View contentView = null;

    /**
     * Read by the subscribers through getListener; while it is null, failed sends are reported by
     * handleCaptchaResult.
     */
    private Callbacks.ResultCallback listener = null;

    /**
     * Holds the disposable of each verification request made in submitVerifyCode.
     */
    private CompositeDisposable subscriptions;

    public VerifyCodePopup(Context pContext, String pAccount, String pBizType) {
        account = pAccount;
        context = pContext;
        bizType = pBizType;
        // The cast throws ClassCastException when pContext is not an Activity.
        loadingDialog = new WaitingDialog((Activity) pContext);
        subscriptions = new CompositeDisposable();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root ignores the root's layout params; the popup size comes from
        // the WRAP_CONTENT calls below.
        contentView = inflater.inflate(R.layout.zn_layout_verify_pop, null);

        setContentView(contentView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        // Focusable lets the code boxes receive keyboard input, and outside touches do not dismiss
        // the popup.
        setFocusable(true);

        closeButton = (ImageView) contentView.findViewById(R.id.ivclose);

        tipsText = (TextView) contentView.findViewById(R.id.vertips);
        String formatString = context.getString(R.string.ver_pop_tips);
        String verifyAccount = account;

        // Mask the middle digits of an 11-digit phone number
        if (!AppInfoUtils.isValidEmail(account) && account.length() == 11) {
            // Example: 13812345678 becomes 138*****678, keeping indices 0–2 and 8–10; the digits
            // themselves are not checked.
            verifyAccount = account.substring(0, 3) + "*****" + account.substring(8, 11);
        }
        tipsText.setText(String.format(formatString, verifyAccount));

        captchaImage = (ImageView) contentView.findViewById(R.id.ivvercode);

        refreshButton = (ImageView) contentView.findViewById(R.id.ivrefresh);

        codeInput1 = (DetectDeleteEditText) contentView.findViewById(R.id.code1);
        codeInput2 = (DetectDeleteEditText) contentView.findViewById(R.id.code2);
        codeInput3 = (DetectDeleteEditText) contentView.findViewById(R.id.code3);
        codeInput4 = (DetectDeleteEditText) contentView.findViewById(R.id.code4);

        underline1 = contentView.findViewById(R.id.view1);
        underline2 = contentView.findViewById(R.id.view2);
        underline3 = contentView.findViewById(R.id.view3);
        underline4 = contentView.findViewById(R.id.view4);

        errorText = (TextView) contentView.findViewById(R.id.tverror);
        refreshLayout = (FrameLayout) contentView.findViewById(R.id.flrefresh);

        // The focus listeners are attached later, so this initial focus does not run them and the
        // first underline is colored by hand.
        codeInput1.requestFocus();
        underline1.setBackgroundColor(0xffe95e2f);

        // Full turns about the icon's own center, one per second, repeating without end and not
        // kept after stopping.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000L);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // Tapping the refresh area restarts the spin and loads a new captcha, just as tapping the
        // image does.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshButton.startAnimation(rotateAnimation);
                refreshCaptcha();
            }
        });

        codeInput1.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Completion is checked before advancing, so filling the last empty box from any
            // position submits at once; otherwise one character moves focus to the next box.
            public void afterTextChanged(Editable s) {
                if (isCodeComplete()) {
                    submitVerifyCode();
                } else {
                    if (1 == s.length()) {
                        codeInput2.requestFocus();
                    }
                }
            }
        });
        codeInput2.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {
                if (isCodeComplete()) {
                    submitVerifyCode();
                } else {
                    if (1 == s.length()) {
                        codeInput3.requestFocus();
                    }
                }
            }
        });
        // Delete listeners start from the second box, since the first has no earlier box to return
        // to.
        codeInput2.setDelKeyEventListener(new DetectDeleteEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteKey() {
                codeInput1.requestFocus();
            }
        });
        codeInput3.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {
                if (isCodeComplete()) {
                    submitVerifyCode();
                } else {
                    if (1 == s.length()) {
                        codeInput4.requestFocus();
                    }
                }
            }
        });
        codeInput3.setDelKeyEventListener(new DetectDeleteEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteKey() {
                codeInput2.requestFocus();
            }
        });
        // The last box has no next box to move to, so it only submits once all four are filled.
        codeInput4.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {
                if (isCodeComplete()) {
                    submitVerifyCode();
                }
            }
        });
        codeInput4.setDelKeyEventListener(new DetectDeleteEditText.OnDelKeyEventListener() {
            @Override
            public void onDeleteKey() {
                codeInput3.requestFocus();
            }
        });

        // These four listeners keep each underline's color in step with its box's focus.
        codeInput1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    underline1.setBackgroundColor(0xffe95e2f);
                } else {
                    underline1.setBackgroundColor(0xffb2b2b2);
                }
            }
        });

        codeInput2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    underline2.setBackgroundColor(0xffe95e2f);
                } else {
                    underline2.setBackgroundColor(0xffb2b2b2);
                }
            }
        });

        codeInput3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    underline3.setBackgroundColor(0xffe95e2f);
                } else {
                    underline3.setBackgroundColor(0xffb2b2b2);
                }
            }
        });

        codeInput4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    underline4.setBackgroundColor(0xffe95e2f);
                } else {
                    underline4.setBackgroundColor(0xffb2b2b2);
                }
            }
        });

        captchaImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                refreshButton.startAnimation(rotateAnimation);
                refreshCaptcha();
            }
        });

        // The first captcha is requested as soon as the popup is built, before it is shown.
        refreshCaptcha();
    }

    /**
     * Static accessors let the subscriber classes read these private fields.
     */
    public static WaitingDialog getLoadingDialog(VerifyCodePopup pop) {
        return pop.loadingDialog;
    }

    public static Callbacks.ResultCallback getListener(VerifyCodePopup pop) {
        return pop.listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Runs on the main thread 200 ms after showing; toggleSoftInput flips the keyboard's
        // current state rather than forcing it open.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    public final void refreshCaptcha() {
        // Clearing the boxes fires their TextWatchers with empty text; isCodeComplete is then
        // false, so no request is sent.
        errorText.setVisibility(View.GONE);

        codeInput1.setText("");
        codeInput2.setText("");
        codeInput3.setText("");
        codeInput4.setText("");
        codeInput1.requestFocus();

        // The image URL is the SERVER_HOST_LOGIN value plus getSafeImgCaptcha.do with the account
        // as userName; on failure the icon's animation is not cleared.
        ZnSDKImageLoader.getInstance().load(captchaImage, new LoaderOptions.Builder(
                EnvConfig.getConfig("SERVER_HOST_LOGIN") + "/learn-login/getSafeImgCaptcha.do?userName="+ account).addListener(new LoaderOptions.SDKImgLoaderListener() {
            @Override
            public void onFail() {
                ToastUtils.show(context, "网络请求异常，请重新获取验证码",
                        Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess() {
                refreshButton.setAnimation(null);
            }
        }).build());
    }

    /**
     * Picks one toast for a failed email send: already registered, not registered
     * (not_register_tob in debug builds), too frequent, or the server message. Registered and
     * not-registered wording uses the email or phone text according to account. The keyboard is
     * toggled 200 ms later.
     */
    public static void handleCaptchaResult(final VerifyCodePopup pop, SendVerCodeEmail.Entity rec) {
        boolean isEmail = AppInfoUtils.isValidEmail(pop.account);
        if (rec.isPhoneRegistered()) {
            ToastUtils.show(pop.context,
                    isEmail ? pop.context.getString(R.string.email_has_registered) : pop.context.getString(R.string.number_has_registered),
                    Toast.LENGTH_LONG);
        } else if (rec.isPhoneNotRegister()) {
            ToastUtils.show(pop.context,
                    AppInfoUtils.isDebug()
                            ? pop.context.getString(R.string.not_register_tob)
                            : (isEmail ? pop.context.getString(R.string.email_not_register) : pop.context.getString(R.string.phoneNum_not_register)),
                    Toast.LENGTH_LONG);
        } else if (rec.isFrequency()) {
            ToastUtils.show(pop.context, pop.context.getString(R.string.too_frequent), Toast.LENGTH_LONG);
        } else {
            ToastUtils.show(pop.context, rec.getMessage(), Toast.LENGTH_LONG);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new EmailResultKeyboardRunnable(pop), 200);
    }

    /**
     * Same message choice for the captcha request's entity; only the posted keyboard runnable
     * differs.
     */
    public static void handleCaptchaResult(final VerifyCodePopup pop, SendVerCodeCaptcha.Entity rec) {
        boolean isEmail = AppInfoUtils.isValidEmail(pop.account);
        if (rec.isPhoneRegistered()) {
            ToastUtils.show(pop.context,
                    isEmail ? pop.context.getString(R.string.email_has_registered) : pop.context.getString(R.string.number_has_registered),
                    Toast.LENGTH_LONG);
        } else if (rec.isPhoneNotRegister()) {
            ToastUtils.show(pop.context,
                    AppInfoUtils.isDebug()
                            ? pop.context.getString(R.string.not_register_tob)
                            : (isEmail ? pop.context.getString(R.string.email_not_register) : pop.context.getString(R.string.phoneNum_not_register)),
                    Toast.LENGTH_LONG);
        } else if (rec.isFrequency()) {
            ToastUtils.show(pop.context, pop.context.getString(R.string.too_frequent), Toast.LENGTH_LONG);
        } else {
            ToastUtils.show(pop.context, rec.getMessage(), Toast.LENGTH_LONG);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new CaptchaResultKeyboardRunnable(pop), 200);
    }

    /**
     * Example: box lengths 1, 1, 0, 1 return false; only 1, 1, 1, 1 returns true.
     */
    private boolean isCodeComplete() {
        int inp1, inp2, inp3, inp4;
        inp1 = codeInput1.getText().length();
        inp2 = codeInput2.getText().length();
        inp3 = codeInput3.getText().length();
        inp4 = codeInput4.getText().length();

        return (inp1 == 1 && inp2 == 1 && inp3 == 1 && inp4 == 1);
    }

    private void submitVerifyCode() {
        // Example: boxes a, B, c, 1 give "ABC1"; uppercasing uses the default locale.
        verifyCode = (codeInput1.getText().toString() + codeInput2.getText().toString() + codeInput3.getText().toString() + codeInput4.getText().toString()).toUpperCase();
        loadingDialog.showLoading();

        // Email accounts use SendVerCodeEmail; any other account uses SendVerCodeCaptcha, which is
        // given bizType twice.
        if (AppInfoUtils.isValidEmail(account)) {
            subscriptions.add(ZNApiExecutor.globalExecute(new SendVerCodeEmail(account, bizType, verifyCode).build(), new EmailCodeSubscriber(VerifyCodePopup.this)));
        } else {
            subscriptions.add(ZNApiExecutor.globalExecute(new SendVerCodeCaptcha(account, bizType, bizType, verifyCode).build(), new CaptchaCodeSubscriber(VerifyCodePopup.this)));
        }
    }
}

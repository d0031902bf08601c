/*
 * Lets the user pick and crop an ID card photo, compresses it to Base64 off the main thread and
 * uploads it to the server, which returns the parsed number, name and a stored image. The response
 * fills the editable number and name fields and replaces the picker with a preview. The Next
 * button is enabled only when the agreement is ticked, a server image exists and both fields are
 * non-blank. Next then checks the fields and starts face capture verification. That screen's OK or
 * CANCELED result is passed back to this activity's caller, which then closes.
 */
package com.pingan.course.module.ai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.pingan.base.activity.BaseTitleActivity;
import com.pingan.base.activity.widget.TitleBar;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.env.EnvConfig;
import app.ui.toast.ToastUtils;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.ui.dialog.CommonDialog;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.component.Components;
import com.pingan.component.ZNComponent;
import com.pingan.course.module.ai.face.activity.FaceCaptureVerifyActivity;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.ai.mobile.api.UploadIdentifyImageApi;
import com.pingan.course.module.ai.utils.IDCardSelectHelper;
import com.pingan.course.module.ai.utils.TextWatherAdapter;
import com.pingan.course.module.practicepartner.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class IDCardActivity extends BaseTitleActivity {

    private static final String TAG = "IDCardActivity";
    private ImageView mSelectPicIv;
    private TextView mSelectPicTip;
    private ImageView mCardIv;
    private ImageView mCheckIv;
    private TextView mNoticeTv;
    private TextView mNextBtn;
    private Group mInputGroup;
    private EditText mNumEt;
    private EditText mNameEt;

    public CommonDialog mExitDialog;
    private IDCardSelectHelper mSelectHelper;
    /**
     * Local path of the last cropped image from the select helper. It is deleted before each new
     * pick and in onDestroy, and is the source of the preview once an upload succeeds.
     */
    private String mSelPath;
    /**
     * Request code used to start FaceCaptureVerifyActivity and matched in onActivityResult.
     */
    private static final int REQ_VERIFY_FACE = 1;


    @Override
    public void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        setBaseTile(getResources().getString(R.string.ai_upload_id_card));
    }
    @Override
    public void onTitleClick(View view) {
        int id = view.getId();
        if (id == R.id.header_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);
        initView();
        initListener();
    }

    /**
     * Shown when simpleCheckIDCardInfo rejects the fields on Next, and hidden again when they
     * pass.
     */
    private ViewGroup mErrorCard;

    private void initView() {
        mSelectPicIv = (ImageView) findViewById(R.id.select_pic);
        mSelectPicTip = (TextView) findViewById(R.id.select_pic_tip);
        mCardIv = (ImageView) findViewById(R.id.card_iv);
        mInputGroup = (Group) findViewById(R.id.input_group);
        mNumEt = (EditText) findViewById(R.id.num_et);
        mNameEt = (EditText) findViewById(R.id.name_et);
        mCheckIv = (ImageView) findViewById(R.id.check_iv);
        mNoticeTv = (TextView) findViewById(R.id.notice_tv);
        mNextBtn = (TextView) findViewById(R.id.next_btn);
        mErrorCard = (ViewGroup) findViewById(R.id.id_card_error_layout);
    }

    /**
     * Body of the last successful upload response; it stays null until one arrives, and until then
     * Next does nothing.
     */
    private UploadIdentifyImageApi.Entity mIdCardInfo;

    /**
     * Identify image returned by the server; while it is empty, checkCanNext keeps Next disabled.
     */
    private String mIDCardPath;

    /**
     * Called from both text watchers and the agreement toggle, so the button state follows every
     * edit. The setText calls in uploadImage also reach it through the watchers.
     */
    private void checkCanNext() {
        if (!mCheckIv.isSelected() || TextUtils.isEmpty(mIDCardPath)
                || TextUtils.isEmpty(mNameEt.getText().toString().trim())
                || TextUtils.isEmpty(mNumEt.getText().toString().trim())) {
            mNextBtn.setEnabled(false);
            return;
        }
        mNextBtn.setEnabled(true);
    }


    private void initListener() {
        mSelectPicIv.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                goSelPic();
            }
        });

        mCardIv.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                goSelPic();
            }
        });

        // The preview only becomes clickable after a successful upload, so the first pick always
        // goes through mSelectPicIv.
        mCardIv.setClickable(false);

        mNumEt.addTextChangedListener(new TextWatherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keep at most 18 digits; an "x" is only allowed as the last character
                StringBuilder stringBuilder = new StringBuilder();
                if (s.length() > 0) {
                    // Trace: "12x" keeps the x because it sits at the last index, giving "12x".
                    // Typing "3" then gives "12x3", where index 2 is neither 17 nor last, so the x
                    // is dropped and the text becomes "123". Characters past index 17 are never
                    // read.
                    for (int i = 0; i < Math.min(s.length(), 18); i++) {
                        if (Character.isDigit(s.charAt(i))) {
                            stringBuilder.append(s.charAt(i));
                        } else if (i == 17 || i == s.length() - 1) {
                            if (String.valueOf(s.charAt(i)).equalsIgnoreCase("x")) {
                                stringBuilder.append(s.charAt(i));
                            }
                        }
                    }
                }

                // The text is only rewritten when filtering changed it. The watcher is detached
                // during setText so the rewrite does not re-enter afterTextChanged, and the cursor
                // is moved to the end.
                if (!s.toString().equals(stringBuilder.toString())) {
                    mNumEt.removeTextChangedListener(this);
                    mNumEt.setText(stringBuilder);
                    mNumEt.setSelection(stringBuilder.length());
                    mNumEt.addTextChangedListener(this);
                }
                checkCanNext();
            }
        });

        mNameEt.addTextChangedListener(new TextWatherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                checkCanNext();
            }
        });

        mNextBtn.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                KeyboardUtils.hideSoftInput(IDCardActivity.this);
                // Without a server response there is no identify image to pass to face
                // verification.
                if (mIdCardInfo == null) {
                    return;
                }
                if (simpleCheckIDCardInfo()) {
                    mErrorCard.setVisibility(View.GONE);
                    findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                    // Number and name are passed untrimmed, with the caller's KEY_VERIFY_FROM
                    // extra (0 if absent) and the server image.
                    FaceCaptureVerifyActivity.start(IDCardActivity.this, mNumEt.getText().toString(), mNameEt.getText().toString(), REQ_VERIFY_FACE, getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0), mIdCardInfo.getIdentifyImage());
                } else {
                    mErrorCard.setVisibility(View.VISIBLE);
                    findViewById(R.id.title_tv).setVisibility(View.INVISIBLE);
                    // Focus moves to the number field for correction while the error layout
                    // replaces the title.
                    mNumEt.requestFocus();
                }
            }
        });

        mCheckIv.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                CoreLogger.error(TAG, "" + mCheckIv.isSelected());
                // The view's selected state is the agreement flag read by checkCanNext; the icon
                // is switched to match after the toggle.
                mCheckIv.setSelected(!mCheckIv.isSelected());
                checkCanNext();
                mCheckIv.setImageResource(mCheckIv.isSelected() ? R.drawable.ai_icon_agree_check : R.drawable.ai_icon_agree);
            }
        });

        mNoticeTv.setOnClickListener(new ClickListener() {
            @Override
            public void onClockClick(View v) {
                showProtocol();
            }
        });
    }

    private void showProtocol() {
        WebViewParam webViewParam = new WebViewParam();
        webViewParam.setType(WebViewType.NORMAL);
        webViewParam.setTitle(getString(R.string.ai_software_service_protocol));
        // Page address is the H5_HOST config value followed by a fixed relative path.
        webViewParam.setUrl(EnvConfig.getConfig("H5_HOST") + "app/static/concealAgreement.html");
        webViewParam.setBackType(WebViewBackType.BACKSPACE);
        Components.find(ZNComponent.class).gotoWebview(this, webViewParam);
    }

    private Disposable mSubscribe;
    private boolean simpleCheckIDCardInfo() {
        // Only the number is trimmed before RegexUtils.isIDCard18, while the emptiness check uses
        // the raw text. A number of spaces alone passes the first test and reaches
        // RegexUtils.isIDCard18 as "".
        return !TextUtils.isEmpty(mNumEt.getText().toString()) && RegexUtils.isIDCard18(mNumEt.getText().toString().trim()) && !TextUtils.isEmpty(mNameEt.getText().toString().trim());
    }

    private void goSelPic() {
        // The previous cropped file is removed before a new pick, so mSelPath always refers to at
        // most one kept file.
        if (!TextUtils.isEmpty(mSelPath)) {
            FileUtils.delete(mSelPath);
        }
        KeyboardUtils.hideSoftInput(this);
        // The helper is created once and reused. Its crop callback records the path and starts
        // compression and upload.
        if (mSelectHelper == null) {
            mSelectHelper = new IDCardSelectHelper(this, new IDCardSelectHelper.ImageCropListener() {
                @Override
                public void onCropFinish(String uri) {
                    mSelPath = uri;
                    checkIdCard(uri);
                }
            }, null);
        }

        mSelectHelper.selectImg();
    }

    /** 上传认证, 将身份证照片上传至服务端 */
    private void uploadImage(String uri) {
        // Despite its name, uri receives the Base64 text produced in checkIdCard, not a file path.
        UploadIdentifyImageApi identifyImageApi = new UploadIdentifyImageApi(uri);
        ZNApiExecutor.execute(identifyImageApi.build(), new ZNApiSubscriber<GenericResp<UploadIdentifyImageApi.Entity>>() {
            @Override
            public void onError(Throwable e) {
                cancelWaiting();
                // On a network error the input fields are still shown so the user can type the
                // details manually; earlier response data is kept.
                mInputGroup.setVisibility(View.VISIBLE);
                ToastUtils.show(IDCardActivity.this, R.string.network_error, Toast.LENGTH_LONG);
            }

            @Override
            public void onNext(GenericResp<UploadIdentifyImageApi.Entity> entity) {
                cancelWaiting();
                // A null response, a failure flag or a missing body all count as a parse failure
                // and leave the fields as they were.
                if (entity == null || !entity.isSuccess() || entity.getBody() == null) {
                    ToastUtils.show(IDCardActivity.this, R.string.ai_id_card_parse_fail, Toast.LENGTH_LONG);
                } else {
                    mIdCardInfo = entity.getBody();
                    // A body that fails isVerifySuccess is still stored and fills the fields after
                    // the toast, so the user can correct the values.
                    if (!mIdCardInfo.isVerifySuccess()) {
                        ToastUtils.show(IDCardActivity.this, R.string.ai_id_card_parse_fail, Toast.LENGTH_LONG);
                    }
                    mInputGroup.setVisibility(View.VISIBLE);
                    mIDCardPath = mIdCardInfo.getIdentifyImage();
                    // These setText calls fire the watchers, which filter the number and
                    // re-evaluate the Next button.
                    mNumEt.setText(mIdCardInfo.getNationalId());
                    mNameEt.setText(mIdCardInfo.getName());
                    mSelectPicIv.setVisibility(View.GONE);
                    mSelectPicTip.setVisibility(View.GONE);
                    // The preview is loaded from the local cropped file, not from the server
                    // image.
                    ZnSDKImageLoader.getInstance().load(mCardIv, new LoaderOptions.Builder(mSelPath).build());
                    mCardIv.setBackgroundResource(R.drawable.ai_default_id_card_frame_bg);
                    mCardIv.setClickable(true);
                }
            }
        }, this);
    }

    private void checkIdCard(final String uri) {
        // Every path out of this chain calls cancelWaiting: the error consumer here and both
        // callbacks in uploadImage.
        addWaiting();

        // Decode and compress the picked image to Base64 off the main thread, then upload it
        mSubscribe = Observable.just(uri)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Bitmap bitmap = ImageUtils.getBitmap(s);
                        // The limit passed is 200 * 1024 = 204800. The bitmap is recycled right
                        // after encoding because only the string is needed later.
                        String temp = FaceBitmapUtil.compressBitmap2Base64UTF(bitmap, 200 * 1024L);
                        bitmap.recycle();
                        return Observable.just(temp);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        uploadImage(s);
                    }
                }, new Consumer<Throwable>() {
                    // Any exception from decoding or compressing lands here; no upload is
                    // attempted.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        cancelWaiting();
                        ToastUtils.show(IDCardActivity.this, R.string.my_course_upload_error, Toast.LENGTH_LONG);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CoreLogger.debug(TAG, "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Only face-verification results are handled. OK and CANCELED are forwarded to the caller
        // and close this screen, while any other code leaves it open for another try.
        switch (requestCode) {
            case REQ_VERIFY_FACE:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode == RESULT_CANCELED) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the header back button go through the confirm dialog
        // instead of finishing directly.
        showExitDialog();
    }

    public void showExitDialog() {
        // The dialog is built once and reused. Its listeners read mExitDialog, which is assigned
        // by build before any button can be clicked.
        if (mExitDialog == null) {
            CommonDialog.Builder builder = CommonDialog
                    .newBuilder(this)
                    .setMessage(R.string.ai_exit_tip)
                    .setNegativeText(R.string.cancel)
                    .setPositiveText(R.string.confirm);
            builder.negativeListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mExitDialog.dismiss();
                }
            };
            builder.positiveListener = new CommonDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    mExitDialog.dismiss();
                    finish();
                }
            };
            mExitDialog = builder.build();
        }

        // The guard keeps repeated back presses from calling show on a dialog already on screen.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }


    private void dismissExitDialog() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissed here so the dialog is not left showing once the activity is gone.
        dismissExitDialog();

        // The last picked path is passed to FileUtils.delete on exit, just as goSelPic does before
        // replacing it.
        if (!TextUtils.isEmpty(mSelPath)) {
            FileUtils.delete(mSelPath);
        }

        // Disposing stops a compression chain that is still running, so its consumers cannot touch
        // views after destruction.
        if (mSubscribe != null) {
            mSubscribe.dispose();
        }
    }
}

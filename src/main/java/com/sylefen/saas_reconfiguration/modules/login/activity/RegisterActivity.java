/*
 * Builds a registration form whose rows are chosen at runtime. initViews fetches a list of field
 * descriptors from the server, applyRegisterItems reveals and labels the matching rows, and
 * submitRegistration walks the same list to validate input and send code/value pairs to the
 * server. Text values are read straight from their EditTexts. Picked values (position, dates,
 * gender, education, avatar and ID-photo URLs) are held in fields filled by dialogs,
 * child-activity results or an image event. Phone and email rows can request a verification code,
 * which starts a 60-tick countdown that keeps the request button disabled until it completes. The
 * descriptor list has to arrive before submission, since validation iterates it.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterItemVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.RegisterUserItemVo;
import com.sylefen.saas_reconfiguration.modules.login.bean.UserRegisterOptionVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UploadIDPhotoActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.view.dialog.DateTimePickerDialog;
import app.view.dialog.DateTimePickerDialog.OnDateSelectedListener;
import app.ui.dialog.ListDialog;
import app.ui.dialog.ListDialog.ActionSheetItemListener;
import model.image.ImageUrls;
import download.image.ImageDownloader;
import download.image.ImageDownloader.CompressCallback;
import app.upload.UploadListener;
import app.upload.VideoUploader;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Apart from the bound views, state lives in the picked-value fields below. In each, 0 or null
 * means nothing has been chosen yet, and submitRegistration treats that as missing for required
 * items. The activity is its own click listener, and onClick routes every registered tap.
 */
@SuppressWarnings({"ConstantConditions", "unchecked", "Convert2Lambda"})
public class RegisterActivity extends BaseActivity2 {
    // Each view field is tied to a layout id through @BindView. Section containers, rows, required
    // markers and dividers are switched on or off by applyRegisterItems according to the server's
    // item list.
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;

    // 内容
    @BindView(id = R.id.mLayoutContent)
    public View mLayoutContent;
    @BindView(id = R.id.mScrollView)
    public ScrollView mScrollView;

    // 用户名、密码
    @BindView(id = R.id.mLayoutPart1)
    public View mLayoutPart1;
    @BindView(id = R.id.mLayoutUserName)
    public View mLayoutUserName;
    @BindView(id = R.id.mIvRequiredUserName)
    public View mIvRequiredUserName;
    @BindView(id = R.id.mEdtUserName)
    public EditText mEdtUserName;
    @BindView(id = R.id.mIvClearUserName)
    public View mIvClearUserName;
    @BindView(id = R.id.mDividerUserName)
    public View mDividerUserName;

    @BindView(id = R.id.mLayoutPassword1)
    public View mLayoutPassword1;
    @BindView(id = R.id.mIvRequiredPassword1)
    public View mIvRequiredPassword1;
    @BindView(id = R.id.mEdtPassword1)
    public EditText mEdtPassword1;
    @BindView(id = R.id.mIvClearPassword1)
    public View mIvClearPassword1;

    @BindView(id = R.id.mLayoutPassword2)
    public View mLayoutPassword2;
    @BindView(id = R.id.mIvRequiredPassword2)
    public View mIvRequiredPassword2;
    @BindView(id = R.id.mEdtPassword2)
    public EditText mEdtPassword2;
    @BindView(id = R.id.mIvClearPassword2)
    public View mIvClearPassword2;
    @BindView(id = R.id.mDividerPassword2)
    public View mDividerPassword2;

    // 真实姓名、证件号、部门编码、部门
    @BindView(id = R.id.mLayoutPart2)
    public View mLayoutPart2;
    @BindView(id = R.id.mLayoutRealName)
    public View mLayoutRealName;
    @BindView(id = R.id.mIvRequiredRealName)
    public View mIvRequiredRealName;
    @BindView(id = R.id.mEdtRealName)
    public EditText mEdtRealName;
    @BindView(id = R.id.mIvClearRealName)
    public View mIvClearRealName;
    @BindView(id = R.id.mDividerRealName)
    public View mDividerRealName;

    @BindView(id = R.id.mLayoutIDNumber)
    public View mLayoutIDNumber;
    @BindView(id = R.id.mIvRequiredIDNumber)
    public View mIvRequiredIDNumber;
    @BindView(id = R.id.mEdtIDNumber)
    public EditText mEdtIDNumber;
    @BindView(id = R.id.mIvClearIDNumber)
    public View mIvClearIDNumber;
    @BindView(id = R.id.mDividerIDNumber)
    public View mDividerIDNumber;

    @BindView(id = R.id.mLayoutDeptCode)
    public View mLayoutDeptCode;
    @BindView(id = R.id.mIvRequiredDeptCode)
    public View mIvRequiredDeptCode;
    @BindView(id = R.id.mEdtDeptCode)
    public EditText mEdtDeptCode;
    @BindView(id = R.id.mIvClearDeptCode)
    public View mIvClearDeptCode;
    @BindView(id = R.id.mDividerDeptCode)
    public View mDividerDeptCode;

    @BindView(id = R.id.mLayoutDepartment)
    public View mLayoutDepartment;
    @BindView(id = R.id.mIvRequiredDepartment)
    public View mIvRequiredDepartment;
    @BindView(id = R.id.mTvDepartment)
    public TextView mTvDepartment;
    @BindView(id = R.id.mDividerDepartment)
    public View mDividerDepartment;

    @BindView(id = R.id.mLayoutEntryTime)
    public View mLayoutEntryTime;
    @BindView(id = R.id.mIvRequiredEntryTime)
    public View mIvRequiredEntryTime;
    @BindView(id = R.id.mTvEntryTime)
    public TextView mTvEntryTime;
    @BindView(id = R.id.mDividerEntryTime)
    public View mDividerEntryTime;

    @BindView(id = R.id.mLayoutWorkTime)
    public View mLayoutWorkTime;
    @BindView(id = R.id.mIvRequiredWorkTime)
    public View mIvRequiredWorkTime;
    @BindView(id = R.id.mTvWorkTime)
    public TextView mTvWorkTime;
    @BindView(id = R.id.mDividerWorkTime)
    public View mDividerWorkTime;

    @BindView(id = R.id.mLayoutPartPhone)
    public View mLayoutPartPhone;
    @BindView(id = R.id.mIvRequiredPhone)
    public View mIvRequiredPhone;
    @BindView(id = R.id.mEdtPhone)
    public EditText mEdtPhone;
    @BindView(id = R.id.mIvClearPhone)
    public View mIvClearPhone;
    @BindView(id = R.id.mIvRequiredPhoneVerifyCode)
    public View mIvRequiredPhoneVerifyCode;
    @BindView(id = R.id.mEdtPhoneVerifyCode)
    public EditText mEdtPhoneVerifyCode;
    @BindView(id = R.id.mTvGetPhoneVerifyCode)
    public TextView mTvGetPhoneVerifyCode;

    @BindView(id = R.id.mLayoutPartEmail)
    public View mLayoutPartEmail;
    @BindView(id = R.id.mIvRequiredEmail)
    public View mIvRequiredEmail;
    @BindView(id = R.id.mEdtEmail)
    public EditText mEdtEmail;
    @BindView(id = R.id.mIvClearEmail)
    public View mIvClearEmail;
    @BindView(id = R.id.mIvRequiredEmailVerifyCode)
    public View mIvRequiredEmailVerifyCode;
    @BindView(id = R.id.mEdtEmailVerifyCode)
    public EditText mEdtEmailVerifyCode;
    @BindView(id = R.id.mTvGetEmailVerifyCode)
    public TextView mTvGetEmailVerifyCode;

    // 其它：头像、身份证正反面、性别、生日、学历
    @BindView(id = R.id.mLayoutPart3)
    public View mLayoutPart3;
    @BindView(id = R.id.mLayoutAvatar)
    public View mLayoutAvatar;
    @BindView(id = R.id.mIvRequiredAvatar)
    public View mIvRequiredAvatar;
    @BindView(id = R.id.mTvAvatar)
    public TextView mTvAvatar;
    @BindView(id = R.id.mIvAvatar)
    public ImageView mIvAvatar;
    @BindView(id = R.id.mDividerAvatar)
    public View mDividerAvatar;

    @BindView(id = R.id.mLayoutIDPhoto)
    public View mLayoutIDPhoto;
    @BindView(id = R.id.mIvRequiredIDPhoto)
    public View mIvRequiredIDPhoto;
    @BindView(id = R.id.mTvIDPhoto)
    public TextView mTvIDPhoto;
    @BindView(id = R.id.mIvIDPhoto)
    public ImageView mIvIDPhoto;
    @BindView(id = R.id.mDividerIDPhoto)
    public View mDividerIDPhoto;

    @BindView(id = R.id.mLayoutNickname)
    public View mLayoutNickname;
    @BindView(id = R.id.mIvRequiredNickname)
    public View mIvRequiredNickname;
    @BindView(id = R.id.mEdtNickname)
    public EditText mEdtNickname;
    @BindView(id = R.id.mIvClearNickname)
    public View mIvClearNickname;
    @BindView(id = R.id.mDividerNickname)
    public View mDividerNickname;

    @BindView(id = R.id.mLayoutSex)
    public View mLayoutSex;
    @BindView(id = R.id.mIvRequiredSex)
    public View mIvRequiredSex;
    @BindView(id = R.id.mTvSex)
    public TextView mTvSex;
    @BindView(id = R.id.mDividerSex)
    public View mDividerSex;

    @BindView(id = R.id.mLayoutBirthDate)
    public View mLayoutBirthDate;
    @BindView(id = R.id.mIvRequiredBirthDate)
    public View mIvRequiredBirthDate;
    @BindView(id = R.id.mTvBirthDate)
    public TextView mTvBirthDate;
    @BindView(id = R.id.mDividerBirthDate)
    public View mDividerBirthDate;

    @BindView(id = R.id.mLayoutEducation)
    public View mLayoutEducation;
    @BindView(id = R.id.mIvRequiredEducation)
    public View mIvRequiredEducation;
    @BindView(id = R.id.mTvEducation)
    public TextView mTvEducation;
    @BindView(id = R.id.mDividerEducation)
    public View mDividerEducation;
    @BindView(id = R.id.mTvDone)
    public ColorTextView mTvDone;

    // Field descriptors from the server, kept in server order. Each has a code, a hint and a
    // required flag, where 1 means required. The list is set in initViews' success callback and
    // read by both applyRegisterItems and submitRegistration, so its order also decides which
    // field is validated first.
    public List<RegisterItemVo> mRegisterItems;
    // Id returned by the position picker through onActivityResult with request code 100. 0 means
    // none chosen and fails a required POSITION check; otherwise it is sent as its decimal string.
    public long mPositionId = 0;
    // Remote URL returned by a successful avatar upload, not the local file path. It stays null
    // until uploadAvatar's upload callback succeeds.
    public String mAvatarUrl;
    // Id of the chosen education option. 0 means none picked, which a required EDUCATION item
    // rejects.
    public long mEducationId = 0;
    // URL returned by the ID-photo activity under the "url" extra, for request code 110.
    public String mCertifyPhotoUrl;
    // Picked dates stay null until their dialog returns a value. Each dialog opens on today while
    // its field is null, and on the last chosen date afterwards.
    public DateTime mEmploymentDate;
    public DateTime mFirstEmploymentDate;
    // 1 for the first gender option, 2 for the second, 0 while unset. It is sent as a string, so
    // an optional unset gender goes out as "0".
    public int mGenderValue = 0;
    public DateTime mBirthDate;
    // Cached after the first successful load, so later taps on the education row skip the request.
    public List<UserRegisterOptionVo> mEducationOptions;
    // Subscriptions of the running countdowns, kept so onDestroy can dispose them. Each is null
    // until its first countdown starts.
    public Disposable mPhoneCountdown;
    public Disposable mEmailCountdown;
    // Watchers returned by AppUtils.watchEmptyInputs for the get-code buttons. They are kept so a
    // countdown can detach them at its start and replace them when it ends.
    public TextWatcher mPhoneWatcher;
    public TextWatcher mEmailWatcher;

    // Starts the activity without extras; everything the form needs is fetched in initViews.
    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();
        initData();
        // FLAG_SECURE keeps this window, which shows passwords and ID data, out of screenshots and
        // off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The header's back action closes the screen without saving anything entered.
        mHeader.init(getString(R.string.register_activity_001), new HeaderListener() {

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // 点击事件
        // 部门、入职时间、参加第一份工作时间、头像、身份证正反面、性别、生日、学历
        mLayoutDepartment.setOnClickListener(this);
        // These rows open pickers or child screens. Plain text rows get no listener here, and
        // every registered tap goes through onClick, which matches by view identity.
        mLayoutEntryTime.setOnClickListener(this);
        mLayoutWorkTime.setOnClickListener(this);
        mLayoutAvatar.setOnClickListener(this);
        mLayoutIDPhoto.setOnClickListener(this);
        mLayoutSex.setOnClickListener(this);
        mLayoutBirthDate.setOnClickListener(this);
        mLayoutEducation.setOnClickListener(this);

        // 获取验证码
        // 完成
        mTvGetPhoneVerifyCode.setOnClickListener(this);
        mTvGetEmailVerifyCode.setOnClickListener(this);
        mTvDone.setOnClickListener(this);

        // 应用风格
        ColorThemeHelper.apply(mTvDone, ThemeUtils.getThemeColor(), false);

        // 注册项目
        showLoading();
        // The form layout depends on this request, and nothing after it in initViews waits for it.
        // On error only a toast appears and applyRegisterItems is not called, so this code never
        // reveals the rows.
        ApiRequests.getRegisterItems(new JsonResponseCallback() {

            @Override
            public void onError(int errorNo, String strMsg) {
                hideLoading();
                showToast(strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                hideLoading();
                mRegisterItems = JsonUtils.parseJsonArray(response, RegisterItemVo[].class);
                // A null parse result becomes an empty list so both loops over mRegisterItems can
                // run. With an empty list only the content container is shown, and submitting
                // sends an empty item list.
                if (mRegisterItems == null) {
                    mRegisterItems = new ArrayList<RegisterItemVo>();
                }

                applyRegisterItems();
            }
        });
    }

    @Override
    public void setContentLayout() {
        setLayout(R.layout.register_activity);
    }

    // 获取邮箱验证码倒计时
    public final void startEmailCountdown() {
        // 禁用按钮
        mTvGetEmailVerifyCode.setEnabled(false);
        // The button is disabled first, then the field's watcher is detached. This keeps edits to
        // the email field during the countdown from acting on the button through that watcher.
        mEdtEmail.removeTextChangedListener(mEmailWatcher);

        // interval(0, 1s) emits 0 at once and then one value per second, and take(60) completes
        // after the 60th value. The label therefore counts 60, 59 … 1, and completion comes about
        // 59 seconds after the start. Ticks are produced on the computation scheduler but
        // delivered on the main thread because they update views.
        mEmailCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The tick index counts up from 0, so 60 minus it gives the seconds left:
                        // tick 0 shows 60, tick 59 shows 1.
                        mTvGetEmailVerifyCode.setText(getString(R.string.register_activity_009, 60 - aLong));
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // EMPTY
                    }
                }, new Action() {

                    @Override
                    public void run() throws Exception {
                        // On completion the button is re-enabled with its idle label. A fresh
                        // watcher is then attached and stored, so the next countdown can detach it
                        // in turn.
                        mTvGetEmailVerifyCode.setEnabled(true);
                        mTvGetEmailVerifyCode.setText(getString(R.string.register_activity_010));

                        List<TextWatcher> watchers = AppUtils.watchEmptyInputs(mTvGetEmailVerifyCode, mEdtEmail);
                        mEmailWatcher = watchers.get(0);
                    }


                });
    }

    // 获取手机验证码倒计时
    public final void startPhoneCountdown() {
        // 禁用按钮
        mTvGetPhoneVerifyCode.setEnabled(false);
        // Same sequence as the email countdown: disable the phone button, then detach its watcher
        // so phone-field edits cannot act on it while counting.
        mEdtPhone.removeTextChangedListener(mPhoneWatcher);

        // Emits 0 to 59 once a second on the main thread, showing 60 down to 1, then completes
        // about 59 seconds after the start.
        mPhoneCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long secondCount) throws Exception {
                        mTvGetPhoneVerifyCode.setText(getString(R.string.register_activity_009,
                                60 - secondCount));
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // EMPTY
                    }
                }, new Action() {

                    @Override
                    public void run() throws Exception {
                        // Restores the button and its idle label, and re-links it to the phone
                        // field with a new watcher that the next countdown will remove.
                        mTvGetPhoneVerifyCode.setEnabled(true);
                        mTvGetPhoneVerifyCode.setText(getString(R.string.register_activity_010));

                        List<TextWatcher> watchers = AppUtils.watchEmptyInputs(mTvGetPhoneVerifyCode, mEdtPhone);
                        mPhoneWatcher = watchers.get(0);
                    }
                });
    }

    // 加载学历选项
    public final void loadEducationOptions() {
        // Null means never loaded. After the first successful load the cached list is reused, so
        // options are fetched once per activity instance. On error the cache stays null and the
        // next tap retries the request.
        if (mEducationOptions == null) {
            showLoading();
            ApiRequests.getEducationList(new JsonResponseCallback() {

                @Override
                public void onError(int errorNo, String strMsg) {
                    hideLoading();
                    showToast(strMsg);
                }

                @Override
                public void onSuccess(String response, int errorNo, String strMsg) {
                    hideLoading();
                    // The picker is shown right after caching, so the first tap both loads and
                    // opens it.
                    mEducationOptions = JsonUtils.parseJsonArray(response, UserRegisterOptionVo[].class);
                    showEducationPicker();
                }
            });
        } else {
            showEducationPicker();
        }
    }

    // 获取邮箱验证码
    public final void sendEmailVerifyCode() {
        // Checks locally before any request: an empty field and a malformed address give different
        // toasts and send nothing. The countdown starts only when the server call succeeds, so a
        // failed send leaves the button usable for another try.
        String email = mEdtEmail.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.register_activity_011));
        } else if (!AppUtils.isEmail(email)) {
            showToast(getString(R.string.register_activity_012));
        } else {
            showLoading();
            ApiRequests.submitEmail(email, new JsonResponseCallback() {

                @Override
                public void onError(int errorNo, String strMsg) {
                    hideLoading();
                    showToast(strMsg);
                }

                @Override
                public void onSuccess(String response, int errorNo, String strMsg) {
                    hideLoading();
                    startEmailCountdown();
                }
            });
        }
    }

    // 获取手机验证码
    public final void sendPhoneVerifyCode() {
        // Mirrors sendEmailVerifyCode for the phone field. An empty number and one rejected by
        // AppUtils.isPhoneNumber each get their own toast, and only a successful send starts the
        // 60-tick countdown.
        String phone = mEdtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.register_activity_007));
        } else if (!AppUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.register_activity_008));
        } else {
            showLoading();
            ApiRequests.sendSmsByMobile(phone, new JsonResponseCallback() {

                @Override
                public void onError(int errorNo, String strMsg) {
                    hideLoading();
                    showToast(strMsg);
                }

                @Override
                public void onSuccess(String response, int errorNo, String strMsg) {
                    hideLoading();
                    startPhoneCountdown();
                }
            });
        }
    }

    // py is a y offset inside the ScrollView content. Callers add a section's top to a row's top,
    // because a row's getTop is relative to its section; a section at 400 with a row at 120
    // scrolls to 520. The work is posted so it runs after pending layout. edtText may be null for
    // picker rows that have no input to focus.
    public final void scrollToField(final int py, final EditText edtText) {
        mScrollView.post(new Runnable() {

            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, py);
                if (edtText != null) {
                    edtText.requestFocus();
                }
            }
        });
    }

    // Index 0 starts capture with crop and index 1 starts single selection. Both pass the tag
    // getUserPrefix() + "AVATAR", which onEventMainThread compares to pick out the avatar result.
    public final void showAvatarPicker() {
        new ListDialog(context, new String[]{getString(R.string.take_picture_camara),
                getString(R.string.take_picture_album)}, new ActionSheetItemListener() {

            @Override
            public void onItemClick(int index) {
                if (index == 0) {
                    PictureSelectActivity.startCaptureAndCrop(hostActivity, getUserPrefix() + "AVATAR");
                } else if (index == 1) {
                    PictureSelectActivity.startSingleSelect(hostActivity, getUserPrefix() + "AVATAR");
                }
            }
        }).show();
    }

    // The label uses yyyy-MM-dd while submitRegistration sends yyyyMMdd, so a date shown as
    // 1990-03-07 is sent as 19900307.
    public final void showBirthDatePicker() {
        new DateTimePickerDialog(context, new OnDateSelectedListener() {

            @Override
            public void onDateSelected(DateTime date) {
                mBirthDate = date;
                mTvBirthDate.setText(mBirthDate.toString("yyyy-MM-dd"));
            }
        }, mBirthDate == null ? new DateTime() : mBirthDate, DateTimePickerDialog.MODE_DATE).show();
    }

    public final void showDepartmentPicker() {
        // Passes the current mPositionId. The chosen id and name come back in onActivityResult
        // under request code 100.
        DepartmentPositionListActivity.launchForResult(this, mPositionId, 100);
    }

    // Expects mEducationOptions to be set; it is called only from loadEducationOptions after the
    // list is cached. Dialog positions follow list indices, so the tapped index maps straight back
    // to the option's id and name.
    public final void showEducationPicker() {
        List<String> educationOptions = new ArrayList<String>();
        for (int i = 0; i < mEducationOptions.size(); ++i) {
            educationOptions.add(mEducationOptions.get(i).getName());
        }

        new ListDialog(context, educationOptions, new ActionSheetItemListener() {

            @Override
            public void onItemClick(int index) {
                mEducationId = mEducationOptions.get(index).getId();
                mTvEducation.setText(mEducationOptions.get(index).getName());
            }
        }).show();
    }

    // Works like showBirthDatePicker but fills mEmploymentDate and the entry-time label.
    public final void showEntryTimePicker() {
        new DateTimePickerDialog(context, new OnDateSelectedListener() {

            @Override
            public void onDateSelected(DateTime date) {
                mEmploymentDate = date;
                mTvEntryTime.setText(mEmploymentDate.toString("yyyy-MM-dd"));
            }
        }, mEmploymentDate == null ? new DateTime() : mEmploymentDate, DateTimePickerDialog.MODE_DATE).show();
    }

    public final void openIdPhotoUpload() {
        // The result arrives in onActivityResult with request code 110, carrying the photo URL
        // under "url".
        UploadIDPhotoActivity.startForResult(this, 110);
    }

    public final void showGenderPicker() {
        new ListDialog(context, new String[]{getString(R.string.register_activity_005),
                getString(R.string.register_activity_006)}, new ActionSheetItemListener() {

            @Override
            public void onItemClick(int index) {
                // Maps dialog index 0 to 1 and index 1 to 2, so 0 stays free to mean unset.
                mGenderValue = index == 0 ? 1 : 2;
                mTvSex.setText(index == 0
                        ? getString(R.string.register_activity_005)
                        : getString(R.string.register_activity_006));
            }
        }).show();
    }

    // Works like showBirthDatePicker but fills mFirstEmploymentDate and the work-time label.
    public final void showFirstEmploymentPicker() {
        new DateTimePickerDialog(context, new OnDateSelectedListener() {

            @Override
            public void onDateSelected(DateTime date) {
                mFirstEmploymentDate = date;
                mTvWorkTime.setText(mFirstEmploymentDate.toString("yyyy-MM-dd"));
            }
        }, mFirstEmploymentDate == null ? new DateTime() : mFirstEmploymentDate, DateTimePickerDialog.MODE_DATE).show();
    }

    // For each known code this reveals the row and its section container. The required marker is
    // shown only when getRequired() is 1, the server hint is copied into the field, and clear
    // buttons are bound on text rows. Unknown codes are skipped.
    public final void applyRegisterItems() {
        // showDivider tracks section 1 (user name, password), lastLine section 2 (real name
        // through first employment), and rightLine section 3 (avatar through education). Each ends
        // up holding the divider of that section's item seen last in list order, which is hidden
        // after the loop. With USER_NAME then PASSWORD, mDividerPassword2 is hidden and
        // mDividerUserName stays.
        View showDivider = null;
        View lastLine = null;
        View rightLine = null;

        for (int i = 0, len = mRegisterItems.size(); i < len; ++i) {
            RegisterItemVo item = mRegisterItems.get(i);
            if ("USER_NAME".equals(item.getCode())) {
                mLayoutUserName.setVisibility(View.VISIBLE);
                mIvRequiredUserName.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mEdtUserName.setHint(item.getHint());
                showDivider = mDividerUserName;
                mLayoutPart1.setVisibility(View.VISIBLE);
                AppUtils.bindClearButton(mEdtUserName, mIvClearUserName);
            } else if ("PASSWORD".equals(item.getCode())) {
                // A single PASSWORD item drives both the password and the confirmation rows, with
                // the same hint and required flag.
                mLayoutPassword1.setVisibility(View.VISIBLE);
                mLayoutPassword2.setVisibility(View.VISIBLE);
                mIvRequiredPassword1.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mIvRequiredPassword2.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mEdtPassword1.setHint(item.getHint());
                mEdtPassword2.setHint(item.getHint());
                showDivider = mDividerPassword2;
                mLayoutPart1.setVisibility(View.VISIBLE);
                AppUtils.bindClearButton(mEdtPassword1, mIvClearPassword1);
                AppUtils.bindClearButton(mEdtPassword2, mIvClearPassword2);
            } else if ("REAL_NAME".equals(item.getCode())) {
                mLayoutRealName.setVisibility(View.VISIBLE);
                mIvRequiredRealName.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mEdtRealName.setHint(item.getHint());
                lastLine = mDividerRealName;
                mLayoutPart2.setVisibility(View.VISIBLE);
                AppUtils.bindClearButton(mEdtRealName, mIvClearRealName);
            } else if ("CERTIFY_NUMBER".equals(item.getCode())) {
                mLayoutIDNumber.setVisibility(View.VISIBLE);
                mIvRequiredIDNumber.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mEdtIDNumber.setHint(item.getHint());
                lastLine = mDividerIDNumber;
                mLayoutPart2.setVisibility(View.VISIBLE);
                AppUtils.bindClearButton(mEdtIDNumber, mIvClearIDNumber);
            } else if ("DEPT_CODE".equals(item.getCode())) {
                mLayoutDeptCode.setVisibility(View.VISIBLE);
                mIvRequiredDeptCode.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mEdtDeptCode.setHint(item.getHint());
                lastLine = mDividerDeptCode;
                mLayoutPart2.setVisibility(View.VISIBLE);
                AppUtils.bindClearButton(mEdtDeptCode, mIvClearDeptCode);
            } else if ("POSITION".equals(item.getCode())) {
                mLayoutDepartment.setVisibility(View.VISIBLE);
                mIvRequiredDepartment.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mTvDepartment.setHint(item.getHint());
                lastLine = mDividerDepartment;
                mLayoutPart2.setVisibility(View.VISIBLE);
            } else if ("EMPLOYMENT".equals(item.getCode())) {
                mLayoutEntryTime.setVisibility(View.VISIBLE);
                mIvRequiredEntryTime.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mTvEntryTime.setHint(item.getHint());
                lastLine = mDividerEntryTime;
                mLayoutPart2.setVisibility(View.VISIBLE);
            } else if ("FIRST_EMPLOYMENT".equals(item.getCode())) {
                mLayoutWorkTime.setVisibility(View.VISIBLE);
                mIvRequiredWorkTime.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mTvWorkTime.setHint(item.getHint());
                lastLine = mDividerWorkTime;
                mLayoutPart2.setVisibility(View.VISIBLE);
            } else if ("AVATAR_URL".equals(item.getCode())) {
                mLayoutAvatar.setVisibility(View.VISIBLE);
                mIvRequiredAvatar.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                // Avatar and ID-photo rows put the hint into a text view beside the image. That
                // text is hidden once an image has been set.
                mTvAvatar.setText(item.getHint());
                rightLine = mDividerAvatar;
                mLayoutPart3.setVisibility(View.VISIBLE);
            } else if ("CERTIFY_PHOTO".equals(item.getCode())) {
                // 身份证正反面
                mLayoutIDPhoto.setVisibility(View.VISIBLE);
                mIvRequiredIDPhoto.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mTvIDPhoto.setText(item.getHint());
                rightLine = mDividerIDPhoto;
                mLayoutPart3.setVisibility(View.VISIBLE);
            } else if ("NICK_NAME".equals(item.getCode())) {
                mLayoutNickname.setVisibility(View.VISIBLE);
                mIvRequiredNickname.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mEdtNickname.setHint(item.getHint());
                rightLine = mDividerNickname;
                mLayoutPart3.setVisibility(View.VISIBLE);
                AppUtils.bindClearButton(mEdtNickname, mIvClearNickname);
            } else if ("GENDER".equals(item.getCode())) {
                // 性别
                mLayoutSex.setVisibility(View.VISIBLE);
                mIvRequiredSex.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mTvSex.setHint(item.getHint());
                rightLine = mDividerSex;
                mLayoutPart3.setVisibility(View.VISIBLE);
            } else if ("BIRTHDAY".equals(item.getCode())) {
                // 生日
                mLayoutBirthDate.setVisibility(View.VISIBLE);
                mIvRequiredBirthDate.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mTvBirthDate.setHint(item.getHint());
                rightLine = mDividerBirthDate;
                mLayoutPart3.setVisibility(View.VISIBLE);
            } else if ("EDUCATION".equals(item.getCode())) {
                // 学历
                mLayoutEducation.setVisibility(View.VISIBLE);
                mIvRequiredEducation.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mTvEducation.setHint(item.getHint());
                rightLine = mDividerEducation;
                mLayoutPart3.setVisibility(View.VISIBLE);
            } else if ("PHONE".equals(item.getCode())) {
                // Phone and email reveal their whole section rather than a row. The
                // verification-code marker follows the same required flag as the number or
                // address.
                mIvRequiredPhone.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mIvRequiredPhoneVerifyCode.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mEdtPhone.setHint(item.getHint());
                mLayoutPartPhone.setVisibility(View.VISIBLE);
                // Links the get-code button to the phone field and stores the watcher, so
                // startPhoneCountdown can detach it later.
                List<TextWatcher> watchers = AppUtils.watchEmptyInputs(mTvGetPhoneVerifyCode, mEdtPhone);
                mPhoneWatcher = watchers.get(0);
                AppUtils.bindClearButton(mEdtPhone, mIvClearPhone);
            } else if ("EMAIL".equals(item.getCode())) {
                mIvRequiredEmail.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mIvRequiredEmailVerifyCode.setVisibility(item.getRequired() == 1 ? View.VISIBLE : View.GONE);
                mEdtEmail.setHint(item.getHint());
                mLayoutPartEmail.setVisibility(View.VISIBLE);
                // Same link for the email button and field, stored in mEmailWatcher for
                // startEmailCountdown.
                List<TextWatcher> watchers = AppUtils.watchEmptyInputs(mTvGetEmailVerifyCode, mEdtEmail);
                mEmailWatcher = watchers.get(0);
                AppUtils.bindClearButton(mEdtEmail, mIvClearEmail);
            }
        }

        // 分割线
        if (showDivider != null) {
            // Hidden after the loop, when each variable holds the last item of its section; a null
            // variable means that section had no items.
            showDivider.setVisibility(View.GONE);
        }
        if (lastLine != null) {
            lastLine.setVisibility(View.GONE);
        }
        if (rightLine != null) {
            rightLine.setVisibility(View.GONE);
        }

        // Shown last, after every row has been configured.
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    // 提交注册
    public final void submitRegistration() {
        // 验证
        List<RegisterUserItemVo> registerItems = new ArrayList<RegisterUserItemVo>();
        // Walks the items in server order and stops at the first failing check: it shows a toast,
        // scrolls to the row and returns without any request. Passing items add code/value pairs.
        // Optional fields left blank are still sent, as empty strings, as "0" for unset ids and
        // gender, or as null for a missing image URL.
        RegisterItemVo item;
        for (int i = 0, len = mRegisterItems.size(); i < len; ++i) {
            item = mRegisterItems.get(i);
            if ("USER_NAME".equals(item.getCode())) {
                String value = mEdtUserName.getText().toString().trim();
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(value)) {
                        showToast(getString(R.string.register_activity_013));
                        scrollToField(mLayoutPart1.getTop() + mLayoutUserName.getTop(), mEdtUserName);
                        return;
                    }

                    // Length is checked after trimming, and only for a required item: "ab" passes,
                    // while " a " trims to "a" and fails.
                    if (value.length() < 2) {
                        showToast(getString(R.string.register_activity_014));
                        scrollToField(mLayoutPart1.getTop() + mLayoutUserName.getTop(), mEdtUserName);
                        return;
                    }
                }
                registerItems.add(new RegisterUserItemVo("USER_NAME", value));
            } else if ("PASSWORD".equals(item.getCode())) {
                // Both password fields are trimmed before being compared and sent. The emptiness
                // and match checks run only when the item is required, and the first field's value
                // is the one sent.
                String value1 = mEdtPassword1.getText().toString().trim();
                String value2 = mEdtPassword2.getText().toString().trim();
                if (item.getRequired() == 1) {
                    if (TextUtils.isEmpty(value1)) {
                        showToast(getString(R.string.register_activity_015));
                        scrollToField(mLayoutPart1.getTop() + mLayoutPassword1.getTop(), mEdtPassword1);
                        return;
                    }

                    if (TextUtils.isEmpty(value2)) {
                        showToast(getString(R.string.register_activity_016));
                        // Scrolls to the first password row, which sits just above the
                        // confirmation row, while focusing the confirmation field.
                        scrollToField(mLayoutPart1.getTop() + mLayoutPassword1.getTop(), mEdtPassword2);
                        return;
                    }

                    if (!AppUtils.equalsSafe(value1, value2)) {
                        showToast(getString(R.string.register_activity_017));
                        scrollToField(mLayoutPart1.getTop() + mLayoutPassword1.getTop(), mEdtPassword2);
                        return;
                    }
                }
                registerItems.add(new RegisterUserItemVo("PASSWORD", value1));
            } else if ("REAL_NAME".equals(item.getCode())) {
                String value = mEdtRealName.getText().toString().trim();
                if (item.getRequired() == 1 && TextUtils.isEmpty(value)) {
                    showToast(getString(R.string.register_activity_018));
                    scrollToField(mLayoutPart2.getTop() + mLayoutRealName.getTop(), mEdtRealName);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("REAL_NAME", value));
            } else if ("CERTIFY_NUMBER".equals(item.getCode())) {
                String value = mEdtIDNumber.getText().toString().trim();
                if (item.getRequired() == 1 && TextUtils.isEmpty(value)) {
                    showToast(getString(R.string.register_activity_019));
                    scrollToField(mLayoutPart2.getTop() + mLayoutIDNumber.getTop(), mEdtIDNumber);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("CERTIFY_NUMBER", value));
            } else if ("DEPT_CODE".equals(item.getCode())) {
                String value = mEdtDeptCode.getText().toString().trim();
                if (item.getRequired() == 1 && TextUtils.isEmpty(value)) {
                    showToast(getString(R.string.register_activity_020));
                    scrollToField(mLayoutPart2.getTop() + mLayoutDeptCode.getTop(), mEdtDeptCode);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("DEPT_CODE", value));
            } else if ("POSITION".equals(item.getCode())) {
                // 0 is the default of mPositionId and so means no result came back from the
                // picker.
                if (item.getRequired() == 1 && mPositionId == 0) {
                    showToast(getString(R.string.register_activity_021));
                    scrollToField(mLayoutPart2.getTop() + mLayoutDepartment.getTop(), null);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("POSITION", mPositionId + ""));
            } else if ("EMPLOYMENT".equals(item.getCode())) {
                if (item.getRequired() == 1 && mEmploymentDate == null) {
                    showToast(getString(R.string.register_activity_051));
                    scrollToField(mLayoutPart2.getTop() + mLayoutEntryTime.getTop(), null);
                    return;
                }
                // Dates go out as yyyyMMdd, or as an empty string when the item is optional and no
                // date was picked.
                String value = "";
                if (mEmploymentDate != null) {
                    value = mEmploymentDate.toString("yyyyMMdd");
                }
                registerItems.add(new RegisterUserItemVo("EMPLOYMENT", value));
            } else if ("FIRST_EMPLOYMENT".equals(item.getCode())) {
                if (item.getRequired() == 1 && mFirstEmploymentDate == null) {
                    showToast(getString(R.string.register_activity_053));
                    scrollToField(mLayoutPart2.getTop() + mLayoutWorkTime.getTop(), null);
                    return;
                }
                String value = "";
                if (mFirstEmploymentDate != null) {
                    value = mFirstEmploymentDate.toString("yyyyMMdd");
                }
                registerItems.add(new RegisterUserItemVo("FIRST_EMPLOYMENT", value));
            } else if ("AVATAR_URL".equals(item.getCode())) {
                // Requires a finished upload: picking a local file sets nothing here until
                // uploadAvatar's upload callback stores the URL.
                if (item.getRequired() == 1 && TextUtils.isEmpty(mAvatarUrl)) {
                    showToast(getString(R.string.register_activity_022));
                    scrollToField(mLayoutPart3.getTop() + mLayoutAvatar.getTop(), null);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("AVATAR_URL", mAvatarUrl));

            } else if ("CERTIFY_PHOTO".equals(item.getCode())) {
                // Set only by a RESULT_OK return from the ID-photo activity.
                if (item.getRequired() == 1 && TextUtils.isEmpty(mCertifyPhotoUrl)) {
                    showToast(getString(R.string.register_activity_023));
                    scrollToField(mLayoutPart3.getTop() + mLayoutIDPhoto.getTop(), null);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("CERTIFY_PHOTO", mCertifyPhotoUrl));

            } else if ("NICK_NAME".equals(item.getCode())) {
                String value = mEdtNickname.getText().toString().trim();
                if (item.getRequired() == 1 && TextUtils.isEmpty(value)) {
                    showToast(getString(R.string.register_activity_024));
                    scrollToField(mLayoutPart3.getTop() + mLayoutNickname.getTop(), mEdtNickname);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("NICK_NAME", value));
            } else if ("GENDER".equals(item.getCode())) {
                // 0 means no option was picked in showGenderPicker.
                if (item.getRequired() == 1 && mGenderValue == 0) {
                    showToast(getString(R.string.register_activity_025));
                    scrollToField(mLayoutPart3.getTop() + mLayoutSex.getTop(), null);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("GENDER", mGenderValue + ""));
            } else if ("BIRTHDAY".equals(item.getCode())) {
                if (item.getRequired() == 1 && mBirthDate == null) {
                    showToast(getString(R.string.register_activity_055));
                    scrollToField(mLayoutPart3.getTop() + mLayoutBirthDate.getTop(), null);
                    return;
                }

                String value = "";
                if (mBirthDate != null) {
                    value = mBirthDate.toString("yyyyMMdd");
                }
                registerItems.add(new RegisterUserItemVo("BIRTHDAY", value));
            } else if ("EDUCATION".equals(item.getCode())) {
                // 0 means no option was picked; the chosen id is sent as a string.
                if (item.getRequired() == 1 && mEducationId == 0) {
                    showToast(getString(R.string.register_activity_026));
                    scrollToField(mLayoutPart3.getTop() + mLayoutEducation.getTop(), null);
                    return;
                }
                registerItems.add(new RegisterUserItemVo("EDUCATION", mEducationId + ""));
            } else if ("PHONE".equals(item.getCode())) {
                // A required item needs a number. Any non-empty number, required or not, must pass
                // isPhoneNumber and come with a non-empty code; the code itself is not checked
                // here. An optional empty phone passes, and both PHONE and PHONE_CHECK_NUMBER are
                // still added, possibly empty.
                String phone = mEdtPhone.getText().toString().trim();
                String verifyCode = mEdtPhoneVerifyCode.getText().toString().trim();
                if (item.getRequired() == 1 && TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.register_activity_007));
                    // Scrolls to the section's top alone, because the phone rows have no separate
                    // row container.
                    scrollToField(mLayoutPartPhone.getTop(), mEdtPhone);
                    return;
                } else if (!TextUtils.isEmpty(phone)) {
                    if (!AppUtils.isPhoneNumber(phone)) {
                        showToast(getString(R.string.register_activity_008));
                        scrollToField(mLayoutPartPhone.getTop(), mEdtPhone);
                        return;
                    }

                    if (TextUtils.isEmpty(verifyCode)) {
                        showToast(getString(R.string.register_activity_027));
                        scrollToField(mLayoutPartPhone.getTop(), mEdtPhoneVerifyCode);
                        return;
                    }
                }
                registerItems.add(new RegisterUserItemVo("PHONE", phone));
                registerItems.add(new RegisterUserItemVo("PHONE_CHECK_NUMBER", verifyCode));
            } else if ("EMAIL".equals(item.getCode())) {
                // Same rules as the phone block: required means non-empty, and any non-empty
                // address must pass isEmail and have a code. EMAIL and EMAIL_CHECK_NUMBER are both
                // always added.
                String email = mEdtEmail.getText().toString().trim();
                String verifyCode = mEdtEmailVerifyCode.getText().toString().trim();
                if (item.getRequired() == 1 && TextUtils.isEmpty(email)) {
                    showToast(getString(R.string.register_activity_011));
                    scrollToField(mLayoutPartEmail.getTop(), mEdtEmail);
                    return;
                } else if (!TextUtils.isEmpty(email)) {
                    if (!AppUtils.isEmail(email)) {
                        showToast(getString(R.string.register_activity_012));
                        scrollToField(mLayoutPartEmail.getTop(), mEdtEmail);
                        return;
                    }

                    if (TextUtils.isEmpty(verifyCode)) {
                        showToast(getString(R.string.register_activity_028));
                        scrollToField(mLayoutPartEmail.getTop(), mEdtEmailVerifyCode);
                        return;
                    }
                }
                registerItems.add(new RegisterUserItemVo("EMAIL", email));
                registerItems.add(new RegisterUserItemVo("EMAIL_CHECK_NUMBER", verifyCode));
            }
        }

        // 注册
        showLoading();
        // Reached only once every item has passed. Success shows a toast and closes the screen.
        // Failure shows the server message and keeps all input for another try.
        ApiRequests.registerUsers(registerItems, new JsonResponseCallback() {

            @Override
            public void onError(int errorNo, String strMsg) {
                hideLoading();
                showToast(strMsg);
            }

            @Override
            public void onSuccess(String response, int errorNo, String strMsg) {
                hideLoading();
                showToast(getString(R.string.register_activity_029));
                finish();
            }
        });
    }

    // Passes the picked file through ImageDownloader, whose callback yields the file to upload,
    // then uploads that file and stores the returned URL. Each exit path calls hideLoading to
    // balance the showLoading above.
    public final void uploadAvatar(String avatarFile) {
        if (TextUtils.isEmpty(avatarFile)) {
            showToast(getString(R.string.register_activity_002));
        } else {
            showLoading();
            new ImageDownloader(this, avatarFile, new CompressCallback() {

                @Override
                public void onComplete(List<String> files, int result) {
                    // A positive result, or no usable file, is handled as a failure with the same
                    // toast as an empty input path.
                    if (result > 0 || files == null || files.isEmpty()) {
                        hideLoading();
                        showToast(getString(R.string.register_activity_002));
                    } else {
                        String file = files.get(0);
                        if (TextUtils.isEmpty(file)) {
                            hideLoading();
                            showToast(getString(R.string.register_activity_002));
                        } else {
                            // When the processed file is a different path, the input is deleted as
                            // a temporary file. When the paths match, it is kept because it is the
                            // file being uploaded.
                            if (!AppUtils.equalsSafe(avatarFile, file)) {
                                // 删除临时文件
                                FileUtil.deleteFileQuietly(new File(avatarFile));
                            }

                            new VideoUploader(hostActivity, new File(file),
                                    "6").start(new UploadListener() {

                                @Override
                                public void onFailure(int errorNo, String strMsg) {
                                    hideLoading();
                                    showToast(getString(R.string.register_activity_003));
                                }

                                @Override
                                public void onSuccess(String uploadedFile) {
                                    hideLoading();
                                    // The uploaded URL, not the local path, is what
                                    // submitRegistration sends. The hint text is hidden so the
                                    // loaded image shows on its own.
                                    mAvatarUrl = uploadedFile;
                                    ImageLoadUtils.loadImageDefault(mIvAvatar, mAvatarUrl);
                                    mTvAvatar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onProgress(long fileSize, long uploadedSize) {
                                    // EMPTY
                                }
                            });
                        }
                    }
                }
            }).download();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 and 110 match showDepartmentPicker and openIdPhotoUpload. Any other
        // result code leaves the previous values untouched. If the "id" extra is absent,
        // mPositionId falls back to 0, the unset value.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mPositionId = data.getLongExtra("id", 0);
            mTvDepartment.setText(data.getStringExtra("name"));
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            // Stores the URL, displays it in the ID-photo slot and hides the hint text, as
            // uploadAvatar does for the avatar.
            mCertifyPhotoUrl = data.getStringExtra("url");
            ImageLoadUtils.loadImageDefault(mIvIDPhoto, mCertifyPhotoUrl);
            mTvIDPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first. Then the view is matched by reference against the
        // bound views; the education row may trigger a network load before its dialog appears.
        super.onClick(view);
        if (view == mLayoutDepartment) {
            // 部门
            showDepartmentPicker();
        } else if (view == mLayoutEntryTime) {
            // 入职时间
            showEntryTimePicker();
        } else if (view == mLayoutWorkTime) {
            // 参加第一份工作时间
            showFirstEmploymentPicker();
        } else if (view == mLayoutAvatar) {
            // 头像
            showAvatarPicker();
        } else if (view == mLayoutIDPhoto) {
            // 身份证正反面
            openIdPhotoUpload();
        } else if (view == mLayoutSex) {
            // 性别
            showGenderPicker();
        } else if (view == mLayoutBirthDate) {
            // 生日
            showBirthDatePicker();
        } else if (view == mLayoutEducation) {
            // 学历
            loadEducationOptions();
        } else if (view == mTvGetPhoneVerifyCode) {
            // 获取手机验证码
            sendPhoneVerifyCode();
        } else if (view == mTvGetEmailVerifyCode) {
            // 获取邮箱验证码
            sendEmailVerifyCode();
        } else if (view == mTvDone) {
            // 完成
            submitRegistration();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending ticks, so the main-thread callbacks do not update views of a
        // destroyed activity. A null field means that countdown never started.
        if (mPhoneCountdown != null) {
            mPhoneCountdown.dispose();
        }
        if (mEmailCountdown != null) {
            mEmailCountdown.dispose();
        }
    }

    // Receives picked-image results. Null events and empty URL lists are ignored. Only events
    // whose title equals the tag set in showAvatarPicker are handled, and only the first URL is
    // uploaded.
    public void onEventMainThread(ImageUrls event) {
        if (event == null) {
            return;
        }

        List<String> urls = event.getUrls();
        if (urls != null && !urls.isEmpty()) {
            if (AppUtils.equalsSafe(event.getTitle(), getUserPrefix() + "AVATAR")) {
                // 头像
                String avatarFile = urls.get(0);
                uploadAvatar(avatarFile);
            }
        }
    }

}

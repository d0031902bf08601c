/*
 * Login screen that restores a remembered account and password, validates the form, sends an
 * encrypted login request through the presenter and, on success, stores the session data and opens
 * ScenesListActivity. Text watchers keep the account and password fields mirrored in instance
 * fields. Login only runs when the presenter reports back through loginSuccess or loginFailure. A
 * dialog lets the user enter a server base address, which login writes to preferences under
 * "USER_IP" before each request. Runtime permissions are requested once during init.
 */
package com.iflytek.aitrs.sdk.acitivity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.aitrs.corelib.base.BaseActivity;
import com.iflytek.aitrs.corelib.utils.ToastMgr;
import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.LoginRequestBean;
import com.iflytek.aitrs.sdk.request.bean.PhoneBean;
import com.iflytek.aitrs.sdk.request.bean.UserBean;
import com.iflytek.aitrs.sdk.request.interfaces.LoginView;
import com.iflytek.aitrs.sdk.request.presenter.LoginPresenter;
import com.iflytek.aitrs.sdk.utils.AESUtils;
import com.iflytek.aitrs.sdk.utils.PermissionsUtil;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.utils.Utils;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

public class LoginActivity extends BaseActivity<LoginView,LoginPresenter> implements LoginView,View.OnClickListener,PermissionsUtil.IPermissionsCallback {

    private static final String  TAG = "LoginActivity";

    /**
     * Launch source read from the intent extra "from" in init; only the value 2 shows the cancel
     * button.
     */
    private int from;
    //登录成功后，需要把账号和密码保存在文件中，每次进来，如果有，自动填充
    private static final String REMEMBER_ACCOUNT_KEY = "remember_account_key";
    private static final String REMEMBER_AUTH_KEY = "remember_auth_key";
    private static final String IS_REMEMBERED_AUTH = "is_remembered_auth";

    public TextView cancel_tv; //取消按键

    /**
     * Mirrors the trimmed account field; it is updated by the watcher in getLoginInfo or set
     * directly from the saved account, and login sends this value as loginCode.
     */
    private String account = "";
    private String pass = "";

    public EditText accountEt;
    public EditText passEt;
    private LoginRequestBean loginRequestBean;

    public CheckBox rememberPassCb;
    private boolean isRememberAuth;//是否记住密码
    private LinearLayout remember_pass_layout;
    private CheckBox remember_pass_cb;

    //登录相关
    private Button login_btn;  //登录按钮
    private String ip = "https://server.example/api/";
    /**
     * Set true only when the dialog confirms a non-empty address; until then login replaces ip
     * with the stored "USER_IP" value.
     */
    private boolean isUserIp = false;
    /**
     * Checked at the start of login and cleared by both result callbacks.
     */
    private boolean isLoging=false;
    /**
     * Time in milliseconds of the last accepted login click; starting at 0 means the first click
     * always passes the two-second check.
     */
    private long oneClick = 0L;

    /**
     * The intent carries no "from" extra, so a screen started this way reads from as 1 and keeps
     * the cancel button invisible.
     */
    public  static Intent getLauncher(Context context){
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * Must run after from is read from the intent. For from == 2 the top margin becomes the status
     * bar height, or 150 when that height comes back as 0; the cast requires the button's parent
     * to be a LinearLayout.
     */
    private void initCancelBtn() {
        if (from == 2) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cancel_tv.getLayoutParams();
            int height = Utils.getStatueHeight(this);
            lp.topMargin = (height == 0) ? 150 : height;
            cancel_tv.setLayoutParams(lp);
            cancel_tv.setVisibility(View.VISIBLE);
        } else {
            cancel_tv.setVisibility(View.INVISIBLE);
        }
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Requests these permissions through PermissionsUtil with request code 1; the results go to
     * onPermissionsGranted and onPermissionsDenied, which do nothing.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void initReadAndWritePermission(){
        PermissionsUtil.with(this).requestCode(1).isDebug(true)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CHANGE_NETWORK_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE)
                .request();
    }

    /**
     * Both outcomes are only logged, so a denied permission does not block login.
     */
    private void requestPermission() {
        SoulPermission.getInstance()
                .checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.CAMERA, Manifest.permission.CHANGE_WIFI_STATE)
                        , new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                Log.d(TAG,"----onAllPermissionOk");

                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                Log.d(TAG,"----onPermissionDenied");
                            }
                        });
    }

    /**
     * Used when the row around the checkbox is tapped: the row does not toggle the box itself, so
     * this flips it by hand and then copies the new state into isRememberAuth.
     */
    public  void checkBoxListener(){
        //监听checkbox
        if( rememberPassCb.isChecked()){
            rememberPassCb.setChecked(false);
        }else {
            rememberPassCb.setChecked(true);
        }

        isRememberAuth = rememberPassCb.isChecked();
        Log.d(TAG,"----isRememberPass="+isRememberAuth);

    }

    //获取登录相关信息
    public void getLoginInfo(){
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                account = accountEt.getEditableText().toString().trim();

            }
        });
        passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pass = passEt.getText().toString().trim();
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        cancel_tv = findViewById(R.id.cancel_tv);

        accountEt = findViewById(R.id.account_et);
        passEt = findViewById(R.id.pass_et);
        rememberPassCb = findViewById(R.id.remember_pass_cb);
        remember_pass_layout = findViewById(R.id.remember_pass_layout);
        remember_pass_layout.setOnClickListener(this);
        remember_pass_cb = findViewById(R.id.remember_pass_cb);
        remember_pass_cb.setOnClickListener(this);

        login_btn = findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);

        // An empty stored value means no account was saved, so the field is left blank.
        String savedAccount = SharePrefsUtils.getValue(REMEMBER_ACCOUNT_KEY,"");
        if (!savedAccount.isEmpty()){
            accountEt.setText(savedAccount);
            accountEt.setSelection(savedAccount.length());
            account = savedAccount;
        }


        Log.d(TAG,"------IS_REMEMBERED_AUTH="+SharePrefsUtils.getValue(IS_REMEMBERED_AUTH,false));
        // The saved password is restored only when the remember flag was stored as true; setting
        // isRememberAuth keeps it saved again on the next successful login.
        if ((boolean) SharePrefsUtils.getValue(IS_REMEMBERED_AUTH,false)){
            isRememberAuth = true;
            rememberPassCb.setChecked(true);
            String savedAuth = SharePrefsUtils.getValue(REMEMBER_AUTH_KEY,"");
            passEt.setText(savedAuth);
            passEt.setSelection(savedAuth.length());
        }else {
            rememberPassCb.setChecked(false);
        }

        getLoginInfo();  //获取登录相关信息

        Intent intent = getIntent();
        // A missing extra gives 1; a null intent leaves from at 0, which also hides the cancel
        // button.
        if (intent != null) from = intent.getIntExtra("from", 1);
        Log.v("devuser","from = "+from);
        initCancelBtn();

        SoulPermission.setDebug(true);
        // Permissions are requested on every device except one model name at API level 25.
        if (!(android.os.Build.VERSION.SDK_INT ==25&& android.os.Build.MODEL.equals("vivo X9L"))){
            requestPermission();
        }
    }

    /**
     * Runs in this order: busy guard, two-second click throttle, empty-field checks, encryption,
     * request, loading dialog.
     */
    public void login() {
        if (isLoging) return;
        long nowtime = System.currentTimeMillis();
        //两秒内重复点击不处理
        if (nowtime - oneClick > 2000) {
            oneClick = nowtime;
        } else {
            return;
        }
        // Validation uses the live trimmed field text, so input made only of spaces counts as
        // empty.
        if (accountEt.getText().toString().trim().isEmpty()){
            ToastMgr.show("请输入账号！");
            return;
        }
        if (passEt.getText().toString().trim().isEmpty()){
            ToastMgr.show("请输入密码！");
            return;
        }

        // Only the encrypted form of the trimmed password goes into the request.
        String aes = AESUtils.aesEncrypt(passEt.getText().toString().trim(),"YOUR_AES_KEY_16B");

        loginRequestBean= new LoginRequestBean();
        loginRequestBean.loginCode=account;
        loginRequestBean.pass=aes;
        loginRequestBean.channel=1;
        Log.d(TAG,"------登录信息-----= "+loginRequestBean.toString());

        // The dialog value wins after confirmation; otherwise the stored address is used. Either
        // way it is written back before the request is made.
        if (!isUserIp) {
            ip = SharePrefsUtils.getValue("USER_IP", "https://server.example/api/");
        }
        SharePrefsUtils.putValue("USER_IP",ip);
        presenter.doLoginAction(loginRequestBean);
        showLoading("登录中...");
        }

    @Override
    public void loginFailure(BaseData<UserBean> userModel) {
        isLoging = false;
        hideLoading();
        if(null == userModel){
            ToastMgr.show("服务器异常，请稍后再试！");
        }else {
            ToastMgr.show(userModel.message);
        }

    }


    @Override
    public void loginSuccess(BaseData<UserBean> userModel) {
        isLoging = false;
        SharePrefsUtils.putValue("isFirst", false);
        SharePrefsUtils.putValue("userToken",userModel.value.token);
        hideLoading();
        boolean isVoice = userModel.value.voice;
        SharePrefsUtils.putValue("isVoice",isVoice);
        SharePrefsUtils.putValue(IS_REMEMBERED_AUTH,isRememberAuth);
        SharePrefsUtils.putValue(REMEMBER_ACCOUNT_KEY,account);
       if (isRememberAuth){
           SharePrefsUtils.putValue(REMEMBER_AUTH_KEY,passEt.getText().toString().trim());
       }

        SharePrefsUtils.putValue("userId",userModel.value.userId);

        Intent intent = new Intent(LoginActivity.this, ScenesListActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.login_btn) {
            login();
        } else if (view.getId() == R.id.remember_pass_cb) {
            isRememberAuth = rememberPassCb.isChecked();
        } else if (view.getId() == R.id.remember_pass_layout) {
            checkBoxListener();
        } else if (view.getId() == R.id.ip_tv) {
            setIp();
        }

    }

    /**
     * Built once by setIp on its first call and reused for later calls.
     */
    private Dialog       ipDialog;
    private EditText     ipEt;
    private TextView     cancelBtn;
    private TextView     sureBtn;
    private View         view;

    /**
     * Each call fills the field from the stored "USER_IP" rather than the ip field, then sets the
     * button listeners again before use.
     */
    public void setIp() {
        if (ipDialog == null) {
            ipDialog = new Dialog(this, R.style.dialog);
            view = LayoutInflater.from(this).inflate(R.layout.ip_set_layout, null);
            ipEt = view.findViewById(R.id.ip_et);
            cancelBtn = view.findViewById(R.id.cancel_btn);
            sureBtn = view.findViewById(R.id.sure_btn);
            ipDialog.setContentView(view);
            ipDialog.setCancelable(true);

            Window dialogWindow = ipDialog.getWindow();
            dialogWindow.getAttributes();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        // This local shadows the ip field; the field changes only when the sure button is pressed.
        String ip = SharePrefsUtils.getValue("USER_IP", "https://server.example/api/");
        ipEt.setText(ip);
        ipDialog.show();

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ipDialog.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.ip = ipEt.getText().toString().trim();
                if (!LoginActivity.this.ip.isEmpty() && !LoginActivity.this.ip.endsWith("/")) LoginActivity.this.ip += "/";
                if (LoginActivity.this.ip.isEmpty()) {
                    ToastMgr.show("ip地址不能为空");
                } else {
                    ipDialog.dismiss();
                    isUserIp = true;
                }
            }
        });



    }

    /**
     * This screen does not use the phone lookup results, so both callbacks are empty.
     */
    @Override
    public void getPhoneSuccess(BaseData<PhoneBean> phoneModel) {

    }

    @Override
    public void getPhoneFailed(BaseData<PhoneBean> phoneModel) {

    }

    /**
     * Results of the PermissionsUtil request are ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, String... permission) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, String... permission) {

    }
}

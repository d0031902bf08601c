/*
 * Checks that this app holds a valid face-SDK license and reports the outcome through an
 * InitListener callback. Callers configure the URL, app id and key through the chained setters and
 * then call initAuthority on the singleton. That method locates the native face_detect library and
 * obtains a license string. In network mode it reads a cached license from shared preferences or
 * requests one from the server; otherwise it reads one from a file. The string is split into six
 * pipe-separated fields, each decrypted with the first, and checked in order: server flag, package
 * name, expiry time, then a native hardware check.
 */
package com.pingan.ai.auth.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.ai.auth.common.Constants;
import com.pingan.ai.auth.encrypt.PaBlendCryptManager;
import com.pingan.ai.auth.entity.PaAuthResponse;
import com.pingan.ai.auth.jni.NativeAiFaceAuthAPI;
import com.pingan.ai.auth.net.AuthCallBack;
import com.pingan.ai.auth.net.PaAuth;
import com.pingan.ai.auth.utils.PaAuthSharedPreferencesHelper;
import com.pingan.ai.auth.utils.PaAuthUtils;

import dalvik.system.PathClassLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PaLicenseManager {
    /**
     * Volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PaLicenseManager paLicenseManager;
    /**
     * Set only by the single-argument Authority, so it reflects success on the file-license path.
     */
    private boolean mNativeAuthSuccess;
    private static final int AUTH_SUCCESS = 0;
    private static final int AUTH_ENCRYPT_FAILED = 1;
    private static final int AUTH_MACHINE_FAILED = 2;
    private static final int AUTH_DATA_FAILED = 3;
    private static final int AUTH_SERVER_FAILED=4;
    private NativeAiFaceAuthAPI mNativeAiFaceAuthAPI;
    /**
     * Six pipe-separated encrypted fields: key, hardware fingerprint, face library count, server
     * flag, deadline, package name.
     */
    private String mEncryptedLicenseKey;
    private Context mContext;
    private PaAuthSharedPreferencesHelper sharedPreferencesHelper;
    private PaBlendCryptManager blendCryptManager;
    /**
     * True selects the shared-preference and server path; false reads the license from a file.
     */
    private boolean isNetAuth=true;


    private String REQUEST_URL;
    private String APP_ID;
    private String APP_KEY;

    /**
     * Plaintext fields filled by getDecryptContents and read by the Authority checks.
     */
    private String HardwareFinger;
    private String FaceLibCount;
    private String AuthByServer;
    private String PackageName;
    private String deadLine;
    private String Key;
    private String mEncryptHardwareFinger;
    private String mEncryptFaceLibCount;
    private String mEncryptAuthByServer;
    private String mEncryptPackageName;
    private String mEncryptDeadLine;
    private String mEncryptKey;

    private PaLicenseManager(){
    }
    /**
     * The first null check skips locking once the instance exists; the second stops two racing
     * threads from each creating one.
     */
    public static PaLicenseManager getInstance(){
        if (paLicenseManager==null){
            synchronized (PaLicenseManager.class){
                if (paLicenseManager==null){
                    paLicenseManager=new PaLicenseManager();
                }
            }
        }
        return paLicenseManager;
    }


    /**
     * Requires setURL, setAppId and setAppKey to have been called first, otherwise it throws
     * before any callback fires.
     */
    public void initAuthority(final Context mContext, final InitListener initListener) throws IllegalArgumentException {
        Log.e("PAFacePass","license version:"+"2.1.2");
        if(TextUtils.isEmpty(REQUEST_URL)){
            throw new IllegalArgumentException("request url must not be empty");
        }
        if (TextUtils.isEmpty(APP_ID)){
            throw new IllegalArgumentException("app_id  must not be empty");
        }
        if(TextUtils.isEmpty(APP_KEY)){
            throw new IllegalArgumentException("app_key  must not be empty");
        }


        this.mContext = mContext;
        mNativeAiFaceAuthAPI = new NativeAiFaceAuthAPI();
        String packageName=mContext.getPackageName();
        PaBlendCryptManager.getInstance(mContext);

        try{
            String path=mContext.getPackageCodePath();
            // Builds a loader over the APK with the app's native library directory so findLibrary
            // can return the absolute path of face_detect, or null.
            PathClassLoader pathClassLoader=new PathClassLoader(path,mContext.getApplicationInfo().nativeLibraryDir, ClassLoader.getSystemClassLoader());
            String libPathClass = pathClassLoader.findLibrary("face_detect");
            if(TextUtils.isEmpty(libPathClass)){
                // Falls back to the context's own loader when the fresh loader cannot resolve the
                // library.
                if (mContext.getClassLoader()!=null&&mContext.getClassLoader() instanceof  PathClassLoader){
                    PathClassLoader classLoader=(PathClassLoader)mContext.getClassLoader();
                    libPathClass = classLoader.findLibrary("face_detect");
                }
            }
            // Missing library gives -1016; any exception while locating or registering it gives
            // -1002.
            if(TextUtils.isEmpty(libPathClass)){
                initListener.onInitFailed(-1016);
                return;
            }
            mNativeAiFaceAuthAPI.setPackageInfo(packageName,libPathClass);
        }catch (Exception e){
            initListener.onInitFailed(-1002);
            return;
        }
        blendCryptManager = PaBlendCryptManager.getInstance(mContext);
        sharedPreferencesHelper=new PaAuthSharedPreferencesHelper(mContext,"LICENSE");
        if (isNetAuth){
            mEncryptedLicenseKey=readSharedPreference();
        }else{
            mEncryptedLicenseKey= PaAuthUtils.readFile("sdcard/PALicense/PALicense.txt");
        }
        // Only network mode with no cached license contacts the server; the asynchronous result
        // then continues in the callback.
        if (TextUtils.isEmpty(mEncryptedLicenseKey)&&isNetAuth){
            String result;
            String androidId= PaAuthUtils.getAndroidId(mContext);
            String machineCode = mNativeAiFaceAuthAPI.getMachineCode(mContext);

            //获取不到androidid时，使用硬件指纹替代
            if (TextUtils.isEmpty(androidId)){
                androidId=machineCode;
            }
            if (TextUtils.isEmpty(androidId)){
                initListener.onInitFailed(-1008);
                return;
            }
            try {
                // The machine code is encrypted with the app key and package name; failure reports
                // -1005 and sends no request.
                result = blendCryptManager.bledEncrypt(machineCode, APP_KEY, mContext.getPackageName());
            }catch (Exception e){
                initListener.onInitFailed(-1005);
                return;
            }
            PaAuth.getInstance().netWorkAuth(APP_ID, result, androidId, new AuthCallBack() {
                @Override
                public void success(String response) {
                    PaAuthResponse paAuthResponse;
                    try {
                        paAuthResponse=getPaAuthResponseFromJson(response);
                    }catch (JSONException e){
                        initListener.onInitFailed(-1006);
                        return;
                    }
                    // Non-zero server codes map to local errors, e.g. 9997 becomes -1004; codes
                    // not listed stay -999.
                    if (!paAuthResponse.getCode().equals("0")){
                        int errorCode=-999;
                        switch (Integer.valueOf(paAuthResponse.getCode())){
                            case 1002:
                                errorCode=-1001;
                                break;
                            case -1:
                                errorCode=-1000;
                                break;
                            case 9996:
                                errorCode=-1002;
                                break;
                            case 9997:
                                errorCode=-1004;
                                break;
                            case 9998:
                                errorCode=-1003;
                                break;
                        }
                        initListener.onInitFailed(errorCode);
                        return;
                    }
                    mEncryptedLicenseKey=paAuthResponse.getData().getResult();
                    if (mEncryptedLicenseKey==null||mEncryptedLicenseKey.equals("")){
                        initListener.onInitFailed(-1006);
                        return;
                    }
                    // split drops trailing empty strings, so "a|b|c|d|e|" yields five parts and is
                    // rejected with -1006 before getEncryptContents could index past the end.
                    if (mEncryptedLicenseKey.split("\\|").length!=6){
                        initListener.onInitFailed(-1006);
                        return;
                    }
                    // Passing true makes Authority persist this fresh license only after it passes
                    // every check.
                    Authority(initListener,true);
                }

                @Override
                public void failed() {
                    initListener.onInitFailed(-1007);
                    return;
                }
            });
        }else{
            // A cached license is re-checked without saving again; the offline file path uses the
            // single-argument variant.
            if (!TextUtils.isEmpty(mEncryptedLicenseKey)&&isNetAuth){
                Authority(initListener,false);
            }else {
                Authority(initListener);
            }


        }

    }
    /**
     * Used for file licenses; unlike the two-argument variant it records success in
     * mNativeAuthSuccess and never saves the license.
     */
    private void Authority(InitListener initListener){
        getEncryptContents(mEncryptedLicenseKey);
        try {
            getDecryptContents();
        }catch (Exception e){
            initListener.onInitFailed(-1012);
            return;
        }
        // When the decrypted flag is not "1", neither listener method is called.
        if (AuthByServer.equals("1")) {
            if (PackageName.equals(mContext.getPackageName())) {
                SimpleDateFormat sDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd  HH:mm:ss", Locale.CHINA);
                String currentTime = sDateFormat.format(new Date());
                // Both values use the same fixed-width zero-padded pattern, so string order
                // matches time order and compareTo > 0 means the deadline is later than now.
                if (deadLine.compareTo(currentTime) > 0) {
                    // The native check returns 1 for a match, -1 for a mismatch (-1011) and
                    // anything else gives -1017.
                    int authReturn = mNativeAiFaceAuthAPI.nativeKeyAuthority(mContext, HardwareFinger);
                    if (authReturn == 1) {
                        setNativeAuthSuccess(true);
                        initListener.onInitSuccess(FaceLibCount);
                    } else if (authReturn == -1) {
                        initListener.onInitFailed(-1011);
                    } else {
                        initListener.onInitFailed(-1017);
                    }
                } else {
                    initListener.onInitFailed(-1013);
                }
            } else {
                initListener.onInitFailed(-1010);
            }
        }
    }
    private void Authority(InitListener initListener,boolean needSaveLicense){
        getEncryptContents(mEncryptedLicenseKey);
        try {
            getDecryptContents();
        }catch (Exception e){
            // Decryption failure gives -1009 for a license just fetched from the server and -1012
            // for a cached one.
            if (needSaveLicense){
                initListener.onInitFailed(-1009);
            }else {
                initListener.onInitFailed(-1012);
            }
            return;
        }
        if (AuthByServer.equals("1")) {
            if (PackageName.equals(mContext.getPackageName())) {
                SimpleDateFormat sDateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd  HH:mm:ss", Locale.CHINA);
                String currentTime = sDateFormat.format(new Date());
                if (deadLine.compareTo(currentTime) > 0) {
                    int authReturn = mNativeAiFaceAuthAPI.nativeKeyAuthority(mContext, HardwareFinger);
                    if (authReturn == 1) {
                        if (needSaveLicense){
                            // Saving happens after the native check, so a license that fails any
                            // check is never cached.
                            writeSharedPreference(Constants.AUTHORITY_FUNCTION_KEY,mEncryptedLicenseKey);
                        }
                        initListener.onInitSuccess(FaceLibCount);
                    } else if (authReturn == -1) {
                        initListener.onInitFailed(-1011);
                    } else {
                        initListener.onInitFailed(-1017);
                    }
                } else {
                    initListener.onInitFailed(-1013);
                    // Clears only the in-memory copy; the shared-preference entry stays as it was.
                    mEncryptedLicenseKey = "";
                }
            } else {
                initListener.onInitFailed(-1010);
            }
        }
    }



    public interface InitListener{
        void onInitSuccess(String number);
        void onInitFailed(int errorCode);
    }

    public String getVersion(){
        return Constants.VERSION;
    }

    private void writeSharedPreference(String key,String value){
        sharedPreferencesHelper.put(key,value);
    }
    private String readSharedPreference(){
        // An empty string, not null, is returned when no license is stored, which initAuthority
        // treats as "fetch from server".
        return (String)sharedPreferencesHelper.getSharedPreference(Constants.AUTHORITY_FUNCTION_KEY,"");
    }

   private void setNativeAuthSuccess(boolean mNativeAuthSuccess){
        this.mNativeAuthSuccess=mNativeAuthSuccess;
    };

    public boolean isNativeAuthSuccess(){
        return this.mNativeAuthSuccess;
    }


    /**
     * Missing code or msg throws JSONException, which the caller reports as -1006; data stays
     * unset when the response has no data key.
     */
    private PaAuthResponse getPaAuthResponseFromJson(String json)throws JSONException {
        PaAuthResponse responseBean=new PaAuthResponse();
        JSONObject jsonObject=new JSONObject(json);
        String code=jsonObject.getString("code");
        String msg=jsonObject.getString("msg");
        responseBean.setCode(code);
        responseBean.setMsg(msg);
        PaAuthResponse.DataBean data=new PaAuthResponse.DataBean();
        if (jsonObject.has("data")){
            // data is read as a string and parsed again, so it works whether the server sends it
            // as a nested object or as a JSON-encoded string.
            String str=jsonObject.getString("data");
            jsonObject=new JSONObject(str);
            str=jsonObject.getString("appId");
            String result=jsonObject.getString("result");
            data.setAppId(str);
            data.setResult(result);

            responseBean.setData(data);
        }


        return responseBean;
    }
    private void getEncryptContents(String encryptContents){
        // The pipe is escaped because split takes a regex; callers must ensure six fields exist,
        // as the server path does.
        String[] contents=encryptContents.split("\\|");
        mEncryptKey=contents[0];
        mEncryptHardwareFinger=contents[1];
        mEncryptFaceLibCount=contents[2];
        mEncryptAuthByServer=contents[3];
        mEncryptDeadLine=contents[4];
        mEncryptPackageName=contents[5];
    }
    private void getDecryptContents()throws Exception{

        // Every field is decrypted with the same key from field 0; the first failure throws and
        // leaves later fields holding earlier values.
        HardwareFinger=blendCryptManager.bledDecrypt(mEncryptKey,mEncryptHardwareFinger);
        FaceLibCount=blendCryptManager.bledDecrypt(mEncryptKey,mEncryptFaceLibCount);
        AuthByServer=blendCryptManager.bledDecrypt(mEncryptKey,mEncryptAuthByServer);
        PackageName=blendCryptManager.bledDecrypt(mEncryptKey,mEncryptPackageName);
        deadLine=blendCryptManager.bledDecrypt(mEncryptKey,mEncryptDeadLine);
    }

    /**
     * Each setter also writes the value into Constants so code reading those static fields sees
     * it; all return this for chaining.
     */
    public PaLicenseManager setURL(String url){
        REQUEST_URL=url;
        Constants.REQUEST_URL=url;
        return this;
    }

    public PaLicenseManager setAppId(String appId){
        APP_ID=appId;
        Constants.APP_ID=appId;
        return this;
    }
    public PaLicenseManager setAppKey(String appKey){
        APP_KEY=appKey;
        Constants.APP_KEY=appKey;
        return this;
    }

    public PaLicenseManager setNetAuth(boolean isNet){
        this.isNetAuth=isNet;
        return this;
    }
}

/*
 * Parses a server reply made of flag, result, msg and code fields and sends it to callbacks that
 * subclasses override. A transport failure goes through onFailure to onNetworkError, which by
 * default only shows a toast. With a true flag, the text of result decides whether the array,
 * object or string callbacks fire, each in a plain form and a with-message form. A false flag or
 * any reply that cannot be read ends in onBusinessError. Every callback except onNetworkError has
 * an empty default body.
 */
package app.net.api;

import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.net.http.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求返回值处理器
 */
@Deprecated
public abstract class ResponseHandler extends ResponseCallback {

    @Override
    public void onFailure(int statusCode, String msg) {
        onNetworkError(statusCode,msg);
    }

    @Override
    public void onResponse(String responseString) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(responseString);
            // getBoolean throws JSONException when flag is missing or not a boolean, and the catch
            // then reports code 1.
            Boolean status = jsonObj.getBoolean("flag");
            if (status) {
                // getString returns the text of any value type, so an array or object comes back
                // as its JSON text and its first character picks the branch. For example, [1,2]
                // yields "[1,2]" and takes the array branch, while abc takes the last branch. A
                // missing result throws into the catch.
                String result = jsonObj.getString("result");
                // An empty result fires all six success callbacks with empty values, so a subclass
                // is called whichever form it overrides. If msg is missing, onStringResult("") has
                // already run before the catch reports code 1.
                if (AppUtils.isEmptyString(result)) {
                    onStringResult("");
                    onStringResultWithMessage("", jsonObj.getString("msg"));
                    onArrayResult(new JSONArray());
                    onObjectResult(new JSONObject());
                    onArrayResultWithMessage(new JSONArray(), jsonObj.getString("msg"));
                    onObjectResultWithMessage(new JSONObject(), jsonObj.getString("msg"));
                } else if (result.indexOf("[") == 0) {
                    // onArrayResult runs before msg is read, so a reply without msg calls it and
                    // then onBusinessError(1, ...); the object and string branches behave the same
                    // way.
                    onArrayResult(jsonObj.getJSONArray("result"));
                    onArrayResultWithMessage(jsonObj.getJSONArray("result"),
                            jsonObj.getString("msg"));
                } else if (result.indexOf("{") == 0) {
                    onObjectResult(jsonObj.getJSONObject("result"));
                    onObjectResultWithMessage(jsonObj.getJSONObject("result"),
                            jsonObj.getString("msg"));
                } else {
                    onStringResult(jsonObj.getString("result"));
                    onStringResultWithMessage(jsonObj.getString("result"),
                            jsonObj.getString("msg"));
                }
            } else {
                // A non-empty result passes the server's own code on, and a missing code ends in
                // the catch as 1. An empty result reports code 2, so codes 1 and 2 are also
                // produced locally.
                if (!TextUtils.isEmpty(jsonObj.getString("result"))) {
                    /** 业务出错 */
                    onBusinessError(jsonObj.getInt("code"), jsonObj.getString("msg"));
                } else {
                    onBusinessError(2, jsonObj.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Code 1 with a fixed message covers every reply that could not be read as expected,
            // including one with missing fields.
            onBusinessError(1, "unknown error");
        }
    }

    /**
     * 网络异常
     */
    public void onNetworkError(int statusCode,String msg){
        // The default ignores statusCode and msg and shows one fixed localized string taken from
        // the current application context.
        ToastUtils.showToast(SaasApplication.getCurrentContext().getString(R.string.scho_network_error));
    }

    /**
     * 业务出错
     */
    public void onBusinessError(int code, String message) {
    }

    /**
     * 若返回值为数组,请重写此方法
     */
    public void onArrayResult(JSONArray jsonArray) {

    }

    /**
     * 若返回值为数组,请重写此方法
     */
    public void onArrayResultWithMessage(JSONArray jsonArray, String msg) {
    }

    /**
     * 若返回值为对象,请重写此方法
     */
    public void onObjectResult(JSONObject jsonArray) {
    }

    /**
     * 若返回值为对象,请重写此方法
     */
    public void onObjectResultWithMessage(JSONObject jsonArray, String msg) {
    }

    /**
     * 若返回值为字符串,请重写此方法
     */
    public void onStringResult(String result) {

    }

    /**
     * 若返回值为字符串,请重写此方法
     */
    public void onStringResultWithMessage(String result, String msg) {
    }
}

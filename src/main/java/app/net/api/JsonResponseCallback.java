/*
 * Adapts a generic HTTP callback to a JSON envelope. The raw body goes from onResponse to
 * parseResponse, which checks the flag field. It then calls onSuccess with result, size and msg,
 * or onError with code and msg. Transport failures and unparseable bodies also end in onError, so
 * subclasses implement only those two methods; the other overrides just pass through to
 * ResponseCallback.
 */
package app.net.api;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.net.http.ResponseCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将服务端返回的json数据（flag、code、msg、size、result）解析为统一的成功和失败回调
 */
public abstract class JsonResponseCallback extends ResponseCallback {//暴露需要实现的成功和失败的方法
    
    /**
     * JSON解析错误码
     */
    private static final int JSON_ERROR_CODE = 1;
    
    @Deprecated
    @Override
    public void onFailure(int statusCode, String error) {
        super.onFailure(statusCode, error);
        // The HTTP status code is passed on as the error code, but the server's error text is
        // replaced by a localized network-error string.
        onError(statusCode, SaasApplication.getCurrentContext().getString(R.string.scho_network_error));
    }
    
    @Deprecated
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Deprecated
    @Override
    public void onProgress(long progress, long total) {
        super.onProgress(progress, total);
    }
    
    @Deprecated
    @Override
    public void onFinish() {
        super.onFinish();
    }
    
    @Deprecated
    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        // The superclass handler runs first, then the body is parsed and routed to onSuccess or
        // onError.
        parseResponse(response);
    }
    
    @Deprecated
    @Override
    public void onHeaders(Map<String, String> headers, byte[] response) {
        super.onHeaders(headers, response);
    }
    
    @Deprecated
    @Override
    public void onChunk(byte[] data) {
        super.onChunk(data);
    }
    
    @Deprecated
    @Override
    public void onData(byte[] data) {
        super.onData(data);
    }
    
    /**
     * 处理响应数据回调
     *
     * @param response
     *            响应结果
     */
    public final void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing flag reads as false and goes to onError, where absent fields give code 0
            // and msg "". Example: {"flag":true,"result":[1,2],"size":2,"msg":"ok"} calls
            // onSuccess("[1,2]", 2, "ok"), because optString returns a nested array or object as
            // its JSON text.
            boolean flag = json.optBoolean("flag");
            if (flag) {
                String result = json.optString("result");
                int size = json.optInt("size");
                String msg = json.optString("msg");
                onSuccess(result, size, msg);
            } else {
                int code = json.optInt("code");
                String msg = json.optString("msg");
                onError(code, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a body that is not a JSON object gets here; it is reported as code 1 with a
            // localized message instead of the server's text.
            onError(JSON_ERROR_CODE, SaasApplication.getCurrentContext().getString(R.string.scho_callback_001));
        }
    }
    
    /**
     * 接口正常成功回调
     *
     * @param result
     *            json数据中的result字段
     * @param size
     *            json数据中的size字段
     * @param msg
     *            json数据中的msg字段
     */
    public abstract void onSuccess(String result, int size, String msg);
    
    /**
     * 接口错误回调，此处的错误包括网络错误、json解析错误、状态错误
     *
     * @param code
     *            错误码
     * @param msg
     *            对错误的描述
     */
    public abstract void onError(int code, String msg);
    
}

/*
 * Logs in by voiceprint by uploading a recording and the mobile number as one multipart POST. The
 * server answers with the shared LoginZhiNiao entity, wrapped in GenericResp. The mobile number is
 * an @ApiParam and travels in the part map from getRequestBodyMap. The file path is a plain field,
 * so the path itself is never sent, only the file it names.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 声纹登录：上传录音文件与手机号
 */
public class LoginVprcCore extends ZNApi<GenericResp<LoginZhiNiao.Entity>> {

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<LoginZhiNiao.Entity>> of(@Url String url, @PartMap Map<String, RequestBody> partMap,
                                                      @Part MultipartBody.Part file);
    }

    @ApiParam
    public String mobile;
    private String filePath;

    public LoginVprcCore(String mobile, String filePath) {
        this.mobile = mobile;
        this.filePath = filePath;
    }

    @Override
    public Flowable<GenericResp<LoginZhiNiao.Entity>> build() {
        // OkHttp reads a File-backed body only when it writes the request, so a path that does not
        // exist fails the request rather than this call.
        File file = new File(filePath);
        // The part is named voiceFile and keeps the file's own name, and the content type is fixed
        // to audio/vnd.wave whatever the file holds.
        MultipartBody.Part part = MultipartBody.Part.createFormData("voiceFile", file.getName(),
                RequestBody.create(MediaType.parse("audio/vnd.wave"), file));
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/user/loginVprcCore.do"), getRequestBodyMap(), part);
    }
}

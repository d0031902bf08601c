/*
 * Reports to the server whether a voiceprint comparison during practice passed, tied to a
 * comparison id, a study record and a user name. All four values are posted form-encoded, and the
 * reply is a bare ZNResp with no body of its own.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 上报陪练中的声纹比对结果
 */
public class CheckUserVoice extends ZNApi<ZNResp> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    public String isPass;
    @ApiParam
    public String compareId;
    @ApiParam
    public String studyRecordId;
    @ApiParam
    public String userName;

    /**
     * isPass is kept as text because the field map holds only strings: true becomes "true" and
     * false becomes "false".
     */
    public CheckUserVoice(boolean isPass, String compareId, String studyRecordId, String userName) {
        this.isPass = String.valueOf(isPass);
        this.compareId = compareId;
        this.studyRecordId = studyRecordId;
        this.userName = userName;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/practice/checkUserVoice.do"), getRequestMap());
    }
}

/*
 * Posts a form-encoded request with no fields of its own to the practice path, so the request map
 * holds only what the base class adds, and only the ZNResp outcome comes back.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 标记当前用户已采集陪练声纹
 */
public class SetUserVoiceGathered extends ZNApi<ZNResp> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }

    /**
     * Uses the practice prefix instead of intellitrain, unlike the other requests here.
     */
    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/practice/setUserVoiceGathered.do"), getRequestMap());
    }
}

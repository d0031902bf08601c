/*
 * Posts a question id and a collect flag, form-encoded, to the intellitrain collect path, and
 * returns the bare ZNResp as the only outcome. The same request serves both directions; only the
 * flag differs between adding and removing.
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
 * Adds a question to, or removes it from, the user's collected questions.
 */
public class CollectQuestion extends ZNApi<ZNResp> {

    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    private String questionId;
    /**
     * The form is a Map of strings, so the boolean reaches the server as text.
     */
    @ApiParam
    private boolean collect;

    public CollectQuestion(String questionId, boolean collect) {
        this.questionId = questionId;
        this.collect = collect;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/collectQuestion.do"),
                getRequestMap());
    }
}

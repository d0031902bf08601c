/*
 * Describes the request for one question record's draw detail. build() sends a GET to the fixed
 * queryDrawRecordDetail path on the server host, with the query map from getRequestMap().
 * questionRecordId is the only field marked @ApiParam, and callers set it through the fluent
 * setter before calling build().
 */
package com.pingan.course.module.practicepartner.pratice_detail.data;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawRecordResultEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class PraticeUserDrawRecordDetailApi extends ZNApi<GenericResp<PracticeUserDrawRecordResultEntity>> {
    @ApiParam
    private String questionRecordId;

    public interface Api {
        @GET
        @Headers({"Accept-Encoding:gzip"})
        Flowable<GenericResp<PracticeUserDrawRecordResultEntity>> of(@Url String str, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<PracticeUserDrawRecordResultEntity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/question/queryDrawRecordDetail.do"), getRequestMap());
    }

    /**
     * Returns this so that setting the id and calling build() can be chained in one expression.
     */
    public PraticeUserDrawRecordDetailApi setQuestionRecordId(String str) {
        this.questionRecordId = str;
        return this;
    }
}

/*
 * Records whether the user agrees with the score of one answered question, posting agree and
 * questionRecordId as a form and reading only the ZNResp outcome.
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
 * The user's feedback on whether a question's score is reasonable.
 */
public class SaveFeedback extends ZNApi<ZNResp> {

    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }

    /**
     * A primitive, so it always holds true or false, unlike the boxed optional fields of
     * SaveStudyRecord.
     */
    @ApiParam
    private boolean agree;
    /**
     * Named questionRecordId here, while PlayQuesRecordVoice calls an answer record quesRecordId;
     * check which id a screen holds before passing it.
     */
    @ApiParam
    private String questionRecordId;

    public SaveFeedback(boolean agree, String questionRecordId) {
        this.agree = agree;
        this.questionRecordId = questionRecordId;
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/saveFeedback.do"),
                getRequestMap());
    }
}

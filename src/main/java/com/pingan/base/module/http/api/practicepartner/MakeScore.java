/*
 * Scores a single recorded answer without a study record: the question id goes in the multipart
 * part map, and the recording goes as a file part named file. Unlike CommitAnswer, the reply is
 * not wrapped in GenericResp. The Entity extends ZNResp directly and carries the scored answer in
 * body.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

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
 * Scores a recorded answer to one question without saving it to a study record.
 */
public class MakeScore extends ZNApi<MakeScore.Entity> {

    public interface Api {
        @Multipart
        @POST
        Flowable<MakeScore.Entity> of(@Url String url, @PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);
    }

    @ApiParam
    private String questionId;
    /**
     * Used only to locate the recording; the path itself is not sent.
     */
    private String filePath;

    public MakeScore(String filePath, String questionId) {
        this.filePath = filePath;
        this.questionId = questionId;
    }

    @Override
    public Flowable<MakeScore.Entity> build() {
        // The file is opened when OkHttp writes the body, so a missing file fails the request, not
        // build.
        File file = new File(filePath);
        // audio/mpeg is declared whatever the file's real format is.
        RequestBody body = RequestBody.create(MediaType.parse("audio/mpeg"), file);
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/makeScore.do"),
                getRequestBodyMap(),
                MultipartBody.Part.createFormData("file", file.getName(), body));
    }

    public static class Entity extends ZNResp {
        /** The scored answer. */
        public QuesRecordItemEntity body;
    }
}

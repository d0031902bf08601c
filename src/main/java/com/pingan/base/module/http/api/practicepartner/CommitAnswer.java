/*
 * Uploads a recorded answer for one question of a study record as a multipart POST. The question
 * and record ids go in the part map from getRequestBodyMap, and the recording goes as a file part
 * named file. The server returns the score and tips in the Entity, wrapped in GenericResp.
 * MakeScore sends the same kind of file without a study record.
 */
package com.pingan.base.module.http.api.practicepartner;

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
 * Saves a recorded answer to a question of a study record and scores it.
 */
public class CommitAnswer extends ZNApi<GenericResp<CommitAnswer.Entity>> {

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<CommitAnswer.Entity>> of(@Url String url, @PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);
    }

    @ApiParam
    private String questionId;
    @ApiParam
    private String studyRecordId;
    private String filePath;

    public CommitAnswer(String filePath, String questionId, String studyRecordId) {
        this.filePath = filePath;
        this.questionId = questionId;
        this.studyRecordId = studyRecordId;
    }

    @Override
    public Flowable<GenericResp<CommitAnswer.Entity>> build() {
        File file = new File(filePath);
        // The content type is fixed to audio/mpeg whatever the file holds, and the file is read
        // only when OkHttp writes the body, so a missing file fails the request rather than build.
        RequestBody body = RequestBody.create(MediaType.parse("audio/mpeg"), file);
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/commitAnswer.do"),
                getRequestBodyMap(),
                MultipartBody.Part.createFormData("file", file.getName(), body));
    }

    public static class Entity {
        /**
         * A double, so a fractional score such as 87.5 is kept whole.
         */
        public double totalScore;
        public String tips;
    }
}

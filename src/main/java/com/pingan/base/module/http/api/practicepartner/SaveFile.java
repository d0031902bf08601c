/*
 * Re-uploads the audio of one answered question as a multipart POST to saveFile.do. The parts from
 * getRequestBodyMap() carry the parameters. The file at filePath becomes a part named file, with
 * its last path segment as the filename, so /sdcard/a/ans1.mp3 is sent as ans1.mp3.
 */
package com.pingan.base.module.http.api.practicepartner;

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
 * Uploads the recording of an answer again after an earlier upload failed.
 */
public class SaveFile extends ZNApi<ZNResp> {

    public interface Api {
        @Multipart
        @POST
        Flowable<ZNResp> of(@Url String url, @PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);
    }

    @ApiParam
    private String questionId;
    @ApiParam
    private String studyRecordId;
    /**
     * audioTime is a String here, so the caller formats the length before passing it;
     * RobotDrawSaveFile takes it the same way.
     */
    @ApiParam
    private String audioTime;
    private String filePath;

    public SaveFile(String questionId, String studyRecordId, String audioTime, String filePath) {
        this.questionId = questionId;
        this.studyRecordId = studyRecordId;
        this.audioTime = audioTime;
        this.filePath = filePath;
    }

    @Override
    public Flowable<ZNResp> build() {
        File file = new File(filePath);
        // Every file is labelled audio/mpeg whatever its real format, and that type goes out with
        // the part.
        RequestBody body = RequestBody.create(MediaType.parse("audio/mpeg"), file);
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/saveFile.do"),
                getRequestBodyMap(),
                MultipartBody.Part.createFormData("file", file.getName(), body));
    }
}

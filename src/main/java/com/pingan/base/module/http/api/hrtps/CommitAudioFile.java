/*
 * Uploads one recorded audio file as a multipart POST and yields the server's file id. The
 * constructor keeps only the local path. build() turns that path into a file part, adds the
 * inherited request-body map as extra parts, and hands both to a Retrofit interface bound to a
 * client with longer timeouts. The reply is a GenericResp wrapping an Entity that carries fileId.
 */
package com.pingan.base.module.http.api.hrtps;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class CommitAudioFile extends ZNApi<GenericResp<CommitAudioFile.Entity>> {

    /**
     * Local file-system path of the audio file. It is not checked here, so a missing file only
     * surfaces when OkHttp writes the request body.
     */
    private String path;

    public CommitAudioFile(String path) {
        this.path = path;
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part file);
    }

    /**
     * Example: path "/data/rec/q1.wav" with partName "audio" gives a form part named audio whose
     * filename is q1.wav and whose content type is audio/vnd.wave.
     */
    private MultipartBody.Part prepareFilePart(String partName, String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.
                create(MediaType.parse("audio/vnd.wave"), file);
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // the upload uses its own client with 60 second timeouts
        return createApiCustomClient(Api.class, HttpCore.getInstance().getOkHttpClient().newBuilder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build())
                .of(getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/upload/uploadAudio"),
                        getRequestBodyMap(),
                        prepareFilePart("audio", path));
    }

    public static class Entity {

        private String fileId;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }
    }
}

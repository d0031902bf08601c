/*
 * Looks up a user's details by searchedUserId with a GET request and maps the reply to Entity.
 * Entity holds the display name, the user name, whether a face image is uploaded and a face
 * verification status. The SUPERVISE_STATUS constants name the four verifyStatus values the Entity
 * documents, so callers can compare getVerifyStatus() against them.
 */
package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class PersonDetailApi extends ZNApi<GenericResp<PersonDetailApi.Entity>> {
    // 未上传人脸
    public static final int SUPERVISE_STATUS_NULL = 0;
    // 成功
    public static final int SUPERVISE_STATUS_PASS = 1;
    // 失败
    public static final int SUPERVISE_STATUS_FAIL = -1;
    // 转人工
    public static final int SUPERVISE_STATUS_ARTIFICIAL = 2;

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    /**
     * searchedUserId is the only request field and is fixed at construction.
     */
    @ApiParam
    private String searchedUserId;

    public PersonDetailApi(String searchedUserId) {
        this.searchedUserId = searchedUserId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/personDetail.do")
                , getRequestMap()
        );
    }

    /**
     * faceImgUploaded and verifyStatus are separate fields, and nothing here keeps them consistent
     * with each other; verifyStatus reads 0 until a value is set.
     */
    public static class Entity {
        private boolean faceImgUploaded;

        /**
         * verifyStatus : 0:未上传人脸；1：成功； -1: 失败; 2: 转人工;
         */
        private int verifyStatus;

        private String name;
        private String userName;

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public boolean isFaceImgUploaded() {
            return faceImgUploaded;
        }

        public void setFaceImgUploaded(boolean faceImgUploaded) {
            this.faceImgUploaded = faceImgUploaded;
        }
    }
}

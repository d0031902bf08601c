/*
 * Fetches the current user's detail with a bare GET whose query holds only what the base class
 * adds, since this class declares no parameters.
 */
package com.pingan.base.module.http.api.user;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 当前用户的详细资料；声纹页用它确认登录状态仍然有效
 */
public class NewPersonDetail extends ZNApi<GenericResp<NewPersonDetail.Entity>> {

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/user/newPersonDetail.do"), getRequestMap());
    }

    /**
     * Entity has no fields, so nothing from the payload reaches callers; only the outcome in the
     * GenericResp wrapper is usable.
     */
    public static class Entity {
    }
}

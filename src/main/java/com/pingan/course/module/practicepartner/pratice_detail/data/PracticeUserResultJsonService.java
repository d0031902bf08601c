/*
 * Retrofit GET whose full URL is supplied per call, returning the raw, unparsed response body.
 */
package com.pingan.course.module.practicepartner.pratice_detail.data;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PracticeUserResultJsonService {
    @GET
    Observable<ResponseBody> getResultJsonData(@Url String str);
}

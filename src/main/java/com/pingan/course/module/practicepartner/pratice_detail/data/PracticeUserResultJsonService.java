package com.pingan.course.module.practicepartner.pratice_detail.data;

import e.a.j_2;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The URL is passed in whole, so any absolute address can be fetched.
 */
public interface PracticeUserResultJsonService {
    @GET
    j_2<ResponseBody> getResultJsonData(@Url String str);
}

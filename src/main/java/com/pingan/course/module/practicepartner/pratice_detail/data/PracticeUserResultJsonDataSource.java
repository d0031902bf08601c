/*
 * Declares fetching a result JSON document as a plain string from a URL.
 */
package com.pingan.course.module.practicepartner.pratice_detail.data;

import io.reactivex.Observable;

import retrofit2.http.Url;

public interface PracticeUserResultJsonDataSource {
    Observable<String> getResultJsonData(@Url String str);
}

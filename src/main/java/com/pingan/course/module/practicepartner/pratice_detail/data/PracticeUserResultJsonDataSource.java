package com.pingan.course.module.practicepartner.pratice_detail.data;

import e.a.j_2;

import retrofit2.http.Url;

/**
 * Fetches a result JSON document from a full URL rather than a fixed path.
 */
public interface PracticeUserResultJsonDataSource {
    j_2<String> getResultJsonData(@Url String str);
}

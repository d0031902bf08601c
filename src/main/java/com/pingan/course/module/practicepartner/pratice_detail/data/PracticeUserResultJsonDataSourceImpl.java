/*
 * Fetches a result JSON document through a Retrofit service built from the shared HttpCore client.
 * The response body is read into a string and logged. Any failure is logged and then replaced by
 * an empty string, so subscribers receive "" instead of an error.
 */
package com.pingan.course.module.practicepartner.pratice_detail.data;

import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.log.CoreLogger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class PracticeUserResultJsonDataSourceImpl implements PracticeUserResultJsonDataSource {
    private final String TAG = PracticeUserResultJsonDataSourceImpl.class.getSimpleName();
    /**
     * The Retrofit service is created once per instance, when the object is constructed.
     */
    private PracticeUserResultJsonService practiceUserResultJsonService = HttpCore.getInstance().getRetrofit().create(PracticeUserResultJsonService.class);

    @Override // com.pingan.course.module.practicepartner.pratice_detail.data.PracticeUserResultJsonDataSource
    public Observable<String> getResultJsonData(String str) {
        return this.practiceUserResultJsonService.getResultJsonData(str).map(new Function<ResponseBody, String>() {

            @Override // io.reactivex.functions.Function
            public String apply(ResponseBody responseBody) throws Exception {
                // string() reads the whole body into memory and consumes it. It can be read only
                // once, so the result is kept in a local and both logged and returned.
                String str = responseBody.string();
                CoreLogger.debug(PracticeUserResultJsonDataSourceImpl.this.TAG, "PracticeUserResultJsonDataSourceImpl jsonString : " + str);
                return str;
            }
        }).doOnError(new Consumer<Throwable>() {

            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable th) throws Exception {
                CoreLogger.error(PracticeUserResultJsonDataSourceImpl.this.TAG, "PracticeUserResultJsonDataSourceImpl getResultJsonData error : " + th.getMessage());
            }
        }).onErrorReturnItem("");
    }
}

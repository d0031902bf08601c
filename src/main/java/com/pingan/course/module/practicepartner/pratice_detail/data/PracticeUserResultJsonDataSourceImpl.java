package com.pingan.course.module.practicepartner.pratice_detail.data;

import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.log.CoreLogger;

import e.a.j_2;
import e.a.x.Consumer;
import e.a.x.Function;

import okhttp3.ResponseBody;

public class PracticeUserResultJsonDataSourceImpl implements PracticeUserResultJsonDataSource {
    private final String TAG = PracticeUserResultJsonDataSourceImpl.class.getSimpleName();
    private PracticeUserResultJsonService practiceUserResultJsonService = HttpCore.getInstance().getRetrofit().d(PracticeUserResultJsonService.class);

    @Override // com.pingan.course.module.practicepartner.pratice_detail.data.PracticeUserResultJsonDataSource
    public j_2<String> getResultJsonData(String str) {
        // Maps the raw body to a string, logs the error on failure and then emits an empty string,
        // so subscribers never see an error from this call.
        return this.practiceUserResultJsonService.getResultJsonData(str).Q(new Function<ResponseBody, String>() {

            @Override // e.a.x.Function
            public String apply(ResponseBody responseBody) throws Exception {
                // ResponseBody.string() reads the whole body into memory and can be called only
                // once.
                String str = responseBody.string();
                CoreLogger.debug(PracticeUserResultJsonDataSourceImpl.this.TAG, "PracticeUserResultJsonDataSourceImpl jsonString : " + str);
                return str;
            }
        }).w(new Consumer<Throwable>() {

            @Override // e.a.x.Consumer
            public void accept(Throwable th) throws Exception {
                CoreLogger.error(PracticeUserResultJsonDataSourceImpl.this.TAG, "PracticeUserResultJsonDataSourceImpl getResultJsonData error : " + th.getMessage());
            }
        }).V("");
    }
}

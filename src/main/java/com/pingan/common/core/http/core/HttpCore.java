/*
 * Builds one OkHttp client and one Retrofit instance and hands them out through a lazily created
 * singleton. The interceptor turns network failures and non-2xx statuses into typed exceptions,
 * and a converter placed before Gson turns any ZNResp with a negative code into a ZNApiException,
 * so callers receive errors through the Flowable's error path. getHost resolves hosts from
 * EnvConfig, and updateTimeStamp keeps the offset between the server clock and the device clock.
 */
package com.pingan.common.core.http.core;

import android.content.Context;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.env.EnvConstants;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.StatusCodeException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GetGlobalTimeStamp;
import com.pingan.common.core.http.model.ZNResp;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import app.net.api.ServerConfig;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The retrofit client of the ZNApi requests: the hosts they go to, and the errors they end in
 * (ConnectionException, StatusCodeException, ZNApiException for a negative code in the answer).
 */
public class HttpCore {

    /** Which configured host a request goes to (EnvConfig's SERVER_HOST or SERVER_HOST_EMPLOY). */
    public enum HostType {
        SERVER_HOST, SERVER_HOST_EMPLOY
    }

    private static HttpCore instance;

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    /** Server time less this device's time, in milliseconds, from the last updateTimeStamp. */
    private volatile long timeStampOffset;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized HttpCore getInstance() {
        if (instance == null) {
            instance = new HttpCore();
        }
        return instance;
    }

    private HttpCore() {
        build();
    }

    public void initialize(Context context) {
        // The context is not used; this rebuilds the client and retrofit, and services already
        // created keep the old ones.
        build();
    }

    private void build() {
        // Connect, read and write may each take up to 30 seconds.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response;
                        try {
                            response = chain.proceed(chain.request());
                        } catch (SocketTimeoutException e) {
                            // SocketTimeoutException is an IOException, so this catch must come
                            // first to let timeouts pass unwrapped.
                            throw e;
                        } catch (IOException e) {
                            ConnectionException ce = new ConnectionException();
                            // The original IOException stays reachable as the cause.
                            ce.initCause(e);
                            throw ce;
                        }
                        if (!response.isSuccessful()) {
                            // The body is closed before throwing so the connection is released;
                            // the caller never sees the response.
                            response.close();
                            throw new StatusCodeException(response.code());
                        }
                        return response;
                    }
                })
                .build();
        // One Gson factory serves both inside the wrapping converter and as the plain fallback
        // added last.
        final GsonConverterFactory gson = GsonConverterFactory.create();
        retrofit = new Retrofit.Builder()
                // every API passes its whole URL with @Url
                .baseUrl("http://localhost/")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                            Retrofit retrofit) {
                        if (type == ResponseBody.class) {
                            // Null tells retrofit to try the next factory for raw bodies.
                            return null;
                        }
                        final Converter<ResponseBody, ?> converter =
                                gson.responseBodyConverter(type, annotations, retrofit);
                        return new Converter<ResponseBody, Object>() {
                            @Override
                            public Object convert(ResponseBody value) throws IOException {
                                Object result = converter.convert(value);
                                // Codes of 0 and above pass; -1 or any other negative code becomes
                                // a ZNApiException carrying the code and message.
                                if (result instanceof ZNResp && ((ZNResp) result).getCode() < 0) {
                                    throw new ZNApiException(((ZNResp) result).getCode(),
                                            ((ZNResp) result).getMessage());
                                }
                                return result;
                            }
                        };
                    }
                })
                .addConverterFactory(gson)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /** The host of a type, without a trailing slash; ServerConfig.localServer when it is set. */
    public String getHost(HostType hostType) {
        // localServer takes precedence over the environment for both host types.
        if (ServerConfig.localServer != null) {
            return ServerConfig.localServer;
        }
        // Only SERVER_HOST_EMPLOY maps to the employ key; every other value uses the main server
        // key.
        return EnvConfig.getConfig(hostType == HostType.SERVER_HOST_EMPLOY
                ? EnvConstants.KEY_SERVER_HOST_EMPLOY : EnvConstants.KEY_SERVER_HOST);
    }

    /** Asks the server for its time and keeps how far this device's clock is off. */
    public void updateTimeStamp() {
        // Runs asynchronously on the io scheduler and returns at once, so the offset updates
        // later.
        new GetGlobalTimeStamp().build().subscribeOn(Schedulers.io()).subscribe(
                resp -> {
                    if (resp.getBody() != null && resp.getBody().timestamp != null) {
                        // With a server time of 1,000,500 ms and a device time of 1,000,000 ms,
                        // the offset is 500; a failed request leaves the previous value.
                        timeStampOffset = Long.parseLong(resp.getBody().timestamp) - System.currentTimeMillis();
                    }
                },
                error -> {
                });
    }
}

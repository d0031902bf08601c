/*
 * Builds one OkHttpClient at construction and reads the static RequestConfig.timeout at that
 * moment, so a later change to timeout affects only clients built afterwards. TLS settings apply
 * only when a socket factory is given. A missing trust manager is filled in from the platform
 * default.
 */
package app.net.http;

import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client behind a {@link RequestConfig}, with the timeout of RequestConfig.timeout
 * (milliseconds) and, when given, the TLS settings of an {@link HttpsConfig}.
 */
public class RequestClient {

    final OkHttpClient okHttpClient;

    public RequestClient(HttpsConfig httpsConfig) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(RequestConfig.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(RequestConfig.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(RequestConfig.timeout, TimeUnit.MILLISECONDS);
        if (httpsConfig != null && httpsConfig.sslSocketFactory != null) {
            X509TrustManager trustManager = httpsConfig.trustManager != null
                    ? httpsConfig.trustManager : systemTrustManager();
            builder.sslSocketFactory(httpsConfig.sslSocketFactory, trustManager);
        }
        okHttpClient = builder.build();
    }

    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default certificate store.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (Exception e) {
            // Every lookup failure, including the one thrown just above, is wrapped again. The
            // constructor therefore throws rather than fall back to OkHttp's default TLS setup.
            throw new IllegalStateException(e);
        }
    }
}

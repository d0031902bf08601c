/*
 * Pairs a socket factory with its trust manager in package-private final fields that RequestClient
 * reads; a null factory makes RequestClient ignore the whole config.
 */
package app.net.http;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS settings of a {@link RequestClient}: the socket factory that makes and checks its
 * connections, and the trust manager that matches it (null: the system's).
 */
public class HttpsConfig {

    final X509TrustManager trustManager;
    final SSLSocketFactory sslSocketFactory;

    public HttpsConfig(X509TrustManager trustManager, SSLSocketFactory sslSocketFactory) {
        this.trustManager = trustManager;
        this.sslSocketFactory = sslSocketFactory;
    }
}

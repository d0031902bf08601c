/*
 * The timeout is static and shared by every client, while each config builds its own RequestClient
 * with no TLS settings unless client is replaced.
 */
package app.net.http;

/**
 * Settings of an {@link HttpManager}. The static ones are read when a client is built.
 */
public class RequestConfig {

    /** Connect, read and write timeout, in milliseconds. */
    public static int timeout = 10000;
    /** cachePath and cacheTime describe a response cache, which HttpManager does not keep. */
    public static String cachePath;
    public int cacheTime;

    public RequestClient client = new RequestClient(null);
}

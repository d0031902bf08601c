/*
 * Part of the player stand-ins (com.tencent.rtmp, com.pili.pldroid.player) and of the host's media
 * player (src/test app.host.ReadingMediaPlayer): opens the file or http address that a player is
 * given, as a player's engine would before it decodes.
 */
package media;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

public final class MediaAddress {

    /** An http answer other than a success or 404, with its status. */
    public static final class HttpStatus extends IOException {
        public final int status;

        HttpStatus(int status) {
            super("http status " + status);
            this.status = status;
        }
    }

    private MediaAddress() {
    }

    /**
     * The content at the address: a local file (a path or a file: URI), or what an http(s) address
     * answers. Throws FileNotFoundException for a missing file or a 404, HttpStatus for another
     * error status, MalformedURLException for no address or one of another kind, and what the
     * connection meets (ConnectException, SocketTimeoutException) when it fails.
     */
    public static InputStream open(String address) throws IOException {
        if (address == null || address.isEmpty()) {
            throw new MalformedURLException("no address");
        }
        if (address.startsWith("file:")) {
            return new FileInputStream(URI.create(address).getPath());
        } else if (!address.contains("://")) {
            return new FileInputStream(address);
        }
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            throw new MalformedURLException("can't open " + address);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        int status = connection.getResponseCode();
        if (status == 404) {
            throw new FileNotFoundException(address);
        } else if (status / 100 != 2) {
            throw new HttpStatus(status);
        }
        return connection.getInputStream();
    }
}

/*
 * The host's media player, for the whole app under Robolectric (robolectric.properties registers
 * it for every run). Robolectric's ShadowMediaPlayer plays only a source that a test has described
 * to it (addMediaInfo) and refuses any other, so under the host no voice, audio course or
 * recording played. This shadow reads a source that no test has described, as a device's player
 * does (media.MediaAddress, media.MediaLength): a missing local file (a path or a file: URI) is
 * thrown as its source is set; an http(s) address that can't be read (a 404, a refused
 * connection), and content that is empty or whose length its header doesn't give, end preparing in
 * onError; else the source prepares and plays for the length that its header gives, then
 * completes. Nothing is decoded and no sound is made.
 */
package app.host;

import android.media.MediaPlayer;

import java.io.IOException;
import java.io.InputStream;

import media.MediaAddress;
import media.MediaLength;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@Implements(MediaPlayer.class)
public class ReadingMediaPlayer extends ShadowMediaPlayer {

    /** A source's MediaInfo as read here, with the error (an extra code) that preparing meets, or 0. */
    private static final class Read extends MediaInfo {
        /**
         * The MEDIA_ERROR extra code that prepareAsync reports, such as MEDIA_ERROR_IO; 0 means
         * none.
         */
        final int error;

        Read(int duration, int error) {
            // The parent's second value is 0 for a readable source and -1 for one that fails. A
            // negative preparation delay keeps the parent from completing preparation, leaving
            // onError as the only outcome.
            super(duration, error == 0 ? 0 : -1);
            this.error = error;
        }
    }

    @Override
    @Implementation
    protected void setDataSource(String path) throws IOException {
        DataSource source = DataSource.toDataSource(path);
        MediaInfo given = getMediaInfo(source);
        // Info that a test gave is kept. A source with no info, or one this class read before, is
        // read again, so a file that changed since is seen afresh.
        if (given == null || given instanceof Read) {
            addMediaInfo(source, read(path));
        }
        // The info is registered before the parent call, which refuses a source it has no info
        // for.
        super.setDataSource(path);
    }

    @Override
    @Implementation
    protected void prepareAsync() {
        super.prepareAsync();
        // The parent has set up preparing by now; for a Read that carries an error, onError is
        // posted as a later player event, with MEDIA_ERROR_UNKNOWN as what and the stored code as
        // extra.
        if (getMediaInfo() instanceof Read && ((Read) getMediaInfo()).error != 0) {
            int error = ((Read) getMediaInfo()).error;
            postEvent((player, shadow) -> shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, error));
        }
    }

    private static Read read(String path) throws IOException {
        byte[] content;
        // The whole source is read into memory, and try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = MediaAddress.open(path)) {
            content = in.readAllBytes();
        } catch (IOException e) {
            if (path == null || !path.matches("https?://.*")) {
                throw e;
            }
            return new Read(0, MediaPlayer.MEDIA_ERROR_IO);
        }
        int length = MediaLength.of(content);
        // A negative length means the header gives none, and that source gets
        // MEDIA_ERROR_UNSUPPORTED; any other source plays for that length with no error.
        return length < 0 ? new Read(0, MediaPlayer.MEDIA_ERROR_UNSUPPORTED) : new Read(length, 0);
    }
}

/*
 * Replaces BitmapFactory.decodeFileDescriptor under Robolectric with a positional read. The file's
 * bytes from the descriptor's current position are copied into a buffer with offset reads, then
 * decoded by decodeByteArray with the same options. A null or invalid descriptor, and one whose
 * channel throws, go to the parent shadow.
 */
package app.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Robolectric's legacy BitmapFactory, mended for the host (registered for every run in
 * robolectric.properties). Robolectric 4.18.1's legacy decodeFileDescriptor reads the picture through
 * a stream of its own and closes it, which closes the caller's descriptor and moves its position, so
 * a second decode of the same descriptor (ucrop reads a picture's size, then its pixels) gets a closed
 * descriptor and a blank 100 x 100 bitmap. Here, as on a device, the decode reads the file from the
 * descriptor's position to its end without moving that position, and leaves the descriptor open:
 * nothing of the caller's is closed. Everything else, and a descriptor that can't be read in place
 * (not a file), is the legacy shadow's.
 */
@Implements(value = BitmapFactory.class, isInAndroidSdk = false)
public class DescriptorKeepingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeFileDescriptor(FileDescriptor descriptor, Rect padding, BitmapFactory.Options options) {
        // A null or invalid descriptor can't be read here, so the parent shadow handles it.
        if (descriptor == null || !descriptor.valid()) {
            return ShadowBitmapFactory.decodeFileDescriptor(descriptor, padding, options);
        }
        ByteBuffer picture;
        try {
            // the channel shares the caller's descriptor; it is not closed, which would close that
            FileChannel file = new FileInputStream(descriptor).getChannel();
            // position() is the descriptor's shared offset, for example 0 for a fresh open or 128
            // after a header was read; only the bytes from there on are taken.
            long start = file.position();
            // For a file of 1000 bytes with start 128 this allocates 872 bytes; the cast to int
            // assumes that the rest of the file fits in one array.
            picture = ByteBuffer.allocate((int) (file.size() - start));
            // each read is at its own offset, which leaves the descriptor's position where it is
            while (picture.hasRemaining() && file.read(picture, start + picture.position()) > 0) {
                continue;
            }
        } catch (IOException notAFile) {
            return ShadowBitmapFactory.decodeFileDescriptor(descriptor, padding, options);
        }
        // Only the position() bytes actually read are decoded, which covers a short read; padding
        // is not passed on.
        return BitmapFactory.decodeByteArray(picture.array(), 0, picture.position(), options);
    }
}

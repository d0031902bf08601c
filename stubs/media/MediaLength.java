/*
 * Part of the player stand-ins (com.tencent.rtmp) and of the host's media player
 * (src/test app.host.ReadingMediaPlayer): the length of a media file as its header gives it, which
 * a player's engine reads before it decodes. Nothing is decoded.
 */
package media;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class MediaLength {
    private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    private MediaLength() {
    }

    /**
     * The length in milliseconds that the content's header gives: a WAV's data size over its byte
     * rate, an MP3's frame count (its Xing or Info frame) or else, at a constant bit rate, its size
     * over its rate, an MP4's movie header; -1 for content of another kind or with no length in it.
     */
    public static int of(byte[] content) {
        ByteBuffer bytes = ByteBuffer.wrap(content);
        if (content.length >= 12 && type(bytes, 0).equals("RIFF") && type(bytes, 8).equals("WAVE")) {
            return wav(bytes.order(ByteOrder.LITTLE_ENDIAN).position(12));
        }
        int mp3 = mp3(content);
        return mp3 >= 0 ? mp3 : mp4(bytes);
    }

    private static int wav(ByteBuffer chunks) {
        long byteRate = 0;
        while (chunks.remaining() >= 8) {
            String id = type(chunks, chunks.position());
            long size = chunks.position(chunks.position() + 4).getInt() & 0xffffffffL;
            if (id.equals("fmt ") && size >= 12 && chunks.remaining() >= 12) {
                byteRate = chunks.getInt(chunks.position() + 8) & 0xffffffffL;
            } else if (id.equals("data")) {
                return byteRate == 0 ? -1 : (int) (Math.min(size, chunks.remaining()) * 1000 / byteRate);
            }
            chunks.position((int) Math.min(chunks.limit(), chunks.position() + size + (size & 1)));
        }
        return -1;
    }

    /** An MPEG audio Layer III file, after its ID3 tag if it has one. */
    private static int mp3(byte[] content) {
        int at = 0;
        if (content.length >= 10 && content[0] == 'I' && content[1] == 'D' && content[2] == '3') {
            at = 10 + ((content[6] & 0x7f) << 21 | (content[7] & 0x7f) << 14 | (content[8] & 0x7f) << 7 | content[9] & 0x7f);
        }
        if (at + 4 > content.length || (content[at] & 0xff) != 0xff || (content[at + 1] & 0xe6) != 0xe2) {
            return -1;
        }
        int version = content[at + 1] >> 3 & 3;     // 3: MPEG-1, 2: MPEG-2, 0: MPEG-2.5
        int kbpsIndex = content[at + 2] >> 4 & 15, rateIndex = content[at + 2] >> 2 & 3;
        if (version == 1 || kbpsIndex == 0 || kbpsIndex == 15 || rateIndex == 3) {
            return -1;
        }
        int sampleRate = new int[]{44100, 48000, 32000}[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        boolean mono = (content[at + 3] >> 6 & 3) == 3;
        int xing = at + 4 + (version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17));
        ByteBuffer frame = ByteBuffer.wrap(content);
        if (xing + 12 <= content.length && (type(frame, xing).equals("Xing") || type(frame, xing).equals("Info"))
                && (frame.getInt(xing + 4) & 1) != 0) {
            long frames = frame.getInt(xing + 8) & 0xffffffffL;
            return (int) (frames * (version == 3 ? 1152 : 576) * 1000 / sampleRate);
        }
        return (int) ((content.length - at) * 8L / (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[kbpsIndex]);
    }

    /** An MP4's movie header (moov/mvhd): its duration over its time scale. */
    private static int mp4(ByteBuffer boxes) {
        while (boxes.remaining() >= 8) {
            int start = boxes.position();
            long size = boxes.getInt() & 0xffffffffL;
            String type = type(boxes, boxes.position());
            boxes.position(boxes.position() + 4);
            if (size == 1 && boxes.remaining() >= 8) {
                size = boxes.getLong();
            } else if (size == 0) {
                size = boxes.limit() - start;
            }
            if (size < 8 || start + size > boxes.limit()) {
                break;
            }
            if (type.equals("moov")) {
                ByteBuffer inside = boxes.slice();
                inside.limit((int) (start + size - boxes.position()));
                return mp4(inside);
            } else if (type.equals("mvhd") && boxes.remaining() >= 32) {
                boolean wide = boxes.get() == 1;
                boxes.position(boxes.position() + 3 + (wide ? 16 : 8));
                long timeScale = boxes.getInt() & 0xffffffffL;
                long length = wide ? boxes.getLong() : boxes.getInt() & 0xffffffffL;
                return timeScale == 0 ? -1 : (int) Math.min(Integer.MAX_VALUE, length * 1000 / timeScale);
            }
            boxes.position((int) (start + size));
        }
        return -1;
    }

    /** The four characters at the index (a chunk's or box's type). */
    private static String type(ByteBuffer bytes, int index) {
        byte[] type = new byte[4];
        for (int i = 0; i < 4 && index + i < bytes.limit(); i++) {
            type[i] = bytes.get(index + i);
        }
        return new String(type, StandardCharsets.ISO_8859_1);
    }
}

/*
 * Reads and patches the size fields of WAV files for AudioData's merge. readHeader walks the RIFF
 * header just far enough to find the data size field and the start of the audio data. It returns
 * with its stream open at that point, and the caller must read or close that stream.
 * toLittleEndianBytes gives the 4-byte little-endian form used to overwrite those fields.
 */
package com.pingan.course.module.practicepartner.speech;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WavUtils {

    public static WavHeader readHeader(File wavFile) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(wavFile);
        // Each header field read here is 4 bytes long.
        byte[] buffer = new byte[4]; // 4 bytes per header field

        // Read riff
        fileInputStream.read(buffer, 0, 4);
        // Read file length
        fileInputStream.read(buffer, 0, 4);
        int fileLength = readLittleEndianInt(buffer);
        // Read wave
        fileInputStream.read(buffer, 0, 4);
        // Read fmt
        fileInputStream.read(buffer, 0, 4);
        // Read format length
        fileInputStream.read(buffer, 0, 4);

        int formatLength = readLittleEndianInt(buffer);
        // skip format body
        fileInputStream.read(new byte[2048], 0, formatLength);

        // Offset just past the next chunk id: 12 bytes of RIFF header, 8 for the fmt id and size,
        // the fmt body, then 4 for the id, so a 16-byte fmt body gives 40.
        int start = 20 + formatLength + 4;
        // Read next chunk id
        fileInputStream.read(buffer, 0, 4);
        // When the next chunk is a second "fmt " chunk it is skipped too, and start moves past its
        // size field, body and the id that follows.
        if (isFmtChunk(buffer)) {
            fileInputStream.read(buffer, 0, 4);
            formatLength = readLittleEndianInt(buffer);
            fileInputStream.read(new byte[2048], 0, formatLength);
            fileInputStream.read(buffer, 0, 4);

            start += 8 + formatLength;
        }

        fileInputStream.read(buffer, 0, 4);
        int dataLength = readLittleEndianInt(buffer);

        int dataLengthOffset = start;
        // For the standard 44-byte layout dataLengthOffset is 40 and dataStart is 44, which is
        // where the stream now stands.
        int dataStart = start + 4;

        WavHeader wavHeader = new WavHeader();
        wavHeader.dataLengthOffset = dataLengthOffset;
        wavHeader.dataStart = dataStart;
        wavHeader.dataLength = dataLength;
        // The stream stays open here, and closing it falls to the caller.
        wavHeader.stream = fileInputStream;
        wavHeader.fileLengthOffset = 4;
        wavHeader.fileLength = fileLength;

        return wavHeader;
    }

    private static int readLittleEndianInt(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getInt();
    }

    private static boolean isFmtChunk(byte[] bytes) {
        return bytes[0] == 'f' && bytes[1] == 'm' && bytes[2] == 't' && bytes[3] == ' ';
    }

    public static byte[] toLittleEndianBytes(int number) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(number);
        return byteBuffer.array();
    }

    public static final class WavHeader {

        public int fileLength;
        public int fileLengthOffset;
        public int dataLength;
        public int dataLengthOffset;
        public int dataStart;
        public FileInputStream stream;
    }
}

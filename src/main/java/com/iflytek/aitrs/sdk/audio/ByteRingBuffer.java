/*
 * Stores up to 320000 bytes in a circular array, with readPos at the oldest byte and size counting
 * stored bytes; every method is synchronized.
 */
package com.iflytek.aitrs.sdk.audio;

/**
 * Byte queue between the recording thread and the frame sender. When full, the oldest bytes are
 * dropped to make room for new ones.
 */
public class ByteRingBuffer {
    private static final int CAPACITY = 16000 * 2 * 10;
    private final byte[] buffer = new byte[CAPACITY];
    private int readPos;
    private int size;

    public synchronized void put(byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) {
            // When the buffer is full this slot is readPos itself, so the oldest byte is
            // overwritten and readPos moves on. Putting 3 bytes into a full buffer drops the 3
            // oldest, and size stays 320000.
            buffer[(readPos + size) % CAPACITY] = data[offset + i];
            if (size == CAPACITY) {
                readPos = (readPos + 1) % CAPACITY;
            } else {
                size++;
            }
        }
    }

    /** Moves up to length bytes into data; returns how many were moved. */
    public synchronized int get(byte[] data, int offset, int length) {
        int n = Math.min(length, size);
        for (int i = 0; i < n; i++) {
            data[offset + i] = buffer[readPos];
            readPos = (readPos + 1) % CAPACITY;
        }
        size -= n;
        return n;
    }

    public synchronized int getBusySize() {
        return size;
    }

    public synchronized void clear() {
        // The bytes are not zeroed; resetting the positions makes them unreadable.
        readPos = 0;
        size = 0;
    }
}

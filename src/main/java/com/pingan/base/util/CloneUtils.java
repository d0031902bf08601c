/*
 * Deep-copies an object by serializing it into memory and reading it back, so the copy shares no
 * mutable objects with the source. Every object reached from the source must be Serializable.
 */
package com.pingan.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies of serializable objects.
 */
public final class CloneUtils {

    private CloneUtils() {
    }

    public static final class Copier {

        private Copier() {
        }

        /** Copies through serialization; returns null when the object can't be copied. */
        @SuppressWarnings("unchecked")
        public static <T extends Serializable> T deepCopy(T object) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(object);
                // Closing flushes the stream's buffer; without it toByteArray could miss the tail
                // of the data.
                out.close();
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
                return (T) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a field that isn't serializable, ends here, so callers must
                // handle a null copy.
                return null;
            }
        }
    }
}

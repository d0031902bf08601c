/*
 * Writes one object to a file with Java serialization and reads it back. An object stored by
 * writeObjectToFile at a path is restored by readObjectFromFile at the same path, cast to whatever
 * type the caller expects.
 */
package com.pingan.jar.utils;

import com.pingan.common.core.log.CoreLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Description:序列化数据对象的工具。
 */
public final class SerializeUtils {

    /**
     * 描述：把对象序列化后写入文件
     *
     * @param path 要写入的文件
     * @param t    t是继承了序列化的对象
     */
    public static <T> void writeObjectToFile(String path, T t) {
        // Write failures are logged and swallowed, so the caller gets no signal that the file was
        // not written. An existing file at the path is overwritten.
        File file = new File(path);
        FileOutputStream out = null;
        ObjectOutputStream objOut = null;
        try {
            out = new FileOutputStream(file);
            objOut = new ObjectOutputStream(out);
            objOut.writeObject(t);
        } catch (FileNotFoundException e) {
            CoreLogger.warnThrowable(e);
        } catch (IOException e1) {
            CoreLogger.warnThrowable(e1);
        } finally {
            // Streams are closed only when both were opened. Closing the object stream first
            // flushes its buffered data to the file.
            if (objOut != null && out != null) {
                try {
                    objOut.close();
                    out.close();
                } catch (IOException e) {
                    CoreLogger.warnThrowable(e);
                }
            }
        }
    }

    public static <T> T readObjectFromFile(String path) throws ClassNotFoundException {
        File file = new File(path);
        // A missing file yields null rather than an exception.
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        ObjectInputStream objIn = null;
        try {
            in = new FileInputStream(file);
            objIn = new ObjectInputStream(in);
            Object obj = objIn.readObject();
            // The cast is unchecked, so a type mismatch surfaces as ClassCastException where the
            // caller assigns the result.
            return (T) obj;
        } catch (Exception e) {
            // Every failure, I/O errors included, is reported as ClassNotFoundException with a
            // fixed message and without the original cause.
            throw new ClassNotFoundException("类找不到哦");
        } finally {
            if (objIn != null && in != null) {
                try {
                    objIn.close();
                    in.close();
                } catch (IOException e) {
                    CoreLogger.warnThrowable(e);
                }
            }
        }
    }
}

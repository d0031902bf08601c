/*
 * Recovers the text fields of a multipart body as a name-to-value map. If anything fails, it logs
 * the error and returns whatever it gathered so far.
 */
package com.pingan.common.core.http.util;

import com.pingan.common.core.log.CoreLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class MultipartBodyUtil {

    public static HashMap<String, String> getApiParams(MultipartBody multipartData) {
        HashMap<String, String> multipartBodyMap = new HashMap<>();

        try{
            Buffer buffer = new Buffer();
            multipartData.writeTo(buffer);
            String bodyStr = buffer.readUtf8();
            String[] bodyParts = bodyStr.split("\n");

            List<String> keyList = new ArrayList<>();
            // Field names are taken from the serialized headers in the order the parts appear. The
            // loop below pairs them with parts by the same index, so name i belongs to part i.
            for (String part : bodyParts) {
                if (part.contains("Content-Disposition")) {// "Content-Disposition: form-data; name=\"so\"",
                    keyList.add(part.replace("Content-Disposition: form-data; name=", "").replace("\"", "").replace("\r", ""));
                }
            }

            List<MultipartBody.Part> parts = multipartData.parts();
            for (int i = 0; i < parts.size(); i++) {
                RequestBody part = parts.get(i).body();
                MediaType mediaType = part.contentType();
                if (mediaType == null) {
                    // The scan ends at the first part without a content type, so later parts are
                    // not read.
                    break;
                }
                // Only multipart/form-data parts, the type that createBodyFromString gives string
                // fields, are read as text; file parts with other types are skipped.
                if ("multipart".equals(mediaType.type())
                        && "form-data".equals(mediaType.subtype())) {
                    Buffer buffer2 = new Buffer();
                    part.writeTo(buffer2);
                    String value = buffer2.readUtf8();
                    multipartBodyMap.put(keyList.get(i), value);
                }
            }
        }catch (Exception e){
            CoreLogger.warnThrowable(e);
        }
        return multipartBodyMap;
    }
}

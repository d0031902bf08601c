/*
 * Turns an object into a name-to-value map of its instance fields by reflection; format then
 * renders such a map as {name=value, ...} text.
 */
package com.pingan.base.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Describes an object's fields for logs.
 */
public final class ObjectFormatter {

    private ObjectFormatter() {
    }

    /** The object's instance fields and their values, in declaration order. */
    public static Map<String, Object> describe(Object object) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (object == null) {
            return map;
        }
        // Only fields declared by the object's own class are read; inherited fields are left out.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                map.put(field.getName(), field.get(object));
            } catch (Exception e) {
                // A field that can't be read still appears, with "?" as its value.
                map.put(field.getName(), "?");
            }
        }
        return map;
    }

    public static String format(Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            // The builder holds only "{" before the first entry, so a comma goes before every
            // later entry, as in {a=1, b=null}; an empty map gives {}.
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append('}').toString();
    }
}

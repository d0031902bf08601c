/*
 * Builds request parameters from an api object by reflection. Fields marked with ApiParam are
 * read, optionally signed and then encrypted, and stored under the field name; the default
 * parameters from HttpDataSource are then added. getRequestBodyMap wraps each value as a form-data
 * RequestBody for multipart calls. parseRequestMap keeps plain strings and can leave out the
 * defaults. Helpers build file parts for uploads and resolve the concrete classes a subclass binds
 * to a generic base's type parameters.
 */
package com.pingan.common.core.http.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;
import app.security.PasswordEncoder;
import app.util.SignUtils;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ZNApiParseFactory {

    private static final String TAG = "ZNApiParseFactory";


    public static Map<String, RequestBody> getRequestBodyMap(@NonNull ZNApi api) {
        Map<String, RequestBody> fieldsMap = new HashMap<>();
        Class clz = api.getClass();
        // getDeclaredFields covers only the concrete class, so ApiParam fields declared in a
        // superclass are not sent.
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields) {
            ApiParam annotation = field.getAnnotation(ApiParam.class);
            if (annotation != null) {
                field.setAccessible(true);
                try {
                    Object fieldObj = field.get(api);
                    String value = String.valueOf(fieldObj);
                    // A required field is sent even when unset, as the text "null"; an optional
                    // one is sent only when non-null and non-empty.
                    if (annotation.required() || (fieldObj != null && !TextUtils.isEmpty(value))) {
                        String filedStr = parseStrParam(annotation, value);
                        RequestBody requestBody = createBodyFromString(filedStr);
                        fieldsMap.put(field.getName(), requestBody);
                    }
                } catch (IllegalAccessException e) {
                    CoreLogger.error(TAG, e.getMessage());
                }
            }
        }

        // Defaults are put after the fields, so a default with the same name as a field replaces
        // that field's value.
        for (Map.Entry<String, String> param : HttpDataSource.getInstance().getDefaultParam().entrySet()) {
            fieldsMap.put(param.getKey(), createBodyFromString(param.getValue()));
        }

        return fieldsMap;
    }

    public static Map<String, String> parseRequestMap(@NonNull ZNApi api) {
        return parseRequestMap(api, false);
    }

    public static Map<String, String> parseRequestMap(@NonNull ZNApi api, boolean filterCommonParam) {

        Map<String, String> fieldsMap = new HashMap<>();
        Class clz = api.getClass();
        Field[] fields = clz.getDeclaredFields();
        for (Field field : fields) {
            ApiParam annotation = field.getAnnotation(ApiParam.class);
            if (annotation != null) {
                field.setAccessible(true);
                try {
                    // A null field becomes "null", so the null check below is needed to skip
                    // unset optional fields, as in getRequestBodyMap.
                    Object fieldObj = field.get(api);
                    String value = String.valueOf(fieldObj);
                    if ((fieldObj != null && !TextUtils.isEmpty(value)) || annotation.required()) {
                        String filedStr = parseStrParam(annotation, value);
                        fieldsMap.put(field.getName(), filedStr);
                    }
                } catch (IllegalAccessException e) {
                    CoreLogger.error(TAG, e.getMessage());
                }
            }
        }

        // With filterCommonParam true, the map holds only the annotated fields; otherwise the
        // defaults override same-named fields.
        if (!filterCommonParam) {
            fieldsMap.putAll(HttpDataSource.getInstance().getDefaultParam());
        }

        return fieldsMap;
    }

    /**
     * Signing comes first and encryption is applied to its output, so a parameter with both flags
     * is sent as the encrypted signature. With neither flag, the value passes unchanged.
     */
    private static String parseStrParam(ApiParam apiParam, String in) {
        String md5In = apiParam.md5Signed() ? SignUtils.sign(in) : in;
        return apiParam.rsaEncrypt() ? PasswordEncoder.encryptWithConfigKey(md5In) : md5In;
    }

    public static RequestBody createBodyFromString(String str) {
        return RequestBody.create(MultipartBody.FORM, str);
    }

    /**
     * Walks the superclass chain from child up to base, recording what each type variable is bound
     * to, then maps base's type parameters through those bindings to classes. For class A extends
     * ZNApi<GenericResp<X>>, the walk stops at ZNApi<GenericResp<X>>, whose argument resolves to
     * GenericResp. A parameter left unbound, as when child extends the raw base, gives null in the
     * list.
     */
    public static <T> List<Class<?>> getTypeArguments(Class<T> base, Class<? extends T> child) {
        Map<Type, Type> resolvedTypes = new HashMap<Type, Type>();
        Type type = child;
        // child could be any type of class or interface
        while (!getClass(type).equals(base)) {
            if (type instanceof Class) {
                // type is normal class, extends the origin class by superclass
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Class<?> rawType = (Class<?>) parameterizedType.getRawType();

                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                TypeVariable<?>[] typeParameters = rawType.getTypeParameters();
                for (int i = 0; i < actualTypeArguments.length; i++) {
                    // Binding parameter i of the raw type to argument i lets a variable passed
                    // down a chain resolve. For example, with B<T> extends ZNApi<T> and A extends
                    // B<Foo>, T resolves to Foo in the lookups below.
                    resolvedTypes.put(typeParameters[i], actualTypeArguments[i]);
                }

                if (!rawType.equals(base)) {
                    type = rawType.getGenericSuperclass();
                }
            }
        }

        Type[] actualTypeArguments;
        if (type instanceof Class) {
            actualTypeArguments = ((Class<?>) type).getTypeParameters();
        } else {
            actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        }
        List<Class<?>> typeArgumentsAsClasses = new ArrayList<Class<?>>();

        for (Type baseType : actualTypeArguments) {
            // Follows bindings until a type is no longer a key, so a chain of variables resolves
            // to its final argument.
            while (resolvedTypes.containsKey(baseType)) {
                baseType = resolvedTypes.get(baseType);
            }
            typeArgumentsAsClasses.add(getClass(baseType));
        }
        return typeArgumentsAsClasses;
    }

    /**
     * The media type comes from the content resolver for the Uri, while the bytes are read from
     * filePath. When the resolver knows no type, the part has no content type.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String filePath, Uri fileUri) {
        File file = new File(filePath);

        ContentResolver contentResolver = Utils.getApp().getApplicationContext()
                .getContentResolver();
        String type = contentResolver.getType(fileUri);
        CoreLogger.debug("chen", "prepareFilePart = " + type);

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(type == null ? null : MediaType.parse(type), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Same as above, but the media type is given directly. MediaType.parse returns null for text
     * it cannot parse, which gives a part with no type.
     */
    public static MultipartBody.Part prepareFilePart(String partName, String filePath,
                                                     String mineType) {
        File file = new File(filePath);

        // create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse(mineType), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Reduces a Type to its erased class. A parameterized type becomes its raw class, and a
     * generic array becomes the array of its component's class, e.g. List<String>[] to List[].
     * Type variables and wildcards give null.
     */
    public static Class<?> getClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            Class<?> componentClass = getClass(componentType);
            if (componentClass != null) {
                // A zero-length array is made only to obtain the array class.
                return Array.newInstance(componentClass, 0).getClass();
            } else {
                return null;
            }
        } else {
            return null;
        }

    }
}

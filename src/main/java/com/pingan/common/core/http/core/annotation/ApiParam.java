package com.pingan.common.core.http.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a {@link com.pingan.common.core.http.api.ZNApi} as a request parameter, sent
 * under the field's name (see ZNApiParseFactory).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiParam {

    /** Sent even when empty. */
    boolean required() default true;

    /** Sent as the MD5 digest of its value. */
    boolean md5Signed() default false;

    /** Sent RSA-encrypted (after the digest, when both are set). */
    boolean rsaEncrypt() default false;
}

/*
 * body has no setter, so only deserialisation fills it; when the answer has no body field it stays
 * null.
 */
package com.pingan.common.core.http.model;

/**
 * A {@link ZNResp} that carries its data in "body".
 */
public class GenericResp<T> extends ZNResp {

    private T body;

    public T getBody() {
        return body;
    }
}

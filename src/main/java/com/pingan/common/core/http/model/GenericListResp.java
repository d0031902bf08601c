/*
 * Wraps a paged list response whose body carries the item list and a more-pages flag. When the
 * body or list is missing, the getters return null, an empty list or false.
 */
package com.pingan.common.core.http.model;

import com.pingan.common.core.bean.ResultMore;

import java.util.ArrayList;
import java.util.List;

public class GenericListResp<Item> extends ZNResp {

    private ResultMore<Item> body;

    public ResultMore<Item> getBody() {
        return body;
    }

    public List<Item> getList() {
        return body != null ? body.data : null;
    }

    public List<Item> getListSafe() {
        if (body != null && body.data != null) {
            return body.data;
        }
        return new ArrayList<>();
    }

    public boolean haveMore(){
        return body != null && body.haveMore;
    }
}

/*
 * Holds one page of list results with paging counters and a more-pages flag.
 */
package com.pingan.common.core.bean;

import java.util.List;

public class ResultMore<T> {
    public int total;
    public int pageSize;
    public int pageNo;
    public int pageQuantity;
    public int haveMoreAsInt;
    public boolean haveMore;
    public List<T> data;
}

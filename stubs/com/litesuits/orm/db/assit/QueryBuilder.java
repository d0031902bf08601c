/*
 * Stand-in for LiteOrm's QueryBuilder (no registry serves LiteOrm): the WHERE and ORDER BY of a
 * query on one bean class. Values go into SQL as parameters.
 */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final WhereBuilder where;
    private final StringBuilder order = new StringBuilder();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.where = new WhereBuilder(queryClass);
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.append(column, "=", value);
        return this;
    }

    public QueryBuilder<T> whereNoEquals(String column, Object value) {
        where.append(column, "!=", value);
        return this;
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        where.append(column, ">", value);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.and();
        return this;
    }

    /** The whole ORDER BY clause, e.g. "_time asc". */
    public QueryBuilder<T> orderBy(String orderBy) {
        order.setLength(0);
        order.append(orderBy);
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return appendOrder(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return appendOrder(column + " DESC");
    }

    private QueryBuilder<T> appendOrder(String term) {
        if (order.length() > 0) {
            order.append(", ");
        }
        order.append(term);
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return where;
    }

    /** The ORDER BY clause, or null when there is none. */
    public String getOrderBy() {
        return order.length() == 0 ? null : order.toString();
    }
}

/*
 * Stand-in for LiteOrm's WhereBuilder (no registry serves LiteOrm): the WHERE clause of a delete or
 * query, with its values kept apart as SQL parameters.
 */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    /** A ready clause with '?' placeholders and their values. */
    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this(tableClass);
        this.where.append(where);
        if (whereArgs != null) {
            args.addAll(Arrays.asList(whereArgs));
        }
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    /** column = value, joined with AND to what is already there. */
    public WhereBuilder andEquals(String column, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        return append(column, "=", value);
    }

    public WhereBuilder lessThan(String column, Object value) {
        return append(column, "<", value);
    }

    WhereBuilder append(String column, String operator, Object value) {
        where.append(column).append(operator).append('?');
        args.add(value);
        return this;
    }

    WhereBuilder and() {
        where.append(" AND ");
        return this;
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /** The clause, or null when there is none. */
    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }
}

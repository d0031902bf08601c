/*
 * Stand-in for xUtils 2's database (no registry serves xUtils): the members the app calls, stored
 * through the LiteOrm stand-in on the same SQLite file, so the beans follow LiteOrm's rules.
 */
package com.lidroid.xutils;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.litesuits.orm.LiteOrm;

public class DbUtils {
    private final LiteOrm orm;

    private DbUtils(LiteOrm orm) {
        this.orm = orm;
    }

    public static DbUtils create(Context context, String dbName) {
        // The xUtils @Table and @Id are not read here; LiteOrm's @Table and @PrimaryKey decide the
        // table and key.
        return new DbUtils(LiteOrm.newSingleInstance(context, dbName));
    }

    /** Inserts the bean, or replaces the row with its key. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            if (orm.save(entity) == -1) {
                throw new DbException("cannot save " + entity.getClass().getName());
            }
        } catch (RuntimeException e) {
            throw new DbException(e.getMessage());
        }
    }
}

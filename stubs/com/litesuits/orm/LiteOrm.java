/*
 * Stand-in for the LiteOrm library (no registry serves it): a small working ORM on Android's
 * SQLite. Each bean class is a table (@Table, or the class's simple name), each stored field a
 * column (@Column, or the field name); @Ignore, static and final fields are not stored. Values go
 * into SQL as parameters. The cascade() view also saves, loads and deletes @Mapping fields, whose
 * column holds the key of the mapped bean.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables;
    private final boolean cascade;
    private LiteOrm twin;

    private LiteOrm(SQLiteDatabase db, Map<Class<?>, TableInfo> tables, boolean cascade) {
        this.db = db;
        this.tables = tables;
        this.cascade = cascade;
    }

    /** Opens (or creates) the database file of that name in the app's database folder. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        SQLiteDatabase db = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        return new LiteOrm(db, new HashMap<Class<?>, TableInfo>(), false);
    }

    /** The same database, with @Mapping fields followed. */
    public synchronized LiteOrm cascade() {
        if (cascade) {
            return this;
        }
        if (twin == null) {
            twin = new LiteOrm(db, tables, true);
            twin.twin = this;
        }
        return twin;
    }

    /** Inserts the bean, or replaces the row with its key. Returns the row id, -1 on failure. */
    public long save(Object bean) {
        TableInfo info = table(bean.getClass());
        ContentValues values = toValues(info, bean);
        boolean autoKey = info.assign == AssignType.AUTO_INCREMENT && isEmptyKey(get(info.key.field, bean));
        if (autoKey) {
            values.remove(info.key.column);
        }
        long rowId = db.insertWithOnConflict(info.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (autoKey && rowId != -1) {
            setKey(info.key.field, bean, rowId);
        }
        return rowId;
    }

    /** Saves each bean in one transaction. Returns how many were saved. */
    public int save(Collection<?> beans) {
        int count = 0;
        db.beginTransaction();
        try {
            for (Object bean : beans) {
                if (save(bean) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /** Updates the row with the bean's key. Returns the number of rows changed. */
    public int update(Object bean) {
        TableInfo info = table(bean.getClass());
        ContentValues values = toValues(info, bean);
        values.remove(info.key.column);
        return db.update(info.name, values, info.key.column + "=?",
                new String[]{toArg(get(info.key.field, bean))});
    }

    /** Every row of the class's table. */
    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(claxx, null, new Object[0], null);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        // Only the where clause and the ORDER BY reach the SQL here, whereas LiteOrm's
        // QueryBuilder also applies its columns, distinct, group by, having and limit.
        WhereBuilder wb = qb.getWhereBuilder();
        return query(qb.getQueryClass(), wb.getWhere(), wb.getArgs(), qb.getOrderBy());
    }

    /** Deletes the row with the bean's key (in cascade mode with its mapped beans). */
    public int delete(Object bean) {
        TableInfo info = table(bean.getClass());
        if (cascade && info.hasMapping) {
            deleteMapped(info, bean);
        }
        return db.delete(info.name, info.key.column + "=?", new String[]{toArg(get(info.key.field, bean))});
    }

    /** Deletes the rows the clause matches (in cascade mode with their mapped beans). */
    public int delete(WhereBuilder wb) {
        TableInfo info = table(wb.getTableClass());
        if (cascade && info.hasMapping) {
            for (Object bean : query(wb.getTableClass(), wb.getWhere(), wb.getArgs(), null)) {
                deleteMapped(info, bean);
            }
        }
        return db.delete(info.name, wb.getWhere(), toArgs(wb.getArgs()));
    }

    /** Deletes every row of the class's table. */
    public int delete(Class<?> claxx) {
        TableInfo info = table(claxx);
        if (cascade && info.hasMapping) {
            for (Object bean : query(claxx, null, new Object[0], null)) {
                deleteMapped(info, bean);
            }
        }
        return db.delete(info.name, null, null);
    }

    private <T> ArrayList<T> query(Class<T> claxx, String where, Object[] args, String orderBy) {
        TableInfo info = table(claxx);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(info.name);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), toArgs(args));
        try {
            while (cursor.moveToNext()) {
                T bean = newInstance(claxx);
                for (Prop prop : info.props) {
                    int index = cursor.getColumnIndex(prop.column);
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    if (prop.mapping) {
                        if (cascade) {
                            set(prop.field, bean, findByKey(prop.field.getType(), cursor.getString(index)));
                        }
                    } else {
                        set(prop.field, bean, read(cursor, index, prop.field.getType()));
                    }
                }
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private Object findByKey(Class<?> claxx, String key) {
        TableInfo info = table(claxx);
        List<?> found = query(claxx, info.key.column + "=?", new Object[]{key}, null);
        return found.isEmpty() ? null : found.get(0);
    }

    private void deleteMapped(TableInfo info, Object bean) {
        for (Prop prop : info.props) {
            Object child = prop.mapping ? get(prop.field, bean) : null;
            if (child != null) {
                TableInfo childInfo = table(child.getClass());
                db.delete(childInfo.name, childInfo.key.column + "=?",
                        new String[]{toArg(get(childInfo.key.field, child))});
            }
        }
    }

    private ContentValues toValues(TableInfo info, Object bean) {
        ContentValues values = new ContentValues();
        for (Prop prop : info.props) {
            Object value = get(prop.field, bean);
            // The mapped bean's key is stored in this column here, whereas LiteOrm keeps relations
            // in separate mapping tables and also maps collection fields.
            if (prop.mapping) {
                if (!cascade) {
                    continue;
                }
                if (value != null) {
                    save(value);
                    value = get(table(value.getClass()).key.field, value);
                }
                values.put(prop.column, value == null ? null : String.valueOf(value));
            } else {
                put(values, prop.column, value);
            }
        }
        return values;
    }

    private synchronized TableInfo table(Class<?> claxx) {
        TableInfo info = tables.get(claxx);
        if (info == null) {
            info = new TableInfo(claxx);
            // CREATE TABLE IF NOT EXISTS leaves an older table unchanged, so a field added to the
            // class later has no column: save then returns -1 and query leaves that field unset.
            // LiteOrm itself adds such new columns to existing tables.
            db.execSQL(info.createSql());
            tables.put(claxx, info);
        }
        return info;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof String || value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else {
            values.put(column, serialize(value));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<Enum>) type, cursor.getString(index));
        }
        return deserialize(cursor.getBlob(index));
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        return "BLOB";
    }

    private static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException | ClassCastException e) {
            throw new IllegalArgumentException("cannot store " + value.getClass().getName(), e);
        }
    }

    private static Object deserialize(byte[] data) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmptyKey(Object key) {
        return key == null || (key instanceof Number && ((Number) key).longValue() == 0);
    }

    private static void setKey(Field field, Object bean, long rowId) {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            set(field, bean, (int) rowId);
        } else if (type == long.class || type == Long.class) {
            set(field, bean, rowId);
        } else if (type == String.class) {
            set(field, bean, String.valueOf(rowId));
        }
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        } else if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }

    private static String[] toArgs(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = toArg(args[i]);
        }
        return strings;
    }

    private static Object get(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object bean, Object value) {
        try {
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Through the no-argument constructor, else the first one with zero and null arguments. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> claxx) {
        try {
            Constructor<?>[] constructors = claxx.getDeclaredConstructors();
            Constructor<?> chosen = constructors[0];
            for (Constructor<?> c : constructors) {
                if (c.getParameterTypes().length == 0) {
                    chosen = c;
                    break;
                }
            }
            Class<?>[] types = chosen.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = defaultValue(types[i]);
            }
            chosen.setAccessible(true);
            return (T) chosen.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + claxx.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        } else if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }

    private static final class Prop {
        final Field field;
        final String column;
        final boolean mapping;
        final boolean notNull;

        Prop(Field field) {
            this.field = field;
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            this.column = column != null ? column.value() : field.getName();
            this.mapping = field.isAnnotationPresent(Mapping.class);
            this.notNull = field.isAnnotationPresent(NotNull.class);
        }
    }

    private static final class TableInfo {
        final String name;
        final List<Prop> props = new ArrayList<>();
        Prop key;
        AssignType assign;
        boolean hasMapping;

        TableInfo(Class<?> claxx) {
            Table table = claxx.getAnnotation(Table.class);
            name = table != null ? table.value() : claxx.getSimpleName();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || field.getName().contains("$")) {
                        continue;
                    }
                    Prop prop = new Prop(field);
                    PrimaryKey pk = field.getAnnotation(PrimaryKey.class);
                    if (pk != null && key == null) {
                        key = prop;
                        assign = pk.value();
                    }
                    hasMapping |= prop.mapping;
                    props.add(prop);
                }
            }
            if (key == null) {
                throw new IllegalArgumentException(claxx.getName() + " has no @PrimaryKey field");
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < props.size(); i++) {
                Prop prop = props.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(prop.column).append(' ');
                if (prop == key) {
                    boolean auto = assign == AssignType.AUTO_INCREMENT;
                    sql.append(auto ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(prop.field.getType()) + " PRIMARY KEY");
                } else {
                    sql.append(prop.mapping ? "TEXT" : sqlType(prop.field.getType()));
                    if (prop.notNull) {
                        sql.append(" NOT NULL");
                    }
                }
            }
            return sql.append(')').toString();
        }
    }
}

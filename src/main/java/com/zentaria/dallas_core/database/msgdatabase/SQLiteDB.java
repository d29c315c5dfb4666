/*
 * Maps plain bean classes to SQLite tables by reflection. The first call that touches a class
 * creates its table from that class's own String, int, long and boolean instance fields; writes
 * turn those fields into same-named columns, and query() copies the columns back into a new
 * instance. save, update and delete(Object) find rows through the uuid field. An existing table is
 * never altered, so a field added to a bean later has no column in a database created earlier.
 */
package com.zentaria.dallas_core.database.msgdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The local message store. Each bean class is one table named after the class, with one column a
 * field (String as TEXT; int, long and boolean as INTEGER) and its "uuid" field as the key.
 */
public class SQLiteDB {
    /**
     * Field name that table() marks PRIMARY KEY and that update and delete(Object) match on.
     */
    private static final String KEY = "uuid";
    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tables = new HashSet<>();

    public SQLiteDB(SQLiteDBConfig config) {
        helper = new SQLiteOpenHelper(config.getContext(), config.getDbName(), null, config.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Inserts the bean, or replaces the row with the same uuid.
     */
    public synchronized void save(Object bean) {
        SQLiteDatabase db = table(bean.getClass());
        // CONFLICT_REPLACE drops the row with the same uuid and inserts this one, so save both
        // inserts and overwrites. A class without a uuid field has no key to conflict on, so every
        // save adds a row.
        db.insertWithOnConflict(bean.getClass().getSimpleName(), null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void update(Object bean) {
        SQLiteDatabase db = table(bean.getClass());
        db.update(bean.getClass().getSimpleName(), values(bean), KEY + "=?", new String[]{uuid(bean)});
    }

    public synchronized void delete(Object bean) {
        SQLiteDatabase db = table(bean.getClass());
        db.delete(bean.getClass().getSimpleName(), KEY + "=?", new String[]{uuid(bean)});
    }

    public synchronized int delete(Class<?> clazz, String where, String[] args) {
        // Binds args to the ? marks in where and returns the number of rows removed; a null where
        // removes every row of the table.
        return table(clazz).delete(clazz.getSimpleName(), where, args);
    }

    public synchronized <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy) {
        List<T> list = new ArrayList<>();
        // table() runs first, so querying a class that was never saved gives an empty list instead
        // of a missing-table error.
        Cursor cursor = table(clazz).query(clazz.getSimpleName(), null, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor it can call; otherwise the reflection error
                // becomes an IllegalStateException.
                T bean = clazz.newInstance();
                for (Field field : fields(clazz)) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A column missing from an older table, or an SQL NULL, leaves the field at
                    // its default: null, 0 or false.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(bean, cursor.getString(index));
                    } else if (type == int.class) {
                        field.setInt(bean, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(bean, cursor.getLong(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(bean, cursor.getInt(index) != 0);
                    }
                }
                list.add(bean);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private SQLiteDatabase table(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!tables.contains(clazz)) {
            // Tables are named by the simple class name, so two bean classes with the same simple
            // name in different packages share one table.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(clazz.getSimpleName()).append(" (");
            boolean first = true;
            for (Field field : fields(clazz)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                // int, long and boolean all become INTEGER. Reads and writes go by column name, so
                // column order does not matter.
                sql.append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
                if (KEY.equals(field.getName())) {
                    sql.append(" PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(")").toString());
            tables.add(clazz);
        }
        return db;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        // getDeclaredFields covers this class only, so fields inherited from a superclass get no
        // column and are not stored.
        for (Field field : clazz.getDeclaredFields()) {
            int mod = field.getModifiers();
            Class<?> type = field.getType();
            // Static fields such as ChatUser.CREATOR, and transient fields, are never stored.
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                continue;
            }
            // Any other type, such as Integer, double or a list, is skipped without error.
            if (type == String.class || type == int.class || type == long.class || type == boolean.class) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }

    private static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(bean.getClass())) {
                Object value = field.get(bean);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    // Booleans go in as 1 or 0, the values DBQueryHelper matches as "1" and "0".
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(field.getName(), (Integer) value);
                } else if (value instanceof Long) {
                    values.put(field.getName(), (Long) value);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String uuid(Object bean) {
        try {
            Field field = bean.getClass().getDeclaredField(KEY);
            field.setAccessible(true);
            // A null uuid becomes the text "null", and the where clause then matches that text.
            return String.valueOf(field.get(bean));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(bean.getClass().getSimpleName() + " has no " + KEY, e);
        }
    }
}

// Stand-in for xUtils 2's com.lidroid.xutils.DbUtils: a small working replacement on SQLite.
// saveOrUpdate keeps an object in a table named after its class; the columns are its declared
// non-static fields (TEXT), and the first field is the key: one row per value of it.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            List<Field> fields = new ArrayList<>();
            for (Field f : entity.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    fields.add(f);
                }
            }
            if (fields.isEmpty()) {
                return;
            }
            StringBuilder definitions = new StringBuilder();
            StringBuilder columns = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                f.setAccessible(true);
                Object value = f.get(entity);
                values[i] = value == null ? null : String.valueOf(value);
                columns.append(i == 0 ? "" : ", ").append('"').append(f.getName()).append('"');
                // The first declared field becomes the key here, unlike xUtils, which keys on the
                // field marked @Id or named id or _id.
                definitions.append(i == 0 ? "" : ", ").append('"').append(f.getName())
                        .append(i == 0 ? "\" TEXT PRIMARY KEY" : "\" TEXT");
                marks.append(i == 0 ? "?" : ", ?");
            }
            // The table is named by the simple class name; xUtils uses the full class name with
            // dots as underscores unless @Table sets one.
            String table = '"' + entity.getClass().getSimpleName() + '"';
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + definitions + ")");
            db.execSQL("INSERT OR REPLACE INTO " + table + " (" + columns + ") VALUES (" + marks + ")", values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }
}

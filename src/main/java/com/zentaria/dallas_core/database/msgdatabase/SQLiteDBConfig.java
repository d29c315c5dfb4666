package com.zentaria.dallas_core.database.msgdatabase;

import android.content.Context;

/**
 * Where the local message store lives: the context, the database name and its version.
 */
public class SQLiteDBConfig {
    private final Context context;
    private final String dbName = "dallas_msg.db";
    private final int version = 1;

    public SQLiteDBConfig(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getDbName() {
        return dbName;
    }

    public int getVersion() {
        return version;
    }
}

package com.zentaria.dallas_core.database.msgdatabase;

import android.content.Context;

import com.zentaria.dallas_core.app.Dallas;
import com.zentaria.dallas_core.app.IDbApplication;

/**
 * Holds the one local message store of the app. The application's IDbApplication settings are
 * used where it gives them.
 */
public class DBHelper {
    private static DBHelper sInstance;
    private final SQLiteDB mSQLiteDB;

    private DBHelper(SQLiteDBConfig config) {
        mSQLiteDB = new SQLiteDB(config);
    }

    public static synchronized DBHelper getInstance() {
        if (sInstance == null) {
            Context context = Dallas.getApplicationContext();
            SQLiteDBConfig config = context instanceof IDbApplication
                    ? ((IDbApplication) context).getGlobalDbConfig()
                    : new SQLiteDBConfig(context);
            sInstance = new DBHelper(config);
        }
        return sInstance;
    }

    public SQLiteDB getSQLiteDB() {
        return mSQLiteDB;
    }
}

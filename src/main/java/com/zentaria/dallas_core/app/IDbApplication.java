/*
 * Contract for handing out the app's global SQLiteDBConfig.
 */
package com.zentaria.dallas_core.app;

import com.zentaria.dallas_core.database.msgdatabase.SQLiteDBConfig;

/**
 * 全局配置接口
 */
public interface IDbApplication {
    SQLiteDBConfig getGlobalDbConfig();
}

/*
 * Holds one shared xUtils DbManager for the app. getDb and the constructor create it on first need
 * with a default config (data.db, version 5, in the directory XFileUtil gives). initDB with a
 * config replaces it, so that call must come before the first getDb for the default to be skipped.
 */
package com.elvatra.mvpframework.db;

import com.elvatra.mvpframework.utils.XFileUtil;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.x;

public class XDB {

    static DbManager db;

    public XDB() {
        initDB();
    }

    private static void initDB() {
        if (db == null) {
            // 本地数据库初始化
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                    .setDbName("data.db")
                    .setDbDir(new File(XFileUtil.getDbDir(x.app()))) // 设置数据库路径
                    .setDbVersion(5);
            db = x.getDb(daoConfig);
        }
    }

    public static final void initDB(DbManager.DaoConfig daoConfig) {
        db = x.getDb(daoConfig);
    }

    public static final DbManager getDb() {
        if (db == null) {
            initDB();
        }
        return db;
    }

}

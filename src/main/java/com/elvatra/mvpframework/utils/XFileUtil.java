/*
 * Gives the app's database folder as the parent of the data.db path.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;

public class XFileUtil {

    /** 数据库目录 */
    public static String getDbDir(Context context) {
        return context.getDatabasePath("data.db").getParent();
    }
}

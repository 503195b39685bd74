// Stand-in for the Baidu auto-update info (com.baidu.autoupdatesdk.AppUpdateInfo); the stand-in never finds an update.
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private String appChangeLog;

    public String getAppChangeLog() {
        return appChangeLog;
    }
}

// Stand-in for the Baidu auto-update check callback (com.baidu.autoupdatesdk.CPCheckUpdateCallback).
package com.baidu.autoupdatesdk;

public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}

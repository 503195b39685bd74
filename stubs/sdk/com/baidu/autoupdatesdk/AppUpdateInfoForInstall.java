// Stand-in for the Baidu auto-update install info (com.baidu.autoupdatesdk.AppUpdateInfoForInstall).
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
}

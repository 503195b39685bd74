// Stand-in for the Baidu auto-update download callback (com.baidu.autoupdatesdk.CPUpdateDownloadCallback).
package com.baidu.autoupdatesdk;

public interface CPUpdateDownloadCallback {
    void onStart();

    void onPercent(int percent, long rcvLen, long fileSize);

    void onDownloadComplete(String apkPath);

    void onFail(Throwable error, String content);

    void onStop();
}

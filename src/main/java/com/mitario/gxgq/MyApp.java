/*
 * Keeps a static instance, creates a device id once, and derives the OSS endpoint and bucket from
 * the server host URL before initialising OssManager.
 */
package com.mitario.gxgq;

import android.net.Uri;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.XMeatUrl;
import com.mitario.gxgq.model.OssConfigEntity;
import com.mitario.gxgq.utils.OssManager;

import java.util.UUID;

public class MyApp extends XApplication {
    private static MyApp instance;
    private OssConfigEntity ossConfigEntity;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, so getInstance returns null before the application has
        // been created.
        instance = this;
        // 设备号：获取短信验证码时参与签名，首次启动生成
        if (TextUtils.isEmpty(X.prefer().getString("devid"))) {
            // A random UUID with its dashes removed gives a 32-character hex string, written under
            // devid only while that key is empty.
            X.prefer().setString("devid", UUID.randomUUID().toString().replace("-", ""));
        }
        // OSS 与服务器同一主机，bucket 为其路径：http://host:port/gxgq/ -> endpoint http://host:port，bucket gxgq
        String host = XMeatUrl.getHostUrl();
        Uri uri = Uri.parse(host);
        ossConfigEntity = new OssConfigEntity(uri.getScheme() + "://" + uri.getEncodedAuthority(), uri.getPathSegments().get(0),
                "uploads", host.substring(0, host.length() - 1));
        OssManager.getInstance().init(this, ossConfigEntity.getEndpoint(), ossConfigEntity.getBucket(), "gxgq", "gxgq");
    }

    public OssConfigEntity getOssConfigEntity() {
        return ossConfigEntity;
    }
}

/*
 * Immutable set of four storage settings, fixed in the constructor and read through getters; with
 * no setters, changing any value means building a new instance.
 */
package com.mitario.gxgq.model;

/**
 * OSS 上传配置：endpoint、bucket、存放目录 dir，上传后文件地址为 hostStart + "/" + 对象名
 */
public class OssConfigEntity {
    private String endpoint;
    private String bucket;
    private String dir;
    private String hostStart;

    /**
     * Stores the arguments as given, with no null or format checks, so a null dir or hostStart
     * passes through to later users.
     */
    public OssConfigEntity(String endpoint, String bucket, String dir, String hostStart) {
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.dir = dir;
        this.hostStart = hostStart;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDir() {
        return dir;
    }

    public String getHostStart() {
        return hostStart;
    }
}

package com.elvatra.mvpframework;

/**
 * 框架配置，由 X.config() 初始化
 */
public class XAppConfig {

    /** 缓存目录（以分隔符结尾） */
    public static String CACHE_DIR;
}

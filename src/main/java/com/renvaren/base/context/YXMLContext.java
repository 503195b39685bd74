package com.renvaren.base.context;

/**
 * YUtils-应用-环境模块-XML常用键值汇总
 *
 */
public class YXMLContext {
    /**
     * XML文件名称
     */
    public static final String XML_Name_Context = "Y_XML_Context";
    /**
     * 设备UUID
     */
    public static final String Context_KEY_Name_DeviceUUID = "DeviceUUID";
}

package com.elvatra.mvpframework.model;

/**
 * 请求Model的基类
 */
public abstract class XRequestModel<T> implements IBaseModel<T> {
}

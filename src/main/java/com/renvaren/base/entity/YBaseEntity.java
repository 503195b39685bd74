/*
 * Serializable, Cloneable base entity; clone returns a shallow copy whose reference fields point
 * at the same objects.
 */
package com.renvaren.base.entity;

import java.io.Serializable;

/**
 * YUtils-实体基类
 *
 */
public class YBaseEntity implements Cloneable, Serializable {

    /**
     * 对象实体浅Clone
     * @return
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

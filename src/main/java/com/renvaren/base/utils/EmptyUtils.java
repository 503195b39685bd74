/*
 * Treats null, a zero-length CharSequence and an empty Collection or Map as empty; any other
 * object, arrays included, is not empty.
 */
package com.renvaren.base.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 判空辅助类
 */
public class EmptyUtils {

    /**
     * null、空字符串、空集合、空Map均视为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // An empty array or a zero number reaches this line and counts as not empty.
        return false;
    }
}

/*
 * Reads colors from resources: one resolves a theme attribute through a styled-attributes lookup,
 * the other reads a color resource by id.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public class XResUtil {

    /**
     * 获取资源中attr的颜色
     *
     * @param attrId  id
     */
    public static final int getAttrColor(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[]{attrId};
        TypedArray array = context.obtainStyledAttributes(typedValue.resourceId, attribute);
        // Index 0 is the single requested attribute; -1 is returned if it has no color.
        int color = array.getColor(0, -1);
        array.recycle();
        return color;
    }

    public static final int getColor(Context mContext, int resId) {
        return mContext.getResources().getColor(resId);
    }

}

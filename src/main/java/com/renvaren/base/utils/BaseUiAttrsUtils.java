/*
 * Turns a bit field of custom gravity flags into an android.view.Gravity value by testing fixed
 * bit masks one after another and OR-ing in the matching Gravity constants.
 */
package com.renvaren.base.utils;

import android.view.Gravity;

/**
 * Holds only the static converter below.
 */
public class BaseUiAttrsUtils {

    /**
     * <p>
     * 该方法不够好，每次添加一个新的属性，该方法就要修改一次，不够灵活
     * 解析自定义的属性GravityAttrs
     */
    public static int getGravityByAttrsInt(int attrs) {
        // Starts as LEFT or 0, and each later matching mask adds its flag with OR.
        int mGravity;
        // Single-bit masks here and for CENTER and RIGHT need just that bit set.
        if ((attrs & 0x00000001) == 0x00000001) {
            mGravity = Gravity.LEFT;
        } else {
            mGravity = 0;
        }
        if ((attrs & 0x00000002) == 0x00000002) {
            mGravity |= Gravity.CENTER;
        }
        if ((attrs & 0x00000004) == 0x00000004) {
            mGravity |= Gravity.RIGHT;
        }
        // Multi-bit masks need every bit in the mask set: 0x0a needs bits 0x08 and 0x02, so any
        // input that yields TOP also yields CENTER. Example: 0x0b gives LEFT, CENTER and TOP.
        if ((attrs & 0x0000000a) == 0x0000000a) {
            mGravity |= Gravity.TOP;
        }
        // 0x14 needs bits 0x10 and 0x04, so BOTTOM always comes together with RIGHT.
        if ((attrs & 0x00000014) == 0x00000014) {
            mGravity |= Gravity.BOTTOM;
        }
        if ((attrs & 0x00000028) == 0x00000028) {
            mGravity |= Gravity.START;
        }
        // 0x64 needs 0x40, 0x20 and 0x04, so END also brings RIGHT, and START as well when bit
        // 0x08 is set.
        if ((attrs & 0x00000064) == 0x00000064) {
            mGravity |= Gravity.END;
        }
        return mGravity;
    }
}

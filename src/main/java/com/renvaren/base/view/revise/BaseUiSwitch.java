/*
 * Restyles the support switch with custom thumb and track drawables, no background, and fixed
 * spacing. Each constructor delegates to the parent and then runs init.
 */
package com.renvaren.base.view.revise;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.renvaren.support.R;

public class BaseUiSwitch extends SwitchCompat {

    public BaseUiSwitch(Context context) {
        super(context);
        init();
    }

    public BaseUiSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseUiSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundDrawable(null);
        // The thumb and the track are both swapped for the BaseUi drawables.
        setThumbResource(R.drawable.msdy_baseui_switch_thumb);
        setTrackResource(R.drawable.msdy_baseui_switch_track);
        // The switch padding is set outright to 15dp rather than added to the current value.
        setSwitchPadding(getResources().getDimensionPixelOffset(R.dimen.padding_default_15dp));
        // The left padding grows by 15dp and the right padding by only 5dp, so the switch sits
        // closer to the end edge.
        setPadding(getPaddingLeft() + getResources().getDimensionPixelOffset(R.dimen.padding_default_15dp), getPaddingTop(),
                getPaddingRight() + getResources().getDimensionPixelOffset(R.dimen.padding_default_5dp), getPaddingBottom());
        setMinHeight(getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height));
    }
}

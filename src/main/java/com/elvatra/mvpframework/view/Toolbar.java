/*
 * Support-library Toolbar subclass with only the XML-inflation constructor; it adds no behaviour.
 */
package com.elvatra.mvpframework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏
 */
public class Toolbar extends android.support.v7.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Read-only result with my_money held as a float and show_money as a string, both exposed through
 * getters only.
 */
package com.mitario.gxgq.model.live;

public class GiftSuccessEntitiy {

    private float my_money;
    private String show_money;

    public float getMy_money() {
        return my_money;
    }

    public String getShow_money() {
        return show_money;
    }
}

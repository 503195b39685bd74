/*
 * Mutable pair of status and is_re_coupon, both strings with getters and setters, so is_re_coupon
 * is text and not a boolean.
 */
package com.mitario.gxgq.model;

public class CouponsEntity {

    private String status;
    private String is_re_coupon;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_re_coupon() {
        return is_re_coupon;
    }

    public void setIs_re_coupon(String is_re_coupon) {
        this.is_re_coupon = is_re_coupon;
    }
}

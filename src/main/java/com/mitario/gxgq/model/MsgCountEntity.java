/*
 * Holds six int message counters with getter and setter pairs; a counter that is never set reads
 * as 0.
 */
package com.mitario.gxgq.model;

public class MsgCountEntity {

    /**
     * totalcount is stored, not computed. Its getter does not add up the other five counters, so
     * it equals their sum only if whoever sets it makes it so.
     */
    private int totalcount;
    private int xt_msg;
    private int qd_msg;
    private int order_msg;
    private int class_msg;
    private int sk_msg;

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getXt_msg() {
        return xt_msg;
    }

    public void setXt_msg(int xt_msg) {
        this.xt_msg = xt_msg;
    }

    public int getQd_msg() {
        return qd_msg;
    }

    public void setQd_msg(int qd_msg) {
        this.qd_msg = qd_msg;
    }

    public int getOrder_msg() {
        return order_msg;
    }

    public void setOrder_msg(int order_msg) {
        this.order_msg = order_msg;
    }

    public int getClass_msg() {
        return class_msg;
    }

    public void setClass_msg(int class_msg) {
        this.class_msg = class_msg;
    }

    public int getSk_msg() {
        return sk_msg;
    }

    public void setSk_msg(int sk_msg) {
        this.sk_msg = sk_msg;
    }
}

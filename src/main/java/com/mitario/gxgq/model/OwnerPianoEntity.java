/*
 * Read-only piano entry with seven String fields and getters only; status comes with a separate
 * status_msg string, and money stays text that must be parsed before arithmetic.
 */
package com.mitario.gxgq.model;

public class OwnerPianoEntity {

    private String qid;
    private String status;
    private String status_msg;
    private String name;
    private String imgs;
    private String money;
    private String address;

    public String getQid() {
        return qid;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public String getName() {
        return name;
    }

    public String getImgs() {
        return imgs;
    }

    public String getMoney() {
        return money;
    }

    public String getAddress() {
        return address;
    }
}

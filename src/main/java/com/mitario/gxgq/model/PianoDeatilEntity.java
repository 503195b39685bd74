/*
 * Serializable, fully mutable piano detail: six String fields each with a getter and setter, so it
 * can be filled step by step and handed on through Java serialization.
 */
package com.mitario.gxgq.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes when fields are added or renamed,
 * and data serialized earlier then fails to load.
 */
public class PianoDeatilEntity implements Serializable {

    private String qid;
    private String money;
    private String address;
    private String detailed_address;
    private String note;
    private String imgs;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}

package com.mitario.gxgq.model;

public class BankEntity {

    private String key_id;

    public String getKey_id() {
        return key_id;
    }
}

/*
 * Read-only record of key_id, account, kh_name and real_name strings, exposed only through
 * getters.
 */
package com.mitario.gxgq.model;

public class BankEntity {

    private String key_id;
    private String account;
    private String kh_name;
    private String real_name;

    public String getKey_id() {
        return key_id;
    }

    public String getAccount() {
        return account;
    }

    public String getKh_name() {
        return kh_name;
    }

    public String getReal_name() {
        return real_name;
    }
}

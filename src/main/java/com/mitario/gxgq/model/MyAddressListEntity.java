/*
 * Read-only address entry with seven String fields and getters only; no code here assigns them, so
 * they stay null unless set reflectively.
 */
package com.mitario.gxgq.model;

public class MyAddressListEntity {

    private String key_id;
    private String name;
    private String mobile;
    private String area_id;
    private String member_address;
    private String address;
    /**
     * Kept as a String, not a boolean, so callers must compare its text rather than test a flag.
     */
    private String is_default;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getMember_address() {
        return member_address;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_default() {
        return is_default;
    }
}

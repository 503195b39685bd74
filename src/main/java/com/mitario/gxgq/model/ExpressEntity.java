/*
 * Read-only name, tel and coding strings, exposed only through getters.
 */
package com.mitario.gxgq.model;

public class ExpressEntity {

    private String name;
    private String tel;
    private String coding;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getCoding() {
        return coding;
    }
}

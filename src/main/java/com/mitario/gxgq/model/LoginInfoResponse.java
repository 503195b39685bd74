/*
 * Carries a login reply as public fields, with no accessors or checks.
 */
package com.mitario.gxgq.model;

public class LoginInfoResponse {
    public int code;
    public String message;

    public long sdkAppID;
    public String accType;
    public String userID;
    public String userSig;
}

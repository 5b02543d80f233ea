/*
 * Write-only request body for the phone change: callers fill fields through setters and the
 * serializer reads them by name, so renaming a field changes the JSON key sent.
 */
package com.elvitix.network.req;

/**
 * 更换手机号: POST user/changeMobile
 */
public class ReqChangePhone {
    private String token;
    private String mobile;
    private String old_mobile;
    private String verify_code;
    private String access_token;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOld_mobile(String old_mobile) {
        this.old_mobile = old_mobile;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}

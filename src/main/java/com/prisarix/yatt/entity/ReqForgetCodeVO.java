package com.prisarix.yatt.entity;

/**
 * Request body for User/Forcode: the phone number the password-reset code is sent to.
 */
public class ReqForgetCodeVO {

    private String mobile;
    private String tokens;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }
}

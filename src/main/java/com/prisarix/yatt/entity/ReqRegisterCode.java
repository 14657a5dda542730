package com.prisarix.yatt.entity;

/**
 * Request body for User/Regcode: the phone number the SMS code is sent to.
 */
public class ReqRegisterCode {

    private String mobile;
    private String tokens;
    private int modeltype;

    public ReqRegisterCode(String mobile) {
        this.mobile = mobile;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public void setModeltype(int modeltype) {
        this.modeltype = modeltype;
    }
}

/*
 * Collects the login fields through setters only and never reads them back, so the object is only
 * built up and sent. ReqRegisterVO inherits every field, so a key added or renamed here also
 * changes the register and reset bodies.
 */
package com.prisarix.yatt.entity;

/**
 * Request body for User/Login. code is the SMS code; it is left unset for the password login.
 */
public class ReqLoginUserVO {

    private String ipAddress;
    private String jgid;
    private String macAddress;
    private String mobile;
    private int modeltype;
    private String password;
    private String phoneBrand;
    private String tokens;
    /**
     * Stays null unless setCode is called.
     */
    private String code;

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setJgid(String jgid) {
        this.jgid = jgid;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModeltype(int modeltype) {
        this.modeltype = modeltype;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

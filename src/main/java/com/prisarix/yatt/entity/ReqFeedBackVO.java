/*
 * Holds tokens, uid, loginauth and an imgfile list of strings, named after the keys of the sample
 * JSON below.
 */
package com.prisarix.yatt.entity;

import java.util.List;

public class ReqFeedBackVO {

    /**
     * tokens : <tokens>
     * uid : 201
     * loginauth : <loginauth>
     * imgfile : ["大大大","大大大","打打"]
     */

    private String tokens;
    private int uid;
    private String loginauth;
    private List<String> imgfile;

    /**
     * The getter returns the stored list itself and the setter keeps the caller's reference, so
     * later changes to that list show through this object; it is null until set.
     */
    public List<String> getImgfile() {
        return imgfile;
    }

    public void setImgfile(List<String> imgfile) {
        this.imgfile = imgfile;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
    }

}

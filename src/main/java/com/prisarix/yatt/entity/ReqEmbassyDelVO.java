/*
 * Holds uid, tokens, loginauth and eid for one request, named after the sample keys below.
 */
package com.prisarix.yatt.entity;

/**
 * With no constructor declared Java supplies an empty one, so uid and eid start at 0 and the
 * strings at null until their setters are called.
 */
public class ReqEmbassyDelVO {

    /**
     * uid : 255
     * tokens : <tokens>
     * loginauth : <loginauth>
     * eid : 30
     */

    private int uid;
    private String tokens;
    private String loginauth;
    private int eid;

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

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }
}

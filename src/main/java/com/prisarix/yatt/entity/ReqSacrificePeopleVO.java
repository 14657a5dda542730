/*
 * Plain request bean with eid, loginauth, uid and tokens, each with a getter and setter; it has
 * only the default constructor and no logic.
 */
package com.prisarix.yatt.entity;

public class ReqSacrificePeopleVO {
    /**
     * eid : 2
     * loginauth : <loginauth>
     * uid : 132
     * tokens : <tokens>
     */

    private int eid;
    private String loginauth;
    private int uid;
    private String tokens;

    /**
     * eid is an int, so it reads 0 until setEid is called.
     */
    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public String getLoginauth() {
        return loginauth;
    }

    public void setLoginauth(String loginauth) {
        this.loginauth = loginauth;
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
}
